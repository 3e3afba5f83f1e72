/*
 * Immutable value holding a user id, a system flag, a server URL, a trusted session id and a
 * parent session id, and convertible to and from a string. toString Java-serializes the object and
 * base64-encodes the bytes; fromString decodes such a string and deserializes it, accepting only
 * classes assignable to TrustedToken.
 */
package com.ibm.iis.isf.security.impl;

import com.melreza.asb.util.security.Crypto;
import com.ibm.iis.isf.security.TrustedToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

public class TrustedTokenImpl implements TrustedToken {
	
	private static final long serialVersionUID = 1L;
	
	private final String userId;
	private final boolean isSystem;
	private final String serverUrl;
	private final String trustedSessionId;
	private final String parentSessionId;
	

	public TrustedTokenImpl(String userId, boolean isSystem, String serverUrl, String trustedSessionId, String parentSessionId){
		this.userId = userId;
		this.isSystem = isSystem;
		this.serverUrl = serverUrl;
		this.trustedSessionId = trustedSessionId;
		this.parentSessionId = parentSessionId;
	}

	public String getUserId() {
		return userId;
	}

	public boolean isSystem() {
		return isSystem;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public String getTrustedSessionId() {
		return trustedSessionId;
	}

	public String getParentSessionId() {
		return parentSessionId;
	}

	/**
	 * The string is the base64 form of this object's Java serialization, so it depends on
	 * serialVersionUID and on the field layout; changing either breaks reading older strings. Any
	 * IOException is rethrown as IllegalArgumentException.
	 */
	public String toString(){
		
		String trustedTokenString = null;
		
		try{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(this);				
			trustedTokenString = Crypto.base64Encode(baos.toByteArray());	
			oos.close();			
		}catch(IOException e){
			throw new IllegalArgumentException(e.getMessage());
		}
		
		return trustedTokenString;
	} 
	

	/**
	 * Expects a string produced by toString; bad input that raises an IOException or
	 * ClassNotFoundException, including a rejected class, is rethrown as IllegalArgumentException.
	 */
	public static TrustedToken fromString(String trustedTokenStr){
		
		TrustedToken trustedToken = null;
		
		byte [] ttByteArrayFromString = null;
		
		try{
			ttByteArrayFromString = Crypto.base64Decode(trustedTokenStr);
		
			ByteArrayInputStream bais = new ByteArrayInputStream(ttByteArrayFromString);
			ObjectInputStream ois = new ObjectInputStream(bais) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					Class<?> c = super.resolveClass(desc);
					// Each class descriptor in the stream must be TrustedToken or a subtype, so a
					// stream naming any other class is rejected before that class is instantiated.
					if (!TrustedToken.class.isAssignableFrom(c)) {
						throw new InvalidClassException(desc.getName(), "Unexpected class in trusted token");
					}
					return c;
				}

				@Override
				protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
					// Dynamic proxy classes are always refused.
					throw new InvalidClassException("Unexpected proxy class in trusted token");
				}
			};
			trustedToken = (TrustedToken)ois.readObject();
		
		}catch(IOException e){
			throw new IllegalArgumentException(e.getMessage());
		}catch(ClassNotFoundException e){
			throw new IllegalArgumentException(e.getMessage());
		}
		
		return trustedToken;

	}
	
	
}
