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
import com.melreza.asb.persistence.reporting.ASBCategory;
import com.melreza.asb.persistence.reporting.ASBObject;
import com.melreza.asb.persistence.reporting.Attribute;
import com.melreza.asb.persistence.reporting.CustomCodePackage;
import com.melreza.asb.persistence.reporting.FavouriteUsers;
import com.melreza.asb.persistence.reporting.Report;
import com.melreza.asb.persistence.reporting.ReportResult;
import com.melreza.asb.persistence.reporting.ReportingFactory;
import com.ibm.iis.isf.reporting.CategoryItemComparator;
import com.ibm.iis.isf.reporting.CustomCodePackageDetails;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportResultDetails;
import com.ibm.iis.isf.sandbox.InvalidParameterException;
import com.ibm.iis.isf.sandbox.ServiceException;
import com.ibm.iis.isf.util.ExceptionHelper;
import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import com.melreza.asb.persistence.reporting.ReportTemplateArtifact;
import com.melreza.asb.persistence.reporting.ReportingEngineConfig;
import com.melreza.asb.persistence.reporting.StyleSheetContents;
import com.ibm.iis.isf.reporting.ReportParameter;
import com.ibm.iis.isf.reporting.ReportParameterInfo;
import com.ibm.iis.isf.reporting.ReportTemplatePackageDetails;
import com.ibm.iis.isf.reporting.ReportingEngineConfigDetails;
import com.ibm.iis.isf.reporting.ReportingEngineException;
import com.ibm.iis.isf.reporting.SortCriterion;
import com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.util.common.SOAException;
import java.util.Date;
import com.ibm.iis.isf.reporting.QueryOptions;
import com.ibm.iis.isf.reporting.ReportingItemDetails;
import com.ibm.iis.isf.reporting.SortType;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;
import com.ibm.iis.xmeta.util.ProxyStrategy;
import com.ibm.iis.isf.reporting.AttributeItem;
import com.ibm.iis.isf.reporting.CategoryItemType;
import com.ibm.iis.isf.ai.utils.AssetInterchangeServerUtils;
import com.ibm.iis.isf.reporting.CategoryItem;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.istools.ai.service.ProductType;
import com.ibm.iis.istools.ai.spi.Asset;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.Locale;
import com.ibm.iis.isf.util.format.ResourceAccessor;

/**
 * Data Access Objects for Reporting Engine
 * 
 */
public class ReportingQueryDAO extends AbstractDAO {

	private final SimpleDateFormat xmetaDateFormatter = new SimpleDateFormat(XMETA_DATE_FORMAT);

	/**
	 * SimpleDateFormat is not thread-safe. This instance field is shared by every caller of
	 * findExpiredReportResults on the same DAO, and that method formats outside any synchronized
	 * block.
	 */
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
				ReportTemplateDetails[] matchingRTDetails = rtList.toArray(new ReportTemplateDetails[rtList.size()]);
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

			return toBeReturnedList.toArray(new ReportingObject[toBeReturnedList.size()]);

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
	
