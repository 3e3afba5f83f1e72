package com.ibm.iis.isf.util.security;

import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.spi.security.crypto.DecryptException;
import com.ibm.iis.spi.security.crypto.EncryptException;

import java.io.UnsupportedEncodingException;

/**
 * A class that can be used to encrypt/decrypt data using the Information Server encryption mechanism
 */
public final class DSEncryption {

	private static final char[] CC_CRYPT_VALUE = {};
	private static final int[] CC_CRYPT_PERM = {};
	private static final int CC_CRYPT_KEYLENGTH = 32;
	private static final int CC_CRYPT_CHAROFFSET = 0x30;

	protected DSEncryption() {
		// no initialization
	}

	/**
	 * Encrypt the input using the Information Server encryption mechanism
	 *
	 * @param s - the data to be encrypted
	 * @return the encrypted data
	 */
	public static String encrypt(String s) {
		try {
			return CryptoHelper.encrypt(s.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		} catch (EncryptException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Decrypt the input using the Information Server decryption mechanism
	 *
	 * @param s - the data to be decrypted
	 * @return the decrypted data
	 */
	public static String decrypt(String s) {
		String target = null;
		try {
			target = new String(CryptoHelper.decrypt(s), "UTF-8");
			if (target.equals(s)) {
				target = _decrypt(s);
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		} catch (DecryptException e) {
			throw new RuntimeException(e);
		}

		return target;
	}
	

	private static String _decrypt(String s) throws UnsupportedEncodingException {

		byte[] encodedStr = null;
		encodedStr = s.getBytes("UTF-8");

		int encodedLen = encodedStr.length;
		int idx = 0;
		char charValue = 0;
		char[] plainStr = new char[(encodedLen + 2) / 3];
		int plainLen = plainStr.length;
		int i = 0;
		
		// every three encoded bytes hold one 16-bit character
		for (int keyOffset = 0; i < plainLen; ++i, ++keyOffset) {
			charValue = (char) ((char) (encodedStr[idx++] - CC_CRYPT_CHAROFFSET) << 10);
			charValue |= (char) (encodedStr[idx++] - CC_CRYPT_CHAROFFSET) << 5;
			charValue |= (char) (encodedStr[idx++] - CC_CRYPT_CHAROFFSET);

			if (keyOffset >= DSEncryption.CC_CRYPT_KEYLENGTH)
				keyOffset -= DSEncryption.CC_CRYPT_KEYLENGTH;
			charValue ^= DSEncryption.CC_CRYPT_VALUE[keyOffset];
			plainStr[i] = 0;
			for (int k = 0; k < CC_CRYPT_KEYLENGTH / 2; ++k)
				plainStr[i] |= (charValue >> k & 1) << DSEncryption.CC_CRYPT_PERM[k];
		}

		return new String(plainStr);

	}
}
