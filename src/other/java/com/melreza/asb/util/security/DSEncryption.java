package com.melreza.asb.util.security;

import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.spi.security.crypto.DecryptException;
import com.ibm.iis.spi.security.crypto.EncryptException;

import java.io.UnsupportedEncodingException;

/**
 * This class encrypt/decrypt a String using CCrypto algorithm.
 */
public final class DSEncryption
{
    // private constants for CCrypto client
    /**
     * Values used in the encryption algorithm
     */
    private static final char[] CC_CRYPT_VALUE = {};
    
    /**
     * Permuted order in which bits of encrypted value end up
     */
    private static final int[] CC_CRYPT_PERM = {};

    /**
     * Key length in characters
     */
    private static final int CC_CRYPT_KEYLENGTH = 32;

    /**
     * Offset added to each encoded digit
     */
    private static final int CC_CRYPT_CHAROFFSET = 48;

    protected DSEncryption()
    {
    }

    
    public static String encrypt(final String plainText)
    {
        try {
            return CryptoHelper.encrypt (plainText.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException (e);
        } catch (EncryptException e) {
            throw new RuntimeException (e);
        }
    }

    public static String decrypt(final String encryptedText)
    {
        try {
            String plaintext = new String (CryptoHelper.decrypt (encryptedText), "UTF-8");
            // Unchanged text falls back to the legacy CCrypto decoding
            if (plaintext.equals (encryptedText)) plaintext = _decrypt (encryptedText);
            return plaintext;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException (e);
        } catch (DecryptException e) {
            throw new RuntimeException (e);
        }
    }

    private static String _decrypt(final String encryptedText) throws UnsupportedEncodingException
    {
        byte[] encodedStr = null;
        encodedStr = encryptedText.getBytes("UTF-8");
        final int encodedLen = encodedStr.length;
        int idx = 0;
        char charValue = 0;
        final int plainLen = (encodedLen + 2) / 3;
        final char[] plainStr = new char[plainLen ];
        for (int i = 0, keyOffset = 0; i < plainLen; ++ i)
        {
            // Convert from three 5-bit digits
            charValue  = (char)((encodedStr[idx++]
                - CC_CRYPT_CHAROFFSET) << 10);
            charValue |= (char)((encodedStr[idx++]
                - CC_CRYPT_CHAROFFSET) << 5);
            charValue |= (char)(encodedStr[idx++]
                - CC_CRYPT_CHAROFFSET);

            // wrap around
            if (keyOffset >= CC_CRYPT_KEYLENGTH)
            {
                keyOffset -= CC_CRYPT_KEYLENGTH;
            }

            // XOR
            charValue ^= CC_CRYPT_VALUE[keyOffset];

            // Bit swap
            plainStr[i] = 0;
            for (int k = 0; k < CC_CRYPT_KEYLENGTH/2; ++ k)
            {
                plainStr[i]  |= (charValue >> k & 1)
                    << CC_CRYPT_PERM[k];
            }
            ++keyOffset;
        }
        return new String(plainStr);
    }
}
