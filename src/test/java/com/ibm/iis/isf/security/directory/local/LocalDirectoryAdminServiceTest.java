/*
 * Checks that the local directory admin service stores config attributes per provider, replaces
 * rather than adds when they are set a second time, and refuses the change once the session holds
 * only SuiteUser.
 */
package com.ibm.iis.isf.security.directory.local;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.security.directory.AttributeInfo;
import com.ibm.iis.isf.security.directory.ConfigAttribute;
import com.ibm.iis.isf.security.directory.DirectoryAdminService;
import com.ibm.iis.isf.security.directory.PropertyType;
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
		DirectoryAdminService das = new LocalDirectoryAdminService();
		ConfigAttribute[] attrs = { new ConfigAttribute("a1", "v1", "A1", "", PropertyType.USER, new AttributeInfo(), true) };
		das.setConfigAttributes("P1", attrs);
		assertEquals("v1", das.getConfigAttributes("P1")[0].getValue());
		attrs[0].setValue("v2");
		// Setting again with the changed value overwrites the stored attribute, so a single
		// attribute is still read back below.
		das.setConfigAttributes("P1", attrs);
		ConfigAttribute[] read = das.getConfigAttributes("P1");
		assertEquals(1, read.length);
		assertEquals("v2", read[0].getValue());
		// The attribute's type is kept in storage.
		assertEquals(PropertyType.USER, read[0].getType());
		// With the session's roles reduced to SuiteUser, the same call fails with AccessException.
		session.setUserRoles(new String[] { "SuiteUser" });
		assertThrows(AccessException.class, () -> das.setConfigAttributes("P1", attrs));
	}
}
