/*
 * Resolves a JDBC DataSource through JNDI once, when the class initializes, and hands out
 * connections from it; a failed lookup is passed to the logger, not rethrown.
 */
package com.ibm.iis.api.helper;

import java.sql.Connection;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class DBUtil {

	private static DataSource dataSource;
	private static final String _class = "DBUtil"; 
	private static IRtmonLog _log = new RtmonLog();
	private static final String jndiName = "jdbc/ASBDataSource";

	static
	{
		try {
			InitialContext ctx = new InitialContext();
			dataSource = (DataSource) ctx.lookup(jndiName);
		} catch (NamingException e) {
			_log.logError(_class,"DBUtil Static", "'"+jndiName+"' not found in JNDI " +e);
		}
	}
	
	public static Connection getConnection() throws Exception
	{
		// After a failed lookup dataSource is null, so this throws NullPointerException.
		return dataSource.getConnection();
	}


}
