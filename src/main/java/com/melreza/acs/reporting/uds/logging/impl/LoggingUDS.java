/*
 * Supplies a log-entry report layout with five columns (timestamp, category, level, message and
 * message id) but always returns an empty row list. The result set built by `getConcreteResultSet`
 * is kept in a field so that `releaseConcreteResultSet` can close it, which means release must
 * come after creation. A failure to close becomes a `ReportingException` whose text holds the
 * message and stack trace.
 */
package com.melreza.acs.reporting.uds.logging.impl;

import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.uds.AbstractMappedParameterUDS;
import com.ibm.iis.isf.reporting.uds.resources.Constants;
import com.ibm.iis.isf.reporting.uds.util.ListResultSet;
import com.ibm.iis.isf.reporting.uds.util.Utilities;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.event.Level;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jet.datasource.JRUserDataSourceException;

public class LoggingUDS extends AbstractMappedParameterUDS {
	
	/**
	 * The key of `Level.ALL`; any level string that contains it counts as a request for every
	 * level.
	 */
	private static final String ALL_INDICATOR = Level.ALL.getKey();
	// A "" is used in place of the ALL keyword.
	private static final String PSUEDO_ALL = "";
	
	/**
	 * Replaced on each `getConcreteResultSet` call and closed by `releaseConcreteResultSet`.
	 */
	private ListResultSet resultSet;
	
	@Override
	public ResultSet getConcreteResultSet(Map udsParameters)
			throws ReportingException {
		
		
		// Create a string array which holds attributes and its data type
	    String[][] attribNameDataType = {{ Constants.LOG_TIMESTAMP,
											new Integer(java.sql.Types.DATE).toString()},
										 { Constants.LOG_CATEGORY,
											new Integer(java.sql.Types.VARCHAR).toString()},
										 { Constants.LOG_LEVEL,
											new Integer(java.sql.Types.VARCHAR).toString()},
										 { Constants.LOG_MESSAGE,
											new Integer(java.sql.Types.VARCHAR).toString()},
										 { Constants.LOG_MESSAGE_ID,
											new Integer(java.sql.Types.VARCHAR).toString()}};
		
		  // The list is empty, so the report gets the column layout with no rows; the timestamp
		  // column is typed as DATE and the rest as VARCHAR.
		  List listObjects = new ArrayList();
	      resultSet = new ListResultSet( listObjects, attribNameDataType );
	      return resultSet;		  
	}

	/**
	 * @param levelString
	 * @return The converted level string, will have "" if ALL is requested.
	 */	
	private String getManipulatedLevelString(String levelString)
	{
		// The check uses `indexOf`, so `ALL_INDICATOR` found anywhere, even beside other levels,
		// gives `PSUEDO_ALL`; any other string is returned unchanged.
		String manipulatedLevelString = PSUEDO_ALL;
		if (levelString.indexOf( ALL_INDICATOR ) == -1)
		{
			manipulatedLevelString = levelString;
		}
		
		return manipulatedLevelString;
	}
	
	@Override
	public void releaseConcreteResultSet() throws ReportingException {
		
		try
		{
			resultSet.close();
		}
		catch (JRUserDataSourceException jre)
		{
			// The original exception is not attached as the cause; its message and trace survive
			// only inside the error text.
			ErrorMessage eMessage = Strings_CommonServices.E_FAILED_TO_RELEASE_RESULTSET;
			String trace = Utilities.getExceptionMessageAndTrace(jre);
			ReportingException re = new ReportingException (eMessage.getText(trace) );
			throw re;
		}

	}
}
