/*
 * Checks the local authorization service against the current session. A user is created and
 * granted READ on a new ACL owner, and the session is set to that user with the SuiteUser role;
 * the role and access checks then follow those settings.
 */
package com.ibm.iis.isf.security.auth.local;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.security.acl.local.LocalAclService;
import com.ibm.iis.isf.security.auth.AuthorizationService;
import com.ibm.iis.isf.security.auth.DataStageServerNotFoundException;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.security.directory.local.LocalDirectoryService;
import com.ibm.iis.isf.security.impl.SessionImpl;
import com.ibm.iis.test.LocalServices;
import java.io.File;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalAuthorizationServiceTest {

	@Test
	void rolesAndAccess(@TempDir File dir) throws Exception {
		SessionImpl session = LocalServices.start(dir);
		User u = new User();
		u.setPrincipalId("jdoe");
		new LocalDirectoryService().addUser(u);
		String rid = LocalServices.newAclOwner();
		new LocalAclService().grantPermissions(rid, new String[] { "jdoe" }, null, null, new Permission[] { Permission.READ });

		session.setUserId("jdoe");
		session.setUserUniqueId("jdoe");
		session.setUserRoles(new String[] { "SuiteUser" });
		AuthorizationService as = new LocalAuthorizationService();
		// The session holds SuiteUser only, so a check for SuiteAdmin is false.
		assertFalse(as.isUserInRole(new String[] { "SuiteAdmin" }));
		assertTrue(as.hasAccess(rid, Permission.READ));
		// Only READ was granted, so UPDATE is denied.
		assertFalse(as.hasAccess(rid, Permission.UPDATE));
		// No DataStage server is known for the host nohost, so the lookup throws.
		assertThrows(DataStageServerNotFoundException.class, () -> as.getDataStageMappedUserName("nohost"));
	}
}
