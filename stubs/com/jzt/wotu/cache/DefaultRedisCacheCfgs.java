// Stand-in for an outside framework's cache settings: the configured cache names, each with the
// class of its values, bound from l2cache.cache-class-type in the settings file.
package com.jzt.wotu.cache;

import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties("l2cache")
public class DefaultRedisCacheCfgs {

	private Map<String, Class<?>> cacheClassType = new LinkedHashMap<>();
}
