/*
 * Binds the inherited RSA encrypt and decrypt to the server keystore under base alias "issvr2048",
 * without the 1024-bit server provider's fallback to the "isf" key when an alias is null.
 */
package com.ibm.iis.isf.security.crypto.provider;

import com.ibm.iis.isf.security.crypto.CryptoProperties;

public class ISFServerRSA2048EncryptionProvider extends ISFBaseRSAEncryptionProvider { 
    
    
    /** constant for base alias **/
    private static final String BASE_ALIAS = "issvr2048"; //$NON-NLS-1$
     
    
    /**
     * Base alias of this provider
     * @see com.ibm.iis.spi.security.crypto.PublicKeyEncryptionProvider#getBaseAlias()
     */ 
    @Override
    public String getBaseAlias() {
        return BASE_ALIAS;
     }
    
    @Override
    protected String getKeyStoreFile() {
        return CryptoProperties.getServerKeyStoreFile();
    }
    
    @Override
    protected char[] getKeyStoreStorePassword() {
        return CryptoProperties.getServerKeyStoreStorePassword();
    }
    
    @Override
    protected String getKeyStoreAlias() {
        // Names the certificate used for encryption; decryption instead uses the key alias after
        // the first colon of the data's alias.
        return CryptoProperties.getServerKeyStoreAlias();
    }
    
    @Override
    protected char[] getKeyStoreKeyPassword() {
        return CryptoProperties.getServerKeyStoreKeyPassword();
    }
  
   
}
