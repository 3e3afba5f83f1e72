package com.ibm.iis.isf.repository;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * DatabasePlatform interface.
 * </p>Provides a Database Platform abstraction to an Information Server Framework Repository.
 */
public interface DatabasePlatform extends Serializable {


    /**
     * Gets the type of the DatabasePlatform
     * @return DatabaseType.
     */
    public DatabaseType getDatabaseType();


    /**
     * Sets the type of the DatabasePlatform
     * @param databaseType - database type.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setDatabaseType(DatabaseType databaseType) throws RepositoryAdministrationException;


    /**
     * Gets the the version of the DatabasePlatform
     * @return database version.
     */
    public String getVersion();


    /**
     * Gets the label of the DatabasePlatform
     * @return database label.
     */
    public String getLabel();


    /**
     * Sets the the version of the DatabasePlatform
     * @param version - database version.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setVersion(String version) throws RepositoryAdministrationException;


    /**
     * Gets the jdbc driver class of the DatabasePlatform
     * @return the jdbc driver class.
     */
    public String getJdbcDriverClass();


    /**
     * Sets the jdbc driver class of the DatabasePlatform
     * @param jdbcDriverClass - the jdbc driver class.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setJdbcDriverClass(String jdbcDriverClass) throws RepositoryAdministrationException;


    /**
     * Gets the jdbc driver jar files of the DatabasePlatform
     * @return the jdbc driver jar files.
     */
    public List<String> getJdbcDriverJarFiles();


    /**
     * Sets the jdbc driver jar files of the DatabasePlatform
     * @param jdbcDriverJarFiles - the jdbc driver jar files.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setJdbcDriverJarFiles(List<String> jdbcDriverJarFiles) throws RepositoryAdministrationException;


    /**
     * Gets the DatabaseServers of the DatabasePlatform
     * @return the list of database servers for this database platform.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public List<DatabaseServer> getDatabaseServers() throws RepositoryAdministrationException;


    /**
     * Gets a DatabaseServer of the DatabasePlatform
     * @param label - the database server label.
     * @return the database server for this database platform.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public DatabaseServer getDatabaseServer(String label) throws RepositoryAdministrationException;


    /**
     * Determines if the specified database server is already registered or not for the database platform.
     * @param label - database server label.
     * @return true if the specified database server is a registered database platform, false otherwise.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public boolean isRegisteredDatabaseServer(String label) throws RepositoryAdministrationException;


  /**
     * Registers a new database server to the DatabasePlatform
     * @param binPath - the path to database binary files.
     * @param hostname - the hostname of the database server.
     * @param port - the port number of the database server.
     * @param instanceName - the instance name of the database server.
     * @param adminUsername - the administrator username of the database server
     * @return DatabaseServer.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public DatabaseServer registerDatabaseServer(String binPath, String hostname, String port, String instanceName, String adminUsername) throws RepositoryAdministrationException;


    /**
     * Registers a new script template to the DatabasePlatform
     * @param name - the label of the script template.
     * @param tool - the tool to which the script template belongs to.
     * @param scriptType - the script type of the script template.
     * @param scriptText - the script text of the script template.
     * @param parameterDefaults - the parameter defaults as a Map<String,String>, the Key of the Map entries corresponds the parameter name and the Value is its default value.
     * @return ScriptTemplate.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public ScriptTemplate registerScriptTemplate(String name, Tool tool, ScriptType scriptType, String scriptText, Map<String,String> parameterDefaults) throws RepositoryAdministrationException;


    /**
     * Gets a script template of the DatabasePlatform
     * @param name - the label of the script template.
     * @param tool - the tool to which the script template belongs to.
     * @return the script template.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public ScriptTemplate getScriptTemplate(String name, Tool tool) throws RepositoryAdministrationException;


    /**
     * Determines if the specified script template is already registered or not for the database platform.
     * @param name - the label of the script template.
     * @param tool - the tool to which the script template belongs to.
     * @return true if the specified script template is already registered, false otherwise.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public boolean isRegisteredScriptTemplate(String name, Tool tool) throws RepositoryAdministrationException;


    /**
     * Gets the script templates for the specified tool of the DatabasePlatform
     * @param tool - the tool to which the script template belongs to.
     * @return list of script templates for the specified tool.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public List<ScriptTemplate> getScriptTemplatesForTool(Tool tool) throws RepositoryAdministrationException;


    /**
     * Gets the script templates of the DatabasePlatform
     * @return list of script templates.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public List<ScriptTemplate> getScriptTemplates() throws RepositoryAdministrationException;


    /**
     * Removes the DatabasePlatform as well as any Database Server that references it from the Information Server
     * Framework Repository persistent storage. Any Repository, Repository Connection related to these Database
     * Server(s) are also deleted.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void unregister() throws RepositoryAdministrationException;


    /**
     * Gets a String representation of this.
     * @param verbose - determines if the String representation must be verbose or not.
     * @return a verbose or brief String representation.
     */
    public String toString(boolean verbose);


    /**
     * Gets the script templates of the DatabasePlatform for the specified tool object.
     * @param tool - the tool object handling the database platform object.
     * @return a Map mapping each script template name with its textual content, for the specified tool object.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public Map<String,String> getScriptTemplatesToSave(Tool tool) throws RepositoryAdministrationException;
}
