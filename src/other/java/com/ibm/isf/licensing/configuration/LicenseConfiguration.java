package com.ibm.isf.licensing.configuration;

import com.melreza.asb.util.logging.LogHelper;
import com.ibm.isf.licensing.utils.WrappedLogHelper;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Properties;

/**
 * This class loads the license configuration and registers the feature and
 * client types it declares.
 */
public final class LicenseConfiguration
{
    /**
     * These two separators turn the package name into a class-loader resource path. For example,
     * com.ibm.isf.licensing.configuration becomes com/ibm/isf/licensing/configuration.
     */
    private static final char PACKAGE_SEPARATOR = '.';
    private static final char RESOURCE_PATH_SEPARATOR = '/';

    private static final MessageFormat PROPERTIES_FILE_TEMPLATE =
        new MessageFormat("{0}/{1}.properties");

    /**
     * These prefixes are followed by any suffix. Only the property value is used, and it is the
     * name that fills the per-name templates.
     */
    private static final String FEATURE_TYPE_NAME_KEY =
        "license.feature.type.name.";
    //@ invariant FEATURE_TYPE_NAME_KEY != null;

    private static final String CLIENT_TYPE_NAME_KEY =
        "license.client.type.name.";
    //@ invariant CLIENT_TYPE_NAME_KEY != null;

    private static final MessageFormat FEATURE_TYPE_TEMPLATE =
        new MessageFormat("license.feature.{0}.type");
    //@ invariant FEATURE_TYPE_TEMPLATE != null;

    private static final MessageFormat FEATURE_DISPLAY_NAME_TEMPLATE =
        new MessageFormat("license.feature.{0}.displayName");
    //@ invariant FEATURE_DISPLAY_NAME_TEMPLATE != null;

    private static final MessageFormat CLIENT_TYPE_METERED_TEMPLATE =
        new MessageFormat("license.client.{0}.metered");
    //@ invariant CLIENT_TYPE_METERED_TEMPLATE != null;

    private static final MessageFormat CLIENT_TYPE_TEMPLATE =
        new MessageFormat("license.client.{0}.type");
    //@ invariant CLIENT_TYPE_TEMPLATE != null;

    private static final MessageFormat CLIENT_APPLICATION_NAME_TEMPLATE =
        new MessageFormat("license.client.{0}.applicationName");
    //@ invariant CLIENT_APPLICATION_NAME_TEMPLATE != null;
    
    private static final MessageFormat CLIENT_METER_TYPE_TEMPLATE =
        new MessageFormat("license.client.{0}.meter");
    //@ invariant CLIENT_METER_TYPE_TEMPLATE != null;

    private static final MessageFormat COMPONENT_NAME_TEMPLATE =
        new MessageFormat("license.component.{0}.name");
    //@ invariant COMPONENT_NAME_TEMPLATE != null;
    
    private static final MessageFormat PROPERTY_COMPONENT_TEMPLATE =
        new MessageFormat("license.property.{0}.component");
    //@ invariant PROPERTY_COMPONENT_TEMPLATE != null;

    private static final MessageFormat PROPERTY_LIST_NAME_TEMPLATE =
        new MessageFormat("license.property.{0}.listName");
    //@ invariant PROPERTY_LIST_NAME_TEMPLATE != null;
    
    private static final MessageFormat PROPERTY_NAME_TEMPLATE =
        new MessageFormat("license.property.{0}.name");
    //@ invariant PROPERTY_NAME_TEMPLATE != null;
    
    private static final MessageFormat PROPERTY_VALUE_TEMPLATE =
        new MessageFormat("license.property.{0}.value");
    //@ invariant PROPERTY_VALUE_TEMPLATE != null;
    
    private static LicenseConfiguration BUNDLE = null;
    
    /**
     * Present from class load, so logging works before setLogHelper is called.
     */
    private static WrappedLogHelper logger = new WrappedLogHelper();   
    //@ invariant logger != null;

    private LicenseConfiguration(String bundleName) { loadProperties(bundleName); }
    
    private String getPropertiesPath(String bundleName) {
        String name = LicenseConfiguration.class.getPackage().getName();
        String packagePath = name.replace(PACKAGE_SEPARATOR,
            RESOURCE_PATH_SEPARATOR);
        // For bundle "LicenseConfiguration" this gives
        // com/ibm/isf/licensing/configuration/LicenseConfiguration.properties.
        return PROPERTIES_FILE_TEMPLATE.format(new Object[] {
            packagePath, bundleName });
    }
    
    /*
     * Loads the properties from the configured bundle.
     */
    //@ requires bundleName != null;
    private void loadProperties(String bundleName) {
        InputStream inputStream = null;

        try {
            String propertiesPath = getPropertiesPath(bundleName);
            inputStream = LicenseConfiguration.class.getClassLoader()
                .getResourceAsStream(propertiesPath);
            // A missing resource is silently ignored, leaving no types registered.
            if (inputStream != null) addConfiguration(inputStream);
        } catch (IOException eIO) {
            // A read failure is logged and not thrown, so construction always finishes.
            getLogHelper().error(Strings.ERROR_CANNOT_LOAD_FEATURE_TYPES, eIO);
        }
    }
    
