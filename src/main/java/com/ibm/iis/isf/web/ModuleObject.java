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
 * Holds information about modules from configuration data.
 */
public class ModuleObject extends WebDisplayObject implements Serializable {
  private static final long serialVersionUID = 1L;
	private static final String MODULE = "module";
  private static final String PRIMARY_TAB_ATTR = "primaryTabName";
  private static final String PRIMARY_TAB_DISPLAY_NAME_ATTR = "primaryTabDisplayName";
  
	private String moduleId;
	private String appName;
  private String primaryTabName;
  private String primaryTabDisplayName;  
	private DefaultPageObject defaultPage;
	private BrowseTabObject browseTab;
	private SearchTabObject searchTab;
	private HistoryTabObject historyTab;
	private CustomTabObject[] customTabs;
	private HomeSummaryObject homeSummary;
	/**
	 * Help mappings are never read from XML and are only set through setHelpMappingObjects.
	 */
	private HelpMappingObject[] helpMappingObjects;

	/**
	 * ModuleObject constructor.
	 */	
	public ModuleObject() {
		// no parameters, must be set by setXXX() methods
		moduleId = null;
		appName = null;
    primaryTabName = null;
    primaryTabDisplayName = null;
		browseTab= null;
		searchTab = null;
		historyTab = null;
		customTabs = null;
		defaultPage = null;
		homeSummary = null;
	}

	/**
	 * ModuleObject constructor.
	 */	
	public ModuleObject(String moduleId, String name, String description, String layout, String helpTopicId,
				String appName, String primaryTabName, String primaryTabDisplayName) {
		// The name is passed twice, so it also serves as the display name.
		super(name, description, layout, helpTopicId, name);
		this.moduleId = moduleId;
		this.appName = appName;
    this.primaryTabName = primaryTabName;
    this.primaryTabDisplayName = primaryTabDisplayName;
		searchTab = null;
		browseTab= null;
		historyTab = null;
		customTabs = null;
		defaultPage = null;
		homeSummary = null;
	}
	
