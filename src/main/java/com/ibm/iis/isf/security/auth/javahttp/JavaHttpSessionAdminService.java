package com.ibm.iis.isf.security.auth.javahttp;

/**
 *      This is an implementation of SessionAdminService on the client side.
 */

public class JavaHttpSessionAdminService extends com.ibm.iis.isf.binding.javahttp.runtime.JavaHttpServiceCreator implements com.ibm.iis.isf.security.auth.SessionAdminService {

    /** The context root of the protocol, which is used as the prefix of the URL 
     *  for the Http connection. */
    public static final String CONTEXT_ROOT = "/ibm/iis/isf/javahttp"; //$NON-NLS-1$

    /**
     *      This operation returns the context root of the protocol, which is used
     *      to build the URL for the Http connection.
     */
    public String getContextRoot() {
        // This value is identical to the one in JavaHttpSessionService, so both clients build
        // their URLs under the same prefix.
        return CONTEXT_ROOT;
    }

    /**
     *      This operation deletes the active session with the provided session identifier
     *      owned by this user. A session identifier is a unique identifying string
     *      for a user session. The provided _sessionId must be obtained from the appropriate
     *      attributes returned by calls to getSessionById, getSessionByIds, getAllSessions,
     *      getAllSystemSessions, etc. Throws SessionNotFoundException if the session with
     *      the provided session identifier is not found for this user.
     * @param _sessionId        contains the sessionId to be deleted.
     * @return      no explicit value is returned.
     * @exception   com.ibm.iis.isf.security.SessionExpiredException can be thrown by the business logic.
     * @exception   java.rmi.RemoteException can be thrown by the underlying protocol.
     */
    public void deleteSession(String _sessionId)
                             throws com.ibm.iis.isf.security.SessionExpiredException, 
                             java.rmi.RemoteException {
        try {
            // The path names the interface and operation, then each parameter's simple type name
            // after a dot, so it must change with the signature. The third argument is true for
            // every operation here that returns nothing and false for every one that returns a
            // value.
            callOperation("/checked/com.ibm.iis.isf.security.auth.SessionAdminService/deleteSession.String", new Object[]{getWrapper(_sessionId)}, true); //$NON-NLS-1$
            return;
        } catch( com.ibm.iis.isf.security.SessionExpiredException _e ) {
            // This is rethrown unchanged so callers can tell an expired session apart from a
            // transport failure. Without this clause it would fall into the Throwable branch and
            // arrive wrapped in a RemoteException.
            throw _e;
        } catch( java.rmi.RemoteException _e ) {
            // A RemoteException is passed on as is. Catching it here keeps it from being wrapped a
            // second time by the Throwable branch below.
            throw _e;
        } catch( Throwable _e ) {
            // translate other unexpected exceptions
            throw new java.rmi.RemoteException(_e.getMessage(), _e);
        }
    }

    /**
     *      This operation deletes the active sessions with the provided session identifiers
     *      owned by this user. A session identifier is a unique identifying string
     *      for a user session. The provided _sessionIds must be obtained from the appropriate
     *      attributes returned by calls to getSessionById, getSessionByIds, getAllSessions,
     *      getAllSystemSessions, etc. Throws SessionNotFoundException if the session with
     *      the provided session identifier is not found for this user.
     * @param _sessionIds       java.lang.String[]: contains the array of sessionIds.
     * @return           no explicit value is returned.
     *
     */
    public void deleteSessions(String[] _sessionIds)
                              throws java.rmi.RemoteException {
        try {
            // "%5B%5D" is the percent-encoded form of "[]", so this path ends in the type
            // String[]. It has to stay encoded because the path is part of a URL.
            callOperation("/checked/com.ibm.iis.isf.security.auth.SessionAdminService/deleteSessions.String%5B%5D", new Object[]{getWrapper(_sessionIds)}, true); //$NON-NLS-1$
            return;
        } catch( java.rmi.RemoteException _e ) {
            // SessionExpiredException is not declared for this operation, so if it reaches the
            // client it is caught by Throwable and turned into a RemoteException.
            throw _e;
        } catch( Throwable _e ) {
            // translate other unexpected exceptions
            throw new java.rmi.RemoteException(_e.getMessage(), _e);
        }
    }

