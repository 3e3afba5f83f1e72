package com.ibm.isf.licensing.configuration;

/**
 * This class represents a simple on and off feature. This determines what the
 * feature should look like, how it should be constructed, and other aspects
 * of what it is.
 */
public final class TypeFeatureType extends FeatureType
{
    /**
     * The name of the {@link TypeFeatureType} type.
     */
    public static final String NAME = "TypeFeature";

    /**
     * Creates the <code>TypeFeatureType</code> given the specified feature type
     * name and display name.
     *
     * @param name The feature type name.
     *
     * @param displayName The display name.
     */
    //@ requires name != null && displayName != null;
    public TypeFeatureType(String name, String displayName) {
        // This type needs nothing from the configuration properties.
        super(name, displayName);
    }
    
    /**
     * Uses the same generic message as the part number type.
     */
    void printToLog() {
        LicenseConfiguration.getLogHelper().info(
            Strings.INFO_FEATURE_TYPE_ADDED,
            new Object[] {
                getName(), getClass().getName(), getDisplayName() });
    }
}
