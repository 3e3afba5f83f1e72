/*
 * Follows the same pattern as Constants, but with a separate set of message keys served from its
 * own bundle, whose name is built from this class's name and the suffix StringData. One instance
 * is built during static initialization, and getInstance() returns only that instance.
 */
package com.ibm.iis.isf.security.resource;

import com.ibm.iis.isf.resource.MessageResource;

public class Strings extends MessageResource {
    /**
     * Created eagerly; the compile-time String keys below can be used even while this constructor
     * runs.
     */
    private final static Strings RESOURCES = new Strings();

    /*
     * Message keys for the messages used within this package.
     */
    public static final String CATCH_EXCEPTION_MESSAGE = "CATCH_EXCEPTION_MESSAGE";
    /**
     * As in Constants, each value equals its identifier and is the key looked up in the StringData
     * bundle.
     */
    public static final String CRYPTOTOOL_KEY_TRUNCATED = "CRYPTOTOOL_KEY_TRUNCATED";
    public static final String CRYPTOTOOL_VALUE_TRUNCATED = "CRYPTOTOOL_VALUE_TRUNCATED";
    public static final String CRYPTOTOOL_INPUT_TRUNCATED = "CRYPTOTOOL_INPUT_TRUNCATED";
    public static final String CRYPTOTOOL_PROMPTUSERID_MSE = "CRYPTOTOOL_PROMPTUSERID_MSE";
    public static final String CRYPTOTOOL_PROMPTPASSWORD_MSE = "CRYPTOTOOL_PROMPTPASSWORD_MSE";
    public static final String CRYPTOTOOL_INPUT_MSE = "CRYPTOTOOL_INPUT_MSE";
    public static final String CRYPTOTOOL_CONFIRM_INPUT_MSE = "CRYPTOTOOL_CONFIRM_INPUT_MSE";
    public static final String CRYPTOTOOL_ENCRYPT_WITH_NULL = "CRYPTOTOOL_ENCRYPT_WITH_NULL";
    public static final String CRYPTOTOOL_DECRYPT_WITH_NULL = "CRYPTOTOOL_DECRYPT_WITH_NULL";
    public static final String ENCRYPTIONPROVIDER_NOT_FOUND = "ENCRYPTIONPROVIDER_NOT_FOUND";
    public static final String ENCRYPTIONPROVIDER_ALIAS_NOT_FOUND = "ENCRYPTIONPROVIDER_ALIAS_NOT_FOUND";
    public static final String INVALID_ALIAS = "INVALID_ALIAS";
    public static final String INVALID_KEY = "INVALID_KEY";
    public static final String DECRYPTION_INVALID_DATA = "DECRYPTION_INVALID_DATA";
    public static final String CRYPTOPROPERTY_DEFAULTFILE_NOT_FOUND = "CRYPTOPROPERTY_DEFAULTFILE_NOT_FOUND";
    public static final String CRYPTOPROPERTY_LOAD_PROPERTIES_FAILED = "CRYPTOPROPERTY_LOAD_PROPERTIES_FAILED";
    public static final String CRYPTOPROPERTY_CLOSE_PROPERTIES_FAILED = "CRYPTOPROPERTY_CLOSE_PROPERTIES_FAILED";
    public static final String PROMPTTOENCRYPT_USAGE = "PROMPTTOENCRYPT_USAGE";
    public static final String PROMPTTOENCRYPT_MISMATCH_TEXT = "PROMPTTOENCRYPT_MISMATCH_TEXT";
    public static final String CREDENTIALTOOL_EXCEPTION_GENERIC_MSG = "CREDENTIALTOOL_EXCEPTION_GENERIC_MSG";
    public static final String UTIL_NO_CONSOLE_MSG = "UTIL_NO_CONSOLE_MSG";

    /*
     * Call-back method to supply the resource name.
     */
    @Override
	protected String getResourceName() {
        // Uses the StringData suffix where Constants uses ConstantData; the resulting name also
        // depends on this class's fully qualified name.
        return buildBundleName(getClass().getName(), "StringData");
    }

    /**
     * Private so that RESOURCES stays the only instance of this class.
     */
    private Strings() {
        initialize();
    }

    /**
     * Typed as the base MessageResource, matching Constants.getInstance(), so callers use
     * getMessage with these keys.
     */
    public static final MessageResource getInstance() {
        return RESOURCES;
    }
}
