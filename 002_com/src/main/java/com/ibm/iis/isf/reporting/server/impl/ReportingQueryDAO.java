package com.ibm.iis.isf.reporting.server.impl;

import com.melreza.asb.persistence.reporting.DateTimeParameterFormat;
import com.melreza.asb.persistence.reporting.Parameter;
import com.melreza.asb.persistence.reporting.ReportTemplate;
import com.melreza.asb.persistence.reporting.ReportingObject;
import com.melreza.asb.persistence.reporting.ReportingServiceConfiguration;
import com.ibm.iis.isf.reporting.ReportConstants;
import com.ibm.iis.isf.reporting.ReportTemplateDetails;
import com.ibm.iis.isf.reporting.ReportTemplateNotFoundException;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.sandbox.InvalidUsageException;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.XMetaException;
import com.ibm.iis.isf.util.common.ClassUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.xmeta.client.option.LoadObjectsByRidOptions;
import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Data Access Objects for Reporting Engine
 * 
 */
public class ReportingQueryDAO extends AbstractDAO {

	private final SimpleDateFormat xmetaDateFormatter = new SimpleDateFormat(XMETA_DATE_FORMAT);

	private final SimpleDateFormat xmetaDateTimeFormatter = new SimpleDateFormat(XMETA_DATE_TIME_FORMAT);

	private static final String XMETA_DATE_FORMAT = Constants.XMETA_DATE_FORMAT_STRING;

	private static final String XMETA_DATE_TIME_FORMAT = Constants.XMETA_DATE_TIME_FORMAT_STRING;

	private static final String AND_STR = Constants.XMETA_AND_STRING;

	private static final String WHERE_STR = Constants.XMETA_WHERE_STRING;

	private static final String ASCENDING_TOKEN = Constants.XMETA_ASCENDING_STRING;

	private static final String DESCENDING_TOKEN = Constants.XMETA_DESCENDING_STRING;


	private static final String SELECT_DATE_TIME_PARAMETERS_IN_REPORTS_BY_REPORT_TEMPLATE_ID = "select distinct p from x in Report, y in x->reportTemplate, z in y->parameterInfos, p in x->parameters " //$NON-NLS-1$
		+ " where rid(y) = \"{0}\" and class(p) = \"" + ClassUtil.getName(Parameter.class) + "\" " //$NON-NLS-1$ //$NON-NLS-2$
		+ "and z.name = p.name and class(z->format)= \"" + ClassUtil.getName(DateTimeParameterFormat.class) + "\""; //$NON-NLS-1$ //$NON-NLS-2$

	private static final String SELECT_ALL_TASK_EXECUTIONS_WITH_REPORT_RESULT_UNERASED = "select x.taskExecutionId from x in ScheduledTaskExecution"; //$NON-NLS-1$

	private static final String SELECT_REPORT_TEMPLATE_PACKAGE_BYTES_BY_NAMES_XMQL = "select x.name, y.contents from x in ReportTemplateArtifact, y in x->contents where x.name in ({0})";

	private static final String SELECT_CUSTOM_CODE_PACKAGES_BYTES_BY_NAMES_XMQL = "select x.contents from x in CustomCodePackage where x.name in ({0}) order by x.name"; //$NON-NLS-1$

	private static final String SELECT_REPORT_TEMPLATE_PACKAGE_DETAILS_FOR_DEPLOYMENT_BY_TEMPLATE_RID_XMQL = "select rid(x), x.name, y.contents from x in ReportTemplateArtifact, y in x->contents "
		+ " where x.reportingEngine = \"{1}\" and rid(x) in (select rid(a) from a in ReportTemplateArtifact, b in a->reportTemplates where b._xmeta_repos_object_id in ({0})) ";

	private static final String SELECT_REPORT_TEMPLATE_PACKAGE_ATTRIBUTES_FOR_DEPLOYMENT_BY_RID_XMQL = "select distinct rid(x), a.name, a.value from x in ReportTemplateArtifact, a in x->attributes where rid(x) in ({0}) order by rid(x)";

	private static final String SELECT_REPORT_TEMPLATE_PACKAGE_NAME_AND_TEMPLATE_RID_BY_ENGINE_XMQL = "select  r.name, rid(t) from r in ReportTemplateArtifact, t in r->reportTemplates "
		+ " where r.reportingEngine = \"{0}\"";

	private static final String SELECT_REPORT_TEMPLATE_PACKAGE_NAME_AND_MODIFIED_DATE_BY_ENGINE_XMQL = "select  r.name, r.modifiedDate from r in ReportTemplateArtifact "
		+ " where r.reportingEngine = \"{0}\"";

