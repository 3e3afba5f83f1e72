package com.ibm.iis.isf.security.directory.provider;

import com.ibm.iis.isf.ai.security.AssetDetails;
import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.security.directory.ASBCredential;
import com.ibm.iis.isf.security.directory.CredentialMapping;
import com.ibm.iis.isf.security.directory.DataStageCredential;
import com.ibm.iis.isf.security.directory.DuplicateEntityException;
import com.ibm.iis.isf.security.directory.Group;
import com.ibm.iis.isf.security.directory.GroupRoles;
import com.ibm.iis.isf.security.directory.Principal;
import com.ibm.iis.isf.security.directory.Product;
import com.ibm.iis.isf.security.directory.Role;
import com.ibm.iis.isf.security.directory.RoleType;
import com.ibm.iis.isf.security.directory.SortUtil;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.security.directory.UserInfo;
import com.ibm.iis.isf.security.directory.UserRoles;
import com.ibm.iis.isf.security.directory.WrongCredentialException;
import com.ibm.iis.isf.security.directory.provider.impl.ASBDirectoryProvider;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.isf.util.security.impl.RoleHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * DirectoryPersistenceManager selectively delegates the directory calls to external and/or ASB 
 * directory providers depending on which entity classes are mapped to which provider as specified in the DirectoryProvider config file.   
 */

public final class DirectoryPersistenceManager {

    private static Logger log = Logger.getLogger(DirectoryPersistenceManager.class.getName());

    private static ASBDirectoryProvider asbDP = null;

    /**
     * directoryProvider is the external directory provider; it is only created when the configured factory is not the ASB one
     */
    private static DirectoryProvider directoryProvider = null;

    private DirectoryProviderConfig dpConfig = null;

    private static DirectoryPersistenceManager dpManager = new DirectoryPersistenceManager();

    private DirectoryObjectBuilder dirObjectBuilder = null;

    /**
     * Indicates whether any external directory provider is available. True, if any of the entity is mapped to an external
     * directory provider else false
     */
    private boolean isExtDir = false;

    /**
     * Indicates whether the availabe external directory provider is capable of providing all the entity attributes.
     */
    private boolean isExtDirComplete = false;

    /**
     * A provider is updatable if the intrinsic ability of the directory to persist data is taken as a base ; BUT
     * operations may still fail if the user doing the operation does not have appropriate permission to do so.
     */
    private boolean isExtDirUpdatable = false;

    /**
     * Indicates entity User is mapped to external directory provider
     */
    private boolean isUserExt = false;

    /**
     * Indicates entity UserGroup is mapped to external directory provider
     */
    private boolean isGroupExt = false;

    /**
     * Indicates entity Role is mapped to external directory provider
     */
    private boolean isRoleExt = false;

    /**
     * Indicates entity UserDSCredential is mapped to external directory provider
     */
    private boolean isDSCExt = false;

    /**
     * Indicates entity UserASBCredential is mapped to external directory provider
     */
    private boolean isASBCredentialExt = false;

    // Internal attributes

    private static final String EMPTY_STRING = "";

    private static final String ASTERISK = "*";

    private static int maxCount = 1000;

    /**
     * Return instance of the class
     * @return DirectoryPersistenceManager Instance
     */
    public static DirectoryPersistenceManager getInstance() {

        return dpManager;

    }

    /**
     * 
     * @return boolean whether entity UserASBCredential is mapped to external directory provider
     */
    public boolean getIsASBCredentialExt() {

        return isASBCredentialExt;

    }

    /**
     * 
     * @param isASBCredentialExt whether entity UserASBCredential is mapped to external directory provider
     */
    public void setIsASBCredentialExt(boolean isASBCredentialExt) {

        this.isASBCredentialExt = isASBCredentialExt;

    }

    /**
     * 
     * @return boolean whether entity UserDSCredential is mapped to external directory provider
     */
    public boolean getIsDSCExt() {

        return isDSCExt;

    }

    /**
     * 
     * @param isDSCExt whether entity UserDSCredential is mapped to external directory provider
     */
    public void setIsDSCExt(boolean isDSCExt) {

        this.isDSCExt = isDSCExt;

    }

    /**
     * 
     * @return boolean whether entity Role is mapped to external directory provider
     */
    public boolean getIsRoleExt() {

        return isRoleExt;

    }

    /**
     * 
     * @param isRoleExt whether entity Role is mapped to external directory provider
     */
    public void setIsRoleExt(boolean isRoleExt) {

        this.isRoleExt = isRoleExt;

    }

    /**
     * 
     * @return boolean whether entity UserGroup is mapped to external directory provider
     */
    public boolean getIsGroupExt() {

        return isGroupExt;

    }

    /**
     * 
     * @param isGroupExt whether entity UserGroup is mapped to external directory provider
     */
    public void setIsGroupExt(boolean isGroupExt) {

        this.isGroupExt = isGroupExt;

    }

    /**
     * 
     * @return boolean whether entity User is mapped to external directory provider
     */
    public boolean getIsUserExt() {

        return isUserExt;

    }

    /**
     * 
     * @param isUserExt whether entity User is mapped to external directory provider
     */
    public void setIsUserExt(boolean isUserExt) {

        this.isUserExt = isUserExt;

    }

    /**
     * 
     * @return boolean whether external directory provider supports Add,Update and Delete operations for the entities it supports
     * 
     */
    public boolean getIsExtDirUpdatable() {

        return isExtDirUpdatable;

    }

    /**
     * 
     * @param isExtDirUpdatable whether external directory provider supports Add,Update and Delete operations for the entities it supports
     */
    public void setIsExtDirUpdatable(boolean isExtDirUpdatable) {

        this.isExtDirUpdatable = isExtDirUpdatable;

    }

    /**
     * 
     * @return boolean isExtDirComplete whether external directory provider supports all the attributes of supported entites
     */
    public boolean getIsExtDirComplete() {

        return isExtDirComplete;

    }

    /**
     * 
     * @param isExtDirComplete whether external directory provider supports all the attributes of supported entites
     */
    public void setIsExtDirComplete(boolean isExtDirComplete) {

        this.isExtDirComplete = isExtDirComplete;

    }

    /**
     * 
     * @return boolean whether external directory provider is available
     */
    public boolean getIsExtDir() {

        return isExtDir;

    }

    /**
     * 
     * @param isExtDir whether external directory provider is available
     */
    public void setIsExtDir(boolean isExtDir) {

        this.isExtDir = isExtDir;

    }

    /**
     * Initialize the handle with external directory provider and inturn delegates the calls to the external directory provider based on the mappings.
     * 
     * @param dirProvConfig
     * @throws CannotConnectToProviderException
     */
    public void setDirectoryProviderConfig(DirectoryProviderConfig dirProvConfig) throws CannotConnectToProviderException {
        // Must run before any other method. Every method reads dpConfig, and most use asbDP or
        // directoryProvider set here.
        this.dpConfig = dirProvConfig;
        String provFactoryStr = (String) dpConfig.get("ProviderFactory");

        try {
            // The ASB provider is created once per JVM and kept across later calls. A new config
            // does not replace it.
            if (asbDP == null) {

                // The ASB provider is always needed, because entities not mapped externally and
                // all data the external directory cannot hold live there.
                asbDP = (ASBDirectoryProvider) ((DirectoryProviderFactory) Class.forName("com.ibm.iis.isf.security.directory.provider.impl.ASBDirectoryProviderFactory").newInstance())
                        .getProvider(dpConfig);

            }

            // directoryProvider is set only for a non-ASB factory. With the ASB factory it keeps
            // its previous value, possibly null, and every external mapping flag should then be
            // false.
            if (!provFactoryStr.equals("com.ibm.iis.isf.security.directory.provider.impl.ASBDirectoryProviderFactory")) {

                directoryProvider = ((DirectoryProviderFactory) Class.forName(provFactoryStr).newInstance()).getProvider(dpConfig);
            }

            setIsExtDir(dpConfig.isExternal("isAnyExternalDirectoryAvailable"));
            setIsExtDirComplete(dpConfig.isExternal("isExternalDirectoryComplete"));
            setIsExtDirUpdatable(dpConfig.isExternal("isExternalDirectoryUpdatable"));

            setIsUserExt(dpConfig.isExternal("user"));
            setIsGroupExt(dpConfig.isExternal("userGroup"));
            setIsRoleExt(dpConfig.isExternal("role"));
            setIsDSCExt(dpConfig.isExternal("userDSCredential"));
            setIsASBCredentialExt(dpConfig.isExternal("userASBCredential"));
            // The object builder shares this config so that merges know which attributes come from
            // which store.
            dirObjectBuilder = DirectoryObjectBuilder.getInstance();
            dirObjectBuilder.setDirectoryProviderConfig(dpConfig);
            provFactoryStr = null;
        } catch (IllegalAccessException illegalAccessExcp) {

            throw new CannotConnectToProviderException(dpConfig, illegalAccessExcp);
        } catch (ClassNotFoundException clsNotFoundExcp) {

            throw new CannotConnectToProviderException(dpConfig, clsNotFoundExcp);
        } catch (InstantiationException instExcp) {

            throw new CannotConnectToProviderException(dpConfig, instExcp);
        } finally {

            provFactoryStr = null;
        }

    }// End of setDirectoryProviderConfig()

    // All User related methods

    /**
     * This method is used to validate the user based on provided user name
     * 
     * @param userId -- Provided String Value
     * @return the user id of the validated user
     * @throws EntityNotFoundException
     * @throws DirectoryProviderException
     */
    public String validateUserId(String userId) throws EntityNotFoundException, DirectoryProviderException {
        // Variable declaration

        User[] users = null;
        String[] userIds = { userId };

        // Reads the mapping from dpConfig directly, not the cached isUserExt flag set at
        // configuration time.
        if (dpConfig.isExternal("user")) {

            users = directoryProvider.getUsersById(userIds);
            if (users == null || users.length == 0) {

                throw new EntityNotFoundException(Strings_CommonServices.E_USER_NOT_FOUND.getText(new Object[] { userId }));
            } else {
                // The id the external directory returns, which may differ in form from the input,
                // is the one stored and returned.
                String existingUserId = users[0].getPrincipalId();

                // check if in the ASB 
                User[] asbUsers = asbDP.getUsersById(new String[] { existingUserId });
                if ((asbUsers == null || asbUsers.length == 0)) {
                    User user = new User();
                    //Just set the principal Id, set the other attrs as empty strings
                    user.setPrincipalId(existingUserId);
                    try {

                        asbDP.addUser(user);

                    } catch (DuplicateEntityException e) {
                        // Another thread may have added the same user to ASB in the meantime
                        log.logp(Level.FINER, DirectoryPersistenceManager.class.getName(), "validateUserId", e.getMessage(), e);

                    }

                }

                return existingUserId;
            }
        }

        // If the directory is not external, the ID must exist in the ASB
        users = asbDP.getUsersById(userIds);
        if (users == null || users.length == 0) {

            throw new EntityNotFoundException(Strings_CommonServices.E_USER_NOT_FOUND.getText(new Object[] { userId }));
        } else {

            // Returns the caller's id as given, not the stored form.
            return userId;
        }

    }

    /**
     * This method is used to validate the group based on provided group name
     * 
     * @param groupId -- Provided String Value
     * @return group Id from the directory for the validated group, else an Exception is thrown
     * @throws EntityNotFoundException DirectoryProviderException
     */
    public String validateGroupId(String groupId) throws EntityNotFoundException, DirectoryProviderException {
        // Variable declaration

        Group[] groups = null;
        String[] groupIds = { groupId };

        if (dpConfig.isExternal("userGroup")) {

            groups = directoryProvider.getGroupsById(groupIds);
            if (groups == null || groups.length == 0) {

                throw new EntityNotFoundException(Strings_CommonServices.E_GROUP_NOT_FOUND.getText(new Object[] { groupId }));
            } else {
                String existingGroupId = groups[0].getPrincipalId();
                // Same pattern as validateUserId: external groups get an id-only ASB row on first
                // validation.
                Group[] internalGroupss = asbDP.getGroupsById(new String[] { existingGroupId });
                if ((internalGroupss == null || internalGroupss.length == 0)) {

                    Group group = new Group();
                    //Just set the principal Id, set the other attrs as empty strings
                    group.setPrincipalId(existingGroupId);
                    try {
                        asbDP.addGroup(group);
                    } catch (DuplicateEntityException e) {
                        log.logp(Level.FINER, DirectoryPersistenceManager.class.getName(), "validateGroupId", e.getMessage(), e);

                    }

                }

                return existingGroupId;
            }
        } else {
            groups = asbDP.getGroupsById(groupIds);
            if (groups == null || groups.length == 0) {

                throw new EntityNotFoundException(Strings_CommonServices.E_GROUP_NOT_FOUND.getText(new Object[] { groupId }));
            } else {

                return groupId;

            }
        }

    }

    /**
     * This method is used to add USer details
     * 
     * @param User Object
     * @return User Object
     * @throws DuplicateEntityException DirectoryProviderException
     */
    public User addUser(final User user) throws DuplicateEntityException, DirectoryProviderException {
        // Variable declaration

        User createdUser = null;

        // Normally we do this check _before_ going down to the Provider layer, but since the existing provider providers Read-only access,
        // we need to project this write-permission into the layers above.

        if (dpConfig.isExternal("user")) {

            // Writes to an external entity are refused unless the external directory is declared
            // updatable.
            if (!getIsExtDirUpdatable()) {

                throw new DirectoryProviderException(Strings_CommonServices.E_READONLY_PROVIDER.getText());
            }

            // The external directory is written first. If it fails, no ASB copy is made.
            createdUser = directoryProvider.addUser(user);

            /*
             * If we can't persist *all* of the entity's attributes as configured in the config file, ask ASBDP also to persist this
             * 'user' object
             */
            if (!dpConfig.supportsAllEntityAttributes("user")) {
                // Only attributes not held externally are stored in ASB, keyed by the same
                // principal id. The ASB result replaces the external one as the return value.
                User filteredUser = filterUnSupportedIntUserAttributes(user, false);
                createdUser = asbDP.addUser(filteredUser);
            }

        } else {

            createdUser = asbDP.addUser(user);
        }

        return createdUser;
    }

    /**
     * This method is used to update the details of the user
     * 
     * @param User Object
     * @return User Object
     * @throws EntityNotFoundException DirectoryProviderException
     */

    public User updateUser(final User user) throws EntityNotFoundException, DirectoryProviderException {
        // Variable declaration
        User updatedUser = null;
        User[] extUsers = null;

        // Normally we do this check _before_ going down to the Provider layer, but since the existing Directory Provider providers Read-only access,
        // we need to project this update-permission into the layers above.

        if (dpConfig.isExternal("user") && !getIsExtDirUpdatable()
                && dpConfig.supportsAllEntityAttributes("user")) {
            throw new DirectoryProviderException(Strings_CommonServices.E_READONLY_PROVIDER.getText());
        }

        if (dpConfig.isExternal("user")) {

            extUsers = directoryProvider.getUsersById(new String[] { user.getPrincipalId() });
            // Exactly one match is required. An ambiguous id is reported as not found.
            if (extUsers == null || extUsers.length != 1) {

                throw new EntityNotFoundException(Strings_CommonServices.E_USER_NOT_FOUND.getText(new Object[] { user.getPrincipalId() }));
            }

            // set extUserId on the user object we want to update.
            user.setPrincipalId(extUsers[0].getPrincipalId());

            if (getIsExtDirUpdatable()) {

                updatedUser = directoryProvider.updateUser(user);
            }
            /*
             * If we can't persist *all* of the user's attributes, ask ASBDP also to persist this 'user' object
             */
            if (!dpConfig.supportsAllEntityAttributes("user")) {

                try {
                    User filteredUser = filterUnSupportedIntUserAttributes(user, false);
                    // Upserts the ASB portion: update if the row exists, add otherwise. A
                    // DuplicateEntityException from a concurrent add is rethrown as
                    // DirectoryProviderException.
                    if (asbDP.getUsersById(new String[] { filteredUser.getPrincipalId() }).length > 0)
                        updatedUser = asbDP.updateUser(filteredUser);
                    else
                        updatedUser = asbDP.addUser(filteredUser);
                } catch (DuplicateEntityException de) {

                    throw new DirectoryProviderException(de.getMessage(), de);
                }
            }

        } else {

            // Internal-only users go straight to ASB with every attribute.
            updatedUser = asbDP.updateUser(user);
        }

        return updatedUser;
    }

    /**
     * This method is used to delete the user details
     * 
     * @param userIds
     * @throws DirectoryProviderException
     */
    public void deleteUsers(final String[] userIds) throws DirectoryProviderException {
        if (dpConfig.isExternal("user")) {
            if (!getIsExtDirUpdatable()) {
                throw new DirectoryProviderException(Strings_CommonServices.E_READONLY_PROVIDER.getText());
            }

            // ASB rows are deleted only after the external delete succeeds.
            directoryProvider.deleteUsers(userIds);

            /*
             * If we can't persist *all* of the user's attributes, the 'user' objects are also kept in ASBDP, so delete them there too
             */
            if (!dpConfig.supportsAllEntityAttributes("user"))
                asbDP.deleteUsers(userIds);

        } else {

            asbDP.deleteUsers(userIds);
        }

    }

    /**
     * This method is used to add Group
     * 
     * @param group
     * @return Group
     * @throws DuplicateEntityException
     * @throws DirectoryProviderException
     */
    public Group addGroup(final Group group) throws DuplicateEntityException, DirectoryProviderException {
        Group createdGroup = null;
        // Normally we do this check _before_ going down to the Provider layer, but since the existing Directory Provider providers Read-only access,
        // we need to project this write-permission into the layers above.

        if (dpConfig.isExternal("userGroup")) {

            if (!getIsExtDirUpdatable()) {

                throw new DirectoryProviderException(Strings_CommonServices.E_READONLY_PROVIDER.getText());
            }

            createdGroup = directoryProvider.addGroup(group);

            /*
             * If we can't persist *all* of the userGroup's attributes, ask ASBDP also to persist this 'userGroup' object
             */
            if (!dpConfig.supportsAllEntityAttributes("userGroup")) {
                Group filteredGroup = filterUnSupportedIntGroupAttributes(group, false);
                createdGroup = asbDP.addGroup(filteredGroup);
            }

        } else {

            createdGroup = asbDP.addGroup(group);
        }

        return createdGroup;

    }

    /**
     * This method is used to update group
     * 
     * @param group
     * @return Group
     * @throws EntityNotFoundException
     * @throws DirectoryProviderException
     */
    public Group updateGroup(final Group group) throws EntityNotFoundException, DirectoryProviderException {
        // Variable declaration
        Group updatedGroup = null;
        Group[] extGroups = null;

        // Normally we do this check _before_ going down to the Provider layer, but since the existing Directory Provider providers read-only access,
        // we need to project this update-permission into the layers above.
        if (dpConfig.isExternal("userGroup") && !getIsExtDirUpdatable()
                && dpConfig.supportsAllEntityAttributes("userGroup")) {
            throw new DirectoryProviderException(Strings_CommonServices.E_READONLY_PROVIDER.getText());
        }

        if (dpConfig.isExternal("userGroup")) {

            extGroups = directoryProvider.getGroupsById(new String[] { group.getPrincipalId() });
            if (extGroups == null || extGroups.length != 1) {

                throw new EntityNotFoundException(Strings_CommonServices.E_GROUP_NOT_FOUND.getText(new Object[] { group.getPrincipalId() }));
            }

            // set extGroupId on the group object we want to update.
            group.setPrincipalId(extGroups[0].getPrincipalId());

            if (getIsExtDirUpdatable()) {

                updatedGroup = directoryProvider.updateGroup(group);
            }

            /*
             * If we can't persist *all* of the userGroup's attributes, ask ASBDP also to persist this 'userGroup' object
             */
            if (!dpConfig.supportsAllEntityAttributes("userGroup")) {

                try {
                    Group filteredGroup = filterUnSupportedIntGroupAttributes(group, false);
                    if (asbDP.getGroupsById(new String[] { filteredGroup.getPrincipalId() }).length > 0)
                        updatedGroup = asbDP.updateGroup(filteredGroup);
                    else
                        updatedGroup = asbDP.addGroup(filteredGroup);
                } catch (DuplicateEntityException de) {

                    throw new DirectoryProviderException(de.getMessage(), de);
                }
            }

        } else {

            updatedGroup = asbDP.updateGroup(group);
        }

        return updatedGroup;

    }

    /**
     * This method is used to delete the group details
     * 
     * @param groupIds
     * @throws DirectoryProviderException
     */

    public void deleteGroups(final String[] groupIds) throws DirectoryProviderException {
        if (dpConfig.isExternal("userGroup")) {
            if (!getIsExtDirUpdatable()) {
                throw new DirectoryProviderException(Strings_CommonServices.E_READONLY_PROVIDER.getText());
            }

            directoryProvider.deleteGroups(groupIds);

            /*
             * If we can't persist *all* of the userGroup's attributes, the 'userGroup' objects are also kept in ASBDP, so delete them there too
             */
            if (!dpConfig.supportsAllEntityAttributes("userGroup"))
                asbDP.deleteGroups(groupIds);

        } else {

            asbDP.deleteGroups(groupIds);
        }

    }

