package com.ibm.iis.isf.agent.impl;

import com.ibm.iis.isf.agent.Handler;
import com.ibm.iis.isf.agent.Request;
import com.ibm.iis.isf.agent.ResponseHolder;
import com.ibm.iis.isf.agent.log.AgentLogHelper;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

/**
 * Thread that processes requests for a Handler
 */
public class RequestThread extends Thread {
	/**
	 * Milliseconds an idle worker waits before asking to be retired.
	 */
	private static final int IDLE_LIMIT = 1000 * 60; // 1 minute

	private static LogHelper log;
	/** RequestManager that manages this RequestThread */
	private RequestManager requestManager = null;
	/** Handler being used */
	private Handler handler = null;
	/** Current request being processed */
	private Request request = null;
	/** Holder used to send results to server */
	private ResponseHolder holder = null;
	/** True when the thread is to be stopped */
	private volatile boolean done = false;

	/**
	 * Build a worker thread
	 * 
	 * @param requestManager
	 *            manager for this worker thread
	 */
	public RequestThread(RequestManager requestManager) {
		this.requestManager = requestManager;
	}

	/**
	 * Stop the worker thread
	 */
	public void stopThread() {
		synchronized (this) {
			done = true;
			// Wakes the wait in run so the loop sees done without waiting out the idle limit.
			this.notify();
		}
	}

	/**
	 * Process a new request with this worker thread
	 * 
	 * @param hndlr
	 *            handler to use
	 * @param rqst
	 *            request from server
	 * @param hldr
	 *            holder used to transmit response
	 */
	public void processRequest(Handler hndlr, Request rqst, ResponseHolder hldr) {
		synchronized (this) {
			handler = hndlr;
			request = rqst;
			holder = hldr;
			// Called by the manager thread; the notify wakes run, which picks up the handler on
			// the next loop pass.
			this.notify();
		}
	}

	public void run() {

		// The monitor is held for the whole loop, including while the handler runs, and is only
		// released inside wait.
		synchronized (this) {
			while (!done) {
				if (handler != null) {
					try {
						handler.processRequest(request, holder);
					} catch (Throwable t) {
						// An error response is only set if the holder can still take more output.
						synchronized (holder) {
							if (holder.hasMore()) {
								holder.setExceptionResponse(t);
							}
						}
						logError(Strings_Core.E_UNCAUGHTEXCEPTION, t);
					} finally {
						// The request fields are cleared in finally so the next loop pass does not
						// run the same request again.
						requestManager.releaseHandler(this, handler, request.getHandlerId());
						handler = null;
						request = null;
						holder = null;
					}
				}
				try {
					this.wait(IDLE_LIMIT);
					// A null handler after waking means the wait timed out or woke without work,
					// so the thread offers itself for removal; the manager may call stopThread,
					// which ends the loop.
					if (handler == null) {
						requestManager.removeIdleThread(this);
					}
				} catch (InterruptedException e) {
					// An interrupt is logged and the loop continues; only done ends the thread.
					logError(Strings_Core.E_UNCAUGHTEXCEPTION, e);
				}
			}
		}
	}

	/**
	 * Log error message
	 * 
	 * @param msg
	 *            error message
	 * @param t
	 *            optional exception
	 */
	private synchronized static void logError(ErrorMessage msg, Throwable t) {
		if (log == null) {
			try {
				log = AgentLogHelper.newLogHelper();
			} catch (Throwable t2) {
				// If no log helper can be made, both the original and the creation failure go to
				// standard error.
				t.printStackTrace();
				t2.printStackTrace();
				return;
			}
		}
		log.error(msg, t);
	}
}
