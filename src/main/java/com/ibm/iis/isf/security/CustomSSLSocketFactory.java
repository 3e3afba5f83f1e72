/*
 * Apache HttpClient SSL socket factory that limits each client socket to the protocol name and
 * default cipher suites of the SSLContext it was built with. The constructor reads both values
 * once, and prepareSocket applies them to each socket.
 */
package com.ibm.iis.isf.security;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * This class explicitly configures the protocol and cipher suites used for the client socket connection, taking both from the
 * supplied SSLContext.
 */
public class CustomSSLSocketFactory extends SSLSocketFactory {

    private static Logger logger = Logger.getLogger(CustomSSLSocketFactory.class.getName());

    private String protocol = null;
    private String[] supportedCipherSuites = null;

    public CustomSSLSocketFactory(SSLContext sslContext,
            X509HostnameVerifier hostnameVerifier) {
        super(sslContext, hostnameVerifier);
        protocol = sslContext.getProtocol();
        // Takes the context's default cipher suites, not every suite it supports, so the enabled
        // set is the context's usual choice.
        supportedCipherSuites = sslContext.getSocketFactory().getDefaultCipherSuites();
        if (logger.isLoggable(Level.FINE)) {
            logger.logp(Level.FINE, CustomSSLSocketFactory.class.getName(), "CustomSSLSocketFactory", "protocol=" + protocol);

            logger.logp(Level.FINE, CustomSSLSocketFactory.class.getName(), "CustomSSLSocketFactory", "supportedCipherSuites=" + supportedCipherSuites);

            // The message above prints the array object itself, so this loop logs each suite by
            // index.
            for (int i = 0; supportedCipherSuites != null && i < supportedCipherSuites.length; i++) {
                logger.logp(Level.FINE, CustomSSLSocketFactory.class.getName(), "CustomSSLSocketFactory", "supportedCipherSuites[" + i + "]="
                        + supportedCipherSuites[i]);
            }
        }
    }

    @Override
    protected void prepareSocket(SSLSocket socket) throws IOException {
        logger.entering(CustomSSLSocketFactory.class.getName(), "prepareSocket");

        // When either value is null, the socket keeps the settings it already had for that value.
        if (protocol != null) {
            // set the protocol on the socket during creation
            logger.logp(Level.FINE, CustomSSLSocketFactory.class.getName(), "prepareSocket", "setEnabledProtocols with " + protocol);
            // Replaces the whole list of enabled protocols with this single name.
            socket.setEnabledProtocols(new String[] { protocol });
        }

        if (supportedCipherSuites != null) {
            // set the context's default ciphers on the socket during creation
            logger.logp(Level.FINE, CustomSSLSocketFactory.class.getName(), "prepareSocket", "setEnabledCipherSuites with " + supportedCipherSuites);
            socket.setEnabledCipherSuites(supportedCipherSuites);

        }

        logger.exiting(CustomSSLSocketFactory.class.getName(), "prepareSocket");
    }

}
