package com.melreza.asb.util.security;

import com.melreza.asb.util.security.impl.ASBUserName;
import com.ibm.iis.isf.security.impl.SessionImpl;
import com.ibm.is.isf.j2ee.J2EEFactory;
import com.ibm.is.isf.j2ee.security.J2EEPrincipal;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.SecretKey;

/**
 * The <code>SecurityHelper</code> class is a helper class that retrieves security 
 * information from a global security context and checks the roles of the caller.
 */
public final class SecurityHelper 
{
	/** InfoSphere Information Server Administration role name. */
	public static final String SUITE_ADMIN = "SuiteAdmin";
	/** InfoSphere Information Server user role name. */
	public static final String SUITE_USER = "SuiteUser";
	/** Business Glossary administrator role name. */
	public static final String BUSINESS_GLOSSARY_ADMIN = "GlossaryAdmin";
    /** Information Analyzer administrator role name. */
    public static final String INFORMATION_ANALYZER_ADMIN = "SorcererAdmin";
    /** Information Server Director administrator role name. */
    public static final String INFORMATION_SERVER_DIRECTOR_ADMIN = "WISDAdministrator";
    /** DataStage administrator role name. */
    public static final String DATASTAGE_ADMIN = "DataStageAdmin";
	/** OMD administrator role name. */
	public static final String OMD_ADMIN = "OmdAdmin";
	/** FastTrack administrator role name. */
	public static final String FASTTRACK_ADMIN = "FastTrackAdministrator";
	/** MD Workbench administrator role name. */
	public static final String MDWORKBENCH_ADMIN = "MDWAdministrator";	
	/** Rules administrator role name. */
	public static final String RULES_ADMIN = "RulesAdministrator";	
	/** Change Management administrator role name. */
	public static final String CM_ADMIN = "CMAdmin";
	
	/** Logger for this class. */
	private static Logger logger = Logger.getLogger(SecurityHelper.class.getName());
	/** All administration role names. */
	public static final String[] ALL_ADMIN_ROLES =
		{SUITE_ADMIN, SUITE_USER, DATASTAGE_ADMIN, BUSINESS_GLOSSARY_ADMIN, INFORMATION_ANALYZER_ADMIN, INFORMATION_SERVER_DIRECTOR_ADMIN,
			OMD_ADMIN, FASTTRACK_ADMIN, MDWORKBENCH_ADMIN, RULES_ADMIN, CM_ADMIN};
		
	/** The InfoSphere Information Server system user ID. */
	public static final String INFORMATION_SERVER_SYSTEM_USER = "InformationServerSystemUser";
	/** The Information Analyzer system user ID. */
	public static final String INFORMATION_ANALYZER_SYSTEM_USER = "InformationAnalyzerSystemUser";
	/** The Datastage system user ID. */
	public static final String DATASTAGE_SYSTEM_USER = "DataStageSystemUser";
	/** The Business Glossary system user ID. */
	public static final String BUSINESS_GLOSSARY_SYSTEM_USER = "BusinessGlossarySystemUser";
	/** The Logging Agent system user ID. */
	public static final String LOGGING_AGENT_SYSTEM_USER = "LoggingAgentSystemUser";
	/** Web Services system user ID. */
	public static final String WEB_SERVICE_SYSTEM_USER = "WebServiceSystemUser";
	/** The Common Access Service system user ID. */
	public static final String CAS_SYSTEM_USER = "CASSystemUser";
	/** The OracleAsynch system user ID. */
	public static final String ORASYNCH_SYSTEM_USER = "ORAsyncSystemUser";

	/** The public key certificate property name. */
	public static final String NODE_CERT_PROPERTY_NAME = "NODE_CERTIFICATE";
	
	/** Keystore file name */
    private static final String NODE_KEYSTORE_FILE = "isf-node.keystore";
    /** Keystore store password */
    private static final String NODE_KEYSTORE_STOREPASS = "KEYSTORE_PASSWORD_PLACEHOLDER";
    /** Keystore alias */
    private static final String NODE_KEYSTORE_ALIAS = "isf";
    /** Keystore key password */
    private static final String NODE_KEYSTORE_KEYPASS = "KEY_PASSWORD_PLACEHOLDER";
	/** The triple DES secret key. */
	private static SecretKey DESEDE_KEY = null;	
	/** The triple DES secret key material. */
	private static final byte[] DESEDE_KEY_MATERIAL = {
		 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 
		 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 
		 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 
	};	
	
	/**
	 * Creates a new <code>SecurityHelper</code> instance.
	 */
	private SecurityHelper()
	{
	}

