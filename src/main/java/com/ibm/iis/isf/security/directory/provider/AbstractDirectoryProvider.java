package com.ibm.iis.isf.security.directory.provider;

import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.security.directory.ASBCredential;
import com.ibm.iis.isf.security.directory.ConfigAttribute;
import com.ibm.iis.isf.security.directory.CredentialMapping;
import com.ibm.iis.isf.security.directory.DataStageCredential;
import com.ibm.iis.isf.security.directory.DuplicateEntityException;
import com.ibm.iis.isf.security.directory.Group;
import com.ibm.iis.isf.security.directory.GroupRoles;
import com.ibm.iis.isf.security.directory.Principal;
import com.ibm.iis.isf.security.directory.Product;
import com.ibm.iis.isf.security.directory.Role;
import com.ibm.iis.isf.security.directory.RoleType;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.security.directory.UserRoles;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

/**
 * Default implementation for DirectoryProvider.  
 * All methods throw DirectoryProviderException.
 */
public abstract class AbstractDirectoryProvider implements DirectoryProvider {
  
  /**
   * The class declares no Serializable of its own, so this field only matters if DirectoryProvider
   * extends Serializable; subclasses that hold state should declare their own value.
   */
  private static final long serialVersionUID = 1L;
 
  /**
   * Concrete providers extend this class and override only the operations their directory
   * supports; every method left alone fails at call time rather than at compile time.
   */
  public AbstractDirectoryProvider() {
    super();
  }

