/*
 * Starts and stops the session monitor through two static synchronized methods. start reads the
 * allowed missed-heartbeat count from configuration and schedules a MonitorRunnable on the current
 * server's scheduled executor; stop cancels that scheduled task. The executor and the task handle
 * are kept in static fields shared by both methods and by getExecutorService.
 */
package com.ibm.iis.isf.security.session.monitor;

import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEServerException;
import com.ibm.iis.isf.util.infrastructure.ISFConfigProperties;

import java.rmi.RemoteException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Helper class for managing the session monitor
 */
public class SessionMonitorHelper {

    private static Logger logger = 
        Logger.getLogger(Constants.MT_LOG_CATEGORY);
    private static final String MAXALLOWEDMISSEDHEARTBEATCOUNT =
        "MaxAllowedMissedHeartbeatCount";
    private static final String CLASSNAME =
        SessionMonitorHelper.class.getSimpleName();
    private static ScheduledExecutorService executorService;
    private static ScheduledFuture<?> monitorRunnable;
    
    public static synchronized void start() throws RemoteException 
    {
        final String methodName = "start";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASSNAME, methodName);
        }        
        // Seconds before the first pass, and between the end of one pass and the start of the
        // next.
        int delay = 15;
        // Defaults to 3 when the property is absent. A non-numeric value makes parseInt throw
        // NumberFormatException out of start, and 0 limits each pass to refreshing the semaphore
        // caches.
        int allowedHBC = Integer.parseInt(ISFConfigProperties.getProperty(
                MAXALLOWEDMISSEDHEARTBEATCOUNT,"3"));
        
        try {
            executorService = 
                J2EEFactory.getCurrentServer().getScheduledExecutorService();
            monitorRunnable = executorService.scheduleWithFixedDelay(
                    new MonitorRunnable(allowedHBC), 
                    delay, 
                    delay, 
                    TimeUnit.SECONDS);
        }
        catch (J2EEServerException e) {
            throw new RemoteException(e.getMessage(), e);
        }
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(CLASSNAME, methodName);
        }        
    }
    
    public static synchronized void stop() 
    {
        final String methodName = "stop";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASSNAME, methodName);
        }        
        if (monitorRunnable != null) {
            // Passing true interrupts a pass that is already running; the executor itself is not
            // shut down here.
            monitorRunnable.cancel(true);
        }
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(CLASSNAME, methodName);
        }        
    }
    
    public static ScheduledExecutorService getExecutorService() 
    {
        // Null until start has obtained the executor.
        return executorService;
    }
    
}
