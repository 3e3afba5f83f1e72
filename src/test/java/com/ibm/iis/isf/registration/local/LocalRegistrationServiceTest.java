package com.ibm.iis.isf.registration.local;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.iis.isf.admin.config.IISConfigProperties;
import com.ibm.iis.isf.registration.ASBApplication;
import com.ibm.iis.isf.registration.ASBApplicationType;
import com.ibm.iis.isf.registration.ApplicationTypeDependencyException;
import com.ibm.iis.isf.registration.RegistrationService;
import com.ibm.iis.test.LocalServices;
import java.io.File;
import java.util.Date;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** An application type in use by a server application is kept until that application is unregistered. */
class LocalRegistrationServiceTest {
	@TempDir
	File dir;

	@Test
	void applicationTypeIsRemovedOnceItsServerApplicationIs() throws Exception {
		LocalServices.start(dir);
		IISConfigProperties.refreshPropertiesCache("com.ibm.iis.install.date", "2026-01-01T00:00:00.0"); // as the host sets it at its first start
		RegistrationService service = new LocalRegistrationService();
		service.registerApplicationType(new ASBApplicationType("WT1", "walk type"));
		ASBApplication app = new ASBApplication();
		app.setName("AppWT1");
		app.setType("WT1");
		app.setVersion("1.0");
		app.setInstallDate(new Date());
		service.registerApplication(app);
		assertThrows(ApplicationTypeDependencyException.class, () -> service.unregisterApplicationType("WT1"));
		service.unregisterApplication("AppWT1");
		service.unregisterApplicationType("WT1");
		assertFalse(service.isApplicationTypeRegistered("WT1"));
	}
}