    /**
     * This method is used to add User to Group assignment
     * 
     * @param userIds
     * @param groupIds
     * @throws DirectoryProviderException
     */
    public void addUsersToGroups(final String[] userIds, final String[] groupIds) throws DirectoryProviderException {

        // With both entities external, membership lives in the external directory. In every other
        // mapping it is kept in ASB.
        if (dpConfig.isExternal("user") && dpConfig.isExternal("userGroup")) {

            if (!getIsExtDirUpdatable()) {

                throw new DirectoryProviderException(Strings_CommonServices.E_READONLY_PROVIDER.getText());
            }

            directoryProvider.addUsersToGroups(userIds, groupIds);

        } else if (dpConfig.isExternal("user") && !dpConfig.isExternal("userGroup")) {

            /*
             * First we must add the users if they don't already exists in ASBDP
             */
            verifyAndCreateIntUsers(userIds);
            asbDP.addUsersToGroups(userIds, groupIds);
        } else if (!dpConfig.isExternal("user") && dpConfig.isExternal("userGroup")) {

            /*
             * First we must add the users if they don't already exists in ASBDP
             */
            verifyAndCreateIntUsers(userIds);
            asbDP.addUsersToGroups(userIds, groupIds);
        } else {

            asbDP.addUsersToGroups(userIds, groupIds);
        }
    }// End of addUsersToGroups()

    /**
     * This method is used to delete user from group
     * 
     * @param userIds
     * @param groupIds
     * @throws DirectoryProviderException
     */
    public void deleteUsersFromGroups(final String[] userIds, final String[] groupIds) throws DirectoryProviderException {
        if (dpConfig.isExternal("user") && dpConfig.isExternal("userGroup")) {

            if (!getIsExtDirUpdatable()) {

                throw new DirectoryProviderException(Strings_CommonServices.E_READONLY_PROVIDER.getText());
            }

            // With mixed mappings, memberships live in ASB, so they are removed there.
            directoryProvider.deleteUsersFromGroups(userIds, groupIds);

        } else if (dpConfig.isExternal("user") && !dpConfig.isExternal("userGroup")) {

            asbDP.deleteUsersFromGroups(userIds, groupIds);
        } else if (!dpConfig.isExternal("user") && dpConfig.isExternal("userGroup")) {

            asbDP.deleteUsersFromGroups(userIds, groupIds);
        } else {

            asbDP.deleteUsersFromGroups(userIds, groupIds);
        }
    }// End of deleteUsersFromGroups()

    /**
     * This method is used to add role
     * 
     * @param role
     * @return Role Object
     * @throws DuplicateEntityException
     * @throws DirectoryProviderException
     */

    public Role addRole(final Role role) throws DuplicateEntityException, DirectoryProviderException {
        Role createdRole = null;
        // Normally we do this check _before_ going down to the Provider layer, but since the existing Directory Provider providers Read-only access,
        // we need to project this write-permission into the layers above.

        if (dpConfig.isExternal("role")) {

            if (!getIsExtDirUpdatable()) {

                throw new DirectoryProviderException(Strings_CommonServices.E_READONLY_PROVIDER.getText());
            }

            createdRole = directoryProvider.addRole(role);

            /*
             * If we still can't persist *all* of the role's attributes, ask ASBDP also to persist this 'role' object
             */
            if (!dpConfig.supportsAllEntityAttributes("role")) {
                Role filteredRole = filterUnSupportedIntRoleAttributes(role, false);
                createdRole = asbDP.addRole(filteredRole);

            }

        } else {

            createdRole = asbDP.addRole(role);
        }

        return createdRole;
    }// End of addRole()

    /**
     * This method is used to update role
     * 
     * @param role
     * @return Role Object
     * @throws EntityNotFoundException
     * @throws DirectoryProviderException
     */

    public Role updateRole(final Role role) throws EntityNotFoundException, DirectoryProviderException {
        String[] roleIdArr = { role.getRoleId() };

        // Normally we do this check _before_ going down to the Provider layer, but since the existing Directory Provider providers Read-only access,
        // we need to project this update-permission into the layers above.
        Role updatedRole = null;
        Role filteredRole = null;
        // The ASB template is built up front, because both branches below may need it.
        filteredRole = filterUnSupportedIntRoleAttributes(role, false);

        if (dpConfig.isExternal("role")) {

            if (!getIsExtDirUpdatable()) {
                /*
                 * If we can't persist *all* of the role's attributes, ask ASBDP also to persist this 'role' object, provided the
                 * role exists in the external directory
                 */
                if (!dpConfig.supportsAllEntityAttributes("role")) {

                    // Throws when the external directory returns a role whose id differs from the
                    // one asked for. An empty external result would fail on the [0] index instead.
                    if (roleIdArr.length > 0 && !directoryProvider.getRolesById(roleIdArr)[0].getRoleId().equals(role.getRoleId())) {
                        throw new EntityNotFoundException(Strings_CommonServices.E_ROLE_NOT_FOUND.getText(new Object[] { role.getRoleId() }));

                    }

                    try {
                        if (asbDP.getRolesById(roleIdArr).length > 0)
                            updatedRole = asbDP.updateRole(filteredRole);
                        else
                            updatedRole = asbDP.addRole(filteredRole);
                    } catch (DuplicateEntityException de) {

                    }

                } else
                    throw new DirectoryProviderException(Strings_CommonServices.E_READONLY_PROVIDER.getText());
            } else {

                // The external update happens first, and the ASB copy of the unsupported
                // attributes follows it.
                updatedRole = directoryProvider.updateRole(role);
                /*
                 * If we can't persist *all* of the role's attributes, ask ASBDP also to persist this 'role' object
                 */
                if (!dpConfig.supportsAllEntityAttributes("role")) {

                    try {
                        if (asbDP.getRolesById(roleIdArr).length > 0)
                            updatedRole = asbDP.updateRole(filteredRole);
                        else
                            updatedRole = asbDP.addRole(filteredRole);
                    } catch (DuplicateEntityException de) {

                    }

                }

            }

        } else {

            updatedRole = asbDP.updateRole(role);
        }
        return updatedRole;

    }// End of updateRole()

    /**
     * This method is used to delete the Role details
     * 
     * @param roleIds
     * @throws DirectoryProviderException
     */

    public void deleteRoles(final String[] roleIds) throws DirectoryProviderException {
        if (dpConfig.isExternal("role")) {

            if (!getIsExtDirUpdatable()) {

                throw new DirectoryProviderException(Strings_CommonServices.E_READONLY_PROVIDER.getText());
            }

            directoryProvider.deleteRoles(roleIds);
            /*
             * If we still can't persist *all* of the role's attributes, ask asbDP also to delete this 'role' object
             */
            if (!dpConfig.supportsAllEntityAttributes("role"))
                asbDP.deleteRoles(roleIds);

        } else {

            asbDP.deleteRoles(roleIds);
        }
    }

    /**
     * This method is used to get the User details for the provided user ids
     * 
     * @param userIds
     * @return User[] Object
     * @throws DirectoryProviderException
     */

    public User[] getUsersById(final String[] userIds) throws DirectoryProviderException {
        User[] extDirUsers = null;
        User[] intDirUsers = null;

        if (dpConfig.isExternal("user")) {

            extDirUsers = directoryProvider.getUsersById(userIds);
            /*
             * If the external directory can't supply *all* of the user's attributes, merge them with the ones from asbDP
             */
            if (dpConfig.supportsAllEntityAttributes("user"))
                return extDirUsers;
            // Only users the external directory returned are looked up in ASB. Ids unknown
            // externally are dropped from the result.
            intDirUsers = asbDP.getUsersById(extractUserIds(extDirUsers));
            return dirObjectBuilder.buildUsers(extDirUsers, intDirUsers, true);
        } else {

            return asbDP.getUsersById(userIds);
        }
    }

    /**
     * This method is used to get the group details for the provided group ids
     * 
     * @param groupIds
     * @return Group[] Object
     * @throws DirectoryProviderException
     */

    public Group[] getGroupsById(final String[] groupIds) throws DirectoryProviderException {
        Group[] extDirGroups = null;
        Group[] intDirGroups = null;

        if (dpConfig.isExternal("userGroup")) {
            extDirGroups = directoryProvider.getGroupsById(groupIds);
            /*
             * If the external directory can't supply *all* of the userGroup's attributes, merge them with the ones from asbDP
             */
            if (dpConfig.supportsAllEntityAttributes("userGroup"))
                return extDirGroups;
            intDirGroups = asbDP.getGroupsById(extractGroupIds(extDirGroups));
            return dirObjectBuilder.buildGroups(extDirGroups, intDirGroups, true);
        } else {

            return asbDP.getGroupsById(groupIds);
        }
    }

    /**
     * This method is used to get the Role details for the provided role ids
     * 
     * @param roleIds
     * @return Role[] Object
     * @throws DirectoryProviderException
     */

    public Role[] getRolesById(final String[] roleIds) throws DirectoryProviderException {
        Role[] extDirRoles = null;
        Role[] intDirRoles = null;

        if (dpConfig.isExternal("role")) {

            extDirRoles = directoryProvider.getRolesById(roleIds);
            /*
             * If the external directory can't supply *all* of the role's attributes, merge them with the ones from asbDP
             */
            if (dpConfig.supportsAllEntityAttributes("role"))
                return extDirRoles;

            // Always true here, because the complete case has already returned.
            if (!dpConfig.supportsAllEntityAttributes("role"))
                intDirRoles = asbDP.getRolesById(roleIds);

            return dirObjectBuilder.buildRoles(extDirRoles, intDirRoles);
        } else {

            return asbDP.getRolesById(roleIds);
        }
    }

    // User and role relationship related methods

    /**
     * This method is used to get the users details for provided role id
     * 
     * @param roleId
     * @return User[] Object
     * @throws EntityNotFoundException
     * @throws DirectoryProviderException
     */
    public User[] getUsersByRole(final String roleId) throws EntityNotFoundException, DirectoryProviderException {
        return getUsersByRole(roleId, true);
    }

    /**
     * This method is used to get the user details and option to include users who belong to groups to which user is assigned
     * 
     * @param roleId
     * @param includeInheritedUsers
     * @return User[] Object
     * @throws EntityNotFoundException
     * @throws DirectoryProviderException
     */
    public User[] getUsersByRole(final String roleId, final boolean includeInheritedUsers) throws EntityNotFoundException, DirectoryProviderException {
        List<User> listOfUsersToBeReturned = new ArrayList<User>();
        User[] extDirUsers = null;
        User[] intDirUsers = null;
        Group[] intDirGroups = null;
        Group[] extDirGroups = null;
        User[] groupUsers = null;

        if (dpConfig.isExternal("user") && dpConfig.isExternal("role")) {
            // Role membership is resolved entirely by the external directory when both users and
            // roles are external.
            extDirUsers = directoryProvider.getUsersByRole(roleId, includeInheritedUsers);
            /*
             * If the external directory can't supply *all* of the user's attributes, merge them with the ones from asbDP
             */
            if (dpConfig.supportsAllEntityAttributes("user"))
                return extDirUsers;
            else {
                String[] userIds = extractUserIds(extDirUsers);
                intDirUsers = asbDP.getUsersById(userIds);
                return dirObjectBuilder.buildUsers(extDirUsers, intDirUsers, true);
            }
        } else {

            //Gets users from ASB..
            intDirUsers = asbDP.getUsersByRole(roleId, includeInheritedUsers);

            // Roles are held in ASB but users are external. ASB supplies the membership and the
            // external directory supplies the user data.
            if (dpConfig.isExternal("user") && !dpConfig.isExternal("role")) {

                String[] userIds = extractUserIds(intDirUsers);
                extDirUsers = directoryProvider.getUsersById(userIds);
                // The limit check runs before stripRealm. Oversized results are returned with
                // their principal ids untouched, while smaller ones are stripped at the next step.
                if (extDirUsers != null && extDirUsers.length > maxCount) {
                    if (dpConfig.supportsAllEntityAttributes("user")) {
                        listOfUsersToBeReturned.addAll(Arrays.asList(extDirUsers));
                        // limiting the size to 1000, a trailing null marks that there were more
                        List<User> subList = listOfUsersToBeReturned.subList(0, maxCount);
                        subList.add(null);
                        return subList.toArray(new User[0]);
                    } else {
                        User[] usersArrayTobeReturned = dirObjectBuilder.buildUsers(extDirUsers, intDirUsers, true);
                        listOfUsersToBeReturned.addAll(Arrays.asList(usersArrayTobeReturned));
                        List<User> subList = listOfUsersToBeReturned.subList(0, maxCount);
                        subList.add(null);
                        return subList.toArray(new User[0]);
                    }
                } else {
                    if (extDirUsers != null && extDirUsers.length > 0) {
                        // stripRealm rewrites the principal ids of the returned User objects in
                        // place. Later contains() checks and ASB lookups therefore see the short
                        // ids, for example "realm\name" becomes "name".
                        extDirUsers = stripRealm(extDirUsers);
                        listOfUsersToBeReturned.addAll(Arrays.asList(extDirUsers));
                    }
                }

                if (includeInheritedUsers) {
                    // Group members are collected only when the group-membership mapping is
                    // external. Otherwise intDirGroups stays null and no inherited users are
                    // added.
                    if (dpConfig.isExternal("userGroup_membership")) {
                        intDirGroups = asbDP.getGroupsByRole(roleId);
                    }
                    if (intDirGroups != null && intDirGroups.length > 0) {
                        // We retrieve users from the groups that have the role
                        String[] groupIds = extractGroupIds(intDirGroups);

                        extDirGroups = directoryProvider.getGroupsById(groupIds);

                        if (extDirGroups != null && extDirGroups.length > 0) {
                            for (int j = 0; j < extDirGroups.length; j++) {
                                // Each group query is capped at maxCount. The outer loop stops
                                // once the list holds more than maxCount + 1 entries, so the list
                                // can grow past that by up to one group's worth of members before
                                // the break.
                                groupUsers = directoryProvider.findGroupMembersByName(extDirGroups[j].getPrincipalId(), ASTERISK, ASTERISK, maxCount);
                                if (listOfUsersToBeReturned.size() > (maxCount + 1))
                                    break;
                                else {
                                    for (int i = 0; i < groupUsers.length; i++) {
                                        // contains() relies on User.equals. Duplicates are dropped
                                        // only as far as that equality recognises them.
                                        if (!listOfUsersToBeReturned.contains(groupUsers[i]))
                                            listOfUsersToBeReturned.add(groupUsers[i]);
                                    }
                                }
                            }
                        }
                    }

                    //If there are more users than a thousand, we return a thousand users followed by a null marker.
                    if (dpConfig.supportsAllEntityAttributes("user")) {
                        // With maxCount 1000, 1001 or more collected users yield 1000 users plus a
                        // trailing null. Exactly 1000 are returned as they are, with no marker.
                        if (listOfUsersToBeReturned.size() >= (maxCount + 1)) {
                            List<User> subList = listOfUsersToBeReturned.subList(0, maxCount);
                            subList.add(null);
                            return subList.toArray(new User[0]);
                        } else
                            return listOfUsersToBeReturned.toArray(new User[0]);
                    } else {
                        if (listOfUsersToBeReturned.size() >= (maxCount + 1)) {
                            List<User> subList = listOfUsersToBeReturned.subList(0, maxCount);
                            User[] thousandExtUsersWithTheRole = subList.toArray(new User[0]);
                            String[] intUserIds = extractUserIds(thousandExtUsersWithTheRole);
                            User[] internalUsers = asbDP.getUsersById(intUserIds);
                            // The merged users are copied into an array one slot longer, so the
                            // trailing null marker follows them.
                            User[] mergedUsers = dirObjectBuilder.buildUsers(thousandExtUsersWithTheRole, internalUsers, true);
                            return Arrays.copyOf(mergedUsers, mergedUsers.length + 1);
                        } else {
                            User[] extUsersWithTheRole = listOfUsersToBeReturned.toArray(new User[0]);
                            String[] intUserIds = extractUserIds(extUsersWithTheRole);
                            User[] internalUsers = asbDP.getUsersById(intUserIds);
                            return dirObjectBuilder.buildUsers(extUsersWithTheRole, internalUsers, true);

                        }
                    }
                } else {
                    if (dpConfig.supportsAllEntityAttributes("user")) {
                        return listOfUsersToBeReturned.toArray(new User[0]);
                    } else {
                        return dirObjectBuilder.buildUsers(extDirUsers, intDirUsers, true);
                    }
                }

            } else if (intDirUsers == null || intDirUsers.length <= 0) {
                return intDirUsers;
            } else {
                // Only the pure-ASB path applies the limit here. For example, 1200 ASB users come
                // back as 1000 users and one null.
                if (intDirUsers.length > maxCount) {
                    List<User> list = new ArrayList<User>(Arrays.asList(intDirUsers));
                    List<User> subList = list.subList(0, maxCount);
                    subList.add(null);
                    return subList.toArray(new User[0]);
                } else {
                    return intDirUsers;
                }
            }
        }
    }

    /**
     * This method is used to get the group details for provided role id
     * 
     * @param roleId
     * @return Group[] Object
     * @throws EntityNotFoundException
     * @throws DirectoryProviderException
     */
    public Group[] getGroupsByRole(final String roleId) throws EntityNotFoundException, DirectoryProviderException {

        Group[] extDirGroups = null;
        Group[] intDirGroups = null;

        if (dpConfig.isExternal("role") && dpConfig.isExternal("userGroup")) {
            // External roles and groups mean the external directory resolves the assignment. ASB
            // only adds the missing attributes.
            extDirGroups = directoryProvider.getGroupsByRole(roleId);
            /*
             * If the external directory can't supply *all* of the group's attributes, merge them with the ones from asbDP
             */
            if (dpConfig.supportsAllEntityAttributes("userGroup"))
                return extDirGroups;
            else {
                intDirGroups = asbDP.getGroupsById(extractGroupIds(extDirGroups));
                return dirObjectBuilder.buildGroups(extDirGroups, intDirGroups, true);
            }
        } else {

            intDirGroups = asbDP.getGroupsByRole(roleId);
            if (!dpConfig.isExternal("role") && dpConfig.isExternal("userGroup")) {
                // Role assignments come from ASB, and group attributes come from the external
                // directory by id.
                extDirGroups = directoryProvider.getGroupsById(extractGroupIds(intDirGroups));
                return dirObjectBuilder.buildGroups(extDirGroups, intDirGroups, true);
            }
            return intDirGroups;
        }
    }

    /**
     * This method is used to get the Principal details (both Users and Groups) for provided role id
     * 
     * @param roleId
     * @return Principal[] Object
     * @throws EntityNotFoundException
     * @throws DirectoryProviderException
     */

    public Principal[] getPrincipalsByRole(String roleId) throws EntityNotFoundException, DirectoryProviderException {

        Principal[] extDirPrins = null;
        Principal[] intDirPrins = null;

        try {
            if (dpConfig.isExternal("role")
                    && (dpConfig.isExternal("user") || dpConfig.isExternal("userGroup"))) {
                /*
                 * If user or/and group are external, get the external principals and merge them with the principals from ASBDirectoryProvider
                 * unless the external directory supplies all of the attributes
                 */
                extDirPrins = directoryProvider.getPrincipalsByRole(roleId);

                // The external result is returned unmerged only when every kind of principal it
                // contains has all its attributes external. Mixed results need both entity types
                // complete.
                int userOrGroup = principalContainsGroupOrUser(extDirPrins);

                if (userOrGroup == 1 && dpConfig.supportsAllEntityAttributes("user"))
                    return extDirPrins;
                if (userOrGroup == 2 && dpConfig.supportsAllEntityAttributes("userGroup"))
                    return extDirPrins;
                if (userOrGroup == 3 && dpConfig.supportsAllEntityAttributes("user")
                        && dpConfig.supportsAllEntityAttributes("userGroup"))
                    return extDirPrins;

                // isExternal=true means the given principals came from the external directory, so
                // their counterparts are fetched from ASB.
                intDirPrins = getPrincipals(extDirPrins, true);
                return buildPrincipals(extDirPrins, intDirPrins);
            } else {

                intDirPrins = asbDP.getPrincipalsByRole(roleId);
                if (dpConfig.isExternal("user") || dpConfig.isExternal("userGroup")) {
                    // false means the principals came from ASB, so their counterparts are looked
                    // up in the external directory.
                    extDirPrins = getPrincipals(intDirPrins, false);
                    return buildPrincipals(extDirPrins, intDirPrins);
                } else
                    return intDirPrins;

            }

        } finally {

            // Cleaning up  
            extDirPrins = null;
            intDirPrins = null;
        }
    }

    /**
     * This method is used to assign the roles to users
     * 
     * @param principalIds
     * @param roleIds
     * @throws DirectoryProviderException
     */

    public void assignUserRoles(final String[] principalIds, final String[] roleIds) throws DirectoryProviderException {
        User[] extDirUsers = null;

        if (dpConfig.isExternal("user") && dpConfig.isExternal("role")) {
            if (!getIsExtDirUpdatable()) {

                throw new DirectoryProviderException(Strings_CommonServices.E_READONLY_PROVIDER.getText());
            }

            directoryProvider.assignUserRoles(principalIds, roleIds);

        } else if (dpConfig.isExternal("user") && !dpConfig.isExternal("role")) {
            // The ASB role assignment is stored under the external principal ids, which may differ
            // from the ids passed in.
            extDirUsers = directoryProvider.getUsersById(principalIds);
            String[] userIds = extractUserIds(extDirUsers);

            // Since only role is not mapped to external directory, we must ensure that the user id is existing in internal storage 
            verifyAndCreateIntUsers(userIds);
            asbDP.assignUserRoles(userIds, roleIds);
        } else if (!dpConfig.isExternal("user") && dpConfig.isExternal("role")) {

            // Internal users mapped to external roles: the ASB check guards the user ids, and the
            // roles are not checked here.
            verifyAndCreateIntUsers(principalIds);
            asbDP.assignUserRoles(principalIds, roleIds);
        } else {

            asbDP.assignUserRoles(principalIds, roleIds);
        }
    }// End of assignUserRoles()

