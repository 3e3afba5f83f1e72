/*
 * Persists reporting objects in the metadata repository. It creates, modifies and deletes reports
 * and their results, records scheduler task executions against reports, imports and exports
 * reporting assets, and registers engines and resource bundles at startup. Many entry points take
 * a sandbox from getSandbox, do their repository work inside a block synchronized on
 * AbstractDAO.class so that they run one at a time with other code holding that lock, call
 * sandbox.save, and release the sandbox in a finally block. Result deletions pass a
 * caller-supplied purge list of task execution IDs to loadElementsForReportResultDeletion. Each
 * report's results are capped by its history policy, and reports must map to a template deployed
 * on a single reporting engine; templates and style sheets the engine lacks are redeployed first.
 */
package com.ibm.iis.isf.reporting.server.impl;

import com.melreza.asb.persistence.reporting.ASBCategory;
import com.melreza.asb.persistence.reporting.ASBObject;
import com.melreza.asb.persistence.reporting.Attribute;
import com.melreza.asb.persistence.reporting.ExpiryPeriodType;
import com.melreza.asb.persistence.reporting.ExpiryRule;
import com.melreza.asb.persistence.reporting.FavouriteUsers;
import com.melreza.asb.persistence.reporting.HistoryPolicy;
import com.melreza.asb.persistence.reporting.Parameter;
import com.melreza.asb.persistence.reporting.ParameterInfo;
import com.melreza.asb.persistence.reporting.ParameterValue;
import com.melreza.asb.persistence.reporting.RecyclePolicy;
import com.melreza.asb.persistence.reporting.Report;
import com.melreza.asb.persistence.reporting.ReportFile;
import com.melreza.asb.persistence.reporting.ReportFormat;
import com.melreza.asb.persistence.reporting.ReportResult;
import com.melreza.asb.persistence.reporting.ReportStatus;
import com.melreza.asb.persistence.reporting.ReportTemplate;
import com.melreza.asb.persistence.reporting.ReportingFactory;
import com.melreza.asb.persistence.reporting.ReportingObject;
import com.melreza.asb.persistence.reporting.ReportingPackage;
import com.melreza.asb.persistence.reporting.ScheduledTaskExecution;
import com.melreza.asb.persistence.reporting.StyleSheetContents;
import com.melreza.asb.persistence.scheduling.TaskSchedule;
import com.ibm.iis.isf.ai.utils.AssetInterchangeServerUtils;
import com.ibm.iis.isf.reporting.CategoryItem;
import com.ibm.iis.isf.reporting.HistoryPolicyDetails;
import com.ibm.iis.isf.reporting.ReportConstants;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportFileDetails;
import com.ibm.iis.isf.reporting.ReportNotFoundException;
import com.ibm.iis.isf.reporting.ReportParameter;
import com.ibm.iis.isf.reporting.ReportResultDetails;
import com.ibm.iis.isf.reporting.ReportTemplateDetails;
import com.ibm.iis.isf.reporting.ReportTemplateNotFoundException;
import com.ibm.iis.isf.reporting.ReportingEngineException;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.ReportingSecurityException;
import com.ibm.iis.isf.reporting.SortCriterion;
import com.ibm.iis.isf.reporting.parameter.InvalidReportParameterTypeException;
import com.ibm.iis.isf.reporting.parameter.ParameterException;
import com.ibm.iis.isf.reporting.parameter.ParameterFormat;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.reporting.resources.Strings;
import com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider;
import com.ibm.iis.isf.sandbox.DataAccessException;
import com.ibm.iis.isf.sandbox.InvalidUsageException;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.ServiceException;
import com.ibm.iis.isf.sandbox.XMetaException;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.util.common.ArchiveUtil;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.common.FileUtil;
import com.ibm.iis.isf.util.common.StringUtil;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.infrastructure.JarFileClassLoader;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.istools.ai.spi.Asset;
import com.ibm.iis.istools.ai.spi.ExportResult;
import com.ibm.iis.xmeta.client.exception.EmfUtilityException;
import com.ibm.iis.xmeta.client.exception.data.ConstraintViolationException;
import com.ibm.iis.xmeta.client.option.LoadObjectsByRidOptions;
import com.ibm.iis.xmeta.importexport.AssetExportOptions;
import com.ibm.iis.xmeta.importexport.AssetImportOptions;
import com.ibm.iis.xmeta.importexport.IAssetExportClient;
import com.ibm.iis.xmeta.importexport.IAssetExportEObjectsResult;
import com.ibm.iis.xmeta.importexport.IAssetImportClient;
import com.ibm.iis.xmeta.importexport.IAssetImportResult;
import com.ibm.iis.xmeta.importexport.MatchedPair;
import com.ibm.iis.xmeta.importexport.RuleDrivenClosureStrategy;
import com.ibm.iis.xmeta.importexport.exception.AssetImportDataException;
import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import com.ibm.xmeta.shared.model.XMetaImportExport.AssetClosureRules;
import com.ibm.xmeta.shared.model.XMetaImportExport.AssetMergeRules;
import com.ibm.xmeta.shared.model.XMetaImportExport.ClosureAction;
import com.ibm.xmeta.shared.model.XMetaImportExport.ForwardReferenceRule;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

/**
 * Data access object used to update persistent data related to reporting in XMeta.
 * 
 */

public class ReportDAO extends AbstractDAO {

	/**
	 * Creates the reports in XMeta.
	 * @param reports the reports to save
	 * @param reportTemplateIds the report templates for the reports to be saved
	 * @param categoryIds the categories for the reports to be saved
	 * @param currentUserId the user name
	 * @param rptDetails the report details, used for the favourite setting
	 * @return the created report details
	 * @throws ReportingDAOException
	 * @throws RemoteException 
	 * @throws ReportingException 
	 */
	ReportDetails[] saveReports(Report[] reports, String[] reportTemplateIds, String[] categoryIds, String currentUserId,
							ReportDetails[] rptDetails) throws ReportingDAOException, ReportingException, RemoteException {
		// Stays empty unless every report is saved and converted; the XMetaException path leaves
		// it as it is.
		ReportDetails[] reportDetails = {};
		// Collects objects to be saved with the reports: it is handed to findASBCategory when the
		// root category is resolved, and the chosen categories are appended before the single
		// save.
		List<ASBCategory> itemsToBeSavedList = new ArrayList<ASBCategory>();
		SandboxWrapper sandbox = getSandbox();
		try {
			// The lock on AbstractDAO.class is shared with the other locked blocks of this class,
			// so concurrent callers cannot interleave their category lookups, markings and saves.
			synchronized (AbstractDAO.class) {
				List<ASBCategory> categoryList = new ArrayList<ASBCategory>();
				List<ASBCategory> categoryListToSave = new ArrayList<ASBCategory>();

				// With category IDs the reports are filed in those categories; with a null or
				// empty array they go under the report-and-results root category, looked up with
				// the flag true.
				if (categoryIds != null && categoryIds.length > 0) {
					categoryList = getReportingQueryDAO().findCategoriesByIds(sandbox, categoryIds);
					categoryListToSave.addAll(categoryList);
				} else {
					try {
						ASBCategory rootReportsCategory = findASBCategory(sandbox,
								CategoryItem.REPORT_AND_RESULTS_ROOT, true, itemsToBeSavedList, null);
						categoryList.add(rootReportsCategory);
						categoryListToSave.add(rootReportsCategory);
					} catch (ReportingException re) {
						// A ReportingException from the root lookup is rethrown as
						// RemoteException, keeping the original as its cause.
						throw new RemoteException(re.getLocalizedMessage(), re);
					}
				}
				// Templates are loaded by RID in the order of reportTemplateIds, and the loop
				// reads them by the same index, so reportTemplateIds[i] must belong to reports[i];
				// rptDetails must follow that order as well.
				List<?> reportTemplateList = sandbox.loadEObjectsByRid(Arrays.asList(reportTemplateIds),
						"http:///com/melreza/asb/persistence/2.0/reporting.ecore", LoadObjectsByRidOptions.ROOT_ONLY);
				for (int idx = 0; idx < reports.length; idx++) {
					// Attributes are truncated before marking; each report and its owned format,
					// history policy, expiry rule and metadata attributes are marked one by one so
					// the whole graph is stored by the save below.
					Utilities.truncateReportAttributes(reports[idx]);
					sandbox.markForSave(reports[idx]);
					sandbox.markForSave(reports[idx].getReportFormat());
					sandbox.markForSave(reports[idx].getHistoryPolicy());
					sandbox.markForSave(reports[idx].getExpiryRule());
					sandbox.markForSave(reports[idx].getMetadataAttributes());

					// A null entry at an index means that template RID was not found; the
					// exception names that RID and aborts the whole batch before anything is
					// saved.
					if (((ReportTemplate) reportTemplateList.get(idx)) == null) {
						throw new ReportTemplateNotFoundException(new String[] { reportTemplateIds[idx] });
					} else {
						reports[idx].setReportTemplate(((ReportTemplate) reportTemplateList.get(idx)));
					}

					// Each parameter's value objects, and then the parameter list itself, are
					// marked for save so the parameters are persisted along with the report.
					List<Parameter> parameterList = reports[idx].getParameters();
					for (Iterator<Parameter> paramIter = parameterList.iterator(); paramIter.hasNext();) {
						Parameter aParameter = paramIter.next();
						List<EObject> valuesList = aParameter.getValues();
						sandbox.markForSave(valuesList);	
					}
					sandbox.markForSave(parameterList);

				
					// Every report in the batch receives the same category list.
					reports[idx].getCategories().addAll(categoryList);

					// Only a true favourite flag is handled on creation: the favourite-user record
					// for currentUserId is looked up with the flag true and linked once, the
					// contains check preventing a duplicate link.
					if(rptDetails[idx].isFavourite()){
						FavouriteUsers favouriteUser = getReportingQueryDAO().findFavouriteUser(sandbox, currentUserId, true);
						if(!reports[idx].getFavouriteUsers().contains(favouriteUser)){
							reports[idx].getFavouriteUsers().add(favouriteUser);
						}
					}
				}
				// Categories are appended last, so the objects gathered during the root lookup and
				// the categories are committed in the same save as the marked reports.
				itemsToBeSavedList.addAll(categoryListToSave);
				sandbox.markForSave(itemsToBeSavedList);
				sandbox.save();
				// Conversion runs after the save succeeds, still inside the lock.
				reportDetails = ModelConverter.convertToReportDetails(reports, currentUserId);
			}
		} catch (XMetaException xe) {
			handleXMetaException(sandbox,xe);
		} finally {
			// Released in finally so the sandbox is returned on success and on every exception.
			releaseSandbox(sandbox);
		}
	
		return reportDetails;
	}

	/**
	 * This method undoes view execution by deleting the report task execution and throwing a ReportingEngineException.
	 * @param reportDetails
	 * @param engineTaskId
	 * @param errorMessage
	 * @throws ReportingDAOException
	 * @throws ReportingEngineException
	 */
	void saveReportExecutionFailure(ReportDetails reportDetails, String engineTaskId, String errorMessage)
		throws ReportingDAOException, ReportingEngineException {
		// Removes the task execution matching engineTaskId, saves that change and then throws
		// errorMessage as a ReportingEngineException, so this method never returns normally: the
		// try path throws and the catch path throws too.
		SandboxWrapper sandbox = getSandbox();
		try {
			synchronized (AbstractDAO.class) {
				Report report = (Report) findASBObjectById(sandbox, reportDetails.getID(), getQueryOptionsForReport());
				saveReportExecutionFailure(sandbox, report, engineTaskId);
				sandbox.save();
				// Thrown after every successful save, carrying errorMessage to the caller once
				// finally has released the sandbox.
				throw new ReportingEngineException(errorMessage);
			}
		} catch (XMetaException xe) {
			// handleXMetaException runs first, then a ReportingDAOException wrapping the cause is
			// thrown.
			handleXMetaException(sandbox,xe);
			throw new ReportingDAOException(xe.getLocalizedMessage(), xe);
		} finally {
			releaseSandbox(sandbox);
		}
	}

	/**
	 * Method called to undo view execution by deleting the matching task execution.
	 * @param reportDetails
	 * @param engineTaskId
	 * @throws ReportingDAOException
	 */
	void saveReportExecutionCancellation(ReportDetails reportDetails, String engineTaskId)
		throws ReportingDAOException {
		// Makes the same model change as the failure path but returns normally after the save.
		SandboxWrapper sandbox = getSandbox();
		try {
			synchronized (AbstractDAO.class) {
				Report report = (Report) findASBObjectById(sandbox, reportDetails.getID(), getQueryOptionsForReport());
				saveReportExecutionFailure(sandbox, report, engineTaskId);
				sandbox.save();
			}
		} catch (XMetaException xe) {
			handleXMetaException(sandbox, xe);
			throw new ReportingDAOException(xe.getLocalizedMessage(), xe);
		} finally {
			releaseSandbox(sandbox);
		}
	}

	
	/**
	 * Updates the model to undo view execution
	 * @param sandbox
	 * @param report
	 * @param engineTaskId
	 * @throws XMetaException
	 */
	private void saveReportExecutionFailure(SandboxWrapper sandbox, Report report, String engineTaskId)
		throws XMetaException {
		// Only the first task execution whose engine task ID equals engineTaskId is removed;
		// engineTaskId must be non-null because equals is called on it.
		@SuppressWarnings("rawtypes")
		List taskExecutions = report.getTaskExecutions();
		ScheduledTaskExecution scheduledTaskExecToDelete = null;
		for (Iterator<?> iter = taskExecutions.iterator(); iter.hasNext();) {
			ScheduledTaskExecution element = (ScheduledTaskExecution) iter.next();
			if (engineTaskId.equals(element.getEngineTaskId())) {
				scheduledTaskExecToDelete = element;
				break;
			}
		}
		// When no execution matches nothing is deleted, but the report is still marked for save.
		if (scheduledTaskExecToDelete != null) {
			// The execution is removed from the report's list and marked for delete, so both the
			// reference and the object go away on save.
			report.getTaskExecutions().remove(scheduledTaskExecToDelete);
			sandbox.markForDelete(scheduledTaskExecToDelete);
		}
		sandbox.markForSave(report);
	}

	/**
	 * Saves a generated report result with its report file and parameters for the given report.
	 * @param reportId
	 * @param reportResult
	 * @param reportFile
	 * @param scheduleTaskExecutionId
	 * @param parameters
	 * @param currentUserId
	 * @param toPurgeTaskExecutionIDList
	 * @return ReportResultDetails
	 * @throws ReportNotFoundException
	 * @throws ReportingDAOException
	 * @throws RemoteException
	 */
	ReportResultDetails saveGeneratedReportResult(String reportId, ReportResult reportResult, ReportFile reportFile, 
								String scheduleTaskExecutionId, Parameter[] parameters, String currentUserId, 
								List<?> toPurgeTaskExecutionIDList) 
								throws ReportNotFoundException, ReportingDAOException, RemoteException {
		ReportResultDetails rrDetails = null;
		SandboxWrapper sandbox = getSandbox();
		try {
			// Runs without the AbstractDAO.class lock used by most other writers here; the report
			// is loaded together with its contained objects.
			SecurityUtilities.touchSession();
			Report report = (Report) findASBObjectById(sandbox, reportId, LoadObjectsByRidOptions.CONTAINMENT_ONLY);
			if (report == null) {
				throw new ReportNotFoundException(reportId);
			}
			// The helper builds the result, its file and parameters, and may mark an older result
			// for deletion under the history policy; this one save commits all of it.
			reportResult = saveGeneratedReportResult(sandbox, report, reportResult, reportFile, 
										scheduleTaskExecutionId, parameters, toPurgeTaskExecutionIDList);
			sandbox.save();
			rrDetails = ModelConverter.convertToReportResultDetails(reportResult, currentUserId);
		} catch (XMetaException xe) {
			handleXMetaException(sandbox, xe );
		} finally {
			releaseSandbox(sandbox);
		}
		return rrDetails;
	}

