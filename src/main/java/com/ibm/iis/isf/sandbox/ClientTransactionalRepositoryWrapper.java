/*
 * Adds transaction control to a client repository wrapper by forwarding begin, commit, abort and
 * status calls to a transactional client that subclasses supply. Each call fetches that client
 * through getTransactionalClient, so the subclass decides how it is obtained. Exceptions from the
 * client library are rewrapped as the same-named exceptions of this package, with the original
 * kept as the cause.
 */
package com.ibm.iis.isf.sandbox;

import com.ibm.iis.xmeta.client.ITransactionalSandboxClient;

public abstract class ClientTransactionalRepositoryWrapper extends ClientRepositoryWrapper {
	/**
	 * Cleared to null by release even when releasing it fails, so a later release call skips it.
	 */
	protected ITransactionalSandboxClient transactionalClient = null;

	protected abstract ITransactionalSandboxClient getTransactionalClient() throws ServiceException;

	public void release() {
		super.release();
		if (transactionalClient != null) {
			try {
				transactionalClient.release();
			} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
				// Rethrown unchecked because release declares no checked exceptions; the finally
				// block still clears the field before the exception leaves the method.
				throw new RuntimeException(e);
			} finally {
				transactionalClient = null;
			}
		}
	}

/**
 * Aborts the current transaction.
 * 
 * @throws ServiceException
 * @throws InvalidStateException
 */
	public void abortTransaction() throws ServiceException, InvalidStateException{
		try {
			getTransactionalClient().abortTransaction();
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidStateException e) {
			throw new InvalidStateException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		}
	}

	public void beginTransaction() throws ServiceException, InvalidStateException {
		try {
			getTransactionalClient().beginTransaction();
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidStateException e) {
			throw new InvalidStateException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		}
	}

	public void commitTransaction() throws ServiceException, InvalidStateException {
		try {
			getTransactionalClient().commitTransaction();
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidStateException e) {
			throw new InvalidStateException(e);
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		}
	}

	public boolean isInTransaction() throws ServiceException {
		boolean ret = false;
		try {
			ret = getTransactionalClient().isInTransaction();
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException e) {
			throw new ServiceException(e);
		}
		return ret;
	}

}
