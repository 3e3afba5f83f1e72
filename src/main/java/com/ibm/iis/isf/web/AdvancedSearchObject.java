package com.ibm.iis.isf.web;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.io.Serializable;
import java.util.Properties;

import org.w3c.dom.Element;

/**
 * Represents the advanced search definition in the workspace descriptor.
 *
 */
public class AdvancedSearchObject extends WebDisplayObject implements Serializable {

  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = 1L;
  
  /** The Constant ACTION_ATTR. */
  private static final String ACTION_ATTR = "action";
  
  /** The Constant FORM_URL_ATTR. */
  private static final String FORM_URL_ATTR = "formUrl";
  
  /** The Constant ON_SUBMIT_ATTR. */
  private static final String ON_SUBMIT_ATTR = "onSubmit";

  /** The Constant ON_CLOSE_TAB_ATTR. */
  private static final String ON_CLOSE_TAB_ATTR = "onCloseTab";

  /** The Constant ON_CLOSE_TAB_CONFIRM_ATTR. */
  private static final String ON_CLOSE_TAB_CONFIRM_ATTR = "onCloseTabConfirm";
  
  /** The action attribute. */
  private String action;
  
  /** The form url attribute. */
  private String formUrl;
  
  /** The on submit attribute. */
  private String onSubmit;
  
  /** The on close tab attribute. */
  private String onCloseTab;
  
  /** The on close tab confirm attribute. */
  private String onCloseTabConfirm;
  
  /** The Constant ADVANCED_SEARCH_ELEMENT. */
  public final static String ADVANCED_SEARCH_ELEMENT = "advancedSearch";
  
  /**
   * Instantiates a new advanced search object.
   */
  public AdvancedSearchObject() {
    // Both attributes start as null so that toString prints the literal "null" for an object that
    // was never parsed.
    super();
    this.action = null;
    this.formUrl = null;
  }
  
  /**
   * Constructor.
   *
   * @param xmlElement
   *            The search object element in the server descriptor.
   * @param messageResources
   *            The message resources for the workspace.
   *            
   * @throws DescriptorParseException
   *             Thrown when there is a problem parsing the workspace XML descriptor.
   */
  public AdvancedSearchObject( Element xmlElement, Properties messageResources )
    throws DescriptorParseException
  {
    // The superclass reads the shared attributes first; only the attributes of the advanced search
    // element are handled below.
    super( xmlElement, messageResources );

    if ( xmlElement.hasAttribute(ACTION_ATTR) )
    {
      this.action =  xmlElement.getAttributeNode(ACTION_ATTR).getNodeValue();
    }

    // formUrl is optional, but when it is present it must not be empty; an empty value stops the
    // whole descriptor parse.
    if ( xmlElement.hasAttribute(FORM_URL_ATTR) )
    {
      this.formUrl = xmlElement.getAttributeNode(FORM_URL_ATTR).getNodeValue();
      if ( this.formUrl == null || this.formUrl.equals("") )
      {
        ErrorMessage msg = Strings_CommonServices.E_ATTRIBUTE_NOT_DEFINED;
        throw new DescriptorParseException( msg.getText("formUrl") );
      }
    }

    // onSubmit, onCloseTab and onCloseTabConfirm take empty values without complaint; toString
    // drops them when they are null or empty.
    if ( xmlElement.hasAttribute(ON_SUBMIT_ATTR) )
    {
      this.onSubmit = xmlElement.getAttributeNode(ON_SUBMIT_ATTR).getNodeValue();
    }

    if ( xmlElement.hasAttribute(ON_CLOSE_TAB_ATTR) )
    {
      this.onCloseTab = xmlElement.getAttributeNode(ON_CLOSE_TAB_ATTR).getNodeValue();
      // This echoes the raw attribute value to standard output each time a descriptor is parsed.
      System.out.println ("onCloseTab=" + this.onCloseTab );
    }

    if ( xmlElement.hasAttribute(ON_CLOSE_TAB_CONFIRM_ATTR) )
    {
      this.onCloseTabConfirm = xmlElement.getAttributeNode(ON_CLOSE_TAB_CONFIRM_ATTR).getNodeValue();
      System.out.println ("onCloseTabConfirm=" + this.onCloseTabConfirm );
    }
  }
  
  /**
   * Gets the action.
   *
   * @return the action
   */
  public String getAction() {
    return action;
  }

  /**
   * Sets the action.
   *
   * @param action the new action
   */
  public void setAction(String action) {
    this.action = action;
  }

  /**
   * Gets the form url.
   *
   * @return the form url
   */
  public String getFormUrl() {
    return formUrl;
  }

  /**
   * Sets the form url.
   *
   * @param formUrl the new form url
   */
  public void setFormUrl(String formUrl) {
    this.formUrl = formUrl;
  }

  /**
   * Gets the on submit.
   *
   * @return the on submit
   */
  public String getOnSubmit() {
    return onSubmit;
  }

  /**
   * Sets the on submit.
   *
   * @param onSubmit the new on submit
   */
  public void setOnSubmit(String onSubmit) {
    this.onSubmit = onSubmit;
  }

  /**
   * Gets the on close tab.
   *
   * @return the on close tab
   */
  public String getOnCloseTab() {
    return onCloseTab;
  }

  /**
   * Sets the on close tab.
   *
   * @param onCloseTab the new on close tab
   */
  public void setOnCloseTab(String onCloseTab) {
    this.onCloseTab = onCloseTab;
  }

  /**
   * Gets the on close tab confirm.
   *
   * @return the on close tab confirm
   */
  public String getOnCloseTabConfirm() {
    return onCloseTabConfirm;
  }

  /**
   * Sets the on close tab confirm.
   *
   * @param onCloseTabConfirm the new on close tab confirm
   */
  public void setOnCloseTabConfirm(String onCloseTabConfirm) {
    this.onCloseTabConfirm = onCloseTabConfirm;
  }

  /* (non-Javadoc)
   * @see com.ibm.iis.isf.web.WebDisplayObject#toString()
   */
  public String toString()
  {
    // The leading spaces indent the element so it nests inside its parent when the descriptor is
    // printed.
    StringBuffer strBuf = new StringBuffer("            <"+ADVANCED_SEARCH_ELEMENT+" ");
    strBuf.append(super.toString());
    // action and formUrl are always written, so an unset value comes out as action="null".
    strBuf.append(ACTION_ATTR+"=\""+this.action+"\" ");
    strBuf.append(FORM_URL_ATTR+"=\""+this.formUrl+"\" ");
    if ( this.onSubmit != null && !this.onSubmit.equals(""))
    {
      strBuf.append(ON_SUBMIT_ATTR+"=\""+this.onSubmit+"\" ");
    }
    if ( this.onCloseTab != null && !this.onCloseTab.equals(""))
    {
      strBuf.append(ON_CLOSE_TAB_ATTR+"=\""+this.onCloseTab+"\" ");
    }
    if ( this.onCloseTabConfirm != null && !this.onCloseTabConfirm.equals(""))
    {
      strBuf.append(ON_CLOSE_TAB_CONFIRM_ATTR+"=\""+this.onCloseTabConfirm+"\" ");
    }
    strBuf.append("/>\n");
    return strBuf.toString();
  }

}
