/*
 * Runs a daemon loop that probes the agent's host and port every five seconds and compares the
 * result with the connector's online flag. A reachable agent that is marked offline is reconnected
 * through connect. An unreachable one goes to logOfflineWarning, which logs a first warning and
 * then repeats it at most every five minutes. nextMessage and offlineTime carry that warning state
 * between passes, and the loop ends once stopNow sets done.
 */
package com.ibm.iis.isf.agent.ra.agent;

import com.ibm.iis.isf.agent.Constants;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Background thread that periodically checks whether the Agent can be reached. When an agent that
 * is marked offline becomes reachable again it is reconnected; while it stays unreachable, offline
 * warnings are logged.
 */
class AgentChecker extends Thread {
    private static final String LOG_CLASSNAME = AgentChecker.class.getName();

    private Logger logger = Logger.getLogger(LOG_CLASSNAME);

    /**
     * Pause in milliseconds between passes; checkConnection can add up to five more seconds to
     * each pass.
     */
    private static final int SLEEP_DURATION = 5 * 1000;

    private static final int MESSAGE_PERIOD = 300 * 1000;

    private AgentConnectorImpl connector;

    private volatile boolean done;

    /**
     * Zero while no offline warning is outstanding; otherwise the time in milliseconds after which
     * the next still-offline warning may be logged.
     */
    private long nextMessage;

    /**
     * Time in milliseconds of the first offline warning of the current outage, used to report how
     * long the agent has been down.
     */
    private long offlineTime;

    AgentChecker(AgentConnectorImpl connector) {
        final String LOG_METHODNAME = "AgentChecker"; //$NON-NLS-1$
        logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

        this.connector = connector;
        // Daemon, so a checker that is never stopped does not keep the JVM alive.
        this.setDaemon(true);

        logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

    void stopNow() {
        final String LOG_METHODNAME = "stopNow"; //$NON-NLS-1$
        logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

        // done is set before the interrupt, so the interrupted sleep's exception falls into the
        // empty outer catch and the loop test then exits.
        done = true;
        this.interrupt();

        logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        final String LOG_METHODNAME = "run"; //$NON-NLS-1$
        logger.entering(LOG_CLASSNAME, LOG_METHODNAME);

        while (!done) {
            try {
                try {
                    boolean isOnline = connector.checkConnection();
                    // The flag says whether the last connect succeeded, while isOnline says
                    // whether the port answered just now.
                    if (connector.isOnline()) {
                        if (logger.isLoggable(Level.FINE)) {
                            logger.log(Level.FINE, "Agent " + connector.getAgentHost() + ":" + connector.getAgentPort() //$NON-NLS-1$ //$NON-NLS-2$
                                    + " marked online"); //$NON-NLS-1$
                        }
                        if (!isOnline) {
                            logOfflineWarning();
                        } else if (nextMessage > 0) {
                            logger.log(Level.INFO, Strings_Core.I_AGENTONLINE.getText(new Object[] {
                                    connector.getAgentHost(), String.valueOf(connector.getAgentPort()) }));
                            nextMessage = 0;
                        }
                    } else {
                        if (logger.isLoggable(Level.FINE)) {
                            logger.log(Level.FINE, "Agent " + connector.getAgentHost() + ":" + connector.getAgentPort() //$NON-NLS-1$ //$NON-NLS-2$
                                    + " marked offline"); //$NON-NLS-1$
                        }
                        // Marked offline but reachable: connect looks the agent up again and sets
                        // the flag back to online. Its failures are logged only at FINE here
                        // because connect logs them itself, throttled.
                        if (isOnline) {
                            try {
                                connector.connect();
                                logger.log(Level.INFO, Strings_Core.I_AGENTONLINE.getText(new Object[] {
                                        connector.getAgentHost(), String.valueOf(connector.getAgentPort()) }));
                                nextMessage = 0;
                            } catch (Exception e) {
                                if (logger.isLoggable(Level.FINE)) {
                                    logger.log(Level.FINE, "=Uncaught Exception: " + e.getMessage(), e); //$NON-NLS-1$
                                }
                            }
                        } else {
                            logOfflineWarning();
                        }
                    }
                } catch (Throwable t) {
                    logger.log(Level.SEVERE, Constants.D_UNCAUGHTEXCEPTION.getText(t.getMessage()), t);
                } finally {
                    // Sleeping in finally keeps the five-second pace even after an exception, so a
                    // lasting error cannot spin the loop.
                    Thread.sleep(SLEEP_DURATION);
                }
            } catch (Throwable t2) {
            }
        }

        logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
    }

    private void logOfflineWarning() {
        // Trace: a first call at time T logs the warning and sets nextMessage to T+300000. Later
        // calls before then log only at FINE. A call at T+305000 logs still offline with duration
        // 305 and moves nextMessage to T+605000, while offlineTime stays T.
        if (nextMessage == 0) {
            logger.log(Level.WARNING, Strings_Core.W_AGENTOFFLINE
                    .getText(new Object[] { connector.getAgentHost(), String.valueOf(connector.getAgentPort()) }));
            offlineTime = System.currentTimeMillis();
            nextMessage = offlineTime + MESSAGE_PERIOD;
        } else if (nextMessage < System.currentTimeMillis()) {
            long duration = (System.currentTimeMillis() - offlineTime) / 1000;

            nextMessage = System.currentTimeMillis() + MESSAGE_PERIOD;
            logger.log(Level.WARNING, Strings_Core.W_AGENTSTILLOFFLINE.getText(new Object[] { connector.getAgentHost(),
                    String.valueOf(connector.getAgentPort()), String.valueOf(duration) }));
        } else if (logger.isLoggable(Level.FINE)) {
            long duration = (System.currentTimeMillis() - offlineTime) / 1000;
            logger.fine(Strings_Core.W_AGENTSTILLOFFLINE.getText(new Object[] { connector.getAgentHost(),
                    String.valueOf(connector.getAgentPort()), String.valueOf(duration) }));
        }
    }
}
