package com.melreza.asb.util.perf;

import com.ibm.iis.isf.util.command.OutputPrinter;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Collects timing statistics for a set of named timers. Timers are registered by name, started through
 * {@link #start(String)} or {@link #start(String[])}, stopped through {@link #stop(TimedEvent)} and printed through
 * {@link #print(OutputPrinter)}.
 */
public class PerfStats {

  // The time message header and trailer values.
  private static final String LINE_SEPARATOR_MSG = "------------------------------------------------------------";

  // Header of the statistics display
  private static final String STATS_HEADER_MSG = " Timer statistics:";

  // The hash-table containing the timers
  private Hashtable timers = null;

  /**
   * Initializes the timer hash table.
   * 
   */
  public PerfStats() {
    // Keys are timer names, values are Timer objects; Hashtable rejects a null name with a
    // NullPointerException.
    this.timers = new Hashtable(10);
  }

  /**
   * Registering an existing name replaces its Timer, discarding the statistics collected so far.
   */
  public void registerTimer(String timerName) {

    this.timers.put(timerName, new Timer(timerName));

    return;
  }

  public TimedEvent start(String timerName) throws TimerNotFoundException {

    return (start(new String[] {timerName}));
  }

  /**
   * All names are resolved before the event starts, so one unknown name starts none of the timers
   * and throws TimerNotFoundException naming the first missing one.
   */
  public TimedEvent start(String[] monitoredTimers) throws TimerNotFoundException {

    TimedEvent newEvent = new TimedEvent(monitoredTimers.length);
    Timer timer = null;

    for (int i = 0; i < monitoredTimers.length; i++) {
      timer = (Timer) this.timers.get(monitoredTimers[i]);

      if (timer == null) {
        // Releases timers already added to the event before the exception leaves.
        newEvent.clear();
        throw (new TimerNotFoundException(monitoredTimers[i]));
      }

      newEvent.addTimer(timer);
    }

    // One timestamp is taken for all timers, so timers sharing an event measure the same interval.
    newEvent.start(System.currentTimeMillis());

    return (newEvent);
  }

  /**
   * Stops every running timer with one shared timestamp, by stopping the event that started it.
   */
  public void stop() {
    long stopTime = System.currentTimeMillis();
    Timer timer = null;

    for (Enumeration e = timers.elements(); e.hasMoreElements();) {
      timer = (Timer) e.nextElement();

      if (timer.isRunning()) {
        // Stopping the event may stop other timers later in this loop too; they then report not
        // running and are skipped.
        stop(timer.getStartEvent(), stopTime);
      }
    }

    return;
  }

  public void stop(TimedEvent timedEvent) {
    long stopTime = System.currentTimeMillis();

    stop(timedEvent, stopTime);

    return;
  }

  private void stop(TimedEvent timedEvent, long stopTime) {

    // Increase the timers affected by the event
    timedEvent.stop(stopTime);

    return;
  }

  /**
   * Running timers are stopped first so their elapsed time is included; printing therefore ends
   * any measurement in progress.
   */
  public void print(OutputPrinter printer) {
    // Stop running timers before printing
    stop();

    printer.print(LINE_SEPARATOR_MSG);
    printer.print(STATS_HEADER_MSG);
    printer.print(LINE_SEPARATOR_MSG);

    // Hashtable enumeration order is unspecified, so timers print in no fixed order.
    for (Enumeration e = timers.elements(); e.hasMoreElements();) {
      printer.print(((Timer) e.nextElement()).printStats());
      printer.print(LINE_SEPARATOR_MSG);
    }

    return;
  }
}
