// Stand-in for the metadata repository remote service (outside code).
package com.ibm.iis.xmeta.service;

import com.ibm.iis.xmeta.client.exception.ServiceException;
import com.ibm.iis.xmeta.client.exception.data.DataAccessException;
import com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException;

import java.rmi.RemoteException;
import java.util.Map;

public interface SandboxRepository {
	Object executeOperation(String operation, Map parameters) throws ServiceException, RemoteException, InvalidUsageException, DataAccessException;
}
