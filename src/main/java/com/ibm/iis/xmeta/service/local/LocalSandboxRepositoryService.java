/*
 * Wraps a local SandboxRepositoryService so that each executeOperation call first checks the
 * caller's roles, then forwards to the wrapped service inside a transaction from the current
 * server's transaction manager. Exceptions of the four declared types pass through unchanged, and
 * any other failure becomes a RemoteException.
 */
package com.ibm.iis.xmeta.service.local;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.transaction.TransactionalAction;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;
import com.ibm.iis.xmeta.client.exception.ServiceException;
import com.ibm.iis.xmeta.client.exception.data.DataAccessException;
import com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException;
import com.ibm.iis.xmeta.service.SandboxRepositoryService;

import java.rmi.RemoteException;
import java.util.Map;

public class LocalSandboxRepositoryService implements
		SandboxRepositoryService {
	/**
	 * Resolved once per instance, when it is constructed; every call forwards to this object.
	 */
	private SandboxRepositoryService _service = (SandboxRepositoryService) LocalServiceFactory
			.getInstance().getServiceImpl(SandboxRepositoryService.class);

	@Override
	public Object executeOperation(final String operation, final Map parameters)
			throws ServiceException, RemoteException, InvalidUsageException,
			DataAccessException {
		String[] rolesAllowed = { "SuiteUser" };
		// The role check runs before the transaction is opened.
		SessionManager.checkAccess(rolesAllowed);
		
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderTransaction(true, new TransactionalAction() {
						public Object run() throws Exception {
							return LocalSandboxRepositoryService.this._service
									.executeOperation(operation, parameters);
						}
					});
		} catch (ServiceException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (InvalidUsageException exp) {
			throw exp;
		} catch (DataAccessException exp) {
			throw exp;
		} catch (Throwable exp) {
			// Catching Throwable here also covers unchecked exceptions and errors, keeping the
			// original as the cause.
			throw new RemoteException(exp.getMessage(), exp);
		}
		return returnObj;
	}
}
