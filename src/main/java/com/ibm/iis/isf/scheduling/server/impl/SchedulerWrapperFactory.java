/*
 * Supplies the scheduler wrapper both as a JNDI object factory and through the package-level
 * getScheduler method. Both paths return the QuartzSchedulerWrapper held in a static field, so
 * factory instances and lookups share that one scheduler. The wrapper is created lazily on the
 * first request, and a debug message is logged when that happens. getObjectInstance ignores all of
 * its lookup arguments.
 */
package com.ibm.iis.isf.scheduling.server.impl;

import com.ibm.iis.isf.scheduling.resources.Strings;
import com.ibm.iis.isf.scheduling.server.impl.quartz.QuartzSchedulerWrapper;
import com.ibm.iis.isf.util.logging.JavaLogHelper;
import com.ibm.iis.isf.util.logging.LogHelper;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

/**
 * Class to construct an instance of the configured scheduler wrapper
 * implementation.
 * 
 */
public class SchedulerWrapperFactory implements ObjectFactory
{
  private static final LogHelper log = new JavaLogHelper(
      SchedulerWrapperFactory.class.getName());

  private static SchedulerWrapper scheduler = null;

  public SchedulerWrapperFactory()
  {
  }

  /*
   * (non-Javadoc)
   * 
   * @see javax.naming.spi.ObjectFactory#getObjectInstance(java.lang.Object,
   * javax.naming.Name, javax.naming.Context, java.util.Hashtable)
   */
  public Object getObjectInstance(Object info, Name name, Context nameCtx,
      Hashtable<?, ?> environment) throws Exception
  {
    return getScheduler();
  }

  static SchedulerWrapper getScheduler()
  {
    if (scheduler == null)
    {
      if (log.isDebugEnabled())
        log.debug(Strings.D_SCHEDULERWRAPPERFACTORY_NEWSCHEDULEROBJECT);
      scheduler = new QuartzSchedulerWrapper();
    }
    return scheduler;
  }
}
