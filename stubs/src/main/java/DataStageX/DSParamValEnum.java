// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

import java.util.Arrays;
import java.util.List;
import org.eclipse.emf.common.util.Enumerator;

public enum DSParamValEnum implements Enumerator {
	STRING_LITERAL(0), ENCRYPTED_LITERAL(1), INTEGER_LITERAL(2), FLOAT_LITERAL(3), PATHNAME_LITERAL(4), LIST_LITERAL(5), DATE_LITERAL(6), TIME_LITERAL(7);
	private final int v;

	DSParamValEnum(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
	/**
	 * Unlike the usual EMF-generated enumerator, whose VALUES list is unmodifiable, this list is
	 * fixed-size but allows set().
	 */
	public static final List<DSParamValEnum> VALUES = Arrays.asList(values());
	public static DSParamValEnum get(int v) { for (DSParamValEnum e : values()) if (e.v == v) return e; return null; }
	public static DSParamValEnum get(String s) { return getByName(s); }
	public static DSParamValEnum getByName(String s) { for (DSParamValEnum e : values()) if (e.getName().equals(s)) return e; return null; }
}
