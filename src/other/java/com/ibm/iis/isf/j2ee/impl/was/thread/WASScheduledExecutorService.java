/*
 * Adapts a WebSphere asynchronous-beans WorkManager to the ScheduledExecutorService contract. Each
 * immediate submission wraps the task in a Runnable or Callable adapter, starts it through a proxy
 * of the WorkManager, and records the returned WorkItem in a map that a shared WorkListener prunes
 * when work completes or is rejected. That map is what isTerminated and awaitTermination look at.
 * Delayed and periodic requests go to ScheduledFutureImpl along with this executor. A thread-local
 * flag marks threads running a task, and every submit, execute and invoke method rejects calls
 * made from such a thread.
 */
package com.ibm.iis.isf.j2ee.impl.was.thread;

import com.ibm.iis.isf.j2ee.impl.common.thread.ScheduledFutureImpl;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.websphere.asynchbeans.EventSource;
import com.ibm.websphere.asynchbeans.Work;
import com.ibm.websphere.asynchbeans.WorkEvent;
import com.ibm.websphere.asynchbeans.WorkException;
import com.ibm.websphere.asynchbeans.WorkItem;
import com.ibm.websphere.asynchbeans.WorkListener;
import com.ibm.websphere.asynchbeans.WorkManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implementation of a ScheduledExecutorService on top of a WorkManager. 
 */
public class WASScheduledExecutorService implements ScheduledExecutorService {

	private static final String LOG_CLASSNAME = WASScheduledExecutorService.class.getName();

	private static Logger logger = Logger.getLogger(LOG_CLASSNAME);

	/** thread-local storage to signal if the current thread is a background task */
	private static final ThreadLocal<Boolean> IS_BACKGROUND_TASK = new ThreadLocal<Boolean>() {
		// Every thread reads false until an adapter's run method sets it true. The adapter's
		// finally block sets it back to false.
		@Override
		public Boolean initialValue() {
			return Boolean.FALSE;
		}
	};

	/**
	 * All starting and joining goes through this proxy obtained from the event source, never
	 * through the WorkManager passed to the constructor.
	 */
	private final WorkManager wmProxy;
	/**
	 * Once set by shutdown or shutdownNow it is never cleared. Every later submit, execute or
	 * invoke call then throws RejectedExecutionException.
	 */
	private boolean isShutdown;
	/**
	 * Keyed by the Work adapter because the listener's WorkEvent hands back the Work, not the
	 * WorkItem. It holds work that has been started but has not yet completed or been rejected.
	 */
	private final Map<Work, WorkItem> activeWorkItems;
	/**
	 * One listener instance is shared by every startWork call this executor makes.
	 */
	private final WorkListener workListener;

	/**
	 * Constructor
	 * 
	 * @param wm
	 *            WorkManager
	 */
	public WASScheduledExecutorService(WorkManager wm) {

		final String LOG_METHOD = "WASScheduledExecutorService";

		if (logger.isLoggable(Level.FINER))
			logger.entering(this.getClass().getName(), LOG_METHOD, wm);
		
		// Get a proxy for the delegate WorkManager.
		EventSource es = wm.createEventSource();
		// The original WorkManager is registered as the listener, so calls made on the trigger
		// returned below are delivered to it.
		es.addListener(wm);
		wmProxy = (WorkManager) es.getEventTrigger(WorkManager.class);

		isShutdown = false;
		// Synchronized because entries are added on submitting threads and removed by listener
		// callbacks, which may run on other threads.
		activeWorkItems = Collections.synchronizedMap(new HashMap<Work, WorkItem>());
		// Only workCompleted and workRejected remove entries. Accepted and started events leave
		// the map unchanged, so an entry lives from registration until the work ends either way.
		workListener = new WorkListener() {

			public void workAccepted(WorkEvent workEvent) {
			}

			public void workCompleted(WorkEvent workEvent) {
				activeWorkItems.remove(workEvent.getWork());
			}

			public void workRejected(WorkEvent workEvent) {
				activeWorkItems.remove(workEvent.getWork());
			}

			public void workStarted(WorkEvent workEvent) {

			}
		};

		
		if (logger.isLoggable(Level.FINER))
			logger.exiting(this.getClass().getName(), LOG_METHOD);
	}

