package com.ibm.iis.isf.repository;

import java.io.Serializable;
import java.util.List;

/**
 * Database interface.
 * </p>Provides a DATABASE abstraction to an Information Server Framework Repository.
 */
public interface Database extends Serializable {


    /**
     * Gets the name of the database.
     * @return database name.
     */
    public String getName();


    /**
     * Sets the name of the database.
     * @param name - the name of the database.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setName(String name) throws RepositoryAdministrationException;


    /**
     * Gets the alias of the database.
     * @return database alias.
     */
    public String getAlias();


    /**
     * Sets the alias of the database.
     * @param alias - the alias of the database.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setAlias(String alias) throws RepositoryAdministrationException;


    /**
     * Gets the list of container's database.
     * @return list of database container's locations.
     */
    public List<String> getLocation();


    /**
     * Sets the list of container's database.
     * @param location - the list of database container's locations.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setLocation(List<String> location) throws RepositoryAdministrationException;


    /**
     * Gets the list of the registered repositories.
     * @return list of repositories.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public List<Repository> getRepositories() throws RepositoryAdministrationException;


    /**
     * Gets the list of the registered repositories names.
     * @return list of repositories names.
     */
    public List<String> getRepositoryNames();


    /**
     * Determines if the specified repository is already registered or not for the database.
     * @param name - repository name.
     * @return true if the specified repository is a registered database, false otherwise.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public boolean isRegisteredRepository(String name) throws RepositoryAdministrationException;


    /**
     * Registers a new repository to the database.
     * @param name - repository name.
     * @param contact - repository contact information.
     * @param tool - CCMDB tool for repository.
     * @param context - repository context.
     * @param schema - schema name for repository.
     * @return the repository object created or null if there is an error. If null no repository will be added.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public Repository registerRepository(String name, String contact, Tool tool, String context, String schema) throws RepositoryAdministrationException;


    /**
     * Gets a repository by name.
     * @param name - repository name.
     * @return the named repository or null if the name does not identifies a repository.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public Repository getRepository(String name) throws RepositoryAdministrationException;


    /**
     * Gets the Database Server corresponding to this Database.
     * @return the Database Server.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public DatabaseServer getDatabaseServer() throws RepositoryAdministrationException;


    /**
     * Removes the Database from the Information Server Framework Repository persistent storage.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void unregister() throws RepositoryAdministrationException;


    /**
     * Gets a String representation of this.
     * @param verbose - determines if the String representation must be verbose or not.
     * @return a verbose or brief String representation.
     */
    public String toString(boolean verbose);
}
