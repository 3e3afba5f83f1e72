/*
 * Adapts a single java.util.Timer to the ScheduledFuture contract. Each timer firing submits the
 * wrapped Runnable or Callable to the given executor service, and after each run the task wrapper
 * either schedules the next run or marks the future done. The completion flags, result and
 * exception are shared between the timer thread, the executor's worker and callers of get, so they
 * are changed under the instance monitor, and notifyAll wakes waiters when the future ends.
 * Nothing runs until schedule is called after construction.
 */
package com.ibm.iis.isf.j2ee.impl.common.thread;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ScheduledFutureImpl<V> implements ScheduledFuture<V> {

    /**
     * One timer thread, named after the class, is shared by every instance; its tasks only submit
     * work to an executor and return, so a long-running task does not delay other instances'
     * firings.
     */
    private final static Timer SCHEDULE_TIMER = new Timer(ScheduledFutureImpl.class.getSimpleName());
	
	/**
	 * isCancelled is set only by cancel; isDone is set by cancel, by a rejected submission, or by
	 * a run that ends the schedule.
	 */
	boolean isCancelled = false;
	boolean isDone = false;
	
	/**
	 * Holds the Future of the most recent executor submission; each firing replaces it, and cancel
	 * forwards to it.
	 */
	private Future<V> future = null;
	
	/**
	 * Milliseconds: it is passed straight to Timer and compared with System.currentTimeMillis in
	 * getDelay.
	 */
	private long initialDelay;
	/**
	 * A negative period means run once; zero or more means repeat.
	 */
	private long period;
	private boolean fixedRate;
	private long creationTime;
	private ScheduledExecutorService executorService;
	private Runnable runnable;
	private Callable<V> callable;
	private V result;
	private Throwable exception;
	
	/**
	 * Shared setup; each public constructor then sets exactly one of runnable or callable.
	 */
	private ScheduledFutureImpl(long initialDelay, long period, boolean fixedRate, ScheduledExecutorService executorService) {
		this.initialDelay = initialDelay;
		this.period = period;
		this.fixedRate = fixedRate;
		this.creationTime = System.currentTimeMillis();
		this.executorService = executorService;
		this.runnable = null;
		this.callable = null;
		this.result = null;
		this.exception = null;
	}
	
	public ScheduledFutureImpl(Runnable runnable, long initialDelay, long period, boolean fixedRate, ScheduledExecutorService executorService) {
		this(initialDelay, period, fixedRate, executorService);
		this.runnable = runnable;
	}
	
	public ScheduledFutureImpl(Callable<V> callable, long initialDelay, long period, boolean fixedRate, ScheduledExecutorService executorService) {
		this(initialDelay, period, fixedRate, executorService);
		this.callable = callable;
	}
	
	/**
	 * For example, period -1 gives one run after initialDelay; period 500 with fixedRate lets the
	 * Timer fire every 500 ms; period 500 without fixedRate runs once, and taskComplete then
	 * schedules each later run 500 ms after the previous one ends.
	 */
	public void schedule() {
		if (period < 0) {
			ScheduledFutureImpl.SCHEDULE_TIMER.schedule(new TimerTaskImpl(), initialDelay);
		} else {
			if (fixedRate) {
				ScheduledFutureImpl.SCHEDULE_TIMER.scheduleAtFixedRate(new TimerTaskImpl(), initialDelay, period);
			} else {
				// if we want to wait period between the end of one task and the start of the next we need to schedule
				// a one-time execution after each task has run.
				ScheduledFutureImpl.SCHEDULE_TIMER.schedule(new TimerTaskImpl(), initialDelay);
			}
		}
	}
	
	// called when the timer has fired
	private class TimerTaskImpl extends TimerTask {

		@Override
		public void run() {
			// The lock makes storing the new Future, and the rejection handling, atomic with
			// respect to cancel and get.
			synchronized (ScheduledFutureImpl.this) {
				try {
					if (ScheduledFutureImpl.this.runnable != null) {
						// The cast is needed because submit(Runnable) returns Future<?>.
						ScheduledFutureImpl.this.future = (Future<V>)ScheduledFutureImpl.this.executorService.submit(new RunnableWrapper(this));
					} else {
						ScheduledFutureImpl.this.future = ScheduledFutureImpl.this.executorService.submit(new CallableWrapper(this));
					}
				} catch (RejectedExecutionException rejected) {
					// A rejected submission ends the future with that exception, so get throws
					// ExecutionException; cancelling this timer task stops any fixed-rate repeats.
					ScheduledFutureImpl.this.exception = rejected;
					ScheduledFutureImpl.this.isDone = true;
					this.cancel();
					ScheduledFutureImpl.this.notifyAll();
				}
			}
		}
		
	}
	
	private class TaskWrapper {
		protected TimerTask timerTask;
		
		protected TaskWrapper(TimerTask timerTask) {
			this.timerTask = timerTask;
		}
		
		/**
		 * Called from each wrapper's finally block after the task runs. With no exception and a
		 * repeating period, it may schedule the next fixed-delay run; otherwise it ends the
		 * future.
		 */
		protected void taskComplete(boolean exceptionThrown) {
			if (
					(!exceptionThrown) && // if an exception was thrown we are done
					(ScheduledFutureImpl.this.period >= 0) // if the caller asked not to be rescheduled we are done
			) {
				if (
						(ScheduledFutureImpl.this.period >= 0) &&
						(!ScheduledFutureImpl.this.fixedRate) && // a fixed rate execution is rescheduled by the timer itself
						(!ScheduledFutureImpl.this.isDone) && // if the task is cancelled before it was run we don't need to set up the next run
						(!ScheduledFutureImpl.this.isCancelled) // if the task is cancelled we need not reschedule
				) {
					// The delay is counted from the end of this run; with period 500 and a 200 ms
					// run, the next start comes about 700 ms after this one started.
					ScheduledFutureImpl.SCHEDULE_TIMER.schedule(new TimerTaskImpl(), ScheduledFutureImpl.this.period);
				}
			} else {
				// no execution expected
				synchronized (ScheduledFutureImpl.this) {
					try {
						ScheduledFutureImpl.this.isDone = true;
						// Cancelling the timer task stops a fixed-rate schedule from firing again
						// after a failure.
						timerTask.cancel();
					} finally {
						ScheduledFutureImpl.this.notifyAll();
					}
				}
			}
		}

	}
	
	private class RunnableWrapper extends TaskWrapper implements Runnable {
		
		protected RunnableWrapper(TimerTask timerTask) {
			super(timerTask);
		}
		
		public void run() {
			boolean exceptionThrown = false;
			// A firing that arrives after cancel or completion does not run the task; it only
			// stops its own timer task.
			if (!(ScheduledFutureImpl.this.isDone || ScheduledFutureImpl.this.isCancelled)) {
				try {
					ScheduledFutureImpl.this.runnable.run();
				} catch (Error error) {
					exceptionThrown = true;
					ScheduledFutureImpl.this.exception  = error;
					// The error is stored for get on this object and also rethrown so the
					// executor's own Future records it.
					throw error;
				} catch (RuntimeException runtimeException) {
					exceptionThrown = true;
					ScheduledFutureImpl.this.exception  = runtimeException;
					throw runtimeException;
				} finally {
					// Passing exceptionThrown lets a failed run end a repeating schedule.
					taskComplete(exceptionThrown);
				}
			} else {
				// no execution expected
				timerTask.cancel();
			}
		}
		
	}
	
	private class CallableWrapper extends TaskWrapper implements Callable<V> {
 
		protected CallableWrapper(TimerTask timerTask) {
			super(timerTask);
		}
		
		public V call() throws Exception {
			boolean exceptionThrown = false;
			if (!(ScheduledFutureImpl.this.isDone || ScheduledFutureImpl.this.isCancelled)) {
				try {
					V ret = ScheduledFutureImpl.this.callable.call();
					// Each run overwrites result, so get returns the latest value.
					ScheduledFutureImpl.this.result = ret;
					return ret;
				} catch (Error error) {
					exceptionThrown = true;
					ScheduledFutureImpl.this.exception  = error;
					throw error;
				} catch (Exception exception) {
					exceptionThrown = true;
					ScheduledFutureImpl.this.exception  = exception;
					throw exception; 
				} finally {
					taskComplete(exceptionThrown);
				}
			} else {
				// no execution expected
				timerTask.cancel();
				// A skipped run yields null to the executor.
				return null;
			}
		}
		
	}
	
	@Override
	synchronized public boolean cancel(boolean mayInterruptIfRunning) {
        try {
        	// Always returns true, even when the future had already finished.
        	isCancelled = true;
        	isDone = true;
        	if (future != null) {
            	future.cancel(mayInterruptIfRunning);
        	}
        } finally {
        	notifyAll();
        }
		return true;
    }
    
    @Override
    synchronized public V get() throws InterruptedException, ExecutionException {
    	if (!(isCancelled || isDone)) {
    		// Waits for the notifyAll issued by cancel, a rejection or the final run; for a
    		// repeating task that never fails, only cancel ends the wait.
    		wait();
    	}
    	// Cancellation is reported ahead of any stored exception.
    	if (isCancelled) {
    		throw new CancellationException();
    	}
    	if (exception != null) {
    		throw new ExecutionException(exception);
    	}
        // Stays null for Runnable tasks.
        return result;
    }
    
    @Override
    synchronized public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
    	if (!(isCancelled || isDone)) {
    		// unit.toMillis can round a sub-millisecond timeout down to 0, and wait(0) waits with
    		// no time limit, so a positive timeout waits at least one millisecond.
    		if (timeout <= 0) {
    			throw new TimeoutException();
    		}
    		// For example, 500 microseconds converts to 0 ms, so this waits 1 ms.
    		wait(Math.max(1L, unit.toMillis(timeout)));
    		if (!(isCancelled || isDone)) {
        		throw new TimeoutException();
    		}
    	}
    	if (isCancelled) {
    		throw new CancellationException();
    	}
    	if (exception != null) {
    		throw new ExecutionException(exception);
    	}
        return result;
    }
    
	@Override
	synchronized public boolean isCancelled() {
		return isCancelled;
	}
	
	@Override
	synchronized public boolean isDone() {
		return isDone;
	}
	
	@Override
	public long getDelay(TimeUnit unit) {
		// Measured from creation, not from the next repeat, so it turns negative once the initial
		// delay has passed; with initialDelay 1000 and 300 ms elapsed, it returns 700 ms.
		long remaningDelay = initialDelay - (System.currentTimeMillis() - creationTime);
	    return unit.convert(remaningDelay, TimeUnit.MILLISECONDS);
	}

	@Override
	public int compareTo(Delayed o) {
		// Orders by remaining delay in milliseconds, soonest first.
		return(new Long(getDelay(TimeUnit.MILLISECONDS)).compareTo(new Long(o.getDelay(TimeUnit.MILLISECONDS))));
	}
}
