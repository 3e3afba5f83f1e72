/*
 * Client-side AclService that turns each interface call into a remote invocation through the
 * inherited callOperation. Each method builds an operation path from the interface name, the
 * method name and the parameter type names, wraps every argument with getWrapper, and passes a
 * flag that is true for the void operations and false for the three that return ACLs. Results are
 * cast back to the declared return type. Checked exceptions that a method declares pass through
 * unchanged, and any other Throwable, including a failed cast, is rethrown as a RemoteException
 * that keeps the original message and the original as its cause.
 */
package com.ibm.iis.isf.security.acl.javahttp;

import com.ibm.iis.isf.binding.javahttp.runtime.JavaHttpServiceCreator;

/**
 * Silences the compiler warning about a missing serialVersionUID for this class.
 */
@SuppressWarnings("serial")
public class JavaHttpAclService extends JavaHttpServiceCreator implements com.ibm.iis.isf.security.acl.AclService
{
	public static final String CONTEXT_ROOT = "/ibm/iis/isf/javahttp"; 

	public String getContextRoot() 
	{
		return CONTEXT_ROOT;
	}

	public void grantPermissions(java.lang.String _owner, java.lang.String[] _userIds, java.lang.String[] _groupIds, java.lang.String[] _roleIds, com.ibm.iis.isf.security.acl.Permission[] _flags)throws com.ibm.iis.isf.security.EntityNotFoundException,com.ibm.iis.isf.security.acl.InsufficientPermissionsException,java.rmi.RemoteException
	{
	try {
			// The path is "/checked/", the fully qualified interface name, then the method name
			// followed by each parameter's simple type name, dot-separated, with "[]"
			// percent-encoded as %5B%5D. Overloads differ only in this suffix, so any signature
			// change in AclService must be mirrored here. The result of a void operation is
			// discarded, which is why the unused warning is suppressed.
			@SuppressWarnings("unused")
			final java.lang.Object ret = callOperation("/checked/com.ibm.iis.isf.security.acl.AclService/grantPermissions.String.String%5B%5D.String%5B%5D.String%5B%5D.Permission%5B%5D", new java.lang.Object[] {getWrapper(_owner), getWrapper(_userIds), getWrapper(_groupIds), getWrapper(_roleIds), getWrapper(_flags)}, 
			true);
			return;
	} catch(com.ibm.iis.isf.security.EntityNotFoundException e) {
		throw e;
	} catch(com.ibm.iis.isf.security.acl.InsufficientPermissionsException e) {
		throw e;
	} catch(java.rmi.RemoteException e) {
		throw e;
	} catch(Throwable e) {
		throw new java.rmi.RemoteException(e.getMessage(), e);
	}
   }
	
	public void grantPermissions(java.lang.String _owner, java.lang.String[] _userIds, java.lang.String[] _groupIds, java.lang.String[] _roleIds, com.ibm.iis.isf.security.acl.Permission[] _flags,boolean _ignoreInvalidIds) throws com.ibm.iis.isf.security.EntityNotFoundException,com.ibm.iis.isf.security.acl.InsufficientPermissionsException,com.ibm.iis.isf.security.acl.InvalidIdException,java.rmi.RemoteException
	{
	try {
			// Same as the five-argument overload, except that the path ends in ".boolean" and the
			// flag is sent as a sixth wrapped argument, so the two overloads reach different
			// operations.
			@SuppressWarnings("unused")
			final java.lang.Object ret = callOperation("/checked/com.ibm.iis.isf.security.acl.AclService/grantPermissions.String.String%5B%5D.String%5B%5D.String%5B%5D.Permission%5B%5D.boolean", new java.lang.Object[] {getWrapper(_owner), getWrapper(_userIds), getWrapper(_groupIds), getWrapper(_roleIds), getWrapper(_flags), getWrapper(_ignoreInvalidIds)}, 
			true);
			return;
	} catch(com.ibm.iis.isf.security.EntityNotFoundException e) {
		throw e;
	} catch(com.ibm.iis.isf.security.acl.InsufficientPermissionsException e) {
		throw e;
	} catch(com.ibm.iis.isf.security.acl.InvalidIdException e) {
		throw e;
	} catch(java.rmi.RemoteException e) {
		throw e;
	} catch(Throwable e) {
		throw new java.rmi.RemoteException(e.getMessage(), e);
	}
   }
	
	public void grantPermissions(com.ibm.iis.isf.security.acl.Acl[] _acls)throws com.ibm.iis.isf.security.acl.InsufficientPermissionsException,java.rmi.RemoteException
	{
	try {
			// Sends the whole Acl array as one wrapped argument instead of an owner plus id
			// arrays.
			@SuppressWarnings("unused")
			final java.lang.Object ret = callOperation("/checked/com.ibm.iis.isf.security.acl.AclService/grantPermissions.Acl%5B%5D", new java.lang.Object[] {getWrapper(_acls)}, 
			true);
			return;
	} catch(com.ibm.iis.isf.security.acl.InsufficientPermissionsException e) {
		throw e;
	} catch(java.rmi.RemoteException e) {
		throw e;
	} catch(Throwable e) {
		throw new java.rmi.RemoteException(e.getMessage(), e);
	}
   }
	
