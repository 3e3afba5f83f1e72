/*
 * Holds one authenticated session: identity, timestamps, trust and system flags, client and server
 * context, user details and an in-memory property map. Instances are built from login data, from a
 * compact token, or from a SessionObject, and can be turned back into a SessionObject or a token,
 * so those paths must agree on which fields they carry. The token carries only the trusted id,
 * user id, both dates, client type and the two flags, so every other field is lost in that round
 * trip. Each constructor chooses the idle limit from the factory's configuration, in milliseconds.
 */
package com.ibm.iis.isf.security.impl;

import com.melreza.asb.util.security.ASBPrincipal;
import com.melreza.asb.util.security.ClientType;
import com.melreza.asb.util.security.Crypto;
import com.melreza.asb.util.security.SessionId;
import com.melreza.asb.util.security.SessionInfo;
import com.melreza.asb.util.security.SessionObject;
import com.melreza.asb.util.security.SessionUser;
import com.melreza.asb.util.security.impl.ASBPrincipalImpl;
import com.melreza.asb.util.service.Language;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.Session;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class SessionImpl implements Session {

	private static final long serialVersionUID = 1L;
	private static final String UTF8 = "UTF-8";
	/**
	 * Field separator shared by getToken and updateFromToken; a field value containing this
	 * character would be split into extra tokens when read back.
	 */
	private static final String TOKEN_DELIMITER = "\u001e";
	/**
	 * Flag characters written at the end of the token; updateFromToken treats anything other than
	 * TRUE_CHAR, including a missing character, as false.
	 */
	private static final char TRUE_CHAR = 'T';
	private static final char FALSE_CHAR = 'F';
	
	// session entity
	private String id = null;
	
	/**
	 * Milliseconds since the epoch; both dates default to construction time and are stored
	 * hex-encoded in the token.
	 */
	private Long creationDate = System.currentTimeMillis();
	
	private Long lastUpdateDate = System.currentTimeMillis();
	
	private String trustedId = null;
	
	private boolean isTrusted = false;
	
	private boolean isSystem = false;
	
	// the custom properties map.
	private transient HashMap<Object, Object> properties = new HashMap<Object, Object>();
	
	/**
	 * Stays "UNKNOWN" unless a ClientInfo, a SessionObject with a client type, a token or the
	 * setter replaces it.
	 */
	private String clientType = "UNKNOWN";
		
	private String clientHostName = null;

	private Language clientLanguage = null;

	private Locale clientLocale = null;

	private TimeZone clientTimeZone = null;
	
	private String serverHostName = null;

	/**
	 * Stays -1 when no server URL was given or when the URL has no explicit port, since
	 * URI.getPort returns -1 in that case.
	 */
	private int serverPort = -1;

	private boolean  isServerSsl = false;

	private Language serverLanguage = null;

	private Locale serverLocale = null;

	private TimeZone serverTimeZone = null;
	
	private String userId = null;

	/**
	 * Transient, and not written to the token either; after deserialization it is null and
	 * toString shows an empty value.
	 */
	private transient String userCredential = null;

	private String userUniqueId = null;

	private String userDisplayName = null;

	private String userGroups[] = new String[0];

	private String userRoles[] = new String[0];
	
	/**
	 * Only stored and returned here; it is 0 until setCookieHashcode is called.
	 */
	private int cookiehashcode;
	
	/**
	 * Idle limit in milliseconds: the configured time-to-live is treated as seconds and multiplied
	 * by 1000, so a time-to-live of 1800 gives 1800000. This initializer runs before every
	 * constructor body, so the factory must already be reachable whenever a SessionImpl is built.
	 */
	private int maxIdleTime = (int) (SessionFactory.getInstance().getSessionConfiguration().getTimeToLive() * 1000L);
	
	/**
	 * Created lazily by getASBPrincipalImpl and reused after that.
	 */
	private ASBPrincipalImpl asbPrincipalImpl = null;
	
	private String userFirstName = null;
	
	private String userLastName = null;
	
	
	/**
	 * Only runs the field initializers; the other constructors chain here first, so defaults such
	 * as both dates and the idle limit are in place before they overwrite fields.
	 */
	protected SessionImpl() {
	}
	
	/**
	 * Create a new, empty Session.
	 * 
	 * @param id
	 * @param userId
	 */
	protected SessionImpl(String id, String userId) {
		this();
		this.id = id;
		// This constructor takes the idle limit from the trusted-token cache configuration and,
		// unlike the others, uses that value without multiplying by 1000.
		this.maxIdleTime = (int)((SessionFactoryImpl)SessionFactory.getInstance()).getTrustedTokenCacheConfiguration().getTimeToLive();
		this.userId = userId;
	}
	
	protected SessionImpl(String userId, String userCredential, String serverUrl, boolean isTrusted, boolean isSystem, String trustedSessionID, ClientInfo clientInfo) throws URISyntaxException {
		this();
		this.isTrusted = isTrusted;
    	this.isSystem = isSystem;
    	this.trustedId = trustedSessionID;
		this.userId = userId;
		this.userCredential = userCredential;		
		// Throws URISyntaxException before any client field is set if serverUrl is not a valid
		// URI; a null serverUrl makes the URI constructor throw NullPointerException.
		URI uri = new URI(serverUrl);
		serverHostName = uri.getHost();
		serverPort = uri.getPort();
		// The scheme match ignores case, so "HTTPS" also counts as SSL; any other or missing
		// scheme gives false.
		isServerSsl = "https".equalsIgnoreCase(uri.getScheme());
		// clientInfo must be non-null; each of its values is read once and assigned here.
		clientType = clientInfo.getType();
		clientHostName = clientInfo.getHostName();
		clientLanguage = clientInfo.getLanguage();
		clientLocale = clientInfo.getLocale();
		clientTimeZone = clientInfo.getTimeZone();
		

		// System sessions take their idle limit from the system session configuration and all
		// others from the regular one, replacing the initializer's value.
		if (this.isSystem) {
			this.maxIdleTime = (int) (SessionFactory.getInstance().getSystemSessionConfiguration().getTimeToLive() * 1000L);
		} else {
			this.maxIdleTime = (int) (SessionFactory.getInstance().getSessionConfiguration().getTimeToLive() * 1000L);
		}
	}
			
	
	/**
	 * Create a new session from the specified token.
	 * 
	 * @param token
	 */
	protected SessionImpl(String token) {
		this();
		// The token must be decoded first because the idle-limit choice below depends on the
		// isSystem flag read from it.
		updateFromToken(token);
		if (isSystem) {
			this.maxIdleTime = (int) (SessionFactory.getInstance().getSystemSessionConfiguration().getTimeToLive() * 1000L);
		} else {
			this.maxIdleTime = (int) (SessionFactory.getInstance().getSessionConfiguration().getTimeToLive() * 1000L);
		}
	}
	
	protected SessionImpl(SessionObject sessionObject) {
		this();
		// A null SessionObject leaves every default in place, including the regular-session idle
		// limit from the field initializer.
		if (sessionObject == null) {
			return;
		}
		
		if (sessionObject.getId() != null) {
			this.id = sessionObject.getId().getId();
		}
		if (sessionObject.getCreationDate() != null) {
			this.creationDate = sessionObject.getCreationDate().getTime();
		}
		if (sessionObject.getLastUpdateDate() != null) {
			this.lastUpdateDate = sessionObject.getLastUpdateDate().getTime();
		}
		
		SessionInfo info = sessionObject.getSessionInfo();
		if (info != null) {
			if (info.getTrustedSessionId() != null) {
				this.trustedId = info.getTrustedSessionId().getId();
			}
			this.isTrusted = info.isTrusted();
			this.isSystem = info.isSystem();
			
			if (info.getClientType() != null) {
				this.clientType = info.getClientType().getValue();
			}
			// The SessionInfo origin becomes the client host name.
			this.clientHostName = info.getOrigin();
			
			this.clientLanguage = info.getClientLanguage();
			this.clientLocale = info.getClientLocale();
			this.clientTimeZone = info.getClientTimeZone();
			
			this.serverLanguage = info.getServerLanguage();
			this.serverLocale = info.getServerLocale();
			this.serverTimeZone = info.getServerTimeZone();
		}
		
		// SessionObject carries no custom properties, so a session rebuilt from one starts with an
		// empty map.
		properties = new HashMap<Object, Object>();
		
		SessionUser user = sessionObject.getUser();
		if (user != null) {
			this.userId = user.getUserId();
			this.userUniqueId = user.getUniqueUserId();
			// SessionUser supplies no display name here, so the user id doubles as the display
			// name.
			this.userDisplayName = this.userId;
			this.userGroups = user.getGroups();
			this.userRoles = user.getRoles();
			this.userFirstName = user.getFirstName();
			this.userLastName = user.getLastName();
		}
		
		// Same rule as the login constructor, applied after isSystem has been taken from the
		// SessionInfo.
		if (isSystem) {
			this.maxIdleTime = (int) (SessionFactory.getInstance().getSystemSessionConfiguration().getTimeToLive() * 1000L);
		} else {
			this.maxIdleTime = (int) (SessionFactory.getInstance().getSessionConfiguration().getTimeToLive() * 1000L);
		}
	}
	
	/**
	 * Builds the form read by the SessionObject constructor; server host, port, SSL flag, display
	 * name, credential and properties are not included, so converting out and back resets them.
	 */
	protected SessionObject toSessionObject() {
		SessionId sid = new SessionId(id);
		SessionUser user = new SessionUser(userId, userGroups, userRoles, userFirstName, userLastName);
		user.setUniqueUserId(userUniqueId);		
		SessionInfo sessionInfo = new SessionInfo(null, clientHostName, ClientType.fromString(clientType), null, isTrusted, isSystem, clientLanguage, clientLocale, clientTimeZone, serverLanguage, serverLocale, serverTimeZone);
		// The trusted id is wrapped even when it is null, so the reading constructor always finds
		// a non-null SessionId and takes whatever id it holds.
		sessionInfo.setTrustedSessionId(new SessionId(this.trustedId));
		
		SessionObject sessionObject = new SessionObject(sid, user, sessionInfo);
		sessionObject.setCreationDate(new Date(creationDate));
		sessionObject.setLastUpdateDate(new Date(lastUpdateDate));
		return sessionObject;
	}
	

	
	public String getId() {
		return id;
	}

	public long getCreationDate() {
		return creationDate;
	}

	public long getLastUpdateDate() {
		return lastUpdateDate;
	}
	
	public String getTrustedId() {
		return trustedId;
	}
	
	public boolean isTrusted() {
		return isTrusted;
	}
	
	public boolean isSystem() {
		return isSystem;
	}
	
	/**
	 * Custom properties exist only in memory: they are transient, excluded from the token and the
	 * SessionObject, and reset on deserialization; put returns the previous value for the key, or
	 * null.
	 */
	public Object put(Object key, Object value) {
		return properties.put(key, value);
	}
	
	public Object get(Object key) {
		return properties.get(key);
	}
	
	public Object remove(Object key) {
		return properties.remove(key);
	}
	
	public int size() {
		return properties.size();
	}
	
	/**
	 * Builds the token read back by updateFromToken: six fields joined by TOKEN_DELIMITER, encoded
	 * as UTF-8 bytes, then base64. For trustedId "t1", userId "bob", dates 255 and 4096, client
	 * type "WEB", trusted but not system, the plain text is t1, bob, ff, 1000, WEB and TF with the
	 * separator between them.
	 */
	public String getToken() {
		// trustedId, userId, creationDate, lastUpdateDate, clientType, isTrusted+isSystem
		StringBuffer buf = new StringBuffer("");
		// A null trustedId or userId is appended as the text "null" and is read back as that
		// four-letter string, not as null.
		buf.append(trustedId).append(TOKEN_DELIMITER);
		buf.append(userId).append(TOKEN_DELIMITER);
		// Long.toHexString writes negative values in unsigned form, which Long.parseLong with
		// radix 16 rejects, so only non-negative dates survive the round trip.
		buf.append(Long.toHexString(creationDate)).append(TOKEN_DELIMITER);
		buf.append(Long.toHexString(lastUpdateDate)).append(TOKEN_DELIMITER);
		buf.append(clientType).append(TOKEN_DELIMITER);
		// Both flags share the final field with no separator between them.
		buf.append( (isTrusted ? TRUE_CHAR : FALSE_CHAR) ).append(  (isSystem ? TRUE_CHAR : FALSE_CHAR) );
		try {
			String t = Crypto.base64Encode( buf.toString().getBytes(UTF8) );
			// Line breaks are stripped so the token stays on one line, whatever wrapping the
			// encoder applies.
			return t.replaceAll("\n", "").replaceAll("\r", "");
		} catch(UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			throw new Error(e.getMessage(), e);
		}
		
	}
	
	public String getClientHostName() {
		return clientHostName;
	}
	
	public Language getClientLanguage() {
		return clientLanguage;
	}
	
	public Locale getClientLocale() {
		return clientLocale;
	}
	
	public TimeZone getClientTimeZone() {
		return clientTimeZone;
	}
	
	public String getClientType() {
		return clientType;
	}
	
	public String getServerHostName() {
		return serverHostName;
	}
	
	public Language getServerLanguage() {
		return serverLanguage;
	}
	
	public Locale getServerLocale() {
		return serverLocale;
	}
	
	public int getServerPort() {
		return serverPort;
	}
	
	public TimeZone getServerTimeZone() {
		return serverTimeZone;
	}
	
	public String getUserDisplayName() {
		return userDisplayName;
	}
	
	public String[] getUserGroups() {
		return userGroups;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public String[] getUserRoles() {
		return userRoles;
	}
	
	public String getUserUniqueId() {
		return userUniqueId;
	}
	
	public boolean isServerSsl() {
		return isServerSsl;
	}
	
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
	 * Produces JSON-like text in which the credential appears only as asterisks or as an empty
	 * string, trustedId and the booleans are unquoted, and null fields print as null.
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer("{");
		buf.append("\"sessionId\":\"").append(id).append("\"");
		buf.append(",\"creationDate\":\"").append(new Date(creationDate)).append("\"");		
		buf.append(",\"lastUpdateDate\":\"").append(new Date(lastUpdateDate)).append("\"");
		buf.append(",\"lastUpdateDateLong\":\"").append(lastUpdateDate).append("\"");
		buf.append(",\"trustedId\":").append(trustedId);
		buf.append(",\"isTrusted\":").append(isTrusted);
		buf.append(",\"isSystem\":").append(isSystem);
		buf.append(",\"customProperties\":[").append(toString(properties)).append("]");
		buf.append(",\"userId\":\"").append(userId).append("\"");
		buf.append(",\"userCredential\":\"").append(userCredential != null ? "********" : "").append("\"");
		buf.append(",\"userUniqueId\":\"").append(userUniqueId).append("\"");
		buf.append(",\"userDisplayName\":\"").append(userDisplayName).append("\"");
		buf.append(",\"userFirstName\":\"").append(userFirstName).append("\"");
		buf.append(",\"userLastName\":\"").append(userLastName).append("\"");
		buf.append(",\"userGroups\":[").append(toString(userGroups)).append("]");
		buf.append(",\"userRoles\":[").append(toString(userRoles)).append("]");
		buf.append(",\"clientType\":\"").append(clientType).append("\"");
		buf.append(",\"clientHostName\":\"").append(clientHostName).append("\"");
		buf.append(",\"clientLanguage\":\"").append(clientLanguage != null ? clientLanguage.getTLA() : "null").append("\"");
		buf.append(",\"clientLocale\":\"").append(clientLocale).append("\"");
		buf.append(",\"clientTimeZone\":\"").append(clientTimeZone != null ? clientTimeZone.getID() : "null").append("\"");		
		buf.append(",\"serverName\":\"").append(serverHostName).append("\"");
		buf.append(",\"serverPort\":\"").append(serverPort).append("\"");
		buf.append(",\"isServerSsl\":").append(isServerSsl);
		buf.append(",\"serverLanguage\":\"").append(serverLanguage != null ? serverLanguage.getTLA() : "null").append("\"");
		buf.append(",\"serverLocale\":\"").append(serverLocale).append("\"");
		buf.append(",\"serverTimeZone\":\"").append(serverTimeZone != null ? serverTimeZone.getID() : "null").append("\"");
		buf.append("}");
		return buf.toString();
	}
	


	public String getUserCredential() {
		return this.userCredential;
	}

	/**
	 * Synchronized so that concurrent callers on the same session share one principal instance
	 * built from this session.
	 */
	public synchronized ASBPrincipal getASBPrincipalImpl() {
		
		   if ( this.asbPrincipalImpl == null) {
			   this.asbPrincipalImpl = new ASBPrincipalImpl(this);
		   }
		
		return this.asbPrincipalImpl;
	}

	// ##############
	// # setters
	// ##############
	protected void setClientTimeZone(TimeZone clientTimeZone) {
		this.clientTimeZone = clientTimeZone;
	}
	
	protected void setClientType(String clientType) {
		this.clientType = clientType;
	}
	
	protected void setId(String id) {
		this.id = id;
	}
	
	protected void setCreationDate(long creationDate) {
		this.creationDate = creationDate;
	}
	
	protected void setTrustedId(String trustedId) {
		this.trustedId = trustedId;
	}
	
	protected void setTrusted(boolean isTrusted) {
		this.isTrusted = isTrusted;
	}
	
	protected void setSystem(boolean isSystem) {
		this.isSystem = isSystem;
	}
	
	/**
	 * Sets lastUpdateDate to the current time; a token built afterwards carries the new value.
	 */
	protected void touch() {
		this.lastUpdateDate = System.currentTimeMillis();
	}

	protected void setClientHostName(String clientHostName) {
		this.clientHostName = clientHostName;
	}
	
	protected void setClientLanguage(Language clientLanguage) {
		this.clientLanguage = clientLanguage;
	}
	
	protected void setClientLocale(Locale clientLocale) {
		this.clientLocale = clientLocale;
	}
	
	protected void setServerHostName(String serverHostName) {
		this.serverHostName = serverHostName;
	}
	
	protected void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}
	
	protected void setServerLanguage(Language serverLanguage) {
		this.serverLanguage = serverLanguage;
	}
	
	protected void setServerLocale(Locale serverLocale) {
		this.serverLocale = serverLocale;
	}
	
	protected void setServerTimeZone(TimeZone serverTimeZone) {
		this.serverTimeZone = serverTimeZone;
	}
	
	protected void setServerSsl(boolean isServerSsl) {
		this.isServerSsl = isServerSsl;
	}
	
	protected void setUserId(String userId) {
		this.userId = userId;
	}

	protected void setUserCredential(String userCredential) {
		this.userCredential = userCredential;
	}
	
	protected void setUserUniqueId(String userUniqueId) {
		this.userUniqueId = userUniqueId;
	}
	
	protected void setUserDisplayName(String userDisplayName) {
		this.userDisplayName = userDisplayName;
	}
	
	protected void setUserGroups(String[] userGroups) {
		this.userGroups = userGroups;
	}
	
	protected void setUserRoles(String[] userRoles) {
		this.userRoles = userRoles;
	}
	
	/**
	 * Reverses getToken: it decodes the base64, reads the bytes as UTF-8 and assigns the tokens by
	 * position, then returns this. Fields missing from a shorter token keep their current values.
	 */
	protected SessionImpl updateFromToken(String token) {
		String s = null;
		try {
			// Any IOException from Crypto.base64Decode is rethrown as an Error rather than as a
			// checked exception.
			s = new String( Crypto.base64Decode(token), UTF8);
		} catch (UnsupportedEncodingException e) {
			throw new Error(e.getMessage(), e);
		} catch (IOException e) {
			throw new Error(e.getMessage(), e);
		}
		// StringTokenizer skips empty fields, so an empty value shifts every later field one slot
		// earlier; with an empty userId, the creation-date hex is read as the userId.
		StringTokenizer st = new StringTokenizer(s, TOKEN_DELIMITER);
		int idx = 0;
		while( st.hasMoreTokens() ){
			
			switch (idx) {
			case 0:
				this.trustedId = st.nextToken();
				break;
			case 1:
				this.userId = st.nextToken();
				break;
			case 2:
				// Radix 16 matches the hex encoding in getToken; a non-hex value throws
				// NumberFormatException out of this method and out of the token constructor.
				this.creationDate = Long.parseLong( st.nextToken(), 16);
				break;
			case 3:
				this.lastUpdateDate = Long.parseLong( st.nextToken(), 16);
				break;
			case 4:
				this.clientType = st.nextToken();
				break;
			case 5:
				// Character 0 is the trusted flag and character 1 the system flag; "TF" gives
				// trusted but not system, and "T" alone also leaves isSystem false.
				String b = st.nextToken();
				if(b.length() > 0 && b.charAt(0) == TRUE_CHAR){
					this.isTrusted = true;
				}
				else{
					this.isTrusted = false;
				}
				if(b.length() > 1 && b.charAt(1) == TRUE_CHAR){
					this.isSystem = true;
				}
				else{
					this.isSystem = false;
				}
				break;
			}
			idx++;
		}
		
		return this;
	}
	
	/**
	 * Wraps each entry in double quotes and separates entries with commas; a null array gives an
	 * empty string, and null entries print as "null".
	 */
	private String toString(String[] items) {
		StringBuffer buf = new StringBuffer("");
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				if(i > 0){
					buf.append(",");
				}
				buf.append("\"").append(items[i]).append("\"");
			}
		}
		return buf.toString();
	}

	/**
	 * Renders each entry as {"key":"value"} followed by a comma, in HashMap iteration order.
	 */
	private String toString(HashMap<Object, Object> map) {
		StringBuffer buf = new StringBuffer("");
		if (map != null) {
			Map.Entry<Object, Object> e;
			Iterator<Map.Entry<Object, Object>> iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				e = iter.next();
				buf.append("{\"").append(e.getKey()).append("\":\"").append(e.getValue()).append("\"},");
			}
		}
		
		return buf.toString();
	}
	

	private void readObject(ObjectInputStream in)
			throws IOException, ClassNotFoundException {
		// Default deserialization leaves transient fields null, so the property map is recreated
		// empty to keep put, get, remove and size working; userCredential stays null.
		in.defaultReadObject();
		// Initialize
		this.properties = new HashMap<Object, Object>();
	}

}