	private static final String SELECT_COUNT_STYLE_SHEET_BY_NAME_XMQL = "select count(x) from x in StyleSheetContents where x.styleSheetName = \"{0}\""; //$NON-NLS-1$

	private static final String SELECT_ALL_REPORTING_ENGINE_CONFIG_NAMES_XMQL = "select x.name from x in ReportingEngineConfig order by x.displayName"; //$NON-NLS-1$

	private static final String SELECT_REPORT_TEMPLATE_PACKAGE_BYTE_CONTENT_BY_PACKAGE_ID = "select y.contents from x in ReportTemplateArtifact, y in x->contents where rid(x) = \"{0}\""; //$NON-NLS-1$

	private static final String SELECT_COUNT_OF_CUSTOM_CODE_PACKAGE_WITH_GIVEN_NAME = "select count(x) from x in CustomCodePackage where x.name = \"{0}\" "; //$NON-NLS-1$

	private static final String SELECT_REPORT_TEMPLATE_NAME_AND_PARAM_SERVICE_NAME_BY_REPORT_TEMPLATE_ID = "select x.name, x.parameterServiceName, x.displayName from x in ReportTemplate where rid(x) = \"{0}\""; //$NON-NLS-1$

	private static final String SELECT_TEMPLATE_ARTIFACT_BY_TEMPLATE_ID_XMQL = "select x from x in ReportTemplateArtifact, y in x->reportTemplates where rid(y) = \"{0}\""; //$NON-NLS-1$

	private static final String SELECT_DN_TEMPLATE_ARTIFACT_BY_TEMPLATE_IDS_XMQL = "select x.displayName from x in ReportTemplateArtifact, y in x->reportTemplates where rid(y) in ({0})"; //$NON-NLS-1$

	private static final String SELECT_ALL_TRANSIENT_REPORTS_XMQL = "select x from x in Report where x.tranzient = true"; //$NON-NLS-1$

	private static final String SELECT_TRANSIENT_REPORT_RESULTS_BY_REPORT_ID_XMQL = "select x from x in ReportResult where rid(x->report) = \"{0}\" and x.tranzient = true and x->report.tranzient = true"; //$NON-NLS-1$

	private static final String SELECT_REPORTS_BY_PRODUCT_XMQL = "select x from x in Report where x->reportTemplate.ownedByProduct in ({0}) and x.tranzient = false order by x.displayName"; //$NON-NLS-1$

	private static final String SELECT_REPORT_RESULTS_BY_USER_XMQL = "select x from x in ReportResult where x.ownedByUser = \"{0}\" and x.tranzient = false order by x.displayName"; //$NON-NLS-1$

	private static final String SELECT_EXPIRED_REPORT_RESULTS_XMQL = "select x from x in ReportResult where x.expiryDate <> null and x.expiryDate <= timestamp \"{0}\" and x.tranzient = false"; //$NON-NLS-1$

	private static final String SELECT_REPORT_RESULTS_BY_PRODUCT_XMQL = "select x from x in ReportResult where x->report->reportTemplate.ownedByProduct = \"{0}\" and x.tranzient = false order by x.displayName"; //$NON-NLS-1$

	private static final String SELECT_REPORT_RESULTS_BY_REPORT_TEMPLATE_NAMES_XMQL = "select x from x in ReportResult where x->report->reportTemplate.name in ({0}) and x.tranzient = false order by x.displayName"; //$NON-NLS-1$

	private static final String SELECT_REPORT_TEMPLATES_BY_NAMES_XMQL = "select x from x in ReportTemplate where x.name in ({0}) and x.reportingEngine <> \"" + ReportConstants.DATASTAGE_REPORTING_ENGINE + "\" order by x.displayName"; //$NON-NLS-1$ 

	private static final String SELECT_FAVOURITE_USER_BY_USER_NAME_XMQL = "select x from x in FavouriteUsers where x.principalId = \"{0}\""; //$NON-NLS-1$

	private static final String SELECT_REPORT_RESULTS_BY_REPORT_ID_XMQL = "select x from x in ReportResult where rid(x->report) = \"{0}\""; //$NON-NLS-1$

	private static final String SELECT_REPORT_RESULTS_BY_REPORT_IDS_XMQL = "select x from x in ReportResult where rid(x->report) in ({0})"; //$NON-NLS-1$

