package com.ibm.iis.isf.agent.pool;

import com.ibm.iis.isf.agent.Handler;
import com.ibm.iis.isf.agent.HandlerException;
import com.ibm.iis.isf.agent.HandlerPool;
import com.ibm.iis.isf.agent.Request;
import com.ibm.iis.isf.agent.config.HandlerMetaData;
import com.ibm.iis.isf.agent.log.AgentLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;

/**
 * <p>
 * This is the default implementation for a dynamic handler pool.
 * </p>
 * 
 * <p>
 * This handler pool adds new handlers when requests have to wait for one.
 * <br/>
 * The number of waiting requests at which a background timer is started, and
 * the timer delay, can be set in metadata.
 * </p>
 * 
 * <p>
 * This implementation also closes out handlers when they are idle for too long.
 * Additionally, handlers are closed out if they have been running past the
 * maximum run time for the specified handler.
 * </p>
 * 
 * 
 */
public abstract class DynamicPool implements HandlerPool, TimeoutListener {

	/**
	 * The logger.
	 */
	private static LogHelper log = AgentLogHelper.newLogHelper();

	/**
	 * The system property that sets the interval, in milliseconds, at which the
	 * pool manager checks the pool.
	 */
	private static final String SYSPROPERTY_POOLCHECKINTERVAL = "com.melreza.asb.DynamicPool.CheckInterval";

	/**
	 * The interval at which the pool manager runs.
	 */
	private static final int POOL_CHECK_INTERVAL = Integer.getInteger(
			SYSPROPERTY_POOLCHECKINTERVAL, 5000);

	/** Property for the PROP_IDLECLOSEDELAY property in handler metadata. */
	public static final String PROP_IDLECLOSEDELAY = "IDLECLOSEDELAY";

	/** Property for the PROP_MAXIDLETIME property in handler metadata. */
	public static final String PROP_MAXIDLETIME = "MAXIDLETIME";

	/** Property for the PROP_MAXINSTANCES property in handler metadata. */
	public static final String PROP_MAXINSTANCES = "MAXINSTANCES";

	/** Property for the PROP_MAXQUEUESIZE property in handler metadata. */
	public static final String PROP_MAXQUEUESIZE = "MAXQUEUESIZE";

	/** Property for the PROP_MAXQUEUEWAIT property in handler metadata. */
	public static final String PROP_MAXQUEUEWAIT = "MAXQUEUEWAIT";

	/** Property for the PROP_MAXRUNTIME property in handler metadata. */
	public static final String PROP_MAXRUNTIME = "MAXRUNTIME";

	/** Property for the PROP_MININSTANCES property in handler metadata. */
	public static final String PROP_MININSTANCES = "MININSTANCES";

	/** Property for the PROP_NEWHANDLERDELAY property in handler metadata. */
	public static final String PROP_NEWHANDLERDELAY = "NEWHANDLERDELAY";

	/** Property for the PROP_NEWHANDLERTHRESHOLD property in handler metadata. */
	public static final String PROP_NEWHANDLERTHRESHOLD = "NEWHANDLERTHRESHOLD";

	/**
	 * The handler pool.
	 */
	private LinkedList<DynamicHandler> handlerPool = new LinkedList<DynamicHandler>();

	/**
	 * The number of seconds that an idle handler can stay open before it is
	 * closed. A value of zero will cause any idle instance to be closed if the
	 * number of instances is greater than the minimum instances value.
	 */
	private int idleCloseDelay;

	/**
	 * Any handler that exceeds this idle limit, in seconds, will be closed.
	 */
	private int maxIdleTime;

	/**
	 * The maximum number of instances allowed for this handler.
	 */
	private int maxInstances;

	/**
	 * The maximum number of requests that can wait for an available handler.
	 */
	private int maxQueueSize;

	/**
	 * The maximum number of milliseconds that a request should wait for an
	 * available handler.
	 */
	private int maxQueueWait;

	/**
	 * The maximum number of seconds that a handler instance can run. When the
	 * handler instance runs this long, regardless of whether it is idle, then
	 * it will be closed.
	 */
	private int maxRuntime;