	@SuppressWarnings("unchecked")
	private ReportResult saveGeneratedReportResult(SandboxWrapper sandbox, Report report, ReportResult reportResult, 
											ReportFile reportFile, String scheduleTaskExecutionId, Parameter[] parameters, 
											List<?> toPurgeTaskExecutionIDList)
		throws ReportingDAOException, XMetaException {
		ReportingFactory factory = ModelConverter.getFactory(sandbox);

		List<Parameter> reportResultParameterList = new ArrayList<Parameter>();
		// Merges stored and execution parameters: each report parameter appears once, with the
		// execution value when given and its stored values otherwise, and execution parameters the
		// report does not define are appended. For report parameters A and B and execution
		// parameters B and C, the result holds A with stored values and B and C with execution
		// values.
		Map<?, ?> reportExecutionParameters = ModelConverter.convertParametersToMap(parameters);
		for (Iterator<?> iter = report.getParameters().iterator(); iter.hasNext();) {
			Parameter reportResultParameter = null;
			Parameter reportParameter = (Parameter) iter.next();
			String reportParameterName = reportParameter.getName();
			if (reportExecutionParameters.containsKey(reportParameterName)) {
				reportResultParameter =
					ModelConverter.createParameter(
						factory,
						reportParameterName,
						(List<EObject>) reportExecutionParameters.get(reportParameterName));
				// Removing the consumed key leaves only the execution parameters the report does
				// not define for the second loop.
				reportExecutionParameters.remove(reportParameterName);
			} else {
				reportResultParameter =
					ModelConverter.createParameter(
						factory,
						reportParameterName,
						reportParameter.getValues());
			}
			reportResultParameterList.add(reportResultParameter);
		}
		for (Iterator<?> iter = reportExecutionParameters.keySet().iterator(); iter.hasNext();) {
			String key = (String) iter.next();
			List<EObject> valueList = (List<EObject>) reportExecutionParameters.get(key);
			Parameter reportResultParameter = ModelConverter.createParameter(factory, key, valueList);
			reportResultParameterList.add(reportResultParameter);
		}
		reportResult.getParameters().addAll(reportResultParameterList);
		
		// The file URL is the send-file context path followed by the file name, and the result
		// reuses that same URL.
		reportFile.setUrl(Utilities.REPORTING_SEND_FILE_CONTEXT_PATH + reportFile.getFileName());
		reportResult.setUrl(reportFile.getUrl());
		reportResult.setReportFile(reportFile);
		sandbox.markForSave(reportResultParameterList);
		sandbox.markForSave(reportResult);
		sandbox.markForSave(reportFile);
		Utilities.truncateNameAttributes(reportResult);
		reportResult.setReport(report);
		reportResult.setReportFile(reportFile);
		// The report becomes available and its result sequence number grows by one with each saved
		// result.
		report.setStatus(ReportStatus.AVAILABLE_LITERAL);
		report.setReportResultSequenceNumber(report.getReportResultSequenceNumber() + 1);

		ReportResult reportResultToReplace = null;
		HistoryPolicy historyPolicy = report.getHistoryPolicy();

		// For a scheduled run a new task execution links the report to the scheduler's execution
		// ID, with the result URL stored as its reporting task ID.
		if (scheduleTaskExecutionId != null) {
			ScheduledTaskExecution scheTaskExecution = factory.createScheduledTaskExecution();
			scheTaskExecution.setReportingTaskId(reportResult.getUrl());
			scheTaskExecution.setTaskExecutionId(scheduleTaskExecutionId);
			report.getTaskExecutions().add(scheTaskExecution);
			sandbox.markForSave(scheTaskExecution);
		}

		// Counted before the save below. With a maximum of 5 and a count of 5 or more, one result
		// is picked for replacement: the oldest under FIFO, the latest under LIFO; any other
		// policy picks none.
		int reportResultCount =
			getReportingQueryDAO().getNumResultsForReport(sandbox, report.get_xmeta_repos_object_id());
		if (reportResultCount >= historyPolicy.getMaxNumberOfResults()) {
			if (historyPolicy.getRecyclingPolicy().equals(RecyclePolicy.FIFO_LITERAL)) {
				reportResultToReplace =
					getReportingQueryDAO().findOldestReportResultByReportId(sandbox, report.get_xmeta_repos_object_id());
			} else if (historyPolicy.getRecyclingPolicy().equals(RecyclePolicy.LIFO_LITERAL)) {
				reportResultToReplace =
					getReportingQueryDAO().findLatestReportResultByReportId(sandbox, report.get_xmeta_repos_object_id());
			}
		}
	
		// The replaced result and its dependents are collected by the deletion loader, and only
		// the delete list it fills is marked here; the deletion takes effect on the caller's save.
		if (reportResultToReplace != null) {
			List<Report> toBeSavedList = new ArrayList<Report>();
			List<XMetaRepositoryObject> toBeDeletedList = new ArrayList<XMetaRepositoryObject>();
			loadElementsForReportResultDeletion(
				sandbox,
				new ReportResult[] { reportResultToReplace },
				toBeDeletedList,
				toBeSavedList,
				false,
				toPurgeTaskExecutionIDList);
			sandbox.markForDelete(toBeDeletedList);
		}

		return reportResult;
	}

	/**
	 *Saves the reports with their task schedules.
	 *@param reportsToBeSaved key = reportId, value = scheduleId
	 *@param isTransientSchedule
	 *@throws ReportingDAOException
	 */
	public void saveReportsWithTaskSchedules(Map<?, ?> reportsToBeSaved, boolean isTransientSchedule) throws ReportingDAOException {
		// Collects IDs that findReportsByIds cannot find; a missing report is skipped instead of
		// failing the batch.
		List<String> missingIdList = new ArrayList<String>();
		SandboxWrapper sandbox = getSandbox();
		try{
			synchronized(AbstractDAO.class){	
				// Each key is a report ID and its value a task schedule RID, or null to leave the
				// schedule unchanged; every found report receives the same transient flag.
				Iterator<?> reportIdIterator = reportsToBeSaved.keySet().iterator();
				while(reportIdIterator.hasNext()){		
					String reportId = (String)reportIdIterator.next();
					Report[] reports = getReportingQueryDAO().findReportsByIds(sandbox, new String[]{reportId},false, missingIdList);
					if (reports.length > 0) {
						String taskScheduleId = (String) reportsToBeSaved.get(reportId);
						if (taskScheduleId != null) {
							// The schedule is loaded root-only from the scheduling model by RID;
							// an object that is not a TaskSchedule surfaces as ClassCastException,
							// which is wrapped below.
							TaskSchedule taskSchedule =
								(TaskSchedule) sandbox.loadEObjectsByRid(
									taskScheduleId,
									"http:///com/melreza/asb/persistence/1.0/scheduling.ecore",
									LoadObjectsByRidOptions.ROOT_ONLY);
							reports[0].setTaskSchedule(taskSchedule);
						}
						reports[0].setTranzientSchedule(isTransientSchedule);
					}
				}
				// One save at the end commits the schedule links and flags of all found reports.
				sandbox.save();
			}
		}catch(XMetaException xe){	
			handleXMetaException(sandbox, xe);
			throw new ReportingDAOException(xe.getLocalizedMessage(), xe);
		}catch(ClassCastException cce){
			throw new ReportingDAOException(cce.getLocalizedMessage(),cce);
		}finally{	
			releaseSandbox(sandbox);
		}
	}

	/**
	 * Saves the report with a new scheduled task execution.
	 *
	 * @param reportId
	 * @param reportingTaskID
	 * @param schTaskId
	 * @param schTaskExecutionId
	 * @return the updated report
	 * @throws ReportNotFoundException
	 * @throws ReportingDAOException
	 */
	public Report saveReportWithTaskScheduleDetails(String reportId, String reportingTaskID, String schTaskId, String schTaskExecutionId)throws ReportingDAOException, ReportNotFoundException {
		Report report;
		SandboxWrapper sandbox = getSandbox();
		try{
			synchronized(AbstractDAO.class){
				report = (Report)findASBObjectById(sandbox, reportId, false, LoadObjectsByRidOptions.CONTAINMENT_ONLY);
				if (report == null) {
					throw new ReportNotFoundException(reportId);
				}
				// A change-tracking factory from the sandbox creates the execution, which starts
				// in EXECUTING status and records the reporting task, engine task and scheduler
				// execution IDs.
				ScheduledTaskExecution scheTaskExec = ((ReportingFactory)sandbox.getChangeTrackingFactory(ReportingFactory.eINSTANCE)).createScheduledTaskExecution();
				scheTaskExec.setReportingTaskId(reportingTaskID);
				scheTaskExec.setEngineTaskId(schTaskId);
				scheTaskExec.setTaskExecutionId(schTaskExecutionId);
				scheTaskExec.setStatus(ReportStatus.EXECUTING_LITERAL);
				sandbox.markForSave(scheTaskExec);	
				report.getTaskExecutions().add(scheTaskExec);
				sandbox.markForSave(report);	
				sandbox.save();	
			}
		}catch(XMetaException xe){	
			handleXMetaException(sandbox, xe);
			throw new ReportingDAOException(xe.getLocalizedMessage(), xe);
		}finally{	
			releaseSandbox(sandbox);
		}
		return report;
	}

	/**
	 * This is called for changing reports permitted attributes.
	 * @param reportDetails
	 * @param validateParameters
	 * @param userId
	 * @param toPurgeTaskExecutionIDList
	 * @return modified reportDetails
	 * @throws ReportingException
	 * @throws ReportingDAOException
	 * @throws RemoteException
	 */
	public ReportDetails[] modifyReports(ReportDetails[] reportDetails, boolean validateParameters, String userId, List<String> toPurgeTaskExecutionIDList) 
														throws ReportingException, ReportingDAOException, RemoteException {

		ReportDetails[] modifiedReportDetails;
		SandboxWrapper sandbox = getSandbox();
		try {		
			List<?> reportList = null;
			synchronized (AbstractDAO.class) {
				// Reports are loaded with their contained objects for the given IDs; if any ID is
				// missing the counts differ and the call fails naming every requested report, not
				// only the missing ones.
				reportList =
					sandbox.loadEObjectsByRid(Arrays.asList(ReportDetails.getIDs(reportDetails)),
											"http:///com/melreza/asb/persistence/2.0/reporting.ecore", 
											LoadObjectsByRidOptions.CONTAINMENT_ONLY);
				if (reportDetails.length != reportList.size()) {
					throw new ReportNotFoundException(Strings_CommonServices.E_SOME_REPORTS_NOT_FOUND
																	.getText(ArrayUtil.toString(ReportDetails.getNames(reportDetails), ",")));
				}
				Report[] reports = reportList.toArray(new Report[reportList.size()]);
				// Transient reports cannot be modified; this check runs before any change is made.
				Utilities.assertReportsNotTransient(reports, Constants.OPR_MODIFY_REPORT);
				modifyReports(sandbox, reportList, reportDetails, validateParameters, userId, 
																				toPurgeTaskExecutionIDList);
				// All reports are saved together once every report has been changed and its
				// surplus results marked for deletion.
				sandbox.save();
				modifiedReportDetails = ModelConverter.convertToReportDetails(reportList, userId);
			}
		} catch (XMetaException xe) {
			handleXMetaException(sandbox,xe);
			throw new ReportingDAOException(xe.getLocalizedMessage(), xe);
		} finally {
			releaseSandbox(sandbox);
		}
		return modifiedReportDetails;
	}	 
	
	/**
	 * This private method is a helper method to check that the display name is set for update 
	 * @param currentName
	 * @param newName
	 * @return boolean true/false
	 */
	private boolean isReportDisplayNameToBeUpdated(String currentName, String newName) {
		// True only when notNullNorEmpty accepts the new name, the current name is non-null and
		// the two differ; a new name Sales for a report already named Sales leaves it untouched.
		return (Utilities.notNullNorEmpty(newName) && currentName != null && !newName.equals(currentName));
	}
	
	/**
	 * reportList and reportDetails are walked in parallel by idx, so they must be in the same
	 * order; each report is updated only where its details carry a value, then its results are
	 * trimmed to its history policy.
	 */
	private void modifyReports(SandboxWrapper sandbox, List reportList, ReportDetails[] reportDetails, 
					boolean validateParameters, String userId, List<String> toPurgeTaskExecutionIDList)
		throws ReportingException, ReportingDAOException, XMetaException, RemoteException {
		int idx = 0;
		// One timestamp is shared, so every report modified in this call gets the same modified
		// date.
		Date modifiedDate = new Date();
		ReportingFactory factory = ModelConverter.getFactory(sandbox);
		for (Iterator<?> iter = reportList.iterator(); iter.hasNext(); ) {
			Object object = iter.next();
			// A loaded object that is not a Report is reported with the ID at the same position in
			// reportDetails.
			if (!(object instanceof Report)) {
				throw new ReportNotFoundException(reportDetails[idx].getID());
			}
			Report report = (Report) object;
			if (isReportDisplayNameToBeUpdated(report.getDisplayName(), reportDetails[idx].getDisplayName()))
				report.setDisplayName(StringUtil.truncateToXmetaStringLength(reportDetails[idx].getDisplayName()));
			// The description changes only when both the new and the stored description are
			// non-null and differ, so a report with no stored description keeps none on this path.
			if ((reportDetails[idx].getDescription() != null && report.getDescription() != null) && 
					!reportDetails[idx].getDescription().equals(report.getDescription())) {
				report.setDescription(reportDetails[idx].getDescription());
			}
			// With parameters in the details the stored parameters are replaced entirely, keeping
			// only keys the report template declares, each converted with that template
			// parameter's format; details with null parameters clear all stored parameters.
			if (reportDetails[idx].getParameters() != null) {		
				if (validateParameters) {
					Utilities.validateParameters(report.getReportTemplate(), reportDetails[idx].getParameters());
				}
				// Maps each template parameter name to its info so each incoming key can be
				// checked and its format found in one lookup.
				Map<String, ParameterInfo> parameterFormatMap = new HashMap<String, ParameterInfo>(); 
				ParameterInfo pInfo;
				for (Iterator<?> pfIter = report.getReportTemplate().getParameterInfos().iterator(); pfIter.hasNext(); ) {
					pInfo = (ParameterInfo) pfIter.next();
					parameterFormatMap.put(pInfo.getName(), pInfo);
				}
				Map<String, List<ParameterValue>> reportParaMap = new HashMap<String, List<ParameterValue>>();
				ReportParameter[] modifiedReportParaArray = (reportDetails[idx].getParameters());
				for(int index=0; index<modifiedReportParaArray.length;index++)
				{
					if(parameterFormatMap.containsKey(modifiedReportParaArray[index].getKey()))
					{
						ParameterValue[] pValues = ModelConverter.convertToParameterValues(factory,
								ModelConverter.getReportParameterFormatEquivalent(
										parameterFormatMap.get(modifiedReportParaArray[index].getKey()).getFormat()),	modifiedReportParaArray[index].getValues());		
						reportParaMap.put(modifiedReportParaArray[index].getKey(), Arrays.asList(pValues));
					}
				}
				// Old parameters are marked for delete before the list is cleared, so the removed
				// objects are deleted on save and not merely detached.
				sandbox.markForDelete(report.getParameters());
				report.getParameters().clear();
				report.getParameters().addAll(Arrays.asList(ModelConverter.convertToParameters(factory, reportParaMap)));
				Utilities.truncateParameterAttributes(report.getParameters());
			}else{
				sandbox.markForDelete(report.getParameters());
				report.getParameters().clear();
			}
	
			// An existing expiry rule is updated in place; one is created only when the report has
			// none.
			if (reportDetails[idx].getExpiryRule() != null) {
				if (report.getExpiryRule() == null) {
					report.setExpiryRule(((ReportingFactory)sandbox.getChangeTrackingFactory(ReportingFactory.eINSTANCE)).createExpiryRule());
				}
				ModelConverter.convertToExpiryRuleMO(report.getExpiryRule(), reportDetails[idx].getExpiryRule());
			}
			// The history limit is read from the service configuration attribute with the constant
			// default passed in; Integer.parseInt throws NumberFormatException for a non-numeric
			// value.
			if (reportDetails[idx].getHistoryPolicyDetails() != null) {
				String maxHistory = getReportingServiceConfigurationAttributeValue(sandbox,
					ReportConstants.ATTR_SC_MAX_HISTORY_LIMIT,
					ReportConstants.DEFAULT_MAX_HISTORY_LIMIT);
				int maxHistoryValue = Integer.parseInt(maxHistory);
				if (report.getHistoryPolicy() != null) {
					// A request above the limit is lowered in both the model and the caller's
					// details: with a limit of 10 and a request of 25 both hold 10, while a
					// request of 5 passes through unchanged.
					if (reportDetails[idx].getHistoryPolicyDetails().getMaxNumberOfReports() > maxHistoryValue) {
						report.getHistoryPolicy().setMaxNumberOfResults(maxHistoryValue);
						reportDetails[idx].getHistoryPolicyDetails().setMaxNumberOfReports(maxHistoryValue);
					}
					ModelConverter.convertToHistoryPolicyMO(report.getHistoryPolicy(),
						reportDetails[idx].getHistoryPolicyDetails());
				} else {
					// A new policy takes the configured limit, because the details are set to the
					// limit before conversion; with a limit of 10 a requested 3 is stored as 10.
					HistoryPolicy historyPolicy = factory.createHistoryPolicy();
					historyPolicy.setMaxNumberOfResults(maxHistoryValue);
					reportDetails[idx].getHistoryPolicyDetails().setMaxNumberOfReports(maxHistoryValue);
					ModelConverter.convertToHistoryPolicyMO(historyPolicy, reportDetails[idx].getHistoryPolicyDetails());
					report.setHistoryPolicy(historyPolicy);
				}
			}
			// The old format is marked for delete and a new format object replaces it; language or
			// encoding attributes for PDF are added from the details.
			if (reportDetails[idx].getReportFormat() != null) {
				sandbox.markForSave(report.getReportFormat());
				sandbox.markForDelete(report.getReportFormat());
				ReportFormat reportFormat = ModelConverter.convertToReportFormatMO(factory, reportDetails[idx].getReportFormat());
				ModelConverter.addLanguageOrEncodingAttributeForPDF(reportDetails[idx], report, factory);
				sandbox.markForSave(reportFormat);  
				report.setReportFormat(reportFormat);
			}
			if (reportDetails[idx].getMetadataAttributes() != null) {
				// Language-of-data and PDF encoding values are read from the stored attributes,
				// matching names case-insensitively, before the attributes are replaced, so they
				// can be restored afterwards.
				String langOfData = null,pdfEncoding=null;
				//keep the previously saved language of data and encoding values
				List<Attribute> metaAttributes = report.getMetadataAttributes();
				for (Iterator<Attribute> iterator = metaAttributes.iterator(); iterator.hasNext();) {
					Attribute element = iterator.next();
					if(element.getName().equalsIgnoreCase(Constants.METADATA_ATTR_RESERVED_LANG_OF_DATA_KEY)){
						langOfData = element.getValue();
					}
					if(element.getName().equalsIgnoreCase(Utilities.PDF_ENCODING)){
						pdfEncoding = element.getValue();
					} 
					
				} 
				 
				sandbox.markForDelete(report.getMetadataAttributes());
				report.getMetadataAttributes().clear();
				report.getMetadataAttributes().addAll(
					Arrays.asList(ModelConverter.convertToAttributes(factory, reportDetails[idx].getMetadataAttributes())));
				// The format type name is compared with PDF case-sensitively; other formats keep
				// only the attributes taken from the details.
				if(report.getReportFormat().getType().getName().equals("PDF")){
					if(reportDetails[idx].getReportFormat()==null)
					{
						//previously saved value of encoding or language of data is set again
						ModelConverter.addLanguageOrEncodingAttributeForPDF(langOfData, pdfEncoding, report, factory);						
					}else{
						//if reportFormat is changed then new values for the encoding/language of data will be saved
						ModelConverter.addLanguageOrEncodingAttributeForPDF(reportDetails[idx], report, factory);
					}	
				}
			}

			// A user-defined result name is set only when notNullNorEmpty accepts it, so an empty
			// value leaves the existing name.
			if (Utilities.notNullNorEmpty(reportDetails[idx].getUserDefinedResultName())) {
				report.setUserDefndResultName(reportDetails[idx].getUserDefinedResultName());
			}
			// Given categories replace the report's categories with those found for the non-null
			// IDs; items without an ID are skipped.
			if(reportDetails[idx].getContainedCategories() != null && reportDetails[idx].getContainedCategories().length > 0){
				CategoryItem[] catItems = reportDetails[idx].getContainedCategories();
				List<String> catIdList = new ArrayList<String>();
				for(int catIdx=0;catIdx <catItems.length;catIdx++){
					if(catItems[catIdx].getID()!=null)
					catIdList.add(catItems[catIdx].getID());				
				}
				List<?> categoryList = getReportingQueryDAO().findCategoriesByIds(sandbox,catIdList.toArray(new String[catIdList.size()]),true, new ArrayList());				
				report.getCategories().clear();
				report.getCategories().addAll(categoryList);
			}
			// A true flag links this user's favourite record, looked up with the flag true, once;
			// a false flag looks it up with false and removes the link only when the record exists
			// and is linked.
			if(reportDetails[idx].isFavourite()){
				FavouriteUsers favouriteUser = getReportingQueryDAO().findFavouriteUser(sandbox, userId, true);
				if(!report.getFavouriteUsers().contains(favouriteUser)){
					report.getFavouriteUsers().add(favouriteUser);
				}
			}else{
				FavouriteUsers favouriteUser = getReportingQueryDAO().findFavouriteUser(sandbox, userId, false);
				if(favouriteUser!=null && report.getFavouriteUsers().contains(favouriteUser)){
					report.getFavouriteUsers().remove(favouriteUser);
				}
			}
			
			report.setModifiedDate(modifiedDate);
			
			//RR are deleted if historical policy is fired on the report.
			regulateReportResultsForReport(
				sandbox,
				report,
				userId,
				toPurgeTaskExecutionIDList);
			// idx advances with the iterator, so the next report pairs with the next details
			// entry.
			idx++;
		}
	}

