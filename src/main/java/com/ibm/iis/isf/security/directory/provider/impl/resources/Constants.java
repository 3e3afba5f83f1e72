/*
 * Holds fixed configuration names and values for the J2EE directory provider's configuration
 * objects. When the class loads it also creates a private BUNDLE accessor bound to the
 * ConstantData bundle through the ResourceAccessor constructor.
 */
package com.ibm.iis.isf.security.directory.provider.impl.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * Static constants used by the j2ee configuration objects.
 */
public class Constants extends ResourceAccessor {

    private static final Constants BUNDLE = new Constants("ConstantData"); //$NON-NLS-1$

    public static final String BOOLEAN = "boolean"; //$NON-NLS-1$

    public static final String FALSE = "false"; //$NON-NLS-1$

    public static final String PROVIDER_SETTING="ProviderSetting";
    
    public static final String USER_RETURN_ATTIBUTES="UserReturnAttribs";
    
    public static final String GROUP_RETURN_ATTIBUTES="GroupReturnAttribs";
    
    public static final String ROLE_RETURN_ATTIBUTES="RoleReturnAttribs";
    
    public Constants(String bundleName) {
        super(bundleName);
    }
}
