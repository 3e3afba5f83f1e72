/*
 * Checks that a session limit and an idle time set through the local session admin service govern
 * sessions created later, and puts back the earlier configuration afterwards.
 */
package com.ibm.iis.isf.security.auth.local;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionLimitExceededException;
import com.ibm.iis.isf.security.auth.SessionAdminService;
import com.ibm.iis.isf.security.impl.SessionFactory;
import com.ibm.iis.isf.security.impl.SessionImpl;
import com.ibm.iis.isf.util.security.SessionConfiguration;
import com.ibm.iis.test.LocalServices;
import java.io.File;
import java.util.UUID;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalSessionAdminServiceTest {

	/** The session limit and idle time set through the service hold for the sessions made afterwards. */
	@Test
	void sessionLimitAndIdleTime(@TempDir File dir) throws Exception {
		LocalServices.start(dir);
		SessionAdminService admin = new LocalSessionAdminService();
		SessionConfiguration before = admin.getSessionConfiguration();
		// A limit of the current count plus one leaves room for exactly one more session. The
		// second argument is an idle time of 1, which the 1.5 second sleep below exceeds.
		admin.setSessionConfiguration(new SessionConfiguration(admin.getSessionCount() + 1, 1));
		try {
			Session s = SessionFactory.getInstance().addSession(user());
			// Another session would go past the limit.
			assertThrows(SessionLimitExceededException.class, () -> SessionFactory.getInstance().addSession(user()));
			Thread.sleep(1500);
			// Touching a session that has been idle too long throws instead of renewing it.
			assertThrows(SessionExpiredException.class, () -> admin.touchSession(s.getId()));
		} finally {
			// Restored in finally, so a failed assertion doesn't leave the lowered limit in place
			// for later tests.
			admin.setSessionConfiguration(before);
		}
	}

	/**
	 * Each call builds a session with a fresh random id for the same user.
	 */
	private static Session user() {
		SessionImpl s = new SessionImpl();
		s.setId(UUID.randomUUID().toString());
		s.setUserId("u1");
		return s;
	}
}
