/*
 * Base for the parser's exceptions: a RemoteException that also records which document failed.
 */
package com.ibm.iis.isf.scheduling.server.impl.parser;

import java.rmi.RemoteException;

public abstract class XmlException extends RemoteException {

   public XmlException(String documentName, String message) {
      super(message);
      _documentName = documentName;
   }

   public XmlException(String documentName, String message, Throwable cause) {
      super(message, cause);
      _documentName = documentName;
   }

   /**
    * Leaves the document name null and uses the cause's toString, or null, as the message.
    */
   public XmlException(Throwable cause) {
      super((cause == null) ? null: cause.toString(), cause);
   }

   public String getDocumentName() {
      return _documentName;
   }
   private String _documentName;

   static final long serialVersionUID = 1L;
}
