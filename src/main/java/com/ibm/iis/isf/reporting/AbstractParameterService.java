/*
 * Base for report parameter retrieval services, where a subclass overrides only the calls it
 * supports. Every lookup here yields null rather than an empty array or object, so callers must
 * null-check the results of any method left unoverridden. Validation accepts any parameters,
 * because it never throws InvalidParameterValueException.
 */
package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.parameter.SupplementalParameterFormat;
import com.ibm.iis.isf.reporting.selectList.ReportParameterSelectListValues;
import com.ibm.iis.isf.reporting.selectList.SelectListValue;
import com.ibm.iis.isf.util.service.NameValueData;

import java.rmi.RemoteException;

/**
 * ReportParameterRetrievalService interface implementation whose methods
 * do nothing and return null.
 */
public class AbstractParameterService implements ReportParameterRetrievalService {

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.reporting.ReportParameterRetrievalService#getSupplementalParameterInfoForTemplate(com.ibm.iis.isf.reporting.ReportTemplateDetails)
	 */
	@Override
	public ReportParameterSupplementalInfo[] getSupplementalParameterInfoForTemplate(
			ReportTemplateDetails rtDetails)
			throws UnsupportedReportTemplateException, RemoteException {
		// Null means no supplemental information for the template, not an empty list.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.reporting.ReportParameterRetrievalService#getParameterPossibleValues(com.ibm.iis.isf.reporting.ReportTemplateDetails, java.lang.String, com.ibm.iis.isf.reporting.ReportParameter[])
	 */
	@Override
	public ReportParameterPossibleValues[] getParameterPossibleValues(
			ReportTemplateDetails rtDetails, String parameterKey,
			ReportParameter[] chosenParameters)
			throws UnsupportedReportTemplateException, RemoteException {
		// The parameter key and the chosen parameters are not consulted; null signals that no
		// possible values are offered.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.reporting.ReportParameterRetrievalService#getParameterSelectListValues(com.ibm.iis.isf.reporting.ReportTemplateDetails, java.lang.String, com.ibm.iis.isf.reporting.ReportParameter[], java.lang.String)
	 */
	@Override
	public ReportParameterSelectListValues getParameterSelectListValues(
			ReportTemplateDetails rtDetails, String parameterKey,
			ReportParameter[] chosenParameters, String groupName)
			throws UnsupportedReportTemplateException, RemoteException {
		// Null signals that there is no select list for the parameter key and group name.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.reporting.ReportParameterRetrievalService#getMoreSelectListValues(com.ibm.iis.isf.reporting.ReportTemplateDetails, java.lang.String, com.ibm.iis.isf.util.service.NameValueData[])
	 */
	@Override
	public SelectListValue[] getMoreSelectListValues(
			ReportTemplateDetails rtDetails, String parameterKey,
			NameValueData[] queryCriteria)
			throws UnsupportedReportTemplateException, RemoteException {
		// The query criteria are ignored, and no further values are returned.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.reporting.ReportParameterRetrievalService#getSupplementalParameterFormats(com.ibm.iis.isf.reporting.ReportTemplateDetails, com.ibm.iis.isf.reporting.ReportParameter[])
	 */
	@Override
	public SupplementalParameterFormat[] getSupplementalParameterFormats(
			ReportTemplateDetails rtDetails,
			ReportParameter[] chosenParameters)
			throws UnsupportedReportTemplateException, RemoteException {
		// Null means no supplemental formats for the chosen parameters.
		return null;
	}

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.reporting.ReportParameterRetrievalService#validateReportParameterValues(com.ibm.iis.isf.reporting.ReportTemplateDetails, com.ibm.iis.isf.reporting.ReportParameter[])
     */
    @Override
    public void validateReportParameterValues(ReportTemplateDetails rtpDetails,
            ReportParameter[] chosenParameters)
            throws InvalidParameterValueException, RemoteException {
	}

}
