/*
 * Builds one Lettuce Redis connection factory from the bound L2RedisProperties, sharing a single
 * commons-pool2 pool setup and command timeout. A non-empty cluster node list selects a cluster
 * factory. Otherwise a standalone factory is built for one host, port and database. Both modes use
 * the same password and client configuration.
 */
package jzt.erp.middleware.redis.restapi.config;

import com.yvan.l2cache.config.L2RedisProperties;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.pool2.impl.GenericObjectPoolConfig;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisClusterConfiguration;
import org.springframework.data.redis.connection.RedisNode;
import org.springframework.data.redis.connection.RedisPassword;
import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.lettuce.LettuceClientConfiguration;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.connection.lettuce.LettucePoolingClientConfiguration;

@Configuration
@EnableConfigurationProperties({ L2RedisProperties.class }) // 属性配置
public class RedisRestApiConfig {

    @Autowired
    L2RedisProperties properties;

    // The qualifier lets other beans ask for this factory by name when more than one connection
    // factory exists.
    @Bean
    @Qualifier("l2LettuceConnectionFactory")
    public LettuceConnectionFactory l2LettuceConnectionFactory(){
        // lettuce 连接池配置
        GenericObjectPoolConfig genericObjectPoolConfig = new GenericObjectPoolConfig();
        // Pool limits map straight from the pool properties, except that maxActive becomes
        // maxTotal, the cap on connections open at once.
        genericObjectPoolConfig.setMaxIdle(properties.getPool().getMaxIdle());
        genericObjectPoolConfig.setMinIdle(properties.getPool().getMinIdle());
        genericObjectPoolConfig.setMaxTotal(properties.getPool().getMaxActive());
        // The wait limit is a Duration in the properties but the pool takes milliseconds, so 2
        // seconds becomes 2000. A borrow that waits longer than this fails.
        genericObjectPoolConfig.setMaxWaitMillis(properties.getPool().getMaxWait().toMillis());
        // The evictor runs every 100 ms: it closes long-idle connections and refills the pool to minIdle.
        genericObjectPoolConfig.setTimeBetweenEvictionRunsMillis(100L);
        // getTimeout is read as whole seconds, so a value of 5 gives each command a 5-second
        // limit.
        LettuceClientConfiguration clientConfig = LettucePoolingClientConfiguration.builder()
                .commandTimeout(Duration.ofSeconds(properties.getTimeout()))
                .poolConfig(genericObjectPoolConfig).build();
        // 集群模式
        if(properties.getCluster()!=null&&properties.getCluster().getNodes()!=null&&properties.getCluster().getNodes().size()>0){
            List<String> clusterNodes = properties.getCluster().getNodes();
            // A HashSet drops repeated addresses.
            Set<RedisNode> nodes = new HashSet<>();
            clusterNodes.forEach(address -> nodes.add(new RedisNode(address.split(":")[0].trim(),
                    Integer.parseInt(address.split(":")[1]))));
            RedisClusterConfiguration redisClusterConfiguration = new RedisClusterConfiguration();
            redisClusterConfiguration.setClusterNodes(nodes);
            redisClusterConfiguration.setPassword(RedisPassword.of(properties.getPassword()));
            return new LettuceConnectionFactory(redisClusterConfiguration, clientConfig);
        }else{
            // 单机模式
            RedisStandaloneConfiguration redisStandaloneConfiguration = new RedisStandaloneConfiguration();
            // Only this branch selects a database index; the cluster branch sets none.
            redisStandaloneConfiguration.setDatabase(properties.getDatabase());
            redisStandaloneConfiguration.setHostName(properties.getHost());
            redisStandaloneConfiguration.setPort(properties.getPort());
            redisStandaloneConfiguration.setPassword(RedisPassword.of(properties.getPassword()));
            return new LettuceConnectionFactory(redisStandaloneConfiguration, clientConfig);
        }
    }
}
