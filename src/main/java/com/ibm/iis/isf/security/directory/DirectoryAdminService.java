package com.ibm.iis.isf.security.directory;

import com.ibm.iis.isf.binding.javahttp.JavaOverHttp;
import com.ibm.iis.isf.j2ee.security.GroupNotFoundException;
import com.ibm.iis.isf.j2ee.security.UserNotFoundException;
import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.service.PojoImpl;
import com.ibm.iis.isf.service.Service;
import com.ibm.iis.isf.service.security.PermitAll;
import com.ibm.iis.isf.service.security.RolesAllowed;
import com.ibm.iis.isf.service.transaction.TransactionAttribute;
import com.ibm.iis.isf.service.transaction.TransactionAttributeType;
import com.ibm.iis.isf.service.transaction.TransactionManagement;
import com.ibm.iis.isf.service.transaction.TransactionManagementType;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Administration service for the Information server Framework configuration
 * 
 */
@Service(name="DirectoryAdminService", applicationName="ISFApplication")
@PojoImpl
(
     implClassName="com.ibm.iis.isf.security.directory.server.impl.DirectoryAdminServiceBean"
)
@JavaOverHttp

@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.REQUIRED)
@RolesAllowed({"SuiteAdmin"})
public interface DirectoryAdminService 
{
  
    /**
     * Specify the identity provider. This is an additional step to 
     * {@link com.ibm.iis.isf.security.directory.DirectoryAdminService#getDirectoryConfiguration DirectoryAdminService.getDirectoryConfiguration}.
     * After the identity provider is selected, then more parameters must be provided via
     * {@link com.ibm.iis.isf.security.directory.DirectoryAdminService#getConfigAttributes DirectoryAdminService.getConfigAttributes()} and
     * {@link com.ibm.iis.isf.security.directory.DirectoryAdminService#setConfigAttributes DirectoryAdminService.setConfigAttributes()}.
     *  
     * @param authenticationProviders the identity provider to use
     * @param location specify this IdP is local or remote, allowed values are "Local"(local IdP) and "Remote"(remote UD)
     * @param databaseServerName database server name
     * @param isSSLOnToLDAPServer specify if remote UD server is SSL enabled.
     * @throws EntityNotFoundException when there is no user directory specified by the given user directory name
     * @throws CannotConnectToTheProviderException when we cannot connect to the identity provider
     */
    public void setDirectoryProvider(String authenticationProviders, String location, String databaseServerName, boolean isSSLOnToLDAPServer)
    throws EntityNotFoundException, CannotConnectToTheProviderException, RemoteException;

     /**
     * Get the supported identity providers
     *  
     * @return The supported identity providers list
     */
    @RolesAllowed({"SuiteUser"})
    public DirectoryProviderInformation[] getSupportedDirectoryProviders()
               throws RemoteException;
    
      /**
       * Get the configuration attributes which are specific to the identity provider
       *  
       * @param authenticationProviders "LOCAL"(local IdP) and "LDAP"(remote LDAP server).
       * @return The configuration attributes list
       */
      @RolesAllowed("SuiteUser")
      public ConfigAttribute[] getConfigAttributes(String authenticationProviders)
          throws RemoteException;
   
      /**
       * Set the configuration attributes for the identity provider. This is part of detailed 
       * identity provider configuration. The whole configuration is a two step process. In the
       * first step the participating identity provier is selected via calling
       * {@link com.ibm.iis.isf.security.directory.DirectoryAdminService#setDirectoryProvider DirectoryAdminService.setDirectoryProvider()}. In the second step
       * various aspects of the selected identity provider must be configured. This method is
       * used for that.
       *  
       * @param authenticationProviders "LOCAL"(local IdP) and "LDAP"(remote LDAP server).
       * @param configAttributes the configuration attributes of selected identity provider
        */
      public void setConfigAttributes(String authenticationProviders, ConfigAttribute[] configAttributes)
             throws RemoteException;
   
      /**
       * Get the identity provider attributes
       * @param authenticationProviders "LOCAL"(local IdP) and "LDAP"(remote LDAP server).
       * @return The provider attributes list
       */
      @RolesAllowed({"SuiteUser"})
      public ConfigAttribute[] getProviderAttributes(String authenticationProviders) 
             throws RemoteException;
  
      /**
       * Get the identity provider configuration
       * 
       * @return The directory configuration
       */
      @RolesAllowed({"SuiteUser"})
      public DirectoryConfiguration getDirectoryConfiguration()
                throws RemoteException;
      
