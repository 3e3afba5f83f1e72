/*
 * Reads the root task schedule origin element, which accepts no attributes and may hold one
 * component child. The image starts as null and becomes the parsed component, so loadElement
 * returns null when no component element is present.
 */
package com.ibm.iis.isf.scheduling.server.impl.parser;

import com.ibm.iis.isf.scheduling.Component;
import com.ibm.iis.isf.scheduling.resources.Constants;

import org.w3c.dom.Element;

public final class TaskScheduleOriginXml extends XmlElement {

   public TaskScheduleOriginXml(String documentName, Element element) {
      super(documentName, element);
   }

   public Component getComponent() {
      return (Component) getImage();
   }

   public String getElementName() {
      return Constants.ELEMENT_TASK_SCHEDULE_ORIGIN;
   }

   protected void loadChildElement(Element childElement) throws XmlException {
      String childElementName = childElement.getNodeName();
      if (childElementName.equals(Constants.ELEMENT_COMPONENT)) {
         loadComponent(childElement);
      } else {
         super.loadChildElement(childElement); // Check for unexpected name
      }
   }

   protected void createImage() {
      setImage(null);
   }

   private void loadComponent(Element element) throws XmlException {
      ComponentXml componentXml = new ComponentXml(getDocumentName(), element);
      Component component = (Component) componentXml.loadElement();
      // A non-null image means a component was already stored, so a second component element
      // fails. For example, with two component children the second one throws.
      if ((component != null) && (getImage() != null)) {
         throw new TooManyComponentsException(getDocumentName(), component);
      }
      if ((component != null) && (component.getName() == null)) {
         throw new NoNameComponentException(getDocumentName());
      }
      setImage(component);
   }
}
