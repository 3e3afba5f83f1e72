package com.ibm.iis.isf.reporting.format;

import java.io.Serializable;

/**
 * Contains the properties that determine the output of a report in text format.
 */

public class TextReportFormat extends ReportFormat implements Serializable {
	static final long serialVersionUID = 1L; // $NON-NLS-1$
	private boolean standardDataFormat = false;

	private boolean compress = false;
	private boolean endOfLineInWindowsConvention = true;
	/**
	 * -1 keeps the report design's own horizontal density.
	 */
	private int horizontalDensity = -1; // no override
	/**
	 * -1 keeps the report design's own vertical density.
	 */
	private int verticalDensity = -1; // no override

	private boolean sdfQuoteMark = false; // standard data format, quote marks
	private boolean sdfHeaderAndFooter = true; // standard data format, header and footer
	/**
	 * With no initializer this is the char zero until set, so no printable delimiter is the
	 * default.
	 */
	private char sdfDelimiter; // standard data format, value delimiter

	/**
	 * The tab, CSV, quote and delimiter settings are independent fields; nothing here stops
	 * conflicting combinations being set.
	 */
	private boolean sdfTabDelimited = false; // standard data format, tab delimited
	private boolean sdfCSVFormat = false; // standard data format, CSV format

	public TextReportFormat() {
		// Fixes the format type to TXT.
		super(ReportFormatType.TXT);
	}

	/** 
	 * Determine whether a standard data format (SDF) is to be prouced.
	 * @return
	 * 	  The SDF report is to be produced (<code>true</code>).<br>
	 *    The SDF report is not to be produced (<code>false</code>).<br>
	 *	  The default value is <code>false</code>.
	 */
	public boolean isStandardDataFormat() {
		return standardDataFormat;
	}

	/**
	 * Controls whether a standard data format (SDF) is to be prouced.
	 * @param isSDF
	 * 		The SDF report is to be produced (<code>true</code>).<br>
	 *      The SDF report is not to be produced (<code>false</code>).<br>
	 */
	public void setStandardDataFormat(boolean isSDF) {
		// The SDF sub-options are kept whatever this flag says; only the consumer decides whether
		// they apply.
		this.standardDataFormat = isSDF;
	}

	/** 
	 * Determines whether the report is compressed. 
	 * @return
	 *   The report is to be compressed (<code>true</code>).<br>
	 *   The report is not to be compressed (<code>false</code>).<br>
	 *   The default value is <code>false</code>.
	 */
	public boolean isCompress() {
		return compress;
	}

	/** 
	 * Controls whether the report is to be compressed. 
	 * @param compress
	 *   The report is to be compressed (<code>true</code>).
	 *   The report is not to be compressed (<code>false</code>).
	 */
	public void setCompress(boolean compress) {
		this.compress = compress;
	}

	/**
	 * Determines whether lines are separated by carriage return / line feed pairs
	 * rather than a line feed alone.  If false, the operating system convention of
	 * delimiting lines by a single character is used.
	 * @return
	 *	  Lines are to be separated by carriage return / line feed pairs (<code>true</code>).<br>
	 *    Lines are not to be separated by carriage return / line feed pairs (<code>false</code>).<br>
	 *    The default value is <code>true</code>.
	 */
	public boolean isEndOfLineInWindowsConvention() {
		return endOfLineInWindowsConvention;
	}

	/**
	 * Controls whether lines are separated by carriage return / line feed pairs
	 * rather than a line feed alone.  If false, the operating system convention of
	 * delimiting lines by a single character is used.
	 * @param endOfLineInWindowsConvention
	 *	Lines are to be separated by carriage return / line feed pairs (<code>true</code>).<br>
	 *  Lines are not to be separated by carriage return / line feed pairs (<code>false</code>).
	 */
	public void setEndOfLineInWindowsConvention(boolean endOfLineInWindowsConvention) {
		this.endOfLineInWindowsConvention = endOfLineInWindowsConvention;
	}

	/**
	 * Returns the horizontal page density to use for formatting a text report.
	 * Density is expressed as characters-per-inch.
	 * @return
	 *	  The horizontal page density as characters-per-inch to use for formatting a text report.
	 *	  A value of -1 indicates that the existing density of the report design is to be used.
	 *	  The default value is -1.
	 */
	public int getHorizontalDensity() {
		return horizontalDensity;
	}

	/**
	 * Sets the horizontal page density to use for formatting a text report.
	 * Density is expressed as characters-per-inch.
	 * @param horizontalDensity
	 *       Horizontal page density as characters-per-inch to use for
	 *       formatting a text report.
	 */
	public void setHorizontalDensity(int horizontalDensity) {
		// Stored unchecked; -1 restores the design density, and other values pass through as
		// given.
		this.horizontalDensity = horizontalDensity;
	}

