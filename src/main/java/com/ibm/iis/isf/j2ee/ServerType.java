package com.ibm.iis.isf.j2ee;

import java.io.Serializable;
import java.util.HashMap;

/**
 * This class represents the application server type.
 * 
 */
public class ServerType implements Serializable {

    /**
     * The serialized form is only the value string, so this id must stay fixed for stored
     * instances to keep deserializing.
     */
    static final long serialVersionUID = 1L;

    // must be initialized before the constants below, whose constructors register in it
    private static HashMap<String, ServerType> table = new HashMap<String, ServerType>();
    private final String value;
    
    /**
    * The constant literal value used to specify the WebSphere application
    * server
    */
    public static final String WEBSPHERE_VALUE = "WEBSPHERE";

    /**
    * The enumerated constant used to specify the WebSphere application server.
    * Refer to this static constant object when calling any server type 
    * equality and set accessor methods.
    */
   public static final ServerType WEBSPHERE = new ServerType(WEBSPHERE_VALUE);
   
   /**
    * The constant literal value used to specify the LWAS based application
    * server
    */
   public static final String LWAS_VALUE = "LWAS";
   
   /**
    * The enumerated constant used to specify the LWAS based application 
    * server. Refer to this static constant object when calling any server type 
    * equality and set accessor methods.
    */
   public static final ServerType LWAS = new ServerType(LWAS_VALUE);

    /**
     * Every instance, including subclass ones, registers itself under its value, and a later one
     * with the same value replaces the earlier entry for lookup.
     */
    protected ServerType(String value) {
        this.value = value;
        table.put(value, this);
    }

    /**
     * Get the string representation of a server type constant
     * @return string representation of a server type constant
     */
    public String getValue() {
        return value;
    }

    /**
     * Get the server type constant by string representation
     * @param value - string representation
     * @return a server type constant
     */
    public static ServerType fromValue(String value) {
        // Lookup is exact and case-sensitive, so "websphere" does not find WEBSPHERE.
        ServerType ut = table.get(value);
        if (ut == null) {
            // An unknown value, including null, fails with no message.
            throw new IllegalStateException();
        }
        return ut;
    }

    /**
     * compares a server type constant with another object for equality
     * @param  obj object to compare with
     * @return    true iff obj is a ServerType and its string representation
     *            equals to this server type object.
     */
    public boolean equals(Object obj) {
        // Equality is by value string rather than identity, so a subclass instance with the same
        // value is equal to the constant.
        if ( obj != null && obj instanceof ServerType ) {
            return ((ServerType) obj).getValue().equals(value);
        }

        return false;
    }

    /**
     * computes hash code of the string representation of the server type
     */
    public int hashCode()
    {
        return value.hashCode();
    }

    /**
     * returns string representation
     */
    public String toString()
    {
        return value;
    }

    /**
     * Swaps a deserialized copy for the registered constant with the same value, so identity
     * comparisons against WEBSPHERE or LWAS keep working, and a stream carrying an unregistered
     * value fails here.
     */
    public Object readResolve()
    {
        return fromValue(value);
    }

}
