package com.ibm.iis.isf.web;

import com.ibm.iis.isf.binding.javahttp.JavaOverHttp;
import com.ibm.iis.isf.service.PojoImpl;
import com.ibm.iis.isf.service.Service;
import com.ibm.iis.isf.service.security.RolesAllowed;
import com.ibm.iis.isf.service.transaction.TransactionAttribute;
import com.ibm.iis.isf.service.transaction.TransactionAttributeType;
import com.ibm.iis.isf.service.transaction.TransactionManagement;
import com.ibm.iis.isf.service.transaction.TransactionManagementType;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.security.auth.login.LoginException;

/**
 * The whole interface runs with SUPPORTS transactions and requires the SuiteUser role. The
 * implementation is the class named in PojoImpl, exposed through the JavaOverHttp binding. Both
 * getSilentLoginURL methods override the transaction setting to NOT_SUPPORTED and report failure
 * through LoginException rather than WebServiceException.
 */
@Service(name="WebClientService", applicationName="ISFApplication")
@PojoImpl(implClassName="com.ibm.iis.isf.web.server.impl.WebClientServiceBean")
@JavaOverHttp
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.SUPPORTS)

@RolesAllowed("SuiteUser")
public interface WebClientService {
	WebDisplayObject[] getPrimaryTabs() 
		throws WebServiceException, RemoteException;

	ItemObject getItemById(String itemId)
		throws WebServiceException, RemoteException;

	ModuleObject[] getModulesByPrimaryTabName(String primaryTabName)
    throws WebServiceException, RemoteException;

	/**
	 * moduleId identifies the module whose history limit is returned.
	 */
	int getMaxHistory(String moduleId)
		throws WebServiceException, RemoteException;

	//get Summary choices that are known
	WebDisplayObject[] getSummaryList()
		throws WebServiceException, RemoteException;
	
	//get Summary pages that are known
	WebDisplayObject[] getSummaryPages()
		throws WebServiceException, RemoteException;
	
	//get Summary choices that the user selected
	HomeSummaryObject getUserSummaries(String userId)
		throws WebServiceException, RemoteException;

	// Save the summary preference of the user. 
	void setUserSummaries(String userId, String[] summaryNames, String[] summaryURLs)
		throws WebServiceException, RemoteException;
	
	// Get a property
	String getProperty(String name) throws WebServiceException, RemoteException;

	/**
	 * Get all properties
	 * @return Hashtable - names are keys, values are properties
	 * @throws WebServiceException
	 * @throws RemoteException
	 */
	Hashtable getAllProperties() throws WebServiceException, RemoteException;

	// Update a property
	boolean setProperty(String name, String value) 
		throws WebServiceException, RemoteException ;

	/**
	 * Get the silent login URL.
	 * @throws LoginException
	 * @throws RemoteException
	 */
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	String getSilentLoginURL() throws LoginException, RemoteException;

	/**
	 * Get the silent login URL for the specified application.
	 * @throws LoginException
	 * @throws RemoteException
	 */
	@TransactionAttribute(TransactionAttributeType.NOT_SUPPORTED)
	String getSilentLoginURL(String targetApplicationName) throws LoginException, RemoteException;
}
