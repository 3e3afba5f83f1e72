/*
 * Serializable bean that carries report output: the raw bytes, the name of the entry file and the
 * format.
 */
package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.format.ReportFormatType;

import java.io.Serializable;

public class ReportFileDetails implements Serializable {

	static final long serialVersionUID = 1L;

	/**
	 * The content bytes are stored and returned as the same array, so edits a caller makes to it
	 * show through in this object.
	 */
	private byte[] contents;
	private String entryPointFileName;
	private ReportFormatType format;

	public ReportFileDetails() {
	}

	public byte[] getContents() { return contents; }
	public void setContents(byte[] contents) { this.contents = contents; }
	public String getEntryPointFileName() { return entryPointFileName; }
	public void setEntryPointFileName(String entryPointFileName) { this.entryPointFileName = entryPointFileName; }
	public ReportFormatType getFormat() { return format; }
	public void setFormat(ReportFormatType format) { this.format = format; }
}