    /**
     * This method is used to assign the roles to groups
     * 
     * @param principalIds
     * @param roleIds
     * @throws DirectoryProviderException
     */

    public void assignGroupRoles(final String[] principalIds, final String[] roleIds) throws DirectoryProviderException {
        Group[] extDirGroups = null;

        if (dpConfig.isExternal("userGroup") && dpConfig.isExternal("role")) {

            if (!getIsExtDirUpdatable()) {

                throw new DirectoryProviderException(Strings_CommonServices.E_READONLY_PROVIDER.getText());
            }

            directoryProvider.assignGroupRoles(principalIds, roleIds);

        } else if (dpConfig.isExternal("userGroup") && !dpConfig.isExternal("role")) {
            extDirGroups = directoryProvider.getGroupsById(principalIds);
            String[] groupIds = extractGroupIds(extDirGroups);

            // Since only role is not external, we must ensure that the group id is existing in internal storage 
            verifyAndCreateIntGroups(groupIds);
            asbDP.assignGroupRoles(groupIds, roleIds);

        } else if (!dpConfig.isExternal("userGroup") && dpConfig.isExternal("role")) {

            // Since only role is external, we must ensure that the roles exist in internal storage
            verifyAndCreateIntRoles(roleIds);

            asbDP.assignGroupRoles(principalIds, roleIds);
        } else {

            asbDP.assignGroupRoles(principalIds, roleIds);
        }

    }// End of assignGroupRoles()

    /**
     * This method is used to revoke the roles from user
     * 
     * @param principalIds
     * @param roleIds
     * @throws DirectoryProviderException
     */

    public void revokeUserRoles(String[] principalIds, String[] roleIds) throws DirectoryProviderException {
        User[] extUsers = null;
        String[] usersLongIds = null;

        if (dpConfig.isExternal("user") && dpConfig.isExternal("role")) {

            if (!getIsExtDirUpdatable()) {

                throw new DirectoryProviderException(Strings_CommonServices.E_READONLY_PROVIDER.getText());
            }

            directoryProvider.revokeUserRoles(principalIds, roleIds);

        } else if (dpConfig.isExternal("user") && !dpConfig.isExternal("role")) {

            // Revocation uses the external id form, so that it matches how verifyAndCreateIntUsers
            // stored the assignment.
            extUsers = directoryProvider.getUsersById(principalIds);
            usersLongIds = extractUserIds(extUsers);
            asbDP.revokeUserRoles(usersLongIds, roleIds);
        } else {
            asbDP.revokeUserRoles(principalIds, roleIds);
        }
    }// End of revokeUserRoles()

    /**
     * This method is used to revoke the roles from group
     * 
     * @param principalIds
     * @param roleIds
     * @throws DirectoryProviderException
     */

    public void revokeGroupRoles(String[] principalIds, String[] roleIds) throws DirectoryProviderException {
        Group[] extGroups = null;
        String[] groupsLongIds = null;

        if (dpConfig.isExternal("userGroup") && dpConfig.isExternal("role")) {

            if (!getIsExtDirUpdatable()) {

                throw new DirectoryProviderException(Strings_CommonServices.E_READONLY_PROVIDER.getText());
            }

            directoryProvider.revokeGroupRoles(principalIds, roleIds);

        } else if (dpConfig.isExternal("userGroup") && !dpConfig.isExternal("role")) {

            extGroups = directoryProvider.getGroupsById(principalIds);
            groupsLongIds = extractGroupIds(extGroups);
            asbDP.revokeGroupRoles(groupsLongIds, roleIds);
        } else {

            asbDP.revokeGroupRoles(principalIds, roleIds);
        }
    }// End of revokeGroupRoles()

    /**
     * This method is used to get the User specific Roles for provided user id
     * 
     * @param principalId
     * @return Role[] Object
     * @throws EntityNotFoundException
     * @throws DirectoryProviderException
     */

    public Role[] getUserRoles(String principalId) throws EntityNotFoundException, DirectoryProviderException {

        return getUserRoles(principalId, null, true);
    }// End of getUserRoles()

    /**
     * This method is used to get the user specified roles.
     * 
     * @param groups
     *            The groups that the user belongs to. This is an optional parameter - If it is specified as a
     *            non-null array, then the method invoke must gurantee that it conatains *all* the groups that this
     *            user belongs to. If this is specifed the last parameter must be specified as false. It is an error
     *            to specify this parameter as a non-null array and a 'true' for the last parameter at the same time.
     * @param refreshGroups
     *            indicates whether or not groups specified above is to be refreshed by retrieving the groups from 
     *            external directory. 
     *  
     */
    private Role[] getUserRoles(final String principalId, Group[] groups, final boolean refreshGroups) 
    throws EntityNotFoundException, DirectoryProviderException {

        Role[] extDirRoles = null;
        Role[] intDirRoles = null;

        if (dpConfig.isExternal("user") && dpConfig.isExternal("role")) {

            extDirRoles = directoryProvider.getUserRoles(principalId);

            // Always true inside this branch, so the external roles are returned without an ASB
            // merge.
            if (dpConfig.isExternal("role"))
                return extDirRoles;
            else {
                intDirRoles = asbDP.getRolesById(extractRoleIds(extDirRoles));
                return dirObjectBuilder.buildRoles(extDirRoles, intDirRoles);
            }
        } else if (dpConfig.isExternal("user") && !dpConfig.isExternal("role")) {
            
            String[] tmpUserId = { principalId };
            
            User[] tmpExtUser = directoryProvider.getUsersById(tmpUserId);
            if (tmpExtUser != null && tmpExtUser.length > 0) {
                tmpUserId = new String[] { tmpExtUser[0].getPrincipalId() };
                // When the caller passes groups it must have fetched every group of the user.
                // getUserAuthInfo does so and sets refreshGroups to false to avoid a second
                // lookup.
                if (refreshGroups) {
                    groups = directoryProvider.getUserGroups(tmpUserId[0]);
                }
                // ASB resolves roles from the user's direct assignments plus those of the given
                // external groups.
                intDirRoles = asbDP.getUserRoles(tmpUserId[0], groups);

            } else {
                throw new EntityNotFoundException(Strings_CommonServices.E_USER_NOT_FOUND.getText(new Object[] { principalId }));
            }
        } else if (!dpConfig.isExternal("user") && !dpConfig.isExternal("role")) {
            intDirRoles = asbDP.getUserRoles(principalId);

        }

        // Internal users with external roles: ASB gives the assigned ids and the external
        // directory gives the role data.
        if (!dpConfig.isExternal("user") && dpConfig.isExternal("role")) {
            extDirRoles = directoryProvider.getRolesById(extractRoleIds(intDirRoles));
            return dirObjectBuilder.buildRoles(extDirRoles, intDirRoles);
        }

        // The caller never receives null from this path.
        if (intDirRoles == null)
            intDirRoles = new Role[0];

        return intDirRoles;

    }// End of getUserRoles()

    /**
     * This method is used to get the roles for provided array of user ids
     * 
     * @param principalIds
     * @return UserRoles[] Object
     * @throws DirectoryProviderException
     */

    public UserRoles[] getUsersRoles(String[] principalIds) throws DirectoryProviderException {
        UserRoles[] intDirUserRoles = null;
        List<UserRoles> userRolesList = new ArrayList<UserRoles>();
        UserRoles tmpExtDirUserRoles = null;
        UserRoles[] retUserRoles = null;

        if (dpConfig.isExternal("user") && !dpConfig.isExternal("role")) {

            // Get each user from the external directory and look up its roles in ASB
            for (int i = 0; i < principalIds.length; i++) {
                try {
                    String[] tmpUserIds = { principalIds[i] };
                    User[] tmpExtUser = directoryProvider.getUsersById(tmpUserIds);
                    if (tmpExtUser != null && tmpExtUser.length > 0) {
                        tmpUserIds = new String[] { tmpExtUser[0].getPrincipalId() };
                        // Internal groups, which can hold external users, are kept in ASB.
                        Group[] groups = dpConfig.isExternal("userGroup") ? directoryProvider.getUserGroups(tmpExtUser[0].getPrincipalId())
                                : asbDP.getUserGroups(tmpExtUser[0].getPrincipalId());
                        Role[] intDirRoles = asbDP.getUserRoles(tmpExtUser[0].getPrincipalId(), groups);

                        tmpExtDirUserRoles = new UserRoles();
                        tmpExtDirUserRoles.setUserId(tmpExtUser[0].getPrincipalId());
                        tmpExtDirUserRoles.setRoles(intDirRoles);
                        userRolesList.add(tmpExtDirUserRoles);
                    }

                } catch (EntityNotFoundException enfe) {
                    // Ignore and continue checking for another user
                }

            }// End of for

            return userRolesList.toArray(new UserRoles[0]);
        } else if (!dpConfig.isExternal("user") && !dpConfig.isExternal("role")) {

            retUserRoles = asbDP.getUsersRoles(principalIds);

            return retUserRoles;
        } else if (!dpConfig.isExternal("user") && dpConfig.isExternal("role")) {
            // Users are internal and roles external here. This mapping returns null, unlike the
            // other branches.
            return retUserRoles;

        } else {
            intDirUserRoles = new UserRoles[0];
            return intDirUserRoles;
        }

    }// End of getUsersRoles()

    /**
     * This method is used to get the group specific roles
     * 
     * @param principalId
     * @return Role[] Object
     * @throws EntityNotFoundException
     * @throws DirectoryProviderException
     */

    public Role[] getGroupRoles(String principalId) throws EntityNotFoundException, DirectoryProviderException {

        Role[] extDirRoles = null;
        Role[] intDirRoles = null;

        if (dpConfig.isExternal("userGroup") && dpConfig.isExternal("role")) {

            extDirRoles = directoryProvider.getGroupRoles(principalId);

            if (dpConfig.isExternal("role"))
                return extDirRoles;
            else {
                intDirRoles = asbDP.getRolesById(extractRoleIds(extDirRoles));
                return dirObjectBuilder.buildRoles(extDirRoles, intDirRoles);
            }
        } else if (dpConfig.isExternal("userGroup") && !dpConfig.isExternal("role")) {

            Group[] tmpExtGroup = null;
            String[] tmpGroupId = { principalId };

            tmpExtGroup = directoryProvider.getGroupsById(tmpGroupId);
            if (tmpExtGroup != null && tmpExtGroup.length > 0) {
                tmpGroupId = new String[] { tmpExtGroup[0].getPrincipalId() };
                Group[] intDirGroups = asbDP.getGroupsById(tmpGroupId);
                // An external group without an ASB row has no roles, so intDirRoles stays null and
                // becomes an empty array below.
                if (intDirGroups != null && intDirGroups.length > 0)
                    intDirRoles = asbDP.getGroupRoles(tmpGroupId[0]);
            } else
                throw new EntityNotFoundException(Strings_CommonServices.E_GROUP_NOT_FOUND.getText(new Object[] { principalId }));
        } else if (!dpConfig.isExternal("userGroup") && !dpConfig.isExternal("role")) {

            intDirRoles = asbDP.getGroupRoles(principalId);
        }

        if (!dpConfig.isExternal("userGroup") && dpConfig.isExternal("role")) {
            extDirRoles = directoryProvider.getRolesById(extractRoleIds(intDirRoles));
            return dirObjectBuilder.buildRoles(extDirRoles, intDirRoles);
        }

        if (intDirRoles == null)
            intDirRoles = new Role[0];

        return intDirRoles;

    }// End of getGroupRoles()

    /**
     * This method is used to get the array of groups roles.
     * 
     * @param principalIds
     * @return GroupRoles[] Object
     * @throws DirectoryProviderException
     */

    public GroupRoles[] getGroupsRoles(String[] principalIds) throws DirectoryProviderException {

        Group[] tmpExtGroups = null;
        GroupRoles[] retGroupRoles = null;

        if (dpConfig.isExternal("userGroup") && !dpConfig.isExternal("role")) {

            tmpExtGroups = directoryProvider.getGroupsById(principalIds);
            retGroupRoles = asbDP.getGroupsRoles(extractGroupIds(tmpExtGroups));

        } else if (!dpConfig.isExternal("userGroup") && !dpConfig.isExternal("role")) {

            retGroupRoles = asbDP.getGroupsRoles(principalIds);
        }

        // External roles are not resolved here, so those mappings return an empty array.
        if (retGroupRoles == null)
            return new GroupRoles[0];
        else
            return retGroupRoles;

    }// End of getGroupsRoles()

    /**
     * This method is used to get the groups assigned for the provided user
     * 
     * @param userId
     * @return Group[] Object
     * @throws EntityNotFoundException
     * @throws DirectoryProviderException
     */

    public Group[] getUserGroups(String userId) throws EntityNotFoundException, DirectoryProviderException {

        Group[] extDirGroups = null;
        Group[] intDirGroups = null;

        if (dpConfig.isExternal("user") && dpConfig.isExternal("userGroup")) {

            extDirGroups = directoryProvider.getUserGroups(userId);

            if (dpConfig.supportsAllEntityAttributes("userGroup"))
                return extDirGroups;
            else {
                String[] groupIds = extractGroupIds(extDirGroups);
                intDirGroups = asbDP.getGroupsById(groupIds);
                return dirObjectBuilder.buildGroups(extDirGroups, intDirGroups, true);
            }

        } else {

            intDirGroups = asbDP.getUserGroups(userId);

            if (!dpConfig.isExternal("user") && dpConfig.isExternal("userGroup")) {
                String[] groupIds = extractGroupIds(intDirGroups);
                extDirGroups = directoryProvider.getGroupsById(groupIds);
                return dirObjectBuilder.buildGroups(extDirGroups, intDirGroups, true);
            }

            return intDirGroups;
        }
    }// End of getUserGroups()

    /**
     * This method is used to get the user authentication specific details.
     * 
     * @param userId
     * @return UserInfo Object
     * @throws EntityNotFoundException
     * @throws DirectoryProviderException
     */
    public UserInfo getUserAuthInfo(String userId) throws EntityNotFoundException, DirectoryProviderException {

        UserInfo userInfo = null;
        User[] users = null;
        User user = null;
        Group[] groups = null;
        Role[] roles = null;

        // call getUsersById since this method eventually merges data from ASB and External directory
        users = getUsersById(new String[] { userId });

        if (users != null && users.length > 0) {
            user = users[0];

            if (user != null) {

                userInfo = new UserInfo();
                userInfo.setUniqueId(user.getPrincipalId());
                // Display name is "first, last". Missing names appear as the string "null".
                userInfo.setDisplayName(user.getFirstName() + ", " + user.getLastName());

                groups = getUserGroups(userId);

                // Reuses the groups just fetched, so getUserRoles does not query them again.
                roles = getUserRoles(userId, groups, false);

                if (groups != null && groups.length > 0) {

                    String[] grps = new String[groups.length];

                    for (int i = 0; i < groups.length; i++) {
                        grps[i] = groups[i].getPrincipalId();
                    }

                    userInfo.setGroups(grps);
                }

                if (roles != null && roles.length > 0) {

                    String[] rls = new String[roles.length];

                    for (int i = 0; i < roles.length; i++) {
                        rls[i] = roles[i].getRoleId();
                    }

                    userInfo.setRoles(rls);
                }
            }
        } else {

            throw new EntityNotFoundException(Strings_CommonServices.E_USER_NOT_FOUND.getText(new Object[] { userId }));
        }

        return userInfo;

    }// End of getUserAuthInfo()

    /**
     * This method is used to retrieve all roles matching the given Role name.
     * 
     * @param roleName
     * @return Role[] Object
     * @throws DirectoryProviderException
     */
    public Role[] findRolesByName(String roleName) throws DirectoryProviderException {

        Role[] extDirRoles = null;
        Role[] intDirRoles = null;

        if (dpConfig.isExternal("role")) {

            if ((dpConfig.isExternal("role_roleId")) && (dpConfig.isExternal("role_name"))) {

                extDirRoles = directoryProvider.findRolesByName(roleName);

                if (dpConfig.supportsAllEntityAttributes("role"))
                    return extDirRoles;
                else
                    intDirRoles = asbDP.getRolesById(extractRoleIds(extDirRoles));
            } else {

                intDirRoles = asbDP.findRolesByName(roleName);

                extDirRoles = directoryProvider.getRolesById(extractRoleIds(intDirRoles));

            }
            return dirObjectBuilder.buildRoles(extDirRoles, intDirRoles);
        } else
            return asbDP.findRolesByName(roleName);

    }// End of findRolesByName()

    // DataStage credential related methods-----------

    /**
     * This method is used to add the Users to an Credential
     * 
     * @param userIds
     * @param credential
     * @throws DirectoryProviderException
     */
    public void addDataStageCredential(String[] userIds, DataStageCredential credential) throws DirectoryProviderException {

        addDataStageCredential(userIds, credential, false);
    }// End of addDataStageCredential()

    /**
     * This method is used to add the Users to an credential for a DataStageServer
     * 
     * @param userIds
     * @param credential
     * @param forNewUsersOnly
     * @return String[] array of users
     * @throws DirectoryProviderException
     */
    public String[] addDataStageCredential(String[] userIds, DataStageCredential credential, boolean forNewUsersOnly) throws DirectoryProviderException {
        String[] userLongIds = null;
        String[] updatedUserIds = null;

        if (dpConfig.isExternal("user")) {

            // DataStage credentials are stored in ASB under the external ids, and users are
            // created there first if needed.
            userLongIds = verifyAndCreateIntUsers2(userIds);

            updatedUserIds = asbDP.addDataStageCredential(userLongIds, credential, forNewUsersOnly);
        } else {

            updatedUserIds = asbDP.addDataStageCredential(userIds, credential, forNewUsersOnly);
        }

        return updatedUserIds;
    }// End of addDataStageCredential()

    /**
     * This method is used to set the default data stage credentials for the given datastage servers.
     * 
     * @param dataStageServers
     *            the set of datastage servers to be configured
     * @param credential 
     *            the administrative credential
     * @throws DirectoryProviderException
     */
    public void setDefaultDataStageCredential(String[] dataStageServers, DataStageCredential credential) throws DirectoryProviderException {

        asbDP.setDefaultDataStageCredential(dataStageServers, credential);

    }// End of setDefaultDataStageCredential()

    /**
     * This method is used to remove the DataStage credentials
     * 
     * @param userIds
     * @param dataStageServer
     * @throws DirectoryProviderException
     */
    public void removeDataStageCredential(String[] userIds, String dataStageServer) throws DirectoryProviderException {
        User[] extUsers = null;

        if (dpConfig.isExternal("user")) {

            extUsers = directoryProvider.getUsersById(userIds);
            // Users unknown to the external directory are dropped before the ASB removal.
            userIds = extractUserIds(extUsers);
        }

        // Delete the DS credential in ASB also

        asbDP.removeDataStageCredential(userIds, dataStageServer);

    }// End of removeDataStageCredential()

    /**
     * This method is used to get the userId associated with data stage 
     * 
     * @param userId
     * @param dataStageServer
     * @return String username of the user id
     * @throws EntityNotFoundException
     * @throws DirectoryProviderException
     */
    public String getDataStageUserName(String userId, String dataStageServer) throws EntityNotFoundException, DirectoryProviderException {
        String dataStageCredential = null;
        String rExtDSC = null;
        String rAsbDSC = null;

        String[] tmpUsers = { userId };

        User[] retExtDirUser = null;
        User[] retIntDirUser = null;

        // With any external directory, the id is normalised to the external form before the
        // credential lookups.
        if (tmpUsers != null && getIsExtDir()) {
            retExtDirUser = directoryProvider.getUsersById(tmpUsers);
            if (retExtDirUser != null && retExtDirUser.length > 0) {
                userId = retExtDirUser[0].getPrincipalId();
                tmpUsers = new String[] { userId };
            }
        }

        if (getIsExtDir() && getIsDSCExt()) {

            if (retExtDirUser != null && retExtDirUser.length >= 1)
                rExtDSC = directoryProvider.getDataStageUserName(userId, dataStageServer);
            else {

                throw new EntityNotFoundException(Strings_CommonServices.E_USER_NOT_FOUND.getText(new Object[] { userId }));
            }

            // When the external directory is complete, the external credential is returned without
            // an ASB merge.
            if (getIsExtDirComplete())
                return rExtDSC;

            if (getIsExtDir() && !getIsExtDirComplete()) {

                if (retExtDirUser != null && retExtDirUser.length >= 1)
                    rAsbDSC = asbDP.getDataStageUserName(userId, dataStageServer);
                else {

                    throw new EntityNotFoundException(Strings_CommonServices.E_USER_NOT_FOUND.getText(new Object[] { userId }));
                }
            }

            dataStageCredential = dirObjectBuilder.buildDSUserName(rExtDSC, rAsbDSC);

        }// End of if(isExternal)

        else {

            retIntDirUser = asbDP.getUsersById(tmpUsers);
            if (retIntDirUser != null && retIntDirUser.length >= 1)
                return asbDP.getDataStageUserName(userId, dataStageServer);
            else if (retExtDirUser != null && retExtDirUser.length > 0)
                return null;
            else {

                throw new EntityNotFoundException(Strings_CommonServices.E_USER_NOT_FOUND.getText(new Object[] { userId }));
            }
        }

        return dataStageCredential;
    }// End of getDataStageUserName()

