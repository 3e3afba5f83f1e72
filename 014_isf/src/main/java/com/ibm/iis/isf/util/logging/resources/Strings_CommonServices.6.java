package com.ibm.iis.isf.util.logging.resources;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.format.InfoMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;
import com.ibm.iis.isf.util.format.WarnMessage;

// Message constants for common services, all loaded from one shared bundle.
public class Strings_CommonServices extends ResourceAccessor {
  
  
  /**
   * Must stay declared before every message constant: static fields initialize in source order, so
   * any constant placed above this line would call getInfo, getError, getText or getWarn on a
   * still-null BUNDLE and fail class initialization.
   */
  private static final Strings_CommonServices BUNDLE =
    new Strings_CommonServices("StringData-CommonServices");
  
  
  
  /**
   * Keys are looked up by exact string in the StringData-CommonServices bundle. Renaming a
   * constant is harmless, but changing a key string needs the matching bundle entry changed too.
   */
  public static final InfoMessage I_AUDIT_FILE_PATH_NOT_FOUND = BUNDLE.getInfo("CDICS0657I");
  public static final InfoMessage I_AUDIT_CONFIG_FILE_INVALID = BUNDLE.getInfo("CDICS0658I");
  public static final ErrorMessage E_FAIL_TO_FIND_ARCHIVE = BUNDLE.getError("CDICS0659E");
  /**
   * The audit constants below use symbolic keys rather than numbered CDICS codes; the bundle must
   * contain exactly these key strings, spelled and cased the same.
   */
  public static final InfoMessage I_ADD_USER = BUNDLE.getInfo("ADD_USER");
  public static final InfoMessage I_ADD_GROUP = BUNDLE.getInfo("ADD_GROUP");
  public static final InfoMessage I_DELETE_USERS = BUNDLE.getInfo("DELETE_USERS");
  public static final InfoMessage I_DELETE_GROUPS = BUNDLE.getInfo("DELETE_GROUPS");
  public static final InfoMessage I_ADD_USERS_TO_GROUPS = BUNDLE.getInfo("ADD_USERS_TO_GROUPS");
  public static final InfoMessage I_DELETE_USERS_FROM_GROUPS = BUNDLE.getInfo("DELETE_USERS_FROM_GROUPS");
  public static final InfoMessage I_CHANGE_PASSWORD = BUNDLE.getInfo("CHANGE_PASSWORD");
  public static final InfoMessage I_SET_CREDENTIAL = BUNDLE.getInfo("SET_CREDENTIAL");
  public static final InfoMessage I_REMOVE_CREDENTIAL = BUNDLE.getInfo("REMOVE_CREDENTIAL");
  public static final InfoMessage I_ADD_ROLE = BUNDLE.getInfo("ADD_ROLE");
  public static final InfoMessage I_DELETE_ROLES = BUNDLE.getInfo("DELETE_ROLES");
  public static final InfoMessage I_ASSIGN_GROUP_ROLES = BUNDLE.getInfo("ASSIGN_GROUP_ROLES");
  public static final InfoMessage I_ASSIGN_USER_ROLES = BUNDLE.getInfo("ASSIGN_USER_ROLES");
  public static final InfoMessage I_REVOKE_GROUP_ROLES = BUNDLE.getInfo("REVOKE_GROUP_ROLES");
  public static final InfoMessage I_REVOKE_USER_ROLES = BUNDLE.getInfo("REVOKE_USER_ROLES");
  public static final InfoMessage I_ASSIGN_PROJECT_USER_ROLES = BUNDLE.getInfo("ASSIGN_PROJECT_USER_ROLES");
  public static final InfoMessage I_ASSIGN_PROJECT_GROUP_ROLES = BUNDLE.getInfo("ASSIGN_PROJECT_GROUP_ROLES");
  public static final InfoMessage I_REVOKE_PROJECT_USER_ROLES = BUNDLE.getInfo("REVOKE_PROJECT_USER_ROLES");
  public static final InfoMessage I_REVOKE_PROJECT_GROUP_ROLES = BUNDLE.getInfo("REVOKE_PROJECT_GROUP_ROLES");
  public static final InfoMessage I_REVOKE_PROJECT_ALL_ROLES = BUNDLE.getInfo("REVOKE_PROJECT_ALL_ROLES");
  public static final InfoMessage I_ADD_DATASTAGE_CREDENTIAL = BUNDLE.getInfo("ADD_DATASTAGE_CREDENTIAL");
  public static final InfoMessage I_SET_DEFAULT_DATASTAGE_CREDENTIAL = BUNDLE.getInfo("SET_DEFAULT_DATASTAGE_CREDENTIAL");
  public static final InfoMessage I_REMOVE_DEFAULT_DATASTAGE_CREDENTIAL = BUNDLE.getInfo("REMOVE_DEFAULT_DATASTAGE_CREDENTIAL");
  public static final InfoMessage I_REMOVE_DATASTAGE_CREDENTIAL = BUNDLE.getInfo("REMOVE_DATASTAGE_CREDENTIAL");
  public static final InfoMessage I_DATASTAGE_CREDENTIAL_MAPPING_DISABLED = BUNDLE.getInfo("DATASTAGE_CREDENTIAL_MAPPING_DISABLED");
  public static final InfoMessage I_DATASTAGE_CREDENTIAL_MAPPING_ENABLED = BUNDLE.getInfo("DATASTAGE_CREDENTIAL_MAPPING_ENABLED");
  public static final InfoMessage I_LOGIN = BUNDLE.getInfo("LOGIN");
  public static final InfoMessage I_LOGOUT = BUNDLE.getInfo("LOGOUT");
  public static final InfoMessage I_SESSION_TERMINATED = BUNDLE.getInfo("SESSION_TERMINATED");
  public static final InfoMessage I_SESSION_EXPIRED = BUNDLE.getInfo("SESSION_EXPIRED");
  public static final InfoMessage I_AUDITING_CONFIGURATION_FILE = BUNDLE.getInfo("AUDITING_CONFIGURATION_FILE");
  public static final InfoMessage I_AUDITING_CONFIGURATION_SETTINGS = BUNDLE.getInfo("AUDITING_CONFIGURATION_SETTINGS");
  public static final InfoMessage I_AUDITING_EVENT_SETTINGS = BUNDLE.getInfo("AUDITING_EVENT_SETTINGS");
  public static final InfoMessage I_SESSION_UPDATED = BUNDLE.getInfo("SESSION_UPDATED");
  /**
   * Numbered keys run in sequence from CDICS0692E up to CDICS0776I with no gaps in this file; a
   * new numbered message should take the next unused code so no key is shared between two
   * constants.
   */
  public static final ErrorMessage E_REGISTRATION_SERVICE_EJB_EXCEPTION = BUNDLE.getError("CDICS0692E");
  public static final ErrorMessage E_MODEL_CONVERTER_CONFIG_PROPERTY_HAS_NO_VALUE = BUNDLE.getError("CDICS0693E");
  public static final ErrorMessage E_MODEL_CONVERTER_APPLICATION_HAS_NO_VERSION = BUNDLE.getError("CDICS0694E");
  public static final ErrorMessage E_MODEL_CONVERTER_APPLICATION_HAS_NO_INSTALL_DATE = BUNDLE.getError("CDICS0695E");
  public static final ErrorMessage E_MODEL_CONVERTER_NODE_HAS_NO_LOCATION = BUNDLE.getError("CDICS0696E");
  public static final ErrorMessage E_MODEL_CONVERTER_SERVER_HAS_NO_BINDINGS = BUNDLE.getError("CDICS0697E");
  public static final ErrorMessage E_MODEL_CONVERTER_ITEM_HAS_NO_NAME = BUNDLE.getError("CDICS0698E");
  public static final ErrorMessage E_MODEL_CONVERTER_INVALID_APPLICATION_TYPE = BUNDLE.getError("CDICS0699E");
  public static final ErrorMessage E_MODEL_CONVERTER_INVALID_SERVER_TYPE = BUNDLE.getError("CDICS0700E");
  public static final ErrorMessage E_MODEL_CONVERTER_INVALID_BINDING_TYPE = BUNDLE.getError("CDICS0701E");
  
