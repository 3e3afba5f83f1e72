package com.ibm.iis.isf.security.directory;

import com.ibm.iis.isf.binding.javahttp.JavaOverHttp;
import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.security.InvalidEntityIdException;
import com.ibm.iis.isf.service.PojoImpl;
import com.ibm.iis.isf.service.Service;
import com.ibm.iis.isf.service.security.RolesAllowed;
import com.ibm.iis.isf.service.transaction.TransactionAttribute;
import com.ibm.iis.isf.service.transaction.TransactionAttributeType;
import com.ibm.iis.isf.service.transaction.TransactionManagement;
import com.ibm.iis.isf.service.transaction.TransactionManagementType;

import java.rmi.RemoteException;

/**
 * Directory Service interface that provides creation and management of users and groups of users, and the assignment of roles to users 
 * and groups. This service also provides lookup functionality of users and groups.
 * <p>
 * There are several types: 
 * <ul>
 * <li><em>User</em>: A user is considered to have an account, and can log into the system. Users can be assigned roles, or can 
 * become members of groups, which in turn can have roles.</li>
 * <li><em>Group</em> : A set of users; groups can only contain users, not other groups.</li> 
 * <li><em>Role</em> : Roles can be associated with users and groups of users.</li>
 * <li><em>Principal</em> : Users and groups are together known as Principals of the system. Principals are entities that can 
 * be linked to individual attributes such as name, email address, work phone number, locale, etc.</li>
 * </ul>
 * <p>
 * Note that each user and group account (as well as the role entities) is associated with a unique identifier. 
 */
@Service(name = "DirectoryService", applicationName = "ISFApplication")
@PojoImpl(implClassName = "com.ibm.iis.isf.security.directory.server.impl.DirectoryServiceBean")
@JavaOverHttp
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.REQUIRED)
@RolesAllowed("SuiteUser")
public interface DirectoryService {

    /**
     * Add a {@link User} to the directory service. The pojo being added cannot contain the same userId as a pojo that has already been added to the directory service.
     *
     * @param user The {@link User} object to be added to the directory service
     * @return The created {@link User} object.
     * @throws DuplicateEntityException If the <code>User</code> that is passed in already exists in the directory service.
     * @throws InvalidEntityIdException If the user ID of the <code>User</code> that is passed in contains one or more invalid characters.
     * @throws RemoteException        If the remote call to the underlying implementation fails for any other reason.
     * @see User
     * @see InvalidEntityIdException
     * @see DuplicateEntityException
     */

    @RolesAllowed("SuiteAdmin")
    User addUser(User user) throws DuplicateEntityException, InvalidEntityIdException, RemoteException;

    /**
     * Update a {@link User} in the directory service. The pojo being updated must contain a user ID that matches a user ID in the directory.
     * <p>
     * This method only overwrites data that it passed in with a value. Otherwise, the data is left as-is.
     *
     * @param user The {@link User} object to be updated in the directory service
     * @return The updated <code>User</code> object.
     * @throws EntityNotFoundException If a <code>User</code> with the passed-in userId does not exist in the directory service.
     * @throws InvalidEntityIdException If the user ID of the <code>User</code> that is passed in contains one or more invalid characters.
     * @throws RemoteException        If the remote call to the underlying implementation fails for any other reason.
     * @see User
     * @see InvalidEntityIdException
     * @see EntityNotFoundException
     */
    @RolesAllowed("SuiteAdmin")
    User updateUser(User user) throws EntityNotFoundException, InvalidEntityIdException, RemoteException;

    /**
     * Remove one or more users from the directory service.
     * <p>
     * The following conditions cause this method to fail, regardless of whether it was being called with a valid user ID:
     * <ul>
     * <li>User is a member of one or more groups. Remove the user from the group(s) first.</li> 
     * <li>User has one or more <em>User-related</em> roles assigned. Use {@link #revokeUserRoles(String[], String[])} to remove the User-related roles first.</li>
     * <li>User is mapped to one or more credentials on one or more DataStage projects.</li>
     * <li>User is mapped to one or more credentials for ASB.</li>
     * </ul>
     *
     * @param userIds The list of user IDs to be removed from the directory service
     * @throws RemoteException         If the remote call to the underlying implementation fails for any reason.
     */

    @RolesAllowed("SuiteAdmin")
    void deleteUsers(String[] userIds) throws RemoteException;

    /**
     * Add a {@link Group} to the directory service. The pojo being added cannot contain the same groupId as a pojo that has already been added to the directory service. 
     *
     * @param group The {@link Group} object to be added to the directory service
     * @return The created <code>Group</code> object.
     * @throws DuplicateEntityException If the <code>Group</code> that is passed in already exists in the directory service.
     * @throws InvalidEntityIdException If the group ID of the <code>Group</code> that is passed in contains one or more invalid characters.
     * @throws RemoteException        If the remote call to the underlying implementation fails for any other reason.
     * @see Group
     */

