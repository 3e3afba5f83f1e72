package com.ibm.iis.isf.reporting;

/**
 * Detailed information about an item for someone with privileges. This is an 
 * extension of the CategoryItem object that also holds the owner of the item.
 */
public class PrivilegedItemDetails extends CategoryItem {

	/**
	 * @return Returns the ownedByUser, which represents the owner of the item.
	 */
	public String getOwnedByUser() {
		return ownedByUser;
	}
	/**
	 * @param ownedByUser The ownedByUser to set, which represents the owner of the item.
	 */
	public void setOwnedByUser(String ownedByUser) {
		this.ownedByUser = ownedByUser;
	}
	private String ownedByUser;
	
	
}
