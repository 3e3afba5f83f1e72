/*
 * Holds the details that describe a client: a type string, host name, language, locale and time
 * zone, and each can be changed through a setter. One constructor fills these details from the
 * running JVM and the local host. The other constructor takes each value as given. toString writes
 * them out as a one-line JSON-style object.
 */
package com.ibm.iis.isf.security;

import com.ibm.iis.isf.util.service.Language;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ClientInfo implements Serializable {
	
	static final long serialVersionUID = 1L;
	
	static final Logger log = Logger.getLogger(ClientInfo.class.getName());
	
	private String          type;
    private String          hostName;
    private Language        language;
    private Locale          locale;
    private TimeZone        timeZone;
    
    
    /**
     * The defaults come from this JVM: the host name from InetAddress.getLocalHost, the locale and
     * time zone from the JVM defaults, and the language from that locale.
     */
    public ClientInfo (String type) {
        this.type = type;
        try {
            InetAddress add = InetAddress.getLocalHost();
            hostName = add.getHostName();
        } catch (UnknownHostException e) {
        	/* Log anything that gets thrown so we can debug it easier. */
            log.logp( Level.WARNING, getClass().getName(), "ClientInfo", e.getMessage(), e );
            // If the local host cannot be resolved, the failure is logged as a warning and the
            // name falls back to the literal "localhost", so construction does not fail on that
            // path.
            hostName = "localhost";
        }
        locale = Locale.getDefault();
        // This must run after locale is assigned, because the language is looked up from it.
        language = Language.getLanguageForLocale(locale);
        timeZone = TimeZone.getDefault();
    }

    
    /**
     * Each argument is stored as is, with no null checks, but toString needs language, locale and
     * timeZone to be non-null.
     */
    public ClientInfo (String type, String hostName, Language language, Locale locale, TimeZone timezone) {
        this.type = type;
        this.hostName = hostName;
        this.language = language;
        this.locale = locale;
        this.timeZone = timezone;
    }
    
    
    public String getType() {
        return type;
    }
    
    
    public void setType (String type) {
        this.type = type;
    }
    
    
	public String getHostName()
	{
		return hostName;
	}

	public void setHostName(String hostName)
	{
		this.hostName = hostName;
	}

	public Language getLanguage()
	{
		return language;
	}

	public void setLanguage(Language language)
	{
		this.language = language;
	}
    
    
    public Locale getLocale() {
        return locale;
    }
    
    
    public void setLocale (Locale locale) {
        this.locale = locale;
    }
    
    
    public TimeZone getTimeZone() {
        return timeZone;
    }
    
    
    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }
    
    
    /**
     * language, locale and timeZone are dereferenced, so a null in any of them throws
     * NullPointerException, while a null type or hostName prints as null inside its quotes.
     * Example: type SERVER, host node1, locale en_US and zone UTC give
     * {"type":"SERVER","hostName":"node1","language":"...","locale":"en_US","timeZone":"UTC"}.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer("{");
        buf.append("\"type\":\"").append(type).append("\"");
        buf.append(",\"hostName\":\"").append(hostName).append("\"");
        buf.append(",\"language\":\"").append(language.getTLA()).append("\"");
        buf.append(",\"locale\":\"").append(locale.toString()).append("\"");
        buf.append(",\"timeZone\":\"").append(timeZone.getID()).append("\"");
        buf.append("}");
        return buf.toString();
    }
    
    
}
