package com.ibm.iis.isf.registration.client;

import com.ibm.iis.isf.registration.ASBApplication;
import com.ibm.iis.isf.registration.ConfigProperty;
import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

/**
 * Provides convenient access to an application's properties when the
 * application name is known at the time of the construction.
 * <p>
 * This is a client side class. The application is retrieved through
 * <code>RegistrationHelper</code>.
 */
public class ApplicationProperties {
	
	private ASBApplication _application = null;
	private String _appName = null;
	private static LogHelper _log = null;

	/**
	 * Constructor for the helper
	 * @param log helper used for logging messages
	 * @param appName name of the application whose properties are accessed
	 */
	public ApplicationProperties (
			LogHelper log,
			String appName) {
		// The logger is static, so each new instance replaces it for all instances.
		_log = log;
		Args.checkForContent(appName);
		_appName =  appName;
		try {
			// A failed lookup does not abort construction. The object stays usable, and every
			// property read then returns null.
			_application = RegistrationHelper.getApplication (_appName);
		} catch (Exception e) {
			_log.warn (Strings_CommonServices.W_APPLICATION_PROPERTIES_COULD_NOT_RETRIEVE_APPLICATION
					, _appName, e);
		}
		// This also runs after the catch, so a lookup that throws produces two warnings.
		if (_application == null) _log.warn (Strings_CommonServices.W_APPLICATION_PROPERTIES_COULD_NOT_RETRIEVE_APPLICATION
				, _appName);
		
	}

	public String getProperty (String propName) {
		if (_application != null) {
			ConfigProperty[] props = _application.getProperties();
			for (int i=0; i<props.length ; i++) {
				// The first property whose name matches wins. A property that is missing or has no
				// value both give null.
				if (props[i].getName().equals(propName)) {
					return props[i].getValue();
				}
			}
		}
		return null;
	}
		
}
