/*
 * Wraps every DirectoryService operation so that each call first has its role list checked by
 * SessionManager and is then run on a delegate DirectoryService inside a transaction from the
 * current server's transaction manager. The delegate is looked up once in the constructor and kept
 * in one field, which is the only state the methods share. Every method follows the same order:
 * build a role array, pass it to checkAccess outside any try block, hand an anonymous
 * TransactionalAction to runUnderTransaction, and cast the Object it returns back to the declared
 * type. Declared checked exceptions and RemoteException are rethrown unchanged, and any other
 * Throwable is wrapped in a new RemoteException.
 */
package com.ibm.iis.isf.security.directory.local;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.transaction.TransactionalAction;
import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.security.InvalidEntityIdException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.directory.ASBCredential;
import com.ibm.iis.isf.security.directory.BulkActionResult;
import com.ibm.iis.isf.security.directory.CredentialMapping;
import com.ibm.iis.isf.security.directory.DataStageCredential;
import com.ibm.iis.isf.security.directory.DirectoryService;
import com.ibm.iis.isf.security.directory.DuplicateEntityException;
import com.ibm.iis.isf.security.directory.Group;
import com.ibm.iis.isf.security.directory.GroupRoles;
import com.ibm.iis.isf.security.directory.Principal;
import com.ibm.iis.isf.security.directory.Product;
import com.ibm.iis.isf.security.directory.Role;
import com.ibm.iis.isf.security.directory.RoleType;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.security.directory.UserInfo;
import com.ibm.iis.isf.security.directory.UserRoles;
import com.ibm.iis.isf.security.directory.WrongCredentialException;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;

import java.rmi.RemoteException;

/**
 * Local java wrapper implementation of DirectoryService
 */
public class LocalDirectoryService implements DirectoryService {
    /**
     * Delegate that does the directory work for every method; assigned only in the constructor and
     * read from inside each anonymous action, so all calls on one wrapper reach the same
     * implementation object.
     */
    private DirectoryService _service;
    
    /**
     * Asks the factory singleton for the implementation registered under the DirectoryService
     * interface and casts it; if the factory returns an object that does not implement the
     * interface, a ClassCastException leaves the constructor and no wrapper is created.
     */
    public LocalDirectoryService() {
        _service = (DirectoryService) LocalServiceFactory.getInstance().getServiceImpl(DirectoryService.class);
    }
    
    /**
     * Creates a user through the delegate under the SuiteAdmin role list, returning the delegate's
     * result rather than the argument it was given, so any fields the delegate fills in show up
     * only in the returned object.
     */
    @Override
    public User addUser( final User _user )
            throws DuplicateEntityException, InvalidEntityIdException, RemoteException {
        
        // A new array is built on every call; it is the only input checkAccess gets, so changing
        // who may add users means editing this literal.
        String[] rolesAllowed = {"SuiteAdmin"};
        // Called before the try block, so anything it throws reaches the caller as is, not wrapped
        // in a RemoteException, and runUnderTransaction has not been called yet when that happens.
        SessionManager.checkAccess(rolesAllowed);
        
        // Untyped holder for the action's result; it keeps its null start value only if
        // runUnderTransaction throws, in which case the return below is never reached.
        Object returnObj = null;
        
        try {
            // runUnderTransaction takes the action and gives back a plain Object, so the typed
            // delegate result is carried as Object and cast back afterwards; the first argument is
            // the literal true in every method of this class.
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                // run is declared to throw Exception, which lets the delegate's checked exceptions
                // leave the action; the method parameters are final so this anonymous class may
                // read them.
                public Object run() throws Exception {
                    return _service.addUser(_user);
                }
            });
            
