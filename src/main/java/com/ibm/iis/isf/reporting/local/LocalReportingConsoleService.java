/*
 * Fronts a locally obtained ReportingConsoleService implementation covering category management,
 * category caches, report listings and reporting home URLs. Most methods follow one path: a
 * SuiteUser role check through SessionManager, the delegate call inside an anonymous
 * TransactionalAction run by the current server's transaction manager, then exception translation.
 * In that translation, ReportingException and RemoteException pass through, and any other
 * Throwable becomes a RemoteException with the original as its cause. The two URL getters differ:
 * they run the role check and then call the delegate directly, with no transaction and no
 * rewrapping. The delegate is resolved once per instance and shared by all methods.
 */
package com.ibm.iis.isf.reporting.local;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.transaction.TransactionalAction;
import com.ibm.iis.isf.reporting.CategoryItem;
import com.ibm.iis.isf.reporting.ReportDetails;
import com.ibm.iis.isf.reporting.ReportingConsoleService;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.console.CategoryList;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;

import java.rmi.RemoteException;

import javax.security.auth.login.LoginException;

public class LocalReportingConsoleService implements ReportingConsoleService {
	
	/**
	 * Looked up by interface class at construction; every anonymous action reaches it through the
	 * enclosing instance.
	 */
	private ReportingConsoleService _service = (ReportingConsoleService)LocalServiceFactory.getInstance().getServiceImpl(ReportingConsoleService.class);

	public CategoryItem[] addReportAndResultsCategory(final String _categoryPath)
			throws ReportingException, RemoteException {
		
		// Only SuiteUser is listed; the check precedes the transaction, so access is tested before
		// the delegate runs.
		String[]rolesAllowed = new String[] {"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);
		CategoryItem[] returnObj=null;
		try {
			// The cast sits inside the try, so a result of the wrong type surfaces as a
			// RemoteException wrapping the ClassCastException.
			returnObj=(CategoryItem[])	J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
					public Object run() throws Exception {
							return _service.addReportAndResultsCategory(_categoryPath);
					}
				});
		} catch (ReportingException exp ) {
				// Kept ahead of the Throwable clause so the declared type reaches the caller
				// unchanged; Java also forbids a subclass catch placed after its superclass.
				throw exp;
		} catch (RemoteException exp ) {
			throw exp;
		} catch (Throwable exp ) {
			// For example, a NullPointerException from the delegate arrives as a RemoteException
			// built with its message and carrying it as the cause.
			throw new RemoteException(exp.getMessage(), exp);
		}

