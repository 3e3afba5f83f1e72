/*
 * Reads and writes the repository's directory data: users and groups of the "Security Directory",
 * system roles, per-project role assignments grouped under a role context, and per-server and ASB
 * credentials. Most public methods open their own SandboxWrapper of the configured type, run
 * object or value queries (inline strings or predefined XMQLDefinitions queries), change model
 * objects, save, and release the sandbox in a finally block. Queries are serialized on the
 * DirectoryServiceDAO.class monitor, so the lock is shared by all instances. Repository exceptions
 * surface as DirectoryServiceDAOException, and results are returned as the directory transfer
 * types (User, Group, Role, UserRoles, GroupRoles).
 */
package com.ibm.iis.isf.security.directory.provider.impl;

import ASCLModel.ASCLModelFactory;
import ASCLModel.ApplicationInstall;
import ASCLModel.Credential;
import ASCLModel.Directory;
import ASCLModel.DirectoryProviderConfiguration;
import ASCLModel.Principal;
import ASCLModel.ProductTypeEnum;
import ASCLModel.RoleAssignment;
import ASCLModel.RoleContext;
import ASCLModel.RoleTypeEnum;
import ASCLModel.SystemRole;
import ASCLModel.UserCredentials;
import ASCLModel.UserGroup;

import com.ibm.iis.isf.ai.security.AssetDetails;
import com.ibm.iis.isf.sandbox.DataAccessException;
import com.ibm.iis.isf.sandbox.IQueryResult;
import com.ibm.iis.isf.sandbox.InvalidUsageException;
import com.ibm.iis.isf.sandbox.SandboxType;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.isf.sandbox.ServiceException;
import com.ibm.iis.isf.sandbox.XMetaException;
import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.isf.security.directory.ASBCredential;
import com.ibm.iis.isf.security.directory.CredentialMapping;
import com.ibm.iis.isf.security.directory.DataStageCredential;
import com.ibm.iis.isf.security.directory.DirectoryService;
import com.ibm.iis.isf.security.directory.DuplicateEntityException;
import com.ibm.iis.isf.security.directory.Group;
import com.ibm.iis.isf.security.directory.GroupRoles;
import com.ibm.iis.isf.security.directory.Product;
import com.ibm.iis.isf.security.directory.Role;
import com.ibm.iis.isf.security.directory.RoleType;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.security.directory.UserRoles;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.isf.util.security.impl.RoleHelper;
import com.ibm.iis.spi.security.crypto.EncryptException;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;
import com.ibm.iis.xmeta.client.option.SaveOptions;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;
import com.ibm.iis.xmeta.util.ForUpdate;
import com.ibm.iis.xmeta.util.ProxyStrategy;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.eclipse.emf.ecore.EObject;

/**
 * Apart from the fixed sandbox type, the only instance state is the cached model namespace URI,
 * which getDataStageXnsUri fills on first use; the static readers and creators take a SandboxType
 * argument, so they can be called without an instance.
 */
public class DirectoryServiceDAO {

	/**
	 * Together with ASTERIX, this is a name value that findGroupsByName treats as "no filter" and
	 * answers with the unparameterised group query.
	 */
	private static final String EMPTY_STRING = "";
	private static final String ASTERIX = "*";
	/**
	 * Query fragment appended after the role-aware user or group query and followed by the in-list
	 * built by Args.toXMQLInArg, so the roleId test applies to the role alias r of that query.
	 */
	public static final String ROLE_STRING = " r.roleId in ";
	/**
	 * Alternative fragment that tests the roleId of the system role defining a role assignment;
	 * findUsers uses it only when the ROLE_STRING form returns no users.
	 */
	public static final String PROJECT_ROLE_STRING = " ra->definedBy_SystemRole.roleId in ";
	/**
	 * Chosen once at construction and passed to SandboxWrapperFactory by the instance methods, so
	 * one DAO always works in the same kind of sandbox.
	 */
	private final SandboxType sandboxType;
	/**
	 * Lazy cache: null means not looked up yet, and an empty string means the registered URIs were
	 * scanned without a match. It is never reset, so a later lookup on this instance reuses the
	 * first answer.
	 */
	private String dataStageXnsUri = null;
	
	/**
	 * Default sandbox type for callers that do not choose one.
	 */
	public DirectoryServiceDAO() {
		this(SandboxType.MANAGED_POJO);
	}
	
	public DirectoryServiceDAO(SandboxType sandboxType) {
		this.sandboxType = sandboxType;
	}
	
	/**
	 * The true flag makes an existing principal id raise DuplicateEntityException; this calls the
	 * three-argument checkAndCreateUsers directly, so the configured-provider check of the
	 * two-argument form is not applied. The returned User is read back in a fresh sandbox after
	 * the create has been saved.
	 */
	public User addUser(User user) throws DuplicateEntityException, DirectoryServiceDAOException {
		checkAndCreateUsers(new User[] {user}, true, sandboxType);
		return readUser(user.getPrincipalId(), sandboxType);
	}

	/**
	 * Replaces the profile fields of an existing user in the "Security Directory" with those of
	 * the given transfer object; fields not copied below keep their stored values. Lookup is by
	 * principal id, and a missing user raises EntityNotFoundException before anything is changed.
	 */
	public User updateUser(User user) throws EntityNotFoundException, DirectoryServiceDAOException {
		ASCLModel.User pUser = null;
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			List<?> userList = null;
			// Only the query runs under the class-wide lock; the field updates and the save happen
			// after the lock is released.
			synchronized(DirectoryServiceDAO.class) {
				ObjectQueryOptions options = new ObjectQueryOptions();
				// The result is requested for update so the setters below can be saved through
				// this same sandbox; ROOT_ONLY is the proxy strategy used for these single-object
				// lookups.
				options.setForUpdate(ForUpdate.ALL);
				options.setProxyStrategy(ProxyStrategy.ROOT_ONLY);

				// Both values pass through Args.convertToXMQL before MessageFormat puts them
				// between the double quotes of the query, so a quote inside a principal id does
				// not end the string literal.
				userList = sandbox.executeObjectQuery(MessageFormat.format(
					"select x from x in User where x.principalId = \"{0}\" and x->of_Directory.name = "
					+ "\"{1}\"",
					new Object[]{Args.convertToXMQL(user.getPrincipalId()),
						Args.convertToXMQL("Security Directory")}),
						"http:///5.0/ASCLModel.ecore", 
					options).getAll();
			}

			if (userList == null || userList.isEmpty()) {
				throw new EntityNotFoundException(Strings_CommonServices.E_USER_NOT_FOUND.getText(new Object[]{user
					.getPrincipalId()}));
			}
			// Only the first match is used; the query filters on principal id and directory name,
			// so further rows would be ignored.
			pUser = (ASCLModel.User) userList.get(0);
			pUser.setFirstName(user.getFirstName());
			pUser.setLastName(user.getLastName());
			pUser.setTitle(user.getTitle());
			pUser.setJobTitle(user.getJobTitle());
			pUser.setHomePhoneNumber(user.getHomePhoneNumber());
			pUser.setInstantMessageID(user.getImName());
			// Rewrites the same id the lookup matched on, so this never renames a user; renaming
			// is done by updateUserIds.
			pUser.setPrincipalId(user.getPrincipalId());
			pUser.setLocation(user.getLocation());
			pUser.setOfficePhoneNumber(user.getOfficePhoneNumber());
			pUser.setCellPhoneNumber(user.getCellPhoneNumber());
			pUser.setPagerNumber(user.getPagerNumber());
			pUser.setFaxNumber(user.getFaxNumber());
			pUser.setEmailAddress(user.getEmailAddress());
			pUser.setBusinessAddress(user.getBusinessAddress());
			pUser.setOrganization(user.getOrganization());
			// SaveOptions.DEFAULT here, while updateGroup and updateRole call the no-argument
			// save.
			sandbox.save(SaveOptions.DEFAULT);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}

