/*
 * Extends the HttpClient SPNEGO scheme so that the Negotiate token is built for a configurable
 * service principal name and name-type Oid. generateToken reads the current session from
 * SessionManager. If there is no session, or the session's auth type is SPNEGO, it starts a new
 * GSS context for spn and gssOid; otherwise it returns generateDummyToken. spn and gssOid are set
 * by the two-argument constructor or by the setters and are passed unchanged to createName. The
 * remaining methods wrap getters, setters or the superclass call in FINER entry and exit logging.
 */
package com.ibm.iis.isf.security.impl;

import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionManager;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.auth.AuthenticationException;
import org.apache.http.auth.Credentials;
import org.apache.http.impl.auth.SPNegoScheme;
import org.apache.http.protocol.HttpContext;
import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

/**
 * SPNEGO(Simple and Protected GSSAPI Negotiation Mechanism) 
 * authentication scheme instance.
 * 
 * 
 */
public class ISFSPNegoScheme extends SPNegoScheme {
	/**
	 * Target service principal name; null unless the two-argument constructor or setSPN sets it.
	 */
	private String spn;
    /**
     * Name type given with spn to GSSManager.createName.
     */
    private Oid gssOid;

	private static final Logger log = Logger.getLogger(ISFSPNegoScheme.class.getName());
	
    /**
     * Creates an instance for the given service principal name and its name type.
     */
    public ISFSPNegoScheme(String spn, Oid gssOid) {
    	if (log.isLoggable(Level.FINER))
    		log.entering(this.getClass().getName(), "ISFSPNegoScheme", new Object[]{spn, gssOid});

    	// This constructor calls super() implicitly, so port handling keeps the superclass
    	// default.
    	this.spn = spn;
    	this.gssOid = gssOid;
    	
    	if (log.isLoggable(Level.FINER))
    		log.exiting(this.getClass().getName(), "ISFSPNegoScheme");
    	
    }
    public ISFSPNegoScheme(boolean stripPort) {
    	// stripPort is handed to the superclass; spn and gssOid stay null until their setters run.
    	super(stripPort);
    	if (log.isLoggable(Level.FINER))
    		log.entering(this.getClass().getName(), "ISFSPNegoScheme", new Object[]{stripPort});

    	if (log.isLoggable(Level.FINER))
    		log.exiting(this.getClass().getName(), "ISFSPNegoScheme");
    	
    }
    
    /**
     * Creates an instance that does not strip the port.
     */
    public ISFSPNegoScheme() {
    	super(false);
    	if (log.isLoggable(Level.FINER))
    		log.entering(this.getClass().getName(), "ISFSPNegoScheme");
    	
    	if (log.isLoggable(Level.FINER))
    		log.exiting(this.getClass().getName(), "ISFSPNegoScheme");
    	
    }

	public void setSPN(String spn) {
    	if (log.isLoggable(Level.FINER))
    		log.entering(this.getClass().getName(), "setSPN", spn);

    	this.spn = spn;
    	
    	if (log.isLoggable(Level.FINER))
    		log.exiting(this.getClass().getName(), "setSPN");
    }
	
	public String getSPN() {
    	if (log.isLoggable(Level.FINER))
    		log.entering(this.getClass().getName(), "getSPN");

    	if (log.isLoggable(Level.FINER))
    		log.exiting(this.getClass().getName(), "getSPN", spn);
    	
       	return spn;
    }
	
	public void setGssNameOid(Oid gssOid) {
    	if (log.isLoggable(Level.FINER))
    		log.entering(this.getClass().getName(), "setGssNameOid", gssOid);

    	this.gssOid = gssOid;
    	
    	if (log.isLoggable(Level.FINER))
    		log.exiting(this.getClass().getName(), "setGssNameOid");
    }

	public Oid getGssNameOid() {
    	if (log.isLoggable(Level.FINER))
    		log.entering(this.getClass().getName(), "getGssNameOid");

    	if (log.isLoggable(Level.FINER))
    		log.exiting(this.getClass().getName(), "getGssNameOid", gssOid);
    	
    	return gssOid;
    }