	/**
	 * @see ScheduledExecutorService
	 */
	public void execute(Runnable command) {

		final String LOG_METHOD = "execute";

		if (logger.isLoggable(Level.FINER))
			logger.entering(this.getClass().getName(), LOG_METHOD, command);

		// This check comes before any work is created, so nothing is started or registered after
		// shutdown.
		if (isShutdown) {

			RejectedExecutionException e = new RejectedExecutionException();

			if (logger.isLoggable(Level.FINER))
				logger.throwing(this.getClass().getName(), LOG_METHOD, e);

			throw e;
		}
		
		// If the current thread is a background task, do not start another task
		if (isCurrentThreadBackgroundTask()) {
			RejectedExecutionException e = new RejectedExecutionException();
			if (logger.isLoggable(Level.FINER))
				logger.throwing(this.getClass().getName(), LOG_METHOD, e);
			throw e;
		}

		try {

			RunnableWorkAdapter<Object> work = new RunnableWorkAdapter<Object>(command);

			// Long.MAX_VALUE is the start timeout in milliseconds, so the call places no practical
			// limit on how long the work may wait to start. The listener is attached here so that
			// completion later removes the map entry.
			WorkItem workItem = wmProxy.startWork(work, Long.MAX_VALUE, workListener);
			// Registration happens after startWork returns. registerActiveWork handles work that
			// finished before this point.
			registerActiveWork(work, workItem);

		} catch (WorkException e) {

			// WorkException is checked, but execute cannot declare it, so the manager's refusal
			// reaches the caller as the unchecked rejection the Executor contract uses.
			RejectedExecutionException ree = new RejectedExecutionException(e);
			if (logger.isLoggable(Level.FINER))
				logger.throwing(this.getClass().getName(), LOG_METHOD, ree);

			throw ree;

		} catch (IllegalArgumentException e) {
			// Any IllegalArgumentException from startWork is reported the same way as a refusal.
			RejectedExecutionException ree = new RejectedExecutionException(e);
			if (logger.isLoggable(Level.FINER))
				logger.throwing(this.getClass().getName(), LOG_METHOD, ree);

			throw ree;
		}

		if (logger.isLoggable(Level.FINER))
			logger.exiting(this.getClass().getName(), LOG_METHOD);

	}

	/**
	 * @see ExecutorService
	 */
	public void shutdown() {

		final String LOG_METHOD = "shutdown";

		if (logger.isLoggable(Level.FINER))
			logger.entering(this.getClass().getName(), LOG_METHOD);

		// Only the flag changes. Work already started keeps running and stays in activeWorkItems
		// until its listener event arrives.
		isShutdown = true;

		if (logger.isLoggable(Level.FINER))
			logger.exiting(this.getClass().getName(), LOG_METHOD);

	}

	/**
	 * ExecutorService not supported
	 */
	public List<Runnable> shutdownNow() {

		final String LOG_METHOD = "shutdownNow";

		if (logger.isLoggable(Level.FINER))
			logger.entering(this.getClass().getName(), LOG_METHOD);

		// Sets the same flag as shutdown and returns a new empty list. It neither stops nor lists
		// any started work.
		isShutdown = true;

		ArrayList<Runnable> ret = new ArrayList<Runnable>();

		if (logger.isLoggable(Level.FINER))
			logger.exiting(this.getClass().getName(), LOG_METHOD, ret);

		return ret;
	}

	/**
	 * @see ExecutorService
	 */
	public boolean isShutdown() {
		return isShutdown;
	}

	/**
	 * ExecutorService supported
	 */
	public boolean isTerminated() {

		final String LOG_METHOD = "isTerminated";

		if (logger.isLoggable(Level.FINER))
			logger.entering(this.getClass().getName(), LOG_METHOD);

		boolean ret = false;

		// Both conditions are required. A shut-down executor with two map entries reports false,
		// and it reports true once the listener has removed both. A running executor with an empty
		// map still reports false.
		if ((isShutdown) && (activeWorkItems.size() <= 0)) {
			ret = true;
		}

		if (logger.isLoggable(Level.FINER))
			logger.exiting(this.getClass().getName(), LOG_METHOD, ret);

		return ret;

	}

	/**
	 * ExecutorService supported
	 */
	public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {

		final String LOG_METHOD = "awaitTermination";
		
		// Only active work items are waited for, not pending ones.
		
		if (logger.isLoggable(Level.FINER))
			logger.entering(this.getClass().getName(), LOG_METHOD, new Object[] {timeout, unit});

		// join takes an ArrayList, so the map's current values are copied into a snapshot. Work
		// started after this line is not waited for.
		ArrayList<WorkItem> workItems = new ArrayList<WorkItem>();

		workItems.addAll(activeWorkItems.values());

		// true asks join to wait for all items. The timeout is converted to milliseconds and
		// narrowed to int: 2 SECONDS becomes 2000. The result is whether every snapshot item
		// finished within that time. Shutdown is not required first.
		boolean ret = wmProxy.join(workItems, true, (int) (unit.toMillis(timeout)));

		if (logger.isLoggable(Level.FINER))
			logger.exiting(this.getClass().getName(), LOG_METHOD, ret);

		return ret;
	}

