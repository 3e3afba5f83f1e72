package com.ibm.iis.isf.security.crypto;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.spec.SecretKeySpec;

/**
 * Intended to be used by InfoSphere Information Server administrator to store AES hardcoded
 * key in Keystore. 
 * <p>
 * User must have write permissions on the directories where keystore needs to be created or updated.
 * </p>
 */
public class AESKey {
	
	/**
	 * 
	 * @param args the first argument is the keystore file name,
	 * the second is the alias,
	 * the third is the cleartext store password
	 * and the fourth is the cleartext key password.
	 * 
	 */

	public static void main(String[] args) {
		try {
			// Arguments are taken by position, so fewer than four makes args[] throw, and that is
			// wrapped like any other failure below.
			StoreAESHardcodedKeyInKeystore(args[0], args[1], args[2], args[3]);
		} catch (Exception e) {
			// Any failure ends the tool with an unchecked exception rather than an exit code.
			throw new RuntimeException(e);
		}

	}
	/**
	 * This method can be used by applications provisioning hardcoded key to be used by AES.
	 * 
	 * @param keyStoreFileName the filename of the keystore to be created or updated.
	 * @param alias the alias of the key entry.
	 * @param storePassword the cleartext store password.
	 * @param keyPassword the cleartext key password.
	 */
	private static void StoreAESHardcodedKeyInKeystore(String keyStoreFileName,String alias,String storePassword, String keyPassword) {
		
		FileInputStream is = null;
		
		try {
			// The type comes from CryptoProperties.DEFAULT_KEYSTORE_TYPE (JCEKS), which can hold
			// secret key entries.
			KeyStore ks = KeyStore.getInstance(CryptoProperties.DEFAULT_KEYSTORE_TYPE);  // For AES, do not use the default JKS key store. 
			try {
				  is = new FileInputStream(keyStoreFileName);
				  // The store password must match the existing file, or load fails and nothing is
				  // written.
				  ks.load(is, (storePassword).toCharArray());
				  is.close();
			} catch (java.io.FileNotFoundException e) {
				    // A missing file is not an error: loading null starts an empty keystore, which
				    // is then written to this path.
				    ks.load(null, (storePassword).toCharArray());
			}

			byte[] AES_KEY_MATERIAL = { (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00}; 
			// Sixteen bytes of material give a 128-bit AES key.
			SecretKeySpec KEY_SPEC = new SecretKeySpec(AES_KEY_MATERIAL, "AES"); 
			// An entry already under this alias is replaced; a secret key entry takes no
			// certificate chain, hence null.
			ks.setKeyEntry(alias, KEY_SPEC, (keyPassword).toCharArray(),null);	
			FileOutputStream fos = null;
			// Opening for output truncates the file, so the store is only written after the entry
			// has been set.
			fos = new FileOutputStream(keyStoreFileName);
			ks.store(fos, storePassword.toCharArray());
			fos.close();
			
		} catch (java.security.cert.CertificateException e) {
			// Each checked failure is rethrown unchecked with its message, so callers see one
			// exception kind.
			throw new RuntimeException(e.getMessage(), e);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e.getMessage(), e);
		} catch (KeyStoreException e) {
			throw new RuntimeException(e.getMessage(), e);
		} catch (IOException ex) {
			
			throw new RuntimeException(ex.getMessage(), ex);
		} 
	}

}
