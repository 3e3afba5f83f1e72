package com.ibm.iis.test;

import com.ibm.iis.isf.admin.config.IISConfigProperties;
import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEProperties;
import com.ibm.iis.isf.j2ee.impl.lwas.LWASJ2EEServer;
import com.ibm.iis.isf.sandbox.SandboxWrapper;
import com.ibm.iis.isf.sandbox.SandboxWrapperFactory;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SecurityConfig;
import com.ibm.iis.isf.security.directory.Product;
import com.ibm.iis.isf.security.directory.Role;
import com.ibm.iis.isf.security.directory.RoleType;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.security.directory.local.LocalDirectoryService;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.crypto.CryptoProperties;
import com.ibm.iis.isf.security.impl.SessionFactory;
import com.ibm.iis.isf.security.impl.SessionImpl;
import com.melreza.asb.persistence.reporting.CustomCodePackage;
import com.melreza.asb.persistence.reporting.ReportingFactory;
import host.ConfigPropertiesHandler;
import host.HostTransaction;
import host.MapContextFactory;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.eclipse.emf.ecore.impl.EPackageRegistryImpl;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/** Sets this JVM up as the server for calls through the services' Local wrappers: repository store in dir, an admin session on this thread. */
public final class LocalServices {

	public static SessionImpl start(File dir) throws Exception {
		// Context loader is the test loader. siteKeys replaces it, so it must run after start.
		Thread.currentThread().setContextClassLoader(LocalServices.class.getClassLoader());
		// A config dir set by the caller is kept.
		if (System.getProperty("server.config.dir") == null) System.setProperty("server.config.dir", new File("src/main/webapp/WEB-INF/server").getAbsolutePath());
		System.setProperty("com.ibm.iis.isf.admin.config.properties.handler", "host.ConfigPropertiesHandler");
		if (!J2EEFactory.isInServerEnvironment()) J2EEProperties.initialize(new LWASJ2EEServer());
		System.setProperty("com.ibm.iis.isf.j2ee.isInServerEnvironment", "true");
		// Each call points the repository store at the caller's directory.
		System.setProperty("xmeta.store.dir", dir.getPath());
		// JNDI lookups resolve through MapContextFactory. The UserTransaction bound there is the
		// HostTransaction that newAclOwner begins and commits.
		System.setProperty("java.naming.factory.initial", MapContextFactory.class.getName());
		MapContextFactory.bind("java:comp/UserTransaction", HostTransaction.INSTANCE);
		Properties defaults = new Properties(); // the server's defaults, which host.ConfigPropertiesHandler finds on the web module's class path
		// The path is relative to the working directory, so this expects to run from the project
		// root.
		try (InputStream in = new FileInputStream("src/main/webapp/WEB-INF/classes/" + ConfigPropertiesHandler.DEFAULTS)) {
			defaults.load(in);
		}
		// Every default goes into the config cache, as the server would find it.
		for (String k : defaults.stringPropertyNames()) IISConfigProperties.refreshPropertiesCache(k, defaults.getProperty(k));
		SessionImpl session = new SessionImpl();
		session.setId(UUID.randomUUID().toString());
		session.setUserId("admin");
		session.setUserUniqueId("admin");
		session.setUserRoles(SecurityConfig.ALL_ADMIN_ROLES);
		// The session addSession returns is the one made current and handed back.
		session = (SessionImpl) SessionFactory.getInstance().addSession(session);
		SessionManager.setCurrentSession(session);
		return session;
	}

	/**
	 * Made once per JVM and reused by later calls.
	 */
	private static ClassLoader site;

	/** Gives this thread (and the threads it starts) the site's keys, made once per JVM as at install, on its class loader. */
	@SuppressWarnings("unchecked")
	public static void siteKeys() throws Exception {
		if (site == null) {
			File d = Files.createTempDirectory("site").toFile();
			// deleteOnExit deletes in the reverse order of registration. Registering the directory
			// first makes its files go before it.
			d.deleteOnExit();
			for (File f : ToolServer.siteKeys(d).listFiles()) f.deleteOnExit();
			// Parent is this class's loader. The site directory only adds the key files on top of
			// it.
			site = new URLClassLoader(new URL[] {d.toURI().toURL()}, LocalServices.class.getClassLoader());
			Field map = EPackageRegistryImpl.class.getDeclaredField("secureClassLoaderToRegistryMap"); // EMF keeps packages per context loader: share the application's
			// The application's EMF registry, taken for the parent loader, is filed under site.
			// Packages registered through the parent stay visible while site is the context
			// loader.
			Method registry = EPackageRegistryImpl.class.getDeclaredMethod("getRegistrySecurely", ClassLoader.class);
			map.setAccessible(true);
			registry.setAccessible(true);
			((Map<Object, Object>) map.get(null)).put(site, registry.invoke(null, site.getParent()));
		}
		// Set on every call, since start resets the context loader.
		Thread.currentThread().setContextClassLoader(site);
		CryptoProperties.initialize(null, true);
	}

	/** start and siteKeys, then a directory admin with the suite roles as the current session's user, and the executors the scheduler needs. */
	public static void startScheduler(File dir) throws Exception {
		Session s = start(dir);
		siteKeys();
		SessionFactory.getInstance().addSession(s);
		User admin = new User();
		admin.setPrincipalId("admin");
		LocalDirectoryService directory = new LocalDirectoryService();
		directory.addUser(admin);
		// Both suite roles must exist before they are assigned.
		for (String r : new String[] { "SuiteAdmin", "SuiteUser" }) directory.addRole(new Role(r, r, null, Product.ASB, RoleType.SUITE));
		directory.assignUserRoles(new String[] { "admin" }, new String[] { "SuiteAdmin", "SuiteUser" });
		// Executor and context service bound under the JNDI names the scheduler uses.
		MapContextFactory.bind("concurrent/iisExecutorService", new host.HostExecutor());
		MapContextFactory.bind("concurrent/iisContextService", new host.HostContextService());
	}

	/** Saves a new repository object that can own an ACL and returns its rid. */
	public static String newAclOwner() throws Exception {
		CustomCodePackage owner = ReportingFactory.eINSTANCE.createCustomCodePackage();
		// The save runs inside the bound transaction. The rid is read after commit.
		HostTransaction.INSTANCE.begin();
		SandboxWrapper sandbox = SandboxWrapperFactory.createSandboxWrapper();
		sandbox.markForSave(owner);
		sandbox.save();
		HostTransaction.INSTANCE.commit();
		return owner.get_xmeta_repos_object_id();
	}
}
