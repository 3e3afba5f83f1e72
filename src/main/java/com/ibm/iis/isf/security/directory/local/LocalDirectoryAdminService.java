/*
 * Server-side DirectoryAdminService that hands each call to an implementation obtained from
 * LocalServiceFactory when the object is built. For fifteen of the nineteen operations the path is
 * the same: build a one-role array and call SessionManager.checkAccess, then make the delegate
 * call inside an anonymous TransactionalAction passed to runUnderTransaction with true, cast the
 * Object it returns, and turn any failure into a declared exception or a RemoteException. Ten of
 * those operations require SuiteAdmin, and the five provider and configuration getters require
 * SuiteUser. The four user and group lookups at the end call the delegate directly, with no role
 * check, no transaction and no exception conversion.
 */
package com.ibm.iis.isf.security.directory.local;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.security.GroupNotFoundException;
import com.ibm.iis.isf.j2ee.security.UserNotFoundException;
import com.ibm.iis.isf.j2ee.transaction.TransactionalAction;
import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.directory.CannotConnectToTheProviderException;
import com.ibm.iis.isf.security.directory.ConfigAttribute;
import com.ibm.iis.isf.security.directory.DirectoryAdminService;
import com.ibm.iis.isf.security.directory.DirectoryConfiguration;
import com.ibm.iis.isf.security.directory.DirectoryProviderInformation;
import com.ibm.iis.isf.security.directory.SearchAttributes;
import com.ibm.iis.isf.service.impl.LocalServiceFactory;

import java.rmi.RemoteException;
import java.util.List;

/**
 * Implements DirectoryAdminService interface using a DirectoryAdminService service implementation. 
 * Provides interception of calls to check access and run them under a transaction.
 */
public class LocalDirectoryAdminService implements DirectoryAdminService
{
    /**
     * The service implementation object. Calls delegate to this object. 
     */
    private DirectoryAdminService _service;
    
    public LocalDirectoryAdminService() {
        // Looks up the implementation registered under the DirectoryAdminService interface once
        // per instance. A result of another type fails this cast here, at construction. A null
        // result is not checked, so each later call would fail when it first uses _service.
        _service = (DirectoryAdminService)LocalServiceFactory.getInstance().getServiceImpl(DirectoryAdminService.class);

    }
    
