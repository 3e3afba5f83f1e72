/*
 * Forks DirectoryAdmin offline against a repository store in the temporary directory. A search
 * lacking a maximum count must report an error, and roles read from a zip plus an administrator
 * user must be stored and displayed.
 */
package com.ibm.iis.isf.admin.directory.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.iis.test.Jvm;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Offline on the repository: the roles, then the first administrator with its password. */
class DirectoryAdminTest {
	@TempDir
	File dir;

	private Jvm.Run run(String... args) throws Exception {
		return Jvm.fork(dir, Map.of(), List.of("-Dxmeta.store.dir=" + new File(dir, "store")), DirectoryAdmin.class, args);
	}

	@Test
	void searchWithoutMaxCountIsReported() throws Exception {
		// Only ERROR in the output is checked, not the exit code.
		assertTrue(run("-user", "-search").out().contains("ERROR"));
	}

	@Test
	void addsRolesAndAdministrator() throws Exception {
		File zip = new File(dir, "roles.zip");
		// The zip holds one iis-roles.properties entry, in which each role has name, description,
		// product and type keys.
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
			z.putNextEntry(new ZipEntry("iis-roles.properties"));
			for (String r : new String[] {"SuiteAdmin", "SuiteUser"})
				z.write((r + ".name=" + r + "\n" + r + ".description=" + r + "\n" + r + ".product=ASB\n" + r + ".type=SUITE\n").getBytes(StandardCharsets.UTF_8));
		}
		Jvm.Run r = run("-addRoles", zip.getPath());
		assertEquals(0, r.code(), r.out());
		r = run("-user", "-userId", "admin", "-userPassword", "pw", "-admin");
		assertEquals(0, r.code(), r.out());
		r = run("-user", "-userId", "admin", "-display");
		// The administrator created with -admin must show the SuiteAdmin role.
		assertTrue(r.out().contains("SuiteAdmin"), r.out());
	}
}
