/*
 * Holds the logging utility's texts as TextResource constants, each fetched once from the
 * StringData bundle while the class initializes, plus a fixed root log category name. Texts for
 * the pattern parser, logging context, arguments and levels all share the one bundle instance.
 */
package com.ibm.iis.isf.util.logging.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

public class Strings extends ResourceAccessor {
	
	public Strings(String bundleName) {
		super(bundleName);
	}

	/**
	 * Has to precede the TextResource fields, which call getText on it while static fields
	 * initialize in text order. Placed later, it would still be null at that point.
	 */
	private static final Strings BUNDLE = new Strings("StringData");
	
	/**
	 * Unlike the other fields, this is a literal and is not read from the bundle, so its value
	 * does not depend on StringData.
	 */
	public static final String ROOT_LOG_CATEGORY = "ISF-LOGGING-UTIL";

	/**
	 * Keys are a prefix and a name joined by a dot, such as
	 * LoggingContext.INCOMPLETE_LOGGING_CONTEXT. The resulting TextResource is looked up once and
	 * reused.
	 */
	public static final TextResource LOGGING_CONTEXT_INCOMPLETE_LOGGING_CONTEXT = BUNDLE.getText("LoggingContext.INCOMPLETE_LOGGING_CONTEXT");
	
	public static final TextResource PATTERN_PARSER_NOT_POSITIVE = BUNDLE.getText("PatternParser.NOT_POSITIVE");
	
	public static final TextResource PATTERN_PARSER_NOT_DECIMAL = BUNDLE.getText("PatternParser.NOT_DECIMAL");

	public static final TextResource PATTERN_PARSER_DATE_CONVERSION_EXCEPTION = BUNDLE.getText("PatternParser.DATE_CONVERSION_EXCEPTION");

	public static final TextResource PATTERN_PARSER_COULD_NOT_ASSIGN_OBJECT = BUNDLE.getText("PatternParser.COULD_NOT_ASSIGN_OBJECT");
	
	public static final TextResource PATTERN_PARSER_COULD_NOT_INSTANTIATE = BUNDLE.getText("PatternParser.COULD_NOT_INSTANTIATE");

	public static final TextResource PATTERN_PARSER_EXPECTED_DIGIT = BUNDLE.getText("PatternParser.EXPECTED_DIGIT");
	
	public static final TextResource PATTERN_PARSER_UNEXPECTED_CHARACTER = BUNDLE.getText("PatternParser.UNEXPECTED_CHARACTER");
	
	public static final TextResource ARGS_NO_VISIBLE_CONTENT = BUNDLE.getText("Args.NO_VISIBLE_CONTENT");
	
	/**
	 * The eight level texts, OFF through ALL, are loaded the same way, one TextResource per level.
	 */
	public static final TextResource LEVEL_OFF = BUNDLE.getText("Level.OFF");
	
	public static final TextResource LEVEL_FATAL = BUNDLE.getText("Level.FATAL");
	
	public static final TextResource LEVEL_ERROR = BUNDLE.getText("Level.ERROR");
	
	public static final TextResource LEVEL_WARN = BUNDLE.getText("Level.WARN");
	
	public static final TextResource LEVEL_INFO = BUNDLE.getText("Level.INFO");
	
	public static final TextResource LEVEL_DEBUG = BUNDLE.getText("Level.DEBUG");
	
	public static final TextResource LEVEL_TRACE = BUNDLE.getText("Level.TRACE");
	
	public static final TextResource LEVEL_ALL = BUNDLE.getText("Level.ALL");
}
