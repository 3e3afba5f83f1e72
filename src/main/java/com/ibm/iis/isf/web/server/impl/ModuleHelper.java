/*
 * Turns raw byte arrays into web-module objects and context-help mappings. getModuleObjects parses
 * a module descriptor validated against modules.xsd, merges up to three properties files into one
 * Properties, and passes both to ModuleDescriptor.parseDocument. getHelpMappingObjects validates a
 * help-mapping document against helpMapping.xsd, checks its root element, then turns each Context
 * child into a help id and topic URL pair. Both paths build a namespace-aware, XSD-validating DOM
 * parser with external general and parameter entities switched off, and report failures as
 * WebRepositoryException. The class holds no state apart from constant settings and one shared
 * logger.
 */
package com.ibm.iis.isf.web.server.impl;

import com.ibm.iis.isf.util.common.XMLUtil;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.isf.web.DescriptorErrorHandler;
import com.ibm.iis.isf.web.DescriptorParseException;
import com.ibm.iis.isf.web.HelpMappingObject;
import com.ibm.iis.isf.web.ModuleDescriptor;
import com.ibm.iis.isf.web.ModuleObject;
import com.ibm.iis.isf.web.resources.Strings;
import com.ibm.iis.isf.web.server.WebRepositoryException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * ModuleHelper is a utility class to parse the modules.xml 
 * descriptor and to parse the resource bundle.
 */
public class ModuleHelper {
    /**
     * Setting validation on together with the JAXP schema-language attribute makes the parser
     * check documents against a W3C XML Schema rather than a DTD.
     */
    private static final boolean XML_VALIDATION = true;
    private static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";  //$NON-NLS-1$
    private static final String JAXP_SCHEMA_SOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource";  //$NON-NLS-1$
    private static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";  //$NON-NLS-1$
    /**
     * Both schema paths are class-loader resource names, resolved through getResource each time a
     * parser is built, so the .xsd files must sit on the classpath next to this class.
     */
    private static final String MODULE_XSD = "com/ibm/iis/isf/web/server/impl/modules.xsd";  //$NON-NLS-1$
    private static final String HELP_MAPPING_XSD = "com/ibm/iis/isf/web/server/impl/helpMapping.xsd"; //$NON-NLS-1$
    /**
     * The element and attribute names expected in a help-mapping document: a ContextHelpLookup
     * root whose children are Context elements, each carrying helpId and topicUrl attributes.
     */
    private static final String ROOT_ELEMENT = "ContextHelpLookup"; //$NON-NLS-1$
    private static final String HELP_ELEMENT = "Context"; //$NON-NLS-1$
    private static final String ID_ATTR = "helpId"; //$NON-NLS-1$
    private static final String URL_ATTR = "topicUrl"; //$NON-NLS-1$

    private static final LogHelper log = new JavaLogHelper(ModuleHelper.class.getName());

    /**
     * private constructor
     */
    private ModuleHelper() {
    }

    /**
     * convenience method for getting the module objects given the
     * descriptor and the resource contents
     *
     * @param descriptorContents
     *            the descriptor byte array
     * @param resourceContentsDefault
     *            the properties for default locale
     * @param resourceContentsLanguage
     *            the properties for specified locale, e.g. default internal en
     * @param resourceContentsLanguageCountry
     *            specified country, e.g. US
     * @return ModuleObject[]
     * @throws WebRepositoryException
     *             if parsing error occurs
     */
    public static ModuleObject[] getModuleObjects(byte[] descriptorContents, 
                                                  byte[] resourceContentsDefault, 
                                                  byte[] resourceContentsLanguage,
                                                  byte[] resourceContentsLanguageCountry) throws WebRepositoryException {
        ModuleObject[] moduleObjects = null;
        ModuleDescriptor moduleDescriptor = parseModuleDescriptor(descriptorContents, resourceContentsDefault, 
                                                                  resourceContentsLanguage, resourceContentsLanguageCountry);
        moduleObjects = moduleDescriptor.getModuleObjects();
        return moduleObjects;
    }
	/**
	 * convenience method for getting the helpmapping objects given the mapping file
	 * objects
	 * @param helpMappingContents the descriptor byte array
	 * @return HelpMappingObject[]
	 * @throws WebRepositoryException if parsing error occurs
	 */
	public static HelpMappingObject[] getHelpMappingObjects(byte[] helpMappingContents) throws WebRepositoryException {        
		HelpMappingObject[] helpMappingObjects = null;
    	// A null byte array yields null rather than an empty array, so callers must handle both a
    	// null result and a document with no Context entries.
    	if (helpMappingContents != null) {
    		ByteArrayInputStream helpMappingBytes = new ByteArrayInputStream(helpMappingContents);
			Element contextHelpLookupElement = validateFile(helpMappingBytes);
			helpMappingObjects = parseFile(contextHelpLookupElement);
		  
    	}    	
		return helpMappingObjects;
    }

