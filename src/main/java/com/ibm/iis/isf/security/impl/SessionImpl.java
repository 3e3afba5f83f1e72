/*
 * Keeps one user's session as mutable fields: identity, authentication kind, client and server
 * context, timestamps and a per-session property map. Four constructors fill these fields from
 * different sources: a bare ID and user, a login request with a server URL and ClientInfo, an
 * encoded token, or one boxed value per stored field. The token path runs through getToken and
 * updateFromToken, which encode and decode the same six delimited fields as base64 of UTF-8 text.
 * The idle limit in maxIdleTime is compared against lastUpdateDate by isExpired, and touch moves
 * lastUpdateDate forward at a throttled rate.
 */
package com.ibm.iis.isf.security.impl;

import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.isf.util.common.LocaleUtil;
import com.ibm.iis.isf.util.service.Language;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.Cookie;

import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The property map and the credential are transient, so both are lost when an instance is
 * serialized; readObject restores only an empty map.
 */
public class SessionImpl implements Session {

    private static final String CLASSNAME = SessionImpl.class.getName();
    private static final Logger logger = Logger.getLogger(CLASSNAME);

    private static final long serialVersionUID = 1L;

    /**
     * The same charset is used to encode in getToken and to decode in updateFromToken, so token
     * text round-trips byte for byte.
     */
    private static final String UTF8 = "UTF-8";
    /**
     * Separates the token fields. It must not occur inside trustedId, userId or clientType,
     * because updateFromToken splits on it and would shift every later field.
     */
    private static final String TOKEN_DELIMITER = "\u001E";
    /**
     * One of these characters follows the auth type ordinal directly in the last token field, with
     * no delimiter between them.
     */
    private static final char TRUE_CHAR = 'T', FALSE_CHAR = 'F';

    private String id = null;
    /**
     * Both timestamps start at construction time in epoch milliseconds; touch advances
     * lastUpdateDate, and isExpired measures idle time from it.
     */
    private long creationDate = System.currentTimeMillis();
    private long lastUpdateDate = System.currentTimeMillis();
    private String trustedId = null;
    private AuthType authType = AuthType.UNKNOWN;
    private boolean isSystem = false;
    /**
     * Holds arbitrary per-session objects, including the HTTP client that getCookies and
     * getHttpClient look up by key.
     */
    private transient HashMap<Object, Object> properties = new HashMap<Object, Object>();

    private String clientType = "UNKNOWN";
    private String clientHostName = null;
    private Language clientLanguage = null;
    private Locale clientLocale = null;
    private TimeZone clientTimeZone = null;

    private String serverHostName = null;
    /**
     * -1 means no port, the same value URI.getPort returns when the URL names none.
     */
    private int serverPort = -1;
    private boolean isServerSsl = false;
    private Language serverLanguage = null;
    private Locale serverLocale = null;
    private TimeZone serverTimeZone = null;

    private String userId = null;
    /**
     * Transient, so it is null after deserialization even if it was set before.
     */
    private transient String userCredential = null;

    private String userUniqueId = null;
    private String userDisplayName = null;

    /**
     * Empty arrays by default, so toString prints [] until a setter or the persistence constructor
     * replaces them; those paths may also store null.
     */
    private String[] userGroups = new String[0];
    private String[] userRoles = new String[0];
    
    private int cookiehashcode = 0;

    /**
     * Held in milliseconds: the configured value times 1000, e.g. 1800 becomes 1,800,000. The int
     * product overflows for configured values above 2,147,483. This initializer runs for every
     * constructor, and most of them replace it.
     */
    private int maxIdleTime = SecurityConfigImpl.getSessionMaxIdleTime()*1000;
    /**
     * Stays Long.MIN_VALUE until setLastRepoUpdateDate is called; toString still formats it as a
     * Date.
     */
    private long lastRepoUpdateDate = Long.MIN_VALUE;

    public SessionImpl() {
    }

    /**
     * Uses the trusted-session idle limit. authType stays UNKNOWN, and every field other than the
     * ID and user keeps its default.
     */
    protected SessionImpl(String id, String userId) {
        this();
        this.id = id;
        this.maxIdleTime = SecurityConfigImpl.getTrustedSessionMaxIdleTime()*1000;
        this.userId = userId;
    }

