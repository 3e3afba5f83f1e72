/*
 * Applies access-control lists to owners on behalf of the current session user: granting,
 * revoking, reading and clearing permissions for users, groups and roles. Each grant or revoke
 * first normalises the requested ids, then checks them against the directory service, maps them to
 * directory principal ids and hands the result to AclDAO with the current session. For grants,
 * users and groups that resolve in the directory are also created in the DirectoryServiceDAO store
 * if missing, and the calling user is always included in that creation step. DAO and directory
 * failures are logged at SEVERE where they occur and surface to callers as RemoteException.
 */
package com.ibm.iis.isf.security.acl.server.impl;

import com.ibm.iis.isf.sandbox.SandboxType;
import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.acl.Acl;
import com.ibm.iis.isf.security.acl.AclEntry;
import com.ibm.iis.isf.security.acl.AclService;
import com.ibm.iis.isf.security.acl.IdType;
import com.ibm.iis.isf.security.acl.InsufficientPermissionsException;
import com.ibm.iis.isf.security.acl.InvalidIdException;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.security.directory.DirectoryService;
import com.ibm.iis.isf.security.directory.DuplicateEntityException;
import com.ibm.iis.isf.security.directory.Group;
import com.ibm.iis.isf.security.directory.Role;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.security.directory.provider.impl.DirectoryServiceDAO;
import com.ibm.iis.isf.security.directory.provider.impl.DirectoryServiceDAOException;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.isf.service.ServiceNotFoundException;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stateless apart from the DAO instance and the lazily cached directory service, so every public
 * method reads the caller from SessionManager.getCurrentSession() at call time.
 */
public class AclServiceBean implements AclService {

    private static final Logger logger = Logger.getLogger(AclServiceBean.class.getName());
    /**
     * Entity label passed to toHashSet for user ids; it appears in the invalid-id message when a
     * null or empty user id is rejected.
     */
    private static final String USER = "User";
    private static final String GROUP = "Group";
    private static final String ROLE = "Role";
    /**
     * Used as the owner slot of the grant-failure message when a whole Acl array is granted, since
     * no single owner applies there.
     */
    private static final String ACL = "ACL";
    /**
     * Text substituted for a null id in invalid-id messages.
     */
    private static final String NULL="null";

    /**
     * Performs all persistence of ACLs; the bean only prepares validated ids before calling it.
     */
    private final AclDAO aclDAO = new AclDAO();
    /**
     * Filled on first use by getDirectoryService and reused afterwards; being protected, a
     * subclass can set it beforehand so the service factory lookup is skipped.
     */
    protected DirectoryService dirSvc = null;
    
