package com.ibm.iis.isf.auditing.server.impl;

import java.util.logging.Logger;

/**
 * Logger used for writing auditing messages to the audit files.
 */
class AuditingLogger extends Logger {

	/**
	 * Message keys passed to log are resolved against the given resource bundle, so audit calls
	 * supply bundle identifiers rather than text.
	 */
	protected AuditingLogger(String name, String resourceBundleName) {
		super(name, resourceBundleName);
	}

}
