package com.ibm.iis.isf.security.directory.local;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.security.directory.ConfigAttribute;
import com.ibm.iis.isf.security.directory.DirectoryAdminService;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.security.impl.SessionImpl;
import com.ibm.iis.test.LocalServices;
import java.io.File;
import java.rmi.AccessException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalDirectoryAdminServiceTest {

	@Test
	void providerAttributes(@TempDir File dir) throws Exception {
		SessionImpl session = LocalServices.start(dir);
		User u = new User();
		u.setPrincipalId("jdoe");
		new LocalDirectoryService().addUser(u);
		DirectoryAdminService das = new LocalDirectoryAdminService();
		assertTrue(das.getDirectoryConfiguration().isUserUpdatable());
		ConfigAttribute[] attrs = das.getConfigAttributes("ASBDirectoryProvider");
		attrs[0].setValue("changed");
		das.setConfigAttributes("ASBDirectoryProvider", attrs);
		assertEquals("changed", das.getConfigAttributes("ASBDirectoryProvider")[0].getValue());
		session.setUserRoles(new String[] { "SuiteUser" });
		assertThrows(AccessException.class, () -> das.setConfigAttributes("ASBDirectoryProvider", attrs));
	}
}