	/**
	 * Return the session ID from the specified application server principal.
	 * @param appServerPrincipal the application server principal.
	 * @return the session ID from the application server principal.
	 */
	public static SessionId getSessionIdFromPrincipal(Principal appServerPrincipal)
	{
		// An ASBPrincipal, if one can be found, takes precedence. The principal's name is parsed
		// for a session ID only when no ASBPrincipal is found.
		ASBPrincipal p = getASBPrincipal(appServerPrincipal);
		if (p != null)
		{	
			return p.getSessionId();
		}
		else if (appServerPrincipal == null)
		{
			// With no ASBPrincipal and no principal, null is returned before the name parsing
			// below, which would need a non-null principal.
			return null;
		}
		else
		{	// extract sessionId from principal name
			// The session ID is taken from the principal name. If the name carries none, null is
			// returned.
			ASBUserName userName = new ASBUserName(appServerPrincipal.getName());
			String sessionId = userName.getSessionId();
			if (sessionId != null)
			{
				return new SessionId(sessionId);
			}
			else
			{
				return null;
			}
		}
	}
	
	/**
	 * Returns the <code>ASBPrincipal</code> for the specified application server principal if the 
	 * <code>ASBPrincipal</code> is in the application server subject.
	 * @param appServerPrincipal the application server principal.
	 * @return the <code>ASBPrincipal</code> for the specified application server principal if the 
	 * <code>ASBPrincipal</code> is in the application server subject.
	 */
	public static ASBPrincipal getASBPrincipal(Principal appServerPrincipal)
	{
		// Three sources are tried in a fixed order: the current session, the principal itself,
		// then the application server subject. The first one that applies returns.
		logger.entering(SecurityHelper.class.getName(), "getASBPrincipal", appServerPrincipal);
		
		ASBPrincipal rc = null;
		
		// try to retrieve from new session, if there is a current session.
		com.ibm.iis.isf.security.Session currentSession = com.ibm.iis.isf.security.SessionManager.getCurrentSession();
		// A current session wins even when a different, non-null principal is passed in. That
		// session must be a SessionImpl, or the cast throws ClassCastException.
		if (currentSession!=null) {
			logger.logp(Level.FINER, SecurityHelper.class.getName(), "getASBPrincipal", "get ASBPrincipal from new SessionManager.");
			rc = ((SessionImpl)currentSession).getASBPrincipalImpl();
			logger.exiting(SecurityHelper.class.getName(), "getASBPrincipal", rc);
			return rc;
		}
		
		// if no current session, try to get ASBPrincipal from application server subject
		// first try to cast the function parameter appServerPrincipal to ASBPrincipal
		if (appServerPrincipal!=null 
					&& appServerPrincipal instanceof ASBPrincipal) {
			// A principal that already is an ASBPrincipal is returned as is, without asking the
			// application server.
			logger.logp(Level.FINER, SecurityHelper.class.getName(), "getASBPrincipal", "principal is already ASBPrincipal object");
			rc = (ASBPrincipal)appServerPrincipal;
			logger.exiting(SecurityHelper.class.getName(), "getASBPrincipal", rc);
			return rc;
		}
			
		J2EEPrincipal p = null;
        // A null appServerPrincipal is passed through to the application server lookup unchanged.
        p = J2EEFactory.getCurrentServer().getCurrentJ2EEPrincipal(appServerPrincipal);
    	// If found J2EEPrincipal from AppServer subject, and ASBPrincipal property has stored, then
    	// retrieve that ASBPrincipal from AppServer subject, then return.   
    	if (p!=null && p.getSessionId()!=null) {	        
	        logger.logp(Level.FINER, SecurityHelper.class.getName(), "getASBPrincipal", "get ASBPrincipal from Application Server subject");

    		// The stored property is read only when the J2EE principal has a session ID. The cast
    		// is unchecked, so any other type stored under this key throws ClassCastException.
    		rc = (ASBPrincipal)p.getProperty("com.melreza.asb.util.security.ASBPrincipal");
    		logger.exiting(SecurityHelper.class.getName(), "getASBPrincipal", rc);
    		return rc;	        			
		}		
    	// Reached when there is no session, no ASBPrincipal argument and no J2EE principal with a
    	// session ID.
    	logger.exiting(SecurityHelper.class.getName(), "getASBPrincipal", null);
		return null;	
	}
	
