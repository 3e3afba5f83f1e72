// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import java.util.Arrays;
import java.util.List;
import org.eclipse.emf.common.util.Enumerator;

public enum ParamUsageEnum implements Enumerator {
	IN_LITERAL(0), OUT_LITERAL(1), INOUT_LITERAL(2);
	private final int v;

	ParamUsageEnum(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
	public static final List<ParamUsageEnum> VALUES = Arrays.asList(values());
	public static ParamUsageEnum get(int v) { for (ParamUsageEnum e : values()) if (e.v == v) return e; return null; }
	public static ParamUsageEnum get(String s) { return getByName(s); }
	public static ParamUsageEnum getByName(String s) { for (ParamUsageEnum e : values()) if (e.getName().equals(s)) return e; return null; }
}
