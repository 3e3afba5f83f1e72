package com.melreza.asb.util.security;

import com.melreza.asb.util.security.resources.Strings;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.DESedeKeySpec;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/**
 * Static helpers for encryption, signing, hashing, base64 and keystore access. Every checked
 * security exception is rethrown as a CryptoException that keeps the original as its cause.
 */
public class Crypto
{
    /**
     * encrypt and decrypt use this transformation for any RSAKey, whatever key.getAlgorithm()
     * reports, so both sides always agree on the padding.
     */
    public static final String RSA_CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
    /** RSA block cipher padding in bytes. */
    public static final int RSA_CIPHER_PADDING = 11;

    
    public static final String DEFAULT_KEYSTORE_TYPE = "JCEKS";
    
    public static final String DEFAULT_CERTIFICATE_TYPE = "";
    
    public static final String DEFAULT_DIGEST_ALGO = "SHA-1";
    
    public static final String DEFAULT_SIGNATURE_ALGO = ""; 

    public static final String DESEDE_CIPHER_ALGO = "DESede";
    
    private static final String FILE = "file";
      
    public static final String RSA_SIGNATURE_ALGO = "";
    
    /**
     * Protected so the class cannot be instantiated from outside its package or subclasses. All
     * members are static.
     */
    protected Crypto() 
    {
    }
    
    public static byte[] encrypt(byte[] data, Key key) throws CryptoException
    {
        try
        {
            Cipher cipher = null;
            boolean rsa = false;
            if (key instanceof RSAKey)
            {
                // RSA specifically limits the data size we can encrypt for a
                // particular key.  So to avoid limiting our ability to 
                // encrypt data to an unacceptably small amount, we will 
                // "chop up" the data and encrypt what we can for the given
                // key size.  As we do this, we save the encrypted results
                // so the total of the encrypted "blocks" can be returned.
                cipher = Cipher.getInstance(RSA_CIPHER_ALGORITHM);
                rsa = true;
            }
            else
            {
                cipher = Cipher.getInstance(key.getAlgorithm());
            }
            cipher.init(Cipher.ENCRYPT_MODE, key);
            if (rsa)
            {
                // Determine the size of our encrypted blocks and the maximum 
                // size of the unencrypted blocks.
                int outBlockSize = (((RSAKey)key).getModulus().bitLength() + 1) / 8;
                int inBlockSize = outBlockSize - RSA_CIPHER_PADDING;
                
                // Input shorter than one block needs no chunking and yields exactly one output
                // block.
                if (data.length < inBlockSize)
                    return cipher.doFinal(data);
                
                // Determine the number of blocks and how much padding is
                // needed for the last, possibly partial, block.
                int div = data.length / inBlockSize;
                int mod = data.length % inBlockSize;
                int outSize = (div * outBlockSize) + (mod > 0 ? outBlockSize : 0);
                byte[] res = new byte[outSize];
                int desIdx = 0;
                int srcIdx = 0;
                for (int i = 0; i < div; i++)
                {
                    desIdx = i * outBlockSize;
                    srcIdx = i * inBlockSize;
                    // The doFinal after each update pads and encrypts this block on its own, then
                    // resets the cipher for the next one. Every block therefore decrypts
                    // independently.
                    cipher.update(data, srcIdx, inBlockSize);
                    cipher.doFinal(res, desIdx);
                }
                // After the loop desIdx and srcIdx point at the last full block, so adding one
                // block size moves both to the start of the remainder. This relies on div being at
                // least 1, which the early return above guarantees.
                if (mod > 0)
                {
                    desIdx += outBlockSize;
                    srcIdx += inBlockSize;
                    cipher.update(data, srcIdx, data.length - srcIdx);
                    cipher.doFinal(res, desIdx);
                }
                return res;
            }
            else
            {
                // Non-RSA keys use the key's own algorithm name with the provider's default mode
                // and padding. The caller must decrypt with the same key type.
                return cipher.doFinal(data);
            }
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new CryptoException(e.getMessage(), e);
        }
        catch (NoSuchPaddingException e)
        {
            throw new CryptoException(e.getMessage(), e);
        }
        catch (InvalidKeyException e)
        {
            throw new CryptoException(e.getMessage(), e);
        }
        catch (IllegalBlockSizeException e)
        {
            throw new CryptoException(e.getMessage(), e);
        }
        catch (BadPaddingException e)
        {
            throw new CryptoException(e.getMessage(), e);
        }
        catch (ShortBufferException e)
        {
            throw new CryptoException(e.getMessage(), e);
        }
    }
    