	/**
	 * The minimum number of instances allowed for this handler.
	 */
	private int minInstances;

	/**
	 * The number of milliseconds to wait before adding another handler to the
	 * pool.
	 */
	private int newHandlerDelay;

	/**
	 * The number of requests waiting for a handler at which a timer is started
	 * to create new handlers after a configurable interval.
	 */
	private int newHandlerThreshold;

	/**
	 * The number of requests that are waiting for handlers.
	 */
	private int waitCount;

	/**
	 * The pool manager thread. This thread will attempt to remove idle handlers
	 * in this pool once they reach the time limit set for idle wait.
	 */
	private PoolManager poolManager = new PoolManager(handlerPool);

	/**
	 * True if this pool is closing.
	 */
	private boolean stopping;

	/**
	 * This method returns an available handler. It is called within a
	 * synchronized block. If no handler is available, then null is returned.
	 * 
	 * @return An available handler, or null, if there aren't any handlers
	 *         available.
	 */
	private DynamicHandler getAvailableHandler() {
		DynamicHandler handler = null;

		Iterator<DynamicHandler> iter = handlerPool.iterator();
		while (iter.hasNext()) {
			DynamicHandler tHandler = iter.next();
			// If the handler is marked for close, it should not be used for a
			// request.
			if (tHandler.isClosing() == true) {
				// do nothing - we do not want closing handlers to receive
				// requests
			} else if (tHandler.isAvailable() == true) { // Is the handler
															// free?
				handler = tHandler;
				break;
			}
		}

		return handler;
	}

	/**
	 * Gets a handler instance that can process the request. If all instances
	 * are busy processing requests, then this method will wait for a
	 * configurable time until a handler is available. If a handler is not
	 * available by then, then an exception is thrown.
	 * 
	 * The first available handler in the pool is used.
	 * 
	 * @param request
	 *            The request that will be processed against this handler.
	 * 
	 * @return A handler instance that can be used for processing a request.
	 * 
	 * @throws HandlerException
	 *             Thrown if an error occurs while creating a handler instance.
	 * @throws QueueLimitExceededException
	 *             Thrown when there are too many requests waiting for a handler
	 *             instance.
	 * @throws QueueWaitExceededException
	 *             Thrown when the request is waiting too long for a handler
	 *             instance.
	 */
	@Override
	public final Handler getHandler(Request request) throws HandlerException {
		DynamicHandler handler = null;

		synchronized (handlerPool) {
			long waitLimit = 0;

			// The loop ends only with a handler marked in use or by an exception; every wake-up,
			// real or spurious, rescans the pool.
			while (handler == null) {
				// Get an available handler
				if (handlerPool.isEmpty()) {
					// An empty pool gets a handler at once without checking maxInstances, so a
					// pool with MININSTANCES zero can still serve its first request.
					handler = new DynamicHandler(createHandler());
					handlerPool.addLast(handler);
				} else {
					handler = getAvailableHandler();
				}

				if (handler != null) { // Handler available?
					handler.markInUse(); // Mark the handler as being busy
					continue;
				}

				// Check against the maximum queue size
				if (waitCount >= maxQueueSize) {
					throw new QueueLimitExceededException(maxQueueSize);
				}

				long timeNow = System.currentTimeMillis();
				// On the first pass this fixes the deadline, e.g. now 1000 and MAXQUEUEWAIT 3000
				// give a deadline of 4000.
				if (waitLimit == 0) {
					waitLimit = timeNow + maxQueueWait;
				} else if (waitLimit <= timeNow) {
					throw new QueueWaitExceededException(maxQueueWait);
				}

				// Wait for a handler
				waitCount++;

				/*
				 * If there are too many objects waiting for a handler, start a
				 * timer in a different thread and create a new handler when the
				 * timer expires.
				 */
				if (waitCount >= newHandlerThreshold) {
					BackgroundTimer.registerListener(this, newHandlerDelay);
				}

				try {
					// The wait uses the deadline fixed on the first pass, so a woken request that
					// finds no free handler waits only for the time left.
					handlerPool.wait(waitLimit - timeNow);
				} catch (InterruptedException ex) {
					// We can safely go back to what we were doing
					ex.getMessage();
				} finally {
					// Runs on every exit from the wait so waitCount always counts only requests
					// still blocked in this method.
					waitCount--;
					if (waitCount < newHandlerThreshold) {
						BackgroundTimer.unregisterListener(this);
					}
				}
			}
		}

		// Called outside the lock; the wrapper is already marked in use, so no other request can
		// take it.
		return handler.getHandler();
	}