    /**
     * This method is used to get all the data stage users credentials for a server
     * 
     * @param dataStageServer
     * @return CredentialMapping[] Object
     * @throws DirectoryProviderException
     */
    public CredentialMapping[] getAllDataStageCredentials(String dataStageServer) throws DirectoryProviderException {

        ArrayList<CredentialMapping> mappingList = new ArrayList<CredentialMapping>();
        CredentialMapping[] credentialMapping = null;
        String[] extUserIds = null;
        User[] extDirUsers = null;

        credentialMapping = asbDP.getAllDataStageCredentials(dataStageServer);

        if (getIsExtDir() && credentialMapping != null) {

            extUserIds = new String[credentialMapping.length];

            for (int i = 0; i < credentialMapping.length; i++) {

                extUserIds[i] = credentialMapping[i].getUserId();
            }

            extDirUsers = directoryProvider.getUsersById(extUserIds);

            // Only mappings whose user still exists externally are kept. When none are found, the
            // unfiltered ASB mappings are returned.
            if (extDirUsers != null && extDirUsers.length > 0) {
                // only keep the mappings of the users found in the external directory
                for (int i = 0; i < credentialMapping.length; i++) {
                    String userId = credentialMapping[i].getUserId();
                    for (int j = 0; j < extDirUsers.length; j++) {
                        if (userId.equals(extDirUsers[j].getPrincipalId())) {
                            mappingList.add(credentialMapping[i]);
                            break;
                        }
                    }

                }
                return mappingList.toArray(new CredentialMapping[mappingList.size()]);
            } else
                return credentialMapping;
        } else
            return credentialMapping;

    }// End of getAllDataStageCredentials()

    /**
     * This method is used to get the default data stage user name for a server
     * 
     * @param dataStageServer
     * @return String username
     * @throws DirectoryProviderException
     */

    public String getDefaultDataStageUserName(String dataStageServer) throws DirectoryProviderException {

        String dataStageCredential = null;
        String rExtDSC = null;
        String rAsbDSC = null;

        if (getIsExtDir() && getIsDSCExt()) {

            rExtDSC = directoryProvider.getDefaultDataStageUserName(dataStageServer);

            if (getIsExtDirComplete())
                return rExtDSC;

            if (!getIsExtDirComplete())
                rAsbDSC = asbDP.getDefaultDataStageUserName(dataStageServer);

            dataStageCredential = dirObjectBuilder.buildDSUserName(rExtDSC, rAsbDSC);
        }

        else
            return asbDP.getDefaultDataStageUserName(dataStageServer);

        return dataStageCredential;
    }// End of getDefaultDataStageUserName()

    // User ASB Credential related Data manipulation

    /**
     * This method is used to set the ASB credentials of the user
     * 
     * @param userId
     * @param credential
     * @throws EntityNotFoundException
     * @throws DirectoryProviderException
     */
    public void setASBCredential(final String userId, final ASBCredential credential) throws EntityNotFoundException, DirectoryProviderException {

        if (dpConfig.isExternal("user")) {

            if (!getIsExtDirUpdatable()) {

                throw new DirectoryProviderException(Strings_CommonServices.E_READONLY_PROVIDER.getText());
            }

            directoryProvider.setASBCredential(userId, credential);
        } else {

            asbDP.setASBCredential(userId, credential);
        }
    }// End of setASBCredential()

    /**
     * This method is used validate the user credentials
     * 
     * @param username
     * @param password
     * @return boolean value
     * @throws EntityNotFoundException
     * @throws DirectoryProviderException
     */
    public boolean validateCredential(final String username, final String password) throws EntityNotFoundException, DirectoryProviderException {

        if (dpConfig.isExternal("user")) {

            return directoryProvider.validateCredential(username, password);
        } else {

            return asbDP.validateCredential(username, password);
        }
    }// End of validateCredential()

    /**
     * This method is used to change the password
     * 
     * @param userId
     * @param oldPassword
     * @param newPassword
     * @throws WrongCredentialException
     * @throws EntityNotFoundException
     * @throws DirectoryProviderException
     */
    public void changePassword(final String userId, String oldPassword, String newPassword) throws WrongCredentialException, EntityNotFoundException,
            DirectoryProviderException {

        if (dpConfig.isExternal("user")) {

            if (!getIsExtDirUpdatable()) {

                throw new DirectoryProviderException(Strings_CommonServices.E_READONLY_PROVIDER.getText());
            }

            // The password of external users is not changed here
        } else {

            asbDP.changePassword(userId, oldPassword, newPassword);
        }
    }// End of changePassword()

    /**
     * This method is used to remove the ASB credential
     * 
     * @param userIds
     * @throws DirectoryProviderException
     */
    public void removeASBCredential(String[] userIds) throws DirectoryProviderException {
        if (dpConfig.isExternal("user")) {

            if (!getIsExtDirUpdatable()) {

                throw new DirectoryProviderException(Strings_CommonServices.E_READONLY_PROVIDER.getText());
            }

            directoryProvider.removeASBCredential(userIds);
        } else {

            asbDP.removeASBCredential(userIds);
        }
    }// End of removeASBCredential()

    // Project related methods--------------------

    /**
     * This method is used to assign the roles for a user for a project
     * 
     * @param owner
     * @param roleIds
     * @param principalIds
     * @throws DirectoryProviderException
     * 
     */
    public void assignProjectUsersRoles(final String owner, String[] roleIds, String[] principalIds) throws DirectoryProviderException {

        String[] longids = null;

        if (dpConfig.isExternal("role")) {

            // Check if the roleIds are in the external directory 
            roleIds = filterInvalidRoles(roleIds, true);

            // After filtering the <possibly> invalid roleIDs, add the <possibly> new ones to ASB
            verifyAndCreateIntRoles(roleIds);
        }

        if (dpConfig.isExternal("user")) {

            longids = verifyAndCreateIntUsers2(principalIds);
        } else
            asbDP.assignProjectUsersRoles(owner, roleIds, principalIds);

        // Assign the roles to the users retrieved from the external directory
        if (longids != null && longids.length > 0)
            asbDP.assignProjectUsersRoles(owner, roleIds, longids);

    }// End of assignProjectUsersRoles()

    /**
     * This method is used to revoke the roles for a user for a project
     * 
     * @param owner
     * @param roleIds
     * @param principalIds
     * @throws DirectoryProviderException
     */
    public void revokeProjectUsersRoles(final String owner, String[] roleIds, String[] principalIds) throws DirectoryProviderException {

        if (dpConfig.isExternal("role")) {

            // Check if the roleIds are still in the external directory 
            roleIds = filterInvalidRoles(roleIds, false);
        }

        if (dpConfig.isExternal("user")) {

            // Check if the userIds are still in the external directory 
            principalIds = filterInvalidIntUsers2(principalIds);
        }

        // Revoke only if there are users left
        if (principalIds != null && principalIds.length > 0)
            asbDP.revokeProjectUsersRoles(owner, roleIds, principalIds);
    }// End of revokeProjectUsersRoles()

    /**
     * This method is used to revoke the roles for a Project 
     * 
     * @param owner
     * @throws DirectoryProviderException
     */
    public void revokeAllProjectRoles(String owner) throws DirectoryProviderException {

        // Clean up all project Roles in ASB
        asbDP.revokeAllProjectRoles(owner);

    }// End of revokeAllProjectRoles()

    /**
     * This method is used to get the project roles of a user
     * 
     * @param principalId
     * @param owner
     * @return Role[] Object
     * @throws EntityNotFoundException
     * @throws DirectoryProviderException
     */
    public Role[] getProjectUserRoles(String principalId, String owner) throws EntityNotFoundException, DirectoryProviderException {
        Role[] extDirRoles = null;
        Role[] intDirRoles = null;
        User[] extUsers = null;

        if (dpConfig.isExternal("user")) {

            extUsers = directoryProvider.getUsersById(new String[] { principalId });

            if (extUsers != null && extUsers.length > 0) {
                Group[] groups = directoryProvider.getUserGroups(principalId);
                // Project roles are read from ASB under the user's external id, together with the
                // ids of the user's external groups, so group-inherited project roles are
                // included.
                intDirRoles = asbDP.getProjectUserRoles(extUsers[0].getPrincipalId(), owner, extractGroupIds(groups));
            } else if (extUsers == null || extUsers.length < 1)
                throw new EntityNotFoundException(Strings_CommonServices.E_USER_NOT_FOUND.getText(new Object[] { principalId }));
            else
                intDirRoles = new Role[0];

        } else {

            intDirRoles = asbDP.getProjectUserRoles(principalId, owner);
        }

        if (dpConfig.isExternal("role")) {

            if (intDirRoles != null && intDirRoles.length > 0) {

                extDirRoles = directoryProvider.getRolesById(extractRoleIds(intDirRoles));

                if (dpConfig.supportsAllEntityAttributes("role"))
                    return extDirRoles;
                else
                    return dirObjectBuilder.buildRoles(extDirRoles, intDirRoles);

            }

            // With external roles and no internal assignments, an empty array is returned instead
            // of querying the external directory.
            return new Role[0];

        } else
            return intDirRoles;

    }// End of getProjectUserRoles()

    /**
     * This method is used to get the array of project user roles
     * 
     * @param principalIds
     * @param owner
     * @return set of roles
     */
    public UserRoles[] getProjectUsersRoles(String[] principalIds, String owner) throws DirectoryProviderException {

        ArrayList<UserRoles> userRolesList = new ArrayList<UserRoles>();
        UserRoles userRole = null;
        Role[] userRoles = null;
        User[] extUsers = null;

        if (dpConfig.isExternal("user")) {

            // Only the users that exist in the external directory are considered
            extUsers = directoryProvider.getUsersById(principalIds);

            if (extUsers != null && extUsers.length > 0) {
                for (int i = 0; i < extUsers.length; i++) {
                    // Entries the provider returns as null are skipped rather than reported.
                    if (extUsers[i] == null)
                        continue;
                    try {
                        Group[] groups = directoryProvider.getUserGroups(extUsers[i].getPrincipalId());
                        userRoles = asbDP.getProjectUserRoles(extUsers[i].getPrincipalId(), owner, extractGroupIds(groups));

                        userRole = new UserRoles();
                        userRole.setUserId(extUsers[i].getPrincipalId());
                        userRole.setRoles(userRoles);

                        userRolesList.add(userRole);
                    } catch (EntityNotFoundException enfe) {

                        // Ignore and continue checking for another user
                    }

                }

                return userRolesList.toArray(new UserRoles[userRolesList.size()]);
            }

            // None of the users were found, so we return a zero-length array
            return new UserRoles[0];

        }
        else
            return asbDP.getProjectUsersRoles(principalIds, owner);

    }// End of getProjectUsersRoles()

    /**
     * This method is used to get all the project roles of a user
     * @param principalId
     * @return set of roles
     * @throws DirectoryProviderException
     */
    public Role[] getAllProjectUserRoles(String principalId) throws DirectoryProviderException {

        Role[] extDirRoles = null;
        Role[] intDirRoles = null;
        User[] extUsers = null;

        if (dpConfig.isExternal("user")) {

            extUsers = directoryProvider.getUsersById(new String[] { principalId });
            if (extUsers != null && extUsers.length > 0)
                intDirRoles = asbDP.getAllProjectUserRoles(extUsers[0].getPrincipalId());
            else
                intDirRoles = new Role[0];

        } else
            intDirRoles = asbDP.getAllProjectUserRoles(principalId);

        if (dpConfig.isExternal("role")) {

            if (intDirRoles != null && intDirRoles.length > 0) {

                extDirRoles = directoryProvider.getRolesById(extractRoleIds(intDirRoles));

                if (dpConfig.supportsAllEntityAttributes("role"))
                    return extDirRoles;
                else
                    return dirObjectBuilder.buildRoles(extDirRoles, intDirRoles);

            }

            return new Role[0];

        } else
            return intDirRoles;

    }// End of getAllProjectUserRoles()

    /**
     * This method is used to assign roles for a Group and the project
     * 
     * @param owner
     * @param roleIds
     * @param principalIds
     * @throws DirectoryProviderException 
     */
    public void assignProjectGroupsRoles(final String owner, String[] roleIds, String[] principalIds) throws DirectoryProviderException {

        String[] longids = null;

        if (dpConfig.isExternal("role")) {

            // Check if the roleIds are in the external directory 
            roleIds = filterInvalidRoles(roleIds, true);

            // After filtering the <possibly> invalid roleIDs, add the <possibly> new ones to ASB
            verifyAndCreateIntRoles(roleIds);
        }

        if (dpConfig.isExternal("userGroup")) {

            longids = verifyAndCreateIntGroups2(principalIds);
            if (longids != null && longids.length > 0)
                asbDP.assignProjectGroupsRoles(owner, roleIds, longids);
        } else
            asbDP.assignProjectGroupsRoles(owner, roleIds, principalIds);

    }// End of assignProjectGroupsRoles()

    /**
     * This method is to revoke the roles for group from the project
     * 
     * @param owner
     * @param roleIds
     * @param principalIds
     * @throws DirectoryProviderException 
     */
    public void revokeProjectGroupsRoles(String owner, String[] roleIds, String[] principalIds) throws DirectoryProviderException {

        if (dpConfig.isExternal("role")) {

            // Check if the roleIds are still in the external directory 
            roleIds = filterInvalidRoles(roleIds, false);
        }

        if (dpConfig.isExternal("userGroup")) {

            // Check if the groupIds are still in the external directory 
            principalIds = filterInvalidGroups(principalIds);
        }

        // Revoke only if there are groups left
        if (principalIds != null && principalIds.length > 0)
            asbDP.revokeProjectGroupsRoles(owner, roleIds, principalIds);
    }// End of revokeProjectGroupsRoles()

    /**
     * This method is used to get all roles assigned for a group principal id and project
     * 
     * @param principalId
     * @param owner
     * @return Role[] Object
     * @throws EntityNotFoundException
     * @throws DirectoryProviderException
     */
    public Role[] getProjectGroupRoles(String principalId, String owner) throws EntityNotFoundException, DirectoryProviderException {
        Role[] extDirRoles = null;
        Role[] intDirRoles = null;
        Group[] extGroups = null;

        if (dpConfig.isExternal("userGroup")) {

            extGroups = directoryProvider.getGroupsById(new String[] { principalId });

            if (extGroups != null && extGroups.length > 0) {

                // Only the first GroupRoles entry is used, since exactly one id was asked for.
                GroupRoles[] intGroupRoles = asbDP.getProjectGroupsRoles(new String[] { extGroups[0].getPrincipalId() }, owner);
                if (intGroupRoles != null && intGroupRoles.length > 0)
                    intDirRoles = intGroupRoles[0].getRoles();
                else
                    intDirRoles = new Role[0];
            } else if (extGroups == null || extGroups.length < 1)
                throw new EntityNotFoundException(Strings_CommonServices.E_GROUP_NOT_FOUND.getText(new Object[] { principalId }));
            else
                intDirRoles = new Role[0];
        } else {

            intDirRoles = asbDP.getProjectGroupRoles(principalId, owner);
        }

        if (dpConfig.isExternal("role")) {

            if (intDirRoles != null && intDirRoles.length > 0) {

                extDirRoles = directoryProvider.getRolesById(extractRoleIds(intDirRoles));

                if (dpConfig.supportsAllEntityAttributes("role"))
                    return extDirRoles;
                else
                    return dirObjectBuilder.buildRoles(extDirRoles, intDirRoles);

            }

            return new Role[0];

        } else
            return intDirRoles;

    }// End of getProjectGroupRoles()

    /**
     * This method is used to get array of project groups roles
     * 
     * @param principalIds
     * @param owner
     * @return GroupRoles[] Object
     * @throws DirectoryProviderException 
     */
    public GroupRoles[] getProjectGroupsRoles(String[] principalIds, String owner) throws DirectoryProviderException {
        GroupRoles[] retGroupRoles = null;
        Group[] extGroups = null;

        if (dpConfig.isExternal("userGroup")) {

            // Only the groups that exist in the external directory are considered
            extGroups = directoryProvider.getGroupsById(principalIds);

            if (extGroups != null && extGroups.length > 0) {

                retGroupRoles = asbDP.getProjectGroupsRoles(extractGroupIds(extGroups), owner);
            } else
                retGroupRoles = new GroupRoles[0];
        } else
            return asbDP.getProjectGroupsRoles(principalIds, owner);

        return retGroupRoles;

    }// End of getProjectGroupsRoles()

    /**
     * This method is used get all the project roles a group has assigned
     * 
     * @param principalId
     * @return Role[] Object
     * @throws DirectoryProviderException
     */
    public Role[] getAllProjectGroupRoles(String principalId) throws DirectoryProviderException {
        Role[] extDirRoles = null;
        Role[] intDirRoles = null;
        Group[] extGroups = null;

        if (dpConfig.isExternal("userGroup")) {
            extGroups = directoryProvider.getGroupsById(new String[] { principalId });
            if (extGroups != null && extGroups.length > 0)
                intDirRoles = asbDP.getAllProjectGroupRoles(extGroups[0].getPrincipalId());
            else
                intDirRoles = new Role[0];
        } else
            intDirRoles = asbDP.getAllProjectGroupRoles(principalId);

        if (dpConfig.isExternal("role")) {

            if (intDirRoles != null && intDirRoles.length > 0) {

                extDirRoles = directoryProvider.getRolesById(extractRoleIds(intDirRoles));

                if (dpConfig.supportsAllEntityAttributes("role"))
                    return extDirRoles;
                else
                    return dirObjectBuilder.buildRoles(extDirRoles, intDirRoles);

            }

            return new Role[0];

        } else
            return intDirRoles;

    }// End of getAllProjectGroupRoles()

    /**
     * This method is used to get set of project principals
     * 
     * @param roleId
     * @param owner
     * @return Principal[] Object
     * @throws DirectoryProviderException
     */
    public Principal[] getProjectPrincipals(String roleId, String owner) throws DirectoryProviderException {
        Principal[] extDirPrins = null;
        Principal[] intDirPrins = null;

        try {

            // Project assignments live only in ASB. The external directory only supplies principal
            // data.
            intDirPrins = asbDP.getProjectPrincipals(roleId, owner);

            if (dpConfig.isExternal("user") || dpConfig.isExternal("userGroup")) {
                extDirPrins = getPrincipals(intDirPrins, false);
                int userOrGroup = principalContainsGroupOrUser(extDirPrins);
                if (userOrGroup == 1 && dpConfig.supportsAllEntityAttributes("user"))
                    return extDirPrins;
                if (userOrGroup == 2 && dpConfig.supportsAllEntityAttributes("userGroup"))
                    return extDirPrins;
                if (userOrGroup == 3 && dpConfig.supportsAllEntityAttributes("user")
                        && dpConfig.supportsAllEntityAttributes("userGroup"))
                    return extDirPrins;
                return buildPrincipals(extDirPrins, intDirPrins);
            } else {

                return intDirPrins;
            }

        } finally {

            // Cleaning up  
            extDirPrins = null;
            intDirPrins = null;

        }
    }// End of getProjectPrincipals()

    // Role related search/find methods--------------------------------------------------------------------------------------------

    /**
     * This method is used to retrieve the Roles based on input roletypes
     * 
     * @param types
     * @return Role[] Object
     * @throws DirectoryProviderException
     */
    public Role[] getRolesByTypes(RoleType[] types) throws DirectoryProviderException {
        Role[] extDirRoles = null;
        Role[] intDirRoles = null;

        if (dpConfig.isExternal("role")) {

            extDirRoles = directoryProvider.getRolesByTypes(types);
            if (dpConfig.supportsAllEntityAttributes("role"))
                return extDirRoles;
            intDirRoles = asbDP.getRolesById(extractRoleIds(extDirRoles));
            return dirObjectBuilder.buildRoles(extDirRoles, intDirRoles);
        } else {

            return asbDP.getRolesByTypes(types);
        }
    }// End of getRolesByTypes()

    /**
     * This method is used to get Roles based on input Product
     * 
     * @param product
     * @return Role[] Object
     * @throws DirectoryProviderException
     */

    public Role[] getRoleByProduct(Product product) throws DirectoryProviderException {
        Role[] extDirRoles = null;
        Role[] intDirRoles = null;

        if (dpConfig.isExternal("role")) {

            extDirRoles = directoryProvider.getRoleByProduct(product);
            if (dpConfig.supportsAllEntityAttributes("role"))
                return extDirRoles;
            intDirRoles = asbDP.getRolesById(extractRoleIds(extDirRoles));
            return dirObjectBuilder.buildRoles(extDirRoles, intDirRoles);
        } else {

            return asbDP.getRoleByProduct(product);
        }
    }// End of getRoleByProduct()

    /**
     * This method is used to get Roles based on input role type and product
     * 
     * @param type
     * @param product
     * @return Role[] Object
     * @throws DirectoryProviderException
     */

    public Role[] getRoleByTypeAndProduct(RoleType type, Product product) throws DirectoryProviderException {
        Role[] extDirRoles = null;
        Role[] intDirRoles = null;

        if (dpConfig.isExternal("role")) {

            extDirRoles = directoryProvider.getRoleByTypeAndProduct(type, product);
            if (dpConfig.supportsAllEntityAttributes("role"))
                return extDirRoles;
            intDirRoles = asbDP.getRolesById(extractRoleIds(extDirRoles));
            return dirObjectBuilder.buildRoles(extDirRoles, intDirRoles);
        } else {

            return asbDP.getRoleByTypeAndProduct(type, product);
        }
    }// End of getRoleByTypeAndProduct()

