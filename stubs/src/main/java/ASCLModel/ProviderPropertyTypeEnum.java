// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import java.util.Arrays;
import java.util.List;
import org.eclipse.emf.common.util.Enumerator;

public enum ProviderPropertyTypeEnum implements Enumerator {
	USER_LITERAL(0), USER_GROUP_LITERAL(1), ROLE_LITERAL(2), CONNECTION_LITERAL(3);
	private final int v;

	ProviderPropertyTypeEnum(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
	public static final List<ProviderPropertyTypeEnum> VALUES = Arrays.asList(values());
	public static ProviderPropertyTypeEnum get(int v) { for (ProviderPropertyTypeEnum e : values()) if (e.v == v) return e; return null; }
	public static ProviderPropertyTypeEnum get(String s) { return getByName(s); }
	public static ProviderPropertyTypeEnum getByName(String s) { for (ProviderPropertyTypeEnum e : values()) if (e.getName().equals(s)) return e; return null; }
}
