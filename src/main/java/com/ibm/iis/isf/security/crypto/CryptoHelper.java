package com.ibm.iis.isf.security.crypto;

import com.ibm.iis.isf.security.resource.Constants;
import com.ibm.iis.isf.security.resource.Strings;
import com.ibm.iis.spi.security.crypto.DecryptException;
import com.ibm.iis.spi.security.crypto.EncryptException;
import com.ibm.iis.spi.security.crypto.EncryptedData;
import com.ibm.iis.spi.security.crypto.EncryptionProvider;
import com.ibm.iis.spi.security.crypto.PublicKeyEncryptionProvider;
import com.ibm.iis.spi.security.crypto.PublicKeyException;
import com.ibm.iis.spi.security.crypto.PublicKeyInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.logging.Level;
import java.util.logging.Logger;


/**
 * An helper class for basic encryption and decryption operations.
 * Note that the strings handled by <code>decrypt()</code> can have two
 * different formats:
 * <ul>
 * <li>If the encrypted string has the form <code>{alias}ciphertext</code>, it
 * is presumed that <code>ciphertext</code> has been encrypted by the provider with the
 * specified <code>alias</code>. When decrypting, <code>decrypt()</code> will
 * use the specified provider.</li>
 * 
 * <li>If the string has no alias between curly braces at the beginning,
 * <code>decrypt()</code> returns its UTF-8 bytes without decrypting it.
 * </li>
 * </ul>
 */
public class CryptoHelper {

	/**
	 * The alias is whatever lies between a leading '{' and the first '}'. parseEncodedData() reads
	 * it with the char forms, and the encoders write it with the String forms.
	 */
	private static final char ALIAS_OPEN_MARK_CHAR = '{';
	private static final char ALIAS_CLOSE_MARK_CHAR = '}';
	private static final String ALIAS_OPEN_MARK_STR = "{";
	private static final String ALIAS_CLOSE_MARK_STR = "}";
     /**
      * Joins a provider base alias to a key store alias. For example, "rsa" and "node" give
      * "rsa:node". serverDecrypt() and nodeDecrypt() split the alias at the first colon.
      */
     private static final String COLON = ":";


	private static final String UTF8 = "UTF-8";

	/* url unsafe base64 character set */
	private static final char[] HTTP_UNSAFE_CHARS = {'+','/','='};
	/* url safe base64 character set */
	private static final char[] HTTP_UNSAFE_CHARS_REPLACE = {'-','_','.'};

	
	
	private static Logger logger = 
		Logger.getLogger(CryptoHelper.class.getName());
	
	private static final String classname = "CryptoHelper";
	
	/**
	 * Static initialization for this class.<br>
	 * Initialize default providers
	 */
	static {
		// Runs once when the class loads, before any static method here can be called.
		initialize();
	}
	
	
	/**
	 * Initialize default providers for encryption subsystem
	 * 
	 */
	private static void initialize() {
		/* Force default provider to be loaded */
		CryptoProperties.getDefaultProvider();
		CryptoProperties.getDefaultDigestProvider();
        /* Force defaults for rsa providers for servers and nodes to be loaded */
		CryptoProperties.getDefaultServerRSAProvider();
		CryptoProperties.getDefaultNodeRSAProvider();
	}
	
	/**
	 * Encrypt specified text-based credential using default provider.
	 * @param plainText text credential
	 * @return String Encrypted credential
	 * @throws EncryptException
	 */
	public static String encrypt(byte[] plainText) 
		throws EncryptException 
	{
		// The output always carries the default provider's alias, so decrypt() finds the provider
		// by that alias even if the configured default later changes.
		return encrypt(plainText,
				  CryptoProperties.getDefaultProvider());
	}
	
	
	