    /**
     * This method will return all users of the project that are stored in the internal storage.
     * 
     * @param owner
     * @return User[] Object
     * @throws DirectoryProviderException
     */
    public User[] getProjectUsers(String owner) throws DirectoryProviderException {
        User[] extDirUsers = null;
        User[] intDirUsers = null;

        // ASB defines project membership. With external users, those unknown externally are
        // dropped.
        intDirUsers = asbDP.getProjectUsers(owner);

        if (dpConfig.isExternal("user")) {
            extDirUsers = directoryProvider.getUsersById(extractUserIds(intDirUsers));
            if (dpConfig.supportsAllEntityAttributes("user"))
                return extDirUsers;

            return dirObjectBuilder.buildUsers(extDirUsers, intDirUsers, true);
        }

        return intDirUsers;

    }// End of getProjectUsers()

    /**
     * This method will return all project names in a data stage server
     * 
     * @param hostname
     *            DataStage server name
     * @param name
     * @return String Array
     * @throws DirectoryProviderException
     */
    public String[] findDataStageProjectNames(String hostname, String name) throws DirectoryProviderException {

        return asbDP.findDataStageProjectNames(hostname, name);

    }// End of findDataStageProjectNames()

    /**
     * This method will return all groups of the project that are stored in the internal storage.
     * 
     * @param owner
     * @return Group[] Object
     * @throws DirectoryProviderException
     */
    public Group[] getProjectGroups(String owner) throws DirectoryProviderException {
        Group[] extDirGroups = null;
        Group[] intDirGroups = null;

        // Project groups come from ASB. External group data is fetched by id and merged when
        // incomplete.
        intDirGroups = asbDP.getProjectGroups(owner);

        if (dpConfig.isExternal("userGroup")) {
            extDirGroups = directoryProvider.getGroupsById(extractGroupIds(intDirGroups));
            if (dpConfig.supportsAllEntityAttributes("userGroup"))
                return extDirGroups;

            return dirObjectBuilder.buildGroups(extDirGroups, intDirGroups, true);
        }

        return intDirGroups;

    }// End of getProjectGroups()

    /**
     * Finds groups by name
     * 
     * @param groupName
     * @param count
     * @return Group[] Object
     * @throws DirectoryProviderException
     */
    public Group[] findGroupsByName(String groupName, int count) throws DirectoryProviderException {

        Group[] extDirGroups = null;
        Group[] intDirGroups = null;

        if (dpConfig.isExternal("userGroup")) {

            if (dpConfig.isExternal("userGroup_groupName")) {

                // ask more than asked for, so that we know that there are more rows at the source

                extDirGroups = directoryProvider.findGroupsByName(groupName, count + 1);

                if (dpConfig.supportsAllEntityAttributes("userGroup"))
                    return buildLimitedGroups(extDirGroups, count);
                else {

                    String[] groupIds = extractGroupIds(extDirGroups);
                    intDirGroups = asbDP.getGroupsById(groupIds);
                }
            }
            else {

                // ask more than asked for, so that we know that there are more rows at the source

                intDirGroups = asbDP.findGroupsByName(groupName, count + 1);
                extDirGroups = directoryProvider.getGroupsById(extractGroupIds(intDirGroups));
            }

            Group[] mergedGroups = dirObjectBuilder.buildGroups(extDirGroups, intDirGroups, true);
            
            // We need to sort based on group name.
            Group sortGroupTemplate = new Group();
            // A template with an empty name and every other attribute unset makes SortUtil sort on
            // the group name.
            sortGroupTemplate.setName(EMPTY_STRING);
            SortUtil.sortGroups(mergedGroups, sortGroupTemplate);

            return buildLimitedGroups(mergedGroups, count);
        }// End of if(isExternal)

        else {

            return asbDP.findGroupsByName(groupName, count);
        }

    }// End of findGroupsByName()

    /**
     * This method is used to find the users based on user template, roles and count
     * 
     * @param userTemplate
     * @param roleIds
     * @param count
     * @return User[] Object
     * @throws DirectoryProviderException
     */
    public User[] findUsers(User userTemplate, String[] roleIds, int count) throws DirectoryProviderException {

        User[] extDirUsers = null;
        User[] tmpExtDirUsers = null;
        List<User> userList = new LinkedList<User>();
        User filteredUserTemplate = null;
        User[] intDirUsers = null;
        User [] finalExtDirUser = null;

        if (dpConfig.isExternal("user")) {

            if (dpConfig.isExternal("role")) {

                if (dpConfig.supportsAllEntityAttributes("user"))
                    return buildLimitedUsers(directoryProvider.findUsers(userTemplate, roleIds, count), count);
                else {

                    // Keep only the attributes supported by the external directory, the others are set to ASTERISK
                    filteredUserTemplate = filterUnSupportedExtUserAttributes(userTemplate, true);

                    // pass query off to external directory along with role list
                    extDirUsers = directoryProvider.findUsers(filteredUserTemplate, roleIds, count);

                    filteredUserTemplate = filterUnSupportedIntUserAttributes(userTemplate, true);

                    // pass query off to ASB internal directory
                    intDirUsers = asbDP.findUsers(filteredUserTemplate, null, count);

                    //  Merging
                    User[] mergedUsers = dirObjectBuilder.buildUsers(extDirUsers, intDirUsers, true);

                    SortUtil.sortUsers(mergedUsers, userTemplate);

                    return buildLimitedUsers(mergedUsers, count);
                }

            } else {
                // User external and role not external case.  

                if (dpConfig.supportsAllEntityAttributes("user")) {
                    // Keep only those external users that are also found in the internal storage for the given roles
                    extDirUsers = directoryProvider.findUsers(userTemplate, null, count);
                    // Positions whose user has no internal match for the roles stay null.
                    // buildLimitedUsers keeps them, so callers can see nulls in the middle of the
                    // array.
                    finalExtDirUser = new User[extDirUsers.length];
                    User[] tmpextDirUsers = null;
                    for (int i = 0; i < extDirUsers.length; i++) {
                        tmpextDirUsers = asbDP.findUsers(extDirUsers[i], roleIds, count);
                        if (tmpextDirUsers != null && tmpextDirUsers.length > 0) {
                            finalExtDirUser[i] = extDirUsers[i];
                        }
                    }
                    return buildLimitedUsers(finalExtDirUser, count);
                } else {
                    // With no criteria and no roles, both stores are searched with wildcard
                    // templates and the results merged.
                    if (areAllUserAttribsStarIncId(userTemplate) && (roleIds == null || roleIds.length < 1)) {

                        // Keep only the attributes supported by the external directory, the others are set to ASTERISK
                        filteredUserTemplate = filterUnSupportedExtUserAttributes(userTemplate, true);

                        // pass query off to external directory
                        extDirUsers = directoryProvider.findUsers(filteredUserTemplate, null, count);

                        // pass query off to ASB internal directory
                        filteredUserTemplate = filterUnSupportedIntUserAttributes(userTemplate, true);
                        intDirUsers = asbDP.findUsers(filteredUserTemplate, roleIds, count);

                        //  Merging
                        User[] mergedUsers = dirObjectBuilder.buildUsers(extDirUsers, intDirUsers, true);

                        SortUtil.sortUsers(mergedUsers, userTemplate);

                        /*
                        a trailing null in extDirUsers marks that there were more rows,
                        so the merged result keeps that marker
                        */
                        if ((extDirUsers != null) && (extDirUsers.length > 0)) {
                            // A trailing null from the external search means more rows exist. It
                            // is reattached after merging and sorting, because sorting would
                            // otherwise move or lose it.
                            if ((mergedUsers != null) && (extDirUsers[extDirUsers.length - 1] == null)) {
                                User[] mergedUsersWithNull = new User[mergedUsers.length + 1];
                                System.arraycopy(mergedUsers, 0, mergedUsersWithNull, 0, mergedUsers.length);
                                mergedUsersWithNull[mergedUsersWithNull.length - 1] = null;
                                return buildLimitedUsers(mergedUsersWithNull, count);
                            }
                        }

                        return buildLimitedUsers(mergedUsers, count);

                    } else if (isInternalSearchRequired(userTemplate) && (roleIds == null || roleIds.length < 1)) {

                        // Keep only the attributes supported by the external directory, the others are set to ASTERISK
                        filteredUserTemplate = filterUnSupportedExtUserAttributes(userTemplate, true);

                        // pass query off to external directory
                        extDirUsers = directoryProvider.findUsers(filteredUserTemplate, null, count);

                        filteredUserTemplate = filterUnSupportedIntUserAttributes(userTemplate, true);

                        // pass query off to ASB internal directory
                        intDirUsers = asbDP.findUsers(filteredUserTemplate, roleIds, count);

                        // we need to check the specified internal users exist in the external directory if roles are passed
                        if ((roleIds != null) && (roleIds.length > 0))
                            extDirUsers = filterInvalidExtUsersByRole(extDirUsers, intDirUsers);

                        //  Merging
                        User[] mergedUsers = dirObjectBuilder.buildUsers(extDirUsers, intDirUsers, false);

                        SortUtil.sortUsers(mergedUsers, userTemplate);

                        /*
                        a trailing null in extDirUsers marks that there were more rows,
                        so the merged result keeps that marker
                        */
                        if ((extDirUsers != null) && (extDirUsers.length > 0)) {
                            if ((mergedUsers != null) && (extDirUsers[extDirUsers.length - 1] == null)) {
                                User[] mergedUsersWithNull = new User[mergedUsers.length + 1];
                                System.arraycopy(mergedUsers, 0, mergedUsersWithNull, 0, mergedUsers.length);
                                mergedUsersWithNull[mergedUsersWithNull.length - 1] = null;
                                return buildLimitedUsers(mergedUsersWithNull, count);
                            }
                        }

                        return buildLimitedUsers(mergedUsers, count);

                    } else {

                        // Filter unsupported user attributes and pass it down to the internal storage
                        filteredUserTemplate = filterUnSupportedIntUserAttributes(userTemplate, true);

                        intDirUsers = asbDP.findUsers(filteredUserTemplate, roleIds, count);

                        filteredUserTemplate = filterUnSupportedExtUserAttributes(userTemplate, true);

                        if (isExternalSearchRequired(filteredUserTemplate))
                            extDirUsers = directoryProvider.findUsers(filteredUserTemplate, null, count);
                        else {
                            if (intDirUsers != null) {
                                // look up each internal user in the external directory

                                for (int i = 0; i < intDirUsers.length; i++) {
                                    if (intDirUsers[i] != null) {
                                        filteredUserTemplate.setPrincipalId(intDirUsers[i].getPrincipalId());

                                        // Looks up one internal user at a time in the external
                                        // directory by principal id. Ids unknown there are dropped
                                        // from extDirUsers.
                                        tmpExtDirUsers = directoryProvider.findUsers(filteredUserTemplate, null, 1);

                                        if (tmpExtDirUsers.length > 0) {
                                            userList.add(tmpExtDirUsers[0]);
                                        }
                                    }
                                }
                                extDirUsers = userList.toArray(new User[userList.size()]);
                            }
                        }

                        if ((roleIds != null) && (roleIds.length > 0))
                            extDirUsers = filterInvalidExtUsersByRole(extDirUsers, intDirUsers);

                        //  Merging
                        User[] mergedUsers = dirObjectBuilder.buildUsers(extDirUsers, intDirUsers, true);

                        SortUtil.sortUsers(mergedUsers, userTemplate);

                        /*
                            if both lists are of about the same size and intDirUsers ends with the null marker,
                            the merged result keeps that marker
                        */
                        if (((extDirUsers.length == intDirUsers.length) || (extDirUsers.length == intDirUsers.length - 1)) && (intDirUsers != null)
                                && (intDirUsers.length > 0)) {
                            if ((mergedUsers != null) && (intDirUsers[intDirUsers.length - 1] == null)) {
                                User[] mergedUsersWithNull = new User[mergedUsers.length + 1];
                                System.arraycopy(mergedUsers, 0, mergedUsersWithNull, 0, mergedUsers.length);
                                mergedUsersWithNull[mergedUsersWithNull.length - 1] = null;
                                return buildLimitedUsers(mergedUsersWithNull, count);
                            }
                        }

                        return buildLimitedUsers(mergedUsers, count);
                    }
                }
            }
        } // if(dpConfig.isExternal("user"))

        // User is not external. Role may be external or not. So we merely check
        // the internal store on attributes present in the user template
        else {

            return asbDP.findUsers(userTemplate, roleIds, count);
        }

    }// End of findUsers()

    /**
     * This method is used to find the users based on first and last names
     * 
     * @param firstName
     * @param lastName
     * @param count
     * @return User[] Object
     * @throws DirectoryProviderException
     */
    public User[] findUsersByName(String firstName, String lastName, int count) throws DirectoryProviderException {

        User[] extDirUsers = null;
        User[] extDirUsers2 = null;
        User[] mergedExtDirUsers = null;
        User[] intDirUsers = null;
        User[] mergedIntDirUsers = null;

        User userSortTemplate = new User();
        // Blank first and last names in the sort template make SortUtil order the merged users by
        // those two names.
        userSortTemplate.setFirstName(EMPTY_STRING);
        userSortTemplate.setLastName(EMPTY_STRING);

        if (dpConfig.isExternal("user")) {

            // if supportAllEntityAttributes then no need to merge else do it
            if (dpConfig.supportsAllEntityAttributes("user"))

                return buildLimitedUsers(directoryProvider.findUsersByName(firstName, lastName, count), count);

            else {
                //Case 1
                if (dpConfig.isExternal("user_firstName") && dpConfig.isExternal("user_lastName")) {
                    // get user info from external dir for given fn and ln
                    extDirUsers = directoryProvider.findUsersByName(firstName, lastName, count);
                    String[] userIds = extractUserIds(extDirUsers);
                    // get user info from asb from userids retrieved from external 
                    intDirUsers = asbDP.getUsersById(userIds);
                    // merge the users and return
                    User[] mergedUsers = dirObjectBuilder.buildUsers(extDirUsers, intDirUsers, true);

                    // We need to sort based on user first name and last name.
                    SortUtil.sortUsers(mergedUsers, userSortTemplate);
                    return buildLimitedUsers(mergedUsers, count);
                } // Case 2
                else if (dpConfig.isExternal("user_firstName")
                        && !dpConfig.isExternal("user_lastName")) {

                    // get user info from extDir using fn
                    // get user info from intDir using ln
                    extDirUsers = directoryProvider.findUsersByName(firstName, null, count);
                    String[] userIds = null;

                    // The external directory cannot filter on last name, so ASB supplies matches
                    // on it. Both candidate sets are then united.
                    intDirUsers = asbDP.findUsersByName(ASTERISK, lastName, count);
                    userIds = extractUserIds(intDirUsers);

                    // get user info for intuserlist from extdir and merge both lists
                    extDirUsers2 = directoryProvider.getUsersById(userIds);
                    mergedExtDirUsers = mergeUsers(extDirUsers, extDirUsers2);

                    userIds = extractUserIds(mergedExtDirUsers);
                    // get user info from asb from userids retrieved from external 
                    mergedIntDirUsers = asbDP.getUsersById(userIds);
                    // merge the users and return
                    User[] mergedUsers = dirObjectBuilder.buildUsers(mergedExtDirUsers, mergedIntDirUsers, true);

                    // We need to sort based on user first name and last name.
                    SortUtil.sortUsers(mergedUsers, userSortTemplate);
                    return buildLimitedUsers(mergedUsers, count);

                } // Case 3
                else if (dpConfig.isExternal("user_lastName")
                        && !dpConfig.isExternal("user_firstName")) {

                    extDirUsers = directoryProvider.findUsersByName(null, lastName, count);
                    String[] userIds = null;
                    intDirUsers = asbDP.findUsersByName(firstName, null, count);
                    userIds = extractUserIds(intDirUsers);
                    // get user info for intuserlist from extdir and merge both lists
                    extDirUsers2 = directoryProvider.getUsersById(userIds);
                    mergedExtDirUsers = mergeUsers(extDirUsers, extDirUsers2);

                    userIds = extractUserIds(mergedExtDirUsers);
                    // get user info from asb from userids retrieved from external 
                    mergedIntDirUsers = asbDP.getUsersById(userIds);
                    // merge the users and return
                    User[] mergedUsers = dirObjectBuilder.buildUsers(mergedExtDirUsers, mergedIntDirUsers, true);

                    // We need to sort based on user first name and last name.
                    SortUtil.sortUsers(mergedUsers, userSortTemplate);
                    return buildLimitedUsers(mergedUsers, count);
                } // Case 4
                else {

                    // get user info from asb
                    intDirUsers = asbDP.findUsersByName(firstName, lastName, count + 1);
                    // get user info from external
                    String[] userIds = extractUserIds(intDirUsers);
                    extDirUsers = directoryProvider.getUsersById(userIds);
                    // merge and return
                    User[] mergedUsers = dirObjectBuilder.buildUsers(extDirUsers, intDirUsers, true);
                    // We need to sort based on user first name and last name.
                    SortUtil.sortUsers(mergedUsers, userSortTemplate);
                    return buildLimitedUsers(mergedUsers, count);

                }
            }// End of else for if(dpConfig.supportsAllEntityAttributes("user"))
        }// End of if(isExternal)
        else {

            return asbDP.findUsersByName(firstName, lastName, count);
        }
    }// End of findUsersByName()

    /**
     * This method is used to find the groups based on group template, roles and count
     * 
     * @param groupTemplate
     * @param roleIds
     * @param count
     * @return Group[] Object
     * @throws DirectoryProviderException
     */
    public Group[] findGroups(Group groupTemplate, String[] roleIds, int count) throws DirectoryProviderException {

        Group[] extDirGroups = null;
        Group[] tmpExtDirGroups = null;
        List<Group> groupList = new LinkedList<Group>();
        Group filteredGroupTemplate = null;
        Group[] intDirGroups = null;
        Group [] finalExtDirGroup = null;

        if (dpConfig.isExternal("userGroup")) {

            if (dpConfig.isExternal("role")) {

                if (dpConfig.supportsAllEntityAttributes("userGroup"))
                    return buildLimitedGroups(directoryProvider.findGroups(groupTemplate, roleIds, count), count);
                else {

                    // Keep only the attributes supported by the external directory, the others are set to ASTERISK
                    filteredGroupTemplate = filterUnSupportedExtGroupAttributes(groupTemplate, true);

                    // pass query off to external directory along with role list
                    extDirGroups = directoryProvider.findGroups(filteredGroupTemplate, roleIds, count);

                    filteredGroupTemplate = filterUnSupportedIntGroupAttributes(groupTemplate, true);

                    // pass query off to ASB internal directory
                    intDirGroups = asbDP.findGroups(filteredGroupTemplate, null, count);

                    //  Merging
                    Group[] mergedGroups = dirObjectBuilder.buildGroups(extDirGroups, intDirGroups, true);

                    SortUtil.sortGroups(mergedGroups, groupTemplate);

                    return buildLimitedGroups(mergedGroups, count);
                }

            } else {
                // Group external and role not external case.  

                if (dpConfig.supportsAllEntityAttributes("userGroup")) {
                    // Keep only those external groups that are also found in the internal storage for the given roles
                    extDirGroups = directoryProvider.findGroups(groupTemplate, null, count);
                    // Groups without internal role matches leave null slots in place, the same as
                    // in findUsers.
                    finalExtDirGroup = new Group[extDirGroups.length];
                    Group[] tmpextDirGroups = null;
                    for (int i = 0; i < extDirGroups.length; i++) {
                        tmpextDirGroups = asbDP.findGroups(extDirGroups[i], roleIds, count);
                        if (tmpextDirGroups != null && tmpextDirGroups.length > 0) {
                            finalExtDirGroup[i] = extDirGroups[i];
                        }
                    }
                    return buildLimitedGroups(finalExtDirGroup, count);
                } else {
                    if (areAllGroupAttribsStarIncId(groupTemplate) && (roleIds == null || roleIds.length < 1)) {

                        // Keep only the attributes supported by the external directory, the others are set to ASTERISK
                        filteredGroupTemplate = filterUnSupportedExtGroupAttributes(groupTemplate, true);

                        // pass query off to external directory along with null role list .
                        extDirGroups = directoryProvider.findGroups(filteredGroupTemplate, null, count);

                        filteredGroupTemplate = filterUnSupportedIntGroupAttributes(groupTemplate, true);

                        // pass query off to ASB internal directory
                        intDirGroups = asbDP.findGroups(filteredGroupTemplate, roleIds, count);

                        //  Merging
                        Group[] mergedGroups = dirObjectBuilder.buildGroups(extDirGroups, intDirGroups, true);

                        SortUtil.sortGroups(mergedGroups, groupTemplate);

                        /*
                        a trailing null in extDirGroups marks that there were more rows,
                        so the merged result keeps that marker
                        */
                        if ((extDirGroups != null) && (extDirGroups.length > 0)) {
                            if ((mergedGroups != null) && (extDirGroups[extDirGroups.length - 1] == null)) {
                                Group[] mergedGroupsWithNull = new Group[mergedGroups.length + 1];
                                System.arraycopy(mergedGroups, 0, mergedGroupsWithNull, 0, mergedGroups.length);
                                mergedGroupsWithNull[mergedGroupsWithNull.length - 1] = null;
                                return buildLimitedGroups(mergedGroupsWithNull, count);
                            }
                        }

                        return buildLimitedGroups(mergedGroups, count);

                    }
                    else if (isInternalSearchRequired(groupTemplate) && (roleIds == null || roleIds.length < 1)) {

                        // Keep only the attributes supported by the external directory, the others are set to ASTERISK
                        filteredGroupTemplate = filterUnSupportedExtGroupAttributes(groupTemplate, true);

                        // pass query off to external directory along with null role list
                        extDirGroups = directoryProvider.findGroups(filteredGroupTemplate, null, count);

                        filteredGroupTemplate = filterUnSupportedIntGroupAttributes(groupTemplate, true);

                        // pass query off to ASB internal directory
                        intDirGroups = asbDP.findGroups(filteredGroupTemplate, roleIds, count);

                        // keep only the external groups that were also found internally, if roles are passed
                        // or the template holds attributes that are not external
                        if ((roleIds != null) && (roleIds.length > 0) || isMergeRequired(groupTemplate))
                            extDirGroups = filterInvalidExtGroupsByRole(extDirGroups, intDirGroups);

                        //  Merging
                        Group[] mergedGroups = dirObjectBuilder.buildGroups(extDirGroups, intDirGroups, false);

                        SortUtil.sortGroups(mergedGroups, groupTemplate);

                        /*
                        a trailing null in extDirGroups marks that there were more rows,
                        so the merged result keeps that marker
                        */
                        if ((extDirGroups != null) && (extDirGroups.length > 0)) {
                            if ((mergedGroups != null) && (extDirGroups[extDirGroups.length - 1] == null)) {
                                // The marker is re-added only when the internal result is at least
                                // as long as the external one.
                                if (intDirGroups.length >= extDirGroups.length) {
                                    Group[] mergedGroupsWithNull = new Group[mergedGroups.length + 1];
                                    System.arraycopy(mergedGroups, 0, mergedGroupsWithNull, 0, mergedGroups.length);
                                    mergedGroupsWithNull[mergedGroupsWithNull.length - 1] = null;
                                    return buildLimitedGroups(mergedGroupsWithNull, count);
                                }
                            }
                        }

                        return buildLimitedGroups(mergedGroups, count);

                    } else {

                        // Filter unsupported group attributes and pass it down to the internal storage
                        filteredGroupTemplate = filterUnSupportedIntGroupAttributes(groupTemplate, true);

                        intDirGroups = asbDP.findGroups(filteredGroupTemplate, roleIds, count);

                        filteredGroupTemplate = filterUnSupportedExtGroupAttributes(groupTemplate, true);

                        if (isExternalSearchRequired(filteredGroupTemplate))
                            extDirGroups = directoryProvider.findGroups(filteredGroupTemplate, null, count);
                        else {
                            if (intDirGroups != null) {
                                // look up each internal group in the external directory

                                for (int i = 0; i < intDirGroups.length; i++) {
                                    if (intDirGroups[i] != null) {
                                        filteredGroupTemplate.setPrincipalId(intDirGroups[i].getPrincipalId());

                                        // The per-id lookup mirrors findUsers. Groups missing from
                                        // the external directory are left out.
                                        tmpExtDirGroups = directoryProvider.findGroups(filteredGroupTemplate, null, 1);

                                        if (tmpExtDirGroups.length > 0) {
                                            groupList.add(tmpExtDirGroups[0]);
                                        }
                                    }
                                }
                                extDirGroups = groupList.toArray(new Group[groupList.size()]);
                            }
                        }

                        if ((roleIds != null) && (roleIds.length > 0) || isMergeRequired(groupTemplate))
                            extDirGroups = filterInvalidExtGroupsByRole(extDirGroups, intDirGroups);

                        //  Merging
                        Group[] mergedGroups = dirObjectBuilder.buildGroups(extDirGroups, intDirGroups, true);

                        SortUtil.sortGroups(mergedGroups, groupTemplate);

                        // a trailing null marks that there were more rows than requested
                        if (intDirGroups.length > count) {
                            ArrayList<Group> alAll = new ArrayList<Group>();
                            Group[] tmpGroups = buildLimitedGroups(mergedGroups, count);
                            for (int i = 0; i < tmpGroups.length; i++) {
                                alAll.add(tmpGroups[i]);
                            }
                            alAll.add(null);
                            return alAll.toArray(new Group[alAll.size()]);
                        } else {
                            return buildLimitedGroups(mergedGroups, count);
                        }
                    }
                }
            }
        } // End of if(isExternal)
        else {

            return asbDP.findGroups(groupTemplate, roleIds, count);
        }

    }// End of findGroups()

