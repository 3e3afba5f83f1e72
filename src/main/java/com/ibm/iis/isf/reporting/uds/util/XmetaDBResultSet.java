/*
 * Merges two row sources into one row of strings: the leading columns come from the EMF objects of
 * a list, read by feature name, and the trailing columns come from a JDBC result set. Each next()
 * call advances both sources, so row n pairs the nth object with the nth SQL row. Date columns are
 * parsed back from their string form through Utilities.getSQLDate.
 */
package com.ibm.iis.isf.reporting.uds.util;

import com.ibm.iis.isf.reporting.resources.Constants;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import jet.datasource.JRUserDataSourceException;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * The ResultSet used by the Java data source when querying against
 * the XMetaDB.
 */
public class XmetaDBResultSet extends BasicResultSet {

	private Iterator listIter = null;
	private ResultSet rs = null;
	private int sqlColumnCount = 0;
	private int xmqlColumnCount = 0;
	
	public XmetaDBResultSet() {
		super();
	}
	
	public XmetaDBResultSet(ResultSet rs, List list, String[][] attribNameDataType) throws JRUserDataSourceException {		
		super(attribNameDataType);
		this.attribNameDataType = attribNameDataType;
		super.values = new String[attribNameDataType.length];
		this.rs = rs;
		try {
			sqlColumnCount =  rs.getMetaData().getColumnCount();
			// Leading columns belong to the object list and trailing ones to SQL; with 5
			// attributes and 2 SQL columns, indexes 0 to 2 are object columns and 3 to 4 are SQL
			// columns. If reading the metadata fails, both counts stay 0.
			xmqlColumnCount = attribNameDataType.length - sqlColumnCount;
		} catch(SQLException e) {
			e.printStackTrace();
		}
		if(list!=null)
			listIter = list.iterator();
	}
	
	public boolean nextSQL() throws JRUserDataSourceException	{		
		try {
			if (rs.next())	{
				for(int i=0; i < sqlColumnCount; i++) {
					String attName = rs.getMetaData().getColumnName(i+1);
					// The name match only decides whether to copy; the value lands at the SQL
					// column's own position, offset by the object column count.
					for(int k=xmqlColumnCount; k < attribNameDataType.length; k++) {
						String fieldName = attribNameDataType[k][0];
						if(fieldName != null && fieldName.equals(attName)) {
							try {
								values[xmqlColumnCount + i] = rs.getObject(i + 1).toString();
							}
							catch (NullPointerException e1) {
								// A null SQL value fails on toString and is stored as an empty
								// string.
								values[xmqlColumnCount + i] = "";
							}
							break;
						}
					}
				}
				return true;
			}			
		} catch(SQLException e) {
			e.printStackTrace();
		}
		// Reached when the result set is exhausted or fails, blanking the SQL columns so the
		// previous row's values are not reported again.
		clearColumnValues(xmqlColumnCount);
		return false;
	}
	
	/**
	 * Clear the contents of the values array, this prevents the array from still having data from previous row of data
	 * @param count
	 */
	private void clearColumnValues(int count) {
		for(int k=count; k < attribNameDataType.length; k++) {
			values[k] = "";
		}	
	}

	public boolean nextXMQL() throws JRUserDataSourceException	{

		if(listIter!=null && listIter.hasNext())	{
			EObject eObject = (EObject)listIter.next();
			// Retrieve the value(s) of each attribute from the eObject
			for (int columnNumber = 0; columnNumber < xmqlColumnCount; columnNumber++) {
				String fieldName = attribNameDataType[columnNumber][0];
				EStructuralFeature name = eObject.eClass().getEStructuralFeature(fieldName);
				if (name == null) {
					this.values[columnNumber] = null;
				} else {
					Object result = eObject.eGet(name);
					if (result != null)
						this.values[columnNumber] = result.toString();
					else
						this.values[columnNumber] = null;
				}
			}
			return true;
		}
		return false;
	}
	
	@Override
	public boolean next() throws JRUserDataSourceException {
		boolean flag = false;
		// Both sources advance on every call, without short-circuit; the row counts if either one
		// still had data.
		if(nextXMQL())
			flag = true;
		if(nextSQL())
			flag = true;
		return flag;
	}	
	
	@Override
	public Date getDate(int columnIndex)  throws SQLException {
		// Column indexes are 1-based; null or empty text counts as SQL NULL.
		bWasNull = values[columnIndex-1] == null || values[columnIndex-1].length() == 0;
		
		if(!bWasNull){
			return Utilities.getSQLDate(Constants.XMETA_DATE_FORMAT_STRING, values[columnIndex-1]);
		}
		return null;
	}
	
	@Override
	public void close() throws JRUserDataSourceException {
		rs = null;
		values = null;
		listIter = null;
		attribNameDataType = null;
		genRstMetaData = null;
	}
	
}