	/**
	 * Encrypt specified data using the provider specified by its classname.
	 * @param clearBytes Data to encrypt
	 * @param providerClassname Name of the class of the provider
	 * to be used
	 * @return String Encrypted data. Note that the returned string will be 
	 * in the form <code>{alias}ciphertext</code>.
	 * @throws EncryptException 
	 */
	private static String encrypt(byte[] clearBytes, String providerClassname) 
	throws EncryptException {
		final String methodname = "encryptByName";
		boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
		if ( bLogEnabled ) {
			logger.entering( classname, methodname, 
							 new Object[] { clearBytes == null ? null : 
								 Integer.toString( clearBytes.length ),
									 providerClassname } );
		}
		// If string to encrypt is null, do not encrypt
		if ( clearBytes == null ) {
			if ( bLogEnabled ) {
				logger.exiting( classname, methodname, null );
			}
			// Null input gives null rather than "{alias}" alone. An empty array still goes through
			// the provider.
			return null;
		}
		
		/* Get the provider with the specified classname */
		EncryptionProvider provider = EncryptionProviderFactory.getEncryptionProviderByName(providerClassname);
		// Here the provider is looked up by class name, but decrypt() looks it up by the alias
		// written into the output. Both must resolve to the same provider for a round trip.
		if (provider == null) {
			String msg = Strings.getInstance().getMessage("ENCRYPTIONPROVIDER_NOT_FOUND",providerClassname);
			if (bLogEnabled) {
				logger.logp( Level.WARNING, classname, methodname, msg );
			}
			throw new EncryptException(msg);
		}
		
		String alias = provider.getAlias();
		if (bLogEnabled && logger.isLoggable(Level.FINER)) {
			logger.logp( Level.FINER, classname, methodname, 
                    Constants.getInstance().getMessage("ENCRYPTIONPROVIDER_ALIAS", alias));
		}
	
		/* Perform actual encryption of the input data */
		byte[] enc = provider.encrypt(clearBytes);
		// A null provider result is encoded as empty, so the output is "{alias}" with nothing
		// after the brace.
		if (enc == null) {
			enc = new byte[0];
		}
		if (bLogEnabled && logger.isLoggable(Level.FINER)) {
			logger.logp( Level.FINER, classname, methodname, 
                    Constants.getInstance().getMessage("ENCRYPTED_DATA_LENGTH", Integer.toString(enc.length)));
		}
		
		/* Encode encrypted bytes with BASE64 algorithm */ 
		String encoded;
		try {
			encoded = CryptoHelper.base64Encode(enc);
		} catch (IOException e) {
			if (bLogEnabled) {
				logger.logp( Level.WARNING, classname, methodname, 
						Strings.getInstance().getMessage("DECRYPTION_INVALID_DATA",e.getLocalizedMessage()));
			}
			
			throw new EncryptException( e.getMessage(), e );
		}
		
		/* Build string returned by this method. String will have the format
		   {alias}ciphertext
		*/
		
		StringBuffer ret = new StringBuffer(ALIAS_OPEN_MARK_STR);
		// The alias is written without escaping. An alias that contains '}' would be cut short at
		// that brace when parseEncodedData() reads it back.
		ret.append(alias)
			.append(ALIAS_CLOSE_MARK_STR)
			.append(encoded);
		
		if ( bLogEnabled ) {
			logger.exiting( classname, methodname, 
							Integer.valueOf( ret.length() ) );
		}
		return ret.toString();
		
	}
	

	
	/**
	 * Decrypt the specified text. The specified text may have the form
	 * <code>{alias}ciphertext</code> or simply <code>ciphertext</code>
	 * (see {@link #encrypt(byte[]) encrypt()} for more information).
	 * @param encryptedText Text to decrypt
	 * @return byte[] decrypted data
	 * @throws DecryptException
	 */
	public static byte[] decrypt( String encryptedText ) 
		throws DecryptException 
	{
		final String methodname = "decrypt";
		boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
		if ( bLogEnabled ) {
			logger.entering( classname, methodname, 
							 encryptedText == null ? null : Integer.valueOf( encryptedText.length() ) );
		}
		
		/* Check if input string has an encryption alias */
		EncryptionData encryptionData = parseEncodedData(encryptedText);
		try {
			// If alias is not set, return just the data w/out decrypting
			if ( encryptionData.getAlias() == null ) {
				byte[] ret;
				// Null input gives an empty array, not null. Text that starts with '{' but has no
				// '}' also lands here and comes back as its own UTF-8 bytes.
				if ( encryptedText == null ) {
					ret = new byte[0];
				} else {
					ret = encryptedText.getBytes(UTF8);
				}
				if ( bLogEnabled ) {
					logger.exiting( classname, methodname, 
									Integer.toString( ret.length ) );
				}
				return ret;
			}
			
			// From here on the alias is set. The part after the brace is base64 decoded and then
			// handed to the provider registered under that alias.
			if ( bLogEnabled && logger.isLoggable(Level.FINER) ) {
				logger.logp( Level.FINER, classname, methodname, 
                        Constants.getInstance().getMessage("BASE64_ENCODED_DATA_LEN", 
                        		Integer.valueOf(encryptionData.getEncodedData().length())));
			}			
		
			/* Decode data with BASE64 algorithm */
			byte[] enc = CryptoHelper.base64Decode( encryptionData.getEncodedData() );
			
			if ( bLogEnabled && logger.isLoggable(Level.FINER) ) {
				logger.logp( Level.FINER, classname, methodname, 
						     Constants.getInstance().getMessage("BASE64_DECODED_DATA_LEN", 
                        		                              Integer.toString(enc.length)));
			}
	
			/* Perform actual decryption of the data */	
			byte[] ret = CryptoHelper.decrypt( enc, encryptionData.getAlias() );
			if ( bLogEnabled && logger.isLoggable(Level.FINER) ) {
				logger.logp( Level.FINER, classname, methodname, 
						     Constants.getInstance().getMessage("DECRYPTED_DATA_LEN", 
                        		                              Integer.toString(ret.length)));
			}

			if ( bLogEnabled ) {
				logger.exiting( classname, methodname, 
						        Integer.toString( ret.length ) );
			}
			return ret;
		} catch (IOException e) {
			if (bLogEnabled) {
				logger.logp( Level.WARNING, classname, methodname, 
						Strings.getInstance().getMessage("DECRYPTION_INVALID_DATA",e.getLocalizedMessage()));
			}
			
			throw new DecryptException( e.getMessage(), e );
		}
	} 


	
	
	/**
	 * Decrypt the specified bytes using the provider specified by the specified
	 * alias.
	 * @param encryptedBytes Bytes to decrypt
	 * @param alias Alias specifying the provider to be used
	 * @return byte[] decrypted data
	 * @throws DecryptException
	 */
	private static byte[] decrypt(byte[] encryptedBytes, String alias) throws DecryptException {
		final String methodname = "decrypt";
		boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
		if ( bLogEnabled ) {
			logger.entering( classname, methodname, 
							 new Object[] { encryptedBytes == null ? null : Integer.toString( encryptedBytes.length ),
								            alias } );
		}


		/* Retrieve the provider using the specified alias */
		EncryptionProvider provider = EncryptionProviderFactory.getEncryptionProvider(alias);
		// The alias comes from the text itself. An unknown alias fails here and does not fall back
		// to the default provider.
		if (provider == null) {
			String msg = Strings.getInstance().getMessage("ENCRYPTIONPROVIDER_ALIAS_NOT_FOUND",alias);
			if (bLogEnabled) {
				logger.logp( Level.WARNING, classname, methodname, msg);
			}
			throw new DecryptException(msg);
		}
		
		byte[] ret = provider.decrypt(encryptedBytes);
		// With this, decrypt(String) never returns null on either path.
		if ( ret == null ) {
			ret = new byte[0];
		}
		if ( bLogEnabled && logger.isLoggable(Level.FINER) ) {
			logger.logp( Level.FINER, classname, methodname, 
					     Constants.getInstance().getMessage("DECRYPTED_DATA_LEN", 
                    		                              Integer.toString(ret.length)));
		}

		if ( bLogEnabled ) {
			logger.exiting( classname, methodname, 
					       Integer.toString( ret.length ) );
		}
		return ret;
	}
	




