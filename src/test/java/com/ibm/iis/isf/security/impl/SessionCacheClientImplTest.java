/*
 * Checks that the session cache keeps timing sessions out after one timeout listener call throws.
 * The listener fails only for s1, and s2 is added after s1 has had time to expire. s2 must then be
 * gone when read back.
 */
package com.ibm.iis.isf.security.impl;

import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import com.ibm.iis.isf.security.Session;

class SessionCacheClientImplTest {
	/** A timeout whose listener fails does not stop the shared timer: a later session still times out. */
	@Test
	void sessionsTimeOutAfterAFailedTimeout() throws Exception {
		SessionCacheClientImpl cache = new SessionCacheClientImpl();
		cache.setSessionType(SessionCache.SessionType.USER);
		cache.addListener(new SessionListener() {
			public void sessionCreated(Session session) {}
			public void sessionsCreated(Session[] sessions) {}
			public void sessionDeleted(Session session) {}
			public void sessionsDeleted(Session[] sessions) {}
			public void sessionTimeout(Session session) {
				if ("s1".equals(session.getId())) throw new IllegalStateException("listener failed");
			}
		});
		cache.put(session("s1", 50));
		// The pause lets s1 pass its idle limit, so its timeout and the listener's exception both
		// happen before s2 is added.
		Thread.sleep(500);
		cache.put(session("s2", 50));
		Thread.sleep(500);
		assertNull(cache.get("s2", false));
	}

	private static SessionImpl session(String id, int maxIdleTime) {
		SessionImpl s = new SessionImpl();
		s.setId(id);
		s.setMaxIdleTime(maxIdleTime);
		s.setLastUpdateDate(System.currentTimeMillis());
		return s;
	}
}
