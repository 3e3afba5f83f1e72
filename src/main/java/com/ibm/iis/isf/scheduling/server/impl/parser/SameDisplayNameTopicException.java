/*
 * Exception raised when a topic's display name repeats one already added to the same component. It
 * holds the component and the new topic, and fills E_SAME_DISPLAY_NAME_TOPIC with four arguments.
 */
package com.ibm.iis.isf.scheduling.server.impl.parser;

import com.ibm.iis.isf.scheduling.Component;
import com.ibm.iis.isf.scheduling.Topic;
import com.ibm.iis.isf.util.format.MessageResource;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

public final class SameDisplayNameTopicException extends XmlException {

   public SameDisplayNameTopicException(String documentName, Component component, Topic topic) {
      super(documentName, getExceptionMessage().getText(getExceptionParameters(documentName, component, topic)));
      _component = component;
      _topic = topic;
   }

   /**
    * Get the component.
    * @return The component.
    */
   public Component getComponent() {
      return _component;
   }

   /**
    * Get the topic.
    * @return The topic.
    */
   public Topic getTopic() {
      return _topic;
   }

   protected MessageResource getMessageResource() {
      return getExceptionMessage();
   }

   protected Object[] getMessageParameters() {
      // Reads the stored objects again, so if their names change after construction this array can
      // differ from the message already formatted.
      return getExceptionParameters(getDocumentName(), _component, _topic);
   }

   private static MessageResource getExceptionMessage() {
      return Strings_CommonServices.E_SAME_DISPLAY_NAME_TOPIC;
   }
   private static Object[] getExceptionParameters(String documentName, Component component, Topic topic) {
      // The argument order is document name, component name, the new topic's name, then its
      // display name. For example, a second topic 'b' with display name 'Run' gives {doc, comp,
      // 'b', 'Run'}.
      return new Object[] { documentName, component.getName(), topic.getName(), topic.getDisplayName() };
   }

   private Component _component;
   private Topic _topic;

   static final long serialVersionUID = 1L;
}
