/*
 * Carries the REST binding details of one parameter, extending the inherited ParamMetadata with a
 * type, a name and a value for when it is missing. Each getter and setter only reads or writes its
 * field, wrapped in FINER entering/exiting trace calls. Unlike the method metadata, those calls
 * record no argument or return values.
 */
package com.ibm.iis.isf.binding.rest2.builder;

import com.ibm.iis.isf.binding.builder.ParamMetadata;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Rest2ParamMetadata extends ParamMetadata {
	private static final long    serialVersionUID = 1L;
	/**
	 * All three fields start null, and no accessor applies a default, so callers must handle unset
	 * values themselves.
	 */
	private String               paramType;
    private String               paramName;
    private String               missingValue;

    private static final String LOG_CLASSNAME = Rest2ParamMetadata.class.getName();
    /**
     * Checked with isLoggable(FINER) before each trace call, so no log record is built when
     * tracing is off.
     */
    private final Logger logger = Logger.getLogger(Rest2ParamMetadata.class.getName());
    
    public Rest2ParamMetadata() {        
    }
    public String getParamType() {
    	String LOG_METHODNAME = "getParamType()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(Rest2ParamMetadata.LOG_CLASSNAME, LOG_METHODNAME);
        }
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(Rest2ParamMetadata.LOG_CLASSNAME, LOG_METHODNAME);
        }
		return paramType;
	}
	
	public void setParamType(String paramType) {
		String LOG_METHODNAME = "setParamType()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(Rest2ParamMetadata.LOG_CLASSNAME, LOG_METHODNAME);
        }

        this.paramType = paramType;
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(Rest2ParamMetadata.LOG_CLASSNAME, LOG_METHODNAME);
        }
	}
	
	public String getParamName() {
		String LOG_METHODNAME = "getParamName()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(Rest2ParamMetadata.LOG_CLASSNAME, LOG_METHODNAME);
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(Rest2ParamMetadata.LOG_CLASSNAME, LOG_METHODNAME);
        }
		return paramName;
	}
	
	public void setParamName(String paramName) {
		String LOG_METHODNAME = "setParamName()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(Rest2ParamMetadata.LOG_CLASSNAME, LOG_METHODNAME);
        }

        this.paramName = paramName;
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(Rest2ParamMetadata.LOG_CLASSNAME, LOG_METHODNAME);
        }
	}
	
	/**
	 * Returns the stored value unchanged; nothing in this class substitutes it for an absent
	 * parameter.
	 */
	public String getMissingValue() {
		String LOG_METHODNAME = "getMissingValue()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(Rest2ParamMetadata.LOG_CLASSNAME, LOG_METHODNAME);
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(Rest2ParamMetadata.LOG_CLASSNAME, LOG_METHODNAME);
        }
		return missingValue;
	}
	
	public void setMissingValue(String missingValue) {
		String LOG_METHODNAME = "setMissingValue()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(Rest2ParamMetadata.LOG_CLASSNAME, LOG_METHODNAME);
        }

        // Stored as given, including null, with no check against the parameter's type.
        this.missingValue = missingValue;
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(Rest2ParamMetadata.LOG_CLASSNAME, LOG_METHODNAME);
        }
	}
	
}
