package com.ibm.iis.isf.reporting.format;

import java.io.Serializable;

/**
 * Contains the properties that determine the output of a report in PostScript format.  
 */

public class PSReportFormat extends ReportFormat implements Serializable 
{
	static final long serialVersionUID = 1L;  // $NON-NLS-1$
    
	/**
	 * Unlike the HTML, PDF and RTF formats, PostScript removes margins by default.
	 */
	private boolean noMargin = true;

	public PSReportFormat()
	{
	    // Fixes the format type to PS.
	    super(ReportFormatType.PS);
	}

	/**
	 * Determines whether margins around a report are eliminated. 
	 * @return
	 *   Margins are to be eliminated (<code>true</code>).
	 *   Margins are not to be eliminated (<code>false</code>).
	 */
	public boolean isNoMargin() {
		// Returns true until it is set otherwise.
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
