package com.ibm.iis.isf.reporting.server.impl;
import com.melreza.asb.persistence.reporting.Report;
import com.melreza.asb.persistence.reporting.ReportTemplate;
import com.melreza.asb.persistence.reporting.ReportingObject;
import com.ibm.iis.isf.reporting.QueryOptions;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportingItemDetails;
import com.ibm.iis.isf.reporting.SortCriterion;
import com.ibm.iis.isf.reporting.SortType;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.util.common.ClassUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.xmeta.client.option.LoadObjectsByRidOptions;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;
import com.ibm.iis.xmeta.util.ProxyStrategy;
import com.ibm.xmeta.model.XMetaBase.XMetaRepositoryObject;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * This layer does all reporting object query from XMeta.
 */
public class ReportingQueryDAO extends AbstractDAO {

	private final static String WHERE_STR = Constants.XMETA_WHERE_STRING;
	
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
}
