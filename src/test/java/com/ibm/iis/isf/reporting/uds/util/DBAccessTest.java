/*
 * Holds its own H2 connection to the in-memory database dbaccess, so the database stays in place
 * while DBAccess.run runs a query on a missing table and returns null. It then counts open
 * sessions to show that DBAccess closed the connection it opened.
 */
package com.ibm.iis.isf.reporting.uds.util;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

class DBAccessTest {
	@Test
	void failedQueryLeavesNoConnectionOpen() throws Exception {
		try (Connection own = DriverManager.getConnection("jdbc:h2:mem:dbaccess", "sa", "")) {
			assertNull(DBAccess.run("org.h2.Driver", "jdbc:h2:mem:", "dbaccess", "sa", "", "select * from missing"));
			ResultSet sessions = own.createStatement().executeQuery("select count(*) from information_schema.sessions");
			sessions.next();
			assertEquals(1, sessions.getInt(1), "only the test's own session is open");
		}
	}
}
