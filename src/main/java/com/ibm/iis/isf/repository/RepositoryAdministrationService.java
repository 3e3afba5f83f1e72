package com.ibm.iis.isf.repository;

import java.util.List;

/**
 * RepositoryAdministration interface.
 * </p>Provides an abstraction to an Information Server Framework Repository Service Administration
 * functions.
 */
public interface RepositoryAdministrationService {


    /**
     * Gets all the DatabasePlatforms supported for the repository.
     * @return newly instantiated list of DatabasePlatform type objects.
     * @throws RepositoryAdministrationException - unhandled error in the repository service.
     */
    public List<DatabasePlatform> getDatabasePlatforms() throws RepositoryAdministrationException;


    /**
     * Gets a DatabasePlatform for the repository.
     * @param databaseType - the database type.
     * @param version - the database version.
     * @return the desired databasePlatform.
     * @throws RepositoryAdministrationException - unhandled error in the repository service.
     */
    public DatabasePlatform getDatabasePlatform(DatabaseType databaseType, String version) throws RepositoryAdministrationException;


    /**
     * Registers a new DatabasePlatform.
     * A DatabasePlatform is uniquely defined as follows: <code>DatabasePlatform = DatabaseType + DatabaseVersion</code>.
     * If the DatabasePlatform is already registered an internal update is performed.
     * @param databaseType - the database type.
     * @param version - the database version.
     * @param jdbcDriverClass - the jdbc driver classname.
     * @param jdbcDriverJarFiles - the jdbc jar file locations (can be relative or absolute based on the DatabaseType).
     * @return a newly instantiated DatabasePlatform type object to represent the new DatabasePlatform.
     * @throws RepositoryAdministrationException - unhandled error in the repository service.
     */
    public DatabasePlatform registerDatabasePlatform(DatabaseType databaseType, String version, String jdbcDriverClass, List<String> jdbcDriverJarFiles) throws RepositoryAdministrationException;


    /**
     * Gets a repository by name
     * @param name - repository name.
     * @return the named repository or null if the name does not identify a repository.
     * @throws RepositoryAdministrationException - unhandled error in the repository service.
     */
    public Repository getRepository(String name) throws RepositoryAdministrationException;


    /**
     * Gets a database by name
     * @param name - database name.
     * @return the named database or null if the name does not identify a database.
     * @throws RepositoryAdministrationException - unhandled error in the repository service.
     */
    public Database getDatabase(String name) throws RepositoryAdministrationException;


    /**
     * Gets all the repositories names.
     * @return newly instantiated list of repository names.
     * @throws RepositoryAdministrationException - unhandled error in the repository service.
     */
    public List<String> getRepositoryNames() throws RepositoryAdministrationException;


    /**
     * Gets all the database names.
     * @return newly instantiated list of database names.
     * @throws RepositoryAdministrationException - unhandled error in the repository service.
     */
    public List<String> getDatabaseNames() throws RepositoryAdministrationException;


    /**
     * Determines if a DatabasePlatform is already registered.
     * A DatabasePlatform is uniquely defined as follows: <code>DatabasePlatform = DatabaseType + DatabaseVersion</code>.
     * @param databaseType - the database type.
     * @param version - the database version.
     * @return true if the specified database platform is a registered database platform, false otherwise.
     * @throws RepositoryAdministrationException - unhandled error in the repository service.
     */
    public boolean isRegisteredDatabasePlatform(DatabaseType databaseType, String version) throws RepositoryAdministrationException;


    /**
     * Determines if the specified database is already registered.
     * @param name - database name.
     * @return true if the specified database is a registered database, false otherwise.
     * @throws RepositoryAdministrationException - unhandled error in the repository service.
     */
    public boolean isRegisteredDatabase(String name) throws RepositoryAdministrationException;


    /**
     * Determines if the specified repository is already registered.
     * @param name - repository name.
     * @return true if the specified repository is a registered repository, false otherwise.
     * @throws RepositoryAdministrationException - unhandled error in the repository service.
     */
    public boolean isRegisteredRepository(String name) throws RepositoryAdministrationException;


    /**
     * Gets the XML based configuration script for the named connection.
     * @param repositoryName - repository name.
     * @param connectionName - repository connection name.
     * @return the XML based configuration script for the specified database repository connection.
     * @throws RepositoryAdministrationException - unhandled error in the repository service.
     */
    public String getRepositoryConnectionConfig(String repositoryName, String connectionName) throws RepositoryAdministrationException;
}
