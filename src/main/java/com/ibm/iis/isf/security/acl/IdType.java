package com.ibm.iis.isf.security.acl;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.HashMap;

/**
 * <p/>Represents the particular type of the id Strings passed
 * into various AclService methods.  They can be one of:
 * <ul>
 * <li>USER_TYPE</li>
 * <li>GROUP_TYPE</li>
 * <li>ROLE_TYPE</li>
 * </ul>
 */
public class IdType implements Serializable {
    /**
     * Kept fixed so that serialized IdType instances stay readable across builds of this class.
     */
    static final long serialVersionUID = 1;
    private String idType;
    /**
     * Registry keyed by type string; it must be declared before USER, GROUP and ROLE because
     * static initializers run in textual order and the constructor writes into it.
     */
    private static HashMap table = new HashMap();

    public static final String USER_TYPE =  "USER";
    public static final String GROUP_TYPE = "GROUP";
    public static final String ROLE_TYPE =  "ROLE";

    /**
     * Every construction registers itself, so a later instance with the same string replaces the
     * earlier one in the table for lookups and readResolve.
     */
    protected IdType(String idType) {
        this.idType = idType;
        table.put(idType, this);
    }

    /** Represents a user Id type(acl permission assignments are made
     * to users). */
    public static final IdType USER =  new IdType(USER_TYPE);
    /** Represents a group ID type(i.e. acl permission assignments are made
     * to groups). */
    public static final IdType GROUP = new IdType(GROUP_TYPE);
    /** Represents a role id type(i.e. acl permission assignments are made
     * to roles). */
    public static final IdType ROLE =  new IdType(ROLE_TYPE);

    /**
     * Returns a String representation for the id type being represented.
     * <p/>
     * @return a String, must be one of: USER, GROUP or ROLE.
     */
    public String getIdType() {
        return idType;
    }

    /**
     * Attempts to return the correct {@link IdType} for the specified String.
     * <p/>Will throw an IllegalStateException if there is no match.
     * <p/>The match is case sensitive.
     * <p/>
     * @param idType One of: USER, GROUP or ROLE.
     * @return the valid {@link IdType}.
     */
    public static IdType toIdType(String idType) {
        // Exact, case sensitive key lookup: "user" finds nothing, and a null key also finds
        // nothing here.
        IdType ret = (IdType) table.get(idType);
        // Unknown strings fail loudly instead of returning null, so callers never receive a null
        // IdType.
        if (ret == null)
            throw new IllegalStateException();
        return ret;
    }
    
    /**
     * Attempts to return the correct {@link IdType} for the specified String.
     * <p/>Will throw an IllegalStateException if there is no match.
     * <p/>The match is case sensitive.
     * <p/>
     * @param idType One of: USER, GROUP or ROLE.
     * @return the valid {@link IdType}.
     */
    public static IdType fromString(String idType)
    {
    	return toIdType(idType);
    }

    /**
     * Overridden equality testing based on the id type String.
     * <p/>
     * @param obj The IdType to compare to.
     * @return True if the id type matches this object's type.
     */
    public boolean equals(Object obj) {
        // Equality is by type string rather than identity, so a subclass instance built with
        // "USER" equals USER.
        if (obj != null && obj instanceof IdType)
            return ((IdType) obj).getIdType().equals(idType);
        else
            return false;
    }

    /**
     * Overridden hashcode for an IdType, based on the type String object.
     * <p/>
     * @return The hash code for an IdType object.
     */
    public int hashCode() {
        // Hashes the same string that equals compares, keeping equal objects in the same hash
        // bucket.
        return toString().hashCode();
    }

    /**
     * Implementation of the toString method, returns the IdType String.
     * <p/>
     * @return The id type string.
     */
    public String toString() {
        return idType;
    }

    /*
    * Any classes that use the extensible enum pattern must
    * implement a readResolve method.  Need to do a lookup
    * into the table and return the object that is currently in
    * there obviating the need for reflection.
    */
    public Object readResolve() throws ObjectStreamException {
        // Swaps a deserialized copy for the registered instance so identity comparisons against
        // USER, GROUP and ROLE keep working; an unregistered string makes deserialization throw
        // IllegalStateException.
        return toIdType(idType);
    }
}
