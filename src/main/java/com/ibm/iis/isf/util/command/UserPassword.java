/*
 * Mutable pair of a user ID and a password, both plain strings; the no-argument constructor leaves
 * both null for filling through the setters, while the other sets them at once.
 */
package com.ibm.iis.isf.util.command;

/**
 * A user name and its password given to a command.
 */
public class UserPassword {

    private String userId;
    private String password;

    public UserPassword() {
    }

    public UserPassword(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
