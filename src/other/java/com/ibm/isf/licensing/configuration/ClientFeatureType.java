package com.ibm.isf.licensing.configuration;

import java.util.Properties;

/**
 * This class represents a feature with needs additional client information.
 * This determines what the feature value should look like, how it should be
 * constructed, and other aspects of what it is.
 */
public final class ClientFeatureType extends FeatureType
{
    /**
     * The name of the {@link ClientFeatureType} type.
     */
    public static final String NAME = "ClientFeature";
    
    private String type;
    private String applicationName;
    private String meterType;
    
    /**
     * Creates the <code>ClientFeatureType</code> given the specified feature
     * type name and display name, and configuration
     * properties.
     *
     * @param name The feature type name.
     *
     * @param displayName The display name.
     *
     * @param configurationProperties The configuration properties.
     */
    //@ requires name != null && displayName != null && configurationProperties != null;
    ClientFeatureType(String name, String displayName,
        Properties configurationProperties) {
        
        super(name, displayName);
        // All three values are read from the configuration properties when the type is built,
        // keyed by this feature type's name. A key that is absent leaves the field null, and
        // nothing here rejects that.
        type = LicenseConfiguration.getClientTypeName(name,
            configurationProperties);
        applicationName = LicenseConfiguration.getClientApplicationName(name,
            configurationProperties);
        meterType = LicenseConfiguration.getClientMeterType(name,
            configurationProperties);
    }
    
    /**
     * Gets the client type name.
     *
     * @return The client type name.
     */
    public String getType() { return type; }
    
    /**
     * Gets the application name.
     *
     * @return The application name.
     */
    public String getApplicationName() { return applicationName; }
    
    /**
     * Gets the meter type name.
     *
     * @return The meter type name.
     */
    public String getMeterType() { return meterType; }
    
    /**
     * Gets the {@link ClientType}.
     *
     * @return The <code>ClientType</code>, or <code>null</code> if the type
     * is unknown.
     */
    public ClientType getClientType() { return ClientType.getType(type); }
    
    /**
     * The shared feature type text is formatted first and then passed in as the first argument of
     * the client message, so the client log line carries the generic details plus the client type
     * and application name.
     */
    void printToLog() {
        LicenseConfiguration.getLogHelper().info(
            Strings.INFO_CLIENT_FEATURE_TYPE_ADDED,
            new String[] {
                Strings.INFO_FEATURE_TYPE_ADDED.getText(new Object[] {
                    getName(), getClass().getName(), getDisplayName() }),
                getType(), getApplicationName() });
    }
    
    /**
     * Called only after the whole configuration is loaded, because client types and feature types
     * may appear in any order in the properties. An unknown client type is logged as an error and
     * the feature type stays registered.
     */
    void checkType() {
        if (getClientType() == null)
            LicenseConfiguration.getLogHelper().error(
                Strings.ERROR_INVALID_CLIENT_TYPE, getType());
    }
}