	/**
	 * This method deletes the report results of the report that exceed the maximum history of its history policy
	 * @param sandbox
	 * @param report
	 * @param currentUser
	 * @param toPurgeTaskExecutionIDList
	 * @return list of deleted report results
	 * @throws ReportingDAOException
	 */
	public List<ReportResult> regulateReportResultsForReport(
		SandboxWrapper sandbox,
		Report report,
		String currentUser,
		List<String> toPurgeTaskExecutionIDList)
		throws ReportingDAOException {
		// Returned empty when nothing is trimmed.
		List<ReportResult> deletedReportResult = new ArrayList<ReportResult>();
		ReportResult[] reportResult = null;
		// FIFO loads the report's results earliest first and LIFO latest first, both by report
		// name; FIXED leaves reportResult null, so nothing is trimmed.
		if (report.getHistoryPolicy().getRecyclingPolicy().equals(RecyclePolicy.FIFO_LITERAL)) {
			reportResult =
				getReportingQueryDAO().findReportResultsByReportNamesOrderedByEarliestFirst(
					sandbox,
					new String[] { report.getName()});
		} else if (report.getHistoryPolicy().getRecyclingPolicy().equals(RecyclePolicy.LIFO_LITERAL)) {
			reportResult =
				getReportingQueryDAO().findReportResultsByReportNamesOrderedByLatestFirst(
					sandbox,
					new String[] { report.getName()});
		} else if (report.getHistoryPolicy().getRecyclingPolicy().equals(RecyclePolicy.FIXED_LITERAL)) {
			// Fixed policy: no report results are recycled here.
		}
		List<ReportResult> reportResultToDelete = new ArrayList<ReportResult>();
		// Removes entries from the front of the ordered list down to the maximum: with a maximum
		// of 3 and 5 results, indexes 0 and 1 go, which are the two oldest under FIFO and the two
		// newest under LIFO.
		if (reportResult != null && report.getHistoryPolicy().getMaxNumberOfResults() < reportResult.length) {
			for (int idx = 0; idx < reportResult.length - report.getHistoryPolicy().getMaxNumberOfResults(); idx++) {
				reportResultToDelete.add(reportResult[idx]);
			}
		
			// Only marks the results for deletion in this sandbox; the caller's save commits it.
			removeReportResultForReport(sandbox,reportResultToDelete, toPurgeTaskExecutionIDList);
			deletedReportResult.clear();
			deletedReportResult.addAll(reportResultToDelete);
		}

		return deletedReportResult;
	}

	/**
	 * This method is used to delete the report results from the repository when the 
	 * report maximum number of result count is changed to lesser value than the 
	 * number of report results in the repository for that report
	 * @param sandbox
	 * @param reportResultsToDelete
	 * @param toPurgeTaskExecutionIDList
	 * @return details of the deleted report results
	 * @throws ReportingDAOException
	 */
	private ReportResultDetails[] removeReportResultForReport(
		SandboxWrapper sandbox,
		List<ReportResult> reportResultsToDelete,
		List<String> toPurgeTaskExecutionIDList)
		throws ReportingDAOException {
		try {
			synchronized (AbstractDAO.class) {
				// An empty list skips the deletion loader, while the conversion below still runs.
				if (reportResultsToDelete.size() > 0) {
					List<Report> toBeSavedList = new ArrayList<Report>();
					List<XMetaRepositoryObject> toBeDeletedList = new ArrayList<XMetaRepositoryObject>();
					ReportResult[] reportResultsToDeleteArray = reportResultsToDelete.toArray(new ReportResult[reportResultsToDelete.size()]);
					loadElementsForReportResultDeletion(
						sandbox,
						reportResultsToDeleteArray,
						toBeDeletedList,
						toBeSavedList,
						false,toPurgeTaskExecutionIDList);
					sandbox.markForDelete(toBeDeletedList);
				}
			}
		
		// Details for the marked results are built with a null user ID.
		return ModelConverter.convertToReportResultDetails(reportResultsToDelete.toArray(new ReportResult[reportResultsToDelete.size()]), null);
		}catch(XMetaException xe){
			handleXMetaException(sandbox,xe);
			throw new ReportingDAOException(xe.getLocalizedMessage(), xe);
		}
		
	}

	/**
	* Sets the file name and the contents of the given report file.
	* @param reportFile
	* @param fileLocation
	* @param reportFileBytes
	*/
	public void addReportFileContent(ReportFile reportFile, String fileLocation, byte[] reportFileBytes) {		
		// fileLocation is stored as the file name and the bytes are set as given.
		reportFile.setFileName(fileLocation);
		reportFile.setContents(reportFileBytes);	
	}

	private void saveImportedReports(SandboxWrapper sandbox, List<ReportResult> reportResultList, 
									List<ReportFile> reportFileList, List toBeSavedList, 
									Map<ReportFile, File> reportFileContentsMap) 
		throws ReportingDAOException, IOException {
		try {
			synchronized (AbstractDAO.class) {
				// Results and the other collected objects are marked first; the files are marked
				// after their contents are filled.
				sandbox.markForSave(reportResultList);
				sandbox.markForSave(toBeSavedList);
				
				// reportResultList and reportFileList are parallel; each file's contents are read
				// from the archive in its extracted folder, named after the folder plus .jar, as
				// written during verification.
				for (int idx = 0; idx < reportResultList.size(); idx++) {					
					ReportResult reportResult = reportResultList.get(idx);
					ReportFile reportFile = reportFileList.get(idx);				
					File importedFolder = reportFileContentsMap.get(reportFile);	
					reportFile.setContents(FileUtil.readBytes(new File(importedFolder, importedFolder.getName() + ".jar")));
					reportResult.setReportFile(reportFile);
				}
				sandbox.markForSave(reportFileList);
				// One save commits the results, the files and the other collected objects.
				sandbox.save();
			}
		} catch (XMetaException xe) {
			handleXMetaException(sandbox,xe);
			throw new ReportingDAOException(xe.getLocalizedMessage(), xe);
		}
	}

	/**
	 * This method deletes the expired report results
	 * @param sandbox
	 * @param toPurgeTaskExecutionID
	 * @return deleted expired report results count
	 * @throws ReportingDAOException 
	 */
	int deleteExpiredReportResults( SandboxWrapper sandbox, List<String> toPurgeTaskExecutionID)	throws ReportingDAOException {

		// Reports whose every result has expired are added here with status NOT_AVAILABLE and
		// saved along with the deletions.
		List<Report> toBeSavedList = new ArrayList<Report>();
		Date currentDate = new Date();

		List<XMetaRepositoryObject> toBeDeletedList = new ArrayList<XMetaRepositoryObject>();
		// With no expired results the deletion is skipped and 0 is logged and returned.
		List<?> expiredReportResultList = getReportingQueryDAO().findExpiredReportResults(sandbox);
		if (expiredReportResultList.size() > 0) {
			ReportResult[] expiredReportResults = expiredReportResultList.toArray(new ReportResult[expiredReportResultList.size()]);
			loadElementsForReportResultDeletion(
				sandbox,
				expiredReportResults,
				toBeDeletedList,
				toBeSavedList,
				false,
				toPurgeTaskExecutionID);
			// The owning report is checked once for each of its expired results, reading all its
			// results each time.
			for (Iterator<?> expiredIter = expiredReportResultList.iterator(); expiredIter.hasNext();) {
				Report report = ((ReportResult) expiredIter.next()).getReport();
				List<Report> reportList = new ArrayList<Report>();
				reportList.add(report);
				boolean allExpired = true;
				List<?> reportResultList = getReportingQueryDAO().getReportResultsForReports(sandbox, reportList);
				// allExpired stays true unless a remaining result is still valid, that is it has no
				// expiry date or one not before now; a true value marks the report not available.
				for (Iterator<?> rrIter = reportResultList.iterator(); rrIter.hasNext() && allExpired;) {
					ReportResult reportResult = (ReportResult) rrIter.next();
					if (reportResult.getExpiryDate() == null || !reportResult.getExpiryDate().before(currentDate)) {
						allExpired = false;
					}
				}
				if (allExpired) {
					report.setStatus(ReportStatus.NOT_AVAILABLE_LITERAL);
					toBeSavedList.add(report);
				}
			}
			// Commits the deletions and report updates; it is not reached when nothing expired.
			delete(sandbox, toBeDeletedList, toBeSavedList);
		}

		// The count is the number of expired results found, without their dependent objects.
		int count = expiredReportResultList.size();
		getLogger().info(Strings_CommonServices.I_DELETED_EXPIRED_RESULTS, String.valueOf(count));

		return count;
	}

	/**
	 * This method deletes the transient reports 
	 * @param sandbox
	 * @param currentUserId
	 * @return deleted Transient Report Count
	 * @throws ReportingException
	 * @throws ReportingDAOException
	 * @throws RemoteException
	 */
	int deleteTransientReports(SandboxWrapper sandbox, String currentUserId) throws ReportingException, ReportingDAOException, RemoteException {
		// Transient reports are deleted with throwaway ACL and schedule lists and the security
		// check skipped; the count returned is the number found.
		List<?> transientReportList = new ArrayList<Report>();
		synchronized (AbstractDAO.class) {			
			transientReportList = getReportingQueryDAO().findTransientReports(sandbox);
			deleteReports(sandbox, transientReportList, new ArrayList(), new ArrayList(), currentUserId, true);
		}
		return transientReportList.size();
	}

	/**
	 * This method combines deleting expired report results, deleting transient reports
	 * and collecting the task executions to purge
	 * @param currentUserId
	 * @param existingTaskExecutionID
	 * @param toPurgeTaskExecutionID
	 * @return deletedReportCount
	 * @throws ReportingException
	 * @throws ReportingDAOException
	 * @throws RemoteException
	 */
	int handleReportingHouseKeepingTasks(String currentUserId, List<?> existingTaskExecutionID, List<String> toPurgeTaskExecutionID) throws ReportingException, ReportingDAOException, RemoteException {
		// Runs the three housekeeping steps in one sandbox under one lock: expired results,
		// transient reports, then task executions to purge; the first and third steps add to the
		// same purge list.
		SandboxWrapper sandbox = getSandbox();
		int count = 0;
		try {
			synchronized (AbstractDAO.class) {			
				count = deleteExpiredReportResults(sandbox,toPurgeTaskExecutionID);
				// The returned count adds deleted expired results and transient reports, and the
				// log line below reports that sum.
				count += deleteTransientReports(sandbox,currentUserId);
				getTaskExecutionsToPurge(sandbox, existingTaskExecutionID, toPurgeTaskExecutionID);
			}
		} finally {
			releaseSandbox(sandbox);
		}
		
		getLogger().info(Strings_CommonServices.I_DELETED_TRANSIENT_REPORTS, String.valueOf(count));
	
		return count;
	}

	/**
	 * Adds to the purge list each existing task execution id that has no report result left at the reporting end.
	 * @param sandbox
	 * @param existingTaskExecutionID
	 * @param toPurgeTaskExecutionID the list to update with the task executions to be purged
	 * @throws ReportingDAOException
	 */
	void getTaskExecutionsToPurge(SandboxWrapper sandbox, List<?> existingTaskExecutionID, List<String> toPurgeTaskExecutionID)
		throws ReportingDAOException {

		// The map serves as a set of task execution IDs that still have a report result; any
		// scheduler-side ID absent from it is added to the purge list, so existing IDs e1 and e2
		// against reporting IDs e2 add only e1.
		HashMap<String, String> taskExecutionIdAtReportingEndMap = new HashMap<String, String>();
		List<?> taskExecutionIdAtReportingEnd = getReportingQueryDAO().getTaskExecutionIDSWithReportResultExisting(sandbox);
		for (Iterator<?> iter = taskExecutionIdAtReportingEnd.iterator(); iter.hasNext();) {
			String taskexecID = (String) iter.next();
			taskExecutionIdAtReportingEndMap.put(taskexecID, taskexecID);
		}
		for (Iterator<?> iter = existingTaskExecutionID.iterator(); iter.hasNext();) {
			String aTaskExecIDAtSchedulingEnd = (String) iter.next();
			if (taskExecutionIdAtReportingEndMap.get(aTaskExecIDAtSchedulingEnd) == null) {
				toPurgeTaskExecutionID.add(aTaskExecIDAtSchedulingEnd);
			}
		}
	}

	/**
	* Delete the given report results with the security check
	* @param reportResultIDs report result ids
	* @param currentUserId the user to validate delete privileges for
	* @param toPurgeTaskExecutionIDList a list to update with the task execution ids that may need to be purged on the engine
	* @return report result details for each report result in the same order as passed
	* @throws ReportingDAOException
	* @throws ReportingSecurityException
	* @throws RemoteException
	*/
	ReportResultDetails[] deleteReportResults(String[] reportResultIDs, String currentUserId, List<String> toPurgeTaskExecutionIDList)
		throws ReportingDAOException, ReportingSecurityException, RemoteException {
	   // This overload always enforces the DELETE permission check.
	   return deleteReportResults(reportResultIDs, currentUserId, false, toPurgeTaskExecutionIDList);
	}

	/**
	 * Delete the given report results
	 * @param reportResultIDs report result ids
	 * @param currentUserId the user to validate delete privileges for
	 * @param ignoreSecurityCheck
	 * @param toPurgeTaskExecutionIDList a list to update with the task execution ids that may need to be purged on the engine
	 * @return report result details for each report result in the same order as passed
	 * @throws ReportingDAOException
	 * @throws ReportingSecurityException
	 * @throws RemoteException
	 */
	ReportResultDetails[] deleteReportResults(String[] reportResultIDs, String currentUserId, boolean ignoreSecurityCheck, List<String> toPurgeTaskExecutionIDList)
		throws ReportingDAOException, ReportingSecurityException, RemoteException {
		// Opens and releases a sandbox around the sandbox-based variant.
		SandboxWrapper sandbox = getSandbox();
		try {
			return deleteReportResults(sandbox, reportResultIDs, currentUserId, ignoreSecurityCheck, toPurgeTaskExecutionIDList);
		} finally {
			releaseSandbox(sandbox);
		}
	}

