package com.ibm.iis.isf.j2ee;

import java.io.Serializable;
import java.util.HashMap;

/**
 * This class represents the user registry type that the underlying application server
 * is configured to use.
 * 
 */
public class UserRegistryType implements Serializable {

    /**
     * The serialized form is only the value string, so this id must stay fixed for stored
     * instances to keep deserializing.
     */
    static final long serialVersionUID = 1L;

    // must be initialized before the constants below, whose constructors register in it
    private static HashMap<String, UserRegistryType> table = new HashMap<String, UserRegistryType>();
    private final String value;

    /**
     * The enumerated constant used to specify that the file-based, local OS registry
     * is being used.  Refer to this static constant object when calling any user registry
     * type equality and set accessor methods.
     */
    public static final UserRegistryType localOS = new UserRegistryType("local");

    /**
     * The enumerated constant used to specify that the LDAP-based
     * registry is being used.  Refer to this static constant object when calling any user registry
     * type equality and set accessor methods.
     */
    public static final UserRegistryType LDAP = new UserRegistryType("ldap");

    /**
     * The enumerated constant used to specify that the virtual member
     * manager is being used.  Refer to this static 
     * constant object when calling any user registry type equality and 
     * set accessor methods.
     */
    public static final UserRegistryType WIM = new UserRegistryType("wim");
    
    /**
     * The enumerated constant used to specify that the internal 
     * registry is being used.  Refer to this static constant object when 
     * calling any user registry type equality and set accessor methods.
     */
    public static final UserRegistryType Internal = new UserRegistryType("isf");
    
    /**
    * The enumerated constant used to specify that the PAM based 
    * registry is being used.  Refer to this static constant object when 
    * calling any user registry type equality and set accessor methods.
    */
   public static final UserRegistryType InternalPAM = new UserRegistryType("isfpam");
   
   /**
    * The enumerated constant used to specify that the Basic 
    * registry is being used.
    */
   public static final UserRegistryType BASIC = new UserRegistryType("basic");

    /**
     * Every instance, including subclass ones, registers itself under its value, and a later one
     * with the same value replaces the earlier entry for lookup.
     */
    protected UserRegistryType(String value) {
        this.value = value;
        table.put(value, this);
    }

    /**
     * Get the string representation of a user registry type constant
     * @return string representation of a user registry type constant
     */
    public String getValue() {
        return value;
    }

    /**
     * Get the user registry type constant by string representation
     * @param value - string representation
     * @return a user registry type constant
     */
    public static UserRegistryType fromValue(String value) {
        // Lookup uses the lower-case stored strings such as "ldap" or "isfpam", not the constant
        // field names, so "LDAP" or "Internal" is not found.
        UserRegistryType ut = table.get(value);
        if (ut == null) {
            // An unknown value, including null, fails with no message.
            throw new IllegalStateException();
        }
        return ut;
    }

    /**
     * compares a user registry type constant with another object for equality
     * @param  obj object to compare with
     * @return    true iff obj is a UserRegistryType and its string representation
     *            equals to this user registry type object.
     */
    public boolean equals(Object obj) {
        // Equality is by value string rather than identity, so a subclass instance with the same
        // value is equal to the constant.
        if ( obj != null && obj instanceof UserRegistryType ) {
            return ((UserRegistryType) obj).getValue().equals(value);
        }

        return false;
    }

    /**
     * computes hash code of the string representation of the user registry type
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
     * comparisons against LDAP, BASIC and the others keep working, and a stream carrying an
     * unregistered value fails here.
     */
    public Object readResolve()
    {
        return fromValue(value);
    }

}
