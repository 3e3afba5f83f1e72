// Stand-in for the report server API (outside code): a node of the report server's resource tree.
package jet.server.api;

public class PathInfo {
	private final String name, path, realPath;

	public PathInfo(String name, String path, String realPath) {
		this.name = name;
		this.path = path;
		this.realPath = realPath;
	}

	public String getName() { return name; }
	public String getPath() { return path; }
	public String getRealPath() { return realPath; }
}
