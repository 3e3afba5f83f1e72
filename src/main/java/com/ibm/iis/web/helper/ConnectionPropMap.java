/*
 * Builds a lookup from connector stage type to a map that translates that connector's own property
 * names into shared keys such as ConnectionString, Username and Password. The table lives in one
 * static map that createConnPropMap fills and returns, so each call puts the same entries into the
 * same map again.
 */
package com.ibm.iis.web.helper;

import java.util.HashMap;

public class ConnectionPropMap {
	private static  HashMap<String, HashMap<String, String>> connectorPropMap = new HashMap<String, HashMap<String, String>>();
	private static final String DATASOURCE = "DataSource";
	private static final String SERVER = "Server";
	private static final String REGION = "Region";

	public static  HashMap<String, HashMap<String, String>> createConnPropMap() {
		connectorPropMap.put("AmazonS3PX", create4(REGION, "AccessKey",
				"SecretKey", "CredentialsFile"));
		connectorPropMap.put("ODBCConnectorPX", create4(DATASOURCE, "Username",
				"Password", null));
		connectorPropMap.put("OracleConnectorPX", create4(SERVER, "Username",
				"Password", null));
		connectorPropMap.put("DB2ConnectorPX", createDB2());
		connectorPropMap.put("GreenplumConnectorPX", create4(DATASOURCE,
				"Username", "Password", "Database"));
		connectorPropMap.put("NetezzaConnectorPX", create4(DATASOURCE,
				"Username", "Password", "Database"));
		connectorPropMap.put("TeradataConnectorPX", create4(SERVER, "Username",
				"Password", null));
		connectorPropMap.put("JDBCConnectorPX", create4("URL", "Username",
				"Password", "Attributes"));
		return connectorPropMap;
	}
	/**
	 * E.g. create4("Server", "Username", "Password", null) gives Server→ConnectionString,
	 * Username→Username and Password→Password. A non-null fourth name maps to itself.
	 */
	private static HashMap<String, String> create4(String connStr, String usr,	String pwd, String free) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(connStr, "ConnectionString");
		map.put(usr, "Username");
		map.put(pwd, "Password");
		if (free != null) {
			map.put(free, free);
		}
		return map;
	}

	/**
	 * The four conductor properties map to themselves. Database becomes ConnectionString and
	 * Instance maps to itself.
	 */
	private static HashMap<String, String> createDB2() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ConductorInstance", "ConductorInstance");
		map.put("ConductorDatabase", "ConductorDatabase");
		map.put("ConductorUsername", "ConductorUsername");
		map.put("ConductorPassword", "ConductorPassword");
		map.putAll(create4("Database", "Username", "Password",
				"Instance"));
		return map;
	}

}
