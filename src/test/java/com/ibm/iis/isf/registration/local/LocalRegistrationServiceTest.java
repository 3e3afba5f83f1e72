package com.ibm.iis.isf.registration.local;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.config.local.LocalConfigService;
import com.ibm.iis.isf.registration.ASBApplication;
import com.ibm.iis.isf.registration.ASBApplicationType;
import com.ibm.iis.isf.registration.ApplicationNotFoundOnServerException;
import com.ibm.iis.isf.registration.ConfigProperty;
import com.ibm.iis.isf.registration.RegistrationService;
import com.ibm.iis.test.LocalServices;
import java.io.File;
import java.util.Date;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalRegistrationServiceTest {

	@Test
	void applications(@TempDir File dir) throws Exception {
		LocalServices.start(dir);
		new LocalConfigService().setProperty("com.ibm.iis.install.date", "2026-01-02T03:04:05.0");
		RegistrationService rs = new LocalRegistrationService();
		rs.registerApplicationType(new ASBApplicationType("T1", "d"));
		ASBApplication app = new ASBApplication();
		app.setName("app1");
		app.setType("T1");
		app.setVersion("1.0");
		app.setInstallDate(new Date());
		rs.registerApplication(app);
		assertEquals("1.0", rs.getRegisteredApplication("app1").getVersion());
		ConfigProperty p = new ConfigProperty();
		p.setName("p1");
		p.setValue("v1");
		rs.setConfigProperty("app1", p);
		assertEquals("v1", rs.getConfigProperty("app1", "p1").getValue());
		rs.unregisterApplication("app1");
		assertFalse(rs.isApplicationRegistered("app1"));
		assertThrows(ApplicationNotFoundOnServerException.class, () -> rs.unregisterApplication("app1"));
	}
}
