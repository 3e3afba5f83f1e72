/*
 * Runs TextFormat.main, captures what it prints, and expects a known sample sentence and no error
 * marker.
 */
package com.ibm.iis.ds4j.impl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.iis.test.Jvm;
import org.junit.jupiter.api.Test;

class TextFormatTest {
	@Test
	void mainSamplesMatchTheirReferences() throws Exception {
		String out = Jvm.out(() -> TextFormat.main(new String[0]));
		assertTrue(out.contains("Paul Smith is Mary Smith's brother."));
		assertFalse(out.contains("*** error ***"), out);
	}
}
