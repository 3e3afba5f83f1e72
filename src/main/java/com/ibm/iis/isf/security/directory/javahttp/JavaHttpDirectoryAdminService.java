/*
 * Client-side implementation of DirectoryAdminService in which every method forwards its call
 * through the inherited callOperation and returns what comes back. Each call names its target with
 * a path string made of a /checked or /unchecked prefix, the interface name, and the method name
 * followed by its parameter types joined with dots. The arguments are each passed through
 * getWrapper and sent as an Object array, or as null when the method takes none. No state is kept
 * between calls apart from the constant context root, and every failure reaches the caller either
 * as one of the method's declared exceptions or as a RemoteException.
 */
package com.ibm.iis.isf.security.directory.javahttp;

import com.ibm.iis.isf.binding.javahttp.runtime.JavaHttpServiceCreator;
import com.ibm.iis.isf.security.directory.DirectoryAdminService;

/**
 * service proxy class
 */
public class JavaHttpDirectoryAdminService extends JavaHttpServiceCreator implements DirectoryAdminService
{
       
	/**
	 * Fixed root path handed out by getContextRoot; it is static, so all instances report the same
	 * value.
	 */
	public static final String CONTEXT_ROOT="/ibm/iis/isf/javahttp";
	
	public String getContextRoot()
	{
		// Returns the same constant on every call; nothing in this class changes it.
		return CONTEXT_ROOT;	}
															
    public void setDirectoryProvider(String _directoryProvider, String _defaultISFAdminUserId, String _password, boolean _cleanRepo) throws com.ibm.iis.isf.security.EntityNotFoundException,  com.ibm.iis.isf.security.directory.CannotConnectToTheProviderException,  java.rmi.RemoteException
    {
    	try
    	{
    		// The path lists the parameter types String.String.String.boolean in the same order as
    		// the argument array, so a signature change means editing both together. The third
    		// argument is true here, as it is in each void operation in this class, and false in
    		// each operation that returns a value.
    		callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryAdminService/setDirectoryProvider.String.String.String.boolean",new Object[]{getWrapper(_directoryProvider),getWrapper(_defaultISFAdminUserId),getWrapper(_password),getWrapper(_cleanRepo)},true);
    		// Whatever callOperation gives back is not used, because the operation has no result.
    		return;
    	}
    	catch (com.ibm.iis.isf.security.EntityNotFoundException _ex)
    	{
    		// EntityNotFoundException and CannotConnectToTheProviderException are caught before
    		// the Throwable clause so they reach the caller with their own type instead of being
    		// wrapped.
    		throw _ex;
    	}
    	catch (com.ibm.iis.isf.security.directory.CannotConnectToTheProviderException _ex)
    	{
    		throw _ex;
    	}
    	catch (java.rmi.RemoteException _ex)
    	{
    		// A RemoteException is rethrown as it is, so the caller never gets one RemoteException
    		// nested inside another.
    		throw _ex;
    	}
    	catch (Throwable _ex)
    	{
                    // Any other failure, checked or unchecked, is wrapped in a RemoteException
                    // that keeps the original message and sets the original as its cause. This
                    // keeps the method within its throws clause.
                    throw new java.rmi.RemoteException(_ex.getMessage(),_ex);
    	}
    	
    }
    	
    public com.ibm.iis.isf.security.directory.DirectoryProviderInformation[] getSupportedDirectoryProviders() throws java.rmi.RemoteException
    {
    	Object ret=null;
    	try
    	{
    		// The operation takes no arguments, so null is passed where other calls pass an
    		// argument array.
    		ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryAdminService/getSupportedDirectoryProviders",null,false);
    		// The cast sits inside the try. A null result returns null, while a result of another
    		// type raises ClassCastException, which the Throwable clause turns into a
    		// RemoteException. The doubled cast acts the same as a single one.
    		return (com.ibm.iis.isf.security.directory.DirectoryProviderInformation[]) (com.ibm.iis.isf.security.directory.DirectoryProviderInformation[]) ret;
    	}
    	catch (java.rmi.RemoteException _ex)
    	{
    		throw _ex;
    	}
    	catch (Throwable _ex)
    	{
                    throw new java.rmi.RemoteException(_ex.getMessage(),_ex);
    	}
    	
    }
    	
