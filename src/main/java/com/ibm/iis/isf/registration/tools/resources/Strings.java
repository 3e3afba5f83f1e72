/*
 * Holds the texts and fixed option names used by a registration command-line tool, read from the
 * StringData resource bundle when the class initializes. The bundle is loaded through
 * ResourceAccessor into the shared BUNDLE instance, and each constant is filled by one of its
 * lookups. getDebug yields a debug message tagged with the log category, getValue yields plain
 * String headings and some help texts, and getText yields TextResource help texts. Option long
 * names and shortcuts are literals in the code, and each option's help text is looked up under a
 * key of the form argument.RegistrationCommand.X.
 */
package com.ibm.iis.isf.registration.tools.resources;

import com.ibm.iis.isf.util.format.DebugMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

/**
 * Externalized strings
 */

public class Strings extends ResourceAccessor
{
    /**
     * Passed along with the debug message key so that the message carries this category.
     */
    private static final String LOG_CATEGORY = "ISF-REGISTRATION-TOOL";

    /**
     * Static fields initialize in textual order, so BUNDLE must stay above every constant that
     * calls it; if moved below them it would still be null when they run, and class initialization
     * would fail.
     */
    private static final Strings BUNDLE = new Strings("StringData");

    /******************************************************************************************************************************************************/
    // DEBUGGING MESSAGES
    /******************************************************************************************************************************************************/
    public static final DebugMessage D_REGISTRATION_COMMAND_EXCEPTION_HAS_OCCURRED = BUNDLE.getDebug("debug.RegistrationCommand.EXCEPTION_HAS_OCCURRED", LOG_CATEGORY);
    
    
    /******************************************************************************************************************************************************/
    // REGISTRATIONCOMMAND
    /******************************************************************************************************************************************************/
    public static final String H_REGISTRATION_COMMAND_OUTPUT_NAME = BUNDLE.getValue("heading.RegistrationCommandOutput.NAME");    
    /**
     * Heading values are looked up under keys of the form heading.RegistrationCommandOutput.X and
     * fixed as Strings when the class initializes.
     */
    public static final String H_REGISTRATION_COMMAND_OUTPUT_PRIMARY = BUNDLE.getValue("heading.RegistrationCommandOutput.PRIMARY");
    public static final String H_REGISTRATION_COMMAND_OUTPUT_HOSTNAME = BUNDLE.getValue("heading.RegistrationCommandOutput.HOSTNAME");
    public static final String H_REGISTRATION_COMMAND_OUTPUT_PORT = BUNDLE.getValue("heading.RegistrationCommandOutput.PORT");
    public static final String H_REGISTRATION_COMMAND_OUTPUT_VERSION = BUNDLE.getValue("heading.RegistrationCommandOutput.VERSION");    
    public static final String H_REGISTRATION_COMMAND_OUTPUT_APPLICATION = BUNDLE.getValue("heading.RegistrationCommandOutput.APPLICATION");    
    public static final String H_REGISTRATION_COMMAND_OUTPUT_VALUE = BUNDLE.getValue("heading.RegistrationCommandOutput.VALUE");    
    
    //Args
    public static final TextResource USAGE = BUNDLE.getText("argument.RegistrationCommand.USAGE");
    
    /**
     * Long names and shortcuts are code literals, not bundle entries, so they stay the same
     * whichever bundle texts are loaded; only the help text comes from StringData.
     */
    public static final String A_REGISTRATION_COMMAND_FILE_NAME = "filename";
    public static final String A_REGISTRATION_COMMAND_FILE_SHORTCUT = "f";
    /**
     * This help text is a TextResource from getText rather than a resolved String, so callers work
     * with it through that type.
     */
    public static final TextResource A_REGISTRATION_COMMAND_FILE_HELP = BUNDLE.getText("argument.RegistrationCommand.FILE_HELP");
    
    public static final String A_REGISTRATION_COMMAND_XML_NAME = "xml";
    public static final String A_REGISTRATION_COMMAND_XML_SHORTCUT = "x";
    public static final TextResource A_REGISTRATION_COMMAND_XML_HELP = BUNDLE.getText("argument.RegistrationCommand.XML_HELP");

