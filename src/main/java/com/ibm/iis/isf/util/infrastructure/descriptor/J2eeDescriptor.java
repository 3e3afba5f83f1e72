package com.ibm.iis.isf.util.infrastructure.descriptor;

import com.ibm.iis.isf.util.common.XMLUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.Serializable;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

///////////////////////////////////////////////////////////////////////////
/**
 * An object that represents a J2ee service descriptor.
 * <p>
 */

public class J2eeDescriptor 
	implements Serializable 
{
	static final long serialVersionUID = 1L;	
	
// Constants
	public static final String J2EE_DESCRIPTOR = "j2ee-descriptor"; //$NON-NLS-1$
	public static final String JNDI_NAME_ELEMENT = "jndi-name"; //$NON-NLS-1$
	public static final String LOCAL_JNDI_NAME_ELEMENT = "local-jndi-name"; //$NON-NLS-1$
	public static final String EJB_NAME_ELEMENT = "ejb-name"; //$NON-NLS-1$
	public static final String BEAN_TYPE_ELEMENT = "bean-type"; //$NON-NLS-1$
	public static final String REFERENCE_ATTR = "reference"; //$NON-NLS-1$
	public static final String VALUE_ATTR = "value"; //$NON-NLS-1$
	
	////////////////////////////////////
	// Fields
	////////////////////////////////////
	
	private boolean j2eeRef;
	/**
	 * Defaults to empty strings so the completeness check at the end of parsing can compare absent
	 * elements with "". beanType stays null until parsed.
	 */
	private String jndiName = "";//$NON-NLS-1$
	private String localJndiName = ""; //$NON-NLS-1$
	private String ejbName = ""; //$NON-NLS-1$
	private BeanType beanType = null;
   	
	////////////////////////////////////
	// Constructors
	////////////////////////////////////
	
	public J2eeDescriptor(String jndiName, String localJndiName, String ejbName, boolean j2eeRef, BeanType beanType)
	{
		// Performs no validation, unlike the XML constructor.
		this.jndiName = jndiName;
		this.localJndiName = localJndiName;
		this.ejbName = ejbName;
		this.j2eeRef = j2eeRef; 
		this.beanType = beanType; 
	}
	
	public J2eeDescriptor(Element xmlElement)
		throws DescriptorParseException
	{
		// The reference attribute is optional. When present it must not be blank.
		if (xmlElement.hasAttribute(REFERENCE_ATTR))
     	{
  			String value = xmlElement.getAttributeNode(REFERENCE_ATTR).getNodeValue();
  			if(value.trim().equals("")) //$NON-NLS-1$
  			{
	        	throw new DescriptorParseException(Strings_Core.E_MISSINGREFERENCE.getText());
	        }
  			// Only "true" in any letter case gives true, and the value is not trimmed. " true" and
  			// "yes" both give false.
  			setJ2eeRef(new Boolean(value));
  			    		
     	}
				
		Node[] children = XMLUtil.getChildElements(xmlElement);
		if (children != null)
		{
			for (int i = 0 ; i < children.length ; i++)
			{
				Node childNode = children[i];
				if(childNode.getNodeName().equals(JNDI_NAME_ELEMENT))
				{
					// Reads only the first child node's value. An empty element yields "". A
					// repeated element overrides the earlier one.
					Node valueNode = childNode.getFirstChild();
                    String value = (valueNode == null) ? "" : valueNode.getNodeValue(); //$NON-NLS-1$
                    setJndiName(value.trim());                    
				}
				else if(childNode.getNodeName().equals(LOCAL_JNDI_NAME_ELEMENT))
				{
					Node valueNode = childNode.getFirstChild();
                    String value = (valueNode == null) ? "" : valueNode.getNodeValue(); //$NON-NLS-1$
                    setLocalJndiName(value.trim());                    
				}
				else if(childNode.getNodeName().equals(EJB_NAME_ELEMENT))
				{
					Node valueNode = childNode.getFirstChild();
                    String value = (valueNode == null) ? "" : valueNode.getNodeValue(); //$NON-NLS-1$
                    setEjbName(value.trim());                    
				}
				else if(childNode.getNodeName().equals(BEAN_TYPE_ELEMENT))
				{
				    // The value attribute is required. Its trimmed text must match a BeanType
				    // value exactly, so "stateless" is accepted and "Stateless" is rejected as a
				    // wrong bean type.
				    if(!((Element) childNode).hasAttribute(VALUE_ATTR))
				    {
				        throw new DescriptorParseException(Strings_Core.E_MISSINGVALUEATTRIBUTE.getText(BEAN_TYPE_ELEMENT)); 
				    }
                    String value = ((Element)childNode).getAttributeNode(VALUE_ATTR).getNodeValue();
                    if((value == null) || value.trim().equals(""))//$NON-NLS-1$
                    {
        	            throw new DescriptorParseException(Strings_Core.E_MISSINGVALUEATTRIBUTE.getText(BEAN_TYPE_ELEMENT));
                    }
                    try
                    {
                        setBeanType(BeanType.fromString(value.trim()));
                    }
                    catch (IllegalStateException is)
                    {
        	            throw new DescriptorParseException(Strings_Core.E_WRONGBEANTYPE.getText(value));
                    }
				}
			}
		}
		// Rejected only when nothing identifies the bean: reference absent or false, no jndi-name,
		// no ejb-name and no bean-type. A local-jndi-name alone does not count.
		if(!j2eeRef && 
			jndiName.equals("") &&  //$NON-NLS-1$
			ejbName.equals("") &&  //$NON-NLS-1$
			(beanType == null))
		{
			throw new DescriptorParseException(Strings_Core.E_INCOMPLETEJ2EEDESC.getText());
		}
	}
	
	///////////////////////////////////
	// Methods
	///////////////////////////////////
	
    /**
     * toString method creates a String representation of the object
     * @return the String representation
     */
	public String toString()
	{
		// The bean-type element is written only when a bean type is set. The three name elements are
		// always written, with empty names as empty elements.
		StringBuffer strBuf =  new StringBuffer();
		strBuf.append("    <").append(J2EE_DESCRIPTOR);//$NON-NLS-1$
		strBuf.append(' ').append(REFERENCE_ATTR).append("=\""); //$NON-NLS-1$
		strBuf.append(String.valueOf(getJ2eeRef() + "\">\n")); //$NON-NLS-1$
		
		strBuf.append("      <").append(JNDI_NAME_ELEMENT).append(">"); //$NON-NLS-1$ //$NON-NLS-2$
		strBuf.append(getJndiName());
		strBuf.append("</").append(JNDI_NAME_ELEMENT).append(">\n"); //$NON-NLS-1$ //$NON-NLS-2$
		
		strBuf.append("      <").append(LOCAL_JNDI_NAME_ELEMENT).append(">"); //$NON-NLS-1$ //$NON-NLS-2$
		strBuf.append(getLocalJndiName());
		strBuf.append("</").append(LOCAL_JNDI_NAME_ELEMENT).append(">\n"); //$NON-NLS-1$ //$NON-NLS-2$
		
		strBuf.append("      <").append(EJB_NAME_ELEMENT).append(">"); //$NON-NLS-1$ //$NON-NLS-2$
		strBuf.append(getEjbName());
		strBuf.append("</").append(EJB_NAME_ELEMENT).append(">\n"); //$NON-NLS-1$ //$NON-NLS-2$
		
		if (getBeanType() != null)
		{
			strBuf.append("      <").append(BEAN_TYPE_ELEMENT).append(" ").append(VALUE_ATTR).append("=\""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			strBuf.append(getBeanType().getValue() + "\"/>\n");    		 //$NON-NLS-1$
		}
		
		strBuf.append("    </").append(J2EE_DESCRIPTOR).append(">\n");//$NON-NLS-1$ //$NON-NLS-2$
		return strBuf.toString();
	}
	
	/**
	 * Places the XML representation of the descriptor in the given parent node.
	 * @param parentNode the Node to add the XML representation to.
	 * @throws DescriptorParseException if any error occurs.
	 */
	public void toXML(Node parentNode)
		throws DescriptorParseException
	{
		try
		{
			// parentNode must belong to a document and must not be the Document itself, since
			// getOwnerDocument returns null for a Document. The bean-type element is written only
			// when a bean type is set.
			Document ownerDoc = parentNode.getOwnerDocument();
			
			//Add the j2ee-descriptor element
			
			Element j2eeElement = ownerDoc.createElement(J2EE_DESCRIPTOR);
			j2eeElement.setAttribute(REFERENCE_ATTR, Boolean
					.toString(getJ2eeRef()));
			
			//added the jndi-name element
			Element jndiNameElement = ownerDoc.createElement(JNDI_NAME_ELEMENT);
			jndiNameElement.appendChild(ownerDoc.createTextNode(getJndiName()));
			j2eeElement.appendChild(jndiNameElement);
			
			//add the local jndi-name element
			Element localJndiNameElement = ownerDoc.createElement(LOCAL_JNDI_NAME_ELEMENT);
			localJndiNameElement.appendChild(ownerDoc.createTextNode(getLocalJndiName()));
			j2eeElement.appendChild(localJndiNameElement);
			
			//add the ejb-name element
			Element ejbNameElement = ownerDoc.createElement(EJB_NAME_ELEMENT);
			ejbNameElement.appendChild(ownerDoc.createTextNode(getEjbName()));
			j2eeElement.appendChild(ejbNameElement);
			
			//add the bean-type element
			if (getBeanType() != null)
			{
				Element beanTypeElement = ownerDoc.createElement(BEAN_TYPE_ELEMENT);
				beanTypeElement.setAttribute(VALUE_ATTR, getBeanType().getValue());
				j2eeElement.appendChild(beanTypeElement);
			}
			
			parentNode.appendChild(j2eeElement);
		} 
		catch (DOMException de)
		{
			// DOM failures, such as an illegal character in a value, are rethrown as the checked
			// parse exception.
			throw new DescriptorParseException(de);
		}	
	}

	///////////////////////////////////
	//	Setters / Getters
	///////////////////////////////////

	public boolean getJ2eeRef()
	{
		return this.j2eeRef;
	}
	
	public String getJndiName()
	{
		return this.jndiName;
	}
	
	public String getLocalJndiName()
	{
		return this.localJndiName;
	}
	
	public String getEjbName()
	{
		return this.ejbName;
	}
	
	public BeanType getBeanType()
	{
		return this.beanType;
	}
	
	public void setJ2eeRef(boolean j2eeRef)
	{
		this.j2eeRef = j2eeRef;
	}
	
	public void setJndiName(String jndiName)
	{
		this.jndiName = jndiName;
	}
	
	public void setLocalJndiName(String localJndiName)
	{
		this.localJndiName = localJndiName;
	}
	
	public void setEjbName(String ejbName)
	{
		this.ejbName = ejbName;
	}
	
	public void setBeanType(BeanType beanType)
	{
		this.beanType = beanType;
	}

}
///////////////////////////////////////////////////////////////////////////
