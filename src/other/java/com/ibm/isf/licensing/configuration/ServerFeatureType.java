package com.ibm.isf.licensing.configuration;

import java.util.Properties;

/**
 * This class represents a server feature type. This determines what the
 * feature value should look like, how it should be constructed, and other
 * aspects of what it is and how it is used.
 */
public final class ServerFeatureType extends FeatureType
{
    /**
     * The name of the {@link ServerFeatureType} type.
     */
    public static final String NAME = "ServerFeature";
    
    private String componentName;
    
    /**
     * Creates the feature type given the specified feature type name, display
     * name, and configuration properties.
     *
     * @param name The feature type name.
     *
     * @param displayName The display name.
     *
     * @param configurationProperties The configuration properties.
     */
    //@ requires name != null && displayName != null && configurationProperties != null;
    ServerFeatureType(String name, String displayName,
        Properties configurationProperties) {

        super(name, displayName);

        // Read from license.component.<name>.name. It is null if absent.
        componentName = LicenseConfiguration.getComponentName(name,
            configurationProperties);
    }
    
    /**
     * Gets the component name.
     *
     * @return The component name.
     */
    public String getComponentName() { return componentName; }
    
    /**
     * Nests the generic feature type text as the first argument, followed by the component name.
     */
    void printToLog() {
        LicenseConfiguration.getLogHelper().info(
            Strings.INFO_SERVER_FEATURE_TYPE_ADDED,
            new Object[] {
                Strings.INFO_FEATURE_TYPE_ADDED.getText(new Object[] {
                    getName(), getClass().getName(), getDisplayName() }),
                getComponentName() });
    }
}
