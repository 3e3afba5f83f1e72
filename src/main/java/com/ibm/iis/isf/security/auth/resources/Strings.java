package com.ibm.iis.isf.security.auth.resources;

import com.ibm.iis.isf.util.format.DebugMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * Message constants are built during class initialization from the bundle and log category below.
 */
public class Strings extends ResourceAccessor {

    /**
     * Bundle backing the message constants; it must be created before they are read.
     */
    private static final Strings BUNDLE = new Strings("StringData");

    /**
     * Reads Constants.AUTH_LOG_CATEGORY, so loading this class also loads Constants first.
     */
    public static final DebugMessage D_LOGIN_SUCCESSFUL = BUNDLE.getDebug("debug.loginSuccessful", Constants.AUTH_LOG_CATEGORY);
  
    public Strings(String bundleName) {
        super(bundleName);
    }
}