	/**
	 * ModuleObject constructor.
	 * Construct this object from XML descriptor.
	 * @param xmlElement Module element from XML.
	 * @param messageResources Properties names are keys, values are resolved table properties.
	 * @throws DescriptorParseException
	 */
	public ModuleObject(Element xmlElement, Properties messageResources) throws DescriptorParseException {
		// The superclass parses name, displayName, description, URL, help topic and access roles
		// first, so getName() is already set when the duplicate-tab messages below are built.
		super(xmlElement, messageResources);
    
    // primaryTabName is optional, but if it is present it must not be empty or the parse fails.
    // Its value is looked up as a key in messageResources, and a key with no entry is kept as the
    // literal text.
    if (xmlElement.hasAttribute(PRIMARY_TAB_ATTR)) {
      String value = xmlElement.getAttributeNode(PRIMARY_TAB_ATTR).getNodeValue();
      if (value == null || value.equals("")) {
        ErrorMessage message = Strings_CommonServices.E_ATTRIBUTE_VALUE_NOT_DEFINED;
        throw new DescriptorParseException(message.getText(PRIMARY_TAB_ATTR));
      }
      // Resolve value from resource messages.
      String resolvedValue = messageResources.getProperty(value);
      primaryTabName = (resolvedValue == null) ? value : resolvedValue;
    }

    // This follows the same rule as primaryTabName: optional, non-empty when present, and resolved
    // through messageResources with a literal fallback.
    if (xmlElement.hasAttribute(PRIMARY_TAB_DISPLAY_NAME_ATTR)) {
      String value = xmlElement.getAttributeNode(PRIMARY_TAB_DISPLAY_NAME_ATTR).getNodeValue();
      if (value == null || value.equals("")) {
        ErrorMessage message = Strings_CommonServices.E_ATTRIBUTE_VALUE_NOT_DEFINED;
        throw new DescriptorParseException(message.getText(PRIMARY_TAB_DISPLAY_NAME_ATTR));
      }
      // Resolve value from resource messages.
      String resolvedValue = messageResources.getProperty(value);
      primaryTabDisplayName = (resolvedValue == null) ? value : resolvedValue;
      } 
    
		Node[] tabs = XMLUtil.getChildElements(xmlElement);
		// With no child elements, customTabs stays null. With children but no customTab elements,
		// it becomes an empty array.
		if (tabs != null) {
			// set tab display sequence
			int tabIndex = 0;
			// tabIndex counts only tab elements, in document order. For children contentTab,
			// defaultPage, customTab, customTab the sequences are 0, 1, 2; defaultPage and
			// homeSummary take no index.
			boolean browseTabDefined = false;
			boolean searchTabDefined = false;
			boolean historyTabDefined = false;
			ArrayList customTabList = new ArrayList(tabs.length);
			for (int i = 0; i < tabs.length; i++) {
				// A contentTab element becomes the browse tab. At most one browse, search and
				// history tab is allowed, and a second of any kind aborts the parse.
				if (tabs[i].getNodeName().equals("contentTab")) {
					if (browseTabDefined) {
						ErrorMessage message = Strings_CommonServices.E_DUPLICATE_TAB_ELEMENT;
						throw new DescriptorParseException(message.getText(new Object[] {tabs[i].getNodeName(), this.getName()}));
					}
					browseTab = new BrowseTabObject((Element)tabs[i], messageResources, tabIndex);
					browseTabDefined = true;
					tabIndex++;
				}
				else if (tabs[i].getNodeName().equals(SearchTabObject.SEARCH_TAB_ELEMENT)) {
					if (searchTabDefined) {
						ErrorMessage message = Strings_CommonServices.E_DUPLICATE_TAB_ELEMENT;
						throw new DescriptorParseException(message.getText(new Object[] {tabs[i].getNodeName(), this.getName()}));
					}
					searchTab = new SearchTabObject((Element)tabs[i], messageResources, tabIndex);
					searchTabDefined = true;
					tabIndex++;
				}
				else if (tabs[i].getNodeName().equals("historyTab")) {
					if (historyTabDefined) {
						ErrorMessage message = Strings_CommonServices.E_DUPLICATE_TAB_ELEMENT;
						throw new DescriptorParseException(message.getText(new Object[] {tabs[i].getNodeName(), this.getName()}));
					}
					historyTab = new HistoryTabObject((Element)tabs[i], messageResources, tabIndex);
					historyTabDefined = true;
					tabIndex++;
				}
				else if (tabs[i].getNodeName().equals("customTab")) {
					// Custom tabs may repeat, and each one keeps its own position in the sequence.
					customTabList.add(new CustomTabObject((Element)tabs[i], messageResources, tabIndex));
					tabIndex++;
				}
				else if (tabs[i].getNodeName().equals("defaultPage")) {
					// defaultPage and homeSummary are not checked for duplicates, so a later
					// element replaces an earlier one.
					defaultPage = new DefaultPageObject((Element)tabs[i], messageResources);
				}
				else if (tabs[i].getNodeName().equals("homeSummary")) {
					homeSummary = new HomeSummaryObject((Element)tabs[i], messageResources);
				}
				else {
					// Any other child element name aborts the whole module parse.
					ErrorMessage message = Strings_CommonServices.E_UNKNOWN_ELEMENT;
					throw new DescriptorParseException(message.getText(tabs[i].getNodeName()));
				}
			}
			// turn custom tab arraylist into an array
			customTabs = (CustomTabObject[])customTabList.toArray(new CustomTabObject[customTabList.size()]);
		}
	}
	
	/**
	 * Get module Id.
	 * @see #setModuleId
	 */	
	public String getModuleId() {
		return moduleId;
	}
	/**
	 * Set module Id.
	 * @see #getModuleId
	 */	
	public void setModuleId(String newModuleId) {
		moduleId = newModuleId;
	}
	/**
	 * Get application name.
	 * @see #setAppName
	 */	
	public String getAppName() {
		return appName;
	}

  /**
   * Set primary tab name.
   * @see #getPrimaryTabName
   */
  public void setPrimaryTabName(String primaryTabName) {
    this.primaryTabName = primaryTabName;
  }

  /**
   * Get primary tab name.
   * @see #setPrimaryTabName
   */
  public String getPrimaryTabName() {
    return primaryTabName;
  }

