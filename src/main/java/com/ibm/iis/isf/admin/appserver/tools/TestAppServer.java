/*
 * Checks a setup end to end. It makes one database connection attempt from the inherited
 * WaitDatabase logic, then logs in to the application server and logs the user's roles. The login
 * uses either single sign-on or the user and password fields, and retries once if the user accepts
 * an untrusted certificate.
 */
package com.ibm.iis.isf.admin.appserver.tools;

import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.HttpConnectionManager;
import com.ibm.iis.isf.security.X509CertificateException;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.security.auth.AuthorizationService;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.ds4j.impl.TextFormat;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

/**
 * Test the database connection and the application server login.
 *
 */
public final class TestAppServer extends WaitDatabase 
{
	/**
	 * Chooses ssoLogin over user/password login. It is fixed by the constructor.
	 */
	private boolean sso=false;

	/**
	 * Constructor
	 */
	public TestAppServer(boolean sso)
	{
		this.sso=sso;
	}

	public void run() throws Exception 
	{

		try
		{
			// A wait time of 0 puts the stop time at "now", so a failed connection is logged and
			// returns false after a single attempt, with no ten-second retry.
			testDatabaseConnection(0);
			testWASConnection();
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	/**
	 * Log in to the application server and display the roles of the user
	 */
	private void testWASConnection() throws Exception 
	{
		AuthenticationService auth = ServiceFactory.getInstance().getService(AuthenticationService.class);
		try
		{
		// The user and password fields must be set when sso is false, since password.toCharArray()
		// is called.
		if (sso)
			auth.ssoLogin(new ClientInfo(ClientType.COMMAND.getId()));
		else
			auth.login(user, password.toCharArray(), new ClientInfo(ClientType.COMMAND.getId())); 	
		} 
		catch (X509CertificateException x509CertException) 
		{
			// The login is retried once, only if the user accepts the presented chain. Otherwise
			// the original certificate exception propagates.
			if (HttpConnectionManager.promptAndAcceptCertificate(x509CertException.getChain())) 
			{
				if (sso)
					auth.ssoLogin(new ClientInfo(ClientType.COMMAND.getId()));
				else
					auth.login(user, password.toCharArray(), new ClientInfo(ClientType.COMMAND.getId()));
		
			}
			else
				throw x509CertException;
		}
		// This block is reached only after a successful login, so logout in finally runs exactly
		// when there is a session to end.
		try
		{
			log.info(Strings_Core.I_WAS_CONNECT_OK);
			AuthorizationService svc = ServiceFactory.getInstance().getService(AuthorizationService.class);
			String []roles = svc.getUserRoles();
			log.info(Strings_Core.I_DISPLAY_ROLES, new Object[] {user, convertArrayToString(roles)});
		}
		finally
		{   
			auth.logout();
		}
	}
	
	private String convertArrayToString(String []array)
	{
		// Formats the role array into a single string for the roles message.
		final String staticPattern = "{*0}{?@}, {.}{0}{.}"; //$NON-NLS-1$
		return new TextFormat(staticPattern).format(new Object[] {array});
	}
}
