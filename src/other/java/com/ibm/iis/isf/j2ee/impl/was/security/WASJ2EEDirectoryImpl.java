/*
 * Looks up users, groups, memberships and attributes by one of two back ends, picked on each call.
 * When attribute mappings and a WIM Service are both set, it builds search expressions and runs
 * Service searches or gets as the system identity. Otherwise it falls back to the user registry
 * from the superclass and matches on IDs only. setAttributeMappings must run first for the Service
 * path: it stores the mappings and their inverses, and initService creates the Service and reads
 * which properties hold user and group IDs. Every Service result passes through processEntities,
 * which builds J2EEUser or J2EEGroup objects, copies mapped attributes and can filter by wildcard
 * names.
 */
package com.ibm.iis.isf.j2ee.impl.was.security;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEServer;
import com.ibm.iis.isf.j2ee.J2EEServerException;
import com.ibm.iis.isf.j2ee.impl.common.security.IBMJ2EEDirectoryImpl;
import com.ibm.iis.isf.j2ee.security.GroupNotFoundException;
import com.ibm.iis.isf.j2ee.security.J2EEDirectoryException;
import com.ibm.iis.isf.j2ee.security.J2EEGroup;
import com.ibm.iis.isf.j2ee.security.J2EEUser;
import com.ibm.iis.isf.j2ee.security.UserNotFoundException;
import com.ibm.websphere.security.CustomRegistryException;
import com.ibm.websphere.security.EntryNotFoundException;
import com.ibm.websphere.security.Result;
import com.ibm.websphere.wim.Service;
import com.ibm.websphere.wim.client.LocalServiceProvider;
import com.ibm.websphere.wim.exception.WIMException;
import com.ibm.websphere.wim.util.SDOHelper;
import com.ibm.websphere.wim.util.SDOUtils;
import com.ibm.ws.security.core.ContextManagerFactory;

import commonj.sdo.DataObject;

import java.rmi.RemoteException;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.naming.NamingException;

/**
 *
 * WASJ2EEDirectoryImpl is the directory implementation for WebSphere
 * Application Server
 *
 */
public class WASJ2EEDirectoryImpl extends IBMJ2EEDirectoryImpl {

	static final long serialVersionUID = 1L; // required for
												// Serializable
	private static Logger logger = Logger.getLogger(WASJ2EEDirectoryImpl.class.getName());

	/**
	 * Local WIM Service, assigned only by initService and only when the configured registry
	 * reports "wim". While it is null, every public lookup takes the user registry path.
	 */
	private Service service = null;
	/**
	 * Maps a Service property name (key) to a name used here such as lastName (value). Keys are
	 * requested from the Service, and values choose the J2EEUser setter or filter. Null means no
	 * mapping was given, which sends user lookups to the user registry.
	 */
	private Properties vmmUserAttributeMappings = null;
	/**
	 * Inverse of the user mapping, built in setAttributeMappings. buildSearchCondition uses it to
	 * turn a J2EEUser field name into the Service property to search. If two keys share one value,
	 * the key iterated last wins.
	 */
	private Properties vmmUserAttributeMappingsInv = null;
	/**
	 * Group counterpart of the user mapping: Service property to a group name such as name or
	 * webAddr. Null sends group lookups, and getGroupsForUser, to the user registry.
	 */
	private Properties vmmGroupAttributeMappings = null;
	/**
	 * Inverse of the group mapping, read by buildSearchCondition when isGroup is true.
	 */
	private Properties vmmGroupAttributeMappingsInv = null;
	/**
	 * Service property whose value serves as a user's ID in search expressions and in
	 * processEntities. initService may replace this default with the active realm's
	 * propertyForInput.
	 */
	private String userSearchName = "principalName";
	/**
	 * Service property used as a group's ID; initService may replace this default in the same way
	 * as userSearchName.
	 */
	private String groupSearchName = "cn";

	/**
	 * Names that appear as values in the user mapping. processEntities compares mapped names with
	 * them to pick a setter, and buildSearchCondition looks them up in the inverse mapping.
	 */
	private static final String IIS_USER_ATTR_MAIL = "mail";
	private static final String IIS_USER_ATTR_FIRSTNAME = "firstName";
	private static final String IIS_USER_ATTR_LASTNAME = "lastName";
	private static final String IIS_USER_ATTR_TITLE = "title";
	private static final String IIS_USER_ATTR_JOB_TITLE = "jobTitle";
	private static final String IIS_USER_ATTR_HOME_PHONE = "homePhone";
	private static final String IIS_USER_ATTR_INSTANT_MESSAGING_NAME = "imName";
	private static final String IIS_USER_ATTR_LOCATION = "location";
	private static final String IIS_USER_ATTR_OFFICE_PHONE = "officePhone";
	private static final String IIS_USER_ATTR_CELL_PHONE = "cellPhone";
	private static final String IIS_USER_ATTR_PAGER_NUMBER = "pagerNumber";
	private static final String IIS_USER_ATTR_FAX_NUMBER = "faxNumber";
	private static final String IIS_USER_ATTR_BUSINESS_ADDRESS = "businessAddr";
	private static final String IIS_USER_ATTR_ORGANIZATION = "organization";
	/**
	 * Group names. mail, location and organization share strings with the user names, but they are
	 * only ever looked up in the group mappings.
	 */
	private static final String IIS_GROUP_ATTR_NAME = "name";
	private static final String IIS_GROUP_ATTR_TYPE = "type";
	private static final String IIS_GROUP_ATTR_WEB_ADDRESS = "webAddr";
	private static final String IIS_GROUP_ATTR_LOCATION = "location";
	private static final String IIS_GROUP_ATTR_MAIL = "mail";
	private static final String IIS_GROUP_ATTR_ORGANIZATION = "organization";

	/**
	 * Leaves the mappings and the Service null, so every lookup uses the user registry until
	 * setAttributeMappings runs.
	 */
	public WASJ2EEDirectoryImpl() {
		super();
		logger.entering(this.getClass().getName(), "WASJ2EEDirectoryImpl");
		logger.exiting(this.getClass().getName(), "WASJ2EEDirectoryImpl");

	}