	/**
	 * Delete the given report results
	 * @param sandbox the sandbox for the current API
	 * @param reportResultIDs report result ids
	 * @param currentUserId the user to validate delete privileges for
	 * @param ignoreSecurityCheck
	 * @param toPurgeTaskExecutionIDList a list to update with the task execution ids that may need to be purged on the engine
	 * @return report result details for each report result in the same order as passed
	 * @throws ReportingDAOException
	 * @throws ReportingSecurityException
	 * @throws RemoteException
	 */
	ReportResultDetails[] deleteReportResults(SandboxWrapper sandbox, String[] reportResultIDs, String currentUserId,
								boolean ignoreSecurityCheck, List<String> toPurgeTaskExecutionIDList)
		throws ReportingDAOException, ReportingSecurityException, RemoteException {
		// Stays empty when none of the IDs is a report result.
		ReportResultDetails[] rrDetails = {};
		List<?> toBeSavedList = new ArrayList<Report>();
		List<ReportingObject> resultsToBeDeletedList = new ArrayList<ReportingObject>();
		synchronized (AbstractDAO.class) {
			// Objects are loaded root-only; those that are not ReportResult instances are ignored
			// by the loop below.
			ReportingObject[] rObjects = getReportingQueryDAO()
											.findReportingObjectsByIds(	
													sandbox, 
													reportResultIDs, 
													true, 
													new ArrayList(), 
													false, 
													LoadObjectsByRidOptions.ROOT_ONLY);
			for (int idx = 0; idx < rObjects.length; idx++) {				
				if (rObjects[idx] instanceof ReportResult) {
					resultsToBeDeletedList.add(rObjects[idx]);
				}
			}
			ReportResult[] reportResults = resultsToBeDeletedList.toArray(
												new ReportResult[resultsToBeDeletedList.size()]);
														
			// DELETE permission is checked for all results before anything is marked, so a failure
			// throws ReportingSecurityException with nothing deleted.
			if (!ignoreSecurityCheck) {
				SecurityUtilities.verifyAccessPrivilege(
								Constants.OPR_DELETE_REPORT_RESULT,
								reportResults,
								Permission.DELETE, currentUserId);
			}
			List<XMetaRepositoryObject> toBeDeletedList = new ArrayList<XMetaRepositoryObject>();
			loadElementsForReportResultDeletion(
							sandbox, 
							reportResults, 
							toBeDeletedList, 
							toBeSavedList, 
							false, 
							toPurgeTaskExecutionIDList);
			
			// Details are converted before delete is called.
			if (resultsToBeDeletedList.size() > 0) {
				rrDetails =	ModelConverter.convertToReportResultDetails(
						resultsToBeDeletedList,
						currentUserId,
						Utilities.getObjectRootOnlyQueryOption());
			}
			// Runs even when the lists are empty.
			delete(sandbox, toBeDeletedList, toBeSavedList);
		}
		
		return rrDetails;
	}

	
	/**
	 * Opens a sandbox for the sandbox-based variant and releases it afterwards;
	 * ignoreSecurityCheck decides whether the DELETE permission check runs.
	 */
	ReportDetails[] deleteReports(String[] reportIds, List<String> aclsToBeCleardList, List<?> taskScheduleList, String currentUserId, boolean ignoreSecurityCheck) 
		throws ReportingDAOException, ReportingSecurityException, ReportingEngineException, RemoteException {
		SandboxWrapper sandbox = getSandbox();
		try {
			return deleteReports(sandbox, reportIds, aclsToBeCleardList, taskScheduleList, currentUserId, ignoreSecurityCheck);
		} finally {
			releaseSandbox(sandbox);
		}
	}

	/**
	 * Overload that always enforces the security check.
	 */
	ReportDetails[] deleteReports(String[] reportIds, List<String> aclsToBeCleardList, List<?> taskScheduleList, String currentUserId) 
		throws ReportingDAOException, ReportingSecurityException, ReportingEngineException, RemoteException {
		return deleteReports(reportIds, aclsToBeCleardList, taskScheduleList, currentUserId, false);
	}

	/**
	 * Reports are found by ID; when none is found an empty array is returned and nothing is
	 * deleted, and details are converted before deletion so they describe the reports as they
	 * were.
	 */
	ReportDetails[] deleteReports(SandboxWrapper sandbox, String[] reportIds, List<String> aclsToBeCleardList, 
						List<?> taskScheduleList, String currentUserId, boolean ignoreSecurityCheck)
		throws ReportingDAOException, ReportingSecurityException, ReportingEngineException, RemoteException {
		ReportDetails[] reportDetails = {};
		synchronized (AbstractDAO.class) {
			Report[] reportsToBeDeleted = getReportingQueryDAO().findReportsByIds(sandbox, reportIds, true, new ArrayList());
			if (reportsToBeDeleted.length > 0) {
				reportDetails = ModelConverter.convertToReportDetails(reportsToBeDeleted, currentUserId, true);
				deleteReports(sandbox, Arrays.asList(reportsToBeDeleted), aclsToBeCleardList, taskScheduleList, 
																						currentUserId, ignoreSecurityCheck);
			}
		}
		
		return reportDetails;
	}

	/**
	 * Deletes reports with all their results: report IDs join aclsToBeCleardList, DELETE is
	 * checked on reports and results unless skipped, the engine removes the reports, and the
	 * repository deletions are committed through delete.
	 */
	Report[] deleteReports(SandboxWrapper sandbox, List reportsToBeDeletedList, List<String> aclsToBeCleardList, 
						List taskScheduleList, String currentUserId, boolean ignoreSecurityCheck)
		throws ReportingDAOException, ReportingSecurityException, ReportingEngineException, RemoteException {
		List<?> artifactsToBeDeleted = new ArrayList<ReportingObject>();
		List<XMetaRepositoryObject> toBeDeletedList = new ArrayList<XMetaRepositoryObject>();
		List<?> toBeSavedList = new ArrayList<Object>();
		List rrToBeDeletedList;
		Report[] reportsToBeDeleted = {};
		if (reportsToBeDeletedList.size() > 0) {
			synchronized (AbstractDAO.class) {
				// Report IDs are added to the ACL list before any check, so they remain in it when
				// a later step throws.
				aclsToBeCleardList.addAll(Arrays.asList(Utilities.getIDs(reportsToBeDeletedList)));
				artifactsToBeDeleted.addAll(reportsToBeDeletedList);
				rrToBeDeletedList = getReportingQueryDAO().getReportResultsForReports(sandbox, reportsToBeDeletedList);
				artifactsToBeDeleted.addAll(rrToBeDeletedList);
				if (!ignoreSecurityCheck) {
					SecurityUtilities.verifyAccessPrivilege(
						Constants.OPR_DELETE_REPORT,
						artifactsToBeDeleted.toArray(new ReportingObject[artifactsToBeDeleted.size()]),
						Permission.DELETE, currentUserId);
				}
				reportsToBeDeleted = (Report[]) reportsToBeDeletedList.toArray(new Report[reportsToBeDeletedList.size()]);

				// All reports must belong to one reporting engine; that engine deletes them and
				// returns the array used by the loop below.
				ReportingEngineProvider reProvider = verifyAndReturnOneEngine(sandbox, reportsToBeDeleted);
				reportsToBeDeleted = reProvider.deleteReports(reportsToBeDeleted);

				// For the engine named by this constant the reports' templates are deleted too,
				// with their ACL and its entries, and the template IDs join the ACL list.
				if (reProvider.getReportEngineName().equals(ReportConstants.DATASTAGE_REPORTING_ENGINE)) {
					ReportTemplate rTemplate;
					for (int rIdx = 0; rIdx < reportsToBeDeleted.length; rIdx++) {
						rTemplate = reportsToBeDeleted[rIdx].getReportTemplate();
						if (rTemplate != null) {
							toBeDeletedList.add(rTemplate);
							if (rTemplate.getHas_Acl() != null) {
								toBeDeletedList.add(rTemplate.getHas_Acl());
								toBeDeletedList.addAll(rTemplate.getHas_Acl().getHas_AclEntry());
							}
							aclsToBeCleardList.add(rTemplate.get_xmeta_repos_object_id());
						}
					}
				}
				// The loader collects the reports, their results and related objects into the
				// delete and save lists.
				ReportResult[] reportResultsToBeDeleted =
					(ReportResult[]) rrToBeDeletedList.toArray(new ReportResult[rrToBeDeletedList.size()]);

				loadElementsForReportDeletion(
					sandbox, reportsToBeDeletedList,
					reportResultsToBeDeleted,
					toBeDeletedList,
					toBeSavedList,
					false,
					taskScheduleList);
				delete(sandbox, toBeDeletedList, toBeSavedList);
				// The returned array is rebuilt from the input list, not taken from the engine's
				// array.
				reportsToBeDeleted = (Report[]) reportsToBeDeletedList.toArray(new Report[reportsToBeDeletedList.size()]);
			}
		}
	
		return reportsToBeDeleted;
	}

	/**
	 * This api re-deploys the report template of the report and its style sheet if they
	 * are no longer available at the reporting engine
	 * @param report
	 * @param reProvider
	 * @return Report
	 * @throws ReportingDAOException
	 * @throws ReportingEngineException
	 */ 
	Report verifyReportAndStyleSheets(Report report, ReportingEngineProvider reProvider)
												throws ReportingDAOException, ReportingEngineException {
		// The reProvider argument is replaced by the engine of the report's template, so the value
		// passed in is not used.
		SandboxWrapper sandbox = getSandbox();
		try {
			synchronized (AbstractDAO.class) {
				reProvider = getReportingEngine(sandbox, report.getReportTemplate().getReportingEngine());
				
				// A report missing on the engine triggers redeployment of its template, after a
				// warning naming the template and engine.
				if (!reProvider.doesReportExist(report)) {
					ReportTemplate reportTemplate = report.getReportTemplate();
					getLogger().warn(
						Strings_CommonServices.W_REPORT_TEMPLATE_NOT_DEPLOYED,
						new Object[] {
							reportTemplate.getDisplayName(),
							report.getReportTemplate().getReportingEngine()});
					getReportTemplateDAO().reDeployReportTemplatesToReportingEngine(
							sandbox, 
							reProvider, 
							new String[] { reportTemplate.get_xmeta_repos_object_id()});
					
				}
				
				// When the template uses a style sheet the engine lacks, its stored contents are
				// deployed by name; with none stored an error is logged and the report is still
				// returned.
				if (report.getReportTemplate().isContainsStyleSheet() && !reProvider.doesStyleSheetExist(report)) {		
					StyleSheetContents ssContents =getReportingQueryDAO().findStyleSheetContentByStyleSheetName(sandbox, report.getReportTemplate().getStyleSheetName());
					if(ssContents!=null){
						reProvider.deployStyleSheet(ssContents.getStyleSheetName(), ssContents.getContents(),false);
						ssContents=null;
					}else{
						getLogger().error(Strings_CommonServices.E_SPECIFIED_STYLE_SHEET_NOT_FOUND, report.getReportTemplate().getStyleSheetName());
					}
				}
			}
		} finally {
			releaseSandbox(sandbox);
		}
		return report;
	}

	/**
	* Validate the given report IDS in the current user context for the DAO
	* @param reportIds report ids
	* @param reportParameters report parameters
	* @param filterTransient if true then ignore transient reports as if they were not found
	* @param isTransientExecution if true then allow transient reports to be executed
	* @param validateParameters true to validate the parameters as well. All required parameters
	* are always checked to be set
	* @param currentUserId
	* @param operationName
	* @return the report details for the corresponding report ids
	* @throws ReportingDAOException
	* @throws ReportingException
	* @throws RemoteException
	*/
	ReportDetails[] validateReportsAndParametersForExecution(
		String[] reportIds,
		ReportParameter[] reportParameters,
		boolean filterTransient,
		boolean isTransientExecution,
		boolean validateParameters,
		String currentUserId,
		String operationName)
		throws ReportingDAOException, ReportingException, RemoteException {
		ReportDetails[] reportDetails =  {};
		SandboxWrapper sandbox = getSandbox();
		try {
			synchronized (AbstractDAO.class) {
				// The lookup fills missingIdList, and any missing ID fails the whole call naming
				// only the missing IDs; filterTransient is passed through to the lookup.
				List<String> missingIdList = new ArrayList<String> ();
				Report[] reports = new Report[0];
				ReportingObject[] rObjects =
					getReportingQueryDAO().findReportingObjectsByIds(
						sandbox,
						reportIds,
						true,
						missingIdList,
						filterTransient,
						getQueryOptionsForReport());
				if (missingIdList.size() > 0) {
					String[] missingIds = missingIdList.toArray(new String[missingIdList.size()]);
					throw new ReportNotFoundException(missingIds);
				}
				// No objects at all fails naming every requested ID.
				if (rObjects.length <= 0) {	
					throw new ReportNotFoundException(reportIds);
				}
				reports = new Report[rObjects.length];
				for (int idx = 0; idx < reports.length; idx++) {
					// Each object must be a Report; the error names the requested ID at the same
					// index.
					if (!(rObjects[idx] instanceof Report)) {
						throw new ReportNotFoundException(reportIds[idx]);
					}
					reports[idx] = (Report) rObjects[idx];
				}
	
				// All reports must run on one engine; templates that engine lacks are gathered and
				// redeployed in one call before the access check.
				ReportingEngineProvider reProvider = verifyAndReturnOneEngine(sandbox, reports);
	
				List<String> missingReportTemplateRidList = new ArrayList<String>();
				for (int reportIdx = 0; reportIdx < reports.length; reportIdx++) {
					if (!reProvider.doesReportExist(reports[reportIdx])) {
						ReportTemplate reportTemplate = reports[reportIdx].getReportTemplate();
						missingReportTemplateRidList.add(reportTemplate.get_xmeta_repos_object_id());
						getLogger().warn(
							Strings_CommonServices.W_REPORT_TEMPLATE_NOT_DEPLOYED,
							new Object[] {
								reportTemplate.getDisplayName(),
								reports[reportIdx].getReportTemplate().getReportingEngine()});
					}
				}
				if (missingReportTemplateRidList.size() > 0) {
					getReportTemplateDAO().reDeployReportTemplatesToReportingEngine(
						sandbox,
						reProvider,
						missingReportTemplateRidList.toArray(
							new String[missingReportTemplateRidList.size()]));
				}
		
				
				// Checks run in this order: EXECUTE permission, rejection of transient reports
				// unless isTransientExecution, optional parameter validation against each
				// template, then required parameters, which are always checked.
				SecurityUtilities.verifyAccessPrivilege(operationName, reports, Permission.EXECUTE, currentUserId);
				if (!isTransientExecution) {
					Utilities.assertReportsNotTransient(reports, operationName);
				}
				if (validateParameters) {
					for (int reportIdx = 0; reportIdx < reports.length; reportIdx++) {
						Utilities.validateParameters(reports[reportIdx].getReportTemplate(), reportParameters);
					}
				}
				for (int reportIdx = 0; reportIdx < reports.length; reportIdx++) {
					Utilities.assertAllRequiredParametersSet(reports[reportIdx], reportParameters);
				}
				
				reportDetails = ModelConverter.convertToReportDetails(reports, currentUserId, false);
			}
		} finally {
			releaseSandbox(sandbox);
		}
		return reportDetails;
	}

	/**
	 * This method removes the schedule reference from the given reports.
	 * The RIDs of the removed schedules are returned back to the caller to delete the schedules at the 
	 * SchedulingEndPoint
	 * @param reportIds
	 * @return List of removed schedule RID's
	 * @throws ReportingDAOException
	 */
	public List<String> deleteReportExecutionSchedule(String[] reportIds)
		throws ReportingDAOException {
		// Returns the RIDs of the removed schedules so the caller can delete them on the
		// scheduling side; empty when no report had a schedule.
		List<String> taskSchedulesToDelete = new ArrayList<String>();
		SandboxWrapper sandbox = getSandbox();
		try {
			synchronized (AbstractDAO.class) {

				// Objects that are not reports are ignored, and a report without a schedule is
				// left unchanged.
				ReportingObject[] rObjects =
					getReportingQueryDAO().findReportingObjectsByIds(
						sandbox,
						reportIds,
						true,
						new ArrayList(),
						true,
						getQueryOptionsForReport());
				Report aReport = null;
				TaskSchedule taskSchedule = null;
				List<Report> reportsToBeUpdated = new ArrayList<Report>();
				for (int idx = 0; idx < rObjects.length; idx++) {
					if (rObjects[idx] instanceof Report) {
						aReport = (Report) rObjects[idx];
						taskSchedule = aReport.getTaskSchedule();
						if(taskSchedule!=null){
							taskSchedulesToDelete.add(taskSchedule.get_xmeta_repos_object_id());
							// The reference is cleared, and only reports that actually changed are
							// saved.
							aReport.setTaskSchedule(null);
							reportsToBeUpdated.add(aReport);
						}
					}
				}
				
				save(sandbox, reportsToBeUpdated);
			}
		} finally {
			releaseSandbox(sandbox);
		}
		return taskSchedulesToDelete;
	}

