package com.ibm.iis.ds4j.impl;

import com.ibm.iis.ds4j.LinkInfo;
import com.ibm.iis.ds4j.Stage;

/**
 * These objects can be viewed as runtime information for stage links.
 * @see Stage#getLinkInfo(String)
 * @see Stage#getLinkNames(String)
 */
public final class LinkInfoImpl extends LinkInfo {
	// PUBLIC CONSTRUCTOR -------------------------------------------------------

	public LinkInfoImpl(Stage stage, String name, String description, Integer rowCount, String lastError, String lastDBMSCode, String sqlState) {
		// Stores values as given; a null rowCount means the count was not reported.
		this.stage = stage;
		this.name = name;
		this.description = description;
		this.rowCount = rowCount;
		this.lastError = lastError;
		this.lastDBMSCode = lastDBMSCode;
		this.sqlState = sqlState;
	}
}
