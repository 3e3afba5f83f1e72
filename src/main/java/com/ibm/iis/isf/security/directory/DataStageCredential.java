package com.ibm.iis.isf.security.directory;

import java.io.Serializable;

/**
 * This class holds credential information of an user of a InfoSphere datastage instance
 */
public class DataStageCredential implements Serializable
{

    /**
     * Serializable holder of a server name, user name and password; the password is kept as plain
     * String.
     */
    private String dataStageServer;
    private String username;
    private String password;

    /**
     * Default constructor.
     */
    public DataStageCredential()
    {
        this.dataStageServer = null;
        this.username = null;
        this.password = null;
    }

    /**
     * Constructor
     *  
     * @param dataStageServer The name of the InfoSphere datastage instance
     * @param username The user name to access the InfoSphere datastage
     * @param password The user's password
     */
    public DataStageCredential(String dataStageServer, String username, String password)
    {
        // No argument is checked; any of them may be null.
        this.dataStageServer = dataStageServer;
        this.username = username;
        this.password = password;
    }

    /**
     * Get the name of the InfoSphere datastage instance.
     *  
     * @return The InfoSphere datastage instance
     */
    public String getDataStageServer() {
        return dataStageServer;
    }

    /**
     * Set the name of the InfoSphere datastage instance.
     *  
     */
    public void setDataStageServer(String dataStageServer) {
        this.dataStageServer = dataStageServer;
    }

    /**
     * Get the user name to access the InfoSphere datastage instance.
     *  
     * @return The user name
     */
    public String getUserName() {
        return username;
    }

    /**
     * Set the user name.
     *  
     */
    public void setUserName(String userName) {
        this.username = userName;
    }

    /**
     * Get the user's password.
     *  
     * @return The password
     */
    public String getPassword() {
        return password;
    }

    /**
     * Set the password.
     *  
     */
    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public boolean equals(Object obj)
    {  
        if ((obj != null) && (obj instanceof DataStageCredential))
        {
            // Equality uses only server and user name, so the same login with a different password
            // is equal. Null values are equal only to null.
            DataStageCredential other = (DataStageCredential)obj;
            return (other.getDataStageServer() == null ? this.getDataStageServer() == null : other.getDataStageServer().equals(this.getDataStageServer())) 
                    &&
                    (other.getUserName() == null ? this.getUserName() == null : other.getUserName().equals(this.getUserName()));
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        // Hash code uses only server and user name, consistent with equals.
        return 31 * (getDataStageServer() == null ? 0 : getDataStageServer().hashCode())
                + (getUserName() == null ? 0 : getUserName().hashCode());
    }
}
