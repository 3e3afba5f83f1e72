// Stand-in for the report server API (outside code): starts the stand-in report server.
package jet.server.api.http;

import java.io.File;
import java.util.Properties;

import jet.server.api.RptServer;

public class HttpUtil {
	private static RptServer server;

	/** A fresh server; its home comes from the CustomizedServerEnv class named by "servenv", if any. */
	public static synchronized void initEnv(Properties p) throws Exception {
		File home = new File(System.getProperty("java.io.tmpdir"), "reportserver");
		String env = p.getProperty("servenv");
		if (env != null) {
			CustomizedServerEnv e = (CustomizedServerEnv) Class.forName(env).getDeclaredConstructor().newInstance();
			home = new File(e.getReportHome());
		}
		server = new RptServer(home);
	}

	public static synchronized RptServer getHttpRptServer() {
		return server;
	}
}
