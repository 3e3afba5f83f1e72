package com.melreza.asb.util.security.resources;

import com.melreza.asb.util.format.ResourceAccessor;

/**
 * The security constants resources class provides access
 * to constants defined in a resource file. Constants are
 * not localized.
 */
public class Constants
    extends ResourceAccessor
{
    /**
     * Creates a security constants resources.
     *
     * @param bundleName  the name of the resource bundle to load.
     */
    public Constants(String bundleName)
    {
        super(bundleName);
    }


    //=============================================================== Static Fields

    /** The security constants bundle. */
    private static final Constants BUNDLE = new Constants("ConstantData");


    /** The category used for session logging */
    public static final String SESSION_LOG_CATEGORY = BUNDLE.getValue("logging.category.session");


    /** The name of the session cache */
    public static final String SESSION_CACHE_NAME = BUNDLE.getValue("session.cache.name");
    /** The name of the system session cache */
    public static final String SYSTEM_SESSION_CACHE_NAME = BUNDLE.getValue("system.session.cache.name");
    /** The name of the trusted session id cache */
    public static final String TRUSTED_SESSION_ID_CACHE_NAME = BUNDLE.getValue("trusted.session.id.cache.name");


    /** The prefix used for fully qualified session node names */
    public static final String SESSIONS_PREFIX = "/IsFsEsSiOnS/";
    /** The prefix used for fully qualified trusted session id node names */
    public static final String TRUSTED_SESSION_IDS_PREFIX = "/TrUsTeDiSfSeSsIoNs/";


    /** The session data map key used for storing the sessions */
    public static final String SESSION_KEY = "SeSsIoNs_KeY";


    /** The session data map key used for storing private information */
    public static final String PRIVATE_INFO_KEY = "PrIvAtE_InFo_KeY";


    /** The session data map key used for storing the user id */
    public static final String USERID_KEY = "UsErId_KeY";


    /** The fully qualified name of the root node */
    public static final String ROOT_NODE_FQN = "";


    /** The default maximum number of user sessions */
    public static final int DEFAULT_MAX_SESSIONS = 1000;
    /** The default time to live in seconds for user session nodes */
    public static final long DEFAULT_TIME_TO_LIVE_SESSIONS = 1800L;  //30 minutes
    /** The default wake up interval in seconds for user session nodes */
    public static final int DEFAULT_WAKEUP_INTERVAL_SESSIONS = 60; // every minute

    /** The default maximum number of system sessions */
    public static final int DEFAULT_MAX_SYSTEM_SESSIONS = 1000;
    /** The default time to live of system session nodes*/
    public static final long DEFAULT_TIME_TO_LIVE_SYSTEM_SESSIONS = 0;
    /** The default wake up interval system session nodes*/
    public static final int DEFAULT_WAKEUP_INTERVAL_SYSTEM_SESSIONS = 0;

    /** The default maximum number of trusted session ID's */
    public static final int DEFAULT_MAX_TRUSTED_SESSION_IDS = 1000;
    /** The default time lifespan of trusted session ID in seconds */
    public static final long DEFAULT_TIME_TO_LIVE_TRUSTED_SESSION_IDS = 60L;  //1 minute
    /** The default wake up interval in seconds for TrustedSessionIDs */
    public static final int DEFAULT_WAKEUP_INTERVAL_TRUSTED_SESSION_IDS = 20; // every 20 seconds

    /** The prefix used for chained user names using session id */
    public static final String ASB_USERNAME_SESSION_PREFIX = "/SessionId=";

     /** The prefix used for chained user names using client id */
    public static final String ASB_USERNAME_CLIENT_PREFIX = "/ClientId=";

    /** The prefix used for chained user names using a session id that's not in the cache yet */
    public static final String ASB_USERNAME_TRUSTED_PREFIX = "/TrustedId=";

    /** The prefix used for chained user names using a system session*/
    public static final String ASB_USERNAME_SYSTEM_PREFIX =  "/IsSystem=true";



    /*
     * The following are minimum values that the timeToLive & wakeUpInterval can have.
     */

    /** The minimum allowed time to live in seconds for a session */
    public static final long MIN_TIME_TO_LIVE_SESSIONS = 10l;
    /** The minimum allowed wake up interval for a session */
    public static final long MIN_WAKE_UP_INTERVAL_SESSIONS = 10l;

    /*  Parameters for UserRegistry
     *  The shareUserRegistry parameter is used to prevent centralized
     *  registries from being created multiple times.
     */
    /** Parameters used for determining if a user registry exist */
    public static final String DS_REGISTRY_PROPERTY_NAME = "shareUserRegistry";
    public static final String DS_APPLICATION_NAME = "DSServer";

    /** Use for encoding and decoding a string into unicode*/
    public static final String UNICODE_TYPE = "UTF-8";




}
