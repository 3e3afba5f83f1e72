/*
 * Copies a session's id, user id and client type at construction and returns them through the
 * repository client's session-info interface.
 */
package com.ibm.iis.isf.sandbox;

import com.ibm.iis.isf.security.Session;
import com.ibm.iis.xmeta.client.extension.ISessionInfo;

public class SandboxSessionInfo implements ISessionInfo {
	private String sessionId = null;
	private String userId = null;
	private String clientType;

	public SandboxSessionInfo(Session session) {
		// A null session leaves all three values null.
		if (session != null) {
			sessionId = session.getId();
			userId = session.getUserId();
			clientType =session.getClientType();
		}
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getUserId() {
		return userId;
	}

	public String getClientType() {
		return clientType;
	}
}
