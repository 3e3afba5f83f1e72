package com.ibm.iis.isf.reporting.format;

import java.io.Serializable;

/**
 * Contains the properties that determine the output of a report in Richtext format.  
 */

public class RTFReportFormat extends ReportFormat implements Serializable 
{
  static final long serialVersionUID = 1L; // $NON-NLS-1$

	/**
	 * Margins are kept by default.
	 */
	private boolean noMargin = false;

	public RTFReportFormat()
	{
	    // Fixes the format type to RTF.
	    super(ReportFormatType.RTF);
	}

	/**
	 * Determines whether margins around a report are eliminated. 
	 * @return
	 *   Margins are to be eliminated (<code>true</code>).
	 *   Margins are not to be eliminated (<code>false</code>).
	 */
	public boolean isNoMargin() {
		// Returns false until it is set otherwise.
		return noMargin;
	}
	/**
	 * Controls whether margins around a report are eliminated.  
	 * @param noMargin
	 *   Margins are to be eliminated (<code>true</code>).
	 *   Margins are not to be eliminated (<code>false</code>).
	 */
	public void setNoMargin(boolean noMargin) {
		this.noMargin = noMargin;
	}
}
