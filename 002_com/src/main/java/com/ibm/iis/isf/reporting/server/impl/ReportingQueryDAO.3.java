package com.ibm.iis.isf.reporting.server.impl;
import com.melreza.asb.persistence.reporting.ReportResult;
import com.melreza.asb.persistence.reporting.ReportTemplateArtifact;
import com.melreza.asb.persistence.reporting.ReportingEngineConfig;
import com.melreza.asb.persistence.reporting.StyleSheetContents;
import com.ibm.iis.isf.reporting.ReportConstants;
import com.ibm.iis.isf.reporting.ReportParameter;
import com.ibm.iis.isf.reporting.ReportParameterInfo;
import com.ibm.iis.isf.reporting.ReportResultDetails;
import com.ibm.iis.isf.reporting.ReportTemplateDetails;
import com.ibm.iis.isf.reporting.ReportTemplatePackageDetails;
import com.ibm.iis.isf.reporting.ReportingEngineConfigDetails;
import com.ibm.iis.isf.reporting.ReportingEngineException;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.SortCriterion;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.reporting.server.engine.ReportingEngineProvider;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.isf.util.common.SOAException;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ReportingQueryDAO extends AbstractDAO
{

	
	private static final String AND_STR = Constants.XMETA_AND_STRING;
	
	private static final String WHERE_STR = Constants.XMETA_WHERE_STRING;

	
	/**
	 * Get the details of the latest non-transient result of the report with the given id.
	 * @param reportId
	 * @param currentUserId 
	 * @return the result details with their URL set, or null if there is no result
	 * @throws ReportingDAOException
	 * @throws RemoteException 
	 */
	ReportResultDetails findLatestReportResultDetailsByReportId( String reportId, String currentUserId ) throws ReportingDAOException, RemoteException
	{
		SandboxWrapper sandbox = this.getSandbox();
		ReportResultDetails rrDetails = null;
		try{
			ReportResult reportResult = findLatestReportResultByReportId(sandbox, reportId);
			if( reportResult != null )
			{
				rrDetails = ModelConverter.convertToReportResultDetails(reportResult, currentUserId);
				String url = Utilities.encodeResultUrl(Utilities.exportFileToDiskAndGetUrl(reportResult.getReportFile()));
				rrDetails.setUrl(url);
			}
		}finally{
			releaseSandbox(sandbox);
		}
		return rrDetails;
	}
	
	/**
	 * Get the latest non-transient result of the report with the given id.
	 * @param sandbox
	 * @param reportId
	 * @return the latest ReportResult, or null if there is none
	 * @throws ReportingDAOException
	 */
	ReportResult findLatestReportResultByReportId( SandboxWrapper sandbox, String reportId ) throws ReportingDAOException
	{
		// The subquery picks the newest creation date among non-transient results of this report,
		// and the outer query returns the results with that date. If several results share the
		// same newest date, more than one row comes back and only the first is used. The id goes
		// through Args.convertToXMQL before being placed between the quotes, because it is
		// inserted into the query text directly.
		String query = MessageFormat.format("select x from x in ReportResult where rid(x->report) = \"{0}\" and x.tranzient = false and x.createdDate = (select max(x.createdDate) from x in ReportResult where rid(x->report) = \"{0}\" and x.tranzient = false)", Args.convertToXMQL(reportId));
		ReportResult[] reportResults = findReportResultsForQuery(sandbox, query);
		if(reportResults.length>0)
		{
			return reportResults[0];
		}
		return null;
	}
	
	/**
	 * Get the details of the latest non-transient result of the report with the given name,
	 * if the current principal may read it.
	 * 
	 * @param reportName
	 * @return the result details with their URL set, or null
	 * @throws ReportingDAOException
	 * @throws RemoteException 
	 */
	ReportResultDetails findLatestReportResultByReportName( String reportName, String currentUserId ) throws ReportingDAOException, RemoteException
	{
		ReportResultDetails rrDetails = null;
		SandboxWrapper sandbox = this.getSandbox();
		try{
			// Query building and the ACL check run while holding the lock on AbstractDAO.class,
			// the same class-wide lock taken by the other synchronized methods of this DAO.
			synchronized (AbstractDAO.class) 
			{
				// The escaped name replaces the parameter and is used twice in the query: once in
				// the outer query and once in the max(createdDate) subquery.
				reportName = Args.convertToXMQL( reportName );
				String query = MessageFormat.format("select x from x in ReportResult where x->report.name = \"{0}\" and x.tranzient = false and x.createdDate = (select max(x.createdDate) from x in ReportResult where x->report.name = \"{0}\" and x.tranzient = false)", reportName);		
				ReportResult[] reportResults = findReportResultsForQuery(sandbox, query);		
				if(reportResults.length>0)
				{
					// ACL check on the result, done inside the synchronized block
					ReportResultDetails unsecuredRRDetails = ModelConverter.convertToReportResultDetails(reportResults[0], currentUserId);
					// The converted result is checked for READ permission before it is returned.
					// If the principal lacks that permission the list comes back empty, and the
					// method returns null even though a result exists.
					List<?> rrList = SecurityUtilities.filterReportingObjectsForPrincipal(
							Constants.REPORTING_METHOD_GET_LATEST_REPORT_RESULT_DETAILS_BY_REPORT_NAME, 
							new ReportResultDetails[]{unsecuredRRDetails}, 
							new Permission[]{Permission.READ});
					if( rrList.size() > 0 )
					{
						rrDetails = (ReportResultDetails)rrList.get(0);
						String url = Utilities.encodeResultUrl(Utilities.exportFileToDiskAndGetUrl(reportResults[0].getReportFile()));
						rrDetails.setUrl(url);
						// This returns from inside both the synchronized block and the try block.
						// The finally clause still releases the sandbox. The file is exported and
						// its URL set only after the permission check passes, so an unreadable
						// result is never written to disk.
						return ( (ReportResultDetails)rrList.get(0) );
					}
				}
			}
		}
		finally
		{
			releaseSandbox(sandbox);
		}
		return rrDetails;
	}
	
	
	/**
	 * Find all matching reportResults for a given set of report names. The results are sorted by date, earliest first.
	 * @param sandbox
	 * @param reportNames The report names to query.
	 * @return The matching ReportResult objects sorted ascending by CreatedDate
	 * @throws ReportingDAOException
	 */
	ReportResult[] findReportResultsByReportNamesOrderedByEarliestFirst (SandboxWrapper sandbox, String[] reportNames ) throws ReportingDAOException {		
		// Each name is escaped before toQuotedString wraps it in quotes for the 'in (...)' list.
		reportNames = convertToXMQL(reportNames);
		
		String query = MessageFormat.format("select x from x in ReportResult where x->report.name in ({0}) and x.tranzient = false order by x.createdDate asc",
				toQuotedString(reportNames));
		return findReportResultsForQuery(sandbox, query);		
	}
	
	/**
	 * Find all matching reportResults for a given set of report names. The results are sorted by date, latest first.
	 * @param sandbox
	 * @param reportNames The report names to query
	 * @return The matching ReportResult objects sorted descending by CreatedDate
	 * @throws ReportingDAOException
	 */
	ReportResult[] findReportResultsByReportNamesOrderedByLatestFirst(SandboxWrapper sandbox, String[] reportNames ) throws ReportingDAOException {		
		reportNames = convertToXMQL(reportNames);
		
		// Only non-transient results are returned. The descending order puts the newest result at
		// index 0.
		String query = MessageFormat.format("select x from x in ReportResult where x->report.name in ({0})  and x.tranzient = false order by x.createdDate desc",
				toQuotedString(reportNames));
		return findReportResultsForQuery(sandbox, query);
	}
	
		
	/**
	 * Find the StyleSheetContents with the given style sheet name.
	 * @param sandbox
	 * @param styleSheetName
	 * @return First matching StyleSheetContents, or null
	 */
	StyleSheetContents findStyleSheetContentByStyleSheetName (SandboxWrapper sandbox, String styleSheetName) throws ReportingDAOException{
		
		// If several StyleSheetContents share the name, the first one the query returns is used.
		String query = MessageFormat.format("select x from x in StyleSheetContents where x.styleSheetName = \"{0}\"",
				Args.convertToXMQL(styleSheetName));
			
		List<?> list = executeObjectQuery(sandbox, query);
		StyleSheetContents ssContents[] = list.toArray( new StyleSheetContents[list.size()] );
		
		if(ssContents.length>0)
		{
			return ssContents[0];
		}
		
		return null;
	}
	
	/**
	 * Retrieves a list of TaskExecutionIDS that have a reportResult.
	 * 
	 * @param sandbox
	 * @return
	 */
	List<Object> getTaskExecutionIDSWithReportResultExisting ( SandboxWrapper sandbox) throws ReportingDAOException{
		
		String query = "select x.taskExecutionId from x in ScheduledTaskExecution";
		ArrayList<Object> toBeReturnedList = new ArrayList<Object>();
		
		List<?> list = executeValueQuery(sandbox, query);
		Iterator<?> iter = list.iterator();
		
		while( iter.hasNext() )
		{
			// Each row of a value query is an Object[] with one entry per selected column. All
			// columns of all rows are flattened into one list.
			Object objectArray[] = (Object[])iter.next();
			toBeReturnedList.addAll(Arrays.asList(objectArray));
		}
		return (toBeReturnedList);
	}
	
	boolean doesStyleSheetExist( String styleSheetName ) throws ReportingDAOException {
		SandboxWrapper sandbox = this.getSandbox();
		boolean doesStyleSheetExist = false;
		try {
			String query = MessageFormat.format("select count(x) from x in StyleSheetContents where x.styleSheetName = \"{0}\"",Args.convertToXMQL(styleSheetName));
		
			List<?> outputList = executeValueQuery(sandbox, query);
			// A count query returns a single row with a single column. The value is parsed from
			// its string form, so any numeric type the store returns is accepted.
			int noOfStyleSheetsByName = Integer.parseInt(((Object[])outputList.get(0))[0].toString());
			if (noOfStyleSheetsByName > 0)
				doesStyleSheetExist = true;
			else
				doesStyleSheetExist = false;
		} finally {
			releaseSandbox(sandbox);
		}
		return doesStyleSheetExist;
	}
	
	String[] getReportingEngineNames() throws ReportingDAOException{
		SandboxWrapper sandbox = this.getSandbox();
		String[] ss;
		try{
			synchronized (AbstractDAO.class) {
			String query = "select x.name from x in ReportingEngineConfig order by x.displayName";
			ArrayList<Object> toBeReturnedList = new ArrayList<Object>();
			
			List<?> list = executeValueQuery(sandbox, query);
			Iterator<?> iter = list.iterator();
			
			while( iter.hasNext() )
			{
				Object objectArray[] = (Object[])iter.next();
				toBeReturnedList.addAll(Arrays.asList(objectArray));
			}
			// The selected column is x.name, so each element is expected to be a String. A value
			// of another type would make the array conversion fail. The names are in displayName
			// order, not name order.
			ss = (String[])toBeReturnedList.toArray(new String[toBeReturnedList.size()]);
			}
		}
		finally{
			releaseSandbox(sandbox);
		}
		return ss;
	}
	
	/**
	 * Retrieves information (ReportingEngineConfig XMetaObjects) for a reporting engine by name or prefix.
	 * 
	 * @param reportingEngine Report engine name or prefix
	 * @return details of the matching engines
	 * @throws ReportingDAOException if a DAO error occurs when retrieving data
	 */
	public ReportingEngineConfigDetails[] findReportingEngineConfigDetailsByName(String reportingEngine) throws ReportingDAOException
	{
		// An empty array is the default if the lookup does not complete.
		ReportingEngineConfigDetails[] recDetails = new ReportingEngineConfigDetails[0];
		SandboxWrapper sandbox = this.getSandbox();
		try{
			synchronized (AbstractDAO.class) 
			{
				ReportingEngineConfig[] reConfigs = findReportingEngineConfigsByName(sandbox, reportingEngine);
				recDetails = ModelConverter.convertToReportingEngineConfigDetails(reConfigs);
			}
		}
		finally
		{
			releaseSandbox(sandbox);
		}
		return recDetails;
	}
		
	/**
	 * Retrieves information (ReportingEngineConfig XMetaObjects) for a reporting engine by name or prefix. If
	 * <code>startIfStopped</code> is <code>true</code> and the name is not a wildcard pattern, inactive engines
	 * are re-initialized; if that fails an exception is thrown.
	 * 
	 * @param reportingEngine Report engine name or prefix
	 * @param startIfStopped If <code>true</code> re-initialize engines that are not active
	 * @return details of the matching engines
	 * @throws ReportingException If an engine could not be re-initialized
	 * @throws ReportingDAOException if a DAO error occurs when retrieving data
	 */
	public ReportingEngineConfigDetails[] findReportingEngineConfigDetailsByName(String reportingEngine, boolean startIfStopped) throws ReportingException, ReportingDAOException
	{
		ReportingEngineConfigDetails[] recDetails = new ReportingEngineConfigDetails[0];
		SandboxWrapper sandbox = this.getSandbox();
		try{
			synchronized (AbstractDAO.class) 
			{
				ReportingEngineConfig[] reConfigs = findReportingEngineConfigsByName(sandbox, reportingEngine);
				// convertWildcard turns wildcard characters into the query's pattern form. If the
				// result equals the upper-cased input, the name held no wildcard. Engines are then
				// started only for an exact name, never for a pattern.
				String adjustedReportingEngineName = Args.convertWildcard(true, reportingEngine.toUpperCase());
				if (startIfStopped) 
				{
					if (adjustedReportingEngineName.equals(reportingEngine.toUpperCase()) &&
							reConfigs != null && reConfigs.length > 0) {
						ReportingEngineProvider reProvider = null;
						try
						{
							// Each matching engine that reports itself inactive is re-initialized.
							// The first ReportingEngineException ends the loop, so engines after
							// the failing one are not tried.
							for (int i=0; i<reConfigs.length; i++)
							{
								ReportingEngineConfig config = reConfigs[i];
								reProvider = getReportingEngine(sandbox, config.getName());
								if (!reProvider.isReportingEngineActive())
								{
									reProvider.reInitializeEngine();
								}
							}
						}
						catch (ReportingEngineException ree)
						{
							// The message names the engine as it was requested, in upper case. The
							// cause of the engine exception, not the exception itself, is wrapped
							// in the SOAException.
							throw new ReportingException(Strings_CommonServices.E_FAILED_TO_CONNECT_TO_REPORTING_ENGINE.getText(new Object[]{adjustedReportingEngineName, ree.getMessage()}), new SOAException(ree.getCause()));
						}
					}
				}
				// The configs are converted as they were read before any re-initialization.
				// Starting an engine does not reload them.
				recDetails = ModelConverter.convertToReportingEngineConfigDetails(reConfigs);
			}
		}
		finally
		{
			releaseSandbox(sandbox);
		}
		return recDetails;
	}
	
	
	/**
	 * Retrieves information (ReportingEngineConfig XMetaObjects) for a reporting engine by name or prefix.
	 * 
	 * @param sandbox
	 * @param reportingEngine Logical name or name/prefix of reporting engine
	 * @return
	 * @throws ReportingDAOException
	 */
	public ReportingEngineConfig[] findReportingEngineConfigsByName(SandboxWrapper sandbox, String reportingEngine) throws ReportingDAOException
	{
		ReportingEngineConfig[] reConfigs = new ReportingEngineConfig[0];
		
		// The name is upper-cased and its wildcards converted before escaping, so the 'like' match
		// compares against an upper-case pattern. A null name fails here with a
		// NullPointerException.
		reportingEngine = Args.convertToXMQL(Args.convertWildcard(true, reportingEngine.toUpperCase()));
		
		synchronized (AbstractDAO.class) 
		{
			String query = MessageFormat.format("select x from x in ReportingEngineConfig where x.name like \"{0}\" order by x.displayName", reportingEngine);
					
			List<?> list = executeObjectQuery(sandbox, query);
			reConfigs = list.toArray( new ReportingEngineConfig[list.size()]);
		}
		return reConfigs;			
	}
	
	/**
	 * Execute a query to find the matching ReportTemplates for a ReportTemplate set of details and date.
	 * 
	 * Report Parameters key values are case sensitive because of the necessity of using XMQL and the MetadataService
	 * to create the query.
	 * 
	 * @param rtDetails
	 * @param startDate
	 * @param endDate
	 * @param sortCriterion
	 * @param logicalOperator how to bind the query options, either 'and' or 'or'.
	 * @return
	 * @throws ReportingDAOException
	 */
	ReportTemplateDetails[] findReportTemplateDetailsByQuery(ReportTemplateDetails rtDetails, Date startDate, Date endDate, 
			SortCriterion sortCriterion, String logicalOperator) throws ReportingDAOException
	{
		SandboxWrapper sandbox = getSandbox();
		try
		{
			return findReportTemplateDetailsByQuery(sandbox, rtDetails, startDate, endDate, sortCriterion, 
				logicalOperator, Utilities.getObjectContainmentOnlyQueryOption());
		}
		finally
		{
			releaseSandbox(sandbox);
		}
	}
	
	/**
	 * Execute a query to find the matching ReportTemplates for a ReportTemplate set of details and date.
	 * 
	 * Report Parameters key values are case sensitive because of the necessity of using XMQL and the MetadataService
	 * to create the query.
	 * 
	 * @param sandbox
	 * @param rtDetails
	 * @param startDate
	 * @param endDate
	 * @param sortCriterion
	 * @param logicalOperator how to bind the query options, either 'and' or 'or'.
	 * @param queryOptions
	 * @return
	 * @throws ReportingDAOException
	 */
	ReportTemplateDetails[] findReportTemplateDetailsByQuery(SandboxWrapper sandbox, ReportTemplateDetails rtDetails, 
			Date startDate, Date endDate, SortCriterion sortCriterion, String logicalOperator, ObjectQueryOptions queryOptions) throws
			ReportingDAOException
		{
			StringBuffer queryBuf = new StringBuffer("select distinct x from x in ReportTemplate");
		    
		    List<String> whereClauseList = new ArrayList<String>();
		    List<String> paramQueryHandleList = new ArrayList<String>();
		    
		    populateWhereClauseList(rtDetails, startDate, endDate, whereClauseList, "x", "sa", "sa2");
		    // The clauses using the sa and sa2 aliases need those binder handles in the 'from' clause of the query.
		    String sysAttrHandle = new String("sa in x->systemAttributes");
	    	paramQueryHandleList.add( sysAttrHandle );
	    	sysAttrHandle = new String("sa2 in x->systemAttributes");
	    	paramQueryHandleList.add( sysAttrHandle );
		    
		    if( paramQueryHandleList.size() > 0 )
		    {
		    	queryBuf.append(",").append( conjugateClauses(paramQueryHandleList, ",") );
		    }
		    	    
		    if (rtDetails.getCurrentParameters() != null)
			{
		    	// query handles is a list of binder variables (i.e. paramQueryHandleList)
		    	paramQueryHandleList = new ArrayList<String>();
			    ReportParameterInfo[] currentParameters = rtDetails.getCurrentParameters();
			    for ( int idx=0; idx<currentParameters.length; idx++ )
			    {
			    	// A parameter is used only if it has a non-empty key and a non-empty first
			    	// real value. Entries that fail this test are skipped and add no binder.
			    	if( currentParameters[idx] != null && 
			    		Utilities.isNotNullNorEmpty(((ReportParameter)(Object)currentParameters[idx]).getKey()) &&
			    		((ReportParameter)(Object)currentParameters[idx]).getValues() != null &&
			    		((ReportParameter)(Object)currentParameters[idx]).getValues().length>0 &&
			    		((ReportParameter)(Object)currentParameters[idx]).getValues()[0] != null &&
			    		Utilities.isNotNullNorEmpty(Utilities.getRealValuesInString(((ReportParameter)(Object)currentParameters[idx]).getValues())[0]) )
			    		{
			    		// Binder names come from the array index plus one, so they stay unique.
			    		// For example, parameters at indexes 0 and 2 give y1 and y3. Skipped
			    		// entries leave gaps in the numbering.
			    		String paramHandle = new StringBuffer("y").append(idx+1).toString();	
			    		paramQueryHandleList.add(new StringBuffer(paramHandle).append(" in x->parameters").toString());
			    		String paramKey = Args.convertToXMQL(((ReportParameter)(Object)currentParameters[idx]).getKey());
			    		String paramValue = Args.convertToXMQL(MessageFormat.format("{0}", ((ReportParameter)(Object)currentParameters[idx]).getValues()[0]));
				    	// Only the first value of each parameter is matched. The key is compared
				    	// exactly, so matching is case sensitive, as the method comment states.
				    	String parameterWhereClause = MessageFormat.format("({0}.name = \"{1}\" and {0}->values contains \"{2}\")", paramHandle, paramKey, paramValue);
				    	whereClauseList.add( parameterWhereClause );
			    	}
			    }
			    if( paramQueryHandleList.size() > 0 )
			    {
			    	queryBuf.append(",").append( conjugateClauses(paramQueryHandleList, ",") );
			    }
			}
	   
			if (rtDetails.getMetadataAttributes() != null)
			{	
		    	// query handles is a list of binder variables (i.e. paramQueryHandleList)
		    	List<String> attributeQueryHandleList = new ArrayList<String>();
			    populateAttributeItemSearch("z", rtDetails.getMetadataAttributes(), attributeQueryHandleList, whereClauseList);
			    if( attributeQueryHandleList.size() > 0 )
			    {
			    	queryBuf.append(",").append( conjugateClauses(attributeQueryHandleList, ",") );
			    }
			}
			
			// Exclude DataStage report templates unless a reporting engine is given
			boolean excludeDataStageReportingEngine = true;
			if (Utilities.isNotNullNorEmpty (rtDetails.getReportingEngine()))
			{
				String reportingEngine = rtDetails.getReportingEngine();	
				// Wildcards are converted but, unlike in findReportingEngineConfigsByName, the
				// engine name keeps its case.
				reportingEngine = Args.convertToXMQL(Args.convertWildcard(true, reportingEngine));	
		    	String whereClause = MessageFormat.format("x.reportingEngine like \"{0}\"", reportingEngine);
		    	whereClauseList.add( whereClause );
		    	excludeDataStageReportingEngine = false;
			}
			
			if (Utilities.isNotNullNorEmpty (rtDetails.getOwnedByProduct()))
			{
				String ownedByProduct = rtDetails.getOwnedByProduct();
		    	String whereClause = MessageFormat.format("x.ownedByProduct = \"{0}\"", Args.convertToXMQL(ownedByProduct));
		    	whereClauseList.add( whereClause );
			}
			
	    	if( whereClauseList.size() > 0 )
		    {
		    	queryBuf.append(" ").append(WHERE_STR).append(" ");
		    	// Every collected clause is joined with the caller's operator. This includes the
		    	// date, system-attribute, parameter, metadata, engine and product clauses.
		    	queryBuf.append( conjugateClauses(whereClauseList, logicalOperator) );	    	
		    }
		    
		    // The DataStage exclusion is added after the joined clauses with AND, or as the only
		    // condition under WHERE when no clauses were collected.
		    if (excludeDataStageReportingEngine)
			{
		    	if (whereClauseList.size() > 0)
		    	{
		    		queryBuf.append(" ").append(AND_STR).append(" ");
		    	}
		    	else
		    	{
		    		queryBuf.append(" ").append(WHERE_STR).append(" ");
		    	}
		    	queryBuf.append("x.reportingEngine <> \"").append(ReportConstants.DATASTAGE_REPORTING_ENGINE).append("\"").append(" ");
		    }
		    
		    // Without a sort criterion the query has no order by clause.
		    if ( sortCriterion != null ) 
		    {
		    	appendSortCriterion(queryBuf, "x", sortCriterion);	
		    }	    
		    
		    List<?> list = executeObjectQuery(sandbox, queryBuf.toString(), queryOptions);
			if( list.size() > 0 )
			{
				ReportTemplateDetails[] resultTemplates = ModelConverter.convertToReportTemplateDetails(list, queryOptions); 
				// The results are re-sorted after conversion, so localized category text decides
				// the final order and not only the query's order by.
				resultTemplates = (ReportTemplateDetails[])Utilities.sortLocalisedCategoryItem(resultTemplates, sortCriterion);
				return resultTemplates;
			}
			else
			{
				// No match gives an empty array, never null.
				return new ReportTemplateDetails[0];
			}
		}
	
	/**
	 * Execute a query to find the matching ReportTemplate Packages for a ReportTemplatePackage set of details
	 * 
	 * @param sandbox
	 * @param rtpDetails
	 * @param logicalOperator, either 'and' or 'or'.
	 * @return
	 * @throws ReportingDAOException
	 */
	ReportTemplateArtifact[] findReportTemplatePackagesByQuery(SandboxWrapper sandbox, ReportTemplatePackageDetails rtpDetails, 
			String logicalOperator) throws ReportingDAOException
	{
		// By default only the root objects are fetched.
		return findReportTemplatePackagesByQuery(sandbox, rtpDetails, logicalOperator, Utilities.getObjectRootOnlyQueryOption());
	}
	
	/**
	 * Execute a query to find the matching ReportTemplate Packages for a ReportTemplatePackage set of details which
	 * also specifies query options.
	 * 
	 * @param sandbox
	 * @param rtpDetails details object representing report template artifact object 
	 * @param logicalOperator either 'and' or 'or'.
	 * @param queryOptions options for the query
	 * @return array of matching ReportTemplateArtifact objects 
	 * @throws ReportingDAOException
	 */
	ReportTemplateArtifact[] findReportTemplatePackagesByQuery(SandboxWrapper sandbox, ReportTemplatePackageDetails rtpDetails, 
			String logicalOperator, ObjectQueryOptions queryOptions) throws ReportingDAOException
		{
			StringBuffer queryBuf = new StringBuffer("select x from x in ReportTemplateArtifact");
			
		    List<String> whereClauseList = new ArrayList<String>();
		    populateWhereClauseList(rtpDetails, null, null, whereClauseList, "x");
		    
		     // With no clauses, every ReportTemplateArtifact is returned.
		     if( whereClauseList.size() > 0 )
		     {
		    	queryBuf.append(" ").append(WHERE_STR).append(" ");
		    	queryBuf.append( conjugateClauses(whereClauseList, logicalOperator) );	    	
		     }
		        
		    List<?> list = executeObjectQuery(sandbox, queryBuf.toString(), queryOptions);
			return (ReportTemplateArtifact[])list.toArray(new ReportTemplateArtifact[list.size()]);
		}
	
	/**
	 * Execute a query to find the matching ReportTemplate Package details for a ReportTemplatePackage set of details which
	 * also specifies query options.
	 * 
	 * @param rtpDetails
	 * @param logicalOperator
	 * @param queryOptions
	 * @return
	 * @throws ReportingDAOException
	 */	
	ReportTemplatePackageDetails[] findReportTemplatePackagesByQuery(ReportTemplatePackageDetails rtpDetails, 
			String logicalOperator, ObjectQueryOptions queryOptions) throws ReportingDAOException
	{
		ReportTemplatePackageDetails[] matchingRTPDetails = new ReportTemplatePackageDetails[0];
		SandboxWrapper sandbox = this.getSandbox();
		try{
			matchingRTPDetails =  ModelConverter.convertToReportTemplatePackageDetails(findReportTemplatePackagesByQuery(
				sandbox, rtpDetails, logicalOperator, queryOptions), queryOptions);
		}
		finally{
			releaseSandbox(sandbox);
		}
		return matchingRTPDetails;
	}
		
	/**
	 * Find the Report Template Package Contents represented by this id.
	 * 
	 * @param rtpId
	 * @return
	 * @throws ReportingDAOException
	 * @throws RemoteException 
	 * @throws ReportingException 
	 */
	byte[] findReportTemplatePackageBytesById( String rtpId ) throws ReportingDAOException, ReportingException, RemoteException
	{
		byte rtpContents[] = new byte[0];
		SandboxWrapper sandbox = this.getSandbox();
		try{
			synchronized (AbstractDAO.class) 
			{
				// rid(x) matches exactly one artifact, and the contents column of its contents
				// object is selected.
				String query = MessageFormat.format("select y.contents from x in ReportTemplateArtifact, y in x->contents where rid(x) = \"{0}\"", Args.convertToXMQL(rtpId));
			
				List<?> list = executeValueQuery(sandbox, query);
				// Exactly one row is required. Zero rows, or more than one, raise a
				// ReportingException that reports the package as not found.
				if( list == null || list.size() != 1)
				{
					throw new ReportingException(Strings_CommonServices.E_REPORT_TEMPLATE_PACKAGE_NOT_FOUND.getText(new Object[]{rtpId}));
				}
				
				Iterator<?> iter = list.iterator();
				
				// After the size check this loop runs once, taking the first column of that single
				// row.
				while( iter.hasNext() )
				{
					Object objectArray[] = (Object[])iter.next();
					rtpContents = (byte[])objectArray[0];
				}
				
				// A row whose contents column is null raises a RemoteException instead, with the
				// same not-found message.
				if( rtpContents == null )
				{
					throw new RemoteException(Strings_CommonServices.E_REPORT_TEMPLATE_PACKAGE_NOT_FOUND.getText(new Object[]{rtpId}));
				}
			}
		}
		finally
		{
			releaseSandbox(sandbox);
		}
		return rtpContents;	
	}	
	
	
	/**
	 * Find the Report Template Package for a given Report Template
	 * @param sandbox
	 * @param templateRid rid of the template
	 * @return ReportTemplateArtifact a ReportTemplateArtifact XMetaObject, or null
	 * @throws ReportingDAOException if DAO aspects of query are not successful
	 */
	ReportTemplateArtifact findReportTemplatePackageByTemplateId( SandboxWrapper sandbox, String templateRid ) throws ReportingDAOException
	{
		synchronized (AbstractDAO.class) 
		{
			// If several artifacts reference the template, the first one returned is used. If none
			// do, the method returns null.
			String query = MessageFormat.format("select x from x in ReportTemplateArtifact, y in x->reportTemplates where rid(y) = \"{0}\"", Args.convertToXMQL(templateRid));
			List<?> list = executeObjectQuery(sandbox, query);
			
			if( list.size() > 0 )
			{
				return (ReportTemplateArtifact)list.get(0); 
			}
			return null;
		}
	}

	/**
	 * Get the display names of the report template packages that have been collected for a given list of templates  
	 * @param templateList list of ReportTemplate XMetaObjects 
	 * @return list of display names of report template packages
	 * @throws ReportingDAOException if DAO aspects of query are not successful
	 */
	String[] getReportTemplatePackageDNsByTemplates( SandboxWrapper sandbox, List<?> templateList ) throws ReportingDAOException
	{
		synchronized (AbstractDAO.class) 
		{
			String query = MessageFormat.format("select x.displayName from x in ReportTemplateArtifact, y in x->reportTemplates " +
					"where rid(y) in ({0})", Utilities.toQuotedString(Utilities.getIDs(templateList)));
			List<?> result = executeValueQuery(sandbox, query);
	    	Iterator<?> i = result.iterator();
	    	List<String> entryNames = new ArrayList<String>();
	    	while(i.hasNext())
	    	{
	    	    // Only the first column, displayName, is taken from each row.
	    	    Object[] row = (Object[])i.next();
	    	    String name = (String)row[0];
	    	    entryNames.add(name);
	    	}
			String[] ss = (String[]) entryNames.toArray(new String[entryNames.size()]);
			return ss;
		}
	}

}
