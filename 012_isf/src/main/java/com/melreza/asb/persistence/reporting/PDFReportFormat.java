package com.melreza.asb.persistence.reporting;

public interface PDFReportFormat extends ReportFormat {
	boolean isDrillDown();
	void setDrillDown(boolean v);
	boolean isNoMargin();
	void setNoMargin(boolean v);
	boolean isToc();
	void setToc(boolean v);
	Integer getCompressionPercentage();
	void setCompressionPercentage(Integer v);
	boolean isCompressImage();
	void setCompressImage(boolean v);
	boolean isEncrypt();
	void setEncrypt(boolean v);
	String getEncryptPassword();
	void setEncryptPassword(String v);
	boolean isSimulatedPrintingMode();
	void setSimulatedPrintingMode(boolean v);
}
