// Stand-in for the engine RPC layer (outside code): a TCP connection to a service of the engine (see StandInEngine).
package com.ibm.iis.uo4j.unirpc;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class UniRPCConnection {
	private final String host, service;
	private final int port;
	private Socket socket;
	private DataInputStream in;
	private DataOutputStream out;

	public UniRPCConnection(String host, int port, String service) {
		this.host = host;
		this.port = port;
		this.service = service;
	}

	/** Connects and asks for the service; the engine refuses an unknown one with code 81002. */
	public void open() throws IOException {
		socket = new Socket(host, port);
		in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		UniRPCPacket p = new UniRPCPacket();
		p.write(0, service);
		UniRPCPacket r = call(p);
		if (r.readInteger(0) != 0) {
			close();
			throw new UniRPCException(r.readInteger(0), r.readString(1));
		}
	}

	public synchronized UniRPCPacket call(UniRPCPacket p) throws IOException {
		if (!isOpen()) throw new UniRPCException(81001, "Connection is not open");
		p.send(out);
		return UniRPCPacket.receive(in);
	}

	public boolean isOpen() { return socket != null && !socket.isClosed(); }

	public void close() {
		try {
			if (socket != null) socket.close();
		} catch (IOException e) {
			// already closed
		}
	}
}
