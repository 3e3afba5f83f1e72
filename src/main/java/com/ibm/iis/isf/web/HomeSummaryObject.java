package com.ibm.iis.isf.web;

import com.ibm.iis.isf.util.common.XMLUtil;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Properties;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Holds the parsed children of a "homeSummary" element, split by tag into list entries and page
 * entries, and writes them back as XML text.
 */
public class HomeSummaryObject implements Serializable{  

	
	/** (non-Javadoc)
	 *  Serial ID for recording.
	 */
	private static final long serialVersionUID = 1L;
	
	private WebDisplayObject[] summaryList;
	private WebDisplayObject[] summaryPages;
	
	
	/**
	 * Represents the XML tag "homeSummary".
	 */
	public static final String HOME_SUMMARY_ELEMENT = "homeSummary";

	/**
	 * Represents the XML tag "summaryList".
	 */
	public static final String SUMMARY_LIST_ELEMENT = "summaryList";

	/**
	 * Represents the XML tag "summaryPage".
	 */
	public static final String SUMMARY_PAGE_ELEMENT = "summaryPage";
	
	
	/**
	 * Constructor.
	 */
	public HomeSummaryObject() {
		this.summaryList = null;
		this.summaryPages = null;
	}
	
	/**
	 * Constructor.
	 * 
	 * @param summaryEl
	 *            The XML element representing the home summary.
	 * @param messageResources
	 *            The messageResources object for retrieving the resource values of
	 *            the literals.
	 * 
	 * @throws DescriptorParseException
	 *             if a problem occurs while parsing the home summary XML element.
	 */
	public HomeSummaryObject(Element summaryEl, Properties messageResources)
			throws DescriptorParseException {
		// A null result is treated as "no child elements" and rejected below; any child whose tag
		// is neither "summaryList" nor "summaryPage" stops parsing with an exception.
		Node[] node = XMLUtil.getChildElements(summaryEl);
		if (node != null ) {
			ArrayList sl = new ArrayList();
			ArrayList sp = new ArrayList();
			for (int i = 0; i < node.length; i++) {
				if ( node[i].getNodeName().equals( SUMMARY_LIST_ELEMENT ) )
				{
					sl.add( new WebDisplayObject((Element)node[i], messageResources ));
				}
				else if (node[i].getNodeName().equals( SUMMARY_PAGE_ELEMENT ) )
				{
					sp.add( new WebDisplayObject((Element)node[i], messageResources ));
				}
				else
				{
					ErrorMessage message = Strings_CommonServices.E_UNKNOWN_ELEMENT;
					throw new DescriptorParseException(message
							.getText(node[i].getNodeName()));
				}
			}
			// A kind with no entries leaves its field null rather than an empty array, so readers
			// must check for null.
			if( sl.size() > 0)
			{
				this.summaryList = (WebDisplayObject[]) sl
					.toArray(new WebDisplayObject[sl.size()]);
			}
			if( sp.size() > 0 )
			{
				this.summaryPages = (WebDisplayObject[]) sp
						.toArray(new WebDisplayObject[sp.size()]);
			}
			// At least one "summaryList" or "summaryPage" child is required; an element holding
			// neither fails here after both arrays are filled.
			if( sl.size() + sp.size()< 1 )
			{
				ErrorMessage message = Strings_CommonServices.E_ELEMENT_NOT_DEFINED;
				throw new DescriptorParseException(message.getText("group"));
			}
		} else {
			// The message receives all three tag names so it can name the parent and both accepted
			// children.
			Object parms[] = { HOME_SUMMARY_ELEMENT, SUMMARY_LIST_ELEMENT,SUMMARY_PAGE_ELEMENT };
			ErrorMessage message = Strings_CommonServices.E_SUMMARY_ELEMENT_NOT_DEFINED;
			throw new DescriptorParseException(message.getText(parms));
		}

	}
	/**
	 * @param summaryList the summaryList to set
	 */
	public void setSummaryList(WebDisplayObject[] summaryList) {
		this.summaryList = summaryList;
	}

	/**
	 * @return the summaryList
	 */
	public WebDisplayObject[] getSummaryList() {
		return summaryList;
	}

	/**
	 * @return the summaryPages
	 */
	public WebDisplayObject[] getSummaryPages() {
		return summaryPages;
	}

	/**
	 * @param summaryPages the summaryPages to set
	 */
	public void setSummaryPages(WebDisplayObject[] summaryPages) {
		this.summaryPages = summaryPages;
	}
	
	/**
	 * Compiles the home summary XML element and its child elements into one string.
	 * 
	 * @return The text XML representing the object. This string will not contain
	 *         the DOCTYPE nor the XML declaration itself.
	 */
	public String toString() {
		StringBuffer strBuf = new StringBuffer("        <");
		strBuf.append(HOME_SUMMARY_ELEMENT);
		strBuf.append(">");

		// Pages are written before lists whatever their order in the source, so a parse then write
		// can reorder children.
		if( this.summaryPages != null )
		{
			for( int i =0; i < summaryPages.length; i++ )
			{
				strBuf.append("          <");
				strBuf.append(SUMMARY_PAGE_ELEMENT);
				strBuf.append(" ");
				strBuf.append(summaryPages[i].toString());
				strBuf.append("/>\n");	
			}
		}
		
		if( this.summaryList != null )
		{
			for( int i =0; i < summaryList.length; i++ )
			{
				strBuf.append("          <");
				strBuf.append(SUMMARY_LIST_ELEMENT);
				strBuf.append(" ");
				strBuf.append(summaryList[i].toString());
				strBuf.append("/>\n");	
			}
		}

		strBuf.append("        </").append(HOME_SUMMARY_ELEMENT).append(">\n");

		return strBuf.toString();
	}
}
/* End of HomeSummaryObject */
