/*
 * Static entry point for callers of the synchronization service. The first call looks the service
 * up through ServiceFactory and caches it in a static field that all later calls on any thread
 * reuse. Each public method forwards its arguments unchanged to that service. A RemoteException,
 * or any lookup failure, becomes a SynchronizationException with code 0 that carries only the
 * localized message, so callers deal with a single checked exception type.
 */
package com.ibm.iis.isf.synchronization;

import com.ibm.iis.isf.service.ServiceFactory;

import java.rmi.RemoteException;
import java.util.Collection;

/**
 * This class is a helper for user to use the synchronization service.
 */
public class SynchronizationHelper {
  /**
   * Stays null until the first successful lookup; a failed lookup leaves it null, so the next call
   * tries again.
   */
  private static SynchronizationService synchService = null;

  /**
   * Gets SynchronizationService instance
   * 
   * @return SynchronizationService instance
   * @throws SynchronizationException
   */
  private static SynchronizationService getSynchronizationService()
      throws SynchronizationException {
    // Double-check idiom for lazy initialization of instance fields:
    if (synchService == null) {
      // Locking on the class object lets only one thread perform the lookup at a time.
      synchronized (SynchronizationHelper.class) {
        // Checked a second time because another thread may have stored the service while this one
        // waited for the lock.
        if (synchService == null) {
          try {
            synchService =
                ServiceFactory.getInstance().
                                                        getService(SynchronizationService.class);
          } catch (Exception e) {
            // Any exception from the factory is turned into code 0 with its localized message; the
            // original exception is not attached.
            throw new SynchronizationException(0,
                                               e.getLocalizedMessage());
          }
        }
      }
    }
    return synchService;
  }

  /**
   * @see com.ibm.iis.isf.synchronization.SynchronizationService.acquireSemaphore(String,
   *          String, long, long)
   */
  public static String acquireSemaphore(String semaphoreName, String description,
                                        long pollingInterval, long maxWaitTime)
      throws SynchronizationException {
    try {
      // Uses the polling overload, so the call may wait up to maxWaitTime milliseconds, retrying
      // every pollingInterval, before it returns a semaphore rid.
      return getSynchronizationService().acquireSemaphore(semaphoreName, description,
                                                          pollingInterval, maxWaitTime);
    } catch (RemoteException e) {
      throw new SynchronizationException(0,
                                         e.getLocalizedMessage());
    }
  }

  /**
   * @see com.ibm.iis.isf.synchronization.SynchronizationService.releaseSemaphore(String)
   */
  public static void releaseSemaphore(String semaphoreRid) throws SynchronizationException {
    try {
      // The rid passed here is the one returned by acquireSemaphore.
      getSynchronizationService().releaseSemaphore(semaphoreRid);
    } catch (RemoteException e) {
      throw new SynchronizationException(0,
                                         e.getLocalizedMessage());
    }
  }

  /**
   * @see com.ibm.iis.isf.synchronization.SynchronizationService.getSemaphoreInfo(String)
   */
  public static SemaphoreInfo getSemaphoreInfo(String semaphoreName)
      throws SynchronizationException {
    try {
      // The service result is returned to the caller as is.
      return getSynchronizationService().getSemaphoreInfo(semaphoreName);
    } catch (RemoteException e) {
      throw new SynchronizationException(0,
                                         e.getLocalizedMessage());
    }
  }

  /**
   * @see com.ibm.iis.isf.synchronization.SynchronizationService.getSemaphoreInfos()
   */
  public static Collection<SemaphoreInfo> getSemaphoreInfos()
      throws SynchronizationException {
    try {
      return getSynchronizationService().getSemaphoreInfos();
    } catch (RemoteException e) {
      throw new SynchronizationException(0,
                                         e.getLocalizedMessage());
    }
  }

  /**
   * @see com.ibm.iis.isf.synchronization.SynchronizationService.cleanUnusedSemaphore()
   */
  public static void cleanUnusedSemaphore() throws SynchronizationException {
    try {
      // Like every method here, the service lookup can also fail, and that failure surfaces as the
      // same SynchronizationException.
      getSynchronizationService().cleanUnusedSemaphore();
    } catch (RemoteException e) {
      throw new SynchronizationException(0,
                                         e.getLocalizedMessage());
    }
  }
}