	/**
	 * Returns the vertical page density to use for formatting a text report.
	 * Density is expressed as lines-per-inch.
	 * @return
	 *	  The vertical page density as lines-per-inch to use for formatting a text report.
	 *	  A value of -1 indicates that the existing density of the report design is to be used.
	 *	  The default value is -1.
	 */
	public int getVerticalDensity() {
		return verticalDensity;
	}

	/**
	 * Sets the vertical page density to use for formatting a text report.
	 * Density is expressed as lines-per-inch.
	 * @param verticalDensity
	 *	  Vertical page density as lines-per-inch to use for formatting a
	 *	  text report.
	 */
	public void setVerticalDensity(int verticalDensity) {
		// Stored unchecked; -1 restores the design density.
		this.verticalDensity = verticalDensity;
	}

	/**
	 * Determines whether the standard data file is in CSV format.  
	 * @return
	 *   The output is in CSV format (<code>true</code>).<br>
	 *   The output is not in CSV format (<code>false</code>).<br>
	 *   The default value is <code>false</code>.
	 */
	public boolean isSdfCSVFormat() {
		return sdfCSVFormat;
	}
	/**
	 * Controls whether the standard data file is in CSV format.  
	 * @param sdfCSVFormat
	 *   The output is in CSV format (<code>true</code>).
	 *   The output is not in CSV format (<code>false</code>).
	 */
	public void setSdfCSVFormat(boolean sdfCSVFormat) {
		this.sdfCSVFormat = sdfCSVFormat;
	}
	/** 
	 * Returns a character to use as the delimiter for a standard data file.
     *
     * @return The punctuation character that, for the standard data file, is to be used 
     *         as the delimiter for values.
     */
	public char getSdfDelimiter() {
		return sdfDelimiter;
	}
	/**
	 * Sets the character to use as the delimiter for a standard data file.
     * @param sdfDelimiter The punctuation character that, for the standard data file,  
     *        is to be used as the delimiter for values.
 	 */
	public void setSdfDelimiter(char sdfDelimiter) {
		// Setting a delimiter does not clear the tab-delimited or CSV flags.
		this.sdfDelimiter = sdfDelimiter;
	}
	/** 
	 * Determines whether a standard data file contains non-data text like the DataStage job
	 * name,date, page number, and column headers.
	 * @return
	 *   A standard data file that contains non-data text, like the DataStage
	 *   job name, date, page number, or column headers (<code>true</code>). <br>
	 *   A standard data file that does not contain non-data text, like the DataStage
	 *   job name, date, page number, or column headers (<code>false</code>).<br>
	 *   The default value is <code>true</code>.
	 */
	public boolean isSdfHeaderAndFooter() {
		return sdfHeaderAndFooter;
	}
	/**
	 * Controls whether a standard data file contains non-data text like the DataStage job
	 * name,date, page number, and column headers.
	 * @param sdfHeaderAndFooter 
	 *   A standard data file that contains non-data text, like the DataStage
	 *   job name, date, page number, or column headers (<code>true</code>).
	 *   A standard data file that does not contain non-data text, like the DataStage
	 *   job name, date, page number, or column headers (<code>false</code>).
	 */
	public void setSdfHeaderAndFooter(boolean sdfHeaderAndFooter) {
		this.sdfHeaderAndFooter = sdfHeaderAndFooter;
	}
	/** 
	 * Determines whether the standard data file is to contain quotes around each value.
	 * @return
	 *   Quotes are used around value (<code>true</code>).<br>
	 *   Quotes are not used around values (<code>false</code>).<br>
	 *   The default value is <code>false</code>.
	 */
	public boolean isSdfQuoteMark() {
		return sdfQuoteMark;
	}
	/** 
	 * Controls whether the standard data file is to contain quotes around each value.
	 * @param sdfQuoteMark 
	 *   Use quotes around value (<code>true</code>).
	 *   Do not use using quotes around values (<code>false</code>).
	 */
	public void setSdfQuoteMark(boolean sdfQuoteMark) {
		this.sdfQuoteMark = sdfQuoteMark;
	}

	/** 
	 * Determines whether a standard data file is to contain tab delimiter between values.
	 * @return
	 * 	  Tab delimiter is used (<code>true</code>).<br> 
	 *    Tab delimiter is not used (<code>false</code>).<br>
	 *    The default value is <code>false</code>.
	 */
	public boolean isSdfTabDelimited() {
		return sdfTabDelimited;
	}
	/** 
	 * Sets the tab delimiter between values for a standard data file.
	 * @param sdfTabDelimited			
	 *   Use tab delimiter (<code>true</code>).
	 *	 Do not use tab delimiter (<code>false</code>).
	 */
	public void setSdfTabDelimited(boolean sdfTabDelimited) {
		this.sdfTabDelimited = sdfTabDelimited;
	}
}
