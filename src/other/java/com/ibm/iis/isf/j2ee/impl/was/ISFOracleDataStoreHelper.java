/*
 * Configures WebSphere data source handling for Oracle: the isolation level comes from the generic
 * helper as is, and doStatementCleanup puts a prepared statement back to JDBC default settings.
 */
package com.ibm.iis.isf.j2ee.impl.was;

import com.ibm.websphere.appprofile.accessintent.AccessIntent;
import com.ibm.websphere.rsadapter.GenericDataStoreHelper;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import javax.resource.ResourceException;

public class ISFOracleDataStoreHelper extends GenericDataStoreHelper {

	
	public ISFOracleDataStoreHelper(Properties properties) {
		super(properties);
	}

	@Override
	public int getIsolationLevel(AccessIntent intent) throws ResourceException {
		int retValue = super.getIsolationLevel(intent);
		return retValue;
	}

	/**
	 * Each setter restores a JDBC default: escape processing on, forward fetching, and 0, which
	 * JDBC takes as no limit on field size, row count or query timeout.
	 */
	public void doStatementCleanup(PreparedStatement statement) 
	  throws SQLException
	{	
		statement.setEscapeProcessing(true);
		statement.setFetchDirection(ResultSet.FETCH_FORWARD);
		statement.setMaxFieldSize(0);
		statement.setMaxRows(0);
		statement.setQueryTimeout(0);
	}


}
