package com.ibm.iis.isf.web;

import java.io.Serializable;
import java.util.Properties;

import org.w3c.dom.Element;

/**
 * Represents the Default page definition in the workspace descriptor.
 *
 */
public class DefaultPageObject extends WebDisplayObject implements Serializable {

  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = 1L;
  
  /** The Constant DEFAULT_PAGE_ELEMENT. */
  public final static String DEFAULT_PAGE_ELEMENT = "defaultPage";
  
  /** The Constant CLOSABLE_ATTR. */
  public final static String CLOSABLE_ATTR = "closable";
  
  /** The closable attribute. */
  private boolean closable;
  
  /**
   * Instantiates a new default page object.
   */
  public DefaultPageObject() {
    super();
    this.closable = false;
  }
  
  /**
   * Constructor.
   *
   * @param xmlElement
   *            The DefaultPage element in the server descriptor.
   * @param messageResources
   *            The message resources for the workspace.
   *            
   * @throws DescriptorParseException
   *             Thrown when there is a problem parsing the workspace XML descriptor.
   */
  public DefaultPageObject( Element xmlElement, Properties messageResources )
    throws DescriptorParseException
  {
    super( xmlElement, messageResources );

    // A missing or empty closable value means false; any text other than "true", ignoring case,
    // also gives false.
    if ( xmlElement.hasAttribute(CLOSABLE_ATTR) )
    {
      String value = xmlElement.getAttributeNode(CLOSABLE_ATTR).getNodeValue();
      if ( value == null || value.equals("") )
      {
        value = "false";
      }
      // The Boolean object is unboxed into the primitive field.
      this.closable = new Boolean(value);
    }
  }
  
  /**
   * Checks if is closable.
   *
   * @return true, if is closable
   */
  public boolean isClosable() {
    return closable;
  }

  /**
   * Sets the closable.
   *
   * @param closable the new closable
   */
  public void setClosable(boolean closable) {
    this.closable = closable;
  }

  /* (non-Javadoc)
   * @see com.ibm.iis.isf.web.WebDisplayObject#toString()
   */
  public String toString()
  {
    StringBuffer strBuf = new StringBuffer("        <"+DEFAULT_PAGE_ELEMENT+" ");
    strBuf.append(super.toString());
    strBuf.append(CLOSABLE_ATTR+"=\""+Boolean.toString(this.closable)+"\"");
    strBuf.append("/>\n");
    return strBuf.toString();
  }
}
