/*
 * Wraps another AclService implementation, obtained from LocalServiceFactory when an instance is
 * created, so that each ACL operation first passes a role check through SessionManager and then
 * runs inside a transaction from the current J2EE server's transaction manager. Every public
 * method follows the same order: build the allowed role list, call checkAccess, then hand an
 * anonymous TransactionalAction to runUnderTransaction whose run method forwards the unchanged
 * arguments to the wrapped service. Checked exceptions that a method declares are rethrown as they
 * are, and anything else raised during the transactional call reaches the caller as a
 * RemoteException carrying the original message and cause.
 */
package com.ibm.iis.isf.security.acl.local;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.transaction.TransactionalAction;
import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.acl.Acl;
import com.ibm.iis.isf.security.acl.AclService;
import com.ibm.iis.isf.security.acl.InsufficientPermissionsException;
import com.ibm.iis.isf.security.acl.InvalidIdException;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;

import java.rmi.RemoteException;

/**
 *
 * LocalAclService
 */

public class LocalAclService implements AclService {
  /*~ FIELDS
   ***********************************************************/

  private AclService _service = (AclService) LocalServiceFactory.getInstance().getServiceImpl(AclService.class);

  /*~ METHODS
   ************************************************************/

  public void grantPermissions(final String _owner, final String[] _userIds,
      final String[] _groupIds, final String[] _roleIds, final Permission[] _flags)
      throws EntityNotFoundException, InsufficientPermissionsException, RemoteException {
    // Every method except getAllAcls admits the SuiteUser role; the delegate it calls is the one
    // fetched by the field initializer, shared by all methods of this object.
    String[] rolesAllowed = { "SuiteUser" };
    // The access check sits outside the try, so whatever it throws reaches the caller unwrapped
    // and no transaction is started.
    SessionManager.checkAccess(rolesAllowed);
    try {
      // The parameters are final because the anonymous TransactionalAction reads them from its run
      // method; the flag true is passed the same way by every method here.
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(
          true, new TransactionalAction() {
            public Object run() throws Exception {
              // Only the delegate call runs inside the transaction; run returns null because this
              // operation has no result.
              _service.grantPermissions(_owner, _userIds, _groupIds, _roleIds, _flags);
              return null;
            }
          });
    } catch (EntityNotFoundException exp) {
      // Declared checked exceptions are caught ahead of Throwable and rethrown unchanged so
      // callers can still tell them apart; Throwable must stay the last clause, since Java rejects
      // a catch of a subtype placed after it.
      throw exp;
    } catch (InsufficientPermissionsException exp) {
      throw exp;
    } catch (RemoteException exp) {
      throw exp;
    } catch (Throwable exp) {
      // Any other failure, such as a runtime exception or error from the delegate or the
      // transaction manager, is wrapped so the method only surfaces what it declares; an
      // IllegalStateException with message m becomes a RemoteException with message m and that
      // exception as its cause.
      throw new RemoteException(exp.getMessage(), exp);
    }
  }

