/*
 * Ranks levels as integers, from OFF at 9 down to ALL at 2, with 1 standing for a null level, so a
 * bigger number is more severe. toInt and fromInt convert in both directions, and the comparison
 * methods work on those ranks. An instance fixes one level's rank when it is constructed.
 */
package com.melreza.asb.util.logging.event;

/**
 * Transforms enumerated types ({@link Level Level}) to 
 * integer values and vice versa.
 */
public class LevelHelper
{
	protected int value;

	public LevelHelper(Level level)
	{
		value = toInt(level);
	}
	
	/**
	 * Inverts toInt: 1 gives null, and any number outside 1 to 9 throws IllegalArgumentException.
	 */
	public static Level fromInt(int val)
	{
		switch (val)
		{
			case OFF_INT:
				return Level.OFF;

			case FATAL_INT:
				return Level.FATAL;

			case ERROR_INT:
				return Level.ERROR;

			case WARN_INT:
				return Level.WARN;

			case INFO_INT:
				return Level.INFO;

			case DEBUG_INT:
				return Level.DEBUG;

			case TRACE_INT:
				return Level.TRACE;

			case ALL_INT:
				return Level.ALL;

			case NULL_INT:
				return null;
		}
		
		throw new IllegalArgumentException();
	}
	
	public Level fromInt()
	{
		return fromInt(value);
	}
	
	/**
	 * Matches by identity, so only the shared Level constants are recognised and any other
	 * instance throws IllegalArgumentException.
	 */
	public static int toInt(Level level)
	{
		if ( level == null )
		{
			return NULL_INT;
		}
		else if ( level == Level.ALL )
		{
			return ALL_INT;
		}
		else if ( level == Level.TRACE )
		{
			return TRACE_INT;
		}
		else if ( level == Level.DEBUG )
		{
			return DEBUG_INT;
		}
		else if ( level == Level.INFO )
		{
			return INFO_INT;
		}
		else if ( level == Level.WARN )
		{
			return WARN_INT;
		}
		else if ( level == Level.ERROR )
		{
			return ERROR_INT;
		}
		else if ( level == Level.FATAL )
		{
			return FATAL_INT;
		}
		else if ( level == Level.OFF )
		{
			return OFF_INT;
		}
		
		throw new IllegalArgumentException();
	}

	public int toInt()
	{
		return value;
	}

	/**
	 * Compares ranks: a helper for ERROR (7) against WARN (6) returns true, and against null (1)
	 * any level passes.
	 */
	public boolean isGreaterOrEqual(Level r)
	{
		return value >= toInt(r);
	}
	
	public static boolean isGreaterOrEqual(Level l, Level r)
	{
		return toInt(l) >= toInt(r);
	}
	
	public boolean isGreater(Level r)
	{
		return value > toInt(r);
	}

	/**
	 * Strict form of the comparison, so isGreater(WARN, WARN) is false because 6 > 6 fails.
	 */
	public static boolean isGreater(Level l, Level r)
	{
		return toInt(l) > toInt(r);
	}

	/**
	 * Returns a string representation of the specified 
	 * {@link Level Level} object.
	 * 
	 * @param level the level to describe
	 * @return the string representation
	 */
	public static String toString(Level level)
	{
		return level.toString();
	}

	/**
	 * Returns a string representation of this LevelHelper object.
	 * 
	 * @return the string representation
	 */
	public String  toString()
	{
		return fromInt(value).toString();
	}

	/**
	 * The ranks must stay distinct because fromInt switches on them, and their order sets what the
	 * comparisons mean.
	 */
	public static final int OFF_INT   = 9; 
	public static final int FATAL_INT = 8; 
	public static final int ERROR_INT = 7; 
	public static final int WARN_INT  = 6; 
	public static final int INFO_INT  = 5; 
	public static final int DEBUG_INT = 4; 
	public static final int TRACE_INT = 3; 
	public static final int ALL_INT   = 2; 

	public static final int NULL_INT  = 1; 
}
