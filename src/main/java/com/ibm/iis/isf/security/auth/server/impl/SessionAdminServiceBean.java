/*
 * Exposes session administration as a remote service, in which each operation forwards to the one
 * SessionFactory held in sessionFactory and passes its result or exception straight back.
 * deleteAllSessions, getAllSessions and touchAllSessions call the factory's user-session variants,
 * while system sessions have their own methods further down. setSessionConfiguration is the only
 * method with extra work: after updating the factory, it writes three of the new settings into
 * ConfigService.
 */
package com.ibm.iis.isf.security.auth.server.impl;

import com.ibm.iis.isf.config.ConfigService;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.auth.SessionAdminService;
import com.ibm.iis.isf.security.impl.SessionFactory;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.util.security.SessionConfiguration;

import java.rmi.RemoteException;

/**
 * <p>
 * The remote implementation class for session administration.
 */
public class SessionAdminServiceBean implements SessionAdminService {
	/**
	 * Fetched once when the bean is built, and every method shares this reference.
	 */
	protected final SessionFactory sessionFactory = SessionFactory.getInstance();
	
	@Override
	public void deleteSession(String sessionId) throws SessionExpiredException, RemoteException {
		sessionFactory.deleteSession(sessionId);
	}
	
	@Override
	public void deleteSessions(String[] sessionIds) throws RemoteException {
		sessionFactory.deleteSessions(sessionIds);
	}
	
	@Override
	public void deleteAllSessions() throws RemoteException {
		sessionFactory.deleteAllUserSessions();
	}
	
	@Override
	public Session getSessionById(String sessionId) throws SessionExpiredException {
		return sessionFactory.getSession(sessionId);
	}
	
	@Override
	public Session[] getSessionByIds(String[] sessionIds) {
		return sessionFactory.getSessionByIds(sessionIds);
	}
	
	@Override
	public Session[] getAllSessions() {
		return sessionFactory.getAllUserSessions();
	}
	
	@Override
	public int getSessionCount() {
		return sessionFactory.getSessionCount();
	}
	
	@Override
	public void touchSession(String sessionId) throws SessionExpiredException {
		sessionFactory.touchSession(sessionId);
	}
	
	@Override
	public void touchSessions(String[] sessionIds) {
		sessionFactory.touchSessions(sessionIds);
	}
	
	@Override
	public void touchAllSessions() {
		sessionFactory.touchAllUserSessions();
	}
	
	@Override
	public SessionConfiguration getSessionConfiguration() {
		return sessionFactory.getSessionConfiguration();
	}
	
	@Override
	public void setSessionConfiguration(SessionConfiguration sessionConfiguration) throws RemoteException {
		// The factory is updated before the properties are written. If the ConfigService lookup or
		// a setProperty call fails, the live configuration has already changed while the stored
		// properties have not.
		sessionFactory.setSessionConfiguration(sessionConfiguration);
		// also set config properties
		ConfigService configService = ServiceFactory.getInstance().getService(
				ConfigService.class);
		configService.setProperty("com.ibm.iis.isf.security.SessionCacheMaxCapacity",
				String.valueOf(sessionConfiguration.getMaxSessions()));
		// The time-to-live is narrowed with an (int) cast before it is written as a decimal
		// string.
		configService.setProperty("com.ibm.iis.isf.security.SessionMaxIdleTime",
				String.valueOf((int) sessionConfiguration.getTimeToLive()));
		configService.setProperty("com.ibm.iis.isf.security.SessionMode",
				String.valueOf(sessionConfiguration.getSessionMode()));
	}

	@Override
	public Session[] getAllSystemSessions() {
		return sessionFactory.getAllSystemSessions();
	}

	@Override
	public int getSystemSessionCount() {
		return sessionFactory.getSystemSessionCount();
	}

	@Override
	public void deleteAllSystemSessions() throws RemoteException {
		sessionFactory.deleteAllSystemSessions();
	}

	@Override
	public int getSessionCacheSize(String sessionId)
			throws SessionExpiredException {
		// A SessionExpiredException from this lookup propagates, so size is asked only of a
		// session the factory returned.
		Session session = sessionFactory.getSession(sessionId);
		return session.size();
	}
	
}
