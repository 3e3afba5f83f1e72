/*
 * Stores named semaphores and per-server heartbeat rows in the xmeta repository, and reads,
 * releases and purges them. Each package-level method opens its own SandboxWrapper and begins the
 * caller's UserTransaction. It then runs queries or saves and passes both to executeFinalBlock,
 * which releases the sandbox and then commits on success or rolls back otherwise. A semaphore row
 * records its owning session and server id, and the main reads join it with the Server table, so
 * once cleanExpiredServer removes a server row its semaphores drop out of those reads and count as
 * expired in cleanSemaphores. Bulk removals collect rids in one transaction, then delete each rid
 * in its own, and the same UserTransaction is begun and ended several times in sequence.
 */
package com.ibm.iis.isf.synchronization.server.impl;

import com.melreza.asb.persistence.synchronization.Semaphore;
import com.melreza.asb.persistence.synchronization.Server;
import com.melreza.asb.persistence.synchronization.SynchronizationFactory;
import com.melreza.asb.persistence.synchronization.SynchronizationPackage;
import com.ibm.iis.isf.sandbox.DataAccessException;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.isf.sandbox.XMetaException;
import com.ibm.iis.isf.security.SessionExpiredException;
import com.ibm.iis.isf.security.impl.SessionFactory;
import com.ibm.iis.isf.synchronization.SemaphoreInfo;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.xmeta.client.option.DeleteByRidOptions;
import com.ibm.iis.xmeta.client.option.EAttributeValueMap;
import com.ibm.iis.xmeta.client.option.SaveOptions;
import com.ibm.iis.xmeta.client.option.UpdateByRidOptions;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.transaction.NotSupportedException;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * The semaphore data access layer.
 * It will connect with the metadata database to interact with metastore (xmeta repository)
 * The component is thread safe.
 */
public class SemaphoreDAO
{
    /**
     * Query templates run through SandboxWrapper.executeValueQuery; each result row is an Object[]
     * whose column order matches the select list, which is why the readers below index item[0],
     * item[1] and so on.
     */
    private static final String SELECT_SEMAPHORE_VALUE_BY_RID = "select x.name, x.sessionId from x in Semaphore where rid(x) = \"{0}\"";
    /**
     * Read by cleanSemaphores without a join, so semaphores whose server row is gone are still
     * returned and can be judged expired there.
     */
    private static final String SELECT_ALL_SEMAPHORE_ATTR = "select rid(x), x.name, x.description, x.sessionId, x.serverId from x in Semaphore";
    /**
     * Used by cleanSemaphoreForSession to find every rid held by one session.
     */
    private static final String SELECT_ALL_SEMAPHORE_RID_BY_SESSIONID = "select rid(x) from x in Semaphore where x.sessionId = \"{0}\"";
    /**
     * Joins Semaphore with Server on serverId, so a semaphore is returned only while a Server row
     * with its serverId exists; the fourth column is that server's lastTouchedTime, not a time
     * stored on the semaphore.
     */
    private static final String SELECT_SEMAPHORE_VALUE_BY_NAME = "select x.name, rid(x), x.sessionId, y.lastTouchedTime from x in Semaphore, y in Server where x.name = \"{0}\" and x.serverId = y.id";
    private static final String SELECT_ALL_ACTIVE_SEMAPHORE_VALUE_ = "select x.name, rid(x), x.sessionId, y.lastTouchedTime from x in Semaphore, y in Server where x.serverId = y.id";
    private static final String SELECT_SERVER_RID_BY_ID = "select rid(x) from x in Server where x.id = \"{0}\"";
    /**
     * Read by cleanSemaphores to build the set of server ids that still have a row.
     */
    private static final String SELECT_ALL_SERVER_ID = "select x.id, x.lastTouchedTime from x in Server";
    /**
     * The time bound is inserted unquoted as a number; cleanExpiredServer passes it as a
     * preformatted string so MessageFormat adds no grouping separators.
     */
    private static final String SELECT_EXPIRED_SERVERS_RID = "select rid(x), x.id from x in Server where x.lastTouchedTime < {0}";
    
    
    /**
     * Class name used as the logger name and as the source class in the entering, exiting and
     * throwing trace records.
     */
    private static final String CLASSNAME = SemaphoreDAO.class.getName();
    private static Logger logger = Logger.getLogger(CLASSNAME);
    
