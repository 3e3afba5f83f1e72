package com.ibm.iis.isf.security.directory.server.impl;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.directory.Group;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.security.impl.SessionImpl;
import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEProperties;
import com.ibm.iis.isf.j2ee.impl.lwas.LWASJ2EEServer;
import java.io.File;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DirectoryServiceBeanTest {

	@BeforeAll
	static void server() {
		System.setProperty("com.ibm.iis.isf.admin.config.properties.handler", "host.ConfigPropertiesHandler");
		ASCLModel.ASCLModelPackage.eINSTANCE.getName();
		if (!J2EEFactory.isInServerEnvironment()) J2EEProperties.initialize(new LWASJ2EEServer());
	}

	@Test
	void usersAndGroupsLifecycle(@TempDir File dir) throws Exception {
		System.setProperty("xmeta.store.dir", dir.getPath());
		SessionManager.setCurrentSession(new SessionImpl("s1", null, 0L, 0L, null, "UNKNOWN", false, "COMMAND", "localhost", null, null, null,
				"localhost", 9080, false, null, null, null, "admin", "admin", "admin", new String[0], new String[] { "SuiteAdmin" }, 0, 0, 0L));
		DirectoryServiceBean ds = new DirectoryServiceBean();
		User u = new User();
		u.setPrincipalId("jdoe");
		u.setFirstName("John");
		u.setLastName("Doe");
		ds.addUser(u);
		Group g = new Group();
		g.setPrincipalId("devs");
		g.setName("Devs");
		ds.addGroup(g);
		ds.addUsersToGroups(new String[] { "jdoe" }, new String[] { "devs" });
		assertEquals("devs", ds.getUserGroups("jdoe")[0].getPrincipalId());
		u.setLastName("Roe");
		ds.updateUser(u);
		assertEquals("Roe", ds.getUsersById(new String[] { "jdoe" })[0].getLastName());
		assertEquals("jdoe", ds.findUsersByName("J*", null)[0].getPrincipalId());
		ds.deleteUsers(new String[] { "jdoe" });
		assertEquals(0, ds.getUsersById(new String[] { "jdoe" }).length);
		assertThrows(EntityNotFoundException.class, () -> ds.getUserGroups("nobody"));
	}
}
