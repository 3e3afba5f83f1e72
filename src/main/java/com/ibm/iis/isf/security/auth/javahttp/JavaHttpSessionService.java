package com.ibm.iis.isf.security.auth.javahttp;

/**
 *      This is an implementation of SessionService on the client side.
 */

public class JavaHttpSessionService extends com.ibm.iis.isf.binding.javahttp.runtime.JavaHttpServiceCreator implements com.ibm.iis.isf.security.auth.SessionService {

    /** The context root of the protocol, which is used as the prefix of the URL 
     *  for the Http connection. */
    public static final String CONTEXT_ROOT = "/ibm/iis/isf/javahttp"; //$NON-NLS-1$

    /**
     *      This operation returns the context root of the protocol, which is used
     *      to build the URL for the Http connection.
     */
    public String getContextRoot() {
        // This must match the prefix used by JavaHttpSessionAdminService. Both classes declare the
        // same literal value.
        return CONTEXT_ROOT;
    }

    /**
     *      This operation returns the current active session for the connected user.
     *      For example, if the user had not yet logged off some new login attempts will result
     *      in them having more than one session open where they are able to make calls on  
     *      each of the different sessions.
     */
    public com.ibm.iis.isf.security.Session getSession()
                                                 throws com.ibm.iis.isf.security.SessionExpiredException, 
                                                 java.rmi.RemoteException {
    Object ret = null;
        try {
            // This operation takes no session identifier, so the path has no type suffix and the
            // argument array is null. Which session is returned is decided away from this client.
            ret = callOperation("/checked/com.ibm.iis.isf.security.auth.SessionService/getSession", null, false); //$NON-NLS-1$
            return (com.ibm.iis.isf.security.Session)ret;
        } catch( com.ibm.iis.isf.security.SessionExpiredException _e ) {
            throw _e;
        } catch( java.rmi.RemoteException _e ) {
            throw _e;
        } catch( Throwable _e ) {
            // translate other unexpected exceptions
            throw new java.rmi.RemoteException(_e.getMessage(), _e);
        }
    }

    /**
     *      This operation allows the caller to store an object within the session 
     *      cache. The data is associated with a key. Any previous data associated 
     *      with this key is returned and discarded from the cache.
     * @param _key        contains the key to be stored in the session cache.
     * @param _value        contains the value to be stored in the session cache.
     * @return             the old data associated with this key, or null otherwise.
     *
     * @exception   com.ibm.iis.isf.security.SessionExpiredException can be thrown by the business logic.
     * @exception   java.rmi.RemoteException can be thrown by the underlying protocol.
     */
    public java.io.Serializable putCachedObject(java.io.Serializable _key, 
                                    java.io.Serializable _value)
                                                 throws com.ibm.iis.isf.security.SessionExpiredException, 
                                                 java.rmi.RemoteException {
    Object ret = null;
        try {
            // The key and the value are each wrapped separately and kept in parameter order. That
            // order must match the two Serializable entries in the path.
            ret = callOperation("/checked/com.ibm.iis.isf.security.auth.SessionService/putCachedObject.Serializable.Serializable", new Object[]{getWrapper(_key), getWrapper(_value)}, false); //$NON-NLS-1$
            // A null reply is valid and means no earlier value was stored under the key, so it is
            // returned as is.
            return (java.io.Serializable)ret;
        } catch( com.ibm.iis.isf.security.SessionExpiredException _e ) {
            throw _e;
        } catch( java.rmi.RemoteException _e ) {
            throw _e;
        } catch( Throwable _e ) {
            // translate other unexpected exceptions
            throw new java.rmi.RemoteException(_e.getMessage(), _e);
        }
    }

    /**
     *      This operation retrieves an object that the caller previously stored 
     *      in the session cache. The data is associated with a key. If no data exist for this 
     *      key then a null value is returned.
     * @param _key        contains the key of the object to be retrieved for the session cache.
     * @return           an explicit value is returned from the operation or a null value if no data exist for the given key.
     *
     */
    public java.io.Serializable getCachedObject(java.io.Serializable _key)
                                                 throws com.ibm.iis.isf.security.SessionExpiredException, 
                                                 java.rmi.RemoteException {
    Object ret = null;
        try {
            // A null reply means no data exist for the key. The caller cannot tell this apart from
            // a stored null value.
            ret = callOperation("/checked/com.ibm.iis.isf.security.auth.SessionService/getCachedObject.Serializable", new Object[]{getWrapper(_key)}, false); //$NON-NLS-1$
            return (java.io.Serializable)ret;
        } catch( com.ibm.iis.isf.security.SessionExpiredException _e ) {
            throw _e;
        } catch( java.rmi.RemoteException _e ) {
            throw _e;
        } catch( Throwable _e ) {
            // translate other unexpected exceptions
            throw new java.rmi.RemoteException(_e.getMessage(), _e);
        }
    }

