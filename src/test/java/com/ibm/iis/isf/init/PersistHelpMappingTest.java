/*
 * Copies the web module descriptors into the temp directory with one module whose help id maps to
 * old.html, and starts a test server on that copy. A callable loaded in the web app's class loader
 * reads the mapping. The test then forks the help-mapping tool with a properties file that gives a
 * new URL and reads the mapping again.
 */
package com.ibm.iis.isf.init;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.iis.isf.web.server.impl.WebClientServiceBean;
import com.ibm.iis.test.Jvm;
import com.ibm.iis.test.ToolServer;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import org.apache.commons.io.FileUtils;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PersistHelpMappingTest {
	@TempDir
	File dir;

	/** In the server's web module: reads help id help.dir through the WebClientService. */
	public static class Web implements Callable<String> {
		public String call() throws Exception {
			// The bean is created inside the web app's class loader, so it is the server's class
			// that answers.
			return new WebClientServiceBean().getProperty("help.dir");
		}
	}

	/** On an installed node, the tool logs in to the server and sets each mapping of a .properties file as a WebClientService property: the help id of a module that the server was handed at start. */
	@Test
	void persistsPropertiesMapping() throws Exception {
		File module = new File(dir, "webapp/WEB-INF");
		FileUtils.copyDirectory(new File("src/main/webapp/WEB-INF"), module);
		// The module's helpTopicId names help.dir, and modules.properties supplies the names.
		// helpMapping.xml gives old.html as the first URL.
		Files.writeString(new File(module, "modules.xml").toPath(), "<modules><module name=\"m.name\" primaryTabName=\"home\" primaryTabDisplayName=\"m.tab\" helpTopicId=\"help.dir\"/></modules>");
		Files.writeString(new File(module, "modules.properties").toPath(), "m.name=Directory\nm.tab=Home\n");
		Files.writeString(new File(module, "helpMapping.xml").toPath(), "<ContextHelpLookup><Context helpId=\"help.dir\" topicUrl=\"old.html\"/></ContextHelpLookup>");
		try (ToolServer s = new ToolServer(dir, module.getParent())) {
			s.node();
			// Callable comes from the platform, so an instance created in the web loader can be
			// cast to it and called directly.
			Callable<?> web = (Callable<?>) s.server.getChildHandlerByClass(WebAppContext.class).getClassLoader().loadClass(Web.class.getName()).getConstructor().newInstance();
			assertEquals("old.html", web.call());
			File map = new File(dir, "help.properties");
			Files.writeString(map.toPath(), "help.dir=http://127.0.0.1/help/dir.html\n");
			List<String> jvm = new ArrayList<>(s.nodeJvm());
			// The admin credentials are passed to the tool as system properties.
			jvm.addAll(List.of("-Dascl.as.user=" + ToolServer.ADMIN, "-Dascl.as.password=" + ToolServer.PW));
			Jvm.Run r = Jvm.fork(dir, Map.of(), jvm, PersistHelpMapping.class, "persistHelpMapping", map.getPath());
			Properties p = new Properties();
			try (FileReader in = new FileReader(new File(dir, "PersistHelpMapping.out"))) {
				p.load(in);
			}
			// The tool reports its status in PersistHelpMapping.out. The failure message adds the
			// tool's console output.
			assertEquals("success", p.getProperty("status"), p + r.out());
			assertEquals("http://127.0.0.1/help/dir.html", web.call());
		}
	}
}
