/*
 * Stores one module with primary tab Home and one help mapping through ModuleRepository, then
 * reads them through LocalWebClientService. The checks cover the tab, the module found by tab
 * name, and a mapping changed with setProperty.
 */
package com.ibm.iis.isf.web.local;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.test.LocalServices;
import com.ibm.iis.isf.web.HelpMappingObject;
import com.ibm.iis.isf.web.ModuleObject;
import com.ibm.iis.isf.web.WebClientService;
import com.ibm.iis.isf.web.server.impl.ModuleRepository;
import java.io.File;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LocalWebClientServiceTest {

	@Test
	void modulesAndHelpMappings(@TempDir File dir) throws Exception {
		LocalServices.start(dir);
		ModuleObject m = new ModuleObject();
		m.setName("m1");
		m.setPrimaryTabName("Home");
		m.setPrimaryTabDisplayName("Home");
		new ModuleRepository().addModules(new ModuleObject[] { m }, new HelpMappingObject[] { new HelpMappingObject("h1", "/a.html") });
		WebClientService ws = new LocalWebClientService();
		assertEquals("Home", ws.getPrimaryTabs()[0].getName());
		assertEquals("m1", ws.getModulesByPrimaryTabName("Home")[0].getName());
		assertTrue(ws.setProperty("h1", "/b.html"));
		assertEquals("/b.html", ws.getProperty("h1"));
		// nope was never stored as a help mapping, so setProperty reports false instead of adding
		// it.
		assertFalse(ws.setProperty("nope", "x"));
	}
}