    /**
     *      This operation deletes all active sessions owned by this user.
     */
    public void deleteAllSessions()
                           throws java.rmi.RemoteException {
        try {
            // A null argument array is passed because the operation takes no parameters. The path
            // therefore carries no type suffix.
            callOperation("/checked/com.ibm.iis.isf.security.auth.SessionAdminService/deleteAllSessions", null, true); //$NON-NLS-1$
            return;
        } catch( java.rmi.RemoteException _e ) {
            throw _e;
        } catch( Throwable _e ) {
            // translate other unexpected exceptions
            throw new java.rmi.RemoteException(_e.getMessage(), _e);
        }
    }

    /**
     *      This operation deletes all active sessions regardless of what user owns them.
     *      WARNING: This operation is analogous to logging off all active sessions and should
     *      be used with caution. This operation will require a predefined System privilege.
     */
    public void deleteAllSystemSessions()
                                 throws java.rmi.RemoteException {
        try {
            // Only the path differs from deleteAllSessions. Any privilege check for deleting every
            // user's sessions is not made on this client side.
            callOperation("/checked/com.ibm.iis.isf.security.auth.SessionAdminService/deleteAllSystemSessions", null, true); //$NON-NLS-1$
            return;
        } catch( java.rmi.RemoteException _e ) {
            throw _e;
        } catch( Throwable _e ) {
            // translate other unexpected exceptions
            throw new java.rmi.RemoteException(_e.getMessage(), _e);
        }
    }

