package com.ibm.iis.isf.reporting.format;

import java.io.Serializable;

/**
 * Contains the properties that determine the output of a report in Microsoft Excel format.  
 */
public class ExcelReportFormat extends ReportFormat implements Serializable 
{
	static final long serialVersionUID = 1L; // $NON-NLS-1$
    /**
     * Defaults to keeping the word wrap settings already in the report design.
     */
    private WordWrapOption wordWrap = WordWrapOption.KEEP_EXISTING;
	/**
	 * False selects Excel 97 output, which is the default.
	 */
	private boolean excel2000 = false;
	/**
	 * Shapes are included unless this is turned off.
	 */
	private boolean includeShapesInExport = true;

	public ExcelReportFormat()
	{
	    super(ReportFormatType.XLS);
	}

	/** 
	 * Determines whether the report is to be produced in Excel 2000 or Excel 97.
	 * @return
	 *   The report is to be produced in Excel 2000 format (<code>true</code>)
	 *   or Excel 97 format (<code>false</code>). <br>
	 *   The default value is <code>false</code>.
	 */
	public boolean isExcel2000() {
		return excel2000;
	}
	/**
	 * Controls whether the report is produced in Excel 2000 or Excel 97 format.
	 * @param excel2000 
	 *   Whether to produce the report in Excel 2000 format (<code>true</code>)
	 *   or Excel 97 format (<code>false</code>). 
	 */
	public void setExcel2000(boolean excel2000) {
		this.excel2000 = excel2000;
	}
	/** 
	 * Determines whether to include shape elements in the report.
	 * @return
	 *   The shape elements are included in the report (<code>true</code>)
	 *   or not (<code>false</code>).
	 */
	public boolean isIncludeShapesInExport() {
		return includeShapesInExport;
	}
	/** 
	 * Controls whether to include shape elements in the report.
	 * The shape elements are included in the report (<code>true</code>)
	 *   or not (<code>false</code>).
	 */
	public void setIncludeShapesInExport(boolean includeShapesInExport) {
		this.includeShapesInExport = includeShapesInExport;
	}
    /** 
     * Gets the word wrap option used for an Excel report.  
     *
     * @return            
     * Word wrap option is from the <code>WordWrapOption</code> class.
     */
    public WordWrapOption getWordWrap()
    {
        return wordWrap;
    }
    /** Sets the word wrap option used for an Excel report.  
     * The following word wrap options can be used. For example, <br>
     * <code>KEEP_EXISTING</code>.  
     * @param        
     * wordWrap   Word wrap option value.   
     */
    public void setWordWrap(WordWrapOption wordWrap)
    {
        this.wordWrap = wordWrap;
    }
}
