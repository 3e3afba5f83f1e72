/*
 * Keeps one cached RMI stub for the agent at a given host and port, plus an online flag that gates
 * new lookups. getAgent reuses the stub or, while online, calls connect to look it up in the
 * agent's registry. setAgentDown clears the stub and marks the agent offline, after which getAgent
 * fails at once with AgentOfflineException. An AgentChecker started in the constructor probes the
 * port through checkConnection and calls connect again once the agent answers; close stops that
 * thread.
 */
package com.ibm.iis.isf.agent.ra.agent;

import com.ibm.iis.isf.agent.Agent;
import com.ibm.iis.isf.agent.Constants;
import com.ibm.iis.isf.agent.ra.impl.AdapterConfiguration;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.PrintWriter;
import java.net.Socket;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AgentConnectorImpl implements AgentConnector {
    private static final String LOG_CLASSNAME = AgentConnectorImpl.class.getName();

    /**
     * Minimum gap in milliseconds between two logged connect failures.
     */
    private static final int ERRORMSG_INTERVAL = 60 * 1000;

    private Logger logger = Logger.getLogger(LOG_CLASSNAME);

    private String id;

    private String hostName;

    private int port;

    private Agent agent;

    private AgentChecker checkerThread;

    /**
     * Time in milliseconds of the last logged connect failure; it starts at zero, so the first
     * failure is always logged.
     */
    private long lastErrorMsg;

    private AdapterConfiguration config;

    /**
     * True at construction, so the first getAgent tries a lookup; false after setAgentDown or a
     * failed connect.
     */
    private boolean online;

    public AgentConnectorImpl(String id, String hostName, int port, AdapterConfiguration config, PrintWriter writer) {
        final String LOG_METHODNAME = "agentConnectorImpl"; //$NON-NLS-1$
        logger.entering(LOG_CLASSNAME, LOG_METHODNAME, new Object[] { id, hostName, String.valueOf(port) });

        this.id = id;
        this.hostName = hostName;
        // A port of 0 selects Constants.AGENT_DEFAULT_PORT, so getAgentPort never returns 0.
        if (port == 0) {
            // default agent port
            this.port = Constants.AGENT_DEFAULT_PORT;
        } else {
            this.port = port;
        }
        this.config = config;
        online = true;

        // The checker starts at once and runs until close, reading and changing the same online
        // state that getAgent and setAgentDown use.
        checkerThread = new AgentChecker(this);
        checkerThread.start();

        logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.iis.isf.agent.ra.agent.AgentConnector#getAgentHost()
     */
    @Override
    public String getAgentHost() {
        return hostName;
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.iis.isf.agent.ra.agent.AgentConnector#getAgentPort()
     */
    @Override
    public int getAgentPort() {
        return port;
    }

    @Override
    public synchronized Agent getAgent() throws AgentOfflineException, InvalidConfigurationException {
        // A cached agent is reused until setAgentDown clears it.
        if (agent == null) {
            initAgent();
        }
        return agent;
    }

    private synchronized void initAgent() throws AgentOfflineException, InvalidConfigurationException {
        final String LOG_METHODNAME = "initAgent"; //$NON-NLS-1$
        logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

        // While offline, no lookup is tried here; only the checker's connect brings the agent
        // back, so callers fail fast instead of waiting on network timeouts.
        if (!online) {
            AgentOfflineException ex = new AgentOfflineException(hostName, port);

            logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, ex);
            throw ex;
        }

        connect();

        logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.iis.isf.agent.ra.agent.AgentConnector#setAgentDown()
     */
    @Override
    public synchronized void setAgentDown() {
        final String LOG_METHODNAME = "setAgentDown"; //$NON-NLS-1$
        logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

        // The error is logged only on the change from online to offline, so repeated reports
        // during one outage log it once.
        if (online) {
            logger.severe(Strings_Core.E_AGENTOFFLINE.getText(new Object[] { hostName, String.valueOf(port) }));
            online = false;
        }
        // Dropping the stub sends the next getAgent through initAgent, which throws while the flag
        // is false.
        agent = null;

        logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.iis.isf.agent.ra.agent.AgentConnector#close()
     */
    @Override
    public synchronized void close() {
        final String LOG_METHODNAME = "close"; //$NON-NLS-1$
        logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

        // Nulling the field makes a second close do nothing.
        if (checkerThread != null) {
            checkerThread.stopNow();
            checkerThread = null;
        }

        logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

    private void logConnectFailed(Exception e) {
        long now = System.currentTimeMillis();
        // Example: failures at T, T+30s and T+61s are logged at T and at T+61s only, since 30000
        // is not above 60000.
        if (now - lastErrorMsg > ERRORMSG_INTERVAL) {
            lastErrorMsg = now;
            logger.severe(Strings_Core.E_CONNECTFAILED.getText(new Object[] { hostName, String.valueOf(port),
                    e.getLocalizedMessage() }));
        }
    }

    void connect() throws AgentOfflineException, InvalidConfigurationException {
        final String LOG_METHODNAME = "connect"; //$NON-NLS-1$
        logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

        try {
            online = false; // stays offline unless the lookup succeeds
            // The registry is reached through SocketFactory, so each connection attempt gives up
            // after 10 seconds instead of blocking.
            Registry reg = LocateRegistry.getRegistry(hostName, port, new SocketFactory());
            agent = (Agent) reg.lookup("ISFAgent"); //$NON-NLS-1$
            online = true;

            // Reached only after a successful lookup; tells the configuration that this agent id
            // is up.
            config.agentIsUp(id);
            logger.info(Strings_Core.I_ESTABLISHCONNECT.getText(new Object[] { hostName, String.valueOf(port) }));
        } catch (NotBoundException e) {
            logConnectFailed(e);

            InvalidConfigurationException ex = new InvalidConfigurationException(hostName, port, e);

            logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, ex);
            throw ex;
        } catch (RemoteException e) {
            logConnectFailed(e);

            AgentOfflineException ex = new AgentOfflineException(hostName, port, e);

            logger.throwing(LOG_CLASSNAME, LOG_METHODNAME, ex);
            throw ex;
        }

        logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.iis.isf.agent.ra.agent.AgentConnector#isOnline()
     */
    @Override
    public boolean isOnline() {
        return online;
    }

    /*
     * (non-Javadoc)
     * @see com.ibm.iis.isf.agent.ra.agent.AgentConnector#checkConnection()
     */
    @Override
    public boolean checkConnection() {
        final String LOG_METHODNAME = "checkConnection"; //$NON-NLS-1$
        logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

        SocketCheck sc = new SocketCheck();
        Thread t = new Thread(sc);
        t.setDaemon(true);
        // The probe thread is started while this thread holds the monitor, so its notify cannot
        // run before wait releases the monitor and be missed.
        synchronized (sc) {
            t.start();
            try {
                sc.wait(5000L);
            } catch (InterruptedException e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: " + e.getMessage(), e); //$NON-NLS-1$
                }
            }
        }
        // False when the connect failed or did not finish within 5 seconds; a slow probe thread
        // may keep running after this returns.
        boolean rslt = sc.getSocketEstablished();
        logger.exiting(LOG_CLASSNAME, LOG_METHODNAME, String.valueOf(rslt));
        return rslt;
    }

    /**
     * Tests only that a TCP connection to the port is accepted; the socket is closed at once and
     * no RMI call is made.
     */
    private class SocketCheck implements Runnable {
        private boolean socketEstablished;

        @Override
        public void run() {
            final String LOG_METHODNAME = "SocketCheck.run"; //$NON-NLS-1$
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

            try {
                Socket s = new Socket(hostName, port);
                synchronized (this) {
                    socketEstablished = true;
                    notify();
                }
                s.close();
            } catch (Exception e) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.log(Level.FINE, "Uncaught Exception: " + e.getMessage(), e); //$NON-NLS-1$
                }
            }

            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);

        }

        boolean getSocketEstablished() {
            return socketEstablished;
        }
    }
}
