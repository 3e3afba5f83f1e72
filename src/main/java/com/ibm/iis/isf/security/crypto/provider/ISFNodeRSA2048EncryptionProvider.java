/*
 * Binds the inherited RSA encrypt and decrypt to the node keystore settings under the base alias
 * "isnode2048". With no decrypt override, data whose alias is null fails the base alias check and
 * is rejected.
 */
package com.ibm.iis.isf.security.crypto.provider;

import com.ibm.iis.isf.security.crypto.CryptoProperties;

public class ISFNodeRSA2048EncryptionProvider extends ISFBaseRSAEncryptionProvider {

    /** constant for base alias **/
    private static final String BASE_ALIAS = "isnode2048"; //$NON-NLS-1$

    /**
     * Base alias of this provider
     *
     * @see com.ibm.iis.spi.security.crypto.PublicKeyEncryptionProvider#getBaseAlias()
     */
    @Override
    public String getBaseAlias() {
        // Prefix of every alias this provider issues; getPublicKeyInfo returns "isnode2048:"
        // followed by the keystore alias.
        return BASE_ALIAS;
    }

    @Override
    protected String getKeyStoreFile() {
        return CryptoProperties.getNodeKeyStoreFile();
    }

    @Override
    protected char[] getKeyStoreStorePassword() {
        return CryptoProperties.getNodeKeyStoreStorePassword();
    }

    @Override
    protected String getKeyStoreAlias() {
        return CryptoProperties.getNodeKeyStoreAlias();
    }

    @Override
    protected char[] getKeyStoreKeyPassword() {
        return CryptoProperties.getNodeKeyStoreKeyPassword();
    }

}