    @RolesAllowed("SuiteAdmin")
    Group addGroup(Group group) throws DuplicateEntityException, InvalidEntityIdException, RemoteException;

    /**
     * Update <code>Group</code> in the directory service. The pojo being updated must contain a group ID that matches a group ID in the directory.
     * <p>
     * This method only overwrites data that it passed in with a value. Otherwise, the data is left 'as-is'. 
     *
     * @param group The {@link Group} object to be updated in the directory service
     * @return The updated <code>Group</code> object.
     * @throws EntityNotFoundException If a <code>Group</code> with the input ID does not exist in the directory service.
     * @throws InvalidEntityIdException If the group ID of the <code>Group</code> that is passed in contains one or more invalid characters.
     * @throws RemoteException         If the remote call to the underlying implementation fails for any other reason.
     * @see Group
     * @see EntityNotFoundException
     */

    @RolesAllowed("SuiteAdmin")
    Group updateGroup(Group group) throws EntityNotFoundException, InvalidEntityIdException, RemoteException;

    /**
     * Remove one or more groups from the directory service.
     *
     * @param groupIds The array of group IDs to be deleted from the directory service.
     * @throws RemoteException         If the remote call to the underlying implementation fails for any reason.
     * @see Group
     */

    @RolesAllowed("SuiteAdmin")
    void deleteGroups(String[] groupIds) throws RemoteException;

    /**
     * Add a {@link Role} to the directory service. The pojo being added cannot contain the same roleId as a pojo that has already been added to the directory service. 
     *
     * @param role The {@link Role} object to be added to the directory service.
     * @return The created <code>Role</code> object.
     * @throws DuplicateEntityException If the <code>Role</code> that is passed in already exists in the directory service.
     * @throws InvalidEntityIdException If the role ID of the <code>Role</code> that is passed in contains one or more invalid characters.
     * @throws RemoteException        If the remote call to the underlying implementation fails for any other reason.
     * @see Role
     */

    @RolesAllowed("SuiteAdmin")
    Role addRole(Role role) throws DuplicateEntityException, InvalidEntityIdException, RemoteException;

    /**
     * Update <code>Role</code> in the directory service.
     * <p>
     * This method only overwrites data that it passed in with a value. Otherwise, the data is left 'as-is'. 
     *
     * @param role The {@link Role} object to be updated in the directory service.
     * @return The updated <code>Role</code> object.
     * @throws EntityNotFoundException If a <code>Role</code> with the input roleId does not exist in the directory service.
     * @throws InvalidEntityIdException If the role ID of the <code>Role</code> that is passed in contains one or more invalid characters.
     * @throws RemoteException        If the remote call to the underlying implementation fails for any other reason.
     * @see Role
     */

    @RolesAllowed("SuiteAdmin")
    Role updateRole(Role role) throws EntityNotFoundException, InvalidEntityIdException, RemoteException;

    /**
     * Remove {@link Role} entities from the directory service. If you want to remove all of the existing role assignments, use
     * {@link #revokeUserRoles(String[], String[])} 
     * and {@link #revokeGroupRoles(String[], String[])} first.
     *
     * @param roleIds The list of role IDs of the <code>Role</code> objects to be deleted from the directory service.
     * @throws RemoteException         If the remote call to the underlying implementation fails for any reason.
     * @see Role
     */

    @RolesAllowed("SuiteAdmin")
    void deleteRoles(String[] roleIds) throws RemoteException;

    /**
     * Assign groups to a list of users.
     *
     * @param userIds  The array of user IDs
     * @param groupIds The array of group IDs
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     */

    @RolesAllowed("SuiteAdmin")
    void addUsersToGroups(String[] userIds, String[] groupIds) throws RemoteException;

    /**
     * Remove a list of users from a list of groups.
     *
     * @param userIds  The array of user IDs to be removed from the groups.
     * @param groupIds The array of group IDs to be removed from the users.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     */

    @RolesAllowed("SuiteAdmin")
    void deleteUsersFromGroups(String[] userIds, String[] groupIds) throws RemoteException;

    /**
     * Retrieve an <code>User</code> list by user ID.
     *
     * @param userIds The user IDs of the requested <code>User</code> objects
     * @return Returns an array of <code>User</code> objects based on the input user IDs.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     * @see User
     */
    User[] getUsersById(String[] userIds) throws RemoteException;

