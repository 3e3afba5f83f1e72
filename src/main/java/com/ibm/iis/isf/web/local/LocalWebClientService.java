/*
 * In-process implementation of WebClientService that puts a role check in front of an underlying
 * service implementation. The constructor asks LocalServiceFactory for the implementation
 * registered for the WebClientService interface and keeps it in _service. Each method calls
 * SessionManager.checkAccess with the single role SuiteUser, then passes its arguments to the
 * delegate and returns the delegate's result unchanged. The two getSilentLoginURL overloads also
 * run the delegate call through the current server's transaction manager under no transaction, and
 * they handle exceptions the way the JavaHttp proxy does.
 */
package com.ibm.iis.isf.web.local;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.transaction.TransactionalAction;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;
import com.ibm.iis.isf.web.HomeSummaryObject;
import com.ibm.iis.isf.web.ItemObject;
import com.ibm.iis.isf.web.ModuleObject;
import com.ibm.iis.isf.web.WebClientService;
import com.ibm.iis.isf.web.WebDisplayObject;
import com.ibm.iis.isf.web.WebServiceException;

import java.rmi.RemoteException;
import java.util.Hashtable;

import javax.security.auth.login.LoginException;

public class LocalWebClientService implements WebClientService {

	/**
	 * Delegate looked up once in the constructor and shared by all later calls; it does the real
	 * work after the access check.
	 */
	private WebClientService _service;
	
	public LocalWebClientService() {
		// The cast expects the factory to return an object implementing WebClientService; any
		// other object makes construction fail with a ClassCastException.
		_service = (WebClientService) LocalServiceFactory.getInstance().getServiceImpl(WebClientService.class);
	}
	
	public WebDisplayObject[] getPrimaryTabs() throws WebServiceException, RemoteException {
		// A fresh roles array is built on each call, so changing the allowed roles for one
		// operation means editing only that method.
		String[] rolesAllowed = new String[]{"SuiteUser"};
		// The check comes before any use of _service, and nothing it returns is inspected here.
		SessionManager.checkAccess(rolesAllowed);
		return _service.getPrimaryTabs();
	}

	public ItemObject getItemById(String _itemId) throws WebServiceException, RemoteException {
		String[] rolesAllowed = new String[]{"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);
		return _service.getItemById(_itemId);
	}

	public ModuleObject[] getModulesByPrimaryTabName(String _tabName) throws WebServiceException, RemoteException {
		String[] rolesAllowed = new String[]{"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);
		return _service.getModulesByPrimaryTabName(_tabName);
	}

	public int getMaxHistory(String _primaryTabName) throws WebServiceException, RemoteException {
		String[] rolesAllowed = new String[]{"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);
		return _service.getMaxHistory(_primaryTabName);
	}

	public WebDisplayObject[] getSummaryList() throws WebServiceException, RemoteException {
		String[] rolesAllowed = new String[]{"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);
		return _service.getSummaryList();
	}

	public WebDisplayObject[] getSummaryPages() throws WebServiceException, RemoteException {
		String[] rolesAllowed = new String[]{"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);
		return _service.getSummaryPages();
	}

	public HomeSummaryObject getUserSummaries(String _username) throws WebServiceException, RemoteException {
		String[] rolesAllowed = new String[]{"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);
		return _service.getUserSummaries(_username);
	}

	public void setUserSummaries(String _username, String[] _theList, String[] _thePages) throws WebServiceException, RemoteException {
		String[] rolesAllowed = new String[]{"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);
		_service.setUserSummaries(_username, _theList, _thePages);
	}

	public String getProperty(String _key) throws WebServiceException, RemoteException {
		String[] rolesAllowed = new String[]{"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);
		return _service.getProperty(_key);
	}

	public Hashtable getAllProperties() throws WebServiceException, RemoteException {
		String[] rolesAllowed = new String[]{"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);
		return _service.getAllProperties();
	}

	public boolean setProperty(String _key, String _value) throws WebServiceException, RemoteException {
		String[] rolesAllowed = new String[]{"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);
		return _service.setProperty(_key, _value);
	}

	public String getSilentLoginURL() throws LoginException, RemoteException {
		String[] rolesAllowed = new String[]{"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);

		Object returnObj = null;
		try {
			// Always run this operation under no transaction
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager().
				runUnderNoTransaction(new TransactionalAction() {
					// run is declared to throw Exception, which is why the caller catches
					// Throwable and picks out LoginException and RemoteException to pass through
					// unchanged.
					public Object run() throws Exception {
						return _service.getSilentLoginURL();
					}
				}
			);

			// The transaction manager hands back an Object, so the result is cast to String; a
			// value of another type ends in the Throwable clause as a RemoteException.
			return (String) returnObj;
		} catch (LoginException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			// Other exceptions are wrapped in a RemoteException that keeps the message and cause,
			// so the method throws only what the interface declares.
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * _requestURL is final because the anonymous TransactionalAction below reads it.
	 */
	public String getSilentLoginURL(final String _requestURL) throws LoginException, RemoteException {
		String[] rolesAllowed = new String[]{"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);

		Object returnObj = null;
		try {
			// Always run this operation under no transaction
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager().
				runUnderNoTransaction(new TransactionalAction() {
					public Object run() throws Exception {
						return _service.getSilentLoginURL(_requestURL);
					}
				}
			);

			// As in the no-argument overload, the Object from the transaction manager is cast back
			// to String before it is returned.
			return (String) returnObj;
		} catch (LoginException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			// Same rule as the no-argument overload: exceptions other than LoginException and
			// RemoteException come back wrapped in a RemoteException that keeps the cause.
			throw new RemoteException(exp.getMessage(), exp);
		}
	}	
}
