package com.melreza.asb.util.perf;

import java.text.MessageFormat;

/**
 * An exception used when a timer has been requested but no such timer has been registered.
 * 
 * @see com.melreza.asb.util.perf.PerfStats#start(String)
 * @see com.melreza.asb.util.perf.PerfStats#start(String[])
 */
public class TimerNotFoundException extends Exception {
  /**
   * Checked exception raised by PerfStats.start when a requested name has no registered timer.
   */
  static final long serialVersionUID = 1L;
  
  private static final String MESSAGE = "Timer \"{0}\" does not exist";
  private String timerName;
  
  /**
   * Constructs the exception object using the name of the nonexisting timer.
   * 
   * @param timerName
   *          the name of the missing timer
   */
  public TimerNotFoundException(String timerName) {
    this.timerName = timerName;
  }
  
  /**
   * Return the name of the timer that raised the exception.
   * 
   * @return String
   */
  public String getTimerName() {
    return (this.timerName);
  }
  
  /**
   * Gets the message for this exception, built from the constant string MESSAGE and the timer name.
   * 
   * @return The exception message
   */
  public String getMessage() {
    // The timer name fills {0}; a null name is formatted as "null".
    return (MessageFormat.format(MESSAGE, this.timerName));
  }
}
