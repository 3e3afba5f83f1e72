package com.melreza.asb.util.perf;

import java.util.HashSet;

/**
 * Set of timer names to fire for one event type, with a cached array view.
 */
class TimerTable {
  private HashSet timers = new HashSet(10);
  private String[] timersCache = null;

  /**
   * Constructs the registry of timers for an event type.
   * 
   */
  public TimerTable() {
    super();
  }

  /**
   * Registers a timer name that may be fired when the event occurs. If this timer has already been registered, the
   * new name is ignored.
   * 
   * @param timerName
   *          the name of the timer to register
   */
  public void registerTimer(String timerName) {
    // HashSet ignores a duplicate name, and the array order is unspecified.
    this.timers.add(timerName);

    if (this.timersCache != null) {
      // The cached array is dropped so the next getTimers call includes the new name.
      this.timersCache = null;
    }
  }

  /**
   * Return the timers associated to this event.
   * 
   * @return String[]
   */
  public String[] getTimers() {
    if (this.timersCache == null) {
      // The same array is returned until the next registration, so callers that modify it change
      // what later callers see.
      this.timersCache = (String[]) this.timers.toArray(new String[0]);
    }

    return (this.timersCache);
  }
}
