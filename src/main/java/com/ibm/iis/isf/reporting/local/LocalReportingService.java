/*
 * Each interface method is a guarded pass-through to a delegate ReportingService, which the
 * constructor gets once from the local service factory. Every method runs the same steps. It
 * checks through SessionManager that the caller holds the SuiteUser role. It then wraps the
 * delegate call and its arguments in an anonymous TransactionalAction and passes it to
 * runUnderNoTransaction on the current server's transaction manager. The Object that comes back is
 * cast to the interface's return type. Declared checked exceptions are rethrown unchanged, and any
 * other Throwable is wrapped in a RemoteException that keeps the original as its cause. The
 * delegate field is the only shared state: it is assigned in the constructor and only read after
 * that.
 */
package com.ibm.iis.isf.reporting.local;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.transaction.TransactionalAction;
import com.ibm.iis.isf.reporting.CategoryItem;
import com.ibm.iis.isf.reporting.CategoryItemType;
import com.ibm.iis.isf.reporting.QueryOptions;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportParameter;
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
import com.ibm.iis.isf.scheduling.TaskSchedule;
import com.ibm.iis.isf.scheduling.TaskScheduleStatus;
import com.ibm.iis.isf.scheduling.Timer;
import com.ibm.iis.isf.scheduling.TimerWillNeverFireException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.acl.Acl;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * Local implementation of the ReportingService
 */
public class LocalReportingService implements ReportingService {

	/** The service to which local invocations go. */
	private ReportingService _service;

	/**
	 * Looks up the delegate from the LocalServiceFactory singleton, keyed by the ReportingService
	 * interface, and casts it. If the lookup returns an object of another type, the constructor
	 * fails with ClassCastException. The constructor makes no role check; every check happens in
	 * the individual methods.
	 */
	public LocalReportingService() {
		this._service = (ReportingService) LocalServiceFactory.getInstance()
				.getServiceImpl(ReportingService.class);
	}

