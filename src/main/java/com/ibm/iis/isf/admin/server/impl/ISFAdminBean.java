/*
 * Runs server-level startup and shutdown for the framework: onStartup clears the semaphore server
 * table when the server is not clustered, registers this server, starts the session listener and
 * then runs every discovered Initialization bean, while onShutdown runs the same beans' shutdown
 * hooks. Beans are found with ServiceLoader and keyed by class name. They are narrowed to a fixed
 * set when a repository flag requests minimal initialization, then sorted by ascending priority.
 * Each step logs its own failures and carries on, but a failure while building the bean list
 * abandons that whole pass.
 */
package com.ibm.iis.isf.admin.server.impl;

import com.ibm.iis.isf.admin.ISFAdmin;
import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEServerException;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.isf.sandbox.XMetaException;
import com.ibm.iis.isf.security.xmeta.XMetaSessionListener;
import com.ibm.iis.isf.service.Initialization;
import com.ibm.iis.isf.synchronization.server.impl.Util;
import com.ibm.iis.isf.util.ExceptionHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ServiceLoader;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 * This class will enable ISF
 */
public class ISFAdminBean implements ISFAdmin {

	static final long serialVersionUID = 1L;

	private static final String LOG_CLASSNAME = ISFAdminBean.class.getName();

    private final Logger logger = Logger.getLogger(ISFAdminBean.class.getName());

    /**
     * @see com.ibm.iis.isf.admin.ISFAdmin#onStartup
     */
    public void onStartup() {
        if(logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, "onStartup");
        }
        
		// Defaults to clustered, so if the server cannot report its state, the semaphore table is
		// left untouched rather than cleared.
		boolean bCluster = true;

		try {
			bCluster = J2EEFactory.getCurrentServer().isClustered();
		} catch (Exception e) {
			logger.info(e.getLocalizedMessage());
		}

		// Runs only when the server reported that it is not clustered; any failure is logged at
		// info level and startup continues.
		if (!bCluster) {
			try {
				Util.cleanSemaphoreServerTable();
			} catch (Exception e) {
				logger.info(e.getLocalizedMessage());
			}
		}

		try {
			// Registers this server's id; a failure here is logged and does not stop the listener
			// or the beans from starting.
			Util.createServerEntry(J2EEFactory.getServerId());
		} catch (Exception e1) {
			logger.info(e1.getLocalizedMessage());
		}

        logger.info(Strings_CommonServices.I_INIT_START_LISTENER.getText());
        // The listener is started before the beans, so it is already registered when their
        // onStartup hooks run.
        startXMetaListener();

        logger.info(Strings_CommonServices.I_INIT_START_BEANS.getText());
        callInitializationBeans();
        logger.info(Strings_CommonServices.I_INIT_COMPLETE.getText());
        
