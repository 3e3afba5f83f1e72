/*
 * Represents deployment kinds as five shared instances whose capitalized string values key a
 * static registry. A name parsed from text becomes the matching constant, and deserialized copies
 * resolve back to those instances. Equality and hashing both rest on the value string alone.
 */
package com.ibm.iis.isf.util.infrastructure.descriptor;

import java.io.Serializable;
import java.util.HashMap;

///////////////////////////////////////////////////////////////////////////
/**
 * A deployment type enumeration.
 * <p>
 */

public class DeploymentType 
	implements Serializable 
{
	static final long serialVersionUID = 1L;	
	
	////////////////////////////////////
    // Fields
	////////////////////////////////////

	private final String _value_;
    /**
     * Must stay above the constants, because static fields initialize in textual order and each
     * constant's constructor writes into this map.
     */
    private static HashMap<String, DeploymentType> _table_ = new HashMap<String, DeploymentType>();
    
    public static final String TYPE_SERVICE = "Service";
    public static final String TYPE_BINDING = "Binding";
    public static final String TYPE_INTERCEPTOR = "Interceptor";
    public static final String TYPE_SERVICEMD = "ServiceMetadata";
    public static final String TYPE_UNKNOWN = "Unknown";
    
    ////////////////////////////////////
    // Constructor
    ////////////////////////////////////
    
    protected DeploymentType (String value)
    {
        _value_ = value;
        // Registration happens in the constructor, so any protected subclass instance also becomes
        // reachable through fromValue and replaces an entry with the same value.
        _table_.put(_value_, this);
    }
    
    ////////////////////////////////////
    // Constants
    ////////////////////////////////////
    
    public static final DeploymentType SERVICE = new DeploymentType(TYPE_SERVICE);
    public static final DeploymentType BINDING = new DeploymentType(TYPE_BINDING);
    public static final DeploymentType INTERCEPTOR = new DeploymentType(TYPE_INTERCEPTOR);
    public static final DeploymentType SERVICEMD = new DeploymentType(TYPE_SERVICEMD);
    public static final DeploymentType UNKNOWN = new DeploymentType(TYPE_UNKNOWN);

    ////////////////////////////////////
    // Methods
    ////////////////////////////////////
    
    public String getValue () 
    { 
    	return _value_; 
    }
    
    public static DeploymentType fromValue (String value)
        throws IllegalStateException 
    {
        // UNKNOWN is itself registered, so "Unknown" returns that constant. An unregistered or
        // differently cased name such as "service" throws without a message.
        DeploymentType type = _table_.get (value);
        if (type == null) 
        {
            throw new IllegalStateException ();
        } 
        return type;
    }
    
    public static DeploymentType fromString (String value)
        throws IllegalStateException
    {
        return fromValue(value);
    }
    
    public boolean equals (Object obj) 
    {
        if ((obj == null) || !(obj instanceof DeploymentType)) 
        {
            return false; 
        }
        // Compares value strings, so two instances with the same value are equal even when they
        // are not the same object.
        return ((DeploymentType) obj).getValue().equals(_value_);
    }
    
    public int hashCode()
    {
    	return toString().hashCode();
    }
    
    public String toString() 
    { 
    	return _value_; 
    }
    
    public Object readResolve() 
    {
    	// Throws IllegalStateException if the stream carries a value that no constant registered.
    	return fromValue(_value_); 
    }
}
///////////////////////////////////////////////////////////////////////////