	private static final String SELECT_REPORT_RESULT_IDS_BY_REPORT_IDS_XMQL = "select rid(x) from x in ReportResult where rid(x->report) in ({0})"; //$NON-NLS-1$

	private static final String SELECT_COUNT_REPORT_RESULT_BY_REPORT_ID_XMQL = "select count(x) from x in ReportResult where rid(x->report) = \"{0}\""; //$NON-NLS-1$

	private static final String SELECT_REPORT_BY_REPORT_TEMPLATE_ID_XMQL = "select x from x in Report where rid(x->reportTemplate) = \"{0}\""; //$NON-NLS-1$

	private static final String SELECT_REPORTS_BY_REPORT_TEMPLATE_IDS_XMQL = "select x from x in Report where rid(x->reportTemplate) in ({0})"; //$NON-NLS-1$

	private static final String SELECT_REPORTING_SERVICE_CONFIGURATION_XMQL = "select x from x in ReportingServiceConfiguration"; //$NON-NLS-1$

	private static final String SELECT_STYLE_SHEET_CONTENTS_BY_NAME_XMQL = "select x from x in StyleSheetContents where x.styleSheetName = \"{0}\""; //$NON-NLS-1$

	private static final String SELECT_REPORT_RESULTS_BY_REPORT_NAMES_XMQL = "select x from x in ReportResult where x->report.name in ({0}) and x.tranzient = false order by x.displayName"; //$NON-NLS-1$

	private static final String SELECT_OLDEST_REPORT_RESULT_BY_REPORT_ID_XMQL = "select x from x in ReportResult where rid(x->report) = \"{0}\" and x.tranzient = false and x.createdDate = (select min(x.createdDate) from x in ReportResult where rid(x->report) = \"{0}\" and x.tranzient = false)"; //$NON-NLS-1$

	private static final String SELECT_LATEST_REPORT_RESULT_BY_REPORT_NAME_XMQL = "select x from x in ReportResult where x->report.name = \"{0}\" and x.tranzient = false and x.createdDate = (select max(x.createdDate) from x in ReportResult where x->report.name = \"{0}\" and x.tranzient = false)"; //$NON-NLS-1$

	private static final String SELECT_LATEST_REPORT_RESULT_BY_REPORT_ID_XMQL = "select x from x in ReportResult where rid(x->report) = \"{0}\" and x.tranzient = false and x.createdDate = (select max(x.createdDate) from x in ReportResult where rid(x->report) = \"{0}\" and x.tranzient = false)"; //$NON-NLS-1$

	private static final String SELECT_REPORT_RESULTS_BY_DATE_RANGE_XMQL = "select x from x in ReportResult where x.modifiedDate >= timestamp \"{0}\" "
		+ " and x.modifiedDate <= timestamp \"{1}\" "
		+ " and x.tranzient = false order by x.displayName"; //$NON-NLS-1$ 

	private static final String SELECT_REPORT_RESULTS_BY_REPORT_NAMES_EARLIEST_FIRST_XMQL = "select x from x in ReportResult where x->report.name in ({0}) and x.tranzient = false order by x.createdDate asc"; //$NON-NLS-1$

	private static final String SELECT_REPORT_RESULTS_BY_REPORT_NAMES_LATEST_FIRST_XMQL = "select x from x in ReportResult where x->report.name in ({0}) "
		+ " and x.tranzient = false order by x.createdDate desc"; //$NON-NLS-1$ 

	private static final String SELECT_CUSTOM_CODE_PACKAGE_BY_NAME_XMQL = "select x from x in CustomCodePackage where x.name like \"{0}\" order by x.displayName"; //$NON-NLS-1$

	private static final String SELECT_IMPLEMENTATION_CLASS_BY_REPORTING_ENGINE_NAME = "select rid(x), x.name, rid(y), y.name from x in CustomCodePackage, y in x->classes where x.reportingEngine = \"{0}\""; //$NON-NLS-1$	

	private static final String SELECT_CUSTOM_CODE_PACKAGE_NAME_BY_ENTRY_NAME_XMQL = "select x.name from x in CustomCodePackage where x.entryNames contains \"{0}\" order by x.displayName"; //$NON-NLS-1$

	private static final String SELECT_CUSTOM_CODE_NAMES_BY_REPORTING_ENGINE_NAME = "select rid(x), x.name from x in CustomCodePackage where x.reportingEngine = \"{0}\""; //$NON-NLS-1$

	private static final String SELECT_CUSTOM_CODE_IDS_BY_NAME = "select rid(x) from x in CustomCodePackage where x.name = \"{0}\""; //$NON-NLS-1$

