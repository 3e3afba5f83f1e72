/*
 * Exception for a failure to set up the XML parser before a document is parsed. Its message is
 * E_CANNOT_CREATE_DOCUMENT, formatted with the document name and the causing error.
 */
package com.ibm.iis.isf.scheduling.server.impl.parser;

import com.ibm.iis.isf.util.format.MessageResource;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

public final class CannotCreateDocumentException extends XmlException {

   public CannotCreateDocumentException(String documentName, Throwable cause) {
      super(documentName, getExceptionMessage().getText(getExceptionParameters(documentName, cause)), cause);
   }

   protected MessageResource getMessageResource() {
      return getExceptionMessage();
   }

   protected Object[] getMessageParameters() {
      return getExceptionParameters(getDocumentName(), getCause());
   }

   private static MessageResource getExceptionMessage() {
      return Strings_CommonServices.E_CANNOT_CREATE_DOCUMENT;
   }
   private static Object[] getExceptionParameters(String documentName, Throwable cause) {
      // The cause object itself, not its message text, is passed as the second format argument.
      return new Object[] { documentName, cause };
   }

   static final long serialVersionUID = 1L;
}
