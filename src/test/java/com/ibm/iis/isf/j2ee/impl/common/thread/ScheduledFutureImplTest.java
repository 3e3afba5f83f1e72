package com.ibm.iis.isf.j2ee.impl.common.thread;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

/** The futures of the server's scheduled executor, which share one timer thread. */
class ScheduledFutureImplTest {

	/** A run that the executor rejects fails its own future; the shared timer still runs later schedules. */
	@Test
	void rejectedRunLeavesTimerRunning() throws Exception {
		ScheduledExecutorService stopped = Executors.newSingleThreadScheduledExecutor(), live = Executors.newSingleThreadScheduledExecutor();
		// A shut-down executor rejects every submission.
		stopped.shutdown();
		try {
			// This takes the same arguments as next below and differs only in the executor.
			ScheduledFutureImpl<String> rejected = new ScheduledFutureImpl<String>(() -> "a", 0, -1, false, stopped);
			rejected.schedule();
			// The rejection must surface as the cause of the ExecutionException from get; the
			// 5-second timeout stops the test from hanging if it never does.
			assertInstanceOf(RejectedExecutionException.class, assertThrows(ExecutionException.class, () -> rejected.get(5, TimeUnit.SECONDS)).getCause());
			// A schedule made after the rejection must still run on the timer that the two share.
			ScheduledFutureImpl<String> next = new ScheduledFutureImpl<String>(() -> "b", 0, -1, false, live);
			next.schedule();
			assertEquals("b", next.get(5, TimeUnit.SECONDS));
		} finally {
			// Only live needs shutting down here, because stopped was shut down at the start.
			live.shutdown();
		}
	}
}
