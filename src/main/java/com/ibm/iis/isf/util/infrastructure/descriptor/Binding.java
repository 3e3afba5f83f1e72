package com.ibm.iis.isf.util.infrastructure.descriptor;

import com.ibm.iis.isf.util.common.Keyable;
import com.ibm.iis.isf.util.common.Property;
import com.ibm.iis.isf.util.common.PropertyMap;
import com.ibm.iis.isf.util.common.XMLUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.Serializable;
import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

///////////////////////////////////////////////////////////////////////////
/**
 * An object that describes a specific binding (or interceptor set) in the isf deployment descriptor.
 * <p>
 */

public class Binding 
	implements Serializable 
{
	static final long serialVersionUID = 1L;	
	
	///////////////////////////////////
	// Constants
	///////////////////////////////////
	
	private final static String ATTRIBUTE_NAME = "name"; //$NON-NLS-1$
	private final static String ATTRIBUTE_VALUE = "value"; //$NON-NLS-1$
	private final static String ELEMENT_BINDING = "binding"; //$NON-NLS-1$
	private final static String ELEMENT_PROPERTY = "property"; //$NON-NLS-1$
	private final static String ELEMENT_PROPERTIES = "properties"; //$NON-NLS-1$

	
	////////////////////////////////////
	// Fields
	////////////////////////////////////

	private PropertyMap properties;
	private String bindingName;
   	
	////////////////////////////////////
	// Constructors
	////////////////////////////////////
	
	public Binding() 
	{
		// Leaves bindingName and properties null. toString and toXML iterate properties, so set it
		// before calling them.
		super();
	}
	
	public Binding(Element xmlElement)
		throws DescriptorParseException
	{
		// getAttribute returns an empty string for a missing attribute, so this rejects both an
		// absent name and a blank one.
		this.bindingName = xmlElement.getAttribute(ATTRIBUTE_NAME).trim();
		if ((this.bindingName.length() == 0))
		{
			throw new DescriptorParseException(Strings_Core.E_BINDINGERRORNOTYPE.getText());
		}
		// The root map has a null name. Only the nested maps carry names.
		this.properties = new PropertyMap(null);
		// Only property and properties children are read, in document order. Any other child
		// element is ignored.
		Node[] children = XMLUtil.getChildElements(xmlElement);
		if (children != null)
		{
			for (int i = 0 ; i < children.length ; i++)
			{
				Node childNode = children[i];
				if(childNode.getNodeName().equals(ELEMENT_PROPERTY))
				{
					addProperty((Element)childNode, this.properties);
				}
				else if(childNode.getNodeName().equals(ELEMENT_PROPERTIES))
				{
					addProperties((Element)childNode, this.properties);
				}
			}
		}
	}
		
	///////////////////////////////////
	// Methods
	///////////////////////////////////
	
 	/**
 	 * Recursively creates property maps inside a parent property map, if any.
 	 * @param elem the XML element from where to read the property maps to be created.
 	 * @param parent the parent property map where a property map must be created.
 	 * @exception DescriptorParseException if any error occurs.
 	 */	
	private void addProperties(Element elem, PropertyMap parent) 
 		throws DescriptorParseException
 	{
	 	// The name is not checked, so a properties element without one becomes a map with an empty
	 	// name.
	 	String mapName = (elem.getAttribute(ATTRIBUTE_NAME)).trim();
 		PropertyMap props = new PropertyMap(mapName);
 		// Attached to the parent before it is filled, so the nesting mirrors the XML.
 		parent.add(props);
    	Node[] children = XMLUtil.getChildElements(elem);
		if (children != null)
		{
			for (int i = 0 ; i < children.length ; i++)
			{
				Node childNode = children[i];
				if(childNode.getNodeName().equals(ELEMENT_PROPERTY))
				{
					addProperty((Element)childNode, props);
				}
				else if(childNode.getNodeName().equals(ELEMENT_PROPERTIES))
				{
					addProperties((Element)childNode, props);
				}
			}
		}
	}

	
	/**
	 * Creates a property inside a parent property map, if any.
 	 * @param elem the XML element from where to read the property to be created.
 	 * @param map parent property map where the property must be added to.
 	 * @exception DescriptorParseException if any error occurs.
	 */
	private void addProperty(Element elem, PropertyMap map) 
 		throws DescriptorParseException
 	{
	 	String name = (elem.getAttribute(ATTRIBUTE_NAME)).trim();
	 	String value = (elem.getAttribute(ATTRIBUTE_VALUE)).trim();
		// A missing or blank name is rejected. An empty value is allowed.
		if ((name == null) || (name.length() == 0)) 
        { 
            throw new DescriptorParseException(Strings_Core.E_PROPERTYERRORNONAME.getText());
       	}
		map.add(new Property(name, value));
	}
	
    /**
     * toString method creates a String representation of the object
     * @return the String representation
     */
	public String toString()
	{
		// Indents the binding by four spaces and its direct properties by six, adding two spaces
		// per nesting level.
		StringBuffer strBuf =  new StringBuffer();
		strBuf.append("    <").append(ELEMENT_BINDING);//$NON-NLS-1$
		strBuf.append(' ').append(ATTRIBUTE_NAME).append("=\"").append(this.bindingName).append("\">\n");//$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
		addProperties(strBuf, this.properties, "      ");//$NON-NLS-1$
		strBuf.append("    </").append(ELEMENT_BINDING).append(">\n");//$NON-NLS-1$//$NON-NLS-2$
		return strBuf.toString();
	}
	
	
	/**
	 * Appends the properties as string.
	 * @param strBuf the string representation where the properties must be appended to.
	 * @param props the property map whose sub-properties must be converted to string.
	 * @param indent the indentation to apply to the representation.
	 */
	private void addProperties(StringBuffer strBuf, PropertyMap props, String indent)
	{
		Iterator<Keyable> iter = props.iterator();
		while (iter.hasNext())
		{                                           
			Keyable entry = iter.next();
			// Each entry must be a Property or a PropertyMap; anything else is cast to
			// PropertyMap.
			if (entry instanceof Property)
			{
				strBuf.append(indent).append('<').append(ELEMENT_PROPERTY);
				strBuf.append(' ').append(ATTRIBUTE_NAME).append("=\"").append(entry.getKey()).append("\" ");//$NON-NLS-1$
				strBuf.append(ATTRIBUTE_VALUE).append("=\"").append(((Property) entry).getValue()).append("\"/>\n");//$NON-NLS-1$//$NON-NLS-2$
			}
			else 
			{
				strBuf.append(indent).append('<').append(ELEMENT_PROPERTIES);
				strBuf.append(' ').append(ATTRIBUTE_NAME).append("=\"").append(entry.getKey()).append("\">\n");//$NON-NLS-1$//$NON-NLS-2$
				addProperties(strBuf, (PropertyMap) entry, indent+"  ");//$NON-NLS-1$
				strBuf.append(indent).append("</").append(ELEMENT_PROPERTIES).append(">\n");//$NON-NLS-1$//$NON-NLS-2$
			}
		}
	}

	/**
	 * Places the XML representation of the binding in the given parent node.
	 * @param parentNode the Node to add the XML representation to.
	 */
	public void toXML(Node parentNode)
	{ 
		// parentNode must belong to a document and must not be the Document itself, since
		// getOwnerDocument returns null for a Document.
		Document ownerDoc = parentNode.getOwnerDocument();
		
		//Add the binding element
		
		Element bindingElement = ownerDoc.createElement(ELEMENT_BINDING);
		bindingElement.setAttribute(ATTRIBUTE_NAME, this.bindingName);
		addPropertiesElement(ownerDoc, bindingElement, this.properties);
		parentNode.appendChild(bindingElement);
	}
	
	public void addPropertiesElement(Document ownerDoc, Element parent, PropertyMap props)
	{
		Iterator<Keyable> iter = props.iterator();
        while (iter.hasNext()) 
        {               
        	Keyable entry = iter.next();
            if (entry instanceof Property) 
            {
                Element propertyElem = ownerDoc.createElement(ELEMENT_PROPERTY);
                propertyElem.setAttribute(ATTRIBUTE_NAME, entry.getKey());
                propertyElem.setAttribute(ATTRIBUTE_VALUE , ((Property) entry).getValue());
                parent.appendChild(propertyElem);
            } 
            else 
            {
                Element propertiesElem = ownerDoc.createElement(ELEMENT_PROPERTIES);
                propertiesElem.setAttribute(ATTRIBUTE_NAME, entry.getKey());
				// Appended before its children are added, so element order follows the map's
				// iteration order.
				parent.appendChild(propertiesElem);
				addPropertiesElement(ownerDoc, propertiesElem, (PropertyMap)entry);
            }
        }
	}
	
	
	///////////////////////////////////
	// Setters / Getters
	///////////////////////////////////
 
	public String getBindingName()
	{
		return bindingName;
	}
	public PropertyMap getProperties()
	{
		return properties;
	}
	public void setBindingName(String bindingName)
	{
		this.bindingName = bindingName;
	}
	public void setProperties(PropertyMap properties)
	{
		this.properties = properties;
	}
	
}