	/**
	 * Parse the provided string and determine if it contains an encryption
	 * alias or not.
	 * @param encodedText Text to parse. It has to be in the form 
	 * <code>{alias}ciphertext</code> or simply <code>ciphertext</code>
	 * @return an instance of <code>EncryptionData</code> holding the alias
	 * (or null if there is no alias) and the encoded data.
	 */
	private static EncryptionData parseEncodedData(String encodedText) {
		final String methodname = "parseEncodedData";
		boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
		if ( bLogEnabled ) {
			logger.entering( classname, methodname, 
					encodedText == null ? encodedText : Integer.valueOf( encodedText.length()) );
		}
		// Examples: null gives no alias and no data. "{p1}xyz" gives alias "p1" and data "xyz".
		// "{}xyz" gives an empty alias. Both "{xyz" and "xyz" give no alias, with the whole text
		// as data.
		EncryptionData ret = new EncryptionData();
		String alias = null;
		if (encodedText == null) {
			if ( bLogEnabled ) {
				logger.exiting( classname, methodname, null);
			}
			return ret;
		}
		
		/* If the string starts with a {, we expect it to have the format
		   {alias}ciphertext.
		   If that's the case, extract alias and encrypted data from the string.
		*/
		if ((encodedText.length() > 0) && 
		    (encodedText.charAt(0) == ALIAS_OPEN_MARK_CHAR)) 
		{
			int idx = encodedText.indexOf(ALIAS_CLOSE_MARK_CHAR);
			// The text starts with '{', so idx cannot be 0, and idx > 0 just means a closing brace
			// exists. Only the first '}' ends the alias.
			if (idx > 0) {
				alias = encodedText.substring(1,idx);
				ret.setAlias(alias);
				// When nothing follows the brace, as in "{p1}", the encoded data is not set.
				if (encodedText.length() > idx + 1) {
					ret.setEncodedData(encodedText.substring(idx+1));
				}
			} else {
				ret.setEncodedData(encodedText);
			}
		} else {
			ret.setEncodedData(encodedText);
		}
		
		if ( bLogEnabled ) {
			logger.exiting( classname, methodname, 
					new Object[] { ret.getAlias(), Integer.valueOf(ret.getEncodedData().length() ) });
		}
		return ret;
	}
	

	
	
	/**
	 * Calculate digest for the specified string. If the salt is not null will
	 * be appended to the byte representation of the string.
	 * @param data Data to digest
	 * @param salt Salt to append to data (can be null)
	 * @return String The Digest of the specified string. Note that the digest will be 
	 * in the form <code>{alias}ciphertext</code>.
	 * 
	 */
	public static String digest(byte[] data, byte[] salt) 
		throws EncryptException 
	{
		final String methodname = "digest";
		boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();

		// The default digest provider is chosen by class name. Its alias goes into the output so
		// that verifyDigest() can find the same provider later.
		String providerClassname = CryptoProperties.getDefaultDigestProvider();	
		/* Get the provider with the specified classname */
		EncryptionProvider provider = EncryptionProviderFactory.getEncryptionProviderByName(providerClassname);
		if (provider == null) {
			String msg = Strings.getInstance().getMessage("ENCRYPTIONPROVIDER_NOT_FOUND",providerClassname);
			if (bLogEnabled) {
				logger.logp( Level.WARNING, classname, methodname, msg );
			}
			throw new EncryptException(msg);
		}
		
		String digestAlias = provider.getAlias();
		if (bLogEnabled && logger.isLoggable(Level.FINER)) {
			logger.logp( Level.FINER, classname, methodname, 
                  Constants.getInstance().getMessage("ENCRYPTIONPROVIDER_ALIAS", digestAlias));
		}
	
	
		// if salt is null, initialize it to an empty byte array
		if ( salt == null ) {
			// A null salt is treated as empty, so digest(data, null) equals digest(data, new
			// byte[0]).
			salt = new byte[0];
		}
		// Combine data and salt
		byte[] clearBytes = new byte[ data.length + salt.length];
		// The salt goes after the data. For example, 3 data bytes and 2 salt bytes give a 5-byte
		// array with the data at 0-2 and the salt at 3-4. verifyDigest() builds the same layout,
		// so the two orders must stay in step.
		System.arraycopy( data, 0, clearBytes, 0, data.length );
		System.arraycopy( salt, 0, clearBytes, data.length, salt.length );
		/* Perform actual encryption of the input data */
		byte[] enc = provider.encrypt(clearBytes);
		if (enc == null) {
			enc = new byte[0];
		}

		
		/* Encode encrypted bytes with BASE64 algorithm */ 
		String digestString;
		try {
			digestString = CryptoHelper.base64Encode(enc);
		} catch (IOException e) {
			if (bLogEnabled) {
				logger.logp( Level.WARNING, classname, methodname, 
						Strings.getInstance().getMessage("DECRYPTION_INVALID_DATA",e.getLocalizedMessage()));
			}
			
			throw new EncryptException( e.getMessage(), e );
		}
		
		/* Build string returned by this method. String will have the format
		   {alias}userDigest
		*/
		
		StringBuffer ret = new StringBuffer(ALIAS_OPEN_MARK_STR);
		ret.append(digestAlias)
			.append(ALIAS_CLOSE_MARK_STR)
			.append(digestString);
		
		if ( bLogEnabled ) {
			logger.exiting( classname, methodname, 
							Integer.valueOf( ret.length() ) );
		}
		return ret.toString();
	}



	/**
	 * Check if the digest of the password (with the salt appended) matches digestedPassword.
	 * digestedPassword should have an alias associated with the algorithm used
	 * to digest the password. If there is no alias, the sha1 digest is used.
	 * @param password password to digest and compare
	 * @param salt Salt to append to password before performing the digest (can be null)
	 * @param digestedPassword digest already existing in the system
	 * @return whether the digest of the password matches digestedPassword.
	 * 
	 */

