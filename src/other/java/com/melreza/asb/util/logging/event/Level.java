/*
 * Defines named logging levels from OFF to ALL as shared constants of an EnumerationType subclass.
 * Each level is built from a key in Constants and display text from the Strings resources.
 * fromValue finds a level through the base class's fromValueOrKey, and LevelHelper maps these
 * constants to ranked integers.
 */
package com.melreza.asb.util.logging.event;

import com.melreza.asb.util.logging.resources.Constants;
import com.melreza.asb.util.logging.resources.Strings;
import com.melreza.asb.util.service.EnumerationType;

public class Level
extends EnumerationType
{
	static final long serialVersionUID = 1;

	/**
	 * Each text constant is declared just above its Level, so it is already set when that Level is
	 * built.
	 */
	public static final String OFF_STR = Strings.LEVEL_OFF.getText();
	public static final Level OFF      = new Level(Constants.LEVEL_OFF_KEY, OFF_STR); 

	public static final String FATAL_STR = Strings.LEVEL_FATAL.getText();
	public static final Level FATAL      = new Level(Constants.LEVEL_FATAL_KEY, FATAL_STR); 

	public static final String ERROR_STR = Strings.LEVEL_ERROR.getText();
	public static final Level ERROR      = new Level(Constants.LEVEL_ERROR_KEY, ERROR_STR); 

	public static final String WARN_STR = Strings.LEVEL_WARN.getText();
	public static final Level WARN      = new Level(Constants.LEVEL_WARN_KEY, WARN_STR); 

	public static final String INFO_STR = Strings.LEVEL_INFO.getText();
	public static final Level INFO      = new Level(Constants.LEVEL_INFO_KEY, INFO_STR); 

	public static final String DEBUG_STR = Strings.LEVEL_DEBUG.getText();
	public static final Level DEBUG      = new Level(Constants.LEVEL_DEBUG_KEY, DEBUG_STR); 

	public static final String TRACE_STR = Strings.LEVEL_TRACE.getText();
	public static final Level TRACE      = new Level(Constants.LEVEL_TRACE_KEY, TRACE_STR); 

	public static final String ALL_STR = Strings.LEVEL_ALL.getText();
	public static final Level ALL      = new Level(Constants.LEVEL_ALL_KEY, ALL_STR); 

	protected Level(String key, String value)
	{
		super(key, value);
	}

	/**
	 * Rejects null up front, and also throws IllegalArgumentException when fromValueOrKey finds no
	 * Level for the string, so it never returns null.
	 */
	public static Level fromValue(String value)
	{
		if ( value == null )
		{
			throw new IllegalArgumentException();
		}
		
		Level lvl =
			(Level)fromValueOrKey(Level.class, value);

		if ( lvl == null )
		{
			throw new IllegalArgumentException();
		}

		return lvl;
	}
	
	/**
	 * Performs the same lookup as fromValue.
	 */
	public static Level fromString(String value)
	{
		return fromValue(value);
	}
}
