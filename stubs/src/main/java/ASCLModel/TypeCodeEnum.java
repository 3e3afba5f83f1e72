// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import java.util.Arrays;
import java.util.List;
import org.eclipse.emf.common.util.Enumerator;

public enum TypeCodeEnum implements Enumerator {
	BINARY_LITERAL(0), BOOLEAN_LITERAL(1), DATE_LITERAL(2), DATETIME_LITERAL(3), DECIMAL_LITERAL(4), DFLOAT_LITERAL(5), INT8_LITERAL(6), INT16_LITERAL(7), INT32_LITERAL(8), INT64_LITERAL(9), SFLOAT_LITERAL(10), STRING_LITERAL(11), TIME_LITERAL(12), UNKNOWN_LITERAL(13);
	private final int v;

	TypeCodeEnum(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
	public static final List<TypeCodeEnum> VALUES = Arrays.asList(values());
	public static TypeCodeEnum get(int v) { for (TypeCodeEnum e : values()) if (e.v == v) return e; return null; }
	public static TypeCodeEnum get(String s) { return getByName(s); }
	public static TypeCodeEnum getByName(String s) { for (TypeCodeEnum e : values()) if (e.getName().equals(s)) return e; return null; }
}
