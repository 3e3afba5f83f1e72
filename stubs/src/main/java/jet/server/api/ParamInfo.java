// Stand-in for the report server API (outside code): a parameter of a report template, read from its param.<n>.* entries.
package jet.server.api;

import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

public class ParamInfo {
	private final Properties template;
	private final String prefix;

	ParamInfo(Properties template, int n) {
		this.template = template;
		this.prefix = "param." + n + ".";
	}

	private String get(String key) { return template.getProperty(prefix + key); }
	public String getName() { return get("name"); }
	public String getDefaultValue() { return get("default"); }
	public String getPrompt() { return template.getProperty(prefix + "prompt", getName()); }
	public String getType() { return template.getProperty(prefix + "type", "String"); }
	public boolean isRequired() { return Boolean.parseBoolean(get("required")); }
	public String getUserFormat() { return get("format"); }
	/**
	 * In this stub the locale is ignored and the stored text is returned unchanged.
	 */
	public String getMinLimit(Locale locale) { return get("min"); }
	public String getMaxLimit(Locale locale) { return get("max"); }

	public Vector getValueOptions(Object context) {
		String options = get("options");
		return options == null ? new Vector<String>() : new Vector<String>(Arrays.asList(options.split("\\|", -1)));
	}
}
