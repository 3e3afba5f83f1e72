package com.ibm.iis.isf.agent.impl;

import com.ibm.iis.isf.agent.Constants;
import com.ibm.iis.isf.agent.Handler;
import com.ibm.iis.isf.agent.HandlerException;
import com.ibm.iis.isf.agent.HandlerPool;
import com.ibm.iis.isf.agent.InvalidPoolException;
import com.ibm.iis.isf.agent.MissingPoolException;
import com.ibm.iis.isf.agent.Request;
import com.ibm.iis.isf.agent.ResponseHolder;
import com.ibm.iis.isf.agent.config.HandlerMetaData;
import com.ibm.iis.isf.agent.config.HandlerTypeAgentMetaData;
import com.ibm.iis.isf.agent.log.AgentLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.event.ContextItem;
import com.ibm.iis.isf.util.logging.event.LoggingContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;

/**
 * Manages threads and queues of Handler requests.
 */
public class RequestManager {
	private static final String THREAD_NAME_PREFIX = "AgentWorker-"; //$NON-NLS-1$
	/**
	 * Minimum number of worker threads, read from the system property
	 * "com.ibm.is.agent.MinimumWorkerCount" (default 10).
	 */
	private static final int PROP_MIN_WORKER_COUNT = Integer.getInteger("com.ibm.is.agent.MinimumWorkerCount", 10);

	private static LogHelper log;

	/**
	 * Threads waiting for work, handed out first-in first-out; workerThreads holds every live
	 * worker, idle or busy.
	 */
	private LinkedList<RequestThread> idleThreads = new LinkedList<RequestThread>();
	private ArrayList<RequestThread> workerThreads = new ArrayList<RequestThread>();
	private HashMap<String, HandlerPool> pools = new HashMap<String, HandlerPool>();
	/**
	 * Maps a handler type agent id to all pools of that type, so updateHandlerTypeAgent can reach
	 * them; removeHandler leaves entries here.
	 */
	private HashMap<String, ArrayList<HandlerPool>> poolTypeMap = new HashMap<String, ArrayList<HandlerPool>>();

	/** Identifier for next worker thread */
	private int workerThreadId;
	/** True when RequestManager has been closed */
	private boolean closed;
	/** True if agent is shutting down */
	private static boolean shuttingDown;

	/**
	 * Create a RequestManager and pre-create minimum number of worker threads
	 */
	public RequestManager() {
		// The first PROP_MIN_WORKER_COUNT threads are started at once and stay idle, so early
		// requests avoid thread creation.
		for (int i = 0; i < PROP_MIN_WORKER_COUNT; i++) {
			idleThreads.add(createRequestThread());
		}
	}

	/**
	 * Get shared LogHelper
	 */
	private static LogHelper getLog() {
		if (log == null) {
			log = AgentLogHelper.newLogHelper();
		}
		return log;
	}

	/**
	 * Add a new handler to the pool
	 * 
	 * @param handlerTypeAgent
	 *            handler definition
	 * @param metaData
	 *            configuration
	 */
	public void addHandler(HandlerTypeAgentMetaData handlerTypeAgent, HandlerMetaData metaData) throws HandlerException {
		if (getLog().isTraceEnabled()) {
			getLog().trace("Enter:RequestManager.addHandler([" + handlerTypeAgent + "], [" + metaData + "])");
		}
		// Once shutdown has begun, new handlers are silently ignored rather than rejected.
		if (!shuttingDown) {
			String poolClassName = handlerTypeAgent.getHandlerType().getHandlerPoolClassName();

			try {
				synchronized (pools) {
					// Pool creation and initialize run inside the pools lock, so lookups for any
					// handler block until initialize returns.
					Class<?> poolClass = Class.forName(poolClassName);
					HandlerPool pool = (HandlerPool) poolClass.newInstance();
					// A second handler with the same id replaces the first pool without closing
					// it, while both stay listed in poolTypeMap.
					pools.put(metaData.getId(), pool);

					ArrayList<HandlerPool> al = poolTypeMap.get(handlerTypeAgent.getId());
					if (al == null) {
						al = new ArrayList<HandlerPool>();
						poolTypeMap.put(handlerTypeAgent.getId(), al);
					}
					al.add(pool);

					pool.initialize(metaData, handlerTypeAgent.getProperties());
				}
			} catch (ClassNotFoundException e) {
				throw new InvalidPoolException(poolClassName, e);
			} catch (InstantiationException e) {
				throw new InvalidPoolException(poolClassName, e);
			} catch (IllegalAccessException e) {
				throw new InvalidPoolException(poolClassName, e);
			}
		}

		if (getLog().isTraceEnabled()) {
			getLog().trace("Exit:RequestManager.addHandler");
		}
	}

