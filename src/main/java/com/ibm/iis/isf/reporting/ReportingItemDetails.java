/*
 * Carries the owner, created and modified dates and the enclosing categories of a reporting item
 * on top of PrivilegedItemDetails. It also publishes attribute-name and logical-operator
 * constants, all read from Constants, for use when querying or sorting such items. The fields are
 * set and read through plain accessors with no checks, and toDetailedString appends the dates to
 * the superclass's text.
 */
package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.resources.Constants;

import java.util.Date;

/**
 * 
 * This class represents the base class for all the reporting artifacts 
 * that can be directly created or directly associated with user defined folders. 
 *
 */

public class ReportingItemDetails extends PrivilegedItemDetails {	

	public static final String ATTR_NAME                         = Constants.REPORTING_ITEM_DETAILS_ATTR_NAME;
    public static final String ATTR_DISPLAY_NAME                 = Constants.REPORTING_ITEM_DETAILS_ATTR_DISPLAY_NAME;
    public static final String ATTR_DESCRIPTION                  = Constants.REPORTING_ITEM_DETAILS_ATTR_DESCRIPTION;
    public static final String ATTR_REPORTING_ENGINE             = Constants.REPORTING_ITEM_DETAILS_ATTR_REPORTING_ENGINE;
    public static final String ATTR_OWNED_BY_USER                = Constants.REPORTING_ITEM_DETAILS_ATTR_OWNED_BY_USER;
    public static final String ATTR_CREATED_DATE                 = Constants.REPORTING_ITEM_DETAILS_ATTR_CREATED_DATE;
    public static final String ATTR_MODIFIED_DATE                = Constants.REPORTING_ITEM_DETAILS_ATTR_MODIFIED_DATE;

    /**
     * Gathers the attribute-name constants above into one array, so a new ATTR_ constant appears
     * in this list only if it is also added here.
     */
    public static final String SORTABLE_ATTRIBUTES[] = { ATTR_NAME,
                                                         ATTR_DISPLAY_NAME,
                                                         ATTR_DESCRIPTION,
                                                         ATTR_REPORTING_ENGINE,
                                                         ATTR_REPORTING_ENGINE,
                                                         ATTR_OWNED_BY_USER,
                                                         ATTR_CREATED_DATE,
                                                         ATTR_MODIFIED_DATE
                                                       };

	public static final String AND_OPERATOR  = Constants.REPORTING_ITEM_DETAILS_LOGICAL_OPR_AND;
	public static final String OR_OPERATOR   = Constants.REPORTING_ITEM_DETAILS_LOGICAL_OPR_OR;
	 
    private Date     createdDate;
    private Date     modifiedDate;    
    private String   ownedByUser;
    private CategoryItem[] containedCategories;

    public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public Date getModifiedDate() {
		return modifiedDate;
	}

	public void setModifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	/**
	 * @see com.ibm.iis.isf.reporting.PrivilegedItemDetails#getOwnedByUser()
	 */
	@Override
	public String getOwnedByUser() {
		// Overrides the superclass accessor with this class's own field, so the value returned is
		// the one stored through setOwnedByUser in this class.
		return this.ownedByUser;
	}

	/**
	 * @see com.ibm.iis.isf.reporting.PrivilegedItemDetails#setOwnedByUser(java.lang.String)
	 */
	@Override
	public void setOwnedByUser(String user) {
		this.ownedByUser = user;
	}

    /**
     * @see com.ibm.iis.isf.reporting.PrivilegedItemDetails#toDetailedString()
     */
    @Override
    public String toDetailedString() {
        StringBuffer sb = new StringBuffer();
        // The superclass text comes first, then one line per date, each ending in a newline.
        sb.append(super.toDetailedString());
        sb.append(Constants.REPORTING_ITEM_DETAILS_DISPLAY_STRING_CREATED_DATE).append(getCreatedDate()).append("\n");            //$NON-NLS-1$
        // createdDate is appended even when null, giving the label followed by "null", while the
        // modified-date line is left out entirely when no modification date is set.
        if (getModifiedDate() != null) {
            sb.append(Constants.REPORTING_ITEM_DETAILS_DISPLAY_STRING_MODIFIED_DATE).append(getModifiedDate()).append("\n");    //$NON-NLS-1$
        }
       
        return sb.toString();
    }

	public CategoryItem[] getContainedCategories() {
		return containedCategories;
	}

	/**
	 * The array is stored as given, not copied, so later changes made by the caller or by whoever
	 * reads getContainedCategories show up here; null is kept as null.
	 */
	public void setContainedCategories(CategoryItem[] containedCategories) {
		this.containedCategories = containedCategories;
	}

}
