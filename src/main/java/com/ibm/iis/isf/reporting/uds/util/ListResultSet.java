/*
 * Serves rows from an in-memory list as a BasicResultSet. Each Object[] element becomes one row of
 * strings in values, and DATE-typed attributes are formatted with the xmeta date-time pattern.
 * getDate parses those strings back with the same pattern, so the two directions agree.
 */
package com.ibm.iis.isf.reporting.uds.util;

import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

import jet.datasource.JRUserDataSourceException;

public class ListResultSet extends BasicResultSet 
{	
	private Iterator listIter		= null;

	public ListResultSet(List list, String[][] attribNameDataType) 
	{	
		super(attribNameDataType);
		this.attribNameDataType				= attribNameDataType;
		values							= new String[attribNameDataType.length];

		// A null list leaves listIter null, so next returns false on its first call.
		if(list != null)
			listIter						= list.iterator();	
	}

	@Override
	public boolean next() throws JRUserDataSourceException {
		if (listIter != null && listIter.hasNext())
		{
			
			Object nextObject = listIter.next();
			// An element that is not an Object[] still counts as a row, but the values from the
			// previous row are left unchanged.
			if(nextObject instanceof Object[])
			{
				Object[] obj = (Object[])nextObject;	
				int size	= attribNameDataType.length;
				// The array must have at least as many elements as there are attributes, or an
				// ArrayIndexOutOfBoundsException is thrown.
				for(int i = 0; i < size ; i++)	
				{
					if(obj[i] == null)
					{
						values[i]=null;
					}
					else
					{
						// The type is held as the decimal string of a java.sql.Types code; for
						// example, Types.DATE is 91, so a type of "91" selects date formatting.
						if(attribNameDataType[i][1].equals(new Integer(Types.DATE).toString())) 
						{
							SimpleDateFormat sdf = new SimpleDateFormat(UDSParameters.XMETA_DATE_TIME_FORMAT);
							values[i] = sdf.format(obj[i]);					
						}
						else 
						{
							values[i] = obj[i].toString();
						}
					}
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public void close() throws JRUserDataSourceException 
	{
		values		= null;
		listIter		= null;
		attribNameDataType	= (String[][])null;
		genRstMetaData	= null;
	}

	/**
	 * Get the value of the column at column index
	 * @param columnIndex Column Index
	 * @return Date object
	 * @throws SQLException SQLException object
	 */
	@Override
	public Date getDate(int columnIndex) throws SQLException {
		// columnIndex is 1-based. Both null and an empty string count as SQL null.
		bWasNull = (values[columnIndex - 1] == null	|| values[columnIndex - 1].length() == 0);
		if (!bWasNull) {
			Date date = Utilities.getSQLDate(UDSParameters.XMETA_DATE_TIME_FORMAT,	values[columnIndex - 1]);
			// A null result from Utilities.getSQLDate is reported as an SQLException naming the
			// expected pattern.
			if (date == null) {
				throw new SQLException(Strings_CommonServices.E_FAILED_TO_PARSE_DATE_IN_GIVEN_FORMAT.getText(UDSParameters.XMETA_DATE_TIME_FORMAT));
			}
			return date;
		}
		
		return null;
	}


	/**
	 * Get the value of the column with column name as argument.
	 * @param attrName Attribute name
	 * @return Date object
	 * @throws SQLException SQLException object
	 */
	@Override
	public Date getDate(String attrName) throws SQLException{
		int colIndex = 0;
		int indx = 0;
		// The attributes are searched by name in order. If no name matches, colIndex ends equal to
		// the attribute count and the next line throws ArrayIndexOutOfBoundsException.
		while(indx < attribNameDataType.length && !(attribNameDataType[indx][0].equals(attrName))) {
			colIndex++; indx++;
		}
		bWasNull = (values[colIndex] == null || values[colIndex].length() == 0);
		if (!bWasNull) {
			Date date = Utilities.getSQLDate(UDSParameters.XMETA_DATE_TIME_FORMAT, values[colIndex]);
			if (date == null) {
				throw new SQLException(Strings_CommonServices.E_FAILED_TO_PARSE_DATE_IN_GIVEN_FORMAT.getText(UDSParameters.XMETA_DATE_TIME_FORMAT));
			}
			return date;
		}
		
		return null;
	}
}