	/**
	 * Remove a handler from the pool
	 * 
	 * @param handlerId
	 *            handler id
	 */
	public void removeHandler(String handlerId) {
		if (getLog().isTraceEnabled()) {
			getLog().trace("Enter:RequestManager.removeHandler(''" + handlerId + "'')");
		}

		HandlerPool pool = null;
		// The pool is closed outside the lock so a slow close does not stall other requests.
		synchronized (pools) {
			pool = pools.remove(handlerId);
		}
		if (pool != null) {
			pool.close();
		}

		if (getLog().isTraceEnabled()) {
			getLog().trace("Exit:RequestManager.removeHandler");
		}
	}

	/**
	 * Update handler with new configuration
	 * 
	 * @param metaData
	 *            configuration
	 */
	public void updateHandler(HandlerMetaData metaData) throws HandlerException {
		if (getLog().isTraceEnabled()) {
			getLog().trace("Enter:RequestManager.updateHandler([" + metaData + "])");
		}

		HandlerPool pool = null;
		synchronized (pools) {
			pool = pools.get(metaData.getId());
		}
		if (pool != null) {
			pool.updateMetaData(metaData);
		}

		if (getLog().isTraceEnabled()) {
			getLog().trace("Exit:RequestManager.updateHandler");
		}
	}

	/**
	 * Update all handlers of the agent type with the new agent properties
	 * 
	 * @param handlerTypeAgentId
	 *            agent type id
	 * @param props
	 *            agent properties
	 */
	public void updateHandlerTypeAgent(String handlerTypeAgentId, Properties props) {
		if (getLog().isTraceEnabled()) {
			getLog().trace(
					"Enter:RequestManager.updateHandlerTypeAgent(''" + handlerTypeAgentId + "'', [" + props + "])");
		}

		synchronized (pools) {
			ArrayList<HandlerPool> al = poolTypeMap.get(handlerTypeAgentId);
			if (al != null) {
				Iterator<HandlerPool> iter = al.iterator();
				while (iter.hasNext()) {
					HandlerPool pool = iter.next();
					pool.updateAgentProperties(props);
				}
			}
		}

		if (getLog().isTraceEnabled()) {
			getLog().trace("Exit:RequestManager.updateHandlerTypeAgent");
		}
	}

	/**
	 * Process a new request
	 * 
	 * @param request
	 *            new request
	 * @param holder
	 *            response holder
	 */
	public void newRequest(Request request, ResponseHolder holder) throws HandlerException {
		LoggingContext lc = null;
		boolean debugEnabled = getLog().isDebugEnabled();
		boolean traceEnabled = getLog().isTraceEnabled();
		if (traceEnabled) {
			lc = new LoggingContext(new ContextItem[] { new ContextItem("ISFRequestId", String.valueOf(request
					.getRequestId())) });
			getLog().trace(Constants.T_RQSTMGR_NEWREQUEST_ENTER, new Object[] { String.valueOf(request.getRequestId()) },
					null, lc);
		} else if (debugEnabled) {
			lc = new LoggingContext(new ContextItem[] { new ContextItem("ISFRequestId", String.valueOf(request
					.getRequestId())) });
		}
		RequestThread worker = null;
		if (debugEnabled) {
			getLog().debug(Constants.D_RQSTMGR_FINDINGPOOL, new Object[] { request.getHandlerId() }, null, lc);
		}
		HandlerPool pool = null;
		synchronized (pools) {
			pool = pools.get(request.getHandlerId());
		}
		if (pool == null) {
			if (debugEnabled) {
				getLog().debug(Constants.D_RQSTMGR_MISSINGPOOL, new Object[] { request.getHandlerId() }, null, lc);
			}
			throw new MissingPoolException(request.getHandlerId());
		}
		if (debugEnabled) {
			getLog().debug(Constants.D_RQSTMGR_GETHANDLER, new Object[] { request.getHandlerId() }, null, lc);
		}
		// The handler is obtained before a worker is taken, so a getHandler failure leaves the
		// idle list untouched.
		Handler handler = pool.getHandler(request);

		synchronized (idleThreads) {
			if (idleThreads.size() > 0) {
				worker = idleThreads.removeFirst();
			} else {
				// With no idle thread a new one is always made, so the thread count has no upper
				// bound under load.
				worker = createRequestThread();
			}
		}
		if (debugEnabled) {
			getLog().debug(Constants.D_RQSTMGR_SENDINGREQUEST, null, null, lc);
		}
		worker.processRequest(handler, request, holder);
		if (traceEnabled) {
			getLog().trace(Constants.T_RQSTMGR_NEWREQUEST_EXIT, null, null, lc);
		}
	}

