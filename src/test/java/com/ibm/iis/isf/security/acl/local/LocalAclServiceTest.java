/*
 * Checks the local ACL service on a freshly started local repository: it grants two permissions to
 * a user, revokes one, clears the ACL and looks up an unknown owner.
 */
package com.ibm.iis.isf.security.acl.local;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.security.acl.AclService;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.security.directory.local.LocalDirectoryService;
import com.ibm.iis.test.LocalServices;
import java.io.File;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalAclServiceTest {

	@Test
	void grantReadRevokeClear(@TempDir File dir) throws Exception {
		LocalServices.start(dir);
		User u = new User();
		u.setPrincipalId("jdoe");
		new LocalDirectoryService().addUser(u);
		String rid = LocalServices.newAclOwner();

		AclService acls = new LocalAclService();
		acls.grantPermissions(rid, new String[] { "jdoe" }, null, null, new Permission[] { Permission.READ, Permission.UPDATE });
		// There is one entry for jdoe, holding both READ and UPDATE.
		assertEquals(2, acls.getAclByOwner(rid).getEntries()[0].getPermissions().length);
		acls.revokePermissions(rid, new String[] { "jdoe" }, null, null, new Permission[] { Permission.UPDATE });
		// Revoking UPDATE leaves the entry with READ only.
		assertArrayEquals(new Permission[] { Permission.READ }, acls.getAclByOwner(rid).getEntries()[0].getPermissions());
		acls.clearAcl(rid);
		// After clearing, a known owner yields null, while the unknown owner id below throws.
		assertNull(acls.getAclByOwner(rid));
		assertThrows(EntityNotFoundException.class, () -> acls.getAclByOwner("no-such-rid"));
	}
}