	public ReportingServiceConfiguration findReportingServiceConfiguration(SandboxWrapper sandbox, boolean createIfMissing) throws ReportingDAOException, RemoteException {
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





	
	/**
	 * Builds a ReportingServiceConfiguration filled with the default name/value pairs and saves
	 * it. A ReportingDAOException from the save is logged and rethrown as RemoteException, with
	 * the stack trace added to the message text. Service and parameter exceptions are passed to
	 * handleXMetaException. If that handler returns without throwing, the unsaved or partly filled
	 * object is still returned.
	 */
	private ReportingServiceConfiguration createReportingServiceConfiguration(SandboxWrapper sandbox)
	        throws ReportingDAOException, RemoteException {

		ReportingServiceConfiguration repSerConfig = null;
		
		try {
			
			repSerConfig = ((ReportingFactory)sandbox.getChangeTrackingFactory(
	                ReportingFactory.eINSTANCE)).createReportingServiceConfiguration();
			
			// One attribute is created per row of the defaults table. Column 0 of each row is
			// passed as the name and column 1 as the value.
			Attribute[] atr = new Attribute[ReportConstants.DEFAULT_REPORTING_SERVICE_CONFIGURATION_PARAMETERS.length];
			List <Attribute> attributeList = new ArrayList<Attribute>();
			
			for (int indx = 0; indx < atr.length; indx++) {
			
				atr[indx] = ModelConverter.createAttribute((ReportingFactory)sandbox.getChangeTrackingFactory(
		                ReportingFactory.eINSTANCE), ReportConstants.DEFAULT_REPORTING_SERVICE_CONFIGURATION_PARAMETERS[indx][0], ReportConstants.DEFAULT_REPORTING_SERVICE_CONFIGURATION_PARAMETERS[indx][1]);
				
				attributeList.add(atr[indx]);
			}
			// The attribute list is replaced rather than appended to, so the saved configuration
			// holds exactly the default set.
			repSerConfig.getAttributes().clear();
			repSerConfig.getAttributes().addAll(attributeList);
			
			saveReportingServiceConfiguration(sandbox, repSerConfig);
			
		} catch (ReportingDAOException rde) {
			ErrorMessage eMessage = Strings_CommonServices.E_FAIL_CREATE_REPORTING_SERVICE_CONFIGURATION;
            getLogger().error(eMessage, rde.getLocalizedMessage(), rde);
            throw new java.rmi.RemoteException(eMessage.getText(rde.getLocalizedMessage()) + ExceptionHelper.getTraceAsString(rde));
		} catch (ServiceException se) {
			handleXMetaException(sandbox, se);
		} catch(InvalidParameterException se) {
			handleXMetaException(sandbox, se);
		}
		
		return repSerConfig;
	}
	/**
	 * Return the first {@link FavouriteUsers} object matching the criteria specified in the
	 * arguments.
	 * @param sandbox XMetaSandbox to execute the query on.
	 * @param userName {@link String} to be matched to the
	 * "principalId" field of the {@link FavouriteUsers}' object.
	 * @param createIfMissing If the matching <code>FavouriteUsers</code> is
	 * not found and this argument is <code>true</code>, a new  <code>FavouriteUsers</code> object is created, 
	 * user name set and saved.
	 * @return Matching FavouriteUsers object or <code>null</code>.
	 * @throws ReportingDAOException
	 */
	FavouriteUsers findFavouriteUser(
		SandboxWrapper sandbox, String userName, boolean createIfMissing)
	throws ReportingDAOException {
		FavouriteUsers favouriteUser = null;
		try {
			// The name is escaped for XMQL before it is put into the quoted literal. Without this,
			// a quote character in the user name would end the string early and break the query.
			userName = Args.convertToXMQL(userName);
			String query = MessageFormat.format(
				"select x from x in FavouriteUsers where x.principalId = \"{0}\"",
				userName);
			List<?> list = null;
			// The lookup and the optional create run under one class-wide lock. Two callers asking
			// for the same missing user therefore cannot both find nothing and both create a
			// FavouriteUsers record.
			synchronized (AbstractDAO.class) {
				list = sandbox.executeObjectQuery(
					query,
					"http:///com/melreza/asb/persistence/2.0/reporting.ecore",
					Utilities.getObjectContainmentOnlyQueryOption()).getAll();
				// If several records share the principalId, only the first returned is used.
				if (list.size() > 0) {
					favouriteUser = (FavouriteUsers) list.get(0);
				} else if (createIfMissing) {
					favouriteUser = 
						((ReportingFactory) sandbox.getChangeTrackingFactory(ReportingFactory.eINSTANCE)).createFavouriteUsers();
					// The principalId is set to the XMQL-escaped form, not the raw argument. A
					// name that contains characters needing escapes is therefore stored in escaped
					// form.
					favouriteUser.setPrincipalId(userName);
					// The new object is persisted immediately. The create path therefore commits
					// the whole sandbox, not just this object.
					sandbox.save();
					
				}
			}
			return favouriteUser;
		} catch (XMetaException xe) {
			throw new ReportingDAOException(xe.getLocalizedMessage(), xe);
		}
	}

	/**
	 * Return the first {@link FavouriteUsers} object matching the criteria specified in the
	 * arguments.
	 * @param userName {@link String} to be matched to the
	 * "principalId" field of the {@link FavouriteUsers}' object.
	 * @param createIfMissing If the matching <code>FavouriteUsers</code> is
	 * not found and this argument is <code>true</code>, a new  <code>FavouriteUsers</code> object is created, 
	 * user name set and saved.
	 * @return Matching FavouriteUsers object or <code>null</code>.
	 * @throws ReportingDAOException
	 */
	FavouriteUsers findFavouriteUser(
		String userName, boolean createIfMissing)
		throws ReportingDAOException {
	
		SandboxWrapper sandbox = getSandbox();
		try {
			return findFavouriteUser(sandbox, userName, createIfMissing);
		} finally {
			releaseSandbox(sandbox);
	    }
	}

	/**
	 * Return an array of {@link ReportDetails} objects representing the favorite reports of the
	 * specified <code>userId</code>
	 * @param currentUserId User Id for whom the favorite reports are to be returned.
	 * @return Array of {@link ReportDetails} objects.
	 * @throws ReportingDAOException
	 */
	ReportDetails[] getFavouriteReports(String currentUserId)
		throws ReportingDAOException {
		SandboxWrapper sandbox = getSandbox();
		// Starts as an empty array, so a user with no favourites gets a zero-length result, never
		// null. Arrays.sort on an empty array does nothing.
		ReportDetails[] rDetails = new ReportDetails[0];
		try {
			synchronized (AbstractDAO.class) {
				// findFavouriteReports also takes the class-wide lock. Java monitors are
				// reentrant, so nesting the two locks here does not deadlock.
				List<?> reportList = findFavouriteReports(sandbox, currentUserId);
				if (reportList != null && reportList.size() > 0) {					
					rDetails = convertToReportDetailsWithLastExecutionTime(sandbox, reportList, currentUserId);
				}
				//sort rDetails array
				Arrays.sort(rDetails,new CategoryItemComparator());
			}
		} finally {
			releaseSandbox(sandbox);
		}
		return rDetails;
	}

	/**
	 * Return a list of {@link ReportingObject}s which are marked as favorite by the user
	 * represented by the <code>userName</code>
	 * @param userName Name of the user to be matched in the "favouriteUsers" collection of the
	 * {@link ReportingObject}.
	 * @return {@link List} of {@link ReportingObject}s marked as favorite by the <code>userName</code>
	 * @throws ReportingDAOException
	 */
	List<?> findFavouriteReports(SandboxWrapper sandbox, String userName)
		throws ReportingDAOException {
		List<?> list = null;
		try {
			userName = Args.convertToXMQL(userName);
			// "distinct" is needed because a report can appear once per matching favouriteUsers
			// join row. Without it, the same report could be listed more than once.
			String query =
				MessageFormat.format(
					"select distinct x from x in ReportingObject, y in x->favouriteUsers where y.principalId = \"{0}\"",
					userName);
			synchronized (AbstractDAO.class) {
				list = sandbox.executeObjectQuery(
					query,
					"http:///com/melreza/asb/persistence/2.0/reporting.ecore",
					Utilities.getObjectContainmentOnlyQueryOption()).getAll();
			}
			return list;
		} catch (XMetaException xe) {
			throw new ReportingDAOException(xe.getLocalizedMessage(), xe);
		}
	}

	List<?> findExpiredReportResults(SandboxWrapper sandbox) throws ReportingDAOException {
		// Selects results whose expiry is set and is at or before the current local time.
		// Transient results are skipped. The timestamp literal is rendered with
		// XMETA_DATE_TIME_FORMAT.
		String query =
			MessageFormat.format(
				"select x from x in ReportResult where x.expiryDate <> null and x.expiryDate <= timestamp \"{0}\" and x.tranzient = false",
				xmetaDateTimeFormatter.format(Calendar.getInstance().getTime()));
		return executeObjectQuery(sandbox, query, Utilities.getObjectRootOnlyQueryOption());
	}
	
	List<?> findTransientReports(SandboxWrapper sandbox) throws ReportingDAOException {
		String query = "select x from x in Report where x.tranzient = true";
		return executeObjectQuery(sandbox, query, Utilities.getObjectRootOnlyQueryOption());
	}
	
	CustomCodePackageDetails[] findCustomCodePackagesByName(String name)
		throws ReportingDAOException {

		// Empty default, so a search with no matches returns a zero-length array rather than null.
		CustomCodePackageDetails[] ccPackageDetails = new CustomCodePackageDetails[0];
		SandboxWrapper sandbox = getSandbox();
		try {
			CustomCodePackage[] ccPackages = findCustomCodePackagesByName(sandbox, name);
			if (ccPackages.length > 0) {
				ccPackageDetails = ModelConverter.convertToCustomCodePackageDetails(ccPackages);
			}
		} finally {
			releaseSandbox(sandbox);
		}
		return ccPackageDetails;
	}

	/**
	 * Return an array of {@link CustomCodePackage}s whose name matches the string pattern
	 * in the <code>name</code> argument.
	 * @param name String containing the pattern against which the package names are to be
	 * matched.
	 * @return Array of {@link CustomCodePackage} objects
	 * @throws ReportingDAOException
	 */
	CustomCodePackage[] findCustomCodePackagesByName(SandboxWrapper sandbox, String name)
		throws ReportingDAOException {
		// Wildcards are converted first and the XMQL escaping is applied to the result. If the
		// order were reversed, the escaping could alter the characters that convertWildcard
		// rewrites.
		name = Args.convertToXMQL(Args.convertWildcard(true, name));
		String query =
			MessageFormat.format(
				"select x from x in CustomCodePackage where x.name like \"{0}\" order by x.displayName",
				name);
		List<?> list = executeObjectQuery(sandbox, query);
		return list.toArray(new CustomCodePackage[list.size()]);
	}
	
	String[] getCustomCodePackageNamesByContainingEntryExist(
		SandboxWrapper sandbox, String entryName)
		throws ReportingDAOException {
			
		String query =
			MessageFormat.format(
				"select x.name from x in CustomCodePackage where x.entryNames contains \"{0}\" order by x.displayName",
				Args.convertToXMQL(entryName));
		
		List<?> list = executeValueQuery(sandbox, query);
		
		ArrayList<Object> toBeReturnedList = new ArrayList<Object>();
		
		// Each row of a value query is an Object[] of the selected columns. Here there is one
		// column, the package name, so the rows are flattened into a single list of names.
		for(Iterator<?> iter = list.iterator(); iter.hasNext();){
			
			Object[] objectArray = (Object[] ) iter.next();
			
			toBeReturnedList.addAll(Arrays.asList(objectArray));
			
		} 
				
		// Copying into String[] assumes every selected value is a String. Any other type would
		// cause an ArrayStoreException.
		return toBeReturnedList.toArray(new String[toBeReturnedList.size()]);
	}
	
	String[] findCustomCodeNamesByReportingEngine(SandboxWrapper sandbox, String engineName)
		throws ReportingDAOException {
			
		String query =
			MessageFormat.format(
				"select rid(x), x.name from x in CustomCodePackage where x.reportingEngine = \"{0}\"",
				Args.convertToXMQL(engineName));
		
		List<?> result = executeValueQuery(sandbox, query);
		Iterator<?> i = result.iterator();
		List<String> entryNames = new ArrayList<String>();
		while (i.hasNext()) {
			Object[] row = (Object[]) i.next();
			// Column 0 is the rid, which this method does not use. Column 1 is the package name.
			String name = (String) row[1];
			entryNames.add(name);
		}
		return entryNames.toArray(new String[entryNames.size()]);
	}
	
	/**
	 * Groups the implementation class names under each custom code package name. The query returns
	 * one row per package/class pair: rid, package name, class rid, class name. A package with no
	 * classes produces no rows, so it is absent from the map.
	 */
	Map<String, ArrayList<String>> findImplementationClassNamesForCustomCodes(SandboxWrapper sandbox, String engineName)
		throws ReportingDAOException {
			
		String query =
			MessageFormat.format(
				"select rid(x), x.name, rid(y), y.name from x in CustomCodePackage, y in x->classes where x.reportingEngine = \"{0}\"",
				Args.convertToXMQL(engineName));
		
		List<?> result = executeValueQuery(sandbox, query);
		Iterator<?> i = result.iterator();
		
		Map<String, ArrayList<String>> customCodeDetails = new HashMap<String, ArrayList<String>>();
		
		while (i.hasNext()) {
		
			Object[] row = (Object[]) i.next();
			String customCodeName = (String) row[1];
			String implClassName = (String) row[3];
			
			// Packages are keyed by name. Two packages with the same name but different rids would
			// have their class lists merged.
			if (customCodeDetails.containsKey(customCodeName)) {
				
				ArrayList<String> implClassNames = customCodeDetails.get(customCodeName);
				implClassNames.add(implClassName);
				
			} else {
			
				ArrayList<String> implClassNames = new ArrayList<String>();
				implClassNames.add(implClassName);
				customCodeDetails.put(customCodeName, implClassNames);
			}
		}
		
		return customCodeDetails;
	}
	
	String findCustomCodeIdByName(String customCodeName)
		throws ReportingDAOException {
		
		SandboxWrapper sandbox = getSandbox();
		try {
			synchronized (AbstractDAO.class) {
				String query =
					MessageFormat.format(
						"select rid(x) from x in CustomCodePackage where x.name = \"{0}\"",
						Args.convertToXMQL(customCodeName));
				ArrayList<Object> toBeReturnedList = new ArrayList<Object>();
				List<?> list = executeValueQuery(sandbox, query);
		
				for(Iterator<?> iter = list.iterator(); iter.hasNext();){

					Object[] objectArray = (Object[] ) iter.next();

					toBeReturnedList.addAll(Arrays.asList(objectArray));

				} 
				// Returns the rid of the first match, or null if no package has that name. When
				// several packages share the name, which one is returned depends on result order,
				// because the query has no order by.
				if(toBeReturnedList.size() > 0)
					return (String)toBeReturnedList.get(0);	
				else 
					return null;
			}
		} finally {
			releaseSandbox(sandbox);
		}	
	}

	/**
	 * Return an array of {@link ReportTemplateDetails} objects with names matching the ones
	 * specified in the <code>rtNames</code> argument.
	 * @param rtNames Array of Strings to be matched against report template names.
	 * @return Array of {@link ReportTemplateDetails} objects
	 * @throws ReportingDAOException
	 */
	ReportTemplateDetails[] findReportTemplatesByNames(String[] rtNames)
		throws ReportingDAOException {
		SandboxWrapper sandbox = getSandbox();
		try {
			synchronized (AbstractDAO.class) {
				// Each name is escaped before quoting. toQuotedString then wraps each name in
				// quotes and joins them for the IN (...) clause.
				rtNames = convertToXMQL(rtNames);
				String query =
					MessageFormat.format(SELECT_REPORT_TEMPLATES_BY_NAMES_XMQL, toQuotedString(rtNames));
				List<?> list = executeObjectQuery(sandbox, query);		
				// The converter is called only for a non-empty result. Otherwise a fresh empty
				// array is returned.
				if (list.size() > 0) {
					return ModelConverter.convertToReportTemplateDetails(
						list,
						Utilities.getObjectContainmentOnlyQueryOption());
				}
				return new ReportTemplateDetails[0];
			}
		} finally {
			releaseSandbox(sandbox);
		}
	}

	List<?> getReportResultsForReport(Report report)
		throws ReportingDAOException {
		SandboxWrapper sandbox = getSandbox();
		try {
			return getReportResultsForReport(sandbox, report);
		} finally {
			releaseSandbox(sandbox);
		}
	}

	List<?> getReportResultsForReport(SandboxWrapper sandbox, Report report)
		throws ReportingDAOException {
		String query =
			MessageFormat.format(
				"select x from x in ReportResult where rid(x->report) = \"{0}\"",
				report.get_xmeta_repos_object_id());
		return executeObjectQuery(sandbox, query);
	}

	List<?> getReportResultsForReports(SandboxWrapper sandbox, List<?> reportList)
		throws ReportingDAOException {

		// Skips the query when the list is empty. An empty IN () clause would otherwise be built,
		// and an empty list is returned instead.
		if (reportList.size() > 0) {
			String[] reportIds = Utilities.getIDs(reportList);
			String query =
				MessageFormat.format(
					"select x from x in ReportResult where rid(x->report) in ({0})",
					Utilities.toQuotedString(reportIds));
			return executeObjectQuery(sandbox, query, Utilities.getObjectRootOnlyQueryOption());
		}
		return new ArrayList<Object>(0);
	}

	List<?> getReportResultIdsForReportIds(SandboxWrapper sandbox, String[] reportIds)
		throws ReportingDAOException {
		// This method has no empty-array guard, unlike getReportResultsForReports. With zero ids
		// the IN clause is empty.
		String query =
			MessageFormat.format(
				"select rid(x) from x in ReportResult where rid(x->report) in ({0})",
				toQuotedString(reportIds));
		return executeValueQuery(sandbox, query);		
	}

	int getNumResultsForReport(SandboxWrapper sandbox, String reportId)
		throws ReportingDAOException {
		String query =
			MessageFormat.format(
				"select count(x) from x in ReportResult where rid(x->report) = \"{0}\"",
				reportId);
		List<?> outputList = executeValueQuery(sandbox, query);
		// A count query returns one row with one column. The value is parsed through toString()
		// because its numeric type is not fixed here.
		return Integer.parseInt(((Object[]) outputList.get(0))[0].toString());
	}
	
	List<?> getReportsForReportTemplate(SandboxWrapper sandbox, ReportTemplate reportTemplate)
		throws ReportingDAOException {
		String query = MessageFormat.format("select x from x in Report where rid(x->reportTemplate) = \"{0}\"", reportTemplate.get_xmeta_repos_object_id());
		return executeObjectQuery(sandbox, query);
	}
	
	List<?> getReportsForReportTemplates(SandboxWrapper sandbox, List<?> reportTemplateList)
		throws ReportingDAOException {
		// No empty-list guard here. An empty template list produces an empty IN clause.
		String query = MessageFormat.format("select x from x in Report where rid(x->reportTemplate) in ({0})", Utilities.toQuotedString(Utilities.getIDs(reportTemplateList)));
		return executeObjectQuery(sandbox, query);		
	}
	
	Report[] findReportsByIds(SandboxWrapper sandbox, String[] reportIds, boolean ignoreMissing, List<String> missingIdList) throws ReportingDAOException {
		// Passes through only the objects that are Report instances. Other reporting objects
		// loaded under the same ids are dropped silently here, whatever ignoreMissing says.
		ReportingObject[] rObjects = findReportingObjectsByIds(sandbox, reportIds, ignoreMissing, missingIdList, false, getQueryOptionsForReport());
		ArrayList<ReportingObject> reportList = new ArrayList<ReportingObject>();
		for (int idx = 0; idx < rObjects.length; idx++) {
			if (rObjects[idx] instanceof Report) {
				reportList.add(rObjects[idx]);
			}
		}
		return reportList.toArray(new Report[reportList.size()]);
	}
	
	Report[] findReportsByIds(String[] reportIds, boolean ignoreMissing, List<String> missingIdList) throws ReportingDAOException {
		SandboxWrapper sandbox = getSandbox();
		try {
			synchronized (AbstractDAO.class) {
				return findReportsByIds(sandbox, reportIds, ignoreMissing, missingIdList);
			}
		} finally {
			releaseSandbox(sandbox);
		}
	}
	
	ASBCategory findCategoryById(SandboxWrapper sandbox, String categoryId, LoadObjectsByRidOptions qOptions) throws ReportingDAOException {
		ASBCategory asbCategory = null;
		ASBObject asbObject = findASBObjectById(sandbox, categoryId, qOptions);
		// A null or non-category object both give null, so callers cannot tell "not found" apart
		// from "wrong type".
		if (asbObject != null && asbObject instanceof ASBCategory) {
			asbCategory = (ASBCategory) asbObject;
		}
		return asbCategory;
	}

	/**
	 * Load all the {@link ASBCategory} objects with passed RID.
	 * If any RID fails to load an {@link ASBCategory}, an exception is thrown.
	 */	
	List<ASBCategory> findCategoriesByIds(SandboxWrapper sandbox, String[] rids) throws ReportingDAOException {
		// The missing-id list is built here and discarded. With ignoreMissing false, the first
		// missing or mistyped rid throws before the list matters.
		List<String> missingIdList = new ArrayList<String>();
		return findCategoriesByIds(sandbox, rids, false, missingIdList);
	}
	
	List<ASBCategory> findCategoriesByIds(SandboxWrapper sandbox, String[] rids, boolean ignoreMissing, List<String> missingIdList) throws ReportingDAOException {
		return findCategoriesByIds(sandbox, rids, ignoreMissing, missingIdList, LoadObjectsByRidOptions.ROOT_ONLY);		
	}
	
	List<ASBCategory> findCategoriesByIds(SandboxWrapper sandbox, String[] rids, boolean ignoreMissing, List<String> missingIdList, LoadObjectsByRidOptions qOptions) throws ReportingDAOException {
		try {
			List<ASBCategory> toBeReturnedList = new ArrayList<ASBCategory>();
			List<?> eObjectList = null;
			synchronized (AbstractDAO.class) {
				// Only the load runs under the class-wide lock. The type checks that follow work
				// on the returned list without holding it.
				eObjectList = sandbox.loadEObjectsByRid(Arrays.asList(rids), "http:///com/melreza/asb/persistence/2.0/reporting.ecore", qOptions);
			} // End sync	
			// The loader's result is read by position, so eObjectList.get(idx) is taken to belong
			// to rids[idx]. Null entries mark rids that did not load.
			for (int idx = 0; idx < eObjectList.size(); idx++) {
				Object object = eObjectList.get(idx);
				if (object != null) {
					if (object instanceof ASBCategory) {
						toBeReturnedList.add((ASBCategory) object);
					} else {
						// The rid is recorded before the exception is thrown. A caller that
						// supplied missingIdList still sees which rid failed.
						missingIdList.add(rids[idx]);
						if (!ignoreMissing) { // Report this failure.
							Object[] params = new Object[] { rids[idx], object.getClass().getName(), ASBCategory.class.getName() };
							throw new ReportingDAOException(Strings_CommonServices.E_RETRIEVED_OBJECT_NOT_OF_EXPECTED_TYPE.getText(params));							
						}
					}
				} else {
					missingIdList.add(rids[idx]);
					if (!ignoreMissing) { // Report this failure.
						// A missing object is reported with the same "not of expected type"
						// message as a mistyped one, with the null marker string in place of the
						// class name.
						throw new ReportingDAOException(Strings_CommonServices.E_RETRIEVED_OBJECT_NOT_OF_EXPECTED_TYPE.getText(
							new Object[] { rids[idx], Constants.REPORTING_STRING_NULL, ASBCategory.class.getName() }));
					}
				}
			}
			return toBeReturnedList;	
		} catch (XMetaException xe) {
			throw new ReportingDAOException(xe);
		}
	} // End findCategoriesByIds	


	/**
	 * Return a list of {@link ReportResult} objects corresponding to the <code>reportNames</code> in
	 * the arguments.
	 * @param reportNames <code>String[]</code> of report names for which details are to be returned.
	 * @param currentUserId User id of the user requesting the reportresults.
	 * @return Array of {@link ReportResultDetails} objects.
	 * @throws ReportingDAOException
	 */
	ReportResultDetails[] findReportResultDetailsByReportNames(String[] reportNames, String currentUserId) throws ReportingDAOException {
		SandboxWrapper sandbox = getSandbox();
		ReportResultDetails[] rrDetails = new ReportResultDetails[0];
		try {
			reportNames = convertToXMQL(reportNames);
			String query = MessageFormat.format(
				"select x from x in ReportResult where x->report.name in ({0}) and x.tranzient = false order by x.displayName",
				toQuotedString(reportNames));
			ReportResult[] reportResults = findReportResultsForQuery(sandbox, query);
			rrDetails = ModelConverter.convertToReportResultDetails(reportResults, currentUserId);
		} finally {
			releaseSandbox(sandbox);
		}
		return rrDetails;
	}

	/**
	 * Copying into ReportResult[] requires every row to be a ReportResult. Any other type would
	 * throw ArrayStoreException.
	 */
	private ReportResult [] findReportResultsForQuery(SandboxWrapper sandbox, String query) throws ReportingDAOException {
		List<?> list = executeObjectQuery(sandbox, query);
		return list.toArray(new ReportResult[list.size()]);
	}

	private ReportResult[] findReportResultsForQuery(SandboxWrapper sandbox, String query, ObjectQueryOptions qOptions) throws ReportingDAOException {
		List<?> list = executeObjectQuery(sandbox, query, qOptions);
		return list.toArray(new ReportResult[list.size()]);		
	}

	/**
	 * Return the oldest of the {@link ReportResult} objects by finding the one with the
	 * minimum <code>createdDate</code> in the {@link ReportResult} objects associated with the
	 * selected {@link Report} object.
	 * @param reportId Id of the {@link Report} object whose oldest {@link ReportResult} is to be
	 * returned.
	 * @return The {@link ReportResult} associated with the given <code>reportId</code> and having
	 * the oldest value of date returned by the <code>createdDate</code> attribute.
	 * @throws ReportingDAOException 
	 */
	ReportResult findOldestReportResultByReportId(SandboxWrapper sandbox, String reportId) throws ReportingDAOException {
		// The same reportId fills both {0} positions, in the outer filter and in the subquery.
		// Both exclude transient results. Several results can share the minimum createdDate, and
		// then the first one returned is taken.
		String query = MessageFormat.format(
			"select x from x in ReportResult where rid(x->report) = \"{0}\""
			+ " and x.tranzient = false"
			+ " and x.createdDate = (select min(x.createdDate) from x in ReportResult where rid(x->report) = \"{0}\" and x.tranzient = false)",
			reportId);
		ReportResult[] reportResults = findReportResultsForQuery(sandbox, query);
		if (reportResults.length > 0) {
			return reportResults[0];
		}
		// Null means the report has no non-transient results.
		return null;
	}


	
	

	
	/**
	 * Get the details of the latest non-transient result of the report with the given id.
	 * @param reportId
	 * @param currentUserId 
	 * @return the result details with their URL set, or null if there is no result
	 * @throws ReportingDAOException
	 * @throws RemoteException 
	 */
	ReportResultDetails findLatestReportResultDetailsByReportId( String reportId, String currentUserId ) throws ReportingDAOException, RemoteException
	{
		SandboxWrapper sandbox = this.getSandbox();
		ReportResultDetails rrDetails = null;
		try{
			ReportResult reportResult = findLatestReportResultByReportId(sandbox, reportId);
			if( reportResult != null )
			{
				rrDetails = ModelConverter.convertToReportResultDetails(reportResult, currentUserId);
				String url = Utilities.encodeResultUrl(Utilities.exportFileToDiskAndGetUrl(reportResult.getReportFile()));
				rrDetails.setUrl(url);
			}
		}finally{
			releaseSandbox(sandbox);
		}
		return rrDetails;
	}
	
	/**
	 * Get the latest non-transient result of the report with the given id.
	 * @param sandbox
	 * @param reportId
	 * @return the latest ReportResult, or null if there is none
	 * @throws ReportingDAOException
	 */
	ReportResult findLatestReportResultByReportId( SandboxWrapper sandbox, String reportId ) throws ReportingDAOException
	{
		// The subquery picks the newest creation date among non-transient results of this report,
		// and the outer query returns the results with that date. If several results share the
		// same newest date, more than one row comes back and only the first is used. The id goes
		// through Args.convertToXMQL before being placed between the quotes, because it is
		// inserted into the query text directly.
		String query = MessageFormat.format("select x from x in ReportResult where rid(x->report) = \"{0}\" and x.tranzient = false and x.createdDate = (select max(x.createdDate) from x in ReportResult where rid(x->report) = \"{0}\" and x.tranzient = false)", Args.convertToXMQL(reportId));
		ReportResult[] reportResults = findReportResultsForQuery(sandbox, query);
		if(reportResults.length>0)
		{
			return reportResults[0];
		}
		return null;
	}
	
	/**
	 * Get the details of the latest non-transient result of the report with the given name,
	 * if the current principal may read it.
	 * 
	 * @param reportName
	 * @return the result details with their URL set, or null
	 * @throws ReportingDAOException
	 * @throws RemoteException 
	 */
	ReportResultDetails findLatestReportResultByReportName( String reportName, String currentUserId ) throws ReportingDAOException, RemoteException
	{
		ReportResultDetails rrDetails = null;
		SandboxWrapper sandbox = this.getSandbox();
		try{
			// Query building and the ACL check run while holding the lock on AbstractDAO.class,
			// the same class-wide lock taken by the other synchronized methods of this DAO.
			synchronized (AbstractDAO.class) 
			{
				// The escaped name replaces the parameter and is used twice in the query: once in
				// the outer query and once in the max(createdDate) subquery.
				reportName = Args.convertToXMQL( reportName );
				String query = MessageFormat.format("select x from x in ReportResult where x->report.name = \"{0}\" and x.tranzient = false and x.createdDate = (select max(x.createdDate) from x in ReportResult where x->report.name = \"{0}\" and x.tranzient = false)", reportName);		
				ReportResult[] reportResults = findReportResultsForQuery(sandbox, query);		
				if(reportResults.length>0)
				{
					// ACL check on the result, done inside the synchronized block
					ReportResultDetails unsecuredRRDetails = ModelConverter.convertToReportResultDetails(reportResults[0], currentUserId);
					// The converted result is checked for READ permission before it is returned.
					// If the principal lacks that permission the list comes back empty, and the
					// method returns null even though a result exists.
					List<?> rrList = SecurityUtilities.filterReportingObjectsForPrincipal(
							Constants.REPORTING_METHOD_GET_LATEST_REPORT_RESULT_DETAILS_BY_REPORT_NAME, 
							new ReportResultDetails[]{unsecuredRRDetails}, 
							new Permission[]{Permission.READ});
					if( rrList.size() > 0 )
					{
						rrDetails = (ReportResultDetails)rrList.get(0);
						String url = Utilities.encodeResultUrl(Utilities.exportFileToDiskAndGetUrl(reportResults[0].getReportFile()));
						rrDetails.setUrl(url);
						// This returns from inside both the synchronized block and the try block.
						// The finally clause still releases the sandbox. The file is exported and
						// its URL set only after the permission check passes, so an unreadable
						// result is never written to disk.
						return ( (ReportResultDetails)rrList.get(0) );
					}
				}
			}
		}
		finally
		{
			releaseSandbox(sandbox);
		}
		return rrDetails;
	}
	
	
	/**
	 * Find all matching reportResults for a given set of report names. The results are sorted by date, earliest first.
	 * @param sandbox
	 * @param reportNames The report names to query.
	 * @return The matching ReportResult objects sorted ascending by CreatedDate
	 * @throws ReportingDAOException
	 */
	ReportResult[] findReportResultsByReportNamesOrderedByEarliestFirst (SandboxWrapper sandbox, String[] reportNames ) throws ReportingDAOException {		
		// Each name is escaped before toQuotedString wraps it in quotes for the 'in (...)' list.
		reportNames = convertToXMQL(reportNames);
		
		String query = MessageFormat.format("select x from x in ReportResult where x->report.name in ({0}) and x.tranzient = false order by x.createdDate asc",
				toQuotedString(reportNames));
		return findReportResultsForQuery(sandbox, query);		
	}
	
	/**
	 * Find all matching reportResults for a given set of report names. The results are sorted by date, latest first.
	 * @param sandbox
	 * @param reportNames The report names to query
	 * @return The matching ReportResult objects sorted descending by CreatedDate
	 * @throws ReportingDAOException
	 */
	ReportResult[] findReportResultsByReportNamesOrderedByLatestFirst(SandboxWrapper sandbox, String[] reportNames ) throws ReportingDAOException {		
		reportNames = convertToXMQL(reportNames);
		
		// Only non-transient results are returned. The descending order puts the newest result at
		// index 0.
		String query = MessageFormat.format("select x from x in ReportResult where x->report.name in ({0})  and x.tranzient = false order by x.createdDate desc",
				toQuotedString(reportNames));
		return findReportResultsForQuery(sandbox, query);
	}
	
		
	/**
	 * Find the StyleSheetContents with the given style sheet name.
	 * @param sandbox
	 * @param styleSheetName
	 * @return First matching StyleSheetContents, or null
	 */
	StyleSheetContents findStyleSheetContentByStyleSheetName (SandboxWrapper sandbox, String styleSheetName) throws ReportingDAOException{
		
		// If several StyleSheetContents share the name, the first one the query returns is used.
		String query = MessageFormat.format("select x from x in StyleSheetContents where x.styleSheetName = \"{0}\"",
				Args.convertToXMQL(styleSheetName));
			
		List<?> list = executeObjectQuery(sandbox, query);
		StyleSheetContents ssContents[] = list.toArray( new StyleSheetContents[list.size()] );
		
		if(ssContents.length>0)
		{
			return ssContents[0];
		}
		
		return null;
	}
	
	/**
	 * Retrieves a list of TaskExecutionIDS that have a reportResult.
	 * 
	 * @param sandbox
	 * @return
	 */
	List<Object> getTaskExecutionIDSWithReportResultExisting ( SandboxWrapper sandbox) throws ReportingDAOException{
		
		String query = "select x.taskExecutionId from x in ScheduledTaskExecution";
		ArrayList<Object> toBeReturnedList = new ArrayList<Object>();
		
		List<?> list = executeValueQuery(sandbox, query);
		Iterator<?> iter = list.iterator();
		
		while( iter.hasNext() )
		{
			// Each row of a value query is an Object[] with one entry per selected column. All
			// columns of all rows are flattened into one list.
			Object objectArray[] = (Object[])iter.next();
			toBeReturnedList.addAll(Arrays.asList(objectArray));
		}
		return (toBeReturnedList);
	}
	
	boolean doesStyleSheetExist( String styleSheetName ) throws ReportingDAOException {
		SandboxWrapper sandbox = this.getSandbox();
		boolean doesStyleSheetExist = false;
		try {
			String query = MessageFormat.format("select count(x) from x in StyleSheetContents where x.styleSheetName = \"{0}\"",Args.convertToXMQL(styleSheetName));
		
			List<?> outputList = executeValueQuery(sandbox, query);
			// A count query returns a single row with a single column. The value is parsed from
			// its string form, so any numeric type the store returns is accepted.
			int noOfStyleSheetsByName = Integer.parseInt(((Object[])outputList.get(0))[0].toString());
			if (noOfStyleSheetsByName > 0)
				doesStyleSheetExist = true;
			else
				doesStyleSheetExist = false;
		} finally {
			releaseSandbox(sandbox);
		}
		return doesStyleSheetExist;
	}
	
	String[] getReportingEngineNames() throws ReportingDAOException{
		SandboxWrapper sandbox = this.getSandbox();
		String[] ss;
		try{
			synchronized (AbstractDAO.class) {
			String query = "select x.name from x in ReportingEngineConfig order by x.displayName";
			ArrayList<Object> toBeReturnedList = new ArrayList<Object>();
			
			List<?> list = executeValueQuery(sandbox, query);
			Iterator<?> iter = list.iterator();
			
			while( iter.hasNext() )
			{
				Object objectArray[] = (Object[])iter.next();
				toBeReturnedList.addAll(Arrays.asList(objectArray));
			}
			// The selected column is x.name, so each element is expected to be a String. A value
			// of another type would make the array conversion fail. The names are in displayName
			// order, not name order.
			ss = toBeReturnedList.toArray(new String[toBeReturnedList.size()]);
			}
		}
		finally{
			releaseSandbox(sandbox);
		}
		return ss;
	}
	
	/**
	 * Retrieves information (ReportingEngineConfig XMetaObjects) for a reporting engine by name or prefix.
	 * 
	 * @param reportingEngine Report engine name or prefix
	 * @return details of the matching engines
	 * @throws ReportingDAOException if a DAO error occurs when retrieving data
	 */
	public ReportingEngineConfigDetails[] findReportingEngineConfigDetailsByName(String reportingEngine) throws ReportingDAOException
	{
		// An empty array is the default if the lookup does not complete.
		ReportingEngineConfigDetails[] recDetails = new ReportingEngineConfigDetails[0];
		SandboxWrapper sandbox = this.getSandbox();
		try{
			synchronized (AbstractDAO.class) 
			{
				ReportingEngineConfig[] reConfigs = findReportingEngineConfigsByName(sandbox, reportingEngine);
				recDetails = ModelConverter.convertToReportingEngineConfigDetails(reConfigs);
			}
		}
		finally
		{
			releaseSandbox(sandbox);
		}
		return recDetails;
	}
		
	/**
	 * Retrieves information (ReportingEngineConfig XMetaObjects) for a reporting engine by name or prefix. If
	 * <code>startIfStopped</code> is <code>true</code> and the name is not a wildcard pattern, inactive engines
	 * are re-initialized; if that fails an exception is thrown.
	 * 
	 * @param reportingEngine Report engine name or prefix
	 * @param startIfStopped If <code>true</code> re-initialize engines that are not active
	 * @return details of the matching engines
	 * @throws ReportingException If an engine could not be re-initialized
	 * @throws ReportingDAOException if a DAO error occurs when retrieving data
	 */
	public ReportingEngineConfigDetails[] findReportingEngineConfigDetailsByName(String reportingEngine, boolean startIfStopped) throws ReportingException, ReportingDAOException
	{
		ReportingEngineConfigDetails[] recDetails = new ReportingEngineConfigDetails[0];
		SandboxWrapper sandbox = this.getSandbox();
		try{
			synchronized (AbstractDAO.class) 
			{
				ReportingEngineConfig[] reConfigs = findReportingEngineConfigsByName(sandbox, reportingEngine);
				// convertWildcard turns wildcard characters into the query's pattern form. If the
				// result equals the upper-cased input, the name held no wildcard. Engines are then
				// started only for an exact name, never for a pattern.
				String adjustedReportingEngineName = Args.convertWildcard(true, reportingEngine.toUpperCase());
				if (startIfStopped) 
				{
					if (adjustedReportingEngineName.equals(reportingEngine.toUpperCase()) &&
							reConfigs != null && reConfigs.length > 0) {
						ReportingEngineProvider reProvider = null;
						try
						{
							// Each matching engine that reports itself inactive is re-initialized.
							// The first ReportingEngineException ends the loop, so engines after
							// the failing one are not tried.
							for (int i=0; i<reConfigs.length; i++)
							{
								ReportingEngineConfig config = reConfigs[i];
								reProvider = getReportingEngine(sandbox, config.getName());
								if (!reProvider.isReportingEngineActive())
								{
									reProvider.reInitializeEngine();
								}
							}
						}
						catch (ReportingEngineException ree)
						{
							// The message names the engine as it was requested, in upper case. The
							// cause of the engine exception, not the exception itself, is wrapped
							// in the SOAException.
							throw new ReportingException(Strings_CommonServices.E_FAILED_TO_CONNECT_TO_REPORTING_ENGINE.getText(new Object[]{adjustedReportingEngineName, ree.getMessage()}), new SOAException(ree.getCause()));
						}
					}
				}
				// The configs are converted as they were read before any re-initialization.
				// Starting an engine does not reload them.
				recDetails = ModelConverter.convertToReportingEngineConfigDetails(reConfigs);
			}
		}
		finally
		{
			releaseSandbox(sandbox);
		}
		return recDetails;
	}
	
	
	/**
	 * Retrieves information (ReportingEngineConfig XMetaObjects) for a reporting engine by name or prefix.
	 * 
	 * @param sandbox
	 * @param reportingEngine Logical name or name/prefix of reporting engine
	 * @return
	 * @throws ReportingDAOException
	 */
	public ReportingEngineConfig[] findReportingEngineConfigsByName(SandboxWrapper sandbox, String reportingEngine) throws ReportingDAOException
	{
		ReportingEngineConfig[] reConfigs = new ReportingEngineConfig[0];
		
		// The name is upper-cased and its wildcards converted before escaping, so the 'like' match
		// compares against an upper-case pattern. A null name fails here with a
		// NullPointerException.
		reportingEngine = Args.convertToXMQL(Args.convertWildcard(true, reportingEngine.toUpperCase()));
		
		synchronized (AbstractDAO.class) 
		{
			String query = MessageFormat.format("select x from x in ReportingEngineConfig where x.name like \"{0}\" order by x.displayName", reportingEngine);
					
			List<?> list = executeObjectQuery(sandbox, query);
			reConfigs = list.toArray( new ReportingEngineConfig[list.size()]);
		}
		return reConfigs;			
	}
	
	/**
	 * Execute a query to find the matching ReportTemplates for a ReportTemplate set of details and date.
	 * 
	 * Report Parameters key values are case sensitive because of the necessity of using XMQL and the MetadataService
	 * to create the query.
	 * 
	 * @param rtDetails
	 * @param startDate
	 * @param endDate
	 * @param sortCriterion
	 * @param logicalOperator how to bind the query options, either 'and' or 'or'.
	 * @return
	 * @throws ReportingDAOException
	 */
	ReportTemplateDetails[] findReportTemplateDetailsByQuery(ReportTemplateDetails rtDetails, Date startDate, Date endDate, 
			SortCriterion sortCriterion, String logicalOperator) throws ReportingDAOException
	{
		SandboxWrapper sandbox = getSandbox();
		try
		{
			return findReportTemplateDetailsByQuery(sandbox, rtDetails, startDate, endDate, sortCriterion, 
				logicalOperator, Utilities.getObjectContainmentOnlyQueryOption());
		}
		finally
		{
			releaseSandbox(sandbox);
		}
	}
	
	/**
	 * Execute a query to find the matching ReportTemplates for a ReportTemplate set of details and date.
	 * 
	 * Report Parameters key values are case sensitive because of the necessity of using XMQL and the MetadataService
	 * to create the query.
	 * 
	 * @param sandbox
	 * @param rtDetails
	 * @param startDate
	 * @param endDate
	 * @param sortCriterion
	 * @param logicalOperator how to bind the query options, either 'and' or 'or'.
	 * @param queryOptions
	 * @return
	 * @throws ReportingDAOException
	 */
	ReportTemplateDetails[] findReportTemplateDetailsByQuery(SandboxWrapper sandbox, ReportTemplateDetails rtDetails, 
			Date startDate, Date endDate, SortCriterion sortCriterion, String logicalOperator, ObjectQueryOptions queryOptions) throws
			ReportingDAOException
		{
			StringBuffer queryBuf = new StringBuffer("select distinct x from x in ReportTemplate");
		    
		    List<String> whereClauseList = new ArrayList<String>();
		    List<String> paramQueryHandleList = new ArrayList<String>();
		    
		    populateWhereClauseList(rtDetails, startDate, endDate, whereClauseList, "x", "sa", "sa2");
		    // The clauses using the sa and sa2 aliases need those binder handles in the 'from' clause of the query.
		    String sysAttrHandle = new String("sa in x->systemAttributes");
	    	paramQueryHandleList.add( sysAttrHandle );
	    	sysAttrHandle = new String("sa2 in x->systemAttributes");
	    	paramQueryHandleList.add( sysAttrHandle );
		    
		    if( paramQueryHandleList.size() > 0 )
		    {
		    	queryBuf.append(",").append( conjugateClauses(paramQueryHandleList, ",") );
		    }
		    	    
		    if (rtDetails.getCurrentParameters() != null)
			{
		    	// query handles is a list of binder variables (i.e. paramQueryHandleList)
		    	paramQueryHandleList = new ArrayList<String>();
			    ReportParameterInfo[] currentParameters = rtDetails.getCurrentParameters();
			    for ( int idx=0; idx<currentParameters.length; idx++ )
			    {
			    	// A parameter is used only if it has a non-empty key and a non-empty first
			    	// real value. Entries that fail this test are skipped and add no binder.
			    	if( currentParameters[idx] != null && 
			    		Utilities.isNotNullNorEmpty(((ReportParameter)(Object)currentParameters[idx]).getKey()) &&
			    		((ReportParameter)(Object)currentParameters[idx]).getValues() != null &&
			    		((ReportParameter)(Object)currentParameters[idx]).getValues().length>0 &&
			    		((ReportParameter)(Object)currentParameters[idx]).getValues()[0] != null &&
			    		Utilities.isNotNullNorEmpty(Utilities.getRealValuesInString(((ReportParameter)(Object)currentParameters[idx]).getValues())[0]) )
			    		{
			    		// Binder names come from the array index plus one, so they stay unique.
			    		// For example, parameters at indexes 0 and 2 give y1 and y3. Skipped
			    		// entries leave gaps in the numbering.
			    		String paramHandle = new StringBuffer("y").append(idx+1).toString();	
			    		paramQueryHandleList.add(new StringBuffer(paramHandle).append(" in x->parameters").toString());
			    		String paramKey = Args.convertToXMQL(((ReportParameter)(Object)currentParameters[idx]).getKey());
			    		String paramValue = Args.convertToXMQL(MessageFormat.format("{0}", ((ReportParameter)(Object)currentParameters[idx]).getValues()[0]));
				    	// Only the first value of each parameter is matched. The key is compared
				    	// exactly, so matching is case sensitive, as the method comment states.
				    	String parameterWhereClause = MessageFormat.format("({0}.name = \"{1}\" and {0}->values contains \"{2}\")", paramHandle, paramKey, paramValue);
				    	whereClauseList.add( parameterWhereClause );
			    	}
			    }
			    if( paramQueryHandleList.size() > 0 )
			    {
			    	queryBuf.append(",").append( conjugateClauses(paramQueryHandleList, ",") );
			    }
			}
	   
			if (rtDetails.getMetadataAttributes() != null)
			{	
		    	// query handles is a list of binder variables (i.e. paramQueryHandleList)
		    	List<String> attributeQueryHandleList = new ArrayList<String>();
			    populateAttributeItemSearch("z", rtDetails.getMetadataAttributes(), attributeQueryHandleList, whereClauseList);
			    if( attributeQueryHandleList.size() > 0 )
			    {
			    	queryBuf.append(",").append( conjugateClauses(attributeQueryHandleList, ",") );
			    }
			}
			
			// Exclude DataStage report templates unless a reporting engine is given
			boolean excludeDataStageReportingEngine = true;
			if (Utilities.isNotNullNorEmpty (rtDetails.getReportingEngine()))
			{
				String reportingEngine = rtDetails.getReportingEngine();	
				// Wildcards are converted but, unlike in findReportingEngineConfigsByName, the
				// engine name keeps its case.
				reportingEngine = Args.convertToXMQL(Args.convertWildcard(true, reportingEngine));	
		    	String whereClause = MessageFormat.format("x.reportingEngine like \"{0}\"", reportingEngine);
		    	whereClauseList.add( whereClause );
		    	excludeDataStageReportingEngine = false;
			}
			
			if (Utilities.isNotNullNorEmpty (rtDetails.getOwnedByProduct()))
			{
				String ownedByProduct = rtDetails.getOwnedByProduct();
		    	String whereClause = MessageFormat.format("x.ownedByProduct = \"{0}\"", Args.convertToXMQL(ownedByProduct));
		    	whereClauseList.add( whereClause );
			}
			
	    	if( whereClauseList.size() > 0 )
		    {
		    	queryBuf.append(" ").append(WHERE_STR).append(" ");
		    	// Every collected clause is joined with the caller's operator. This includes the
		    	// date, system-attribute, parameter, metadata, engine and product clauses.
		    	queryBuf.append( conjugateClauses(whereClauseList, logicalOperator) );	    	
		    }
		    
		    // The DataStage exclusion is added after the joined clauses with AND, or as the only
		    // condition under WHERE when no clauses were collected.
		    if (excludeDataStageReportingEngine)
			{
		    	if (whereClauseList.size() > 0)
		    	{
		    		queryBuf.append(" ").append(AND_STR).append(" ");
		    	}
		    	else
		    	{
		    		queryBuf.append(" ").append(WHERE_STR).append(" ");
		    	}
		    	queryBuf.append("x.reportingEngine <> \"").append(ReportConstants.DATASTAGE_REPORTING_ENGINE).append("\"").append(" ");
		    }
		    
		    // Without a sort criterion the query has no order by clause.
		    if ( sortCriterion != null ) 
		    {
		    	appendSortCriterion(queryBuf, "x", sortCriterion);	
		    }	    
		    
		    List<?> list = executeObjectQuery(sandbox, queryBuf.toString(), queryOptions);
			if( list.size() > 0 )
			{
				ReportTemplateDetails[] resultTemplates = ModelConverter.convertToReportTemplateDetails(list, queryOptions); 
				// The results are re-sorted after conversion, so localized category text decides
				// the final order and not only the query's order by.
				resultTemplates = (ReportTemplateDetails[])Utilities.sortLocalisedCategoryItem(resultTemplates, sortCriterion);
				return resultTemplates;
			}
			else
			{
				// No match gives an empty array, never null.
				return new ReportTemplateDetails[0];
			}
		}
	
	/**
	 * Execute a query to find the matching ReportTemplate Packages for a ReportTemplatePackage set of details
	 * 
	 * @param sandbox
	 * @param rtpDetails
	 * @param logicalOperator, either 'and' or 'or'.
	 * @return
	 * @throws ReportingDAOException
	 */
	ReportTemplateArtifact[] findReportTemplatePackagesByQuery(SandboxWrapper sandbox, ReportTemplatePackageDetails rtpDetails, 
			String logicalOperator) throws ReportingDAOException
	{
		// By default only the root objects are fetched.
		return findReportTemplatePackagesByQuery(sandbox, rtpDetails, logicalOperator, Utilities.getObjectRootOnlyQueryOption());
	}
	
	/**
	 * Execute a query to find the matching ReportTemplate Packages for a ReportTemplatePackage set of details which
	 * also specifies query options.
	 * 
	 * @param sandbox
	 * @param rtpDetails details object representing report template artifact object 
	 * @param logicalOperator either 'and' or 'or'.
	 * @param queryOptions options for the query
	 * @return array of matching ReportTemplateArtifact objects 
	 * @throws ReportingDAOException
	 */
	ReportTemplateArtifact[] findReportTemplatePackagesByQuery(SandboxWrapper sandbox, ReportTemplatePackageDetails rtpDetails, 
			String logicalOperator, ObjectQueryOptions queryOptions) throws ReportingDAOException
		{
			StringBuffer queryBuf = new StringBuffer("select x from x in ReportTemplateArtifact");
			
		    List<String> whereClauseList = new ArrayList<String>();
		    populateWhereClauseList(rtpDetails, null, null, whereClauseList, "x");
		    
		     // With no clauses, every ReportTemplateArtifact is returned.
		     if( whereClauseList.size() > 0 )
		     {
		    	queryBuf.append(" ").append(WHERE_STR).append(" ");
		    	queryBuf.append( conjugateClauses(whereClauseList, logicalOperator) );	    	
		     }
		        
		    List<?> list = executeObjectQuery(sandbox, queryBuf.toString(), queryOptions);
			return list.toArray(new ReportTemplateArtifact[list.size()]);
		}
	
	/**
	 * Execute a query to find the matching ReportTemplate Package details for a ReportTemplatePackage set of details which
	 * also specifies query options.
	 * 
	 * @param rtpDetails
	 * @param logicalOperator
	 * @param queryOptions
	 * @return
	 * @throws ReportingDAOException
	 */	
	ReportTemplatePackageDetails[] findReportTemplatePackagesByQuery(ReportTemplatePackageDetails rtpDetails, 
			String logicalOperator, ObjectQueryOptions queryOptions) throws ReportingDAOException
	{
		ReportTemplatePackageDetails[] matchingRTPDetails = new ReportTemplatePackageDetails[0];
		SandboxWrapper sandbox = this.getSandbox();
		try{
			matchingRTPDetails =  ModelConverter.convertToReportTemplatePackageDetails(findReportTemplatePackagesByQuery(
				sandbox, rtpDetails, logicalOperator, queryOptions), queryOptions);
		}
		finally{
			releaseSandbox(sandbox);
		}
		return matchingRTPDetails;
	}
		
	/**
	 * Find the Report Template Package Contents represented by this id.
	 * 
	 * @param rtpId
	 * @return
	 * @throws ReportingDAOException
	 * @throws RemoteException 
	 * @throws ReportingException 
	 */
	byte[] findReportTemplatePackageBytesById( String rtpId ) throws ReportingDAOException, ReportingException, RemoteException
	{
		byte rtpContents[] = new byte[0];
		SandboxWrapper sandbox = this.getSandbox();
		try{
			synchronized (AbstractDAO.class) 
			{
				// rid(x) matches exactly one artifact, and the contents column of its contents
				// object is selected.
				String query = MessageFormat.format("select y.contents from x in ReportTemplateArtifact, y in x->contents where rid(x) = \"{0}\"", Args.convertToXMQL(rtpId));
			
				List<?> list = executeValueQuery(sandbox, query);
				// Exactly one row is required. Zero rows, or more than one, raise a
				// ReportingException that reports the package as not found.
				if( list == null || list.size() != 1)
				{
					throw new ReportingException(Strings_CommonServices.E_REPORT_TEMPLATE_PACKAGE_NOT_FOUND.getText(new Object[]{rtpId}));
				}
				
				Iterator<?> iter = list.iterator();
				
				// After the size check this loop runs once, taking the first column of that single
				// row.
				while( iter.hasNext() )
				{
					Object objectArray[] = (Object[])iter.next();
					rtpContents = (byte[])objectArray[0];
				}
				
				// A row whose contents column is null raises a RemoteException instead, with the
				// same not-found message.
				if( rtpContents == null )
				{
					throw new RemoteException(Strings_CommonServices.E_REPORT_TEMPLATE_PACKAGE_NOT_FOUND.getText(new Object[]{rtpId}));
				}
			}
		}
		finally
		{
			releaseSandbox(sandbox);
		}
		return rtpContents;	
	}	
	
	
	/**
	 * Find the Report Template Package for a given Report Template
	 * @param sandbox
	 * @param templateRid rid of the template
	 * @return ReportTemplateArtifact a ReportTemplateArtifact XMetaObject, or null
	 * @throws ReportingDAOException if DAO aspects of query are not successful
	 */
	ReportTemplateArtifact findReportTemplatePackageByTemplateId( SandboxWrapper sandbox, String templateRid ) throws ReportingDAOException
	{
		synchronized (AbstractDAO.class) 
		{
			// If several artifacts reference the template, the first one returned is used. If none
			// do, the method returns null.
			String query = MessageFormat.format("select x from x in ReportTemplateArtifact, y in x->reportTemplates where rid(y) = \"{0}\"", Args.convertToXMQL(templateRid));
			List<?> list = executeObjectQuery(sandbox, query);
			
			if( list.size() > 0 )
			{
				return (ReportTemplateArtifact)list.get(0); 
			}
			return null;
		}
	}

	/**
	 * Get the display names of the report template packages that have been collected for a given list of templates  
	 * @param templateList list of ReportTemplate XMetaObjects 
	 * @return list of display names of report template packages
	 * @throws ReportingDAOException if DAO aspects of query are not successful
	 */
	String[] getReportTemplatePackageDNsByTemplates( SandboxWrapper sandbox, List<?> templateList ) throws ReportingDAOException
	{
		synchronized (AbstractDAO.class) 
		{
			String query = MessageFormat.format("select x.displayName from x in ReportTemplateArtifact, y in x->reportTemplates " +
					"where rid(y) in ({0})", Utilities.toQuotedString(Utilities.getIDs(templateList)));
			List<?> result = executeValueQuery(sandbox, query);
	    	Iterator<?> i = result.iterator();
	    	List<String> entryNames = new ArrayList<String>();
	    	while(i.hasNext())
	    	{
	    	    // Only the first column, displayName, is taken from each row.
	    	    Object[] row = (Object[])i.next();
	    	    String name = (String)row[0];
	    	    entryNames.add(name);
	    	}
			String[] ss = entryNames.toArray(new String[entryNames.size()]);
			return ss;
		}
	}



	
	ReportDetails[] findReportDetailsByProducts (String[] productIDs, String userId) throws ReportingDAOException {
		SandboxWrapper sandbox = getSandbox();
		try {
			String query = MessageFormat.format("select x from x in Report where x->reportTemplate.ownedByProduct in ({0}) and x.tranzient = false order by x.displayName", 
					toQuotedString(productIDs));	
			List<?> list = executeObjectQuery(sandbox, query);
			if (list.size() > 0 ){
				return ModelConverter.convertToReportDetails(list, userId);
			}
		}
		finally {
			releaseSandbox(sandbox);
		}
		return new ReportDetails[0];
	}
	
	Report[] findReportsByQuery(SandboxWrapper sandbox,
			ReportDetails reportDetails, 
			Date startDate,
			Date endDate,
			SortCriterion sortCriterion,
			String logicalOperator) throws ReportingDAOException {
		return findReportsByQuery(sandbox, reportDetails, startDate, endDate, sortCriterion, -1L, logicalOperator);
	}
	
	Report[] findReportsByQuery(SandboxWrapper sandbox,
			ReportDetails reportDetails, 
			Date startDate,
			Date endDate,
			SortCriterion sortCriterion,
            long maxResultSize,
			String logicalOperator) throws ReportingDAOException {

		ObjectQueryOptions qOPtions = Utilities.getObjectContainmentOnlyQueryOption(maxResultSize);
		qOPtions.setMaxResults((int)maxResultSize);	
		return findReportsByQuery(sandbox, reportDetails, startDate, endDate, sortCriterion, logicalOperator, qOPtions);
	}
	
	public String[] findReportsIdsByQuery(ReportDetails reportDetails, 
			Date startDate,
			Date endDate,
			SortCriterion sortCriterion,
			String logicalOperator,
			ValueQueryOptions queryOptions) throws ReportingDAOException {
	
		SandboxWrapper sandbox = getSandbox();
		try {
			return findReportsIdsByQuery(sandbox, reportDetails, startDate, endDate, sortCriterion, logicalOperator, queryOptions);		
		}
		finally {
			releaseSandbox(sandbox);
		}
		
	}
	
	String[] findReportsIdsByQuery(SandboxWrapper sandbox,
			ReportDetails reportDetails, 
			Date startDate,
			Date endDate,
			SortCriterion sortCriterion,
			String logicalOperator,
			ValueQueryOptions queryOptions) throws ReportingDAOException {

		StringBuffer queryBuf = new StringBuffer("select distinct rid(x) from x in Report");
		String whereClause = null;
		
		List<String> whereClauseList = new ArrayList<String>();
		
		// start adding where clauses related to ReportingItem
		populateWhereClauseList(reportDetails, startDate, endDate, whereClauseList, "x");
	
		if (reportDetails.getReportStatus() != null) {
			whereClause = MessageFormat.format("x.status = \"{0}\"", reportDetails.getReportStatus());
			whereClauseList.add(whereClause);
		}
	
		// search for parameters
		if (reportDetails.getParameters() != null) {
			List<String> paramQueryHandleList = new ArrayList<String>();
			populateParameterSearch("y", reportDetails.getParameters(), 
					paramQueryHandleList, whereClauseList);
			if (paramQueryHandleList.size() > 0) {
				queryBuf.append(",").append(conjugateClauses(paramQueryHandleList, ","));
			}
		}
		
		// search by attributes
		if (reportDetails.getMetadataAttributes() != null) {
			List<String> attributeQueryHandleList = new ArrayList<String>();
			populateAttributeItemSearch("z", reportDetails.getMetadataAttributes(), attributeQueryHandleList, whereClauseList);
			if (attributeQueryHandleList.size() > 0) {
				queryBuf.append(",").append(conjugateClauses(attributeQueryHandleList, ","));
			}			
		}
	
	
		// also search based on template
		if (reportDetails.getReportTemplateDetails() != null) {
			List<String> paramQueryHandleList = new ArrayList<String>();
			populateWhereClauseList(reportDetails.getReportTemplateDetails(), 
							null, null, whereClauseList, "x->reportTemplate", "sa", "sa2");
			
			if (Utilities.isNotNullNorEmpty(reportDetails.getReportTemplateDetails().getOwnedByProduct())) {
				String ownedByProduct = reportDetails.getReportTemplateDetails().getOwnedByProduct();
				whereClause = MessageFormat.format("x->reportTemplate.ownedByProduct = \"{0}\"", ownedByProduct);
				whereClauseList.add(whereClause);
			}
			
			String sysAttrHandle = new String("sa in x->reportTemplate->systemAttributes");
			paramQueryHandleList.add(sysAttrHandle);
			
			sysAttrHandle = new String("sa2 in x->reportTemplate->systemAttributes");
			paramQueryHandleList.add(sysAttrHandle);
		
			if (paramQueryHandleList.size() > 0) {
				queryBuf.append(",").append(conjugateClauses(paramQueryHandleList, ","));
			}
		}
				
		String transientWhereClause = "x.tranzient = false";
		queryBuf.append(" ").append(WHERE_STR).append(" ");
		
		queryBuf.append("(").append(transientWhereClause).append(")").append(" ");

		if (whereClauseList.size() > 0 ){
			queryBuf.append(ReportDetails.AND_OPERATOR).append(" ").append("(");  // start of whereclause
			String temp = conjugateClauses(whereClauseList, logicalOperator);
			queryBuf.append(temp);

			queryBuf.append(")"); // end of whereclause
		}

		//	append sort criterion if needed
		if (sortCriterion != null)  {
			if (sortCriterion.getAttributeName() != null && 
				sortCriterion.getAttributeName().equals(ReportingItemDetails.ATTR_MODIFIED_DATE)) {
				appendSortCriterion(queryBuf, "x", new SortCriterion[]{sortCriterion});
			}
			else {
				SortCriterion dateSortCriterion = new SortCriterion();
				dateSortCriterion.setAttributeName(ReportingItemDetails.ATTR_MODIFIED_DATE);
				dateSortCriterion.setSortType(SortType.DESCDENDING);
				appendSortCriterion(queryBuf, "x", new SortCriterion[]{sortCriterion, dateSortCriterion});
			}
		}	
		List<?> list = executeValueQuery(sandbox, queryBuf.toString(), queryOptions);
		ArrayList<Object> toBeReturnedList = new ArrayList<Object>();
		Iterator<?> iter = list.iterator();
		while (iter.hasNext())
		{
		  Object[] objectArray = (Object[])iter.next();
		  toBeReturnedList.addAll(Arrays.asList(objectArray));
		}

		if (toBeReturnedList.size() > 0) {
			return toBeReturnedList.toArray(new String[toBeReturnedList.size()]);
		}
		return new String[0];
	}

	Report[] findReportsByQuery(SandboxWrapper sandbox,
			ReportDetails reportDetails, 
			Date startDate,
			Date endDate,
			SortCriterion sortCriterion,
			String logicalOperator,
			ObjectQueryOptions queryOptions) throws ReportingDAOException {

		StringBuffer queryBuf = new StringBuffer("select distinct x from x in Report");
		String whereClause = null;
		
		List<String> whereClauseList = new ArrayList<String>();
		
		// start adding where clauses related to ReportingItem
		populateWhereClauseList(reportDetails, startDate, endDate, whereClauseList, "x");
	
		if (reportDetails.getReportStatus() != null) {
			whereClause = MessageFormat.format("x.status = \"{0}\"", reportDetails.getReportStatus());
			whereClauseList.add(whereClause);
		}


	
		// search for parameters
		if (reportDetails.getParameters() != null) {
			List<String> paramQueryHandleList = new ArrayList<String>();
			populateParameterSearch("y", reportDetails.getParameters(), 
					paramQueryHandleList, whereClauseList);
			if (paramQueryHandleList.size() > 0) {
				queryBuf.append(",").append(conjugateClauses(paramQueryHandleList, ","));
			}
		}
		
		// search by attributes
		if (reportDetails.getMetadataAttributes() != null) {
			List<String> attributeQueryHandleList = new ArrayList<String>();
			populateAttributeItemSearch("z", reportDetails.getMetadataAttributes(), attributeQueryHandleList, whereClauseList);
			if (attributeQueryHandleList.size() > 0) {
				queryBuf.append(",").append(conjugateClauses(attributeQueryHandleList, ","));
			}			
		}
	
	
		// also search based on template
		if (reportDetails.getReportTemplateDetails() != null) {
			List<String> paramQueryHandleList = new ArrayList<String>();
			populateWhereClauseList(reportDetails.getReportTemplateDetails(), 
							null, null, whereClauseList, "x->reportTemplate", "sa", "sa2");
			
			if (Utilities.isNotNullNorEmpty(reportDetails.getReportTemplateDetails().getOwnedByProduct())) {
				String ownedByProduct = reportDetails.getReportTemplateDetails().getOwnedByProduct();
				whereClause = MessageFormat.format("x->reportTemplate.ownedByProduct = \"{0}\"", ownedByProduct);
				whereClauseList.add(whereClause);
			}
			
			String sysAttrHandle = new String("sa in x->reportTemplate->systemAttributes");
			paramQueryHandleList.add(sysAttrHandle);
			
			sysAttrHandle = new String("sa2 in x->reportTemplate->systemAttributes");
			paramQueryHandleList.add(sysAttrHandle);
		
			if (paramQueryHandleList.size() > 0) {
				queryBuf.append(",").append(conjugateClauses(paramQueryHandleList, ","));
			}
		}
		
		String transientWhereClause = "x.tranzient = false";
		queryBuf.append(" ").append(WHERE_STR).append(" ");
		
		queryBuf.append("(").append(transientWhereClause).append(")").append(" ");

		if (whereClauseList.size() > 0 ){
			queryBuf.append(ReportDetails.AND_OPERATOR).append(" ").append("(");  // start of whereclause
			String temp = conjugateClauses(whereClauseList, logicalOperator);
			queryBuf.append(temp);

			queryBuf.append(")"); // end of whereclause
		}

		//	append sort criterion if needed
		if (sortCriterion != null)  {
			if (sortCriterion.getAttributeName() != null && 
				sortCriterion.getAttributeName().equals(ReportingItemDetails.ATTR_MODIFIED_DATE)) {
				appendSortCriterion(queryBuf, "x", new SortCriterion[]{sortCriterion});
			}
			else {
				SortCriterion dateSortCriterion = new SortCriterion();
				dateSortCriterion.setAttributeName(ReportingItemDetails.ATTR_MODIFIED_DATE);
				dateSortCriterion.setSortType(SortType.DESCDENDING);
				appendSortCriterion(queryBuf, "x", new SortCriterion[]{sortCriterion, dateSortCriterion});
			}
		}	

		List<?> list = executeObjectQuery(sandbox, queryBuf.toString(), queryOptions);
		
		if (list.size() > 0) {
			return list.toArray(new Report[list.size()]);
		}

		return new Report[0];
	}
	
	ReportDetails[] findReportDetailsByQuery (SandboxWrapper sandbox, 
			ReportDetails reportDetails, 
			Date startDate,
			Date endDate,
			SortCriterion sortCriterion,
			String logicalOperator,
			String currentUser,
			ObjectQueryOptions qOptions) throws ReportingDAOException {

		ReportDetails[] outputReportDetails = new ReportDetails[0];
		Report[] reports = findReportsByQuery(sandbox, reportDetails, startDate, endDate, 
												sortCriterion, logicalOperator, qOptions);
		if (reports.length > 0 ) {
			outputReportDetails = convertToReportDetailsWithLastExecutionTime(sandbox, 
					Arrays.asList(reports), currentUser, qOptions == null ? false :qOptions.getProxyStrategy().equals(ProxyStrategy.ROOT_ONLY), true);		
		}
		
		return outputReportDetails;
	}

    
    ReportDetails[] findReportDetailsByQuery (ReportDetails reportDetails, 
			Date startDate,
			Date endDate,
			SortCriterion sortCriterion, 
			String logicalOperator,
			String[] parametersToInclude, 
			String currentUser, ObjectQueryOptions qOptions) throws ReportingDAOException {
		
		SandboxWrapper sandbox = getSandbox();
        try {
    
		    ReportDetails[] outputReportDetails = new ReportDetails[0];
            Report[] reports = findReportsByQuery(sandbox, reportDetails, startDate, endDate, sortCriterion, logicalOperator, qOptions);
            if (reports.length > 0 ) {
                outputReportDetails = convertToReportDetailsWithLastExecutionTime( sandbox, 
                        Arrays.asList(reports), parametersToInclude, currentUser, qOptions == null ? false :qOptions.getProxyStrategy().equals(ProxyStrategy.ROOT_ONLY), true);
            }
            return outputReportDetails;
		}
		
		finally {
			releaseSandbox(sandbox);
		}
	}

	ReportDetails[] findReportDetailsByQuery (SandboxWrapper sandbox,
			ReportDetails reportDetails, 
			Date startDate,
			Date endDate,
			SortCriterion sortCriterion,
			String logicalOperator, 
			long maxResultSize, String currentUser) throws ReportingDAOException {
        
        return findReportDetailsByQuery (sandbox, 
		        reportDetails, startDate, endDate, sortCriterion, logicalOperator, currentUser, 
				Utilities.getObjectContainmentOnlyQueryOption(maxResultSize));
	}

	public ReportDetails[] findReportDetailsByQuery (ReportDetails reportDetails, 
			Date startDate,
			Date endDate,
			SortCriterion sortCriterion,
			String logicalOperator, 
			long fetchSize, String currentUser) throws ReportingDAOException {
		
		SandboxWrapper sandbox = getSandbox();
		try {
			return findReportDetailsByQuery(sandbox, reportDetails, startDate, endDate, sortCriterion,logicalOperator, fetchSize, currentUser);
		}

		finally {
			releaseSandbox(sandbox);
		}
	}
    
    ReportDetails[] findReportDetailsByQuery (ReportDetails reportDetails, 
			Date startDate,
			Date endDate,
			SortCriterion sortCriterion,
			String logicalOperator, 
			String currentUser,
			ObjectQueryOptions queryOptions) throws ReportingDAOException {
		
		SandboxWrapper sandbox = getSandbox();
		try {
			return findReportDetailsByQuery(sandbox, reportDetails, startDate, endDate, sortCriterion,logicalOperator, currentUser, queryOptions);
		}

		finally {
			releaseSandbox(sandbox);
		}
	}
	
	ReportDetails[] findReportDetailsByIds (String[] rids, boolean ignoreMissing, 
			List<String> missingIdList, boolean filterTransient, String user) throws ReportingDAOException {
		SandboxWrapper sandbox = getSandbox();
		ReportDetails[] rDetails = new ReportDetails[0];
		try {
			synchronized(AbstractDAO.class) {
				List<?> reportList = findReportDetailsByIds(sandbox, rids, ignoreMissing, 
						missingIdList, filterTransient, getQueryOptionsForReport());
				rDetails = convertToReportDetailsWithLastExecutionTime(sandbox, reportList, user);
			}
		}
		finally {
			releaseSandbox(sandbox);
		}		
		
		return rDetails;
	}

	private List<Report> findReportDetailsByIds (SandboxWrapper sandbox, 
			String[] rids, boolean ignoreMissing, List<String> missingIdList, 
			boolean filterTransient, LoadObjectsByRidOptions qOptions) throws ReportingDAOException  {
		List<Report> rList = new ArrayList<Report>();
		synchronized(AbstractDAO.class) {
			ReportingObject[] rObjects = findReportingObjectsByIds(sandbox, rids, ignoreMissing,
					missingIdList, filterTransient, qOptions);
			for (int idx = 0; idx < rObjects.length; idx++) {
				if (rObjects[idx] instanceof Report) {
					rList.add((Report) rObjects[idx]);
				}
			}
		}
		return rList;
	}


	ReportingItemDetails[] findReportingItemDetailsByQuery (ReportingItemDetails riDetails,
			QueryOptions reportingQOptions, Class<?>[] itemsToInclude, String userId) throws ReportingDAOException {
		
		StringBuffer queryBuf = new StringBuffer("select distinct x from x in ReportingObject");
		boolean areTemplateQueried = false;

        List<String> whereClauseList = new ArrayList<String>();
		List<String> classClauseList = new ArrayList<String>();

	
		// handle first itemsToInclude; calculate whereClauses for specific classes and whetherTemplateQueried and populate them
		if (itemsToInclude != null && itemsToInclude.length  > 0 ) {
			for (int idx = 0; idx < itemsToInclude.length; idx++) {
				if (! ReportingItemDetails.class.isAssignableFrom(itemsToInclude[idx])){
					throw new ReportingDAOException(Strings_CommonServices.E_INVALID_REPORTING_ITEM_CLASS_SPECIFIED.getText(new Object[]{itemsToInclude[idx].getName()}));
				}
				String modelClassName = ClassUtil.getName(ModelConverter.getModelClassEquivalent(itemsToInclude[idx]));
				if (modelClassName == null) {
					throw new ReportingDAOException(Strings_CommonServices.E_NO_MODEL_CLASS_EQUIVALENT_FOUND.getText(itemsToInclude[idx].getName()));
				}
				if (modelClassName.equals(ClassUtil.getName(ReportTemplate.class.getName()))) {
					areTemplateQueried = true;
				}
				classClauseList.add(MessageFormat.format("class(x) = \"{0}\"", modelClassName));
			}
		}
		// by default templates are queried as well
		else {
			areTemplateQueried = true;
		}

		// populate where Clauses from ReportingItem
		populateWhereClauseList(riDetails, reportingQOptions.getStartDate(), reportingQOptions.getEndDate(), whereClauseList, "x");
		
		// Create subquery for ReportTemplate
		StringBuffer whereClauseForTemplate = new StringBuffer();
		StringBuffer subQuery = new StringBuffer();
		if (areTemplateQueried) {
			subQuery.append("(select y ").append("from y in ReportTemplate, sa in y->systemAttributes, sa2 in y->systemAttributes where").
			append(" (rid(y) = rid(x)");
						
			List<String> optionalWhereClauseForTemplateList = new ArrayList<String>();
			populateWhereClauseList(riDetails, reportingQOptions.getStartDate(), reportingQOptions.getEndDate(), 
					optionalWhereClauseForTemplateList, "y", "sa", "sa2");
			if (optionalWhereClauseForTemplateList.size() > 0) {
				whereClauseForTemplate.append(conjugateClauses(optionalWhereClauseForTemplateList,reportingQOptions.getLogicalOperator()));
			}
			
			subQuery.append(ReportingItemDetails.AND_OPERATOR).append(" (").append(whereClauseForTemplate.toString()).append(")").append(")").append(")");
		}

	
		if (whereClauseList.size() > 0) {
			queryBuf.append(" ").append(WHERE_STR).append(" ").append("(((");
			String temp = conjugateClauses(whereClauseList, reportingQOptions.getLogicalOperator());
			queryBuf.append(temp).append(")");
			if (areTemplateQueried) {
				queryBuf.append(" ").append(ReportingItemDetails.OR_OPERATOR).append(" ");
				queryBuf.append("exists ").append(subQuery);
			}
			queryBuf.append(")");
		}				
		
		// add class clauses
		if (classClauseList.size() > 0) {
			StringBuffer classClauseBuf = new StringBuffer("(").append(conjugateClauses(classClauseList, ReportingItemDetails.OR_OPERATOR)).append(")");
			if (whereClauseList.size() <= 0) {
				queryBuf.append(" ").append(WHERE_STR).append(" ").append("(").append(" ").append(classClauseBuf);
			}
			else {
				queryBuf.append(" ").append(ReportingItemDetails.AND_OPERATOR).append(" ").append(classClauseBuf);
			}
		}
		// close the where clause only if one was opened
		if (whereClauseList.size() > 0 || classClauseList.size() > 0) {
			queryBuf.append(")");
		}
					
		if (reportingQOptions.getSortCriterion() != null) {
			appendSortCriterion(queryBuf, "x", reportingQOptions.getSortCriterion());
		}

		// handle proxy
		SandboxWrapper sandbox = getSandbox();
		try {
			ObjectQueryOptions xqOptions = new ObjectQueryOptions();
			xqOptions.setProxyStrategy(ProxyStrategy.ROOT_ONLY);
			if (reportingQOptions.getProxyStrategy().equals(com.ibm.iis.isf.reporting.ProxyStrategy.ROOT_ONLY)) {
                xqOptions = Utilities.getObjectRootOnlyQueryOption(reportingQOptions.getMaxResults());
			}
			else {
				xqOptions.setMaxResults((int)reportingQOptions.getMaxResults());
			}
			List<?> list = executeObjectQuery(sandbox, queryBuf.toString(), xqOptions);
			list = removeTransientReportObjectsFromList(list);
			
			if (list.size() > 0) {
				ReportingItemDetails[] returnedRIDetails = new ReportingItemDetails[list.size()];
				for (int idx = 0; idx < list.size(); idx++) {
					returnedRIDetails[idx] = ModelConverter.convertToValueObject((ReportingObject)list.get(idx), userId ,xqOptions);
				}
				return returnedRIDetails;
			}	
		}
		finally {
			releaseSandbox(sandbox);
		}			
		return new ReportingItemDetails[0];
	}

	List<XMetaRepositoryObject> removeTransientReportObjectsFromList(List<?> rObjectsList) {
		return removeTransientReportObjectsFromList (rObjectsList, false);
	}


	
	
	/**
	 * Provides List of XMetaRepositoryObjects
	 * 
	 * @param rObjectsList A List of ASBCategory, Report, ReportTemplate and ReportResult objects.
	 * @param ignoreCategoryContents True mean do not remove the transient report and result objects from the Category.
	 * 
	 * @return List including the input objects, with transient report and report result objects removed.
	 * 
	 */
	List<XMetaRepositoryObject> removeTransientReportObjectsFromList(List<?> rObjectsList, boolean ignoreCategoryContents) {
		// Returns a new list; input objects are added as-is and never copied, so category objects
		// in the result are the same instances modified below.
		ArrayList<XMetaRepositoryObject> returnList = new ArrayList();
		for (Iterator iter = rObjectsList.iterator(); iter.hasNext() ; ) {
			XMetaRepositoryObject element = (XMetaRepositoryObject)iter.next();
			if ( element instanceof ReportTemplate ){
				// Templates are kept unless they belong to the DataStage reporting engine; a
				// template with a null engine would throw here.
				if (!((ReportTemplate)element).getReportingEngine().equals(ReportConstants.DATASTAGE_REPORTING_ENGINE)) {
						returnList.add(element);
				}
				continue;
			}
			if (element instanceof Report) {
				Report aReport = (Report)element;
				if (!aReport.isTranzient()) {
					returnList.add(element);
				}
				continue;
			} 
			if (element instanceof ReportResult) {
				ReportResult aReportResult = (ReportResult)element;
				if (!aReportResult.isTranzient()) {
					returnList.add(element);
				}
				continue;
			} 
			// When ignoreCategoryContents is true a category falls through to the final add
			// unchanged, keeping its transient items.
			if (element instanceof ASBCategory && !ignoreCategoryContents) {
				// remove transient Reports and ReportResults from category contents
				ArrayList<Object> subCatItemList = new ArrayList();
				ASBCategory asbCategory = (ASBCategory)element;
				// Surviving items are collected first and the category is cleared and refilled
				// afterwards, so the items collection is never modified while it is being
				// iterated.
				Iterator iterCatItems = asbCategory.getItems().iterator();
				while (iterCatItems.hasNext()) {
					Object subElement = iterCatItems.next();
					if (subElement instanceof Report) {
						Report aSubReport = (Report)subElement;
						if (!aSubReport.isTranzient()) {
							subCatItemList.add(subElement);
						}
						
					} else if (subElement instanceof ReportResult) {
						ReportResult aSubReportResult = (ReportResult)subElement;
						if (!aSubReportResult.isTranzient()) {
							subCatItemList.add(subElement);
						}
					} else {
						subCatItemList.add(subElement);						
					}
				}
				// add in the Category object
				asbCategory.getItems().clear();
				asbCategory.getItems().addAll(subCatItemList);
				returnList.add(element);
				continue;
			} 
			// Any other object type is passed through without filtering.
			returnList.add(element);
		}
		return returnList;
	}	
	
	/**
	 * Finds a collection of ReportResultDetails object stored in the repository which matches the given report result criteria.
	 * If no matches found, then an empty array is returned.
	 *
	 * @return Array of ReportResultDetails objects.
	 * 
	 * @throws ReportingDAOException if query fails.
	 */
	ReportResultDetails[] findReportResultDetailsByQuery(ReportResultDetails rrDetails, Date startDate, Date endDate,
			SortCriterion sortCriterion, String logicalOperator, ObjectQueryOptions queryOptions, String currentUserId) throws ReportingDAOException {

		SandboxWrapper sandbox = getSandbox();

		try {
			// ROOT_ONLY takes the lightweight column query and honours only the max-results
			// option; other options in queryOptions are ignored on this path.
			if(queryOptions.getProxyStrategy().equals(ProxyStrategy.ROOT_ONLY)){

				//Get report results details with fetching only limited numbers of attributes.
				return findReportResultsDetailsByQueryWithRootOnly(sandbox, rrDetails, startDate, endDate,
						sortCriterion, logicalOperator, false, queryOptions.getMaxResults());
			}

			ReportResult[] reportResults = findReportResultsByQuery(sandbox, rrDetails, startDate, endDate, sortCriterion, logicalOperator, queryOptions);
			return ModelConverter.convertToReportResultDetails(reportResults, currentUserId, queryOptions);
		}
		finally {
			// The sandbox is released on every exit, including when the query throws.
			releaseSandbox(sandbox);
		}
	}

	/**
	 * Finds a collection of ReportResult objects stored in the repository which matches the given report result criteria.
	 * If no matches found, then an empty array is returned.
	 *
	 * @return Array of ReportResult objects.
	 * 
	 * @throws ReportingDAOException if query fails.
	 */
	ReportResult[] findReportResultsByQuery(ReportResultDetails rrDetails, Date startDate, Date endDate,
			SortCriterion sortCriterion, String logicalOperator) throws ReportingDAOException {

		SandboxWrapper sandbox = getSandbox();

		try {
			// Always filters for non-transient results using containment-only query options.
			return findReportResultsByQuery(sandbox, rrDetails, startDate, endDate, sortCriterion, logicalOperator, false, Utilities.getObjectContainmentOnlyQueryOption());
		}
		finally {
			releaseSandbox(sandbox);
		}

	}
	
	/**
	 * Finds a collection of ReportResult objects stored in the repository which matches the given report result criteria.
	 * If no matches found, then an empty array is returned.
	 * 
	 * This method exists so that all part of this process can participate in the given sandbox.
	 *
	 * @param sandbox A Sandbox object where the query should operate against.
	 * 
	 * @return Array of ReportResult objects.
	 * 
	 * @throws ReportingDAOException if query fails.
	 */
	ReportResult[] findReportResultsByQuery(SandboxWrapper sandbox, ReportResultDetails rrDetails, Date startDate, Date endDate,
			SortCriterion sortCriterion, String logicalOperator, ObjectQueryOptions queryOptions) throws ReportingDAOException {
		
		return findReportResultsByQuery(sandbox, rrDetails, startDate, endDate, sortCriterion, logicalOperator, false, queryOptions);
		
	}
	
	/**
	 * Finds a collection of transient ReportResultDetails objects stored in the repository which matches the given report result criteria.
	 * If no matches found, then an empty array is returned.
	 *
	 * @return Array of ReportResultDetails objects that are transient. 
	 * 
	 * @throws ReportingDAOException if query fails.
	 */
	
	ReportResultDetails[] findTransientReportResultsByQuery(ReportResultDetails rrDetails, Date startDate, Date endDate,
			SortCriterion sortCriterion, String logicalOperator, String currentUserId) throws ReportingDAOException, RemoteException {

		ReportResultDetails[] toBeReturnedRRDetails = new ReportResultDetails[0];
		SandboxWrapper sandbox = getSandbox();
		try {
			// Queries transient results only, then drops those the current principal cannot READ;
			// an empty query result or a fully filtered list both return the zero-length array set
			// up above.
			ReportResult[] reportResults = findReportResultsByQuery(sandbox, rrDetails, startDate, endDate, sortCriterion, logicalOperator, true, Utilities.getObjectContainmentOnlyQueryOption());
			if (reportResults.length > 0) {
//				 convert reportResults to ReportResultDetails[] so we can filter through the SecurityUtilities
				ReportResultDetails[] unsecuredRRDetails = ModelConverter.convertToReportResultDetails(reportResults, currentUserId);
				List<?> rrList = SecurityUtilities.filterReportingObjectsForPrincipal(Constants.REPORTING_METHOD_FIND_TRANSIENT_REPORT_RESULT_DETAILS_BY_QUERY, 
						unsecuredRRDetails, new Permission[] { Permission.READ });
				
				if (rrList.size() > 0) {
					toBeReturnedRRDetails = rrList.toArray(new ReportResultDetails[rrList.size()]);
				}
			}
		}
		finally {
			releaseSandbox(sandbox);
		}

		return toBeReturnedRRDetails;
	}
	
	/**
	 * Finds a transient ReportResultDetails object stored in the repository for the given report. 
	 * If no match is found, then null is returned.
	 *
	 * @return the transient ReportResultDetails object, or null. 
	 * 
	 * @throws ReportingDAOException if query fails.
	 */
	ReportResultDetails findTransientReportResultDetailsByReportID(String reportID, String userId) throws ReportingDAOException {

		SandboxWrapper sandbox = getSandbox();
		try {

			// Only the first match is used when several transient results exist for the report;
			// the report id is XMQL-escaped before being placed in the quoted literal.
			String query = MessageFormat.format("select x from x in ReportResult " +
					"where rid(x->report) = \"{0}\" and x.tranzient = true and x->report.tranzient = true", Args.convertToXMQL(reportID));
			List<?> reportResultList = executeObjectQuery(sandbox, query);

			if (reportResultList != null && reportResultList.size() > 0) {
				return ModelConverter.convertToReportResultDetails((ReportResult)reportResultList.get(0), userId);
			}
		}
		finally {
			releaseSandbox(sandbox);
		}

		// Null is returned both when the query returns null and when it returns no rows.
		return null;
	}

	/**
	 * Find and returns report result details with minimum number of properties retrieved.
	 * This method can be used instead of the findReportResultDetailsByQuery method (with object containment level option) for optimizing the search result.
	 * 
	 * This method exists so that all part of this process can participate in the given sandbox.
	 * 
	 * @param sandbox a sandbox wrapper
	 * @param rrDetails a report result details
	 * @param startDate a start date
	 * @param endDate an end date
	 * @param sortCriterion a sort criterion to use
	 * @param logicalOperator a logical operator to use
	 * @param isTransient whether the report result is transient or not
	 * @param fetchSize a fetch size
	 * 
	 * @return the report result details is found in the repository which matches the given report result criteria.
	 */
	private ReportResultDetails[] findReportResultsDetailsByQueryWithRootOnly(SandboxWrapper sandbox, ReportResultDetails rrDetails, Date startDate, Date endDate,
			SortCriterion sortCriterion, String logicalOperator, boolean isTransient, long fetchSize) throws ReportingDAOException {

		// The outer query selects only nine scalar columns by rid, while all filtering happens in
		// the inner subquery over x; the column order here fixes the objectArray indexes read
		// below (0 = rid, 8 = url).
		StringBuffer queryBuf = new StringBuffer("select rid(y), y.name, y.displayName, y.description, y.ownedByUser, y.createdDate, y.modifiedDate, y.expiryDate, y.url from y in ReportResult" +
        " where rid(y) in (select rid(x) from x in ReportResult ");

		List<String> whereClauseList = new ArrayList<String>();

		List<String> paramQueryHandleList = new ArrayList<String>();

		// Populate the whereClauseList
		populateWhereClauseList(rrDetails, startDate, endDate, whereClauseList, "x");

		// add createdDate search if available
		if(rrDetails.getCreatedDate() != null) {
			// Created date matches only the exact start of the day, e.g. a date on 5 March becomes
			// timestamp "<formatted date> 00:00:00.000000000"; a stored created date with any
			// later time of day will not match.
			String whereClause = MessageFormat.format("x.createdDate = timestamp \"{0} 00:00:00.000000000\"", xmetaDateFormatter.format(rrDetails.getCreatedDate()));
			whereClauseList.add(whereClause);
		}

		// add expiryDate search if available
		if(rrDetails.getExpiryDate() != null) {
			// Expiry date is compared against the last nanosecond of the given day, the same
			// exact-equality rule as created date but at the day's end.
			String whereClause = MessageFormat.format("x.expiryDate = timestamp \"{0} 23:59:59.999999999\"", xmetaDateFormatter.format(rrDetails.getExpiryDate()));
			whereClauseList.add(whereClause);
		}

		// add url search if available
		if(Utilities.isNotNullNorEmpty(rrDetails.getUrl())) {
			String url = rrDetails.getUrl();
			// Wildcards are converted before XMQL escaping so the escape step does not touch the
			// like-pattern characters produced by the conversion.
			url = Args.convertToXMQL(Args.convertWildcard(true, url));

			String whereClause = MessageFormat.format("x.url like \"{0}\"", url);
			whereClauseList.add(whereClause);
		}

		// add parameters search if available
		if (rrDetails.getParameters() != null) {
			// Handles are generated against "y" although the subquery binds "x"; whatever
			// populateParameterSearch adds is joined into the outer from list after the closing
			// subquery parenthesis is still open, so any change here must keep the handle alias
			// and the from list in step.
			populateParameterSearch("y", rrDetails.getParameters(), paramQueryHandleList, whereClauseList);

			// merge paramQueryHandleList into the query.
			if(paramQueryHandleList.size() > 0) {
				queryBuf.append(",").append(conjugateClauses(paramQueryHandleList, ","));
			}
		}

		// get the associated report's details
		if (rrDetails.getReportDetails() != null) {
			if (rrDetails.getReportDetails().getMetadataAttributes() != null) {
				AttributeItem[] attrItem = rrDetails.getReportDetails().getMetadataAttributes();
				paramQueryHandleList = new ArrayList<String>();
				// The metadata handle list always starts with the "mi in x->report" binding, so it
				// is non-empty even when no attribute passes the name/value check and is always
				// merged.
				paramQueryHandleList.add(new StringBuffer(" mi in x->report ").toString());
				for (int indx=0; indx < attrItem.length; indx++) {
					if (attrItem[indx] != null) {
						if (Utilities.isNotNullNorEmpty(attrItem[indx].getName()) && Utilities.isNotNullNorEmpty(attrItem[indx].getValue())) {
							// Handles are numbered from the array index, not from a running count,
							// so a skipped null or empty item leaves a gap (z1, z3) but never a
							// duplicate name; template attributes use the "p" prefix for the same
							// reason.
							String paramHandle = new StringBuffer("z").append(indx + 1).toString();
							paramQueryHandleList.add(new StringBuffer(paramHandle).append(" in mi->metadataAttributes ").toString());
							String parameterWhereClause = MessageFormat.format("({0}.name = \"{1}\" and {0}.value = \"{2}\")", paramHandle, Args.convertToXMQL(attrItem[indx].getName()), Args.convertToXMQL(attrItem[indx].getValue()));
							whereClauseList.add(parameterWhereClause);
						}
					}
				}

				// merge paramQueryHandleList into the query.
				if(paramQueryHandleList.size() > 0) {
					queryBuf.append(",").append(conjugateClauses(paramQueryHandleList, ","));
				}
			}

			
			// add report template search if available
			if (rrDetails.getReportDetails().getReportTemplateDetails() != null) {

				if (rrDetails.getReportDetails().getReportTemplateDetails().getMetadataAttributes() != null) {
					AttributeItem[] attrItem = rrDetails.getReportDetails().getReportTemplateDetails().getMetadataAttributes();
					paramQueryHandleList = new ArrayList<String>();
					for (int indx=0; indx < attrItem.length; indx++) {
						if (attrItem[indx] != null) {
							if (Utilities.isNotNullNorEmpty(attrItem[indx].getName()) && Utilities.isNotNullNorEmpty(attrItem[indx].getValue())) {
								String paramHandle = new StringBuffer("p").append(indx + 1).toString();
								paramQueryHandleList.add(new StringBuffer(paramHandle).append(" in x->report->reportTemplate->metadataAttributes").toString());
								String parameterWhereClause = MessageFormat.format("({0}.name = \"{1}\" and {0}.value = \"{2}\")", paramHandle, Args.convertToXMQL(attrItem[indx].getName()), Args.convertToXMQL(attrItem[indx].getValue()));
								whereClauseList.add(parameterWhereClause);
							}
						}
					}

					// merge paramQueryHandleList into the query.
					if(paramQueryHandleList.size() > 0) {
						queryBuf.append(",").append(conjugateClauses(paramQueryHandleList, ","));
					}
				}

				// A fresh list is needed here so the "sa"/"sa2" handles are not appended a second
				// time together with the template metadata handles already merged above.
				paramQueryHandleList = new ArrayList<String>();
				
				// Populate the whereClauseList with Report Template Details Where Clause
				populateWhereClauseList(rrDetails.getReportDetails().getReportTemplateDetails(), null, null, whereClauseList, 
						"x->report->reportTemplate", "sa", "sa2");
				// Both system attribute handles are always added when template details are
				// present, because populateWhereClauseList for the template is given "sa" and
				// "sa2" and may reference them in its clauses.
				String sysAttrHandle = new String("sa in x->report->reportTemplate->systemAttributes");			
				paramQueryHandleList.add(sysAttrHandle);
				sysAttrHandle = new String("sa2 in x->report->reportTemplate->systemAttributes");			
				paramQueryHandleList.add(sysAttrHandle);
				// merge paramQueryHandleList into the query.
				if(paramQueryHandleList.size() > 0) {
					queryBuf.append(",").append(conjugateClauses(paramQueryHandleList, ","));
				}
			}

			// Populate the whereClauseList with Report Details Where Clause
			populateWhereClauseList(rrDetails.getReportDetails(), null, null, whereClauseList, "x->report");
		}

		// add filter criteria for transient report objects
		String transientWhereClause = "x.tranzient = "+ new Boolean(isTransient).toString();
		queryBuf.append(" ").append(WHERE_STR).append(" ").append("(").append(transientWhereClause).append(")").append(" ");

		// create queryBuf with filters
		if(whereClauseList.size() > 0) {
			queryBuf.append(ReportDetails.AND_OPERATOR).append(" ").append("(");
			queryBuf.append(conjugateClauses(whereClauseList, logicalOperator));
			queryBuf.append(")");
		}
		// Closes the "rid(y) in (select ..." subquery opened in the initial select text; the sort
		// clause must come after this so it applies to the outer y rows, not the subquery.
		queryBuf.append(") ");

		// add sortCriterion to the queryBuf
		if (sortCriterion != null) {
			appendSortCriterion(queryBuf, "y", sortCriterion);
		}

		// execute query.
		List<?> results = executeReportQueryWithMaxResult(sandbox, queryBuf.toString(), Utilities.getValueRootOnlyQueryOption(fetchSize));

		// The array is sized from the result list, so an empty result yields a zero-length array,
		// never null.
		ReportResultDetails[] reportResult = new ReportResultDetails[results.size()];

		int i = 0;
		for (Iterator<?> iter = results.iterator(); iter.hasNext();) {
			reportResult[i] = new ReportResultDetails();
			Object[] objectArray = (Object[])iter.next();
			reportResult[i].setID((String)objectArray[0]);
			String name = (String)objectArray[1];
			// Null string columns are turned into empty strings so callers get non-null text; the
			// dates are passed through and may stay null.
			reportResult[i].setName(name == null ? "" : name);
			String displayName = (String)objectArray[2];
			reportResult[i].setDisplayName(displayName == null ? "" : displayName);
			String description = (String)objectArray[3];
			reportResult[i].setDescription(description == null ? "" : description);
			String ownedByUser = (String)objectArray[4];
			reportResult[i].setOwnedByUser(ownedByUser == null ? "" : ownedByUser);
			reportResult[i].setCreatedDate((Date)objectArray[5]);
			reportResult[i].setModifiedDate((Date)objectArray[6]);
			reportResult[i].setExpiryDate((Date)objectArray[7]);
			reportResult[i].setUrl(Utilities.encodeResultUrl((String)objectArray[8]));
			reportResult[i].setType(CategoryItemType.RESULT);
			i++;
		}

		return reportResult;
	}

	/**
	 * Finds a collection of ReportResult objects stored in the repository which matches the given report result criteria.
	 * If no matches found, then an empty array is returned.
	 * 
	 * This method exists so that all part of this process can participate in the given sandbox.
	 *
	 * @param sandbox A Sandbox object where the query should operate against.
	 * 
	 * @return Array of ReportResult objects.
	 * 
	 * @throws ReportingDAOException if query fails.
	 */
	private ReportResult[] findReportResultsByQuery(SandboxWrapper sandbox, ReportResultDetails rrDetails, Date startDate, Date endDate,
			SortCriterion sortCriterion, String logicalOperator, boolean isTransient, ObjectQueryOptions queryOptions) 
	throws ReportingDAOException {
		// Delegates with the transiency filter switched on, so callers of this overload always get
		// the tranzient restriction.
		return findReportResultsByQuery( sandbox, rrDetails,  startDate,  endDate,
				 sortCriterion,  logicalOperator,  isTransient,  queryOptions, true) ;
	}
	
	/**
	 * Finds a collection of ReportResult objects stored in the repository which matches the given report result criteria.
	 * If no matches found, then an empty array is returned.
	 * 
	 * This method exists so that all part of this process can participate in the given sandbox.
	 *
	 * @param sandbox A Sandbox object where the query should operate against.
	 * @param isTransiencyFilterOn flag to turn on/off the filter on the transient flag.
	 * @return Array of ReportResult objects.
	 * 
	 * @throws ReportingDAOException if query fails.
	 */
	private ReportResult[] findReportResultsByQuery(SandboxWrapper sandbox, ReportResultDetails rrDetails, Date startDate, Date endDate,
			SortCriterion sortCriterion, String logicalOperator, boolean isTransient, ObjectQueryOptions queryOptions, boolean isTransiencyFilterOn) 
	throws ReportingDAOException {

		// distinct is needed because the extra from bindings over attribute collections can
		// produce the same result once per matching attribute row.
		StringBuffer queryBuf = new StringBuffer("select distinct x from x in ReportResult");

		List<String> whereClauseList = new ArrayList<String>();

		List<String> paramQueryHandleList = new ArrayList<String>();

		// Populate the whereClauseList
		populateWhereClauseList(rrDetails, startDate, endDate, whereClauseList, "x");

		// add createdDate search if available
		if(rrDetails.getCreatedDate() != null) {
			String whereClause = MessageFormat.format("x.createdDate = timestamp \"{0} 00:00:00.000000000\"", xmetaDateFormatter.format(rrDetails.getCreatedDate()));
			whereClauseList.add(whereClause);
		}

		// add expiryDate search if available
		if(rrDetails.getExpiryDate() != null) {
			String whereClause = MessageFormat.format("x.expiryDate = timestamp \"{0} 23:59:59.999999999\"", xmetaDateFormatter.format(rrDetails.getExpiryDate()));
			whereClauseList.add(whereClause);
		}

		// add url search if available
		if(Utilities.isNotNullNorEmpty(rrDetails.getUrl())) {
			String url = rrDetails.getUrl();
			url = Args.convertToXMQL(Args.convertWildcard(true, url));

			String whereClause = MessageFormat.format("x.url like \"{0}\"", url);
			whereClauseList.add(whereClause);
		}

		// add parameters search if available
		if (rrDetails.getParameters() != null) {
			paramQueryHandleList = new ArrayList<String>();
			populateParameterSearch("y", rrDetails.getParameters(), paramQueryHandleList, whereClauseList);

			// merge paramQueryHandleList into the query.
			if(paramQueryHandleList.size() > 0) {
				queryBuf.append(",").append(conjugateClauses(paramQueryHandleList, ","));
			}
		}

		// get the associated report's details
		if (rrDetails.getReportDetails() != null) {

			if (rrDetails.getReportDetails().getMetadataAttributes() != null) {
				AttributeItem[] attrItem = rrDetails.getReportDetails().getMetadataAttributes();
				paramQueryHandleList = new ArrayList<String>();
				paramQueryHandleList.add(new StringBuffer(" mi in x->report ").toString());
				for (int indx=0; indx < attrItem.length; indx++) {
					if (attrItem[indx] != null) {
						if (Utilities.isNotNullNorEmpty(attrItem[indx].getName()) && Utilities.isNotNullNorEmpty(attrItem[indx].getValue())) {
							String paramHandle = new StringBuffer("z").append(indx + 1).toString();
							paramQueryHandleList.add(new StringBuffer(paramHandle).append(" in mi->metadataAttributes ").toString());
							String parameterWhereClause = MessageFormat.format("({0}.name = \"{1}\" and {0}.value = \"{2}\")", paramHandle, Args.convertToXMQL(attrItem[indx].getName()), Args.convertToXMQL(attrItem[indx].getValue()));
							whereClauseList.add(parameterWhereClause);
						}
					}
				}

				// merge paramQueryHandleList into the query.
				if(paramQueryHandleList.size() > 0) {
					queryBuf.append(",").append(conjugateClauses(paramQueryHandleList, ","));
				}
			}

			// add report template search if available
			if (rrDetails.getReportDetails().getReportTemplateDetails() != null) {
				if (rrDetails.getReportDetails().getReportTemplateDetails().getMetadataAttributes() != null) {
					AttributeItem[] attrItem = rrDetails.getReportDetails().getReportTemplateDetails().getMetadataAttributes();
					paramQueryHandleList = new ArrayList<String>();
					for (int indx=0; indx < attrItem.length; indx++) {
						if (attrItem[indx] != null) {
							if (Utilities.isNotNullNorEmpty(attrItem[indx].getName()) && Utilities.isNotNullNorEmpty(attrItem[indx].getValue())) {
								String paramHandle = new StringBuffer("p").append(indx + 1).toString();
								paramQueryHandleList.add(new StringBuffer(paramHandle).append(" in x->report->reportTemplate->metadataAttributes").toString());
								String parameterWhereClause = MessageFormat.format("({0}.name = \"{1}\" and {0}.value = \"{2}\")", paramHandle, Args.convertToXMQL(attrItem[indx].getName()), Args.convertToXMQL(attrItem[indx].getValue()));
								whereClauseList.add(parameterWhereClause);
							}
						}
					}

					// merge paramQueryHandleList into the query.
					if(paramQueryHandleList.size() > 0) {
						queryBuf.append(",").append(conjugateClauses(paramQueryHandleList, ","));
					}
				}

				paramQueryHandleList = new ArrayList<String>();
				// Populate the whereClauseList with Report Template Details Where Clause
				populateWhereClauseList(rrDetails.getReportDetails().getReportTemplateDetails(), null, null, whereClauseList, 
						"x->report->reportTemplate", "sa", "sa2");
				String sysAttrHandle = new String("sa in x->report->reportTemplate->systemAttributes");			
				paramQueryHandleList.add(sysAttrHandle);
				sysAttrHandle = new String("sa2 in x->report->reportTemplate->systemAttributes");			
				paramQueryHandleList.add(sysAttrHandle);
				// merge paramQueryHandleList into the query.
				if(paramQueryHandleList.size() > 0) {
					queryBuf.append(",").append(conjugateClauses(paramQueryHandleList, ","));
				}
			}

			// Populate the whereClauseList with Report Details Where Clause
			populateWhereClauseList(rrDetails.getReportDetails(), null, null, whereClauseList, "x->report");
		}

		
		// When the transiency filter is off, no WHERE keyword has been written yet, so the filter
		// block below must open with WHERE instead of AND; with no filters at all the query then
		// has no WHERE clause.
		if (isTransiencyFilterOn) {
			// add filter criteria for transient report objects.
			String transientWhereClause = "x.tranzient = "+ new Boolean(isTransient).toString();
			queryBuf.append(" ").append(WHERE_STR).append(" ").append("(").append(transientWhereClause).append(")").append(" ");
		}
		
		// create queryBuf with filters
		if(whereClauseList.size() > 0) {
			if (isTransiencyFilterOn) {
				queryBuf.append(ReportDetails.AND_OPERATOR).append(" ").append("(");
				queryBuf.append(conjugateClauses(whereClauseList, logicalOperator));
				queryBuf.append(")");				
			} else {
				queryBuf.append(" ").append(WHERE_STR).append(" ").append("(");
				queryBuf.append(conjugateClauses(whereClauseList, logicalOperator));
				queryBuf.append(")");				
			}			
		}

		// add sortCriterion to the queryBuf
		if (sortCriterion != null) {
			appendSortCriterion(queryBuf, "x", sortCriterion);
		}

		// execute query.
		return findReportResultsForQuery(sandbox, queryBuf.toString(), queryOptions);
	}




    
    /**
     * Query report results implementation. Supports null value for
     * either <code>fromDate</code> or <code>toDate</code>, but not both.
     *
     * @param sandbox Environment related to execution of query.
     * @param fromDate <code>ReportResult</code>'s modified date from.
     * @param toDate <code>ReportResult</code>'s modified date to.
     * @return <code>ReportResult</code>s whose modified date falls between <code>fromDate</code>
     *          and <code>toDate</code>. Result of this method can be empty array.
     */
    ReportResult[] findReportResultsByDate(SandboxWrapper sandbox,
                                           Date fromDate, Date toDate) throws ReportingDAOException {

        String query = null;

        // With only one bound, that single timestamp is used for both ends. The match is then only
        // results modified at exactly that instant, not an open-ended range.
        if ((fromDate == null) && (toDate != null)) {
           // only toDate given: it is used as both bounds
           query = MessageFormat.format("select x from x in ReportResult where x.modifiedDate >= timestamp \"{0}\"  and x.modifiedDate <= timestamp \"{1}\"  and x.tranzient = false order by x.displayName",
                                        new Object[] {xmetaDateTimeFormatter.format(toDate),
                                                      xmetaDateTimeFormatter.format(toDate),
                                                      } );

        } else if ((fromDate != null) && (toDate == null)) {
            // only fromDate given: it is used as both bounds

            query = MessageFormat.format("select x from x in ReportResult where x.modifiedDate >= timestamp \"{0}\"  and x.modifiedDate <= timestamp \"{1}\"  and x.tranzient = false order by x.displayName",
                                         new Object[] {xmetaDateTimeFormatter.format(fromDate),
                                                       xmetaDateTimeFormatter.format(fromDate)
                                                       } );
        } else if ((fromDate != null) && (toDate != null)) {
            //query all between fromDate and toDate
            query = MessageFormat.format("select x from x in ReportResult where x.modifiedDate >= timestamp \"{0}\"  and x.modifiedDate <= timestamp \"{1}\"  and x.tranzient = false order by x.displayName",
                                         new Object[] {xmetaDateTimeFormatter.format(fromDate),
                                                       xmetaDateTimeFormatter.format(toDate),
                                                       });
        } else {
            // A date range with neither bound cannot be queried, so both nulls are rejected before
            // any query is built.
            throw new ReportingDAOException(Strings_CommonServices.E_TWO_NULL_VALUES.getText(
                           new Object[] { Constants.REPORTING_FROM_DATE, Constants.REPORTING_TO_DATE } ) );
        }

        return findReportResultsForQuery(sandbox, query);
    }

    /**
     * Query report results implementation.
     * 
     * @param sandbox environment related to execution of query.
     * @param user The name of the user to whom the report results belong.
     * @return <code>ReportResult</code> that belongs to the user with the given name.
     */
    ReportResult[] findReportResultsByUser(SandboxWrapper sandbox,
                                           String user) throws ReportingDAOException {
        String query = MessageFormat.format("select x from x in ReportResult where x.ownedByUser = \"{0}\" and x.tranzient = false order by x.displayName", new Object[] { toXMQLLiteral(user) } );
        return findReportResultsForQuery(sandbox, query);
    }
    
    /**
     * Query report results implementation.
     * 
     * @param sandbox environment related to execution of query.
     * @param productName The name of the product.
     * @return <code>ReportResult</code> with ReportTemplate whose ownedByProduct
     *         is given productName 
     */
    ReportResult[] findReportResultsByProduct(SandboxWrapper sandbox, String productName) throws ReportingDAOException {
        String query = MessageFormat.format("select x from x in ReportResult where x->report->reportTemplate.ownedByProduct = \"{0}\" and x.tranzient = false order by x.displayName", new Object[] { toXMQLLiteral(productName) } );
        return findReportResultsForQuery(sandbox, query);
    }

    /**
     * Converts a single value to its XMQL string literal form.
     *
     * @param value the value to convert, may be null
     * @return the converted value, or null if value is null
     * @throws ReportingDAOException on conversion errors.
     */
    private String toXMQLLiteral(String value) throws ReportingDAOException {
        if (value == null) {
            return null;
        }
        // The single value is run through the same array conversion used for lists, and its only
        // element is returned.
        return convertToXMQL(new String[] { value })[0];
    }

    /**
     * Queries <code>ReportResult</code>s with a list of <code>ReportTemplate</code>
     * names by user id.
     * 
     * @param reportTemplateNames name of the <code>ReportTemplate</code>
     * @param currentUserId the user id
     * @return query result as array of <code>ReportResultDetails</code>
     * @throws ReportingDAOException 
     */
    ReportResultDetails[] findReportResultDetailsByReportTemplateNames(String[] reportTemplateNames,String currentUserId)
                                  throws ReportingDAOException {
        SandboxWrapper sandbox = getSandbox();
        // The empty array is only the starting value. Any query exception propagates after the
        // sandbox is released.
        ReportResultDetails[] rrDetails = new ReportResultDetails[0];

        try {
            //Convert all string to XMQL string
            reportTemplateNames = convertToXMQL(reportTemplateNames); 
            String query = MessageFormat.format("select x from x in ReportResult where x->report->reportTemplate.name in ({0}) and x.tranzient = false order by x.displayName",
                new Object[] { toQuotedString(reportTemplateNames) } );
            ReportResult[] reportResults = findReportResultsForQuery(sandbox, query);
            rrDetails = ModelConverter.convertToReportResultDetails(reportResults,currentUserId);
        }
        finally {
            releaseSandbox(sandbox);
        }
        return rrDetails;            
    }

    /**
     * Returns an encoded URL for exactly one report result. The lookup key is either the result's
     * RID or its URL, depending on what the decoded argument looks like.
     */
    String exportReport(String reportResultDetailsID) throws ReportingDAOException, RemoteException
    { 
       ReportResultDetails rrDetails = new ReportResultDetails(); 
    	try {
    		 // Any failure while decoding or parsing is swallowed by the catch below. In that case
    		 // the ID stays unset and the lookup runs with whatever URL was set, if any.
    		 String decodedURL    = URLDecoder.decode(reportResultDetailsID, Constants.FILE_ENCODING_UTF8_KEY);
    		 rrDetails.setUrl(decodedURL);
    		 int ridLength        = Integer.parseInt(Constants.XMETA_RID_MAX_LENGTH);
    		 // The argument is treated as an RID only if it fits within the RID maximum length and
    		 // is not a send-file URL. Otherwise the result is matched by its URL alone.
    		 if(decodedURL.length() <= ridLength && !decodedURL.startsWith(Constants.UTILITIES_REPORTING_SENDFILE_CONTEXT_PATH)){
    			 rrDetails.setID(reportResultDetailsID); 
    			 
    		 }
        }
    	catch(Exception e)
        {
    		//Do nothing
    	}
        String url = null; 
        SandboxWrapper sandbox = getSandbox();
        try{
    		// This locks on the same class monitor as findReportingItemDetailsByIDs and
    		// fetchReports. Report lookups from these methods therefore never overlap.
    		synchronized (AbstractDAO.class) {        	            
    			ReportResult[] reportResults = getReportingQueryDAO().findReportResultsByQuery(sandbox,
																							rrDetails,
																							(Date) null,
																							(Date) null, 
																							(SortCriterion) null, 
																							ReportDetails.OR_OPERATOR, 
																							true,
																							Utilities.getObjectContainmentOnlyQueryOption(), 
																							false);

    			// Exactly one match is required. Zero matches and more than one match each raise a
    			// RemoteException that carries the original, undecoded argument.
    			if (reportResults.length > 0) {
    				if (reportResults.length > 1) {
    					throw new RemoteException(Strings_CommonServices.E_MULTIPLE_REPORT_RESULT_FOUND_WHILE_EXPORTING.getText(reportResultDetailsID));
    				}
    			} else {
    				throw new RemoteException(Strings_CommonServices.E_REPORT_RESULT_NOT_FOUND.getText(reportResultDetailsID));
    			}            

                // A single-file result whose start file is already on disk keeps its stored URL.
                // In every other case the report file is exported to disk first and that file's
                // URL is used instead.
                if (!Utilities.isReportResultMultipleFile(reportResults[0]) && Utilities.doesReportResultStartFileExistOnDisk(reportResults[0])) {
                	url = Utilities.encodeResultUrl(reportResults[0].getUrl());
                } else {
                	url = Utilities.encodeResultUrl(Utilities.exportFileToDiskAndGetUrl(reportResults[0].getReportFile()));
                }
            }
        }
        finally {
            releaseSandbox(sandbox);
        }
        return(url);
    }
    
    /**
     * Search for <code>ReportingItemDetails</code>s implementation that are of
     * the specified <code>CategoryItemType</code>s and whose ACL has no entries.
     * 
     * @param riDetails contains some of the information to be considered for
     *            search purposes
     * @param itemsToInclude the item types to be searched for
     * @param qOptions query options
     * @param userId user id passed on to the conversion into value objects
     * @param aclsToBeAppliedList <code>ReportingObject</code>s being
     *            returned are added to this list
     * @return all matching <code>ReportingItemDetails</code> for the given
     *         <code>ReportingItemDetails</code>
     * @throws ReportingDAOException on errors.
     */
    ReportingItemDetails[] findInvisibleReportingItemDetailsByQuery(ReportingItemDetails riDetails,
                                                                    CategoryItemType[] itemsToInclude,
                                                                    QueryOptions qOptions, String userId,
                                                                    List<ReportingObject> aclsToBeAppliedList)
                                                                    throws ReportingDAOException {
        // The query joins each object with its ACL as y. "distinct" keeps an object from appearing
        // once per joined ACL row.
        StringBuffer queryBuf = new StringBuffer("select distinct x from x in ReportingObject ");
        queryBuf.append(",y in x->has_Acl ");
        List<String> whereClauseList = new ArrayList<String>();
        List<String> classClauseList = new ArrayList<String>();
        
        if((itemsToInclude != null) && (itemsToInclude.length > 0)) {
            for(int idx=0; (idx < itemsToInclude.length); idx++) {
                Class<?> itemType = getReportingItemClassEquivalent(itemsToInclude[idx]);
                // Each requested category type must map to a ReportingItemDetails subclass that
                // has a model class. An unmatched type aborts the whole search rather than being
                // skipped.
                if(!ReportingItemDetails.class.isAssignableFrom(itemType)) {
                    throw new ReportingDAOException(Strings_CommonServices.E_INVALID_REPORTING_ITEM_CLASS_SPECIFIED.getText(new Object[] { itemType.getName() }));
                }
                final String modelClassName = ClassUtil.getName(ModelConverter.getModelClassEquivalent(itemType));
                if(modelClassName == null)
                {
                    throw new ReportingDAOException(Strings_CommonServices.E_NO_MODEL_CLASS_EQUIVALENT_FOUND.getText(itemType.getName()));
                }
                classClauseList.add(MessageFormat.format("class(x) = \"{0}\"",
                                                         new Object[] { modelClassName } ));
            }
        }

        populateWhereClauseList(riDetails, qOptions.getStartDate(), qOptions.getEndDate(),
                                whereClauseList,
                                "x");
        
        // This clause restricts the search to objects whose ACL has no entries. It is always
        // added, so the where branch below always runs.
        String whereClause = MessageFormat.format("isEmpty({0}->has_AclEntry)",
                                                    new Object[] { "y" } );
           whereClauseList.add(whereClause);

        if(whereClauseList.size() > 0) {
            queryBuf.append(" ").append(WHERE_STR).append(" ");
            // Three parentheses are opened here but only two are closed. The remaining one is
            // closed after the class clause. For example, with filters a and b and two types, the
            // result is where (((a OR b)) AND (class(x) = "..." OR class(x) = "...")).
            queryBuf.append("(((");
            queryBuf.append(conjugateClauses(whereClauseList, qOptions.getLogicalOperator())).append(")");
            queryBuf.append(")");
        }
        
        if(classClauseList.size()>0) {
            StringBuffer classClauseBuf = new StringBuffer("(");
            classClauseBuf.append(conjugateClauses(classClauseList,ReportingItemDetails.OR_OPERATOR)).append(")");
            // This branch opens its own parenthesis so that the unconditional closing parenthesis
            // below stays balanced.
            if(whereClauseList.size() <= 0) {
                queryBuf.append(" ").append(WHERE_STR).append(" ").append("(").append(" ").append(classClauseBuf);
            } else {
                queryBuf.append(" ").append(ReportingItemDetails.AND_OPERATOR).append(" ").append(classClauseBuf);
            }
        }
        // This closes the parenthesis left open by either the where branch or the class-only
        // branch.
        queryBuf.append(")");
        
        if (qOptions.getSortCriterion() != null) {
            appendSortCriterion(queryBuf, "x", qOptions.getSortCriterion());
        }   
        
        SandboxWrapper sandbox = getSandbox();
        
        try {
        	ObjectQueryOptions xqOptions = new ObjectQueryOptions();
        	// ROOT_ONLY is the default proxy strategy, and the caller's maximum result count is
        	// narrowed to int. When the caller asks for ROOT_ONLY, the options are replaced by the
        	// root-only helper built with that same count.
        	xqOptions.setProxyStrategy(ProxyStrategy.ROOT_ONLY);
        	if(qOptions.getProxyStrategy().equals(com.ibm.iis.isf.reporting.ProxyStrategy.ROOT_ONLY)){
        		xqOptions = Utilities.getObjectRootOnlyQueryOption(qOptions.getMaxResults());
        	}else{
        		xqOptions.setMaxResults((int)qOptions.getMaxResults());
        	}
        	List<?> list = executeObjectQuery(sandbox, queryBuf.toString(), xqOptions);
        	// Transient objects are dropped after the query. The returned array can therefore hold
        	// fewer items than the maximum even when more matches exist.
        	list = removeTransientReportObjectsFromList(list);
            if (list.size() > 0) {        	
	            ReportingItemDetails[] returnedRIDetails = new ReportingItemDetails[list.size()];
	            
	            // Convert to value objects and add to aclsToBeApplied, a different list for filtering purposes
	            for(int idx=0;idx < list.size(); idx++) {
	            	 final ReportingObject rObject = (ReportingObject)list.get(idx);
	                returnedRIDetails[idx] = ModelConverter.convertToValueObject(rObject, userId, xqOptions);
	                // The caller's list receives the model objects in the same order as the
	                // returned array, so index i of each refers to the same item.
	                aclsToBeAppliedList.add(rObject);
	            }
        	
	            return returnedRIDetails;
            }
        } finally {
            releaseSandbox( sandbox );
        }
        
        // No matches gives an empty array, never null.
        return new ReportingItemDetails[0];
    }

    /**
     * Retrieve <code>ReportingItemDetails</code>s  with the given RIDs.
     *
     * @param reportItemIds the RIDs of the reporting items
     * @param userId the current user
     * @param aclsToBeAppliedList the retrieved <code>ReportingObject</code>s are added to this list
     * @return valueObjects
     * @throws ReportingDAOException
     */
    ReportingItemDetails[] findReportingItemDetailsByIDs(String[] reportItemIds,
                                                         String userId,
                                                         List<ReportingObject> aclsToBeAppliedList)
                                                         throws ReportingDAOException{
        ReportingObject[] rObjects;
        ReportingItemDetails[] returnedRIDetails;
        ArrayList<String> missingIdList = new ArrayList<String>();
        SandboxWrapper sandbox = getSandbox();
        
        try {
        	// This uses the same class-wide lock as exportReport and fetchReports.
        	synchronized (AbstractDAO.class) {
	            rObjects = findReportingObjectsByIds(sandbox,
	                                                 reportItemIds,
	                                                 false,
	                                                 missingIdList,
	                                                 true);
	      
	            returnedRIDetails = new ReportingItemDetails[rObjects.length];
	            
	            // Convert to value objects and add to aclsToBeApplied, a different list for filtering purposes
	            for (int idx = 0; idx < rObjects.length; idx++) {
	                final ReportingObject rObject = rObjects[idx];
	                // Every item is converted with root-only options, whatever the caller needs
	                // beyond the root object.
	                returnedRIDetails[idx] = ModelConverter.convertToValueObject(rObject, userId,Utilities.getObjectRootOnlyQueryOption());
	                aclsToBeAppliedList.add(rObject);
	            }
        	}
        } finally {
            releaseSandbox( sandbox );
        }
        return (returnedRIDetails);
    }

    public Map<Asset, String> getAssetsToBeExported(Map<?, ?> productOptions,
                                                    String currentUser) throws ReportingDAOException, RemoteException {
		// The product options are validated before the Reports entry is read. The entry is cast
		// directly to Properties.
		AssetInterchangeServerUtils.assertProductOptions(productOptions);

        // Reports options
		Properties reportsProperties = (Properties) productOptions.get(ProductType.REPORTS_LITERAL);
        
    	//Getting list of reports unowned by any products.
    	List<String> unOwnedReports = getUnownedReportsByAnyProduct();
    	// Fetch reports
    	ReportDetails[] reports = fetchReports(reportsProperties, unOwnedReports, currentUser);
        ReportDetails[] reportsToBeExported = new ReportDetails[0];
        boolean isUserASuiteAdmin = false;
        if(reports != null){
        	// Suite administrators export every fetched report and result without the permission
        	// filter. For other users, anything not readable, updatable, deletable or owned is
        	// dropped.
        	if(SecurityUtilities.isUserInRole(Utilities.SUITE_ADMIN)){
        		isUserASuiteAdmin  = true;
        		reportsToBeExported = reports;
        	}else{
            	// Keep only the reports accessible to the user.
	            List<?> accessibleReportDetails = SecurityUtilities.filterReportingObjectsForPrincipal(
	                        Constants.REPORTING_AI_EXPORTER_METHOD_GET_ASSETS_TO_BE_EXPORTED,
	                       reports,
	                        new Permission[]{ Permission.READ, Permission.UPDATE, Permission.DELETE, Permission.OWNER });
	            if (accessibleReportDetails.size() > 0) {
	                reportsToBeExported = accessibleReportDetails.toArray(new ReportDetails[accessibleReportDetails.size()]);
	            }
        	}
        }

        if(getLogger().isTraceEnabled()){
        	getLogger().trace(Strings_CommonServices.I_NUMBER_OF_REPORTS_FETCHED_FOR_EXPORT, String.valueOf(reportsToBeExported.length));
        }
        
        // Fetch reportResults
        ReportResultDetails[] reportResultsToBeExported = new ReportResultDetails[0];
        // Report results are fetched only when one of the include options is present and at least
        // one report survived filtering. Otherwise the export holds no results.
        if ( (reportsProperties.containsKey(Constants.REPORTING_AI_INCLUDE_LAST_REPORT_RESULTS) ||
                reportsProperties.containsKey(Constants.REPORTING_AI_INCLUDE_ALL_REPORT_RESULTS)  ||
                reportsProperties.containsKey(Constants.REPORTING_AI_INCLUDE_REPORT_RESULT_NAME) ) &&
             (reportsToBeExported.length != 0 ) ) {
            
            List<String> reportIds = new ArrayList<String>();
            for(int reportIdx=0; (reportIdx < reportsToBeExported.length); reportIdx++) {
            	reportIds.add(reportsToBeExported[reportIdx].getID());
            }
            ReportResultDetails[] reportResults = fetchReportResults(reportIds, reportsProperties);
        	if(isUserASuiteAdmin){
        		reportResultsToBeExported = reportResults;
        	}else{
	            // Keep only the report results accessible to the user
	            List<?> accessibleReportResultDetails = SecurityUtilities.filterReportingObjectsForPrincipal(
	                                Constants.REPORTING_AI_EXPORTER_METHOD_GET_ASSETS_TO_BE_EXPORTED,
	                               reportResults,
	                                new Permission[]{ Permission.READ, Permission.UPDATE, Permission.DELETE, Permission.OWNER });
	            
	            if( accessibleReportResultDetails.size() > 0) {
	                reportResultsToBeExported = accessibleReportResultDetails.toArray(new ReportResultDetails[accessibleReportResultDetails.size()]);
	            }
        	}
        }

        if(getLogger().isTraceEnabled()){
        	getLogger().trace(Strings_CommonServices.I_NUMBER_OF_REPORTS_RESULTS_FETCHED_FOR_EXPORT,String.valueOf(reportResultsToBeExported.length));
        }
          
        //fetch Category Hierarchy
        CategoryItem[] categoriesToBeExported = fetchCategoryHierarchy(reportsToBeExported, reportResultsToBeExported);
        
        // No favourite users are exported.
        String[] favouriteUsers = new String[0];
        return buildAssetsToBeExported(reportsToBeExported, reportResultsToBeExported, categoriesToBeExported, favouriteUsers);
    }

    
    /**
     * Builds the assets to be exported, mapped to their display names.
     * 
     * @param reportDetails the reports to be exported
     * @param reportResultDetails the report results to be exported
     * @param categories the categories to be exported
     * @param favouriteUsers the favourite users to be exported
     * @return the assets in the order categories, reports, report results, favourite users
     */
	private  Map<Asset, String> buildAssetsToBeExported(
                                            ReportDetails[] reportDetails,
                                            ReportResultDetails[] reportResultDetails,
                                            CategoryItem[] categories,
                                            String[] favouriteUsers) {
    	
    	// A LinkedHashMap keeps the export order: categories, then reports, then results, then
    	// users. If an asset key is repeated, it keeps its first position but takes the later
    	// display name.
    	Map<Asset, String> assets = new LinkedHashMap<Asset, String>();    //properties that are to be considered for export asset creation
        for (int i = 0; i < categories.length; i++) {
        	assets.put(AssetInterchangeServerUtils.constructAsset(categories[i].getID(),
                    categories[i].getDisplayName(),
                    categories[i].getDescription()), categories[i].getDisplayName());
        }
         for (int i = 0; i < reportDetails.length; i++) {
        	 assets.put(AssetInterchangeServerUtils.constructAsset(reportDetails[i].getID(),
                    reportDetails[i].getDisplayName(),
                    reportDetails[i].getDescription()), reportDetails[i].getDisplayName());
	      }
        for (int i = 0; i < reportResultDetails.length; i++) {
        	assets.put(AssetInterchangeServerUtils.constructAsset(reportResultDetails[i].getID(),
                    reportResultDetails[i].getDisplayName(),
                    reportResultDetails[i].getDescription()), reportResultDetails[i].getDisplayName());
        }
        for (int i = 0; i < favouriteUsers.length; i++) {
        	// Favourite users become assets with only an ID, which is the user name itself.
        	assets.put(AssetInterchangeServerUtils.constructAsset(favouriteUsers[i], null, null), favouriteUsers[i]);
		}                                                     

        return assets;
    }

    /**
     * This method fetches user reports based on the information specified in
     * productOptions. A report has List of all properties under Reports
     * product.
     * <li>If filters are available, which are applied to reportName and
     * ownedByProduct fields on Report, these should be used first.
     * <li> If reportIDs are availble, these will be used to lookup reports, which are then
     * filtered to remove unowned reports specifed in second parameter. The filtering logic is also at
     * the end common for above two cases.
     * @param productOptions Map containing all the properties of Reports product
     * @param unOwnedReports List of reportIds which these product options do not own.
     * @param currentUser String containing username of logged in user
     * @return ReportDetails[] array of report details matching the filter expression
     * @throws ReportingDAOException
     */
    private ReportDetails[] fetchReports(Map<?, ?> productOptions, List<String> unOwnedReports, String currentUser) throws ReportingDAOException {
    	
    	ReportDetails reportDetails = null;
    	ReportDetails[] returnedReportDetails = null;
        // Fetch Reports
        if ( productOptions.containsKey(Constants.REPORTING_AI_REPORT_NAME) ||
             productOptions.containsKey(Constants.REPORTING_AI_OWNED_BY_PRODUCT)) {
            // Selection by name or product and selection by IDs are mutually exclusive. Mixing
            // them is rejected by the assertion.
            Utilities.assertNotContains(productOptions, Constants.REPORTING_AI_REPORT_IDS);
        	//There would be either reportName and ownedByProduct or reportIds parameters
	        reportDetails = new ReportDetails();

	        if(productOptions.containsKey(Constants.REPORTING_AI_REPORT_NAME)){
	        	String reportName = (String) productOptions.get(Constants.REPORTING_AI_REPORT_NAME);
                reportDetails.setDisplayName(reportName);
	        }

	        if(productOptions.containsKey(Constants.REPORTING_AI_OWNED_BY_PRODUCT)){
	        	String ownedByProduct = (String) productOptions.get(Constants.REPORTING_AI_OWNED_BY_PRODUCT);
	            ReportTemplateDetails reportTemplateDetails = new ReportTemplateDetails();
	            reportTemplateDetails.setOwnedByProduct(ownedByProduct);
                reportDetails.setReportTemplateDetails(reportTemplateDetails);
	        }
	        // Reports found by name or product are sorted newest-created first.
	        SortCriterion sortCriteria = new SortCriterion();
	        sortCriteria.setAttributeName(ReportingItemDetails.ATTR_CREATED_DATE);
	        sortCriteria.setSortType(SortType.DESCDENDING);
	        SandboxWrapper sandbox = getSandbox();
	        try {
	        	returnedReportDetails = new ReportDetails[0];
	        	Report[] reports = findReportsByQuery(sandbox, reportDetails, null, null, 
	        										  sortCriteria, ReportDetails.AND_OPERATOR, 
	        										  Utilities.getObjectRootOnlyQueryOption(-1L));
	            if(reports.length >0){
	            	returnedReportDetails = ModelConverter.convertToReportDetailsWithRootOnlyAndCategories(reports);
	            }
	        } finally {
	            releaseSandbox(sandbox);
	        }
        }else if (productOptions.containsKey(Constants.REPORTING_AI_REPORT_IDS)) {
            Utilities.assertNotContains(productOptions, Constants.REPORTING_AI_REPORT_NAME);
            Utilities.assertNotContains(productOptions, Constants.REPORTING_AI_OWNED_BY_PRODUCT);
            String commaSeperatedReportRIDs = (String) productOptions.get(Constants.REPORTING_AI_REPORT_IDS);
            String[] reportRIDs = ArrayUtil.toArray(commaSeperatedReportRIDs, Constants.REPORTING_DELIMITER_COMMA);
            SandboxWrapper sandbox = getSandbox();
	        try {
	        	synchronized (AbstractDAO.class) {
	        	List<?> reportList;
		            // The empty list collects missing IDs here. It is never read afterwards.
		            reportList = findReportDetailsByIds(sandbox, reportRIDs, true, new ArrayList(0), true, getReportQueryOptionsForBrowsing());
	            returnedReportDetails = convertToReportDetailsWithLastExecutionTime(sandbox, reportList, currentUser);
	        	}
	        } finally {
	            releaseSandbox(sandbox);
	        }
        }
        
        //filter out the unowned reports
        List<ReportDetails> ownedReports = new ArrayList<ReportDetails>();
        // If neither a name, a product nor IDs are given, no reports are fetched, and the result
        // is an empty array rather than null.
        if(returnedReportDetails!=null){
	        for(int i=0; i<returnedReportDetails.length; i++){
	        	// Reports are removed when their ID appears in the unowned list. The comparison is
	        	// by exact string match on the RID.
	        	if(!unOwnedReports.contains(returnedReportDetails[i].getID())){
	        		ownedReports.add(returnedReportDetails[i]);
	        	}
	        }
        }
        return ownedReports.toArray(new ReportDetails[ownedReports.size()]); 
    	
    }






	/**
	 * Fetch ReportResult details for the reports, limited either by the last-results count,
	 * by the result name or not at all, depending on the product options.
	 * @param reportIds
	 * @param productOptions
	 * @return
	 * @throws ReportingDAOException
	 */
	private ReportResultDetails[] fetchReportResults(
			List<String> reportIds,
			Map<?, ?> productOptions) throws ReportingDAOException {

		SortCriterion sortCriteria = new SortCriterion();
		sortCriteria.setAttributeName(ReportingItemDetails.ATTR_CREATED_DATE);
		sortCriteria.setSortType(SortType.DESCDENDING);

		ReportResultDetails[] returnedResultDetails = null;
		long maxResults = -1;
		String resultName = null;

		if (productOptions.containsKey(Constants.REPORTING_AI_INCLUDE_LAST_REPORT_RESULTS)) {
			Utilities.assertNotContains(productOptions, Constants.REPORTING_AI_INCLUDE_ALL_REPORT_RESULTS);
			Utilities.assertNotContains(productOptions, Constants.REPORTING_AI_INCLUDE_REPORT_RESULT_NAME);
			String maxResultsStr = (String) productOptions.get(Constants.REPORTING_AI_INCLUDE_LAST_REPORT_RESULTS);
			maxResults = Long.parseLong(maxResultsStr);
		}
		else if (productOptions.containsKey(Constants.REPORTING_AI_INCLUDE_REPORT_RESULT_NAME)) {
			Utilities.assertNotContains(productOptions,	Constants.REPORTING_AI_INCLUDE_ALL_REPORT_RESULTS);
			Utilities.assertNotContains(productOptions, Constants.REPORTING_AI_INCLUDE_LAST_REPORT_RESULTS);
			resultName = (String)productOptions.get(Constants.REPORTING_AI_INCLUDE_REPORT_RESULT_NAME);
		}

		if (productOptions.containsKey(Constants.REPORTING_AI_INCLUDE_ALL_REPORT_RESULTS)) {
			Utilities.assertNotContains(productOptions, Constants.REPORTING_AI_INCLUDE_REPORT_RESULT_NAME);
			Utilities.assertNotContains(productOptions, Constants.REPORTING_AI_INCLUDE_LAST_REPORT_RESULTS);
			maxResults = -1;
		}
		
		returnedResultDetails = getReportResultDetailsByReportidsAndResultName(reportIds, resultName, Utilities.getValueRootOnlyQueryOption(maxResults));
		
		return returnedResultDetails;
	}

	/**
	 * Fetch the category information for list of reports and results
	 * @param reportDetails
	 * @param reportResultDetails
	 * @return
	 * @throws ReportingDAOException
	 * @throws RemoteException 
	 */
	private CategoryItem[] fetchCategoryHierarchy(ReportDetails[] reportDetails, ReportResultDetails[] reportResultDetails) throws ReportingDAOException, RemoteException {

		List<CategoryItem> categoryItems = new ArrayList<CategoryItem>();
		List<String> reportingObjectUniqueIds = new ArrayList<String>();
		String currentCategoryID = null;
		for(int idx = 0; idx < reportDetails.length; idx++) {
			currentCategoryID = reportDetails[idx].getContainedCategories()[0].getID();
			if(!reportingObjectUniqueIds.contains(currentCategoryID)) {
				reportingObjectUniqueIds.add(currentCategoryID);
				categoryItems.add(reportDetails[idx].getContainedCategories()[0]);
			}
		}

		for(int idx = 0; idx < reportResultDetails.length; idx++) {
			if(reportResultDetails[idx].getContainedCategories() != null && reportResultDetails[idx].getContainedCategories().length != 0) {
				currentCategoryID = reportResultDetails[idx].getContainedCategories()[0].getID();
				if(!reportingObjectUniqueIds.contains(currentCategoryID)) {
					reportingObjectUniqueIds.add(currentCategoryID);
					categoryItems.add(reportResultDetails[idx].getContainedCategories()[0]);
				}
			}
		}

		if(reportingObjectUniqueIds.size() != 0) {
			CategoryItem[] categoryHierarchy = getCategoryDAO().getCategoryHierarchy(reportingObjectUniqueIds.toArray(new String[reportingObjectUniqueIds.size()]));
			for(int idx = 0; idx < categoryHierarchy.length; idx++) {
				String categoryID = categoryHierarchy[idx].getID();
				if(!reportingObjectUniqueIds.contains(categoryID)) {
					reportingObjectUniqueIds.add(categoryID);
					categoryItems.add(categoryHierarchy[idx]);
				}
			}
		}

		return categoryItems.toArray(new CategoryItem[categoryItems.size()]);
	}

	/**
	 * Return xmeta IDs of the FavouriteUsers objects that refer to any of the given users.
     * @param userIds list of xmeta IDs.
     * @return list of xmeta IDs of the matching FavouriteUsers objects.
	 * @throws ReportingDAOException on database error.
	 */
	public String[] getFavouriteUsers(String[] userIds)
			throws ReportingDAOException {

		SandboxWrapper sandbox = getSandbox();
		synchronized (AbstractDAO.class) {

			String query = MessageFormat.format(
					"select rid(x) from x in FavouriteUsers, y in x->objects"
							+ " where rid(y) in ({0})",
					Utilities.toQuotedString(userIds));

			List<?> result = executeValueQuery(sandbox, query);
			Iterator<?> i = result.iterator();
			List<String> favouriteUsers = new ArrayList<String>();
			while (i.hasNext()) {
				Object[] row = (Object[]) i.next();
				String favouriteUsersRID = (String) row[0];
				favouriteUsers.add(favouriteUsersRID);
			}
			return favouriteUsers.toArray(new String[favouriteUsers
					.size()]);
		}
	}


	/**
	 * for a given list of Report rids find the list of Report Template rids in xmeta.
	 * @param reportIds List of Report rids
	 * @return List<String> list of ReportTemplate rids
	 * @throws ReportingDAOException
	 */
	public String[] findReportTemplateIdsByReportIds(String[] reportIds)
			throws ReportingDAOException {
		return findReportTemplateIdsByReportIds(reportIds, Utilities.getValueContainmentOnlyQueryOption());
	}


	/**
	 * for a given list of Report rids find the list of Report Tempate rids in xmeta.
	 * @param reportIds List of Report rids
	 * @param queryOptions The query options for the retrieval
	 * @return List<String> list of ReportTemplate rids
	 * @throws ReportingDAOException
	 */
	public String[] findReportTemplateIdsByReportIds(String[] reportIds, ValueQueryOptions queryOptions)
			throws ReportingDAOException {

		SandboxWrapper sandbox = getSandbox();
		synchronized (AbstractDAO.class) {

			String query = MessageFormat.format(
					"select distinct rid(y) from x in Report, y in x->reportTemplate"
							+ " where rid(x) in ({0})",
					Utilities.toQuotedString(reportIds)
					);
			List<?> result = executeValueQuery(sandbox, query, queryOptions);
			Iterator<?> i = result.iterator();
			List<String> reportTemplates = new ArrayList<String>();
			while (i.hasNext()) {
				Object[] row = (Object[]) i.next();
				String reportTemplateRID = (String) row[0];
				reportTemplates.add(reportTemplateRID);
			}
			return reportTemplates.toArray(new String[reportTemplates.size()]);
		}

	}

	private void addStringCriteriaToWhereClause(String projectionReference, String attributeName, String attributeValue, List<String> whereClauseList) {

		if(attributeValue != null) {
			attributeValue = Args.convertToXMQL(Args.convertWildcard(true, attributeValue));
			addStringCriteriaToWhereClauseCheckingForEmpty(projectionReference, attributeName, attributeValue, whereClauseList);
		}
	}

	private void addStringCriteriaToWhereClauseCheckingForEmpty(String projectionReference, String attributeName, String attributeValue, List<String> whereClauseList) {

		String whereClause = null;

		if(!attributeValue.equalsIgnoreCase("%") && attributeValue.length() > 0) {
			whereClause = MessageFormat.format("{0}." + attributeName + " like \"{1}\"", projectionReference, attributeValue);
			whereClauseList.add(whereClause);
		}
	}

	/**
	 * this method was created for appending the key's that were prefixed by the LOCALE and REPORTING_LOCALE_PREFIX_DEFAULT.
	 * and form the criteria according to the the attribute name and handle
	 * @param projectionReference
	 * @param attributeName
	 * @param attributeValue
	 * @param whereClauseList
	 * @param paramHandleReference
	 */
	private void addStringCriteriaToWhereClauseAppendingKeysWithValues(String projectionReference, String attributeName, String attributeValue, List<String> whereClauseList, String paramHandleReference) {
		if(attributeValue != null) {
			attributeValue = Args.convertToXMQL(Args.convertWildcard(true, attributeValue));

			String whereClause = null;

			if(!attributeValue.equalsIgnoreCase("%") && attributeValue.length() > 0) {
				StringBuffer completLocalQuery = new StringBuffer();
				completLocalQuery.append(" (");

				String attributeWhereClause = MessageFormat.format("({0}." + attributeName + " like \"{1}\" )", projectionReference, attributeValue);
				completLocalQuery.append(attributeWhereClause).append(" or ");

				attributeWhereClause = MessageFormat.format("({0}.name = \"{1}\" and {0}.value like \"{2}\")", paramHandleReference, attributeName.concat("_").concat(Locale.getDefault().toString().toUpperCase()), attributeValue);
				completLocalQuery.append(attributeWhereClause).append(" or ");

				attributeWhereClause = MessageFormat.format("({0}.name = \"{1}\" and {0}.value like \"{2}\")", paramHandleReference, attributeName.concat(Constants.REPORTING_LOCALE_PREFIX_DEFAULT.toUpperCase()), attributeValue);
				completLocalQuery.append(attributeWhereClause).append(" ) ");

				whereClause = completLocalQuery.toString();

				whereClauseList.add(whereClause);
			}
		}
	}

	/**
	 * this method constructs the where clause i.e populates whereClauseList
	 * by formatting the queries for the start and end date in MessageFormat according to the xmeta date pattern
	 * that is "modifiedDate" will be >= the startDate specified and <= the endDate
	 * @param riDetails
	 * @param startDate
	 * @param endDate
	 * @param whereClauseList
	 * @param projectionReference
	 */
	private void populateWhereClauseList(ReportingItemDetails riDetails, Date startDate, Date endDate, List<String> whereClauseList, String projectionReference) {
		populateWhereClauseList(riDetails,startDate,endDate,whereClauseList,projectionReference,null,null);
	}


	/**
	 * do the above method, but when system attribute handles are given, the display name and
	 * description are also matched against the locale-suffixed keys of those handles
	 * (see addStringCriteriaToWhereClauseAppendingKeysWithValues)
	 * @param riDetails
	 * @param startDate
	 * @param endDate
	 * @param whereClauseList
	 * @param projectionReference
	 * @param systemAttrProjectionForDisplayName
	 * @param systemAttrProjectionForDesc
	 */
	private void populateWhereClauseList(ReportingItemDetails riDetails, Date startDate, Date endDate, List<String> whereClauseList, String projectionReference, String systemAttrProjectionForDisplayName, String systemAttrProjectionForDesc) {

		String whereClause = null;

		if(Utilities.isNotNullNorEmpty(riDetails.getID())) {
			whereClause = MessageFormat.format("rid({0}) = \"{1}\"", projectionReference, Args.convertToXMQL(riDetails.getID()));
			whereClauseList.add(whereClause);
		}

		addStringCriteriaToWhereClause(projectionReference, "name", riDetails.getName(), whereClauseList);

		if(systemAttrProjectionForDisplayName == null){
			addStringCriteriaToWhereClause(projectionReference, Constants.REPORTING_ITEM_DETAILS_ATTR_DISPLAY_NAME, riDetails.getDisplayName(), whereClauseList);
			addStringCriteriaToWhereClause(projectionReference, Constants.REPORTING_ITEM_DETAILS_ATTR_DESCRIPTION, riDetails.getDescription(), whereClauseList);
		}
		else{
			addStringCriteriaToWhereClauseAppendingKeysWithValues(projectionReference, Constants.REPORTING_ITEM_DETAILS_ATTR_DISPLAY_NAME, riDetails.getDisplayName(), whereClauseList, systemAttrProjectionForDisplayName);
			addStringCriteriaToWhereClauseAppendingKeysWithValues(projectionReference, Constants.REPORTING_ITEM_DETAILS_ATTR_DESCRIPTION, riDetails.getDescription(), whereClauseList, systemAttrProjectionForDesc);
		}

		addStringCriteriaToWhereClause(projectionReference,	"ownedByUser", riDetails.getOwnedByUser(), whereClauseList);

		if(null != startDate) {
			whereClause = MessageFormat.format("{0}.modifiedDate >= timestamp \"{1}\"", projectionReference, xmetaDateTimeFormatter.format(startDate));
			whereClauseList.add(whereClause);
		}

		if(null != endDate) {
			whereClause = MessageFormat.format("{0}.modifiedDate <= timestamp \"{1}\"", projectionReference, xmetaDateTimeFormatter.format(endDate));
			whereClauseList.add(whereClause);
		}
	}

    /**
     * this method will append the attribute item whereclause with the paramPrefix.
     * @param paramPrefix
     * @param aItems
     * @param queryHandleList
     * @param whereClauseList
     */
	private void populateAttributeItemSearch(String paramPrefix, AttributeItem[] aItems, List<String> queryHandleList, List<String> whereClauseList) {

		for (int idx = 0; idx < aItems.length; idx++) {
			if (aItems[idx] != null
					&& Utilities.isNotNullNorEmpty(aItems[idx].getName())
					&& Utilities.isNotNullNorEmpty(aItems[idx].getValue())) {

				String paramHandle = new StringBuffer(paramPrefix).append(idx+1).toString();

				queryHandleList.add(new StringBuffer(paramHandle).append(" in x->metadataAttributes").toString());
				/* clause like '(y.name = "CustomDate" and y.value like "01/01/2012")' is constructed  directly..*/
				String attributeWhereClause = MessageFormat.format(
						"({0}.name = \"{1}\" and {0}.value like \"{2}\")",
						paramHandle,
						Args.convertToXMQL(aItems[idx].getName()),
						Args.convertToXMQL(Args.convertWildcard(true, aItems[idx].getValue())));

				whereClauseList.add(attributeWhereClause);
			}
		}
	}

	private String[] convertToXMQL(String[] strArray) {

		for(int idx = 0; idx < strArray.length; idx++) {
			strArray[idx] = Args.convertToXMQL(strArray[idx]);
		}

		return strArray;
	}

	/**
	 * Joins the clauses with the given connector, e.g. "a and b and c ".
	 * @param clauseList
	 * @param connector
	 * @return
	 */
	private String conjugateClauses(List<String> clauseList, String connector) {

		StringBuffer sb = new StringBuffer();
		for(int idx = 0; idx < clauseList.size() - 1; idx++) {
			sb.append(clauseList.get(idx)).append(" ").append(connector).append(" ");
		}
		sb.append(clauseList.get(clauseList.size() - 1)).append(" ");

		return sb.toString();
	}

	/**
	 * Appends a sortCriterion to a queryBuffer
	 * @param queryBuffer
	 * @param projectionReference
	 * @param sortCriterion
	 * @throws ReportingDAOException
	 */
	private void appendSortCriterion(StringBuffer queryBuffer, String projectionReference, SortCriterion sortCriterion) throws ReportingDAOException {

		String sortToken = ASCENDING_TOKEN;
		if(sortCriterion.getSortType()==SortType.DESCDENDING){
			sortToken = DESCENDING_TOKEN;
		}

		if (!ArrayUtil.contains(ReportingItemDetails.SORTABLE_ATTRIBUTES,
				sortCriterion.getAttributeName())) {
			Object[] parameters = new Object[] {
					sortCriterion.getAttributeName(),
					ArrayUtil.toString(ReportingItemDetails.SORTABLE_ATTRIBUTES, ",") };
			throw new ReportingDAOException(Strings_CommonServices.E_INVALID_SORT_ATTRIBUTE.getText(parameters));
		}

		String attributeName = sortCriterion.getAttributeName();

		String orderByClause = MessageFormat.format("order by {0}.{1} {2}", projectionReference, attributeName, sortToken);
		queryBuffer.append(" ").append(orderByClause);

	}


	/**
	 * Appends a sortCriterion to a queryBuffer
	 * @param queryBuffer
	 * @param projectionReference
	 * @param sortCriterions
	 * @throws ReportingDAOException
	 */
	private void appendSortCriterion(StringBuffer queryBuffer, String projectionReference, SortCriterion[] sortCriterions) throws ReportingDAOException {

		StringBuffer orderBySB = new StringBuffer();
		for(int idx = 0; idx < sortCriterions.length; idx++){

			String sortToken = ASCENDING_TOKEN;
			if(sortCriterions[idx].getSortType()==SortType.DESCDENDING){
				sortToken = DESCENDING_TOKEN;
			}


			if (!ArrayUtil.contains(ReportingItemDetails.SORTABLE_ATTRIBUTES,
					sortCriterions[idx].getAttributeName())) {
				Object[] parameters = new Object[] {
						sortCriterions[idx].getAttributeName(),
						ArrayUtil.toString(ReportingItemDetails.SORTABLE_ATTRIBUTES, ",") };
				throw new ReportingDAOException(Strings_CommonServices.E_INVALID_SORT_ATTRIBUTE.getText(parameters));
			}

			String attributeName = sortCriterions[idx].getAttributeName();

			if(idx == 0) {
				orderBySB.append(MessageFormat.format("order by {0}.{1} {2}", projectionReference, attributeName, sortToken));
			}
			else {
				orderBySB.append(MessageFormat.format(", {0}.{1} {2}", projectionReference, attributeName, sortToken));
			}
		}

		queryBuffer.append(" ").append(orderBySB);
	}

	private void populateParameterSearch(String paramPrefix, ReportParameter[] parameters, List<String> queryHandleList, List<String> whereClauseList) {

			for (int idx = 0; idx < parameters.length; idx++) {
				if (parameters[idx] != null
						&& Utilities.isNotNullNorEmpty(parameters[idx].getKey())
						&& parameters[idx].getValues() != null && parameters[idx].getValues().length > 0) {

					String paramHandle = new StringBuffer(paramPrefix).append(idx+1).toString();
		
					queryHandleList.add(new StringBuffer(paramHandle).append(" in x->parameters").toString());
					String valuesParamHandle = new StringBuffer(paramHandle).append("inXParameters").toString();
					queryHandleList.add(new StringBuffer(valuesParamHandle).append(" in ").append(paramHandle).append("->values").toString());

					/* clause like '(p1.name = "Month" and p1inXParameters.realValue = "JAN")' is constructed directly..*/
					String parameterWhereClause = "";

						if(parameters[idx].getValues().length > 1){
							int paramValuesLength = parameters[idx].getValues().length;
							String[] paramValuesArr = new String[paramValuesLength];
							StringBuffer strBuff = new StringBuffer();

							for(int valueIdx = 0; valueIdx < paramValuesLength; valueIdx++) {
								paramValuesArr[valueIdx] = Args.convertToXMQL(Utilities.getRealValuesInString(parameters[idx].getValues())[valueIdx]);
							
								strBuff.append("\"");
								strBuff.append(paramValuesArr[valueIdx]);
								if(valueIdx != paramValuesLength-1) strBuff.append("\",");
								else strBuff.append("\"");

							}
							
							parameterWhereClause = MessageFormat.format(
									
									"{0}.name = \"{2}\" and {1}.realValue in ({3})",
									paramHandle,
									valuesParamHandle,
									Args.convertToXMQL(parameters[idx].getKey()),
									strBuff.toString()
									);

						}
						else{
							parameterWhereClause = MessageFormat.format(
									"({0}.name = \"{2}\" and {1}.realValue = \"{3}\")",
									paramHandle,
									valuesParamHandle, Args.convertToXMQL(parameters[idx].getKey()),
									Args.convertToXMQL(Utilities.getRealValuesInString(parameters[idx].getValues())[0])
									);
						}

					whereClauseList.add(parameterWhereClause);
				}
			}

	}

	private Class<?> getReportingItemClassEquivalent(CategoryItemType itemType) {
		if(itemType.equals(CategoryItemType.REPORT)) {
			return ReportDetails.class;
		}
		else if(itemType.equals(CategoryItemType.RESULT)) {
			return ReportResultDetails.class;
		}
		else if(itemType.equals(CategoryItemType.TEMPLATE)) {
			return ReportTemplateDetails.class;
		}
		else return null;
	}


	/**
	 * fetch list of reports that belong to one of the ReportTemplates passed
	 * @param sandbox
	 * @param reportTemplateList
	 * @param queryOptions
	 * @return List<?> of reports
	 * @throws ReportingDAOException
	 */
	List<?> getReportsForReportTemplates(SandboxWrapper sandbox,
			List<?> reportTemplateList, ObjectQueryOptions queryOptions)
			throws ReportingDAOException {

		String query = MessageFormat
				.format(
						"select x from x in Report where rid(x->reportTemplate) in ({0})",
						Utilities.toQuotedString(Utilities.getIDs(reportTemplateList)));

		return executeObjectQuery(sandbox, query, queryOptions);
	}


	/**
	 * fetch java byte code contents of custom code packages by the names specified
	 * @param sandbox
	 * @param name
	 * @return List<byte[]
	 * @throws ReportingDAOException
	 */
	List<byte[]> findCustomCodePackagesBytesByNames(SandboxWrapper sandbox,
			String[] name) throws ReportingDAOException {

		List<byte[]> byteContent = new ArrayList<byte[]>();
		name = convertToXMQL(name);
		String query = MessageFormat.format("select x.contents from x in CustomCodePackage where x.name in ({0}) order by x.name",
				toQuotedString(name));
		List<?> list = executeValueQuery(sandbox, query);
		Iterator<?> i = list.iterator();
		while (i.hasNext()) {
			Object[] row = (Object[]) i.next();
			byte[] contents = (byte[]) row[0];
			byteContent.add(contents);
		}
		return byteContent;

	}

	/**
	 * this method finds, for the given reporting engine, the xmeta ids of the report templates
	 * contained in each ReportTemplateArtifact, keyed by the artifact (template package) name.
	 * @param sandbox
	 * @param reportingEngineName
	 * @return Map<String, List<String>> report template xmeta id's for each of the report template package names
	 * @throws ReportingDAOException
	 */
	Map<String, List<String>> findReportTemplateRidInTemplatePackageForEngine( SandboxWrapper sandbox, String reportingEngineName)
	throws ReportingDAOException {

		Map<String, List<String>> resultsMap = new HashMap<String, List<String>>();
		String query = MessageFormat.format("select  r.name, rid(t) from r in ReportTemplateArtifact, t in r->reportTemplates  where r.reportingEngine = \"{0}\"",reportingEngineName);
		List<?> resultList = executeValueQuery(sandbox, query);
		Iterator<?> iter = resultList.iterator();

		while (iter.hasNext()) {

			Object[] row = (Object[]) iter.next();

			String templatePackageName = (String) row[0];
			String templateRID = (String) row[1];

			List<String> templateRIDList = null;
			if(resultsMap.get(templatePackageName) == null){
				templateRIDList = new ArrayList<String>();
			}
			else{
				templateRIDList = resultsMap.get(templatePackageName);
			}

			templateRIDList.add(templateRID);
			resultsMap.put(templatePackageName, templateRIDList);

		}
		return resultsMap;


	}//findReportTemplateRidInTemplatePackageForEngine
	


	/**
	 * Returns package contents for the named ReportTemplateArtifacts. retreivedNames is appended
	 * in row order, so index i of that list names the bytes at index i of the result. Names with
	 * no matching artifact are simply absent, and the caller's list must be mutable.
	 */
	List<byte[]> findReportTemplatePackagesBytesByNames(SandboxWrapper sandbox, String[] queryNames, List<String> retreivedNames) throws ReportingDAOException {
		List<byte[]> byteContent = new ArrayList<byte[]>();
		// Names are escaped for XMQL before being quoted into the "in" list, so quotes inside a
		// name cannot end the literal.
		queryNames = convertToXMQL(queryNames);
		String query = MessageFormat.format("select x.name, y.contents from x in ReportTemplateArtifact, y in x->contents where x.name in ({0})",
				toQuotedString(queryNames));

		List<?> list = executeValueQuery(sandbox, query);
		for (Iterator<?> i = list.iterator(); i.hasNext();) {
			Object[] row = (Object[]) i.next();
			String packageName = (String) row[0];
			retreivedNames.add(packageName);
			byte[] contents = (byte[]) row[1];
			byteContent.add(contents);
		}

		return byteContent;
	}

	/**
	 * Returns a map from package rid to its raw contents object. As side effects it fills
	 * ridNameMap (rid to package name) and ridPropertiesMap (rid to attribute name/value), so both
	 * caller maps must be non-null and mutable. Only packages of the given reporting engine that
	 * hold one of the listed templates are returned.
	 */
	HashMap<String, Object> findReportTemplatePackageDetailsForFastReDeployByTemplateRID(SandboxWrapper sandbox, String[] templateRID, String reportingEngineName,
			HashMap<String, HashMap<String, String>> ridPropertiesMap, HashMap<String, String> ridNameMap) throws ReportingDAOException {
		HashMap<String, Object> ridContentsMap = new HashMap<String, Object>();

		String query = MessageFormat
				.format("select rid(x), x.name, y.contents from x in ReportTemplateArtifact, y in x->contents "
						+ " where x.reportingEngine = \"{1}\" and rid(x) in (select rid(a) from a in ReportTemplateArtifact, b in a->reportTemplates where b._xmeta_repos_object_id in ({0})) ",
						toQuotedString(convertToXMQL(templateRID)), Args.convertToXMQL(reportingEngineName));

		List<?> resultList = executeValueQuery(sandbox, query);

		Iterator<?> i = resultList.iterator();
		// ridList keeps rids in row order for the follow-up attribute query, while the maps are
		// keyed by rid.
		List<String> ridList = new ArrayList<String>();
		while (i.hasNext()) {
			Object[] row = (Object[]) i.next();
			String templatePackageRid = (String) row[0];
			String templatePackageName = (String) row[1];
			ridList.add(templatePackageRid);
			ridContentsMap.put(templatePackageRid, row[2]);
			ridNameMap.put(templatePackageRid, templatePackageName);
		}

		// The attribute query runs only when at least one package matched, so an empty rid list
		// never reaches the "in (...)" clause.
		if (ridList.size() > 0) {
			query = MessageFormat
					.format("select distinct rid(x), a.name, a.value from x in ReportTemplateArtifact, a in x->attributes where rid(x) in ({0}) order by rid(x)",
							toQuotedString(ridList));

			List<?> attributeResultList = executeValueQuery(sandbox, query);

			Iterator<?> resultIter = attributeResultList.iterator();
			while (resultIter.hasNext()) {
				Object[] row = (Object[]) resultIter.next();
				String rid = (String) row[0];
				String attributeName = (String) row[1];
				String attributeValue = (String) row[2];
				HashMap<String, String> properties = null;
				// Rows for the same rid are merged into one properties map in the caller's
				// ridPropertiesMap. A later row with the same attribute name replaces the earlier
				// value, and entries the caller put in beforehand are kept and extended.
				if (ridPropertiesMap.get(rid) == null) {
					properties = new HashMap<String, String>();
				} else {
					properties = ridPropertiesMap.get(rid);
				}
				properties.put(attributeName, attributeValue);
				ridPropertiesMap.put(rid, properties);
			}
		}

		return ridContentsMap;
	}

	/**
	 * A null or empty templateId returns an empty list without running a query.
	 */
	List<?> getDateTimeParametersInReportsForTemplate(SandboxWrapper sandbox, String templateId) throws ReportingDAOException {
		List<?> results = new ArrayList<Object>();
		if (templateId != null && templateId.length() > 0) {
			String query = MessageFormat.format(SELECT_DATE_TIME_PARAMETERS_IN_REPORTS_BY_REPORT_TEMPLATE_ID, Args.convertToXMQL(templateId));
			results = executeObjectQuery(sandbox, query);
		}

		return results;
	}

	/**
	 * Maps each package name of the engine to its modified date. If two rows share a name, the
	 * later row's date is kept.
	 */
	Map<String, Date> findReportTemplatePackageModifiedDatesForEngine(SandboxWrapper sandbox, String reportingEngineName) throws ReportingDAOException {
		Map<String, Date> resultsMap = new HashMap<String, Date>();

		String query = MessageFormat.format("select  r.name, r.modifiedDate from r in ReportTemplateArtifact "
				+ " where r.reportingEngine = \"{0}\"", Args.convertToXMQL(reportingEngineName));
		List<?> resultList = executeValueQuery(sandbox, query);
		for (Iterator<?> iter = resultList.iterator(); iter.hasNext();) {
			Object[] row = (Object[]) iter.next();
			String templatePackageName = (String) row[0];
			Date templateModifiedDate = (Date) row[1];
			resultsMap.put(templatePackageName, templateModifiedDate);
		}

		return resultsMap;
	}

	/**
	 * A null resultName drops the name filter, and the query still reads "where rid(x->report) in
	 * (...)". A non-null name is run through wildcard conversion first and XMQL escaping second,
	 * then matched with "like". The sandbox is taken here and always released in finally.
	 */
	ReportResultDetails[] getReportResultDetailsByReportidsAndResultName(List<String> reportList, String resultName, ValueQueryOptions queryOptions) throws ReportingDAOException {
		SandboxWrapper sandbox = getSandbox();
		try {

			String[] reportIds = reportList.toArray(new String[reportList.size()]);

			StringBuffer queryStr = new StringBuffer();

			queryStr.append("select rid(x), x.displayName, x.description  from x in ReportResult");
			queryStr.append(" ").append("where");
			if (resultName != null) {
				// Converting wildcards before escaping means the escaping applies to the pattern
				// that is actually sent.
				resultName = Args.convertToXMQL(Args.convertWildcard(true, resultName));
				queryStr.append(" ").append("x.name like \"" + resultName + "\"");
				queryStr.append(" ").append("and");
			}

			queryStr.append(" ").append("rid(x->report) in ({0})");

			String query = MessageFormat.format(queryStr.toString(), Utilities.toQuotedString(convertToXMQL(reportIds)));

			List<ReportResultDetails> reportResultsList = new ArrayList<ReportResultDetails>();

			List<?> resultList = executeValueQuery(sandbox, query, queryOptions);
			for (Iterator<?> iter = resultList.iterator(); iter.hasNext();) {
				Object[] row = (Object[]) iter.next();

				String rid = (String) row[0];
				String displayName = (String) row[1];
				String description = (String) row[2];

				ReportResultDetails aResult = new ReportResultDetails();
				aResult.setID(rid);
				aResult.setDisplayName(displayName);
				aResult.setDescription(description);

				reportResultsList.add(aResult);
			}

			ReportResultDetails[] reportResults = reportResultsList.toArray(new ReportResultDetails[reportResultsList.size()]);
			return reportResults;
		} finally {
			releaseSandbox(sandbox);
		}
	}

	/**
	 * Collects rids of reports whose template has neither an owning product nor a parameter
	 * service. The query runs with the root-only value option, and the sandbox is released in
	 * finally.
	 */
	private List<String> getUnownedReportsByAnyProduct() throws ReportingDAOException {
		SandboxWrapper sandbox = getSandbox();
		try {
			// "= null" is how this query language tests for an unset attribute.
			String query = "select rid(x) from x in Report, y in x->reportTemplate " + "where (y.ownedByProduct = null and y.parameterServiceName = null)";
			List<String> resultsList = new ArrayList<String>();
			List<?> resultList = executeValueQuery(sandbox, query, Utilities.getValueRootOnlyQueryOption());

			for (Iterator<?> iter = resultList.iterator(); iter.hasNext();) {
				Object[] row = (Object[]) iter.next();

				String rid = (String) row[0];

				resultsList.add(rid);
			}
			return resultsList;
		} finally {
			releaseSandbox(sandbox);
		}
	}

	/**
	 * Lists non-transient reports with their template, sorted by display name ascending and then
	 * by modified date descending. A null or empty reportTemplateId leaves out the template
	 * filter, so reports of every template are returned. Favourites for currentUser are looked up
	 * with the same sandbox before the main query.
	 */
	ReportDetails[] findMinimalReportDetailsForReportTemplate(String reportTemplateId, String currentUser, ValueQueryOptions queryOptions) throws ReportingDAOException {

		SandboxWrapper sandbox = getSandbox();

		try {
			String minimalReportDetailsQuery = "select rid(x), x.name, x.displayName, x.description, x.ownedByUser, x.createdDate, x.modifiedDate, "
					+ "rid(y), y.name, y.displayName, y.ownedByProduct " + "from x in Report, y in x->reportTemplate";

			List<String> favoriteReports = findFavouriteReportsForReportTemplate(sandbox, reportTemplateId, currentUser, queryOptions);

			StringBuffer queryBuffer = new StringBuffer();
			queryBuffer.append(minimalReportDetailsQuery);

			String reportTemplateWhereClause = null;
			if (Utilities.isNotNullNorEmpty(reportTemplateId)) {
				reportTemplateWhereClause = MessageFormat.format("rid(y) = \"{0}\"", Args.convertToXMQL(reportTemplateId));
			}
			// The attribute name is spelled "tranzient" in the query as the repository model names
			// it.
			String transientWhereClause = "x.tranzient = false";

			// The transient filter is always present, so the optional template clause can always
			// be joined with AND.
			queryBuffer.append(" ").append(WHERE_STR).append(" ").append("(").append(transientWhereClause).append(")").append(" ");

			if (reportTemplateWhereClause != null) {
				queryBuffer.append(ReportDetails.AND_OPERATOR).append(" ").append("(");
				queryBuffer.append(reportTemplateWhereClause);
				queryBuffer.append(")");
			}

			SortCriterion displayNameSortCriterion = new SortCriterion();
			displayNameSortCriterion.setAttributeName(ReportDetails.ATTR_DISPLAY_NAME);
			displayNameSortCriterion.setSortType(SortType.ASCENDING);

			SortCriterion dateSortCriterion = new SortCriterion();
			dateSortCriterion.setAttributeName(ReportingItemDetails.ATTR_MODIFIED_DATE);
			dateSortCriterion.setSortType(SortType.DESCDENDING);

			// Sort clauses are appended after the where clause, so any new filter has to be added
			// before this call.
			appendSortCriterion(queryBuffer, "x", new SortCriterion[] { displayNameSortCriterion, dateSortCriterion });

			List<ReportDetails> reports = new ArrayList<ReportDetails>();

			List<?> resultList = executeValueQuery(sandbox, queryBuffer.toString(), queryOptions);
			for (Iterator<?> iter = resultList.iterator(); iter.hasNext();) {
				Object[] row = (Object[]) iter.next();
				ReportDetails reportDetails = new ReportDetails();
				ReportTemplateDetails templateDetails = new ReportTemplateDetails();

				String reportRid = (String) row[0];
				String reportName = (String) row[1];
				String reportDisplayName = (String) row[2];
				String reportDescription = (String) row[3];
				String ownedByUser = (String) row[4];
				Date createdDate = (Date) row[5];
				Date modifiedDate = (Date) row[6];

				String templateRID = (String) row[7];
				String templateName = (String) row[8];
				String templateDisplayName = (String) row[9];
				String ownedByProduct = (String) row[10];

				reportDetails.setID(reportRid);
				reportDetails.setName(reportName);
				reportDetails.setDisplayName(reportDisplayName);
				reportDetails.setDescription(reportDescription);
				reportDetails.setOwnedByUser(ownedByUser);
				reportDetails.setCreatedDate(createdDate);
				reportDetails.setModifiedDate(modifiedDate);

				templateDetails.setID(templateRID);
				templateDetails.setName(templateName);

				// The template display name is resolved through the template's resource mapping
				// when one exists. Otherwise the stored value is used as is.
				ResourceAccessor rAccessor = LocalizationUtilities.getResourceMappingLoaderForRid(templateRID);

				if (rAccessor != null)
					templateDetails.setDisplayName(LocalizationUtilities.resolveLocalizedValue(templateDisplayName, "", rAccessor));
				else
					templateDetails.setDisplayName(templateDisplayName);
				templateDetails.setOwnedByProduct(ownedByProduct);
				reportDetails.setReportTemplateDetails(templateDetails);

				// A report is flagged as a favourite only when its rid is among the current user's
				// favourites. This is a linear list lookup for each row.
				if (favoriteReports.contains(reportDetails.getID()))
					reportDetails.setFavourite(true);

				reports.add(reportDetails);
			}

			return reports.toArray(new ReportDetails[reports.size()]);

		} finally {
			releaseSandbox(sandbox);
		}
	}

	/**
	 * Returns rids of reports that the given user marked as favourite. The caller owns the
	 * sandbox, and this method does not release it. When reportTemplateId is null or empty, the
	 * reportTemplate binding and its clause are both left out, so favourites across all templates
	 * are returned.
	 */
	List<String> findFavouriteReportsForReportTemplate(SandboxWrapper sandbox, String reportTemplateId, String user, ValueQueryOptions queryOptions) throws ReportingDAOException {
		StringBuffer queryString = new StringBuffer();

		// The user id is escaped before it is placed inside the quoted principalId literal.
		user = Args.convertToXMQL(user);

		queryString.append("select rid(x) from x in Report");
		queryString.append(" ").append(",").append(" ");

		if (Utilities.isNotNullNorEmpty(reportTemplateId)) {
			queryString.append("y in x->reportTemplate").append(",").append(" ");
		}
		queryString.append("z in x->favouriteUsers").append(" ").append(WHERE_STR).append(" ");
		queryString.append("(");
		queryString.append(MessageFormat.format("z.principalId = \"{0}\"", user));
		queryString.append(")");
		String reportTemplateWhereClause = null;

		if (Utilities.isNotNullNorEmpty(reportTemplateId)) {
			reportTemplateWhereClause = MessageFormat.format("rid(y) = \"{0}\"", Args.convertToXMQL(reportTemplateId));
		}

		if (reportTemplateWhereClause != null) {
			queryString.append(" ").append(ReportDetails.AND_OPERATOR).append(" ").append("(");
			queryString.append(reportTemplateWhereClause);
			queryString.append(")");
		}

		List<String> results = new ArrayList<String>();

		List<?> resultList = executeValueQuery(sandbox, queryString.toString(), queryOptions);

		for (Iterator<?> iter = resultList.iterator(); iter.hasNext();) {
			Object[] row = (Object[]) iter.next();

			String reportRid = (String) row[0];

			results.add(reportRid);
		}
		return results;
	}

	/**
	 * Same as the template variant, except that reports are filtered by category instead.
	 * categoryId must be non-null because equals is called on it directly.
	 */
	ReportDetails[] findMinimalReportDetailsForCategory(String categoryId, String currentUser, ValueQueryOptions queryOptions) throws ReportingDAOException, ReportingException {

		SandboxWrapper sandbox = getSandbox();

		try {
			String minimalReportDetailsQuery = "select rid(x), x.name, x.displayName, x.description, x.ownedByUser, x.createdDate, x.modifiedDate, "
					+ "rid(y), y.name, y.displayName, y.ownedByProduct " + "from x in Report, y in x->reportTemplate, z in x->categories";

			String queryCategoryId = categoryId;
			// The reports-and-results root is given by a symbolic id, so it is first mapped to its
			// repository rid. Any other categoryId is used unchanged as a rid.
			if (categoryId.equals(CategoryItem.REPORT_AND_RESULTS_ROOT)) {
				queryCategoryId = getCategoryDAO().getCategoryRID(sandbox, categoryId, null);
			}

			// Favourites are looked up with the resolved rid so that both queries filter on the
			// same category.
			List<String> favoriteReports = findFavouriteReportsForCategory(sandbox, queryCategoryId, currentUser, queryOptions);

			StringBuffer queryBuffer = new StringBuffer();
			queryBuffer.append(minimalReportDetailsQuery);

			String categoryWhereClause = MessageFormat.format("rid(z) = \"{0}\"", Args.convertToXMQL(queryCategoryId));

			String transientWhereClause = "x.tranzient = false";

			queryBuffer.append(" ").append(WHERE_STR).append(" ").append("(").append(transientWhereClause).append(")").append(" ");

			if (categoryWhereClause != null) {
				queryBuffer.append(ReportDetails.AND_OPERATOR).append(" ").append("(");
				queryBuffer.append(categoryWhereClause);
				queryBuffer.append(")");
			}

			SortCriterion displayNameSortCriterion = new SortCriterion();
			displayNameSortCriterion.setAttributeName(ReportDetails.ATTR_DISPLAY_NAME);
			displayNameSortCriterion.setSortType(SortType.ASCENDING);

			SortCriterion dateSortCriterion = new SortCriterion();
			dateSortCriterion.setAttributeName(ReportingItemDetails.ATTR_MODIFIED_DATE);
			dateSortCriterion.setSortType(SortType.DESCDENDING);

			appendSortCriterion(queryBuffer, "x", new SortCriterion[] { displayNameSortCriterion, dateSortCriterion });

			List<ReportDetails> reports = new ArrayList<ReportDetails>();

			List<?> resultList = executeValueQuery(sandbox, queryBuffer.toString(), queryOptions);
			for (Iterator<?> iter = resultList.iterator(); iter.hasNext();) {
				Object[] row = (Object[]) iter.next();
				ReportDetails reportDetails = new ReportDetails();
				ReportTemplateDetails templateDetails = new ReportTemplateDetails();

				String reportRid = (String) row[0];
				String reportName = (String) row[1];
				String reportDisplayName = (String) row[2];
				String reportDescription = (String) row[3];
				String ownedByUser = (String) row[4];
				Date createdDate = (Date) row[5];
				Date modifiedDate = (Date) row[6];

				String templateRID = (String) row[7];
				String templateName = (String) row[8];
				String templateDisplayName = (String) row[9];
				String ownedByProduct = (String) row[10];

				reportDetails.setID(reportRid);
				reportDetails.setName(reportName);
				reportDetails.setDisplayName(reportDisplayName);
				reportDetails.setDescription(reportDescription);
				reportDetails.setOwnedByUser(ownedByUser);
				reportDetails.setCreatedDate(createdDate);
				reportDetails.setModifiedDate(modifiedDate);

				templateDetails.setID(templateRID);
				templateDetails.setName(templateName);

				ResourceAccessor rAccessor = LocalizationUtilities.getResourceMappingLoaderForRid(templateRID);

				if (rAccessor != null)
					templateDetails.setDisplayName(LocalizationUtilities.resolveLocalizedValue(templateDisplayName, "", rAccessor));
				else
					templateDetails.setDisplayName(templateDisplayName);
				templateDetails.setOwnedByProduct(ownedByProduct);
				reportDetails.setReportTemplateDetails(templateDetails);

				if (favoriteReports.contains(reportDetails.getID()))
					reportDetails.setFavourite(true);

				reports.add(reportDetails);
			}

			return reports.toArray(new ReportDetails[reports.size()]);

		} finally {
			releaseSandbox(sandbox);
		}
	}

	/**
	 * Returns rids of reports in the given category that the user marked as favourite. The sandbox
	 * belongs to the caller and is not released here.
	 */
	List<String> findFavouriteReportsForCategory(SandboxWrapper sandbox, String categoryId, String user, ValueQueryOptions queryOptions) throws ReportingDAOException {
		StringBuffer queryString = new StringBuffer();

		user = Args.convertToXMQL(user);

		queryString.append("select rid(x) from x in Report");
		queryString.append(" ").append(",").append(" ");

		queryString.append("y in x->categories").append(" ").append(",").append(" ");
		queryString.append("z in x->favouriteUsers").append(" ").append(WHERE_STR).append(" ");
		queryString.append("(");
		queryString.append(MessageFormat.format("z.principalId = \"{0}\"", user));
		queryString.append(")");
		String categoryWhereClause = null;

		categoryWhereClause = MessageFormat.format("rid(y) = \"{0}\"", Args.convertToXMQL(categoryId));

		if (categoryWhereClause != null) {
			queryString.append(" ").append(ReportDetails.AND_OPERATOR).append(" ").append("(");
			queryString.append(categoryWhereClause);
			queryString.append(")");
		}

		List<String> results = new ArrayList<String>();

		List<?> resultList = executeValueQuery(sandbox, queryString.toString(), queryOptions);

		for (Iterator<?> iter = resultList.iterator(); iter.hasNext();) {
			Object[] row = (Object[]) iter.next();

			String reportRid = (String) row[0];

			results.add(reportRid);
		}
		return results;
	}
}
