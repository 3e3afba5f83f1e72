package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.parameter.SupplementalParameterFormat;
import com.ibm.iis.isf.reporting.selectList.ReportParameterSelectListValues;
import com.ibm.iis.isf.reporting.selectList.SelectListValue;
import com.ibm.iis.isf.util.service.NameValueData;

import java.rmi.RemoteException;

/**
 * ReportParameterRetrievalService provides access to the supplemental parameter information and 
 * allowable parameter values within the ReportingService.
 *
 */
public interface ReportParameterRetrievalService {
	
	/**
	 * Gets the supplemental parameters for a report.
	 * @param template		The report template details
	 * @return	supplemental parameter's info
	 * @throws UnsupportedReportTemplateException		if template is not belonging to this reporting service
	 * @throws RemoteException	If a remote exception occurs
	 */
	public ReportParameterSupplementalInfo[] getSupplementalParameterInfoForTemplate( ReportTemplateDetails template ) 
	throws UnsupportedReportTemplateException, RemoteException;
	
	/**
	 * Gets the possible values for a report parameter. This is used for dynamically 
	 * populating the GUI to get the possible values based on the values of its dependent parameters.
	 * @param template		The report template details
	 * @param currentElement	an element string in the format of <parameterName>.<attributeName>
	 * @param currentParameterValues		Set of current parameter values.
	 * @return	Parameter's possible values.
	 * @throws UnsupportedReportTemplateException		if template is not belonging to this reporting service
	 * @throws RemoteException	If a remote exception occurs
	 */
	public ReportParameterPossibleValues[] getParameterPossibleValues( ReportTemplateDetails template,  
														String currentElement, 
														ReportParameter[] currentParameterValues)
	throws UnsupportedReportTemplateException, RemoteException;
	
	/**
	 * Fetches select list values dynamically.
	 * @param template	Template to fetch the values for
	 * @param dynamicElement		Current element for which values are to be retrieved
	 * @param currentParameterValues		values already selected by the user
	 * @param filter		Enter string
	 * @return		select list values.
	 * @throws UnsupportedReportTemplateException		If the template is not applicable to this service.
	 * @throws RemoteException		If a remote error occurs.
	 */
	public ReportParameterSelectListValues getParameterSelectListValues(ReportTemplateDetails template, 
																String dynamicElement, 
																ReportParameter[] currentParameterValues, 
																String filter)
	throws UnsupportedReportTemplateException, RemoteException;
	
	/**
	 * Fetches select list values dynamically 
	 * @param template	Template to fetch the values for
	 * @param dynamicElement		Current element for which values are to be retrieved
	 * @param filterParameters		More filters - additional filter parameters to apply to filter down the choices 
	 * @return		Select list values
	 * @throws UnsupportedReportTemplateException		If the template is not applicable to this service.
	 * @throws RemoteException		If a remote error occurs.
	 */
	public SelectListValue[] getMoreSelectListValues( ReportTemplateDetails template, 
														String dynamicElement, 
														NameValueData[] filterParameters)
	throws UnsupportedReportTemplateException, RemoteException;
	
	/**
	 * Returns supplemental parameter formats for the submitted parameters
	 * @param templateDetails	Template details
	 * @param nonSupplementalParams		Non supplemental parameters (basically user editable parameters)
	 * @return supplementalParameters		Supplemental parameter formats
	 * @throws UnsupportedReportTemplateException		Invalid template
	 * @throws RemoteException		Remote error
	 */
	public SupplementalParameterFormat[] getSupplementalParameterFormats( ReportTemplateDetails templateDetails, 
																			ReportParameter[] nonSupplementalParams )
	throws UnsupportedReportTemplateException, RemoteException;

	/**
	 * Validates whether the parameter values are valid
	 * @param templateDetails	Template details
	 * @param parameterValues		Parameter Values
	 * @throws InvalidParameterValueException	If the parameter value is invalid
	 * @throws RemoteException	If a remote error occurs..
	 */
	public void validateReportParameterValues( ReportTemplateDetails templateDetails, 
												ReportParameter[] parameterValues)
	throws InvalidParameterValueException, RemoteException;

}
