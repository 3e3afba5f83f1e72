package com.ibm.iis.isf.agent.pool;

import com.ibm.iis.isf.agent.Handler;
import com.ibm.iis.isf.agent.HandlerException;
import com.ibm.iis.isf.agent.HandlerPool;
import com.ibm.iis.isf.agent.Request;
import com.ibm.iis.isf.agent.config.HandlerMetaData;

import java.util.LinkedList;
import java.util.Properties;

/**
 * The <code>SingleUsePool</code> class provides a simple implementation
 * of the <code>HandlerPool</code> interface.  Within the pool handlers
 * are created and maintained.
 *
 */
public abstract class SingleUsePool implements HandlerPool {

   /* Property constants */
   public static final String PROP_MAXINSTANCES = "MAXINSTANCES";

   /*
    * The HandlerPool interface constant for minimum number of instances
    */
   public static final String PROP_MININSTANCES = "MININSTANCES";

   /*
    * The handler pool
    */
   private LinkedList<Handler> handlerPool;

   /*
    * The number of instances created and active
    */
   private int numInstances = 0;
   /*
    * The desired number of instances to be created at times
    */
   private int minInstances = 0;
   /*
    * The maximum number of instances
    */
   private int maxInstances = 0;

   private boolean stopping;

   /**
    * Constructs a <code>SingleUsePool</code> instance.
    *
    */
   public SingleUsePool() {
      handlerPool = new LinkedList<Handler>();
   }

   /* From the HandlerPool interface */
   public final Handler getHandler(Request request) throws HandlerException {
      Handler handler = null;
      synchronized (handlerPool) {
         /*
          * If we don't have an instance available wait until we get a handler.
          */
         while (handlerPool.size() == 0 && numInstances >= maxInstances) {
            try {
               handlerPool.wait();
            }
            catch (InterruptedException ex) {
               // If we get interrupted, then it's probably because there is
               //   a handler to return, so this is safe.
               // Use of the getMessage call to avoid an empty catch block.
               ex.getMessage();
            }
         }
         // Pooled handlers are reused in FIFO order before any new instance is created.
         if (handlerPool.size() > 0) {
            handler = handlerPool.removeFirst();
         } else {
            // Create a new instance of the handler
            handler = createHandler();
            ++numInstances;
         }
      }
      return handler;
   }

   /*
    * From the HandlerPool interface
    *
    * @param metadata the <code>Metadata</code> passed to the pool
    * @throws HandlerException if initialization failed for any reason.
    */
   public void initialize(HandlerMetaData metadata, Properties agentProperties) throws HandlerException {
      readInstanceLimits(metadata);

      if (minInstances > 0) {
         for (int idx=0; idx < minInstances; ++idx) {
            handlerPool.addLast(createHandler());
            ++numInstances;
         }
      }
   }

   /*
    * Reads minInstances and maxInstances from the metadata.
    */
   private void readInstanceLimits(HandlerMetaData metadata) {
      maxInstances = metadata.getIntProperty(PROP_MAXINSTANCES);
      minInstances = metadata.getIntProperty(PROP_MININSTANCES);

      // A maximum of zero is read as unset: it becomes minInstances, or 1 when both are zero, so
      // getHandler can always create at least one handler.
      if (maxInstances == 0) {
         if (minInstances == 0) {
            maxInstances = 1;
         } else {
            maxInstances = minInstances;
         }
      }
   }

   /* From the HandlerPool interface */
   public void close() {
      synchronized (handlerPool) {
         stopping = true;
         Handler handler;
         while (handlerPool.size() > 0) {
            handler = handlerPool.removeFirst();
            handler.close();
            --numInstances;
         }
      }
   }

   /* From the HandlerPool interface */
   public boolean isClosed() {
      return stopping;
   }

   /* From the HandlerPool interface */
   public final void releaseHandler(Handler handler) {
      synchronized (handlerPool) {
         // After updateMetaData lowers maxInstances, excess handlers are closed as they come back
         // instead of being pooled.
         if ( stopping || numInstances > maxInstances) {
            //Never put the handler in the pool if we are closing.
            handler.close();
            --numInstances;
         }
         else {
            //Nothing is wrong, re-add to the pool and notify any waiting threads.
            handlerPool.addLast(handler);
         }
         // One handler was added or one instance freed, so notify wakes a single waiter.
         handlerPool.notify();
      }
   }

   /* From the HandlerPool interface */
   public void updateMetaData(HandlerMetaData metadata) throws HandlerException {
      synchronized (handlerPool) {
         readInstanceLimits(metadata);

         // if there are too many instances, go ahead and clean up now
         // otherwise, release will handle the cleanup
         while (numInstances > maxInstances && handlerPool.size() > 0) {
            Handler handler = handlerPool.removeFirst();
            handler.close();
            --numInstances;
         }

         while (numInstances < minInstances) {
            handlerPool.addLast(createHandler());
            ++numInstances;
         }
      }
   }

   /**
    * Create an instance of a handler.
    *
    * @return the handler instance.
    * @throws HandlerException if handler creation failed
    */
   public abstract Handler createHandler() throws HandlerException;

   public void updateAgentProperties(Properties agentProperties) {
   }
}
