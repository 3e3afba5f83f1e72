package com.ibm.iis.isf.security.directory;

import java.io.Serializable;

/**
 Represents a group of users that can be assigned roles. <code>Group</code> is a realization of {@link Principal} which also allows for user grouping.
 */

public class Group extends Principal implements Serializable {
    static final long serialVersionUID = 1;

    private String name;
    private String groupType;
    private String webAddress;

    /**
     * Construct the <code>Group</code> object.
     */

    public Group() {

        // Every inherited field is reset to null so an empty Group holds no principal data; the
        // DirectoryService update methods only overwrite fields passed with a value.
        principalId = null;
        location = null;
        officePhoneNumber = null;
        cellPhoneNumber = null;
        pagerNumber = null;
        faxNumber = null;
        emailAddress = null;
        businessAddress = null;
        organization = null;

        // Group-specific fields also start null, so an unset template field is skipped by
        // GroupComparator.
        name = null;
        groupType = null;
        webAddress = null;
    }


    /**
     * Construct the <code>Group</code> object with specified values for the object's fields.
     * @param grpName The name of the group.
     * @param aGroupType The type of the group.
     * @param webAddress The URL of the group.
     * @param id The unique ID for the principal object.
     * @param location The location information of the group.
     * @param officePhoneNumber The office phone number information of the group.
     * @param cellPhoneNumber The cell phone number information of the group.
     * @param pagerNumber The pager number information of the group.
     * @param faxNumber The fax number information of the group.
     * @param emailAddress The email address of the group.
     * @param businessAddress The business address of the group.
     * @param organization The organization information of the group.
     */
    public Group(String grpName, String aGroupType, String webAddress, String id, String location, String officePhoneNumber,
                 String cellPhoneNumber, String pagerNumber, String faxNumber, String emailAddress, String businessAddress,
                 String organization) {
        // The id argument becomes the inherited principalId, which equals and hashCode use for
        // identity.
        name = grpName;
        groupType = aGroupType;
        this.webAddress = webAddress;
        principalId = id;
        this.location = location;
        this.officePhoneNumber = officePhoneNumber;
        this.cellPhoneNumber = cellPhoneNumber;
        this.pagerNumber = pagerNumber;
        this.faxNumber = faxNumber;
        this.emailAddress = emailAddress;
        this.businessAddress = businessAddress;
        this.organization = organization;
    }

    /**
     * Retrieve the name of the group.
     * @return The name of the group.
     */

    public String getName() {
        return name;
    }

    /**
     * Set the name of the group.
     * @param name The name of the group.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Retrieve the group type.
     * @return The group type.
     */
    public String getGroupType() {
        return groupType;
    }

    /**
     * Set the group type attribute for this group.
     * @param groupType The group type.
     */
    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    /**
     * Retrieve the web address of the group.
     * @return The web address of the group.
     */
    public String getWebAddress() {
        return webAddress;
    }

    /**
     * Set the web address to be used for this group.
     * @param webAddress The URL.
     */
    public void setWebAddress(String webAddress) {
        this.webAddress = webAddress;
    }

    /**
     * Compare one group to another and return <code>true</code> if they are identical. Two groups are identical if they
     * have the same values for principalID.
     * @return <code>true</code> if the groups are equal. Otherwise, return <code>false</code>.
     * @see Group
     */
    public boolean equals(Object obj) {

        // Only a Group can be equal to a Group; a User with the same principal ID is not equal
        // even though Principal.equals would accept it.
        if ((obj != null) && (obj instanceof Group)) {

            // Equality rests on principal ID alone; name, type and web address are ignored, so two
            // groups with different names but one ID are equal.
            if (getPrincipalId() != null) {
                return getPrincipalId().equals(((Group) obj).getPrincipalId());
            } else {
                // Two groups that both lack a principal ID are equal to each other.
                return ((Group) obj).getPrincipalId() == null ? true : false;
            }
        }

        return false;
    }

}
