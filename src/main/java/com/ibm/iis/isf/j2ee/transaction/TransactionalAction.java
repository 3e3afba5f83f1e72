package com.ibm.iis.isf.j2ee.transaction;

/**
 * Actions that are run inside a transactionManager needs to implement this.
 */
public interface TransactionalAction {

  /**
   * Run this action.
   * 
   * @return the result of the action
   * @throws Exception
   */
  public Object run() throws Exception;
}
