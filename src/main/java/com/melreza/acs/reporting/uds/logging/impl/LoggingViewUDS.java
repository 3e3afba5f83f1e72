/*
 * Supplies a log-view report layout with seven columns (view name and description, then the
 * log-entry fields) and an empty row list. The result set from `getConcreteResultSet` is stored so
 * that `releaseConcreteResultSet` can close it later, which means creation must come first. A
 * failure to close is turned into a `ReportingException` whose text carries the message and trace.
 */
package com.melreza.acs.reporting.uds.logging.impl;

import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.uds.AbstractMappedParameterUDS;
import com.ibm.iis.isf.reporting.uds.resources.Constants;
import com.ibm.iis.isf.reporting.uds.util.ListResultSet;
import com.ibm.iis.isf.reporting.uds.util.Utilities;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jet.datasource.JRUserDataSourceException;

public class LoggingViewUDS extends AbstractMappedParameterUDS {

	/**
	 * Set by `getConcreteResultSet` and closed in `releaseConcreteResultSet`.
	 */
	private ListResultSet resultSet;
	
    @Override
    public ResultSet getConcreteResultSet(Map udsParameters) throws ReportingException {
    	
    	// Nothing is added to this list, so the result has columns and no rows.
    	List loggingViewList = new ArrayList();
    	

	    String[][] metaData = getLoggingViewMetaData();
	    

		resultSet = new ListResultSet( loggingViewList, metaData );
		return resultSet;
    }
    
	@Override
	public void releaseConcreteResultSet() throws ReportingException {
		
		try
		{
			resultSet.close();
		}
		catch (JRUserDataSourceException jre)
		{
			// Only the message and trace text of the close failure go into the new exception, not
			// the exception itself.
			ErrorMessage eMessage = Strings_CommonServices.E_FAILED_TO_RELEASE_RESULTSET;
			String trace = Utilities.getExceptionMessageAndTrace(jre);
			ReportingException re = new ReportingException (eMessage.getText(trace) );
			throw re;
		}
	}
	
	
	/**
	 * Column order differs from the plain log report: view name and description come first, and
	 * the timestamp, typed as DATE, is third.
	 */
	private String[][] getLoggingViewMetaData()
	{

		   String[][] attribNameDataType = {{ Constants.LOG_VIEW_NAME,
											new Integer(java.sql.Types.VARCHAR).toString()},
										 { Constants.LOG_VIEW_DESC,
											new Integer(java.sql.Types.VARCHAR).toString()},
										{ Constants.LOG_TIMESTAMP,
											new Integer(java.sql.Types.DATE).toString()},
										 { Constants.LOG_MESSAGE_ID,
											new Integer(java.sql.Types.VARCHAR).toString()},
											{ Constants.LOG_LEVEL,
											new Integer(java.sql.Types.VARCHAR).toString()},
										{ Constants.LOG_MESSAGE,
											new Integer(java.sql.Types.VARCHAR).toString()},
										{ Constants.LOG_CATEGORY,
										    new Integer(java.sql.Types.VARCHAR).toString()}};		
			
			return attribNameDataType;
	}


}
