/*
 * Writes an H2 properties file with encrypted credentials and a small DDL script, then runs
 * RunDDL's main on them while a separate connection checks the APP schema. It then runs main with
 * the properties file alone and with -cleanDatabase, and checks the printed output and that the
 * table was dropped.
 */
package com.ibm.iis.isf.init;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.isf.security.crypto.CryptoProperties;
import com.ibm.iis.test.Jvm;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RunDDLTest {
	@Test
	void mainRunsDdlThenCleansUsersSchema(@TempDir File dir) throws Exception {
		Properties p = new Properties();
		p.put("iis.crypto.default.provider", "com.ibm.iis.isf.security.crypto.provider.XMetaEncryptionProvider");
		// The crypto provider is set up before encrypt encodes the user and password that the file
		// stores.
		CryptoProperties.initialize(p, true);
		String db = new File(dir, "db.properties").getPath(), ddl = new File(dir, "t.sql").getPath(), url = "jdbc:h2:file:" + dir.getPath().replace('\\', '/') + "/db";
		// INIT creates schema APP and selects it on each connection. Properties loading turns the
		// four backslashes into one, giving the escaped semicolon that H2 expects.
		Files.writeString(new File(db).toPath(), "driver=org.h2.Driver\ntype=h2\nurl=" + url + ";INIT=CREATE SCHEMA IF NOT EXISTS APP\\\\;SET SCHEMA APP\nuser="
				+ CryptoHelper.encrypt("app".getBytes()) + "\npassword=" + CryptoHelper.encrypt("pw".getBytes()) + "\n");
		// The script also holds a comment line and a DROP of a missing table, yet the output
		// checked below must not contain Error.
		Files.writeString(new File(ddl).toPath(), "CREATE TABLE T1(A INT);\nINSERT INTO T1 VALUES(1);\n-- no-op\nDROP TABLE NONE;\n");
		try (Connection c = DriverManager.getConnection(url, "app", "pw")) {
			String out = Jvm.out(() -> RunDDL.main(new String[] {db, ddl}));
			ResultSet r = c.createStatement().executeQuery("SELECT A FROM APP.T1");
			assertTrue(r.next() && r.getInt(1) == 1, "the statements ran: " + out);
			out += Jvm.out(() -> {
				RunDDL.main(new String[] {db});
				RunDDL.main(new String[] {db, "-cleanDatabase"});
			});
			// One table is dropped because T1 is the only table in the APP schema.
			assertTrue(out.contains("Dropping 1 tables...") && !out.contains("Error"), out);
			assertFalse(c.getMetaData().getTables(null, "APP", "T1", null).next(), "the table is dropped: " + out);
		}
	}
}
