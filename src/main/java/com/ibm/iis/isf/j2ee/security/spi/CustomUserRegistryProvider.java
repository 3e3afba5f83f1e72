package com.ibm.iis.isf.j2ee.security.spi;

import java.util.List;

import javax.security.auth.login.FailedLoginException;

/**
 * Registry lookups backing custom authentication; the lookup methods return null rather than
 * throwing when a user or group is absent.
 */
public interface CustomUserRegistryProvider {

  /**
   * Checks whether the given userid exists and the supplied password matches.
   * 
   * @param userId
   * @param credential
   * @throws FailedLoginException if the login failed
   */
  public void checkPassword(String userId, String credential) throws FailedLoginException, CustomUserRegistryProviderException;

  /**
   * Find users by name
   * 
   * @param pattern null for all users
   * @return {@link List} of user ids
   * @throws CustomUserRegistryProviderException
   */
  public List<String> findUsers(String pattern) throws CustomUserRegistryProviderException;

  /**
   * Find a user's unique id by their user id.
   * 
   * If the user doesn't exist, null should be returned.
   * 
   * @param userId
   * @return the user's unique id, or null
   * @throws CustomUserRegistryProviderException
   */
  public String getUserUniqueId(String userId) throws CustomUserRegistryProviderException;

  /**
   * Find a user's id by their unique id.
   * 
   * If the user doesn't exist, null should be returned.
   * 
   * @param uniqueId
   * @return the user's id, or null
   * @throws CustomUserRegistryProviderException
   */
  public String getUserId(String uniqueId) throws CustomUserRegistryProviderException;

  /**
   * Find group names by name
   * 
   * @param pattern null for all groups
   * @return {@link List} of group names
   * @throws CustomUserRegistryProviderException
   */
  public List<String> findGroups(String pattern) throws CustomUserRegistryProviderException;
  
  /**
   * Find a group's unique id by its group id.
   * 
   * If the group doesn't exist, null should be returned.
   * 
   * @param groupId
   * @return the group's unique id, or null
   * @throws CustomUserRegistryProviderException
   */
  public String getGroupUniqueId(String groupId) throws CustomUserRegistryProviderException;
  
  /**
   * Find a group's id by its unique id.
   * 
   * If the group doesn't exist, null should be returned.
   * 
   * @param uniqueId
   * @return the group's id, or null
   * @throws CustomUserRegistryProviderException
   */
  public String getGroupId(String uniqueId) throws CustomUserRegistryProviderException;

  
  
  /**
   * Get the group unique ids for a user.
   * 
   * @param userId
   * @return {@link List} of group unique ids for user
   * @throws CustomUserRegistryProviderException
   */
  public List<String> getUserGroupUniqueIds(String userId) throws CustomUserRegistryProviderException;
  
  /**
   * Get group names for a user.
   * 
   * @param userId
   * @return {@link List} of group names for user
   * @throws CustomUserRegistryProviderException
   */
  public List<String> getUserGroups(String userId) throws CustomUserRegistryProviderException;

  /**
   * Get user ids in a group.
   * 
   * @param groupId
   * @return {@link List} of user ids for users in group
   * @throws CustomUserRegistryProviderException
   */
  public List<String> getGroupUsers(String groupId) throws CustomUserRegistryProviderException;
  
  /**
   * Get application security roles for a user.
   * 
   * @param userId
   * @param groups
   * @return {@link List} of roles for a user
   * @throws CustomUserRegistryProviderException
   */
  public List<String> getUserRoles(String userId, List<String> groups) throws CustomUserRegistryProviderException;
  
}
