// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import java.util.Arrays;
import java.util.List;
import org.eclipse.emf.common.util.Enumerator;

public enum PermissionEnum implements Enumerator {
	READ_LITERAL(0), UPDATE_LITERAL(1), DELETE_LITERAL(2), VIEW_LITERAL(3), EXECUTE_LITERAL(4), OWNER_LITERAL(5), READ_DENY_LITERAL(6), DENY_UPDATE_LITERAL(7), DENY_DELETE_LITERAL(8), DENY_VIEW_LITERAL(9), DENY_EXECUTE_LITERAL(10), DENY_OWNER_LITERAL(11);
	private final int v;

	PermissionEnum(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
	public static final List<PermissionEnum> VALUES = Arrays.asList(values());
	public static PermissionEnum get(int v) { for (PermissionEnum e : values()) if (e.v == v) return e; return null; }
	public static PermissionEnum get(String s) { return getByName(s); }
	public static PermissionEnum getByName(String s) { for (PermissionEnum e : values()) if (e.getName().equals(s)) return e; return null; }
}
