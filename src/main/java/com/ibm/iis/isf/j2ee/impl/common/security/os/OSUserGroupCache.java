package com.ibm.iis.isf.j2ee.impl.common.security.os;

import com.ibm.iis.isf.j2ee.impl.common.security.SecurityException;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OSUserGroupCache {

	// User and group registry filenames
	private String userRegistryFile = null;
	private String groupRegistryFile = null;
	private boolean allowSharedUID = false;

	private long userFileTimeStamp;
	private long groupFileTimeStamp;

	// HashMap for users and groups
	private HashMap<String, OSUserInfo> userMap = null;
	private HashMap<String, OSGroupInfo> groupMap = null;

	private static Logger logger = Logger.getLogger(OSUserGroupCache.class.getName());
	
	// Just one instance is Enough
	private static volatile OSUserGroupCache UGInfo = null;
	
	/**
	 * The first caller's file names and shared-UID flag fix the single instance; arguments passed
	 * on later calls are ignored.
	 */
	public static OSUserGroupCache getInstance(String userFile, String groupFile, boolean allowSharedUID) throws SecurityException {
		// Double-checked locking relies on the field being volatile so other threads see a fully
		// built instance.
		if (UGInfo == null) {
			synchronized (OSUserGroupCache.class) {  
				if (UGInfo == null) {
					UGInfo = new OSUserGroupCache(userFile, groupFile, allowSharedUID);
				}
			}
		}
		return UGInfo;
	}

	private OSUserGroupCache(String userFile, String groupFile, boolean allowSharedUID) throws SecurityException {

		if (logger.isLoggable(Level.FINER)) logger.entering(getClass().getName(), "OSUserGroupCache");

		// Set User Registry and Group Registry files for Reading
		setUserRegistryFile(userFile);
		setGroupRegistryFile(groupFile);
		setUserRegistryAllowSharedUID(allowSharedUID);

		System.out.println("PAM user file=" + userFile + " ; Allow Shared UID=" + allowSharedUID
				+ " ; PAM group file=" + groupFile);

		// Reading happens in the constructor, so a missing or unreadable file makes getInstance
		// throw and leaves the instance unset for a later retry.
		initializeCache();

		if (logger.isLoggable(Level.FINER)) logger.exiting(getClass().getName(), "OSUserGroupCache");
	}

	/**
	 * Initializes the user and group caches
	 * 
	 * @exception SecurityException
	 */
	private void initializeCache() throws SecurityException {

		if (logger.isLoggable(Level.FINER)) logger.entering(getClass().getName(), "initializeCache");

		// Initialize the user map and group map
		initializeUserCache();
		initializeGroupCache();

		// Synchronize the both User List and Group List
		synchUserListWithGroupList();

		if (logger.isLoggable(Level.FINER)) logger.exiting(getClass().getName(), "initializeCache");
	}

	/**
	 * Reads the user registry file and populates the userMap
	 * 
	 * @throws SecurityException
	 */
	private synchronized void initializeUserCache() throws SecurityException {
		if (logger.isLoggable(Level.FINER)) logger.entering(getClass().getName(), "initializeUserCache");

		HashMap<String, OSUserInfo> users = generateUsers(userRegistryFile);
		File userFile = new File(userRegistryFile);

		// generateUsers always returns a map or throws, so this guard never skips in practice.
		if (users != null)
			setUserMap(users);

		// The stamp is taken after reading, so a write between the read and this call is not
		// noticed until the file changes again.
		if (userFile.exists())
			setUserFileTimeStamp(userFile.lastModified());

		if (logger.isLoggable(Level.FINER)) logger.exiting(getClass().getName(), "initializeUserCache");
	}

	/**
	 * Reads the group registry file and populates the groupMap
	 * 
	 * @throws SecurityException
	 */
	private synchronized void initializeGroupCache() throws SecurityException {
		if (logger.isLoggable(Level.FINER)) logger.entering(getClass().getName(), "initializeGroupCache");

		HashMap<String, OSGroupInfo> groups = generateGroups(groupRegistryFile);
		File groupFile = new File(groupRegistryFile);

		if (groups != null)
			setGroupMap(groups);

		if (groupFile.exists())
			setGroupFileTimeStamp(groupFile.lastModified());

		if (logger.isLoggable(Level.FINER)) logger.exiting(getClass().getName(), "initializeGroupCache");
	}

	/**
	 * Reads the Groups available on the system from the Group File
	 * 
	 * @param groupFile
	 *            Group File name
	 * @return HashMap which has the group id as key and group information as
	 *         the values.
	 * @throws SecurityException
	 */
	private HashMap<String, OSGroupInfo> generateGroups(String groupFile)
			throws SecurityException {
		if (logger.isLoggable(Level.FINER)) logger.entering(getClass().getName(), "generateGroups");

		HashMap<String, OSGroupInfo> groups = new HashMap<String, OSGroupInfo>();

		FileReader fr = null;
		BufferedReader br = null;

		try {
			fr = new FileReader(groupFile);
			br = new BufferedReader(fr);
			OSGroupInfo group = null;
			String line = null;
			String[] fields = null;
			while ((line = br.readLine()) != null) {
				// split drops trailing empty strings, so a group line with an empty member list
				// such as "staff:x:20:" yields 3 fields, not 4, and still passes the check.
				fields = line.split(":");
				// group entry should contain either 3 or 4 entries
				if ((fields.length < 3) || (fields.length > 4)) {
					continue;
				}

				group = new OSGroupInfo();

				group.setGroupName(fields[0]);
				group.setPassword(fields[1]);
				// A non-numeric id throws NumberFormatException, which is not caught here and ends
				// the whole read rather than skipping the line.
				group.setGroupId(Long.parseLong(fields[2]));

				if (fields.length == 4) {
					group.setGrpMembers(fields[3]);
				}

				// Groups are keyed by the id text as written in the file, so a later line with the
				// same id replaces an earlier one.
				groups.put(fields[2], group);
			}

		} catch (FileNotFoundException fnfe) {
			logger.log(Level.SEVERE, Strings_Core.E_PAM_EXCEPTION_FILENOTFOUND.getText(new Object[] { groupFile }), fnfe);

			throw new SecurityException(Strings_Core.E_PAM_EXCEPTION_FILENOTFOUND.getText(new Object[] { groupFile }), fnfe);
		} catch (IOException ioe) {
			logger.log(Level.SEVERE, Strings_Core.E_PAM_EXCEPTION_IO_READ.getText(new Object[] { groupFile }), ioe);

			throw new SecurityException(Strings_Core.E_PAM_EXCEPTION_IO_READ.getText(new Object[] { groupFile }), ioe);
		} finally {
			// Close the Readers
			try {
				// The file reader is closed before the buffered reader wrapping it; closing the
				// wrapper afterwards closes the same stream again.
				if (fr != null) {
					fr.close();
				}
				if (br != null) {
					br.close();
				}
			} catch (IOException ioe) {
				logger.log(Level.SEVERE, Strings_Core.E_PAM_EXCEPTION_IO_CLOSE.getText(new Object[] { groupFile }), ioe);

				throw new SecurityException(Strings_Core.E_PAM_EXCEPTION_IO_CLOSE.getText(new Object[] { groupFile }), ioe);
			}
		}
		if (logger.isLoggable(Level.FINER)) logger.exiting(getClass().getName(), "generateGroups");
		return groups;
	}

	/**
	 * Reads the Users available on the system from the Password File
	 * 
	 * @param userFile
	 *            User File name
	 * @return HashMap which has the userid as key and user information as the
	 *         values
	 * @throws SecurityException
	 */
	private HashMap<String, OSUserInfo> generateUsers(String userFile)
			throws SecurityException {
		if (logger.isLoggable(Level.FINER)) logger.entering(getClass().getName(), "generateUsers");

		HashMap<String, OSUserInfo> users = new HashMap<String, OSUserInfo>();

		FileReader fr = null;
		BufferedReader br = null;
		String line = null;
		String[] fields = null;

		try {
			fr = new FileReader(userFile);
			br = new BufferedReader(fr);
			OSUserInfo user = null;
			while ((line = br.readLine()) != null) {
				fields = line.split(":", -1);
				// Correct Registry entry should contain 7 fields
				if (fields.length != 7) {
					continue;
				}
				user = new OSUserInfo();

				user.setUserName(fields[0]);
				user.setEncPasswd(fields[1]);
				// A non-numeric uid or gid throws NumberFormatException, which is not caught and
				// aborts loading every user.
				user.setUserId(Long.parseLong(fields[2]));
				user.setGroupId(Long.parseLong(fields[3]));
				user.setRealName(fields[4]);
				user.setHomeDir(fields[5]);
				user.setLoginShell(fields[6]);

				// With shared UIDs allowed the key is the uid followed by the user name, e.g. uid
				// "500" and name "bob" give "500bob", so two users sharing uid 500 both stay in
				// the map; otherwise a later line with the same uid replaces the earlier one.
				String uidKey = (this.allowSharedUID) ? (fields[2] + fields[0]) : fields[2];
				// put returns the entry it replaced, which is how a duplicate key is detected and
				// reported below.
				OSUserInfo dupUser = users.put(uidKey, user);
				if (dupUser != null) {
					System.out.println("Duplicate user found when processing PAM user file."
							+ " Replacing user (" + uidKey + "). "
							+ "Changing username from (" + dupUser.getUserName()
							+ ") to (" + user.getUserName() + ") "
							+ "and userId from (" + dupUser.getUserId()
							+ ") to (" + user.getUserId() + ").");
				}
			}
		} catch (FileNotFoundException fnfe) {
			logger.log(Level.SEVERE, Strings_Core.E_PAM_EXCEPTION_FILENOTFOUND.getText(new Object[] { userFile }), fnfe);
			throw new SecurityException(Strings_Core.E_PAM_EXCEPTION_FILENOTFOUND.getText(new Object[] { userFile }), fnfe);
		} catch (IOException ioe) {
			logger.log(Level.SEVERE, Strings_Core.E_PAM_EXCEPTION_IO_READ.getText(new Object[] { userFile }), ioe);

			throw new SecurityException(Strings_Core.E_PAM_EXCEPTION_IO_READ.getText(new Object[] { userFile }), ioe);
		} finally {

			// Close the Readers
			try {
				if (fr != null) {
					fr.close();
				}
				if (br != null) {
					br.close();
				}
			} catch (IOException ioe) {
				logger.log(Level.SEVERE, Strings_Core.E_PAM_EXCEPTION_IO_CLOSE.getText(new Object[] { userFile }), ioe);

				throw new SecurityException(Strings_Core.E_PAM_EXCEPTION_IO_CLOSE.getText(new Object[] { userFile }), ioe);
			}

		}
		if (logger.isLoggable(Level.FINER)) logger.exiting(getClass().getName(), "generateUsers");
		return users;
	}

	/**
	 * Return the user map If the user map is null or if the timestamp for the
	 * file is not the same the stored timestamp initialize the user map again
	 * 
	 * @return the user map
	 * @exception SecurityException
	 */
	public synchronized HashMap<String, OSUserInfo> getUserMap()
			throws SecurityException {
		if (logger.isLoggable(Level.FINER)) logger.entering(getClass().getName(), "getUserMap");

		// Check for the updation of the file if updated then initialize the
		// cache again
		File file = new File(getUserRegistryFile());

		// Initialize the cache if the timestamp mismatches with the given
		// information
		if ((userMap == null) || (getUserFileTimeStamp() != file.lastModified())) {
			// The map is cleared first so that if reloading throws, the next call sees null and
			// retries instead of returning the old contents.
			setUserMap(null);
			initializeUserCache();
			setGroupMap(null);
		}
		if (logger.isLoggable(Level.FINER)) logger.exiting(getClass().getName(), "getUserMap");

		return userMap;
	}

	/**
	 * @return the userFileTimeStamp
	 */
	private long getUserFileTimeStamp() {
		if (logger.isLoggable(Level.FINER)) logger.entering(getClass().getName(), "getUserFileTimeStamp");

		if (logger.isLoggable(Level.FINER)) logger.exiting(getClass().getName(), "getUserFileTimeStamp");

		return userFileTimeStamp;
	}
	
	/**
	 * @param userFileTimeStamp
	 *            the userFileTimeStamp to set
	 */
	private void setUserFileTimeStamp(long userFileTimeStamp) {
		if (logger.isLoggable(Level.FINER)) logger.entering(getClass().getName(), "setUserFileTimeStamp");

		this.userFileTimeStamp = userFileTimeStamp;
		if (logger.isLoggable(Level.FINER)) logger.exiting(getClass().getName(), "setUserFileTimeStamp");
	}

	/**
	 * @return the groupFileTimeStamp
	 */
	private long getGroupFileTimeStamp() {
		if (logger.isLoggable(Level.FINER)) logger.entering(getClass().getName(), "getGroupFileTimeStamp");

		if (logger.isLoggable(Level.FINER)) logger.exiting(getClass().getName(), "getGroupFileTimeStamp");

		return groupFileTimeStamp;
	}

	/**
	 * @param groupFileTimeStamp
	 *            the groupFileTimeStamp to set
	 */
	private void setGroupFileTimeStamp(long groupFileTimeStamp) {
		if (logger.isLoggable(Level.FINER)) logger.entering(getClass().getName(), "setGroupFileTimeStamp");

		this.groupFileTimeStamp = groupFileTimeStamp;
		if (logger.isLoggable(Level.FINER)) logger.exiting(getClass().getName(), "setGroupFileTimeStamp");
	}

	/**
	 * Return the group map If the group map is null or if the timestamp for the
	 * file is not the same the stored timestamp initialize the group map again
	 * 
	 * @return the group map
	 * @exception SecurityException
	 */
	public synchronized HashMap<String, OSGroupInfo> getGroupMap()
			throws SecurityException {
		if (logger.isLoggable(Level.FINER)) logger.entering(getClass().getName(), "getGroupMap");

		// Check for the updation of the file if updated then initialize the
		// cache again
		File file = new File(getGroupRegistryFile());

		// Initialize the cache if the timestamp mismatches with the given
		// information
		if ((groupMap == null) || (getGroupFileTimeStamp() != file.lastModified())) {
			setGroupMap(null);
			initializeGroupCache();
			// Membership added from users' primary groups lives only in group objects, so a
			// freshly read group map must be merged again; reloading users clears the group map so
			// that it is rebuilt and merged here.
			synchUserListWithGroupList();
		}
		if (logger.isLoggable(Level.FINER)) logger.exiting(getClass().getName(), "getGroupMap");
		return groupMap;
	}

	private void setUserRegistryAllowSharedUID(boolean allowSharedUID) {
		this.allowSharedUID = allowSharedUID;
	}
	
	/**
	 * Set the user registry file (/etc/passwd file)
	 * 
	 * @param userRegistryFile
	 */
	private void setUserRegistryFile(String userRegistryFile) {
		if (logger.isLoggable(Level.FINER)) logger.entering(getClass().getName(), "setUserRegistryFile");

		this.userRegistryFile = userRegistryFile;
		if (logger.isLoggable(Level.FINER)) logger.exiting(getClass().getName(), "setUserRegistryFile");
	}

	/**
	 * Set the group registry file (/etc/group file)
	 * 
	 * @param groupRegistryFile
	 */
	private void setGroupRegistryFile(String groupRegistryFile) {
		if (logger.isLoggable(Level.FINER)) logger.entering(getClass().getName(), "setGroupRegistryFile");

		this.groupRegistryFile = groupRegistryFile;
		if (logger.isLoggable(Level.FINER)) logger.exiting(getClass().getName(), "setGroupRegistryFile");
	}

	private String getUserRegistryFile() {
		if (logger.isLoggable(Level.FINER)) logger.entering(getClass().getName(), "getUserRegistryFile");

		if (logger.isLoggable(Level.FINER)) logger.exiting(getClass().getName(), "getUserRegistryFile");

		return userRegistryFile;
	}

	private String getGroupRegistryFile() {
		if (logger.isLoggable(Level.FINER)) logger.entering(getClass().getName(), "getGroupRegistryFile");

		if (logger.isLoggable(Level.FINER)) logger.exiting(getClass().getName(), "getGroupRegistryFile");

		return groupRegistryFile;
	}

	private void setUserMap(HashMap<String, OSUserInfo> userMap) {
		if (logger.isLoggable(Level.FINER)) logger.entering(getClass().getName(), "setUserMap");

		this.userMap = userMap;
		if (logger.isLoggable(Level.FINER)) logger.exiting(getClass().getName(), "setUserMap");
	}

	private void setGroupMap(HashMap<String, OSGroupInfo> groupMap) {
		if (logger.isLoggable(Level.FINER)) logger.entering(getClass().getName(), "setGroupMap");

		this.groupMap = groupMap;
		if (logger.isLoggable(Level.FINER)) logger.exiting(getClass().getName(), "setGroupMap");
	}

	/**
	 * Synchronize both userMap and groupMap Need to add the users to the group
	 * list if they are listed in the group file
	 * 
	 * @exception SecurityException
	 */
	private void synchUserListWithGroupList()
			throws SecurityException {
		if (logger.isLoggable(Level.FINER)) logger.entering(getClass().getName(), "synchUserListWithGroupList");

		// Null check for the haspmap before synchronizing them
		if ((userMap == null) || (groupMap == null)) {

			logger.log(Level.SEVERE, Strings_Core.E_PAM_EXCEPTION_SYNCHRONIZE.getText());

			throw new SecurityException(
					Strings_Core.E_PAM_EXCEPTION_SYNCHRONIZE.getText());
		}
		Iterator<OSUserInfo> userIterator = userMap.values().iterator();

		OSUserInfo user = null;
		OSGroupInfo group = null;

		while (userIterator.hasNext()) {
			user = userIterator.next();
			// Note: We are typcasting from (long) to (String)
			group = groupMap.get("" + user.getGroupId());
			/*
			 * The group associated with user may or may not be defined in
			 * either user or group files If group associated with user is not
			 * defined then group might not contain user name.
			 */
			if (group != null) {
				// Double check that the user and group id are the same.
				if (user.getGroupId() == group.getGroupId()) {
					// add the user to the group only if it is not already part
					// of the group
					//
					// We cannot predict if the group will contain user by just
					// adding the user to the group owning the user.
					if (group.getGrpMembers() == null || 
							!group.getGrpMembers().contains(user.getUserName())) {
						group.setGrpMembers(user.getUserName());
					}
				}
			}
		}
		if (logger.isLoggable(Level.FINER)) logger.exiting(getClass().getName(), "synchUserListWithGroupList");
	}
}
