// Stand-in for the connector access service (outside code): an open connection to a data source over JDBC.
package com.ibm.iis.cas.shared;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ServiceLoader;

import ASCLModel.DataConnection;

public abstract class AbstractConnection {
	protected final DataConnection dataConnection;
	protected final Connection jdbc;

	static {
		// the drivers on this class loader's path (the web module's) register themselves: DriverManager lends a caller only drivers of its own class loader
		ServiceLoader.load(Driver.class, AbstractConnection.class.getClassLoader()).forEach(d -> { });
	}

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
