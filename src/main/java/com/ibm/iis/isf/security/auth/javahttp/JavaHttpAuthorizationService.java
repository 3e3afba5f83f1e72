/*
 * Acts as a client proxy for AuthorizationService. It uses the same pattern as the authentication
 * proxy: each method sends its wrapped arguments to callOperation under a /checked operation path
 * that names the method and its parameter types, then casts the result to the declared type.
 * Declared exceptions pass through unchanged, and any other Throwable becomes a RemoteException
 * carrying the original message and cause. Every call passes false as the third argument.
 */
package com.ibm.iis.isf.security.auth.javahttp;

import com.ibm.iis.isf.binding.javahttp.runtime.JavaHttpServiceCreator;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.security.auth.AuthorizationService;
import com.ibm.iis.isf.security.auth.DataStageServerNotFoundException;
import com.ibm.iis.isf.security.directory.DataStageCredential;

import java.rmi.RemoteException;

public class JavaHttpAuthorizationService
extends JavaHttpServiceCreator
implements AuthorizationService
{

	/** Context Root name for this service. */
	public final static String CONTEXT_ROOT = "/ibm/iis/isf/javahttp";

	/*
	 * Get context root.
	 *
	 * @return Context root.
	 */
	public String getContextRoot()
	{

		// This is the same context root that JavaHttpAuthenticationService returns.
		return CONTEXT_ROOT;

	}

	@Override
	public boolean isUserInRole(String[] _roleIds)
	throws 
		SessionExpiredException, 
		RemoteException
	{

		Object ret = null;

		try {
			
			// String%5B%5D is the percent-encoded form of String[] in the path.
			ret = this.callOperation(
				"/checked/com.ibm.iis.isf.security.auth.AuthorizationService/isUserInRole.String%5B%5D", 
				new Object[] {
					this.getWrapper(_roleIds)
				}, 
				false);

			// The Boolean result is unboxed to boolean. If the call returns null, the unboxing
			// throws NullPointerException inside the try, and the caller receives it as a
			// RemoteException.
			return (Boolean) ret;

		} catch (SessionExpiredException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {

			throw new RemoteException(e.getMessage(), e);

		}

	}

	@Override
	public boolean isUserInRoleForOwner(String _owner, String[] _roleIds)
	throws 
		SessionExpiredException, 
		RemoteException
	{

		Object ret = null;

		try {
			
			ret = this.callOperation(
				"/checked/com.ibm.iis.isf.security.auth.AuthorizationService/isUserInRoleForOwner.String.String%5B%5D", 
				new Object[] {
					this.getWrapper(_owner), 
					this.getWrapper(_roleIds)
				}, 
				false);

			return (Boolean) ret;

		} catch (SessionExpiredException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {

			throw new RemoteException(e.getMessage(), e);

		}

	}

	@Override
	public String[] getUserRoles()
	throws 
		SessionExpiredException, 
		RemoteException
	{

		Object ret = null;

		try {
			
			ret = this.callOperation(
				"/checked/com.ibm.iis.isf.security.auth.AuthorizationService/getUserRoles", 
				null, 
				false);

			// The doubled cast acts like one cast; a null result is returned as null.
			return (String[]) (String[]) ret;

		} catch (SessionExpiredException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {

			throw new RemoteException(e.getMessage(), e);

		}

	}

	@Override
	public String[] getUserRolesForOwner(String _owner)
	throws 
		SessionExpiredException, 
		RemoteException
	{

		Object ret = null;

		try {
			
			ret = this.callOperation(
				"/checked/com.ibm.iis.isf.security.auth.AuthorizationService/getUserRolesForOwner.String", 
				new Object[] {
					this.getWrapper(_owner)
				}, 
				false);

			return (String[]) (String[]) ret;

		} catch (SessionExpiredException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {

			throw new RemoteException(e.getMessage(), e);

		}

	}

	@Override
	public boolean hasAccess(String _owner, Permission _permission)
	throws 
		SessionExpiredException, 
		RemoteException
	{

		Object ret = null;

		try {
			
			ret = this.callOperation(
				"/checked/com.ibm.iis.isf.security.auth.AuthorizationService/hasAccess.String.Permission", 
				new Object[] {
					this.getWrapper(_owner), 
					this.getWrapper(_permission)
				}, 
				false);

			// This unboxes the same way as isUserInRole, so a null result also becomes a
			// RemoteException.
			return (Boolean) ret;

		} catch (SessionExpiredException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {

			throw new RemoteException(e.getMessage(), e);

		}

	}

	@Override
	public String[] hasAccess(String[] _owners, Permission[] _permissions)
	throws 
		SessionExpiredException, 
		RemoteException
	{

		Object ret = null;

		try {
			
			// This overload differs from the single-owner hasAccess by its array-typed path suffix
			// and returns String[] instead of boolean. The owners and permissions arrays are sent
			// as two separate arguments.
			ret = this.callOperation(
				"/checked/com.ibm.iis.isf.security.auth.AuthorizationService/hasAccess.String%5B%5D.Permission%5B%5D", 
				new Object[] {
					this.getWrapper(_owners), 
					this.getWrapper(_permissions)
				}, 
				false);

			return (String[]) (String[]) ret;

		} catch (SessionExpiredException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {

			throw new RemoteException(e.getMessage(), e);

		}

	}

	@Override
	public String getDataStageMappedUserName(String _dataStageServer)
	throws 
		SessionExpiredException, 
		DataStageServerNotFoundException, 
		RemoteException
	{

		Object ret = null;

		try {
			
			// DataStageServerNotFoundException is declared only by the three DataStage methods,
			// which rethrow it unchanged ahead of RemoteException.
			ret = this.callOperation(
				"/checked/com.ibm.iis.isf.security.auth.AuthorizationService/getDataStageMappedUserName.String", 
				new Object[] {
					this.getWrapper(_dataStageServer)
				}, 
				false);

			return (String) ret;

		} catch (SessionExpiredException e) {
			throw e;
		} catch (DataStageServerNotFoundException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {

			throw new RemoteException(e.getMessage(), e);

		}

	}

	@Override
	public DataStageCredential getDataStageCredential(String _dataStageServer)
	throws 
		SessionExpiredException, 
		DataStageServerNotFoundException, 
		RemoteException
	{

		Object ret = null;

		try {
			
			ret = this.callOperation(
				"/checked/com.ibm.iis.isf.security.auth.AuthorizationService/getDataStageCredential.String", 
				new Object[] {
					this.getWrapper(_dataStageServer)
				}, 
				false);

			return (DataStageCredential) ret;

		} catch (SessionExpiredException e) {
			throw e;
		} catch (DataStageServerNotFoundException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {

			throw new RemoteException(e.getMessage(), e);

		}

	}

	@Override
	public DataStageCredential getNodeEncryptedDataStageCredential(String _dataStageServer)
	throws 
		SessionExpiredException, 
		DataStageServerNotFoundException, 
		RemoteException
	{

		Object ret = null;

		try {
			
			// The request is the same as getDataStageCredential apart from the operation name in
			// the path; both return DataStageCredential.
			ret = this.callOperation(
				"/checked/com.ibm.iis.isf.security.auth.AuthorizationService/getNodeEncryptedDataStageCredential.String", 
				new Object[] {
					this.getWrapper(_dataStageServer)
				}, 
				false);

			return (DataStageCredential) ret;

		} catch (SessionExpiredException e) {
			throw e;
		} catch (DataStageServerNotFoundException e) {
			throw e;
		} catch (RemoteException e) {
			throw e;
		} catch (Throwable e) {

			// Any exception other than the three declared ones, including a failed cast to
			// DataStageCredential, is wrapped here.
			throw new RemoteException(e.getMessage(), e);

		}

	}

}
