package com.ibm.iis.isf.security;

import com.ibm.iis.isf.util.service.Language;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.servlet.http.Cookie;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Client session information.
 */
public interface Session extends Serializable {


	/**
	 * Node name on the server
	 */
	public static final String SERVER_NODE_NAME = "ISFServer";

	/**
	 * If authenticated. Authentication type.
	 */
	public static enum AuthType {
		/**
		 * BASIC, FORM and SPNEGO name the mechanism used to log in. TRUSTED is for sessions made
		 * from a trusted token. UNKNOWN covers sessions whose mechanism was not recorded.
		 */
		BASIC,
		FORM, 
		SPNEGO,  
		TRUSTED,
		UNKNOWN
	};

	/**
	 * Returns the unique id for this session.
	 * @return the unique id for this session.
	 */
	public String getId();
	/**
	 * Returns the creation date as milliseconds after January 1, 1970
	 * @return creation date of the session
	 */
	public long getCreationDate();
	/**
	 * Returns the last update date as milliseconds after January 1, 1970
	 * @return the last update date as milliseconds after January 1, 1970
	 */
	public long getLastUpdateDate();
	/**
	 * Is this session an SSL session from the client to the server?
	 * @return is server-authenticated SSL used for this session. If false, clear text is used.
	 */
	public boolean isServerSsl();
	/**
	 * Return the clients type.
	 * @return the client type as a string
	 */
	public String getClientType();
	/**
	 * Returns the clients hostname
	 * @return the client hostname
	 */
	public String getClientHostName();
	/**
	 * Returns the clients locale
	 * @return the clients locale
	 */
	public Locale getClientLocale();
	/**
	 * Returns the clients language.
	 * @return the clients language
	 */
	public Language getClientLanguage();
	/**
	 * Returns the clients time zone
	 * @return the clients time zone
	 */
	public TimeZone getClientTimeZone();
	/**
	 * Returns the servers hostname
	 * @return the servers hostname
	 */
	public String getServerHostName();
	/**
	 * Returns the port on which the server is running 
	 * @return the port on which the server is running 
	 */
	public int getServerPort();
	/**
	 * Returns the servers locale
	 * @return the servers locale
	 */
	public Locale getServerLocale();
	/**
	 * Returns the servers language.
	 * @return the servers language
	 */
	public Language getServerLanguage();
	/**
	 * Returns the servers time zone
	 * @return the servers time zone
	 */
	public TimeZone getServerTimeZone();
	/**
	 * Returns the users login name.
	 * @return the users login name.
	 */
	public String getUserId();
	/**
	 * Returns the unique user id. Users login name should have a one to one mapping with this id.
	 * @return the unique id of the user. Users login name should have a one to one mapping with this id.
	 */
	public String getUserUniqueId();
	/**
	 * Returns the users display name.
	 * @return the users display name.
	 */
	public String getUserDisplayName();
	/** 
	* Returns the user groups that the user belongs to on this session.
	* @return a set of the groups that the user belongs to.
	*/ 
	public String[] getUserGroups();
	/** 
	* Returns the user roles that the user belongs to.
	* @return a set of the roles that the user belongs to.
	*/ 
	public String[] getUserRoles();

	/**
	 * Set a new key-value pair in the session. 
	 * @param key the new key 
	 * @param value the new value
	 * @return Object previous value of the key or null if no key-value pair has been set yet.
	 */
	public Object put(Object key, Object value);
	/**
	 * Get the value of the given key.
	 * @param key the key of value you want to get
	 * @return Object the value of the key or null if it does not exist
	 */
	public Object get(Object key);
	/**
	 * Remove a key-value from the session
	 * @param key the key that you want to remove
	 * @return the value of the given key or null if no key-value pair has been set yet.
	 */
	public Object remove(Object key);
	/**
	 * Size of this session data structure.
	 * @return the size of the session.
	 */
	public int size();
	/**
	 * Is this a system session.
	 * @return true if system, false otherwise
	 */
	public boolean isSystem();
	/**
	 * Was the session established by a trusted login.
	 * @return true if trusted, false otherwise
	 */
	public boolean isTrusted();	
	/**
	 * Gets the authentication type
	 * @return the authentication type
	 */
	public AuthType getAuthType();
	/**
	 * The token of the session which logged in.
	 * @return the token of the client logged in
	 */
	public String getToken();
	/**
	 * The trusted Id in case this session authenticated using a trusted login.
	 * @return the trusted id used for logging in. 
	 */
	public String getTrustedId();
	/**
	 * Set the hashcode of the session cookie.
	 * @param cookieHashcode the cookie hashcode
	 */
	public void setCookieHashcode(int cookieHashcode);
	/**
	 * Return the hashcode of the session cookie.
	 * @return the cookie hashcode
	 */
	public int getCookieHashcode();
	/**
	 * how long can this session lives in seconds
	 * @return the time a session can live in seconds
	 */
	public int getMaxIdleTime();
	/**
	 * check if the session has expired
	 * @return true if the session has expired
	 */
	public boolean isExpired();
	
	/**
	 * Returns the list of cookies associated with this session
	 */
	public List<Cookie>getCookies();
	
	/**
	 * returns the HTTpClient associated with this session.
	 * @return the HTTP client of this session
	 */
	public DefaultHttpClient getHttpClient();

 }
