/*
 * Client-side handle that runs one request/response exchange at a time and delegates all agent
 * work to a pooled ManagedConnectionImpl. During sendRequest the managed connection records the
 * current request id, agent handler and router info on this object, and it clears them when
 * getResponse sees the final response part. A nonzero request id marks the handle as busy. Callers
 * must call sendRequest and then call getResponse until no parts remain. close hands the managed
 * connection back through the factory, and afterwards the public request, response and query
 * methods throw ConnectionClosedException.
 */
package com.ibm.iis.isf.agent.ra.impl;

import com.ibm.iis.isf.agent.QueryException;
import com.ibm.iis.isf.agent.config.AgentHandler;
import com.ibm.iis.isf.agent.config.HandlerType;
import com.ibm.iis.isf.agent.ra.Connection;
import com.ibm.iis.isf.agent.ra.ConnectionBusyException;
import com.ibm.iis.isf.agent.ra.ConnectionClosedException;
import com.ibm.iis.isf.agent.ra.NoRequestException;
import com.ibm.iis.isf.agent.ra.Response;

import java.rmi.RemoteException;
import java.util.Properties;

public class ConnectionImpl implements Connection {
	
	/**
	 * The pooled connection stays referenced after close, so closure is tracked separately in
	 * valid.
	 */
	private final ManagedConnectionImpl mc;
	private ConnectionFactoryImpl cfi;
	private boolean valid;
	/**
	 * Captured once when the handle is created, from whether a security session was current, and
	 * passed along on every managed-connection call.
	 */
	private final boolean hasUserSession;
	private AgentHandler currAgentHandler;
	/**
	 * Zero means no outstanding request. sendRequest refuses while it is positive, and getResponse
	 * refuses while it is zero.
	 */
	private long currRequestId;
	private RouterInfo currRouterInfo;
	
	public ConnectionImpl(ManagedConnectionImpl mc, boolean hasUserSession, ConnectionFactoryImpl cfi) {
		this.mc = mc;
		this.hasUserSession = hasUserSession;
		this.valid = true;
		this.cfi = cfi;
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.agent.ra.Connection#close()
	 */
	public void close() throws RemoteException {
		// A second close does nothing, so the managed connection is returned to the pool only
		// once.
		if (valid) {
			valid = false;
			currRequestId = 0;
			currAgentHandler = null;
			currRouterInfo = null;
			// The factory reference is dropped after the return, which also keeps a repeated close
			// from reaching it.
			if (cfi != null) {
			    cfi.close(this);
			}
			cfi = null;
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.agent.ra.Connection#sendRequest(java.lang.String, java.lang.Object)
	 */
	public void sendRequest(String routerId, Object data) throws RemoteException {
		if (!valid) {
			throw new ConnectionClosedException();
		}
		// A request whose response has more parts still to read keeps the handle busy until
		// getResponse sees the last part.
		if (currRequestId > 0) {
			throw new ConnectionBusyException();
		}
		// The managed connection stores the router, handler and request id on this object before
		// sending.
		mc.sendRequest(this, routerId, data, hasUserSession);
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.agent.ra.Connection#sendRequest(java.lang.String, java.lang.String, java.lang.Object)
	 */
	public void sendRequest(String agentId, String routerId, Object data) throws RemoteException {
		if (!valid) {
			throw new ConnectionClosedException();
		}
		if (currRequestId > 0) {
			throw new ConnectionBusyException();
		}
		mc.sendRequest(this, agentId, routerId, data, hasUserSession);
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.agent.ra.Connection#getResponse(int, boolean)
	 */
	public Response getResponse(int timeout, boolean waitForAll) throws Exception {
		if (!valid) {
			throw new ConnectionClosedException();
		}
		// Responses can only be read for a request started by sendRequest and not yet completed.
		if (currRequestId == 0) {
			throw new NoRequestException();
		}
		return mc.getResponse(this, timeout, waitForAll, hasUserSession);
	}

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.agent.ra.Connection#query(java.lang.String, java.lang.String, java.lang.Object)
     */
    public Object query(String agentId, String handlerTypeAgentId, Object queryData) throws RemoteException, QueryException {
        // Queries skip the busy check and leave the current request fields untouched.
        if (!valid) {
            throw new ConnectionClosedException();
        }
        return mc.query(agentId, handlerTypeAgentId, queryData, hasUserSession);
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.agent.ra.Connection#validateHandlerTypeProperties(java.lang.String, com.ibm.iis.isf.agent.config.HandlerType, java.util.Properties)
     */
    public void validateHandlerTypeProperties(String agentId, HandlerType handlerType, Properties props) throws RemoteException, QueryException {
        if (!valid) {
            throw new ConnectionClosedException();
        }
        mc.validateHandlerTypeProperties(agentId, handlerType, props, hasUserSession);
    }
    
	/**
	 * These package-private accessors let ManagedConnectionImpl record and clear the in-flight
	 * request.
	 */
	long getCurrRequestId() {
		return currRequestId;
	}

	void setCurrRequestId(long requestId) {
		this.currRequestId = requestId;
	}

	AgentHandler getCurrAgentHandler() {
		return this.currAgentHandler;
	}

	void setCurrAgentHandler(AgentHandler agentHandler) {
		this.currAgentHandler = agentHandler;
	}


	void setCurrRouterInfo(RouterInfo routerInfo) {
		this.currRouterInfo = routerInfo;
		
	}

	RouterInfo getCurrRouterInfo() {
		return currRouterInfo;
	}
	
	/**
	 * Used by the factory's close to hand the underlying connection back to the pool.
	 */
	ManagedConnectionImpl getManagedConnection() {
	    return mc;
	}
}
