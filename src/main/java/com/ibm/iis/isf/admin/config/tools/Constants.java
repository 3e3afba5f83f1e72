/*
 * Holds TextResource constants in NAME and SHORTCUT pairs, each fetched once from the
 * "ConstantData" bundle through the inherited getText when the class initializes. Each key is
 * "argument.IISAdmin." followed by the field's own name, a pattern that new entries should keep.
 * The class is final with a private constructor, so BUNDLE is its only instance, and the
 * package-private fields are visible only inside this package.
 */
package com.ibm.iis.isf.admin.config.tools;

import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

final class Constants extends ResourceAccessor
{

    /**
     * Must stay above every other field. Static fields initialize in textual order, and each field
     * below calls getText on BUNDLE, which would still be null if it were declared later.
     */
    private static final Constants BUNDLE = new Constants("ConstantData");

    /*
     * Command Options
     */
    final static TextResource DISPLAY_COMMANDOPTION_NAME = BUNDLE.getText("argument.IISAdmin.DISPLAY_COMMANDOPTION_NAME");

    /**
     * Each pair lists the NAME entry before its SHORTCUT, and the two key strings differ only in
     * that suffix.
     */
    final static TextResource DISPLAY_COMMANDOPTION_SHORTCUT = BUNDLE.getText("argument.IISAdmin.DISPLAY_COMMANDOPTION_SHORTCUT");

    final static TextResource SET_COMMANDOPTION_NAME = BUNDLE.getText("argument.IISAdmin.SET_COMMANDOPTION_NAME");

    final static TextResource SET_COMMANDOPTION_SHORTCUT = BUNDLE.getText("argument.IISAdmin.SET_COMMANDOPTION_SHORTCUT");

    final static TextResource UNSET_COMMANDOPTION_NAME = BUNDLE.getText("argument.IISAdmin.UNSET_COMMANDOPTION_NAME");

    final static TextResource UNSET_COMMANDOPTION_SHORTCUT = BUNDLE.getText("argument.IISAdmin.UNSET_COMMANDOPTION_SHORTCUT");

    final static TextResource KEY_COMMANDOPTION_NAME = BUNDLE.getText("argument.IISAdmin.KEY_COMMANDOPTION_NAME");

    final static TextResource KEY_COMMANDOPTION_SHORTCUT = BUNDLE.getText("argument.IISAdmin.KEY_COMMANDOPTION_SHORTCUT");

    final static TextResource VALUE_COMMANDOPTION_NAME = BUNDLE.getText("argument.IISAdmin.VALUE_COMMANDOPTION_NAME");

    final static TextResource VALUE_COMMANDOPTION_SHORTCUT = BUNDLE.getText("argument.IISAdmin.VALUE_COMMANDOPTION_SHORTCUT");

    final static TextResource LOAD_COMMANDOPTION_NAME = BUNDLE.getText("argument.IISAdmin.LOAD_COMMANDOPTION_NAME");

    final static TextResource LOAD_COMMANDOPTION_SHORTCUT = BUNDLE.getText("argument.IISAdmin.LOAD_COMMANDOPTION_SHORTCUT");

    // AppServerAdmin
    final static TextResource USER_NAME = BUNDLE.getText("argument.IISAdmin.USER_NAME");

    /**
     * Credential pairs; each TextResource holds bundle text for its key, not any value a user
     * enters.
     */
    final static TextResource USER_SHORTCUT = BUNDLE.getText("argument.IISAdmin.USER_SHORTCUT");

    final static TextResource PASSWORD_NAME = BUNDLE.getText("argument.IISAdmin.PASSWORD_NAME");

    final static TextResource PASSWORD_SHORTCUT = BUNDLE.getText("argument.IISAdmin.PASSWORD_SHORTCUT");

    final static TextResource AUTHFILE_NAME = BUNDLE.getText("argument.IISAdmin.AUTHFILE_NAME");

    final static TextResource AUTHFILE_SHORTCUT = BUNDLE.getText("argument.IISAdmin.AUTHFILE_SHORTCUT");

    final static TextResource HOST_NAME = BUNDLE.getText("argument.IISAdmin.HOST_NAME");

    final static TextResource HOST_SHORTCUT = BUNDLE.getText("argument.IISAdmin.HOST_SHORTCUT");

    /**
     * PORT_NUMBER breaks the _NAME suffix pattern, yet its key still matches the field name
     * exactly, so the lookup follows the same rule as the rest.
     */
    final static TextResource PORT_NUMBER = BUNDLE.getText("argument.IISAdmin.PORT_NUMBER");

    final static TextResource PORT_SHORTCUT = BUNDLE.getText("argument.IISAdmin.PORT_SHORTCUT");

    final static TextResource AC_NAME = BUNDLE.getText("argument.IISAdmin.AC_NAME");

    final static TextResource AC_SHORTCUT = BUNDLE.getText("argument.IISAdmin.AC_SHORTCUT");

    /**
     * Deploy and undeploy each have one pair, and the entries between them have names that
     * parallel AppServerAdmin settings such as warFile and contextRoot.
     */
    final static TextResource DEPLOY_NAME = BUNDLE.getText("argument.IISAdmin.DEPLOY_NAME");

    final static TextResource DEPLOY_SHORTCUT = BUNDLE.getText("argument.IISAdmin.DEPLOY_SHORTCUT");

    final static TextResource WAR_FILE_NAME = BUNDLE.getText("argument.IISAdmin.WAR_FILE_NAME");