    /**
     *      This operation allows the caller to store many objects within the session 
     *      cache. The data is associated with its key. Any previous data associated 
     *      with the objects keys are returned and discarded from the cache. Storing a 
     *      Serializable object as its value would lead the CachedObject.PUT status to 
     *      have been set. A non-existing object before storing would lead a CachedObject.
     *      ADDED status to be set. Failure to store an object will lead a CachedObject. 
     *      FAILED status to be set.
     * @param _cachedObjects      CachedObject[]: contains the array of objects to be stored in the session cache.
     * @return           CachedObject[]: contains status values indicating how each object was handled by the cache.
     *
     */
    public com.ibm.iis.isf.util.security.CachedObject[] putCachedObjects(com.ibm.iis.isf.util.security.CachedObject[] _cachedObjects)
                                                                         throws com.ibm.iis.isf.security.SessionExpiredException, 
                                                                         java.rmi.RemoteException {
    Object ret = null;
        try {
            // The whole CachedObject[] array travels as one argument. The reply is a separate
            // array carrying each object's status, not the array that was passed in.
            ret = callOperation("/checked/com.ibm.iis.isf.security.auth.SessionService/putCachedObjects.CachedObject%5B%5D", new Object[]{getWrapper(_cachedObjects)}, false); //$NON-NLS-1$
            // The reply must be a CachedObject[] array itself. Any other type is reported as a
            // RemoteException through the Throwable branch.
            return (com.ibm.iis.isf.util.security.CachedObject[])ret;
        } catch( com.ibm.iis.isf.security.SessionExpiredException _e ) {
            throw _e;
        } catch( java.rmi.RemoteException _e ) {
            throw _e;
        } catch( Throwable _e ) {
            // translate other unexpected exceptions
            throw new java.rmi.RemoteException(_e.getMessage(), _e);
        }
    }

    /**
     *      This operation retrieves many objects that the caller previously stored in the 
     *      session cache according to their keys. Each key is associated with its cached 
     *      object. If there is no cached object with a particular key the state will then be set 
     *      to CachedObject.NOT_EXIST. The caller will then get an array of cached objects. 
     *      Each of those cached objects will have its modification state set to either 
     *      CachedObject.TOUCHED if their cached objects exist or CachedObject.NOT_EXIST if they 
     *      don't exist.
     * @param _keys       java.io.Serializable[]: contains the array of objects to be retrieved from the session cache.
     * @return         CachedObject[]: the cached objects for the given keys.
     *
     */
    public com.ibm.iis.isf.util.security.CachedObject[] getCachedObjects(java.io.Serializable[] _keys)
                                                                         throws com.ibm.iis.isf.security.SessionExpiredException, 
                                                                         java.rmi.RemoteException {
    Object ret = null;
        try {
            // The keys array is sent as one wrapped argument. "%5B%5D" is the percent-encoded "[]"
            // of the Serializable[] parameter type.
            ret = callOperation("/checked/com.ibm.iis.isf.security.auth.SessionService/getCachedObjects.Serializable%5B%5D", new Object[]{getWrapper(_keys)}, false); //$NON-NLS-1$
            return (com.ibm.iis.isf.util.security.CachedObject[])ret;
        } catch( com.ibm.iis.isf.security.SessionExpiredException _e ) {
            throw _e;
        } catch( java.rmi.RemoteException _e ) {
            throw _e;
        } catch( Throwable _e ) {
            // translate other unexpected exceptions
            throw new java.rmi.RemoteException(_e.getMessage(), _e);
        }
    }

    /**
     *      If the current session has been touched, then this call 
     *      will reset the idle time of the session to zero. In all cases, the call to this operation extends 
     *      the lifetime of the session, if applicable.
     */
    public void touchSession()
                      throws com.ibm.iis.isf.security.SessionExpiredException, 
                      java.rmi.RemoteException {
        try {
            // The third argument is true, as for every operation in this class that returns
            // nothing.
            callOperation("/checked/com.ibm.iis.isf.security.auth.SessionService/touchSession", null, true); //$NON-NLS-1$
            return;
        } catch( com.ibm.iis.isf.security.SessionExpiredException _e ) {
            throw _e;
        } catch( java.rmi.RemoteException _e ) {
            throw _e;
        } catch( Throwable _e ) {
            // translate other unexpected exceptions
            throw new java.rmi.RemoteException(_e.getMessage(), _e);
        }
    }

    /**
     *      This is a lightweight operation that can be performed remotely to verify 
     *      the validity of the authentication created by the session.
     */
    public boolean isSessionValid()
                           throws java.rmi.RemoteException {
    Object ret = null;
        try {
            // This operation does not declare SessionExpiredException. An invalid session can
            // still arrive either as a false result or as a RemoteException.
            ret = callOperation("/checked/com.ibm.iis.isf.security.auth.SessionService/isSessionValid", null, false); //$NON-NLS-1$
            // A null or non-Boolean reply is caught by the Throwable branch and becomes a
            // RemoteException, so a missing answer is never read as false.
            return ((Boolean)ret).booleanValue();
        } catch( java.rmi.RemoteException _e ) {
            throw _e;
        } catch( Throwable _e ) {
            // translate other unexpected exceptions
            throw new java.rmi.RemoteException(_e.getMessage(), _e);
        }
    }

