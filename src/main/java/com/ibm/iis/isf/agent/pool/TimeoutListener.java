package com.ibm.iis.isf.agent.pool;

/**
 * Defines the interface for objects that receive notification asynchronously.
 *
 */
public interface TimeoutListener {

   /**
    * <code>fireTimeout</code> is called once when the timeout specified for this
    *   listener expires.  The timeout must have been specified at registration.
    */
   public void fireTimeout();
}
