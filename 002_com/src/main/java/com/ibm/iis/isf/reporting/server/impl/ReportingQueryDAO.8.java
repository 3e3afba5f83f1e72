package com.ibm.iis.isf.reporting.server.impl;

import com.ibm.iis.isf.reporting.CategoryItem;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportResultDetails;
import com.ibm.iis.isf.reporting.ReportTemplateDetails;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.ReportingItemDetails;
import com.ibm.iis.isf.reporting.SortCriterion;
import com.ibm.iis.isf.reporting.SortType;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReportingQueryDAO extends AbstractDAO {

	private static final String WHERE_STR = Constants.XMETA_WHERE_STRING;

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
