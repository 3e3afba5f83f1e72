/*
 * Builds, looks up, refreshes and deletes user and system sessions, backed by one session manager
 * created in the constructor. Server sessions are built from an HTTP request, the signed-in
 * principal and directory lookups, and client sessions from the caller's values, and neither is
 * stored until addSession hands it to the manager. Lookups read stored session objects back from
 * the manager and wrap each one in a new SessionImpl, so a caller's copy does not change when the
 * stored one does. Library expiry and limit exceptions are turned into this package's own
 * exceptions. Adding and deleting sessions notifies the registered listeners, in the order they
 * were added.
 */
package com.ibm.iis.isf.security.impl;

import com.melreza.asb.util.security.ClientId;
import com.melreza.asb.util.security.ClientType;
import com.melreza.asb.util.security.Crypto;
import com.melreza.asb.util.security.ServerSecurityHelper;
import com.melreza.asb.util.security.SessionAlreadyExistException;
import com.melreza.asb.util.security.SessionConfiguration;
import com.melreza.asb.util.security.SessionId;
import com.melreza.asb.util.security.SessionInfo;
import com.melreza.asb.util.security.SessionManager;
import com.melreza.asb.util.security.SessionManagerFactory;
import com.melreza.asb.util.security.SessionObject;
import com.melreza.asb.util.security.impl.Utilities;
import com.melreza.asb.util.security.resources.Strings;
import com.melreza.asb.util.service.Language;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.InvalidSessionException;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionLimitExceededException;
import com.ibm.is.isf.j2ee.security.J2EEDirectoryException;
import com.ibm.is.isf.j2ee.security.J2EEPrincipal;
import com.ibm.is.isf.j2ee.security.UserNotFoundException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

public class SessionFactoryImpl extends SessionFactory {

	private static final Logger logger = Logger.getLogger(SessionFactoryImpl.class.getName());

    /**
     * Stores every session this factory registers; all lookups, touches, deletes and counts go
     * through it.
     */
    private final SessionManager sessionManager;

    /**
     * The linked set keeps listeners in the order they were added, so they are notified in that
     * order, and a listener added twice is held and notified once.
     */
    private Set<SessionListener> sessionListeners = Collections.synchronizedSet(new LinkedHashSet<SessionListener>());
    
    /**
     * Built once in the constructor and returned as is by getSystemSessionConfiguration;
     * setSessionConfiguration does not change it.
     */
    private SessionConfiguration systemSessionConfiguration;
    private SessionConfiguration trustedSessionIdConfiguration;
	
	protected SessionFactoryImpl()
	{
        // Made first, so the manager exists before any other method runs.
        sessionManager = SessionManagerFactory.newInstance().newSessionManager(null);

    	// Each cache configuration is turned into a session configuration: one for system
    	// sessions, and one held for the package-private getTrustedTokenCacheConfiguration.
    	com.ibm.is.isf.j2ee.cache.CacheConfiguration config = Utilities.getSystemSessionCacheConfiguration();
    	systemSessionConfiguration = Utilities.getSessionConfiguration(config);
        
    	com.ibm.is.isf.j2ee.cache.CacheConfiguration cc = Utilities.getTrustedSessionIdCacheConfiguration();
    	trustedSessionIdConfiguration = Utilities.getSessionConfiguration(cc);
    	
	}
	
    /* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.impl.SessionFactory#createClientSession(java.lang.String, java.lang.String, boolean, boolean, java.lang.String, java.lang.String, com.ibm.iis.isf.security.ClientInfo)
	 */
    @Override
    public Session createClientSession(String userId, String userCredential, boolean isTrusted, boolean isSystem, String trustedId, 
											String serverUrl, ClientInfo clientInfo)
    	throws URISyntaxException
    {
        // The session is only built here; it is not in the manager until addSession is called with
        // it.
        return new SessionImpl(userId, userCredential, serverUrl, isTrusted, isSystem, trustedId, clientInfo);
    }
    
