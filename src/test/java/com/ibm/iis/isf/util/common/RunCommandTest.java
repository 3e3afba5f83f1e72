/*
 * Runs cat with no input and checks, within ten seconds, that it exits 0 with empty output, which
 * requires its standard input to end.
 */
package com.ibm.iis.isf.util.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;
import org.junit.jupiter.api.Test;

class RunCommandTest {
	@Test
	void runWithoutInputEndsACommandThatReadsStandardInput() {
		RunCommand cmd = new RunCommand().add("cat");
		assertEquals(0, assertTimeoutPreemptively(Duration.ofSeconds(10), () -> cmd.run()));
		assertEquals("", cmd.getOutput());
	}
}
