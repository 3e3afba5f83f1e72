// Stand-in for the connector access service (outside code): the JDBC connector on this host: its connection type, the connections opened through it and their schemas and tables.
package com.ibm.iis.cas.client;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ASCLModel.ASCLModelFactory;
import ASCLModel.Connector;
import ASCLModel.DataCollection;
import ASCLModel.DataConnection;
import ASCLModel.DataSchema;
import ASCLModel.Database;
import ASCLModel.HostSystem;

import com.ibm.iis.cas.shared.AbstractConnection;
import com.ibm.iis.cas.shared.ConnectionLogical;
import com.ibm.iis.cas.shared.ConnectorServiceException;

public class ConnectorAccessorServerSideClient {
	static final String TYPE = "JDBCConnector";
	private final List<DataConnection> connections = new ArrayList<DataConnection>();
	private final List<ConnectionServerSideClient> open = new ArrayList<ConnectionServerSideClient>();

	public List<HostSystem> listHostSystems() throws ConnectorServiceException {
		HostSystem host = ASCLModelFactory.eINSTANCE.createHostSystem();
		try {
			host.setName(InetAddress.getLocalHost().getHostName().toUpperCase());
		} catch (UnknownHostException e) {
			host.setName("LOCALHOST");
		}
		return Collections.singletonList(host);
	}

	public List<String> listConnectionTypes(HostSystem host) { return Collections.singletonList(TYPE); }

	public List<Connector> listConnectors(HostSystem host, String type) {
		if (!TYPE.equals(type)) return Collections.emptyList();
		Connector c = ASCLModelFactory.eINSTANCE.createConnector();
		c.setName(TYPE);
		c.setConnectionType(TYPE);
		return Collections.singletonList(c);
	}

	public List<String> getMetadataSchemaClasses(HostSystem host, String connectorType) { return Collections.singletonList("DataCollection"); }

	public List<DataConnection> listDataConnections(HostSystem host, Object filter) { return new ArrayList<DataConnection>(connections); }

	public List<Database> listDatabases(HostSystem host) throws ConnectorServiceException {
		List<Database> l = new ArrayList<Database>();
		for (ConnectionServerSideClient c : open) l.add(c.describeDatabase());
		return l;
	}

	@SuppressWarnings("unchecked")
	public List<DataSchema> listDataSchemas(Database database) throws ConnectorServiceException { return new ArrayList<DataSchema>(database.getContains_DataSchema()); }

	public List<DataCollection> listDataCollections(DataSchema schema, boolean tables, boolean views, String nameFilter) throws ConnectorServiceException {
		List<DataCollection> l = new ArrayList<DataCollection>();
		for (ConnectionServerSideClient c : open) l.addAll(c.discoverDataCollections(schema, tables, views, nameFilter, false));
		return l;
	}

	public ConnectionLogical getConnection(DataConnection dc) throws ConnectorServiceException {
		ConnectionServerSideClient c = new ConnectionServerSideClient(dc);
		if (!connections.contains(dc)) connections.add(dc);
		open.add(c);
		return c;
	}

	public void freeConnection(AbstractConnection c) throws ConnectorServiceException {
		open.remove(c);
		c.close();
	}
}
