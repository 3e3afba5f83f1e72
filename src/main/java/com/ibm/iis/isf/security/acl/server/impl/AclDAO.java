package com.ibm.iis.isf.security.acl.server.impl;

import ASCLModel.ASCLModelFactory;
import ASCLModel.Acl;
import ASCLModel.CommonObject;
import ASCLModel.PermissionEnum;
import ASCLModel.Principal;
import ASCLModel.SystemRole;
import ASCLModel.User;
import ASCLModel.UserGroup;

import com.ibm.iis.isf.sandbox.DAOQueryHelper;
import com.ibm.iis.isf.sandbox.InvalidUsageException;
import com.ibm.iis.isf.sandbox.SandboxType;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.isf.sandbox.XMetaException;
import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.acl.AclEntry;
import com.ibm.iis.isf.security.acl.IdType;
import com.ibm.iis.isf.security.acl.InsufficientPermissionsException;
import com.ibm.iis.isf.security.acl.InvalidIdException;
import com.ibm.iis.isf.security.acl.Permission;
import com.ibm.iis.isf.security.acl.resources.Strings;
import com.ibm.iis.isf.util.common.Args;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.xmeta.client.option.ObjectQueryOptions;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;
import com.ibm.iis.xmeta.util.ForUpdate;
import com.ibm.xmeta.emf.estore.ProxyNotResolvableRuntimeException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;

/**
 * The Data Access Object for ACL specific operations.
 *
 */
public class AclDAO {

    private static final Logger logger = Logger.getLogger(AclDAO.class.getName());

    private static final String SELECT_ALL_ACL_XMQL = "select x from x in Acl";
    private static final String SELECT_ACL_BY_OWNERS_XMQL = 
        "select x from x in Acl, y in x->of_CommonObject where rid(y) in {0}";
    private static final String SELECT_ACL_BY_OWNER_XMQL = 
        "select x from x in Acl, y in x->of_CommonObject where rid(y) = \"{0}\"";
    private static final String SELECT_USER_BY_ID_XMQL = 
        "select x from x in User where x.principalId = \"{0}\" and x->of_Directory.name = \"{1}\"";
    private static final String SELECT_USERGROUP_BY_ID_XMQL = 
        "select x from x in UserGroup where x.principalId = \"{0}\" and x->of_Directory.name = \"{1}\"";
    private static final String SELECT_OWNER_BY_ID_XMQL = 
        "select x from x in CommonObject where rid(x) = \"{0}\"";
    private static final String SELECT_ROLE_BYID_XMQL = 
        "select x from x in SystemRole where x.roleId = \"{0}\"";

    private static final DAOQueryHelper ACL_OWNER_RIDS_BY_OWNERS_QUERY = 
        new DAOQueryHelper("getAclOwnerRidsByOwners", 
            "http:///5.0/ASCLModel.ecore", 
            "select distinct rid(x->of_CommonObject) from x in Acl where rid(x->of_CommonObject) in {0}", 
            DAOQueryHelper.REPORT_STRING_MAPPER);

    private final SandboxType sandboxType;

    public AclDAO() {
        this(SandboxType.MANAGED_POJO);
    }
    
    /**
     * Constructor for dependency injection of sandbox type.
     * 
     * @param sandboxType - the sandbox type
     */
    public AclDAO(SandboxType sandboxType) { 
        this.sandboxType = sandboxType;
    }

    /**
     * Grant access to an object for specified Users, User Groups or User Roles.
     * 
     * @param owner ID of the object that is to be affected
     * @param userIds ID of the Users to be granted access
     * @param groupIds ID of the User Groups to be granted access
     * @param roleIds ID of the User Roles to be granted access
     * @param flags Access rights to be granted
     * @param session The user session information
     * @exception AclDAOException Any generic ACL API exception
     * @exception EntityNotFoundException Entity not found
     * @exception InsufficientPermissionsException Caller has insufficient permissions
     * @exception InvalidIdException Invalid argument.
     */
    public void grantPermissions(String owner, String[] userIds, String[] groupIds,
        String[] roleIds, Permission[] flags, Session session)
        throws AclDAOException, EntityNotFoundException, InsufficientPermissionsException, InvalidIdException {
        
        if (logger.isLoggable(Level.FINER))
            logger.entering(this.getClass().getName(), "grantPermissions", 
                new Object[] {owner, arrayObjectToStr(userIds), arrayObjectToStr(groupIds),
                arrayObjectToStr(roleIds), arrayObjectToStr(flags),  session}
        );
        
        SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
        boolean newAcl = false;

        try {
            CommonObject pCO = getPersistentCommonObject(sandbox, owner, true/*forUpdate*/);
            if (logger.isLoggable(Level.FINER)) 
                logger.logp(Level.FINER, this.getClass().getName(), "grantPermissions", 
                    "getPersistentCommonObject "+pCO+" for "+owner);
            Acl pAcl = pCO.getHas_Acl();

            // create a new Acl and ownerize it.
            if (pAcl == null) {
                logger.logp(Level.FINER, this.getClass().getName(), "grantPermissions", 
                    "pCO associated ACL is null."); 
                pAcl = ((ASCLModelFactory)sandbox.getChangeTrackingFactory(
                    ASCLModelFactory.eINSTANCE)).createAcl();
                pAcl.setOf_CommonObject(pCO);
                // If the session's unique id matches no User in the Security Directory,
                // addOwnerPermission adds no entry, and the new ACL has no owner.
                addOwnerPermission(session.getUserUniqueId(), pAcl, sandbox);
                // Saved here so that the ACL exists in the repository before the later checks and
                // updates.
                sandbox.save();
                newAcl = true;
            } 
            
            if (logger.isLoggable(Level.FINER))
                logger.logp(Level.FINER, this.getClass().getName(), "grantPermissions", "pAcl="+toString(pAcl));
            
            // check if caller has permission to proceed
            if (!newAcl && !checkAccess(new String[] {owner}, session, true, sandbox)) {
                throw new InsufficientPermissionsException(
                    Strings_CommonServices.E_INSUFFICIENT_PERMISSIONS.getText(new Object[]{session.getUserId()}));
            }
            
            // update the Acl
            if (flags != null && flags.length > 0) {
                if (userIds != null && userIds.length > 0) {
                    updateAclEntryForUsers(pAcl, userIds, flags, sandbox);
                }
                
                if (logger.isLoggable(Level.FINER))
                    logger.logp(Level.FINER, this.getClass().getName(), "grantPermissions", 
                        "after updateAclEntryForUsers, pAcl="+toString(pAcl));
                
                if (groupIds != null && groupIds.length > 0) {
                    updateAclEntryForUserGroups(pAcl, groupIds, flags, sandbox);
                }
                
                if (logger.isLoggable(Level.FINER))
                    logger.logp(Level.FINER, this.getClass().getName(), "grantPermissions", 
                        "after updateAclEntryForUserGroups, pAcl="+toString(pAcl));
                
                if (roleIds != null && roleIds.length > 0) {
                    updateAclEntryForRoles(pAcl, roleIds, flags, sandbox);
                }
                
                if (logger.isLoggable(Level.FINER))
                    logger.logp(Level.FINER, this.getClass().getName(), "grantPermissions", 
                        "after updateAclEntryForRoles, pAcl="+toString(pAcl));
            }
            // flush changes
            sandbox.save();
            if (logger.isLoggable(Level.FINER)) {
                String msg = traceCall(Strings.T_ACL_GRANT_PERMISSIONS.getText(),
                    owner, userIds, groupIds, roleIds, flags, session, pAcl);
                logger.exiting(this.getClass().getName(), "grantPermissions", msg);
            }
            
        } catch (XMetaException ex) {
            throw new AclDAOException(ex);
        } finally {
            sandbox.release();
        }
    }
    
    /**
     * Convert the given array of objects into their string representations and 
     * return a string containing these converted objects arranged in the same order
     * as they appear in the given array.
     * 
     * @param objs - array of objects whose string representation will be returned
     * @return a string containing all the objects in String
     */
    private String arrayObjectToStr(Object[] objs) {
        StringBuffer buf=new StringBuffer();
        buf.append("[");
        for(int i=0; objs!=null && i<objs.length; ++i) {
            Object obj=objs[i];
            if (obj != null) buf.append(obj.toString());
            else buf.append("null");
            if (i<objs.length-1) buf.append(";");
        }
        buf.append("]"); 
        
        return buf.toString();
    }
    
    /**
     * Return a string containing all the Acl entries in the given array.
     * 
     * @param entries - array of Acl entries to be represented in String
     * @return a string containing all the entries in String
     */
    private String arrayAclEntriesToStr(AclEntry[] entries) {
        StringBuffer buf=new StringBuffer();
        buf.append("<");
        for(int j=0; entries!=null && j<entries.length; ++j) {
            AclEntry entry=entries[j];
            
            if (entry==null) {
                buf.append("null");
            } else {
                Permission[] permissions=entry.getPermissions();
                buf.append(entry.getId()).append(":");
                buf.append(entry.getIdType()).append("[");
                
                for(int k=0; permissions!=null && k<permissions.length; k++) {
                    Permission permission=permissions[k];
                    buf.append(permission);
                    
                    if (k<permissions.length-1) buf.append(";");
                }
                buf.append("]");
            }
            if (j<entries.length-1) buf.append(" ");
        }
        buf.append(">"); 
        
        return buf.toString();
    }
    
