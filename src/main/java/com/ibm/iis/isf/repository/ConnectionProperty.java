package com.ibm.iis.isf.repository;

/**
 * Connection Property interface.
 * </p>Provides a Connection Property abstraction to an Information Server Framework Repository 
 * Connection.
 */
public interface ConnectionProperty {


    /**
     * Gets the name of the Connection Property.
     * @return Connection Property name.
     */
    public String getName();


    /**
     * Sets the name of the Connection Property.
     * @param name - the name of the Connection Property.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setName(String name) throws RepositoryAdministrationException;


    /**
     * Gets the value of the Connection Property.
     * @return the Connection Property value.
     */
    public String getValue();


    /**
     * Sets the value of the Connection Property.
     * @param value - the Connection Property value.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setValue(String value) throws RepositoryAdministrationException;


    /**
     * Gets the Repository Connection corresponding to this Connection Property.
     * @return the Repository Connection.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public RepositoryConnection getRepositoryConnection() throws RepositoryAdministrationException;
}