	/**
	 * Initializes this handler pool.
	 * 
	 * @param metaData
	 *            The meta data for initializing this handler pool.
	 * @param agentProperties
	 *            The agent properties.
	 * 
	 * @throws HandlerException
	 *             Thrown if an error occurs while creating a handler instance.
	 *             The detail is in the error message.
	 */
	@Override
	public void initialize(HandlerMetaData metaData,
			Properties agentProperties) throws HandlerException {

		updateMetaData(metaData);

		if (minInstances > 0) {
			synchronized (handlerPool) {
				// Created under the pool lock so a request arriving during initialization never
				// sees a partly filled pool.
				for (int idx = 0; idx < minInstances; idx++) {
					handlerPool.addLast(new DynamicHandler(createHandler()));
				}
			}
		}

	}

	/**
	 * Returns the given handler instance back to the resource pool, so that it
	 * can service another request.
	 * 
	 * @param handler
	 *            The handler instance that is to be released for future reuse,
	 *            if it is a reusable handler.
	 */
	@Override
	public final void releaseHandler(Handler handler) {
		// Handlers that are no longer in the pool are ignored.
		synchronized (handlerPool) {
			Iterator<DynamicHandler> iter = handlerPool.iterator();
			while (iter.hasNext()) {
				DynamicHandler dynamicHandler = iter.next();
				// Matched by identity, so a handler this pool did not hand out, or one already
				// removed, is silently ignored.
				if (dynamicHandler.getHandler() == handler) {
					dynamicHandler.markAvailable();

					// Handlers marked for closing or released after close() are dropped from the
					// pool and not given to waiters.
					if (dynamicHandler.isClosing() == true || stopping == true) {
						iter.remove();
						if (stopping == true) {
							poolManager.waitForIdle.remove(dynamicHandler);
							dynamicHandler.getHandler().close();
						}
					} else { // Notify any waiters that a handler is now
								// available.
						handlerPool.notify();
					}
					break;
				}
			}
		}
	}

	/**
	 * This method returns true if the pool is closed.
	 */
	@Override
	public boolean isClosed() {
		// The pool counts as closed only after close() and after every busy handler has been
		// released and removed.
		return stopping && handlerPool.isEmpty();
	}

	/**
	 * This method updates the pool settings from the metadata for the handler
	 * associated to this pool.
	 * 
	 * @param metaData
	 *            The new metadata to be used in this handler pool.
	 * 
	 * @throws HandlerException
	 *             Thrown if the metadata is not valid.
	 */
	@Override
	public void updateMetaData(HandlerMetaData metaData) throws HandlerException {
		// All nine properties are reread each time, so a metadata update replaces every limit at
		// once.
		idleCloseDelay = metaData.getIntProperty(PROP_IDLECLOSEDELAY);
		maxIdleTime = metaData.getIntProperty(PROP_MAXIDLETIME);
		maxInstances = metaData.getIntProperty(PROP_MAXINSTANCES);
		maxQueueSize = metaData.getIntProperty(PROP_MAXQUEUESIZE);
		maxQueueWait = metaData.getIntProperty(PROP_MAXQUEUEWAIT);
		maxRuntime = metaData.getIntProperty(PROP_MAXRUNTIME);
		minInstances = metaData.getIntProperty(PROP_MININSTANCES);
		newHandlerDelay = metaData.getIntProperty(PROP_NEWHANDLERDELAY);
		newHandlerThreshold = metaData.getIntProperty(PROP_NEWHANDLERTHRESHOLD);
	}

