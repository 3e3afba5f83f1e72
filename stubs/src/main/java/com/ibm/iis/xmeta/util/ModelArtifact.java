// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.util;

public class ModelArtifact {
	private final byte[] content;
	public ModelArtifact(byte[] content) { this.content = content; }
	public byte[] getContent() { return content; }
}
