package com.ibm.iis.isf.reporting.server.impl;

import com.melreza.asb.persistence.reporting.ASBCategory;
import com.melreza.asb.persistence.reporting.Report;
import com.melreza.asb.persistence.reporting.ReportResult;
import com.melreza.asb.persistence.reporting.ReportTemplate;
import com.ibm.iis.isf.reporting.AttributeItem;
import com.ibm.iis.isf.reporting.CategoryItemType;
import com.ibm.iis.isf.reporting.ReportConstants;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportResultDetails;
import com.ibm.iis.isf.reporting.SortCriterion;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;
import com.ibm.iis.xmeta.util.ProxyStrategy;
import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ReportingQueryDAO extends AbstractDAO {

	/** 
	 * SimpleDateFormat for formatting a date for the XMeta query where clause
	 */
	private final SimpleDateFormat xmetaDateFormatter = new SimpleDateFormat(XMETA_DATE_FORMAT);
	
	private static final String WHERE_STR = Constants.XMETA_WHERE_STRING;
	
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
					Object subElement = (Object)iterCatItems.next();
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
				ReportResultDetails[] reportResultDetails = findReportResultsDetailsByQueryWithRootOnly(sandbox, rrDetails, startDate, endDate,
						sortCriterion, logicalOperator, false, queryOptions.getMaxResults());

				return reportResultDetails;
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
					toBeReturnedRRDetails = (ReportResultDetails[])rrList.toArray(new ReportResultDetails[rrList.size()]);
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

}
