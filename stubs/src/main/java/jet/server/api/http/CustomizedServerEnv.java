// Stand-in for the report server API (outside code): hook that gives the report server its home.
package jet.server.api.http;

public interface CustomizedServerEnv {
	String getReportHome();
}
