/*
 * Answers user and group registry queries from an operating-system style user and group cache,
 * translating between unique ids (the map keys), security names and display names. init must run
 * before any query: it resolves the user file, the group file and the shared-UID flag from
 * properties, falling back to /etc/passwd and /etc/group, and stores the OSUserGroupCache obtained
 * for those values. Each query then reads the cache's user map or group map. Id-keyed queries use
 * a direct map lookup, while name-keyed queries scan the map values in order. A missing entry
 * yields null, false or an empty list rather than an exception.
 */
package com.ibm.iis.isf.j2ee.impl.common.security.os;

import com.ibm.iis.isf.j2ee.impl.common.security.RegistryInfoRetrievalInterface;
import com.ibm.iis.isf.j2ee.impl.common.security.SecurityException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PAMRegistryInfoRetrievalImpl implements RegistryInfoRetrievalInterface 
{
	
	/**
	 * Stays false until init reads the property, and is then forwarded to
	 * OSUserGroupCache.getInstance together with the two file names.
	 */
	private boolean userRegistryAllowSharedUID = false;
	/**
	 * Both paths are set only by init (or the setters) and are read back through their getters
	 * when the cache is requested.
	 */
	private String userRegistryFileName = null;
	private String groupRegistryFileName = null;
	/**
	 * Null until init runs. Every query method dereferences it through getUGInfo, so calling a
	 * query before init throws NullPointerException.
	 */
	private OSUserGroupCache UGInfo = null;
	
	private final String USER_REGISTRY_DEFAULT_FILE = "/etc/passwd";
	private final String GROUP_REGISTRY_DEFAULT_FILE = "/etc/group";
	
	
	/**
	 * Every trace call below is wrapped in an isLoggable(FINER) check, so no entering or exiting
	 * records are built while FINER is off.
	 */
	private static Logger logger = Logger.getLogger(PAMRegistryInfoRetrievalImpl.class.getName());

	// configure this class.
	@Override
	public void init(Properties props) throws com.ibm.iis.isf.j2ee.impl.common.security.SecurityException 
	{
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "initialize", props);
		}
        	
        String allowSharedUID=props.getProperty("com.ibm.iis.isf.j2ee.impl.was.security.WASExtendedCustomUserRegistry.allowSharedUID", "false");
        // The comparison is exact and case-sensitive: "true" enables shared UIDs, while "TRUE",
        // "yes" or a missing property (default "false") all disable them.
        if (allowSharedUID.equals("true")) {
        	setUserRegistryAllowSharedUID(true);
        } else {
        	setUserRegistryAllowSharedUID(false);
        }
        	
		// store file names and retrieve the UG info of the system.
		String userFileName = props.getProperty("com.ibm.iis.isf.j2ee.impl.was.security.WASExtendedCustomUserRegistry.usersFile");
		String groupFileName = props.getProperty("com.ibm.iis.isf.j2ee.impl.was.security.WASExtendedCustomUserRegistry.groupsFile");

		// Only a missing property falls back to the default. An empty string value is kept as an
		// empty path.
		if (userFileName != null) {
			setUserRegistryFileName(userFileName);
		}
		else {
			setUserRegistryFileName(USER_REGISTRY_DEFAULT_FILE);
		}

		if (groupFileName != null) {
			setGroupRegistryFileName(groupFileName);
		}
		else {
			// fall back to the default values
			setGroupRegistryFileName(GROUP_REGISTRY_DEFAULT_FILE);
		}

		// Must come after the three setters above, because the arguments are read back through the
		// getters. Running it before them would pass nulls and the previous flag value.
		setUGInfo(OSUserGroupCache.getInstance(getUserRegistryFileName(),
												getGroupRegistryFileName(),
												getUserRegistryAllowSharedUID()));		

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "initialize");
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.j2ee.impl.common.security.RegistryInfoRetrievalInterface#getGroupDisplayName(java.lang.String)
	 */
	@Override
	public String getGroupDisplayName(String groupSecurityName) throws SecurityException 
	{
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "getGroupDisplayName", groupSecurityName);
		}

		// No lookup is done: the group display name is the security name itself, so an unknown
		// group or a null name is returned unchanged.
		String displayName = groupSecurityName;
		
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "getGroupDisplayName");
		}
		return displayName;
	}
	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.j2ee.impl.common.security.RegistryInfoRetrievalInterface#getUserDisplayName(java.lang.String)
	 */
	@Override
	public String getUserDisplayName(String userSecurityName) throws SecurityException 
	{
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "getUserDisplayName", userSecurityName);
		}
		
		OSUserInfo user = null;
		String displayName = null;
		
		// Users are keyed by unique id, so finding one by name needs a linear scan of the values.
		// The first entry whose user name matches wins. If several entries share a name, the real
		// name returned depends on HashMap iteration order. The result is null when there is no
		// match or no map.
		HashMap<String, OSUserInfo> usrMap = getUGInfo().getUserMap();
		if (usrMap != null) {
			for (Iterator<OSUserInfo> it = usrMap.values().iterator(); it.hasNext();) {
				user = it.next();
				if (user.getUserName().equals(userSecurityName)) {
					displayName = user.getRealName();
					break;
				}
			}
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "getUserDisplayName", displayName);
		}
		return displayName;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.j2ee.impl.common.security.RegistryInfoRetrievalInterface#getGroupSecurityName(java.lang.String)
	 */
	@Override
	public String getGroupSecurityName(String uniqueGroupId) throws SecurityException 
	{
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "getGroupSecurityName", uniqueGroupId);
		}

		String groupName = null;
		// The unique group id is the map key, so one keyed lookup resolves it. An unknown id, or a
		// missing map, leaves the result null.
		HashMap<String, OSGroupInfo> grpMap = getUGInfo().getGroupMap();
		if (grpMap != null) {
			if (grpMap.containsKey(uniqueGroupId)) {
				groupName = grpMap.get(uniqueGroupId).getGroupName();
			}
		}
		
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "getGroupSecurityName", groupName);
		}
		return groupName;
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.j2ee.impl.common.security.RegistryInfoRetrievalInterface#getUserSecurityName(java.lang.String)
	 */
	@Override
	public String getUserSecurityName(String uniqueUserId) throws SecurityException 
	{
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "getUserSecurityName", uniqueUserId);
		}
		
		String userName = null;
		// Same keyed lookup as for groups. For example, an entry "1001" holding user alice makes
		// getUserSecurityName("1001") return "alice", and any other id returns null.
		HashMap<String, OSUserInfo> usrMap = getUGInfo().getUserMap();
		if (usrMap != null) {
			if (usrMap.containsKey(uniqueUserId)) {
				userName = usrMap.get(uniqueUserId).getUserName();
			}
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "getUserSecurityName", userName);
		}
		return userName;
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.j2ee.impl.common.security.RegistryInfoRetrievalInterface#getGroups()
	 */
	@Override
	public List<String> getGroups() throws SecurityException 
	{
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "getGroups");
		}
		
	    // A new list is built on every call. Its order follows HashMap iteration, which is
	    // unspecified and need not match the order of the registry file.
	    List<String> groups = new ArrayList<String> ();
	    
	    OSGroupInfo group;
	    HashMap<String, OSGroupInfo> grpMap = getUGInfo().getGroupMap();
	    
		if (grpMap != null) {
			for (Iterator<OSGroupInfo> it = grpMap.values().iterator(); it.hasNext();) {
				group = it.next();
				groups.add(group.getGroupName());
			}
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "getGroups", groups);
		}
		return groups;
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.j2ee.impl.common.security.RegistryInfoRetrievalInterface#getUsers()
	 */
	@Override
	public List<String> getUsers() throws SecurityException 
	{
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "getUsers");
		}
		
	    // One name is added per map entry, so a user name stored under two ids appears twice. An
	    // absent map gives an empty list, not null.
	    List<String> users = new ArrayList<String> ();

	    OSUserInfo user;
	    HashMap<String, OSUserInfo> usrMap = getUGInfo().getUserMap();
	    
		if (usrMap != null) {
			for (Iterator<OSUserInfo> it = usrMap.values().iterator(); it.hasNext();) {
				user = it.next();
				users.add(user.getUserName());
			}
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "getUsers", users);
		}
		return users;
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.j2ee.impl.common.security.RegistryInfoRetrievalInterface#getGroupsForUser(java.lang.String)
	 */
	@Override
	public List<String> getGroupsForUser(String userName) throws SecurityException 
	{
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "getGroupsForUser", userName);
		}
		
	    List<String> groups = new ArrayList<String> ();
	    
	    OSGroupInfo group;
	    // Membership is tested by user name against each group's member set. For example, with
	    // groups staff{alice,bob} and dev{bob}, the call for "bob" yields both names, and the call
	    // for "carol" yields an empty list.
	    HashMap<String, OSGroupInfo> grpMap = getUGInfo().getGroupMap();
	    
		if (grpMap != null) {
			for (Iterator<OSGroupInfo> it = grpMap.values().iterator(); it.hasNext();) {
				group = it.next();
				// A group with no member set is skipped instead of causing a NullPointerException.
				if (group.getGrpMembers() != null && 
						group.getGrpMembers().contains(userName)) {
					groups.add(group.getGroupName());
				}
			}
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "getGroupsForUser", groups);
		}
		return groups;
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.j2ee.impl.common.security.RegistryInfoRetrievalInterface#getUsersForGroup(java.lang.String)
	 */
	@Override
	public List<String> getUsersForGroup(String groupSecurityName) throws SecurityException 
	{
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "getUsersForGroup", groupSecurityName);
		}
		
	    List<String> users = new ArrayList<String> ();
	    
	    OSGroupInfo group;
	    // Stops at the first group whose name matches. An unknown group, or one with a null member
	    // set, leaves the empty list created above.
	    HashMap<String, OSGroupInfo> grpMap = getUGInfo().getGroupMap();
        if (grpMap != null) {
        	for (Iterator<OSGroupInfo> it = grpMap.values().iterator(); it.hasNext();) {
        		group = it.next();
        		if (group.getGroupName().equals(groupSecurityName)) {
        			if (group.getGrpMembers() != null) {
        				// Copying the member set means callers can modify the returned list
        				// without changing the cached group.
        				users = new ArrayList<String>(group.getGrpMembers());
        			}
        			break;
        		}
        	}
        }
        
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "getUsersForGroup", users);
		}
		return users;
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.j2ee.impl.common.security.RegistryInfoRetrievalInterface#getRealm()
	 */
	@Override
	public String getRealm() throws SecurityException 
	{
		String realm = null;
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "getRealm");
		}
	
		// The realm is a fixed string, independent of the configured files and the shared-UID
		// flag.
		realm = "ASBRealm";
		
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "getRealm", realm);
		}
		
		return realm;
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.j2ee.impl.common.security.RegistryInfoRetrievalInterface#getUniqueGroupId(java.lang.String)
	 */
	@Override
	public String getUniqueGroupId(String groupSecurityName) throws SecurityException 
	{
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "getUniqueGroupId", groupSecurityName);
		}
		
		String groupId = null;
		// Reverse lookup from name to key by scanning the entries. The key of the first matching
		// group in iteration order is returned, or null if none matches.
		HashMap<String, OSGroupInfo> grpMap = getUGInfo().getGroupMap();
		if (grpMap != null) {
			for (Iterator<Map.Entry<String, OSGroupInfo>> it = grpMap.entrySet().iterator(); it.hasNext();) {
				Map.Entry<String, OSGroupInfo> entry = it.next();
				if (entry.getValue().getGroupName().equals(groupSecurityName)) {
					groupId = entry.getKey();
					break;
				}
			}
		}
		
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "getUniqueGroupId", groupId);
		}
		return groupId;		
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.j2ee.impl.common.security.RegistryInfoRetrievalInterface#getUniqueUserId(java.lang.String)
	 */
	@Override
	public String getUniqueUserId(String userSecurityName) 
			throws SecurityException 
	{
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "getUniqueUserId", userSecurityName);
		}
		
		String userId = null;

		// Same reverse scan over users. For example, with an entry "1001" holding alice,
		// getUniqueUserId("alice") returns "1001".
		HashMap<String, OSUserInfo> usrMap = getUGInfo().getUserMap();
		if (usrMap != null) {
			for (Iterator<Map.Entry<String, OSUserInfo>> it = usrMap.entrySet().iterator(); it.hasNext();) {
				Map.Entry<String, OSUserInfo> entry = it.next();
				if (entry.getValue().getUserName().equals(userSecurityName)) {
					userId = entry.getKey();
					break;
				}
			}
		}
		
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "getUniqueUserId", userId);
		}
		return userId;		
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.j2ee.impl.common.security.RegistryInfoRetrievalInterface#getUniqueGroupIds(java.lang.String)
	 */
	@Override
	public List<String> getUniqueGroupIds(String uniqueUserId) throws SecurityException 
	{
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "getUniqueGroupIds", uniqueUserId);
		}
		
		List<String> groupIDs = new ArrayList<String>();

		String userName = null;
		// Group membership is stored by user name, so the unique user id is first resolved to a
		// name. After that, the ids of all groups whose member set contains that name are
		// collected.
		HashMap<String, OSUserInfo> userMap = getUGInfo().getUserMap();
		if (userMap != null) {
			if (userMap.containsKey(uniqueUserId)) {
				userName = userMap.get(uniqueUserId).getUserName();
			}
		}
		
		// An unknown user id skips the group scan and returns the empty list. For example, id
		// "1001" holding alice, with groups "20" staff{alice} and "30" dev{bob}, yields ["20"].
		if (userName != null) {
			HashMap<String, OSGroupInfo> grpMap = getUGInfo().getGroupMap();
			if (grpMap != null) {
				HashSet<String> members;
				for (Iterator<Map.Entry<String, OSGroupInfo>> it = grpMap.entrySet().iterator(); it.hasNext();) {
					Map.Entry<String, OSGroupInfo> entry = it.next();
					members = entry.getValue().getGrpMembers();
					if (members != null) {
						if (members.contains(userName)) {
							groupIDs.add(entry.getKey());
						}
					}
				}
			}
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "getUniqueGroupIds", groupIDs);
		}
		return groupIDs;
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.j2ee.impl.common.security.RegistryInfoRetrievalInterface#isValidGroup(java.lang.String)
	 */
	@Override
	public boolean isValidGroup(String groupSecurityName) 
			throws SecurityException 
	{
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "isValidGroup", groupSecurityName);
		}
		
		boolean isValid = false;

		// Linear scan by group name using case-sensitive String.equals. A null argument never
		// matches, so it returns false.
		HashMap<String, OSGroupInfo> grpMap = getUGInfo().getGroupMap();
		if (grpMap != null) {
			for (Iterator<OSGroupInfo> it = grpMap.values().iterator(); it.hasNext();) {
				OSGroupInfo group = it.next();
				if (group.getGroupName().equals(groupSecurityName)) {
					isValid = true;
					break;
				}
			}
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "isValidGroup", Boolean.valueOf(isValid));
		}
		return isValid;
	}

	/* (non-Javadoc)
	 * @see com.ibm.iis.isf.j2ee.impl.common.security.RegistryInfoRetrievalInterface#isValidUser(java.lang.String)
	 */
	@Override
	public boolean isValidUser(String userSecurityName) 
			throws SecurityException 
	{
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "isValidUser", userSecurityName);
		}
		
		boolean isValid = false;

		// Same scan over users. "Alice" and "alice" are treated as different users.
		HashMap<String, OSUserInfo> userMap = getUGInfo().getUserMap();
		if (userMap != null) {
			for (Iterator<OSUserInfo> it = userMap.values().iterator(); it.hasNext();) {
				OSUserInfo uginfo = it.next();
				if (uginfo.getUserName().equals(userSecurityName)) {
					isValid = true;
					break;
				}
			}
		}

		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "isValidUser", Boolean.valueOf(isValid));
		}
		return isValid;
	}

	/**
	 * @return the userRegistryFileName
	 */
	public String getUserRegistryFileName() 
	{
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "getUserRegistryFileName");
			logger.exiting(this.getClass().getName(), "getUserRegistryFileName");
		}
		return userRegistryFileName;
	}

	/**
	 * @param userRegistryFileName the userRegistryFileName to set
	 */
	public void setUserRegistryFileName(String userRegistryFileName) 
	{
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "setUserRegistryFileName", userRegistryFileName);
		}
		this.userRegistryFileName = userRegistryFileName;
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "setUserRegistryFileName");
		}
	}

	/**
	 * @return the groupRegistryFileName
	 */
	public String getGroupRegistryFileName() 
	{
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "getGroupRegistryFileName");
			logger.exiting(this.getClass().getName(), "getGroupRegistryFileName");
		}
		return groupRegistryFileName;
	}

	/**
	 * @param groupRegistryFileName the groupRegistryFileName to set
	 */
	public void setGroupRegistryFileName(String groupRegistryFileName) 
	{
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "setGroupRegistryFileName", groupRegistryFileName);
		}
		this.groupRegistryFileName = groupRegistryFileName;
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "setGroupRegistryFileName");
		}
	}

	/**
	 * @return the userRegistryAllowSharedUID
	 */
	public boolean getUserRegistryAllowSharedUID() {
		return this.userRegistryAllowSharedUID;
	}

	/**
	 * @param userRegistryAllowSharedUID the userRegistryAllowSharedUID to set
	 */
	public void setUserRegistryAllowSharedUID(boolean userRegistryAllowSharedUID) {
		// Read by init only when the cache is requested, so a later change does not alter the
		// stored cache.
		this.userRegistryAllowSharedUID = userRegistryAllowSharedUID;
	}
	
	/**
	 * @return the UGInfo
	 */
	public OSUserGroupCache getUGInfo() 
	{
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "getUGInfo");
			logger.exiting(this.getClass().getName(), "getUGInfo");
		}
		return UGInfo;
	}

	/**
	 * @param uginfo the UGInfo to set
	 */
	public void setUGInfo(OSUserGroupCache uginfo) 
	{
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(this.getClass().getName(), "setUGInfo", uginfo);
		}
		this.UGInfo = uginfo;
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(this.getClass().getName(), "setUGInfo");
		}
	}

}
