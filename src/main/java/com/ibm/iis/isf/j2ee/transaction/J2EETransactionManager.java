package com.ibm.iis.isf.j2ee.transaction;

/**
 * Runs TransactionalAction instances under the server's transaction control; any Throwable from
 * the action may reach the caller.
 */
public interface J2EETransactionManager {

  /**
   * Run a {@link TransactionalAction} under the J2EE's server transaction.
   * 
   * If argument is "true", it will start a new transaction and wait for completion (e.g. PROPAGATION_REQUIRES_NEW"), otherwise it will start a transaction or join an
   * existing one if an active one is there.
   * 
   * @param requiresNew
   * @param action TransactionalAction to run
   * @return the result of the action
   * @throws Throwable
   */
  public Object runUnderTransaction(boolean requiresNew, TransactionalAction action) throws Throwable;

  /**
   * Runs an action under no transaction, akin to "PROPAGATION_NOT_SUPPORTED" if a transaction isn't currently started.
   * 
   * @param action
   * @return the result of the action.
   * @throws Throwable
   */
  public Object runUnderNoTransaction(TransactionalAction action) throws Throwable;

  /**
   * Marks the current transaction for rollback.
   * 
   */
  public void setRollbackOnly();

}