	/**
	 * Forwards the category path to the delegate's addTemplateCategory. This first wrapper shows
	 * the full shape that every later method repeats with different arguments, return casts and
	 * pass-through exception types.
	 */
	@Override
	public CategoryItem[] addTemplateCategory(final String _categoryPath)
			throws ReportingException, RemoteException {
		// The allowed-role array is built fresh on each call and holds only SuiteUser. Each method
		// has its own copy, so adding a role here widens access to this method alone.
		String[] rolesAllowed = { "SuiteUser" };
		// The access check sits before the try. Whatever it throws reaches the caller unwrapped,
		// and if the check fails no delegate work starts.
		SessionManager.checkAccess(rolesAllowed);
		// Ends up null only when the transaction call itself returns null. A failure leaves
		// through one of the catches before the cast is reached.
		Object returnObj = null;
		try {
			// The anonymous action captures the final parameter and reads _service through the
			// enclosing instance when run is invoked. The value returned by runUnderNoTransaction
			// becomes returnObj.
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.addTemplateCategory(_categoryPath);
						}
					});
			// The cast is inside the try. A result of the wrong type raises ClassCastException,
			// which the final catch turns into a RemoteException. A null result passes through as
			// null.
			return (CategoryItem[]) (CategoryItem[]) returnObj;
		} catch (ReportingException exp) {
			// ReportingException is declared, so it is rethrown as is. A narrower catch must come
			// before a broader one or the code does not compile. A declared type left out of this
			// chain would be wrapped by the Throwable catch instead of passing through.
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			// Every remaining failure, including unchecked exceptions and Errors, becomes a
			// RemoteException with the original message and the original as its cause. As a
			// result, only declared types escape the try block.
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Forwards the category path to addReportAndResultsCategory. It has the same shape and the
	 * same ReportingException/RemoteException pass-through as addTemplateCategory, and casts the
	 * result to CategoryItem[].
	 */
	@Override
	public CategoryItem[] addReportAndResultsCategory(final String _categoryPath)
			throws ReportingException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service
									.addReportAndResultsCategory(_categoryPath);
						}
					});
			return (CategoryItem[]) (CategoryItem[]) returnObj;
		} catch (ReportingException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * This one-argument overload forwards only the id to the delegate's one-argument
	 * deleteCategory, not to the two-argument form. It returns a single CategoryItem rather than
	 * an array.
	 */
	@Override
	public CategoryItem deleteCategory(final String _categoryId)
			throws ReportingException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.deleteCategory(_categoryId);
						}
					});
			return (CategoryItem) returnObj;
		} catch (ReportingException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * This two-argument overload forwards the id and the boolean unchanged. Both parameters are
	 * final so the anonymous action can capture them.
	 */
	@Override
	public CategoryItem deleteCategory(final String _categoryId,
			final boolean _deleteElements) throws ReportingException,
			RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.deleteCategory(_categoryId,
									_deleteElements);
						}
					});
			return (CategoryItem) returnObj;
		} catch (ReportingException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Declares only RemoteException, so there is no ReportingException catch. Any
	 * non-RemoteException failure that escapes the transaction call reaches the caller wrapped in
	 * a RemoteException. The filter array is handed on without a copy, and a null filter is passed
	 * as null.
	 */
	@Override
	public CategoryItem[] getCategoryContent(final String _categoryId,
			final CategoryItemType[] _itemFilter) throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.getCategoryContent(_categoryId,
									_itemFilter);
						}
					});
			return (CategoryItem[]) (CategoryItem[]) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Same arguments and return type as getCategoryContent, but it forwards to
	 * getCategoryContentDetails. Because the signatures match, swapping the delegate call would
	 * still compile. The inner method name is the only thing that separates these two wrappers.
	 */
	@Override
	public CategoryItem[] getCategoryContentDetails(final String _categoryId,
			final CategoryItemType[] _itemFilter) throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.getCategoryContentDetails(
									_categoryId, _itemFilter);
						}
					});
			return (CategoryItem[]) (CategoryItem[]) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Passes the caller's CategoryItem array straight to modifyCategories without copying it. The
	 * delegate sees the same array object, and the updated items come back cast to CategoryItem[].
	 */
	@Override
	public CategoryItem[] modifyCategories(final CategoryItem[] _categoryItems)
			throws ReportingException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.modifyCategories(_categoryItems);
						}
					});
			return (CategoryItem[]) (CategoryItem[]) returnObj;
		} catch (ReportingException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Forwards the three id arrays and the flag in the order of the signature. The three arrays
	 * share the type String[], so reordering them in the inner call would still compile. Keep
	 * their positions aligned by hand.
	 */
	@Override
	public CategoryItem[] moveItemsToCategories(final String[] _itemIds,
			final String[] _currentCategoryIds,
			final String[] _destinationCategoryIds,
			final boolean _disconnectCurrentCategories)
			throws ReportingException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.moveItemsToCategories(_itemIds,
									_currentCategoryIds,
									_destinationCategoryIds,
									_disconnectCurrentCategories);
						}
					});
			return (CategoryItem[]) (CategoryItem[]) returnObj;
		} catch (ReportingException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Declares only RemoteException, so only RemoteException passes through unchanged. The engine
	 * name is forwarded as given and the result is cast to ReportingEngineConfigDetails[].
	 */
	@Override
	public ReportingEngineConfigDetails[] findReportingEngineConfigByName(
			final String _reportingEngine) throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service
									.findReportingEngineConfigByName(_reportingEngine);
						}
					});
			return (ReportingEngineConfigDetails[]) (ReportingEngineConfigDetails[]) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Takes no arguments, so the action captures nothing beyond the enclosing instance it needs
	 * for _service. The role check still runs before the delegate is reached.
	 */
	@Override
	public String[] getDeployedReportingEngineNames() throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.getDeployedReportingEngineNames();
						}
					});
			return (String[]) (String[]) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Forwards the template-name array to findReportTemplatesByNames and casts the result to
	 * ReportTemplateDetails[]. Any failure other than RemoteException comes back wrapped.
	 */
	@Override
	public ReportTemplateDetails[] findReportTemplatesByNames(
			final String[] _reportTemplateNames) throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service
									.findReportTemplatesByNames(_reportTemplateNames);
						}
					});
			return (ReportTemplateDetails[]) (ReportTemplateDetails[]) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Twin of findReportTemplatesByNames that forwards an id array instead. Both take String[], so
	 * the delegate method name alone decides which lookup runs.
	 */
	@Override
	public ReportTemplateDetails[] findReportTemplatesByIds(
			final String[] _reportTemplateIds) throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service
									.findReportTemplatesByIds(_reportTemplateIds);
						}
					});
			return (ReportTemplateDetails[]) (ReportTemplateDetails[]) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Forwards the template details, the two Dates, the sort criterion and the logical-operator
	 * string without checking them. A null in any position reaches the delegate as null.
	 */
	@Override
	public ReportTemplateDetails[] findReportTemplatesByQuery(
			final ReportTemplateDetails _rtDetails, final Date _startDate,
			final Date _endDate, final SortCriterion _sortCriterion,
			final String _logicalOperator) throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.findReportTemplatesByQuery(
									_rtDetails, _startDate, _endDate,
									_sortCriterion, _logicalOperator);
						}
					});
			return (ReportTemplateDetails[]) (ReportTemplateDetails[]) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Single-item createReport. The String id and the single ReportDetails make Java bind the
	 * inner call to the delegate's matching scalar overload, and the result is cast to one
	 * ReportDetails.
	 */
	@Override
	public ReportDetails createReport(final String _reportTemplateID,
			final ReportDetails _reportDetails, final String[] _categoryIds,
			final boolean _validateParameters) throws ReportingException,
			RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.createReport(_reportTemplateID,
									_reportDetails, _categoryIds,
									_validateParameters);
						}
					});
			return (ReportDetails) returnObj;
		} catch (ReportingException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Array overload of createReport. Java picks the overload from the static types in the inner
	 * call, so the String[] and ReportDetails[] arguments route to the delegate's array form. The
	 * result is cast to ReportDetails[].
	 */
	@Override
	public ReportDetails[] createReport(final String[] _reportTemplateIDs,
			final ReportDetails[] _reportDetails, final String[] _categoryIds,
			final boolean _validateParameters) throws ReportingException,
			RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.createReport(_reportTemplateIDs,
									_reportDetails, _categoryIds,
									_validateParameters);
						}
					});
			return (ReportDetails[]) (ReportDetails[]) returnObj;
		} catch (ReportingException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Forwards the report id, the parameter array, the two booleans and the category ids in
	 * signature order. The single ReportResultDetails that comes back is cast and returned.
	 */
	@Override
	public ReportResultDetails executeReport(final String _reportID,
			final ReportParameter[] _parameters, final boolean _persist,
			final String[] _categoryIds, final boolean _validateParameters)
			throws ReportingException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.executeReport(_reportID,
									_parameters, _persist, _categoryIds,
									_validateParameters);
						}
					});
			return (ReportResultDetails) returnObj;
		} catch (ReportingException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Has the same argument list as executeReport but takes an id array and returns
	 * TaskSchedule[]. This wrapper's own call still blocks until runUnderNoTransaction returns.
	 */
	@Override
	public TaskSchedule[] executeReportsAsynch(final String[] _reportIDs,
			final ReportParameter[] _parameters, final boolean _persist,
			final String[] _categoryIds, final boolean _validateParameters)
			throws ReportingException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.executeReportsAsynch(_reportIDs,
									_parameters, _persist, _categoryIds,
									_validateParameters);
						}
					});
			return (TaskSchedule[]) (TaskSchedule[]) returnObj;
		} catch (ReportingException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Forwards seven arguments, including the Timer and the TaskScheduleStatus. Three checked
	 * types are declared, so three catches rethrow unchanged before the final wrapping catch.
	 */
	@Override
	public TaskSchedule[] scheduleReportExecution(final String[] _reportIDs,
			final ReportParameter[] _parameters, final boolean _persist,
			final String[] _categoryIds, final Timer _timer,
			final TaskScheduleStatus _taskScheduleStatus,
			final boolean _validateParameters)
			throws TimerWillNeverFireException, ReportingException,
			RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.scheduleReportExecution(_reportIDs,
									_parameters, _persist, _categoryIds,
									_timer, _taskScheduleStatus,
									_validateParameters);
						}
					});
			return (TaskSchedule[]) (TaskSchedule[]) returnObj;
		} catch (TimerWillNeverFireException exp) {
			// TimerWillNeverFireException is caught first. If it ever shared a hierarchy with
			// ReportingException, the narrower type would have to stay ahead for the code to
			// compile.
			throw exp;
		} catch (ReportingException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Declares ReportingSecurityException instead of ReportingException. That is the only
	 * non-remote checked type passed through; any other checked failure is wrapped.
	 */
	@Override
	public TaskSchedule[] deleteReportExecutionSchedule(
			final String[] _reportIds) throws ReportingSecurityException,
			RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service
									.deleteReportExecutionSchedule(_reportIds);
						}
					});
			return (TaskSchedule[]) (TaskSchedule[]) returnObj;
		} catch (ReportingSecurityException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Scalar counterpart of scheduleReportExecution. It takes one report id and returns a single
	 * TaskSchedule, with the same three-type rethrow chain.
	 */
	@Override
	public TaskSchedule modifyReportExecutionSchedule(final String _reportId,
			final ReportParameter[] _reportParameters, final boolean _persist,
			final String[] _categoryIds, final Timer _timer,
			final TaskScheduleStatus _taskScheduleStatus,
			final boolean _validateParameters)
			throws TimerWillNeverFireException, ReportingException,
			RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.modifyReportExecutionSchedule(
									_reportId, _reportParameters, _persist,
									_categoryIds, _timer, _taskScheduleStatus,
									_validateParameters);
						}
					});
			return (TaskSchedule) returnObj;
		} catch (TimerWillNeverFireException exp) {
			throw exp;
		} catch (ReportingException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Forwards the details array and the validation flag to modifyReports. ReportingException and
	 * RemoteException pass through, and the result is cast to ReportDetails[].
	 */
	@Override
	public ReportDetails[] modifyReports(final ReportDetails[] _reportDetails,
			final boolean _validateParameters) throws ReportingException,
			RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.modifyReports(_reportDetails,
									_validateParameters);
						}
					});
			return (ReportDetails[]) (ReportDetails[]) returnObj;
		} catch (ReportingException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Forwards the id array to deleteReports. Like the schedule deletion, it passes through only
	 * ReportingSecurityException and RemoteException.
	 */
	@Override
	public ReportDetails[] deleteReports(final String[] _reportIDs)
			throws ReportingSecurityException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.deleteReports(_reportIDs);
						}
					});
			return (ReportDetails[]) (ReportDetails[]) returnObj;
		} catch (ReportingSecurityException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Forwards the product-name array as given, with no copy or null check, and casts the result
	 * to ReportDetails[].
	 */
	@Override
	public ReportDetails[] findReportDetailsByProducts(
			final String[] _productNames) throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service
									.findReportDetailsByProducts(_productNames);
						}
					});
			return (ReportDetails[]) (ReportDetails[]) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Date-range overload of findReportDetailsByQuery. The five arguments go to the delegate's
	 * five-argument form, which the compiler selects from their static types.
	 */
	@Override
	public ReportDetails[] findReportDetailsByQuery(
			final ReportDetails _reportDetails, final Date _startDate,
			final Date _endDate, final SortCriterion _sortCriterion,
			final String _logicalOperator) throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.findReportDetailsByQuery(
									_reportDetails, _startDate, _endDate,
									_sortCriterion, _logicalOperator);
						}
					});
			return (ReportDetails[]) (ReportDetails[]) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * QueryOptions overload. The two-argument call binds to the delegate's matching two-argument
	 * findReportDetailsByQuery.
	 */
	@Override
	public ReportDetails[] findReportDetailsByQuery(
			final ReportDetails _reportDetails, final QueryOptions _queryOptions)
			throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.findReportDetailsByQuery(
									_reportDetails, _queryOptions);
						}
					});
			return (ReportDetails[]) (ReportDetails[]) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Three-argument overload that also forwards the parameter-name array between the details and
	 * the options. Argument order must match the delegate's signature.
	 */
	@Override
	public ReportDetails[] findReportDetailsByQuery(
			final ReportDetails _reportDetails,
			final String[] _parametersToInclude, final QueryOptions _queryOptions)
			throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.findReportDetailsByQuery(
									_reportDetails, _parametersToInclude,
									_queryOptions);
						}
					});
			return (ReportDetails[]) (ReportDetails[]) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Forwards the id array to findReportsByIds. Only RemoteException passes through unchanged.
	 */
	@Override
	public ReportDetails[] findReportsByIds(final String[] _reportIds)
			throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.findReportsByIds(_reportIds);
						}
					});
			return (ReportDetails[]) (ReportDetails[]) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Date-range overload for report results. It mirrors the ReportDetails query but forwards a
	 * ReportResultDetails, and casts to ReportResultDetails[].
	 */
	@Override
	public ReportResultDetails[] findReportResultDetailsByQuery(
			final ReportResultDetails _reportResultDetails,
			final Date _startDate, final Date _endDate,
			final SortCriterion _sortCriterion, final String _logicalOperator)
			throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.findReportResultDetailsByQuery(
									_reportResultDetails, _startDate, _endDate,
									_sortCriterion, _logicalOperator);
						}
					});
			return (ReportResultDetails[]) (ReportResultDetails[]) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * QueryOptions overload for report results. The two-argument inner call selects the delegate's
	 * matching overload.
	 */
	@Override
	public ReportResultDetails[] findReportResultDetailsByQuery(
			final ReportResultDetails _reportResultDetails,
			final QueryOptions _queryOptions) throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.findReportResultDetailsByQuery(
									_reportResultDetails, _queryOptions);
						}
					});
			return (ReportResultDetails[]) (ReportResultDetails[]) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Forwards the report-name array and casts the result to ReportResultDetails[].
	 */
	@Override
	public ReportResultDetails[] findReportResultDetailsByReportNames(
			final String[] _reportNames) throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service
									.findReportResultDetailsByReportNames(_reportNames);
						}
					});
			return (ReportResultDetails[]) (ReportResultDetails[]) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Same shape as the report-name lookup but forwards template names. The two differ only in the
	 * delegate method they call.
	 */
	@Override
	public ReportResultDetails[] findReportResultDetailsByReportTemplateNames(
			final String[] _reportTemplateNames) throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service
									.findReportResultDetailsByReportTemplateNames(_reportTemplateNames);
						}
					});
			return (ReportResultDetails[]) (ReportResultDetails[]) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Returns a single ReportResultDetails rather than an array. A null from the delegate comes
	 * back to the caller as null.
	 */
	@Override
	public ReportResultDetails getLatestReportResultDetailsByReportId(
			final String _reportId) throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service
									.getLatestReportResultDetailsByReportId(_reportId);
						}
					});
			return (ReportResultDetails) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Forwards the raw Class array of item types as the sixth argument, after the date range, sort
	 * criterion and operator. The array is passed without a copy.
	 */
	@Override
	public ReportingItemDetails[] findReportingItemDetailsByQuery(
			final ReportingItemDetails _riDetails, final Date _startDate,
			final Date _endDate, final SortCriterion _sortCriterion,
			final String _logicalOperator, final Class[] _itemTypesToInclude)
			throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.findReportingItemDetailsByQuery(
									_riDetails, _startDate, _endDate,
									_sortCriterion, _logicalOperator,
									_itemTypesToInclude);
						}
					});
			return (ReportingItemDetails[]) (ReportingItemDetails[]) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * QueryOptions overload of the reporting-item query. The Class array is still the last
	 * argument.
	 */
	@Override
	public ReportingItemDetails[] findReportingItemDetailsByQuery(
			final ReportingItemDetails _riDetails,
			final QueryOptions _qOptions, final Class[] _itemTypesToInclude)
			throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.findReportingItemDetailsByQuery(
									_riDetails, _qOptions, _itemTypesToInclude);
						}
					});
			return (ReportingItemDetails[]) (ReportingItemDetails[]) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Passes through ReportingEngineException instead of ReportingException. The result is cast to
	 * String inside the try, so a non-String result turns into a RemoteException.
	 */
	@Override
	public String exportReport(final String _reportResultDetailsIdentifier)
			throws ReportingEngineException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service
									.exportReport(_reportResultDetailsIdentifier);
						}
					});
			return (String) returnObj;
		} catch (ReportingEngineException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Forwards the result-id array to deleteReportResults. ReportingSecurityException and
	 * RemoteException are the types passed through.
	 */
	@Override
	public ReportResultDetails[] deleteReportResults(
			final String[] _reportResultIDs) throws ReportingSecurityException,
			RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.deleteReportResults(_reportResultIDs);
						}
					});
			return (ReportResultDetails[]) (ReportResultDetails[]) returnObj;
		} catch (ReportingSecurityException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Forwards the results array, the Acl and the category path in signature order.
	 * ReportingException and RemoteException pass through unchanged.
	 */
	@Override
	public ReportResultDetails[] importReportResults(
			final ReportResultDetails[] _rrDetails, final Acl _reportResultAcl,
			final String _reportCategoryPath) throws ReportingException,
			RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.importReportResults(_rrDetails,
									_reportResultAcl, _reportCategoryPath);
						}
					});
			return (ReportResultDetails[]) (ReportResultDetails[]) returnObj;
		} catch (ReportingException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Declares only RemoteException, so any other checked failure from addToFavourites is wrapped.
	 * The id array is forwarded as given.
	 */
	@Override
	public ReportDetails[] addToFavourites(final String[] _reportIds)
			throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.addToFavourites(_reportIds);
						}
					});
			return (ReportDetails[]) (ReportDetails[]) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Also passes through ReportingException. Its catches list RemoteException first, the reverse
	 * of most wrappers. The order does not change which catch runs as long as neither type extends
	 * the other.
	 */
	@Override
	public ReportDetails[] addReportsToFavourites(final String[] _reportIds)
			throws RemoteException, ReportingException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.addReportsToFavourites(_reportIds);
						}
					});
			return (ReportDetails[]) (ReportDetails[]) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (ReportingException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Counterpart of addToFavourites that forwards to removeFromFavourites. Only RemoteException
	 * passes through unchanged.
	 */
	@Override
	public ReportDetails[] removeFromFavourites(final String[] _reportIds)
			throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.removeFromFavourites(_reportIds);
						}
					});
			return (ReportDetails[]) (ReportDetails[]) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Counterpart of addReportsToFavourites, with the same RemoteException-then-ReportingException
	 * catch order.
	 */
	@Override
	public ReportDetails[] removeReportsFromFavourites(final String[] _reportIds)
			throws RemoteException, ReportingException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.removeReportsFromFavourites(_reportIds);
						}
					});
			return (ReportDetails[]) (ReportDetails[]) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (ReportingException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * No-argument lookup. After the role check, the action calls getFavouriteReports on the
	 * delegate and the result is cast to ReportDetails[].
	 */
	@Override
	public ReportDetails[] getFavouriteReports() throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.getFavouriteReports();
						}
					});
			return (ReportDetails[]) (ReportDetails[]) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Forwards the template id and casts the result to String. ReportingException and
	 * RemoteException are rethrown unchanged.
	 */
	@Override
	public String getReportParameterRetrievalService(final String _templateId)
			throws ReportingException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service
									.getReportParameterRetrievalService(_templateId);
						}
					});
			return (String) returnObj;
		} catch (ReportingException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Has the same four arguments as the single-item createReport and also returns one
	 * ReportDetails, but it calls createAndExecuteTransientReport on the delegate.
	 */
	@Override
	public ReportDetails createAndExecuteTransientReport(
			final String _reportTemplateID, final ReportDetails _reportDetails,
			final String[] _categoryIds, final boolean _validateParameters)
			throws ReportingException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.createAndExecuteTransientReport(
									_reportTemplateID, _reportDetails,
									_categoryIds, _validateParameters);
						}
					});
			return (ReportDetails) returnObj;
		} catch (ReportingException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Forwards one report id and returns a single ReportResultDetails. Any failure other than
	 * RemoteException comes back wrapped.
	 */
	@Override
	public ReportResultDetails findTransientReportResultDetailsByReportID(
			final String _reportID) throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service
									.findTransientReportResultDetailsByReportID(_reportID);
						}
					});
			return (ReportResultDetails) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Forwards the same five query arguments as the date-range findReportResultDetailsByQuery, but
	 * to the transient variant on the delegate.
	 */
	@Override
	public ReportResultDetails[] findTransientReportResultDetailsByQuery(
			final ReportResultDetails _reportResultDetails,
			final Date _startDate, final Date _endDate,
			final SortCriterion _sortCriterion, final String _logicalOperator)
			throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service
									.findTransientReportResultDetailsByQuery(
											_reportResultDetails, _startDate,
											_endDate, _sortCriterion,
											_logicalOperator);
						}
					});
			return (ReportResultDetails[]) (ReportResultDetails[]) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * No-argument call whose result is cast to ReportingServiceConfigurationDetails.
	 * ReportingException and RemoteException pass through.
	 */
	@Override
	public ReportingServiceConfigurationDetails getReportingServiceConfiguration()
			throws ReportingException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.getReportingServiceConfiguration();
						}
					});
			return (ReportingServiceConfigurationDetails) returnObj;
		} catch (ReportingException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * Forwards the category id and casts the result to CategoryItem[]. Only RemoteException is
	 * declared, so any other failure reaches the caller as a wrapping RemoteException.
	 */
	@Override
	public CategoryItem[] getReportsForCategory(final String _categoryId)
			throws RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager()
					.runUnderNoTransaction(new TransactionalAction() {
						@Override
						public Object run() throws Exception {
							return _service.getReportsForCategory(_categoryId);
						}
					});
			return (CategoryItem[]) (CategoryItem[]) returnObj;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}
}