	/**
	 * Builds a validating parser for help-mapping documents, parses the bytes, and returns the
	 * root element only if its tag is ContextHelpLookup. Every failure here, including schema
	 * violations, configuration errors and I/O errors, ends up as a WebRepositoryException that
	 * carries only the original message.
	 */
	private static Element validateFile(ByteArrayInputStream helpMappingBytes) throws WebRepositoryException {
		DocumentBuilderFactory dbf;
		DocumentBuilder db;
		Document doc;
		Element contextHelpLookupElement;
		try {
			dbf = DocumentBuilderFactory.newInstance();
		dbf.setValidating(XML_VALIDATION);
		dbf.setNamespaceAware(true);
		dbf.setIgnoringComments(true);
		dbf.setExpandEntityReferences(true);
		// disable external entity resolution
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
		try {
			// If helpMapping.xsd is not found, getResource returns null and toExternalForm throws
			// NullPointerException; this inner catch turns that into a WebRepositoryException
			// whose message may be null.
			dbf.setAttribute(JAXP_SCHEMA_LANGUAGE,W3C_XML_SCHEMA);
			dbf.setAttribute(JAXP_SCHEMA_SOURCE, ModuleHelper.class.getClassLoader().getResource(HELP_MAPPING_XSD).toExternalForm());
		} 
		catch (Exception e) {
			throw new WebRepositoryException (e.getMessage());		}
		db = dbf.newDocumentBuilder();
		db.setErrorHandler(new DescriptorErrorHandler());
	        doc = db.parse(helpMappingBytes);
	    	contextHelpLookupElement = doc.getDocumentElement();
			// getTagName returns the qualified name, prefix included, so a root written as
			// "x:ContextHelpLookup" fails this check even though it has the right local name.
			if ((contextHelpLookupElement == null) || 
					!contextHelpLookupElement.getTagName().equals(ROOT_ELEMENT)) {
				throw new WebRepositoryException(Strings_CommonServices.E_FAIL_ROOT_ELEMENT_NOT_FOUND.getText());
			}
		} catch (Exception e) {
			// The original exception is not kept as a cause, only its message, so the stack trace
			// of the underlying parse error is lost here, unlike in parseModuleDescriptor.
			throw new WebRepositoryException (e.getMessage());

		} 
		return contextHelpLookupElement;
	}

	/**
	 * Converts each child element of the root into a HelpMappingObject, keeping document order and
	 * any duplicate helpId values. Any child whose tag is not Context aborts the whole conversion,
	 * so the result is all-or-nothing.
	 */
	private static HelpMappingObject[] parseFile(Element contextHelpLookupElement) throws WebRepositoryException {
		String key = null;
		String value = null;
		Element contextElement;
		Node[] node = XMLUtil.getChildElements(contextHelpLookupElement);
		ArrayList<HelpMappingObject> helpMappingList = new ArrayList<>();
		HelpMappingObject[] helpMappingObjects;
		
		for (int i = 0; i < node.length; i++) {
			contextElement = (Element) node[i];
			if ((contextElement == null) || 
					!contextElement.getTagName().equals(HELP_ELEMENT)) {
				throw new WebRepositoryException(Strings_CommonServices.E_FAIL_ROOT_ELEMENT_NOT_FOUND.getText());
			}
			// If a Context element lacks helpId or topicUrl, getAttributeNode returns null and
			// this line throws NullPointerException, which is not wrapped in
			// WebRepositoryException.
			key = contextElement.getAttributeNode(ID_ATTR).getNodeValue();
			value = contextElement.getAttributeNode(URL_ATTR).getNodeValue();
		        helpMappingList.add(new HelpMappingObject(key, value));
		}
		helpMappingObjects = helpMappingList.toArray(new HelpMappingObject[helpMappingList.size()]);
		return helpMappingObjects;
	}


