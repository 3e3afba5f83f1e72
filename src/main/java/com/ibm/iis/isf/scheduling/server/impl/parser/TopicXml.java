/*
 * Turns one topic element into a Topic, accepting only the name, display name and description
 * attributes. Any other attribute, and any child element at all, makes the base class throw.
 */
package com.ibm.iis.isf.scheduling.server.impl.parser;

import com.ibm.iis.isf.scheduling.Topic;
import com.ibm.iis.isf.scheduling.resources.Constants;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

public final class TopicXml extends XmlElement {

   //  Constructs a topic from an element.
   public TopicXml(String documentName, Element element) {
      super(documentName, element);
   }


   //  Returns the name of the element.
   public String getElementName() {
      return Constants.ELEMENT_TOPIC;
   }


   //  Parse an attribute.
   protected void loadAttribute(Attr attribute) throws XmlException {
      String attributeName = attribute.getName();
      // The Topic was created by createImage before any attribute is read. Attributes that are
      // absent leave their properties unset, and ComponentXml checks the name for this.
      Topic topic = (Topic) getImage();
      if (attributeName.equals(Constants.ATTRIBUTE_NAME)) {
         topic.setName(attribute.getValue());
      } else if (attributeName.equals(Constants.ATTRIBUTE_DISPLAY_NAME)) {
         topic.setDisplayName(attribute.getValue());
      } else if (attributeName.equals(Constants.ATTRIBUTE_DESCRIPTION)) {
         topic.setDescription(attribute.getValue());
      } else {
         super.loadAttribute(attribute); // Check for unexpected name
      }
   }


   //  Create the image.
   protected void createImage() {
      setImage(new Topic());
   }
}
