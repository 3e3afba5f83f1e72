package com.ibm.iis.isf.agent.ra;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * Factory for connections to the agent.
 * 
 */
public interface ConnectionFactory extends Serializable {
    
    /**
     * create a Connection to the agent.
     */
    public Connection getConnection() throws RemoteException;
    
}
