/*
 * Turns auditing on through the config property cache, with the log in the temp directory and
 * ADD_USER events at INFO. It adds a user through the local directory service and then looks for
 * the event line in the audit log file.
 */
package com.ibm.iis.isf.auditing.server.impl;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.iis.isf.admin.config.IISConfigProperties;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.security.directory.local.LocalDirectoryService;
import com.ibm.iis.test.LocalServices;
import java.io.File;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AuditingServiceTest {

	@Test
	void addedUserIsAudited(@TempDir File dir) throws Exception {
		LocalServices.start(dir);
		String[][] conf = { { "com.ibm.iis.isf.auditing.enable", "true" }, { "com.ibm.iis.isf.audit.file.path", dir.getPath() },
				{ "com.ibm.iis.isf.audit.event.ADD_USER", "INFO" } };
		try {
			for (String[] c : conf) IISConfigProperties.refreshPropertiesCache(c[0], c[1]);
			new AuditingService().initialize();
			User u = new User();
			u.setPrincipalId("jdoe");
			u.setFirstName("John");
			u.setLastName("Doe");
			new LocalDirectoryService().addUser(u);
			// The audit file is closed before it is read.
			AuditingService.closeAuditFile();
		} finally {
			// Each property is refreshed to null in finally, so the audit settings are cleared
			// even if adding the user throws.
			for (String[] c : conf) IISConfigProperties.refreshPropertiesCache(c[0], null);
		}
		assertTrue(Files.readString(new File(dir, "ISauditLog_0.log").toPath()).contains("INFO: ADD_USER admin jdoe Doe John"));
	}
}
