package com.ibm.iis.isf.web;

import com.ibm.iis.isf.util.common.XMLUtil;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.io.Serializable;
import java.util.Properties;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Holds information about a suite application module Search tab.
 */
public class SearchTabObject extends WebDisplayObject implements Serializable {
  private static final long serialVersionUID = 1L;
	private int displaySequence;
	private SimpleSearchObject simpleSearch;
	private AdvancedSearchObject advancedSearch;
	
	public static final String SEARCH_TAB_ELEMENT = "searchTab";
	
	/**
	 * SearchTabObject constructor.
	 */	
	public SearchTabObject() {
		// no name, value, or description, must be set by setXXX methods
		displaySequence = 0;
		simpleSearch = null;
		advancedSearch = null;
	}

	/**
	 * SearchTabObject constructor.
	 * Construct this object from XML descriptor.
	 * @param xmlElement Module searchTab element from XML.
	 * @throws DescriptorParseException
	 */
	public SearchTabObject(Element xmlElement, Properties messageResources, int displaySequence) throws DescriptorParseException {
		// The superclass attributes are parsed before the children, as in the other descriptor
		// objects.
		super(xmlElement, messageResources);
		// The module parser supplies this value as the tab's position among the module's tabs.
		this.displaySequence = displaySequence;
		// A simpleSearch child is required. No children at all, or children without one, raises
		// the element-not-defined error. advancedSearch is optional.
		Node[] children = XMLUtil.getChildElements(xmlElement);
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				Node childNode = children[i];
				if (childNode.getNodeName().equals(SimpleSearchObject.SIMPLE_SEARCH_ELEMENT)) {
					// A repeated simpleSearch or advancedSearch element replaces the earlier one,
					// because no duplicates are checked.
					simpleSearch = new SimpleSearchObject((Element)childNode, messageResources);
				}
				else if (childNode.getNodeName().equals("advancedSearch")) {
					advancedSearch = new AdvancedSearchObject((Element)childNode, messageResources);
				}
				else {
					// Any child other than simpleSearch or advancedSearch aborts the parse.
					ErrorMessage message = Strings_CommonServices.E_UNKNOWN_ELEMENT;
					throw new DescriptorParseException(message.getText(childNode.getNodeName()));
				}
			}
			if (simpleSearch == null) {
				ErrorMessage message = Strings_CommonServices.E_ELEMENT_NOT_DEFINED;
				throw new DescriptorParseException(message.getText(SimpleSearchObject.SIMPLE_SEARCH_ELEMENT));
			}
		}
		else {
			ErrorMessage message = Strings_CommonServices.E_ELEMENT_NOT_DEFINED;
			throw new DescriptorParseException(message.getText(SimpleSearchObject.SIMPLE_SEARCH_ELEMENT));
		}
	}

	/**
	 * Set tab display sequence number.
	 * @see #getDisplaySequence
	 */	
	public void setDisplaySequence(int newDisplaySequence) {
		displaySequence = newDisplaySequence;
	}

	/**
	 * Get tab display sequence number.
	 * @see #setDisplaySequence
	 */	
	public int getDisplaySequence() {
		return displaySequence;
	}
	
	/**
	 * Get advanced search object.
	 */
	public AdvancedSearchObject getAdvancedSearch() {
		return advancedSearch;
	}

	/**
	 * Set advanced search object.
	 * @param search advanced search object.
	 */
	public void setAdvancedSearch(AdvancedSearchObject search) {
		this.advancedSearch = search;
	}
	
	/**
	 * Get simple search object.
	 */
	public SimpleSearchObject getSimpleSearch() {
		return simpleSearch;
	}

	/**
	 * Set simple search object.
	 * @param search simple search object.
	 */
	public void setSimpleSearch(SimpleSearchObject search) {
		this.simpleSearch = search;
	}
	
	/**
	 * Print search tab descriptor as XML.
	 * @return Serialized object as XML string.
	 */	
	public String toString() {
		// The indentation nests this output inside the module element written by ModuleObject.
		StringBuffer strBuf = new StringBuffer("        <" + SEARCH_TAB_ELEMENT + " ");
		strBuf.append(super.toString());
		strBuf.append(">\n");
		
		//print each object to make sure it is not null before calling toString method
		if(simpleSearch != null){
			strBuf.append(simpleSearch.toString());		
		}
		
		if(advancedSearch != null){
			strBuf.append(advancedSearch.toString());
		}
		
		strBuf.append("        </"+SEARCH_TAB_ELEMENT+">\n");
		return strBuf.toString();
	}
}
