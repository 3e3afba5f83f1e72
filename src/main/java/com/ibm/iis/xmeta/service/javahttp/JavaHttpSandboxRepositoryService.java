/*
 * Implements SandboxRepositoryService by forwarding executeOperation through callOperation under
 * the context root below. Both arguments are passed through getWrapper, and the result comes back
 * as a plain Object. The four declared exception types pass through unchanged, and anything else
 * becomes a RemoteException.
 */
package com.ibm.iis.xmeta.service.javahttp;

import com.ibm.iis.isf.binding.javahttp.runtime.JavaHttpServiceCreator;
import com.ibm.iis.xmeta.client.exception.ServiceException;
import com.ibm.iis.xmeta.client.exception.data.DataAccessException;
import com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException;
import com.ibm.iis.xmeta.service.SandboxRepositoryService;

import java.rmi.RemoteException;
import java.util.Map;

public class JavaHttpSandboxRepositoryService extends JavaHttpServiceCreator implements SandboxRepositoryService {

	public static final String CONTEXT_ROOT = "/ibm/iis/isf/javahttp";

	public String getContextRoot() {
		return CONTEXT_ROOT;
	}

	@Override
	public java.lang.Object executeOperation(String arg0, Map arg1)
			throws ServiceException, RemoteException, InvalidUsageException,
			DataAccessException {
		java.lang.Object ret = null;
		try {
			// The path names the interface, the method and its parameter types, so it must change
			// whenever the operation's signature does.
			ret = (java.lang.Object) callOperation(
					"/checked/com.ibm.iis.xmeta.service.SandboxRepositoryService/executeOperation.String.Map", new java.lang.Object[] {
							getWrapper(arg0),
							getWrapper(arg1) }, false);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw e;
		} catch (java.rmi.RemoteException e) {
			throw e;
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException e) {
			throw e;
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException e) {
			throw e;
		} catch (java.lang.Throwable e) {
			throw new java.rmi.RemoteException(e.getMessage(), e);
		}
		return ret;
	}

}
