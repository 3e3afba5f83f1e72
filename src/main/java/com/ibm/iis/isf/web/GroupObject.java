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
 * Represents a group of items as defined in the workspace descriptor.
 *
 */
public class GroupObject extends WebDisplayObject implements Serializable {

  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = 1L;
  
  /** The Constant GROUP_ELEMENT. */
  public final static String GROUP_ELEMENT = "group";
  
  /** The Constant IS_DISPLAY_ATTR. */
  private static final String IS_DISPLAY_ATTR = "isDisplayed";
  
  /** The Constant PARENT_FOLDER_ATTR. */
  private static final String PARENT_FOLDER_ATTR = "parentFolder";
  
  /** The Constant OPEN_ATTR. */
  private static final String OPEN_ATTR = "open";
  
  /** The items associated with this group. */
  private ItemObject[] items;
  
  /** The display order attribute. */
  private int displaySequence;
  
  /** The parent folder attribute. */
  private String parentFolder;
  
  /** The open attribute. */
  private boolean open;
  
  /** The is displayed attribute. */
  private boolean displayed;
  
  /**
   * Instantiates a new group object.
   */
  public GroupObject() {
    super();
    this.displaySequence = 0;
    this.items = null;
    this.parentFolder = null;
    this.open = false;
    this.displayed = true;
  }
  
  /**
   * Instantiates a new group object.
   * A separate group object is constructed for each group element found in the
   * workspace descriptor.
   *
   * @param xmlElement
   *            The group element in the workspace descriptor.
   * @param messageResources
   *            The message resources for the workspace.
   * @param displaySequence
   *            The display order of this object.
   * @throws DescriptorParseException
   *             Thrown when there is a problem parsing the workspace XML descriptor.
   */
  public GroupObject( Element xmlElement, Properties messageResources, int displaySequence )
    throws DescriptorParseException
  {
    super( xmlElement, messageResources );
    this.displaySequence = displaySequence;
    
    // parentFolder is optional, but an empty value is an error rather than a default.
    if ( xmlElement.hasAttribute(PARENT_FOLDER_ATTR) )
    {
      String value = xmlElement.getAttributeNode(PARENT_FOLDER_ATTR).getNodeValue();
      if ( value == null || value.equals("") )
      {
        ErrorMessage msg = Strings_CommonServices.E_ATTRIBUTE_VALUE_NOT_DEFINED;
        throw new DescriptorParseException( msg.getText(PARENT_FOLDER_ATTR) );
      }
      this.parentFolder = value;
    }
    // If open is empty it defaults to false, while isDisplayed below defaults to true when empty;
    // both match the no-argument constructor.
    if ( xmlElement.hasAttribute(OPEN_ATTR) )
    {
      String value = xmlElement.getAttributeNode(OPEN_ATTR).getNodeValue();
      if ( value == null || value.equals("") )
      {
        value = "false";
      }
      this.open = new Boolean(value);
    }
    
    if ( xmlElement.hasAttribute(IS_DISPLAY_ATTR) )
    {
      String value = xmlElement.getAttributeNode(IS_DISPLAY_ATTR).getNodeValue();
      if ( value == null || value.equals("") )
      {
        value = "true";
      }
      this.displayed = new Boolean(value);
    }

    // If there are no child elements at all, the item error is thrown; a non-null but empty array
    // leaves items null without error.
    Node[] childNodes = XMLUtil.getChildElements(xmlElement);
    if ( childNodes != null )
    {
      ArrayList<ItemObject> itemList = new ArrayList<ItemObject>();
      for ( int i=0; i<childNodes.length; i++ )
      {
        // Only item children are allowed, and each item's display order is its index, starting at
        // 0.
        if ( !childNodes[i].getNodeName().equals("item"))
        {
          ErrorMessage msg = Strings_CommonServices.E_UNKNOWN_ELEMENT;
          throw new DescriptorParseException(msg.getText(childNodes[i].getNodeName()));
        }
        itemList.add(new ItemObject((Element)childNodes[i], messageResources, i));
      }
      if ( itemList.size() > 0 )
      {
        this.items = itemList.toArray(new ItemObject[itemList.size()]);
      }
    }
    else
    {
      ErrorMessage msg = Strings_CommonServices.E_ELEMENT_NOT_DEFINED;
      throw new DescriptorParseException(msg.getText("item"));
    }
  }
  
  /**
   * @return the displaySequence
   */
  public int getDisplaySequence() {
    return displaySequence;
  }

  /**
   * @param displaySequence the displaySequence to set
   */
  public void setDisplaySequence(int displaySequence) {
    this.displaySequence = displaySequence;
  }

  /**
   * Checks if is open.
   *
   * @return true, if is open
   */
  public boolean isOpen() {
    return open;
  }

  /**
   * Sets the open.
   *
   * @param open the new open
   */
  public void setOpen(boolean open) {
    this.open = open;
  }

  /**
   * @return the parentFolder
   */
  public String getParentFolder() {
    return parentFolder;
  }

  /**
   * @param parentFolder the parentFolder to set
   */
  public void setParentFolder(String parentFolder) {
    this.parentFolder = parentFolder;
  }

  /**
   * @return the displayed
   */
  public boolean isDisplayed() {
    return displayed;
  }

  /**
   * @param displayed the displayed to set
   */
  public void setDisplayed(boolean displayed) {
    this.displayed = displayed;
  }

  /**
   * Gets the items.
   *
   * @return the items
   */
  public ItemObject[] getItems() {
    return items;
  }

  /**
   * Sets the items.
   *
   * @param items the new items
   */
  public void setItems(ItemObject[] items) {
    this.items = items;
  }

  /* (non-Javadoc)
   * @see com.ibm.iis.isf.web.WebDisplayObject#toString()
   */
  public String toString()
  {
    StringBuffer strBuf = new StringBuffer("        <"+GROUP_ELEMENT+" ");
    strBuf.append(super.toString());
    strBuf.append(IS_DISPLAY_ATTR+"=\""+Boolean.toString(this.displayed)+"\" ");
    // parentFolder is optional and is left out when unset.
    if ( this.parentFolder != null ) strBuf.append(PARENT_FOLDER_ATTR+"=\""+this.parentFolder+"\" ");
    strBuf.append(OPEN_ATTR+"=\""+Boolean.toString(this.open)+"\">\n");
    if ( this.items != null )
    {
      for ( int i=0; i<this.items.length; i++)
      {
        strBuf.append(this.items[i].toString());
      }
    }
    strBuf.append("        </"+GROUP_ELEMENT+">\n");
    return strBuf.toString();
  }
}
