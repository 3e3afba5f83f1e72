/*
 * Command-line tool that reads JDBC settings from a properties file and then does one of three
 * things. With no second argument it runs a trivial query to test the connection. With
 * "-cleanDatabase" it drops all tables and then all views in the connected user's schema.
 * Otherwise it runs a DDL file split on semicolons. The user and password properties are decrypted
 * with CryptoHelper in createConnection, and each action opens its own connection.
 */
package com.ibm.iis.isf.init;

import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.spi.security.crypto.DecryptException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

public class RunDDL {

	private static final String MSG_USAGE = "Usage: RunDDL <database.properties> <ddl_file>";

	private static final String MSG_ERROR = "*** Error: {0}";

	public static void main(final String[] args) {
		// Only the properties file is required; without a second argument the run is just a
		// connection test.
		if (args.length < 1) {
			System.out.println(MSG_USAGE);
			return;
		}

		try {
			new RunDDL().execute(args[0], args.length > 1 ? args[1] : null);
		} catch (final Throwable e) {
			System.out.println(MessageFormat.format(MSG_ERROR, e.getLocalizedMessage()));
			e.printStackTrace();
		}
	}

	private void execute(final String dbProperties, final String ddlFile) throws Exception {
		loadProperties(new File(dbProperties));

		if (ddlFile == null) {
			// A failed connection test ends the process with status 1; a passing one returns
			// normally.
			if (!test())
				System.exit(1);
			return;
		}

		if ("-cleanDatabase".equals(ddlFile)) {
			cleanDatabase();
		} else {
			run(ddlFile);
		}
	}

	/**
	 * Filled by loadProperties before any other method reads it; the keys used are driver, user,
	 * password, url, type, databasename and tablespace.
	 */
	private final Properties props = new Properties();

	private void loadProperties(final File propertyFile) throws IOException {
		final FileInputStream is = new FileInputStream(propertyFile);

		try {
			props.load(is);
		} finally {
			is.close();
		}
	}

	private Connection createConnection() throws ClassNotFoundException, SQLException {
		// Loads the driver class by name so it can register itself with DriverManager.
		Class.forName(props.getProperty("driver"));
		String user = null;
		String password = null;
		try {
			user = new String(CryptoHelper.decrypt(props.getProperty("user")), "UTF-8");
			password = new String(CryptoHelper.decrypt(props.getProperty("password")), "UTF-8");
		} catch (final UnsupportedEncodingException e) {
			System.out.println(MessageFormat.format(MSG_ERROR, e.getLocalizedMessage()));
			e.printStackTrace();
		} catch (DecryptException e) {
			System.out.println(MessageFormat.format(MSG_ERROR, e.getLocalizedMessage()));
			e.printStackTrace();
		}
		return DriverManager.getConnection(props.getProperty("url"), user, password);
	}

	private boolean test() {
		try {
			final Connection con = createConnection();
			try {
				final Statement stmt = con.createStatement();
				try {
					final String type = props.getProperty("type");
					// The probe query depends on the dialect: db2 on zOS queries SYSIBM.SYSDUMMY1
					// with a false predicate, other db2 uses VALUES(1), oracle selects from DUAL,
					// and every other type runs SELECT 1.
					if (type.startsWith("db2")) {
						if (type.contains("zOS")) {
							stmt.execute("SELECT * FROM SYSIBM.SYSDUMMY1 WHERE 0 = 1");
						} else {
							stmt.execute("VALUES(1)");
						}
					} else if (type.startsWith("oracle")) {
						stmt.execute("SELECT 1 FROM DUAL");
					} else {
						stmt.execute("SELECT 1");
					}
					return true;
				} finally {
					stmt.close();
				}
			} finally {
				con.close();
			}
		} catch (final Throwable e) {
			System.out.println(e.getLocalizedMessage());
			return false;
		}
	}

