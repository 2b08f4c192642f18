/*
 * Thin service over the string Redis template: it lists keys matching a glob pattern, reads a
 * string value, and deletes either one key or every key matching a pattern.
 */
package jzt.erp.middleware.lookup.service;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

/**
 * @Description: redis key 的查询与删除, 走 l2LettuceConnectionFactory
 */
@Service
public class RedisTemplateHelperService {

	@Autowired
	StringRedisTemplate stringRedisTemplate;

	public Set<String> getKeys(String keyPattern) {
		return stringRedisTemplate.keys(keyPattern);
	}

	public Object getValueByKey(String key) {
		return stringRedisTemplate.opsForValue().get(key);
	}

	public Boolean delRedisByKey(String key) {
		// A null key returns false without contacting Redis, and a null reply from delete also
		// counts as false.
		return key != null && Boolean.TRUE.equals(stringRedisTemplate.delete(key));
	}

	public Long delRedisByKeyPattern(String keyPattern) {
		if (keyPattern == null) {
			return 0L;
		}
		Set<String> keys = getKeys(keyPattern);
		// When nothing matches, this returns 0 without making a second call to Redis.
		return keys.isEmpty() ? 0L : stringRedisTemplate.delete(keys);
	}

}
