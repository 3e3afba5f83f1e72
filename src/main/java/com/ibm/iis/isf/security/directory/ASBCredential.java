/*
 * Serializable holder for a single password string.
 */
package com.ibm.iis.isf.security.directory;

public class ASBCredential implements java.io.Serializable {
    static final long serialVersionUID = 1L;
    /**
     * Stored as plain text, and included as-is when the object is serialized.
     */
    private String password;

    public ASBCredential() {
    }

    public ASBCredential(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
