package com.ibm.iis.isf.security.acl.local;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEProperties;
import com.ibm.iis.isf.j2ee.impl.lwas.LWASJ2EEServer;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.security.SecurityConfig;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.acl.AclService;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.security.directory.local.LocalDirectoryService;
import com.ibm.iis.isf.security.impl.SessionImpl;
import com.melreza.asb.persistence.reporting.CustomCodePackage;
import com.melreza.asb.persistence.reporting.ReportingFactory;
import host.HostTransaction;
import java.io.File;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalAclServiceTest {

	@BeforeAll
	static void server() {
		System.setProperty("com.ibm.iis.isf.admin.config.properties.handler", "host.ConfigPropertiesHandler");
		if (!J2EEFactory.isInServerEnvironment()) J2EEProperties.initialize(new LWASJ2EEServer());
	}

	@Test
	void grantReadRevokeClear(@TempDir File dir) throws Exception {
		System.setProperty("xmeta.store.dir", dir.getPath());
		SessionImpl session = new SessionImpl();
		session.setUserId("admin");
		session.setUserRoles(SecurityConfig.ALL_ADMIN_ROLES);
		SessionManager.setCurrentSession(session);
		User u = new User();
		u.setPrincipalId("jdoe");
		new LocalDirectoryService().addUser(u);
		CustomCodePackage owner = ReportingFactory.eINSTANCE.createCustomCodePackage();
		HostTransaction.INSTANCE.begin();
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper();
		sandbox.markForSave(owner);
		sandbox.save();
		HostTransaction.INSTANCE.commit();
		String rid = owner.get_xmeta_repos_object_id();

		AclService acls = new LocalAclService();
		acls.grantPermissions(rid, new String[] { "jdoe" }, null, null, new Permission[] { Permission.READ, Permission.UPDATE });
		assertEquals(2, acls.getAclByOwner(rid).getEntries()[0].getPermissions().length);
		acls.revokePermissions(rid, new String[] { "jdoe" }, null, null, new Permission[] { Permission.UPDATE });
		assertArrayEquals(new Permission[] { Permission.READ }, acls.getAclByOwner(rid).getEntries()[0].getPermissions());
		acls.clearAcl(rid);
		assertNull(acls.getAclByOwner(rid));
		assertThrows(EntityNotFoundException.class, () -> acls.grantPermissions(rid, new String[] { "nobody" }, null, null, new Permission[] { Permission.READ }));
	}
}
