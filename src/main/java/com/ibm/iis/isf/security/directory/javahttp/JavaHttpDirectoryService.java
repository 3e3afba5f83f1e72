/*
 * Implements each directory operation as a remote call. Every method wraps its arguments with
 * getWrapper and packs them into an Object array in parameter order. It passes that array to the
 * inherited callOperation together with a path naming the interface, the method and its parameter
 * types, and casts any result to the declared return type inside the same try block. Declared
 * checked exceptions and RemoteException pass through unchanged. Any other Throwable, a failed
 * cast included, is rethrown as a RemoteException that keeps the original as its cause.
 */
package com.ibm.iis.isf.security.directory.javahttp;

import com.ibm.iis.isf.security.directory.BulkActionResult;
import com.ibm.iis.isf.security.directory.CredentialMapping;
import com.ibm.iis.isf.security.directory.Group;
import com.ibm.iis.isf.security.directory.GroupRoles;
import com.ibm.iis.isf.security.directory.Principal;
import com.ibm.iis.isf.security.directory.Role;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.security.directory.UserInfo;
import com.ibm.iis.isf.security.directory.UserRoles;

/**
 * callOperation and getWrapper are used throughout but declared nowhere in this class, so they
 * come from the supertype. The class declares no field other than the constant context root. Each
 * method body follows one template: build the path, wrap the arguments, call, cast, then sort the
 * exceptions.
 */
public class JavaHttpDirectoryService extends com.ibm.iis.isf.binding.javahttp.runtime.JavaHttpServiceCreator implements com.ibm.iis.isf.security.directory.DirectoryService
{
  /**
   * Being static and final, the value is the same for every instance and cannot be reassigned at
   * run time. getContextRoot simply returns it.
   */
  static final public String CONTEXT_ROOT="/ibm/iis/isf/javahttp";
  
  /**
   * Returns the shared constant rather than a per-instance value, so every instance reports the
   * same root.
   */
  public String getContextRoot() {
      return CONTEXT_ROOT;
  }