	public static boolean verifyDigest(byte[] password, byte[] salt, String digestedPassword) 
	throws EncryptException 
	{
		final String methodname = "validateDigest";
		boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();

		// Accepts both the "{alias}base64" form written by digest() and a bare digest string.
		EncryptionData encryptionData = parseEncodedData(digestedPassword);

		String digestAlias;
		String digestedPasswordWithOutAlias;

		// If alias is not set, choose sha1
		if ( encryptionData.getAlias() == null ) {
			// A bare digest is checked with the provider registered under "sha1" and is trimmed
			// first. The aliased form is compared untrimmed.
			digestAlias = "sha1";
			digestedPasswordWithOutAlias = digestedPassword.trim();
		}
		// extract provider alias from digestedPassword
		else {
			digestAlias = encryptionData.getAlias();
			digestedPasswordWithOutAlias = encryptionData.getEncodedData();
		}

		/* Get the provider by its alias */
		EncryptionProvider provider = EncryptionProviderFactory.getEncryptionProvider(digestAlias);
		// Unlike in digest(), the provider here is chosen by the alias stored with the digest, not
		// by the configured default. Stored digests therefore keep verifying after the default
		// changes.
		if (provider == null) {
			String msg = Strings.getInstance().getMessage("ENCRYPTIONPROVIDER_NOT_FOUND",digestAlias);
			if (bLogEnabled) {
				logger.logp( Level.WARNING, classname, methodname, msg );
			}
			throw new EncryptException(msg);
		}
		
		if (bLogEnabled && logger.isLoggable(Level.FINER)) {
			logger.logp( Level.FINER, classname, methodname, 
                  Constants.getInstance().getMessage("ENCRYPTIONPROVIDER_ALIAS", digestAlias));
		}

	
	
		// if salt is null, initialize it to an empty byte array
		if ( salt == null ) {
			salt = new byte[0];
		}
		// Combine password and salt
		byte[] clearBytes = new byte[ password.length + salt.length];
		System.arraycopy( password, 0, clearBytes, 0, password.length );
		System.arraycopy( salt, 0, clearBytes, password.length, salt.length );


		byte[] enc = provider.encrypt(clearBytes);

		
		/* Encode encrypted bytes with BASE64 algorithm */ 
		String digestString;
		try {
			digestString = CryptoHelper.base64Encode(enc);
		} catch (IOException e) {
			if (bLogEnabled) {
				logger.logp( Level.WARNING, classname, methodname, 
						Strings.getInstance().getMessage("DECRYPTION_INVALID_DATA",e.getLocalizedMessage()));
			}
			
			throw new EncryptException( e.getMessage(), e );
		}
		
		// Only the base64 parts are compared. The stored alias has already been used to pick the
		// provider.
		boolean  ret = digestsEqual(digestedPasswordWithOutAlias, digestString);

		if ( bLogEnabled ) {
			logger.exiting( classname, methodname, Boolean.valueOf(ret) );
		}
		return ret;
	}


	private static boolean digestsEqual(String expected, String actual)
		throws EncryptException
	{
		try {
			// MessageDigest.isEqual compares every byte instead of stopping at the first mismatch,
			// so the time taken does not reveal how much of the digest matched.
			return MessageDigest.isEqual(expected.getBytes(UTF8), actual.getBytes(UTF8));
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this catch is not expected to run.
			throw new EncryptException( e.getMessage(), e );
		}
	}

	public static String base64Encode( byte[] buf ) 
		throws IOException
	{
		// The MIME encoder breaks its output into 76-character lines with CRLF. For example, 60
		// bytes give 80 characters, split after 76, and the loop below joins them back into one
		// line.
		String encoded = java.util.Base64.getMimeEncoder().encodeToString(buf);
		/* Remove the EOL characters from the encoded string */
		BufferedReader reader = new BufferedReader( new StringReader( encoded ) );
		String sealit = reader.readLine();
		StringBuffer oneline = new StringBuffer();
		while ( sealit != null ) {
			oneline.append( sealit );
			sealit = reader.readLine();
		}
		
		return oneline.toString();
	}
	
	// With this base64Encode version, the encoded string can be put into Http headers
	public static String base64HttpEncode( byte[] buf ) 
	throws IOException
	{
		String base64EncodedString = base64Encode( buf );
		
		// Each character in HTTP_UNSAFE_CHARS maps to the one at the same index in
		// HTTP_UNSAFE_CHARS_REPLACE. For example, bytes 0xFB 0xFF encode to "+/8=" and come out as
		// "-_8.".
		return base64EncodedString.replace(HTTP_UNSAFE_CHARS[0], HTTP_UNSAFE_CHARS_REPLACE[0]).replace(HTTP_UNSAFE_CHARS[1], HTTP_UNSAFE_CHARS_REPLACE[1]).replace(HTTP_UNSAFE_CHARS[2], HTTP_UNSAFE_CHARS_REPLACE[2]);
		
	}

	// Decodes strings produced by base64HttpEncode, e.g. taken from Http headers
	public static byte[] base64HttpDecode( String str) 
	throws IOException
	{		
		String base64HttpDecodedString = str;
		// The replacements must be undone before decoding. The MIME decoder ignores characters
		// outside the base64 alphabet, so '-', '_' and '.' would be dropped rather than rejected.
		base64HttpDecodedString = base64HttpDecodedString.replace(HTTP_UNSAFE_CHARS_REPLACE[0], HTTP_UNSAFE_CHARS[0]).replace(HTTP_UNSAFE_CHARS_REPLACE[1], HTTP_UNSAFE_CHARS[1]).replace(HTTP_UNSAFE_CHARS_REPLACE[2], HTTP_UNSAFE_CHARS[2]);
		return base64Decode(base64HttpDecodedString);	
	}

	public static byte[] base64Decode( String str) 
	throws IOException
	{
		// The MIME decoder skips line breaks, so both single-line and wrapped input decode.
		return java.util.Base64.getMimeDecoder().decode( str );
	}
	

	/**
	 * Get the public key info of the node, from the default node RSA provider.
	 * @return PublicKeyInfo the node's certificate and alias
	 * @throws PublicKeyException
	 * 
	 */

	public static PublicKeyInfo getNodeCertificate() throws PublicKeyException {  
		
		final String methodname = "getNodeCertificate";
		boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
		if ( bLogEnabled ) {
			logger.entering( classname, methodname);
		}
	
        String providerClassname = CryptoProperties.getDefaultNodeRSAProvider();
        
        PublicKeyEncryptionProvider provider = PublicKeyEncryptionProviderFactory.getEncryptionProviderByName(providerClassname);
		if (provider == null) {
			String msg = Strings.getInstance().getMessage("ENCRYPTIONPROVIDER_NOT_FOUND",providerClassname);
			if (bLogEnabled) {
				logger.logp( Level.WARNING, classname, methodname, msg );
			}
			throw new PublicKeyException(msg);
		}
		
		PublicKeyInfo certInfo = provider.getPublicKeyInfo();
		
		if ( bLogEnabled ) {
			logger.exiting( classname, methodname, certInfo.getCertificate());
		}
		return certInfo;
	}	
	