    public void setDirectoryProvider(final String _directoryProvider, final String _defaultISFAdminUserId, final String _password, final boolean _cleanRepo) throws EntityNotFoundException, CannotConnectToTheProviderException, RemoteException
    {
        // The role array is built fresh on every call. checkAccess runs before the try, so
        // whatever it throws for a caller without the role reaches the caller as it is, without
        // being wrapped in RemoteException.
        final String[] rolesAllowed = new String[] {  "SuiteAdmin" };
        SessionManager.checkAccess(rolesAllowed);
        try
        {
            // The parameters are declared final so the anonymous TransactionalAction can capture
            // them.
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction()
            {
                public Object run() throws Exception
                {
                    _service.setDirectoryProvider(_directoryProvider, _defaultISFAdminUserId, _password, _cleanRepo);
                    // run must return an Object, so this void operation returns null, and the
                    // value is discarded.
                    return null;
                }
            });
        }
        catch (EntityNotFoundException exp)
        {
            // The two declared exceptions are caught before the Throwable clause so that, when
            // they come out of runUnderTransaction, they keep their own type.
            throw exp;
        }
        catch (CannotConnectToTheProviderException exp)
        {
            throw exp;
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            // Any other failure, checked or unchecked, becomes a RemoteException carrying the
            // original message and cause, keeping the method within its throws clause.
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    public DirectoryProviderInformation[] getSupportedDirectoryProviders() throws RemoteException
    {
    	// Uses SuiteUser, where setDirectoryProvider and the other changing operations use
    	// SuiteAdmin.
    	final String[] rolesAllowed = new String[] {  "SuiteUser" };
        SessionManager.checkAccess(rolesAllowed);
        Object returnObj = null;
        try
        {
            // The delegate's result travels back through runUnderTransaction as a plain Object and
            // is cast below.
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction()
            {
                public Object run() throws Exception
                {
                    return _service.getSupportedDirectoryProviders();
                }
            });
            // The cast is inside the try. A null result returns null, and a result of the wrong
            // type raises ClassCastException, which the Throwable clause converts to a
            // RemoteException. The doubled cast is equivalent to a single one.
            return (DirectoryProviderInformation[])(DirectoryProviderInformation[])returnObj;
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    public ConfigAttribute[] getConfigAttributes(final String _providerName) throws RemoteException
    {
    	final String[] rolesAllowed = new String[] {  "SuiteUser" };
        SessionManager.checkAccess(rolesAllowed);
        Object returnObj = null;
        try
        {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction()
            {
                public Object run() throws Exception
                {
                    // _providerName is captured from the enclosing method, which is why it is
                    // final.
                    return _service.getConfigAttributes(_providerName);
                }
            });
            return (ConfigAttribute[])(ConfigAttribute[])returnObj;
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    public void setConfigAttributes(final String _directoryProvider, final ConfigAttribute[] _attributes) throws RemoteException
    {
    	// Changing configuration attributes needs SuiteAdmin, while reading them through
    	// getConfigAttributes needs only SuiteUser.
    	final String[] rolesAllowed = new String[] {  "SuiteAdmin" };
        SessionManager.checkAccess(rolesAllowed);
        try
        {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction()
            {
                public Object run() throws Exception
                {
                	_service.setConfigAttributes(_directoryProvider, _attributes);
                    // Returns null only because run needs a value; setConfigAttributes has no
                    // result to pass back.
                    return null;
                }
            });
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    public ConfigAttribute[] getProviderAttributes(final String _providerName) throws RemoteException
    {
    	final String[] rolesAllowed = new String[] {  "SuiteUser" };
        SessionManager.checkAccess(rolesAllowed);
        Object returnObj = null;
        try
        {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction()
            {
                public Object run() throws Exception
                {
                    // Same wrapping as getConfigAttributes, but it delegates to
                    // getProviderAttributes.
                    return _service.getProviderAttributes(_providerName);
                }
            });
            return (ConfigAttribute[])(ConfigAttribute[])returnObj;
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    public DirectoryConfiguration getDirectoryConfiguration() throws RemoteException
    {
    	final String[] rolesAllowed = new String[] {  "SuiteUser" };
        SessionManager.checkAccess(rolesAllowed);
        Object returnObj = null;
        try
        {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction()
            {
                public Object run() throws Exception
                {
                    return _service.getDirectoryConfiguration();
                }
            });
            // A null result from the delegate comes back as null; only a result of another type
            // causes a RemoteException.
            return (DirectoryConfiguration)returnObj;
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    public SearchAttributes getSearchAttributes() throws RemoteException
    {
    	final String[] rolesAllowed = new String[] {  "SuiteUser" };
        SessionManager.checkAccess(rolesAllowed);
        Object returnObj = null;
        try
        {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction()
            {
                public Object run() throws Exception
                {
                    // Like the other SuiteUser getters, the delegate call runs inside the
                    // transaction and its result is cast afterwards.
                    return _service.getSearchAttributes();
                }
            });
            return (SearchAttributes)returnObj;
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    public String[] getInvalidUserIds(final int _maxCount) throws RemoteException
    {
    	// Listing invalid ids requires SuiteAdmin, unlike the configuration getters above it.
    	final String[] rolesAllowed = new String[] {  "SuiteAdmin" };
        SessionManager.checkAccess(rolesAllowed);
        Object returnObj = null;
        try
        {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction()
            {
                public Object run() throws Exception
                {
                    // _maxCount goes to the delegate unchanged; there is no range check here for
                    // zero or negative values.
                    return _service.getInvalidUserIds(_maxCount);
                }
            });
            return (String[])(String[])returnObj;
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    public String[] getInvalidGroupIds(final int _maxCount) throws RemoteException
    {
    	final String[] rolesAllowed = new String[] {  "SuiteAdmin" };
        SessionManager.checkAccess(rolesAllowed);
        Object returnObj = null;
        try
        {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction()
            {
                public Object run() throws Exception
                {
                    // Mirrors getInvalidUserIds for groups, with the same unchecked count.
                    return _service.getInvalidGroupIds(_maxCount);
                }
            });
            return (String[])(String[])returnObj;
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    public void deleteUserIds(final String[] _userIds) throws RemoteException
    {
    	final String[] rolesAllowed = new String[] {  "SuiteAdmin" };
        SessionManager.checkAccess(rolesAllowed);
        try
        {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction()
            {
                public Object run() throws Exception
                {
                	// A null or empty array is passed to the delegate without any check in this
                	// class.
                	_service.deleteUserIds(_userIds);
                    return null;
                }
            });
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    public void deleteGroupIds(final String[] _groupIds) throws RemoteException
    {
    	final String[] rolesAllowed = new String[] {  "SuiteAdmin" };
        SessionManager.checkAccess(rolesAllowed);
        try
        {
            J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction()
            {
                public Object run() throws Exception
                {
                	// Same as deleteUserIds but for groups; the returned null is ignored.
                	_service.deleteGroupIds(_groupIds);
                    return null;
                }
            });
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    public String[][] updateUserIds(final String[] _oldUserIds, final String[] _newUserIds) throws RemoteException
    {
    	final String[] rolesAllowed = new String[] {  "SuiteAdmin" };
        SessionManager.checkAccess(rolesAllowed);
        Object returnObj = null;
        try
        {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction()
            {
                public Object run() throws Exception
                {
                    // Both arrays go to the delegate as given, and this class does not compare
                    // their lengths.
                    return _service.updateUserIds(_oldUserIds, _newUserIds);
                }
            });
            return (String[][])(String[][])returnObj;
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    public String[][] updateGroupIds(final String[] _oldGroupIds, final String[] _newGroupIds) throws RemoteException
    {
    	final String[] rolesAllowed = new String[] {  "SuiteAdmin" };
        SessionManager.checkAccess(rolesAllowed);
        Object returnObj = null;
        try
        {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction()
            {
                public Object run() throws Exception
                {
                    // Same as updateUserIds for groups; the result is cast to a two-dimensional
                    // String array after the transaction returns.
                    return _service.updateGroupIds(_oldGroupIds, _newGroupIds);
                }
            });
            return (String[][])(String[][])returnObj;
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    public String[] synchronizeUsers(final int _maxCount) throws RemoteException
    {
    	final String[] rolesAllowed = new String[] {  "SuiteAdmin" };
        SessionManager.checkAccess(rolesAllowed);
        Object returnObj = null;
        try
        {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction()
            {
                public Object run() throws Exception
                {
                    // The count is captured and passed on unchanged, and the String array result
                    // is cast outside the action.
                    return _service.synchronizeUsers(_maxCount);
                }
            });
            return (String[])(String[])returnObj;
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    public String[] synchronizeGroups(final int _maxCount) throws RemoteException
    {
    	final String[] rolesAllowed = new String[] {  "SuiteAdmin" };
        SessionManager.checkAccess(rolesAllowed);
        Object returnObj = null;
        try
        {
            returnObj = J2EEFactory.getCurrentServer().getTransactionManager().runUnderTransaction(true, new TransactionalAction()
            {
                public Object run() throws Exception
                {
                    // Mirrors synchronizeUsers for groups under the same SuiteAdmin requirement.
                    return _service.synchronizeGroups(_maxCount);
                }
            });
            return (String[])(String[])returnObj;
        }
        catch (RemoteException exp)
        {
            throw exp;
        }
        catch (Throwable exp)
        {
            throw new RemoteException(exp.getMessage(), exp);
        }
    }
    
    public List getUsers(String _userIdPattern, int _max) throws RemoteException
    {
    	// Calls the delegate straight away, with no checkAccess, no transaction and no catch, so
    	// any exception from the delegate, unchecked ones included, reaches the caller unchanged.
    	// The parameters are not final because nothing captures them.
    	return _service.getUsers(_userIdPattern, _max);
    }
    
    public List getGroups(String _groupIdPattern, int _max) throws RemoteException
    {
    	// Direct delegation, just like getUsers, with no role check or transaction.
    	return _service.getGroups(_groupIdPattern, _max);
    }
    
    public List getGroupsForUser(String _userId) throws UserNotFoundException, RemoteException
    {
    	// UserNotFoundException from the delegate passes through as it is, since nothing here
    	// catches it.
    	return _service.getGroupsForUser(_userId);
    }
    
    public List getUsersForGroup(String _groupId, int _max) throws GroupNotFoundException, RemoteException
    {
    	// GroupNotFoundException and any other exception from the delegate propagate without
    	// wrapping; _max is passed unchanged.
    	return _service.getUsersForGroup(_groupId, _max);
    }
    


}
