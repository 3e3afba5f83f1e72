package com.ibm.iis.isf.reporting;

import java.text.Collator;
import java.util.Date;

/**
 * Represents submitted report request details. 
 */
public class ReportResultDetails extends ReportingItemDetails implements Comparable{
	/**
     * Default.  
     */
	static final long serialVersionUID = 1;
	/**
	 * Expiry date of the item. After this date, the item may be removed from the system.
	 */
	private Date expiryDate;

	/**
	 * Details of the report model object from which this report results were generated. This
	 * is a shallow representation of the report.
	 */
	private ReportDetails reportDetails;
	
	/**
	 * Details of the file contents for the results of this report request.
	 */
	private ReportFileDetails reportFileDetails;
    /**
	 * An array of the original schedule parameters specified by the user.
	 */	
	private ReportParameter[] parameters;
	/**
	 * The URL to view the report within the product.
	 */
    private String url;
	
	/**
	 * Returns the expiry date of the instance i.e. the date on which the report result is 
	 * deleted from the system, or null if the report does not expire. 
	 * @return the expiry date.
	 */
	public Date getExpiryDate() {
		return expiryDate;
	}
	
	/**
	 * Sets date when the report expires from the system. Report is deleted on this date. 
	 * To set report not to expire, set expiry date to null
	 * @param expiryDate the report expiry date.
	 */
	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	/**
	 * Returns the object containing file details for the result of this report request. 
	 * This acts as a pointer to the actual file containing the report result contents.
	 * @return the object containing the file details for this report. 
	 */
	public ReportFileDetails getReportFileDetails() {
		return reportFileDetails;
	}
	/**
	 * Sets the object containing details of the file stored on disk, 
	 * which contains the report contents.
	 * @param reportFileDetails contains details of the stored report file.
	 */
	public void setReportFileDetails(ReportFileDetails reportFileDetails) {
		this.reportFileDetails = reportFileDetails;
	}
	/**
	 * Returns an array of original report parameters specified at the time the report request was 
	 * submitted.
	 * @return an array of the original report parameters specified at the time the report request was 
	 * submitted.
	 */
	public ReportParameter[] getParameters() {
		return parameters;
	}
	/**
	 * Sets the array of the original report parameters specified at the time the report request was 
	 * submitted.
	 * @param parameters the original report parameters specified at the time the report request 
	 * was submitted.
	 */
	public void setParameters(ReportParameter[] parameters) {
		this.parameters = parameters;
	}
	
	/**
	 * hold the report as shallow.
	 * @return return the report.
	 */
    public ReportDetails getReportDetails() {
    	return reportDetails;
    }
    /**
     * Sets the report related to this result.
     * @param reportDetails should represent related report.
     */
    public void setReportDetails(ReportDetails reportDetails) {
    	this.reportDetails = reportDetails;
    }
	
    public String getUrl() {
    	return url;
    }
    public void setUrl(String url) {
    	this.url = url;
    }
	@Override
	public int compareTo(Object rrDetails) {
	
		//check if the given object is not null and an instance of ReportResultDetails.

		if(rrDetails != null && rrDetails instanceof ReportResultDetails){
			
			ReportResultDetails rrDetailsTemp = (ReportResultDetails)rrDetails;
			
			if(this.getDisplayName() != null && rrDetailsTemp.getDisplayName() != null){
				Collator col = Collator.getInstance();
				return col.compare(this.getDisplayName() , rrDetailsTemp.getDisplayName());
			}else if(this.getDisplayName() == null && rrDetailsTemp.getDisplayName() == null){
				return 0;
			}else if(this.getDisplayName() == null){
				// Returning 1 when only this name is null, and -1 when only the other is null,
				// keeps nulls at the end of the order consistently from both sides.
				return 1;
			}else{
				return -1;
			}
		}
		
		// A null or non-ReportResultDetails argument always sorts after this object.
		return -1;
	}
}
