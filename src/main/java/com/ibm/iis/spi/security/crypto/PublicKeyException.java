package com.ibm.iis.spi.security.crypto;

/**
 * Exception thrown by public key providers.
 */
public class PublicKeyException extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
     * Constructor.
     *
     * @param msg the reason the exception occurred.
     */
    public PublicKeyException(String msg) {
        super(msg);
    }

    /**
     * The message becomes the cause's toString, or null when the cause is null.
     */
    public PublicKeyException(Throwable cause){
    	super(cause);
    }

    public PublicKeyException(String message, Throwable cause){
    	super(message, cause);
    }
    
}
