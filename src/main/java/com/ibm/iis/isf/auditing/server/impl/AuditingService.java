package com.ibm.iis.isf.auditing.server.impl;

import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.io.File;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.XMLFormatter;

/**
 * 
 * The main class for auditing JDK specific logging messages to the audit
 * files.
 */
public class AuditingService {

	private static Logger logger = null;
	private static FileHandler handler;
	private static FileHandler xhandler;

	private static final String AUDITING_ENABLED = "com.ibm.iis.isf.auditing.enable";
	private static final String AUDIT_FILE_PATH = "com.ibm.iis.isf.audit.file.path";
	private static final String AUDIT_FILE_NAME = "com.ibm.iis.isf.audit.file.name";
	private static final String AUDIT_FILE_SIZE = "com.ibm.iis.isf.audit.file.size";
	private static final String AUDIT_FILE_COUNT = "com.ibm.iis.isf.audit.file.count";
	private static final String AUDIT_FILE_FORMAT = "com.ibm.iis.isf.audit.file.format";
	private static final String AUDIT_FILE_APPEND = "com.ibm.iis.isf.audit.file.append";
	private static final String AUDIT_EVENT = "com.ibm.iis.isf.audit.event";

	private static final String FORMAT_SIMPLE = "SIMPLE";
	private static final String FORMAT_OLDSIMPLE = "OLDSIMPLE";
	private static final String FORMAT_XML = "XML";
	private static final String FORMAT_BOTH = "BOTH";

	private static final LogHelper log = new JavaLogHelper(AuditingService.class.getName());

