// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import java.util.Arrays;
import java.util.List;
import org.eclipse.emf.common.util.Enumerator;

public enum RoleTypeEnum implements Enumerator {
	SUITE_LITERAL(1), PRODUCT_LITERAL(2), PROJECT_LITERAL(3);
	private final int v;

	RoleTypeEnum(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
	public static final List<RoleTypeEnum> VALUES = Arrays.asList(values());
	public static RoleTypeEnum get(int v) { for (RoleTypeEnum e : values()) if (e.v == v) return e; return null; }
	public static RoleTypeEnum get(String s) { return getByName(s); }
	public static RoleTypeEnum getByName(String s) { for (RoleTypeEnum e : values()) if (e.getName().equals(s)) return e; return null; }
}
