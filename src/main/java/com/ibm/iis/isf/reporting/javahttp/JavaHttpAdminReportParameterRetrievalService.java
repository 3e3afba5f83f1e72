/*
 * Client-side proxy that forwards each AdminReportParameterRetrievalService call to a remote
 * operation through the inherited callOperation. Each method builds an operation path and passes
 * its arguments, each run through getWrapper, in declaration order. Methods with a result cast the
 * returned Object to the interface's return type. The checked exception declared by the interface
 * and RemoteException are rethrown unchanged, and any other Throwable becomes a RemoteException
 * carrying the original message and cause.
 */
package com.ibm.iis.isf.reporting.javahttp;

import com.ibm.iis.isf.binding.javahttp.runtime.JavaHttpServiceCreator;
import com.ibm.iis.isf.reporting.AdminReportParameterRetrievalService;

import java.rmi.RemoteException;

/**
 * This is a Java-HTTP service to retrieve the report parameters supplemental information
 * of a given report template, as well as supplemental query parameter formats.
 */
public class JavaHttpAdminReportParameterRetrievalService extends JavaHttpServiceCreator implements
		AdminReportParameterRetrievalService {

	/**
	 * the context root of the resource which should be accessible by an HTTP connection
	 */
	public static final String CONTEXT_ROOT = "/ibm/iis/isf/javahttp";
	/**
	 * Returns the fixed CONTEXT_ROOT constant, so every instance reports the same root.
	 */
	public String getContextRoot() { return CONTEXT_ROOT; }

	/**
	 * {@inheritDoc}
	 */
	public com.ibm.iis.isf.reporting.ReportParameterSupplementalInfo[] getSupplementalParameterInfoForTemplate(com.ibm.iis.isf.reporting.ReportTemplateDetails _rtDetails) throws com.ibm.iis.isf.reporting.UnsupportedReportTemplateException, RemoteException{
		Object ret = null;
		// The catch clauses after this try rethrow the declared checked exception and
		// RemoteException before the Throwable clause. Any other failure, including a failed cast,
		// is therefore wrapped in a RemoteException rather than escaping unchecked.
		try {
			// The path is "/checked/", the interface name, "/", the method name, then each
			// parameter's simple type name, each prefixed by a dot; the single argument here gives
			// one type segment.
			ret = callOperation("/checked/com.ibm.iis.isf.reporting.AdminReportParameterRetrievalService/getSupplementalParameterInfoForTemplate.ReportTemplateDetails", new Object[] { getWrapper(_rtDetails) }, false);
			// A null result casts to null; a result of any other type throws ClassCastException,
			// which the Throwable clause turns into a RemoteException.
			return (com.ibm.iis.isf.reporting.ReportParameterSupplementalInfo[])ret;
		} catch (com.ibm.iis.isf.reporting.UnsupportedReportTemplateException e) { throw e; } catch (RemoteException e) { throw e; } catch (Throwable e) { throw new RemoteException(e.getMessage(), e); }
	}

	/**
	 * {@inheritDoc}
	 */
	public com.ibm.iis.isf.reporting.ReportParameterPossibleValues[] getParameterPossibleValues(com.ibm.iis.isf.reporting.ReportTemplateDetails _rtDetails, java.lang.String _parameterKey, com.ibm.iis.isf.reporting.ReportParameter[] _chosenParameters) throws com.ibm.iis.isf.reporting.UnsupportedReportTemplateException, RemoteException{
		Object ret = null;
		try {
			// Array parameter types are percent-encoded in the path: ReportParameter[] becomes
			// ReportParameter%5B%5D, since %5B and %5D encode '[' and ']'. The three type segments
			// match the three wrapped arguments in order.
			ret = callOperation("/checked/com.ibm.iis.isf.reporting.AdminReportParameterRetrievalService/getParameterPossibleValues.ReportTemplateDetails.String.ReportParameter%5B%5D", new Object[] { getWrapper(_rtDetails), getWrapper(_parameterKey), getWrapper(_chosenParameters) }, false);
			return (com.ibm.iis.isf.reporting.ReportParameterPossibleValues[])ret;
		} catch (com.ibm.iis.isf.reporting.UnsupportedReportTemplateException e) { throw e; } catch (RemoteException e) { throw e; } catch (Throwable e) { throw new RemoteException(e.getMessage(), e); }
	}

	/**
	 * {@inheritDoc}
	 */
	public com.ibm.iis.isf.reporting.selectList.ReportParameterSelectListValues getParameterSelectListValues(com.ibm.iis.isf.reporting.ReportTemplateDetails _rtDetails, java.lang.String _parameterKey, com.ibm.iis.isf.reporting.ReportParameter[] _chosenParameters, java.lang.String _groupName) throws com.ibm.iis.isf.reporting.UnsupportedReportTemplateException, RemoteException{
		Object ret = null;
		try {
			// Four arguments give four type segments, String.ReportParameter%5B%5D.String after
			// ReportTemplateDetails, in the same order as the Object array.
			ret = callOperation("/checked/com.ibm.iis.isf.reporting.AdminReportParameterRetrievalService/getParameterSelectListValues.ReportTemplateDetails.String.ReportParameter%5B%5D.String", new Object[] { getWrapper(_rtDetails), getWrapper(_parameterKey), getWrapper(_chosenParameters), getWrapper(_groupName) }, false);
			// Unlike the other methods, the result is a single object rather than an array.
			return (com.ibm.iis.isf.reporting.selectList.ReportParameterSelectListValues)ret;
		} catch (com.ibm.iis.isf.reporting.UnsupportedReportTemplateException e) { throw e; } catch (RemoteException e) { throw e; } catch (Throwable e) { throw new RemoteException(e.getMessage(), e); }
	}

	/**
	 * {@inheritDoc}
	 */
	public com.ibm.iis.isf.reporting.selectList.SelectListValue[] getMoreSelectListValues(com.ibm.iis.isf.reporting.ReportTemplateDetails _rtDetails, java.lang.String _parameterKey, com.ibm.iis.isf.util.service.NameValueData[] _queryCriteria) throws com.ibm.iis.isf.reporting.UnsupportedReportTemplateException, RemoteException{
		Object ret = null;
		try {
			// The query criteria array is encoded as NameValueData%5B%5D in the path, following
			// the same array rule as ReportParameter[].
			ret = callOperation("/checked/com.ibm.iis.isf.reporting.AdminReportParameterRetrievalService/getMoreSelectListValues.ReportTemplateDetails.String.NameValueData%5B%5D", new Object[] { getWrapper(_rtDetails), getWrapper(_parameterKey), getWrapper(_queryCriteria) }, false);
			return (com.ibm.iis.isf.reporting.selectList.SelectListValue[])ret;
		} catch (com.ibm.iis.isf.reporting.UnsupportedReportTemplateException e) { throw e; } catch (RemoteException e) { throw e; } catch (Throwable e) { throw new RemoteException(e.getMessage(), e); }
	}

	/**
	 * {@inheritDoc}
	 */
	public com.ibm.iis.isf.reporting.parameter.SupplementalParameterFormat[] getSupplementalParameterFormats(com.ibm.iis.isf.reporting.ReportTemplateDetails _rtDetails, com.ibm.iis.isf.reporting.ReportParameter[] _chosenParameters) throws com.ibm.iis.isf.reporting.UnsupportedReportTemplateException, RemoteException{
		Object ret = null;
		try {
			// Two arguments give two type segments, and the chosen parameters array is encoded as
			// ReportParameter%5B%5D.
			ret = callOperation("/checked/com.ibm.iis.isf.reporting.AdminReportParameterRetrievalService/getSupplementalParameterFormats.ReportTemplateDetails.ReportParameter%5B%5D", new Object[] { getWrapper(_rtDetails), getWrapper(_chosenParameters) }, false);
			return (com.ibm.iis.isf.reporting.parameter.SupplementalParameterFormat[])ret;
		} catch (com.ibm.iis.isf.reporting.UnsupportedReportTemplateException e) { throw e; } catch (RemoteException e) { throw e; } catch (Throwable e) { throw new RemoteException(e.getMessage(), e); }
	}

	
	/**
	 * {@inheritDoc}
	 */
	public void validateReportParameterValues(com.ibm.iis.isf.reporting.ReportTemplateDetails _rtDetails, com.ibm.iis.isf.reporting.ReportParameter[] _chosenParameters) throws com.ibm.iis.isf.reporting.InvalidParameterValueException, RemoteException {
		try {
			// Only this call passes true as the last argument, and its result is discarded because
			// the method returns void. Its declared checked exception is
			// InvalidParameterValueException instead of UnsupportedReportTemplateException, so
			// that is the exception rethrown unchanged.
			callOperation("/checked/com.ibm.iis.isf.reporting.AdminReportParameterRetrievalService/validateReportParameterValues.ReportTemplateDetails.ReportParameter%5B%5D", new Object[] { getWrapper(_rtDetails), getWrapper(_chosenParameters) }, true);
		} catch (com.ibm.iis.isf.reporting.InvalidParameterValueException e) { throw e; } catch (RemoteException e) { throw e; } catch (Throwable e) { throw new RemoteException(e.getMessage(), e); }
	}
	
}
