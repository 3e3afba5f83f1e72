/*
 * Answers user and group lookups for the directory service by delegating to the J2EE directory of
 * the current application server. The config constructor fetches that directory, stores its realm
 * in a static field, and parses the stored attribute mappings into flags that pick, on every call,
 * between lookups by J2EEUser/J2EEGroup templates (full attributes) and lookups by plain id
 * strings (id only). Search methods gather results, sort them with SortUtil, and some trim them to
 * count with a trailing null marker. getProviderAttributes publishes the fixed set of
 * configuration attributes, including the two mapping attributes the constructor reads.
 */
package com.ibm.iis.isf.security.directory.provider.impl;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.security.GroupNotFoundException;
import com.ibm.iis.isf.j2ee.security.J2EEDirectory;
import com.ibm.iis.isf.j2ee.security.J2EEDirectoryException;
import com.ibm.iis.isf.j2ee.security.J2EEGroup;
import com.ibm.iis.isf.j2ee.security.J2EEUser;
import com.ibm.iis.isf.j2ee.security.UserNotFoundException;
import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.security.directory.AttributeInfo;
import com.ibm.iis.isf.security.directory.ConfigAttribute;
import com.ibm.iis.isf.security.directory.Group;
import com.ibm.iis.isf.security.directory.PropertyType;
import com.ibm.iis.isf.security.directory.SortUtil;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.security.directory.provider.AbstractDirectoryProvider;
import com.ibm.iis.isf.security.directory.provider.CannotConnectToProviderException;
import com.ibm.iis.isf.security.directory.provider.DirectoryProviderConfig;
import com.ibm.iis.isf.security.directory.provider.DirectoryProviderException;
import com.ibm.iis.isf.security.directory.provider.impl.was.resources.Strings;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class J2EEProvider extends AbstractDirectoryProvider {
	private static final long serialVersionUID = 1L;

	/**
	 * Set only by the constructor that takes a config; the no-argument constructor leaves it null,
	 * and every lookup method dereferences it.
	 */
	private J2EEDirectory j2eeDirectory;

	/**
	 * Joins first and last name into one search string in the unmapped branch of findUsersByName.
	 */
	private static final String SPACE = " ";

	/**
	 * Static, so it is shared by all instances and each config construction overwrites it;
	 * extractId reads it to strip the realm prefix from directory ids.
	 */
	private static String realm = null;

	/**
	 * Picks the J2EEUser-template path in getUsersById, findUsers and findGroupMembersByName.
	 * Because getAttributeMappings returns a non-null Properties for any non-null input, it
	 * becomes true for every attrMap_user value with '=' after the first character, even one with
	 * no valid pair.
	 */
	private boolean mappedUserAttributesExist = false;

	/**
	 * Group counterpart of mappedUserAttributesExist, read by getGroupsById, getUserGroups and
	 * findGroups.
	 */
	private boolean mappedGroupAttributesExist = false;

	/**
	 * Set by getAttributeMappings when any parsed mapping targets lastName, whichever mapping
	 * string (user or group) it came from; findUsersByName reads this flag and the next one.
	 */
	private boolean isUserLastNameMapped = false;

	private boolean isUserFirstNameMapped = false;

	/**
	 * Set when any parsed mapping targets name; findGroupsByName then searches by group name
	 * through a J2EEGroup template.
	 */
	private boolean isGroupNameMapped = false;

	/**
	 * Builds an instance with no directory and leaves the static realm as it was.
	 */
	public J2EEProvider() {
		super();
	}

	/**
	 * Constructor for J2EEProvider.
	 * 
	 * @param dirProviderConfig
	 */
	public J2EEProvider(final DirectoryProviderConfig dirProviderConfig) throws CannotConnectToProviderException {
		super();

		try {
			// The dirProviderConfig argument is not read; settings come from
			// DirectoryConfigurationDAO instead. A J2EEDirectoryException from this call or
			// getRealm aborts construction as CannotConnectToProviderException.
			j2eeDirectory = J2EEFactory.getCurrentServer().getJ2EEDirectory();

			// Overwrites the realm for every instance, since the field is static.
			realm = j2eeDirectory.getRealm();

			/**
			 * Determining which attributes are mapped to users/groups.
			 */
			try {
				// A DirectoryConfigurationDAOException is only printed, so the provider still
				// builds with all mapping flags false, setAttributeMappings is never called and
				// every lookup uses plain ids.
				DirectoryConfigurationDAO directoryConfigDAO = new DirectoryConfigurationDAO();
				String providerName = directoryConfigDAO.getCurrentConfiguredDirectoryProvider();
				ConfigAttribute[] configAttrs = directoryConfigDAO.getConfigAttributes(providerName);
				// With no stored attributes, setAttributeMappings is skipped entirely rather than
				// called with nulls.
				if (configAttrs != null) {
					Properties userAttrMappings = null;
					Properties groupAttrMappings = null;
					for (int i = 0; i < configAttrs.length; i++) {
						// Only CONNECTION entries are examined, matching the type
						// getProviderAttributes gives attrMap_user and attrMap_group.
						if ("CONNECTION".equals(configAttrs[i].getType().getValue())) {
							String name = configAttrs[i].getName();
							String value = configAttrs[i].getValue();
							if ("attrMap_user".equals(name)) {
								// indexOf('=') > 0 needs an '=' that is not the first character:
								// "sn=lastName" passes, while "=sn", a value with no '=' or a null
								// value is skipped and leaves the flags and the mapping unchanged.
								if (value != null && value.indexOf('=') > 0) {
									// Clears both user name flags right before parsing, so they
									// reflect only the mapping string parsed now.
									isUserLastNameMapped = false;
									isUserFirstNameMapped = false;
									userAttrMappings = getAttributeMappings(value);

									if (userAttrMappings != null) {
										mappedUserAttributesExist = true;
									} else {
										mappedUserAttributesExist = false;
									}
								}
							} else if ("attrMap_group".equals(name)) {
								if (value != null && value.indexOf('=') > 0) {
									isGroupNameMapped = false;
									groupAttrMappings = getAttributeMappings(value);

									if (groupAttrMappings != null) {
										mappedGroupAttributesExist = true;
									} else {
										mappedGroupAttributesExist = false;
									}
								}
							}
						}
					}
					// Called once after the loop, so when a name appears more than once the last
					// parsed value wins; either argument is null when no usable entry of that kind
					// was found.
					j2eeDirectory.setAttributeMappings(userAttrMappings, groupAttrMappings);
				}
			} catch (DirectoryConfigurationDAOException e) {
				// Swallowed here so a missing configuration still yields a working provider with
				// unmapped lookups.
				e.printStackTrace();
			}
		} catch (J2EEDirectoryException e) {
			throw new CannotConnectToProviderException(e);
		}
	}

	/**
	 * Fetches at most one directory match per non-null id: with user mappings through a J2EEUser
	 * template carrying the id (full attributes), otherwise by id string (principal id only). Null
	 * ids and ids with no match are left out, so the result can be shorter than userIds and
	 * follows its order. userIds itself must not be null. A J2EEDirectoryException is printed and
	 * the users found so far are returned.
	 */
	@Override
	public User[] getUsersById(String[] userIds) throws DirectoryProviderException {
		List<User> resultsList = new LinkedList<User>();
		String extDirUserId = null;
		User user = null;
		List<J2EEUser> usersList = null;
		List<String> usersList2 = null;

		try {
			for (int uidCount = 0; uidCount < userIds.length; uidCount++) {
				if (userIds[uidCount] != null) {
					if (mappedUserAttributesExist) {
						usersList = j2eeDirectory.getUsers(new J2EEUser(userIds[uidCount]), 1);

						if (usersList != null && usersList.size() > 0) {
							user = buildUser(usersList.get(0));
							// Duplicates are dropped through User.equals; contains on a LinkedList
							// scans the whole list each time.
							if (!resultsList.contains(user)) {
								resultsList.add(user);
							}
						}
					} else {
						usersList2 = j2eeDirectory.getUsers(userIds[uidCount], 1);

						if (usersList2 != null && usersList2.size() > 0) {
							extDirUserId = usersList2.get(0);
							user = buildUser(extDirUserId);
							if (!resultsList.contains(user)) {
								resultsList.add(user);
							}
						}
					}
				}
			}
		} catch (J2EEDirectoryException e) {
			// Ends the whole loop, so ids after the failing one are not looked up.
			e.printStackTrace();
		}

		return resultsList.toArray(new User[resultsList.size()]);
	}

	/**
	 * Same per-id lookup as getUsersById, for groups, switched by mappedGroupAttributesExist; null
	 * or unmatched ids are left out, duplicates are dropped by Group.equals, and a directory error
	 * is printed and returns what was found so far.
	 */
	@Override
	public Group[] getGroupsById(String[] groupIds) throws DirectoryProviderException {
		List<Group> resultsList = new LinkedList<Group>();
		String extDirGroupId = null;
		Group group = null;
		List<J2EEGroup> groupsList = null;
		List<String> groupsList2 = null;

		try {
			for (int gidCount = 0; gidCount < groupIds.length; gidCount++) {
				if (groupIds[gidCount] != null) {
					if (mappedGroupAttributesExist) {
						groupsList = j2eeDirectory.getGroups(new J2EEGroup(groupIds[gidCount]), 1);

						if (groupsList != null && groupsList.size() > 0) {
							group = buildGroup(groupsList.get(0));
							if (!resultsList.contains(group)) {
								resultsList.add(group);
							}
						}
					} else {
						groupsList2 = j2eeDirectory.getGroups(groupIds[gidCount], 1);

						if (groupsList2 != null && groupsList2.size() > 0) {
							extDirGroupId = groupsList2.get(0);
							group = buildGroup(extDirGroupId);
							if (!resultsList.contains(group)) {
								resultsList.add(group);
							}
						}
					}
				}
			}

		} catch (J2EEDirectoryException e) {
			e.printStackTrace();
		}

		return resultsList.toArray(new Group[resultsList.size()]);
	}

	/**
	 * Resolves userId to a directory id with a plain string lookup limited to one match, whatever
	 * mappedUserAttributesExist says, then lists that user's groups. No match raises
	 * EntityNotFoundException with E_USER_NOT_FOUND. The HashSet drops duplicate groups by equals
	 * and hashCode, so the order of the returned array is not defined.
	 */
	@Override
	public Group[] getUserGroups(String userId) throws DirectoryProviderException, EntityNotFoundException {
		Set<Group> resultsList = new HashSet<Group>();
		List<String> groupsList2 = null;
		List<String> usersList2 = null;
		List<J2EEGroup> groupsList = null;
		String extDirGroupId = null;
		String extDirUserId = null;
		Group group = null;
		try {
			usersList2 = j2eeDirectory.getUsers(userId, 1);
			if (usersList2 != null && usersList2.size() > 0) {
				extDirUserId = usersList2.get(0);
				// Mapped groups come back as J2EEGroup objects with attributes; unmapped ones as
				// id strings that become groups with only a principal id.
				if (mappedGroupAttributesExist) {

					groupsList = j2eeDirectory.getGroupsForUser(new J2EEUser(extDirUserId));

					if (groupsList != null && groupsList.size() > 0) {
						for (int gCount = 0; gCount < groupsList.size(); gCount++) {
							group = buildGroup(groupsList.get(gCount));
							resultsList.add(group);
						}
					}

				} else {
					groupsList2 = j2eeDirectory.getGroupsForUser(extDirUserId);

					if (groupsList2 != null && groupsList2.size() > 0) {
						for (int gCount = 0; gCount < groupsList2.size(); gCount++) {
							extDirGroupId = groupsList2.get(gCount);
							group = buildGroup(extDirGroupId);
							resultsList.add(group);
						}
					}
				}
			} else {
				throw new EntityNotFoundException(Strings_CommonServices.E_USER_NOT_FOUND.getText(new Object[] { userId }));
			}
		} catch (J2EEDirectoryException e) {
			throw new DirectoryProviderException(e);
		} catch (UserNotFoundException e) {
			throw new EntityNotFoundException(e);
		}
		return resultsList.toArray(new Group[resultsList.size()]);
	}

	/**
	 * Searches by name, then sorts the results and passes them through buildGroupTOs, which keeps
	 * count groups plus a trailing null when more were found. groupName must not be null, since it
	 * is trimmed on both paths.
	 */
	@Override
	public Group[] findGroupsByName(String groupName, int count) throws DirectoryProviderException {
		List<Group> resultsList = new LinkedList<Group>();
		List<J2EEGroup> groupsList = null;
		List<String> groupsList2 = null;
		String grpSecName = null;
		Group group = null;
		J2EEGroup j2eeGroup = null;

		try {
			// A template with principal id "*" and the trimmed name set lets the directory match
			// on the mapped name attribute, asking for at most count results.
			if (isGroupNameMapped) {
				j2eeGroup = new J2EEGroup("*");
				j2eeGroup.setName(groupName.trim());

				groupsList = j2eeDirectory.getGroups(j2eeGroup, count);

				if (groupsList != null && groupsList.size() > 0) {
					for (int retCount = 0; retCount < groupsList.size(); retCount++) {
						j2eeGroup = groupsList.get(retCount);
						group = buildGroup(j2eeGroup);
						resultsList.add(group);
					}
				}
			} else {
				// Unmapped search by the trimmed name string with a limit of 0, and each returned
				// id is stripped of its realm prefix by extractId.
				groupsList2 = j2eeDirectory.getGroups(groupName.trim(), 0);

				if (groupsList2 != null && groupsList2.size() > 0) {
					for (int retCount = 0; retCount < groupsList2.size(); retCount++) {
						// When extractId returns null, buildGroup still creates a Group whose
						// principal id is null.
						grpSecName = this.extractId(groupsList2.get(retCount));
						group = this.buildGroup(grpSecName);
						resultsList.add(group);
					}
				}
			}
		} catch (J2EEDirectoryException e) {
			throw new DirectoryProviderException(e);
		} finally {
			group = null;
			grpSecName = null;
		}

		Group groupSortTemplate = new Group();
		groupSortTemplate.setName("");

		// Example: with count 2 and three sorted groups g1, g2, g3, the result is [g1, g2, null].
		return buildGroupTOs(SortUtil.sortGroups(resultsList, groupSortTemplate), count);
	}

	/**
	 * Returns an empty array unless the template has a principal id. The directory is asked for
	 * count + 1 matches, and the whole sorted list is returned as is: unlike findUsersByName, it
	 * is not passed through buildUserTOs, so there is no trim to count and no null marker.
	 */
	@Override
	public User[] findUsers(User userTemplate, String[] roleIds, int count) throws DirectoryProviderException {
		List<User> resultsList = new LinkedList<User>();
		List<J2EEUser> usersList = null;
		List<String> usersList2 = null;
		User user = null;
		J2EEUser j2eeUser = null;
		String extDirUserId = null;

		try {
			if (userTemplate.getPrincipalId() != null) {
				if (mappedUserAttributesExist) {
					// Positional arguments; their order must match the J2EEUser constructor, with
					// the principal id seventh.
					j2eeUser = new J2EEUser(userTemplate.getFirstName(),
							userTemplate.getLastName(),
							userTemplate.getTitle(),
							userTemplate.getJobTitle(),
							userTemplate.getHomePhoneNumber(),
							userTemplate.getImName(),
							userTemplate.getPrincipalId(),
							userTemplate.getLocation(),
							userTemplate.getOfficePhoneNumber(),
							userTemplate.getCellPhoneNumber(),
							userTemplate.getPagerNumber(),
							userTemplate.getFaxNumber(),
							userTemplate.getEmailAddress(),
							userTemplate.getBusinessAddress(),
							userTemplate.getOrganization());
					
					// count + 1 wraps to Integer.MIN_VALUE when count is Integer.MAX_VALUE.
					usersList = j2eeDirectory.getUsers(j2eeUser, count + 1);

					for (int retCount = 0; retCount < usersList.size(); retCount++) {
						j2eeUser = usersList.get(retCount);
						user = buildUser(j2eeUser);
						resultsList.add(user);
					}
				} else {
					// Unmapped search by the principal id string alone; other template fields are
					// not used to filter.
					usersList2 = j2eeDirectory.getUsers(userTemplate.getPrincipalId(), count + 1);

					for (int retCount = 0; retCount < usersList2.size(); retCount++) {
						extDirUserId = usersList2.get(retCount);
						user = buildUser(extDirUserId);
						resultsList.add(user);
					}
				}
			}
		} catch (J2EEDirectoryException e) {
			throw new DirectoryProviderException(e);
		}

		// The array size is taken from the unsorted list.
		return SortUtil.sortUsers(resultsList, userTemplate).toArray(new User[resultsList.size()]);
	}

	/**
	 * Searches by first and last name, sorts, then trims to count through buildUserTOs with a
	 * trailing null marker when more matches exist. A J2EEDirectoryException is printed and
	 * swallowed, so a directory failure shows up as an empty or partial result instead of an
	 * exception.
	 */
	@Override
	public User[] findUsersByName(String firstName, String lastName, int count) throws DirectoryProviderException {
		List<User> resultsList = new LinkedList<User>();
		List<J2EEUser> usersList = null;
		List<String> usersList2 = null;
		J2EEUser j2eeUser = null;
		String userName = "";
		String userSecName = null;
		User userSortTemplate = new User();
		User user = null;

		try {
			// The template path is used only when a supplied, non-empty name part is also mapped;
			// e.g. firstName "Ann" with only lastName mapped and lastName null falls through to
			// the string search.
			if ((isUserFirstNameMapped && validString(firstName))
					|| (isUserLastNameMapped && validString(lastName))) {
				// Both names are set even when one is null or empty, and the directory receives
				// count as its limit.
				j2eeUser = new J2EEUser("*");
				j2eeUser.setFirstName(firstName);
				j2eeUser.setLastName(lastName);

				usersList = j2eeDirectory.getUsers(j2eeUser, count);

				if (usersList != null && usersList.size() > 0) {
					for (int retCount = 0; retCount < usersList.size(); retCount++) {
						j2eeUser = usersList.get(retCount);
						user = buildUser(j2eeUser);
						resultsList.add(user);
					}
				}
			} else {
				// Builds one search string: ("Ann", "Lee") gives "Ann Lee", ("Ann", null) gives
				// "Ann", and two nulls give an empty search string.
				if ((validString(firstName)) && (validString(lastName))) {
					userName = firstName + SPACE + lastName;
				} else {
					if (validString(firstName)) {
						userName += firstName;
					}
					if (validString(lastName)) {
						userName += lastName;
					}
				}

				// The trim matters because validString accepts whitespace: (" ", " ") builds "
				// ", which trims to an empty string.
				usersList2 = j2eeDirectory.getUsers(userName.trim(), 0);

				if (usersList2 != null && usersList2.size() > 0) {
					for (int retCount = 0; retCount < usersList2.size(); retCount++) {
						userSecName = this.extractId(usersList2.get(retCount));
						user = buildUser(userSecName);
						resultsList.add(user);
					}
				}
			}
		} catch (J2EEDirectoryException e) {
			e.printStackTrace();
		} finally {
			userName = null;
			userSecName = null;
		}

		userSortTemplate.setFirstName("");
		userSortTemplate.setLastName("");

		// Both sort-template names are set to empty strings before sorting; SortUtil receives no
		// other template fields.
		return buildUserTOs(SortUtil.sortUsers(resultsList, userSortTemplate), count);
	}

	/**
	 * Group counterpart of findUsers: empty unless the template has a principal id, asks for count
	 * + 1 matches, and returns the whole sorted list without trimming or a null marker.
	 */
	@Override
	public Group[] findGroups(Group groupTemplate, String[] roleIds, int count) throws DirectoryProviderException {
		List<Group> resultsList = new LinkedList<Group>();
		List<J2EEGroup> groupsList = null;
		List<String> groupsList2 = null;
		String extDirGroupId = null;
		Group group = null;
		J2EEGroup j2eeGroup = null;

		try {
			if (groupTemplate.getPrincipalId() != null) {
				if (mappedGroupAttributesExist) {
					// Positional arguments in the order the J2EEGroup constructor expects, with
					// the principal id fourth.
					j2eeGroup = new J2EEGroup(groupTemplate.getName(),
							groupTemplate.getGroupType(),
							groupTemplate.getWebAddress(),
							groupTemplate.getPrincipalId(),
							groupTemplate.getLocation(),
							groupTemplate.getOfficePhoneNumber(),
							groupTemplate.getCellPhoneNumber(),
							groupTemplate.getPagerNumber(),
							groupTemplate.getFaxNumber(),
							groupTemplate.getEmailAddress(),
							groupTemplate.getBusinessAddress(),
							groupTemplate.getOrganization());

					groupsList = j2eeDirectory.getGroups(j2eeGroup, count + 1);

					for (int retCount = 0; retCount < groupsList.size(); retCount++) {
						j2eeGroup = groupsList.get(retCount);
						group = buildGroup(j2eeGroup);
						resultsList.add(group);
					}
				} else {
					// Unmapped search by the principal id string only; the other template fields
					// are ignored.
					groupsList2 = j2eeDirectory.getGroups(groupTemplate.getPrincipalId(), count + 1);

					for (int retCount = 0; retCount < groupsList2.size(); retCount++) {
						extDirGroupId = groupsList2.get(retCount);
						group = buildGroup(extDirGroupId);
						resultsList.add(group);
					}
				}
			}
		} catch (J2EEDirectoryException e) {
			throw new DirectoryProviderException(e);
		}

		return SortUtil.sortGroups(resultsList, groupTemplate)
				.toArray(new Group[resultsList.size()]);
	}

	/**
	 * Resolves groupId to a directory id with a plain lookup limited to one, raising
	 * EntityNotFoundException with E_GROUP_NOT_FOUND when nothing matches. Members are collected
	 * in a HashSet, copied into a list, sorted, then trimmed to count by buildUserTOs.
	 */
	@Override
	public User[] findGroupMembersByName(String groupId, String firstName, String lastName, int count) throws EntityNotFoundException, DirectoryProviderException {
		HashSet<User> resultsList = new HashSet<User>();
		List<J2EEUser> usersList = null;
		List<String> usersList2 = null;
		List<String> groupsList = null;
		String extDirGroupId = null;
		String extDirUserId = null;
		User userSortTemplate = new User();
		User member = null;
		try {
			groupsList = j2eeDirectory.getGroups(groupId, 1);

			if (groupsList != null && groupsList.size() > 0) {
				extDirGroupId = groupsList.get(0);

				if (mappedUserAttributesExist) {
				
					// Only this mapped path passes firstName and lastName to the directory; the
					// unmapped path below ignores them and returns all members up to its limit.
					usersList = j2eeDirectory.getUsersForGroup(new J2EEGroup(extDirGroupId), firstName, lastName, count);

					if (usersList != null && usersList.size() > 0) {
						for (int retCount = 0; retCount < usersList.size(); retCount++) {
							member = buildUser(usersList.get(retCount));
							resultsList.add(member);
						}
					}

				} else {

					
					// Asks for one more than count, so the final trim to count can add a trailing
					// null marker when more members exist.
					usersList2 = j2eeDirectory.getUsersForGroup(extDirGroupId, count + 1);

					if (usersList2 != null && usersList2.size() > 0) {
						for (int retCount = 0; retCount < usersList2.size(); retCount++) {
							extDirUserId = usersList2.get(retCount);
							member = buildUser(extDirUserId);
							resultsList.add(member);
						}
					}
				}
			} else {
				throw new EntityNotFoundException(Strings_CommonServices.E_GROUP_NOT_FOUND.getText(new Object[] { groupId }));
			}
		} catch (J2EEDirectoryException e) {
			throw new DirectoryProviderException(e);
		} catch (GroupNotFoundException e) {
			throw new EntityNotFoundException(e);
		}
		// Copying into an ArrayList gives SortUtil a list; the HashSet has already removed
		// duplicate members.
		return buildUserTOs(SortUtil.sortUsers(new ArrayList<User>(resultsList), userSortTemplate), count);
	}

	/*
	 * Summary: Covert a collection of Group an array of Group objects Params:
	 * col - collection to convert Returns: array of Group objects
	 */
	private Group[] buildGroupTOs(Collection<Group> col, int count) {
		// Result contract shared by the name searches: null or empty input gives an empty array;
		// otherwise the first min(count, size) groups in iteration order, plus one null if any
		// remain. Examples: five groups with count 3 give [g1, g2, g3, null]; three groups with
		// count 3 give [g1, g2, g3]; count 0 or negative with any groups gives [null].
		Group[] result = null;
		if ((col == null) || (col.size() <= 0)) {
			result = new Group[0];
		} else {
			Iterator<Group> iter = col.iterator();
			ArrayList<Group> groups = new ArrayList<Group>();

			if (iter.hasNext()) {
				// Only add the count of retrieved groups
				for (int i = 0; i < count; i++) {
					if (iter.hasNext()) {
						groups.add(iter.next());
					}
				}

				// Add 1 extra item if more group results exist
				if (iter.hasNext()) {
					groups.add(null);
				}
			} else {
				return new Group[0];
			}

			result = groups.toArray(new Group[groups.size()]);
		}
		return result;
	}

	/*
	 * Summary: Covert a collection of User an array of User objects Params: col
	 * - collection to convert Returns: array of User objects
	 */
	private User[] buildUserTOs(Collection<User> col, int count) {
		// Same trimming contract as buildGroupTOs, for users: e.g. four users with count 2 give
		// [u1, u2, null], so callers must treat a trailing null as "more results exist", not as a
		// user.
		User[] result = null;

		if ((col == null) || (col.size() <= 0)) {
			result = new User[0];
		} else {
			Iterator<User> iter = col.iterator();
			ArrayList<User> users = new ArrayList<User>();

			if (iter.hasNext()) {
				// Only add the count of retrieved users
				for (int i = 0; i < count; i++) {
					if (iter.hasNext()) {
						users.add(iter.next());
					}
				}

				// Add 1 extra item if more user results exist
				if (iter.hasNext()) {
					users.add(null);
				}
			} else {
				return new User[0];
			}

			result = users.toArray(new User[users.size()]);
		}
		return result;
	}

	/**
	 * Builds the fixed, ordered descriptor list: connection settings, then user, userGroup and
	 * role attributes. Any exception while building, including from PropertyType.fromValue or
	 * message lookups, is rethrown as DirectoryProviderException. Search priorities run from 1 for
	 * the principal id, then first name 2, last name 3, email 4, title 5, location 6 for users;
	 * for groups, name 2, email 3, organization 4, location 5.
	 */
	@Override
	public ConfigAttribute[] getProviderAttributes() throws DirectoryProviderException {
		List<ConfigAttribute> attribList = new LinkedList<ConfigAttribute>();

		AttributeInfo attributeInfo = null;
		ConfigAttribute configAttr = null;

		try {

			// Global Connection Attributes
			attributeInfo = new AttributeInfo("boolean", "false", false, false, false);

			configAttr = new ConfigAttribute(
					"isExternalDirectoryComplete",
					"false",
					Strings.IS_EXTERNALDIRECTORY_COMPLETE_DISPLAYNAME.getText(),
					Strings.IS_EXTERNALDIRECTORY_COMPLETE_DESCRIPTION.getText(),
					PropertyType.fromValue("CONNECTION"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			attributeInfo = new AttributeInfo("boolean", "false", false, false, false);
			configAttr = new ConfigAttribute(
					"isExternalDirectoryUpdatable",
					"false",
					Strings.IS_EXTERNALDIRECTORY_UPDATABLE_DISPLAYNAME.getText(),
					Strings.IS_EXTERNALDIRECTORY_UPDATABLE_DESCRIPTION.getText(),
					PropertyType.fromValue("CONNECTION"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			attributeInfo = new AttributeInfo("boolean", "false", false, false, false);
			// This name and "attrMap_group" below are the CONNECTION keys the constructor parses,
			// so renaming one here without changing the constructor would stop the mappings from
			// being applied.
			configAttr = new ConfigAttribute(
					"attrMap_user",
					"",
					Strings.IIS_USER_ATTR_PROP_MAPPINGS_DISPLAYNAME.getText(),
					Strings.IIS_USER_ATTR_PROP_MAPPINGS_DESCRIPTION.getText(),
					PropertyType.fromValue("CONNECTION"),
					attributeInfo,
					false);
			attribList.add(configAttr);

			attributeInfo = new AttributeInfo("boolean", "false", false, false, false);
			configAttr = new ConfigAttribute(
					"attrMap_group",
					"",
					Strings.IIS_GROUP_ATTR_PROP_MAPPINGS_DISPLAYNAME.getText(),
					Strings.IIS_GROUP_ATTR_PROP_MAPPINGS_DESCRIPTION.getText(),
					PropertyType.fromValue("CONNECTION"),
					attributeInfo,
					false);
			attribList.add(configAttr);

			// user
			attributeInfo = new AttributeInfo("boolean", "false", false, false, false);
			configAttr = new ConfigAttribute(
					"user",
					"true",
					Strings.USER_DISPLAYNAME.getText(),
					Strings.USER_DESCRIPTION.getText(),
					PropertyType.fromValue("USER"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// user.principalId
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			// The principal id is the only user attribute flagged as a basic search attribute, and
			// it has the top search priority, 1.
			attributeInfo.setBasicSearchAttribute(true);
			attributeInfo.setSearchPriority(1);
			configAttr = new ConfigAttribute(
					"user_principalId",
					"true",
					Strings.USER_PRINCIPALID_DISPLAYNAME.getText(),
					Strings.USER_PRINCIPALID_DESCRIPTION.getText(),
					PropertyType.fromValue("USER"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// user.firstName
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			attributeInfo.setSearchPriority(2);
			configAttr = new ConfigAttribute(
					"user_firstName",
					"false",
					Strings.USER_FIRSTNAME_DISPLAYNAME.getText(),
					Strings.USER_FIRSTNAME_DESCRIPTION.getText(),
					PropertyType.fromValue("USER"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// user.lastName
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			attributeInfo.setSearchPriority(3);
			configAttr = new ConfigAttribute(
					"user_lastName",
					"false",
					Strings.USER_LASTNAME_DISPLAYNAME.getText(),
					Strings.USER_LASTNAME_DESCRIPTION.getText(),
					PropertyType.fromValue("USER"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// user.title
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			attributeInfo.setSearchPriority(5);
			configAttr = new ConfigAttribute(
					"user_title",
					"false",
					Strings.USER_TITLE_DISPLAYNAME.getText(),
					Strings.USER_TITLE_DESCRIPTION.getText(),
					PropertyType.fromValue("USER"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// user.jobTitle
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			configAttr = new ConfigAttribute(
					"user_jobTitle",
					"false",
					Strings.USER_JOBTITLE_DISPLAYNAME.getText(),
					Strings.USER_JOBTITLE_DESCRIPTION.getText(),
					PropertyType.fromValue("USER"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// user.homePhoneNumber
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			configAttr = new ConfigAttribute(
					"user_homePhoneNumber",
					"false",
					Strings.USER_HOMEPHONENUMBER_DISPLAYNAME.getText(),
					Strings.USER_HOMEPHONENUMBER_DESCRIPTION.getText(),
					PropertyType.fromValue("USER"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// user.imName
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			configAttr = new ConfigAttribute(
					"user_imName",
					"false",
					Strings.USER_IMNAME_DISPLAYNAME.getText(),
					Strings.USER_IMNAME_DESCRIPTION.getText(),
					PropertyType.fromValue("USER"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// user.location
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			attributeInfo.setSearchPriority(6);
			configAttr = new ConfigAttribute(
					"user_location",
					"false",
					Strings.USER_LOCATION_DISPLAYNAME.getText(),
					Strings.USER_LOCATION_DESCRIPTION.getText(),
					PropertyType.fromValue("USER"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// user.officePhoneNumber
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			configAttr = new ConfigAttribute(
					"user_officePhoneNumber",
					"false",
					Strings.USER_OFFICEPHONENUMBER_DISPLAYNAME.getText(),
					Strings.USER_OFFICEPHONENUMBER_DESCRIPTION.getText(),
					PropertyType.fromValue("USER"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// user.cellPhoneNumber
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			configAttr = new ConfigAttribute(
					"user_cellPhoneNumber",
					"false",
					Strings.USER_CELLPHONENUMBER_DISPLAYNAME.getText(),
					Strings.USER_CELLPHONENUMBER_DESCRIPTION.getText(),
					PropertyType.fromValue("USER"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// user.pagerNumber
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			configAttr = new ConfigAttribute(
					"user_pagerNumber",
					"false",
					Strings.USER_PAGERNUMBER_DISPLAYNAME.getText(),
					Strings.USER_PAGERNUMBER_DESCRIPTION.getText(),
					PropertyType.fromValue("USER"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// user.faxNumber
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			configAttr = new ConfigAttribute(
					"user_faxNumber",
					"false",
					Strings.USER_FAXNUMBER_DISPLAYNAME.getText(),
					Strings.USER_FAXNUMBER_DESCRIPTION.getText(),
					PropertyType.fromValue("USER"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// user.emailAddress
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			attributeInfo.setSearchPriority(4);
			configAttr = new ConfigAttribute(
					"user_emailAddress",
					"false",
					Strings.USER_EMAILADDRESS_DISPLAYNAME.getText(),
					Strings.USER_EMAILADDRESS_DESCRIPTION.getText(),
					PropertyType.fromValue("USER"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// user.businessAddress
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			configAttr = new ConfigAttribute(
					"user_businessAddress",
					"false",
					Strings.USER_BUSINESSADDRESS_DISPLAYNAME.getText(),
					Strings.USER_BUSINESSADDRESS_DESCRIPTION.getText(),
					PropertyType.fromValue("USER"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// user.organization
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			configAttr = new ConfigAttribute(
					"user_organization",
					"false",
					Strings.USER_ORGANIZATION_DISPLAYNAME.getText(),
					Strings.USER_ORGANIZATION_DESCRIPTION.getText(),
					PropertyType.fromValue("USER"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// userGroup
			attributeInfo = new AttributeInfo("boolean", "false", false, false, true);
			// Group attributes use the USER_GROUP type; as with users, only the principal id is a
			// basic search attribute.
			configAttr = new ConfigAttribute(
					"userGroup",
					"true",
					Strings.USERGROUP_DISPLAYNAME.getText(),
					Strings.USERGROUP_DESCRIPTION.getText(),
					PropertyType.fromValue("USER_GROUP"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// userGroup.membership
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			configAttr = new ConfigAttribute(
					"userGroup_membership",
					"true",
					Strings.USERGROUP_MEMBERSHIP_DISPLAYNAME.getText(),
					Strings.USERGROUP_MEMBERSHIP_DESCRIPTION.getText(),
					PropertyType.fromValue("USER_GROUP"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// userGroup.principalId
			attributeInfo = new AttributeInfo("boolean", "true", false, false, true);
			attributeInfo.setBasicSearchAttribute(true);
			attributeInfo.setSearchPriority(1);
			configAttr = new ConfigAttribute(
					"userGroup_principalId",
					"true",
					Strings.USERGROUP_PRINCIPALID_DISPLAYNAME.getText(),
					Strings.USERGROUP_PRINCIPALID_DESCRIPTION.getText(),
					PropertyType.fromValue("USER_GROUP"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// userGroup.groupName
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			attributeInfo.setSearchPriority(2);
			configAttr = new ConfigAttribute(
					"userGroup_groupName",
					"false",
					Strings.USERGROUP_GROUPNAME_DISPLAYNAME.getText(),
					Strings.USERGROUP_GROUPNAME_DESCRIPTION.getText(),
					PropertyType.fromValue("USER_GROUP"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// userGroup.groupType
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			configAttr = new ConfigAttribute(
					"userGroup_groupType",
					"false",
					Strings.USERGROUP_GROUPTYPE_DISPLAYNAME.getText(),
					Strings.USERGROUP_GROUPTYPE_DESCRIPTION.getText(),
					PropertyType.fromValue("USER_GROUP"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// userGroup.webAddress
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			configAttr = new ConfigAttribute(
					"userGroup_webAdress",
					"false",
					Strings.USERGROUP_WEBADRESS_DISPLAYNAME.getText(),
					Strings.USERGROUP_WEBADRESS_DESCRIPTION.getText(),
					PropertyType.fromValue("USER_GROUP"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// userGroup.location
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			attributeInfo.setSearchPriority(5);
			configAttr = new ConfigAttribute(
					"userGroup_location",
					"false",
					Strings.USERGROUP_LOCATION_DISPLAYNAME.getText(),
					Strings.USERGROUP_LOCATION_DESCRIPTION.getText(),
					PropertyType.fromValue("USER_GROUP"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// userGroup.officePhoneNumber
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			configAttr = new ConfigAttribute(
					"userGroup_officePhoneNumber",
					"false",
					Strings.USERGROUP_OFFICEPHONENUMBER_DISPLAYNAME.getText(),
					Strings.USERGROUP_OFFICEPHONENUMBER_DESCRIPTION.getText(),
					PropertyType.fromValue("USER_GROUP"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// userGroup.cellPhoneNumber
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			configAttr = new ConfigAttribute(
					"userGroup_cellPhoneNumber",
					"false",
					Strings.USERGROUP_CELLPHONENUMBER_DISPLAYNAME.getText(),
					Strings.USERGROUP_CELLPHONENUMBER_DESCRIPTION.getText(),
					PropertyType.fromValue("USER_GROUP"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// userGroup.pagerNumber
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			configAttr = new ConfigAttribute(
					"userGroup_pagerNumber",
					"false",
					Strings.USERGROUP_PAGERNUMBER_DISPLAYNAME.getText(),
					Strings.USERGROUP_PAGERNUMBER_DESCRIPTION.getText(),
					PropertyType.fromValue("USER_GROUP"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// userGroup.faxNumber
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			configAttr = new ConfigAttribute(
					"userGroup_faxNumber",
					"false",
					Strings.USERGROUP_FAXNUMBER_DISPLAYNAME.getText(),
					Strings.USERGROUP_FAXNUMBER_DESCRIPTION.getText(),
					PropertyType.fromValue("USER_GROUP"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// userGroup.emailAddress
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			attributeInfo.setSearchPriority(3);
			configAttr = new ConfigAttribute(
					"userGroup_emailAddress",
					"false",
					Strings.USERGROUP_EMAILADDRESS_DISPLAYNAME.getText(),
					Strings.USERGROUP_EMAILADDRESS_DESCRIPTION.getText(),
					PropertyType.fromValue("USER_GROUP"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// userGroup.businessAddress
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			configAttr = new ConfigAttribute(
					"userGroup_businessAddress",
					"false",
					Strings.USERGROUP_BUSINESSADDRESS_DISPLAYNAME.getText(),
					Strings.USERGROUP_BUSINESSADDRESS_DESCRIPTION.getText(),
					PropertyType.fromValue("USER_GROUP"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// userGroup.organization
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			attributeInfo.setSearchPriority(4);
			configAttr = new ConfigAttribute(
					"userGroup_organization",
					"false",
					Strings.USERGROUP_ORGANIZATION_DISPLAYNAME.getText(),
					Strings.USERGROUP_ORGANIZATION_DESCRIPTION.getText(),
					PropertyType.fromValue("USER_GROUP"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// role
			attributeInfo = new AttributeInfo("boolean", "false", false, false, false);
			// Every role descriptor defaults to "false", unlike the user and userGroup entries,
			// which default to "true".
			configAttr = new ConfigAttribute(
					"role",
					"false",
					Strings.ROLE_DISPLAYNAME.getText(),
					Strings.ROLE_DESCRIPTION.getText(),
					PropertyType.fromValue("ROLE"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// role.membership
			attributeInfo = new AttributeInfo("boolean", "false", false, false, true);
			configAttr = new ConfigAttribute(
					"role_membership",
					"false",
					Strings.ROLE_MEMBERSHIP_DISPLAYNAME.getText(),
					Strings.ROLE_MEMBERSHIP_DESCRIPTION.getText(),
					PropertyType.fromValue("ROLE"),
					attributeInfo,
					false);

			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// role.roleId
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			configAttr = new ConfigAttribute(
					"role_roleId",
					"false",
					Strings.ROLE_ROLEID_DISPLAYNAME.getText(),
					Strings.ROLE_ROLEID_DESCRIPTION.getText(),
					PropertyType.fromValue("ROLE"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// role.name
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			configAttr = new ConfigAttribute(
					"role_name",
					"false",
					Strings.ROLE_NAME_DISPLAYNAME.getText(),
					Strings.ROLE_NAME_DESCRIPTION.getText(),
					PropertyType.fromValue("ROLE"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// role.description
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			configAttr = new ConfigAttribute(
					"role_description",
					"false",
					Strings.ROLE_DESCRIPTION_DISPLAYNAME.getText(),
					Strings.ROLE_DESCRIPTION_DESCRIPTION.getText(),
					PropertyType.fromValue("ROLE"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// role.product
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			configAttr = new ConfigAttribute(
					"role_product",
					"false",
					Strings.ROLE_PRODUCT_DISPLAYNAME.getText(),
					Strings.ROLE_PRODUCT_DESCRIPTION.getText(),
					PropertyType.fromValue("ROLE"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;

			// role.type
			attributeInfo = new AttributeInfo("boolean", "false", true, false, true);
			configAttr = new ConfigAttribute(
					"role_type",
					"false",
					Strings.ROLE_TYPE_DISPLAYNAME.getText(),
					Strings.ROLE_TYPE_DESCRIPTION.getText(),
					PropertyType.fromValue("ROLE"),
					attributeInfo,
					false);
			attribList.add(configAttr);
			configAttr = null;
			attributeInfo = null;
		} catch (Exception excp) {
			throw new DirectoryProviderException(excp);
		}

		return attribList.toArray(new ConfigAttribute[attribList.size()]);
	}

	/**
	 * Always true, whatever the stored configuration holds.
	 */
	@Override
	public boolean hasDefaultConfiguration() throws DirectoryProviderException {
		return (true);
	}

	/**
	 * Builds a User holding only a principal id, the form used for plain-id lookups; a null or
	 * empty id leaves the principal id unset.
	 */
	private User buildUser(String userId) {
		User user = new User();

		if (userId != null && !userId.equalsIgnoreCase("")) {
			user.setPrincipalId(userId);
		}

		return user;

	}

	/**
	 * Copies a directory user's attributes into a User; a null argument yields an empty User.
	 */
	private User buildUser(J2EEUser j2eeUser) {
		User user = new User();
		String id;

		if (j2eeUser != null) {
			id = j2eeUser.getPrincipalId();
			// Only an empty id is skipped; a null id passes this test, because
			// "".equalsIgnoreCase(null) is false, and is set as is.
			if (!"".equalsIgnoreCase(id)) {
				user.setPrincipalId(id);
			}
			user.setEmailAddress(j2eeUser.getEmailAddress());
			user.setFirstName(j2eeUser.getFirstName());
			user.setLastName(j2eeUser.getLastName());
			user.setTitle(j2eeUser.getTitle());
			user.setJobTitle(j2eeUser.getJobTitle());
			user.setHomePhoneNumber(j2eeUser.getHomePhoneNumber());
			user.setImName(j2eeUser.getImName());
			user.setLocation(j2eeUser.getLocation());
			user.setOfficePhoneNumber(j2eeUser.getOfficePhoneNumber());
			user.setCellPhoneNumber(j2eeUser.getCellPhoneNumber());
			user.setPagerNumber(j2eeUser.getPagerNumber());
			user.setFaxNumber(j2eeUser.getFaxNumber());
			user.setBusinessAddress(j2eeUser.getBusinessAddress());
			user.setOrganization(j2eeUser.getOrganization());
			
		}

		return user;
	}

	/**
	 * Unlike buildUser(String), sets the principal id even when it is null or empty, for example
	 * when extractId returned null.
	 */
	private Group buildGroup(String groupId) {
		Group group = new Group();

		group.setPrincipalId(groupId);

		return group;
	}

	/**
	 * Copies only principal id, name, type, web address, location, email and organization; the
	 * phone, pager, fax and business address fields are not carried over. A null argument yields
	 * an empty Group.
	 */
	private Group buildGroup(J2EEGroup j2eeGroup) {
		Group group = new Group();

		if (j2eeGroup != null) {
			group.setPrincipalId(j2eeGroup.getPrincipalId());
			group.setName(j2eeGroup.getName());
			group.setGroupType(j2eeGroup.getGroupType());
			group.setWebAddress(j2eeGroup.getWebAddress());
			group.setLocation(j2eeGroup.getLocation());
			group.setEmailAddress(j2eeGroup.getEmailAddress());
			group.setOrganization(j2eeGroup.getOrganization());
		}

		return group;
	}

	/**
	 * True for any non-null, non-empty string, including whitespace-only ones such as " ".
	 */
	private boolean validString(String attribute) {
		boolean validString = false;

		if ((attribute != null) && (attribute.length() > 0)) {
			validString = true;
		}

		return validString;
	}

	/*
	 * Strips everything up to and including the realm and the following
	 * separator from a directory id.
	 */
	private String extractId(String inputId) {
		// Example: realm "R" and input "aR:bob" give lastIndexOf 1, start 1 + 1 + 1 = 3, result
		// "bob". An input without the realm comes back unchanged; null or empty input gives null.
		String extractedId = null;
		try {
			if (inputId != null && !inputId.equalsIgnoreCase("")) {
				// Uses the last occurrence of the realm, so a realm that also appears inside the
				// name moves the cut to that later point.
				if (inputId.lastIndexOf(realm) != -1) {
					// When the realm ends the input, the start index is one past the end; the
					// resulting exception is printed below and the method returns null.
					extractedId = inputId.substring(inputId.lastIndexOf(realm) + realm.length() + 1);
				} else {
					extractedId = inputId;
				}
			}
		} catch (Exception excp) {
			excp.printStackTrace();
		}

		return extractedId;
	}

	/**
	 * Parses a mapping string such as "sn=lastName; givenName=firstName" into {sn=lastName,
	 * givenName=firstName}, directory attribute as key and provider attribute as value, and sets
	 * the name flags for the targets it finds. It returns a non-null Properties for any non-null
	 * input, even when no pair is valid.
	 */
	private Properties getAttributeMappings(String mappingsVal) {
		Properties attrMappings = null;
		String[] mappings, attrs;
		String ldapAttr, isfAttr;
		if (mappingsVal != null) {
			// Any run of ';' and ',' separates pairs, so ";;" or ", ;" between pairs counts as a
			// single separator.
			mappings = mappingsVal.split("[;,]+");

			if (mappings != null) {
				attrMappings = new Properties();

				for (int i = 0; i < mappings.length; i++) {
					attrs = mappings[i].split("=");
					// Exactly two parts are needed: "a=b=c" gives three and is skipped; "x=" gives
					// one, since split drops trailing empty strings, and is skipped too.
					if (attrs != null && attrs.length == 2) {
						ldapAttr = attrs[0].trim();
						isfAttr = attrs[1].trim();
						// Pairs with an empty side after trimming, such as "=y" or " = y", are
						// skipped; a repeated key keeps its last value.
						if (ldapAttr.length() > 0 && isfAttr.length() > 0) {
							attrMappings.setProperty(ldapAttr, isfAttr);

							// These flags are only ever set here, never cleared; the constructor
							// resets them before each parse.
							if (isfAttr.equals("lastName")) {
								isUserLastNameMapped = true;
							} else if (isfAttr.equals("firstName")) {
								isUserFirstNameMapped = true;
							} else if (isfAttr.equals("name")) {
								isGroupNameMapped = true;
							}
						}
					}
				}
			}
		}

		return attrMappings;
	}

}
