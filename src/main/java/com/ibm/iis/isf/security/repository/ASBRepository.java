/*
 * Declares repository operations grouped as begin, commit and release calls, and lookups of users,
 * groups, passwords, credentials and roles by id, rid or lexical pattern. It also covers a check
 * for entity support, retrieval of a node certificate by key, and reset, get, validate and revoke
 * operations on RM tokens. Most methods declare ASBRepositoryException.
 */
package com.ibm.iis.isf.security.repository;

import java.util.List;

public interface ASBRepository
{
	void begin() throws ASBRepositoryException;

	void commit() throws ASBRepositoryException;
	
    void release() throws ASBRepositoryException;

    String findUserById(String userId) throws ASBRepositoryException;

    String findUserByRid(String userRid) throws ASBRepositoryException;

    String findUserPasswordById(String userId) throws ASBRepositoryException;

    String[] findUserCredentialById(String userId) throws ASBRepositoryException;

    String findGroupById(String groupId) throws ASBRepositoryException;

    String findGroupByRid(String groupRid) throws ASBRepositoryException;

    List<String> findUsers(String userLexicalPattern) throws ASBRepositoryException;

    List<String> findGroups(String groupLexicalPattern) throws ASBRepositoryException;

    List<String> findUserGroups(String userId) throws ASBRepositoryException;

    List<String> findGroupUsers(String groupId) throws ASBRepositoryException;

    List<String> findUserGroupRids(String userRid) throws ASBRepositoryException;

    List<String> findUserRoles(String userId) throws ASBRepositoryException;

    List<String> findGroupsRoles(List<String> groupIds) throws ASBRepositoryException;

	boolean doesProviderSupportEntity(String entityName) throws ASBRepositoryException;
	
	String getNodeCertificate(String key) throws ASBRepositoryException;
	
	/**
	 * This method, getRMToken and validateRMToken declare no checked exception, unlike the rest of
	 * the interface.
	 */
	String resetRMToken(String product, String url);
	
	String getRMToken(String product);
	
	String validateRMToken(String token);

	void revokeRMToken(String token) throws ASBRepositoryException;

}