  /**
   * Add user method.  This implementation just throws an exception
   * @param user user with mandatory attributes set. UserFactory
   * can be used to generate a User object
   * @return user user with all attributes set
   */
  public User addUser(User user) throws DuplicateEntityException, DirectoryProviderException {
    // Callers cannot tell an unsupported operation from a directory failure by exception type,
    // since both arrive as DirectoryProviderException; only the localized message text differs.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  /**
   * Update user method.  This implementation just throws an exception
   * @param user user with mandatory attributes set. UserFactory
   * can be used to generate a User object
   * @return user user with all attributes set
   */
  public User updateUser(User user) throws EntityNotFoundException, DirectoryProviderException {
    // The declared EntityNotFoundException is never raised here; the unsupported-operation failure
    // comes first regardless of whether the user exists.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  /**
   * Delete users method.  This implementation just throws an exception
   * @param userIds string array of users
   */
  public void deleteUsers(String[] userIds) throws  DirectoryProviderException {
    // No argument is inspected, so a null or empty array fails the same way as a populated one.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  /**
   * Add group method.  This implementation just throws an exception
   * @param group group with mandatory attributes set. GroupFactory
   * can be used to generate a Group object
   * @return group group with all attributes set
   */
  public Group addGroup(Group group) throws DuplicateEntityException, DirectoryProviderException {
    // DuplicateEntityException is part of the signature for overriding providers; this default
    // throws before any duplicate check could happen.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  /**
   * Update group method.  This implementation just throws an exception
   * @param group group with mandatory attributes set. GroupFactory
   * can be used to generate a Group object
   * @return group group with all attributes set
   */
  public Group updateGroup(Group group) throws EntityNotFoundException, DirectoryProviderException {
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  /**
   * Delete groups method.  This implementation just throws an exception
   * @param groups string array of groups
   */
  public void deleteGroups(String[] groups) throws  DirectoryProviderException {
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  /**
   * Add role method.  This implementation just throws an exception
   * @param role role with mandatory attributes set. RoleFactory
   * can be used to generate a Role object
   * @return role role with all attributes set
   */
  public Role addRole(Role role) throws DuplicateEntityException, DirectoryProviderException {
    // Throwing rather than returning null keeps callers from treating an unsupported add as a
    // silent success.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }

  /**
   * Update role method.  This implementation just throws an exception
   * @param role with all attributes set
   * @return role with all attributes set
   */
  public Role updateRole(Role role) throws EntityNotFoundException, DirectoryProviderException {
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  /**
   * Delete roles method.  This implementation just throws an exception
   * @param roleIds array of role unique Ids
   */
  public void deleteRoles(String[] roleIds) throws  DirectoryProviderException {
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  /**
   * Assign users to groups method.  This implementation just throws an exception
   * @param userIds array of user unique Ids
   * @param groupIds array of group unique Ids
   */
  public void addUsersToGroups(String[] userIds, String[] groupIds)
      throws  DirectoryProviderException {
    // Both arrays are ignored; an override should decide how mismatched or empty arrays are
    // handled, since this default sets no rule.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  /**
   * Delete users from groups method.  This implementation just throws an exception
   * @param userIds array of user unique Ids
   * @param groupIds array of group unique Ids
   */
  public void deleteUsersFromGroups(String[] userIds, String[] groupIds) 
  throws  DirectoryProviderException {
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }

  /**
   * Find users member methods.  This implementation just throws an exception
   * @param userIds array indicating the uniqueIds of the users to check
   * @return array of resolved User objects based on the userIds
   */
  public User[] getUsersById(String[] userIds) throws DirectoryProviderException {
    // Lookup methods fail instead of returning an empty array, so callers cannot read "no result"
    // as "nothing found" when the provider lacks the feature.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }

  /**
   * Find groups member methods.  This implementation just throws an exception
   * @param groupIds array indicating the uniqueIds of the groups to check
   * @return array of resolved Group objects based on the groupIds
   */
  public Group[] getGroupsById(String[] groupIds) throws DirectoryProviderException {
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }

  /**
   * Find roles member methods.  This implementation just throws an exception
   * @param roleIds array indicating the uniqueIds of the Roles to check
   * @return array of resolved Role objects based on the roleIds
   */
  public Role[] getRolesById(String[] roleIds) throws DirectoryProviderException {
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
 
  /**
   * Find user members.   This implementation just throws an exception
   * @param firstName user firstName to search for. Wildcard (*) permitted
   * @param lastName user lastName to search for. Wildcard (*) permitted
   * @return         Array of users matching the specified name
   */
  public User[] findUsersByName(String firstName, String lastName) throws DirectoryProviderException {
    // This two-argument form is distinct from the overload that takes a limit; overriding one does
    // not make the other work.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  /**
   * @see DirectoryProvider.assignUserRoles()
   */
  public void assignUserRoles(String[] principals, String[] rolesIds) throws DirectoryProviderException {
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }  
  
  /**
   * @see DirectoryProvider.assignGroupRoles()
   */
  public void assignGroupRoles(String[] groups, String[] roleIds) throws DirectoryProviderException {
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  /**
   * @see DirectoryProvider.revokeUserRoles()
   */
  public void revokeUserRoles(String[] users, String[] roleIds) throws DirectoryProviderException {
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  /**
   * @see DirectoryProvider.revokeGroupRoles()
   */
  public void revokeGroupRoles(String[] groupIds, String[] roleIds) throws DirectoryProviderException {
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  /**
   * @see DirectoryProvider.getUserRoles()
   */
  public Role[] getUserRoles(String userId) throws EntityNotFoundException, DirectoryProviderException{
    // EntityNotFoundException is declared but never thrown here; the unsupported-operation
    // exception is raised for any userId, including null.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  
  /**
   * @see DirectoryProvider.getUsersRoles()
   */
  public UserRoles[] getUsersRoles(String[] userIds) throws DirectoryProviderException{
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  /**
   * @see DirectoryProvider.getGroupRoles()
   */
  public Role[] getGroupRoles(String userId) throws EntityNotFoundException, DirectoryProviderException{
    // The parameter is named userId but the method is a group lookup; this default ignores the
    // value either way.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  /**
   * @see DirectoryProvider.getGroupsRoles()
   */
  public GroupRoles[] getGroupsRoles(String[] userIds) throws DirectoryProviderException{
    // Same as the single-group form: the array is ignored and the call always fails.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  /**
   * Finds the groups which the specified user belongs to.
   * If the specified user belongs to a group which is a member of another group, then all these
   * groups will be returned by this method
   * @param userId unique user id 
   * @return Array of Groups which the user belongs to
   */
  public Group[] getUserGroups(String userId) throws EntityNotFoundException, DirectoryProviderException {
    // Inherited groups described above are a contract for overriding providers; this default
    // returns nothing, nested or direct.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  /**
   * Finds users or groups that are attached to a role
   * @param roleId unique Role Id
   * @return Array of principal ( users and/or groups)  
   */
  public Principal[] getPrincipalsByRole(String roleId) throws EntityNotFoundException, DirectoryProviderException{
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  /**
   * Finds roles matching the specified name
   * @param roleName role name with wildcard(*) for partial match
   * @return Array of Roles matching the given name
   */
  public Role[] findRolesByName(String roleName) throws DirectoryProviderException{
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  /**
   * Adds credential for the specified users. Throws EntityNotFoundException if the user is not found
   * At least one credential attribute (username and password) must be specified 
   * @param userIds array of unique user Id 
   * @param credential DataStageCredential
   * @param addIfNotFound add credential even if mapping does not exist (valid to DataStage servers only)
   * @return array of user ids that were not found
   */   
  public String[] addDataStageCredential(String[] userIds, DataStageCredential credential, boolean addIfNotFound)
	throws DirectoryProviderException{
    // The returned array is meant to list ids that were not found, but this default never returns,
    // so callers must handle the exception rather than an empty result.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  /** Sets the default credential of the specified DataStage server
   * @param dataStageServers string array of hostname of the DataStage server
   * @param credential DataStageCredential
   */   
  public void setDefaultDataStageCredential(String[] dataStageServers, DataStageCredential credential)
	throws DirectoryProviderException{
    // Server names and credential are ignored; nothing is stored before the exception is thrown.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }

  /** Removes the credential for the specified users. Throws EntityNotFoundException if the user is not found
   * User deletion doesn't delete the DataStage/ASB credential mapping.
   * The users can be removed using the deleteUsers() method
   * @param userId array of unique user Ids 
   * @param dataStageServer string with name of DataStage server
   */   
  public void removeDataStageCredential(String[] userId, String dataStageServer)
	throws DirectoryProviderException{
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }

  /** Gets the credential for the specified user and dataStageServer.
   * Throws EntityNotFoundException if the user is not found
   * dataStageServer could be null, which means the default credential
   * @param userId unique user Id 
   * @param dataStageServer DataStageServer
   * @return DataStage user name if credential defined
   */
  public String getDataStageUserName(String userId, String dataStageServer)
    throws EntityNotFoundException, DirectoryProviderException{
    // A null dataStageServer is accepted by the contract as meaning the default credential, but
    // here it fails like any other value.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }


	/**
	 * @see com.ibm.iis.isf.security.directory.provider.DirectoryProvider#getAllDataStageCredentials(java.lang.String)
	 */
	public CredentialMapping[] getAllDataStageCredentials(String dataStageServer)
		throws DirectoryProviderException {
	    // Overriding providers should return mappings for the given server; this default fails
	    // before reading it.
	    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
    }

  /**
   *
   * This method gets the default DataStage User Name for the given DataStage server. 
   * 
   * @param dataStageServer Name of the DataStage Server.
   * 
   * @throws DirectoryProviderException if operation is not supported or if the default dataStage user name is not found.
   */

  public String getDefaultDataStageUserName(String dataStageServer) throws DirectoryProviderException {
      // The same exception type covers both the unsupported case and, in overriding providers, a
      // missing default user name.
      throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }

  
	/**
   * @see DirectoryProvider#setASBCredential(String, ASBCredential)
   */
  public void setASBCredential(String userId, ASBCredential credential) throws EntityNotFoundException, DirectoryProviderException{
    // No credential is stored; the exception is thrown before either argument is read.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));   
  }
  
  /**
   * Fails instead of returning false, so a caller that maps exceptions to "invalid" would reject
   * every login on a provider that does not override this.
   */
  public boolean validateCredential(String username, String password)throws EntityNotFoundException, DirectoryProviderException{
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));   
  }
  
  /**
   * @see DirectoryProvider#removeASBCredential(String[])
   */
  public void removeASBCredential(String[] usersId) throws DirectoryProviderException{
    // Nothing is removed here, so callers relying on cleanup must check for the exception.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));   
  }

  
  /**
   *  Returns roles based on types.
   * @param roletypes RoleType array
   * @return Array of Role objects based on the types.
   */
  public Role[] getRolesByTypes(RoleType[] roletypes)
  		throws  DirectoryProviderException {
    // A null or empty type array is not treated specially; the call fails the same way.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }

  /**
   * Given a product, return all the roles which have this product.  
   * @param product Product object
   * @return Array of Role objects based on the products
   */
  public Role[] getRoleByProduct(Product product)
  		throws  DirectoryProviderException {
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  /**
   * Given a product and type, return all the roles which have this product and type.  
   * @param type RoleType object
   * @param product Product object
   * @return Array of Role objects based on the type and product.
   */

  public Role[] getRoleByTypeAndProduct(RoleType type, Product product)
  		throws  DirectoryProviderException {
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  /**
   * Gets an array of config attributes that this provider wants
   * to be added as specific attributes only for this provider
   */
  public ConfigAttribute[] getProviderAttributes() throws DirectoryProviderException {
    // Providers that add no attributes of their own still need to override this, since the default
    // throws rather than returning an empty array.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }

  /**
   * Returns true if the provider needs the default config to be added always
   * @return true if the default config is needed
   * @throws DirectoryProviderException
   */
  public boolean hasDefaultConfiguration() throws DirectoryProviderException {
    // Fails instead of returning a boolean, so configuration code calling this must either catch
    // the exception or use a provider that overrides it.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
	/**
	 * No Javadoc; includeInheritedUsers is ignored here, and the call fails whichever value is
	 * passed.
	 */
	public User[] getUsersByRole(String roleId, boolean includeInheritedUsers)
			throws EntityNotFoundException, DirectoryProviderException {
	    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
	}

  /**
   * Assign roles to user principals.  If there are any group principals passed 
   * in an exception will be thrown
   * The principal list may contain both userId and groupId.
   * @param owner String role owner userId or groupId
   * @param roles String[] of roleIds
   * @param principals String[] of userIds or groupIds
   * @throws DirectoryProviderException
   */
  public void assignProjectUsersRoles(String owner, String[] roles, String[] principals)
			throws DirectoryProviderException {
    // Any check that principals are users only belongs to the overriding provider; this default
    // rejects every call before inspecting the list.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
	/**
	 * Assign roles to group principals.  If there are any user principals passed 
	 * in an exception will be thrown
	 * The principal list may contain both userId and groupId.
	 * @param owner String role owner userId or groupId
	 * @param roles String[] of roleIds
	 * @param principals String[] of userIds or groupIds
	 * @throws DirectoryProviderException
	 */
  public void assignProjectGroupsRoles(String owner, String[] roles, String[] principals)
			throws DirectoryProviderException {
    // The group-only check belongs to the overriding provider; nothing is validated here.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }

  /**
   * Revoke roles from user principals.  If there are any group principals passed 
   * in an exception will be thrown
   * The principal list may contain both userId and groupId.
   * @param owner String role owner userId or groupId
   * @param roles String[] of roleIds
   * @param principals String[] of userIds or groupIds
   * @throws DirectoryProviderException
   */
  public void revokeProjectUsersRoles(String owner, String[] roles, String[] principals)
			throws DirectoryProviderException {
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }

	/**
	 * Revoke roles from group principals.  If there are any user principals passed 
	 * in an exception will be thrown.
	 * The principal list may contain both userId and groupId.
	 * @param owner String role owner userId or groupId
	 * @param roles String[] of roleIds
	 * @param principals String[] of userIds or groupIds
	 * @throws DirectoryProviderException
	 */
  public void revokeProjectGroupsRoles(String owner, String[] roles, String[] principals)
			throws DirectoryProviderException {
    // No roles are revoked; the call fails before any principal is examined.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }

	/**
	 * Returns the list of both user and group principals having the role under project owner
	 * The retured list may contain both userId and groupId.
	 * @param roleId role Id
	 * @param owner ownerId
	 * @return list of principals(both users and groups) with the roleId
	 */
  public Principal[] getProjectPrincipals(String roleId, String owner)
			throws DirectoryProviderException {
    // A null or unknown owner gets the same unsupported-operation exception as a valid one.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }	

	/**
	 * Get a list of assigned roles for a user in a project (specified by the owner Id).
	 * It does not returned the the inherited roles via group.  Use getAllProjectUserRoles to get
	 * all the roles for a user including roles via group.
	 * @param userId
	 * @param owner of the role
	 * @return list of roles assigned to the user for that specified owner
	 */
  public Role[] getProjectUserRoles(String userId, String owner)
			throws EntityNotFoundException, DirectoryProviderException {
    // Overrides return directly assigned roles only; getAllProjectUserRoles is the form that
    // includes group roles.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }

	/**
	 * Get a list of roles for a user in a project (specified by the owner Id).
	 * It returns roles from the user directly as well as from all groups for the user.
	 * @param userId
	 * @return list of roles assigned to the user for that specified owner.
	 */
  public Role[] getAllProjectUserRoles(String userId)
			throws DirectoryProviderException {
    // This is the form that adds roles gained through groups; overriding only getProjectUserRoles
    // leaves this one failing.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
	
	/**
	 * @see DirectoryProvider#getProjectGroupRoles(String, String)
	 */
  public Role[] getProjectGroupRoles(String groudId, String owner)
			throws EntityNotFoundException, DirectoryProviderException {
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }

	/**
	 * @see DirectoryProvider#getProjectGroupsRoles(String[], String)
	 */
  public GroupRoles[] getProjectGroupsRoles(String[] groupIds, String owner)
			throws DirectoryProviderException {
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }

	/**
	 * @see DirectoryProvider#getProjectUsersRoles(String[], String)
	 */
  public UserRoles[] getProjectUsersRoles(String[] userIds, String owner)
			throws DirectoryProviderException {
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }

	/**
	 * This is used to get the roles from any group the user is belonging to. 
	 * This is used when we get the roles for a user.
	 * In project scope, we collect the roles from both the assigned user and 
	 * the user's group(s) as all are valid since the user is a member of the
   * group it self.
   * @see DirectoryProvider#getAllProjectGroupRoles(String)
	 */
  public Role[] getAllProjectGroupRoles(String groupId) throws DirectoryProviderException {
    // An override should feed the group side of getAllProjectUserRoles; if it is left as is, that
    // combined lookup cannot use it.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
	
	/**
	 * Revoke all project roles for the specified owner.
	 * @param owner
	 * @throws DirectoryProviderException
	 */
  public void revokeAllProjectRoles(String owner)
			throws DirectoryProviderException {
    // Nothing is revoked, so callers that remove a project and expect its roles cleared must treat
    // the exception as an incomplete removal.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
	
	/**
	 * Returns a list of groups matching a specified role Id.
	 * @param roleId specifying which role to check
	 *  
	 * @return the of groups matching the roleId
	 * @throws EntityNotFoundException
	 * @throws DirectoryProviderException
	 */
  public Group[] getGroupsByRole(String roleId) throws EntityNotFoundException,
		DirectoryProviderException {
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
	}
	
  /**
   * Gets an array of the user principals belonging to a project specified 
   * by the owner parameter
   * @param owner userId/groupId
   * @return user principals belonging to the project
   */  
  public User[] getProjectUsers(String owner) throws  DirectoryProviderException {
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  /**
   * Gets an array of the group principals belonging to a project specified 
   * by the owner parameter
   * @param owner userId/groupId
   * @return group principals belonging to the project
   */  
  public Group[] getProjectGroups(String owner) throws  DirectoryProviderException {
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  /**
   * Finds groups matching the specified name
   * @param name group name with wildcard(*) for partial match. null for all groups
   * @param limit limit the number of groups matching the given name based on security entitlement. 
   *        -1 for all entries
   * @return Array of groups matching the given name
   */
  public Group[] findGroupsByName(String name, int limit)
  throws DirectoryProviderException {
    // A null name meaning all groups and a limit of -1 meaning no cap are rules for overriding
    // providers; this default ignores both.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  
  /**
   * This method finds the list of Users matching the given criteria.
   * If optional param objects are passed they will be used as search criteria to limit results
   * @param user User object with search criteria
   *        * for partial match. e.g. employee number = 9999*
   *        firstname = John, surname=Smith
   * @param roles roles to limit search 
   * @param limit to limit results based on security entitlement (-1 for all entries)
   * @return A List of users matching the search criteria in the User object
   */
  public User[] findUsers(User user, String[] roles, int limit)
    throws DirectoryProviderException {
    // The User argument carries the search criteria; roles and limit narrow the results only in an
    // overriding provider.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
  
  /**
   * Finds user matching the specified first and last names.
   * @param firstName firstname with wildcard(*) for partial match
   * @param lastName lastname with wildcard(*) for partial match
   * @param limit limit the number of users matching the given name based on security entitlement. 
   *        -1 for all entries
   * @return A Array of Users matching a given name or an empty array if not found
   */
  public User[] findUsersByName(String firstName, String lastName, int limit)
  throws DirectoryProviderException {
    // The promised empty array on no match applies only to overrides; this default throws instead
    // of returning one.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  } 

  /**
   * This method finds the list of Groups matching the given criteria.
   * If optional param objects are passed they will be used as search criteria to limit results
   * @param group Group object with search criteria
   *        * for partial match. e.g. unique Name = EMEA*
   *        name = EMEA Sales 
   * @param roles roles array to limit search 
   * @param limit limit based on security entitlement (-1 for all entries)
   * @return A List of groups matching the search criteria in the Group object
   */
  public Group[] findGroups(Group group, String[] roles, int limit)
  throws DirectoryProviderException {
    // Same criteria rules as findUsers apply to overrides; this default reads no argument.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
  }
	
	/**
	 * Finds user members of a group matching the specified firstName/lastName
	 * @param groupId group unique Id
	 * @param firstName firstname with wildcard(*) for partial match
	 * @param lastName lastname with wildcard(*) for partial match
	 * @param limit limit limit the number of users matching the given name based on security entitlement. 
	 *        -1 for all entries
	 * @return Array of Users in a group matching the given name
	 */	 
	public User[] findGroupMembersByName(String groupId, String firstName, String lastName, int limit)
	throws EntityNotFoundException, DirectoryProviderException {
    // EntityNotFoundException for an unknown group is left to overrides; this default throws the
    // unsupported-operation exception first.
    throw(new DirectoryProviderException(Strings_CommonServices.E_OPERATION_NOT_SUPPORTED.getText()));
	} 
    
}