	private static final String SELECT_REPORTING_ENGINE_CONFIG_BY_NAME_XMQL = "select x from x in ReportingEngineConfig where x.name like \"{0}\" order by x.displayName"; //$NON-NLS-1$

	private static final String SELECT_FAVOURITE_REPORTS_BY_USER_NAME_XMQL = "select distinct x from x in ReportingObject, y in x->favouriteUsers where y.principalId = \"{0}\""; //$NON-NLS-1$

	private static final String SELECT_FAVOURITE_USERS_BY_REPORTING_OBJECT_XMQL = "select rid(x) from x in FavouriteUsers, y in x->objects where rid(y) in ({0})";  //$NON-NLS-1$

	private static final String SELECT_REPORT_TEMPLATE_ID_BY_REPORT_ID_XMQL = "select distinct rid(y) from x in Report, y in x->reportTemplate where rid(x) in ({0})";  //$NON-NLS-1$


	ReportingObject[] findReportingObjectsByIds(SandboxWrapper sandbox, String[] rids, boolean ignoreMissing, List<String> missingIdList) throws ReportingDAOException  {
		return findReportingObjectsByIds(sandbox, rids, ignoreMissing, missingIdList, false);
	}

	// Find a ReportTemplate and return it in the ReportTemplateDetails format
	ReportTemplateDetails[] findReportTemplateDetailsByIds(String[] rids, boolean ignoreMissing, List<String> missingIdList) throws ReportingDAOException {
		SandboxWrapper sandbox = getSandbox();
		try {
			synchronized (AbstractDAO.class) {
				ReportingObject[] rObjects = findReportingObjectsByIds(sandbox, rids, ignoreMissing, missingIdList, false);	
				ArrayList<ReportTemplateDetails> rtList = new ArrayList<ReportTemplateDetails>();
				for (int idx = 0; idx < rObjects.length; idx++) {
					if (rObjects[idx] instanceof ReportTemplate) {
						rtList.add(ModelConverter.convertToReportTemplateDetails((ReportTemplate)rObjects[idx], Utilities.getObjectContainmentOnlyQueryOption()));					
					}
				}
				ReportTemplateDetails[] matchingRTDetails = (ReportTemplateDetails[])rtList.toArray(new ReportTemplateDetails[rtList.size()]);
				return matchingRTDetails;
			}
		} finally {
			releaseSandbox(sandbox);
		}
	}

	String getParameterServiceNameByReportTemplateID(String rid) throws ReportTemplateNotFoundException, ReportingDAOException, ReportingException {
		String templateName = null;
		String parameterRetrievalServiceName = null;
		String templateDisplayName = null;

		SandboxWrapper sandbox = getSandbox();
		try {
			synchronized (AbstractDAO.class) {
				String query = MessageFormat.format(SELECT_REPORT_TEMPLATE_NAME_AND_PARAM_SERVICE_NAME_BY_REPORT_TEMPLATE_ID, rid);
				List<?> resultTemplateList = executeValueQuery(sandbox, query);
				if (resultTemplateList == null || resultTemplateList.size() != 1) {
					throw new ReportTemplateNotFoundException(new String [] { rid } );
				}

				Object[] objectArray = (Object[])resultTemplateList.get(0);
				templateName = (String) objectArray[0];
				parameterRetrievalServiceName = (String) objectArray[1];
				templateDisplayName = (String) objectArray[2];
				if (templateName == null || templateName.length() <= 0) {
					throw new ReportTemplateNotFoundException(new String [] { rid } );
				}
				if (parameterRetrievalServiceName == null || parameterRetrievalServiceName.trim().length() <= 0) {
					throw new ReportingException(Strings_CommonServices.E_PARAMETER_RETRIEVAL_SERVICE_NOT_DEFINED.getText(templateDisplayName));
				}
				
				}
		} finally {
			releaseSandbox(sandbox);
		}
		return parameterRetrievalServiceName;
	}

	boolean doesCustomCodePackageExistByName(SandboxWrapper sandbox, String customCodePackageName) throws ReportingDAOException {
		boolean customCodeExists = false;
		synchronized (AbstractDAO.class) {
			String query = MessageFormat.format(SELECT_COUNT_OF_CUSTOM_CODE_PACKAGE_WITH_GIVEN_NAME, customCodePackageName);
			List<?> list = executeValueQuery(sandbox, query);
			if (list != null && list.size() > 0) {
				int numberOfCustomCode = Integer.parseInt(((Object[])list.get(0))[0].toString());
				if (numberOfCustomCode > 0) {
					customCodeExists = true;
				}
			}
		}
		return customCodeExists;
	}

