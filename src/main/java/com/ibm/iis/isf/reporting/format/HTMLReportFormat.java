package com.ibm.iis.isf.reporting.format;

import java.io.Serializable;

/**
 * Contains the properties that determine the output of a report in HTML format.  
 */

public class HTMLReportFormat extends ReportFormat implements Serializable 
{
	static final long serialVersionUID = 1L; // $NON-NLS-1$
    
	private boolean noMargin = false;
	private boolean relativeFontSize = false;
	private boolean appletChart = false;
	private boolean singleFile = false;
	private boolean drillDown = false;
	private boolean useTable = false;
	/**
	 * -1 is the default and marks that no resolution has been chosen; the setter accepts any int
	 * without a range check.
	 */
	private int resolution = -1;
	/**
	 * Defaults to VISIBLE; the getter and setter docs allow HIDDEN or VISIBLE.
	 */
	private TextOverflowOption textOverflow = TextOverflowOption.VISIBLE;
	/**
	 * Defaults to IE.
	 */
	private WebBrowserType webBrowser = WebBrowserType.IE;
	/**
	 * Together with the next flag, this is documented for single-file reports. The setter does not
	 * require singleFile to be true.
	 */
	private boolean singleFileNoHyperlink = false;
	private boolean singleFileNoPageNumber = false;
    
	public HTMLReportFormat()
	{
	    // Fixes the format type to HTML; the subclass offers no way to change it.
	    super(ReportFormatType.HTML);
	}