    /**
     * This method is used find the user members of a group
     * 
     * @param groupId
     * @param firstName
     * @param lastName
     * @param count
     * @return User[] Object
     * @throws EntityNotFoundException
     * @throws DirectoryProviderException
     */
    public User[] findGroupMembersByName(String groupId, String firstName, String lastName, int count) 
    throws EntityNotFoundException, DirectoryProviderException {

        User[] extDirUsers = null;
        User filteredUserTemplate = null;
        User[] intDirUsers = null;

        User userSortTemplate = new User();
        userSortTemplate.setFirstName(EMPTY_STRING);
        userSortTemplate.setLastName(EMPTY_STRING);

        // if user and group are both external, the group members come from the directory provider
        if (dpConfig.isExternal("user")
                && dpConfig.isExternal("userGroup")) {

            // if supportAllEntityAttributes then no need to merge else do it
            if (dpConfig.supportsAllEntityAttributes("user"))
                return buildLimitedUsers(directoryProvider.findGroupMembersByName(groupId, firstName, lastName, count), count);

            else {
                //Case 1
                if (dpConfig.isExternal("user_firstName")
                        && dpConfig.isExternal("user_lastName")) {
                    // get the user list from external storage based on given Group Id.
                    extDirUsers = directoryProvider.findGroupMembersByName(groupId, firstName, lastName, count);
                    String[] userIds = extractUserIds(extDirUsers);
                    intDirUsers = asbDP.getUsersById(userIds);
                    User[] mergedUsers = dirObjectBuilder.buildUsers(extDirUsers, intDirUsers, true);
                    // We need to sort based on user first name and last name.
                    SortUtil.sortUsers(mergedUsers, userSortTemplate);
                    return buildLimitedUsers(mergedUsers, count);
                } // Case 2
                else if (dpConfig.isExternal("user_firstName")
                        && !dpConfig.isExternal("user_lastName")) {

                    extDirUsers = directoryProvider.findGroupMembersByName(groupId, firstName, null, count);
                    try {
                        // A missing group in ASB is treated as having no members instead of
                        // failing the search.
                        intDirUsers = asbDP.findGroupMembersByName(groupId, ASTERISK, lastName, count);
                    } catch (EntityNotFoundException enfe) {

                        intDirUsers = new User[0];
                    }

                    User[] mergedUsers = dirObjectBuilder.buildUsers(extDirUsers, intDirUsers, true);
                    // We need to sort based on user first name and last name.
                    SortUtil.sortUsers(mergedUsers, userSortTemplate);
                    return buildLimitedUsers(mergedUsers, count);

                } // Case 3
                else if (dpConfig.isExternal("user_lastName")
                        && !dpConfig.isExternal("user_firstName")) {

                    extDirUsers = directoryProvider.findGroupMembersByName(groupId, null, lastName, count);
                    intDirUsers = asbDP.findGroupMembersByName(groupId, firstName, null, count);

                    User[] mergedUsers = dirObjectBuilder.buildUsers(extDirUsers, intDirUsers, true);
                    // We need to sort based on user first name and last name.
                    SortUtil.sortUsers(mergedUsers, userSortTemplate);
                    return buildLimitedUsers(mergedUsers, count);

                } // Case 4
                else {

                    extDirUsers = directoryProvider.findGroupMembersByName(groupId, firstName, lastName, count);

                    filteredUserTemplate = new User(firstName, lastName, ASTERISK, ASTERISK, ASTERISK,
                            ASTERISK, ASTERISK, ASTERISK, ASTERISK, ASTERISK, ASTERISK, ASTERISK, ASTERISK,
                            ASTERISK, ASTERISK);
                    // The internal search uses maxCount, not count, so the AND-filter below
                    // compares against a wider candidate set.
                    intDirUsers = asbDP.findUsersByName(firstName, lastName, maxCount);

                    // Strip the realm from the principal IDs so that they can be compared with the external ones
                    intDirUsers = stripRealm(intDirUsers);

                    // keep only the external members that were also found internally by name
                    if (validFNLN(filteredUserTemplate) && !areAllUserAttribsStar(filteredUserTemplate))
                        extDirUsers = applyAndConditionAfterSearchOnUsers(extDirUsers, intDirUsers);

                    User[] mergedUsers = dirObjectBuilder.buildUsers(extDirUsers, intDirUsers, true);

                    if ((mergedUsers != null) && (mergedUsers.length > 0))
                        // Need to sort based on user first name and last name.
                        SortUtil.sortUsers(mergedUsers, userSortTemplate);
                    return buildLimitedUsers(mergedUsers, count);
                }
            } // end else
        } // End of if(dpConfig.isExternal("user")...

        else if (dpConfig.isExternal("user")
                && !dpConfig.isExternal("userGroup")) {
            // User is external & group is not external, so the external users are filtered by their group membership in ASB

            if (dpConfig.supportsAllEntityAttributes("user")) {
                // The name search is not capped here. The group filter and buildLimitedUsers apply
                // count afterwards.
                extDirUsers = directoryProvider.findUsersByName(firstName, lastName);

                // The true flag asks ASB, not the external directory, for each user's groups,
                // since group membership lives there in this branch.
                extDirUsers = filterUsersByGroup(extDirUsers, groupId, true);
                return buildLimitedUsers(extDirUsers, count);
            } else {
                //Case 1

                if (dpConfig.isExternal("user_firstName")
                        && dpConfig.isExternal("user_lastName")) {

                    extDirUsers = directoryProvider.findUsersByName(firstName, lastName);

                    extDirUsers = filterUsersByGroup(extDirUsers, groupId, true);

                    intDirUsers = asbDP.getUsersById(extractUserIds(extDirUsers));

                    User[] mergedUsers = dirObjectBuilder.buildUsers(extDirUsers, intDirUsers, true);

                    // We need to sort based on user first name and last name.
                    SortUtil.sortUsers(mergedUsers, userSortTemplate);
                    return buildLimitedUsers(mergedUsers, count);

                } // Case 2
                else if (dpConfig.isExternal("user_firstName")
                        && !dpConfig.isExternal("user_lastName")) {

                    extDirUsers = directoryProvider.findUsersByName(firstName, null);
                    extDirUsers = filterUsersByGroup(extDirUsers, groupId, true);
                    // Passing the same array as both sources yields full User objects built from
                    // the external data alone.
                    extDirUsers = dirObjectBuilder.buildUsers(extDirUsers, extDirUsers, true);
                    intDirUsers = asbDP.findGroupMembersByName(groupId, null, lastName, count);

                    User[] tmpExtGrps = directoryProvider.getUsersById(extractUserIds(intDirUsers));
                    // The ASB members found by last name are enriched with their external
                    // attributes before the two sets are united.
                    intDirUsers = dirObjectBuilder.buildUsers(tmpExtGrps, intDirUsers, true);

                    // mergeUsers keeps the first list's order and appends second-list users not
                    // already present, judged by User.equals.
                    User[] mergedUsers = mergeUsers(intDirUsers, extDirUsers);
                    SortUtil.sortUsers(mergedUsers, userSortTemplate);
                    return buildLimitedUsers(mergedUsers, count);

                } // Case 3
                else if (dpConfig.isExternal("user_lastName")
                        && !dpConfig.isExternal("user_firstName")) {

                    extDirUsers = directoryProvider.findUsersByName(null, lastName);
                    extDirUsers = filterUsersByGroup(extDirUsers, groupId, true);
                    extDirUsers = dirObjectBuilder.buildUsers(extDirUsers, extDirUsers, true);
                    intDirUsers = asbDP.findGroupMembersByName(groupId, firstName, null, count);

                    User[] tmpExtGrps = directoryProvider.getUsersById(extractUserIds(intDirUsers));
                    intDirUsers = dirObjectBuilder.buildUsers(tmpExtGrps, intDirUsers, true);

                    User[] mergedUsers = mergeUsers(intDirUsers, extDirUsers);
                    SortUtil.sortUsers(mergedUsers, userSortTemplate);
                    return buildLimitedUsers(mergedUsers, count);

                } // Case 4
                else {

                    intDirUsers = asbDP.findGroupMembersByName(groupId, firstName, lastName, count);
                    // The array is enriched twice with the same external data. The second build
                    // produces the final merged result.
                    User[] tmpExtGrps = directoryProvider.getUsersById(extractUserIds(intDirUsers));
                    intDirUsers = dirObjectBuilder.buildUsers(tmpExtGrps, intDirUsers, true);

                    User[] mergedUsers = dirObjectBuilder.buildUsers(tmpExtGrps, intDirUsers, true);

                    // Need to sort based on user first name and last name.
                    SortUtil.sortUsers(mergedUsers, userSortTemplate);
                    return buildLimitedUsers(mergedUsers, count);
                }
                // end inner if
            }// end else

        } // else if
        else if (!dpConfig.isExternal("user")
                && dpConfig.isExternal("userGroup")) {

            // Users are internal, so ASB answers even when groups are external.
            return asbDP.findGroupMembersByName(groupId, firstName, lastName, count);
        } else {

            return asbDP.findGroupMembersByName(groupId, firstName, lastName, count);
        }

    }// End of findGroupMembersByName()

    /**
     * This method is used to get the UserAssetDetails
     * 
     * @param userIds
     * @return array of UserAssetDetails for the input user list
     * @throws DirectoryProviderException
     */
    public AssetDetails[] getUserAssetDetailsById(String[] userIds) throws DirectoryProviderException {
        // we find the users for the given userIds and get their asset details from ASB
        Hashtable<String, String> userlists = new Hashtable<String, String>(userIds.length);
        User[] ul;

        // Each id is searched as a template, so ids with wildcards can collect several users. The
        // Hashtable removes duplicates.
        for (int i = 0; i < userIds.length; i++) {
            User userTemplate = new User();
            userTemplate.setPrincipalId(userIds[i]);

            if (dpConfig.isExternal("user")) {
                ul = directoryProvider.findUsers(userTemplate, null, maxCount);
            } // End of if("user")
            else {
                ul = asbDP.findUsers(userTemplate, null, maxCount);
            }

            /* add well-defined ids to hashtable*/
            for (int j = 0; (ul != null) && (j < ul.length); j++) {
                if ((ul[j] != null) && (ul[j].getPrincipalId() != null))
                    userlists.put(ul[j].getPrincipalId(), ul[j].getPrincipalId());

            }
        }

        /* Finally, we copy the values from the hashtable into a String array and get       
           the asset details from ASB.
        */

        if (userlists.size() > 0) {
            // Hashtable enumeration order is unspecified, so the ids reach ASB in no particular
            // order.
            String[] ids = new String[userlists.size()];
            int i = 0;
            for (Enumeration<String> e = userlists.elements(); e.hasMoreElements(); i++) {
                ids[i] = e.nextElement();
            }
            return asbDP.getUserAssetDetailsById(ids);
        } else
            return null;
    }

    /**
     * This method is used to get the GroupAssetDetails
     * 
     * @param groupIds
     * @return array of GroupAssetDetails for the input group list
     * @throws DirectoryProviderException
     */
    public AssetDetails[] getGroupsAssetDetails(String[] groupIds) throws DirectoryProviderException {
        Hashtable<String, String> grouplists = new Hashtable<String, String>(groupIds.length);
        Group[] gl;

        for (int i = 0; i < groupIds.length; i++) {
            Group grpTemplate = new Group();
            grpTemplate.setPrincipalId(groupIds[i]);

            gl = null;

            if (dpConfig.isExternal("userGroup")) {
                gl = directoryProvider.findGroups(grpTemplate, null, maxCount);
            } // End of if("userGroup")
            else {
                gl = asbDP.findGroups(grpTemplate, null, maxCount);
            }

            /* add well-defined ids to hashtable*/
            for (int j = 0; (gl != null) && (j < gl.length); j++) {
                if ((gl[j] != null) && (gl[j].getPrincipalId() != null))
                    grouplists.put(gl[j].getPrincipalId(), gl[j].getPrincipalId());

            }
        }

        /* Finally, we copy the values from the hashtable into a String array and get       
           the asset details from ASB.
        */

        if (grouplists.size() > 0) {
            String[] ids = new String[grouplists.size()];
            int i = 0;
            for (Enumeration<String> e = grouplists.elements(); e.hasMoreElements(); i++) {
                ids[i] = e.nextElement();
            }
            return asbDP.getGroupsAssetDetails(ids);

        } else
            return null;
    }

    /**
     * This method is used to check if the user ID is existing in the external directory  
     * 
     * @param userId
     * @return true if the user id is existing in the external directory else return false
     * @throws DirectoryProviderException
     */
    public boolean isUserIDExistedInDir(String userId) throws DirectoryProviderException {
        // Requires directoryProvider to be set, which is only the case for a non-ASB factory.
        User[] tmpExtUsers = directoryProvider.getUsersById(new String[] { userId });
        if (tmpExtUsers != null && tmpExtUsers.length > 0)
            return true;
        else
            return false;
    }

    /**
     * This method is used to check if the Group ID is existing in the external directory
     * 
     * @param groupId
     * @return true if the group id is existing in the external directory else returns false
     * @throws DirectoryProviderException
     */
    public boolean isGroupIDExistedInDir(String groupId) throws DirectoryProviderException {
        Group[] tmpExtGroups = directoryProvider.getGroupsById(new String[] { groupId });
        if (tmpExtGroups != null && tmpExtGroups.length > 0)
            return true;
        else
            return false;
    }

    /**
     * private helper method to know whether a string is *, null or "" 
     * 
     * @param   String.
     * @return  boolean
     */
    private boolean isValStarNullEmpty(final String val) {
        boolean flag = false;
        // ASTERISK.equals is called on the constant, so a null val does not throw.
        if (ASTERISK.equals(val) || val == null || EMPTY_STRING.equals(val)) {
            flag = true;
        }
        return flag;

    } // End of isValStarNullEmpty()

    /**
     * Checks whether the user template searches on an attribute that is only held in the internal directory.
     * 
     * @param User Object. 
     * @return boolean value 
     */

    private boolean isInternalSearchRequired(final User userTemplate) {
        boolean flag = false;

        // True when the template narrows on a name, email, title or location that only ASB holds.
        // In that case ASB results are needed to filter the external ones.
        if ((!isValStarNullEmpty(userTemplate.getFirstName()) && !dpConfig.isExternal("user_firstName"))
                || (!isValStarNullEmpty(userTemplate.getLastName()) && !dpConfig.isExternal("user_lastName"))
                || (!isValStarNullEmpty(userTemplate.getEmailAddress()) && !dpConfig.isExternal("user_emailAddress"))
                || (!isValStarNullEmpty(userTemplate.getTitle()) && !dpConfig.isExternal("user_title"))
                || (!isValStarNullEmpty(userTemplate.getLocation()) && !dpConfig.isExternal("user_location"))) {
            flag = true;
        }
        return flag;

    } // End of isInternalSearchRequired(User userTemplate)

    /**
     * Checks whether the group template searches on an attribute that is only held in the internal directory.
     * 
     * @param Group Object. 
     * @return boolean value 
     */

    private boolean isInternalSearchRequired(final Group groupTemplate) {
        boolean flag = false;

        if ((!isValStarNullEmpty(groupTemplate.getName()) && !dpConfig.isExternal("userGroup_groupName"))
                || (!isValStarNullEmpty(groupTemplate.getOrganization()) && !dpConfig.isExternal("userGroup_organization"))
                || (!isValStarNullEmpty(groupTemplate.getEmailAddress()) && !dpConfig.isExternal("userGroup_emailAddress"))
                || (!isValStarNullEmpty(groupTemplate.getLocation()) && !dpConfig.isExternal("userGroup_location"))) {
            flag = true;
        }
        return flag;

    } // End of isInternalSearchRequired(Group groupTemplate)

    /**
     * Checks whether the user template searches on the principal id or on an attribute that is held in the external directory.
     * 
     * @param User Object.
     * @return boolean value.
     */

    private boolean isExternalSearchRequired(final User userTemplate) {
        boolean flag = false;

        // Any concrete principal id forces an external search, whatever the attribute mapping.
        if ((!isValStarNullEmpty(userTemplate.getPrincipalId()))
                || (!isValStarNullEmpty(userTemplate.getFirstName()) && dpConfig.isExternal("user_firstName"))
                || (!isValStarNullEmpty(userTemplate.getLastName()) && dpConfig.isExternal("user_lastName"))
                || (!isValStarNullEmpty(userTemplate.getEmailAddress()) && dpConfig.isExternal("user_emailAddress"))
                || (!isValStarNullEmpty(userTemplate.getTitle()) && dpConfig.isExternal("user_title"))
                || (!isValStarNullEmpty(userTemplate.getLocation()) && dpConfig.isExternal("user_location"))) {
            flag = true;
        }
        return flag;

    }// End of isExternalSearchRequired(User userTemplate)

    /**
     * Checks whether the group template searches on the principal id or on an attribute that is held in the external directory.
     * 
     * @param Group Object. 
     * @return boolean value 
     */

    private boolean isExternalSearchRequired(final Group groupTemplate) {
        boolean flag = false;

        if ((!isValStarNullEmpty(groupTemplate.getPrincipalId()))
                || (!isValStarNullEmpty(groupTemplate.getName()) && dpConfig.isExternal("userGroup_groupName"))
                || (!isValStarNullEmpty(groupTemplate.getOrganization()) && dpConfig.isExternal("userGroup_organization"))
                || (!isValStarNullEmpty(groupTemplate.getEmailAddress()) && dpConfig.isExternal("userGroup_emailAddress"))
                || (!isValStarNullEmpty(groupTemplate.getLocation()) && dpConfig.isExternal("userGroup_location"))) {
            flag = true;
        }
        return flag;

    } // End of isExternalSearchRequired(Group groupTemplate)
    
