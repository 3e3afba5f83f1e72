package com.ibm.iis.isf.reporting.uds.util;

import com.ibm.iis.isf.reporting.uds.resources.Constants;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Static helpers for read-only JDBC queries; not instantiable.
 */
public final class DBAccess {

    //	 The variable where the JDBC driver class is defined
	private static final String SQL_DRIVER	= Constants.UDS_PARAM_SQL_DRIVER;
	private static final String ORCL_DRIVER	= Constants.UDS_PARAM_ORACLE_DRIVER;
	
	private DBAccess() 
	{	
	}
	
	/**
	 * Opens a new connection on every call and returns only the result set; closing it with its
	 * statement and connection is left to the caller (DBResultSet.close). Returns null if the
	 * connection or query fails; a connection opened for a failed query is closed here.
	 */
	public static ResultSet run(String driver, String url, String database, String username, String pwd,
			String query)
	{
		Connection con                  = getConnection(driver, url, database, username, pwd);
		return executeQuery(con, query);
	}
	
	public static Connection getConnection(String driver, String url, String database, String username, String pwd)
	{
		Connection conn		= null;
		
		try 
		{
			Class.forName(driver);
			// The database name is appended directly to the URL, so the URL must already end with
			// whatever separator the driver expects.
			url       = url + database;			
			conn = DriverManager.getConnection(url,username,pwd);
			conn.setReadOnly(true);
			// Reads are allowed to see uncommitted data; results may include rows that are later
			// rolled back.
			conn.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);     
		}
		catch( ClassNotFoundException cnfe ) 
		{
			cnfe.printStackTrace();
		}
		catch(SQLException sqle) 
		{
			sqle.printStackTrace();
		}
		
		// Null when the driver class cannot be loaded or the connection fails.
		return conn;
	}
	
	private static ResultSet executeQuery(Connection conn, String query) 
	{
		ResultSet rs		= null;
		Statement stmt	= null;
		
		try 
		{
			// A null connection (getConnection failed) yields a null result set.
			if (conn == null)
				return null;
			stmt 	= conn.createStatement();
			rs		= stmt.executeQuery(query);
		
		} 
		catch (SQLException e) 
		{	
			e.printStackTrace();
			try
			{
				conn.close();
			}
			catch (SQLException e1)
			{
				e1.printStackTrace();
			}
		}	
		return rs;
	}

	/**
	 * Returns one row per column holding its name and its java.sql.Types code as a decimal string,
	 * e.g. a DATE column gives "91". Null for a null result set or a metadata error.
	 */
	public static String[][] getAttributeDataTypeArray(ResultSet rs)
	{
		if(rs == null)
			return (String[][])null;

		String[][] attributeDataType = (String[][]) null;
		ResultSetMetaData rsmd = null;
		int columnCount = 0;

		try
		{
			rsmd = rs.getMetaData();
			columnCount = rsmd.getColumnCount();
			attributeDataType = new String[columnCount][2];

			for(int i = 1; i <= columnCount ; i++)
			{
				attributeDataType[i-1][0] = rsmd.getColumnName(i);
				attributeDataType[i-1][1] = Integer.toString(rsmd.getColumnType(i));
			}
		}
		catch (SQLException e) 
		{	
			e.printStackTrace();
		}
		
		return attributeDataType;
	}
}
