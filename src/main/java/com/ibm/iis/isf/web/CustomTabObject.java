package com.ibm.iis.isf.web;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.io.Serializable;
import java.util.Properties;

import org.w3c.dom.Element;

/**
 * Represents a Custom tab configuration in the workspace descriptor.
 *
 */
public class CustomTabObject extends WebDisplayObject implements Serializable {

  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = 1L;
  
  /** The Constant CUSTOM_TAB_ELEMENT. */
  public final static String CUSTOM_TAB_ELEMENT = "customTab";
  
  /** The Constant CONTENT_URL_ATTR. */
  private static final String CONTENT_URL_ATTR = "contentUrl";
  
  /** The display order attribute. */
  private int displaySequence;
  
  /** The content url attribute. */
  private String contentUrl;
  
  /**
   * Instantiates a new custom tab object.
   */
  public CustomTabObject() {
    super();
    this.displaySequence = 0;
    this.contentUrl = null;
  }
  
  /**
   * Constructor.
   *
   * @param xmlElement
   *            The custom tab element in the server descriptor.
   * @param messageResources
   *            The message resources for the workspace.
   * @param displaySequence
   *            The display order of this object.
   *            
   * @throws DescriptorParseException
   *             Thrown when there is a problem parsing the workspace XML descriptor.
   */
  public CustomTabObject( Element xmlElement, Properties messageResources, int displaySequence )
    throws DescriptorParseException
  {
    // displaySequence comes from the caller; contentUrl is the only attribute specific to this
    // element.
    super( xmlElement, messageResources );
    this.displaySequence = displaySequence;
    // contentUrl may be left out, but when present it must not be empty.
    if ( xmlElement.hasAttribute(CONTENT_URL_ATTR) )
    {
      this.contentUrl = xmlElement.getAttributeNode(CONTENT_URL_ATTR).getNodeValue();
      if ( this.contentUrl == null || this.contentUrl.equals("") )
      {
        ErrorMessage msg = Strings_CommonServices.E_ATTRIBUTE_NOT_DEFINED;
        throw new DescriptorParseException( msg.getText("contentUrl") );
      }
    }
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

  /**
   * Gets the content url.
   *
   * @return the content url
   */
  public String getContentUrl() {
    return contentUrl;
  }

  /**
   * Sets the content url.
   *
   * @param contentUrl the new content url
   */
  public void setContentUrl(String contentUrl) {
    this.contentUrl = contentUrl;
  }

  /* (non-Javadoc)
   * @see com.ibm.iis.isf.web.WebDisplayObject#toString()
   */
  public String toString()
  {
    StringBuffer strBuf = new StringBuffer("        <"+CUSTOM_TAB_ELEMENT+" ");
    strBuf.append(super.toString());
    // contentUrl and displaySequence are not written, so this output cannot recreate the whole
    // object.
    strBuf.append("/>\n");
    return strBuf.toString();
  }

}
