package com.melreza.asb.util.security;

import com.melreza.asb.util.service.Language;

import java.io.Serializable;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The <code>SessionInfo</code> class defines information about a user session.
 */
public class SessionInfo implements Serializable
{	
	/**
	 * The class is Serializable. Changing this value prevents reading instances serialized with
	 * the old value.
	 */
	static final long serialVersionUID = 1L;

	/** The node name */
	private String nodeName;
	/** The user who originally owns the session */
	private String origin;
	/** The client type used by the client code */
	private ClientType clientType;
	/** The client identifier */
	private ClientId clientId;
	/** The indicator that determines whether the call is an internal server call or an authenticated client call */
	private boolean isTrusted;
    /** The indicator that determines whether the session belongs to InfoSphere Information Server system user or an authenticated caller */
	private boolean isSystem;
    /** The trusted session identifier associated with the session. */
	private SessionId trustedSessionId;
	/** The client language ID for the session (ie. en) */
	private Language clientLanguage;
	/** The client locale that was used for formatting the data sent to this server */
	private Locale clientLocale;
	/** The client time zone he was using while working */
	private TimeZone clientTimeZone;
	/** The server language ID for the session (ie. en) */
	private Language serverLanguage;
	/** The server locale to use for creating data objects that will be sent back to the client */
	private Locale serverLocale;
	/** The server time zone to use for creating data objects that will be sent back to the client */
	private TimeZone serverTimeZone;
	
	/**
	 * Creates a new <code>SessionInfo</code> instance using the default values.
	 */
	public SessionInfo()
	{
		this.nodeName = null;
		this.origin = null;
		// clientType is never null after construction or setClientType: UNKNOWN stands in for a
		// missing value. All other fields start null or false.
		this.clientType = ClientType.UNKNOWN;
		this.clientId = null;
		this.isTrusted = false;
		this.isSystem = false;
		this.trustedSessionId = null;
		this.clientLanguage = null;
		this.clientLocale = null;
		this.clientTimeZone = null;
		this.serverLanguage = null;
		this.serverLocale = null;
		this.serverTimeZone = null;
	}

	/**
	 * Creates a new <code>SessionInfo</code> instance with required parameters.
	 * @param nodeName the name of the node
	 * @param origin the user owning the session
	 * @param clientType the client type
	 * @param clientId the client identifier
	 * @param isTrusted the specified trusted indicator
     * @param isSystem the specified system indicator
	 */
	public SessionInfo(String nodeName, String origin, ClientType clientType, 
            ClientId clientId, boolean isTrusted, boolean isSystem)
	{
		this.nodeName = nodeName;
		this.origin = origin;
		// A null client type is stored as UNKNOWN, the same rule that setClientType applies.
		if(clientType == null)
		{
			this.clientType = ClientType.UNKNOWN;			
		}
		else
		{
			this.clientType = clientType;			
		}
		this.clientId = clientId;
		this.isTrusted = isTrusted;
		this.isSystem = isSystem;
        // No constructor sets a trusted session ID; only setTrustedSessionId does. The language,
        // locale and time-zone fields stay null here.
        this.trustedSessionId = null;
	}
	
	/**
	 * Creates a new <code>SessionInfo</code> instance with required parameters and language information.
	 * @param nodeName the name of the node
	 * @param origin the user owning the session
	 * @param clientType the client type
	 * @param clientId the client identifier
	 * @param isTrusted the specified trusted indicator
	 * @param isSystem the specified system indicator
	 * @param clientLanguage the client language that was used for formatting the data sent to this server
	 * @param clientLocale the client locale that was used for formatting the data sent to this server
	 * @param clientTimeZone the client Time Zone he was using while working
	 * @param serverLanguage the server language to use for creating data objects that will be sent back to the client
	 * @param serverLocale the server locale to use for creating data objects that will be sent back to the client
	 * @param serverTimeZone the server Time Zone
	 */
	public SessionInfo(String nodeName, String origin, ClientType clientType, 
	        ClientId clientId, boolean isTrusted, boolean isSystem, 
	        Language clientLanguage, Locale clientLocale, TimeZone clientTimeZone, 
	        Language serverLanguage, Locale serverLocale, TimeZone serverTimeZone)
	{
		// Delegating keeps the client-type default. The language, locale and time-zone values are
		// stored as given, nulls included.
		this(nodeName, origin, clientType, clientId, isTrusted, isSystem);
		this.clientLanguage = clientLanguage;
		this.clientLocale = clientLocale;
		this.clientTimeZone = clientTimeZone;
		this.serverLanguage = serverLanguage;		
		this.serverLocale = serverLocale;
		this.serverTimeZone = serverTimeZone;
	}
	
	/**
	 * Return the name of the node.
	 * @return the name of the node
	 */
	public String getNodeName()
	{
		return nodeName;
	}
	