    public com.ibm.iis.isf.security.directory.ConfigAttribute[] getConfigAttributes(String _providerName) throws java.rmi.RemoteException
    {
    	Object ret=null;
    	try
    	{
    		// One String argument, matching the single .String suffix on the path.
    		ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryAdminService/getConfigAttributes.String",new Object[]{getWrapper(_providerName)},false);
    		return (com.ibm.iis.isf.security.directory.ConfigAttribute[]) (com.ibm.iis.isf.security.directory.ConfigAttribute[]) ret;
    	}
    	catch (java.rmi.RemoteException _ex)
    	{
    		throw _ex;
    	}
    	catch (Throwable _ex)
    	{
                    throw new java.rmi.RemoteException(_ex.getMessage(),_ex);
    	}
    	
    }
    	
    public void setConfigAttributes(String _directoryProvider, com.ibm.iis.isf.security.directory.ConfigAttribute[] _attributes) throws java.rmi.RemoteException
    {
    	try
    	{
    		// Array types appear in the path as %5B%5D, the percent-encoded form of [], so
    		// ConfigAttribute[] is written ConfigAttribute%5B%5D. The whole array travels as one
    		// wrapped argument.
    		callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryAdminService/setConfigAttributes.String.ConfigAttribute%5B%5D",new Object[]{getWrapper(_directoryProvider),getWrapper(_attributes)},true);
    		return;
    	}
    	catch (java.rmi.RemoteException _ex)
    	{
    		throw _ex;
    	}
    	catch (Throwable _ex)
    	{
                    throw new java.rmi.RemoteException(_ex.getMessage(),_ex);
    	}
    	
    }
    	
    public com.ibm.iis.isf.security.directory.ConfigAttribute[] getProviderAttributes(String _providerName) throws java.rmi.RemoteException
    {
    	Object ret=null;
    	try
    	{
    		// Has the same shape as getConfigAttributes but targets the getProviderAttributes
    		// operation; both results are cast to ConfigAttribute arrays.
    		ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryAdminService/getProviderAttributes.String",new Object[]{getWrapper(_providerName)},false);
    		return (com.ibm.iis.isf.security.directory.ConfigAttribute[]) (com.ibm.iis.isf.security.directory.ConfigAttribute[]) ret;
    	}
    	catch (java.rmi.RemoteException _ex)
    	{
    		throw _ex;
    	}
    	catch (Throwable _ex)
    	{
                    throw new java.rmi.RemoteException(_ex.getMessage(),_ex);
    	}
    	
    }
    	
    public com.ibm.iis.isf.security.directory.DirectoryConfiguration getDirectoryConfiguration() throws java.rmi.RemoteException
    {
    	Object ret=null;
    	try
    	{
    		// A null result returns null; a result of any other type fails the cast and ends up as
    		// a RemoteException.
    		ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryAdminService/getDirectoryConfiguration",null,false);
    		return (com.ibm.iis.isf.security.directory.DirectoryConfiguration) ret;
    	}
    	catch (java.rmi.RemoteException _ex)
    	{
    		throw _ex;
    	}
    	catch (Throwable _ex)
    	{
                    throw new java.rmi.RemoteException(_ex.getMessage(),_ex);
    	}
    	
    }
    	
    public com.ibm.iis.isf.security.directory.SearchAttributes getSearchAttributes() throws java.rmi.RemoteException
    {
    	Object ret=null;
    	try
    	{
    		ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryAdminService/getSearchAttributes",null,false);
    		return (com.ibm.iis.isf.security.directory.SearchAttributes) ret;
    	}
    	catch (java.rmi.RemoteException _ex)
    	{
    		throw _ex;
    	}
    	catch (Throwable _ex)
    	{
                    throw new java.rmi.RemoteException(_ex.getMessage(),_ex);
    	}
    	
    }
    	
    public String[] getInvalidUserIds(int _maxCount) throws java.rmi.RemoteException
    {
    	Object ret=null;
    	try
    	{
    		// _maxCount is sent as given, and no range check is done here, so a zero or negative
    		// value reaches the remote side unchanged.
    		ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryAdminService/getInvalidUserIds.int",new Object[]{getWrapper(_maxCount)},false);
    		return (String[]) (String[]) ret;
    	}
    	catch (java.rmi.RemoteException _ex)
    	{
    		throw _ex;
    	}
    	catch (Throwable _ex)
    	{
                    throw new java.rmi.RemoteException(_ex.getMessage(),_ex);
    	}
    	
    }
    	