  /**
   * Set primary tab display name.
   * @see #getPrimaryTabDisplayName
   */
  public void setPrimaryTabDisplayName(String primaryTabDisplayName) {
    this.primaryTabDisplayName = primaryTabDisplayName;
  }

  /**
   * Get primary tab display name.
   * @see #setPrimaryTabDisplayName
   */
  public String getPrimaryTabDisplayName() {
    return primaryTabDisplayName;
  }

  /**
	 * Set application name.
	 * @see #getAppName
	 */	
	public void setAppName(String newAppName) {
		appName = newAppName;
	}

	/**
	 * Get module default page object.
	 * @see #setDefaultPage
	 */	
	public DefaultPageObject getDefaultPage() {
		return defaultPage;
	}

	/**
	 * Set module default page object.
	 * @see #getDefaultPage
	 */	
	public void setDefaultPage(DefaultPageObject defaultPage) {
		this.defaultPage = defaultPage;
	}

	/**
	 * Get browse tab object.
	 * @see #setBrowseTab
	 */	
	public BrowseTabObject getBrowseTab() {
		return browseTab;
	}

	/**
	 * Set browse tab object.
	 * @see #getBrowseTab
	 */	
	public void setBrowseTab(BrowseTabObject newBrowseTab) {
		browseTab = newBrowseTab;
	}
	
	/**
	 * Get search tab object.
	 * @see #setSearchTab
	 */	
	public SearchTabObject getSearchTab() {
		return searchTab;
	}

	/**
	 * Set search tab object.
	 * @see #getSearchTab
	 */	
	public void setSearchTab(SearchTabObject newSearchTab) {
		searchTab = newSearchTab;
	}
	
	/**
	 * Get history tab object.
	 * @see #setHistoryTab
	 */	
	public HistoryTabObject getHistoryTab() {
		return historyTab;
	}

	/**
	 * Set history tab object.
	 * @see #getHistoryTab
	 */	
	public void setHistoryTab(HistoryTabObject newHistoryTab) {
		historyTab = newHistoryTab;
	}
	
	/**
	 * Get custom tabs object array.
	 * @see #setCustomTabs
	 */	
	public CustomTabObject[] getCustomTabs() {
		return customTabs;
	}

	/**
	 * Set custom tabs object array.
	 * @see #getCustomTabs
	 */	
	public void setCustomTabs(CustomTabObject[] newCustomTabs) {
		customTabs = newCustomTabs;
	}
	
	/**
	 * Get home summary object.
	 * @see #setHomeSummary
	 */	
	public HomeSummaryObject getHomeSummary() {
		return homeSummary;
	}

	/**
	 * Set home summary object.
	 * @see #getHomeSummary
	 */	
	public void setHomeSummary(HomeSummaryObject newHomeSummary) {
		homeSummary = newHomeSummary;
	}	
	
	/**
	 * Set help mapping objects.
	 * @see #getHelpMappingObjects
	 */
	public void setHelpMappingObjects(HelpMappingObject[] helpMappingObjects) {
		this.helpMappingObjects = helpMappingObjects;
	}
	
	/**
	 * Get help mapping objects.
	 * @return Help mapping object array.
	 * @see #setHelpMappingObjects
	 */
	public HelpMappingObject[] getHelpMappingObjects() {
		return helpMappingObjects;
	}
			
	/**
	 * Print module descriptor as XML.
	 * @return Serialized object as XML string.
	 */	
	public String toString() {
		// Only the browse tab, search tab and custom tabs are written. The history tab, default
		// page, home summary and help mappings never appear in this output.
		StringBuffer strBuf = new StringBuffer("    <" + MODULE + " ");
		strBuf.append(super.toString());
		strBuf.append(">\n");
		
		//print each object to make sure it is not null before calling toString method
		if(browseTab != null){
			strBuf.append(browseTab.toString());		
		}
		
		if(searchTab != null){
			strBuf.append(searchTab.toString());
		}
		
		if(customTabs != null){
			// Each custom tab is written in array order, which is its parse order when the object
			// came from XML.
			for (int i=0; i<customTabs.length; i++) {
				strBuf.append(customTabs[i].toString());
			}
		}		
		//note: do not serialize default page and home summary
		strBuf.append("    </"+MODULE+">\n");
		return strBuf.toString();
	}
}