        if(logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, "onStartup");
        }
    }

    protected void startXMetaListener(){
        final String LOG_METHODNAME="startXMetaListener";
        if(logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, "startXMetaListener");
        }

        try {
            // Any Throwable, including errors, is logged as severe and swallowed so that startup
            // goes on to the initialization beans.
            XMetaSessionListener.registerListener();
        }
        catch(Throwable e) {
            logger.logp(Level.SEVERE, LOG_CLASSNAME, "startXMetaListener", ExceptionHelper.getTraceAsString(e), e);
        }

        if(logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, "startXMetaListener");
        }
    }

    /**
     * Calls onStartup on each bean in ascending priority order and logs a running count such as 2
     * of 5. A bean that throws anything is logged and the next one still runs.
     */
    private void callInitializationBeans(){
        final String LOG_METHODNAME="callInitializationBeans";
        if(logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, "callInitializationBeans");
        }

        try{
            HashMap<String, Object> discoveredInitBeans = getDiscoveredBeans(Initialization.class);
            ArrayList<Bean> initBeanList = getInitBeans(discoveredInitBeans);
            int total = initBeanList.size();

            Iterator<Bean> initBeans = initBeanList.iterator();
            int count = 1;
            logger.info(Strings_CommonServices.I_INIT_STARTUP_BEAN_COUNT.getText(String.valueOf(total)));

            while(initBeans.hasNext()) {
                try {
                    Bean initBean = initBeans.next();
                    logger.info(Strings_CommonServices.I_INIT_INITIALIZING_BEAN.getText(new Object[] {String.valueOf(count++), String.valueOf(total), initBean.getName()}));
                    initBean.bean.onStartup();
                }
                catch(Throwable t) {
                    logger.logp(Level.SEVERE, LOG_CLASSNAME, "callInitializationBeans", ExceptionHelper.getTraceAsString(t), t);
                }
            }
        }
        catch(Throwable e) {
            // Reached when discovery or getInitBeans fails, including when the
            // minimal-initialization lookup throws; no bean is started and the exiting trace is
            // skipped.
            logger.logp(Level.SEVERE, LOG_CLASSNAME, "callInitializationBeans", ExceptionHelper.getTraceAsString(e), e);
            return;
        }

        if(logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, "callInitializationBeans");
        }
    }

    /**
     * @see com.ibm.iis.isf.admin.ISFAdmin#onShutdown
     */
    public void onShutdown() {
        // Rediscovers and rebuilds the bean list instead of reusing the startup list, so shutdown
        // follows the same order only if discovery and the minimal-initialization flag give the
        // same result.
        final String LOG_METHODNAME = "onShutdown";
        if(logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        try {
            HashMap<String, Object> discoveredInitBeans = getDiscoveredBeans(Initialization.class);
            ArrayList<Bean> initBeanList = getInitBeans(discoveredInitBeans);
            int total = initBeanList.size();

            Iterator<Bean> initBeans = initBeanList.iterator();
            int count = 1;
            logger.info(Strings_CommonServices.I_INIT_SHUTDOWN_BEAN_COUNT.getText(String.valueOf(total)));

            while(initBeans.hasNext()) {
                try {
                    Bean initBean = initBeans.next();
                    logger.info(Strings_CommonServices.I_INIT_SHUTING_DOWN_BEAN.getText(new Object[] {String.valueOf(count++), String.valueOf(total), initBean.getName()}));
                    initBean.bean.onShutdown();
                }
                catch(Exception e) {
                    // Only Exception is caught per bean here, so an Error from one bean's
                    // onShutdown reaches the outer catch and ends the loop, skipping the remaining
                    // beans.
                    logger.logp(Level.SEVERE, LOG_CLASSNAME, LOG_METHODNAME, ExceptionHelper.getTraceAsString(e), e);
                }
            }
        }
        catch(Throwable e) {
            logger.logp(Level.SEVERE, LOG_CLASSNAME, LOG_METHODNAME, ExceptionHelper.getTraceAsString(e), e);
            return;
        }

        if(logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
    }

    /**
     * Pairs a bean with its class name and priority. The natural order is ascending priority:
     * priorities 10 and 5 give 5 - 10 = -5, so the bean with 5 sorts first.
     */
    protected static class Bean implements Comparable<Object> {

        private final int priority;
        private final String name;
        private final Initialization bean;

        Bean(int priority, String name, Initialization bean) {
            this.priority = priority;
            this.name = name;
            this.bean = bean;
        }

        public int compareTo(Object o) {
            return this.priority - ((Bean)o).priority;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Builds the sorted list from the discovered map, skipping entries whose class name is not in
     * the allowed set when minimal initialization is on. Throws XMetaException when the flag
     * lookup fails.
     */
    protected ArrayList<Bean> getInitBeans(HashMap<String, Object> discoveredInitBeans) throws XMetaException {
        final String LOG_METHODNAME = "getInitBeans";
        if(logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        ArrayList<Bean> beans = new ArrayList<Bean>();

        // Check to see if we need to perform minimal ISF initialization:
        HashSet<Object> initializeOnly = null;
        // In minimal mode only these three class names may run; with the flag off, initializeOnly
        // stays null and every discovered bean is kept.
        if(isMinimalISFInitialization()) {
            initializeOnly = new HashSet<Object>(Arrays.asList(new String[] {
                "com.ibm.iis.isf.security.directory.server.impl.DirectoryAdminServiceInitializationBean",
                "com.ibm.iis.isf.reporting.server.impl.ReportingServiceInitializationBean",
                "com.ibm.iis.isf.security.auth.server.impl.SessionServiceInitializationBean"}));
        }

        Iterator<String> iter = discoveredInitBeans.keySet().iterator();
        while(iter.hasNext()) {
            String name = iter.next();
            Initialization bean = (Initialization) discoveredInitBeans.get(name);
            if((initializeOnly != null) && !initializeOnly.contains(name)) {
                continue;
            }
            else {
                try {
                    // A bean whose priority call throws is logged and left out.
                    beans.add(new Bean(bean.getPriority(), name, bean));
                }
                catch(Throwable e) {
                    logger.logp(Level.SEVERE, LOG_CLASSNAME, LOG_METHODNAME, ExceptionHelper.getTraceAsString(e), e);
                }
            }
        }
        // The sort is stable, but its input comes from HashMap iteration, so beans with equal
        // priority run in no defined order.
        Collections.sort(beans);

        if(logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
        return beans;
    }

    /**
     * Returns true when the repository holds at least one AttributeItem named
     * minimalISFInitialization. The attribute's value is not inspected, so any stored value
     * enables minimal mode.
     */
    protected boolean isMinimalISFInitialization() throws XMetaException {
        final String LOG_METHODNAME = "isMinimalISFInitialization";
        if(logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        boolean isMinimalISFInitialization = false;

        SandboxWrapper sandbox = getSandboxWrapper();
        UserTransaction ut = null;
        boolean success = false;

        try {
            // The query runs inside its own user transaction, which is committed only after the
            // query returned and is rolled back otherwise.
            ut = J2EEFactory.getCurrentServer().getUserTransaction();
            ut.begin();
            try {
                Collection<?> minimalISFInitializationProperty = sandbox.executeValueQuery(
                          "select x.value from x in AttributeItem where x.name=\"minimalISFInitialization\"",
                          "http:///com/ibm/iis/isf/persistence/1.0/iisconfig.ecore",
                          ValueQueryOptions.DEFAULT).getAll();
                isMinimalISFInitialization = !minimalISFInitializationProperty.isEmpty();
                success = true;
            }
            finally {
                try {
                    // The sandbox is released before the transaction ends, and the nested finally
                    // makes sure commit or rollback still happens if release throws.
                    sandbox.release();
                }
                finally {
                    if(ut != null) {
                        if (success)
                            ut.commit();
                        else
                            ut.rollback();
                    }
                }
            }
        }
        catch(HeuristicMixedException e) {
            // Each checked transaction or server-lookup failure is wrapped in XMetaException,
            // traced and rethrown; other exceptions propagate unchanged.
            XMetaException xe = new XMetaException(e);
            logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, xe);
            throw xe;
        }
        catch(HeuristicRollbackException e) {
            XMetaException xe = new XMetaException(e);
            logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, xe);
            throw xe;
        }
        catch(RollbackException e) {
            XMetaException xe = new XMetaException(e);
            logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, xe);
            throw xe;
        }
        catch(NotSupportedException e) {
            XMetaException xe = new XMetaException(e);
            logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, xe);
            throw xe;
        }
        catch(SystemException e) {
            XMetaException xe = new XMetaException(e);
            logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, xe);
            throw xe;
        }
        catch(J2EEServerException e) {
            XMetaException xe = new XMetaException(e);
            logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, xe);
            throw xe;
        }

        return isMinimalISFInitialization;
    }

    /**
     * Loads every provider of spiClass through ServiceLoader with the thread context class loader
     * and keys it by its runtime class name. If two providers have the same class, only the later
     * one stays in the map.
     */
    protected HashMap<String, Object> getDiscoveredBeans(Class<?> spiClass) {
        final String LOG_METHODNAME = "getDiscoveredBeans";
        if(logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        //Retrieve the list of discovered instances of the SPI class:
        HashMap<String, Object> discoveredBeans = new HashMap<String, Object>();
        Iterator<?> enumSvc = ServiceLoader.load(spiClass).iterator();
        while(enumSvc.hasNext()) {
            Object i = enumSvc.next();
            discoveredBeans.put(i.getClass().getName(), i);
        }

        if(logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }

        return discoveredBeans;
    }

    protected SandboxWrapper getSandboxWrapper() {
        final String LOG_METHODNAME = "getSandboxWrapper";
        if(logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        // A new wrapper is created on each call; isMinimalISFInitialization releases the one it
        // gets.
        SandboxWrapper sandboxWrapper = SandboxWrapperFactory.createSandboxWrapper();

        if(logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }

        return sandboxWrapper;
    }

}
