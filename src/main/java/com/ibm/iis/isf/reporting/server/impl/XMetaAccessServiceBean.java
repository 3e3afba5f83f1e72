/*
 * Runs value queries against a repository wrapper and returns the rows either as a result set
 * carrying column names and JDBC type codes, or as a plain list. Each public query method gets a
 * wrapper from getSandboxWrapper, hands it to a private helper, rethrows XMetaException as
 * ReportingException and releases the wrapper in a finally block. Each private helper rejects
 * queries that Utilities.isReportQuery does not accept, sets the first- and max-result options,
 * and logs the query, row count and elapsed time when debug logging is on. Column names for a
 * result set come from query metadata and may be replaced by select-clause tokens.
 * flattenEObjectAttributes later turns EObject rows into string arrays, using those names to find
 * each value.
 */
package com.ibm.iis.isf.reporting.server.impl;

import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.XMetaAccessService;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.reporting.resources.Strings;
import com.ibm.iis.isf.reporting.uds.util.UDSParameters;
import com.ibm.iis.isf.reporting.uds.util.XmetaResultSet;
import com.ibm.iis.isf.sandbox.IQueryResult;
import com.ibm.iis.isf.sandbox.RepositoryWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.isf.sandbox.XMetaException;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;
import com.ibm.iis.xmeta.client.result.ColumnMetadata;
import com.ibm.iis.xmeta.client.result.QueryMetadata;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public class XMetaAccessServiceBean extends AbstractServiceBean
implements XMetaAccessService {

	/**
	 * The wrapper is released in finally, once executeQuery has already read the rows into the
	 * returned result set. So the result set does not depend on the open wrapper for the rows it
	 * holds.
	 */
	public ResultSet getResultSetForSandboxQuery(String query,String packageContextURI, long fetchSize) throws ReportingException,RemoteException {
		RepositoryWrapper rWrapper = null;		
		try {	
			// The assignment sits inside try, so finally has to check for null before releasing.
			rWrapper = getSandboxWrapper();						    
			return executeQuery(rWrapper, query, packageContextURI, fetchSize);
								
		}catch (XMetaException xe) {
			throw new ReportingException(xe.getLocalizedMessage(), xe);
		}finally {
			if (rWrapper != null) {
				rWrapper.release();
				rWrapper = null;
			}
		}//finally 		
	}
	
	private XmetaResultSet  executeQuery(RepositoryWrapper rWrapper,String query,String packageContextURI, long longFetchSize)
	throws XMetaException,ReportingException {
		long startTime = System.currentTimeMillis();
		if(getLogger().isDebugEnabled()){
			getLogger().debug(Strings.D_EXECUTING_QUERY, query);
		}
		// Page limit that caps a single fetch and later decides whether the end of the results was
		// reached.
		int MAX_RESULTS = com.ibm.iis.isf.reporting.uds.util.Utilities.getMaxResultsPerPagination();
		if (com.ibm.iis.isf.reporting.uds.util.Utilities.isAggregatedQuery(query)){
			// For grouping queries, we should not have any kind of pagging else we will be displaying a partial result
			// hence setting it to -1 (no pagination)
			MAX_RESULTS =  -1;
		}
		ValueQueryOptions queryOptions = new ValueQueryOptions();
		// Stays 0 when no positive fetch size is passed. This matters in the end-of-results checks
		// below, which compare fetchSize with MAX_RESULTS.
		int fetchSize = 0;
		// The fetch size is capped by the page limit. With a limit of 500, a fetch size of 1000
		// asks for 500 rows and a fetch size of 200 asks for 200. A fetch size of zero or less falls
		// back to the limit. When the limit is -1, the cap yields -1 for any positive fetch size.
		if (longFetchSize > 0) {
			fetchSize = (int) longFetchSize;	
			queryOptions = new ValueQueryOptions();
			if(fetchSize <= MAX_RESULTS){
				queryOptions.setMaxResults(fetchSize);
			}else{
				queryOptions.setMaxResults(MAX_RESULTS);
			}
		}else{
			queryOptions.setMaxResults(MAX_RESULTS);
		}

		if (!com.ibm.iis.isf.reporting.uds.util.Utilities.isReportQuery(query)){
			throw new ReportingException(Strings_CommonServices.E_OBJECT_QUERIES_NOT_SUPPORTED_IN_UDS.getText(query));
		}

		// The report-query check runs before this call, so a rejected query never reaches the
		// repository.
		IQueryResult queryResult = rWrapper.executeValueQuery(query,packageContextURI,queryOptions);
		List<?> rowList = null;
 
      	// A negative max, such as the -1 used for aggregated queries, fetches every row with
      	// getAll. Otherwise only the first max rows are taken.
      	if(queryOptions.getMaxResults() >= 0){	
      		rowList = queryResult.next(queryOptions.getMaxResults());      		
      	}else{
			rowList = queryResult.getAll();
		}
		  
		List resultSetList =  new ArrayList();
	  	String[][] attribNameType2DArray = new String[0][0];
		// Column metadata is looked up only when rows came back. With no rows, the result set gets
		// an empty list and a zero-column name/type array.
		if (rowList.size() > 0 ){
			resultSetList = rowList;
			QueryMetadata queryMetadata = rWrapper.getValueQueryMetadata(query,packageContextURI);
			List<ColumnMetadata> metadataList = queryMetadata.getColumns();
			ColumnMetadata[] metadata = metadataList.toArray(new ColumnMetadata[metadataList.size()]);
			attribNameType2DArray= getResultSetMetadata(metadata,query);
			
		}
		XmetaResultSet resultSet  = new XmetaResultSet(resultSetList, attribNameType2DArray);
		resultSet.setQuery(query);
		// Records the fetch size the caller asked for, not the capped value that was actually
		// used.
		resultSet.setMaxResultRows((int)longFetchSize);
		
		// Worked cases with a limit of 500. Fetch 200 returning 200 rows: 200 < 500, so the end is
		// reached. Fetch 500 returning 500 rows: the second branch marks the end. Fetch 1000 or 0
		// returning 500 rows: fetchSize differs from 500, so more rows may remain (false). Limit
		// -1: the fourth branch always marks the end.
		if (resultSetList.size() < MAX_RESULTS){
			resultSet.setEndOfResultSetReached(true);
		} else if (fetchSize == MAX_RESULTS && resultSetList.size() == MAX_RESULTS){
			resultSet.setEndOfResultSetReached(true);
		} else if (fetchSize == MAX_RESULTS && MAX_RESULTS < 0){
			resultSet.setEndOfResultSetReached(true);
		} else if (MAX_RESULTS <= 0){
			resultSet.setEndOfResultSetReached(true);
		} else {
			resultSet.setEndOfResultSetReached(false);
		}
		
		resultSet.setPackageContextURI(packageContextURI);
		// Stores a marker for the repository kind rather than the wrapper, which the caller
		// releases after this method returns.
		resultSet.setRepositoryWrapper(UDSParameters.SANDBOX);
		if (getLogger().isDebugEnabled()){
			getLogger().debug(Strings.D_EXECUTING_QUERY_WITH_ROWS_AND_TIME , new Object[]{query
					 , new Integer(resultSetList.size()).toString()
					 , Utilities.getElapsedTime(startTime) });
		}
		
		return resultSet;
	}
	
	/**
	 * Unlike executeQuery, this applies no page limit and no aggregation rule. A positive fetch
	 * size is passed through as the max result count unchanged.
	 */
	private List queryRepository( RepositoryWrapper rWrapper,String query,String packageContextURI, long longFetchSize)	throws XMetaException, ReportingException {
		if(getLogger().isDebugEnabled()){
			getLogger().debug(Strings.D_EXECUTING_QUERY, query);
		}
		List returnList = null;
		long startTime = System.currentTimeMillis();

		if (!com.ibm.iis.isf.reporting.uds.util.Utilities.isReportQuery(query)){
			throw new ReportingException(Strings_CommonServices.E_OBJECT_QUERIES_NOT_SUPPORTED_IN_UDS.getText(query));
		}
		int fetchSize = 0;
		ValueQueryOptions qOptions = new ValueQueryOptions();
		// When the fetch size is 0 or less, the options keep their default max results. The branch
		// below then picks next or getAll based on that default.
		if (longFetchSize>0) {
			fetchSize = (int) longFetchSize;
			qOptions = new ValueQueryOptions();
			qOptions.setMaxResults(fetchSize);
		}
		IQueryResult queryResult = rWrapper.executeValueQuery(query,packageContextURI,qOptions);

		if(qOptions.getMaxResults() >= 0){
			returnList = queryResult.next(qOptions.getMaxResults()); 	
		}else{
			returnList = queryResult.getAll();
		} 

		
		if(getLogger().isDebugEnabled()){
			getLogger().debug(Strings.D_EXECUTING_QUERY_WITH_ROWS_AND_TIME , new Object[]{query ,
				new Integer(returnList.size()).toString(),Utilities.getElapsedTime(startTime)});
		}
		
		return returnList;
	}
	
	
	/**
	 * Returns one block of rows. The query options set both the offset and the size, so getAll
	 * only returns what those options allow.
	 */
	private List queryRepository( RepositoryWrapper rWrapper,String query,String packageContextURI,int firstResult,int maxResults)  throws XMetaException, ReportingException {
		if(getLogger().isDebugEnabled()){
			getLogger().debug(Strings.D_EXECUTING_QUERY, query);
		}
		List returnList = null;
		long startTime = System.currentTimeMillis();
		
		if (!com.ibm.iis.isf.reporting.uds.util.Utilities.isReportQuery(query)){
			throw new ReportingException(Strings_CommonServices.E_OBJECT_QUERIES_NOT_SUPPORTED_IN_UDS.getText(query));
		}
	    								//get the block of rows that the user is requesting
		ValueQueryOptions qOptions = new ValueQueryOptions();		
		qOptions.setFirstResult(firstResult);
		qOptions.setMaxResults(maxResults);
	    IQueryResult queryResult = rWrapper.executeValueQuery(query,packageContextURI,qOptions); 
	    returnList = queryResult.getAll();
		
		if(getLogger().isDebugEnabled()){
			getLogger().debug(Strings.D_EXECUTING_QUERY_WITH_ROWS_AND_TIME , new Object[]{query 
					, new Integer(returnList.size()).toString(),Utilities.getElapsedTime(startTime)});
		}
		return returnList;
	}
	
	
	 
	/**
	 * The wrapper is obtained before try, so a failure while creating it is not wrapped as
	 * ReportingException, and finally never sees a null wrapper.
	 */
	public List querySandboxRepository(String query, String packageContextURI,long fetchSize) 
	throws ReportingException,RemoteException {
		
		SandboxWrapper sandbox = getSandboxWrapper();	
		try{	
			return queryRepository(sandbox,query,packageContextURI,fetchSize);
		}catch (XMetaException xe) {
			throw new ReportingException(xe.getLocalizedMessage(), xe);
		}finally {
			sandbox.release();			
		}
	
	}	
	
 
	/**
	 * Builds one [name, JDBC type code as a decimal string] pair per column, in metadata order. An
	 * EEnum column becomes "4" (Types.INTEGER). A missing EMF type becomes VARCHAR.
	 */
	private String[][] getResultSetMetadata(ColumnMetadata[] metadata,
			String query) {
		String[][] attribNameDataType = (String[][]) null;
		attribNameDataType = new String[metadata.length][2];
		for (int idx = 0; idx < metadata.length; idx++) {
			attribNameDataType[idx][0] = metadata[idx].getName();
			// getEType may return null, hence the check
			EDataType dataType=metadata[idx].getEType();
			if(dataType instanceof EEnum){
				attribNameDataType[idx][1] = Integer.toString(Types.INTEGER);
			}else if(dataType != null){
				attribNameDataType[idx][1] = Integer.toString(convertEMFDataTypeToJava(metadata[idx].getEType().getName()));

			} else {
				attribNameDataType[idx][1] = Integer.toString( convertEMFDataTypeToJava(null));
			}
		}
		attribNameDataType = addProjectionsToAttributes(attribNameDataType,query);	
		return attribNameDataType;
	}
	
	/**
	 * Matches the EMF type name against the reporting constants, ignoring case. A null or
	 * unmatched name falls back to VARCHAR.
	 */
	private int convertEMFDataTypeToJava(String eDataType ) {
		int type;
		if (eDataType == null) {
			type = Types.VARCHAR;
		} else if (eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_EINT)
				|| eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_INTEGER_OBJECT)
				|| eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_EINTEGER_OBJECT)) {
			type = Types.INTEGER;
		} else if (eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_ESTRING)
				|| eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_XMETA_TEXT)
				|| eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_ECHAR)) {
			type = Types.VARCHAR;
		} else if (eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_EDOUBLE)) {
			type = Types.DOUBLE;
		} else if (eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_EBOOLEAN)
				|| eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_BOOLEAN_OBJECT)
				|| eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_EBOOLEAN_OBJECT)) {
			type = Types.BIT;
		} else if (eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_EDATE)) {
			type = Types.DATE;
		} else if (eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_ELONG)) {
			type = Types.BIGINT;
		} else if (eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_ESHORT)) {
			type = Types.SMALLINT;
		}else if (eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_EFLOAT) 
				|| eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_FLOAT_OBJECT)
				|| eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_EFLOAT_OBJECT)){
			type = Types.REAL;
		} else if (eDataType.equalsIgnoreCase(Constants.REPORTING_DATATYPE_EDOUBLE)) {
			type = Types.DOUBLE;
		} else {
			type = Types.VARCHAR;
		}

		return type;
	}
	// If the user has given projection at the attribute, then get those projection name 
	// and replace it in the metadata array as its attribute field is mandatory for auto-generated
	
	private String[][] addProjectionsToAttributes(String[][] attribNameDataType, String query ) {
		String selectClause = null;
		// Trimming first keeps the fixed seven-character offset below aligned with the start of
		// the select clause.
		query = query.trim(); 
		// Lower-casing the query lets the from keyword match in any letter case. The query must
		// contain it past the first seven characters, or substring throws.
		int indexFrom = query.toLowerCase().indexOf(Constants.REPORTING_STRING_FROM);
		// select is of 7 characters
		selectClause = query.substring(7, indexFrom).trim();
		
		// If the constant for the alias keyword appears anywhere in the select clause, the
		// metadata names are kept as they are.
		if (selectClause.indexOf(Constants.REPORTING_STRING_AS) != -1){
			// Projections are already available in selectClause No need to do this step
			return attribNameDataType;
		} else {
			// Tokens replace names only when their count matches the column count. For "select
			// name, type from X" with two columns, the names become "name" and "type". A comma
			// inside an expression adds an extra token, so the names are left unchanged.
			String [] scTokens = selectClause.split(","); 
			int noOfSCTokens = scTokens.length;
			if (noOfSCTokens == attribNameDataType.length)  {
					for (int count =0 ; count < noOfSCTokens; count++){
						attribNameDataType[count][0] = scTokens[count].trim();
					}
			}
		}
			
		return attribNameDataType;	
	}

	/**
	 * Overridable hook that supplies the wrapper used by every public query method here. Callers
	 * must release what it returns.
	 */
	protected SandboxWrapper getSandboxWrapper(){
		return SandboxWrapperFactory.createSandboxWrapper();
	}

	/**
	 * Same acquire, delegate, translate and release pattern as querySandboxRepository, but returns
	 * the requested block of rows.
	 */
	public List queryPaginatedSandboxRepository(String query,String packageContextURI, int firstResult, int maxResults) throws ReportingException, RemoteException{
		SandboxWrapper sandbox = getSandboxWrapper();
		try{
			return queryRepository(sandbox,query,packageContextURI,firstResult,maxResults);
		}catch(XMetaException xe){
			throw new ReportingException(xe.getLocalizedMessage(),xe);
		} finally {
			sandbox.release();			
		}
	}

	/**
	 * Rows that are not EObjects are skipped, so the output can be shorter than the input. Each
	 * kept row becomes a String array with one slot per name entry. The slot holds null when the
	 * EClass has no feature of that name or the value is null, and otherwise holds the value's
	 * toString.
	 */
	public List flattenEObjectAttributes(List rowList, String[][] attribNameType2DArray) {
		List resultSetList = new ArrayList(rowList.size());
		Iterator rowIter = rowList.iterator();
				while (rowIter.hasNext()) {
					Object nextObject = rowIter.next();
					if (nextObject instanceof EObject) {
						EObject eObject = (EObject) nextObject;
						String[] values = new String[attribNameType2DArray.length];
						for (int i = 0; i < attribNameType2DArray.length; i++) {
							String fieldName = attribNameType2DArray[i][0];
							EStructuralFeature feature = eObject.eClass().getEStructuralFeature(fieldName);
							if (feature == null) {
								values[i] = null;
							}
							else {
							Object result = eObject.eGet(feature);
								if (result != null) {
									values[i] = result.toString();
								} else  {
									values[i] = null;
								}
							}
						}
						resultSetList.add(values);
					}
				}
				return resultSetList;
	}

}
