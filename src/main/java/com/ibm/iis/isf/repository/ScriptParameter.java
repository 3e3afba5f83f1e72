package com.ibm.iis.isf.repository;

/**
 * ScriptParameter interface.
 * </p>Provides a Script Parameter abstraction to an Information Server Framework Repository.
 */
public interface ScriptParameter {


    /**
     * Gets the name of the ScriptParameter.
     * @return the script parameter label.
     */
    public String getName();


    /**
     * Sets the name of the ScriptParameter.
     * @param name - the script parameter label.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setName(String name) throws RepositoryAdministrationException;


    /**
     * Gets the ScriptTemplate corresponding to this ScriptParameter.
     * @return the ScriptTemplate.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public ScriptTemplate getScriptTemplate() throws RepositoryAdministrationException;


    /**
     * Gets the default value of the ScriptParameter.
     * @return the script parameter default value.
     */
    public String getDefaultValue();


    /**
     * Sets the default value of the ScriptParameter.
     * @param defaultValue - the ScriptParameter default value.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setDefaultValue(String defaultValue) throws RepositoryAdministrationException;
}