	/**
	 * This method validate the input ReportResultDetails by checking whether the reportFileDetails,
	 * ReportDetails,ReportTemplateDetails,DislayName,ReportingEngine
	 * and EntryName is set.
	 * @param reportResultDetails
	 * @return File[] a array of folders where the reportFileDetails content is extracted.
	 * @throws ReportingException
	 * @throws IOException
	 */
	private File[] getFilesToImportAfterVerification(ReportResultDetails[] reportResultDetails)
		throws ReportingException, IOException {
		String displayName;
		ReportFileDetails rfDetails;
		ReportDetails rDetails;
		String reportDisplayName;
		ReportTemplateDetails rtDetails;
		// Holds one extracted folder per result, in the same order as the details.
		File[] importedFileFolders = new File[reportResultDetails.length];

		// Each result needs a display name and file details with non-empty contents, a format and
		// an entry file name; the first gap throws ReportingException naming the result.
		for (int rrIdx = 0; rrIdx < reportResultDetails.length; rrIdx++) {
			displayName = reportResultDetails[rrIdx].getDisplayName();
			if (displayName == null || displayName.length() <= 0) {
				throw new ReportingException(Strings_CommonServices.E_DISPLAY_NAME_NOT_DEFINED_IN_REPORT_RESULT.getText());
			}
			rfDetails = reportResultDetails[rrIdx].getReportFileDetails();
			if (rfDetails == null) {
				throw new ReportingException(Strings_CommonServices.E_REPORT_FILE_NOT_DEFINED_IN_RESULT.getText(displayName));
			}
			if (rfDetails.getContents() == null || rfDetails.getContents().length <= 0) {
				throw new ReportingException(Strings_CommonServices.E_REPORT_FILE_CONTENTS_NOT_DEFINED_IN_RESULT.getText(displayName));
			}
			if (rfDetails.getFormat() == null) {
				throw new ReportingException(Strings_CommonServices.E_REPORT_FORMAT_TYPE_NOT_DEFINED_IN_RESULT.getText(displayName));
			}
			if (rfDetails.getEntryPointFileName() == null || rfDetails.getEntryPointFileName().length() <= 0) {
				throw new ReportingException(Strings_CommonServices.E_REPORT_FILE_NAME_NOT_DEFINED_IN_RESULT.getText(displayName));
			}
			// The entry name must resolve inside the temporary directory, so names that climb out
			// with .. segments are rejected.
			File tempFile = new File(Utilities.getTemporaryPath(), rfDetails.getEntryPointFileName());
			if (!isInsideFolder(new File(Utilities.getTemporaryPath(), "."), tempFile)) {
				throw new ReportingException(Strings_CommonServices.E_REPORT_FILE_ENTRY_NAME_NOT_SUPPORTED_BY_OS.getText(rfDetails.getEntryPointFileName()));
			}
			// Creating and then deleting a directory with that name tests that the file system
			// accepts it; an existing path skips the test.
			if (!tempFile.exists()) {
				boolean isValidFileName = tempFile.mkdir();
				if (!isValidFileName) {
					throw new ReportingException(Strings_CommonServices.E_REPORT_FILE_ENTRY_NAME_NOT_SUPPORTED_BY_OS.getText(rfDetails.getEntryPointFileName()));
				} else {
					tempFile.delete();
				}
			}
			importedFileFolders[rrIdx] = null;
			// Entry files ending with the RSD format go under the DHTML results store and others
			// under the static store; the folder name is the temp prefix plus the current
			// millisecond time.
			if (rfDetails.getEntryPointFileName().endsWith(Constants.REPORTING_FILE_FORMAT_RSD)) {
				File dhtmlFolder = new File(Utilities.getDHTMLResultsStoreFolderPath());
				importedFileFolders[rrIdx] = new File(dhtmlFolder, Constants.TEMP_FOLDER_NAME.concat((new Long(System.currentTimeMillis())).toString()));
			} else {
				File staticFolder = new File(Utilities.getStaticResultsStoreFolderPath());
				importedFileFolders[rrIdx] = new File(staticFolder, Constants.TEMP_FOLDER_NAME.concat((new Long(System.currentTimeMillis())).toString()));

			}
			// The archive is written into the new folder under the folder's name plus .jar, then
			// extracted using the folder's parent and name.
			File archiveFile = new File(importedFileFolders[rrIdx], importedFileFolders[rrIdx].getName() + ".jar");
			importedFileFolders[rrIdx].mkdirs();
			FileUtil.writeBytes(archiveFile, rfDetails.getContents());
			ArchiveUtil.extractArchive(
				importedFileFolders[rrIdx].getParentFile(),
				importedFileFolders[rrIdx].getName(),
				archiveFile,
				false,
				new String[] { Constants.REPORTING_FILE_FORMAT_ZIP },
				false);
			// After extraction the entry file must lie inside the folder, exist and be a regular
			// file rather than a directory.
			File startFile = new File(importedFileFolders[rrIdx], rfDetails.getEntryPointFileName());
			if (!isInsideFolder(importedFileFolders[rrIdx], startFile) || !startFile.exists() || startFile.isDirectory()) {
				throw new ReportingException(Strings_CommonServices.E_REPORT_FILE_ENTRY_NAME_NOT_CONTAINED_IN_CONTENTS.getText(rfDetails.getEntryPointFileName()));
			}
			// The report and its template engine are checked only after the archive has been
			// extracted.
			rDetails = reportResultDetails[rrIdx].getReportDetails();
			if (rDetails == null) {
				throw new ReportingException(
					Strings_CommonServices.E_REPORT_NOT_DEFINED_IN_RESULT.getText(
						reportResultDetails[rrIdx].getDisplayName()));
			}
			reportDisplayName = rDetails.getDisplayName();
			if (reportDisplayName == null || reportDisplayName.length() <= 0) {
				throw new ReportingException(
					Strings_CommonServices.E_DISPLAY_NAME_NOT_DEFINED_IN_REPORT_FOR_RESULT.getText(displayName));
			}
			rtDetails = rDetails.getReportTemplateDetails();
			if (rtDetails == null
				|| rtDetails.getReportingEngine() == null
				|| rtDetails.getReportingEngine().length() <= 0) {
				throw new ReportingException(
					Strings_CommonServices.E_REPORTING_ENGINE_NOT_DEFINED_IN_TEMPLATE_FOR_RESULT.getText(
						reportResultDetails[rrIdx].getDisplayName()));
			}
		}
		// Contents are cleared only once every result has passed, dropping the byte arrays from
		// the caller's details.
		for (int rrIdx = 0; rrIdx < reportResultDetails.length; rrIdx++) {
			reportResultDetails[rrIdx].getReportFileDetails().setContents(null);
		}
		return importedFileFolders;
	}

	/**
	 * Checks whether the given file lies below the given folder.
	 * @param folder the base folder
	 * @param file the file to check
	 * @return true if the file lies below the folder
	 * @throws IOException
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		// Canonical paths resolve .. segments and links; the appended separator makes /tmp/rep2
		// fail for the folder /tmp/rep, which a plain prefix test would accept.
		String folderPath = folder.getCanonicalPath();
		if (!folderPath.endsWith(File.separator)) {
			folderPath = folderPath + File.separator;
		}
		return file.getCanonicalPath().startsWith(folderPath);
	}

	/**
	* This method imports exported report results. A report without a match in the repository is created
	* with its report template in the given category; the report results are then saved in the repository.
	* @param reportResultDetails details of report results with report details and report template details filled in
	* @param categoryPath the category to save new reports in
	* @param user is the current user 
	* @param aclsToBeAppliedList is the list that contains all newly created reports, templates and results for which default acl mask should be applied 
	* @return Report Results that have been imported
	* @throws ReportingException
	* @throws ReportingDAOException
	* @throws RemoteException
	*/				
	ReportResultDetails[] importReportResults(
		ReportResultDetails[] reportResultDetails,
		String categoryPath,
		String user, 
		List<ReportingObject> aclsToBeAppliedList)
		throws ReportingException, ReportingDAOException, RemoteException {
		// Holds a failure message that finally rethrows as RemoteException after the sandbox is
		// released and the folders are removed.
		String error = null;
		Map<ReportFile, File> reportFileContentsMap = new HashMap<ReportFile, File>();
		SandboxWrapper sandbox = getSandbox();
		// Stays true until every result is saved and converted, so a failure after extraction
		// deletes the extracted folders in finally.
		boolean cleanFolders = true;
		File[] importedFiles = null;
		try {
			synchronized (AbstractDAO.class) {
				List<Report> repositoryList = new ArrayList<Report>();
				List<ReportResult> reportResultList = new ArrayList<ReportResult>();
				List<ReportFile> reportFileList = new ArrayList<ReportFile>();
				// The target category under the report-and-results root is looked up with the flag
				// true; repositoryList is handed in and later saved along with the results.
				ASBCategory reportCategory =
					findASBCategoryWithRoot(
						sandbox,
						CategoryItem.REPORT_AND_RESULTS_ROOT,
						categoryPath,
						true,
						repositoryList);
				importedFiles = getFilesToImportAfterVerification(reportResultDetails);

				ReportFileDetails rfDetails;
				ReportDetails rDetails;
				String reportDisplayName;
				ReportTemplateDetails rtDetails;
				String reportingEngine;
				// Each result gets new result and file objects, filled from its details and its
				// extracted folder name, and the result is queued for the default ACL.
				for (int rrIdx = 0; rrIdx < reportResultDetails.length; rrIdx++) {
					rfDetails = reportResultDetails[rrIdx].getReportFileDetails();
					rDetails = reportResultDetails[rrIdx].getReportDetails();
					rtDetails = rDetails.getReportTemplateDetails();
					reportDisplayName = rDetails.getDisplayName();
					reportingEngine = rtDetails.getReportingEngine();
					ReportingEngineProvider reProvider = getReportingEngine(sandbox, reportingEngine);
					ReportResult reportResult = getFactory(sandbox).createReportResult();
					ReportFile reportFile = getFactory(sandbox).createReportFile();
					Utilities.createReportResultAndReportFile(
						reportResultDetails[rrIdx],
						rfDetails,
						importedFiles[rrIdx].getName(),
						reportResult,
						reportFile);
					reportResultList.add(reportResult);
					reportFileList.add(reportFile);
					aclsToBeAppliedList.add(reportResult);
					// The engine builds a report from the details, but it is stored only when no
					// report with the same display name exists; otherwise the result attaches to
					// the existing report.
					Report report = reProvider.createReportForImportedReportResult(rDetails);
					Report matchingReport =
						findReportByDisplayName(sandbox, reportDisplayName, 
										repositoryList);
					Calendar updatedDate = Calendar.getInstance();
					Date expiryDate = null;
					// A new report is filed in the category, its template gets the user as owner
					// and the given engine, every owned part is marked for save, and the template
					// and report are queued for ACLs.
					if (matchingReport == null) {
						Utilities.truncateReportAttributes(report);
						ReportTemplate reportTemplate = report.getReportTemplate();
						reportTemplate.setOwnedByUser(user);
						reportTemplate.setReportingEngine(reportingEngine);
						report.getCategories().add(reportCategory);
						reportCategory.getItems().add(report);
						report.setReportTemplate(reportTemplate);
						// A result without an expiry date gets one from the new report's rule,
						// counted from now, when the details also carry a rule with an absolute
						// date, a non-zero period or a type; otherwise its date stays null.
						if (reportResult.getExpiryDate() == null) {
							if (report.getExpiryRule() != null
								&& rDetails.getExpiryRule() != null
								&& (rDetails.getExpiryRule().getAbsoluteDate() != null
									|| rDetails.getExpiryRule().getPeriod() != 0
									|| rDetails.getExpiryRule().getType() != null)) {
								expiryDate =
									Utilities.getExpiryDate(
										ModelConverter.convertToExpiryRuleVO(report.getExpiryRule()),
										updatedDate);
							}
							reportResult.setExpiryDate(expiryDate);
						}
						reportResult.setReport(report);
						sandbox.markForSave(report);
						sandbox.markForSave(report.getReportFormat());
						sandbox.markForSave(report.getHistoryPolicy());
						sandbox.markForSave(report.getMetadataAttributes());
						if (report.getExpiryRule() != null) {
							sandbox.markForSave(report.getExpiryRule());
						}
						sandbox.markForSave(reportTemplate);
						sandbox.markForSave(reportTemplate.getDefaultHistoryPolicy());
						sandbox.markForSave(reportTemplate.getMetadataAttributes());
						aclsToBeAppliedList.add(reportTemplate);
						aclsToBeAppliedList.add(report);
					} else {
						
						// For an existing report the date comes from that report's rule, counted
						// from now, when the rule has an absolute date, a non-zero period or a
						// period type other than HOURS.
						if (reportResult.getExpiryDate() == null) {
							if (matchingReport.getExpiryRule() != null
								&& (matchingReport.getExpiryRule().getAbsoluteDate() != null
									|| matchingReport.getExpiryRule().getPeriod() != 0
									|| !matchingReport.getExpiryRule().getPeriodType().equals(
										ExpiryPeriodType.HOURS_LITERAL))) {
								expiryDate =
									Utilities.getExpiryDate(
										ModelConverter.convertToExpiryRuleVO(matchingReport.getExpiryRule()),
										updatedDate);
							}
							reportResult.setExpiryDate(expiryDate);
						}
						
						reportResult.setReport(matchingReport);				
						// Non-empty imported metadata attributes replace the existing report's
						// attributes, the old ones being marked for delete first.
						if (rDetails.getMetadataAttributes() != null && rDetails.getMetadataAttributes().length > 0) {
							sandbox.markForDelete(matchingReport.getMetadataAttributes());
							matchingReport.getMetadataAttributes().clear();
							ModelConverter.convertToMetadataAttributesMO(matchingReport.getMetadataAttributes(), rDetails.getMetadataAttributes());
							sandbox.markForSave(matchingReport.getMetadataAttributes());
						}
						
					}
					// Links each file to its extracted folder so saveImportedReports can read the
					// archive back.
					reportFileContentsMap.put(reportFile, importedFiles[rrIdx]);
				}
				sandbox.markForSave(reportCategory);
				saveImportedReports(sandbox, reportResultList, 
									reportFileList, repositoryList, reportFileContentsMap);						
				reportResultDetails =
					ModelConverter.convertToReportResultDetails(
						reportResultList.toArray(new ReportResult[reportResultList.size()]),
						user);
				// Reached only after save and conversion, which keeps the extracted folders.
				cleanFolders = false;
			}
		} catch (XMetaException xe) {
			// XMetaException goes to handleXMetaException, while ReportingDAOException and
			// IOException become the message rethrown in finally.
			handleXMetaException(sandbox,xe);
		} catch (ReportingDAOException rde) {
			error = Utilities.logDAOException(Constants.REPORTING_METHOD_IMPORT_REPORT_RESULTS, rde);
		} catch (IOException ie) {
			error = ie.getLocalizedMessage();
		} finally {
			releaseSandbox(sandbox);
			// Extracted folders are deleted when the import did not complete.
			if (cleanFolders && importedFiles != null && importedFiles.length > 0) {
				for (int i = 0; i < importedFiles.length; i++) {
					if (importedFiles[i] != null && importedFiles[i].exists() && importedFiles[i].isDirectory()) {
						FileUtil.deleteDirStructure(importedFiles[i]);
					}
				}
			}
			if (error != null) {
				throw new RemoteException(error);
			}
		}
		return reportResultDetails;
	}

	/**
	 * This method deletes the reportResults between the specified start date and the end date.
	 * @param fromDate
	 * @param toDate
	 * @param user
	 * @param toPurgeTaskExecutionIDList
	 * @return deleted report results
	 * @throws RemoteException
	 * @throws ReportingDAOException
	 */
	ReportResultDetails[] deleteReportResultsByDate(Date fromDate, Date toDate, String user, List<String> toPurgeTaskExecutionIDList)
		throws RemoteException, ReportingDAOException {
		SandboxWrapper sandbox = getSandbox();
		try {
			// Results in the date range are deleted with the security check skipped, and details
			// are built for the found results.
			ReportResult[] reportResults = getReportingQueryDAO().findReportResultsByDate(sandbox,fromDate,toDate);
			return delete(sandbox, reportResults, user, toPurgeTaskExecutionIDList);
		} finally {
			releaseSandbox(sandbox);
		}
	}

	/**
	 * This method deletes the reportResults for the specified user
	 * @param userID
	 * @param user
	 * @param toPurgeTaskExecutionIDList
	 * @return deleted report results
	 * @throws RemoteException
	 * @throws ReportingDAOException
	 */
	ReportResultDetails[] deleteReportResultsByUser(String userID, String user, List<String> toPurgeTaskExecutionIDList)
		throws RemoteException, ReportingDAOException {
		SandboxWrapper sandbox = getSandbox();
		try {
			// Same flow as the date variant, selecting results by owner ID.
			ReportResult[] reportResults = getReportingQueryDAO().findReportResultsByUser(sandbox,userID);
			return delete(sandbox, reportResults, user, toPurgeTaskExecutionIDList);
		} finally {
			releaseSandbox(sandbox);
		}
	}

