package com.ibm.iis.isf.registration;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

/**
 * ASBServerType.java - This class is used to identify the types of application servers that can
 * exist in a domain. For example, a domain may have both WebSphere and Liberty servers. These
 * servers may host applications that expose their services via the Application Service Bus (ASB).
 */
public class ASBServerType implements Serializable {
    static final long serialVersionUID = 1;
    private final String value;
    /**
     * The registry shared by every instance. Each type adds itself under its value when
     * constructed.
     */
    private static HashMap<String, ASBServerType> servers = new HashMap<String, ASBServerType>();

    protected ASBServerType(String v) {
        value = v;
        servers.put(v, this);
    }

    public static final ASBServerType WEBSPHERE = new ASBServerType("WEBSPHERE");
    /**
     * The lookup key is "LWAS", not the constant's field name.
     */
    public static final ASBServerType LIBERTY = new ASBServerType("LWAS");
    // add more types as necessary in the future

    public String getValue() {
        return value;
    }

    /**
     * Both a null value and an unknown value cause IllegalArgumentException.
     */
    public static ASBServerType fromValue(String v) {
        if (v == null)
            throw new IllegalArgumentException();

        ASBServerType lt = servers.get(v);
        if (lt == null) {
            throw new IllegalArgumentException();
        }

        return lt;
    }

    public static ASBServerType fromString(String v) {
        return fromValue(v);
    }

    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (obj instanceof ASBServerType) {
            // Equality compares only the value string, consistent with the hashCode below.
            return ((ASBServerType) obj).getValue().equals(value);
        }
        return false;
    }

    public int hashCode() {
        return toString().hashCode();
    }

    public String toString() {
        return value;
    }

    /**
     * Java serialization support to deserialize to a singleton
     *
     * @return the singleton
     * @throws ObjectStreamException
     */
    public Object readResolve()
        throws ObjectStreamException
    {
        // Deserializing returns the registered instance, so the same type is always represented by
        // one object.
        return fromValue(value);
    }
}
