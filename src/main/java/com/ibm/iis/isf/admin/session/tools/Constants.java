/*
 * Loads the command-line argument names and their short forms for the session tools from the
 * ConstantData resource bundle, once, when the class is first initialised.
 */
package com.ibm.iis.isf.admin.session.tools;

import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * Resource bundle-based constants for the {@link com.ibm.iis.isf.admin.session.tools} package.
 *
 */
final class Constants extends ResourceAccessor
{

    /**
     * Must stay above the fields below: static initialisers run in textual order, and each field
     * reads its value through this instance.
     */
    private static final Constants BUNDLE = new Constants("ConstantData");


    /**
     * Long and short spellings of the host option. Every pair below follows the same key pattern,
     * with a .shortcut suffix for the short form.
     */
    static final String A_HOST = BUNDLE.getValue("argument.host");

    static final String A_HOST_SHORTCUT = BUNDLE.getValue("argument.host.shortcut");

    static final String A_PORT = BUNDLE.getValue("argument.port");

    static final String A_PORT_SHORTCUT = BUNDLE.getValue("argument.port.shortcut");

    static final String A_USER = BUNDLE.getValue("argument.user");

    static final String A_USER_SHORTCUT = BUNDLE.getValue("argument.user.shortcut");

    static final String A_PASSWORD = BUNDLE.getValue("argument.password");

    static final String A_PASSWORD_SHORTCUT = BUNDLE.getValue("argument.password.shortcut");

    static final String A_AUTHFILE = BUNDLE.getValue("argument.authfile");

    static final String A_AUTHFILE_SHORTCUT = BUNDLE.getValue("argument.authfile.shortcut");

    /**
     * Options for listing and ending user or system sessions, or a single session.
     */
    static final String A_LIST_USER_SESSIONS = BUNDLE.getValue("argument.list.user.sessions");

    static final String A_LIST_USER_SESSIONS_SHORTCUT = BUNDLE.getValue("argument.list.user.sessions.shortcut");

    static final String A_LIST_SYSTEM_SESSIONS = BUNDLE.getValue("argument.list.system.sessions");

    static final String A_LIST_SYSTEM_SESSIONS_SHORTCUT = BUNDLE.getValue("argument.list.system.sessions.shortcut");

    static final String A_KILL_USER_SESSIONS = BUNDLE.getValue("argument.kill.user.sessions");

    static final String A_KILL_USER_SESSIONS_SHORTCUT = BUNDLE.getValue("argument.kill.user.sessions.shortcut");

    static final String A_KILL_SYSTEM_SESSIONS = BUNDLE.getValue("argument.kill.system.sessions");

    static final String A_KILL_SYSTEM_SESSIONS_SHORTCUT = BUNDLE.getValue("argument.kill.system.sessions.shortcut");

    static final String A_KILL_SESSION = BUNDLE.getValue("argument.kill.session");

    static final String A_KILL_SESSION_SHORTCUT = BUNDLE.getValue("argument.kill.session.shortcut");

    static final String A_AUTO_UPDATE = BUNDLE.getValue("argument.auto.update");

    static final String A_AUTO_UPDATE_SHORTCUT = BUNDLE.getValue("argument.auto.update.shortcut");

    /**
     * Options to set and to read the maintenance mode.
     */
    static final String A_SET_MAINTENANCE_MODE = BUNDLE.getValue("argument.set.maintenance.mode");

    static final String A_SET_MAINTENANCE_MODE_SHORTCUT = BUNDLE.getValue("argument.set.maintenance.mode.shortcut");

    static final String A_GET_MAINTENANCE_MODE = BUNDLE.getValue("argument.get.maintenance.mode");

    static final String A_GET_MAINTENANCE_MODE_SHORTCUT = BUNDLE.getValue("argument.get.maintenance.mode.shortcut");

    /**
     * Create an instance of {@link Constants}.
     *
     * @param bundleName  The name of the resource bundle from which desired property values will be acquired.
     */
    private Constants(String bundleName)
    {
        // The constructor is private, so BUNDLE is the only instance; the superclass is given the
        // bundle name to read values from.
        super(bundleName);
    }

}
