package com.ibm.iis.isf.reporting.server.impl;

import java.io.IOException;
import java.net.ServerSocket;

/**
 * Finds a free TCP port.
 */
public final class PortUtil {

	public static final int SEED_PORT_NUMBER = 8000;
	public static final int CEILING_PORT_NUMBER = 9000;

	private PortUtil() {
	}

	/** Returns the first port from the given one on that a server socket can bind. */
	public static int getNextAvailablePort(int port) {
		// Past 65535 the constructor throws IllegalArgumentException, which is not caught and ends
		// the search.
		for (;; port++) {
			// The socket is bound on loopback only and closed at once, so the returned port is
			// free but not held.
			try (ServerSocket socket = new ServerSocket(port, 0, java.net.InetAddress.getLoopbackAddress())) {
				return port;
			} catch (IOException e) {
				// taken, try the next one
			}
		}
	}
}
