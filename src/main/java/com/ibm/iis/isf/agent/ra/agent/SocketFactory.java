/*
 * Supplies RMI with client sockets that give up after 10 seconds. createSocket hands the connect
 * to a daemon SocketWorker thread, waits on the worker's monitor for up to CONNECT_TIMEOUT, and
 * turns a missing socket into NoRouteToHostException. Server sockets are created plainly. equals
 * matches only the same instance.
 */
package com.ibm.iis.isf.agent.ra.agent;

import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.IOException;
import java.net.NoRouteToHostException;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SocketFactory extends RMISocketFactory {
    private static final int CONNECT_TIMEOUT = 10000;

    private Logger logger = Logger.getLogger(SocketFactory.class.getName());

    /*
     * (non-Javadoc)
     * @see java.rmi.server.RMISocketFactory#createServerSocket(int)
     */
    @Override
    public ServerSocket createServerSocket(int portToUse) throws IOException {
        return new ServerSocket(portToUse);
    }

    /*
     * (non-Javadoc)
     * @see java.rmi.server.RMISocketFactory#createSocket(java.lang.String, int)
     */
    @Override
    public Socket createSocket(String hostToUse, int portToUse) throws IOException {
        SocketWorker sw = new SocketWorker(hostToUse, portToUse);
        Thread t = new Thread(sw);
        try {
            // start runs while the monitor is held, so the worker's notify cannot come before the
            // wait and be lost.
            synchronized (sw) {
                t.setDaemon(true);
                t.start();
                sw.wait(CONNECT_TIMEOUT);
            }
        } catch (InterruptedException e) {
            logException("InterruptedException: ", e); //$NON-NLS-1$
        }
        // Null means the connect failed, did not finish within 10 seconds, or the wait was
        // interrupted; all three cases throw.
        if (sw.socket == null) {
            throw new NoRouteToHostException(Strings_Core.E_CONNECTFAILED.getText(new Object[] { hostToUse,
                    String.valueOf(portToUse) }));
        }
        return sw.socket;
    }

    private void logException(String msg, Exception ex) {
        if (logger.isLoggable(Level.FINE)) {
            logger.log(Level.FINE, msg + ex.getMessage(), ex);
        }
    }

    private class SocketWorker implements Runnable {
        private String host;

        private int port;

        private Socket socket;

        private SocketWorker(String host, int port) {
            this.host = host;
            this.port = port;
        }

        @Override
        public void run() {
            // The connect runs outside the monitor, so the waiting caller resumes after notify or
            // the timeout, whichever comes first.
            Socket s = null;
            try {
                // A failed connect leaves s null but still notifies, so the caller stops waiting
                // early instead of sitting out the timeout.
                s = new Socket(host, port);
            } catch (IOException e) {
                logException("IOException: ", e); //$NON-NLS-1$
            }
            synchronized (this) {
                socket = s;
                notify();
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // A constant hash, which stays consistent with equals matching only the same instance.
        return 57;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof SocketFactory)) {
            return false;
        }
        if (o == this) {
            return true;
        }
        return false;
    }
}
