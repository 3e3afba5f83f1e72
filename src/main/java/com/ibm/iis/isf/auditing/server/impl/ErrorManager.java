package com.ibm.iis.isf.auditing.server.impl;

/**
 * 
 * Prints auditing errors to the standard output.
 */
final class ErrorManager {

	public void error(final String msg, final Exception ex, final int code) {
		// The exception must not be null, since its stack trace is always printed.
		System.out.println("Auditing error: " + msg + " Code: " + code);
		ex.printStackTrace();
	}
}
