package com.ibm.iis.isf.service.transaction;

/**
 * Specifies transaction demarcation.
 * 
 * <p>
 * This annotation specifies whether a WebService has bean managed or container managed transactions.
 * If the @TransactionManagement WebService annotation is not specified then the default is container managed transactions.
 * </p>
 */
public enum TransactionManagementType
{
    /**
     * BEAN - the bean has bean managed transactions.
     */
    BEAN,

    /**
     * CONTAINER - the bean has container managed transactions..
     */
    CONTAINER

}
