/*
 * Checks that the licensing service's list of designer users grows by one once the started local
 * session is given the DS_DESIGNER client type, and that the new entry carries the session's
 * creation date and a user hash that differs from the plain name admin.
 */
package com.ibm.iis.isf.licensing.local;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.licensing.ConcurrentUserInfo;
import com.ibm.iis.isf.security.impl.SessionImpl;
import com.ibm.iis.test.LocalServices;
import java.io.File;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalLicensingService2Test {

	@Test
	void countsDesignerSessionsOnly(@TempDir File dir) throws Exception {
		SessionImpl session = LocalServices.start(dir);
		LocalLicensingService2 ls = new LocalLicensingService2();
		// Counted before the client type is set, so designer sessions already present don't upset
		// the comparison.
		int before = ls.getDataStageDesignerConcurrentUserInfo().length;
		session.setClientType("DS_DESIGNER");
		ConcurrentUserInfo[] users = ls.getDataStageDesignerConcurrentUserInfo();
		assertEquals(before + 1, users.length);
		assertNotEquals("admin", users[users.length - 1].getUserHash());
		assertEquals(session.getCreationDate(), users[users.length - 1].getCreationDate());
	}
}
