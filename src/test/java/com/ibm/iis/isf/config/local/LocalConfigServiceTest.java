package com.ibm.iis.isf.config.local;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.admin.config.IISConfigProperties;
import com.ibm.iis.isf.config.ConfigService;
import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEProperties;
import com.ibm.iis.isf.j2ee.impl.lwas.LWASJ2EEServer;
import com.ibm.iis.isf.security.SecurityConfig;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.impl.SessionImpl;
import java.io.File;
import java.rmi.RemoteException;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalConfigServiceTest {

	@BeforeAll
	static void server() {
		System.setProperty("com.ibm.iis.isf.admin.config.properties.handler", "host.ConfigPropertiesHandler");
		if (!J2EEFactory.isInServerEnvironment()) J2EEProperties.initialize(new LWASJ2EEServer());
	}

	@Test
	void setGetUnset(@TempDir File dir) throws Exception {
		System.setProperty("xmeta.store.dir", dir.getPath());
		SessionImpl session = new SessionImpl();
		session.setUserId("admin");
		session.setUserRoles(SecurityConfig.ALL_ADMIN_ROLES);
		SessionManager.setCurrentSession(session);
		ConfigService cs = new LocalConfigService();
		cs.setProperty("test.a", "1");
		cs.setProperty("test.b", "2");
		cs.setProperty("test.a", "3");
		assertEquals("3", cs.getProperties("test.").get("test.a"));
		assertEquals("3", IISConfigProperties.getProperty("test.a"));
		cs.unSetProperty("test.a");
		assertEquals(1, cs.getProperties("test.").size());
		assertNull(IISConfigProperties.getProperty("test.a"));
		assertThrows(RemoteException.class, () -> cs.getProperties(null));
	}
}
