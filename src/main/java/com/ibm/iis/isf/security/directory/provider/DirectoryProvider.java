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

import java.io.Serializable;

/**
 * <p>
 * Represents the external interface that all directory providers must implement in
 * order to provide access to information within a directory.  (A directory is simply
 * a repository of information about users, groups, and roles, as well as information
 * about the relationships among these entities.)  Examples of directories include
 * databases, LDAP servers, NIS servers, DataStage projects, etc.</p>
 * @see		com.ibm.iis.isf.security.directory.provider.DirectoryProviderFactory
 */
public interface DirectoryProvider extends Serializable {
	
	/**
	 * <p>
	 * Creates a new user in the directory.</p>
	 * @param 	newUser The new user to create.
	 * @return	The newly created user, including the automatically assigned identifier.
	 * @throws	DuplicateEntityException If a user associated with the specified information already exists.
  	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public User addUser(User newUser)
		throws DuplicateEntityException, DirectoryProviderException;
	
	/**
	 * <p>
	 * Updates the specified user in the directory.</p>
	 * @param 	user The user to update.
	 * @return	The updated user.
	 * @throws	EntityNotFoundException If a user associated with the specified identifier does not exist.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public User updateUser(User user)
		throws EntityNotFoundException, DirectoryProviderException;
	
	/**
	 * <p>
	 * Permanently deletes the specified users from the directory.</p>
	 * @param 	userIds The users to delete.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public void deleteUsers(String[] userIds)
		throws DirectoryProviderException;

	/**
	 * <p>
	 * Creates a new group in the directory.</p>
	 * @param 	newGroup The new group to create.  This group cannot contain any 
	 * users or child groups.  Once a group has been created in the directory, users
	 * and child groups can be added to it using method addUsersToGroups().
	 * @return	The newly created group, including the automatically assigned identifier.
	 * @throws	DuplicateEntityException If a group associated with the specified information already exists.
  	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public Group addGroup(Group newGroup)
		throws DuplicateEntityException, DirectoryProviderException;
	
	/**
	 * <p>
	 * Updates the specified group in the directory.</p>
	 * @param 	group The group to update.
	 * @return	The updated group.
	 * @throws	EntityNotFoundException If a group associated with the specified identifier does not exist.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public Group updateGroup(Group group)
		throws EntityNotFoundException, DirectoryProviderException;

	/**
	 * <p>
	 * Permanently deletes the specified groups from the directory.</p>
	 * @param 	groupIds The groups to delete.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public void deleteGroups(String[] groupIds)
		throws DirectoryProviderException;

	/**
	 * <p>
	 * Creates a new role in the directory.</p>
	 * @param 	newRole The new role to create.
	 * @return	The newly created role, including the automatically assigned identifier.
	 * @throws	DuplicateEntityException If a role associated with the specified information already exists.
  	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public Role addRole(Role newRole)
		throws DuplicateEntityException, DirectoryProviderException;
	
	/**
	 * <p>
	 * Updates the specified role in the directory.</p>
	 * @param 	role The role to update.
	 * @return	The updated role.
	 * @throws	EntityNotFoundException If a role associated with the specified identifier does not exist.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public Role updateRole(Role role)
		throws EntityNotFoundException, DirectoryProviderException;
	
	/**
	 * <p>
	 * Permanently deletes the specified roles from the directory.</p>
	 * @param 	roleIds The roles to delete.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public void deleteRoles(String[] roleIds)
		throws DirectoryProviderException;

	/**
	 * <p>
	 * Adds the specified users to the specified groups.</p>
	 * @param	userIds The users.
	 * @param	groupIds The groups.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public void addUsersToGroups(String[] userIds, String[] groupIds)
		throws DirectoryProviderException;
	
	/**
	 * <p>
	 * Removes the specified users from the specified groups.</p>
	 * @param	userIds The users.
	 * @param	groupIds The groups.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public void deleteUsersFromGroups(String[] userIds, String[] groupIds)
		throws DirectoryProviderException;

	/**
	 * <p>
	 * Gets information about the users associated with the specified identifiers.</p>
	 * @param 	userIds The identifiers of the users for which information is requested.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public User[] getUsersById(String[] userIds)
		throws DirectoryProviderException;
	
	/**
	 * <p>
	 * Gets information about the groups associated with the specified identifiers.</p>
	 * @param 	groupIds The identifiers of the groups for which information is requested.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public Group[] getGroupsById(String[] groupIds)
		throws DirectoryProviderException;
	
	/**
	 * <p>
	 * Gets information about the roles associated with the specified identifiers.</p>
	 * @param 	roleIds The identifiers of the roles for which information is requested.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public Role[] getRolesById(String[] roleIds)
		throws DirectoryProviderException;
	
	/**
	 * <p>
	 * Gets information about the user associated with the specified name.</p>
	 * @param 	firstName The first name of the user for which information is requested.
	 * @param 	lastName The last name of the user for which information is requested.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public User[] findUsersByName(String firstName, String lastName)
		throws DirectoryProviderException;
	
	/**
	 * <p>
	 * Assigns the specified roles to the specified users.</p>
	 * @param 	userIds The users to which the roles are to be assigned.
	 * @param 	roleIds The roles that are to be assigned to the user.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public void assignUserRoles(String[] userIds, String[] roleIds)
		throws DirectoryProviderException;
	
	/**
	 * <p>
	 * Assigns the specified roles to the specified groups.</p>
	 * @param 	groupIds The groups to which the roles are to be assigned.
	 * @param 	roleIds The roles that are to be assigned to the groups.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public void assignGroupRoles(String[] groupIds, String[] roleIds)
		throws DirectoryProviderException;
	
	/**
	 * <p>
	 * Revokes the specified roles from the specified users.</p>
	 * @param 	userIds The users from which the roles are to be revoked.
	 * @param 	roleIds The roles that are to be revoked from the users.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public void revokeUserRoles(String[] userIds, String[] roleIds)
		throws DirectoryProviderException;

	/**
	 * <p>
	 * Revokes the specified roles from the specified groups.</p>
	 * @param 	groupIds The groups from which the roles are to be revoked.
	 * @param 	roleIds The roles that are to be revoked from the groups.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public void revokeGroupRoles(String[] groupIds, String[] roleIds)
		throws DirectoryProviderException;

	/**
	 * <p>
	 * Gets all of the roles that have been assigned to the specified user.</p>
	 * @param 	userId The identifier of the user.
	 * @return	The roles that have been assigned to the user.
	 * @throws	EntityNotFoundException If a user associated with the specified identifier does not exist.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public Role[] getUserRoles(String userId) throws EntityNotFoundException, DirectoryProviderException;

	/**
	 * <p>
	 * Gets all of the roles that have been assigned to the specified users.</p>
	 * @param 	userIds The identifiers of the users.
	 * @return	The roles that have been assigned to the users.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public UserRoles[] getUsersRoles(String[] userIds) throws DirectoryProviderException;
	
	/**
	 * <p>
	 * Gets all of the roles that have been assigned to the specified group.</p>
	 * @param 	groupId The identifier of the group.
	 * @return	The roles that have been assigned to the group.
	 * @throws	EntityNotFoundException If a group associated with the specified identifier does not exist.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public Role[] getGroupRoles(String groupId) throws EntityNotFoundException, DirectoryProviderException;

	/**
	 * <p>
	 * Gets all of the roles that have been assigned to the specified groups.</p>
	 * @param 	groupIds The identifiers of the groups.
	 * @return	The roles that have been assigned to the groups.
	 * @throws DirectoryProviderException If an error occurs with the provider.
	 */
	public GroupRoles[] getGroupsRoles(String[] groupIds) throws DirectoryProviderException;
	
