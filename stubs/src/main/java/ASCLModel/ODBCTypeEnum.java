// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import java.util.Arrays;
import java.util.List;
import org.eclipse.emf.common.util.Enumerator;

public enum ODBCTypeEnum implements Enumerator {
	BIGINT_LITERAL(0), BINARY_LITERAL(1), BIT_LITERAL(2), CHAR_LITERAL(3), DATE_LITERAL(4), DECIMAL_LITERAL(5), DOUBLE_LITERAL(6), FLOAT_LITERAL(7), INTEGER_LITERAL(8), LONGVARBINARY_LITERAL(9), LONGVARCHAR_LITERAL(10), NUMERIC_LITERAL(11), REAL_LITERAL(12), SMALLINT_LITERAL(13), TIMESTAMP_LITERAL(14), TIME_LITERAL(15), TINYINT_LITERAL(16), UNKNOWN_LITERAL(17), VARBINARY_LITERAL(18), VARCHAR_LITERAL(19), WCHAR_LITERAL(20), WLONGVARCHAR_LITERAL(21), WVARCHAR_LITERAL(22);
	private final int v;

	ODBCTypeEnum(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
	public static final List<ODBCTypeEnum> VALUES = Arrays.asList(values());
	public static ODBCTypeEnum get(int v) { for (ODBCTypeEnum e : values()) if (e.v == v) return e; return null; }
	public static ODBCTypeEnum get(String s) { return getByName(s); }
	public static ODBCTypeEnum getByName(String s) { for (ODBCTypeEnum e : values()) if (e.getName().equals(s)) return e; return null; }
}
