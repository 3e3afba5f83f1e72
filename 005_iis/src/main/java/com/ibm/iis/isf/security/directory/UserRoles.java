package com.ibm.iis.isf.security.directory;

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
}