    /**
     * Retrieve a <code>Group</code> list by group IDs.
     *
     * @param groupIds The group IDs of the requested <code>Group</code> objects
     * @return An array of <code>Group</code> objects based on the input group IDs.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     * @see Group
     */
    Group[] getGroupsById(String[] groupIds) throws RemoteException;

    /**
     * Retrieve a <code>Role</code> list by role IDs.
     *
     * @param roleIds The role IDs of the requested <code>Role</code> objects
     * @return An array of <code>Role</code> objects based on the input role IDs.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     * @see Role
     */
    Role[] getRolesById(String[] roleIds) throws RemoteException;

    /**
     * Retrieve an array of users whose name matches the input pattern for the specified string type(s). 
     *
     * @param pattern The pattern used to match the name.
     * @param type    A string denoting which fields are included in the search.
     * @return An array of matching <code>User</code> objects.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     * @see User
     */
    User[] findUsersByName(String pattern, String type) throws RemoteException;

    /**
     * Retrieve a list of users by a list of specified attributes.
     *
     * @param user       An <code>User</code> object used to provide the name or attributes of the user.
     * @param properties The array of the properties defining which parts of the input <code>User</code> object to use in the search.
     * @return An array of matching <code>User</code> objects.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     * @see User
     */
    User[] findUsers(User user, String[] properties) throws RemoteException;

    /**
     * Retrieve an array of groups using group attributes by specifying a list of group properties.
     *
     * @param group      The <code>Group</code> object used to provide the name or attributes of the group.
     * @param properties The array of the <code>Group</code> properties being filtered.
     * @return Returns an array of the matching <code>Group</code> objects.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     * @see Group
     */
    Group[] findGroups(Group group, String[] properties) throws RemoteException;

    /**
     * Assign roles to groups.
     *
     * @param groupIds The String array of group IDs contained within the directory service
     * @param roleIds  The String array of role IDs defined within the directory service
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     */

    @RolesAllowed("SuiteAdmin")
    void assignGroupRoles(String[] groupIds, String[] roleIds) throws RemoteException;

    /**
     * Assign roles to users.
     *
     * @param userIds The array of user IDs
     * @param roleIds The array of role IDs
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     */

    @RolesAllowed("SuiteAdmin")
    void assignUserRoles(String[] userIds, String[] roleIds) throws RemoteException;

    /**
     * Remove roles from the groups.
     *
     * @param groupIds The list of group IDs from which roles will be removed.
     * @param roleIds  A list of role IDs of the roles defined within the directory service.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     */

    @RolesAllowed("SuiteAdmin")
    void revokeGroupRoles(String[] groupIds, String[] roleIds) throws RemoteException;

    /**
     * Revoke an array of roles from an array of users.
     *
     * @param userIds The list of user IDs whose roles will be removed.
     * @param roleIds The list of role IDs.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     */

    @RolesAllowed("SuiteAdmin")
    void revokeUserRoles(String[] userIds, String[] roleIds) throws RemoteException;

    /**
     * Retrieve User-related roles assigned to a specific User.
     *
     * @param userId The user ID
     * @return List of User-related roles assigned to the user.
     * @throws EntityNotFoundException If the input user does not exist in the directory service.
     * @throws RemoteException         If the remote call to the underlying implementation fails for any other reason.
     * @see Role
     */
    Role[] getUserRoles(String userId) throws EntityNotFoundException, RemoteException;

    /**
     * Retrieve a session information for a specific User.
     *
     * @param userAuthId The auth ID of the User for which information is retrieved
     * @return {@link UserInfo} object with the information of the User
     * @throws EntityNotFoundException If the User does not exist in the directory service
     * @throws RemoteException         If the remote call to the underlying implementation fails
     * @see UserInfo
     */
    UserInfo getUserAuthInfo(String userAuthId) throws EntityNotFoundException, RemoteException;

    /**
     * Retrieve User-related roles assigned to Users.
     *
     * @param userIds An array of user IDs
     * @return An array of {@link UserRoles} objects.
     * @throws RemoteException If the remote call to the underlying implementation fails for any reason.
     * @see UserRoles 
     */
    UserRoles[] getUsersRoles(String[] userIds) throws RemoteException;

    /**
     * Retrieve an group-related roles assigned to a specific group.
     *
     * @param groupId The group ID
     * @return The list of group-related roles associated with the group.
     * @throws EntityNotFoundException If the group does not exist in the directory service.
     * @throws RemoteException         If the remote call to the underlying implementation fails for any other reason.
     * @see Role
     */
    Role[] getGroupRoles(String groupId) throws EntityNotFoundException, RemoteException;

    /**
     * Retrieve group-related roles assigned to each group.
     * @param groupIds An array of group IDs
     * @return An array of {@link GroupRoles} objects.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     * @see GroupRoles
     */
    GroupRoles[] getGroupsRoles(String[] groupIds) throws RemoteException;

