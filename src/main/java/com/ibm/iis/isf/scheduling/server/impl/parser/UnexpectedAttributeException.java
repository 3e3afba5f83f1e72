/*
 * Exception raised when an element carries an attribute its parser does not accept. It records the
 * element and attribute names and formats E_UNEXPECTED_ATTRIBUTE with them after the document
 * name.
 */
package com.ibm.iis.isf.scheduling.server.impl.parser;

import com.ibm.iis.isf.util.format.MessageResource;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

public final class UnexpectedAttributeException extends XmlException {

   public UnexpectedAttributeException(String documentName, String elementName, String attributeName) {
      // As thrown by XmlElement, elementName comes from the parser's getElementName rather than
      // from the DOM node.
      super(documentName, getExceptionMessage().getText(getExceptionParameters(documentName, elementName, attributeName)));
      _elementName = elementName;
      _attributeName = attributeName;
   }

   /**
    * Get the element name.
    * @return The element name.
    */
   public String getElementName() {
      return _elementName;
   }

   /**
    * Get the attribute name.
    * @return The attribute name.
    */
   public String getAttributeName() {
      return _attributeName;
   }

   protected MessageResource getMessageResource() {
      return getExceptionMessage();
   }

   protected Object[] getMessageParameters() {
      return getExceptionParameters(getDocumentName(), _elementName, _attributeName);
   }

   private static MessageResource getExceptionMessage() {
      return Strings_CommonServices.E_UNEXPECTED_ATTRIBUTE;
   }
   private static Object[] getExceptionParameters(String documentName, String elementName, String attributeName) {
      // The order is document, element, attribute. For example, an extra 'color' attribute on a
      // topic yields {doc, topic element name, 'color'}.
      return new Object[] { documentName, elementName, attributeName };
   }

   private String _elementName;
   private String _attributeName;

   static final long serialVersionUID = 1L;
}
