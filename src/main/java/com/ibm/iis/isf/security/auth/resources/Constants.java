package com.ibm.iis.isf.security.auth.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * This class provides easy access to predefined resources.
 */
public class Constants extends ResourceAccessor {
    /**
     * Bundle backing the resource-based constants; it must be created before they are read.
     */
    private static final Constants BUNDLE            = new Constants("ConstantData");

    /**
     * These values are read once during class initialization, so a key missing from the bundle is
     * fixed for the life of the class.
     */
    public static final String     LOGGING_COMPONENT_NAME = BUNDLE.getValue("logging.component.name");
    public static final String     AUTH_LOG_CATEGORY = BUNDLE.getValue("logging.category.auth");

    /**
     * Charset name used wherever text is turned into bytes; changing it would alter every encoded
     * value.
     */
    public static final String     UNICODE_ENCODING_TYPE  = "UTF-8";

    public static final String     EMPTY                  = "";
    public static final String     LEFT_ANGLE             = "<";
    public static final String     RIGHT_ANGLE            = ">";
  
    /**
     * Creates a resource accessor that is constructed from the resources defined in
     * the bundle with the specified name.
     * 
     * @param bundleName the name of the bundle for which a resource 
     *      accessor is being retrieved
     */
    public Constants(String bundleName) {
        // The bundle name is passed straight to the accessor, which loads it before any constant
        // is read.
        super(bundleName);
    }

}
