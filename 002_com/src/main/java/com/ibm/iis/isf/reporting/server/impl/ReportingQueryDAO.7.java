package com.ibm.iis.isf.reporting.server.impl;
import com.ibm.iis.isf.reporting.AttributeItem;
import com.ibm.iis.isf.reporting.CategoryItem;
import com.ibm.iis.isf.reporting.CategoryItemType;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportParameter;
import com.ibm.iis.isf.reporting.ReportResultDetails;
import com.ibm.iis.isf.reporting.ReportTemplateDetails;
import com.ibm.iis.isf.reporting.ReportingItemDetails;
import com.ibm.iis.isf.reporting.SortCriterion;
import com.ibm.iis.isf.reporting.SortType;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReportingQueryDAO extends AbstractDAO {

	private final SimpleDateFormat xmetaDateTimeFormatter = new SimpleDateFormat(
			XMETA_DATE_TIME_FORMAT);

	private static final String ASCENDING_TOKEN = Constants.XMETA_ASCENDING_STRING;

	private static final String DESCENDING_TOKEN = Constants.XMETA_DESCENDING_STRING;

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
			return (String[]) favouriteUsers.toArray(new String[favouriteUsers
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
			return (String[]) reportTemplates.toArray(new String[reportTemplates.size()]);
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
	}
