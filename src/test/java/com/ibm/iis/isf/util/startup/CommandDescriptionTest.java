/*
 * Runs CommandDescription's self-test main with its output captured and checks that it printed the
 * argument Y s and no mismatch.
 */
package com.ibm.iis.isf.util.startup;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.iis.test.Jvm;
import org.junit.jupiter.api.Test;

class CommandDescriptionTest {
	@Test
	void mainSelfTestSplitsQuotedAndEscapedArguments() throws Exception {
		String out = Jvm.out(() -> CommandDescription.main(new String[0]));
		assertTrue(out.contains("input argument -->Y s<--"), out);
		assertFalse(out.contains("mismatch"), out);
	}
}
