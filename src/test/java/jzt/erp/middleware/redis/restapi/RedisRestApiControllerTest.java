/*
 * Integration tests that call the /redisrestapi endpoints through MockMvc against the Redis
 * instance behind the injected template. They seed keys under one shared prefix and remove them
 * after each test. Each response is checked as JSON or plain text, which pins down the shape every
 * endpoint returns.
 */
package jzt.erp.middleware.redis.restapi;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class RedisRestApiControllerTest {

	@Autowired
	MockMvc mockMvc;
	@Autowired
	StringRedisTemplate stringRedisTemplate;
	@Autowired
	@Qualifier("l2LettuceConnectionFactory")
	LettuceConnectionFactory l2LettuceConnectionFactory;

	@AfterEach
	void deleteTestKeys() {
		// Every key seeded here starts with restapitest:, so this cleanup removes only test data
		// and keeps the tests independent of run order.
		stringRedisTemplate.delete(stringRedisTemplate.keys("restapitest:*"));
	}

	void set(String... keys) {
		for (String key : keys) {
			// Each value is v- plus its key; for example, restapitest:a holds v-restapitest:a,
			// which the value test expects back.
			stringRedisTemplate.opsForValue().set(key, "v-" + key);
		}
	}

	@Test
	void getCacheNamesAnswersConfiguredNamesOverL2Factory() throws Exception {
		// Confirms that the template is wired to the qualified l2 connection factory bean rather
		// than to another connection.
		assertSame(l2LettuceConnectionFactory, stringRedisTemplate.getConnectionFactory());
		// This is a strict JSON comparison, so the names must be exactly user and then order, as
		// they are configured.
		mockMvc.perform(get("/redisrestapi/getCacheNames")).andExpect(content().json("[\"user\",\"order\"]", true));
	}

	@Test
	void getKeysAnswersMatchingKeys() throws Exception {
		set("restapitest:a", "restapitest:b");
		mockMvc.perform(get("/redisrestapi/getKeys").param("keyPattern", "restapitest:*"))
				.andExpect(jsonPath("$", containsInAnyOrder("restapitest:a", "restapitest:b")));
	}

	@Test
	void getValueByKeyAnswersValueOrError() throws Exception {
		set("restapitest:a");
		// A list key makes a plain string read fail with a wrong-type error, which the endpoint
		// reports as success false with a non-empty err.
		stringRedisTemplate.opsForList().rightPush("restapitest:list", "x");
		mockMvc.perform(get("/redisrestapi/getValueByKey").param("key", "restapitest:a"))
				.andExpect(content().json("{\"success\":true,\"data\":\"v-restapitest:a\"}", true));
		mockMvc.perform(get("/redisrestapi/getValueByKey").param("key", "restapitest:list"))
				.andExpect(jsonPath("$.success").value(false)).andExpect(jsonPath("$.err").isNotEmpty());
	}

	@Test
	void delByKeyDeletesTheKey() throws Exception {
		set("restapitest:a");
		// Without the key parameter the endpoint answers false, consistent with the service's
		// null-key branch.
		mockMvc.perform(get("/redisrestapi/delByKey")).andExpect(content().string("false"));
		mockMvc.perform(get("/redisrestapi/delByKey").param("key", "restapitest:a")).andExpect(content().string("true"));
	}

	@Test
	void delByKeysDeletesMatchingKeys() throws Exception {
		set("restapitest:a", "restapitest:b");
		mockMvc.perform(get("/redisrestapi/delByKeys")).andExpect(content().string("0"));
		// With no pattern the endpoint answers 0; with the prefix pattern it deletes both seeded
		// keys and answers 2, and the lookup that follows confirms that none remain.
		mockMvc.perform(get("/redisrestapi/delByKeys").param("keyPattern", "restapitest:*")).andExpect(content().string("2"));
		mockMvc.perform(get("/redisrestapi/getKeys").param("keyPattern", "restapitest:*")).andExpect(content().json("[]"));
	}

}
