package com.ibm.iis.ds4j.impl;

import com.ibm.iis.ds4j.LinkColumn;

/**
 * These objects can be viewed as schemas for columns of stage links.
 * @see com.ibm.iis.ds4j.Stage#getLinkMetaData(String)
 */
public final class LinkColumnImpl extends LinkColumn {
	// PUBLIC CONSTRUCTOR -------------------------------------------------------

	public LinkColumnImpl(String name, String description, String derivation, boolean key, boolean nullable, int precision, int scale, int display, int sqlType) {
		// Plain holder: values are stored as given, with no check that scale, precision or sqlType
		// are consistent.
		this.name         = name;
		this.description  = description;
		this.derivation   = derivation;
		this.key          = key;
		this.nullable     = nullable;
		this.precision    = precision;
		this.scale        = scale;
		this.display      = display;
		this.sqlType      = sqlType;
	}
}
