package com.melreza.asb.util.perf;

import java.util.ArrayList;
import java.util.List;

/**
 * One start of a set of timers; stopping it adds the elapsed time to the timers it started.
 */
public class TimedEvent {

  private final List<Timer> timers;

  /**
   * Before start no timer names this event, so stop adds nothing.
   */
  private long startTime;

  public TimedEvent(int size) {
    timers = new ArrayList<Timer>(size);
  }

  public void addTimer(Timer timer) {
    timers.add(timer);
  }

  /**
   * Releases the timers of this event, without counting them.
   */
  public void clear() {
    for (Timer timer : timers) {
      if (timer.getStartEvent() == this) {
        timer.clearStartEvent();
      }
    }
    timers.clear();
  }

  public void start(long time) {
    startTime = time;
    for (Timer timer : timers) {
      timer.setStartEvent(this);
    }
  }

  /**
   * Adds the time since the start to each timer this event started; timers started by another event are left alone.
   */
  public void stop(long time) {
    for (Timer timer : timers) {
      if (timer.getStartEvent() == this) {
        // Times are the milliseconds PerfStats passes in; a start at 1000 and a stop at 1250 add
        // 250.
        timer.increase(time - startTime);
      }
    }
  }
}
