package com.ibm.iis.isf.security.directory;

import java.io.Serializable;

/**
 * This class holds credential mapping information of a user
 */
public class CredentialMapping implements Serializable {
    /**
     * Serializable pair linking a user id to the name of a mapped credential.
     */
    private String userId = null;
    private String mappedCredentialUserName = null;
    
    /**
     * Default constructor. 
     */
    public CredentialMapping()
    {
        // Both fields already start null from their initializers; this repeats that.
        this.userId = null;
        this.mappedCredentialUserName = null;
    }

    /**
     * Constructor
     *  
     * @param userId the user Id of the user
     * @param mappedCredentialUserName DataStage credential name of the given user Id
     */
    public CredentialMapping(String userId, String mappedCredentialUserName)
    {
        // Either value may be null; neither is checked.
        this.userId = userId;
        this.mappedCredentialUserName = mappedCredentialUserName;
    }
  
    /**
     * Get the DataStage credential.
     *  
     * @return The DataStage credential
     */
    public String getMappedCredentialUserName() {
        return mappedCredentialUserName;
    }

    /**
     * Set the DataStage credential.
     *  
     */
    public void setMappedCredentialUserName(String mappedCredentialUserName) {
        this.mappedCredentialUserName = mappedCredentialUserName;
    }

    /**
     * Get the user Id.
     *  
     * @return The user Id
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Set the user Id.
     *  
     * @param userId The user Id
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
