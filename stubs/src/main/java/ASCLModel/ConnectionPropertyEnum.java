// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import java.util.Arrays;
import java.util.List;
import org.eclipse.emf.common.util.Enumerator;

public enum ConnectionPropertyEnum implements Enumerator {
	CONNECTIONSTRING_LITERAL(0);
	private final int v;

	ConnectionPropertyEnum(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
	public static final List<ConnectionPropertyEnum> VALUES = Arrays.asList(values());
	public static ConnectionPropertyEnum get(int v) { for (ConnectionPropertyEnum e : values()) if (e.v == v) return e; return null; }
	public static ConnectionPropertyEnum get(String s) { return getByName(s); }
	public static ConnectionPropertyEnum getByName(String s) { for (ConnectionPropertyEnum e : values()) if (e.getName().equals(s)) return e; return null; }
}