    public String[] getInvalidGroupIds(int _maxCount) throws java.rmi.RemoteException
    {
    	Object ret=null;
    	try
    	{
    		// Mirrors getInvalidUserIds for groups, with the same unchecked _maxCount.
    		ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryAdminService/getInvalidGroupIds.int",new Object[]{getWrapper(_maxCount)},false);
    		return (String[]) (String[]) ret;
    	}
    	catch (java.rmi.RemoteException _ex)
    	{
    		throw _ex;
    	}
    	catch (Throwable _ex)
    	{
                    throw new java.rmi.RemoteException(_ex.getMessage(),_ex);
    	}
    	
    }
    	
    public void deleteUserIds(String[] _userIds) throws java.rmi.RemoteException
    {
    	try
    	{
    		// A null or empty array is passed on without any check in this proxy.
    		callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryAdminService/deleteUserIds.String%5B%5D",new Object[]{getWrapper(_userIds)},true);
    		return;
    	}
    	catch (java.rmi.RemoteException _ex)
    	{
    		throw _ex;
    	}
    	catch (Throwable _ex)
    	{
                    throw new java.rmi.RemoteException(_ex.getMessage(),_ex);
    	}
    	
    }
    	
    public void deleteGroupIds(String[] _groupIds) throws java.rmi.RemoteException
    {
    	try
    	{
    		callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryAdminService/deleteGroupIds.String%5B%5D",new Object[]{getWrapper(_groupIds)},true);
    		return;
    	}
    	catch (java.rmi.RemoteException _ex)
    	{
    		throw _ex;
    	}
    	catch (Throwable _ex)
    	{
                    throw new java.rmi.RemoteException(_ex.getMessage(),_ex);
    	}
    	
    }
    	
    public String[][] updateUserIds(String[] _oldUserIds, String[] _newUserIds) throws java.rmi.RemoteException
    {
    	Object ret=null;
    	try
    	{
    		// The two arrays are sent as separate arguments, and this proxy does not check that
    		// their lengths match. The result is cast to a two-dimensional String array.
    		ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryAdminService/updateUserIds.String%5B%5D.String%5B%5D",new Object[]{getWrapper(_oldUserIds),getWrapper(_newUserIds)},false);
    		return (String[][]) (String[][]) ret;
    	}
    	catch (java.rmi.RemoteException _ex)
    	{
    		throw _ex;
    	}
    	catch (Throwable _ex)
    	{
                    throw new java.rmi.RemoteException(_ex.getMessage(),_ex);
    	}
    	
    }
    	
    public String[][] updateGroupIds(String[] _oldGroupIds, String[] _newGroupIds) throws java.rmi.RemoteException
    {
    	Object ret=null;
    	try
    	{
    		// Same pattern as updateUserIds, applied to group ids.
    		ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryAdminService/updateGroupIds.String%5B%5D.String%5B%5D",new Object[]{getWrapper(_oldGroupIds),getWrapper(_newGroupIds)},false);
    		return (String[][]) (String[][]) ret;
    	}
    	catch (java.rmi.RemoteException _ex)
    	{
    		throw _ex;
    	}
    	catch (Throwable _ex)
    	{
                    throw new java.rmi.RemoteException(_ex.getMessage(),_ex);
    	}
    	
    }
    	
    public String[] synchronizeUsers(int _maxCount) throws java.rmi.RemoteException
    {
    	Object ret=null;
    	try
    	{
    		// Only the count is sent; the returned String array is cast just like the invalid-id
    		// results.
    		ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryAdminService/synchronizeUsers.int",new Object[]{getWrapper(_maxCount)},false);
    		return (String[]) (String[]) ret;
    	}
    	catch (java.rmi.RemoteException _ex)
    	{
    		throw _ex;
    	}
    	catch (Throwable _ex)
    	{
                    throw new java.rmi.RemoteException(_ex.getMessage(),_ex);
    	}
    	
    }
    	
