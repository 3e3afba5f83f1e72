/*
 * Subclasses ResourceAccessor for server message text; one private shared instance is built with
 * the bundle name StringData.
 */
package com.ibm.iis.isf.server.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * Description: Class for customer server messages.
 *
 */
public class Strings extends ResourceAccessor {
	private static final Strings BUNDLE = new Strings("StringData"); //$NON-NLS-1$

	private static final String ROOT_LOG_CATEGORY = "ISF-REPORTING";

	public Strings(String bundleName) {
		super(bundleName);
	}

}
