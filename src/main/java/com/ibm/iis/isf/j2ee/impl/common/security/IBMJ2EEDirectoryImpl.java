/*
 * Answers J2EEDirectory queries by handing string search patterns and IDs to the WebSphere
 * UserRegistry that getUserRegistry looks up again on every call, so no registry reference is kept
 * between calls. The pattern-based searches return the registry's result list directly. The
 * membership queries first resolve a pattern to one registry entry and then ask about that entry.
 * Registry errors become J2EEDirectoryException, with two exceptions: a not-found entry becomes
 * UserNotFoundException or GroupNotFoundException, and a CustomRegistryException in getUsers or
 * getGroups becomes an empty list. The only shared state is the static logger.
 */
package com.ibm.iis.isf.j2ee.impl.common.security;

import com.ibm.iis.isf.j2ee.security.GroupNotFoundException;
import com.ibm.iis.isf.j2ee.security.J2EEDirectory;
import com.ibm.iis.isf.j2ee.security.J2EEDirectoryException;
import com.ibm.iis.isf.j2ee.security.J2EEGroup;
import com.ibm.iis.isf.j2ee.security.J2EEUser;
import com.ibm.iis.isf.j2ee.security.UserNotFoundException;
import com.ibm.websphere.security.CustomRegistryException;
import com.ibm.websphere.security.EntryNotFoundException;
import com.ibm.websphere.security.Result;
import com.ibm.websphere.security.UserRegistry;
import com.ibm.websphere.security.WSSecurityException;
import com.ibm.wsspi.security.registry.RegistryHelper;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class IBMJ2EEDirectoryImpl
    implements J2EEDirectory
{
    static final long serialVersionUID = 1L;

    private static Logger logger = Logger.getLogger(IBMJ2EEDirectoryImpl.class.getName());

    public IBMJ2EEDirectoryImpl()
    {
        // getClass() gives the concrete subclass at runtime, so traces carry that subclass name
        // rather than this abstract class.
        logger.entering(this.getClass().getName(), "IBMJ2EEDirectoryImpl");
        logger.exiting(this.getClass().getName(), "IBMJ2EEDirectoryImpl");
    }


    public String getRealm()
        throws J2EEDirectoryException
    {
        logger.entering(this.getClass().getName(), "getRealm");
        String realm = null;
        try {
            // Both checked exceptions from the registry are wrapped in J2EEDirectoryException, so
            // callers see one exception type.
            realm = getUserRegistry().getRealm();
        }
        catch (CustomRegistryException e) {
            // The stack trace is written only when FINER is enabled, while the exception is still
            // rethrown either way.
            if (logger.isLoggable(Level.FINER))
                logger.throwing(this.getClass().getName(), "getRealm", e);
            throw new J2EEDirectoryException(e);
        }
        catch (RemoteException e) {
            if (logger.isLoggable(Level.FINER))
                logger.throwing(this.getClass().getName(), "getRealm", e);
            throw new J2EEDirectoryException(e);
        }
        logger.exiting(this.getClass().getName(), "getRealm", "realm = " + realm);
        return realm;
    }


    public List<String> getUsers(String searchPatternDescriptor, int maxUsers) throws J2EEDirectoryException
    {
        logger.entering(this.getClass().getName(), "getUsers", new Object[] { searchPatternDescriptor, new Integer(maxUsers) });
        List<String> usersList = null;
        Result res = null;
        try {
            // A null pattern skips the registry call and returns null rather than an empty list. A
            // null Result from the registry also leaves the list null.
            if (searchPatternDescriptor != null) {
                res = getUserRegistry().getUsers(searchPatternDescriptor, maxUsers);
                if (res != null) {
                    usersList = res.getList();
                }
            }
        }
        catch (CustomRegistryException cre) {
            // A failed search is logged at INFO and reported as an empty list, so callers cannot
            // tell it apart from a search with no matches. A RemoteException, by contrast, is
            // rethrown.
            logger.logp(Level.INFO, this.getClass().getName(), 
                "getUsers", cre.getLocalizedMessage());
            if (logger.isLoggable(Level.FINER)) {
                logger.throwing(this.getClass().getName(), "getUsers", cre);    
            }
            usersList = new ArrayList<String>();
        }
        catch (RemoteException e) {
            if (logger.isLoggable(Level.FINER))
                logger.throwing(this.getClass().getName(), "getUsers", e);
            throw new J2EEDirectoryException(e);
        }
        logger.exiting(this.getClass().getName(), "getUsers", usersList);
        return usersList;
    }


    public List<J2EEUser> getUsers(J2EEUser searchUser, int maxUsers) throws J2EEDirectoryException
    {
        return null;
    }


    /**
     * Works the same way as getUsers(String, int), with the same null and empty-list results.
     */
    public List<String> getGroups(String searchPatternDescriptor, int maxGroups) throws J2EEDirectoryException
    {
        logger.entering(this.getClass().getName(), "getGroups", new Object[] { searchPatternDescriptor, new Integer(maxGroups) });
        List<String> groupsList = null;
        Result res = null;

        try {
            if (searchPatternDescriptor != null) {
                res = getUserRegistry().getGroups(searchPatternDescriptor, maxGroups);
                if (res != null) {
                    groupsList = res.getList();
                }
            }
        }
        catch (CustomRegistryException cre) {
            logger.logp(Level.INFO, this.getClass().getName(),
                    "getGroups", cre.getLocalizedMessage());
            if (logger.isLoggable(Level.FINER)) {
                logger.throwing(this.getClass().getName(), "getGroups", cre);
            }
            // As in getUsers, a CustomRegistryException yields an empty list instead of an
            // exception.
            groupsList = new ArrayList<String>();
        }
        catch (RemoteException e) {
            if (logger.isLoggable(Level.FINER))
                logger.throwing(this.getClass().getName(), "getGroups", e);
            throw new J2EEDirectoryException(e);
        }
        logger.exiting(this.getClass().getName(), "getGroups", groupsList);
        return groupsList;
    }


    public List<J2EEGroup> getGroups(J2EEGroup searchGroup, int maxGroups) throws J2EEDirectoryException
    {
        return null;
    }


    public List<String> getGroupsForUser(String searchPatternDescriptor)
        throws J2EEDirectoryException, UserNotFoundException
    {
        logger.entering(this.getClass().getName(), "getGroupsForUser", "user id =" + searchPatternDescriptor);
        List<String> groupsList = null;
        Result res = null;
        List<String> usersList = null;
        String extDirUserId = null;

        try {
            // A limit of 1 means only the first match is used. For example, if pattern "ad*"
            // matches both admin and adam, whichever one the registry returns first decides the
            // groups.
            res = getUserRegistry().getUsers(searchPatternDescriptor, 1);
            if (res != null) {
                usersList = res.getList();
                logger.logp(Level.FINER, this.getClass().getName(), "getGroupsForUser", "usersList", usersList);
            }

            // If nothing matches, extDirUserId stays null and is still passed to getGroupsForUser,
            // so the outcome is left to the registry.
            if (usersList != null) {
                if (usersList.size() > 0) {
                    extDirUserId = usersList.get(0);
                }
            }
            try {
                groupsList = getUserRegistry().getGroupsForUser(extDirUserId);
            }
            catch (EntryNotFoundException enfe) {
                if (logger.isLoggable(Level.FINER))
                    logger.throwing(this.getClass().getName(), "getGroupsForUser", enfe);
                throw new UserNotFoundException(enfe);
            }

        }
        catch (UserNotFoundException unfe) {
            // Rethrown as is, so the catch-all Exception clause below does not rewrap it as
            // J2EEDirectoryException.
            throw unfe;
        }
        catch (CustomRegistryException cre) {
            if (logger.isLoggable(Level.FINER))
                logger.throwing(this.getClass().getName(), "getGroupsForUser", cre);

            throw new J2EEDirectoryException(cre);
        }
        catch (Exception e) {
            if (logger.isLoggable(Level.FINER))
                logger.throwing(this.getClass().getName(), "getGroupsForUser", e);
            throw new J2EEDirectoryException(e);
        }
        logger.exiting(this.getClass().getName(), "getGroupsForUser", groupsList);
        return groupsList;
    }


    public List<J2EEGroup> getGroupsForUser(J2EEUser j2eeUser)
        throws J2EEDirectoryException, UserNotFoundException
    {
        return null;
    }


    /**
     * Mirrors getGroupsForUser. The pattern is resolved to the first matching group, whose members
     * are then fetched.
     */
    public List<String> getUsersForGroup(String searchPatternDescriptor, int maxUsers)
        throws J2EEDirectoryException, GroupNotFoundException
    {
        logger.entering(this.getClass().getName(), "getUsersForGroup", new Object[] { searchPatternDescriptor, new Integer(maxUsers) });
        List<String> groupsList = null;
        List<String> usersList = null;
        Result res = null;
        String extDirGroupId = null;

        try {
            res = getUserRegistry().getGroups(searchPatternDescriptor, 1);
            if (res != null) {
                groupsList = res.getList();
                logger.logp(Level.FINER, this.getClass().getName(), "getUsersForGroup", "groupList", groupsList);
                // Clearing res here means the check after the membership call can only see that
                // call's result.
                res = null;
            }
            if (groupsList != null) {
                if (groupsList.size() > 0) {
                    // If no group matches, extDirGroupId stays null and is passed on unchanged to
                    // the registry.
                    extDirGroupId = groupsList.get(0);
                    logger.finer("extDirGroupId =" + extDirGroupId);
                }
            }
            try {
                // The registry is asked for one more entry than maxUsers, and the list is returned
                // untrimmed. With maxUsers 10, up to 11 IDs can come back. A maxUsers of
                // Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
                res = getUserRegistry().getUsersForGroup(extDirGroupId, maxUsers+1);
            }
            catch (EntryNotFoundException enfe) {
                if (logger.isLoggable(Level.FINER))
                    logger.throwing(this.getClass().getName(), "getUsersForGroup", enfe);
                // The not-found signal becomes GroupNotFoundException, which the outer catch then
                // rethrows unchanged.
                throw new GroupNotFoundException(enfe);
            }
            catch (CustomRegistryException cge) {
                if (logger.isLoggable(Level.FINER))
                    logger.throwing(this.getClass().getName(), "getUsersForGroup", cge);
                // This covers only a CustomRegistryException from the membership call. The outer
                // handler covers the one from the group search.
                throw new J2EEDirectoryException(cge);
            }
            if (res != null) {
                usersList = res.getList();
            }

        }
        catch (GroupNotFoundException gnfe) {
            // Rethrown as is, so the catch-all Exception clause below does not turn it into
            // J2EEDirectoryException.
            throw gnfe;
        }
        catch (CustomRegistryException cre) {
            if (logger.isLoggable(Level.FINER))
                logger.throwing(this.getClass().getName(), "getUsersForGroup", cre);

            throw new J2EEDirectoryException(cre);
        }
        catch (Exception e) {
            if (logger.isLoggable(Level.FINER))
                logger.throwing(this.getClass().getName(), "getUsersForGroup", e);

            throw new J2EEDirectoryException(e);
        }
        logger.exiting(this.getClass().getName(), "getUsersForGroup", usersList);
        return usersList;
    }


    public List<J2EEUser> getUsersForGroup(J2EEGroup j2eeGroup, String firstName, String lastName, int maxUsers)
        throws J2EEDirectoryException, GroupNotFoundException
    {
        return null;
    }


    /**
     * The registry is fetched through RegistryHelper with a null argument on every call. Each
     * public query can make two such lookups, and there is no caching.
     */
    protected UserRegistry getUserRegistry()
        throws J2EEDirectoryException
    {
        UserRegistry userRegistry = null;
        long t = 0;
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(this.getClass().getName(), "getUserRegistry");
            // The start time is taken only when FINER tracing is on, which keeps the clock read
            // out of normal runs.
            t = System.currentTimeMillis();
        }
        try {
            userRegistry = RegistryHelper.getUserRegistry(null);
        }
        catch (WSSecurityException e) {
            if (logger.isLoggable(Level.FINER))
                logger.throwing(this.getClass().getName(), "getUserRegistry", e);
            // The WSSecurityException's message is kept as the wrapper's message, and the
            // exception itself is kept as the cause.
            throw new J2EEDirectoryException(e.getMessage(), e);
        }
        if (logger.isLoggable(Level.FINER)) {
            logger.logp(Level.FINER, this.getClass().getName(), "getUserRegistry", 
                "Execution time (ms): " + (System.currentTimeMillis() - t));    
            logger.exiting(this.getClass().getName(), "getUserRegistry", userRegistry);
        }
        return userRegistry;
    }


    public Properties getGroupAttributes(String groupUniqueId)
        throws J2EEDirectoryException
    {
        throw new UnsupportedOperationException();
    }


    public Properties getUserAttributes(String userUniqueId)
        throws J2EEDirectoryException
    {
        throw new UnsupportedOperationException();
    }


    public void setAttributeMappings(Properties userAttrMappings, Properties groupAttrMappings)
        throws J2EEDirectoryException
    {}
}