	private void cleanDatabase() throws Exception {

		ResultSet rs;
		ArrayList<String> list = new ArrayList<String>();

		final Connection con = createConnection();

		final DatabaseMetaData db = con.getMetaData();
		// The schema is the connected user name, upper-cased for every type except sqlserver.
		String schema = db.getUserName();
		final String type = props.getProperty("type");
		if (!type.startsWith("sqlserver")) {
			// upper case except sqlserver
			schema = schema.toUpperCase();
		}

		rs = db.getTables(con.getCatalog(), schema, null, new String[] { "TABLE" });
		try {
			while (rs.next()) {
				list.add(rs.getString("TABLE_NAME"));
			}
		} finally {
			rs.close();
		}

		System.out.println("Dropping " + list.size() + " tables...");
		Iterator<String> iter = list.iterator();

		// Drops that fail in the first pass are retried once, after all other tables are gone.
		// This lets a drop that was blocked by a table dropped later in the first pass succeed.
		ArrayList<String> retries = new ArrayList<String>();

		while (iter.hasNext()) {
			final String sql = "DROP TABLE " + iter.next();
			try {
				final Statement stmt = con.createStatement();
				try {
					stmt.execute(sql);
				} finally {
					stmt.close();
				}
			} catch (final SQLException e) {
				retries.add(sql);
			}
		}

		iter = retries.iterator();
		while (iter.hasNext()) {
			final String sql = iter.next();
			try {
				final Statement stmt = con.createStatement();
				try {
					stmt.execute(sql);
				} finally {
					stmt.close();
				}
			} catch (final SQLException e) {
				System.out.println(sql);
				System.out.println(e.getLocalizedMessage());
			}
		}

		list = new ArrayList<String>();
		// Views are listed after the tables are dropped, and each is tried once.
		rs = db.getTables(con.getCatalog(), schema, null, new String[] { "VIEW" });
		try {
			while (rs.next()) {
				list.add(rs.getString("TABLE_NAME"));
			}
		} finally {
			rs.close();
		}

		System.out.println("Dropping " + list.size() + " views...");
		iter = list.iterator();
		while (iter.hasNext()) {
			final String sql = "DROP VIEW " + iter.next();
			try {
				final Statement stmt = con.createStatement();
				try {
					stmt.execute(sql);
				} finally {
					stmt.close();
				}
			} catch (final SQLException e) {
				System.out.println(sql);
				System.out.println(e.getLocalizedMessage());
			}
		}
	}

	private void run(final String ddlFile) throws Exception {
		byte[] buffer = null;
		final FileInputStream is = new FileInputStream(new File(ddlFile));
		try {
			// The buffer is sized by available(), and the bytes are decoded with the platform
			// default charset.
			buffer = new byte[is.available()];
			is.read(buffer);
		} finally {
			is.close();
		}

		final String ddl = new String(buffer);
		final Connection con = createConnection();
		try {
			// Every ';' ends a statement, wherever it appears. For example, "A;\nB;\n" gives "A",
			// "\nB" and "\n", and execSql skips the last one as blank.
			final StringTokenizer st = new StringTokenizer(ddl, ";");
			while (st.hasMoreTokens()) {
				execSql(con, st.nextToken());
			}
		} finally {
			con.close();
		}
	}

	private void execSql(final Connection con, String statement) {
		// remove empty rows
		if (statement.matches("\\s*")) {
			return;
		}

		try {
			final Statement stmt = con.createStatement();
			try {
				// replace database as xmeta and tablespace as XMETATBS for zOS
				final String zOS_replace = props.getProperty("databasename", "xmeta") + "."
						+ props.getProperty("tablespace", "XMETATBS");
				// Applied to every statement, not only on zOS. With no databasename or tablespace
				// set, "IN XMETA1.XMETA1" becomes "IN xmeta.XMETATBS".
				statement = statement.replaceAll("XMETA1\\.XMETA1", zOS_replace);
				stmt.execute(statement);
			} finally {
				stmt.close();
			}
		} catch (final SQLException e) {
			// remove comments
			statement = statement.replaceAll("(?m)^\\s*--.*$", "");
			// Errors from drop statements, optionally preceded by block comments and matched in
			// any case, are not reported. Because '.' does not cross line ends here, a drop
			// spanning several lines is still reported.
			if (!statement.matches("(?i)(\\s*/\\*.*\\*/)*\\s*drop .*")) {
				System.out.println(MessageFormat.format(MSG_ERROR, e.getLocalizedMessage()));
				System.out.println(statement);
			}
		}
	}

}
