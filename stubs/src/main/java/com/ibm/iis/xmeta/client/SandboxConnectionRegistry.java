// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client;

import com.ibm.iis.xmeta.client.exception.ServiceException;
import com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SandboxConnectionRegistry {
	private static final Map<String, IConnectionInfo> connections = new ConcurrentHashMap<String, IConnectionInfo>();
	private static volatile IConnectionInfo defaultConnection;
	public static boolean hasDefaultConnection() throws InvalidUsageException, ServiceException { return defaultConnection != null; }
	public static void setDefaultConnection(IConnectionInfo c) throws InvalidUsageException, ServiceException { defaultConnection = c; }
	public static boolean hasConnection(String key) throws InvalidUsageException, ServiceException { return connections.containsKey(key); }
	public static void addConnection(String key, IConnectionInfo c) throws InvalidUsageException, ServiceException { connections.put(key, c); }
}
