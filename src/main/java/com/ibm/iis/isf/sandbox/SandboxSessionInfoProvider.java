/*
 * Answers the repository client's session queries from the security layer: the current session
 * from SessionManager, every session known to SessionFactory, and whether a given session id is
 * still live.
 */
package com.ibm.iis.isf.sandbox;

import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.impl.SessionFactory;
import com.ibm.iis.xmeta.client.exception.SessionException;
import com.ibm.iis.xmeta.client.extension.ISessionInfo;
import com.ibm.iis.xmeta.client.extension.ISessionInfoProvider;

import java.util.ArrayList;
import java.util.Collection;

public class SandboxSessionInfoProvider implements ISessionInfoProvider {

	public ISessionInfo getCurrentSessionInfo() {
		Session session = SessionManager.getCurrentSession();
		// A null current session is still wrapped, which gives an info object whose fields are all
		// null.
		return new SandboxSessionInfo(session);
	}

	public Collection<ISessionInfo> getAllSessionInfos() {
		ArrayList<ISessionInfo> sessionInfos = new ArrayList<ISessionInfo>();
		Session[] sessions = SessionFactory.getInstance().getAllSessions();
		for (int i = 0; i < sessions.length; i++) {
			// One info per session, in array order.
			sessionInfos.add(new SandboxSessionInfo(sessions[i]));
		}
		return sessionInfos;
	}

	public boolean isSessionActive(String sessionId) throws SessionException {
		try {
			// A missing session (null) and an expired session both count as inactive, so neither
			// case raises an error to the caller.
			return (SessionFactory.getInstance().getSession(sessionId) == null) ? false : true;
		} catch (SessionExpiredException exception) {
			return false;
		}
	}
}