	/**
	 * Get the public key info of the server, from the default server RSA provider.
	 * @return PublicKeyInfo the server's certificate and alias
	 * @throws PublicKeyException
	 * 
	 * 
	 */
	
	public static PublicKeyInfo getServerCertificate() throws PublicKeyException {  
		
		final String methodname = "getServerCertificate";
		boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
        
        String providerClassname = CryptoProperties.getDefaultServerRSAProvider();

        if ( bLogEnabled ) {
			logger.entering( classname, methodname, providerClassname);
		}

        PublicKeyEncryptionProvider provider  = PublicKeyEncryptionProviderFactory.getEncryptionProviderByName(providerClassname);
		if (provider == null) {
			String msg = Strings.getInstance().getMessage("ENCRYPTIONPROVIDER_NOT_FOUND",providerClassname);
			if (bLogEnabled) {
				logger.logp( Level.WARNING, classname, methodname, msg );
			}
			throw new PublicKeyException(msg);
		}
		
		PublicKeyInfo certInfo = provider.getPublicKeyInfo();
		if ( bLogEnabled ) {
			logger.exiting( classname, methodname, certInfo.getCertificate());
		}
		return certInfo;
	}
	

	/**
	 * Decode a public key info from a string in the form
	 * <code>{alias}base64cert</code> or simply <code>base64cert</code>.
	 * @param publicKeyInfo encoded public key info
	 * @return PublicKeyInfo holding the X.509 certificate and the alias (or null if there is no alias)
	 * @throws PublicKeyException
	 */
	public static PublicKeyInfo decodePublicKeyInfo(String publicKeyInfo) throws PublicKeyException {
		final String methodname = "decodePublicKeyInfo";
		boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();               
		if ( bLogEnabled ) {
			logger.entering( classname, methodname);
		}
		try  
		{
			/* Check if input string has an encryption alias */
			EncryptionData encodedData = parseEncodedData(publicKeyInfo);

			// Without a "{alias}" prefix the alias is null. An info encoded with an empty alias
			// therefore comes back with null, not "".
			String encodedDataAlias = encodedData.getAlias();
			String encodedCert = encodedData.getEncodedData();
			
			// The decoded bytes must hold an X.509 certificate. Certificate errors and
			// IOExceptions both become PublicKeyException with the cause attached.
			Certificate cert = CertificateFactory.
            getInstance("X.509").
            generateCertificate(new ByteArrayInputStream(base64Decode(encodedCert)));
			if ( bLogEnabled ) {
				logger.exiting( classname, methodname, encodedDataAlias);
			}
			// The alias is the raw text between the braces, such as "rsa:server", and is not split
			// at the colon here.
			return new PublicKeyInfo(cert,encodedDataAlias);
		}
		catch (CertificateException e) {
			throw new PublicKeyException( e.getMessage(), e );
		}
		catch (IOException e) {
			throw new PublicKeyException( e.getMessage(), e );
		}
	}

	
	//*******************************//
	// Public Key Encryption Methods //
	//*******************************//	
	

	/**
	* Encode the certificate of the public key info with BASE64, prefixed with
	* <code>{alias}</code> if the public key info has a non-empty alias.
	* @param publicKeyInfo public key info to encode (can be null)
	* @return The encoded string, or null if publicKeyInfo is null.
	* @throws PublicKeyException
	*/
	public static String encodePublicKeyInfo(PublicKeyInfo publicKeyInfo) throws PublicKeyException 

	{
		final String methodname = "encodePublicKeyInfo";
		boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();               
		if ( bLogEnabled ) {
			logger.entering( classname, methodname, 
			new Object[] { publicKeyInfo == null ? null : publicKeyInfo.getAlias()} );
		}							


		// If certificate is set to null...
		if ( publicKeyInfo == null ) {
			if ( bLogEnabled ) {
				logger.exiting( classname, methodname, 
				null );
			}
			return null;
		}

		try  {
			StringBuffer ret = new StringBuffer();
			/* Encode certificate bytes with BASE64 algorithm */ 
			String encoded = base64Encode(publicKeyInfo.getCertificate().getEncoded());

			// A null or empty alias writes the bare base64 certificate, which
			// decodePublicKeyInfo() reads back with a null alias.
			if (publicKeyInfo.getAlias() != null && publicKeyInfo.getAlias().length() > 0) {
				ret.append(ALIAS_OPEN_MARK_STR).append(publicKeyInfo.getAlias()).append(ALIAS_CLOSE_MARK_STR).append(encoded);
				
			}
		    else
			{
				ret.append(encoded);
			}	

			
			if ( bLogEnabled ) {
				logger.exiting( classname, methodname, 
				Integer.valueOf( ret.length() ) );
			}
			return ret.toString();
		}		
		catch (CertificateEncodingException e) {
			throw new PublicKeyException( e.getMessage(), e );
		}
		catch (IOException e) {
			throw new PublicKeyException( e.getMessage(), e );
		}
	}

	
   	
