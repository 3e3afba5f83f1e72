package com.ibm.iis.isf.security.directory;

import java.io.Serializable;

/**
 * Defines the common attributes of users and groups . In Information Server, users and groups are
 * also known as security principals. Roles can be attached either to a user or a
 * group. To get the assigned roles of a user, a client must use
 * {@link com.ibm.iis.isf.security.directory.DirectoryService#getUserRoles(String)}
 * .
 *
 * <ul>
 * <li>User - A user is considered to have an account, and can log into the system. Users can be assigned roles directly, or they can become members of groups, which in turn can have roles assigned to them.</li>
 * <li>Group - A set of users (a group cannot contain other groups)</li>
 * <li>Role - can be associated with users and groups of users</li>
 * </ul>
 *
 */

public class Principal implements Serializable {

    // version
    final static long serialVersionUID = 1;

    /**
     * principalId is the sole identity field; equals and hashCode use nothing else, and null is a
     * legal value.
     */
    protected String principalId;
    protected String location;
    protected String officePhoneNumber;
    protected String cellPhoneNumber;
    protected String pagerNumber;
    protected String faxNumber;
    protected String emailAddress;
    protected String businessAddress;
    protected String organization;

    /**
     * Construct an empty <code>Principal</code> object.
     */
    public Principal() {
        // All fields start null, which means "not set"; partial updates and templates rely on null
        // to skip a field.
        principalId = null;
        location = null;
        officePhoneNumber = null;
        cellPhoneNumber = null;
        pagerNumber = null;
        faxNumber = null;
        emailAddress = null;
        businessAddress = null;
        organization = null;
    }

    /**
     * Construct a <code>Principal</code> object with the attributes specified in the method's arguments.
     * @param principalId The unique identifier.
     * @param location The location.
     * @param officePhoneNumber The office phone number.
     * @param cellPhoneNumber The cell phone number.
     * @param pagerNumber The pager number.
     * @param faxNumber The fax number.
     * @param emailAddress The email address.
     * @param businessAddress The business address.
     * @param organization The organization.
     */

    public Principal(String principalId, String location, String officePhoneNumber, String cellPhoneNumber, String pagerNumber,
                     String faxNumber, String emailAddress, String businessAddress, String organization) {
        this.principalId = principalId;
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
     * Retrieve the unique identifier for the principal.
     * @return The unique identifier for the principal.
     */
    public String getPrincipalId() {
        return principalId;
    }

    /**
     * Set the unique identifier for the principal.
     * @param id The unique identifier for the principal.
     */
    public void setPrincipalId(String id) {
        this.principalId = id;
    }

    /**
     * Set the location for the current Principal using the passed-in <code>location</code>.
     * @param location The location of the principal.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Retrieve the location of the principal.
     * @return The location of the principal.
     */
    public String getLocation() {
        return location;
    }

    /**
     * Set the office phone number of the principal.
     * @param officePhoneNumber The office phone number of the principal.
     */
    public void setOfficePhoneNumber(String officePhoneNumber) {
        this.officePhoneNumber = officePhoneNumber;
    }

    /**
     * Retrieve the office phone number of the principal.
     * @return The office phone number of the principal.
     */
    public String getOfficePhoneNumber() {
        return officePhoneNumber;
    }

    /**
     * Set the cell phone number of the principal.
     * @param cellPhoneNumber The cell phone number.
     */
    public void setCellPhoneNumber(String cellPhoneNumber) {
        this.cellPhoneNumber = cellPhoneNumber;
    }

    /**
     * Retrieve the cell phone number.
     * @return The cell phone number.
     */
    public String getCellPhoneNumber() {
        return cellPhoneNumber;
    }

    /**
     * Set the pager number.
     * @param pagerNumber The pager number.
     */
    public void setPagerNumber(String pagerNumber) {
        this.pagerNumber = pagerNumber;
    }

    /**
     * Retrieve the pager number.
     * @return The pager number.
     */
    public String getPagerNumber() {
        return pagerNumber;
    }

    /**
     * Set the fax number.
     * @param faxNumber The fax number.
     */
    public void setFaxNumber(String faxNumber) {
        this.faxNumber = faxNumber;
    }

    /**
     * Retrieve the fax number.
     * @return The fax number.
     */
    public String getFaxNumber() {
        return faxNumber;
    }

    /**
     * Set the email address of the principal.
     * @param email The email address of the principal.
     */
    public void setEmailAddress(String email) {
        this.emailAddress = email;
    }

    /**
     * Retrieve the email address of the principal.
     * @return The email address of the principal.
     */
    public String getEmailAddress() {
        return emailAddress;
    }

    /**
     * Set the business address of the principal.
     * @param businessAddress The business address of the principal.
     */
    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    /**
     * Retrieve the business address of the principal.
     * @return The business address of the principal.
     */
    public String getBusinessAddress() {
        return businessAddress;
    }

    /**
     * Set the organization of the principal.
     * @param organization The organization of the principal.
     */
    public void setOrganization(String organization) {
        this.organization = organization;
    }

    /**
     * Retrieve the organization of the principal.
     * @return The organization of the principal.
     */
    public String getOrganization() {
        return organization;
    }

    /**
     * Compare two <code>Principal</code> objects to determine if this is equal to another <code>Principal</code> object. Two <code>Principal</code> objects
     * are considered equal if they have the same principal IDs.
     * @param o the principal whose <code>principalId</code> is being compared with this object's <code>principalId</code>.
     * @return <code>true</code> if both objects have the same principal ID. Otherwise, <code>false</code> is returned.
     */

    public boolean equals(Object o) {
        // Any Principal subclass passes this check, so a User and a Group with the same ID are
        // equal here, unlike Group.equals which requires both to be groups.
        if ((o != null) && (o instanceof Principal)) {
            // Comparison is exact and case-sensitive, as String.equals is.
            if (principalId != null) {
                return principalId.equals(((Principal) o).principalId);
            } else {
                // A principal with no ID equals any other principal with no ID.
                return ((Principal) o).principalId == null ? true : false;
            }
        }
        return false;
    }

    /**
     * Retrieve the hash code of the principal ID.
     * @return The hash code of the principal's <code>principalId</code>, or 0 if it is not set.
     */
    @Override
    public int hashCode() {
        // Returns 0 for a null ID so that all ID-less principals, which equals treats as equal,
        // share one hash code.
        if (principalId == null) {
            return 0;
        }
        // Hashing the ID matches equals; changing the ID after the object is placed in a hash set
        // or map makes it unreachable there.
        return principalId.hashCode();
    }
}
