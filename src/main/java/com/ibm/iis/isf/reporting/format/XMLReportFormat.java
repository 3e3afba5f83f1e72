package com.ibm.iis.isf.reporting.format;

import java.io.Serializable;

/**
 * representation of format when the output is in XML
 */
public class XMLReportFormat extends ReportFormat implements Serializable {

	/**
	 * Serialized form is tied to this value; bump it if the fields change incompatibly.
	 */
	static final long serialVersionUID = 1L;
	
	/**
	 * Defaults to true, so a new format writes data only and schemaFileName is ignored until this
	 * is set false.
	 */
	private boolean onlyData = true; // if true, only data will be written to output
									 // (i.e., none of the metadata, such as column info, headers, and so on)
	
	private String schemaFileName = null; // is relevant when not onlyData: if not null, will be used
										  // as the schema location of the XML schema import element
	
	/**
	 * constructor
	 */
	public XMLReportFormat() {
		// Fixes the type as XML; subclasses of ReportFormat choose their type only through this
		// constructor.
		super(ReportFormatType.XML);
	}
	
	/**
	 * Returns whether only the report data is to be written out as XML
	 * @return true if only the report data is to be written out as XML, false otherwise
	 */
	public boolean isOnlyData() {
		return this.onlyData;
	}
	
	/**
	 * Sets whether only the report data is to be written out as XML
	 * @param onlyData true if only the report data is to be written out as XML, false otherwise
	 */
	public void setOnlyData(boolean onlyData) {
		this.onlyData = onlyData;
	}
	
	/**
	 * Returns the location of the XML schema file when not only data, otherwise return value is not significant
	 * @return The the location of the XML schema file when not only data, otherwise return value is not significant
	 */
	public String getSchemaFileName() {
		return this.schemaFileName;
	}
	
	/**
	 * Sets the location of the XML schema file as dictated by the client, when not only data
	 * @param schemaFileName The location of the XML schema file, or null if XML schema file location is not known
	 */
	public void setSchemaFileName(String schemaFileName) {
		// Null is allowed and means the schema location is not known.
		this.schemaFileName = schemaFileName;
	}

}