		// Reached only when the lookup succeeded, so pUser is not null; the read uses a new
		// sandbox because this one has already been released in finally.
		return readUser(pUser.getPrincipalId(), sandboxType);
	}

	/**
	 * Removes each listed user together with its credentials, exclusive role assignments, ACL
	 * entries and contact assignments, with one save at the end. Ids that match no user are
	 * skipped without error; an exception during the loop skips the save.
	 */
	public void deleteUsers(String[] principalIds) throws DirectoryServiceDAOException {
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			ASCLModel.User pUser = null;
			//ASSUMTION : Assuming there will only be one User instance with the passed principal ID
			for (int i = 0; i < principalIds.length; i++) {
				// Reset for each id so a miss does not reuse the user found on the previous pass.
				pUser = null;
				List<?> userList = null;
				//Defines proxy strategy to root only
				synchronized(DirectoryServiceDAO.class) {
					userList = sandbox.executeObjectQuery(MessageFormat.format(
						"select x from x in User where x.principalId = \"{0}\" and x->of_Directory.name = "
						+ "\"{1}\"",
						new Object[]{Args.convertToXMQL(principalIds[i]),
							Args.convertToXMQL("Security Directory")}),
						"http:///5.0/ASCLModel.ecore", ObjectQueryOptions.ROOT_ONLY).getAll();
				}

				if (userList != null && !userList.isEmpty()) {
					pUser = (ASCLModel.User) userList.get(0);
				}

				if (pUser != null) {
					// The ASB credential is marked before the UserCredentials object that holds
					// it; external credentials kept in that object are not marked one by one here.
					if( pUser.getHas_UserCredentials() != null ) {
						if( pUser.getHas_UserCredentials().getAsb_Credential() != null ) {
							sandbox.markForDelete(pUser.getHas_UserCredentials().getAsb_Credential());
						}
						sandbox.markForDelete(pUser.getHas_UserCredentials());
					}

					// A role assignment is deleted only when this user is its only principal;
					// assignments shared with other principals are left in place.
					for (int j = 0; j < pUser.getAssignedBy_RoleAssignment().size(); j++) {
						if (pUser.getAssignedBy_RoleAssignment().get(j) != null) {
							RoleAssignment ra = (RoleAssignment) pUser.getAssignedBy_RoleAssignment().get(j);
							if (ra.getAssigns_Principal().size() == 1) {
								sandbox.markForDelete(ra);
							}
						}
					}

					// ACL entries are removed outright, whatever they grant.
					for (int j = 0; j < pUser.getOf_AclEntry().size(); j++) {
						if( pUser.getOf_AclEntry().get(j) != null){
							sandbox.markForDelete( (EObject) pUser.getOf_AclEntry().get(j) );
						}
					}

					// The whole contact-assignment collection is passed to markForDelete in one
					// call, and only when it is non-empty.
					if( pUser.getAssignedBy_ContactAssignment() != null &&
						pUser.getAssignedBy_ContactAssignment().size() > 0){
						sandbox.markForDelete( pUser.getAssignedBy_ContactAssignment() );
					}

					sandbox.markForDelete(pUser);
				}
			}
			// A single save covers every user marked in the loop; release still runs in finally if
			// the save fails.
			sandbox.save(SaveOptions.DEFAULT);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Same pattern as addUser: create with duplicate check, then read back through a new sandbox.
	 */
	public Group addGroup(Group group) throws DuplicateEntityException, DirectoryServiceDAOException {
		checkAndCreateGroups(new Group[] {group}, true, sandboxType);
		return readGroup(group.getPrincipalId(), sandboxType);
	}

	/**
	 * Group counterpart of updateUser: looks the group up by principal id in the "Security
	 * Directory", copies the profile fields and saves. The group name comes from Group.getName,
	 * and a missing group raises EntityNotFoundException.
	 */
	public Group updateGroup(Group group) throws EntityNotFoundException, DirectoryServiceDAOException {
		UserGroup pGroup = null;
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);

		try {
			List<?> groupList = null;
			synchronized (DirectoryServiceDAO.class) {
				ObjectQueryOptions options = new ObjectQueryOptions();
				options.setForUpdate(ForUpdate.ALL);
				options.setProxyStrategy(ProxyStrategy.ROOT_ONLY);

				groupList = sandbox.executeObjectQuery(MessageFormat.format(
					"select x from x in UserGroup where x.principalId = \"{0}\" and x->of_Directory.name"
					+ " = \"{1}\"", 
					new Object[]{Args.convertToXMQL(group.getPrincipalId()),
						Args.convertToXMQL("Security Directory")}),
					"http:///5.0/ASCLModel.ecore",
					options).getAll();
			}
			if (groupList == null || groupList.isEmpty()) {
				throw new EntityNotFoundException(Strings_CommonServices.E_GROUP_NOT_FOUND.getText(new Object[]{group
					.getPrincipalId()}));
			}
			pGroup = (UserGroup) groupList.get(0);
			// The transfer object's getName value is stored as the model's groupName.
			pGroup.setGroupName(group.getName());
			pGroup.setGroupType(group.getGroupType());
			pGroup.setWebAddress(group.getWebAddress());
			pGroup.setPrincipalId(group.getPrincipalId());
			pGroup.setLocation(group.getLocation());
			pGroup.setOfficePhoneNumber(group.getOfficePhoneNumber());
			pGroup.setCellPhoneNumber(group.getCellPhoneNumber());
			pGroup.setPagerNumber(group.getPagerNumber());
			pGroup.setFaxNumber(group.getFaxNumber());
			pGroup.setEmailAddress(group.getEmailAddress());
			pGroup.setBusinessAddress(group.getBusinessAddress());
			pGroup.setOrganization(group.getOrganization());
			sandbox.save();
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
		// pGroup is non-null here because a failed lookup threw earlier.
		return readGroup(pGroup.getPrincipalId(), sandboxType);
	}

	/**
	 * Group counterpart of deleteUsers; groups carry no credentials, so only role assignments, ACL
	 * entries, contact assignments and the group itself are marked.
	 */
	public void deleteGroups(String[] principalIds) throws DirectoryServiceDAOException {
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			UserGroup pGroup = null;
			//ASSUMTION : Assuming there will only be one Group instance with the passed principal ID
			for (int i = 0; i < principalIds.length; i++) {
				pGroup = null;
				List<?> groupList = null;
				//Defines proxy strategy to root only
				synchronized(DirectoryServiceDAO.class) {
					groupList = sandbox.executeObjectQuery(MessageFormat.format(
						"select x from x in UserGroup where x.principalId = \"{0}\" and x->of_Directory.name"
						+ " = \"{1}\"",
						new Object[]{Args.convertToXMQL(principalIds[i]),
							Args.convertToXMQL("Security Directory")}),
						"http:///5.0/ASCLModel.ecore",
						ObjectQueryOptions.ROOT_ONLY).getAll();
				}

				if (groupList != null && !groupList.isEmpty()) {
					pGroup = (UserGroup) groupList.get(0);
				}

				if (pGroup != null) {
					// Same rule as for users: only assignments whose sole principal is this group
					// are deleted.
					for (int j = 0; j < pGroup.getAssignedBy_RoleAssignment().size(); j++) {
						if (pGroup.getAssignedBy_RoleAssignment().get(j) != null) {
							RoleAssignment ra = (RoleAssignment) pGroup.getAssignedBy_RoleAssignment()
								.get(j);
							if (ra.getAssigns_Principal().size() == 1) {
								sandbox.markForDelete(ra);
							}
						}
					}

					for (int j = 0; j < pGroup.getOf_AclEntry().size(); j++){
						if( pGroup.getOf_AclEntry().get(j) != null){
							sandbox.markForDelete( (EObject) pGroup.getOf_AclEntry().get(j) );
						}
					}

					if( pGroup.getAssignedBy_ContactAssignment() != null &&
						pGroup.getAssignedBy_ContactAssignment().size() > 0){
						sandbox.markForDelete( pGroup.getAssignedBy_ContactAssignment() );
					}

					sandbox.markForDelete(pGroup);
				}
			}
			// One save for all groups in the array.
			sandbox.save(SaveOptions.DEFAULT);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Rejects an existing roleId by reading it through readRole in a separate sandbox first, then
	 * creates a SystemRole through the change-tracking factory so that save() persists it. The
	 * role is returned as read back after the save.
	 */
	public Role addRole(Role role) throws DuplicateEntityException, DirectoryServiceDAOException {
		SystemRole pRole = null;
		String roleId = role.getRoleId();
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			// The duplicate check runs inside the try, so the sandbox opened above is still
			// released when DuplicateEntityException is thrown.
			Role roleFromRep = readRole(roleId, sandboxType);
			if (roleFromRep != null) {
				throw new DuplicateEntityException(Strings_CommonServices.E_ROLE_ALREADY_EXISTS
					.getText(new Object[]{role.getRoleId()}));
			}
			pRole = ((ASCLModelFactory) sandbox.getChangeTrackingFactory(ASCLModelFactory.eINSTANCE))
				.createSystemRole();

			pRole.setName(role.getName());
			pRole.setRoleId(role.getRoleId());
			pRole.setShortDescription(role.getDescription());
			// Product and role type are matched by numeric value, so the transfer enums' values
			// have to line up with ProductTypeEnum and RoleTypeEnum.
			ProductTypeEnum tempProduct = ProductTypeEnum.get(role.getProduct().getValue());
			RoleTypeEnum tempRoleType = RoleTypeEnum.get(role.getType().getValue());
			pRole.setProduct(tempProduct);
			pRole.setRoleType(tempRoleType);

			sandbox.save();
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
		return readRole(pRole.getRoleId(), sandboxType);
	}

	/**
	 * Finds the SystemRole by roleId for update, overwrites name, description, product and role
	 * type, and saves; the roleId is the key, so it is rewritten with the same value. A missing
	 * role raises EntityNotFoundException.
	 */
	public Role updateRole(Role role) throws EntityNotFoundException, DirectoryServiceDAOException {
		SystemRole pRole = null;

		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			List<?> roleList = null;
			synchronized(DirectoryServiceDAO.class) {
				ObjectQueryOptions options = new ObjectQueryOptions();
				options.setForUpdate(ForUpdate.ALL);
				options.setProxyStrategy(ProxyStrategy.ROOT_ONLY);

				roleList = sandbox.executeObjectQuery(MessageFormat.format(
					"select x from x in SystemRole where x.roleId = \"{0}\"",
					new Object[]{Args.convertToXMQL(role.getRoleId())}),
						"http:///5.0/ASCLModel.ecore",
					options).getAll();
			}
			if (roleList == null || roleList.isEmpty()) {
				throw new EntityNotFoundException(Strings_CommonServices.E_ROLE_NOT_FOUND.getText(new Object[]{role
					.getRoleId()}));
			}
			pRole = (SystemRole) roleList.get(0);
			pRole.setName(role.getName());
			pRole.setRoleId(role.getRoleId());
			pRole.setShortDescription(role.getDescription());
			ProductTypeEnum tempProduct = ProductTypeEnum.get(role.getProduct().getValue());
			RoleTypeEnum tempRoleType = RoleTypeEnum.get(role.getType().getValue());
			pRole.setProduct(tempProduct);
			pRole.setRoleType(tempRoleType);

			sandbox.save();
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
		return readRole(pRole.getRoleId(), sandboxType);
	}

	// Deletes each found role together with its role assignments and ACL entries
	public void deleteRoles(String[] roleIds) throws DirectoryServiceDAOException {
		// Unlike the user and group deletes, every role assignment defined by the role is removed
		// whatever principals it lists, since such an assignment cannot outlive its role.
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			SystemRole pRole = null;
			for (int i = 0; i < roleIds.length; i++) {
				pRole = null;
				List<?> roleList = null;
				//Defines proxy strategy to root only
				synchronized(DirectoryServiceDAO.class) {
					roleList = sandbox.executeObjectQuery(MessageFormat.format(
						"select x from x in SystemRole where x.roleId = \"{0}\"", new Object[]{Args.convertToXMQL(
						roleIds[i])}), 
						"http:///5.0/ASCLModel.ecore", 
						ObjectQueryOptions.ROOT_ONLY).getAll();
				}
				// Unknown role ids leave pRole null and are skipped without error.
				if (roleList != null && !roleList.isEmpty()) {
					pRole = (SystemRole) roleList.get(0);
				}

				if (pRole != null) {
					for (int j = 0; j < pRole.getDefines_RoleAssignment().size(); j++) {
						if (pRole.getDefines_RoleAssignment().get(j) != null) {
							sandbox.markForDelete((EObject) pRole.getDefines_RoleAssignment().get(j));
						}
					}
					for (int j = 0; j < pRole.getOf_AclEntry().size(); j++) {
						if (pRole.getOf_AclEntry().get(j) != null) {
							sandbox.markForDelete((EObject) pRole.getOf_AclEntry().get(j));
						}
					}
					sandbox.markForDelete(pRole);
				}
			}
			// One save for all roles; on an exception nothing in this call is saved.
			sandbox.save(SaveOptions.DEFAULT);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Delegates to the static reader with this instance's sandbox type.
	 */
	public User[] readUsers(String[] principalIds) throws DirectoryServiceDAOException {
		return readUsers(principalIds, sandboxType);
	}

	/**
	 * Delegates to the static reader with this instance's sandbox type.
	 */
	public Group[] readGroups(String[] principalIds) throws DirectoryServiceDAOException {
		return readGroups(principalIds, sandboxType);
	}

	/**
	 * Delegates to the static reader with this instance's sandbox type.
	 */
	public Role[] readRoles(String[] roleIds) throws DirectoryServiceDAOException {
		return readRoles(roleIds, sandboxType);
	}

	/**
	 * Adds each found user to each found group with two in-list queries and a cross product: for
	 * example, 2 matching groups and 3 matching users give 6 additions to includes_Principal. Ids
	 * that match nothing are ignored, and when either list is empty nothing changes, although save
	 * is still called.
	 */
	public void addUsersToGroups(String[] userIds, String[] groupIds) throws DirectoryServiceDAOException {
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			UserGroup pGroup = null;
			List<?> gList = null;
			//Defines proxy strategy to root only
			ObjectQueryOptions options = new ObjectQueryOptions();
			// One options object, requested for update, serves both queries so that the groups and
			// users can be modified and saved.
			options.setForUpdate(ForUpdate.ALL);
			options.setProxyStrategy(ProxyStrategy.ROOT_ONLY);

			synchronized(DirectoryServiceDAO.class) {
				gList = sandbox.executeObjectQuery(MessageFormat.format(
					"select x from x in UserGroup where x.principalId in {0} and x->of_Directory.name "
					+ "= \"{1}\"",
					new Object[]{Args.toXMQLInArg(groupIds),
						Args.convertToXMQL("Security Directory")}),
					"http:///5.0/ASCLModel.ecore",
					options).getAll();
			}

			ASCLModel.User pUser = null;
			List<?> uList = null;
			//Defines proxy strategy to root only
			synchronized(DirectoryServiceDAO.class) {
				uList = sandbox.executeObjectQuery(MessageFormat.format(
					"select x from x in User where x.principalId in {0} and x->of_Directory.name "
					+ "= \"{1}\"",
					new Object[]{Args.toXMQLInArg(userIds),
						Args.convertToXMQL("Security Directory")}),
					"http:///5.0/ASCLModel.ecore",
					options).getAll();
			}

			if ((gList != null && !gList.isEmpty()) && (uList != null && !uList.isEmpty())) {
				for (int i = 0; i < gList.size(); i++) {
					pGroup = (UserGroup) gList.get(i);
					for (int j = 0; j < uList.size(); j++) {
						pUser = (ASCLModel.User) uList.get(j);
						pGroup.getIncludes_Principal().add(pUser);
					}
				}
			}
			// The save runs even when nothing was added.
			sandbox.save();
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Mirror of addUsersToGroups that removes instead of adding; removing a user who is not in a
	 * group's includes_Principal list leaves that list unchanged.
	 */
	public void deleteUsersFromGroups(String[] userIds, String[] groupIds) throws DirectoryServiceDAOException {
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			UserGroup pGroup = null;
			List<?> gList = null;
			//Defines proxy strategy to root only
			ObjectQueryOptions options = new ObjectQueryOptions();
			// Both queries load their objects for update through this shared options object.
			options.setForUpdate(ForUpdate.ALL);
			options.setProxyStrategy(ProxyStrategy.ROOT_ONLY);

			synchronized(DirectoryServiceDAO.class) {
				gList = sandbox.executeObjectQuery(MessageFormat.format(
					"select x from x in UserGroup where x.principalId in {0} and x->of_Directory.name"
					+ " = \"{1}\"",
					new Object[]{Args.toXMQLInArg(groupIds),
						Args.convertToXMQL("Security Directory")}),
					"http:///5.0/ASCLModel.ecore",
					options).getAll();
			}
			ASCLModel.User pUser = null;
			List<?> uList = null;
			//Defines proxy strategy to root only
			synchronized(DirectoryServiceDAO.class) {
				uList = sandbox.executeObjectQuery(MessageFormat.format(
					"select x from x in User where x.principalId in {0} and x->of_Directory.name "
					+ "= \"{1}\"",
					new Object[]{Args.toXMQLInArg(userIds),
						Args.convertToXMQL("Security Directory")}),
					"http:///5.0/ASCLModel.ecore",
					options).getAll();
			}
			if ((gList != null && !gList.isEmpty()) && (uList != null && !uList.isEmpty())) {
				for (int i = 0; i < gList.size(); i++) {
					pGroup = (UserGroup) gList.get(i);
					for (int j = 0; j < uList.size(); j++) {
						pUser = (ASCLModel.User) uList.get(j);
						pGroup.getIncludes_Principal().remove(pUser);
					}
				}
			}
			sandbox.save();
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Without role ids, the template's where clause and sort clause form a REPORT_USERS_QUERY
	 * parameter. With role ids, users holding a role directly are tried first, and only if none
	 * are found is the query repeated with the PROJECT_ROLE_STRING fragment. The count limit is
	 * applied last by limitUsers.
	 */
	public User[] findUsers(User userTemplate, String[] roleIds, int count) throws DirectoryServiceDAOException {
		User[] users = null;
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			StringBuffer query = new StringBuffer();
			if (roleIds == null || roleIds.length == 0) {
				String queryTemp = DirectoryQueryBuilder.buildUserQuery(userTemplate);
				query.append(queryTemp).append(DirectoryQueryBuilder.buildSortedUserQuery(userTemplate));
				users = (User[]) XMQLDefinitions.REPORT_USERS_QUERY.query(new Object[] {query.toString()},
					sandbox);
			}
			else {
				// The query is built by plain concatenation: builder clause, role fragment,
				// in-list of role ids, then sort clause.
				query.append(DirectoryQueryBuilder.buildUserQueryWithRoles(userTemplate))
					.append(ROLE_STRING);
				query.append(Args.toXMQLInArg(roleIds));
				query.append(DirectoryQueryBuilder.buildSortedUserQuery(userTemplate));
				users = (User[]) XMQLDefinitions.REPORT_USERS_ROLEIDS_QUERY.query(new Object[] {query.toString()},
					sandbox);
				// The fallback runs only when the first role query returns null or an empty array;
				// a non-empty first result is never combined with the second.
				if (users == null || users.length <= 0) {
					query = new StringBuffer();
					query.append(DirectoryQueryBuilder.buildUserQueryWithRoles(userTemplate))
						.append(PROJECT_ROLE_STRING);
					query.append(Args.toXMQLInArg(roleIds));
					query.append(DirectoryQueryBuilder.buildSortedUserQuery(userTemplate));
					users = (User[]) XMQLDefinitions.REPORT_USERS_PROJECT_ROLEIDS_QUERY
						.query(new Object[] {query.toString()}, sandbox);
				}
			}
			// When more users than count are found, the array carries count users followed by one
			// null, as limitUsers explains.
			return limitUsers(users, count);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Same shape as findUsers without the project-role fallback: either the template query or the
	 * role-aware query with ROLE_STRING, then truncation by limitGroups.
	 */
	public Group[] findGroups(Group groupTemplate, String[] roleIds, int count) throws DirectoryServiceDAOException {
		Group[] groups = null;
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			StringBuffer query = new StringBuffer();
			if (roleIds == null || roleIds.length == 0) {
				String queryTemp = DirectoryQueryBuilder.buildGroupQuery(groupTemplate);
				query.append(queryTemp).append(DirectoryQueryBuilder.buildSortedGroupQuery(groupTemplate));
				groups = (Group[]) XMQLDefinitions.REPORT_GROUP_QUERY.query(new Object[] {query.toString()},
					sandbox);
			}
			else {
				query.append(DirectoryQueryBuilder.buildGroupQueryWithRoles(groupTemplate)).append(
					ROLE_STRING);
				query.append(Args.toXMQLInArg(roleIds));
				query.append(DirectoryQueryBuilder.buildSortedGroupQuery(groupTemplate));
				groups = (Group[]) XMQLDefinitions.REPORT_GROUPS_ROLEIDS_QUERY
					.query(new Object[] {query.toString()}, sandbox);
			}
			return limitGroups(groups, count);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * For each role id that resolves to a SystemRole, adds each found user to that role's
	 * of_Principal list; unknown roles and users are skipped. Users are queried again for each
	 * role, so 2 roles and 3 users cost 2 role queries plus 6 user queries, followed by a single
	 * save.
	 */
	public void assignUserRoles(String[] userIds, String[] roleIds) throws DirectoryServiceDAOException {
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			SystemRole pRole = null;
			List<?> rList = null;
			// Unlike assignGroupRoles, there is no null check on role ids here.
			for (int j = 0; j < roleIds.length; j++) {
				pRole = null;
				rList = null;
				//Defines proxy strategy to root only
				ObjectQueryOptions options = new ObjectQueryOptions();
				// These for-update options are used for the user lookups; the role query itself
				// uses the ROOT_ONLY constant.
				options.setForUpdate(ForUpdate.ALL);
				options.setProxyStrategy(ProxyStrategy.ROOT_ONLY);

				synchronized(DirectoryServiceDAO.class) {
					rList = sandbox.executeObjectQuery(MessageFormat.format(
						"select x from x in SystemRole where x.roleId = \"{0}\"",
						new Object[]{Args.convertToXMQL(roleIds[j])}),
						"http:///5.0/ASCLModel.ecore",
						ObjectQueryOptions.ROOT_ONLY).getAll();
				}
				if (rList != null && !rList.isEmpty()) {
					pRole = (SystemRole) rList.get(0);
					List<Principal> roleMembers = pRole.getOf_Principal();

					for (int i = 0; i < userIds.length; i++) {
						ASCLModel.User pUser = null;
						List<?> uList = null;
						synchronized (DirectoryServiceDAO.class) {
							uList = sandbox.executeObjectQuery(MessageFormat.format(
								"select x from x in User where x.principalId = \"{0}\" and x->of_Directory.name = \"{1}\"",
								new Object[] { Args.convertToXMQL(userIds[i]),
									Args.convertToXMQL("Security Directory") }),
								"http:///5.0/ASCLModel.ecore", 
								options).getAll();
						}
						if (uList != null && !uList.isEmpty()) {
							pUser = (ASCLModel.User) uList.get(0);
							//Add new Role to user
							roleMembers.add(pUser);
						}
					}
				}
			}
			// The single save persists every membership added in the loops.
			sandbox.save();
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Group version of assignUserRoles: null entries in either array are skipped, each found role
	 * receives each found group in its of_Principal list, and one save persists the changes.
	 */
	public void assignGroupRoles(String[] groupIds, String[] roleIds) throws DirectoryServiceDAOException {
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			SystemRole pRole = null;
			List<?> rList = null;
			for (int j = 0; j < roleIds.length; j++) {
				pRole = null;
				rList = null;
				// Null role ids are skipped instead of being sent to the query.
				if (roleIds[j] != null) {
					//Defines proxy strategy to root only
					synchronized(DirectoryServiceDAO.class) {
						rList = sandbox.executeObjectQuery(MessageFormat.format(
							"select x from x in SystemRole where x.roleId = \"{0}\"",
							new Object[]{Args.convertToXMQL(roleIds[j])}),
							"http:///5.0/ASCLModel.ecore",
							ObjectQueryOptions.ROOT_ONLY).getAll();
					}

					if (rList != null && !rList.isEmpty()) {
						pRole = (SystemRole) rList.get(0);
					}
					// pRole stays null when the role id is unknown, so that role is skipped with
					// no error.
					if (pRole != null) {
						List<Principal> roleMembers = pRole.getOf_Principal();
						for (int i = 0; i < groupIds.length; i++) {
							// Null group ids are skipped like null role ids.
							if (groupIds[i] != null) {
								UserGroup pGroup = null;
								List<?> gList = null;
								//Defines proxy strategy to root only
								synchronized (DirectoryServiceDAO.class) {
									ObjectQueryOptions options = new ObjectQueryOptions();
									options.setForUpdate(ForUpdate.ALL);
									options.setProxyStrategy(ProxyStrategy.ROOT_ONLY);

									gList = sandbox.executeObjectQuery(MessageFormat.format(
										"select x from x in UserGroup where x.principalId = \"{0}\" and x->of_Directory.name "
										+ "= \"{1}\"",
										new Object[] {Args.convertToXMQL(groupIds[i]),
											Args.convertToXMQL("Security Directory")}),
										"http:///5.0/ASCLModel.ecore",
										options).getAll();
								}
								if (gList != null && !gList.isEmpty()) {
									pGroup = (UserGroup) gList.get(0);
								}
								if (pGroup != null) {
									//Add new Role to group
									roleMembers.add(pGroup);
								}
							}
						}
					}
				}
			}
			sandbox.save();
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	public com.ibm.iis.isf.security.directory.Principal[] getPrincipalsByRole(String roleId) throws EntityNotFoundException, DirectoryServiceDAOException {
		// A null or empty role id is reported as an unknown role before any sandbox is opened.
		if (roleId == null || roleId.length() <= 0) {
			throw new EntityNotFoundException(Strings_CommonServices.E_ROLE_NOT_FOUND.getText(new Object[]{roleId}));
		}
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
		     /* Get the list of the userRids, and groupRids of the principals using the roleId 
			 * then fetch the user/group details for those rids and merge both sets of the information
			 * together before returning. ASSUMPTION: There are no conflicts in user/group rids.
			 */			
			String[] userRids = null;
			String[] groupRids = null;
			User[] users = null;
			Group[] groups = null;
			// Principals are gathered in two passes, users then groups, each by resolving rids
			// first and then loading the reports for those rids.
			userRids = (String[]) XMQLDefinitions.USER_RIDS_BYROLEID_QUERY
				.query(new Object[] { Args.convertToXMQL(roleId)}, sandbox);

			// The report query runs only when there are rids, so users or groups stays null when
			// none hold the role.
			if (userRids.length > 0) {
				users = (User[]) XMQLDefinitions.REPORT_USERS_BYRIDS_QUERY
					.query(new Object[] {Args.toXMQLInArg(userRids)}, sandbox);
			}
			groupRids = (String[]) XMQLDefinitions.GROUP_RIDS_BYROLEID_QUERY
				.query(new Object[] { Args.convertToXMQL(roleId)}, sandbox);

			if (groupRids.length > 0) {
				groups = (Group[]) XMQLDefinitions.REPORT_GROUPS_BYRIDS_QUERY.query(new Object[] {
						Args.toXMQLInArg(groupRids)}, sandbox);
			}
			// Users come first, then groups, in the order the report queries return them.
			ArrayList<com.ibm.iis.isf.security.directory.Principal> principals = new ArrayList<com.ibm.iis.isf.security.directory.Principal>();
			if (users != null && users.length > 0) {
				principals.addAll(Arrays.asList(users));
			}
			if (groups != null && groups.length > 0) {
				principals.addAll(Arrays.asList(groups));
			}
			// An empty result is ambiguous, so the role is looked up: an existing role with no
			// principals yields an empty array, and an unknown role raises
			// EntityNotFoundException.
			if (principals.size() <= 0) {
				Role[] roles = (Role[]) XMQLDefinitions.REPORT_ROLES_BYIDS_QUERY
					.query(new Object[] {Args.toXMQLInArg(new String[] {roleId})}, sandbox);
				if (roles == null || roles.length <= 0) {
					throw new EntityNotFoundException(Strings_CommonServices.E_ROLE_NOT_FOUND
						.getText(new Object[]{roleId}));
				}
			}
			return principals.toArray(new com.ibm.iis.isf.security.directory.Principal[0]);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Returns the users holding the role directly and, when includeInheritedUsers is set, also the
	 * members of groups holding it. For example, direct rids {a,b} and group-member rids {b,c}
	 * merge in a HashSet to {a,b,c}, so duplicates vanish and the input order is lost.
	 */
	public User[] getUsersByRole(String roleId, boolean includeInheritedUsers) throws EntityNotFoundException,
		DirectoryServiceDAOException {
		if (roleId == null || roleId.length() <= 0) {
			throw new EntityNotFoundException(Strings_CommonServices.E_ROLE_NOT_FOUND.getText(new Object[]{roleId}));
		}
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			String[] rids = null;
			rids = (String[]) XMQLDefinitions.USER_RIDS_BYROLEID_QUERY
				.query(new Object[] {Args.convertToXMQL(roleId)}, sandbox);

			if (includeInheritedUsers) {
				String[] groupRids = (String[]) XMQLDefinitions.GROUP_RIDS_BYROLEID_QUERY.query(new Object[] {
						Args.convertToXMQL(roleId)}, sandbox);
				// The group-member lookup runs only when some group holds the role; otherwise rids
				// stays the direct list unchanged.
				if (groupRids.length > 0) {
					String[] userRids = (String[]) XMQLDefinitions.USER_RIDS_BYGROUPRIDS_QUERY.query(
							new Object[] {Args.toXMQLInArg(groupRids)}, sandbox);
					HashSet<String> lRids = new HashSet<String>();
					lRids.addAll(Arrays.asList(rids));
					lRids.addAll(Arrays.asList(userRids));
					rids = lRids.toArray(new String[0]);
				}
			}
			// With no rids, an existing role yields an empty array and an unknown role raises
			// EntityNotFoundException.
			if (rids.length > 0) {
				return (User[]) XMQLDefinitions.REPORT_USERS_BYRIDS_QUERY.query(new Object[] {Args.toXMQLInArg(rids)},
					sandbox);
			}
			else {
				Role[] roles = (Role[]) XMQLDefinitions.REPORT_ROLES_BYIDS_QUERY
					.query(new Object[] {Args.toXMQLInArg(new String[] {roleId})}, sandbox);
				if (roles == null || roles.length <= 0) {
					throw new EntityNotFoundException(Strings_CommonServices.E_ROLE_NOT_FOUND
						.getText(new Object[]{roleId}));
				}
				else {
					return new User[0];
				}
			}
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Groups holding the role directly; with no matching groups the role's existence decides
	 * between an empty array and EntityNotFoundException.
	 */
	public Group[] getGroupsByRole(String roleId) throws EntityNotFoundException, DirectoryServiceDAOException {
		if (roleId == null || roleId.length() <= 0) {
			throw new EntityNotFoundException(Strings_CommonServices.E_ROLE_NOT_FOUND.getText(new Object[]{roleId}));
		}
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			String[] rids = null;
			rids = (String[]) XMQLDefinitions.GROUP_RIDS_BYROLEID_QUERY
				.query(new Object[] {Args.convertToXMQL(roleId)}, sandbox);
			if (rids.length > 0) {
				return (Group[]) XMQLDefinitions.REPORT_GROUPS_BYRIDS_QUERY.query(new Object[] {Args.toXMQLInArg(
					rids)}, sandbox);
			}
			else {
				Role[] roles = (Role[]) XMQLDefinitions.REPORT_ROLES_BYIDS_QUERY
					.query(new Object[] {Args.toXMQLInArg(new String[] {roleId})}, sandbox);
				if (roles == null || roles.length <= 0) {
					throw new EntityNotFoundException(Strings_CommonServices.E_ROLE_NOT_FOUND
						.getText(new Object[]{roleId}));
				}
				else {
					return new Group[0];
				}
			}
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * For each found role and each found user, removes the link on both sides: the user from the
	 * role's of_Principal list and the role from the user's has_SystemRole list. Unknown roles or
	 * users are skipped; one save at the end.
	 */
	public void revokeUserRoles(String[] userIds, String[] roleIds) throws DirectoryServiceDAOException {

		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			ASCLModel.User pUser = null;
			List<?> uList = null;
			SystemRole pRole = null;
			List<?> rList = null;
			for (int j = 0; j < roleIds.length; j++) {
				pRole = null;
				rList = null;

				//Defines proxy strategy to root only
				synchronized(DirectoryServiceDAO.class) {
					rList = sandbox.executeObjectQuery(MessageFormat.format(
						"select x from x in SystemRole where x.roleId = \"{0}\"",
						new Object[]{Args.convertToXMQL(roleIds[j])}),
						"http:///5.0/ASCLModel.ecore",
						ObjectQueryOptions.ROOT_ONLY).getAll();
				}
				if (rList != null && !rList.isEmpty()) {
					pRole = (SystemRole) rList.get(0);
					List<Principal> roleMembers = pRole.getOf_Principal();

					// Users are queried again for each role, as in assignUserRoles.
					for (int i = 0; i < userIds.length; i++) {
						pUser = null;
						uList = null;

						//Defines proxy strategy to root only
						ObjectQueryOptions options = new ObjectQueryOptions();
						// A new for-update options object is built on each user pass, since the
						// user is modified below.
						options.setForUpdate(ForUpdate.ALL);
						options.setProxyStrategy(ProxyStrategy.ROOT_ONLY);

						synchronized(DirectoryServiceDAO.class) {
							uList = sandbox.executeObjectQuery(MessageFormat.format(
								"select x from x in User where x.principalId = \"{0}\" and x->of_Directory.name"
								+ " = \"{1}\"",
								new Object[]{Args.convertToXMQL(userIds[i]),
									Args.convertToXMQL("Security Directory")}),
									"http:///5.0/ASCLModel.ecore",
									options).getAll();
						}

						if (uList != null && !uList.isEmpty()) {
							pUser = (ASCLModel.User) uList.get(0);
							//Remove Role for user
							roleMembers.remove( pUser );
							//Remove this SystemRole from the user's has_SystemRole.
							pUser.getHas_SystemRole().remove(pRole);
						}
					}
				}
			}
			// One save for all removals.
			sandbox.save();
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}

	}

	/**
	 * Group version of revokeUserRoles with null skipping on both arrays; each found group is
	 * removed from the role's principals and the role from the group's has_SystemRole list.
	 */
	public void revokeGroupRoles(String[] groupIds, String[] roleIds) throws DirectoryServiceDAOException {

		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);

		try {
			UserGroup pGroup = null;
			List<?> gList = null;
			SystemRole pRole = null;
			List<?> rList = null;
			for (int j = 0; j < roleIds.length; j++) {
				pRole = null;
				rList = null;
				// Null role ids are skipped.
				if (roleIds[j] != null) {
					//Defines proxy strategy to root only
					synchronized(DirectoryServiceDAO.class) {
						rList = sandbox.executeObjectQuery(MessageFormat.format(
							"select x from x in SystemRole where x.roleId = \"{0}\"",
							new Object[]{Args.convertToXMQL(roleIds[j])}),
							"http:///5.0/ASCLModel.ecore",
							ObjectQueryOptions.ROOT_ONLY).getAll();
					}
					if (rList != null && !rList.isEmpty()) {
						if (!rList.isEmpty()) {
							pRole = (SystemRole) rList.get(0);
						}
						if (pRole != null) {
							List<Principal> roleMembers = pRole.getOf_Principal();
							for (int i = 0; i < groupIds.length; i++) {
								// Null group ids are skipped.
								if (groupIds[i] != null) {
									pGroup = null;
									gList = null;
									//Defines proxy strategy to root only
									ObjectQueryOptions options = new ObjectQueryOptions();
									options.setForUpdate(ForUpdate.ALL);
									options.setProxyStrategy(ProxyStrategy.ROOT_ONLY);

									synchronized(DirectoryServiceDAO.class) {
										gList = sandbox.executeObjectQuery(MessageFormat.format(
											"select x from x in UserGroup where x.principalId = \"{0}\" and x->of_Directory.name "
											+ "= \"{1}\"",
											new Object[]{Args.convertToXMQL(groupIds[i]),
												Args.convertToXMQL("Security Directory")}),
												"http:///5.0/ASCLModel.ecore",
												options).getAll();
									}
									if (gList != null && !gList.isEmpty()) {
										if (!gList.isEmpty()) {
											pGroup = (UserGroup) gList.get(0);
										}
										if (pGroup != null) {
											//Remove Role to group
											roleMembers.remove(pGroup);
											//Remove this SystemRole from Has_Principal.
											pGroup.getHas_SystemRole().remove(pRole);
										}
									}
								}
							}
						}
					}
				}
			}
			// One save covers every removal in the nested loops.
			sandbox.save();
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}

	}

	/**
	 * Returns the groups the user belongs to. When the query yields no groups, the user's
	 * existence decides: a missing user raises EntityNotFoundException, and an existing one gets
	 * the query's own result back, empty or null.
	 */
	public Group[] getUserGroups(String userId) throws EntityNotFoundException, DirectoryServiceDAOException {
		if (userId == null || userId.length() <= 0) {
			throw new EntityNotFoundException(Strings_CommonServices.E_USER_NOT_FOUND.getText(new Object[]{userId}));
		}
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			Group[] groups = (Group[]) XMQLDefinitions.REPORT_GROUPS_BYUSERID_QUERY.query(new Object[] {Args
				.convertToXMQL(userId)}, sandbox);
			if (groups == null || groups.length <= 0) {
				User[] users = (User[]) XMQLDefinitions.REPORT_USERS_BYIDS_QUERY
					.query(new Object[] {Args.toXMQLInArg(new String[] {userId})}, sandbox);
				if (users == null || users.length <= 0) {
					throw new EntityNotFoundException(Strings_CommonServices.E_USER_NOT_FOUND
						.getText(new Object[]{userId}));
				}
			}
			return groups;
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Merges roles held directly with roles inherited through groups. Group rows are [groupId,
	 * Role]; for each roleId the first Role instance and the distinct group ids are kept. For
	 * example, direct {R1} and rows (G1,R1), (G2,R1), (G2,R2) give R1 flagged direct and inherited
	 * with groupIds [G1,G2], and R2 inherited only with [G2].
	 */
	public Role[] getUserRoles(String principalId) throws EntityNotFoundException, DirectoryServiceDAOException {

		// A null or empty id is reported as an unknown user before a sandbox is opened.
		if (principalId == null || principalId.length() <= 0) {
			throw new EntityNotFoundException(Strings_CommonServices.E_USER_NOT_FOUND.getText(new Object[]{principalId}));
		}
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			Role[] userRoles = (Role[]) XMQLDefinitions.REPORT_ROLES_BYUSERID_QUERY.query(new Object[] {Args
				.convertToXMQL(principalId)}, sandbox);
			ArrayList<?>[] groupRoles = (ArrayList<?>[]) XMQLDefinitions.REPORT_GROUPROLES_BYUSERID_QUERY.query(
				new Object[] {Args.convertToXMQL(principalId)}, sandbox);
			// With no roles of either kind the user's existence decides: an existing user gets an
			// empty array, a missing one EntityNotFoundException.
			if ((userRoles == null || userRoles.length <= 0) && (groupRoles == null || groupRoles.length <= 0)) {
				//No Roles for the given UserId
				//Check if User exist
				User[] users = (User[]) XMQLDefinitions.REPORT_USERS_BYIDS_QUERY
					.query(new Object[] {Args.toXMQLInArg(new String[] {principalId})}, sandbox);
				if (users != null && users.length > 0) {
					//We found a User, but no roles
					return new Role[0];
				}
				throw new EntityNotFoundException(Strings_CommonServices.E_USER_NOT_FOUND
					.getText(new Object[]{principalId}));
			}
			//combine both set of roles
			ArrayList<Role> listUserRoles = new ArrayList<Role>();
			// Direct roles enter the list first in query order; their flags are left as the query
			// produced them.
			if (userRoles != null && userRoles.length > 0) {
				for (int i = 0; i < userRoles.length; i++) {
						listUserRoles.add(userRoles[i]);
				}
			}
			HashMap<String, ArrayList<String>> roleGroupsMap = new HashMap<String, ArrayList<String>>();
			HashMap<String, Role> roleIdToRoleMap = new HashMap<String, Role>();
			if (groupRoles != null && groupRoles.length > 0) {
				for (int i = 0; i < groupRoles.length; i++) {
					// Each group row holds the group id at index 0 and the Role at index 1.
					String groupId = (String) groupRoles[i].get(0);
					Role pRole = (Role) groupRoles[i].get(1);
					String roleId = null;
					ArrayList<String> groupsList = null;
					roleId = pRole.getRoleId();
					// Only the first Role object seen for a roleId is kept, so later rows for the
					// same role only add group ids.
					if (!(roleIdToRoleMap.containsKey(roleId))) {
						roleIdToRoleMap.put(roleId, pRole);
					}
					if (roleGroupsMap.containsKey(roleId)) {
						groupsList = roleGroupsMap.get(roleId);
					}
					if (groupsList == null) {
						groupsList = new ArrayList<String>();
					}
					// A group that reaches the same role through several rows is listed once.
					if (!groupsList.contains(groupId)) {
						groupsList.add(groupId);
					}
					roleGroupsMap.put(roleId, groupsList);
				}
			}
			Set<String> keySet = roleGroupsMap.keySet();
			Iterator<String> iterator = keySet.iterator();
			Role role = null;
			while (iterator.hasNext()) {
				String roleIdKey = iterator.next();
				List<?> groupsList = (List<?>) roleGroupsMap.get(roleIdKey);
				role = roleIdToRoleMap.get(roleIdKey);
				// Membership in the direct list is decided by Role.equals, so whether the group
				// role is treated as direct depends on how that class compares roles.
				if (!listUserRoles.contains(role)) {
					role.setIsDirectlyAssigned(false);
					role.setIsInherited(true);
					if (groupsList != null) {
						role.setGroupIds(groupsList.toArray(new String[0]));
					}
					listUserRoles.add(role);
				}
				else {
					// The direct entry is removed and the group-row instance is appended with both
					// flags set, so a role held both ways moves to the end and its groupIds come
					// from the groups.
					listUserRoles.remove(role);
					role.setIsDirectlyAssigned(true);
					role.setIsInherited(true);
					if (groupsList != null) {
						role.setGroupIds(groupsList.toArray(new String[0]));
					}
					listUserRoles.add(role);
				}
			}
			// Order: direct-only roles first, then group-derived roles in HashMap iteration order.
			return listUserRoles.toArray(new Role[listUserRoles.size()]);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Same merge as getUserRoles(String), but the caller supplies the groups, and no
	 * user-existence check is made. With null or empty groups, only the direct roles are returned.
	 */
	public Role[] getUserRoles(String principalId, Group[] groups) throws EntityNotFoundException,
		DirectoryServiceDAOException {

		if (principalId == null || principalId.length() <= 0) {
			throw new EntityNotFoundException(Strings_CommonServices.E_USER_NOT_FOUND.getText(new Object[]{principalId}));
		}
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			Role[] userRoles = (Role[]) XMQLDefinitions.REPORT_ROLES_BYUSERID_QUERY.query(new Object[] {Args
				.convertToXMQL(principalId)}, sandbox);
			ArrayList<?>[] groupRoles = null;
			if (groups != null && groups.length > 0) {
				// Group roles are queried by the principal ids of the supplied groups, collected
				// by getGroupPrincipalIds.
				groupRoles = (ArrayList<?>[]) XMQLDefinitions.REPORT_GROUPS_ROLES_QUERY.query(new Object[] {Args
					.toXMQLInArg(getGroupPrincipalIds(groups))}, sandbox);
			}
			//combine both set of roles
			ArrayList<Role> listUserRoles = new ArrayList<Role>();
			if (userRoles != null && userRoles.length > 0) {
				for (int i = 0; i < userRoles.length; i++) {
						listUserRoles.add(userRoles[i]);
				}
			}
			HashMap<String, ArrayList<String>> roleGroupsMap = new HashMap<String, ArrayList<String>>();
			HashMap<String, Role> roleIdToRoleMap = new HashMap<String, Role>();
			if (groupRoles != null && groupRoles.length > 0) {
				for (int i = 0; i < groupRoles.length; i++) {
					String groupId = (String) groupRoles[i].get(0);
					Role pRole = (Role) groupRoles[i].get(1);
					String roleId = null;
					ArrayList<String> groupsList = null;
					roleId = pRole.getRoleId();
					if (!(roleIdToRoleMap.containsKey(roleId))) {
						roleIdToRoleMap.put(roleId, pRole);
					}
					if (roleGroupsMap.containsKey(roleId)) {
						groupsList = roleGroupsMap.get(roleId);
					}
					if (groupsList == null) {
						groupsList = new ArrayList<String>();
					}
					if (!groupsList.contains(groupId)) {
						groupsList.add(groupId);
					}
					roleGroupsMap.put(roleId, groupsList);
				}
			}
			Set<String> keySet = roleGroupsMap.keySet();
			Iterator<String> iterator = keySet.iterator();
			Role role = null;
			while (iterator.hasNext()) {
				String roleIdKey = iterator.next();
				List<?> groupsList = (List<?>) roleGroupsMap.get(roleIdKey);
				role = roleIdToRoleMap.get(roleIdKey);
				// Same flagging rules as the one-argument getUserRoles: inherited-only roles are
				// appended, and roles held both ways are replaced by the group instance with both
				// flags.
				if (!listUserRoles.contains(role)) {
					role.setIsDirectlyAssigned(false);
					role.setIsInherited(true);
					if (groupsList != null) {
						role.setGroupIds(groupsList.toArray(new String[0]));
					}
					listUserRoles.add(role);
				}
				else {
					listUserRoles.remove(role);
					role.setIsDirectlyAssigned(true);
					role.setIsInherited(true);
					if (groupsList != null) {
						role.setGroupIds(groupsList.toArray(new String[0]));
					}
					listUserRoles.add(role);
				}
			}
			return listUserRoles.toArray(new Role[listUserRoles.size()]);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Returns one UserRoles per user for many ids. Ids are queried in chunks of 64, direct rows
	 * [userId, Role] and group rows [userId, Role] are concatenated across chunks, and the two
	 * lists are walked together in runs of equal user id. The walk expects the rows of one user to
	 * be adjacent and users to appear in the same order in both lists.
	 */
	public UserRoles[] getUsersRoles(String[] principalIds) throws DirectoryServiceDAOException {

		List<UserRoles> userRolesList = new ArrayList<UserRoles>();
		boolean endReached = false;
		// The two change-over ids hold the user of the current run in each list; the empty string
		// marks the state before any run has started.
		String changeOverUserId = "";
		String changeOverGroupUserId = "";
		ArrayList<?>[] userRoles = null;
		ArrayList<?>[] groupRoles = null;
		ArrayList chunkUserRoles[] = null;
		ArrayList chunkGroupRoles[] = null;
		ArrayList<ArrayList<?>> sumChunkUserRoles = new ArrayList<ArrayList<?>>();
		ArrayList<ArrayList<?>> sumChunkGroupRoles = new ArrayList<ArrayList<?>>();
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			// Chunking keeps each in-list to at most 64 ids; for example, 130 ids make queries of
			// 64, 64 and 2.
			ArrayList<String[]> chunkPrincipalIds = makeRIDChunks(principalIds, 64);
			for (int queryCount = 0; queryCount < chunkPrincipalIds.size(); queryCount++) {
				chunkUserRoles = (ArrayList<?>[]) XMQLDefinitions.REPORT_ROLES_BYUSERS_QUERY
					.query(new Object[] {Args.toXMQLInArg(chunkPrincipalIds.get(queryCount))},
						sandbox);
				chunkGroupRoles = (ArrayList<?>[]) XMQLDefinitions.REPORT_ROLES_BYUSERS_GROUPS_QUERY
					.query(new Object[] {Args.toXMQLInArg(chunkPrincipalIds.get(queryCount))},
						sandbox);
				for (int chunkUserRolesCount = 0; chunkUserRolesCount < chunkUserRoles.length; chunkUserRolesCount++) {
					sumChunkUserRoles.add((ArrayList<?>) chunkUserRoles[chunkUserRolesCount]);
				}
				for (int chunkGroupRolesCount = 0; chunkGroupRolesCount < chunkGroupRoles.length; chunkGroupRolesCount++) {
					sumChunkGroupRoles.add((ArrayList<?>) chunkGroupRoles[chunkGroupRolesCount]);
				}
			}
			userRoles = (ArrayList<?>[]) sumChunkUserRoles.toArray(new ArrayList[0]);
			groupRoles = (ArrayList<?>[]) sumChunkGroupRoles.toArray(new ArrayList[0]);
			/* combine both set of roles */
			int uStartIndex = 0;
			int gStartIndex = 0;
			// With no rows of either kind the merge loop is skipped, and only the existence check
			// at the end can add entries.
			if (userRoles.length == 0 && groupRoles.length == 0) {
				endReached = true;
			}
			while (!endReached) {
				List<Role> listRoles = new LinkedList<Role>();
				UserRoles tmpUserRoles = new UserRoles();
				String tmpUserId = null;
				String tmpGroupUserId = null;
				// Consumes the direct-role run of the current user from uStartIndex. On the first
				// row of another user it records that index and breaks while changeOverUserId
				// still names the current user, so the group pass below matches against it.
				for (int i = uStartIndex; i < userRoles.length; i++) {
					tmpUserId = (String) userRoles[i].get(0);
					// The empty change-over value accepts the first row of the whole walk,
					// whatever its user id.
					if (changeOverUserId.equals(tmpUserId) || changeOverUserId.equals("")) {
						Role tmpUserRole = (Role) userRoles[i].get(1);
						tmpUserRoles.setUserId(tmpUserId);
						if (!listRoles.contains(tmpUserRole)) {
							listRoles.add(tmpUserRole);
						}
						changeOverUserId = tmpUserId;
						// The loop ends when the last direct-role row has been consumed. The
						// group side sets endReached only when there are no direct-role rows.
						if (i == userRoles.length - 1) {
							endReached = true;
						}
					}
					else {
						uStartIndex = i;
						break;
					}
				}
				// Consumes one run of the group list from gStartIndex, but adds its roles only
				// when the run's user is the current direct-role user, marking them inherited and
				// not directly assigned. Example: direct (a,R1),(a,R2),(b,R3) and group
				// (a,R2),(a,R4),(b,R5) give a:[R1,R2,R4] and b:[R3,R5].
				for (int j = gStartIndex; j < groupRoles.length; j++) {
					tmpGroupUserId = (String) groupRoles[j].get(0);
					if (changeOverGroupUserId.equals(tmpGroupUserId) || changeOverGroupUserId.equals("")) {
						Role tmpGroupRole = (Role) groupRoles[j].get(1);
						// Roles equal to one already in the list are not added again, so a role
						// held directly keeps its direct flags.
						if (tmpGroupUserId.equals(changeOverUserId)) {
							if (!listRoles.contains(tmpGroupRole)) {
								tmpGroupRole.setIsDirectlyAssigned(false);
								tmpGroupRole.setIsInherited(true);
								listRoles.add(tmpGroupRole);
							}
						}
						changeOverGroupUserId = tmpGroupUserId;
						// The group side ends the walk only when there are no direct rows at all.
						if (j == groupRoles.length - 1 && userRoles.length == 0) {
							endReached = true;
						}
					}
					else {
						// Primes the group change-over id with the next run's user, so the next
						// pass accepts that run.
						gStartIndex = j;
						changeOverGroupUserId = tmpGroupUserId;
						break;
					}
				}
				// Moves the direct change-over to the user whose row stopped the inner loop, which
				// the next pass then consumes.
				changeOverUserId = tmpUserId;
				tmpUserRoles.setRoles(listRoles.toArray(new Role[listRoles.size()]));
				userRolesList.add(tmpUserRoles);
			}
			//Adds an object to the list if a user is passed but no roles/user is found
			for (int passedUserCount = 0; passedUserCount < principalIds.length; passedUserCount++) {
				// Entries are added here for passed ids that exist but produced no UserRoles
				// above; null and empty ids are ignored.
				if (principalIds[passedUserCount] != null && !"".equals(principalIds[passedUserCount])) {
					UserRoles tmpUserRoles1 = new UserRoles();
					tmpUserRoles1.setUserId(principalIds[passedUserCount]);
					tmpUserRoles1.setRoles(new Role[0]);
					// The contains test relies on UserRoles.equals comparing against entries built
					// in the merge, which carry roles.
					if (!userRolesList.contains(tmpUserRoles1)) {
						String[] tmpUsers = {tmpUserRoles1.getUserId()};
						// Existence is checked with readUsers, which opens its own sandbox for
						// each such id.
						if (readUsers(tmpUsers).length > 0) {
							userRolesList.add(tmpUserRoles1);
						}
					}
				}
			}
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		catch (Exception e) {
			throw new DirectoryServiceDAOException(e);
		}
		finally {
			sandbox.release();
		}
		return userRolesList.toArray(new UserRoles[0]);
	}

	//Makes chunks of rids which will be used to call for Query generation
	public static ArrayList<String[]> makeRIDChunks(String RIDs[], int noOfRID) {
		// Splits ids into arrays of at most noOfRID. When the input already fits, the list holds
		// the input array itself, not a copy.
		ArrayList<String[]> retRIDs = new ArrayList<String[]>();
		if (RIDs.length <= noOfRID) {
			retRIDs.add(RIDs);
			return retRIDs;
		}
		// Integer division counts the full chunks; for 130 ids and a size of 64 this gives 2 full
		// chunks covering indexes 0 to 127.
		int noOfChunks = RIDs.length / noOfRID;
		int startIndex = 0;
		for (int i = 0; i < noOfChunks; i++) {
			String tmpArr[] = new String[noOfRID];
			int j = startIndex;
			for (int k = 0; j < startIndex + noOfRID; j++, k++) {
				tmpArr[k] = RIDs[j];
			}
			startIndex = j;
			retRIDs.add(tmpArr);
		}
		// The rest goes into one last array; in the example, 130 - 2*64 = 2 ids starting at index
		// 128.
		int remaining = RIDs.length - (noOfChunks * noOfRID);
		int whereToStart = (noOfChunks * noOfRID);
		String tmpArr[] = new String[remaining];
		for (int l = whereToStart, m = 0; l < RIDs.length; l++, m++) {
			tmpArr[m] = RIDs[l];
		}
		retRIDs.add(tmpArr);
		return retRIDs;
	}

	/**
	 * Roles held by the group; an empty result leads to a group lookup that either raises
	 * EntityNotFoundException or returns the query's own empty or null result.
	 */
	public Role[] getGroupRoles(String principalId) throws EntityNotFoundException, DirectoryServiceDAOException {

		if (principalId == null || principalId.length() <= 0) {
			throw new EntityNotFoundException(Strings_CommonServices.E_GROUP_NOT_FOUND.getText(new Object[]{principalId}));
		}
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			Role[] roles = (Role[]) XMQLDefinitions.REPORT_ROLES_BYGROUPID_QUERY.query(new Object[] {Args
				.convertToXMQL(principalId)}, sandbox);
			if (roles == null || roles.length <= 0) {
				Group[] groups = (Group[]) XMQLDefinitions.REPORT_GROUPS_BYIDS_QUERY
					.query(new Object[] {Args.toXMQLInArg(new String[] {principalId})}, sandbox);
				if (groups == null || groups.length <= 0) {
					throw new EntityNotFoundException(Strings_CommonServices.E_GROUP_NOT_FOUND
						.getText(new Object[]{principalId}));
				}
			}
			return roles;
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Builds one GroupRoles per group from chunked rows [groupId, Role] in a single pass, closing
	 * a run when the group id changes and at the last row; the rows of one group are expected to
	 * be adjacent. Passed ids that exist but have no roles are then added with an empty role
	 * array.
	 */
	public GroupRoles[] getGroupsRoles(String[] principalIds) throws DirectoryServiceDAOException {

		List<Role> listRoles = new LinkedList<Role>();
		List<GroupRoles> groupRolesList = new ArrayList<GroupRoles>();
		String changeOverGroupId = "";
		ArrayList<?>[] groupRoles = null;
		ArrayList<ArrayList<?>> sumChunkGroupRoles = new ArrayList<ArrayList<?>>();
		ArrayList<?> chunkGroupRoles[] = null;
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			// The existence check at the end goes through the DirectoryService obtained from
			// ServiceFactory, not through this DAO's readers.
			DirectoryService dirSvc = ServiceFactory.getInstance().getService(
				DirectoryService.class);
			// Chunks of 64 ids, as in getUsersRoles.
			ArrayList<?> chunkPrincipalIds = makeRIDChunks(principalIds, 64);
			for (int queryCount = 0; queryCount < chunkPrincipalIds.size(); queryCount++) {
				chunkGroupRoles = (ArrayList<?>[]) XMQLDefinitions.REPORT_ROLES_BYGROUPIDS_QUERY
					.query(new Object[] {Args.toXMQLInArg((String[]) chunkPrincipalIds.get(queryCount))},
						sandbox);
				for (int chunkGroupRolesCount = 0; chunkGroupRolesCount < chunkGroupRoles.length; chunkGroupRolesCount++) {
					sumChunkGroupRoles.add(chunkGroupRoles[chunkGroupRolesCount]);
				}
			}
			groupRoles = (ArrayList<?>[]) sumChunkGroupRoles.toArray(new ArrayList[0]);
			for (int j = 0; j < groupRoles.length; j++) {
			}
			for (int i = 0; i < groupRoles.length; i++) {
				String tmpGroupId = (String) groupRoles[i].get(0);
				// A change of group id closes the previous run; the empty start value prevents an
				// empty entry before the first row.
				if (!changeOverGroupId.equals(tmpGroupId) && !changeOverGroupId.equals("")) {
					GroupRoles tmpGroupRoles = new GroupRoles();
					tmpGroupRoles.setGroupId(changeOverGroupId);
					tmpGroupRoles.setRoles(listRoles.toArray(new Role[listRoles.size()]));
					groupRolesList.add(tmpGroupRoles);
					listRoles = new LinkedList<Role>();
				}
				// Duplicate roles within one group's run are dropped using Role.equals.
				Role tmpGroupRole = (Role) groupRoles[i].get(1);
				if (!listRoles.contains(tmpGroupRole)) {
					listRoles.add(tmpGroupRole);
				}
				changeOverGroupId = tmpGroupId;
				// The last row closes the final run, since no later id change would trigger it;
				// for example, rows (g1,R1),(g1,R2),(g2,R3) give g1:[R1,R2] and g2:[R3].
				if (i == groupRoles.length - 1) {
					GroupRoles tmpGroupRoles = new GroupRoles();
					tmpGroupRoles.setGroupId(changeOverGroupId);
					tmpGroupRoles.setRoles(listRoles.toArray(new Role[listRoles.size()]));
					groupRolesList.add(tmpGroupRoles);
				}
			}

			//Adds an object to the list if a group is passed but no roles/group is found
			for (int passedGroupCount = 0; passedGroupCount < principalIds.length; passedGroupCount++) {
				// Null and empty ids are ignored; the GroupRoles.contains test relies on that
				// class's equals.
				if (principalIds[passedGroupCount] != null && !"".equals(principalIds[passedGroupCount])) {
					GroupRoles tmpGroupRoles1 = new GroupRoles();
					tmpGroupRoles1.setGroupId(principalIds[passedGroupCount]);
					tmpGroupRoles1.setRoles(new Role[0]);
					if (!groupRolesList.contains(tmpGroupRoles1)) {
						String[] tmpGroups = {tmpGroupRoles1.getGroupId()};
						if (dirSvc.getGroupsById(tmpGroups).length > 0) {
							groupRolesList.add(tmpGroupRoles1);
						}
					}
				}
			}
			return groupRolesList.toArray(new GroupRoles[0]);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		catch (Exception e) {
			// Exceptions other than XMetaException, such as those from the DirectoryService
			// lookup, are wrapped as well.
			throw new DirectoryServiceDAOException(e);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Name search without a result limit; the where clause comes from DirectoryQueryBuilder with
	 * its third argument false.
	 */
	public User[] findUsersByName(String firstName, String lastName) throws DirectoryServiceDAOException {
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			return (User[]) XMQLDefinitions.REPORT_USERS_QUERY
				.query(new Object[] {DirectoryQueryBuilder.buildUserNameBasedWhereClause(firstName, lastName,
					false)}, sandbox);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}
	
	/**
	 * Lists (user principal id, credential username) pairs for the credentials of one server. The
	 * server name is compared in upper case on both sides, so the match ignores case, and a null
	 * server yields an empty array without opening a sandbox.
	 */
	public CredentialMapping[] getAllDataStageCredentials(String dataStageServer) throws DirectoryServiceDAOException {
		ArrayList<CredentialMapping> credentialMappingListToReturn = new ArrayList<CredentialMapping>();
		Credential pASBCredential = null;
		List<?> credentialsList = null;
		if( dataStageServer == null )
			return new CredentialMapping[0];
		
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		
		try {
			//look for existing credential
			synchronized (DirectoryServiceDAO.class) {
				credentialsList = sandbox.executeObjectQuery(MessageFormat.format(
					                                       "select x from x in Credential where upper(x->for_ApplicationInstall.name) = \"{0}\"",
				                                           new Object[] { Args.convertToXMQL(dataStageServer.toUpperCase()) }),
					                                       "http:///5.0/ASCLModel.ecore",
					                                       ObjectQueryOptions.ROOT_ONLY).getAll();

				// The mapping loop runs inside the lock, reading each credential's owning user
				// through its UserCredentials.
				for(int i=0; i < credentialsList.size(); i++) {
					pASBCredential = (Credential) credentialsList.get(i);
					String userId = pASBCredential.getOf_UserCredentials().getOf_User().getPrincipalId();
					CredentialMapping credentialMapping = new CredentialMapping(userId, pASBCredential.getUsername());
					credentialMappingListToReturn.add(credentialMapping);
				}
			}

		} catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
		
		return credentialMappingListToReturn.toArray(new CredentialMapping[credentialMappingListToReturn.size()]);
	}

	/**
	 * Same as the two-argument findUsersByName, plus the count limit and trailing-null marker of
	 * limitUsers.
	 */
	public User[] findUsersByName(String firstName, String lastName, int count) throws DirectoryServiceDAOException {
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			User[] users = (User[]) XMQLDefinitions.REPORT_USERS_QUERY
				.query(new Object[] {DirectoryQueryBuilder.buildUserNameBasedWhereClause(firstName, lastName,
					false)}, sandbox);
			return limitUsers(users, count);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Null, empty or "*" select the unfiltered group query, passed null parameters. Other names
	 * are converted with Args.convertWildcard before being escaped with Args.convertToXMQL, so the
	 * wildcard conversion sees the raw name.
	 */
	public Group[] findGroupsByName(String name, int count) throws DirectoryServiceDAOException {
		Group[] groups = null;
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			if (name == null || EMPTY_STRING.equals(name) || ASTERIX.equals(name)) {
				groups = (Group[]) XMQLDefinitions.REPORT_GROUPS_BYNAME_QUERY_NULL.query(null, sandbox);
			}
			else {
				groups = (Group[]) XMQLDefinitions.REPORT_GROUPS_BYNAME_QUERY.query(new Object[] {Args
					.convertToXMQL(Args.convertWildcard(true, name))}, sandbox);
			}
			return limitGroups(groups, count);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Returns members of one group matched by first and last name, limited to count. A null id or
	 * an id with no group raises EntityNotFoundException; both checks are inside the try, so the
	 * sandbox is still released.
	 */
	public User[] findGroupMembersByName(String groupId, String firstName, String lastName, int count)
		throws EntityNotFoundException, DirectoryServiceDAOException {
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			Group[] groups = null;
			if (groupId == null) {
				throw new EntityNotFoundException(Strings_CommonServices.E_GROUP_NOT_FOUND.getText(
					new Object[]{groupId}));
			}
			synchronized (DirectoryServiceDAO.class) {
				groups = (Group[]) XMQLDefinitions.REPORT_GROUPS_BYIDS_QUERY.query(new Object[]{
					Args.toXMQLInArg(new String[]{groupId})}, sandbox);
			}

			if (groups == null || groups.length == 0) {
				throw new EntityNotFoundException(Strings_CommonServices.E_GROUP_NOT_FOUND.getText(
					new Object[]{groupId}));
			}
			//it only returns the users of the group id passed in.
			User[] users = null;
			synchronized (DirectoryServiceDAO.class) {
				// The member query comes from DirectoryQueryBuilder with the group id, name
				// filters and a true flag.
				users = (User[]) XMQLDefinitions.REPORT_GROUP_USERS_QUERY.query(new Object[] {
						DirectoryQueryBuilder.buildGroupMembersQuery(groupId, firstName, lastName, true)},
					sandbox);
			}
			return limitUsers(users, count);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Role names are matched after the same wildcard conversion and escaping as findGroupsByName.
	 */
	public Role[] findRolesByName(String name) throws DirectoryServiceDAOException {
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			return (Role[]) XMQLDefinitions.REPORT_ROLES_BYNAME_QUERY.query(new Object[] {Args
				.convertToXMQL(Args.convertWildcard(true, name))}, sandbox);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	public Role[] getRolesByTypes(RoleType[] types) throws DirectoryServiceDAOException {
		// A null or empty types array returns an empty result without opening a sandbox.
		if (types != null && types.length > 0) {
			SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
			try {
				return (Role[]) XMQLDefinitions.REPORT_ROLES_BYTYPES_QUERY.query(new Object[] {Args
					.toXMQLInArg(types)}, sandbox);
			}
			catch (XMetaException ex) {
				throw new DirectoryServiceDAOException(ex);
			}
			finally {
				sandbox.release();
			}
		}
		else {
			return new Role[0];
		}
	}

	/**
	 * A null product returns an empty array without a query; otherwise the Product object is
	 * passed to the predefined query as is.
	 */
	public Role[] getRoleByProduct(Product product) throws DirectoryServiceDAOException {

		if (product == null) {
			return new Role[0];
		}
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			return (Role[]) XMQLDefinitions.REPORT_ROLES_BYPRODUCT_QUERY.query(new Object[] {product}, sandbox);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Both type and product are required; either one null gives an empty array without a query.
	 */
	public Role[] getRoleByTypeAndProduct(RoleType type, Product product) throws DirectoryServiceDAOException {

		if (type == null || product == null) {
			return new Role[0];
		}
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			return (Role[]) XMQLDefinitions.REPORT_ROLES_BYTYPEANDPRODUCT_QUERY.query(new Object[] {type,
				product}, sandbox);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/*
	 * All explicit security roles assigned to the user and group for the specified project.
	 */
	public com.ibm.iis.isf.security.directory.Principal[] getProjectPrincipals(String roleId, String owner) throws DirectoryServiceDAOException {
		// All three queries and the array assembly run under the class lock.
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);

		try {
			synchronized (DirectoryServiceDAO.class) {
				// The owner goes through Args.convertWildcard with false, while roleId is passed
				// to the queries unchanged.
				User[] users1 = (User[]) XMQLDefinitions.REPORT_PROJECT_USERS_QUERY.query(new Object[] {
					Args.convertWildcard(false, owner), roleId}, sandbox);
				User[] users2 = (User[]) XMQLDefinitions.REPORT_PROJECT_GROUP_USERS_QUERY
					.query(new Object[] {Args.convertWildcard(false, owner), roleId}, sandbox);
				// Users reached through groups are appended after the direct users unless their
				// principal id is already present.
				users2 = mergeEliminateDuplicates(users1, users2);
				Group[] groups = (Group[]) XMQLDefinitions.REPORT_PROJECT_GROUPS_QUERY
					.query(new Object[] {Args.convertWildcard(false, owner), roleId}, sandbox);
				// The result holds the users first, then the groups; for example, 3 merged users
				// and 2 groups fill indexes 0 to 2 and 3 to 4.
				com.ibm.iis.isf.security.directory.Principal[] principals = new com.ibm.iis.isf.security.directory.Principal[users2.length + groups.length];
				System.arraycopy(users2, 0, principals, 0, users2.length);
				System.arraycopy(groups, 0, principals, users2.length, groups.length);

				return principals;
			}
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/* returns Users of the groups and standalone users of the passed projectName(s)
	 */
	public User[] getProjectUsers(String owner) throws DirectoryServiceDAOException {
		// Users of the project given by owner, as returned by one predefined report query.
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			return (User[]) XMQLDefinitions.REPORT_GET_PROJECT_USER_QUERY
				.query(new Object[] {Args.convertToXMQL(owner)}, sandbox);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Returns "host/name" strings for project records whose host name and project name match the
	 * given patterns with like; both patterns go through wildcard conversion and then escaping. A
	 * row (h1, p1) becomes "h1/p1". When no registered model URI ends with "DataStageX.ecore", no
	 * query is run and an empty array is returned.
	 */
	public String[] findDataStageProjectNames(String serverName, String projectId) throws DirectoryServiceDAOException {
		// This sandbox is created without the instance's sandbox type, so the factory's default
		// kind is used.
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper();
		IQueryResult iqResult = null;
		ArrayList<String> results = null;
		try {
			// The return value is ignored; the call fills the cached field read on the next line.
			this.getDataStageXnsUri(sandbox);
			if (this.dataStageXnsUri != null && this.dataStageXnsUri.length() > 0) {
				String queryStr = "select x.HostName, x.Name from x in DSProject where x.HostName like \""
					+ Args.convertToXMQL(Args.convertWildcard(true, serverName))
					+ "\" and x.Name like \"" + Args.convertToXMQL(Args.convertWildcard(true, projectId))
					+ "\"";
				iqResult = sandbox.executeValueQuery(queryStr, this.dataStageXnsUri,
					ValueQueryOptions.DEFAULT);
				if (iqResult != null) {
					Object[] row;
					String projectName;
					results = new ArrayList<String>();
					while (iqResult.hasNext()) {
						row = (Object[]) iqResult.next();
						projectName = (String) row[0] + '/' + (String) row[1];
						results.add(projectName);
					}
				}
			}
		}
		catch (XMetaException xe) {
			throw new DirectoryServiceDAOException(xe);
		}
		finally {
			sandbox.release();
		}
		// results stays null when the URI is missing or the query returns null, and both cases
		// give an empty array.
		return results == null ? new String[0] : results.toArray(new String[results.size()]);
	}

	/**
	 * Collects the distinct groups that appear as principals in any role assignment of the role
	 * context whose contextId is owner. No context gives an empty array, and user principals are
	 * ignored.
	 */
	public Group[] getProjectGroups(String owner) throws DirectoryServiceDAOException {
		ArrayList<Principal> groupListToReturn = new ArrayList<Principal>();
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			RoleContext rc = null;
			List<?> rcList = null;
			//Defines proxy strategy to root only
			synchronized(DirectoryServiceDAO.class) {
				rcList = sandbox.executeObjectQuery(MessageFormat.format(
					"select x from x in RoleContext where x.contextId = \"{0}\"",
					new Object[]{Args.convertToXMQL(owner)}),
					"http:///5.0/ASCLModel.ecore",
					ObjectQueryOptions.ROOT_ONLY).getAll();
			}
			if (rcList == null || rcList.isEmpty()) {
				return new Group[0];
			}
			rc = (RoleContext) rcList.get(0);
			List<RoleAssignment> raList = rc.getDefines_RoleAssignment();
			if (raList != null && !raList.isEmpty()) {
				for (int i = 0; i < raList.size(); i++) {
					RoleAssignment ra = raList.get(i);
					List<Principal> principalsList = ra.getAssigns_Principal();
					for (int j = 0; j < principalsList.size(); j++) {
						Principal pPrincipal = principalsList.get(j);
						// Only UserGroup principals are kept; list contains drops a group listed
						// in several assignments.
						if ((pPrincipal instanceof UserGroup)) {
							//group
							if (!groupListToReturn.contains(pPrincipal)) {
								groupListToReturn.add(pPrincipal);
							}
						}
					}
				}
			}

			// Conversion happens before release in finally, while the model objects are still
			// attached to the sandbox.
			return buildGroupTOs(groupListToReturn);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}

	}

	/*Will add or set credential depending on the flag.*/
	public String[] addDataStageCredential(String[] userIds, DataStageCredential credential, boolean forNewUsersOnly)
		throws DirectoryServiceDAOException {
		// Returns the ids it processed, in input order, without nulls or repeats.
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);

		try {
			ASCLModelFactory factory = (ASCLModelFactory) sandbox
				.getChangeTrackingFactory(ASCLModelFactory.eINSTANCE);

			ApplicationInstall pApplicationInstall = null;
			List<?> aiList = null;

			//Defines proxy strategy to root only
			ObjectQueryOptions options = new ObjectQueryOptions();
			// The same for-update options serve the server lookup and the user lookups below.
			options.setForUpdate(ForUpdate.ALL);
			options.setProxyStrategy(ProxyStrategy.ROOT_ONLY);

			synchronized(DirectoryServiceDAO.class) {
				aiList = sandbox.executeObjectQuery(MessageFormat.format(
					"select x from x in ApplicationInstall where upper(x.name) = \"{0}\"",
					new Object[]{Args.convertToXMQL(credential.getDataStageServer().toUpperCase())}),
					"http:///5.0/ASCLModel.ecore",
					options).getAll();
			}

			// The server is matched by upper-cased name; when none exists, a new
			// ApplicationInstall with the name as given is created, and it is linked only through
			// the credentials that reference it.
			if (aiList != null && !aiList.isEmpty()) {
				pApplicationInstall = (ApplicationInstall) aiList.get(0);
			}
			else {
				pApplicationInstall = factory.createApplicationInstall();
				pApplicationInstall.setName(credential.getDataStageServer());
			}

			// Get all the current credential for the given dataStageServer
			List<?> serverCredentials = pApplicationInstall.getHas_Credential();

			// Existing credentials for this server are indexed by the principal id of their owning
			// user.
			List<String> userIdsList = new ArrayList<String>();
			HashMap<String, Credential> map = new HashMap<String, Credential>();

			for (int i = 0; i < serverCredentials.size(); i++) {
				Credential tempCredential = (Credential) serverCredentials.get(i);
				String userId = tempCredential.getOf_UserCredentials().getOf_User().getPrincipalId();
				map.put(userId, tempCredential);
			}

			HashMap<String, String> userIdMap = new HashMap<String, String>();
			for (int j = 0; j < userIds.length; j++) {

				String userId = userIds[j];
				ASCLModel.User pUser = null;
				UserCredentials pUserCredentials = null;
				Credential pCredential = null;
				List<?> userList = null;

				// Null ids are skipped and a repeated id is handled once, thanks to userIdMap.
				if (userId != null && !userIdMap.containsKey(userId)) {

					userIdMap.put(userId, userId);

					//Credential exist for this user and it has to be updated
					if (!forNewUsersOnly && map.containsKey(userId)) {
						// Reached only when forNewUsersOnly is false: the user's existing
						// credential for this server gets the new username and password. With the
						// flag set and a credential already present, neither branch runs, yet the
						// id is still saved and reported.
						pCredential = map.get(userId);
						pCredential.setUsername(credential.getUserName());
						pCredential.setPassword(credential.getPassword());
					}
					//Add new instances of Credential
					else if (!(map.containsKey(userId))) {
						//Defines proxy strategy to root only
						synchronized(DirectoryServiceDAO.class) {
							// Users without a credential on this server are looked up in the
							// "Security Directory"; an unknown id is skipped by the continue below
							// and is left out of the result.
							userList = sandbox.executeObjectQuery(MessageFormat.format(
								"select x from x in User where x.principalId = \"{0}\" and x->of_Directory.name"
								+ " = \"{1}\"",
								new Object[]{Args.convertToXMQL(userId),
									Args.convertToXMQL("Security Directory")}),
									"http:///5.0/ASCLModel.ecore",
									options).getAll();
						}

						if (userList != null && !userList.isEmpty()) {
							pUser = (ASCLModel.User) userList.get(0);
						}

						if (pUser == null) {
							continue;
						}
						// A UserCredentials container is created and attached when the user has
						// none yet.
						pUserCredentials = pUser.getHas_UserCredentials();
						if (pUserCredentials == null) {
							pUserCredentials = factory.createUserCredentials();
							pUser.setHas_UserCredentials(pUserCredentials);
						}
						pCredential = factory.createCredential();
						pCredential.setUsername(credential.getUserName());
						pCredential.setPassword(credential.getPassword());
						pCredential.setFor_ApplicationInstall(pApplicationInstall);
						// The new credential points at the server and is stored among the user's
						// external credentials.
						pUserCredentials.getExternal_Credential().add(pCredential);
					}
					// Saved once per processed user, so users handled before a failure stay saved.
					sandbox.save();
					userIdsList.add(userId);
				}
			}
			return userIdsList.toArray(new String[userIdsList.size()]);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Sets, replaces or clears the default credential of each named server. A null credential
	 * clears the default of servers that exist and does nothing for unknown ones; a non-null
	 * credential updates the existing default or creates one, creating the server too when needed.
	 * Null server names are skipped, and one save covers all servers.
	 */
	public void setDefaultDataStageCredential(String[] dataStageServers, DataStageCredential credential)
		throws DirectoryServiceDAOException {

		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			ASCLModelFactory factory = (ASCLModelFactory) sandbox
				.getChangeTrackingFactory(ASCLModelFactory.eINSTANCE);

			//Defines proxy strategy to root only
			ObjectQueryOptions options = new ObjectQueryOptions();
			options.setForUpdate(ForUpdate.ALL);
			options.setProxyStrategy(ProxyStrategy.ROOT_ONLY);

			for (int j = 0; j < dataStageServers.length; j++) {
				if (dataStageServers[j] != null) {
					List<?> dataStageServerList = null;
					synchronized(DirectoryServiceDAO.class) {
						// Servers are matched by upper-cased name, as elsewhere in this class.
						dataStageServerList = sandbox
							.executeObjectQuery(
								MessageFormat
									.format(
										"select x from x in ApplicationInstall where upper(x.name) = \"{0}\"",
										new Object[]{Args
											.convertToXMQL(dataStageServers[j].toUpperCase())}),
								"http:///5.0/ASCLModel.ecore", options).getAll();
					}

					ApplicationInstall pDataStageServer = null;
					Credential pCredential = null;

					if (dataStageServerList != null && !dataStageServerList.isEmpty()) {
						pDataStageServer = (ApplicationInstall) dataStageServerList.get(0);
					}

					//A null credential causes a DS server's default credentials to be removed
					if (credential == null && pDataStageServer != null) {
						// The default reference is cleared; the old credential object is not
						// marked for delete here.
						pDataStageServer.setDefault_Credential(null);
					}
					//If the DSS does not exists, a new DSS is added
					//setDefaultDataStageCredential() with an already existing DSS sets/updates the
					//default credential for the DSS
					else if (credential != null) {
						// A missing server is created under the name as given.
						if (pDataStageServer == null) {
							pDataStageServer = factory.createApplicationInstall();
							pDataStageServer.setName(dataStageServers[j]);
						}
						// An existing default credential is updated in place, so its identity is
						// kept.
						pCredential = pDataStageServer.getDefault_Credential();
						if (pCredential != null) {
							//update existing Credential for this dataStageServer
							pCredential.setUsername(credential.getUserName());
							pCredential.setPassword(credential.getPassword());
						}
						else {
							//add new Credential for this dataStageServer
							pCredential = factory.createCredential();
							pCredential.setUsername(credential.getUserName());
							pCredential.setPassword(credential.getPassword());
							pDataStageServer.setDefault_Credential(pCredential);
						}
					}
				}
			}
			sandbox.save();
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * For each user, removes the first credential tied to that user and to the server (matched by
	 * upper-cased name); users with no such credential are skipped. One save at the end.
	 */
	public void removeDataStageCredential(String[] userIds, String dataStageServer)
		throws DirectoryServiceDAOException {
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			for (int i = 0; i < userIds.length; i++) {

				Credential pCredential = null;
				List<?> credentialList = null;
				//Defines proxy strategy to root only
				synchronized (DirectoryServiceDAO.class){
					credentialList = sandbox.executeObjectQuery(MessageFormat.format(
						"select x from x in Credential where x->of_UserCredentials->of_User.principalId" 
						+" = \"{0}\"" 
						+ "  and upper(x->for_ApplicationInstall.name) = \"{1}\"", 
						new Object[]{Args.convertToXMQL(userIds[i]),Args.convertToXMQL(dataStageServer.toUpperCase())}),
						"http:///5.0/ASCLModel.ecore",ObjectQueryOptions.ROOT_ONLY).getAll();
				}

				// Only the first matching credential of a user is marked, even if the query
				// returns several.
				if (credentialList != null && !credentialList.isEmpty()){
					pCredential = (Credential) credentialList.get(0);
					if (pCredential != null){
						sandbox.markForDelete(pCredential);
					}
				}
			}
			sandbox.save();
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * A null server returns null without a query; otherwise the first row of the credential report
	 * is returned, or null when there is none.
	 */
	public DataStageCredential getDataStageCredential(String userId, String dataStageServer)
		throws DirectoryServiceDAOException {
		if (dataStageServer == null) {
			return null;
		}
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);

		DataStageCredential credential;
		try {
			synchronized (DirectoryServiceDAO.class) {
				// The server name is upper-cased and both values are escaped before going into the
				// predefined query.
				DataStageCredential[] dsCredentials = (DataStageCredential[]) XMQLDefinitions.REPORT_DATASTAGE_CREDENTIAL_QUERY
					.query(new Object[] {Args.convertToXMQL(dataStageServer.toUpperCase()),
						Args.convertToXMQL(userId)}, sandbox);
				if (dsCredentials.length == 0) {
					return null;
				}
				else {
					credential = dsCredentials[0];
				}
			}
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
		return credential;
	}

	/**
	 * Same lookup as getDataStageCredential, but only the mapped username is returned.
	 */
	public String getDataStageMappedUserName(String userId, String dataStageServer) throws DirectoryServiceDAOException {
		if (dataStageServer == null) {
			return null;
		}
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);

		String[] usernames;
		String s;
		try {
			synchronized (DirectoryServiceDAO.class) {
				usernames = (String[]) XMQLDefinitions.REPORT_DATASTAGE_USERNAME_QUERY.query(new Object[] {Args
					.convertToXMQL(dataStageServer.toUpperCase()), Args.convertToXMQL(userId)}, sandbox);
				if (usernames.length == 0) {
					return null;
				}
				else {
					s = usernames[0];
				}
			}
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
		return s;
	}

	/**
	 * Default credential of the server, or null when the report has no row; the name is
	 * upper-cased before the query.
	 */
	public DataStageCredential getDefaultDataStageCredential(String dataStageServer)
		throws DirectoryServiceDAOException {
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);

		DataStageCredential credential;
		try {
			synchronized (DirectoryServiceDAO.class) {
				DataStageCredential[] dsCredentials = (DataStageCredential[]) XMQLDefinitions.REPORT_DEFAULT_DATASTAGE_CREDENTIAL_QUERY
					.query(new Object[] {Args.convertToXMQL(dataStageServer.toUpperCase())}, sandbox);
				if (dsCredentials.length == 0) {
					return null;
				}
				else {
					credential = dsCredentials[0];
				}
			}
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
		return credential;
	}

	/**
	 * Username of the server's default credential, or null when none is found.
	 */
	public String getDefaultDataStageMappedUserName(String dataStageServer) throws DirectoryServiceDAOException {
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);

		String[] usernames;
		String s;
		try {
			synchronized (DirectoryServiceDAO.class) {
				usernames = (String[]) XMQLDefinitions.REPORT_DEFAULT_DATASTAGE_USERNAME_QUERY
					.query(new Object[] {Args.convertToXMQL(dataStageServer.toUpperCase())}, sandbox);
				if (usernames.length == 0) {
					return null;
				}
				else {
					s = usernames[0];
				}
			}
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
		return s;
	}

	/**
	 * Renames users by index: oldUserIds[i] becomes newUserIds[i], so newUserIds must be at least
	 * as long. Each rename is saved at once. The result pairs come from a HashMap, so their order
	 * is not the input order; for example, old {a,b,x} with x unknown gives pairs (a,a2) and
	 * (b,b2) in hash order.
	 */
	public String[][] updateUserIds(String[] oldUserIds, String[] newUserIds) throws DirectoryServiceDAOException {

		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		HashMap<String, String> updatedUserIds = new HashMap<String, String>();
		String[][] results = (String[][]) null;
		try {
			for (int i = 0; i < oldUserIds.length; i++) {
				ASCLModel.User pUser = null;
				List<?> uList = null;
				//Defines proxy strategy to root only
				synchronized(DirectoryServiceDAO.class) {
					uList = sandbox.executeObjectQuery(MessageFormat.format(
						"select x from x in User where x.principalId = \"{0}\" and x->of_Directory.name"
						+ " = \"{1}\"",
						new Object[]{Args.convertToXMQL(oldUserIds[i]),
							Args.convertToXMQL("Security Directory")}),
						"http:///5.0/ASCLModel.ecore",
						ObjectQueryOptions.ROOT_ONLY).getAll();
				}

				if (uList != null && !uList.isEmpty()) {
					pUser = (ASCLModel.User) uList.get(0);
					// The user is found by its old id, the new id is written and the save follows
					// right away, so renames done before a failure stay saved.
					pUser.setPrincipalId(newUserIds[i]);
					updatedUserIds.put(oldUserIds[i], newUserIds[i]);
					sandbox.save();
				}
			}
			// Only ids that were found and renamed appear in the result; a repeated old id appears
			// once.
			Set<String> keys = updatedUserIds.keySet();
			int keysSize = keys.size();
			results = new String[keysSize][2];
			Iterator<String> iterator = keys.iterator();
			int count = 0;
			while (iterator.hasNext()) {
				String oldId = iterator.next();
				String newId = updatedUserIds.get(oldId);
				results[count][0] = oldId;
				results[count][1] = newId;
				count++;
			}
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
		return results;
	}

	/**
	 * Group counterpart of updateUserIds, with the same index pairing, per-rename save and
	 * hash-ordered result.
	 */
	public String[][] updateGroupIds(String[] oldGroupIds, String[] newGroupIds) throws DirectoryServiceDAOException {

		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		HashMap<String, String> updatedGroupIds = new HashMap<String, String>();
		String[][] results = (String[][]) null;
		try {
			for (int i = 0; i < oldGroupIds.length; i++) {
				UserGroup pUserGroup = null;
				List<?> uList = null;
				//Defines proxy strategy to root only
				synchronized(DirectoryServiceDAO.class) {
					uList = sandbox.executeObjectQuery(MessageFormat.format(
						"select x from x in UserGroup where x.principalId = \"{0}\" and x->of_Directory.name"
						+ " = \"{1}\"",
						new Object[]{Args.convertToXMQL(oldGroupIds[i]),
							Args.convertToXMQL("Security Directory")}),
						"http:///5.0/ASCLModel.ecore",
						ObjectQueryOptions.ROOT_ONLY).getAll();
				}

				if (uList != null && !uList.isEmpty()) {
					pUserGroup = (UserGroup) uList.get(0);
					// The new id is written onto the group found under the old id.
					pUserGroup.setPrincipalId(newGroupIds[i]);
					updatedGroupIds.put(oldGroupIds[i], newGroupIds[i]);
					sandbox.save();
				}
			}
			Set<String> keys = updatedGroupIds.keySet();
			// getting the number of keys so I can initialize a
			// two-dimensional array with it
			int keysSize = keys.size();
			results = new String[keysSize][2];
			Iterator<String> iterator = keys.iterator();
			int count = 0;
			while (iterator.hasNext()) {
				String oldId = iterator.next();
				String newId = updatedGroupIds.get(oldId);
				results[count][0] = oldId;
				results[count][1] = newId;
				count++;
			}
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
		return results;
	}

	/**
	 * Stores a salted digest of the given password as the user's ASB credential. An existing
	 * credential is reused; otherwise the user is looked up (missing raises
	 * EntityNotFoundException), and UserCredentials and the ASB credential are created when
	 * absent. Each call draws a new random UUID, stores it as the username and uses it as the
	 * salt.
	 */
	public void setASBCredential(String userId, ASBCredential credential) throws EntityNotFoundException, DirectoryServiceDAOException {
		ASCLModel.User pUser = null;
		Credential pASBCredential = null;
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			ASCLModelFactory factory =  (ASCLModelFactory) sandbox.getChangeTrackingFactory(ASCLModelFactory.eINSTANCE);
			List<?> asbCredentialList = null;

			//Defines proxy strategy to root only
			synchronized(DirectoryServiceDAO.class) {
				// Looks up the credential reached through the usedBy_UserCredentials path of the
				// user with this principal id.
				asbCredentialList = sandbox.executeObjectQuery(MessageFormat.format(
					"select x from x in Credential where x->usedBy_UserCredentials->of_User.principalId "
					+ "= \"{0}\"",
					new Object[]{Args.convertToXMQL(userId)}),
					"http:///5.0/ASCLModel.ecore",
					ObjectQueryOptions.ROOT_ONLY).getAll();
			}
			if( asbCredentialList != null && !asbCredentialList.isEmpty() ) {
				// credential of user exists. modify it.
				pASBCredential = (Credential)asbCredentialList.get(0);
			}
			else {
				// credential does not exist. create one.
				List<?> userList = null;
				//Defines proxy strategy to root only
				synchronized(DirectoryServiceDAO.class) {
					userList = sandbox.executeObjectQuery(MessageFormat.format(
						"select x from x in User where x.principalId = \"{0}\" and x->of_Directory.name"
						+ " = \"{1}\"",
						new Object[]{Args.convertToXMQL(userId),
							Args.convertToXMQL("Security Directory")}),
						"http:///5.0/ASCLModel.ecore",
						ObjectQueryOptions.ROOT_ONLY).getAll();
				}

				if( userList == null || userList.isEmpty() ) {
					throw new EntityNotFoundException(Strings_CommonServices.E_USER_NOT_FOUND.getText(new Object[]{userId}));
				}

				pUser = (ASCLModel.User) userList.get(0);

				// we need to create a new credential for this user. add existing user credentials first.
				UserCredentials userCredentials = null;

				// The container is created only when missing, and the lines after it read the
				// credential from the container in both cases.
				if( pUser.getHas_UserCredentials() == null ) {
					userCredentials = factory.createUserCredentials();
					pUser.setHas_UserCredentials(userCredentials);
				}
				userCredentials = pUser.getHas_UserCredentials();
				if( userCredentials.getAsb_Credential() == null ) {
					// create new
					pASBCredential = factory.createCredential();
					userCredentials.setAsb_Credential(pASBCredential);
				}
				else
					// modify existing
					pASBCredential = userCredentials.getAsb_Credential();
			}
			// A fresh UUID on each call means the stored digest changes even when the same
			// password is set twice.
			String uuid = UUID.randomUUID().toString();
			// Password and salt are both encoded as UTF-8 bytes before hashing with
			// CryptoHelper.digest.
			String password =  CryptoHelper.digest(credential.getPassword().getBytes("UTF-8"), uuid.getBytes("UTF-8"));
			pASBCredential.setPassword(password);
			pASBCredential.setUsername(uuid);

			// Clears only the local reference to the digest.
			password = null;
			sandbox.save();
		}
		catch (EncryptException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		catch (UnsupportedEncodingException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Checks the password against the stored digest, using the stored username as the salt. When
	 * the username is null, the user id is prefixed to the password and an empty salt is used:
	 * user u1 with password p is checked as the UTF-8 bytes of "u1p". With no stored digest, an
	 * unknown user raises EntityNotFoundException and a known one gets false.
	 */
	public boolean validateASBCredential(String userId, ASBCredential credential)
		throws EntityNotFoundException, DirectoryServiceDAOException {

		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			String uuid = null;
			String digestedPassword = null;
			String password = credential.getPassword();

			// Value query returning (password, username) rows; only the first row is read.
			IQueryResult result = sandbox.executeValueQuery(MessageFormat.format(
				"select distinct x.password,x.username from x in Credential where "
				+ "x->usedBy_UserCredentials->of_User.principalId = \"{0}\"", new Object[]{Args
					.convertToXMQL(userId)}), "http:///5.0/ASCLModel.ecore",
				ValueQueryOptions.DEFAULT);
			List<?> list = result.getAll();
			if (list != null && list.size() > 0) {
				digestedPassword = (String) ((Object[]) list.get(0))[0];
				uuid = (String) ((Object[]) list.get(0))[1];
			}

			// A null or empty stored digest skips verification and falls through to the
			// user-existence check below.
			if (digestedPassword != null && digestedPassword.length() > 0) {
				byte[] salt;
				if (uuid == null) {
					// edge case: username is null.
					password = userId + password;
					salt = new byte[0];
				}
				else {
					salt = uuid.getBytes("UTF-8");
				}
				// CryptoHelper.verifyDigest compares the digest of the UTF-8 password bytes and
				// salt with the stored value.
				if (CryptoHelper.verifyDigest(password.getBytes("UTF-8"), salt, digestedPassword)) {
					return true;
				}
				else {
					return false;
				}
			}

			List<?> userList = null;
			//Defines proxy strategy to root only
			synchronized(DirectoryServiceDAO.class) {
				userList = sandbox.executeObjectQuery(MessageFormat.format(
					"select x from x in User where x.principalId = \"{0}\" and x->of_Directory.name"
					+ " = \"{1}\"",
					new Object[]{Args.convertToXMQL(userId),
						Args.convertToXMQL("Security Directory")}),
					"http:///5.0/ASCLModel.ecore",
					ObjectQueryOptions.ROOT_ONLY).getAll();
			}

			if (userList == null || userList.isEmpty()) {
				throw new EntityNotFoundException(Strings_CommonServices.E_USER_NOT_FOUND.getText(new Object[]{userId}));
			}

			// The user exists but has no stored digest, so the password cannot match.
			return false;
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		catch (UnsupportedEncodingException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		catch (EncryptException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}

	}

	/**
	 * Marks every ASB credential of the listed users for delete with one in-list query and saves
	 * once; users without credentials are ignored.
	 */
	public void removeASBCredential(String[] userIds) throws DirectoryServiceDAOException {
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			List<?> asbCredentialList = null;
			//Defines proxy strategy to root only
			synchronized(DirectoryServiceDAO.class) {
				asbCredentialList = sandbox.executeObjectQuery(MessageFormat.format(
					"select x from x in Credential where x->usedBy_UserCredentials->of_User.principalId"
					+ " in {0}",
					new Object[]{Args.toXMQLInArg(userIds)}),
					"http:///5.0/ASCLModel.ecore",
					ObjectQueryOptions.ROOT_ONLY).getAll();
			}

			if (asbCredentialList != null && !asbCredentialList.isEmpty()) {
				Credential pASBCredential = null;
				for (int i = 0; i < asbCredentialList.size(); i++) {
					pASBCredential = (Credential) asbCredentialList.get(i);
					if (pASBCredential != null) {
						sandbox.markForDelete(pASBCredential);
					}
				}
			}
			sandbox.save();
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Builds the query selecting the listed users in the "Security Directory" and lets
	 * assignProjectPrincipalsRoles do the work.
	 */
	public void assignProjectUsersRoles(String owner, String[] roleIds, String[] principalIds) throws DirectoryServiceDAOException {
		assignProjectPrincipalsRoles(
			owner, 
			roleIds, 
			MessageFormat.format(
				"select x from x in User where x.principalId in {0} and x->of_Directory.name = \"{1}\"",
				Args.toXMQLInArg(principalIds),
				Args.convertToXMQL("Security Directory")));
	}

	/**
	 * Same as assignProjectUsersRoles, with a query that selects groups instead of users.
	 */
	public void assignProjectGroupsRoles(String owner, String[] roleIds, String[] principalIds) throws DirectoryServiceDAOException {
		assignProjectPrincipalsRoles(
			owner, 
			roleIds, 
			MessageFormat.format(
				"select x from x in UserGroup where x.principalId in {0} and x->of_Directory.name = \"{1}\"", 
				Args.toXMQLInArg(principalIds),
				Args.convertToXMQL("Security Directory")));
	}
	
	/**
	 * Gives the principals selected by principalQuery each listed role within the role context of
	 * owner. Only roles with roleType 3 are used. Existing assignments for a requested role gain
	 * the missing principals; other requested roles get new assignments. Lookups, changes and the
	 * save all run under the class lock.
	 */
	private void assignProjectPrincipalsRoles(String owner, String[] roleIds, String principalQuery) throws DirectoryServiceDAOException {
		List<?> roleContextList = null;
		List<Object> principalList = null;
		List<?> roleList = null;
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);

		try {
			ASCLModelFactory factory = (ASCLModelFactory) sandbox
				.getChangeTrackingFactory(ASCLModelFactory.eINSTANCE);

			//Defines proxy strategy to root only
			ObjectQueryOptions options = new ObjectQueryOptions();
			// For-update options for the principals and the role context, which are modified
			// below.
			options.setForUpdate(ForUpdate.ALL);
			options.setProxyStrategy(ProxyStrategy.ROOT_ONLY);

			synchronized (DirectoryServiceDAO.class) {
				// Get the principal object
				principalList = sandbox.executeObjectQuery(
					principalQuery,
					"http:///5.0/ASCLModel.ecore", 
					options).getAll();
				// With no matching principals the method returns without saving.
				if (principalList == null || principalList.isEmpty()) {
					// we expect this guy to exist.
					return;
				}

				// get the project role objects from the roleIds
				String query = MessageFormat.format(
					"select x from x in SystemRole where x.roleId in {0} and x.roleType = {1}",
					Args.toXMQLInArg(roleIds),
					3);
				// Roles are loaded ROOT_ONLY and without for-update options, though they are
				// linked to new assignments below.
				roleList = sandbox.executeObjectQuery(query, "http:///5.0/ASCLModel.ecore",
					ObjectQueryOptions.ROOT_ONLY).getAll();
				// With no matching roles of that type the method returns without saving.
				if (roleList == null || roleList.isEmpty()) {
					// no matching project role exists
					return;
				}
				// A modifiable copy, since roles that already have an assignment are removed from
				// it below.
				ArrayList<Object> tList = new ArrayList<Object>();
				tList.addAll(roleList);
				roleList = tList;

				// get role context with contextId of owner
				roleContextList = sandbox.executeObjectQuery(MessageFormat.format(
					"select x from x in RoleContext where x.contextId = \"{0}\"",
					new Object[]{Args.convertToXMQL(owner)}),
					"http:///5.0/ASCLModel.ecore",
					options).getAll();

				// The first context with this contextId is used; when none exists, a new one is
				// created and persisted by the save.
				RoleContext rms = null;
				if (roleContextList != null && !roleContextList.isEmpty()) {
					rms = (RoleContext) roleContextList.get(0);
				}

				// if it doesn't exist, create one.
				if (rms == null) {
					rms = factory.createRoleContext();
					rms.setContextId(owner);
				}
				// For a new context this is its empty assignment list, so the matching loop is
				// skipped and every role gets a new assignment.
				List<RoleAssignment> roleMembershipList = rms.getDefines_RoleAssignment();
				if (roleMembershipList != null && !roleMembershipList.isEmpty()) {
					for (int i = 0; i < roleMembershipList.size(); i++) {
						RoleAssignment pRoleAssignment = roleMembershipList.get(i);
						String aRoleId = pRoleAssignment.getDefinedBy_SystemRole().getRoleId();
						for (int j = 0; j < roleList.size(); j++) {
							String rRoleId = ((SystemRole) roleList.get(j)).getRoleId();
							// Example: requested R1 and R2 with an existing R1 assignment: the
							// principals are merged into the R1 assignment and R1 is dropped from
							// the list, so only R2 gets a new one.
							if (aRoleId.equals(rRoleId)) {
								List<Object> pList = pRoleAssignment.getAssigns_Principal();
								for (int k = 0; k < principalList.size(); k++) {
									Principal p = (Principal) (principalList.get(k));
									// Principals already listed in the assignment are not added
									// twice.
									if (!pList.contains(p)) {
										pList.add(p);
									}
								}
								// don't create role assignment 
								roleList.remove(roleList.get(j));
								// After removing the matched role, the scan moves to the next
								// assignment, so each assignment matches at most one requested
								// role.
								break;
							}
						}
					}
				}
				for (int i = 0; i < roleList.size(); i++) {
					// create a new role assignment between list of roles & principals
					SystemRole pSystemRole = (SystemRole) roleList.get(i);
					// Each new assignment is linked from both sides: definedBy_SystemRole on the
					// assignment and the role's defines_RoleAssignment list.
					RoleAssignment pRoleAssignment = factory.createRoleAssignment();
					pRoleAssignment.setDefinedBy_SystemRole(pSystemRole);
					pSystemRole.getDefines_RoleAssignment().add(pRoleAssignment);
					// Every selected principal is placed in the new assignment.
					pRoleAssignment.getAssigns_Principal().addAll(principalList);
					// Adding it to the context's list ties the assignment to this project.
					roleMembershipList.add(pRoleAssignment);
				}

				sandbox.save();
			}
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Returns all groupIds to which this user is a member of.
	 * Will return an empty list if none found.
	 */
	private List<Object> getAllUserGroupIds(String principalId, SandboxWrapper sandbox) throws XMetaException {

		List<Object> principalIds = new ArrayList<Object>();
		List<Object> qResult = null;

		// Value query returning one-column rows holding the principal id of each group in the
		// "Security Directory" that includes the given principal.
		qResult = sandbox.executeValueQuery(MessageFormat.format(
			"select g.principalId from g in UserGroup, p in g->includes_Principal where p.principalId"
			+ " = \"{0}\" and g->of_Directory.name = \"{1}\"", 
			new Object[] {Args.convertToXMQL(principalId),
				Args.convertToXMQL("Security Directory")}),
				"http:///5.0/ASCLModel.ecore", ValueQueryOptions.DEFAULT).getAll();

		if (qResult != null && !qResult.isEmpty()) {
			for (int i = 0; i < qResult.size(); i++) {
				// The principal id sits at index 0 of each row array.
				principalIds.add(((Object[]) qResult.get(i))[0]);
			}
		}
		return principalIds;
	}

	/**
	 * Returns, for each listed user who has project roles under owner, the roles held directly and
	 * through groups. Ids are queried in chunks of 64, and all rows are merged per user in a
	 * HashMap, so output order is hash order and users without rows are left out.
	 */
	public UserRoles[] getProjectUsersRoles(String[] principalIds, String owner) throws DirectoryServiceDAOException {
		List<UserRoles> projectUserRoles = new ArrayList<UserRoles>();
		HashMap<String, ArrayList<Role>> userRoles = new HashMap<String, ArrayList<Role>>();

		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);

		try {
			// The whole gather and merge runs under the class lock.
			synchronized (DirectoryServiceDAO.class) {
				ArrayList<?> principalIdsChunkList = makeRIDChunks(principalIds, 64);
				for (int count = 0; count < principalIdsChunkList.size(); count++) {
					String[] principalIdsChunk = (String[]) principalIdsChunkList.get(count);
					ArrayList<?> tempUserRoles[] = (ArrayList<?>[]) XMQLDefinitions.REPORT_GET_PROJECT_USERS_ROLES_QUERY
						.query(new Object[] {Args.convertToXMQL(owner), Args.toXMQLInArg(principalIdsChunk)},
							sandbox);

					if (tempUserRoles != null && tempUserRoles.length > 0) {
						for (int i = 0; i < tempUserRoles.length; i++) {
							String userId = (String) tempUserRoles[i].get(0);
							Role userRole = (Role) tempUserRoles[i].get(1);
							// Direct rows: a user's first role starts a new list, and later roles
							// are added only when not equal to one already present.
							if (!userRoles.containsKey(userId)) {
								ArrayList<Role> roleList = new ArrayList<Role>();
								roleList.add(userRole);
								userRoles.put(userId, roleList);
							}
							else {
								ArrayList<Role> roleList = userRoles.get(userId);
								if (!roleList.contains(userRole)) {
									roleList.add(userRole);
								}
							}
						}
					}

					ArrayList<?> tempGroupRoles[] = (ArrayList<?>[]) XMQLDefinitions.REPORT_GET_PROJECT_USERS_GROUPS_ROLES_QUERY
						.query(new Object[] {Args.convertToXMQL(owner), Args.toXMQLInArg(principalIdsChunk)},
							sandbox);
					if (tempGroupRoles != null && tempGroupRoles.length > 0) {
						for (int i = 0; i < tempGroupRoles.length; i++) {
							String userId = (String) tempGroupRoles[i].get(0);
							Role userRole = (Role) tempGroupRoles[i].get(1);
							// A user seen first through a group row gets that role exactly as
							// returned, with its flags unchanged.
							if (!userRoles.containsKey(userId)) {
								ArrayList<Role> roleList = new ArrayList<Role>();
								roleList.add(userRole);
								userRoles.put(userId, roleList);
							}
							else {
								ArrayList<Role> roleList = userRoles.get(userId);
								if (!roleList.contains(userRole)) {
									// For a user who already has an entry, a new group-derived
									// role is marked inherited and not directly assigned before
									// being appended.
									userRole.setIsDirectlyAssigned(false);
									userRole.setIsInherited(true);
									roleList.add(userRole);
								}
							}
						}
					}
				}

				// Each map entry becomes one UserRoles whose role array keeps the list's order.
				Set<String> keys = userRoles.keySet();
				Iterator<String> iterator = keys.iterator();
				while (iterator.hasNext()) {
					UserRoles usrRole = new UserRoles();
					Object userId = iterator.next();
					usrRole.setUserId((String) userId);
					ArrayList<?> usrRoles = (ArrayList<?>) userRoles.get(userId);
					Role[] roles = usrRoles.toArray(new Role[usrRoles.size()]);
					usrRole.setRoles(roles);
					projectUserRoles.add(usrRole);
				}
			}
			return projectUserRoles.toArray(new UserRoles[projectUserRoles.size()]);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Project roles of one user under owner: the user must exist (otherwise
	 * EntityNotFoundException), group ids come from getAllUserGroupIds, direct roles are flagged
	 * directly assigned, and group roles are appended only when not equal to a direct role.
	 */
	public Role[] getProjectUserRoles(String principalId, String owner) throws EntityNotFoundException, DirectoryServiceDAOException {
		//get group the users belong to and return
		List<Object> groupIds = null;
		Role[] userRoles = null;
		Role[] groupRoles = null;
		List<Role> projectUserRoles = new ArrayList<Role>();

		// A null or empty id is rejected before a sandbox is opened.
		if (principalId == null || principalId.length() <= 0) {
			throw new EntityNotFoundException(Strings_CommonServices.E_USER_NOT_FOUND.getText(new Object[]{principalId}));
		}
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);

		try {
			synchronized (DirectoryServiceDAO.class) {
				User[] users = (User[]) XMQLDefinitions.REPORT_USERS_BYIDS_QUERY
					.query(new Object[] {Args.toXMQLInArg(new String[] {principalId})}, sandbox);

				if (users == null || users.length <= 0) {
					throw new EntityNotFoundException(Strings_CommonServices.E_USER_NOT_FOUND
						.getText(new Object[]{principalId}));
				}
				groupIds = getAllUserGroupIds(principalId, sandbox);

				userRoles = (Role[]) XMQLDefinitions.REPORT_PROJECT_ROLES_FOR_USERS_QUERY.query(new Object[] {
						Args.convertToXMQL(owner), Args.toXMQLInArg(new String[] {principalId})}, sandbox);
				// The group query runs only when the user belongs to at least one group.
				if (groupIds != null && !groupIds.isEmpty()) {
					groupRoles = (Role[]) XMQLDefinitions.REPORT_PROJECT_ROLES_FOR_GROUPS_QUERY.query(new Object[] {
							Args.convertToXMQL(owner), Args.toXMQLInArg(groupIds)}, sandbox);
				}
				if (userRoles != null && userRoles.length > 0) {
					for (int i = 0; i < userRoles.length; i++) {
						userRoles[i].setIsDirectlyAssigned(true);
						projectUserRoles.add(userRoles[i]);
					}
				}

				if (groupRoles != null && groupRoles.length > 0) {
					for (int i = 0; i < groupRoles.length; i++) {
						// The flag is set on every group role, including ones not added because an
						// equal direct role is already listed.
						groupRoles[i].setIsDirectlyAssigned(false);
						if (!projectUserRoles.contains(groupRoles[i])) {
							projectUserRoles.add(groupRoles[i]);
						}
					}
				}
			}
			return projectUserRoles.toArray(new Role[projectUserRoles.size()]);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Variant of getProjectUserRoles where the caller supplies group ids. An unknown user raises
	 * nothing; only the direct-role query is skipped. groups goes to Arrays.asList, which rejects
	 * a null array.
	 */
	public Role[] getProjectUserRoles(String principalId, String owner, String[] groups)
		throws EntityNotFoundException, DirectoryServiceDAOException {
		//get group the user belongs to and return
		List<Object> groupIds = null;
		Role[] userRoles = null;
		Role[] groupRoles = null;
		List<Role> projectUserRoles = new ArrayList<Role>();

		if (principalId == null || principalId.length() <= 0) {
			throw new EntityNotFoundException(Strings_CommonServices.E_USER_NOT_FOUND.getText(new Object[]{principalId}));
		}
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);

		try {
			synchronized (DirectoryServiceDAO.class) {
				User[] users = (User[]) XMQLDefinitions.REPORT_USERS_BYIDS_QUERY
					.query(new Object[] {Args.toXMQLInArg(new String[] {principalId})}, sandbox);
				if (users != null && users.length > 0) {
					userRoles = (Role[]) XMQLDefinitions.REPORT_PROJECT_ROLES_FOR_USERS_QUERY.query(new Object[] {
							Args.convertToXMQL(owner), Args.toXMQLInArg(new String[] {principalId})}, sandbox);
				}
				groupIds = Arrays.asList((Object[]) groups);
				// An empty groups array skips the group-role query.
				if (groupIds != null && !groupIds.isEmpty()) {
					groupRoles = (Role[]) XMQLDefinitions.REPORT_PROJECT_ROLES_FOR_GROUPS_QUERY.query(new Object[] {
							Args.convertToXMQL(owner), Args.toXMQLInArg(groupIds)}, sandbox);
				}
				if (userRoles != null && userRoles.length > 0) {
					for (int i = 0; i < userRoles.length; i++) {
						userRoles[i].setIsDirectlyAssigned(true);
						projectUserRoles.add(userRoles[i]);
					}
				}

				if (groupRoles != null && groupRoles.length > 0) {
					for (int i = 0; i < groupRoles.length; i++) {
						groupRoles[i].setIsDirectlyAssigned(false);
						if (!(projectUserRoles.contains(groupRoles[i]))) {
							projectUserRoles.add(groupRoles[i]);
						}
					}
				}
			}
			return projectUserRoles.toArray(new Role[projectUserRoles.size()]);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}

	}

	/**
	 * Union of the user's roles across all projects, direct roles first; duplicates are removed
	 * with Role.equals, and group roles that are added are flagged not directly assigned.
	 */
	public Role[] getAllProjectUserRoles(String principalId) throws DirectoryServiceDAOException {
		List<Role> userRolesForAllProjects = new ArrayList<Role>();

		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			Role[] userRoles = (Role[]) XMQLDefinitions.REPORT_ALL_PROJECT_USER_ROLES_QUERY
				.query(new Object[] {Args.convertToXMQL(principalId)}, sandbox);

			Role[] groupRoles = (Role[]) XMQLDefinitions.REPORT_ALL_PROJECT_USERGROUP_ROLES_QUERY
				.query(new Object[] {Args.convertToXMQL(principalId)}, sandbox);

			if (userRoles != null && userRoles.length > 0) {
				for (int i = 0; i < userRoles.length; i++) {
					if (!(userRolesForAllProjects.contains(userRoles[i]))) {
						userRolesForAllProjects.add(userRoles[i]);
					}
				}
			}

			if (groupRoles != null && groupRoles.length > 0) {
				for (int i = 0; i < groupRoles.length; i++) {
					if (!(userRolesForAllProjects.contains(groupRoles[i]))) {
						userRolesForAllProjects.add(groupRoles[i]);
						// The flag is set after the add on the same object, so the returned entry
						// carries it.
						groupRoles[i].setIsDirectlyAssigned(false);
					}
				}
			}

			return userRolesForAllProjects.toArray(new Role[userRolesForAllProjects.size()]);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Lists the roles the group holds in the role context of owner, one entry per assignment
	 * naming the group, with no removal of duplicates. An unknown group raises
	 * EntityNotFoundException; a missing context or one without assignments yields an empty array.
	 */
	public Role[] getProjectGroupRoles(String principalId, String owner) throws EntityNotFoundException, DirectoryServiceDAOException {
		List<?> listOfRoleContext = null;
		List<Role> projectGroupRoles = new ArrayList<Role>();

		if (principalId == null || principalId.length() <= 0) {
			throw new EntityNotFoundException(Strings_CommonServices.E_GROUP_NOT_FOUND.getText(new Object[]{principalId}));
		}
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			Group[] groups = (Group[]) XMQLDefinitions.REPORT_GROUPS_BYIDS_QUERY
				.query(new Object[] {Args.toXMQLInArg(new String[] {principalId})}, sandbox);
			if (groups == null || groups.length <= 0) {
				throw new EntityNotFoundException(Strings_CommonServices.E_GROUP_NOT_FOUND
					.getText(new Object[]{principalId}));
			}

			synchronized (DirectoryServiceDAO.class) {
				listOfRoleContext = sandbox.executeObjectQuery(MessageFormat.format(
					"select x from x in RoleContext where x.contextId = \"{0}\"",
					new Object[]{Args.convertToXMQL(owner)}),
					"http:///5.0/ASCLModel.ecore",
					ObjectQueryOptions.ROOT_ONLY).getAll();
			}
			RoleContext rms = null;
			if (listOfRoleContext == null || listOfRoleContext.isEmpty()) {
				return new Role[0];
			}
			rms = (RoleContext) listOfRoleContext.get(0);
			List<RoleAssignment> roleMembershipList = rms.getDefines_RoleAssignment();
			if (roleMembershipList == null || roleMembershipList.isEmpty()) {
				return projectGroupRoles.toArray(new Role[projectGroupRoles.size()]);
			}
			for (int j = 0; j < roleMembershipList.size(); j++) {
				RoleAssignment pRoleAssignment = roleMembershipList.get(j);
				List<?> principalList = pRoleAssignment.getAssigns_Principal();
				for (int k = 0; k < principalList.size(); k++) {
					Principal pPrincipal = (Principal) principalList.get(k);
					// Principals are matched by type and exact principal id.
					if ((pPrincipal instanceof UserGroup) && pPrincipal.getPrincipalId().equals(principalId)) {
						//group
						projectGroupRoles.add(buildRoleTO(pRoleAssignment.getDefinedBy_SystemRole()));
					}
				}
			}
			// Roles are built by buildRoleTO, so names and descriptions come from RoleHelper.
			return projectGroupRoles.toArray(new Role[projectGroupRoles.size()]);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Returns the Explicit Project Group(s)' Role(s)
	 * @param principalIds
	 * @param owner
	 * @throws DirectoryServiceDAOException
	 */
	public GroupRoles[] getProjectGroupsRoles(String[] principalIds, String owner) throws DirectoryServiceDAOException {
		// groupRolesAR holds one single-entry table per (group, role) pair found in the context's
		// assignments.
		List<?> listOfRoleContext = null;
		List<GroupRoles> projectGroupsRoles = new ArrayList<GroupRoles>();
		ArrayList<Hashtable<String, Role>> groupRolesAR = new ArrayList<Hashtable<String, Role>>();

		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);

		try {
			// The group-existence check at the end goes through the DirectoryService.
			DirectoryService dirSvc = ServiceFactory.getInstance().getService(
				DirectoryService.class);

			synchronized (DirectoryServiceDAO.class) {
				listOfRoleContext = sandbox.executeObjectQuery(MessageFormat.format(
					"select x from x in RoleContext where x.contextId = \"{0}\"",
					new Object[]{Args.convertToXMQL(owner)}),
					"http:///5.0/ASCLModel.ecore",
					ObjectQueryOptions.ROOT_ONLY).getAll();
			}

			RoleContext rms = null;
			if (listOfRoleContext == null || listOfRoleContext.isEmpty()) {
				return new GroupRoles[0];
			}
			rms = (RoleContext) listOfRoleContext.get(0);
			// Null ids are left out of this list, which is what the filter below relies on.
			List<String> passedGroupIdsList = new LinkedList<String>();

			for (int i = 0; i < principalIds.length; i++) {
				if (principalIds[i] != null) { /*don't take null into account*/
					passedGroupIdsList.add(principalIds[i]);
				}
			}

			List<RoleAssignment> roleMembershipList = rms.getDefines_RoleAssignment();
			if (roleMembershipList == null || roleMembershipList.isEmpty()) {
				return projectGroupsRoles.toArray(new GroupRoles[projectGroupsRoles.size()]);
			}

			for (int j = 0; j < roleMembershipList.size(); j++) {
				RoleAssignment pRoleAssignment = roleMembershipList.get(j);
				List<?> principalList = pRoleAssignment.getAssigns_Principal();
				for (int k = 0; k < principalList.size(); k++) {
					Principal pPrincipal = (Principal) principalList.get(k);
					// One pair is recorded for each listed group in each assignment of the
					// context.
					if ((pPrincipal instanceof UserGroup)
						&& passedGroupIdsList.contains(pPrincipal.getPrincipalId())) {
						//group
						Hashtable<String, Role> groupRolesHT = new Hashtable<String, Role>();
						groupRolesHT.put(pPrincipal.getPrincipalId(), buildRoleTO(pRoleAssignment
							.getDefinedBy_SystemRole()));
						groupRolesAR.add(groupRolesHT);
					}
				}
			}

			// For each passed id, gathers its roles from the recorded pairs; an id with no pairs
			// leaves the group id unset.
			for (int k = 0; k < principalIds.length; k++) {
				List<Role> listRoles = new LinkedList<Role>();
				GroupRoles tmpGroupRoles = new GroupRoles();
				Iterator<Hashtable<String, Role>> tmpIter = groupRolesAR.iterator();
				while (tmpIter.hasNext()) {
					Hashtable<String, Role> tmpHt = tmpIter.next();
					if (principalIds[k] != null && tmpHt.containsKey(principalIds[k])) {
						tmpGroupRoles.setGroupId(principalIds[k]);
						listRoles.add(tmpHt.get(principalIds[k]));
					}
				}
				tmpGroupRoles.setRoles(listRoles.toArray(new Role[listRoles.size()]));
				/*don't take null into account*/
				if (passedGroupIdsList.contains(tmpGroupRoles.getGroupId()) && tmpGroupRoles.getGroupId() != null) {
					// The filter drops entries whose group id was never set, since null is never
					// in passedGroupIdsList.
					projectGroupsRoles.add(tmpGroupRoles);
				}
			}

			// Passed ids that exist but have no project role are added with an empty role array;
			// null and empty ids are ignored.
			for (int passedGroupCount = 0; passedGroupCount < principalIds.length; passedGroupCount++) {
				if (principalIds[passedGroupCount] != null && !"".equals(principalIds[passedGroupCount])) {
					GroupRoles tmpGroupRoles1 = new GroupRoles();
					tmpGroupRoles1.setGroupId(principalIds[passedGroupCount]);
					tmpGroupRoles1.setRoles(new Role[0]);
					if (!projectGroupsRoles.contains(tmpGroupRoles1)) {
						String[] tmpGroups = {tmpGroupRoles1.getGroupId()};
						if (dirSvc.getGroupsById(tmpGroups).length > 0) {
							projectGroupsRoles.add(tmpGroupRoles1);
						}
					}
				}
			}
			return projectGroupsRoles.toArray(new GroupRoles[projectGroupsRoles.size()]);
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		catch (Exception e) {
			throw new DirectoryServiceDAOException(e);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Roles the group holds across all projects, read by one predefined query under the class
	 * lock.
	 */
	public Role[] getAllProjectGroupRoles(String principalId) throws DirectoryServiceDAOException {

		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			synchronized (DirectoryServiceDAO.class) {
				return (Role[]) XMQLDefinitions.REPORT_ALL_PROJECT_GROUP_ROLES_QUERY
					.query(new Object[] {Args.convertToXMQL(principalId)}, sandbox);
			}
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Passes two forms of the same selection: the objects whose memberships are removed and a rid
	 * query nested inside the role-assignment query.
	 */
	public void revokeProjectUsersRoles(String owner, String[] roleIds, String[] principalIds) throws DirectoryServiceDAOException {
		revokeProjectPrincipalsRoles(
			owner, 
			roleIds, 
			MessageFormat.format(
				"select x from x in User where x.principalId in {0} and x->of_Directory.name = \"{1}\"", 
				Args.toXMQLInArg(principalIds),
				Args.convertToXMQL("Security Directory")),
			MessageFormat.format(
				"select rid(x) from x in User where x.principalId in {0} and x->of_Directory.name = \"{1}\"", 
				Args.toXMQLInArg(principalIds),
				Args.convertToXMQL("Security Directory")));
	}

	/**
	 * Group counterpart of revokeProjectUsersRoles, built the same way.
	 */
	public void revokeProjectGroupsRoles(String owner, String[] roleIds, String[] principalIds) throws DirectoryServiceDAOException {
		revokeProjectPrincipalsRoles(
			owner, 
			roleIds, 
			MessageFormat.format(
				"select x from x in UserGroup where x.principalId in {0} and x->of_Directory.name = \"{1}\"", 
				Args.toXMQLInArg(principalIds),
				Args.convertToXMQL("Security Directory")),
			MessageFormat.format(
				"select rid(x) from x in UserGroup where x.principalId in {0} and x->of_Directory.name = \"{1}\"", 
				Args.toXMQLInArg(principalIds),
				Args.convertToXMQL("Security Directory")));
	}

	/**
	 * Removes the selected principals from the role assignments of owner's context that are
	 * defined by the listed roles. Assignments left empty are deleted, and the context too once
	 * the deletions reach its assignment count. Null or empty roleIds do nothing.
	 */
	private void revokeProjectPrincipalsRoles(String owner, String[] roleIds, String principalQuery, String principalRidQuery) throws DirectoryServiceDAOException {
		List<?> roleAssignments = null;
		List<?> principalList = null;
		if (roleIds != null && roleIds.length > 0) {
			SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
			try {
				//Defines proxy strategy to root only
				ObjectQueryOptions options = new ObjectQueryOptions();
				options.setForUpdate(ForUpdate.ALL);
				options.setProxyStrategy(ProxyStrategy.ROOT_ONLY);

				synchronized (DirectoryServiceDAO.class) {
					principalList = sandbox.executeObjectQuery(
						principalQuery,
						"http:///5.0/ASCLModel.ecore",
						options).getAll();
					// With no matching principals nothing changes and nothing is saved.
					if (principalList == null || principalList.isEmpty()) {
						return;
					}

					// The nested rid query in the in-clause limits the result to assignments that
					// list at least one of the selected principals; distinct avoids repeats when
					// several of them are in one assignment.
					roleAssignments = sandbox.executeObjectQuery(MessageFormat.format(
						"select distinct ra from ra in RoleAssignment, u in ra->assigns_Principal "
						+ "where ra->has_RoleContext.contextId = \"{0}\" and ra->definedBy_SystemRole.roleId "
						+ "in {1} and rid(u) in ({2})",
						Args.convertToXMQL(owner),
						Args.toXMQLInArg(roleIds),
						principalRidQuery),
						"http:///5.0/ASCLModel.ecore",
						options).getAll();
					if (roleAssignments == null || roleAssignments.isEmpty()) {
						return;
					}

					RoleContext rc = null;
					RoleAssignment ra = null;
					int deleteRaCount = 0;
					int raInitialCount = 0;

					if (roleAssignments.size() > 0) {
						// The context is taken from the first matching assignment, since all of
						// them belong to the context filtered by owner.
						rc = ((RoleAssignment) roleAssignments.get(0)).getHas_RoleContext();
						if (rc != null) raInitialCount = 
							rc.getDefines_RoleAssignment().size();
					}

					// Each selected principal is removed from each matched assignment.
					for (int i = 0; i < roleAssignments.size(); i++) {
						ra = (RoleAssignment) roleAssignments.get(i);
						for (int j = 0; j < principalList.size(); j++) {
							ra.getAssigns_Principal().remove(principalList.get(j));
						}
						if (ra.getAssigns_Principal().isEmpty()) {
							sandbox.markForDelete(ra);
							deleteRaCount++;
						}
					}

					// Example: a context with 3 assignments where 2 become empty keeps the
					// context; if all 3 become empty, 3 >= 3 and the context is deleted as well.
					if (rc != null && deleteRaCount >= raInitialCount) {
						sandbox.markForDelete(rc);
					}

					sandbox.save();
				}
			}
			catch (XMetaException ex) {
				throw new DirectoryServiceDAOException(ex);
			}
			finally {
				sandbox.release();
			}
		}
	}

	/**
	 * Deletes every role assignment of owner's role context and then the context, under the class
	 * lock. A missing context returns without saving.
	 */
	public void revokeAllProjectRoles(String owner) throws DirectoryServiceDAOException {
		List<?> roleContexts = null;
		List<RoleAssignment> roleAssignments = null;

		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
		try {
			synchronized (DirectoryServiceDAO.class) {
				roleContexts = sandbox.executeObjectQuery(MessageFormat.format(
					"select x from x in RoleContext where x.contextId = \"{0}\"",
					new Object[]{Args.convertToXMQL(owner)}),
					"http:///5.0/ASCLModel.ecore",
					ObjectQueryOptions.ROOT_ONLY).getAll();
				if (roleContexts == null || roleContexts.isEmpty()) {return;}

				RoleContext rc = null;
				RoleAssignment ra = null;

				if (roleContexts.size() > 0) {
					rc = (RoleContext) roleContexts.get(0);
					roleAssignments = rc.getDefines_RoleAssignment();
				}
				// Each assignment is marked for delete separately, then the context.
				for (int i = 0; i < roleAssignments.size(); i++) {
					ra = roleAssignments.get(i);
					sandbox.markForDelete(ra);
				}
				if (rc != null) {
					sandbox.markForDelete(rc);
				}
				sandbox.save();
			}
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
		finally {
			sandbox.release();
		}
	}

	/**
	 * Converts a collection of UserGroup objects in iteration order; each element is cast to
	 * UserGroup. Null or empty input gives an empty array.
	 */
	private Group[] buildGroupTOs(Collection<?> col) throws DirectoryServiceDAOException {

		if (col != null && col.size() > 0) {

			Group[] groups = new Group[col.size()];

			Iterator<?> iter = col.iterator();
			int i = 0;
			while (iter.hasNext()) {
				groups[i] = buildGroupTO((UserGroup) iter.next());
				i++;
			}

			return groups;
		}
		else {
			return new Group[0];
		}
	}

	/**
	 * Copies the group's fields into the Group constructor in its parameter order; null input
	 * gives null.
	 */
	private Group buildGroupTO(UserGroup group) throws DirectoryServiceDAOException {
		if (group == null) {
			return null;
		}
		return new Group(group.getGroupName(), group.getGroupType(), group.getWebAddress(), group
			.getPrincipalId(), group.getLocation(), group.getOfficePhoneNumber(), group
			.getCellPhoneNumber(), group.getPagerNumber(), group.getFaxNumber(), group.getEmailAddress(),
			group.getBusinessAddress(), group.getOrganization());
	}

	/**
	 * Product and role type are converted by enum name through the fromString methods; name and
	 * description are taken from RoleHelper by roleId, not from the stored role's fields.
	 */
	private Role buildRoleTO(SystemRole role) throws DirectoryServiceDAOException {

		if (role == null) {
			return null;
		}

		Product product = Product.fromString(role.getProduct().getName());

		RoleType roleType = RoleType.fromString(role.getRoleType().getName());

		//Role Name and Description are to be read from the properties resource bundle
		return new Role(RoleHelper.getRoleName(role.getRoleId()), role.getRoleId(), RoleHelper
			.getRoleDescription(role.getRoleId()), product, roleType);
	}

	private void dumpRoleContext(String owner, SandboxWrapper sandbox) throws XMetaException {

		List<?> rcs = sandbox.executeObjectQuery(MessageFormat.format(
			"select x from x in RoleContext where x.contextId = \"{0}\"",
			new Object[]{Args.convertToXMQL(owner)}),
			"http:///5.0/ASCLModel.ecore",
			ObjectQueryOptions.ROOT_ONLY).getAll();

		if (rcs.size() > 0) {
			RoleContext rc = (RoleContext) rcs.get(0);
			System.out.println("RC[" + owner + "].defines_RoleAssignment.size = <" + rc.getDefines_RoleAssignment().size() + ">"); //$NON-NLS-1$ //$NON-NLS-2$
			for (int i = 0; i < rc.getDefines_RoleAssignment().size(); i++) {
				RoleAssignment ra = (RoleAssignment) rc.getDefines_RoleAssignment().get(i);
				if (ra == null) {
					System.out.println("RC[" + owner + "].defines_RoleAssignment[" + i + "] = <null>"); //$NON-NLS-1$ //$NON-NLS-2$
				}
				else {
					if (ra.getDefinedBy_SystemRole() == null) {
						System.out.println("RC[" + owner + "].defines_RoleAssignment[" + i
							+ "].definedBy_SystemRole = <null>"); //$NON-NLS-1$ //$NON-NLS-2$
					}
					else {
						System.out.println("RC[" + owner + "].defines_RoleAssignment[" + i
							+ "].definedBy_SystemRole = <" + ra.getDefinedBy_SystemRole().getRoleId() + ">"); //$NON-NLS-1$ //$NON-NLS-2$
					}
					System.out.println("RC[" + owner + "].assigns_Principal.size = <" + ra.getAssigns_Principal().size() + ">"); //$NON-NLS-1$ //$NON-NLS-2$
					for (int j = 0; j < ra.getAssigns_Principal().size(); j++) {
						System.out.println("RC[" + owner + "].assigns_Principal[" + j + "] = <" + ((Principal) ra.getAssigns_Principal().get(j)).getPrincipalId() + ">"); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
		}
		else {
			System.out.println("RC[" + owner + "] = <null>"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/**
	 * When there are more users than count, the result holds the first count users followed by one
	 * null; otherwise it is a copy. For example, 5 users with count 2 give [u0, u1, null]. Null or
	 * empty input gives an empty array.
	 */
	private User[] limitUsers(User[] users, int count) {
		User[] res = null;
		if (users != null && users.length > 0) {
			int size = users.length;
			if (size > count) {
				res = new User[count + 1];
				System.arraycopy(users, 0, res, 0, count);
				res[count] = null;
			}
			else {
				res = new User[size];
				System.arraycopy(users, 0, res, 0, size);
			}
			return res;
		}
		else {
			return new User[0];
		}
	}

	/**
	 * Same truncation rule as limitUsers: at most count groups, followed by a null when groups
	 * were cut off.
	 */
	private Group[] limitGroups(Group[] groups, int count) throws DirectoryServiceDAOException {

		Group[] res = null;

		if (groups != null && groups.length > 0) {

			int size = groups.length;

			if (size > count) {
				res = new Group[count + 1];
				System.arraycopy(groups, 0, res, 0, count);
				res[count] = null;
			}
			else {
				res = new Group[size];
				System.arraycopy(groups, 0, res, 0, size);
			}
			return res;
		}
		else {
			return new Group[0];
		}
	}

	/**
	 * Keeps all of users1 and appends the users2 entries whose principal id is not among users1's
	 * ids; users1 [a,b] and users2 [b,c] give [a,b,c].
	 */
	private User[] mergeEliminateDuplicates(User[] users1, User[] users2) {

		ArrayList<User> alResult = new ArrayList<User>();
		ArrayList<String> alIds = new ArrayList<String>();

		for (int i = 0; i < users1.length; i++) {
			alResult.add(users1[i]);
			alIds.add(users1[i].getPrincipalId());
		}

		for (int i = 0; i < users2.length; i++) {

			if (!alIds.contains(users2[i].getPrincipalId())) {
				alResult.add(users2[i]);
			}
		}

		return alResult.toArray(new User[alResult.size()]);
	}

	/**
	 * Collects the principal ids in array order; null or empty input gives an empty array.
	 */
	private String[] getGroupPrincipalIds(Group[] groups) {

		ArrayList<String> alResult = new ArrayList<String>();

		if (groups != null && groups.length > 0) {

			for (int i = 0; i < groups.length; i++) {
				alResult.add(groups[i].getPrincipalId());
			}
		}

		return alResult.toArray(new String[alResult.size()]);
	}

	/**
	 * Creates the users in the repository only when a provider is configured and it is not
	 * "ASBDirectoryProvider"; with no configured provider nothing is created. Creation always uses
	 * a MANAGED_POJO sandbox.
	 */
	public static void checkAndCreateUsers(User[] users, boolean throwErrorIfUserExist) throws DuplicateEntityException, DirectoryServiceDAOException {
		//If the only configured provider is ASBDirectoryProvider then these users
		//have already been created in the ASB security directory via a provider api call
		DirectoryConfigurationDAO directoryConfigurationDAO = new DirectoryConfigurationDAO();
		String currentlyConfiguredProvider = null;
		try {
			// A lookup failure is rewrapped as DirectoryServiceDAOException.
			currentlyConfiguredProvider = directoryConfigurationDAO.getCurrentConfiguredDirectoryProvider();
		}
		catch (DirectoryConfigurationDAOException ex) {
			throw new DirectoryServiceDAOException(ex);
		}

		if (currentlyConfiguredProvider != null
			&& !"ASBDirectoryProvider".equals(currentlyConfiguredProvider)) {
			checkAndCreateUsers(users, throwErrorIfUserExist, SandboxType.MANAGED_POJO);
		}
	}

	/**
	 * Creates each listed user absent from the directory, with isSystemUser set and added to the
	 * "Security Directory". An existing id raises DuplicateEntityException when
	 * throwErrorIfUserExist is set and is skipped otherwise. The throw skips the save, so no user
	 * from this call is stored.
	 */
	public static void checkAndCreateUsers(User[] users, boolean throwErrorIfUserExist, SandboxType sandboxType) throws DuplicateEntityException, DirectoryServiceDAOException {
		if (users != null && users.length > 0) {

			SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);

			ASCLModel.User pUser = null;
			String principalId = null;

			try {

				for (int i = 0; i < users.length; i++) {

					principalId = users[i].getPrincipalId();

					// Existence is checked with readUser in a separate sandbox, so it sees stored
					// users only.
					if (readUser(principalId, sandboxType) == null) {

						pUser = ((ASCLModelFactory) sandbox
							.getChangeTrackingFactory(ASCLModelFactory.eINSTANCE)).createUser();

						pUser.setFirstName(users[i].getFirstName());
						pUser.setLastName(users[i].getLastName());
						pUser.setTitle(users[i].getTitle());
						pUser.setJobTitle(users[i].getJobTitle());
						pUser.setHomePhoneNumber(users[i].getHomePhoneNumber());
						pUser.setInstantMessageID(users[i].getImName());
						pUser.setIsSystemUser(new Boolean(true));

						pUser.setPrincipalId(users[i].getPrincipalId());
						pUser.setLocation(users[i].getLocation());
						pUser.setOfficePhoneNumber(users[i].getOfficePhoneNumber());
						pUser.setCellPhoneNumber(users[i].getCellPhoneNumber());
						pUser.setPagerNumber(users[i].getPagerNumber());
						pUser.setFaxNumber(users[i].getFaxNumber());
						pUser.setEmailAddress(users[i].getEmailAddress());
						pUser.setBusinessAddress(users[i].getBusinessAddress());
						pUser.setOrganization(users[i].getOrganization());
						// The directory is looked up for each new user, and getDirectory creates
						// it when no directory of that name exists.
						Directory securityDirectory = getDirectory(sandbox);
						securityDirectory.getHas_Principal().add(pUser);
					}
					else if (throwErrorIfUserExist) {
						throw new DuplicateEntityException(Strings_CommonServices.E_USER_ALREADY_EXISTS
							.getText(new Object[]{principalId}));
					}
				}
				// One save stores all new users and any directory created.
				sandbox.save();
			}
			catch (XMetaException ex) {
				throw new DirectoryServiceDAOException(ex);
			}
			finally {
				sandbox.release();
			}
		}
	}

	/**
	 * Group counterpart of the provider-checked checkAndCreateUsers, with the same
	 * ASBDirectoryProvider rule.
	 */
	public static void checkAndCreateGroups(Group[] groups, boolean throwErrorIfGroupExist) throws DuplicateEntityException, DirectoryServiceDAOException {
		//If the only configured provider is ASBDirectoryProvider then these groups
		//have already been created in the ASB security directory via a provider api call
		DirectoryConfigurationDAO directoryConfigurationDAO = new DirectoryConfigurationDAO();
		String currentlyConfiguredProvider = null;
		try {
			currentlyConfiguredProvider = directoryConfigurationDAO.getCurrentConfiguredDirectoryProvider();
		}
		catch (DirectoryConfigurationDAOException ex) {
			throw new DirectoryServiceDAOException(ex);
		}

		if (currentlyConfiguredProvider != null
			&& !"ASBDirectoryProvider".equals(currentlyConfiguredProvider)) {
			checkAndCreateGroups(groups, throwErrorIfGroupExist, SandboxType.MANAGED_POJO);
		}
	}

	/**
	 * Creates missing groups in the "Security Directory"; an existing id raises
	 * DuplicateEntityException when throwErrorIfGroupExist is set, which also skips the save.
	 */
	public static void checkAndCreateGroups(Group[] groups, boolean throwErrorIfGroupExist, SandboxType sandboxType)
		throws DuplicateEntityException, DirectoryServiceDAOException {

		if (groups != null && groups.length > 0) {

			SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
			UserGroup pGroup = null;
			String principalId = null;
			try {

				for (int i = 0; i < groups.length; i++) {

					principalId = groups[i].getPrincipalId();

					// Existence is checked through readGroup in its own sandbox.
					if (readGroup(principalId, sandboxType) == null) {
						pGroup = ((ASCLModelFactory) sandbox.getChangeTrackingFactory(ASCLModelFactory.eINSTANCE))
							.createUserGroup();
						pGroup.setGroupName(groups[i].getName());
						pGroup.setGroupType(groups[i].getGroupType());
						pGroup.setWebAddress(groups[i].getWebAddress());
						pGroup.setPrincipalId(groups[i].getPrincipalId());
						pGroup.setLocation(groups[i].getLocation());
						pGroup.setOfficePhoneNumber(groups[i].getOfficePhoneNumber());
						pGroup.setCellPhoneNumber(groups[i].getCellPhoneNumber());
						pGroup.setPagerNumber(groups[i].getPagerNumber());
						pGroup.setFaxNumber(groups[i].getFaxNumber());
						pGroup.setEmailAddress(groups[i].getEmailAddress());
						pGroup.setBusinessAddress(groups[i].getBusinessAddress());
						pGroup.setOrganization(groups[i].getOrganization());
						Directory securityDirectory = getDirectory(sandbox);
						securityDirectory.getHas_Principal().add(pGroup);
					}
					else if (throwErrorIfGroupExist) {
						throw new DuplicateEntityException(Strings_CommonServices.E_GROUP_ALREADY_EXISTS
							.getText(new Object[]{principalId}));
					}
				}
				sandbox.save();
			}
			catch (XMetaException ex) {
				throw new DirectoryServiceDAOException(ex);
			}
			finally {
				sandbox.release();
			}
		}
	}

	/**
	 * Returns the first user of the report for this id, or null when there is none.
	 */
	public static User readUser(String principalId, SandboxType sandboxType) throws DirectoryServiceDAOException {

		User[] users = readUsers(new String[] {principalId}, sandboxType);

		if (users != null && users.length > 0) {
			return users[0];
		}
		else {
			return null;
		}
	}

	/**
	 * Null or empty ids return an empty array without opening a sandbox.
	 */
	public static User[] readUsers(String[] principalIds, SandboxType sandboxType) throws DirectoryServiceDAOException {

		if (principalIds != null && principalIds.length > 0) {

			SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);

			try {
				return (User[]) XMQLDefinitions.REPORT_USERS_BYIDS_QUERY
					.query(new Object[] {Args.toXMQLInArg(principalIds)}, sandbox);
			}
			catch (XMetaException ex) {
				throw new DirectoryServiceDAOException(ex);
			}
			finally {
				sandbox.release();
			}
		}
		else {
			return new User[0];
		}
	}

	public AssetDetails[] getUserAssetDetailsById(String[] principalIds) throws DirectoryServiceDAOException {
		return getUserAssetDetailsById(principalIds, sandboxType);
	}

	/**
	 * Returns rid, display name, type "USER" and id for each user found. The display name joins
	 * the second and third row columns with a space, so a row ("r1","F","L","u1") gives "F L";
	 * Java string concatenation turns a null part into "null". A null query result gives null,
	 * while empty input gives an empty array.
	 */
	public static AssetDetails[] getUserAssetDetailsById(String[] principalIds, SandboxType sandboxType) throws DirectoryServiceDAOException {
		List<AssetDetails> assetDetailsList = new ArrayList<AssetDetails>();

		if (principalIds != null && principalIds.length > 0) {

			SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
			IQueryResult iqResult = null;
			try {

				// SELECT_USERRIDS_BYPRINCIPALIDS_QUERY is a MessageFormat pattern whose {0} takes
				// the in-list of principal ids.
				String queryStr = MessageFormat.format(
					XMQLDefinitions.SELECT_USERRIDS_BYPRINCIPALIDS_QUERY,
					Args.toXMQLInArg(principalIds));

				iqResult = sandbox.executeValueQuery(queryStr, "http:///5.0/ASCLModel.ecore",
					ValueQueryOptions.DEFAULT);
				if (iqResult == null) {
					return null;
				}
				AssetDetails assetDetails = null;
				while (iqResult.hasNext()) {
					Object[] row = (Object[]) iqResult.next();
					assetDetails = new AssetDetails();
					assetDetails.setRid((String) row[0]);
					assetDetails.setDisplayName((String) row[1] + " " + (String) row[2]);
					assetDetails.setAssetType("USER");
					assetDetails.setId((String) row[3]);
					assetDetailsList.add(assetDetails);
				}
				return assetDetailsList.toArray(new AssetDetails[assetDetailsList.size()]);
			}
			catch (XMetaException ex) {
				throw new DirectoryServiceDAOException(ex);
			}
			finally {
				sandbox.release();
			}
		}
		else {
			return new AssetDetails[0];
		}
	}

	public AssetDetails[] getGroupsAssetDetails(String[] principalIds) throws DirectoryServiceDAOException {
		return getGroupsAssetDetails(principalIds, sandboxType);
	}

	/**
	 * Group version: the second row column is the display name as is, the third the id, and the
	 * type is "GROUP". A null result gives null, empty input an empty array.
	 */
	public static AssetDetails[] getGroupsAssetDetails(String[] principalIds, SandboxType sandboxType) throws DirectoryServiceDAOException {
		List<AssetDetails> assetDetailsList = new ArrayList<AssetDetails>();

		if (principalIds != null && principalIds.length > 0) {

			SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
			IQueryResult iqResult = null;

			try {

				iqResult = sandbox
					.executeValueQuery(
						MessageFormat
							.format(
								XMQLDefinitions.SELECT_USERGROUPRIDS_BYPRINCIPALIDS_QUERY,
								Args
									.toXMQLInArg(principalIds)),
						"http:///5.0/ASCLModel.ecore",
						ValueQueryOptions.DEFAULT);

				if (iqResult == null) {
					return null;
				}
				AssetDetails assetDetails = null;
				while (iqResult.hasNext()) {
					Object[] resultRow = (Object[]) iqResult.next();
					assetDetails = new AssetDetails();
					assetDetails.setRid((String) resultRow[0]);
					assetDetails.setDisplayName((String) resultRow[1]);
					assetDetails.setAssetType("GROUP");
					assetDetails.setId((String) resultRow[2]);
					assetDetailsList.add(assetDetails);
				}
				return assetDetailsList.toArray(new AssetDetails[assetDetailsList.size()]);
			}
			catch (XMetaException ex) {
				throw new DirectoryServiceDAOException(ex);
			}
			finally {
				sandbox.release();
			}
		}
		else {
			return new AssetDetails[0];
		}
	}

	/**
	 * First group of the report for this id, or null when none exists.
	 */
	public static Group readGroup(String principalId, SandboxType sandboxType) throws DirectoryServiceDAOException {

		Group[] groups = readGroups(new String[] {principalId}, sandboxType);

		if (groups != null && groups.length > 0) {
			return groups[0];
		}
		else {
			return null;
		}
	}

	/**
	 * Null or empty ids return an empty array without a query.
	 */
	public static Group[] readGroups(String[] principalIds, SandboxType sandboxType)
		throws DirectoryServiceDAOException {

		if (principalIds != null && principalIds.length > 0) {

			SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);

			try {
				return (Group[]) XMQLDefinitions.REPORT_GROUPS_BYIDS_QUERY
					.query(new Object[] {Args.toXMQLInArg(principalIds)}, sandbox);
			}
			catch (XMetaException ex) {
				throw new DirectoryServiceDAOException(ex);
			}
			finally {
				sandbox.release();
			}
		}
		else {
			return new Group[0];
		}
	}

	/**
	 * First role of the report for this id, or null when there is none.
	 */
	public static Role readRole(String roleId, SandboxType sandboxType) throws DirectoryServiceDAOException {

		Role[] roles = readRoles(new String[] {roleId}, sandboxType);

		if (roles != null && roles.length > 0) {
			return roles[0];
		}
		else {
			return null;
		}
	}

	/**
	 * Null or empty ids return an empty array without opening a sandbox.
	 */
	public static Role[] readRoles(String[] roleIds, SandboxType sandboxType) throws DirectoryServiceDAOException {

		if (roleIds != null && roleIds.length > 0) {
			SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);

			try {
				return (Role[]) XMQLDefinitions.REPORT_ROLES_BYIDS_QUERY
					.query(new Object[] {Args.toXMQLInArg(roleIds)}, sandbox);
			}
			catch (XMetaException ex) {
				throw new DirectoryServiceDAOException(ex);
			}
			finally {
				sandbox.release();
			}
		}
		else {
			return new Role[0];
		}
	}

	/**
	 * Returns the directory named "Security Directory", creating it in the caller's sandbox with a
	 * provider configuration named "ASBDirectoryProvider" when none exists. The new directory is
	 * persisted only by the caller's save.
	 */
	private static Directory getDirectory(SandboxWrapper sandbox) throws DirectoryServiceDAOException {
		try {
			ASCLModelFactory factory = (ASCLModelFactory) sandbox
				.getChangeTrackingFactory(ASCLModelFactory.eINSTANCE);

			Directory pDirectory = null;
			List<?> directoryList = null;
			//Defines proxy strategy to root only
			synchronized(DirectoryServiceDAO.class) {
				directoryList = sandbox.executeObjectQuery(MessageFormat.format(
					"select x from x in Directory where x.name = \"{0}\"",
					new Object[]{Args.convertToXMQL("Security Directory")}),
					"http:///5.0/ASCLModel.ecore",
					ObjectQueryOptions.ROOT_ONLY).getAll();
			}

			// The first directory with that name is used.
			if (directoryList != null && !directoryList.isEmpty()) {
				pDirectory = (Directory) directoryList.get(0);
			}
			else {
				pDirectory = factory.createDirectory();
				pDirectory.setName("Security Directory");
				pDirectory.setShortDescription("This is ASB Internal Directory.");

				DirectoryProviderConfiguration pConfig = factory.createDirectoryProviderConfiguration();
				pConfig.setProviderName("ASBDirectoryProvider");

				pDirectory.setHas_DirectoryProviderConfiguration(pConfig);
			}

			return pDirectory;
		}
		catch (XMetaException ex) {
			throw new DirectoryServiceDAOException(ex);
		}
	}

	/**
	 * Scans the sandbox's registered model namespace URIs once for one ending in
	 * "DataStageX.ecore" and caches the result on this instance. A null collection leaves the
	 * cache null, so the scan is retried on the next call.
	 */
	private String getDataStageXnsUri(SandboxWrapper sandbox) throws DirectoryServiceDAOException {
		if (dataStageXnsUri == null) {
			try {
				@SuppressWarnings("rawtypes")
				Collection col = sandbox.getRegisteredModelNsURIs();
				if (col != null) {
					// Set to empty before the scan so that, when no URI matches, the cache records
					// the miss and later calls skip the scan.
					dataStageXnsUri = ""; //$NON-NLS-1$
					for (@SuppressWarnings("rawtypes") Iterator iter = col.iterator(); iter.hasNext();) {
						String name = (String) iter.next();
						if (name != null && name.endsWith("DataStageX.ecore")) {
							dataStageXnsUri = name;
							break;
						}
					}
				}
			}
			catch (ServiceException se) {
				// The failure is printed to standard error and then rethrown wrapped.
				se.printStackTrace();
				throw new DirectoryServiceDAOException(se);
			}
			catch (InvalidUsageException iue) {
				iue.printStackTrace();
				throw new DirectoryServiceDAOException(iue);
			}
			catch (DataAccessException dae) {
				dae.printStackTrace();
				throw new DirectoryServiceDAOException(dae);
			}
		}
		return dataStageXnsUri;
	}
}
