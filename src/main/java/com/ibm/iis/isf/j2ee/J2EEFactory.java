/*
 * Static front over J2EEProperties that records once, when the class is initialized, whether an
 * application server could be detected. isInServerEnvironment lets a system property override that
 * result, while getServerId uses only the detected value.
 */
package com.ibm.iis.isf.j2ee;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class J2EEFactory {
	private static Logger logger     = Logger.getLogger(J2EEFactory.class.getName());
	/**
	 * Set in the static block; true only if getCurrentServer returned without an AssertionError.
	 */
	private static boolean        isInServerEnvironment;
	
	static {
		final String LOG_METHODNAME = "isInServerEnvironmentInit";
		
		try {
			// Detection failure arrives as an AssertionError from J2EEProperties.initialize. A
			// RuntimeException from creating the server object is not caught and makes class
			// initialization fail.
			getCurrentServer();
			isInServerEnvironment = true;
			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, J2EEFactory.class.getName(), LOG_METHODNAME, "Able to get the current server."); //$NON-NLS-1$
			}
		}
		catch (AssertionError ae1) {
			if (logger.isLoggable(Level.FINER)) {
				logger.logp(Level.FINER, J2EEFactory.class.getName(), LOG_METHODNAME, ae1.getLocalizedMessage()); //$NON-NLS-1$ 
			}
			isInServerEnvironment = false;
		}
	}

	private J2EEFactory() {
		// no instantiation
	}
	
	public static J2EEServer getCurrentServer() {
		return J2EEProperties.getCurrentServer();
	}
	
	public static String getServerId() {
		// Follows the detected value only; the system property override used by
		// isInServerEnvironment does not apply here.
		if (isInServerEnvironment)
			return J2EEProperties.getCurrentServerId();
		return null;
	}

	public static boolean isInServerEnvironment() {
		final String LOG_METHODNAME = "isInServerEnvironment";
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(J2EEFactory.class.getName(), LOG_METHODNAME);
		}
		boolean ret = isInServerEnvironment;

		// overwrite by system property
		final String overwrite = System.getProperty("com.ibm.iis.isf.j2ee.isInServerEnvironment"); //$NON-NLS-1$
		if (logger.isLoggable(Level.FINER)) {
			logger.logp(Level.FINER, J2EEFactory.class.getName(), LOG_METHODNAME, "isInServerEnvironment=<" + isInServerEnvironment + ">, overwrite=<" + overwrite + ">");
		}
		// A non-empty property decides the result: "true" in any case gives true, and any other
		// text, such as "yes", gives false. An unset or empty property keeps the detected value.
		if (overwrite != null && overwrite.length() > 0) {
			if ("true".equalsIgnoreCase(overwrite)) { //$NON-NLS-1$
				ret = true;
			} else {
				ret = false;
			}
		}
		
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(J2EEFactory.class.getName(), LOG_METHODNAME, ret);
		}
		return ret;
	}

}
