/*
 * In-memory semaphore service. Named semaphores live in two static maps, keyed by name and by rid,
 * which every instance shares and which are guarded by SEMAPHORE_LOCK. A semaphore's owner is an
 * ISF session id, and null means free. The single-attempt acquireSemaphore creates or takes an
 * entry and returns status 0 on success or 1 when the entry is held; the polling overload repeats
 * it until success, failure or timeout. Released entries stay in the maps until
 * cleanUnusedSemaphore or cleanAllSemaphore removes them. Where both locks are needed, the map
 * lock is taken before the semaphore's own lock.
 */
package com.ibm.iis.isf.synchronization.server.impl;

import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.synchronization.AcquisitionStatus;
import com.ibm.iis.isf.synchronization.SemaphoreInfo;
import com.ibm.iis.isf.synchronization.SynchronizationException;
import com.ibm.iis.isf.synchronization.SynchronizationService;
import com.ibm.iis.isf.synchronization.resources.Constants;
import com.ibm.iis.isf.synchronization.resources.Strings;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MemorySynchronizationServiceImpl implements SynchronizationService
{
   /**
    * Boxed Integer used only as the monitor for both maps; the maps are plain HashMaps, so every
    * read and write must hold this lock.
    */
   private static Integer SEMAPHORE_LOCK = new Integer(0);
   private static HashMap<String,Semaphore> SEMAPHORE_BY_NAME = new HashMap<String,Semaphore>();
   /**
    * Holds the same Semaphore objects as SEMAPHORE_BY_NAME, keyed by UUID rid; both maps are
    * filled, pruned and cleared together under SEMAPHORE_LOCK.
    */
   private static HashMap<String,Semaphore> SEMAPHORE_BY_RID = new HashMap<String,Semaphore>();
	
   private static Logger logger = Logger.getLogger(MemorySynchronizationServiceImpl.class.getName());
   private static final String CLASSNAME = MemorySynchronizationServiceImpl.class.getName();

   public AcquisitionStatus acquireSemaphore(String semaphoreName, String description) throws RemoteException
   {
      String methodName = "acquireSemaphore";
      if (logger.isLoggable(Level.FINER))
         logger.entering(CLASSNAME, methodName, new Object[]{semaphoreName, description});

      // A null or empty name is rejected with a RemoteException before any map is touched.
      if ((semaphoreName == null) || (semaphoreName.length() == 0))
      {
         String msg = Strings_CommonServices.E_INVALID_SEMAPHORE_NAME.getText(semaphoreName);
         logger.logp(Level.INFO, CLASSNAME, methodName, msg);
         throw new RemoteException(msg);
      }

      Semaphore s = null;
      // The session id is read before the lock is taken, which keeps the session lookup outside
      // the critical section.
      String currentSessionId = getCurrentISFSessionID();

      synchronized (SEMAPHORE_LOCK)
      {
         // See if an entry exists, if not create it                      
         s = SEMAPHORE_BY_NAME.get( semaphoreName );
         if (s == null)
         {
            // Register the semaphore as locked/owned now
            s = new Semaphore(semaphoreName);
            // The owner is set before the entry is put in the maps, so no other thread can ever
            // see the new semaphore as free.
            s.acquire(currentSessionId);
            SEMAPHORE_BY_NAME.put(semaphoreName, s);
            SEMAPHORE_BY_RID.put(s.getRid(), s);
            return new AcquisitionStatus(0, s.getRid());
         }   		

         // Still under the map lock, so cleanUnusedSemaphore cannot drop the entry between the
         // lookup and the acquire.
         synchronized(s)
         {
            // Not reentrant: if any session holds the semaphore, including the caller's own, the
            // result is status 1. For example, session A acquires "job1" and gets 0; a second call
            // from A then gets 1.
            if (s.getOwner() != null)
            {
               if (logger.isLoggable(Level.FINER))
               {
                  if (s.getOwner().equals(currentSessionId))
                     logger.logp(Level.FINER, CLASSNAME, methodName, "Semaphore is locked by the same session");
                  else
                     logger.logp(Level.FINER, CLASSNAME, methodName, "Semaphore is locked by the different session: {0} vs {1}.", new Object[]{s.getOwner(),currentSessionId});
               }
               return new AcquisitionStatus(1, s.getRid());
            }
            // A released entry is reused, so the rid returned here is the same rid it had before
            // it was released.
            s.acquire(currentSessionId);
            return new AcquisitionStatus(0, s.getRid());
         }
      }
   }

   public String acquireSemaphore(String semaphoreName, String description, long pollingInterval, long maxWaitTime) throws SynchronizationException, RemoteException
   {
      String methodName = "acquireSemaphore";
      if (logger.isLoggable(Level.FINER))
         logger.entering(CLASSNAME, methodName, new Object[] {semaphoreName, description, Long.toString(pollingInterval), Long.toString(maxWaitTime)});

      long t1 = System.currentTimeMillis();

      while(true)
      {
         // Acquire semaphore
         try
         {
            // Any exception, such as a RemoteException for a bad name, is wrapped as a
            // SynchronizationException of type 0 and ends the wait at once.
            AcquisitionStatus status = acquireSemaphore(semaphoreName, description);
            if (logger.isLoggable(Level.FINER))
               logger.logp(Level.FINER, CLASSNAME, methodName, Constants.T_MBEAN_ACQUIRE_STATUS.getText(status.toString()));
            if (status.getStatus() == 0)
            {
               logger.exiting(CLASSNAME, methodName, status.getSemaphoreRid());
               return status.getSemaphoreRid();
            }
         }
         catch (Exception e)
         {
            logger.logp(Level.SEVERE, CLASSNAME, methodName, Strings_CommonServices.E_MBEAN_ACQUIRE_FAILED_EXCEPTION.getText(e.getLocalizedMessage()), e);
           throw new SynchronizationException(0, e.getLocalizedMessage());
         }

         //touch session so it won't timeout
         try
         {
            if (logger.isLoggable(Level.FINER))
               logger.logp(Level.FINER, CLASSNAME, methodName, Constants.T_MBEAN_TOUCH_SESSION.getText());
            // Touches the caller's session on every retry so it stays alive while waiting; a
            // failure here also aborts with type 0.
            SessionManager.touchCurrentSession();
         }
         catch(Exception e)
         {
            logger.logp(Level.SEVERE, CLASSNAME, methodName, Strings_CommonServices.E_MBEAN_TOUCH_SESSION_EXCEPTION.getText(e.getLocalizedMessage()), e);
            throw new SynchronizationException(0, e.getLocalizedMessage());
         }

         // Sleep
         try
         {
            // Any exception from sleep is ignored, including an interrupt or a negative interval,
            // and the loop carries on.
            Thread.sleep(pollingInterval);
         }
         catch(Exception e)
         {
            // no op
         }

         // Check timeout
         long t2 = System.currentTimeMillis() - t1;
         // A maxWaitTime of 0 or less means wait without limit. The check runs only after a sleep,
         // so with an interval of 1000 and a limit of 2500, attempts happen near 0, 1000 and 2000,
         // and the elapsed time of about 3000 triggers status 1.
         if ((maxWaitTime > 0) && (t2 >= maxWaitTime))
         {
            if (logger.isLoggable(Level.FINER))
               logger.logp(Level.FINER, CLASSNAME, methodName, Constants.T_MBEAN_TIMEOUT.getText());
            throw new SynchronizationException(1, Strings.TXT_MBEAN_TIMEOUT_MSG.getText(String.valueOf(t2)));
         }
      }
   }

   public void releaseSemaphore(String semaphoreRid) throws RemoteException
   {
      String methodName = "releaseSemaphore";
      logger.entering(CLASSNAME, methodName, semaphoreRid);
      Semaphore s = null;
      String currentSessionId = getCurrentISFSessionID();

      // A null rid, or one not found in the map, makes release a silent no-op.
      if (semaphoreRid != null)
      {
         synchronized (SEMAPHORE_LOCK)
         {
            // Look up the entry by rid
            s = SEMAPHORE_BY_RID.get(semaphoreRid);
         }

         if (s != null)
         {
            synchronized(s)
            {
               // Only a different owning session is refused; a free semaphore, or one owned by the
               // caller, is released without error.
               if (s.getOwner()!=null && !s.getOwner().equals(currentSessionId))
                  throw new RemoteException(Strings_CommonServices.TXT_RELEASESEMAPHORE_FAILED_EXCEPTION.getText(s.getName()));
               // Clears only the owner; the entry keeps its rid and stays in both maps.
               s.release();
            }
         }
      }
      logger.exiting(CLASSNAME, methodName);
   }

   public SemaphoreInfo getSemaphoreInfo(String semaphoreName) throws RemoteException
   {
      String methodName = "getSemaphoreInfo";
      SemaphoreInfo semaphoreInfo = null;
      Semaphore s = null;

      logger.entering(CLASSNAME, methodName, semaphoreName);

      if ((semaphoreName == null) || (semaphoreName.length() == 0))
      {
         String msg = Strings_CommonServices.E_INVALID_SEMAPHORE_NAME.getText(semaphoreName);
         logger.logp(Level.INFO, CLASSNAME, methodName, msg);
         throw new RemoteException(msg);
      }

      // Lookup by name the sem
      synchronized (SEMAPHORE_LOCK)
      {
         s = SEMAPHORE_BY_NAME.get(semaphoreName);
      }

      // An unknown name raises an exception instead of returning null.
      if (s==null)
         throw new RemoteException(Strings_CommonServices.E_NOMATCHED_SEMAPHORE_NAME.getText(semaphoreName));

      synchronized(s)
      {
         semaphoreInfo = new SemaphoreInfo();
         semaphoreInfo.setName(s.getName());
         semaphoreInfo.setRid(s.getRid());
         semaphoreInfo.setSessionId(s.getOwner());
         // The locked flag is derived from the owner, and sessionId and lockSessionId both hold
         // that owner id.
         semaphoreInfo.setBLocked(s.getOwner() != null);
         semaphoreInfo.setLockSessionId(s.getOwner());
      }
      logger.exiting(CLASSNAME, methodName, semaphoreInfo);
      return semaphoreInfo;
   }

   public Collection<SemaphoreInfo> getSemaphoreInfos() throws RemoteException
   {
      String methodName = "getSemaphoreInfos";
      logger.entering(CLASSNAME, methodName);
      SemaphoreInfo semaphoreInfo = null;
      ArrayList<SemaphoreInfo> list = new ArrayList<SemaphoreInfo>();
      Iterator<Semaphore> iter;

      // Builds a new list under the map lock, so later map changes do not alter what the caller
      // receives.
      synchronized (SEMAPHORE_LOCK)
      {
         iter = SEMAPHORE_BY_NAME.values().iterator();
         while(iter.hasNext())
         {
            Semaphore s = iter.next();
            semaphoreInfo = new SemaphoreInfo();
            semaphoreInfo.setName(s.getName());
            semaphoreInfo.setRid(s.getRid());
            semaphoreInfo.setSessionId(s.getOwner());
            semaphoreInfo.setBLocked(s.getOwner() != null);
            semaphoreInfo.setLockSessionId(s.getOwner());
            list.add(semaphoreInfo);
         }
      }
      logger.exiting(CLASSNAME, methodName, list);
      return list;
   }

   public void cleanUnusedSemaphore() throws RemoteException
   {
      String methodName = "cleanUnusedSemaphore";
      logger.entering(CLASSNAME, methodName);
      synchronized (SEMAPHORE_LOCK)
      {  // only semaphores without an owner are removed

         // Iterates over a copy so entries can be removed from the maps during the loop without a
         // ConcurrentModificationException.
         ArrayList<Semaphore> list = new ArrayList<Semaphore>();
         list.addAll(SEMAPHORE_BY_NAME.values());
         Iterator<Semaphore> iter = list.iterator();

         while (iter.hasNext())
         {
            Semaphore s = iter.next();
            // Only free entries are removed; held entries stay whether or not their owning session
            // still exists.
            if (s.getOwner() == null)
            {
               SEMAPHORE_BY_NAME.remove(s.getName());
               SEMAPHORE_BY_RID.remove(s.getRid());
            }
         }
      }
      logger.exiting(CLASSNAME, methodName);
   }

   public void cleanAllSemaphore() throws RemoteException
   {
      String methodName = "cleanAllSemaphore";
      logger.entering(CLASSNAME, methodName);

      synchronized (SEMAPHORE_LOCK)
      {  // force removal of every semaphore, owned or not
         // Removes held semaphores too. A later release with an old rid then finds nothing, and a
         // later acquire creates a new entry with a new rid.
         SEMAPHORE_BY_NAME.clear();
         SEMAPHORE_BY_RID.clear();
      }
   }

   /**
    * Ownership is tied to the current ISF session's id, so it follows the session rather than the
    * thread.
    */
   private static String getCurrentISFSessionID() {

      // session id of the current ISF session
      return SessionManager.getCurrentSession().getId();
   }

   private static class Semaphore
   {
      private static final long serialVersionUID = 1L;
      private final String name;
      private final String rid;
      private String owner;

      public Semaphore(String name)
      {
         this.name = name;
         // A fresh random UUID is made for each new entry, so a name that is cleaned and then
         // acquired again gets a different rid.
         this.rid = UUID.randomUUID().toString() ;
         this.owner = null;
      }

      public String getName()
      {
         return this.name;
      }

      public String getRid()
      {
         return this.rid;
      }

      public String getOwner()
      {
         return this.owner;
      }

      /**
       * Overwrites the owner without any check; callers test getOwner first under the same
       * monitor.
       */
      public synchronized void acquire(String newOwner)
      {
         this.owner = newOwner;		
      }

      public synchronized void release()
      {
         this.owner = null;
      }
   }   
}
