/*
 * Exception for a topic element with no name inside a component. It keeps the component so callers
 * can tell which one held the nameless topic, and it formats E_NO_NAME_TOPIC with the document
 * name and that component's name.
 */
package com.ibm.iis.isf.scheduling.server.impl.parser;

import com.ibm.iis.isf.scheduling.Component;
import com.ibm.iis.isf.util.format.MessageResource;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

public final class NoNameTopicException extends XmlException {

   public NoNameTopicException(String documentName, Component component) {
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
      return Strings_CommonServices.E_NO_NAME_TOPIC;
   }
   private static Object[] getExceptionParameters(String documentName, Component component) {
      // Only the component's name goes into the message, read at the moment this runs. The
      // component is dereferenced here, so it must not be null.
      return new Object[] { documentName, component.getName() };
   }

   private Component _component;

   static final long serialVersionUID = 1L;
}
