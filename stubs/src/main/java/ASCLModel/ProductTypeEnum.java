// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import java.util.Arrays;
import java.util.List;
import org.eclipse.emf.common.util.Enumerator;

public enum ProductTypeEnum implements Enumerator {
	ASB_LITERAL(0), DATASTAGE_LITERAL(1), ENTERPRISE_MANAGER_LITERAL(2), GLOSSARY_LITERAL(3), OMD_LITERAL(4), OTHER_LITERAL(5), SORCERER_LITERAL(6), WISD_LITERAL(7);
	private final int v;

	ProductTypeEnum(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
	public static final List<ProductTypeEnum> VALUES = Arrays.asList(values());
	public static ProductTypeEnum get(int v) { for (ProductTypeEnum e : values()) if (e.v == v) return e; return null; }
	public static ProductTypeEnum get(String s) { return getByName(s); }
	public static ProductTypeEnum getByName(String s) { for (ProductTypeEnum e : values()) if (e.getName().equals(s)) return e; return null; }
}