	/**
	 * This method deletes the reportResults from the specified product.
	 * @param productName
	 * @param user
	 * @param toPurgeTaskExecutionIDList
	 * @return deleted report resuts
	 * @throws RemoteException
	 * @throws ReportingDAOException
	 */
	ReportResultDetails[] deleteReportResultsByProductID(String productName, String user, List<String> toPurgeTaskExecutionIDList)
		throws RemoteException, ReportingDAOException {
		SandboxWrapper sandbox = getSandbox();
		try {
			// Same flow again, selecting results by product name.
			ReportResult[] reportResults = getReportingQueryDAO().findReportResultsByProduct(sandbox,productName);
			return delete(sandbox, reportResults, user, toPurgeTaskExecutionIDList);
		} finally {
			releaseSandbox(sandbox);
		}
	}

	private ReportResultDetails[] delete(
		SandboxWrapper sandbox,
		ReportResult[] reportResults,
		String user,
		List<String> toPurgeTaskExecutionIDList)
		throws ReportingDAOException, RemoteException {
		ReportResultDetails[] rrDetails = {};
		try {
			// An empty array skips deletion and returns an empty details array.
			if (reportResults.length > 0) {
				// Called through getReportDAO with ignoreSecurityCheck true, so the security
				// exception caught below is not expected.
				getReportDAO().deleteReportResults(
					sandbox,
					Utilities.getIDs(reportResults),
					user,
					true,
					toPurgeTaskExecutionIDList);
				rrDetails = ModelConverter.convertToReportResultDetails(reportResults, user);
			}
		} catch (ReportingSecurityException rse) {
			//not expected, as the security check is ignored here
			ReportingSecurityException rse1 = null;
		}
		return rrDetails;
	}

	/**
	 * This method creates reports specific to the reporting engine off the given report templates
	 * and returns them.
	 * @param reportTemplateIDs the report template IDs to use for the reports
	 * @param reportDetails the details of the reports to create.
	 * If a detail object contains the name, new report will be assigned with that name,
	 * otherwise server generated names will be assigned.
	 * @param validateParameters true if parameter values should be validated
	 * @param isTransient if true then flag the created reports as transient
	 * @param currentUserId the current user id
	 * @return the newly created reports
	 * @throws ReportingException
	 * @throws RemoteException
	 * @throws ReportingDAOException
	 */
	Report[] createReportsOffReportTemplates(String[] reportTemplateIDs, ReportDetails[] reportDetails, 
					boolean validateParameters, boolean isTransient, String currentUserId) throws ReportingException, ReportingDAOException, RemoteException {

		// One new report per details entry; templates are matched to details by index.
		Report[] reports = new Report[reportDetails.length];
		SandboxWrapper sandbox = getSandbox();
		try {
	
			ReportTemplate[] reportTemplates = null;
			synchronized (AbstractDAO.class) {
				List<String> missingRTList = new ArrayList<String>();
				// Templates are loaded with the template query options, and any missing ID fails
				// the call.
				ReportingObject[] rObjects = getReportingQueryDAO().findReportingObjectsByIds(sandbox, reportTemplateIDs, 
										true, missingRTList, true, getTemplateQueryOptions());	

				if (missingRTList.size() > 0) {
					String[] missingIds = missingRTList.toArray(new String[missingRTList.size()]);
					throw new ReportTemplateNotFoundException(missingIds);
				}
				if (rObjects == null || rObjects.length <= 0) {
					throw new ReportTemplateNotFoundException(reportTemplateIDs);
				}
				String reportingEngine = null;
				// The first object sets the engine every other template must share; objects that
				// are not templates are collected by display name and templates of another engine
				// are listed, either list failing the call.
				if (!(rObjects[0] instanceof ReportTemplate)) {
					throw new ReportTemplateNotFoundException(rObjects[0].getDisplayName());
				}
				reportingEngine = ((ReportTemplate) rObjects[0]).getReportingEngine();
				// A count different from the requested IDs fails naming all requested IDs.
				if (rObjects.length != reportTemplateIDs.length) {
					throw new ReportTemplateNotFoundException(
						Strings_CommonServices.E_SOME_REPORT_TEMPLATES_NOT_FOUND
							.getText(ArrayUtil.toString(reportTemplateIDs, ",")));
				}
				List<String> notFoundList = new ArrayList<String>();
				StringBuffer templatesOfDifferentEngines = new StringBuffer();
				reportTemplates = new ReportTemplate[rObjects.length];
				for (int idx = 0; idx < rObjects.length; idx++) {
					if (!(rObjects[idx] instanceof ReportTemplate)) {
						notFoundList.add(rObjects[idx].getDisplayName());
					} else {
						reportTemplates[idx] = (ReportTemplate) rObjects[idx];
						if (!((ReportTemplate) rObjects[idx]).getReportingEngine().equals(reportingEngine)) {
							templatesOfDifferentEngines.append(rObjects[idx].getDisplayName()).append(",");
						}
					}
				}
				if (notFoundList.size() > 0) {
					throw new ReportTemplateNotFoundException(notFoundList.toArray(new String[notFoundList.size()]));
				}
				if (templatesOfDifferentEngines.length() > 0) {
					throw new ReportingEngineException(Strings_CommonServices.E_REPORT_TEMPLATES_OF_DIFFERENT_ENGINES.getText(templatesOfDifferentEngines.toString()));
				}
	
				// Templates the engine lacks are logged and redeployed together before the READ
				// permission check.
				ReportingEngineProvider reProvider = getReportingEngine(sandbox, reportingEngine);
				notFoundList = new ArrayList<String>();
				List<String> notFoundRIDList = new ArrayList<String>();
				for (int rtIdx = 0; rtIdx < reportTemplates.length; rtIdx++) {
					if (!reProvider.doesReportTemplateExist(reportTemplates[rtIdx])) {
						getLogger().warn(
							Strings_CommonServices.W_REPORT_TEMPLATE_NOT_DEPLOYED,
							new Object[] {
								reportTemplates[rtIdx].getDisplayName(),
								reportTemplates[rtIdx].getReportingEngine()});
						notFoundList.add(reportTemplates[rtIdx].getDisplayName());
						notFoundRIDList.add(reportTemplates[rtIdx].get_xmeta_repos_object_id());
					}
				}
				if (notFoundList.size() > 0) {
					getReportTemplateDAO().reDeployReportTemplatesToReportingEngine(
												sandbox,
												reProvider, 
												notFoundRIDList.toArray(
																new String[notFoundRIDList.size()]));

				}
	
				
				SecurityUtilities.verifyAccessPrivilege(Constants.OPR_CREATE_REPORT, reportTemplates, Permission.READ, currentUserId);
	
				if (validateParameters) {
					for (int reportIdx = 0; reportIdx < reportDetails.length; reportIdx++) 
							Utilities.validateParameters(reportTemplates[reportIdx], reportDetails[reportIdx].getParameters());		
				}
	
				// Each details entry must name a report format; the report is built through
				// ReportingFactory.eINSTANCE from its details and the template at the same index.
				for (int reportIdx = 0; reportIdx < reports.length; reportIdx++) {
					if (reportDetails[reportIdx].getReportFormat() == null) {
						throw new ReportingException(
							Strings_CommonServices.E_REPORT_FORMAT_NOT_DEFINED_IN_REPORT.getText(
								reportDetails[reportIdx].getDisplayName()));
					}
					reports[reportIdx] = ReportingFactory.eINSTANCE.createReport();
					ModelConverter.convertToModelObject(
						ReportingFactory.eINSTANCE,
						reports[reportIdx],
						reportDetails[reportIdx],
						reportTemplates[reportIdx]);
				}
				// The engine creates its side of the reports; a template count different from the
				// report count is logged and fails.
				reProvider.createReport(reportTemplates, reports);
				if (reportTemplates.length != reports.length) {
					ErrorMessage message = Strings_CommonServices.E_INCORRECT_NUMBER_OF_REPORTS_CREATED;
					Object[] objParams = { new Integer(reports.length), new Integer(reportTemplates.length)};
		
					getLogger().error(message, objParams);
					throw new ReportingEngineException(message.getText(objParams));
				}
				// Defaults, expiry rule and history policy are applied after engine creation; no
				// sandbox.save runs in this method.
				updateReportSettings(sandbox,reports, reportTemplates, reportDetails, isTransient, currentUserId);
			}
		} catch (XMetaException xe) {
			handleXMetaException(sandbox,xe);
		} finally  {
			releaseSandbox(sandbox);
		}
		return reports;
	}

	/**
	 * Validates the report and, optionally, the given parameters before a schedule modification
	 * @param reportId
	 * @param filterTransient
	 * @param userId
	 * @param validateParameters
	 * @param reportParameters
	 * @return ReportDetails
	 * @throws ReportingDAOException
	 * @throws ReportNotFoundException
	 * @throws ParameterException
	 */
	public ReportDetails validateReportForScheduleModification(
		String reportId,
		boolean filterTransient,
		String userId,
		boolean validateParameters,
		ReportParameter[] reportParameters)
		throws ReportingDAOException, ReportNotFoundException, ParameterException {
		SandboxWrapper sandbox = getSandbox();
		ReportDetails reportDetails;
		try {
			synchronized (AbstractDAO.class) {

				// filterTransient is passed to the lookup; a null result or an object that is not
				// a Report fails with the requested ID.
				ASBObject asbObject =
					getReportingQueryDAO().findASBObjectById(
						sandbox,
						reportId,
						filterTransient);

				if (asbObject == null || !(asbObject instanceof Report)) {
					throw new ReportNotFoundException(reportId);
				}

				Report report = (Report) asbObject;

				if (validateParameters) {
					Utilities.validateParameters(
						report.getReportTemplate(),
						reportParameters);
				}

				reportDetails = ModelConverter.convertToReportDetails(report, userId);
			}
		} finally {
			releaseSandbox(sandbox);
		}
		return reportDetails;
	}

	/**
	 * Sets some default settings on the given reports. Settings are applied on the given list of
	 * reports with the assumption that the reports are in an order same as that of the others
	 * @param reports the reports to update the settings on
	 * @param reportTemplates the report templates off which each report was created
	 * @param reportDetails
	 * @param isTransient if true then mark the reports as transient
	 * @param currentUserId the user working on the reports
	 * @throws ReportingDAOException
	 * @throws ReportingException
	 * @throws RemoteException
	 */
	private void updateReportSettings(SandboxWrapper sandbox, 
					Report[] reports, ReportTemplate[] reportTemplates, ReportDetails[] reportDetails,
					boolean isTransient, String currentUserId)
		throws ReportingDAOException, ReportingException, XMetaException, RemoteException {
		ExpiryRule expiryRule;
		// All reports in the batch share this created and modified timestamp.
		Date createdDate = new Date();
		HistoryPolicyDetails existingHistoryPolicy;
		for (int idx = 0; idx < reports.length; idx++) {
			reports[idx].setStatus(ReportStatus.NEW_LITERAL);
			reports[idx].setCreatedDate(createdDate);
			reports[idx].setModifiedDate(createdDate);
			reports[idx].setTranzient(isTransient);
			// A report without a name gets the localized report string, the template name and the
			// current millisecond time joined by underscores.
			if (reports[idx].getName() == null) {
				reports[idx].setName(
					Strings.REPORT_STR.getText()
						+ "_"
						+ reportTemplates[idx].getName()
						+ "_"
						+ System.currentTimeMillis());
			}

			// A missing description is built from the template display name, resolved through the
			// resource loader registered for the template RID.
			if (reports[idx].getDescription() == null) {
				String reportTemplateRID = reportTemplates[idx].get_xmeta_repos_object_id();
				String localizedDisplayName =
					LocalizationUtilities.resolveLocalizedValue(
						reportTemplates[idx].getDisplayName(),
						reportTemplates[idx].getDisplayName(),
						LocalizationUtilities.getResourceMappingLoaderForRid(reportTemplateRID));

				reports[idx].setDescription(
					Strings_CommonServices.I_REPORT_DESCRIPTION.getText(new Object[] { localizedDisplayName }));
			}
			reports[idx].setOwnedByUser(currentUserId);

			// Every details entry must carry an expiry rule; its absence is logged and throws.
			if (reportDetails[idx].getExpiryRule() == null) {
				getLogger().error(
					Strings_CommonServices.E_EXPIRY_RULE_NOT_DEFINED_IN_REPORT,
					reports[idx].getDisplayName());
				throw new ReportingException(
					Strings_CommonServices.E_EXPIRY_RULE_NOT_DEFINED_IN_REPORT.getText(
						reports[idx].getDisplayName()));
			}
			expiryRule = ReportingFactory.eINSTANCE.createExpiryRule();
			ModelConverter.convertToExpiryRuleMO(expiryRule, reportDetails[idx].getExpiryRule());
			reports[idx].setExpiryRule(expiryRule);
			if (reportDetails[idx].getHistoryPolicyDetails() != null) {
				HistoryPolicy historyPolicy = ReportingFactory.eINSTANCE.createHistoryPolicy();
				existingHistoryPolicy = reportDetails[idx].getHistoryPolicyDetails();

				// The configured limit falls back to the default when empty, and a request above
				// it is lowered on the details before conversion: with a limit of 10 and 12
				// requested, the policy holds 10.
				String maxHistory =
					getReportingServiceConfigurationAttributeValue(
						sandbox,
						ReportConstants.ATTR_SC_MAX_HISTORY_LIMIT,
						ReportConstants.DEFAULT_MAX_HISTORY_LIMIT);
				if (maxHistory == null || maxHistory.length() <= 0) {
					maxHistory = ReportConstants.DEFAULT_MAX_HISTORY_LIMIT;
				}

				int maxHistoryValue = Integer.parseInt(maxHistory);
				if (existingHistoryPolicy.getMaxNumberOfReports() > maxHistoryValue) {
					existingHistoryPolicy.setMaxNumberOfReports(maxHistoryValue);
				}
				ModelConverter.convertToHistoryPolicyMO(historyPolicy, reportDetails[idx].getHistoryPolicyDetails());
				reports[idx].setHistoryPolicy(historyPolicy);

			} else {
				// Without history details the report gets the default history policy.
				reports[idx].setHistoryPolicy(getDefaultHistoryPolicy(ReportingFactory.eINSTANCE));
			}
		}
	}

