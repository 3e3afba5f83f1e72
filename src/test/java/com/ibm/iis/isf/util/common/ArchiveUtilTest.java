package com.ibm.iis.isf.util.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.iis.test.Jvm;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArchiveUtilTest {
	@Test
	void mainExtractsArchiveIntoWorkingDir(@TempDir File dir) throws Exception {
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(dir, "a.jar")))) {
			jar.putNextEntry(new ZipEntry("d/x.txt"));
			jar.write("hello".getBytes());
		}
		new File(dir, "working_dir").mkdir();
		Jvm.Run run = Jvm.fork(dir, Map.of(), List.of(), ArchiveUtil.class, "a.jar", "-x");
		assertEquals(0, run.code(), run.out());
		assertEquals("hello", Files.readString(new File(dir, "working_dir/a.jar/d/x.txt").toPath()));
	}
}
