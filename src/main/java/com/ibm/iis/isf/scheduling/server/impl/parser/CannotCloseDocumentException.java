/*
 * Exception raised when the byte stream that a descriptor was parsed from fails to close. Its
 * message is E_CANNOT_CLOSE_DOCUMENT, filled with the document name and the underlying cause.
 */
package com.ibm.iis.isf.scheduling.server.impl.parser;

import com.ibm.iis.isf.util.format.MessageResource;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

public final class CannotCloseDocumentException extends XmlException {

   public CannotCloseDocumentException(String documentName, Throwable cause) {
      super(documentName, getExceptionMessage().getText(getExceptionParameters(documentName, cause)), cause);
   }

   protected MessageResource getMessageResource() {
      return getExceptionMessage();
   }

   protected Object[] getMessageParameters() {
      // Rebuilds the same two-element array the constructor formatted, reading the cause back
      // through Throwable.getCause.
      return getExceptionParameters(getDocumentName(), getCause());
   }

   private static MessageResource getExceptionMessage() {
      return Strings_CommonServices.E_CANNOT_CLOSE_DOCUMENT;
   }
   private static Object[] getExceptionParameters(String documentName, Throwable cause) {
      return new Object[] { documentName, cause };
   }

   static final long serialVersionUID = 1L;
}
