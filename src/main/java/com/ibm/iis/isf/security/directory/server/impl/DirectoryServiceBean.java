/*
 * Exposes user, group, role and credential management over a pluggable directory provider. The
 * public service methods start with initializeProvider, which loads the provider configuration
 * once per instance and hands it to the shared DirectoryPersistenceManager. They then reject null
 * arguments, trim and character-check ids where entities are created or updated, and delegate to
 * that manager. Adds, deletes, assignments and credential changes are audited under the session
 * user after the manager call succeeds, while provider failures are logged and rethrown as
 * RemoteException. bulkCopy parses a command string and replays its actions through these same
 * methods, collecting failures instead of stopping.
 */
package com.ibm.iis.isf.security.directory.server.impl;

import com.ibm.iis.isf.auditing.server.impl.AuditingService;
import com.ibm.iis.isf.registration.ASBNode;
import com.ibm.iis.isf.registration.RegistrationService;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.security.InvalidEntityIdException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.isf.security.directory.ASBCredential;
import com.ibm.iis.isf.security.directory.BulkActionResult;
import com.ibm.iis.isf.security.directory.ConfigAttribute;
import com.ibm.iis.isf.security.directory.CredentialMapping;
import com.ibm.iis.isf.security.directory.DataStageCredential;
import com.ibm.iis.isf.security.directory.DirectoryService;
import com.ibm.iis.isf.security.directory.DuplicateEntityException;
import com.ibm.iis.isf.security.directory.Group;
import com.ibm.iis.isf.security.directory.GroupRoles;
import com.ibm.iis.isf.security.directory.Principal;
import com.ibm.iis.isf.security.directory.Product;
import com.ibm.iis.isf.security.directory.Role;
import com.ibm.iis.isf.security.directory.RoleType;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.security.directory.UserInfo;
import com.ibm.iis.isf.security.directory.UserRoles;
import com.ibm.iis.isf.security.directory.WrongCredentialException;
import com.ibm.iis.isf.security.directory.provider.CannotConnectToProviderException;
import com.ibm.iis.isf.security.directory.provider.DirectoryPersistenceManager;
import com.ibm.iis.isf.security.directory.provider.DirectoryProvider;
import com.ibm.iis.isf.security.directory.provider.DirectoryProviderConfig;
import com.ibm.iis.isf.security.directory.provider.DirectoryProviderException;
import com.ibm.iis.isf.security.directory.provider.DirectoryProviderFactory;
import com.ibm.iis.isf.security.directory.provider.DirectoryProviderUtil;
import com.ibm.iis.isf.security.directory.provider.impl.DirectoryConfigurationDAO;
import com.ibm.iis.isf.security.directory.provider.impl.DirectoryConfigurationDAOException;
import com.ibm.iis.isf.security.directory.resources.Constants;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.util.command.CommandLine;
import com.ibm.iis.isf.util.command.IllegalArgumentDescriptorException;
import com.ibm.iis.isf.util.command.InvalidArgumentsException;
import com.ibm.iis.isf.util.command.StringCommandLineArgument;
import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.isf.util.common.StringUtil;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.infrastructure.ISFConfigProperties;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.isf.util.security.BulkActionHelper;
import com.ibm.iis.isf.util.security.DSEncryption;
import com.ibm.iis.spi.security.crypto.DecryptException;
import com.ibm.iis.spi.security.crypto.EncryptException;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EClass;

/**
 * Implementation of DirectoryService to perform operations on the user directory.
 * 
 */
public class DirectoryServiceBean implements DirectoryService {
  /**
   * Serial version id
   */
  private static final long serialVersionUID = 1L;

  /**
   * LogHelper Instance
   */
  private final LogHelper log = new JavaLogHelper(DirectoryServiceBean.class.getName());

  /** Default valid characters (besides letters and digits) in User/Group ids */
  private static final String DEFAULT_VALID_ID_CHARS = "_-,\\ =$.";
  
  /**
   * Default maximum number of user/groups to include in a batched query result set
   */
  private static final String DEFAULT_MAX_COUNT = "1000";

  /**
   * Maximum number of user/groups to include in the query result set 
   * configured as com.ibm.iis.isf.security.directory.usersAndGroups.max
   */
  private static int maxCount = Integer.parseInt(DEFAULT_MAX_COUNT);

  /**
   * Array of characters that are valid in the User/Group id
   * configured as com.ibm.iis.isf.security.directory.principalIdAllowedCharacters
   */
  private static char [] validIdCharacters = DEFAULT_VALID_ID_CHARS.toCharArray();

  static {
    // Read configuration properties for valid id characters and maximum count
    try {
      // The configured characters replace the default set. The catch swallows any exception, so a
      // failed lookup keeps both defaults. If this line succeeds but the parse of the maximum
      // below fails, the configured characters stay and maxCount keeps its default of 1000.
      validIdCharacters = ISFConfigProperties.getProperty("com.ibm.iis.isf.security.directory.principalIdAllowedCharacters",
          DEFAULT_VALID_ID_CHARS).toCharArray();
      // maxCount is the count the overloads without a count argument pass on (findUsers,
      // findGroups, findUsersByName, findGroupsByName, findGroupMembersByName). A configured "500"
      // caps those searches at 500, and a non-numeric value leaves 1000. A configured zero or
      // negative value makes those overloads throw IllegalArgumentException, because the count
      // checks in the counted overloads reject it.
      maxCount = Integer.parseInt(ISFConfigProperties.getProperty(
          "com.ibm.iis.isf.security.directory.usersAndGroups.max", DEFAULT_MAX_COUNT));  
    } catch (Exception e) {
    }
  }
  
  /**
   * Delay in milliseconds applied before the search methods run
   */
  private static long delay;
  static {
    // This block has no catch, so a non-numeric property value makes Long.parseLong throw during
    // class initialization and the class fails to load. The default "0" makes delay() return at
    // once.
    delay = Long.parseLong(ISFConfigProperties.getProperty("security.directory.delay", "0")); 
  }
  
  /**
   * An instance of DirectoryProviderConfig
   */
  private DirectoryProviderConfig directoryProviderConfig;

  /**
   * Instance of the DirectoryPersistenceManager
   */
  private DirectoryPersistenceManager dpManager;
  /**
   * Provider factories keyed by upper-cased provider name, filled by DirectoryProviderUtil at
   * initialization. They are read only when the configured provider is neither absent nor the
   * built-in ASB provider.
   */
  private HashMap<?,?> factories;

  /**
   * Name of the Provider which is currently configured.
   */
  private String currentlyConfiguredProvider;

  /**
   * DirectoryConfiguration Instance.
   */
  private DirectoryConfigurationDAO directoryConfigurationDAO;


  /**
   * Boolean to hold the status of initialization. False, if it is not initialized
   * The default value is false.
   */
  private boolean providerInitialized = false;

  /**
   * Default Constructor
   */

  public DirectoryServiceBean() {
  }

  /**
   * Method to initialize the provider for this instance.
   * This method is called at the start of every service request.
   * 
   * @throws RemoteException in case initialization of provider is failed.
   * 
   */
  public void initializeProvider() throws RemoteException {

    // Initialization runs at most once per successful instance. providerInitialized is set only
    // after every step below has completed, so any exception leaves it false and the next service
    // call repeats the whole sequence from the start.
    if (!providerInitialized) {
      try {
        // The factories are loaded before the branch below, because the external-provider branch
        // looks its factory up in this map.
        factories = DirectoryProviderUtil.getProviderFactories();
        
        // Get the Directory Provider Configuration Singleton Class Instance that holds all
        // the values read or set.
        directoryProviderConfig = DirectoryProviderConfig.getInstance();

        // The DAO must be assigned before configureDefaultProvider and loadDirectoryProviderConfig
        // run, since both helpers use this field rather than taking it as a parameter.
        directoryConfigurationDAO = new DirectoryConfigurationDAO();
        // A null name means no provider has been recorded yet, which selects the first-run branch.
        // Any other value is compared exactly against "ASBDirectoryProvider", so a differently
        // cased name falls into the external-provider branch.
        currentlyConfiguredProvider = directoryConfigurationDAO.getCurrentConfiguredDirectoryProvider();
        // The ASB factory entry is written whichever branch follows, so it is present in the
        // shared configuration for every provider.
        directoryProviderConfig.put("ASBProviderFactory",
            "com.ibm.iis.isf.security.directory.provider.impl.ASBDirectoryProviderFactory");

        // First run: configureDefaultProvider stores the ASB provider's attributes through the
        // DAO, and setDirectoryProvider records ASB as current. A later initialization then reads
        // "ASBDirectoryProvider" and takes the next branch. Attributes are loaded only after they
        // are stored, because loadDirectoryProviderConfig reads them back from the DAO.
        if (currentlyConfiguredProvider == null) {
          configureDefaultProvider();
          directoryConfigurationDAO.setDirectoryProvider("ASBDirectoryProvider");
          directoryProviderConfig.put("ProviderFactory", 
              "com.ibm.iis.isf.security.directory.provider.impl.ASBDirectoryProviderFactory");
          loadDirectoryProviderConfig("ASBDirectoryProvider");
          // Called after the attributes are loaded in each branch. Moving it before
          // loadDirectoryProviderConfig would run it before the provider's own attributes are in
          // the configuration.
          directoryProviderConfig.setEntityAllAttributesSupportability();
          // The built-in provider is marked as having no external directory, so none is complete
          // or updatable.
          directoryProviderConfig.put("isAnyExternalDirectoryAvailable", Constants.CONFIG_ATTRIBUTE_FALSE);
          directoryProviderConfig.put("isExternalDirectoryComplete", Constants.CONFIG_ATTRIBUTE_FALSE);
          directoryProviderConfig.put("isExternalDirectoryUpdatable", Constants.CONFIG_ATTRIBUTE_FALSE);
        } else if (currentlyConfiguredProvider.equals("ASBDirectoryProvider")){
          loadDirectoryProviderConfig(currentlyConfiguredProvider);
          directoryProviderConfig.setEntityAllAttributesSupportability(); 
          directoryProviderConfig.put("ProviderFactory", 
              "com.ibm.iis.isf.security.directory.provider.impl.ASBDirectoryProviderFactory");
          directoryProviderConfig.put("isAnyExternalDirectoryAvailable", Constants.CONFIG_ATTRIBUTE_FALSE);
          directoryProviderConfig.put("isExternalDirectoryComplete", Constants.CONFIG_ATTRIBUTE_FALSE);
          directoryProviderConfig.put("isExternalDirectoryUpdatable", Constants.CONFIG_ATTRIBUTE_FALSE);
        } else {
          // External provider: its attributes are loaded, and its factory is found by upper-cased
          // name, so "myLdap" is looked up as "MYLDAP". This branch does not write the three
          // external-directory flags, so they keep whatever the loaded attributes or earlier puts
          // on the shared configuration left there.
          loadDirectoryProviderConfig(currentlyConfiguredProvider);
          directoryProviderConfig.setEntityAllAttributesSupportability();
          directoryProviderConfig.put("ProviderFactory", factories.get(currentlyConfiguredProvider.toUpperCase()));
        }
        // Every delegating method uses dpManager, so it is assigned only after the configuration
        // is complete and is handed that configuration before any call reaches it.
        dpManager = DirectoryPersistenceManager.getInstance();

        dpManager.setDirectoryProviderConfig(directoryProviderConfig);
      } catch(CannotConnectToProviderException ccpe) {
        ErrorMessage message = Strings_CommonServices.E_FAIL_TO_CONNECT_TO_PROVIDER;
        Object[] parameters = {ccpe.getMessage()};
        log.error(message, parameters, ccpe);
        throw new RemoteException(ccpe.getMessage());
      } catch(DirectoryConfigurationDAOException dcdaoe) {
        throw new RemoteException(dcdaoe.getMessage());
      } catch(DirectoryProviderException dpe){
        throw new RemoteException(dpe.getMessage());
      }
      providerInitialized = true;
    }
  }

