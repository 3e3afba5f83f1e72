package com.ibm.iis.isf.repository;

import java.io.Serializable;
import java.util.List;

/**
 * DatabaseServer interface.
 * </p>Provides a Database Server abstraction to an Information Server Framework Repository.
 */
public interface DatabaseServer extends Serializable {


    /**
     * Gets the path to database binary files.
     * @return path to database binary files.
     */
    public String getBinPath();


    /**
     * Sets the path to database binary files.
     * @param binPath - the path to database binary files.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setBinPath(String binPath) throws RepositoryAdministrationException;


    /**
     * Gets the hostname / IP adress of the database server.
     * @return hostname / IP adress.
     */
    public String getHost();


    /**
     * Sets the hostname / IP adress of the database server.
     * @param host - the hostname / IP adress.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setHost(String host) throws RepositoryAdministrationException;


    /**
     * Gets the port number of the database server.
     * @return port number.
     */
    public String getPort();


    /**
     * Sets the port number of the database server.
     * @param port - the port number.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setPort(String port) throws RepositoryAdministrationException;


    /**
     * Gets the admin username of the database server.
     * @return admin username.
     */
    public String getAdminUser();


    /**
     * Sets the admin username of the database server.
     * @param adminUser - the admin username.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setAdminUser(String adminUser) throws RepositoryAdministrationException;


    /**
     * Gets the admin password of the database server.
     * @param encrypted - indicates whether the password is to be encrypted or not.
     * @return admin password.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public String getAdminPassword(boolean encrypted) throws RepositoryAdministrationException;


    /**
     * Sets the admin password of the database server.
     * @param adminPassword - the admin password.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setAdminPassword(String adminPassword) throws RepositoryAdministrationException;


    /**
     * Gets the label for the Database Server.
     * @return the Database Server label.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public String getLabel() throws RepositoryAdministrationException;


    /**
     * Gets the list of the databases of the database server.
     * @return list of the databases.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public List<Database> getDatabases() throws RepositoryAdministrationException;


    /**
     * Gets the list of the database names of the database server.
     * @return list of the database names.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public List<String> getDatabaseNames() throws RepositoryAdministrationException;


    /**
     * Determines if the specified database is already registered or not for the database server.
     * @param name - database name.
     * @return true if the specified database is a registered database, false otherwise.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public boolean isRegisteredDatabase(String name) throws RepositoryAdministrationException;


    /**
     * Gets a database by name.
     * @param name - database name.
     * @return the named database or null if the name does not identifies a database.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public Database getDatabase(String name) throws RepositoryAdministrationException;


    /**
     * Registers a new database to the database server.
     * @param name - database name.
     * @param alias - database alias.
     * @param location - list of database container's locations.
     * @return the database object created or null if there is an error. If null no database will be added.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public Database registerDatabase(String name, String alias, List<String> location) throws RepositoryAdministrationException;


    /**
     * Gets the Database Platform corresponding to this Database Server.
     * @return the Database Platform.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public DatabasePlatform getDatabasePlatform() throws RepositoryAdministrationException;


    /**
     * Removes the Database Server from the Information Server Framework Repository persistent storage.
     * Any Repository, Repository Connection related to this Database Server are also deleted to
     * avoid any constraint violation. Any Script Parameter related to the Database Platform for this Database
     * Server is also deleted.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void unregister() throws RepositoryAdministrationException;


    /**
     * Updates the database server bean properties in the persistent storage.
     * @param binPath - database server binary path.
     * @param host - database server host.
     * @param port - database server port.
     * @param adminUsername - database server admin username.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void update(String binPath, String host, String port, String adminUsername) throws RepositoryAdministrationException;


    /**
     * Gets a String representation of this.
     * @param verbose - determines if the String representation must be verbose or not.
     * @return a verbose or brief String representation.
     */
    public String toString(boolean verbose);
}