	/**
	 * Reads the auditing configuration and sets up the audit file handlers.
	 */
	void initialize() {
		String append = null;
		String enabled = null;
		Logger tmpLogger = null;

		try {
			// A failed property lookup is treated like an unset one, so auditing stays enabled
			// unless the value is exactly "false", ignoring case.
			enabled = ISauditingProperties.getProperty(AUDITING_ENABLED);
		} catch (Exception e) {
			enabled = null;
		}
		if ((enabled != null) && (enabled.equalsIgnoreCase("false"))) {
			log.info(Strings_CommonServices.I_AUDIT_NOT_ENABLED);
		} else {

			try {

				// AUDIT_FILE_SIZE
				int maxsize;
				try {
					maxsize = Integer.parseInt(ISauditingProperties.getProperty(AUDIT_FILE_SIZE));
					// Zero is accepted here because FileHandler treats a limit of 0 as no size
					// limit; only negative sizes fall back to the default.
					if (maxsize < 0) {
						maxsize = Integer.parseInt(ISauditingProperties.getDefaultProperty(AUDIT_FILE_SIZE)); // user
																												// error
																												// -
																												// resetting
																												// to
																												// default
					}
				} catch (Exception e) {
					maxsize = Integer.parseInt(ISauditingProperties.getDefaultProperty(AUDIT_FILE_SIZE));
				}

				// AUDIT_FILE_COUNT
				int count;
				try {
					count = Integer.parseInt(ISauditingProperties.getProperty(AUDIT_FILE_COUNT));
					// At least one file is required by FileHandler, so zero or negative counts
					// fall back to the default.
					if (count <= 0) {
						count = Integer.parseInt(ISauditingProperties.getDefaultProperty(AUDIT_FILE_COUNT)); // user
																												// error
																												// -
																												// resetting
																												// to
																												// default
					}
				} catch (Exception e) {
					count = Integer.parseInt(ISauditingProperties.getDefaultProperty(AUDIT_FILE_COUNT));
				}

				// AUDIT_FILE_APPEND
				try {
					append = ISauditingProperties.getProperty(AUDIT_FILE_APPEND);
					// Only "true" or "false" are accepted; anything else takes the default, which
					// Boolean.parseBoolean then reads.
					if (append == null) { // user error - resetting to default
						append = ISauditingProperties.getDefaultProperty(AUDIT_FILE_APPEND);
					} else if ((!append.equalsIgnoreCase("true")) && (!append.equalsIgnoreCase("false"))) { // user
																											// error
																											// -
																											// resetting
																											// to
																											// default
						append = ISauditingProperties.getDefaultProperty(AUDIT_FILE_APPEND);
					}
				} catch (Exception e) {
					append = ISauditingProperties.getDefaultProperty(AUDIT_FILE_APPEND);
				}

				boolean b_append = Boolean.parseBoolean(append);

				// setting up logging

				tmpLogger = new AuditingLogger("com.ibm.is.auditing", "com.ibm.iis.isf.util.logging.resources.StringData-CommonServices");
				// Audit records go only to the audit files, not to the parent console or server
				// log handlers.
				tmpLogger.setUseParentHandlers(false);
				tmpLogger.setLevel(Level.ALL);

				String path = ISauditingProperties.getProperty(AUDIT_FILE_PATH);
				File filepath = new File(path);
				// A missing configured directory falls back to the default one, and if that is
				// missing too, to the empty path, which resolves to the current working directory.
				if (!filepath.getAbsoluteFile().exists()) {
					log.info(Strings_CommonServices.I_AUDIT_FILE_PATH_NOT_FOUND, path + " (" + filepath.getAbsolutePath() + ")");
					filepath = new File(ISauditingProperties.getDefaultProperty(AUDIT_FILE_PATH));
					if (!filepath.exists()) {
						filepath = new File("");
					}
				}

				String filename = ISauditingProperties.getProperty(AUDIT_FILE_NAME);

				String auditfilepath = filepath.getAbsolutePath() + File.separator + filename;

				// setup audit file JDK handler

				handler = new FileHandler(auditfilepath, maxsize, count, b_append);

				// AUDIT_FILE_FORMAT

				String format = ISauditingProperties.getProperty(AUDIT_FILE_FORMAT);
				if (format == null) {
					format = ISauditingProperties.getDefaultProperty(AUDIT_FILE_FORMAT);
				}

				boolean alreadyCheckedDefault = false;
				boolean iterate = true;
				// An unknown format is retried once with the default format; if the default is
				// also unknown, the loop ends and the handler keeps FileHandler's own default
				// formatter.
				while (iterate) {
					if (format.equalsIgnoreCase(FORMAT_SIMPLE)) {
						handler.setFormatter(new ISSimpleFormatter());
						iterate = false;

					} else if (format.equalsIgnoreCase(FORMAT_OLDSIMPLE)) {
						handler.setFormatter(new SimpleFormatter());
						iterate = false;

					} else if (format.equalsIgnoreCase(FORMAT_XML)) {
						handler.setFormatter(new XMLFormatter());
						iterate = false;

					} else if (format.equalsIgnoreCase(FORMAT_BOTH)) {
						// For BOTH, the extension is dropped so that, for example, "audit.log"
						// also produces "audit.xml" beside it with the same size, count and append
						// settings.
						int ext = filename.lastIndexOf(".");
						if (ext != -1) {
							filename = filename.substring(0, ext);
						}
						auditfilepath = auditfilepath + ", " + filename + ".xml";

						xhandler = new FileHandler(filepath.getAbsolutePath() + File.separator + filename + ".xml", maxsize, count, b_append);
						xhandler.setFormatter(new XMLFormatter());
						xhandler.setFilter(null); // any record
						xhandler.setLevel(Level.ALL); // will be filtered thru
														// the logger anyways
						tmpLogger.addHandler(xhandler);

						handler.setFormatter(new ISSimpleFormatter());
						iterate = false;

					} else {
						if (!alreadyCheckedDefault) {
							// resetting to default
							format = ISauditingProperties.getDefaultProperty(AUDIT_FILE_FORMAT);
							alreadyCheckedDefault = true;
						} else {
							iterate = false;
						}
					}
				}

				handler.setFilter(null); // any record
				handler.setLevel(Level.ALL); // will be filtered thru the logger
												// anyways

				tmpLogger.addHandler(handler);
				// The logger is published only after all handlers are attached, so audit calls
				// never see a half-built logger.
				logger = tmpLogger;
				
				//reporting configuration details
				audit(Strings_CommonServices.I_AUDITING_CONFIGURATION_SETTINGS.getIdentifier(),
						new Object[] { filepath.getAbsolutePath(), filename, Integer.toString(maxsize), Integer.toString(count), format, append });
				audit(Strings_CommonServices.I_AUDITING_EVENT_SETTINGS.getIdentifier(),
						new Object[] { ISauditingProperties.getPropEvents() });

				// final audit message for cross-referenced info
				log.info(Strings_CommonServices.I_AUDIT_LOGGING_TO, auditfilepath);
						
			} catch (Exception e) {
				// Any setup failure leaves auditing inactive, with logger null, rather than
				// stopping the server.
				log.error(Strings_CommonServices.E_FAIL_TO_INITIALIZE_AUDITING, e.getLocalizedMessage(),e);
				logger = null; //--> to be made inoperative; the server will not fail though
			}

		}
	}

