/*
 * Sets the isolation level to read committed for SQL Server connections handled by the Connect
 * JDBC data store helper.
 */
package com.ibm.iis.isf.j2ee.impl.was;

import com.ibm.websphere.appprofile.accessintent.AccessIntent;
import com.ibm.websphere.rsadapter.ConnectJDBCDataStoreHelper;

import java.util.Properties;

import javax.resource.ResourceException;

public class ISFSQLServerReadCommittedDataStoreHelper extends
		ConnectJDBCDataStoreHelper {

	public ISFSQLServerReadCommittedDataStoreHelper(Properties properties) {
		super(properties);
	}

	@Override
	public int getIsolationLevel(AccessIntent intent) throws ResourceException {
		// 2 is the JDBC TRANSACTION_READ_COMMITTED constant, and it is returned whatever the
		// access intent asks for.
		return 2;
	}

}