    /**
     * Builds a session from a login request. A URL that URI cannot parse is rethrown as
     * MalformedURLException, and nothing after the parse runs.
     */
    protected SessionImpl(String userId, String userCredential,
                          String serverUrl, AuthType authType, boolean isSystem,
                          String trustedId, ClientInfo clientInfo)
        throws MalformedURLException {

        this();

        this.authType = authType;
        this.isSystem = isSystem;
        this.trustedId = trustedId;
        this.userId = userId;
        this.userCredential = userCredential;

        URI url;
        try {
            url = new URI(serverUrl);
        } catch (URISyntaxException e) {
            throw new MalformedURLException(e.getMessage());
        }
        // getHost may return null for a URI without an authority, and getPort returns -1 when no
        // port is given.
        this.serverHostName = url.getHost();
        this.serverPort = url.getPort();
        // SSL is inferred only from an https scheme, in any letter case.
        this.isServerSsl = "https".equalsIgnoreCase(url.getScheme());

        // With no ClientInfo, clientType stays "UNKNOWN" and the other client fields stay null.
        if (clientInfo != null) {
            this.clientType = clientInfo.getType();
            this.clientHostName = clientInfo.getHostName();

            Language clientLanguage = clientInfo.getLanguage();
            Locale clientLocale = clientInfo.getLocale();
            TimeZone clientTimeZone = clientInfo.getTimeZone();

            // The language is rebuilt from its string form instead of keeping the caller's object.
            if (clientLanguage==null)
                this.clientLanguage = null;
            else
                this.clientLanguage = Language.fromString(clientLanguage.toString());

            // Goes through setClientLocale, so a locale that LocaleUtil rejects falls back to the
            // JVM default.
            setClientLocale(clientLocale);

            if (clientTimeZone==null)
                this.clientTimeZone = null;
            else
                this.clientTimeZone = TimeZone.getTimeZone(clientTimeZone.getID());
        }

        // The limit is chosen after isSystem is assigned, so system sessions get the system idle
        // limit.
        if (this.isSystem)
            this.maxIdleTime = SecurityConfigImpl.getSystemSessionMaxIdleTime() * 1000;
        else
            this.maxIdleTime = SecurityConfigImpl.getSessionMaxIdleTime() * 1000;

    }

    /**
     * updateFromToken must run first, because it sets isSystem, which selects the idle limit
     * below.
     */
    protected SessionImpl(String token) {
        this();
        updateFromToken(token);
        // Overrides whatever ordinal the token carried, so every session built from a token
        // reports isTrusted() as true.
        this.authType = AuthType.TRUSTED;

        if (this.isSystem)
            this.maxIdleTime = SecurityConfigImpl.getSystemSessionMaxIdleTime() * 1000;
        else
            this.maxIdleTime = SecurityConfigImpl.getSessionMaxIdleTime() * 1000;

    }

