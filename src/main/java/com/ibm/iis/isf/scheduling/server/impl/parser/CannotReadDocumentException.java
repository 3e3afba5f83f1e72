/*
 * Exception for an I/O or parse error while reading a document's XML. Its message is
 * E_CANNOT_READ_DOCUMENT, filled with the document name and the cause.
 */
package com.ibm.iis.isf.scheduling.server.impl.parser;

import com.ibm.iis.isf.util.format.MessageResource;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

public final class CannotReadDocumentException extends XmlException {

   public CannotReadDocumentException(String documentName, Throwable cause) {
      // The message text is formatted once, here at construction, and passed to XmlException along
      // with the cause, so the original error stays chained.
      super(documentName, getExceptionMessage().getText(getExceptionParameters(documentName, cause)), cause);
   }

   protected MessageResource getMessageResource() {
      return getExceptionMessage();
   }

   protected Object[] getMessageParameters() {
      return getExceptionParameters(getDocumentName(), getCause());
   }

   private static MessageResource getExceptionMessage() {
      return Strings_CommonServices.E_CANNOT_READ_DOCUMENT;
   }
   private static Object[] getExceptionParameters(String documentName, Throwable cause) {
      return new Object[] { documentName, cause };
   }

   static final long serialVersionUID = 1L;
}
