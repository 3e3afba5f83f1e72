/*
 * Models the two service types as shared instances, each registered by its string value in a
 * static table when constructed; fromValue and fromString look them up, and deserialization
 * resolves back to those instances.
 */
package com.ibm.iis.isf.util.infrastructure.descriptor;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The service type for service deployment.
 */
public class ServiceType implements Serializable {

	static final long serialVersionUID = 1L;

    private final String _value_;
    /**
     * Must be declared before VALUE and OBJECT, since their constructors write into it during
     * static initialization.
     */
    private static HashMap<String, ServiceType> _table_ = new HashMap<String, ServiceType>();

    public static final String _VALUE = "value";
    public static final String _OBJECT = "object";

    public static final ServiceType VALUE = new ServiceType(_VALUE);
    public static final ServiceType OBJECT = new ServiceType(_OBJECT);

    protected ServiceType(String value)
    {
        _value_ = value;
        _table_.put(_value_,this);
    }

    public String getValue() { return _value_;}
    public static ServiceType fromValue(String value)
          throws IllegalStateException {
        ServiceType enum1 = _table_.get(value);
        // Unknown values, such as "Object" with different case, throw rather than returning null.
        if (enum1==null) throw new IllegalStateException();
        return enum1;
    }
    public static ServiceType fromString(String value)
          throws IllegalStateException {
        return fromValue(value);
    }
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof ServiceType) {
            return ((ServiceType) obj).getValue().equals(_value_);
        }
        return false;
    }
    public int hashCode() { return toString().hashCode();}
    public String toString() { return _value_;}
    /**
     * Swaps the read object for the registered instance, so a deserialized "value" type is the
     * same object as VALUE.
     */
    public Object readResolve() { return fromValue(_value_);}

	
}