	/**
	* The actual method for executing the report through the engine.
	* @param reportDetails details of the report specifying which report to execute
	* @param reportResult
	* @param reportParameters the parameters to apply during execution
	* @param autoGeneratedParameters
	* @param toPersistParameterList
	* @return the generated report file.
	* @throws ReportingDAOException
	* @throws ReportingEngineException
	* @throws ReportNotFoundException
	* @throws InvalidReportParameterTypeException
	*/
	ReportFile getReportExecutionOutputAndSaveResult(
		ReportDetails reportDetails,
		ReportResult reportResult,
		ReportParameter[] reportParameters,
		Parameter[] autoGeneratedParameters, List<Parameter> toPersistParameterList)
		throws ReportingDAOException, ReportingEngineException, ReportNotFoundException, InvalidReportParameterTypeException {
		// Timing covers loading, redeployment and execution, and is logged after the sandbox is
		// released.
		long startTime = System.currentTimeMillis();
		ReportFile reportFile = null;
		Parameter[] toPersistParameters = new Parameter[0];
		ReportingEngineProvider reProvider = null;
		Report loadedReport = null;
		SandboxWrapper sandbox = getSandbox();
		try {
			
			// No class lock is held while the engine runs the report.
			loadedReport =(Report) findASBObjectById(sandbox, reportDetails.getID(), getQueryOptionsForReport());
			if (loadedReport == null) {
				throw new ReportNotFoundException(reportDetails.getDisplayName());
			}

			reProvider = getReportingEngine(sandbox, loadedReport.getReportTemplate().getReportingEngine());
			
			if (!reProvider.doesReportExist(loadedReport)) {
				ReportTemplate reportTemplate = loadedReport.getReportTemplate();
				getLogger()
					.warn(
						Strings_CommonServices.W_REPORT_TEMPLATE_NOT_DEPLOYED,
						new Object[] {
							reportTemplate.getDisplayName(),
							loadedReport.getReportTemplate().getReportingEngine()});
				getReportTemplateDAO()
					.reDeployReportTemplatesToReportingEngine(sandbox,reProvider,new String[] { reportTemplate.get_xmeta_repos_object_id()});

			}
			ReportingFactory rFactory = ReportingFactory.eINSTANCE;
			// The result name is evaluated from the details and the parameters as supplied, before
			// they are filtered.
			String rrDisplayName = Utilities.evaluateUserDefndResultName(rFactory, reportDetails, reportParameters);
			// Keeps only parameters whose key names a template parameter, in the caller's order:
			// for template parameters X and Y and supplied Y and Z, only Y remains.
			List<ReportParameter> parameterList = new ArrayList<ReportParameter>();
			for (int i = 0; i < reportParameters.length; i++) {
				ReportParameter aReportParameter = reportParameters[i];
				boolean found = false;
				for (Iterator<?> iter = loadedReport.getReportTemplate().getParameterInfos().iterator(); iter.hasNext()
						&& !found;) {
					ParameterInfo aParameterInfo = (ParameterInfo) iter.next();
					if (aParameterInfo.getName().equals(aReportParameter.getKey())) {
						parameterList.add(aReportParameter);
						found = true;
					}
				}
			}
			reportParameters = parameterList.toArray(new ReportParameter[parameterList.size()]);

			// The filtered parameters are converted with the formats of their template parameter
			// infos.
			Parameter[] parameters =
				ModelConverter.convertToParameters(ReportingFactory.eINSTANCE, (ParameterFormat[]) 
																				ModelConverter.getParameterFormatTypesVO(
																				Utilities.getParamFormatForReportParameter(
																				loadedReport.getReportTemplate().getParameterInfos(),
																				Arrays.asList(reportParameters))).toArray(new ParameterFormat[reportParameters.length]),
																				reportParameters);
			toPersistParameters =
				Utilities.setImproperNonReqdParametersWithDefaultValues(rFactory, reportDetails, parameters);
			Parameter[] executionParameters = Utilities.addParameters(toPersistParameters, autoGeneratedParameters);

			// A non-blank evaluated name becomes both the display name and the name of the result.
			if (rrDisplayName != null && rrDisplayName.trim().length() > 0) {
				if (getLogger().isTraceEnabled()) {
					getLogger().trace(Strings.T_SET_REPORT_RESULT_DISPLAY_NAME, rrDisplayName);
				}
				reportResult.setDisplayName(rrDisplayName);
				reportResult.setName(rrDisplayName);
			}
			if(loadedReport.getReportTemplate().isContainsStyleSheet() && !reProvider.doesStyleSheetExist(loadedReport)){
		        StyleSheetContents ssContents =getReportingQueryDAO().findStyleSheetContentByStyleSheetName(sandbox, loadedReport.getReportTemplate().getStyleSheetName());
		        if(ssContents!=null){
		            reProvider.deployStyleSheet(ssContents.getStyleSheetName(), ssContents.getContents(),false);
		            ssContents=null;
		        }else{
		            getLogger().error(Strings_CommonServices.E_SPECIFIED_STYLE_SHEET_NOT_FOUND, loadedReport.getReportTemplate().getStyleSheetName());
		        }
		    }
			// Custom code is initialised for the constant engine name, whichever engine runs the
			// report.
			String engineName = ReportConstants.JREPORT_REPORTING_ENGINE;
			Utilities.intializeCustomCode(sandbox, reProvider, engineName);
			reportFile =reProvider.executeReport(ModelConverter.getFactory(sandbox), loadedReport, executionParameters, reportResult);
		} finally {	
			releaseSandbox(sandbox);
		}
		long endTimeReportingEngine = System.currentTimeMillis();
		getLogger().info(
			Strings_CommonServices.I_EXECUTED_REPORT_WITH_ID_AND_TIME,
			new Object[] {
				reportDetails.getDisplayName(),
				reportDetails.getID(),
				(new Long(endTimeReportingEngine - startTime)).toString()});
		// Persisted parameters are appended to the caller's list only after execution returns.
		if (toPersistParameters != null && toPersistParameters.length > 0) {
			toPersistParameterList.addAll(Arrays.asList(toPersistParameters));
		}
		return reportFile;
		
	}

	
	/**
	 * This api is responsible for registering the reporting root category into the repository.
	 * @throws ReportingDAOException, ReportingException 
	 */
	void initializeCategoriesOnStartup() throws ReportingDAOException, ReportingException {
		SandboxWrapper sandbox = getSandbox();
		try {
			synchronized (AbstractDAO.class) {
				// Adds the report-and-results root category at startup under the class lock.
				getCategoryDAO().addCategory(sandbox, CategoryItem.REPORT_AND_RESULTS_ROOT);
			}
		} finally {
			releaseSandbox(sandbox);
		}
	}

	/**
	 * Initializes the reporting service configuration, the Reporting Engines (JReport and DataStage)
	 * and the resource bundles.
	 * @throws ReportingDAOException
	 * @throws ReportingException
	 * @throws RemoteException
	 */
	void initializeOnStartup() throws ReportingDAOException, ReportingException, RemoteException {
		SandboxWrapper sandbox = getSandbox();
		try {
			synchronized (AbstractDAO.class) {
				// The service configuration is looked up with true, both engines are fetched,
				// custom code is initialised for the first, and resource bundles are registered.
				getReportingQueryDAO().findReportingServiceConfiguration(sandbox,true);
				
				ReportingEngineProvider reProvider = getReportingEngine(sandbox,ReportConstants.JREPORT_REPORTING_ENGINE);
				getReportingEngine(sandbox,ReportConstants.DATASTAGE_REPORTING_ENGINE);
				String engineName = ReportConstants.JREPORT_REPORTING_ENGINE;
				Utilities.intializeCustomCode(sandbox,reProvider,engineName);
				registerResourceBundles(sandbox);
			}
		} finally {
			releaseSandbox(sandbox);
		}
	}

	/**
	 * This method is used for export reporting assets.
	 * @param exportClient represents the IAssetExportClient for this reporting asset.
	 * @param asset represents the reporting asset information like (version,ID,Name..).
	 * @param productOptions product specific options for the operation
	 * @param currentUser represents the current user to export the report assets
	 * @throws ReportsAssetExportException
	 * @return AssetExport result
	 */
	public ExportResult exportAsset(IAssetExportClient exportClient, Asset asset, Properties productOptions,
			String currentUser) throws ReportsAssetExportException {

		ExportResult exportResult = new ExportResult();
		List<String> errorMessages = new ArrayList<String>();
		String error = null;
		Exception genericException = null;
		try {

			// Starts from the default closure rules of the reporting model: references named items
			// are excluded and references named categories become link points, names compared
			// case-insensitively.
			AssetClosureRules closureRules = Utilities
					.getDefaultClosureRules("http:///com/melreza/asb/persistence/2.0/reporting.ecore");

			@SuppressWarnings("unchecked")
			List<ForwardReferenceRule> forwardReferenceRules = closureRules.getForwardReferenceRules();
			for (Iterator<ForwardReferenceRule> iterator = forwardReferenceRules.iterator(); iterator.hasNext();) {
				ForwardReferenceRule rule = iterator.next();
				EReference reference = rule.getEReference();
				String referenceName = reference.getName();
				if (referenceName.equalsIgnoreCase("items")) {
					rule.setTargetObjectAction(ClosureAction.EXCLUDE);
				}
				if (referenceName.equalsIgnoreCase("categories")) {
					rule.setTargetObjectAction(ClosureAction.LINKPOINT);
				}
			}

			exportResult.setAsset(asset);

			// Seed RIDs come from the asset; the client exports their closure under these rules
			// and the objects are serialised to XMI bytes.
			ArrayList<String> keySet = AssetInterchangeServerUtils.getSeedRids(asset);

			RuleDrivenClosureStrategy closureStrategy = new RuleDrivenClosureStrategy(closureRules);

			AssetExportOptions aeOptions = new AssetExportOptions();
			aeOptions.setAssetClosureStrategy(closureStrategy);

			IAssetExportEObjectsResult exportClientResult = exportClient.exportEObjects(keySet, aeOptions);

			Collection<?> exportedObjects = exportClientResult.getEObjects();

			byte[] assetBytes = Utilities.convertToXmi(exportedObjects);

			exportResult.setExportData(assetBytes);
		} catch (ServiceException srvcException) {
			// Each catch logs the stack and builds a message; because error is then set, the
			// finally block throws ReportsAssetExportException in place of the catch's return.
			srvcException.printStackTrace();
			error = Strings_CommonServices.E_REPORTING_ASSET_EXPORT_FAILED.getText() + " : "
					+ srvcException.getLocalizedMessage();
			genericException = srvcException;
			errorMessages.add(error);
			exportResult.setStatus(-1);
			return exportResult;
		} catch (InvalidUsageException invalidUsageException) {
			invalidUsageException.printStackTrace();
			error = Strings_CommonServices.E_REPORTING_ASSET_EXPORT_FAILED.getText() + " : "
					+ invalidUsageException.getLocalizedMessage();
			genericException = invalidUsageException;
			errorMessages.add(error);
			exportResult.setStatus(-1);
			return exportResult;
		} catch (DataAccessException dataAccessException) {
			dataAccessException.printStackTrace();
			error = Strings_CommonServices.E_REPORTING_ASSET_EXPORT_FAILED.getText() + " : "
					+ dataAccessException.getLocalizedMessage();
			genericException = dataAccessException;
			errorMessages.add(error);
			exportResult.setStatus(-1);
			return exportResult;
		} catch (IOException ioException) {
			ioException.printStackTrace();
			error = Strings_CommonServices.E_REPORTING_ASSET_EXPORT_FAILED.getText() + " : "
					+ ioException.getLocalizedMessage();
			genericException = ioException;
			errorMessages.add(error);
			exportResult.setStatus(-1);
			return exportResult;
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
			error = Strings_CommonServices.E_REPORTING_ASSET_EXPORT_FAILED.getText() + " : "
					+ cnfe.getLocalizedMessage();
			genericException = cnfe;
			errorMessages.add(error);
			exportResult.setStatus(-1);
			return exportResult;
		} catch (EmfUtilityException e) {
			e.printStackTrace();
			error = Strings_CommonServices.E_REPORTING_ASSET_EXPORT_FAILED.getText() + " : "
					+ e.getLocalizedMessage();
			genericException = e;
			errorMessages.add(error);
			exportResult.setStatus(-1);
			return exportResult;
		} catch (Exception e) {
			e.printStackTrace();
			error = Strings_CommonServices.E_REPORTING_ASSET_EXPORT_FAILED.getText() + " : "
					+ e.getLocalizedMessage();
			genericException = e;
			errorMessages.add(error);
			exportResult.setStatus(-1);
			return exportResult;
		} finally {
			// On success error is null, so the result gets empty dependent-asset and message lists
			// and status 0.
			if (error != null) {
				throw new ReportsAssetExportException(error, genericException);
			}
			exportResult.setDependentAssets(new ArrayList<>());
			exportResult.setMessages(new ArrayList<>());
			exportResult.setStatus(0);
		}

		return exportResult;
	}

	/**
	 * This method is used for import reporting asset.
	 * @param importClient represents the IAssetImportClient for this reporting asset
	 * @param assetEObjects represents the reporting asset data(report,report result)in the EObjects form
	 * @param productOptions product specific options for the operation
	 * @param reportTemplateIdentity represents the ReportTemplateDetails configured object
	 * @param reportIdentity represents the ReportDetails configured object
	 * @param currentUser represents the current user to import the reporting asset
	 * @throws ReportsAssetImportException
	 * @return Asset import result
	 * @throws RemoteException
	 */
	public IAssetImportResult importAsset(IAssetImportClient importClient, EObject[] assetEObjects,
			Properties productOptions, ReportTemplateDetails reportTemplateIdentity, ReportDetails reportIdentity,
			String currentUser) throws ReportsAssetImportException, RemoteException {

		IAssetImportResult importResult = null;
		List<String> errorMessages = new ArrayList<String>();
		String error = null;
		SandboxWrapper sandbox = getSandbox();
		Exception genericException = null;

		try {
			AssetImportOptions importOptions = new AssetImportOptions();
			List<XMetaRepositoryObject> reportToBeImportedList = new ArrayList<XMetaRepositoryObject>();
			List<XMetaRepositoryObject> reportResultsToBeImportedList = new ArrayList<XMetaRepositoryObject>();
			boolean isMatchingReport = false;
			boolean isMatchingReportResult = false;

			// Only objects whose class belongs to the reporting package are sorted into reports
			// and results; the other objects stay in the array that is imported.
			for (int i = 0; i < assetEObjects.length; i++) {
				EObject eObject = assetEObjects[i];
				if (ReportingPackage.eINSTANCE.getEClassifiers().contains(eObject.eClass())) {
					XMetaRepositoryObject repositoryObject = (XMetaRepositoryObject) eObject;

					if (repositoryObject instanceof Report) {
						reportToBeImportedList.add(repositoryObject);
					} else if (repositoryObject instanceof ReportResult) {
						reportResultsToBeImportedList.add(repositoryObject);
					}
				}
			}

			// An archive may hold at most one report and one report result; more fails before any
			// repository lookup.
			if (reportToBeImportedList.size() > 1) {
				throw new ReportsAssetImportException(
						Strings_CommonServices.E_INVALID_ASSET_ARCHIVE_WITH_MULTIPLE_REPORTS.getText(Utilities
								.getNamesAsString(reportToBeImportedList, ",")));
			}

			if (reportResultsToBeImportedList.size() > 1) {
				throw new ReportsAssetImportException(
						Strings_CommonServices.E_REPORTING_ASSET_IMPORT_FAILED.getText());
			}

			Report reportToBeImported = null;
			ReportDetails matchingReportDetails = null;
			if (!reportToBeImportedList.isEmpty()) {
				reportToBeImported = reportToBeImportedList.toArray(new Report[reportToBeImportedList
						.size()])[0];

				// A repository object with the same RID marks the report as matching, and its
				// details are kept for the UPDATE check.
				Report repositoryReport = (Report) sandbox.loadEObjectsByRid(reportToBeImported
						.get_xmeta_repos_object_id(), "http:///com/melreza/asb/persistence/2.0/reporting.ecore",
						LoadObjectsByRidOptions.ROOT_ONLY);

				if (repositoryReport != null) {
					isMatchingReport = true;
					matchingReportDetails = ModelConverter.convertToReportDetails(repositoryReport, currentUser,
							true);
				}
			}

			if (!reportResultsToBeImportedList.isEmpty()) {
				ReportResult reportResultToBeImported = reportResultsToBeImportedList
						.toArray(new ReportResult[reportResultsToBeImportedList.size()])[0];

				ReportResult repositoryReport = (ReportResult) sandbox.loadEObjectsByRid(reportResultToBeImported
						.get_xmeta_repos_object_id(), "http:///com/melreza/asb/persistence/2.0/reporting.ecore",
						LoadObjectsByRidOptions.ROOT_ONLY);

				if (repositoryReport != null) {
					isMatchingReportResult = true;
				}
			}

			// With a template identity, at least one template must match all identity fields and
			// the user needs READ on the matches; a matching report also needs UPDATE.
			if (reportTemplateIdentity != null) {

				ReportTemplateDetails[] matchingRTDetails = getReportingQueryDAO()
						.findReportTemplateDetailsByQuery(sandbox, reportTemplateIdentity, (Date) null,
								(Date) null, (SortCriterion) null, ReportDetails.AND_OPERATOR,
								Utilities.getObjectRootOnlyQueryOption());

				// The identity fields are joined only to name the template in the error message.
				String[] identityDetails = {
						Constants.REPORTING_AI_IDENTITY_NAME + reportTemplateIdentity.getName(),
						Constants.REPORTING_AI_IDENTITY_DISPLAYNAME + reportTemplateIdentity.getDisplayName(),
						Constants.REPORTING_AI_IDENTITY_OWNEDBYPRODUCT
								+ reportTemplateIdentity.getOwnedByProduct(),
						Constants.REPORTING_AI_IDENTITY_PARAMETERSERVICENAME
								+ reportTemplateIdentity.getParameterServiceName(),
						Constants.REPORTING_AI_IDENTITY_REPORTINGSERVICE
								+ reportTemplateIdentity.getReportingEngine() };
				if (matchingRTDetails == null || matchingRTDetails.length == 0) {
					throw new ReportsAssetImportException(
							Strings_CommonServices.E_INVALID_IMPORT_OPERATION_WITH_NO_MATCHING_REPORT_TEMPLATE
									.getText(ArrayUtil.toString(identityDetails, ",")));
				}

				SecurityUtilities.verifyAccessPrivilege(
						Constants.REPORTING_AI_IMPORTER_METHOD_IMPORT_ASSET, 
						matchingRTDetails,
						Permission.READ, currentUser);

				if (isMatchingReport) {
					SecurityUtilities.verifyAccessPrivilege(
							Constants.REPORTING_AI_IMPORTER_METHOD_IMPORT_ASSET,
							new ReportDetails[] { matchingReportDetails }, 
							Permission.UPDATE,
							currentUser);
					matchingReportDetails = null;
				}
			}

			// With a report identity, at least one report must match on any of its fields.
			if (reportIdentity != null) {
				Report[] matchingRDetails = getReportingQueryDAO().findReportsByQuery(sandbox,
						reportIdentity, (Date) null, (Date) null, (SortCriterion) null, ReportDetails.OR_OPERATOR,
						Utilities.getObjectRootOnlyQueryOption());
				if (matchingRDetails == null || matchingRDetails.length == 0) {
					throw new ReportsAssetImportException(
							Strings_CommonServices.E_INVALID_IMPORT_OPERATION_WITH_NO_MATCHING_REPORT
									.getText(reportIdentity.getName()));
				}
			}

			// The merge rules depend on whether the report and the result already exist; the
			// preview option turns the import into a preview.
			AssetMergeRules mergeRules = Utilities.getReportingAssetMergeRules(isMatchingReport,isMatchingReportResult);
			importOptions.setAssetMergeRule(mergeRules);
			if (productOptions.contains(Constants.REPORTING_AI_IMPORT_PREVIEW)) {
				importOptions.setPreviewOnly(true);
			}
			importOptions.setMaxProblemsToReport(0);
			importOptions.setTolerateUnresolvedLinkPoints(true);
			// The whole EObject array is imported, not only the sorted report and result.
			importResult = importClient.importEObjects(Utilities.makeEObjectsCollection(assetEObjects),
					importOptions);
			printImportResultResults(importResult);
		} catch (ReportingSecurityException securityException) {
			// Each catch builds a message, and the finally block throws
			// ReportsAssetImportException after the sandbox is released.
			securityException.printStackTrace();
			error = Strings_CommonServices.E_REPORTING_ASSET_IMPORT_FAILED.getText() + " : "
					+ securityException.getLocalizedMessage();
			genericException = securityException;
			errorMessages.add(error);
			return importResult;
		} catch (ReportingDAOException daoException) {
			daoException.printStackTrace();
			error = Strings_CommonServices.E_REPORTING_ASSET_IMPORT_FAILED.getText() + " : "
					+ daoException.getLocalizedMessage();
			genericException = daoException;
			errorMessages.add(error);
			return importResult;
		} catch (com.ibm.iis.xmeta.client.exception.ServiceException srvcException) {
			srvcException.printStackTrace();
			error = Strings_CommonServices.E_REPORTING_ASSET_IMPORT_FAILED.getText() + " : "
					+ srvcException.getLocalizedMessage();
			genericException = srvcException;
			errorMessages.add(error);
			return importResult;
		} catch (com.ibm.iis.xmeta.client.exception.usage.InvalidUsageException invalidUsageException) {
			invalidUsageException.printStackTrace();
			error = Strings_CommonServices.E_REPORTING_ASSET_IMPORT_FAILED.getText() + " : "
					+ invalidUsageException.getLocalizedMessage();
			genericException = invalidUsageException;
			errorMessages.add(error);
			return importResult;
		} catch (ConstraintViolationException constraintException) {
			constraintException.printStackTrace();
			error = Strings_CommonServices.E_REPORTING_ASSET_IMPORT_FAILED.getText() + " : "
					+ constraintException.getLocalizedMessage();
			genericException = constraintException;
			errorMessages.add(error);
			return importResult;
		} catch (AssetImportDataException assetImportException) {
			com.ibm.iis.xmeta.client.exception.data.DataAccessException[] dataAccessExceptions = assetImportException.getProblems();
			for (int i = 0; i < dataAccessExceptions.length; i++) {
				error = Strings_CommonServices.E_REPORTING_ASSET_IMPORT_FAILED.getText() + " : "
						+ dataAccessExceptions[i].getLocalizedMessage();
				errorMessages.add(error);
			}
			assetImportException.printStackTrace();
			error = Strings_CommonServices.E_REPORTING_ASSET_IMPORT_FAILED.getText() + " : "
					+ assetImportException.getLocalizedMessage();
			genericException = assetImportException;
			errorMessages.add(error);
			return importResult;
		} catch (com.ibm.iis.xmeta.client.exception.data.DataAccessException dataAccessException) {
			dataAccessException.printStackTrace();
			error = Strings_CommonServices.E_REPORTING_ASSET_IMPORT_FAILED.getText() + " : "
					+ dataAccessException.getLocalizedMessage();
			genericException = dataAccessException;
			errorMessages.add(error);
			return importResult;
		} catch (XMetaException xe) {
			xe.printStackTrace();
			error = Strings_CommonServices.E_REPORTING_ASSET_IMPORT_FAILED.getText() + " : "
					+ xe.getLocalizedMessage();
			genericException = xe;
			errorMessages.add(error);
			return importResult;
		} finally {
			releaseSandbox(sandbox);
			if (error != null) {
				throw new ReportsAssetImportException(error, genericException);
			}
		}
		return importResult;
	}

