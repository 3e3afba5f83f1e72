package com.ibm.iis.isf.agent.pool;

import com.ibm.iis.isf.agent.Constants;
import com.ibm.iis.isf.agent.Handler;
import com.ibm.iis.isf.agent.HandlerException;
import com.ibm.iis.isf.agent.HandlerPool;
import com.ibm.iis.isf.agent.Request;
import com.ibm.iis.isf.agent.config.HandlerMetaData;
import com.ibm.iis.isf.agent.log.AgentLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.event.ContextItem;
import com.ibm.iis.isf.util.logging.event.LoggingContext;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;

/**
 * The MultiUsePool is a pool of handlers that support concurrent requests.
 * Once the request is acquired, it is left 'active' for the life of the request.
 *
 */
public abstract class MultiUsePool implements HandlerPool, TimeoutListener {

   private static LogHelper log = AgentLogHelper.newLogHelper();

   private static final String SYSPROPERTY_POOLCHECKINTERVAL =
      "com.melreza.asb.MultiUsePool.CheckInterval";

   /*
    * Set the pool check interval in milliseconds.
    * default: 5000
    */
   private static final int POOL_CHECK_INTERVAL =
      Integer.getInteger(SYSPROPERTY_POOLCHECKINTERVAL, 5000).intValue();

   /* Metadata property accessors */
   public static final String PROP_IDLECLOSEDELAY         = "IDLECLOSEDELAY";
   public static final String PROP_MAXCONCURRENTREQUESTS  = "MAXCONCURRENTREQUESTS";
   public static final String PROP_MAXIDLETIME            = "MAXIDLETIME";
   public static final String PROP_MAXINSTANCES           = "MAXINSTANCES";
   public static final String PROP_MAXQUEUESIZE           = "MAXQUEUESIZE";
   public static final String PROP_MAXQUEUEWAIT           = "MAXQUEUEWAIT";
   public static final String PROP_MAXRUNTIME             = "MAXRUNTIME";
   public static final String PROP_MININSTANCES           = "MININSTANCES";
   public static final String PROP_NEWHANDLERDELAY        = "NEWHANDLERDELAY";
   public static final String PROP_NEWHANDLERTHRESHOLD    = "NEWHANDLERTHRESHOLD";

   /*
    * All handlers in the pools are MultiUseHandlers and hold the number
    * of active jobs for the handler.
    */
   private LinkedList<MultiUseHandler> handlerPool = new LinkedList<MultiUseHandler>();

   /*
    * List of requests waiting for an available handler
    */
   private LinkedList<WaitObject> waitList = new LinkedList<WaitObject>();

   /* Property caches */
   private int idleCloseDelay;
   private int maxConcurrentRequests;
   private int maxIdleTime;
   private int maxInstances;
   private int maxQueueSize;
   private int maxQueueWait;
   private int maxRuntime;
   private int minInstances;
   private int newHandlerDelay;
   private int newHandlerThreshold;

   /* Point in time after which idle handlers beyond minInstances may be closed. */
   private long poolIdleLimit;

   /*
    * The pool manager checks for idle and expired requests.  It enforces the minimum
    * number of instances and provides diagnostic information.
    */
   private PoolManager poolManager = new PoolManager(handlerPool);

   /* Indicate the pool and handlers within should close */
   private boolean stopping;

   /* Object passed to the Waiting Requests and used to identify which handler to use. */
   private static class WaitObject {
      private Handler handler;
   }

   /*
    * Implements the Handler used within the multiuse pool.  The basic behavior is
    * to hold the number of active jobs and the length of time the Handler has been
    * idle or used in the pool.  This is used by the PoolManager to remove too long
    * idle or inuse handlers.
    */
   private class MultiUseHandler {

      private Handler handler;
      private int useCount;
      private int age;
      private long idleStart;
      private long start;
      private boolean closing;

      private MultiUseHandler(Handler handler) {
         this.handler = handler;
         this.idleStart = System.currentTimeMillis();
         this.start = idleStart;
         this.age = 0;
      }

      /* Return the use count and increment the age */
      private int getUseCount() {
         age++;
         return useCount;
      }

      private int getAge() {
         return age;
      }

      private void resetAge() {
         age = 0;
      }

      /* Increment the use count and reset the idle start and age */
      private synchronized int incUseCount() {
         idleStart = 0;
         age = 0;
         return ++useCount;
      }

      /* Decrement the use count and set the idle start if going idle */
      private synchronized int decUseCount() {
         useCount--;
         if (useCount == 0) {
            idleStart = System.currentTimeMillis();
         }
         else if (useCount < 0) {
            if (log.isDebugEnabled())
               log.debug("Handler use count is not valid: " + String.valueOf(handlerPool.size()));
            useCount = 0;
         }
         return useCount;
      }