    final static TextResource WAR_FILE_SHORTCUT = BUNDLE.getText("argument.IISAdmin.WAR_FILE_SHORTCUT");

    final static TextResource IIS_AUTH_ROLE_NAME = BUNDLE.getText("argument.IISAdmin.IIS_AUTH_ROLE_NAME");

    final static TextResource IIS_AUTH_ROLE_SHORTCUT = BUNDLE.getText("argument.IISAdmin.IIS_AUTH_ROLE_SHORTCUT");

    final static TextResource LIB_REF_NAME = BUNDLE.getText("argument.IISAdmin.LIB_REF_NAME");

    final static TextResource LIB_REF_SHORTCUT = BUNDLE.getText("argument.IISAdmin.LIB_REF_SHORTCUT");

    final static TextResource IIS_LIB_REF_NAME = BUNDLE.getText("argument.IISAdmin.IIS_LIB_REF_NAME");

    final static TextResource IIS_LIB_REF_SHORTCUT = BUNDLE.getText("argument.IISAdmin.IIS_LIB_REF_SHORTCUT");

    final static TextResource OVERWRITE_NAME = BUNDLE.getText("argument.IISAdmin.OVERWRITE_NAME");

    final static TextResource OVERWRITE_SHORTCUT = BUNDLE.getText("argument.IISAdmin.OVERWRITE_SHORTCUT");

    final static TextResource CLUSTER_NAME = BUNDLE.getText("argument.IISAdmin.CLUSTER_NAME");

    final static TextResource CLUSTER_SHORTCUT = BUNDLE.getText("argument.IISAdmin.CLUSTER_SHORTCUT");

    final static TextResource VIRTUAL_HOST_NAME = BUNDLE.getText("argument.IISAdmin.VIRTUAL_HOST_NAME");

    final static TextResource VIRTUAL_HOST_SHORTCUT = BUNDLE.getText("argument.IISAdmin.VIRTUAL_HOST_SHORTCUT");

    final static TextResource WEB_SERVER_NAME = BUNDLE.getText("argument.IISAdmin.WEB_SERVER_NAME");

    final static TextResource WEB_SERVER_SHORTCUT = BUNDLE.getText("argument.IISAdmin.WEB_SERVER_SHORTCUT");

    final static TextResource AUTO_START_NAME = BUNDLE.getText("argument.IISAdmin.AUTO_START_NAME");

    final static TextResource AUTO_START_SHORTCUT = BUNDLE.getText("argument.IISAdmin.AUTO_START_SHORTCUT");

    final static TextResource CONTEXT_ROOT_NAME = BUNDLE.getText("argument.IISAdmin.CONTEXT_ROOT_NAME");

    final static TextResource CONTEXT_ROOT_SHORTCUT = BUNDLE.getText("argument.IISAdmin.CONTEXT_ROOT_SHORTCUT");

    final static TextResource WAR_NAME_NAME = BUNDLE.getText("argument.IISAdmin.WAR_NAME_NAME");

    final static TextResource WAR_NAME_SHORTCUT = BUNDLE.getText("argument.IISAdmin.WAR_NAME_SHORTCUT");

    final static TextResource WAR_MODULE_NAME = BUNDLE.getText("argument.IISAdmin.WAR_MODULE_NAME");

    final static TextResource WAR_MODULE_SHORTCUT = BUNDLE.getText("argument.IISAdmin.WAR_MODULE_SHORTCUT");

    final static TextResource SHARED_LIB_NAME = BUNDLE.getText("argument.IISAdmin.SHARED_LIB_NAME");

    final static TextResource SHARED_LIB_SHORTCUT = BUNDLE.getText("argument.IISAdmin.SHARED_LIB_SHORTCUT");

    final static TextResource SRC_DIR_NAME = BUNDLE.getText("argument.IISAdmin.SRC_DIR_NAME");

    final static TextResource SRC_DIR_SHORTCUT = BUNDLE.getText("argument.IISAdmin.SRC_DIR_SHORTCUT");

    /**
     * SHARED_LIB_MODULE sits after SRC_DIR rather than beside SHARED_LIB. Order below BUNDLE has
     * no effect on lookups; only the key string does.
     */
    final static TextResource SHARED_LIB_MODULE_NAME = BUNDLE.getText("argument.IISAdmin.SHARED_LIB_MODULE_NAME");

    final static TextResource SHARED_LIB_MODULE_SHORTCUT = BUNDLE.getText("argument.IISAdmin.SHARED_LIB_MODULE_SHORTCUT");

    final static TextResource UNDEPLOY_NAME = BUNDLE.getText("argument.IISAdmin.UNDEPLOY_NAME");

    final static TextResource UNDEPLOY_SHORTCUT = BUNDLE.getText("argument.IISAdmin.UNDEPLOY_SHORTCUT");

    final static TextResource EXTHELP_NAME = BUNDLE.getText("argument.IISAdmin.EXTHELP_NAME");

    final static TextResource EXTHELP_SHORTCUT = BUNDLE.getText("argument.IISAdmin.EXTHELP_SHORTCUT");

    final static TextResource CREATE_REPORTING_ENGINES_NAME = BUNDLE.getText("argument.IISAdmin.CREATE_REPORTING_ENGINES_NAME");

    final static TextResource CREATE_REPORTING_ENGINES_SHORTCUT = BUNDLE.getText("argument.IISAdmin.CREATE_REPORTING_ENGINES_SHORTCUT");

    /**
     * bundleName is handed to ResourceAccessor, which the inherited getText calls then use.
     */
    private Constants(String bundleName)
    {
        super(bundleName);
    }

}
