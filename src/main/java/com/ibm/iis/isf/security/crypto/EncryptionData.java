package com.ibm.iis.isf.security.crypto;

/**
 * Holds the alias, the encoded data and the encrypted data of an encryption.
 *
 */
public class EncryptionData {
	
	
	/**
	 * Plain holder; nothing here checks that the alias, encoded and encrypted values agree.
	 */
	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getEncodedData() {
		return encodedData;
	}

	public void setEncodedData(String encodedData) {
		this.encodedData = encodedData;
	}

	private String alias= null;
	
	private String encodedData= null;
	
	private byte[] encryptedData;

	/**
	 * The stored array is returned as is, so changes made by a caller show in this object.
	 */
	public byte[] getEncryptedData() {
		return encryptedData;
	}

	public void setEncryptedData(byte[] encryptedData) {
		this.encryptedData = encryptedData;
	}

}
