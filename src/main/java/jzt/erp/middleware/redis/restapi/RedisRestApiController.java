/*
 * Exposes GET endpoints under /redisrestapi/ to list configured cache names and to read, match and
 * delete Redis keys, each delegating to an injected helper service; only the single-value read
 * catches failures and reports them in the response body.
 */
package jzt.erp.middleware.redis.restapi;

import com.jzt.wotu.cache.DefaultRedisCacheCfgs;
import com.jzt.wotu.middleware.anno.DirectResponse;

import java.util.HashMap;
import java.util.Map;

import jzt.erp.middleware.lookup.service.RedisTemplateHelperService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description: redis相关
 */
@RestController
@RequestMapping("/redisrestapi/")
@DirectResponse
public class RedisRestApiController {

	@Autowired
	DefaultRedisCacheCfgs defaultRedisCacheCfgs;
	@Autowired
	RedisTemplateHelperService redisTemplateHelperService;

	@GetMapping(value = "/getCacheNames")
	public Object getCacheNames() {
		//获取已配置的缓存名称
		return defaultRedisCacheCfgs.getCacheClassType().keySet();
	}

	@GetMapping(value = "/getKeys")
	public Object getKeys(@RequestParam String keyPattern) {
		return redisTemplateHelperService.getKeys(keyPattern);
	}

	@GetMapping(value = "/getValueByKey")
	public Map getValueByKey(@RequestParam String key) {
		Map<String, Object> ret = new HashMap<>();
		// success starts false, so a RuntimeException from the lookup leaves it false with only
		// err set; data is added only after the read returns.
		ret.put("success", false);
		try {
			Object data = redisTemplateHelperService.getValueByKey(key);
			ret.put("success", true);
			ret.put("data", data);
		} catch (RuntimeException ex) {
			ret.put("err", ex.getMessage());
		}
		return ret;
	}

	@GetMapping(value = "/delByKey")
	public Boolean delByKey(@RequestParam(value = "key", required = false) String key) {
		return redisTemplateHelperService.delRedisByKey(key);
	}

	@GetMapping(value = "/delByKeys")
	public Long delByKeys(@RequestParam(value = "keyPattern", required = false) String keyPattern) {
		// keyPattern is likewise optional and may reach the service as null.
		return redisTemplateHelperService.delRedisByKeyPattern(keyPattern);
	}

}
