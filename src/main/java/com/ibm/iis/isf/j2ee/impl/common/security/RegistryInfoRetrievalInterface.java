package com.ibm.iis.isf.j2ee.impl.common.security;

import java.util.List;
import java.util.Properties;

/**
 * Provides interface to implement Data Server provided O.S. registry information
 * 
 * 
 */
public interface RegistryInfoRetrievalInterface {

    /**
     * Initialize the user repository with the given properties.
     * @param properties security properties
     * @exception SecurityException if initialization of any service fails
     */
   public void init(Properties properties) throws SecurityException; 
       
   /**
    * Get the name of this registry realm
    * @return name of the registry realm
    * @exception SecurityException
    *                                      if retrieval of realm name failed
    */       
   public String getRealm() throws SecurityException;

   /**
    * Get the list of all user ids that exist in this user registry.
    *
    * @return list of unique user ids
    * @exception SecurityException
    *                                      if some registry access error occurred
    */
   public List<String> getUsers() throws SecurityException;

   /**
    * Get the display name of a user entry in this user registry
    * Typically, this method will be used in the administration
    * interface for user to graphically or visually identify a user name.
    * @param uniqueId user unique id within this registry, must not be null
    * @return name that is displayed to the user.
    * @exception SecurityException
    *                                      in case of error
    */
    public String getUserDisplayName(String uniqueId) throws SecurityException;

    /**
     * The unique id must uniquely identify a user in the registry realm.
     * For most basic user registries, this can just be the same as the user's
     * security name.
     * @param securityName user's login id
     * @return uniqueId unique user ID to be used inside the registry
     * @exception SecurityException if unable to execute the method for any reason.
     */
    public String getUniqueUserId(String securityName) throws SecurityException;

    /**
     * Get the user security name for the logon ID. This method assumes that
     * the user's security name is self-contained inside the registry, and
     * a separate user ID is not used.
     *
     * If the uniqueId is already a security name, then the method must not
     * throw any exception, just return the same value.
     *
     * @param uniqueId the unique user Id defined in the user registry
     * @return (non-null) security name or login ID of the user
     * @exception SecurityException if unable to execute the method for any reason.
     */
    public String getUserSecurityName(String uniqueId) throws SecurityException;

    /**
     * Check if the user ID, in case sensitive manner, exists in this user
     * registry.
     * @param id user unique id in this registry
     * @return true/false depending whether the user exists.
     * @exception SecurityException if unable to execute the method for any reason.
     */
    public boolean isValidUser(String id) throws SecurityException;

    /**
     * get the list of all group ids that exist in this user registry
     * @return list of unique group ids
     * @exception SecurityException
     *                                      if some registry access error occurred
     */
    public List<String> getGroups() throws SecurityException;

    /**
     * get the display name of a group entry in this user registry.
     * If no display name exists then the unique identifier should be used.
     * @param uniqueId to retrieve display name for, must not be null
     * @return display name that can be displayed for the group
     * @exception SecurityException in case of error
     */
    public String getGroupDisplayName(String uniqueId) throws SecurityException;

    /**
     * Get the group ID for the group name supplied.  The returned value should
     * uniquely identify the group in this user registry.
     * @param securityName group's security name
     * @return unique group id equivalent of the security name
     * @exception SecurityException if unable to execute the method for any reason.
     */
    public String getUniqueGroupId(String securityName) throws SecurityException;

    /**
     * Obtain all the unique IDs of this group and any of its sub-groups if this
     * user registry supports nested groups.  It is up to the caller to ensure
     * that group IDs passed in are fully qualified.
     * For registries that do not support groups, this
     * method must return null.
     * @param securityName of group
     * @return first the group's unique ID followed by unique IDs of all nested
     *         groups.
     * @exception SecurityException if unable to execute the method for any reason.
     */
    public List<String> getUniqueGroupIds(String securityName) throws SecurityException;

    /**
     * Retrieve security name for a group ID.
     * @param uniqueId group to retrieve security name for, must not be null
     * @return security name to use for the selected group
     * @exception SecurityException in case of error
     */
    public String getGroupSecurityName(String uniqueId) throws SecurityException;

    /**
     * Check if this group name exists in the user registry
     *
     * @param uniqueId group id to test
     * @return true if group unique ID exists in the registry
     * @exception SecurityException if unable to execute the method for any reason.
     */
    public boolean isValidGroup(String uniqueId) throws SecurityException;

    /**
     * Get the list of groups that the user belongs to, if this user registry
     * supports nested groups, then the list must include the uniqueIds
     * of all nested groups.
     *
     * @param userUniqueId user ID/DN to lookup by
     * @return list of all group IDs that the user belongs to not including
     *         the ancestors.
     * @exception SecurityException if unable to execute the method for any reason.
     */
    public List<String> getGroupsForUser(String userUniqueId) throws SecurityException;

    /**
     * Get all users for this group's unique ID.
     * @param groupId group to find users for
     * @return list of user IDs that belong to the group
     * @exception SecurityException if unable to execute the method for any reason.
     * @deprecated
     */
    @Deprecated
    public List<String> getUsersForGroup(String groupId) throws SecurityException;
}
