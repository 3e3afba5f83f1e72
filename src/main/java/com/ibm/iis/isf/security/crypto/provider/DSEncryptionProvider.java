package com.ibm.iis.isf.security.crypto.provider;

import com.ibm.iis.isf.security.crypto.CryptoProperties;
import com.ibm.iis.isf.security.resource.Constants;
import com.ibm.iis.spi.security.crypto.DecryptException;
import com.ibm.iis.spi.security.crypto.EncryptException;
import com.ibm.iis.spi.security.crypto.EncryptionProvider;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reversible scrambling of character data: each character is bit-permuted,
 * XORed with a position-dependent mask and written out as three bytes
 * offset from ASCII '0'.
 */

public class DSEncryptionProvider implements EncryptionProvider {

	private static Logger logger = Logger.getLogger(DSEncryptionProvider.class.getName());
	private final static String classname = "DSEncryptionProvider"; //$NON-NLS-1$

	private final static String ALIAS = "";
	private final static String UTF8 = "UTF-8";
	
	private final static char[] CC_CRYPT_VALUE = {
		//
		// XOR mask, selected by the position of the character in the
		// string modulo CC_CRYPT_KEYLENGTH.
		//
	};

	/**
	 * The perturbation map used for the bitwise permutation of each character.
	 *
	 * The explicit setting of the values to be used
	 * are identical in both the encoding and the decoding processes and thus
	 * must be consistent between all application components which wish to 
	 * share the same encoding. 
	 *
	 * The "mapping" is done from bit position to bit position.
	 * 
	 */
	private final static int[] CC_CRYPT_PERM =
	{
	};

	private final static int CC_CRYPT_KEYLENGTH = 		32;		// Number of entries in XOR mask
	private final static int CC_CRYPT_CHAROFFSET = 		48;		// ASCII for 0 is 48
	
	
	/**
	 * This encryption provider uses the empty alias.
	 */
	public String getAlias() {
		final String methodname = "getAlias";
		if (CryptoProperties.isCryptoLoggingEnabled()) { logger.logp(Level.FINER, classname, methodname, Constants.getInstance().getMessage("ENCRYPTIONPROVIDER_GET_ALIAS", ALIAS)); }
		return ALIAS;
	}

	/*
	 * Nothing to initialize
	 */
	public void initialize(HashMap<Object,Object> initData) {
	}
	
	public byte[] encrypt(byte[] clearData) throws EncryptException {
		
		final String methodname = "encrypt";
		boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
	    int charValue = 0;
	    int keyOffset = 0;
	    
	    char[] plainStr = null;
	    try {
	    	if (bLogEnabled) { logger.logp(Level.FINER, classname, methodname, Constants.getInstance().getMessage("ENCRYPTIONPROVIDER_INPUT_DATA_LEN", Integer.toString(clearData.length))); }
	    	plainStr = new String(clearData, UTF8).toCharArray();
	    		    	
	    	if (bLogEnabled) { logger.logp(Level.FINER, classname, methodname, Constants.getInstance().getMessage("DSENCRYPTIONPROVIDER_CHAR_LEN", Integer.toString( plainStr.length))); }
		} catch (UnsupportedEncodingException e) {
			throw new EncryptException(e.getLocalizedMessage(), e);
		}
	    		
	    int plainLen = plainStr.length;						//The plain string length
	    int idx = 0;										//The index to the encoded string (output)
	    byte[] encodedStr = new byte[ plainLen * 3 ];		//The output string
		
		for ( int i = 0 ; i < plainLen ; i++, keyOffset++ )
		{
			//
		    // Produce the bitwise permutation using the preset map
		    //
		    charValue = 0;
		    for ( int k = 0 ; k < 16 ; k++ )
		       charValue |= ( ( plainStr[i] >> CC_CRYPT_PERM[k] ) & 1 ) << k;
		
		    //
		    // Produce the XOR mask based on the current offset
		    //
		    if ( keyOffset >= CC_CRYPT_KEYLENGTH )
		    	keyOffset -= CC_CRYPT_KEYLENGTH;
		    charValue ^= CC_CRYPT_VALUE[keyOffset];							//Map using predefined CC_CRYPT_VALUE
		
		    //
		    // Convert to ASCII string value
		    //
		    encodedStr[idx++] = (byte) ( CC_CRYPT_CHAROFFSET + ((charValue >> 10) & 63) );
		    encodedStr[idx++] = (byte) ( CC_CRYPT_CHAROFFSET + ((charValue >>  5) & 31) );
		    encodedStr[idx++] = (byte) ( CC_CRYPT_CHAROFFSET + (charValue & 31) );
		}
		
		if (bLogEnabled) { logger.logp(Level.FINER, classname, methodname, Constants.getInstance().getMessage("ENCRYPTIONPROVIDER_OUTPUT_DATA_LEN", Integer.toString(encodedStr.length))); }
		return encodedStr;
	}
	
	public byte[] decrypt(byte[] encodedStr) throws DecryptException {
		
		final String methodname = "decrypt";
		boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();
    	int charValue = 0;
    	int keyOffset = 0;
    	    	
	    int encodedLen = encodedStr.length;				//The encoded string length, presumably divisible by 3
	    int idx = 0;									//The index to the encoded string (input)
	    
	    int plainLen;
	    // Three encoded bytes per character
	    plainLen = (encodedLen+2)/3;
	    
	    char[] plainStr = new char[ plainLen ];			//The output string
	    
	    if (bLogEnabled) { logger.logp(Level.FINER, classname, methodname, Constants.getInstance().getMessage("ENCRYPTIONPROVIDER_INPUT_DATA_LEN", Integer.toString(encodedStr.length))); }
		
		for ( int i = 0 ; i < plainLen ; i++, keyOffset++ )
		{
			//
		    // Decode the ASCII string value
		    //
		    charValue  = (encodedStr[idx++] - CC_CRYPT_CHAROFFSET) << 10;
		    charValue |= (encodedStr[idx++] - CC_CRYPT_CHAROFFSET) << 5;
		    charValue |= (encodedStr[idx++] - CC_CRYPT_CHAROFFSET);
		
		    //
		    // Produce the XOR mask based on the current offset
		    //
		    if ( keyOffset >= CC_CRYPT_KEYLENGTH )
		    	keyOffset -= CC_CRYPT_KEYLENGTH;
		    charValue ^= CC_CRYPT_VALUE[keyOffset];									//Map using predefined CC_CRYPT_VALUE
		
		    //
		    // Reverse the bitwise permutation using the preset map
		    //
		    plainStr[i] = 0;
		    for ( int k = 0 ; k < 16 ; k++ )
		    	plainStr[i] |= ( ( charValue >> k ) & 1 ) << CC_CRYPT_PERM[k];
		}
		logger.logp(Level.FINER, classname, methodname, Constants.getInstance().getMessage("DSENCRYPTIONPROVIDER_CHAR_LEN", Integer.toString(plainStr.length))); 
		try {
			byte[] ret = (new String(plainStr)).getBytes(UTF8);
			if (bLogEnabled) { logger.logp(Level.FINER, classname, methodname, Constants.getInstance().getMessage("ENCRYPTIONPROVIDER_OUTPUT_DATA_LEN", Integer.toString(ret.length))); }
			return ret;
		} catch (UnsupportedEncodingException e) {
			throw new DecryptException(e.getLocalizedMessage(), e);
		}
	}

}
