package com.ibm.iis.isf.registration.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * Resource accessor for the registration string bundle; a single static instance is created on
 * class load.
 */
public class Strings extends ResourceAccessor {
	/* Singleton Bundle */
	private final static Strings BUNDLE = new Strings("StringData"); //$NON-NLS-1$

	public Strings(String bundleName) {
		super(bundleName);
	}

	// The category id for the ISF REGISTRATION category.
	private static final String ROOT_LOG_CATEGORY = "ISF-REGISTRATION"; //$NON-NLS-1$

}
