package com.ibm.iis.isf.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.iis.test.Jvm;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModuleDescriptorTest {
	@Test
	void mainParsesDescriptorAndResolvesResources(@TempDir File dir) throws Exception {
		Files.copy(new File("005_iis/src/main/resources/com/ibm/iis/isf/web/module.xsd").toPath(), new File(dir, "module.xsd").toPath());
		Files.writeString(new File(dir, "m.xml").toPath(), "<modules><module name=\"m.name\" description=\"m.desc\"/></modules>");
		Files.writeString(new File(dir, "m.properties").toPath(), "m.name=Reports\nm.desc=All reports\n");
		Jvm.Run run = Jvm.fork(dir, Map.of(), List.of(), ModuleDescriptor.class, "m.xml", "m.properties");
		assertEquals(0, run.code(), run.out());
		assertTrue(run.out().contains("name=\"Reports\"") && run.out().contains("All reports"), run.out());
	}
}
