/*
 * Reads named configuration values from the "ConstantData" resource bundle once, when the class is
 * initialized. In the two relative paths, the placeholder "@/@" is replaced by the platform file
 * separator.
 */
package com.ibm.iis.client.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;

import java.io.File;

public class Constants extends ResourceAccessor {
	private static final String ESC_FILE_SEP = "\\".equals(File.separator) ? "\\\\" : File.separator;
	
	/**
	 * Static fields initialize in textual order, so this field must precede the constants that
	 * read from it.
	 */
	private static final Constants BUNDLE = new Constants("ConstantData");
	
	public static final String REGISTERED_SERVERS_PROPERTY = BUNDLE.getValue("registered.servers.property");
    public static final String REGISTERED_SERVERS_RESOURCE = BUNDLE.getValue("registered.servers.resource");
    public static final String ISF_CLIENT_FEATURE_RELATIVE_PATH = BUNDLE.getValue("isf.client.feature.relativePath").replaceAll("@/@", ESC_FILE_SEP);
    public static final String ISF_CLIENT_FEATURE_PATH_PROPERTY = BUNDLE.getValue("isf.client.feature.pathProperty");
    public static final String SETUPENV_RELATIVE_PATH = BUNDLE.getValue("setupEnv.relativePath").replaceAll("@/@", ESC_FILE_SEP);
    
    public static final String J2EEOPTS_PROPERTY = BUNDLE.getValue("j2eeOpts.property");
    
	public Constants(String bundleName) {
		super(bundleName);
	}
}