	/**
	 * This method provides a hook for implementing handlers that want to
	 * support run-time changes to agent properties.
	 * 
	 * The default implementation of this method is to do nothing.
	 * 
	 * @param props
	 *            The agent properties that have changed.
	 */
	@Override
	public void updateAgentProperties(Properties props) {
		// Empty method
	}

	/**
	 * Shuts down this handler pool.
	 */
	@Override
	public void close() {
		// Set before the busy handlers are skipped below, so releaseHandler removes each of them
		// when it comes back.
		stopping = true;

		BackgroundTimer.unregisterListener(this);
		// Interrupt cuts the manager's sleep short; it then sees stopping and exits after at most
		// one more pass.
		poolManager.interrupt();

		synchronized (handlerPool) {
			Iterator<DynamicHandler> iter = handlerPool.iterator();
			while (iter.hasNext()) {
				DynamicHandler handler = iter.next();
				// Busy handlers stay in the pool here and are removed by releaseHandler once their
				// request finishes.
				if (handler.isAvailable()) {
					handler.getHandler().close();
					iter.remove(); // No hard references to this handler
									// remain.
				}
			}
		}
	}

	/**
	 * Creates a new handler instance.
	 * 
	 * @return The new handler instance.
	 * 
	 * @throws HandlerException
	 *             Thrown if an error occurs while creating a handler instance.
	 *             The detail is in the error message.
	 */
	public abstract Handler createHandler() throws HandlerException;

	/**
	 * This method creates a new handler instance in a separate thread.
	 */
	@Override
	public void fireTimeout() {
		try {
			synchronized (handlerPool) {
				// Add a handler if the maximum has not been reached and wake
				// up the waiting requests.
				if (handlerPool.size() < maxInstances) {
					handlerPool.addLast(new DynamicHandler(createHandler()));
					// notifyAll instead of notify, so every waiter rescans; the new handler goes
					// to whichever reacquires the lock first.
					handlerPool.notifyAll();
				}
			}
		} catch (HandlerException e) {
			log.error(Strings_Core.E_UNCAUGHTEXCEPTION, e.getMessage(), e);
		}
	}

	/**
	 * This class wraps a handler object. The class contains meta data, such as
	 * start time and available status.
	 */
	private static class DynamicHandler {

		/**
		 * The handler object.
		 */
		private Handler handler;

		/**
		 * The time when the handler was last marked as idle, or zero while it
		 * is in use. This value is in milliseconds.
		 */
		private long idleStart;

		/**
		 * The time when the instance was created. This value is in
		 * milliseconds.
		 */
		private long start;

		/**
		 * True if this handler instance is to be closed once it becomes idle.
		 */
		private boolean closing;

		/**
		 * True if this handler instance is available.
		 */
		private boolean available;

		/**
		 * Constructor.
		 * 
		 * @param handler
		 *            The handler object.
		 */
		private DynamicHandler(Handler handler) {
			this.handler = handler;
			// A new handler counts as idle from creation, so its idle time runs until it is first
			// used.
			idleStart = System.currentTimeMillis();
			start = idleStart;
			available = true;
		}

		/**
		 * This method marks this handler as being used.
		 */
		private synchronized void markInUse() {
			available = false;
			// Zero is the in-use marker read by isIdle and getIdleTimeInSeconds.
			this.idleStart = 0;
		}

		/**
		 * This method marks this handler as being available for use.
		 */
		private synchronized void markAvailable() {
			available = true;
			this.idleStart = System.currentTimeMillis();
		}

		/**
		 * Returns the handler associated to this instance.
		 * 
		 * @return The handler associated to this instance.
		 */
		private Handler getHandler() {
			return handler;
		}

		/**
		 * This method returns the amount of time in seconds that this handler
		 * has been idle.
		 * 
		 * @return the idle time in seconds.
		 */
		private long getIdleTimeInSeconds() {
			if (this.idleStart == 0) {
				return 0;
			}

			// Whole seconds, rounded down: idle for 2999 ms reports 2.
			return (System.currentTimeMillis() - this.idleStart) / 1000;
		}

		/**
		 * This method returns the amount of time in seconds that this handler
		 * has been alive.
		 * 
		 * @return the alive time in seconds.
		 */
		private long getRunTimeInSeconds() {
			return (System.currentTimeMillis() - this.start) / 1000;
		}

