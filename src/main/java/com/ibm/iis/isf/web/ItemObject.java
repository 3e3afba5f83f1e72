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
 * The XML element <code>item</code> as it is defined in the XML Descriptor file,
 * along with its attributes and its child <code>task</code> elements.
 */
public class ItemObject extends WebDisplayObject implements Serializable {

	/**
	 * Serial ID for recording.
	 */
	private static final long serialVersionUID = 1L;
	
    private static final String ACTION_ATTR = "action";
    private static final String KEY_ATTR = "key";
    private static final String MULTIPLE_ATTR = "multiple";
    private static final String ON_CLICK_ATTR = "onClick";
    private static final String ON_CLOSE_TAB_ATTR = "onCloseTab";
    private static final String ON_CLOSE_TAB_CONFIRM_ATTR = "onCloseTabConfirm";
    
    private int displaySequence = 0;
    /**
     * The item ID is never read from the XML; it is set only through setItemId.
     */
    private String itemId = null;
    private String action = null;
    private String key = null;
    /* JavaScript onClick handler of the item. */
    private String onClick = null;
    private String onCloseTab = null;
    private String onCloseTabConfirm = null;
    private boolean multiple = false;
    private TaskObject[] tasks = null;
    
    /**
     * Represents the XML tag "item".
     */
    public static final String ITEM_ELEMENT = "item";
	
	/**
	 * Constructor.
	 */
	public ItemObject() {
		super();
	}

	
	/**
	 * Constructor.
	 * 
	 * @param itemEl
	 *            The XML element representing the item.
	 * @param messageResources
	 *            The messageResources object for retrieving the resource values
	 *            of the literals.
	 * @param displaySequence
	 *            The ordered position of the item when appearing in the menu.
	 * 
	 * @throws DescriptorParseException
	 *             if a problem occurs while parsing the item XML element.
	 */
	public ItemObject(Element itemEl, Properties messageResources, int displaySequence) 
	throws DescriptorParseException {
		super(itemEl, messageResources);
		this.displaySequence = displaySequence;
		// Each attribute is read only when present, so a missing one keeps its null default and is
		// left out by toString.
		if (itemEl.hasAttribute(ACTION_ATTR)) this.action = itemEl.getAttributeNode(ACTION_ATTR).getNodeValue();
		if (itemEl.hasAttribute(KEY_ATTR)) this.key = itemEl.getAttributeNode(KEY_ATTR).getNodeValue();
        if (itemEl.hasAttribute(ON_CLICK_ATTR)) this.onClick = itemEl.getAttributeNode(ON_CLICK_ATTR).getNodeValue();
        if (itemEl.hasAttribute(ON_CLOSE_TAB_ATTR)) this.onCloseTab = itemEl.getAttributeNode(ON_CLOSE_TAB_ATTR).getNodeValue();
        if (itemEl.hasAttribute(ON_CLOSE_TAB_CONFIRM_ATTR)) this.onCloseTabConfirm = itemEl.getAttributeNode(ON_CLOSE_TAB_CONFIRM_ATTR).getNodeValue();
		if (itemEl.hasAttribute(MULTIPLE_ATTR)) {
			String value = itemEl.getAttributeNode(MULTIPLE_ATTR).getNodeValue();
			// The attribute is present, so an empty value turns the flag on rather than leaving
			// the default of false.
			if (value == null || value.equals("")) value ="true";
			// Any value other than a case-insensitive "true" parses as false; an empty or missing
			// value is taken as "true" on the line above.
			this.multiple=new Boolean(value).booleanValue();
		}
		Node[] node = XMLUtil.getChildElements(itemEl);
		if (node != null) {
			ArrayList taskList = new ArrayList();
			for (int i = 0; i < node.length; i++) {
				if (node[i].getNodeName().equals("task")) {
					// The loop index is passed as the task's display sequence, so tasks keep
					// document order; since any other child throws, the index equals the task's
					// position.
					taskList.add(new TaskObject((Element) node[i], messageResources, i));
				} else {
					ErrorMessage message = Strings_CommonServices.E_UNKNOWN_ELEMENT;
					throw new DescriptorParseException(message.getText(node[i].getNodeName()));
				}
			}
			// Tasks stay null only when the element has no children at all; otherwise the array
			// holds every child, all of which are "task" elements.
			this.tasks = (TaskObject[]) taskList.toArray(new TaskObject[taskList.size()]);
		}
	}

    /**
     * @return  The display sequence of the item.
     */
    public int getDisplaySequence() {
        return displaySequence;
    }

