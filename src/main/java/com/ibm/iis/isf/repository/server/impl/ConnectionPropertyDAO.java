package com.ibm.iis.isf.repository.server.impl;

import com.ibm.iis.isf.repository.ConnectionProperty;
import com.ibm.iis.isf.repository.RepositoryAdministrationException;
import com.ibm.iis.isf.repository.RepositoryConnection;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

/**
 * A Data Access Object of a database server connection property.
 * Refer to {@link com.ibm.iis.isf.repository.ConnectionProperty
 * ConnectionProperty} for information about this interface. 
 */
public class ConnectionPropertyDAO extends AbstractDAO 
   implements ConnectionProperty {

   /**
    * Every getter and setter reads or writes this model object directly; nothing is cached in the
    * DAO.
    */
   private final com.ibm.iis.isf.persistence.CommonRepositoryAdministration.ConnectionProperty persistentConnectionProperty;
   private static final long serialVersionUID = 1L;

   /**
    * ConnectionProperty Constructor
    *
    * @param persistentConnectionProperty is a Model ConnectionProperty.
    * @param sandbox is the Sandbox wrapper. 
    * @throws RepositoryAdministrationException, if fails to initialize a
    * Persistent Factory. 
    */
   public ConnectionPropertyDAO(
      com.ibm.iis.isf.persistence.CommonRepositoryAdministration.ConnectionProperty persistentConnectionProperty,
      SandboxWrapper sandbox) throws RepositoryAdministrationException {
      super(sandbox);
      this.persistentConnectionProperty = persistentConnectionProperty;
   }

   /**
    * Returns the name of this connection property.
    *
    * @return the name of this connection property.
    */
   @Override
   public String getName() {
      return persistentConnectionProperty.getName();
   }

   /**
    * Sets the name of this connection property.<P>
    *
    * @param value is the name of this connection property.
    * @throws RepositoryAdministrationException, if the {@code value}
    * argument is {@code null}.
    * 
    */
   @Override
   public void setName(String value) throws RepositoryAdministrationException {
      // A null name is rejected before the model is touched, but an empty string is accepted,
      // unlike DatabaseDAO.setName.
      if (value == null) {
         throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText(
                 "setName"));
      }
      // This only changes the in-memory model; nothing is saved or committed here, so the caller
      // must persist the change.
      persistentConnectionProperty.setName(value);
   }

   /**
    * Returns the value of this connection property.
    *
    * @return the value of this connection property.
    */
   @Override
   public String getValue() {
      return persistentConnectionProperty.getValue();
   }

   /**
    * Sets the value of this connection property.<P>
    *
    * @param value is the value of this connection property.
    * @throws RepositoryAdministrationException, if the {@code value}
    * argument is {@code null}.
    * 
    */
   @Override
   public void setValue(String value) throws RepositoryAdministrationException {
      // A null value is rejected, but an empty string is stored as it is.
      if (value == null) {
         throw new RepositoryAdministrationException(Strings_Core.E_REPOSITORY_ADMIN_SERVICE_INVALID_ARGUMENT.getText(
                 "setValue"));
      }
      // As with setName, the change stays in the sandbox until a later save and commit.
      persistentConnectionProperty.setValue(value);      
   }
   
   
   /**
    * Returns the Repository Connection that this property is attached to.
    *
    * @return A Repository Connection that this property is attached to.
    * @throws RepositoryAdministrationException, if fails to initialize a
    * Persistent Factory.
    */
   public RepositoryConnection getRepositoryConnection() throws RepositoryAdministrationException {
	   // A new DAO is built on every call, so two calls return different wrapper objects over the
	   // same connection. Its constructor looks up the change-tracking factory again, and that
	   // lookup can throw.
	   return new RepositoryConnectionDAO(persistentConnectionProperty.getOf_RepositoryConnection(), sandbox);
   }
}