    /**
     * Retrieve principals to whom a specific role is assigned.
     *
     * @param roleId The role ID.
     * @return An array of {@link Principal} objects to whom a specified role is assigned.
     * @throws EntityNotFoundException If the specified role does not exist in the directory service.
     * @throws RemoteException         If the remote call to the underlying implementation fails for any other reason.
     * @see Principal
     */

    @RolesAllowed({"DataStageAdmin", "SorcererAdmin", "SuiteAdmin","ISDAdministrator","FastTrackAdministrator","GlossaryAdmin"})
    Principal[] getPrincipalsByRole(String roleId) throws EntityNotFoundException, RemoteException;

    /**
     * Retrieve an array of groups to which a specified user is assigned.
     *
     * @param userId The user ID.
     * @return The array of {@link Group} objects to which the user is assigned.
     * @throws EntityNotFoundException If the specified user does not exist in the directory service.
     * @throws RemoteException         If the remote call to the underlying implementation fails for any other reason.
     * @see Group
     */
    Group[] getUserGroups(String userId) throws EntityNotFoundException, RemoteException;

    /**
     * Retrieve an array of users who are members of the specified group.
     *
     * @param groupId    The group ID to use for the search.
     * @param searchText The search text.
     * @param type       The property type.
     * @return The list of {@link User} objects that are members of the specified group, which also match the search text.
     * @throws EntityNotFoundException If the group does not exist in the directory service.
     * @throws RemoteException         If the remote call to the underlying implementation fails for any other reason.
     * @see User
     * @see Group
     */
    User[] findGroupMembersByName(String groupId, String searchText, String type) throws EntityNotFoundException, RemoteException;

    /**
     * Retrieve an array of groups matching the name pattern.
     *
     * @param pattern The pattern used to search for matching groups.
     * @return List of the matching <code>Group</code> objects.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     * @see Group
     */
    Group[] findGroupsByName(String pattern) throws RemoteException;

    /**
     * Retrieve an array of all available roles matching the name pattern.
     *
     * @param pattern The string filter used to search the roles.
     * @return The matching list of roles.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     * @see Role
     */
    Role[] findRolesByName(String pattern) throws RemoteException;

    /**
     * Add mappings between a DataStage credential and multiple users. This method can only be called by a user who is
     * a member of the DataStageAdmin or SuiteAdmin role.
     *
     * @param userIds The list of user IDs being added to the DataStage project(s).
     * @param datastageCredential The <code>DataStageCredential</code> object being added.
     * @throws RemoteException         If the remote call to the underlying implementation fails for any other reason.
     * @see DataStageCredential
     */

    @RolesAllowed({"DataStageAdmin", "SuiteAdmin"})
    void addDataStageCredential(String[] userIds, DataStageCredential datastageCredential) throws RemoteException;

    /**
     * Add or update mappings between user credentials and DataStage projects as specified by the {@link DataStageCredential} object.
     *
     * @param credential The DataStage credential data.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     * @see DataStageCredential
     */

    void addDataStageCredential(DataStageCredential credential) throws RemoteException;

    /**
     * Add or update mappings between user credentials and DataStage projects as specified by the {@link DataStageCredential} object.
     * This method can only be called by a user who is a member of the DataStageAdmin or SuiteAdmin role.
     *
     * @param userIds An array of user IDs being added to the DataStage project(s).
     * @param datastageCredential The {@link DataStageCredential} information. 
     * @param force Whether or not to overwrite an existing credential mapping.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     * @see DataStageCredential
     */

    @RolesAllowed({"DataStageAdmin", "SuiteAdmin"})
    void addDataStageCredential(String[] userIds, DataStageCredential datastageCredential, boolean force) throws RemoteException;

    /**
     * Set the default DataStage credential for the specified users.
     * This method can only be called by a user who is a member of the DataStageAdmin or SuiteAdmin role.
     *
     * @param userIds The array of user IDs being added to the DataStage project(s).
     * @param datastageCredential The {@link DataStageCredential} data.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     * @see DataStageCredential
     */

    @RolesAllowed({"DataStageAdmin", "SuiteAdmin"})
    void setDefaultDataStageCredential(String[] userIds, DataStageCredential datastageCredential) throws RemoteException;

    /**
     * Remove credential mappings for multiple users from the specified DataStage project.
     * <p>
     * This method can only be called by a user who is a member of the DataStageAdmin or SuiteAdmin role.
     *
     * @param userIds The array of user IDs whose credential mapping is to be deleted.
     * @param projectName The name of the DataStage project.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     * @see DataStageCredential
     */

    @RolesAllowed({"DataStageAdmin", "SuiteAdmin"})
    void removeDataStageCredential(String[] userIds, String projectName) throws RemoteException;

