// Stand-in for the report server API (outside code): the environment of the report server.
package jet.server.api;

public class ServerEnv {
	public String getDynamicClassDir() {
		return System.getProperty("dynamicClassDir");
	}
}