            // The cast is inside the try, so a result that is not a User raises a
            // ClassCastException that falls to the Throwable clause and reaches the caller as a
            // RemoteException; a null result casts without error and is returned as null.
            return (User)returnObj;
        } catch (DuplicateEntityException exp) {
            // The declared exceptions are rethrown unchanged so callers can still tell a duplicate
            // or a bad id from a transport failure; these clauses must stay ahead of the Throwable
            // clause, because Java rejects a catch for a type already covered by an earlier
            // supertype clause.
            throw exp;
        } catch (InvalidEntityIdException exp) {
            throw exp;
        } catch (RemoteException exp) {
            // A RemoteException from the delegate or the transaction layer is passed on as is, so
            // it is never wrapped twice.
            throw exp;
        } catch (Throwable exp) {
            // Anything else, including unchecked exceptions and Errors, becomes a RemoteException
            // that copies the message and keeps the original as its cause; the copied message is
            // null when the original had none.
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Same flow as addUser, except that EntityNotFoundException takes the place of
     * DuplicateEntityException in the rethrown set; an EntityNotFoundException from the delegate
     * therefore reaches the caller with its own type rather than inside a RemoteException.
     */
    @Override
    public User updateUser( final User _user )
            throws EntityNotFoundException, InvalidEntityIdException, RemoteException {
        
        String[] rolesAllowed = {"SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    // The returned User comes from the delegate and may be a different object from
                    // the one passed in, so callers should use the return value.
                    return _service.updateUser(_user);
                }
            });
            
            return (User)returnObj;
        } catch (EntityNotFoundException exp) {
            throw exp;
        } catch (InvalidEntityIdException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Deletes the listed user ids in one delegate call inside one transaction; only
     * RemoteException is declared, so any checked exception the delegate raises reaches the caller
     * wrapped as the cause of a RemoteException.
     */
    @Override
    public void deleteUsers( final String[] _userIds ) throws RemoteException {
        String[] rolesAllowed = {"SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    _service.deleteUsers(_userIds);
                    // runUnderTransaction expects a value back, so void operations return null
                    // from the action and the method ignores it.
                    return null;
                }
            });
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    /**
     * Group counterpart of addUser: SuiteAdmin role list, DuplicateEntityException and
     * InvalidEntityIdException rethrown unchanged, and the delegate's result is returned after a
     * cast from Object.
     */
    @Override
    public Group addGroup( final Group _group )
            throws DuplicateEntityException, InvalidEntityIdException, RemoteException {
        
        String[] rolesAllowed = {"SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.addGroup(_group);
                }
            });
            
            return (Group)returnObj;
        } catch (DuplicateEntityException exp) {
            throw exp;
        } catch (InvalidEntityIdException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Updates a group under the SuiteAdmin role list; a result of any type other than Group turns
     * into a RemoteException through the Throwable clause, because the cast runs inside the try.
     */
    @Override
    public Group updateGroup( final Group _group )
            throws EntityNotFoundException, InvalidEntityIdException, RemoteException {
        
        String[] rolesAllowed = {"SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.updateGroup(_group);
                }
            });
            
            return (Group)returnObj;
        } catch (EntityNotFoundException exp) {
            throw exp;
        } catch (InvalidEntityIdException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Removes all the listed groups in a single delegate call; the array is passed on without any
     * check, so what happens on a null, empty or duplicate-filled array is decided by the
     * delegate.
     */
    @Override
    public void deleteGroups( final String[] _groupIds ) throws RemoteException {

        String[] rolesAllowed = {"SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    _service.deleteGroups(_groupIds);
                    return null;
                }
            });
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Role counterpart of addUser and addGroup; the same SuiteAdmin literal guards it, and the
     * same three exception types are let through unwrapped.
     */
    @Override
    public Role addRole( final Role _role )
            throws DuplicateEntityException, InvalidEntityIdException, RemoteException {
        
        String[] rolesAllowed = {"SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.addRole(_role);
                }
            });
            
            return (Role)returnObj;
        } catch (DuplicateEntityException exp) {
            throw exp;
        } catch (InvalidEntityIdException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Updates a role; EntityNotFoundException and InvalidEntityIdException from the delegate keep
     * their type, while any other checked exception arrives as the cause of a RemoteException.
     */
    @Override
    public Role updateRole( final Role _role )
            throws EntityNotFoundException, InvalidEntityIdException, RemoteException {
        
        String[] rolesAllowed = {"SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.updateRole(_role);
                }
            });
            
            return (Role)returnObj;
        } catch (EntityNotFoundException exp) {
            throw exp;
        } catch (InvalidEntityIdException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Deletes the listed role ids in one transaction; only RemoteException is declared, so every
     * other failure reaches the caller wrapped.
     */
    @Override
    public void deleteRoles( final String[] _roleIds ) throws RemoteException {
        String[] rolesAllowed = {"SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    _service.deleteRoles(_roleIds);
                    return null;
                }
            });
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Both arrays go to the delegate in one call, so the whole user-to-group change runs inside a
     * single runUnderTransaction call rather than one per user and group pair.
     */
    @Override
    public void addUsersToGroups( final String[] _userIds, final String[] _groupIds ) throws RemoteException {
        
        String[] rolesAllowed = {"SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    _service.addUsersToGroups(_userIds, _groupIds);
                    return null;
                }
            });
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Mirror of addUsersToGroups: the two arrays are passed on together and the removal runs
     * inside one runUnderTransaction call under the SuiteAdmin list.
     */
    @Override
    public void deleteUsersFromGroups( final String[] _userIds, final String[] _groupIds ) throws RemoteException {
        
        String[] rolesAllowed = {"SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    _service.deleteUsersFromGroups(_userIds, _groupIds);
                    return null;
                }
            });
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * First of the lookups: the role array holds SuiteUser instead of SuiteAdmin, yet the read
     * still goes through runUnderTransaction exactly as the writes do.
     */
    @Override
    public User[] getUsersById( final String[] _userIds ) throws RemoteException {
        
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getUsersById(_userIds);
                }
            });
            
            // The cast to User[] succeeds only for an array whose runtime type is User[] or an
            // array of a User subtype; any other array type becomes a RemoteException through the
            // Throwable clause.
            return (User[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Looks groups up by id under the SuiteUser list; the result travels as Object and is cast to
     * Group[] inside the try.
     */
    @Override
    public Group[] getGroupsById( final String[] _groupIds ) throws RemoteException {
        
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getGroupsById(_groupIds);
                }
            });
            
            return (Group[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Looks roles up by id under the SuiteUser list; no EntityNotFoundException is declared, so a
     * checked failure from the delegate reaches the caller wrapped.
     */
    @Override
    public Role[] getRolesById( final String[] _roleIds ) throws RemoteException {
        
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getRolesById(_roleIds);
                }
            });
            
            return (Role[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Two-argument name search; both names are passed on unchanged, so how a null or empty name is
     * treated is left to the delegate. A later overload adds a result limit.
     */
    @Override
    public User[] findUsersByName( final String _firstName, final String _lastName ) throws RemoteException {
        
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.findUsersByName(_firstName, _lastName);
                }
            });
            
            return (User[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Template search with an optional role filter under the SuiteUser list; the template object
     * and role ids go to the delegate as given.
     */
    @Override
    public User[] findUsers( final User _userTemplate, final String[] _roleIds ) throws RemoteException {
        
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.findUsers(_userTemplate, _roleIds);
                }
            });
            
            return (User[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Group version of findUsers; the template and role ids go to the delegate unchanged and the
     * Group[] result is cast inside the try.
     */
    @Override
    public Group[] findGroups( final Group _groupTemplate, final String[] _roleIds ) throws RemoteException {
        
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.findGroups(_groupTemplate, _roleIds);
                }
            });
            
            return (Group[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Assigns roles to groups; note the argument order here is principal ids first and role ids
     * second, unlike the project methods further down, which take role ids before principal ids.
     */
    @Override
    public void assignGroupRoles( final String[] _principalIds, final String[] _roleIds ) throws RemoteException {
        
        String[] rolesAllowed = {"SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    _service.assignGroupRoles(_principalIds, _roleIds);
                    return null;
                }
            });
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * User counterpart of assignGroupRoles with the same principal-then-role argument order and
     * the same SuiteAdmin list.
     */
    @Override
    public void assignUserRoles( final String[] _principalIds, final String[] _roleIds ) throws RemoteException {
        
        String[] rolesAllowed = {"SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    _service.assignUserRoles(_principalIds, _roleIds);
                    return null;
                }
            });
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Revokes roles from groups in one transaction; arguments are passed in the same
     * principal-then-role order as assignGroupRoles.
     */
    @Override
    public void revokeGroupRoles( final String[] _principalIds, final String[] _roleIds ) throws RemoteException {
        
        String[] rolesAllowed = {"SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    _service.revokeGroupRoles(_principalIds, _roleIds);
                    return null;
                }
            });
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Revokes roles from users; like the other role changes it declares only RemoteException, so
     * every checked failure from the delegate is wrapped.
     */
    @Override
    public void revokeUserRoles( final String[] _principalIds, final String[] _roleIds ) throws RemoteException {
        
        String[] rolesAllowed = {"SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    _service.revokeUserRoles(_principalIds, _roleIds);
                    return null;
                }
            });
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Reads the roles of one principal under the SuiteUser list; EntityNotFoundException is
     * declared and rethrown unchanged, so callers can tell a missing principal apart from other
     * failures.
     */
    @Override
    public Role[] getUserRoles( final String _principalId ) throws EntityNotFoundException, RemoteException {
        
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getUserRoles(_principalId);
                }
            });
            
            return (Role[])returnObj;
        } catch (EntityNotFoundException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Returns the delegate's UserInfo for one principal; the role check here is SuiteUser, not
     * SuiteAdmin, even though the result describes another principal named by the caller.
     */
    @Override
    public UserInfo getUserAuthInfo( final String _principalId ) throws EntityNotFoundException, RemoteException {
        
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getUserAuthInfo(_principalId);
                }
            });
            
            return (UserInfo)returnObj;
        } catch (EntityNotFoundException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Batch version of getUserRoles; unlike the single-id form it declares no
     * EntityNotFoundException, so such a failure from the delegate arrives wrapped in a
     * RemoteException.
     */
    @Override
    public UserRoles[] getUsersRoles( final String[] _principalIds ) throws RemoteException {
        
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getUsersRoles(_principalIds);
                }
            });
            
            return (UserRoles[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Group counterpart of getUserRoles, guarded by SuiteUser, with EntityNotFoundException passed
     * through unchanged.
     */
    @Override
    public Role[] getGroupRoles( final String _principalId ) throws EntityNotFoundException, RemoteException {
        
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getGroupRoles(_principalId);
                }
            });
            
            return (Role[])returnObj;
        } catch (EntityNotFoundException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Batch form of getGroupRoles returning one GroupRoles entry per result the delegate produces;
     * only RemoteException is declared.
     */
    @Override
    public GroupRoles[] getGroupsRoles( final String[] _principalIds ) throws RemoteException {
        
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getGroupsRoles(_principalIds);
                }
            });
            
            return (GroupRoles[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Lists principals holding one role; it uses the six-name role list instead of SuiteAdmin or
     * SuiteUser.
     */
    @Override
    public Principal[] getPrincipalsByRole( final String _roleId ) throws EntityNotFoundException, RemoteException {
        
        // The same six-name literal is repeated in every project method below, so changing who may
        // call them means editing each copy.
        String[] rolesAllowed = {"DataStageAdmin", "SorcererAdmin", "SuiteAdmin", "ISDAdministrator", "FastTrackAdministrator", "GlossaryAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getPrincipalsByRole(_roleId);
                }
            });
            
            return (Principal[])returnObj;
        } catch (EntityNotFoundException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Returns the groups one user belongs to, as reported by the delegate; EntityNotFoundException
     * is let through unwrapped, while other checked exceptions are wrapped.
     */
    @Override
    public Group[] getUserGroups( final String _userId ) throws EntityNotFoundException, RemoteException {
        
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getUserGroups(_userId);
                }
            });
            
            return (Group[])returnObj;
        } catch (EntityNotFoundException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Three-argument member search; a later overload adds a result limit. Group id and both names
     * are passed on as given.
     */
    @Override
    public User[] findGroupMembersByName( final String _groupId, final String _firstName, final String _lastName )
            throws EntityNotFoundException, RemoteException {
        
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.findGroupMembersByName(_groupId, _firstName, _lastName);
                }
            });
            
            return (User[])returnObj;
        } catch (EntityNotFoundException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Single-argument name search with no limit; the overload further down takes a count as well.
     */
    @Override
    public Group[] findGroupsByName( final String _groupName ) throws RemoteException {
        
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.findGroupsByName(_groupName);
                }
            });
            
            return (Group[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Finds roles by name under the SuiteUser list; the delegate's Role[] result is cast inside
     * the try, so a wrong type surfaces as a RemoteException.
     */
    @Override
    public Role[] findRolesByName( final String _roleName ) throws RemoteException {
        
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.findRolesByName(_roleName);
                }
            });
            
            return (Role[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Adds a DataStage credential for the listed user ids; the role list pairs DataStageAdmin with
     * SuiteAdmin, stricter than the one-argument overload below, which acts without a user list.
     */
    @Override
    public void addDataStageCredential( final String[] _userIds, final DataStageCredential _credential )
            throws RemoteException {
        
        String[] rolesAllowed = {"DataStageAdmin", "SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    _service.addDataStageCredential(_userIds, _credential);
                    return null;
                }
            });
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Overload without user ids, checked only against SuiteUser; the credential object is handed
     * to the delegate unchanged.
     */
    @Override
    public void addDataStageCredential( final DataStageCredential _credential )
            throws RemoteException {
        
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    _service.addDataStageCredential(_credential);
                    return null;
                }
            });
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Three-argument form that also passes the boolean flag through to the delegate; the wrapper
     * itself never reads it, so its effect rests entirely on the delegate.
     */
    @Override
    public void addDataStageCredential( final String[] _userIds, final DataStageCredential _credential, final boolean _forNewUsersOnly )
            throws RemoteException {
        
        String[] rolesAllowed = {"DataStageAdmin", "SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    _service.addDataStageCredential(_userIds, _credential, _forNewUsersOnly);
                    return null;
                }
            });
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    /**
     * Sets a default DataStage credential for the listed server names; it uses the same two-role
     * list as the admin forms of addDataStageCredential.
     */
    @Override
    public void setDefaultDataStageCredential( final String[] _dataStageServers, final DataStageCredential _credential )
            throws RemoteException {
        
        String[] rolesAllowed = {"DataStageAdmin", "SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    _service.setDefaultDataStageCredential(_dataStageServers, _credential);
                    return null;
                }
            });
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Removes the DataStage credential of the listed users for one server name, guarded by the
     * DataStageAdmin and SuiteAdmin list.
     */
    @Override
    public void removeDataStageCredential( final String[] _userIds, final String _dataStageServer )
            throws RemoteException {
        
        String[] rolesAllowed = {"DataStageAdmin", "SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    _service.removeDataStageCredential(_userIds, _dataStageServer);
                    return null;
                }
            });
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * One-argument removal checked only against SuiteUser, mirroring the one-argument
     * addDataStageCredential.
     */
    @Override
    public void removeDataStageCredential( final String _dataStageServer ) throws RemoteException {
        
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    _service.removeDataStageCredential(_dataStageServer);
                    return null;
                }
            });
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Returns the delegate's mapped user name as a String; EntityNotFoundException passes through
     * unchanged, and a null result is returned as null.
     */
    @Override
    public String getDataStageMappedUserName( final String _userId, final String _dataStageServer )
            throws EntityNotFoundException, RemoteException {
        
        String[] rolesAllowed = {"DataStageAdmin", "SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getDataStageMappedUserName(_userId, _dataStageServer);
                }
            });
            
            // The cast to String runs inside the try, so a non-String result reaches the caller as
            // a RemoteException rather than a ClassCastException.
            return (String)returnObj;
        } catch (EntityNotFoundException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Returns every CredentialMapping the delegate holds for one server name, under the
     * DataStageAdmin and SuiteAdmin list.
     */
    @Override
    public CredentialMapping[] getAllDataStageCredentials( final String _dataStageServer ) throws RemoteException {
        
        String[] rolesAllowed = {"DataStageAdmin", "SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getAllDataStageCredentials(_dataStageServer);
                }
            });
            
            return (CredentialMapping[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Default-mapping lookup for one server; unlike getDataStageMappedUserName it declares no
     * EntityNotFoundException, so such a failure arrives wrapped.
     */
    @Override
    public String getDefaultDataStageMappedUserName( final String _dataStageServer ) throws RemoteException {
        
        String[] rolesAllowed = {"DataStageAdmin", "SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getDefaultDataStageMappedUserName(_dataStageServer);
                }
            });
            
            return (String)returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Sets the credential of a named user; the SuiteAdmin list guards it, and
     * EntityNotFoundException is rethrown unchanged.
     */
    @Override
    public void setASBCredential( final String _userId, final ASBCredential _credential ) throws EntityNotFoundException, RemoteException {
        
        String[] rolesAllowed = {"SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    _service.setASBCredential(_userId, _credential);
                    return null;
                }
            });
        } catch (EntityNotFoundException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Overload without a user id, checked only against SuiteUser; it also lets
     * EntityNotFoundException through.
     */
    @Override
    public void setASBCredential( final ASBCredential _credential ) throws EntityNotFoundException, RemoteException {
        
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    _service.setASBCredential(_credential);
                    return null;
                }
            });
        } catch (EntityNotFoundException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Checks a user name and password through the delegate and returns its answer as a primitive
     * boolean; the SuiteAdmin list guards it.
     */
    @Override
    public boolean validateCredential( final String _username, final String _password )
            throws EntityNotFoundException, RemoteException {
        
        String[] rolesAllowed = {"SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    // The delegate's primitive result is autoboxed to a Boolean here because run
                    // must return an Object.
                    return _service.validateCredential(_username, _password);
                }
            });
            
            // Unboxing happens inside the try: a null result throws NullPointerException and a
            // non-Boolean result throws ClassCastException, and both reach the caller as a
            // RemoteException.
            return ((Boolean)returnObj).booleanValue();
        } catch (EntityNotFoundException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Changes a password under the SuiteUser list; both passwords are passed to the delegate as
     * given, and WrongCredentialException and EntityNotFoundException keep their own types.
     */
    @Override
    public void changePassword( final String _oldPassword, final String _newPassword )
            throws RemoteException, WrongCredentialException, EntityNotFoundException {
        
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    _service.changePassword(_oldPassword, _newPassword);
                    return null;
                }
            });
        } catch (RemoteException exp) {
            // RemoteException is caught first here, which Java allows only because neither
            // WrongCredentialException nor EntityNotFoundException is a subclass of it; otherwise
            // the later clauses would not compile.
            throw exp;
        } catch (WrongCredentialException exp) {
            throw exp;
        } catch (EntityNotFoundException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }

    }

    /**
     * Removes the credentials of the listed users in one transaction under the SuiteAdmin list.
     */
    @Override
    public void removeASBCredential( final String[] _userIds ) throws RemoteException {
        
        String[] rolesAllowed = {"SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    _service.removeASBCredential(_userIds);
                    return null;
                }
            });
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Assigns roles within a project; argument order is owner, role ids, principal ids, which
     * differs from the principal-then-role order of assignUserRoles above.
     */
    @Override
    public void assignProjectUsersRoles(final String _owner, final String[] _roleIds, final String[] _principalIds)
            throws RemoteException {
        
        String[] rolesAllowed = {"DataStageAdmin", "SorcererAdmin", "SuiteAdmin", "ISDAdministrator", "FastTrackAdministrator", "GlossaryAdmin"};
        SessionManager.checkAccess(rolesAllowed);
      
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    _service.assignProjectUsersRoles(_owner, _roleIds, _principalIds);
                    return null;
                }
            });
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Reads one principal's roles in a project; note the order here is principal id then owner,
     * the reverse of assignProjectUsersRoles, and EntityNotFoundException passes through
     * unchanged.
     */
    @Override
    public Role[] getProjectUserRoles(final String _principalId, final String _owner)
            throws EntityNotFoundException, RemoteException {
        
        String[] rolesAllowed = {"DataStageAdmin", "SorcererAdmin", "SuiteAdmin", "ISDAdministrator", "FastTrackAdministrator", "GlossaryAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getProjectUserRoles(_principalId, _owner);
                }
            });
            
            return (Role[])returnObj;
        } catch (EntityNotFoundException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Returns one principal's project roles without an owner argument; only RemoteException is
     * declared.
     */
    @Override
    public Role[] getAllProjectUserRoles(final String _principalId)
            throws RemoteException {
        
        String[] rolesAllowed = {"DataStageAdmin", "SorcererAdmin", "SuiteAdmin", "ISDAdministrator", "FastTrackAdministrator", "GlossaryAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getAllProjectUserRoles(_principalId);
                }
            });
            
            return (Role[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
 
    /**
     * Revokes project roles from users using the owner, role ids, principal ids order shared with
     * assignProjectUsersRoles.
     */
    @Override
    public void revokeProjectUsersRoles(final String _owner, final String[] _roleIds,
            final String[] _principalIds) throws RemoteException {
        
        String[] rolesAllowed = {"DataStageAdmin", "SorcererAdmin", "SuiteAdmin", "ISDAdministrator", "FastTrackAdministrator", "GlossaryAdmin"};
        SessionManager.checkAccess(rolesAllowed);
      
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    _service.revokeProjectUsersRoles(_owner, _roleIds, _principalIds);
                    return null;
                }
            });
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Group form of assignProjectUsersRoles with the same owner, role ids, principal ids order and
     * the same six-name list.
     */
    @Override
    public void assignProjectGroupsRoles(final String _owner, final String[] _roleIds, final String[] _principalIds)
            throws RemoteException {
        
        String[] rolesAllowed = {"DataStageAdmin", "SorcererAdmin", "SuiteAdmin", "ISDAdministrator", "FastTrackAdministrator", "GlossaryAdmin"};
        SessionManager.checkAccess(rolesAllowed);
      
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    _service.assignProjectGroupsRoles(_owner, _roleIds, _principalIds);
                    return null;
                }
            });
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    /**
     * Returns a group's roles in one project; principal id comes first and owner second, and
     * EntityNotFoundException is let through.
     */
    @Override
    public Role[] getProjectGroupRoles(final String _principalId, final String _owner)
            throws EntityNotFoundException, RemoteException {
        
        String[] rolesAllowed = {"DataStageAdmin", "SorcererAdmin", "SuiteAdmin", "ISDAdministrator", "FastTrackAdministrator", "GlossaryAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getProjectGroupRoles(_principalId, _owner);
                }
            });
            
            return (Role[])returnObj;
        } catch (EntityNotFoundException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Batch form for several groups in one project; ids come first and owner second, and the
     * result is cast to GroupRoles[].
     */
    @Override
    public GroupRoles[] getProjectGroupsRoles(final String[] _principalIds, final String _owner)
            throws RemoteException {
        
        String[] rolesAllowed = {"DataStageAdmin", "SorcererAdmin", "SuiteAdmin", "ISDAdministrator", "FastTrackAdministrator", "GlossaryAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getProjectGroupsRoles(_principalIds, _owner);
                }
            });
            
            return (GroupRoles[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * User counterpart of getProjectGroupsRoles, returning UserRoles[] cast inside the try.
     */
    @Override
    public UserRoles[] getProjectUsersRoles(final String[] _principalIds, final String _owner)
            throws RemoteException {
        
        String[] rolesAllowed = {"DataStageAdmin", "SorcererAdmin", "SuiteAdmin", "ISDAdministrator", "FastTrackAdministrator", "GlossaryAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getProjectUsersRoles(_principalIds, _owner);
                }
            });
            
            return (UserRoles[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Returns a group principal's roles without an owner argument, under the six-name list.
     */
    @Override
    public Role[] getAllProjectGroupRoles(final String _principalId)
            throws RemoteException {
        
        String[] rolesAllowed = {"DataStageAdmin", "SorcererAdmin", "SuiteAdmin", "ISDAdministrator", "FastTrackAdministrator", "GlossaryAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getAllProjectGroupRoles(_principalId);
                }
            });
            
            return (Role[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Revokes all project roles for the given owner in one delegate call and one transaction; the
     * wrapper makes no check of the owner value before passing it on.
     */
    @Override
    public void revokeAllProjectRoles(final String _owner) throws RemoteException {
        
        String[] rolesAllowed = {"DataStageAdmin", "SorcererAdmin", "SuiteAdmin", "ISDAdministrator", "FastTrackAdministrator", "GlossaryAdmin"};
        SessionManager.checkAccess(rolesAllowed);
      
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    _service.revokeAllProjectRoles(_owner);
                    return null;
                }
            });
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Group counterpart of revokeProjectUsersRoles, with owner first, then role ids, then
     * principal ids.
     */
    @Override
    public void revokeProjectGroupsRoles(final String _owner, final String[]_roleIds, final String[] _principalIds)
            throws RemoteException {
        
        String[] rolesAllowed = {"DataStageAdmin", "SorcererAdmin", "SuiteAdmin", "ISDAdministrator", "FastTrackAdministrator", "GlossaryAdmin"};
        SessionManager.checkAccess(rolesAllowed);
      
        try {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    _service.revokeProjectGroupsRoles(_owner, _roleIds, _principalIds);
                    return null;
                }
            });
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Returns principals holding a role in one project; role id comes before owner here, and no
     * EntityNotFoundException is declared, unlike getPrincipalsByRole.
     */
    @Override
    public Principal[] getProjectPrincipals(final String _roleId, final String _owner) throws RemoteException {
        
        String[] rolesAllowed = {"DataStageAdmin", "SorcererAdmin", "SuiteAdmin", "ISDAdministrator", "FastTrackAdministrator", "GlossaryAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getProjectPrincipals(_roleId, _owner);
                }
            });
            
            return (Principal[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    /**
     * Reads roles of one RoleType under the SuiteUser list; the enum-like argument is passed
     * through unchanged.
     */
    @Override
    public Role[] getRoleByType(final RoleType _roleType) 
            throws RemoteException {

        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getRoleByType(_roleType);
                }
            });
            
            return (Role[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Array form of getRoleByType; the whole array goes to the delegate in one call.
     */
    @Override
    public Role[] getRolesByTypes(final RoleType[] _roleTypes) 
            throws RemoteException {

        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getRolesByTypes(_roleTypes);
                }
            });
            
            return (Role[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Reads roles tied to one Product value under the SuiteUser list.
     */
    @Override
    public Role[] getRoleByProduct(final Product _product) 
            throws RemoteException {

        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getRoleByProduct(_product);
                }
            });
            
            return (Role[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Combined filter on type and product; both values go to the delegate unchanged.
     */
    @Override
    public Role[] getRoleByTypeAndProduct(final RoleType _type, final Product _product) 
            throws RemoteException {

        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getRoleByTypeAndProduct(_type, _product);
                }
            });
            
            return (Role[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    /**
     * Lists users holding a role; unlike the other role lookups it requires SuiteAdmin rather than
     * SuiteUser.
     */
    @Override
    public User[] getUsersByRole( final String _roleId ) throws EntityNotFoundException, RemoteException {
        
        String[] rolesAllowed = {"SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getUsersByRole(_roleId);
                }
            });
            
            return (User[])returnObj;
        } catch (EntityNotFoundException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

    /**
     * Overload that also passes the boolean flag for inherited users; the wrapper does not read
     * it, and the role check is SuiteAdmin as in the one-argument form.
     */
    @Override
    public User[] getUsersByRole( final String _roleId, final boolean _includeInheritedUsers ) 
            throws EntityNotFoundException, RemoteException {
        
        String[] rolesAllowed = {"SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getUsersByRole(_roleId, _includeInheritedUsers);
                }
            });
            
            return (User[])returnObj;
        } catch (EntityNotFoundException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    /**
     * Group counterpart of getUsersByRole under the same SuiteAdmin list, with
     * EntityNotFoundException passed through unchanged.
     */
    @Override
    public Group[] getGroupsByRole( final String _roleId ) throws EntityNotFoundException, RemoteException {
        
        String[] rolesAllowed = {"SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
            
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getGroupsByRole(_roleId);
                }
            });
            
            return (Group[])returnObj;
        } catch (EntityNotFoundException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
   
    /**
     * Lists the users for one owner under the six-name list; the Object result is cast to User[]
     * inside the try.
     */
    @Override
    public User[] getProjectUsers( final String _owner ) 
            throws RemoteException {

        String[] rolesAllowed = {"DataStageAdmin", "SorcererAdmin", "SuiteAdmin", "ISDAdministrator", "FastTrackAdministrator", "GlossaryAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getProjectUsers(_owner);
                }
            });
            
            return (User[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    /**
     * Group counterpart of getProjectUsers, guarded by the same six-name list.
     */
    @Override
    public Group[] getProjectGroups( final String _owner ) 
            throws RemoteException {

        String[] rolesAllowed = {"DataStageAdmin", "SorcererAdmin", "SuiteAdmin", "ISDAdministrator", "FastTrackAdministrator", "GlossaryAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.getProjectGroups(_owner);
                }
            });
            
            return (Group[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    /**
     * Find groups whose name matches a pattern.
     * Wildcard characters * and ? are supported.
     * 
     * @param _groupName pattern of the group name to search for.
     * @param _count
     *          maximum items to return. -1 means no limit.
     * 
     * @return group objects whose name matches the pattern.
     * 
     * @throws RemoteException
     */
    @Override
    public Group[] findGroupsByName(final String _groupName, final int _count) throws RemoteException {
        // The count argument is passed straight to the delegate; the wrapper neither checks nor
        // trims the returned array, so enforcing the limit rests entirely with the delegate.
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.findGroupsByName(_groupName, _count);
                }
            });
            
            return (Group[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    /**
     * Find users belong to specified roles and matches attributes of user template
     * 
     * @param _userTemplate
     *          user object which has got a set of attributes to match.
     *          Wildcard characters * and ? are supported.
     *          
     * @param _roleIds
     *          ids of roles to search for. Can be null.
     *          
     * @param _count
     *          maximum items to return. -1 means no limit.
     * 
     * @return a list of users matches the template.
     * 
     * @throws RemoteException
     */
    @Override
    public User[] findUsers(final User _userTemplate, final String[] _roleIds, final int _count) throws RemoteException {
        // Same checks as the two-argument findUsers, with the count forwarded unchanged; any limit
        // on the array length is applied by the delegate.
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.findUsers(_userTemplate, _roleIds, _count);
                }
            });
            
            return (User[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    /**
     * Find users whose name matches a pattern. first name and last name can
     * be specified together or seperately.
     * Wildcard characters * and ? are supported in first name and last name.
     * 
     * @param _firstName first name pattern
     * @param _lastName last name pattern
     * @param _count
     *          maximum items to return. -1 means no limit.
     * 
     * @return user objects whose name matches the pattern.
     * 
     * @throws RemoteException
     */
    @Override
    public User[] findUsersByName(final String _firstName, final String _lastName, final int _count) throws RemoteException {
        
        // Limited form of findUsersByName under the same SuiteUser list; names and count go to the
        // delegate as given.
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.findUsersByName(_firstName, _lastName, _count);
                }
            });
            
            return (User[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    /**
     * Find groups belong to specified roles and matches attributes of group template
     * 
     * @param _groupTemplate
     *          group object which has got a set of attributes to match.
     *          Wildcard characters * and ? are supported.
     *          
     * @param _roleIds
     *          ids of roles to search for. Can be null.
     *          
     * @param _count
     *          maximum items to return. -1 means no limit.
     * 
     * @return a list of groups matches the template.
     * 
     * @throws RemoteException
     */
    @Override
    public Group[] findGroups(final Group _groupTemplate, final String[] _roleIds, final int _count) throws RemoteException {
        // Limited form of findGroups; the count reaches the delegate unchanged and the result is
        // cast to Group[] inside the try.
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.findGroups(_groupTemplate, _roleIds, _count);
                }
            });
            
            return (Group[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    /**
     * Search users belongs to a group by name (all direct and indirect users)
     * Wildcard characters * and ? are supported on user name search.
     * 
     * @param _groupId
     * @param _firstName
     * @param _lastName
     * @param _count
     *          maximum items to return. -1 means no limit.
     * 
     * @return members of the group whose name matches.
     * @throws EntityNotFoundException
     * @throws RemoteException
     */
    @Override
    public User[] findGroupMembersByName(final String _groupId, final String _firstName, final String _lastName, final int _count)
                                                                            throws EntityNotFoundException, RemoteException {
        // Limited form of findGroupMembersByName; EntityNotFoundException passes through
        // unchanged, as in the three-argument form.
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.findGroupMembersByName(_groupId, _firstName, _lastName, _count);
                }
            });
            
            return (User[])returnObj;
        } catch (EntityNotFoundException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
	/**
	 * Passes a single argument string to the delegate under the SuiteAdmin list and returns its
	 * BulkActionResult array; the wrapper does not parse or check the string.
	 */
	@Override
	public BulkActionResult[] bulkCopy(final String _commandArgs)
			throws RemoteException {
        
        String[] rolesAllowed = {"SuiteAdmin"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.bulkCopy(_commandArgs);
                }
            });
            
            return (BulkActionResult[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
	}
	
	/**
	 * Validates a user id
	 * 
	 * @param _userId
	 * @return id of a valid user. Otherwise throw exception.
	 * 
	 * @throws EntityNotFoundException
	 * @throws RemoteException
	 */
    @Override
    public String validateUserId(final String _userId) throws EntityNotFoundException, RemoteException {
        
        // Returns the id the delegate reports for the given user id; the returned String may
        // differ from the argument, so callers should use the result.
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.validateUserId(_userId);
                }
            });
            
            return (String)returnObj;
        } catch (EntityNotFoundException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

	/**
	 * Validates a group id
	 * 
	 * @param _groupId
	 * @return id of a valid group. Otherwise throw exception.
	 * 
	 * @throws EntityNotFoundException
	 * @throws RemoteException
	 */
    @Override
    public String validateGroupId(final String _groupId) throws EntityNotFoundException, RemoteException {
        
        // Group counterpart of validateUserId under the same SuiteUser list, returning the
        // delegate's String and letting EntityNotFoundException through.
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.validateGroupId(_groupId);
                }
            });
            
            return (String)returnObj;
        } catch (EntityNotFoundException exp) {
            throw exp;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    /**
     * Looks up DataStage project names by host name and name, both passed to the delegate
     * unchanged.
     */
    @Override
    public String[] findDataStageProjectNames( final String _hostname, final String _name )
            throws RemoteException {
        
        String[] rolesAllowed = {"SuiteUser"};
        SessionManager.checkAccess(rolesAllowed);
        
        Object returnObj = null;
        
        try {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
                public Object run() throws Exception {
                    return _service.findDataStageProjectNames(_hostname, _name);
                }
            });
            
            // A result whose runtime type is not String[] reaches the caller as a RemoteException
            // via the Throwable clause, and a null result is returned as null.
            return (String[])returnObj;
        } catch (RemoteException exp) {
            throw exp;
        } catch (Throwable exp) {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }

}