		/**
		 * This method sets the closing flag.
		 */
		private void setClosing() {
			this.closing = true;
		}

		/**
		 * This method returns true if the handler is idle.
		 * 
		 * @return True if the handler is idle.
		 */
		private boolean isIdle() {
			return this.idleStart > 0;
		}

		/**
		 * This method returns true if the handler is closing.
		 * 
		 * @return True if the handler is closing.
		 */
		private boolean isClosing() {
			return this.closing;
		}

		/**
		 * This method returns true if this handler is available.
		 * 
		 * @return True if this handler is available.
		 */
		private boolean isAvailable() {
			return available;
		}

	}

	/**
	 * This class manages this pool. It periodically closes handlers that are
	 * idle or have run too long and keeps the minimum number of instances.
	 */
	private class PoolManager extends Thread {

		/**
		 * The pool to watch out for cleanup with.
		 */
		private LinkedList<DynamicHandler> pool;

		/**
		 * The list of handlers marked for idle cleanup.
		 */
		private LinkedList<DynamicHandler> waitForIdle;

		/**
		 * Constructor.
		 * 
		 * @param pool
		 *            The handler pool.
		 */
		private PoolManager(LinkedList<DynamicHandler> pool) {
			this.pool = pool;
			this.waitForIdle = new LinkedList<DynamicHandler>();
			setDaemon(true);
			start();
		}

		/**
		 * The main daemon code.
		 */
		@Override
		public void run() {
			int activeCount;
			boolean closeHandler;
			// stopping is read without a lock, so the loop may run one more pass after close().
			while (stopping != true) {

				try {
					Thread.sleep(POOL_CHECK_INTERVAL);
				} catch (InterruptedException e) {
					e.getMessage();
				}

				activeCount = 0;
				closeHandler = false;

				synchronized (pool) {
					Iterator<DynamicHandler> iter = pool.iterator();
					while (iter.hasNext()) {

						DynamicHandler handler = iter.next();
						if (handler.isClosing() == true) {
							continue;
						}

						closeHandler = false;
						// The checks run in order: absolute idle limit, then maximum run time,
						// then surplus idle handlers above minInstances.
						if (maxIdleTime > 0
								&& handler.getIdleTimeInSeconds() >= maxIdleTime) {
							closeHandler = true;
						} else if (maxRuntime > 0 && handler.getRunTimeInSeconds() >= maxRuntime) {
							closeHandler = true;
						} else if (pool.size() > minInstances
								&& handler.getIdleTimeInSeconds() >= idleCloseDelay) {
							closeHandler = true;
						}

						if (closeHandler == true) {
							// Idle handlers are closed now; busy ones are only marked so
							// getAvailableHandler skips them and they close after release.
							if (handler.isIdle()) { // No other thread is
													// hanging out using this
													// handler.
								// An idle handler can be closed immediately.
								iter.remove();
								handler.getHandler().close();
							} else {
								handler.setClosing();
								waitForIdle.add(handler);
							}
						} else {
							activeCount++;
						}
					}

					/*
					 * Top up the pool to the minimum number of instances.
					 */
					try {
						// Only handlers not marked closing count toward minInstances, so
						// replacements are created while old ones drain.
						while (!stopping && activeCount < minInstances
								&& pool.size() < maxInstances) {
							pool.addLast(new DynamicHandler(createHandler()));
							activeCount++;
						}
					} catch (HandlerException ex) {
						ex.getMessage();
					}

					/*
					 * If handlers are marked for close, then wait for them to
					 * become free and then terminate them
					 */
					Iterator<DynamicHandler> idleIter = waitForIdle.iterator();
					while (idleIter.hasNext()) {
						DynamicHandler handler = idleIter.next();
						// A handler in waitForIdle that releaseHandler already dropped from the
						// pool is still closed here once idle.
						if (handler.isIdle()) {
							idleIter.remove();
							handler.getHandler().close(); // Make sure the
															// handler is
															// cleaned up.
						}
					}

				} // pool.lock

			}
		}
	}

}
