package com.ibm.iis.isf.util.logging.layout;

/**
 * Width, truncation and alignment of one conversion of a layout pattern.
 */
class FormattingInfo {
	/**
	 * -1 means no minimum width, and Integer.MAX_VALUE means no truncation.
	 */
	int min = -1;
	int max = Integer.MAX_VALUE;
	boolean leftAlign = false;

	/**
	 * Puts back the same defaults as the field initialisers above.
	 */
	void reset() {
		min = -1;
		max = Integer.MAX_VALUE;
		leftAlign = false;
	}
}