		return returnObj;
	}

	public CategoryItem deleteCategory(final String _categoryId)
			throws ReportingException, RemoteException {
		
			String[]rolesAllowed = new String[] {"SuiteUser"};
			SessionManager.checkAccess(rolesAllowed);
			// Held as Object and cast twice, once on assignment and again on return; a null result
			// passes both casts and is returned as null.
			Object returnObj=null;
			try {
				returnObj=(CategoryItem)	J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
					public Object run() throws Exception {
							return _service.deleteCategory(_categoryId);
					}
				});
			} catch (ReportingException exp ) {
					throw exp;
			} catch (RemoteException exp ) {
				throw exp;
			} catch (Throwable exp ) {
				throw new RemoteException(exp.getMessage(), exp);
			}

			return (CategoryItem)returnObj;
	
	}

	/**
	 * This overload forwards the caller's _deleteElements flag; the one-argument version passes no
	 * flag and calls the delegate's one-argument method instead.
	 */
	public CategoryItem deleteCategory(final String _categoryId, final boolean _deleteElements)
			throws ReportingException, RemoteException {
		
		String[]rolesAllowed = new String[] {"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj=null;
		try {
			returnObj=(CategoryItem)	J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
						return _service.deleteCategory(_categoryId, _deleteElements);
				}
			});
		} catch (ReportingException exp ) {
				throw exp;
		} catch (RemoteException exp ) {
			throw exp;
		} catch (Throwable exp ) {
			throw new RemoteException(exp.getMessage(), exp);
		}

		return (CategoryItem)returnObj;
	
	}

	public CategoryItem[] modifyCategories(final CategoryItem[] _categoryItems)
			throws ReportingException, RemoteException {
		
		String[]rolesAllowed = new String[] {"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);
		CategoryItem[] returnObj=null;
		try {
			returnObj=(CategoryItem[])	J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
						return _service.modifyCategories(_categoryItems);
				}
			});
		} catch (ReportingException exp ) {
				throw exp;
		} catch (RemoteException exp ) {
			throw exp;
		} catch (Throwable exp ) {
			throw new RemoteException(exp.getMessage(), exp);
		}

		return returnObj;
	
	}

	public void refreshTemplateCategoryCache()
			throws RemoteException {
		
		String[]rolesAllowed = new String[] {"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);
		try {
			 J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
					_service.refreshTemplateCategoryCache();
					// A refresh has no result, so the action returns null only to satisfy run's
					// Object return type.
					return null;
				}
			});
		} catch (RemoteException exp ) {
			throw exp;
		} catch (Throwable exp ) {
			// The refresh methods declare only RemoteException, so only that type passes through
			// and every other failure is wrapped, ReportingException included.
			throw new RemoteException(exp.getMessage(), exp);
		}

	}

	public void refreshReportCategoryCache()
			throws RemoteException {
		
			String[]rolesAllowed = new String[] {"SuiteUser"};
			SessionManager.checkAccess(rolesAllowed);
			try {
				 J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
					public Object run() throws Exception {
						_service.refreshReportCategoryCache();
						return null;
					}
				});
			} catch (RemoteException exp ) {
				throw exp;
			} catch (Throwable exp ) {
				throw new RemoteException(exp.getMessage(), exp);
			}

	}

	/**
	 * The cache getters run under a transaction just like the mutating methods; the CategoryList
	 * returned is whatever object the delegate hands back.
	 */
	public CategoryList getTemplateCategoryCache() throws RemoteException {
		
		String[]rolesAllowed = new String[] {"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj=null;
		try {
			returnObj=(CategoryList)	J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
						return _service.getTemplateCategoryCache();
				}
			});
		} catch (RemoteException exp ) {
			throw exp;
		} catch (Throwable exp ) {
			throw new RemoteException(exp.getMessage(), exp);
		}

		return (CategoryList)returnObj;
	
	}

	public CategoryList getReportCategoryCache() throws RemoteException {
		
			String[]rolesAllowed = new String[] {"SuiteUser"};
			SessionManager.checkAccess(rolesAllowed);
			Object returnObj=null;
			try {
				returnObj=(CategoryList)	J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
					public Object run() throws Exception {
							return _service.getReportCategoryCache();
					}
				});
			} catch (RemoteException exp ) {
				throw exp;
			} catch (Throwable exp ) {
				throw new RemoteException(exp.getMessage(), exp);
			}

			return (CategoryList)returnObj;
	}

	public String getReportingHomeURL() throws RemoteException {
		
		String[]rolesAllowed = new String[] {"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);
		String returnObj=null;

		// No transaction and no try block here, so anything the delegate throws, checked or
		// unchecked, reaches the caller in its original form.
		returnObj = _service.getReportingHomeURL();
		
		return returnObj;
		
	}

	public String getReportingHomeSilentLoginURL() throws LoginException,
			RemoteException {
		
		String[]rolesAllowed = new String[] {"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);
		String returnObj=null;

		// Same direct call; a LoginException, which this method declares, propagates exactly as
		// the delegate throws it.
		returnObj = _service.getReportingHomeSilentLoginURL();
		
		return returnObj;
	}
	
	public CategoryItem[] getRecentReports() throws RemoteException{
		
		String[]rolesAllowed = new String[] {"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);
		CategoryItem[] returnObj=null;
		try {
			returnObj=(CategoryItem[]) J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
					return _service.getRecentReports();
				}
			});
		}  catch (RemoteException exp ) {
			throw exp;
		} catch (Throwable exp ) {
			throw new RemoteException(exp.getMessage(), exp);
		}
		// This cast repeats the one inside the try and cannot fail once that one has succeeded.
		return(CategoryItem[])returnObj;
	}
	/**
	 * ReportingException is not declared here, so any checked exception from the delegate other
	 * than RemoteException is wrapped.
	 */
	public ReportDetails[] getReportsForReportTemplate(final String _reportTemplate) throws RemoteException{
		
		String[]rolesAllowed = new String[] {"SuiteUser"};
		SessionManager.checkAccess(rolesAllowed);
		ReportDetails[] returnObj=null;
		try {
			returnObj=(ReportDetails[]) J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction() {
				public Object run() throws Exception {
					return _service.getReportsForReportTemplate(_reportTemplate);
				}
			});
		}  catch (RemoteException exp ) {
			throw exp;
		} catch (Throwable exp ) {
			throw new RemoteException(exp.getMessage(), exp);
		}
		return(ReportDetails[])returnObj;
	}
}
