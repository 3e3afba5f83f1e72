// Stand-in for the metadata repository client API (outside code).
package com.ibm.iis.xmeta.client.result;

import org.eclipse.emf.ecore.EDataType;

public class ColumnMetadata {
	private final String name;
	private final EDataType type;
	public ColumnMetadata(String name, EDataType type) { this.name = name; this.type = type; }
	public String getName() { return name; }
	public EDataType getEType() { return type; }
}
