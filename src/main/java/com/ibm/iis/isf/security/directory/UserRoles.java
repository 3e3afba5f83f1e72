package com.ibm.iis.isf.security.directory;

import java.util.Objects;

public class UserRoles implements java.io.Serializable {
    static final long serialVersionUID = 1L;
    private String userId;
    private Role[] roles;

    public UserRoles() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Role[] getRoles() {
        return roles;
    }

    public void setRoles(Role[] roles) {
        this.roles = roles;
    }

    /**
     * Two <code>UserRoles</code> objects are equal if they have the same user ID; the roles are
     * not compared.
     */
    public boolean equals(Object obj) {
        return obj instanceof UserRoles && Objects.equals(((UserRoles) obj).getUserId(), userId);
    }

    /**
     * Matches equals by hashing userId alone. A null userId hashes to 0, and two UserRoles with
     * null ids are equal.
     */
    public int hashCode() {
        return Objects.hashCode(userId);
    }
}
