package com.ibm.iis.isf.repository.server.impl;

import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.CommonRepositoryAdministrationFactory;
import com.ibm.iis.isf.persistence.CommonRepositoryAdministration.CommonRepositoryAdministrationPackage;
import com.ibm.iis.isf.repository.RepositoryAdministrationException;
import com.ibm.iis.isf.sandbox.InvalidParameterException;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.ServiceException;
import com.ibm.iis.xmeta.client.option.SaveOptions;

/**
 * An abstract Data Access Object
 */
public abstract class AbstractDAO {
   
   /**
    * The Sandbox Wrapper
    */
   protected SandboxWrapper sandbox;

   /**
    * The Persistent Factory
    */
   protected CommonRepositoryAdministrationFactory persistentFactory;

   /**
    * true, if non-explicit transaction are active
    */
   protected boolean isAutoCommit = false;

   /**
    * The model namespace URI
    */
   protected String modelNsURI;
   
   /**
    * DAO constructor.
    *
    * @param sandbox is the Sandbox wrapper.
    * @throws RepositoryAdministrationException, if fails to initialize a
    * Persistent Factory. 
    */
   public AbstractDAO(SandboxWrapper sandbox) throws RepositoryAdministrationException {
      // Stored before the factory lookup so that abortTransactionIfNeeded can use it if that
      // lookup fails.
      this.sandbox = sandbox;
      //pre-load all the package information:
      CommonRepositoryAdministrationPackage.eINSTANCE.getNsURI();
      CommonRepositoryAdministrationFactory factory = CommonRepositoryAdministrationFactory.eINSTANCE;
  
      try {
         // The change-tracking factory replaces the plain singleton; objects it creates are
         // tracked by this sandbox, which is why createRepository is called on it and not on
         // eINSTANCE.
         persistentFactory = (CommonRepositoryAdministrationFactory) sandbox.getChangeTrackingFactory(factory); 
      } catch (ServiceException e) {
         // Aborts only when the sandbox reports an open transaction; a failing abort is rethrown
         // instead, and the original lookup error is then lost.
         abortTransactionIfNeeded();
         throw new RepositoryAdministrationException(e.getMessage(), e);
      } catch (InvalidParameterException e) {
         abortTransactionIfNeeded();
         throw new RepositoryAdministrationException(e.getMessage(), e);
      }
      
      // Read from the wrapped factory, so it is the namespace of the package that the sandbox
      // tracks.
      modelNsURI = persistentFactory.getEPackage().getNsURI();
   }

   /** If a transaction is active, aborts the transaction.
    *
    */
   protected void abortTransactionIfNeeded() throws RepositoryAdministrationException {
      try {
         // isAutoCommit is cleared only when this call really aborts, so a flag left true by this
         // DAO stays set if there was nothing to abort.
         if (sandbox.isInTransaction()) {
            sandbox.abortTransaction();
            isAutoCommit = false;
         }
      } catch (Exception e) {
         throw new RepositoryAdministrationException(e.getMessage());  
      }      
   }

   /** Saves the sandbox and commits the transaction if it was started non-explicitly.
    *
    */
   protected void commitTransaction() throws RepositoryAdministrationException {
      try {
         // The save always runs, even inside a transaction the caller opened; only the commit
         // depends on isAutoCommit.
         sandbox.save(SaveOptions.DEFAULT);
         if (isAutoCommit) {
            // Commits only a transaction this DAO started itself, so a caller's outer transaction
            // is left open for the caller to commit.
            sandbox.commitTransaction();
            isAutoCommit = false;
         }
      } catch (Exception e) {
         // Only the message is kept here; the original exception is not attached as the cause.
         throw new RepositoryAdministrationException(e.getMessage());  
      } 
   }

   /** If a transaction is not active, starts a non-explicit transaction.
    * Allows for multiple transaction starts as long as there is only one commit or abort.
    *
    */
   protected void beginTransactionIfNeeded() throws RepositoryAdministrationException {
      try {
         // Nested calls reuse the open transaction and leave isAutoCommit unchanged, so only the
         // outermost begin marks it for commit.
         if (!sandbox.isInTransaction()) {
            sandbox.beginTransaction();
            isAutoCommit = true;
         } // otherwise do nothing 
      } catch (Exception e) {
         throw new RepositoryAdministrationException(e.getMessage());  
      }
   }

}
