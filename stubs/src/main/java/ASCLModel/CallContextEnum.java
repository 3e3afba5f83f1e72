// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import java.util.Arrays;
import java.util.List;
import org.eclipse.emf.common.util.Enumerator;

public enum CallContextEnum implements Enumerator {
	NONE_LITERAL(0);
	private final int v;

	CallContextEnum(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
	public static final List<CallContextEnum> VALUES = Arrays.asList(values());
	public static CallContextEnum get(int v) { for (CallContextEnum e : values()) if (e.v == v) return e; return null; }
	public static CallContextEnum get(String s) { return getByName(s); }
	public static CallContextEnum getByName(String s) { for (CallContextEnum e : values()) if (e.getName().equals(s)) return e; return null; }
}