	/**
	 * Determines whether charts are to be generated using applets.
	 * @return
	 *   The chart is to be generated as an applet (<code>true</code>).<br>
	 *   The chart is not created as an applet(<code>false</code>).<br>
	 *   The default value is <code>false</code>.
	 */
	public boolean isAppletChart() {
		return appletChart;
	}
	/**
	 * Controls whether charts are to be generated using applets.
	 * @param appletChart 
	 *   The chart is be generated as an applet (<code>true</code>).<br>
	 *   The chart is not created as an applet (<code>false</code>).
	 */
	public void setAppletChart(boolean appletChart) {
		this.appletChart = appletChart;
	}
	/**
	 * Determines whether a report is to be presented with drill down capability.
	 * @return
	 *   Drill down is performed (<code>true</code>).<br>
	 *   Drill down is not performed (<code>false</code>).<br>
	 *   The default value is <code>false</code>.
	 */
	public boolean isDrillDown() {
		return drillDown;
	}
	/**
	 * Controls whether a report is to be presented with drill down capability.
	 * @param drillDown
	 *   Drill down is performed (<code>true</code>).<br>
	 *   Drill down is not performed (<code>false</code>).
	 */
	public void setDrillDown(boolean drillDown) {
		this.drillDown = drillDown;
	}
	/**
	 * Determines whether margins around an HTML report are eliminated.
	 * @return
	 *   Margins are to be eliminated (<code>true</code>).<br>
	 *   Margins are not to be eliminated (<code>false</code>).<br>
	 *   The default value is <code>false</code>.
	 */
	public boolean isNoMargin() {
		return noMargin;
	}
	/**
	 * Controls whether margins around an HTML report are eliminated.
	 * @param noMargin 
	 *   Margins are to be eliminated (<code>true</code>).<br>
	 *   Margins are not to be eliminated (<code>false</code>).<br>
	 */
	public void setNoMargin(boolean noMargin) {
		this.noMargin = noMargin;
	}
	/** 
	 * Determines whether the relative point font size is used in the report.
	 * @return 
	 *   The relative point font size is used (<code>true</code>).<br>
	 *   The relative point font size is not used(<code>false</code>).<br>
	 *   The default value is <code>false</code>.
	 */
	public boolean isRelativeFontSize() {
		return relativeFontSize;
	}
	/** 
	 * Controls whether the relative point font size used in the report.
	 * @param relativeFontSize
	 *   To use the relative point font size (<code>true</code>) or not (<code>false</code>).
	 */
	public void setRelativeFontSize(boolean relativeFontSize) {
		this.relativeFontSize = relativeFontSize;
	}
	/**
	 * Retrieves the resolution in dpi (dots per inch) used to render charts in an HTML report.
	 * @return 
	 *   The resolution in dpi used to render charts. The default value is -1.
	 */
	public int getResolution() {
		// May return -1 when no resolution has been set.
		return resolution;
	}
	/**
	 * Sets the resolution in dpi (dots per inch) used to render a chart.
	 * @param resolution
	 *   Resolution in dpi.
	 */
	public void setResolution(int resolution) {
		// The value is stored without validation, so zero or negative values pass through.
		this.resolution = resolution;
	}
	/** 
	 * Determines whether all of the report pages are presented in a single HTML file.
	 * @return
	 *   All report pages are presented in a single HTML file (<code>true</code>).<br>
	 *   All report pages are not presented in a single HTML file (<code>false</code>).<br>
	 *   The default value is <code>false</code>.
	 */
	public boolean isSingleFile() {
		return singleFile;
	}
	/** 
	 * Controls whether all of the report pages are presented in a single HTML file.
	 * @param singleFile		
	 *   All report pages are presented in a single HTML file (<code>true</code>).
	 *   All report pages are not presented in a single HTML file (<code>false</code>).
	 */
	public void setSingleFile(boolean singleFile) {
		// The single-file hyperlink and page-number flags are independent fields; setting this
		// does not change them.
		this.singleFile = singleFile;
	}
	/** 
	 * Determines in a single file report hyperlinks should
	 * be disabled
	 * @return
	 *   Hyperlinks should be disabled (<code>true</code>).<br>
	 *   Hyperlinks are not disabled (<code>false</code>).<br>
	 *   The default value is <code>false</code>.
	 */
	public boolean isSingleFileNoHyperlink() {
		return singleFileNoHyperlink;
	}
	/** 
	 * Controls in a single file report hyperlinks should be disabled
	 * @param noHyperlinks
	 *   Hyperlinks should be disabled (<code>true</code>).
	 *   Hyperlinks should not be disabled (<code>false</code>).
	 */
	public void setSingleFileNoHyperlink(boolean noHyperlinks) {
		this.singleFileNoHyperlink = noHyperlinks;
	}
	/** 
	 * Determines in a single file report page number should
	 * be disabled
	 * @return
	 *   Page number should be disabled (<code>true</code>).<br>
	 *   Page number should not be disabled (<code>false</code>).<br>
	 *   The default value is <code>false</code>.
	 */
	public boolean isSingleFileNoPageNumber() {
		return singleFileNoPageNumber;
	}
	/** 
	 * Controls in a single file report page number should be disabled
	 * @param noPageNumber
	 *   Page number should be disabled (<code>true</code>).
	 *   Page number should not be disabled (<code>false</code>).
	 */
	public void setSingleFileNoPageNumber(boolean noPageNumber) {
		this.singleFileNoPageNumber = noPageNumber;
	}
	/**
	 * Gets the overflow text option used in an HTML report.  Valid values
	 * from the <code>TextOverflowOption</code> class are <br>
	 * <code>HIDDEN</code> or <code>VISIBLE</code>.
	 * @return
	 *   The overflow text option used in an HTML report.
	 */
	public TextOverflowOption getTextOverflow() {
		return textOverflow;
	}
	/**
	 * Sets the overflow text option required in an HTML report.  Valid values 
	 * from the <code>TextOverflowOption</code> class are <br>
	 * <code>HIDDEN</code> or <code>VISIBLE</code>.
	 * @param textOverflow
	 *   The overflow text option used in an HTML report.
	 */
	public void setTextOverflow(TextOverflowOption textOverflow) {
		// Null is accepted and stored as is.
		this.textOverflow = textOverflow;
	}
	/** 
	 * Determines whether to use DIV or TABLE elements to display the report.
	 * @return
	 *   TABLE elements are to be used (<code>true</code>). <br>
	 *   DIV elements are to be used (<code>false</code>).<br>
	 *   The default value is <code>false</code>.
	 */
	public boolean isUseTable() {
		return useTable;
	}
	/** 
	 * Controls whether to use DIV or TABLE elements to display the report.
	 * @param useTable
	 *   Use TABLE elements (<code>true</code>) or DIV elements (<code>false</code>).
	 */
	public void setUseTable(boolean useTable) {
		this.useTable = useTable;
	}
	/**
	 * Gets the web browser type used in an HTML report.  Valid values from the
	 * <code>WebBrowserType</code> class are <br>
	 * <code>IE</code> or <code>MOZILLA</code>.
	 * @return
	 *   The web browser type used in an HTML report.
	 */
	public WebBrowserType getWebBrowser() {
		return webBrowser;
	}
	/**
	 * Sets the web browser type used in an HTML report.  Valid values from the
	 * <code>WebBrowserType</code> class are <br>
	 * <code>IE</code> or <code>MOZILLA</code>.
	 * @param webBrowser
	 *   The web browser type used in an HTML report.
	 */
	public void setWebBrowser(WebBrowserType webBrowser) {
		// Null is accepted and stored as is.
		this.webBrowser = webBrowser;
	}
}
