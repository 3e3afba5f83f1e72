/*
 * Holds PDF output settings on top of ReportFormatImpl's type. Each value is kept by key through g
 * and s, under a name matching the PDFReportFormat entry in ReportingPackageImpl.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.PDFReportFormat;

public class PDFReportFormatImpl extends ReportFormatImpl implements PDFReportFormat {
	public boolean isDrillDown() { return (Boolean) g("drillDown"); }
	public void setDrillDown(boolean v) { s("drillDown", v); }
	public boolean isNoMargin() { return (Boolean) g("noMargin"); }
	public void setNoMargin(boolean v) { s("noMargin", v); }
	public boolean isToc() { return (Boolean) g("toc"); }
	public void setToc(boolean v) { s("toc", v); }
	/**
	 * No range is enforced on the percentage, so any int reaches s unchanged.
	 */
	public int getCompressionPercentage() { return (Integer) g("compressionPercentage"); }
	public void setCompressionPercentage(int v) { s("compressionPercentage", v); }
	public boolean isCompressImage() { return (Boolean) g("compressImage"); }
	public void setCompressImage(boolean v) { s("compressImage", v); }
	public boolean isEncrypt() { return (Boolean) g("encrypt"); }
	public void setEncrypt(boolean v) { s("encrypt", v); }
	/**
	 * The password is stored under its own key like every other value, and nothing here links it
	 * to isEncrypt.
	 */
	public String getEncryptPassword() { return (String) g("encryptPassword"); }
	public void setEncryptPassword(String v) { s("encryptPassword", v); }
	public boolean isSimulatedPrintingMode() { return (Boolean) g("simulatedPrintingMode"); }
	public void setSimulatedPrintingMode(boolean v) { s("simulatedPrintingMode", v); }
}
