package com.ibm.iis.isf.security;

import java.io.Serializable;

/**
 * A trusted token to enable a trusted sign-on.
 */
public interface TrustedToken extends Serializable
{
	/**
	 * Returns the user id associated with the token.
	 * 
	 * @return the user id associated with the token.
	 */
	public String getUserId();

	/**
	 * Is this token associated with a system authentication
	 * 
	 * @return is this token associated with a system authentication
	 */
	public boolean isSystem();

	/**
	 * Returns the url of the server to which this token will authenticate.
	 * 
	 * @return the url of the server.
	 */
	public String getServerUrl();

	/**
	 * Returns the sessionId of the trusted session.
	 * 
	 * @return the sessionId of the trusted session.
	 */
	public String getTrustedSessionId();
	
	/**
	 * Returns the sessionId of original session, from which this token was created.
	 * 
	 * @return the sessionId of the original session, from which this token was created, or null if unknown.
	 */
	public String getParentSessionId();
}