	/**
	 * @see ExecutorService
	 */
	public <T> Future<T> submit(Callable<T> task) {

		final String LOG_METHOD = "submit";

		if (logger.isLoggable(Level.FINER))
			logger.entering(this.getClass().getName(), LOG_METHOD, task);

		if (isShutdown) {

			RejectedExecutionException e = new RejectedExecutionException();
			if (logger.isLoggable(Level.FINER))
				logger.throwing(this.getClass().getName(), LOG_METHOD, e);

			throw e;
		}

		// If the current thread is a background task, do not start another task
		if (isCurrentThreadBackgroundTask()) {
			RejectedExecutionException e = new RejectedExecutionException();
			if (logger.isLoggable(Level.FINER))
				logger.throwing(this.getClass().getName(), LOG_METHOD, e);
			throw e;
		}

		try {

			// The Callable adapter stores call()'s value on the Work object, where
			// WorkItemFutureAdapter later reads it.
			CallableWorkAdapter<T> work = new CallableWorkAdapter<T>(task);
			WorkItem workItem = wmProxy.startWork(work, Long.MAX_VALUE, workListener);
			registerActiveWork(work, workItem);

			// The future wraps the WorkItem rather than the Work. Its get reads the value back
			// through WorkItem.getResult.
			Future<T> ret = new WorkItemFutureAdapter<T>(workItem, wmProxy);

			if (logger.isLoggable(Level.FINER))
				logger.exiting(this.getClass().getName(), LOG_METHOD, ret);

			return ret;

		} catch (WorkException e) {

			RejectedExecutionException ree = new RejectedExecutionException(e);
			if (logger.isLoggable(Level.FINER))
				logger.throwing(this.getClass().getName(), LOG_METHOD, ree);

			throw ree;

		} catch (IllegalArgumentException e) {

			RejectedExecutionException ree = new RejectedExecutionException(e);
			if (logger.isLoggable(Level.FINER))
				logger.throwing(this.getClass().getName(), LOG_METHOD, ree);

			throw ree;
		}

	}

	/**
	 * @see ExecutorService
	 */
	public <T> Future<T> submit(Runnable task, T result) {

		final String LOG_METHOD = "submit";

		if (logger.isLoggable(Level.FINER))
			logger.entering(this.getClass().getName(), LOG_METHOD, new Object[] { task, result });

		if (isShutdown) {

			RejectedExecutionException e = new RejectedExecutionException();

			if (logger.isLoggable(Level.FINER))
				logger.throwing(this.getClass().getName(), LOG_METHOD, e);

			throw e;
		}

		// If the current thread is a background task, do not start another task
		if (isCurrentThreadBackgroundTask()) {
			RejectedExecutionException e = new RejectedExecutionException();
			if (logger.isLoggable(Level.FINER))
				logger.throwing(this.getClass().getName(), LOG_METHOD, e);
			throw e;
		}

		try {

			// The caller's result is stored at construction. Run never changes it, so get returns
			// this same value once the work completes.
			RunnableWorkAdapter<T> work = new WASScheduledExecutorService.RunnableWorkAdapter<T>(task, result);
			WorkItem workItem = wmProxy.startWork(work, Long.MAX_VALUE, workListener);
			registerActiveWork(work, workItem);

			Future<T> ret = new WorkItemFutureAdapter<T>(workItem, wmProxy);

			if (logger.isLoggable(Level.FINER))
				logger.exiting(this.getClass().getName(), LOG_METHOD, ret);

			return ret;

		} catch (WorkException e) {
			RejectedExecutionException ree = new RejectedExecutionException(e);
			if (logger.isLoggable(Level.FINER))
				logger.throwing(this.getClass().getName(), LOG_METHOD, ree);

			throw ree;
		} catch (IllegalArgumentException e) {
			RejectedExecutionException ree = new RejectedExecutionException(e);
			if (logger.isLoggable(Level.FINER))
				logger.throwing(this.getClass().getName(), LOG_METHOD, ree);

			throw ree;
		}

	}

