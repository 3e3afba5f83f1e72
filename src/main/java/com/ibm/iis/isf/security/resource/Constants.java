/*
 * Holds the message keys for the security crypto code and exposes one shared message resource. Its
 * bundle name is built from this class's name and the suffix ConstantData. Callers such as the
 * encryption provider call getInstance() and pass one of these keys, with arguments, to getMessage
 * when writing FINER trace messages. The single instance is created during static initialization
 * of the class, and its constructor runs initialize() before any caller can obtain it.
 */
package com.ibm.iis.isf.security.resource;

import com.ibm.iis.isf.resource.MessageResource;

public class Constants extends MessageResource {
    /**
     * Built eagerly during class initialization. This works for the keys below only because they
     * are compile-time String constants; any non-constant static field declared later would still
     * be null while this constructor runs.
     */
    private final static Constants RESOURCES = new Constants();

    /*
     * Message keys for the messages used within this package.
     */
    public static final String CRYPTOTOOL_AUTHFILE_READ = "CRYPTOTOOL_AUTHFILE_READ";
    /**
     * Each key's value is its own identifier, so changing a value changes which bundle entry is
     * looked up, not just the Java name.
     */
    public static final String CRYPTOTOOL_PARSEASSIGNMENT_RETURN_SENSITIVE = "CRYPTOTOOL_PARSEASSIGNMENT_RETURN_SENSITIVE";
    public static final String CRYPTOTOOL_PARSEASSIGNMENT_RETURN = "CRYPTOTOOL_PARSEASSIGNMENT_RETURN";
    public static final String CRYPTOTOOL_KEY_EXISTITING_SENSITIVE_IN_MAP = "CRYPTOTOOL_KEY_EXISTITING_SENSITIVE_IN_MAP";
    public static final String CRYPTOTOOL_KEY_EXISTITING_IN_MAP = "CRYPTOTOOL_KEY_EXISTITING_IN_MAP";
    public static final String CRYPTOTOOL_ADD_SENSITIVE_TO_MAP = "CRYPTOTOOL_ADD_SENSITIVE_TO_MAP";
    public static final String CRYPTOTOOL_ADD_TO_MAP = "CRYPTOTOOL_ADD_TO_MAP";
    public static final String CRYPTOTOOL_GETCREDENTIALFROMAUTHFILE_RET = "CRYPTOTOOL_GETCREDENTIALFROMAUTHFILE_RET";
    public static final String PROMPTTOENCRYPT_ARG =  "PROMPTTOENCRYPT_ARG";
    public static final String ENCRYPTIONPROVIDER_ALIAS =  "ENCRYPTIONPROVIDER_ALIAS";
    public static final String ENCRYPTED_DATA_LENGTH =  "ENCRYPTED_DATA_LENGTH";
    public static final String BASE64_ENCODED_DATA_LEN = "BASE64_ENCODED_DATA_LEN";
    public static final String BASE64_DECODED_DATA_LEN = "BASE64_DECODED_DATA_LEN";
    public static final String DECRYPTED_DATA_LEN = "DECRYPTED_DATA_LEN";
    public static final String CRYPTOPROPERTY_CLEAR_PROPERTIES = "CRYPTOPROPERTY_CLEAR_PROPERTIES";
    public static final String CRYPTOPROPERTY_LOAD_PROPERTIES_FROM = "CRYPTOPROPERTY_LOAD_PROPERTIES_FROM";
    public static final String CRYPTOPROPERTY_LOAD_DEFAULT_PROPERTIES = "CRYPTOPROPERTY_LOAD_DEFAULT_PROPERTIES";
    public static final String CRYPTOPROPERTY_LOAD_SITE_PROPERTIES_FAILED = "CRYPTOPROPERTY_LOAD_SITE_PROPERTIES_FAILED";
    public static final String CRYPTOPROPERTY_LOAD_SITE_PROPERTIES = "CRYPTOPROPERTY_LOAD_SITE_PROPERTIES";
    public static final String CRYPTOPROPERTY_FOUND_SYSTEM_PROPERTY = "CRYPTOPROPERTY_FOUND_SYSTEM_PROPERTY";
    public static final String CRYPTOPROPERTY_LOAD_SYSTEM_PROPERTIES = "CRYPTOPROPERTY_LOAD_SYSTEM_PROPERTIES";
    public static final String CRYPTOPROPERTY_PROPERTY_LOADED = "CRYPTOPROPERTY_PROPERTY_LOADED";
    public static final String ENCRYPTIONPROVIDER_GET_ALIAS = "ENCRYPTIONPROVIDER_GET_ALIAS";
    public static final String ENCRYPTIONPROVIDER_INPUT_DATA_LEN = "ENCRYPTIONPROVIDER_INPUT_DATA_LEN";
    public static final String ENCRYPTIONPROVIDER_OUTPUT_DATA_LEN = "ENCRYPTIONPROVIDER_OUTPUT_DATA_LEN";
    public static final String DSENCRYPTIONPROVIDER_CHAR_LEN = "DSENCRYPTIONPROVIDER_CHAR_LEN";
    public static final String ENCRYPTIONPROVIDERFACTORY_NOT_FOUND_FROM_CACHE = "ENCRYPTIONPROVIDERFACTORY_NOT_FOUND_FROM_CACHE";
    public static final String ENCRYPTIONPROVIDERFACTORY_ADD_TO_CACHE = "ENCRYPTIONPROVIDERFACTORY_ADD_TO_CACHE";
    public static final String FAIL_TO_LOAD_KEYSTORE = "FAIL_TO_LOAD_KEYSTORE";
    /*
     * Call-back method to supply the resource name.
     */
    @Override
	protected String getResourceName() {
        // The bundle name depends on this class's fully qualified name, so moving or renaming the
        // class changes which bundle is loaded.
        return buildBundleName(getClass().getName(), "ConstantData");
    }

    /**
     * Private so that RESOURCES stays the only instance, the one handed out by getInstance().
     */
    private Constants() {
        initialize();
    }
    
    /**
     * Returned as the base MessageResource type, so callers reach only base-class methods such as
     * getMessage.
     */
    public static final MessageResource getInstance() {
        return RESOURCES;
    }
}
