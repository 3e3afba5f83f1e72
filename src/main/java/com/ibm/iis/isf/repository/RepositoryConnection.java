package com.ibm.iis.isf.repository;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Repository Connection interface.
 * </p>Provides a Connection abstraction to an Information Server Framework Repository.
 */
public interface RepositoryConnection extends Serializable {


    /**
     * Gets the name of the Connection.
     * @return Connection name.
     */
    public String getName();


    /**
     * Sets the name of the Connection.
     * @param name - the name of the Connection.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setName(String name) throws RepositoryAdministrationException;


    /**
     * Gets the Repository corresponding to this Connection.
     * @return the Repository.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public Repository getRepository() throws RepositoryAdministrationException;


    /**
     * Gets the connection URL of the Repository Connection.
     * @return connection URL.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public String getConnectionURL() throws RepositoryAdministrationException;


    /**
     * Sets the connection URL of the Repository Connection.
     * @param connectionURL - connection URL.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setConnectionURL(String connectionURL) throws RepositoryAdministrationException;


    /**
     * Gets the properties of the Repository Connection.
     * @return the list of properties.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public List<ConnectionProperty> getConnectionProperties() throws RepositoryAdministrationException;


    /**
     * Registers a new Repository Connection Property.
     * @param name - the name of the Connection Property.
     * @param value - the value of the Connection Property.
     * @return the Connection property object created.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public ConnectionProperty registerConnectionProperty(String name, String value) throws RepositoryAdministrationException;


    /**
     * Unregister a Repository Connection Property.
     * @param name - the name of the Connection property.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void unregisterConnectionProperty(String name) throws RepositoryAdministrationException;


    /**
     * Gets RDBMS username of the Repository Connection.
     * @return RDBMS username.
     */
    public String getUserName();


    /**
     * Gets the jndi name of the Repository Connection.
     * @return Connections managed data source name.
     */
    public String getManagedDataSourceName();


    /**
     * Sets the RDBMS username of the Repository Connection.
     * @param userName - RDBMS username.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setUserName(String userName) throws RepositoryAdministrationException;


    /**
     * Sets the RDBMS password of the Repository Connection.
     * @param password - RDBMS password.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setPassword(String password) throws RepositoryAdministrationException;


    /**
     * Sets the jndi name of the Repository Connection.
     * @param jndi - JNDI Connections managed data source name.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setManagedDataSourceName(String jndi) throws RepositoryAdministrationException;


    /**
     * Removes the Repository Connection from the Information Server Framework Repository persistent storage.
     * Removes repository connection name space mappings.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void unregister() throws RepositoryAdministrationException;


    /**
     * Gets a String representation of this.
     * @param newline - the newline character(s) to use.
     * @return a String representation of all properties of the connection.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public String toString(String newline) throws RepositoryAdministrationException;


    /**
     * Gets the RDBMS password of the Repository Connection.
     * @param decrypt - a flag used to indicate whether the password
     *                  is to be encrypted or not.
     * @return RDBMS password.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public String getPassword(boolean decrypt) throws RepositoryAdministrationException;


    /**
     * Gets the label for the Repository Connection.
     * @return the Repository Connection label.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public String getLabel() throws RepositoryAdministrationException;


    /**
     * Determines if the specified connection property is already registered or not for the repository connection.
     * @param name - connection property name.
     * @return true if the specified connection property is a registered connection property, false otherwise.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public boolean isRegisteredConnectionProperty(String name) throws RepositoryAdministrationException;


    /**
     * Updates the repository connection bean properties in the persistent storage.
     * @param name - name of the connection.
     * @param connectionURL - connection url.
     * @param userName - username used to connect to the database.
     * @param password - password of the connecting user.
     * @param properties - a Map<String,String> of the connection properties, where the entry Key represents the connection property name and entry Value represents the connection property value.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void update(String name, String connectionURL, String userName, String password, Map<String,String> properties) throws RepositoryAdministrationException;
}
