/*
 * Builds a UserInfo from the unique id alone, with no lookup, empty groups and roles, and fixed
 * suffixes on the names.
 */
package com.ibm.iis.isf.security.impl;

import com.ibm.iis.isf.security.directory.UserInfo;

public class DefaultUserInfoProvider implements UserInfoProvider {

	@Override
	public UserInfo getUserInfo(String uniqueId, boolean systemUser) {
		UserInfo info = new UserInfo();
		info.setDisplayName(uniqueId + "_DISPLAYNAME");
		info.setGroups(new String[0]);
		info.setRoles(new String[0]);
		// For example, id "abc" with systemUser true gives the unique id "abc_UNIQUE_true".
		info.setUniqueId(uniqueId + "_UNIQUE_" + systemUser);			
		return info;	
	}

}
