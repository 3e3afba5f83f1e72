// Stand-in for the report server API (outside code): loads the data source classes from the dynamic class folder.
package jet.server.api.engine;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

public class ReportEngineFactory {
	private static ClassLoader loader;

	public static synchronized void loadClasses(String dir) {
		List<URL> urls = new ArrayList<URL>();
		File[] files = dir == null ? null : new File(dir).listFiles();
		try {
			for (int i = 0; files != null && i < files.length; i++)
				if (files[i].getName().endsWith(".jar"))
					urls.add(files[i].toURI().toURL());
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
		loader = new URLClassLoader(urls.toArray(new URL[0]), Thread.currentThread().getContextClassLoader());
	}

	/** The loader of the last loadClasses call, else the context loader. */
	public static synchronized ClassLoader getClassLoader() {
		return loader != null ? loader : Thread.currentThread().getContextClassLoader();
	}
}
