package com.ibm.iis.isf.repository;

import java.io.Serializable;
import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Repository interface.
 * </p>Provides a REPOSITORY abstraction to an Information Server Framework Repository.
 */
public interface Repository extends Serializable {


    /**
     * Gets the name of the repository.
     * @return repository name.
     */
    public String getName();


    /**
     * Sets the name of the repository.
     * @param name - the name of the repository.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setName(String name) throws RepositoryAdministrationException;


    /**
     * Gets the context contact information of the repository.
     * @return context contact information.
     */
    public String getDescription();


    /**
     * Sets the context contact information of the repository.
     * @param contact - the context contact information.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setDescription(String contact) throws RepositoryAdministrationException;


    /**
     * Gets the context of the repository.
     * @return repository context.
     */
    public String getContext();


    /**
     * Sets the context of the repository.
     * @param context - the context of the repository.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setContext(String context) throws RepositoryAdministrationException;


    /**
     * Gets the CCMDB tool of the repository.
     * @return CCMDB tool.
     */
    public Tool getTool();


    /**
     * Sets the CCMDB tool of the repository.
     * @param tool - the CCMDB tool.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setTool(Tool tool) throws RepositoryAdministrationException;


    /**
     * Gets the list of the tablespaces for this repository.
     * @return list of tablespaces.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public List<Tablespace> getTablespaces() throws RepositoryAdministrationException;


    /**
     * Gets the database that hosts this repository.
     * @return the database object.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public Database getDatabase() throws RepositoryAdministrationException;


    /**
     * Gets the list of the connections for this repository.
     * @return list of connections.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public List<RepositoryConnection> getRepositoryConnections() throws RepositoryAdministrationException;


    /**
     * Gets the schema name of the repository.
     * @return repository schema name.
     */
    public String getSchemaName();


    /**
     * Sets the schema name of the repository.
     * @param schema - the schema name of the repository.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setSchemaName(String schema) throws RepositoryAdministrationException;


    /**
     * Determines if the named connection is registered for this database repository.
     * @param name - the name of the connection.
     * @return true if the specified connection is registered, false otherwise.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public boolean isRegisteredConnection(String name) throws RepositoryAdministrationException;


    /**
     * Gets a JDBC connection to this repository.
     * @param name - the name of the repository connection. If the name is null or
     *               empty then the default connection of the repository is used.
     * @return a JDBC connection to this repository.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public Connection getJDBCConnection(String name) throws RepositoryAdministrationException;


    /**
     * Gets a repository connection by name.
     * @param name - repository connection name.
     * @return the named connection or null if the name does not identify a connection.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public RepositoryConnection getRepositoryConnection(String name) throws RepositoryAdministrationException;


    /**
     * Gets the default repository connection.
     * @return the default repository connection for this repository or null if no
     *         default connection is defined.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public RepositoryConnection getDefaultRepositoryConnection() throws RepositoryAdministrationException;


    /**
     * Registers a new tablespace to the repository
     * @param name - the label of the tablespace.
     * @param container - the container for the tablespace managed as a List<String>.
     * @return the Tablespace for the repository.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public Tablespace registerTablespace(String name, List<String> container) throws RepositoryAdministrationException;


    /**
     * Determines if the specified tablespace is already registered or not for the repository.
     * @param name - the label of the tablespace.
     * @return true if the specified tablespace is a registered for the repository, false otherwise.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public boolean isRegisteredTablespace(String name) throws RepositoryAdministrationException;


    /**
     * Registers a new database repository connection.
     * @param name - name of the connection.
     * @param connectionURL - JDBC connection URL.
     * @param userName - RDBMS user to use when connecting.
     * @param password - password of the RDBMS user.
     * @param jndi - JNDI Connections managed data source name.
     * @return the database repository connection created or null if there is an error. If null no connection
     *         will be added.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public RepositoryConnection registerRepositoryConnection(String name, String connectionURL, String userName, String password, String jndi) throws RepositoryAdministrationException;


    /**
     * Gets the scripts stored in the persistent storage for this repository.
     * @param scriptTypes - the script types (see ScriptType class) that are to be retrieved, of type List<String>.
     * @return a Map mapping each script name with its textual content.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public Map<String,String> getScriptsToSave(List<String> scriptTypes) throws RepositoryAdministrationException;


    /**
     * Removes the Repository and all repository connections from the Information Server Framework Repository
     * persistent storage. The tablespaces are also removed
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void unregister() throws RepositoryAdministrationException;


    /**
     * Updates the database repository properties in the persistent storage.
     * @param name name of the repository
     * @param tool tool for the repository
     * @param contact contact info for the repository
     * @param context context for the repository
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void update(String name, Tool tool, String contact, String context) throws RepositoryAdministrationException;


    /**
     * Gets a String representation of this.
     * @param verbose - determines if the String representation must be verbose or not.
     * @return a verbose or brief String representation.
     */
    public String toString(boolean verbose);
}