    /**
     * This method checks whether the group template holds a value other than '*' for an attribute that is not external,
     * in which case the external results have to be merged with the internal ones.
     */
    private boolean isMergeRequired(Group groupTemplate) {
        boolean flag = false;
        
        // The checks return at the first attribute that is not external and is set to anything
        // other than '*'. Unlike isValStarNullEmpty, an empty string counts as a value here.
        if(!dpConfig.isExternal("userGroup_principalId") && (groupTemplate.getPrincipalId()!=null) && !ASTERISK.equals(groupTemplate.getPrincipalId())) {
            flag = true;
            return true;
        }
        if(!dpConfig.isExternal("userGroup_businessAddress") && (groupTemplate.getBusinessAddress()!=null) && !ASTERISK.equals(groupTemplate.getBusinessAddress())) {
            flag = true;
            return true;
        }
        if(!dpConfig.isExternal("userGroup_cellPhoneNumber") && (groupTemplate.getCellPhoneNumber()!=null) && !ASTERISK.equals(groupTemplate.getCellPhoneNumber())) {
            flag = true;
            return true;
        }
        if(!dpConfig.isExternal("userGroup_emailAddress") && (groupTemplate.getEmailAddress()!=null) && !ASTERISK.equals(groupTemplate.getEmailAddress())) {
            flag = true;
            return true;
        }
        if(!dpConfig.isExternal("userGroup_faxNumber") && (groupTemplate.getFaxNumber()!=null) && !ASTERISK.equals(groupTemplate.getFaxNumber())) {
            flag = true;
            return true;
        }
        if(!dpConfig.isExternal("userGroup_groupName") && (groupTemplate.getName()!=null) && !ASTERISK.equals(groupTemplate.getName())) {
            flag = true;
            return true;
        }
        if(!dpConfig.isExternal("userGroup_groupType") && (groupTemplate.getGroupType()!=null) && !ASTERISK.equals(groupTemplate.getGroupType())) {
            flag = true;
            return true;
        }
        if(!dpConfig.isExternal("userGroup_location") && (groupTemplate.getLocation()!=null) && !ASTERISK.equals(groupTemplate.getLocation())) {
            flag = true;
            return true;
        }
        if(!dpConfig.isExternal("userGroup_officePhoneNumber") && (groupTemplate.getOfficePhoneNumber()!=null) && !ASTERISK.equals(groupTemplate.getOfficePhoneNumber())) {
            flag = true;
            return true;
        }
        if(!dpConfig.isExternal("userGroup_organization") && (groupTemplate.getOrganization()!=null) && !ASTERISK.equals(groupTemplate.getOrganization())) {
            flag = true;
            return true;
        }
        if(!dpConfig.isExternal("userGroup_pagerNumber") && (groupTemplate.getPagerNumber()!=null) && !ASTERISK.equals(groupTemplate.getPagerNumber())) {
            flag = true;
            return true;
        }
        if(!dpConfig.isExternal("userGroup_webAdress") && (groupTemplate.getWebAddress()!=null) && !ASTERISK.equals(groupTemplate.getWebAddress())) {
            flag = true;
            return true;
        }
        return flag;

    } // End of isMergeRequired(Group groupTemplate)

    /**
     * This method is used to check whether firstname or lastname hold a specific search value.
     */
    private boolean validFNLN(User userTemplate) {
        boolean flag = true;
        // False only when both names are '*' or null. An empty string counts as a specific value.
        if ((ASTERISK.equals(userTemplate.getFirstName()) || userTemplate.getFirstName() == null)
                && (ASTERISK.equals(userTemplate.getLastName()) || userTemplate.getLastName() == null))

        {
            flag = false;
        }

        return flag;

    }

    /**
     * This method is used to extract UserIDs from array of users
     */
    private String[] extractUserIds(User[] users) {
        // Null users are skipped, so the id array may be shorter than the input. A null or empty
        // input gives an empty array, never null.
        List<String> userIds = new ArrayList<String>();
        if (users != null && users.length > 0) {
            for (int count = 0; count < users.length; count++) {
                if (users[count] != null)
                    userIds.add(users[count].getPrincipalId());
            }
        }
        return userIds.toArray(new String[userIds.size()]);
    }

    /**
     * This method is used to extract role ids from array of roles
     */
    private String[] extractRoleIds(Role[] roles) {
        // Null roles are skipped, and a null input gives an empty array.
        List<String> roleIds = new ArrayList<String>();
        if (roles != null && roles.length > 0) {
            for (int count = 0; count < roles.length; count++) {
                if (roles[count] != null)
                    roleIds.add(roles[count].getRoleId());
            }
        }
        return roleIds.toArray(new String[0]);
    }

    /**
     * This method is used to extract group ids from groups
     */
    private String[] extractGroupIds(Group[] groups) {
        // Null groups are skipped, and a null input gives an empty array.
        List<String> groupIds = new ArrayList<String>();
        if (groups != null && groups.length > 0) {
            for (int count = 0; count < groups.length; count++) {
                if (groups[count] != null)
                    groupIds.add(groups[count].getPrincipalId());
            }
        }
        return groupIds.toArray(new String[0]);
    }

    /**
     * This method is used to merge the two user sets without duplicates
     */
    private User[] mergeUsers(User[] extDirUsers, User[] extDirUsers2) {
        // When one side is null or empty, the other array is returned as it is, possibly null.
        if (extDirUsers == null || extDirUsers.length == 0)
            return extDirUsers2;
        if (extDirUsers2 == null || extDirUsers2.length == 0)
            return extDirUsers;

        ArrayList<User> users = new ArrayList<User>();
        for (int i = 0; i < extDirUsers.length; i++)
            users.add(extDirUsers[i]);
        for (int i = 0; i < extDirUsers2.length; i++) {
            if (!users.contains(extDirUsers2[i]))
                users.add(extDirUsers2[i]);
        }
        return users.toArray(new User[users.size()]);
    }


    /**
     * Builds a group template for the external directory that holds only the attributes supported by it.
     * When used for a search, the other attributes are set to ASTERISK.
     * 
     * @param groupTemplate The template based on whose values we intend to filter 
     * out values that are not supported by an external directory.
     * @return Group Object
     */
    private Group filterUnSupportedExtGroupAttributes(Group groupTemplate, boolean useredForSearch) {

        Group extGroupTemplate = new Group();

        // For a search, each attribute the external directory does not hold is set to ASTERISK, so
        // it matches anything rather than narrowing the query. For add or update (false) those
        // attributes stay unset.
        if (useredForSearch) {
            extGroupTemplate.setLocation(ASTERISK);
            extGroupTemplate.setOfficePhoneNumber(ASTERISK);
            extGroupTemplate.setCellPhoneNumber(ASTERISK);
            extGroupTemplate.setPagerNumber(ASTERISK);
            extGroupTemplate.setFaxNumber(ASTERISK);
            extGroupTemplate.setEmailAddress(ASTERISK);
            extGroupTemplate.setBusinessAddress(ASTERISK);
            extGroupTemplate.setOrganization(ASTERISK);
            extGroupTemplate.setName(ASTERISK);
            extGroupTemplate.setGroupType(ASTERISK);
            extGroupTemplate.setWebAddress(ASTERISK);
        }

        String principalId;

        // 1. principalId
        if (dpConfig.isExternal("userGroup_principalId")) {
            principalId = groupTemplate.getPrincipalId();

            // a distinguished name ending with '*' loses its trailing '*'
            if ((null != principalId) && (principalId.indexOf('=') >= 0) && principalId.charAt(principalId.length() - 1) == '*') {
                principalId = principalId.substring(0, principalId.length() - 1);
            }

            extGroupTemplate.setPrincipalId(principalId);
        }

        // 2. Location
        if (dpConfig.isExternal("userGroup_location"))
            extGroupTemplate.setLocation(groupTemplate.getLocation());

        // 3. a) OfficePhone
        if (dpConfig.isExternal("userGroup_officePhoneNumber"))
            extGroupTemplate.setOfficePhoneNumber(groupTemplate.getOfficePhoneNumber());

        // 3. b) CellPhone
        if (dpConfig.isExternal("userGroup_cellPhoneNumber"))
            extGroupTemplate.setCellPhoneNumber(groupTemplate.getCellPhoneNumber());

        // 3. c) Pager  
        if (dpConfig.isExternal("userGroup_pagerNumber"))
            extGroupTemplate.setPagerNumber(groupTemplate.getPagerNumber());

        // 3. d) Fax  
        if (dpConfig.isExternal("userGroup_faxNumber"))
            extGroupTemplate.setFaxNumber(groupTemplate.getFaxNumber());

        // 4. email
        if (dpConfig.isExternal("userGroup_emailAddress"))
            extGroupTemplate.setEmailAddress(groupTemplate.getEmailAddress());

        // 5. postal address
        if (dpConfig.isExternal("userGroup_businessAddress"))
            extGroupTemplate.setBusinessAddress(groupTemplate.getBusinessAddress());

        // 6. organization
        if (dpConfig.isExternal("userGroup_organization"))
            extGroupTemplate.setOrganization(groupTemplate.getOrganization());

        // 7. grp name
        if (dpConfig.isExternal("userGroup_groupName"))
            extGroupTemplate.setName(groupTemplate.getName());

        // 7. grp type
        if (dpConfig.isExternal("userGroup_groupType"))
            extGroupTemplate.setGroupType(groupTemplate.getGroupType());

        // 7. webAdress
        if (dpConfig.isExternal("userGroup_webAdress"))
            extGroupTemplate.setWebAddress(groupTemplate.getWebAddress());

        return extGroupTemplate;

    }

    /**
     * Builds a group template for the internal directory that holds only the attributes not held externally.
     * When used for a search, the other attributes are set to ASTERISK.
     * 
     * @param groupTemplate The template based on whose values we intend to filter 
     * out values that are supported by an external directory.
     * @return Group Object
     */
    private Group filterUnSupportedIntGroupAttributes(Group groupTemplate, boolean useredForSearch) {

        Group intGroupTemplate = new Group();

        // For a search every attribute starts as ASTERISK. Otherwise the principal id is always
        // copied, so ASB can key the stored row even when the id itself is mapped externally.
        if (useredForSearch) {

            intGroupTemplate.setPrincipalId(ASTERISK);
            intGroupTemplate.setLocation(ASTERISK);
            intGroupTemplate.setOfficePhoneNumber(ASTERISK);
            intGroupTemplate.setCellPhoneNumber(ASTERISK);
            intGroupTemplate.setPagerNumber(ASTERISK);
            intGroupTemplate.setFaxNumber(ASTERISK);
            intGroupTemplate.setEmailAddress(ASTERISK);
            intGroupTemplate.setBusinessAddress(ASTERISK);
            intGroupTemplate.setOrganization(ASTERISK);
            intGroupTemplate.setName(ASTERISK);
            intGroupTemplate.setGroupType(ASTERISK);
            intGroupTemplate.setWebAddress(ASTERISK);
        } else {

            intGroupTemplate.setPrincipalId(groupTemplate.getPrincipalId());
        }

        // 1. principalId 
        if (!dpConfig.isExternal("userGroup_principalId"))
            intGroupTemplate.setPrincipalId(groupTemplate.getPrincipalId());

        // 2. Location
        if (!dpConfig.isExternal("userGroup_location"))
            intGroupTemplate.setLocation(groupTemplate.getLocation());

        // 3. a) OfficePhone
        if (!dpConfig.isExternal("userGroup_officePhoneNumber"))
            intGroupTemplate.setOfficePhoneNumber(groupTemplate.getOfficePhoneNumber());

        // 3. b) CellPhone
        if (!dpConfig.isExternal("userGroup_cellPhoneNumber"))
            intGroupTemplate.setCellPhoneNumber(groupTemplate.getCellPhoneNumber());

        // 3. c) Pager  
        if (!dpConfig.isExternal("userGroup_pagerNumber"))
            intGroupTemplate.setPagerNumber(groupTemplate.getPagerNumber());

        // 3. d) Fax  
        if (!dpConfig.isExternal("userGroup_faxNumber"))
            intGroupTemplate.setFaxNumber(groupTemplate.getFaxNumber());

        // 4. email
        if (!dpConfig.isExternal("userGroup_emailAddress"))
            intGroupTemplate.setEmailAddress(groupTemplate.getEmailAddress());

        // 5. postal address
        if (!dpConfig.isExternal("userGroup_businessAddress"))
            intGroupTemplate.setBusinessAddress(groupTemplate.getBusinessAddress());

        // 6. organization
        if (!dpConfig.isExternal("userGroup_organization"))
            intGroupTemplate.setOrganization(groupTemplate.getOrganization());

        // 7. grp name
        if (!dpConfig.isExternal("userGroup_groupName"))
            intGroupTemplate.setName(groupTemplate.getName());

        // 7. Grp Type
        if (!dpConfig.isExternal("userGroup_groupType"))
            intGroupTemplate.setGroupType(groupTemplate.getGroupType());

        // 7. Web Address
        if (!dpConfig.isExternal("userGroup_webAdress"))
            intGroupTemplate.setWebAddress(groupTemplate.getWebAddress());

        return intGroupTemplate;

    }

    /**
     * Builds a user template for the external directory that holds only the attributes supported by it.
     * When used for a search, the other attributes are set to ASTERISK.
     * 
     * @param userTemplate The template based on whose values we intend to filter out values that are not supported by an
     *            external directory.
     * @return User Object
     */
    private User filterUnSupportedExtUserAttributes(User userTemplate, boolean useredForSearch) {

        User extUserTemplate = new User();

        if (useredForSearch) {
            extUserTemplate.setFirstName(ASTERISK);
            extUserTemplate.setLastName(ASTERISK);
            extUserTemplate.setTitle(ASTERISK);
            extUserTemplate.setJobTitle(ASTERISK);
            extUserTemplate.setHomePhoneNumber(ASTERISK);
            extUserTemplate.setImName(ASTERISK);
            extUserTemplate.setLocation(ASTERISK);
            extUserTemplate.setOfficePhoneNumber(ASTERISK);
            extUserTemplate.setCellPhoneNumber(ASTERISK);
            extUserTemplate.setPagerNumber(ASTERISK);
            extUserTemplate.setFaxNumber(ASTERISK);
            extUserTemplate.setEmailAddress(ASTERISK);
            extUserTemplate.setBusinessAddress(ASTERISK);
            extUserTemplate.setOrganization(ASTERISK);
        }

        String principalId;

        principalId = null;

        // 1. FN 
        if (dpConfig.isExternal("user_firstName"))
            extUserTemplate.setFirstName(userTemplate.getFirstName());

        // 1. LN  
        if (dpConfig.isExternal("user_lastName"))
            extUserTemplate.setLastName(userTemplate.getLastName());

        // 1. Title
        if (dpConfig.isExternal("user_title"))
            extUserTemplate.setTitle(userTemplate.getTitle());

        // 1. JobTitle
        if (dpConfig.isExternal("user_jobTitle"))
            extUserTemplate.setJobTitle(userTemplate.getJobTitle());

        // 1. HomePhoneNumber
        if (dpConfig.isExternal("user_homePhoneNumber"))
            extUserTemplate.setHomePhoneNumber(userTemplate.getHomePhoneNumber());

        // 1. IM Name
        if (dpConfig.isExternal("user_imName"))
            extUserTemplate.setImName(userTemplate.getImName());

        // 1. principalId 
        if (dpConfig.isExternal("user_principalId")) {
            principalId = userTemplate.getPrincipalId();

            // a distinguished name ending with '*' loses its trailing '*'
            if ((null != principalId) && (principalId.indexOf('=') >= 0) && principalId.charAt(principalId.length() - 1) == '*') {
                principalId = principalId.substring(0, principalId.length() - 1);
            }

            extUserTemplate.setPrincipalId(principalId);

        }

        // 2. Location
        if (dpConfig.isExternal("user_location"))
            extUserTemplate.setLocation(userTemplate.getLocation());

        // 3. a) Phone
        if (dpConfig.isExternal("user_officePhoneNumber"))
            extUserTemplate.setOfficePhoneNumber(userTemplate.getOfficePhoneNumber());

        // 3. b) Phone
        if (dpConfig.isExternal("user_cellPhoneNumber"))
            extUserTemplate.setCellPhoneNumber(userTemplate.getCellPhoneNumber());

        // 3. c) Pager  
        if (dpConfig.isExternal("user_pagerNumber"))
            extUserTemplate.setPagerNumber(userTemplate.getPagerNumber());

        // 3. d) Fax  
        if (dpConfig.isExternal("user_faxNumber"))
            extUserTemplate.setFaxNumber(userTemplate.getFaxNumber());

        // 4. email
        if (dpConfig.isExternal("user_emailAddress"))
            extUserTemplate.setEmailAddress(userTemplate.getEmailAddress());

        // 5. postal address
        if (dpConfig.isExternal("user_businessAddress"))
            extUserTemplate.setBusinessAddress(userTemplate.getBusinessAddress());

        // 6. organization
        if (dpConfig.isExternal("user_organization"))
            extUserTemplate.setOrganization(userTemplate.getOrganization());

        return extUserTemplate;

    }

    /**
     * Builds a user template for the internal directory that holds only the attributes not held externally.
     * When used for a search, the other attributes are set to ASTERISK.
     * 
     * @param userTemplate The template based on whose values we intend to filter out values that
     *         are supported by the external directory.
     * @param usedForSearch
     * @return User Object
     */
    private User filterUnSupportedIntUserAttributes(User userTemplate, boolean usedForSearch) {

        User intUserTemplate = new User();

        // Search templates start with every attribute as ASTERISK. Update and add templates always
        // carry the principal id, so the ASB copy shares the external user's id.
        if (usedForSearch) {
            intUserTemplate.setPrincipalId(ASTERISK);
            intUserTemplate.setFirstName(ASTERISK);
            intUserTemplate.setLastName(ASTERISK);
            intUserTemplate.setTitle(ASTERISK);
            intUserTemplate.setJobTitle(ASTERISK);
            intUserTemplate.setHomePhoneNumber(ASTERISK);
            intUserTemplate.setImName(ASTERISK);
            intUserTemplate.setLocation(ASTERISK);
            intUserTemplate.setOfficePhoneNumber(ASTERISK);
            intUserTemplate.setCellPhoneNumber(ASTERISK);
            intUserTemplate.setPagerNumber(ASTERISK);
            intUserTemplate.setFaxNumber(ASTERISK);
            intUserTemplate.setEmailAddress(ASTERISK);
            intUserTemplate.setBusinessAddress(ASTERISK);
            intUserTemplate.setOrganization(ASTERISK);
        } else {

            intUserTemplate.setPrincipalId(userTemplate.getPrincipalId());

        }

        // 1. FN 
        if (!dpConfig.isExternal("user_firstName"))
            intUserTemplate.setFirstName(userTemplate.getFirstName());

        // 1. LN  
        if (!dpConfig.isExternal("user_lastName"))
            intUserTemplate.setLastName(userTemplate.getLastName());

        // 1. Title 
        if (!dpConfig.isExternal("user_title"))
            intUserTemplate.setTitle(userTemplate.getTitle());

        // 1. JobTitle 
        if (!dpConfig.isExternal("user_jobTitle"))
            intUserTemplate.setJobTitle(userTemplate.getJobTitle());

        // 1. HomePhoneNumber 
        if (!dpConfig.isExternal("user_homePhoneNumber"))
            intUserTemplate.setHomePhoneNumber(userTemplate.getHomePhoneNumber());

        // 1. ImName 
        if (!dpConfig.isExternal("user_imName"))
            intUserTemplate.setImName(userTemplate.getImName());

        // 1. principalId 
        if (!dpConfig.isExternal("user_principalId")) {

            intUserTemplate.setPrincipalId(userTemplate.getPrincipalId());
        }

        // 2. Location
        if (!dpConfig.isExternal("user_location"))
            intUserTemplate.setLocation(userTemplate.getLocation());

        // 3. a) Phone
        if (!dpConfig.isExternal("user_officePhoneNumber"))
            intUserTemplate.setOfficePhoneNumber(userTemplate.getOfficePhoneNumber());

        // 3. b) Phone
        if (!dpConfig.isExternal("user_cellPhoneNumber"))
            intUserTemplate.setCellPhoneNumber(userTemplate.getCellPhoneNumber());

        // 3. c) Pager  
        if (!dpConfig.isExternal("user_pagerNumber"))
            intUserTemplate.setPagerNumber(userTemplate.getPagerNumber());

        // 3. d) Fax  
        if (!dpConfig.isExternal("user_faxNumber"))
            intUserTemplate.setFaxNumber(userTemplate.getFaxNumber());

        // 4. email
        if (!dpConfig.isExternal("user_emailAddress"))
            intUserTemplate.setEmailAddress(userTemplate.getEmailAddress());

        // 5. postal address
        if (!dpConfig.isExternal("user_businessAddress"))
            intUserTemplate.setBusinessAddress(userTemplate.getBusinessAddress());

        // 6. organization
        if (!dpConfig.isExternal("user_organization"))
            intUserTemplate.setOrganization(userTemplate.getOrganization());

        return intUserTemplate;

    }

