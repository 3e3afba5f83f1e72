/*
 * Serializable pairing of an attribute name with a SortType; both stay null after the no-argument
 * constructor until they are set.
 */
package com.ibm.iis.isf.reporting;

import java.io.Serializable;

public class SortCriterion implements Serializable {

	static final long serialVersionUID = 1L;

	private String attributeName;
	private SortType sortType;

	public SortCriterion() {
	}

	public String getAttributeName() { return attributeName; }
	public void setAttributeName(String attributeName) { this.attributeName = attributeName; }
	public SortType getSortType() { return sortType; }
	public void setSortType(SortType sortType) { this.sortType = sortType; }
}
