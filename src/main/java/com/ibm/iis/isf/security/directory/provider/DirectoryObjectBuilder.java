/*
 * Merges directory records from an external provider with the matching records held internally,
 * choosing each field from one side or the other according to the shared DirectoryProviderConfig.
 * It can also split an external record into the part that is stored internally. The array methods
 * pair elements by principal id or role id and pass each pair to the single-record merge methods,
 * each of which asks the config's isExternal about one field key per field. The extract methods do
 * the reverse and keep only the fields the config does not mark external. The config must be set
 * before any merge or extract call, because each of those reads it.
 */
package com.ibm.iis.isf.security.directory.provider;

import com.ibm.iis.isf.security.directory.ASBCredential;
import com.ibm.iis.isf.security.directory.Group;
import com.ibm.iis.isf.security.directory.Principal;
import com.ibm.iis.isf.security.directory.Role;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.util.service.NameValueData;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class DirectoryObjectBuilder {

	/**
	 * Created when the class loads and returned by getInstance. Since dpConfig is static, any
	 * other instance would share the same config.
	 */
	private static DirectoryObjectBuilder doBuilder = new DirectoryObjectBuilder();
	/**
	 * Stays null until setDirectoryProviderConfig runs. Every merge and extract method calls
	 * isExternal on it, so that call has to come first.
	 */
	private static DirectoryProviderConfig dpConfig = null;

	public static DirectoryObjectBuilder getInstance() {
		return doBuilder;
	}

	/**
	 * Replaces the config for every caller at once. Merges that run after this call use the new
	 * field choices.
	 */
	public void setDirectoryProviderConfig(DirectoryProviderConfig dirProvConfig)
			throws CannotConnectToProviderException {
		dpConfig = dirProvConfig;
	}

	/**
	 * Pairs external and internal users by principal id and merges each pair with buildUser. When
	 * includeAllExtUsers is true, an external user with no internal match is kept unchanged; when
	 * it is false, that user is dropped. Internal users with no external match never appear in the
	 * result.
	 */
	public User[] buildUsers(User[] rExtUsers, User[] rASBUsers, boolean includeAllExtUsers) {
		List<User> resultsList = new LinkedList<User>();
		
		// With no internal users there is nothing to merge. The method returns the caller's own
		// external array, which may hold nulls, or an empty array.
		if (rASBUsers == null || rASBUsers.length <= 0 ) {
			if (includeAllExtUsers) 
				return rExtUsers;
			else 
				return new User[0];
		}
		
		// The map is keyed by principal id, so if two internal users share an id, the later one
		// wins. Lookups are constant-time instead of scanning the internal array for each external
		// user.
		HashMap<String, User> map = new HashMap<String, User>(rASBUsers.length);
		for (int i=0; i<rASBUsers.length; i++) {
			if (rASBUsers[i] != null) {
				map.put(rASBUsers[i].getPrincipalId(), rASBUsers[i]);
			}
		}
		
		// The result keeps the order of the external array and skips null entries. For example,
		// with external users A, B, C, an internal user for B and the flag false, the result is
		// just the merge of the two B records.
		for (int i=0; i<rExtUsers.length; i++) {
			if (rExtUsers[i] != null) {
				User rASBUser = map.get(rExtUsers[i].getPrincipalId());
				if (rASBUser != null) {
					resultsList.add(buildUser(rExtUsers[i], rASBUser));
				} else if (includeAllExtUsers) {
					resultsList.add(rExtUsers[i]);
				}
			}
		}
		return resultsList.toArray(new User[resultsList.size()]);
	}

	/**
	 * Unlike buildUsers, this method always keeps an external principal that has no internal
	 * match. Each external principal is compared against the internal array by a linear scan, so
	 * the cost grows with the product of the two lengths.
	 */
	public Principal[] buildPrincipals(Principal[] rExtPrincipals,
			Principal[] rASBPrincipals) {
		List<Principal> resultsList = new LinkedList<Principal>();

		// An empty internal array means each non-null external principal is copied into the result
		// as it is.
		if (rASBPrincipals.length == 0) {
			for (int extUCount = 0; extUCount < rExtPrincipals.length; extUCount++) 
				if (rExtPrincipals[extUCount] != null) 
					resultsList.add(rExtPrincipals[extUCount]);
		} else {
			for (int extUCount = 0; extUCount < rExtPrincipals.length; extUCount++) {
				if (rExtPrincipals[extUCount] != null) {
					// The first internal principal with an equal id is merged and the scan stops
					// there, so later duplicates in the internal array are ignored.
					for (int uCount = 0; uCount < rASBPrincipals.length; uCount++) {
						if (rASBPrincipals[uCount] != null
								&& rExtPrincipals[extUCount].getPrincipalId()
									.equals(rASBPrincipals[uCount].getPrincipalId())) {
							resultsList.add(buildPrincipal(rExtPrincipals[extUCount], rASBPrincipals[uCount]));
							break;
						} else if (uCount == rASBPrincipals.length-1 &&
								   !resultsList.contains(rExtPrincipals[extUCount])) {
							resultsList.add(rExtPrincipals[extUCount]);
						}
					}
				}
			}
		}
		return resultsList.toArray(new Principal[resultsList.size()]);
	}

	/**
	 * Works like buildUsers but checks the length of rASBGroups directly, so a null internal array
	 * is not accepted here.
	 */
	public Group[] buildGroups(Group[] rExtGroups, Group[] rASBGroups, boolean includeAllExtGroups) {
		List<Group> resultsList = new LinkedList<Group>();
		
		if (rASBGroups.length <= 0) {
			if (includeAllExtGroups)
				return rExtGroups;
			else 
				return new Group[0];
		}
		
		HashMap<String, Group> map = new HashMap<String, Group>(rASBGroups.length);
		for (int i=0; i<rASBGroups.length; i++) {
			if (rASBGroups[i] != null) {
				map.put(rASBGroups[i].getPrincipalId(), rASBGroups[i]);
			}
		}
		
		for (int i=0; i<rExtGroups.length; i++) {
			if (rExtGroups[i] != null) {
				Group rASBGroup = map.get(rExtGroups[i].getPrincipalId());
				if (rASBGroup != null) {
					resultsList.add(buildGroup(rExtGroups[i], rASBGroup));
				} else if (includeAllExtGroups) {
					resultsList.add(rExtGroups[i]);
				}
			}
		}
		return resultsList.toArray(new Group[resultsList.size()]);
	}

	/**
	 * Pairs roles by role id rather than principal id. An unmatched external role is kept
	 * unchanged. Null elements in either array are not skipped.
	 */
	public Role[] buildRoles(Role[] rExtRoles, Role[] rASBRoles) {
		List<Role> resultsList = new LinkedList<Role>();
		
		// The caller's own external array is returned, not a copy.
		if (rASBRoles.length == 0)
			return rExtRoles;

		for (int extRCount = 0; extRCount < rExtRoles.length; extRCount++) {
			// iterationCount always equals rCount + 1, so the else branch only runs when the final
			// internal role has been checked with no match. For example, with three internal roles
			// it fires when iterationCount reaches 3.
			int iterationCount = 0;
			for (int rCount = 0; rCount < rASBRoles.length; rCount++) {
				iterationCount++;
				if (rExtRoles[extRCount].getRoleId().equals(
						rASBRoles[rCount].getRoleId())) 
				{
					resultsList.add(buildRole(rExtRoles[extRCount], rASBRoles[rCount]));
					break;
				} else if (iterationCount == rASBRoles.length) {
						resultsList.add(rExtRoles[extRCount]);
				}
			}
		}
		return resultsList.toArray(new Role[resultsList.size()]);
	}

	/**
	 * If one side is null, the other side is returned as it is. Otherwise a new User is built in
	 * which each field is taken from the external record when the config marks it external, and
	 * from the internal record when it does not. Neither input is modified.
	 */
	public User buildUser(User rExtUser, User rASBUser) {
		if (rExtUser == null)
			return rASBUser;
		if (rASBUser == null)
			return rExtUser;

		User rUser = new User();
		if (dpConfig.isExternal("user_firstName"))
			rUser.setFirstName(rExtUser.getFirstName());
		else
			rUser.setFirstName(rASBUser.getFirstName());
		if (dpConfig.isExternal("user_lastName"))
			rUser.setLastName(rExtUser.getLastName());
		else
			rUser.setLastName(rASBUser.getLastName());
		// When buildUsers calls this method, both records have the same principal id, so this
		// choice only matters for callers that pass in records that are not paired.
		if (dpConfig.isExternal("user_principalId")) 
			rUser.setPrincipalId(rExtUser.getPrincipalId());
		else
			rUser.setPrincipalId(rASBUser.getPrincipalId());
		if (dpConfig.isExternal("user_title"))
			rUser.setTitle(rExtUser.getTitle());
		else
			rUser.setTitle(rASBUser.getTitle());
		if (dpConfig.isExternal("user_jobTitle"))
			rUser.setJobTitle(rExtUser.getJobTitle());
		else
			rUser.setJobTitle(rASBUser.getJobTitle());
		if (dpConfig.isExternal("user_homePhoneNumber"))
			rUser.setHomePhoneNumber(rExtUser.getHomePhoneNumber());
		else
			rUser.setHomePhoneNumber(rASBUser.getHomePhoneNumber());
		if (dpConfig.isExternal("user_imName"))
			rUser.setImName(rExtUser.getImName());
		else
			rUser.setImName(rASBUser.getImName());
		if (dpConfig.isExternal("user_location"))
			rUser.setLocation(rExtUser.getLocation());
		else 
			rUser.setLocation(rASBUser.getLocation());
		if (dpConfig.isExternal("user_officePhoneNumber"))
			rUser.setOfficePhoneNumber(rExtUser.getOfficePhoneNumber());
		else
			rUser.setOfficePhoneNumber(rASBUser.getOfficePhoneNumber());
		if (dpConfig.isExternal("user_cellPhoneNumber"))
			rUser.setCellPhoneNumber(rExtUser.getCellPhoneNumber());
		else
			rUser.setCellPhoneNumber(rASBUser.getCellPhoneNumber());
		if (dpConfig.isExternal("user_pagerNumber"))
			rUser.setPagerNumber(rExtUser.getPagerNumber());
		else
			rUser.setPagerNumber(rASBUser.getPagerNumber());
		if (dpConfig.isExternal("user_faxNumber"))
			rUser.setFaxNumber(rExtUser.getFaxNumber());
		else
			rUser.setFaxNumber(rASBUser.getFaxNumber());
		if (dpConfig.isExternal("user_emailAddress"))
			rUser.setEmailAddress(rExtUser.getEmailAddress());
		else
			rUser.setEmailAddress(rASBUser.getEmailAddress());
		if (dpConfig.isExternal("user_businessAddress"))
			rUser.setBusinessAddress(rExtUser.getBusinessAddress());
		else
			rUser.setBusinessAddress(rASBUser.getBusinessAddress());
		if (dpConfig.isExternal("user_organization"))
			rUser.setOrganization(rExtUser.getOrganization());
		else
			rUser.setOrganization(rASBUser.getOrganization());
		return rUser;
	}

	/**
	 * The field keys here are the user_ keys, so a principal's field choices follow the user
	 * settings. Only contact and id fields are merged; names and titles are not copied.
	 */
	public Principal buildPrincipal(Principal rExtPrincipal,
			Principal rASBPrincipal) {
		if (rExtPrincipal == null)
			return rASBPrincipal;
		if (rASBPrincipal == null)
			return rExtPrincipal;
		Principal rPrincipal = new Principal();

		if (dpConfig.isExternal("user_principalId"))
			rPrincipal.setPrincipalId(rExtPrincipal.getPrincipalId());
		else
			rPrincipal.setPrincipalId(rASBPrincipal.getPrincipalId());
		if (dpConfig.isExternal("user_location"))
			rPrincipal.setLocation(rExtPrincipal.getLocation());
		else 
			rPrincipal.setLocation(rASBPrincipal.getLocation());
		if (dpConfig.isExternal("user_officePhoneNumber"))
			rPrincipal.setOfficePhoneNumber(rExtPrincipal.getOfficePhoneNumber());
		else
			rPrincipal.setOfficePhoneNumber(rASBPrincipal.getOfficePhoneNumber());
		if (dpConfig.isExternal("user_cellPhoneNumber"))
			rPrincipal.setCellPhoneNumber(rExtPrincipal.getCellPhoneNumber());
		else
			rPrincipal.setCellPhoneNumber(rASBPrincipal.getCellPhoneNumber());
		if (dpConfig.isExternal("user_pagerNumber"))
			rPrincipal.setPagerNumber(rExtPrincipal.getPagerNumber());
		else
			rPrincipal.setPagerNumber(rASBPrincipal.getPagerNumber());
		if (dpConfig.isExternal("user_faxNumber"))
			rPrincipal.setFaxNumber(rExtPrincipal.getFaxNumber());
		else
			rPrincipal.setFaxNumber(rASBPrincipal.getFaxNumber());
		if (dpConfig.isExternal("user_emailAddress"))
			rPrincipal.setEmailAddress(rExtPrincipal.getEmailAddress());
		else
			rPrincipal.setEmailAddress(rASBPrincipal.getEmailAddress());
		if (dpConfig.isExternal("user_businessAddress"))
			rPrincipal.setBusinessAddress(rExtPrincipal.getBusinessAddress());
		else
			rPrincipal.setBusinessAddress(rASBPrincipal.getBusinessAddress());
		if (dpConfig.isExternal("user_organization"))
			rPrincipal.setOrganization(rExtPrincipal.getOrganization());
		else
			rPrincipal.setOrganization(rASBPrincipal.getOrganization());
		return rPrincipal;
	}

	/**
	 * Follows the same rule as buildUser, but uses the userGroup_ keys.
	 */
	public Group buildGroup(Group rExtGroup, Group rASBGroup) {
		if (rExtGroup == null)
			return rASBGroup;
		if (rASBGroup == null) 
			return rExtGroup;

		Group rGroup = new Group();
		if (dpConfig.isExternal("userGroup_groupName"))
			rGroup.setName(rExtGroup.getName());
		else
			rGroup.setName(rASBGroup.getName());
		if (dpConfig.isExternal("userGroup_principalId"))
			rGroup.setPrincipalId(rExtGroup.getPrincipalId());
		else 
			rGroup.setPrincipalId(rASBGroup.getPrincipalId());
		if (dpConfig.isExternal("userGroup_groupType"))
			rGroup.setGroupType(rExtGroup.getGroupType());
		else
			rGroup.setGroupType(rASBGroup.getGroupType());
		// The key is written userGroup_webAdress. extractGroup uses the same spelling, so the two
		// methods read the same config entry.
		if (dpConfig.isExternal("userGroup_webAdress"))
			rGroup.setWebAddress(rExtGroup.getWebAddress());
		else
			rGroup.setWebAddress(rASBGroup.getWebAddress());
		if (dpConfig.isExternal("userGroup_location"))
			rGroup.setLocation(rExtGroup.getLocation());
		else
			rGroup.setLocation(rASBGroup.getLocation());
		if (dpConfig.isExternal("userGroup_officePhoneNumber"))
			rGroup.setOfficePhoneNumber(rExtGroup.getOfficePhoneNumber());
		else
			rGroup.setOfficePhoneNumber(rASBGroup.getOfficePhoneNumber());
		if (dpConfig.isExternal("userGroup_cellPhoneNumber"))
			rGroup.setCellPhoneNumber(rExtGroup.getCellPhoneNumber());
		else
			rGroup.setCellPhoneNumber(rASBGroup.getCellPhoneNumber());
		if (dpConfig.isExternal("userGroup_pagerNumber"))
			rGroup.setPagerNumber(rExtGroup.getPagerNumber());
		else
			rGroup.setPagerNumber(rASBGroup.getPagerNumber());
		if (dpConfig.isExternal("userGroup_faxNumber"))
			rGroup.setFaxNumber(rExtGroup.getFaxNumber());
		else
			rGroup.setFaxNumber(rASBGroup.getFaxNumber());
		if (dpConfig.isExternal("userGroup_emailAddress"))
			rGroup.setEmailAddress(rExtGroup.getEmailAddress());
		else
			rGroup.setEmailAddress(rASBGroup.getEmailAddress());
		if (dpConfig.isExternal("userGroup_businessAddress"))
			rGroup.setBusinessAddress(rExtGroup.getBusinessAddress());
		else
			rGroup.setBusinessAddress(rASBGroup.getBusinessAddress());
		if (dpConfig.isExternal("userGroup_organization"))
			rGroup.setOrganization(rExtGroup.getOrganization());
		else
			rGroup.setOrganization(rASBGroup.getOrganization());

		return rGroup;
	}

	/**
	 * Merges the id, name, description, product and type fields, each chosen by its own role_ key.
	 */
	public Role buildRole(Role rExtRole, Role rASBRole) {
		if (rExtRole == null)
			return rASBRole;
		if (rASBRole == null) 
			return rExtRole;

		Role rRole = new Role();

		if (dpConfig.isExternal("role_roleId"))
			rRole.setRoleId(rExtRole.getRoleId());
		else 
			rRole.setRoleId(rASBRole.getRoleId());
		if (dpConfig.isExternal("role_name")) 
			rRole.setName(rExtRole.getName());
		else
			rRole.setName(rASBRole.getName());
		if (dpConfig.isExternal("role_description"))
			rRole.setDescription(rExtRole.getDescription());
		else
			rRole.setDescription(rASBRole.getDescription());
		if (dpConfig.isExternal("role_product"))
			rRole.setProduct(rExtRole.getProduct());
		else 
			rRole.setProduct(rASBRole.getProduct());
		if (dpConfig.isExternal("role_type"))
			rRole.setType(rExtRole.getType());
		else
			rRole.setType(rASBRole.getType());

		return rRole;
	}
	/**
	 * If either name is null, the result is null. When both are present, the external name is
	 * returned only when the userDSCredential_userName key is external.
	 */
	public String buildDSUserName(String rExtDSC, String rASBDSC) {
		if (rExtDSC == null)
			return rExtDSC;
		if (rASBDSC == null)
			return rASBDSC;
		else if (dpConfig.isExternal("userDSCredential_userName"))
			return rExtDSC;
		else 
			return rASBDSC;
	}
	
	/**
	 * If either credential is null, the result is null. When both are present, a new credential is
	 * built that carries only the password, taken from the side the config selects.
	 */
	public ASBCredential buildASBCredential(ASBCredential rExtASBCred, ASBCredential rIntASBCred) {
		if (rExtASBCred == null)
			return rExtASBCred;
		if (rIntASBCred == null)
			return rIntASBCred;
		
		ASBCredential rASBCredential = new ASBCredential();
		if (dpConfig.isExternal("userASBCredential_password")) 
			rASBCredential.setPassword(rExtASBCred.getPassword());
		else 
			rASBCredential.setPassword(rIntASBCred.getPassword());
		return rASBCredential;
	}
	
	/**
	 * Follows the same rule as buildASBCredential: either null input gives null. The name and
	 * value are chosen separately, through the userPref_key and userPref_value keys.
	 */
	public NameValueData buildNameValue(NameValueData rExtNamVal, NameValueData rASBNamVal) {
		if (rExtNamVal == null)
			return rExtNamVal;
		if (rASBNamVal == null)
			return rASBNamVal;
		
		NameValueData nameValue = new NameValueData();
		
		if (dpConfig.isExternal("userPref_key") ) 
			nameValue.setName(rExtNamVal.getName());
		else 
			nameValue.setName(rASBNamVal.getName());
		if (dpConfig.isExternal("userPref_value")) 
			nameValue.setValue(rExtNamVal.getValue());
		else
			nameValue.setValue(rASBNamVal.getValue());
		return nameValue;
	}
	
	/**
	 * Produces the internal part of an external user: each field not marked external is copied,
	 * and the rest stay unset. Passing the result to buildUser together with the same external
	 * user returns every merged field equal to the external user's value. External fields come
	 * from the external side, and the others come from the copy just made.
	 */
	public User extractUser(User rExtUser) {
		User rASBUser = new User();
		// The principal id is always copied, whatever the config says, so that buildUsers can
		// later pair the stored record with its external user.
		rASBUser.setPrincipalId(rExtUser.getPrincipalId());

		if (!dpConfig.isExternal("user_firstName"))
			rASBUser.setFirstName(rExtUser.getFirstName());
		if (!dpConfig.isExternal("user_lastName"))
			rASBUser.setLastName(rExtUser.getLastName());
		if (!dpConfig.isExternal("user_title")) 
			rASBUser.setTitle(rExtUser.getTitle());
		if (!dpConfig.isExternal("user_jobTitle"))
			rASBUser.setJobTitle(rExtUser.getJobTitle());
		if (!dpConfig.isExternal("user_homePhoneNumber"))
			rASBUser.setHomePhoneNumber(rExtUser.getHomePhoneNumber());
		if (!dpConfig.isExternal("user_imName"))
			rASBUser.setImName(rExtUser.getImName());
		if (!dpConfig.isExternal("user_location"))
			rASBUser.setLocation(rExtUser.getLocation());
		if (!dpConfig.isExternal("user_officePhoneNumber"))
			rASBUser.setOfficePhoneNumber(rExtUser.getOfficePhoneNumber());
		if (!dpConfig.isExternal("user_cellPhoneNumber"))
			rASBUser.setCellPhoneNumber(rExtUser.getCellPhoneNumber());
		if (!dpConfig.isExternal("user_pagerNumber"))
			rASBUser.setPagerNumber(rExtUser.getPagerNumber());
		if (!dpConfig.isExternal("user_faxNumber"))
			rASBUser.setFaxNumber(rExtUser.getFaxNumber());
		if (!dpConfig.isExternal("user_emailAddress"))
			rASBUser.setEmailAddress(rExtUser.getEmailAddress());
		if (!dpConfig.isExternal("user_businessAddress"))
			rASBUser.setBusinessAddress(rExtUser.getBusinessAddress());
		if (!dpConfig.isExternal("user_organization"))
			rASBUser.setOrganization(rExtUser.getOrganization());

		return rASBUser;
	}
	
	/**
	 * The group counterpart of extractUser: the principal id is always copied, and every other
	 * field only when its userGroup_ key is not external.
	 */
	public Group extractGroup(Group rExtGroup) {
		Group rASBGroup = new Group();
		rASBGroup.setPrincipalId(rExtGroup.getPrincipalId());
		
		if (!dpConfig.isExternal("userGroup_groupName"))
			rASBGroup.setName(rExtGroup.getName());
		if (!dpConfig.isExternal("userGroup_groupType"))
			rASBGroup.setGroupType(rExtGroup.getGroupType());
		if (!dpConfig.isExternal("userGroup_webAdress"))
			rASBGroup.setWebAddress(rExtGroup.getWebAddress());
		if (!dpConfig.isExternal("userGroup_location"))
			rASBGroup.setLocation(rExtGroup.getLocation());
		if (!dpConfig.isExternal("userGroup_officePhoneNumber"))
			rASBGroup.setOfficePhoneNumber(rExtGroup.getOfficePhoneNumber());
		if (!dpConfig.isExternal("userGroup_cellPhoneNumber"))
			rASBGroup.setCellPhoneNumber(rExtGroup.getCellPhoneNumber());
		if (!dpConfig.isExternal("userGroup_pagerNumber"))
			rASBGroup.setPagerNumber(rExtGroup.getPagerNumber());
		if (!dpConfig.isExternal("userGroup_faxNumber"))
			rASBGroup.setFaxNumber(rExtGroup.getFaxNumber());
		if (!dpConfig.isExternal("userGroup_emailAddress"))
			rASBGroup.setEmailAddress(rExtGroup.getEmailAddress());
		if (!dpConfig.isExternal("userGroup_businessAddress"))
			rASBGroup.setBusinessAddress(rExtGroup.getBusinessAddress());
		if (!dpConfig.isExternal("userGroup_organization"))
			rASBGroup.setOrganization(rExtGroup.getOrganization());
		
		return rASBGroup;
	}
	
	/**
	 * The role id is always copied, so that buildRoles can pair the role again later. The
	 * role_roleId key is not consulted here.
	 */
	public Role extractRole(Role rExtRole) {
		Role rASBRole = new Role();
		rASBRole.setRoleId(rExtRole.getRoleId());
		
		if (!dpConfig.isExternal("role_name"))
			rASBRole.setName(rExtRole.getName());
		if (!dpConfig.isExternal("role_description"))
			rASBRole.setDescription(rExtRole.getDescription());
		if (!dpConfig.isExternal("role_product"))
			rASBRole.setProduct(rExtRole.getProduct());
		if (!dpConfig.isExternal("role_type"))
			rASBRole.setType(rExtRole.getType());
		
		return rASBRole;
	}

}
