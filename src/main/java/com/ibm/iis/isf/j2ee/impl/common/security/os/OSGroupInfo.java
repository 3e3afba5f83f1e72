/*
 * Holds one entry of the operating-system group file: the group name, password, numeric id and a
 * set of member names.
 */
package com.ibm.iis.isf.j2ee.impl.common.security.os;

import java.util.Arrays;
import java.util.HashSet;

/** A group entry of the operating-system group file. */
public class OSGroupInfo {
	private String groupName, password;
	private long groupId;
	private HashSet<String> grpMembers;

	public String getGroupName() { return groupName; }
	public void setGroupName(String groupName) { this.groupName = groupName; }
	public void setPassword(String password) { this.password = password; }
	public long getGroupId() { return groupId; }
	public void setGroupId(long groupId) { this.groupId = groupId; }
	public HashSet<String> getGrpMembers() { return grpMembers; }

	/** Adds the comma-separated members. */
	public void setGrpMembers(String members) {
		// Members are added across calls, not replaced; "a,b" then "b,c" leaves {a,b,c}. An empty
		// string adds one empty name, and a null argument throws.
		if (grpMembers == null) grpMembers = new HashSet<String>();
		grpMembers.addAll(Arrays.asList(members.split(",")));
	}
}