    /**
     * remove all credential mappings for a user.
     *
     * @param userId User name of the User from which to remove the mapping
     * @throws RemoteException         If the remote call to the underlying implementation fails for any other reason.
     */
    void removeDataStageCredential(String userId) throws RemoteException;

    /**
     * Retrieve user's mapped user name within the context of the DataStage project.
     *
     * @param userId      The user ID.
     * @param projectName The DataStage project name.
     * @return The mapped user name for this user in the context of DataStage project.
     * @throws EntityNotFoundException If the credential mapping for the specified user does not exist.
     * @throws RemoteException         If the remote call to the underlying implementation fails for any other reason.
     */

    @RolesAllowed({"DataStageAdmin", "SuiteAdmin"})
    String getDataStageMappedUserName(String userId, String projectName) throws EntityNotFoundException, RemoteException;

    /**
     * Gets all credentials associated with this user. This method can only be called by a user who is a member of
     * the DataStageAdmin or SuiteAdmin role.
     *
     * @param userId The user ID whose credentials are to be obtained.
     * @return The array of {@link CredentialMapping} objects with information about the user
     * @throws RemoteException            If the remote call to the underlying implementation fails for any reason
     * @see CredentialMapping
     */

    @RolesAllowed({"DataStageAdmin", "SuiteAdmin"})
    CredentialMapping[] getAllDataStageCredentials(String userId) throws RemoteException;

    /**
     * Retrieve the default DataStage credentials-mapped user name for the user.
     *
     * @param userId The user ID
     * @return The default mapped user name.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     */

    @RolesAllowed({"DataStageAdmin", "SuiteAdmin"})
    String getDefaultDataStageMappedUserName(String userId) throws RemoteException;

    /**
     * Update the ASB credentials of a user. This method can only be called by a user who is a member of the SuiteAdmin role.
     *
     * @param userId The user ID of the user that needs to have ASB credentials
     * @param credential The {@link ASBCredential} data object containing user credentials.
     * @throws EntityNotFoundException If the specified user does not exist
     * @throws RemoteException         If the remote call to the underlying implementation fails for any other reason
     * @see ASBCredential
     */

    @RolesAllowed("SuiteAdmin")
    void setASBCredential(String userId, ASBCredential credential) throws EntityNotFoundException, RemoteException;

    /**
     * Update the ASB credentials of the calling user.
     *
     * @param credential The {@link ASBCredential} data object containing user credentials.
     * @throws EntityNotFoundException If the user does not exist
     * @throws RemoteException         If the remote call to the underlying implementation fails for any other reason
     * @see ASBCredential
     */
    void setASBCredential(ASBCredential credential) throws EntityNotFoundException, RemoteException;


    /**
     * A security validation method that validates if <code>passwd</code> is the current password associated with <code>userId</code>.
     *
     * @param userId The user ID
     * @param passwd The password
     * @return Returns <code>true</code> if <code>passwd</code> is the current user password. Otherwise, returns <code>false</code>.
     * @throws EntityNotFoundException  If <code>userId</code> is missing or is not found in the directory service.
     * @throws RemoteException          If the remote call to the underlying implementation fails.
     */

    @RolesAllowed("SuiteAdmin")
    boolean validateCredential(String userId, final String passwd) throws EntityNotFoundException, RemoteException;

    /**
     * This method persists the given password of the user with the given userId.
     * @param userId The user ID
     * @param passwd The password
     * @throws RemoteException If the remote call to the underlying implementation fails.
     * @throws WrongCredentialException If the client is not authorized to call this method.
     * @throws EntityNotFoundException If <code>userId</code> is missing is not found in the directory service.
     */
    void changePassword(String userId, String passwd) throws RemoteException, WrongCredentialException, EntityNotFoundException;

    /**
     * Remove the mappings between ASB credentials and users. This method can only be called by a
     * user who is a member of the SuiteAdmin role.
     *
     * @param userIds The array of UserIds whose ASB credential mapping is to be deleted
     * @throws RemoteException If the remote call to the underlying implementation fails for any reason
     * @see ASBCredential
     */

    @RolesAllowed("SuiteAdmin")
    void removeASBCredential(String[] userIds) throws RemoteException;


    /**
     * Retrieve users and groups associated with the specified product project and role.
     *
     * @param projectName The name of the Information Server project to search.
     * @param roleName The role name.
     * @return The list of users and groups associated with the project.
     * The elements in the <code>Principal</code> array can be either a <code>User</code> or <code>Group</code> object. To distinguish the object type, the caller
     * can use these checks:
     * <ul><li><code>(role1[0] instanceof User)</code> indicates an <code>User</code> instance</li>
     * <li><code>(role1[0] instanceof Group)</code> indicates an <code>Group</code> instance</li></ul>
     * @throws RemoteException If the remote call to the underlying implementation fails for any reason.
     * @see Principal
     * @see User
     * @see Group
     */

