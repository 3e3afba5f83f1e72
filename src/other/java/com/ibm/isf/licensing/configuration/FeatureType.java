package com.ibm.isf.licensing.configuration;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

/**
 * This class represents a certain license feature type. This determines what a
 * license feature type should look like, how it should be constructed, and
 * other aspects of what it is.
 */
public abstract class FeatureType
{
    /**
     * Created lazily by the first registration. Until then it is null, so getType or
     * checkClientTypes would fail if no feature type was ever registered.
     */
    private static Hashtable types;
    
    private static boolean initialized = false;
    
    private String name = null;
    //@ invariant name != null;
    
    private String displayName = null;
    
    //@ ensures initialized;
    static void initialize() {
        initialized = true;
    }
    
    //@ requires featureName != null && featureType != null;
    //@ ensures types != null;
    static void loadType(String featureName, String featureType,
        String featureTypeName, Properties configurationProperties) {
        
        // Creating the table here lets several configurations add to one shared registry instead
        // of replacing it.
        if (types == null) types = new Hashtable();

        FeatureType type = createFeatureType(featureName, featureType,
            featureTypeName, configurationProperties);

        // A null means the declared type was not recognised. That has already been logged, so the
        // feature is skipped instead of stopping the load.
        if (type != null) {
            type.printToLog();
            // Keyed by the feature name, so a duplicate name replaces the earlier type.
            types.put(type.getName(), type);
        }
    }

    //@ requires types != null;
    static void checkClientTypes() {
        // Runs once per configuration load, after all entries are in. This lets a client feature
        // refer to a client type declared later in the same file.
        for (Iterator typeIterator = types.values().iterator();
            typeIterator.hasNext(); ) {

            FeatureType type = (FeatureType) typeIterator.next();
            if (type instanceof ClientFeatureType) {
                ClientFeatureType clientType = (ClientFeatureType) type;
                clientType.checkType();
            }
        }
    }

    private static FeatureType createFeatureType(String featureTypeName,
        String typeName, String typeDisplayName,
        Properties configurationProperties) {

        // typeName is the value of license.feature.<name>.type. A missing value is null, and this
        // equals call would then throw.
        if (typeName.equals(ServerFeatureType.NAME)) {
            return new ServerFeatureType(featureTypeName, typeDisplayName,
                configurationProperties);
        } else if (typeName.equals(ClientFeatureType.NAME)) {
            return new ClientFeatureType(featureTypeName, typeDisplayName,
                configurationProperties);
        } else if (typeName.equals(ToggleFeatureType.NAME)) {
            return new ToggleFeatureType(featureTypeName, typeDisplayName,
                configurationProperties);
        } else if (typeName.equals(TypeFeatureType.NAME)) {
            return new TypeFeatureType(featureTypeName, typeDisplayName);
        } else if (typeName.equals(PartNumberFeatureType.NAME)) {
            return new PartNumberFeatureType(featureTypeName, typeDisplayName);
        } else {
            LicenseConfiguration.getLogHelper().error(
                Strings.ERROR_INVALID_FEATURE_TYPE, typeName);
            return null;
        }
    }
    
    /**
     * Gets the specific feature type.
     *
     * @param typeName The type name.
     *
     * @return The type.
     */
    //@ requires typeName != null;
    public static FeatureType getType(String typeName) {
        // Loads the default bundle on first use, so callers need no explicit setup.
        if (!initialized) LicenseConfiguration.initialize();
        return (FeatureType) types.get(typeName);
    }
    
    /**
     * Creates the feature for the given type name and specified value. The most
     * suitable {@link LicenseFeature} will be created.
     *
     * @param name The name of the feature.
     *
     * @param value The value of the feature.
     *
     * @return The <code>LicenseFeature</code>.
     *
     * @throws TypeNameParseException If the given name is invalid.
     *
     * @throws FeatureValueParseException If the given value is invalid.
     */
    //@ requires name != null;
    public static LicenseFeature createFeature(String name, String value)
        throws TypeNameParseException, FeatureValueParseException {
        
        FeatureType type = getType(name);
        LicenseFeature feature = null;

        // An unregistered feature name is an error for the caller, not a null result.
        if (type == null)
            throw new TypeNameParseException(name, FeatureType.class);
        
        // Each type class maps to its own feature class. A FeatureType subclass missing from this
        // chain makes the method return null.
        if (type instanceof ServerFeatureType) {
            feature = new ServerFeature((ServerFeatureType) type, value);
        } else if (type instanceof ClientFeatureType) {
            feature = new ClientFeature((ClientFeatureType) type, value);
        } else if (type instanceof ToggleFeatureType) {
            feature = new ToggleFeature((ToggleFeatureType) type, value);
        } else if (type instanceof TypeFeatureType) {
            feature = new TypeFeature((TypeFeatureType) type, value);
        } else if (type instanceof PartNumberFeatureType) {
            feature = new PartNumberFeature((PartNumberFeatureType) type,
                value);
        }

        return feature;
    }
    
    FeatureType(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    /**
     * Gets the name of the type.
     *
     * @return The name of the type.
     */
    //@ ensures \result != null;
    public String getName() { return name; }
    
    /**
     * Gets the display name of the type.
     *
     * @return The display name of the type.
     */
    public String getDisplayName() { return displayName; }
    
    abstract void printToLog();
}
