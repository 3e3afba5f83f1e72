/*
 * Receives a callback, with the affected session, for each session lifecycle event: creation,
 * logout, deletion and timeout.
 */
package com.ibm.iis.isf.security.impl;

import com.ibm.iis.isf.security.Session;

import java.util.EventListener;

public interface SessionListener extends EventListener {

	void sessionCreated(Session session);

	void sessionLogout(Session session);

	void sessionDeleted(Session session);
	
	void sessionTimeout(Session session);
}
