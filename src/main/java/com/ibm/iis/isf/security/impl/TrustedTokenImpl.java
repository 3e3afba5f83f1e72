/*
 * Holds an immutable record of a user id, a system flag, a server URL and two session ids, and
 * converts it to and from a single string. toString writes the object with Java serialization and
 * encodes the bytes with CryptoHelper's HTTP base64 encoding. fromString decodes the string and
 * deserializes it through an ObjectInputStream that resolves only this class and String and
 * refuses proxy classes. Stream and class-resolution failures in either direction are rethrown as
 * IllegalArgumentException carrying only the original message.
 */
package com.ibm.iis.isf.security.impl;

import com.ibm.iis.isf.security.TrustedToken;
import com.ibm.iis.isf.security.crypto.CryptoHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

public class TrustedTokenImpl implements TrustedToken {
	
	/**
	 * This value is part of the serialized form, so changing it makes fromString reject older
	 * strings with InvalidClassException, which surfaces as IllegalArgumentException.
	 */
	private static final long serialVersionUID = 1L;
	
	private final String userId;
	private final boolean isSystem;
	private final String serverUrl;
	private final String trustedSessionId;
	private final String parentSessionId;

	public TrustedTokenImpl(String userId, boolean isSystem, String serverUrl,
							String trustedSessionId, String parentSessionId) {
		this.userId = userId;
		this.isSystem = isSystem;
		this.serverUrl = serverUrl;
		this.trustedSessionId = trustedSessionId;
		this.parentSessionId = parentSessionId;
	}

	@Override
	public String getUserId() {
		return userId;
	}

	@Override
	public boolean isSystem() {
		return isSystem;
	}

	@Override
	public String getServerUrl() {
		return serverUrl;
	}

	@Override
	public String getTrustedSessionId() {
		return trustedSessionId;
	}
	
	@Override
	public String getParentSessionId() {
		return parentSessionId;
	}
	
    /**
     * Serializes this token and encodes it as an HTTP-safe base64 string.
     */
    @Override
    public String toString() {
        String trustedTokenString = null;
        try {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos    = new ObjectOutputStream( baos );
        oos.writeObject( this );
        trustedTokenString = CryptoHelper.base64HttpEncode(baos.toByteArray());
        oos.close();
        } catch (IOException e) {
        	// The IOException is not attached as the cause, so callers see only its message.
        	throw new IllegalArgumentException(e.getMessage());	
        }
        return trustedTokenString;
    }
    
	/**
	 * Rebuilds a token from the string produced by {@link #toString()}.
	 */
	public static TrustedToken fromString(String trustedTokenStr) {
		TrustedToken trustedToken = null;
		byte[] ttByteArrayFromString = null;

		try {
		    ttByteArrayFromString = CryptoHelper.base64HttpDecode(trustedTokenStr);
		    ByteArrayInputStream bais = new ByteArrayInputStream(ttByteArrayFromString);
		    ObjectInputStream ois = new ObjectInputStream(bais) {
		        @Override
		        protected Class<?> resolveClass(ObjectStreamClass desc)
		                throws IOException, ClassNotFoundException {
		            // Each class descriptor read from the stream passes through here before
		            // loading, so a stream naming any other class, such as a subclass or the type
		            // of a newly added object field, fails with InvalidClassException; a new
		            // non-String reference field would need its class allowed here.
		            String name = desc.getName();
		            if (!TrustedTokenImpl.class.getName().equals(name)
		                    && !String.class.getName().equals(name)) {
		                throw new InvalidClassException(name, "Unexpected class in trusted token");
		            }
		            return super.resolveClass(desc);
		        }

		        @Override
		        protected Class<?> resolveProxyClass(String[] interfaces)
		                throws IOException, ClassNotFoundException {
		            // Dynamic proxy descriptors are refused outright, whatever interfaces they
		            // list.
		            throw new InvalidClassException("Unexpected proxy class in trusted token");
		        }
		    };
			trustedToken = (TrustedToken)ois.readObject();
		} catch (IOException e) {
            throw new IllegalArgumentException(e.getMessage());	
		} catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e.getMessage());	
		}

		return trustedToken;
	}
}
