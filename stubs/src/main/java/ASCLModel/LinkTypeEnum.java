// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import java.util.Arrays;
import java.util.List;
import org.eclipse.emf.common.util.Enumerator;

public enum LinkTypeEnum implements Enumerator {
	CONTROL_LITERAL(0), PRIMARY_LITERAL(1), REFERENCE_LITERAL(2), REJECT_LITERAL(3);
	private final int v;

	LinkTypeEnum(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
	public static final List<LinkTypeEnum> VALUES = Arrays.asList(values());
	public static LinkTypeEnum get(int v) { for (LinkTypeEnum e : values()) if (e.v == v) return e; return null; }
	public static LinkTypeEnum get(String s) { return getByName(s); }
	public static LinkTypeEnum getByName(String s) { for (LinkTypeEnum e : values()) if (e.getName().equals(s)) return e; return null; }
}
