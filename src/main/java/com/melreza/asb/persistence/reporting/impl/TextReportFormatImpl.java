/*
 * Text report settings layered on ReportFormatImpl: several flags, two int densities and a
 * delimiter character, each getter calling g and each setter calling s under a key equal to the
 * property name. The boolean and int getters cast to Boolean or Integer and unbox, so a null value
 * under their key throws NullPointerException.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.TextReportFormat;

public class TextReportFormatImpl extends ReportFormatImpl implements TextReportFormat {
	public boolean isStandardDataFormat() { return (Boolean) g("standardDataFormat"); }
	public void setStandardDataFormat(boolean v) { s("standardDataFormat", v); }
	public boolean isCompress() { return (Boolean) g("compress"); }
	public void setCompress(boolean v) { s("compress", v); }
	public boolean isEndOfLineInWindowsConvention() { return (Boolean) g("endOfLineInWindowsConvention"); }
	public void setEndOfLineInWindowsConvention(boolean v) { s("endOfLineInWindowsConvention", v); }
	public int getHorizontalDensity() { return (Integer) g("horizontalDensity"); }
	public void setHorizontalDensity(int v) { s("horizontalDensity", v); }
	public int getVerticalDensity() { return (Integer) g("verticalDensity"); }
	public void setVerticalDensity(int v) { s("verticalDensity", v); }
	public boolean isSdfCSVFormat() { return (Boolean) g("sdfCSVFormat"); }
	public void setSdfCSVFormat(boolean v) { s("sdfCSVFormat", v); }
	/**
	 * Unlike the other getters, this returns the boxed Character, so a null from g reaches the
	 * caller as null.
	 */
	public Character getSdfDelimiter() { return (Character) g("sdfDelimiter"); }
	public void setSdfDelimiter(Character v) { s("sdfDelimiter", v); }
	public boolean isSdfHeaderAndFooter() { return (Boolean) g("sdfHeaderAndFooter"); }
	public void setSdfHeaderAndFooter(boolean v) { s("sdfHeaderAndFooter", v); }
	public boolean isSdfQuoteMark() { return (Boolean) g("sdfQuoteMark"); }
	public void setSdfQuoteMark(boolean v) { s("sdfQuoteMark", v); }
	/**
	 * The five keys starting with sdf follow the same g and s pattern as the rest.
	 */
	public boolean isSdfTabDelimited() { return (Boolean) g("sdfTabDelimited"); }
	public void setSdfTabDelimited(boolean v) { s("sdfTabDelimited", v); }
}
