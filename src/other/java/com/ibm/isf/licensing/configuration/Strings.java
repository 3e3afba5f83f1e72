package com.ibm.isf.licensing.configuration;

import com.melreza.asb.util.format.ErrorMessage;
import com.melreza.asb.util.format.InfoMessage;
import com.melreza.asb.util.format.ResourceAccessor;
import com.melreza.asb.util.format.TextResource;

/**
 * Provides error messages and exception text.
 */
final class Strings extends ResourceAccessor
{
    /**
     * Created during class initialization, before the static message fields below, which depend on
     * it in declaration order. Moving it below them would leave it null while they are built.
     */
    private static final Strings BUNDLE = new Strings("StringData");
    
    /**
     * Logged when the feature types cannot be loaded.
     *
     * <p>StringData.properties Key:<pre>
     * error.cannotLoadFeatureTypes</pre>
     */
    static final ErrorMessage ERROR_CANNOT_LOAD_FEATURE_TYPES =
        BUNDLE.getError("error.cannotLoadFeatureTypes");

    /**
     * Logged when a client feature names an unknown client type.
     *
     * <p>StringData.properties Key:<pre>
     * error.invalidClientType</pre>
     */
    static final ErrorMessage ERROR_INVALID_CLIENT_TYPE =
        BUNDLE.getError("error.invalidClientType");

    /**
     * Logged when a feature declares an unknown feature type.
     *
     * <p>StringData.properties Key:<pre>
     * error.invalidFeatureType</pre>
     */
    static final ErrorMessage ERROR_INVALID_FEATURE_TYPE =
        BUNDLE.getError("error.invalidFeatureType");
    
    /**
     * Logged when a metered client type is added.
     *
     * <p>StringData.properties Key:<pre>
     * info.clientTypeMeteredAdded</pre>
     */
    static final InfoMessage INFO_CLIENT_TYPE_METERED_ADDED =
        BUNDLE.getInfo("info.clientTypeMeteredAdded");
    
    /**
     * Logged when a client type that is not metered is added.
     *
     * <p>StringData.properties Key:<pre>
     * info.clientTypeNotMeteredAdded</pre>
     */
    static final InfoMessage INFO_CLIENT_TYPE_NOT_METERED_ADDED =
        BUNDLE.getInfo("info.clientTypeNotMeteredAdded");
    
    /**
     * Logged when a client feature type is added.
     *
     * <p>StringData.properties Key:<pre>
     * info.clientFeatureTypeAdded</pre>
     */
    static final InfoMessage INFO_CLIENT_FEATURE_TYPE_ADDED =
        BUNDLE.getInfo("info.clientFeatureTypeAdded");
    
    /**
     * Logged when a feature type is added.
     *
     * <p>StringData.properties Key:<pre>
     * info.featureTypeAdded</pre>
     */
    static final InfoMessage INFO_FEATURE_TYPE_ADDED =
        BUNDLE.getInfo("info.featureTypeAdded");
    
    /**
     * Logged when a server feature type is added.
     *
     * <p>StringData.properties Key:<pre>
     * info.serverFeatureTypeAdded</pre>
     */
    static final InfoMessage INFO_SERVER_FEATURE_TYPE_ADDED =
        BUNDLE.getInfo("info.serverFeatureTypeAdded");
    
    /**
     * Logged when a toggle feature type is added.
     *
     * <p>StringData.properties Key:<pre>
     * info.toggleFeatureTypeAdded</pre>
     */
    static final InfoMessage INFO_TOGGLE_FEATURE_TYPE_ADDED =
        BUNDLE.getInfo("info.toggleFeatureTypeAdded");

    /**
     * Message of the FeatureValueParseException.
     *
     * <p>StringData.properties Key:<pre>
     * exception.FeatureValueParseException.message</pre>
     */
    static final TextResource FEATURE_VALUE_PARSE_EXCEPTION_MESSAGE =
        BUNDLE.getText("exception.FeatureValueParseException.message");
    
    /**
     * Message of the TypeNameParseException.
     *
     * <p>StringData.properties Key:<pre>
     * exception.TypeNameParseException.message</pre>
     */
    static final TextResource TYPE_NAME_PARSE_EXCEPTION_MESSAGE =
        BUNDLE.getText("exception.TypeNameParseException.message");

    /**
     * bundleName is passed to ResourceAccessor; here it is always "StringData".
     */
    public Strings(String bundleName) {
        super(bundleName);
    }
}
