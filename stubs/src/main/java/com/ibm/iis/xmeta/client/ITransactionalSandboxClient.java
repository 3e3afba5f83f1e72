// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client;

import com.ibm.iis.xmeta.client.exception.ServiceException;
import com.ibm.iis.xmeta.client.exception.usage.InvalidStateException;

public interface ITransactionalSandboxClient extends ISandboxClient {
	void beginTransaction() throws ServiceException, InvalidStateException;
	void commitTransaction() throws ServiceException, InvalidStateException;
	void abortTransaction() throws ServiceException, InvalidStateException;
	boolean isInTransaction() throws ServiceException;
}
