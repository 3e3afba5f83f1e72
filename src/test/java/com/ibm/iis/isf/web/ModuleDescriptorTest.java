package com.ibm.iis.isf.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.iis.test.Jvm;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModuleDescriptorTest {
	/** The written descriptor (roles, a custom tab without roles) is a document that ModuleDescriptor parses again. */
	@Test
	void mainParsesDescriptorAndResolvesResources(@TempDir File dir) throws Exception {
		// name and description are keys into m.properties. The output must show the resolved
		// texts, Reports and All reports.
		Jvm.Run run = describe(dir, "<modules><module name=\"m.name\" description=\"m.desc\" accessRoles=\"SuiteAdmin,SuiteUser\"><customTab name=\"m.name\"/></module></modules>",
				"m.name=Reports\nm.desc=All reports\n");
		assertEquals(0, run.code(), run.out());
		assertTrue(run.out().contains("name=\"Reports\"") && run.out().contains("All reports"), run.out());
		// Cuts the xml document out of the output (10 is the length of </modules>) and parses it
		// again.
		Files.writeString(new File(dir, "out.xml").toPath(), run.out().substring(run.out().indexOf("<?xml"), run.out().indexOf("</modules>") + 10));
		Jvm.Run again = Jvm.fork(dir, Map.of(), List.of(), ModuleDescriptor.class, "out.xml", "m.properties");
		assertEquals(0, again.code(), again.out());
		assertTrue(again.out().contains("accessRoles=\"SuiteAdmin,SuiteUser\""), again.out());
	}

	/** A group and its item without their optional attributes are written without them, not with the text null. */
	@Test
	void groupAndItemAreWrittenWithoutMissingAttributes(@TempDir File dir) throws Exception {
		// An empty properties file, and a group and item that have only names.
		Jvm.Run run = describe(dir, "<modules><module name=\"m\"><contentTab name=\"b\"><group name=\"g\"><item name=\"i\"/></group></contentTab></module></modules>", "");
		assertEquals(0, run.code(), run.out());
		String group = run.out().substring(run.out().indexOf("<group"), run.out().indexOf("</group>"));
		assertFalse(group.contains("null"), group);
	}

	/** Runs ModuleDescriptor in dir on the descriptor xml and the messages properties, written as m.xml and m.properties beside the schema files. */
	static Jvm.Run describe(File dir, String xml, String properties) throws Exception {
		// The schema files must sit beside m.xml. They are read from the source tree, relative to
		// the working directory.
		for (String f : new String[] { "module.xsd", "module.dtd" })
			Files.copy(new File("src/main/resources/com/ibm/iis/isf/web/" + f).toPath(), new File(dir, f).toPath());
		Files.writeString(new File(dir, "m.xml").toPath(), xml);
		Files.writeString(new File(dir, "m.properties").toPath(), properties);
		return Jvm.fork(dir, Map.of(), List.of(), ModuleDescriptor.class, "m.xml", "m.properties");
	}
}
