/*
 * Repository object holding file bytes, a file name, a URL string and a ReportFormatType.
 */
package com.melreza.asb.persistence.reporting;

import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

public interface ReportFile extends XMetaRepositoryObject {
	byte[] getContents();
	void setContents(byte[] v);
	String getFileName();
	void setFileName(String v);
	String getUrl();
	void setUrl(String v);
	ReportFormatType getFormatType();
	void setFormatType(ReportFormatType v);
}
