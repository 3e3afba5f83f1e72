package com.ibm.iis.isf.web;

import com.ibm.iis.isf.util.common.XMLUtil;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.Writer;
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
 * The module descriptor object. The descriptor holds the module objects
 * parsed from a descriptor XML file and can write them back to that file.
 * 
 * @see ModuleObject
 */
public class ModuleDescriptor implements Serializable{
    static final long serialVersionUID = 1L;
    
    private static final String ENCODING = "UTF-8";

	/**
	 * The name of the DTD referenced in the DOCTYPE of the written descriptor.
	 */
	private static final String DTD_DOC = "module.dtd";
	
	/**
	 * The name of the reference document for XML validation, using the W3C XML
	 * Schema standard.
	 */
	private static final String XSD_DOC = "module.xsd";

    /**
     * JAXP property names for choosing the schema language and schema file of a validating parser.
     */
    private static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";
    private static final String JAXP_SCHEMA_SOURCE = "http://java.sun.com/xml/jaxp/properties/schemaSource";
    private static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";

	
	/**
	 * A flag indicating whether to validate the XML file or not.
	 */
	private static final boolean XML_VALIDATION = true;

	/**
	 * Represents the XML tag "modules".
	 */
	protected static final String MODULES_ELEMENT = "modules";

	/**
	 * Represents the XML tag "module".
	 */
	protected static final String MODULE_ELEMENT = "module";
	
	/**
	 * The file instance for the descriptor XML file to parse to create the
	 * module descriptor object.
	 */
	private File descriptorFile = null;
	
	/**
	 * The file instance for the related resource properties file used when
	 * creating the module descriptor object.
	 */
	private File resourceFile = null;
	 
	 /**
	  * The list of module objects to include in the descriptor.
	  */
	private ModuleObject[] moduleObjects = null;
	
	/**
	 * Constructor.
	 */
	public ModuleDescriptor() {
	}
	   
	/**
	 * Constructor.
	 * 
	 * @param descriptorFileName
	 *            The name of the descriptor XML file to parse to create the
	 *            object.
	 * @param resourceFileName
	 *            The name of the related resource properties file to use for
	 *            translating the natural language.
	 */
	public ModuleDescriptor(String descriptorFileName, String resourceFileName) {
		this.descriptorFile = new File(descriptorFileName);
		this.resourceFile = new File(resourceFileName);
	}
	   
	/**
	 * Parses a W3C DOM object to create Module objects.
	 * 
	 * @param doc
	 *            The W3C DOM object to parse in order to create the module
	 *            objects.
	 * @param messageResources
	 *            The literals bundle.
	 * 
	 * @throws DescriptorParseException
	 *             if a problem occurs while parsing the document.
	 * 
	 * @see Document
	 */
	public void parseDocument(Document doc, Properties messageResources) throws DescriptorParseException {
		Element modulesElement = doc.getDocumentElement();
		if (modulesElement == null || !modulesElement.getTagName().equals(MODULES_ELEMENT)) {
			ErrorMessage message = Strings_CommonServices.E_INVALID_MODULE_DESCRIPTOR;
			throw new DescriptorParseException(message.getText());
		}
		this.parseModuleObjects(modulesElement, messageResources);
	}
	
