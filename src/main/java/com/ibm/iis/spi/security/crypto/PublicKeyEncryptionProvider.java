package com.ibm.iis.spi.security.crypto;

import java.util.HashMap;

/**
 * This interface provides services for both encrypting and decrypting values.
 */
public interface PublicKeyEncryptionProvider{

	/**
	 * Intitialize the provider, caching required information in instance fields
	 * 
	 * @param propMap the initialization properties
	 *            
	 * @throws InitializationException
	 */
	public void initialize(HashMap<Object,Object> propMap) throws InitializationException;

	/**
	 * Encode a value
	 * 
	 * @param value the value to encode
	 * @return EncryptedData encoded value
	 * 
	 * @throws EncryptException
	 */
	public  EncryptedData encrypt(byte[] value) throws EncryptException;

	/**
	 * Encode a value
	 * 
	 * @param value the value to encode
	 * @param otherKey key to encrypt the value
	 * @return EncryptedData encoded value
	 * 
	 * @throws EncryptException
	 */		
	public EncryptedData encrypt(byte[] value, PublicKeyInfo otherKey ) throws EncryptException;  

	
	/**
	 * Get public key info
	 * 
	 * @return PublicKeyInfo 
	 * 
	 * @throws PublicKeyException
	 */
	public PublicKeyInfo getPublicKeyInfo() throws PublicKeyException;

	/**
	 * Decode a value
	 * 
	 * @param encryptedData the value to be decoded and alias to find key
	 * @return byte[] decoded value
	 * 
	 * @throws DecryptException
	 */		
	public byte[] decrypt(EncryptedData encryptedData) throws DecryptException;  

	/**
	 * Get the alias that this encryption provider is using
	 * 
	 * @return String alias used in encoding
	 */
	public String getBaseAlias();
}
