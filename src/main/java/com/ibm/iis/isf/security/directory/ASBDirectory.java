/*
 * Forwards each of its methods unchanged to a wrapped ASBDirectoryInterface and adds no logic of
 * its own. The public constructor gets that delegate from
 * ASBRepositoryFactoryImpl.createASBDirectory(), and the protected constructor takes one directly.
 * Arguments, results and exceptions all pass straight through, so every behaviour, including
 * handling of null or unknown ids, depends on the delegate.
 */
package com.ibm.iis.isf.security.directory;

import com.ibm.iis.isf.j2ee.security.spi.CustomUserRegistryProviderException;
import com.ibm.iis.isf.security.repository.ASBRepositoryException;
import com.ibm.iis.isf.security.repository.ASBRepositoryFactoryImpl;

import java.util.List;

import javax.security.auth.login.FailedLoginException;

public class ASBDirectory implements ASBDirectoryInterface {
	
	/**
	 * The delegate that receives every call; only the constructors assign it.
	 */
	private ASBDirectoryInterface directory;

	public ASBDirectory() {		
		// Each instance built this way asks a new factory object for its own delegate.
		directory = new ASBRepositoryFactoryImpl().createASBDirectory();		
	}

	/**
	 * The given delegate is stored without a check, so passing null makes every later method call
	 * throw NullPointerException.
	 */
	protected ASBDirectory(ASBDirectoryInterface directory){
		this.directory = directory;
	}

	@Override
	public void validateUser(String userName) throws FailedLoginException,
			ASBRepositoryException {
		// Returns nothing, so callers learn that a user is invalid only from a thrown
		// FailedLoginException or ASBRepositoryException.
		directory.validateUser(userName);		
	}

	@Override
	public void checkPassword(String userId, String password)
			throws FailedLoginException, CustomUserRegistryProviderException {
		directory.checkPassword(userId, password);
		
	}

	@Override
	public List<String> findUsers(String pattern)
			throws CustomUserRegistryProviderException {
		return directory.findUsers(pattern);
	}

	@Override
	public String getUserUniqueId(String userId)
			throws CustomUserRegistryProviderException {
		return directory.getUserUniqueId(userId);
	}

	@Override
	public String getUserId(String uniqueId)
			throws CustomUserRegistryProviderException {
		return directory.getUserId(uniqueId);
	}

	@Override
	public List<String> findGroups(String pattern)
			throws CustomUserRegistryProviderException {
		return directory.findGroups(pattern);
	}

	@Override
	public String getGroupUniqueId(String groupId)
			throws CustomUserRegistryProviderException {
		return directory.getGroupUniqueId(groupId);
	}

	@Override
	public String getGroupId(String uniqueId)
			throws CustomUserRegistryProviderException {
		return directory.getGroupId(uniqueId);
	}

	@Override
	public List<String> getUserGroupUniqueIds(String userId)
			throws CustomUserRegistryProviderException {
		return directory.getUserGroupUniqueIds(userId);
	}

	@Override
	public List<String> getUserRoles(String userId, List<String> userGroupIds)
			throws CustomUserRegistryProviderException {
		// The caller supplies the group ids, and this class does not look them up itself, so roles
		// come from whatever list the caller passes.
		return directory.getUserRoles(userId, userGroupIds);
	}

	@Override
	public List<String> getUserGroups(String userId)
			throws CustomUserRegistryProviderException {
		return directory.getUserGroups(userId);
	}

	@Override
	public List<String> getGroupUsers(String groupId)
			throws CustomUserRegistryProviderException {
		return directory.getGroupUsers(groupId);
	}

	@Override
	public boolean doesProviderSupportGroup() throws ASBRepositoryException {
		// The answer comes from the delegate, and this class never caches it.
		return directory.doesProviderSupportGroup();
	}

	@Override
	public String getNodeCertificate(String nodeName)
		throws ASBRepositoryException
	{
		return directory.getNodeCertificate(nodeName);	 	
	}
  
	/*
	 * RMTokenManagement
	 */
	@Override
	public String validateRMToken(String token) {
		// None of the RM token methods except revokeRMToken declares a checked exception, so
		// failures in the delegate reach callers only as unchecked exceptions.
		return directory.validateRMToken(token); 
	}

	@Override 
	public String resetRMToken(String userId, String token) {
		return directory.resetRMToken(userId, token);
	}  

	@Override
	public String getRMToken(String userId) {
		return directory.getRMToken(userId);
	}

	@Override
	public void revokeRMToken(String userId) throws ASBRepositoryException { 
		directory.revokeRMToken(userId);
	}
	
}
