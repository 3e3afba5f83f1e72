// Stand-in for the repository model of import/export rules (outside code).
package com.ibm.xmeta.shared.model.XMetaImportExport;

import org.eclipse.emf.common.util.Enumerator;

public enum MergeAction implements Enumerator {
	IMPORTED_DATA(0), EXISTING_DATA(1), COMBINED_DATA(2), IMPORTED_DATA_IF_NOT_NULL(3), EXISTING_DATA_IF_NOT_NULL(4);
	private final int v;

	MergeAction(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name(); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
}
