package com.ibm.iis.isf.agent.ra.impl.action;

import java.rmi.RemoteException;

/**
 * Interface for an action class.
 *
 * Action classes are for doing something without the caller needing to be in
 * a specific context. For example, the caller wants to do an action, but
 * that one of the responses might get a RemoteException, which has to be 
 * handled by the caller.
 */
public interface Action<T> {
    /**
     * Perform the action.
     * 
     * @return
     *      the result
     * 
     * @throws RemoteException
     *      if there is an error performing the action
     */
    T perform() throws RemoteException;
}
