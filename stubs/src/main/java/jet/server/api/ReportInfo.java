// Stand-in for the report server API (outside code): a report template (.cls) of a catalog.
package jet.server.api;

import java.util.Properties;
import java.util.Vector;

public class ReportInfo {
	private final Properties template;

	ReportInfo(Properties template) {
		this.template = template;
	}

	public Vector getParamInfos() throws RptServerException {
		Vector<ParamInfo> v = new Vector<ParamInfo>();
		for (int n = 1; template.getProperty("param." + n + ".name") != null; n++)
			v.add(new ParamInfo(template, n));
		return v;
	}
}
