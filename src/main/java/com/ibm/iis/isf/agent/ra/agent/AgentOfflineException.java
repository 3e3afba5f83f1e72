/*
 * Checked exception for an agent that is marked offline or cannot be reached, carrying its host
 * and port and a localized message built from them.
 */
package com.ibm.iis.isf.agent.ra.agent;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

public class AgentOfflineException extends Exception {
    static final long serialVersionUID = 1L;

    private String hostName;

    private int port;

    public AgentOfflineException(final String hostName, final int port) {
        super(buildMsg(hostName, port));

        this.hostName = hostName;
        this.port = port;
    }

    public AgentOfflineException(final String hostName, final int port, final Throwable t) {
        super(buildMsg(hostName, port), t);

        this.hostName = hostName;
        this.port = port;
    }

    public String getHostName() {
        return hostName;
    }

    public int getPort() {
        return port;
    }

    /**
     * Rebuilt from host and port on each call rather than taken from the stored message.
     */
    @Override
    public String getLocalizedMessage() {
        return buildMsg(hostName, port);

    }

    private static String buildMsg(final String hostName, final int port) {
        return Strings_Core.E_AGENTOFFLINE.getText(new Object[] { hostName, String.valueOf(port) });

    }
}
