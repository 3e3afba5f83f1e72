package com.ibm.iis.isf.j2ee.security;

import java.util.List;
import java.util.Properties;

/**
 * Read-only view of the J2EE server's user registry, plus attribute mapping configuration.
 */
public interface J2EEDirectory {

  /** Registry types reported by the J2EE provider implementations */
  public static final String LOCALOS_REGISTRY = "local";
  /**
   * The constants identify which registry type an implementation reports.
   */
  public static final String ISF_REGISTRY = "isf";
  public static final String ISF_PAM_REGISTRY = "isfpam";
  public static final String LDAP_REGISTRY = "ldap";
  public static final String WIM_REGISTRY = "wim";
  public static final String BASIC_REGISTRY = "basic";

  /**
   * Gets the J2EE security registry realm.
   * 
   * This value has no meaning for isf; it is specified by the J2EE server.
   * 
   * @return the realm.
   * @throws J2EEDirectoryException
   */
  public String getRealm() throws J2EEDirectoryException;

  /**
   * Get the user id's of the users matching a filter.
   * 
   * @param pattern the name filter
   * @param maxresults the maximum number of results to return
   * @return list of user ids
   * @throws J2EEDirectoryException
   */
  public List<String> getUsers(String pattern, int maxresults) throws J2EEDirectoryException;

  /**
   * Get the users matching a filter.
   * 
   * @param user the user filter
   * @param maxresults the maximum number of results to return
   * @return list of users
   * @throws J2EEDirectoryException
   */
  public List<J2EEUser> getUsers(J2EEUser user, int maxresults) throws J2EEDirectoryException;

  /**
   * Get the names of the groups matching a filter.
   * 
   * @param pattern the name filter
   * @param maxresults the maximum number of results to return
   * @return list of group names
   * @throws J2EEDirectoryException
   */
  public List<String> getGroups(String pattern, int maxresults) throws J2EEDirectoryException;

  /**
   * Get the groups matching a filter.
   * 
   * @param group the group filter
   * @param maxresults the maximum number of results to return
   * @return list of groups
   * @throws J2EEDirectoryException
   */
  public List<J2EEGroup> getGroups(J2EEGroup group, int maxresults) throws J2EEDirectoryException;

  /**
   * Get the list of groups for a given user.
   * 
   * @param userId the user name
   * @return list of group names
   * @throws J2EEDirectoryException
   * @throws UserNotFoundException if the user does not exist
   */
  public List<String> getGroupsForUser(String userId) throws J2EEDirectoryException, UserNotFoundException;

  /**
   * Get the list of groups for a given user.
   * 
   * @param userId the user
   * @return list of groups
   * @throws J2EEDirectoryException
   * @throws UserNotFoundException if the user does not exist
   */
  public List<J2EEGroup> getGroupsForUser(J2EEUser userId) throws J2EEDirectoryException, UserNotFoundException;

  /**
   * Get the list of users for a given group.
   * 
   * @param groupId the group
   * @param maxResults the maximum number of users to return
   * @return list of user names
   * @throws J2EEDirectoryException
   * @throws GroupNotFoundException if the group does not exist
   */
  public List<String> getUsersForGroup(String groupId, int maxResults) throws J2EEDirectoryException, GroupNotFoundException;

  /**
   * Get the set of users for a given group.
   * 
   * @param group the group
   * @param nameFilter a filter on the user names
   * @param idFilter a filter on the user ids
   * @param maxresults the maximum number of results to return
   * @return list of users
   * @throws J2EEDirectoryException
   * @throws GroupNotFoundException if the group does not exist
   */
  public List<J2EEUser> getUsersForGroup(J2EEGroup group, String nameFilter, String idFilter, int maxresults)
      throws J2EEDirectoryException, GroupNotFoundException;

  /**
   * Get the user directory attributes of the specified user.
   * 
   * @param userId the user's unique id
   * @return Properties
   * @throws J2EEDirectoryException
   */
  public Properties getUserAttributes(String userId) throws J2EEDirectoryException;

  /**
   * Get the group directory attributes of the specified group.
   * 
   * @param groupId the group's unique id
   * @return Properties
   * @throws J2EEDirectoryException
   */
  public Properties getGroupAttributes(String groupId) throws J2EEDirectoryException;

  /**
   * Set user and group attribute mappings.
   * 
   * @param user the user's attribute mappings
   * @param group the group's attribute mappings
   * @throws J2EEDirectoryException
   */
  public void setAttributeMappings(Properties user, Properties group) throws J2EEDirectoryException;
}
