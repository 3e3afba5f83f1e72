package com.ibm.iis.isf.util.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * <p>
 * Provides static methods for loading XML documents, serializing XML documents, and provides utility methods for
 * manipulating XML data.
 * </p>
 *
 */
public class XMLUtil
{

    /**
     * <p>
     * Retrieves the string value of an element. Only the text and CDATA children of the element are included in the
     * result. All values are concatenated without any whitespace removed, so indenting whitespace may need to be
     * removed manually.
     * </p>
     * 
     * @param element
     *          the element to retrieve a string value from.
     * @return The string value of the specified element.
     */
    public static String getElementContent(Element element)
    {
        StringBuffer buf = new StringBuffer();
        NodeList children = element.getChildNodes();

        for (int i = 0; i < children.getLength(); i++)
        {
            Node child = children.item(i);

            // Entity references and nested elements are skipped, so text inside child elements is
            // not included.
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE)
            {
                buf.append(child.getNodeValue());
            }
        }

        return buf.toString();
    }

    /**
     * <p>
     * Retrieves the first child Node of the parent Node that is an element. If the parent node has no element
     * children, it will return null.
     * </p>
     * 
     * @param parentNode
     *          the parent node
     * @return the first element child, or null if none
     */
    public static Node getFirstChildElement(Node parentNode)
    {
        Node currChildNode = parentNode.getFirstChild();

        // Text, comment and processing-instruction siblings are skipped; an empty parent returns
        // null.
        while (currChildNode != null && currChildNode.getNodeType() != Node.ELEMENT_NODE)
            currChildNode = currChildNode.getNextSibling();

        return currChildNode;
    }
    
    /**
     * Gets the element children of a parent node as an array of Element objects.
     * @param parentNode the parent node
     * @return the element children of the parent node
     */
    public static Element[] getChildElements(Node parentNode) {
      final ArrayList<Node> list = new ArrayList<Node>();
      NodeList nodes = parentNode.getChildNodes();
      for (int i = 0; i < nodes.getLength(); i++) {
        Node node = nodes.item(i);
        if (node.getNodeType() == Node.ELEMENT_NODE) {
          list.add(node);
        }
      }
      // Only ELEMENT_NODE entries are added, so the cast into Element[] succeeds; no element
      // children gives an empty array.
      return list.toArray(new Element[list.size()]);
    }
    
    /**
     * Checks the parent node to determine if it has element children
     * @param parentNode the parent node
     * @return true if it has element children, false if it does not
     */
    public static boolean hasChildElements(Node parentNode) {
      boolean elementFound = false;
      NodeList nodes = parentNode.getChildNodes();
      // The loop stops at the first element found instead of scanning all children.
      for (int i = 0; i < nodes.getLength() && !elementFound; i++) {
        Node node = nodes.item(i);
        if (node.getNodeType() == Node.ELEMENT_NODE) {
          elementFound = true;
        }
      }
      return elementFound;
    }

    /**
     * <p>
     * Loads an XML document.
     * </p>
     * 
     * @param inputStream
     *          the XML/XSD input stream.
     * @param resolver 
     *          the entity resolver.
     * @return The XML/XSD document.
     * @throws SAXException
     *           if an error occurs while parsing the document.
     * @throws IOException
     *           if an error occurs while loading the document.
     * @throws ParserConfigurationException
     *           if a document parser could not be constructed from the specified options.
     */
    public static Document loadDocument(InputStream inputStream, EntityResolver resolver)
      throws SAXException, IOException, ParserConfigurationException
    {
      //create XML document
      DocumentBuilder docBuilder = getDocumentBuilder();
      // This replaces the empty-document resolver set by getDocumentBuilder(), so the caller's
      // resolver decides how external entities are fetched.
      docBuilder.setEntityResolver(resolver);
      return docBuilder.parse(inputStream);
    }
    
    /**
     * <p>
     * Loads an XML document.
     * </p>
     * 
     * @param inputStream
     *          the XML/XSD input stream.
     * @return The XML/XSD document.
     * @throws SAXException
     *           if an error occurs while parsing the document.
     * @throws IOException
     *           if an error occurs while loading the document.
     * @throws ParserConfigurationException
     *           if a document parser could not be constructed from the specified options.
     */
    public static Document loadDocument(InputStream inputStream) throws SAXException, IOException,
        ParserConfigurationException
    {
        //create XML document
        DocumentBuilder docBuilder = getDocumentBuilder();
        return docBuilder.parse(inputStream);
    }

    /**
     * <p>
     * Loads an XML document.
     * </p>
     * 
     * @param src 
     *          the input source
     * @return The XML/XSD document.
     * @throws SAXException
     *           if an error occurs while parsing the document.
     * @throws IOException
     *           if an error occurs while loading the document.
     * @throws ParserConfigurationException
     *           if a document parser could not be constructed from the specified options.
     */
    public static Document loadDocument(InputSource src) throws SAXException, IOException,
        ParserConfigurationException
    {
        //create XML document
        DocumentBuilder docBuilder = getDocumentBuilder();
        return docBuilder.parse(src);
    }
    
    /**
     * <p>
     * Loads an XML document and uses the default locale resolver when parsing.
     * </p>
     * 
     * @param cl
     *          the classloader which will load resources.
     * @param resourceName
     *          the resource name of the XML or XSD file.
     * @return the XML or XSD document.
     * @throws SAXException
     *           if an error occurs while parsing the document.
     * @throws IOException
     *           if an error occurs while loading the document.
     * @throws ParserConfigurationException
     *           if a document parser could not be constructed from the specified options.
     */
    public static Document loadDocument(ClassLoader cl, String resourceName) throws SAXException, IOException,
        ParserConfigurationException
    {
        // If the resource is absent, getResourceAsStream returns null and the parse fails instead
        // of this line.
        InputSource ins = new InputSource(cl.getResourceAsStream(resourceName));
        
        //create XML document
        DocumentBuilder docBuilder = getDocumentBuilder();
        // A LanguageResolver replaces the default empty resolver, so entities resolve relative to
        // the class loader and resource name.
        docBuilder.setEntityResolver(new LanguageResolver(cl, resourceName));
        return docBuilder.parse(ins);
    }

    /**
     * <p>
     * The document builder will force the default internal DTD resolver. 
     * No network access will be allowed.
     * </p>
     * @throws ParserConfigurationException
     *           if a document builder could not be created.
     * @return The new DocumentBuilder.
     */
    public static DocumentBuilder getDocumentBuilder() throws ParserConfigurationException
    {
        DocumentBuilderFactory docBuilderFactory = null;
             
        docBuilderFactory = DocumentBuilderFactory.newInstance();
        DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
        //Every external entity resolves to an empty document
        docBuilder.setEntityResolver(new EntityResolver()
        {
            @Override
          public InputSource resolveEntity(String publicId, String systemId)
          {
              // Each external entity, such as a DTD, is replaced by an XML declaration with no
              // content, so parsing never fetches it from a file or the network.
              return new InputSource(new StringReader("<?xml version='1.0' encoding='UTF-8'?>"));
          }
        });
        return docBuilder;
    }
    
    /**
     * <p>
     * Serializes the XML document to the specified output stream.
     * </p>
     * 
     * @param document
     *          the document to serialize.
     * @param outputStream
     *          the outputStream to write the encoded document to.
     * @throws IOException
     *           if an error occurs while writing the document.
     */
    public static void serializeDocument(Document document, OutputStream outputStream) throws IOException
    {
      serializeDocument(document, outputStream, true);
    }
    
    /**
     * <p>
     * Serializes the XML document to the specified output stream.
     * </p>
     * 
     * @param document
     *          the document to serialize.
     * @param outputStream
     *          the outputStream to write the encoded document to.
     * @param includeDocType
     *          weither to include doctype or not.
     * @throws IOException
     *           if an error occurs while writing the document.
     */
    public static void serializeDocument(Document document, OutputStream outputStream, boolean includeDocType) throws IOException
    {
      serializeDocument(document, outputStream, includeDocType, false);
    }
    
    /**
     * <p>
     * Serializes the XML document to the specified output stream.
     * </p>
     * 
     * @param document
     *          the document to serialize.
     * @param outputStream
     *          the outputStream to write the encoded document to.
     * @param includeDocType
     *          weither to include doctype or not.
     * @param doIndent
     *          weither or not to output the with the indent setting applied
     * @throws IOException
     *           if an error occurs while writing the document.
     */
    public static void serializeDocument(Document document, OutputStream outputStream, boolean includeDocType, boolean doIndent)
        throws IOException
    {
        try
        {
            //Setup transformer
            Transformer t = null;
            if (doIndent)
            {
              // The identity stylesheet with strip-space drops whitespace-only text nodes so that
              // the indenter can lay out the tree afresh. It also omits the XML declaration, which
              // the plain transformer writes.
              t = TransformerFactory.newInstance().newTransformer(new StreamSource(new StringReader(STRIP_WHITESPACE_XSLT)));
              t.setOutputProperty(OutputKeys.INDENT, "yes");
              // This key is specific to the Xalan-based JDK transformer; other transformers ignore
              // it.
              t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            }
            else
            {
              t = TransformerFactory.newInstance().newTransformer();              
            }
            
            if (includeDocType)
            {
              // The DOCTYPE is written only when the parsed document kept one, and only for the
              // system and public ids that are present.
              DocumentType docType = document.getDoctype();
              if (docType != null)
              {
                 String str = docType.getSystemId();
                 if (str!=null)
                   t.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, str);
         
                 str = docType.getPublicId();
                 if (str!=null)
                   t.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, str);
              }
            }
            
            t.transform(new DOMSource(document), new StreamResult(outputStream));
        }
        catch (Exception e)
        {
            // Every failure, including a bad transformer configuration, is rethrown as an
            // IOException that holds only the text of the original error.
            e.printStackTrace();
            throw new IOException(e.toString());
        }
    }
    
    /**
     * <p>
     * Specifies the XSLT used to strip white space.
     * </p>
     */
    private static String STRIP_WHITESPACE_XSLT = "<xsl:stylesheet version=\"1.0\" " + "xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
        + "<xsl:output method=\"xml\" omit-xml-declaration=\"yes\"/>"
        + "<xsl:strip-space elements=\"*\"/>"
        + "<xsl:template match=\"@*|node()\"><xsl:copy><xsl:apply-templates select=\"@*|node()\"/></xsl:copy></xsl:template></xsl:stylesheet>";
    
    /**
     * Per-thread XPath instances used by the node lookup methods.
     */
    private static final ThreadLocal<XPath> THREAD_XPATH = new ThreadLocal<XPath>() {
      @Override
      protected XPath initialValue() {
        return XPathFactory.newInstance().newXPath();
      }
    };
    
    /**
     * Retrieves a single DOM node from an input node using a specified XPath expression.
     * @param xpath
     *          the XPath expression, which should specify a single DOM node.
     * @param node
     *          starting node from where the XPath evaluation should begin.
     * @return The single DOM node specified by the given XPath expression.
     * @throws IllegalArgumentException
     *          an exception is thrown if an error is encountered in the XPath expression.
     */
    public static Node getNode(String xpath, Node node) {
      // XPath objects are not thread-safe, so each thread evaluates with its own instance.
      try {
        return (Node)THREAD_XPATH.get().evaluate(xpath, node, XPathConstants.NODE);
      } catch (XPathExpressionException e) {
        throw new IllegalArgumentException(e.getMessage(), e);
      }
    }
    
    /**
     * Retrieves multiple DOM nodes, via - node list, from an input node using a specified XPath expression.
     * @param xpath
     *          the XPath expression, which specifies the node list to retrieve.
     * @param node
     *          starting node from where the XPath evaluation begins.
     * @return The node list specified by the given XPath expression.
     * @throws IllegalArgumentException
     *          an exception is thrown if an error is encountered in the XPath expression.
     */
    public static NodeList getNodeList(String xpath, Node node) {
      try {
        return (NodeList)THREAD_XPATH.get().evaluate(xpath, node, XPathConstants.NODESET);
      } catch (XPathExpressionException e) {
        throw new IllegalArgumentException(e.getMessage(), e);
      }
    }
    
    /**
     * Retrieves a string value from an input node using a specified XPath expression.
     * @param xpath
     *          the XPath expression, which specifies the node value to retrieve.
     * @param node
     *          starting node from where the XPath evaluation begins.
     * @return The node value, or null if none, specified by the given XPath expression.
     * @throws IllegalArgumentException
     *          an exception is thrown if an error is encountered in the XPath expression.
     */
    public static String getNodeValue(String xpath, Node node) {
      try {
        Node targetNode = (Node)THREAD_XPATH.get().evaluate(xpath, node, XPathConstants.NODE);
        if (targetNode == null) {
          return null;
        }
        // For an element this returns null, because element nodes have no node value; target a
        // text() or attribute node to get a string.
        return targetNode.getNodeValue();
      } catch (XPathExpressionException e) {
        throw new IllegalArgumentException(e.getMessage(), e);
      }
    }
    
    /**
     * Sort elements using a bubble type of sort, from a nodeList of sibling elements based 
     * on a specified sortAttribute.
     * Out-of-order neighbours are swapped within their parent's child list, so the order
     * of elements in the existing parent's child node list will be changed based on the
     * sorted order.
     * @param nodeList
     *          The element node list to be sorted.
     * @param sortAttrib
     *          the attribute used to sort the elements.
     */
    public static void sortElements(NodeList nodeList, String sortAttrib)
    {
        if (nodeList != null)
        {
            int len = nodeList.getLength();
            
            for (int i = 0;  i < len; i++)
            {
                // After pass i the last i elements are in place, so the inner range shrinks by one
                // each pass.
                for (int j = 0; j < len-1-i; j++)
                {
                    // Every entry must be an Element; any other node type causes a
                    // ClassCastException.
                    org.w3c.dom.Element element1 = (org.w3c.dom.Element)nodeList.item(j);
                    org.w3c.dom.Element element2 = (org.w3c.dom.Element)nodeList.item(j+1);
                    if (element1.getAttribute(sortAttrib).compareTo(element2.getAttribute(sortAttrib)) > 0)
                    {
                        // Moving item j+1 ahead of item j swaps the two siblings. This relies on
                        // nodeList being live, for example from getChildNodes or
                        // getElementsByTagName, so that item(j) and item(j+1) show the new order
                        // on the next comparison. Attributes are compared as plain strings, so
                        // "10" sorts before "9", and a missing attribute reads as "" and sorts
                        // first.
                        nodeList.item(j).getParentNode().insertBefore(nodeList.item(j+1), nodeList.item(j));
                    }
                }
            }
        }
    }
    
}
