package com.ibm.iis.isf.j2ee.impl.common;

/**
 * This class has all the constant values required for PAM based repository.
 *
 */
public abstract class Constants {


    /**
     * PAM module name
     */
    public static final String PAM_DEFAULT_MODULE_NAME_VALUE = "isfpam";
    
    /**
     * Default user file name
     */
    public static final String PAM_DEFAULT_USER_FILE_VALUE = "/etc/passwd";
    
    /**
     * Default group file name
     */
    public static final String PAM_DEFAULT_GROUP_FILE_VALUE = "/etc/group";
    
    /**
     * Default authentication manager implementation
     */
    public static final String PAM_DEFAULT_AUTHENTICATION_CLASS_VALUE = "com.ibm.iis.isf.j2ee.impl.common.security.os.PAMAuthenticationImpl";
    
    /**
     * Default registry info retrieval manager implementation
     */
    public static final String PAM_DEFAULT_REGISTRYINFO_CLASS_VALUE = "com.ibm.iis.isf.j2ee.impl.common.security.os.PAMRegistryInfoRetrievalImpl";
    
    
    
    
    /**
     * Internal property to store the PAM module name.
     */
    public static final String PAM_PROPERTY_MODULE_NAME = "com.ibm.iis.isf.j2ee.impl.was.security.WASExtendedCustomUserRegistry.moduleName";
    
    /**
     * Internal property to store the PAM user file name.
     */
    public static final String PAM_PROPERTY_USER_FILE = "com.ibm.iis.isf.j2ee.impl.was.security.WASExtendedCustomUserRegistry.usersFile";
    /**
     * Internal property to store the PAM group file name.
     */
    public static final String PAM_PROPERTY_GROUP_FILE = "com.ibm.iis.isf.j2ee.impl.was.security.WASExtendedCustomUserRegistry.groupsFile";
    /**
     * Internal property to store if multiple user can have same uid.
     */
    public static final String PAM_PROPERTY_ALLOW_SHARED_UID = "com.ibm.iis.isf.j2ee.impl.was.security.WASExtendedCustomUserRegistry.allowSharedUID";
    
    /**
     * PAM library path.
     */
    public static final String PAM_PROPERTY_RELATIVE_LIBRARY_PATH = "lib/iis/isfpam";
    
    /**
     * PAM Authentication Manager implementation.
     */
    public static final String PAM_PROPERTY_AUTHENTICATION_CLASS = "com.ibm.iis.isf.j2ee.impl.was.security.authenticationClass";
    
    /**
     * PAM Registry information retrieval implementation. 
     */
    public static final String PAM_PROPERTY_REGISTRYINFO_CLASS = "com.ibm.iis.isf.j2ee.impl.was.security.registryInfoClass";

}
