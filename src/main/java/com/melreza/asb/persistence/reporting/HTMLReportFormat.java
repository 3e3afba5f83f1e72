/*
 * HTML report format settings: boolean layout and linking flags, an int resolution, a
 * TextOverflowOption and a WebBrowserType.
 */
package com.melreza.asb.persistence.reporting;

public interface HTMLReportFormat extends ReportFormat {
	boolean isAppletChart();
	void setAppletChart(boolean v);
	boolean isDrillDown();
	void setDrillDown(boolean v);
	boolean isNoMargin();
	void setNoMargin(boolean v);
	boolean isRelativeFontSize();
	void setRelativeFontSize(boolean v);
	/**
	 * Resolution is a plain int, and this interface enforces no range on it.
	 */
	int getResolution();
	void setResolution(int v);
	boolean isSingleFile();
	void setSingleFile(boolean v);
	boolean isSingleFileNoHyperLink();
	void setSingleFileNoHyperLink(boolean v);
	boolean isSingleFileNoPageNumber();
	void setSingleFileNoPageNumber(boolean v);
	/**
	 * The value is one of TextOverflowOption's HIDDEN (0) or VISIBLE (1) literals.
	 */
	TextOverflowOption getTextOverflowOption();
	void setTextOverflowOption(TextOverflowOption v);
	boolean isUseTable();
	void setUseTable(boolean v);
	WebBrowserType getWebBrowserType();
	void setWebBrowserType(WebBrowserType v);
}
