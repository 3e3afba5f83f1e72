package com.ibm.iis.isf.security.directory;

import com.ibm.iis.isf.j2ee.security.spi.CustomUserRegistryProvider;
import com.ibm.iis.isf.security.repository.ASBRepositoryException;

import javax.security.auth.login.FailedLoginException;

/**
 * Extends the custom user registry provider with user validation, node certificates and token
 * management.
 */
public interface ASBDirectoryInterface extends CustomUserRegistryProvider {
	
	/*
	 * This method is to validate if the input user is valid in the user repository. 
	 */	
	void validateUser(String userId) throws FailedLoginException, ASBRepositoryException;
	
	boolean doesProviderSupportGroup() throws ASBRepositoryException;
	
	String getNodeCertificate(String nodeName) throws ASBRepositoryException;	
	
	/*
	 * RMTokenManagement 
	 */
	String resetRMToken(String userId, String token);

	String getRMToken(String userId);

	String validateRMToken(String token);
	 	
	void revokeRMToken(String userId) throws ASBRepositoryException;	
	 

}
