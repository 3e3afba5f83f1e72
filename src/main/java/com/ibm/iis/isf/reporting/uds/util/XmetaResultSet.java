package com.ibm.iis.isf.reporting.uds.util;

import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.uds.xmeta.XMetaAccessHelper;

import java.rmi.RemoteException;
import java.sql.Date;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jet.datasource.JRUserDataSourceException;

/**
 * The ResultSet used by the Java data source when querying against
 * the XMetaDB.
 */
public class XmetaResultSet extends BasicResultSet {

	static final long serialVersionUID = 1l;

	private transient Iterator<?> listIter = null;
	private List<?> rowList = null;
	
	/**
	 * This is read once, when the class loads, so later changes to the property are not seen until
	 * reload.
	 */
	private static final int MAX_RESULTS = Utilities.getMaxResultsPerPagination();
	private int maxResultRows = -1;
	private String query = null;
	private boolean endOfResultSetReached = false;
	private String packageContextURI = null;
	/**
	 * This starts at 1 because the rows handed to the constructor are taken as page 0.
	 */
	private int firstResultPointer = 1;
	
	public String getPackageContextURI() {
		return packageContextURI;
	}

	public void setPackageContextURI(String packageContextURI) {
		this.packageContextURI = packageContextURI;
	}

	public String getRepositoryWrapper() {
		return repositoryWrapper;
	}

	public void setRepositoryWrapper(String repositoryWrapper) {
		this.repositoryWrapper = repositoryWrapper;
	}
	
	private String repositoryWrapper = null;

	public boolean isEndOfResultSetReached() {
		return endOfResultSetReached;
	}

	public void setEndOfResultSetReached(boolean endOfResultSetReached) {
		this.endOfResultSetReached = endOfResultSetReached;
	}
	
	public int getMaxResultRows() {
		return maxResultRows;
	}

	public void setMaxResultRows(int maxResultRows) {
		this.maxResultRows = maxResultRows;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public XmetaResultSet() {
		super();
	}
	
	public XmetaResultSet(List<?> list, String[][] attribNameDataType) {		
		super(attribNameDataType);
		this.attribNameDataType = attribNameDataType;
		super.values = new String[attribNameDataType.length];
		if (list!=null) {
			rowList = list;
			listIter = rowList.iterator();
		}
	}

	public List<?> getRowList() {
		return rowList;
	}

	public void setRowList(ArrayList<?> rowList) {
		this.rowList = rowList;
	}

	@Override
	public boolean next() throws JRUserDataSourceException {
		
		
		if(listIter==null && rowList!=null)
			listIter = rowList.iterator();

		if(listIter!=null && listIter.hasNext())	{
			Object nextObject = listIter.next();
			if(nextObject instanceof Object[]) {
				Object[] obj = (Object[])nextObject;
				int size = attribNameDataType.length;
				
				for (int i =0; i < size; i++) {
					if(obj[i] == null)
						values[i] = null;
					else if (attribNameDataType[i][1].equals(new Integer(Types.DATE).toString())) {
						SimpleDateFormat sdf = new SimpleDateFormat(UDSParameters.XMETA_DATE_FORMAT);
						values[i] = sdf.format(obj[i]);
					}
					else
						values[i] = obj[i].toString();
				}					
			}
			return true;
		}
		
		else if(isEndOfResultSetReached()){
			//Return.. as the end of result set has been reached...
			return false;
		} 
		/*Next set of values are fetched if valid page size is specified and other pagination related data is set*/
		else if(MAX_RESULTS > 0 && getRepositoryWrapper() != null && getQuery() != null && getPackageContextURI() != null){
			/*Paginate the request and fetch the records in chunks*/
			int firstResult = ((firstResultPointer) * MAX_RESULTS) + 1;
			int numberOfResultsToFetch = -1;
			int resultsFetchedTillNow = ((firstResultPointer) * MAX_RESULTS);	
			
			/* if no max result value has been set */
			if(getMaxResultRows() == Utilities.DEFAULT_MAX_RESULTS){
				numberOfResultsToFetch = MAX_RESULTS;
			} 
			/*Last page, limited to fetching remaining values*/
			else if( resultsFetchedTillNow < getMaxResultRows() && getMaxResultRows() <= (resultsFetchedTillNow + MAX_RESULTS) ){
				numberOfResultsToFetch = getMaxResultRows() - resultsFetchedTillNow;
			}
			/*Still more values needs to be fetched*/
			else{
				numberOfResultsToFetch = MAX_RESULTS;
			}
				
			List<?> paginatedResultsList = new ArrayList<Object>();
			try {
				// Only the sandbox wrapper fetches; for any other wrapper the list stays empty,
				// which marks the end of the result set.
				if(getRepositoryWrapper().equals(UDSParameters.SANDBOX))
					paginatedResultsList = XMetaAccessHelper.getInstance().getXMetaAccessService().queryPaginatedSandboxRepository(getQuery(), getPackageContextURI(), firstResult, numberOfResultsToFetch);
			} catch (ReportingException re) {
				throw new JRUserDataSourceException(re.getMessage());
			} catch (RemoteException re) {
				throw new JRUserDataSourceException(re.getMessage());
			}
			
			/*Mark the end of result set if it has been reached*/
			if(paginatedResultsList.size() < numberOfResultsToFetch){
				setEndOfResultSetReached(true);
			}
			else if ( (resultsFetchedTillNow + paginatedResultsList.size() <= getMaxResultRows() && getMaxResultRows() <= (resultsFetchedTillNow + MAX_RESULTS)) ){
				setEndOfResultSetReached(true);
			} else{
				//Just to mark that there are more results to fetch and not yet reached the End of Result Set.
				setEndOfResultSetReached(false);
			}
				
			firstResultPointer++;
			listIter = null;
			rowList = null;
			rowList = paginatedResultsList;
			listIter = rowList.iterator();
			// Consume the first row of the freshly fetched page, or report the end if none.
			return next();
		}
		/* MAX_RESULTS is not set to a valid value or other pagination related data is not set */
		else{
			return false;
		}
		
	}	
	
	@Override
	public Date getDate(int columnIndex) throws SQLException {
		bWasNull = values[columnIndex-1] == null || values[columnIndex-1].length() == 0;
		if(!bWasNull)
			return Utilities.getSQLDate(UDSParameters.XMETA_DATE_FORMAT, values[columnIndex-1]);
		else 
			return null;
	}
	
	@Override
	public void close() throws JRUserDataSourceException {
		values = null;
		listIter = null;
		attribNameDataType = null;
		genRstMetaData = null;
	}
	
}