  /**
   * @see DirectoryService#addUser(User)
   */
  public User addUser(User user) throws DuplicateEntityException,
  InvalidEntityIdException, RemoteException {
    // initializeProvider comes first in each service method so that dpManager is set. The null
    // checks that follow throw IllegalArgumentException, not RemoteException.
    initializeProvider();
    assertNull(user, "User");
    assertNull(user.getPrincipalId(), "principalId");

    // Trimming runs before validation, so " jdoe " is stored and checked as "jdoe". Surrounding
    // whitespace never reaches checkString.
    trim(user);
    
    User bUser = null;
    String error = null;
    // checkString returns true for an empty string, so the explicit length test is what rejects an
    // id that trims to nothing, such as "   ". updateUser has no such length test.
    if(!checkString(user.getPrincipalId()) || user.getPrincipalId().length() == 0){
      throw new InvalidEntityIdException(Strings_CommonServices.E_INVALID_USER.
          getText(new Object[] {user.getPrincipalId()}));
    }
    try {
      // The audit record is written only after the provider has accepted the user. It records the
      // acting session user, the new id, then the last and first names.
      bUser = dpManager.addUser(user);
      AuditingService.audit(Strings_CommonServices.I_ADD_USER.getIdentifier(),  new Object[] { 
           SessionManager.getCurrentSession().getUserId(), user.getPrincipalId(),
           user.getLastName(), user.getFirstName()});
    } catch (DirectoryProviderException dpe) {
      // A provider failure is logged with the first name, last name and provider message, and that
      // same formatted text becomes the RemoteException message seen by the caller.
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_CREATE_USER;
      Object[] parameters = {user.getFirstName(), user.getLastName(),dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return bUser;
  }

  /**
   * Returns whatever id the provider resolves for the given one. Unlike add and update, the input
   * is neither trimmed nor character-checked, and nothing is audited.
   */
  public String validateUserId(String userId) throws EntityNotFoundException, RemoteException {
    initializeProvider();
    assertNull(userId, "userId");

    String resultantUserId = null;
    String error = null;
    try {
      resultantUserId = dpManager.validateUserId(userId);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_USER_BYID;
      Object[] parameters = {userId};  
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return resultantUserId;
  }

  /**
   * @see DirectoryService#updateUser(User)
   */
  public User updateUser(User user) throws EntityNotFoundException,
  InvalidEntityIdException, RemoteException {
    // Updates are not audited. The id is checked for characters only, so an id that trims to empty
    // passes here and is left for the provider to handle.
    initializeProvider();
    assertNull(user, "User");
    assertNull(user.getPrincipalId(), "principalId");

    User bUser = null;
    trim(user);
    String error = null;
    if(!checkString(user.getPrincipalId())){
      throw new InvalidEntityIdException(Strings_CommonServices.E_INVALID_USER.
          getText(new Object[] {user.getPrincipalId()}));
    }
    try {
      bUser = dpManager.updateUser(user);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_UPDATE_USER;
      Object[] parameters = {user.getFirstName(), user.getLastName(), dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return bUser;
  }

  /**
   * @see DirectoryService#deleteUsers(String[])
   */

  public void deleteUsers(String[] userIds) throws RemoteException {
    // An empty array returns before the provider is called, so no audit entry is written. Elements
    // of the array are not null-checked here.
    initializeProvider();
    assertNull(userIds, "userIds");
    if(userIds.length==0){
      return;
    }
    String error = null;
    try {
      dpManager.deleteUsers(userIds);
      AuditingService.audit(Strings_CommonServices.I_DELETE_USERS.getIdentifier(),  new Object[] { 
          SessionManager.getCurrentSession().getUserId(), AuditingService.getList(userIds)});
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_DELETE_USER;
      Object[] parameters = {dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }

  }

  /**
   * @see DirectoryService#addGroup(Group)
   */
  public Group addGroup(Group group) throws DuplicateEntityException,
  InvalidEntityIdException, RemoteException {
    initializeProvider();
    assertNull(group, "Group");
    assertNull(group.getPrincipalId(), "principalId");

    // Same trim-then-validate order as addUser. trim(Group) also trims the fields shared by all
    // principals.
    trim(group);
    Group bGroup = null;
    String error = null;
    // An id that trims to empty is rejected here, as for users, because checkString alone accepts
    // it.
    if(!checkString(group.getPrincipalId()) || group.getPrincipalId().length() == 0){
      throw new InvalidEntityIdException(Strings_CommonServices.E_INVALID_GROUP_ID.
          getText(new Object[] {group.getPrincipalId()}));
    }
    try {
      // The audit record lists the acting user, the group id and the group name, and is written
      // only after a successful add.
      bGroup = dpManager.addGroup(group);
      AuditingService.audit(Strings_CommonServices.I_ADD_GROUP.getIdentifier(),  new Object[] { 
          SessionManager.getCurrentSession().getUserId(), group.getPrincipalId(),
          group.getName()});
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_CREATE_GROUP;
      Object[] parameters = {group.getName(), dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return bGroup;
  }

  /**
   * Returns the provider-resolved group id. The input is passed through untrimmed and unchecked,
   * and nothing is audited.
   */
  public String validateGroupId(String groupId) throws EntityNotFoundException, RemoteException {
    initializeProvider();
    assertNull(groupId, "groupId");

    String resultantGroupId = null;
    String error = null;
    try {
      resultantGroupId = dpManager.validateGroupId(groupId);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_GROUP;
      Object[] parameters = {groupId};  
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return resultantGroupId;
  }
  /**
   * @see DirectoryService#updateGroup(Group)
   */
  public Group updateGroup(Group group) throws EntityNotFoundException,
  InvalidEntityIdException, RemoteException {
    initializeProvider();
    assertNull(group, "Group");
    assertNull(group.getPrincipalId(), "principalId");

    trim(group);
    Group bGroup = null;
    String error = null;
    // As with updateUser, only the character check applies, and updates are not audited.
    if(!checkString(group.getPrincipalId())){
      throw new InvalidEntityIdException(Strings_CommonServices.E_INVALID_GROUP_ID.
          getText(new Object[] {group.getPrincipalId()}));
    }
    try {
      bGroup = dpManager.updateGroup(group);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_UPDATE_GROUP;
      Object[] parameters = {group.getName(), group.getPrincipalId(),dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return bGroup;
  }

  /**
   * @see DirectoryService#deleteGroups(String[])
   */
  public void deleteGroups(String[] groupIds) throws RemoteException {
    initializeProvider();
    assertNull(groupIds, "groupIds");
    // An empty list is a silent no-op, with no provider call and no audit entry.
    if(groupIds.length==0){
      return;
    }
    String error = null;
    try {
      dpManager.deleteGroups(groupIds);
      AuditingService.audit(Strings_CommonServices.I_DELETE_GROUPS.getIdentifier(),  new Object[] { 
          SessionManager.getCurrentSession().getUserId(), AuditingService.getList(groupIds)});
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_DELETE_GROUP;
      Object[] parameters = {dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
  }

  /**
   * @see DirectoryService#addRole(Role)
   */
  public Role addRole(Role role) throws DuplicateEntityException,
  InvalidEntityIdException, RemoteException {
    initializeProvider();
    assertNull(role, "Role");
    assertNull(role.getRoleId(), "roleId");

    // trim(Role) trims the role id, name and description before the id is checked.
    trim(role);
    
    Role bRole = null;
    String error = null;
    // Role ids get the character check but no empty-string test, so an id that trims to empty
    // reaches the provider.
    if(!checkString(role.getRoleId())) {
      throw new InvalidEntityIdException (Strings_CommonServices.E_INVALID_ROLE_ID.
          getText(new Object[] {role.getRoleId()}));
    }
    try {
      bRole = dpManager.addRole(role);
      // Only the role id is audited, alongside the acting user.
      AuditingService.audit(Strings_CommonServices.I_ADD_ROLE.getIdentifier(),  new Object[] { 
          SessionManager.getCurrentSession().getUserId(), role.getRoleId()});
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_CREATE_ROLE;
      Object[] parameters = {role.getName(), role.getDescription(),dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }


    return bRole;
  }

  /**
   * @see DirectoryService#updateRole(Role)
   */
  public Role updateRole(Role role) throws EntityNotFoundException,
  InvalidEntityIdException, RemoteException {
    initializeProvider();
    assertNull(role, "Role");
    assertNull(role.getRoleId(), "roleId");

    // Role updates are trimmed and checked like role adds, and are not audited.
    trim(role);
    
    Role updatedRole = null;
    String error = null;
    if(!checkString(role.getRoleId())) {
      throw new InvalidEntityIdException (Strings_CommonServices.E_INVALID_ROLE_ID.
          getText(new Object[] {role.getRoleId()}));
    }
    try {
      updatedRole = dpManager.updateRole(role);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_UPDATE_ROLE;
      Object[] parameters = {role.getRoleId(), role.getName(),dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return updatedRole;
  }

  /**
   * @see DirectoryService#deleteRoles(String[])
   */
  public void deleteRoles(String[] roleIds) throws RemoteException {
    initializeProvider();
    assertNull(roleIds, "roleIds");
    // An empty array returns before any provider call or audit entry.
    if(roleIds.length==0){
      return;
    }
    String error = null;
    try {
      dpManager.deleteRoles(roleIds);
      AuditingService.audit(Strings_CommonServices.I_DELETE_ROLES.getIdentifier(),  new Object[] { 
          SessionManager.getCurrentSession().getUserId(), AuditingService.getList(roleIds)});
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_DELETE_ROLE;
      Object[] parameters = {dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
  }

  /**
   * @see DirectoryService#getUsersById(String[])
   */
  public User[] getUsersById(String[] userIds) throws RemoteException {  
    initializeProvider();
    assertNull(userIds, "userIds");
    User[] bUser = null;
    String error = null;
    // When the helper reports the array as empty, a new zero-length array is returned without
    // calling the provider. The same shortcut is used for groups and roles below.
    if (Args.checkEmptySetArray(userIds)) {
      return new User[0];
    }
    try {  
      bUser = dpManager.getUsersById(userIds);
    }  
    catch(DirectoryProviderException dpe) {  
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_USER_BYID;
      Object[] parameters = {dpe.getMessage()};  
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return bUser;
  }

  /**
   * @see DirectoryService#getGroupsById(String[])
   */
  public Group[] getGroupsById(String[] groupIds) throws RemoteException {
    initializeProvider();
    assertNull(groupIds, "groupIds");
    Group[] bGroup = null;
    String error = null;
    if (Args.checkEmptySetArray(groupIds)) {
      return new Group[0];
    }
    try {
      bGroup = dpManager.getGroupsById(groupIds);  
    }  
    catch(DirectoryProviderException dpe) {  
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_GROUP;
      Object[] parameters = {dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return bGroup;
  }

  /**
   * @see DirectoryService#getRolesById(String[])
   */
  public Role[] getRolesById(String[] roleIds) throws RemoteException {
    initializeProvider();
    assertNull(roleIds, "roleIds");
    Role[] bRole = null;
    String error = null;
    if (Args.checkEmptySetArray(roleIds)) {
      return new Role[0];
    }
    try {
      bRole = dpManager.getRolesById(roleIds);
    } catch(DirectoryProviderException dpe) {  
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_ROLE;
      Object[] parameters = {dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return bRole;
  }

  /**
   * @see DirectoryService#addUsersToGroups(String[], String[])
   */
  public void addUsersToGroups(String[] userIds, String[] groupIds) throws RemoteException {
    initializeProvider();
    assertNull(userIds, "userIds");
    assertNull(groupIds, "groupIds");
    // If either list is empty there is nothing to pair, so the call returns silently without
    // auditing.
    if (Args.checkEmptySetArray(userIds)  || Args.checkEmptySetArray(groupIds))
      return;
    String error = null;
    try {
      dpManager.addUsersToGroups(userIds, groupIds);
      // The audit record lists every requested user id and group id, not the pairs the provider
      // actually changed.
      AuditingService.audit(Strings_CommonServices.I_ADD_USERS_TO_GROUPS.getIdentifier(),  new Object[] { 
          SessionManager.getCurrentSession().getUserId(), AuditingService.getList(userIds), AuditingService.getList(groupIds)});
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_ADD_USERS_TO_GROUPS;
      Object[] parameters = {dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
  }

  /**
   * @see DirectoryService#deleteUsersFromGroups(String[], String[])
   */
  public void deleteUsersFromGroups(String[] userIds, String[] groupIds) throws RemoteException {
    initializeProvider();
    assertNull(userIds, "userIds");
    assertNull(groupIds, "groupIds");
    // Mirrors addUsersToGroups: an empty side makes the call a silent no-op.
    if (Args.checkEmptySetArray(userIds)  || Args.checkEmptySetArray(groupIds))
      return;
    String error = null;
    try {
      dpManager.deleteUsersFromGroups(userIds, groupIds);
      AuditingService.audit(Strings_CommonServices.I_DELETE_USERS_FROM_GROUPS.getIdentifier(),  new Object[] { 
          SessionManager.getCurrentSession().getUserId(), AuditingService.getList(userIds), AuditingService.getList(groupIds)});
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_DELETE_USERS_FROM_GROUPS;
      Object[] parameters = {dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
  }

  /**
   * @see DirectoryService#findUsers(User, String[])
   */
  public User[] findUsers(User userTemplate, String[] roleIds) throws RemoteException {
    initializeProvider();
    // Delegates with the configured maxCount. The second initializeProvider call inside the
    // counted overload does nothing once the first has succeeded.
    return findUsers(userTemplate, roleIds, maxCount);
  }
  /**
   * @see DirectoryService#findGroups(Group, String[])
   */
  public Group[] findGroups(Group groupTemplate, String[] roleIds) throws RemoteException {
    initializeProvider();
    // Uses the configured maxCount as the result limit.
    return findGroups(groupTemplate, roleIds, maxCount);
  }
  /**
   * @see DirectoryService#getPrincipalsByRole(String)
   */
  public Principal[] getPrincipalsByRole(String roleId) throws EntityNotFoundException, RemoteException {
    initializeProvider();
    assertNull(roleId, "roleId");
    Principal[] bPrincipals = null;
    String error = null;
    try {
      // No empty-id check here, so an empty role id is passed to the provider as given.
      bPrincipals = dpManager.getPrincipalsByRole(roleId);
    } catch(DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_GET_USERS_BY_ROLE;
      Object[] parameters = {roleId, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return bPrincipals;
  }

  /**
   * @see DirectoryService#assignUserRoles(String[], String[])
   */
  public void assignUserRoles(String[] userIds, String[] roleIds) throws RemoteException {
    initializeProvider();
    assertNull(userIds, "userIds");
    assertNull(roleIds, "roleIds");
    // The role list is tested first, but an empty list on either side ends the call before the
    // provider or the audit is reached.
    if (Args.checkEmptySetArray(roleIds)  || Args.checkEmptySetArray(userIds))
      return;
    String error = null;
    try {
      dpManager.assignUserRoles(userIds, roleIds);
      AuditingService.audit(Strings_CommonServices.I_ASSIGN_USER_ROLES.getIdentifier(),  new Object[] { 
          SessionManager.getCurrentSession().getUserId(), AuditingService.getList(userIds), AuditingService.getList(roleIds)});
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_ASSIGN_ROLES_TO_USERS;
      Object[] parameters = {dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
  }

  /**
   * @see DirectoryService#assignGroupRoles(String[], String[])
   */
  public void assignGroupRoles(String[] groupIds, String[] roleIds) throws RemoteException {
    initializeProvider();
    assertNull(groupIds, "groupIds");
    assertNull(roleIds, "roleIds");
    // Same no-op rule for groups: both lists must be non-empty.
    if (Args.checkEmptySetArray(roleIds)  || Args.checkEmptySetArray(groupIds))
      return;
    String error = null;
    try {
      dpManager.assignGroupRoles(groupIds, roleIds);
      AuditingService.audit(Strings_CommonServices.I_ASSIGN_GROUP_ROLES.getIdentifier(),  new Object[] { 
          SessionManager.getCurrentSession().getUserId(), AuditingService.getList(groupIds), AuditingService.getList(roleIds)});
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_ASSIGN_ROLES_TO_GROUPS;
      Object[] parameters = {dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);  	
    }
  }

  /**
   * @see DirectoryService#revokeUserRoles(String[], String[])
   */
  public void revokeUserRoles(String[] principalIds, String[] roleIds) throws RemoteException {
    initializeProvider();
    assertNull(principalIds, "principalIds");
    assertNull(roleIds, "roleIds");
    // Revocation is skipped without error when either list is empty.
    if (Args.checkEmptySetArray(roleIds)  || Args.checkEmptySetArray(principalIds))
      return;
    String error = null;
    try {
      dpManager.revokeUserRoles(principalIds, roleIds);
      AuditingService.audit(Strings_CommonServices.I_REVOKE_USER_ROLES.getIdentifier(),  new Object[] { 
          SessionManager.getCurrentSession().getUserId(), AuditingService.getList(principalIds), AuditingService.getList(roleIds)});
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_REVOKE_USERS_ROLES;
      Object[] parameters = {dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
  }

  /**
   * @see DirectoryService#revokeGroupRoles(String[], String[])
   */
  public void revokeGroupRoles(String[] principalIds, String[] roleIds) throws RemoteException {
    initializeProvider();
    assertNull(principalIds, "principalIds");
    assertNull(roleIds, "roleIds");
    // The group revoke follows the same empty-list rule and audit layout as the user revoke.
    if (Args.checkEmptySetArray(roleIds)  || Args.checkEmptySetArray(principalIds))
      return;
    String error = null;
    try {
      dpManager.revokeGroupRoles(principalIds, roleIds);
      AuditingService.audit(Strings_CommonServices.I_REVOKE_GROUP_ROLES.getIdentifier(),  new Object[] { 
          SessionManager.getCurrentSession().getUserId(), AuditingService.getList(principalIds), AuditingService.getList(roleIds)});
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_REVOKE_GROUPS_ROLES;
      Object[] parameters = {dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);  	
    }
  }

  /**
   * @see DirectoryService#getUserRoles(String)
   */
  public Role[] getUserRoles(String principalId) throws EntityNotFoundException, RemoteException {
    initializeProvider();
    assertNull(principalId, "principalIdOfUser");
    Role[] bRole = null;
    String error = null;
    try {
      // The null-check label differs from the parameter name. It only affects the text of the
      // IllegalArgumentException message.
      bRole = dpManager.getUserRoles(principalId);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_GET_USER_ROLES;
      Object[] parameters = {principalId, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return bRole;
  }
  
  public UserInfo getUserAuthInfo(String principalId) throws EntityNotFoundException, RemoteException {
    initializeProvider();
    assertNull(principalId, "principalIdOfUser");
    UserInfo userInfo = null;
    String error = null;
    try {
      // Returns the provider's UserInfo for the principal. It is a read, so no audit is written.
      userInfo = dpManager.getUserAuthInfo(principalId);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_GET_USER_AUTH_INFO;
      Object[] parameters = {principalId, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return userInfo;
  }

  /**
  * @see DirectoryService#getUsersRoles(String[])
  */
 public UserRoles[] getUsersRoles(String[] principalIds) throws RemoteException {
   initializeProvider();
   assertNull(principalIds, "principalIdsOfUser");
   UserRoles [] retUserRoles = null;
   String error = null;
   try {
     // There is no empty-array shortcut here, unlike getProjectUsersRoles, so an empty array is
     // sent to the provider. bulkCopy uses this result to decide which users may receive DataStage
     // project roles.
     retUserRoles = dpManager.getUsersRoles(principalIds);
   } catch (DirectoryProviderException dpe) {
     ErrorMessage message = Strings_CommonServices.E_GET_USER_ROLES;
     Object[] parameters = {principalIds, dpe.getMessage()};
     log.error(message, parameters, dpe);
     error = message.getText(parameters);
     throw new RemoteException(error);
   }
   return retUserRoles;
 }
  /**
   * @see DirectoryService#getGroupRoles(String)
   */
  public Role[] getGroupRoles(String principalId) throws EntityNotFoundException, RemoteException {
    initializeProvider();
    assertNull(principalId, "principalIdOfGroup");
    Role[] bRole = null;
    String error = null;
    try {
      // A read-only lookup of the group's roles, with provider failures wrapped like the user
      // variant.
      bRole = dpManager.getGroupRoles(principalId);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_GET_GROUP_ROLES;
      Object[] parameters = {principalId, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return bRole;
  }

  /**
   * @see DirectoryService#getGroupsRoles(String[])
   */
  public GroupRoles[] getGroupsRoles(String[] principalIds) throws RemoteException {
    initializeProvider();
    assertNull(principalIds, "principalIdOfGroup");
    GroupRoles[] retGroupRoles = null;
    String error = null;
    try {
      // No empty-array shortcut. bulkCopy calls this to screen groups before assigning DataStage
      // project roles.
      retGroupRoles = dpManager.getGroupsRoles(principalIds);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_GET_GROUP_ROLES;
      Object[] parameters = {principalIds, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return retGroupRoles;
  }

  /**
   * @see DirectoryService#getUserGroups(String)
   */
  public Group[] getUserGroups(String userId) throws EntityNotFoundException, RemoteException {
    initializeProvider();
    assertNull(userId, "principalIdOfUser");
    Group[] bGroup = null;
    String error = null;
    try {
      // Looks up the groups a user belongs to. No trimming or character check is applied to the
      // id.
      bGroup = dpManager.getUserGroups(userId);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_GET_USER_GROUPS;
      Object[] parameters = {userId, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return bGroup;
  }

  /**
   * @see DirectoryService#findGroupMembersByName(String, String, String)
   */
  public User[] findGroupMembersByName(String groupId, String firstName, String lastName) 
  throws EntityNotFoundException, RemoteException {
    initializeProvider();
    // Forwards to the counted overload with maxCount, which applies the search delay and validates
    // the count.
    return findGroupMembersByName(groupId, firstName, lastName, maxCount);
  }
 
  /**
   * @see DirectoryService#findRolesByName(String)
   */
  public Role[] findRolesByName(String roleName) throws RemoteException {
    initializeProvider();
    assertNull(roleName, "RoleName");
    Role[] bRole = null;
    String error = null;
    try {
      // The role name is passed as given. Matching rules belong to the provider.
      bRole = dpManager.findRolesByName(roleName);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FIND_ROLES_BY_NAME;
      Object[] parameters = {roleName, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);  	
    }
    return bRole;   
  }

  /**
   * @see DirectoryService#addDataStageCredential(String[], DataStageCredential)
   */
  public void addDataStageCredential(String[] userIds, DataStageCredential credential) throws RemoteException {
    initializeProvider();
    // The two-argument form always passes forNewUsersOnly as false.
    addDataStageCredential(userIds, credential, false);
  }

  /**
   * @see DirectoryService#addDataStageCredential(String[], DataStageCredential, boolean)
   */
  public void addDataStageCredential(String[] userIds, DataStageCredential credential, boolean forNewUsersOnly) throws RemoteException{
    initializeProvider();
    assertNull(userIds, "userIds");
    assertNull(credential, "DataStageCredential");
    // An empty user list returns before encryption, so the caller's credential object is left
    // unchanged in that case.
    if(userIds.length == 0) {
      return;
    }
    // Encryption replaces the password on the caller's object in place. After this call the passed
    // DataStageCredential holds the encrypted form, not the plain password.
    encryptDataStageCredential(credential);
    String error = null;
    try {
      // The audit lists the ids the provider reports as updated, which need not equal the
      // requested ids when forNewUsersOnly is true.
      String[] updatedUsers = dpManager.addDataStageCredential(userIds, credential, forNewUsersOnly);
      AuditingService.audit(Strings_CommonServices.I_ADD_DATASTAGE_CREDENTIAL.getIdentifier(),  new Object[] { 
          SessionManager.getCurrentSession().getUserId(), AuditingService.getList(updatedUsers), credential.getDataStageServer(), credential.getUserName()});
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_ADD_DATASTAGE_CREDENTIAL;
      Object[] parameters = {dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
  }	

  /**
   * @see DirectoryService#addDataStageCredential(DataStageCredential)
   */
  public void addDataStageCredential(DataStageCredential credential) throws RemoteException{
    initializeProvider();
    assertNull(credential, "DataStageCredential");
    String error = null;
    // This overload maps a credential for the current session user only. The user id is taken from
    // the session rather than from an argument.
    String userId = SessionManager.getCurrentSession().getUserId();
    String[] userIds = {userId};
    encryptDataStageCredential(credential);
    try {
      dpManager.addDataStageCredential(userIds, credential, false);
      AuditingService.audit(Strings_CommonServices.I_ADD_DATASTAGE_CREDENTIAL.getIdentifier(),  new Object[] { 
           SessionManager.getCurrentSession().getUserId(), userId, credential.getDataStageServer(), credential.getUserName()});
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_ADD_DATASTAGE_CREDENTIAL;
      Object[] parameters = {dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
  }	

  /**
   * @see DirectoryService#setDefaultDataStageCredential(String[], DataStageCredential)
   */
  public void setDefaultDataStageCredential(String dataStageServers[], DataStageCredential dataStageCredential) throws RemoteException {
    initializeProvider();
    assertNull(dataStageServers, "dataStageServers");
    if(dataStageServers.length == 0) {
      return;
    }
    // A null credential passes through, because encryptDataStageCredential skips null. The audit
    // below then uses the remove-default message. bulkCopy relies on this to clear a default.
    encryptDataStageCredential(dataStageCredential);
    String error = null;
    try {
      dpManager.setDefaultDataStageCredential(dataStageServers, dataStageCredential);
      if (dataStageCredential == null) {
        AuditingService.audit(Strings_CommonServices.I_REMOVE_DEFAULT_DATASTAGE_CREDENTIAL.getIdentifier(),  new Object[] { 
             SessionManager.getCurrentSession().getUserId(), AuditingService.getList(dataStageServers)});
      } else {
        AuditingService.audit(Strings_CommonServices.I_SET_DEFAULT_DATASTAGE_CREDENTIAL.getIdentifier(),  new Object[] { 
             SessionManager.getCurrentSession().getUserId(), AuditingService.getList(dataStageServers), dataStageCredential.getUserName()});
      }
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_ADD_DEFAULT_DATASTAGE_CREDENTIAL;
      Object[] parameters = {dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
  }
  
  /**
   * @see DirectoryService#removeDataStageCredential(String)
   */
  public void removeDataStageCredential(String dataStageServer) throws RemoteException {
    initializeProvider();
    assertNull(dataStageServer, "DataStageServer");
    String error = null;
    // Removes the mapping for the calling session user only. The server name must be non-null, but
    // its registration is not checked here.
    String userId = SessionManager.getCurrentSession().getUserId();
    String[] userIds = {userId};
    try {
      dpManager.removeDataStageCredential(userIds, dataStageServer);
      AuditingService.audit(Strings_CommonServices.I_REMOVE_DATASTAGE_CREDENTIAL.getIdentifier(),  new Object[] { 
          SessionManager.getCurrentSession().getUserId(), userId, dataStageServer});
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_REMOVE_DATASTAGE_CREDENTIAL;
      Object[] parameters = {dataStageServer, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
  }

  /**
   * @see DirectoryService#removeDataStageCredential(String[], String)
   */
  public void removeDataStageCredential(String[] userIds, String dataStageServer) throws RemoteException {
    initializeProvider();
    assertNull(userIds, "userIds");
    assertNull(dataStageServer, "DataStageServer");
    // An empty user list returns before any provider call or audit.
    if(userIds.length == 0) {
      return;
    }
    String error = null;
    try {
      dpManager.removeDataStageCredential(userIds, dataStageServer);
      AuditingService.audit(Strings_CommonServices.I_REMOVE_DATASTAGE_CREDENTIAL.getIdentifier(),  new Object[] { 
          SessionManager.getCurrentSession().getUserId(), AuditingService.getList(userIds), dataStageServer});
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_REMOVE_DATASTAGE_CREDENTIAL;
      Object[] parameters = {dataStageServer, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
  }

  /**
   * @see DirectoryService#getDataStageMappedUserName(String,String)
   */
  public String getDataStageMappedUserName(String userId, String dataStageServer) throws EntityNotFoundException, RemoteException {
    initializeProvider();
    assertNull(userId, "principalIdOfUser");
    assertNull(dataStageServer, "DataStageServer");
    String username = null;
    String error = null;
    try {
      // Delegates to the manager's getDataStageUserName. Only the mapped user name is returned,
      // never the password.
      username = dpManager.getDataStageUserName(userId,dataStageServer);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_DATASTAGE_CREDENTIAL;
      Object[] parameters = {userId, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return username;
  }
 
  /**
   * @see DirectoryService#getAllDataStageCredentials(String)
   */
  public CredentialMapping[] getAllDataStageCredentials(String dataStageServer) throws RemoteException{
    initializeProvider();
    assertNull(dataStageServer, "DataStageServer"); 
    CredentialMapping[] credentialMapping = null;
    String error = null;
    try {
      // Returns every credential mapping the provider holds for the named server. It is a read, so
      // nothing is audited.
      credentialMapping = dpManager.getAllDataStageCredentials(dataStageServer);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_ALL_DATASTAGE_CREDENTIAL;
      Object[] parameters = {dataStageServer, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return credentialMapping;
  }
  
  /**
   * @see DirectoryService#getDefaultDataStageMappedUserName(String)
   */
  public String getDefaultDataStageMappedUserName(String dataStageServer) throws RemoteException {
    initializeProvider();
    assertNull(dataStageServer, "DataStageServer");
    String error = null;
    try {
      // Returns straight from the try block. The error variable is used only on the failure path.
      return dpManager.getDefaultDataStageUserName(dataStageServer);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_DEFAULT_DATASTAGE_CREDENTIAL;
      Object[] parameters = {dataStageServer, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
  }
 
  /**
   * @see DirectoryService#setASBCredential(String, ASBCredential)
   */  
  public void setASBCredential(String userId, ASBCredential credential) throws EntityNotFoundException, RemoteException{
    initializeProvider();
    assertNull(userId, "principalIdOfUser");
    assertNull(credential, "ASBCredential");
    String error = null;
    try {
      // Sets the credential for an explicitly named user. The audit records both the acting user
      // and the target user.
      dpManager.setASBCredential(userId, credential);
      AuditingService.audit(Strings_CommonServices.I_SET_CREDENTIAL.getIdentifier(),  new Object[] { 
          SessionManager.getCurrentSession().getUserId(), userId});
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_SET_ASB_CREDENTIAL;
      Object[] parameters = {userId, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
  }

  public void setASBCredential(ASBCredential credential) throws EntityNotFoundException, RemoteException{
    initializeProvider();
    assertNull(credential, "ASBCredential");
    String error = null;
    // This overload sets the caller's own credential, taking the id from the current session.
    String userId = SessionManager.getCurrentSession().getUserId();
    try {
      dpManager.setASBCredential(userId, credential);
      AuditingService.audit(Strings_CommonServices.I_SET_CREDENTIAL.getIdentifier(),  new Object[] { 
          SessionManager.getCurrentSession().getUserId(), userId});
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_SET_ASB_CREDENTIAL;
      // The error text is built from the credential object itself, where the other overload uses
      // the user id.
      Object[] parameters = {credential, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
  }

  /**
   * @see DirectoryService#validateCredential(String, String)
   */  
  public boolean validateCredential(String username, String password) throws EntityNotFoundException, RemoteException {
    initializeProvider();
    assertNull(username, "UserName");
    assertNull(password, "Password");
    boolean isUserValid = false;
    String error = null;    
    try {
      // A false result means the provider rejected the pair. A provider failure is thrown as
      // RemoteException and is never reported as false.
      isUserValid = dpManager.validateCredential(username, password);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_VALIDATE_THE_CREDENTIALS;
      Object[] parameters = {username, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }  
    return isUserValid;
  }

  /**
   * @see DirectoryService#changePassword(String,String)
   */  
  
  public void changePassword(String oldPassword, String newPassword)throws WrongCredentialException, 
  EntityNotFoundException, RemoteException {
    initializeProvider();
    assertNull(oldPassword, "oldPassword");
    assertNull(newPassword, "newPassword");
    String error = null;
    // The target is always the session user, so this method can only change the caller's own
    // password. Both passwords are passed to the provider unmodified.
    String userId = SessionManager.getCurrentSession().getUserId();
    try {    
      dpManager.changePassword(userId, oldPassword, newPassword);
      AuditingService.audit(Strings_CommonServices.I_CHANGE_PASSWORD.getIdentifier(),  new Object[] { 
          SessionManager.getCurrentSession().getUserId(), userId});
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_CHAGE_THE_CREDENTIALS;
      Object[] parameters = {userId, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }    
  }  

  /**
   * @see DirectoryService#removeASBCredential(String[])
   */

  public void removeASBCredential(String[] userIds) throws RemoteException {
    initializeProvider();
    assertNull(userIds, "userIds");
    // An empty list is a silent no-op. Failures use the set-credential error message.
    if(userIds.length==0){
      return;
    }
    String error = null;
    try {
      dpManager.removeASBCredential(userIds);
      AuditingService.audit(Strings_CommonServices.I_REMOVE_CREDENTIAL.getIdentifier(),  new Object[] { 
          SessionManager.getCurrentSession().getUserId(), AuditingService.getList(userIds)});
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_SET_ASB_CREDENTIAL;
      Object[] parameters = {dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
  }

  /**
   * @see DirectoryService#assignProjectGroupsRoles(String, String[], String[])
   */
  public void assignProjectGroupsRoles(String owner, String[] roleIds, String[] principalIds) throws RemoteException {
    initializeProvider();
    assertNull(owner, "Project");
    assertNull(roleIds, "roleIds");
    assertNull(principalIds, "principalIds");
    String error = null;
    // Empty role or principal lists return after the null checks and before any provider work.
    if (Args.checkEmptySetArray(roleIds)  || Args.checkEmptySetArray(principalIds))
      return;
    try {
      dpManager.assignProjectGroupsRoles(owner, roleIds, principalIds);
      // The audit resolves the owner to a display name through getProjectName, which falls back to
      // the raw owner string when no name is found.
      AuditingService.audit(Strings_CommonServices.I_ASSIGN_PROJECT_GROUP_ROLES.getIdentifier(),  new Object[] { 
          SessionManager.getCurrentSession().getUserId(), getProjectName(owner), AuditingService.getList(principalIds), AuditingService.getList(roleIds)});
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_ASSIGN_PROJECT_ROLES_GROUPS;
      Object[] parameters = {owner, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
  }

  /**
   * @see DirectoryService#assignProjectUsersRoles(String, String[], String[])
   */
  public void assignProjectUsersRoles(String owner, String[] roleIds, String[] principalIds) throws RemoteException {
    initializeProvider();
    assertNull(owner, "Project");
    assertNull(roleIds, "roleIds");
    assertNull(principalIds, "principalIds");
    String error = null;
    // Same rules as the group variant: non-null arguments, and non-empty lists or a silent return.
    if (Args.checkEmptySetArray(roleIds)  || Args.checkEmptySetArray(principalIds))
      return;
    try {
      dpManager.assignProjectUsersRoles(owner, roleIds, principalIds);
      AuditingService.audit(Strings_CommonServices.I_ASSIGN_PROJECT_USER_ROLES.getIdentifier(),  new Object[] { 
          SessionManager.getCurrentSession().getUserId(), getProjectName(owner), AuditingService.getList(principalIds), AuditingService.getList(roleIds)});
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_ASSIGN_PROJECT_ROLES_USERS;
      Object[] parameters = {owner, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
  }

  /**
   * @see DirectoryService#revokeProjectGroupsRoles(String, String[], String[])
   */
  public void revokeProjectGroupsRoles(String owner, String[] roleIds, String[] principalIds) throws RemoteException {
    initializeProvider();
    assertNull(owner, "Project");
    assertNull(roleIds, "roleIds");
    assertNull(principalIds, "principalIds");
    String error = null;
    // The revoke variants share the empty-list shortcut and audit the project name, principals and
    // roles.
    if (Args.checkEmptySetArray(roleIds)  || Args.checkEmptySetArray(principalIds))
      return;
    try {
      dpManager.revokeProjectGroupsRoles(owner, roleIds, principalIds);
      AuditingService.audit(Strings_CommonServices.I_REVOKE_PROJECT_GROUP_ROLES.getIdentifier(),  new Object[] { 
          SessionManager.getCurrentSession().getUserId(), getProjectName(owner), AuditingService.getList(principalIds), AuditingService.getList(roleIds)});
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_REVOKE_PROJECT_GROUPS_ROLES;
      Object[] parameters = {owner, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
  }

  /**
   * @see DirectoryService#revokeProjectUsersRoles(String, String[], String[])
   */
  public void revokeProjectUsersRoles(String owner, String[] roleIds, String[] principalIds) throws RemoteException {
    initializeProvider();
    assertNull(owner, "Project");
    assertNull(roleIds, "roleIds");
    assertNull(principalIds, "principalIds");
    String error = null;
    if (Args.checkEmptySetArray(roleIds)  || Args.checkEmptySetArray(principalIds))
      return;
    try {
      dpManager.revokeProjectUsersRoles(owner, roleIds, principalIds);
      AuditingService.audit(Strings_CommonServices.I_REVOKE_PROJECT_USER_ROLES.getIdentifier(),  new Object[] { 
          SessionManager.getCurrentSession().getUserId(), getProjectName(owner), AuditingService.getList(principalIds), AuditingService.getList(roleIds)});
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_REVOKE_PROJECT_USERS_ROLES;
      Object[] parameters = {owner, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
  }

  /**
   * @see DirectoryService#getProjectPrincipals(String, String)
   */
  public Principal[] getProjectPrincipals(String roleId, String owner) throws RemoteException {
    initializeProvider();
    assertNull(roleId, "roleId");
    assertNull(owner, "Project");
    Principal[] principals = null;
    String error = null;
    try {
      // Returns principals holding the role on the given project. Neither id is trimmed or
      // validated beyond the null checks.
      principals = dpManager.getProjectPrincipals(roleId, owner);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_PROJECT_PRINCIPALS;
      Object[] parameters = {roleId, owner, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return principals;
  }

  /**
   * @see DirectoryService#getProjectUserRoles(String, String)
   */
  public Role[] getProjectUserRoles(String principalId, String owner) throws EntityNotFoundException, RemoteException {
    initializeProvider();
    assertNull(principalId, "principalIdOfUser");
    assertNull(owner, "Project");
    Role[] roles = null;
    String error = null;
    try {
      roles = dpManager.getProjectUserRoles(principalId, owner);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_PROJECT_ROLES;
      Object[] parameters = {principalId, owner, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return roles;
  }

  /**
   * @see DirectoryService#getAllProjectUserRoles(String)
   */
  public Role[] getAllProjectUserRoles(String principalId) throws RemoteException {
    initializeProvider();
    assertNull(principalId, "principalIdOfUser");
    Role[] roles = null;
    String error = null;
    try {
      // Returns project-scoped roles for the user across all projects. A single failure message
      // covers any provider error.
      roles = dpManager.getAllProjectUserRoles(principalId);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_ALL_PROJECT_ROLES;
      Object[] parameters = {principalId, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return roles;
  }

  /**
   * @see DirectoryService#revokeAllProjectRoles(String)
   */
  public void revokeAllProjectRoles(String owner) throws RemoteException {
    initializeProvider();
    assertNull(owner, "Project");
    String error = null;
    try {
      // Revokes every role on the project, with no list arguments to pre-check. The audit records
      // only the actor and the project name.
      dpManager.revokeAllProjectRoles(owner);
      AuditingService.audit(Strings_CommonServices.I_REVOKE_PROJECT_ALL_ROLES.getIdentifier(),  new Object[] { 
          SessionManager.getCurrentSession().getUserId(), getProjectName(owner)});
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_REVOKE_ALL_PROJECT_ROLES;
      Object[] parameters = {owner, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
  }

  /**
   * @see DirectoryService#getProjectGroupRoles(String, String)
   */
  public Role[] getProjectGroupRoles(String principalId, String owner) throws EntityNotFoundException, RemoteException {
    initializeProvider();
    assertNull(principalId, "principalIdOfUser");
    assertNull(owner, "Project");
    Role[] roles = null;
    String error = null;
    try {
      roles = dpManager.getProjectGroupRoles(principalId, owner);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_PROJECT_ROLES;
      Object[] parameters = {principalId, owner, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return roles;
  }

  /**
   * @see DirectoryService#getProjectGroupsRoles(String[], String)
   */
  public GroupRoles[] getProjectGroupsRoles(String[] principalIds, String owner) throws RemoteException {
    initializeProvider();
    assertNull(principalIds, "principalIdOfUser");
    assertNull(owner, "Project");
    GroupRoles[] retGroupRoles = null;
    String error = null;
    try {
      // No empty-array shortcut here, unlike the user variant below. bulkCopy uses this result to
      // find DataStage roles to revoke before assigning new ones.
      retGroupRoles = dpManager.getProjectGroupsRoles(principalIds, owner);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_PROJECT_ROLES;
      Object[] parameters = {principalIds, owner, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return retGroupRoles;
  }

  /**
   * @see DirectoryService#getProjectUsersRoles(String[], String)
   */
  public UserRoles[] getProjectUsersRoles(String[] principalIds, String owner) throws RemoteException {
    initializeProvider();
    assertNull(principalIds, "principalIdsOfUser");
    assertNull(owner, "Project");
    UserRoles[] retUserRoles = null;
    String error = null;
    // An empty array yields an empty result without a provider call. bulkCopy only calls this with
    // a non-empty filtered user list.
    if (Args.checkEmptySetArray(principalIds)) {
      return new UserRoles[0];
    }
    try {
      retUserRoles = dpManager.getProjectUsersRoles(principalIds, owner);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_PROJECT_ROLES;
      // The ids are formatted as a list, so ["u1","u2"] appears in the message as "[u1, u2]".
      Object[] parameters = {Arrays.asList(principalIds).toString(), owner, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return retUserRoles;
  }

  /**
   * @see DirectoryService#getAllProjectGroupRoles(String)
   */
  public Role[] getAllProjectGroupRoles(String principalId) throws RemoteException {
    initializeProvider();
    assertNull(principalId, "principalId Of Group");
    Role[] roles = null;
    String error = null;
    try {
      roles = dpManager.getAllProjectGroupRoles(principalId);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_ALL_PROJECT_ROLES;
      Object[] parameters = {principalId, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return roles;
  }

  /**
   * @see DirectoryService#getRoleByType(RoleType)
   */
  public Role[] getRoleByType(RoleType type) throws RemoteException {
    initializeProvider();
    assertNull(type, "RoleType");
    // Wraps the single type in a one-element array and reuses getRolesByTypes.
    return getRolesByTypes(new RoleType[] {type});
  }

  /**
   * @see DirectoryService#getRolesByTypes(RoleType[])
   */
  public Role[] getRolesByTypes(RoleType[] types) throws RemoteException {
    initializeProvider();
    assertNull(types, "RoleType[]");
    // An empty type array yields an empty result without calling the provider.
    if (types.length == 0) {
      return new Role[0];
    }
    Role[] roles = null;
    String error = null;
    try {
      roles = dpManager.getRolesByTypes(types);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_ROLES_BYTYPE;
      Object[] parameters = {types, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return roles;
  }

  /**
   * @see DirectoryService#getRoleByProduct(Product)
   */
  public Role[] getRoleByProduct(Product product) throws RemoteException {
    initializeProvider();
    assertNull(product, "Product");
    Role[] roles = null;
    String error = null;
    try {
      roles = dpManager.getRoleByProduct(product);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_ROLES_BYPRODUCT;
      Object[] parameters = {product, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return roles;
  }

  /**
   * @see DirectoryService#getRoleByTypeAndProduct(RoleType, Product)
   */
  public Role[] getRoleByTypeAndProduct(RoleType type, Product product) throws RemoteException {
    initializeProvider();
    assertNull(type, "RoleType");
    assertNull(product, "Product");
    Role[] roles = null;
    String error = null;
    try {
      // bulkCopy uses this with PROJECT and DATASTAGE to decide whether a role id is a DataStage
      // project role.
      roles = dpManager.getRoleByTypeAndProduct(type, product);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_ROLES_BYTYPEANDPRODUCT;
      Object[] parameters = {type, product, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return roles;
  }

  /**
   * @see DirectoryService#getUsersByRole(String)
   */
  public User[] getUsersByRole(String roleId) throws EntityNotFoundException, RemoteException {
    initializeProvider();
    // The one-argument form excludes inherited users.
    return getUsersByRole(roleId, false);
  }

  /**
   * @see DirectoryService#getUsersByRole(String, boolean)
   */
  public User[] getUsersByRole(String roleId, boolean includeInheritedUsers) throws EntityNotFoundException, RemoteException {
    initializeProvider();
    assertNull(roleId, "roleId");
    User[] bUsers = null;
    String error = null;
    try {
      // includeInheritedUsers is passed straight to the provider. What counts as inherited is
      // decided there.
      bUsers = dpManager.getUsersByRole(roleId, includeInheritedUsers);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_GET_USERS_BY_ROLE;
      Object[] parameters = {roleId, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return bUsers;
  }

  /**
   * @see DirectoryService#getGroupsByRole(String)
   */
  public Group[] getGroupsByRole(String roleId) throws EntityNotFoundException, RemoteException {
    initializeProvider();
    assertNull(roleId, "roleId");
    Group[] bGroups = null;
    String error = null;
    try {
      // Provider failures here reuse the users-by-role error message.
      bGroups = dpManager.getGroupsByRole(roleId);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_GET_USERS_BY_ROLE;
      Object[] parameters = {roleId, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return bGroups;
  }

  /**
   * @see DirectoryService#getProjectUsers(String)
   */
  public User[] getProjectUsers(String owner) throws RemoteException {
    initializeProvider();
    assertNull(owner, "Project");
    User[] users = null;
    String error = null;
    try {
      // Returns users with roles on the given project. It is a read, so nothing is audited.
      users = dpManager.getProjectUsers(owner);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_PROJECT_USERS;
      Object[] parameters = {owner, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return users;
  }

  /**
   * @see DirectoryService#getProjectGroups(String)
   */
  public Group[] getProjectGroups(String owner) throws RemoteException {
    initializeProvider();
    assertNull(owner, "Project");
    Group[] groups = null;
    String error = null;
    try {
      groups = dpManager.getProjectGroups(owner);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_PROJECT_GROUPS;
      Object[] parameters = {owner, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return groups;
  }

  /**
   * @see DirectoryService#findGroupsByName(String)
   */
  public Group[] findGroupsByName(String groupName) throws RemoteException {
    initializeProvider();
    // Uses the configured maxCount as the result limit.
    return findGroupsByName(groupName, maxCount);
  }

  /**
   * @see DirectoryService#findGroupsByName(String, int)
   */
  public Group[] findGroupsByName(String groupName, int count) throws RemoteException {
    initializeProvider();
    // The delay runs before the count is validated, so a call with an invalid count still waits
    // the configured time before failing.
    delay();
    // A negative count and a zero count get distinct messages. Both are IllegalArgumentException
    // rather than RemoteException, and the group name itself is not null-checked.
    if (count < 0) {
      throw new IllegalArgumentException(Strings_CommonServices.E_GROUP_STARTINDEX_COUNT_PARAMETERES_NEGATIVE.getText());
    }
    if (count == 0) {
      throw new IllegalArgumentException(Strings_CommonServices.E_GROUP_COUNT_PARAMETERES_ZERO.getText());
    }
    Group[] bGroup = null;
    String error = null;
    try {
      bGroup = dpManager.findGroupsByName(groupName, count);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FIND_GROUPS_BY_NAME;
      Object[] parameters = {dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return bGroup;
  }

  /**
   * @see DirectoryService#findUsers(User, String[], int)
   */
  public User[] findUsers(User userTemplate, String[] roleIds, int count) throws RemoteException {
    initializeProvider();
    // The same delay-then-validate order as the group search applies here.
    delay();
    if (count < 0) {
      throw new IllegalArgumentException(Strings_CommonServices.E_USER_STARTINDEX_COUNT_PARAMETERES_NEGATIVE.getText());
    }
    if (count == 0) {
      throw new IllegalArgumentException(Strings_CommonServices.E_USER_COUNT_PARAMETERES_ZERO.getText());
    }
    // The template is null-checked only after the count checks, so a zero count with a null
    // template reports the count error.
    assertNull(userTemplate, "userTemplate");
    User[] bUsers = null;
    String error = null;
    // An empty role filter is normalized to null, so the provider sees a single form meaning no
    // role restriction.
    if (Args.checkEmptySetArray(roleIds)) {
      roleIds = null;
    }
    try {
      bUsers = dpManager.findUsers(userTemplate, roleIds, count);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FIND_USERS_WITH_GIVEN_CRITERIA;
      Object[] parameters = {dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return bUsers;
  }

  /**
   * @see DirectoryService#findUsersByName(String, String)
   */
  public User[] findUsersByName(String firstName, String lastName) throws RemoteException {
    initializeProvider();
    return findUsersByName(firstName, lastName, maxCount);
  }

  /**
   * @see DirectoryService#findUsersByName(String, String, int)
   */
  public User[] findUsersByName(String firstName, String lastName, int count) throws RemoteException {
    initializeProvider();
    delay();
    if (count < 0) {
      throw new IllegalArgumentException(Strings_CommonServices.E_USER_STARTINDEX_COUNT_PARAMETERES_NEGATIVE.getText());
    }
    if (count == 0) {
      throw new IllegalArgumentException(Strings_CommonServices.E_USER_COUNT_PARAMETERES_ZERO.getText());
    }
    User[] bUser = null;
    String error = null;
    try {
      // Both names are trimmed through StringUtil before the search, but the error message shows
      // the untrimmed values.
      bUser = dpManager.findUsersByName(StringUtil.trim(firstName), StringUtil.trim(lastName), count);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FIND_USERS_BY_NAME;
      Object[] parameters = {firstName, lastName, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return bUser;
  }

  /**
   * @see DirectoryService#findGroups(Group, String[], int)
   */
  public Group[] findGroups(Group groupTemplate, String[] roleIds, int count) throws RemoteException {
    initializeProvider();
    delay();
    if (count < 0) {
      throw new IllegalArgumentException(Strings_CommonServices.E_GROUP_STARTINDEX_COUNT_PARAMETERES_NEGATIVE.getText());
    }
    if (count == 0) {
      throw new IllegalArgumentException(Strings_CommonServices.E_GROUP_COUNT_PARAMETERES_ZERO.getText());
    }
    assertNull(groupTemplate, "groupTemplate");
    // As in findUsers, an empty role list becomes null before delegation.
    if (Args.checkEmptySetArray(roleIds)) {
      roleIds = null;
    }
    Group[] bGroups = null;
    String error = null;
    try {
      bGroups = dpManager.findGroups(groupTemplate, roleIds, count);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FIND_GROUPS_WITH_GIVEN_CRITERIA;
      Object[] parameters = {dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return bGroups;
  }

  /**
   * @see DirectoryService#findGroupMembersByName(String, String, String, int)
   */
  public User[] findGroupMembersByName(String groupId, String firstName, String lastName, int count)
  throws EntityNotFoundException, RemoteException {
    initializeProvider();
    delay();
    // Unlike the other searches, the group id is null-checked before the count, so a null id with
    // a zero count reports the null.
    assertNull(groupId, "principalIdOfGroup");
    if (count < 0) {
      throw new IllegalArgumentException(Strings_CommonServices.E_USER_STARTINDEX_COUNT_PARAMETERES_NEGATIVE.getText());
    }
    if (count == 0) {
      throw new IllegalArgumentException(Strings_CommonServices.E_USER_COUNT_PARAMETERES_ZERO.getText());
    }
    User[] bUser = null;
    String error = null;
    try {
      bUser = dpManager.findGroupMembersByName(groupId, firstName, lastName, count);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FIND_GROUP_MEMBERS_BY_NAME;
      Object[] parameters = {dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return bUser;
  }

  /**
   * @see DirectoryService#findDataStageProjectNames(String, String)
   */

  public String[] findDataStageProjectNames(String hostname, String name) throws RemoteException {
    // Neither argument is null-checked. isProjectNameValid calls this with the host and project
    // parts of a "host/project" string.
    initializeProvider();
    String[] projectNames = null;
    String error = null;
    try {
      projectNames = dpManager.findDataStageProjectNames(hostname, name);
    } catch (DirectoryProviderException dpe) {
      ErrorMessage message = Strings_CommonServices.E_FAIL_TO_GET_PROJECT_NAMES;
      Object[] parameters = {hostname, name, dpe.getMessage()};
      log.error(message, parameters, dpe);
      error = message.getText(parameters);
      throw new RemoteException(error);
    }
    return projectNames;
  }

  /**
   * @see DirectoryService#bulkCopy(String)
   */
  @SuppressWarnings("unchecked")
public BulkActionResult[] bulkCopy(String commandArgs) throws RemoteException {
    initializeProvider();
    // Only failures are added, so an empty result means no step raised an exception that was
    // caught. Some malformed entries are skipped without any result, as noted below.
    ArrayList<BulkActionResult> results = new ArrayList<BulkActionResult>();
    BulkActionHelper bulkActionHelper = new BulkActionHelper();
    // The helper splits the raw argument string into tokens that processArgs turns into named
    // arguments.
    String [] commandAndValues = bulkActionHelper.readCommands(commandArgs);
    CommandLine commandLine = null;
	try {
		// If parsing fails, the failure is recorded and commandLine stays null. The null check
		// below then skips every action.
		commandLine = bulkActionHelper.processArgs(commandAndValues);
	} catch (IllegalArgumentDescriptorException illegalArgumentDescriptorException) {
		BulkActionResult bulkActionResult = new BulkActionResult(illegalArgumentDescriptorException.getMessage(), constructStackTrace(illegalArgumentDescriptorException));
		results.add(bulkActionResult);
	} catch (InvalidArgumentsException invalidArgumentsException) {
		BulkActionResult bulkActionResult = new BulkActionResult(invalidArgumentsException.getMessage(), constructStackTrace(invalidArgumentsException));
		results.add(bulkActionResult);
	}
    if (commandLine != null) {
    	String dataStageServerName = null;
    	// The default list separator is '~' and the default sub-list separator is '$'. Each is
    	// replaced only by a value exactly one character long, so a separator argument of "," sets
    	// ',', while ",;" is ignored and '~' stays.
    	char listSeparator = '~';
    	char sublistSeparator = '$';
    	@SuppressWarnings("rawtypes")
		StringCommandLineArgument commandArgument = (StringCommandLineArgument)commandLine.getArgument("datastage_server");
    	if (commandArgument != null) {
    		dataStageServerName = commandArgument.getValue();
    	}
        commandArgument = (StringCommandLineArgument)commandLine.getArgument("separator");
      	  if (commandArgument != null) {
      		String value = commandArgument.getValue();
      		if (value != null && (value.length() == 1)) {
      			listSeparator = value.charAt(0);
      		}
          }
      	commandArgument = (StringCommandLineArgument)commandLine.getArgument("sub_list_separator");
    	  if (commandArgument != null) {
      		String value = commandArgument.getValue();
      		if (value != null && (value.length() == 1)) {
      			sublistSeparator = value.charAt(0);
      		}
          }

      // Add Users
        commandArgument = (StringCommandLineArgument)commandLine.getArgument("add_user");
        // Actions run in the fixed order of this method, not in command-string order. Users and
        // groups are created before assignments, memberships and deletions are applied.
        if (commandArgument != null) {
        	for (int i = 0; i < commandArgument.getValueCount(); i++) {
        		String value = commandArgument.getValue(i);
        		// Sixteen positional fields: 0 is the principal id, 1 is the encrypted password,
        		// and 2 to 15 feed the constructor as labelled. For example
        		// "jdoe~enc~John~Doe~..." gives principalId "jdoe" and firstName "John".
        		String[] attributes = bulkActionHelper.parseList(value,new String[16],listSeparator);
        	        	
        		User user = new User(
        				attributes[2],    //String firstName, 
						attributes[3],    //String lastName,
						attributes[4],    //String jobTitle,
						attributes[5],    //String location,
						attributes[6],    //String title,
						attributes[7],    //String cellPhoneNumber,
						attributes[0],    //String principalId,
						attributes[8],    //String officePhoneNumber,
						attributes[9],    //String homePhoneNumber,
						attributes[10],   //String imName,
						attributes[11],   //String businessAddress,
						attributes[12],   //String faxNumber,
						attributes[13],   //String pagerNumber,
						attributes[14],   //String emailAddress,
						attributes[15]);  //String organization		
        		try {
					// The user is added before the password is decrypted. If decryption fails, the
					// user exists without an ASB credential and the failure is recorded. Each
					// value is handled independently, so one bad user does not stop the rest.
					addUser(user);
					// The decrypted bytes are decoded as UTF-8 to give the plain password passed
					// to ASBCredential.
					String pw = new String(CryptoHelper.decrypt(attributes[1]),"UTF-8");
					setASBCredential(user.getPrincipalId(), new ASBCredential(pw));
				} catch (DuplicateEntityException duplicateEntityException) {
					BulkActionResult bulkActionResult = new BulkActionResult(duplicateEntityException.getMessage(), constructStackTrace(duplicateEntityException));
					results.add(bulkActionResult);
				} catch (EntityNotFoundException entityNotFoundException) {
					BulkActionResult bulkActionResult = new BulkActionResult(entityNotFoundException.getMessage(), constructStackTrace(entityNotFoundException));
					results.add(bulkActionResult);
				} catch (InvalidEntityIdException invalidEntityIdException) {
					BulkActionResult bulkActionResult = new BulkActionResult(invalidEntityIdException.getMessage(), constructStackTrace(invalidEntityIdException));
					results.add(bulkActionResult);
				} catch (RemoteException remoteException) {
					BulkActionResult bulkActionResult = new BulkActionResult(remoteException.getMessage(), constructStackTrace(remoteException));
					results.add(bulkActionResult);
				} catch (DecryptException decryptException) {
					BulkActionResult bulkActionResult = new BulkActionResult(decryptException.getMessage(), constructStackTrace(decryptException));
					results.add(bulkActionResult);
				} catch (UnsupportedEncodingException e) {
					BulkActionResult bulkActionResult = new BulkActionResult(e.getMessage(), constructStackTrace(e));
					results.add(bulkActionResult);
				}
        	}
          }
      // Add Groups
          commandArgument = (StringCommandLineArgument)commandLine.getArgument("add_group");
          if (commandArgument != null) {    	 
          	for (int i = 0; i < commandArgument.getValueCount(); i++) {
              	String value = commandArgument.getValue(i);
              	// Twelve positional fields: 0 is the principal id and 1 the group name, then the
              	// remaining attributes in constructor order.
              	String[] attributes = bulkActionHelper.parseList(value,new String[12],listSeparator);
            	Group group = new Group(
						attributes[1],    //String name, 
						attributes[2],    //String description,
						attributes[3],    //String groupType,
		        		attributes[0],    //String principalId,
                        attributes[4],    //String location,
                        attributes[5],    //String officePhoneNumber,
                        attributes[6],    //String cellPhoneNumber,
                        attributes[7],    //String businessAddress,
                        attributes[8],    //String faxNumber,
                        attributes[9],    //String pagerNumber,
                        attributes[10],   //String emailAddress,
                        attributes[11]);  //String webAddress			        	
            	try {
					// Group creation has no credential step, so only add failures are recorded.
					addGroup(group);
				} catch (DuplicateEntityException duplicateEntityException) {
					BulkActionResult bulkActionResult = new BulkActionResult(duplicateEntityException.getMessage(), constructStackTrace(duplicateEntityException));
					results.add(bulkActionResult);
				} catch (InvalidEntityIdException invalidEntityIdException) {
					BulkActionResult bulkActionResult = new BulkActionResult(invalidEntityIdException.getMessage(), constructStackTrace(invalidEntityIdException));
					results.add(bulkActionResult);
				} catch (RemoteException remoteException) {
					BulkActionResult bulkActionResult = new BulkActionResult(remoteException.getMessage(), constructStackTrace(remoteException));
					results.add(bulkActionResult);
				}
        	}
          }
      // Assign User roles          
          commandArgument = (StringCommandLineArgument)commandLine.getArgument("assign_user_roles");
          if (commandArgument != null) {
            	for (int i = 0; i < commandArgument.getValueCount(); i++) {
            	 	String value = commandArgument.getValue(i);
            		// A value holds two sub-lists joined by the sub-list separator, each split by
            		// the list separator. With the defaults, "u1~u2$r1~r2" gives users [u1, u2]
            		// and roles [r1, r2].
            		String[] subLists = bulkActionHelper.parseList(value,new String[2],sublistSeparator);
            		String[] userIds = bulkActionHelper.parseList(subLists[0], listSeparator);
            		String[] roleIds = bulkActionHelper.parseList(subLists[1], listSeparator);
            		try {
            		  // Every role must be a suite or product role, or the check throws and the
            		  // entry is recorded as failed. If the check returns false, as for an empty
            		  // role list, the assignment is skipped without a result.
            		  if (isSuiteOrProductRoles(roleIds)) {
        			    assignUserRoles(userIds, roleIds);
            		  }
					} catch (RemoteException remoteException) {
						BulkActionResult bulkActionResult = new BulkActionResult(remoteException.getMessage(), constructStackTrace(remoteException));
						results.add(bulkActionResult);
					}
            	}
              }
      // Assign Group roles
              commandArgument = (StringCommandLineArgument)commandLine.getArgument("assign_group_roles");
              if (commandArgument != null) {
                	for (int i = 0; i < commandArgument.getValueCount(); i++) {
                	 	String value = commandArgument.getValue(i);
                		String[] subLists = bulkActionHelper.parseList(value,new String[2],sublistSeparator);
                		String[] groupIds = bulkActionHelper.parseList(subLists[0], listSeparator);
                		String[] roleIds = bulkActionHelper.parseList(subLists[1], listSeparator);
                		try {
              		  	  // Groups get the same suite-or-product role check before assignment.
              		  	  if (isSuiteOrProductRoles(roleIds)) {
              		  		assignGroupRoles(groupIds, roleIds);
              		  	  }
						} catch (RemoteException remoteException) {
							BulkActionResult bulkActionResult = new BulkActionResult(remoteException.getMessage(), constructStackTrace(remoteException));
							results.add(bulkActionResult);
						}
                	}
                 }
      // Add Users to Groups
                commandArgument = (StringCommandLineArgument)commandLine.getArgument("add_users_group");
                if (commandArgument != null) { 	
                	for (int i = 0; i < commandArgument.getValueCount(); i++) {
        	          	String value = commandArgument.getValue(i);
        	          	// Users on the left of the sub-list separator are added to the groups on
        	          	// the right. assignment is attempted without any pre-check.
        	          	String[] subLists = bulkActionHelper.parseList(value,new String[2],sublistSeparator);
        	          	String[] userIds = bulkActionHelper.parseList(subLists[0], listSeparator);
        	          	String[] groupIds = bulkActionHelper.parseList(subLists[1], listSeparator);
        	          	try {
							addUsersToGroups(userIds, groupIds);
						} catch (RemoteException remoteException) {
							BulkActionResult bulkActionResult = new BulkActionResult(remoteException.getMessage(), constructStackTrace(remoteException));
							results.add(bulkActionResult);
						}	
                       }
                      }
      // Assign Project User Roles
                commandArgument = (StringCommandLineArgument)commandLine.getArgument("assign_project_user_roles");
                if (commandArgument != null) {	 
                	for (int i = 0; i < commandArgument.getValueCount(); i++) {
        	          	String value = commandArgument.getValue(i);
        	          	// Three sub-lists: projects, users and roles. For example
        	          	// "h/p1~h/p2$u1$DSRole" targets two projects for one user.
        	          	String[] subLists = bulkActionHelper.parseList(value,new String[3],sublistSeparator);
        	          	String[] projectIds = bulkActionHelper.parseList(subLists[0], listSeparator);
        	          	String[] userIds = bulkActionHelper.parseList(subLists[1], listSeparator);
        	          	String[] roleIds = bulkActionHelper.parseList(subLists[2], listSeparator);
        	          	try {
        	          		// Exactly one role is allowed. None or several fails the whole entry,
        	          		// and the message names the first project and the role list.
        	          		if (roleIds == null || roleIds.length != 1) {  // Assigning more than one role to a user should fail
								// This message lists the given role ids. A missing or empty role
								// list is reported the same way as a list longer than one.
								throw new RemoteException(Strings_CommonServices.E_FAIL_TO_ASSIGN_PROJECT_ROLES_USERS.getText(new Object[] {projectIds[0],Arrays.toString(roleIds)}));
							}
        	          		// isDataStageProjectRole either returns true or throws, so the body
        	          		// runs whenever the role is a DataStage project role. Otherwise the
        	          		// outer catch records the failure.
        	          		if (isDataStageProjectRole(roleIds[0])) {
        	          			ArrayList<String> filteredUserIds = new ArrayList<String>();
								// Current roles are fetched to decide which users are eligible for
								// the project role.
								UserRoles[] usrRoles = getUsersRoles(userIds);
								// A user is eligible only if DataStageUser is directly assigned
								// and DataStageAdmin is not. With roles [DataStageUser,
								// DataStageAdmin], the user is added and then removed at the admin
								// role. With [DataStageAdmin, DataStageUser], the break stops
								// before the user role. Either way a failure entry is recorded.
								for (int j = 0 ; j < userIds.length; j++) {
									for (int k = 0 ; k < usrRoles.length; k++) {
										if (userIds[j].equals(usrRoles[k].getUserId())) {
											boolean isdsuser = false;
											Role[] roles = usrRoles[k].getRoles();
											for (int l = 0; l < roles.length; l++) {
												if (roles[l].getIsDirectlyAssigned()) {
													if (roles[l].getRoleId().equals("DataStageAdmin")) {
														if (filteredUserIds.contains(userIds[j])) {
															filteredUserIds.remove(userIds[j]); // remove user with DataStage Admin Role 
														}
														isdsuser = false; // not available for assignment if DataStage admin role assigned
														break;
													}
													if (roles[l].getRoleId().equals("DataStageUser")) {
														filteredUserIds.add(userIds[j]); // user with DataStage User role is available for assignment
														isdsuser = true;
													}
												}
											}
											if (!isdsuser) {
												results.add(new BulkActionResult(Strings_CommonServices.E_FAIL_TO_ASSIGN_PROJECT_ROLES_USERS.getText(new Object[] {projectIds[0],userIds[j]}), null));
											}
											// Stops scanning role entries once the user's entry is
											// found. A user with no entry in the returned array is
											// neither filtered in nor reported.
											break;
										}
									}
								}   
								// If no user qualifies, no project is touched for this entry.
								if (!filteredUserIds.isEmpty()) {
									userIds = filteredUserIds.toArray(new String[filteredUserIds.size()]);
									for (int h = 0; h < projectIds.length; h++) {
										try {	
											// An invalid project name throws inside the
											// per-project try, so its failure is recorded and the
											// remaining projects are still processed.
											if (isProjectNameValid(projectIds[h])) {
												// Any DataStage roles directly assigned on this
												// project are revoked per user first, so after the
												// assignment below each user holds just the
												// requested DataStage role there.
												UserRoles[] curURoles = getProjectUsersRoles(userIds, projectIds[h]);
												if (curURoles.length != 0) {
													for (int j = 0; j < curURoles.length; j++) { 
														for (int k = 0; k < userIds.length; k++) {
															if (curURoles[j].getUserId().equals(userIds[k])) {
																Role[] curRoles = curURoles[j].getRoles();
																ArrayList<String> rolesToRemove = new ArrayList<String>();
																for (int r = 0 ; r < curRoles.length; r++) {
																	if (curRoles[r].getProduct().equals(Product.DATASTAGE) && curRoles[r].getIsDirectlyAssigned()) {
																		rolesToRemove.add(curRoles[r].getRoleId());
																	}
																}
																if (!rolesToRemove.isEmpty()) {
																	String[] remRoles = rolesToRemove.toArray(new String[rolesToRemove.size()]);
																	revokeProjectUsersRoles(projectIds[h], remRoles, new String[] {curURoles[j].getUserId()});
																}
																// Leaves the user loop once the matching user is
																// handled, then moves on to the next returned entry.
																break;	// out of  k loop	
															}	
														}
													}
												}
												// The role is assigned to the filtered user ids
												// only, which the earlier screening reduced to
												// eligible users.
												assignProjectUsersRoles(projectIds[h], roleIds, userIds);
											}	
											
										} catch (RemoteException e) {
											results.add(new BulkActionResult(e.getMessage(), constructStackTrace(e)));
										}
									}
								}	  
							}
						} catch (RemoteException reException) {
							// Records entry-level failures: a wrong role count, a non-DataStage
							// role, or a failed role lookup.
							BulkActionResult bulkActionResult = new BulkActionResult(reException.getMessage(), constructStackTrace(reException));
							results.add(bulkActionResult);
						}	
                	}
                   }
      // Assign Project Group Roles
                commandArgument = (StringCommandLineArgument)commandLine.getArgument("assign_project_group_roles");
                if (commandArgument != null) {	 
                	for (int i = 0; i < commandArgument.getValueCount(); i++) {
        	          	String value = commandArgument.getValue(i);
        	          	String[] subLists = bulkActionHelper.parseList(value,new String[3],sublistSeparator);
        	          	String[] projectIds = bulkActionHelper.parseList(subLists[0], listSeparator);
        	          	String[] groupIds = bulkActionHelper.parseList(subLists[1], listSeparator);
        	          	String[] roleIds = bulkActionHelper.parseList(subLists[2], listSeparator);
        	          	try {
        	          		// Groups follow the one-role rule too, with the failure reported under
        	          		// the project-roles-for-groups message.
        	          		if (roleIds == null || roleIds.length != 1) {  // Assigning more than one role to a group should fail
        	          			// The group path reports this failure with the
        	          			// project-roles-for-groups message.
        	          			throw new RemoteException(Strings_CommonServices.E_FAIL_TO_ASSIGN_PROJECT_ROLES_GROUPS.getText(new Object[] {projectIds[0],Arrays.toString(roleIds)}));
							}
        	          		if (isDataStageProjectRole(roleIds[0])) {
        	          			ArrayList<String> filteredGroupIds = new ArrayList<String>();
								// For groups, the DataStageAdmin and DataStageUser tests below do
								// not look at direct assignment, so inherited roles count too.
								GroupRoles[]grpRoles = getGroupsRoles(groupIds);
								for (int j = 0; j < groupIds.length; j++ ) {
									for (int k = 0 ; k < grpRoles.length; k++) {
										if(groupIds[j].equals(grpRoles[k].getGroupId())) {
											boolean isdsuser = false;
											Role[] roles = grpRoles[k].getRoles();
											for (int l = 0 ; l < roles.length; l++) {
												if (roles[l].getRoleId().equals("DataStageAdmin")) {
													if (filteredGroupIds.contains(groupIds[j])) {
														filteredGroupIds.remove(groupIds[j]); // remove group with DataStage Admin Role 
													}
													isdsuser = false; // not available for assignment if DataStage admin role assigned
													break;
												}
												if (roles[l].getRoleId().equals("DataStageUser")) {
													filteredGroupIds.add(groupIds[j]); // group with DataStage User role is available for assignment
													isdsuser = true;
												}
											}
											// A group that lacks DataStageUser, or that has
											// DataStageAdmin, is reported under the first
											// project's id.
											if (!isdsuser) {
												results.add(new BulkActionResult(Strings_CommonServices.E_FAIL_TO_ASSIGN_PROJECT_ROLES_GROUPS.getText(new Object[] {projectIds[0],groupIds[j]}), null));
											}
											break;
										}
									}
								}   
								if (!filteredGroupIds.isEmpty()) {
									groupIds = filteredGroupIds.toArray(new String[filteredGroupIds.size()]);
									for (int h = 0; h < projectIds.length; h++) {
										try {	
											if (isProjectNameValid(projectIds[h])) {
												// Before assigning, every DataStage-product role the
												// group holds on the project is revoked, with no
												// direct-assignment test.
												GroupRoles[] curGRoles = getProjectGroupsRoles(groupIds, projectIds[h]);
												if (curGRoles.length != 0) {
													for (int j = 0; j < curGRoles.length; j++) { 
														for (int k = 0; k < groupIds.length; k++) {
															if (curGRoles[j].getGroupId().equals(groupIds[k])) {
																Role[] curRoles = curGRoles[j].getRoles();
																ArrayList<String> rolesToRemove = new ArrayList<String>();
																for (int r = 0 ; r < curRoles.length; r++) {
																	if (curRoles[r].getProduct().equals(Product.DATASTAGE)) {
																		rolesToRemove.add(curRoles[r].getRoleId());
																	}
																}
																if (!rolesToRemove.isEmpty()) {
																	String[] remRoles = rolesToRemove.toArray(new String[rolesToRemove.size()]);
																	revokeProjectGroupsRoles(projectIds[h], remRoles, new String[] {curGRoles[j].getGroupId()});
																}
																break;	// out of  k loop	
															}	
														}
													}
												}
												// The single role is assigned to the filtered groups
												// on this project.
												assignProjectGroupsRoles(projectIds[h], roleIds, groupIds);
											}	
										} catch (RemoteException e) {
											results.add(new BulkActionResult(e.getMessage(), constructStackTrace(e)));
										}
									}
								}	  
							}
						} catch (RemoteException reException) {
							BulkActionResult bulkActionResult = new BulkActionResult(reException.getMessage(), constructStackTrace(reException));
							results.add(bulkActionResult);
						}		
                	}
                   }
            // Remove Project User Roles
                commandArgument = (StringCommandLineArgument)commandLine.getArgument("remove_project_user_roles");
                if (commandArgument != null) {	
                	for (int i = 0; i < commandArgument.getValueCount(); i++) {
        	          	String value = commandArgument.getValue(i);
        	          	String[] subLists = bulkActionHelper.parseList(value,new String[3],sublistSeparator);
        	          	String[] projectIds = bulkActionHelper.parseList(subLists[0], listSeparator);
        	          	String[] userIds = bulkActionHelper.parseList(subLists[1], listSeparator);
        	          	String[] roleIds = bulkActionHelper.parseList(subLists[2], listSeparator);
        	          	// Removal does no project-name or role-type validation. Each project is
        	          	// tried separately, so one failure does not block the others.
        	          	for (int j = 0; j < projectIds.length; j++) {
        	          		try {
								revokeProjectUsersRoles(projectIds[j], roleIds, userIds);
							} catch (RemoteException reException) {
								BulkActionResult bulkActionResult = new BulkActionResult(reException.getMessage(), constructStackTrace(reException));
								results.add(bulkActionResult);
							}		
        	          	}   
                   }
                  }
            // Remove Project Group Roles
                commandArgument = (StringCommandLineArgument)commandLine.getArgument("remove_project_group_roles");
                if (commandArgument != null) {
                	for (int i = 0; i < commandArgument.getValueCount(); i++) {
        	          	String value = commandArgument.getValue(i);
        	          	String[] subLists = bulkActionHelper.parseList(value,new String[3],sublistSeparator);
        	          	String[] projectIds = bulkActionHelper.parseList(subLists[0], listSeparator);
        	          	String[] groupIds = bulkActionHelper.parseList(subLists[1], listSeparator);
        	          	String[] roleIds = bulkActionHelper.parseList(subLists[2], listSeparator);
        	          	// Group role removal runs per project, with the same per-project failure
        	          	// handling.
        	          	for (int j = 0; j < projectIds.length; j++) {
        	          		try {
								revokeProjectGroupsRoles(projectIds[j], roleIds, groupIds);
							} catch (RemoteException reException) {
								BulkActionResult bulkActionResult = new BulkActionResult(reException.getMessage(), constructStackTrace(reException));
								results.add(bulkActionResult);
							}		
        	          	}   
                   }
                   }
            // Add Data Stage Credentials
                commandArgument = (StringCommandLineArgument)commandLine.getArgument("add_ds_credentials");
                if (commandArgument != null) {	
                	for (int i = 0; i < commandArgument.getValueCount(); i++) {
        	          	String value = commandArgument.getValue(i);
        	          	String[] subLists = bulkActionHelper.parseList(value,new String[2],sublistSeparator);
        	          	String[] userIds = bulkActionHelper.parseList(subLists[0], listSeparator);
        	          	String[] credentials = bulkActionHelper.parseList(subLists[1], listSeparator);
        	          	// An entry needs exactly two credential fields (user name and encrypted
        	          	// password) and at least one user. Anything else is skipped without a
        	          	// result.
        	          	if (credentials != null && credentials.length == 2 && userIds != null && userIds.length > 0) {
        	          	   try {   
        	          		   // Registration is checked per entry, against the single server name
        	          		   // from the command line.
        	          		   if (!isDataStageServerRegistered(dataStageServerName)) {
        	          			 throw new RemoteException(Strings_CommonServices.E_DATASTAGESERVER_NOT_FOUND.getText(new Object[] {dataStageServerName}));
        	          		   }
        	          		   // A "!" in either field means remove the mapping for these users on
        	          		   // the server instead of setting one.
        	          		   if ("!".equals(credentials[0]) || "!".equals(credentials[1])) {
        	          			removeDataStageCredential(userIds, dataStageServerName);
        	          		   } else {
        	          			// The password is decrypted to plain text here.
        	          			// addDataStageCredential then re-encrypts it on the server side
        	          			// before storing.
        	          			String pw = new String(CryptoHelper.decrypt(credentials[1]),"UTF-8");
        	          			DataStageCredential dsCredential = new DataStageCredential(dataStageServerName, credentials[0], pw);
        	          			addDataStageCredential(userIds, dsCredential);
        	          		 }
						   } catch (RemoteException reException) {
							   BulkActionResult bulkActionResult = new BulkActionResult(reException.getMessage(), constructStackTrace(reException));
							   results.add(bulkActionResult);
						   } catch (DecryptException decryptException) {
							   BulkActionResult bulkActionResult = new BulkActionResult(decryptException.getMessage(), constructStackTrace(decryptException));
							   results.add(bulkActionResult);
						   } catch (UnsupportedEncodingException e) {
							   BulkActionResult bulkActionResult = new BulkActionResult(e.getMessage(), constructStackTrace(e));
							   results.add(bulkActionResult);
						   } catch (Exception eJBException) {                                         
							   BulkActionResult bulkActionResult = new BulkActionResult(eJBException.getMessage(), constructStackTrace(eJBException));
							   results.add(bulkActionResult);
						   }
                    	}
                   }
                   }
            // Set Default Data Stage Credentials
                  commandArgument = (StringCommandLineArgument)commandLine.getArgument("set_default_ds_credentials");
                  if (commandArgument != null) {		 
                	// Only the argument's first value is read. This action is not looped like the
                	// others.
                	String value = commandArgument.getValue();
                	String[] credentials = bulkActionHelper.parseList(value,listSeparator);
                	if (credentials != null && credentials.length == 2) {
                		try {
                			if (!isDataStageServerRegistered(dataStageServerName)) {
                				// An unregistered server raises a plain Exception, which the final
                				// catch turns into a result.
                				throw new Exception(Strings_CommonServices.E_DATASTAGESERVER_NOT_FOUND.getText(new Object[] {dataStageServerName}));
                			}
                			DataStageCredential dsCredential = null;
       	          			// A "!" in either field leaves dsCredential null, so
       	          			// setDefaultDataStageCredential is called with null and the default is
       	          			// audited as removed.
       	          			if (!"!".equals(credentials[0]) && !"!".equals(credentials[1])) {
       	          				String pw = new String(CryptoHelper.decrypt(credentials[1]),"UTF-8");
       	          				dsCredential = new DataStageCredential(dataStageServerName, credentials[0], pw);
       	          			}
       	          			setDefaultDataStageCredential( new String[]{dataStageServerName}, dsCredential);
                		} catch (RemoteException reException) {
                			BulkActionResult bulkActionResult = new BulkActionResult(reException.getMessage(), constructStackTrace(reException));
                			results.add(bulkActionResult);
                		} catch (DecryptException decryptException) {
                			BulkActionResult bulkActionResult = new BulkActionResult(decryptException.getMessage(), constructStackTrace(decryptException));
                			results.add(bulkActionResult);
                		} catch (UnsupportedEncodingException e) {
                		    BulkActionResult bulkActionResult = new BulkActionResult(e.getMessage(), constructStackTrace(e));
                			results.add(bulkActionResult);
                		} catch (Exception eJBException) {                                         
               			    BulkActionResult bulkActionResult = new BulkActionResult(eJBException.getMessage(), constructStackTrace(eJBException));
               			    results.add(bulkActionResult);
               			}
                	}
                   }
          // Delete Users
                commandArgument = (StringCommandLineArgument)commandLine.getArgument("delete_user");
                if (commandArgument != null) {	
                	for (int i = 0; i < commandArgument.getValueCount(); i++) {
        	          	String value = commandArgument.getValue(i);
        	          	// Each value is a list of user ids separated by the list separator, and is
        	          	// deleted as one batch.
        	          	String[] userIds = bulkActionHelper.parseList(value,listSeparator);
        	          	try {
							deleteUsers(userIds);
						} catch (RemoteException reException) {
							BulkActionResult bulkActionResult = new BulkActionResult(reException.getMessage(), constructStackTrace(reException));
							results.add(bulkActionResult);
						}
                	}
                   }
          // Delete Groups        
                commandArgument = (StringCommandLineArgument)commandLine.getArgument("delete_group");
                if (commandArgument != null) {	
                	for (int i = 0; i < commandArgument.getValueCount(); i++) {
        	          	String value = commandArgument.getValue(i);
        	          	// Group deletion likewise takes one separated list of ids per value.
        	          	String[] groupIds = bulkActionHelper.parseList(value,listSeparator);
        	          	try {
							deleteGroups(groupIds);
						} catch (RemoteException reException) {
							BulkActionResult bulkActionResult = new BulkActionResult(reException.getMessage(), constructStackTrace(reException));
							results.add(bulkActionResult);
						}
                	}
                   }
          // Remove User Roles
                  commandArgument = (StringCommandLineArgument)commandLine.getArgument("remove_user_roles");
                  if (commandArgument != null) {
                	for (int i = 0; i < commandArgument.getValueCount(); i++) {
    	          	    String value = commandArgument.getValue(i);
    	          	    // A value holds users and roles as two sub-lists, and revocation has no
    	          	    // role-type check.
    	          	    String[] subLists = bulkActionHelper.parseList(value,new String[2],sublistSeparator);
    	          	    String[] userIds = bulkActionHelper.parseList(subLists[0], listSeparator);
    	          	    String[] roleIds = bulkActionHelper.parseList(subLists[1], listSeparator);
    	          	    try {
							revokeUserRoles(userIds, roleIds);
						} catch (RemoteException reException) {
							BulkActionResult bulkActionResult = new BulkActionResult(reException.getMessage(), constructStackTrace(reException));
							results.add(bulkActionResult);
						}
                	}
                   }
          // Remove Group Roles
                  commandArgument = (StringCommandLineArgument)commandLine.getArgument("remove_group_roles");
                  if (commandArgument != null) {	
                	for (int i = 0; i < commandArgument.getValueCount(); i++) {
        	          	String value = commandArgument.getValue(i);
        	          	// Groups and roles for revocation, parsed the same way as the user
        	          	// variant.
        	          	String[] subLists = bulkActionHelper.parseList(value,new String[2],sublistSeparator);
        	          	String[] groupIds = bulkActionHelper.parseList(subLists[0], listSeparator);
        	          	String[] roleIds = bulkActionHelper.parseList(subLists[1], listSeparator);
        	          	try {
							revokeGroupRoles(groupIds, roleIds);
						} catch (RemoteException reException) {
							BulkActionResult bulkActionResult = new BulkActionResult(reException.getMessage(), constructStackTrace(reException));
							results.add(bulkActionResult); 
						}
                	}
                   }
          // Remove Users from Groups
                  commandArgument = (StringCommandLineArgument)commandLine.getArgument("remove_users_group");
                  if (commandArgument != null) {
                	for (int i = 0; i < commandArgument.getValueCount(); i++) {
        	          	String value = commandArgument.getValue(i);
        	          	// Users on the left are removed from the groups on the right.
        	          	String[] subLists = bulkActionHelper.parseList(value,new String[2],sublistSeparator);
        	          	String[] userIds = bulkActionHelper.parseList(subLists[0], listSeparator);
        	          	String[] groupIds = bulkActionHelper.parseList(subLists[1], listSeparator);
        	          	try {
							deleteUsersFromGroups(userIds, groupIds);
						} catch (RemoteException reException) {
							BulkActionResult bulkActionResult = new BulkActionResult(reException.getMessage(), constructStackTrace(reException));
							results.add(bulkActionResult);
						}
                	}
                   }   
    }
    // Failures are returned in the order they were recorded, which follows the fixed action order
    // above.
    return results.toArray(new BulkActionResult[results.size()]);
  }
	
    /**
     * Loads all suite and product roles once, then requires each requested id to be among them.
     * For ["r1","r2"] with r2 unknown, the method throws for r2. It returns true only when all ids
     * match. A null or empty id array, or a null role list, gives false.
     */
    private boolean isSuiteOrProductRoles(String[] roleIds) throws RemoteException {
    	boolean retval = false;
    	if (roleIds != null) {
    		RoleType[] roletypes = {RoleType.SUITE, RoleType.PRODUCT};
    		Role[] roles = getRolesByTypes(roletypes);
    		if (roles != null) {
    			for (int j = 0; j < roleIds.length; j++) {
    			   retval = false;	
    			   for (int i = 0; i < roles.length; i++) {
    			     if (roles[i].getRoleId().equals(roleIds[j])) {
    				   retval = true;
    				   break;
    			     }
    			   }
    			   if (!retval) {
    				  throw new RemoteException(Strings_CommonServices.E_INVALID_ROLE_ID.getText(new Object[] {roleIds[j]}));
    			   }
    		   }
    		}
    	}
    	return retval;
    }
       
    /**
     * Returns true or throws and never returns false. A null role id or one that is not a
     * DataStage project role raises RemoteException with an invalid-role message.
     */
    private boolean isDataStageProjectRole(String roleId) throws RemoteException {
    	boolean retval = false;
    	if (roleId != null) {
    		Role[] dsprojRoles = getRoleByTypeAndProduct(RoleType.PROJECT, Product.DATASTAGE);
    		if (dsprojRoles != null) {
    			for (int i = 0; i < dsprojRoles.length; i++) {
    				if (dsprojRoles[i].getRoleId().equals(roleId)) {
    					retval = true;
    					break;
    				}
    			}
    		}
    	}
    	if (!retval) {
    		 throw new RemoteException(Strings_CommonServices.E_INVALID_ROLE_ID.getText(new Object[] {roleId}));
    	}
    	return retval;
    }

    /**
     * Expects "host/project". The string is split at the first '/', and an index above zero is
     * required, so "proj" or "/proj" fail. For "hostA/p1", the lookup uses host "hostA" and name
     * "p1", and the full "hostA/p1" must appear among the returned names.
     */
    private boolean isProjectNameValid(String projectName) throws RemoteException {
    	boolean retval = false;
    	String hostname = "?";
    	String projName = projectName;
       	if (projectName != null) {
    		int idx = projectName.indexOf('/');
    		if (idx > 0) {
    			hostname = projectName.substring(0, idx);
    			projName = projectName.substring(idx+1);
    			String[] projectNames = findDataStageProjectNames(hostname, projName);
    			if (projectNames != null) {
    				for (int i = 0; i < projectNames.length; i++) {
    					if (projectNames[i].equals(projectName)) {
    						retval = true;
    						break;
    					}
    				}
    			}
    		}
    	}
    	if (!retval) {
    		// On failure the message shows "?" as the host when no split was possible. The method
    		// otherwise returns true.
    		throw new RemoteException(Strings_CommonServices.E_FAIL_TO_GET_PROJECT_NAMES.getText(new Object[] {hostname, projName}));
    	}
    	return retval;
    }
    
    /**
     * Null or empty names return false without a lookup. Otherwise the name is compared
     * case-insensitively against every registered node name.
     */
    private boolean isDataStageServerRegistered(String name) throws Exception {
    	boolean retval = false;
    	if (name != null && name.length() > 0) {
    		RegistrationService registrationService = ServiceFactory.getInstance()
    			.getService(RegistrationService.class);
    		ASBNode[] registeredNodes = registrationService.getRegisteredNodes();
    		if (registeredNodes != null) {
    			for (int i = 0; i < registeredNodes.length; i++) {
    				if (name.equalsIgnoreCase(registeredNodes[i].getName())) {
    					retval = true;
    					break;
    				}
    			}
    		}
    	}
    	return retval;
    }

  /**
   * Method to configure default provider.
   * @throws DirectoryProviderException exception 
   */
  private void configureDefaultProvider() throws DirectoryConfigurationDAOException,
  DirectoryProviderException {    
    // The ASB factory is created by reflection from its class name, and its default provider
    // supplies the attributes stored under "ASBDirectoryProvider". Reflection failures are wrapped
    // so initializeProvider reports them as RemoteException.
    DirectoryProvider asbProvider = null;
    try{
      asbProvider =((DirectoryProviderFactory)Class.forName(
          "com.ibm.iis.isf.security.directory.provider.impl.ASBDirectoryProviderFactory")
          .newInstance())
          .getDefaultProvider();
    }catch(ClassNotFoundException clsNotFoundExcp){
      throw new DirectoryProviderException(clsNotFoundExcp);
    }catch(InstantiationException instExcp){
      throw new DirectoryProviderException(instExcp);
    }catch(IllegalAccessException iae){
      throw new DirectoryProviderException(iae);
    }

    directoryConfigurationDAO.setConfigAttributes("ASBDirectoryProvider",
        asbProvider.getProviderAttributes());
  }

  /**
   * Helper method to build the exception stack trace string from the exception object
   * @param throwable to be processed.
   * @return string containing the generated stack trace.
   */
  private String constructStackTrace(Throwable throwable) {
    // Produces the full printed trace, including causes, as text. bulkCopy stores it as the detail
    // of a failure result.
    StringWriter stringWriter = new StringWriter();
    throwable.printStackTrace(new PrintWriter(stringWriter, true));
    return stringWriter.toString();
  }

  /**
   * Method to load provider specific configuration.
   * @param directoryName is directory name
   * @throws DirectoryConfigurationDAOException is exception
   */
  private void loadDirectoryProviderConfig(String directoryName) throws DirectoryConfigurationDAOException {

    // Each attribute is stored under its own name as the ConfigAttribute object, while
    // initializeProvider stores plain strings under its own keys.
    ConfigAttribute[] configAttributes = directoryConfigurationDAO.getConfigAttributes(directoryName);
    for (int i=0; i < configAttributes.length; i++) {
      String key = configAttributes[i].getName();
      directoryProviderConfig.put(key, configAttributes[i]);
    }
  }

  /**
   * Utility method to validate the value - not null.
   *
   * @param value
   *            The value to be validated.
   * @param valueName
   *            The name of the value.
   */
  private void assertNull(Object value, String valueName) {
    // Throws when the value is null. The message is built from the value's label, and any non-null
    // value passes.
    if (value == null) {
      throw new IllegalArgumentException(Strings_CommonServices.E_NULL_VALUE.getText(valueName));
    }
  }
  /**
   *  
   * @param s is the string to be validated
   * @return true if valid. False otherwise.
   */
  private boolean checkString(String s) {
    // Letters and digits pass by Character.isLetterOrDigit, which accepts non-ASCII letters and
    // digits too. Every other character must be in validIdCharacters. An empty string returns
    // true, and a null string throws, so callers null-check first.
    char[] validChars = s.toCharArray();
    for(int i=0; i < validChars.length; i++){
      char testChar = validChars[i];
      if(!Character.isLetterOrDigit(testChar)){
        // check if this character is allowed
        boolean isValid = false;
        // A linear scan of the configured characters. Ids are short and the set is small, so each
        // character costs at most one pass over the set.
        for(int j=0; j < validIdCharacters.length; j++){
          if(testChar == validIdCharacters[j]){
            isValid = true;
            break;
          }
        }
        // Not a letter/digit and its not one of the allowed chars
        if(!isValid)
          return false;
      }
    }
    return true;
  }
  /**
   * Method to encrypt the DataStageCredential password at the server side.
   * @param dsc is the DataStageCredential containing the password
   */
  private void encryptDataStageCredential(DataStageCredential dsc) throws RemoteException{
    try {
      // Two layers are applied: DSEncryption first, then the result's UTF-8 bytes through
      // CryptoHelper.serverEncrypt. A null credential or a null password leaves the object
      // untouched.
      if(dsc != null && dsc.getPassword() != null) {
        String encPass = DSEncryption.encrypt(dsc.getPassword());
        encPass = CryptoHelper.serverEncrypt(encPass.getBytes("UTF-8"));
        dsc.setPassword(encPass);
      }
    }
    catch (IOException e) {
      // IOException also covers an unsupported encoding. Both failure types are wrapped with their
      // cause in a RemoteException.
      throw new RemoteException(e.getMessage(), e);
    } catch (EncryptException e) {
      throw new RemoteException(e.getMessage(), e);
    }
  }
  /**
   * trim white space off the strings in the Principal
   */
  private void trimPrincipal(Principal p){
    // Only non-null fields are trimmed, so absent values stay null rather than becoming empty.
    // Both the user and group trims call this first.
    if (p.getPrincipalId()!=null)
      p.setPrincipalId(p.getPrincipalId().trim());
    if (p.getLocation()!=null)
      p.setLocation(p.getLocation().trim());
    if (p.getOfficePhoneNumber()!=null)
      p.setOfficePhoneNumber(p.getOfficePhoneNumber().trim());
    if (p.getCellPhoneNumber()!=null)
      p.setCellPhoneNumber(p.getCellPhoneNumber().trim());
    if (p.getPagerNumber()!=null)
      p.setPagerNumber(p.getPagerNumber().trim());
    if (p.getFaxNumber()!=null)
      p.setFaxNumber(p.getFaxNumber().trim());
    if (p.getEmailAddress()!=null)
      p.setEmailAddress(p.getEmailAddress().trim());
    if (p.getBusinessAddress()!=null)
      p.setBusinessAddress(p.getBusinessAddress().trim());
    if (p.getOrganization()!=null)
      p.setOrganization(p.getOrganization().trim());
  }
  /**
   * trim white space off the strings in the User
   */
  private void trim(User u){
    // The shared principal fields are trimmed first, then the user-only fields.
    trimPrincipal(u);
    if (u.getFirstName()!=null)
      u.setFirstName(u.getFirstName().trim());
    if (u.getLastName()!=null)
      u.setLastName(u.getLastName().trim());
    if (u.getTitle()!=null)
      u.setTitle(u.getTitle().trim());
    if (u.getJobTitle()!=null)
      u.setJobTitle(u.getJobTitle().trim());
    if (u.getHomePhoneNumber()!=null)
      u.setHomePhoneNumber(u.getHomePhoneNumber().trim());
    if (u.getImName()!=null)
      u.setImName(u.getImName().trim());
  }
  /**
   * trim white space off the strings in the Group
   */
  private void trim(Group g){
    // The group trim covers shared principal fields plus name, type and web address. The
    // description is not trimmed here.
    trimPrincipal(g);
    if (g.getName()!=null)
      g.setName(g.getName().trim());
    if (g.getGroupType()!=null)
      g.setGroupType(g.getGroupType().trim());
    if (g.getWebAddress()!=null)
      g.setWebAddress(g.getWebAddress().trim());
  }
  /**
   * trim white space off the strings in the Role
   */
  private void trim(Role r){
    // The role id is trimmed here, so addRole and updateRole check the trimmed id.
    if (r.getName()!=null)
      r.setName(r.getName().trim());
    if (r.getRoleId()!=null)
      r.setRoleId(r.getRoleId().trim());
    if (r.getDescription()!=null)
      r.setDescription(r.getDescription().trim());
  }
  /**
   * Sleeps for the configured delay, if any
   */
  private void delay() {
    // An interrupt ends the sleep early, and the method returns normally without rethrowing.
    if (delay > 0) {
      try {
        Thread.sleep(delay);
      } catch (InterruptedException e) {
      }
    }  	
  }

   /**
   * Looks up the name of the object with the given rid; returns the rid itself if no name is found.
   */
  public static String getProjectName(String rid){	
	  
	  // A wrapper is created per call and released in the finally block whatever the outcome.
	  // Release errors are swallowed.
	  SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper();
	  try{
		  // Asks the repository for the class of the object with this rid. An exception stored as
		  // the map value means the lookup failed for that rid.
		  Map<?, ?> result = sandbox.getClassInfoByRid(Collections.singleton(rid));
		  Object eObject = result.get(rid);
		  if (eObject instanceof Exception){
			  return rid;
		  } 
		  // The rid is placed inside a double-quoted literal in the query below, so a rid
		  // containing a quote is returned as-is instead of queried.
		  if (rid.indexOf('"') >= 0){
			  return rid;
		  }
		  
		  // If the value is null or not an EClass, the cast or the calls below throw, and the
		  // outer catch makes the method return the rid.
		  EClass eClass = (EClass)eObject;
		  // The query names the package and class. For package "p" and class "Proj" it reads:
		  // select x.name from x in p::Proj where rid(x) = "{0}". MessageFormat then puts the rid
		  // in place of {0}.
		  final String SELECT_NAME = "select x.name from x in " + eClass.getEPackage().getName() + "::" + eClass.getName()
				  + " where rid(x) = \"{0}\"";
		  String qString = MessageFormat.format(SELECT_NAME, rid);
		  
		  List<?> queryResult = sandbox.executeValueQuery(qString, eClass.getEPackage().getNsURI(), ValueQueryOptions.DEFAULT).getAll();		  
		  if (queryResult != null && queryResult.size()>0){
			   // Reads the first column of the first row. A null name falls through to returning
			   // the rid.
			   Object [] objs =  (Object []) queryResult.get(0);
			   String project = (String)objs[0];
			   if (project != null) return project;
		  }  
	  } catch (Exception e) {
	  } finally {
		  if (sandbox != null){
			  try{
				  sandbox.release();
			  }catch (Exception e) {
				
			} 
		  }
	  }
	  
      // Reached when no name was found or any step failed, so the caller always gets a non-empty
      // display string if the rid was non-empty.
      return rid;
  }
}
