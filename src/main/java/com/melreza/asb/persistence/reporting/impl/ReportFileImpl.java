/*
 * Holds a file's raw bytes, its file name, a URL and its ReportFormatType, each under its own key
 * through g and s.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.ibm.xmeta.model.XMetaBase.impl.XObjectImpl;
import com.melreza.asb.persistence.reporting.ReportFile;
import com.melreza.asb.persistence.reporting.ReportFormatType;

public class ReportFileImpl extends XObjectImpl implements ReportFile {
	/**
	 * The package declares contents with the :Y suffix, the same one used on every other
	 * byte-array contents feature.
	 */
	public byte[] getContents() { return (byte[]) g("contents"); }
	public void setContents(byte[] v) { s("contents", v); }
	public String getFileName() { return (String) g("fileName"); }
	public void setFileName(String v) { s("fileName", v); }
	public String getUrl() { return (String) g("url"); }
	public void setUrl(String v) { s("url", v); }
	public ReportFormatType getFormatType() { return (ReportFormatType) g("formatType"); }
	public void setFormatType(ReportFormatType v) { s("formatType", v); }
}