    /* (non-Javadoc)
     * @see com.ibm.iis.isf.security.acl.AclService#grantPermissions(java.lang.String, java.lang.String[], java.lang.String[], java.lang.String[], com.ibm.iis.isf.security.acl.Permission[])
     */
    public void grantPermissions(String owner, String[] userIds,
            String[] groupIds, String[] roleIds, Permission[] flags)
            throws EntityNotFoundException,
                    InsufficientPermissionsException, RemoteException {

        try {
            // Delegates with ignoreInvalidIds set to true, so bad ids are dropped rather than
            // rejected; InvalidIdException is not in this signature, so any that still escapes is
            // wrapped as a RemoteException.
            grantPermissions(owner, userIds, groupIds, roleIds, flags, true );
        } catch(InvalidIdException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }

    /**
     * Precondition: owner and flags must be non-null, or IllegalArgumentException is thrown before
     * any directory or DAO work; null id arrays are accepted and treated as empty.
     */
    public void grantPermissions(String owner, String[] userIds,
            String[] groupIds, String[] roleIds, Permission[] flags, boolean ignoreInvalidIds )
            throws EntityNotFoundException, InsufficientPermissionsException,
                    InvalidIdException, RemoteException {
        
        assertNull(owner, "owner");
        assertNull(flags, "flags");
        
        try {
            // toHashSet removes duplicates and empty entries, then validateUsers maps each given
            // id to its principal id; the returned values replace the caller's ids. Example:
            // userIds {"u1","u1"} where "u1" resolves to principal "P1" yields ["P1"]. The session
            // user is added only to the creation step inside validateUsers, not to this array.
            userIds = validateUsers(toHashSet(userIds, ignoreInvalidIds, USER), 
                    SessionManager.getCurrentSession().getUserUniqueId(), 
                    ignoreInvalidIds,
                    true).values().toArray(new String[0]);
            // Groups that resolve in the directory are created in the DirectoryServiceDAO store if
            // missing, so the DAO can reference them.
            groupIds = validateGroups(toHashSet(groupIds, ignoreInvalidIds, GROUP),
                    ignoreInvalidIds,
                    true /*createIfMissing*/).values().toArray(new String[0]);
            // Roles are only checked and mapped to their role ids; there is no creation step for
            // them.
            roleIds = validateRoles(toHashSet(roleIds, ignoreInvalidIds, ROLE), 
                    ignoreInvalidIds).values().toArray(new String[0]);
            // By now every id array holds resolved directory ids, and unresolved ids are absent
            // when ignoreInvalidIds is true.
            aclDAO.grantPermissions(owner, userIds, groupIds, roleIds, flags,
                    SessionManager.getCurrentSession());
        } catch(AclDAOException e ) {

            // The DAO exception text goes into the message and the full exception into the log,
            // but the thrown RemoteException carries no cause.
            ErrorMessage msg = Strings_CommonServices.E_FAIL_TO_GRANT_PERMISSIONS;
            Object [] params = {owner, e.getMessage()};
            logger.logp(Level.SEVERE, this.getClass().getName(), "grantPermissions", msg.getText(params), e);
            throw new RemoteException(msg.getText(params));            
        }
	}

    /**
     * Same delegation pattern as the single-owner grant: invalid ids are ignored and a stray
     * InvalidIdException becomes a RemoteException.
     */
    public void grantEveryonePermissions(String[] owners, Permission[] flags) throws InsufficientPermissionsException, RemoteException {

        try {
            grantEveryonePermissions( owners, flags, true );
        } catch(InvalidIdException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }
    
    /**
     * Grants the flags to every owner through the fixed role id "SuiteUser". Each owner is granted
     * separately through the five-argument grantPermissions, which always ignores invalid user,
     * group and role ids, so ignoreInvalidIds here only decides what happens when an owner raises
     * EntityNotFoundException.
     */
    public void grantEveryonePermissions(String[] owners, Permission[] flags, boolean ignoreInvalidIds) throws InsufficientPermissionsException, InvalidIdException, RemoteException {
    	String[] roleIds = {"SuiteUser"};
        assertNull(owners, "owners");
        assertNull(flags, "flags");
        
        // The null checks above have already run, so this only returns early for empty arrays;
        // nothing is granted and no exception is raised.
        if ( AclDAO.isNullOrEmpty(owners) || AclDAO.isNullOrEmpty(flags) ) {
            return;
        }
        
        for (int i=0; i<owners.length; i++)
            try {
                // One owner at a time: if an owner fails with a RemoteException, the owners
                // already processed keep their grants.
                grantPermissions(owners[i], null, null, roleIds, flags);
            } catch(EntityNotFoundException enfe) {
                // With ignoreInvalidIds true an unknown owner is skipped and the loop continues;
                // otherwise the owner id is reported as an invalid ACL owner and later owners are
                // not processed.
                if ( !ignoreInvalidIds ) {
                    throw new InvalidIdException(Strings_CommonServices.E_INVALID_ID.getText(   new Object[] {
                            Strings_CommonServices.I_ACL_OWNER.getText(),
                            owners[i]
                            }));    
                }
            }
    }

    public void grantPermissions(Acl[] acls) throws InsufficientPermissionsException, RemoteException {

        try {
            grantPermissions( acls, true );
        } catch(InvalidIdException e) {
            throw new RemoteException(e.getMessage(), e);
        }
    }
    
    /**
     * Grants complete ACLs. Entries are grouped by id and type, every distinct id is validated
     * once, and then the AclEntry objects inside the given acls are rewritten in place to the
     * resolved ids before the DAO stores them, so callers see the modified entries afterwards.
     */
    public void grantPermissions(Acl[] acls, boolean ignoreInvalidIds) throws InsufficientPermissionsException,
            InvalidIdException, RemoteException {

        assertNull(acls, "acls");
        
        try {
            // user entry, group entry, and role entry lists
            HashMap<String, ArrayList<AclEntry>> userAclEntries  = new HashMap<String, ArrayList<AclEntry>>();
            HashMap<String, ArrayList<AclEntry>> groupAclEntries = new HashMap<String, ArrayList<AclEntry>>();
            HashMap<String, ArrayList<AclEntry>> roleAclEntries  = new HashMap<String, ArrayList<AclEntry>>();
            // Fills the three maps; entries with other id types are not placed in any map and so
            // are neither validated nor rewritten here.
            groupAclEntryByIds( acls, userAclEntries, groupAclEntries, roleAclEntries, ignoreInvalidIds);

            // check ids
            HashMap<String, String> userIds  = validateUsers(userAclEntries.keySet(), 
                    SessionManager.getCurrentSession().getUserUniqueId(), 
                    ignoreInvalidIds, true );
            // As in the single-owner grant, groups found in the directory are created in the
            // DirectoryServiceDAO store when missing, and roles are only checked.
            HashMap<String, String> groupIds = validateGroups(groupAclEntries.keySet(), 
                    ignoreInvalidIds, 
                    true /*createIfMissing*/);
            HashMap<String, String> roleIds  = validateRoles(roleAclEntries.keySet(), 
                    ignoreInvalidIds);
            // Sets each entry's id to its resolved id. Entries whose id was not resolved, which
            // can only happen when ignoreInvalidIds is true, keep their original id and are passed
            // on to the DAO together with the same flag.
            updateAclEntryIds(userAclEntries, userIds);
            updateAclEntryIds(groupAclEntries, groupIds);
            updateAclEntryIds(roleAclEntries, roleIds);
            aclDAO.grantPermissions(acls, SessionManager.getCurrentSession(), ignoreInvalidIds );
        }catch(AclDAOException e ) {

            ErrorMessage msg = Strings_CommonServices.E_FAIL_TO_GRANT_PERMISSIONS;
            // ACL stands in the owner position of the message because this call covers many
            // owners.
            Object [] params = {ACL, e.getMessage()};
            logger.logp(Level.SEVERE, this.getClass().getName(), "grantPermissions", msg.getText(params), e);
            throw new RemoteException(msg.getText(params));            
        }
    }
    

    /*
     * (non-Javadoc)
     * @see com.ibm.iis.isf.security.acl.AclService#revokePermissions(
     * java.lang.String,
     *  java.lang.String[],
     *   java.lang.String[],
     *    java.lang.String[],
     * com.ibm.iis.isf.security.acl.Permission[])
     */
    public void revokePermissions(String owner, String[] userIds,
            String[] groupIds, String[] roleIds, Permission[] flags)
    throws EntityNotFoundException,
            InsufficientPermissionsException, RemoteException {
        
        // Both checks run outside the try block, so a null owner or null flags reaches the caller
        // as IllegalArgumentException, not RemoteException.
        assertNull(owner, "owner");
        assertNull(flags, "flags");
        
        // Revocation always ignores invalid ids and never creates directory entries: unknown or
        // empty ids are silently dropped and only resolved principal ids reach the DAO.
        try {
            userIds = validateUsers(toHashSet(userIds, true, USER), 
                    SessionManager.getCurrentSession().getUserUniqueId(), 
                    true,
                    false).values().toArray(new String[0]);
            groupIds = validateGroups(toHashSet(groupIds, true, GROUP),
                    true,
                    false   /*createIfMissing*/).values().toArray(new String[0]);
            // Role ids are mapped to the role id reported by the directory, matching what a grant
            // stores.
            roleIds = validateRoles(toHashSet(roleIds, true, ROLE),
                    true).values().toArray(new String[0]);
            aclDAO.revokePermissions(owner, userIds, groupIds, roleIds, flags,
                    SessionManager.getCurrentSession());
        } catch(AclDAOException e ) {

            ErrorMessage msg = Strings_CommonServices.E_FAIL_TO_REVOKE_PERMISSIONS;
            Object [] params = {owner, e.getMessage()};
            logger.logp(Level.SEVERE, this.getClass().getName(), "revokePermissions", msg.getText(params), e);
            throw new RemoteException(msg.getText(params));
            
        } catch(InvalidIdException e ) {
            ErrorMessage msg = Strings_CommonServices.E_FAIL_TO_REVOKE_PERMISSIONS;
            Object [] params = {owner, e.getMessage()};
            logger.logp(Level.SEVERE, this.getClass().getName(), "revokePermissions", msg.getText(params), e);
            throw new RemoteException(msg.getText(params));
        	
        }
	}

	/**
	 * Revokes the flags granted through the "SuiteUser" role from each owner; empty arrays return
	 * at once.
	 */
	public void revokeEveryonePermissions(String[] owners, Permission[] flags) throws InsufficientPermissionsException, RemoteException {
    	String[] roleIds = {"SuiteUser"};
    	assertNull(owners, "owners");
        assertNull(flags, "flags");
        
        if (AclDAO.isNullOrEmpty(owners) || AclDAO.isNullOrEmpty(flags)) {
        	return;
        }
        
        for (int i=0; i<owners.length; i++) {
        	try{
        		
        		// An owner that raises EntityNotFoundException is skipped and the loop moves on,
        		// so one missing owner does not stop the others; a RemoteException still aborts
        		// the remaining owners.
        		revokePermissions(owners[i], null, null, roleIds, flags);
        		
        	} catch(EntityNotFoundException enfe) { 
        		
        		// ignore
        		enfe = null;
        		
        	}
        }
	}

	/**
	 * Reads the ACL of a single owner through the DAO using the current session; a null owner
	 * gives IllegalArgumentException.
	 */
	public Acl getAclByOwner(String owner) throws EntityNotFoundException,
			RemoteException {
        assertNull(owner, "owner");
        try {
            return aclDAO.findAclByOwner(owner,
                    SessionManager.getCurrentSession());
        } catch(AclDAOException aclex) {
            ErrorMessage msg = Strings_CommonServices.E_FAIL_TO_FIND_ACL_BY_OWNER;
            Object [] params = {owner, aclex.getMessage()};
            logger.logp(Level.SEVERE, this.getClass().getName(), "getAclByOwner", msg.getText(params), aclex);
            throw new RemoteException(msg.getText(params));
        }    
	}
	
    /**
     * Reads the ACLs of several owners in one DAO call; the array itself must be non-null, and its
     * contents are passed to the DAO unchanged.
     */
    public Acl[] getAclsByOwners(String[] owners) throws RemoteException {

        assertNull(owners, "owners");

        try {
            return aclDAO.findAclsByOwners( owners, SessionManager.getCurrentSession() );
        } catch(AclDAOException aclex) {
            ErrorMessage msg = Strings_CommonServices.E_FAIL_TO_FIND_ACL_BY_OWNER;
            Object [] params = {owners, aclex.getMessage()};
            logger.logp(Level.SEVERE, this.getClass().getName(), "getAclsByOwners", msg.getText(params), aclex);
            throw new RemoteException(msg.getText(params));
        }
    }

	/**
	 * Unlike the other reads, no session is passed, so the DAO call is not given the current user.
	 */
	public Acl[] getAllAcls() throws RemoteException {
        try {
            return aclDAO.findAllAcls();
        } catch(AclDAOException aclex) {
           ErrorMessage msg = Strings_CommonServices.E_FAIL_TO_FIND_ALL_ACLS;
           Object [] params = {aclex.getMessage()};
           logger.logp(Level.SEVERE, this.getClass().getName(), "getAllAcls", msg.getText(params), aclex);
           throw new RemoteException(msg.getText(params));
        }
	}

    /**
     * Removes every entry of the owner's ACL; here the RemoteException keeps the DAO exception as
     * its cause.
     */
    public void clearAcl(String owner) throws EntityNotFoundException, InsufficientPermissionsException, RemoteException {
        assertNull(owner, "owner");
        String error = null;
        try {
            aclDAO.clearAcl(owner, SessionManager.getCurrentSession());
        } catch(AclDAOException aclex) {
        	ErrorMessage msg = Strings_CommonServices.E_FAIL_TO_CLEAR_ACL;
            Object[] params = { owner, aclex.getMessage() };
            logger.logp(Level.SEVERE, this.getClass().getName(), "clearAcl", msg.getText(params), aclex);  
            error = msg.getText(params);
            throw new RemoteException(error, aclex);
        }
    }
    
    /**
     * Clears each owner in turn, skipping null elements and owners that raise
     * EntityNotFoundException; a RemoteException stops the loop with earlier owners already
     * cleared.
     */
    public void clearAcls(String[] owners) throws InsufficientPermissionsException, RemoteException {
        assertNull(owners, "owners");
        
        if (AclDAO.isNullOrEmpty(owners)) {
        	return;
        }
        
        for (int i=0; i<owners.length; i++) {
        	try{
        		
        		if (owners[i] != null)
        			clearAcl(owners[i]);
        		
        	} catch(EntityNotFoundException enfe) { 
        		
        		// ignore
        		enfe = null;
        		
        	}
        }
    }


	/**
	 * Looks the directory service up in ServiceFactory only while the field is still null, and
	 * reuses it afterwards. A missing service becomes a RemoteException with the lookup failure as
	 * its cause.
	 */
	private DirectoryService getDirectoryService() throws RemoteException {
		if (dirSvc == null) {
			try {
				dirSvc = ServiceFactory.getInstance().getService(DirectoryService.class);
			} catch (ServiceNotFoundException e) {
				throw new RemoteException(e.getLocalizedMessage(), e);
			}
		}
		return dirSvc;
	}
	
    /**
     * Despite the name, this throws when the value is null; the message names the parameter.
     * IllegalArgumentException is unchecked, so it passes through the callers' catch blocks
     * untouched.
     */
    private void assertNull(Object value, String valueName) {
        if(value == null) {
            throw new IllegalArgumentException(Strings_CommonServices.E_NULL_VALUE.getText(valueName));
        }
    }

    /**
     * Check if given users are valid or not
     * @param userIds - collection of requested user ids
     * @param ownerPrincialId - acl owner Id
     * @param ignoreInvalidIds
     * @param createIfMissing - create user if it is missing.
     * @return HashMap, key=user id (given), value = user principal Id that was found
     * @throws InvalidIdException - When invalid id check is turned on and invalid id found
     * @throws RemoteException
     */
    private HashMap<String, String> validateUsers(Collection<String> userIds, 
                                                  String ownerPrincialId, 
                                                  boolean ignoreInvalidIds,
                                                  boolean createIfMissing) throws InvalidIdException, RemoteException {

        // Only ids that resolve to exactly one directory user end up here, keyed by the id as
        // given with the user's principal id as value.
        HashMap<String, String> validUserIds = null;
        if ( logger.isLoggable(Level.FINER) ) {
            logger.entering( this.getClass().getName(), "validateUsers", 
                    new Object[]{userIds, ownerPrincialId, Boolean.valueOf(ignoreInvalidIds), Boolean.valueOf(createIfMissing) });
        }

        
        validUserIds = new HashMap<String, String>();
        // Users to be created in the DirectoryServiceDAO store; unlike validUserIds this may also
        // hold the owner.
        ArrayList<User> users = new ArrayList<User>();
        ArrayList<String> userIdList;
        // Copies the ids into a list so that null or empty input gives an empty loop; the owner is
        // still looked up and added below in that case.
        if (userIds != null && userIds.size() > 0) {
            userIdList = new ArrayList<String>(userIds);
        } else {
            userIdList = new ArrayList<String>();
        }
            
        try {
            boolean bOwnerMatched = false;
            User owner = null;
            // The owner is looked up by its principal id and is accepted only if exactly one user
            // comes back; otherwise owner stays null and it is not added below.
            User [] us = getDirectoryService().getUsersById(new String[] {ownerPrincialId});
            if ( logger.isLoggable(Level.FINER)) {
                logger.logp(Level.FINER,this.getClass().getName(), "validateUsers", 
                        "find "+(us==null?0:us.length)+" matched user for " + ownerPrincialId);
            }
            if (us != null && us.length==1 ) {
                owner = us[0];
                if ( logger.isLoggable(Level.FINER)) {
                    logger.logp(Level.FINER,this.getClass().getName(), "validateUsers", 
                            "owner=" + owner.getPrincipalId());
                }
            }
            Iterator<String> iter = userIdList.iterator();
            while(iter.hasNext()) {
                String id = iter.next();
                // Empty or null ids are skipped when invalid ids are ignored, and otherwise
                // reported with NULL standing in for a null id.
                if ( id!=null && id.length()>0 ) {
                    us = getDirectoryService().getUsersById(new String[] {id});
                    // A lookup returning zero or several users counts as invalid in the same way
                    // as an unknown id.
                    if ( us != null && us.length==1 ) {
                        users.add(us[0]);
                        validUserIds.put(id, us[0].getPrincipalId());
                        // Records that the owner was among the requested users so it is not added
                        // a second time. ownerPrincialId must be non-null at this point.
                        if ( ownerPrincialId.equals(us[0].getPrincipalId()) ) {
                            bOwnerMatched = true;
                            if ( logger.isLoggable(Level.FINER)) {
                                logger.logp(Level.FINER,this.getClass().getName(), "validateUsers", 
                                        "matched owner=" + us[0].getPrincipalId());
                            }
                        }
                    } else if ( !ignoreInvalidIds ) {
                        throw new InvalidIdException(Strings_CommonServices.E_INVALID_ID.getText(   new Object[] {
                                                                                                Strings_CommonServices.I_ACL_USER.getText(),
                                                                                                id
                                                                                                }));
                    }
                } else if ( !ignoreInvalidIds ) {
                    // null or empty String
                    throw new InvalidIdException(Strings_CommonServices.E_INVALID_ID.getText(   new Object[] {
                                                                                                Strings_CommonServices.I_ACL_USER.getText(),
                                                                                                (id==null)?NULL:id
                                                                                                }));
                }
             }
            // ensure that owner is in list
            if ( !bOwnerMatched && owner != null ) {
                // Example: requested {"u1"} resolving to "P1" with owner "P2" leaves validUserIds
                // {"u1"="P1"} but users [u1's user, owner]. Both are created if missing, while the
                // caller's id list still holds only "P1".
                users.add(owner);
                if ( logger.isLoggable(Level.FINER)) {
                    logger.logp(Level.FINER,this.getClass().getName(), "validateUsers", 
                            "added " + owner.getPrincipalId() + " to the list, users="+users );
                }
            }
            
            // Creation is skipped for revokes (createIfMissing false) and when no user resolved at
            // all, including the owner.
            if ( createIfMissing && users.size()>0 ) {
                DirectoryServiceDAO.checkAndCreateUsers(users.toArray(new User[users.size()]), false);

            }
            
            if ( logger.isLoggable(Level.FINER)) {
                // Extra read used only for FINER tracing, so at that level an additional DAO read
                // of the owner happens after the creation step.
                User u = DirectoryServiceDAO.readUser(ownerPrincialId, SandboxType.MANAGED_POJO);
                logger.logp(Level.FINER,this.getClass().getName(), "validateUsers", 
                        "after DirectoryServiceDAO.checkAndCreateUsers, find " + u + " matched user for " + ownerPrincialId);
            }

        } catch(DuplicateEntityException e) { 
            // Directory and DAO failures are rethrown as RemoteException with the original
            // attached as cause; an incoming RemoteException is wrapped once more, so its message
            // appears at both levels.
            throw new RemoteException(e.getMessage(), e);
        } catch(DirectoryServiceDAOException e) { 
            throw new RemoteException(e.getMessage(), e);
        } catch (RemoteException e) {
            throw new RemoteException(e.getMessage(), e);
        }
        
        logger.exiting(this.getClass().getName(), "validateUsers", validUserIds);
        return validUserIds;
    }
    
    /**
     * Check if given groups are valid or not
     * @param groupIds - collection of requested group ids
     * @param ignoreInvalidIds
     * @param createIfMissing - create group if it is missing.
     * @return HashMap, key=group id (given), value = group principal Id that was found
     * @throws InvalidIdException - When invalid id check is turned on and invalid id found
     * @throws RemoteException
     */
    private HashMap<String, String> validateGroups(Collection<String> groupIds, 
                                                   boolean ignoreInvalidIds,
                                                   boolean createIfMissing) throws InvalidIdException, RemoteException {
        // Key is the group id as given, value is the principal id of the single group the
        // directory returned for it.
        HashMap<String, String> validGroupIds = new HashMap<String, String>();
        
        // Null or empty input skips the directory entirely and returns an empty map.
        if (groupIds != null && groupIds.size() > 0) {
            ArrayList<Group> groups = new ArrayList<Group>();
            try {
                Iterator<String> iter = groupIds.iterator();
                while(iter.hasNext()) {
                    String id = iter.next();
                    if (id!=null && id.length()>0) {
                        // Ids are looked up one at a time, so n distinct ids mean n directory
                        // calls.
                        Group [] gs = getDirectoryService().getGroupsById(new String[] {id});
                        if ( gs != null && gs.length==1 ) {
                            groups.add(gs[0]);
                            validGroupIds.put(id, gs[0].getPrincipalId());
                        } else if ( !ignoreInvalidIds ) {
                            throw new InvalidIdException(Strings_CommonServices.E_INVALID_ID.getText(new Object[] {
                                                                                                    Strings_CommonServices.I_ACL_GROUP.getText(),
                                                                                                    id
                                                                                                    }));                            
                        }
                    } else if ( !ignoreInvalidIds ) {
                        // null or empty String
                        throw new InvalidIdException(Strings_CommonServices.E_INVALID_ID.getText(new Object[] {
                                                                                                Strings_CommonServices.I_ACL_GROUP.getText(),
                                                                                                (id==null)?NULL:id
                                                                                                })); 
                    }
                }
    
                // Only groups that resolved are passed for creation; with an empty list nothing is
                // called.
                if ( createIfMissing && groups.size()>0 ) {
                    DirectoryServiceDAO.checkAndCreateGroups(groups.toArray(new Group[groups.size()]), false);
                }
                
            } catch(DuplicateEntityException e) { 
                throw new RemoteException(e.getMessage(), e);
            } catch(DirectoryServiceDAOException e) { 
                throw new RemoteException(e.getMessage(), e);

            } catch (RemoteException e) {
                throw new RemoteException(e.getMessage(), e);
            }
            
            
        }
        
        return validGroupIds;
    }
    
    /**
     * Check if given roles are valid or not
     * @param roleIds - collection of requested roles
     * @param ignoreInvalidIds
     * @return HashMap, key = role id (given), value = role id that was found
     * @throws InvalidIdException - When invalid id check is turned on and invalid id found
     * @throws RemoteException
     */
    private HashMap<String, String> validateRoles(Collection<String> roleIds, 
                                      boolean ignoreInvalidIds ) throws InvalidIdException, RemoteException {
        // Key is the role id as given, value is the role id the directory reports, used later to
        // rewrite ACL entries.
        HashMap<String, String> validRoleIds = new HashMap<String, String>();
        if ( roleIds != null && roleIds.size()>0 ) {
            try {
                Iterator<String> iter = roleIds.iterator();
                while(iter.hasNext()) {
                    String id = iter.next();
                    if ( id != null && id.length()>0 ) {
                        // A role is valid only when exactly one role is returned for the id;
                        // otherwise it is dropped or reported depending on ignoreInvalidIds.
                        Role [] rs = getDirectoryService().getRolesById(new String[] {id});
                        if ( rs != null && rs.length==1 ) {
                            validRoleIds.put(id, rs[0].getRoleId());
                        } else if ( !ignoreInvalidIds ) {
                            throw new InvalidIdException(Strings_CommonServices.E_INVALID_ID.getText(   new Object[] {
                                                                                                        Strings_CommonServices.I_ACL_ROLE.getText(),
                                                                                                        id
                                                                                                        }));
                        }
                    } else if ( !ignoreInvalidIds ) {
                        // null or empty String
                        throw new InvalidIdException(Strings_CommonServices.E_INVALID_ID.getText(   new Object[] {
                                                                                                    Strings_CommonServices.I_ACL_ROLE.getText(),
                                                                                                    (id==null)?NULL:id
                                                                                                    }));
                    }
                }
            } catch (RemoteException e) {
                // Wraps the directory failure so the caller sees a new RemoteException whose cause
                // is the original.
                throw new RemoteException(e.getMessage(), e);
            }
        }
        return validRoleIds;
    }


    /**
     * Collect the non-empty ids into a set
     * @param ids
     * @param ignoreInvalidIds
     * @param entityName
     * @return set of the given non-empty ids
     * @throws InvalidIdException - When invalid id check is turned on and a null or empty id found
     */
    private HashSet<String> toHashSet(String[] ids, boolean ignoreInvalidIds, String entityName )
            throws InvalidIdException {
        // Example: {"a", "", "a", null} with ignoreInvalidIds true gives {"a"}; with false, the
        // empty string raises InvalidIdException labelled with entityName. A null array gives an
        // empty set.
        HashSet<String> hs = new HashSet<String>();
        if ( ids != null && ids.length>0 ) {
            for(int i=0; i<ids.length; i++)
                if (ids[i]!= null && ids[i].length()>0)
                    hs.add(ids[i]);
                else if ( !ignoreInvalidIds ) {
                        // null or empty String
                        throw new InvalidIdException(Strings_CommonServices.E_INVALID_ID.getText(   new Object[] {
                                                                                                    entityName,
                                                                                                    (ids[i]==null)?NULL:ids[i]
                                                                                                    }));
                }
        }
        return hs;
    }
    

    /**
     * Group ACL Entris by ids
     * @param acls
     * @param userAclEntries
     * @param groupAclEntries
     * @param roleAclEntries
     * @param ignoreInvalidIds
     * @throws InvalidIdException
     */
    private static void groupAclEntryByIds( Acl[] acls, 
                                        HashMap<String, ArrayList<AclEntry>> userAclEntries,
                                        HashMap<String, ArrayList<AclEntry>> groupAclEntries,
                                        HashMap<String, ArrayList<AclEntry>> roleAclEntries,
                                        boolean ignoreInvalidIds )
        throws InvalidIdException {
        // Points at whichever of the three maps the current entry belongs to, and is reset for
        // every entry.
        HashMap<String, ArrayList<AclEntry>> hash = null;
        String entityName = null;
        if ( acls == null ) {
            return;
        }
        
        // A null acls array, null Acl elements, Acl objects without entries and null entries are
        // all skipped without error.
        for(int i=0; i<acls.length; i++) {
            if ( acls[i] != null && acls[i].getEntries()!=null && acls [i].getEntries().length>0 ) {
                AclEntry[] entries = acls[i].getEntries();
                for( int j=0; j<entries.length; j++) {
                    if ( entries[j] != null ) {
                        // Selects the target map from the entry's IdType; any other IdType leaves
                        // hash null and the entry is not collected.
                        if ( IdType.USER.equals(entries[j].getIdType()) ) {
                            hash = userAclEntries;
                        } else if ( IdType.GROUP.equals(entries[j].getIdType()) ) {
                            hash = groupAclEntries;
                        } else if ( IdType.ROLE.equals(entries[j].getIdType()) ) {
                            hash = roleAclEntries;
                        } else {
                            hash = null;
                        }
                        
                        if ( hash != null ) {
                            String id = entries[j].getId();
                            if (id!=null && id.length()>0) {
                                // Appends the entry to the list for its id, creating the list on
                                // first sight, so entries sharing an id across several acls end up
                                // in one list.
                                ArrayList<AclEntry> l = hash.get(id);
                                if ( l == null ) {
                                    l = new ArrayList<AclEntry>();
                                }
                                l.add(entries[j]);
                                hash.put(id, l); // update
                                
                            } else if ( !ignoreInvalidIds ) {
                                // null or empty String
                                throw new InvalidIdException(Strings_CommonServices.E_INVALID_ID.getText(new Object[] {
                                                                                                        entityName,
                                                                                                        (id==null)?NULL:id
                                                                                                        }));
                            }
                        }
                    }
                }
            }
        }
        
    }
    

    /**
     * Update AclEntry Id if it is different
     * @param aclEntries
     * @param ids
     */
    private static void updateAclEntryIds(HashMap<String, ArrayList<AclEntry>> aclEntries, HashMap<String, String> ids) {
        // Nothing is done when either map is empty or null; for example, no resolved roles means
        // role entries keep their given ids.
        if ( ids != null && ids.size()>0 && aclEntries != null && aclEntries.size()>0 ) {
            Iterator<String> iter = ids.keySet().iterator();
            while(iter.hasNext()) {
                String givenId = iter.next();
                String validId = ids.get(givenId);
                ArrayList<AclEntry> l = aclEntries.get(givenId);
                // Only ids that both resolved and were collected have entries to update, and every
                // entry in that id's list gets the resolved id.
                if ( l != null && l.size()>0 ) {
                    for(int i=0; i<l.size(); i++) {
                        AclEntry entry = l.get(i);
                        if ( entry != null ) {
                            // Mutates the AclEntry objects held by the caller's Acl array; this is
                            // how resolved ids reach the DAO call that follows.
                            entry.setId(validId);
                        }
                    }
                }
            }
        }
        
    }
}