	/**
	 * Set the name of the node.
	 * @param nodeName the name of the node
	 */
	public void setNodeName(String nodeName)
	{
		this.nodeName = nodeName;
	}

	/**
	 * Return the user of the session originator.
	 * @return the user
	 */
	public String getOrigin()
	{
		return origin;
	}
	
	/**
	 * Set the user of the session originator.
	 * @param origin the user of the session originator
	 */
	public void setOrigin(String origin)
	{
		this.origin = origin;
	}
	
	/**
	 * Return the client type.
	 * @return the client type
	 */
	public ClientType getClientType()
	{
		return clientType;
	}
	
	/**
	 * Set the client type.
	 * @param clientType the client type
	 */
	public void setClientType(ClientType clientType)
	{
		// A null argument resets the type to UNKNOWN rather than storing null.
		if(clientType == null)
		{
			this.clientType = ClientType.UNKNOWN;			
		}
		else
		{
			this.clientType = clientType;			
		}
	}
	
	/**
	 * Return the client identifier.
	 * @return the client identifier
	 */
	public ClientId getClientId()
	{
		return clientId;
	}
	
	/**
	 * Set the client identifier.
	 * @param clientId the client identifier
	 */
	public void setClientId(ClientId clientId)
	{
		this.clientId = clientId;
	}
	
	/**
	 * Return the trusted session indicator.
	 * @return the trusted session indicator
	 */
	public boolean isTrusted()
	{
		return isTrusted;
	}
	
	/**
	 * set the trusted session indicator.
	 * @param isTrusted the trusted session indicator
	 */
	public void setIsTrusted(boolean isTrusted)
	{
		// isTrusted and isSystem are independent. Setting one does not change the other.
		this.isTrusted = isTrusted;
	}    

    /**
     * Return the system session indicator. I.e. session belongs to InfoSphere Information Server system user 
     * @return the system session indicator
     */
    public boolean isSystem()
    {
        return isSystem;
    }
    
    /**
     * set the system session indicator
     * @param isSystem the system session indicator
     */
    public void setIsSystem(boolean isSystem)
    {
        this.isSystem = isSystem;
    }    
    
    /**
     * Return the trusted session identifier.
     * @return the trusted session identifier
     */
    public SessionId getTrustedSessionId()
    {
        return trustedSessionId;
    }
    
    /**
     * set the trusted session identifier.
     * @param trustedSessionId the trusted session identifier
     */
    public void setTrustedSessionId(SessionId trustedSessionId)
    {
        // The value is stored as given, and null clears it.
        this.trustedSessionId = trustedSessionId;
    }    
    
	/**
	 * Set the client language for the session
	 * @param clientLanguage  client language
	 */
	public void setClientLanguage(Language clientLanguage) {
		this.clientLanguage = clientLanguage;
	}

	/**
	 * Set the client locale for the session
	 * @param clientLocale client locale
	 */
	public void setClientLocale(Locale clientLocale) {
		this.clientLocale = clientLocale;
	}

	/**
	 * Set the client time zone for the session
	 * @param clientTimeZone client time zone
	 */
	public void setClientTimeZone(TimeZone clientTimeZone) {
		// The TimeZone is stored by reference, so later changes to the caller's mutable object
		// show here.
		this.clientTimeZone = clientTimeZone;
	}
	
	/**
	 * Set the server language for the session
	 * @param serverLanguage  server language
	 */
	public void setServerLanguage(Language serverLanguage) {
		this.serverLanguage = serverLanguage;
	}

	/**
	 * Set the server locale for the session
	 * @param serverLocale server locale
	 */
	public void setServerLocale(Locale serverLocale) {
		this.serverLocale = serverLocale;
	}

	/**
	 * Set the server time zone for the session
	 * @param serverTimeZone server time zone
	 */
	public void setServerTimeZone(TimeZone serverTimeZone) {
		this.serverTimeZone = serverTimeZone;
	}
	
	/**
	 * Return the client language for the session
	 * @return language  client language for the session
	 */
	public Language getClientLanguage() {
		// These getters return null when the value was never set, for example after the
		// six-argument constructor.
		return this.clientLanguage;
	}

	/**
	 * Return the client time zone for the session
	 * @return client time zone for the session
	 */
	public TimeZone getClientTimeZone() {
		return this.clientTimeZone;
	}
	
	/**
	 * Return the client locale for the session
	 * @return the client locale
	 */
	public Locale getClientLocale() {
		return this.clientLocale;
	}

	/**
	 * Return the server language for the session
	 * @return language server language for the session
	 */
	public Language getServerLanguage() {
		return this.serverLanguage;
	}

	/**
	 * Return the server locale for the session
	 * @return the server locale for the session
	 */
	public Locale getServerLocale() {
		return this.serverLocale;
	}

	/**
	 * Return the server time zone the session
	 * @return the server time zone for the session
	 */
	public TimeZone getServerTimeZone() {
		return this.serverTimeZone;
	}
}
