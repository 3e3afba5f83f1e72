/*
 * Adapts CryptoHelper's digest check to the CryptoProvider interface, passing its arguments and
 * result through unchanged.
 */
package com.ibm.iis.isf.j2ee.impl.common.security;

import com.ibm.iis.isf.j2ee.security.spi.CryptoProvider;
import com.ibm.iis.isf.j2ee.security.spi.CryptoProviderException;
import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.spi.security.crypto.EncryptException;

public class CryptoProviderImpl
        implements CryptoProvider
{

    public boolean verifyDigest(byte[] clearPassword, byte[] salt, String hash)
            throws CryptoProviderException
    {
        try {
            return CryptoHelper.verifyDigest(clearPassword, salt, hash);
        } catch (EncryptException e) {
            // An EncryptException is wrapped as the cause, so callers deal with one checked
            // exception type.
            throw new CryptoProviderException(e);
        }
    }

}