	/**
	 * Encrypt the data using the public key of the node certificate.
	 * The string returned contains the alias embedded in the string.
	 * @param clearBytes data to encrypt
	 * @return The base64 encoded String is returned with the alias embedded into the string.
	 * @throws EncryptException
	 */
	public static String nodeEncrypt( byte[] clearBytes)	throws EncryptException {
		try {		
			return nodeEncrypt(clearBytes, getNodeCertificate());
		} catch (PublicKeyException e) {
			// Only the message is carried over. The PublicKeyException is not attached as the
			// cause.
			throw new EncryptException(e.getMessage());
		}
	}

		
	/**
	 * Encrypt the data using the public key associated with cert specified.
	 * The string returned contains the alias embedded in the string.
	 * @param clearBytes data to encrypt
	 * @param publicKeyInfo cert
	 * @return The base64 encoded String is returned with the alias embedded into the string.
	 * @throws EncryptException
	 */
	public static String nodeEncrypt( byte[] clearBytes,  PublicKeyInfo publicKeyInfo)
		throws EncryptException {
        
      
		final String methodname = "nodeEncrypt";
		boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
		if ( bLogEnabled ) {
			logger.entering( classname, methodname, 
							 new Object[] { clearBytes == null ? null : 
								 Integer.toString( clearBytes.length )} );
		}
		// If string to encrypt is null, do not encrypt
		if ( clearBytes == null ) {
			if ( bLogEnabled ) {
				logger.exiting( classname, methodname, null );
			}
			return null;
		}
		
        // The provider is always the configured default node RSA provider, whatever certificate is
        // passed in.
        String providerClassname =CryptoProperties.getDefaultNodeRSAProvider();

		
		/* Get the provider with the specified classname */
		PublicKeyEncryptionProvider provider  = PublicKeyEncryptionProviderFactory.getEncryptionProviderByName(providerClassname);
		if (provider == null) {
			String msg = Strings.getInstance().getMessage("ENCRYPTIONPROVIDER_NOT_FOUND",providerClassname);
			if (bLogEnabled) {
				logger.logp( Level.WARNING, classname, methodname, msg );
			}
			throw new EncryptException(msg);
		}

		// If the cert has no alias, build one from the provider's base alias
		// and the node key store alias: <providers_alias>:<key_store_alias_name>
		if ( publicKeyInfo!=null && publicKeyInfo.getAlias() == null ) {
			StringBuffer publicKeyInfoAlias 
							= new StringBuffer( provider.getBaseAlias() )
								.append( COLON )
								.append( CryptoProperties.getNodeKeyStoreAlias() );
			// Only a null alias is replaced. An empty alias is passed to the provider unchanged,
			// and a null publicKeyInfo also goes through as it is.
			publicKeyInfo = new PublicKeyInfo( publicKeyInfo.getCertificate(), publicKeyInfoAlias.toString() );
		}


		// Perform actual encryption of the input data
		EncryptedData encData = provider.encrypt(clearBytes,publicKeyInfo);
		byte[] enc = encData.getEncryptedBytes();
		
		
		if (enc == null) {
			enc = new byte[0];
		}

		
		/* Encode encrypted bytes with BASE64 algorithm */ 
		String encoded;
		try {
			encoded = CryptoHelper.base64Encode(enc);
		} catch (IOException e) {
			if (bLogEnabled) {
				logger.logp( Level.WARNING, classname, methodname, 
						Strings.getInstance().getMessage("DECRYPTION_INVALID_DATA",e.getLocalizedMessage()));
			}
			
			throw new EncryptException( e.getMessage(), e );
		}
		
		/* Build string returned by this method. String will have the format
		   {alias}ciphertext
		*/
		
		StringBuffer ret = new StringBuffer(ALIAS_OPEN_MARK_STR);
		// The prefix uses the alias the provider put into the encrypted data, not the one built
		// above. nodeDecrypt() splits that alias at the first colon to choose the provider.
		ret.append(encData.getAlias())
			.append(ALIAS_CLOSE_MARK_STR)
			.append(encoded);
        
		if ( bLogEnabled ) {
			logger.exiting( classname, methodname, 
							Integer.valueOf( ret.length() ) );
		}
		
		return ret.toString();
		
	}
	
	/**
	 * Encrypt the data using the public key of the server certificate.
	 * The string returned contains the alias embedded in the string.
	 * @param clearBytes data to encrypt
	 * @return The base64 encoded String is returned with the alias embedded into the string.
	 * @throws EncryptException
	 */
	public static String serverEncrypt( byte[] clearBytes)
		throws EncryptException 
	{
		
		try {
			// Same as serverEncrypt(clearBytes, false). The output is standard base64, to be read
			// with serverDecrypt(text) or serverDecrypt(text, false).
			return serverEncrypt(clearBytes, getServerCertificate(), false);
		} catch (PublicKeyException e) {
			throw new EncryptException(e.getMessage());
		}
	}
	
        /**
	 * Encrypt the data using the public key of the server certificate.
	 * The string returned contains the alias embedded in the string.
	 * @param clearBytes data to encrypt
         * @param isUrlHttpSafe whether the '+', '/' and '=' characters of the base64 encoded string
	 *                      are replaced by '-', '_' and '.'
	 * @return The base64 encoded String is returned with the alias embedded into the string.
	 * @throws EncryptException
	 */
	public static String serverEncrypt(byte[] clearBytes, boolean isUrlHttpSafe)
		throws EncryptException {
		try {		
			return serverEncrypt(clearBytes, getServerCertificate(), isUrlHttpSafe);
		} catch (PublicKeyException e) {
			throw new EncryptException(e.getMessage());
		}
	}
	
	
	/**
	* Encrypt the data using the public key associated with cert specified.
	* The string returned contains the alias embedded in the string.
	* @param clearBytes data to encrypt
	* @param publicKeyInfo cert
	* @return The base64 encoded String is returned with the alias embedded into the string.
	* @throws EncryptException
	*/
	public static String serverEncrypt( byte[] clearBytes,  PublicKeyInfo publicKeyInfo)
	throws EncryptException {
		return serverEncrypt(clearBytes,  publicKeyInfo,false);
	}
    
        /**
	 * Encrypt the data using the public key associated with cert specified.
	 * The string returned contains the alias embedded in the string.
	 * @param clearBytes data to encrypt
	 * @param publicKeyInfo cert
         * @param isUrlHttpSafe whether the '+', '/' and '=' characters of the base64 encoded string
	 *                      are replaced by '-', '_' and '.'
	 * @return The base64 encoded String is returned with the alias embedded into the string.
	 * @throws EncryptException
	 */
	
