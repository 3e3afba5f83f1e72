package com.ibm.iis.isf.web;

import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

import org.w3c.dom.Element;

/**
 * Holds information used for displaying WebUI layout page.
 */
public class WebDisplayObject implements Serializable {
  private static final long serialVersionUID = 1L;
	private static final String DISPLAY_NAME_ATTR = "displayName";
	private static final String NAME_ATTR = "name";
	private static final String DESCRIPTION_ATTR = "description";
  private static final String LAYOUT_URL_ATTR = "layoutUrl";
  private static final String ACTION_URL_ATTR = "actionUrl";
	private static final String HELP_ATTR = "helpTopicId";
	private static final String ACCESS_ROLES_ATTR = "accessRoles";
		
	private String displayName;
	private String name;
	private String description;
	private String url;
	private String helpTopicId;
	private WebAccessRoleObject[] accessRoles;

	/**
	 * WebDisplayObject constructor.
	 */	
	public WebDisplayObject() {
		// no display name, name, value, or description, must be set by setXXX methods
		displayName = null;
		name = null;
		description = null;
		url = null;
		helpTopicId = null;
		accessRoles = null;
	}

	/**
	 * WebDisplayObject constructor.
	 */	
	public WebDisplayObject(String name, String description, String url, String helpTopicId, String displayName ) {
		this.displayName = displayName;
		this.name = name;
		this.description = description;
		this.url = url;
		this.helpTopicId = helpTopicId;
		this.accessRoles = null;
	}
	
	/**
	 * WebDisplayObject constructor.
	 * Construct this object from XML descriptor.
	 * @param xmlElement Display element from XML.
	 * @param messageResources Properties names are keys, values are resolved table properties.
	 * @throws DescriptorParseException
	 */
	
	public WebDisplayObject(Element xmlElement, Properties messageResources) throws DescriptorParseException {

		// name is optional, but if it is present it must not be empty. It is resolved through
		// messageResources, with the literal text as fallback.
		if (xmlElement.hasAttribute(NAME_ATTR)) {
			String value = xmlElement.getAttributeNode(NAME_ATTR).getNodeValue();
			if (value == null || value.equals("")) {
				ErrorMessage message = Strings_CommonServices.E_ATTRIBUTE_NOT_DEFINED;
				throw new DescriptorParseException(message.getText(NAME_ATTR));
			}
			// Resolve value from resource messages.
			String resolvedValue = messageResources.getProperty(value);
			name = (resolvedValue == null) ? value : resolvedValue;
		}
		// This must follow the name parse. An empty displayName falls back to the already resolved
		// name, and that name is then looked up again as a resource key.
		if (xmlElement.hasAttribute(DISPLAY_NAME_ATTR)) {
			String value = xmlElement.getAttributeNode(DISPLAY_NAME_ATTR).getNodeValue();
			if (value == null || value.equals("")) {
				value = name;
			}
			// Resolve value from resource messages.
			String resolvedValue = messageResources.getProperty(value);
			displayName = (resolvedValue == null) ? value : resolvedValue;
		}
		// description may be empty, and an empty value is still looked up as a key.
		if (xmlElement.hasAttribute(DESCRIPTION_ATTR)) {
			String value = xmlElement.getAttributeNode(DESCRIPTION_ATTR).getNodeValue();
			if (value != null) {
				// Resolve value from resource messages.
				String resolvedValue = messageResources.getProperty(value);
				description = (resolvedValue == null) ? value : resolvedValue;
			}
			else {
				description = "";
			}
		}
    // layoutUrl wins when both attributes are present, and actionUrl is ignored. The chosen value
    // must not be empty and is not resolved through messageResources.
    if (xmlElement.hasAttribute(LAYOUT_URL_ATTR) || xmlElement.hasAttribute(ACTION_URL_ATTR)) {
      if (xmlElement.hasAttribute(LAYOUT_URL_ATTR)) {
        url = xmlElement.getAttributeNode(LAYOUT_URL_ATTR).getNodeValue();
      }
      else {
        url = xmlElement.getAttributeNode(ACTION_URL_ATTR).getNodeValue();
      }
      if (url == null || url.equals("")) {
        ErrorMessage message = Strings_CommonServices.E_ATTRIBUTES_NOT_DEFINED;
        throw new DescriptorParseException(message.getText(new Object[] {LAYOUT_URL_ATTR, ACTION_URL_ATTR}));
      }
    }
		if (xmlElement.hasAttribute(HELP_ATTR)) {
			helpTopicId = xmlElement.getAttributeNode(HELP_ATTR).getNodeValue();
		}
		if (xmlElement.hasAttribute(ACCESS_ROLES_ATTR)) {
			ArrayList accessRoleList = new ArrayList();
			String str = xmlElement.getAttributeNode(ACCESS_ROLES_ATTR).getNodeValue();
			// Roles are split on commas and each one is trimmed. For example, "Admin, User" gives
			// "Admin" and "User", and StringTokenizer skips the empty token in "A,,B".
			StringTokenizer strTok = new StringTokenizer(str, ",");
			while (strTok.hasMoreTokens()) {
				String tok = strTok.nextToken();
				if (tok != null && !tok.equals("")) {
					accessRoleList.add(new WebAccessRoleObject(tok.trim()));
				}
			}
			// turn access roles arraylist into an array
			accessRoles = (WebAccessRoleObject[])accessRoleList.toArray(new WebAccessRoleObject[accessRoleList.size()]);
		}
	}

