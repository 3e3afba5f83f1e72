package com.ibm.iis.isf.admin.proxy.tools;

import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * String instance used to obtain internationalized resources.
 */
public class Strings extends ResourceAccessor {

	/** Internationalized string resources for this tool. */
	static private final Strings BUNDLE = new Strings("StringData");

	/**
	 * Category applied to every message resolved through this bundle, set in the constructor.
	 */
	public static final String LOG_CATEGORY = "ISF-PROXY-CONFIG-TOOL";
		
	// The argument descriptive help 
	// Directory whose subdirectories hold the proxy_config.xml files.
	static final String A_ASBAPPLICATIONS_HELP = BUNDLE
			.getValue("argument.ProxyConfig.asbApplicationsDirHelp");
	// Install root directory
	static final String A_INSTALLROOTDIR_HELP = BUNDLE
	.getValue("argument.ProxyConfig.installRootDirHelp");
	// The JVM path
	static final String A_JVMPATH_HELP = BUNDLE
	.getValue("argument.ProxyConfig.jvmPathHelp");
	// The proxy.xml template file
	static final String A_PROXYTEMPLATE_HELP = BUNDLE
	.getValue("argument.ProxyConfig.proxyTemplateFileHelp");
		
	/**
	 * Create an accessor for the specified bundle.
	 * 
	 * @param bundleName
	 *            The bundle name.
	 */
	public Strings(String bundleName) {
		super(bundleName);
		// Must follow super, so BUNDLE has its category before the help strings below are read.
		setMessageCategory(LOG_CATEGORY);		
	}
}