    /**
     * Rebuilds a session from stored field values. The boxed dates, isSystem, serverPort,
     * isServerSsl, cookiehashcode, maxIdleTime and lastRepoUpdateDate are unboxed, so a null in
     * any of them throws NullPointerException.
     */
    public SessionImpl(String id, String userCredential,
                       Long creationDate, Long lastUpdateDate,
                       String trustedId, String authType, Boolean isSystem,
                       String clientType, String clientHostName, 
                       String clientLanguage, String clientLocale, String clientTimeZone,
                       String serverHostName, Integer serverPort,
                       Boolean isServerSsl, String serverLanguage, String serverLocale,
                       String serverTimeZone,
                       String userId, String userUniqueId, String userDisplayName, 
                       String[] userGroups, String[] userRoles, 
                       Integer cookiehashcode,
                       Integer maxIdleTime, Long lastRepoUpdateDate) {

        this();

        this.id = id;
        this.creationDate = creationDate;
        this.lastUpdateDate = lastUpdateDate;
        this.trustedId = trustedId;
        try {
            // valueOf throws IllegalArgumentException for an unknown name and NullPointerException
            // for null; both cases fall back to UNKNOWN.
            this.authType = AuthType.valueOf(authType);
        } catch (Exception e) {
            this.authType = AuthType.UNKNOWN;
        }
        this.isSystem = isSystem;
        this.properties = new HashMap<Object,Object>();

        this.clientType = clientType;
        this.clientHostName = clientHostName;
        
        // A null or empty string leaves the field null. A string that fromString cannot parse
        // falls back to the language of the JVM default locale.
        if (clientLanguage==null || clientLanguage.length()==0)
            this.clientLanguage = null;
        else {
            try {
                this.clientLanguage = Language.fromString(clientLanguage);
            } catch (Exception e) {
                this.clientLanguage = Language.getLanguageForLocale(Locale.getDefault());
            }
        }

        if (clientLocale==null || clientLocale.length()==0)
            this.clientLocale = null;
        else {
            // The whole stored string is passed as the language argument of Locale, then
            // normalized through setClientLocale.
            setClientLocale(new Locale(clientLocale));
        }

        if (clientTimeZone == null || clientTimeZone.length()==0)
            this.clientTimeZone = null;
        else {
            // TimeZone.getTimeZone returns GMT for an unrecognized ID rather than throwing.
            try {
                this.clientTimeZone = TimeZone.getTimeZone(clientTimeZone);
            } catch (Exception e) {
                this.clientTimeZone = TimeZone.getDefault();
            }
        }
        
        this.serverHostName = serverHostName;
        this.serverPort = serverPort;
        this.isServerSsl = isServerSsl;

        if (serverLanguage==null || serverLanguage.length()==0)
            this.serverLanguage = null;
        else {
            try {
                this.serverLanguage = Language.fromString(serverLanguage);
            } catch (Exception e) {
                this.serverLanguage = Language.getLanguageForLocale(Locale.getDefault());
            }
        }

        if (serverLocale==null || serverLocale.length()==0)
            this.serverLocale = null;
        else {
            try {
                this.serverLocale = LocaleUtil.fromString(serverLocale);
            } catch (Exception e) {
                this.serverLocale = Locale.getDefault();
            }
        }

        if (serverTimeZone == null || serverTimeZone.length()==0)
            this.serverTimeZone = null;
        else {
            try {
                this.serverTimeZone = TimeZone.getTimeZone(serverTimeZone);
            } catch (Exception e) {
                this.serverTimeZone = TimeZone.getDefault();
            }
        }

        this.userId = userId;
        this.userCredential = userCredential;
        this.userUniqueId = userUniqueId;
        this.userDisplayName = userDisplayName;
        // The arrays are stored as given and may be null; toString handles null arrays.
        this.userGroups = userGroups;
        this.userRoles = userRoles;

        this.cookiehashcode = cookiehashcode;

        // Taken as already in milliseconds and not recomputed from configuration;
        // refreshMaxIdleTime does that when called.
        this.maxIdleTime = maxIdleTime;
        this.lastRepoUpdateDate = lastRepoUpdateDate;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#getId()
     */
    public String getId() {
        return id;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#getCreationDate()
     */
    public long getCreationDate() {
        return creationDate;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#getLastUpdateDate()
     */
    public long getLastUpdateDate() {
        return lastUpdateDate;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#getTrustedId()
     */
    public String getTrustedId() {
        return trustedId;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#isTrusted()
     */
    public boolean isTrusted() {
        // True only for TRUSTED, which the token constructor always sets.
        return authType.equals(AuthType.TRUSTED);
    }

    public AuthType getAuthType() {
        return authType;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#isSystem()
     */
    public boolean isSystem() {
        return isSystem;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#put(java.lang.Object, java.lang.Object)
     */
    public Object put(Object key, Object value) {
        // Delegates to the HashMap, so a null key or value is accepted and the previous value is
        // returned.
        return properties.put(key, value);
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#get(java.lang.Object)
     */
    public Object get(Object key) {
        return properties.get(key);
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#remove(java.lang.Object)
     */
    public Object remove(Object key) {
        return properties.remove(key);
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#size()
     */
    public int size() {
        return properties.size();
    }

    /**
     * Returns the live map, so changes a caller makes to it change the session.
     */
    public HashMap<Object, Object> getProperties() {
        return properties;
    }

    /**
     * Accepts null; after that, put, get, remove and size throw NullPointerException.
     */
    public void setProperties(HashMap<Object, Object> properties) {
        this.properties = properties;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#getToken()
     */
    public String getToken() {
        // Encodes trustedId, userId, both dates in hex, clientType, and the ordinal plus system
        // flag. For example, a trusted ID "a", user "u", dates 0x10 and 0x20, type "WEB", ordinal
        // 1 and non-system give a U+001E-joined string ending in "1F" before encoding. A null
        // field is appended as the text "null".
        StringBuffer buf = new StringBuffer("");
        buf.append(trustedId).append(TOKEN_DELIMITER);
        buf.append(userId).append(TOKEN_DELIMITER);
        buf.append(Long.toHexString(creationDate)).append(TOKEN_DELIMITER);
        buf.append(Long.toHexString(lastUpdateDate)).append(TOKEN_DELIMITER);
        buf.append(clientType).append(TOKEN_DELIMITER);
        // The ordinal and flag share one field, and updateFromToken reads the ordinal from its
        // first character only.
        buf.append(authType.ordinal()).append(isSystem? TRUE_CHAR : FALSE_CHAR);
        try {
            String t = CryptoHelper.base64HttpEncode(buf.toString().getBytes(UTF8));
            // Line breaks the encoder may insert are removed so the token is a single line.
            return t.replaceAll("\n","").replaceAll("\r","");
        } catch (UnsupportedEncodingException e) {
            // Both failures are rethrown as Error because the method declares no checked
            // exceptions.
            throw new Error(e.getMessage(), e);
        } catch (IOException e) {
            throw new Error(e.getMessage(), e);
        }
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#getClientHostName()
     */
    public String getClientHostName() {
        return clientHostName;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#getClientLanguage()
     */
    public Language getClientLanguage() {
        return clientLanguage;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#getClientLocale()
     */
    public Locale getClientLocale() {
        return clientLocale;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#getClientTimeZone()
     */
    public TimeZone getClientTimeZone() {
        return clientTimeZone;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#getClientType()
     */
    public String getClientType() {
        return clientType;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#getServerHostName()
     */
    public String getServerHostName() {
        return serverHostName;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#getServerLanguage()
     */
    public Language getServerLanguage() {
        return serverLanguage;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#getServerLocale()
     */
    public Locale getServerLocale() {
        return serverLocale;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#getServerPort()
     */
    public int getServerPort() {
        return serverPort;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#getServerTimeZone()
     */
    public TimeZone getServerTimeZone() {
        return serverTimeZone;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#getUserDisplayName()
     */
    public String getUserDisplayName() {
        return userDisplayName;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#getUserGroups()
     */
    public String[] getUserGroups() {
        return userGroups;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#getUserId()
     */
    public String getUserId() {
        return userId;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#getUserRoles()
     */
    public String[] getUserRoles() {
        return userRoles;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#getUserUniqueId()
     */
    public String getUserUniqueId() {
        return userUniqueId;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.Session#isServerSsl()
     */
    public boolean isServerSsl() {
        return isServerSsl;
    }
    
    /**
     * Stored as given and starts at 0; nothing in this class computes it.
     */
    public void setCookieHashcode(int hashcode) {
        this.cookiehashcode = hashcode;
    }

    public int getCookieHashcode() {
        return cookiehashcode;
    }

    public int getMaxIdleTime() {
        return maxIdleTime;
    }

    /**
     * Re-reads the configured limit for the session kind, replacing any value set by
     * setMaxIdleTime or the constructors.
     */
    void refreshMaxIdleTime() {
        if (this.isSystem)
            this.maxIdleTime = SecurityConfigImpl.getSystemSessionMaxIdleTime() * 1000;
        else
            this.maxIdleTime = SecurityConfigImpl.getSessionMaxIdleTime() * 1000;
    }

    /**
     * Expired once idle time reaches the limit: with maxIdleTime 1,800,000 and a last update
     * 1,800,000 ms ago, idleTime equals the limit and the result is true.
     */
    public boolean isExpired() {

        long idleTime = System.currentTimeMillis() - this.getLastUpdateDate();
        if (idleTime >= this.getMaxIdleTime()) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * Builds a JSON-like summary for logs. The custom-property list carries a trailing comma, and
     * each date is followed by its raw milliseconds outside the quotes.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer("{");
        buf.append("\"sessionId\":").append("\"").append(id).append("\"");

        buf.append(",\"creationDate\":").append("\"").
            append(new Date(creationDate)).append("\"");
        buf.append('(').append(creationDate).append(')');

        buf.append(",\"trustedId\":").append(trustedId);
        buf.append(",\"authType\":").append(authType);
        buf.append(",\"isSystem\":").append(isSystem);
        buf.append(",\"customProperties\":[").append(toString(properties)).append("]");

        buf.append(",\"userId\":\"").append(userId).append("\"");
        // The credential appears only as asterisks when set and as an empty string when null.
        buf.append(",\"userCredential\":\"").
            append(userCredential!=null? "********" : "").append("\"");
        buf.append(",\"userUniqueId\":\"").append(userUniqueId).append("\"");
        buf.append(",\"userDisplayName\":\"").append(userDisplayName).append("\"");

        buf.append(",\"userGroups\":[").append(toString(userGroups)).append("]");
        buf.append(",\"userRoles\":[").append(toString(userRoles)).append("]");

        buf.append(",\"clientType\":").append("\"").append(clientType).append("\"");
        buf.append(",\"clientHostName\":").append("\"").append(clientHostName).append("\"");
        buf.append(",\"clientLanguage\":").append("\"").
            append(clientLanguage!=null? clientLanguage.getTLA() : "null").append("\"");
        buf.append(",\"clientLocale\":").append("\"").append(clientLocale).append("\"");
        buf.append(",\"clientTimeZone\":").append("\"").
            append(clientTimeZone!=null?clientTimeZone.getID():"null").append("\"");

        buf.append(",\"serverName\":").append("\"").append(serverHostName).append("\"");
        buf.append(",\"serverPort\":").append("\"").append(serverPort).append("\"");
        buf.append(",\"isServerSsl\":").append(isServerSsl);
        buf.append(",\"serverLanguage\":").append("\"").
            append(serverLanguage!=null? serverLanguage.getTLA() : "null").append("\"");
        buf.append(",\"serverLocale\":").append("\"").append(serverLocale).append("\"");
        buf.append(",\"serverTimeZone\":").append("\"").
            append(serverTimeZone!=null?serverTimeZone.getID():"null").append("\"");

        buf.append(",\"lastUpdateDate\":").append("\"").
            append(new Date(lastUpdateDate)).append("\"");
        buf.append('(').append(lastUpdateDate).append(')');
        buf.append(",\"lastRepoUpdateDate\":").append("\"").
            append(new Date(lastRepoUpdateDate)).append("\"");
        buf.append('(').append(lastRepoUpdateDate).append(')');

        buf.append(",\"cookiehashcode\":").append("\"").append(cookiehashcode).append("\"");

        buf.append(",\"maxIdleTime\":").append("\"").append(maxIdleTime).append("\"");

        buf.append("}");
        return buf.toString();
    }

    public String getUserCredential() {
        return userCredential;
    }

    public void setClientTimeZone(TimeZone clientTimeZone) {
        if (clientTimeZone==null)
            this.clientTimeZone = null;
        else
            this.clientTimeZone = TimeZone.getTimeZone(clientTimeZone.getID());
    }

    /**
     * Returns true only when the time zone actually changes; null or an equal zone leaves the
     * field untouched.
     */
    public boolean updateClientTimeZone(TimeZone newClientTimeZone) {
        if (newClientTimeZone==null || newClientTimeZone.equals(this.clientTimeZone))
            return false;

        this.clientTimeZone = TimeZone.getTimeZone(newClientTimeZone.getID());
        return true;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public boolean updateClientType(String newClientType) {
        // Rejects null, empty, the UNKNOWN client type ID and the current value, so a known type
        // can never be replaced by UNKNOWN through this path.
        if (newClientType==null || newClientType.length()<=0 ||
            ClientType.UNKNOWN.getId().equals(newClientType) ||
            newClientType.equals(this.clientType))
            return false;

        this.clientType = newClientType;
        return true;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    public void setLastUpdateDate(long lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public void setTrustedId(String trustedId) {
        this.trustedId = trustedId;
    }

    public void setAuthType(AuthType authType) {
        // Keeps the same constant through its name; a null argument throws NullPointerException.
        this.authType = AuthType.valueOf(authType.name());
    }

    public void setSystem(boolean isSystem) {
        this.isSystem = isSystem;
    }

    // Refreshes the last update time at most once per maxIdleTime/touch-frequency interval.
    public boolean touch() {

        int sessionTouchFrequency = SecurityConfigImpl.getSessionTouchFrequency();
        long cTime = System.currentTimeMillis();
        long gap = cTime - this.lastUpdateDate;

        // Integer division sets the threshold: with maxIdleTime 1,800,000 and frequency 4 it is
        // 450,000 ms, so a gap of 500,000 updates the time and returns true, while 400,000 returns
        // false.
        if (gap > (this.maxIdleTime/sessionTouchFrequency)) {
            this.lastUpdateDate = cTime;
            return true;
        } else {
            return false;
        }

    }

    public void setClientHostName(String clientHostName) {
        this.clientHostName = clientHostName;
    }

    /**
     * Returns true only when a non-empty, different host name is stored.
     */
    public boolean updateClientHostName(String newClientHostName) {
        if (newClientHostName==null || newClientHostName.length()<=0 ||
            newClientHostName.equals(this.clientHostName))
            return false;

        this.clientHostName = newClientHostName;
        return true;
    }

    public void setClientLanguage(Language clientLanguage) {
        if (clientLanguage==null)
            this.clientLanguage = null;
        else
            this.clientLanguage = Language.fromString(clientLanguage.toString());
    }

    /**
     * Returns true only for a non-null language that differs from the current one, stored in
     * rebuilt form.
     */
    public boolean updateClientLanguage(Language newClientLanguage) {
        if (newClientLanguage==null || newClientLanguage.equals(this.clientLanguage))
            return false;

        this.clientLanguage = Language.fromString(newClientLanguage.toString());
        return true;
    }

    /**
     * The locale is normalized through its string form. An IllegalArgumentException from
     * LocaleUtil is logged at FINER, and the JVM default locale is stored instead.
     */
    public void setClientLocale(Locale clientLocale) {
        if (clientLocale==null)
            this.clientLocale = null;
        else {
            try {
                this.clientLocale = LocaleUtil.fromString(clientLocale.toString());
            } catch (IllegalArgumentException e) {
                if (logger.isLoggable(Level.FINER)) {
                    logger.log(Level.FINER, e.getMessage(),e);
                }
                this.clientLocale = Locale.getDefault();
            }
        }

    }

    public boolean updateClientLocale(Locale newClientLocale) {
        // The equality check compares against the stored normalized locale, and the change still
        // goes through setClientLocale's fallback.
        if (newClientLocale==null || newClientLocale.equals(this.clientLocale))
            return false;

        setClientLocale(newClientLocale);
        return true;
    }

    public void setServerHostName(String serverHostName) {
        this.serverHostName = serverHostName;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public void setServerLanguage(Language serverLanguage) {
        if (serverLanguage==null)
            this.serverLanguage = null;
        else
            this.serverLanguage = Language.fromString(serverLanguage.toString());
    }

    /**
     * Unlike setClientLocale, any exception from LocaleUtil.fromString propagates to the caller.
     */
    public void setServerLocale(Locale serverLocale) {
        if (serverLocale==null)
            this.serverLocale = null;
        else
            this.serverLocale = LocaleUtil.fromString(serverLocale.toString());
    }

    public void setServerTimeZone(TimeZone serverTimeZone) {
        if (serverTimeZone==null)
            this.serverTimeZone = null;
        else
            this.serverTimeZone = TimeZone.getTimeZone(serverTimeZone.getID());
    }

    public void setServerSsl(boolean isServerSsl) {
        this.isServerSsl = isServerSsl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserCredential(String userCredential) {
        this.userCredential = userCredential;
    }

    public void setUserUniqueId(String userUniqueId) {
        this.userUniqueId = userUniqueId;
    }

    public void setUserDisplayName(String userDisplayName) {
        this.userDisplayName = userDisplayName;
    }

    public void setUserGroups(String[] userGroups) {
        this.userGroups = userGroups;
    }

    public void setUserRoles(String[] userRoles) {
        this.userRoles = userRoles;
    }

    public void setLastRepoUpdateDate(long lastRepoUpdateDate) {
        this.lastRepoUpdateDate = lastRepoUpdateDate;
    }

    /**
     * Expects milliseconds, unlike the configuration values, which the constructors multiply by
     * 1000.
     */
    public void setMaxIdleTime(int maxIdleTime) {
        this.maxIdleTime = maxIdleTime;
    }
    
    public long getLastRepoUpdateDate() {
        return lastRepoUpdateDate;
    }

    /**
     * Decodes a getToken string back into fields. Decoding failures are rethrown as Error.
     */
    protected SessionImpl updateFromToken(String t) {
        String s = null;
        try {
            s = new String(CryptoHelper.base64HttpDecode(t), UTF8);
        } catch (UnsupportedEncodingException e) {
            throw new Error(e.getMessage(), e);
        } catch (IOException e) {
            throw new Error(e.getMessage(), e);
        }

        // StringTokenizer merges adjacent delimiters and never returns empty tokens, so an empty
        // field moves every later value to the next index.
        StringTokenizer st = new StringTokenizer(s, TOKEN_DELIMITER);

        // Tokens after the sixth are ignored, and if fewer than six arrive, the remaining fields
        // keep their current values.
        for (int idx=0; st.hasMoreTokens(); idx++) {
            switch (idx) {
            case 0: trustedId = st.nextToken();
                    break;
            case 1: userId = st.nextToken();
                    break;
            // A token that is not valid hex throws NumberFormatException, which is not caught
            // here.
            case 2: creationDate = Long.parseLong(st.nextToken(),16);
                    break;
            case 3: lastUpdateDate = Long.parseLong(st.nextToken(),16);
                    break;
            case 4: clientType = st.nextToken();
                    break;
            case 5: String b = st.nextToken();
                    // the last token is the auth type ordinal followed by the system flag
                    try {
                        // Only the first character is parsed, so the encoding covers ordinals 0 to
                        // 9. A non-digit or an out-of-range ordinal yields UNKNOWN.
                        authType = AuthType.values()[Integer.parseInt(b.substring(0, 1))];
                    } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                        authType = AuthType.UNKNOWN;
                    }
                    // Only a 'T' in the second position sets the flag; a missing or other
                    // character means non-system.
                    if (b.length() > 1 && b.charAt(1) == TRUE_CHAR)
                        isSystem = true;
                    else
                        isSystem = false;
                    break;
            }
        }

        // Returns this so the token constructor and other callers can chain the call.
        return this;
    }

    /**
     * Quotes each element and joins with commas, e.g. {"a","b"} gives "a","b"; null gives an empty
     * string.
     */
    private String toString(String[] values) {
        StringBuffer buf = new StringBuffer("");
        if (values != null) {
            for (int i=0; i<values.length; i++) {
                if (i>0) buf.append(",");
                buf.append("\"").append(values[i]).append("\"");
            }
        }
        return buf.toString();
    }

    /**
     * Writes each entry as {"key":"value"}, followed by a comma even after the last entry; the
     * order follows HashMap iteration.
     */
    private String toString(HashMap<Object,Object> map) {
        StringBuffer buf = new StringBuffer("");
        if (map != null) {
            Iterator<Map.Entry<Object, Object>> iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Object, Object> e = iter.next();
                buf.append("{\"").append(e.getKey()).append("\":\"").
                    append(e.getValue()).append("\"},");
            }
        }
        return buf.toString();
    }

    /**
     * properties is transient and would be null after default deserialization, so a fresh empty
     * map is installed to keep put and get working.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        this.properties = new HashMap<Object, Object>();
    }
    
    /**
     * Converts the cookie store of the HTTP client kept in the property map into servlet cookies
     * through SessionFactory. With no client stored, such as after deserialization, an empty list
     * is returned.
     */
    public List<Cookie> getCookies() {
         List<Cookie> servletCookies = new ArrayList<Cookie>();
         
         // The cast throws ClassCastException if another object type is stored under this key.
         DefaultHttpClient localHttpClient = (DefaultHttpClient)this.get("com.ibm.iis.isf.binding.javahttp.runtime.HttpClient");
         if(null != localHttpClient) {
             servletCookies = SessionFactory.getServletCookiesFromApacheCookies( (localHttpClient.getCookieStore().getCookies()));
         }
         
         return servletCookies;
     }

     /**
      * Returns null when no client is stored under the key.
      */
     public DefaultHttpClient getHttpClient() {
         return (DefaultHttpClient)this.get("com.ibm.iis.isf.binding.javahttp.runtime.HttpClient");
     }

}
