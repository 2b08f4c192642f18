// Stand-in for the Redis settings class of an outside cache library that no registry serves:
// only what RedisRestApiConfig reads, bound from l2cache.redis.* in the settings file.
package com.yvan.l2cache.config;

import java.time.Duration;
import java.util.List;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties("l2cache.redis")
public class L2RedisProperties {

	private String host = "localhost";
	private int port = 6379;
	private String password;
	private int database;
	/** command timeout, in seconds */
	private long timeout = 60;
	private Pool pool = new Pool();
	private Cluster cluster;

	@Data
	public static class Pool {
		private int maxIdle = 8;
		private int minIdle;
		private int maxActive = 8;
		private Duration maxWait = Duration.ofMillis(-1);
	}

	@Data
	public static class Cluster {
		/** host:port */
		private List<String> nodes;
	}
}