	/**
	 * <p>
	 * Gets the groups associated with the specified user.</p>
	 * @param 	userId The identifier of the user.
	 * @return	The groups associated with the user.
	 * @throws	EntityNotFoundException If a user associated with the specified identifier does not exist.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public Group[] getUserGroups(String userId) throws EntityNotFoundException, DirectoryProviderException;

	/**
	 * <p>
	 * Gets the principals to which the specified role is assigned.</p>
	 * @param 	roleId The identifier of the role.
	 * @return	The principals to which the role is assigned. 
	 * @throws	EntityNotFoundException If a role associated with the specified identifier does not exist.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public Principal[] getPrincipalsByRole(String roleId) throws EntityNotFoundException, DirectoryProviderException;
	
	/**
	 * <p>
	 * Gets the roles associated with the specified name.</p>
	 * @param 	roleRegEx The role name filter.
	 * @return	The roles that match the filter, or null if no matches were found.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public Role[] findRolesByName(String roleRegEx)
		throws DirectoryProviderException;
	
	/**
	 * <p>
	 * Creates a new RSM "mapping" from an ISF user (identified by a list of domain-qualified userids) 
	 * to a DataStage credential.</p>
	 * @param 	isfUserName The userids of an ISF user.
	 * @param 	credential The DataStage credential.
	 * @param 	isDefaultCredential True if the specified credential is to be designated as the default credential.
	 * @return The userids of the updated ISF user.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public String[] addDataStageCredential(String[] isfUserName, DataStageCredential credential, boolean isDefaultCredential)
		throws DirectoryProviderException;
	
	/**
	 * <p>
	 * Updates the default DataStage credential for the specified ISF user.</p>
	 * @param 	isfUserName The identifier of an ISF user.
	 * @param 	defaultCredential The DataStage credential.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public void setDefaultDataStageCredential(String[] isfUserName, DataStageCredential defaultCredential)
				throws DirectoryProviderException;
	
	/**
	 * <p>
	 * Removes an existing DataStage credential for the specified ISF user.</p>
	 * @param 	userIds The identifier(s) of an ISF user.
	 * @param 	dataStageUserName The username associated with the DataStage credential.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public void removeDataStageCredential(String[] userIds, String dataStageUserName)
		throws DirectoryProviderException;
	
	/**
	 * <p>
	 * Gets the DataStage username that is associated with the specified ASB credential and that ASB credential has permission to access the specified DataStage project.</p>
	 * @param 	id The domain-qualified userid of the ASB credential.
	 * @param 	project The DataStage project name.
	 * @return	The DataStage username.
	 * @throws	EntityNotFoundException If the ASB credential does not have permission to access the specified DataStage project.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public String getDataStageUserName(String id, String project)
		throws EntityNotFoundException, DirectoryProviderException;

	/**
	 * <p>
	 * Gets all DataStage credentials associated with an ASB credential.</p>
	 * @param 	asbUserName The userid of the user.
	 * @return	All DataStage credentials associated with the specified ASB credential, or null if no credentials exist.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public CredentialMapping[] getAllDataStageCredentials(String asbUserName)
		throws DirectoryProviderException;

	/**
	 * <p>
	 * Gets the default DataStage username that is associated with the specified ASB credential.</p>
	 * @param 	asbUserName the userid of the ASB user.
	 * @return	The default DataStage username associated with the specified ASB credential, or null if no credentials exist.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public String getDefaultDataStageUserName(String asbUserName)
		throws DirectoryProviderException;

	/**
	 * <p>
	 * Performs an add, update, or delete operation on an ASB credential.</p>
	 * <p>
	 * <b>Notes:</b></p>
	 * <ul>
	 * <li>When the add operation is performed, credential.Id must not be specified (null) and the request either succeeds in adding an ASB credential if one does not exist or creates a new one in the system.  An ASB credential must have a unique Id within the system.</li>
	 * <li>When the update operation is performed, the request either succeeds in updating the ASB credential in the system or creates a new one if one does not exist.</li>
	 * <li>When the delete operation is performed, credential.Id must be specified; otherwise, an exception is thrown.  Any log-on session in manipulation by the system is shut down when the associated ASB credential is deleted.</li>
	 * </ul>
	 * @param 	userName The userid of a user.
	 * @param 	credential The user credential.
	 * @throws	EntityNotFoundException If a credential associated with the specified userid does not exist.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public void setASBCredential(String userName, ASBCredential credential)
		throws EntityNotFoundException, DirectoryProviderException;
	
	/**
	 * <p>
	 * Validates the specified user credential.</p>
	 * @param 	userName The userid of a user.
	 * @param	password The password for a user.
	 * @return 	true if and only if the user credential is successfully validated.
	 * @throws	EntityNotFoundException If a credential associated with the specified userid does not exist.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public boolean validateCredential(String userName, String password) throws EntityNotFoundException, DirectoryProviderException;
	
	/**
	 * <p>
	 * Permanently removes the specified ASB credentials from the system.</p>
	 * @param 	userNames The userids that identify the credentials to remove.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public void removeASBCredential(String[] userNames) throws DirectoryProviderException;
	
	/**
	 * <p>
	 * Assigns the specified roles to the specified users for the specified project.</p>
	 * @param 	projectName The name of the DataStage project for which the roles are to be assigned.
	 * @param 	userIds The userids of the users to which the roles are to be assigned.
	 * @param 	roleIds The identifiers of the roles that are to be assigned to the user.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public void assignProjectUsersRoles(String projectName, String[] userIds, String[] roleIds) throws DirectoryProviderException;

	/**
	 * <p>
	 * Assigns the specified roles to the specified groups for the specified project.</p>
	 * @param 	projectName The name of the DataStage project for which the roles are to be assigned.
	 * @param 	groupIds The identifiers of the groups to which the roles are to be assigned.
	 * @param 	roleIds The identifiers of the roles that are to be assigned to the group.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public void assignProjectGroupsRoles(String projectName, String[] groupIds, String[] roleIds) throws DirectoryProviderException;	

	/**
	 * <p>
	 * Revokes the specified roles from the specified users for the specified project.</p>
	 * @param 	projectName The DataStage project name.
	 * @param 	userIds The userids of the users from which the roles are to be revoked.
	 * @param 	roleIds The identifiers of the roles that are to be revoked from the users.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public void revokeProjectUsersRoles(String projectName, String[] userIds, String[] roleIds) throws DirectoryProviderException;

	/**
	 * <p>
	 * Revokes the specified roles from the specified groups for the specified project.</p>
	 * @param 	projectName The DataStage project name.
	 * @param 	groupIds The identifiers of the groups from which the roles are to be revoked.
	 * @param 	roleIds The identifiers of the roles that are to be revoked from the groups.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public void revokeProjectGroupsRoles(String projectName, String[] groupIds, String[] roleIds) throws DirectoryProviderException;	

	/**
	 * <p>
	 * Gets the principals to which the specified role is assigned for the specified project.</p>
	 * @param 	projectName The name of the DataStage project.
	 * @param 	roleId The identifier of the role.
	 * @return	The principals to which the role is assigned for the project. 
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public Principal[] getProjectPrincipals(String projectName, String roleId) throws DirectoryProviderException;
	
	/**
	 * <p>
	 * Gets all of the roles that have been assigned to the specified user for the specified project.</p>
	 * @param 	projectName The name of the DataStage project.
	 * @param 	userId The identifier of the user.
	 * @return	The roles that have been assigned to the user for the project.
	 * @throws	EntityNotFoundException If a user associated with the specified identifier does not exist.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public Role[] getProjectUserRoles(String projectName, String userId) throws EntityNotFoundException, DirectoryProviderException;

	/**
	 * <p>
	 * Gets all of the roles that have been assigned to the users for the specified project.</p>
	 * @param 	projectName The name of the DataStage project.
	 * @return	The roles that have been assigned to the users.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public Role[] getAllProjectUserRoles(String projectName) throws DirectoryProviderException;
	
	/**
	 * <p>
	 * Gets all of the roles that have been assigned to the specified group for the specified project.</p>
	 * @param 	projectName The name of the DataStage project.
	 * @param 	groupId The identifier of the group.
	 * @return	The roles that have been assigned to the group for the project.
	 * @throws	EntityNotFoundException If a group associated with the specified identifier does not exist.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public Role[] getProjectGroupRoles(String projectName, String groupId) throws EntityNotFoundException, DirectoryProviderException;

	/**
	 * <p>
	 * Gets all of the roles that have been assigned to the specified groups for the specified project.</p>
	 * @param 	groupIds The identifiers of the groups.
	 * @param 	projectName The name of the DataStage project.
	 * @return	The roles that have been assigned to the groups.
	 * @throws DirectoryProviderException If an error occurs with the provider.
	 */
	public GroupRoles[] getProjectGroupsRoles(String[] groupIds, String projectName) throws DirectoryProviderException;
	
