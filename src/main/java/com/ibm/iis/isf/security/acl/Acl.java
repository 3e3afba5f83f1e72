/*
 * Holds an access control list as an id, an owner and an array of entries.
 */
package com.ibm.iis.isf.security.acl;

/**
 * The id is set only by the constructor, since no setter exists for it.
 */
public class Acl implements java.io.Serializable {
    static final long serialVersionUID = 1L;
    private String id;
    private String owner;
    /**
     * Null until setEntries is called; the array is stored and returned as the same reference, so
     * changes the caller makes to it show through here.
     */
    private AclEntry[] entries;

    public Acl() {
    }

    public Acl(String id, String owner) {
        this.id = id;
        this.owner = owner;
    }

    public String getId() {
        return id;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public AclEntry[] getEntries() {
        return entries;
    }

    public void setEntries(AclEntry[] entries) {
        this.entries = entries;
    }
}
