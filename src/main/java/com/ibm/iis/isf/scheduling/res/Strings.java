package com.ibm.iis.isf.scheduling.res;

import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * Definition of string resources from <b>StringData.properties</b>.
 */
public class Strings extends ResourceAccessor {

    // Singleton instance of Strings
    private static final Strings BUNDLE  = new Strings( "StringData" );
    /**
     * This category is a literal in this class; it is not read from the bundle.
     */
    private static final String ROOT_LOG_CATEGORY = "ISF-SCHEDULING";

    /**
     * BUNDLE is built with "StringData", but no constants read from it here.
     */
    public Strings( String bundleName ) {
        super( bundleName );
    }
}
