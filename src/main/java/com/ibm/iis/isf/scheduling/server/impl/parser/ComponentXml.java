/*
 * Turns one component element into a Component. The XmlElement base creates an empty Component and
 * then routes each attribute and each child element here. The name, display name and description
 * attributes set the matching properties, and each topic child is parsed by TopicXml and added
 * after uniqueness checks. Any other attribute or child goes to the base class, which throws.
 */
package com.ibm.iis.isf.scheduling.server.impl.parser;

import com.ibm.iis.isf.scheduling.Component;
import com.ibm.iis.isf.scheduling.Topic;
import com.ibm.iis.isf.scheduling.resources.Constants;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

public final class ComponentXml extends XmlElement {

   //  Constructs a component from an element.
   public ComponentXml(String documentName, Element element) {
      super(documentName, element);
   }


   //  Returns the name of the element.
   public String getElementName() {
      return Constants.ELEMENT_COMPONENT;
   }


   //  Parse a child element.
   protected void loadChildElement(Element childElement) throws XmlException {
      String childElementName = childElement.getNodeName();
      if (childElementName.equals(Constants.ELEMENT_TOPIC)) {
         loadTopic(childElement);

      } else {
         super.loadChildElement(childElement); // Check for unexpected name
      }
   }


   //  Parse an attribute.
   protected void loadAttribute(Attr attribute) throws XmlException {
      String attributeName = attribute.getName();
      // The cast holds because createImage, which loadElement runs first, stores a new Component
      // and this class never replaces it.
      Component component = (Component) getImage();
      if (attributeName.equals(Constants.ATTRIBUTE_NAME)) {
         component.setName(attribute.getValue());
      } else if (attributeName.equals(Constants.ATTRIBUTE_DISPLAY_NAME)) {
         component.setDisplayName(attribute.getValue());
      } else if (attributeName.equals(Constants.ATTRIBUTE_DESCRIPTION)) {
         component.setDescription(attribute.getValue());
      } else {
         super.loadAttribute(attribute); // Check for unexpected name
      }
   }


   //  Create the image.
   protected void createImage() {
      setImage(new Component());
   }


   private void loadTopic(Element element) throws XmlException {
      TopicXml topicXml= new TopicXml(getDocumentName(), element);
      // The topic is fully parsed, attributes included, before any check runs, so its name and
      // display name are known here.
      Topic topic = (Topic) topicXml.loadElement();
      Component component = (Component) getImage();
      // The checks run in this order: missing name, repeated name, then repeated display name. The
      // first failure stops parsing, so a topic is added only if it passes all three.
      if (topic.getName() == null) {
         throw new NoNameTopicException(getDocumentName(), component);
      }
      if (component.getTopicByName(topic.getName()) != null) {
         throw new SameNameTopicException(getDocumentName(), component, topic);
      }
      if (component.getTopicByDisplayName(topic.getDisplayName()) != null) {
         throw new SameDisplayNameTopicException(getDocumentName(), component, topic);
      }
      component.addTopic(topic);
   }
}
