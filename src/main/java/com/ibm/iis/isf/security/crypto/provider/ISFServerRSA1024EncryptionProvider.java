package com.ibm.iis.isf.security.crypto.provider;

import com.ibm.iis.isf.security.crypto.CryptoProperties;
import com.ibm.iis.isf.security.resource.Strings;
import com.ibm.iis.spi.security.crypto.DecryptException;
import com.ibm.iis.spi.security.crypto.EncryptedData;

import java.security.PrivateKey;
import java.util.logging.Logger;

/**
 * Provider for the server keystore with base alias "issvr1024". It mirrors the node 1024 provider
 * but reads the server settings from CryptoProperties.
 */
public class ISFServerRSA1024EncryptionProvider extends ISFBaseRSAEncryptionProvider { 
    private static Logger logger = Logger.getLogger(ISFServerRSA1024EncryptionProvider.class.getName());
    private static final String classname = ISFServerRSA1024EncryptionProvider.class.getSimpleName();
    private static final String OLD_SERVER_KEYSTORE_ALIAS = "isf"; //$NON-NLS-1$

    /** constant for base alias **/
    public static final String BASE_ALIAS = "issvr1024"; //$NON-NLS-1$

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
        return CryptoProperties.getServerKeyStoreAlias();
    }

    @Override
    protected char[] getKeyStoreKeyPassword() {
        return CryptoProperties.getServerKeyStoreKeyPassword();
    }


    /**
     * <p>Decrypt the encrypted data.</p>
     * <p>If the keyAlias of the EncryptedData is <code>NULL</code>, the older server private key stored under "isf" performs decryption.</p>
     * <p>If the keyAlias of the EncryptedData specifies one of the supported server node private keys, then it attempts to use specified private key.</p>
     */
    @Override
    public byte[] decrypt(EncryptedData data) throws DecryptException {
        String methodname = "decrypt"; //$NON-NLS-1$
        boolean bLogEnabled = CryptoProperties.isCryptoLoggingEnabled();

        if (bLogEnabled) {
            logger.entering(classname, "decrypt", data);
        }

        PrivateKey key = null;
        

        try {
            // A non-null alias must start with "issvr1024:" to pass the base checks, and the part
            // after the colon may name any key entry in the server keystore. Aliases of other
            // providers are rejected, not redirected. A null alias falls back to the entry "isf"
            // in the server keystore.
            if(data.getAlias() != null) {
                // Just decrypt because key alias specifies  ISSVR1024.
                // The super class will verify alias starts with issvr1024
                final byte[] b = super.decrypt(data);
                if (bLogEnabled) logger.exiting(classname, "decrypt", Integer.valueOf(b.length)); //$NON-NLS-1$ 
                return b;

            } else {
                // Just support the older ISSVR RSA 1024 server private key.
                key = getPrivateKey(OLD_SERVER_KEYSTORE_ALIAS);
                if (key == null) { 
                    // The data carried no alias, so the message is given null.
                    throw new DecryptException(Strings.getInstance().getMessage("INVALID_ALIAS", data.getAlias())); //$NON-NLS-1$;
                } 

                final byte[] b = decrypt(data, key);
                if (bLogEnabled) logger.exiting(classname, "decrypt", Integer.valueOf(b.length)); //$NON-NLS-1$ 
                return b;
            }

        } catch (PrivateKeyException e) {
            throw new DecryptException(e.getMessage(), e);
        }
    }
}
