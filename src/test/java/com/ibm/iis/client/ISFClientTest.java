/*
 * Starts an OSGi framework found through ServiceLoader, installs the Eclipse runtime bundles from
 * the test class path, then builds and starts a bundle holding the ISFClient plug-in classes.
 * Starting that bundle must apply the j2eeOpts system properties, reached through a links file,
 * and must set the registered-servers URL. Afterwards the framework is stopped and the properties
 * are cleared, so later tests in the same JVM do not see them.
 */
package com.ibm.iis.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.BundleContext;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

class ISFClientTest {
	private static final String SERVERS = "com.ibm.iis.isf.RegisteredServersURL";

	@Test
	void startSetsJ2eeOptionsAndRegisteredServersUrl(@TempDir File dir) throws Exception {
		new File(dir, "links").mkdir();
		new File(dir, "feature/conf").mkdirs();
		// The link's path points at the feature directory holding conf/setupEnv.properties;
		// backslashes become slashes because a backslash in properties text starts an escape.
		Files.writeString(new File(dir, "links/com.ibm.iis.client.link").toPath(), "path=" + new File(dir, "feature").getPath().replace('\\', '/'));
		// The b=c value checks that an option is split at its first equals sign; user.dir must be
		// left alone, as asserted below.
		Files.writeString(new File(dir, "feature/conf/setupEnv.properties").toPath(), "j2eeOpts=-Disf.t1=a -Disf.t2=b=c -Duser.dir=x");
		// The temporary directory is the install area and bundle storage goes under fw;
		// com.ibm.iis.isf packages are boot-delegated to the application class loader, so the
		// bundle uses the test's copies.
		Framework fw = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Map.of("osgi.install.area", dir.toURI().toString(),
				"org.osgi.framework.storage", new File(dir, "fw").getPath(), "org.osgi.framework.bootdelegation", "com.ibm.iis.isf.*", "org.osgi.framework.bundle.parent", "app"));
		fw.start();
		try {
			BundleContext ctx = fw.getBundleContext();
			for (String c : new String[] {"org.eclipse.core.runtime.Platform", "org.eclipse.core.runtime.IStatus", "org.eclipse.core.runtime.jobs.Job",
					"org.eclipse.core.runtime.IExtensionRegistry", "org.eclipse.core.runtime.preferences.IEclipsePreferences",
					"org.eclipse.core.runtime.content.IContentTypeManager", "org.eclipse.equinox.app.IApplication", "org.osgi.service.prefs.Preferences"}) {
				// Each class's jar or directory from the class path is installed as a bundle, so
				// the Require-Bundle on org.eclipse.core.runtime has something to resolve against.
				ctx.installBundle(Class.forName(c).getProtectionDomain().getCodeSource().getLocation().toString());
			}
			// Starting the bundle runs ISFClient as its activator.
			ctx.installBundle(bundle(dir).toURI().toString()).start();
			assertEquals("a", System.getProperty("isf.t1"));
			assertEquals("b=c", System.getProperty("isf.t2"));
			assertTrue(!"x".equals(System.getProperty("user.dir")));
			assertTrue(System.getProperty(SERVERS).matches("file:.*registered-servers\\.xml"), System.getProperty(SERVERS));
		} finally {
			fw.stop();
			fw.waitForStop(10000);
			System.clearProperty("isf.t1");
			System.clearProperty("isf.t2");
			System.clearProperty(SERVERS);
		}
	}

	/** The plug-in as its bundle: the com.ibm.iis.client classes and resources, the base layer through boot delegation. */
	private static File bundle(File dir) throws Exception {
		Manifest mf = new Manifest();
		Attributes attributes = mf.getMainAttributes();
		attributes.putValue("Manifest-Version", "1.0");
		attributes.putValue("Bundle-ManifestVersion", "2");
		attributes.putValue("Bundle-SymbolicName", ISFClient.PLUGIN_ID + ";singleton:=true");
		attributes.putValue("Bundle-Version", "1.0.0");
		attributes.putValue("Bundle-Activator", ISFClient.class.getName());
		attributes.putValue("Require-Bundle", "org.eclipse.core.runtime");
		File jar = new File(dir, "client.jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), mf)) {
			for (String r : new String[] {"ISFClient.class", "resources/Constants.class", "resources/Strings.class", "resources/ConstantData.properties"}) {
				out.putNextEntry(new ZipEntry("com/ibm/iis/client/" + r));
				try (InputStream in = ISFClient.class.getResourceAsStream(r)) {
					in.transferTo(out);
				}
			}
			out.putNextEntry(new ZipEntry("registered-servers.xml"));
			out.write("<registered-servers/>".getBytes());
		}
		return jar;
	}
}
