package com.ibm.iis.isf.init;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.iis.test.Jvm;
import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PersistHelpMappingTest {
	@TempDir
	File dir;

	@Test
	void missingArgumentIsReportedInOutFile() throws Exception {
		Jvm.fork(dir, Map.of(), List.of(), PersistHelpMapping.class, "persistHelpMapping");
		Properties p = new Properties();
		try (FileReader r = new FileReader(new File(dir, "PersistHelpMapping.out"))) {
			p.load(r);
		}
		assertTrue(p.getProperty("error").contains("1"), p.toString());
	}
}