    @RolesAllowed({"DataStageAdmin", "SorcererAdmin", "SuiteAdmin","ISDAdministrator","FastTrackAdministrator","GlossaryAdmin"})
    Principal[] getProjectPrincipals(String projectName, String roleName) throws RemoteException;


    /**
     * Assign roles to the specified users for a specific product project.
     *
     * @param projectName  The name of the Information Server project.
     * @param userIds The array of user IDs.
     * @param roleIds The array of role IDs.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     * @see Role
     */

    @RolesAllowed({"DataStageAdmin", "SorcererAdmin", "SuiteAdmin","ISDAdministrator","FastTrackAdministrator","GlossaryAdmin"})
    void assignProjectUsersRoles(String projectName, String[] userIds, String[] roleIds) throws RemoteException;

    /**
     * Retrieve roles assigned to the specified user and project.
     *
     * @param projectName  The name of the Information Server project to search.
     * @param userId The user ID.
     * @return An array of {@link Role} objects assigned to the <code>userId</code> and <code>projectName</code> pair.
     * @throws EntityNotFoundException If the user does not exist in the directory service.
     * @throws RemoteException         If the remote call to the underlying implementation fails for any other reason.
     *
     * @see Role
     */

    @RolesAllowed({"DataStageAdmin", "SorcererAdmin", "SuiteAdmin","ISDAdministrator","FastTrackAdministrator","GlossaryAdmin"})
    Role[] getProjectUserRoles(String projectName, String userId) throws EntityNotFoundException, RemoteException;

    /**
     * Retrieve the user roles that are associated with a specific product project.
     *
     * @param projectName The name of the Information Server project to search.
     * @return An array of {@link Role} objects assigned to the users for the given project.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     *
     * @see Role
     */

    @RolesAllowed({"DataStageAdmin", "SorcererAdmin", "SuiteAdmin","ISDAdministrator","FastTrackAdministrator","GlossaryAdmin"})
    Role[] getAllProjectUserRoles(String projectName) throws RemoteException;

    /**
     * Unassign the specified roles for a specific product project.
     *
     * @param projectName  The name of the Information Server project.
     * @param userIds The array of user IDs for whom product project and role relationship are removed.
     * @param roleIds The array of role IDs to be removed.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     */

    @RolesAllowed({"DataStageAdmin", "SorcererAdmin", "SuiteAdmin","ISDAdministrator","FastTrackAdministrator","GlossaryAdmin"})
    void revokeProjectUsersRoles(String projectName, String[] userIds, String[] roleIds) throws RemoteException;

    /**
     * Assign roles to the specified groups for a specific product project.
     *
     * @param projectName  The name of the Information Server project.
     * @param groupIds The array of group IDs.
     * @param roleIds  The string array of role IDs.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     * @see Role
     */

    @RolesAllowed({"DataStageAdmin", "SorcererAdmin", "SuiteAdmin","ISDAdministrator","FastTrackAdministrator","GlossaryAdmin"})
    void assignProjectGroupsRoles(String projectName, String[] groupIds, String[] roleIds) throws RemoteException;

    /**
     * Retrieve roles assigned to a group for a specific project in the Information Server directory service.
     *
     * @param projectName  The name of the Information Server project to search.
     * @param userId The ID of the principal whose role is being retrieved.
     * @return An array of {@link Role} objects for the specified principal and project.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     * @throws EntityNotFoundException If the specified principal does not exist.
     * @see Role
     */

    @RolesAllowed({"DataStageAdmin", "SorcererAdmin", "SuiteAdmin","ISDAdministrator","FastTrackAdministrator","GlossaryAdmin"})
    Role[] getProjectGroupRoles(String projectName, String userId) throws EntityNotFoundException, RemoteException;

    /**
     * Retrieve the assigned roles of the specified array of groups for a specific product project in the Information Server directory service.
     *
     * @param groupIds The string array of group IDs.
     * @param projectName  The name of the Information Server project to search.
     * @return An array of {@link GroupRoles} objects for the passed-in groups.
     * @throws RemoteException If the remote call fails for any reason.
     * @see Role
     * @see GroupRoles
     */

    @RolesAllowed({"DataStageAdmin", "SorcererAdmin", "SuiteAdmin","ISDAdministrator","FastTrackAdministrator","GlossaryAdmin"})
    GroupRoles[] getProjectGroupsRoles(String[] groupIds, String projectName) throws RemoteException;