  /**
   * Same flow as the five-argument overload, passing _ignoreInvalidIds through, and
   * InvalidIdException is also let out unwrapped.
   */
  public void grantPermissions(final String _owner, final String[] _userIds,
      final String[] _groupIds, final String[] _roleIds, final Permission[] _flags,
      final boolean _ignoreInvalidIds) throws EntityNotFoundException,
      InsufficientPermissionsException, InvalidIdException, RemoteException {
    String[] rolesAllowed = { "SuiteUser" };
    SessionManager.checkAccess(rolesAllowed);
    try {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(
          true, new TransactionalAction() {
            public Object run() throws Exception {
              _service.grantPermissions(
                  _owner, _userIds, _groupIds, _roleIds, _flags, _ignoreInvalidIds);
              return null;
            }
          });
    } catch (EntityNotFoundException exp) {
      throw exp;
    } catch (InsufficientPermissionsException exp) {
      throw exp;
    } catch (InvalidIdException exp) {
      throw exp;
    } catch (RemoteException exp) {
      throw exp;
    } catch (Throwable exp) {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }

  /**
   * Grants from a batch of Acl objects in a single transactional call; only
   * InsufficientPermissionsException and RemoteException pass through unchanged here.
   */
  public void grantPermissions(final Acl[] _acls)
      throws InsufficientPermissionsException, RemoteException {
    String[] rolesAllowed = { "SuiteUser" };
    SessionManager.checkAccess(rolesAllowed);
    try {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(
          true, new TransactionalAction() {
            public Object run() throws Exception {
              _service.grantPermissions(_acls);
              return null;
            }
          });
    } catch (InsufficientPermissionsException exp) {
      throw exp;
    } catch (RemoteException exp) {
      throw exp;
    } catch (Throwable exp) {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }

  /**
   * Batch variant with _ignoreInvalidEntries forwarded as given; InvalidIdException is
   * additionally rethrown as is.
   */
  public void grantPermissions(final Acl[] _acls, final boolean _ignoreInvalidEntries)
      throws InsufficientPermissionsException, InvalidIdException, RemoteException {
    String[] rolesAllowed = { "SuiteUser" };
    SessionManager.checkAccess(rolesAllowed);
    try {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(
          true, new TransactionalAction() {
            public Object run() throws Exception {
              _service.grantPermissions(_acls, _ignoreInvalidEntries);
              return null;
            }
          });
    } catch (InsufficientPermissionsException exp) {
      throw exp;
    } catch (InvalidIdException exp) {
      throw exp;
    } catch (RemoteException exp) {
      throw exp;
    } catch (Throwable exp) {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }

  /**
   * Forwards the whole owner list and flags in one delegate call, so all owners are handled under
   * one transaction.
   */
  public void grantEveryonePermissions(
      final String[] _owners, final Permission[] _flags)
      throws InsufficientPermissionsException, RemoteException {
    String[] rolesAllowed = { "SuiteUser" };
    SessionManager.checkAccess(rolesAllowed);
    try {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(
          true, new TransactionalAction() {
            public Object run() throws Exception {
              _service.grantEveryonePermissions(_owners, _flags);
              return null;
            }
          });
    } catch (InsufficientPermissionsException exp) {
      throw exp;
    } catch (RemoteException exp) {
      throw exp;
    } catch (Throwable exp) {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }

  /**
   * Same as the two-argument form, forwarding _ignoreInvalidIds and rethrowing InvalidIdException
   * unwrapped.
   */
  public void grantEveryonePermissions(
      final String[] _owners, final Permission[] _flags, final boolean _ignoreInvalidIds)
      throws InsufficientPermissionsException, InvalidIdException, RemoteException {
    String[] rolesAllowed = { "SuiteUser" };
    SessionManager.checkAccess(rolesAllowed);
    try {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(
          true, new TransactionalAction() {
            public Object run() throws Exception {
              _service.grantEveryonePermissions(_owners, _flags, _ignoreInvalidIds);
              return null;
            }
          });
    } catch (InsufficientPermissionsException exp) {
      throw exp;
    } catch (InvalidIdException exp) {
      throw exp;
    } catch (RemoteException exp) {
      throw exp;
    } catch (Throwable exp) {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }

  /**
   * Mirrors the grant overload but lists RemoteException first; each clause rethrows unchanged, so
   * their order relative to each other does not change what the caller sees.
   */
  public void revokePermissions(final String _owner, final String[] _userIds,
      final String[] _groupIds, final String[] _roleIds, final Permission[] _flags)
      throws RemoteException, EntityNotFoundException, InsufficientPermissionsException {
    String[] rolesAllowed = { "SuiteUser" };
    SessionManager.checkAccess(rolesAllowed);
    try {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(
          true, new TransactionalAction() {
            public Object run() throws Exception {
              _service.revokePermissions(_owner, _userIds, _groupIds, _roleIds, _flags);
              return null;
            }
          });
    } catch (RemoteException exp) {
      throw exp;
    } catch (EntityNotFoundException exp) {
      throw exp;
    } catch (InsufficientPermissionsException exp) {
      throw exp;
    } catch (Throwable exp) {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }

  /**
   * Single transactional delegate call for all owners, with the same wrapping of undeclared
   * failures.
   */
  public void revokeEveryonePermissions(final String[] _owners, final Permission[] _flags)
      throws RemoteException, InsufficientPermissionsException {
    String[] rolesAllowed = { "SuiteUser" };
    SessionManager.checkAccess(rolesAllowed);
    try {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(
          true, new TransactionalAction() {
            public Object run() throws Exception {
              _service.revokeEveryonePermissions(_owners, _flags);
              return null;
            }
          });
    } catch (RemoteException exp) {
      throw exp;
    } catch (InsufficientPermissionsException exp) {
      throw exp;
    } catch (Throwable exp) {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }

  public Acl[] getAllAcls() throws RemoteException {
    // Listing all ACLs is the one operation here that requires SuiteAdmin rather than SuiteUser.
    String[] rolesAllowed = { "SuiteAdmin" };
    SessionManager.checkAccess(rolesAllowed);
    Object returnObj = null;
    try {
      // The delegate's result comes back from runUnderTransaction as an Object and is cast
      // afterwards.
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(
          true, new TransactionalAction() {
            public Object run() throws Exception {
              return _service.getAllAcls();
            }
          });
      // The cast is inside the try, so a ClassCastException here would also be turned into a
      // RemoteException.
      return (Acl[]) returnObj;
    } catch (RemoteException exp) {
      throw exp;
    } catch (Throwable exp) {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }

  /**
   * Single-owner lookup; EntityNotFoundException passes through unchanged, unlike the batch lookup
   * below, which declares only RemoteException.
   */
  public Acl getAclByOwner(final String _owner)
      throws RemoteException, EntityNotFoundException {
    String[] rolesAllowed = { "SuiteUser" };
    SessionManager.checkAccess(rolesAllowed);
    Object returnObj = null;
    try {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(
          true, new TransactionalAction() {
            public Object run() throws Exception {
              return _service.getAclByOwner(_owner);
            }
          });
      return (Acl) returnObj;
    } catch (RemoteException exp) {
      throw exp;
    } catch (EntityNotFoundException exp) {
      throw exp;
    } catch (Throwable exp) {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }

  /**
   * Batch lookup whose contract has no EntityNotFoundException, so any exception besides
   * RemoteException from this call is wrapped.
   */
  public Acl[] getAclsByOwners(final String[] _owners) throws RemoteException {
    String[] rolesAllowed = { "SuiteUser" };
    SessionManager.checkAccess(rolesAllowed);
    Object returnObj = null;

    try {
      returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(
          true, new TransactionalAction() {
            public Object run() throws Exception {
              return _service.getAclsByOwners(_owners);
            }
          });
      return (Acl[]) returnObj;
    } catch (RemoteException exp) {
      throw exp;
    } catch (Throwable exp) {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }

  /**
   * Clears one owner's ACL through the delegate; its three declared checked exceptions are
   * rethrown as is.
   */
  public void clearAcl(final String _owner)
      throws RemoteException, InsufficientPermissionsException, EntityNotFoundException {
    String[] rolesAllowed = { "SuiteUser" };
    SessionManager.checkAccess(rolesAllowed);
    try {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(
          true, new TransactionalAction() {
            public Object run() throws Exception {
              _service.clearAcl(_owner);
              return null;
            }
          });
    } catch (RemoteException exp) {
      throw exp;
    } catch (InsufficientPermissionsException exp) {
      throw exp;
    } catch (EntityNotFoundException exp) {
      throw exp;
    } catch (Throwable exp) {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }

  /**
   * Batch clear of several owners in one transactional call.
   */
  public void clearAcls(final String[] _owners)
      throws InsufficientPermissionsException, RemoteException {
    String[] rolesAllowed = { "SuiteUser" };
    SessionManager.checkAccess(rolesAllowed);
    try {
      J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(
          true, new TransactionalAction() {
            public Object run() throws Exception {
              _service.clearAcls(_owners);
              return null;
            }
          });
    } catch (InsufficientPermissionsException exp) {
      throw exp;
    } catch (RemoteException exp) {
      throw exp;
    } catch (Throwable exp) {
      throw new RemoteException(exp.getMessage(), exp);
    }
  }

} // end: LocalAclService
