/*
 * Exposes the synchronization component's logging category and trace messages as static constants,
 * each read once from the "ConstantData" bundle through a single private accessor when the class
 * loads. Callers use the fields directly and never construct the class.
 */
package com.ibm.iis.isf.synchronization.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TraceMessage;

// ===================================================================
// FILE
//    Constants.java
//
// DESCRIPTION
//    Contains the logging category and trace messages.
// ===================================================================
public final class Constants extends ResourceAccessor
{
  // Create the private instance of the bundle accessor.
  private static final Constants
    BUNDLE = new Constants  ( "ConstantData" );

  /**
   * Private so that the BUNDLE field holds the only instance; the name is passed to
   * ResourceAccessor to locate the bundle.
   */
  private Constants( String name)
  {
    super( name );
  }
  /**
   * Static fields initialise in declaration order, so every lookup here must stay below BUNDLE; if
   * one were moved above it, BUNDLE would still be null and loading the class would fail.
   */
  public static final String SYN_LOG_CATEGORY = BUNDLE.getValue( "syn.logging.category" ) ;
  
  /**
   * Enter and exit messages come in pairs for each semaphore operation below, bracketing acquire,
   * release, the two info lookups and cleanup.
   */
  public static final TraceMessage T_MBEAN_ACQUIRESEMAPHORE_ENTER =
          BUNDLE.getTrace( "trace.mbean.acquiresemaphore.enter" );

        public static final TraceMessage T_MBEAN_ACQUIRE_STATUS =
                BUNDLE.getTrace( "trace.mbean.acquire.status" );

        public static final TraceMessage T_MBEAN_TOUCH_SESSION =
                BUNDLE.getTrace( "trace.mbean.touch.session" );

        /**
         * Status, session-touch and timeout messages are declared between the acquire enter and
         * exit pair.
         */
        public static final TraceMessage T_MBEAN_TIMEOUT =
                BUNDLE.getTrace( "trace.mbean.timeout" );

        public static final TraceMessage T_MBEAN_ACQUIRESEMAPHORE_EXIT =
                BUNDLE.getTrace( "trace.mbean.acquiresemaphore.exit" );

        public static final TraceMessage T_MBEAN_RELEASESEMAPHORE_ENTER =
                BUNDLE.getTrace( "trace.mbean.releasesemaphore.enter" );

        public static final TraceMessage T_MBEAN_RELEASESEMAPHORE_EXIT =
                BUNDLE.getTrace( "trace.mbean.releasesemaphore.exit" );

        public static final TraceMessage T_MBEAN_GETSEMAPHOREINFO_ENTER =
                BUNDLE.getTrace( "trace.mbean.getSemaphoreInfo.enter" );

        public static final TraceMessage T_MBEAN_GETSEMAPHOREINFO_EXIT =
                BUNDLE.getTrace( "trace.mbean.getSemaphoreInfo.exit" );

        public static final TraceMessage T_MBEAN_GETSEMAPHOREINFOS_ENTER =
                BUNDLE.getTrace( "trace.mbean.getSemaphoreInfos.enter" );

        public static final TraceMessage T_MBEAN_GETSEMAPHOREINFOS_EXIT =
                BUNDLE.getTrace( "trace.mbean.getSemaphoreInfos.exit" );

        public static final TraceMessage T_MBEAN_CLEANUNUSEDSEMAPHORE_ENTER =
                BUNDLE.getTrace( "trace.mbean.cleanUnusedSemaphore.enter" );

        public static final TraceMessage T_MBEAN_CLEANUNUSEDSEMAPHORE_EXIT =
                BUNDLE.getTrace( "trace.mbean.cleanUnusedSemaphore.exit" );

        /**
         * A single message with no matching exit entry, unlike the pairs above.
         */
        public static final TraceMessage T_HELPER_MBEAN_REGISTERED =
                BUNDLE.getTrace( "trace.helper.mbeanregistered" );

        
}
