// Stand-in for the repository model DataStageX (outside code).
package DataStageX;

import java.util.Arrays;
import java.util.List;
import org.eclipse.emf.common.util.Enumerator;

public enum ESDependencyTypeEnum implements Enumerator {
	FILE_LITERAL(0), URL_LITERAL(1);
	private final int v;

	ESDependencyTypeEnum(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
	/**
	 * Unlike the usual EMF-generated enumerator, whose VALUES list is unmodifiable, this list is
	 * fixed-size but allows set().
	 */
	public static final List<ESDependencyTypeEnum> VALUES = Arrays.asList(values());
	public static ESDependencyTypeEnum get(int v) { for (ESDependencyTypeEnum e : values()) if (e.v == v) return e; return null; }
	public static ESDependencyTypeEnum get(String s) { return getByName(s); }
	public static ESDependencyTypeEnum getByName(String s) { for (ESDependencyTypeEnum e : values()) if (e.getName().equals(s)) return e; return null; }
}