    /**
     * Retrieve the project user roles assigned to the specified array of users for a specific product project in the Information Server directory service.
     * @param userIds The string array of user IDs.
     * @param projectName  The name of the Information Server project to search.
     * @return An array of {@link UserRoles} objects.
     * @throws RemoteException If the remote call fails for any reason.
     * @see Role
     * @see UserRoles
     */

    @RolesAllowed({"DataStageAdmin", "SorcererAdmin", "SuiteAdmin","ISDAdministrator","FastTrackAdministrator","GlossaryAdmin"})
    UserRoles[] getProjectUsersRoles(String[] userIds, String projectName) throws RemoteException;

     /**Retrieve all group/role relationship for a specific product project.
     * @param projectName  The name of the Information Server project to search.
     * @return The array of all {@link Role} objects associated with the project name.
     * @throws RemoteException If the remote call fails for any reason.
     * @see Role
     */

    @RolesAllowed({"DataStageAdmin", "SorcererAdmin", "SuiteAdmin","ISDAdministrator","FastTrackAdministrator","GlossaryAdmin"})
    Role[] getAllProjectGroupRoles(String projectName) throws RemoteException;

    /**
     * Remove all the user/group/role relationships that are associated with a specific project.
     *
     * @param projectName  The name of the Information Server project.
     * @throws RemoteException If the remote call fails for any reason.
     */

    @RolesAllowed({"DataStageAdmin", "SorcererAdmin", "SuiteAdmin","ISDAdministrator","FastTrackAdministrator","GlossaryAdmin"})
    void revokeAllProjectRoles(String projectName) throws RemoteException;

    /**
     * Remove the specified group/role relationships for a specific product project.
     *
     * @param projectName  The name of the Information Server project.
     * @param groupIds The string array of group IDs.
     * @param roleIds  The string array of role IDs.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     */

    @RolesAllowed({"DataStageAdmin", "SorcererAdmin", "SuiteAdmin","ISDAdministrator","FastTrackAdministrator","GlossaryAdmin"})
    void revokeProjectGroupsRoles(String projectName, String[] groupIds, String[] roleIds) throws RemoteException;

    /**
     * Retrieve roles of the specified role type.
     *
     * @param roleType The role type to look for.
     * @return An array of {@link Role} objects of the specified role type.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     * @see Role
     */
    Role[] getRoleByType(RoleType roleType) throws RemoteException;

    /**
     * Retrieve roles by role types.
     *
     * @param roleTypes The role types to look for.
     * @return An array of {@link Role} objects matching at least one of the input role types.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     */
    Role[] getRolesByTypes(RoleType[] roleTypes) throws RemoteException;

    /**
     * Retrieve roles by product.
     *
     * @param prodId The product.
     * @return An array of {@link Role} objects associated with the product.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     */
    Role[] getRoleByProduct(Product prodId) throws RemoteException;

    /**
     * Retrieve the roles associated with a specific product and role type.
     *
     * @param roleType  The role type.
     * @param prodId The product.
     * @return An array of {@link Role} objects matching the role type and product.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     */
    Role[] getRoleByTypeAndProduct(RoleType roleType, Product prodId) throws RemoteException;
    

    /**
     * Retrieve all the users having a specific role.
     *
     * @param roleId the role ID under which all the <code>User</code> objects that are retrieved have been associated.
     * @return the array of all {@link User} objects associated with a specific role ID.
     * @throws EntityNotFoundException If the input <code>roleId</code> does not exist in the directory service.
     * @throws RemoteException         If the remote call to the underlying implementation fails for any other reason.
     */

    @RolesAllowed("SuiteAdmin")
    User[] getUsersByRole(String roleId) throws EntityNotFoundException, RemoteException;


    /**
     * Retrieve all the users having a specific role.
     *
     * @param roleId The roleId under which all of the users that are retrieved have been associated.
     * @param hasProjectName Include the role assigned for the specific project name
     * @return An array of {@link User} objects matching the role ID.
     * @throws EntityNotFoundException If the role does not exist in the directory service.
     * @throws RemoteException         If the remote call to the underlying implementation fails for any other reason.
     */

    @RolesAllowed("SuiteAdmin")
    User[] getUsersByRole(String roleId, boolean hasProjectName) throws EntityNotFoundException, RemoteException;


     /**
     * Retrieve an array of the <code>Group</code> objects having a specific role.
     *
     * @param roleId The role ID.
     * @return An array of the matching {@link Group} objects.
     * @throws EntityNotFoundException If the role does not exist in the directory service.
     * @throws RemoteException         If the remote call to the underlying implementation fails for any other reason.
     */

    @RolesAllowed("SuiteAdmin")
    Group[] getGroupsByRole(String roleId) throws EntityNotFoundException, RemoteException;

