package com.ibm.iis.isf.security.acl;

import com.ibm.iis.isf.binding.javahttp.JavaOverHttp;
import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.service.PojoImpl;
import com.ibm.iis.isf.service.Service;
import com.ibm.iis.isf.service.security.RolesAllowed;
import com.ibm.iis.isf.service.transaction.TransactionAttribute;
import com.ibm.iis.isf.service.transaction.TransactionAttributeType;
import com.ibm.iis.isf.service.transaction.TransactionManagement;
import com.ibm.iis.isf.service.transaction.TransactionManagementType;

import java.rmi.RemoteException;

/**
 * A simple security access control service for allowing service cleints
 * to manage both instance and class level permissions based on user Id,
 * group Id or role Id.  In the case of class level permissions the type
 * would be a simple Java classname and the Id information is replaced
 * with a wild card value.
 *  
 */
@Service(
    name = "AclService",
    applicationName = "ISFApplication")
@PojoImpl(implClassName = "com.ibm.iis.isf.security.acl.server.impl.AclServiceBean")
@JavaOverHttp
@TransactionManagement(TransactionManagementType.CONTAINER)
@TransactionAttribute(TransactionAttributeType.REQUIRED)
@RolesAllowed ( { "SuiteUser" })
public interface AclService
{
    /**
    	 * <b>Transactional</b> <br/>
    	 * @throws EntityNotFoundException -- If the specified owner id was not found.
    	 * @throws InsufficientPermissionsException -- If the caller does not have enough permission 
    	 * to perform this operation. 
    	 * @throws RemoteException -- If the service invocation fails for some reason. 
    	 * */
    public void grantPermissions(
        String owner, String[] userIds, String[] groupIds, String[] roleIds,
        Permission[] flags
    ) throws EntityNotFoundException, InsufficientPermissionsException, RemoteException;

    /**
    	 * <b>Transactional</b> <br/>
    	 * @throws EntityNotFoundException -- If the specified owner id was not found.
	 * @throws InvalidIdException -- If a invalid id was supplied in the write ACL
    	 * @throws InsufficientPermissionsException -- If the caller does not have enough permission 
    	 * to perform this operation. 
    	 * @throws RemoteException -- If the service invocation fails for some reason. 
    	 * */
    public void grantPermissions(
        String owner, String[] userIds, String[] groupIds, String[] roleIds,
        Permission[] flags, boolean ignoreInvalidIds
    ) throws EntityNotFoundException, InsufficientPermissionsException, InvalidIdException, RemoteException;
    
    /**
	 * <b>Transactional</b> <br/>  
	 * @throws InsufficientPermissionsException -- If the caller does not have enough permission 
	 * to perform this operation.
	 * @throws RemoteException -- If the service invocation fails for some reason.
	 */
	public void grantPermissions(Acl[] acls) 
		throws InsufficientPermissionsException,
			   RemoteException;

	/**
	 * <b>Transactional</b> <br/>  
	 * @throws InsufficientPermissionsException -- If the caller does not have enough permission 
	 * to perform this operation.
	 * @throws RemoteException -- If the service invocation fails for some reason.
	 */
	public void grantPermissions(Acl[] acls, boolean ignoreInvalidEntries) 
		throws InsufficientPermissionsException,
			   InvalidIdException,
			   RemoteException;
	
	/**
    	 * <b>Transactional</b> <br/>
    	 * @throws InsufficientPermissionsException -- If the caller does not have enough permission 
    	 * to perform this operation. 
    	 * @throws RemoteException -- If the service invocation fails for some reason. 
    	 * */
    public void grantEveryonePermissions(
        String[] owners, Permission[] flags
    ) throws InsufficientPermissionsException, RemoteException;

    /**
    	 * <b>Transactional</b> <br/>
    	 * @throws InsufficientPermissionsException -- If the caller does not have enough permission 
    	 * to perform this operation. 
    	 * @throws RemoteException -- If the service invocation fails for some reason. 
    	 * */
    public void grantEveryonePermissions(
        String[] owners, Permission[] flags, boolean ignoreInvalidIds
    ) throws InsufficientPermissionsException, InvalidIdException, RemoteException;
    
    /**
    	 * <b>Transactional</b> <br/>
    	 * @throws RemoteException -- If the service invocation fails for some reason.
    	 * @throws EntityNotFoundException -- If the ID could not be resolved. 
    	 * @throws InsufficientPermissionsException -- If the permissions could not be denied because of insufficient permissions
    	 */
    public void revokePermissions(
        String owner, String[] userIds, String[] groupIds, String[] roleIds,
        Permission[] flags
    ) throws RemoteException, EntityNotFoundException, InsufficientPermissionsException;

    /**
    	 * <b>Transactional</b> <br/>
    	 * @throws RemoteException -- If the service invocation fails for some reason.
    	 * @throws InsufficientPermissionsException -- If the permissions could not be denied because of insufficient permissions
    	 */
    public void revokeEveryonePermissions(
        String[] owners, Permission[] flags
    ) throws RemoteException, InsufficientPermissionsException;

    /**
    	 * <b>Transactional</b> <br/>
    	 * @throws RemoteException -- If the service invocation fails for some reason. 
    	 * */
    @RolesAllowed ( { "SuiteAdmin" })
    public Acl[] getAllAcls() throws RemoteException;

    /**
    	 * <b>Transactional</b> <br/>
    	 * @throws RemoteException -- If the service invocation fails for some reason. 
    	 * @throws EntityNotFoundException When there is no ACL found for owner
    	 * */
    public Acl getAclByOwner(
        String owner
    ) throws RemoteException, EntityNotFoundException;

    /**
    	 * <b>Transactional</b> <br/>
    	 * @throws RemoteException -- If the service invocation fails for some reason. 
    	 * */
    public Acl[] getAclsByOwners(String[] owners) throws RemoteException;

    /**
    	 * <b>Transactional</b> <br/>
    	 * @throws RemoteException -- If the service invocation fails for some reason. 
    	 * @throws InsufficientPermissionsException -- If the caller does not have
    	 * admin permission for the object they are attempting to clear the ACL from.
    	  * @throws EntityNotFoundException -- If the specified owner id was not found. 
    	 * */
    public void clearAcl(
        String owner
    ) throws RemoteException, InsufficientPermissionsException, EntityNotFoundException;

    /**
    	 * <b>Transactional</b> <br/>
    	 * @throws InsufficientPermissionsException -- If the caller does not have enough permission 
    	 * to perform this operation. 
    	 * @throws RemoteException -- If the service invocation fails for some reason. 
    	 * */
    public void clearAcls(
        String[] owners
    ) throws InsufficientPermissionsException, RemoteException;
}