	/**
	 * 
	 * 
	 * @param searchUser
	 *            search user info
	 * @return a list of users matching the userID (or * to return all users).
	 *         Never null.
	 */
	public List<J2EEUser> getUsers(final J2EEUser searchUser, int max) throws J2EEDirectoryException {
		// Returns users that match searchUser; a null searchUser gives an empty list. A
		// CustomRegistryException is logged at INFO and swallowed, which also gives an empty list.
		// A RemoteException is wrapped in J2EEDirectoryException.
		logger.entering(this.getClass().getName(), "getUsers", new Object[] { searchUser, new Integer(max) });
		List<J2EEUser> usersList = null;
		List<J2EEUser> searchAttrsList = null;
		Result res = null;

		try {
			if (searchUser != null) {
				String principalId = searchUser.getPrincipalId();
				// A null ID is treated as "*". When attribute criteria are present, the Service
				// path treats "*" the same as a blank ID.
				if (principalId == null) {
					principalId = "*";
				}

				// The registry path runs when either the user mappings or the Service is missing.
				// It matches on the principal ID only.
				if (vmmUserAttributeMappings == null || service == null) {
					res = getUserRegistry().getUsers(principalId, max);
					// Each returned string becomes a J2EEUser with only its ID set. A null Result
					// leaves usersList null, which is replaced by an empty list at the end.
					if (res != null) {
						List<String> resList = res.getList();
						usersList = new ArrayList<J2EEUser>();
						if (resList != null && resList.size() > 0) {
							for (int i = 0; i < resList.size(); i++) {
								usersList.add(new J2EEUser(resList.get(i)));
							}
						}
					}
				} else {
					// Each criterion below appends an " and " clause only when its field is
					// non-null, non-empty, not "*" and has a mapped Service property. Example:
					// lastName "Smith" with mapping sn=lastName gives @xsi:type="PersonAccount"
					// and sn="Smith".
					StringBuffer sbSearch = new StringBuffer("@xsi:type=\"PersonAccount\"");
					sbSearch.append(buildSearchCondition(IIS_USER_ATTR_LASTNAME, searchUser.getLastName(), false));
					sbSearch.append(buildSearchCondition(IIS_USER_ATTR_FIRSTNAME, searchUser.getFirstName(), false));
					sbSearch.append(buildSearchCondition(IIS_USER_ATTR_MAIL, searchUser.getEmailAddress(), false));
					sbSearch.append(buildSearchCondition(IIS_USER_ATTR_OFFICE_PHONE, searchUser.getOfficePhoneNumber(), false));
					sbSearch.append(buildSearchCondition(IIS_USER_ATTR_LOCATION, searchUser.getLocation(), false));
					sbSearch.append(buildSearchCondition(IIS_USER_ATTR_TITLE, searchUser.getTitle(), false));
					sbSearch.append(buildSearchCondition(IIS_USER_ATTR_CELL_PHONE, searchUser.getCellPhoneNumber(), false));
					sbSearch.append(buildSearchCondition(IIS_USER_ATTR_ORGANIZATION, searchUser.getOrganization(), false));
					sbSearch.append(buildSearchCondition(IIS_USER_ATTR_JOB_TITLE, searchUser.getJobTitle(), false));
					sbSearch.append(buildSearchCondition(IIS_USER_ATTR_PAGER_NUMBER, searchUser.getPagerNumber(), false));
					sbSearch.append(buildSearchCondition(IIS_USER_ATTR_BUSINESS_ADDRESS, searchUser.getBusinessAddress(), false));
					sbSearch.append(buildSearchCondition(IIS_USER_ATTR_HOME_PHONE, searchUser.getHomePhoneNumber(), false));
					sbSearch.append(buildSearchCondition(IIS_USER_ATTR_FAX_NUMBER, searchUser.getFaxNumber(), false));
					sbSearch.append(buildSearchCondition(IIS_USER_ATTR_INSTANT_MESSAGING_NAME, searchUser.getImName(), false));

					String searchString = sbSearch.toString();
					// The type prefix is never empty, so an appended clause always sits at an
					// index above zero. The attribute search therefore runs only when at least one
					// criterion was added; otherwise searchAttrsList stays null.
					if (searchString.indexOf(" and ") > 0) {
						searchAttrsList = getVmmUsers(searchString, max);
					}

					// With no attribute criteria, the search uses the ID alone, quoted and
					// escaped. A "*" ID is sent as a literal principal value, such as
					// principalName="*".
					if (searchAttrsList == null) {
						usersList = getVmmUsers("@xsi:type=\"PersonAccount\" and " + userSearchName + "=\"" + escapeSearchValue(principalId) + "\"", max);
					} else {
						// principalId cannot be null here because it was replaced by "*" above. A
						// blank or "*" ID adds nothing, so the attribute results are returned as
						// they are.
						if (principalId == null || principalId.length() == 0 || principalId.equals("*")) {
							usersList = searchAttrsList;
						} else {
							// When both an ID and attributes are given, the ID search also runs.
							// Only users from the ID search whose ID also came back from the
							// attribute search are kept. An empty list on either side makes
							// mergeUsers return null, which ends as an empty list.
							usersList = mergeUsers(searchAttrsList, getVmmUsers("@xsi:type=\"PersonAccount\" and " + userSearchName + "=\"" + escapeSearchValue(principalId) + "\"", max));
						}
					}
				}
			}
		} catch (CustomRegistryException cre) {
			logger.logp(Level.INFO, this.getClass().getName(), "getUsers", cre.getLocalizedMessage());
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getUsers", cre);
			}
		} catch (RemoteException e) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getUsers", e);
			}
			throw new J2EEDirectoryException(e);
		}

		// Keeps the documented non-null return for a null searchUser, a swallowed registry error,
		// a null Result or a null merge.
		if (usersList == null) {
			usersList = new ArrayList<J2EEUser>();
		}

		logger.exiting(this.getClass().getName(), "getUsers", "returning " + usersList.size() + " users.");
		return usersList;
	}

	/**
	 * Runs one Service search with the given expression and converts the hits to J2EEUser objects.
	 * A max above zero is sent as countLimit and also caps the conversion. It needs service and
	 * vmmUserAttributeMappings to be non-null, which getUsers checks first. A failure inside the
	 * action surfaces as PrivilegedActionException and is wrapped in J2EEDirectoryException.
	 */
	private List<J2EEUser> getVmmUsers(final String searchString, final int max) throws J2EEDirectoryException {
		List<J2EEUser> usersList = null;

		logger.entering(this.getClass().getName(), "getVmmUsers", new Object[] { searchString, new Integer(max) });
		try {
			// The search body runs through runAsSystem, so it executes under the server's system
			// identity rather than the caller's.
			PrivilegedExceptionAction<List<?>> action = new PrivilegedExceptionAction<List<?>>() {
				@SuppressWarnings("unchecked")
				public List<?> run() throws Exception {
					DataObject root = service.createRootDataObject();
					DataObject searchCtrl = SDOHelper.createControlDataObject(root, null, "SearchControl");
					searchCtrl.getList("properties").add(userSearchName); // keep
																			// the
																			// principal's
																			// name
																			// as
																			// user's
																			// ID
					Iterator<String> iter = vmmUserAttributeMappings.stringPropertyNames().iterator();
					// Requests every mapped Service property, so processEntities finds a value for
					// each mapping key it walks.
					while (iter.hasNext()) {
						searchCtrl.getList("properties").add(iter.next());
					}
					// With a max of zero or less, no countLimit is set on the control.
					if (max > 0) {
						searchCtrl.setString("countLimit", Integer.toString(max));
					}
					searchCtrl.setString("expression", searchString);
					logger.logp(Level.FINER, this.getClass().getName(), "getVmmUsers", "INPUT DATAGRAPH: " + SDOUtils.getDataGraphAsString(root));
					DataObject returnDO = service.search(root);
					if (logger.isLoggable(Level.FINER)) {
						logger.logp(Level.FINER, this.getClass().getName(), "getVmmUsers", "OUTPUT DATAGRAPH: " + SDOUtils.getDataGraphAsString(returnDO));
					}
					// A null entities list is passed on as is. processEntities then returns null,
					// which becomes an empty list after the action returns.
					List<?> entities = returnDO.getList("entities");
					logger.logp(Level.FINER, this.getClass().getName(), "getVmmUsers", "search returned " + ((entities == null) ? -1 : entities.size()) + " users.");

					List<?> users = processEntities(entities, userSearchName, max, null, false);

					return users;
				}
			};
			// This cast is unchecked. processEntities builds J2EEUser objects because isGroups is
			// false.
			usersList = (List<J2EEUser>) ContextManagerFactory.getInstance().runAsSystem(action);
		} catch (PrivilegedActionException pae) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getVmmUsers", pae);
			}
			throw new J2EEDirectoryException(pae);
		}

		if (usersList == null) {
			usersList = new ArrayList<J2EEUser>();
		}

		logger.exiting(this.getClass().getName(), "getVmmUsers", "returning " + usersList.size() + " users.");
		return usersList;
	}

	/**
	 * Mirrors getVmmUsers step for step, using groupSearchName, the group mappings and isGroups
	 * true. It needs service and vmmGroupAttributeMappings to be non-null, which getGroups checks
	 * first.
	 */
	private List<J2EEGroup> getVmmGroups(final String searchString, final int max) throws J2EEDirectoryException {
		List<J2EEGroup> groupsList = null;

		logger.entering(this.getClass().getName(), "getVmmGroups", new Object[] { searchString, new Integer(max) });
		try {
			PrivilegedExceptionAction<List<?>> action = new PrivilegedExceptionAction<List<?>>() {
				@SuppressWarnings("unchecked")
				public List<?> run() throws Exception {
					DataObject root = service.createRootDataObject();
					DataObject searchCtrl = SDOHelper.createControlDataObject(root, null, "SearchControl");
					searchCtrl.getList("properties").add(groupSearchName); // keep
																			// the
																			// cn
																			// as
																			// group's
																			// ID
					Iterator<String> iter = vmmGroupAttributeMappings.stringPropertyNames().iterator();
					while (iter.hasNext()) {
						searchCtrl.getList("properties").add(iter.next());
					}
					// As for users, a positive max becomes both the Service countLimit and the cap
					// used in processEntities.
					if (max > 0) {
						searchCtrl.setString("countLimit", Integer.toString(max));
					}

					searchCtrl.setString("expression", searchString);
					logger.logp(Level.FINER, this.getClass().getName(), "getVmmGroups", "INPUT DATAGRAPH: " + SDOUtils.getDataGraphAsString(root));
					DataObject returnDO = service.search(root);
					if (logger.isLoggable(Level.FINER)) {
						logger.logp(Level.FINER, this.getClass().getName(), "getVmmGroups", "OUTPUT DATAGRAPH: " + SDOUtils.getDataGraphAsString(returnDO));
					}
					List<?> entities = returnDO.getList("entities");
					logger.logp(Level.FINER, this.getClass().getName(), "getVmmGroups", "search returned " + ((entities == null) ? -1 : entities.size()) + " groups.");

					// isGroups true makes processEntities build J2EEGroup objects and read the
					// group mapping.
					List<?> groups = processEntities(entities, groupSearchName, max, null, true);

					return groups;
				}
			};
			groupsList = (List<J2EEGroup>) ContextManagerFactory.getInstance().runAsSystem(action);
		} catch (PrivilegedActionException pae) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getVmmGroups", pae);
			}
			throw new J2EEDirectoryException(pae);
		}

		if (groupsList == null) {
			groupsList = new ArrayList<J2EEGroup>();
		}

		logger.exiting(this.getClass().getName(), "getVmmGroups", "returning " + groupsList.size() + " groups.");
		return groupsList;
	}

	/**
	 * Builds J2EEUser or J2EEGroup objects from up to max Service entities. It reads each ID from
	 * principalAttrName and copies each mapped attribute through the matching setter. It returns
	 * null when entities is null or empty, and otherwise a list that may be empty. filters maps a
	 * name such as firstName to wildcard tokens, and an entity whose value for that name fails
	 * isMatch is dropped. The mapping for the chosen kind must be non-null.
	 */
	private List<?> processEntities(List<?> entities, String principalAttrName, int max, HashMap<String, String[]> filters, boolean isGroups) {
		logger.entering(this.getClass().getName(), "processEntities",
				new Object[] { new Integer((entities == null) ? 0 : entities.size()), principalAttrName, new Integer(max), ((filters == null) ? "no" : "yes"),
						new Boolean(isGroups) });
		ArrayList<Object> results = null;
		// The mapping is chosen once: its keys are Service properties, and its values choose
		// setters and filter keys.
		Properties vmmAttributeMappings = isGroups ? vmmGroupAttributeMappings : vmmUserAttributeMappings;

		logger.logp(Level.FINER, this.getClass().getName(), "processEntities", "processing " + ((entities == null) ? -1 : entities.size()) + " results.");
		if (entities != null && entities.size() > 0) {
			results = new ArrayList<Object>();
			int numEntities = entities.size();

			// max is reused as the loop bound. Zero, a negative value or a value of at least the
			// list size means all entities are processed. Example: 10 entities with max 3 walk
			// entities 0 to 2, unless some are skipped.
			if (max <= 0 || numEntities < max) {
				max = numEntities;
			}

			// Each skipped or filtered entity raises the bound by one, up to numEntities, so a
			// later entity takes its place. Example: 5 entities with max 2, where entity 1 has no
			// ID: the bound becomes 3, and entities 0 and 2 are returned.
			for (int i = 0; i < max; i++) {
				DataObject result = (DataObject) entities.get(i);
				Object id = result.get(principalAttrName);
				// Only a non-empty String ID creates an object. A missing, empty or non-String ID
				// sends the entity to the skip branch.
				if (id != null && id instanceof String && ((String) id).length() > 0) {
					Object j2eeObject = null;
					if (isGroups) {
						j2eeObject = new J2EEGroup((String) id);
					} else {
						j2eeObject = new J2EEUser((String) id);
					}

					// Mapping keys are walked in the order stringPropertyNames gives them. A
					// filter can reject the object on any key, so setters for earlier keys may
					// already have run on an object that is then discarded.
					Iterator<String> iter = vmmAttributeMappings.stringPropertyNames().iterator();
					while (iter.hasNext()) {
						String attrName = iter.next();
						try {
							String val = null;
							logger.logp(Level.FINER, this.getClass().getName(), "processEntities", "get attribute " + attrName + " value.");
							// A multi-valued property comes back as a List, and only its first
							// element is used, and only if it is a String. Any other type leaves
							// val null, so the attribute is ignored.
							Object o = result.get(attrName);
							if (o != null) {
								if (o instanceof String) {
									val = (String) o;
									logger.logp(Level.FINER, this.getClass().getName(), "processEntities", "attribute " + attrName + " is a String (" + val + ").");
								} else if (o instanceof List) {
									logger.logp(Level.FINER, this.getClass().getName(), "processEntities", "attribute " + attrName + " is a List.");
									@SuppressWarnings("unchecked")
									List<?> l = result.getList(attrName);
									if (l != null && l.size() > 0) {
										Object o2 = l.get(0);
										if (o2 instanceof String) {
											val = (String) o2;
											logger.logp(Level.FINER, this.getClass().getName(), "processEntities",
													"attribute " + attrName + " is a List of String objects (" + val + ").");
										} else {
											logger.logp(Level.FINER, this.getClass().getName(), "processEntities", "attribute " + attrName + " is a List of "
													+ o2.getClass().getName() + " objects.");
										}
									}
								} else {
									logger.logp(Level.FINER, this.getClass().getName(), "processEntities", "attribute " + attrName + " is a " + o.getClass().getName()
											+ " object.");
								}

								// Empty or missing values neither set a field nor face a filter.
								// An entity that lacks a filtered attribute is therefore kept.
								if (val != null && val.length() > 0) {
									String isfAttrName = vmmAttributeMappings.getProperty(attrName);
									if (isfAttrName != null) {
										if (filters != null) {
											String[] tokens = filters.get(isfAttrName);
											// The value is lower-cased here, and getWildcardTokens
											// lower-cases the pattern, so the comparison ignores
											// case.
											if (tokens != null && !isMatch(val.toLowerCase(), tokens)) {
												// Drops the object, widens the bound by one so
												// another entity can fill the slot, and leaves the
												// attribute loop at once.
												j2eeObject = null;
												if (max < numEntities) {
													max++;
												}
												break;
											}
										}

										// A mapped name that matches none of the constants below
										// is ignored.
										if (isGroups) {
											J2EEGroup j2eeGroup = (J2EEGroup) j2eeObject;
											if (isfAttrName.equals(IIS_GROUP_ATTR_NAME)) {
												j2eeGroup.setName(val);
											} else if (isfAttrName.equals(IIS_GROUP_ATTR_MAIL)) {
												j2eeGroup.setEmailAddress(val);
											} else if (isfAttrName.equals(IIS_GROUP_ATTR_LOCATION)) {
												j2eeGroup.setLocation(val);
											} else if (isfAttrName.equals(IIS_GROUP_ATTR_ORGANIZATION)) {
												j2eeGroup.setOrganization(val);
											} else if (isfAttrName.equals(IIS_GROUP_ATTR_TYPE)) {
												j2eeGroup.setGroupType(val);
											} else if (isfAttrName.equals(IIS_GROUP_ATTR_WEB_ADDRESS)) {
												j2eeGroup.setWebAddress(val);
											}
										} else {
											J2EEUser j2eeUser = (J2EEUser) j2eeObject;
											if (isfAttrName.equals(IIS_USER_ATTR_LASTNAME)) {
												j2eeUser.setLastName(val);
											} else if (isfAttrName.equals(IIS_USER_ATTR_FIRSTNAME)) {
												j2eeUser.setFirstName(val);
											} else if (isfAttrName.equals(IIS_USER_ATTR_MAIL)) {
												j2eeUser.setEmailAddress(val);
											} else if (isfAttrName.equals(IIS_USER_ATTR_OFFICE_PHONE)) {
												j2eeUser.setOfficePhoneNumber(val);
											} else if (isfAttrName.equals(IIS_USER_ATTR_LOCATION)) {
												j2eeUser.setLocation(val);
											} else if (isfAttrName.equals(IIS_USER_ATTR_TITLE)) {
												j2eeUser.setTitle(val);
											} else if (isfAttrName.equals(IIS_USER_ATTR_CELL_PHONE)) {
												j2eeUser.setCellPhoneNumber(val);
											} else if (isfAttrName.equals(IIS_USER_ATTR_ORGANIZATION)) {
												j2eeUser.setOrganization(val);
											} else if (isfAttrName.equals(IIS_USER_ATTR_JOB_TITLE)) {
												j2eeUser.setJobTitle(val);
											} else if (isfAttrName.equals(IIS_USER_ATTR_PAGER_NUMBER)) {
												j2eeUser.setPagerNumber(val);
											} else if (isfAttrName.equals(IIS_USER_ATTR_BUSINESS_ADDRESS)) {
												j2eeUser.setBusinessAddress(val);
											} else if (isfAttrName.equals(IIS_USER_ATTR_HOME_PHONE)) {
												j2eeUser.setHomePhoneNumber(val);
											} else if (isfAttrName.equals(IIS_USER_ATTR_FAX_NUMBER)) {
												j2eeUser.setFaxNumber(val);
											} else if (isfAttrName.equals(IIS_USER_ATTR_INSTANT_MESSAGING_NAME)) {
												j2eeUser.setImName(val);
											}
										}
									}
								}
							} else {
								logger.logp(Level.FINER, this.getClass().getName(), "processEntities", "attribute " + attrName + " was not found.");
							}
						} catch (IllegalArgumentException iae) {
							if (logger.isLoggable(Level.FINER)) {
								logger.throwing(this.getClass().getName(), "processEntities", iae);
							}
							iae = null;
						} catch (Exception e) {
							if (logger.isLoggable(Level.FINER)) {
								logger.throwing(this.getClass().getName(), "processEntities", e);
							}
							e.printStackTrace();
						}
					} // while

					// j2eeObject is null here only when a filter rejected the entity.
					if (j2eeObject != null) {
						results.add(j2eeObject);
					}
				} else { // skip entity
					// An entity with a missing or unusable ID does not count toward max. The bound
					// widens by one, as for a filtered entity.
					if (max < numEntities) {
						max++;
					}
					logger.logp(Level.FINER, this.getClass().getName(), "processEntities",
							"found ID (" + principalAttrName + ") of " + ((id == null) ? "null" : id.getClass().getName()));
				}
			} // for
		}
		logger.exiting(this.getClass().getName(), "processEntities", "returning " + ((results == null) ? 0 : results.size()) + " principals.");
		// Null when entities was null or empty.
		return results;
	}

	/**
	 * Tests text against tokens from getWildcardTokens, where each token is a literal piece
	 * between asterisks and a null last token means the pattern ended in "*". The first token must
	 * start at index 0. Middle tokens must appear in order after the previous match. When there is
	 * more than one token, the last is located with lastIndexOf so it can end the text. Without a
	 * trailing null, the match must use up the whole text.
	 */
	private boolean isMatch(String text, String[] tokens) {
		boolean isMatching = true;
		int start = 0;
		for (int i = 0; i < tokens.length; i++) {
			String token = tokens[i];
			// A trailing null accepts whatever text remains. Example: tokens [jo, null] match
			// "john" because jo is at 0 and the rest is accepted.
			if (token == null) {
				start = text.length();
				break;
			}
			// Only a last token after the first uses lastIndexOf; a single token is searched from
			// index 0. Example: tokens [jo, n] on "john" find jo at 0 and the last n at 3, so
			// start becomes 4, the length, and the text matches. On "jonas" the last n is at 2, so
			// start becomes 3, short of 5, and the text fails.
			int idx = (i > 0 && i == tokens.length - 1) ? text.lastIndexOf(token) : text.indexOf(token, start);
			// idx below start covers both a token not found (-1) and a last token found before the
			// previous piece ended. The first token must be a prefix, so "son" alone fails on
			// "jackson", while tokens ["", son] pass.
			if ((idx < start) || (i == 0 && idx != 0)) {
				isMatching = false;
				break;
			} else {
				start = idx + token.length();
			}
		}
		// Text left after the last piece means no match, unless the pattern ended with an
		// asterisk. Example: the single token [a] matches "a" but not "abc".
		if (start < text.length()) {
			isMatching = false;
		}

		return isMatching;
	}

	/**
	 * Returns one " and prop=\"value\" " clause for a criterion. It returns an empty string when
	 * the value is null, empty or "*", or when the name has no mapped Service property. It reads
	 * the inverse mapping for the chosen kind. Callers reach it only when the forward mapping is
	 * non-null, and setAttributeMappings always sets the two together.
	 */
	private String buildSearchCondition(String attrName, String attrValue, boolean isGroup) {
		String retval = "";
		if (attrName != null && attrValue != null) {
			String ldapAttrName = isGroup ? vmmGroupAttributeMappingsInv.getProperty(attrName) : vmmUserAttributeMappingsInv.getProperty(attrName);

			if (ldapAttrName != null && ldapAttrName.length() > 0) {
				if (attrValue.length() > 0 && !attrValue.equals("*")) {
					retval = " and " + ldapAttrName + "=\"" + escapeSearchValue(attrValue) + "\"";
				}
			}
		}
		return retval;
	}

	/**
	 * Doubles each double quote so the value stays inside its quoted literal: a"b becomes a""b. A
	 * null value is returned as null, and string concatenation in the callers then writes it as
	 * the text null.
	 */
	private static String escapeSearchValue(String value) {
		if (value == null) {
			return value;
		}
		return value.replace("\"", "\"\"");
	}

	/**
	 * Intersects two lists by principal ID, keeping the objects from the second list in its order.
	 * It returns null when either list is null or empty. Example: a first list [a, b] and a second
	 * list [b, c] give [b], taken from the second list. Duplicate IDs in the second list stay
	 * duplicated.
	 */
	private List<J2EEUser> mergeUsers(List<J2EEUser> usersList1, List<J2EEUser> usersList2) {
		if (usersList1 != null && usersList1.size() > 0) {
			if (usersList2 != null && usersList2.size() > 0) {
				HashMap<String, J2EEUser> map = new HashMap<String, J2EEUser>(usersList1.size());
				for (int i = 0; i < usersList1.size(); i++) {
					J2EEUser j2eeUser = usersList1.get(i);
					map.put(j2eeUser.getPrincipalId(), j2eeUser);
				} // for
				List<J2EEUser> resultsList = new ArrayList<J2EEUser>();
				for (int i = 0; i < usersList2.size(); i++) {
					J2EEUser j2eeUser = usersList2.get(i);
					if (map.get(j2eeUser.getPrincipalId()) != null) {
						resultsList.add(j2eeUser);
					}
				} // for

				return resultsList;
			}
		}

		return null;

	}

	/**
	 * Same intersection as mergeUsers, applied to groups. It keeps entries from the second list
	 * and returns null when either input is null or empty.
	 */
	private List<J2EEGroup> mergeGroups(List<J2EEGroup> groupsList1, List<J2EEGroup> groupsList2) {
		if (groupsList1 != null && groupsList1.size() > 0) {
			if (groupsList2 != null && groupsList2.size() > 0) {
				HashMap<String, J2EEGroup> map = new HashMap<String, J2EEGroup>(groupsList1.size());
				for (int i = 0; i < groupsList1.size(); i++) {
					J2EEGroup j2eeGroup = groupsList1.get(i);
					map.put(j2eeGroup.getPrincipalId(), j2eeGroup);
				} // for
				List<J2EEGroup> resultsList = new ArrayList<J2EEGroup>();
				for (int i = 0; i < groupsList2.size(); i++) {
					J2EEGroup j2eeGroup = groupsList2.get(i);
					if (map.get(j2eeGroup.getPrincipalId()) != null) {
						resultsList.add(j2eeGroup);
					}
				} // for

				return resultsList;
			}
		}

		return null;

	}

	/**
	 * 
	 * 
	 * @param searchGroup
	 *            searching criteria
	 * @return a list of groups matching the groupID (or * to return all
	 *         groups). Never null.
	 */
	public List<J2EEGroup> getGroups(J2EEGroup searchGroup, int max) throws J2EEDirectoryException {
		// Group counterpart of getUsers. The registry path runs when the group mappings or the
		// Service is missing; otherwise attribute and ID searches run and their results are merged
		// by principal ID. A null searchGroup or a swallowed CustomRegistryException returns an
		// empty list, and a RemoteException is wrapped.
		logger.entering(this.getClass().getName(), "getGroups", new Object[] { searchGroup, new Integer(max) });
		List<J2EEGroup> groupsList = null;
		List<J2EEGroup> searchAttrsList = null;
		Result res = null;

		try {
			if (searchGroup != null) {
				String principalId = searchGroup.getPrincipalId();
				if (principalId == null) {
					principalId = "*";
				}

				if (vmmGroupAttributeMappings == null || service == null) {
					res = getUserRegistry().getGroups(principalId, max);
					if (res != null) {
						List<?> resList = res.getList();
						groupsList = new ArrayList<J2EEGroup>();
						if (resList != null && resList.size() > 0) {
							for (int i = 0; i < resList.size(); i++) {
								// Each registry entry is cast to String. A non-String element
								// would throw ClassCastException, which the catches here do not
								// handle.
								groupsList.add(new J2EEGroup((String) resList.get(i)));
							}
						}
					}
				} else {
					// Each group field with a mapped property adds a clause, as for users, with
					// the names looked up in the group inverse mapping.
					StringBuffer sbSearch = new StringBuffer("@xsi:type=\"Group\"");
					sbSearch.append(buildSearchCondition(IIS_GROUP_ATTR_NAME, searchGroup.getName(), true));
					sbSearch.append(buildSearchCondition(IIS_GROUP_ATTR_TYPE, searchGroup.getGroupType(), true));
					sbSearch.append(buildSearchCondition(IIS_GROUP_ATTR_WEB_ADDRESS, searchGroup.getWebAddress(), true));
					sbSearch.append(buildSearchCondition(IIS_GROUP_ATTR_LOCATION, searchGroup.getLocation(), true));
					sbSearch.append(buildSearchCondition(IIS_GROUP_ATTR_MAIL, searchGroup.getEmailAddress(), true));
					sbSearch.append(buildSearchCondition(IIS_GROUP_ATTR_ORGANIZATION, searchGroup.getOrganization(), true));

					String searchString = sbSearch.toString();
					if (searchString.indexOf(" and ") > 0) {
						searchAttrsList = getVmmGroups(searchString, max);
					}

					if (searchAttrsList == null) {
						groupsList = getVmmGroups("@xsi:type=\"Group\" and " + groupSearchName + "=\"" + escapeSearchValue(principalId) + "\"", max);
					} else {
						// principalId is never null at this point. A blank or "*" ID keeps the
						// attribute results; any other ID is intersected with an ID search through
						// mergeGroups.
						if (principalId == null || principalId.length() == 0 || principalId.equals("*")) {
							groupsList = searchAttrsList;
						} else {
							groupsList = mergeGroups(searchAttrsList, getVmmGroups("@xsi:type=\"Group\" and " + groupSearchName + "=\"" + escapeSearchValue(principalId) + "\"", max));
						}
					}
				}
			}
		} catch (CustomRegistryException cre) {
			logger.logp(Level.INFO, this.getClass().getName(), "getGroups", cre.getLocalizedMessage());
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getGroups", cre);
			}
		} catch (RemoteException e) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getGroups", e);
			}
			throw new J2EEDirectoryException(e);
		}
		logger.exiting(this.getClass().getName(), "getGroups", groupsList);

		// groupsList is null after a null searchGroup, a null Result, a swallowed registry error
		// or a null merge.
		if (groupsList == null) {
			groupsList = new ArrayList<J2EEGroup>();
		}

		logger.exiting(this.getClass().getName(), "getGroups", "returning " + groupsList.size() + " groups.");
		return groupsList;
	}

	/**
	 * 
	 * The method to get the groups of a user with their extended properties
	 * 
	 * @param j2eeUser
	 *            the user whose groups are looked up
	 * @return list of the groups where the user belongs to
	 */
	public List<J2EEGroup> getGroupsForUser(final J2EEUser j2eeUser) throws J2EEDirectoryException, UserNotFoundException {
		// Returns the groups of the user named by j2eeUser's principal ID. The registry path looks
		// the user up to get the registry's own form of the ID, then asks for that user's groups;
		// EntryNotFoundException becomes UserNotFoundException. The Service path resolves the
		// user's uniqueName and reads its groups with a GroupMembershipControl. It returns an
		// empty list unless exactly one account comes back, and it wraps every other failure in
		// J2EEDirectoryException.
		logger.entering(this.getClass().getName(), "getGroupsForUser", j2eeUser);
		final String userId = (j2eeUser == null) ? null : j2eeUser.getPrincipalId();
		List<J2EEGroup> groupsList = null;
		Result res = null;
		List<?> usersList = null;
		String extDirUserId = null;
		try {
			if (vmmGroupAttributeMappings == null || service == null) {
				// Asks for at most one match, and the first returned string is the ID the registry
				// uses. If nothing is found, extDirUserId stays null and is passed to
				// getGroupsForUser as null.
				res = getUserRegistry().getUsers(userId, 1);
				if (res != null) {
					usersList = res.getList();
					logger.logp(Level.FINER, this.getClass().getName(), "getGroupsForUser", "usersList", usersList);
				}

				if (usersList != null && usersList.size() > 0) {
					extDirUserId = (String) usersList.get(0);
				}

				try {
					List<String> resList = getUserRegistry().getGroupsForUser(extDirUserId);
					groupsList = new ArrayList<J2EEGroup>();
					if (resList != null && resList.size() > 0) {
						for (int i = 0; i < resList.size(); i++) {
							groupsList.add(new J2EEGroup((String) resList.get(i)));
						}
					}
				} catch (EntryNotFoundException enfe) {
					if (logger.isLoggable(Level.FINER)) {
						logger.throwing(this.getClass().getName(), "getGroupsForUser", enfe);
					}
					throw new UserNotFoundException(enfe);
				}
			} else {
				// Resolves the ID to the Service's uniqueName before the get. getUniqueUserId
				// falls back to the given ID when its search does not return exactly one account
				// with a uniqueName.
				final String uniqueUserId = getUniqueUserId(userId);
				PrivilegedExceptionAction<List<?>> action = new PrivilegedExceptionAction<List<?>>() {
					@SuppressWarnings("unchecked")
					public List<?> run() throws Exception {
						// Builds a get request rather than a search. It holds one PersonAccount
						// entity identified by uniqueName, plus a control listing the group
						// properties to return.
						DataObject root = SDOHelper.createRootDataObject();

						DataObject personAccount = SDOHelper.createEntityDataObject(root, null, "PersonAccount");
						personAccount.createDataObject("identifier").setString("uniqueName", uniqueUserId);
						DataObject groupMembershipCtrl = SDOHelper.createControlDataObject(root, null, "GroupMembershipControl");
						groupMembershipCtrl.getList("properties").add(groupSearchName); // keep
																						// the
																						// cn
																						// as
																						// group's
																						// ID
						Iterator<String> iter = vmmGroupAttributeMappings.stringPropertyNames().iterator();
						while (iter.hasNext()) {
							groupMembershipCtrl.getList("properties").add(iter.next());
						}

						logger.logp(Level.FINER, this.getClass().getName(), "getGroupsForUser", "INPUT DATAGRAPH: " + SDOUtils.getDataGraphAsString(root));
						DataObject returnDO = service.get(root);
						logger.logp(Level.FINER, this.getClass().getName(), "getGroupsForUser", "OUTPUT DATAGRAPH: " + SDOUtils.getDataGraphAsString(returnDO));
						List<DataObject> entities = returnDO.getList("entities");
						logger.logp(Level.FINER, this.getClass().getName(), "getGroupsForUser",
								"search returned " + ((entities == null) ? -1 : entities.size()) + " user accounts.");

						List<?> groups = null;
						// Exactly one entity is expected. Its groups list holds group entities,
						// which processEntities converts with max 0, so every group is kept.
						if (entities != null && entities.size() == 1) {
							DataObject entityDO = entities.get(0);
							if (entityDO != null) {
								groups = entityDO.getList("groups");
								logger.logp(Level.FINER, this.getClass().getName(), "getGroupsForUser",
										"search returned " + ((groups == null) ? -1 : groups.size()) + " groups.");
								if (groups != null) {
									groups = processEntities(groups, groupSearchName, 0, null, true);
								}
							}
						}
						if (groups == null) {
							groups = new ArrayList<J2EEGroup>();
						}

						return groups;
					}
				};
				groupsList = (List<J2EEGroup>) ContextManagerFactory.getInstance().runAsSystem(action);
			}
		} catch (UserNotFoundException unfe) {
			throw unfe;
		} catch (PrivilegedActionException pae) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getGroupsForUser", pae);
			}
			throw new J2EEDirectoryException(pae);
		} catch (CustomRegistryException cre) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getGroupsForUser", cre);
			}
			throw new J2EEDirectoryException(cre);
		} catch (Exception e) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getGroupsForUser", e);
			}
			throw new J2EEDirectoryException(e);
		}

		logger.exiting(this.getClass().getName(), "getGroupsForUser", groupsList);

		return groupsList;
	}

	/**
	 * Searches for one PersonAccount whose ID property equals userId and returns the uniqueName
	 * from its identifier. If the search returns zero or several entities, or no uniqueName,
	 * userId itself is returned. The search runs as the system identity, and failures reach the
	 * caller as PrivilegedActionException.
	 */
	private String getUniqueUserId(final String userId) throws PrivilegedActionException {
		logger.entering(this.getClass().getName(), "getUniqueUserId", "user id =" + userId);
		final String searchString = "@xsi:type=\"PersonAccount\" and " + userSearchName + "=\"" + escapeSearchValue(userId) + "\"";
		PrivilegedExceptionAction<String> action = new PrivilegedExceptionAction<String>() {
			@SuppressWarnings("unchecked")
			public String run() throws Exception {
				DataObject root = service.createRootDataObject();
				DataObject searchCtrl = SDOHelper.createControlDataObject(root, null, "SearchControl");
				// Asks the Service for a single entity. The size check below still accepts only a
				// result of exactly one.
				searchCtrl.setString("countLimit", Integer.toString(1));

				searchCtrl.setString("expression", searchString);
				logger.logp(Level.FINER, this.getClass().getName(), "getUniqueUserId", "INPUT DATAGRAPH: " + SDOUtils.getDataGraphAsString(root));
				DataObject returnDO = service.search(root);
				logger.logp(Level.FINER, this.getClass().getName(), "getUniqueUserId", "OUTPUT DATAGRAPH: " + SDOUtils.getDataGraphAsString(returnDO));
				List<DataObject> entities = returnDO.getList("entities");
				String uniqueUserId = null;
				if (entities != null && entities.size() == 1) {
					DataObject result = entities.get(0);
					DataObject ident = (DataObject) result.get("identifier");
					uniqueUserId = (String) ident.get("uniqueName");
				}

				return (uniqueUserId == null) ? userId : uniqueUserId;
			}
		};
		String retval = (String) ContextManagerFactory.getInstance().runAsSystem(action);
		logger.exiting(this.getClass().getName(), "getUniqueUserId", retval);
		return retval;
	}

	/**
	 * 
	 * @param j2eeGroup
	 *            the group whose members are looked up
	 * @param firstName
	 *            first name filter (may contain *)
	 * @param lastName
	 *            last name filter (may contain *)
	 * @param max
	 *            maximum number of entries to return (stop search at this
	 *            number of entries)
	 * @return a set of users matching the last and first name for the group
	 *         (specified by groupID) (or * in lastName or firstName to return
	 *         all users). May return null.
	 */
	public List<J2EEUser> getUsersForGroup(final J2EEGroup j2eeGroup, final String firstName, final String lastName, int max)
			throws J2EEDirectoryException, GroupNotFoundException {
		// Returns the members of the group named by j2eeGroup's principal ID. On the Service path
		// they can be filtered by first and last name with * wildcards. The registry path finds
		// the registry's form of the group ID and asks for its users. The Service path resolves
		// the group's uniqueName, gets its members and filters them in processEntities. As
		// documented, this method can return null, which happens when the registry gives a null
		// Result.
		logger.entering(this.getClass().getName(), "getUsersForGroup", new Object[] { j2eeGroup, firstName, lastName, new Integer(max) });
		final String groupId = (j2eeGroup == null) ? null : j2eeGroup.getPrincipalId();

		List<String> groupsList = null;
		List<J2EEUser> usersList = null;
		Result res = null;
		String extDirGroupId = null;
		try {
			if (vmmUserAttributeMappings == null || service == null) {
				// Asks for one group, and the first returned name is the registry's own form of
				// the ID. A missing group leaves extDirGroupId null.
				res = getUserRegistry().getGroups(groupId, 1);
				if (res != null) {
					groupsList = res.getList();
					logger.logp(Level.FINER, this.getClass().getName(), "getUsersForGroup", "groupList", groupsList);
					res = null;
				}

				if (groupsList != null && groupsList.size() > 0) {
					extDirGroupId = groupsList.get(0);
					logger.finer("extDirGroupId =" + extDirGroupId);
				}

				try {
					// max is passed to the registry as given; the list is returned as
					// given, without trimming.
					res = getUserRegistry().getUsersForGroup(extDirGroupId, max);
					if (res != null) {
						List<?> resList = res.getList();
						usersList = new ArrayList<J2EEUser>();
						if (resList != null && resList.size() > 0) {
							for (int i = 0; i < resList.size(); i++) {
								usersList.add(new J2EEUser((String) resList.get(i)));
							}
						}
					}
				} catch (EntryNotFoundException enfe) {
					if (logger.isLoggable(Level.FINER)) {
						logger.throwing(this.getClass().getName(), "getUsersForGroup", enfe);
					}
					// An unknown group becomes GroupNotFoundException, which the outer catch
					// rethrows unchanged.
					throw new GroupNotFoundException(enfe);
				} catch (CustomRegistryException cge) {
					if (logger.isLoggable(Level.FINER)) {
						logger.throwing(this.getClass().getName(), "getUsersForGroup", cge);
					}
					throw new J2EEDirectoryException(cge);
				}
			} else {
				// getUniqueGroupId has no fallback: it returns null when its search does not find
				// exactly one group. That value is then placed in the get request as the
				// uniqueName.
				final String uniqueGroupId = getUniqueGroupId(groupId);
				PrivilegedExceptionAction<List<?>> action = new PrivilegedExceptionAction<List<?>>() {
					@SuppressWarnings("unchecked")
					public List<?> run() throws Exception {
						// A get on one Group entity. PropertyControl requests the group's own ID
						// property, and GroupMemberControl lists the member properties to return.
						DataObject root = SDOHelper.createRootDataObject();
						DataObject group = SDOHelper.createEntityDataObject(root, null, "Group");

						group.createDataObject("identifier").set("uniqueName", uniqueGroupId);

						DataObject propCtrl = SDOHelper.createControlDataObject(root, null, "PropertyControl");
						propCtrl.getList("properties").add(groupSearchName); // keep
																				// the
																				// cn
																				// as
																				// group's
																				// ID
						DataObject groupMembersCtrl = SDOHelper.createControlDataObject(root, null, "GroupMemberControl");
						groupMembersCtrl.getList("properties").add(userSearchName); // keep
																					// the
																					// principal's
																					// name
																					// as
																					// user's
																					// ID
						Iterator<String> iter = vmmUserAttributeMappings.stringPropertyNames().iterator();
						while (iter.hasNext()) {
							groupMembersCtrl.getList("properties").add(iter.next());
						}

						// Example: max 10 with lastName "sm*" fetches every member and keeps the
						// first 10 that match. With both names empty, the Service is asked for 10
						// members, and processEntities caps the result at 10 again.
						if (max > 0 && (firstName == null || firstName.length() == 0) && (lastName == null || lastName.length() == 0)) {
							groupMembersCtrl.setString("countLimit", Integer.toString(max));
						}
						groupMembersCtrl.setInt("level", 1);

						logger.logp(Level.FINER, this.getClass().getName(), "getUsersForGroup", "INPUT DATAGRAPH: " + SDOUtils.getDataGraphAsString(root));
						DataObject returnDO = service.get(root);
						if (logger.isLoggable(Level.FINER)) {
							logger.logp(Level.FINER, this.getClass().getName(), "getUsersForGroup", "OUTPUT DATAGRAPH: " + SDOUtils.getDataGraphAsString(returnDO));
						}

						List<DataObject> entities = returnDO.getList("entities");
						logger.logp(Level.FINER, this.getClass().getName(), "getUsersForGroup",
								"search returned " + ((entities == null) ? -1 : entities.size()) + " group accounts.");

						List<?> users = null;
						if (entities != null && entities.size() == 1) {
							DataObject entityDO = entities.get(0);
							if (entityDO != null) {
								users = entityDO.getList("members");
								logger.logp(Level.FINER, this.getClass().getName(), "getUsersForGroup",
										"search returned " + ((users == null) ? -1 : users.size()) + " users.");
								if (users != null) {
									HashMap<String, String[]> filters = null;
									// Filters are keyed by the mapped name. A filter therefore
									// applies only when some Service property maps to firstName or
									// lastName; otherwise it is never checked and all members
									// pass.
									if (firstName != null && firstName.length() > 0) {
										filters = new HashMap<String, String[]>();
										// Example: "Jo*" becomes the tokens [jo, null], which
										// accept any first name that starts with jo, ignoring
										// case.
										filters.put(IIS_USER_ATTR_FIRSTNAME, getWildcardTokens(firstName));
									}
									if (lastName != null && lastName.length() > 0) {
										if (filters == null) {
											filters = new HashMap<String, String[]>();
										}
										filters.put(IIS_USER_ATTR_LASTNAME, getWildcardTokens(lastName));
									}

									// The max here is applied after filtering, and no countLimit
									// is sent to VMM when filtering, so filtered-out members do
									// not reduce the number returned below max.
									users = processEntities(users, userSearchName, max, filters, false);
								}
							}
						}
						if (users == null) {
							users = new ArrayList<J2EEUser>();
						}

						return users;
					}
				};
				usersList = (List<J2EEUser>) ContextManagerFactory.getInstance().runAsSystem(action);
			}
		} catch (GroupNotFoundException gnfe) {
			throw gnfe;
		} catch (PrivilegedActionException pae) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getUsersForGroup", pae);
			}
			throw new J2EEDirectoryException(pae);
		} catch (CustomRegistryException cre) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getUsersForGroup", cre);
			}
			throw new J2EEDirectoryException(cre);
		} catch (Exception e) {
			if (logger.isLoggable(Level.FINER)) {
				logger.throwing(this.getClass().getName(), "getUsersForGroup", e);
			}
			throw new J2EEDirectoryException(e);
		}

		// usersList can be null here only on the registry path, after a null Result.
		logger.exiting(this.getClass().getName(), "getUsersForGroup", "returning " + ((usersList == null) ? 0 : usersList.size()) + " users.");
		return usersList;
	}

	/**
	 * @param userId
	 *            id of the user
	 * @return the properties for a user (map of attribute mappings)
	 */
	public Properties getUserAttributes(String userId) throws J2EEDirectoryException {
		// Reads the mapped attributes of the one user whose ID property equals userId and returns
		// them keyed by mapped names such as mail. It returns null when the user mappings or the
		// Service are missing. The condition is wrapped as //entities[...], unlike the bare
		// conditions used by the other searches.
		logger.entering(this.getClass().getName(), "getUserAttributes", userId);

		// Falls back to principalName when initService set userSearchName to null from a realm
		// mapping without propertyForInput.
		Properties userAttributes = getAttributes(vmmUserAttributeMappings, "//entities[@xsi:type=\"PersonAccount\" and "
				+ (((userSearchName != null) ? userSearchName : "principalName")) + "=\"" + escapeSearchValue(userId) + "\"]");

		logger.exiting(this.getClass().getName(), "getUserAttributes", userAttributes);
		return userAttributes;
	}

	/**
	 * @param groupId
	 *            id of the group
	 * @return the property for the group (map of attribute mappings)
	 */
	public Properties getGroupAttributes(String groupId) throws J2EEDirectoryException {
		// Group counterpart of getUserAttributes, reading the group mapping and the group ID
		// property, with cn as the fallback when groupSearchName is null.
		logger.entering(this.getClass().getName(), "getGroupAttributes", groupId);

		Properties groupAttributes = getAttributes(vmmGroupAttributeMappings,
				"//entities[@xsi:type=\"Group\" and " + (((groupSearchName != null) ? groupSearchName : "cn")) + "=\"" + escapeSearchValue(groupId) + "\"]");

		logger.exiting(this.getClass().getName(), "getGroupAttributes", groupAttributes);
		return groupAttributes;
	}

	/**
	 * Runs one search as the system identity with no countLimit, requesting every mapping key.
	 * Values are copied only when exactly one entity matches. Values are read as in
	 * processEntities: a String, or the first String of a List, if non-empty, stored under its
	 * mapped name. It returns null without searching when the mappings or the Service are null.
	 */
	private Properties getAttributes(final Properties vmmAttrMappings, final String searchString) throws J2EEDirectoryException {
		logger.entering(this.getClass().getName(), "getAttributes", new Object[] { vmmAttrMappings, searchString });
		if (vmmAttrMappings != null && service != null) {
			try {
				PrivilegedExceptionAction<Object> action = new PrivilegedExceptionAction<Object>() {
					public Object run() throws Exception {
						Properties props = new Properties();

						DataObject root = service.createRootDataObject();
						DataObject searchCtrl = SDOHelper.createControlDataObject(root, null, "SearchControl");
						Iterator<?> iter = vmmAttrMappings.keySet().iterator();
						while (iter.hasNext()) {
							searchCtrl.getList("properties").add(iter.next());
						}
						searchCtrl.setString("expression", searchString);
						logger.logp(Level.FINER, this.getClass().getName(), "getAttributes", "INPUT DATAGRAPH: " + SDOUtils.getDataGraphAsString(root));
						DataObject returnDO = service.search(root);
						logger.logp(Level.FINER, this.getClass().getName(), "getAttributes", "OUTPUT DATAGRAPH: " + SDOUtils.getDataGraphAsString(returnDO));
						List<?> entities = returnDO.getList("entities");
						logger.logp(Level.FINER, this.getClass().getName(), "getAttributes", "found " + ((entities == null) ? -1 : entities.size()) + " results.");

						// Zero or several matches give an empty, non-null Properties.
						if (entities != null && entities.size() == 1) {
							DataObject result = (DataObject) entities.get(0);
							Iterator<Object> iter1 = vmmAttrMappings.keySet().iterator();
							while (iter1.hasNext()) {
								String attrName = (String) iter1.next();
								try {
									String val = null;
									logger.logp(Level.FINER, this.getClass().getName(), "getAttributes", "get attribute " + attrName + " value.");
									Object o = result.get(attrName);
									if (o != null) {
										if (o instanceof String) {
											val = (String) o;
											logger.logp(Level.FINER, this.getClass().getName(), "getAttributes", "attribute " + attrName + " is a String (" + val + ").");
										} else if (o instanceof List) {
											logger.logp(Level.FINER, this.getClass().getName(), "getAttributes", "attribute " + attrName + " is a List.");
											@SuppressWarnings("unchecked")
											List<?> l = result.getList(attrName);
											if (l != null && l.size() > 0) {
												Object o2 = l.get(0);
												if (o2 instanceof String) {
													val = (String) o2;
													logger.logp(Level.FINER, this.getClass().getName(), "getAttributes",
															"attribute " + attrName + " is a List of String objects (" + val + ").");
												} else {
													logger.logp(Level.FINER, this.getClass().getName(), "getAttributes",
															"attribute " + attrName + " is a List of " + o2.getClass().getName() + " objects.");
												}
											}
										} else {
											logger.logp(Level.FINER, this.getClass().getName(), "getAttributes",
													"attribute " + attrName + " is a " + o.getClass().getName() + " object.");
										}

										if (val != null && val.length() > 0) {
											String isfAttrName = vmmAttrMappings.getProperty(attrName);
											if (isfAttrName != null) {
												// If two keys map to one name, the key iterated
												// later overwrites the earlier value.
												props.setProperty(isfAttrName, val);
											}
										}
									} else {
										logger.logp(Level.FINER, this.getClass().getName(), "getAttributes", "attribute " + attrName + " was not found.");
									}
								} catch (IllegalArgumentException iae) {
									if (logger.isLoggable(Level.FINER)) {
										logger.throwing(this.getClass().getName(), "getAttributes", iae);
									}
									iae = null;
								} catch (Exception e) {
									if (logger.isLoggable(Level.FINER)) {
										logger.throwing(this.getClass().getName(), "getAttributes", e);
									}
									e.printStackTrace();
								}
							}
						}

						return props;
					}
				};
				Properties attributes = (Properties) ContextManagerFactory.getInstance().runAsSystem(action);
				logger.exiting(this.getClass().getName(), "getAttributes", attributes);
				return attributes;
			} catch (PrivilegedActionException pae) {
				if (logger.isLoggable(Level.FINER)) {
					logger.throwing(this.getClass().getName(), "getAttributes", pae);
				}
				throw new J2EEDirectoryException(pae);
			}
		}
		logger.exiting(this.getClass().getName(), "getAttributes");
		return null;
	}

	/**
	 * Splits a name pattern on runs of asterisks into lower-case literal pieces for isMatch, and
	 * marks a trailing asterisk with a null last token. Example: "*son" gives ["", son], where the
	 * empty first token matches at index 0. "A**b*" becomes "a**b*x", splits to [a, b, x], and
	 * ends as [a, b, null]. The pattern must be non-null.
	 */
	private String[] getWildcardTokens(String pattern) {
		logger.entering(this.getClass().getName(), "getWildcardTokens", pattern);
		boolean endsWithAsterisk = false;
		if (pattern.endsWith("*")) {
			endsWithAsterisk = true;
			// Without the added character, split would drop the trailing empty piece, and "jo*"
			// would give just [jo]. With it, a last slot exists and is then set to null. Example:
			// "*" gives ["", null], which matches any text.
			pattern = pattern + 'x';
		}
		String[] tokens = pattern.toLowerCase().split("\\*+");
		if (endsWithAsterisk) {
			tokens[tokens.length - 1] = null; // indicate that it ends with
												// "*"
		}
		logger.exiting(this.getClass().getName(), "getWildcardTokens", tokens);
		return tokens;
	}

	/**
	 * Same search as getUniqueUserId, but for a Group matched by groupSearchName. It returns the
	 * uniqueName, or null when not exactly one group with a uniqueName is found.
	 */
	private String getUniqueGroupId(final String groupId) throws PrivilegedActionException {
		logger.entering(this.getClass().getName(), "getUniqueGroupId", "group id =" + groupId);
		final String searchString = "@xsi:type=\"Group\" and " + groupSearchName + "=\"" + escapeSearchValue(groupId) + "\"";
		PrivilegedExceptionAction<String> action = new PrivilegedExceptionAction<String>() {
			@SuppressWarnings("unchecked")
			public String run() throws Exception {
				DataObject root = service.createRootDataObject();
				DataObject searchCtrl = SDOHelper.createControlDataObject(root, null, "SearchControl");
				searchCtrl.setString("countLimit", Integer.toString(1));

				searchCtrl.setString("expression", searchString);
				logger.logp(Level.FINER, this.getClass().getName(), "getUniqueGroupId", "INPUT DATAGRAPH: " + SDOUtils.getDataGraphAsString(root));
				DataObject returnDO = service.search(root);
				logger.logp(Level.FINER, this.getClass().getName(), "getUniqueGroupId", "OUTPUT DATAGRAPH: " + SDOUtils.getDataGraphAsString(returnDO));
				List<DataObject> entities = returnDO.getList("entities");
				String uniqueGroupId = null;
				if (entities != null && entities.size() == 1) {
					DataObject result = entities.get(0);
					DataObject ident = (DataObject) result.get("identifier");
					uniqueGroupId = (String) ident.get("uniqueName");
				}

				return uniqueGroupId;
			}
		};
		String retval = (String) ContextManagerFactory.getInstance().runAsSystem(action);
		logger.exiting(this.getClass().getName(), "getUniqueGroupId", retval);
		return retval;
	}

	/**
	 * Stores each mapping only when it is non-null and non-empty; otherwise it clears that mapping
	 * and its inverse, which sends that kind of lookup to the user registry. The given Properties
	 * are kept by reference, so later changes to them alter the forward mapping but not the
	 * inverse built here. It calls initService when either mapping is set. Clearing both mappings
	 * later does not reset the Service.
	 */
	public void setAttributeMappings(Properties userAttrMappings, Properties groupAttrMappings) throws J2EEDirectoryException {
		logger.entering(this.getClass().getName(), "setAttributeMappings");

		if (userAttrMappings != null && userAttrMappings.size() > 0) {
			vmmUserAttributeMappings = userAttrMappings;
			vmmUserAttributeMappingsInv = new Properties();
			Iterator<?> iter = vmmUserAttributeMappings.keySet().iterator();
			while (iter.hasNext()) {
				String ldapAttr = (String) iter.next();
				logger.logp(Level.FINER, this.getClass().getName(), "setAttributeMappings", "UserAttributeMappings: " + ldapAttr);
				// The inverse swaps key and value: sn=lastName yields lastName=sn.
				vmmUserAttributeMappingsInv.setProperty(vmmUserAttributeMappings.getProperty(ldapAttr), ldapAttr);
			}
		} else {
			vmmUserAttributeMappings = null;
			vmmUserAttributeMappingsInv = null;
			logger.logp(Level.FINER, this.getClass().getName(), "setAttributeMappings", "UserAttributeMappings is null");
		}

		if (groupAttrMappings != null && groupAttrMappings.size() > 0) {
			vmmGroupAttributeMappings = groupAttrMappings;
			vmmGroupAttributeMappingsInv = new Properties();
			Iterator<?> iter = vmmGroupAttributeMappings.keySet().iterator();
			while (iter.hasNext()) {
				String ldapAttr = (String) iter.next();
				logger.logp(Level.FINER, this.getClass().getName(), "setAttributeMappings", "GroupAttributeMappings: " + ldapAttr);
				vmmGroupAttributeMappingsInv.setProperty(vmmGroupAttributeMappings.getProperty(ldapAttr), ldapAttr);
			}
		} else {
			vmmGroupAttributeMappings = null;
			vmmGroupAttributeMappingsInv = null;
			logger.logp(Level.FINER, this.getClass().getName(), "setAttributeMappings", "GroupAttributeMappings is null");
		}

		if (vmmUserAttributeMappings != null || vmmGroupAttributeMappings != null) {
			logger.logp(Level.FINER, this.getClass().getName(), "setAttributeMappings", "initialize UserAttributeMappings and GroupAttributeMappings");
			initService();
		}
		logger.exiting(this.getClass().getName(), "setAttributeMappings");
	}

	/**
	 * Creates the local WIM Service at most once, and only when the server reports its configured
	 * registry as "wim"; otherwise service stays null. After creating it, the method reads the
	 * realm configuration as the system identity to learn which properties hold user and group
	 * IDs. Checked failures from the server, the Service or the config read are wrapped in
	 * J2EEDirectoryException.
	 */
	private void initService() throws J2EEDirectoryException {
		logger.entering(this.getClass().getName(), "initService");

		if (service == null) {
			try {
				J2EEServer server = J2EEFactory.getCurrentServer();
				if ("wim".equals(server.getConfiguredUserRegistry().toString())) {
					// service is assigned before the configuration is read. If the read fails, the
					// Service stays set, later calls skip this block, and the default search names
					// remain.
					service = new LocalServiceProvider(null);

					PrivilegedExceptionAction<Object> action = new PrivilegedExceptionAction<Object>() {
						public Object run() throws Exception {
							logger.logp(Level.FINER, this.getClass().getName(), "initService", "get the VMM configuration.");
							DataObject config = service.getConfig();
							logger.logp(Level.FINER, this.getClass().getName(), "initService", "VMM configuration retrieved.");
							logger.logp(Level.FINER, this.getClass().getName(), "initService", "VMM configuration class is " + config.getClass().getName() + '.');
							DataObject realmConfig = (DataObject) config.get("realmConfiguration");
							if (realmConfig != null) {
								logger.logp(Level.FINER, this.getClass().getName(), "initService", "found realmConfiguration in VMM configuration.");
								@SuppressWarnings("unchecked")
								List<DataObject> realms = (List<DataObject>) realmConfig.get("realms");
								if (realms != null) {
									logger.logp(Level.FINER, this.getClass().getName(), "initService",
											new StringBuilder().append("found ").append(realms.size()).append(' ').append("realms").append(" in VMM configuration.")
													.toString());
									for (int i = 0; i < realms.size(); i++) {
										DataObject realm = realms.get(i);
										String securityUse = (String) realm.get("securityUse");
										// The first realm is always applied, and each active realm
										// after it overwrites it, so the last active realm wins,
										// or the first when none is active. Example: realms [A
										// inactive, B active, C active] end with C's names. A
										// realm with no mapping leaves the earlier value, while a
										// mapping whose propertyForInput is null sets the name to
										// null.
										if ("active".equals(securityUse) || i == 0) {
											DataObject securityNameMapping = (DataObject) realm.get("userSecurityNameMapping");
											if (securityNameMapping != null) {
												userSearchName = (String) securityNameMapping.get("propertyForInput");
												logger.logp(Level.FINER, this.getClass().getName(), "initService", "user search property is " + userSearchName + '.');
											}
											securityNameMapping = (DataObject) realm.get("groupSecurityNameMapping");
											if (securityNameMapping != null) {
												groupSearchName = (String) securityNameMapping.get("propertyForInput");
												logger.logp(Level.FINER, this.getClass().getName(), "initService", "group search property is " + groupSearchName + '.');
											}
										}
									}
								} else {
									logger.logp(Level.FINER, this.getClass().getName(), "initService", "could not find realms in VMM configuration.");
								}
							} else {
								logger.logp(Level.FINER, this.getClass().getName(), "initService", "could not find realmConfiguration in VMM configuration.");
							}
							return null;
						}
					};
					ContextManagerFactory.getInstance().runAsSystem(action);
				}
			} catch (J2EEServerException jse) {
				if (logger.isLoggable(Level.FINER)) {
					logger.throwing(this.getClass().getName(), "initService", jse);
				}
				throw new J2EEDirectoryException(jse);
			} catch (WIMException we) {
				if (logger.isLoggable(Level.FINER)) {
					logger.throwing(this.getClass().getName(), "initService", we);
				}
				throw new J2EEDirectoryException(we);
			} catch (NamingException ne) {
				if (logger.isLoggable(Level.FINER)) {
					logger.throwing(this.getClass().getName(), "initService", ne);
				}
				throw new J2EEDirectoryException(ne);
			} catch (CreateException ce) {
				if (logger.isLoggable(Level.FINER)) {
					logger.throwing(this.getClass().getName(), "initService", ce);
				}
				throw new J2EEDirectoryException(ce);
			} catch (RemoteException re) {
				if (logger.isLoggable(Level.FINER)) {
					logger.throwing(this.getClass().getName(), "initService", re);
				}
				throw new J2EEDirectoryException(re);
			} catch (PrivilegedActionException pae) {
				if (logger.isLoggable(Level.FINER)) {
					logger.throwing(this.getClass().getName(), "initService", pae);
				}
				throw new J2EEDirectoryException(pae);
			}
		}

		logger.exiting(this.getClass().getName(), "initService");
	}

}
