/*
 * Spreadsheet report format settings: two boolean export flags and a WordWrapOption.
 */
package com.melreza.asb.persistence.reporting;

public interface ExcelReportFormat extends ReportFormat {
	boolean isExcel2000();
	void setExcel2000(boolean v);
	boolean isIncludeShapesInExport();
	void setIncludeShapesInExport(boolean v);
	WordWrapOption getWordWrapOption();
	void setWordWrapOption(WordWrapOption v);
}
