// Stand-in for the connector access service (outside code): creates the server-side client.
package com.ibm.iis.cas.client;

public final class ConnectorAccessorClientFactory {
	private ConnectorAccessorClientFactory() {}

	public static ConnectorAccessorServerSideClient createConnectorAccessorServerSideClient() throws com.ibm.iis.cas.shared.ConnectorServiceException { return new ConnectorAccessorServerSideClient(); }
}