      private Handler getHandler() {
         return handler;
      }

      /* Return the amount of time in seconds the Handler has been idle */
      private long getIdleTimeInSeconds() {
         if (idleStart == 0)
            return 0;
         return (System.currentTimeMillis() - idleStart) / 1000;
      }

      /* Indicate this Handler is idle or not */
      private boolean isIdle() {
         return idleStart > 0;
      }

      /* Return the amount of time in seconds this Handler has run */
      private long getRunTimeInSeconds() {
         return (System.currentTimeMillis() - start) / 1000;
      }

      private void setClosing() {
         closing = true;
      }

      private boolean isClosing() {
         return closing;
      }
   }

   /*
    * The PoolManager is a thread that is responsible for managing the handler pool.
    * When activated (every POOL_CHECK_INTERVAL milliseconds) it will test each handler
    * for maximum idle time and maximum run time.  Handlers that must close but are
    * still in use are scheduled and closed once they become idle.  Idle handlers
    * beyond the minimum number of handlers are closed once the pool idle limit has
    * passed, and new handlers are created to meet the minimum number of instances.
    */
   private class PoolManager extends Thread {
      private LinkedList<MultiUseHandler> pool;
      private LinkedList<MultiUseHandler> waitForIdle;

      private PoolManager(LinkedList<MultiUseHandler> pool) {
         this.pool = pool;
         this.waitForIdle = new LinkedList<MultiUseHandler>();
         this.setDaemon(true);
         this.start();
      }

      public void run() {
         while (!stopping) {
            try {
               sleep(POOL_CHECK_INTERVAL);
            }
            catch (InterruptedException ex) {
               // The poolManager only needs to sleep a few seconds
               // Use of the getMessage call to avoid an empty catch block.
               ex.getMessage();
            }

            /*
             * First test all handlers to see if they have reached maxIdle or maxRuntime
             */
            int active = 0;
            // The flag is cleared for every handler, so a close decision for one handler never
            // carries over to the next.
            boolean close = false;
            synchronized (pool) {
               Iterator<MultiUseHandler> iter = pool.iterator();

               while (iter.hasNext()) {
                  MultiUseHandler handler = iter.next();

                  if (handler.isClosing())
                     continue;

                  /* Indicate there is no need to close this handler yet. */
                  close = false;

                  // Idle time is zero while a handler is in use, so this check can only close a
                  // handler that has had no request for maxIdleTime seconds; a limit of zero or
                  // less disables it.
                  if (maxIdleTime > 0 && handler.getIdleTimeInSeconds() >= maxIdleTime) {
                     close = true;
                  }
                  else if (maxRuntime > 0 && handler.getRunTimeInSeconds() >= maxRuntime) {
                     close = true;
                  }
                  else if (handler.isIdle() && pool.size() > minInstances &&
                           poolIdleLimit < System.currentTimeMillis()) {
                     close = true;
                  }

                  if (close) {
                     // An idle handler has no requests to lose, so it is removed and closed at
                     // once; a busy one is marked closing so getAvailableHandler skips it and
                     // released work can drain.
                     if (handler.isIdle()) {
                        // Close handlers immediately if they are idle.
                        iter.remove();
                        handler.getHandler().close();
                     }
                     else {
                        // Schedule for close upon no longer in use.
                        handler.setClosing();
                        waitForIdle.add(handler);
                     }
                  }
                  else {
                     // Only handlers that are kept count toward the minimum below, so closing one
                     // here can cause a replacement in the same pass.
                     active++;
                  }
               }

               if (!stopping) {
                  try {
                     // Ensure minimum number of handlers
                     while (active < minInstances && pool.size() < maxInstances) {
                        if (log.isDebugEnabled())
                           log.debug("New handler needed: ActiveCount ["+String.valueOf(active)+"], MinInstances ["+String.valueOf(minInstances)+"].");

                        MultiUseHandler muHandler = new MultiUseHandler(createHandler());
                        // A handler created this way is reported full until readyForRequests
                        // resets its count, so no request reaches it during startup.
                        if (delayRequestsUponStart())
                           muHandler.useCount = maxConcurrentRequests;
                        pool.addLast(muHandler);

                        active++;
                     }
                  }
                  catch (HandlerException e) {
                     // Use of the getMessage call to avoid an empty catch block.
                     e.getMessage();
                  }
               }

               // Finally, test the scheduled for close handlers.
               Iterator<MultiUseHandler> waitIterator = waitForIdle.iterator();
               // These handlers have already left the active scan but stay in the pool until they
               // are idle here or their last release removes them.
               while (waitIterator.hasNext()) {
                  MultiUseHandler handler = waitIterator.next();
                  if (handler.isIdle()) {
                     waitIterator.remove();
                     handler.getHandler().close();
                  }
               }
            }
         }
      }
   }

