package com.ibm.iis.isf.security.directory;

import java.io.Serializable;

/**
 * This class holds the global directory configuration
 */
public class DirectoryConfiguration implements Serializable
{
    /**
     * All flags start false, so nothing is updatable until a setter is called.
     */
    private boolean isProviderUpdatable;
  
    private boolean isUserUpdatable;
    private boolean isGroupUpdatable;
    private boolean isRoleUpdatable;
  
    /**
     * The three arrays start null and stay null until set; callers must check for null before
     * iterating.
     */
    private AttributeEditStatus[] userAttributesEditableStatus;
    private AttributeEditStatus[] groupAttributesEditableStatus;
    private AttributeEditStatus[] roleAttributesEditableStatus;
    /**
     * True if group is updatable 
     *  
     * @return groupUpdatable The groupUpdatable
     */
    public boolean isGroupUpdatable() {
        return isGroupUpdatable;
    }

    /**
     * Set group updatable flag.
     *  
     * @param groupUpdatable The groupUpdatable
     */
    public void setGroupUpdatable(boolean groupUpdatable) {
        this.isGroupUpdatable = groupUpdatable;
    }

    /**
     * True if the identity provider can be updated 
     * 
     * @return The isProviderUpdatable
     */
    public boolean isProviderUpdatable() {
        return isProviderUpdatable;
    }

    /**
     * Set identity provider updatable flag.
     *  
     * @param isProviderUpdatable The isProviderUpdatable
     */
    public void setProviderUpdatable(boolean isProviderUpdatable) {
        this.isProviderUpdatable = isProviderUpdatable;
    }

    /**
     * True if role is updatable 
     *  
     * @return isRoleUpdatable true if role is updatable
     */
    public boolean isRoleUpdatable() {
        return isRoleUpdatable;
    }

    /**
     * Set role updatable flag.
     *  
     * @param isRoleUpdatable The isRoleUpdatable
     */
    public void setRoleUpdatable(boolean isRoleUpdatable) {
        this.isRoleUpdatable = isRoleUpdatable;
    }

    /**
     * True if user is updatable 
     *  
     * @return userUpdatable The userUpdatable
     */
    public boolean isUserUpdatable() {
        return isUserUpdatable;
    }

    /**
     * Set user updatable flag.
     *  
     * @param userUpdatable The userUpdatable
     */
    public void setUserUpdatable(boolean userUpdatable) {
        this.isUserUpdatable = userUpdatable;
    }

    /**
     * The group attributes that can be modified 
     *  
     * @return groupAttributesEditable The editable group attributes
     */
    public AttributeEditStatus[] getGroupAttributesEditableStatus() {
        // Returns the stored array itself, so changes by the caller show up in this object.
        return groupAttributesEditableStatus;
    }

    /**
     * Set group attributes editable flag.
     *  
     * @param groupAttributesEditableStatus the groupAttributesEditableStatus to set
     */
    public void setGroupAttributesEditableStatus(
            AttributeEditStatus[] groupAttributesEditableStatus) {
        // Keeps the passed array as is; later changes by the caller show up here.
        this.groupAttributesEditableStatus = groupAttributesEditableStatus;
    }

    /**
     * The role attributes that can be modified 
     *  
     * @return roleAttributesEditable The editable role attributes
     */
    public AttributeEditStatus[] getRoleAttributesEditableStatus() {
        return roleAttributesEditableStatus;
    }

    /**
     * Set role attributes editable flag.
     *  
     * @param roleAttributesEditableStatus the roleAttributesEditableStatus to set
     */
    public void setRoleAttributesEditableStatus(
            AttributeEditStatus[] roleAttributesEditableStatus) {
        this.roleAttributesEditableStatus = roleAttributesEditableStatus;
    }

    /**
     * The user attributes that can be modified 
     *  
     * @return userAttributesEditable The editable user attributes
     */
    public AttributeEditStatus[] getUserAttributesEditableStatus() {
        // Returns the stored array itself, so changes by the caller show up in this object.
        return userAttributesEditableStatus;
    }

    /**
     * Set user attributes editable flag.
     *  
     * @param userAttributesEditableStatus the userAttributesEditableStatus to set
     */
    public void setUserAttributesEditableStatus(
            AttributeEditStatus[] userAttributesEditableStatus) {
        // Keeps the passed array as is; later changes by the caller show up here.
        this.userAttributesEditableStatus = userAttributesEditableStatus;
    }

  
}
