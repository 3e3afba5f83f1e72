package com.ibm.iis.isf.repository;

import java.io.Serializable;
import java.util.List;

/**
 * Tablespace interface.
 * </p>Provides a Tablespace abstraction to an Information Server Framework Repository.
 */
public interface Tablespace extends Serializable {

   /**
     * Gets the name of the Tablespace.
     * @return Tablespace name.
     */
    public String getName();


    /**
     * Sets the name of the Tablespace.
     * @param name - the name of the Tablespace.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setName(String name) throws RepositoryAdministrationException;


    /**
     * Gets the list of container's tablespace managed as a List<String>.
     * @return List<String> of container locations.
     */
    public List<String> getContainer();


    /**
     * Sets the list of container's tablespace managed as a List<String>.
     * @param container - List<String> of container locations managed as a List<String>.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public void setContainer(List<String> container) throws RepositoryAdministrationException;


    /**
     * Gets the Repository corresponding to this Tablespace.
     * @return the Repository.
     * @throws RepositoryAdministrationException - unhandled error in the repository.
     */
    public Repository getRepository() throws RepositoryAdministrationException;
}