   /*
    * Find the handler with the greatest age that is available for use, i.e. below
    * the maximum number of concurrent requests.
    */
   private MultiUseHandler getAvailableHandler() {
      MultiUseHandler handler = null;
      boolean allActive = true;

      // getUseCount also increments each handler's age, so handlers passed over on this call
      // become more likely to be chosen on the next one.
      for (MultiUseHandler tHandler : handlerPool) {
         if (tHandler.isClosing())
            continue;

         int tUseCount = tHandler.getUseCount();
         if (tUseCount >= maxConcurrentRequests) continue;

         if (handler == null) {
            handler = tHandler;
         }
         else if (tHandler.getAge() > handler.getAge()) {
            // already checked the oldHandler so update this oldHandler
            if (handler.isIdle())
               allActive = false;
            handler = tHandler;
         }
         else if (tHandler.isIdle()) {
            allActive = false;
         }
      }

      // When no candidate handler is idle the close timer is disarmed, so the manager does not
      // trim handlers while the pool is fully busy.
      if (allActive) {
         poolIdleLimit = Long.MAX_VALUE;
      }
      return handler;
   }

   /* From the HandlerPool interface */
   public final Handler getHandler(Request request) throws HandlerException {
      MultiUseHandler handler = null;
      synchronized (handlerPool) {
         // An empty pool always gets one handler created synchronously, even when minInstances is
         // zero, so the first request never queues.
         if (handlerPool.isEmpty()) {
            if (log.isDebugEnabled())
               log.debug(Constants.D_POOL_NOHANDLERSINPOOL, null, null, new LoggingContext(new ContextItem[]{new ContextItem("ISFRequestId", String.valueOf(request.getRequestId()))}));
            handler = new MultiUseHandler(createHandler());
            handlerPool.addLast(handler);
            poolIdleLimit = Long.MAX_VALUE;
         }
         else {
            handler = getAvailableHandler();
         }

         // The use count is raised while the pool lock is still held, so two callers cannot both
         // take the last free slot of a handler.
         if (handler != null) {
            handler.incUseCount();
            return handler.getHandler();
         }
      }

      if (log.isDebugEnabled())
         log.debug(Constants.D_POOL_WAITFORHANDLER, null, null, new LoggingContext(new ContextItem[]{new ContextItem("ISFRequestId", String.valueOf(request.getRequestId()))}));

      /*
       * We need to wait until a handler becomes available for this request.  The
       * maxQueueWait setting rules how long we wait for a handler.
       */
      WaitObject waitObject = new WaitObject();

      // First, ensure there's room in the queue for this request
      synchronized (waitList) {
         // With maxQueueSize zero or less every request that finds no free handler is rejected
         // immediately.
         if (waitList.size() >= maxQueueSize) {
            if (log.isDebugEnabled())
               log.debug(Constants.D_POOL_QUEUELIMITEXCEEDED, new Object[]{String.valueOf(maxQueueSize)}, null, new LoggingContext(new ContextItem[]{new ContextItem("ISFRequestId", String.valueOf(request.getRequestId()))}));
            throw new QueueLimitExceededException(maxQueueSize);
         }

         // Add to list and provide timeout registration if necessary
         waitList.addLast(waitObject);
         // Once the queue reaches newHandlerThreshold the background timer is asked to call
         // fireTimeout after newHandlerDelay, which may add a handler.
         if (waitList.size() >= newHandlerThreshold)
            BackgroundTimer.registerListener(this, newHandlerDelay);

         long maxWait = System.currentTimeMillis() + maxQueueWait;
         // The loop re-checks the deadline because wait can return early or on a notifyAll meant
         // for another waiter; each wait lasts at least one millisecond, never an unbounded wait.
         while (maxWait > System.currentTimeMillis() && waitObject.handler == null) {
            try {
               // The handler is assigned while waitList is locked, so seeing it non-null here
               // means releaseHandler or sendRequestsToNewHandler has already removed this entry
               // from the list.
               waitList.wait(Math.max(1, maxWait - System.currentTimeMillis()));
            }
            catch (InterruptedException ex) {
               log.error(Strings_Core.E_UNCAUGHTEXCEPTION, ex.getMessage(), ex);
            }
         }

         if (waitList.size() < newHandlerThreshold)
            BackgroundTimer.unregisterListener(this);

         // If we timed out, then make sure we remove this object from the wait list.
         if (waitObject.handler == null) {
            waitList.remove(waitObject);
            if (log.isDebugEnabled())
               log.debug(Constants.D_POOL_QUEUEWAITEXCEEDED, new Object[]{String.valueOf(maxQueueWait)}, null, new LoggingContext(new ContextItem[]{new ContextItem("ISFRequestId", String.valueOf(request.getRequestId()))}));
            throw new QueueWaitExceededException(maxQueueWait);
         }
      }

      return waitObject.handler;
   }

