/*
 * Serializable bean for a user's unique ID, display name, and the group and role names attached to
 * it; the arrays are stored and returned as given.
 */
package com.ibm.iis.isf.security.directory;

public class UserInfo implements java.io.Serializable {
    static final long serialVersionUID = 1L;
    private String uniqueId;
    private String displayName;
    /**
     * Both arrays start empty rather than null, so a fresh object yields zero-length arrays until
     * a setter stores something else, null included.
     */
    private String[] groups = new String[0];
    private String[] roles = new String[0];

    public UserInfo() {
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String[] getGroups() {
        return groups;
    }

    public void setGroups(String[] groups) {
        this.groups = groups;
    }

    public String[] getRoles() {
        return roles;
    }

    public void setRoles(String[] roles) {
        this.roles = roles;
    }
}