	/**
	 * Check if the security context of the caller is in the specified role 
	 * @param 	roleName 	the role name
	 * @param 	appServerPrincipal	the application server principal 
	 * @return 	true if the currently logged in user is in the specified role,
	 * 			false otherwise
	 */
	public static boolean isCallerInRole(String roleName, Principal appServerPrincipal)
	{
		// A null role never matches, so no principal lookup is done.
		if (roleName == null)
		{
			return false;
		}
		
		// A caller with no ASBPrincipal, or with a null or empty role list, is in no role.
		ASBPrincipal p = getASBPrincipal(appServerPrincipal);
		if (p != null)
		{
			String[] roles = p.getRoles();
			if (roles != null && roles.length > 0)
			{
				for (int i = 0; i < roles.length; i++) 
				{
					// Roles match exactly and case-sensitively. Null entries in the caller's roles
					// are skipped.
					if (roles[i] != null && roles[i].equals(roleName))
					{
						return true;
					}
				}
			}
		}
		
		return false;
	}

	/**
	 * Check if the security context of the caller is in any of the specified role 
	 * @param 	roleNames 	the role names
	 * @param 	appServerPrincipal	the application server principal
	 * @return 	true if the currently logged in user is in any of the specified roles,
	 * 			false otherwise
	 */
	public static boolean isCallerInRoles(String[] roleNames, Principal appServerPrincipal)
	{
		// A null or empty list of names gives false before any principal lookup.
		if (roleNames == null || roleNames.length <= 0)
		{
			return false;
		}
		
		ASBPrincipal p = getASBPrincipal(appServerPrincipal);
		if (p != null)
		{
			String[] roles = p.getRoles();
			if (roles != null && roles.length > 0)
			{
				// One match in any pair is enough. For example, caller roles {"SuiteUser"} checked
				// against ALL_ADMIN_ROLES give true, because SUITE_USER is in that list. A null
				// name never matches.
				for (int i = 0; i < roles.length; i++) 
				{
					for (int j = 0; j < roleNames.length; j++)
					{
						if (roles[i] != null && roles[i].equals(roleNames[j]))
						{
							return true;
						}
					}
				}
			}
		}
		
		return false;
	}

    /**
     * Return the asymmetric algorithm certificate object for the ND node.
     * @return certificate containing the public key for the ND node, or null if the keystore is not available.
     */
	public static Certificate getNodeCertificate()
	{
        try
        {
            // The keystore is loaded again on every call. A null keystore means "no node key",
            // which the node methods treat as a soft case.
            KeyStore ks = Crypto.getKeyStore(NODE_KEYSTORE_FILE, NODE_KEYSTORE_STOREPASS.toCharArray());
            if (ks == null)
            {
                return null;
            }
            return ks.getCertificate(NODE_KEYSTORE_ALIAS); 
        }
    	catch (CryptoException cryptoException)
    	{
    		// Checked failures are rethrown unchecked with the same message, so a keystore that
    		// fails to load is an error, unlike a null one.
    		throw new RuntimeException(cryptoException.getMessage(), cryptoException);
    	}
        catch (KeyStoreException kse)
        {
        	throw new RuntimeException(kse.getMessage(), kse);
        }
	}
	
	/**
	 * Encrypt the data using the public key from the ND node.
	 * @param data the data to encrypt.
	 * @return the encrypted data, or original data if key not available.
	 */
	public static byte[] nodeEncrypt(byte[] data) 
	{
    	try
    	{
    		PublicKey k = getNodePublicKey();
    		// With no node certificate, the input array itself is returned unencrypted. The result
    		// alone does not show whether encryption took place.
    		if (k == null)
    		{
    			return data;
    		}
    		return Crypto.encrypt(data, k);
    	}
    	catch (CryptoException cryptoException)
    	{
    		throw new RuntimeException(cryptoException.getMessage(), cryptoException);
    	}
	}
	
	/**
	 * Decrypt the data previously encrypted using the public key of the ND node.
	 * @param data the data to decrypt.
	 * @return the decrypted data, or original data if key not available.
	 */
	public static byte[] nodeDecrypt(byte[] data)
	{
		try
		{
			PrivateKey privateKey = getNodePrivateKey();
            // With no private key, the input is returned as given, matching the pass-through in
            // nodeEncrypt.
            if (privateKey == null)
            {
                return data;
            }
			return Crypto.decrypt(data, privateKey);
		}
    	catch (CryptoException cryptoException)
    	{
    		throw new RuntimeException(cryptoException.getMessage(), cryptoException);
    	}
	}
	
	/**
	 * Sign the data with the private key associated with the ND node.
	 * @param data the data to sign.
	 * @return the signature, or null if key not available.
	 */
	public static byte[] nodeSign(byte[] data) 
	{
        try
		{
    		PrivateKey privateKey = getNodePrivateKey();
    		// Callers must handle a null signature when no private key is available.
    		if (privateKey == null)
    		{
    			return null;
    		}
			return Crypto.sign(data, privateKey);
		}
    	catch (CryptoException cryptoException)
    	{
    		throw new RuntimeException(cryptoException.getMessage(), cryptoException);
    	}
    }
	