   /* From the HandlerPool interface */
   public void initialize(HandlerMetaData metadata, Properties agentProperties) throws HandlerException {
      updateMetaData(metadata);

      /*
       * If we are configured for minInstances > 0, then create the handlers.
       */
      if (minInstances > 0) {
         if (log.isDebugEnabled())
            log.debug("Pool initializing with "+String.valueOf(minInstances)+" handlers.");

         synchronized (handlerPool) {
            for (int idx = 0; idx < minInstances; ++idx) {
               MultiUseHandler handler = new MultiUseHandler(createHandler());
               // Startup handlers are marked full so getHandler sends them nothing until
               // readyForRequests opens them.
               if (delayRequestsUponStart()) {
                  /*
                   *  If we are allowing requests after, then set the useCount just
                   *  as if maxConcurrentRequests were treated as active.
                   */
                  handler.useCount = maxConcurrentRequests;
               }
               handlerPool.addLast(handler);
            }
         }
      }
   }

   /*
    * From the HandlerPool interface.  If there is anyone in the waiting list give
    * them the handler.  Otherwise, decrement the handler use count.
    */
   public final void releaseHandler(Handler handler) {
      MultiUseHandler multiHandler = findMultiUseHandler(handler);
      if (multiHandler == null) return;

      multiHandler.resetAge();
      // A closing handler is taken out of the pool on its last release rather than being handed to
      // waiters.
      if (multiHandler.isClosing() || stopping) {
         if (multiHandler.decUseCount() == 0) {
            synchronized (handlerPool) {
               handlerPool.remove(multiHandler);
            }
         }
         return;
      }

      synchronized (waitList) {
         if (waitList.isEmpty()) {
            // Only the first handler to go idle after a busy period starts the timer; for example,
            // with idleCloseDelay at 30000 ms, excess handlers may be trimmed 30 seconds later.
            if (multiHandler.decUseCount() == 0 && poolIdleLimit == Long.MAX_VALUE) {
               poolIdleLimit = System.currentTimeMillis() + idleCloseDelay;
            }
         }
         else {
            // The use count is left unchanged because the slot moves directly from the releasing
            // request to the waiting one.
            WaitObject waitObject = waitList.removeFirst();
            waitObject.handler = handler;
            waitList.notifyAll(); // Give the handler to the first waitObject to request it.
         }
      }
   }

   /* From the HandlerPool interface */
   public boolean isClosed() {
      return stopping && handlerPool.isEmpty();
   }

   /* From the HandlerPool interface */
   public void updateMetaData(HandlerMetaData metadata) throws HandlerException {
      // IDLECLOSEDELAY is given in seconds and stored in milliseconds, so a value of 30 becomes
      // 30000.
      idleCloseDelay = metadata.getIntProperty(PROP_IDLECLOSEDELAY) * 1000;
      maxConcurrentRequests = metadata.getIntProperty(PROP_MAXCONCURRENTREQUESTS);
      maxIdleTime = metadata.getIntProperty(PROP_MAXIDLETIME);
      maxInstances = metadata.getIntProperty(PROP_MAXINSTANCES);
      maxQueueSize = metadata.getIntProperty(PROP_MAXQUEUESIZE);
      // The value is added to the current time in milliseconds in getHandler, so it is used as
      // milliseconds.
      maxQueueWait = metadata.getIntProperty(PROP_MAXQUEUEWAIT);
      maxRuntime = metadata.getIntProperty(PROP_MAXRUNTIME);
      minInstances = metadata.getIntProperty(PROP_MININSTANCES);
      newHandlerDelay = metadata.getIntProperty(PROP_NEWHANDLERDELAY);
      newHandlerThreshold = metadata.getIntProperty(PROP_NEWHANDLERTHRESHOLD);
   }

