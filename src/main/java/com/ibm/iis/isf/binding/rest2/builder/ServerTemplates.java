package com.ibm.iis.isf.binding.rest2.builder;

import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Gives typed access to the templates in the ServerTemplateData resource bundle. The class is
 * final and its constructor private, so the only instance is BUNDLE.
 */
public final class ServerTemplates extends ResourceAccessor {
    
    /**
     * Private so that no instance can exist apart from the shared bundle.
     */
    private ServerTemplates(String name) {
	super(name);
    }
    // ResourceAccessor object for ServerTemplateData.properties file
    private static final ServerTemplates BUNDLE = new ServerTemplates("ServerTemplateData");
    
    /**
     * A TextResource to get the Configuration template.
     */
    public static final TextResource TEMPLATE_CONFIGURATION = BUNDLE
    	    .getText("template.configuration");
    
    /**
     * A TextResource to get the Servlet template.
     */
    public static final TextResource TEMPLATE_SERVLET = BUNDLE
    	    .getText("template.servlet");

    /**
     * A TextResource to get the Manifest template.
     */
    public static final TextResource TEMPLATE_MANIFEST = BUNDLE
    	    .getText("template.manifest");

    /**
     * A TextResource to get the Wrapper template.
     */
    public static final TextResource TEMPLATE_WRAPPER = BUNDLE
    	    .getText("template.wrapper");
    
    /**
     * A TextResource to get the request wrapper template.
     */
    public static final TextResource TEMPLATE_REQUEST_WRAPPER_CLASSNAME = BUNDLE
	    .getText("template.request.wrapper.classname");
    
    /**
     * A TextResource to get the web.xml template.
     */
    public static final TextResource TEMPLATE_WEB_XML = BUNDLE
	    .getText("template.web.xml");

    /**
     * A TextResource to get Servlet class name
     */
    public static final TextResource TEMPLATE_SERVLET_CLASSNAME = BUNDLE
	    .getText("nameTemplate.servletSourceFile");

    /**
     * A TextResource to get Configuration class name
     */
    public static final TextResource TEMPLATE_CONFIGURATION_CLASSNAME = BUNDLE
	    .getText("nameTemplate.configurationSourceFile");
    
    /**
     * A String that holds the date.
     */
    public static final String DATE = DateFormat.getDateTimeInstance().format(
	    Calendar.getInstance().getTime());
    
    /**
     * Name of the web.xml file.
     */
    public static final String WEB_XML_FILE = "WEB-INF/web.xml";
}
