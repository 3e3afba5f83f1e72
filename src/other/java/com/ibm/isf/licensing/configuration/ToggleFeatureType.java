package com.ibm.isf.licensing.configuration;

import java.util.Properties;

/**
 * This class represents a toggle feature.
 */
public final class ToggleFeatureType extends FeatureType
{
    /**
     * The name of the {@link ToggleFeatureType} type.
     */
    public static final String NAME = "ToggleFeature";
    
    private String propertyComponent;
    
    private String propertyListName;
    
    private String propertyName;
    
    private String propertyValue;
    
    /**
     * Creates the <code>ToggleFeatureType</code> given the specified feature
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
    ToggleFeatureType(String name, String displayName,
        Properties configurationProperties) {
        
        super(name, displayName);
        // Each value is read from license.property.<name>.component, listName, name and value. Any
        // key that is absent stays null.
        this.propertyComponent = LicenseConfiguration.getPropertyComponent(
            name, configurationProperties);
        this.propertyListName = LicenseConfiguration.getPropertyListName(name,
            configurationProperties);
        this.propertyName = LicenseConfiguration.getPropertyName(name,
            configurationProperties);
        this.propertyValue = LicenseConfiguration.getPropertyValue(name,
            configurationProperties);
    }
    
    /**
     * Gets the property component name.
     *
     * @return The property component name.
     */
    public String getPropertyComponent() { return propertyComponent; }
    
    /**
     * Gets the property list name.
     *
     * @return The property list name.
     */
    public String getPropertyListName() { return propertyListName; }
    
    /**
     * Gets the property name.
     *
     * @return The property name.
     */
    public String getPropertyName() { return propertyName; }

    /**
     * Gets the property value.
     *
     * @return The property value.
     */
    public String getPropertyValue() { return propertyValue; }
    
    /**
     * Logs the generic text followed by all four property settings.
     */
    void printToLog() {
        LicenseConfiguration.getLogHelper().info(
            Strings.INFO_TOGGLE_FEATURE_TYPE_ADDED,
            new Object[] {
                Strings.INFO_FEATURE_TYPE_ADDED.getText(new Object[] {
                    getName(), getClass().getName(), getDisplayName() }),
                getPropertyComponent(), getPropertyListName(),
                getPropertyName(), getPropertyValue() });
    }
}
