package com.ibm.iis.isf.agent.ra.impl;

import com.ibm.iis.isf.agent.ra.Connection;
import com.ibm.iis.isf.agent.ra.ConnectionFactory;
import com.ibm.iis.isf.security.SessionManager;

import java.rmi.RemoteException;

/**
 * This is the ConnectionFactory responsible for providing
 * Connection objects for use by client applications.
 * 
 * 
 */
public class ConnectionFactoryImpl implements ConnectionFactory {
    
	static final long serialVersionUID = 1L;	
	
	/**
	 * Created at class load, which also builds the managed connection factory and the pool through
	 * the private constructor.
	 */
	private static final ConnectionFactoryImpl SINGLETON = new ConnectionFactoryImpl();
	private final ConnectionPool pool;

	
	/**
	 * Retrieves instance of this class.
	 * 
	 * @return instance of this class.
	 */
	
	
	public static ConnectionFactoryImpl getInstance() {
		return SINGLETON;
	}
	
	/**
	 * Constructs the <code>ConnectionFactoryImpl</code> instance with a
	 * connection pool backed by the managed connection factory.
	 */
	private ConnectionFactoryImpl() {
	    pool = new ConnectionPool(ManagedConnectionFactoryImpl.getInstance());
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.agent.ra.ConnectionFactory#getConnection()
	 */
	public Connection getConnection() throws RemoteException {
		try {
			// Whether a current session exists is fixed here for the connection's lifetime and
			// passed on every request and lookup.
			return new ConnectionImpl(pool.borrowObject(), SessionManager.getCurrentSession() != null, this);
		} catch (Exception ex) {
			// Any pool failure, including exhaustion or a create error, surfaces to the client as
			// a RemoteException with the original as cause.
			throw new RemoteException(ex.getMessage(), ex);
		}
	}
	
	/**
	 * Expects a ConnectionImpl; any other Connection type fails the cast with ClassCastException
	 * before the pool is touched.
	 */
	public void close(Connection connectionInstance) throws RemoteException {
        try {
            pool.returnObject(((ConnectionImpl)connectionInstance).getManagedConnection());
        } catch (Exception ex) {
            throw new RemoteException(ex.getMessage(), ex);
        }
    }	
		
}
