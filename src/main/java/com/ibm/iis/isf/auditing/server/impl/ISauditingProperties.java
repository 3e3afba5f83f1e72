package com.ibm.iis.isf.auditing.server.impl;

import com.ibm.iis.isf.admin.config.IISConfigProperties;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.logging.Level;

/**
 * Enables the reading and reporting of the auditing configuration by utilizing
 * a cascading properties list where each property value can be overridden by
 * a more specific one.
 * 
 * The default values are read from the resource auditingDefault.properties;
 * values set in IISConfigProperties take precedence over them.
 * 
 */
public final class ISauditingProperties {

	private ISauditingProperties() {
	}

	private static final String DEFAULT_ISAUDITING_RESOURCE = "auditingDefault.properties";

	/**
	 * The prefix for events.
	 */
	private static final String AUDIT_EVENT_PREFIX = "com.ibm.iis.isf.audit.event.";

	private static Properties PROPS = null;
	private static Properties defaultProps = new Properties();
	private static LogHelper log = new JavaLogHelper(ISauditingProperties.class.getName());

	static {
		try {
			InputStream is = ISauditingProperties.class.getResourceAsStream(DEFAULT_ISAUDITING_RESOURCE);
			loadProperties(is, defaultProps);
			// PROPS starts empty with the defaults only as a fallback, so isEmpty is true even
			// when defaults were loaded; the message is therefore always logged here.
			PROPS = new Properties(defaultProps);

			if (PROPS.isEmpty()) {
				log.info(Strings_CommonServices.I_NO_AUDIT_CONFIG_FOUND_USING_DEFAULT_PROPS);
			}
		} catch (Exception e) {
			log.error(Strings_CommonServices.E_FAIL_TO_INITIALIZE_AUDITING,  e.getLocalizedMessage(), e);
		}

	}

	/**
	 * Creates a comma-separated list of event properties and their level, in
	 * the format "key1=value1, key2=value2".
	 * 
	 * @return comma-separated list as key=value pairs
	 */
	public static String getPropEvents() {

		String eventProps = "";
		// propertyNames includes default keys, so every event defined in the defaults is reported.
		Enumeration<?> e = PROPS.propertyNames();
		while (e.hasMoreElements()) {
			String element = (String) e.nextElement();
			if (element.startsWith(AUDIT_EVENT_PREFIX)) {
				Level eventLevel;
				try {
					String elementValue = IISConfigProperties.getProperty(element);
					if (elementValue == null) {
						elementValue = PROPS.getProperty(element);
					}
					eventLevel = Level.parse(elementValue);
				} catch (Exception ex) {
					// An event whose value does not parse is shown as ALL in this report only;
					// audit itself treats it as OFF.
					eventLevel = Level.ALL; // special case - use ALL
				}
				eventProps += element.substring(AUDIT_EVENT_PREFIX.length()) + "=" + eventLevel.getName() + ", ";
			}
		}
		if (eventProps.isEmpty()) {
			return eventProps;
		}
		// Drops the trailing ", " left after the last pair.
		return eventProps.substring(0, eventProps.length() - 2); // strip the
																	// trailing
																	// ", "
	}

	/**
	 * Return the value of a property.
	 * 
	 * @param key
	 *            name
	 * @return the property value
	 */
	public static String getProperty(String key) {

		// Values from IISConfigProperties override the local properties and defaults.
		if (IISConfigProperties.getProperty(key) != null) {
			return IISConfigProperties.getProperty(key);
		}

		return PROPS.getProperty(key);

	}

	public static String getDefaultProperty(String key) {

		return defaultProps.getProperty(key);
	}

	/**
	 * Loads the contents of the stream into the given properties and closes
	 * the stream.
	 * 
	 */
	public static void loadProperties(InputStream is, Properties prop) {

		// The target is cleared first, and cleared again on a load error, so a bad file leaves no
		// partial values.
		prop.clear();

		if (is != null) {
			try {
				prop.load(is);
			} catch (Exception e) {
				log.info(Strings_CommonServices.I_AUDIT_CONFIG_FILE_INVALID, e.getLocalizedMessage(), e);
				prop.clear();
			} finally {
				try {
					is.close();
				} catch (Exception e) {
					;
				}
			}
		}
	}

}
