/*
 * Hands Quartz jobs to the server's scheduled executor service instead of threads that Quartz
 * creates itself. initialize must succeed before runInThread is called, because executorService
 * stays null until then. The pool size and the available thread count are fixed at 10, not read
 * from the executor. shutdown only sets a flag: from then on runInThread refuses work, but the
 * executor itself is neither stopped nor waited on.
 */
package com.ibm.iis.isf.scheduling.server.impl.quartz;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEServerException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.quartz.SchedulerConfigException;
import org.quartz.spi.ThreadPool;

/*******************************************************************
 * Quartz thread pool that runs the Quartz tasks on the container's managed
 * executor service instead of letting Quartz create its own threads.
 */
public class J2EEThreadPool implements ThreadPool {
	private static Logger logger = Logger.getLogger(J2EEThreadPool.class.getName());
	private final int threadCount = 10;
	private ExecutorService executorService;
	private boolean isShutdown = false;


	public int getPoolSize() {
		return threadCount;
		
	}


	public void initialize() throws SchedulerConfigException {
		try {
			executorService = J2EEFactory.getCurrentServer().getScheduledExecutorService();
		} catch (J2EEServerException e) {
			logger.logp(Level.SEVERE, this.getClass().getName(), "newThread", e.getMessage(), e);
			throw new SchedulerConfigException(e.getMessage(), e);
		}
	}


	/**
	 * Returns false for a null runnable, after shutdown, or when the executor rejects the task; a
	 * rejection is also logged as severe.
	 */
	public boolean runInThread(Runnable r) {
		if (r == null || isShutdown) {
			return false;
		}
		try {
			executorService.execute(r);
		} catch (RejectedExecutionException e) {
			logger.logp(Level.SEVERE, this.getClass().getName(), "runInThread", e.getMessage(), e);
			return false;
		}
		return true;
	}


	public void shutdown(boolean waitForJobsToComplete) {
		// waitForJobsToComplete is ignored, and jobs already handed to the executor keep running.
		isShutdown = true;
	}
	
	public int blockForAvailableThreads() {
		// always reports the fixed pool size as available
		return threadCount;
	}
}
