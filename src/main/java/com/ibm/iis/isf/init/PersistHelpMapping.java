/*
 * Loads context help mappings, pairs of help id and topic URL, from a file and stores each pair
 * through the web client service. main accepts only persistHelpMapping, with the file path as the
 * second argument. It writes PersistHelpMapping.out in the working directory with either
 * status=success or an error message. persistHelpMapping logs in when ascl.as.user is set, then
 * picks the reader by file suffix. A properties file is loaded and each entry stored. An XML file
 * is first validated against the bundled helpMapping.xsd by validateFile and then walked by
 * parseFile.
 */
package com.ibm.iis.isf.init;

import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.util.common.XMLUtil;
import com.ibm.iis.isf.web.WebClientService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import com.ibm.iis.isf.web.DescriptorErrorHandler;

/**
 * Command line utility that persists context help mappings.
 */
public class PersistHelpMapping {
	
	/**
	 * Resolved through this class's class loader; if the resource is absent, getResource returns
	 * null and the schema setup in validateFile fails.
	 */
	private static final String XSD_FILE =
        "com/ibm/iis/isf/init/helpMapping.xsd";

    /**
     * The document root must carry this tag, and every child element must be a Context carrying
     * the HelpId and TopicUrl attributes.
     */
    private static final String ROOT_ELEMENT = "ContextHelpLookup";
    private static final String HELP_ELEMENT = "Context";
    private static final String ID_ATTR = "HelpId";
    private static final String URL_ATTR = "TopicUrl";

    /**
     * These are standard JAXP attribute names; with setValidating(true), setting the schema
     * language to W3C XML Schema makes the parser validate against an XSD instead of a DTD.
     */
    private static final String JAXP_SCHEMA_LANGUAGE =
        "http://java.sun.com/xml/jaxp/properties/schemaLanguage";

    /* Standard Java property used to specify the location(s) of schema file */
    private static final String JAXP_SCHEMA_SOURCE =
        "http://java.sun.com/xml/jaxp/properties/schemaSource";

    private static final String W3C_XML_SCHEMA =
        "http://www.w3.org/2001/XMLSchema";

