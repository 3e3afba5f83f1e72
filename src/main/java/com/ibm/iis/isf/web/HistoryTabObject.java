package com.ibm.iis.isf.web;

import java.io.Serializable;
import java.util.Properties;

import org.w3c.dom.Element;

/**
 * Represents the history tab display object for the workspace.
 *
 */
public class HistoryTabObject extends WebDisplayObject implements Serializable {

  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = 1L;
  
  /** The Constant DEFAULT_MAX_HISTORY. */
  public final static int DEFAULT_MAX_HISTORY = 50;
  
  /** The Constant HISTORY_TAB_ELEMENT. */
  public final static String HISTORY_TAB_ELEMENT = "historyTab";
  
  /** The Constant MAX_HISTORY_ATTR. */
  private static final String MAX_HISTORY_ATTR = "maxHistory";
  
  /** The maximum history attribute. */
  private int maxHistory;
  
  /** The display order attribute. */
  private int displaySequence;
  
  /**
   * Instantiates a new history tab object.
   */
  public HistoryTabObject() {
    super();
    this.maxHistory = DEFAULT_MAX_HISTORY;
    this.displaySequence = 0;
  }
  
  /**
   * Constructor.
   *
   * @param xmlElement
   *            The history tab element in the xml descriptor.
   * @param messageResources
   *            The message resources for the workspace.
   * @param displaySequence
   *            The display order of this object.
   *            
   * @throws DescriptorParseException
   *             Thrown when there is a problem parsing the workspace XML descriptor.
   */
  public HistoryTabObject( Element xmlElement, Properties messageResources, int displaySequence )
    throws DescriptorParseException
  {
    super( xmlElement, messageResources );
    this.displaySequence = displaySequence;
    // A value that is not a number makes Integer.parseInt throw NumberFormatException, not
    // DescriptorParseException.
    if ( xmlElement.hasAttribute(MAX_HISTORY_ATTR) )
    {
      this.maxHistory = Integer.parseInt(xmlElement.getAttributeNode(MAX_HISTORY_ATTR).getNodeValue());
    }
    // When the attribute is missing, the field is still 0 here, so this check sets it to the
    // default of 50; a value of 0 or less in the descriptor gets the same default.
    if ( this.maxHistory < 1 )
    {
      this.maxHistory = DEFAULT_MAX_HISTORY;
    }
  }
  
  /**
   * Sets the max history attribute.
   *
   * @param maxHistory the new max history
   */
  public void setMaxHistory(int maxHistory) {
    // The setter does not repeat the constructor's lower-bound check, so 0 or a negative value can
    // be stored.
    this.maxHistory = maxHistory;
  }

  /**
   * Gets the max history attribute.
   *
   * @return the max history
   */
  public int getMaxHistory() {
    return maxHistory;
  }

  /**
   * Set the display order of this tab.
   * 
   * @param displaySequence
   *            The order in which this tab will be displayed in the workspace.
   */
  public void setDisplaySequence( int displaySequence ) 
  {
    this.displaySequence = displaySequence;
  }
  
  /**
   * Returns the display order of this tab.
   * 
   * @return
   *        The order in which this tab should be displayed in the workspace.
   */
  public int getDisplaySequence() 
  {
    return displaySequence;
  }
  
  /* (non-Javadoc)
   * @see com.ibm.iis.isf.web.WebDisplayObject#toString()
   */
  public String toString()
  {
    StringBuffer strBuf = new StringBuffer("        <"+HISTORY_TAB_ELEMENT+" ");
    strBuf.append(super.toString());
    strBuf.append(MAX_HISTORY_ATTR+"=\""+this.maxHistory+"\"/>\n");
    return strBuf.toString();
  }

}
