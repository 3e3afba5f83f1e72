package com.ibm.iis.isf.config.local;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.admin.config.IISConfigProperties;
import com.ibm.iis.isf.config.ConfigService;
import com.ibm.iis.isf.security.impl.SessionImpl;
import com.ibm.iis.test.LocalServices;
import java.io.File;
import java.rmi.AccessException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalConfigServiceTest {

	@Test
	void setGetUnset(@TempDir File dir) throws Exception {
		SessionImpl session = LocalServices.start(dir);
		ConfigService cs = new LocalConfigService();
		cs.setProperty("test.a", "1");
		cs.setProperty("test.b", "2");
		cs.setProperty("test.a", "3");
		assertEquals("3", cs.getProperties("test.*").get("test.a"));
		assertEquals("3", IISConfigProperties.getProperty("test.a"));
		cs.unSetProperty("test.a");
		assertEquals(1, cs.getProperties("test.*").size());
		assertNull(IISConfigProperties.getProperty("test.a"));
		session.setUserRoles(new String[] { "SuiteUser" });
		assertThrows(AccessException.class, () -> cs.setProperty("test.b", "4"));
	}
}
