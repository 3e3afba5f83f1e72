// Stand-in for the OS-service wrapper API (outside code): logs each service state change.
package com.tivoli.core.orb;

import java.util.logging.Logger;

public class JServiceManager {
    private static final String[] STATES = {"", "STOPPED", "START_PENDING", "STOP_PENDING", "RUNNING"};

    public JServiceManager() {
    }

    public void setServiceState(int state, int acceptedControls, int exitCode, int checkpoint, int waitHintMs) {
        Logger.getLogger(JServiceManager.class.getName()).fine("service state " + (state > 0 && state < STATES.length ? STATES[state] : String.valueOf(state))
                + " exit " + exitCode + " checkpoint " + checkpoint);
    }
}
