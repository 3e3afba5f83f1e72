/*
 * Models bean kinds as a fixed set of shared instances, each registered by its string value in a
 * static map. A value read from a descriptor maps back to the same instance, and deserialization
 * resolves to it as well.
 */
package com.ibm.iis.isf.util.infrastructure.descriptor;

import java.io.Serializable;
import java.util.HashMap;

///////////////////////////////////////////////////////////////////////////
/**
 * A bean type enumerated list.
 * <p>
 */

public class BeanType
	implements Serializable
{
	static final long serialVersionUID = 1L;	
	
	////////////////////////////////////
    // Fields
	////////////////////////////////////

	private final String _value_;
    /**
     * Declared before the constants so it exists when their constructors register themselves.
     * Static initializers run in textual order, so placing the constants first would leave this
     * map null during registration.
     */
    private static HashMap<String, BeanType> _table_ = new HashMap<String, BeanType> ();
    public static final String _MDB = "mdb";
    public static final String _STATELESS = "stateless";
    public static final String _STATEFUL = "stateful";
    public static final String _ENTITY = "entity";
    
    ////////////////////////////////////
    // Constructor
    ////////////////////////////////////
    
    protected BeanType (String value)
    {
        _value_ = value;
        // A later instance built with an existing value, such as a subclass, replaces the earlier
        // table entry.
        _table_.put (_value_, this);
    }
    
    ////////////////////////////////////
    // Constants
    ////////////////////////////////////
    
    public static final BeanType MDB = new BeanType (_MDB);
    public static final BeanType STATELESS = new BeanType (_STATELESS);
    public static final BeanType STATEFUL = new BeanType (_STATEFUL);
    public static final BeanType ENTITY = new BeanType (_ENTITY);
    
    ////////////////////////////////////
    // Methods
    ////////////////////////////////////
    
    public String getValue () 
    { 
    	return _value_; 
    }
    
    public static BeanType fromValue (String value)
        throws IllegalStateException 
    {
        // Lookup is exact and case-sensitive: "stateless" gives STATELESS, while "Stateless" or
        // null finds nothing and throws.
        BeanType type = _table_.get (value);
        if (type == null) 
        {
            throw new IllegalStateException ();
        } 
        return type;
    }
    
    public static BeanType fromString (String value)
        throws IllegalStateException
    {
        return fromValue (value);
    }
    
    public boolean equals (Object obj) 
    {
        if ((obj == null) || !(obj instanceof BeanType)) 
        {
            return false; 
        }
        return ((BeanType) obj).getValue ().equals (_value_) ;
    }
    
    public int hashCode()
    {
    	return toString ().hashCode ();
    }
    
    public String toString () 
    { 
    	return _value_; 
    }
    
    public Object readResolve () 
    {
    	// Swaps a deserialized copy for the registered instance so identity comparisons keep
    	// working.
    	return fromValue (_value_); 
    }
}

///////////////////////////////////////////////////////////////////////////