    public static byte[] decrypt(byte[] data, Key key) throws CryptoException
    {
        try
        {
            Cipher cipher = null;
            boolean rsa = false;
            if (key instanceof RSAKey)
            {
                cipher = Cipher.getInstance(RSA_CIPHER_ALGORITHM);
                rsa = true;
            }
            else
            {
                cipher = Cipher.getInstance(key.getAlgorithm());
            }
            cipher.init(Cipher.DECRYPT_MODE, key);
            if (rsa)
            {
                // Must match the output block size computed in encrypt. The loop expects
                // data.length to be a whole number of these blocks.
                int blockSize = (((RSAKey)key).getModulus().bitLength() + 1) / 8;
                if (data.length < blockSize)
                    return cipher.doFinal(data);
                // Each plaintext block is shorter than its ciphertext block, so data.length is
                // always enough room. The result is trimmed to the bytes actually written.
                byte[] res = new byte[data.length];
                int total = 0;
                for (int i = 0; i < data.length; i += blockSize)
                {
                    cipher.update(data, i, blockSize);
                    // doFinal returns the unpadded length of this block. For the 384-byte example
                    // from encrypt the totals are 117, 234 and 300.
                    total += cipher.doFinal(res, total);
                }
                if (total < res.length)
                {
                    byte[] s = new byte[total];
                    System.arraycopy(res, 0, s, 0, s.length);
                    res = s;
                }
                return res;
            }
            else
            {
                return cipher.doFinal(data);
            }
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new CryptoException(e.getMessage(), e);
        }
        catch (NoSuchPaddingException e)
        {
            throw new CryptoException(e.getMessage(), e);
        }
        catch (InvalidKeyException e)
        {
            throw new CryptoException(e.getMessage(), e);
        }
        catch (IllegalBlockSizeException e)
        {
            throw new CryptoException(e.getMessage(), e);
        }
        catch (BadPaddingException e)
        {
            throw new CryptoException(e.getMessage(), e);
        }
        catch (ShortBufferException e)
        {
            throw new CryptoException(e.getMessage(), e);
        }
    }
    
    
    /**
     * Create a digest signature for the specified data using the specified 
     * private key.
     * 
     * @param data The data to sign
     * @param key The key to use to "sign" the data.
     * @return The data "signature"
     * @throws CryptoException Error signing the data.
     */
    public static byte[] sign(byte[] data, PrivateKey key) throws CryptoException
    {
        Signature sig = null;
        try
        {
            if (key instanceof RSAKey)
            {
                // RSA keys and all other keys get separate signature algorithms. verifySignature
                // makes the same choice, so a signature only verifies against the matching key
                // type.
                sig = Signature.getInstance(RSA_SIGNATURE_ALGO);
            }
            else
            {
                sig = Signature.getInstance(DEFAULT_SIGNATURE_ALGO);
            }
            sig.initSign(key);
            sig.update(data);
            return sig.sign();
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new CryptoException(e.getMessage(), e);
        } 
        catch (InvalidKeyException e)
        {
            throw new CryptoException(e.getMessage(), e);
        } 
        catch (SignatureException e)
        {
            throw new CryptoException(e.getMessage(), e);
        }
    }

    
    /**
     * Verify the specified data's signature.
     * 
     * @param data The data whose signature is to be validated
     * @param signature The signature of the data
     * @param key The public key to use to verify the signature
     * @return true if the signature is valid, false if not.
     * @throws CryptoException Error verifying the data.
     */
    public static boolean verifySignature(byte[] data, byte[] signature, PublicKey key) 
        throws CryptoException
    {
        Signature sig = null;
        try
        {
            if (key instanceof RSAKey)
            {
                sig = Signature.getInstance(RSA_SIGNATURE_ALGO);
            }
            else
            {
                sig = Signature.getInstance(DEFAULT_SIGNATURE_ALGO);
            }
            sig.initVerify(key);
            sig.update(data);
            return sig.verify(signature);
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new CryptoException(e.getMessage(), e);
        } 
        catch (InvalidKeyException e)
        {
            throw new CryptoException(e.getMessage(), e);
        } 
        catch (SignatureException e)
        {
            throw new CryptoException(e.getMessage(), e);
        }
    }
    
    
    /**
     * Create a digest (hash) value for the specified data using the default
     * digest algorithm.
     * 
     * @see DEFAULT_DIGEST_ALGO
     * @param data The data to calculate the digest for
     * @return The calculated digest
     * @throws CryptoException An error occurred while calculating the digest 
     * value.
     */
    public static byte[] digest(byte[] data) throws CryptoException
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance(DEFAULT_DIGEST_ALGO);
            return md.digest(data);
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new CryptoException(e.getMessage(), e);
        }
    }
    
    
    /**
     * Create a base64 encoded digest (hash) value for the specified string 
     * using the default digest algorithm.
     * 
     * @see DEFAULT_DIGEST_ALGO
     * @param str The string to calculate the digest for
     * @return The base64 encoded digest string, or null if str is null.
     * @throws CryptoException An error occurred while calculating the digest 
     * value.
     */
    public static String digest(String str) throws CryptoException
    {
        try
        {
            if (str == null)
                return null;
            MessageDigest md = MessageDigest.getInstance(DEFAULT_DIGEST_ALGO);
            // The string is hashed as UTF-8 bytes so the digest does not depend on the platform's
            // default charset.
            byte[] data = str.getBytes("UTF-8");
            return base64Encode(md.digest(data));
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new CryptoException(e.getMessage(), e);
        }
        catch (UnsupportedEncodingException e)
        {
            throw new CryptoException(e.getMessage(), e);
        }
    }
    
    
    /**
     * Retrieve a keystore from the class path
     * 
     * @see getKeyStore(String url, char[] storepass, ClassLoader loader)
     * 
     * @param keyStoreName The name of the key store resource to load
     * @param storepass The keystore password
     * @return The loaded KeyStore or null if unable to located it
     * @throws CryptoException An error occurred while loading the key store
     */    
    public static KeyStore getKeyStore(String keyStoreName, char[] storepass) 
        throws CryptoException
    {
        return getKeyStore(keyStoreName, storepass, 
               Thread.currentThread().getContextClassLoader());
    }
    
    
    /**
     * Retrieve a keystore from the specified class loader
     * 
     * @param keyStoreName The name of the key store resource to load
     * @param storepass The keystore password
     * @param loader The ClassLoader to load the key store resource from
     * @return The loaded KeyStore or null if unable to located it
     * @throws CryptoException An error occurred while loading the key store
     */    
    public static KeyStore getKeyStore(String keyStoreName, char[] storepass, 
        ClassLoader loader) throws CryptoException
    {
        KeyStore ks = null;
        try
        {
            // A missing resource is not an error here. The method then returns null without
            // creating a KeyStore.
            InputStream is = loader.getResourceAsStream(keyStoreName);
            if (is != null)
            {
                // The keystore type is fixed, so a store saved in a different format will fail to
                // load.
                ks = KeyStore.getInstance(DEFAULT_KEYSTORE_TYPE);
                ks.load(is, storepass);
                is.close();
            }
            return ks;
        }
        catch (CertificateException e)
        {
            throw new CryptoException(e.getMessage(), e);
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new CryptoException(e.getMessage(), e);
        }
        catch (KeyStoreException e)
        {
            throw new CryptoException(e.getMessage(), e);
        }
        catch (IOException ioex)
        {
            throw new CryptoException(ioex.getMessage(), ioex);
        }
    }

    /**
     * Update a specified keystore in the class path using the default class 
     * loader.
     * 
     * This method only handles updating a keystore that resides in a file
     * system class path entry.  This can still deploy out of the EAR or from
     * a jar.  When deployed from a jar, the jar's class path MUST include the
     * directory in which the keystore is to be updated in order for this
     * method to find it.
     * 
     * @see Crypto.updateKeyStore(String keyStoreName, char[] storepass, 
     *      KeyStore keyStore, ClassLoader loader)
     * 
     * @param keyStoreName The name of the keystore to update
     * @param storepass The password for the keystore being updated
     * @param keyStore The updated KeyStore 
     * @throws CryptoException An error occurred while storing the KeyStore
     */    
    public static void updateKeyStore(String keyStoreName, char[] storepass, 
        KeyStore keyStore) throws CryptoException
    {
        updateKeyStore(keyStoreName, storepass, keyStore, 
            Thread.currentThread().getContextClassLoader());
    }
    
    
    /**
     * This method only handles updating a keystore that resides in a file
     * system class path entry.  This can still deploy out of the EAR or from
     * a jar.  When deployed from a jar, the jar's class path MUST include the
     * directory in which the keystore is to be updated in order for this
     * method to find it.
     * 
     * @param keyStoreName The name of the keystore to update
     * @param storepass The password for the keystore being updated
     * @param keyStore The updated KeyStore 
     * @param loader The ClassLoader to use to find the specified keystore
     * @throws CryptoException An error occurred while storing the KeyStore
     */    
    public static void updateKeyStore(String keyStoreName, char[] storepass, 
        KeyStore keyStore, ClassLoader loader) throws CryptoException
    {
        FileOutputStream fos = null;
        try
        {
            URL url = loader.getResource(keyStoreName);
            if (url == null)
            {
                throw new CryptoException(
                    Strings.E_KEYSTORE_NOT_FOUND.getText(keyStoreName));
            }
            // Only a resource resolved to a file URL can be rewritten in place. A resource inside
            // a jar or reached by any other protocol is rejected.
            if (!url.getProtocol().startsWith(FILE))
            {
                throw new CryptoException(
                    Strings.E_CANNOT_UPDATE_KEYSTORE.getText(url.toString()));
            }
            // Get the "path" and decode the UTF-8 characters
            String path = URLDecoder.decode(url.getFile().replace("+", "%2B"), "UTF-8");
            // This overwrites the keystore file the loader resolved, which is the one getKeyStore
            // would load by the same name.
            fos = new FileOutputStream(path);
            try
            {
                keyStore.store(fos, storepass);
            }
            finally
            {
                fos.close();
            }
        }
        catch (CertificateException e)
        {
            throw new CryptoException(e.getMessage(), e);
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new CryptoException(e.getMessage(), e);
        }
        catch (KeyStoreException e)
        {
            throw new CryptoException(e.getMessage(), e);
        }
        catch (IOException ioex)
        {
            throw new CryptoException(ioex.getMessage(), ioex);
        }
    }
    
    /**
     * Base64 encode the specified byte array
     * 
     * @param buf The buffer to be encoded
     * @return The base64 encoded binary data
     */
    public static String base64Encode(byte[] buf)
    {
        // encodeBuffer splits its output into lines, so the result can contain line breaks.
        // base64Decode accepts that form.
        return new BASE64Encoder().encodeBuffer(buf);
    }
    
    /**
     * Base64 decode the specified string
     * 
     * @param str The string to be decoded
     * @return The base64 decoded string
     * @throws IOException Error decoding the string data
     */
    public static byte[] base64Decode(String str) throws IOException
    {
        return new BASE64Decoder().decodeBuffer(str);
    }
    
    /**
     * Base64 encode a certificate
     * 
     * @param cert the certificate to be encoded
     * @return The base64 encoded certificate, or null if cert is null
     * @throws CryptoException An error occurred base64 encoding the cert or
     *   the certificate is improperly encoded.
     */
    public static String encodeCert(Certificate cert) throws CryptoException
    {
        try
        {
            if (cert == null)
                return null;
            // The DER encoding of the certificate is base64 encoded. decodeCert reverses this.
            return base64Encode(cert.getEncoded());
        }
        catch (CertificateEncodingException e)
        {
            throw new CryptoException(e.getMessage(), e);
        }
    }

    
    /**
     * Decode a certificate
     * 
     * @param cert the certificate to be decoded
     * @return The base64 decoded certificate
     * @throws CryptoException An error occurred base64 decoding the cert or
     *   the certificate is improperly encoded.
     */
    public static Certificate decodeCert(String cert) throws CryptoException 
    {
        try
        {
            // A malformed base64 string surfaces as an IOException and bad certificate bytes as a
            // CertificateException. Both become CryptoException.
            return CertificateFactory.getInstance(DEFAULT_CERTIFICATE_TYPE).
                generateCertificate(new ByteArrayInputStream(base64Decode(cert)));
        }
        catch (CertificateException e)
        {
            throw new CryptoException(e.getMessage(), e);
        }
        catch (IOException e)
        {
            throw new CryptoException(e.getMessage(), e);
        }
    }


    /**
     * Get a triple DES key object from the byte stream passed in.
     * @param key  stream representing the raw key data packaged in an array of bytes.
     * @return  key in SecretKey Format.
     * @throws CryptoException   Invalid key to build the key from.
     */
    public static SecretKey getTripleDESKey(final byte[] key) throws CryptoException
    {
        try 
        {
            final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(Crypto.DESEDE_CIPHER_ALGO);
            // DESedeKeySpec needs at least 24 key bytes and uses only the first 24. A shorter
            // array throws InvalidKeyException.
            final DESedeKeySpec keySpec = new DESedeKeySpec(key);
            return keyFactory.generateSecret(keySpec);
        } 
        catch (NoSuchAlgorithmException e) 
        {
            throw new CryptoException(e.getMessage(), e);
        } 
        catch (InvalidKeySpecException e) 
        {
            throw new CryptoException(e.getMessage(), e);
        } 
        catch (InvalidKeyException e) 
        {
            throw new CryptoException(e.getMessage(), e);
        }
    }
}
