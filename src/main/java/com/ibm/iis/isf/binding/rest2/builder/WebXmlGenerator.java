package com.ibm.iis.isf.binding.rest2.builder;

import com.ibm.iis.isf.binding.builder.MethodMetadata;
import com.ibm.iis.isf.binding.builder.ServiceMetadata;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class WebXmlGenerator {

    /**
     * The class name of the running class.
     */
    private static final String LOG_CLASSNAME = WebXmlGenerator.class.getName();
    
    /**
     * Logger used to log messages for this class.
     */
    private final Logger logger = Logger.getLogger(WebXmlGenerator.class.getName());
    
    /**
     * A List of ServiceMetadata objects that contain metadata about Services
     */
    private final List<ServiceMetadata> services;
    
    /**
     * Constructor.
     * 
     * @param services
     *            The metadata of the services to generate the web.xml for.
     */
    public WebXmlGenerator(List<ServiceMetadata> services) {
	final String LOG_METHODNAME = "WebXmlGenerator()";
	
	if (logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
	
	this.services = services;
	
	if (logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }
    
    /**
     * Builds web.xml from the template; the application name and transport guarantee come only
     * from the first service, so an empty list throws IndexOutOfBoundsException.
     */
    public String generate() {
	final String LOG_METHODNAME = "generate()";
	
	if (logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
	
	// The exit is logged before the template is filled, so the trace does not include the
	// generated text.
	if (logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
	
	// The array order has to match the placeholder order in template.web.xml: application name,
	// security constraints, auth method, then date.
	return ServerTemplates.TEMPLATE_WEB_XML.getText(new Object[]{
		(services.get(0).getApplicationName()),
		getSecurityConstraints(), // security constraints
		// security mechanism
		getAuthMethod(),
		// date generated
		ServerTemplates.DATE});
    }

    /**
     * Returns BASIC as soon as any service has an auth method; it returns null when none does. The
     * early return skips the exit log.
     */
    private String getAuthMethod() {
	final String LOG_METHODNAME = "getAuthMethod()";
	
	if (logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
		
	// One service with an auth method is enough to turn on BASIC for the whole generated
	// application.
	for (Iterator<ServiceMetadata> iter = services.iterator(); iter.hasNext();){
	    
	    ServiceMetadata service = iter.next();
	    
	    if(service.getAuthMethod() != null) {
		return "BASIC";
	    }
	}
	
	if (logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
	
	return null;
    }

    /**
     * Builds the security constraints for the web.xml.
     * 
     * @return web.xml security constraints
     */
    private Object[] getSecurityConstraints() {
	final String LOG_METHODNAME = "getSecurityConstraints()";
	
	if (logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
	
	// Transport guarantee of the first service, "NONE" if it has none
	Object[] defaultConstraints = new Object[5];
	// Only the first service's transport guarantee is used, and it applies to every URL pattern; a
	// null value falls back to NONE.
	String transportGuarantee = services.get(0).getTransportGuarantee();
	// The five entries follow the template's constraint layout: name, URL patterns, HTTP methods,
	// transport guarantee and roles.
	defaultConstraints[0] = "SecurityConstraint_IISAuthRole";
	defaultConstraints[1] = getUrlPatterns();
	defaultConstraints[2] = new String[] { "GET", "POST", "PUT", "DELETE" };
	if (transportGuarantee != null) {
	    defaultConstraints[3] = transportGuarantee;
	} else {
	    defaultConstraints[3] = "NONE";
	}
	defaultConstraints[4] = new String[] { "IISAuthRole" };
	
	
	if (logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
	
	// The constraint is wrapped in an outer array, so the template sees a list that holds one
	// constraint.
	return new Object[] { defaultConstraints };
    }
    
    /**
     * Returns a sorted array of all unique URL patterns for the constraints.
     */
    @SuppressWarnings("nls")
	private String[] getUrlPatterns() {
    	final String LOG_METHODNAME = "getUrlPatterns()";
    	
    	if (logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    	
    	// A TreeSet drops duplicate patterns and sorts the rest, so the output stays the same from
    	// run to run.
    	Set<String> patternSet = new TreeSet<String>();
    	for (Iterator<ServiceMetadata> iter = services.iterator(); iter.hasNext();){
    	    ServiceMetadata service = iter.next();
    	    for(Iterator<MethodMetadata> iter2 = service.getMethods().iterator(); iter2.hasNext();){
    	    	// The cast assumes that every method of every service is Rest2MethodMetadata; any
    	    	// other type throws ClassCastException.
    	    	Rest2MethodMetadata method = (Rest2MethodMetadata) iter2.next();
    	    	// Only methods that have both an HTTP action and an opContext add a pattern.
    	    	if (method.getHttpAction() != null) {
    	    		// Get opContext
    	    		String opContext = method.getOpContext();
    	    		if (opContext != null) {
    	    			patternSet.add(checkUrlPattern(opContext));
    	    		}
    	    	}
    	    }
    	    
    	}
    		    
    	
    	
    	if (logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    	
    	return patternSet.toArray(new String[patternSet.size()]);
    }
    
    /**
     * 
     * Takes opContext string and if there is any subvars in the string
     * then the remaining substring is replaced by *.
     * 
     * @param opContext
     *            The operation context path.
     * @return the URL pattern for the path
     */
    @SuppressWarnings("nls")
	private String checkUrlPattern(String opContext) {
    	final String LOG_METHODNAME = "checkUrlPattern()";
    	
    	if (logger.isLoggable(Level.FINER)) logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
    	
    	String[] result = opContext.split("/"); 
    	StringBuffer buffer = new StringBuffer();
    	for (int x=0; x<result.length; x++) {
    		if (result[x].contains("{")) {
    			buffer.append("*/");
    			break;
    		}
    		else {
    			// Every kept segment gets a trailing slash, including the empty one before a
    			// leading slash, which gives the path its leading slash back.
    			buffer.append(result[x] + "/");
    		}
    	}
    	
    	if (logger.isLoggable(Level.FINER)) logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    	
    	// Drops the last slash. An empty opContext splits into one empty segment, so the buffer
    	// holds a single slash and the result is an empty string.
    	return buffer.substring(0, buffer.length()-1);
    }
    
}