    /**
     * Return a string containing all the Acls in the given array.
     * 
     * @param acls - array of Acl objects to be repesented in String
     * @return a string containing all the Acls in String
     */
    private String arrayAclsToStr(com.ibm.iis.isf.security.acl.Acl[] acls) {
        StringBuffer buf=new StringBuffer();
        buf.append("[");
        for(int i=0; acls!=null && i<acls.length; ++i) {
            com.ibm.iis.isf.security.acl.Acl acl=acls[i];
            
            if (acl!=null) {
                buf.append("ownerid=").append(acl.getOwner());
                AclEntry[] entries=acl.getEntries();
                
                buf.append(arrayAclEntriesToStr(entries));
            } else buf.append("null");
            if (i<acls.length-1) buf.append(";");
        }
        buf.append("]"); 
        
        return buf.toString();
    }
    
    /**
     * Grant access to Object for specified Users, User Groups or User Roles.
     * 
     * @param acls The list of ACL entries for Objects
     * @param session The user session information
     * @param ignoreInvalidEntries Invalid entries ignored
     * @exception AclDAOException Any generic ACL API exception
     * @exception InsufficientPermissionsException Caller has insufficient permissions
     * @exception InvalidIdException Invalid argument
     */
    public void grantPermissions(com.ibm.iis.isf.security.acl.Acl[] acls, 
        Session session, boolean ignoreInvalidEntries) 
        throws InsufficientPermissionsException, AclDAOException, InvalidIdException {
        
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(this.getClass().getName(), "grantPermissions", 
                new Object[] {acls, session, Boolean.valueOf(ignoreInvalidEntries)}
            );
            logger.logp(Level.FINER, this.getClass().getName(), "grantPermissions", "acls="+arrayAclsToStr(acls));
        }
        
