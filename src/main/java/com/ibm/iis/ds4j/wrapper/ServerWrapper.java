/*
 * Opens and closes UniSession connections for a Server. getProjectNames connects to the "UV"
 * account, runs the project-name subroutine and disconnects in a finally block. connect turns
 * three listed library error codes into SessionConnectException and any other into
 * HostNotRespondingException. The private connect makes up to three attempts in order and moves on
 * only after error 81002, and disconnect calls the logout subroutine before closing the session.
 */
package com.ibm.iis.ds4j.wrapper;

import com.ibm.iis.ds4j.HostNotRespondingException;
import com.ibm.iis.ds4j.Server;
import com.ibm.iis.ds4j.SessionConnectException;
import com.ibm.iis.ds4j.SessionDisconnectException;
import com.ibm.iis.ds4j.impl.SubroutineException;
import com.ibm.iis.uo4j.uniclientlibs.UniDynArray;
import com.ibm.iis.uo4j.uniobjects.UniSession;
import com.ibm.iis.uo4j.uniobjects.UniSessionException;

public final class ServerWrapper extends SubroutineWrapper {

	public static String[] getProjectNames(Server server) throws HostNotRespondingException, SessionConnectException, SessionDisconnectException {

		UniSession uniSession = connect(server, "UV");
		String[] projectNames = null;
		try {
			try {
				UniDynArray listOfProjects = (UniDynArray) pGetProjectNames.call(uniSession, new String[] { "1", "0", null});
				projectNames = convertDynamicArrayToStatic(listOfProjects);
			} catch (SubroutineException eSubroutine) {
				throw new SessionConnectException(eSubroutine, server);
			}
		} finally {
			try {
				ServerWrapper.disconnect(uniSession);
			} catch (UniSessionException eUniSession) {
				throw new SessionDisconnectException(eUniSession, server);
			} catch (SubroutineException eSubroutine) {
				throw new SessionDisconnectException(eSubroutine, server);
			}
		}
		return projectNames;
	}

	static UniSession connect(Server server, String name) throws HostNotRespondingException, SessionConnectException {
		try {
			return connect(server.getHost(), server.getUser(), server.getPassword(), name, server.getPort());
		} catch (UniSessionException eUniSession) {
			switch (eUniSession.getErrorCode()) {
				case 39125 :
				case 39129 :
				case 80011 :
					throw new SessionConnectException(eUniSession, server);
			}
			throw new HostNotRespondingException(eUniSession, server);
		}
	}

	private static UniSession connect(String host, String user, String password, String name, int port) throws UniSessionException {

		UniSession uniSession = new UniSession();
		uniSession.setHostName(host);
		uniSession.setUserName(user);
		uniSession.setPassword(password);
		uniSession.setAccountPath(name);

		boolean connected = false;

		try {
			// A port of zero or less leaves the session's own port setting in place.
			if (port > 0)
				uniSession.setHostPort(port);
			uniSession.setConnectionString("dscs");
			uniSession.connect();
			connected = true;
		} catch (UniSessionException eUniSession) {
			// Only error 81002 leads to the next attempt: "dscs" on DSRPC_OLD_PORT, then "defcs"
			// on that port, whose failure propagates.
			if (eUniSession.getErrorCode() != 81002) {
				throw eUniSession;
			}
		}
		if (!connected) {
			// retry dscs on port 31438
			uniSession.setConnectionString("dscs");
			uniSession.setHostPort(GeneralConstants.DSRPC_OLD_PORT);
			try {
				uniSession.connect();
				connected = true;
			} catch (UniSessionException eUniSession) {
				if (eUniSession.getErrorCode() != 81002) {
					throw eUniSession;
				}
			}
		}
		if (!connected) {
			//-- previous fallback failed, fallback defcs
			uniSession.setConnectionString("defcs");
			uniSession.setHostPort(GeneralConstants.DSRPC_OLD_PORT);
			uniSession.connect();
		}
		return uniSession;
	}

	static void disconnect(UniSession session) throws UniSessionException, SubroutineException {
		if (session != null) {
			// A null session is ignored. disconnect runs in finally, so the session closes even if
			// the logout subroutine throws.
			try {
				pAsbLogout.call(session, new String[] {"", "", ""});
			} finally {
				session.disconnect();
			}
		}
	}

}