	/**
	 * <p>
	 * Gets all of the roles that have been assigned to the specified users for the specified project.</p>
	 * @param 	userIds The identifiers of the users.
	 * @param 	projectName The name of the DataStage project.
	 * @return	The roles that have been assigned to the users.
	 * @throws DirectoryProviderException If an error occurs with the provider.
	 */
	public UserRoles[] getProjectUsersRoles(String[] userIds, String projectName) throws DirectoryProviderException;

	/**
	 * <p>
	 * Gets all of the roles that have been assigned to the groups for the specified project.</p>
	 * @param 	projectName The name of the DataStage project.
	 * @return	The roles that have been assigned to the groups.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public Role[] getAllProjectGroupRoles(String projectName) throws DirectoryProviderException;

	/**
	 * <p>
	 * Revokes all roles for the specified project.</p>
	 * @param 	projectName The name of the DataStage project.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public void revokeAllProjectRoles(String projectName) throws DirectoryProviderException;
	
	/**
	 * <p>
	 * Gets the roles associated with the specified types.</p>
	 * @param 	roleTypes The role type filters.
	 * @return	The roles that match the filters, or null if no matches were found.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public Role[] getRolesByTypes(RoleType[] roleTypes)
	throws DirectoryProviderException;

	/**
	 * <p>
	 * Gets the roles associated with the specified product.</p>
	 * @param 	product The role product filter.
	 * @return	The roles that match the filter, or null if no matches were found.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public Role[] getRoleByProduct(Product product)
	throws DirectoryProviderException;

	/**
	 * <p>
	 * Gets the roles associated with the specified product and type.</p>
	 * @param 	roleType The role type filter.
	 * @param 	product The role product filter.
	 * @return	The roles that match the filters, or null if no matches were found.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public Role[] getRoleByTypeAndProduct(RoleType roleType, Product product)
	throws DirectoryProviderException;
	
	/**
	 * <p>
	 * Gets all of the attributes that are associated with the provider configuration.</p>
	 * @return	The attributes that are associated with the provider configuration.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public ConfigAttribute[] getProviderAttributes() throws DirectoryProviderException;
	
	/**
	 * <p>
	 * Checks if there are any default attributes specified for the provider configuration.</p>
	 * @return	True, if it contains one or more default attributes.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public boolean hasDefaultConfiguration() throws DirectoryProviderException;

	/**
	 * <p>
	 * Gets the users associated with a role.</p>
	 * @param 	roleId The identifier of the role.
	 * @param 	includeNested Whether users to which the role is indirectly assigned are included.
	 * @return users to which the role is directly or indirectly assigned. 
	 * @throws	EntityNotFoundException If a role associated with the specified identifier does not exist.
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public User[] getUsersByRole(String roleId, boolean includeNested) throws EntityNotFoundException, DirectoryProviderException;
	
	/**
	 * <p>
	 * Gets the groups associated with a role.</p>
	 * @param 	roleId The identifier of the role.
	 * @return groups to which the role is directly or indirectly assigned. 
	 * @throws	EntityNotFoundException If a role associated with the specified identifier does not exist.
	 * @throws DirectoryProviderException If an error occurs with the provider.
	 */
	public Group[] getGroupsByRole(String roleId) throws EntityNotFoundException, DirectoryProviderException;

