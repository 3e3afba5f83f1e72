/*
 * Parses an in-memory XML descriptor into its root Component. parseTaskScheduleOrigin loads a DOM
 * from the bytes with a shared, lazily created parser, checks that the root element is the task
 * schedule origin, and hands it to TaskScheduleOriginXml, which builds at most one component.
 * Parser setup failures, read or parse errors, and stream close errors each surface as their own
 * XmlException subclass. The factory and the builder are static, so all instances share them.
 */
package com.ibm.iis.isf.scheduling.server.impl.parser;

import com.ibm.iis.isf.scheduling.Component;
import com.ibm.iis.isf.scheduling.resources.Constants;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public final class SchedulingExtensionDescriptor {

   /**
    * Constructs a SchedulingExtensionDescriptor from raw Byte array.
    * @param documentName the name of the document.
    * @param bytes the byte array that contain the XML document.
    */
   public SchedulingExtensionDescriptor(String documentName, byte[] bytes) {
      _documentName = documentName;
      _bytes = bytes;
   }

   /**
    * Parse the Descriptor looking for a TaskScheduleOrigin element which describes the root component.
    * @return the Root component.
    * @throws XmlException for generic parsing/xml exceptions.
    */
   public Component parseTaskScheduleOrigin() throws XmlException {
      Document document = loadDocument();
      // On a null document the method returns null, as it also does when the origin element has no
      // component child.
      if (document == null) {
         return null;
      }
      Element taskScheduleOriginElement = document.getDocumentElement();
      String taskScheduleOriginElementName = taskScheduleOriginElement.getNodeName();
      // Any other root element, such as a bare component element, is rejected before its content
      // is read.
      if (!Constants.ELEMENT_TASK_SCHEDULE_ORIGIN.equals(taskScheduleOriginElementName)) {
         throw new UnexpectedElementException(_documentName, taskScheduleOriginElementName);
      }
      TaskScheduleOriginXml taskScheduleOriginXml = new TaskScheduleOriginXml(_documentName, taskScheduleOriginElement);
      return (Component) taskScheduleOriginXml.loadElement();
   }

   private Document loadDocument() throws CannotCloseDocumentException, CannotCreateDocumentException, CannotReadDocumentException {
      ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(_bytes);
      InputSource inputSource = new InputSource(byteArrayInputStream);
      DocumentBuilderFactory documentBuilderFactory = getDocumentBuilderFactory();
      // These settings are written to the shared factory on every call, but the builder is created
      // from it only once, on the first getDocumentBuilder call, so only the values present then
      // shape it. Validation is off, and comments never reach XmlElement.
      documentBuilderFactory.setValidating(XML_VALIDATION);
      documentBuilderFactory.setNamespaceAware(true);
      documentBuilderFactory.setIgnoringComments(true);
      documentBuilderFactory.setExpandEntityReferences(true);
      DocumentBuilder documentBuilder;
      try {
         // Keep the parser from resolving external entities and DTDs
         documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         documentBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
         documentBuilder = getDocumentBuilder();
      } catch (ParserConfigurationException eParserConfiguration) {
         // A ParserConfigurationException means a feature could not be set or no builder could be
         // made; it is wrapped together with the document name.
         throw new CannotCreateDocumentException(_documentName, eParserConfiguration);
      }
      Document document = null;
      try {
         synchronized (documentBuilder) {
            document = documentBuilder.parse(inputSource);
         }
      } catch (IOException eIO) {
         // IO and SAX errors both map to CannotReadDocumentException, so callers see one type for
         // any parse failure, with the original error kept as the cause.
         throw new CannotReadDocumentException(_documentName, eIO);
      } catch (SAXException eSAX) {
         throw new CannotReadDocumentException(_documentName, eSAX);
      } finally {
         try {
            // Closing runs in finally, after either success or failure. If close throws, its
            // exception replaces whatever the try block was throwing.
            byteArrayInputStream.close();
         } catch (IOException eIO) {
            throw new CannotCloseDocumentException(_documentName, eIO);
         }
      }
      return document;
   }

   private static DocumentBuilderFactory getDocumentBuilderFactory() {
      // Created lazily on first use and then kept for the life of the class.
      if (defaultDocumentBuilderFactory == null) {
         defaultDocumentBuilderFactory = DocumentBuilderFactory.newInstance();
      }
      return defaultDocumentBuilderFactory;
   }

   /**
    * One DocumentBuilder is shared by all instances; DocumentBuilder is not thread-safe, so
    * each parse holds its lock.
    */
   private static DocumentBuilder getDocumentBuilder() throws ParserConfigurationException {
      if (defaultDocumentBuilder == null) {
         defaultDocumentBuilder = getDocumentBuilderFactory().newDocumentBuilder();
      }
      return defaultDocumentBuilder;
   }
   private String _documentName;
   private byte[] _bytes;

   private static DocumentBuilderFactory defaultDocumentBuilderFactory;
   private static DocumentBuilder defaultDocumentBuilder;

   private static final boolean XML_VALIDATION = false;

   static final long serialVersionUID = 1L;
}
