package com.ibm.iis.isf.util.logging.event;

import java.io.Writer;

/**
 * A writer that discards everything written to it.
 */
class NullWriter extends Writer {
	/**
	 * Discards the characters. flush and close below do nothing either, so writing here never
	 * fails.
	 */
	public void write(char[] cbuf, int off, int len) {
	}

	public void flush() {
	}

	public void close() {
	}
}
