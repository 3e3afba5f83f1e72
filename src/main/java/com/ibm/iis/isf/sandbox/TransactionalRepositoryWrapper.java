/*
 * Repository wrapper type that redeclares the four transaction operations of RepositoryWrapper
 * with the same signatures, gathering them under a transactional type.
 */
package com.ibm.iis.isf.sandbox;

public interface TransactionalRepositoryWrapper extends RepositoryWrapper {

	@Override
	public void beginTransaction() throws ServiceException, InvalidStateException;

	@Override
	public void commitTransaction() throws ServiceException, InvalidStateException;

	@Override
	public boolean isInTransaction() throws ServiceException;

	@Override
	public void abortTransaction() throws ServiceException, InvalidStateException;

}
