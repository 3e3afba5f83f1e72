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
 * Represents the Browse tab defined in the workspace descriptor.
 *
 */
public class BrowseTabObject extends WebDisplayObject implements Serializable {

  /** The Constant serialVersionUID. */
  private static final long serialVersionUID = 1L;
  
  /** The Constant BROWSE_TAB_ELEMENT. */
  public final static String BROWSE_TAB_ELEMENT = "contentTab";
  
  /** The display sequence attribute. */
  private int displaySequence;
  
  /** The group elements for this display object. */
  private GroupObject[] groups;
  
  /**
   * Instantiates a new browse tab object.
   */
  public BrowseTabObject() {
    super();
    this.groups = null;
    this.displaySequence = 0;
  }

  /**
   * Constructor.
   *
   * @param xmlElement
   *            The browse tab element in the workspace descriptor.
   * @param messageResources
   *            The message resources for the workspace.
   * @param displaySequence
   *            The display order of this tab.
   *            
   * @throws DescriptorParseException
   *             Thrown when there is a problem parsing the workspace XML descriptor.
   */
  public BrowseTabObject( Element xmlElement, Properties messageResources, int displaySequence)
    throws DescriptorParseException
  {
    // displaySequence comes from the caller, which sets this tab's position among its siblings.
    super( xmlElement, messageResources );
    this.displaySequence = displaySequence;
    Node[] childNodes = XMLUtil.getChildElements(xmlElement);
    if ( childNodes != null )
    {
      ArrayList<GroupObject> groupList = new ArrayList<GroupObject>();
      for ( int i=0; i<childNodes.length; i++ )
      {
        // Only group children are allowed; any other element ends the parse with its name in the
        // message.
        if ( !childNodes[i].getNodeName().equals(GroupObject.GROUP_ELEMENT))
        {
          ErrorMessage msg = Strings_CommonServices.E_UNKNOWN_ELEMENT;
          throw new DescriptorParseException(msg.getText(childNodes[i].getNodeName()));
        }
        // Each group gets its index among the child elements as its display order, so the first
        // group is 0, the second 1, and so on.
        groupList.add(new GroupObject((Element)childNodes[i], messageResources, i ));
      }
      // A tab with no child elements, whether the list is empty or null, is rejected because a
      // browse tab needs at least one group.
      if ( groupList.size() > 0 )
      {
        this.groups = groupList.toArray(new GroupObject[groupList.size()]);
      }
      else
      {
        ErrorMessage msg = Strings_CommonServices.E_ELEMENT_NOT_DEFINED;
        throw new DescriptorParseException(msg.getText("group"));
      }
    }
    else
    {
      ErrorMessage msg = Strings_CommonServices.E_ELEMENT_NOT_DEFINED;
      throw new DescriptorParseException(msg.getText("group"));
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
   * Gets the groups.
   *
   * @return the groups
   */
  public GroupObject[] getGroups() {
    return groups;
  }

  /**
   * Sets the groups.
   *
   * @param groups the new groups
   */
  public void setGroups(GroupObject[] groups) {
    this.groups = groups;
  }

  /* (non-Javadoc)
   * @see com.ibm.iis.isf.web.WebDisplayObject#toString()
   */
  public String toString()
  {
    StringBuffer strBuf = new StringBuffer("        <"+BROWSE_TAB_ELEMENT+" ");
    strBuf.append(super.toString());
    strBuf.append(">\n");
    
    // groups is null only for an object built with the no-argument constructor or set that way
    // afterwards.
    if ( this.groups != null )
    {
      for ( int i=0; i<this.groups.length; i++)
      {
        strBuf.append(this.groups[i].toString());
      }
    }
    strBuf.append("        </"+BROWSE_TAB_ELEMENT+">\n");
    
    return strBuf.toString();
  }
  
}
