/*
 * Spreadsheet format implementation keeping two boolean flags, boxed as Boolean, and a
 * WordWrapOption, each under its own key through g and s.
 */
package com.melreza.asb.persistence.reporting.impl;

import com.melreza.asb.persistence.reporting.ExcelReportFormat;
import com.melreza.asb.persistence.reporting.WordWrapOption;

public class ExcelReportFormatImpl extends ReportFormatImpl implements ExcelReportFormat {
	/**
	 * Unboxing a null from g throws NullPointerException rather than returning false.
	 */
	public boolean isExcel2000() { return (Boolean) g("excel2000"); }
	public void setExcel2000(boolean v) { s("excel2000", v); }
	public boolean isIncludeShapesInExport() { return (Boolean) g("includeShapesInExport"); }
	public void setIncludeShapesInExport(boolean v) { s("includeShapesInExport", v); }
	public WordWrapOption getWordWrapOption() { return (WordWrapOption) g("wordWrapOption"); }
	public void setWordWrapOption(WordWrapOption v) { s("wordWrapOption", v); }
}
