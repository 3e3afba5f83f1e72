package com.ibm.iis.isf.reporting.format;

import com.ibm.iis.isf.util.service.Language;

import java.io.Serializable;

/**
 * Contains the properties that determine the output of a report in PDF format.  
 */

public class PDFReportFormat extends ReportFormat implements Serializable 
{
	static final long serialVersionUID = 1L;  // $NON-NLS-1$

	private boolean noMargin = false;
	
	private boolean toc = false;
	
	/**
	 * The encrypt flag and the password are stored separately; setting one never sets the other.
	 */
	private boolean encrypt = false;
	/**
	 * Held as a plain String field and serialized along with the rest of the object.
	 */
	private String encryptPassword = null;
	
	private boolean compressImage = false;
	/**
	 * Default of 20, kept whether or not compressImage is on.
	 */
	private int compressionPercentage = 20;
    
	private boolean drillDown = false;
	
	private boolean simulatedPrintingMode = false;
    
    /**
     * Null is the default and means no encoding has been chosen.
     */
    private String encoding = null;
    /**
     * Null is the default, meaning no data language has been chosen.
     */
    private Language languageOfData = null;
    

	public PDFReportFormat()
	{
	    // Fixes the format type to PDF.
	    super(ReportFormatType.PDF);
	}

	/**
	 * Determines whether a PDF report is to be presented with drill down capability.
	 * @return
	 *   Drill down is performed (<code>true</code>).<br>
	 *   Drill down is not performed (<code>false</code>).<br>
	 *   The default value is <code>false</code>.
	 */
	public boolean isDrillDown() {
		return drillDown;
	}
	/**
	 * Controls whether a PDF report is to be presented with drill down capability.
	 * @param drillDown	
	 *   Drill down should be performed (<code>true</code>).
	 *   Drill down should not be performed(<code>false</code>).
	 */
	public void setDrillDown(boolean drillDown) {
		this.drillDown = drillDown;
	}
	/**
	 * Determines whether margins around a PDF report are eliminated.
	 * @return
	 *   Margins are to be eliminated (<code>true</code>).<br>
	 *   Margins are not to be eliminated (<code>false</code>).<br>
	 *   The default value is <code>false</code>.
	 */
	public boolean isNoMargin() {
		return noMargin;
	}
	/**
	 * Controls whether margins around a PDF report are eliminated.
	 * @param noMargin
	 *   Margins are to be eliminated (<code>true</code>).
	 *   Margins are not to be eliminated (<code>false</code>).
	 */
	public void setNoMargin(boolean noMargin) {
		this.noMargin = noMargin;
	}
	/**
	 * Indicates whether a table of contents is produced for a PDF report.
	 * @return 
	 * 	 A table of contents is to be produced (<code>true</code>).<br>
	 *   A table of contents is not be produced(<code>false</code>).<br>
	 *   The default value is <code>false</code>.
	 */
	public boolean isToc() {
		return toc;
	}
	/**
	 * Controls whether a table of contents is produced for a PDF report.
	 * @param toc 
	 * 	 A table of contents is to be produced (<code>true</code>).
	 *   A table of contents is not to be produced(<code>false</code>).
	 */
	public void setToc(boolean toc) {
		this.toc = toc;
	}

