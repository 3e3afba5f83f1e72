/*
 * Base for turning one DOM element into a model object, called its image. loadElement runs a fixed
 * order: createImage, then each attribute, then each direct child element, and returns the image.
 * Subclasses fill in the image in loadAttribute and loadChildElement and send unknown names to the
 * defaults here, which throw. Text, comment and other non-element children are skipped.
 */
package com.ibm.iis.isf.scheduling.server.impl.parser;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class XmlElement {

   public XmlElement(String documentName, Element element) {
      _documentName = documentName;
      _element = element;
   }

   public String getDocumentName() {
      return _documentName;
   }

   public abstract String getElementName();

   public NodeList getChildNodes() {
      return _element.getChildNodes();
   }

   protected abstract void createImage();

   protected Object getImage() {
      return _image;
   }

   protected void setImage(Object image) {
      _image = image;
   }

   public Object loadElement() throws XmlException {
      // The image must exist before attributes are read, since subclass loadAttribute methods cast
      // it and write to it.
      createImage();
      loadAttributes();
      NodeList children = getChildNodes();
      int count = children.getLength();
      // Only direct children are visited; nested elements are handled by the child's own parser.
      for (int index = 0; index < count; index ++) {
         Node child = children.item(index);
         switch (child.getNodeType()) {
            case Node.ELEMENT_NODE: {
               loadChildElement((Element) child);
               break;
            }

            default: {
               break;
            }
         }
      }
      return getImage();
   }

   protected void loadAttributes() throws XmlException {
      NamedNodeMap attributeMap = _element.getAttributes();
      // A null attribute map is treated as having no attributes.
      int count = (attributeMap == null) ? 0: attributeMap.getLength();
      if (attributeMap != null)
         for (int index = 0; index < count; index ++) {
            loadAttribute((Attr) attributeMap.item(index));
         }
   }

   protected void loadChildElement(Element childElement) throws XmlException {
      String childElementName = childElement.getNodeName();
      throw new UnexpectedElementException(getDocumentName(), childElementName);
   }

   protected void loadAttribute(Attr attribute) throws XmlException {
      String attributeName = attribute.getName();
      throw new UnexpectedAttributeException(getDocumentName(), getElementName(), attributeName);
   }

   private final String _documentName;
   private final Element _element;
   private Object _image;
}
