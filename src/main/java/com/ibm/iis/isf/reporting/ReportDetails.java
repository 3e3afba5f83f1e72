package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.format.ReportFormat;

import java.util.Date;

/**
 * Class to hold details regarding 
 * 
 * Generated report's details.
 * Schedule report's details.
 *  
 */
public class ReportDetails extends ReportingItemDetails{
	
	/**
	 * Fixed at 1 so that serialized forms stay compatible across builds; changing it makes
	 * previously serialized instances fail to deserialize.
	 */
	static final long serialVersionUID = 1L;
	
	/**
	 * Template details from which report is generated.
	 */
	private ReportTemplateDetails reportTemplateDetails;
	
	/**
	 * Holds the ReportStatus of the report.
	 */
	private ReportStatus reportStatus;
	
	/**
	 * Holds the parameters of the report.
	 */
	private ReportParameter[] parameters;
	
	/**
	 * Time on which this report was executed.
	 */
	private Date lastExecutionTime;

	/**
	 * Holds the HistoryPolicy details of the report.
	 */
	private HistoryPolicyDetails historyPolicyDetails;
	
	/**
	 * Holds the favourite value of the report.
	 */
	private boolean favourite = false;
	
	/** Holds the expiry rule of the report. **/
	private ExpiryRule expiryRule;
	
	/**
	 * Holds the report format of the report.
	 */
	private ReportFormat reportFormat;
	
	/**
	 * Identifier of the schedule that produces this report; it pairs with taskExecutionIds, which
	 * hold one entry per generation run under that schedule.
	 */
	private String taskScheduleId;
	/**
	 * taskExecutionId of the report generated. One schedule can have maintain multiple report generations.
	 */
	private String[] taskExecutionIds;
	
	/**
	 * is schedule transient or not
	 */
	private boolean transientSchedule;
	
	/**
	 * Holds User Defined Report Metadata Attributes
	 */
	private AttributeItem[] metadataAttributes;
	
	/** 
	 * holds the userDefinedResultName
	 */
	private String userDefinedResultName;

	/**
	 * @return the expiryRule
	 */
	public ExpiryRule getExpiryRule() {
		return expiryRule;
	}

	/**
	 * @param expiryRule the expiryRule to set
	 */
	public void setExpiryRule(ExpiryRule expiryRule) {
		this.expiryRule = expiryRule;
	}

	/**
	 * @return the historyPolicyDetails
	 */
	public HistoryPolicyDetails getHistoryPolicyDetails() {
		return historyPolicyDetails;
	}

	/**
	 * @param historyPolicyDetails the historyPolicyDetails to set
	 */
	public void setHistoryPolicyDetails(HistoryPolicyDetails historyPolicyDetails) {
		this.historyPolicyDetails = historyPolicyDetails;
	}

	/**
	 * @return the parameters
	 */
	public ReportParameter[] getParameters() {
		// The stored array itself is returned, not a copy, so changes made by the caller are seen
		// by this object.
		return parameters;
	}

	/**
	 * @param parameters the parameters to set
	 */
	public void setParameters(ReportParameter[] parameters) {
		// The caller's array is kept as given; later edits to it by the caller change this
		// report's parameters.
		this.parameters = parameters;
	}

	/**
	 * @return the reportStatus
	 */
	public ReportStatus getReportStatus() {
		return reportStatus;
	}

	/**
	 * @param reportStatus the reportStatus to set
	 */
	public void setReportStatus(ReportStatus reportStatus) {
		this.reportStatus = reportStatus;
	}

	/**
	 * @return the reportTemplateDetails
	 */
	public ReportTemplateDetails getReportTemplateDetails() {
		return reportTemplateDetails;
	}

	/**
	 * @param reportTemplateDetails the reportTemplateDetails to set
	 */
	public void setReportTemplateDetails(
			ReportTemplateDetails reportTemplateDetails) {
		this.reportTemplateDetails = reportTemplateDetails;
	}

	/**
	 * @return the favourite
	 */
	public boolean isFavourite() {
		return favourite;
	}

	/**
	 * @param favourite the favourite to set
	 */
	public void setFavourite(boolean favourite) {
		this.favourite = favourite;
	}

	/**
	 * @return the reportFormat
	 */
	public ReportFormat getReportFormat() {
		return reportFormat;
	}

	/**
	 * @param reportFormat the reportFormat to set
	 */
	public void setReportFormat(ReportFormat reportFormat) {
		this.reportFormat = reportFormat;
	}

	/**
	 * @return the taskScheduleId
	 */
	public String getTaskScheduleId() {
		return taskScheduleId;
	}

	/**
	 * @param taskScheduleId the taskScheduleId to set
	 */
	public void setTaskScheduleId(String taskScheduleId) {
		this.taskScheduleId = taskScheduleId;
	}

	/**
	 * @return the transientSchedule
	 */
	public boolean isTransientSchedule() {
		return transientSchedule;
	}

	/**
	 * @param transientSchedule the transientSchedule to set
	 */
	public void setTransientSchedule(boolean transientSchedule) {
		this.transientSchedule = transientSchedule;
	}

	/**
	 * @return the metadataAttributes
	 */
	public AttributeItem[] getMetadataAttributes() {
		return metadataAttributes;
	}

	/**
	 * @param metadataAttributes the metadataAttributes to set
	 */
	public void setMetadataAttributes(AttributeItem[] metadataAttributes) {
		this.metadataAttributes = metadataAttributes;
	}

	/**
	 * @return the taskExecutionIds
	 */
	public String[] getTaskExecutionIds() {
		// The stored array is returned directly, so callers should not modify it unless they mean
		// to change this report.
		return taskExecutionIds;
	}

	/**
	 * @param taskExecutionIds the taskExecutionIds to set
	 */
	public void setTaskExecutionIds(String[] taskExecutionIds) {
		// Kept by reference; null and empty arrays are both accepted without any check.
		this.taskExecutionIds = taskExecutionIds;
	}

	/**
	 * @return the userDefinedResultName
	 */
	public String getUserDefinedResultName() {
		return userDefinedResultName;
	}

	/**
	 * @param userDefinedResultName the userDefinedResultName to set
	 */
	public void setUserDefinedResultName(String userDefinedResultName) {
		this.userDefinedResultName = userDefinedResultName;
	}

	/**
	 * @return the lastExecutionTime
	 */
	public Date getLastExecutionTime() {
		// The Date is returned by reference, so mutating it alters this report's recorded
		// execution time.
		return lastExecutionTime;
	}

	/**
	 * @param lastExecutionTime the lastExecutionTime to set
	 */
	public void setLastExecutionTime(Date lastExecutionTime) {
		// The Date is stored by reference; a caller that reuses and mutates the same Date object
		// changes this value too.
		this.lastExecutionTime = lastExecutionTime;
	}
	
}
