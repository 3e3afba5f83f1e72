/*
 * Names one identity and its kind, and lists the permissions granted to it within an Acl.
 */
package com.ibm.iis.isf.security.acl;

public class AclEntry implements java.io.Serializable {
    static final long serialVersionUID = 1L;
    private String id;
    private IdType idType;
    /**
     * Null until setPermissions is called; the array reference is stored and returned unchanged.
     */
    private Permission[] permissions;

    public AclEntry() {
    }

    /**
     * Leaves the permissions null, so they must be set separately.
     */
    public AclEntry(String id, IdType idType) {
        this.id = id;
        this.idType = idType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public IdType getIdType() {
        return idType;
    }

    public void setIdType(IdType idType) {
        this.idType = idType;
    }

    public Permission[] getPermissions() {
        return permissions;
    }

    public void setPermissions(Permission[] permissions) {
        this.permissions = permissions;
    }
}
