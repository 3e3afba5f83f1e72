package com.ibm.iis.isf.service.transaction;

/**
 * Specifies whether methods of the bean have container-managed
 * transactions.
 */
public enum TransactionAttributeType
{
    /**
     * REQUIRES_NEW - the container starts a new transaction before running
     * the method. The client has to already be running in a transaction 
     * otherwise throws TransactionFailedException.
     */
    REQUIRES_NEW,

    /**
     * REQUIRED - the container starts a new transaction before running
     * the method. Ignores if client is running in transaction.
     */
    REQUIRED,

    /**
     * SUPPORTS - the client transaction may or may not be started.
     */
    SUPPORTS,


    /**
     * NOT_SUPPORTED - requires that the method not be called with a
     * transaction context.
     *
     * the CMT bean method executes with the same transaction context
     * as the caller's method.
      */
    NOT_SUPPORTED

}