	/**
	 * Returns the percentage used in compressing an image to reduce the size of a PDF report.
	 * @return
	 *   The percentage used in compressing an image. The default value is 20.
	 */
	public int getCompressionPercentage() {
		// Returns 20 until it is set, even when compressImage is false.
		return compressionPercentage;
	}
	/**
	 * Sets the percentage used in compressing an image to reduce the size of a PDF report.
	 * @param compressionPercentage
	 *   The percentage used in compressing an image.
	 */
	public void setCompressionPercentage(int compressionPercentage) {
		// Stored without a range check, so values outside 0 to 100 are kept as given.
		this.compressionPercentage = compressionPercentage;
	}
	/**
	 * Determines whether an image should be compressed to reduce the size of the PDF report file.
	 * @return
	 *   Image is to be compressed (<code>true</code>).<br>
	 *   Image is not to be compressed (<code>false</code>).<br>
	 *   The default value is <code>false</code>.
	 */
	public boolean isCompressImage() {
		return compressImage;
	}
	/**
	 * Controls whether an image should be compressed to reduce the size of the PDF report file.
	 * @param compressImage 
	 * 	 Image is to be compressed (<code>true</code>).
	 *   Image is not to be compressed (<code>false</code>).
	 */
	public void setCompressImage(boolean compressImage) {
		this.compressImage = compressImage;
	}
	/**
	 * Determines whether a PDF report is to be encrypted.
	 * @return	
	 *   The PDF report is to be encrypted (<code>true</code>). <br>
	 *   The PDF report is not to be encrypted (<code>false</code>). <br>
	 *   The default value is <code>false</code>.
	 */
	public boolean isEncrypt() {
		return encrypt;
	}
	/**
	 * Controls whether a PDF report is to be encrypted.
	 * @param encrypt	
	 *   The PDF report is to be encrypted (<code>true</code>).
	 *   The PDF report is not to be encrypted (<code>false</code>).
	 */
	public void setEncrypt(boolean encrypt) {
		this.encrypt = encrypt;
	}
	/**
	 * Returns the user password for the PDF report.  
	 * @return
	 *   The password to use for encryption of the PDF report.
	 */
	public String getEncryptPassword() {
		// Returns null when no password has been set.
		return encryptPassword;
	}
	/**
	 * Sets the user password for the PDF report.  
	 * @param encryptPassword
	 *   The password to use for encryption of the PDF report.
	 */
	public void setEncryptPassword(String encryptPassword) {
		// Storing a password does not turn encryption on; setEncrypt must be called separately.
		this.encryptPassword = encryptPassword;
	}
	/**
	 * Determines whether a PDF report is to be presented with simulated printing mode.
	 * @return
	 *   Simulated printing mode is enabled (<code>true</code>).<br>
	 *   Simulated printing mode is not enabled (<code>false</code>).<br>
	 *   The default value is <code>false</code>.
	 */
	public boolean isSimulatedPrintingMode() {
		return simulatedPrintingMode;
	}
	/**
	 * Controls whether a PDF report is to be presented with simulated printing mode.
	 * @param simulatedPrintingMode 
	 *   Simulated printing mode should be enabled(<code>true</code>).
	 *   Simulated printing mode should not be enabled(<code>false</code>).
	 */
	public void setSimulatedPrintingMode(boolean simulatedPrintingMode) {
		this.simulatedPrintingMode = simulatedPrintingMode;
	}
    /** 
     * Gets the text encoding of a PDF report if double-byte characters are used.
     * @return
     * The text encoding of the PDF report. 
     * The default value is <code>null</code>.
     */
    public String getEncoding() 
    {
        // May return null when no encoding has been set.
        return encoding;
    }
    /** 
     * Sets the text encoding of a PDF report if double-byte characters are used.
     * @param encoding
     * Encoding for the PDF report. Examples include: <br>
     * <code>UnicodeBig</code>, <code>UnicodeLittle</code>, 
     * <code>UTF8</code>, <code>Shift_JIS</code>
     */
    public void setEncoding(String encoding) 
    {
        // The string is stored unchecked; nothing here tests it against known encodings.
        this.encoding = encoding;
    }
    /** 
     * Gets the language of data of a PDF report. It helps to format 
     * data  in PDF report if double-byte characters are used.
     * @return
     * Language of data using the <code>Language</code> class.  
     * The default value is <code>null</code>.
     */
    public Language getLanguageOfData() 
    {
        return languageOfData;
    }
    /** 
     * Sets the language of data of a PDF report. It helps to format 
     * data  in PDF report if double-byte characters are used.
     * @param languageOfData Language of data using the <code>Language</code> class 
     * Examples include: <code>SIMPLIFIED_CHINESE</code>, <code>JAPANESE</code>.
     */
    public void setLanguageOfData(Language languageOfData) 
    {
        // Null is accepted and clears the language.
        this.languageOfData = languageOfData;
    }
}
