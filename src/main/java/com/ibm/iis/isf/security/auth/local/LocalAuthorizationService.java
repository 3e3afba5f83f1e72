/*
 * Wraps the AuthorizationService implementation held by LocalServiceFactory and calls
 * SessionManager.checkAccess with a SuiteUser role list before each delegation. isUserInRole and
 * getUserRoles delegate directly. Every method that takes an owner or a DataStage server name
 * instead runs its delegate call inside a TransactionalAction handed to the current server's
 * transaction manager. Those methods cast the Object result back to the declared type, rethrow the
 * exceptions their signature declares, and wrap any other Throwable in a RemoteException that
 * keeps the original message and cause.
 */
package com.ibm.iis.isf.security.auth.local;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.transaction.TransactionalAction;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.security.auth.AuthorizationService;
import com.ibm.iis.isf.security.auth.DataStageServerNotFoundException;
import com.ibm.iis.isf.security.directory.DataStageCredential;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;

import java.rmi.RemoteException;

public class LocalAuthorizationService implements AuthorizationService {
	/**
	 * Built once per instance from the factory, keyed by the interface class, and shared by every
	 * method.
	 */
	private AuthorizationService _service = (AuthorizationService) LocalServiceFactory.getInstance().getServiceImpl(
			AuthorizationService.class);

	public LocalAuthorizationService() {
	}

	/**
	 * Here the delegate is called directly, with no transaction, unlike the owner-scoped variant
	 * below.
	 */
	public boolean isUserInRole(String[] _roleIds) throws SessionExpiredException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.isUserInRole(_roleIds);
	}

	public boolean isUserInRoleForOwner(final String _owner, final String[] _roleIds) throws SessionExpiredException,
			RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			// The true flag and the action go to the transaction manager; the action's return
			// value is this method's result.
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true,
					new TransactionalAction() {
						public Object run() throws Exception {
							return _service.isUserInRoleForOwner(_owner, _roleIds);
						}
					});
			// Unboxing happens inside the try. A null result throws NullPointerException and a
			// non-Boolean throws ClassCastException, and either one is caught below and rethrown
			// as a RemoteException instead of escaping unchecked.
			return ((Boolean) returnObj).booleanValue();
		} catch (SessionExpiredException exp) {
			// The specific catches must come before Throwable so these types reach the caller
			// unwrapped.
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			// Any other failure keeps its message and cause. For example, a NullPointerException
			// from the unboxing above arrives as a RemoteException whose cause is that
			// NullPointerException.
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	public String[] getUserRoles() throws SessionExpiredException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		return _service.getUserRoles();
	}

	public String[] getUserRolesForOwner(final String _owner) throws SessionExpiredException,
			RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true,
					new TransactionalAction() {
						public Object run() throws Exception {
							return _service.getUserRolesForOwner(_owner);
						}
					});
			// A null array from the delegate passes through as null; only a wrong type is turned
			// into a RemoteException.
			return (String[]) returnObj;
		} catch (SessionExpiredException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	public boolean hasAccess(final String _owner, final Permission _permission) throws SessionExpiredException,
			RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true,
					new TransactionalAction() {
						public Object run() throws Exception {
							// This picks the single-owner overload, because the captured arguments
							// are one String and one Permission.
							return _service.hasAccess(_owner, _permission);
						}
					});
			return ((Boolean) returnObj).booleanValue();
		} catch (SessionExpiredException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * This batch form returns a String array rather than a boolean; the meaning of its entries is
	 * set by the delegate.
	 */
	public String[] hasAccess(final String[] _owners, final Permission[] _permissions)
			throws SessionExpiredException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true,
					new TransactionalAction() {
						public Object run() throws Exception {
							// The captured arrays go to the delegate as they are, so it decides
							// how to handle empty arrays or arrays of different lengths.
							return _service.hasAccess(_owners, _permissions);
						}
					});
			return (String[]) returnObj;
		} catch (SessionExpiredException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	public String getDataStageMappedUserName(final String _dataStageServer) throws SessionExpiredException,
			DataStageServerNotFoundException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true,
					new TransactionalAction() {
						public Object run() throws Exception {
							return _service.getDataStageMappedUserName(_dataStageServer);
						}
					});
			return (String) returnObj;
		} catch (SessionExpiredException exp) {
			throw exp;
		} catch (DataStageServerNotFoundException exp) {
			// DataStageServerNotFoundException has its own catch so callers get the declared type
			// instead of a wrapped RemoteException.
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			// An unexpected failure, such as a non-String result that fails the cast, ends up here
			// as a RemoteException.
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	public DataStageCredential getDataStageCredential(final String _dataStageServer)
			throws SessionExpiredException, DataStageServerNotFoundException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true,
					new TransactionalAction() {
						public Object run() throws Exception {
							return _service.getDataStageCredential(_dataStageServer);
						}
					});
			return (DataStageCredential) returnObj;
		} catch (SessionExpiredException exp) {
			throw exp;
		} catch (DataStageServerNotFoundException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}

	/**
	 * This follows the same transaction and exception pattern as getDataStageCredential; only the
	 * delegate method called is different.
	 */
	public DataStageCredential getNodeEncryptedDataStageCredential(final String _dataStageServer)
			throws SessionExpiredException, DataStageServerNotFoundException, RemoteException {
		String[] rolesAllowed = { "SuiteUser" };
		SessionManager.checkAccess(rolesAllowed);
		Object returnObj = null;
		try {
			returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true,
					new TransactionalAction() {
						public Object run() throws Exception {
							return _service.getNodeEncryptedDataStageCredential(_dataStageServer);
						}
					});
			return (DataStageCredential) returnObj;
		} catch (SessionExpiredException exp) {
			throw exp;
		} catch (DataStageServerNotFoundException exp) {
			throw exp;
		} catch (RemoteException exp) {
			throw exp;
		} catch (Throwable exp) {
			throw new RemoteException(exp.getMessage(), exp);
		}
	}
}
