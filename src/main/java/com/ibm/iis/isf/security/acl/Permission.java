package com.ibm.iis.isf.security.acl;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

/**
 * <p/>Also an enumeration/type safe enum, this class defines
 * the available Permissions that the ACL Service can handle.
 * <p/>
 */
public class Permission implements Serializable {
    /**
     * Kept fixed so that serialized Permission instances stay readable across builds of this
     * class.
     */
    static final long serialVersionUID = 1;
    private String accessLevel;

    /**
     * Must be declared before the constants below, since static initializers run in order and each
     * constructor call writes into this table.
     */
    private static HashMap table = new HashMap();

    public static final String READ_ACCESS =            "READ";
    public static final String UPDATE_ACCESS =          "UPDATE";
    public static final String DELETE_ACCESS =          "DELETE";
    public static final String VIEW_ACCESS =            "VIEW";
    public static final String EXECUTE_ACCESS =         "EXECUTE";
    public static final String OWNER_ACCESS =           "OWNER";
    /**
     * The string order here is "READ_DENY", unlike the "DENY_" prefix of the other deny levels;
     * stored or transmitted values must use this exact string.
     */
    public static final String DENY_READ_ACCESS =       "READ_DENY";
    public static final String DENY_UPDATE_ACCESS =     "DENY_UPDATE";
    public static final String DENY_DELETE_ACCESS =     "DENY_DELETE";
    public static final String DENY_VIEW_ACCESS =       "DENY_VIEW";
    public static final String DENY_EXECUTE_ACCESS =    "DENY_EXECUTE";
    public static final String DENY_OWNER_ACCESS =      "DENY_OWNER";


    /**
     * Each construction registers its access string, so a second instance with an existing string
     * replaces the earlier one in lookups.
     */
    protected Permission(String accessLevel) {
        this.accessLevel = accessLevel;
        table.put(accessLevel, this);
    }

    /** Represents the READ access level. */
    public static final Permission READ =            new Permission(READ_ACCESS);
    /** Represents the UPDATE access level. */
    public static final Permission UPDATE =          new Permission(UPDATE_ACCESS);
    /** Represents the DELETE access level. */
    public static final Permission DELETE =          new Permission(DELETE_ACCESS);
    /** Represents the VIEW access level. */
    public static final Permission VIEW =            new Permission(VIEW_ACCESS);
    /** Represents the EXECUTE access level. */
    public static final Permission EXECUTE =         new Permission(EXECUTE_ACCESS);
    /** Represents the OWNER access level. */
    public static final Permission OWNER =           new Permission(OWNER_ACCESS);
    /** Represents the denied READ access level. */
    public static final Permission DENY_READ =       new Permission(DENY_READ_ACCESS);
    /** Represents the denied UPDATE access level. */
    public static final Permission DENY_UPDATE =     new Permission(DENY_UPDATE_ACCESS);
    /** Represents the denied DELETE access level. */
    public static final Permission DENY_DELETE =     new Permission(DENY_DELETE_ACCESS);
    /** Represents the denied VIEW access level. */
    public static final Permission DENY_VIEW =       new Permission(DENY_VIEW_ACCESS);
    /** Represents the denied EXECUTE access level. */
    public static final Permission DENY_EXECUTE =    new Permission(DENY_EXECUTE_ACCESS);
    /** Represents the denied OWNER access level. */
    public static final Permission DENY_OWNER =      new Permission(DENY_OWNER_ACCESS);

    /**
     * Returns the string representation of this permission.
     * <p/>
     * @return The permission type represented.
     */
    public String getAccess()
    {
        return accessLevel;
    }
    
    /**
     * Case sensitive exact match on the access string; a miss, including a null argument, throws
     * IllegalStateException instead of returning null.
     */
    public static Permission fromAccess(String accessLevel) {
        Permission ret = (Permission) table.get(accessLevel);
        if (ret == null)
        	throw new IllegalStateException();
        return ret;
    }

    /**
     * Returns the Permission registered for the given access level string.
     * <p/>Will throw an IllegalStateException if there is no match.
     * <p/>
     * @return The matching Permission.
     */    
    public static Permission fromString(String accessLevel)    
    {
        return fromAccess(accessLevel);
    }

    /**
     * Overridden equality testing based on the permission level.
     * <p/>
     * @param obj The Permission to compare to.
     * @return True if the permission matches this object's type.
     */
    public boolean equals(Object obj) {
        // Compares access strings rather than identity, so deserialized or subclass instances with
        // the same string are equal.
        if(obj != null && obj instanceof Permission)
            return ((Permission)obj).getAccess().equals(accessLevel);
        else
            return false;
    }

    /**
     * Overridden hashcode for a Permission, based on the
     * String representation object.
     * <p/>
     * @return The hash code for an Permission object.
     */
    public int hashCode() {
        // Built from the same string equals uses, so equal permissions hash alike in sets and
        // maps.
        return toString().hashCode();
    }

    /**
     * Implementation of the toString method, returns the Permission String.
     * <p/>
     * @return The permission string.
     */
    public String toString() {
        return accessLevel;
    }

    /*
    * Any classes that use the extensible enum pattern must
    * implement a readResolve method.  Need to do a lookup
    * into the table and return the object that is currently in
    * there obviating the need for reflection.
    */
    public Object readResolve() throws ObjectStreamException {
        // Returns the registered instance after deserialization so identity checks against the
        // constants hold; an unknown access string makes deserialization fail.
        return fromAccess(accessLevel);
    }

}
