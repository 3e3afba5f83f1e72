/*
 * Supplies the IISAdmin command's localized help texts and one error message, loaded from the
 * "StringData" bundle when the class initializes. Each constant is looked up once by key: help
 * texts under the argument.IISAdmin prefix and the error under error.IISAdmin. The single private
 * instance tags its messages with LOG_CATEGORY so they log under that category. Package-private
 * access limits use to this package's command classes.
 */
package com.ibm.iis.isf.admin.config.tools;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

final class Strings extends ResourceAccessor 
{
	/**
	 * Must stay above the other constants, because static fields initialize in source order and a
	 * constant declared earlier would see BUNDLE as null.
	 */
	private static final Strings BUNDLE = new Strings("StringData");
    static final TextResource DISPLAY_COMMANDOPTION_HELP= BUNDLE.getText("argument.IISAdmin.DISPLAY_COMMANDOPTION_HELP");
    static final TextResource SET_COMMANDOPTION_HELP= BUNDLE.getText("argument.IISAdmin.SET_COMMANDOPTION_HELP");
    static final TextResource UNSET_COMMANDOPTION_HELP= BUNDLE.getText("argument.IISAdmin.UNSET_COMMANDOPTION_HELP");
    static final TextResource KEY_COMMANDOPTION_HELP= BUNDLE.getText("argument.IISAdmin.KEY_COMMANDOPTION_HELP");
    static final TextResource VALUE_COMMANDOPTION_HELP= BUNDLE.getText("argument.IISAdmin.VALUE_COMMANDOPTION_HELP");
    static final TextResource LOAD_COMMANDOPTION_HELP= BUNDLE.getText("argument.IISAdmin.LOAD_COMMANDOPTION_HELP");
    /**
     * Looked up with getError, so it yields an ErrorMessage rather than a TextResource.
     */
    static final ErrorMessage ERROR_KEY_NOT_FOUND = BUNDLE.getError("error.IISAdmin.KEY_NOT_FOUND");
    static final TextResource USER_HELP = BUNDLE.getText("argument.IISAdmin.USER_HELP");
    static final TextResource PASSWORD_HELP = BUNDLE.getText("argument.IISAdmin.PASSWORD_HELP");
    static final TextResource AUTHFILE_HELP = BUNDLE.getText("argument.IISAdmin.AUTHFILE_HELP");
    static final TextResource HOST_HELP = BUNDLE.getText("argument.IISAdmin.HOST_HELP");
    static final TextResource PORT_HELP = BUNDLE.getText("argument.IISAdmin.PORT_HELP");
    static final TextResource AC_HELP = BUNDLE.getText("argument.IISAdmin.AC_HELP");
    static final TextResource DEPLOY_HELP = BUNDLE.getText("argument.IISAdmin.DEPLOY_HELP");
    static final TextResource WAR_FILE_HELP = BUNDLE.getText("argument.IISAdmin.WAR_FILE_HELP");
    static final TextResource IIS_AUTH_ROLE_HELP = BUNDLE.getText("argument.IISAdmin.IIS_AUTH_ROLE_HELP");
    static final TextResource LIB_REF_HELP = BUNDLE.getText("argument.IISAdmin.LIB_REF_HELP");
    static final TextResource IIS_LIB_REF_HELP = BUNDLE.getText("argument.IISAdmin.IIS_LIB_REF_HELP");
    static final TextResource OVERWRITE_HELP = BUNDLE.getText("argument.IISAdmin.OVERWRITE_HELP");
    static final TextResource CLUSTER_HELP = BUNDLE.getText("argument.IISAdmin.CLUSTER_HELP");
    static final TextResource VIRTUAL_HOST_HELP = BUNDLE.getText("argument.IISAdmin.VIRTUAL_HOST_HELP");
    static final TextResource WEB_SERVER_HELP = BUNDLE.getText("argument.IISAdmin.WEB_SERVER_HELP");
    static final TextResource AUTO_START_HELP = BUNDLE.getText("argument.IISAdmin.AUTO_START_HELP");
    static final TextResource CONTEXT_ROOT_HELP = BUNDLE.getText("argument.IISAdmin.CONTEXT_ROOT_HELP");
    static final TextResource WAR_NAME_HELP = BUNDLE.getText("argument.IISAdmin.WAR_NAME_HELP");
    static final TextResource WAR_MODULE_HELP = BUNDLE.getText("argument.IISAdmin.WAR_MODULE_HELP");
    static final TextResource SHARED_LIB_HELP = BUNDLE.getText("argument.IISAdmin.SHARED_LIB_HELP");
    static final TextResource SRC_DIR_HELP = BUNDLE.getText("argument.IISAdmin.SRC_DIR_HELP");
    static final TextResource SHARED_LIB_MODULE_HELP = BUNDLE.getText("argument.IISAdmin.SHARED_LIB_MODULE_HELP");
    static final TextResource UNDEPLOY_HELP = BUNDLE.getText("argument.IISAdmin.UNDEPLOY_HELP");
    static final TextResource EXTHELP_HELP = BUNDLE.getText("argument.IISAdmin.EXTHELP_HELP");
    static final TextResource CREATE_REPORTING_ENGINES_HELP = BUNDLE.getText( "argument.IISAdmin.CREATE_REPORTING_ENGINES_HELP" );
    /**
     * A compile-time constant, so the constructor can read it while BUNDLE is being built even
     * though it is declared later.
     */
    static final String LOG_CATEGORY = "ISF-ADMIN-SERVICE";

    /**
     * Private, so BUNDLE is the only instance.
     */
    private Strings(String bundleName) {
        super(bundleName);
        // Sets the category under which messages from this bundle are logged.
        setMessageCategory(LOG_CATEGORY);
    }

}