	/**
	 * <p>
	 * Gets the users associated with a project.</p>
	 * @param 	projectName The name of the project.
	 * @return users to which roles in the project are directly or indirectly assigned. 
	 * @throws DirectoryProviderException If an error occurs with the provider.
	 */
	public User[] getProjectUsers(String projectName) throws DirectoryProviderException;

	/**
	 * <p>
	 * Gets the groups associated with a project.</p>
	 * @param 	projectName The name of the project.
	 * @return groups to which roles in the project are directly or indirectly assigned. 
	 * @throws DirectoryProviderException If an error occurs with the provider.
	 */
	public Group[] getProjectGroups(String projectName)	throws DirectoryProviderException;
	
	/**
	 * <p>
	 * Gets the groups associated with the specified name.</p>
	 * @param 	groupRegEx The group name filter.
	 * @param	sizelimit The maximum number of groups to return (0 = all matches).
	 * @return	The groups that match the filter, or null if no matches were found.
	 * @throws DirectoryProviderException If an error occurs with the provider.
	 */
	public Group[] findGroupsByName(String groupRegEx, int sizelimit) throws DirectoryProviderException;
	
	/**
	 * <p>
	 * Gets the users associated with the specified attributes.</p>
	 * @param 	userFilter The user attribute filter.
	 * @param	attributes The fields to return.
	 * @param	sizelimit The maximum number of users to return (0 = all matches).
	 * @return	The users that match the filters, or null if no matches were found.
	 * @throws DirectoryProviderException If an error occurs with the provider.
	 */
	public User[] findUsers(User userFilter, String[] attributes, int sizelimit) throws DirectoryProviderException;