	/**
	 * Builds the module objects from the files set at construction time.
	 * 
	 * @throws DescriptorParseException
	 *             if a problem occurs while parsing the file contents.
	 */
	public void parseFileDocument() throws DescriptorParseException {
		try {
			Properties messageResources = new Properties();
			// The stream is not closed here, so each call keeps a file handle open until it is
			// garbage collected.
			messageResources.load(new FileInputStream(resourceFile));
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			if (ModuleDescriptor.XML_VALIDATION) {
				dbf.setValidating(true);
				dbf.setNamespaceAware(true);
				dbf.setIgnoringComments(true);
				dbf.setExpandEntityReferences(true);
                // Only IllegalArgumentException is caught here, so a missing schema file still
                // ends the parse through the DescriptorParseException thrown inside.
                try {
                    File xsdDoc = new File(ModuleDescriptor.XSD_DOC);
                    // The schema is looked up relative to the working directory, not the
                    // descriptor's folder, so the check depends on where the program is launched.
                    if (!xsdDoc.exists()) {
						ErrorMessage message = Strings_CommonServices.E_NO_XSD_DOC;
						throw new DescriptorParseException(message.getText(ModuleDescriptor.XSD_DOC));
              		}
                    dbf.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
                    dbf.setAttribute(JAXP_SCHEMA_SOURCE, xsdDoc);
                } catch (IllegalArgumentException x) {
                	// The parser does not accept the schema attributes; go on without them
                }
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
			// With validation on, schema errors reach this handler; how they end the parse depends
			// on the handler.
			db.setErrorHandler(new DescriptorErrorHandler());
			Document doc = db.parse(this.getDescriptorFile().getAbsolutePath());
			Element modulesElement = doc.getDocumentElement();
			if (modulesElement == null || !modulesElement.getTagName().equals(MODULES_ELEMENT)) {
				ErrorMessage message = Strings_CommonServices.E_MODULES_NOT_DEFINED;
				throw new DescriptorParseException(message.getText());
			}
			
			this.parseModuleObjects(modulesElement, messageResources);
		} catch (ParserConfigurationException pce) {
			ErrorMessage message = Strings_CommonServices.E_CANNOT_PARSE_DESCRIPTOR;
			throw new DescriptorParseException(message.getText(pce.getMessage()));
		} catch (SAXParseException spe) {
			ErrorMessage message = Strings_CommonServices.E_CANNOT_PARSE_DESCRIPTOR;
			throw new DescriptorParseException(message.getText(spe.getMessage()));
		} catch (SAXException se) {
			ErrorMessage message = Strings_CommonServices.E_CANNOT_PARSE_DESCRIPTOR;
			throw new DescriptorParseException(message.getText(se.getMessage()));
		} catch (FileNotFoundException fnfe) {
			ErrorMessage message = Strings_CommonServices.E_CANNOT_PARSE_DESCRIPTOR;
			throw new DescriptorParseException(message.getText(fnfe.getMessage()));
		} catch (IOException ioex) {
			ErrorMessage message = Strings_CommonServices.E_CANNOT_PARSE_DESCRIPTOR;
			throw new DescriptorParseException(message.getText(ioex.getMessage()));
		}
	}
	
	/**
	 * Builds the module objects from the given root element.
	 * 
	 * @param modulesElement
	 *            The root XML element of the descriptor.
	 * @param messageResources
	 *            The literals bundle.
	 * 
	 * @throws DescriptorParseException
	 *             if a problem occurs while parsing the file contents.
	 */

	 private void parseModuleObjects(Element modulesElement, Properties messageResources) 
	 throws DescriptorParseException {
		ArrayList moduleList = new ArrayList();
		// Unlike the other parsers, this loop uses the result without a null check, so a root with
		// no child elements is not guarded by the empty-list check below.
		Node[] node = XMLUtil.getChildElements(modulesElement);
		for (int i = 0; i < node.length; i++) {
			Element module = (Element) node[i];
			// Every child of the root has to be "module"; the first other tag rejects the whole
			// document.
			if (module == null || !module.getTagName().equals(MODULE_ELEMENT)) {
				ErrorMessage message = Strings_CommonServices.E_MODULE_NOT_DEFINED;
				throw new DescriptorParseException(message.getText());
			}
			moduleList.add(new ModuleObject(module, messageResources));
		}
		// A root with no module children is rejected, so after a successful parse the array is
		// never empty.
		if (moduleList.size() < 1) {
			ErrorMessage message = Strings_CommonServices.E_MODULE_NOT_DEFINED;
			throw new DescriptorParseException(message.getText());
		}
		this.moduleObjects = (ModuleObject[]) moduleList.toArray(new ModuleObject[moduleList.size()]);
	}
	   
	   /**
	    * @return  The current list of module objects to include in the descriptor.
	    */
	public ModuleObject[] getModuleObjects() {
		return moduleObjects;
	}
	   
	/**
	 * Writes the descriptor file with its current modules and attributes.
	 * 
	 * @throws IOException
	 *             if a problem occurs while writing the file.
	 */
	public void writeFile() throws IOException {
		// The writer encodes in the same charset that the declaration written by toString
		// names. If write throws, the writer is not closed.
		Writer pw = new OutputStreamWriter(new FileOutputStream(this.getDescriptorFile()), ModuleDescriptor.ENCODING);
		pw.write(this.toString());
		pw.flush();
		pw.close();
	}

	   /**
	    * Compiles all module XML elements and their child elements into one string.
	    * 
	    * @return The text representing the object. This string has the DOCTYPE and
	    *         XML Declaration.
	    */
	   public String toString() {

		   StringBuffer strBuf = new StringBuffer();
		   // The output names the DTD in the DOCTYPE and the XSD on the root, so a written file
		   // can be parsed again by parseFileDocument.
		   strBuf.append("<?xml version=\"1.0\" encoding=\"").append(ModuleDescriptor.ENCODING).append("\"?>\n");
		   strBuf.append("<!DOCTYPE ").append(MODULES_ELEMENT).append(" SYSTEM \"").
		   append(ModuleDescriptor.DTD_DOC).append("\">\n");
		   strBuf.append("<").append(MODULES_ELEMENT);
		   strBuf.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ");
		   strBuf.append("xsi:noNamespaceSchemaLocation=\"").append(ModuleDescriptor.XSD_DOC).append("\">\n");
		   // A descriptor built with the no-argument constructor and never parsed writes an empty
		   // "modules" root.
		   if (moduleObjects != null) {
			   for (int i = 0; i < moduleObjects.length; i++) {
				   strBuf.append(moduleObjects[i].toString());
			   }
		   }
		   strBuf.append("</").append(MODULES_ELEMENT).append(">\n");

		   return strBuf.toString();
	   }
	   
	   /**
	    * @return  The file to be (or that has been) parsed to create the
	    *          module objects.
	    */
	   public File getDescriptorFile() {
		   return descriptorFile;
	   }

	   /**
	    * Parses the given descriptor and prints the resulting document.
	    *
	    * @param args 	(1) The name of the descriptor XML file to parse for
	    *         	    the module objects; (2) the name of the related
	    *         		resource properties file.
	    *
	    * @throws DescriptorParseException if a problem occurs while parsing
	    *             the file.
	    *
	    * @see #ModuleDescriptor(String, String)
	    * @see #parseFileDocument()
	    */
	   public static void main(String[] args) throws DescriptorParseException {
		   // Wrong argument count prints usage and exits with status 0, not an error status.
		   if (args.length != 2) {
			   System.out.println("\nUsage: java ModuleDescriptor <descriptor xml file> <resource file>\n");
			   System.exit(0);
		   }

		   ModuleDescriptor moduleDescriptor = new ModuleDescriptor(args[0], args[1]);
		   moduleDescriptor.parseFileDocument();
		   System.out.println("Output document:");
		   System.out.println(moduleDescriptor.toString());
	   }

}
/* End of ModuleDescriptor */
