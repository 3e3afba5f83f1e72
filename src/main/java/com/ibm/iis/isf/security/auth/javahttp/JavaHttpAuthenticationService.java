/*
 * Acts as a client proxy for AuthenticationService. Each interface method forwards its arguments
 * to callOperation, inherited from JavaHttpServiceCreator, under an operation path made of a
 * checked or unchecked prefix, the interface name, the method name and its parameter types. The
 * result is then cast back to the declared return type. Arguments go through getWrapper one by
 * one, in declaration order, inside an Object array, and operations without parameters pass null
 * instead. Every method rethrows the exceptions it declares unchanged and wraps anything else
 * thrown in its try block in a RemoteException. The class declares no fields apart from the
 * CONTEXT_ROOT constant.
 */
package com.ibm.iis.isf.security.auth.javahttp;

import com.ibm.iis.isf.binding.javahttp.runtime.JavaHttpServiceCreator;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.MaintenanceModeException;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionLimitExceededException;
import com.ibm.iis.isf.security.TrustedToken;
import com.ibm.iis.isf.security.X509CertificateException;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.spi.security.crypto.PublicKeyInfo;

import java.rmi.RemoteException;
import java.util.List;

import javax.security.auth.login.LoginException;

public class JavaHttpAuthenticationService
extends JavaHttpServiceCreator
implements AuthenticationService
{

	/** Context Root name for this service. */
	public final static String CONTEXT_ROOT = "/ibm/iis/isf/javahttp";

	/*
	 * Get context root.
	 *
	 * @return Context root.
	 */
	public String getContextRoot()
	{

		// JavaHttpAuthorizationService returns the same constant, so both services share one base
		// path.
		return CONTEXT_ROOT;

	}

	@Override
	public Session login(String _username, char[] _password, ClientInfo _clientInfo)
	throws 
		LoginException, 
		MaintenanceModeException, 
		SessionLimitExceededException, 
		X509CertificateException, 
		RemoteException
	{

		Object ret = null;

		try {
			
			// The dotted suffix names the parameter types in order, with %5B%5D being the
			// percent-encoded form of [], which keeps the login overloads on distinct paths. The
			// order of the argument array must match that list.
			ret = this.callOperation(
				"/checked/com.ibm.iis.isf.security.auth.AuthenticationService/login.String.char%5B%5D.ClientInfo", 
				new Object[] {
					this.getWrapper(_username), 
					this.getWrapper(_password), 
					this.getWrapper(_clientInfo)
				}, 
				false);

			// A null result casts to null and is returned as is. A result of another type throws
			// ClassCastException here, inside the try, so the Throwable catch turns it into a
			// RemoteException.
			return (Session) ret;

		} catch (LoginException e) {
			// The declared exceptions are caught before Throwable so they leave unchanged;
			// dropping one of these catches would make that exception arrive wrapped in a
			// RemoteException instead.
			throw e;
		} catch (MaintenanceModeException e) {
			throw e;
		} catch (SessionLimitExceededException e) {
			throw e;
		} catch (X509CertificateException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {

			// Runtime exceptions and errors from callOperation also end up here. If e.getMessage()
			// is null, the new RemoteException still carries e as its cause.
			throw new RemoteException(e.getMessage(), e);

		}

	}

	@Override
	public Session login(String _username, char[] _password, String _serverUrl, ClientInfo _clientInfo)
	throws 
		LoginException, 
		MaintenanceModeException, 
		SessionLimitExceededException, 
		X509CertificateException, 
		RemoteException
	{

		Object ret = null;

		try {
			
			// The server URL is sent as the third argument, matching the String between char%5B%5D
			// and ClientInfo in the path.
			ret = this.callOperation(
				"/checked/com.ibm.iis.isf.security.auth.AuthenticationService/login.String.char%5B%5D.String.ClientInfo", 
				new Object[] {
					this.getWrapper(_username), 
					this.getWrapper(_password), 
					this.getWrapper(_serverUrl), 
					this.getWrapper(_clientInfo)
				}, 
				false);

			return (Session) ret;

		} catch (LoginException e) {
			throw e;
		} catch (MaintenanceModeException e) {
			throw e;
		} catch (SessionLimitExceededException e) {
			throw e;
		} catch (X509CertificateException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {

			throw new RemoteException(e.getMessage(), e);

		}

	}

	@Override
	public Session trustedLogin(String _username, boolean _isSystem, ClientInfo _clientInfo)
	throws 
		LoginException, 
		MaintenanceModeException, 
		SessionLimitExceededException, 
		X509CertificateException, 
		RemoteException
	{

		Object ret = null;

		try {
			
			// The flag travels as the second argument, matching the boolean segment of the path.
			ret = this.callOperation(
				"/checked/com.ibm.iis.isf.security.auth.AuthenticationService/trustedLogin.String.boolean.ClientInfo", 
				new Object[] {
					this.getWrapper(_username), 
					this.getWrapper(_isSystem), 
					this.getWrapper(_clientInfo)
				}, 
				false);

			return (Session) ret;

		} catch (LoginException e) {
			throw e;
		} catch (MaintenanceModeException e) {
			throw e;
		} catch (SessionLimitExceededException e) {
			throw e;
		} catch (X509CertificateException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {

			throw new RemoteException(e.getMessage(), e);

		}

	}

	@Override
	public Session trustedLogin(String _username, boolean _isSystem, String _serverUrl, ClientInfo _clientInfo)
	throws 
		LoginException, 
		MaintenanceModeException, 
		SessionLimitExceededException, 
		X509CertificateException, 
		RemoteException
	{

		Object ret = null;

		try {
			
			// This is the same as the overload above, with the server URL placed third to match
			// its path.
			ret = this.callOperation(
				"/checked/com.ibm.iis.isf.security.auth.AuthenticationService/trustedLogin.String.boolean.String.ClientInfo", 
				new Object[] {
					this.getWrapper(_username), 
					this.getWrapper(_isSystem), 
					this.getWrapper(_serverUrl), 
					this.getWrapper(_clientInfo)
				}, 
				false);

			return (Session) ret;

		} catch (LoginException e) {
			throw e;
		} catch (MaintenanceModeException e) {
			throw e;
		} catch (SessionLimitExceededException e) {
			throw e;
		} catch (X509CertificateException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {

			throw new RemoteException(e.getMessage(), e);

		}

	}

	@Override
	public Session trustedLogin(String _username, List _cookies)
	throws 
		LoginException, 
		MaintenanceModeException, 
		X509CertificateException, 
		RemoteException
	{

		Object ret = null;

		try {
			
			// Neither cookie overload declares SessionLimitExceededException, so their catch lists
			// have no separate clause for it.
			ret = this.callOperation(
				"/checked/com.ibm.iis.isf.security.auth.AuthenticationService/trustedLogin.String.List", 
				new Object[] {
					this.getWrapper(_username), 
					this.getWrapper(_cookies)
				}, 
				false);

			return (Session) ret;

		} catch (LoginException e) {
			throw e;
		} catch (MaintenanceModeException e) {
			throw e;
		} catch (X509CertificateException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {

			throw new RemoteException(e.getMessage(), e);

		}

	}

	@Override
	public Session trustedLogin(String _username, String _serverUrl, List _cookies)
	throws 
		LoginException, 
		MaintenanceModeException, 
		X509CertificateException, 
		RemoteException
	{

		Object ret = null;

		try {
			
			// The server URL comes before the cookie list here, in the same order as the
			// String.String.List path.
			ret = this.callOperation(
				"/checked/com.ibm.iis.isf.security.auth.AuthenticationService/trustedLogin.String.String.List", 
				new Object[] {
					this.getWrapper(_username), 
					this.getWrapper(_serverUrl), 
					this.getWrapper(_cookies)
				}, 
				false);

			return (Session) ret;

		} catch (LoginException e) {
			throw e;
		} catch (MaintenanceModeException e) {
			throw e;
		} catch (X509CertificateException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {

			throw new RemoteException(e.getMessage(), e);

		}

	}

	@Override
	public Session trustedLogin(TrustedToken _token, ClientInfo _clientInfo)
	throws 
		LoginException, 
		MaintenanceModeException, 
		SessionLimitExceededException, 
		X509CertificateException, 
		RemoteException
	{

		Object ret = null;

		try {
			
			// The token replaces the username and flag of the other trustedLogin overloads; the
			// exceptions passed through unchanged match those overloads.
			ret = this.callOperation(
				"/checked/com.ibm.iis.isf.security.auth.AuthenticationService/trustedLogin.TrustedToken.ClientInfo", 
				new Object[] {
					this.getWrapper(_token), 
					this.getWrapper(_clientInfo)
				}, 
				false);

			return (Session) ret;

		} catch (LoginException e) {
			throw e;
		} catch (MaintenanceModeException e) {
			throw e;
		} catch (SessionLimitExceededException e) {
			throw e;
		} catch (X509CertificateException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {

			throw new RemoteException(e.getMessage(), e);

		}

	}

	@Override
	public TrustedToken getTrustedToken()
	throws 
		SessionLimitExceededException, 
		SessionExpiredException, 
		RemoteException
	{

		Object ret = null;

		try {
			
			// The argument array is null, as it is for every parameterless operation in this
			// class.
			ret = this.callOperation(
				"/checked/com.ibm.iis.isf.security.auth.AuthenticationService/getTrustedToken", 
				null, 
				false);

			return (TrustedToken) ret;

		} catch (SessionLimitExceededException e) {
			throw e;
		} catch (SessionExpiredException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {

			throw new RemoteException(e.getMessage(), e);

		}

	}

	@Override
	public String getSilentLoginUrl(String _targetUrl)
	throws 
		SessionLimitExceededException, 
		SessionExpiredException, 
		RemoteException
	{

		Object ret = null;

		try {
			
			ret = this.callOperation(
				"/checked/com.ibm.iis.isf.security.auth.AuthenticationService/getSilentLoginUrl.String", 
				new Object[] {
					this.getWrapper(_targetUrl)
				}, 
				false);

			return (String) ret;

		} catch (SessionLimitExceededException e) {
			throw e;
		} catch (SessionExpiredException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {

			throw new RemoteException(e.getMessage(), e);

		}

	}

	@Override
	public void logout()
	throws 
		SessionExpiredException, 
		RemoteException
	{

		try {
			
			// logout and touchSession are the only operations in this class that pass true as the
			// third argument, and both discard the return value.
			this.callOperation(
				"/checked/com.ibm.iis.isf.security.auth.AuthenticationService/logout", 
				null, 
				true);

		} catch (SessionExpiredException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {

			throw new RemoteException(e.getMessage(), e);

		}

	}

	@Override
	public void touchSession()
	throws 
		SessionExpiredException, 
		RemoteException
	{

		try {
			
			this.callOperation(
				"/checked/com.ibm.iis.isf.security.auth.AuthenticationService/touchSession", 
				null, 
				true);

		} catch (SessionExpiredException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {

			throw new RemoteException(e.getMessage(), e);

		}

	}

	@Override
	public byte[] getTrustedSessionId(String _nodeName, String _username)
	throws 
		SessionLimitExceededException, 
		RemoteException
	{

		Object ret = null;

		try {
			
			// This operation and both getServerPublicKey overloads use the /unchecked prefix;
			// every other operation in this class uses /checked.
			ret = this.callOperation(
				"/unchecked/com.ibm.iis.isf.security.auth.AuthenticationService/getTrustedSessionId.String.String", 
				new Object[] {
					this.getWrapper(_nodeName), 
					this.getWrapper(_username)
				}, 
				false);

			// The doubled cast acts the same as a single cast to byte[].
			return (byte[]) (byte[]) ret;

		} catch (SessionLimitExceededException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {

			throw new RemoteException(e.getMessage(), e);

		}

	}

	@Override
	public PublicKeyInfo getServerPublicKey()
	throws 
		RemoteException
	{

		Object ret = null;

		try {
			
			// Only RemoteException is declared, so every other failure, checked or not, reaches
			// the caller as a RemoteException.
			ret = this.callOperation(
				"/unchecked/com.ibm.iis.isf.security.auth.AuthenticationService/getServerPublicKey", 
				null, 
				false);

			return (PublicKeyInfo) ret;

		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {

			throw new RemoteException(e.getMessage(), e);

		}

	}

	@Override
	public PublicKeyInfo getServerPublicKey(String _serverUrl)
	throws 
		RemoteException
	{

		Object ret = null;

		try {
			
			// The URL is the only argument, which sets this overload apart from the parameterless
			// one through the .String path suffix.
			ret = this.callOperation(
				"/unchecked/com.ibm.iis.isf.security.auth.AuthenticationService/getServerPublicKey.String", 
				new Object[] {
					this.getWrapper(_serverUrl)
				}, 
				false);

			return (PublicKeyInfo) ret;

		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {

			throw new RemoteException(e.getMessage(), e);

		}

	}

	@Override
	public PublicKeyInfo getNodePublicKey(String _nodeName)
	throws 
		SessionExpiredException, 
		RemoteException
	{

		Object ret = null;

		try {
			
			// This operation returns PublicKeyInfo like getServerPublicKey but uses /checked and
			// also lets SessionExpiredException through unchanged.
			ret = this.callOperation(
				"/checked/com.ibm.iis.isf.security.auth.AuthenticationService/getNodePublicKey.String", 
				new Object[] {
					this.getWrapper(_nodeName)
				}, 
				false);

			return (PublicKeyInfo) ret;

		} catch (SessionExpiredException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {

			throw new RemoteException(e.getMessage(), e);

		}

	}

	@Override
	public Session ssoLogin(String _serverUrl, ClientInfo _clientInfo)
	throws 
		LoginException, 
		MaintenanceModeException, 
		SessionLimitExceededException, 
		X509CertificateException, 
		RemoteException
	{

		Object ret = null;

		try {
			
			// No username or password is sent here; only the server URL and client info go into
			// the argument array.
			ret = this.callOperation(
				"/checked/com.ibm.iis.isf.security.auth.AuthenticationService/ssoLogin.String.ClientInfo", 
				new Object[] {
					this.getWrapper(_serverUrl), 
					this.getWrapper(_clientInfo)
				}, 
				false);

			return (Session) ret;

		} catch (LoginException e) {
			throw e;
		} catch (MaintenanceModeException e) {
			throw e;
		} catch (SessionLimitExceededException e) {
			throw e;
		} catch (X509CertificateException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {

			throw new RemoteException(e.getMessage(), e);

		}

	}

	@Override
	public Session ssoLogin(ClientInfo _clientInfo)
	throws 
		LoginException, 
		MaintenanceModeException, 
		SessionLimitExceededException, 
		X509CertificateException, 
		RemoteException
	{

		Object ret = null;

		try {
			
			// The client info alone fills the argument array for this overload.
			ret = this.callOperation(
				"/checked/com.ibm.iis.isf.security.auth.AuthenticationService/ssoLogin.ClientInfo", 
				new Object[] {
					this.getWrapper(_clientInfo)
				}, 
				false);

			return (Session) ret;

		} catch (LoginException e) {
			throw e;
		} catch (MaintenanceModeException e) {
			throw e;
		} catch (SessionLimitExceededException e) {
			throw e;
		} catch (X509CertificateException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {

			throw new RemoteException(e.getMessage(), e);

		}

	}

}