	/**
	 * Get display name.
	 * @see #setDisplayName
	 */	
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Set display name.
	 * @see #getDisplayName
	 */	
	public void setDisplayName(String newDisplayName) {
		displayName = newDisplayName;
	}
	
	/**
	 * Get name.
	 * @see #setName
	 */	
	public String getName() {
		return name;
	}

	/**
	 * Set name.
	 * @see #getName
	 */	
	public void setName(String newName) {
		name = newName;
	}
	
	/**
	 * Get description.
	 * @see #setDescription
	 */	
	public String getDescription() {
		return description;
	}

	/**
	 * Set description.
	 * @see #getDescription
	 */	
	public void setDescription(String newDescription) {
		description = newDescription;
	}
	
	/**
	 * Get url.
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Set url.
	 */
	public void setUrl(String url) {
		this.url = url;
	}	
	
	/**
	 * Get help topic id.
	 */
	public String getHelpTopicId() {
		return helpTopicId;
	}

	/**
	 * Set help topic id.
	 * @param id help topic ID.
	 */
	public void setHelpTopicId(String id) {
		this.helpTopicId = id;
	}	
	
  /**
   * Get access roles object array.
   * @see #setAccessRoles
   */ 
  public WebAccessRoleObject[] getAccessRoles() {
    return accessRoles;
  }

  /**
   * Set access roles object array.
   * @see #getAccessRoles
   */ 
  public void setAccessRoles(WebAccessRoleObject[] newAccessRoles) {
    accessRoles = newAccessRoles;
  }

  /**
	 * Print webdisplay object descriptor as XML.
	 * @return Serialized object as XML string.
	 */	
	public String toString() {
		// This returns only an attribute fragment; the subclasses add the element name around it.
		// Null fields are left out, and the URL is always written under layoutUrl, even when it
		// came from actionUrl.
		StringBuffer strBuf = new StringBuffer();
		if (name != null) strBuf.append(NAME_ATTR + "=\"" + name + "\" ");
		if (description != null) strBuf.append(DESCRIPTION_ATTR + "=\"" + description + "\" ");
		if (url != null) strBuf.append(LAYOUT_URL_ATTR + "=\"" + url + "\" ");		
		if (helpTopicId != null) strBuf.append(HELP_ATTR + "=\"" + helpTopicId + "\" ");
		strBuf.append(ACCESS_ROLES_ATTR + "=\"");
    if (accessRoles != null) {
  		// Roles are joined with commas and no spaces, in parse order.
  		for (int i=0; i<accessRoles.length; i++) {
        if (i > 0) {
          strBuf.append(",");
        }
  			strBuf.append(accessRoles[i].toString());
  		}
    }
		strBuf.append("\" ");
		return strBuf.toString();
	}
}
