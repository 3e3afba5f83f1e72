/*
 * Prepares reporting when the framework starts it. onStartup makes sure the backup packages
 * directory exists, then initializes categories inside a transaction, then initializes UDS
 * reporting and runs the DAO's general startup outside that transaction. A failure in either DAO
 * step is logged and surfaced as a RemoteException, so the second stage runs only when the first
 * ends with no error. Shutdown has no work to do.
 */
package com.ibm.iis.isf.reporting.server.impl;

import com.ibm.iis.isf.reporting.ReportingEngineException;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.server.impl.TxnAwareCommonServiceBean;
import com.ibm.iis.isf.service.Initialization;
import com.ibm.iis.isf.util.ExceptionHelper;
import com.ibm.iis.isf.util.format.ErrorMessage;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.io.File;
import java.rmi.RemoteException;

/**
 * <code>ReportingServiceInitializationBean</code> is the <code>Initialization</code>
 * interface (used by the framework) implementation for handling initialization
 * and shutdown of reporting within SOA framework environment.
 */
public class ReportingServiceInitializationBean extends AbstractServiceBean implements Initialization
{

    static final long serialVersionUID = 1L;


	/**
     * Constructor
     */
    public ReportingServiceInitializationBean()
    {
        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.iis.isf.service.Initialization#onStartup()
     */
    public void onStartup()
        throws RemoteException
    {
        File f = new File(Utilities.getBackupPackagesStoragePath());
        if (!f.exists())
        {
            // mkdirs also creates any missing parent directories of the storage path.
            f.mkdirs();
        }

        ErrorMessage eMessage1 = Strings_CommonServices.E_FAIL_REPORTING_SERVICE_INITIALIZATION;
        ErrorMessage eMessage = null;

        TxnAwareCommonServiceBean.TransactionHelper transaction = new TxnAwareCommonServiceBean.TransactionHelper();
        transaction.begin();
        // Stays null on success; each catch below fills it with the logged message followed by the
        // stack trace, and end receives it.
        String error = null;
        try
        {
            getReportDAO().initializeCategoriesOnStartup();
            // Reached only when the category initialization returned normally.
            transaction.doCommit(true);
        }
        catch (ReportingDAOException rde)
        {
            error = Utilities.logException(eMessage1, new Object[0], rde);
            error += ExceptionHelper.getTraceAsString(rde);
        }
        catch (ReportingException re)
        {
            error = Utilities.logException(eMessage1, new Object[0], re);
            error += ExceptionHelper.getTraceAsString(re);
        }
        finally
        {
            try
            {
                // The value end returns replaces the collected error, so what is thrown below is
                // whatever end hands back.
                error = transaction.end(error);
            }
            finally
            {
                // Because this sits in a finally, a non-null error is thrown even if end itself
                // throws, and it then replaces end's exception with the error collected before end
                // was called.
                if (error != null)
                    throw new RemoteException(error);
            }
        }

        //Initialize UDS reporting
        com.ibm.iis.isf.reporting.uds.util.Utilities.initialize();
        
        try
        {
            // Runs outside the transaction above, after categories have been set up and UDS
            // reporting initialized.
            getReportDAO().initializeOnStartup();
        }
        catch (ReportingDAOException rde)
        {
            eMessage = Strings_CommonServices.E_FAIL_REPORTING_SERVICE_INITIALIZATION;
            getLogger().error(eMessage,
                                rde.getLocalizedMessage(),
                                rde);
            // For DAO failures the stack trace is appended to the message text instead of being
            // passed as the cause.
            throw new RemoteException(eMessage.getText(rde.getLocalizedMessage()) + ExceptionHelper.getTraceAsString(rde));
        }
        catch (ReportingEngineException ree)
        {
            eMessage = Strings_CommonServices.E_FAIL_REPORTING_SERVICE_INITIALIZATION;
            getLogger().error(eMessage,
                                ree.getLocalizedMessage(),
                                ree);
            throw new RemoteException(eMessage.getText(ree.getLocalizedMessage()), ree);
        }
        catch (ReportingException ree)
        {
            eMessage = Strings_CommonServices.E_FAIL_REPORTING_SERVICE_INITIALIZATION;
            getLogger().error(eMessage,
                                ree.getLocalizedMessage(),
                                ree);
            throw new RemoteException(eMessage.getText(ree.getLocalizedMessage()), ree);
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.iis.isf.service.Initialization#onShutdown()
     */
    public void onShutdown()
        throws RemoteException
    {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.iis.isf.service.Initialization#getPriority()
     */
    public int getPriority()
        throws RemoteException
    {
        // Priority reported to the framework; the console initialization bean reports 9.
        return 6;
    }

}
