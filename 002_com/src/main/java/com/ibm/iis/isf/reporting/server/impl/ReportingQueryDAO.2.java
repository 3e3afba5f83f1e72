package com.ibm.iis.isf.reporting.server.impl;

import com.melreza.asb.persistence.reporting.ASBCategory;
import com.melreza.asb.persistence.reporting.ASBObject;
import com.melreza.asb.persistence.reporting.Attribute;
import com.melreza.asb.persistence.reporting.CustomCodePackage;
import com.melreza.asb.persistence.reporting.FavouriteUsers;
import com.melreza.asb.persistence.reporting.Report;
import com.melreza.asb.persistence.reporting.ReportResult;
import com.melreza.asb.persistence.reporting.ReportTemplate;
import com.melreza.asb.persistence.reporting.ReportingFactory;
import com.melreza.asb.persistence.reporting.ReportingObject;
import com.melreza.asb.persistence.reporting.ReportingServiceConfiguration;
import com.ibm.iis.isf.reporting.CategoryItemComparator;
import com.ibm.iis.isf.reporting.CustomCodePackageDetails;
import com.ibm.iis.isf.reporting.ReportConstants;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportResultDetails;
import com.ibm.iis.isf.reporting.ReportTemplateDetails;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.sandbox.InvalidParameterException;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.ServiceException;
import com.ibm.iis.isf.sandbox.XMetaException;
import com.ibm.iis.isf.util.ExceptionHelper;
import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.xmeta.client.option.LoadObjectsByRidOptions;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Data-access queries over the reporting repository. Each public-facing overload borrows a sandbox
 * with getSandbox() and returns it in a finally block, so the sandbox is released even when a
 * query throws. The sandbox-taking overloads leave acquisition and release to the caller.
 */
public class ReportingQueryDAO extends AbstractDAO {

	/**
	 * MessageFormat template where {0} receives a comma-separated list of quoted names. Templates
	 * produced by the DataStage reporting engine are always excluded, and the results are ordered
	 * by displayName.
	 */
	private static final String SELECT_REPORT_TEMPLATES_BY_NAMES_XMQL =
		new StringBuilder().append(
			"select x from x in ReportTemplate where x.name in ({0}) and x.reportingEngine <> \"")
			.append(ReportConstants.DATASTAGE_REPORTING_ENGINE).append("\"").append(
				" order by x.displayName").toString();

	/**
	 * SimpleDateFormat is not thread-safe. This instance field is shared by every caller of
	 * findExpiredReportResults on the same DAO, and that method formats outside any synchronized
	 * block.
	 */
	private final SimpleDateFormat xmetaDateTimeFormatter =
		new SimpleDateFormat(XMETA_DATE_TIME_FORMAT);
	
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
}
