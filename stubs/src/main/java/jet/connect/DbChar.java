// Stand-in for the report server API (outside code): the string value type of report formulas.
package jet.connect;

public class DbChar {
	public String value;

	public DbChar(String value) {
		this.value = value;
	}

	public boolean isNull() {
		return value == null;
	}
}