	public static void main(String[] args) {
		Properties result = new Properties();
		try {
			PersistHelpMapping inst = new PersistHelpMapping();
			if ("persistHelpMapping".equals(args[0])){
				inst.persistHelpMapping(args[1]);
			}
			else{
				result.setProperty("error", "Invalid command: " + args[0]);
			}
		} catch (Throwable e) {
			// A null exception message is replaced by the exception's string form.
			result.setProperty("error", e.getMessage() != null ? e.getMessage() : e.toString());
		}
		try {
			FileOutputStream os = new FileOutputStream("PersistHelpMapping.out");
			try {
				// The status key is added only when no error was recorded, so the file holds
				// exactly one of status or error.
				if (result.getProperty("error") == null)
					result.setProperty("status", "success");
			    result.store(os, "PersistHelpMapping result");
			} finally {
			    os.close();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}	
	    	    
	}
	
	public void persistHelpMapping(String mappingFile) throws Exception
	{
		if(!authenticate())
			return;
        Element contextHelpLookupElement = null;
        // The suffix test ignores case and has no dot, so help.XML takes the XML branch and any
        // name ending in properties takes the first branch.
        if(mappingFile.toLowerCase().endsWith("properties")) {
        	Properties props = new Properties();
        	try {
        		FileInputStream is = new FileInputStream(mappingFile);
        		try {
        			props.load(is);
        		} finally {
        			is.close();
        		}
        	} catch (Exception e) {
        		throw e;
        	}
        	try {
        		WebClientService webClientService = getWebClientService();
            	// Properties is a hash table, so entries are stored in no guaranteed order, and a
            	// failure part way leaves the earlier entries already stored.
            	Enumeration<?> e = props.propertyNames();
            	while (e.hasMoreElements()) {
            		String key = (String) e.nextElement();
            		String value = props.getProperty(key);
            		System.out.println("key=" + key + " value=" + value);
            		webClientService.setProperty(key, value);
            	}
        	} catch (Exception e) {
        		throw e;
        	}
        } else if(mappingFile.toLowerCase().endsWith("xml")) {
        	contextHelpLookupElement = validateFile(mappingFile);
        	parseFile(contextHelpLookupElement);
        } else {
        	// Any other suffix fails here, and main writes this message as the error.
        	throw new Exception("help mapping file format must be either properties or xml"); 
        }
	}
	
	// validate the XML
	private Element validateFile(String mappingFile) throws Exception {
        Element contextHelpLookupElement = null;        
        try {
            DocumentBuilderFactory dbf =
                DocumentBuilderFactory.newInstance();

            dbf.setValidating(true);
            dbf.setNamespaceAware(true);
            dbf.setIgnoringComments(true);
            dbf.setExpandEntityReferences(true);

            try {
                // do not resolve external entities
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                dbf.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
                dbf.setAttribute(
                    JAXP_SCHEMA_SOURCE,
                    getClass().getClassLoader().getResource(XSD_FILE).toExternalForm());
            }
            catch (Exception x) {
                // setFeature and setAttribute throw when the parser implementation does not
                // support the name, and only the message of that exception is kept.
                throw new Exception(x.getMessage());
            }

            DocumentBuilder db = dbf.newDocumentBuilder();

            // Validation errors are reported to DescriptorErrorHandler, which decides whether they
            // stop the parse.
            db.setErrorHandler(new DescriptorErrorHandler());

            // Now parse and validate the input descriptor.
            Document doc = db.parse(new File(mappingFile).getAbsolutePath());

            // Sanity check.
            contextHelpLookupElement = doc.getDocumentElement();

            if (contextHelpLookupElement == null
                || !contextHelpLookupElement.getTagName().equals(ROOT_ELEMENT)) {
                 throw new Exception("root element name incorrect.");
            }

        }
        catch (Exception e) {
            // Every failure, including the root check above, is rethrown as a plain Exception
            // carrying only the message; a null message leaves main to record java.lang.Exception
            // from toString.
            throw new Exception(e.getMessage());
        }
        return contextHelpLookupElement;
	}
	/**
	 * parse the XML for each contextsensitive help mapping and store the property through the web client service
	 */
	private void parseFile(Element contextHelpLookupElement) throws Exception {
		org.w3c.dom.Node[] node = XMLUtil.getChildElements(contextHelpLookupElement);
		WebClientService webClientService = getWebClientService();
		for (int i=0 ; i< node.length; i++){
    		Element contextElement = (Element) node[i];
            // The first child that is not a Context aborts the loop after the earlier pairs have
            // already been stored.
            if (contextElement == null
            	|| !contextElement.getTagName().equals(HELP_ELEMENT)) {
                throw new Exception("help element name incorrect.");
            }
            // getAttributeNode returns null for an absent attribute, so each Context needs both
            // HelpId and TopicUrl or a NullPointerException ends the run.
            String key = contextElement.getAttributeNode(ID_ATTR).getNodeValue();
            String value = contextElement.getAttributeNode(URL_ATTR).getNodeValue();
            System.out.println("key=" + key + " value=" + value);
            webClientService.setProperty(key, value);
		}
	}
	
	private WebClientService getWebClientService() throws Exception {
		return ServiceFactory.getInstance().getService(WebClientService.class);
	}
	
	/**
	 * Logs in only when ascl.as.user is set, and without a server URL; it returns true or throws,
	 * wrapping any failure in an Exception that main records as the error.
	 */
	private boolean authenticate() throws Exception  
	{
  		String user = System.getProperty("ascl.as.user");
		String password = System.getProperty("ascl.as.password");
		
		if(user==null)
			return true;
		
		try 
		{
			AuthenticationService authenticationService = ServiceFactory.getInstance().getService(AuthenticationService.class);
			authenticationService.login(user , password.toCharArray(), new ClientInfo(ClientType.COMMAND.getId()));
		}
		catch (Throwable e) 
		{
			throw new Exception(e);
		}

		return true;
	}	
	
}
