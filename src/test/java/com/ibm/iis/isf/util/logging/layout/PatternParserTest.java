/*
 * Formats one INFO event stamped at local midnight of 2020-06-15 through MessageLayout and
 * compares the whole line.
 */
package com.ibm.iis.isf.util.logging.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.iis.isf.util.logging.event.Level;
import com.ibm.iis.isf.util.logging.event.LoggingEvent;
import java.time.LocalDate;
import java.time.ZoneId;
import org.junit.jupiter.api.Test;

class PatternParserTest {
	@Test
	void layoutAppliesWidthTruncationPrecisionAndLiterals() {
		long t = LocalDate.of(2020, 6, 15).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
		LoggingEvent e = new LoggingEvent("a.b.cat", t, Level.INFO, "hello", null, "ID1", null);
		MessageLayout layout = new MessageLayout("%d{yyyy-MM}|%-5p|%6c{2}|%.3m|%i|%z|100%%%n");
		// %6c{2} keeps b.cat (5 characters) and pads it left to width 6. %.3m keeps the last three
		// characters of hello, giving llo, and %z comes out as z.
		assertEquals("2020-06|INFO | b.cat|llo|ID1|z|100%" + Layout.LINE_SEP, layout.format(e));
	}
}
