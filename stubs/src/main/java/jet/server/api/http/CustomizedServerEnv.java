// Stand-in for the report server API (outside code): hook that gives the report server its home and start properties.
package jet.server.api.http;

import java.util.Properties;

public interface CustomizedServerEnv {
	Properties getServerProperties();

	String getReportHome();
}