	public void grantPermissions(com.ibm.iis.isf.security.acl.Acl[] _acls,boolean _ignoreInvalidEntries)throws com.ibm.iis.isf.security.acl.InsufficientPermissionsException,com.ibm.iis.isf.security.acl.InvalidIdException,java.rmi.RemoteException
	{
	try {
			// Appends the ignore flag as a second argument and ".boolean" to the path, which
			// separates this call from the single-argument Acl overload.
			@SuppressWarnings("unused")
			final java.lang.Object ret = callOperation("/checked/com.ibm.iis.isf.security.acl.AclService/grantPermissions.Acl%5B%5D.boolean", new java.lang.Object[] {getWrapper(_acls), getWrapper(_ignoreInvalidEntries)}, 
			true);
			return;
	} catch(com.ibm.iis.isf.security.acl.InsufficientPermissionsException e) {
		throw e;
	} catch(com.ibm.iis.isf.security.acl.InvalidIdException e) {
		throw e;
	} catch(java.rmi.RemoteException e) {
		throw e;
	} catch(Throwable e) {
		throw new java.rmi.RemoteException(e.getMessage(), e);
	}
   }
	
	public void grantEveryonePermissions(java.lang.String[] _owners, com.ibm.iis.isf.security.acl.Permission[] _flags)throws com.ibm.iis.isf.security.acl.InsufficientPermissionsException,java.rmi.RemoteException
	{
	try {
			// Takes several owners but no user, group or role ids, so the path starts its
			// parameter list with String%5B%5D.
			@SuppressWarnings("unused")
			final java.lang.Object ret = callOperation("/checked/com.ibm.iis.isf.security.acl.AclService/grantEveryonePermissions.String%5B%5D.Permission%5B%5D", new java.lang.Object[] {getWrapper(_owners), getWrapper(_flags)}, 
			true);
			return;
	} catch(com.ibm.iis.isf.security.acl.InsufficientPermissionsException e) {
		throw e;
	} catch(java.rmi.RemoteException e) {
		throw e;
	} catch(Throwable e) {
		throw new java.rmi.RemoteException(e.getMessage(), e);
	}
   }
	
	public void grantEveryonePermissions(java.lang.String[] _owners, com.ibm.iis.isf.security.acl.Permission[] _flags,boolean _ignoreInvalidIds)throws com.ibm.iis.isf.security.acl.InsufficientPermissionsException,com.ibm.iis.isf.security.acl.InvalidIdException,java.rmi.RemoteException
	{
	try {
			// Flag variant of the call above; the boolean is wrapped and sent last, matching the
			// order in the path.
			@SuppressWarnings("unused")
			final java.lang.Object ret = callOperation("/checked/com.ibm.iis.isf.security.acl.AclService/grantEveryonePermissions.String%5B%5D.Permission%5B%5D.boolean", new java.lang.Object[] {getWrapper(_owners), getWrapper(_flags), getWrapper(_ignoreInvalidIds)}, 
			true);
			return;
	} catch(com.ibm.iis.isf.security.acl.InsufficientPermissionsException e) {
		throw e;
	} catch(com.ibm.iis.isf.security.acl.InvalidIdException e) {
		throw e;
	} catch(java.rmi.RemoteException e) {
		throw e;
	} catch(Throwable e) {
		throw new java.rmi.RemoteException(e.getMessage(), e);
	}
   }
	
	public void revokePermissions(java.lang.String _owner, java.lang.String[] _userIds, java.lang.String[] _groupIds, java.lang.String[] _roleIds, com.ibm.iis.isf.security.acl.Permission[] _flags)throws java.rmi.RemoteException,com.ibm.iis.isf.security.EntityNotFoundException,com.ibm.iis.isf.security.acl.InsufficientPermissionsException
	{
	try {
			// The catch order here differs from the grant methods, but that changes nothing,
			// because every matching clause rethrows the same exception unchanged and only the
			// final Throwable clause wraps.
			@SuppressWarnings("unused")
			final java.lang.Object ret = callOperation("/checked/com.ibm.iis.isf.security.acl.AclService/revokePermissions.String.String%5B%5D.String%5B%5D.String%5B%5D.Permission%5B%5D", new java.lang.Object[] {getWrapper(_owner), getWrapper(_userIds), getWrapper(_groupIds), getWrapper(_roleIds), getWrapper(_flags)}, 
			true);
			return;
	} catch(java.rmi.RemoteException e) {
		throw e;
	} catch(com.ibm.iis.isf.security.EntityNotFoundException e) {
		throw e;
	} catch(com.ibm.iis.isf.security.acl.InsufficientPermissionsException e) {
		throw e;
	} catch(Throwable e) {
		throw new java.rmi.RemoteException(e.getMessage(), e);
	}
   }
	
