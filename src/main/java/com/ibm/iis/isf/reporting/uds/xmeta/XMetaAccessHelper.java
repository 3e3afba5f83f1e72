/*
 * Holds one shared instance that creates the access service lazily by loading its implementation
 * class by name through the current thread's context class loader, then uses that service to run
 * queries. populateResultSet reads the row limit and repository choice from the parameter map
 * built by the data source and queries only for the sandbox case.
 */
package com.ibm.iis.isf.reporting.uds.xmeta;

import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.XMetaAccessService;
import com.ibm.iis.isf.reporting.uds.util.UDSParameters;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.util.Map;

public class XMetaAccessHelper {

	private static final XMetaAccessHelper DEFAULT_INSTANCE = new XMetaAccessHelper();

	private XMetaAccessService xaService = null;
	
	public static XMetaAccessHelper getInstance() {
		return DEFAULT_INSTANCE;
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one service, which is cached for
	 * every later call; if loading or instantiating fails, nothing is cached and the next call
	 * tries again.
	 */
	public synchronized XMetaAccessService getXMetaAccessService() throws ReportingException {	
		if (xaService == null) {
			try {
			  	ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
				Class<?> serviceImplClass = classLoader.loadClass("com.ibm.iis.isf.reporting.server.impl.XMetaAccessServiceBean");
				xaService =  (XMetaAccessService)serviceImplClass.newInstance();
			} catch (Exception sle) {
				sle.printStackTrace();				
				throw new ReportingException(sle.getLocalizedMessage(), sle);
			}
		}
		return xaService;
	}

	
	public ResultSet populateResultSet (String query, String packageNsURI, Map<Object, Object> parameters) throws ReportingException	{
		ResultSet resultSet = null;
		
		try {
			// The limit must be present as a long in text form, such as "-1" when no limit was
			// given; a missing key or a non-numeric value raises an unchecked exception that is
			// not caught here.
			long maxResultSetSize =  Long.parseLong(parameters.get(UDSParameters.MAX_RESULTSET_SIZE).toString());
	
			// A missing repository or the sandbox value runs the query; any other repository
			// leaves the result null.
			if (parameters.get(UDSParameters.REPOSITORY) == null || parameters.get(UDSParameters.REPOSITORY).equals(UDSParameters.SANDBOX)) {
				resultSet = getXMetaAccessService().getResultSetForSandboxQuery(query, packageNsURI, maxResultSetSize);				
			} 
			
		} catch (RemoteException re) {
			throw new ReportingException(re.getLocalizedMessage());
		}
		
		return resultSet;
	}	
}
