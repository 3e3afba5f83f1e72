/*
 * Starts the local services and site keys and sets the designer heartbeat property to 1. It then
 * runs one MonitorRunnable pass on its own thread and checks two sessions: the one last updated
 * 4000 ms ago is removed, and the one updated now stays. The property is cleared in finally, so
 * later tests in the same JVM do not inherit the value 1.
 */
package com.ibm.iis.isf.security.session.monitor;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.admin.config.IISConfigProperties;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.impl.SessionFactory;
import com.ibm.iis.isf.security.impl.SessionImpl;
import com.ibm.iis.test.LocalServices;
import java.io.File;
import java.util.UUID;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MonitorRunnableTest {
	/**
	 * The property key is built from the designer client type's value, which matches the client
	 * type set on both sessions by designer.
	 */
	private static final String HEARTBEAT = "com.ibm.iis.isf.security.HeartBeat." + ClientType.DS_DESIGNER_VALUE;

	/** A pass of the monitor, on a thread of its own as the server runs it, removes the session whose client missed its heartbeats. */
	@Test
	void removesSessionWithoutHeartbeat(@TempDir File dir) throws Exception {
		LocalServices.start(dir);
		LocalServices.siteKeys();
		IISConfigProperties.refreshPropertiesCache(HEARTBEAT, "1");
		try {
			Session quiet = SessionFactory.getInstance().addSession(designer(4000)), live = SessionFactory.getInstance().addSession(designer(0));
			Thread t = new Thread(new MonitorRunnable(3));
			t.start();
			// join waits for the single pass to end, so the assertions below see its finished
			// result and do not race it.
			t.join();
			assertThrows(SessionExpiredException.class, () -> SessionFactory.getInstance().getSession(quiet.getId(), false));
			assertSame(live, SessionFactory.getInstance().getSession(live.getId(), false));
		} finally {
			IISConfigProperties.refreshPropertiesCache(HEARTBEAT, null);
		}
	}

	private static Session designer(long idle) {
		SessionImpl s = new SessionImpl();
		s.setId(UUID.randomUUID().toString());
		s.setUserId("u1");
		s.setClientType(ClientType.DS_DESIGNER_VALUE);
		s.setLastUpdateDate(System.currentTimeMillis() - idle);
		return s;
	}
}