        com.ibm.iis.isf.security.acl.Acl acl = null;
        String owner = null;
        
        
        if (acls!=null && acls.length>0) {
            SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
            
            try {
                for (int aclCount = 0; aclCount < acls.length; aclCount++) {
                    acl = acls[aclCount];
                
                    if (acl!=null && acl.getOwner()!=null) {
                        owner = acl.getOwner();
                        AclEntry[] entries = acl.getEntries();
                        CommonObject pCO = null;
                        Acl pAcl = null;
                        boolean newAcl = false;
                        
                        //clear all caches
                        sandbox.flushCache();

                        // verify owner
                        try {
                            pCO = getPersistentCommonObject(sandbox, owner, true/*forUpdate*/);
                            if (logger.isLoggable(Level.FINER)) 
                                logger.logp(Level.FINER, this.getClass().getName(), "grantPermissions", 
                                    "getPersistentCommonObject "+pCO+" for "+owner);
                            
                        } catch (EntityNotFoundException e) {
                            logger.logp(Level.FINER, this.getClass().getName(), "grantPermissions", e.getMessage());
                            
                            // When ignoreInvalidEntries is true, an unknown owner skips this ACL;
                            // otherwise the whole call fails. ACLs already saved in earlier
                            // iterations stay saved.
                            if (ignoreInvalidEntries) {
                                continue;
                            } else {
                                throw new InvalidIdException(Strings_CommonServices.E_INVALID_ID.getText(new Object[]{Strings_CommonServices.I_ACL_OWNER.getText(), owner}));
                            }
                        }

                        pAcl = pCO.getHas_Acl();
                        
                        //create a new acl and ownerize it.
                        if (pAcl == null) {
                            logger.logp(Level.FINER, this.getClass().getName(), "grantPermissions", "pCO associated ACL is null."); 
                            pAcl = ((ASCLModelFactory)sandbox.getChangeTrackingFactory(
                                ASCLModelFactory.eINSTANCE)).createAcl();
                            pAcl.setOf_CommonObject(pCO);
                            addOwnerPermission(session.getUserUniqueId(), pAcl, sandbox);
                            sandbox.save();
                            newAcl = true;
                        }
                        
                        if (logger.isLoggable(Level.FINER))
                            logger.logp(Level.FINER, this.getClass().getName(), "grantPermissions", "pAcl="+toString(pAcl));
                        
                        // check if caller has permission to proceed
                        if (!newAcl && !checkAccess(new String[] {owner}, session, true, sandbox)) {
                            throw new InsufficientPermissionsException(
                                Strings_CommonServices.E_INSUFFICIENT_PERMISSIONS.getText(new Object[]{session.getUserId()}));
                        }
                        
                        // process entries
                        if (entries!=null) {
                            for (int eCount = 0; eCount < entries.length; eCount++) {
                                ASCLModel.AclEntry aclEntry = null;
                                Permission[] permissions = null;
                                                        
                                if (entries[eCount]!=null) {
                                    if (logger.isLoggable(Level.FINER))
                                        logger.logp(Level.FINER, this.getClass().getName(), "grantPermissions", "process entry="+toString(entries[eCount]));
                                    
                                    permissions = entries[eCount].getPermissions();
                                    // Entries with no permissions are skipped entirely, so no
                                    // empty AclEntry is ever created.
                                    if (permissions!=null && permissions.length>0) {
                                        // users
                                        if (entries[eCount].getId()!=null && entries[eCount].getIdType()!=null 
                                            && entries[eCount].getIdType().equals(IdType.USER)) {
                                            aclEntry = findOrCreateAclEntryForUser(sandbox, pAcl, 
                                                entries[eCount].getId(), ignoreInvalidEntries);
                                        }
                                        
                                        if (logger.isLoggable(Level.FINER))
                                            logger.logp(Level.FINER, this.getClass().getName(), "grantPermissions", 
                                                "after findOrCreateAclEntryForUser, pAcl="+toString(pAcl));
                                        // user groups
                                        if (entries[eCount].getId()!=null && entries[eCount].getIdType()!=null 
                                            && entries[eCount].getIdType().equals(IdType.GROUP)) {
                                            aclEntry = findOrCreateAclEntryForUserGroup(sandbox, pAcl, 
                                                entries[eCount].getId(), ignoreInvalidEntries);
                                        }
                                        
                                        if (logger.isLoggable(Level.FINER))
                                            logger.logp(Level.FINER, this.getClass().getName(), "grantPermissions", 
                                                "after findOrCreateAclEntryForUserGroup, pAcl="+toString(pAcl));
                                        
                                        // system roles
                                        if (entries[eCount].getId()!=null && entries[eCount].getIdType()!=null 
                                            && entries[eCount].getIdType().equals(IdType.ROLE)) {
                                            aclEntry = findOrCreateAclEntryForRole(sandbox, pAcl, 
                                                entries[eCount].getId(), ignoreInvalidEntries);
                                        }
                                        
                                        if (logger.isLoggable(Level.FINER))
                                            logger.logp(Level.FINER, this.getClass().getName(), "grantPermissions", 
                                                "after findOrCreateAclEntryForRole, pAcl="+toString(pAcl));
                                        
                                        // A null aclEntry means the id type was unrecognized or
                                        // the principal was not found while ignoreInvalidEntries
                                        // was true; the entry is silently dropped.
                                        if (aclEntry!=null) grantAclEntry(aclEntry, permissions);
                                    }
                                }
                            }
                        }
                        
                        // flush changes
                        sandbox.save();
                        
                        if (logger.isLoggable(Level.FINER)) {
                            String msg = traceCall(Strings.T_ACL_GRANT_PERMISSIONS_COUNT.getText(new Object[]{new Integer(aclCount)}), acl, pAcl);
                            logger.logp(Level.FINER, this.getClass().getName(), "grantPermissions", msg);
                        }
                    }
                }
                
            } catch (XMetaException ex) {
                throw new AclDAOException(ex);
            } finally {
                sandbox.release();
            }
            
            logger.exiting(this.getClass().getName(), "grantPermissions");
            
        } else {
            logger.exiting(this.getClass().getName(), "grantPermissions", "acls is emptry");
        }
    }
 
   
    /**
     * Revoke access from an object for specified Users, User Groups or User Roles.
     * 
     * @param owner ID of the object that is to be affected
     * @param userIds ID of the Users to be revoked access
     * @param groupIds ID of the User Groups to be revoked access 
     * @param roleIds ID of the User Roles to be revoked access
     * @param flags Access rights to be revoked
     * @param session The user session information
     * @exception AclDAOException Any generic ACL API exception
     * @exception EntityNotFoundException Entity not found
     * @exception InsufficientPermissionsException Caller has insufficient permissions
     */
    public void revokePermissions(String owner, String[] userIds, String[] groupIds, 
        String[] roleIds, Permission[] flags, Session session)
        throws AclDAOException, EntityNotFoundException, InsufficientPermissionsException {
       
        if (logger.isLoggable(Level.FINER))
            logger.entering(this.getClass().getName(), "revokePermissions", 
                new Object[] {owner, arrayObjectToStr(userIds), arrayObjectToStr(groupIds),
                arrayObjectToStr(roleIds), arrayObjectToStr(flags),  session}
        );
        
        ASCLModel.AclEntry aclEntry = null;

        SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
        Acl pAcl;
        
        try {
            CommonObject pCO = getPersistentCommonObject(sandbox, owner, true/*forUpdate*/);
            pAcl = pCO.getHas_Acl();
            
            // Revoking from an object that has no ACL does nothing and skips the permission check.
            if (pAcl == null) {
                logger.exiting(this.getClass().getName(), "revokePermissions", "associated acl is null.");
                return;
            }
            
            if (!checkAccess(new String[] {owner}, session, true, sandbox)) {
                throw new InsufficientPermissionsException(
                    Strings_CommonServices.E_INSUFFICIENT_PERMISSIONS.getText(new Object[]{session.getUserId()}));
            }

            // The caller's OWNER right is verified before this early return, so an empty flags
            // list still fails for a caller who lacks OWNER.
            if (flags == null || flags.length <= 0) {
                logger.exiting(this.getClass().getName(), "revokePermissions", "permission to be revoked is empty.");
                return;
            }

            String principalId = null;
            // revoke permission from users
            if (userIds != null) {
                for (int pCount = 0; pCount < userIds.length; pCount++) {
                    // The size is read once per id. Entries marked for delete stay in the list, so
                    // indexes stay valid while revoking. Only the first matching entry is revoked
                    // for each id.
                    int existingAclEntriesSize = pAcl.getHas_AclEntry().size();
                    for (int aeCount = 0; aeCount < existingAclEntriesSize; aeCount++) {
                        aclEntry = pAcl.getHas_AclEntry().get(aeCount);
                        if (aclEntry.getHas_Principal() != null &&
                            aclEntry.getHas_Principal() instanceof User) {

                            principalId = aclEntry.getHas_Principal().getPrincipalId();
                            if (principalId.equals(userIds[pCount])) {
                                revokeAclEntry(aclEntry, flags, sandbox);
                                break;
                            }
                        }
                    }
                }
            }
            // revoke permission from user groups
            if (groupIds != null) {
                for (int pCount = 0; pCount < groupIds.length; pCount++) {
                    int existingAclEntriesSize = pAcl.getHas_AclEntry().size();
                    for (int aeCount = 0; aeCount < existingAclEntriesSize; aeCount++) {
                        aclEntry = pAcl.getHas_AclEntry().get(aeCount);
                        if (aclEntry.getHas_Principal() != null &&
                            aclEntry.getHas_Principal() instanceof UserGroup) {
                            
                            principalId = aclEntry.getHas_Principal().getPrincipalId();
                            if (principalId.equals(groupIds[pCount])) { 
                                revokeAclEntry(aclEntry, flags, sandbox);
                                break;
                            }
                        }
                    }
                }
            }
            
            // revoke permission from system roles
            String pRoleId = null;
            if (roleIds != null) {
                for (int pCount = 0; pCount < roleIds.length; pCount++) {
                    int existingAclEntriesSize = pAcl.getHas_AclEntry().size();
                    for (int aeCount = 0; aeCount < existingAclEntriesSize; aeCount++) {
                        aclEntry = pAcl.getHas_AclEntry().get(aeCount);
                        // Role entries are matched by role id alone, with no principal-type check,
                        // because role entries carry a SystemRole rather than a Principal.
                        if (aclEntry.getHas_SystemRole() != null) {
                            pRoleId = aclEntry.getHas_SystemRole().getRoleId();
                            if (pRoleId.equals(roleIds[pCount])) { 
                                revokeAclEntry(aclEntry, flags, sandbox);
                                break;
                            }
                        }
                    }
                }
            }

            sandbox.save();

            if (logger.isLoggable(Level.FINER)) {
                String msg = traceCall(Strings.T_ACL_REVOKE_PERMISSIONS.getText(), owner, userIds, groupIds, roleIds, flags, session, pAcl);
                logger.exiting(this.getClass().getName(), "revokePermissions", msg);
            }
            
        } catch (XMetaException ex) {
            throw new AclDAOException(ex);
        } finally {
            pAcl = null;
            sandbox.release();
        }
    }

    /**
     * Get an ACL for specified object/owner.
     * 
     * @param owner The object
     * @param session The user session information
     * @return defensive copy of ACL for the Object, or null if none
     * @exception AclDAOException Any generic ACL API exception
     * @exception EntityNotFoundException Entity not found
     */
    public com.ibm.iis.isf.security.acl.Acl findAclByOwner(String owner, Session session) 
        throws AclDAOException, EntityNotFoundException {
        
        if (owner == null) {
            return null;
        }
        
        SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);

        try {
            CommonObject pCO = getPersistentCommonObject(sandbox, owner, false);
            Acl pAcl = pCO.getHas_Acl();
          
            if (pAcl == null) {
                return null;
            }

            // check if caller has permission to proceed
            if (!checkAccess(new String[] {owner}, session, false, sandbox)) {
                return null;
            }
            
            return buildAclTO(pCO.getHas_Acl());
            
        } finally {
            sandbox.release();
        }  
    }
  
    /**
     * Get ACLs for a list of objects.
     * 
     * @param owners The object
     * @param session The user session information
     * @return defensive copy of ACLs for the objects, or empty array if none
     * @exception AclDAOException Any generic ACL API exception
     */
    public com.ibm.iis.isf.security.acl.Acl[] findAclsByOwners(String[] owners, Session session) throws AclDAOException {
        if (isNullOrEmpty(owners)) {
            return new com.ibm.iis.isf.security.acl.Acl[0];
        }
            
        SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
        com.ibm.iis.isf.security.acl.Acl[] acls = null;
        
        try {
            List<?> pAcls = sandbox.executeObjectQuery(
                MessageFormat.format(SELECT_ACL_BY_OWNERS_XMQL, 
                    new Object[] {Args.toXMQLInArg(owners)}
                ), 
                "http:///5.0/ASCLModel.ecore", 
                ObjectQueryOptions.ROOT_ONLY
            ).getAll();
            ArrayList<Acl> tempAcls = new ArrayList<Acl>();
            
            if (pAcls != null && pAcls.size() > 0) {
                Acl pAcl = null;
                for (int i = 0; i < pAcls.size(); i++) {
                    // Each ACL is checked on its own, so ACLs the caller cannot see are dropped
                    // from the result instead of failing the whole call.
                    pAcl = (Acl) pAcls.get(i);
                    // check if caller has permission to proceed
                    if (checkAccess(new String[] {
                        pAcl.getOf_CommonObject().get_xmeta_repos_object_id()}, 
                        session, false, sandbox)) 
                    {                        
                        tempAcls.add(pAcl);
                    }
                }
                acls = new com.ibm.iis.isf.security.acl.Acl[tempAcls.size()];
                for (int i = 0; i < tempAcls.size(); i++) {
                    acls[i] = buildAclTO(tempAcls.get(i));
                }
            } else {
                acls = new com.ibm.iis.isf.security.acl.Acl[0];
            }
            
        } catch (XMetaException ex) {
            throw new AclDAOException(ex);
        } finally {
            sandbox.release();
        }
        
        return acls;
    }

    /** 
     * Get all the ACLs from the persistent store.
     * 
     * @return defensive copy of all the ACLs from the persistent store
     * @exception AclDAOException Any generic ACL API exception
     */
    public com.ibm.iis.isf.security.acl.Acl[] findAllAcls() throws AclDAOException {
        List<com.ibm.iis.isf.security.acl.Acl> tempAclList = new ArrayList<com.ibm.iis.isf.security.acl.Acl>();
        SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
        
        try {
            List<?> pAclslist = null;
            pAclslist = sandbox.executeObjectQuery(
                SELECT_ALL_ACL_XMQL, 
                "http:///5.0/ASCLModel.ecore", 
                ObjectQueryOptions.ROOT_ONLY
            ).getAll();

            if (pAclslist != null) {
                for (int aclCount = 0; aclCount < pAclslist.size(); aclCount++) {
                    Acl pTrAcl = (Acl) pAclslist.get(aclCount);
                    
                    com.ibm.iis.isf.security.acl.Acl acl = buildAclTO(pTrAcl);
                    if (acl != null) tempAclList.add(acl);
                }
            } 
            
            // This returns every ACL without any session check.
            return tempAclList.toArray(new com.ibm.iis.isf.security.acl.Acl[tempAclList.size()]);
            
        } catch (XMetaException ex) {
            throw new AclDAOException(ex);
        } finally {
            sandbox.release();
        }
    }    

    /**
     * Deletes the Acl.
     * 
     * @param owner - the owner of the object we are deleting
     * @param session - the user session for authentication 
     * @exception AclDAOException Any generic ACL exception
     * @exception EntityNotFoundException Entity not found
     * @exception InsufficientPermissionsException Caller has insufficient permissions
     */
    public void clearAcl(String owner, Session session)
        throws AclDAOException, EntityNotFoundException, InsufficientPermissionsException {
        
        SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
        List<?> pAclList = null;
        Acl pAcl = null;
        boolean hasPermissions = false;
        
        try {
            // Fails with EntityNotFoundException for an unknown owner before the ACL is queried.
            getPersistentCommonObject(sandbox, owner, false);
            ObjectQueryOptions objectQueryOptions = new ObjectQueryOptions();
            objectQueryOptions.setForUpdate(ForUpdate.ALL);

            pAclList = sandbox.executeObjectQuery(
                MessageFormat.format(SELECT_ACL_BY_OWNER_XMQL, 
                    new Object[] {Args.convertToXMQL(owner)}
                ), 
                "http:///5.0/ASCLModel.ecore", 
                objectQueryOptions
            ).getAll();

            if (pAclList != null && pAclList.size() > 0) {
                // Only the first ACL returned for the owner is deleted.
                pAcl = (Acl) pAclList.get(0);
            }

            if (pAcl != null) {
                // check for Update permissions
                hasPermissions = checkAccess(new String[] {owner}, session, true, sandbox);
                if (hasPermissions) {
                    // The entries are marked for delete before their ACL, and both are removed in
                    // a single save.
                    sandbox.markForDelete(pAcl.getHas_AclEntry());
                    sandbox.markForDelete(pAcl);
                    sandbox.save();
                } else {
                    throw new InsufficientPermissionsException(
                        Strings_CommonServices.E_INSUFFICIENT_PERMISSIONS.getText(new Object[]{session.getUserId()}));
                }
            }
        } catch (XMetaException ex) {
            throw new AclDAOException(ex);
        } finally {
            sandbox.release();
        }
    }
       
    /**
     * Construct a query string for the AclEntry based on the input parameters.
     * 
     * @param owners - the owners of the objects whose ACL we are querying 
     * @param userIds - the user Ids to be checked
     * @param groupIds - the group Ids to be checked
     * @param roleIds - the role Ids to be checked
     * @return constructed query string
     */
    private String buildHasAccessQuery(String[] owners, String[] userIds, 
        String[] groupIds, String[] roleIds) {
        
        StringBuffer query = new StringBuffer();
        query.append("select x from x in AclEntry where");
        // Only the first principal clause opens the brace, so the owner filter is ANDed with the
        // whole OR group rather than with the first clause alone.
        boolean hasBraceAdded = false;        

        // Append owner list
        if (owners != null && owners.length > 0) {
            // The owner filter is followed by " and ", so it must come before the principal
            // clauses it constrains.
            query.append(" rid(x->usedBy_Acl->of_CommonObject) in ");
            String quotedString = Args.toXMQLInArg(owners);
            query.append(quotedString);
            query.append(" and ");
        }
        // append userIds
        if (userIds != null && userIds.length > 0) {
            if (hasBraceAdded == false) {
                query.append("(");
                hasBraceAdded = true;
            }
            // principal id is retrieved from AclEntry
            query.append(" (x->has_Principal.principalId in ");
            String quotedString = Args.toXMQLInArg(userIds);
            query.append(quotedString);
            query.append(" and class(x->has_Principal) = \"User\")  or");
        }
        // append groupIds
        if (groupIds != null && groupIds.length > 0) {
            if (hasBraceAdded == false) {
                query.append("(");
                hasBraceAdded = true;
            }
            query.append(" (x->has_Principal.principalId in ");
            String quotedString = Args.toXMQLInArg(groupIds);
            query.append(quotedString);
            query.append(" and class(x->has_Principal) = \"UserGroup\")  or");
        }
        // append roleIds
        if (roleIds != null && roleIds.length > 0) {
            if (hasBraceAdded == false) {
                query.append("(");
                hasBraceAdded = true;
            }
            query.append(" (x->has_SystemRole.roleId in ");
            String quotedString = Args.toXMQLInArg(roleIds);
            query.append(quotedString);
            query.append(")  or");
        }

        // drop the trailing " or" before closing the brace
        String tempQuery = query.substring(0, query.length()-1 - 3).toString();

        return tempQuery + ")";
    }

    /**
     * Check users, user groups, and system roles have specified permissions 
     * into the given object owners.
     * 
     * @param userIds Ids of the Users
     * @param groupIds Ids of the User Groups
     * @param roleIds Ids of the System Roles
     * @param owners Ids of Object to check
     * @param permissions Access rights to check
     * @return Array of objects that users, groups, roles have specified access to, or
     * if empty then there is no specific access.
     * @exception AclDAOException Any generic ACL API exception
     */
    public String[] hasAccess(String[] userIds, String[] groupIds, 
        String[] roleIds, String[] owners, Permission[] permissions)
        throws AclDAOException {
        
        SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper(sandboxType);
        
        try {
            return hasAccess(userIds, groupIds, roleIds, owners, permissions, sandbox);
        } finally {
            sandbox.release();
        }
    }
    
    /**
     * Check users, user groups, and system roles have specified permissions 
     * into the given object owners.
     * <p/>
     * The subject for checking is the union of user subject, group subject and role subject.
     * The result will be array of objects in <B>owners</B> that the subject has specified access to. 
     * If the result array is empty then the subject does not have access permissions 
     * to any of the objects specified in <B>owners</B>.
     * <p/>
     * If <B>owners</B> is <B>null</B> or empty, or all of <B>userIds</B>, <B>groupIds</B> and 
     * <B>roleIds</B> are <B>null</B> or empty arrays then empty array is returned without further checking.
     * 
     * @param userIds Ids of the Users
     * @param groupIds Ids of the User Groups
     * @param roleIds Ids of the System Roles
     * @param owners Ids of Object to check
     * @param permissions Array of access rights to check
     * @param sandbox - the sandbox for database accessing
     * @return Array of objects that the subject has specified access to, or
     * if empty then the subject does not have specific access
     * @exception AclDAOException Any generic ACL API exception
     */
    private String[] hasAccess(String[] userIds, String[] groupIds, 
        String[] roleIds, String[] owners, Permission[] permissions, 
        SandboxWrapper sandbox) 
        throws AclDAOException {


        if (logger.isLoggable(Level.FINER))
            logger.entering(this.getClass().getName(), "hasAccess", 
                new Object[] {arrayObjectToStr(userIds), arrayObjectToStr(groupIds), 
                arrayObjectToStr(roleIds), arrayObjectToStr(owners), 
                arrayObjectToStr(permissions), sandbox}
        );
               
        // return empty array if the owners list is null or empty
        if (isNullOrEmpty(owners)) {
            logger.exiting(this.getClass().getName(), "hasAccess", "emptry array since owners is empty.");
            return new String[] {};
        }

        // return empty array if no user, no group or no role to be checked
        if (isNullOrEmpty(userIds) && isNullOrEmpty(groupIds) && isNullOrEmpty(roleIds)) {
            logger.exiting(this.getClass().getName(), "hasAccess", "emptry array since user, group or role is empty.");
            return new String[] {};
        }
        
        String qString1 = null;
        String qString2 = null;
        String qString3 = null;

        if (userIds != null && userIds.length > 0) {
            qString1 = buildHasAccessQuery(owners, userIds, null, null);
            
            if (logger.isLoggable(Level.FINER))
                logger.logp(Level.FINER, this.getClass().getName(), "hasAccess", 
                    "qString1="+qString1);
        }

        if (groupIds != null && groupIds.length > 0) {
            qString2 = buildHasAccessQuery(owners, null, groupIds, null);
            
            if (logger.isLoggable(Level.FINER))
                logger.logp(Level.FINER, this.getClass().getName(), "hasAccess", 
                    "qString2="+qString2);
        }
                
        if (roleIds != null && roleIds.length > 0) {
            qString3 = buildHasAccessQuery(owners, null, null, roleIds);
            
            if (logger.isLoggable(Level.FINER))
                logger.logp(Level.FINER, this.getClass().getName(), "hasAccess", 
                    "qString3="+qString3);
        }

        List<Object> aclEntries = new ArrayList<Object>();
        
        try {
          
            if (qString1 != null) {
                aclEntries.addAll(sandbox.executeObjectQuery(
                    qString1, "http:///5.0/ASCLModel.ecore", ObjectQueryOptions.ROOT_ONLY).getAll());
            }
            
            if (qString2 != null) {
                aclEntries.addAll(sandbox.executeObjectQuery(
                    qString2, "http:///5.0/ASCLModel.ecore", ObjectQueryOptions.ROOT_ONLY).getAll());
            }
            
            if (qString3 != null) {
                aclEntries.addAll(sandbox.executeObjectQuery(
                    qString3, "http:///5.0/ASCLModel.ecore", ObjectQueryOptions.ROOT_ONLY).getAll());
            }
            
            if (aclEntries.size() <= 0) {
                logger.exiting(this.getClass().getName(), "hasAccess", "emptry array since aclEntries is empty.");
                return new String[] {}; // empty array
            }
            
            // map each AclEntry rid to the rid of its owner object
            HashMap<Object,Object> map = new HashMap<Object,Object>();
            // Reads every AclEntry in the repository, not only the matched ones, to map each entry
            // rid to its owner rid. Its cost grows with the total number of entries, not with the
            // size of the request.
            String qString4 = 
                "select rid(x), rid(x->usedBy_Acl->of_CommonObject) from x in AclEntry";
            List<?> res = sandbox.executeValueQuery(
                qString4, "http:///5.0/ASCLModel.ecore", ValueQueryOptions.DEFAULT).getAll();

            if (res != null && res.size() > 0) {
                for (int idx=0; idx<res.size(); idx++) {
                    Object[] o = (Object[])res.get(idx);
                    map.put(o[0], o[1]);
                }
            }
            
            if (logger.isLoggable(Level.FINER))
                logger.logp(Level.FINER, this.getClass().getName(), "hasAccess", "map="+map);

            HashMap<String,Integer> permsHash = new HashMap<String,Integer>();
            
            // Use bit operation to calculate permission flags
            for (int i = 0; i < aclEntries.size(); i++) {
                ASCLModel.AclEntry aclEntry = (ASCLModel.AclEntry)aclEntries.get(i);
                
                if (aclEntry != null) {
                    String aclEntryRid = aclEntry.get_xmeta_repos_object_id();
                    
                    // lookup the owner of the AclEntry from map
                    String ownerId = (String) map.get(aclEntryRid);
                    // Entries whose owner cannot be resolved through the map count toward no owner
                    // and are skipped.
                    if (ownerId == null || ownerId.length() == 0) {
                        continue;
                    }

                    // its possible for the iterator to be bad and it throws a 
                    // ProxyNotResolvableRuntimeException...if it happens just skip
                    // this entry
                    EList<PermissionEnum> permissionList;
                    try {
                        permissionList = aclEntry.getPermissions();
                    } catch (ProxyNotResolvableRuntimeException ee) {
                        permissionList = null;
                    }
                    // go through all permissions for this AclEntry
                    // and "or" them all together
                    if (permissionList != null) {
                        Iterator<PermissionEnum> iter = permissionList.iterator();
                        int permValue = 0;
                        
                        while (iter.hasNext()) {
                            PermissionEnum perm = iter.next();
                            // Each permission name maps to a distinct bit. For example, READ (8)
                            // and UPDATE (32) give 40. Names that are not recognized give 0 and
                            // add nothing.
                            permValue |= getPermissionIndex(perm.getName());
                        }
                        
                        // An entry that holds no recognized permission does not create an owner
                        // key, so that owner cannot appear in the result even when neededPerms is
                        // 0.
                        if (permValue != 0 /*has some permissions*/) {
                            // get the currently stored permission
                            Integer perms = permsHash.get(ownerId);
                            
                            // if the current perms aren't null then or them all
                            // together and store the result back into the hashtable
                            permsHash.put(ownerId, perms == null ? new Integer(permValue) : 
                                new Integer(permValue | perms.intValue()));
                        }
                    }
                }
            }

            if (logger.isLoggable(Level.FINER))
                logger.logp(Level.FINER, this.getClass().getName(), "hasAccess", "permsHash="+permsHash);

            int neededPerms = 0;
            
            // convert the public enum values into integer flags
            if (!isNullOrEmpty(permissions)) {
                for (int i = 0; i < permissions.length; i++) {
                    if (permissions[i] != null) {
                        neededPerms |= getPermissionIndex(permissions[i].toString());
                    }
                }
            }
            
            if (logger.isLoggable(Level.FINER))
                logger.logp(Level.FINER, this.getClass().getName(), "hasAccess", "neededPerms="+neededPerms);
            
            List<String> grantedOwners = new ArrayList<String>();
            
            // loop through each owner id in the hashtable 
            for (Iterator<Map.Entry<String,Integer>> iter = permsHash.entrySet().iterator(); iter.hasNext();) {
                Map.Entry<String,Integer> entry = iter.next();
                
                String ownerId = entry.getKey();
                if (ownerId == null) continue;
                
                // if the user/group/role has all the permissions then add the owner id 
                // to the list of objects that the user/group/role has permission into.
                try {
                    int perms = entry.getValue().intValue();
                    
                    // user has any permission if neededPerms is 0
                    if (neededPerms == 0) {
                        grantedOwners.add(ownerId);
                    }
                    // make sure needed permissions are granted
                    else if ((perms & neededPerms) == neededPerms) {
                        grantedOwners.add(ownerId);
                    }
                } catch (Exception e) {
                    if (logger.isLoggable(Level.FINER))
                        logger.logp(Level.FINER, this.getClass().getName(), "hasAccess", e.getMessage());
                }
            }            
            String[] rc = grantedOwners.toArray(new String[grantedOwners.size()]);
            if (logger.isLoggable(Level.FINER))
                logger.exiting(this.getClass().getName(), "hasAccess", arrayObjectToStr(rc));
            
            return rc;
            
        } catch (XMetaException ex) {
            throw new AclDAOException(ex);
        }
        
    }

    /* change the string representation of the permissions to 
     * the internal integer constant which will be used for
     * "or"ing with other values stored back into the 
     * hashtable.
     */
    private int getPermissionIndex(String p) {
        
        if (Permission.DELETE.toString().equals(p)) {
            return 1;
        }
        
        if (Permission.EXECUTE.toString().equals(p)) {
            return 2;
        }
        
        if (Permission.OWNER.toString().equals(p)) {
            return 4;
        }
        
        if (Permission.READ.toString().equals(p)) {
            return 8;
        }
        
        if (Permission.VIEW.toString().equals(p)) {
            return 16;
        }
        
        if (Permission.UPDATE.toString().equals(p)) {
            return 32;
        }

        return 0;
    }

    /**
     * grant flags permission to users.
     */
    private void updateAclEntryForUsers(Acl pAcl, String[] userIds, Permission[] flags, SandboxWrapper sandbox)
        throws InvalidIdException, XMetaException {
    
        ASCLModel.AclEntry aclEntry = null;
        for (int pCount = 0; pCount < userIds.length; pCount++) {
            aclEntry = findOrCreateAclEntryForUser(sandbox, pAcl, userIds[pCount], false);
            if (aclEntry != null) {
                grantAclEntry(aclEntry, flags);
            }
            
        }
    }

    /**
     * grant flags permission to userGroups
     */
    private void updateAclEntryForUserGroups(Acl pAcl, String[] groupIds, Permission[] flags, SandboxWrapper sandbox)
        throws XMetaException, InvalidIdException {
        
        ASCLModel.AclEntry aclEntry = null;
        for (int pCount = 0; pCount < groupIds.length; pCount++) {
            aclEntry = findOrCreateAclEntryForUserGroup(sandbox, pAcl, groupIds[pCount], false);
            if (aclEntry != null) {
                grantAclEntry(aclEntry, flags);
            }
        }
    }

    /**
     * grant flags permissions to system roles
     */
    private void updateAclEntryForRoles(Acl pAcl, String[] roleIds, Permission[] flags, SandboxWrapper sandbox)
        throws XMetaException, InvalidIdException {
                
        ASCLModel.AclEntry aclEntry = null;
        for (int pCount = 0; pCount < roleIds.length; pCount++) {
            aclEntry = findOrCreateAclEntryForRole(sandbox, pAcl, roleIds[pCount], false);
            if (aclEntry != null) {
                grantAclEntry(aclEntry, flags);
            }
        }

    }

    /**
     * Set the flags on aclEntry
     */
    private void grantAclEntry(ASCLModel.AclEntry aclEntry, Permission[] flags) {
        
        if (flags!=null && flags.length>0) {
            PermissionEnum perm = null;

            for (int fCount = 0; fCount < flags.length; fCount++) {
                perm = PermissionEnum.get(flags[fCount].getAccess());

                // Adding a permission that is already present is skipped, so granting twice is
                // harmless.
                if (!aclEntry.getPermissions().contains(perm)) {
                    aclEntry.getPermissions().add(perm);
                }    
            }
        }
    }

    /**
     * Remove the permissions flags from aclEntry
     */
    private void revokeAclEntry(ASCLModel.AclEntry aclEntry, 
        Permission[] flags, SandboxWrapper sandbox) throws XMetaException {

        if (flags!=null && flags.length>0) {
            boolean modified = false;
            PermissionEnum perm = null;

            for (int fCount = 0; fCount < flags.length; fCount++) {
                perm = PermissionEnum.get(flags[fCount].getAccess());

                if (aclEntry.getPermissions().contains(perm)) {
                    aclEntry.getPermissions().remove(perm);
                    modified = true;
                }
            }

            // need to delete this AclEntry if we have no perms for it anymore
            if (modified && aclEntry.getPermissions().size() <= 0) {
                sandbox.markForDelete(aclEntry);
            }
        }
    }

    /**
     * Find for the given user in the pAcl. If matching AclEntry exists, return it. 
     * If corresponding user is not found and ignoreInvalidIds is false, throw exception.
     * Otherwise create new AclEntry and add it into the pAcl
     */
    private ASCLModel.AclEntry findOrCreateAclEntryForUser(SandboxWrapper sandbox, 
        Acl pAcl, String userId, boolean ignoreInvalidIds) throws XMetaException, InvalidIdException {

        User pUser = null;
        ASCLModel.AclEntry matchingAclEntry = null;

        // search the pAcl for any AclEntry matching the given user
        for (int entCount = 0; entCount < pAcl.getHas_AclEntry().size(); entCount++) {
            ASCLModel.AclEntry aAclEntry = pAcl.getHas_AclEntry().get(entCount);
            
            if (aAclEntry.getHas_Principal() != null &&
                aAclEntry.getHas_Principal() instanceof User) {
                
                String pUserId = aAclEntry.getHas_Principal().getPrincipalId();
                // The match is a case-sensitive equals on principalId, and the stored id must be
                // non-null.
                if (pUserId.equals(userId)) {
                    matchingAclEntry = aAclEntry;
                    break;
                }
            }
            aAclEntry = null;
        }
        
        if (matchingAclEntry == null) {
            // no matching AclEntry found. Create a new one
            pUser = getPersistentUser(sandbox, userId, true /*forUpdate*/);
            
            if (pUser != null) {
                matchingAclEntry = ((ASCLModelFactory)sandbox.getChangeTrackingFactory(
                    ASCLModelFactory.eINSTANCE)).createAclEntry();
                matchingAclEntry.setHas_Principal(pUser);
                pAcl.getHas_AclEntry().add(matchingAclEntry);
            } else if (!ignoreInvalidIds) {
                throw new InvalidIdException(Strings_CommonServices.E_INVALID_ID.getText(new Object[]{Strings_CommonServices.I_ACL_USER.getText(), userId}));
            }
        }

        return matchingAclEntry;
    }

    /**
     * Find for the given UserGroup in the pAcl. If matching AclEntry exists, return it. 
     * If corresponding UserGroup is not found and ignoreInvalidIds is false, throw exception.
     * Otherwise create new AclEntry and add it into the pAcl
     */
    private ASCLModel.AclEntry findOrCreateAclEntryForUserGroup(SandboxWrapper sandbox, 
        Acl pAcl, String groupId, boolean ignoreInvalidIds) throws XMetaException, 
        InvalidIdException {

        UserGroup pUserGroup = null;
        ASCLModel.AclEntry matchingAclEntry = null;

        // search the pAcl for any AclEntry matching the given group
        for (int entCount = 0; entCount < pAcl.getHas_AclEntry().size(); entCount++) {
            ASCLModel.AclEntry aAclEntry = pAcl.getHas_AclEntry().get(entCount);
        
            if (aAclEntry.getHas_Principal() != null &&
                aAclEntry.getHas_Principal() instanceof UserGroup) {
                
                String pUserGroupId = aAclEntry.getHas_Principal().getPrincipalId();
                if (pUserGroupId.equals(groupId)) {
                    matchingAclEntry = aAclEntry;
                    break;
                }
            }
            aAclEntry = null;
        }

        if (matchingAclEntry == null) {
            // no matching AclEntry found. Create a new one
            pUserGroup = getPersistentUserGroup(sandbox, groupId, true /*forUpdate*/);
            if (pUserGroup != null) {
                matchingAclEntry = ((ASCLModelFactory)sandbox.getChangeTrackingFactory(
                    ASCLModelFactory.eINSTANCE)).createAclEntry();
                matchingAclEntry.setHas_Principal(pUserGroup);
                pAcl.getHas_AclEntry().add(matchingAclEntry);
            } else if (!ignoreInvalidIds) {
                throw new InvalidIdException(Strings_CommonServices.E_INVALID_ID.getText(new Object[]{Strings_CommonServices.I_ACL_GROUP.getText(), groupId}));
            }
        }

        return matchingAclEntry;
    }

    /**
     * Find for the given SystemRole in the pAcl. If matching AclEntry exists, return it. 
     * If corresponding SystemRole is not found and ignoreInvalidIds is false, throw exception.
     * Otherwise create new AclEntry and add it into the pAcl 
     */
    private ASCLModel.AclEntry findOrCreateAclEntryForRole(SandboxWrapper sandbox, 
        Acl pAcl, String roleId, boolean ignoreInvalidIds) throws XMetaException, InvalidIdException {
       
        SystemRole pRole = null;
        ASCLModel.AclEntry matchingAclEntry = null;

        // search the pAcl for any AclEntry matching the given role
        for (int entCount = 0; entCount < pAcl.getHas_AclEntry().size(); entCount++) {
            ASCLModel.AclEntry aclEntry = pAcl.getHas_AclEntry().get(entCount);
            
            // Null entries are tolerated here, unlike the user and group searches.
            if (aclEntry != null) {
                if (aclEntry.getHas_SystemRole() != null) {
                    String pRoleId = aclEntry.getHas_SystemRole().getRoleId();
                    if (pRoleId.equals(roleId)) {
                        matchingAclEntry = aclEntry;
                        break;
                    }
                }
                aclEntry = null;
            }
        }

        if (matchingAclEntry == null) {
            // no matching AclEntry found. Create a new one
            pRole = getPersistentSystemRole(sandbox, roleId, true /*forUpdate*/);
            
            if (pRole != null) {
                matchingAclEntry = ((ASCLModelFactory)sandbox.getChangeTrackingFactory(
                    ASCLModelFactory.eINSTANCE)).createAclEntry();
                matchingAclEntry.setHas_SystemRole(pRole);
                pAcl.getHas_AclEntry().add(matchingAclEntry);
            } else if (!ignoreInvalidIds) {
                throw new InvalidIdException(Strings_CommonServices.E_INVALID_ID.getText(new Object[]{Strings_CommonServices.I_ACL_ROLE.getText(), roleId}));
            }
        }

        return matchingAclEntry;
    }

    /**
     * search the CommonObject table for the given object by the rid
     */
    private CommonObject getPersistentCommonObject(SandboxWrapper sandbox, String ownerId, boolean forUpdate) 
        throws EntityNotFoundException, AclDAOException {
        
        // A null owner is reported as not found rather than as a query failure.
        if (ownerId == null) {
            throw new EntityNotFoundException(Strings_CommonServices.E_FAIL_TO_FIND_OBJECT_BY_RID.getText(ownerId));
        }

        CommonObject comObj = null;
        // xMQL query to get an object by rid
        String qString = MessageFormat.format(SELECT_OWNER_BY_ID_XMQL, 
            new Object[] {Args.convertToXMQL(ownerId)});
        
        try {
            List<?> pOwnerList = null;
            
            // build list of rid String to check class violation against owner.
            ArrayList<String> rids = new ArrayList<String>();
            rids.add(ownerId);
            
            // HashMap to store rid(String) to object class info.
            Map<String, EClass> map = new HashMap<String, EClass>();
            
            try {
                // The class lookup by rid runs before the object query, so a rid belonging to a
                // non-CommonObject type is rejected without querying for it.
                map = sandbox.getClassInfoByRid(rids);
            } catch (InvalidUsageException ex) {
                throw new EntityNotFoundException(Strings_CommonServices.E_FAIL_TO_FIND_OBJECT_BY_RID.getText(ownerId));
            } 
                        
            // Quick check to see if the rid in the parameter exists in the CommonObject table 
            Object o = map.get(ownerId);
            // An unknown rid yields no EClass and is reported as not found.
            if (o instanceof EClass) {
                EClass ec = (EClass)o;
                boolean b = ASCLModelFactory.eINSTANCE.getASCLModelPackage().
                    getCommonObject().isSuperTypeOf(ec);

                if (!b) { // rid does not belong to CommonObject or its subclass
                    throw new EntityNotFoundException(Strings_CommonServices.E_FAIL_TO_FIND_OBJECT_BY_RID.getText(ownerId));
                }
                
                ObjectQueryOptions qcOptions = new ObjectQueryOptions();
                if (forUpdate) qcOptions.setForUpdate(ForUpdate.ALL);

                // proceed and query instance - should return one object
                pOwnerList = sandbox.executeObjectQuery(qString, 
                    "http:///5.0/ASCLModel.ecore", 
                    qcOptions).getAll();

                if (pOwnerList != null && pOwnerList.size() > 0) {
                    // only interested in the first object in the list for verification
                    comObj = (CommonObject) pOwnerList.get(0);
                    if (comObj != null) return comObj;
                }
                // something doesn't belong - throw exception
                throw new EntityNotFoundException(Strings_CommonServices.E_FAIL_TO_FIND_OBJECT_BY_RID.getText(ownerId));
            } else {
                throw new EntityNotFoundException(Strings_CommonServices.E_FAIL_TO_FIND_OBJECT_BY_RID.getText(ownerId));
            }
            
        } catch (XMetaException ex) {
            throw new AclDAOException(ex);
        }
    }

    /**
     * find the User with given User Id.
     * We are also looking just in the Security Directory
     */
    private User getPersistentUser(SandboxWrapper sandbox, String userId, boolean forUpdate) 
        throws XMetaException {
       
        User pUser = null;
        List<?> pUserList = null;
        
        if (userId != null) {
            String qStr = MessageFormat.format(SELECT_USER_BY_ID_XMQL, 
                new Object[] {Args.convertToXMQL(userId), Args.convertToXMQL("Security Directory")});
            ObjectQueryOptions qcOptions = new ObjectQueryOptions();
            if (forUpdate) qcOptions.setForUpdate(ForUpdate.ALL);
            
            pUserList = sandbox.executeObjectQuery(qStr, 
                "http:///5.0/ASCLModel.ecore", 
                qcOptions).getAll();
            if (pUserList != null && pUserList.size() > 0) {
                pUser = (User) pUserList.get(0);
            }
        }
        
        return pUser;
    }

    /**
     * find the UserGroup with the given group Id.
     * We are also looking just in the Security Directory
     */
    private UserGroup getPersistentUserGroup(SandboxWrapper sandbox, String groupId, boolean forUpdate) 
        throws XMetaException {
        
        UserGroup pUserGroup = null;
        List<?> pUserGroupList = null;
        
        if (groupId != null) {
            String qStr = MessageFormat.format(SELECT_USERGROUP_BY_ID_XMQL, 
                new Object[] {Args.convertToXMQL(groupId), Args.convertToXMQL("Security Directory")});
            ObjectQueryOptions qcOptions = new ObjectQueryOptions();
            if (forUpdate) qcOptions.setForUpdate(ForUpdate.ALL);
            pUserGroupList = sandbox.executeObjectQuery(qStr, 
                "http:///5.0/ASCLModel.ecore", 
                qcOptions).getAll();
            
            if (pUserGroupList != null && pUserGroupList.size() > 0) {
                pUserGroup = (UserGroup) pUserGroupList.get(0);
            }
        }
        
        return pUserGroup;
    }

    /**
     * find the SystemRole with the given role Id.
     */
    private SystemRole getPersistentSystemRole(SandboxWrapper sandbox, String roleId, boolean forUpdate) 
        throws XMetaException {

        SystemRole pRole = null;
        List<?> pRoleList = null;
        
        if (roleId != null) {
            ObjectQueryOptions qcOptions = new ObjectQueryOptions();
            if (forUpdate) qcOptions.setForUpdate(ForUpdate.ALL);
            
            pRoleList = sandbox.executeObjectQuery(
                MessageFormat.format(SELECT_ROLE_BYID_XMQL, 
                    Args.convertToXMQL(roleId)), 
                "http:///5.0/ASCLModel.ecore", 
                qcOptions).getAll();
            
            if (pRoleList == null || pRoleList.isEmpty()) {
                return null;
            }
            
            pRole = (SystemRole) pRoleList.get(0);
        }
        
        return pRole;
    }

    /** 
     * add a new AclEntry for the owner into pAcl if the owner does not exist.
     * Or set owner permission for the existing AclEntry for owner
     */
    private void addOwnerPermission(String principalId, Acl pAcl, SandboxWrapper sandbox) 
        throws XMetaException {
        
        if (logger.isLoggable(Level.FINER))
            logger.entering(this.getClass().getName(), "addOwnerPermission", 
                new Object[] {principalId, toString(pAcl), sandbox}
            );
       
        List<ASCLModel.AclEntry> entries = pAcl.getHas_AclEntry();
        boolean ownerExisting = false;
        
        // try to find the owner from the pAcl
        if (entries != null && !entries.isEmpty()) {
            for (int eCount=0; eCount<entries.size(); eCount++) {
                ASCLModel.AclEntry pAclEntry = entries.get(eCount);
                
                if (pAclEntry != null) {
                    Principal pPrincipal = pAclEntry.getHas_Principal();
                    
                    // Only User entries are considered when finding the owner; a group with the
                    // same principal id does not match.
                    if (pPrincipal != null && pPrincipal instanceof User && 
                        pPrincipal.getPrincipalId().equals(principalId)) {
                        
                        ownerExisting = true;
                        List<PermissionEnum> permissionsList = pAclEntry.getPermissions();
                        PermissionEnum pOwnerPermission = PermissionEnum.OWNER_LITERAL;

                        // OWNER is added to an existing entry at most once.
                        if (!permissionsList.contains(pOwnerPermission)) {
                            permissionsList.add(pOwnerPermission);
                        }
                    }
                }
            }
        }
        
        if (logger.isLoggable(Level.FINER))
            logger.logp(Level.FINER, this.getClass().getName(), "addOwnerPermission", "ownerExisting="+ownerExisting);
        
        if (!ownerExisting) { // if not found then create a new AclEntry and add to pAcl
            User pUser = getPersistentUser(sandbox, principalId, true /*forUpdate*/);
            
            if (logger.isLoggable(Level.FINER))
                logger.logp(Level.FINER, this.getClass().getName(), "addOwnerPermission", "found from repository, pUser="+pUser);
            
            if (pUser != null) {
                ASCLModel.AclEntry pAclEntry = ((ASCLModelFactory)sandbox.getChangeTrackingFactory(
                    ASCLModelFactory.eINSTANCE)).createAclEntry();
                pAclEntry.setHas_Principal(pUser);
                pAclEntry.getPermissions().add(PermissionEnum.OWNER_LITERAL);
                pAcl.getHas_AclEntry().add(pAclEntry);
            }
        }
        
        logger.exiting(this.getClass().getName(), "addOwnerPermission");
    }

    /**
     * Check if caller has ACL access to the objects.
     * A suite administrator always has access. Otherwise access is granted if 
     * none of the objects has an ACL; if some do, the caller must have access 
     * to all of them. If mustHavePerm is true then the caller must have OWNER 
     * permission in each of those ACLs, otherwise any permission is enough.
     * 
     * @param owners ID of the objects to check
     * @param session The user session
     * @param mustHavePerm Whether OWNER permission is required
     * @param sandbox The sandbox wrapper
     * @return status true if caller has the required access to the objects, 
     * false otherwise
     * @throws AclDAOException
     */
    private boolean checkAccess(String[] owners, Session session, boolean mustHavePerm, SandboxWrapper sandbox) 
        throws AclDAOException {
        
        if (logger.isLoggable(Level.FINER))
            logger.entering(this.getClass().getName(), "checkAccess", 
                new Object[] {arrayObjectToStr(owners), session, Boolean.valueOf(mustHavePerm), sandbox}
        );
       
        String[] ownersWithAcl = null;
        String[] roles = session.getUserRoles();
        
        if (logger.isLoggable(Level.FINER))
            logger.logp(Level.FINER, this.getClass().getName(), "checkAccess", "roles="+arrayObjectToStr(roles));
        
        if (roles!=null) {
            for(int i=0; i<roles.length; i++) {
                // Membership in the SuiteAdmin role skips every ACL lookup and returns true, even
                // for an update.
                if (roles[i]!=null && roles[i].equals("SuiteAdmin")) {
                    // suite admin has permission to bypass access check.
                    logger.exiting(this.getClass().getName(), "checkAccess", "true since SuiteAdmin.");
                    return true;
                }
            }
        }
        
        try {
            //get all objects with ACLs from the parameter 'owners'
            ownersWithAcl = (String[]) ACL_OWNER_RIDS_BY_OWNERS_QUERY.query(
                new Object[]{Args.toXMQLInArg(owners)}, 
                sandbox);
           
            if (logger.isLoggable(Level.FINER))
                logger.logp(Level.FINER, this.getClass().getName(), "checkAccess", 
                    "ownersWithAcl="+arrayObjectToStr(ownersWithAcl));
           
            // Objects that have no ACL are open to everyone. Access is only checked for owners
            // that already carry an ACL.
            if (ownersWithAcl==null || ownersWithAcl.length<=0) { // cannot find a ACL from the owners
                logger.exiting(this.getClass().getName(), "checkAccess", "true since ownersWithAcl is empty.");
                return true;
            }
            
        } catch (XMetaException ex) {
            throw new AclDAOException(ex);
        }

        String[] ownersAccess = null;
        // mustHavePerm selects OWNER as the required right. The session's groups and roles are
        // checked together with the user's unique id, so OWNER granted through a group or role
        // also passes.
        if (mustHavePerm) { // OWNER permission is required, for changing permission
            ownersAccess = hasAccess(
                new String[] {session.getUserUniqueId()},
                session.getUserGroups(),
                session.getUserRoles(),
                ownersWithAcl,
                new Permission[] {Permission.OWNER},
                sandbox);
        } else { // only need to access, no permission required
            ownersAccess = hasAccess(
                new String[] {session.getUserUniqueId()},
                session.getUserGroups(),
                session.getUserRoles(),
                ownersWithAcl,
                null,
                sandbox);
        }        

        // compare the returned value and the parameter
        if ((ownersAccess == null) || (ownersAccess.length != ownersWithAcl.length)) {
            // objects with ACL are not all accessible to the subject
            logger.exiting(this.getClass().getName(), "checkAccess", false);
            return false;
        }

        logger.exiting(this.getClass().getName(), "checkAccess", true);        
        return true;
    }

    /**
     * Build Acl business object from the Acl persist object
     */
    private com.ibm.iis.isf.security.acl.Acl buildAclTO(Acl pAcl) throws AclDAOException {

        com.ibm.iis.isf.security.acl.Acl rAcl = null;
        List<ASCLModel.AclEntry> entriesList = null;
        
        if (pAcl != null && pAcl.getOf_CommonObject() != null) {
            // The TO holds the ACL's own rid and the owner object's rid. An ACL with no owner
            // object yields null, and callers drop it.
            rAcl = new com.ibm.iis.isf.security.acl.Acl(pAcl.get_xmeta_repos_object_id(), 
                    pAcl.getOf_CommonObject().get_xmeta_repos_object_id());
            entriesList = pAcl.getHas_AclEntry();
            // build the list of Entries in pAcl
            rAcl.setEntries(buildAclEntryTOs(entriesList)); 
            entriesList = null;
            return rAcl;
        }
        
        return null;
    }
    
    /**
     * Build AclEntries business objects from the AclEntry persist objects
     */
    private AclEntry[] buildAclEntryTOs(List<ASCLModel.AclEntry> pAclEntriesList) throws AclDAOException {
        
        List<AclEntry> tempList = new ArrayList<AclEntry>();
        
        if (pAclEntriesList != null) { 
            // go through all the AclEntries in pAclEntriesList
            for (int entryCount = 0; entryCount < pAclEntriesList.size(); entryCount++) {
                ASCLModel.AclEntry tempPAclEntry = null;
                List<PermissionEnum> permsList;
                tempPAclEntry = pAclEntriesList.get(entryCount);
                permsList = tempPAclEntry.getPermissions();
                
                AclEntry tempEntry = null;
                String id = null;
                IdType type = null;
                
                // build a new AclEntry object according to the type
                if (tempPAclEntry.getHas_Principal() != null) { // for User or UserGroup
                    // get the Id
                    id = tempPAclEntry.getHas_Principal().getPrincipalId();
                    if (tempPAclEntry.getHas_Principal() instanceof User) {
                        type = IdType.fromString("USER");
                    } else {
                        type = IdType.fromString("GROUP");
                    }
                    tempEntry = new AclEntry(id, type);
                    tempEntry.setPermissions(buildPermissionTOs(permsList));
                    
                } else if (tempPAclEntry.getHas_SystemRole() != null) { // for System Role
                    id = tempPAclEntry.getHas_SystemRole().getRoleId();
                    type = IdType.fromString("ROLE");
                    tempEntry = new AclEntry(id, type);
                    tempEntry.setPermissions(buildPermissionTOs(permsList));
                }
                // Entries that have neither a principal nor a role are left out of the result.
                if (tempEntry != null) tempList.add(tempEntry);
                
                // set local objects to null for garbage collection
                tempEntry = null;
                tempPAclEntry = null;
                id = null;
                type = null;
                permsList = null;
            }
        }
        
        return tempList.toArray(new AclEntry[tempList.size()]);
    }

    /**
     * Build Permissions business objects from the Permission persist object
     */
    private Permission[] buildPermissionTOs(List<PermissionEnum> pPermissionsList) throws AclDAOException {
        
        List<Permission> tempList = new ArrayList<Permission>();
        
        if (pPermissionsList != null) {
            for (int pPCount = 0; pPCount < pPermissionsList.size(); pPCount++) {
                PermissionEnum tempPPermission = null;
                tempPPermission = pPermissionsList.get(pPCount);
                Permission perm = Permission.fromString(tempPPermission.getName());
                tempList.add(perm);
                // set local objects to null for garbage collection
                perm = null;
                tempPPermission = null;
            }
        }
        
        return tempList.toArray(new Permission[tempList.size()]);
    }
    
    /**
     * Return if the given array is either a null or an empty array
     * @param objects - the array to be checked
     * @return <b>true</b> if the array is null, empty or holds only nulls. <b>false</b> otherwise.
     */
    public static boolean isNullOrEmpty(Object[] objects) {
        
        // An array holding only nulls counts as empty. hasAccess relies on this to return early.
        if (objects == null || objects.length <= 0) return true;
                       
        for (int i = 0; i < objects.length; ++i)
            if (objects[i] != null) return false;
    
        return true;
    }

    /** Log method call. */
    private static String traceCall( String callName, String owner, 
        String[] userIds, String[] groupIds, String[] roleIds, 
        Permission[] flags, Session session, Acl pAclAfter) { 
                
        StringBuffer b = new StringBuffer();
        
        b.append("================= CALL ").append(callName).append(" =================\n");
        b.append("owner: <").append(owner).append(">\n");
        b.append("userIds: ").append(toString(userIds)).append("\n");
        b.append("groupIds: ").append(toString(groupIds)).append("\n");
        b.append("roleIds: ").append(toString(roleIds)).append("\n");
        b.append("Permissions: ").append(toString(flags)).append("\n");
        b.append("Session: ").append(session).append("\n");
        b.append("ACL after update: ").append(toString(pAclAfter)).append("\n");
        b.append("==================================\n");

        return b.toString();
    }

    private static String traceCall(String callName, com.ibm.iis.isf.security.acl.Acl acl, Acl pAclAfter) { 
        StringBuffer b = new StringBuffer();
        b.append("================= CALL ").append(callName).append(" =================\n");
        b.append("ACL: ").append(toString(acl)).append("\n");
        b.append("ACL after update: ").append(toString(pAclAfter)).append("\n");
        b.append("==================================\n");
        
        return b.toString();
    }

    private static String toString(Object[] a) {
        StringBuffer b = new StringBuffer();
        b.append("{");
        
        if (a != null) {
            for (int i = 0; i < a.length; i++) {  
                b.append("<").append(a[i]).append(">");
            }
        }
        b.append("}");
        
        return b.toString();
    }
 
    private static String toString(List<?> l) {
        StringBuffer b = new StringBuffer();
        b.append("{");
        
        if (l != null) {
            for (int i = 0; i < l.size(); i++) {
                b.append("<").append(l.get(i)).append(">");
            } 
        }
        b.append("}");
        
        return b.toString();
    }

    /**
     * The caller must pass a non-null ACL that has an owner object, because the owner rid is read
     * without a null check.
     */
    private static String toString(Acl a) {
        StringBuffer b = new StringBuffer();
        b.append("Acl<").append(a.getOf_CommonObject().get_xmeta_repos_object_id());
        b.append("><").append(a.getHas_AclEntry().size()).append(">\n");
        for (int i = 0; i < a.getHas_AclEntry().size(); i++) {
            b.append("  ").append(toString(a.getHas_AclEntry().get(i)));
            b.append("\n");
        }
                
        return b.toString();
    }
    
    private static String toString(ASCLModel.AclEntry a) {
        StringBuffer b = new StringBuffer();
        b.append("AclEntry<");
        if (a.getHas_Principal() != null)
            b.append(a.getHas_Principal().getPrincipalId());
        else if (a.getHas_SystemRole() != null)
            b.append(a.getHas_SystemRole().getRoleId());
        else 
            b.append("null");
        b.append("><").append(toString(a.getPermissions())).append(">");
        
        return b.toString();
    }
    
    private static String toString(com.ibm.iis.isf.security.acl.Acl a) {
        StringBuffer b = new StringBuffer();
        if (a == null) b.append("Acl<null>");
        else {
            b.append("Acl<").append(a.getOwner());
            b.append("><").append(a.getEntries() != null ? a.getEntries().length : 0).append(">\n");
            if (a.getEntries() != null) {
                for (int i = 0; i < a.getEntries().length; i++){
                    b.append("  ").append(toString(a.getEntries()[i])).append("\n");
                }
            }
        }
        
        return b.toString();
    }
    
    private static String toString(AclEntry a) {
        StringBuffer b = new StringBuffer();
        if (a == null) b.append("AclEntry<null>");
        else {
            b.append("AclEntry<").append(a.getId()).append("><");
            b.append("><").append(toString(a.getPermissions())).append(">");
        }
        
        return b.toString();
    }
}
