package com.melreza.asb.util.perf;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Class that encapsulates a timer type.
 * 
 * @see TimedEvent
 */
class Timer {

  // Message format for printing the stats
  private static final String TIMER_STATS_MSG = "Timer name:         {0}" + System.getProperty("line.separator")
      + "Call count:         {1}" + System.getProperty("line.separator")
      + "Elapsed time:       {2}" + System.getProperty("line.separator")
      + "Startup time:       {3}" + System.getProperty("line.separator")
      + "Average time:       {4}" + System.getProperty("line.separator")
      + "Warm average time:  {5}";

  // The name of this timer
  private String name;

  // The total elapsed time in milliseconds
  private long elapsed;

  // The elapsed time of the first call
  private long firstCall;

  // The number of times the timer was tripped
  private int counter;

  // Formatter for how to display date in the statistics
  private SimpleDateFormat formatter = new SimpleDateFormat("mm:ss.SSS");

  // The start event causing this timer to be running.
  private TimedEvent startEvent = null;

  /**
   * Constructs a timer with the specified name.
   * 
   * @param pName
   *          the timer name
   */
  public Timer(String pName) {
    // A timer starts idle with no calls; firstCall stays zero until the first increase.
    name = pName;
    elapsed = 0;
    counter = 0;
    firstCall = 0;
    startEvent = null;
  }

  /**
   * Sets the startup event of this timer. If this timer is already running, the new event is ignored.
   * 
   * @param startEvent
   *          the event starting this timer
   */
  public void setStartEvent(TimedEvent startEvent) {
    // The first event wins: while running, later events neither replace it nor restart the timer.
    if (this.startEvent == null) {
      this.startEvent = startEvent;
    }
  }

  /**
   * Clears the startup event of this timer.
   */
  public void clearStartEvent() {
    this.startEvent = null;
  }

  /**
   * Returns true if this timer is running.
   * 
   * @return boolean
   */
  public boolean isRunning() {
    return (this.startEvent != null);
  }

  /**
   * Return the start event of this timer.
   * 
   * @return TimedEvent
   */
  public TimedEvent getStartEvent() {
    return (this.startEvent);
  }

  /**
   * Increases the elapsed time of this timer by the specified value, counting a single call. The value is also used
   * as the start-up time if this is the first call.
   * 
   * @param elapsed
   *          (long)
   */
  public void increase(long elapsed) {
    // A single call is its own startup time, so the first measured interval becomes firstCall.
    increase(elapsed, 1, elapsed);
  }

  /**
   * Increases the elapsed time of this timer by the specified value.
   * 
   * @param elapsed
   *          (long)
   * @param callCount
   *          The number of timer tripped
   * @param startUpTime
   *          The time for the first call.
   */
  public void increase(long elapsed, int callCount, long startUpTime) {
    // The startup time is taken only when nothing was counted yet; a batch with callCount 3 and
    // startUpTime 40 sets firstCall to 40 once.
    if (this.counter == 0) {
      this.firstCall = startUpTime;
    }

    this.elapsed += elapsed;
    this.counter += callCount;

    // Any increase marks the timer as no longer running, whichever event it came from.
    clearStartEvent();
  }

  /**
   * Get the number of times this timer was tripped
   * 
   * @return long
   */
  public long getCount() {
    return (this.counter);
  }

  /**
   * Get the total accumulated elapsed time of this timer.
   * 
   * @return long
   */
  public long getElapsedTime() {
    return (this.elapsed);
  }

  /**
   * Get the elapsed time of the first call of this timer.
   * 
   * @return long
   */
  public long getStartUpTime() {
    return (this.firstCall);
  }

  /**
   * Return the average elapsed time of this timer.
   * 
   * @return long
   */
  public long getAverageTime() {
    // Zero calls give an average of 0 rather than a division by zero; integer division truncates,
    // so 1000 ms over 3 calls gives 333.
    long average = 0;

    if (this.counter > 0) {
      average = this.elapsed / this.counter;
    }

    return (average);
  }

  /**
   * Return the warm average elapsed time of this timer. The warm average time is calculated discounting the elapsed
   * time of the first call.
   * 
   * @return long
   */
  public long getWarmAverageTime() {
    long average = 0;

    // At least two calls are needed, since the first is excluded: elapsed 1000, firstCall 400 and
    // 4 calls give (1000 - 400) / 3 = 200.
    if (this.counter > 1) {
      average = (this.elapsed - this.firstCall) / (this.counter - 1);
    }

    return (average);
  }

  /**
   * Return a string with the statistics of the timer.
   * 
   * @return String
   */
  public String printStats() {
    // Millisecond durations are shown by formatting them as dates with mm:ss.SSS, so 65123 ms
    // prints as 01:05.123; minutes wrap every hour and the default time zone can shift the minutes
    // where its offset is not whole hours.
    return (MessageFormat.format(TIMER_STATS_MSG, this.name, new Long(this.counter), this.formatter
        .format(new Date(this.elapsed)), this.formatter.format(new Date(this.firstCall)), this.formatter
        .format(new Date(getAverageTime())), this.formatter.format(new Date(getWarmAverageTime()))));
  }
}
