/*
 * Fronts a locally obtained AdminReportParameterRetrievalService implementation, giving every
 * interface method the same three-step path: a SessionManager access check for the SuiteUser role,
 * then the delegate call run inside the current server's transaction manager, then exception
 * translation. The delegate is fetched once per instance from LocalServiceFactory when the object
 * is built. Every method reads that delegate from inside an anonymous TransactionalAction. The
 * role check runs before any transaction is started. Declared checked exceptions from the delegate
 * reach the caller unchanged, and anything else thrown inside the transaction arrives as a
 * RemoteException carrying the original as its cause.
 */
package com.ibm.iis.isf.reporting.local;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.transaction.TransactionalAction;
import com.ibm.iis.isf.reporting.AdminReportParameterRetrievalService;
import com.ibm.iis.isf.reporting.InvalidParameterValueException;
import com.ibm.iis.isf.reporting.ReportParameter;
import com.ibm.iis.isf.reporting.ReportParameterPossibleValues;
import com.ibm.iis.isf.reporting.ReportParameterSupplementalInfo;
import com.ibm.iis.isf.reporting.ReportTemplateDetails;
import com.ibm.iis.isf.reporting.UnsupportedReportTemplateException;
import com.ibm.iis.isf.reporting.parameter.SupplementalParameterFormat;
import com.ibm.iis.isf.reporting.selectList.ReportParameterSelectListValues;
import com.ibm.iis.isf.reporting.selectList.SelectListValue;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;
import com.ibm.iis.isf.util.service.NameValueData;

import java.rmi.RemoteException;

