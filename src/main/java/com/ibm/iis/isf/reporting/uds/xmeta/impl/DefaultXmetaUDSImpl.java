/*
 * Runs the data query through the shared access helper and keeps the returned result set in a
 * field, so releaseConcreteResultSet can close it after the report has read the rows.
 */
package com.ibm.iis.isf.reporting.uds.xmeta.impl;

import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.uds.util.Utilities;
import com.ibm.iis.isf.reporting.uds.xmeta.AbstractXmetaUDS;
import com.ibm.iis.isf.reporting.uds.xmeta.XMetaAccessHelper;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.sql.ResultSet;
import java.sql.SQLException;

public class DefaultXmetaUDSImpl extends AbstractXmetaUDS {
	private ResultSet rs = null;
	
	@Override
	public ResultSet getConcreteResultSet (String query) throws ReportingException {
		// Only the first model package URI is passed; when the query names a model that is not
		// already listed, the base class puts that model first.
		rs = getXMetaAccessHelper().populateResultSet(query, getModelPackageNameSpaceURIs()[0], getAdditionalParameters());
		return rs;
	}
	
	@Override
	public void releaseConcreteResultSet() throws ReportingException {
		try {
			// getConcreteResultSet must have run and returned a result set first, or this call has
			// nothing to close.
			rs.close();
		} catch (SQLException se) {
			ErrorMessage eMessage = Strings_CommonServices.E_FAILED_TO_RELEASE_RESULTSET;
			String trace = Utilities.getExceptionMessageAndTrace(se);
			throw new ReportingException(eMessage.getText(trace));
		}
	}
	
	/**
	 * Overridable so that a subclass can supply a different helper instance.
	 */
	protected XMetaAccessHelper getXMetaAccessHelper() {
		return XMetaAccessHelper.getInstance();
	}
	
}
