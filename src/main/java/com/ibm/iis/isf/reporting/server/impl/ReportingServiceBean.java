package com.ibm.iis.isf.reporting.server.impl;

import com.melreza.asb.persistence.reporting.Report;
import com.melreza.asb.persistence.reporting.ReportingObject;
import com.melreza.asb.persistence.reporting.ReportingServiceConfiguration;
import com.ibm.iis.isf.reporting.AttributeItem;
import com.ibm.iis.isf.reporting.CategoryItem;
import com.ibm.iis.isf.reporting.CategoryItemComparator;
import com.ibm.iis.isf.reporting.CategoryItemType;
import com.ibm.iis.isf.reporting.ExpiryRule;
import com.ibm.iis.isf.reporting.ProxyStrategy;
import com.ibm.iis.isf.reporting.QueryOptions;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportNotFoundException;
import com.ibm.iis.isf.reporting.ReportParameter;
import com.ibm.iis.isf.reporting.ReportParameterRetrievalService;
import com.ibm.iis.isf.reporting.ReportResultDetails;
import com.ibm.iis.isf.reporting.ReportTemplateDetails;
import com.ibm.iis.isf.reporting.ReportingEngineConfigDetails;
import com.ibm.iis.isf.reporting.ReportingEngineException;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.ReportingItemDetails;
import com.ibm.iis.isf.reporting.ReportingSecurityException;
import com.ibm.iis.isf.reporting.ReportingService;
import com.ibm.iis.isf.reporting.ReportingServiceConfigurationDetails;
import com.ibm.iis.isf.reporting.SortCriterion;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.reporting.resources.Strings;
import com.ibm.iis.isf.scheduling.Task;
import com.ibm.iis.isf.scheduling.TaskArgument;
import com.ibm.iis.isf.scheduling.TaskSchedule;
import com.ibm.iis.isf.scheduling.TaskScheduleNotFoundException;
import com.ibm.iis.isf.scheduling.TaskScheduleOrigin;
import com.ibm.iis.isf.scheduling.TaskScheduleStatus;
import com.ibm.iis.isf.scheduling.Timer;
import com.ibm.iis.isf.scheduling.TimerWillNeverFireException;
import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.security.acl.Acl;
import com.ibm.iis.isf.security.acl.AclEntry;
import com.ibm.iis.isf.security.acl.IdType;
import com.ibm.iis.isf.security.acl.InsufficientPermissionsException;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.service.ServiceNotFoundException;
import com.ibm.iis.isf.service.impl.ServiceNameResolver;
import com.ibm.iis.isf.util.ExceptionHelper;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.common.StringUtil;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implementation of the reporting service.
 */
