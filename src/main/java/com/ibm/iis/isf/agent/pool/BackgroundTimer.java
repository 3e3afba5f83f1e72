package com.ibm.iis.isf.agent.pool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * This class implements a background thread that creates alarms on behalf of
 * other threads.
 */
class BackgroundTimer extends Thread {

	/**
	 * This is the maximum sleep time, in milliseconds. If no listeners
	 * requested timeouts within an interval of less time, this interval will be
	 * used.
	 */
	private static final int MAX_SLEEP_TIME = 10000;

	/**
	 * The list of registered waiters.
	 */
	private static LinkedList<Waiter> waitingList;

	/**
	 * The only instance to this class.
	 */
	private static BackgroundTimer self = new BackgroundTimer();

	/**
	 * True if a new timeout request has been added to the queue.
	 */
	private static boolean hadActivity;

	/**
	 * True to stop the background thread.
	 */
	private boolean done;

	/**
	 * Static initializer.
	 */
	static {
		// The single timer thread starts when the class is first loaded; as a daemon it does not
		// keep the JVM alive.
		self.setName("AgentHandlerPoolTimer");
		self.setDaemon(true);
		self.start();
	}

	/**
	 * Constructor.
	 */
	private BackgroundTimer() {
		waitingList = new LinkedList<Waiter>();
	}

	/**
	 * The timer loop. It sleeps until the next alarm is due, then calls back
	 * every listener whose alarm has expired. Listeners are registered with
	 * {@link #registerListener(TimeoutListener, long)}.
	 */
	@Override
	public void run() {
		long sleepTime = MAX_SLEEP_TIME;
		long currTime = 0;
		ArrayList<TimeoutListener> listenerList = new ArrayList<TimeoutListener>();

		while (!done) {
			synchronized (waitingList) {

				// Do this here in case nobody registered a timer and the
				// method was called to kick the background thread to gracefully
				// shutdown.
				if (!hadActivity) {
					try {
						// Waiting releases the waitingList lock, which lets registerListener and
						// stopNow add work or set done while the thread sleeps.
						waitingList.wait(sleepTime);
					} catch (InterruptedException e) {
						e.getMessage();
					}
				}
				// Cleared under the lock so a registration made during this pass forces the next
				// pass to skip the wait and recompute the sleep time.
				hadActivity = false;

				// Run through the list and determine if we posted any alarms.
				currTime = System.currentTimeMillis();
				// Reset before the scan so the next wait is the shortest remaining delay across
				// all waiters, capped at ten seconds.
				sleepTime = MAX_SLEEP_TIME;
				listenerList.clear();
				Iterator<Waiter> iter = waitingList.iterator();
				while (iter.hasNext()) {
					Waiter waiter = iter.next();
					// A due alarm is rearmed one full interval from now rather than from its old
					// due time, so missed periods are skipped, not fired in a burst.
					if (waiter.alarm <= currTime) { // alarm!
						waiter.alarm = currTime + waiter.timeoutInterval;
						if (waiter.timeoutInterval < sleepTime) {
							sleepTime = waiter.timeoutInterval;
						}
						listenerList.add(waiter.listener);
					} else { // calculate the new sleep time
						long delay = waiter.alarm - currTime;
						if (delay < sleepTime) {
							sleepTime = delay;
						}
					}
				}
			} // waitingList.lock

			// Fire the timeouts outside the synchronized block to prevent
			// deadlocks.
			Iterator<TimeoutListener> iter = listenerList.iterator();
			// Callbacks run with no lock held; a slow listener delays every other alarm in the
			// process because one thread serves them all.
			while (iter.hasNext()) {
				iter.next().fireTimeout();
			}
		}
	}

	/**
	 * Call this method to stop all timers in this process.
	 */
	public void stopNow() {
		synchronized (waitingList) {
			done = true;
			waitingList.notify();
		}
	}

	/**
	 * Call this method to unregister the given listener.
	 * 
	 * @param listener
	 *            The timer listener that is to be unregistered.
	 */
	public static void unregisterListener(TimeoutListener listener) {
		synchronized (waitingList) {
			Iterator<Waiter> iter = waitingList.iterator();
			while (iter.hasNext()) {
				Waiter waiter = iter.next();
				if (waiter.listener == listener) {
					iter.remove();
					break;
				}
			}
		}
	}

	/**
	 * Call this method to kick off a timer.
	 * 
	 * @param listener
	 *            A non-null method to be called back when the timer runs out.
	 *            This callback must return quickly or else it will cause the
	 *            background thread in this class to stop running until control
	 *            is returned back to this class.
	 * @param timeoutInterval
	 *            The number of milliseconds before the warning is issued from
	 *            this class.
	 * 
	 */
	public static void registerListener(TimeoutListener listener, long timeoutInterval) {
		synchronized (waitingList) {
			Iterator<Waiter> iter = waitingList.iterator();
			while (iter.hasNext()) {
				Waiter waiter = iter.next();
				if (waiter.listener == listener) { // listener is already
													// registered
					return;
				}
			}
			// The alarm counts from the first registration; repeated registerListener calls for
			// the same listener do not push it back.
			waitingList.addLast(new Waiter(listener, timeoutInterval));
			waitingList.notify();
			hadActivity = true;
		}
	}

	/**
	 * This class contains the state of a requested alarm.
	 */
	private static class Waiter {

		/**
		 * The timeout listener.
		 */
		private TimeoutListener listener;

		/**
		 * The time when the alarm should be fired.
		 */
		private long alarm;

		/**
		 * The alarm interval. The next alarm time is set after the alarm timer
		 * pops.
		 */
		private long timeoutInterval;

		/**
		 * Constructor.
		 * 
		 * @param listener
		 *            The timeout listener.
		 * @param timeoutInterval
		 *            The alarm interval.
		 */
		private Waiter(TimeoutListener listener, long timeoutInterval) {
			this.listener = listener;
			this.timeoutInterval = timeoutInterval;
			this.alarm = System.currentTimeMillis() + timeoutInterval;
		}
	}

}
