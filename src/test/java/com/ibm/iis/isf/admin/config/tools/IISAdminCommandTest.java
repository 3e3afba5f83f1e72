/*
 * Forks IISAdminCommand with its repository store, lwas server type and profile root all under the
 * temporary directory. It checks setting, displaying and removing keys, error exits for incomplete
 * options, deploying a shared library module, and storing the reporting engines.
 */
package com.ibm.iis.isf.admin.config.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.iis.test.Jvm;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** iisconfig keys, in the sandbox on the repository. */
class IISAdminCommandTest {
	@TempDir
	File dir;

	private Jvm.Run run(String... args) throws Exception {
		// Each fork gets the same store, so keys set in one run are seen by the next run within a
		// test.
		return Jvm.fork(dir, Map.of(), List.of("-Dxmeta.store.dir=" + new File(dir, "store"), "-Das.type=lwas", "-Dwas.user.root=" + new File(dir, "profile")),
				IISAdminCommand.class, args);
	}

	@Test
	void setWithoutValueIsReported() throws Exception {
		Jvm.Run r = run("-set", "-key", "k2");
		// Exit code 1 and an ERROR line mean that -set needs -value.
		assertEquals(1, r.code(), r.out());
		assertTrue(r.out().contains("ERROR"), r.out());
	}

	@Test
	void deployWithoutSourceDirectoryIsReported() throws Exception {
		Jvm.Run r = run("-deploy", "-libModule", "m1");
		assertEquals(1, r.code(), r.out());
	}

	@Test
	void setsDisplaysAndUnsetsKey() throws Exception {
		assertEquals(0, run("-set", "-key", "a.b_1", "-value", "v1").code());
		assertEquals(0, run("-set", "-key", "a.bc1", "-value", "v2").code());
		String out = run("-display", "-key", "a.b_*").out();
		// In a.b_* the underscore matches only itself, so a.b_1 is listed but a.bc1 is not,
		// although a single-character wildcard would also match it.
		assertTrue(out.contains("a.b_1=v1") && !out.contains("a.bc1"), "_ is taken literally: " + out);
		File results = new File(dir, "results.txt");
		assertEquals(0, run("-display", "-key", "a.bc1", "-results", results.getPath()).code());
		assertTrue(Files.readString(results.toPath()).contains("a.bc1=v2"), "-results takes the output");
		assertEquals(0, run("-unset", "-key", "a.b_1").code());
		// After -unset, displaying every key no longer shows a.b_1.
		assertTrue(!run("-display").out().contains("a.b_1=v1"));
	}

	/** As ChangeDbUserInfo calls it: the module's files are copied into the profile and the shared library lists them. */
	@Test
	void deploysSharedLibraryModule() throws Exception {
		File src = new File(dir, "src");
		src.mkdirs();
		Files.writeString(new File(src, "db.jar").toPath(), "x");
		File xml = new File(dir, "profile/sharedLibraries.xml");
		xml.getParentFile().mkdirs();
		Files.writeString(xml.toPath(), "<server/>");
		Jvm.Run r = run("-deploy", "-libModule", "m1", "-srcDir", src.getPath());
		assertEquals(0, r.code(), r.out());
		assertTrue(new File(dir, "profile/lib/iis/m1/db.jar").exists());
		String s = Files.readString(xml.toPath());
		// The module name m1 appears as the fileset reference and as the last part of the fileset
		// directory under the profile's lib/iis.
		assertTrue(s.contains("filesetRef=\"m1\"") && s.contains("<fileset dir=\"${server.config.dir}/lib/iis/m1\""), s);
	}

	/** The default JReport and DataStage engine configurations are stored once; a second run finds them. */
	@Test
	void createsReportingEnginesOnce() throws Exception {
		assertEquals(0, run("-createReportingEngines").code());
		File[] files = new File(dir, "store/reporting").listFiles();
		StringBuilder all = new StringBuilder();
		for (File f : files)
			all.append(Files.readString(f.toPath()));
		assertTrue(all.toString().contains("JReportEngineFactory") && all.toString().contains("DataStageReportingEngineFactory"), all.toString());
		assertEquals(0, run("-createReportingEngines").code());
		// A second run adds no files, so the count from the first run must stay the same.
		assertEquals(files.length, new File(dir, "store/reporting").listFiles().length);
	}
}
