package com.ibm.iis.isf.repository;

import java.io.Serializable;
import java.util.List;

/**
 * Script Template interface.
 * </p>Provides a Script Template abstraction to an Information Server Framework Repository.
 */
public interface ScriptTemplate extends Serializable {


    /**
     * Gets the name of the ScriptTemplate.
     * @return the script template label.
     */
    public String getName();


    /**
     * Sets the name of the ScriptTemplate.
     * @param name - the script template label.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setName(String name) throws RepositoryAdministrationException;


    /**
     * Gets the tool for the ScriptTemplate.
     * @return the script template tool.
     */
    public Tool getTool();


    /**
     * Sets the tool for the ScriptTemplate.
     * @param tool - the script template tool.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setTool(Tool tool) throws RepositoryAdministrationException;


    /**
     * Gets the script text of the ScriptTemplate.
     * @return the script text of the script template.
     */
    public String getScriptText();


    /**
     * Sets the script text of the ScriptTemplate.
     * @param scriptText - the script text of the ScriptTemplate.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setScriptText(String scriptText) throws RepositoryAdministrationException;


    /**
     * Gets the ScriptType of the ScriptTemplate.
     * @return the ScriptType for the ScriptTemplate.
     */
    public ScriptType getScriptType();


    /**
     * Sets the ScriptType of the ScriptTemplate.
     * @param scriptType - the ScriptType for the ScriptTemplate.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setScriptType(ScriptType scriptType) throws RepositoryAdministrationException;


    /**
     * Gets the list of the script parameters.
     * @return list of script parameters.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public List<ScriptParameter> getScriptParameters() throws RepositoryAdministrationException;


    /**
     * Gets the DatabasePlatform corresponding to this ScriptTemplate.
     * @return the DatabasePlatform.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public DatabasePlatform getDatabasePlatform() throws RepositoryAdministrationException;


    /**
     * Removes the ScriptTemplate from the Information Server Framework Repository persistent storage.
     * The related ScriptParameters are also deleted from the persistent storage.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void unregister() throws RepositoryAdministrationException;
}