	/**
	 * audit level is INFO.
	 * 
	 * @see #audit(Level, String, Object[])
	 */
	public static void audit(String type, Object[] parameters) {
		audit(Level.INFO, type, parameters);
	}

	/**
	 * Creates an entry in the audit log, comparing the
	 * "com.ibm.iis.isf.audit.event.[PROPERTYNAME]" value with the current
	 * msgLevel being used.
	 * 
	 * @param msgLevel
	 *            one of the following in the order of severity: SEVERE,
	 *            WARNING, INFO, CONFIG, FINE, FINER, FINEST
	 * @param type
	 *            property name under "com.ibm.iis.isf.audit.event" prefix.
	 *            Events without a configured level are not logged.
	 * @param parameters
	 *            array of strings to be inserted in the event message according to
	 *            the event's bundle definition (also to be used by a text MessageFormatter).
	 * @see ISauditingProperties#getPropEvents()
	 */
	public static void audit(Level msgLevel, String type, Object[] parameters) {
		if (logger != null) {

			Level eventLevel = null;
			try {
				// The event level comes from the merged configuration first, then from the
				// defaults; an event with no parseable level gets OFF and is never logged.
				eventLevel = Level.parse(ISauditingProperties.getProperty(AUDIT_EVENT + "." + type));
			} catch (Exception e) {
				try {
					eventLevel = Level.parse(ISauditingProperties.getDefaultProperty(AUDIT_EVENT + "." + type));
				} catch (Exception ex) {
					eventLevel = Level.OFF; // not defined therefore won't log
				}
			}

			// A message is written only when its level is at least as severe as the event's
			// configured level; for example INFO (800) against a FINE (500) setting is logged.
			if (msgLevel.intValue() >= eventLevel.intValue()) {
				logger.log(msgLevel, type, parameters);
			}
		}
	}

	/**
	 * Closes the auditing file.
	 */
	public static void closeAuditFile() {
		// Both handlers are flushed before closing; the logger keeps them attached, so later
		// audits go to closed handlers.
		if (handler != null) {
			handler.flush();
			handler.close();
		}

		if (xhandler != null) {
			xhandler.flush();
			xhandler.close();
		}
	}

	/**
	 * Converts the contents from an String array as a list of comma separated
	 * strings.
	 * 
	 * @param array
	 *            array of strings to use as source
	 * @return the string of comma separated values which contains n-1 commas
	 *         (n is the number of items)
	 */
	public static String getList(String[] array) {

		String list = "";

		// An empty array yields the empty string.
		for (int i = 0; i < array.length; i++) {
			list += array[i];
			if (i + 1 < array.length) {
				list += ", ";
			}
		}
		return list;

	}
	
    /**
     * Add a log Handler to receive audit logging messages.
     */
    public void addAuditLogHandler(Handler anOtherHandler) {
  		// Before initialization succeeds, or after it fails, added handlers are silently ignored.
  		if (logger != null) {
  			logger.addHandler(anOtherHandler); 
  		}
    }

    /**
     * Remove a log Handler from receiving audit logging messages.
     */
    public void removeAuditLogHandler(Handler anOtherHandler) {
  		if (logger != null) {
  			logger.removeHandler(anOtherHandler); 
  		}
    }

}
