package com.ibm.iis.cognition.helper;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

class LocalCommandUtilityTest {
	/** A command that writes more to stdout than a pipe holds, then a line to stderr, returns all of it, error lines first. */
	@Test
	void readsLongOutputOfACommandThatAlsoWritesErrors() {
		ArrayList<String> out = assertTimeoutPreemptively(Duration.ofSeconds(20),
				() -> new LocalCommandUtility().executeCommand(new String[] { "sh", "-c", "seq 1 100000; echo done >&2" }));
		assertEquals(100001, out.size());
		assertEquals("done", out.get(0));
		assertEquals("1", out.get(1));
		assertEquals("100000", out.get(100000));
	}
}