    /**
     * The options add, list, remove, remove-node, name, hostname and port have only a long name
     * and no shortcut constant.
     */
    public static final String A_REGISTRATION_COMMAND_ADD_NAME = "add";
    public static final TextResource A_REGISTRATION_COMMAND_ADD_HELP = BUNDLE.getText("argument.RegistrationCommand.ADD_HELP");

    public static final String A_REGISTRATION_COMMAND_LIST_NAME = "list";
    public static final TextResource A_REGISTRATION_COMMAND_LIST_HELP = BUNDLE.getText("argument.RegistrationCommand.LIST_HELP");

    public static final String A_REGISTRATION_COMMAND_REMOVE_NAME = "remove";
    public static final TextResource A_REGISTRATION_COMMAND_REMOVE_HELP = BUNDLE.getText("argument.RegistrationCommand.REMOVE_HELP");

    /**
     * Option names are matched as written, so this one uses a hyphen while list_repository and
     * get_config use underscores.
     */
    public static final String A_REGISTRATION_COMMAND_REMOVE_NODE_NAME = "remove-node";
    public static final TextResource A_REGISTRATION_COMMAND_REMOVE_NODE_HELP = BUNDLE.getText("argument.RegistrationCommand.REMOVE_NODE_HELP");

    public static final String A_REGISTRATION_COMMAND_NAME_NAME = "name";
    public static final TextResource A_REGISTRATION_COMMAND_NAME_HELP = BUNDLE.getText("argument.RegistrationCommand.NAME_HELP");
    
    public static final String A_REGISTRATION_COMMAND_HOSTNAME_NAME = "hostname";      
    public static final TextResource A_REGISTRATION_COMMAND_HOSTNAME_HELP = BUNDLE.getText("argument.RegistrationCommand.HOSTNAME_HELP");      
    
    public static final String A_REGISTRATION_COMMAND_PORT_NAME = "port";
    public static final TextResource A_REGISTRATION_COMMAND_PORT_HELP = BUNDLE.getText("argument.RegistrationCommand.PORT_HELP");    
    
    /**
     * Shortcuts range from one to three letters, as with f above, sp here and val below.
     */
    public static final String A_REGISTRATION_COMMAND_SETPROPERTY_NAME = "setproperty";
    public static final String A_REGISTRATION_COMMAND_SETPROPERTY_SHORTCUT = "sp";
    public static final TextResource A_REGISTRATION_COMMAND_SETPROPERTY_HELP = BUNDLE.getText("argument.RegistrationCommand.SETPROPERTY_HELP");    
    public static final String A_REGISTRATION_COMMAND_LISTPROPERTIES_NAME = "listproperties";
    public static final String A_REGISTRATION_COMMAND_LISTPROPERTIES_SHORTCUT = "lp";
    public static final TextResource A_REGISTRATION_COMMAND_LISTPROPERTIES_HELP = BUNDLE.getText("argument.RegistrationCommand.LISTPROPERTIES_HELP");    
    public static final String A_REGISTRATION_COMMAND_VALUE_NAME = "value";
    public static final String A_REGISTRATION_COMMAND_VALUE_SHORTCUT = "val";
    public static final TextResource A_REGISTRATION_COMMAND_VALUE_HELP = BUNDLE.getText("argument.RegistrationCommand.VALUE_HELP");   
    
    public static final String A_REGISTRATION_COMMAND_VALUEFILE_NAME = "valuefile";
    public static final String A_REGISTRATION_COMMAND_VALUEFILE_SHORTCUT = "vf";
    public static final TextResource A_REGISTRATION_COMMAND_VALUEFILE_HELP = BUNDLE.getText("argument.RegistrationCommand.VALUEFILE_HELP");   

