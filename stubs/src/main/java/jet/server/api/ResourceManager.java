// Stand-in for the report server API (outside code): the virtual folder tree of the report server; folders are real directories or mounts of them.
package jet.server.api;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import jet.cs.util.APIConst;
import jet.server.api.exception.NoPrivilegeException;
import jet.server.api.exception.NodeExistsException;
import jet.server.api.exception.UnknownResource;

public class ResourceManager {
	private final File root;
	private final Map<String, File> mounts = new LinkedHashMap<String, File>();

	ResourceManager(File root) {
		this.root = root;
		mounts.put("/", root);
	}

	/** "/a/./b/" and "a/b" both give "/a/b". */
	static String normalize(String path) {
		StringBuilder b = new StringBuilder();
		for (String s : path.replace('\\', '/').split("/"))
			if (s.length() > 0 && !s.equals("."))
				b.append('/').append(s);
		return b.length() == 0 ? "/" : b.toString();
	}

	static String join(String parent, String name) {
		return normalize(parent + "/" + name);
	}

	/** The real file of a virtual path, through the longest mount that holds it. */
	synchronized File real(String path) {
		String normalized = normalize(path), best = "/";
		for (String mount : mounts.keySet())
			if ((normalized.equals(mount) || normalized.startsWith(mount + "/")) && mount.length() > best.length())
				best = mount;
		String rest = normalized.substring(best.length());
		return rest.length() == 0 ? mounts.get(best) : new File(mounts.get(best), rest);
	}

	public synchronized String createFolder(String user, String parent, String name, Properties props, Hashtable[] permissions) throws NoPrivilegeException, UnknownResource, NodeExistsException {
		if (!real(parent).isDirectory())
			throw new UnknownResource(parent);
		String path = join(parent, name);
		String realPath = props.getProperty(APIConst.TAG_NODE_REAL_PATH);
		if (mounts.containsKey(path) || (realPath == null && real(path).exists()))
			throw new NodeExistsException(path);
		if (realPath != null) {
			new File(realPath).mkdirs();
			mounts.put(path, new File(realPath));
		} else if (!real(path).mkdirs()) {
			throw new NoPrivilegeException(path);
		}
		return path;
	}

	public synchronized Vector getFoldersInPath(String user, String path) throws NoPrivilegeException, UnknownResource {
		File dir = real(path);
		if (!dir.isDirectory())
			throw new UnknownResource(path);
		Vector<PathInfo> folders = new Vector<PathInfo>();
		for (File file : dir.listFiles())
			if (file.isDirectory())
				folders.add(new PathInfo(file.getName(), join(path, file.getName()), file.getPath()));
		for (Map.Entry<String, File> mount : mounts.entrySet()) {
			String mountPath = mount.getKey(), name = mountPath.substring(mountPath.lastIndexOf('/') + 1);
			if (!mountPath.equals("/") && join(path, name).equals(mountPath) && !new File(dir, name).isDirectory())
				folders.add(new PathInfo(name, mountPath, mount.getValue().getPath()));
		}
		return folders;
	}

	public Vector getReports(String user, String path) throws RptServerException {
		Vector<PathInfo> reports = new Vector<PathInfo>();
		addReports(reports, normalize(path), real(path), false);
		return reports;
	}

	public Vector getReportsInPath(String user, String path) throws RptServerException {
		Vector<PathInfo> reports = new Vector<PathInfo>();
		addReports(reports, normalize(path), real(path), true);
		return reports;
	}

	private static void addReports(Vector<PathInfo> reports, String path, File dir, boolean recursive) {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isFile() && files[i].getName().endsWith(".cls"))
				reports.add(new PathInfo(files[i].getName(), join(path, files[i].getName()), files[i].getPath()));
			else if (recursive && files[i].isDirectory())
				addReports(reports, join(path, files[i].getName()), files[i], true);
		}
	}

	public Object addResource(String user, String path, Properties props, Hashtable[] permissions) throws NoPrivilegeException, UnknownResource, NodeExistsException {
		File dir = real(path), from = new File(props.getProperty(APIConst.TAG_DEPLOY_FROM_FILE));
		if (!dir.isDirectory())
			throw new UnknownResource(path);
		File to = new File(dir, from.getName());
		try {
			if (!to.getCanonicalFile().equals(from.getCanonicalFile()))
				Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new NoPrivilegeException(e.getMessage());
		}
		return new CatalogVersionRecord(join(path, from.getName()));
	}

	public String getRoot() {
		return root.getAbsolutePath();
	}
}