	public String getSchemeName() {
		if (log.isLoggable(Level.FINER))
    		log.entering(this.getClass().getName(), "getSchemeName");
		
		if (log.isLoggable(Level.FINER))
    		log.exiting(this.getClass().getName(), "getSchemeName", "Negotiate");
		
		// The value is fixed, whatever spn or Oid is set.
		return "Negotiate";
	}

	@Override
	public Header authenticate(Credentials credentials, HttpRequest request,
			HttpContext context) throws AuthenticationException {

		if (log.isLoggable(Level.FINER))
    		log.entering(this.getClass().getName(), "authenticate", 
    				new Object[]{credentials, request, context});
		
		if (log.isLoggable(Level.FINER))
    		log.exiting(this.getClass().getName(), "authenticate", 
    				new Object[]{credentials, request, context});
		
		// Both log records are written before the superclass call, so the exiting record shows the
		// arguments rather than the returned header.
		return super.authenticate(credentials, request, context);
	}
	
	/**
	 * Generates a SPNEGO token when the current session uses SPNEGO (or there is no session);
	 * otherwise, or if the GSS context fails, a dummy token is returned.
	 */
    @Override
    protected byte[] generateToken(byte[] input, String authServer) throws GSSException {
    	
    	if (log.isLoggable(Level.FINER))
    		log.entering(this.getClass().getName(), "generateToken", 
    				new Object[]{input, authServer});

    	Session session = SessionManager.getCurrentSession();
        // A missing session counts as SSO. For example, with no current session the real GSS token
        // is tried, while a session with any auth type other than SPNEGO goes straight to the
        // dummy token.
        boolean sso = (session != null) ? Session.AuthType.SPNEGO.equals(session.getAuthType()) : true;
    	
        byte[] spnegotoken = null;
        
        if(sso){
        	Oid oid = new Oid("1.3.6.1.5.5.2");
            byte[] token = input;
            // A null input is replaced by an empty array so that initSecContext gets offset 0 and
            // length 0.
            if (token == null) {
                token = new byte[0];
            }
            
            GSSManager manager = getManager();
            // createName runs outside the try block, so a GSSException here reaches the caller
            // instead of producing the dummy token.
            GSSName service = manager.createName(spn , gssOid);
        	try{
	            GSSContext gssContext = manager.createContext(service, oid, null, GSSContext.DEFAULT_LIFETIME);
	            // Mutual authentication and credential delegation are requested before
	            // initSecContext so that the token it returns carries both requests.
	            gssContext.requestMutualAuth(true);
	            gssContext.requestCredDeleg(true);
	    
	            // The context is local and is dropped after this call, so each call starts a new
	            // context from the given input.
	            spnegotoken = gssContext.initSecContext(token, 0, token.length);
        	}catch(Exception exp){
        		// Every exception from the context steps is logged only at FINE and replaced by
        		// the dummy token, so callers see no failure from this block.
        		log.log(Level.FINE, "GSSException", exp);
        		spnegotoken = generateDummyToken();
        	}
        } else{
       		spnegotoken = generateDummyToken(); 
        }
        
    	if (log.isLoggable(Level.FINER))
    		log.exiting(this.getClass().getName(), "generateToken", spnegotoken);
    	
        return spnegotoken;
    }

    public byte[] generateDummyToken(){
    	
    	if (log.isLoggable(Level.FINER))
    		log.entering(this.getClass().getName(), "generateDummyToken");
    	
		String name = "dummyUser";
		String password = "dummypassword";
	    String authString = name + ":" + password;
	    // getBytes() uses the platform default charset, and the result is Base64 text bytes rather
	    // than a GSS token; it is the same on every call.
	    byte[] authEncBytes = Base64.encodeBase64(authString.getBytes());
	    
	    if (log.isLoggable(Level.FINER))
    		log.exiting(this.getClass().getName(), "generateDummyToken", authEncBytes);
	    
	    return authEncBytes;
    	
    }
    

}