	public static String serverEncrypt( byte[] clearBytes,  PublicKeyInfo publicKeyInfo, boolean isUrlHttpSafe)
		throws EncryptException 
	{
        
      
		final String methodname = "serverEncrypt";
		boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
		if ( bLogEnabled ) {
			logger.entering( classname, methodname, 
							 new Object[] { clearBytes == null ? null : 
								 Integer.toString( clearBytes.length )} );
		}
		// If string to encrypt is null, do not encrypt
		if ( clearBytes == null ) {
			if ( bLogEnabled ) {
				logger.exiting( classname, methodname, null );
			}
			return null;
		}
		
        // The provider is always the configured default server RSA provider, whatever certificate
        // is passed in.
        String providerClassname =CryptoProperties.getDefaultServerRSAProvider();

		
		/* Get the provider with the specified classname */
		PublicKeyEncryptionProvider provider  = PublicKeyEncryptionProviderFactory.getEncryptionProviderByName(providerClassname);
		if (provider == null) {
			String msg = Strings.getInstance().getMessage("ENCRYPTIONPROVIDER_NOT_FOUND",providerClassname);
			if (bLogEnabled) {
				logger.logp( Level.WARNING, classname, methodname, msg );
			}
			throw new EncryptException(msg);
		}
		
		// In a built alias, the base alias becomes the part before the colon, which
		// serverDecrypt() uses to find this provider again.
		String providerAlias = provider.getBaseAlias();
		if (bLogEnabled && logger.isLoggable(Level.FINER)) {
			logger.logp( Level.FINER, classname, methodname, 
                    Constants.getInstance().getMessage("ENCRYPTIONPROVIDER_ALIAS", providerAlias));
		}
		
		// If the cert has no alias, build one from the provider's base alias
		// and the server key store alias: <providers_alias>:<key_store_alias_name>
		if ( publicKeyInfo!=null && publicKeyInfo.getAlias() == null ) {
			StringBuffer publicKeyInfoAlias 
							= new StringBuffer( providerAlias )
								.append( COLON )
								.append( CryptoProperties.getServerKeyStoreAlias() );
			publicKeyInfo = new PublicKeyInfo( publicKeyInfo.getCertificate(), publicKeyInfoAlias.toString() );
		}


		// Perform actual encryption of the input data
		EncryptedData encData = provider.encrypt(clearBytes,publicKeyInfo);
		byte[] enc = encData.getEncryptedBytes();
		
		
		if (enc == null) {
			enc = new byte[0];
		}

		
		/* Encode encrypted bytes with BASE64 algorithm */ 
		String encoded;
		try {
                    // Only the ciphertext is changed. The "{alias}" prefix is written as it is,
                    // and the same flag must be passed to serverDecrypt().
                    if (isUrlHttpSafe) {
                        encoded = CryptoHelper.base64HttpEncode(enc);
                    } else {
			encoded = CryptoHelper.base64Encode(enc);
                    }
		} catch (IOException e) {
			if (bLogEnabled) {
				logger.logp( Level.WARNING, classname, methodname, 
						Strings.getInstance().getMessage("DECRYPTION_INVALID_DATA",e.getLocalizedMessage()));
			}
			
			throw new EncryptException( e.getMessage(), e );
		}
		
		/* Build string returned by this method. String will have the format
		   {alias}ciphertext
		*/
		
		StringBuffer ret = new StringBuffer(ALIAS_OPEN_MARK_STR);
		ret.append(encData.getAlias())
			.append(ALIAS_CLOSE_MARK_STR)
			.append(encoded);
        
		if ( bLogEnabled ) {
			logger.exiting( classname, methodname, 
							Integer.valueOf( ret.length() ) );
		}
		
		return ret.toString();
		
	}


	/**
	 * Decrypt the specified text. The specified text may have the form
	 * <code>{alias}ciphertext</code> or simply <code>ciphertext</code>
	 * (see {@link #serverEncrypt(byte[]) serverEncrypt()} for more information).
	 * @param encryptedText Text to decrypt
	 * @return byte[] decrypted data
	 * @throws DecryptException
	 */
	public static byte[] serverDecrypt( String encryptedText ) 
		throws DecryptException 
	{                
            // Expects standard base64, as written by serverEncrypt() with isUrlHttpSafe false.
            return serverDecrypt(encryptedText, false);
	} 
        
        /**
	 * Decrypt the specified text. The specified text may have the form
	 * <code>{alias}ciphertext</code> or simply <code>ciphertext</code>
	 * (see {@link #serverEncrypt(byte[], boolean) serverEncrypt()} for more information).
	 * @param encryptedText Text to decrypt
         * @param isUrlHttpSafe whether the '+', '/' and '=' characters of the base64 encoded string
	 *                      were replaced by '-', '_' and '.'
	 * @return byte[] decrypted data
	 * @throws DecryptException
	 */
       public static byte[] serverDecrypt( String encryptedText, boolean isUrlHttpSafe) throws DecryptException
       {
		
		final String methodname = "serverDecrypt";
		boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
		if ( bLogEnabled ) {
			logger.entering( classname, methodname, 
							 encryptedText == null ? null : Integer.valueOf( encryptedText.length() ) );
		}
		
		/* Check if input string has an encryption alias */
		String providerAlias = null;
		String encryptedTextWithOutAlias = null;
		EncryptionData rsaEncodedData = parseEncodedData(encryptedText);
		String rsaEncodedDataAlias = rsaEncodedData.getAlias();
 		// Unlike decrypt(String), text without an alias is not returned as it is. It is still
 		// decrypted with the provider under the fixed alias below, and a null alias is passed in
 		// EncryptedData.
 		if ( rsaEncodedDataAlias == null  ) {
 			providerAlias = "issvr1024";
 		}
 		else
 		{
  	        // There is an assumption here:
  		// ***************************
  		// the key store alias associated with the cert
  		// is in the form below. The parsing extracts the provider alias
                // so that the correct provider is associated with the cert.
  		// <providers_alias>:<key_store_alias_name>
  		
  			int index = rsaEncodedDataAlias.indexOf(":");
  			// The alias must contain a colon, and the text before the first colon picks the
  			// provider. For example, "rsa:server" selects "rsa", while the full alias still
  			// reaches the provider in EncryptedData.
  			providerAlias = rsaEncodedDataAlias.substring(0,index);
 		}
	    	encryptedTextWithOutAlias = rsaEncodedData.getEncodedData();



		/* Retrieve the provider using the specified alias */
		PublicKeyEncryptionProvider provider  = PublicKeyEncryptionProviderFactory.getEncryptionProvider(providerAlias);
		if (provider == null) {
			String msg = Strings.getInstance().getMessage("ENCRYPTIONPROVIDER_ALIAS_NOT_FOUND",providerAlias);
			if (bLogEnabled) {
				logger.logp( Level.WARNING, classname, methodname, msg);
			}
			throw new DecryptException(msg);
		}
		try {
			if ( bLogEnabled && logger.isLoggable(Level.FINER) ) {
				logger.logp( Level.FINER, classname, methodname, 
						Constants.getInstance().getMessage("BASE64_ENCODED_DATA_LEN", 
								encryptedText == null ? null :
									Integer.valueOf( encryptedText.length() )));
			}

			/* Decode data with BASE64 algorithm */
                        byte[] encBytes;
                        // The flag must match the one used when encrypting. Decoding HTTP-safe
                        // text with false would drop its '-', '_' and '.' characters.
                        if (isUrlHttpSafe) {
                            encBytes = CryptoHelper.base64HttpDecode( encryptedTextWithOutAlias );
                        } else {
                            encBytes = CryptoHelper.base64Decode( encryptedTextWithOutAlias );
                        }

			if ( bLogEnabled && logger.isLoggable(Level.FINER) ) {
				logger.logp( Level.FINER, classname, methodname, 
						Constants.getInstance().getMessage("BASE64_DECODED_DATA_LEN", 
								Integer.toString(encBytes.length)));
			}

			/* Perform actual decryption of the data */	
			byte[] ret = provider.decrypt(new EncryptedData(encBytes,rsaEncodedDataAlias));
			if ( ret == null ) {
				ret = new byte[0];
			}
			if ( bLogEnabled && logger.isLoggable(Level.FINER) ) {
				logger.logp( Level.FINER, classname, methodname, 
						Constants.getInstance().getMessage("DECRYPTED_DATA_LEN", 
								Integer.toString(ret.length)));
			}

			if ( bLogEnabled ) {
				logger.exiting( classname, methodname, 
						Integer.toString( ret.length ) );
			}
			return ret;
		} catch (IOException e) {
			if (bLogEnabled) {
				logger.logp( Level.WARNING, classname, methodname, 
						Strings.getInstance().getMessage("DECRYPTION_INVALID_DATA",e.getLocalizedMessage()));
			}

			throw new DecryptException( e.getMessage(), e );
		}
       }

