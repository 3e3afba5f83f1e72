/*
 * Wraps the AuthenticationService implementation registered in LocalServiceFactory and forwards
 * each call to it. Most methods first pass a one-element SuiteUser role list to
 * SessionManager.checkAccess and reach the delegate only after that call returns normally.
 * getTrustedSessionId and both getServerPublicKey overloads delegate without any checkAccess call.
 * getNodePublicKey also runs its delegate call under the current server's transaction manager,
 * rethrows SessionExpiredException and RemoteException as they are, and turns any other Throwable
 * into a RemoteException.
 */
package com.ibm.iis.isf.security.auth.local;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.transaction.TransactionalAction;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.MaintenanceModeException;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionLimitExceededException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.TrustedToken;
import com.ibm.iis.isf.security.X509CertificateException;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;
import com.ibm.iis.spi.security.crypto.PublicKeyInfo;

import java.rmi.RemoteException;
import java.util.List;

import javax.security.auth.login.LoginException;

public class LocalAuthenticationService implements AuthenticationService {
	/**
	 * Looked up once per instance, when the wrapper is constructed, by using the interface class
	 * as the key; every method below shares this delegate. If the factory returned some other
	 * type, the cast would fail while the wrapper is being built, not on the first call.
	 */
	private AuthenticationService _service = (AuthenticationService) LocalServiceFactory.getInstance().getServiceImpl(
			AuthenticationService.class);

	public LocalAuthenticationService() {
	}

	public com.ibm.iis.isf.security.Session login(String _username, char[] _password, ClientInfo _clientInfo)
			throws LoginException,  MaintenanceModeException, SessionLimitExceededException,
			X509CertificateException, RemoteException {
		// A new role array is built on each call. Because the check comes first, an exception from
		// checkAccess stops the call before the delegate sees the username or password.
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		// The password array goes straight to the delegate; this wrapper neither copies nor clears
		// it.
		return _service.login(_username, _password, _clientInfo);
	}

	public com.ibm.iis.isf.security.Session login(String _username, char[] _password, String _serverUrl,
			ClientInfo _clientInfo) throws LoginException,  MaintenanceModeException, SessionLimitExceededException,
			X509CertificateException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.login(_username, _password, _serverUrl, _clientInfo);
	}

	public com.ibm.iis.isf.security.Session trustedLogin(String _username, boolean _isSystem, ClientInfo _clientInfo)
			throws LoginException,  MaintenanceModeException, SessionLimitExceededException,
			X509CertificateException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.trustedLogin(_username, _isSystem, _clientInfo);
	}

	public com.ibm.iis.isf.security.Session trustedLogin(String _username, boolean _isSystem, String _serverUrl,
			ClientInfo _clientInfo) throws LoginException,  MaintenanceModeException,
			SessionLimitExceededException, X509CertificateException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.trustedLogin(_username, _isSystem, _serverUrl, _clientInfo);
	}

	/**
	 * The cookie list is raw and is forwarded without inspection, so what its elements must be is
	 * up to the delegate.
	 */
	public com.ibm.iis.isf.security.Session trustedLogin(String _username, List _cookies) throws LoginException,
			 MaintenanceModeException, X509CertificateException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.trustedLogin(_username, _cookies);
	}

	public com.ibm.iis.isf.security.Session trustedLogin(String _username, String _serverUrl, List _cookies)
			throws LoginException,  MaintenanceModeException, X509CertificateException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.trustedLogin(_username, _serverUrl, _cookies);
	}

	public com.ibm.iis.isf.security.Session trustedLogin(com.ibm.iis.isf.security.TrustedToken _token,
			ClientInfo _clientInfo) throws LoginException,  MaintenanceModeException,
			SessionLimitExceededException, X509CertificateException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.trustedLogin(_token, _clientInfo);
	}

	public TrustedToken getTrustedToken() throws SessionLimitExceededException, SessionExpiredException,
			RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.getTrustedToken();
	}

	public String getSilentLoginUrl(String _targetUrl) throws SessionLimitExceededException, SessionExpiredException,
			RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.getSilentLoginUrl(_targetUrl);
	}

	/**
	 * The role check runs before the delegate ends the session.
	 */
	public void logout() throws SessionExpiredException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		_service.logout();
	}

	public void touchSession() throws SessionExpiredException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		_service.touchSession();
	}

	/**
	 * Unlike most methods here, this one delegates without calling checkAccess, so no SuiteUser
	 * check is made at this layer.
	 */
	public byte[] getTrustedSessionId(String _nodeName, String _username) throws SessionLimitExceededException,
			RemoteException {
		return _service.getTrustedSessionId(_nodeName, _username);
	}

	/**
	 * Neither getServerPublicKey overload calls checkAccess; both go straight to the delegate.
	 */
	public PublicKeyInfo getServerPublicKey() throws RemoteException {
		return _service.getServerPublicKey();
	}

	public PublicKeyInfo getServerPublicKey(String _serverUrl) throws RemoteException {
		return _service.getServerPublicKey(_serverUrl);
	}

	public PublicKeyInfo getNodePublicKey(final String _nodeName) throws SessionExpiredException,
			RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		// Everything inside the try, including the cast, is covered by the exception mapping
		// below.
		try {
			// The delegate call is wrapped in a TransactionalAction so the transaction manager
			// runs it; the result comes back as a plain Object.
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true,
					new TransactionalAction() {
						public Object run() throws Exception {
							// _nodeName is declared final so that the anonymous action can capture
							// it.
							return _service.getNodePublicKey(_nodeName);
						}
					});
			// A result that is not a PublicKeyInfo throws ClassCastException here, inside the try,
			// so the Throwable branch returns it as a RemoteException. A null result is returned
			// as null.
			return (PublicKeyInfo) returnObj;
		} catch (SessionExpiredException exp) {
			// Declared exceptions pass through unchanged. These catches must come before the
			// Throwable catch, or Java rejects them as unreachable.
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			// Checked exceptions from run() and runtime errors alike become a RemoteException. For
			// example, an IllegalStateException("x") is rethrown as a RemoteException built with
			// message "x" and that exception as its cause.
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Only the server URL and the client info are forwarded; no credentials pass through this
	 * overload.
	 */
	public com.ibm.iis.isf.security.Session ssoLogin(String _serverUrl, ClientInfo _clientInfo) throws LoginException,
			 MaintenanceModeException, SessionLimitExceededException, X509CertificateException,
			RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.ssoLogin(_serverUrl, _clientInfo);
	}

	public com.ibm.iis.isf.security.Session ssoLogin(ClientInfo _clientInfo) throws LoginException,
			 MaintenanceModeException, SessionLimitExceededException, X509CertificateException,
			RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.ssoLogin(_clientInfo);
	}
}
