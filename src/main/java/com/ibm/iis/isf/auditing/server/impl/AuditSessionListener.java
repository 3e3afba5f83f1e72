package com.ibm.iis.isf.auditing.server.impl;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.impl.SessionFactory;
import com.ibm.iis.isf.security.impl.SessionListener;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.util.logging.Level;

/**
 * Intercepts the session manager calls and logs timed out users into the
 * audits.
 */
public class AuditSessionListener implements SessionListener {

	private static final AuditSessionListener INSTANCE = new AuditSessionListener();
	
	private AuditingService auditor = null;

	/**
	 * Constructor, creates an instance of this listener.
	 */
	AuditSessionListener() {
	}
	
	public static void registerListener() {
		// Registering also triggers the lazy setup of the audit files through getInstance.
		SessionFactory.getInstance().addListener(getInstance());
	}

	public static AuditSessionListener getInstance() {
		// Locking on the singleton makes the lazy creation and initialization of the auditing
		// service happen at most once, even when several threads register or look up the listener
		// at the same time.
		synchronized (INSTANCE) {
			if (INSTANCE.auditor == null) {
				INSTANCE.auditor = new AuditingService();
				INSTANCE.auditor.initialize();
			}
		}

		return INSTANCE;
	}

	@Override
	public void sessionCreated(Session session) {
		// do nothing
	}

	@Override
	public void sessionDeleted(Session session) {
		// do nothing
	}

	/**
	 * If within a server environment, logs the session timeout (dead
	 * session detected and removed) into the audits. System sessions are
	 * logged at FINE level, all others at INFO level.
	 */
	@Override
	public void sessionTimeout(Session session) {
		// Outside a server environment no timeout is audited.
		if (J2EEFactory.isInServerEnvironment()) {
			Level level = Level.INFO;
			if (session.isSystem()) {
				level = Level.FINE;
			}
			// An unknown client type value yields no enum, so the raw client type string is
			// written to the audit instead.
			ClientType ctype = ClientType.fromValue(session.getClientType());
			String client = ctype != null ? ctype.getDisplayName() : session.getClientType();
			// The user id is passed twice because the message bundle entry takes it in two
			// positions; the five arguments must stay in this order.
			AuditingService.audit(level, Strings_CommonServices.I_SESSION_EXPIRED.getIdentifier(),  
					new Object[] {
				session.getUserId(), session.getUserId(),
				client, session.getClientHostName(),
				session.getId()});
		}
	}

	@Override
	public void sessionsCreated(Session[] sessions) {
		// do nothing
	}

	@Override
	public void sessionsDeleted(Session[] sessions) {
		// do nothing
	}

}