public class LocalAdminReportParameterRetrievalService implements
		AdminReportParameterRetrievalService {
	
	/**
	 * Resolved by interface class when the object is constructed; all six methods share this one
	 * delegate, and the anonymous actions read it through the enclosing instance.
	 */
	private AdminReportParameterRetrievalService _service = (AdminReportParameterRetrievalService) LocalServiceFactory.getInstance().getServiceImpl(AdminReportParameterRetrievalService.class);
	
	public ReportParameterSupplementalInfo[] getSupplementalParameterInfoForTemplate(
			final ReportTemplateDetails _rtDetails)
			throws UnsupportedReportTemplateException, RemoteException {
		
		// The allowed-role list is built fresh on each call and contains only SuiteUser; the check
		// comes before the transaction, so access is tested before any delegate work begins.
		String[]rolesAllowed = new String[] {"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);
		ReportParameterSupplementalInfo[] returnObj=null;
		try {
			// runUnderTransaction hands back an Object, so the cast is needed; it sits inside the
			// try, so a ClassCastException from an unexpected result type is caught below and
			// rewrapped as a RemoteException.
			returnObj=(ReportParameterSupplementalInfo[])	J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
						// The parameters are declared final so this anonymous class can capture
						// them.
						return _service.getSupplementalParameterInfoForTemplate (_rtDetails );
				}
			});
		} catch (UnsupportedReportTemplateException exp ) {
			// These clauses must stay ahead of the Throwable clause, both so the declared
			// exceptions keep their own type for the caller and because Java rejects a subclass
			// catch placed after its superclass.
			throw exp;
		} catch (RemoteException exp ) {
			throw exp;
		} catch (Throwable exp ) {
			// Everything else, including unchecked exceptions and Errors, is wrapped; for example,
			// an IllegalStateException with message "bad key" reaches the caller as a
			// RemoteException constructed with "bad key" as its message and that exception as its
			// cause.
			throw new RemoteException(exp.getMessage(), exp);
		}

		// Null here only if the delegate itself returned null.
		return returnObj;
	
	}

	public ReportParameterPossibleValues[] getParameterPossibleValues(
			final ReportTemplateDetails _rtDetails, final String _parameterKey,
			final ReportParameter[] _chosenParameters)
			throws UnsupportedReportTemplateException, RemoteException {
		
		String[]rolesAllowed = new String[] {"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);
		ReportParameterPossibleValues[] returnObj=null;
		try {
			returnObj=(ReportParameterPossibleValues[])	J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
						// The key and chosen parameters are handed to the delegate by reference,
						// with no checks at this layer.
						return _service.getParameterPossibleValues (_rtDetails,_parameterKey,_chosenParameters );
				}
			});
		} catch (UnsupportedReportTemplateException exp ) {
			throw exp;
		} catch (RemoteException exp ) {
			throw exp;
		} catch (Throwable exp ) {
			throw new RemoteException(exp.getMessage(), exp);
		}

		return returnObj;
	
	}
	
	public ReportParameterSelectListValues getParameterSelectListValues(
				final ReportTemplateDetails _rtDetails, final String _parameterKey,
				final ReportParameter[] _chosenParameters,final String _groupName)
				throws UnsupportedReportTemplateException, RemoteException {
			
			String[]rolesAllowed = new String[] {"SuiteUser"};
			SessionManager.checkAccess(rolesAllowed);
			ReportParameterSelectListValues returnObj=null;
			try {
				returnObj=(ReportParameterSelectListValues)	J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
					public Object run() throws Exception {
							// The group name is forwarded alongside the key and chosen parameters;
							// unlike the array-returning methods, the result is a single
							// ReportParameterSelectListValues object.
							return _service.getParameterSelectListValues (_rtDetails,_parameterKey,_chosenParameters,_groupName);
					}
				});
			} catch (UnsupportedReportTemplateException exp ) {
				throw exp;
			} catch (RemoteException exp ) {
				throw exp;
			} catch (Throwable exp ) {
				throw new RemoteException(exp.getMessage(), exp);
			}

			return returnObj;
		
		}
	
	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.reporting.AdminReportParameterRetrievalService#getMoreSelectListValues(com.ibm.iis.isf.reporting.ReportTemplateDetails, java.lang.String, com.ibm.iis.isf.util.service.NameValueData[])
	 */
	
	public SelectListValue[] getMoreSelectListValues(
			final ReportTemplateDetails _rtDetails, final String _parameterKey,
			final NameValueData[] _queryCriteria)
			throws UnsupportedReportTemplateException, RemoteException {
		
		String[]rolesAllowed = new String[] {"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);
		SelectListValue[] returnObj=null;
		try {
			returnObj=(SelectListValue[])	J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
						// The query criteria are passed straight through as name/value pairs; this
						// layer applies no filtering.
						return _service.getMoreSelectListValues (_rtDetails,_parameterKey,_queryCriteria);
				}
			});
		} catch (UnsupportedReportTemplateException exp ) {
			throw exp;
		} catch (RemoteException exp ) {
			throw exp;
		} catch (Throwable exp ) {
			throw new RemoteException(exp.getMessage(), exp);
		}

		return returnObj;
	
	}

	public SupplementalParameterFormat[] getSupplementalParameterFormats(
			final ReportTemplateDetails _rtDetails, final ReportParameter[] _chosenParameters)
			throws UnsupportedReportTemplateException, RemoteException {
			
			String[]rolesAllowed = new String[] {"SuiteUser"};
			SessionManager.checkAccess(rolesAllowed);
			SupplementalParameterFormat[] returnObj=null;
			try {
				returnObj=(SupplementalParameterFormat[])	J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
					public Object run() throws Exception {
							return _service.getSupplementalParameterFormats (_rtDetails,_chosenParameters);
					}
				});
			} catch (UnsupportedReportTemplateException exp ) {
				throw exp;
			} catch (RemoteException exp ) {
				throw exp;
			} catch (Throwable exp ) {
				throw new RemoteException(exp.getMessage(), exp);
			}

			return returnObj;
		
		}
	
	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.reporting.AdminReportParameterRetrievalService#validateReportParameterValues(com.ibm.iis.isf.reporting.ReportTemplateDetails, com.ibm.iis.isf.reporting.ReportParameter[])
	 */
	
	
	public void validateReportParameterValues(
			final ReportTemplateDetails _rtDetails, final ReportParameter[] _chosenParameters)
			throws InvalidParameterValueException, RemoteException {
			String[]rolesAllowed = new String[] {"SuiteUser"};
			SessionManager.checkAccess(rolesAllowed);
			
			try {
				J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
					public Object run() throws Exception {
								// Validation has no result, so the action returns null to satisfy
								// run's Object return type, and the outer call discards it.
								_service.validateReportParameterValues (_rtDetails,_chosenParameters);
						return null;
					}
				});
			} catch (InvalidParameterValueException exp ) {
				// InvalidParameterValueException takes the pass-through slot that the other
				// methods give to UnsupportedReportTemplateException, because that is the
				// exception this method declares.
				throw exp;
			} catch (RemoteException exp ) {
				throw exp;
			} catch (Throwable exp ) {
				throw new RemoteException(exp.getMessage(), exp);
			}

		}
	
}
