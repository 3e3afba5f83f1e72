// Stand-in for the repository model of import/export rules (outside code).
package com.ibm.xmeta.shared.model.XMetaImportExport;

import java.util.Arrays;
import java.util.List;
import org.eclipse.emf.common.util.Enumerator;

public enum ClosureAction implements Enumerator {
	INCLUDE(0), EXCLUDE(1), LINKPOINT(2);
	private final int v;

	ClosureAction(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name(); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
	public static final List<ClosureAction> VALUES = Arrays.asList(values());
	public static ClosureAction get(int v) { for (ClosureAction e : values()) if (e.v == v) return e; return null; }
	public static ClosureAction get(String s) { return getByName(s); }
	public static ClosureAction getByName(String s) { for (ClosureAction e : values()) if (e.getName().equals(s)) return e; return null; }
}