  /**
   * Retrieval failures for users, groups and the J2EE registry, kept as typed ErrorMessage
   * constants unlike the semaphore texts that follow.
   */
  public static final ErrorMessage E_OCCURED_WHILE_RETRIEVING_USERS = BUNDLE.getError("CDICS0702E");
  public static final ErrorMessage E_OCCURED_WHILE_RETRIEVING_GROUPS = BUNDLE.getError("CDICS0703E");
  public static final ErrorMessage E_OCCURED_WHILE_GETTING_J2EEREGISTRY = BUNDLE.getError("CDICS0704E");
  
  public static final TextResource E_INVALID_SEMAPHORE_NAME = BUNDLE.getText("CDICS0705E");
  public static final TextResource E_NOMATCHED_SEMAPHORE_NAME = BUNDLE.getText("CDICS0706E");
  public static final TextResource INFO_ACQUIRESEMAPHORE_WILL_RELEASE_SEMAPHORE = BUNDLE.getText("CDICS0707I");
  public static final TextResource INFO_ACQUIRESEMAPHORE_RELEASED_SEMAPHORE = BUNDLE.getText("CDICS0708I");
  public static final TextResource INFO_CLEAN_UNUSED_RELEASE_SEMAPHORE = BUNDLE.getText("CDICS0709I");
  public static final TextResource INFO_CLEANALL_RELEASE_SEMAPHORE = BUNDLE.getText("CDICS0710I");
  public static final TextResource INFO_CLEANALL_SEMAPHORES_CACHE = BUNDLE.getText("CDICS0711I");
  /**
   * Key ends in W while the neighbouring failure texts end in E; keep that letter when renaming,
   * since nothing else in this declaration records the level.
   */
  public static final TextResource TXT_ACQUIRESEMAPHORE_CHECKCACHE_FAILED_EXCEPTION = BUNDLE.getText("CDICS0712W");
  public static final TextResource TXT_ACQUIRESEMAPHORE_FAILED_EXCEPTION = BUNDLE.getText("CDICS0713E");
  public static final TextResource TXT_RELEASESEMAPHORE_FAILED_EXCEPTION = BUNDLE.getText("CDICS0714E");
  public static final TextResource TXT_GETSEMAPHOREINFO_FAILED_EXCEPTION = BUNDLE.getText("CDICS0715E");
  public static final TextResource TXT_GETSEMAPHOREINFOS_FAILED_EXCEPTION = BUNDLE.getText("CDICS0716E");
  public static final TextResource TXT_CLEANUNUSEDSEMAPHORE_FAILED_EXCEPTION = BUNDLE.getText("CDICS0717E");
  public static final TextResource TXT_CLEANALL_FAILED_EXCEPTION = BUNDLE.getText("CDICS0718E");
  public static final TextResource TXT_UTIL_SEMAPHORECACHE_WRONG_TYPE = BUNDLE.getText("CDICS0719E");
  public static final TextResource TXT_UTIL_NAME_RID_INVALID_PARAM = BUNDLE.getText("CDICS0720E");
  public static final TextResource TXT_UTIL_SEMAPHORE_REFRESH_LONG = BUNDLE.getText("CDICS0721W");
  public static final TextResource TXT_UTIL_SEMAPHORE_REFRESH_EXCEPTION = BUNDLE.getText("CDICS0722W");
    
