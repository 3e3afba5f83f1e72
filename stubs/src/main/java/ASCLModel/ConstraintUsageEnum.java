// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import java.util.Arrays;
import java.util.List;
import org.eclipse.emf.common.util.Enumerator;

public enum ConstraintUsageEnum implements Enumerator {
	IN_LITERAL(0), OUT_LITERAL(1);
	private final int v;

	ConstraintUsageEnum(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
	public static final List<ConstraintUsageEnum> VALUES = Arrays.asList(values());
	public static ConstraintUsageEnum get(int v) { for (ConstraintUsageEnum e : values()) if (e.v == v) return e; return null; }
	public static ConstraintUsageEnum get(String s) { return getByName(s); }
	public static ConstraintUsageEnum getByName(String s) { for (ConstraintUsageEnum e : values()) if (e.getName().equals(s)) return e; return null; }
}
