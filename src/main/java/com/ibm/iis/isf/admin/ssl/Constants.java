/*
 * Holds the UpdateSignerCerts command-line argument names, each as a full name and a shortcut,
 * read once from the ConstantData bundle when the class initializes. Unlike the message classes it
 * sets no message category, and the shared BUNDLE instance is the only one the class creates
 * itself, though the constructor is public.
 */
package com.ibm.iis.isf.admin.ssl;

import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * Command-line argument names for UpdateSignerCerts, read from the ConstantData bundle.
 */
public class Constants extends ResourceAccessor
{
    /**
     * Must stay above the fields: static initializers run in textual order, and each field below
     * calls getValue on this instance, which would still be null if it were declared later.
     */
    private static final Constants BUNDLE = new Constants( "ConstantData" );

    /**
     * Argument names come in pairs, a full key and a _SHORTCUT key, so adding an argument means
     * adding both lines and both bundle entries.
     */
    public static final String COMMAND_ARG_USERID = BUNDLE.getValue( "argument.UpdateSignerCerts.COMMAND_ARG_USERID" );
    public static final String COMMAND_ARG_USERID_SHORTCUT = BUNDLE.getValue( "argument.UpdateSignerCerts.COMMAND_ARG_USERID_SHORTCUT" );
    public static final String COMMAND_ARG_PASSWORD = BUNDLE.getValue( "argument.UpdateSignerCerts.COMMAND_ARG_PASSWORD" );
    public static final String COMMAND_ARG_PASSWORD_SHORTCUT = BUNDLE.getValue( "argument.UpdateSignerCerts.COMMAND_ARG_PASSWORD_SHORTCUT" );
    public static final String COMMAND_ARG_URL = BUNDLE.getValue( "argument.UpdateSignerCerts.COMMAND_ARG_URL" );
    public static final String COMMAND_ARG_URL_SHORTCUT = BUNDLE.getValue( "argument.UpdateSignerCerts.COMMAND_ARG_URL_SHORTCUT" );
    public static final String COMMAND_ARG_HOST = BUNDLE.getValue( "argument.UpdateSignerCerts.COMMAND_ARG_HOST" );
    public static final String COMMAND_ARG_HOST_SHORTCUT = BUNDLE.getValue( "argument.UpdateSignerCerts.COMMAND_ARG_HOST_SHORTCUT" );
    public static final String COMMAND_ARG_PORT = BUNDLE.getValue( "argument.UpdateSignerCerts.COMMAND_ARG_PORT" );
    public static final String COMMAND_ARG_PORT_SHORTCUT = BUNDLE.getValue( "argument.UpdateSignerCerts.COMMAND_ARG_PORT_SHORTCUT" );
    public static final String COMMAND_ARG_SILENT = BUNDLE.getValue( "argument.UpdateSignerCerts.COMMAND_ARG_SILENT" );
    public static final String COMMAND_ARG_SILENT_SHORTCUT = BUNDLE.getValue( "argument.UpdateSignerCerts.COMMAND_ARG_SILENT_SHORTCUT" );
    public static final String COMMAND_ARG_SERVER_TRUSTSTORE = BUNDLE.getValue( "argument.UpdateSignerCerts.COMMAND_ARG_SERVER_TRUSTSTORE" );
    public static final String COMMAND_ARG_SERVER_TRUSTSTORE_SHORTCUT = BUNDLE.getValue( "argument.UpdateSignerCerts.COMMAND_ARG_SERVER_TRUSTSTORE_SHORTCUT" );
    public static final String COMMAND_ARG_INSTALL_CHECK = BUNDLE.getValue( "argument.UpdateSignerCerts.COMMAND_ARG_INSTALL_CHECK" );
    public static final String COMMAND_ARG_INSTALL_CHECK_SHORTCUT = BUNDLE.getValue( "argument.UpdateSignerCerts.COMMAND_ARG_INSTALL_CHECK_SHORTCUT" );

    /**
     * String constructor
     * @param bundleName
     */
    public Constants(String bundleName) {
        // Only passes the bundle name up; no message category is set here, unlike the Strings
        // classes.
        super(bundleName);
    }

}
