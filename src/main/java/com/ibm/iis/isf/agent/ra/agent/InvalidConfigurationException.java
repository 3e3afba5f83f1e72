/*
 * Checked exception thrown by connect when the agent's registry answers but has no ISFAgent
 * binding, carrying host, port and the cause.
 */
package com.ibm.iis.isf.agent.ra.agent;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

public class InvalidConfigurationException extends Exception {
    static final long serialVersionUID = 1L;

    private String hostName;

    private int port;

    public InvalidConfigurationException(final String hostName, final int port, final Throwable t) {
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
     * Rebuilt from host and port on each call.
     */
    @Override
    public String getLocalizedMessage() {
        return buildMsg(hostName, port);

    }

    private static String buildMsg(final String hostName, final int port) {
        return Strings_Core.E_INVALIDCONFIGURATION.getText(new Object[] { hostName, String.valueOf(port) });

    }
}
