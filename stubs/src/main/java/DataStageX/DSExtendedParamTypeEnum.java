// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

import java.util.Arrays;
import java.util.List;
import org.eclipse.emf.common.util.Enumerator;

public enum DSExtendedParamTypeEnum implements Enumerator {
	UNUSED_LITERAL(0), ENCRYPTED_LITERAL(1), PARAMETERSET_LITERAL(2);
	private final int v;

	DSExtendedParamTypeEnum(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
	/**
	 * Unlike the usual EMF-generated enumerator, whose VALUES list is unmodifiable, this list is
	 * fixed-size but allows set().
	 */
	public static final List<DSExtendedParamTypeEnum> VALUES = Arrays.asList(values());
	public static DSExtendedParamTypeEnum get(int v) { for (DSExtendedParamTypeEnum e : values()) if (e.v == v) return e; return null; }
	public static DSExtendedParamTypeEnum get(String s) { return getByName(s); }
	public static DSExtendedParamTypeEnum getByName(String s) { for (DSExtendedParamTypeEnum e : values()) if (e.getName().equals(s)) return e; return null; }
}
