/*
 * Hooks session services into server startup and shutdown. Startup registers the audit session
 * listener before starting the session monitor, so if registration fails the monitor is never
 * started. Shutdown deletes all user and system sessions, closes the audit file and then stops the
 * monitor.
 */
package com.ibm.iis.isf.security.auth.server.impl;

import com.ibm.iis.isf.auditing.server.impl.AuditSessionListener;
import com.ibm.iis.isf.auditing.server.impl.AuditingService;
import com.ibm.iis.isf.security.impl.SessionFactory;
import com.ibm.iis.isf.security.session.monitor.SessionMonitorHelper;
import com.ibm.iis.isf.service.Initialization;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;

public class SessionServiceInitializationBean implements Initialization {
	private final static LogHelper log = new JavaLogHelper(SessionServiceInitializationBean.class.getName());

	@Override
	public void onStartup() throws RemoteException {
		
		startAuditingListener();
		SessionMonitorHelper.start();
	}
	
	@Override
	public void onShutdown() throws RemoteException {
		
		deleteSessionCaches();
		AuditingService.closeAuditFile();
		SessionMonitorHelper.stop();
	}
	
	@Override
	public int getPriority() {
		return 6;
	}
	
	private void deleteSessionCaches() {
		// delete all user and system sessions
		SessionFactory.getInstance().deleteAllUserSessions();
		SessionFactory.getInstance().deleteAllSystemSessions();
	}
	
	private void startAuditingListener() throws RemoteException {
		
		try {
			// Any failure is logged and rethrown as a RemoteException carrying the original as its
			// cause, which aborts onStartup.
			AuditSessionListener.registerListener();
		} catch (Exception ex) {
			// fatal error
			log.error(Strings_CommonServices.E_FAIL_TO_REGISTER_AUDIT_SESSION_LISTENER, ex.getLocalizedMessage(), ex);
			throw new RemoteException(ex.getLocalizedMessage(), ex);
		}
	}
	
}
