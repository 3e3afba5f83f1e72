// Stand-in for the connector access service (outside code): an open connection to a data source over JDBC.
package com.ibm.iis.cas.shared;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import ASCLModel.DataConnection;

public abstract class AbstractConnection {
	protected final DataConnection dataConnection;
	protected final Connection jdbc;

	protected AbstractConnection(DataConnection dc) throws ConnectorServiceException {
		dataConnection = dc;
		try {
			jdbc = DriverManager.getConnection(dc.getConnectionString(), dc.getUsername() == null ? "" : dc.getUsername(), "");
		} catch (SQLException e) {
			throw new ConnectorServiceException("Cannot connect to " + dc.getName(), e);
		}
	}

	public void close() throws ConnectorServiceException {
		try {
			jdbc.close();
		} catch (SQLException e) {
			throw new ConnectorServiceException("Cannot close " + dataConnection.getName(), e);
		}
	}
}
