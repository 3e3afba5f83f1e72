/*
 * Remember-me tokens are reset per user and client id, looked up by user, and validated or revoked
 * by token value; roles are resolved from a user id plus a group list.
 */
package com.ibm.iis.isf.security.impl;

import java.util.List;

/**
 * Provider of remember-me tokens and user role information.
 */
public interface UserInfoProvider {

	String resetRememberMeToken(String userId, String clientId);
	String getRememberMeToken(String userId);
	String validateRememberMeToken(String token);
	void revokeRememberMeToken(String token);
    List<String> getUserRolesFromUserInfoProvider(String userId, List<String> groups);
}