      /**
       * Get the information for searchable attributes
       * 
       * @return The attributes information read
       */
      @RolesAllowed("SuiteUser")
      public SearchAttributes getSearchAttributes() throws RemoteException;
      
      /**
       * Return the list of user ids which cannot be resolved by the identity provider
       * 
       * @param maxResultCount maximum number of results to retrieve, less then or equal to 0 means retrieve
       *              all results
       *                       
       * @return The list of unresolved user ids
       */
      public String[] getInvalidUserIds(int maxResultCount)
            throws RemoteException;
      
      /**
       * Return the list of group ids which cannot be resolved by the identity provider
       *  
       * @param maxResultCount maximum number of results to retrieve, less then or equal to 0 means retrieve
       *              all results
       *                       
       * @return The list of unresolved group ids
       */
      public String[] getInvalidGroupIds(int maxResultCount)
            throws RemoteException;
      
      /**
       * Delete the list of user Ids from XMETA repositories
       *  
       * @param userIds the list of user Ids
       *                       
       */
      public void deleteUserIds(String[] userIds)
            throws RemoteException;
      
      /**
       * Delete the list of group Ids from XMETA repositories
       *  
       * @param groupIds the list of group Ids
       *                       
       */
      public void deleteGroupIds(String[] groupIds)
            throws RemoteException;

      /**
       * Update the new user Ids for the old user ids.
       * 
       * @param oldUserIds the old user ids
       * @param newUserIds the new user ids
       * @return the valid user ids and invalid valid user ids of the new user ids, in this order.
       */
      public String[][] updateUserIds(String[] oldUserIds, String [] newUserIds)
             throws RemoteException;
      
      /**
       * Update the new group Ids for the old group ids.
       * 
       * @param oldGroupIds the old group ids
       * @param newGroupIds the new group ids
       * @return the valid group ids and invalid valid group ids of the new group ids, in this order.
       */
      public String[][] updateGroupIds(String[] oldGroupIds, String [] newGroupIds)
             throws RemoteException;
      
      /**
       * Iterate through all the users who has entries in the XMETA repository and 
       * synchronize their the user ids  by the identity provider.
       *  
       * @param maxResultCount maximum number of results to retrieve, less then or equal to 0 means retrieve
       *              all results
       *                       
       * @return The list of resolved user ids
       */
      public String[] synchronizeUsers(int maxResultCount)
             throws RemoteException;
      
      /**
       * Iterate through all the groups who has entries in the XMETA repository and 
       * synchronize their the group ids  by the identity provider.
       * @param maxResultCount maximum number of results to retrieve, less then or equal to 0 means retrieve
       *              all results
       *                       
       * @return The list of resolved group ids
       */
      public String[] synchronizeGroups(int maxResultCount)
             throws RemoteException;
      
      /**
       * Get the list of users stored in the identity provider.
       * 
       * @param startsWithUserId the prefix of the user ids to retrieve
       * @param maxResults maximum number of results to retrieve
       * @return The list of users
       */
      @PermitAll
       @TransactionAttribute(TransactionAttributeType.SUPPORTS)
      public List<String> getUsers(String startsWithUserId, int maxResults)
       throws RemoteException; 
       
       /**
       * Get the list of groups stored in the identity provider.
       * 
       * @param startsWithGroupId the prefix of the group ids to retrieve
       * @param maxResults maximum number of results to retrieve
       * @return The list of groups
       */
      @PermitAll
       @TransactionAttribute(TransactionAttributeType.SUPPORTS)
      public List<String> getGroups(String startsWithGroupId, int maxResults)
       throws RemoteException; 
       
       /**
       * Return the list of groups that are associated with the specified user.
       *  
       * @param userId the user Id
       * @return the groups user is associated
       * @throws UserNotFoundException when user cannot be located
       */
      @PermitAll
       @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public List<String> getGroupsForUser(String userId) throws UserNotFoundException, RemoteException;    
       
       /**
       * Return the list of users that are associated with the specified group.
       *  
       * @param groupId the Id of the group for which the list of associated users 
       * are being retrieved 
       * @param maxResults maximum number of results to retrieve
       * @return the users that are associated with specified group.
    * @throws GroupNotFoundException when group cannot be located
       */
      @PermitAll
       @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public List<String> getUsersForGroup(String groupId, int maxResults) throws GroupNotFoundException, RemoteException;        
}
