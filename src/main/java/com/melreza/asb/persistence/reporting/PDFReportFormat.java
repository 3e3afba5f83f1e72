/*
 * PDF report format settings covering margins, a table of contents, image compression, encryption
 * with a password string, and a simulated printing mode.
 */
package com.melreza.asb.persistence.reporting;

public interface PDFReportFormat extends ReportFormat {
	boolean isDrillDown();
	void setDrillDown(boolean v);
	boolean isNoMargin();
	void setNoMargin(boolean v);
	boolean isToc();
	void setToc(boolean v);
	/**
	 * Stored as a plain int; this interface checks no percentage range.
	 */
	int getCompressionPercentage();
	void setCompressionPercentage(int v);
	boolean isCompressImage();
	void setCompressImage(boolean v);
	boolean isEncrypt();
	void setEncrypt(boolean v);
	String getEncryptPassword();
	void setEncryptPassword(String v);
	boolean isSimulatedPrintingMode();
	void setSimulatedPrintingMode(boolean v);
}
