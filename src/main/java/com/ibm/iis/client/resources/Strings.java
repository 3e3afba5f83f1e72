/*
 * Looks up the error and info message objects from the "StringData" bundle by message ID once, at
 * class initialization. ISFClient formats these with argument arrays for its log entries.
 */
package com.ibm.iis.client.resources;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.format.InfoMessage;
import com.ibm.iis.isf.util.format.ResourceAccessor;

public class Strings extends ResourceAccessor {
	/**
	 * Must be declared before the message constants, because static initialization runs top to
	 * bottom.
	 */
	private static final Strings BUNDLE = new Strings("StringData");
	
	/**
	 * ISFClient logs every ERROR_ message at warning severity, not error.
	 */
	public static final ErrorMessage ERROR_CANNOT_FIND_INSTALLATION = BUNDLE.getError("CDISF0601E");
	public static final ErrorMessage ERROR_CANNOT_FIND_FEATURE_PATH = BUNDLE.getError("CDISF0602E");
    public static final ErrorMessage ERROR_CANNOT_FIND_FEATURE_PATH_PROP = BUNDLE.getError("CDISF0603E");
    public static final ErrorMessage ERROR_CANNOT_LOAD_ENV = BUNDLE.getError("CDISF0604E");
    public static final ErrorMessage ERROR_CANNOT_LOAD_J2EE_PROPS = BUNDLE.getError("CDISF0605E");
        
    public static final InfoMessage INFO_SET_SYSTEM_PROPS = BUNDLE.getInfo("CDISF0606I");
    public static final InfoMessage INFO_SET_SYSTEM_PROP = BUNDLE.getInfo("CDISF0607I");
    
	public Strings(String bundleName) {
		super(bundleName);
	}
}
