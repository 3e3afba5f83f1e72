/*
 * Holds one parsed user-registry entry; OSUserGroupCache fills every field from the seven
 * colon-separated fields of a user-file line, in file order.
 */
package com.ibm.iis.isf.j2ee.impl.common.security.os;

public class OSUserInfo {

	private String userName;

	private String encPasswd;

	/**
	 * Parsed with Long.parseLong from the third field, so a non-numeric value makes the cache read
	 * fail instead of reaching this object.
	 */
	private long userId;

	/**
	 * The cache turns this id into a string and uses it as the group map key, so the user gets
	 * added to that group's members.
	 */
	private long groupId;

	private String realName;

	private String homeDir;

	private String loginShell;

	
	/**
	 * Fetches all the information corresponding to a user
	 * 
	 * @return a readable description of the user
	 */
	@Override
	public String toString() {

		// Includes the stored password field; fields are separated by a space, newline and space.
		return "UserName : " + getUserName() + " \n "
				+ "Password : " + getEncPasswd() + " \n "
				+ "User id " + getUserId() + " \n " + "Group id " + getGroupId() + 
				" \n " + "Real Name " + getRealName() + " \n " +
				"Home dir " + getHomeDir() + " \n " + "Shell "
				+ getLoginShell();

	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getGroupId() {
		return groupId;
	}
	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}
	
	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}
	
	public void setEncPasswd(String encPasswd) {
		this.encPasswd = encPasswd;
	}
	
	public String getEncPasswd() {
		return encPasswd;
	}
	
	public void setHomeDir(String homeDir) {
		this.homeDir = homeDir;
	}
	
	public String getHomeDir() {
		return homeDir;
	}
	
	public void setLoginShell(String loginShell) {
		this.loginShell = loginShell;
	}
	
	public String getLoginShell() {
		return loginShell;
	}
}
