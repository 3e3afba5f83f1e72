/*
 * Answers server-level queries for this server type: its type and name, the configured user
 * registry, a directory, transaction access and a scheduled executor. Names join the local host
 * name with the server id from the instance's LWASServerXml. Some answers are fixed: the server is
 * never clustered, and there is no default admin id or root login exception. Most methods only log
 * entry and exit around the return value, and the directory, transaction manager and executor
 * getters each build a new object per call.
 */
package com.ibm.iis.isf.j2ee.impl.lwas;

import com.ibm.iis.isf.j2ee.J2EEServer;
import com.ibm.iis.isf.j2ee.J2EEServerException;
import com.ibm.iis.isf.j2ee.ServerType;
import com.ibm.iis.isf.j2ee.UserRegistryType;
import com.ibm.iis.isf.j2ee.impl.common.transaction.DefaultTransactionManagerImpl;
import com.ibm.iis.isf.j2ee.impl.lwas.security.LWASJ2EEDirectory;
import com.ibm.iis.isf.j2ee.impl.lwas.thread.LWASScheduledExecutorService;
import com.ibm.iis.isf.j2ee.security.J2EEDirectory;
import com.ibm.iis.isf.j2ee.transaction.J2EETransactionManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.transaction.UserTransaction;

/**
 * This class provides a uniform API to access LWAS J2EE default metadata that may
 * be different accross different versions of LWAS and/or different application
 * servers.
 */
public class LWASJ2EEServer implements J2EEServer
{

    private static Logger logger = Logger.getLogger(LWASJ2EEServer.class.getName());

    /**
     * One configuration reader per server object, used for the server id and the user registry.
     */
    private final LWASServerXml serverXml = new LWASServerXml();

    public ServerType getServerType()
    {
        logger.entering(getClass().getName(), "getServerType");

        logger.exiting(getClass().getName(), "getServerType");
        return ServerType.LWAS;
    }

    public String getServerName() throws J2EEServerException
    {
        logger.entering(getClass().getName(), "getServerName");

        String serverName = null;
        try
        {
            // The host name and server id are joined with no separator.
            serverName = InetAddress.getLocalHost().getHostName() + this.serverXml.getServerId();
        }
        catch (UnknownHostException e)
        {
            // An unknown host is logged, not thrown, so the method returns null.
            logger.throwing(getClass().getName(), "getServerName", e);
        }

        logger.exiting(getClass().getName(), "getServerName");
        return serverName;
    }
    
    public String getLocalServerName() throws J2EEServerException
    {
        logger.entering(getClass().getName(), "getLocalServerName");

        String lSName = null;
        try
        {
            // Built the same way as getServerName, so both names are always equal.
            lSName = InetAddress.getLocalHost().getHostName() + this.serverXml.getServerId();
        }
        catch (UnknownHostException e)
        {
            logger.throwing(getClass().getName(), "getLocalServerName", e);
        }

        logger.exiting(getClass().getName(), "getLocalServerName");
        return lSName;
    }

    public UserRegistryType getConfiguredUserRegistry() throws J2EEServerException
    {
        logger.entering(getClass().getName(), "getConfiguredUserRegistry");

        logger.exiting(getClass().getName(), "getConfiguredUserRegistry");
        // Exit is logged before the registry is read, so an exception from serverXml follows the
        // exit trace.
        return this.serverXml.getConfiguredUserRegistry();
    }

    public String getDefaultAdminId() throws J2EEServerException
    {
        logger.entering(getClass().getName(), "getDefaultAdminId");

        logger.exiting(getClass().getName(), "getDefaultAdminId");
        // Always null; no default admin id is supplied.
        return null;
    }

    public J2EEDirectory getJ2EEDirectory()
    {
        logger.entering(getClass().getName(), "getJ2EEDirectory");

        logger.exiting(getClass().getName(), "getJ2EEDirectory");
        return new LWASJ2EEDirectory();
    }

    public Throwable getRootLoginException()
    {
        logger.entering(getClass().getName(), "getRootLoginException");

        logger.exiting(getClass().getName(), "getRootLoginException");
        // Always null.
        return null;
    }

    public boolean isClustered() throws J2EEServerException
    {
        logger.entering(getClass().getName(), "isClustered");

        logger.exiting(getClass().getName(), "isClustered");
        return false;
    }

	public void invalidCurrentHTTPSession(HttpServletRequest request, HttpServletResponse response) throws J2EEServerException {
        // request must be non-null, since its URL is read for the entry trace.
        logger.entering(getClass().getName(), "invalidCurrentHTTPSession", request.getRequestURL().toString());
		
        // getSession(false) never creates a session, so only an existing one is invalidated.
        HttpSession existingSession = request.getSession(false);
		if (existingSession != null) {
			existingSession.invalidate();
		}
		
        logger.exiting(getClass().getName(), "invalidCurrentHTTPSession");
	}

	public J2EETransactionManager getTransactionManager() throws J2EEServerException {
        logger.entering(getClass().getName(), "getTransactionManager");
        logger.exiting(getClass().getName(), "getTransactionManager");
        return new DefaultTransactionManagerImpl();
	}

    public UserTransaction getUserTransaction() throws J2EEServerException
    {
        logger.entering(getClass().getName(), "getUserTransaction");

        UserTransaction transaction;
        try
        {
            InitialContext ctx = new InitialContext();
            // The standard JNDI name for the container's UserTransaction.
            transaction = (UserTransaction) ctx.lookup("java:comp/UserTransaction");
        }
        catch (NamingException exp)
        {
            logger.throwing(getClass().getName(), "getUserTransaction", exp);

            // Keeps the naming message and the original exception as cause.
            throw new J2EEServerException(exp.getMessage(), exp);
        }

        logger.exiting(getClass().getName(), "getUserTransaction");
        return transaction;
    }

    /* (non-Javadoc)
     * @see com.ibm.iis.isf.j2ee.J2EEServer#getScheduledExecutorService()
     */
    public ScheduledExecutorService getScheduledExecutorService() throws J2EEServerException {
		try {
			// A new executor on every call; its constructor can fail a JNDI lookup with
			// NamingException.
			return new LWASScheduledExecutorService();
		} catch (NamingException e) {
			throw new J2EEServerException(e);
		}
	}
}
