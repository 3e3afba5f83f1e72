/*
 * Holds the REST binding settings for one service method on top of the inherited MethodMetadata:
 * HTTP action, pass-through flags, operation context, formats, produces/consumes lists, an input
 * encoding override and static headers. Most accessors only read or write their field, wrapped in
 * FINER entering/exiting trace calls. Two getters reach up to the parent service through
 * getService(). getInputEncodingOverride falls back to the service's value when none is set here,
 * and getHeaderMap lays the method's headers over the service's. Both need the service to be set,
 * and to be a Rest2ServiceMetadata, before they are called, or the cast or call fails.
 */
package com.ibm.iis.isf.binding.rest2.builder;

import com.ibm.iis.isf.binding.builder.MethodMetadata;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Rest2MethodMetadata extends MethodMetadata  {
    private static final long   serialVersionUID = 1L;
    private String              httpAction;
    private boolean             isInputPassThrough;
    private boolean             isOutputPassThrough;
    private String              opContext;
    private String              format;  // format to use to send and receive
    /**
     * Null means unset here; getInputEncodingOverride then copies the service's value into this
     * field when it is read.
     */
    private String              inputEncodingOverride;  // input encoding override for this method
    private String              consumesFormat;
    private String              producesFormat;
    private String[]            produces;
    private String[]            consumes;    
    /**
     * Method-level headers only; getHeaderMap combines them with the service's headers, with this
     * map's value winning on a shared key.
     */
    private Map<String, String> headerMap;   // static header map for this method
    
    private static final String LOG_CLASSNAME = Rest2MethodMetadata.class.getName();
    /**
     * Per-instance logger; every accessor checks isLoggable(FINER) first, so the entering/exiting
     * records and their arguments are only built when tracing is on.
     */
    private final Logger logger = Logger.getLogger(Rest2MethodMetadata.class.getName());
    
    
    /**
     * Leaves every field null or false; values arrive only through the setters.
     */
    public Rest2MethodMetadata() {        
    }
    
    public String getHttpAction() {
    	String LOG_METHODNAME = "getHttpAction";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, httpAction);
        }
		return httpAction;
	}
	
    public void setHttpAction(String httpAction) {
    	String LOG_METHODNAME = "setHttpAction";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, httpAction);
        }

        this.httpAction = httpAction;
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
	}
	        
    /**
     * Both pass-through flags default to false until their setters are called.
     */
    public boolean isInputPassThrough() {
    	String LOG_METHODNAME = "isInputPassThrough";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, isInputPassThrough);
        }
		return isInputPassThrough;
	}
	
    public void setInputPassThrough(boolean isInputPassThrough) {
    	String LOG_METHODNAME = "setInputPassThrough";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, isInputPassThrough);
        }
        
        this.isInputPassThrough = isInputPassThrough;
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
	}
	
    public boolean isOutputPassThrough() {
    	String LOG_METHODNAME = "isOutputPassThrough";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, isOutputPassThrough);
        }
		return isOutputPassThrough;
	}
	
    public void setOutputPassThrough(boolean isOutputPassThrough) {
    	String LOG_METHODNAME = "setOutputPassThrough";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, isOutputPassThrough);
        }
        
        this.isOutputPassThrough = isOutputPassThrough;
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
	}
	
    public String getOpContext() {
    	String LOG_METHODNAME = "getOpContext";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, opContext);
        }
		return opContext;
	}
	
    public void setOpContext(String opContext) {
    	String LOG_METHODNAME = "setOpContext";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, opContext);
        }
        
        this.opContext = opContext;
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
	}
	
    public String getFormat() {
    	String LOG_METHODNAME = "getFormat";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, format);
        }
		return format;
	}
	
    public void setFormat(String format) {
    	String LOG_METHODNAME = "setFormat";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, format);
        }
        
        this.format = format;
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
	}
	
    /**
     * Returns this method's override if set, otherwise the parent service's, so the service must
     * be attached before the first call.
     */
    public String getInputEncodingOverride() {
    	String LOG_METHODNAME = "getInputEncodingOverride";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }
        
        // The fallback is stored in the field, so once the service yields a non-null value it
        // stays: later changes to the service's override are not seen, and calling
        // setInputEncodingOverride(null) makes the next read fetch the service's value again. If
        // the service also has null, the field stays null and the service is asked again on every
        // call.
        if (inputEncodingOverride == null) {
            // not set on the method, so fall back to the service's value
            inputEncodingOverride = ((Rest2ServiceMetadata)this.getService()).getInputEncodingOverride(); 
        }
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, inputEncodingOverride);
        }
		return inputEncodingOverride;
	}
	
    public void setInputEncodingOverride(String inputEncodingOverride) {
    	String LOG_METHODNAME = "setInputEncodingOverride";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, inputEncodingOverride);
        }
        
        this.inputEncodingOverride = inputEncodingOverride;
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
	}
	    
    /**
     * The array is returned as stored, not copied, so a caller that changes its elements changes
     * this metadata.
     */
    public String[] getProduces() {
    	String LOG_METHODNAME = "getProduces";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, produces);
        }
		return produces;
	}
	
    public void setProduces(String[] produces) {
    	String LOG_METHODNAME = "setProduces";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, produces);
        }

        // Kept by reference; later changes to the passed array show through getProduces.
        this.produces = produces;
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
	}
	
    /**
     * Stored separately from format and from the produces array; no getter here derives one from
     * another.
     */
    public String getProducesFormat() {
    	String LOG_METHODNAME = "getProducesFormat";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, producesFormat);
        }
		return producesFormat;
	}
	
    public void setProducesFormat(String producesFormat) {
    	String LOG_METHODNAME = "setProducesFormat";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, producesFormat);
        }
        
        this.producesFormat = producesFormat;
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
	}
	    
    /**
     * Like getProduces, hands back the stored array itself.
     */
    public String[] getConsumes() {
    	String LOG_METHODNAME = "getConsumes";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, consumes);
        }
		return consumes;
	}
	
    public void setConsumes(String[] consumes) {
    	String LOG_METHODNAME = "setConsumes";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, consumes);
        }

        this.consumes = consumes;
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
	}
	
    public String getConsumesFormat() {
    	String LOG_METHODNAME = "getConsumesFormat";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, consumesFormat);
        }
		return consumesFormat;
	}
	
    public void setConsumesFormat(String consumesFormat) {
    	String LOG_METHODNAME = "setConsumesFormat";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        this.consumesFormat = consumesFormat;
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, consumesFormat);
        }
	}
	        
    public Map<String,String> getHeaderMap() {
    	String LOG_METHODNAME = "getHeaderMap";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        // combine/merge the header maps of the parent service and method classes where the method's
        //  map values will override the service's if there are same keys used.
        
        Map<String,String> serviceMap = ((Rest2ServiceMetadata) this.getService()).getHeaderMap();
        // Three outcomes. With both maps present, the result is a new HashMap filled with the
        // service entries first and the method entries second. For example, service {Accept=json,
        // X=1} and method {X=2} yield {Accept=json, X=2}. With only the method map, that map
        // itself is returned. Otherwise the service's map is returned, which may be null.
        // getService() and the cast run even when the method has its own map.
        Map<String,String> resultMap = null;
        if (serviceMap != null && this.headerMap != null) {
        	// A fresh map is built on every call in this branch, so edits to the result reach
        	// neither stored map.
        	resultMap = new HashMap<String,String>();
        	resultMap.putAll(serviceMap);
        	resultMap.putAll(this.headerMap);
        } else if (this.headerMap != null) {
        	// Returned directly, not copied, so a caller that changes the result changes this
        	// method's stored headers.
        	resultMap = headerMap;
		} else {
			// Reached when the method has no headers; the service's map is returned as is, or null
			// when neither level has headers.
			resultMap = serviceMap;
		} 
        
		if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, resultMap);
        }

		return resultMap;
	}

    /**
     * this sets the header map for the method
     */
	public void setHeaderMap(Map<String,String> newMap) {
    	String LOG_METHODNAME = "setHeaderMap";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME, newMap);
        }
        
        // Kept by reference, so later changes to newMap show through getHeaderMap; setting null
        // makes getHeaderMap return the service's headers alone.
        this.headerMap = newMap;
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
	}

}
