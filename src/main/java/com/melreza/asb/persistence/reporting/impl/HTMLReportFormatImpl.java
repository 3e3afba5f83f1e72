/*
 * Holds HTML output settings on top of the type kept by ReportFormatImpl. Every accessor reads or
 * writes one named value through g and s, and the names match the HTMLReportFormat entry in
 * ReportingPackageImpl. Boolean and int arguments are boxed when passed to s, then cast back and
 * unboxed by the getters.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.HTMLReportFormat;
import com.melreza.asb.persistence.reporting.TextOverflowOption;
import com.melreza.asb.persistence.reporting.WebBrowserType;

public class HTMLReportFormatImpl extends ReportFormatImpl implements HTMLReportFormat {
	/**
	 * Each primitive getter here unboxes its cast result, so it needs a non-null value under its
	 * key; a null would raise NullPointerException.
	 */
	public boolean isAppletChart() { return (Boolean) g("appletChart"); }
	public void setAppletChart(boolean v) { s("appletChart", v); }
	public boolean isDrillDown() { return (Boolean) g("drillDown"); }
	public void setDrillDown(boolean v) { s("drillDown", v); }
	public boolean isNoMargin() { return (Boolean) g("noMargin"); }
	public void setNoMargin(boolean v) { s("noMargin", v); }
	public boolean isRelativeFontSize() { return (Boolean) g("relativeFontSize"); }
	public void setRelativeFontSize(boolean v) { s("relativeFontSize", v); }
	/**
	 * No range check is made on resolution; whatever int the caller gives goes straight to s.
	 */
	public int getResolution() { return (Integer) g("resolution"); }
	public void setResolution(int v) { s("resolution", v); }
	public boolean isSingleFile() { return (Boolean) g("singleFile"); }
	public void setSingleFile(boolean v) { s("singleFile", v); }
	/**
	 * Both singleFile variants use their own keys and are not tied to isSingleFile by any code
	 * here, so each must be set separately.
	 */
	public boolean isSingleFileNoHyperLink() { return (Boolean) g("singleFileNoHyperLink"); }
	public void setSingleFileNoHyperLink(boolean v) { s("singleFileNoHyperLink", v); }
	public boolean isSingleFileNoPageNumber() { return (Boolean) g("singleFileNoPageNumber"); }
	public void setSingleFileNoPageNumber(boolean v) { s("singleFileNoPageNumber", v); }
	/**
	 * TextOverflowOption and WebBrowserType are both among the enum classes that
	 * ReportingPackageImpl.init passes to build.
	 */
	public TextOverflowOption getTextOverflowOption() { return (TextOverflowOption) g("textOverflowOption"); }
	public void setTextOverflowOption(TextOverflowOption v) { s("textOverflowOption", v); }
	public boolean isUseTable() { return (Boolean) g("useTable"); }
	public void setUseTable(boolean v) { s("useTable", v); }
	public WebBrowserType getWebBrowserType() { return (WebBrowserType) g("webBrowserType"); }
	public void setWebBrowserType(WebBrowserType v) { s("webBrowserType", v); }
}
