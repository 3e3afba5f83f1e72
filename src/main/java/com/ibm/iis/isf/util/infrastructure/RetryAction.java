package com.ibm.iis.isf.util.infrastructure;

/**
 *Interface for an action that can be retried on failure in a transactional
 * environment (i.e. transaction start, commit/rollback are performed outside 
 * of the retry routine).
 * The implementer must inspect the internal state of the object (while executing the 
 * action) in order to provide on failure the logic to determine 
 * if the action must be retried or not. This information is used by
 * the caller to call the various lifecycle methods.
 * e.g. the entity manager nees to be closed and reopened in order to 
 * retry the failed action.
 * 
 *
 */
public interface RetryAction
{
    /**
     * Executes the action (i.e. calls one or more SQL statements)
     * @return an Object returned by the execution just to pass it to the caller
     * @throws RetryActionException if an error occurs during execution.
     * If the exception is thrown from inner layers, it must be embedded into the 
     * RetryActionException. 
     * The error should contain the sql status code if ne is available and the session id.
     * The field retry on the exception must be flagged using the internal 
     * state of the object that executed the action 
     * (e.g. the jdbc connection contains the sql status code gotten from 
     * the failed sql that in case of deadlock is "40001").
     * The user can eventually override this information accessing the 
     * SQLException contained by the original exception.
     */
    public Object executeTask()
   		throws RetryActionException;
}