    /**
     *      This operation returns the session with the provided session identifier
     *      owned by this user. The provided _sessionId must be obtained from the appropriate
     *      attributes returned by calls to getSessionById, getSessionByIds, getAllSessions,
     *      getAllSystemSessions, etc. Throws SessionNotFoundException if the session with
     *      the provided session identifier is not found for this user.
     * @param _sessionId        contains the sessionId to be used for finding the session.
     * @return           the session with the provided session identifier owned by this user.
     *
     * @exception   com.ibm.iis.isf.security.SessionExpiredException can be thrown by the business logic.
     * @exception   java.rmi.RemoteException can be thrown by the underlying protocol.
     */
    public com.ibm.iis.isf.security.Session getSessionById(String _sessionId)
                                                          throws com.ibm.iis.isf.security.SessionExpiredException, 
                                                          java.rmi.RemoteException {
    Object ret = null;
        try {
            // The third argument is false because this operation returns a value. The result comes
            // back as an Object and is cast to the declared return type.
            ret = callOperation("/checked/com.ibm.iis.isf.security.auth.SessionAdminService/getSessionById.String", new Object[]{getWrapper(_sessionId)}, false); //$NON-NLS-1$
            // The cast runs inside the try block. If the reply is of the wrong type, the
            // ClassCastException is caught by the Throwable branch and reported as a
            // RemoteException. A null reply is returned as null.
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
     *      This operation returns all of the sessions with the provided session identifiers
     *      owned by this user. A session identifier is a unique identifying string
     *      for a user session. The provided _sessionIds must be obtained from the appropriate
     *      attributes returned by calls to getSessionById, getSessionByIds, getAllSessions,
     *      getAllSystemSessions, etc. Throws SessionNotFoundException if any session
     *      with the provided session identifiers are not found for this user.
     * @param _sessionIds       java.lang.String[]: contains the array of sessionIds to be used for finding the sessions.
     * @return          Session[]: the sessions with the provided session identifiers owned by this user.
     *
     */
    public com.ibm.iis.isf.security.Session[] getSessionByIds(String[] _sessionIds)
                                                             throws java.rmi.RemoteException {
    Object ret = null;
        try {
            // The array is wrapped as a single element of the argument array, not spread across
            // several elements, to match the single String[] in the path.
            ret = callOperation("/checked/com.ibm.iis.isf.security.auth.SessionAdminService/getSessionByIds.String%5B%5D", new Object[]{getWrapper(_sessionIds)}, false); //$NON-NLS-1$
            // The reply must be a Session[] array itself. An Object[] holding Session elements
            // would fail this cast and surface as a RemoteException.
            return (com.ibm.iis.isf.security.Session[])ret;
        } catch( java.rmi.RemoteException _e ) {
            throw _e;
        } catch( Throwable _e ) {
            // translate other unexpected exceptions
            throw new java.rmi.RemoteException(_e.getMessage(), _e);
        }
    }

    /**
     *      This operation returns all active sessions owned by this user.
     */
    public com.ibm.iis.isf.security.Session[] getAllSessions()
                                                       throws java.rmi.RemoteException {
    Object ret = null;
        try {
            ret = callOperation("/checked/com.ibm.iis.isf.security.auth.SessionAdminService/getAllSessions", null, false); //$NON-NLS-1$
            // A null reply passes through this cast unchanged, so callers should be ready for null
            // as well as an empty array.
            return (com.ibm.iis.isf.security.Session[])ret;
        } catch( java.rmi.RemoteException _e ) {
            throw _e;
        } catch( Throwable _e ) {
            // translate other unexpected exceptions
            throw new java.rmi.RemoteException(_e.getMessage(), _e);
        }
    }

    /**
     *      This operation returns all active sessions regardless of what users own them.
     *      WARNING: This operation enables application Servers to obtain information about
     *      ALL active sessions regardless of user privileges. This operation should be used with caution.
     *      This operation will require a predefined System role.
     */
    public com.ibm.iis.isf.security.Session[] getAllSystemSessions()
                                                             throws java.rmi.RemoteException {
    Object ret = null;
        try {
            // Like deleteAllSystemSessions, this differs from its per-user counterpart only in the
            // path.
            ret = callOperation("/checked/com.ibm.iis.isf.security.auth.SessionAdminService/getAllSystemSessions", null, false); //$NON-NLS-1$
            return (com.ibm.iis.isf.security.Session[])ret;
        } catch( java.rmi.RemoteException _e ) {
            throw _e;
        } catch( Throwable _e ) {
            // translate other unexpected exceptions
            throw new java.rmi.RemoteException(_e.getMessage(), _e);
        }
    }

    /**
     *      This operation returns the number of active sessions owned by this user.
     */
    public int getSessionCount()
                        throws java.rmi.RemoteException {
    Object ret = null;
        try {
            ret = callOperation("/checked/com.ibm.iis.isf.security.auth.SessionAdminService/getSessionCount", null, false); //$NON-NLS-1$
            // Unboxing a null reply throws a NullPointerException, and a reply of any other type
            // throws a ClassCastException. The Throwable branch turns either one into a
            // RemoteException, so this method never returns a default of zero.
            return ((Integer)ret).intValue();
        } catch( java.rmi.RemoteException _e ) {
            throw _e;
        } catch( Throwable _e ) {
            // translate other unexpected exceptions
            throw new java.rmi.RemoteException(_e.getMessage(), _e);
        }
    }

    /**
     *      This operation returns the number of active sessions across all users.
     */
    public int getSystemSessionCount()
                              throws java.rmi.RemoteException {
    Object ret = null;
        try {
            ret = callOperation("/checked/com.ibm.iis.isf.security.auth.SessionAdminService/getSystemSessionCount", null, false); //$NON-NLS-1$
            // This has the same unboxing rule as getSessionCount. A missing count is reported as a
            // RemoteException, never as 0.
            return ((Integer)ret).intValue();
        } catch( java.rmi.RemoteException _e ) {
            throw _e;
        } catch( Throwable _e ) {
            // translate other unexpected exceptions
            throw new java.rmi.RemoteException(_e.getMessage(), _e);
        }
    }

    /**
     *      If the session associated with the given session identifier has been touched, then this call 
     *      will reset the idle time of the session to zero. In all cases, the call to this operation extends 
     *      the lifetime of the session, if applicable. Throws SessionNotFoundException if the session with
     *      the provided session identifier is not found for this user.
     * @param _sessionId        contains the sessionId to be used for touching the session.
     * @return      no explicit value is returned.
     *
     * @exception   com.ibm.iis.isf.security.SessionExpiredException can be thrown by the business logic.
     * @exception   java.rmi.RemoteException can be thrown by the underlying protocol.
     */
    public void touchSession(String _sessionId)
                            throws com.ibm.iis.isf.security.SessionExpiredException, 
                            java.rmi.RemoteException {
        try {
            // The third argument is true here, as for the delete operations, because touching
            // returns nothing.
            callOperation("/checked/com.ibm.iis.isf.security.auth.SessionAdminService/touchSession.String", new Object[]{getWrapper(_sessionId)}, true); //$NON-NLS-1$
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

    public void touchSessions(String[] _sessionIds) throws java.rmi.RemoteException {
        try {
            callOperation("/checked/com.ibm.iis.isf.security.auth.SessionAdminService/touchSessions.String%5B%5D", new Object[]{getWrapper(_sessionIds)}, true); //$NON-NLS-1$
        } catch( java.rmi.RemoteException _e ) {
            throw _e;
        } catch( Throwable _e ) {
            throw new java.rmi.RemoteException(_e.getMessage(), _e);
        }
    }

    public void touchAllSessions() throws java.rmi.RemoteException {
        try {
            callOperation("/checked/com.ibm.iis.isf.security.auth.SessionAdminService/touchAllSessions", null, true); //$NON-NLS-1$
        } catch( java.rmi.RemoteException _e ) {
            throw _e;
        } catch( Throwable _e ) {
            throw new java.rmi.RemoteException(_e.getMessage(), _e);
        }
    }

    /**
     *      This operation returns the default session configuration settings for
     *      any session that is created.
     */
    public com.ibm.iis.isf.util.security.SessionConfiguration getSessionConfiguration()
                                                                               throws java.rmi.RemoteException {
    Object ret = null;
        try {
            ret = callOperation("/checked/com.ibm.iis.isf.security.auth.SessionAdminService/getSessionConfiguration", null, false); //$NON-NLS-1$
            return (com.ibm.iis.isf.util.security.SessionConfiguration)ret;
        } catch( java.rmi.RemoteException _e ) {
            throw _e;
        } catch( Throwable _e ) {
            // translate other unexpected exceptions
            throw new java.rmi.RemoteException(_e.getMessage(), _e);
        }
    }

    /**
     *      This operation sets the default session configuration settings for
     *      any session that is created after this call is made. Depending on the parameter
     *      values, it could lead to reduced performance and memory consumption.
     *      Setting maxConnectionTimeout to Long.MAX_VALUE could effectively result
     *      in no active time out for the session. Setting maxDuration to Long.MAX_VALUE
     *      may result in no termination of the session. Setting the maxIdleTime to 
     *      Long.MAX_VALUE may result in no idle time timeout for the session. 
     * @param _sessionConfiguration    contains the object of the session configuration.
     * @return              no explicit value is returned.
     *
     */
    public void setSessionConfiguration(com.ibm.iis.isf.util.security.SessionConfiguration _sessionConfiguration)
                                       throws java.rmi.RemoteException {
        try {
            // The configuration object is passed through getWrapper like every other argument. The
            // path suffix is its simple class name, SessionConfiguration.
            callOperation("/checked/com.ibm.iis.isf.security.auth.SessionAdminService/setSessionConfiguration.SessionConfiguration", new Object[]{getWrapper(_sessionConfiguration)}, true); //$NON-NLS-1$
            return;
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
     * @param _sessionId        contains the sessionId to be used for getting the session cache size.
     * @return           the number of cached objects of the session.
     *
     */
    public int getSessionCacheSize(String _sessionId)
                                  throws com.ibm.iis.isf.security.SessionExpiredException, 
                                  java.rmi.RemoteException {
    Object ret = null;
        try {
            ret = callOperation("/checked/com.ibm.iis.isf.security.auth.SessionAdminService/getSessionCacheSize.String", new Object[]{getWrapper(_sessionId)}, false); //$NON-NLS-1$
            // This operation declares SessionExpiredException, so that case is rethrown below
            // ahead of the generic wrapping. A null or non-Integer reply becomes a
            // RemoteException.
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
