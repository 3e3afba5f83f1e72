/*
 * Exception raised when the origin element holds more than one component. It keeps the second
 * component, the one that triggered it, and formats E_TOO_MANY_COMPONENTS with the document name
 * and that component's name.
 */
package com.ibm.iis.isf.scheduling.server.impl.parser;

import com.ibm.iis.isf.scheduling.Component;
import com.ibm.iis.isf.util.format.MessageResource;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

public final class TooManyComponentsException extends XmlException {

   public TooManyComponentsException(String documentName, Component component) {
      super(documentName, getExceptionMessage().getText(getExceptionParameters(documentName, component)));
      _component = component;
   }

   /**
    * Get the component.
    * @return The component.
    */
   public Component getComponent() {
      return _component;
   }

   protected MessageResource getMessageResource() {
      return getExceptionMessage();
   }

   protected Object[] getMessageParameters() {
      return getExceptionParameters(getDocumentName(), _component);
   }

   private static MessageResource getExceptionMessage() {
      return Strings_CommonServices.E_TOO_MANY_COMPONENTS;
   }
   private static Object[] getExceptionParameters(String documentName, Component component) {
      // This is the name of the extra component, which may still be null, because
      // TaskScheduleOriginXml runs this count check before its name check.
      return new Object[] { documentName, component.getName() };
   }

   private Component _component;

   static final long serialVersionUID = 1L;
}
