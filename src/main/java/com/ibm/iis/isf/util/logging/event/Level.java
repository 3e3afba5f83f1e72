/*
 * Declares the logging levels as fixed instances of EnumerationType. Each pairs a key from
 * Constants with display text taken from Strings when the class is initialized. fromValue resolves
 * a string to one of these instances and rejects null or unmatched input with
 * IllegalArgumentException; fromString is an alias for it.
 */
package com.ibm.iis.isf.util.logging.event;

import com.ibm.iis.isf.util.logging.resources.Constants;
import com.ibm.iis.isf.util.logging.resources.Strings;
import com.ibm.iis.isf.util.service.EnumerationType;

/*** 
 * These are well-known logging levels.
 */

public class Level extends EnumerationType {

  static final long serialVersionUID = 1L;  //NOPMD

  /**
   * Each text field is declared before the instance that uses it because static fields initialize
   * in source order. Reversing them would pass null as the localized value.
   */
  public static final String OFF_STR = Strings.LEVEL_OFF.getText();
  public static final Level OFF = new Level(Constants.LEVEL_OFF_KEY, OFF_STR);
 
  public static final String FATAL_STR = Strings.LEVEL_FATAL.getText();
  public static final Level FATAL = new Level(Constants.LEVEL_FATAL_KEY,
                                              FATAL_STR);

  public static final String ERROR_STR = Strings.LEVEL_ERROR.getText();
  public static final Level ERROR = new Level(Constants.LEVEL_ERROR_KEY,
                                              ERROR_STR);

  public static final String WARN_STR = Strings.LEVEL_WARN.getText();
  public static final Level WARN = new Level(Constants.LEVEL_WARN_KEY,
                                             WARN_STR);

  public static final String INFO_STR = Strings.LEVEL_INFO.getText();
  public static final Level INFO = new Level(Constants.LEVEL_INFO_KEY,
                                             INFO_STR);

  public static final String DEBUG_STR = Strings.LEVEL_DEBUG.getText();
  public static final Level DEBUG = new Level(Constants.LEVEL_DEBUG_KEY,
                                              DEBUG_STR);

  public static final String TRACE_STR = Strings.LEVEL_TRACE.getText();
  public static final Level TRACE = new Level(Constants.LEVEL_TRACE_KEY,
                                              TRACE_STR);

  public static final String ALL_STR = Strings.LEVEL_ALL.getText();
  public static final Level ALL = new Level(Constants.LEVEL_ALL_KEY,
                                            ALL_STR);
  
  
  protected Level(String key, String localizedValue) {
    super(key, localizedValue);
  }

  public static Level fromValue(String value) {
    if (value == null) {
      throw new IllegalArgumentException();
    }

    // The lookup is handed to EnumerationType with Level.class. A null result is turned into an
    // exception here, so callers never receive null.
    Level lvl = (Level)EnumerationType.fromValueOrKey(Level.class, value);
    if (lvl == null) {
      throw new IllegalArgumentException();
    }

    return lvl;
  }

  public static Level fromString(String value) {
    return Level.fromValue(value);
  }
}
