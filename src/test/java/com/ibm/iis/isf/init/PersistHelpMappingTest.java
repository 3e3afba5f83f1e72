package com.ibm.iis.isf.init;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ibm.iis.isf.web.HelpMappingObject;
import com.ibm.iis.isf.web.ModuleObject;
import com.ibm.iis.isf.web.server.impl.ModuleRepository;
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
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PersistHelpMappingTest {
	@TempDir
	File dir;

	/** In the server's web module: deploys a module with help id help.dir once, then reads the id back through the WebClientService. */
	public static class Web implements Callable<String> {
		public String call() throws Exception {
			if (ModuleRepository.getRepository().isEmpty())
				new ModuleRepository().addModules(new ModuleObject[] {new ModuleObject()}, new HelpMappingObject[] {new HelpMappingObject("help.dir", "old.html")});
			return new WebClientServiceBean().getProperty("help.dir");
		}
	}

	/** On an installed node, the tool logs in to the server and sets each mapping of a .properties file as a WebClientService property. */
	@Test
	void persistsPropertiesMapping() throws Exception {
		try (ToolServer s = new ToolServer(dir)) {
			s.node();
			Callable<?> web = (Callable<?>) s.server.getChildHandlerByClass(WebAppContext.class).getClassLoader().loadClass(Web.class.getName()).getConstructor().newInstance();
			assertEquals("old.html", web.call());
			File map = new File(dir, "help.properties");
			Files.writeString(map.toPath(), "help.dir=http://127.0.0.1/help/dir.html\n");
			List<String> jvm = new ArrayList<>(s.nodeJvm());
			jvm.addAll(List.of("-Dascl.as.user=" + ToolServer.ADMIN, "-Dascl.as.password=" + ToolServer.PW));
			Jvm.Run r = Jvm.fork(dir, Map.of(), jvm, PersistHelpMapping.class, "persistHelpMapping", map.getPath());
			Properties p = new Properties();
			try (FileReader in = new FileReader(new File(dir, "PersistHelpMapping.out"))) {
				p.load(in);
			}
			assertEquals("success", p.getProperty("status"), p + r.out());
			assertEquals("http://127.0.0.1/help/dir.html", web.call());
		}
	}
}