	/**
	 * <p>
	 * Gets the users associated with the specified name.</p>
	 * @param 	firstName The first name filter.
	 * @param 	lastName The last name filter.
	 * @param	sizelimit The maximum number of users to return (0 = all matches).
	 * @return	The users that match the filter, or null if no matches were found.
	 * @throws DirectoryProviderException If an error occurs with the provider.
	 */
	public User[] findUsersByName(String firstName, String lastName, int sizelimit) throws DirectoryProviderException;

	/**
	 * <p>
	 * Gets the groups associated with the specified attributes.</p>
	 * @param 	groupFilter The group attribute filter.
	 * @param	attributes The fields to return.
	 * @param	sizelimit The maximum number of groups to return (0 = all matches).
	 * @return	The groups that match the filters, or null if no matches were found.
	 * @throws DirectoryProviderException If an error occurs with the provider.
	 */
	public Group[] findGroups(Group groupFilter, String[] attributes, int sizelimit) throws DirectoryProviderException;

	/**
	 * <p>
	 * Gets information about the members of a group associated with the specified name.</p>
	 * @param 	groupName The groupName of the group for which information is requested.
	 * @param 	firstName The first name of the user for which information is requested.
	 * @param 	lastName The last name of the user for which information is requested.
	 * @param	sizelimit The maximum number of users to return (0 = all matches).
	 * @throws  DirectoryProviderException If an error occurs with the provider.
	 */
	public User[] findGroupMembersByName(String groupName,String firstName, String lastName, int sizelimit) throws EntityNotFoundException, DirectoryProviderException;

	
}
