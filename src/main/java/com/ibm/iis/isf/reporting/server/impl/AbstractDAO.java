package com.ibm.iis.isf.reporting.server.impl;

import com.melreza.asb.persistence.reporting.ASBCategory;
import com.melreza.asb.persistence.reporting.ASBObject;
import com.melreza.asb.persistence.reporting.Attribute;
import com.melreza.asb.persistence.reporting.CustomCodePackage;
import com.melreza.asb.persistence.reporting.FavouriteUsers;
import com.melreza.asb.persistence.reporting.HistoryPolicy;
import com.melreza.asb.persistence.reporting.Parameter;
import com.melreza.asb.persistence.reporting.ParameterValue;
import com.melreza.asb.persistence.reporting.RecyclePolicy;
import com.melreza.asb.persistence.reporting.Report;
import com.melreza.asb.persistence.reporting.ReportResult;
import com.melreza.asb.persistence.reporting.ReportTemplate;
import com.melreza.asb.persistence.reporting.ReportingEngineConfig;
import com.melreza.asb.persistence.reporting.ReportingFactory;
import com.melreza.asb.persistence.reporting.ReportingObject;
import com.melreza.asb.persistence.reporting.ReportingServiceConfiguration;
import com.melreza.asb.persistence.reporting.ScheduledTaskExecution;
import com.ibm.iis.isf.reporting.AttributeItem;
import com.ibm.iis.isf.reporting.CustomCodePackageDetails;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportNotFoundException;
import com.ibm.iis.isf.reporting.ReportingEngineConfigDetails;
import com.ibm.iis.isf.reporting.ReportingEngineException;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.ReportingServiceConfigurationDetails;
import com.ibm.iis.isf.reporting.SortCriterion;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.reporting.resources.Strings;
import com.ibm.iis.isf.reporting.server.engine.ReportingEngineManager;
import com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider;
import com.ibm.iis.isf.sandbox.IQueryResult;
import com.ibm.iis.isf.sandbox.InvalidParameterException;
import com.ibm.iis.isf.sandbox.InvalidUsageException;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.isf.sandbox.ServiceException;
import com.ibm.iis.isf.sandbox.XMetaException;
import com.ibm.iis.isf.util.ExceptionHelper;
import com.ibm.iis.isf.util.common.StringUtil;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.xmeta.client.exception.data.LowerBoundViolationException;
import com.ibm.iis.xmeta.client.exception.data.OptimisticLockException;
import com.ibm.iis.xmeta.client.exception.usage.InvalidRIDException;
import com.ibm.iis.xmeta.client.exception.usage.ObjectNotTrackedException;
import com.ibm.iis.xmeta.client.option.LoadObjectsByRidOptions;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;
import com.ibm.iis.xmeta.util.ProxyStrategy;
import com.ibm.iis.xmeta.util.ProxyStrategyOptions;
import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;

public class AbstractDAO {
	private static final String SELECT_ROOT_ASB_CATEGORY_XMQL = "select x from x in ASBCategory where x.displayName=\"\" or x.displayName=null"; //$NON-NLS-1$
	private static final String SELECT_LATEST_EXECUTION_TIME_FOR_REPORTS = "select rid(x), max(y.createdDate) from x in Report, y in x->reportResults where x.tranzient = false and y.tranzient = false and rid(x) in ({0}) group by x._xmeta_repos_object_id having count(y.createdDate) > 0"; // {0} => idList
	private static final String SELECT_REPORT_PARAMETERS = "select distinct rid(x), p.name, v.realValue, v.displayValue from x in Report, p in x->parameters, v in p->values where rid(x) in ({0}) "; // {0} => idList
	private static final LogHelper logger = new JavaLogHelper(AbstractDAO.class.getName());
	private ReportingQueryDAO reportingQueryDAO;
	private ReportTemplateDAO  reportTemplateDAO;
	private ReportDAO reportDAO;
	private CategoryDAO categoryDAO;
	/**
	 * This method provides access to ReportingQueryDAO.
	 * 
	 * @return the ReportingQueryDAO instance
	 */
	protected ReportingQueryDAO getReportingQueryDAO() {
		  // Each call makes a new instance and overwrites the field, so the field holds only the
		  // most recent instance and no state is shared between calls.
		  reportingQueryDAO = new ReportingQueryDAO();
		  return reportingQueryDAO;
	  }
	/**
	 * This method provides access to ReportTemplateDAO.
	 * 
	 * @return the ReportTemplateDAO instance
	 */
	protected ReportTemplateDAO getReportTemplateDAO() {
		reportTemplateDAO = new ReportTemplateDAO();
		return reportTemplateDAO;
	}

	protected ReportDAO getReportDAO() {
		reportDAO = new ReportDAO();
		return reportDAO;
	}

    /**
     * This method provides access to CategoryDAO.
     *
     * @return the CategoryDAO instance
     */
    protected CategoryDAO getCategoryDAO() {
    	categoryDAO = new CategoryDAO();
    	return categoryDAO;
    }

	protected static LogHelper getLogger() {
	        return logger;
	    }