	/**
	 * @see ExecutorService
	 */
	public Future<?> submit(Runnable task) {

		final String LOG_METHOD = "submit";

		if (logger.isLoggable(Level.FINER))
			logger.entering(this.getClass().getName(), LOG_METHOD, task);

		if (isShutdown) {
			RejectedExecutionException e = new RejectedExecutionException();
			if (logger.isLoggable(Level.FINER))
				logger.throwing(this.getClass().getName(), LOG_METHOD, e);
			throw e;
		}

		// If the current thread is a background task, do not start another task
		if (isCurrentThreadBackgroundTask()) {			
			RejectedExecutionException e = new RejectedExecutionException();
			if (logger.isLoggable(Level.FINER))
				logger.throwing(this.getClass().getName(), LOG_METHOD, e);
			throw e;
		}

		try {

			// With the one-argument constructor the result stays null, so the returned future's
			// get yields null.
			RunnableWorkAdapter<Object> work = new RunnableWorkAdapter<Object>(task);
			WorkItem workItem = wmProxy.startWork(work, Long.MAX_VALUE, workListener);
			registerActiveWork(work, workItem);

			Future<?> ret = new WorkItemFutureAdapter<Object>(workItem, wmProxy);

			if (logger.isLoggable(Level.FINER))
				logger.exiting(this.getClass().getName(), LOG_METHOD, ret);

			return ret;

		} catch (WorkException e) {
			RejectedExecutionException ree = new RejectedExecutionException(e);
			if (logger.isLoggable(Level.FINER))
				logger.throwing(this.getClass().getName(), LOG_METHOD, ree);

			throw ree;
		} catch (IllegalArgumentException e) {
			RejectedExecutionException ree = new RejectedExecutionException(e);
			if (logger.isLoggable(Level.FINER))
				logger.throwing(this.getClass().getName(), LOG_METHOD, ree);

			throw ree;
		}

	}