	/**
	 * Invoked by a RequestThread when it has been idle
	 * 
	 * @param thread
	 *            worker thread
	 */
	protected void removeIdleThread(RequestThread thread) {
		boolean okToRemove = false;
		synchronized (idleThreads) {
			// The idle list only shrinks above the minimum; with 10 idle threads and a minimum of
			// 10, an idle timeout keeps the thread.
			if (idleThreads.size() > PROP_MIN_WORKER_COUNT) {
				// remove returns false if the thread was already handed a request, so a busy
				// thread is never stopped.
				okToRemove = idleThreads.remove(thread);
			}
		}

		if (okToRemove) {
			synchronized (workerThreads) {
				workerThreads.remove(thread);
			}
			thread.stopThread();
		}
	}

	/**
	 * Invoked by a RequestThread when it has finished processing a handler
	 * 
	 * @param thread
	 *            worker thread
	 * @param handler
	 *            handler
	 * @param handlerId
	 *            handler id
	 */
	protected void releaseHandler(RequestThread thread, Handler handler, String handlerId) {
		synchronized (idleThreads) {
			// The thread rejoins the idle list before the handler goes back to its pool, so a new
			// request may reach it while the release is still running.
			idleThreads.addLast(thread);
		}
		HandlerPool pool = null;
		synchronized (pools) {
			pool = pools.get(handlerId);
		}
		// The pool may have been removed while the request ran; the handler is then dropped.
		if (pool != null) {
			try {
				pool.releaseHandler(handler);

			} catch (HandlerException e) {
				// Release failures are discarded, and the thread is already back in the idle list.
				e.getMessage(); // Do nothing
			}
		}
	}

	/** Creates and starts a new worker thread */
	private RequestThread createRequestThread() {

		// Not synchronized itself; it is reached from the constructor and from inside the
		// idleThreads lock.
		workerThreadId++;
		RequestThread worker = new RequestThread(this);
		worker.setName(THREAD_NAME_PREFIX + workerThreadId);
		worker.start();
		synchronized (workerThreads) {
			workerThreads.add(worker);
		}

		return worker;
	}

	/**
	 * Close RequestManager and any resources it uses
	 */
	protected void shutdown() {

		if (getLog().isTraceEnabled()) {
			getLog().trace("Enter:RequestManager.shutdown()");
		}
		synchronized (pools) {

			// Set while holding the pools lock, so an addHandler already in progress finishes
			// before shutdown starts closing.
			shuttingDown = true;

			if (getLog().isDebugEnabled()) {
				getLog().debug("Handler Pool Count: " + String.valueOf(pools.size()));
			}

			BackgroundStop[] stopList = new BackgroundStop[pools.size()];
			int idx = 0;
			Iterator<Map.Entry<String, HandlerPool>> iter = pools.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, HandlerPool> entry = iter.next();
				String handlerId = entry.getKey();
				HandlerPool pool = entry.getValue();

				stopList[idx] = new BackgroundStop(handlerId, pool);
				// Each pool closes on its own daemon thread so the slow ones run in parallel and
				// cannot stop JVM exit.
				stopList[idx].start();
				idx++;
			}

			// Wait up to 1 minute for pools to close
			long timeLimit = System.currentTimeMillis() + (60 * 1000); // 1 min
			long waitTime = 60 * 1000;
			// A single one-minute budget for all pools together; for example, if the first join
			// takes 50 seconds, the next waits at most 10. Pools still closing afterwards are left
			// running.
			for (idx = 0; (waitTime > 0) && (idx < stopList.length); idx++) {
				try {
					stopList[idx].join(waitTime);
				} catch (InterruptedException e) {
					// ignore
				}
				waitTime = timeLimit - System.currentTimeMillis();
			}
		}

		// Closed is set even when some pools have not finished closing.
		closed = true;

		if (getLog().isTraceEnabled()) {
			getLog().trace("Exit:RequestManager.shutdown");
		}
	}

	/**
	 * Determine if shutdown() method has been invoked
	 * 
	 * @return true if manager has been closed
	 */
	protected boolean isClosed() {
		return closed;
	}

	/**
	 * Determine if server is shutting down
	 * 
	 * @return true if shutting down
	 */
	public static boolean isShuttingDown() {
		return shuttingDown;
	}

	/**
	 * Background thread to close a handler pool
	 */
	private static class BackgroundStop extends Thread {

		private String handlerId;
		private HandlerPool pool;

		/**
		 * Create a new BackgroundStop thread
		 * 
		 * @param aHandlerId
		 *            handler id
		 * @param aPool
		 *            handler pool
		 */
		private BackgroundStop(String aHandlerId, HandlerPool aPool) {
			handlerId = aHandlerId;
			pool = aPool;
			this.setDaemon(true);
		}

		public void run() {
			if (getLog().isDebugEnabled()) {
				getLog().debug("Closing Handler Pool for handlerId '" + handlerId + "'.");
			}
			pool.close();
			if (getLog().isDebugEnabled()) {
				getLog().debug("Handler Pool for handlerId '" + handlerId + "' closed.");
			}
		}
	}
}