	public void revokeEveryonePermissions(java.lang.String[] _owners, com.ibm.iis.isf.security.acl.Permission[] _flags)throws java.rmi.RemoteException,com.ibm.iis.isf.security.acl.InsufficientPermissionsException
	{
	try {
			// Counterpart of grantEveryonePermissions without a flag variant, so
			// InvalidIdException is not caught by type here.
			@SuppressWarnings("unused")
			final java.lang.Object ret = callOperation("/checked/com.ibm.iis.isf.security.acl.AclService/revokeEveryonePermissions.String%5B%5D.Permission%5B%5D", new java.lang.Object[] {getWrapper(_owners), getWrapper(_flags)}, 
			true);
			return;
	} catch(java.rmi.RemoteException e) {
		throw e;
	} catch(com.ibm.iis.isf.security.acl.InsufficientPermissionsException e) {
		throw e;
	} catch(Throwable e) {
		throw new java.rmi.RemoteException(e.getMessage(), e);
	}
   }
	
	public com.ibm.iis.isf.security.acl.Acl[] getAllAcls()throws java.rmi.RemoteException
	{
	java.lang.Object ret = null;
	try {
			// The operation has no parameters, so the argument array is null rather than empty,
			// and the flag is false, as in the other two lookups.
			ret = callOperation("/checked/com.ibm.iis.isf.security.acl.AclService/getAllAcls", null, 
			false);
			// A null result casts to null and is returned as is. A result of any other type throws
			// ClassCastException inside the try and reaches the caller as a RemoteException.
			return (com.ibm.iis.isf.security.acl.Acl[])(com.ibm.iis.isf.security.acl.Acl[])ret;
	} catch(java.rmi.RemoteException e) {
		throw e;
	} catch(Throwable e) {
		throw new java.rmi.RemoteException(e.getMessage(), e);
	}
   }
	
	public com.ibm.iis.isf.security.acl.Acl getAclByOwner(java.lang.String _owner)throws java.rmi.RemoteException,com.ibm.iis.isf.security.EntityNotFoundException
	{
	java.lang.Object ret = null;
	try {
			ret = callOperation("/checked/com.ibm.iis.isf.security.acl.AclService/getAclByOwner.String", new java.lang.Object[] {getWrapper(_owner)}, 
			false);
			// EntityNotFoundException passes through unchanged, so callers can tell an owner with
			// no ACL apart from other failures.
			return (com.ibm.iis.isf.security.acl.Acl)ret;
	} catch(java.rmi.RemoteException e) {
		throw e;
	} catch(com.ibm.iis.isf.security.EntityNotFoundException e) {
		throw e;
	} catch(Throwable e) {
		throw new java.rmi.RemoteException(e.getMessage(), e);
	}
   }
	
	public com.ibm.iis.isf.security.acl.Acl[] getAclsByOwners(java.lang.String[] _owners)throws java.rmi.RemoteException
	{
	java.lang.Object ret = null;
	try {
			// Results are handled the same way as in getAllAcls: null is returned, and a result of
			// the wrong type is reported as a RemoteException.
			ret = callOperation("/checked/com.ibm.iis.isf.security.acl.AclService/getAclsByOwners.String%5B%5D", new java.lang.Object[] {getWrapper(_owners)}, 
			false);
			return (com.ibm.iis.isf.security.acl.Acl[])(com.ibm.iis.isf.security.acl.Acl[])ret;
	} catch(java.rmi.RemoteException e) {
		throw e;
	} catch(Throwable e) {
		throw new java.rmi.RemoteException(e.getMessage(), e);
	}
   }
	
	public void clearAcl(java.lang.String _owner)throws java.rmi.RemoteException,com.ibm.iis.isf.security.acl.InsufficientPermissionsException,com.ibm.iis.isf.security.EntityNotFoundException
	{
	try {
			// Clears the ACL of a single owner; EntityNotFoundException is caught by type here but
			// not in the array form below.
			@SuppressWarnings("unused")
			final java.lang.Object ret = callOperation("/checked/com.ibm.iis.isf.security.acl.AclService/clearAcl.String", new java.lang.Object[] {getWrapper(_owner)}, 
			true);
			return;
	} catch(java.rmi.RemoteException e) {
		throw e;
	} catch(com.ibm.iis.isf.security.acl.InsufficientPermissionsException e) {
		throw e;
	} catch(com.ibm.iis.isf.security.EntityNotFoundException e) {
		throw e;
	} catch(Throwable e) {
		throw new java.rmi.RemoteException(e.getMessage(), e);
	}
   }
	
	public void clearAcls(java.lang.String[] _owners)throws com.ibm.iis.isf.security.acl.InsufficientPermissionsException,java.rmi.RemoteException
	{
	try {
			// Array form of clearAcl; only InsufficientPermissionsException and RemoteException
			// keep their type, and anything else is wrapped.
			@SuppressWarnings("unused")
			final java.lang.Object ret = callOperation("/checked/com.ibm.iis.isf.security.acl.AclService/clearAcls.String%5B%5D", new java.lang.Object[] {getWrapper(_owners)}, 
			true);
			return;
	} catch(com.ibm.iis.isf.security.acl.InsufficientPermissionsException e) {
		throw e;
	} catch(java.rmi.RemoteException e) {
		throw e;
	} catch(Throwable e) {
		throw new java.rmi.RemoteException(e.getMessage(), e);
	}
   }
	
}
