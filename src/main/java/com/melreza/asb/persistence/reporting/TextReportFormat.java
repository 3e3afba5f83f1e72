/*
 * Text report format settings: standard-data-format switches, compression, a line-ending choice,
 * int horizontal and vertical densities, and delimiter, quote and header options prefixed sdf.
 */
package com.melreza.asb.persistence.reporting;

public interface TextReportFormat extends ReportFormat {
	boolean isStandardDataFormat();
	void setStandardDataFormat(boolean v);
	boolean isCompress();
	void setCompress(boolean v);
	boolean isEndOfLineInWindowsConvention();
	void setEndOfLineInWindowsConvention(boolean v);
	int getHorizontalDensity();
	void setHorizontalDensity(int v);
	int getVerticalDensity();
	void setVerticalDensity(int v);
	boolean isSdfCSVFormat();
	void setSdfCSVFormat(boolean v);
	/**
	 * Boxed Character, so the type allows the delimiter to be left unset as null.
	 */
	Character getSdfDelimiter();
	void setSdfDelimiter(Character v);
	boolean isSdfHeaderAndFooter();
	void setSdfHeaderAndFooter(boolean v);
	boolean isSdfQuoteMark();
	void setSdfQuoteMark(boolean v);
	boolean isSdfTabDelimited();
	void setSdfTabDelimited(boolean v);
}
