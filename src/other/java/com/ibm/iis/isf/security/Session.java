/*
 * The contract for a serializable user session. It covers the session id and timestamps; the
 * client and server host, locale, language and time zone; the user's ids, groups and roles; and a
 * key-value attribute store. SessionManager binds one Session to each thread, renews it through
 * SessionFactory using getId, and checks roles against getUserRoles.
 */
package com.ibm.iis.isf.security;

import com.melreza.asb.util.service.Language;

import java.io.Serializable;
import java.util.Locale;
import java.util.TimeZone;

public interface Session extends Serializable {
    
	public static final String UNKNOWN_CLIENT_TYPE = "UNKNOWN";
	public static final String SERVER_CLIENT_TYPE = "SERVER";
	public static final String SERVER_NODE_NAME = "ISFServer";

	
	public String getId();
    
    
    public long getCreationDate();
    
    
    public long getLastUpdateDate();
    
    
    public boolean isServerSsl();

    
    public String getClientType();
    
    
    public String getClientHostName();

    
    public Locale getClientLocale();
        
    
    public Language getClientLanguage();
    
    
    public TimeZone getClientTimeZone();
    
    
    public String getServerHostName();
    
    
    public int getServerPort();
    
    
    public Locale getServerLocale();
    
    
    public Language getServerLanguage();
    
    
    public TimeZone getServerTimeZone();
    
    
    public String getUserId();
    
    
    public String getUserUniqueId();
    
    
    public String getUserDisplayName();
    
    
    public String[] getUserGroups();
    
    
    /**
     * If this returns null or an empty array, SessionManager's role checks return false, and null
     * entries in the array never match.
     */
    public String[] getUserRoles();

    
    public Object put (Object key, Object value);
    
    
    public Object get (Object key);
    
    
    public Object remove (Object key);

    
    public int size();
    
    
    public boolean isSystem();

    
    public boolean isTrusted();
    
    
    public String getToken();


    public String getTrustedId();
    
    
    public void setCookieHashcode(int cookieHashcode);
    
    
    public int getCookieHashcode();
    
    
    public int getMaxIdleTime();
    
}
