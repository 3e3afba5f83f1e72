package com.ibm.iis.isf.security.directory.provider.impl;

import com.ibm.iis.isf.ai.security.AssetDetails;
import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.security.directory.ASBCredential;
import com.ibm.iis.isf.security.directory.AttributeInfo;
import com.ibm.iis.isf.security.directory.ConfigAttribute;
import com.ibm.iis.isf.security.directory.CredentialMapping;
import com.ibm.iis.isf.security.directory.DataStageCredential;
import com.ibm.iis.isf.security.directory.Group;
import com.ibm.iis.isf.security.directory.GroupRoles;
import com.ibm.iis.isf.security.directory.Principal;
import com.ibm.iis.isf.security.directory.Product;
import com.ibm.iis.isf.security.directory.PropertyType;
import com.ibm.iis.isf.security.directory.Role;
import com.ibm.iis.isf.security.directory.RoleType;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.security.directory.UserRoles;
import com.ibm.iis.isf.security.directory.WrongCredentialException;
import com.ibm.iis.isf.security.directory.provider.AbstractDirectoryProvider;
import com.ibm.iis.isf.security.directory.provider.DirectoryProviderConfig;
import com.ibm.iis.isf.security.directory.provider.DirectoryProviderException;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.util.ArrayList;
import java.util.List;

/**
 * Directory provider that manages users, groups, roles and credentials by delegating to the DirectoryServiceDAO.
 * DAO failures are wrapped in a DirectoryProviderException.
 */
public class ASBDirectoryProvider extends AbstractDirectoryProvider {

    private static final long serialVersionUID = 1L;

	private DirectoryProviderConfig dirProviderConfig;
    
    private DirectoryServiceDAO directoryServiceDAO;

    /**
     * This is the constructor for the Directory Provider.
     */
    public ASBDirectoryProvider(){
        super();
        // Each provider instance creates its own DAO, and every directory operation below is
        // delegated to that instance.
        directoryServiceDAO = new DirectoryServiceDAO();
    }
    
    /**
     * This is the constructor for the Directory Provider.
     *
     * @param dirProviderConfig The ConfigProperties.
     */
    public ASBDirectoryProvider(DirectoryProviderConfig dirProviderConfig){
        super();
        // Only this constructor stores a configuration; after the no-argument constructor the
        // field stays null, and none of the methods shown read it.
        this.dirProviderConfig = dirProviderConfig;
        directoryServiceDAO = new DirectoryServiceDAO();
    }

    /**
     * This method adds a new User to the System.
     *
     * @param user The user.
     * @return The user which has been stored.
     */
    public User addUser(User user) throws DirectoryProviderException, com.ibm.iis.isf.security.directory.DuplicateEntityException {

        User asbUser = null;
        try {
            asbUser = directoryServiceDAO.addUser(user);
        } catch(DirectoryServiceDAOException dsde) {
            // Only DirectoryServiceDAOException is wrapped; DuplicateEntityException is declared
            // by this method and passes through unchanged.
            throw new DirectoryProviderException(dsde);
        }
        return asbUser;
    }