	/**
	 * This method performs additional migration tasks on the imported report
	 * @param importedReportID
	 * @param user
	 * @throws ReportsAssetImportException
	 */
	public void migrateImportedReport(String importedReportID, String user) throws ReportsAssetImportException {

		List<String> errorMessages = new ArrayList<String>();
		String error = null;
		Exception genericException = null;
		SandboxWrapper sandbox = getSandbox();

		try {
			
			// The imported report is loaded with the report query options, migrated and saved;
			// failures become ReportsAssetImportException in finally.
			Report reportToBeImported = 
					(Report)findASBObjectById(sandbox,importedReportID,getQueryOptionsForReport());
			
			Utilities.migarteReportAfterImport(sandbox, reportToBeImported);		
			sandbox.save();			

		} catch (ReportingDAOException daoException) {
			daoException.printStackTrace();
			error = Strings_CommonServices.E_REPORTING_ASSET_IMPORT_FAILED.getText() + " : "
					+ daoException.getLocalizedMessage();
			genericException = daoException;
			errorMessages.add(error);
			return;
		} catch (XMetaException xe) {
			xe.printStackTrace();
			error = Strings_CommonServices.E_REPORTING_ASSET_IMPORT_FAILED.getText() + " : "
					+ xe.getLocalizedMessage();
			genericException = xe;
			errorMessages.add(error);
			return;
		} finally {
			releaseSandbox(sandbox);
			if (error != null) {
				throw new ReportsAssetImportException(error, genericException);
			}
		}
	}

	
	/**
	 * This method walks through the result of the asset import operation for reporting assets
	 * @param result
	 */
	private void printImportResultResults(IAssetImportResult result) {
		if (result != null) {
			@SuppressWarnings("unused")
			Collection<?> ridsOfChangedObjects = result.getChangedObjectRids();
			printImportResultRids(ridsOfChangedObjects, "ridsOfChangedObjects");
			@SuppressWarnings("unused")
			Collection<?> ridsOfCreatedObjects = result.getCreatedObjectRids();
			printImportResultRids(ridsOfCreatedObjects, "ridsOfCreatedObjects");
			@SuppressWarnings("unused")
			Collection<?> ridsOfDisplacedObjects = result.getDisplacedObjectRids();
			printImportResultRids(ridsOfDisplacedObjects, "ridsOfDisplacedObjects");

			@SuppressWarnings("unused")
			Collection<?> ridsOfDuplicateIdentities = result.getDuplicateIdentityRids();
			if (ridsOfDuplicateIdentities != null) {
				for (Iterator<?> iterator = ridsOfDuplicateIdentities.iterator(); iterator.hasNext();) {
					@SuppressWarnings("unused")
					Object element = iterator.next();
					if (element instanceof MatchedPair) {

					}
				}
			}
			@SuppressWarnings("unused")
			Collection<?> ridsOflockedObjects = result.getLockedObjectRids();
			printImportResultRids(ridsOflockedObjects, "ridsOflockedObjects");

			@SuppressWarnings("unused")
			Collection<?> ridsOfMergedObject = result.getMergedRids();
			if (ridsOfMergedObject != null) {
				for (Iterator<?> iterator = ridsOfMergedObject.iterator(); iterator.hasNext();) {
					@SuppressWarnings("unused")
					Object element = iterator.next();
					if (element instanceof MatchedPair) {

					}
				}
			}

			@SuppressWarnings("unused")
			Collection<?> ridsOfUnResolvedLinkPoints = result.getUnresolvedLinkPointRids();
			printImportResultRids(ridsOfUnResolvedLinkPoints, "ridsOfUnResolvedLinkPoints");
		}
	}

	/**
	 * This method is a helper method to walk through the rids of an asset import result
	 * @param rids
	 * @param key
	 */
	private void printImportResultRids(Collection<?> rids, String key) {
		if (rids != null) {
			for (Iterator<?> iterator = rids.iterator(); iterator.hasNext();) {
				@SuppressWarnings("unused")
				Object element = iterator.next();
				if (element instanceof MatchedPair) {

				}

			}
		}
	}
	
	/**
	* This method registers the resource bundles of the report template packages.
	* @throws ReportingDAOException
	* @throws ReportingException
	*/
	protected void registerResourceBundles() throws ReportingDAOException, ReportingException {
			// Runs the sandbox variant under the class lock and releases the sandbox afterwards.
			SandboxWrapper sandbox = getSandbox();
		try {		
			synchronized (AbstractDAO.class) {
				registerResourceBundles(sandbox);
			}
		} finally {
			releaseSandbox(sandbox);
		}
	}
	
	/**
	 * This private method refreshes the stored report template packages and registers their resource bundles.
	 * @param sandbox
	 * @throws ReportingDAOException
	 * @throws ReportingException
	 */
	private void registerResourceBundles(SandboxWrapper sandbox)
		throws ReportingDAOException, ReportingException {

	// Works on the engine's template packages stored as jar files in the backup folder in three
	// passes: refresh jars older than the repository copy, write missing jars, then build a class
	// loader per jar and register each template RID with its resource loader.
	List<String> modifiedReportTemplatePackages = new ArrayList<String> ();
	String aReportTemplateArtifactName;
	File jarFile;

	// Maps package name to its repository modified date; a jar is stale when that date in
	// milliseconds is later than the file's last-modified time, and a package without a local jar
	// is left to the missing pass.
	Map<?, ?> reportTemplatePackagesWithModifiedDate =
		getReportingQueryDAO().findReportTemplatePackageModifiedDatesForEngine(
			sandbox,
			ReportConstants.JREPORT_REPORTING_ENGINE);
	File packagesLocation = new File(Utilities.getBackupPackagesStoragePath());
	if (reportTemplatePackagesWithModifiedDate != null && reportTemplatePackagesWithModifiedDate.size() > 0) {
		Date reportTemplateModifiedDate;
		Calendar tempCalendar = null;
		long modifiedDateInMills;
		for (Iterator<?> packageNameIter = reportTemplatePackagesWithModifiedDate.keySet().iterator();
			packageNameIter.hasNext();
			) {
			aReportTemplateArtifactName = (String) packageNameIter.next();
			reportTemplateModifiedDate = (Date) reportTemplatePackagesWithModifiedDate.get(aReportTemplateArtifactName);
			if (reportTemplateModifiedDate != null) {
				tempCalendar = Calendar.getInstance();
				tempCalendar.setTime(reportTemplateModifiedDate);
				modifiedDateInMills = tempCalendar.getTimeInMillis();
				
				jarFile = new File(packagesLocation, aReportTemplateArtifactName + ".jar");
				if (jarFile.exists() && modifiedDateInMills > jarFile.lastModified()) {
					modifiedReportTemplatePackages.add(aReportTemplateArtifactName);
				}
			}
		}
	}

	// Now update the stored packages that are older than in the repository.
	if (modifiedReportTemplatePackages.size() > 0) {
		List<String> retrievedPackageNames = new ArrayList<String> ();
		// retrievedPackageNames is filled in the order of the returned byte arrays, so index i
		// names the contents at the same position.
		List<?> modifiedByteContents =
			getReportingQueryDAO().findReportTemplatePackagesBytesByNames(
				sandbox,
				modifiedReportTemplatePackages.toArray(new String[modifiedReportTemplatePackages.size()]),
				retrievedPackageNames);
		int i = 0;
		for (Iterator<?> iter = modifiedByteContents.iterator(); iter.hasNext();) {
			byte[] contents = (byte[]) iter.next();
			try {
				String packageName = retrievedPackageNames.get(i++);
				jarFile = new File(packagesLocation, packageName + ".jar");
				// The old jar is deleted before the new bytes are written under the same name.
				if (jarFile.exists()) {
					jarFile.delete();
				}
				jarFile = new File(packagesLocation, packageName + ".jar");
				FileUtil.writeBytes(jarFile, contents);
			} catch (IOException ioe) {
				// An IOException stops the pass as a ReportingException.
				throw new ReportingException(ioe.getLocalizedMessage());
			}
		}
	}

	List<String> missingResourceBundleNames = new ArrayList<String> ();
	// Maps package name to the list of template RIDs it contains; a directory in place of the jar
	// counts as missing too.
	Map<?, ?> reportTemplateAtrifactNameTemplateRIDMap =
		getReportingQueryDAO().findReportTemplateRidInTemplatePackageForEngine(
			sandbox,
			ReportConstants.JREPORT_REPORTING_ENGINE);
	if (reportTemplateAtrifactNameTemplateRIDMap != null && reportTemplateAtrifactNameTemplateRIDMap.size() > 0) {
		for (Iterator<?> packageNameIter = reportTemplateAtrifactNameTemplateRIDMap.keySet().iterator();
			packageNameIter.hasNext();
			) {
			aReportTemplateArtifactName = (String) packageNameIter.next();
			jarFile = new File(packagesLocation, aReportTemplateArtifactName + ".jar");
			if (!jarFile.exists() || jarFile.isDirectory()) {
				missingResourceBundleNames.add(aReportTemplateArtifactName);
			}
		}
		if (missingResourceBundleNames.size() > 0) {
			List<String> retrievedPackageNames = new ArrayList<String> ();
			List<?> missingByteContents =
				getReportingQueryDAO().findReportTemplatePackagesBytesByNames(
					sandbox,
					missingResourceBundleNames.toArray(new String[missingResourceBundleNames.size()]),
					retrievedPackageNames);
			int i = 0;
			for (Iterator<?> iter = missingByteContents.iterator(); iter.hasNext();) {
				byte[] contents = (byte[]) iter.next();
				try {
					jarFile = new File(packagesLocation, retrievedPackageNames.get(i++) + ".jar");
					FileUtil.writeBytes(jarFile, contents);
				} catch (IOException ioe) {
					throw new ReportingException(ioe.getLocalizedMessage());
				}
			}
		}

		// Each existing jar gets its own class loader under the thread's context loader, and only
		// when the resource loader is created are the package's template RIDs registered to it.
		JarFileClassLoader jarFileClassLoader = null;
		for (Iterator<?> packageNameIter = reportTemplateAtrifactNameTemplateRIDMap.keySet().iterator();
			packageNameIter.hasNext();
			) {
			aReportTemplateArtifactName = (String) packageNameIter.next();
			jarFile = new File(packagesLocation, aReportTemplateArtifactName + ".jar");
			if (jarFile.exists() && !jarFile.isDirectory()) {
				try {
					jarFileClassLoader = new JarFileClassLoader(jarFile, Thread.currentThread().getContextClassLoader());
					boolean loaderCreated =
						LocalizationUtilities.createResourceMappingLoader(
							aReportTemplateArtifactName,
							jarFileClassLoader,
							false);
				
					if (loaderCreated) {
						String aReportTemplateRID;
						// The map value is cast to ArrayList and each RID in it is registered
						// under the package name.
						for (Iterator<?> iter =
							((ArrayList<?>) reportTemplateAtrifactNameTemplateRIDMap
								.get(aReportTemplateArtifactName))
								.iterator();
							iter.hasNext();
							) {
							aReportTemplateRID = (String) iter.next();				
							LocalizationUtilities.registerRIDToResourceMappingLoader(
								aReportTemplateRID,
								aReportTemplateArtifactName);
						}
					}
				} catch (IOException ioe) {
					throw new ReportingException(ioe.getLocalizedMessage());
				} finally {
					jarFileClassLoader = null;
				}
			}
		}
		}
	}

	/**
	 * This method finds the impacted schedules for report modifications and returns them in a map with key scheduleId,value=report name
	 * @param reportDetails
	 * @return Map<String, String>
	 * @throws ReportingException
	 * @throws ReportingDAOException
	 */
	Map<String, String> findImpactedSchedulesForReportChanges(ReportDetails[] reportDetails)
		throws ReportingException, ReportingDAOException {
		// Maps schedule RID to the new display name for reports whose name will change and that
		// have a schedule; HashMap.put keeps one entry per schedule, the last report winning.
		Map<String, String> taskSchedulesToBeModified = new HashMap<String, String>();
		SandboxWrapper sandbox = getSandbox();
		try{
			List<?> reportList = null;
			synchronized (AbstractDAO.class) {
				// Same load and count check as modifyReports but root-only, and transient reports
				// are rejected the same way.
				reportList =
					sandbox.loadEObjectsByRid(Arrays.asList(ReportDetails.getIDs(reportDetails)),
											"http:///com/melreza/asb/persistence/2.0/reporting.ecore", 
											LoadObjectsByRidOptions.ROOT_ONLY);
				if (reportDetails.length != reportList.size()) {
					throw new ReportNotFoundException(Strings_CommonServices.E_SOME_REPORTS_NOT_FOUND
																			.getText(ArrayUtil.toString(ReportDetails.getNames(reportDetails), ",")));
				}
				Report[] reports = reportList.toArray(new Report[reportList.size()]);
				
				Utilities.assertReportsNotTransient(reports, Constants.OPR_MODIFY_REPORT);
				for (int reportIdx = 0; reportIdx < reports.length; reportIdx ++) {
					if(isReportDisplayNameToBeUpdated(reports[reportIdx].getDisplayName(), reportDetails[reportIdx].getDisplayName()) 
							&& reports[reportIdx].getTaskSchedule()!=null) {
						taskSchedulesToBeModified.put(reports[reportIdx].getTaskSchedule().get_xmeta_repos_object_id(), reportDetails[reportIdx].getDisplayName());
					}
				}
			}
		} catch(XMetaException xe){	
			handleXMetaException(sandbox, xe);
			throw new ReportingDAOException(xe.getLocalizedMessage(),xe);
		} finally {	
			releaseSandbox(sandbox);
		}
		return taskSchedulesToBeModified;
		
	}
}
