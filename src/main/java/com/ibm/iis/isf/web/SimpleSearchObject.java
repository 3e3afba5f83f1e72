package com.ibm.iis.isf.web;

import java.io.Serializable;
import java.util.Properties;

import org.w3c.dom.Element;

/**
 * Holds information about suite application search layout.
 */
public class SimpleSearchObject extends WebDisplayObject implements Serializable {
  private static final long serialVersionUID = 1L;
	private static final String ACTION_ATTR = "action";
	private static final String KEY_ATTR = "key";
	private static final String ON_CLOSE_TAB_ATTR = "onCloseTab";
	private static final String ON_CLOSE_TAB_CONFIRM_ATTR = "onCloseTabConfirm";
	
	private String action;
	private String key;
	private String onCloseTab;
	private String onCloseTabConfirm;
	
	public static final String SIMPLE_SEARCH_ELEMENT = "simpleSearch";
		
	/**
	 * SimpleSearchObject constructor.
	 */	
	public SimpleSearchObject() {
		// onCloseTab and onCloseTabConfirm are left at their default null here.
		action = null;
		key = null;
	}

	/**
	 * SimpleSearchObject constructor.
	 * Construct this object from XML descriptor.
	 * @param xmlElement Module simpleSearch element from XML.
	 * @see DescriptorParseException
	 */
	public SimpleSearchObject(Element xmlElement, Properties messageResources) throws DescriptorParseException {
		super(xmlElement, messageResources);
		// All four attributes are optional and are taken as literal text, with no messageResources
		// lookup, unlike name and description in the superclass.
		if (xmlElement.hasAttribute(ACTION_ATTR)) {
			action = xmlElement.getAttributeNode(ACTION_ATTR).getNodeValue();
		}
		if (xmlElement.hasAttribute(KEY_ATTR)) {
			key = xmlElement.getAttributeNode(KEY_ATTR).getNodeValue();
		}
		if (xmlElement.hasAttribute(ON_CLOSE_TAB_ATTR)) {
			onCloseTab = xmlElement.getAttributeNode(ON_CLOSE_TAB_ATTR).getNodeValue();
		}
		if (xmlElement.hasAttribute(ON_CLOSE_TAB_CONFIRM_ATTR)) {
			onCloseTabConfirm = xmlElement.getAttributeNode(ON_CLOSE_TAB_CONFIRM_ATTR).getNodeValue();
		}
	}
	
	/**
	 * Get search action.
	 */
	public String getAction() {
		return action;
	}

	/**
	 * Set search action.
	 * @param newAction search action.
	 */
	public void setAction(String newAction) {
		action = newAction;
	}
	
	/**
	 * Get search key.
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Set search key.
	 * @param newKey search key.
	 */
	public void setKey(String newKey) {
		key = newKey;
	}

	/**
	 * Get action to take when a Search tab is closed.
	 */
	public String getOnCloseTab() {
		return onCloseTab;
	}

	/**
	 * Set action to take when a Search tab is closed.
	 * @param newOnCloseTab The newOnCloseTab to set.
	 */
	public void setOnCloseTab(String newOnCloseTab) {
		onCloseTab = newOnCloseTab;
	}
	
	/**
	 * Get flag to show prompt confirmation message for onCloseTab behaviors.
	 */
	public String getOnCloseTabConfirm() {
		return onCloseTabConfirm;
	}

	/**
	 * Set flag to show prompt confirmation message for onCloseTab behaviors.
	 */
	public void setOnCloseTabConfirm(String newOnCloseTabConfirm) {
		onCloseTabConfirm = newOnCloseTabConfirm;
	}

	/**
	 * Print search simpleSearch descriptor as XML.
	 * @return Serialized object as XML string.
	 */	
	public String toString() {
		StringBuffer strBuf = new StringBuffer("            <" + SIMPLE_SEARCH_ELEMENT + " ");
		strBuf.append(super.toString());
		// action and key are always written, so a null field appears as the text "null".
		strBuf.append(ACTION_ATTR + "=\"" + action + "\" ");
		strBuf.append(KEY_ATTR + "=\"" + key + "\" ");
		// The optional close-tab attributes are left out when they are null or empty.
		if (onCloseTab != null && !onCloseTab.equals("")) {
			strBuf.append(ON_CLOSE_TAB_ATTR + "=\"" + onCloseTab + "\" ");
		}
		if (onCloseTabConfirm != null && !onCloseTabConfirm.equals("")) {
			strBuf.append(ON_CLOSE_TAB_CONFIRM_ATTR + "=\"" + onCloseTabConfirm + "\" ");
		}
		strBuf.append("/>\n");
		return strBuf.toString();
	}
}
