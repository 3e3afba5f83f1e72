package com.ibm.iis.isf.reporting.server.impl;
import com.melreza.asb.persistence.reporting.Report;
import com.melreza.asb.persistence.reporting.ReportResult;
import com.melreza.asb.persistence.reporting.ReportingObject;
import com.ibm.iis.isf.ai.utils.AssetInterchangeServerUtils;
import com.ibm.iis.isf.reporting.CategoryItem;
import com.ibm.iis.isf.reporting.CategoryItemType;
import com.ibm.iis.isf.reporting.QueryOptions;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportResultDetails;
import com.ibm.iis.isf.reporting.ReportTemplateDetails;
import com.ibm.iis.isf.reporting.ReportingItemDetails;
import com.ibm.iis.isf.reporting.SortCriterion;
import com.ibm.iis.isf.reporting.SortType;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.util.common.ArrayUtil;
import com.ibm.iis.isf.util.common.ClassUtil;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.istools.ai.service.ProductType;
import com.ibm.iis.istools.ai.spi.Asset;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;
import com.ibm.iis.xmeta.util.ProxyStrategy;

import java.net.URLDecoder;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class ReportingQueryDAO extends AbstractDAO {

    /**
     * XMeta (XMQL) date formatter
     */
    private final SimpleDateFormat xmetaDateTimeFormatter = new SimpleDateFormat(XMETA_DATE_TIME_FORMAT);

    //Keep a constant reference to XMQL string constants from Constants. Helpful for maintenance
    private static final String WHERE_STR          = Constants.XMETA_WHERE_STRING;
    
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
	                reportsToBeExported = (ReportDetails[]) accessibleReportDetails.toArray(new ReportDetails[accessibleReportDetails.size()]);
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
	                reportResultsToBeExported = (ReportResultDetails[]) accessibleReportResultDetails.toArray(new ReportResultDetails[accessibleReportResultDetails.size()]);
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
        Map<Asset, String> assets = buildAssetsToBeExported(reportsToBeExported, reportResultsToBeExported, categoriesToBeExported, favouriteUsers);
        return assets; 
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

}