   /*
    * From the HandlerPool interface.  Marks the pool as stopping so no more
    * requests are accepted and closes all handlers in the pool.
    */
   public void close() {
      if (log.isTraceEnabled()) {
         log.trace("Enter:MultiUsePool.close()");
      }
      // Setting the flag first makes the manager loop exit and makes later releases drop their
      // handlers rather than reuse them.
      stopping = true;
      BackgroundTimer.unregisterListener(this);

      // The interrupt ends the manager's sleep early so it sees the stopping flag without waiting
      // a full interval.
      poolManager.interrupt();

      synchronized (handlerPool) {
         if (log.isDebugEnabled())
            log.debug("MultiUsePool.close - HandlerPool size: "+String.valueOf(handlerPool.size()));
         Iterator<MultiUseHandler> iter = handlerPool.iterator();
         while (iter.hasNext()) {
            MultiUseHandler handler = iter.next();
            if (log.isDebugEnabled())
               log.debug("MultiUsePool.close - Handler use count: "+String.valueOf(handler.getUseCount()));
            handler.getHandler().close();
            iter.remove();
         }
      }

      if(log.isTraceEnabled()){
         log.trace("Exit:MultiUsePool.close()");
      }
   }

   /* From the HandlerPool interface */
   public void updateAgentProperties(Properties agentProperties) {
   }

   /*
    * Support accepting new instances if we need them. Called by the background
    * timer; creates a new handler if the pool is below maxInstances.
    */
   public void fireTimeout() {
      try {
         MultiUseHandler newHandler = null;
         synchronized (handlerPool) {
            if (handlerPool.size() < maxInstances) {
               if (log.isDebugEnabled())
                  log.debug("New job timeout.");
               newHandler = new MultiUseHandler(createHandler());
               // The new handler is reported full so getHandler cannot pick it; its real count is
               // set afterwards by sendRequestsToNewHandler, either here or from readyForRequests.
               newHandler.useCount = maxConcurrentRequests;
               handlerPool.addLast(newHandler);
            }
         }
         if (newHandler != null && !delayRequestsUponStart()) {
            /* If we don't delay, then we process requests once the handler is created */
            sendRequestsToNewHandler(newHandler);
         }
      }
      catch (HandlerException ex) {
         log.error(Strings_Core.E_UNCAUGHTEXCEPTION, ex.getMessage(), ex);
      }
   }

   /*
    * The delayRequestsUponStart indicates we should refuse requests until the
    * handler has finished startup and is ready to process requests.  This should
    * be called by the handlerDriver.
    */
   public void readyForRequests(Handler handler) {
      MultiUseHandler muHandler = findMultiUseHandler(handler);
      if (muHandler == null) return;

      if (muHandler.isClosing() || stopping) {
         synchronized (muHandler) {
            // A handler that is closing receives no queued requests; its count is cleared so the
            // manager sees it as idle and closes it.
            muHandler.useCount = 0;
         }
      }
      else {
         sendRequestsToNewHandler(muHandler);
      }
   }

   /*
    * Find the MultiUseHandler wrapping the given handler, or null if it is not
    * in the pool.
    */
   private MultiUseHandler findMultiUseHandler(Handler handler) {
      synchronized (handlerPool) {
         for (MultiUseHandler multiHandler : handlerPool) {
            if (multiHandler.getHandler() == handler)
               return multiHandler;
         }
         return null;
      }
   }

   /*
    * When a new handler becomes active, send it the waiting requests so long as
    * we don't meet the number of maxConcurrentRequests.
    */
   private void sendRequestsToNewHandler(MultiUseHandler newHandler) {
      int actualCount = 0;
      // Waiting requests are handed out in FIFO order, at most maxConcurrentRequests of them, and
      // notifyAll wakes every waiter so each one checks its own WaitObject.
      synchronized (waitList) {
         /*
          * See if we have any waiting requests that can be satisfied by the new
          * handler.  Yet, we can only support a max of maxConcurrentRequests.
          */
         while (actualCount < maxConcurrentRequests && !waitList.isEmpty()) {
            ++actualCount;
            WaitObject waitObject = waitList.removeFirst();
            // Give the handler to the first waitObject to request it.
            waitObject.handler = newHandler.getHandler();
         }
         waitList.notifyAll(); // Notify all waiting objects.
      }

      /*
       * Now set the use count to the number of requests handed to the handler.
       */
      synchronized (newHandler) {
         // This replaces the placeholder full count with the number actually handed over, which
         // may be zero.
         newHandler.useCount = actualCount;
         if (actualCount > 0)
            newHandler.idleStart = 0;
      }
   }

   /** Abstract method to create a pool of handlers. */
   public abstract Handler createHandler() throws HandlerException;

   /*
    * Should the new handler refuse requests until it has completed startup?
    * Primary impact is at initialization of several nonreusable handelrs.
    */
   protected boolean delayRequestsUponStart() {
         // By default new handlers accept requests as soon as they are created.
         return false;
   }
}