  /**
   * The operation path ends in "addUser.User", which is the method name, a dot, then the simple
   * name of each parameter type in order. The last argument, false, is the value every method here
   * that returns something passes. Every void method passes true instead.
   */
  public com.ibm.iis.isf.security.directory.User addUser(final com.ibm.iis.isf.security.directory.User _user)
    throws com.ibm.iis.isf.security.directory.DuplicateEntityException, com.ibm.iis.isf.security.InvalidEntityIdException, java.rmi.RemoteException
  {
    Object ret = null;
    // The first three catch clauses rethrow DuplicateEntityException, InvalidEntityIdException and
    // RemoteException as they are. Only what is left falls through to the Throwable clause and
    // gets wrapped. Deleting one of the earlier clauses would change the exception type callers
    // see, because the last clause catches everything.
    try {
      // The array has one element, matching the single parameter type named after the method in
      // the path. Adding a parameter means extending both the path suffix and this array in the
      // same order.
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/addUser.User", new Object[] { getWrapper(_user) }, false);
      // The cast sits inside the try. A result of another type therefore throws
      // ClassCastException, which reaches the Throwable clause and leaves as a RemoteException. A
      // null result passes the cast and is returned as null.
      return (User) ret;
    } catch (com.ibm.iis.isf.security.directory.DuplicateEntityException e) { throw e;
    } catch (com.ibm.iis.isf.security.InvalidEntityIdException e) { throw e;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Same shape as addUser, but the path is "updateUser.User". The clauses kept unwrapped are
   * EntityNotFoundException and InvalidEntityIdException instead of DuplicateEntityException.
   */
  public com.ibm.iis.isf.security.directory.User updateUser(final com.ibm.iis.isf.security.directory.User _user)
    throws com.ibm.iis.isf.security.EntityNotFoundException, com.ibm.iis.isf.security.InvalidEntityIdException, java.rmi.RemoteException
  {
    Object ret = null;
    try {
      // A DuplicateEntityException raised here is not among the rethrown types, so it would reach
      // the caller wrapped in a RemoteException.
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/updateUser.User", new Object[] { getWrapper(_user) }, false);
      return (User) ret;
    } catch (com.ibm.iis.isf.security.EntityNotFoundException e) { throw e;
    } catch (com.ibm.iis.isf.security.InvalidEntityIdException e) { throw e;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Void operation: it passes true as the final flag and ignores whatever callOperation returns.
   * Only RemoteException is preserved; anything else is wrapped with its message and cause.
   */
  public void deleteUsers(final java.lang.String[] _userIds)
    throws java.rmi.RemoteException
  {
    try {
      // In the path, "%5B%5D" is the percent-encoded form of "[]", so a String[] parameter appears
      // as "String%5B%5D". The whole array goes through one getWrapper call as a single element.
      callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/deleteUsers.String%5B%5D", new Object[] { getWrapper(_userIds) }, true);
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Mirrors addUser for groups. The path is "addGroup.Group", the result is cast to Group, and
   * DuplicateEntityException and InvalidEntityIdException are kept unwrapped.
   */
  public com.ibm.iis.isf.security.directory.Group addGroup(final com.ibm.iis.isf.security.directory.Group _group)
    throws com.ibm.iis.isf.security.directory.DuplicateEntityException, com.ibm.iis.isf.security.InvalidEntityIdException, java.rmi.RemoteException
  {
    Object ret = null;
    try {
      // Passes false like every method here that returns a value. The cast below turns any result
      // of another type into a RemoteException.
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/addGroup.Group", new Object[] { getWrapper(_group) }, false);
      return (Group) ret;
    } catch (com.ibm.iis.isf.security.directory.DuplicateEntityException e) { throw e;
    } catch (com.ibm.iis.isf.security.InvalidEntityIdException e) { throw e;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Mirrors updateUser for groups. EntityNotFoundException and InvalidEntityIdException reach the
   * caller as they are; other failures are wrapped.
   */
  public com.ibm.iis.isf.security.directory.Group updateGroup(final com.ibm.iis.isf.security.directory.Group _group)
    throws com.ibm.iis.isf.security.EntityNotFoundException, com.ibm.iis.isf.security.InvalidEntityIdException, java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/updateGroup.Group", new Object[] { getWrapper(_group) }, false);
      return (Group) ret;
    } catch (com.ibm.iis.isf.security.EntityNotFoundException e) { throw e;
    } catch (com.ibm.iis.isf.security.InvalidEntityIdException e) { throw e;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Void bulk removal keyed by group ids. The path suffix "String%5B%5D" tells the receiving side
   * to expect one String array.
   */
  public void deleteGroups(final java.lang.String[] _groupIds)
    throws java.rmi.RemoteException
  {
    try {
      callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/deleteGroups.String%5B%5D", new Object[] { getWrapper(_groupIds) }, true);
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Role counterpart of addUser and addGroup. Its path ends in "addRole.Role" and its result is
   * cast to Role.
   */
  public com.ibm.iis.isf.security.directory.Role addRole(final com.ibm.iis.isf.security.directory.Role _role)
    throws com.ibm.iis.isf.security.directory.DuplicateEntityException, com.ibm.iis.isf.security.InvalidEntityIdException, java.rmi.RemoteException
  {
    Object ret = null;
    try {
      // If callOperation yields an object that is not a Role, the cast fails inside the try and
      // the caller receives a RemoteException.
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/addRole.Role", new Object[] { getWrapper(_role) }, false);
      return (Role) ret;
    } catch (com.ibm.iis.isf.security.directory.DuplicateEntityException e) { throw e;
    } catch (com.ibm.iis.isf.security.InvalidEntityIdException e) { throw e;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Role counterpart of updateUser. EntityNotFoundException and InvalidEntityIdException are
   * preserved; anything else is wrapped.
   */
  public com.ibm.iis.isf.security.directory.Role updateRole(final com.ibm.iis.isf.security.directory.Role _role)
    throws com.ibm.iis.isf.security.EntityNotFoundException, com.ibm.iis.isf.security.InvalidEntityIdException, java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/updateRole.Role", new Object[] { getWrapper(_role) }, false);
      return (Role) ret;
    } catch (com.ibm.iis.isf.security.EntityNotFoundException e) { throw e;
    } catch (com.ibm.iis.isf.security.InvalidEntityIdException e) { throw e;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Void removal of roles by id. It passes true and discards any result.
   */
  public void deleteRoles(final java.lang.String[] _roleIds)
    throws java.rmi.RemoteException
  {
    try {
      callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/deleteRoles.String%5B%5D", new Object[] { getWrapper(_roleIds) }, true);
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Two String arrays are sent in the order user ids, then group ids. The path suffix
   * "String%5B%5D.String%5B%5D" records the same order, so swapping the array elements would hand
   * each list to the other parameter on the receiving side.
   */
  public void addUsersToGroups(final java.lang.String[] _userIds, final java.lang.String[] _groupIds)
    throws java.rmi.RemoteException
  {
    try {
      callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/addUsersToGroups.String%5B%5D.String%5B%5D", new Object[] { getWrapper(_userIds), getWrapper(_groupIds) }, true);
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Same parameter layout as addUsersToGroups. Only the method name in the path differs, so the
   * two operations are told apart by that name alone.
   */
  public void deleteUsersFromGroups(final java.lang.String[] _userIds, final java.lang.String[] _groupIds)
    throws java.rmi.RemoteException
  {
    try {
      callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/deleteUsersFromGroups.String%5B%5D.String%5B%5D", new Object[] { getWrapper(_userIds), getWrapper(_groupIds) }, true);
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Returns the array exactly as the call yields it, cast to User[]. A null result is returned as
   * null, and a value of another type fails the cast and is reported as a RemoteException.
   */
  public com.ibm.iis.isf.security.directory.User[] getUsersById(final java.lang.String[] _userIds)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      // One array argument, so the Object array holds a single wrapped element, not one element
      // per id.
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getUsersById.String%5B%5D", new Object[] { getWrapper(_userIds) }, false);
      return (User[]) (User[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Group counterpart of getUsersById. The result is cast to Group[] inside the try, so a type
   * mismatch surfaces as RemoteException.
   */
  public com.ibm.iis.isf.security.directory.Group[] getGroupsById(final java.lang.String[] _groupIds)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getGroupsById.String%5B%5D", new Object[] { getWrapper(_groupIds) }, false);
      return (Group[]) (Group[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Role counterpart of getUsersById. The ids travel as one wrapped String array and the result is
   * cast to Role[].
   */
  public com.ibm.iis.isf.security.directory.Role[] getRolesById(final java.lang.String[] _roleIds)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getRolesById.String%5B%5D", new Object[] { getWrapper(_roleIds) }, false);
      return (Role[]) (Role[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * First name and last name are wrapped separately and sent in that order. The suffix
   * "String.String" says two strings but not which is which, so the array order alone carries the
   * meaning.
   */
  public com.ibm.iis.isf.security.directory.User[] findUsersByName(final java.lang.String _firstName, final java.lang.String _lastName)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/findUsersByName.String.String", new Object[] { getWrapper(_firstName), getWrapper(_lastName) }, false);
      return (User[]) (User[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Sends a User used as a template plus an array of role ids. The three-argument overload further
   * down appends ".int" to this same path. That suffix is what keeps the two overloads on distinct
   * paths.
   */
  public com.ibm.iis.isf.security.directory.User[] findUsers(final com.ibm.iis.isf.security.directory.User _userTemplate, final java.lang.String[] _roleIds)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      // Element order is template first, then role ids, matching "User.String%5B%5D" in the path.
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/findUsers.User.String%5B%5D", new Object[] { getWrapper(_userTemplate), getWrapper(_roleIds) }, false);
      return (User[]) (User[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Group form of findUsers: a Group template and role ids, with the result cast to Group[]. Its
   * overload with a count differs only by the trailing ".int".
   */
  public com.ibm.iis.isf.security.directory.Group[] findGroups(final com.ibm.iis.isf.security.directory.Group _groupTemplate, final java.lang.String[] _roleIds)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/findGroups.Group.String%5B%5D", new Object[] { getWrapper(_groupTemplate), getWrapper(_roleIds) }, false);
      return (Group[]) (Group[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * The principal ids come before the role ids in both the array and the path suffix. Void, so it
   * passes true.
   */
  public void assignGroupRoles(final java.lang.String[] _principalIds, final java.lang.String[] _roleIds)
    throws java.rmi.RemoteException
  {
    try {
      callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/assignGroupRoles.String%5B%5D.String%5B%5D", new Object[] { getWrapper(_principalIds), getWrapper(_roleIds) }, true);
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Identical signature and argument layout to assignGroupRoles. The only thing separating the two
   * calls is the method name inside the path string.
   */
  public void assignUserRoles(final java.lang.String[] _principalIds, final java.lang.String[] _roleIds)
    throws java.rmi.RemoteException
  {
    try {
      callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/assignUserRoles.String%5B%5D.String%5B%5D", new Object[] { getWrapper(_principalIds), getWrapper(_roleIds) }, true);
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Revokes rather than assigns, with the same principal-then-role argument order as
   * assignGroupRoles.
   */
  public void revokeGroupRoles(final java.lang.String[] _principalIds, final java.lang.String[] _roleIds)
    throws java.rmi.RemoteException
  {
    try {
      callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/revokeGroupRoles.String%5B%5D.String%5B%5D", new Object[] { getWrapper(_principalIds), getWrapper(_roleIds) }, true);
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * User form of revokeGroupRoles. The path differs only in its method name.
   */
  public void revokeUserRoles(final java.lang.String[] _principalIds, final java.lang.String[] _roleIds)
    throws java.rmi.RemoteException
  {
    try {
      callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/revokeUserRoles.String%5B%5D.String%5B%5D", new Object[] { getWrapper(_principalIds), getWrapper(_roleIds) }, true);
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Single principal id in, Role[] out. EntityNotFoundException is rethrown unchanged; everything
   * else other than RemoteException is wrapped.
   */
  public com.ibm.iis.isf.security.directory.Role[] getUserRoles(final java.lang.String _principalId)
    throws com.ibm.iis.isf.security.EntityNotFoundException, java.rmi.RemoteException
  {
    Object ret = null;
    try {
      // The plural getUsersRoles below takes an array and returns UserRoles[]. This one takes one
      // String and returns plain roles, so the two paths differ in both name and suffix.
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getUserRoles.String", new Object[] { getWrapper(_principalId) }, false);
      return (Role[]) (Role[]) ret;
    } catch (com.ibm.iis.isf.security.EntityNotFoundException e) { throw e;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Result is cast to UserInfo. A null result passes the cast, and a value of another type becomes
   * a RemoteException.
   */
  public com.ibm.iis.isf.security.directory.UserInfo getUserAuthInfo(final java.lang.String _principalId)
    throws com.ibm.iis.isf.security.EntityNotFoundException, java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getUserAuthInfo.String", new Object[] { getWrapper(_principalId) }, false);
      return (UserInfo) ret;
    } catch (com.ibm.iis.isf.security.EntityNotFoundException e) { throw e;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Array of principal ids in, UserRoles[] out. Unlike getUserRoles it declares no
   * EntityNotFoundException, so such an exception would arrive wrapped.
   */
  public com.ibm.iis.isf.security.directory.UserRoles[] getUsersRoles(final java.lang.String[] _principalIds)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getUsersRoles.String%5B%5D", new Object[] { getWrapper(_principalIds) }, false);
      return (UserRoles[]) (UserRoles[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Group form of getUserRoles, keeping EntityNotFoundException unwrapped.
   */
  public com.ibm.iis.isf.security.directory.Role[] getGroupRoles(final java.lang.String _principalId)
    throws com.ibm.iis.isf.security.EntityNotFoundException, java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getGroupRoles.String", new Object[] { getWrapper(_principalId) }, false);
      return (Role[]) (Role[]) ret;
    } catch (com.ibm.iis.isf.security.EntityNotFoundException e) { throw e;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Group form of getUsersRoles, with the result cast to GroupRoles[].
   */
  public com.ibm.iis.isf.security.directory.GroupRoles[] getGroupsRoles(final java.lang.String[] _principalIds)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getGroupsRoles.String%5B%5D", new Object[] { getWrapper(_principalIds) }, false);
      return (GroupRoles[]) (GroupRoles[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * One role id in, Principal[] out. EntityNotFoundException passes through; other failures are
   * wrapped.
   */
  public com.ibm.iis.isf.security.directory.Principal[] getPrincipalsByRole(final java.lang.String _roleId)
    throws com.ibm.iis.isf.security.EntityNotFoundException, java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getPrincipalsByRole.String", new Object[] { getWrapper(_roleId) }, false);
      return (Principal[]) (Principal[]) ret;
    } catch (com.ibm.iis.isf.security.EntityNotFoundException e) { throw e;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Looks up the groups of one user by id, preserving EntityNotFoundException.
   */
  public com.ibm.iis.isf.security.directory.Group[] getUserGroups(final java.lang.String _userId)
    throws com.ibm.iis.isf.security.EntityNotFoundException, java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getUserGroups.String", new Object[] { getWrapper(_userId) }, false);
      return (Group[]) (Group[]) ret;
    } catch (com.ibm.iis.isf.security.EntityNotFoundException e) { throw e;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Three strings are sent in the order group id, first name, last name. The path suffix
   * "String.String.String" does not say which is which, so that order must stay fixed.
   */
  public com.ibm.iis.isf.security.directory.User[] findGroupMembersByName(final java.lang.String _groupId, final java.lang.String _firstName, final java.lang.String _lastName)
    throws com.ibm.iis.isf.security.EntityNotFoundException, java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/findGroupMembersByName.String.String.String", new Object[] { getWrapper(_groupId), getWrapper(_firstName), getWrapper(_lastName) }, false);
      return (User[]) (User[]) ret;
    } catch (com.ibm.iis.isf.security.EntityNotFoundException e) { throw e;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Single-argument overload. The version with a count at the end of the class uses the path
   * suffix "String.int" instead of "String".
   */
  public com.ibm.iis.isf.security.directory.Group[] findGroupsByName(final java.lang.String _groupName)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/findGroupsByName.String", new Object[] { getWrapper(_groupName) }, false);
      return (Group[]) (Group[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Role counterpart of findGroupsByName with no count argument. The result is cast to Role[].
   */
  public com.ibm.iis.isf.security.directory.Role[] findRolesByName(final java.lang.String _roleName)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/findRolesByName.String", new Object[] { getWrapper(_roleName) }, false);
      return (Role[]) (Role[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * First of three addDataStageCredential overloads. Their paths differ only in the parameter
   * suffix: "String%5B%5D.DataStageCredential" here, "DataStageCredential" for the one-argument
   * form, and the same suffix with ".boolean" appended for the three-argument form.
   */
  public void addDataStageCredential(final java.lang.String[] _userIds, final com.ibm.iis.isf.security.directory.DataStageCredential _credential)
    throws java.rmi.RemoteException
  {
    try {
      callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/addDataStageCredential.String%5B%5D.DataStageCredential", new Object[] { getWrapper(_userIds), getWrapper(_credential) }, true);
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * One-argument overload. Its path carries only "DataStageCredential" after the method name.
   */
  public void addDataStageCredential(final com.ibm.iis.isf.security.directory.DataStageCredential _credential)
    throws java.rmi.RemoteException
  {
    try {
      callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/addDataStageCredential.DataStageCredential", new Object[] { getWrapper(_credential) }, true);
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * The boolean is passed through getWrapper like every other argument. It rides third in the
   * array, matching the ".boolean" ending of the path.
   */
  public void addDataStageCredential(final java.lang.String[] _userIds, final com.ibm.iis.isf.security.directory.DataStageCredential _credential, final boolean _forNewUsersOnly)
    throws java.rmi.RemoteException
  {
    try {
      callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/addDataStageCredential.String%5B%5D.DataStageCredential.boolean", new Object[] { getWrapper(_userIds), getWrapper(_credential), getWrapper(_forNewUsersOnly) }, true);
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Sends an array of server names followed by one credential. Void, so it passes true.
   */
  public void setDefaultDataStageCredential(final java.lang.String[] _dataStageServers, final com.ibm.iis.isf.security.directory.DataStageCredential _credential)
    throws java.rmi.RemoteException
  {
    try {
      callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/setDefaultDataStageCredential.String%5B%5D.DataStageCredential", new Object[] { getWrapper(_dataStageServers), getWrapper(_credential) }, true);
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * User ids come first and the single server name second, as the "String%5B%5D.String" suffix
   * records.
   */
  public void removeDataStageCredential(final java.lang.String[] _userIds, final java.lang.String _dataStageServer)
    throws java.rmi.RemoteException
  {
    try {
      callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/removeDataStageCredential.String%5B%5D.String", new Object[] { getWrapper(_userIds), getWrapper(_dataStageServer) }, true);
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * One-argument overload of removeDataStageCredential. Its path ends in ".String" alone, which
   * keeps it apart from the two-argument form.
   */
  public void removeDataStageCredential(final java.lang.String _dataStageServer)
    throws java.rmi.RemoteException
  {
    try {
      callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/removeDataStageCredential.String", new Object[] { getWrapper(_dataStageServer) }, true);
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Two strings, user id then server name, go in; the result is cast to String.
   * EntityNotFoundException is preserved.
   */
  public java.lang.String getDataStageMappedUserName(final java.lang.String _userId, final java.lang.String _dataStageServer)
    throws com.ibm.iis.isf.security.EntityNotFoundException, java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getDataStageMappedUserName.String.String", new Object[] { getWrapper(_userId), getWrapper(_dataStageServer) }, false);
      return (String) ret;
    } catch (com.ibm.iis.isf.security.EntityNotFoundException e) { throw e;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * One server name in, CredentialMapping[] out. A mismatched result type fails the cast and is
   * reported as RemoteException.
   */
  public com.ibm.iis.isf.security.directory.CredentialMapping[] getAllDataStageCredentials(final java.lang.String _dataStageServer)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getAllDataStageCredentials.String", new Object[] { getWrapper(_dataStageServer) }, false);
      return (CredentialMapping[]) (CredentialMapping[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Server-only form of getDataStageMappedUserName. It returns a String and declares no
   * EntityNotFoundException.
   */
  public java.lang.String getDefaultDataStageMappedUserName(final java.lang.String _dataStageServer)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getDefaultDataStageMappedUserName.String", new Object[] { getWrapper(_dataStageServer) }, false);
      return (String) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Two-argument overload with path suffix "String.ASBCredential". EntityNotFoundException reaches
   * the caller unwrapped.
   */
  public void setASBCredential(final java.lang.String _userId, final com.ibm.iis.isf.security.directory.ASBCredential _credential)
    throws com.ibm.iis.isf.security.EntityNotFoundException, java.rmi.RemoteException
  {
    try {
      callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/setASBCredential.String.ASBCredential", new Object[] { getWrapper(_userId), getWrapper(_credential) }, true);
    } catch (com.ibm.iis.isf.security.EntityNotFoundException e) { throw e;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * One-argument overload. Its path suffix is just "ASBCredential", and like the two-argument form
   * it keeps EntityNotFoundException.
   */
  public void setASBCredential(final com.ibm.iis.isf.security.directory.ASBCredential _credential)
    throws com.ibm.iis.isf.security.EntityNotFoundException, java.rmi.RemoteException
  {
    try {
      callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/setASBCredential.ASBCredential", new Object[] { getWrapper(_credential) }, true);
    } catch (com.ibm.iis.isf.security.EntityNotFoundException e) { throw e;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * The result is cast to Boolean and then unboxed to boolean on return, both inside the try. A
   * null result throws NullPointerException during unboxing, and a non-Boolean throws
   * ClassCastException. Either way the caller receives a RemoteException.
   */
  public boolean validateCredential(final java.lang.String _username, final java.lang.String _password)
    throws com.ibm.iis.isf.security.EntityNotFoundException, java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/validateCredential.String.String", new Object[] { getWrapper(_username), getWrapper(_password) }, false);
      return (Boolean) ret;
    } catch (com.ibm.iis.isf.security.EntityNotFoundException e) { throw e;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * RemoteException is caught before WrongCredentialException and EntityNotFoundException. Java
   * rejects a catch placed after one for its own superclass, so neither of those two can be a
   * subclass of RemoteException here.
   */
  public void changePassword(final java.lang.String _oldPassword, final java.lang.String _newPassword)
    throws java.rmi.RemoteException, com.ibm.iis.isf.security.directory.WrongCredentialException, com.ibm.iis.isf.security.EntityNotFoundException
  {
    try {
      // Old password first, new password second, as both the array and the "String.String" suffix
      // record. Void, so it passes true.
      callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/changePassword.String.String", new Object[] { getWrapper(_oldPassword), getWrapper(_newPassword) }, true);
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (com.ibm.iis.isf.security.directory.WrongCredentialException e) { throw e;
    } catch (com.ibm.iis.isf.security.EntityNotFoundException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Void removal by an array of user ids. Failures other than RemoteException are wrapped.
   */
  public void removeASBCredential(final java.lang.String[] _userIds)
    throws java.rmi.RemoteException
  {
    try {
      callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/removeASBCredential.String%5B%5D", new Object[] { getWrapper(_userIds) }, true);
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Argument order is owner, role ids, principal ids, matching the suffix
   * "String.String%5B%5D.String%5B%5D". Note that roles come before principals here, the reverse
   * of assignUserRoles.
   */
  public void assignProjectUsersRoles(final java.lang.String _owner, final java.lang.String[] _roleIds, final java.lang.String[] _principalIds)
    throws java.rmi.RemoteException
  {
    try {
      callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/assignProjectUsersRoles.String.String%5B%5D.String%5B%5D", new Object[] { getWrapper(_owner), getWrapper(_roleIds), getWrapper(_principalIds) }, true);
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Principal id first, owner second. That is the reverse of assignProjectUsersRoles, which puts
   * the owner first, so copying the array order between them would mismatch the path.
   */
  public com.ibm.iis.isf.security.directory.Role[] getProjectUserRoles(final java.lang.String _principalId, final java.lang.String _owner)
    throws com.ibm.iis.isf.security.EntityNotFoundException, java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getProjectUserRoles.String.String", new Object[] { getWrapper(_principalId), getWrapper(_owner) }, false);
      return (Role[]) (Role[]) ret;
    } catch (com.ibm.iis.isf.security.EntityNotFoundException e) { throw e;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Single principal id in, Role[] out, with no owner argument. No EntityNotFoundException is
   * declared, so one would arrive wrapped.
   */
  public com.ibm.iis.isf.security.directory.Role[] getAllProjectUserRoles(final java.lang.String _principalId)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getAllProjectUserRoles.String", new Object[] { getWrapper(_principalId) }, false);
      return (Role[]) (Role[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Same owner, role ids, principal ids layout as assignProjectUsersRoles; only the method name in
   * the path differs.
   */
  public void revokeProjectUsersRoles(final java.lang.String _owner, final java.lang.String[] _roleIds, final java.lang.String[] _principalIds)
    throws java.rmi.RemoteException
  {
    try {
      callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/revokeProjectUsersRoles.String.String%5B%5D.String%5B%5D", new Object[] { getWrapper(_owner), getWrapper(_roleIds), getWrapper(_principalIds) }, true);
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Group counterpart of assignProjectUsersRoles, with the identical three-argument layout and
   * suffix.
   */
  public void assignProjectGroupsRoles(final java.lang.String _owner, final java.lang.String[] _roleIds, final java.lang.String[] _principalIds)
    throws java.rmi.RemoteException
  {
    try {
      callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/assignProjectGroupsRoles.String.String%5B%5D.String%5B%5D", new Object[] { getWrapper(_owner), getWrapper(_roleIds), getWrapper(_principalIds) }, true);
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Principal id then owner, the same order as getProjectUserRoles, with EntityNotFoundException
   * kept unwrapped.
   */
  public com.ibm.iis.isf.security.directory.Role[] getProjectGroupRoles(final java.lang.String _principalId, final java.lang.String _owner)
    throws com.ibm.iis.isf.security.EntityNotFoundException, java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getProjectGroupRoles.String.String", new Object[] { getWrapper(_principalId), getWrapper(_owner) }, false);
      return (Role[]) (Role[]) ret;
    } catch (com.ibm.iis.isf.security.EntityNotFoundException e) { throw e;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * The principal id array comes before the owner, as the "String%5B%5D.String" suffix records.
   * The result is cast to GroupRoles[].
   */
  public com.ibm.iis.isf.security.directory.GroupRoles[] getProjectGroupsRoles(final java.lang.String[] _principalIds, final java.lang.String _owner)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getProjectGroupsRoles.String%5B%5D.String", new Object[] { getWrapper(_principalIds), getWrapper(_owner) }, false);
      return (GroupRoles[]) (GroupRoles[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * User counterpart of getProjectGroupsRoles, with the result cast to UserRoles[].
   */
  public com.ibm.iis.isf.security.directory.UserRoles[] getProjectUsersRoles(final java.lang.String[] _principalIds, final java.lang.String _owner)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getProjectUsersRoles.String%5B%5D.String", new Object[] { getWrapper(_principalIds), getWrapper(_owner) }, false);
      return (UserRoles[]) (UserRoles[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Group counterpart of getAllProjectUserRoles, taking one principal id.
   */
  public com.ibm.iis.isf.security.directory.Role[] getAllProjectGroupRoles(final java.lang.String _principalId)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getAllProjectGroupRoles.String", new Object[] { getWrapper(_principalId) }, false);
      return (Role[]) (Role[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * The only argument is the owner. Void, so it passes true and ignores any result.
   */
  public void revokeAllProjectRoles(final java.lang.String _owner)
    throws java.rmi.RemoteException
  {
    try {
      callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/revokeAllProjectRoles.String", new Object[] { getWrapper(_owner) }, true);
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Group counterpart of revokeProjectUsersRoles, keeping the owner, role ids, principal ids
   * order.
   */
  public void revokeProjectGroupsRoles(final java.lang.String _owner, final java.lang.String[] _roleIds, final java.lang.String[] _principalIds)
    throws java.rmi.RemoteException
  {
    try {
      callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/revokeProjectGroupsRoles.String.String%5B%5D.String%5B%5D", new Object[] { getWrapper(_owner), getWrapper(_roleIds), getWrapper(_principalIds) }, true);
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Role id first, owner second. The result is cast to Principal[].
   */
  public com.ibm.iis.isf.security.directory.Principal[] getProjectPrincipals(final java.lang.String _roleId, final java.lang.String _owner)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getProjectPrincipals.String.String", new Object[] { getWrapper(_roleId), getWrapper(_owner) }, false);
      return (Principal[]) (Principal[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * The suffix uses the simple type name "RoleType", not its package, just as the other paths do
   * for their parameter types.
   */
  public com.ibm.iis.isf.security.directory.Role[] getRoleByType(final com.ibm.iis.isf.security.directory.RoleType _roleType)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getRoleByType.RoleType", new Object[] { getWrapper(_roleType) }, false);
      return (Role[]) (Role[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Array form: the suffix becomes "RoleType%5B%5D" and the whole array is wrapped as one element.
   */
  public com.ibm.iis.isf.security.directory.Role[] getRolesByTypes(final com.ibm.iis.isf.security.directory.RoleType[] _roleTypes)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getRolesByTypes.RoleType%5B%5D", new Object[] { getWrapper(_roleTypes) }, false);
      return (Role[]) (Role[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * One Product argument, encoded as "Product" in the path. The result is cast to Role[].
   */
  public com.ibm.iis.isf.security.directory.Role[] getRoleByProduct(final com.ibm.iis.isf.security.directory.Product _product)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getRoleByProduct.Product", new Object[] { getWrapper(_product) }, false);
      return (Role[]) (Role[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * The type goes before the product in both the array and the suffix "RoleType.Product".
   */
  public com.ibm.iis.isf.security.directory.Role[] getRoleByTypeAndProduct(final com.ibm.iis.isf.security.directory.RoleType _type, final com.ibm.iis.isf.security.directory.Product _product)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getRoleByTypeAndProduct.RoleType.Product", new Object[] { getWrapper(_type), getWrapper(_product) }, false);
      return (Role[]) (Role[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * One-argument overload, with path suffix ".String". EntityNotFoundException is preserved.
   */
  public com.ibm.iis.isf.security.directory.User[] getUsersByRole(final java.lang.String _roleId)
    throws com.ibm.iis.isf.security.EntityNotFoundException, java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getUsersByRole.String", new Object[] { getWrapper(_roleId) }, false);
      return (User[]) (User[]) ret;
    } catch (com.ibm.iis.isf.security.EntityNotFoundException e) { throw e;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * The added boolean rides second in the array and appends ".boolean" to the path. That suffix is
   * what separates this overload from the one-argument form.
   */
  public com.ibm.iis.isf.security.directory.User[] getUsersByRole(final java.lang.String _roleId, final boolean _includeInheritedUsers)
    throws com.ibm.iis.isf.security.EntityNotFoundException, java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getUsersByRole.String.boolean", new Object[] { getWrapper(_roleId), getWrapper(_includeInheritedUsers) }, false);
      return (User[]) (User[]) ret;
    } catch (com.ibm.iis.isf.security.EntityNotFoundException e) { throw e;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Group counterpart of getUsersByRole. EntityNotFoundException passes through and the result is
   * cast to Group[].
   */
  public com.ibm.iis.isf.security.directory.Group[] getGroupsByRole(final java.lang.String _roleId)
    throws com.ibm.iis.isf.security.EntityNotFoundException, java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getGroupsByRole.String", new Object[] { getWrapper(_roleId) }, false);
      return (Group[]) (Group[]) ret;
    } catch (com.ibm.iis.isf.security.EntityNotFoundException e) { throw e;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Owner in, User[] out. Only RemoteException is kept; other failures are wrapped.
   */
  public com.ibm.iis.isf.security.directory.User[] getProjectUsers(final java.lang.String _owner)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getProjectUsers.String", new Object[] { getWrapper(_owner) }, false);
      return (User[]) (User[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Group counterpart of getProjectUsers.
   */
  public com.ibm.iis.isf.security.directory.Group[] getProjectGroups(final java.lang.String _owner)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/getProjectGroups.String", new Object[] { getWrapper(_owner) }, false);
      return (Group[]) (Group[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * The count is wrapped like any other argument and sent last. The ".int" suffix keeps this
   * overload's path distinct from the one-argument findGroupsByName.
   */
  public com.ibm.iis.isf.security.directory.Group[] findGroupsByName(final java.lang.String _groupName, final int _count)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/findGroupsByName.String.int", new Object[] { getWrapper(_groupName), getWrapper(_count) }, false);
      return (Group[]) (Group[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Adds a count after the template and role ids. For example, the path becomes
   * "findUsers.User.String%5B%5D.int" and the array holds three elements.
   */
  public com.ibm.iis.isf.security.directory.User[] findUsers(final com.ibm.iis.isf.security.directory.User _userTemplate, final java.lang.String[] _roleIds, final int _count)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/findUsers.User.String%5B%5D.int", new Object[] { getWrapper(_userTemplate), getWrapper(_roleIds), getWrapper(_count) }, false);
      return (User[]) (User[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * First name, last name and count are sent in that order, matching "String.String.int".
   */
  public com.ibm.iis.isf.security.directory.User[] findUsersByName(final java.lang.String _firstName, final java.lang.String _lastName, final int _count)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/findUsersByName.String.String.int", new Object[] { getWrapper(_firstName), getWrapper(_lastName), getWrapper(_count) }, false);
      return (User[]) (User[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Group form of the counted findUsers. The suffix is "Group.String%5B%5D.int".
   */
  public com.ibm.iis.isf.security.directory.Group[] findGroups(final com.ibm.iis.isf.security.directory.Group _groupTemplate, final java.lang.String[] _roleIds, final int _count)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/findGroups.Group.String%5B%5D.int", new Object[] { getWrapper(_groupTemplate), getWrapper(_roleIds), getWrapper(_count) }, false);
      return (Group[]) (Group[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Four arguments are sent in the order group id, first name, last name, count.
   * EntityNotFoundException stays unwrapped, as in the three-argument overload.
   */
  public com.ibm.iis.isf.security.directory.User[] findGroupMembersByName(final java.lang.String _groupId, final java.lang.String _firstName, final java.lang.String _lastName, final int _count)
    throws com.ibm.iis.isf.security.EntityNotFoundException, java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/findGroupMembersByName.String.String.String.int", new Object[] { getWrapper(_groupId), getWrapper(_firstName), getWrapper(_lastName), getWrapper(_count) }, false);
      return (User[]) (User[]) ret;
    } catch (com.ibm.iis.isf.security.EntityNotFoundException e) { throw e;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * A single String argument goes out, and the result is cast to BulkActionResult[]. Unlike the
   * other void-looking actions, it passes false because it returns a value.
   */
  public com.ibm.iis.isf.security.directory.BulkActionResult[] bulkCopy(final java.lang.String _commandArgs)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/bulkCopy.String", new Object[] { getWrapper(_commandArgs) }, false);
      return (BulkActionResult[]) (BulkActionResult[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Returns the String the call yields. EntityNotFoundException reaches the caller as is; other
   * failures become RemoteException.
   */
  public java.lang.String validateUserId(final java.lang.String _userId)
    throws com.ibm.iis.isf.security.EntityNotFoundException, java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/validateUserId.String", new Object[] { getWrapper(_userId) }, false);
      return (String) ret;
    } catch (com.ibm.iis.isf.security.EntityNotFoundException e) { throw e;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Group counterpart of validateUserId, with the same exception handling.
   */
  public java.lang.String validateGroupId(final java.lang.String _groupId)
    throws com.ibm.iis.isf.security.EntityNotFoundException, java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/validateGroupId.String", new Object[] { getWrapper(_groupId) }, false);
      return (String) ret;
    } catch (com.ibm.iis.isf.security.EntityNotFoundException e) { throw e;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  /**
   * Host name first, name second, as in "String.String". The result is cast to String[], and a
   * null result is returned as null.
   */
  public java.lang.String[] findDataStageProjectNames(final java.lang.String _hostname, final java.lang.String _name)
    throws java.rmi.RemoteException
  {
    Object ret = null;
    try {
      ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryService/findDataStageProjectNames.String.String", new Object[] { getWrapper(_hostname), getWrapper(_name) }, false);
      return (String[]) (String[]) ret;
    } catch (java.rmi.RemoteException e) { throw e;
    } catch (Throwable e) { throw new java.rmi.RemoteException(e.getMessage(), e);
    }
  }
  
}
