/*
 * Forwards session lifecycle events from the security session factory to the XMeta session
 * notifier, and frees semaphores held by sessions that end. registerListener adds the shared
 * instance to the factory, which then calls the single-session and batch callbacks. Creation only
 * notifies the repository. Deletion and timeout first report termination and then clean the
 * session's semaphores by session id: deletion cleans on the calling thread, while timeout hands
 * the cleanup to the session monitor's executor. Cleanup failures are logged and not rethrown, so
 * in a batch one failing session does not stop the rest.
 */
package com.ibm.iis.isf.security.xmeta;

import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.impl.SessionFactory;
import com.ibm.iis.isf.security.impl.SessionListener;
import com.ibm.iis.isf.security.session.monitor.SessionMonitorHelper;
import com.ibm.iis.isf.synchronization.server.impl.Util;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.xmeta.client.exception.ServiceException;
import com.ibm.iis.xmeta.client.extension.SessionNotifier;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;

public class XMetaSessionListener implements SessionListener
{
   /**
    * The one shared listener; getInstance always returns this object, so registerListener adds the
    * same instance on every call.
    */
   private static final XMetaSessionListener INSTANCE = new XMetaSessionListener();
   private static final Logger log = Logger.getLogger( XMetaSessionListener.class.getName());
   private static final String CLASSNAME = XMetaSessionListener.class.getName();

   /**
    * Register a listener.
    */
   public static void registerListener()
   {
      SessionFactory.getInstance().addListener( getInstance());
   }

   /**
    * Get a handle to the XMeta session listener
    * @return the listener
    */
   public static XMetaSessionListener getInstance()
   {
      return INSTANCE;
   }

   public void sessionCreated( Session session)
   {
      log.entering( CLASSNAME, "sessionCreated", session);
      // The second entering record, carrying the context class loader, is written only at FINER,
      // so the loader is looked up only when that level is enabled.
      if ( log.isLoggable( Level.FINER))
      {
    	  ClassLoader loader = Thread.currentThread().getContextClassLoader();
    	  log.entering( CLASSNAME, "sessionCreated", loader);
      }
      // Tell the XMeta context about the new session.
      try
      {
    	  SessionNotifier.sessionCreated( session.getId());
      }
      catch ( ServiceException ex)
      {
         // A failed notification is logged as SEVERE with the session id and then swallowed, so
         // session creation is not aborted.
         log.logp( Level.SEVERE, CLASSNAME, "sessionCreated", Strings_CommonServices.E_FAIL_TO_NOTIFY_REPOSITORY.getText( session.getId()), ex);
      }
      log.exiting( CLASSNAME, "sessionCreated");
   }

   public void sessionDeleted( Session session)
   {
      log.entering( CLASSNAME, "sessionDeleted", session);
      // Inform the XMeta service that the session is terminated.
      SessionNotifier.sessionTerminated( session.getId());
      // Runs after the termination notice; any exception from the semaphore cleanup is logged and
      // swallowed, so the deletion callback still completes.
      try
      {
        Util.cleanSemaphoreForSession(session.getId());
      }
      catch(Exception e)
      {
        log.logp( Level.SEVERE, CLASSNAME, "sessionDeleted", e.getLocalizedMessage(), e);
      }
      log.exiting( CLASSNAME, "sessionDeleted");
   }

   public void sessionTimeout(Session session)
   {
      log.entering( CLASSNAME, "sessionTimeout", session);
      String sessionId = session.getId();
      SessionNotifier.sessionTerminated( sessionId);
      // Unlike sessionDeleted, this only schedules the cleanup, so the method can return before
      // any semaphore is freed.
      cleanSemaphoreForSession(session);
      log.exiting( CLASSNAME, "sessionTimeout");
   }

   public void sessionsCreated( Session[] sessions)
   {
      log.entering( CLASSNAME, "sessionsCreated", sessions);
      // Each session is notified on its own; a ServiceException for one session is logged and the
      // loop goes on to the next.
      for ( int i = 0; i < sessions.length; i++)
      {
         try
         {
            SessionNotifier.sessionCreated( sessions[i].getId());
         }
         catch ( ServiceException ex)
         {
            log.logp( Level.SEVERE, CLASSNAME, "sessionCreated", Strings_CommonServices.E_FAIL_TO_NOTIFY_REPOSITORY.getText( sessions[i].getId()), ex);
         }
      }
      log.exiting( CLASSNAME, "sessionsCreated");
   }

   public void sessionsDeleted( Session[] sessions)
   {
      log.entering( CLASSNAME, "sessionsDeleted", sessions);
      // For each session, termination is reported before cleanup, and a cleanup failure is logged
      // without skipping the remaining sessions.
      for ( int i = 0; i < sessions.length; i++)
      {
         SessionNotifier.sessionTerminated( sessions[i].getId());
         try 
         {
           Util.cleanSemaphoreForSession(sessions[i].getId());
         }
         catch (Exception e) 
         {
           log.logp(Level.SEVERE, CLASSNAME, "sessionsDeleted", e.getLocalizedMessage(), e);
         }
      }
      log.exiting( CLASSNAME, "sessionsDeleted");
   }

   // Schedules the semaphore cleanup for the session on the session monitor's executor
   private void cleanSemaphoreForSession(final Session session)
   {
     log.entering(CLASSNAME, "cleanSemaphoreForSessions", session);
     ScheduledExecutorService executorService = SessionMonitorHelper.getExecutorService();
     // When the monitor has no executor or the session is null, no cleanup is scheduled at all and
     // only the exit is logged.
     if( executorService != null && session != null ) 
     {
       log.logp(Level.FINER, CLASSNAME, "cleanSemaphoreForSessions", "Create a schedule to clean semaphores for session");
       // The returned Future is discarded, so the task catches and logs its own exceptions;
       // otherwise a failure would never be reported.
       executorService.submit(new Callable<Void>(){

         public Void call() 
         {
           try
           {
             log.logp(Level.FINER, CLASSNAME, "cleanSemaphoreForSessions", "execute cleanSemaphoreForSession for" + session);
             Util.cleanSemaphoreForSession(session.getId());
           }
           catch (Exception e) 
           {
             log.logp(Level.SEVERE, CLASSNAME, "cleanSemaphoreForSessions", e.getLocalizedMessage(), e);
           }
           return null;
         }
       });
     }

     log.exiting(CLASSNAME, "cleanSemaphoreForSessions");
   }
}