	// Find the ReportingObjects with the given ids, object containment only
	ReportingObject[] findReportingObjectsByIds(SandboxWrapper sandbox, String[] rids, boolean ignoreMissing, List<String> missingIdList, boolean filterTransient) throws ReportingDAOException {
		return findReportingObjectsByIds(sandbox, rids, ignoreMissing, missingIdList, filterTransient, LoadObjectsByRidOptions.CONTAINMENT_ONLY);
	}

	// Find the ReportingObjects with the given ids, loaded with the given options
	ReportingObject[] findReportingObjectsByIds(SandboxWrapper sandbox, String[] rids, boolean ignoreMissing, List<String> missingIdList, boolean filterTransient, LoadObjectsByRidOptions queryByRidOptions) throws ReportingDAOException  {
		try { 
			List<XMetaRepositoryObject> toBeReturnedList = new ArrayList<XMetaRepositoryObject>();

			List<?> eObjectList = null;
			synchronized (AbstractDAO.class) {
				try {
					eObjectList = sandbox.loadEObjectsByRid(Arrays.asList(rids), "http:///com/melreza/asb/persistence/2.0/reporting.ecore", queryByRidOptions);
				} catch (InvalidUsageException e) {
					getLogger().error(Strings_CommonServices.E_FAIL_TO_FIND_OBJECT_BY_RID, e.getMessage());
				}
			}
			if (eObjectList != null) {
				for (int idx = 0; idx < eObjectList.size(); idx++) {
					Object object = eObjectList.get(idx);
					if (object != null) {
						if (object instanceof ReportingObject) {
							toBeReturnedList.add((ReportingObject)object);
						} else {
							missingIdList.add(rids[idx]);
							if (!ignoreMissing) {
								Object [] params = { rids[idx], object.getClass().getName(), ReportingObject.class.getName() };
								// throw exception of resource not found
								throw new ReportingDAOException(Strings_CommonServices.E_RETRIEVED_OBJECT_NOT_OF_EXPECTED_TYPE.getText(params));
							}
						}
					} else {
						missingIdList.add(rids[idx]);
						if (!ignoreMissing) {
							// throw exception of resource not found
							throw new ReportingDAOException(Strings_CommonServices.E_RETRIEVED_OBJECT_NOT_OF_REPORTING_TYPE.getText(new Object[] { rids[idx],  Constants.REPORTING_STRING_NULL }));
						}
					}
				}
			}
			if (filterTransient) {
				toBeReturnedList = removeTransientReportObjectsFromList(toBeReturnedList);
			}

			return (ReportingObject[])toBeReturnedList.toArray(new ReportingObject[toBeReturnedList.size()]);

		} catch (XMetaException xe) {
			throw new ReportingDAOException(xe.getLocalizedMessage(), xe);
		}
	}


	ReportingServiceConfiguration findReportingServiceConfiguration(boolean createIfMissing) throws ReportingDAOException, RemoteException {
		ReportingServiceConfiguration repSerConfig = null;
		SandboxWrapper sandbox = getSandbox();
		try {
			repSerConfig = findReportingServiceConfiguration(sandbox, createIfMissing);
		} finally {
			releaseSandbox(sandbox);
		}
		return repSerConfig;
	}
	
	ReportingServiceConfiguration findReportingServiceConfiguration(SandboxWrapper sandbox, boolean createIfMissing) throws ReportingDAOException, RemoteException {
		ReportingServiceConfiguration repSerConfig = null;
		synchronized (AbstractDAO.class) {
			List<?> result = executeObjectQuery(sandbox, SELECT_REPORTING_SERVICE_CONFIGURATION_XMQL);

			if (result.size() > 1) {
				throw new ReportingDAOException(Strings_CommonServices.E_MORE_THAN_ONE_REPORTING_SERVICE_CONFIGURATION_EXIST.getText());
			} else if (result.size() == 1) {
				repSerConfig = (ReportingServiceConfiguration) result.get(0);
			} else if (result.size() <= 0 && createIfMissing) {
					repSerConfig = createReportingServiceConfiguration(sandbox);
					Object [] logArgs = new Object[] { repSerConfig };
					getLogger().warn(Strings_CommonServices.W_REPORTING_SERVICE_CONFIGURATION_NOT_FOUND_AND_RE_CREATED, logArgs);
			}
		}
		return repSerConfig;

	}


}
