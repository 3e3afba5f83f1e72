// Stand-in for the engine RPC layer (outside code): a packet of numbered string/integer arguments with its own wire format.
package com.ibm.iis.uo4j.unirpc;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class UniRPCPacket {
	private final List<Object> args = new ArrayList<Object>();

	public UniRPCPacket() {}

	private void set(int i, Object v) {
		while (args.size() <= i) args.add("");
		args.set(i, v);
	}

	public void write(int i, String v) { set(i, v == null ? "" : v); }
	public void write(int i, int v) { set(i, v); }
	public String readString(int i) { return i < args.size() ? String.valueOf(args.get(i)) : ""; }
	public int readInteger(int i) {
		Object v = i < args.size() ? args.get(i) : "0";
		return v instanceof Integer ? (Integer) v : Integer.parseInt(v.toString().trim());
	}

	void send(DataOutputStream out) throws IOException {
		out.writeInt(args.size());
		for (Object a : args) {
			if (a instanceof Integer) { out.writeByte(0); out.writeInt((Integer) a); }
			else { byte[] b = a.toString().getBytes(StandardCharsets.UTF_8); out.writeByte(1); out.writeInt(b.length); out.write(b); }
		}
		out.flush();
	}

	static UniRPCPacket receive(DataInputStream in) throws IOException {
		UniRPCPacket p = new UniRPCPacket();
		for (int i = 0, n = in.readInt(); i < n; i++) {
			if (in.readByte() == 0) p.write(i, in.readInt());
			else { byte[] b = new byte[in.readInt()]; in.readFully(b); p.write(i, new String(b, StandardCharsets.UTF_8)); }
		}
		return p;
	}
}
