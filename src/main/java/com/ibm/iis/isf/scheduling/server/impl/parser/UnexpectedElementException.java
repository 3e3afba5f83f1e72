/*
 * Exception for an element in a place its parser does not allow, either a wrong root or an unknown
 * child. It stores the element's node name and formats E_UNEXPECTED_ELEMENT with that name and the
 * document name.
 */
package com.ibm.iis.isf.scheduling.server.impl.parser;

import com.ibm.iis.isf.util.format.MessageResource;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

public final class UnexpectedElementException extends XmlException {

   public UnexpectedElementException(String documentName, String elementName) {
      super(documentName, getExceptionMessage().getText(getExceptionParameters(documentName, elementName)));
      // The name kept is the offending element's own DOM node name, not its parent's.
      _elementName = elementName;
   }

   /**
    * Get the element name.
    * @return The element name.
    */
   public String getElementName() {
      return _elementName;
   }

   protected MessageResource getMessageResource() {
      return getExceptionMessage();
   }

   protected Object[] getMessageParameters() {
      return getExceptionParameters(getDocumentName(), _elementName);
   }

   private static MessageResource getExceptionMessage() {
      return Strings_CommonServices.E_UNEXPECTED_ELEMENT;
   }
   private static Object[] getExceptionParameters(String documentName, String elementName) {
      return new Object[] { documentName, elementName };
   }

   private String _elementName;

   static final long serialVersionUID = 1L;
}
