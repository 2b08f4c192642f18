// Stand-in for an outside framework's marker annotation: it has no members and does nothing here.
package com.jzt.wotu.middleware.anno;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DirectResponse {
}
