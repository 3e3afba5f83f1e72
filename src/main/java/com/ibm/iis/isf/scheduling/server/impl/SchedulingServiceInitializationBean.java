/*
 * Ties the scheduling service to the platform's startup and shutdown hooks. Startup calls
 * SchedulingServiceBean.getScheduler only for its effect and discards the result. Shutdown fetches
 * the scheduler the same way and terminates it. A termination failure is logged with the wrapper
 * exception and rethrown as a RemoteException that keeps it as the cause. getPriority reports the
 * fixed value 8.
 */
package com.ibm.iis.isf.scheduling.server.impl;

import com.ibm.iis.isf.service.Initialization;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.rmi.RemoteException;

public class SchedulingServiceInitializationBean implements Initialization
{
  @SuppressWarnings("compatibility:3123320626292521150")
  static final long serialVersionUID = 1L;

  private static final LogHelper logger = new JavaLogHelper(
      SchedulingServiceInitializationBean.class.getName());

  public SchedulingServiceInitializationBean()
  {
  }

  public void onStartup() throws RemoteException
  {
    registerScheduler();
  }

  public void onShutdown() throws RemoteException
  {
    unregisterScheduler();
  }

  public int getPriority() throws RemoteException
  {
    return 8;
  }

  static void registerScheduler() throws RemoteException
  {
    SchedulingServiceBean.getScheduler();
  }

  static void unregisterScheduler() throws RemoteException
  {
    try
    {
      SchedulingServiceBean.getScheduler().terminate();
    }
    catch (SchedulerWrapperException swex)
    {
      logger.error(Strings_CommonServices.E_FAIL_TO_TERMINATE_SCHEDULER, swex
          .getMessage(), swex);
      throw new RemoteException(swex.getLocalizedMessage(), swex);
    }
  }
}
