/*
 * Unit test that builds the connection factory directly from a hand-filled settings object, with
 * no Spring context, to show how cluster settings switch the factory between its two modes.
 */
package jzt.erp.middleware.redis.restapi.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.yvan.l2cache.config.L2RedisProperties;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.data.redis.connection.RedisNode;
import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;

class RedisRestApiConfigTest {

	@Test
	void clusterNodesMakeClusterFactoryElseStandalone() {
		RedisRestApiConfig config = new RedisRestApiConfig();
		config.properties = new L2RedisProperties();
		config.properties.setHost("redis-host");
		config.properties.setPort(6380);
		config.properties.setDatabase(3);
		LettuceConnectionFactory standalone = config.l2LettuceConnectionFactory();
		// With no cluster set, host, port and database all go into a standalone configuration, and
		// no cluster configuration exists.
		assertNull(standalone.getClusterConfiguration());
		RedisStandaloneConfiguration server = standalone.getStandaloneConfiguration();
		assertEquals(List.of("redis-host", 6380, 3), List.of(server.getHostName(), server.getPort(), server.getDatabase()));

		L2RedisProperties.Cluster cluster = new L2RedisProperties.Cluster();
		// The second node has a leading space, and the expected node-b:7001 shows that entries are
		// trimmed before they are parsed.
		cluster.setNodes(List.of("node-a:7000", " node-b:7001"));
		config.properties.setCluster(cluster);
		// Collecting the nodes as a set of host:port strings makes the check ignore node order.
		Set<String> nodes = config.l2LettuceConnectionFactory().getClusterConfiguration().getClusterNodes().stream()
				.map(RedisNode::asString).collect(Collectors.toSet());
		assertEquals(Set.of("node-a:7000", "node-b:7001"), nodes);
	}

}