public class ReportingServiceBean 
		extends AbstractServiceBean 
		implements ReportingService {
	
		/**
		 * Shared worker for addTemplateCategory and addReportAndResultsCategory: it hands the path
		 * to the category DAO exactly as given inside one transaction and returns the items the
		 * DAO reports. Callers must normalise the path under the correct root first, because
		 * nothing here checks or rewrites it.
		 */
		protected CategoryItem[] addCategory(String categoryPath)
	throws ReportingException, RemoteException {		
			
		// The same operation string, including the path, is rebuilt after the commit so the start
		// and elapsed-time log lines can be paired.
		long startTime = logOperationStarted(Constants.REPORTING_METHOD_ADD_CATEGORY+"("+categoryPath+")");

		ErrorMessage eMessage = Strings_CommonServices.E_FAIL_TO_ADD_CATEGORY;
		String error 					= null;	
		TransactionHelper transaction		= new TransactionHelper();
		transaction.begin();
		// The empty-array start value only keeps the variable assigned; on success it is replaced
		// by the DAO result, and on failure the finally block throws before the return.
		CategoryItem[] catItems = new CategoryItem[0];
		try {
			catItems = getCategoryDAO().addCategory(categoryPath);
			// The commit is reached only when the DAO call returns normally; a
			// ReportingDAOException skips it and leaves error set for the finally block.
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			Object[] parameters = {categoryPath, 
						   rde.getLocalizedMessage()};
			// Both the category path and the DAO's localized message are substituted into the
			// logged message, so the log shows which path failed and why.
			error = Utilities.logException(eMessage, parameters, rde);
			// The stack trace text is appended because the RemoteException built below takes only
			// this string and no cause, so the trace would otherwise be lost to the caller.
			error += ExceptionHelper.getTraceAsString(rde);
		} finally {
			// transaction.end receives the current error text and its return value replaces error;
			// the nested finally makes the null check run even if end itself throws.
			try {
				error = transaction.end(error);
			} finally {
				// Any remaining error text surfaces as a RemoteException; if end had thrown, this
				// throw takes the place of that exception.
				if (error != null)
					throw new RemoteException(error);
			}
		}
		// Elapsed time is logged only on success, since every failure path has already thrown.
		logElapsedTime(Constants.REPORTING_METHOD_ADD_CATEGORY+"("+categoryPath+")", startTime);
		return catItems;
	}
	
	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#addTemplateCategory(java.lang.String)
	 */
	public CategoryItem[] addTemplateCategory(String categoryPath)
	throws ReportingException, RemoteException {		
		
		// Null or empty paths are rejected up front, before the startsWith calls below could
		// dereference a null.
		Utilities.assertNotNullNorEmpty(categoryPath, Constants.REPORTING_ASSERT_CATEGORY_PATH);
		
		// A path that already begins with the template root followed by '/' is passed through
		// unchanged; only other shapes are rewritten below.
		if (!categoryPath.startsWith(CategoryItem.REPORT_TEMPLATE_ROOT+'/'))
		{
			// An absolute-looking path gets the root prefixed directly, so "/Sales" becomes
			// REPORT_TEMPLATE_ROOT + "/Sales".
			if (categoryPath.startsWith("/"))
				categoryPath = CategoryItem.REPORT_TEMPLATE_ROOT+categoryPath;
			// The four checks are separate ifs, not else-ifs, so a path rewritten by one check is
			// tested again by the later ones. This one prefixes root and '/' to a relative path
			// that is longer than the root and has no '/' at index root length minus one.
			if (!categoryPath.startsWith("/")
				&& categoryPath.length() > CategoryItem.REPORT_TEMPLATE_ROOT.length()
				&& categoryPath.charAt(CategoryItem.REPORT_TEMPLATE_ROOT.length()-1) != '/')
					categoryPath = CategoryItem.REPORT_TEMPLATE_ROOT + "/" + categoryPath;
			// A relative path longer than the root that does have '/' at index root length minus
			// one only gets a leading '/' added.
			if (!categoryPath.startsWith("/")
				&& categoryPath.length() > CategoryItem.REPORT_TEMPLATE_ROOT.length() 
				&& categoryPath.charAt(CategoryItem.REPORT_TEMPLATE_ROOT.length()-1) == '/')
				categoryPath = '/' + categoryPath;
			// A relative path no longer than the root gets root and '/' prefixed; with a root
			// longer than five characters, "Sales" becomes REPORT_TEMPLATE_ROOT + "/Sales".
			if (!categoryPath.startsWith("/")
				&& categoryPath.length() <= CategoryItem.REPORT_TEMPLATE_ROOT.length())
				categoryPath = CategoryItem.REPORT_TEMPLATE_ROOT + "/" + categoryPath;
		}
		
		// The normalised path goes to the shared worker, which owns the transaction and error
		// handling.
		return addCategory(categoryPath);
	}

	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#addReportAndResultsCategory(java.lang.String)
	 */
	public CategoryItem[] addReportAndResultsCategory(String categoryPath)
	throws ReportingException, RemoteException {
		
		// Same normalisation as for templates, but against REPORT_AND_RESULTS_ROOT; null or empty
		// input is rejected before any string test.
		Utilities.assertNotNullNorEmpty(categoryPath, Constants.REPORTING_ASSERT_CATEGORY_PATH);
		
		if (!categoryPath.startsWith(CategoryItem.REPORT_AND_RESULTS_ROOT+'/'))
		{
			// "/Finance" becomes REPORT_AND_RESULTS_ROOT + "/Finance"; the later checks still run
			// on the rewritten value.
			if (categoryPath.startsWith("/"))
				categoryPath = CategoryItem.REPORT_AND_RESULTS_ROOT+categoryPath;
			if (!categoryPath.startsWith("/")
				&& categoryPath.length() > CategoryItem.REPORT_AND_RESULTS_ROOT.length()
				&& categoryPath.charAt(CategoryItem.REPORT_AND_RESULTS_ROOT.length()-1) != '/')
					categoryPath = CategoryItem.REPORT_AND_RESULTS_ROOT + "/" + categoryPath;
			if (!categoryPath.startsWith("/")
				&& categoryPath.length() > CategoryItem.REPORT_AND_RESULTS_ROOT.length()
				&& categoryPath.charAt(CategoryItem.REPORT_AND_RESULTS_ROOT.length()-1) == '/')
					categoryPath = '/' + categoryPath;
			// Short relative paths, no longer than the root, are placed under the root with a '/'
			// separator.
			if (!categoryPath.startsWith("/")
				&& categoryPath.length() <= CategoryItem.REPORT_AND_RESULTS_ROOT.length())
					categoryPath = CategoryItem.REPORT_AND_RESULTS_ROOT + "/" + categoryPath;
		}	
		return addCategory(categoryPath);
	}

	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#deleteCategory(String)
	 */
	public CategoryItem deleteCategory(String categoryId)
	throws ReportingException, RemoteException {
		// The single-argument form never deletes contents; it delegates with deleteContents false.
		return deleteCategory(categoryId, false);
	}
	
	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#deleteCategory(String, boolean)
	 */
	public CategoryItem deleteCategory(String categoryId, boolean deleteContents)
	throws ReportingException, RemoteException {
		
		// Start logging happens before the null assertion, so a rejected call still leaves a start
		// entry.
		long startTime = logOperationStarted(Constants.REPORTING_METHOD_DELETE_CATEGORY+"("+categoryId+","+deleteContents+")");
		
		Utilities.assertNotNull(categoryId, Constants.REPORTING_ASSERT_CATEGORY_ID);
		
		String error = null;
		CategoryItem catItem =null;
		// Both lists are out-parameters that the DAO fills with the task schedule IDs and ACL
		// owner IDs that belong to the deleted objects; they are processed only after the commit.
		List taskScheduleList = new ArrayList();
		List aclsToClear = new ArrayList();
		ErrorMessage eMessage = Strings_CommonServices.E_FAIL_TO_DELETE_CATEGORY;
		
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try {
			// The current user is passed so the DAO can apply its own checks; the deleted category
			// item it returns is what the method returns.
			catItem = getCategoryDAO().deleteCategory(categoryId, aclsToClear, taskScheduleList, deleteContents, getUser());
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			// The local message repeats eMessage's constant; eMessage itself is reused later when
			// ACL clearing fails.
			ErrorMessage message = Strings_CommonServices.E_FAIL_TO_DELETE_CATEGORY;
			Object[] parameters = {categoryId,
								   rde.getLocalizedMessage()};
			error = Utilities.logException(message, parameters, rde);
			error += ExceptionHelper.getTraceAsString(rde);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
				if (error != null)
					throw new RemoteException(error);
			}

		}
			
		// Schedules are deleted only after the category deletion has committed and outside any
		// transaction, so an exception here propagates while the deletion stays committed.
		if (taskScheduleList.size() > 0)
			getSchedulingService().deleteTaskSchedules((String[])taskScheduleList.toArray(new String[taskScheduleList.size()]));
		
		// ACLs are cleared only when the DAO listed some; a permission failure is logged and
		// swallowed, so the caller still gets the deleted item.
		if (aclsToClear.size() > 0)
		try {
			getAclService().clearAcls((String[])aclsToClear.toArray(new String[aclsToClear.size()]));
		} catch (InsufficientPermissionsException epe) {
			Object[] errorArgs = {ArrayUtil.toString(aclsToClear,","), 
								  epe.getLocalizedMessage()};
			Utilities.logException(eMessage, errorArgs, epe);
		}
		logElapsedTime(Constants.REPORTING_METHOD_DELETE_CATEGORY+"("+categoryId+","+deleteContents+")", startTime);
		return catItem;
	}	

	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#getCategoryContent(String, CategoryItemType[])
	 */
	public CategoryItem[] getCategoryContent(String categoryId, CategoryItemType[] filterItems)
	throws RemoteException {

		// Unlike most methods here, this lookup logs no start or elapsed time, and it neither
		// asserts categoryId nor filters the DAO result by permission.
		String error 					 = null;

		CategoryItem[] catItems = new CategoryItem[0];
		
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try {
			// The commit sits in an inner finally, so it is attempted even when the DAO throws;
			// the outer catches then turn a ReportingDAOException or ReportingException into error
			// text.
			try {
				// The method constant is passed to the DAO, which uses it as the operation name,
				// for example in its messages.
				catItems = getCategoryDAO().getCategoryContent(categoryId, filterItems, Constants.REPORTING_METHOD_GET_CATEGORY_CONTENT);
			} finally {
				transaction.doCommit(true);
			}
		} catch (ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_GET_CATEGORY_CONTENT, rde);
		}
		catch (ReportingException re)
		{
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_GET_CATEGORY_CONTENT, re);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
				if (error != null)
					throw new RemoteException(error);
			}
		}
		return catItems;
	}

	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#getCategoryContentDetails(String, CategoryItemType[])
	 */
	public CategoryItem[] getCategoryContentDetails(String categoryId, CategoryItemType[] filterItems)
	throws RemoteException {
		
		long startTime = logOperationStarted(Constants.REPORTING_METHOD_GET_CATEGORY_CONTENT_DETAILS);
		
		// A null categoryId is allowed through to the DAO; only an empty string is rejected, and
		// with an IllegalArgumentException rather than a RemoteException.
		if ((categoryId != null) && (categoryId.length() <= 0))
			throw new IllegalArgumentException(Strings_CommonServices.E_EMPTY_STRING_NOT_ALLOWED_FOR_CATEGORY_ID.getText());
	
		String error 					 = null;
		CategoryItem[] catItems = new CategoryItem[0];

		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try {
			// The DAO receives the current user and a false flag; permission handling for this
			// call is left to the DAO, as no filter is applied here.
			catItems = getCategoryDAO().getCategoryContentDetails(categoryId, filterItems, getUser(), false, Constants.REPORTING_METHOD_GET_CATEGORY_CONTENT_DETAILS);
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_GET_CATEGORY_CONTENT_DETAILS, rde);
		} catch (ReportingException re)
		{
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_GET_CATEGORY_CONTENT_DETAILS, re);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
				if (error != null)
					throw new RemoteException(error);
			}
		}
		// The count of returned items is appended to the log text, so a call returning 12 items
		// logs the constant followed by 12.
		logElapsedTime(Constants.REPORTING_METHOD_GET_CATEGORY_CONTENT_DETAILS_WITH_MESSAGE + catItems.length, startTime);
		return catItems;		
	}

	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#modifyCategories(CategoryItem[])
	 */
	public CategoryItem[] modifyCategories(CategoryItem[] categoryItems)
	throws ReportingException, RemoteException {	
			
		// The array is checked before it is stringified for the log line below.
		Utilities.assertRidNotNull(categoryItems, Constants.REPORTING_ASSERT_CATEGORY_ITEMS);
		
		long startTime = logOperationStarted(Constants.REPORTING_METHOD_MODIFY_CATEGORIES+"("+ArrayUtil.toString(categoryItems, ",")+")");
		
		String error = null;

		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try {
			// The argument is overwritten with the DAO's returned items, so the elapsed-time log
			// and the return value reflect what was actually stored.
			categoryItems = getCategoryDAO().modifyCategories(categoryItems);
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_MODIFY_CATEGORIES, rde);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
				if (error!=null)
					throw new RemoteException(error);
			}
		}
		logElapsedTime(Constants.REPORTING_METHOD_MODIFY_CATEGORIES+"("+ArrayUtil.toString(categoryItems, ",")+")", startTime);
		return categoryItems;
	}

	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#moveItemsToCategories(String[], String[], String[], boolean)
	 */
	public CategoryItem[] moveItemsToCategories(String[] itemIds, 
												String[] currentCategoryIds, 
												String[] destinationCategoryIds, 
												boolean disconnectCurrentCategories)
	throws ReportingException, RemoteException {	
		
		long startTime = logOperationStarted(Constants.REPORTING_METHOD_MOVE_ITEMS_TO_CATEGORIES);
		
		// Item and destination IDs must be non-empty, but currentCategoryIds is not asserted and
		// may be null; it is still stringified for error messages.
		Utilities.assertNotNullNorEmpty(itemIds, Constants.REPORTING_ASSERT_ITEM_IDS);
		Utilities.assertNotNullNorEmpty(destinationCategoryIds, Constants.REPORTING_ASSERT_DESTINATION_CATEGORY_IDS);
	
		String error 			  = null;
		CategoryItem[] catItems   = new CategoryItem[0];
		ErrorMessage eMessage	  = Strings_CommonServices.E_FAIL_TO_MOVE_ITEMS_TO_CATEGORIES;
	
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		try 
		{
			// Moving and, when disconnectCurrentCategories is true, detaching from the current
			// categories both happen in this one DAO call, so they commit or fail together.
			catItems = getCategoryDAO().moveItemsToCategory(itemIds, 
														  currentCategoryIds,
														  destinationCategoryIds,
														  disconnectCurrentCategories,
														  getUser());
			transaction.doCommit(true);
		} 
		catch (ReportingDAOException rde) 
		{
			// All four inputs are rendered into the error message so a failed move can be traced
			// to its exact arguments.
			Object[] errorArgs = {ArrayUtil.toString(itemIds, ","), 
								  ArrayUtil.toString(currentCategoryIds, ","), 
								  ArrayUtil.toString(destinationCategoryIds, ","), 
								  new Boolean(disconnectCurrentCategories), 
								  rde.getLocalizedMessage()};
			error = Utilities.logException(eMessage, errorArgs, rde);
			error += ExceptionHelper.getTraceAsString(rde);
		}
		finally 
		{
			try {
				error = transaction.end(error);
			} finally {
				if (error != null)
					throw new RemoteException(error);
			}
		}
		logElapsedTime(Constants.REPORTING_METHOD_MOVE_ITEMS_TO_CATEGORIES, startTime);
		return catItems;
	}
	
	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#getDeployedReportingEngineNames()
	 */
	public String[] getDeployedReportingEngineNames() 
	throws  RemoteException {
		
		// Engine names come straight from the query DAO with no permission filtering; null stays
		// the value only if the DAO returns null.
		String[] results = null;
		String error = null;
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try {
			results = getReportingQueryDAO().getReportingEngineNames();
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_GET_DEPLOYED_REPORTING_ENGINE_NAMES, rde);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
			    if (error != null)
			        throw new RemoteException(error);
			}
		}
		return results;
	}

	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#findReportingEngineConfigByName(java.lang.String)
	 */
	@Deprecated
	public ReportingEngineConfigDetails[] findReportingEngineConfigByName(String reportingEngine) throws  RemoteException {
		
		// Engine configuration details are returned unfiltered; only the name is checked for null.
		Utilities.assertNotNull(reportingEngine, Constants.REPORTING_ASSERT_REPORTING_ENGINE);
		
		ReportingEngineConfigDetails[] recDetails = new ReportingEngineConfigDetails[0];
		String error = null;
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try {
			recDetails = getReportingQueryDAO().findReportingEngineConfigDetailsByName(reportingEngine);
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_GET_REPORTING_ENGINE_CONFIG_BY_NAMES, rde);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
			    if (error != null)
			        throw new RemoteException(error);
			}
		}
		return recDetails;
	}	

	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#findReportTemplatesByNames(java.lang.String[])
	 */
	public ReportTemplateDetails[] 
	findReportTemplatesByNames(String[] reportTemplateNames) 
	throws RemoteException {
		
		long startTime = logOperationStarted(Constants.REPORTING_METHOD_FIND_REPORT_TEMPLATES_BY_NAMES);

		Utilities.assertNotNull(reportTemplateNames, Constants.REPORTING_ASSERT_REPORT_TEMPLATE_NAMES);

		ReportTemplateDetails[] rtDetails = new ReportTemplateDetails[0];
		String error = null;
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();

		try {
			// Every matching template is read first, then narrowed to those the principal may
			// READ.
			ReportTemplateDetails[] matchingRTDetails = getReportingQueryDAO().findReportTemplatesByNames(reportTemplateNames);
			List accessibleRTDetails = filterReportingObjectsForPrincipal(Constants.REPORTING_METHOD_FIND_REPORT_TEMPLATES_BY_NAMES, matchingRTDetails, new Permission[]{Permission.READ});
			// An empty filtered list leaves the empty-array default, so the caller never receives
			// null; five matches with two readable yield a two-element array.
			if (accessibleRTDetails.size() > 0)
				rtDetails = (ReportTemplateDetails[])accessibleRTDetails.toArray(new ReportTemplateDetails[accessibleRTDetails.size()]);
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_FIND_REPORT_TEMPLATES_BY_NAMES, rde);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
			    if (error != null)
			        throw new RemoteException(error);
			}
		}
		logElapsedTime(Constants.REPORTING_METHOD_FIND_REPORT_TEMPLATES_BY_NAMES, startTime);
		return rtDetails;
	}
	
	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#findReportTemplatesByIds(String[])
	 */
	public ReportTemplateDetails[] 
	findReportTemplatesByIds(String[] reportTemplateIds) 
	throws RemoteException {

		long startTime = logOperationStarted(Constants.REPORTING_METHOD_FIND_REPORT_TEMPLATES_BY_IDS);
		
		Utilities.assertNotNull(reportTemplateIds, Constants.REPORTING_ASSERT_REPORT_TEMPLATE_IDS);
		ReportTemplateDetails[] rtDetails = new ReportTemplateDetails[0];
		String error = null;
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try {
			ReportTemplateDetails[] matchingRTDetails =
				getReportingQueryDAO().findReportTemplateDetailsByIds(reportTemplateIds, true, new ArrayList()/*parametersToInclude*/);
			List accessibleRTDetails = filterReportingObjectsForPrincipal(Constants.REPORTING_METHOD_FIND_REPORT_TEMPLATES_BY_IDS, matchingRTDetails, new Permission[]{Permission.READ});
			if (accessibleRTDetails.size() > 0)
				rtDetails = (ReportTemplateDetails[])accessibleRTDetails.toArray(new ReportTemplateDetails[accessibleRTDetails.size()]);
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_FIND_REPORT_TEMPLATES_BY_IDS, rde);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
			    if (error != null)
			        throw new RemoteException(error);
			}
		}
		logElapsedTime(Constants.REPORTING_METHOD_FIND_REPORT_TEMPLATES_BY_IDS, startTime);
		return rtDetails;
	}
	
	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#createReport(String, ReportDetails, String[], boolean)
	 */
	public ReportDetails 
	createReport(String reportTemplateID, 
				 ReportDetails reportDetails, 
				 String[] categoryIds,
				 boolean validateParameters) 
	throws ReportingException, RemoteException {
		
		// Both arguments are asserted here because the batch overload only checks that its arrays
		// are non-empty, not that their elements are non-null.
		Utilities.assertNotNull(reportTemplateID, Constants.REPORTING_ASSERT_REPORT_TEMPLATE_ID);
		Utilities.assertNotNull(reportDetails , Constants.REPORTING_ASSERT_REPORT_DETAILS);

		// The single request is wrapped in one-element arrays and routed through the batch path,
		// so ACL creation and error handling match the batch form.
		ReportDetails[] rDetails = createReport(new String[]{reportTemplateID},
	    				   						new ReportDetails[]{reportDetails},
	                                            categoryIds,
	                                            validateParameters);

		// The batch call either throws or returns the created details; the first entry corresponds
		// to the single request.
		return rDetails[0];
	}
	
	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#createReport(String[], ReportDetails[], String[], boolean)
	 */
	public ReportDetails[] 
	createReport(String[] reportTemplateIDs, 
				 ReportDetails[] reportDetails, 
				 String[] categoryIds,
				 boolean validateParameters) 
	throws ReportingException, RemoteException {
		
		// Public creation is always non-transient; the transient path is reached only through
		// createAndExecuteTransientReport.
		return createReport(reportTemplateIDs, reportDetails, categoryIds, validateParameters, false);
	}

	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#executeReport(String, ReportParameter[], boolean, String[], boolean)
	 */
	public ReportResultDetails 
	executeReport(String reportId, 
				  ReportParameter[] parameters, 
				  boolean persist, 
				  String[] categoryIds,
				  boolean validateParameters) 
	throws ReportingException, RemoteException {
		// Wraps the private executeReport in a transaction so the report is validated and executed
		// under one commit.
		ReportResultDetails result        	= null;
		String error                      	= null;
		TransactionHelper transaction     	= new TransactionHelper();
		transaction.begin();                                                     
		
		
		try {
			// Exceptions from execution are not caught here: they propagate after the finally
			// block ends the transaction with error still null.
			result = executeReport(reportId, parameters, persist, categoryIds, validateParameters, false);

			transaction.doCommit(true);
		}
		finally {
				try {
					// error is never assigned in this method, so end always receives null and the
					// RemoteException branch runs only if end returns text.
					error = transaction.end(error);
				}
				finally {
					if (error!=null)
						throw new RemoteException(error);
				}
		
		}
		return result;
	}
	
	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#executeReportsAsynch(String[], ReportParameter[], boolean, String[], boolean)
	 */
	public TaskSchedule[] 
	executeReportsAsynch(String[] reportIds,
						 ReportParameter[] reportParameters, 
						 boolean persist, 
						 String[] categoryIds, 
						 boolean validateParameters)
	throws ReportingException, RemoteException {
		// The public asynchronous form is never transient; createAndExecuteTransientReport calls
		// the private overload with true.
		return executeReportsAsynch(reportIds, reportParameters, persist, categoryIds, validateParameters, false);
	}
	
	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#scheduleReportExecution(String[], ReportParameter[], boolean, String[], Timer, TaskScheduleStatus, boolean)
	 */
	public TaskSchedule[] scheduleReportExecution(String[] reportIds, 
									  ReportParameter[] reportParameters,
									  boolean persist,
									  String[] categoryIds,
									  Timer timer,
									  TaskScheduleStatus taskScheduleStatus,
									  boolean validateParameters)
	throws TimerWillNeverFireException, ReportingException, RemoteException {	
	
			
		long startTime = logOperationStarted(Constants.REPORTING_METHOD_SCHEDULE_REPORT_EXECUTION);
		
		// At least one report ID, a timer and a target status are required before any schedule is
		// touched.
		Utilities.assertNotNullNorEmpty(reportIds, Constants.REPORTING_ASSERT_REPORT_IDS);
		Utilities.assertNotNull(timer, Constants.REPORTING_ASSERT_TIMER);
		Utilities.assertNotNull(taskScheduleStatus, Constants.REPORTING_ASSERT_TASK_SCHEDULE_STATUS);
		ErrorMessage eMessage = Strings_CommonServices.E_FAIL_SCHEDULE_REPORT;
		TaskSchedule[]	taskSchedules								= new TaskSchedule[0];
		// Maps report ID to the schedule ID to store on the report; a null value marks a report
		// whose existing schedule was only updated.
		Map<String, String> reportsToBeSavedMap						= new HashMap<String, String>();
		String							 error			= null;
		
		try 
		{	
			// A null parameter array is replaced by an empty one so validation and task-argument
			// encoding always receive an array.
			if (reportParameters == null)
				reportParameters = new ReportParameter[0];
			// Validation runs in its own committed transaction, with filterTransient true and
			// isTransientExecution false.
			ReportDetails[]	reportDetails = validateReportsAndParametersAndAccessPrivilege(reportIds, reportParameters, true, false, validateParameters);
	
			taskSchedules = new TaskSchedule[reportDetails.length];
			
			// New schedules start STARTED only when STARTED was requested; any other requested
			// status creates them STOPPED.
			TaskScheduleStatus initialTaskScheduleStatus = taskScheduleStatus;
			if (!taskScheduleStatus.equals(TaskScheduleStatus.STARTED))
				initialTaskScheduleStatus = TaskScheduleStatus.STOPPED;
			
			for (int reportIdx = 0; reportIdx < reportDetails.length; reportIdx++)
			{
				// A report that already has a schedule gets it updated in place rather than a
				// second one created.
				String taskScheduleId = reportDetails[reportIdx].getTaskScheduleId();
				if (taskScheduleId != null)
				{
					// The ID-based createTask overload is used here, whose Task differs in its
					// second flag from the ReportDetails-based overload.
					Task task = createTask(reportDetails[reportIdx].getID(), reportParameters, persist, categoryIds, getUser(), false);
			
					// The two null strings leave the schedule's display name and description
					// untouched while the timer and task are replaced.
					taskSchedules[reportIdx] = getSchedulingService().updateTaskSchedule(taskScheduleId,
																					(String) null, 
																					(String) null, 
																					timer, 
																					task);		
					
					reportsToBeSavedMap.put(reportDetails[reportIdx].getID(), null);
				}
				else													// report does not have a task schedule yet
				{
					// A report without a schedule gets a new one carrying the report's display
					// name and the computed initial status.
					taskSchedules[reportIdx] = addTaskSchedule(reportDetails[reportIdx], reportParameters, persist, 
																   categoryIds, getUser(), false, timer, initialTaskScheduleStatus);
					
					// The new schedule ID is recorded so it can be saved on the report, or deleted
					// if that save fails.
					reportsToBeSavedMap.put(reportDetails[reportIdx].getID(), taskSchedules[reportIdx].getId());
				}
			}
	
			// save the task schedule ids of the scheduled reports
			if (reportsToBeSavedMap.size() > 0)
			{
				// Saving schedule IDs uses a second transaction, separate from validation; the
				// scheduling calls above are not inside either one.
				TransactionHelper transaction = new TransactionHelper();
				transaction.begin();
				
				try {
					// The false flag here differs from the true passed by executeReportsAsynch;
					// its effect is up to the DAO.
					getReportDAO().saveReportsWithTaskSchedules(reportsToBeSavedMap, false);
					transaction.doCommit(true);
				} catch (ReportingDAOException rde) {
					Object[] errorArgs   = {ArrayUtil.toString(reportIds, ","), 
							  				rde.getLocalizedMessage()};
					error = Utilities.logException(eMessage, errorArgs, rde);
					error += ExceptionHelper.getTraceAsString(rde);
				} finally {
					try {
						error = transaction.end(error);
					} finally {
						if (error != null)						
						{
							// On a failed save, the schedule IDs collected in the map are deleted
							// before the RemoteException is thrown.
							String[] taskScheduleIds = reportsToBeSavedMap.values().toArray(new String[reportsToBeSavedMap.values().size()]);
							getSchedulingService().deleteTaskSchedules(taskScheduleIds);				
							throw new RemoteException(error);
						}
					}
				}
			}
	
			// Every returned schedule, updated or new, is started when STARTED was requested; for
			// other statuses no start call is made here.
			if (taskScheduleStatus.equals(TaskScheduleStatus.STARTED))
			{		
				String[] taskScheduleIds = Utilities.getIDs(taskSchedules);
				getSchedulingService().startTaskSchedules(taskScheduleIds);							
			}
		}
		catch (TaskScheduleNotFoundException tsnfe) 
		{
			// A missing schedule during update is logged with the report IDs, and the schedules
			// recorded in the map are deleted before rethrowing.
			Object[] errorArgs   = {ArrayUtil.toString(reportIds, ","), 
			tsnfe.getLocalizedMessage()};
			error = Utilities.logException(eMessage, errorArgs, tsnfe);
			if (reportsToBeSavedMap.size() > 0)												
			{
				String[] taskScheduleIds = reportsToBeSavedMap.values().toArray(new String[reportsToBeSavedMap.values().size()]);
				 getSchedulingService().deleteTaskSchedules(taskScheduleIds);						
			}
			throw new RemoteException(error, tsnfe);
		}
		catch (TimerWillNeverFireException twnfe) 
		{
			// TimerWillNeverFireException passes through unchanged so callers can handle a timer
			// that cannot fire as a checked exception.
			throw twnfe;						
		}
		catch (Exception e)
		{
			// Any other exception is logged and wrapped; this includes the RemoteException thrown
			// after a failed save inside the try, which is wrapped a second time.
			Object[] errorArgs   = {ArrayUtil.toString(reportIds, ","), 
							  e.getLocalizedMessage()};
			error = Utilities.logException(eMessage, errorArgs, e);
			throw new RemoteException(error, e);
		}
		logElapsedTime(Constants.REPORTING_METHOD_SCHEDULE_REPORT_EXECUTION, startTime);
		return taskSchedules;
	}
						
	/**
	 * Fetches the ReportDetails of the given report IDs, for scheduling  
	 * purposes, and validates them.
	 * 
	 * @param reportIds
	 * @param reportParameters
	 * @param filterTransient
	 * @param isTransientExecution 
	 * @return ReportDetails[]
	 * @throws ReportingException
	 * @throws RemoteException
	 */
	private ReportDetails[] validateReportsAndParametersAndAccessPrivilege(String[] reportIds,
																 ReportParameter[] reportParameters,
																 boolean filterTransient,
																 boolean isTransientExecution,
																 boolean validateParameters)
	throws ReportingException, RemoteException
	{
		// Validates reports, parameters and the caller's right to use them in a committed
		// transaction and returns the resulting details. The operation name is always
		// OPR_SCHEDULE_REPORT, also when called from the asynchronous execution path.
		ReportDetails[] result  = null;
		String			error = null;
		
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try {
			result = getReportDAO().validateReportsAndParametersForExecution(reportIds, 
					 														 reportParameters, 
																			 filterTransient,
																			 isTransientExecution,
                                                                             validateParameters,
													 						 getUser(),
													 						 Constants.OPR_SCHEDULE_REPORT);
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			// An empty method name is passed to logDAOException because the operation name varies
			// by caller.
			error = Utilities.logDAOException("", rde);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
			    if (error != null)
			        throw new RemoteException(error);
			}
		}
		
		return result;
	}	

	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#deleteReportExecutionSchedule(String[])
	 */
	public TaskSchedule[]  deleteReportExecutionSchedule(String[] reportIds) 
	throws ReportingSecurityException, RemoteException {	
	
			
		// reportIds is not asserted here; the privilege check below is the first use.
		long startTime = logOperationStarted(Constants.REPORTING_METHOD_DELETE_REPORT_EXECUTION_SCHEDULE);
		
		String error = null;
		ErrorMessage eMessage = Strings_CommonServices.E_FAIL_DELETE_REPORT_SCHEDULE;
		List<String> taskSchedulesToDelete = null;
		TaskSchedule[] deletedTaskSchedules = new TaskSchedule[0];
		
		// Report Execute: DeleteExecutionSchedule
		verifyAccessPrivilege(Constants.OPR_DELETE_REPORT_SCHEDULE, reportIds, Permission.EXECUTE);

		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try 
		{
			// The DAO detaches the schedules from the reports and returns their IDs; the schedules
			// themselves are deleted after commit.
			taskSchedulesToDelete = getReportDAO().deleteReportExecutionSchedule(reportIds);			
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			Object[] errorArgs   = {ArrayUtil.toString(reportIds, ","), 
							  		rde.getLocalizedMessage()};
			error = Utilities.logException(eMessage, errorArgs, rde);
			error += ExceptionHelper.getTraceAsString(rde);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
				if (error != null)
					throw new RemoteException(error);
			}
		}
		// With no schedule IDs, the empty array is returned and the scheduling service is not
		// called.
		if (taskSchedulesToDelete != null && taskSchedulesToDelete.size() > 0)		
		{
			String[] taskScheduleIds = taskSchedulesToDelete.toArray(new String[taskSchedulesToDelete.size()]);
			deletedTaskSchedules =  getSchedulingService().deleteTaskSchedules(taskScheduleIds);
		}
		logElapsedTime(Constants.REPORTING_METHOD_DELETE_REPORT_EXECUTION_SCHEDULE, startTime);
		return deletedTaskSchedules;
	}									

	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#modifyReportExecutionSchedule (String, ReportParameter[], boolean, String[], Timer, TaskScheduleStatus, boolean)
	 */
	public TaskSchedule modifyReportExecutionSchedule(String reportId,
											 ReportParameter[] reportParameters,
											 boolean persist,
											 String[] categoryIds,
											 Timer timer,
											 TaskScheduleStatus taskScheduleStatus,
											 boolean validateParameters)
	throws TimerWillNeverFireException, ReportingException, RemoteException {	
		
			
		long startTime = logOperationStarted(Constants.REPORTING_METHOD_MODIFY_REPORT_EXECUTION_SCHEDULE);

		Utilities.assertNotNull(reportId, Constants.UTILITIES_ARG_REPORT_ID);
		Utilities.assertNotNull(timer, Constants.REPORTING_ASSERT_TIMER);
		Utilities.assertNotNull(taskScheduleStatus, Constants.REPORTING_ASSERT_TASK_SCHEDULE_STATUS);
		ReportDetails reportDetails = null;
		ErrorMessage eMessage = Strings_CommonServices.E_FAIL_MODIFY_REPORT_SCHEDULE;
		TaskSchedule taskSchedule = null;
		String taskScheduleId = null;
		String	error = null;
			
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		try 
		{	
			// The DAO validates the report, the parameters when validateParameters is true, and
			// the user inside its own committed transaction before any schedule change.
			reportDetails = getReportDAO().validateReportForScheduleModification(reportId, 
																				 true,
														 						 getUser(),
														 						 validateParameters,
																				 reportParameters);
			
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			Object[] errorArgs   = {reportId, 
									rde.getLocalizedMessage()};
			error = Utilities.logException(eMessage, errorArgs, rde);
			error += ExceptionHelper.getTraceAsString(rde);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
				if (error != null)
					throw new RemoteException(error);
			}
		}	
				
		// The privilege check runs on the details the DAO returned, after its transaction has
		// committed.
		verifyAccessPrivilege(Constants.OPR_MODIFY_REPORT_SCHEDULE, new ReportingItemDetails[]{reportDetails}, Permission.EXECUTE);	
		
		// Both a report the DAO did not return and a report without a schedule end in a
		// ReportingException naming the report, by display name when known and by ID otherwise.
		taskScheduleId = reportDetails != null ? reportDetails.getTaskScheduleId() : null;
		if (taskScheduleId == null)
		{
			throw new ReportingException(Strings_CommonServices.E_NO_TASK_SCHEDULE_FOUND_FOR_REPORT.getText((reportDetails != null) ? reportDetails.getDisplayName() : reportId));
		}
		try
		{
			// The ReportDetails-based createTask overload is used here, unlike
			// scheduleReportExecution, so the Task's second flag is false.
			Task task = createTask(reportDetails, reportParameters, persist, categoryIds, getUser(), false);
			// Only the timer and task change; the null strings keep the schedule's display name
			// and description.
			taskSchedule = getSchedulingService().updateTaskSchedule(taskScheduleId, (String) null, (String) null, timer, task);
			// STARTED triggers a start call; no call here stops or changes the status for any
			// other requested value.
			if (taskScheduleStatus.equals(TaskScheduleStatus.STARTED))
			{
				getSchedulingService().startTaskSchedules(new String[]{taskSchedule.getId()});
			}
		}
		catch (TaskScheduleNotFoundException tsnfe) 
		{
			// A missing schedule is logged and turned into a RemoteException by the finally block
			// rather than propagated as is.
			Object[] errorArgs   = {reportId, tsnfe.getLocalizedMessage()};
			error = Utilities.logException(eMessage, errorArgs, tsnfe);
		}
		catch (TimerWillNeverFireException twnfe) 
		{
			// The finally block still runs while this exception propagates; error is null at that
			// point, so no RemoteException replaces it.
			throw twnfe;
		}
		catch (Exception e) 
		{
			Object[] errorArgs   = {reportId, e.getLocalizedMessage()};
			error = Utilities.logException(eMessage, errorArgs, e);
		}
		finally
		{	
			if (error != null)
				throw new RemoteException(error);
		}
		logElapsedTime(Constants.REPORTING_METHOD_MODIFY_REPORT_EXECUTION_SCHEDULE, startTime);
		return taskSchedule;
	}
	
	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#modifyReports(ReportDetails[], boolean)
	 */
	public ReportDetails[] 
	modifyReports(ReportDetails[] reportDetails, boolean validateParameters) 
	throws ReportingException, RemoteException {
		
		// Requires UPDATE permission on every report ID before any schedule or report is touched.
		long startTime = logOperationStarted(Constants.REPORTING_METHOD_MODIFY_REPORTS);
	
		Utilities.assertNotNull(reportDetails, Constants.REPORTING_ASSERT_REPORT_DETAILS);
	
		// Report Write: Modify
		verifyAccessPrivilege(Constants.OPR_MODIFY_REPORT, ReportDetails.getIDs(reportDetails), Permission.UPDATE);
	
		// The first elapsed-time entry covers only the access check; later entries time the
		// schedule work and the report change.
		logElapsedTime(Constants.REPORTING_METHOD_VERIFY_ACCESS_PRIVILEGE, startTime);
		long startOfTsImpactsTime = System.currentTimeMillis();
		// Holds the schedules as they were before renaming so their display names can be restored
		// if the change fails; it stays empty when none are affected.
		TaskSchedule[] currentTaskSchedules = new TaskSchedule[0];
		
		Map<String, String> taskSchedulesToBeModified			= null;
		long startOfReportModification = System.currentTimeMillis();
		String error = null;
		ReportDetails[] modifiedReportDetails = new ReportDetails[0];
		List<String> toPurgeTaskExecutionIDList = new ArrayList<String>();
		ErrorMessage eMessage = Strings_CommonServices.E_FAIL_MODIFY_REPORT;
		
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try
		{
			// The DAO returns a map from schedule ID to the display name that schedule should
			// carry after the report change.
			taskSchedulesToBeModified = getReportDAO().findImpactedSchedulesForReportChanges(reportDetails);				
			if (taskSchedulesToBeModified.size() > 0)
				currentTaskSchedules = getSchedulingService().findTaskSchedulesById(taskSchedulesToBeModified.keySet().toArray(new String[taskSchedulesToBeModified.size()]));
			Iterator<String> tsIter = taskSchedulesToBeModified.keySet().iterator();
			while (tsIter.hasNext())
			{
				String taskScheduleId = tsIter.next();
				// Each affected schedule is renamed to match its report; updateTaskSchedule
				// swallows missing-schedule errors and returns null.
				updateTaskSchedule(taskScheduleId, taskSchedulesToBeModified.get(taskScheduleId));
			}	
			logElapsedTime(Constants. REPORTING_METHOD_FIND_IMPACTS_IN_TASK_SCHEDULE, startOfTsImpactsTime);
			// The DAO applies the changes and adds to the list the task execution IDs that the
			// change makes obsolete.
			modifiedReportDetails = getReportDAO().modifyReports(reportDetails, validateParameters, getUser(), toPurgeTaskExecutionIDList);
			
			// delete transient executions that will become meaningless by the report modification
			purgeTaskExecution(toPurgeTaskExecutionIDList);
			
			transaction.doCommit(true);
		}
		catch (ReportingDAOException rde)
		{
			Object[] errorArgs   = {ReportDetails.getNamesAsString(reportDetails), 
									rde.getLocalizedMessage()};
			error = Utilities.logException(eMessage, errorArgs, rde) + ExceptionHelper.getTraceAsString(rde);
		}
		finally
		{
			try
			{
				error = transaction.end(error);
			}
			finally
			{
				// On any error the old display names are written back to the schedules, since
				// those renames happened outside the transaction.
				if (error != null)
				{
					// undo report modification in task schedules
					for (int tsIdx = 0; tsIdx < currentTaskSchedules.length; tsIdx++)
					{
						// Restoring uses the same helper, so the description is rebuilt from the
						// old display name rather than copied from the snapshot.
						updateTaskSchedule(currentTaskSchedules[tsIdx].getId(), currentTaskSchedules[tsIdx].getDisplayName());
					}
					
					throw new RemoteException(error);
				}				
			}
		}
		logElapsedTime(Constants.REPORTING_METHOD_REPORT_MODIFICATION, startOfReportModification);
		logElapsedTime(Constants.REPORTING_METHOD_MODIFY_REPORTS, startTime);
		return modifiedReportDetails;
	}

	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#deleteReports(String[])
	 */
	public ReportDetails[] 
	deleteReports(String[] reportIDs) 
	throws ReportingSecurityException, RemoteException
	{
		long startTime = logOperationStarted(Constants.REPORTING_METHOD_DELETE_REPORTS);
	
		// Only a null array is rejected; an empty array returns an empty result without calling
		// the DAO.
		Utilities.assertNotNull(reportIDs, Constants.REPORTING_ASSERT_REPORT_IDS);
		
		List<String> aclsToBeClearedList = new ArrayList<String>();
		ReportDetails[] reportDetails = new ReportDetails[0];
		// Since the transaction might have to be suspended or long lived,
		// get the taskScheduleIds and delete after the commit
				
		List<String> taskScheduleList = new ArrayList<String>();
		String error = null;
		ErrorMessage eMessage = Strings_CommonServices.E_FAIL_DELETE_REPORT;
		
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try 
		{
			// Null and blank IDs are dropped before the DAO call, so {"r1", " ", null} becomes
			// {"r1"}.
			List<String> reportIDList = new ArrayList<String>();
			if (reportIDs.length > 0)
			{
				for (int index=0; index<reportIDs.length; index++)
				{
					if (reportIDs[index] != null && reportIDs[index].trim().length() >0)
					{
						reportIDList.add(reportIDs[index]);  
					}
				} 
				
				String[] reportIdentifiers = reportIDList.toArray(new String[reportIDList.size()]);
			
				// The DAO fills the ACL and schedule lists for the reports it deleted; both are
				// processed after the commit.
				reportDetails = getReportDAO().deleteReports(reportIdentifiers, aclsToBeClearedList, taskScheduleList, getUser());
			}
			
			transaction.doCommit(true);
		}
		catch (ReportingDAOException rde)
		{
			Object[] errorArgs   = {ArrayUtil.toString(reportIDs, ","), 
							  		rde.getLocalizedMessage()};
			error = Utilities.logException(eMessage, errorArgs, rde) + ExceptionHelper.getTraceAsString(rde);
		} 
		catch (ReportingEngineException ree) 
		{
			// An engine error becomes error text as its localized message followed by ':' and the
			// trace.
			error = ree.getLocalizedMessage() + ":"	+ ExceptionHelper.getTraceAsString(ree);
		}
		finally
		{
			try
			{
				error = transaction.end(error);
			}
			finally
			{
				if (error != null)
				{
					throw new RemoteException(error);
				}				
			}
		}
		
		// Clean up the aclStore and TaskSchedule store as necessary
		if (taskScheduleList.size() > 0)
		{
			String[] taskScheduleIds = taskScheduleList.toArray(new String[taskScheduleList.size()]);
			getSchedulingService().deleteTaskSchedules(taskScheduleIds);
		}	
		try
		{
			// clearAcls is called even when the list is empty; a permission failure is logged and
			// the deleted details are still returned.
			getAclService().clearAcls(aclsToBeClearedList.toArray(new String[aclsToBeClearedList.size()]));
		}
		catch (InsufficientPermissionsException epe)
		{
			Object[] errorArgs   = {ArrayUtil.toString(reportIDs, ","), 
									epe.getLocalizedMessage()};
			Utilities.logException(eMessage, errorArgs, epe);
		}
		logElapsedTime(Constants.REPORTING_METHOD_DELETE_REPORTS, startTime);
		return reportDetails;
	}

	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#findReportDetailsByProducts(java.lang.String[])
	 */
	public ReportDetails[] 
	findReportDetailsByProducts(String[] productNames) 
	throws RemoteException {
	
		Utilities.assertNotNull(productNames, Constants.REPORTING_ASSERT_PRODUCT_NAMES);
		ReportDetails[] result = null;
		String error = null;
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try {
			// The query DAO receives the current user, and the result is then filtered again by
			// READ permission.
			ReportDetails[] matchingReportDetails = getReportingQueryDAO().findReportDetailsByProducts(productNames, getUser());
			List accessibleReportDetails = filterReportingObjectsForPrincipal(Constants.REPORTING_METHOD_FIND_REPORT_DETAILS_BY_PRODUCTS, matchingReportDetails, new Permission[]{Permission.READ});
			if (accessibleReportDetails.size() > 0)
			{				
				result = (ReportDetails[])accessibleReportDetails.toArray(new ReportDetails[accessibleReportDetails.size()]);
				// Readable results are sorted with CategoryItemComparator; an empty match set
				// returns a new empty array instead of null.
				Arrays.sort(result, new CategoryItemComparator());
			}
			else
				result = new ReportDetails[0];
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_FIND_REPORT_DETAILS_BY_PRODUCTS, rde);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
			    if (error != null)
			        throw new RemoteException(error);
			}
		}
		return result;
	}	
	

	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#findReportDetailsByQuery(ReportDetails, java.util.Date, java.util.Date, SortCriterion, String)
	 */
	public ReportDetails[] 
	findReportDetailsByQuery(ReportDetails 	reportDetails, 
							 Date			startDate, 
							 Date			endDate, 
							 SortCriterion	sortCriterion,
							 String			logicalOperator) 
	throws RemoteException {
		
		long startTime = logOperationStarted(Constants.REPORTING_METHOD_FIND_REPORT_DETAILS_BY_QUERY);
		
		Utilities.assertNotNull(reportDetails, Constants.REPORTING_ASSERT_REPORT_DETAILS);

		ReportDetails[] outputReportDetails = new ReportDetails[0];

		// A null logical operator defaults to OR, so the non-null fields of the example are
		// combined with OR.
		if (logicalOperator == null) logicalOperator = ReportDetails.OR_OPERATOR;
			
		String error = null;
		TransactionHelper transaction  = new TransactionHelper();
		transaction.begin();
		
		try {
			// The -1L argument is passed through to the DAO as is; start and end dates may be
			// null.
			ReportDetails[] matchingReportDetails = 
				getReportingQueryDAO().findReportDetailsByQuery(reportDetails, 
															startDate, 
															endDate, 
															sortCriterion, 
															logicalOperator, 
															-1L, 
															getUser());
			
			List accessibleReportDetails = filterReportingObjectsForPrincipal(Constants.REPORTING_METHOD_FIND_REPORT_DETAILS_BY_QUERY, matchingReportDetails, new Permission[]{Permission.READ});				
			if (accessibleReportDetails.size() > 0)
			{
				outputReportDetails = (ReportDetails[])accessibleReportDetails.toArray(new ReportDetails[accessibleReportDetails.size()]);
				// Results are sorted only when no sort criterion was given, so a caller-supplied
				// criterion keeps the DAO's order.
				if (sortCriterion == null)
					Arrays.sort(outputReportDetails, new CategoryItemComparator());
			}
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_FIND_REPORT_DETAILS_BY_QUERY, rde);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
			    if (error != null)
			        throw new RemoteException(error);
			}
		}
	 	logElapsedTime(Constants.REPORTING_METHOD_FIND_REPORT_DETAILS_BY_QUERY, startTime);
	 	return outputReportDetails;
	}		
	
	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#findReportDetailsByQuery(ReportDetails, QueryOptions)
	 */
	public ReportDetails[] 
	findReportDetailsByQuery(ReportDetails 	reportDetails, 
							 QueryOptions 	queryOptions)
	throws RemoteException {

		long startTime = logOperationStarted(Constants.REPORTING_METHOD_FIND_REPORT_DETAILS_BY_QUERY);
		
		Utilities.assertNotNull(reportDetails, Constants.REPORTING_ASSERT_REPORT_DETAILS);
	
		ReportDetails[] matchingReportDetails = new ReportDetails[0];
		ReportDetails[] outputReportDetails = new ReportDetails[0];
		
		// in case queryOptions has not been added to the method signature for 
		// backwards compatibility reasons, correct it as needed
		queryOptions = correctQueryOptions(queryOptions);

		String error = null;
		TransactionHelper transaction  = new TransactionHelper();
		transaction.begin();
		
		try 
		{
			// ROOT_ONLY selects a root-only query option; any other proxy strategy selects a
			// containment-only one, both limited by maxResults.
			if (queryOptions.getProxyStrategy().equals(ProxyStrategy.ROOT_ONLY))
				matchingReportDetails = 
				getReportingQueryDAO().findReportDetailsByQuery(reportDetails, 
															queryOptions.getStartDate(), 
															queryOptions.getEndDate(), 
															queryOptions.getSortCriterion(), 
															queryOptions.getLogicalOperator(), 
															getUser(), 
															Utilities.getObjectRootOnlyQueryOption(queryOptions.getMaxResults()));
			else
				matchingReportDetails = 
				getReportingQueryDAO().findReportDetailsByQuery(reportDetails, 
																queryOptions.getStartDate(), 
																queryOptions.getEndDate(), 
																queryOptions.getSortCriterion(), 
																queryOptions.getLogicalOperator(), 
																getUser(), 
																Utilities.getObjectContainmentOnlyQueryOption(queryOptions.getMaxResults()));
	
			List accessibleReportDetails = filterReportingObjectsForPrincipal(Constants.REPORTING_METHOD_FIND_REPORT_DETAILS_BY_QUERY, matchingReportDetails, new Permission[]{Permission.READ});				
			if (accessibleReportDetails.size() > 0)
			{
				outputReportDetails = (ReportDetails[])accessibleReportDetails.toArray(new ReportDetails[accessibleReportDetails.size()]);
				if (queryOptions.getSortCriterion() == null)
					Arrays.sort(outputReportDetails, new CategoryItemComparator());
			}
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_FIND_REPORT_DETAILS_BY_QUERY, rde);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
			    if (error != null)
			        throw new RemoteException(error);
			}
		}
	 	logElapsedTime(Constants.REPORTING_METHOD_FIND_REPORT_DETAILS_BY_QUERY, startTime);
	 	return outputReportDetails;
	}		
	
	/**
	 * Builds a query from a ReportDetails to search for extents that match the non-null attribute values
	 * and specified time range if provided. Limits the extent and properties/aggregate levels of the 
	 * resulting ReportDetails if desired.
	 *  
	 * @see com.ibm.iis.isf.reporting.ReportingService#findReportDetailsByQuery(ReportDetails, java.lang.String[] , QueryOptions)
	 */
	public ReportDetails[] 
	findReportDetailsByQuery(ReportDetails 	  reportDetails, 
							 String[]		  parametersToInclude,
							 QueryOptions 	  queryOptions)
	throws RemoteException {
		
		long startTime = logOperationStarted(Constants.REPORTING_METHOD_FIND_REPORT_DETAILS_BY_QUERY);
		
		Utilities.assertNotNull(reportDetails, Constants.REPORTING_ASSERT_REPORT_DETAILS);
	
		ReportDetails[] matchingReportDetails = new ReportDetails[0];
		ReportDetails[] outputReportDetails   = new ReportDetails[0];
	
		// in case queryOptions has not been added to the method signature for 
		// backwards compatibility reasons, correct it as needed
		queryOptions = correctQueryOptions(queryOptions);
	
		String error = null;
		TransactionHelper transaction  = new TransactionHelper();
		transaction.begin();
		
		try 
		{
			// This overload always uses the root-only option regardless of the proxy strategy, and
			// passes parametersToInclude to limit which parameters are loaded.
			matchingReportDetails = 
				 getReportingQueryDAO().findReportDetailsByQuery(reportDetails, 
																 queryOptions.getStartDate(), 
																 queryOptions.getEndDate(), 
																 queryOptions.getSortCriterion(), 
																 queryOptions.getLogicalOperator(), 
																 parametersToInclude,
																 getUser(), 
																 Utilities.getObjectRootOnlyQueryOption(queryOptions.getMaxResults()));
	
			List accessibleReportDetails = filterReportingObjectsForPrincipal(Constants.REPORTING_METHOD_FIND_REPORT_DETAILS_BY_QUERY, matchingReportDetails, new Permission[]{Permission.READ});				
			if (accessibleReportDetails.size() > 0)
			{
				outputReportDetails = (ReportDetails[])accessibleReportDetails.toArray(new ReportDetails[accessibleReportDetails.size()]);
				if (queryOptions.getSortCriterion() == null)
					Arrays.sort(outputReportDetails, new CategoryItemComparator());
			}
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_FIND_REPORT_DETAILS_BY_QUERY, rde);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
			    if (error != null)
			        throw new RemoteException(error);
			}
		}
	 	logElapsedTime(Constants.REPORTING_METHOD_FIND_REPORT_DETAILS_BY_QUERY, startTime);
	 	return outputReportDetails;
	}		
	
	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#findReportsByIds(String[])
	 */
	public ReportDetails[] 
	findReportsByIds(String[] reportIds) 
	throws RemoteException {
		
		long startTime = logOperationStarted(Constants.REPORTING_METHOD_FIND_REPORTS_BY_IDS);
		
		Utilities.assertNotNull(reportIds, Constants.REPORTING_ASSERT_REPORT_IDS);
		ReportDetails[] finalReportDetails = new ReportDetails[0];
		String error = null;
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try {
			ReportDetails[] matchingReportDetails =
				getReportingQueryDAO().findReportDetailsByIds(reportIds, true, new ArrayList(0)/*parametersToInclude*/, true, getUser());
			List accessibleReportDetails = filterReportingObjectsForPrincipal(Constants.REPORTING_METHOD_FIND_REPORTS_BY_IDS, 
																			  matchingReportDetails, 
																			  new Permission[]{Permission.READ});
			if (accessibleReportDetails.size() > 0)
			{
				finalReportDetails = (ReportDetails[])accessibleReportDetails.toArray(new ReportDetails[accessibleReportDetails.size()]);
				// Readable reports are always sorted here with CategoryItemComparator; there is no
				// sort criterion argument.
				Arrays.sort(finalReportDetails, new CategoryItemComparator());
			}
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_FIND_REPORTS_BY_IDS, rde);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
			    if (error != null)
			        throw new RemoteException(error);
			}
		}
		logElapsedTime(Constants.REPORTING_METHOD_FIND_REPORTS_BY_IDS, startTime);
		return finalReportDetails;
	}

	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#exportReport(String)
	 */
	public String 
	exportReport(String reportResultDetailsID) 
	throws ReportingEngineException, RemoteException {

		long startTime = logOperationStarted(Constants.REPORTING_METHOD_EXPORT_REPORT);
		
		Utilities.assertNotNullNorEmpty(reportResultDetailsID, Constants.REPORTING_ASSERT_REPORT_RESULT_DETAILS_ID);
	
		String returnString = null;
	
		String error = null;
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try {
			// The exported text comes straight from the query DAO; no permission filter is applied
			// in this method.
			returnString = 
				getReportingQueryDAO().exportReport(reportResultDetailsID);
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_EXPORT_REPORT, rde);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
			    if (error != null)
			        throw new RemoteException(error);
			}
		}
		logElapsedTime(Constants.REPORTING_METHOD_EXPORT_REPORT, startTime);
		return returnString;
	}

	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#deleteReportResults(String[])
	 */
	public ReportResultDetails[] 
	deleteReportResults(String[] reportResultIDs) 
	throws ReportingSecurityException, RemoteException {
		
		long startTime = logOperationStarted(Constants.REPORTING_METHOD_DELETE_REPORT_RESULTS);
		
		Utilities.assertNotNull(reportResultIDs, Constants.REPORTING_ASSERT_REPORT_RESULT_IDS);
		
		List<String> resultsToBeDeletedList = new ArrayList<String>();
		ReportResultDetails[] rrDetails = new ReportResultDetails[0];
		ErrorMessage eMessage = Strings_CommonServices.E_FAIL_DELETE_RESULT;
		// The parameters are built once from the original ID array and reused for every error
		// message in the method.
		Object[] parameters   = {ArrayUtil.toString(reportResultIDs, ",")	};
		String error = null;
		List<String> toPurgeTaskExecutionIDList = new ArrayList<String>();
		
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try 
		{
			// Null and blank result IDs are dropped before the DAO call, as in deleteReports.
			List<String> reportResultIDList = new ArrayList<String>();
			if (reportResultIDs.length > 0)
			{
				
				for (int index=0; index<reportResultIDs.length; index++)
				{
					if (reportResultIDs[index] != null && reportResultIDs[index].trim().length() >0)
					{
						reportResultIDList.add(reportResultIDs[index]);  
					}
				} 
				
				String[] repResultIDs =  reportResultIDList.toArray(new String[reportResultIDList.size()]);
					
				// The DAO adds to the list the task execution IDs made obsolete by the deleted
				// results; they are purged after the commit.
				rrDetails = getReportDAO().deleteReportResults(repResultIDs, getUser(), toPurgeTaskExecutionIDList);
			}
			transaction.doCommit(true);
		}
		catch (ReportingDAOException rde)
		{
			error = Utilities.logException(eMessage, parameters, rde) + ExceptionHelper.getTraceAsString(rde);
		} 
		catch (ClassCastException cce)
		{
			error = Utilities.logException(eMessage, parameters, cce);
		}
		finally
		{
			try
			{
				error = transaction.end(error);
			}
			finally
			{
				if (error != null)
				{
					throw new RemoteException(error);
				}				
			}
		}
		
		// ACL clearing runs only when the DAO reported deleted results; unlike deleteReports, a
		// permission failure here is logged and then thrown as RemoteException.
		try
		{
			if (rrDetails.length > 0)
			{
				getAclService().clearAcls(Utilities.getIDs(resultsToBeDeletedList));
			}
		}
		catch (InsufficientPermissionsException epe)
		{
			Object[] errorArgs   = {ArrayUtil.toString(resultsToBeDeletedList.toArray(), ","), 
									epe.getLocalizedMessage()};
			error = Utilities.logException(eMessage, errorArgs, epe);
			throw new RemoteException(error);
		}
	
		// Purging happens last, after the commit and the ACL step, so a failure here leaves the
		// results deleted.
		purgeTaskExecution(toPurgeTaskExecutionIDList);
		logElapsedTime(Constants.REPORTING_METHOD_DELETE_REPORT_RESULTS, startTime);
		return rrDetails;
	}

	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#findReportResultDetailsByQuery(ReportResultDetails, java.util.Date, java.util.Date, SortCriterion, String)
	 */
	public ReportResultDetails[] 
	findReportResultDetailsByQuery(ReportResultDetails reportResultDetails, 
								   Date			       startDate, 
								   Date			       endDate, 
								   SortCriterion	   sortCriterion,
								   String			   logicalOperator) 
	throws RemoteException {
	
		long startTime = logOperationStarted(Constants.REPORTING_METHOD_FIND_REPORT_RESULT_DETAILS_BY_QUERY);
		
		Utilities.assertNotNull(reportResultDetails, Constants.REPORTING_ASSERT_REPORT_RESULT_DETAILS);
	
		ReportResultDetails[] rrDetails = new ReportResultDetails[0];
		ReportResultDetails[] accessibleReportResultDetails = new ReportResultDetails[0];
		
		if (logicalOperator == null) logicalOperator = ReportDetails.OR_OPERATOR;
				
		String error = null;
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try 
		{
			// This overload always uses a containment-only query option with -1L as its limit,
			// along with the current user.
			rrDetails = getReportingQueryDAO().findReportResultDetailsByQuery(reportResultDetails, 
														startDate,
														endDate,
														sortCriterion,
														logicalOperator,
														Utilities.getObjectContainmentOnlyQueryOption(-1L),
														getUser());
	
			// An empty DAO result skips the permission filter and returns the empty default array.
			if (rrDetails.length > 0)
			{
				List rrList = filterReportingObjectsForPrincipal(Constants.REPORTING_METHOD_FIND_REPORT_RESULT_DETAILS_BY_QUERY, rrDetails, new Permission[]{Permission.READ});
				if (rrList.size() > 0)
					accessibleReportResultDetails = (ReportResultDetails[])rrList.toArray(new ReportResultDetails[rrList.size()]);
			}
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_FIND_REPORT_RESULT_DETAILS_BY_QUERY, rde);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
			    if (error != null)
			        throw new RemoteException(error);
			}
		}
		logElapsedTime(Constants.REPORTING_METHOD_FIND_REPORT_RESULT_DETAILS_BY_QUERY, startTime);
		return accessibleReportResultDetails;
	}
	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#findReportResultDetailsByQuery(ReportResultDetails, QueryOptions)
	 */
	public ReportResultDetails[] 
	findReportResultDetailsByQuery(ReportResultDetails reportResultDetails, 
								   QueryOptions queryOptions) 
	throws RemoteException {
		long startTime = logOperationStarted(Constants.REPORTING_METHOD_FIND_REPORT_RESULT_DETAILS_BY_QUERY);

		Utilities.assertNotNull(reportResultDetails, Constants.REPORTING_ASSERT_REPORT_RESULT_DETAILS);
	
		ReportResultDetails[] rrDetails = new ReportResultDetails[0];
		ReportResultDetails[] accessibleReportResultDetails = new ReportResultDetails[0];
		
		// in case queryOptions has not been added to the method signature for 
		// backwards compatibility reasons, correct it as needed
		queryOptions = correctQueryOptions(queryOptions);

		String error = null;
		TransactionHelper transaction  = new TransactionHelper();
		transaction.begin();
		
		try 
		{
			// ROOT_ONLY selects a root-only option and any other strategy a containment-only one,
			// each bounded by the corrected maxResults.
			if (queryOptions.getProxyStrategy().equals(ProxyStrategy.ROOT_ONLY))
				rrDetails = getReportingQueryDAO().findReportResultDetailsByQuery(
						reportResultDetails,
														queryOptions.getStartDate(), 
														queryOptions.getEndDate(), 
														queryOptions.getSortCriterion(), 
														queryOptions.getLogicalOperator(), 
				Utilities.getObjectRootOnlyQueryOption(queryOptions.getMaxResults()), 
				getUser());
			else
				rrDetails = 
					getReportingQueryDAO().findReportResultDetailsByQuery(reportResultDetails,
																		  queryOptions.getStartDate(), 
																		  queryOptions.getEndDate(), 
																		  queryOptions.getSortCriterion(), 
																		  queryOptions.getLogicalOperator(), 
																		  Utilities.getObjectContainmentOnlyQueryOption(queryOptions.getMaxResults()), 
																		  getUser());		
	
			if (rrDetails.length > 0)
			{
				List rrList = filterReportingObjectsForPrincipal(Constants.REPORTING_METHOD_FIND_REPORT_RESULT_DETAILS_BY_QUERY, rrDetails, new Permission[]{Permission.READ});
				if (rrList.size() > 0)
					accessibleReportResultDetails = (ReportResultDetails[])rrList.toArray(new ReportResultDetails[rrList.size()]);
			}
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_FIND_REPORT_RESULT_DETAILS_BY_QUERY, rde);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
			    if (error != null)
			        throw new RemoteException(error);
			}
		}
		logElapsedTime(Constants.REPORTING_METHOD_FIND_REPORT_RESULT_DETAILS_BY_QUERY, startTime);
		return accessibleReportResultDetails;
	}
	
	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#findReportResultDetailsByReportNames(String[])
	 */
	public ReportResultDetails[] 
	findReportResultDetailsByReportNames(String[] reportNames) 
	throws RemoteException {
	
		// reportNames is not asserted; null handling is left to the DAO.
		ReportResultDetails[] rrDetails = new ReportResultDetails[0];

		String error = null;
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try 
		{
			rrDetails = getReportingQueryDAO().findReportResultDetailsByReportNames(reportNames, getUser());
	
			if (rrDetails.length > 0)
			{
				List rrList = filterReportingObjectsForPrincipal(Constants.REPORTING_METHOD_FIND_REPORT_RESULT_DETAILS_BY_REPORT_NAMES, rrDetails, new Permission[]{Permission.READ});
				// The filtered list always replaces the DAO array, so an all-filtered result is empty.
				rrDetails = (ReportResultDetails[])rrList.toArray(new ReportResultDetails[rrList.size()]);
			}
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_FIND_REPORT_RESULT_DETAILS_BY_REPORT_NAMES, rde);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
			    if (error != null)
			        throw new RemoteException(error);
			}
		}
		return rrDetails;
	}
	
	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#findReportResultDetailsByReportTemplateNames(String[])
	 */
	public ReportResultDetails[] 
	findReportResultDetailsByReportTemplateNames(String[] reportTemplateNames) 
	throws RemoteException {

		// reportTemplateNames is not asserted; the DAO receives whatever is passed, along with the
		// current user.
		ReportResultDetails[] rrDetails = new ReportResultDetails[0];

		String error = null;
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try 
		{
			rrDetails = getReportingQueryDAO().findReportResultDetailsByReportTemplateNames(reportTemplateNames, getUser());
	
			if (rrDetails.length > 0)
			{
				List rrList = filterReportingObjectsForPrincipal(Constants.REPORTING_METHOD_FIND_REPORT_RESULT_DETAILS_BY_REPORT_TEMPLATE_NAMES, rrDetails, new Permission[]{Permission.READ});
				// As for the report-name lookup, the filtered list always replaces the DAO array.
				rrDetails = (ReportResultDetails[])rrList.toArray(new ReportResultDetails[rrList.size()]);
			}
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_FIND_REPORT_RESULT_DETAILS_BY_REPORT_TEMPLATE_NAMES, rde);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
			    if (error != null)
			        throw new RemoteException(error);
			}
		}
		return rrDetails;
	}
	
	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#findReportTemplatesByQuery(ReportTemplateDetails, java.util.Date, java.util.Date, SortCriterion, String)
	 */
	public ReportTemplateDetails[] 
	findReportTemplatesByQuery(ReportTemplateDetails rtDetails, 
							   Date				  startDate, 
							   Date				  endDate, 
							   SortCriterion	  sortCriterion,
							   String			  logicalOperator) 
	throws RemoteException {
	
		long startTime = logOperationStarted(Constants.REPORTING_METHOD_FIND_REPORT_TEMPLATES_BY_QUERY);
		
		Utilities.assertNotNull(rtDetails, Constants.REPORTING_ASSERT_REPORT_TEMPLATE_DETAILS);
	
		ReportTemplateDetails[] returnRTDetails = new ReportTemplateDetails[0];
	
		// A null operator defaults to OR; the template DAO takes no user argument, and access is
		// enforced by the READ filter below.
		if (logicalOperator == null) logicalOperator = ReportDetails.OR_OPERATOR;
		
		String error = null;
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try 
		{
			ReportTemplateDetails[] matchingRTDetails = 
				getReportingQueryDAO().findReportTemplateDetailsByQuery(rtDetails, startDate,
																		endDate, sortCriterion,
																		logicalOperator);
			 
			List accessibleRTDetails = filterReportingObjectsForPrincipal(Constants.REPORTING_METHOD_FIND_REPORT_TEMPLATES_BY_QUERY, matchingRTDetails, new Permission[]{Permission.READ});
			if (accessibleRTDetails.size() > 0)
				returnRTDetails = (ReportTemplateDetails[])accessibleRTDetails.toArray(new ReportTemplateDetails[accessibleRTDetails.size()]);
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_FIND_REPORT_TEMPLATES_BY_QUERY, rde);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
			    if (error != null)
			        throw new RemoteException(error);
			}
		}
		logElapsedTime(Constants.REPORTING_METHOD_FIND_REPORT_TEMPLATES_BY_QUERY, startTime);
		return returnRTDetails;
	}

	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#findReportingItemDetailsByQuery(ReportingItemDetails, java.util.Date, java.util.Date, SortCriterion, String, Class[])
	 */
	@Deprecated
	public ReportingItemDetails[]
	findReportingItemDetailsByQuery(ReportingItemDetails riDetails, 
									Date                 startDate, 
									Date                 endDate, 
									SortCriterion        sortCriterion, 
									String               logicalOperator, 
									Class[]              itemsToInclude) 
	throws RemoteException {
	
		long startTime = logOperationStarted(Constants.REPORTING_METHOD_FIND_REPORTING_ITEM_DETAILS_BY_QUERY);
		
		Utilities.assertNotNull(riDetails, Constants.REPORTING_ASSERT_REPORT_ITEM_DETAILS);
	
		ReportingItemDetails[] returnRIDetails = new ReportingItemDetails[0];
		
		if (logicalOperator == null) logicalOperator = ReportDetails.OR_OPERATOR;
		
		String error = null;
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try 
		{
			// The legacy arguments are packed into a QueryOptions with ROOT_ONLY; maxResults is
			// left at whatever a new QueryOptions holds.
			QueryOptions qOptions = new QueryOptions();
			qOptions.setProxyStrategy(ProxyStrategy.ROOT_ONLY);
			qOptions.setStartDate(startDate);
			qOptions.setEndDate(endDate);
			qOptions.setSortCriterion(sortCriterion);
			qOptions.setLogicalOperator(logicalOperator);
			ReportingItemDetails[] matchingRIDetails = 
			getReportingQueryDAO().findReportingItemDetailsByQuery(riDetails, qOptions, itemsToInclude, getUser());
				
			List accessibleRIDetails = filterReportingObjectsForPrincipal(Constants.REPORTING_METHOD_FIND_REPORTING_ITEM_DETAILS_BY_QUERY, matchingRIDetails, new Permission[]{Permission.READ});
			if (accessibleRIDetails.size() > 0)
			{
				ReportingItemDetails[] finalReportingItemDetails = (ReportingItemDetails[])accessibleRIDetails.toArray(new ReportingItemDetails[accessibleRIDetails.size()]);
				// Readable items are sorted by the given criterion through the localised sort
				// helper before being returned.
				returnRIDetails = (ReportingItemDetails[])Utilities.sortLocalisedCategoryItem(finalReportingItemDetails, sortCriterion);
			}
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_FIND_REPORTING_ITEM_DETAILS_BY_QUERY, rde);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
			    if (error != null)
			        throw new RemoteException(error);
			}
		}
		logElapsedTime(Constants.REPORTING_METHOD_FIND_REPORTING_ITEM_DETAILS_BY_QUERY, startTime);
		return returnRIDetails;
	}

	
	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#findReportingItemDetailsByQuery(ReportingItemDetails, QueryOptions, Class[])
	 */
	public ReportingItemDetails[] findReportingItemDetailsByQuery(		
				ReportingItemDetails riDetails, 
				QueryOptions queryOptions, 
				Class[] itemsToInclude)
	throws RemoteException {
		
		long startTime = logOperationStarted(Constants.REPORTING_METHOD_FIND_REPORTING_ITEM_DETAILS_BY_QUERY);
		ReportingItemDetails[] returnRIDetails = new ReportingItemDetails[0];		
		Utilities.assertNotNull(riDetails, Constants.REPORTING_ASSERT_REPORT_ITEM_DETAILS);
		
		// in case queryOptions has not been added to the method signature for 
		// backwards compatibility reasons, correct it as needed
		// NB catches null queryOptions
		queryOptions = correctQueryOptions(queryOptions);
		
		String error = null;
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try 
		{
			ReportingItemDetails[] matchingRIDetails = 
			getReportingQueryDAO().findReportingItemDetailsByQuery(riDetails, queryOptions, itemsToInclude, getUser());
				
			List accessibleRIDetails = filterReportingObjectsForPrincipal(
					Constants.REPORTING_METHOD_FIND_REPORTING_ITEM_DETAILS_BY_QUERY, 
					matchingRIDetails, 
					new Permission[]{Permission.READ});
			if (accessibleRIDetails.size() > 0)
			{
				ReportingItemDetails[] finalReportingItemDetails = 
					(ReportingItemDetails[])accessibleRIDetails.toArray(
							new ReportingItemDetails[accessibleRIDetails.size()]);
				// The corrected options supply the sort criterion, so an absent one is passed to
				// the sort helper as null.
				returnRIDetails = (ReportingItemDetails[])
				Utilities.sortLocalisedCategoryItem(finalReportingItemDetails, queryOptions.getSortCriterion());
			}
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_FIND_REPORTING_ITEM_DETAILS_BY_QUERY, rde);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
			    if (error != null)
			        throw new RemoteException(error);
			}
		}
		logElapsedTime(Constants.REPORTING_METHOD_FIND_REPORTING_ITEM_DETAILS_BY_QUERY, startTime);
		return returnRIDetails;
	}
	
		
	
	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#getLatestReportResultDetailsByReportId(String)
	 */
	public ReportResultDetails
	getLatestReportResultDetailsByReportId(String reportId) 
	throws RemoteException {
	
		long startTime = logOperationStarted(Constants.REPORTING_METHOD_GET_LATEST_REPORT_RESULT_DETAILS_BY_REPORT_ID);
		
		Utilities.assertNotNull(reportId, Constants.UTILITIES_ARG_REPORT_ID);
	
		ReportResultDetails rrDetails = null;
	
		String error = null;
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try 
		{
			rrDetails = 
			getReportingQueryDAO().findLatestReportResultDetailsByReportId(reportId, getUser());
	
			// A single latest result is wrapped in a one-element array to reuse the READ filter;
			// an unreadable result becomes null.
			if (rrDetails != null)
			{
				List rrList = filterReportingObjectsForPrincipal(Constants.REPORTING_METHOD_GET_LATEST_REPORT_RESULT_DETAILS_BY_REPORT_ID, new ReportResultDetails[]{rrDetails}, new Permission[]{Permission.READ});
				if (rrList.size() > 0)
					rrDetails = (ReportResultDetails)rrList.get(0);
				else
					rrDetails = null;
			}
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_GET_LATEST_REPORT_RESULT_DETAILS_BY_REPORT_ID, rde);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
			    if (error != null)
			        throw new RemoteException(error);
			}
		}
		logElapsedTime(Constants.REPORTING_METHOD_GET_LATEST_REPORT_RESULT_DETAILS_BY_REPORT_ID, startTime);
		return rrDetails;
	}

	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#importReportResults(com.ibm.iis.isf.reporting.ReportResultDetails[], Acl, String)
	 */
	public ReportResultDetails[] 
	importReportResults(ReportResultDetails[] reportResultDetails, Acl reportResultAcl, String categoryPath) 
	throws ReportingException, RemoteException {
	
		long startTime = logOperationStarted(Constants.REPORTING_METHOD_IMPORT_REPORT_RESULTS);
		
		// At least one result and an ACL with at least one entry are required, because that ACL is
		// applied to every imported object.
		Utilities.assertNotNullNorEmpty(reportResultDetails, Constants.REPORTING_ASSERT_REPORT_RESULT_DETAILS);
		Utilities.assertNotNull(reportResultAcl, Constants.REPORTING_ASSERT_REPORT_RESULT_ACL);
		Utilities.assertNotNullNorEmpty(reportResultAcl.getEntries(), Constants.REPORTING_ASSERT_REPORT_RESULT_ACL_ACL_ENTRY);
	
		String error = null;
		
		List<ReportingObject> aclsToBeAppliedList = new ArrayList<ReportingObject>();
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try
		{
			// The DAO imports the results under categoryPath and lists the ReportingObjects that
			// need ACLs; their IDs become the owners below.
			reportResultDetails = getReportDAO().importReportResults(reportResultDetails, categoryPath, getUser(), aclsToBeAppliedList);				
			// Unlike report creation, the ACLs are applied inside the transaction before the
			// commit, so a security failure propagates before any commit.
			createAclsForObjects(Constants.REPORTING_METHOD_IMPORT_REPORT_RESULTS,
								 reportResultAcl, 
								 Utilities.getIDs(aclsToBeAppliedList));		
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_IMPORT_REPORT_RESULTS, rde);
		} 
		catch (IOException ie) {
			// An IOException becomes its localized message only, without logging or a stack trace.
			error = ie.getLocalizedMessage();
		}
		finally {
			try {
				error = transaction.end(error);
			} finally {
				if (error != null)
					throw new RemoteException(error);
			}
		}
		logElapsedTime(Constants.REPORTING_METHOD_IMPORT_REPORT_RESULTS, startTime);
		return reportResultDetails;	
	}
	
	/**
	 * @see ReportingService#addToFavourites(java.lang.String[])
	 */
	public ReportDetails[]
	addToFavourites(String[] reportIds)
	throws RemoteException {
		long startTime = logOperationStarted(Constants.REPORTING_METHOD_ADD_TO_FAVOURITES);
		Utilities.assertNotNullNorEmpty(reportIds, Constants.REPORTING_ASSERT_REPORT_IDS);
		String error 					= null;
		
		TransactionHelper transaction	= new TransactionHelper();
		transaction.begin();
		
		try
		{
			// On success the value is returned from inside the try; the finally block still runs,
			// ending the transaction with null error and logging elapsed time.
			ReportDetails[] reportDetails = getReportDAO().addToFavourites(reportIds,getUser());
			transaction.doCommit(true);
			return reportDetails;
		}
		catch (ReportingDAOException rde)
		{
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_ADD_TO_FAVOURITES, rde);
		}
		finally
		{
			try 
			{				
				error = transaction.end(error);			
			}
			finally
			{				
				if (error != null)
				{
					throw new RemoteException(error);				
				}				
			}
				
			logElapsedTime(Constants.REPORTING_METHOD_ADD_TO_FAVOURITES, startTime);
		}
		// Reached only when a DAO error was caught but transaction.end returned null, so the
		// caller gets an empty array.
		return new ReportDetails[]{};
	}

    /**
     * @see ReportingService#addReportsToFavourites(java.lang.String[])
     */
 
    public ReportDetails[] addReportsToFavourites(String[] reportIds) 
    throws RemoteException, ReportingException {   
        long startTime = logOperationStarted(Constants.REPORTING_METHOD_ADD_REPORTS_TO_FAVOURITES);
        Utilities.assertNotNullNorEmpty(reportIds, Constants.REPORTING_ASSERT_REPORT_IDS);
        
        String error = null;
    
        TransactionHelper transaction    = new TransactionHelper();
        transaction.begin();
        
        try {
            ReportDetails[] reportDetails = getReportDAO().addReportsToFavourites(reportIds,getUser());
            transaction.doCommit(true);
            return reportDetails;
        }
        catch ( ReportingDAOException rde ) {
            // The error text is only the stack trace; unlike addToFavourites, nothing is logged
            // through Utilities.
            error = ExceptionHelper.getTraceAsString(rde);
        } catch ( ReportNotFoundException rnfe ) {
            // A report that cannot be found becomes a RemoteException carrying only the
            // exception's message.
            error = rnfe.getLocalizedMessage();
        } finally {
            try {                
                error = transaction.end(error);            
            } finally {                
                if (error != null) {
                    throw new RemoteException(error);                
                }                
            }
                
            logElapsedTime(Constants.REPORTING_METHOD_ADD_REPORTS_TO_FAVOURITES, startTime);
        }
        // Reached only when an exception was caught and transaction.end cleared the error.
        return new ReportDetails[]{};
    }

    
	/**
	 * @see ReportingService#getFavouriteReports()
	 */
	public ReportDetails[]
	getFavouriteReports()
	throws RemoteException {
		
		// Favourites are looked up for the current user; the returned details are not passed
		// through the READ filter.
		String currentUserId = getUser();
		ReportDetails[] rDetails = new ReportDetails[0];
		String error 		 = null;
		
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try
		{
			rDetails = getReportingQueryDAO().getFavouriteReports(currentUserId);
			transaction.doCommit(true);
		}
		catch (ReportingDAOException rde)
		{
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_GET_FAVOURITE_REPORTS, rde);
		}
		finally
		{
			try 
			{				
				error = transaction.end(error);			
			} 
			finally
			{				
				if (error != null)
				{
					throw new RemoteException(error);				
				}				
			}
		}
		return rDetails;
	}

	/**
	 * @see ReportingService#removeFromFavourites(java.lang.String[])
	 */
	public ReportDetails[]
	removeFromFavourites(String[] reportIds)
	throws RemoteException {
		long startTime = logOperationStarted(Constants.REPORTING_METHOD_REMOVE_FROM_FAVOURITES);
		Utilities.assertNotNullNorEmpty(reportIds, Constants.REPORTING_ASSERT_REPORT_IDS);
		ReportDetails[] reportDetails = new ReportDetails[0];
		String error 					= null;
	
		
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try
		{
			// Null and blank IDs are removed; if every supplied ID is blank, the DAO is skipped
			// and the empty default is returned.
			List<String> reportIDList = new ArrayList<String>();
				
			if (reportIds.length > 0)
			{
				for (int index=0; index<reportIds.length; index++)
				{
					if (reportIds[index] != null && reportIds[index].trim().length() >0)
					{
						reportIDList.add(reportIds[index]);  
					}
				} 
				
				String[] reportIdentifiers = reportIDList.toArray(new String[reportIDList.size()]);
			
				reportDetails = getReportDAO().removeFromFavourites(reportIdentifiers,getUser());
				// The commit is inside the branch, so it is reached only when the DAO was called.
				transaction.doCommit(true);
				
			}			
		}
		catch (ReportingDAOException rde)
		{
			error = ExceptionHelper.getTraceAsString(rde);
		}
		finally
		{
			try
			{				
				error = transaction.end(error);			
			}
			finally
			{				
				if (error != null)
				{
					throw new RemoteException(error);				
				}				
			}
				
			logElapsedTime(Constants.REPORTING_METHOD_REMOVE_FROM_FAVOURITES, startTime);
		}
		
		return reportDetails;
	}

	  /**
     * @see com.ibm.iis.isf.reporting.ReportingService#removeReportsFromFavourites(java.lang.String[])
     */      
    public ReportDetails[] removeReportsFromFavourites(String[] reportIds)
    throws  RemoteException, ReportingException {
        long startTime = logOperationStarted(Constants.REPORTING_METHOD_REMOVE_REPORTS_FROM_FAVOURITES);
        Utilities.assertNotNullNorEmpty(reportIds, Constants.REPORTING_ASSERT_REPORT_IDS);
        ReportDetails[] reportDetails = new ReportDetails[0];
        String error                  = null;
    
        
        TransactionHelper transaction = new TransactionHelper();
        transaction.begin();
        
        try {
            // Same filtering as removeFromFavourites, but ReportNotFoundException is also turned
            // into a RemoteException.
            List<String> reportIDList = new ArrayList<String>();
                
            if (reportIds.length > 0) {
                for (int index=0; index<reportIds.length; index++) {
                    if (reportIds[index] != null && reportIds[index].trim().length() >0) {
                        reportIDList.add(reportIds[index]);  
                    }
                } 
                
                String[] reportIdentifiers = reportIDList.toArray(new String[reportIDList.size()]);
            
                reportDetails = getReportDAO().removeReportsFromFavourites(reportIdentifiers,getUser());
                transaction.doCommit(true);
                
            }            
        } catch (ReportingDAOException rde) {
            error = ExceptionHelper.getTraceAsString(rde);
        } catch ( ReportNotFoundException rnfe ) {
            error = rnfe.getLocalizedMessage();
        } finally {
            try {
                error = transaction.end(error);            
            } finally {                
                if (error != null) {
                    throw new RemoteException(error);                
                }                
            }
                
            logElapsedTime(Constants.REPORTING_METHOD_REMOVE_REPORTS_FROM_FAVOURITES, startTime);
        }
        
        return reportDetails;
    }

   /**
   * Helper method updateTaskSchedule
   * @param taskScheduleId
   * @param reportDisplayName
   * @return TaskSchedule updated with the display name and description
   * derived from reportDisplayName, or null if the update failed.  
   * @throws RemoteException
   */
	private TaskSchedule updateTaskSchedule(String taskScheduleId,
                                            String reportDisplayName) 
	throws RemoteException
	{
		TaskSchedule taskSchedule = null;
		
		try
		{	
			// Only the display name is truncated to the length limit; the description is built
			// from the full name plus the execution-schedule text.
			String tsDisplayName = StringUtil.truncateToXmetaStringLength(reportDisplayName);
			String tsDescription = reportDisplayName + " " + Strings.DESC_EXECUTION_SCHEDULE.getText();
			// Null timer and task ask the scheduling service to change only the name and
			// description.
			taskSchedule = getSchedulingService().updateTaskSchedule(taskScheduleId, tsDisplayName, tsDescription, null, null);
		}
		catch (TimerWillNeverFireException twnfe) 
		{
			// Both exceptions are caught and not rethrown, so a missing schedule or a timer
			// problem leaves the result null and the caller continues.
			TimerWillNeverFireException twnfeIgnored	= null;	
		}
		catch (TaskScheduleNotFoundException tsnfe) 
		{
			TaskScheduleNotFoundException tsnfeIgnored	= null;
		}	
		return taskSchedule;
	}

	/**
	 * Creates a schedule for one report whose display name and description derive from the
	 * report's display name; the origin ties it to the report ID under the reporting component and
	 * topic.
	 */
	private TaskSchedule addTaskSchedule(ReportDetails reportDetails,
										 ReportParameter[] reportParameters,
										 boolean persist,
										 String[] categoryIds,
										 String reportExecutor,
										 boolean isTransient,
										 Timer timer,
										 TaskScheduleStatus taskScheduleStatus)
	throws Exception
	{
		String tsDisplayName = StringUtil.truncateToXmetaStringLength(reportDetails.getDisplayName());
		String tsDescription = reportDetails.getDisplayName() + " " + Strings.DESC_EXECUTION_SCHEDULE.getText();
		// The ID-based createTask overload is used, so schedules created here get a Task with
		// flags false, true, true.
		Task task = createTask(reportDetails.getID(), reportParameters, persist, categoryIds, reportExecutor, isTransient);
		TaskScheduleOrigin origin = new TaskScheduleOrigin(REPORTING_COMPONENT, REPORTING_TOPIC, reportDetails.getID());
		TaskSchedule taskSchedule = getSchedulingService().addTaskSchedule(tsDisplayName, 
																		   tsDescription, 
																		   origin,
																		   timer, 
																		   task,
																		   taskScheduleStatus);
		return taskSchedule;
	}	

	/**
	 * Builds the execution Task for the reporting task execution service from the seven arguments
	 * below; its boolean flags are false, true, true.
	 */
	private Task createTask(String reportId,
							ReportParameter[] reportParameters,
							boolean persist,
							String[] categoryIds,
							String reportExecutor,
							boolean isTransient)
	throws Exception
	{
		TaskArgument[] taskArguments = createTaskArguments(reportId, reportParameters, persist, categoryIds, reportExecutor, isTransient);					
		return new Task(Utilities.REPORTING_TASK_EXECUTION_SERVICE_NAME, 							
						taskArguments, 
						false, 
						true,
						true);			
	}
	
	private TaskArgument[] createTaskArguments(String reportId,
											   ReportParameter[] reportParameters,
											   boolean persist,
											   String[] categoryIds,
											   String reportExecutor,
											   boolean isTransient)
	throws Exception
	{
		// The seven arguments are positional and named: operation, report ID, encoded parameters,
		// persist, category IDs, executor and transient flag; executeReportsAsynch rebuilds them
		// the same way for runTask.
		TaskArgument[] taskArguments = new TaskArgument[7];
		taskArguments[0] = new TaskArgument(Utilities.SCHEDULABLE_OPERATION_NAME, Utilities.OPR_EXECUTE_REPORT);
		taskArguments[1] = new TaskArgument(Utilities.SCHEDULABLE_ARG_REPORT_ID, reportId);
		// Parameters are encoded into one argument value rather than passed as an array.
		taskArguments[2] = new TaskArgument(Utilities.SCHEDULABLE_ARG_REPORT_PARAMETERS, Utilities.encode(reportParameters));	
		// The booleans are boxed because TaskArgument takes object values.
		taskArguments[3] = new TaskArgument(Utilities.SCHEDULABLE_ARG_PERSIST, new Boolean(persist));
		taskArguments[4] = new TaskArgument(Utilities.SCHEDULABLE_ARG_CATEGORY_IDS, categoryIds);
		taskArguments[5] = new TaskArgument(Utilities.SCHEDULABLE_ARG_REPORT_EXECUTOR, reportExecutor);
		taskArguments[6] = new TaskArgument(Utilities.SCHEDULABLE_ARG_TRANSIENT, new Boolean(isTransient));		
		return taskArguments;
	}
		
	/**
	 * Same as the ID-based overload except the Task's second flag is false;
	 * modifyReportExecutionSchedule uses this one.
	 */
	private Task createTask(ReportDetails reportDetails,
							ReportParameter[] reportParameters,
							boolean persist,
							String[] categoryIds,
							String reportExecutor,
							boolean isTransient)
	throws Exception
	{
		TaskArgument[] taskArguments = createTaskArguments(reportDetails, reportParameters, persist, categoryIds, reportExecutor, isTransient);	
		return new Task(Utilities.REPORTING_TASK_EXECUTION_SERVICE_NAME, 							
						taskArguments, 
						false,
						false,
						true);		
	}

	/**
	 * Builds the same seven arguments as the ID-based overload, taking the report ID from the
	 * details.
	 */
	private TaskArgument[] createTaskArguments(ReportDetails reportDetails,
											   ReportParameter[] reportParameters,
											   boolean persist,
											   String[] categoryIds,
											   String reportExecutor,
											   boolean isTransient)
	throws Exception
	{
		TaskArgument[] taskArguments = new TaskArgument[7];
		taskArguments[0] = new TaskArgument(Utilities.SCHEDULABLE_OPERATION_NAME, Utilities.OPR_EXECUTE_REPORT);
		taskArguments[1] = new TaskArgument(Utilities.SCHEDULABLE_ARG_REPORT_ID, reportDetails.getID());
		taskArguments[2] = new TaskArgument(Utilities.SCHEDULABLE_ARG_REPORT_PARAMETERS, Utilities.encode(reportParameters));	
		taskArguments[3] = new TaskArgument(Utilities.SCHEDULABLE_ARG_PERSIST, new Boolean(persist));
		taskArguments[4] = new TaskArgument(Utilities.SCHEDULABLE_ARG_CATEGORY_IDS, categoryIds);	
		taskArguments[5] = new TaskArgument(Utilities.SCHEDULABLE_ARG_REPORT_EXECUTOR, reportExecutor);	
		taskArguments[6] = new TaskArgument(Utilities.SCHEDULABLE_ARG_TRANSIENT, new Boolean(isTransient));
		return taskArguments;
	}
	
	/**
	 * Helper method that creates an Acl for each of the persistedTransientReportDetails
     *        granting the current user's permissions to the current user.
	 * @param  operationName 
	 * @param  persistedTransientReportDetails
     * @throws ReportingSecurityException
     * @throws RemoteException
	 */
	private void createTransientReportAcls(String operationName, ReportDetails[] persistedTransientReportDetails)	
	throws ReportingSecurityException, RemoteException {
		try {
			Acl[] reportAcls = null;

			// One ACL per report, owned by the report's ID, granting only the current user the
			// current user's permissions; no template entries are copied.
			reportAcls = new Acl[persistedTransientReportDetails.length];

			for (int reportIdx = 0; reportIdx < persistedTransientReportDetails.length; reportIdx++) {
				reportAcls[reportIdx] = new Acl();
				reportAcls[reportIdx].setOwner(persistedTransientReportDetails[reportIdx].getID());

				List<AclEntry> aclEntries = new ArrayList<AclEntry>();
				// The permissions are re-read for every report, so each ACL gets its own array.
				Permission[] currentUserPermissions = Utilities.getCurrentUserPermissions();
				
				AclEntry aclEntry = new AclEntry();
				aclEntry.setId(getUser());
				aclEntry.setIdType(IdType.USER);
				aclEntry.setPermissions(currentUserPermissions);
				aclEntries.add(aclEntry);
			
				reportAcls[reportIdx].setEntries(aclEntries.toArray(new AclEntry[aclEntries.size()]));
			}
			// All ACLs are granted in one call after the loop, so a permission failure affects the
			// whole batch.
			getAclService().grantPermissions(reportAcls);
		} 
		catch (InsufficientPermissionsException epe) {
			// The security exception names the operation, the user, the reports' display names and
			// OWNER as the permission in question.
			throw new ReportingSecurityException(operationName,
										getUser(),
										ReportDetails.getDisplayNames(persistedTransientReportDetails),
										Permission.OWNER, epe);
		}
	}
	
	/**
	 * Helper method that creates an Acl for each of the persistedReportDetails from the Acl entries
	 *        of its ReportTemplate (without Permission.OWNER, with Permission.EXECUTE added)
	 * 	      plus an entry granting the current user's permissions to the current user.
	 * @param  operationName 
	 * @param  persistedReportDetails
	 * @throws ReportingSecurityException
	 * @throws RemoteException
	 */
	private void createReportAcls(String operationName, ReportDetails[] persistedReportDetails)	
	throws ReportingSecurityException, RemoteException {	
		try
		{			
			Acl[] reportAcls = null;			

			reportAcls = new Acl[persistedReportDetails.length];

			for (int reportIdx = 0; reportIdx < persistedReportDetails.length; reportIdx++)
			{
				reportAcls[reportIdx] = new Acl();
				reportAcls[reportIdx].setOwner(persistedReportDetails[reportIdx].getID());
				ReportTemplateDetails rtDetails = persistedReportDetails[reportIdx].getReportTemplateDetails();

				// The report template's ACL is the source of the entries each new report inherits.
				Acl reportTemplateAcl = getAclService().getAclByOwner(rtDetails.getID());
				List<AclEntry> aclEntries = new ArrayList<AclEntry>();
				
				// get permissions to set for the current user				
				Permission[] currentUserPermissions = Utilities.getCurrentUserPermissions();
				
				if (reportTemplateAcl != null) {
					// need to manipulate the AclEntries
					AclEntry[] rtAclEntries = reportTemplateAcl.getEntries();
					// Each non-null template entry is reused with its permissions rewritten: OWNER
					// removed, EXECUTE added, and READ supplied when it had none, so {READ, OWNER}
					// becomes {READ, EXECUTE} and a null set becomes {READ, EXECUTE}.
					for (int rtAclIdx=0; rtAclIdx < rtAclEntries.length; rtAclIdx++) {					
						List<Permission> permissionList = new ArrayList<Permission>();
						if (rtAclEntries[rtAclIdx] != null) {
							if ((rtAclEntries[rtAclIdx].getPermissions()) != null) {
								permissionList.addAll(Arrays.asList(rtAclEntries[rtAclIdx].getPermissions()));
								if (permissionList.contains(Permission.OWNER)) {
									// List.remove drops only the first OWNER, and EXECUTE is
									// appended even when already present.
									permissionList.remove(Permission.OWNER);
								}
							} else {
								permissionList.add(Permission.READ);
							}
							permissionList.add(Permission.EXECUTE);
							// The template's AclEntry objects are changed in place and then added
							// to the report's entry list.
							rtAclEntries[rtAclIdx].setPermissions(permissionList.toArray(new Permission[permissionList.size()]));
							aclEntries.add(rtAclEntries[rtAclIdx]);
						}
					}                    
				} else {
					// log that the template Acl does not exist
					getLogger().error(Strings_CommonServices.E_MISSING_ACL_FOR_TEMPLATE, rtDetails.getDisplayName());
				}
				
				// add permission for the current user
				AclEntry aclEntry = new AclEntry();
				aclEntry.setId(getUser());
				aclEntry.setIdType(IdType.USER);
				aclEntry.setPermissions(currentUserPermissions);
				// The current user's entry is always added last, after any inherited entries.
				aclEntries.add(aclEntry);
			
				reportAcls[reportIdx].setEntries(aclEntries.toArray(new AclEntry[aclEntries.size()]));
			}
			getAclService().grantPermissions(reportAcls);
		}
		catch (EntityNotFoundException ex) {
			// A missing entity from the ACL service becomes a RemoteException with the original
			// cause attached.
			throw new RemoteException(ex.getLocalizedMessage(), ex);
		}
		catch (InsufficientPermissionsException epe)
		{
			throw new ReportingSecurityException(operationName,
										getUser(),
										ReportDetails.getDisplayNames(persistedReportDetails),
										Permission.OWNER, epe);
		}
	}
	
	/**
	 * Helper method that applies the entries of suppliedAcl to each of the owners. Entries
	 *        holding Permission.DELETE also get Permission.OWNER; entries without a principal
	 *        id are granted to everyone.
	 * @param  operationName 
	 * @param  suppliedAcl
	 * @param  owners
	 * @throws ReportingSecurityException
	 * @throws RemoteException
	 */
	private void createAclsForObjects(String operationName, Acl suppliedAcl, String[] owners)
	throws ReportingSecurityException, RemoteException
	{
		// Splits the supplied entries into named entries and an everyone grant, then applies the
		// named ones to every owner.
		AclEntry[] aclEntries = suppliedAcl.getEntries();
		List<AclEntry> nonNullPrincipalAEList = new ArrayList<AclEntry>();
		Permission[] everyonePermissions = null;
		boolean grantEveryonePermissions = false;
		
		try
		{	
			for (int aeIdx=0; aeIdx < aclEntries.length; aeIdx++)
			{
				// A null ID marks an everyone entry; when several appear, the last one's
				// permissions win.
				if (aclEntries[aeIdx].getId() != null)
				{
					
					// Named entries holding DELETE also gain OWNER, so {READ, DELETE} becomes
					// {READ, DELETE, OWNER}; the entry object itself is changed.
					if (ArrayUtil.contains(aclEntries[aeIdx].getPermissions(), Permission.DELETE))
					{
						List<Permission> permissionList = new ArrayList<Permission>(Arrays.asList(aclEntries[aeIdx].getPermissions()));
						permissionList.add(Permission.OWNER);
						Permission[] permissions = permissionList.toArray(new Permission[permissionList.size()]);
						aclEntries[aeIdx].setPermissions(permissions);
					}
					nonNullPrincipalAEList.add(aclEntries[aeIdx]); 
				}
				else
				{
					everyonePermissions = aclEntries[aeIdx].getPermissions();
					grantEveryonePermissions = true;
				}
			}
			
			// With no named entries, grantPermissions is skipped and only the everyone grant, if
			// any, is applied.
			if (nonNullPrincipalAEList.size() > 0)
			{
				// The same entry array is set on every owner's ACL, so all owners receive
				// identical named entries.
				aclEntries = nonNullPrincipalAEList.toArray(new AclEntry[nonNullPrincipalAEList.size()]);
				
				Acl[] aclsToBeApplied = new Acl[owners.length];
				for (int aclIdx=0; aclIdx<owners.length; aclIdx++)
				{
					aclsToBeApplied[aclIdx] = new Acl();
					aclsToBeApplied[aclIdx].setOwner(owners[aclIdx]);
					aclsToBeApplied[aclIdx].setEntries(aclEntries);
				}
				
				getAclService().grantPermissions(aclsToBeApplied);
			}		
			// The everyone grant needs both a null-ID entry and non-null permissions on it.
			if (grantEveryonePermissions && (everyonePermissions != null)) getAclService().grantEveryonePermissions(owners, everyonePermissions);					
		}
		catch (InsufficientPermissionsException epe)
		{
			throw new ReportingSecurityException(operationName,
										getUser(),
										owners,
										Permission.OWNER, epe);
		}
	}	
	
	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#createAndExecuteTransientReport(String, ReportDetails, String[], boolean)
	 */
	public ReportDetails 
	createAndExecuteTransientReport(String reportTemplateID, 
								  ReportDetails reportDetails, 
								  String[] categoryIds,
								  boolean validateParameters) 
	throws ReportingException, RemoteException {
		
		Utilities.assertNotNull(reportDetails, Constants.REPORTING_ASSERT_REPORT_DETAILS);
		ReportDetails[]		transReportDetails  = null;
		String 				error			  	= null;
		ErrorMessage 		eMessage 			= Strings_CommonServices.E_FAIL_EXECUTE_REPORT_WITH_ERROR_MESSAGE;
		ExpiryRule			expiryRule		  	= new ExpiryRule();
		// The transient report is created with an inactive expiry rule and no history policy.
		expiryRule.setActive(false);
		reportDetails.setExpiryRule(expiryRule);
		if (reportDetails.getHistoryPolicyDetails() != null) {
			reportDetails.setHistoryPolicyDetails(null);
		}
		try
		{
			// Creation goes through the private path with isTransient true, so only the current
			// user's ACL is created.
			transReportDetails = createReport(new String[]{reportTemplateID}, 
	                                           new ReportDetails[]{reportDetails}, 
	                                           categoryIds, 
	                                           validateParameters,
	                                           true);

			if (transReportDetails == null)
			{
				throw new ReportingException(Strings_CommonServices.E_FAIL_TRANSIENT_REPORT_CREATION.getText(reportTemplateID));
			}
			// Execution is started at once with no parameters and no categories, persisting the
			// result, skipping validation and marked transient.
			TaskSchedule[] taskSchedules = executeReportsAsynch(new String[]{transReportDetails[0].getID()}, 
																new ReportParameter[0],
																true, // persist
																new String[0],
																false, // validate parameters
																true);
			// The schedule ID is copied onto the returned details so the caller can find the
			// running execution.
			if (taskSchedules.length > 0)
				transReportDetails[0].setTaskScheduleId(taskSchedules[0].getId());
		}
		catch (RemoteException remoteException)
		{
			// Only RemoteException is caught; it is logged, rewrapped and leaves error set, which
			// makes the finally block delete the created report.
			Object[] parameters = {remoteException.getLocalizedMessage()	};
			error = Utilities.logException(eMessage, parameters, remoteException);
			throw new RemoteException(error);	
		}
		finally
		{
			// Cleanup needs both an error and a created report; a ReportingException from the null
			// check leaves error null and deletes nothing.
			if (error != null && (transReportDetails != null) && (transReportDetails.length > 0))
			{
				deleteReports(new String[]{transReportDetails[0].getID()});
			}
		}
		return (transReportDetails != null) ? transReportDetails[0] : null;
	}

	/**
	 * @see ReportingService#findTransientReportResultDetailsByReportID(String)
	 */
	public ReportResultDetails findTransientReportResultDetailsByReportID(String reportID) throws RemoteException {
		
		Utilities.assertNotNull(reportID, Constants.REPORTING_ASSERT_REPORT_ID);
		String error 						  = null;

		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try 
		{
			// The DAO receives the current user and returns at most one transient result for the
			// report.
			ReportResultDetails reportResult =
				getReportingQueryDAO().findTransientReportResultDetailsByReportID(reportID, getUser());				
		
			if (reportResult != null)
			{			
				List<?> accessibleReportResultDetails = filterReportingObjectsForPrincipal(Constants.REPORTING_METHOD_FIND_TRANSIENT_REPORT_RESULTS_BY_REPORT_IDS, new ReportingItemDetails[]{reportResult}, new Permission[]{Permission.READ});
				if (accessibleReportResultDetails.size() > 0)
				{
					// A readable result is returned from inside the try, so doCommit is skipped
					// and only the finally's end call runs with null error.
					return reportResult;
				}
			}
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_FIND_TRANSIENT_REPORT_RESULTS_BY_REPORT_IDS, rde);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
			    if (error != null)
			        throw new RemoteException(error);
			}
		}	
		// Null is returned when there is no result or it is not readable.
		return null;             
	}
	
	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#findTransientReportResultDetailsByQuery(ReportResultDetails, Date, Date, SortCriterion, String)
	 */
	public ReportResultDetails[] 
	findTransientReportResultDetailsByQuery(ReportResultDetails reportResultDetails, 
										    Date			    startDate, 
										    Date			    endDate, 
										    SortCriterion	    sortCriterion,
										    String			    logicalOperator) 
	throws RemoteException 
	{	
	    Utilities.assertNotNull(reportResultDetails, Constants.REPORTING_ASSERT_REPORT_RESULT_DETAILS);
		ReportResultDetails[] rrDetails = new ReportResultDetails[0];
	
		if (logicalOperator == null) logicalOperator = ReportDetails.OR_OPERATOR;
		String error = null;
		
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try 
		{
			// Transient results are returned as the DAO finds them for the current user; no READ
			// filter is applied here.
			rrDetails = getReportingQueryDAO().findTransientReportResultsByQuery(reportResultDetails, 
																				 startDate,
																				 endDate,
																				 sortCriterion,
																				 logicalOperator,
																				 getUser());
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_FIND_TRANSIENT_REPORT_RESULT_DETAILS_BY_QUERY, rde);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
			    if (error != null)
			        throw new RemoteException(error);
				}
		}
		return rrDetails;
	}
	
	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#getReportParameterRetrievalService(String)
	 */
	public String getReportParameterRetrievalService(String reportTemplateId) 
	throws ReportingException, RemoteException {
		
		Utilities.assertNotNull(reportTemplateId, Constants.REPORTING_ASSERT_REPORT_TEMPLATE_ID);
		String result = null;
		String error = null;
	
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try{
			// The DAO gives the parameter service name configured on the template; the resolver
			// then looks it up against the ReportParameterRetrievalService interface name.
			String parameterRetrievalServiceName = getReportingQueryDAO().getParameterServiceNameByReportTemplateID(reportTemplateId);
			result = ServiceNameResolver.getServiceInterface(parameterRetrievalServiceName, ReportParameterRetrievalService.class.getName());
			transaction.doCommit(true);
		}
		catch (ServiceNotFoundException snfex) {
			// A service that cannot be resolved becomes error text from its message alone, without
			// logging.
			error = snfex.getLocalizedMessage();
		}
		catch (ReportingDAOException rde)
		{
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_GET_REPORT_PARAMETER_RETRIEVAL_SERVICE, rde);
		}
		finally {
			try {
				error = transaction.end(error);
			} finally {
			    if (error != null)
			        throw new RemoteException(error);
			}
		}
		return result;
	}
	
	/**
	 * Executes a report with the specified reportId and parameters.
	 * @param reportId              ID of the report to be executed.
	 * @param parameters            Set of parameters to be applied to the report.
	 * @param persist               Determines whether or not the executed report result is persisted.
	 * @param categoryIds           Set of categoryId's specifying locations in which newly executed ReportResultDetails
	 *                              should be placed.
	 * @param validateParameters    Boolean determines whether or not to validate the parameters
	 *                              against report metadata.
	 * @param isTransientExecution 	Boolean to determine whether the execution is transient. Transient executions don't
	 * 								record history.
	 * @return ReportResultDetails  The ReportResultDetails produced for the execution of the report.
	 * @throws ReportingException   Thrown by any other internal ReportingService errors.
	 * @throws RemoteException      Thrown when the service is called over a remote invocation interface.
	 */
	private ReportResultDetails 
	executeReport(String 						reportId, 
				  ReportParameter[] 			parameters, 
				  boolean 						persist, 
				  String[] 						categoryIds,
			      boolean 						validateParameters, 
			      boolean 						isTransientExecution) 
	throws ReportingException, RemoteException {
		
		// Unlike scheduling, a null parameter array is rejected here rather than replaced with an
		// empty one.
		Utilities.assertNotNull(reportId, Constants.UTILITIES_ARG_REPORT_ID);
		Utilities.assertNotNull(parameters, Constants.REPORTING_ASSERT_PARAMETERS);
		ReportResultDetails rrDetails = null;

		try
		{
			// No transaction is opened here; the public executeReport wraps this call in one.
			ReportDetails[] rDetails = getReportDAO()
										.validateReportsAndParametersForExecution(new String[]{reportId}, 
																				  parameters, 
																				  false,
																				  isTransientExecution,
                                                                                  validateParameters,
																				  getUser(),
																				  Constants.OPR_EXECUTE_REPORT);															
												
			// Execution is handed to another executeReport overload with the validated details,
			// the current user as executor, the transient flag and a final null argument.
			rrDetails = executeReport(rDetails[0], 
		    				      	  parameters, 
		    				      	  persist, 
		    						  categoryIds,
		    				      	  getUser(), 
		    				      	  isTransientExecution, 
		    				      	  null); 
		} 
		catch (ReportingDAOException rde)
		{
			// A DAO failure is logged under the execute-report name and rethrown as
			// RemoteException; other ReportingExceptions propagate unchanged.
			throw new RemoteException(Utilities.logDAOException(Constants.UTILITIES_EXECUTE_REPORT, rde));
		}
		return rrDetails;
	}
	
	/**
	 * Executes the specified reports asynchronously with the given parameters.
	 * @param reportIds				ReportIds of the report to be executed.
	 * @param reportParameters		Parameter values that will be applied to the reports that are
	 * 								executed.  These are either null or are single values for parameters
	 * 								that were parameters to the execution of the same report but that
	 * 								were frozen when the schedule for execution was defined originally. 
	 * @param persist               Determines whether or not the executed report results are persisted.
	 * @param categoryIds			Array of CategoryIds to which to send the ReportResultDetails that
	 * 								will be produced as a result of executing the reports asynchronously.
	 * @param validateParameters	Boolean determines whether or not to validate the parameters 
     *                            	against report metadata.
	 * @param isTransientExecution 	Boolean to determine whether the execution is transient. Transient executions don't
	 * 								record history.
	 * @return TaskSchedule[] for the tasks whose executions were started. 
	 * @throws RemoteException
	 */
	private TaskSchedule[] 
	executeReportsAsynch(String[] reportIds,
						 ReportParameter[] reportParameters, 
						 boolean persist, 
						 String[] categoryIds, 
						 boolean validateParameters,
						 boolean isTransientExecution)
	throws RemoteException {
		
		// The start time is taken directly instead of through logOperationStarted, so no start
		// entry is logged; only elapsed time is logged at the end.
		long startTime = System.currentTimeMillis();
		
		Utilities.assertNotNullNorEmpty(reportIds, Constants.REPORTING_ASSERT_REPORT_IDS);
		ErrorMessage 	eMessage 				= Strings_CommonServices.E_FAIL_EXECUTE_REPORT_SIMPLE;
		TaskSchedule[] 	taskSchedules 			= new TaskSchedule[0];
		String 			error 					= null;

		// list of TaskScheduleId's of tasks that will be run
		List<String> 			taskSchedulesToRun 		= new ArrayList<String>();
		List<String> 			taskSchedulesToStart 	= new ArrayList<String>();
		List<ReportDetails> 	reportsToRunList 		= new ArrayList<ReportDetails>();
		// The executor is captured once so existing and recovered schedules use the same user; the
		// branch for reports without a schedule calls getUser again.
		String 					reportExecutor 			= getUser();
		Map<String, String>		reportsToBeSavedMap		= new HashMap<String, String>();

		try
		{
			// Validation runs in its own committed transaction with filterTransient false.
			ReportDetails[] reportDetails = validateReportsAndParametersAndAccessPrivilege(
																		 reportIds, 
																		 reportParameters, 
																		 false,
																		 isTransientExecution,														 		     
														   			     validateParameters);			
		
			taskSchedules = new TaskSchedule[reportDetails.length];								
		
			// This one Timer, built from five nulls and zero, is used for every schedule created
			// in this call.
			Timer nowTimer = new Timer(null,
						 		   	   null,
						 		   	   null,
						 		   	   null,
						 		   	   null,
						 		   	   0);
		   
            for (int reportIdx = 0; reportIdx<reportDetails.length; reportIdx++)
            {
	    		String taskScheduleId = reportDetails[reportIdx].getTaskScheduleId();
	    		// A report with an existing schedule that is found is run directly below with
	    		// fresh arguments, not started.
	    		if (taskScheduleId != null)
	    		{
	    			// find the task schedules for these report details 
	    			TaskSchedule[] currTaskSchedules = getSchedulingService().findTaskSchedulesById(new String[]{taskScheduleId});
	    			if (currTaskSchedules.length > 0 && currTaskSchedules[0] != null)
	    			{
	    				taskSchedules[reportIdx] = currTaskSchedules[0];
	    				taskSchedulesToRun.add(currTaskSchedules[0].getId());
	    				reportsToRunList.add(reportDetails[reportIdx]);
	    		 	}
	    		 	else
	    		 	{
	    		 		// the referenced task schedule cannot be found: log a warning
	    		 		// and recover by creating one
	    		 		Object[] errorArgs   = {reportDetails[reportIdx].getDisplayName(),
	    		 								taskScheduleId};
	    		 		// When the referenced schedule is missing, a warning is logged and a
	    		 		// replacement is created stopped and started later, as for a report
	    		 		// without one.
	    		 		getLogger().warn(Strings_CommonServices.W_SCHEDULED_TASK_MISSING, errorArgs);
	    		 		
	    		 		taskSchedules[reportIdx] = addTaskSchedule(reportDetails[reportIdx],
		    													   reportParameters, 
		    													   persist,
		    													   categoryIds,
    		 													   reportExecutor, 
    		 													   isTransientExecution, 
		    													   nowTimer,  					  
		    													   TaskScheduleStatus.STOPPED);
	    		 	
	    		 		// Replacement and new schedule IDs are recorded so they are saved on the
	    		 		// reports, or deleted if that save fails.
	    		 		reportsToBeSavedMap.put(reportDetails[reportIdx].getID(), taskSchedules[reportIdx].getId());
	    		 		
		    			taskSchedulesToStart.add(taskSchedules[reportIdx].getId());
	    		 	}
	    		}
	    		else // a task schedule has not been created yet for this report, so create it
	    		{	    		
	    			 // New schedules are created STOPPED and started only after their IDs are
	    			 // saved on the reports.
	    			 taskSchedules[reportIdx] = addTaskSchedule(reportDetails[reportIdx],
	    					 								    reportParameters, 
	    					 								    persist,
	    					 									categoryIds,
	    					 								    getUser(), 
	    					 								    isTransientExecution,
	    					 								    nowTimer,
	    					 								    TaskScheduleStatus.STOPPED);
	    			 
	     			reportsToBeSavedMap.put(reportDetails[reportIdx].getID(), taskSchedules[reportIdx].getId());
	     			
	    			taskSchedulesToStart.add(taskSchedules[reportIdx].getId());
	    		}
            }
            
	    	// remember the Ids of the TaskSchedules that were created above
            if (reportsToBeSavedMap.size() > 0)
            {	
                TransactionHelper transaction = new TransactionHelper();
                transaction.begin();
                
                try {
	    			// The true flag here differs from the false used by scheduleReportExecution;
	    			// its effect is up to the DAO.
	    			getReportDAO().saveReportsWithTaskSchedules(reportsToBeSavedMap, true);						
	    			transaction.doCommit(true);
	    		} catch (ReportingDAOException rde) {
	    			Object[] errorArgs   = {ArrayUtil.toString(reportIds, ","), 
	    							  		rde.getLocalizedMessage()};
	    			error = Utilities.logException(eMessage, errorArgs, rde) + ExceptionHelper.getTraceAsString(rde);
	    		} finally {
	    			try {
	    				error = transaction.end(error);
	    			} finally {
	    				// A failed save deletes every schedule created in this call before the
	    				// RemoteException is thrown.
	    				if (error != null)
						{
	    					String[] taskScheduleIds = reportsToBeSavedMap.values().toArray(new String[reportsToBeSavedMap.values().size()]);
	    					getSchedulingService().deleteTaskSchedules(taskScheduleIds);				
							throw new RemoteException(error);
						}
	    			}
	    		}
	    	}
	    	// Starting happens only after the save committed, so a started schedule always has its
	    	// ID stored on its report.
	    	if (taskSchedulesToStart.size() > 0)
	    	{
	    		String[] toStartSchedules = taskSchedulesToStart.toArray(new String[taskSchedulesToStart.size()]);
	    		getSchedulingService().startTaskSchedules(toStartSchedules);
	    	}
			if (taskSchedulesToRun.size() > 0)
			{
				// taskSchedulesToRun and reportsToRunList are appended together, so index idx
				// pairs each schedule with its report.
				for (int idx = 0; idx < taskSchedulesToRun.size(); idx++)  				 // Note that we do not wait for the method to complete, we just initiate the execution.
				{
					String taskScheduleId = taskSchedulesToRun.get(idx);
					ReportDetails aReportDetails = reportsToRunList.get(idx);
					// Arguments are rebuilt from the current call, so the parameters, persist flag
					// and categories of this request replace those stored with the schedule for
					// this run.
					TaskArgument[] taskArguments = createTaskArguments(aReportDetails.getID(), 
																	   reportParameters,
																	   persist,
																	   categoryIds,
																	   reportExecutor,
																	   isTransientExecution);
					getSchedulingService().runTask(taskScheduleId, taskArguments);
				}
			}
			// Every returned schedule object is marked STARTED locally; with three reports, two of
			// them scheduled and one new, this means two runTask calls, one start call and three
			// entries marked STARTED.
			for (int idx = 0; idx < taskSchedules.length; idx++)
			{
				taskSchedules[idx].setStatus(TaskScheduleStatus.STARTED);	
			}
		}
		catch (TimerWillNeverFireException twnfe) 
		{
			// A timer that can never fire is reported as RemoteException, after the schedules
			// created in this call are deleted.
			Object[] errorArgs   = {ArrayUtil.toString(reportIds, ","), 
									twnfe.getLocalizedMessage()};
			error = Utilities.logException(eMessage, errorArgs, twnfe);
			if (reportsToBeSavedMap.size() > 0)
			{
				String[] taskScheduleIds = reportsToBeSavedMap.values().toArray(new String[reportsToBeSavedMap.values().size()]);
				getSchedulingService().deleteTaskSchedules(taskScheduleIds);												
			}
			throw new RemoteException(error, twnfe);
		}
		catch (TaskScheduleNotFoundException tsnfe) 
		{
			// A schedule missing during start or run triggers the same cleanup of created
			// schedules before rethrowing.
			Object[] errorArgs   = {ArrayUtil.toString(reportIds, ","), 
									tsnfe.getLocalizedMessage()};
			error = Utilities.logException(eMessage, errorArgs, tsnfe);
			if (reportsToBeSavedMap.size() > 0)
			{
				String[] taskScheduleIds = reportsToBeSavedMap.values().toArray(new String[reportsToBeSavedMap.values().size()]);
				getSchedulingService().deleteTaskSchedules(taskScheduleIds);												
			}
			throw new RemoteException(error, tsnfe);
		}
		catch (Exception e)
		{
			// Other exceptions, including the RemoteException thrown after a failed save, are
			// logged and wrapped without further cleanup.
			Object[] errorArgs   = {ArrayUtil.toString(reportIds, ","), 
							  		e.getLocalizedMessage()};
			error = Utilities.logException(eMessage, errorArgs, e);
			throw new RemoteException(error, e);
		}
		logElapsedTime(Constants.REPORTING_METHOD_EXECUTE_REPORTS_ASYNCH, startTime);
		return taskSchedules;
	}
	/**
	 * Creates Report objects from the templates and saves them with their categories in one
	 * transaction, then creates ACLs after the commit. A transient report gets only the current
	 * user's ACL; others inherit the template's entries.
	 */
	private ReportDetails[] 
	createReport(String[] reportTemplateIDs, 
				 ReportDetails[] reportDetails, 
				 String[] categoryIds,
				 boolean validateParameters,
				 boolean isTransient) 
	throws ReportingException, RemoteException {
		
		long startTime = logOperationStarted(Constants.REPORTING_METHOD_CREATE_REPORT);

		// Both arrays must be non-empty; the DAO pairs template IDs with report details.
		Utilities.assertNotNullNorEmpty(reportTemplateIDs, Constants.REPORTING_ASSERT_REPORT_TEMPLATE_IDS);
		Utilities.assertNotNullNorEmpty(reportDetails    , Constants.REPORTING_ASSERT_REPORT_DETAILS);
		ErrorMessage eMessage = Strings_CommonServices.E_FAIL_CREATE_REPORT;
		ReportDetails[] persistedReportDetails = new ReportDetails[0];

		String currentUserId = getUser();
		String error = null;
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();
		
		try 
		{			
			// Creation and saving share the transaction, so a failure in either commits neither.
			Report[] reports = getReportDAO().createReportsOffReportTemplates(reportTemplateIDs, 
																			  reportDetails,
																              validateParameters,		
																			  isTransient,
																			  currentUserId);

			persistedReportDetails = getReportDAO().saveReports(reports, reportTemplateIDs, categoryIds,
													  			currentUserId, reportDetails);
	
			transaction.doCommit(true);
		} catch (ReportingDAOException rde) {
			Object[] parameters = {ReportDetails.getNamesAsString(reportDetails),
								   rde.getLocalizedMessage()};
			error = Utilities.logException(eMessage, parameters, rde) + ExceptionHelper.getTraceAsString(rde);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
				if (error != null)
					throw new RemoteException(error);
			}
		}
		// ACLs are created after the commit; a security failure at that point leaves the reports
		// saved without their ACLs.
		if (isTransient)
			createTransientReportAcls(Constants.REPORTING_METHOD_CREATE_REPORT, persistedReportDetails);
		else
			createReportAcls(Constants.REPORTING_METHOD_CREATE_REPORT, persistedReportDetails);
		logElapsedTime(Constants.REPORTING_METHOD_CREATE_REPORT, startTime);
		return persistedReportDetails;
	}
	
	/**
	 * @see com.ibm.iis.isf.reporting.ReportingService#getReportingServiceConfiguration()
	 */
	public ReportingServiceConfigurationDetails getReportingServiceConfiguration() throws ReportingException, RemoteException {
		
		TransactionHelper transaction						  = new TransactionHelper();
		ReportingServiceConfiguration repSerConfig			  = null;
		ReportingServiceConfigurationDetails rsConfigDetails  = null;
		String error										  = null;
		transaction.begin();
		
		try {
			// The configuration is read with a true flag and converted to a details object
			// carrying only its attributes.
			repSerConfig = getReportingQueryDAO().findReportingServiceConfiguration(true);
			rsConfigDetails = new ReportingServiceConfigurationDetails();
			
			AttributeItem[] attrItem = null;
			List attrList = repSerConfig.getAttributes();
			// An empty or null attribute list yields an empty array, so the details never carry
			// null attributes.
			if (attrList != null && attrList.size() >0)
			{
				attrItem = new AttributeItem[attrList.size()];
				attrItem = ModelConverter.createAttributeItems(attrList);
			}
			else
				attrItem = new AttributeItem[0];
			rsConfigDetails.setAttributes(attrItem);
			
			transaction.doCommit(true);
		}
		catch (ReportingDAOException rde)
		{
			// rsConfigDetails is passed as the first message argument; it is still null when the
			// DAO call failed.
			error = Utilities.logException(Strings_CommonServices.E_REPORTING_SERVICE_CONFIG_NOT_FOUND, 
						   	       new Object[]{rsConfigDetails,
						   	       			rde.getLocalizedMessage()}, rde);
			error += ExceptionHelper.getTraceAsString(rde);
		}
		finally {
			try {
				error = transaction.end(error);
			} finally {
				if (error != null)
					throw new RemoteException(error);								
			}
		}
		return rsConfigDetails;
	}

	/**
	 * @see ReportingService#getReportsForCategory(String)
	 */
	public CategoryItem[] getReportsForCategory(String categoryId)
	throws RemoteException {					
		// categoryId is not asserted, and no start entry is logged; elapsed time is appended with
		// the item count.
		long startTime = System.currentTimeMillis();
		ReportDetails[] reportsForCategory = new ReportDetails[0];
		ReportDetails[] outputReportDetails = new ReportDetails[0];

		CategoryItem[] catItems = new CategoryItem[0];

		String error = null;
		TransactionHelper transaction = new TransactionHelper();
		transaction.begin();

		try {
			// Minimal report details with default value options are fetched for the current user,
			// then filtered by READ.
			reportsForCategory = 
				getReportingQueryDAO().findMinimalReportDetailsForCategory(categoryId, 
						getUser(),
						ValueQueryOptions.DEFAULT);
			List accessibleReportDetails = filterReportingObjectsForPrincipal(
					Constants.REPORTING_METHOD_GET_REPORTS_FOR_CATEGORY, 
					reportsForCategory, 
					new Permission[]{Permission.READ});
			if (accessibleReportDetails.size() > 0)
			{
				outputReportDetails = 
					(ReportDetails[])accessibleReportDetails.toArray(
							new ReportDetails[accessibleReportDetails.size()]);
				// Readable reports are sorted with CategoryItemComparator before being copied as
				// CategoryItem elements.
				if (outputReportDetails.length > 0) {
					Arrays.sort(outputReportDetails, new CategoryItemComparator());
				}
			}
			// copy the reports into an array of CategoryItem
			catItems = new CategoryItem[outputReportDetails.length];
			for (int i=0; i < outputReportDetails.length; i++) {
				catItems[i] = (CategoryItem)outputReportDetails[i];
			}
			transaction.doCommit(true);
		}
		catch(ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_GET_REPORTS_FOR_CATEGORY, rde);
		} catch (ReportingException re) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_GET_REPORTS_FOR_CATEGORY, re);
		} finally {
			try {
				error = transaction.end(error);
			} finally {
				if (error != null)
					throw new RemoteException(error);			
			}
		}
		logElapsedTime(Constants.REPORTING_METHOD_GET_REPORTS_FOR_CATEGORY + catItems.length, startTime);
		return catItems;		
	}
	
	/**
	 * Corrects the given QueryOptions: a null queryOptions is replaced by one with proxyStrategy
	 * ROOT_ONLY and unlimited (-1) maxResults, a null proxyStrategy is set to ROOT_ONLY and a
	 * null logicalOperator is set to OR.
	 * 
	 * @param queryOptions
	 * @return the corrected QueryOptions
	 */
	private QueryOptions correctQueryOptions(QueryOptions queryOptions)
	{
		if (queryOptions == null)
		{
		    queryOptions = new QueryOptions();
		    queryOptions.setProxyStrategy(ProxyStrategy.ROOT_ONLY);
		    // The -1 limit applies only when the whole options object was null; a supplied object
		    // keeps its own maxResults.
		    queryOptions.setMaxResults(-1L);
		}
		else
		{
			// The supplied object is changed in place, so the caller's QueryOptions also receives
			// the defaults.
			if (queryOptions.getProxyStrategy() == null)
				queryOptions.setProxyStrategy(ProxyStrategy.ROOT_ONLY);			
		}
		
		// The OR default applies to both new and supplied options.
		if (queryOptions.getLogicalOperator() == null)
		{
			queryOptions.setLogicalOperator(ReportDetails.OR_OPERATOR);			
		}
		
		return queryOptions;
	}

			
}