    /**
     * @param displaySequence   The ordered position of the item when appearing in the menu.
     */
    public void setDisplaySequence(int displaySequence) {
        this.displaySequence = displaySequence;
    }

	/**
	 * @return  The unique ID of the item.
	 */
	public String getItemId() {
		return itemId;
	}
	 
	/**
	 * @param itemId	The unique ID of the item.
	 */
	public void setItemId(String itemId) {
		this.itemId=itemId;
	}
	 
    /**
     * @return  The name of a JavaScript function that will be called to perform
     *          the action of opening a tab.
     */
    public String getAction() {
        return action;
    }

    /**
     * @param action    The name of a JavaScript function that will be called to perform
     *                  the action of opening a tab.
     */
    public void setAction(String action) {
        this.action = action;
    }

   /**
    * @return  The name of a JavaScript function that will be called to perform
    *          the action of onClick.
    */
   public String getOnClick() {
	   return onClick;
   }
   
   /**
    * @param onClick    The name of a JavaScript function that will be called to perform
    *                  the action of onClick.
    */
   public void setOnClick(String onClick) {
	   this.onClick = onClick;
   }  
   
   /**
    * @return  The name of a JavaScript function that will be called to perform
    *          the action of onCloseTab.
    */
   public String getOnCloseTab() {
	   return onCloseTab;
   }
   
   /**
    * @param onCloseTab    The name of a JavaScript function that will be called to perform
    *                  the action of onCloseTab.
    */
   public void setOnCloseTab(String onCloseTab) {
	   this.onCloseTab = onCloseTab;
   }  
   
   /**
   * @return  The name of a JavaScript function that will be called to perform
   *          the action of onCloseTabConfirm.
   */
  public String getOnCloseTabConfirm() {
	   return onCloseTabConfirm;
  }
   
  /**
     * @param onCloseTabConfirm   The name of a JavaScript function that will be called to perform
     *                  the action of onCloseTabConfirm.
     */
    public void setOnCloseTabConfirm(String onCloseTabConfirm) {
        this.onCloseTabConfirm = onCloseTabConfirm;
    }
	 /**
	 * @return The value of the key attribute of the item.
	 */
	public String getKey() {
		return key;
	}
	 
	/**
	 * @param key   The value of the key attribute of the item.
	 */
	public void setKey(String key) {
		this.key=key;
	}
	 
	 /**
	  * @return The value of the multiple attribute of the item.
	  */
	public boolean isMultiple() {
		return multiple;
	}
	 
	/**
	 * @param multiple  The value of the multiple attribute of the item.
	 */
	public void setMultiple(boolean multiple) {
		this.multiple=multiple;
	}
	 
	/**
	 * @return  The list of tasks defined for the item, or null if the item has no child elements.
	 */
	public TaskObject[] getTasks() {
		return tasks;
	}
	 
	/**
	 * @param tasks The list of tasks defined for the item.
	 */
	public void setTasks(TaskObject[] tasks) {
		this.tasks=tasks;
	}
	 
	/**
	 * Compiles all item XML elements and their child elements into one string.
	 * 
	 * @return The text XML representing the object. This string will not contain
	 *         the DOCTYPE nor the XML declaration itself.
	 */
	public String toString() {
		StringBuffer strBuf = new StringBuffer("            <");
		strBuf.append(ITEM_ELEMENT);
		strBuf.append(" ");
		// The parent's attribute text is put in directly, so it is expected to end with a
		// separating space before "action".
		strBuf.append(super.toString());
		if (action != null) strBuf.append(ACTION_ATTR + "=\"" + action + "\" ");
		if (key != null) strBuf.append(KEY_ATTR + "=\"" + key + "\" ");
		strBuf.append(MULTIPLE_ATTR + "=\"" + Boolean.toString(multiple) + "\" ");
		if (onClick != null) strBuf.append(ON_CLICK_ATTR + "=\"" + onClick + "\" ");
        if (onCloseTab != null) strBuf.append(ON_CLOSE_TAB_ATTR + "=\"" + onCloseTab + "\" ");
        // The start tag is closed after the last attribute; the tasks are nested inside and the item
        // is closed after them.
        if (onCloseTabConfirm != null) strBuf.append(ON_CLOSE_TAB_CONFIRM_ATTR + "=\"" + onCloseTabConfirm + "\"");
        strBuf.append(">\n");
		if (tasks != null )
			for (int i = 0; i < tasks.length; i++) {
				strBuf.append(tasks[i].toString());
			}
		strBuf.append("            </").append(ITEM_ELEMENT).append(">\n");

		return strBuf.toString();
	}

}
/* End of ItemObject */
