/*
 * Runs ArrayUtil.main with ; and checks that the first printed line has three ;-separated fields
 * and the second line equals it.
 */
package com.ibm.iis.isf.util.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.iis.test.Jvm;
import org.junit.jupiter.api.Test;

class ArrayUtilTest {
	@Test
	void mainRoundTripsMapThroughDelimitedString() throws Exception {
		String[] lines = Jvm.out(() -> ArrayUtil.main(new String[] {";"})).split("\\R");
		assertEquals(3, lines[0].split(";").length);
		assertEquals(lines[0], lines[1]);
	}
}