    // Builds a role template for the internal directory; name and description come from RoleHelper when not external
    private Role filterUnSupportedIntRoleAttributes(Role roleTemplate, boolean useredForSearch) {

        Role intRoleTemplate = new Role();

        // The role id is always copied. The name and description come from RoleHelper for the id
        // rather than from the incoming role, whenever those attributes are not external.
        intRoleTemplate.setRoleId(roleTemplate.getRoleId());
        if (useredForSearch) {
            // 1. Description 
            intRoleTemplate.setDescription(ASTERISK);

            // 2. Name  
            intRoleTemplate.setName(ASTERISK);
        }

        if (!dpConfig.isExternal("role_description"))
            intRoleTemplate.setDescription(RoleHelper.getRoleDescription(roleTemplate.getRoleId()));

        if (!dpConfig.isExternal("role_name"))
            intRoleTemplate.setName(RoleHelper.getRoleName(roleTemplate.getRoleId()));

        if (!dpConfig.isExternal("role_roleId"))
            intRoleTemplate.setRoleId(roleTemplate.getRoleId());

        return intRoleTemplate;

    } // End of filterUnSupportedIntRoleAttributes()

    //Used in findGroupMembersByName API
    private User[] filterUsersByGroup(User[] dirUsers, String groupId, boolean isExternal)
    throws EntityNotFoundException, DirectoryProviderException {
        List<User> filteredDirUsersList = new LinkedList<User>();
        Group[] tempGroups = null;

        for (int i = 0; i < dirUsers.length; i++) {
            if (!isExternal)
                tempGroups = directoryProvider.getUserGroups(dirUsers[i].getPrincipalId());
            else
                tempGroups = asbDP.getUserGroups(dirUsers[i].getPrincipalId());
            for (int j = 0; j < tempGroups.length; j++) {
                if (tempGroups[j].getPrincipalId().equals(groupId)) {
                    filteredDirUsersList.add(dirUsers[i]);
                }
            }
        }

        return filteredDirUsersList.toArray(new User[filteredDirUsersList.size()]);
    }

    /**
     * Adds to ASB those of the given users that exist in the external directory but not yet in ASB.
     */
    private void verifyAndCreateIntUsers(String[] userIds) 
    throws DirectoryProviderException {
        User[] extUser = null;

        if (userIds != null && userIds.length > 0) {

            for (int i = 0; i < userIds.length; i++) {

                String[] tmpStrArr = { userIds[i] };
                try {
                    if (asbDP.getUsersById(tmpStrArr).length < 1) {

                        extUser = directoryProvider.getUsersById(tmpStrArr);
                        if (extUser != null && extUser.length > 0)
                            asbDP.addUser(extUser[0]);
                    }

                } catch (DuplicateEntityException de) {
                    // Ignore this exception, another thread may have added the same user concurrently
                }
            }
        }
    } // End of verifyAndCreateIntUsers()

    /**
     * Returns the external principal ids (for example with a realm) of the users found externally,
     * and ensures each exists in ASB. Ids not found externally are left out, so the result can be
     * shorter than the input.
     */
    private String[] verifyAndCreateIntUsers2(String[] userIds) 
    throws DirectoryProviderException {

        List<String> longIds = new ArrayList<String>();
        User[] extUser = null;

        if (userIds != null && userIds.length > 0) {

            for (int i = 0; i < userIds.length; i++) {

                String[] tmpStrArr = { userIds[i] };
                try {

                    extUser = directoryProvider.getUsersById(tmpStrArr);
                    // getUsersById is expected to return a non-null array here, unlike the null
                    // checks elsewhere.
                    if (extUser.length >= 1) {
                        if (asbDP.getUsersById(new String[] { extUser[0].getPrincipalId() }).length < 1) {

                            asbDP.addUser(extUser[0]);
                        }
                        // A user caught by the DuplicateEntityException below skips this line and
                        // is therefore missing from the result.
                        longIds.add(extUser[0].getPrincipalId());
                    }
                } catch (DuplicateEntityException de) {
                    // Ignore this exception, another thread may have added the same user concurrently
                }
            }
        }

        return longIds.toArray(new String[0]);
    }// End of verifyAndCreateIntUsers2()

    /**
     * Group counterpart of verifyAndCreateIntUsers: copies groups that exist externally but not in
     * ASB.
     */
    private void verifyAndCreateIntGroups(String[] groupIds) 
    throws DirectoryProviderException {

        Group[] extGroup = null;

        if (groupIds != null && groupIds.length > 0) {

            for (int i = 0; i < groupIds.length; i++) {

                String[] tmpStrArr = { groupIds[i] };
                try {
                    if (asbDP.getGroupsById(tmpStrArr).length < 1) {

                        extGroup = directoryProvider.getGroupsById(tmpStrArr);
                        if (extGroup != null && extGroup.length > 0)
                            asbDP.addGroup(extGroup[0]);
                    }

                } catch (DuplicateEntityException de) {
                    // Ignore this exception, another thread may have added the same group concurrently
                }
            }
        }
    } // End of verifyAndCreateIntGroups()

    /**
     * Group counterpart of verifyAndCreateIntUsers2. It returns the external ids of groups found,
     * and a group that hits a duplicate error is left out.
     */
    private String[] verifyAndCreateIntGroups2(String[] groupIds) 
    throws DirectoryProviderException {

        List<String> longIds = new ArrayList<String>();
        Group[] extGroup = null;

        if (groupIds != null && groupIds.length > 0) {

            for (int i = 0; i < groupIds.length; i++) {

                String[] tmpStrArr = { groupIds[i] };
                try {

                    extGroup = directoryProvider.getGroupsById(tmpStrArr);
                    if (extGroup.length >= 1) {
                        if (asbDP.getGroupsById(new String[] { extGroup[0].getPrincipalId() }).length < 1) {

                            asbDP.addGroup(extGroup[0]);
                        }
                        longIds.add(extGroup[0].getPrincipalId());
                    }
                } catch (DuplicateEntityException de) {
                    // Ignore this exception, another thread may have added the same group concurrently
                }
            }
        }

        return longIds.toArray(new String[0]);
    }// End of verifyAndCreateIntGroups2()

    /**
     * Copies roles that exist externally but not in ASB, so ASB role assignments can refer to
     * them.
     */
    private void verifyAndCreateIntRoles(String[] roleIds) 
    throws DirectoryProviderException {
        Role[] extRoles = null;

        if (roleIds != null && roleIds.length > 0) {

            for (int i = 0; i < roleIds.length; i++) {

                String[] tmpStrArr = { roleIds[i] };
                try {
                    if (asbDP.getRolesById(tmpStrArr).length < 1) {

                        extRoles = directoryProvider.getRolesById(tmpStrArr);
                        if (extRoles != null && extRoles.length > 0)
                            asbDP.addRole(extRoles[0]);
                    }

                } catch (DuplicateEntityException de) {
                    // Ignore this exception, another thread may have added the same role concurrently
                }
            }
        }
    } // End of verifyAndCreateIntRoles()

    /**
     * Replaces each id with the external directory's principal id and drops ids unknown there.
     */
    private String[] filterInvalidIntUsers2(String[] userIds) 
    throws DirectoryProviderException {

        List<String> userIdsList = new ArrayList<String>();
        User[] tmpExtUsers = null;

        // Keep only the ids of the users that exist in the external directory

        if (userIds != null && userIds.length > 0) {

            for (int iCount = 0; iCount < userIds.length; iCount++) {

                String[] tmpStrArr = { userIds[iCount] };
                tmpExtUsers = directoryProvider.getUsersById(tmpStrArr);
                if (tmpExtUsers != null && tmpExtUsers.length > 0)
                    userIdsList.add(tmpExtUsers[0].getPrincipalId());

            }
        }

        return userIdsList.toArray(new String[0]);

    }// End of filterInvalidIntUsers2()

    // Keeps only the external users that are also in the internal list; a trailing null marker is kept
    private User[] filterInvalidExtUsersByRole(User[] extDirUsers, User[] intDirUsers) {

        List<User> extUsersList = new ArrayList<User>();

        if (intDirUsers != null && intDirUsers.length > 0) {
            for (int iCount = 0; iCount < intDirUsers.length; iCount++) {
                if (intDirUsers[iCount] != null) {
                    for (int jCount = 0; jCount < extDirUsers.length; jCount++) {
                        if ((extDirUsers[jCount] != null) && intDirUsers[iCount].getPrincipalId().equals(extDirUsers[jCount].getPrincipalId())) {
                            extUsersList.add(extDirUsers[jCount]);
                        }
                    }
                }
            }

            if ((extDirUsers != null) && (extDirUsers.length != 0) && (extDirUsers[extDirUsers.length - 1] == null)) {
                extUsersList.add(null);
            }
        }

        return extUsersList.toArray(new User[0]);

    }// End of filterInvalidExtUsersByRole

    // Keeps only the external groups that are also in the internal list; a trailing null marker is kept
    private Group[] filterInvalidExtGroupsByRole(Group[] extDirGroups, Group[] intDirGroups) {

        List<Group> extGroupsList = new ArrayList<Group>();

        if (intDirGroups != null && intDirGroups.length > 0) {
            for (int iCount = 0; iCount < intDirGroups.length; iCount++) {
                if (intDirGroups[iCount] != null) {
                    for (int jCount = 0; jCount < extDirGroups.length; jCount++) {
                        if ((extDirGroups[jCount] != null) && intDirGroups[iCount].getPrincipalId().equals(extDirGroups[jCount].getPrincipalId())) {
                            extGroupsList.add(extDirGroups[jCount]);
                        }
                    }
                }
            }

            if ((extDirGroups != null) && (extDirGroups.length != 0) && (extDirGroups[extDirGroups.length - 1] == null)) {
                extGroupsList.add(null);
            }
        }

        return extGroupsList.toArray(new Group[0]);

    }// End of filterInvalidExtGroupsByRole

    /**
     * Replaces each group id with its external principal id, dropping unknown groups.
     */
    private String[] filterInvalidGroups(String[] groupIds) 
    throws DirectoryProviderException {

        List<String> groupIdsList = new ArrayList<String>();
        Group[] tmpExtGroups = null;

        // Keep only the ids of the groups that exist in the external directory

        if (groupIds != null && groupIds.length > 0) {

            for (int iCount = 0; iCount < groupIds.length; iCount++) {

                String[] tmpStrArr = { groupIds[iCount] };
                tmpExtGroups = directoryProvider.getGroupsById(tmpStrArr);
                if (tmpExtGroups != null && tmpExtGroups.length > 0)
                    groupIdsList.add(tmpExtGroups[0].getPrincipalId());

            }
        }

        return groupIdsList.toArray(new String[0]);

    }// End of filterInvalidGroups()

    /**
     * With bProjectTypeOnly, roles found externally but not of type PROJECT are dropped as well as
     * unknown ones.
     */
    private String[] filterInvalidRoles(String[] roleIds, boolean bProjectTypeOnly) 
    throws DirectoryProviderException {

        List<String> roleIdsList = new ArrayList<String>();
        Role[] tmpExtRoles = null;

        // Keep only the ids of the roles that exist in the external directory

        if (roleIds != null && roleIds.length > 0) {

            for (int iCount = 0; iCount < roleIds.length; iCount++) {

                String[] tmpStrArr = { roleIds[iCount] };
                tmpExtRoles = directoryProvider.getRolesById(tmpStrArr);
                if (tmpExtRoles != null && tmpExtRoles.length > 0) {
                    //Only PROJECT type Roles should be assigned to the users/groups
                    if (bProjectTypeOnly) {
                        if (RoleType.PROJECT.equals((tmpExtRoles[0]).getType())) {
                            roleIdsList.add(tmpExtRoles[0].getRoleId());
                        }
                    } else {
                        roleIdsList.add(tmpExtRoles[0].getRoleId());
                    }
                }
            } // End of for
        }

        return roleIdsList.toArray(new String[0]);

    }// End of filterInvalidRoles

    /**
     * Only principals present on both sides, with the same id and the same kind, are returned. A
     * principal found on one side alone is dropped. Order follows extDirPrins.
     */
    private Principal[] buildPrincipals(Principal[] extDirPrins, Principal[] intDirPrins) {
        List<Principal> principals = new LinkedList<Principal>();
        User bUser = null;
        Group bGroup = null;

        // This block will handle only the intersection set
        for (int extUCount = 0; extUCount < extDirPrins.length; extUCount++) {
            for (int uCount = 0; uCount < intDirPrins.length; uCount++) {
                if (extDirPrins[extUCount].getPrincipalId().equals(intDirPrins[uCount].getPrincipalId())) {
                    bUser = null;
                    bGroup = null;

                    if (extDirPrins[extUCount] instanceof User && intDirPrins[uCount] instanceof User) {
                        bUser = dirObjectBuilder.buildUser((User) extDirPrins[extUCount], (User) intDirPrins[uCount]);
                        principals.add(bUser);

                    } else if (extDirPrins[extUCount] instanceof Group && intDirPrins[uCount] instanceof Group) {
                        bGroup = dirObjectBuilder.buildGroup((Group) extDirPrins[extUCount], (Group) intDirPrins[uCount]);
                        principals.add(bGroup);
                    }

                    // Stops at the first internal match for this external principal, so a
                    // duplicate id on the internal side is merged only once.
                    break;

                } else {
                    continue;
                }
            }
        }

        return principals.toArray(new Principal[principals.size()]);

    }// End of buildPrincipals()

    /**
     * Public entry to buildPrincipals with the same rules: intersection only, and neither array
     * may be null.
     */
    public Principal[] callBuildPrincipals(Principal[] extDirPrins, Principal[] intDirPrins) {
        return buildPrincipals(extDirPrins, intDirPrins);
    }// End of callBuildPrincipals()

    // Returns 1 if the principals are only users, 2 if only groups, 3 if both and 0 if none
    private int principalContainsGroupOrUser(Principal[] principals) {
        int retVal = 0;

        int userCount = 0;
        int groupCount = 0;

        for (int prinsCount = 0; prinsCount < principals.length; prinsCount++) {
            if (principals[prinsCount] instanceof User) {
                userCount++;
            } else if (principals[prinsCount] instanceof Group) {
                groupCount++;
            }

            // both kinds found, no need to look further
            if (userCount > 0 && groupCount > 0)
                break;
        }

        if (userCount > 0 && groupCount == 0)
            retVal = 1;
        else if (userCount == 0 && groupCount > 0)
            retVal = 2;
        else if (userCount > 0 && groupCount > 0)
            retVal = 3;

        return retVal;

    }// End of principalContainsGroupOrUser

    /**
     * Principals not found on the other side are left out, so the result can be shorter than the
     * input. Null or empty input gives an empty array.
     */
    private Principal[] getPrincipals(Principal[] principals, boolean isExternal) throws DirectoryProviderException {
        List<Principal> retprincipals = new LinkedList<Principal>();
        User[] user = null;
        Group[] group = null;

        try {
            if (principals != null && principals.length > 0) {

                for (int princsCount = 0; princsCount < principals.length; princsCount++) {
                    if (principals[princsCount] instanceof User) {
                        String[] tmpPrincipalIdArr = { principals[princsCount].getPrincipalId() };
                        if (isExternal)
                            user = asbDP.getUsersById(tmpPrincipalIdArr);
                        else
                            user = directoryProvider.getUsersById(tmpPrincipalIdArr);
                        if (user != null && user.length > 0)
                            retprincipals.add(user[0]);
                        tmpPrincipalIdArr = null;
                    }// End of outer if
                    else if (principals[princsCount] instanceof Group) {
                        String[] tmpPrincipalIdArr = { principals[princsCount].getPrincipalId() };
                        if (isExternal)
                            group = asbDP.getGroupsById(tmpPrincipalIdArr);
                        else
                            group = directoryProvider.getGroupsById(tmpPrincipalIdArr);
                        if (group != null && group.length > 0)
                            retprincipals.add(group[0]);
                        tmpPrincipalIdArr = null;
                    }// End of else if

                }
            }
        } finally {

            // Cleaning up
            user = null;
            group = null;
        }
        return retprincipals.toArray(new Principal[retprincipals.size()]);
    }// End of getPrincipals()

    /**
     * Keeps the external users whose id also appears in the internal list. An external user
     * matching several internal entries is added once per match. Null entries on either side are
     * skipped, and intDirUsers must not be null.
     */
    private User[] applyAndConditionAfterSearchOnUsers(User[] extDirUsers, User[] intDirUsers) {

        List<User> retUsersList = new ArrayList<User>();

        if (extDirUsers != null && extDirUsers.length > 0) {
            for (int iCount = 0; iCount < extDirUsers.length; iCount++) {
                if (extDirUsers[iCount] != null) {
                    for (int jCount = 0; jCount < intDirUsers.length; jCount++) {
                        if (intDirUsers[jCount] != null && intDirUsers[jCount].getPrincipalId().equals(extDirUsers[iCount].getPrincipalId())) {
                            // keep the external user that is also in the internal list
                            retUsersList.add(extDirUsers[iCount]);
                        }
                    }
                }
            }

        }

        return retUsersList.toArray(new User[0]);

    }// End of applyAndConditionAfterSearchOnUsers()

    // Checks whether all the user attributes other than the principal id are '*', null or ""
    private boolean areAllUserAttribsStar(User userTemplate) {
        boolean retVal = false;

        if (isValStarNullEmpty(userTemplate.getFirstName()) && isValStarNullEmpty(userTemplate.getLastName()) && isValStarNullEmpty(userTemplate.getTitle())
                && isValStarNullEmpty(userTemplate.getJobTitle()) && isValStarNullEmpty(userTemplate.getHomePhoneNumber())
                && isValStarNullEmpty(userTemplate.getImName()) && isValStarNullEmpty(userTemplate.getLocation())
                && isValStarNullEmpty(userTemplate.getOfficePhoneNumber()) && isValStarNullEmpty(userTemplate.getCellPhoneNumber())
                && isValStarNullEmpty(userTemplate.getPagerNumber()) && isValStarNullEmpty(userTemplate.getFaxNumber())
                && isValStarNullEmpty(userTemplate.getEmailAddress()) && isValStarNullEmpty(userTemplate.getBusinessAddress())
                && isValStarNullEmpty(userTemplate.getOrganization()))
            retVal = true;

        return retVal;
    }// areAllUserAttribsStar

    private boolean areAllUserAttribsStarIncId(User userTemplate) {
        boolean retVal = false;

        if (isValStarNullEmpty(userTemplate.getPrincipalId()) && areAllUserAttribsStar(userTemplate))
            retVal = true;

        return retVal;
    }// areAllUserAttribsStarIncId

    private boolean areAllGroupAttribsStar(Group groupTemplate) {
        boolean retVal = false;

        if (isValStarNullEmpty(groupTemplate.getLocation()) && isValStarNullEmpty(groupTemplate.getOfficePhoneNumber())
                && isValStarNullEmpty(groupTemplate.getCellPhoneNumber()) && isValStarNullEmpty(groupTemplate.getPagerNumber())
                && isValStarNullEmpty(groupTemplate.getFaxNumber()) && isValStarNullEmpty(groupTemplate.getEmailAddress())
                && isValStarNullEmpty(groupTemplate.getBusinessAddress()) && isValStarNullEmpty(groupTemplate.getOrganization())
                && isValStarNullEmpty(groupTemplate.getName()) && isValStarNullEmpty(groupTemplate.getGroupType())
                && isValStarNullEmpty(groupTemplate.getWebAddress()))
            retVal = true;

        return retVal;
    }// areAllGroupAttribsStar

    private boolean areAllGroupAttribsStarIncId(Group groupTemplate) {
        boolean retVal = false;

        if (isValStarNullEmpty(groupTemplate.getPrincipalId()) && areAllGroupAttribsStar(groupTemplate))
            retVal = true;

        return retVal;
    }// areAllGroupAttribsStarIncId

    // Removes everything up to the last backslash from the principal ids
    private User[] stripRealm(User[] users) {
        // Mutates and returns the same array. Null entries are skipped, but a null principal id
        // throws. Example: "realm\name" becomes "name", and ids without a backslash are reset to
        // themselves.
        for (int i = 0; i < users.length; i++) {
            if (users[i] != null) {
                String tmpUserId = users[i].getPrincipalId();
                if (tmpUserId.lastIndexOf("\\") != -1)
                    users[i].setPrincipalId(tmpUserId.substring(tmpUserId.lastIndexOf("\\") + 1));
                else
                    users[i].setPrincipalId(tmpUserId);
            }
        }

        return users;
    }// End of stripRealm()

    /**
     * Returns at most count of the given groups.
     */
    private Group[] buildLimitedGroups(Group[] finalGroups, int count) {
        // Same rule as buildLimitedUsers: at most count entries, and an empty array for null or
        // empty input. For example, 7 groups with count 5 give groups 0..4.
        ArrayList<Group> groups = new ArrayList<Group>();
        if ((finalGroups != null) && (finalGroups.length > 0)) {
            for (int i = 0; i < count; i++) {
                if (i < finalGroups.length) {
                    groups.add(finalGroups[i]);
                }
            }
            if (finalGroups.length > count) {
            }

            return groups.toArray(new Group[groups.size()]);
        } else {
            return new Group[0];
        }

    }

    /**
     * Returns at most count of the given users.
     */
    private User[] buildLimitedUsers(User[] finalUsers, int count) {
        // Copies at most count entries and drops everything past index count - 1. A trailing null
        // marker survives only when it lies within the first count entries. A null or empty input
        // gives an empty array, never null.
        ArrayList<User> users = new ArrayList<User>();
        if ((finalUsers != null) && (finalUsers.length > 0)) {
            for (int i = 0; i < count; i++) {
                if (i < finalUsers.length) {
                    users.add(finalUsers[i]);
                }
            }
            // This branch has no body, so a longer input only has its extra entries left out.
            if (finalUsers.length > count) {
            }

            return users.toArray(new User[users.size()]);
        } else {
            return new User[0];
        }

    }

}// End of DirectoryPersistenceManager