     /**
     * Retrieve a list of users in a specific product project.
     *
     * @param projectName The name of the Information Server project to search.
     * @return An array of the {@link User} objects associated with the specified project name.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     * @see User
     */
    @RolesAllowed({"DataStageAdmin", "SorcererAdmin", "SuiteAdmin","ISDAdministrator","FastTrackAdministrator","GlossaryAdmin"})
    User[] getProjectUsers(String projectName) throws RemoteException;

    /**
     * Retrieve the array of all groups for the specific product project name.
     *
     * @param projectName The name of the Information Server project to search.
     * @return An array of the {@link Group} objects assigned to the specified product project.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     * @see Group
     */
    @RolesAllowed({"DataStageAdmin", "SorcererAdmin", "SuiteAdmin","ISDAdministrator","FastTrackAdministrator","GlossaryAdmin"})
    Group[] getProjectGroups(String projectName) throws RemoteException;

    /**
     * Retrieve an array of groups matching the name pattern.
     *
     * @param pattern The pattern used to search for matching groups.
     * @param maxSize The maximum number of group objects retrieved.
     * @return An array of matching {@link Group} objects.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     */

    Group[] findGroupsByName(String pattern, int maxSize) throws RemoteException;

    /**
     * Retrieve a list of users by a list of specified attributes.
     *
     * @param user       An <code>User</code> object providing the search criteria.
     * @param properties The array of the <code>User</code> properties being searched.
     * @param maxSize    The maximum number of results returned from the search.
     * @return An array of matching {@link User} objects.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     * @see User
     */
    User[] findUsers(User user, String[] properties, int maxSize) throws RemoteException;

    /**
     * Retrieve an array of users whose names match the specified pattern.
     *
     * @param pattern The pattern used to search for the matching users.
     * @param type    Determines what property types are checked for the pattern.
     * @param maxSize The maximum number of users retrieved.
     * @return An array of the matching {@link User} objects retrieved based on the pattern and search type.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     * @see User
     */
    User[] findUsersByName(String pattern, String type, int maxSize) throws RemoteException;

    /**
     * Retrieves an array of the groups matching the specified group properties.
     *
     * @param group  The <code>Group</code> object used to provide the name or attributes of the group for which you want to search.
     * @param attrs  The array of the <code>Group</code> properties being searched.
     * @param maxSize The maximum number of results returned from the search.
     * @return An array of matching {@link Group} objects.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     */
    Group[] findGroups(Group group, String[] attrs, int maxSize) throws RemoteException;

    /**
     * This method retrieves an array of users who are members of the specified group.
     *
     * @param groupId    The group ID to use for the search.
     * @param searchText The search text.
     * @param type       The property type to use to filter members.
     * @param maxSize    The maximum number of users retrieved.
     * @return The array of {@link User} objects that are members of the specified group and match the searched text.
     * @throws EntityNotFoundException If a group matching the input group does not exist in the directory service.
     * @throws RemoteException         If the remote call to the underlying implementation fails for any other reason.
     * @see User
     */
    User[] findGroupMembersByName(String groupId, String searchText, String type, int maxSize) throws EntityNotFoundException, RemoteException;

    /**
     * This method performs a bulk action and returns its results.
     * @param aAction The action which the bulk copy needs to perform.
     * @return An array of {@link BulkActionResult} objects.
     * @throws RemoteException If the remote call fails.
     */
    @RolesAllowed("SuiteAdmin")
    BulkActionResult[] bulkCopy(String aAction) throws RemoteException;

    /**
     * Checks if the passed in userId is a valid user entry and returns the user's id if the user exists.
     *
     * @param userId The user ID of the user whose user ID is being validated.
     * @return User ID if the userId is valid.
     * @throws EntityNotFoundException if a user entry for id is not found.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     */
    String validateUserId(String userId) throws EntityNotFoundException, RemoteException;

    /**
     * Checks if the passed in groupId is a valid group entry and returns the group's id if the group exists.
     *
     * @param groupId The group ID of the group whose group ID is being validated.
     * @return Group ID if the group entry exists.
     * @throws EntityNotFoundException The group entry with groupId does not exist in the directory service.
     * @throws RemoteException If the remote call to the underlying implementation fails for any other reason.
     */
    String validateGroupId(String groupId) throws EntityNotFoundException, RemoteException;

    /**
     * Retrieves the names of the DataStage projects.
     *
     * @param userAuthId  The user whose projects are retrieved.
     * @param serverName  The name of the DataStage server.
     * @return An array of DataStage project names.
     * @throws RemoteException If the remote call to the underlying implementation fails.
     */
    String[] findDataStageProjectNames(String userAuthId, String serverName) throws RemoteException;
}