	/**
	 * Verify the signature using the public key of the ND node.
	 * @param data the data that was signed.
	 * @param signature the signature for the data.
	 * @return true if verification passed, false otherwise, or false if key not available.
	 */
	public static boolean nodeVerifySignature(byte[] data, byte[] signature) 
	{
        try
        {
    		PublicKey publicKey = getNodePublicKey();
    		// Without a public key, verification always fails rather than passing.
    		if (publicKey == null)
    		{
    			return false;
    		}
    		return Crypto.verifySignature(data, signature, publicKey);
        }
    	catch (CryptoException cryptoException)
    	{
    		throw new RuntimeException(cryptoException.getMessage(), cryptoException);
    	}
	}
	
	/**
	 * Return the public key associated with the ND node.
	 * @return the public key, or null if not available.
	 */
	private static PublicKey getNodePublicKey()
	{
    	// The public key comes from the certificate stored under the same alias as the private
    	// key, so each pair of operations uses one key pair.
    	Certificate cert = getNodeCertificate();
    	if (cert != null)
    	{
    		return cert.getPublicKey();
    	}
    	else
    	{
    		return null;
    	}
	}

    /**
     * Return the private key associated with the ND node.
     * @return the private key, or null.
     */
    private static PrivateKey getNodePrivateKey()
    {
        try
        {
            KeyStore ks = Crypto.getKeyStore(NODE_KEYSTORE_FILE, NODE_KEYSTORE_STOREPASS.toCharArray());
            if (ks == null)
            {
                return null;
            }
            // KeyStore.getKey returns null for an unknown alias. An entry that is not a private
            // key makes the cast throw ClassCastException.
            return (PrivateKey)ks.getKey(NODE_KEYSTORE_ALIAS, NODE_KEYSTORE_KEYPASS.toCharArray()); 
        }
        catch (NoSuchAlgorithmException nsae)
        {
        	throw new RuntimeException(nsae.getMessage(), nsae);
        }
        catch (UnrecoverableKeyException uke)
        {
        	throw new RuntimeException(uke.getMessage(), uke);
        }
    	catch (CryptoException cryptoException)
    	{
    		throw new RuntimeException(cryptoException.getMessage(), cryptoException);
    	}
        catch (KeyStoreException kse)
        {
        	throw new RuntimeException(kse.getMessage(), kse);
        }
    }

    /**
     * Encrypt the string using the triple DES algorithm.
     * @param plainText the text to encrypt
     * @return encrypted string as a base 64 string
     */
    public static String encrypt(String plainText)
    {
        try
        {
        	// getBytes("UTF-8") declares UnsupportedEncodingException, an IOException, which is
        	// why IOException is caught. The result is base-64 text.
        	return Crypto.base64Encode(Crypto.encrypt(plainText.getBytes("UTF-8"), getSecretKey()));
        }
    	catch (CryptoException cryptoException)
    	{
    		throw new RuntimeException(cryptoException.getMessage(), cryptoException);
    	}
        catch (IOException ioe)
        {
        	throw new RuntimeException(ioe.getMessage(), ioe);
        }
    }    
    
    /**
     * Decrypt the base 64 string using the triple DES algorithm.
     * @param encryptedText the text to decrypt
     * @return the decrypted text as a string
     */
    public static String decrypt(String encryptedText)
    {
        try
        {
        	// This is the reverse of encrypt: base-64 decode, decrypt with the same key, decode as
        	// UTF-8. The input must come from encrypt using the same key material.
        	return new String(Crypto.decrypt(Crypto.base64Decode(encryptedText), 
        			getSecretKey()), "UTF-8");
        }
    	catch (CryptoException cryptoException)
    	{
    		throw new RuntimeException(cryptoException.getMessage(), cryptoException);
    	}
        catch (IOException ioe)
        {
        	throw new RuntimeException(ioe.getMessage(), ioe);
        }
    }
    
    /**
     * Return the triple DES secret key.
     * @return the secret key.
     */
    private static synchronized SecretKey getSecretKey()
    {
		try
		{
	    	// The method is synchronized, so the key is built once even when first calls run
	    	// concurrently. Every later call returns the cached instance.
	    	if (DESEDE_KEY == null)
	    	{
	    		DESEDE_KEY = Crypto.getTripleDESKey(DESEDE_KEY_MATERIAL);
	    	}
			return DESEDE_KEY;
		}
    	catch (CryptoException cryptoException)
    	{
    		throw new RuntimeException(cryptoException.getMessage(), cryptoException);
    	}
    }
}