	/**
	 * @see ScheduledExecutorService
	 */
	public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {

		final String LOG_METHODNAME = "schedule";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] { command, delay, unit });
		}

		// The delay is converted to milliseconds, so 5 SECONDS becomes 5000. The period of -1 and
		// the false flag mark a one-shot run.
		ScheduledFutureImpl<?> ret = new ScheduledFutureImpl<Object>(command, unit.toMillis(delay), -1L, false, this);
		ret.schedule();

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, ret);
		}

		return ret;

	}

	/**
	 * @see ScheduledExecutorService
	 */
	public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {

		final String LOG_METHODNAME = "schedule";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] { callable, delay, unit });
		}

		ScheduledFutureImpl<V> ret = new ScheduledFutureImpl<V>(callable, unit.toMillis(delay), -1L, false, this);
		ret.schedule();

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, ret);
		}

		return ret;
	}

	/**
	 * @see ScheduledExecutorService
	 */
	public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {

		final String LOG_METHODNAME = "scheduleAtFixedRate";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] { command, initialDelay, period, unit });
		}

		// The final true flag appears only here. It is the one argument that differs from
		// scheduleWithFixedDelay, which passes the same shape of values.
		ScheduledFutureImpl<?> ret = new ScheduledFutureImpl<Object>(command, unit.toMillis(initialDelay), unit.toMillis(period), true, this);
		ret.schedule();

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, ret);
		}

		return ret;
	}

	/**
	 * @see ScheduledExecutorService
	 */
	public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {

		final String LOG_METHODNAME = "scheduleWithFixedDelay";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] { command, initialDelay, delay, unit });
		}

		// The same millisecond conversion as scheduleAtFixedRate is used, but with the flag false.
		ScheduledFutureImpl<?> ret = new ScheduledFutureImpl<Object>(command, unit.toMillis(initialDelay), unit.toMillis(delay), false, this);
		ret.schedule();

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, ret);
		}

		return ret;
	}

	/**
	 * @see ExecutorService
	 */
	public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {

		final String LOG_METHOD = "invokeAll";

		if (logger.isLoggable(Level.FINER))
			logger.entering(this.getClass().getName(), LOG_METHOD, tasks);

		if (isShutdown) {
			RejectedExecutionException e = new RejectedExecutionException();
			if (logger.isLoggable(Level.FINER))
				logger.throwing(this.getClass().getName(), LOG_METHOD, e);
			throw e;
		}

		// If the current thread is a background task, do not start another task
		if (isCurrentThreadBackgroundTask()) {
			RejectedExecutionException e = new RejectedExecutionException();
			if (logger.isLoggable(Level.FINER))
				logger.throwing(this.getClass().getName(), LOG_METHOD, e);
			throw e;
		}

		ArrayList<Future<T>> ret = new ArrayList<Future<T>>();
		ArrayList<WorkItem> workItems = new ArrayList<WorkItem>();

		// Tasks are started one at a time in iteration order. If startWork fails for a later task,
		// the ones already started keep running and stay registered, and the caller gets only the
		// exception.
		for (Iterator<? extends Callable<T>> iter = tasks.iterator(); iter.hasNext();) {

			Callable<T> task = iter.next();
			CallableWorkAdapter<T> work = new WASScheduledExecutorService.CallableWorkAdapter<T>(task);

			WorkItem workItem;
			try {
				workItem = wmProxy.startWork(work, Long.MAX_VALUE, workListener);
			} catch (WorkException e) {
				RejectedExecutionException ree = new RejectedExecutionException(e);
				if (logger.isLoggable(Level.FINER))
					logger.throwing(this.getClass().getName(), LOG_METHOD, ree);

				throw ree;
			} catch (IllegalArgumentException e) {
				RejectedExecutionException ree = new RejectedExecutionException(e);
				if (logger.isLoggable(Level.FINER))
					logger.throwing(this.getClass().getName(), LOG_METHOD, ree);

				throw ree;
			}

			registerActiveWork(work, workItem);
			// The futures are built in the same order as the input collection, as the
			// ExecutorService contract requires for invokeAll.
			ret.add((Future<T>) new WorkItemFutureAdapter(workItem, wmProxy));
			workItems.add(workItem);

		}

		// true waits for all items, and -1 waits with no time limit, so every returned future is
		// done when this method returns.
		wmProxy.join(workItems, true, -1);

		if (logger.isLoggable(Level.FINER))
			logger.exiting(this.getClass().getName(), LOG_METHOD, ret);

		return ret;
	}

	/**
	 * @see ExecutorService
	 */
	public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {

		final String LOG_METHOD = "invokeAll";

		if (logger.isLoggable(Level.FINER))
			logger.entering(this.getClass().getName(), LOG_METHOD, new Object[] { tasks, timeout, unit });

		if (isShutdown) {

			RejectedExecutionException e = new RejectedExecutionException();
			if (logger.isLoggable(Level.FINER))
				logger.throwing(this.getClass().getName(), LOG_METHOD, e);

			throw e;
		}

		// If the current thread is a background task, do not start another task
		if (isCurrentThreadBackgroundTask()) {
			RejectedExecutionException e = new RejectedExecutionException();
			if (logger.isLoggable(Level.FINER))
				logger.throwing(this.getClass().getName(), LOG_METHOD, e);
			throw e;
		}

		ArrayList<Future<T>> ret = new ArrayList<Future<T>>();
		ArrayList<WorkItem> workItems = new ArrayList<WorkItem>();

		for (Iterator<? extends Callable<T>> iter = tasks.iterator(); iter.hasNext();) {

			Callable<T> task = iter.next();
			CallableWorkAdapter<T> work = new WASScheduledExecutorService.CallableWorkAdapter<T>(task);

			WorkItem workItem;
			try {
				workItem = wmProxy.startWork(work, Long.MAX_VALUE, workListener);
			} catch (WorkException e) {
				RejectedExecutionException ree = new RejectedExecutionException(e);
				if (logger.isLoggable(Level.FINER))
					logger.throwing(this.getClass().getName(), LOG_METHOD, ree);
				throw ree;
			} catch (IllegalArgumentException e) {
				RejectedExecutionException ree = new RejectedExecutionException(e);
				if (logger.isLoggable(Level.FINER))
					logger.throwing(this.getClass().getName(), LOG_METHOD, ree);
				throw ree;
			}

			registerActiveWork(work, workItem);
			ret.add((Future<T>) new WorkItemFutureAdapter(workItem, wmProxy));
			workItems.add(workItem);

		}

		// join's boolean result is ignored. On timeout the list is still returned, and futures of
		// unfinished items report isDone false. Unfinished work is not stopped.
		wmProxy.join(workItems, true, (int) unit.toMillis(timeout));

		if (logger.isLoggable(Level.FINER))
			logger.exiting(this.getClass().getName(), LOG_METHOD, ret);

		return ret;
	}

	/**
	 * @see ExecutorService
	 */
	public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {

		final String LOG_METHOD = "invokeAny";

		if (logger.isLoggable(Level.FINER))
			logger.entering(this.getClass().getName(), LOG_METHOD, tasks);

		T ret = null;

		if (isShutdown) {
			RejectedExecutionException e = new RejectedExecutionException();
			if (logger.isLoggable(Level.FINER))
				logger.throwing(this.getClass().getName(), LOG_METHOD, e);

			throw e;

		}

		// If the current thread is a background task, do not start another task
		if (isCurrentThreadBackgroundTask()) {
			RejectedExecutionException e = new RejectedExecutionException();
			if (logger.isLoggable(Level.FINER))
				logger.throwing(this.getClass().getName(), LOG_METHOD, e);
			throw e;
		}

		ArrayList<WorkItem> workItems = new ArrayList<WorkItem>();

		// No future is built here. The WorkItems themselves are kept, so a completed one can be
		// found after the join.
		for (Iterator<? extends Callable<T>> iter = tasks.iterator(); iter.hasNext();) {

			Callable<T> task = iter.next();
			CallableWorkAdapter<T> work = new WASScheduledExecutorService.CallableWorkAdapter<T>(task);

			WorkItem workItem;
			try {
				workItem = wmProxy.startWork(work, Long.MAX_VALUE, workListener);
			} catch (WorkException e) {
				RejectedExecutionException ree = new RejectedExecutionException(e);
				if (logger.isLoggable(Level.FINER))
					logger.throwing(this.getClass().getName(), LOG_METHOD, ree);
				throw ree;
			} catch (IllegalArgumentException e) {
				RejectedExecutionException ree = new RejectedExecutionException(e);
				if (logger.isLoggable(Level.FINER))
					logger.throwing(this.getClass().getName(), LOG_METHOD, ree);
				throw ree;
			}

			registerActiveWork(work, workItem);
			workItems.add(workItem);

		}

		// As in invokeAll, true is passed here.
		wmProxy.join(workItems, true, -1);

		// The first completed item in collection order wins, not the first to finish. If all three
		// of three tasks complete, the first task's value is returned even if the third finished
		// sooner.
		for (int i = 0; i < workItems.size(); i++) {
			WorkItem workItem = workItems.get(i);
			// status 4: the work has completed
			if (workItem.getStatus() == 4) {
				try {
					// getResult on the WorkItem yields the Work object, or throws WorkException if
					// the work failed. The adapter's field then supplies the value. A failure of
					// the first completed item ends the search with ExecutionException.
					ret = (T) ((WorkAdapter) workItem.getResult()).getResult();
					if (logger.isLoggable(Level.FINER))
						logger.exiting(this.getClass().getName(), LOG_METHOD, (Object) ret);

					return ret;
				} catch (WorkException e) {
					ExecutionException ee = new ExecutionException(e);
					if (logger.isLoggable(Level.FINER))
						logger.throwing(this.getClass().getName(), LOG_METHOD, ee);

					throw ee;
				}
			}
		}

		if (logger.isLoggable(Level.FINER))
			logger.exiting(this.getClass().getName(), LOG_METHOD, (Object) ret);

		// Reached only when no item reports completion, for example with an empty collection. The
		// return value is then null.
		return ret;
	}

	/**
	 * @see ExecutorService
	 */
	public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException,
	        TimeoutException {

		final String LOG_METHOD = "invokeAny";

		if (logger.isLoggable(Level.FINER))
			logger.entering(this.getClass().getName(), LOG_METHOD, new Object[] { tasks, timeout, unit });

		T ret = null;

		if (isShutdown) {
			RejectedExecutionException e = new RejectedExecutionException();

			if (logger.isLoggable(Level.FINER))
				logger.throwing(this.getClass().getName(), LOG_METHOD, e);

			throw e;

		}

		// If the current thread is a background task, do not start another task
		if (isCurrentThreadBackgroundTask()) {
			RejectedExecutionException e = new RejectedExecutionException();
			if (logger.isLoggable(Level.FINER))
				logger.throwing(this.getClass().getName(), LOG_METHOD, e);
			throw e;
		}

		ArrayList<WorkItem> workItems = new ArrayList<WorkItem>();

		for (Iterator<? extends Callable<T>> iter = tasks.iterator(); iter.hasNext();) {

			Callable<T> task = iter.next();
			CallableWorkAdapter<T> work = new WASScheduledExecutorService.CallableWorkAdapter<T>(task);

			WorkItem workItem;
			try {
				workItem = wmProxy.startWork(work, Long.MAX_VALUE, workListener);
			} catch (WorkException e) {
				RejectedExecutionException ree = new RejectedExecutionException(e);
				if (logger.isLoggable(Level.FINER))
					logger.throwing(this.getClass().getName(), LOG_METHOD, ree);

				throw ree;
			} catch (IllegalArgumentException e) {
				RejectedExecutionException ree = new RejectedExecutionException(e);
				if (logger.isLoggable(Level.FINER))
					logger.throwing(this.getClass().getName(), LOG_METHOD, ree);
				throw ree;
			}

			registerActiveWork(work, workItem);
			workItems.add(workItem);

		}

		// The wait is bounded by the caller's timeout, narrowed to int milliseconds, and join's
		// boolean result is not used. The status scan below decides the outcome.
		wmProxy.join(workItems, true, (int) unit.toMillis(timeout));

		for (int i = 0; i < workItems.size(); i++) {
			WorkItem workItem = workItems.get(i);
			// status 4: the work has completed
			if (workItem.getStatus() == 4) {
				try {
					ret = (T) ((WorkAdapter) workItem.getResult()).getResult();

					if (logger.isLoggable(Level.FINER))
						logger.exiting(this.getClass().getName(), LOG_METHOD);

					return ret;
				} catch (WorkException e) {
					ExecutionException ee = new ExecutionException(e);

					if (logger.isLoggable(Level.FINER))
						logger.throwing(this.getClass().getName(), LOG_METHOD, ee);
					throw ee;
				}
			}
		}

		// Thrown when no item reached the completed status within the timeout, including when the
		// collection is empty.
		TimeoutException te = new TimeoutException();
		if (logger.isLoggable(Level.FINER))
			logger.throwing(this.getClass().getName(), LOG_METHOD, te);

		throw te;
	}

	/**
	 * Records the work item as active. A short task may complete before the put, when the
	 * listener has already run and found nothing to remove, so the entry is dropped again here.
	 */
	private void registerActiveWork(Work work, WorkItem workItem) {
		activeWorkItems.put(work, workItem);
		// status 4: the work has completed
		if (workItem.getStatus() == 4) {
			activeWorkItems.remove(work);
		}
	}

	public boolean isCurrentThreadBackgroundTask() {
		// Reads the calling thread's flag, which is true only while one of this class's adapters
		// is running on it.
		if ((IS_BACKGROUND_TASK != null) && (IS_BACKGROUND_TASK.get().booleanValue())) {
			return true;
		}
		return false;
	}

	/**
	 * The common base that lets the future and invokeAny read a result without knowing which
	 * adapter produced it. Each subclass fills result before or during run.
	 */
	public abstract static class WorkAdapter<T> implements Work {

		protected T result;

		public WorkAdapter() {
			result = null;
		}

		/**
		 * The Work interface requires this method. The adapters hold nothing that needs releasing.
		 */
		public void release() {

		}

		/**
		 * Holds null until a value is stored: by the constructor for Runnable work, or by run for
		 * Callable work.
		 */
		public T getResult() {
			return result;
		}

	}

	/**
	 * Adapts a Runnable to Work, with an optional fixed result for submit(Runnable, T).
	 */
	public static class RunnableWorkAdapter<T> extends WorkAdapter<T> {

		Runnable runnable;

		public RunnableWorkAdapter(Runnable runnable) {
			this.runnable = runnable;
		}

		public RunnableWorkAdapter(Runnable runnable, T result) {
			this.runnable = runnable;
			this.result = result;
		}

		public void run() {
            try {
                // The flag is set before the task body runs, so any submission the task makes on
                // this thread is rejected.
                IS_BACKGROUND_TASK.set(true);
        		SessionManager.clearCurrentSession();
            	// Exceptions from the runnable are not caught here. They propagate out of run
            	// after the finally block has reset the thread state.
            	runnable.run();
            }
            finally {
                // The finally block restores the flag and clears the session even when the task
                // throws, so the thread carries neither into later work.
                IS_BACKGROUND_TASK.set(false);
        		SessionManager.clearCurrentSession();
            }	
			
		}

	}

	/**
	 * Adapts a Callable to Work, capturing its return value in result.
	 */
	public static class CallableWorkAdapter<T> extends WorkAdapter<T> {

		private final Callable<T> callable;

		public CallableWorkAdapter(Callable<T> callable) {
			this.callable = callable;
		}

		public void run() {

			final String LOG_METHOD = "run";
						
			if (logger.isLoggable(Level.FINER))
				logger.entering(this.getClass().getName(), LOG_METHOD);

            try {
                IS_BACKGROUND_TASK.set(true);
        		SessionManager.clearCurrentSession();
        		            
                // result is written only on success. If call throws, the field keeps its previous
                // value of null.
                result = callable.call();
			}
			catch (Exception e) {
				// Work.run cannot throw checked exceptions, so any exception from call is wrapped
				// unchecked. It then surfaces as a WorkException from WorkItem.getResult, which
				// the callers turn into ExecutionException.
				RuntimeException re = new RuntimeException(e);
				
				if (logger.isLoggable(Level.FINER))
					logger.throwing(this.getClass().getName(), LOG_METHOD, re);
				
				throw re;			
			}
            finally {
                // Runs on both the normal and the exceptional path, before the wrapped exception
                // leaves run.
                IS_BACKGROUND_TASK.set(false);
        		SessionManager.clearCurrentSession();
            }	
			
			if (logger.isLoggable(Level.FINER))
				logger.exiting(this.getClass().getName(), LOG_METHOD);

		}

	}

	/**
	 * Exposes one WorkItem as a Future. It reads completion status and results through the
	 * WorkItem, and waits through the shared WorkManager proxy.
	 */
	public static class WorkItemFutureAdapter<V> implements Future<V> {

		private final WorkManager wmProxy;
		private final WorkItem workItem;

		public WorkItemFutureAdapter(WorkItem workItem, WorkManager wmProxy) {
			this.workItem = workItem;
			this.wmProxy = wmProxy;
		}

		/**
		 * Cancel is not supported.
		 * @see Future
		 */
		public boolean cancel(boolean mayInterruptIfRunning) {
			// Always false. The WorkItem is never touched, so the work keeps running.
			return false;
		}

		/**
		 * Cancel is not supported.   
		 * @see Future
		 */		
		public boolean isCancelled() {
			return false;
		}

		/**
		 * @see Future
		 */		
		public boolean isDone() {

			// status 4: the work has completed
			boolean ret = (workItem.getStatus() == 4);
			// True only for the completed status. Any other state, including rejection, reads as
			// not done.
			return ret;
		}

		/**
		 * @see Future
		 */		
		public V get() throws InterruptedException, ExecutionException {

			final String LOG_METHOD = "get";

			if (logger.isLoggable(Level.FINER))
				logger.entering(this.getClass().getName(), LOG_METHOD);

			ArrayList<WorkItem> workItems = new ArrayList<WorkItem>();
			workItems.add(workItem);

			// Joining a one-element list waits for that single item. -1 means no time limit, so
			// this blocks until the work ends.
			wmProxy.join(workItems, false, -1);

			try {

				// The WorkItem's result is the adapter itself. Its stored field is the value
				// returned, or WorkException is thrown if the work failed.
				V ret = (V) ((WorkAdapter) workItem.getResult()).getResult();

				if (logger.isLoggable(Level.FINER))
					logger.exiting(this.getClass().getName(), LOG_METHOD, ret);

				return ret;

			} catch (WorkException e) {

				ExecutionException ee = new ExecutionException(e);

				if (logger.isLoggable(Level.FINER))
					logger.throwing(this.getClass().getName(), LOG_METHOD, ee);

				throw ee;
			}
		}

		/**
		 * @see Future
		 */		
		public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {

			final String LOG_METHOD = "get";

			if (logger.isLoggable(Level.FINER))
				logger.entering(this.getClass().getName(), LOG_METHOD, new Object[] { timeout, unit });

			ArrayList<WorkItem> workItems = new ArrayList<WorkItem>();
			workItems.add(workItem);
			V ret = null;
			// The timeout is converted to int milliseconds, so 500 MILLISECONDS waits up to 500. A
			// false result from join means the item had not finished, and the result is not read.
			if (wmProxy.join(workItems, false, (int) unit.toMillis(timeout))) {

				try {

					ret = (V) ((WorkAdapter) workItem.getResult()).getResult();

				} catch (WorkException e) {

					ExecutionException ee = new ExecutionException(e);

					if (logger.isLoggable(Level.FINER))
						logger.throwing(this.getClass().getName(), LOG_METHOD, ee);

					throw ee;

				}

			} else {

				// The work is left running after this timeout, and a later get can still collect
				// its result.
				TimeoutException te = new TimeoutException();

				if (logger.isLoggable(Level.FINER))
					logger.throwing(this.getClass().getName(), LOG_METHOD, te);

				throw te;
			}

			if (logger.isLoggable(Level.FINER))
				logger.exiting(this.getClass().getName(), LOG_METHOD, ret);

			return ret;
		}

	}

}
