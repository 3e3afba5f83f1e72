package com.ibm.iis.isf.web;

import java.io.Serializable;
import java.util.Properties;

import org.w3c.dom.Element;

/**
 * Holds information about task from configuration data.
 */
public class TaskObject extends WebDisplayObject implements Serializable {
  private static final long serialVersionUID = 1L;
	private static final String ACTION_ATTR = "action";
	private static final String TYPE_ATTR = "type";
	
	private String action;
	private String type;
	/**
	 * The no-argument constructor gives sequence 0. The XML constructor uses the caller's value.
	 */
	private int displaySequence;

	public static final String TASK_ELEMENT = "task";
	
	/**
	 * TaskObject constructor.
	 */	
	public TaskObject() {
		displaySequence = 0;
		action = null;
		type = null;		
	}

	/**
	 * TaskObject constructor.
	 * Construct this object from XML descriptor.
	 * @param xmlElement task element from XML.
	 * @param messageResources Properties names are keys, values are resolved table properties.
	 * @see DescriptorParseException
	 */
	public TaskObject(Element xmlElement, Properties messageResources, int displaySequence) throws DescriptorParseException {
		// Name, description, URL and roles come from the superclass parse. action and type are
		// optional literal attributes.
		super(xmlElement, messageResources);
		this.displaySequence = displaySequence;
		if (xmlElement.hasAttribute(ACTION_ATTR)) {
			action = xmlElement.getAttributeNode(ACTION_ATTR).getNodeValue();
		}
		if (xmlElement.hasAttribute(TYPE_ATTR)) {
			type = xmlElement.getAttributeNode(TYPE_ATTR).getNodeValue();
		}
	}
	
	
	public String getAction() {
		return action;
	}
	
	public void setType(String type) {
		this.type = type;
	}	
	
	public String getType() {
		return type;
	}
	
	public int getDisplaySequence() {
		return displaySequence;
	}

	/**
	 * Set display sequence number.
	 * @see #getDisplaySequence
	 */	
	public void setDisplaySequence(int newDisplaySequence) {
		displaySequence = newDisplaySequence;
	}
	
	/**
	 * Set task action.
	 */
	public void setAction(String action) {
		this.action = action;
	}	
			
	/**
	 * Print task descriptor as XML.
	 * @return Serialized object as XML string.
	 */	
	public String toString() {		
		StringBuffer strBuf = new StringBuffer("            <" + TASK_ELEMENT + " ");
		strBuf.append(super.toString());		
		// action and type are always written, so null values appear as "null". A newline separates
		// the two attributes.
		strBuf.append(ACTION_ATTR + "=\"" + action + "\"\n");
		strBuf.append(TYPE_ATTR + "=\"" + type + "\"/>\n");
		return strBuf.toString();
	}
}