	protected String toQuotedString(Object[] objects) {
		StringBuffer sb = new StringBuffer();
		// An empty array gives "". Otherwise the output is ids joined as "a", "b", "c", with no
		// trailing separator, ready for an XMQL in (...) list. A null element throws
		// NullPointerException.
		if (objects.length > 0) {
	        for (int idx = 0; idx < objects.length-1; idx++) {
		            sb.append("\"").append(objects[idx].toString()).append("\", "); //$NON-NLS-1$ //$NON-NLS-2$
		        }
	        sb.append("\"").append(objects[objects.length-1].toString()).append("\""); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return sb.toString();
	}

	protected String toQuotedString(List<?> objectList) {
		StringBuffer sb = new StringBuffer();
		// Produces the same format as the array overload.
		if (objectList.size() > 0) {
	        for (int idx = 0; idx < objectList.size()-1; idx++) {
		            sb.append("\"").append(objectList.get(idx).toString()).append("\", "); //$NON-NLS-1$ //$NON-NLS-2$
		        }
	        sb.append("\"").append(objectList.get(objectList.size()-1).toString()).append("\""); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return sb.toString();
	}

	protected List<?> executeValueQuery(SandboxWrapper sandbox, String query) throws ReportingDAOException{
		return executeValueQuery(sandbox,  query, Utilities.getValueContainmentOnlyQueryOption());
	}

	protected List<?> executeValueQuery(SandboxWrapper sandbox, String query, ValueQueryOptions queryOptions) throws ReportingDAOException{
		long startTime = System.currentTimeMillis();
		List<?> list = null;
		if (logger.isDebugEnabled()){
			logger.debug(Strings.D_EXECUTING_QUERY, query);
		}
		IQueryResult queryResult = null;
		try {
			// Query execution and result fetching share one class-wide lock, so all DAO instances
			// are serialized on the repository access.
			synchronized (AbstractDAO.class) {
				queryResult = sandbox.executeValueQuery(query,
						"http:///com/melreza/asb/persistence/2.0/reporting.ecore", queryOptions);
				// A positive max result fetches only the first page. Zero or a negative value
				// fetches every row.
				if (queryOptions.getMaxResults() > 0) {
					list = queryResult.next(queryOptions.getMaxResults());
				} else {
					list = queryResult.getAll();
				}
			}
			if (logger.isDebugEnabled()) {
				logger.debug(Strings.D_EXECUTING_QUERY_WITH_ROWS_AND_TIME,
						new Object[] { query, new Integer(list.size())
								.toString(), Utilities.getElapsedTime(startTime) });
			}
		} catch (XMetaException qrex) {
			handleXMetaException(sandbox, qrex);
		}
		// This returns null only if handleXMetaException returns normally, and that method always
		// throws.
		return list;
	}

	protected List<?> executeObjectQuery(SandboxWrapper sandbox, String query) throws ReportingDAOException {
		return executeObjectQuery(sandbox, query, Utilities.getObjectContainmentOnlyQueryOption());
	}

	protected List<?> executeObjectQuery(SandboxWrapper sandbox, String query, ObjectQueryOptions queryOptions) throws ReportingDAOException {
		long startTime = System.currentTimeMillis();
		List<?> list = null;
		if (logger.isDebugEnabled()) {
			logger.debug(Strings.D_EXECUTING_QUERY, query);
		}
		IQueryResult queryResult = null;
		try {
			synchronized (AbstractDAO.class) {
				queryResult = sandbox.executeObjectQuery(query,
						"http:///com/melreza/asb/persistence/2.0/reporting.ecore", queryOptions);
				if (queryOptions.getMaxResults() > 0) {
					list = queryResult.next(queryOptions.getMaxResults());
				} else {
					list = queryResult.getAll();
				}
			}
			if (logger.isDebugEnabled()) {
				logger.debug(Strings.D_EXECUTING_QUERY_WITH_ROWS_AND_TIME,
						new Object[] { query, new Integer(list.size())
								.toString(), Utilities.getElapsedTime(startTime) });
			}
		} catch (XMetaException qrex) {
			handleXMetaException(sandbox, qrex);
		}
		return list;
	}

	protected List<?> executeReportQueryWithMaxResult(SandboxWrapper sandbox,
			String query, ValueQueryOptions queryOptions)
			throws ReportingDAOException {
		long fetchSize = queryOptions.getMaxResults();
		long startTime = System.currentTimeMillis();
		if (logger.isDebugEnabled()) {
			logger.debug(Strings.D_EXECUTING_QUERY, query);
		}
		IQueryResult queryResult = null;
		try {
			synchronized (AbstractDAO.class) {
				queryResult = sandbox.executeValueQuery(query,
						"http:///com/melreza/asb/persistence/2.0/reporting.ecore", queryOptions);
				if (logger.isDebugEnabled()) {
					logger.debug(Strings.D_EXECUTING_QUERY_WITH_ROWS_AND_TIME,
							new Object[] { query, new Long(fetchSize).toString(),
									Utilities.getElapsedTime(startTime) });
				}
				// The debug line above logs the requested fetch size, not the actual row count,
				// because the rows are not fetched until this point.
				if (fetchSize > 0) {
					return queryResult.next(fetchSize);
				} else
					return queryResult.getAll();
			}
		} catch (XMetaException qrex) {
			handleXMetaException(sandbox, qrex);
		}
		// Reached only if no result was returned inside the lock, which does not happen because
		// the exception handler always throws.
		return new ArrayList(0);
	}

	public ReportDetails[] addToFavourites(String[] reportIds, String currentUser) throws ReportingDAOException {
		ReportDetails[] toBeReturnedReportDetails = new ReportDetails[0];
		SandboxWrapper sandbox = getSandbox();
		try {
		synchronized(AbstractDAO.class) {
			// First retrieve/create the FavouriteUsers
			FavouriteUsers favouriteUser = getReportingQueryDAO().findFavouriteUser(sandbox, currentUser, true);
			// retrieve the Reports from the database

			ReportingObject[] rObjects = getReportingQueryDAO().findReportingObjectsByIds(sandbox, reportIds, true, new ArrayList(0), true);
			List<Report> reportList = new ArrayList<Report>();
			// add the FavouriteUsers to the Reportlist
			for (int idx = 0; idx < rObjects.length; idx++){
				if (rObjects[idx] instanceof Report){
					Report report = (Report)rObjects[idx];
					// The link is set on both sides, each only if absent, so repeated adds are
					// idempotent. Only reports that newly gained this user go into the returned
					// list.
					if (!(report.getFavouriteUsers().contains(favouriteUser))){
						report.getFavouriteUsers().add(favouriteUser);
						reportList.add(report);
					}
					if (!(favouriteUser.getObjects().contains(report))){
						favouriteUser.getObjects().add(report);
					}
				}
			}
			Report[] reports = saveFavourites(sandbox, favouriteUser, reportList);
			toBeReturnedReportDetails = ModelConverter.convertToReportDetails(reports, currentUser);
		}
		} finally {
			releaseSandbox(sandbox);
		}
		return toBeReturnedReportDetails;
	}

	public ReportDetails[] addReportsToFavourites(String[] reportIds, String currentUser) throws ReportingDAOException, ReportingException {
		ReportDetails[] toBeReturnedReportDetails = new ReportDetails[0];
		SandboxWrapper sandbox = getSandbox();
		try {
		synchronized(AbstractDAO.class) {
			// First retrieve/create the FavouriteUsers
			FavouriteUsers favouriteUser = getReportingQueryDAO().findFavouriteUser(sandbox, currentUser, true);
			// retrieve the Reports from the database

			ReportingObject[] rObjects = getReportingQueryDAO().findReportingObjectsByIds(sandbox, reportIds, false, new ArrayList(0), true);
			List<Report> reportList = new ArrayList<Report>();

			if ((rObjects != null) && (rObjects.length > 0)) {
				// add the FavouriteUsers to the Report list
				for (int idx = 0; idx < rObjects.length; idx++){
					// Matches the result to reportIds by position, which only holds if the lookup
					// keeps the order of the ids.
					if ((rObjects[idx] == null) || !(rObjects[idx] instanceof Report)) {
						throw new ReportNotFoundException(reportIds[idx]);
					}
					if (rObjects[idx] instanceof Report){
						Report report = (Report)rObjects[idx];
						if (!(report.getFavouriteUsers().contains(favouriteUser))){
							report.getFavouriteUsers().add(favouriteUser);
							reportList.add(report);
						}
						if (!(favouriteUser.getObjects().contains(report))){
							favouriteUser.getObjects().add(report);
						}
					}
				}
			} else {
				// An empty or null lookup result means none of the ids resolved.
				throw new ReportNotFoundException(reportIds);
			}
			Report[] reports = saveFavourites(sandbox, favouriteUser, reportList);
			toBeReturnedReportDetails = ModelConverter.convertToReportDetails(reports, currentUser);
		}
		} finally {
			releaseSandbox(sandbox);
		}
		return toBeReturnedReportDetails;
	}

	/**
	 * save the given list
	 *
	 * @param sandbox - the XMeta SandboxWrapper
	 * @param favouriteUser - the FavouriteUsers corresponding to the user adding/removing Favorites
	 * @param reportList - the list of Reports
	 *
	 * @return the array of modified Reports
	 *
	 * @throws ReportingDAOException
	 */
	public Report[] saveFavourites(SandboxWrapper sandbox, FavouriteUsers favouriteUser, List<Report> reportList) throws ReportingDAOException {
			try{
			synchronized (AbstractDAO.class) {
			// itemsToSaveList is built but not passed on. sandbox.save() persists whatever the
			// sandbox is tracking.
			List<XMetaRepositoryObject> itemsToSaveList = new ArrayList<XMetaRepositoryObject>();
			itemsToSaveList.add(favouriteUser);
			itemsToSaveList.addAll(reportList);
			sandbox.save();
			// An empty list gives an empty array, not null.
			if (reportList.size() > 0){
				return reportList.toArray(new Report[reportList.size()]);
			}
			}
		}catch(XMetaException se){
			handleXMetaException(sandbox,se);
		}
		return new Report[0];
	}

	public ReportDetails[] removeFromFavourites(String[] reportIds, String currentUser) throws ReportingDAOException {
		ReportDetails[] toBeReturnedReportDetails = new ReportDetails[0];
		SandboxWrapper sandbox = getSandbox();
		try {
		synchronized(AbstractDAO.class){
		// First retrieve the FavouriteUsers

		FavouriteUsers favouriteUser = getReportingQueryDAO().findFavouriteUser(sandbox, currentUser, false);
		// A user with no FavouriteUsers record has nothing to remove, and an empty array is
		// returned.
		if (favouriteUser != null){
			// retrieve the Reports from the database
			ReportingObject[] rObjects = getReportingQueryDAO().findReportingObjectsByIds(sandbox, reportIds, true, new ArrayList(0));
			List<Report> reportList = new ArrayList<Report>();
			// remove the FavouriteUsers from the Report List
			for (int idx = 0; idx < rObjects.length; idx++){
				if (rObjects[idx] instanceof Report) {
					Report report = (Report) rObjects[idx];
					List<FavouriteUsers> favUserList = report.getFavouriteUsers();
					FavouriteUsers favUserToBeRemoved = null;
					Iterator<FavouriteUsers> iter = favUserList.iterator();
					// Take a case where a user has more than one FavouriteUser.
					// Need to loop to see which one is favoriting the report
					while (iter.hasNext() && (favUserToBeRemoved == null)){
						FavouriteUsers aFavouriteUser = iter.next();
						// Matching is by principal id rather than object identity, because the
						// report may be linked to a different FavouriteUsers record of the same
						// user. Only the first match is removed.
						if (aFavouriteUser.getPrincipalId().equals(currentUser)){
							favUserToBeRemoved = aFavouriteUser;
						}
					}
					if (favUserToBeRemoved != null){
						report.getFavouriteUsers().remove(favUserToBeRemoved);
						reportList.add(report);
					}
					// delink the Report from the user's Favorites report list
					List<Report> favReportList = favouriteUser.getObjects();
					Report favReportToBeRemoved = null;
					Iterator<Report> favReportIter = favReportList.iterator();

					while (favReportIter.hasNext() && (favReportToBeRemoved == null)){
						Report aReport = favReportIter.next();
						// Reports are compared by repository id, since the instance in the user's
						// list may not be the same object. If nothing matches, remove(null)
						// changes nothing.
						if (aReport.get_xmeta_repos_object_id().equals(report.get_xmeta_repos_object_id())){
							favReportToBeRemoved = aReport;
						}
					}
					favouriteUser.getObjects().remove(favReportToBeRemoved);
				}
			}
			Report[] reports = saveFavourites(sandbox, favouriteUser, reportList);
			toBeReturnedReportDetails = ModelConverter.convertToReportDetails(reports, currentUser);
		}
		}
		} finally {
			releaseSandbox(sandbox);
		}
		return toBeReturnedReportDetails;
	}


	public ReportDetails[] removeReportsFromFavourites(String[] reportIds, String currentUser) throws ReportingDAOException, ReportingException {
		ReportDetails[] toBeReturnedReportDetails = new ReportDetails[0];
		SandboxWrapper sandbox = getSandbox();
		try {
			synchronized(AbstractDAO.class){
				// First retrieve the FavouriteUsers

				FavouriteUsers favouriteUser = getReportingQueryDAO().findFavouriteUser(sandbox, currentUser, false);
				if (favouriteUser != null){
					// retrieve the Reports from the database
					ReportingObject[] rObjects = getReportingQueryDAO().findReportingObjectsByIds(sandbox, reportIds, true, new ArrayList(0));
					List<Report> reportList = new ArrayList<Report>();

					if ((rObjects != null) && (rObjects.length > 0)) {
						// remove the FavouriteUsers from the Report List
						for (int idx = 0; idx < rObjects.length; idx++){
							// Same positional check against reportIds as in
							// addReportsToFavourites.
							if ((rObjects[idx] == null) || !(rObjects[idx] instanceof Report)) {
								throw new ReportNotFoundException(reportIds[idx]);
							}
							if (rObjects[idx] instanceof Report) {
								Report report = (Report) rObjects[idx];
								List<FavouriteUsers> favUserList = report.getFavouriteUsers();
								FavouriteUsers favUserToBeRemoved = null;
								Iterator<FavouriteUsers> iter = favUserList.iterator();
								// Take a case where a user has more than one FavouriteUser.
								// Need to loop to see which one is favoriting the report
								while (iter.hasNext() && (favUserToBeRemoved == null)){
									FavouriteUsers aFavouriteUser = iter.next();
									if (aFavouriteUser.getPrincipalId().equals(currentUser)){
										favUserToBeRemoved = aFavouriteUser;
									}
								}
								if (favUserToBeRemoved != null){
									report.getFavouriteUsers().remove(favUserToBeRemoved);
									reportList.add(report);
								}
								// delink the Report from the user's Favorites report list
								List<Report> favReportList = favouriteUser.getObjects();
								Report favReportToBeRemoved = null;
								Iterator<Report> favReportIter = favReportList.iterator();

								while (favReportIter.hasNext() && (favReportToBeRemoved == null)){
									Report aReport = favReportIter.next();
									if (aReport.get_xmeta_repos_object_id().equals(report.get_xmeta_repos_object_id())){
										favReportToBeRemoved = aReport;
									}
								}
								favouriteUser.getObjects().remove(favReportToBeRemoved);
							}
						}
					} else {
						throw new ReportNotFoundException(reportIds);
					}
					Report[] reports = saveFavourites(sandbox, favouriteUser, reportList);
					toBeReturnedReportDetails = ModelConverter.convertToReportDetails(reports, currentUser);
				}
			}
		} finally {
			releaseSandbox(sandbox);
		}
		return toBeReturnedReportDetails;
	}

	public ReportingEngineConfig createReportingEngineConfig(SandboxWrapper sandbox, ReportingEngineConfigDetails recDetails) throws ReportingDAOException {
			synchronized(AbstractDAO.class){
			ReportingEngineConfig reConfig = null;
			ReportingFactory factory = ModelConverter.getFactory(sandbox);

			reConfig = factory.createReportingEngineConfig();
			ModelConverter.convertToModelObject(factory, reConfig, recDetails);
			return reConfig;
		}
	}


	public ASBCategory findRootCategory(SandboxWrapper sandbox) throws ReportingDAOException {
			ASBCategory rootCategory = null;

			try {
				List<?> list = null;
				synchronized(AbstractDAO.class){
					list = sandbox.executeObjectQuery(SELECT_ROOT_ASB_CATEGORY_XMQL, "http:///com/melreza/asb/persistence/2.0/reporting.ecore", Utilities.getObjectRootOnlyQueryOption()).getAll();
				}
				if (list.size() > 0) {
					rootCategory = (ASBCategory) list.get(0);
				}
			}
		catch (XMetaException qrex)
		{
			handleXMetaException(sandbox, qrex);
		}
		return rootCategory;
	}

	ASBCategory findASBCategory(SandboxWrapper sandbox, String categoryPath,
			boolean createIfMissing, List<ASBCategory> repositoryList,
			String reportTemplatePackageName) throws ReportingDAOException,
			ReportingException {
		return findASBCategory(sandbox, categoryPath, createIfMissing,
				repositoryList, reportTemplatePackageName,
				reportTemplatePackageName);
	}


	/**
	 * Find (and optionally create) specified subcategory of the root ASB
	 * category.
	 *
	 * <p>
	 * For e.g. To retrieve top-level category "Java Reports", call this method with "/Java Reports".
	 *
	 * <p>
	 * To retrieve subcategory "Performance Reports" under "Java Reports, call this method with "/Java Reports/Performance Reports".
	 *
	 * <p>
	 * If the category cannot be found and createIfMissing is FALSE, null will be returned.
	 *
	 * <p>
	 * If the category cannot be found and createIfMissing is TRUE, the category will be created and added to the
	 * specified {@link List}.
	 *
	 * <p>
	 * Consumers of this method should call XMeta Sandbox.save() after this method is invoked.
	 *
	 * @param sandbox - the XMeta SandBox
	 *
	 * @param categoryPath - relative category path starting with '/'
	 *
	 * @param createIfMissing if true, the category and intermediate categories will be created if not already present
	 *
	 * @param repositoryList
	 *
	 * @return {@link #ASBCategory}
	 *
	 * @throws ReportingException
	 * @throws ReportingDAOException
	 */
	ASBCategory findASBCategory(SandboxWrapper sandbox, String categoryPath,
			boolean createIfMissing, List<ASBCategory> repositoryList,
			String reportTemplatePackageName, String registeredResourceLoader)
			throws ReportingDAOException, ReportingException {
		synchronized(AbstractDAO.class){
			// validate the path, then find the root ASB category
			if (!categoryPath.startsWith("/")) { //$NON-NLS-1$
				throw new ReportingException(Strings_CommonServices.E_CATEGORY_NOT_VALID.getText(categoryPath));
			}

			ASBCategory currCategory = null;

			ASBCategory rootCategory = findRootCategory(sandbox);
			// The root category may be unsaved and created earlier in this same unit of work. In
			// that case it is only in repositoryList, and is recognised by its empty display name.
			if (rootCategory == null) {
				Iterator<ASBCategory> iter = repositoryList.iterator();
				while(iter.hasNext()) {
					Object obj = iter.next();
					if ((obj instanceof ASBCategory) &&
							(((ASBCategory) obj).getDisplayName().length() == 0)) {
							currCategory = (ASBCategory)obj;
							break;
					}
				}
			} else {
				currCategory = rootCategory;
			}

			if (currCategory == null) {
				// create the root ASB category
				try {
					currCategory = ((ReportingFactory)sandbox.getChangeTrackingFactory(ReportingFactory.eINSTANCE)).createASBCategory();
				} catch (XMetaException xe) {
					handleXMetaException(sandbox, xe);
				}

				// need to add to the list directly here, in order for the
				//  next sandbox.save() call to recognize.
				repositoryList.add(currCategory);

				currCategory.setName(""); //$NON-NLS-1$
				currCategory.setDisplayName(""); //$NON-NLS-1$
				currCategory.setDescription(Strings_CommonServices.I_ROOT_CATEGORY_DESCRIPTION.getText());
			}

			int start = 0;

			// Single-pass parse of a path such as "/A/B". start == 0 means "between segments".
			// Index 1 opens segment "A" and sets start=1. The '/' at index 2 closes it as
			// substring(1,2). Index 3 opens "B", which is handled after the loop.
			for (int idx = 1; idx < categoryPath.length(); idx++) {
				char ch = categoryPath.charAt(idx);
				if (start == 0) {
					// A '/' seen while between segments means an empty segment, as in "/A//B" or
					// "//A", and is rejected rather than matched against an unnamed category.
					if (ch == '/') {
						throw new ReportingException(Strings_CommonServices.E_NULLCATEGORY.getText(categoryPath));
					}
					start = idx;
				}
				else if (ch == '/') {
					String displayName = categoryPath.substring(start, idx);
					// Display names longer than 255 characters are truncated before lookup, so
					// lookup and creation both use the same stored length.
					if (displayName.length() > 255)
					{
						displayName = StringUtil.truncateToXmetaStringLength(displayName);
					}
					currCategory = getASBCategory(sandbox, currCategory, displayName, createIfMissing,
							repositoryList, reportTemplatePackageName, registeredResourceLoader
					);
					// If a segment is missing and createIfMissing is false, the search stops here.
					// Deeper segments cannot exist under a category that is absent.
					if (currCategory == null) {
						return null;
					}
					start = 0;
				}
			}

			// The last segment has no trailing '/'. A path ending in '/' leaves start at 0, so no
			// extra lookup is made and the category of the previous segment is returned.
			if (start > 0) {
				String displayName = categoryPath.substring(start);
				if (displayName.length() > 255)
				{
					displayName = StringUtil.truncateToXmetaStringLength(displayName);
				}
				currCategory = getASBCategory(sandbox, currCategory, displayName, createIfMissing,
						repositoryList, reportTemplatePackageName, registeredResourceLoader
				);
			}

			return currCategory;
		}
	}

	ASBCategory getASBCategory(SandboxWrapper sandbox, ASBCategory category,
			String newCategory, boolean createIfMissing, List<ASBCategory> repositoryList,
			String reportTemplatePackageName) throws ReportingException,
			ReportingDAOException {
		return getASBCategory(sandbox, category, newCategory,
				createIfMissing, repositoryList, reportTemplatePackageName, reportTemplatePackageName);
	}


	ASBCategory getASBCategory(SandboxWrapper sandbox, ASBCategory category,
			String newCategory, boolean createIfMissing, List<ASBCategory> repositoryList,
			String reportTemplatePackageName, String registeredResourceLoader) throws ReportingException,
			ReportingDAOException {
		synchronized(AbstractDAO.class){
			// Searches only the direct children of category. The parameter is reused as the
			// result, so it is null unless a match is found or a category is created.
			List<ASBCategory> items = category.getItems();
			ASBCategory prevCategory = category;
			category = null;

			// Need to use display names since that is what is displayed in the UI
			Iterator<ASBCategory> iter = items.iterator();
			while (iter.hasNext()) {
				ASBObject item = (ASBObject) iter.next();
				if (!(item instanceof ASBCategory)) {
					continue;
				}

				String displayName = item.getDisplayName();

				// TODO: Why do we need to consider the AsbObjectName when looking for a matching subcategory?
				// Don't know if this makes sense at all....

				// If there is no associated ASB Object, then treat as an unnamed category
				if (item.getAsbObjectName() == null) {
					String newCategoryDisplayName = newCategory;

					if ((reportTemplatePackageName != null) && (reportTemplatePackageName.length() > 0) &&
									(LocalizationUtilities.getResourceMappingLoaderByName(registeredResourceLoader) != null)) {
						newCategoryDisplayName = LocalizationUtilities.resolveLocalizedValue(newCategory, "",
										LocalizationUtilities.getResourceMappingLoaderByName(registeredResourceLoader));
					}

					if (newCategoryDisplayName.equals(displayName)) {
						category = (ASBCategory) item;
						break;
					}
				}
				// This category is associated with a resource package
				else if ((item.getAsbObjectName() != null) && (item.getAsbObjectName().length() > 0)) {
					// User is not creating a custom ASB category for biStudio reports or custom stencils
					if (reportTemplatePackageName == null) {
						// Whenever the display name of an object in this category was not of the current
						// locale and the AB object name was filled in, then resolve to the package that is
						// most likely to have come from BIG or Stencils.  In these cases, the category name
						// would be the mnemonic which would be non-English.
						String earlierDisplayName = LocalizationUtilities.resolveLocalizedValue(displayName, "",
										LocalizationUtilities.getResourceMappingLoaderByName(item.getAsbObjectName()));

						if (earlierDisplayName.equals(newCategory)) {
							category = (ASBCategory) item;
							break;
						}
					}
					// User is creating a custom ASB category for a biStudio report or custom stencils
					else if (reportTemplatePackageName.length() > 0) {
						String earlierDisplayName = LocalizationUtilities.resolveLocalizedValue(displayName, "",
										LocalizationUtilities.getResourceMappingLoaderByName(item.getAsbObjectName()));

						String newCategoryDisplayName = LocalizationUtilities.resolveLocalizedValue(newCategory, "",
										LocalizationUtilities.getResourceMappingLoaderByName(registeredResourceLoader));

						// Want to know if the reportTemplatePackage equals the current category's ASBObjectName.
						// If not, then a newly created ASB category must have been created that has the
						// same name as one of those being encountered.  In such a case, just try to determine
						// if such a category was already persisted based on matching the new category
						// name against the displayName of the current category.
						if (item.getAsbObjectName().equals(reportTemplatePackageName)) {
							if (displayName.equals(newCategory) || earlierDisplayName.equals(newCategoryDisplayName)) {
								category = (ASBCategory) item;
								break;
							}
						}
						// Ignore the reportTemplatePackageName information.  Concentrate on the English display information.
						else if (earlierDisplayName.equals(newCategoryDisplayName)) {
							category = (ASBCategory) item;
							break;
						}
					}
				}
			}

			// A category created here is linked both ways and added to repositoryList. It is saved
			// only when the caller saves the sandbox.
			if ((category == null) && createIfMissing) {
				try {
					category = ((ReportingFactory)sandbox.getChangeTrackingFactory(ReportingFactory.eINSTANCE)).createASBCategory();
				} catch (XMetaException xe) {
					// handleXMetaException always throws, so the category != null check below
					// never sees a creation failure.
					handleXMetaException(sandbox, xe);
				}
				if (category != null) {
					category.setName(newCategory);	// Might be localization keys
					category.setDisplayName(newCategory);	// Might be localization keys
					category.setAsbObjectName(reportTemplatePackageName);	// Might be null
					prevCategory.getItems().add(category);
					category.getCategories().add(prevCategory);
					repositoryList.add(category);
				}
			}
			return category;
		}
	}

	/**
	 * Retrieve an ASB object with the specified id.
	 *
	 * @param sandbox - the XMeta Sandbox
	 * @param rid - the ID of the object to be retrieved
	 * @param queryByRidOptions - the query options to be used. This will enable us to specific the relationships which
	 * need to be traversed and ensure that the mofified values are returned rather than the committed values
	 * @return The ASB object, if there is a match.  Otherwise null.
	 * @throws ReportingDAOException
	 */
	public ASBObject findASBObjectById(SandboxWrapper sandbox, String rid, LoadObjectsByRidOptions queryByRidOptions) throws ReportingDAOException {
		return findASBObjectById(sandbox, rid, false, queryByRidOptions);
	}

	/**
	 * Retrieve an ASB object with the specified id.
	 *
	 * @param sandbox - the XMeta Sandbox
	 * @param rid - the ID of the object to be retrieved
	 * @return The ASB object, if there is a match.  Otherwise null.
	 * @throws ReportingDAOException
	 */
	public ASBObject findASBObjectById(SandboxWrapper sandbox, String rid) throws ReportingDAOException {
		return findASBObjectById(sandbox, rid, false, LoadObjectsByRidOptions.CONTAINMENT_ONLY);
	}

	/**
	 * Retrieve an ASB object with the specified id.
	 *
	 * @param rid - the ID of the object to be retrieved
	 * @param queryByRidOptions - the query options to be used. This will enable us to specific the relationships which
	 * need to be traversed and ensure that the mofified values are returned rather than the committed values
	 * @return The ASB object, if there is a match.  Otherwise null.
	 * @throws ReportingDAOException
	 */
	public ASBObject findASBObjectById(String rid, LoadObjectsByRidOptions queryByRidOptions) throws ReportingDAOException {
		SandboxWrapper sandbox = getSandbox();
		try {
			synchronized(AbstractDAO.class){
				return findASBObjectById(sandbox, rid, false, queryByRidOptions);
			}
		} finally {
			releaseSandbox(sandbox);
		}
	}

	/**
	 * Retrieve an ASB object with the specified id.
	 *
	 * @param sandbox - the XMeta Sandbox
	 * @param rid - the ID of the object to be retrieved
	 * @param filterTransient - indicator as to whether transient objects should be filtered or not
	 * @return The ASB object, if there is a match.  Otherwise null.
	 * @throws ReportingDAOException
	 */
	public ASBObject findASBObjectById(SandboxWrapper sandbox, String rid, boolean filterTransient) throws ReportingDAOException {
		return findASBObjectById(sandbox, rid, filterTransient, LoadObjectsByRidOptions.CONTAINMENT_ONLY);
	}

	/**
	 * Retrieve an ASB object with the specified id.
	 *
	 * @param sandbox - the XMeta Sandbox
	 * @param rid - the ID of the object to be retrieved
	 * @param filterTransient - indicator as to whether transient objects should be filtered or not
	 * @param queryByRidOptions - the query options to be used. This will enable us to specific the relationships which
	 * need to be traversed and ensure that the mofified values are returned rather than the committed values
	 * @return The ASB object, if there is a match.  Otherwise null.
	 * @throws ReportingDAOException
	 */
	public ASBObject findASBObjectById(SandboxWrapper sandbox, String rid, boolean filterTransient, LoadObjectsByRidOptions queryByRidOptions) throws ReportingDAOException {
		try {
			EObject eObject = null;
			synchronized(AbstractDAO.class){
				// A null result or a non-ASBObject result both give null. The second case also
				// logs a warning.
				eObject = sandbox.loadEObjectsByRid(rid, "http:///com/melreza/asb/persistence/2.0/reporting.ecore", queryByRidOptions);
				if (eObject != null) {
					if (eObject instanceof ASBObject) {
						// When filtering, a transient object is reported as absent (null), the
						// same as when no object is found.
						if (filterTransient && !assertNotTransient((ASBObject)eObject)) {
							return null;
						}

						return (ASBObject) eObject;
					}
					else {
						logger.warn(Strings_CommonServices.W_UNEXPECTED_OBJECT_TYPE_RETURNED_FOR_ID,
									new Object[] { rid, eObject.getClass().getName() });
					}
				}
			}
		} catch (XMetaException se) {
			handleXMetaException(sandbox, se);
		}

		return null;
	}

	/**
	 * Internal method to load a set of XMeta Reporting objects
	 *
	 * @param sandbox - the SandboxWrapper to be used to retrieve the objects
	 * @param rids - the array containing the ids of the objects to be retrieved.
	 * @param ignoreMissing - an indicator whether the retrieval should ignore missing ids, or if it should be treated as an exception
	 * @param missingIdList - the list used to provide the ids that were not able to be found.
	 * This is useful for checking ids that are not correct since the order of the objects in the returned list does _not_ necessarily
	 * match the order of ids given to this method
	 * @param filterTransient - indicator as to whether transient objects should be filtered or not
	 * @param qOptions - query options to be used in loading objects
	 *
	 * @return - the list of objects
	 * @throws ReportingDAOException
	 */
	public List<Object> findASBObjectsByIds(SandboxWrapper sandbox, String[] rids, boolean ignoreMissing,
										   List missingIdList, boolean filterTransient, LoadObjectsByRidOptions qOptions) throws ReportingDAOException {
		synchronized(AbstractDAO.class){
			List toBeReturnedList = new ArrayList();
			try {
				// find the objects with the rids specified by querying
				List eObjectList = null;
				// Assumes the loaded list lines up with rids by index, because rids[idx] is used
				// to record missing ids.
				eObjectList = sandbox.loadEObjectsByRid(Arrays.asList(rids), "http:///com/melreza/asb/persistence/2.0/reporting.ecore", qOptions);
				for (int idx = 0; idx < eObjectList.size();idx++){
					Object object = eObjectList.get(idx);
					if (object != null) {
						if (object instanceof ASBObject) {
							toBeReturnedList.add(object);
						} else {
							// The id is recorded as missing before the optional throw, so the
							// caller's list is filled even when an exception follows.
							missingIdList.add(rids[idx]);
							if (!ignoreMissing) {
								Object[] params = { rids[idx], object.getClass().getName(), ReportingObject.class.getName() };
								throw new ReportingDAOException(Strings_CommonServices.E_RETRIEVED_OBJECT_NOT_OF_EXPECTED_TYPE.getText(params));
							}
						}
					} else {
						missingIdList.add(rids[idx]);
						if (!ignoreMissing) {
							throw new ReportingDAOException(Strings_CommonServices.E_RETRIEVED_OBJECT_NOT_OF_REPORTING_TYPE.getText(new Object[] {rids[idx], Constants.REPORTING_STRING_NULL}));
						}
					}
					// Filtering runs inside the loop, on the accumulated list, after every
					// element.
					if (filterTransient) {
						toBeReturnedList = getReportingQueryDAO().removeTransientReportObjectsFromList(toBeReturnedList);
					}
				}


			} catch (XMetaException se) {
				handleXMetaException(sandbox, se);
			}

			return toBeReturnedList;
		}

	}

	protected void deLinkCategoryAndItem(ASBObject asbObject, List toBeSavedList ) {
        List<?> categories = asbObject.getCategories();
        // Clearing the categories removes the item from all its categories. The object is then
        // queued for saving so the unlinking is persisted.
        categories.clear();
        toBeSavedList.add(asbObject);
    }
    /**
     * Provides the object set to be deleted from the database
     * for the given list of Reports
     *
     * @param sandbox - the XMeta Sandbox
     * @param reportList - the list of Reports
     * @param reportResults - the array of ReportResults
     * @param toBeDeletedList - list of objects to be deleted
     * @param toBeSavedList - list of objects to be saved
     * @param deleteParent - whether the parent Report should be deleted
     * @param taskScheduleList - list of JobSchedules not available in memory
     *
     * @throws ReportingDAOException
     */

    protected void loadElementsForReportDeletion(SandboxWrapper sandbox, List reportList, ReportResult[] reportResults,
                                                 List toBeDeletedList, List toBeSavedList, boolean deleteParent, List taskScheduleList) throws ReportingDAOException {

        Iterator reportIter = reportList.iterator();
        while (reportIter.hasNext()) {
            Report aReport = (Report) reportIter.next();
            // The ACL and its entries are queued for deletion along with the report.
            if (aReport.getHas_Acl() != null) {
                toBeDeletedList.add(aReport.getHas_Acl());
                toBeDeletedList.addAll(aReport.getHas_Acl().getHas_AclEntry());
            }
            // delink the ASBCategory which will then be
            // marked dirty for save later
            deLinkCategoryAndItem(aReport, toBeSavedList);
            toBeDeletedList.add(aReport);
            if (deleteParent) {
                // deleteParent also deletes the report's template.
                toBeDeletedList.add(aReport.getReportTemplate());
            }
            if ((aReport.getTaskSchedule()) != null) {
                // Only the schedule id is collected, and the schedule itself is not deleted here.
                taskScheduleList.add(aReport.getTaskSchedule().get_xmeta_repos_object_id());
            }
        }
        loadElementsForReportResultDeletion(sandbox, reportResults, toBeDeletedList, toBeSavedList, deleteParent);
    }

    /**
     * Provides the object set to be deleted from the database
     * for the given list of Reports
     *
     * @param sandbox - the XMeta Sandbox
     * @param reportList - the list of Reports
     * @param toBeDeletedList - list of objects to be deleted
     * @param toBeSavedList - list of objects to be saved
     * @param deleteParent - whether the parent Report should be deleted
     * @param taskScheduleList - list of JobSchedules not available in memory
     *
     * @throws ReportingDAOException
     */
    protected void loadElementsForReportDeletion(SandboxWrapper sandbox, List reportList, List toBeDeletedList, List toBeSavedList, boolean deleteParent, List taskScheduleList) throws ReportingDAOException {

        List rrList = getReportingQueryDAO().getReportResultsForReports(sandbox, reportList);
        ReportResult[] reportResults = (ReportResult[])rrList.toArray(new ReportResult[rrList.size()]);
        loadElementsForReportDeletion(sandbox, reportList, reportResults, toBeDeletedList, toBeSavedList, deleteParent, taskScheduleList);
    }

	/**
	 * @param sandbox - the XMeta Sandbox
	 * @param reportResults - the report results to be deleted
	 * @param toBeDeletedList - list of objects to be deleted
	 * @param toBeSavedList - list of objects to be saved
	 * @param deleteParent - whether the parent Report should be deleted
	 * @param toPurgeTaskExecutionList - receives the ids of the task executions of the deleted report results
	 * @throws ReportingDAOException
	 */

	public void loadElementsForReportResultDeletion(SandboxWrapper sandbox,
			ReportResult[] reportResults, List toBeDeletedList, List toBeSavedList,
			boolean deleteParent, List toPurgeTaskExecutionList)
			throws ReportingDAOException {


		// The base deletion runs first, including removal of files on disk. Task executions are
		// then matched to results.
		loadElementsForReportResultDeletion(sandbox, reportResults, toBeDeletedList, toBeSavedList,
				deleteParent);

		HashMap reportsMap = new HashMap();

		HashMap resultUrlTaskExecutionMap = new HashMap();

		for (int i = 0; i < reportResults.length; i++) {

			ReportResult result = reportResults[i];
			// Each report is visited once, through reportsMap, when collecting its task executions
			// keyed by reporting task id.
			if ((result.getReport() != null)
					&& (reportsMap
							.get(result.getReport().get_xmeta_repos_object_id()) == null)) {
				reportsMap.put(result.getReport().get_xmeta_repos_object_id(),
						result.getReport().get_xmeta_repos_object_id());

				if ((result.getReport().getTaskExecutions() != null)
						&& (result.getReport().getTaskExecutions().size() > 0)) {
					List taskExecutionsList = result.getReport()
							.getTaskExecutions();

					Iterator iter = taskExecutionsList.iterator();
					while (iter.hasNext()) {
						ScheduledTaskExecution aTaskExecution = (ScheduledTaskExecution) iter
								.next();
						resultUrlTaskExecutionMap.put(aTaskExecution
								.getReportingTaskId(), aTaskExecution);
					}
				}
			}
		}

		for (int i = 0; i < reportResults.length; i++) {

			// A result's URL is used as the key against the task id. Only executions whose task id
			// equals a result URL are purged.
			if(resultUrlTaskExecutionMap.get(reportResults[i].getUrl()) != null) {

				ScheduledTaskExecution ste = (ScheduledTaskExecution) resultUrlTaskExecutionMap
						.get(reportResults[i].getUrl());

				toPurgeTaskExecutionList.add(ste.getTaskExecutionId());

				toBeDeletedList.add(ste);
			}
		}
	}

	public void loadElementsForReportResultDeletion(SandboxWrapper sandbox,
			ReportResult[] reportResults,  List toBeDeletedList,  List toBeSavedList,
			boolean deleteParent)
			throws ReportingDAOException {

		// An empty array deletes nothing and leaves files on disk untouched.
		if (reportResults.length > 0) {

			for (int idx = 0; idx < reportResults.length; idx++) {
				// if there is an acl associated with the report result
				// it too needs to be deleted
				if (reportResults[idx].getHas_Acl() != null) {
					toBeDeletedList.add(reportResults[idx].getHas_Acl());
					toBeDeletedList.addAll(reportResults[idx].getHas_Acl()
							.getHas_AclEntry());
				}
				toBeDeletedList.add(reportResults[idx]);
				if (deleteParent) {
					// With deleteParent, the same report can be added once per result, so
					// duplicates are possible.
					toBeDeletedList.add(reportResults[idx].getReport());
				}
				if ((reportResults[idx].getUrl() == null) && (getLogger().isTraceEnabled())) {
					getLogger().trace(Strings.T_REPORT_FILE_NULL,
						reportResults[idx].getDisplayName());
				}
			}
			// while deleting the report result, ensure the physical file
			// maintained by the cm in xmeta is deleted.
			Utilities.deleteReportFileByteContentsOnDisk(reportResults);
		}
	}

	public String getReportingServiceConfigurationAttributeValue(SandboxWrapper sandbox, String attrName, String defaultAttrValue) throws ReportingDAOException, RemoteException {
		String attrValue = null;
		// Returns null when no configuration exists. When a configuration exists but has no
		// attributes, this is an error.
		ReportingServiceConfiguration rsConfig = getReportingQueryDAO().findReportingServiceConfiguration(sandbox, false);
		if (rsConfig != null) {
			List<Attribute> attrList = new ArrayList<Attribute>();
			attrList = rsConfig.getAttributes();
			if ((attrList != null) && (attrList.size() > 0)) {
				Map<?,?> attributes = ModelConverter.convertAttributeListToMap(attrList);
				attrValue = (String) attributes.get(attrName);
				// An empty or missing value falls back to defaultAttrValue.
				if ((attrValue == null) || (attrValue.length() == 0)) {
					attrValue = defaultAttrValue;
				}
			} else {
				throw new ReportingDAOException(Strings_CommonServices.E_REPORTING_SERVICE_CONFIG_ATTRIBUTE_NOT_FOUND.getText());
			}
		}
		return attrValue;
	}

	public void saveReportingServiceConfiguration(SandboxWrapper sandbox, ReportingServiceConfiguration rsConfig) throws ReportingDAOException {
		try{
			synchronized(AbstractDAO.class){
			sandbox.save();
			}
		}catch(XMetaException re){
			handleXMetaException(sandbox, re);
		}
	}


	/**
	 * Mark the given objects for deletion and save the sandbox.
	 *
	 * @param sandbox - the XMeta sandbox
	 * @param toBeDeletedList - the list of objects to be deleted from the repository
	 * @param toBeSavedList - the list of objects to be saved to the repository
	 * @throws ReportingDAOException
	 */
	protected void delete(SandboxWrapper sandbox, List toBeDeletedList, List toBeSavedList) throws ReportingDAOException {
		try {
			synchronized(AbstractDAO.class){
			// Deletions are marked before the single save, so deletes and pending changes commit
			// together.
			sandbox.markForDelete(toBeDeletedList);
			sandbox.save();
			}
		} catch (XMetaException se) {
			handleXMetaException(sandbox, se);
		}
	}

	/**
	 * Save the reporting objects.
	 *
	 * @param sandbox - the XMeta sandbox
	 * @param repositoryList - the list of objects to be save to the repository
	 * @throws ReportingDAOException
	 */
	public void save(SandboxWrapper sandbox, List<?> repositoryList) throws ReportingDAOException {
		try {
			synchronized(AbstractDAO.class){
			sandbox.save();
			}
		} catch (XMetaException se) {
			handleXMetaException(sandbox, se);
		}
	}


    public CustomCodePackageDetails saveCustomCodePackage(SandboxWrapper sandbox, CustomCodePackage ccPackage) throws ReportingDAOException {
        try{
            synchronized(AbstractDAO.class){
            sandbox.save();
            }
	        return ModelConverter.convertToCustomCodePackageDetails(ccPackage);
	    }catch(XMetaException se){
	        handleXMetaException(sandbox,se);
	    }
	    return null;
    }

	CustomCodePackageDetails deleteCustomCode(String customCodePackageId) throws ReportingEngineException, ReportingDAOException {
		CustomCodePackageDetails ccpDetails = null;
		SandboxWrapper sandbox = getSandbox();
		try{
			synchronized(AbstractDAO.class){
			// An id that is not a CustomCodePackage does nothing and returns null.
			ASBObject asbObject = findASBObjectById(sandbox, customCodePackageId, (LoadObjectsByRidOptions.ROOT_ONLY));
			if (asbObject instanceof CustomCodePackage) {
				CustomCodePackage ccPackage = (CustomCodePackage) asbObject;
				ReportingEngineProvider reProvider = getReportingEngine(ccPackage.getReportingEngine());
				// undeploy the CCP from ReportingEngine
				reProvider.undeployCustomCodePackage(ccPackage);
				ccpDetails = ModelConverter.convertToCustomCodePackageDetails(ccPackage);
				// delete from model
				sandbox.markForDelete(asbObject);
				sandbox.save();
			}
			}
		}catch(XMetaException se){
			handleXMetaException(sandbox,se);
		} finally {
			releaseSandbox(sandbox);
		}
		return ccpDetails;
	}

	public ReportingEngineConfigDetails modifyReportingEngineAttributes(String recId, AttributeItem[] attributes, boolean tobeDeleted) throws ReportingDAOException, ReportingException {
		ReportingEngineConfigDetails repEngineConfigDet = null;
		SandboxWrapper sandbox = getSandbox();
		try{
			synchronized(AbstractDAO.class){
			ReportingObject[] rObjects = getReportingQueryDAO().findReportingObjectsByIds(sandbox, new String[]{recId}, true, new ArrayList(0));
			if ((rObjects == null) || (rObjects.length <= 0) || !(rObjects[0] instanceof ReportingEngineConfig)) {
				throw new ReportingException(Strings_CommonServices.E_REPORTING_ENGINE_NOT_FOUND.getText(recId));
			}
			ReportingEngineConfig reConfig = (ReportingEngineConfig)rObjects[0];
			List<Attribute> currentAttributes = reConfig.getAttributes();
		    Map<?, ?> currentAttributesMap = ModelConverter.convertAttributeListToMapNameAndAttribute(currentAttributes);
		    if (!tobeDeleted) {
			    for (int idx = 0;idx < attributes.length; idx++){
			    	// Null items, or items with a null name or value, are skipped. Existing names
			    	// are updated, and unknown names create a new attribute.
			    	if ((attributes[idx] != null) && (attributes[idx].getName() != null) && (attributes[idx].getValue() != null)){
			    		Attribute attribute = (Attribute)currentAttributesMap.get(attributes[idx].getName());
			    		if (attribute != null) {
			    			attribute.setValue(attributes[idx].getValue());
			    		} else {
			    			attribute = getFactory(sandbox).createAttribute();
			    			attribute.setName(attributes[idx].getName());
			    			attribute.setValue(attributes[idx].getValue());
			    			currentAttributes.add(attribute);
			    		}
			    	}
			    }
		    } else {
		    	List<Attribute> toBeDeletedAttributes = new ArrayList<Attribute>();

		    	// In delete mode, every named attribute must exist, or the whole call fails before
		    	// anything is saved. An item with a null name is skipped, but a null item throws.
		    	for (int indx=0;indx< attributes.length; indx++) {
		    		boolean found = false;
		    		if (attributes[indx].getName() != null) {
		    			Iterator<Attribute> iter = currentAttributes.listIterator();
		    			while (iter.hasNext()) {
		    				Attribute atr = iter.next();
		    				if (atr.getName().equals(attributes[indx].getName())) {
		    					// Removing inside the iteration is only safe because of the break
		    					// that follows.
		    					currentAttributes.remove(atr);
		    					found = true;
		    					toBeDeletedAttributes.add(atr);
		    					break;
		    				}
		    			}
		    			if (!found) {
		    				throw new ReportingException(Strings_CommonServices.E_ENGINE_CONFIG_ATTRIBUTE_NOT_FOUND.getText());
		    			}
		    		}
		    	}
		    	if (toBeDeletedAttributes.size() > 0) {
		    		sandbox.markForDelete(toBeDeletedAttributes);
		    	}
		    }
			sandbox.save();
			repEngineConfigDet = ModelConverter.convertToReportingEngineConfigDetails(reConfig);
			}
		} catch (XMetaException se) {
			handleXMetaException(sandbox, se);
		} finally {
			releaseSandbox(sandbox);
		}
		return repEngineConfigDet;
	}


	/**
	 * Assert that the specified reporting object is NOT transient.  Assertion failure is indicated
	 * by a return value of false.
	 *
	 * @param asbObject - the {@link ASBObject} to be checked
	 *
	 * @return true if the reporting object is NOT transient
	 */
	public boolean assertNotTransient(ASBObject asbObject) {
		List list = new ArrayList();
		list.add(asbObject);

		// Reuses the list filter of the query DAO, so "not transient" means whatever survives that
		// filter.
		list = getReportingQueryDAO().removeTransientReportObjectsFromList(list);
		if (list.size() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * Retrieves the {@link ReportingEngineProvider} associated with the specified short reporting engine name.
	 *
	 * @param sandbox - the sandbox to use
	 * @param reportingEngine - the name of the reporting engine whose provider instance is to be obtained
	 * @return provider associated with the specified provider name
	 * @throws ReportingEngineException
	 */
	public ReportingEngineProvider getReportingEngine(SandboxWrapper sandbox, String reportingEngine) throws ReportingEngineException {
		synchronized(AbstractDAO.class){
			try {
				// Engine names are upper-cased before lookup, so the match ignores case.
				return ReportingEngineManager.getReportingEngine(reportingEngine.toUpperCase(), sandbox);
			}
			catch (ClassNotFoundException cnfe) {
				throw new ReportingEngineException(cnfe.getLocalizedMessage(), cnfe);
			} catch (IllegalAccessException iaae) {
				throw new ReportingEngineException(iaae.getLocalizedMessage(), iaae);
			} catch (InstantiationException ie) {
				throw new ReportingEngineException(ie.getLocalizedMessage(), ie);
			} catch (XMetaException se) {
				throw new ReportingEngineException(se.getLocalizedMessage());
			} catch (ReportingDAOException rde) {
				throw new ReportingEngineException(rde.getLocalizedMessage());
			}
		}
	}

	/**
	 * Retrieves the {@link ReportingEngineProvider} associated with the specified short reporting engine name.
	 *
	 * @param reportingEngine - the name of the reporting engine whose provider instance is to be obtained
	 * @return provider associated with the specified provider name
	 * @throws ReportingEngineException
	 */
	public ReportingEngineProvider getReportingEngine(String reportingEngine) throws ReportingEngineException, ReportingDAOException {
		SandboxWrapper sandbox = getSandbox();
		try {
			return getReportingEngine(sandbox, reportingEngine);
		} finally {
			releaseSandbox(sandbox);
		}
	}

	/**
	 * Verifies that all reports in the array are from the same RE and
	 * returns the ReportingEngine as defined in the Xmeta.
	 *
	 * @param sandbox - the XMeta Sandbox
	 * @param reports - the array of Reports
	 *
	 * @return the ReportingEngine
	 * @throws ReportingEngineException
	 */
	protected ReportingEngineProvider verifyAndReturnOneEngine(SandboxWrapper sandbox, Report[] reports) throws ReportingEngineException {
		// Needs at least one report, because an empty array throws ArrayIndexOutOfBoundsException.
		// Every report is compared with the first one's engine, and all mismatches are listed in
		// the error.
		String reportingEngine = reports[0].getReportTemplate().getReportingEngine();
		ReportingEngineProvider provider = null;
		StringBuffer reportsOfDifferentEngines = new StringBuffer();
		for (int idx = 0; idx < reports.length; idx++) {
			if (!reports[idx].getReportTemplate().getReportingEngine().equals(reportingEngine)){
					reportsOfDifferentEngines.append(reports[idx].getDisplayName()).append(","); //$NON-NLS-1$
				}
			}
		if (reportsOfDifferentEngines.length() > 0) {
			throw new ReportingEngineException(Strings_CommonServices.E_REPORTS_OF_DIFFERENT_ENGINES.getText(reportsOfDifferentEngines.toString()));

		}
		synchronized(AbstractDAO.class){
			provider = getReportingEngine(sandbox, reportingEngine);
		}
		return provider;
	}

	/**
	 * Verifies that all reports in the array are from the same RE and
	 * returns the ReportingEngine as defined in the Xmeta.
	 *
	 * @param reports - the array of Reports
	 *
	 * @return the ReportingEngine
	 * @throws ReportingEngineException
	 */
	public ReportingEngineProvider verifyAndReturnOneEngine(Report[] reports) throws ReportingEngineException {
		SandboxWrapper sandbox = getSandbox();
		try {
			return verifyAndReturnOneEngine(sandbox, reports);
		} finally {
			releaseSandbox(sandbox);
		}
	}


	/**
	 * @param xe - the XMetaException to be handled
	 * @throws ReportingDAOException
	 */
    protected void handleXMetaException(SandboxWrapper sandbox, XMetaException xe) throws ReportingDAOException {
    	// The sandbox is released before the message is built. The OptimisticLockException branch
    	// therefore opens a fresh sandbox to look up the conflicting object, and releases it again
    	// in its own finally block.
    	releaseSandbox(sandbox);
		StringBuffer message = new StringBuffer(xe.getLocalizedMessage());
		String errorMessage = new String();

		if (xe.getCause() instanceof OptimisticLockException) {
			OptimisticLockException ole = (OptimisticLockException) xe.getCause();
			sandbox = getSandbox();
			try {
				EObject eObject = sandbox.loadEObjectsByRid(ole.getRid(), "http:///5.0/ASCLModel.ecore",
						LoadObjectsByRidOptions.ROOT_ONLY);

				// The plain message is set first and then replaced by the one with a display name
				// when the locked object is an ASBObject.
				errorMessage = Strings.XMETA_OPTIMISTIC_LOCK_EXCEPTION.getText(new Object[] { ole.getRid(), ole.getModifiedBy(), (eObject != null ? eObject.getClass().getName() : Constants.REPORTING_STRING_NULL) });
				if (eObject instanceof ASBObject) {
					errorMessage = Strings.XMETA_OPTIMISTIC_LOCK_EXCEPTION_WITH_DISPLAY_NAME.getText(new Object[] { ole.getRid(), ole.getModifiedBy(), eObject.getClass().getName(), ((ASBObject)eObject).getDisplayName() });
				}
			} catch (XMetaException xe2) {
				// Both the lookup failure and the original failure are folded into a single
				// ReportingDAOException, so a failed lookup never hides the original cause.
				errorMessage = Strings.XMETA_OTHER_EXCEPTION.getText(new Object[] { xe2.getCause().toString(), xe.getCause().toString() });
				throw new ReportingDAOException(errorMessage + message.toString(), xe);
			} catch (RuntimeException re) {
				errorMessage = Strings.XMETA_OTHER_EXCEPTION.getText(new Object[] { (re.getCause() != null ? re.getCause() : re).toString(), xe.getCause().toString() });
				throw new ReportingDAOException(errorMessage + message.toString(), xe);
			} finally {
				releaseSandbox(sandbox);
			}
		} else if (xe.getCause() instanceof ObjectNotTrackedException) {
			try {
				ObjectNotTrackedException onte = (ObjectNotTrackedException) xe.getCause();

				String sourceObjectCName = onte.getSourceObject() != null? onte.getSourceObject().getClass().getName() : Constants.REPORTING_STRING_NULL;

				errorMessage = Strings.XMETA_OBJECT_NOT_TRACKED_EXCEPTION.getText(new Object[] { onte.getObjectNotTracked().getClass().getName(), onte.getReferenceName(), sourceObjectCName });
			} catch (RuntimeException re) {
				errorMessage = Strings.XMETA_OTHER_EXCEPTION.getText(new Object[] { re.getCause().toString(), xe.getCause().toString() });
				throw new ReportingDAOException(errorMessage + message.toString(), xe);
			}
		} else if (xe.getCause() instanceof LowerBoundViolationException){
			try {
			LowerBoundViolationException lbve = (LowerBoundViolationException) xe.getCause();
			// Prints the object to standard output as well as putting it in the message.
			System.out.println(lbve.getEObject());
			String lbveClassName = (lbve.getEObject() !=null ? lbve.getEObject().getClass().getName() : Constants.REPORTING_STRING_NULL);
			errorMessage = Strings.XMETA_LOWER_BOUND_VOILATION_EXCEPTION.getText(new Object[] { lbveClassName,
									lbve.getFeatureName() });
			} catch (RuntimeException re) {
				errorMessage = Strings.XMETA_OTHER_EXCEPTION.getText(new Object[] { re.getCause().toString(), xe.getCause().toString() });
				throw new ReportingDAOException(errorMessage + message.toString(), xe);
			}

		} else if (xe.getCause() instanceof InvalidRIDException) {
			InvalidRIDException ire = (InvalidRIDException) xe.getCause();
			errorMessage = Strings.XMETA_INVALID_RID_EXCEPTION.getText(ire.getLocalizedMessage());
		}
		// Every branch that does not throw on its own ends here. The localized message of xe is
		// followed by the specific detail, which is empty when the cause matches no known type.
		message.append(errorMessage);
		// This method always throws, so callers that return after calling it only do so to satisfy
		// the compiler.
		throw new ReportingDAOException(message.toString(), xe);
	}

    protected void logElapsedTime(String operationName, long startTime) {
    	if (logger.isTraceEnabled()) {
    		logger.trace(Strings.T_LOG_ELAPSED_TIME, new Object[] {operationName, Utilities.getElapsedTime(startTime)});
    	}
	}

	public SandboxWrapper getSandbox() {
		return SandboxWrapperFactory.createSandboxWrapper();
	}

    /**
     * Release failures are only logged at debug level and never propagated, so this can run in
     * finally blocks without hiding an earlier exception.
     */
    public void releaseSandbox(SandboxWrapper sandbox) {
		if (sandbox != null) {
			try{
			sandbox.release();
			}catch(Exception e){
				// a failed release is only logged
				Utilities.logDebug(Strings.D_FAILED_SANDBOX_RELEASE, new Object[] {e.getMessage()});
				e=null;
			}
			sandbox = null;
		}
    }

	public ReportingFactory getFactory(SandboxWrapper sandbox) throws ReportingDAOException {
		try {
			return (ReportingFactory) sandbox.getChangeTrackingFactory(ReportingFactory.eINSTANCE);
		} catch (ServiceException e) {
            handleXMetaException(sandbox,e);
		} catch (InvalidParameterException e) {
            handleXMetaException(sandbox,e);
		}
		// Not reached in practice, because handleXMetaException always throws.
		return null;
	}

	/**
	 * This is used to firstly add given a list of attributes. If it finds any attribute which is not already persisted then it will
	 * proceed forward and add such attributes else this method will replace the attributes value from the given attribute name.
	 *
	 * This is used to firstly delete given a list of attributes. If it finds any attribute which is not already persisted, then exception is thrown.
	 * else this method will delete the attributes as identified by the given attribute name.
	 *
	 * @param rsConfigDetails - the details of reporting serivce configuration
	 * @param deleteSpecifiedAttributes - boolean specifying if this method is being called for modification or to delete
	 * @return - always null
	 * @throws ReportingException
	 * @throws ReportingDAOException
	 * @throws RemoteException
	 */
	public ReportingServiceConfigurationDetails modifyReportingServiceConfiguration(ReportingServiceConfigurationDetails rsConfigDetails, boolean deleteSpecifiedAttributes)
			throws ReportingException, ReportingDAOException, RemoteException {

		ReportingServiceConfiguration repSerConfig = null;
		String error = null;
		SandboxWrapper sandbox = getSandbox();
		try{
		synchronized(AbstractDAO.class){
			AttributeItem[] suppliedAttrItems = rsConfigDetails.getAttributes();
			repSerConfig = getReportingQueryDAO().findReportingServiceConfiguration(sandbox, true);
			List<Attribute> persistingAttributesList = new ArrayList<Attribute>();
			persistingAttributesList = repSerConfig.getAttributes();
			// An empty attribute list is treated as an error in both modify and delete mode, so
			// nothing is ever added to a configuration that has no attributes.
			if (persistingAttributesList.size() > 0) {
				List<AttributeItem> newAttributeItemsList = new ArrayList<AttributeItem>();
				List<Attribute> finalAttrList = new ArrayList<Attribute>();
				if (!deleteSpecifiedAttributes) { // on modification
					boolean replace = false;
					for (int i = 0; i < suppliedAttrItems.length; i++) {
						replace = false;
						Iterator<Attribute> iter = persistingAttributesList.iterator();
						while (iter.hasNext()) {
							Attribute anAttribute = iter.next();
							// Throws NullPointerException if a supplied item has a null name. Only
							// the first persisted attribute with a matching name is updated.
							if (suppliedAttrItems[i].getName().equals(anAttribute.getName())) {
								anAttribute.setValue(suppliedAttrItems[i].getValue());
								replace = true;
								break;
							}
						}
						if (!replace) {
							newAttributeItemsList.add(suppliedAttrItems[i]);
						}
					}
					finalAttrList.addAll(persistingAttributesList);
					Attribute[] newAttributes = ModelConverter.convertToAttributes((ReportingFactory) sandbox.getChangeTrackingFactory(ReportingFactory.eINSTANCE), newAttributeItemsList
							.toArray(new AttributeItem[newAttributeItemsList.size()]));
					finalAttrList.addAll(Arrays.asList(newAttributes));
				} else { // on deletion
					List<Attribute> toBeDeletedList = new ArrayList<Attribute>();
					Iterator<Attribute> iter = persistingAttributesList.iterator();
					while (iter.hasNext()) {
						Attribute anAttribute = iter.next();
						boolean toBeDeleted = false;
						for (int idx = 0; idx < suppliedAttrItems.length && !toBeDeleted ; idx++) {
							if (suppliedAttrItems[idx].getName().equals(anAttribute.getName())) {
								toBeDeleted = true;
								toBeDeletedList.add(anAttribute);
								break;
							}
						}
						if (!toBeDeleted) {
							finalAttrList.add(anAttribute);
						}
					}
					// Consistency check for deletion. Every supplied name must match exactly one
					// persisted attribute, so kept + supplied must not exceed persisted. Example:
					// 5 persisted with 2 supplied that both match leaves 3 kept, and 3+2=5 passes.
					// If one supplied name is unknown, 4 are kept and 4+2=6 fails.
					if ((finalAttrList.size() + suppliedAttrItems.length) > persistingAttributesList.size()) {
						throw new ReportingException(Strings_CommonServices.E_INCORRECT_NUMBER_OF_ATTRIBUTES_FOUND.getText());
					}
					if (toBeDeletedList.size() > 0) {
						sandbox.markForDelete(toBeDeletedList);
					}
				}
				// The list is cleared and refilled so its order is existing (or kept) attributes
				// first, then newly created ones.
				repSerConfig.getAttributes().clear();
				repSerConfig.getAttributes().addAll(finalAttrList);
				saveReportingServiceConfiguration(sandbox, repSerConfig);
			} else {
				throw new ReportingException(Strings_CommonServices.E_REPORTING_SERVICE_CONFIG_ATTRIBUTE_NOT_FOUND.getText());
			}
		}
		} catch(ReportingDAOException rde){
			error = Utilities.logException(Strings_CommonServices.E_FAIL_MODIFY_REPORTING_SERVICE_CONFIGURATION, new Object[]{repSerConfig, rde.getLocalizedMessage() }, rde);
			//we cannot write stack traces on the client side
			//hence ExceptionHelper is being used to convert stack trace into a string.
			//In case of RemoteException the client will get the string which can be shown
			//to the user instead of a stack trace or the error message.
			error += ExceptionHelper.getTraceAsString(rde);
		} catch (InvalidUsageException e) {
			handleXMetaException(sandbox,e);
		} catch (ServiceException se){
			handleXMetaException(sandbox,se);
		} catch (InvalidParameterException e) {
			handleXMetaException(sandbox,e);
		}
		finally {
			releaseSandbox(sandbox);
			// A ReportingDAOException is turned into a RemoteException carrying the message and
			// stack trace as text. This happens only after the sandbox is released.
			if(error != null) {
				throw new RemoteException(error);
			}
		}
		// Always null, even on success.
		return null;
	}

	/**
	 * Find (and optionally create) specified subcategory of the root ASB category,
	 * prefixing the path with the given root if it does not start with it.
	 *
	 * Consumers of this method should call XMeta Sandbox.save() after this method is invoked.
	 *
	 * @param sandbox - the XMeta SandBox
	 *
	 * @param root - the root path to prefix
	 *
	 * @param path - category path, relative to the root or starting with it
	 *
	 * @param createIfMissing if true, the category and intermediate categories will be created if not already present
	 *
	 * @param repositoryList
	 *
	 * @return {@link #ASBCategory}
	 *
	 * @throws ReportingException
	 * @throws ReportingDAOException
	 */
	protected ASBCategory findASBCategoryWithRoot(SandboxWrapper sandbox, String root, String path,
			boolean createIfMissing, List repositoryList)
			throws ReportingException, ReportingDAOException {

		// if path does not contain root, then add it
		if (!path.startsWith(root)) {
			if (path.startsWith("/")) { //$NON-NLS-1$
				path = root + path;
			}
			if (!path.startsWith("/")) { //$NON-NLS-1$
				// hardcoded separator char
				path = root + "/" + path; //$NON-NLS-1$
			}
			// Runs only when the path did not already start with root. If root ends in '/', the
			// path is given one more leading '/'; this check depends on root being non-empty,
			// since an empty root throws StringIndexOutOfBoundsException.
			if (path.charAt(root.length() - 1) == '/') {
				path = '/' + path;
			}
		}

		return findASBCategory(sandbox, path, createIfMissing, repositoryList, null);
	}

	/**
	 * Find the report with the specified display name.  First, the list of repository reporting
	 * objects is searched.  If no match is found, then the persistence layer is also searched.
	 *
	 * @param sandbox - the XMeta Sandbox
	 * @param reportDisplayName - the display name of the report sought
	 * @param repositoryList - the list of entities currently in the XMeta repository
	 *
	 * @return the Report having to the specified display name.  Otherwise, null if no match was found.
	 *
	 * @throws ReportingDAOException
	 */
	protected Report findReportByDisplayName(SandboxWrapper sandbox, String reportDisplayName, List<Report> repositoryList) throws ReportingDAOException {
		Iterator<Report> iter = repositoryList.iterator();
		while (iter.hasNext()) {
			// Checks objects in memory first. A ReportTemplate entry searches its reports, which
			// may query the repository.
			Object object = (Object) iter.next();
			if (object instanceof Report) {
				if (((Report) object).getDisplayName().equals(reportDisplayName)) {
					return (Report) object;
				}
			}
			else if (object instanceof ReportTemplate) {
				List<?> reportList = getReportingQueryDAO().getReportsForReportTemplate(sandbox, (ReportTemplate) object);
				Iterator<?> reportIterator = reportList.iterator();
				while (reportIterator.hasNext()) {
					Report report = (Report) reportIterator.next();
					if (report.getDisplayName().equals(reportDisplayName)) {
						return report;
					}
				}
			}
		}

		// If not already in the repositoryList, check the XMeta repository
		ReportDetails rDetails = new ReportDetails();
		rDetails.setDisplayName(reportDisplayName);
		// If not found in memory, the repository is queried by display name. The first hit is
		// cached into repositoryList so later lookups find it without a query.
		Report[] reports = getReportingQueryDAO().findReportsByQuery(sandbox, rDetails, (Date)null, (Date)null, (SortCriterion)null, ReportDetails.OR_OPERATOR);
		if (reports.length > 0) {
			repositoryList.add(reports[0]);
			return reports[0];
		}

		return null;
	}

		/**
	 * Return {@link HistoryPolicy} managed object with a default set of values.
	 *
	 * @param factory - the {@link ReportingFactory} to be used to create the {@link HistoryPolicy}
	 *
	 * @return managed {@link HistoryPolicy}
	 */
	public HistoryPolicy getDefaultHistoryPolicy(ReportingFactory factory) {
		HistoryPolicy defaultHistoryPol = factory.createHistoryPolicy();
		// The default keeps one result and recycles the oldest first.
		defaultHistoryPol.setMaxNumberOfResults(1);
		defaultHistoryPol.setRecyclingPolicy(RecyclePolicy.FIFO_LITERAL);
		defaultHistoryPol.setEnabled(true);
		return defaultHistoryPol;
	}

	/**
	 * Selective traversal follows only the listed references (system attributes and parameter
	 * infos) of the template.
	 */
	protected LoadObjectsByRidOptions getTemplateQueryOptions() {
		List<String> references = new ArrayList<String>();
 		references.add(Constants.REPORTING_REPORT_TEMPLATE_SYSTEM_ATTRIBUTES);
 		references.add(Constants.REPORTING_REPORT_TEMPLATE_PARAMETER_INFOS);

 		LoadObjectsByRidOptions qOptions = new LoadObjectsByRidOptions();
 		qOptions.setReadFromCacheOnly(false);
 		qOptions.setAcquireSessionLocks(false);
 		qOptions.setProxyInflationStrategy(ProxyStrategy.SELECTIVE_TRAVERSAL);
 		ProxyStrategyOptions pOptions = new ProxyStrategyOptions();
 		pOptions.setSelectedReferenceNames(references);
 		qOptions.setProxyInflationOptions(pOptions);
 		return qOptions;
	}

	protected LoadObjectsByRidOptions getQueryOptionsForReport() {
		List<String> references = new ArrayList<String>();
 		references.add(Constants.REPORTING_REPORT_TEMPLATE);
 		LoadObjectsByRidOptions qOptions = new LoadObjectsByRidOptions();
 		qOptions.setReadFromCacheOnly(false);
 		qOptions.setAcquireSessionLocks(false);
 		qOptions.setProxyInflationStrategy(ProxyStrategy.CONTAINMENT_ONLY);
 		ProxyStrategyOptions psOptions = new ProxyStrategyOptions();
 		psOptions.setSelectedReferenceNames(references);
 		qOptions.setProxyInflationOptions(psOptions);
 		return qOptions;
	}

	protected LoadObjectsByRidOptions getReportQueryOptionsForBrowsing() {
		List<String> references = new ArrayList<String>();
 		references.add(Constants.REPORTING_REPORT_TEMPLATE);
 		LoadObjectsByRidOptions qOptions = new LoadObjectsByRidOptions();
 		qOptions.setReadFromCacheOnly(false);
 		qOptions.setAcquireSessionLocks(false);
 		// Root-only loading for browsing. The report-template reference is listed, but it may not
 		// be inflated under this strategy.
 		qOptions.setProxyInflationStrategy(ProxyStrategy.ROOT_ONLY);
 		ProxyStrategyOptions psOptions = new ProxyStrategyOptions();
 		psOptions.setSelectedReferenceNames(references);
 		qOptions.setProxyInflationOptions(psOptions);
 		return qOptions;
	}

	protected LoadObjectsByRidOptions getCategoryQueryOptions() {
		List<String> references = new ArrayList<String>();
 		references.add(Constants.REPORTING_ASB_CATEGORY_ITEMS);
 		LoadObjectsByRidOptions qOptions = new LoadObjectsByRidOptions();
 		qOptions.setReadFromCacheOnly(false);
 		qOptions.setAcquireSessionLocks(false);
 		qOptions.setProxyInflationStrategy(ProxyStrategy.CONTAINMENT_ONLY);
 		ProxyStrategyOptions psOptions = new ProxyStrategyOptions();
 		psOptions.setSelectedReferenceNames(references);
 		qOptions.setProxyInflationOptions(psOptions);
 		return qOptions;
	}

	protected LoadObjectsByRidOptions getCategoryQueryOptionsForBrowsing() {
		List<String> references = new ArrayList<String>();
 		references.add(Constants.REPORTING_ASB_CATEGORY_ITEMS);
 		LoadObjectsByRidOptions qOptions = new LoadObjectsByRidOptions();
 		qOptions.setReadFromCacheOnly(false);
 		qOptions.setAcquireSessionLocks(false);
 		// The browsing variant traverses only the category items, not the full containment.
 		qOptions.setProxyInflationStrategy(ProxyStrategy.SELECTIVE_TRAVERSAL);
 		ProxyStrategyOptions psOptions = new ProxyStrategyOptions();
 		psOptions.setSelectedReferenceNames(references);
 		qOptions.setProxyInflationOptions(psOptions);
 		return qOptions;
	}
	protected Map<String, Date> getLatestReportExecutionTimeForReports(SandboxWrapper sandbox, List<?> itemList)
												throws ReportingDAOException{

		List<ASBObject> reportingObjectsList = new ArrayList<ASBObject>();

		Iterator<?> catIter = itemList.iterator();
		while (catIter.hasNext()) {
			ASBObject asbObject = (ASBObject) catIter.next();
			// Only Report items count. Every element must be an ASBObject, or the cast fails.
			if (asbObject instanceof Report) {
				reportingObjectsList.add(asbObject);
			}
		}
		Map<String, Date> reportExecutionTimeMap = new HashMap<String, Date>();
		if (reportingObjectsList.size() > 0) {
			synchronized(AbstractDAO.class){
			String query = MessageFormat.format(SELECT_LATEST_EXECUTION_TIME_FOR_REPORTS,
										Utilities.toQuotedString(Utilities.getIDs(reportingObjectsList)));
			List<?> list = executeValueQuery(sandbox, query);

			Iterator<?> iter = list.iterator();

			while (iter.hasNext()) {
				// Each row is [rid, max createdDate]. Reports with no non-transient results are
				// left out by the HAVING clause, so they have no entry in the map.
				Object[] objectArray = (Object[])iter.next();
				String rid = (String)objectArray[0];
				Date lastExecutionTime = (Date)objectArray[1];
				reportExecutionTimeMap.put(rid, lastExecutionTime);
			}
			}
		}
		return reportExecutionTimeMap;
	}

	protected Map<String, ArrayList<?>> getReportParameters(SandboxWrapper sandbox, List<?> reportingObjectsList) throws ReportingDAOException {
		Map<String, ArrayList<?>> reportParameters = new HashMap<String, ArrayList<?>>();

		if (reportingObjectsList.size() > 0) {
			synchronized(AbstractDAO.class){
				String query = MessageFormat.format(SELECT_REPORT_PARAMETERS,
						Utilities.toQuotedString(Utilities.getIDs(reportingObjectsList)));
				List<?> list = executeValueQuery(sandbox, query);
				reportParameters = constructReportsWithParameters(sandbox, list);
			}
		}
		return reportParameters;
	}

	protected Map<String, ArrayList<?>> constructReportsWithParameters(SandboxWrapper sandbox, List<?> list) {
		Map<String, HashMap<String, Parameter>> reportParametersMap = new HashMap<String, HashMap<String, Parameter>>();
		Map<String, ArrayList<?>> reportParameters = new HashMap<String, ArrayList<?>>();
		ReportingFactory factory = ModelConverter.getFactory(sandbox);
		Iterator<?> iter = list.iterator();

		while (iter.hasNext()) {
			Object[] row = (Object[]) iter.next();
			String rid = (String) row[0];
			String paramName = (String) row[1];
			String realValue = (String) row[2];
			String displayValue = (String) row[3];

			HashMap<String, Parameter> tempParamMap = null;
			Parameter parameter = null;

			// Rows are grouped per rid and then per parameter name. Example: rows (r1,p,a) and
			// (r1,p,b) give one parameter p with two values, a and b. Parameters are built in
			// memory and are not attached to any report.
			if (reportParametersMap.get(rid) == null) {
				tempParamMap = new HashMap<String, Parameter>();
			} else {
				tempParamMap = reportParametersMap.get(rid);
			}

			if (tempParamMap.get(paramName) == null) {
				parameter = factory.createParameter();
				parameter.setName(paramName);
			} else {
				parameter = tempParamMap.get(paramName);
			}

			ParameterValue parameterValue = factory.createParameterValue();
			parameterValue.setRealValue(realValue);
			parameterValue.setDisplayValue(displayValue);

			parameter.getValues().add(parameterValue);

			tempParamMap.put(paramName, parameter);

			reportParametersMap.put(rid, tempParamMap);
		}

		for (Iterator<String> rids = reportParametersMap.keySet().iterator(); rids
				.hasNext();) {
			String rid = rids.next();
			HashMap<?, ?> tempParamMap = reportParametersMap.get(rid);

			Collection parameters = tempParamMap.values();
			ArrayList values = new ArrayList();
			values.addAll(parameters);
			// Parameter order within a report follows the HashMap and is not stable.
			reportParameters.put(rid, values);
		}

		return reportParameters;
	}


	protected ReportDetails[] convertToReportDetailsWithLastExecutionTime(SandboxWrapper sandbox, List<?> reportList, String[] parametersToInclude, String currentUserId,  boolean rootOnly, boolean ignoreScheduleMissing) throws ReportingDAOException {
		Map<?, ?> reportIdLatestExecutionTimeMap = getLatestReportExecutionTimeForReports(sandbox, reportList);
		Map<?, ?> reportsParameters = getReportParameters(sandbox, reportList);

		Report[] reports = reportList.toArray(new Report[reportList.size()]);
		ReportDetails[] rDetails = ModelConverter.convertToReportDetails(reports, parametersToInclude, reportsParameters, currentUserId, rootOnly, ignoreScheduleMissing);

		for (int i = 0; i < rDetails.length; i++) {
			Date lastExecutionTime = (Date) reportIdLatestExecutionTimeMap
					.get(rDetails[i].getID());
			// Reports with no recorded execution get null here.
			rDetails[i].setLastExecutionTime(lastExecutionTime);
		}
		return rDetails;
	}

	protected ReportDetails[] convertToReportDetailsWithLastExecutionTime(SandboxWrapper sandbox, List<?> reportList, String currentUserId,  boolean rootOnly, boolean ignoreScheduleMissing) throws ReportingDAOException {
		Map<?, ?> reportIdLatestExecutionTimeMap = getLatestReportExecutionTimeForReports(sandbox, reportList);
		Report[] reports = reportList.toArray(new Report[reportList.size()]);
		ReportDetails[] rDetails = ModelConverter.convertToReportDetails(reports, currentUserId, rootOnly, ignoreScheduleMissing);

		for (int i = 0; i < rDetails.length; i++) {
			Date lastExecutionTime = (Date) reportIdLatestExecutionTimeMap
					.get(rDetails[i].getID());
			rDetails[i].setLastExecutionTime(lastExecutionTime);
		}
		return rDetails;
	}


	protected ReportDetails[] convertToReportDetailsWithLastExecutionTime(SandboxWrapper sandbox, List<?> reportList, String currentUserId) throws ReportingDAOException {
		return convertToReportDetailsWithLastExecutionTime(sandbox, reportList, currentUserId, false, false);
	}


}
