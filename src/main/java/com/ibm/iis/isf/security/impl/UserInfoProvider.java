/*
 * Declares a lookup that returns UserInfo for a user name, taking a suppressSysCreds flag.
 */
package com.ibm.iis.isf.security.impl;

import com.ibm.iis.isf.security.directory.UserInfo;

public interface UserInfoProvider {

	public UserInfo getUserInfo(String userName, boolean suppressSysCreds);
	
}
