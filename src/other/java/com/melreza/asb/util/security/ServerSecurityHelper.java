package com.melreza.asb.util.security;

import com.melreza.asb.util.security.impl.ServerSecurityHelperImplInterface;
import com.ibm.is.isf.j2ee.J2EEFactory;

import java.security.cert.Certificate;

/**
 * The <code>ServerSecurityHelper</code> class provides APIs for the server side security utility.
 */
public final class ServerSecurityHelper {

	/** The root login exception */
	private static ThreadLocal rootLoginException = new ThreadLocal();
	
	/** The server security helper implementation class */
	private static ServerSecurityHelperImplInterface impl = null;

    /** The implementation class */
    private final static String SERVERSECURITY_CLASS = "com.melreza.acs.security.auth.ServerSecurityHelperImpl";

	/**
	 * Creates a new <code>ServerSecurityHelper</code> instance.
	 */
	private ServerSecurityHelper()
	{
	}

	/**
	 * Return the implementation class instance.
	 * @return the <code>ServerSecurityHelperImplInterface</code> instance.
	 */
	private static synchronized ServerSecurityHelperImplInterface getImpl()
	{
		// The implementation is created once, under the class lock, on first use, and is shared by
		// all callers after that.
		if(impl == null)
		{
			try
			{
                // The class is loaded by name through the context class loader of the first
                // calling thread, so it must be visible to that loader.
                ClassLoader cl = Thread.currentThread().getContextClassLoader();
                impl = (ServerSecurityHelperImplInterface)cl.loadClass(SERVERSECURITY_CLASS).newInstance();
			}
			catch(ClassNotFoundException cnfe)
			{
				// Load failures become unchecked exceptions. impl stays null, so the next call
				// tries to load it again.
				throw new RuntimeException(cnfe.getMessage(), cnfe);
			}
            catch (InstantiationException ie)
            {
                throw new RuntimeException(ie.getMessage(), ie);
            }
            catch (IllegalAccessException iae)
            {
                throw new RuntimeException(iae.getMessage(), iae);
            }
	    }
		return impl;
	}

	/**
	 * Return the asymmetric algorithm certificate object for the local server.
	 * @return certificate containing the public key for the local server.
	 */
	public static Certificate getServerCertificate()
	{
		// Every public method delegates to the implementation, so whichever is called first
		// triggers loading.
		return getImpl().getServerCertificate();
	}
	
    /**
     * Return the asymmetric algorithm certificate object for the node.
     * @param  nodeName  the name of the node 
     * @return certificate containing the public key for the node.
     */
	public static Certificate getNodeCertificate(String nodeName)
	{
        return getImpl().getNodeCertificate(nodeName);
	}

	/**
	 * Encrypt the data using the public key of the server.
	 * @param data the data to encrypt.
	 * @return the encrypted data.
	 */
	public static byte[] serverEncrypt(byte[] data)
	{
        return getImpl().serverEncrypt(data);
    }
	
	/**
	 * Decrypt the data previously encrypted using the public key of the server.
	 * @param data the data to decrypt.
	 * @return the decrypted data.
	 */
	public static byte[] serverDecrypt(byte[] data)
	{
        return getImpl().serverDecrypt(data);
	}

	/**
	 * Sign the data with the private key associated with the server.
	 * @param data the data to sign.
	 * @return the signature.
	 */
	public static byte[] serverSign(byte[] data)
	{
        return getImpl().serverSign(data);
    }
	
	/**
	 * Verify the signature using the public key of the server.
	 * @param data the data that was signed.
	 * @param signature the signature for the data.
	 * @return true if verification passed, false otherwise.
	 */
	public static boolean serverVerifySignature(byte[] data, byte[] signature)
	{
        return getImpl().serverVerifySignature(data, signature);
	}

    /**
     * Encrypt the string for the DataStage server.
     * @param plainText the text to encrypt
     * @return the encrypted string
     */
    public static String dsEncrypt(String plainText)
    {
    	return getImpl().dsEncrypt(plainText);
    }    
    
    /**
     * Decrypt the string that was encrypted for the DataStage server.
     * @param encryptedText the text to decrypt
     * @return the decrypted text as a string
     */
    public static String dsDecrypt(String encryptedText)
    {
    	return getImpl().dsDecrypt(encryptedText);    	
    }
    
    /**
     * Return the root login exception set for the current thread, or
     * the one reported by the current application server if none was set.
     * 
     * @return a Throwable object.
     */
    public static Throwable getRootLoginException()
    {
        Throwable t = null;

        // The value set on this thread wins. The application server's root login exception is used
        // only when this thread has none.
        t = (Throwable)rootLoginException.get();
        if (t==null)
        {
            t = J2EEFactory.getCurrentServer().getRootLoginException();
        }

        return t;
    }

    /**
     * Set the root login exception for the current thread.
     *
     * @param t the throwable object
     */
    public static void setRootLoginException(Throwable t)
    {
        // The value stays on the thread until it is replaced, including on pooled threads. Passing
        // null restores the fallback to the server's value.
        rootLoginException.set(t);
    }

}
