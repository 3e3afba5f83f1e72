package com.ibm.iis.isf.util.common;

/**
 * This interface identifies any class whose instances may be keyed by a String.
 * No specific role is defined for the key. The key does not need to be an identifier.
 * The key may be shared by multiple instances or unique to each instance.
 */
public interface Keyable {
	/**
	 * Gets this object's key.
	 * 
	 * @return the key. May be null, but must be immutable if set or remain unchanged.
	 */
	public String getKey( );
}