    public static final String A_REGISTRATION_COMMAND_APPLICATION_NAME = "application";
    public static final String A_REGISTRATION_COMMAND_APPLICATION_SHORTCUT = "app";
    public static final TextResource A_REGISTRATION_COMMAND_APPLICATION_HELP = BUNDLE.getText("argument.RegistrationCommand.APPLICATION_HELP");   

    
    public static final String A_REGISTRATION_COMMAND_REPOSITORY_NAME = "repository";
    public static final String A_REGISTRATION_COMMAND_REPOSITORY_SHORTCUT = "rp";
    public static final TextResource A_REGISTRATION_COMMAND_REPOSITORY_HELP = BUNDLE.getText("argument.RegistrationCommand.REPOSITORY_HELP");    
    /**
     * The constant and its help key are named LISTREPOSITORY while the option is spelled
     * list_repository; the help key must match the bundle entry, not the option name.
     */
    public static final String A_REGISTRATION_COMMAND_LISTREPOSITORY_NAME = "list_repository";
    public static final String A_REGISTRATION_COMMAND_LISTREPOSITORY_SHORTCUT = "lrp";
    public static final TextResource A_REGISTRATION_COMMAND_LISTREPOSITORY_HELP = BUNDLE.getText("argument.RegistrationCommand.LISTREPOSITORY_HELP");   
    
    /**
     * In the same way, the GETREPOSITORYCONFIG key goes with the shorter option name get_config
     * and the shortcut gcf.
     */
    public static final String A_REGISTRATION_COMMAND_GETREPOSITORYCONFIG_NAME = "get_config";
    public static final String A_REGISTRATION_COMMAND_GETREPOSITORYCONFIG_SHORTCUT = "gcf";
    public static final TextResource A_REGISTRATION_COMMAND_GETREPOSITORYCONFIG_HELP = BUNDLE.getText("argument.RegistrationCommand.GETREPOSITORYCONFIG_HELP");   
    
    public static final String A_REGISTRATION_COMMAND_CONFIGFILE_NAME = "configfile";
    public static final String A_REGISTRATION_COMMAND_CONFIGFILE_SHORTCUT = "cf";
    public static final TextResource A_REGISTRATION_COMMAND_CONFIGFILE_HELP = BUNDLE.getText("argument.RegistrationCommand.CONFIGFILE_HELP");   
    
    public static final String A_REGISTRATION_COMMAND_SET_SERVER_VERSION_NAME = "set_server_version";
    public static final String A_REGISTRATION_COMMAND_SET_SERVER_VERSION_SHORTCUT = "ssv";
    public static final TextResource A_REGISTRATION_COMMAND_SET_SERVER_VERSION_HELP = BUNDLE.getText("argument.RegistrationCommand.SET_SERVER_VERSION_HELP");    
    
    public static final String A_REGISTRATION_COMMAND_LIST_SERVER_VERSION_NAME = "list_server_version";
    public static final String A_REGISTRATION_COMMAND_LIST_SERVER_VERSION_SHORTCUT = "lsv";
    public static final TextResource A_REGISTRATION_COMMAND_LIST_SERVER_VERSION_HELP = BUNDLE.getText("argument.RegistrationCommand.LIST_SERVER_VERSION_HELP");    

    /**
     * Unlike the other options, the help texts for password, user and authfile are read with
     * getValue, so these help constants are Strings rather than TextResource.
     */
    public static final String A_REGISTRATION_COMMAND_PASSWORD_NAME = "password";
    public static final String A_REGISTRATION_COMMAND_PASSWORD_SHORTCUT = "pw";
    public static final String A_REGISTRATION_COMMAND_PASSWORD_HELP = BUNDLE.getValue("argument.RegistrationCommand.PASSWORD_HELP");    
    
    public static final String A_REGISTRATION_COMMAND_USER_NAME = "user";
    public static final String A_REGISTRATION_COMMAND_USER_SHORTCUT = "ur";
    public static final String A_REGISTRATION_COMMAND_USER_HELP = BUNDLE.getValue("argument.RegistrationCommand.USER_HELP");    

    public static final String A_REGISTRATION_COMMAND_AUTHFILE_NAME = "authfile";
    public static final String A_REGISTRATION_COMMAND_AUTHFILE_SHORTCUT = "af";
    public static final String A_REGISTRATION_COMMAND_AUTHFILE_HELP = BUNDLE.getValue("argument.RegistrationCommand.AUTHFILE_HELP");    
    
    /**
     * Passes the bundle base name to ResourceAccessor; the shared instance above is built with
     * StringData.
     */
    public Strings(String bundleName)
    {
        super(bundleName);
    }
}