    /**
     *      This operation deletes the active session for the current user.
     */
    public void deleteSession()
                       throws com.ibm.iis.isf.security.SessionExpiredException, 
                       java.rmi.RemoteException {
        try {
            // This no-argument overload uses a path without a suffix. Its String overload below is
            // told apart by the ".String" suffix.
            callOperation("/checked/com.ibm.iis.isf.security.auth.SessionService/deleteSession", null, true); //$NON-NLS-1$
            return;
        } catch( com.ibm.iis.isf.security.SessionExpiredException _e ) {
            throw _e;
        } catch( java.rmi.RemoteException _e ) {
            throw _e;
        } catch( Throwable _e ) {
            // translate other unexpected exceptions
            throw new java.rmi.RemoteException(_e.getMessage(), _e);
        }
    }

    /**
     *      This operation deletes another users' active session. A session
     *      identifier is a unique identifying string for a user session. The provided 
     *      _sessionId must be obtained from the appropriate attributes returned by calls
     *      to getSessionById, getSessionByIds, getAllSessions, getAllSystemSessions, etc. 
     *      This operation will require a predefined System privilege.
     * @param _sessionId       contains the sessionId that corresponds to the session to be deleted.
     * @return              no explicit value is returned.
     *
     * @exception   java.rmi.AccessException can be thrown by the business logic.
     * @exception   com.ibm.iis.isf.security.SessionExpiredException can be thrown by the business logic.
     * @exception   java.rmi.RemoteException can be thrown by the underlying protocol.
     */
    public void deleteSession(String _sessionId)
                             throws com.ibm.iis.isf.security.SessionExpiredException, 
                             java.rmi.AccessException, 
                             java.rmi.RemoteException {
        try {
            // The ".String" suffix is what keeps this call from reaching the no-argument
            // deleteSession operation.
            callOperation("/checked/com.ibm.iis.isf.security.auth.SessionService/deleteSession.String", new Object[]{getWrapper(_sessionId)}, true); //$NON-NLS-1$
            return;
        } catch( com.ibm.iis.isf.security.SessionExpiredException _e ) {
            throw _e;
        } catch( java.rmi.AccessException _e ) {
            // java.rmi.AccessException is a subclass of RemoteException, so this clause must stay
            // ahead of the RemoteException clause. Otherwise the compiler rejects it as
            // unreachable. Keeping it separate makes the intent clear, though the generic clause
            // would also pass it through unchanged.
            throw _e;
        } catch( java.rmi.RemoteException _e ) {
            throw _e;
        } catch( Throwable _e ) {
            // translate other unexpected exceptions
            throw new java.rmi.RemoteException(_e.getMessage(), _e);
        }
    }

    /**
     *      This operation returns the global default session configuration values for the server.
     */
    public com.ibm.iis.isf.util.security.SessionConfiguration getSessionConfiguration()
                                                                                throws java.rmi.RemoteException {
    Object ret = null;
        try {
            // The path names SessionService, not SessionAdminService, so this call is a different
            // remote operation from the admin getSessionConfiguration even though the return type
            // is the same.
            ret = callOperation("/checked/com.ibm.iis.isf.security.auth.SessionService/getSessionConfiguration", null, false); //$NON-NLS-1$
            return (com.ibm.iis.isf.util.security.SessionConfiguration)ret;
        } catch( java.rmi.RemoteException _e ) {
            throw _e;
        } catch( Throwable _e ) {
            // translate other unexpected exceptions
            throw new java.rmi.RemoteException(_e.getMessage(), _e);
        }
    }

    /**
     *      This operation returns the number of session cached objects that are maintained
     *      for this session.
     */
    public int getCurrentSessionCacheSize()
                                   throws com.ibm.iis.isf.security.SessionExpiredException, 
                                   java.rmi.RemoteException {
    Object ret = null;
        try {
            ret = callOperation("/checked/com.ibm.iis.isf.security.auth.SessionService/getCurrentSessionCacheSize", null, false); //$NON-NLS-1$
            // As with the other counts, a null or non-Integer reply becomes a RemoteException
            // instead of a zero.
            return ((Integer)ret).intValue();
        } catch( com.ibm.iis.isf.security.SessionExpiredException _e ) {
            throw _e;
        } catch( java.rmi.RemoteException _e ) {
            throw _e;
        } catch( Throwable _e ) {
            // translate other unexpected exceptions
            throw new java.rmi.RemoteException(_e.getMessage(), _e);
        }
    }

}
