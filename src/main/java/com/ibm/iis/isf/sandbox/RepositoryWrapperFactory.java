package com.ibm.iis.isf.sandbox;

/**
 * isTrackingOn is read once when the class loads, so setting the property later has no effect.
 */
public abstract class RepositoryWrapperFactory {
	// tracking is off unless the system property is set to true
	/* package */static boolean isTrackingOn = Boolean.valueOf(System.getProperty("com.ibm.iis.repo.xmeta.isTrackingOn")).booleanValue();
	public static final int LOCAL_EJB_TYPE = 1;
	public static final int CLIENT_API_TYPE = 2;
}