    /* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.impl.SessionFactory#createSession(java.lang.String)
	 */
    @Override
    public Session createSession(String token)
    {
    	// Builds a session from a token string without asking the manager about it;
    	// createServerSession uses this to read the system flag and id out of a token sent with
    	// the request.
    	return new SessionImpl(token);
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.impl.SessionFactory#createServerSession(javax.servlet.http.HttpServletRequest)
     */
    @Override
    public Session createServerSession(HttpServletRequest req) throws SessionLimitExceededException
    {
        // Fills a new session from the request and the principal; the caller must pass it to
        // addSession to store it and notify listeners.
        SessionImpl session = new SessionImpl();
        
        Principal principal = req.getUserPrincipal();
        J2EEPrincipal j2eePrincipal = null ;
        j2eePrincipal = com.ibm.is.isf.j2ee.J2EEFactory.getCurrentServer().getCurrentJ2EEPrincipal(principal);
        session.setUserId(j2eePrincipal.getName());
        // Each server session gets a new random UUID as its id, whatever id is carried by a token
        // sent with the request.
        session.setId(UUID.randomUUID().toString());
        
        // A request parameter wins over a header of the same name; the header is read only when
        // the parameter is absent.
        String authToken = req.getParameter(SecurityConfigImpl.getSessionTokenName());
        if(authToken == null)
        {
        	authToken = req.getHeader(SecurityConfigImpl.getSessionTokenName());
        }

        // With a token, the new session takes the token session's system flag, is marked trusted
        // and records the token session's id as its trusted id; without one it is neither system
        // nor trusted.
        if(authToken != null)
        {
            Session trustedSession = createSession(authToken);
            session.setSystem(trustedSession.isSystem());
            session.setTrusted(true);
            session.setTrustedId(trustedSession.getId());
        }
        else
        {
        	session.setSystem(false);
        	session.setTrusted(false);
        }

        // Client Session
        session.setClientType(getClientType(req));
        session.setClientHostName(req.getRemoteAddr());
        Locale clientLocale = req.getLocale() ;
        session.setClientLanguage(Language.getLanguageForLocale(clientLocale));
        session.setClientLocale(clientLocale);
        session.setClientTimeZone(getClientTimeZone(req));
        // Server Session
        session.setServerHostName(req.getServerName());
        session.setServerPort(req.getServerPort());
        // The scheme is compared without regard to case, so "HTTPS" also sets the SSL flag.
        session.setServerSsl("https".equalsIgnoreCase(req.getScheme()));
        session.setServerLanguage(Language.getLanguageForLocale(Locale.getDefault()));
        session.setServerLocale(Locale.getDefault());
        session.setServerTimeZone(TimeZone.getDefault());

        // User Session
        session.setUserDisplayName(j2eePrincipal.getName());
        session.setUserUniqueId(j2eePrincipal.getUniqueName());

        // Groups come from the directory by user name, and roles come from getUserRoles using the
        // unique name together with those groups.
        try
        {
            List<?> groups = com.ibm.is.isf.j2ee.J2EEFactory.getCurrentServer().getJ2EEDirectory().getGroupsForUser(j2eePrincipal.getName());
            String[] groupsIds = groups.toArray(new String[]{});
            session.setUserGroups(groupsIds);
            List<String> groupList = Arrays.asList(groupsIds);
            session.setUserRoles(getUserRoles(j2eePrincipal.getUniqueName(), groupList).toArray(new String[]{}));
        }
        catch (J2EEDirectoryException e)
        {
            logger.logp(Level.SEVERE, getClass().getName(), "createServerSession", e.getMessage());
            
            // On a directory failure the session still gets created, with empty groups and roles;
            // in maintenance mode such a non-system session is then always rejected below, since
            // its roles cannot hold "SuiteAdmin".
            session.setUserGroups(new String[]{});
            session.setUserRoles(new String[]{});
        }
        catch (UserNotFoundException e)
        {
			logger.logp(Level.SEVERE, getClass().getName(), "createServerSession", e.getMessage());

			session.setUserGroups(new String[]{});
            session.setUserRoles(new String[]{});
        }

        // To prevent non-system user log in maintenance mode
        if(this.sessionManager.getSessionConfiguration().getMaxSessions() < 0)
        {
        	// Servers are in Maintenance mode
        	if(session.isSystem() == false)
        	{
            	// A negative maximum session count means maintenance mode; then only system
            	// sessions or users holding the "SuiteAdmin" role get through, so a maximum of -1
            	// with roles {"Reader"} throws, while a maximum of 0 never reaches this check.
            	if(Arrays.asList(session.getUserRoles()).contains("SuiteAdmin") == false)
                {
                    if (logger.isLoggable(Level.FINER))
                    {
                        logger.logp(Level.FINER, getClass().getName(), "createServerSession", "System is in maintenance mode. Sending in-maintenance error");
                    }

                    // Thrown before the session is returned, so the caller never gets a session it
                    // could pass to addSession.
                    throw new SessionLimitExceededException();
                }
        	}
        }
        
        return session;
    }

    /**
     * Builds the session object from an id and user only; nothing is stored in the manager.
     */
    public Session createTrustedSession(String sessionId, String userId)
    {
    	return new SessionImpl(sessionId, userId);
    }
    
    /**
     * Overwrites the identity, user and server fields on the caller's object only, with nulls
     * taken as given; the manager's stored copy stays as it was. A null session is returned
     * unchanged, and any other Session type than SessionImpl throws ClassCastException at the
     * cast.
     */
    public Session updateClientSession(Session session, String sessionId, String userId, String uniqueUserId, String[] userGroups, String[] userRoles, String userDisplayName,
    									String trustedId, Language serverLanguage, Locale serverLocale, 
    									TimeZone serverTimeZone)
    {
    	if(session != null)
    	{
        	SessionImpl s = (SessionImpl)session;
        	s.setId(sessionId);
        	s.setTrustedId(trustedId);
        	s.setUserId(userId);
        	s.setUserUniqueId(uniqueUserId);
        	s.setUserGroups(userGroups);
        	s.setUserRoles(userRoles);
        	s.setUserDisplayName(userDisplayName);
        	s.setServerLanguage(serverLanguage);
        	s.setServerLocale(serverLocale);
        	s.setServerTimeZone(serverTimeZone);
    	}
    	
    	return session;
    }
    
    /**
     * Sets only the trusted id on the given object; a null session is returned as is.
     */
    public Session updateClientSession(Session session, String trustedId)
    {
    	if(session != null)
    	{
        	((SessionImpl)session).setTrustedId(trustedId);
    	}
    	
    	return session;
    }
    
    // Update Client Session info - Session Id and trusted Id remain same
    public Session updateServerSession(Session session, String userCredential, String clientHostName, String clientType,
    									Language clientLanguage, Locale clientLocale, TimeZone clientTimeZone)
    {
    	if(session != null)
    	{
        	SessionImpl s = (SessionImpl)session;
        	// A null credential keeps the one already held, while the client fields below are
        	// replaced even when the new value is null.
        	if(userCredential != null)
            {
            	s.setUserCredential(userCredential);
            }
        	s.setClientHostName(clientHostName);
        	s.setClientType(clientType);
        	s.setClientLanguage(clientLanguage);
        	s.setClientLocale(clientLocale);
        	s.setClientTimeZone(clientTimeZone);
    	}
    	
    	return session;
    }
    
    /**
     * Touches the local object and then the stored one, and returns a fresh copy read back from
     * the manager, so the result shows the stored last-update time. A null session is returned as
     * null.
     */
    private Session touchSession(Session session) throws SessionExpiredException
    {
    	if(session != null)
    	{
        	((SessionImpl)session).touch();
    		try
    		{
    			sessionManager.touchSession(new SessionId(session.getId()));
    			// Rereading replaces the argument, so changes made only on the passed-in object
    			// are not in the returned session.
    			session = getSession(session.getId());
    		}
	    	catch(com.melreza.asb.util.security.SessionExpiredException se)
			{
				throw new SessionExpiredException(session.getId());
			}
    	}
    	
    	return session;
    }
    
    @Override
    public void deleteSession(Session session) throws SessionExpiredException
    {
    	try
    	{
        	// Listeners are notified only after the manager deletes the session; if it has already
        	// expired, the exception is thrown and no listener hears of it.
        	sessionManager.deleteSession(new SessionId(session.getId()));
    	}
        catch(com.melreza.asb.util.security.SessionExpiredException se)
		{
			throw new SessionExpiredException(session.getId());
		}
    	
        // Send notifications to all session listeners
        Iterator<SessionListener> iter = sessionListeners.iterator();
        // Deletion through this method is reported as a logout, whereas deleteSessions and the
        // delete-all methods report sessionDeleted.
        while (iter.hasNext()) 
        {
        	SessionListener listener = iter.next();
            listener.sessionLogout(session);
        }
    }

    
    /**
     * Reads the client type from the request parameter, then the header, and falls back to
     * "UNKNOWN"; touchSession with a request looks for that marker to fill the value in later.
     */
    private String getClientType(HttpServletRequest req)
    {
        String clientType = req.getParameter(SecurityConfigImpl.getSessionClientTypeTokenName());
        
        if(clientType == null)
        {
            clientType = req.getHeader(SecurityConfigImpl.getSessionClientTypeTokenName());
        
            if(clientType == null)
            {
                clientType = "UNKNOWN";
            }
        }
        
        return clientType;
    }
    
    /**
     * Returns null when neither the parameter nor the header is present. Under standard Java
     * behaviour, TimeZone.getTimeZone gives GMT for an id it does not recognise, so any value sent
     * yields a zone.
     */
    private TimeZone getClientTimeZone(HttpServletRequest req)
    {
        String timezoneId = req.getParameter(SecurityConfigImpl.getSessionClientTimeZoneName());
        if (timezoneId == null) {
            timezoneId = req.getHeader(SecurityConfigImpl.getSessionClientTimeZoneName());
        }
        if (timezoneId != null)
        {
        	return TimeZone.getTimeZone(timezoneId);
        }
        
        return null;
    }
 
	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.impl.SessionFactory#touchSession(java.lang.String)
	 */
	@Override
	public Session touchSession(String sessionId) throws SessionExpiredException
    {
    	// An expired or unknown id throws from getSession before any touch is attempted.
    	Session session = getSession(sessionId);
    	
    	return touchSession(session);
    }

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.impl.SessionFactory#touchSessions(java.lang.String[])
	 */
	@Override
	public void touchSessions(String[] sessionIds) 
	{
    	// Ids that are null or expired are dropped first, and a session that expires between
    	// lookup and touch is skipped, so this method never throws SessionExpiredException.
    	Session[] sessions = getSessionByIds(sessionIds);
    	
        for(int i=0; i<sessions.length; i++)
        {
        	try 
        	{
				touchSession(sessions[i]);
			} 
        	catch (SessionExpiredException e) 
			{
				// Ignore
			}
        }
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.impl.SessionFactory#touchSession(javax.servlet.http.HttpServletRequest, java.lang.String)
	 */
	@Override
	public Session touchSession(HttpServletRequest req, String sessionId) throws SessionExpiredException
	{
		// Unlike the other touch methods, this one can also update the stored client type and time
		// zone from the request.
		Session session = getSession(sessionId);
		

		boolean bUpdated = false;
		
		// Touch the session only once it has been idle for about a tenth of its max idle time
		long gap = System.currentTimeMillis() - session.getLastUpdateDate();
		// Integer division drops the milliseconds, so 1999 ms of max idle time counts as 1 second.
		int maxIdleTimeInSecond = session.getMaxIdleTime() / 1000;
		// Seconds times 100 gives a tenth of the max idle time in milliseconds: with a max idle
		// time of 1,800,000 ms the threshold is 1800 * 100 = 180,000 ms, so a session updated two
		// minutes ago is not touched again.
		if(gap > maxIdleTimeInSecond * 100)
		{
            logger.logp(Level.FINER, getClass().getName(), "touchSession", "touchSession since it was touched at " + session.getLastUpdateDate() + ", gap=" + gap);
			session = touchSession(session);
		}
		else
		{
            logger.logp(Level.FINER, getClass().getName(), "touchSession", "touchSession is skipped since it was newly touched at " + session.getLastUpdateDate() + ", gap=" + gap);
		}
		
        // Fill in the client type and time zone from the request if the session lacks them
		if ("UNKNOWN".equals(session.getClientType()))
        {
            // Only a real type from the request replaces "UNKNOWN"; the stored value is never
            // overwritten once it is known.
            String clientType = getClientType(req);
			
			if (!"UNKNOWN".equals(clientType))
			{
	            logger.logp(Level.FINER, getClass().getName(), "touchSession", "touchSession will update ClientType to " + clientType + " from " + session.getClientType());

				((SessionImpl)session).setClientType(clientType);
				bUpdated = true;
			}
        }
        
        // A time zone already set on the session is kept, even when the request names a different
        // one.
        if (session.getClientTimeZone() == null)
        {
        	TimeZone tz = getClientTimeZone(req);
        	if (tz != null)
        	{
	            logger.logp(Level.FINER, getClass().getName(), "touchSession", "touchSession will update ClientTimeZone to " + tz + " from " + session.getClientTimeZone());
	
	        	((SessionImpl)session).setClientTimeZone(tz);
	        	bUpdated = true;
        	}
        }
        
        // The stored session is rewritten only when a field changed here, which keeps the usual
        // request to one read of the manager plus an optional touch.
        if(bUpdated)
        {
        	SessionId sId = new SessionId(session.getId());

        	try
        	{
	            logger.logp(Level.FINER, getClass().getName(), "touchSession", "touchSession since some of its attributes needs to be updated.");
						        	
	            // Get the SessionInfo and toss in the new field we set
	            // Now recreate the SessionImpl with the updated info
				SessionInfo info = this.sessionManager.getSessionById(sId).getSessionInfo();
	            // The session info is read fresh from the manager, and only these two fields are
	            // changed in it, so other stored values are written back as they are.
	            info.setClientType(ClientType.fromString(session.getClientType()));
	            info.setClientTimeZone(session.getClientTimeZone());
	            // The manager returns the updated stored object, and the session is rebuilt from
	            // it, so the caller sees what was saved.
	            SessionObject so = this.sessionManager.updateSessionInfo(sId, info);
	            session = new SessionImpl(so);
        	}
        	catch(com.melreza.asb.util.security.SessionExpiredException se)
			{
				throw new SessionExpiredException(session.getId());
			}
        }
        
		return session;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.impl.SessionFactory#createTrustedToken(java.lang.String)
	 */
	@Override
	public String createTrustedToken(String userId) throws SessionLimitExceededException
    {
		try
    	{
    		// Each token gets a new ClientId, and only the id string of the created session id is
    		// returned; the manager's limit exception is rethrown as this package's own.
    		return sessionManager.createTrustedSessionId(new ClientId(), userId).getId();
    	}
		catch(com.melreza.asb.util.security.SessionLimitExceededException sle)
		{
			throw new SessionLimitExceededException();
		}
    }

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.impl.SessionFactory#getSessionByIds(java.lang.String[])
	 */
	@Override
	public Session[] getSessionByIds(String[] sessionIds)
    {
    	// The result keeps the order of the input ids, and leaves out null ids and expired
    	// sessions, so it can be shorter than the input; a null or empty array gives an empty one.
    	ArrayList<Session> sessions = new ArrayList<Session>();
    	if(sessionIds != null)
    	{
	    	if(sessionIds.length > 0)
	    	{
	            for(int i=0; i<sessionIds.length; i++)
	            {
	            	if(sessionIds[i] != null)
	            	{
	            		Session session = null;
						try
						{
							session = getSession(sessionIds[i]);
						}
						catch (SessionExpiredException e)
						{
							// Do nothing. Expired sessions are discarded.
						}
						
						if(session != null)
		                {
							sessions.add(session);
		                }
	            	}
	            }
	    	}
    	}
        // Sized to the list, so the returned array has no trailing nulls.
        return sessions.toArray(new Session[sessions.size()]);
    }

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.impl.SessionFactory#getAllUserSessions()
	 */
	@Override
	public Session[] getAllUserSessions()
	{
        // Wraps each stored user session in a new SessionImpl; system sessions come from
        // getAllSystemSessions instead.
        SessionObject[] so = sessionManager.getAllSessions();
        Session rc[] = new Session[so.length];
        for(int i=0; i<so.length; i++)
        {
        	rc[i] = new SessionImpl(so[i]);
        }

        return rc;
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.impl.SessionFactory#getAllSystemSessions()
	 */
	@Override
	public Session[] getAllSystemSessions()
	{
        // Same wrapping as getAllUserSessions, over the manager's system sessions.
        SessionObject[] so = sessionManager.getAllSystemSessions();
        Session rc[] = new Session[so.length];
        for(int i=0; i<so.length; i++)
        {
        	rc[i] = new SessionImpl(so[i]);
        }

        return rc;
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.impl.SessionFactory#getSessionCount()
	 */
	@Override
	public int getSessionCount()
	{
        // Counts come from the manager directly, with no sessions built.
        return sessionManager.getSessionCount();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.impl.SessionFactory#getSystemSessionCount()
	 */
	@Override
	public int getSystemSessionCount()
	{
        return sessionManager.getSystemSessionCount();
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.impl.SessionFactory#touchAllUserSessions()
	 */
	@Override
	public void touchAllUserSessions()
    {
        sessionManager.touchAllSessions();
    }

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.impl.SessionFactory#touchAllSystemSessions()
	 */
	@Override
	public void touchAllSystemSessions()
    {
        sessionManager.touchAllSystemSessions();
    }

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.impl.SessionFactory#deleteSessions(java.lang.String[])
	 */
	@Override
	public void deleteSessions(String[] sessionIds)
    {
    	// Ids are resolved first, so unknown, null and expired ids are skipped silently.
    	Session[] sessions = getSessionByIds(sessionIds);
    	
        for(int i = 0; i < sessions.length; i++)
        {
            try 
            {
				// Listeners hear of a session only after the manager has deleted it; a session
				// that expires between lookup and delete is not reported.
				sessionManager.deleteSession(new SessionId(sessions[i].getId()));
				
				// Notify session listeners
            	Iterator<SessionListener> iter = sessionListeners.iterator();
            	while (iter.hasNext()) 
            	{
            		SessionListener listener = iter.next();
            		listener.sessionDeleted(sessions[i]);
            	}
            } 
            catch (com.melreza.asb.util.security.SessionExpiredException e) 
            {
				//Do nothing. Expired sessions are discarded.
			}
        }
    }

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.impl.SessionFactory#deleteAllUserSessions()
	 */
	@Override
	public void deleteAllUserSessions()
    {
        // The sessions are captured before the bulk delete, since afterwards the manager would no
        // longer return them for the listener notifications.
        Session[] sessions = getAllUserSessions();
        sessionManager.deleteAllSessions();
    	
        for(int i = 0; i < sessions.length; i++)
        {
        	// Notify session listeners
        	Iterator<SessionListener> iter = sessionListeners.iterator();
        	while (iter.hasNext()) 
        	{
        	    SessionListener listener = iter.next();
        	    listener.sessionDeleted(sessions[i]);
        	}
        }
    }


	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.impl.SessionFactory#deleteAllSystemSessions()
	 */
	@Override
	public void deleteAllSystemSessions()
	{
        // Captured before deletion for the same reason as in deleteAllUserSessions.
        Session[] sessions = getAllSystemSessions();
        sessionManager.deleteAllSystemSessions();
    	
        for(int i = 0; i < sessions.length; i++)
        {
        	// Notify session listeners
        	Iterator<SessionListener> iter = sessionListeners.iterator();
        	while (iter.hasNext()) 
        	{
        	    SessionListener listener = iter.next();
        	    listener.sessionDeleted(sessions[i]);
        	}
        }
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.impl.SessionFactory#getSession(java.lang.String)
	 */
	@Override
	public Session getSession(String sessionId) throws SessionExpiredException
    {
		try
		{
	        // Each call returns a new wrapper around the stored object, and an expiry from the
	        // manager is rethrown with the requested id.
	        SessionObject sessionObject = sessionManager.getSessionById(new SessionId(sessionId));
	        return new SessionImpl(sessionObject);
		}
		catch(com.melreza.asb.util.security.SessionExpiredException se)
		{
			throw new SessionExpiredException(sessionId);
		}
    }

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.impl.SessionFactory#getSession(java.lang.String, boolean)
	 */
	@Override
	public Session getSession(String sessionId, boolean touchSession) throws SessionExpiredException
	{
		// With touching on, the returned session is the copy reread from the manager after the
		// touch.
		Session session = getSession(sessionId);
		
		if(touchSession)
		{
			session = touchSession(session);
		}
		
		return session;
	}
    
    @Override
    public Session[] getAllSessions()
    {
        SessionObject[] so = sessionManager.getAllSessions();
        SessionObject[] sso = sessionManager.getAllSystemSessions();
        // User sessions fill the start of the array and system sessions follow at offset
        // so.length; with 3 user and 2 system sessions, system sessions land at indexes 3 and 4.
        Session[] rc = new Session[so.length + sso.length]; 
        for(int i = 0; i < so.length; i++)
        {
        	rc[i] = new SessionImpl(so[i]);
        }
        for(int i = 0; i < sso.length; i++)
        {
        	rc[so.length + i] = new SessionImpl(sso[i]);
        }
        
        return rc;
    }
    
    // Register session listener
    @Override
    public void addListener(SessionListener listener)
    {
    	// Adding a listener that is already registered leaves the set as it was.
    	sessionListeners.add(listener);
    }
    
    // Register a session with the session manager and notify listeners
    @Override
    public void addSession(HttpServletRequest req, Session session) throws SessionLimitExceededException
    {
		try
		{
			// The system flag decides which of the manager's stores gets the session, and that in
			// turn decides which counts, lookups and bulk deletes include it.
			if(session.isSystem())
			{
				sessionManager.createSystemSession(((SessionImpl)session).toSessionObject());
			}
			else
			{
				sessionManager.createSession(((SessionImpl)session).toSessionObject());
			}
            
            ((SessionImpl)session).getASBPrincipalImpl();
		}
		catch (SessionAlreadyExistException e)
		{
			// Ignore
        }
		catch(com.melreza.asb.util.security.SessionLimitExceededException sle)
		{
			// On a limit failure listeners are not notified; a session that already exists is not
			// an error, and listeners are notified of it again.
			throw new SessionLimitExceededException();
		}
		
		// Send notifications to all session listeners
        Iterator<SessionListener> iter = sessionListeners.iterator();
        // Runs after either store succeeded or the session already existed, so a repeated add
        // sends a second sessionCreated.
        while (iter.hasNext()) 
        {
        	SessionListener listener = iter.next();
            listener.sessionCreated(session);
        }
    }
    
    // Unregister session listener
    @Override
    public void removeListener(SessionListener listener)
    {
    	sessionListeners.remove(listener);
    }
    
    @Override
    public Session findSession(Principal principal, String cookie) throws InvalidSessionException, SessionExpiredException
    {
    	String sessionId = null;
    	
		try
		{
			// Reverses buildSessionCookieValue: Base64-decodes the cookie, decrypts it with the
			// server key and reads the bytes as UTF-8 to get the session id.
			sessionId = new String(ServerSecurityHelper.serverDecrypt(Crypto.base64Decode(cookie)), "UTF-8");
            logger.logp(Level.FINER, getClass().getName(), "findSession", "sessionId decoded from the cookie");
		} catch (IOException e) {
            logger.log(Level.INFO, Strings.I_SESSION_COOKIE_WRONG_FORMAT.getText(cookie), e);
			// A cookie that cannot be decoded or decrypted is treated as an expired session, and
			// no session id is attached.
			throw new SessionExpiredException("");
		}
		
		SessionObject sessionObject;
		try
		{
	        // An id that decodes but has no stored session is also reported as expired.
	        sessionObject = sessionManager.getSessionById(new SessionId(sessionId));
		}
		catch(com.melreza.asb.util.security.SessionExpiredException se)
		{
            logger.logp(Level.FINER, getClass().getName(), "findSession", "Can't find sessionId from the cookie");
			throw new SessionExpiredException(sessionId);
		}

		// Check the validation of sessionObject
		if(principal != null)
		{
			J2EEPrincipal j2eePrincipal = com.ibm.is.isf.j2ee.J2EEFactory.getCurrentServer().getCurrentJ2EEPrincipal(principal);
			if(logger.isLoggable(Level.FINER))
			{
				logger.logp(Level.FINER, getClass().getName(), "findSession", "The caller j2eePrincipal is [{0}]", j2eePrincipal);
			}
			// With a principal, the cookie's session must belong to the same user name; with a
			// null principal this check is skipped and any stored session is returned.
			if(!j2eePrincipal.getName().equals(sessionObject.getUser().getUserId()))
			{
				throw new InvalidSessionException(Strings.E_INVALID_SESSION_LOOKUP_EXCEPTION.getText(new Object[]{j2eePrincipal.getName(), sessionObject.getUser().getUserId()}));
			}
		}

        return new SessionImpl(sessionObject);
	}

    @Override
    public String buildSessionCookieValue(Session session) throws UnsupportedEncodingException
	{
		// Encrypts the UTF-8 bytes of the session id and Base64-encodes them; findSession reverses
		// these steps.
		String value = Crypto.base64Encode(ServerSecurityHelper.serverEncrypt(session.getId().getBytes("UTF-8")));
		// Remove line breaks from the encoded cookie value
		value = value.replaceAll("\n", "");
		// Line breaks the encoder may insert are removed so the value fits in a single cookie
		// header.
		value = value.replaceAll("\r", "");
		// The hash is taken after the breaks are removed, so it matches the string actually sent
		// in the cookie.
		session.setCookieHashcode(value.hashCode()) ;
		return value;
	}
    
    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.impl.SessionFactory#getSessionConfiguration()
     */
	@Override
	public SessionConfiguration getSessionConfiguration()
	{
		// Read live from the manager, so it reflects the latest setSessionConfiguration, while the
		// system configuration is the copy fixed at construction.
		return sessionManager.getSessionConfiguration();
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.impl.SessionFactory#getSystemSessionConfiguration()
	 */
	@Override
	public SessionConfiguration getSystemSessionConfiguration()
	{
		// Returns the configuration built in the constructor from the system session cache
		// settings.
		return systemSessionConfiguration;
	}
	
	SessionConfiguration getTrustedTokenCacheConfiguration()
	{
		// Package-private; returns the configuration built from the trusted session id cache
		// settings.
		return trustedSessionIdConfiguration;
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.security.impl.SessionFactory#setSessionConfiguration(com.melreza.asb.util.security.SessionConfiguration)
	 */
	@Override
	public void setSessionConfiguration(SessionConfiguration sessionConfiguration)
	{
		// Changes only the manager's configuration; the two configurations held in fields stay as
		// they were built.
		sessionManager.setSessionConfiguration(sessionConfiguration);
	}

}