	/**
	 * Decrypt the specified text. The specified text may have the form
	 * <code>{alias}ciphertext</code> or simply <code>ciphertext</code>
	 * (see {@link #nodeEncrypt(byte[]) nodeEncrypt()} for more information).
	 * @param encryptedText Text to decrypt
	 * @return byte[] decrypted data
	 * @throws DecryptException
	 */
	public static byte[] nodeDecrypt( String encryptedText ) 
		throws DecryptException 
	{
               final String methodname = "nodeDecrypt";
               boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
		
		/* Check if input string has an encryption alias */
		String providerAlias = null;
		String encryptedTextWithOutAlias = null;
		EncryptionData rsaEncodedData = parseEncodedData(encryptedText);
		String rsaEncodedDataAlias = rsaEncodedData.getAlias();
 		if ( rsaEncodedDataAlias == null  ) {
 			// Same rule as in serverDecrypt(): text without an alias goes to the provider under
 			// this fixed alias.
 			providerAlias = "isnode1024";
 		}
 		else
 		{
                // There is an assumption here:
                // ***************************
                // the key store alias associated with the cert
                // is in the form below. The parsing extracts the provider alias
                // so that the correct provider is associated with the cert.
                // <providers_alias>:<key_store_alias_name>
  		
  			int index = rsaEncodedDataAlias.indexOf(":");
  			// Same colon rule as in serverDecrypt(). The full alias still goes to the provider.
  			providerAlias = rsaEncodedDataAlias.substring(0,index);
 		}
	    	encryptedTextWithOutAlias = rsaEncodedData.getEncodedData();
		
		if ( bLogEnabled ) {
			logger.entering( classname, methodname, 
							 new Object[] { encryptedText == null ? null : Integer.valueOf( encryptedText.length() ),
				                               providerAlias } );
		}
		/* Retrieve the provider using the specified alias */
		PublicKeyEncryptionProvider provider  = PublicKeyEncryptionProviderFactory.getEncryptionProvider(providerAlias);
		if (provider == null) {
			String msg = Strings.getInstance().getMessage("ENCRYPTIONPROVIDER_ALIAS_NOT_FOUND",providerAlias);
			if (bLogEnabled) {
				logger.logp( Level.WARNING, classname, methodname, msg);
			}
			throw new DecryptException(msg);
		}
		// Node text is always standard base64. There is no HTTP-safe variant here.
		try {
			if ( bLogEnabled && logger.isLoggable(Level.FINER) ) {
				logger.logp( Level.FINER, classname, methodname, 
						Constants.getInstance().getMessage("BASE64_ENCODED_DATA_LEN", 
								encryptedText == null ? null :
									Integer.valueOf( encryptedText.length() )));
			}		
		
			/* Decode data with BASE64 algorithm */
                        byte[] encBytes = CryptoHelper.base64Decode( encryptedTextWithOutAlias );
			if ( bLogEnabled && logger.isLoggable(Level.FINER) ) {
				logger.logp( Level.FINER, classname, methodname, 
						Constants.getInstance().getMessage("BASE64_DECODED_DATA_LEN", 
								Integer.toString(encBytes.length)));
			}
			/* Perform actual decryption of the data */	
			byte[] ret = provider.decrypt(new EncryptedData(encBytes,rsaEncodedDataAlias));
			if ( ret == null ) {
				ret = new byte[0];
			}
			if ( bLogEnabled && logger.isLoggable(Level.FINER) ) {
				logger.logp( Level.FINER, classname, methodname, 
						     Constants.getInstance().getMessage("DECRYPTED_DATA_LEN", 
                                                Integer.toString(ret.length)));
			}

			if ( bLogEnabled ) {
				logger.exiting( classname, methodname, 
						        Integer.toString( ret.length ) );
			}
			return ret;
		} catch (IOException e) {
			if (bLogEnabled) {
				logger.logp( Level.WARNING, classname, methodname, 
						Strings.getInstance().getMessage("DECRYPTION_INVALID_DATA",e.getLocalizedMessage()));
			}

			throw new DecryptException( e.getMessage(), e );
		}

	} 
	
}