    public String[] synchronizeGroups(int _maxCount) throws java.rmi.RemoteException
    {
    	Object ret=null;
    	try
    	{
    		ret = callOperation("/checked/com.ibm.iis.isf.security.directory.DirectoryAdminService/synchronizeGroups.int",new Object[]{getWrapper(_maxCount)},false);
    		return (String[]) (String[]) ret;
    	}
    	catch (java.rmi.RemoteException _ex)
    	{
    		throw _ex;
    	}
    	catch (Throwable _ex)
    	{
                    throw new java.rmi.RemoteException(_ex.getMessage(),_ex);
    	}
    	
    }
    	
    public java.util.List getUsers(String _userIdPattern, int _max) throws java.rmi.RemoteException
    {
    	Object ret=null;
    	try
    	{
    		// This call and the three lookups below use the /unchecked prefix, where every earlier
    		// operation uses /checked. In LocalDirectoryAdminService the same four operations are
    		// the ones that call the delegate with no role check and no transaction.
    		ret = callOperation("/unchecked/com.ibm.iis.isf.security.directory.DirectoryAdminService/getUsers.String.int",new Object[]{getWrapper(_userIdPattern),getWrapper(_max)},false);
    		// Only the List type is checked by this raw cast, so an element of an unexpected type
    		// fails where the caller reads it, not here.
    		return (java.util.List) ret;
    	}
    	catch (java.rmi.RemoteException _ex)
    	{
    		throw _ex;
    	}
    	catch (Throwable _ex)
    	{
                    throw new java.rmi.RemoteException(_ex.getMessage(),_ex);
    	}
    	
    }
    	
    public java.util.List getGroups(String _groupIdPattern, int _max) throws java.rmi.RemoteException
    {
    	Object ret=null;
    	try
    	{
    		// Same as getUsers but for groups; the pattern and the maximum are sent unchanged.
    		ret = callOperation("/unchecked/com.ibm.iis.isf.security.directory.DirectoryAdminService/getGroups.String.int",new Object[]{getWrapper(_groupIdPattern),getWrapper(_max)},false);
    		return (java.util.List) ret;
    	}
    	catch (java.rmi.RemoteException _ex)
    	{
    		throw _ex;
    	}
    	catch (Throwable _ex)
    	{
                    throw new java.rmi.RemoteException(_ex.getMessage(),_ex);
    	}
    	
    }
    	
    public java.util.List getGroupsForUser(String _userId) throws com.ibm.iis.isf.j2ee.security.UserNotFoundException,  java.rmi.RemoteException
    {
    	Object ret=null;
    	try
    	{
    		ret = callOperation("/unchecked/com.ibm.iis.isf.security.directory.DirectoryAdminService/getGroupsForUser.String",new Object[]{getWrapper(_userId)},false);
    		return (java.util.List) ret;
    	}
    	catch (com.ibm.iis.isf.j2ee.security.UserNotFoundException _ex)
    	{
    		// UserNotFoundException is rethrown with its own type; besides RemoteException it is
    		// the only checked exception this lookup declares.
    		throw _ex;
    	}
    	catch (java.rmi.RemoteException _ex)
    	{
    		throw _ex;
    	}
    	catch (Throwable _ex)
    	{
                    throw new java.rmi.RemoteException(_ex.getMessage(),_ex);
    	}
    	
    }
    	
    public java.util.List getUsersForGroup(String _groupId, int _max) throws com.ibm.iis.isf.j2ee.security.GroupNotFoundException,  java.rmi.RemoteException
    {
    	Object ret=null;
    	try
    	{
    		ret = callOperation("/unchecked/com.ibm.iis.isf.security.directory.DirectoryAdminService/getUsersForGroup.String.int",new Object[]{getWrapper(_groupId),getWrapper(_max)},false);
    		return (java.util.List) ret;
    	}
    	catch (com.ibm.iis.isf.j2ee.security.GroupNotFoundException _ex)
    	{
    		// GroupNotFoundException passes through unwrapped, in the same way
    		// UserNotFoundException does in getGroupsForUser.
    		throw _ex;
    	}
    	catch (java.rmi.RemoteException _ex)
    	{
    		throw _ex;
    	}
    	catch (Throwable _ex)
    	{
                    throw new java.rmi.RemoteException(_ex.getMessage(),_ex);
    	}
    	
    }
    	
}
