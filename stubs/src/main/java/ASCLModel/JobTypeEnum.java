// Stand-in for the repository model ASCLModel (outside code).
package ASCLModel;

import java.util.Arrays;
import java.util.List;
import org.eclipse.emf.common.util.Enumerator;

public enum JobTypeEnum implements Enumerator {
	SERVER_LITERAL(0), MAINFRAME_LITERAL(1), SEQUENCE_LITERAL(2), PARALLEL_LITERAL(3);
	private final int v;

	JobTypeEnum(int v) { this.v = v; }
	public int getValue() { return v; }
	public String getName() { return name().substring(0, name().length() - 8); }
	public String getLiteral() { return getName(); }
	public String toString() { return getName(); }
	public static final List<JobTypeEnum> VALUES = Arrays.asList(values());
	public static JobTypeEnum get(int v) { for (JobTypeEnum e : values()) if (e.v == v) return e; return null; }
	public static JobTypeEnum get(String s) { return getByName(s); }
	public static JobTypeEnum getByName(String s) { for (JobTypeEnum e : values()) if (e.getName().equals(s)) return e; return null; }
}
