package com.ibm.iis.cognition.helper;

import com.ibm.iis.isf.util.security.DSEncryption;

import java.io.UnsupportedEncodingException;

public class Encryption {

	/**
	 * Null or empty input is returned unchanged by DSEncrypt.
	 */
	public static String encrypt(String phrase){
		
		
		String encryptedPhrase = phrase;
		
	    encryptedPhrase = DSEncrypt(phrase);
		
		
		return encryptedPhrase;
	}
	public static String decrypt(String phrase) {
		
		
		String decryptedPhrase = phrase;
		// On an encoding failure the trace is printed and the input is returned as is, not
		// decrypted.
		try {
			decryptedPhrase = DSDecrypt(phrase);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return decryptedPhrase;
	}
	
	/**
	 * The method encrypts the input plain text using com.ibm.iis.isf.util.security.DSEncryption.encrypt() method
	 * @param plainText plain text needs to be encrypted
	 * @return Encrypted value of the plainText
	 */
	public static String DSEncrypt(String plainText) {
		// Null and empty strings pass through without encryption.
		if(plainText == null || plainText.length() == 0)
			return plainText;

		return DSEncryption.encrypt(plainText);
	}
	/**
	 * The method decrypt the input encrypted text using com.ibm.iis.isf.util.security.DSEncryption.decrypt() method
	 * @param encryptedText encrypted text needs to be decrypted
	 * @return Decrypted value of the encryptedText
	 */
	public static String DSDecrypt(String encryptedText) throws UnsupportedEncodingException {
		// Null and empty strings pass through without decryption.
		if(encryptedText == null || encryptedText.length() == 0)
			return encryptedText;

		return DSEncryption.decrypt(encryptedText);
	}
	
	
	
	}
