package com.ibm.iis.isf.binding.rest2.builder;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Generates Request Wrapper class according to parameter list
 *
 */
public class RequestWrapperGenerator {

    /**
	 * Logger class name
	 */
	private static final String LOG_CLASSNAME = RequestWrapperGenerator.class.getName();
	/**
	 * Logger instance
	 */
	private final Logger logger = Logger.getLogger(RequestWrapperGenerator.class.getName());
	
    /**
     * Unique id of the wrapper class
     */
    private final int uniqueId;

    /**
     * Parameter names
     */
    private final String[] paramNames;

    /**
     * Parameter classes
     */
    private final String[] paramClasses;

    /**
     * Constructor
     *
     * @param uniqueId Wrapper Class unique Id
     * @param names Parameter names
     * @param classes Parameter classes
     */
    public RequestWrapperGenerator(int uniqueId, String[] names, String[] classes) {
    	// The arrays are stored as given, not copied, so later changes by the caller show up in
    	// generate(); paramClasses must be at least as long as paramNames.
    	String LOG_METHODNAME = "RequestWrapperGenerator()";
    	if (logger.isLoggable(Level.FINER)) {
   			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
   		}

        this.uniqueId = uniqueId;
		this.paramNames = names;
		this.paramClasses = classes;

		if (logger.isLoggable(Level.FINER)) {
   			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
   		}
    }

	/**
	 * Gets class name
	 *
	 * @return Class name
	 */
	public String getClassName() {
		String LOG_METHODNAME = "getClassName()";
    	if (logger.isLoggable(Level.FINER)) {
   			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
   		}

   		if (logger.isLoggable(Level.FINER)) {
   			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
   		}

        // The name depends only on uniqueId, so two generators with the same id produce the same
        // class name.
        return ServerTemplates.TEMPLATE_REQUEST_WRAPPER_CLASSNAME.getText(new Object[]{
            String.valueOf(uniqueId)});
	}

    /**
     * Generates java code for the class
     *
     * @return Java code
     */
    public String generate() {
    	String LOG_METHODNAME = "generate()";
    	if (logger.isLoggable(Level.FINER)) {
   			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
   		}

    	// One row per parameter; with no parameters the template receives an empty array.
    	Object[][] ops = new Object[paramNames.length][];

        for (int paramId = 0; paramId < paramNames.length; paramId++) {

			// Row layout is name, class, capitalized name, boolean flag; for "enabled" of class
			// "boolean" the row is {"enabled", "boolean", "Enabled", true}. The flag is true only
			// for the primitive name "boolean", not "java.lang.Boolean".
			ops[paramId] = new Object[]{
                paramNames[paramId],
                paramClasses[paramId],
                getCapitalizedName(paramNames[paramId]),
                "boolean".equals(paramClasses[paramId])};
		}

    	if (logger.isLoggable(Level.FINER)) {
   			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
   		}
    	
        return ServerTemplates.TEMPLATE_WRAPPER.getText(new Object[]{
            String.valueOf(uniqueId),
            ops,
            ServerTemplates.DATE
        });
    }

	/**
	 * Capitalizes first letter
	 *
	 * @param src String
	 * @return String with capitalized first letter
	 */
	private String getCapitalizedName(String src) {
		String LOG_METHODNAME = "getCapitalizedName()";
    	if (logger.isLoggable(Level.FINER)) {
   			logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
   		}

		// src must be non-null and non-empty; an empty name throws StringIndexOutOfBoundsException
		// here.
		char start = src.charAt(0);

		// Only a lowercase first letter changes, so "URL" and "_id" come back unchanged and only
		// the first character is ever touched.
		if (Character.isLowerCase(start)) {
			start = Character.toUpperCase(start);

			return start + src.substring(1);
		}

		if (logger.isLoggable(Level.FINER)) {
   			logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
   		}
		
		return src;
	}
}
