/*
 * Fixed metadata for a managed connection: a constant product name and version, no user name, and
 * Integer.MAX_VALUE as the connection limit.
 */
package com.ibm.iis.isf.agent.ra.impl;

public class ManagedConnectionMetaDataImpl {

	private static final String PRODUCT_NAME = "ASBAgent Resource Adapter";
	private static final String PRODUCT_VERSION = "1.0";
	private static final int MAX_CONNECTIONS = Integer.MAX_VALUE;

	public String getEISProductName() {
		return PRODUCT_NAME;
	}

	public String getEISProductVersion() {
		return PRODUCT_VERSION;
	}

	public int getMaxConnections() {
		return MAX_CONNECTIONS;
	}

	public String getUserName() {
		return null;
	}

}
