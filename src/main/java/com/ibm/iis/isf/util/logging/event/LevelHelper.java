/*
 * Ranks logging levels as integers so they can be compared: OFF is 9, descending to ALL at 2, with
 * 1 reserved for a null level. An instance captures one level's rank at construction and compares
 * it against others, while static versions compare two levels directly. fromInt converts a rank
 * back to its level.
 */
package com.ibm.iis.isf.util.logging.event;

/*** 
 * Maps logging levels to ordered integer values and compares levels
 * by those values.
 */

public class LevelHelper {

  /**
   * Rank of the level given to the constructor, set there through toInt.
   */
  protected int value;

  public static final int OFF_INT = 9;
  public static final int FATAL_INT = 8;
  public static final int ERROR_INT = 7;
  public static final int WARN_INT = 6;
  public static final int INFO_INT = 5;
  public static final int DEBUG_INT = 4;
  public static final int TRACE_INT = 3;
  public static final int ALL_INT = 2;
  public static final int NULL_INT = 1;

  
  public LevelHelper(Level level) {
    value = LevelHelper.toInt(level);
  }


  public static Level fromInt(int val) {
    Level level;

    switch(val) {
      case OFF_INT: level = Level.OFF; break;
      case FATAL_INT: level = Level.FATAL; break;
      case ERROR_INT: level = Level.ERROR; break;
      case WARN_INT: level = Level.WARN; break;
      case INFO_INT: level = Level.INFO; break;
      case DEBUG_INT: level = Level.DEBUG; break;
      case TRACE_INT: level = Level.TRACE; break;
      case ALL_INT: level = Level.ALL; break;
      case NULL_INT: level = null; break;
      // Any rank outside 1 to 9, such as 0 or 10, is rejected.
      default: throw new IllegalArgumentException();
    }

    return level;
  }


  public Level fromInt() {
    return LevelHelper.fromInt(value);
  }

  /**
   * Matching is by reference, so only the Level constants themselves are accepted; any other Level
   * object throws IllegalArgumentException.
   */
  public static int toInt(Level level) {
    int val;

    if (level == null) {
      val = NULL_INT;
    }
    else if (level == Level.ALL) {
      val = ALL_INT;
    }
    else if (level == Level.TRACE) {
      val = TRACE_INT;
    }
    else if (level == Level.DEBUG) {
      val = DEBUG_INT;
    }
    else if (level == Level.INFO) {
      val = INFO_INT;
    }
    else if (level == Level.WARN) {
      val = WARN_INT;
    }
    else if (level == Level.ERROR) {
      val = ERROR_INT;
    }
    else if (level == Level.FATAL) {
      val = FATAL_INT;
    }
    else if (level == Level.OFF) {
      val = OFF_INT;
    }
    else {
      throw new IllegalArgumentException();
    }
    
    return val;
  }

  public int toInt() {
    return value;
  }

  public boolean isGreaterOrEqual(Level r) {
    return value >= LevelHelper.toInt(r);
  }

  /**
   * For example, with l as ERROR and r as WARN this compares 7 with 6 and returns true, while
   * swapping them returns false.
   */
  public static boolean isGreaterOrEqual(Level l, Level r) {
    return LevelHelper.toInt(l) >= LevelHelper.toInt(r);
  }

  public boolean isGreater(Level r) {
    return value > LevelHelper.toInt(r);
  }

  public static boolean isGreater(Level l, Level r) {
    return LevelHelper.toInt(l) > LevelHelper.toInt(r);
  }
  
  public static String toString(Level level) {
    return level.toString();
  }

  public String toString() {
    return LevelHelper.fromInt(value).toString();
  }
}
