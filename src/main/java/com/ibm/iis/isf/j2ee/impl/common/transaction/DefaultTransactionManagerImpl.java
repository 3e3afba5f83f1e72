/*
 * Runs TransactionalAction callbacks through the platform's unit-of-work manager, either in a
 * global transaction that may join the caller's or in a local one, and returns the action's
 * result. Each call wraps the action in a WASUOWAction, which the manager runs and which keeps the
 * result for reading afterwards. Failures are translated: a checked exception from the action is
 * unwrapped and rethrown as it was, runtime exceptions pass through, and manager failures become a
 * J2EETransactionException whose message is the stack trace text. One UOWManager, obtained at
 * class load, serves every instance.
 */
package com.ibm.iis.isf.j2ee.impl.common.transaction;

import com.ibm.iis.isf.j2ee.transaction.J2EETransactionException;
import com.ibm.iis.isf.j2ee.transaction.J2EETransactionManager;
import com.ibm.iis.isf.j2ee.transaction.TransactionalAction;
import com.ibm.iis.isf.util.StackTraceConverter;
import com.ibm.wsspi.uow.UOWAction;
import com.ibm.wsspi.uow.UOWActionException;
import com.ibm.wsspi.uow.UOWException;
import com.ibm.wsspi.uow.UOWManager;
import com.ibm.wsspi.uow.UOWManagerFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DefaultTransactionManagerImpl implements J2EETransactionManager
{
    private static Logger logger = Logger.getLogger(DefaultTransactionManagerImpl.class.getName());

    /**
     * Fetched once when the class loads and shared by all instances.
     */
    private static UOWManager uowManager = UOWManagerFactory.getUOWManager();

    /**
     * Every method reaches the manager through this accessor, so a subclass can supply a different
     * one.
     */
    protected UOWManager getUOWManager()
    {
        return uowManager;
    }

    public DefaultTransactionManagerImpl()
    {
        super();
    }

    /**
     * jointx is passed as the join argument of runUnderUOW.
     */
    public Object runUnderTransaction(boolean jointx, TransactionalAction action) throws Throwable
    {
        // The converter is used only on the failure paths below.
        StackTraceConverter stackTraceConverter = new StackTraceConverter();
        
        // The guard avoids building the argument array and boxing jointx unless FINER tracing is
        // on.
        if (logger.isLoggable(Level.FINER)){
        	logger.entering(getClass().getName(), "runUnderTransaction", new Object[] {jointx, action});
        }
        
        WASUOWAction wasUOWAction;
        try
        {
            wasUOWAction = new WASUOWAction(action);
            // unit of work type 1: global transaction
            getUOWManager().runUnderUOW(1, jointx, wasUOWAction);
        }
        catch (UOWActionException uowae)
        {
            // We try to capture any checked exception thrown from the action
            if (uowae.getCause() != null)
            {
                logger.throwing(getClass().getName(), "runUnderTransaction", uowae.getCause());
                // Rethrowing the cause unchanged lets callers catch the action's own checked
                // exception.
                throw uowae.getCause();
            }
            else
            {
                // With no cause, the whole stack trace of the wrapper becomes the message of the
                // new exception.
                J2EETransactionException jte = new J2EETransactionException(stackTraceConverter
                        .getStackString(uowae));
                logger.throwing(getClass().getName(), "runUnderTransaction", jte);
                throw jte;
            }
        }
        catch (RuntimeException re)
        {
            // Any runtime exception in the context of a transaction should propagate
            logger.throwing(getClass().getName(), "runUnderTransaction", re);
            // This covers runtime exceptions from both the action and the manager.
            throw re;
        }
        catch (UOWException uowe)
        {
            J2EETransactionException jte = new J2EETransactionException(stackTraceConverter
                    .getStackString(uowe));
            logger.throwing(getClass().getName(), "runUnderTransaction", jte);
            throw jte;
        }

        // Reached only when runUnderUOW returns normally; the result is null if the action
        // returned null.
        logger.exiting(getClass().getName(), "runUnderTransaction", wasUOWAction.getResult());
        return wasUOWAction.getResult();
    }

    /**
     * join is false here, so the action always runs in a fresh local unit of work.
     */
    public Object runUnderNoTransaction(TransactionalAction action) throws Throwable
    {
        StackTraceConverter stackTraceConverter = new StackTraceConverter();
        
        if (logger.isLoggable(Level.FINER)){
        	logger.entering(getClass().getName(), "runUnderNoTransaction", new Object[] {action});
        }
        
        WASUOWAction wasUOWAction;
        try
        {
            wasUOWAction = new WASUOWAction(action);
            // unit of work type 0: local transaction
            getUOWManager().runUnderUOW(0, false,
                    wasUOWAction);
        }
        catch (UOWActionException uowae)
        {
            // The same translation as in runUnderTransaction: unwrap the action's cause, or wrap
            // the manager exception.
            if (uowae.getCause() != null)
            {
                logger.throwing(getClass().getName(), "runUnderTransaction", uowae.getCause());
                throw uowae.getCause();
            }
            else
            {
                J2EETransactionException jte = new J2EETransactionException(stackTraceConverter
                        .getStackString(uowae));
                logger.throwing(getClass().getName(), "runUnderTransaction", jte);
                throw jte;
            }
        }
        catch (RuntimeException re)
        {
            logger.throwing(getClass().getName(), "runUnderTransaction", re);
            throw re;
        }
        catch (UOWException uowe)
        {
            J2EETransactionException jte = new J2EETransactionException(stackTraceConverter
                    .getStackString(uowe));
            logger.throwing(getClass().getName(), "runUnderTransaction", jte);
            throw jte;
        }

        logger.exiting(getClass().getName(), "runUnderNoTransaction", wasUOWAction.getResult());
        return wasUOWAction.getResult();
    }

    public void setRollbackOnly()
    {
        logger.entering(getClass().getName(), "setRollbackOnly");

        // Marks whatever unit of work is current for rollback; no check is made here that one
        // exists.
        getUOWManager().setRollbackOnly();

        logger.exiting(getClass().getName(), "setRollbackOnly");
    }

    /**
     * Adapts TransactionalAction to UOWAction, holding the return value until the caller reads it
     * after runUnderUOW.
     */
    private static class WASUOWAction implements UOWAction
    {
        /**
         * The action (interface {@link TransactionalAction})
         */
        private final TransactionalAction action;

        /**
         * The result
         * 
         * @see #getResult()
         */
        private Object result;

        /**
         * Constructor.
         * 
         * @param action
         *            {@link TransactionalAction} to be run under transaction.
         */
        public WASUOWAction(TransactionalAction action)
        {
            super();
            this.action = action;
        }

        /* (non-Javadoc)
         * @see com.ibm.wsspi.uow.UOWAction#run()
         */
        public void run() throws Exception
        {
            // Checked exceptions from the action leave through this throws clause and reach the
            // callers' UOWActionException handlers.
            result = action.run();
        }

        /**
         * Returns the result of running {@link #run()}
         */
        public Object getResult()
        {
            return result;
        }
    }
}
