/*
 * Supplies a UserInfoProvider that keeps no state and consults nothing beyond its own arguments.
 */
package com.ibm.iis.isf.security.impl;

import java.util.List;

public class DefaultUserInfoProvider implements UserInfoProvider {

	@Override
	public String getRememberMeToken(String userId) {
		// The token is just the user ID, unchanged; validation, reset and role lookup all return
		// null, and revoking does nothing.
		return userId;
	}

	@Override
	public String validateRememberMeToken(String token) {
		return null;
	}

	@Override
	public void revokeRememberMeToken(String userId) {
		
	}

	@Override
	public String resetRememberMeToken(String userId, String token) {
		return null;
	}

	@Override
	public List<String> getUserRolesFromUserInfoProvider(
			String userId, List<String> userGroupIds) {
		return null;
	}

}
