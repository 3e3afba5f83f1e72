/*
 * Loads message resources from the StringData bundle when the class is initialised: a fatal
 * message tied to the root log category and text resources for context, pattern parser, argument
 * and level messages. BUNDLE must precede the fields that use it because static initialisers run
 * in order.
 */
package com.melreza.asb.util.logging.resources;

import com.melreza.asb.util.format.FatalMessage;
import com.melreza.asb.util.format.ResourceAccessor;
import com.melreza.asb.util.format.TextResource;

public class Strings extends ResourceAccessor
{
    private static final Strings BUNDLE = new Strings("StringData");

    /**
     * A compile-time constant, so it is usable by the fatal message below regardless of
     * initialisation order.
     */
    public static final String ROOT_LOG_CATEGORY = "ISF-LOGGING-UTIL";

    /**
     * Built with getFatal, which receives the root log category as well as the key.
     */
    public static final FatalMessage ASSERTION_FAILURE =
            BUNDLE.getFatal("fatal.Utils.ASSERTION_FAILURE",
                            ROOT_LOG_CATEGORY);

    /**
     * Each getText call looks up one key in the StringData bundle.
     */
    public static final TextResource LOGGING_CONTEXT_INCOMPLETE_LOGGING_CONTEXT =
            BUNDLE.getText("LoggingContext.INCOMPLETE_LOGGING_CONTEXT");

    /**
     * These keys cover the pattern parser's error messages.
     */
    public static final TextResource PATTERN_PARSER_NOT_POSITIVE =
            BUNDLE.getText("PatternParser.NOT_POSITIVE");
    public static final TextResource PATTERN_PARSER_NOT_DECIMAL =
            BUNDLE.getText("PatternParser.NOT_DECIMAL");
    public static final TextResource PATTERN_PARSER_DATE_CONVERSION_EXCEPTION =
            BUNDLE.getText("PatternParser.DATE_CONVERSION_EXCEPTION");
    public static final TextResource PATTERN_PARSER_COULD_NOT_ASSIGN_OBJECT =
            BUNDLE.getText("PatternParser.COULD_NOT_ASSIGN_OBJECT");
    public static final TextResource PATTERN_PARSER_COULD_NOT_INSTANTIATE =
            BUNDLE.getText("PatternParser.COULD_NOT_INSTANTIATE");
    public static final TextResource PATTERN_PARSER_EXPECTED_DIGIT =
            BUNDLE.getText("PatternParser.EXPECTED_DIGIT");
    public static final TextResource PATTERN_PARSER_UNEXPECTED_CHARACTER =
            BUNDLE.getText("PatternParser.UNEXPECTED_CHARACTER");

    public static final TextResource ARGS_NO_VISIBLE_CONTENT =
            BUNDLE.getText("Args.NO_VISIBLE_CONTENT");

    /**
     * Level display texts, parallel to the level keys held in Constants.
     */
    public static final TextResource LEVEL_OFF = BUNDLE.getText("Level.OFF");
    public static final TextResource LEVEL_FATAL =
            BUNDLE.getText("Level.FATAL");
    public static final TextResource LEVEL_ERROR =
            BUNDLE.getText("Level.ERROR");
    public static final TextResource LEVEL_WARN = BUNDLE.getText("Level.WARN");
    public static final TextResource LEVEL_INFO = BUNDLE.getText("Level.INFO");
    public static final TextResource LEVEL_DEBUG =
            BUNDLE.getText("Level.DEBUG");
    public static final TextResource LEVEL_TRACE =
            BUNDLE.getText("Level.TRACE");
    public static final TextResource LEVEL_ALL = BUNDLE.getText("Level.ALL");

    /**
     * Public so a bundle name other than StringData can also be wrapped.
     */
    public Strings(String bundleName)
    {
        super(bundleName);
    }
}