    private void addConfiguration(InputStream configurationStream)
        throws IOException {
        
        // The flags are set before anything is parsed. This stops getType, which may be reached
        // during loading, from starting the default load again recursively.
        FeatureType.initialize();
        ClientType.initialize();

        Properties configurationProperties = new Properties();
        configurationProperties.load(configurationStream);

        for (Enumeration names = configurationProperties.propertyNames();
            names.hasMoreElements(); ) {

            String name = (String) names.nextElement();
            // Each entry "license.feature.type.name.X=foo" registers feature foo. Its kind comes
            // from license.feature.foo.type and its display name from
            // license.feature.foo.displayName.
            if (name.startsWith(FEATURE_TYPE_NAME_KEY)) {
                String featureType = configurationProperties.getProperty(name);

                FeatureType.loadType(featureType,
                    configurationProperties.getProperty(
                        FEATURE_TYPE_TEMPLATE.format(
                            new Object[] { featureType })),
                    configurationProperties.getProperty(
                        FEATURE_DISPLAY_NAME_TEMPLATE.format(
                            new Object[] { featureType })),
                    configurationProperties);
            } else if (name.startsWith(CLIENT_TYPE_NAME_KEY)) {
                // Each entry "license.client.type.name.X=bar" registers client type bar. It is
                // metered only if license.client.bar.metered is "true", ignoring case. A missing
                // or other value counts as false.
                String typeName = configurationProperties.getProperty(name);

                ClientType.loadType(typeName,
                    Boolean.valueOf(configurationProperties.getProperty(
                        CLIENT_TYPE_METERED_TEMPLATE.format(
                            new Object[] { typeName }))).booleanValue());
            }
        }

        // Enumeration order is unspecified, so client references are checked only after every
        // entry has been registered.
        FeatureType.checkClientTypes();
    }
    
    //@ requires propertyName != null && configurationProperties != null;
    private static String getProperty(String propertyName,
        Properties configurationProperties) {

        return configurationProperties.getProperty(propertyName);
    }

    static void initialize() {
        // Each call builds a new instance and loads the default bundle into the shared registries
        // again.
        BUNDLE = new LicenseConfiguration("LicenseConfiguration");
    }

    /**
     * Gets the client type name from the configuration properties.
     */
    //@ requires featureName != null && configurationProperties != null;
    static String getClientTypeName(String featureName,
        Properties configurationProperties) {

        return getProperty(CLIENT_TYPE_TEMPLATE.format(
            new Object[] { featureName }), configurationProperties);
    }
    
    /**
     * Gets the application name from the configuration properties.
     */
    static String getClientApplicationName(String featureName,
        Properties configurationProperties) {

        return getProperty(CLIENT_APPLICATION_NAME_TEMPLATE.format(
            new Object[] { featureName }), configurationProperties);
    }
    
    /**
     * Gets the meter type name from the configuration properties.
     */
    static String getClientMeterType(String featureName,
        Properties configurationProperties) {

        return getProperty(CLIENT_METER_TYPE_TEMPLATE.format(
            new Object[] { featureName }), configurationProperties);
    }

    /**
     * Gets the component name from the configuration properties.
     */
    static String getComponentName(String featureName,
        Properties configurationProperties) {

        return getProperty(COMPONENT_NAME_TEMPLATE.format(new Object[] {
            featureName }), configurationProperties);
    }
    
    /**
     * Gets the property component value from the configuration properties.
     */
    static String getPropertyComponent(String featureName,
        Properties configurationProperties) {

        return getProperty(PROPERTY_COMPONENT_TEMPLATE.format(new Object[] {
            featureName }), configurationProperties);
    }

    /**
     * Gets the property list name value from the configuration properties.
     */
    static String getPropertyListName(String featureName,
        Properties configurationProperties) {
        
        return getProperty(PROPERTY_LIST_NAME_TEMPLATE.format(new Object[] {
            featureName }), configurationProperties);
    }
    
    /**
     * Gets the property name value from the configuration properties.
     */
    static String getPropertyName(String featureName,
        Properties configurationProperties) {
        
        return getProperty(PROPERTY_NAME_TEMPLATE.format(new Object[] {
            featureName }), configurationProperties);
    }
    
    /**
     * Gets the property value value from the configuration properties.
     */
    static String getPropertyValue(String featureName,
        Properties configurationProperties) {
        
        return getProperty(PROPERTY_VALUE_TEMPLATE.format(new Object[] {
            featureName }), configurationProperties);
    }
    
    /**
     * Gets the log helper used by the configuration.
     *
     * @return The log helper.
     */
    //@ ensures \result != null;
    static LogHelper getLogHelper() { return logger; }
    
    /**
     * Loads the specified configuration and registers the types it declares.
     *
     * @param configurationStream The input stream representing
     * the configuration.
     *
     * @throws IOException If some I/O error occurs.
     */
    //@ requires configurationStream != null;
    //@ requires BUNDLE != null;
    public static void loadConfiguration(InputStream configurationStream)
        throws IOException {

        // BUNDLE is set only by initialize, so this needs initialize or a prior getType call
        // first.
        BUNDLE.addConfiguration(configurationStream);
    }

    /**
     * Sets the log helper to use this one instead. This will be used only
     * if it is set.
     *
     * @param helper The given helper.
     */
    //@ requires helper != null;
    public static void setLogHelper(LogHelper helper) {
        // Replaces the delegate inside the existing wrapper, so callers that already hold
        // getLogHelper's result also see the change.
        logger.setLogHelper(helper);
    }

}
