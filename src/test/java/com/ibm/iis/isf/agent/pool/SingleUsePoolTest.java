package com.ibm.iis.isf.agent.pool;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.ibm.iis.isf.agent.config.HandlerMetaData;
import java.time.Duration;
import java.util.Properties;
import org.junit.jupiter.api.Test;

/** The pool that handler plug-ins extend, driven as the agent's request manager drives it. */
class SingleUsePoolTest {

	/** Metadata without MAXINSTANCES, as a handler is registered with, may come again in an update; the pool keeps serving. */
	@Test
	void servesAfterUpdateWithoutMaximum() throws Exception {
		EchoPool pool = new EchoPool();
		HandlerMetaData md = new HandlerMetaData();
		pool.initialize(md, new Properties());
		// One handler is taken and returned before the update, so the update meets a pool that has
		// served.
		pool.releaseHandler(pool.getHandler(null));
		pool.updateMetaData(md);
		// The preemptive timeout fails the test after 10 seconds if getHandler blocks after the
		// update, instead of hanging.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> pool.releaseHandler(pool.getHandler(null)));
	}
}
