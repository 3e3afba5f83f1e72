/*
 * Exercises ArchiveUtil two ways. Its main, run in a forked JVM, extracts a jar into working_dir
 * under a folder named after the archive. compressArchive packs a directory into an ear whose
 * nested war, which had no manifest, gets one whose Class-Path names the extra jar.
 */
package com.ibm.iis.isf.util.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.ibm.iis.test.Jvm;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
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
		// main writes under working_dir inside its working directory, so the folder is made here
		// before the fork.
		new File(dir, "working_dir").mkdir();
		Jvm.Run run = Jvm.fork(dir, Map.of(), List.of(), ArchiveUtil.class, "a.jar", "-x");
		assertEquals(0, run.code(), run.out());
		assertEquals("hello", Files.readString(new File(dir, "working_dir/a.jar/d/x.txt").toPath()));
	}

	@Test
	void compressPutsAdditionalJarsOnClassPathOfWarWithoutManifest(@TempDir File dir) throws Exception {
		File ear = new File(dir, "app.ear");
		new File(ear, "web.war").mkdirs();
		Files.writeString(new File(ear, "web.war/index.html").toPath(), "hello");
		File extra = new File(dir, "extra.jar");
		Files.writeString(extra.toPath(), "jar");
		ArchiveUtil.compressArchive(ear, "app.ear", new File[] { extra });
		// The war is read as a stream nested in the packed ear, so its manifest comes from the
		// written bytes, not the source directory.
		try (JarFile jar = new JarFile(ear); JarInputStream war = new JarInputStream(jar.getInputStream(jar.getEntry("web.war")))) {
			Manifest manifest = war.getManifest();
			assertNotNull(manifest);
			assertEquals("extra.jar", manifest.getMainAttributes().getValue(Attributes.Name.CLASS_PATH).trim());
		}
	}
}
