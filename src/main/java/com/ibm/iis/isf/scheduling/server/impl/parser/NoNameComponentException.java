/*
 * Exception raised when a component element is parsed without a name. Unlike the topic variants it
 * carries only the document name, which is the sole argument to E_NO_NAME_COMPONENT.
 */
package com.ibm.iis.isf.scheduling.server.impl.parser;

import com.ibm.iis.isf.util.format.MessageResource;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

public final class NoNameComponentException extends XmlException {

   public NoNameComponentException(String documentName) {
      // No cause is passed, because this is a content rule rather than a parser failure.
      super(documentName, getExceptionMessage().getText(getExceptionParameters(documentName)));
   }

   protected MessageResource getMessageResource() {
      return getExceptionMessage();
   }

   protected Object[] getMessageParameters() {
      return getExceptionParameters(getDocumentName());
   }

   private static MessageResource getExceptionMessage() {
      return Strings_CommonServices.E_NO_NAME_COMPONENT;
   }
   private static Object[] getExceptionParameters(String documentName) {
      return new Object[] { documentName };
   }

   static final long serialVersionUID = 1L;
}
