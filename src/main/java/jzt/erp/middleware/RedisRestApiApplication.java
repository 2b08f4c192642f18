/*
 * Starts the Spring Boot application and registers the cache-name settings class, so its values
 * are bound from configuration and can be injected elsewhere.
 */
package jzt.erp.middleware;

import com.jzt.wotu.cache.DefaultRedisCacheCfgs;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;

@SpringBootApplication
@EnableConfigurationProperties({ DefaultRedisCacheCfgs.class })
public class RedisRestApiApplication {

	public static void main(String[] args) {
		SpringApplication.run(RedisRestApiApplication.class, args);
	}

}