    /**
     * This method updates an existing User with the properties set in the user argument. This method updates the user with the user specified by user.getPrincipalId().
     *
     * @param user The user.
     */
    public User updateUser(User user) throws EntityNotFoundException, DirectoryProviderException
    {
        User updatedUser = null;
        try {
            // Only DAO exceptions are wrapped here; EntityNotFoundException is declared in the
            // signature and reaches the caller directly.
            updatedUser = directoryServiceDAO.updateUser(user);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return updatedUser;
    }

    /**
     * This method deletes Users from the directory. It takes an array of user unique ids (returned by useObject.getPrincipalId()) and deletes the corresponding users.
     *
     * @param userIds An array of User IDs.
     */
    public void deleteUsers(String[] userIds) throws DirectoryProviderException
    {
        try {
            directoryServiceDAO.deleteUsers(userIds);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
    }

    /**
     * This method add a new Group to the System.
     *
     * @param group The Group.
     * @return The Group which has been stored.
     */
    public Group addGroup(Group group) throws DirectoryProviderException, com.ibm.iis.isf.security.directory.DuplicateEntityException
    {

        Group asbGroup = null;
        try {
            asbGroup = directoryServiceDAO.addGroup(group);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return asbGroup;
    }

    /**
     * This method updates an existing Group with the properties set in the group argument. This method updates the group with the group specified by group.getPrincipalId().
     *
     * @param group The Group.
     */
    public Group updateGroup(Group group) throws EntityNotFoundException, DirectoryProviderException
    {
        Group updatedGroup = null;
        try {
            updatedGroup = directoryServiceDAO.updateGroup(group);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return updatedGroup;
    }

    /**
     * This method deletes Groups from the directory. It takes an array of group unique ids (returned by group.getPrincipalId()) and deletes the corresponding groups.
     *
     * @param groupIds An array of Group IDs.
     */
    public void deleteGroups(String[] groupIds) throws DirectoryProviderException
    {
        try {
            directoryServiceDAO.deleteGroups(groupIds);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
    }

    /**
     * This method add a new Role to the System.
     *
     * @param role The Role.
     * @return The Role which has been stored.
     */
    public Role addRole(Role role) throws DirectoryProviderException, com.ibm.iis.isf.security.directory.DuplicateEntityException
    {
        Role updatedRole = null;
        try {
            updatedRole = directoryServiceDAO.addRole(role);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return updatedRole;
    }

    /**
     * This method updates an existing Role with the properties set in the role argument.
     *
     * @param role The Role.
     */
    public Role updateRole(Role role) throws EntityNotFoundException, DirectoryProviderException
    {
        Role updatedRole = null;
        try {
            updatedRole = directoryServiceDAO.updateRole(role);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return updatedRole;
    }

    /**
     * This method deletes Roles from the directory. It takes an array of role unique ids and deletes the corresponding roles.
     *
     * @param roleIds An array of Role IDs.
     */
    public void deleteRoles(String[] roleIds) throws DirectoryProviderException
    {
        try {
            directoryServiceDAO.deleteRoles(roleIds);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
    }

    /**
     * This method associates Users to Groups. It takes an array of unique User IDs and an array of unique Group IDs and associates every user to every group.
     *
     * @param userIds An array of User IDs.
     * @param groupIds An array of Group IDs.
     */
    public void addUsersToGroups(String[] userIds, String[] groupIds) throws DirectoryProviderException
    {
       try {
           // Every user is associated with every group, so n user ids and m group ids give up to n
           // times m memberships.
           directoryServiceDAO.addUsersToGroups(userIds, groupIds);
       } catch(DirectoryServiceDAOException dsde) {
           throw new DirectoryProviderException(dsde);
       }
    }

    /**
     * This method dissociates Users from Groups. It takes an array of unique User IDs and an array of unique Group IDs and dissociates every user from every group.
     *
     * @param userIds An array of User IDs.
     * @param groupIds An array of Group IDs.
     */
    public void deleteUsersFromGroups(String[] userIds, String[] groupIds) throws DirectoryProviderException
    {
        try {
            directoryServiceDAO.deleteUsersFromGroups(userIds, groupIds);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
    }

    /**
     * This method retrieves a User objects based on the principal IDs of the users that were passed as argument.
     *
     * @param uids An array of user IDs.
     * @return The Array of User Objects.
     */
    public User[] getUsersById(String[] uids) throws DirectoryProviderException
    {
        User[] users = null;
        try {
            users = directoryServiceDAO.readUsers(uids);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return users;
    }

    /**
     * This method retrieves User Asset Details based on the principal IDs of the users that were passed as argument.
     *
     * @param uids An array of user IDs.
     * @return The Array of AssetDetails.
     */
    public AssetDetails[] getUserAssetDetailsById(String[] uids) throws DirectoryProviderException
    {
        AssetDetails[] userAssetDetails = null;
        try {
            userAssetDetails = directoryServiceDAO.getUserAssetDetailsById(uids);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return userAssetDetails;
    }

    /**
     * This method retrieves Groups Asset Details based on the principal IDs of the groups that were passed as argument.
     *
     * @param gids An array of group IDs.
     * @return The Array of AssetDetails.
     */
    public AssetDetails[] getGroupsAssetDetails(String[] gids) throws DirectoryProviderException
    {
        AssetDetails[] groupAssetDetails = null;
        try {
            groupAssetDetails = directoryServiceDAO.getGroupsAssetDetails(gids);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return groupAssetDetails;
    }

    /**
     * This method retrieves Group objects based on the principal IDs of the groups that were passed as argument.
     *
     * @param gids An array of group IDs.
     * @return The Array of Group Objects.
     */
    public Group[] getGroupsById(String[] gids) throws DirectoryProviderException
    {
        Group[] groups = null;
        try {
        	groups = directoryServiceDAO.readGroups(gids);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return groups;
    }

    /**
     * This method retrieves Role objects based on the IDs of the roles that were passed as argument.
     *
     * @param rids An array of Role IDs.
     * @return The Array of Role Objects.
     */
    public Role[] getRolesById(String[] rids) throws DirectoryProviderException
    {
        Role[] roles = null;
        try {
            roles = directoryServiceDAO.readRoles(rids);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return roles;
    }

    /**
     * This method retrieves User objects based on the user's first and last name.
     *
     * @param firstName The first name of the user.
     * @param lastName The last name of the user.
     * @return The array of User objects.
     */
    public User[] findUsersByName(String firstName, String lastName) throws DirectoryProviderException
    {
        User[] users = null;
        try {
            users = directoryServiceDAO.findUsersByName(firstName, lastName);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return users;
    }

    /**
     * This method assigns Roles to the Groups. It takes an array of An array of principal IDs representing the IDs of the Groups to which the Roles are added, and an array of Role IDs representing the IDs of the Roles to add.
     *
     * @param principalIds An array of principal IDs representing the IDs of the Groups to which the Roles are added.
     * @param roleIds An array of Role IDs representing the IDs of the Roles to add.
     */
    public void assignGroupRoles(String[] principalIds, String[] roleIds) throws DirectoryProviderException
    {
       try {
           directoryServiceDAO.assignGroupRoles(principalIds, roleIds);
       } catch(DirectoryServiceDAOException dsde) {
           throw new DirectoryProviderException(dsde);
       }
    }

    /**
     * This method assigns Roles to the Users. It takes an array of An array of principal IDs representing the IDs of the Users to which the Roles are added, and an array of Role IDs representing the IDs of the Roles to add.
     *
     * @param principalIds An array of principal IDs representing the IDs of the Users to which the Roles are added.
     * @param roleIds An array of Role IDs representing the IDs of the Roles to add.
     */
    public void assignUserRoles(String[] principalIds, String[] roleIds) throws DirectoryProviderException
    {
        try {
            directoryServiceDAO.assignUserRoles(principalIds, roleIds);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
    }

    /**
     * This method removes Roles from the Users. It takes an array of An array of principal IDs representing the IDs of the Users from which the Roles are removed, and an array of Role IDs representing the IDs of the Roles to remove from the Users.
     *
     * @param principalIds An array of principal IDs representing the IDs of the Users from which the Roles are removed.
     * @param roleIds An array of Role IDs representing the IDs of the Roles to remove from the Users.
     */
    public void revokeUserRoles(String[] principalIds, String[] roleIds) throws DirectoryProviderException
    {
        try {
            directoryServiceDAO.revokeUserRoles(principalIds, roleIds);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
    }

    /**
     * This method removes Roles from the Groups. It takes an array of An array of principal IDs representing the IDs of the Groups from which the Roles are removed, and an array of Role IDs representing the IDs of the Roles to remove from the Groups.
     *
     * @param principalIds An array of principal IDs representing the IDs of the Groups from which the Roles are removed.
     * @param roleIds An array of Role IDs representing the IDs of the Roles to remove from the Groups.
     */
    public void revokeGroupRoles(String[] principalIds, String[] roleIds) throws DirectoryProviderException
    {
        try {
            directoryServiceDAO.revokeGroupRoles(principalIds, roleIds);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
    }

    /**
     * This method retrieves the role objects associated to the user. The user is represented by the user ID.
     *
     * @param principalId The unique ID of the user whose roles has to be retrieved.
     * @return Array of all the Role objects assigned to the user.
     */
    public Role[] getUserRoles(String principalId) throws EntityNotFoundException, DirectoryProviderException
    {
        Role[] roles = null;
        try {
            roles = directoryServiceDAO.getUserRoles(principalId);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return roles;
    }

    /**
     * This method retrieves the role objects associated to the User. The user is represented by the array of user IDs.
     *
     * @param principalIds An array of User IDs.
     * @return Array of UserRoles objects.
     */
    public UserRoles[] getUsersRoles(String[] principalIds) throws DirectoryProviderException
    {
        UserRoles[] retUserRoles = null;
        try {
            retUserRoles = directoryServiceDAO.getUsersRoles(principalIds);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return retUserRoles;
    }

    /**
     * Gets all user roles
     * @param principalId
     * @param groups
     * @return all user roles
     */
    public Role[] getUserRoles(String principalId, Group[] groups) throws EntityNotFoundException, DirectoryProviderException
    {
        Role[] roles = null;
        try {
            // The caller passes the user's groups, so the DAO can include roles inherited through
            // them without looking up membership again.
            roles = directoryServiceDAO.getUserRoles(principalId, groups);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return roles;
    }

    /**
     * This method retrieves the role objects assigned to the Group. The group is represented by the group ID.
     *
     * @param principalId The unique ID of the group whose roles has to be retrieved.
     * @return The array of all the Role objects assigned to the group.
     */
    public Role[] getGroupRoles(String principalId) throws EntityNotFoundException, DirectoryProviderException
    {
        Role[] roles = null;
        try {
            roles = directoryServiceDAO.getGroupRoles(principalId);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return roles;
    }

    /**
     * This method retrieves the role objects associated to the Group. The group is represented by the array of group IDs.
     *
     * @param principalIds An array of group IDs.
     * @return An array of GroupRoles objects.
     */
    public GroupRoles[] getGroupsRoles(String[] principalIds) throws DirectoryProviderException
    {
        GroupRoles[] retGroupRoles = null;
        try {
            retGroupRoles = directoryServiceDAO.getGroupsRoles(principalIds);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return retGroupRoles;
    }

    /**
     * This method retrieves the array of Group objects for the groups to which the user is assigned.
     *
     * @param userId The unique ID of the user whose groups has to be retrieved.
     * @return An array of Group objects of which the user is a member.
     */
    public Group[] getUserGroups(String userId) throws EntityNotFoundException, DirectoryProviderException
    {
        Group[] groups = null;
        try {
            groups = directoryServiceDAO.getUserGroups(userId);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return groups;
    }

    /**
     * This method retrieves an array of Role objects matching the name passed as parameter.
     *
     * @param roleName The name of the role to be searched.
     * @return An array of Role objects matching the name.
     */
    public Role[] findRolesByName(String roleName) throws DirectoryProviderException
    {
        Role[] roles = null;
        try {
            roles = directoryServiceDAO.findRolesByName(roleName);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return roles;
    }

    /**
     * Returns an array of Users and/or Groups to which a specific Role is assigned.
     *
     * @param roleId The Role ID.
     * @return An array of Users and/or Groups to which, the specific Role is assigned to.
     */
    public Principal[] getPrincipalsByRole(String roleId ) throws EntityNotFoundException, DirectoryProviderException
    {
        Principal[] principals = null;
        try {
            principals = directoryServiceDAO.getPrincipalsByRole(roleId);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return principals;
    }

    /**
     * This method returns an array of User objects to which the specified Role is assigned.
     * If includeInheritedUsers also return the users which are members of the group(s) to which the role is assigned.
     *
     * @param roleId The Role ID.
     * @param includeInheritedUsers true to also return the users which are members of the group(s) or false.
     * @return An array of User objects.
     */
    public User[] getUsersByRole(String roleId, boolean includeInheritedUsers)  throws EntityNotFoundException, DirectoryProviderException
    {
        User[] users = null;
        try {
        	// With includeInheritedUsers true, members of groups that hold the role are returned
        	// as well as users assigned it directly.
        	users = directoryServiceDAO.getUsersByRole(roleId, includeInheritedUsers);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
      return users;
    }

    /**
     * This method returns an array of Group objects to which the specified Role is assigned.
     *
     * @param roleId The Role ID.
     * @return An array of Groups objects to which the specified role is assigned.
     */
    public Group[] getGroupsByRole(String roleId)  throws EntityNotFoundException, DirectoryProviderException
    {
        Group[] groups = null;
        try {
            groups = directoryServiceDAO.getGroupsByRole(roleId);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return groups;
    }

    /**
     * This method store a DataStage credential or multiple DataStage/ASB User pair.
     *
     * @param userIds An array of user IDs.
     * @param credential The DataStage credential.
     * @param forNewUsers true if the credential is to be applied to users without existing mapping, false to apply to all users.
     * @return The array of user IDs for which the mapping is actually applied.
     */
    public String[] addDataStageCredential(String[] userIds, DataStageCredential credential, boolean forNewUsers) throws DirectoryProviderException {
        try {
            // Returns only the user ids the DAO actually mapped; with forNewUsers true, users that
            // already had a mapping may be left out.
            return directoryServiceDAO.addDataStageCredential(userIds, credential, forNewUsers);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
    }

    /**
     * This method store a DataStage credential as a default mapping.
     *
     * @param dataStageServers An array of DataStage server names.
     * @param credential The DataStage credential.
     */
    public void setDefaultDataStageCredential(String[] dataStageServers, DataStageCredential credential) throws DirectoryProviderException {
        try {
        	directoryServiceDAO.setDefaultDataStageCredential(dataStageServers, credential);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
    }

    /**
     * This method removes a DataStage credential or multiple DataStage/ASB pairs.
     *
     * @param userIds An array of user IDs.
     * @param dataStageServer The DataStage server name whose credentials have to be removed.
     */
    public void removeDataStageCredential(String[] userIds, String dataStageServer) throws DirectoryProviderException {
        try {
        	directoryServiceDAO.removeDataStageCredential(userIds, dataStageServer);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
    }

    /**
     * This method returns a DataStage User name which is mapped to the current user.
     *
     * @param userId The user ID.
     * @param dataStageServer The DataStage Server whose mapped user to the current user will be returned.
     * @return The DataStage user name.
     */
    public String getDataStageUserName(String userId, String dataStageServer) throws EntityNotFoundException, DirectoryProviderException
    {
        String rc = null;
        try {
        	rc = directoryServiceDAO.getDataStageMappedUserName(userId, dataStageServer);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return rc;
    }

    /**
     * This method returns an array of CredentialMapping objects.
     *
     * @param dataStageServer The DataStage server name.
     * @return The array of CredentialMapping objects.
     */
    public CredentialMapping[] getAllDataStageCredentials(String dataStageServer) throws DirectoryProviderException
    {
        CredentialMapping[] credentialMapping = null;
        try {
        	credentialMapping = directoryServiceDAO.getAllDataStageCredentials(dataStageServer);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return credentialMapping;
    }

    /**
     * This method returns a DataStage User name which is mapped to a default mapping.
     *
     * @param dataStageServer The DataStage Server whose mapped user will be returned.
     * @return The DataStage user name.
     */
    public String getDefaultDataStageUserName(String dataStageServer) throws DirectoryProviderException
    {
        try {
            // Returned straight from the DAO inside the try block, so a DAO failure is wrapped and
            // nothing is returned.
            return directoryServiceDAO.getDefaultDataStageMappedUserName(dataStageServer);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
    }

    /**
     * This method sets the ASB credential of a user.
     *
     * @param userId The ID of the user whose password has to be changed.
     * @param credential The new ASB credential.
     */
    public void setASBCredential(String userId, ASBCredential credential) throws EntityNotFoundException, DirectoryProviderException {
        try {
        	directoryServiceDAO.setASBCredential(userId, credential);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
    }

    /**
     * This method validates the password of the specified user against the provider.
     *
     * @param userName The name of the user.
     * @param password The password of the user.
     * @return true if the password is valid for the user or false.
     */
    public boolean validateCredential(String userName, String password) throws DirectoryProviderException, EntityNotFoundException
    {
       try {
           // The plain password is wrapped in an ASBCredential so that the same DAO check used by
           // changePassword applies; a false result means a mismatch, while an unknown user is
           // reported by exception.
           return directoryServiceDAO.validateASBCredential(userName, new ASBCredential(password));
       } catch(DirectoryServiceDAOException dsde) {
           throw new DirectoryProviderException(dsde);
       }
    }

    /**
     * This method validates the password of the specified user and changes the password to the new value entered by the user.
     *
     * @param userId The id of the user.
     * @param oldPassword The present(old) password of the user.
     * @param newPassword The new password set by the user.
     * @exception WrongCredentialException
     * @exception DirectoryProviderException
     * @exception EntityNotFoundException
     */
    public void changePassword(String userId, String oldPassword, String newPassword) throws WrongCredentialException, DirectoryProviderException, EntityNotFoundException
    {
        try {
            // The old password is checked before anything is written, so a wrong old password
            // leaves the stored credential unchanged and surfaces as WrongCredentialException
            // rather than a DirectoryProviderException.
            if(!directoryServiceDAO.validateASBCredential(userId, new ASBCredential(oldPassword)) ) {
                throw new WrongCredentialException(Strings_CommonServices.E_WRONG_PASSWORD.getText());
            }
            // This runs only after validation returned true; if the write fails, the DAO exception
            // is wrapped and the old password remains the one last stored by the DAO.
            directoryServiceDAO.setASBCredential(userId, new ASBCredential(newPassword));
        } catch(EntityNotFoundException enfe) {
            throw new DirectoryProviderException(enfe);
        } catch(DirectoryServiceDAOException dsdaoe) {
            throw new DirectoryProviderException(dsdaoe);
        }
    }

    /**
     * This method removes the ASB credentials for a set of users.
     *
     * @param userIds The list of users whose ASB credentials have to be removed.
     */
    public void removeASBCredential(String[] userIds) throws DirectoryProviderException
    {
        try {
            directoryServiceDAO.removeASBCredential(userIds);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
    }

    /**
     * This method assigns User Roles to the specified Project.
     *
     * @param openId The Project OpenId.
     * @param roleIds An array of Role IDs representing the IDs of the Roles to add.
     * @param principalIds An array of Users IDs to which the Roles are added.
     */
    public void assignProjectUsersRoles(String openId, String[] roleIds, String[] principalIds) throws DirectoryProviderException
    {
       try {
    	   directoryServiceDAO.assignProjectUsersRoles(openId, roleIds, principalIds);
       } catch(DirectoryServiceDAOException dsde) {
           throw new DirectoryProviderException(dsde);
       }
    }

    /**
     * This method assigns Group Roles to the specified Project.
     *
     * @param openId The Project OpenId.
     * @param roleIds An array of Role IDs representing the IDs of the Roles to add.
     * @param principalIds An array of Groups IDs to which the Roles are added.
     */
    public void assignProjectGroupsRoles(String openId, String[] roleIds, String[] principalIds) throws DirectoryProviderException
    {
        try {
        	directoryServiceDAO.assignProjectGroupsRoles(openId, roleIds, principalIds);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }

    }

    /**
     * This method removes Roles from the Users for the specified Project.
     *
     * @param openId The Project OpenId.
     * @param roleIds An array of Role IDs representing the IDs of the Roles to remove from the Users.
     * @param principalIds An array of Users IDs from which the Roles are removed.
     */
    public void revokeProjectUsersRoles(String openId, String[] roleIds, String[] principalIds) throws DirectoryProviderException
    {
        try {
        	directoryServiceDAO.revokeProjectUsersRoles(openId, roleIds, principalIds);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
    }

    /**
     * This method removes Roles from the Groups for the specified Project.
     *
     * @param openId The Project OpenId.
     * @param roleIds An array of Role IDs representing the IDs of the Roles to remove from the Groups.
     * @param principalIds An array of Groups IDs from which the Roles are removed.
     */
    public void revokeProjectGroupsRoles(String openId, String[] roleIds, String[] principalIds) throws DirectoryProviderException
    {
        try {
        	directoryServiceDAO.revokeProjectGroupsRoles(openId, roleIds, principalIds);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
    }

    /**
     * This method retrieves the Roles associated to the User for the specified project. The user is represented by the user ID.
     *
     * @param openId The Project OpenId.
     * @param userId The unique ID of the user whose roles has to be retrieved.
     * @param groups The groups of which the user is a member.
     * @return Array of the Roles assigned to the user for the specified project.
     */
    public Role[] getProjectUserRoles(String userId, String openId, String[] groups) throws EntityNotFoundException, DirectoryProviderException
    {
        Role[] roles = null;
        try {
            // This overload takes the caller's group ids, so roles reached through those groups in
            // the project can be included.
            roles = directoryServiceDAO.getProjectUserRoles(userId, openId, groups);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return roles;
    }

    /**
     * This method retrieves the Roles associated to the User for the specified project. The user is represented by the user ID.
     *
     * @param openId The Project OpenId.
     * @param userId The unique ID of the user whose roles has to be retrieved.
     * @return Array of the Roles assigned to the user for the specified project.
     */
    public Role[] getProjectUserRoles(String userId, String openId) throws EntityNotFoundException, DirectoryProviderException
    {
        Role[] roles = null;
        try {
            roles = directoryServiceDAO.getProjectUserRoles(userId, openId);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return roles;
    }

    /**
     * This method retrieves all the Roles associated to the User. The user is represented by the user ID.
     *
     * @param userId The unique ID of the user whose roles has to be retrieved.
     * @return Array of the Roles assigned to the user.
     */
    public Role[] getAllProjectUserRoles(String userId) throws DirectoryProviderException
    {
        Role[] roles = null;
        try {
            roles = directoryServiceDAO.getAllProjectUserRoles(userId);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return roles;
    }

    /**
     * This method retrieves the Roles associated to the Group for the specified Project. The group is represented by the group ID.
     *
     * @param openId The Project OpenId.
     * @param groupId The unique ID of the group whose roles has to be retrieved.
     * @return Array of the Role objects assigned to the group for the specified project.
     */
    public Role[] getProjectGroupRoles(String groupId, String openId) throws EntityNotFoundException, DirectoryProviderException
    {
        Role[] roles = null;
        try {
            roles = directoryServiceDAO.getProjectGroupRoles(groupId, openId);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return roles;
    }

    /**
     * This method retrieves the Roles associated to the Group(s).  The groups are represented by the group ID array.
     *
     * @param openId The Project OpenId.
     * @param groupIds An array of group IDs.
     * @return An array of the Roles assigned to the group(s) for the specified project.
     */
    public GroupRoles[] getProjectGroupsRoles(String[] groupIds, String openId) throws DirectoryProviderException
    {
        GroupRoles[] retGroupRoles = null;
        try {
            retGroupRoles = directoryServiceDAO.getProjectGroupsRoles(groupIds, openId);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return retGroupRoles;
    }

    /**
     * This method retrieves the Roles associated to the User(s).  The users are represented by the user ID array.
     *
     * @param openId The Project OpenId.
     * @param userIds An array of user IDs.
     * @return An array of the Roles assigned to the user(s) for the specified project.
     */
    public UserRoles[] getProjectUsersRoles(String[] userIds, String openId) throws DirectoryProviderException
    {
        UserRoles[] retUserRoles = null;
        try {
            retUserRoles = directoryServiceDAO.getProjectUsersRoles(userIds, openId);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return retUserRoles;
    }

    /**
     * This method retrieves all the Roles associated to the group. The group is represented by the group ID.
     *
     * @param groupId The unique ID of the group whose roles has to be retrieved.
     * @return The array of all the Roles assigned to the group.
     */
    public Role[] getAllProjectGroupRoles(String groupId) throws DirectoryProviderException
    {
        Role[] roles = null;
        try {
            roles = directoryServiceDAO.getAllProjectGroupRoles(groupId);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return roles;
    }

    /**
     * This method returns an array of Users and/or Groups to which a specific Role is assigned.
     *
     * @param roleId The Role ID.
     * @param openId The Project OpenId.
     * @return An array of Users and/or Groups to which, the specific Role is assigned to.
     */
    public Principal[] getProjectPrincipals(String roleId, String openId) throws DirectoryProviderException
    {
        Principal[] principals = null;
        try {
            principals = directoryServiceDAO.getProjectPrincipals(roleId, openId);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return principals;
    }

    /**
     * This method removes all the Roles assigned to any User or Group for the specified Project.
     *
     * @param openId The Project OpenId.
     */
    public void revokeAllProjectRoles(String openId) throws DirectoryProviderException
    {
        try {
            // Removes every user and group role assignment tied to this project id in a single DAO
            // call.
            directoryServiceDAO.revokeAllProjectRoles(openId);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
    }

    /**
     * This method returns all Role objects which are of the specified RoleTypes.
     *
     * @param roleTypes The types of the roles.
     * @return An array of all Role objects which are of the specified types.
     */
    public Role[] getRolesByTypes(RoleType[] roleTypes) throws DirectoryProviderException
    {
        Role[] roles = null;
        try {
            roles = directoryServiceDAO.getRolesByTypes(roleTypes);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return roles;
    }

    /**
     * This method returns all Role objects which belong to the specified Product.
     *
     * @param product The Product.
     * @return An array of all Role objects which are of the specified Product.
     */
    public Role[] getRoleByProduct(Product product) throws DirectoryProviderException
    {
        Role[] roles = null;
        try {
            roles = directoryServiceDAO.getRoleByProduct(product);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return roles;
    }

    /**
     * This method returns all Role objects which are associated to the Product and of specified RoleType.
     *
     * @param roleType The type of the role objects to be retrieved.
     * @param product The Product of the role objects to be retrieved.
     * @return An array of all Role objects which are of the specified type.
     */
    public Role[] getRoleByTypeAndProduct(RoleType roleType, Product product) throws DirectoryProviderException
    {
        Role[] roles = null;
        try {
            roles = directoryServiceDAO.getRoleByTypeAndProduct(roleType, product);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return roles;
    }

    /**
     * This method retrieves an array of ConfigAttribute objects representing the provider attributes and their property information.
     *
     * @return An array of ConfigAttribute objects.
     */
    public ConfigAttribute[] getProviderAttributes() throws DirectoryProviderException
    {
        List attribList = new ArrayList();
        
        ConfigAttribute configAttr = null;
        AttributeInfo attributeInfo = null;
        
        try {
        	// Each attribute gets its own AttributeInfo instance, so setting a search priority or
        	// basic-search flag on one never affects another.
        	attributeInfo = new AttributeInfo("boolean", "true", false, false, false);
        	
			// The two connection attributes are the only ones whose second argument is "true";
			// every USER, USER_GROUP and ROLE attribute passes "false".
			configAttr = new ConfigAttribute( "isExternalDirectoryComplete", 
											"true", 
											Strings_CommonServices.IS_EXTERNALDIRECTORY_COMPLETE_DISPLAYNAME.getText(), 
											Strings_CommonServices.IS_EXTERNALDIRECTORY_COMPLETE_DESCRIPTION.getText(), 
											PropertyType.fromValue("CONNECTION"),
											attributeInfo, 
											false);
			
			attribList.add(configAttr);
			configAttr = null;
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, false);
			configAttr = new ConfigAttribute( "isExternalDirectoryUpdatable", 
											"true", 
											Strings_CommonServices.IS_EXTERNALDIRECTORY_UPDATABLE_DISPLAYNAME.getText(), 
											Strings_CommonServices.IS_EXTERNALDIRECTORY_UPDATABLE_DESCRIPTION.getText(), 
											PropertyType.fromValue("CONNECTION"),
											attributeInfo, 
											false);
			
			attribList.add(configAttr);
			configAttr = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, false);
			configAttr = new ConfigAttribute( "user", 
											"false", 
											Strings_CommonServices.USER_DISPLAYNAME.getText(), 
											Strings_CommonServices.USER_DESCRIPTION.getText(), 
											PropertyType.fromValue("USER"),
											attributeInfo, 
											false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			// Search priorities are ranked within each property type: for USER, firstName is 1,
			// lastName 2, principalId 3, emailAddress 4, title 5 and location 6; attributes
			// without a call keep whatever default AttributeInfo gives.
			attributeInfo.setSearchPriority(3);
			configAttr = new ConfigAttribute( "user_principalId", 
											"false", 
											Strings_CommonServices.USER_PRINCIPALID_DISPLAYNAME.getText(), 
											Strings_CommonServices.USER_PRINCIPALID_DESCRIPTION.getText(), 
											PropertyType.fromValue("USER"),
											attributeInfo, 
											false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			// Only firstName and lastName are flagged as basic search attributes for users,
			// matching the two name fields accepted by findUsersByName.
			attributeInfo.setBasicSearchAttribute(true);
			attributeInfo.setSearchPriority(1);
			configAttr = new ConfigAttribute( "user_firstName", 
											"false", 
											Strings_CommonServices.USER_FIRSTNAME_DISPLAYNAME.getText(), 
											Strings_CommonServices.USER_FIRSTNAME_DESCRIPTION.getText(), 
											PropertyType.fromValue("USER"),
											attributeInfo, 
											false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			attributeInfo.setBasicSearchAttribute(true);
            attributeInfo.setSearchPriority(2);
			configAttr = new ConfigAttribute( "user_lastName", 
											"false", 
											Strings_CommonServices.USER_LASTNAME_DISPLAYNAME.getText(), 
											Strings_CommonServices.USER_LASTNAME_DESCRIPTION.getText(), 
											PropertyType.fromValue("USER"),
											attributeInfo, 
											false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			attributeInfo.setSearchPriority(5);
			configAttr = new ConfigAttribute( "user_title", 
											"false", 
											Strings_CommonServices.USER_TITLE_DISPLAYNAME.getText(), 
											Strings_CommonServices.USER_TITLE_DESCRIPTION.getText(), 
											PropertyType.fromValue("USER"),
											attributeInfo, 
											false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			configAttr = new ConfigAttribute( "user_jobTitle", 
											"false", 
											Strings_CommonServices.USER_JOBTITLE_DISPLAYNAME.getText(), 
											Strings_CommonServices.USER_JOBTITLE_DESCRIPTION.getText(), 
											PropertyType.fromValue("USER"),
											attributeInfo, 
											false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			configAttr = new ConfigAttribute( "user_homePhoneNumber", 
											"false", 
											Strings_CommonServices.USER_HOMEPHONENUMBER_DISPLAYNAME.getText(), 
											Strings_CommonServices.USER_HOMEPHONENUMBER_DESCRIPTION.getText(), 
											PropertyType.fromValue("USER"),
											attributeInfo, 
											false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			configAttr = new ConfigAttribute( "user_imName", 
											"false", 
											Strings_CommonServices.USER_IMNAME_DISPLAYNAME.getText(), 
											Strings_CommonServices.USER_IMNAME_DESCRIPTION.getText(), 
											PropertyType.fromValue("USER"),
											attributeInfo, 
											false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			attributeInfo.setSearchPriority(6);
			configAttr = new ConfigAttribute( "user_location", 
											"false", 
											Strings_CommonServices.USER_LOCATION_DISPLAYNAME.getText(), 
											Strings_CommonServices.USER_LOCATION_DESCRIPTION.getText(), 
											PropertyType.fromValue("USER"),
											attributeInfo, 
											false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			configAttr = new ConfigAttribute( "user_officePhoneNumber", 
											"false", 
											Strings_CommonServices.USER_OFFICEPHONENUMBER_DISPLAYNAME.getText(), 
											Strings_CommonServices.USER_OFFICEPHONENUMBER_DESCRIPTION.getText(), 
											PropertyType.fromValue("USER"),
											attributeInfo, 
											false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			configAttr = new ConfigAttribute( "user_cellPhoneNumber", 
											"false", 
											Strings_CommonServices.USER_CELLPHONENUMBER_DISPLAYNAME.getText(), 
											Strings_CommonServices.USER_CELLPHONENUMBER_DESCRIPTION.getText(), 
											PropertyType.fromValue("USER"),
											attributeInfo, 
											false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			configAttr = new ConfigAttribute( "user_pagerNumber", 
											"false", 
											Strings_CommonServices.USER_PAGERNUMBER_DISPLAYNAME.getText(), 
											Strings_CommonServices.USER_PAGERNUMBER_DESCRIPTION.getText(), 
											PropertyType.fromValue("USER"),
											attributeInfo, 
											false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			configAttr = new ConfigAttribute( "user_faxNumber", 
											"false", 
											Strings_CommonServices.USER_FAXNUMBER_DISPLAYNAME.getText(), 
											Strings_CommonServices.USER_FAXNUMBER_DESCRIPTION.getText(), 
											PropertyType.fromValue("USER"),
											attributeInfo, 
											false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			attributeInfo.setSearchPriority(4);
			configAttr = new ConfigAttribute( "user_emailAddress", 
											"false", 
											Strings_CommonServices.USER_EMAILADDRESS_DISPLAYNAME.getText(), 
											Strings_CommonServices.USER_EMAILADDRESS_DESCRIPTION.getText(), 
											PropertyType.fromValue("USER"),
											attributeInfo, 
											false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			configAttr = new ConfigAttribute( "user_businessAddress", 
											"false", 
											Strings_CommonServices.USER_BUSINESSADDRESS_DISPLAYNAME.getText(), 
											Strings_CommonServices.USER_BUSINESSADDRESS_DESCRIPTION.getText(), 
											PropertyType.fromValue("USER"),
											attributeInfo, 
											false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			configAttr = new ConfigAttribute( "user_organization", 
											"false", 
											Strings_CommonServices.USER_ORGANIZATION_DISPLAYNAME.getText(), 
											Strings_CommonServices.USER_ORGANIZATION_DESCRIPTION.getText(), 
											PropertyType.fromValue("USER"),
											attributeInfo, 
											false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			// The attributes named by the property type alone ("user", "userGroup", "role") pass
			// false as the last AttributeInfo argument, while their field attributes pass true.
			attributeInfo = new AttributeInfo("boolean", "true", false, false, false);
			configAttr = new ConfigAttribute( "userGroup", 
											"false", 
											Strings_CommonServices.USERGROUP_DISPLAYNAME.getText(), 
											Strings_CommonServices.USERGROUP_DESCRIPTION.getText(), 
											PropertyType.fromValue("USER_GROUP"),
											attributeInfo, 
											false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			configAttr = new ConfigAttribute( "userGroup_membership", 
										"false", 
										Strings_CommonServices.USERGROUP_MEMBERSHIP_DISPLAYNAME.getText(), 
										Strings_CommonServices.USERGROUP_MEMBERSHIP_DESCRIPTION.getText(), 
										PropertyType.fromValue("USER_GROUP"),
										attributeInfo, 
										false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			// Group priorities: groupName 1, principalId 2, emailAddress 3, organization 4 and
			// location 5; groupName is the only basic search attribute for groups.
			attributeInfo.setSearchPriority(2);
			configAttr = new ConfigAttribute( "userGroup_principalId", 
										"false", 
										Strings_CommonServices.USERGROUP_PRINCIPALID_DISPLAYNAME.getText(), 
										Strings_CommonServices.USERGROUP_PRINCIPALID_DESCRIPTION.getText(), 
										PropertyType.fromValue("USER_GROUP"),
										attributeInfo, 
										false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			attributeInfo.setBasicSearchAttribute(true);
            attributeInfo.setSearchPriority(1);
			configAttr = new ConfigAttribute( "userGroup_groupName", 
										"false", 
										Strings_CommonServices.USERGROUP_GROUPNAME_DISPLAYNAME.getText(), 
										Strings_CommonServices.USERGROUP_GROUPNAME_DESCRIPTION.getText(), 
										PropertyType.fromValue("USER_GROUP"),
										attributeInfo, 
										false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			configAttr = new ConfigAttribute( "userGroup_groupType", 
										"false", 
										Strings_CommonServices.USERGROUP_GROUPTYPE_DISPLAYNAME.getText(), 
										Strings_CommonServices.USERGROUP_GROUPTYPE_DESCRIPTION.getText(), 
										PropertyType.fromValue("USER_GROUP"),
										attributeInfo, 
										false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			// The attribute key is spelled "userGroup_webAdress" and has matching resource keys;
			// renaming it would change the key that consumers look up.
			configAttr = new ConfigAttribute( "userGroup_webAdress", 
										"false", 
										Strings_CommonServices.USERGROUP_WEBADRESS_DISPLAYNAME.getText(), 
										Strings_CommonServices.USERGROUP_WEBADRESS_DESCRIPTION.getText(), 
										PropertyType.fromValue("USER_GROUP"),
										attributeInfo, 
										false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
							
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			attributeInfo.setSearchPriority(5);
			configAttr = new ConfigAttribute( "userGroup_location", 
										"false", 
										Strings_CommonServices.USERGROUP_LOCATION_DISPLAYNAME.getText(), 
										Strings_CommonServices.USERGROUP_LOCATION_DESCRIPTION.getText(), 
										PropertyType.fromValue("USER_GROUP"),
										attributeInfo, 
										false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			configAttr = new ConfigAttribute( "userGroup_officePhoneNumber", 
										"false", 
										Strings_CommonServices.USERGROUP_OFFICEPHONENUMBER_DISPLAYNAME.getText(), 
										Strings_CommonServices.USERGROUP_OFFICEPHONENUMBER_DESCRIPTION.getText(), 
										PropertyType.fromValue("USER_GROUP"),
										attributeInfo, 
										false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			configAttr = new ConfigAttribute( "userGroup_cellPhoneNumber", 
										"false", 
										Strings_CommonServices.USERGROUP_CELLPHONENUMBER_DISPLAYNAME.getText(), 
										Strings_CommonServices.USERGROUP_CELLPHONENUMBER_DESCRIPTION.getText(), 
										PropertyType.fromValue("USER_GROUP"),
										attributeInfo, 
										false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			configAttr = new ConfigAttribute( "userGroup_pagerNumber", 
										"false", 
										Strings_CommonServices.USERGROUP_PAGERNUMBER_DISPLAYNAME.getText(), 
										Strings_CommonServices.USERGROUP_PAGERNUMBER_DESCRIPTION.getText(), 
										PropertyType.fromValue("USER_GROUP"),
										attributeInfo, 
										false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			configAttr = new ConfigAttribute( "userGroup_faxNumber", 
										"false", 
										Strings_CommonServices.USERGROUP_FAXNUMBER_DISPLAYNAME.getText(), 
										Strings_CommonServices.USERGROUP_FAXNUMBER_DESCRIPTION.getText(), 
										PropertyType.fromValue("USER_GROUP"),
										attributeInfo, 
										false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			attributeInfo.setSearchPriority(3);
			configAttr = new ConfigAttribute( "userGroup_emailAddress", 
										"false", 
										Strings_CommonServices.USERGROUP_EMAILADDRESS_DISPLAYNAME.getText(), 
										Strings_CommonServices.USERGROUP_EMAILADDRESS_DESCRIPTION.getText(), 
										PropertyType.fromValue("USER_GROUP"),
										attributeInfo, 
										false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			configAttr = new ConfigAttribute( "userGroup_businessAddress", 
										"false", 
										Strings_CommonServices.USERGROUP_BUSINESSADDRESS_DISPLAYNAME.getText(), 
										Strings_CommonServices.USERGROUP_BUSINESSADDRESS_DESCRIPTION.getText(), 
										PropertyType.fromValue("USER_GROUP"),
										attributeInfo, 
										false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			attributeInfo.setSearchPriority(4);
			configAttr = new ConfigAttribute( "userGroup_organization", 
										"false", 
										Strings_CommonServices.USERGROUP_ORGANIZATION_DISPLAYNAME.getText(), 
										Strings_CommonServices.USERGROUP_ORGANIZATION_DESCRIPTION.getText(), 
										PropertyType.fromValue("USER_GROUP"),
										attributeInfo, 
										false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, false);
			configAttr = new ConfigAttribute( "role", 
										"false", 
										Strings_CommonServices.ROLE_DISPLAYNAME.getText(), 
										Strings_CommonServices.ROLE_DESCRIPTION.getText(), 
										PropertyType.fromValue("ROLE"),
										attributeInfo, 
										false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			configAttr = new ConfigAttribute( "role_membership", 
										"false", 
										Strings_CommonServices.ROLE_MEMBERSHIP_DISPLAYNAME.getText(), 
										Strings_CommonServices.ROLE_MEMBERSHIP_DESCRIPTION.getText(), 
										PropertyType.fromValue("ROLE"),
										attributeInfo, 
										false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			configAttr = new ConfigAttribute( "role_roleId", 
										"false", 
										Strings_CommonServices.ROLE_ROLEID_DISPLAYNAME.getText(), 
										Strings_CommonServices.ROLE_ROLEID_DESCRIPTION.getText(), 
										PropertyType.fromValue("ROLE"),
										attributeInfo, 
										false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			configAttr = new ConfigAttribute( "role_name", 
										"false", 
										Strings_CommonServices.ROLE_NAME_DISPLAYNAME.getText(), 
										Strings_CommonServices.ROLE_NAME_DESCRIPTION.getText(), 
										PropertyType.fromValue("ROLE"),
										attributeInfo, 
										false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			configAttr = new ConfigAttribute( "role_description", 
										"false", 
										Strings_CommonServices.ROLE_DESCRIPTION_DISPLAYNAME.getText(), 
										Strings_CommonServices.ROLE_DESCRIPTION_DESCRIPTION.getText(), 
										PropertyType.fromValue("ROLE"),
										attributeInfo, 
										false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			configAttr = new ConfigAttribute( "role_product", 
										"false", 
										Strings_CommonServices.ROLE_PRODUCT_DISPLAYNAME.getText(), 
										Strings_CommonServices.ROLE_PRODUCT_DESCRIPTION.getText(), 
										PropertyType.fromValue("ROLE"),
										attributeInfo, 
										false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
			
			
			
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			configAttr = new ConfigAttribute( "role_type", 
										"false", 
										Strings_CommonServices.ROLE_TYPE_DISPLAYNAME.getText(), 
										Strings_CommonServices.ROLE_TYPE_DESCRIPTION.getText(), 
										PropertyType.fromValue("ROLE"),
										attributeInfo, 
										false);
			attribList.add(configAttr);
			configAttr = null;
            attributeInfo = null;
            
        } catch(Exception excp) {
            throw new DirectoryProviderException(excp);
        }
        
        
        // The list keeps insertion order, so the returned array lists the attributes in the order
        // they were added above; callers that read by position depend on that order.
        return (ConfigAttribute[])attribList.toArray(new ConfigAttribute[attribList.size()]);
    }

    /**
     * This method returns whether the provider has a default configuration or not.
     *
     * @return true if provider has default configuration else false.
     */
    public boolean hasDefaultConfiguration() throws DirectoryProviderException
    {
        // Always true, so this provider is reported as usable without any configuration supplied
        // by the caller.
        return true;
    }

    /**
     * This method retrieves the array of User objects which are associated to the specified Project.
     *
     * @param openId The Project OpenId.
     * @return An array of the specified Project's User objects.
     */
    public User[] getProjectUsers(String openId) throws DirectoryProviderException
    {
       User[] users = null;
        try {
        	users = directoryServiceDAO.getProjectUsers(openId);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }

        return users;
    }

    /**
     * This method retrieves an array of Group objects which are associated to the specified Project.
     *
     * @param openId The Project OpenId.
     * @return An array of the specified Project's Group objects.
     */
    public Group[] getProjectGroups(String openId) throws DirectoryProviderException
    {
        Group[] groups = null;
        try {
        	groups = directoryServiceDAO.getProjectGroups(openId);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }

        return groups;
    }

    /**
     * This method retrieves Group objects based on group name.
     *
     * @param groupName The name of the group.
     * @return The array of Group objects.
     */
    public Group[] findGroupsByName(String groupName, int maxRows) throws DirectoryProviderException
    {
        Group[] groups = null;
        try {
            // maxRows is passed to the DAO unchanged; this method does not check its range.
            groups = directoryServiceDAO.findGroupsByName(groupName, maxRows);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return groups;
    }

    /**
     * This method retrieves an array of User objects based on the template user and the role IDs passed.
     *
     * @param templateUser The user template.
     * @param roleIds An array of role IDs
     * @return An array of User objects.
     */
    public User[] findUsers(User templateUser, String[] roleIds, int maxRows) throws DirectoryProviderException
    {
        User[] users = null;
        try {
            users = directoryServiceDAO.findUsers(templateUser, roleIds, maxRows);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return users;
    }

    /**
     * This method retrieves User objects based on the user's first and last name.
     *
     * @param firstName The first name of the user.
     * @param lastName The last name of the user.
     * @return The array of User objects.
     */
    public User[] findUsersByName(String firstName, String lastName, int maxRows) throws DirectoryProviderException
    {
        User[] users = null;
        try {
            users = directoryServiceDAO.findUsersByName(firstName, lastName, maxRows);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return users;
    }

    /**
     * This method retrieves an array of Group objects based on the template group and the role IDs passed.
     *
     * @param groupTemplate The group template.
     * @param roleIds An array of role IDs
     * @return An array of Group objects.
     */
    public Group[] findGroups(Group groupTemplate, String[] roleIds, int maxRows) throws DirectoryProviderException
    {
        Group[] groups = null;
        try {
            groups = directoryServiceDAO.findGroups(groupTemplate, roleIds, maxRows);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return groups;
    }

    /**
     * This method retrieves an array of User objects representing all the members of a Group whose first name and last name match the name parameters passed to this method.
     *
     * @param principalId, the unique ID of the group of which the members are to be retrieved
     * @param firstName the first name of the user
     * @param lastName the last name of the user
     * @return the array of User objects
     */
    public User[] findGroupMembersByName(String principalId, String firstName, String lastName, int maxRows) throws EntityNotFoundException, DirectoryProviderException
    {
        User[] users = null;
        try {
        	// Searches only the members of the given group; an unknown group id can surface as
        	// EntityNotFoundException, which this method declares.
        	users = directoryServiceDAO.findGroupMembersByName(principalId, firstName, lastName, maxRows);
        } catch(DirectoryServiceDAOException dsde) {
            throw new DirectoryProviderException(dsde);
        }
        return users;
    }

    /**
     * This method retrieves the names of the DataStage projects matching the name passed in the parameter.
     * An empty host name or search string is replaced by "*".
     *
     * @param hostname The DataStage server.
     * @param projectSearchString The search string
     * @return An array of DataStage project names.
     */	
	public String[] findDataStageProjectNames( String hostname, String projectSearchString ) throws DirectoryProviderException {

		// A null or empty host name becomes "*", so the DAO always receives a non-empty pattern
		// and an absent host means every server.
		if ( hostname == null || hostname.length() <= 0 )
			hostname = "*";

		// Same rule for the project search string: null or empty becomes "*", so omitting it lists
		// every project name on the matched hosts.
		if ( projectSearchString == null || projectSearchString.length() <= 0 )
			projectSearchString = "*";
		
		try {
			return directoryServiceDAO.findDataStageProjectNames( hostname, projectSearchString );
		} catch( DirectoryServiceDAOException dsde ) {
			throw new DirectoryProviderException(dsde);
		}
	}

}
