/*
 * Holds REST-specific settings on top of the inherited service metadata: a flag, a context path, a
 * response header, a mapping file name, an exception map, a session setting, an input encoding
 * override and a header map. Each getter and setter only reads or assigns its field, with no
 * validation, and traces entry and exit through java.util.logging at FINER. Getters log the value
 * they return, and setters log the incoming argument. Fields start at Java defaults, false or
 * null, and keep them until a setter is called.
 */
package com.ibm.iis.isf.binding.rest2.builder;

import com.ibm.iis.isf.binding.builder.ServiceMetadata;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Rest2ServiceMetadata extends ServiceMetadata {

    /**
     * Fixed version number that Java serialization checks when instances are serialized through
     * the parent type, so recompiling the class alone does not change it.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Stays false until setRest2 is called, because the constructor does not set it.
     */
    private boolean isRest2;

    private String appContextPath;

    private String responseHeader;

    private String mappingFile;

    /**
     * Stored by reference: the setter keeps the caller's map object, so later changes to that map
     * show through getExceptionMapping.
     */
    private Map<String, String> exceptionMapping;
    
    private String httpSession;
    
    /**
     * Null unless set, and no check is made that the string names a real encoding.
     */
    private String inputEncodingOverride;

    /**
     * Like exceptionMapping, this holds the caller's own map instance, and it stays null until
     * setHeaderMap is called.
     */
    private Map<String, String> headerMap;
    
    /**
     * The class name of the running class.
     */
    private static final String LOG_CLASSNAME = Rest2ServiceMetadata.class
    	    .getName();

    /**
     * Logger used to log messages for this class.
     */
    private final Logger logger = Logger.getLogger(Rest2ServiceMetadata.class
    	    .getName());
    

    /**
     * Only delegates to the parent constructor, so every field here starts as false or null.
     */
    public Rest2ServiceMetadata() {
	super();
    }

    public boolean isRest2() {
        final String LOG_METHODNAME = "isRest2";
        
        // The isLoggable guard skips the logger call when FINER is off, which also avoids boxing
        // the boolean for the exit record.
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
	    
        // The exit is logged before the return so that the trace records the value handed back.
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, isRest2);
        
        return isRest2;
    }

    public void setRest2(boolean isRest2) {
        final String LOG_METHODNAME = "setRest2";
        
        // Logs the argument, not the field, so the trace shows the new value about to be stored.
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, isRest2);
            
            // The parameter shadows the field, so the "this." qualifier is what makes the
            // assignment reach the field.
            this.isRest2 = isRest2;
            
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

    public String getAppContextPath() {
        final String LOG_METHODNAME = "getAppContextPath";
            
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    	        
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, appContextPath);
    	        
    	return appContextPath;
    }

    public void setAppContextPath(String appContextPath) {
        final String LOG_METHODNAME = "setAppContextPath";
            
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, appContextPath);
    	        
           // Stored as given; null or an empty string is accepted without complaint.
           this.appContextPath = appContextPath;
    	            
    	if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

    public String getResponseHeader() {
        final String LOG_METHODNAME = "getResponseHeader";
            
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
            
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, responseHeader);
            
        return responseHeader;
    }

    public void setResponseHeader(String responseHeader) {
        final String LOG_METHODNAME = "setResponseHeader";
            
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, responseHeader);   
            
           this.responseHeader = responseHeader;
            
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);    
    }

    public String getMappingFile() {
        final String LOG_METHODNAME = "getMappingFile";
            
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
            
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, mappingFile);
            
        return mappingFile;
    }

    public void setMappingFile(String mappingFile) {
        final String LOG_METHODNAME = "setMappingFile";
            
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, mappingFile);
    
            this.mappingFile = mappingFile;
            
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

    /**
     * Returns the stored map itself, not a copy, so a caller that changes it changes this object's
     * state.
     */
    public Map<String, String> getExceptionMapping() {
        final String LOG_METHODNAME = "getExceptionMapping";
            
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
            
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, exceptionMapping);
            
        return exceptionMapping;
    }

    /**
     * Passing null clears the mapping, and the getter then returns null.
     */
    public void setExceptionMapping(Map<String, String> exceptionMapping) {
        final String LOG_METHODNAME = "setExceptionMapping";
            
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, exceptionMapping);
     
            this.exceptionMapping = exceptionMapping;
            
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

    public String getHttpSession() {
        final String LOG_METHODNAME = "getHttpSession";
            
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
            
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, httpSession);
            
        return httpSession;
    }

    /**
     * Any string, including null, replaces the previous value.
     */
    public void setHttpSession(String httpSession) {
        final String LOG_METHODNAME = "setHttpSession";
            
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, httpSession); 
    
            this.httpSession = httpSession;

        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

    public String getInputEncodingOverride() {
        final String LOG_METHODNAME = "getInputEncodingOverride";
                
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
                
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, inputEncodingOverride);
                
        return inputEncodingOverride;
    }

    /**
     * Passing null removes the override, since the field is simply overwritten.
     */
    public void setInputEncodingOverride(String inputEncodingOverride) {
        final String LOG_METHODNAME = "setInputEncodingOverride";
                
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, inputEncodingOverride);
         
            this.inputEncodingOverride = inputEncodingOverride;
                
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

    /**
     * Returns null until setHeaderMap has been called, so callers must handle a missing map.
     */
    public Map<String, String> getHeaderMap() {
        final String LOG_METHODNAME = "getHeaderMap";
                
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
                
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, headerMap);
                
        return headerMap;
    }

    /**
     * The same map reference is kept, so the caller and this object share one map after the call.
     */
    public void setHeaderMap(Map<String, String> headerMap) {
        final String LOG_METHODNAME = "setHeaderMap";
                
        if (logger.isLoggable(Level.FINER))
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, headerMap);
         
            this.headerMap = headerMap;
                
        if (logger.isLoggable(Level.FINER))
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
}
