package com.ibm.isf.licensing.configuration;

/**
 * This class represents a part number feature. This determines what the
 * feature should look like, how it should be constructed, and other aspects
 * of what it is.
 */
public final class PartNumberFeatureType extends FeatureType
{
    /**
     * The name of the {@link PartNumberFeatureType} type.
     */
    public static final String NAME = "PartNumberFeature";
    
    /**
     * Creates the <code>PartNumberFeatureType</code> given the specified
     * feature type name and display name.
     *
     * @param name The feature type name.
     *
     * @param displayName The display name.
     */
    //@ requires name != null && displayName != null;
    PartNumberFeatureType(String name, String displayName) {
        // This type needs no configuration properties beyond its name and display name.
        super(name, displayName);
    }
    
    /**
     * Logs only the generic feature type message.
     */
    void printToLog() {
        LicenseConfiguration.getLogHelper().info(
            Strings.INFO_FEATURE_TYPE_ADDED,
            new Object[] {
                getName(), getClass().getName(), getDisplayName() });
    }
}
