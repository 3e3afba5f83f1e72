/*
 * Repository object holding a style sheet name with its byte contents.
 */
package com.melreza.asb.persistence.reporting;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface StyleSheetContents extends XMetaRepositoryObject {
	String getStyleSheetName();
	void setStyleSheetName(String v);
	byte[] getContents();
	void setContents(byte[] v);
}