	/**
     * convenience method for getting the module objects
     * @param descriptorContents the descriptor byte array
     * @param resourceContentsDefault the properties for default locale
     * @param resourceContentsLanguage the properties for specified locale, e.g. default internal en
     * @param resourceContentsLanguageCountry specified country, e.g. US    
     * @return ModuleDescriptor
     * @throws WebRepositoryException if parsing error occurs
     */
    private static ModuleDescriptor parseModuleDescriptor(byte[] descriptorContents, 
                                                          byte[] resourceContentsDefault,
                                                          byte[] resourceContentsLanguage, 
                                                          byte[] resourceContentsLanguageCountry ) throws WebRepositoryException {
        // Unlike validateFile, this method wraps the caught exception itself as the cause, and it
        // prints a stack trace first. Runtime exceptions other than IllegalArgumentException, such
        // as a NullPointerException from a missing modules.xsd, pass through unwrapped.
        ModuleDescriptor moduleDescriptor = null;                                       
    	DocumentBuilderFactory dbf = null;
    	DocumentBuilder db = null;    	
    	Document doc = null;         
    	// A null descriptorContents makes the ByteArrayInputStream constructor throw
    	// NullPointerException before the try block is entered; the three resource arrays, by
    	// contrast, are optional.
    	ByteArrayInputStream descriptorBytes = new ByteArrayInputStream(descriptorContents);
        ByteArrayInputStream resourceBytesDefault = null;
        if (resourceContentsDefault != null) {
            resourceBytesDefault = new ByteArrayInputStream(resourceContentsDefault);
        }
        ByteArrayInputStream resourceBytesLanguage = null;
        if (resourceContentsLanguage != null) {
            resourceBytesLanguage = new ByteArrayInputStream(resourceContentsLanguage);
        }
        ByteArrayInputStream resourceBytesLanguageCountry = null;
        if (resourceContentsLanguageCountry != null) {
            resourceBytesLanguageCountry = new ByteArrayInputStream(resourceContentsLanguageCountry);
        }
       
        try {

            if (log.isDebugEnabled()){
        		 log.debug(Strings.D_PARSING_DESCRIPTOR);
        	}
          
            dbf = DocumentBuilderFactory.newInstance();
            dbf.setValidating(XML_VALIDATION);
            dbf.setNamespaceAware(true);
            dbf.setIgnoringComments(true);
            dbf.setExpandEntityReferences(true);
            // disable external entity resolution
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
            dbf.setAttribute(JAXP_SCHEMA_LANGUAGE,W3C_XML_SCHEMA);
            dbf.setAttribute(JAXP_SCHEMA_SOURCE,ModuleHelper.class.getClassLoader().getResource(MODULE_XSD).toExternalForm());
            db = dbf.newDocumentBuilder();
            db.setErrorHandler(new DescriptorErrorHandler());
            doc = db.parse(descriptorBytes);            
            // The bundles are loaded from most general to most specific into one Properties, so a
            // later load overwrites keys from an earlier one. For example, if "title" is "Title"
            // in the default bundle and "Titel" in the language bundle, the merged value is
            // "Titel". Properties.load(InputStream) reads the bytes as ISO 8859-1.
            Properties props = new Properties();
            if (resourceBytesDefault != null) {
                props.load(resourceBytesDefault);
            }
            if (resourceBytesLanguage != null) {
                props.load(resourceBytesLanguage);
            }
            if (resourceBytesLanguageCountry != null) {
                props.load(resourceBytesLanguageCountry);
            }
            moduleDescriptor = new ModuleDescriptor();
            // The parsed DOM and the merged properties are handed over together, so any text the
            // descriptor takes from properties resolves against the most specific locale that
            // defines the key.
            moduleDescriptor.parseDocument(doc, props);
  
            return moduleDescriptor;
        } catch (IOException ie) {
            ie.printStackTrace();
            throw new WebRepositoryException(ie);            
        } catch (SAXParseException spe) {
            spe.printStackTrace();
            throw new WebRepositoryException(spe);
        } catch (SAXException se) {
            se.printStackTrace();
            throw new WebRepositoryException(se);
        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
            throw new WebRepositoryException(pce);
        } catch (DescriptorParseException dpe) {
            dpe.printStackTrace();
            throw new WebRepositoryException(dpe);
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
            throw new WebRepositoryException(iae);
        }
    }
}