    /**
     * Create a new semaphore in asbRepos with the given name and description. The semaphore's rid is returned.
     * If semaphoreName is null or empty string, an SemaphoreDAOException will be thrown.
     * @param semaphoreName: mandatory non null and non empty String value
     * @param description: optional String value
     * @param ut: UserTransaction object
     * @param currentSessionId: String sessionId
     * @param serverId: Server Id
     * @return String
     * @exception SemaphoreDAOException
     */
    String acquireSemaphore(String semaphoreName, String description, UserTransaction ut, String currentSessionId, String serverId) throws SemaphoreDAOException {
        // Creates and saves a new Semaphore object carrying the owning session and server ids
        // inside a fresh transaction, and returns the repository id read from the object after
        // save. No lookup for an existing semaphore of the same name is made here. Failures are
        // wrapped in SemaphoreDAOException: DataAccessException maps to code 1, every other
        // repository or transaction failure to code 0.
        String methodName = "acquireSemaphore";
        
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASSNAME, methodName, new Object[] { semaphoreName, description, ut, currentSessionId, serverId });
        }
        
        // A null or empty name is rejected before any transaction is begun, so nothing needs
        // rolling back on this path.
        if (semaphoreName == null || semaphoreName.length() == 0) {
            String msg = Strings_CommonServices.E_INVALID_SEMAPHORE_NAME.getText(semaphoreName);
            logger.logp(Level.INFO, CLASSNAME, methodName, msg);
            throw new SemaphoreDAOException(0, msg);
        }
        
        Semaphore obj = null;
        // A fresh sandbox per call means no repository state is kept between calls; the class
        // itself holds only constants and the logger.
        SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper();
        try {
            // begin is called outside the inner try, so a failure to begin reaches the
            // NotSupportedException or SystemException handlers without passing through
            // executeFinalBlock.
            ut.begin();
            boolean bOK = false;
            try {
                if (logger.isLoggable(Level.FINER)) {
                    logger.logp(Level.FINER, CLASSNAME, methodName, "prepare to created the new semaphore: {0}.", semaphoreName);
                }
                
                // Create the semaphore
                obj = ((SynchronizationFactory) sandbox.getChangeTrackingFactory(SynchronizationFactory.eINSTANCE)).createSemaphore();
                obj.setName(semaphoreName);
                obj.setDescription(description);
                obj.setSessionId(currentSessionId);
                obj.setServerId(serverId);
                // bOK is set right after save so the finally block commits; the rid is computed
                // before that commit, and if the commit fails the SemaphoreDAOException thrown
                // from executeFinalBlock replaces the return.
                sandbox.save(SaveOptions.DEFAULT);
                bOK = true;
                String rc = obj.get_xmeta_repos_object_id();
                
                if (logger.isLoggable(Level.FINER)) {
                    logger.exiting(CLASSNAME, methodName, rc);
                }
                return rc;
            } catch (DataAccessException e) {
                // DataAccessException gets code 1, distinct from the code 0 used for every other
                // failure in this class, so callers can tell this case apart.
                logger.throwing(CLASSNAME, methodName, e);
                throw new SemaphoreDAOException(1, e.getLocalizedMessage());
            } catch (XMetaException e) {
                logger.throwing(CLASSNAME, methodName, e);
                throw new SemaphoreDAOException(0, e.getLocalizedMessage());
            } finally {
                executeFinalBlock(sandbox, ut, bOK, methodName);
            }
            
        } catch (NotSupportedException e) {
            logger.throwing(CLASSNAME, methodName, e);
            throw new SemaphoreDAOException(0, e.getLocalizedMessage());
        } catch (SystemException e) {
            logger.throwing(CLASSNAME, methodName, e);
            throw new SemaphoreDAOException(0, e.getLocalizedMessage());
        }
    }
    
    /**
     * Remove a semaphore with the given rid from the repositories.
     * @param semaphoreRid
     * @param ut
     * @param currentSessionId
     * @return String of the removed Semaphore name
     * @throws SemaphoreDAOException
     */
    String releaseSemaphore(String semaphoreRid, UserTransaction ut, String currentSessionId) throws SemaphoreDAOException {
        // Deletes the semaphore with the given rid only when it is held by currentSessionId, and
        // returns its name. A null rid returns null without touching the repository, and a rid
        // matching no row also returns null after committing an empty transaction.
        String methodName = "releaseSemaphore";
        logger.entering(CLASSNAME, methodName, new Object[] { semaphoreRid, ut });
        
        String rc = null;
        if (semaphoreRid == null) {
            logger.exiting(CLASSNAME, methodName, rc);
            return rc;
        }
        
        SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper();
        try {
            boolean bOK = false;
            try {
                ut.begin();
                String queryStr = formatQuery(SELECT_SEMAPHORE_VALUE_BY_RID, semaphoreRid, methodName);
                // FOR_UPDATE requests a lock on the matched row for this transaction, so the
                // session check and the delete below act on the same owner value.
                List<?> list = sandbox.executeValueQuery(queryStr, "http:///com/melreza/asb/persistence/2.0/synchronization.ecore", ValueQueryOptions.FOR_UPDATE).getAll();
                if (logger.isLoggable(Level.FINER)) {
                    logger.logp(Level.FINER, CLASSNAME, methodName, "query result is: {0}.", list);
                }
                
                String aSemaphoreName = null;
                String lockedSessionId = null;
                
                if (list != null && !list.isEmpty()) {
                    // Column 0 is the name and column 1 the owning sessionId, per
                    // SELECT_SEMAPHORE_VALUE_BY_RID; only the first row is read.
                    Object[] item = (Object[]) list.get(0);
                    aSemaphoreName = (String) item[0];
                    lockedSessionId = (String)item[1];
                    
                    // currentSessionId must be non-null here. On mismatch the
                    // SemaphoreDAOException is not caught by the XMetaException handler; it leaves
                    // through the finally block with bOK still false, so the transaction rolls
                    // back and nothing is deleted. Example: caller session s1 against stored
                    // session s2 throws, while s1 against s1 goes on to the delete.
                    if (!currentSessionId.equals(lockedSessionId)) {
                        SemaphoreDAOException cose = new SemaphoreDAOException(0, Strings_CommonServices.E_ACQUIRESEMAPHORE_UNMATCH_SESSION.getText(new String[]{currentSessionId, lockedSessionId}));
                        logger.throwing(CLASSNAME, methodName, cose);
                        throw cose;
                    }

                    if (logger.isLoggable(Level.FINER)) {
                        logger.logp(Level.FINER, CLASSNAME, methodName, "semaphore {0} is marked for deletion", aSemaphoreName);
                    }
                    
                    // The delete runs in the same transaction as the locked read, so it is
                    // committed only together with the passed session check.
                    sandbox.deleteByRid(Collections.singleton(semaphoreRid), "http:///com/melreza/asb/persistence/2.0/synchronization.ecore", DeleteByRidOptions.DEFAULT);
                    rc = aSemaphoreName;
                }
                // Reached both after a delete and when no row matched, so both cases commit.
                bOK = true;
            } catch (XMetaException e) {
                logger.throwing(CLASSNAME, methodName, e);
                throw new SemaphoreDAOException(0, e.getLocalizedMessage());
            } finally {
                executeFinalBlock(sandbox, ut, bOK, methodName);
            }
        } catch (NotSupportedException e) {
            logger.throwing(CLASSNAME, methodName, e);
            throw new SemaphoreDAOException(0, e.getLocalizedMessage());
        } catch (SystemException e) {
            logger.throwing(CLASSNAME, methodName, e);
            throw new SemaphoreDAOException(0, e.getLocalizedMessage());
        }
        
        logger.exiting(CLASSNAME, methodName, rc);
        return rc;
    }
    
    /**
     * Returns the vital information of this named semaphore.
     * @param semaphoreName
     * @param ut
     * @return SemaphoreInfo object
     * @throws SemaphoreDAOException
     */
    SemaphoreInfo getSemaphoreInfo(String semaphoreName, UserTransaction ut) throws SemaphoreDAOException {
        // Looks up one semaphore by name through the Semaphore-Server join and copies the first
        // row into a SemaphoreInfo. A semaphore whose server row is missing is reported as not
        // found, the same as an unknown name.
        String methodName = "SemaphoreInfo";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASSNAME, methodName, new Object[] { semaphoreName, ut });
        }
        
        if (semaphoreName == null || semaphoreName.length() == 0) {
            String msg = Strings_CommonServices.E_INVALID_SEMAPHORE_NAME.getText(semaphoreName);
            logger.logp(Level.INFO, CLASSNAME, methodName, msg);
            throw new SemaphoreDAOException(0, msg);
        }
        
        SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper();
        SemaphoreInfo semaphoreInfo = new SemaphoreInfo();
        try {
            boolean bOK = false;
            try {
                ut.begin();
                String queryStr = formatQuery(SELECT_SEMAPHORE_VALUE_BY_NAME, semaphoreName, methodName);
                if (logger.isLoggable(Level.FINER)) {
                    logger.logp(Level.FINER, CLASSNAME, methodName, "query string is: {0}.", queryStr);
                }
                List<?> list = sandbox.executeValueQuery(queryStr, "http:///com/melreza/asb/persistence/2.0/synchronization.ecore", ValueQueryOptions.DEFAULT).getAll();
                // Set before the empty check, so the not-found exception below still leaves with a
                // commit of this read-only transaction rather than a rollback.
                bOK = true;
                if (logger.isLoggable(Level.FINER)) {
                    logger.logp(Level.FINER, CLASSNAME, methodName, "query result is: {0}.", list);
                }
                if (list == null || list.isEmpty()) {
                    // no match: trace the message and throw
                    if (logger.isLoggable(Level.FINER)) {
                        logger.logp(Level.FINER, CLASSNAME, methodName, "no matched semaphore found: {0}.", semaphoreName);
                    }
                    throw new SemaphoreDAOException(0, Strings_CommonServices.E_NOMATCHED_SEMAPHORE_NAME.getText(semaphoreName));
                } else {
                    // Only the first row is used. A found semaphore is reported as locked by its
                    // own sessionId, since the existence of the row is what marks it held; column
                    // 3 is the joined server's lastTouchedTime, read as a Long.
                    Object[] item = (Object[]) list.get(0);
                    semaphoreInfo.setName((String)item[0]);
                    semaphoreInfo.setRid((String)item[1]);
                    semaphoreInfo.setSessionId((String)item[2]);
                    semaphoreInfo.setLastTouchedTime((Long)item[3]);
                    semaphoreInfo.setBLocked(true);
                    semaphoreInfo.setLockSessionId((String)item[2]);
                }
                if (logger.isLoggable(Level.FINER)) {
                    logger.logp(Level.FINER, CLASSNAME, methodName, "build semaphoreInfo: " + semaphoreInfo);
                }
            } catch (XMetaException e) {
                logger.throwing(CLASSNAME, methodName, e);
                throw new SemaphoreDAOException(0, e.getLocalizedMessage());
            } finally {
                executeFinalBlock(sandbox, ut, bOK, methodName);
            }
        } catch (NotSupportedException e) {
            logger.throwing(CLASSNAME, methodName, e);
            throw new SemaphoreDAOException(0, e.getLocalizedMessage());
        } catch (SystemException e) {
            logger.throwing(CLASSNAME, methodName, e);
            throw new SemaphoreDAOException(0, e.getLocalizedMessage());
        }
        
        logger.exiting(CLASSNAME, methodName, semaphoreInfo);
        return semaphoreInfo;
    }
    
    /**
     * Returns an ArrayList containing SemaphoreInfos for all the semaphores in SFW repository.
     * @param ut
     * @return an ArrayList containing SemaphoreInfos for all the semaphores in SFW repository
     * @throws SemaphoreDAOException
     */
    Collection<SemaphoreInfo> getSemaphoreInfos(UserTransaction ut) throws SemaphoreDAOException {
        // Lists every semaphore whose server row still exists, filling each SemaphoreInfo the same
        // way as getSemaphoreInfo; with no rows it returns an empty list rather than null.
        String methodName = "getSemaphoreInfos";
        logger.entering(CLASSNAME, methodName, ut);
        
        ArrayList<SemaphoreInfo> semaphoreInfoList = new ArrayList<SemaphoreInfo>();
        SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper();
        try {
            boolean bOK = false;
            try {
                ut.begin();
                String queryStr = SELECT_ALL_ACTIVE_SEMAPHORE_VALUE_;
                List<?> list = sandbox.executeValueQuery(queryStr, "http:///com/melreza/asb/persistence/2.0/synchronization.ecore", ValueQueryOptions.DEFAULT).getAll();
                if (logger.isLoggable(Level.FINER)) {
                    logger.logp(Level.FINER, CLASSNAME, methodName, "query result is: {0}.", list);
                }
                // The loop condition checks list for null on each pass, so a null result from
                // getAll yields an empty list instead of an exception.
                for (int i=0; list != null && i< list.size(); i++){
                    Object[] item = (Object[]) list.get(i);
                    SemaphoreInfo semaphoreInfo = new SemaphoreInfo();
                    semaphoreInfo.setName((String)item[0]);
                    semaphoreInfo.setRid((String)item[1]);
                    semaphoreInfo.setSessionId((String)item[2]);
                    semaphoreInfo.setLastTouchedTime((Long)item[3]);
                    semaphoreInfo.setBLocked(true);
                    semaphoreInfo.setLockSessionId((String)item[2]);
                    semaphoreInfoList.add(semaphoreInfo);
                    if (logger.isLoggable(Level.FINER)) {
                        logger.logp(Level.FINER, CLASSNAME, methodName, "build semaphoreInfo: " + semaphoreInfo);
                    }
                }
                bOK = true;
            } catch (XMetaException e) {
                logger.throwing(CLASSNAME, methodName, e);
                throw new SemaphoreDAOException(0, e.getLocalizedMessage());
            } finally {
                executeFinalBlock(sandbox, ut, bOK, methodName);
            }
        } catch (NotSupportedException e) {
            logger.throwing(CLASSNAME, methodName, e);
            throw new SemaphoreDAOException(0, e.getLocalizedMessage());
        } catch (SystemException e) {
            logger.throwing(CLASSNAME, methodName, e);
            throw new SemaphoreDAOException(0, e.getLocalizedMessage());
        }
        
        logger.exiting(CLASSNAME, methodName, semaphoreInfoList);
        return semaphoreInfoList;
    }
    
    /**
     * Removes all semaphores, or only the expired ones, from the repositories.
     * @param ut
     * @param bExpiredOnly: if true, only semaphores whose server or session no longer exists are removed
     * @return ArrayList: the rids of the removed semaphores
     * @throws SemaphoreDAOException
     */
    ArrayList<String> cleanSemaphores(UserTransaction ut, boolean bExpiredOnly) throws SemaphoreDAOException {
        // Works in two phases: one transaction reads all semaphores and all server ids and picks
        // the rids to remove, then each rid is deleted in its own transaction. Returns only the
        // rids whose delete did not throw, so the result can be shorter than the candidate list.
        String methodName = "cleanSemaphores";
        logger.entering(CLASSNAME, methodName, new Object[] { ut, bExpiredOnly});
        
        SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper();
        ArrayList<String> toBeRemovedRids = new ArrayList<String>();
        ArrayList<String> rc = new ArrayList<String>();
        // Obtain semaphores info
        boolean bOK = false;
        try {
            ut.begin();
            String queryStr = SELECT_ALL_SEMAPHORE_ATTR;
            List<?> semaphoreList = sandbox.executeValueQuery(queryStr, "http:///com/melreza/asb/persistence/2.0/synchronization.ecore", ValueQueryOptions.DEFAULT).getAll();
            if (logger.isLoggable(Level.FINER)) {
                logger.logp(Level.FINER, CLASSNAME, methodName, "query result is: {0}.", semaphoreList);
            }
            
            queryStr = SELECT_ALL_SERVER_ID;
            List<?> serverList = sandbox.executeValueQuery(queryStr, "http:///com/melreza/asb/persistence/2.0/synchronization.ecore", ValueQueryOptions.DEFAULT).getAll();
            if (logger.isLoggable(Level.FINER)) {
                logger.logp(Level.FINER, CLASSNAME, methodName, "query result is: {0}.", serverList);
            }
            
            // Server ids go into a set so each semaphore's membership test is a hash lookup;
            // lastTouchedTime is only logged, so any existing server row counts as alive whatever
            // its time.
            HashSet<String> serverSet = new HashSet<String>();
            if (serverList != null && !serverList.isEmpty()) {
                for (int i=0; i < serverList.size(); i++){
                    Object[] item = (Object[]) serverList.get(i);
                    if (logger.isLoggable(Level.FINER)) {
                        logger.logp(Level.FINER, CLASSNAME, methodName, "Add to serverSet: " + (String)item[0] + " with latTouchedTime at " + item[1]);
                    }
                    serverSet.add((String)item[0]);
                }
            }
            // With bExpiredOnly, a semaphore is removed when its serverId has no Server row, or,
            // when the row exists, when getSession throws SessionExpiredException for its
            // sessionId. Example: server rows {S1}; A on S1 with a live session stays, B on S9
            // goes, C on S1 whose lookup throws SessionExpiredException goes. Any other exception
            // from getSession ends the whole method through the catch below.
            SessionFactory sf = SessionFactory.getInstance();
            if (semaphoreList != null && !semaphoreList.isEmpty()) {
                for (int i=0; i < semaphoreList.size(); i++){
                    Object[] item = (Object[])semaphoreList.get(i);
                    String semRid = (String)item[0];
                    String semName = (String)item[1];
                    String semDesc = (String)item[2];
                    String semSessionId = (String)item[3];
                    String semServerId = (String)item[4];
                    if (bExpiredOnly) {
                        // remove all semaphores which can't match either server entry in Server table [the Server not existed] 
                        // or sessionId entry in usm [The session not existed]
                        if (!serverSet.contains(semServerId)) {  // Server table not contain the entry
                            toBeRemovedRids.add(semRid);
                            if (logger.isLoggable(Level.FINER))
                                logger.logp(Level.FINER, CLASSNAME, methodName, "Because the server not existed, add " + semName + "["+ semDesc +"] to be removed list with its rid: " + semRid);
                        }else{
                            try{
                                 sf.getSession(semSessionId);
                            }catch(SessionExpiredException se){
                                toBeRemovedRids.add(semRid);
                                if (logger.isLoggable(Level.FINER))
                                    logger.logp(Level.FINER, CLASSNAME, methodName, "Because the session not existed, add " + semName + "["+ semDesc +"] to be removed list with its rid: " + semRid);
                            }
                        }
                    } else { // clean all semaphores
                        // Without bExpiredOnly every semaphore is a candidate, whoever holds it.
                        toBeRemovedRids.add((String)item[0]);
                        if (logger.isLoggable(Level.FINER))
                            logger.logp(Level.FINER, CLASSNAME, methodName, "Because clean all semaphore, add " + semName + "["+ semDesc +"] to be removed list with its rid: " + semRid);
                    }
                }
            }
            bOK = true;
        } catch(Exception e) {
            // Any failure in the read phase, runtime exceptions included, is wrapped here; the
            // finally rolls back, and the delete phase is never reached.
            logger.throwing(CLASSNAME, methodName, e);
            throw new SemaphoreDAOException(0, e);
        } finally {
            executeFinalBlock(sandbox, ut, bOK, methodName);
        }
        
        // Clean up semaphores
        String[] rids = toBeRemovedRids.toArray(new String[]{});
        // cRids is reused as a one-element collection for each delete, and the sandbox wrapper
        // created above is reused after each release done in executeFinalBlock.
        Collection<String> cRids = new ArrayList<String>();
        for (int i=0; i<rids.length; i++){
            bOK = false;
            try {
                // A separate begin per rid means a failed delete rolls back only itself. Example:
                // candidates r1, r2, r3 where deleting r2 throws: r1 and r3 are committed and
                // returned, r2 is logged as a warning and left in place. A commit or rollback
                // failure raised by executeFinalBlock is not caught by this loop and ends the
                // method.
                ut.begin();
                cRids.clear();
                cRids.add(rids[i]);
                if (logger.isLoggable(Level.FINER)) {
                    logger.logp(Level.FINER, CLASSNAME, methodName, "semaphore {0} is marked for deletion.", rids[i]);
                }                
                sandbox.deleteByRid(cRids, "http:///com/melreza/asb/persistence/2.0/synchronization.ecore", DeleteByRidOptions.DEFAULT);
                // A rid is recorded once deleteByRid returns; the commit that follows in the
                // finally can still fail and end the method with an exception.
                rc.add(rids[i]);
                bOK = true;
            } catch (Exception e) {
                // ignore all the exceptions when execute a single delete semaphore. Continue with the next loop.
                logger.logp(Level.WARNING, CLASSNAME, methodName, Strings_CommonServices.W_CLEANSEMAPHORES_EXCEPTION.getText(), new Object[]{rids[i],e.getLocalizedMessage()});
            } finally {                
                // release the sandbox and commit or roll back each delete
                executeFinalBlock(sandbox, ut, bOK, methodName);
            }
        }
        
        logger.exiting(CLASSNAME, methodName, rc);
        return rc;
    }
    
    /**
     * Removes the semaphores with the given sessionId from the repositories.
     * @param sessionId
     * @param ut
     * @throws SemaphoreDAOException
     */
    void cleanSemaphoreForSession(String sessionId, UserTransaction ut) throws SemaphoreDAOException {
        // Removes every semaphore held by the given session, using the same
        // collect-then-delete-one-by-one scheme as cleanSemaphores. A null or empty sessionId
        // returns at once, and per-rid delete failures are only logged, so the method can return
        // normally with some of the session's semaphores left.
        String methodName = "cleanSemaphoreForSession";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASSNAME, methodName, new Object[] { sessionId, ut });
        }
        
        if (sessionId == null || sessionId.length() == 0) {
            logger.exiting(CLASSNAME, methodName);
            return;
        }
        
        // obtain the array of hold semaphores rids by session
        ArrayList<String> toBeRemovedRids = new ArrayList<String>();
        ArrayList<String> rc = new ArrayList<String>();
        SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper();
        boolean bOK = false;
        try {
            ut.begin();
            // formatQuery throws when sessionId contains a double quote; that exception is caught
            // below, wrapped again and the transaction rolled back.
            String queryStr = formatQuery(SELECT_ALL_SEMAPHORE_RID_BY_SESSIONID, sessionId, methodName);
            List<?> list = sandbox.executeValueQuery(queryStr, "http:///com/melreza/asb/persistence/2.0/synchronization.ecore", ValueQueryOptions.DEFAULT).getAll();
            if (logger.isLoggable(Level.FINER)) {
                logger.logp(Level.FINER, CLASSNAME, methodName, "query result is: {0}.", list);
            }
            if (list != null && !list.isEmpty()) {
                for (int i=0; i < list.size(); i++){
                    Object[] item = (Object[]) list.get(i);
                    if (logger.isLoggable(Level.FINER))
                        logger.logp(Level.FINER, CLASSNAME, methodName, "Add to be removed list: " + (String)item[0]);
                    toBeRemovedRids.add((String)item[0]);
                }
            }
            bOK = true;
        } catch (Exception e) {
            logger.throwing(CLASSNAME, methodName, e);
            throw new SemaphoreDAOException(0, e);
        } finally {
            executeFinalBlock(sandbox, ut, bOK, methodName);
        }
        
        // Clean up semaphores
        String[] rids = toBeRemovedRids.toArray(new String[]{});
        Collection<String> cRids = new ArrayList<String>();
        for (int i=0; i<rids.length; i++){
            bOK = false;
            try {
                // Each delete runs in its own transaction, so a failure on one rid rolls back only
                // that rid and the loop continues.
                ut.begin();
                cRids.clear();
                cRids.add(rids[i]);
                if (logger.isLoggable(Level.FINER)) {
                    logger.logp(Level.FINER, CLASSNAME, methodName, "semaphore {0} is marked for deletion.", rids[i]);
                }                
                sandbox.deleteByRid(cRids, "http:///com/melreza/asb/persistence/2.0/synchronization.ecore", DeleteByRidOptions.DEFAULT);
                rc.add(rids[i]);
                bOK = true;
            } catch (Exception e) {
                // ignore all the exceptions when execute a single delete semaphore. Continue with the next loop.
                logger.logp(Level.WARNING, CLASSNAME, methodName, Strings_CommonServices.W_CLEANSEMAPHORES_EXCEPTION.getText(), new Object[]{rids[i],e.getLocalizedMessage()});
            } finally {                
                // release the sandbox and commit or roll back each delete
                executeFinalBlock(sandbox, ut, bOK, methodName);
            }
        }
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(CLASSNAME, methodName, new Object[] { sessionId, ut });
        }
    }

    /**
     * touch ASBSynchronization:Server table and clean expired entries
     * @param serverId
     * @param currentTouchTime
     * @param expiredTouchTime: the last touch time before which entry will be treated as dead entry, and will be removed
     * @param ut
     * @throws SemaphoreDAOException
     */
    void touchServerTable(String serverId, long currentTouchTime, long expiredTouchTime, UserTransaction ut) throws SemaphoreDAOException {
        // Heartbeat step: first writes currentTouchTime into this server's row, then deletes every
        // server row touched before expiredTouchTime. Touching first keeps this server's own row
        // whenever currentTouchTime is at least expiredTouchTime: with current 10000 and expiry
        // 7000 the own row holds 10000 and survives, while a row last touched at 5000 is removed.
        // The two calls run as separate transactions, so a failing clean does not undo the touch.
        String methodName = "touchServerTable";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASSNAME, methodName, new Object[] { serverId, Long.toString(currentTouchTime), Long.toString(expiredTouchTime)});
        }
        // Update current server's last touched time
        touchServerLastTouchedTime(ut, serverId, currentTouchTime);
        // clean expired server entry
        cleanExpiredServer(ut, expiredTouchTime);
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(CLASSNAME, methodName);
        }
    }

    /** 
     * Create a ASBSynchronization:Server entry on xmeta database
     * @param ut
     * @param serverId
     * @param currentTouchTime
     * @throws SemaphoreDAOException
     */
    void createServerEntry(UserTransaction ut, String serverId, long currentTouchTime) throws SemaphoreDAOException {
        // Inserts a new Server row with the given id and time in its own transaction. No lookup
        // for an existing row with that id is made here, and touchServerLastTouchedTime updates
        // only the first row it finds for an id. Any failure is wrapped after a rollback.
        String methodName = "createServerEntry";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASSNAME, methodName, new Object[] { serverId, Long.toString(currentTouchTime) });
        }
        
        Server obj = null;
        SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper();
        boolean bOK = false;
        try {
            ut.begin();
            // Create the new server entry
            if (logger.isLoggable(Level.FINER)) {
                logger.logp(Level.FINER, CLASSNAME, methodName, "create a new server entry: " + serverId);
            }
            obj = ((SynchronizationFactory) sandbox.getChangeTrackingFactory(SynchronizationFactory.eINSTANCE)).createServer();
            obj.setId(serverId);
            obj.setLastTouchedTime(currentTouchTime);
            if (logger.isLoggable(Level.FINER)) {
                logger.logp(Level.FINER, CLASSNAME, methodName, "create server " +  serverId + " with LastTouchedTime to be "+ currentTouchTime);
            }            
            // save the new constructed server entry. 
            sandbox.save(SaveOptions.DEFAULT);
            bOK = true;
        } catch (Exception e) {
            logger.throwing(CLASSNAME, methodName, e);
            throw new SemaphoreDAOException(0, e);
        } finally {
            executeFinalBlock(sandbox, ut, bOK, methodName);
        }
        logger.exiting(CLASSNAME, methodName);
    }

    /**
     * Update this server's lastTouchTime entry in ASBSynchronization:Server table.
     * @param ut
     * @param serverId
     * @param currentTouchTime
     * @throws SemaphoreDAOException
     */
    void touchServerLastTouchedTime(UserTransaction ut, String serverId, long currentTouchTime) throws SemaphoreDAOException {
        // Sets lastTouchedTime on the Server row with this id through an attribute update by rid
        // rather than by loading the object. A missing row is only logged as a warning and the
        // empty transaction is committed, so createServerEntry must have run first for the
        // heartbeat to take effect.
        String methodName = "touchServerLastTouchedTime";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASSNAME, methodName, new Object[] { serverId, Long.toString(currentTouchTime) });
        }
        SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper();
        boolean bOK = false;
        try {
            ut.begin();
            // get the server entry, and set the attribute 'lastTouchedTime' to be current time
            String queryStr = formatQuery(SELECT_SERVER_RID_BY_ID, serverId, methodName);
            if (logger.isLoggable(Level.FINER)) {
                logger.logp(Level.FINER, CLASSNAME, methodName, "query string is: {0}.", queryStr);
            }
            // FOR_UPDATE requests a lock on the selected Server row for this transaction, held
            // until executeFinalBlock commits or rolls back.
            List<?> list = sandbox.executeValueQuery(queryStr, "http:///com/melreza/asb/persistence/2.0/synchronization.ecore", ValueQueryOptions.FOR_UPDATE).getAll();
            if (logger.isLoggable(Level.FINER)) {
                logger.logp(Level.FINER, CLASSNAME, methodName, "query result is: {0}.", list);
            }
            String rid = null;
            if (list != null && !list.isEmpty()) {
                // Always use first returned entry.
                Object[] item = (Object[]) list.get(0);
                rid = (String)item[0];
                if (logger.isLoggable(Level.FINER)) {
                    logger.logp(Level.FINER, CLASSNAME, methodName, "Update server " +  serverId + " LastTouchedTime to be "+ currentTouchTime);
                }
                // The value map is built for the Server class and carries only lastTouchedTime, so
                // updateByRid changes that one attribute of the row.
                EAttributeValueMap attrValueMap = new EAttributeValueMap(SynchronizationPackage.eINSTANCE.getServer());
                attrValueMap.setValue(SynchronizationPackage.eINSTANCE.getServer_LastTouchedTime(),
                                         new Long(currentTouchTime));
                sandbox.updateByRid(Collections.singleton(rid), attrValueMap, UpdateByRidOptions.DEFAULT);
            }else{
                logger.logp(Level.WARNING, CLASSNAME, methodName, Strings_CommonServices.W_TOUCHSERVERLASTTOUCHEDTIME_NOMATCHED_SERVER_NAME.getText(serverId));
            }
            bOK = true;
        } catch (Exception e) {
            logger.throwing(CLASSNAME, methodName, e);
            throw new SemaphoreDAOException(0, e);
        } finally {
            executeFinalBlock(sandbox, ut, bOK, methodName);
        }
        logger.exiting(CLASSNAME, methodName);
    }

    /**
     * Delete the ASBSynchronization:Server entries whose lastTouchedTime is earlier than the specified time stamp.
     * @param ut
     * @param expiredTouchTime
     * @throws SemaphoreDAOException
     */
    void cleanExpiredServer(UserTransaction ut, long expiredTouchTime) throws SemaphoreDAOException {
        // Deletes Server rows whose lastTouchedTime is strictly less than expiredTouchTime,
        // collecting rids in one transaction and deleting each in its own. A row touched exactly
        // at expiredTouchTime is kept. Semaphores pointing at a deleted server are not removed
        // here; they drop out of the joined reads and are picked up by cleanSemaphores with
        // bExpiredOnly.
        String methodName = "cleanExpiredServer";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASSNAME, methodName, new Object[] { Long.toString(expiredTouchTime) });
        }
        
        SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper();
        ArrayList<String> toBeRemovedRids = new ArrayList<String>();
        boolean bOK = false;
        // Obtain "delete candidate MSServer rids"
        try {
            ut.begin();
            // The time is passed as a string because MessageFormat formats a Long argument with
            // locale grouping, turning 1234567 into 1,234,567 in an English locale and spoiling
            // the numeric comparison in the query. formatQuery is not needed, as Long.toString
            // output holds no double quote.
            String queryStr = MessageFormat.format(SELECT_EXPIRED_SERVERS_RID , new Object[]{Long.toString(expiredTouchTime)});
            List<?> list = sandbox.executeValueQuery(queryStr, "http:///com/melreza/asb/persistence/2.0/synchronization.ecore", ValueQueryOptions.DEFAULT).getAll();
            if (logger.isLoggable(Level.FINER)) {
                logger.logp(Level.FINER, CLASSNAME, methodName, "query result is: {0}.", list);
            }
            if (list != null && !list.isEmpty()) {
                for (int i=0; i < list.size(); i++){
                    Object[] item = (Object[]) list.get(i);
                    if (logger.isLoggable(Level.FINER))
                        logger.logp(Level.FINER, CLASSNAME, methodName, "Add " + (String)item[0]+" to be removed list for " + (String)item[1]);
                    toBeRemovedRids.add((String)item[0]);
                }
            }
            bOK = true;
        } catch (Exception e) {
            logger.throwing(CLASSNAME, methodName, e);
            throw new SemaphoreDAOException(0, e);
        } finally {
            executeFinalBlock(sandbox, ut, bOK, methodName);
        }
                
        // Delete obtained "delete candidate MSServer rids"
        String[] rids = toBeRemovedRids.toArray(new String[]{});
        Collection<String> cRids = new ArrayList<String>();
        // Unlike the semaphore cleaners, no list of deleted rids is kept; per-rid failures are
        // logged as warnings and the loop moves on.
        for (int i=0; i<rids.length; i++){
            try {
                bOK = false;
                ut.begin();
                cRids.clear();
                cRids.add(rids[i]);
                if (logger.isLoggable(Level.FINER))
                    logger.logp(Level.FINER, CLASSNAME, methodName, "Delete server entry " + rids[i]);
                sandbox.deleteByRid(cRids, "http:///com/melreza/asb/persistence/2.0/synchronization.ecore", DeleteByRidOptions.DEFAULT);
                bOK = true;
            } catch(Exception e) {
                // ignore all the exceptions when execute a single delete semaphore. Continue with the next loop.
                logger.logp(Level.WARNING, CLASSNAME, methodName, Strings_CommonServices.W_CLEANSEMAPHORES_EXCEPTION.getText(), new Object[]{rids[i],e.getLocalizedMessage()});
            } finally {
                // release the sandbox and commit or roll back each delete
                executeFinalBlock(sandbox, ut, bOK, methodName);
            }
        }
        logger.exiting(CLASSNAME, methodName);
    }
    
    /**
     * Inserts value into a query template whose placeholder sits between double quotes. A value
     * containing a double quote is rejected, since it would end the quoted literal early: ab"c
     * throws, while abc yields x.name = "abc". A null value passes the check and MessageFormat
     * renders it as the text null.
     */
    private static String formatQuery(String query, String value, String methodName) throws SemaphoreDAOException {
        if (value != null && value.indexOf('"') >= 0) {
            SemaphoreDAOException e = new SemaphoreDAOException(0, "Invalid query argument: " + value);
            logger.throwing(CLASSNAME, methodName, e);
            throw e;
        }
        return MessageFormat.format(query, new Object[] { value });
    }
    
    /**
     * Ends the unit of work begun by the caller: releases the sandbox, then commits when bOK is
     * true or rolls back otherwise. The nested finally makes the commit or rollback run even if
     * release throws. A commit or rollback failure is wrapped in SemaphoreDAOException; as this
     * runs inside the callers' finally blocks, that exception replaces any exception or return
     * value already in flight there.
     */
    private void executeFinalBlock(SandboxWrapper sandbox, UserTransaction ut, boolean bOK, String methodName) throws SemaphoreDAOException{
        try{
            sandbox.release();
        }finally{
            try {
                if (bOK) {
                    ut.commit();
                } else {
                    ut.rollback();
                }
            } catch (Exception e) {
                logger.throwing(CLASSNAME, methodName, e);
                // An exception occurs during commit/rollback
                throw new SemaphoreDAOException(0, e);
            }
        }
    }
}
