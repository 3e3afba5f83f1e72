/*
 * Declares the remote EJB interface that clients call over RMI. Its operations cover startup and
 * shutdown hooks, loading and importing or exporting byte content, setting a property and a
 * license, and exporting deployed applications as a HashMap. Each method declares RemoteException,
 * as an EJBObject remote interface must.
 */
package com.melreza.asb.initialization.ejb;

import java.rmi.RemoteException;
import java.util.HashMap;

import javax.ejb.EJBObject;

public interface InitRemote
	extends EJBObject
{
	void onStartup()
        throws RemoteException;
        
    void onShutdown()
    	throws RemoteException;
    
    void loadXMI(byte[] bytes) 
        throws RemoteException;
        
    void setProperty(String key, String value) 
        throws RemoteException;
    
    void importContents(byte[] bytes) 
        throws RemoteException;
        
    byte[] exportContents(String contentType)
        throws RemoteException;
      
    void setLicense(byte[] bytes)
        throws RemoteException; 

    HashMap exportDeployedApplications() 
        throws RemoteException;
}