    /**
     * Registration-service and registered-servers-descriptor messages; each BAD_ constant covers
     * one element or attribute of the descriptor, so a new descriptor field needs its own key
     * here.
     */
    public static final ErrorMessage E_REGISTRATION_CONTEXT_MANAGER_EXCEPTION = BUNDLE.getError("CDICS0723E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_UNEXPECTED_ELEMENT = BUNDLE.getError("CDICS0724E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_PARSE_ERROR = BUNDLE.getError("CDICS0725E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_ATTRIBUTE_NOT_FOUND = BUNDLE.getError("CDICS0726E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_PORT = BUNDLE.getError("CDICS0727E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_NODE_NAME = BUNDLE.getError("CDICS0728E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_NODE_LOCATION = BUNDLE.getError("CDICS0729E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_NODE_VERSION = BUNDLE.getError("CDICS0730E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_NODE_INSTALL_DATE = BUNDLE.getError("CDICS0731E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_REGISTERED_SERVER_NAME = BUNDLE.getError("CDICS0732E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_REGISTERED_SERVER_HOSTNAME = BUNDLE.getError("CDICS0733E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_REGISTERED_SERVER_PORT = BUNDLE.getError("CDICS0734E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_REGISTERED_SERVER_VERSION = BUNDLE.getError("CDICS0735E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_REGISTERED_SERVER_INSTALL_DATE = BUNDLE.getError("CDICS0736E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_APPLICATION_NAME = BUNDLE.getError("CDICS0737E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_APPLICATION_TYPE = BUNDLE.getError("CDICS0738E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_APPLICATION_VERSION = BUNDLE.getError("CDICS0739E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_ASB_APPLICATION_INSTALL_DATE = BUNDLE.getError("CDICS0740E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_CONFIG_PROPERTY_NAME = BUNDLE.getError("CDICS0741E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_BAD_CONFIG_PROPERTY_VALUE = BUNDLE.getError("CDICS0742E");
    /**
     * The descriptor allows at most one primary server and one node; these two and the two NO_
     * constants below cover both sides of that rule, too many and none.
     */
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_MORE_THAN_ONE_PRIMARY_SERVER = BUNDLE.getError("CDICS0743E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_MORE_THAN_ONE_NODE = BUNDLE.getError("CDICS0744E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_NO_NODE_FOUND = BUNDLE.getError("CDICS0745E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_NO_PRIMARY_SERVER_FOUND = BUNDLE.getError("CDICS0746E");
    public static final ErrorMessage E_REGISTERED_SERVERS_DESCRIPTOR_XSD_NOT_FOUND = BUNDLE.getError("CDICS0747E");
    public static final ErrorMessage E_REGISTRATION_SERVICE_HELPER_CANNOT_REMOVE_PRIMARY_SERVER = BUNDLE.getError("CDICS0748E");
    public static final ErrorMessage E_REGISTRATION_SERVICE_HELPER_EXCEPTION = BUNDLE.getError("CDICS0749E");
    public static final ErrorMessage E_NODE_NOT_REGISTERED_EXCEPTION = BUNDLE.getError("CDICS0750E");
    public static final ErrorMessage E_FILE_LOCK_EXCEPTION = BUNDLE.getError("CDICS0751E");
    public static final ErrorMessage E_REGISTRATION_HELPER_EXCEPTION = BUNDLE.getError("CDICS0752E");
    public static final ErrorMessage E_SERVER_CONNECTION_EXCEPTION = BUNDLE.getError("CDICS0753E");
    /**
     * The declared type and accessor say warning, but the key ends in E; which one the displayed
     * severity follows depends on ResourceAccessor, so check there before relying on either.
     */
    public static final WarnMessage W_REGISTRATION_SERVICE_HELPER_CANNOT_ADD_PRIMARY_SERVER = BUNDLE.getWarn("CDICS0754E");
    /**
     * Same mismatch as above: fetched with getWarn under a key that ends in E.
     */
    public static final WarnMessage W_APPLICATION_PROPERTIES_COULD_NOT_RETRIEVE_APPLICATION = BUNDLE.getWarn("CDICS0755E");
    public static final ErrorMessage E_SERVER_NOT_FOUND_EXCEPTION = BUNDLE.getError("CDICS0756E");
    public static final ErrorMessage E_SERVER_ALREADY_REGISTERED_EXCEPTION = BUNDLE.getError("CDICS0757E");
    public static final ErrorMessage E_NODE_NOT_FOUND_EXCEPTION = BUNDLE.getError("CDICS0758E");
    public static final ErrorMessage E_APPLICATION_NOT_FOUND_EXCEPTION = BUNDLE.getError("CDICS0759E");
    public static final ErrorMessage E_APPLICATION_NOT_FOUND_ON_SERVER_EXCEPTION = BUNDLE.getError("CDICS0760E");
    public static final ErrorMessage E_NODE_ALREADY_REGISTERED_EXCEPTION = BUNDLE.getError("CDICS0761E");
    public static final ErrorMessage E_APPLICATION_ALREADY_REGISTERED_EXCEPTION = BUNDLE.getError("CDICS0762E");
    public static final ErrorMessage E_APPLICATION_ALREADY_REGISTERED_ON_SERVER_EXCEPTION = BUNDLE.getError("CDICS0763E");
    public static final ErrorMessage E_APPLICATION_EXCEPTION = BUNDLE.getError("CDICS0764E");
    public static final ErrorMessage E_APPLICATION_ON_SERVER_EXCEPTION = BUNDLE.getError("CDICS0765E");
    public static final ErrorMessage E_NODE_EXCEPTION = BUNDLE.getError("CDICS0766E");
    public static final ErrorMessage E_SERVER_EXCEPTION = BUNDLE.getError("CDICS0767E");
    public static final ErrorMessage E_APPLICATION_TYPE_ALREADY_REGISTERED_EXCEPTION = BUNDLE.getError("CDICS0768E");
    public static final ErrorMessage E_APPLICATION_TYPE_NOT_REGISTERED_EXCEPTION = BUNDLE.getError("CDICS0769E");
    public static final ErrorMessage E_APPLICATION_TYPE_DEPENDENCY_EXCEPTION = BUNDLE.getError("CDICS0770E");
    /**
     * Status texts that map one-to-one to lifecycle states; keep them in line with whatever state
     * set the callers report.
     */
    public static final InfoMessage I_STARTED = BUNDLE.getInfo("CDICS0771I");
    public static final InfoMessage I_STOPPED = BUNDLE.getInfo("CDICS0772I");
    public static final InfoMessage I_FINISHED = BUNDLE.getInfo("CDICS0773I");
    public static final InfoMessage I_RUNNING = BUNDLE.getInfo("CDICS0774I");
    public static final InfoMessage I_ABORTED = BUNDLE.getInfo("CDICS0775I");
    public static final InfoMessage I_CANCELLED = BUNDLE.getInfo("CDICS0776I");
    

}
