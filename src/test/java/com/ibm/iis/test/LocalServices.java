package com.ibm.iis.test;

import com.ibm.iis.isf.admin.config.IISConfigProperties;
import com.ibm.iis.isf.j2ee.J2EEFactory;
import com.ibm.iis.isf.j2ee.J2EEProperties;
import com.ibm.iis.isf.j2ee.impl.lwas.LWASJ2EEServer;
import com.ibm.iis.isf.security.SecurityConfig;
import com.ibm.iis.isf.security.SessionManager;
import com.ibm.iis.isf.security.impl.SessionFactory;
import com.ibm.iis.isf.security.impl.SessionImpl;
import host.HostTransaction;
import host.MapContextFactory;
import java.io.File;
import java.util.UUID;

/** Sets this JVM up as the server for calls through the services' Local wrappers: repository store in dir, an admin session on this thread. */
public final class LocalServices {

	public static SessionImpl start(File dir) throws Exception {
		Thread.currentThread().setContextClassLoader(LocalServices.class.getClassLoader());
		if (System.getProperty("server.config.dir") == null) System.setProperty("server.config.dir", new File("014_isf/src/main/webapp/WEB-INF/server").getAbsolutePath());
		System.setProperty("com.ibm.iis.isf.admin.config.properties.handler", "host.ConfigPropertiesHandler");
		if (!J2EEFactory.isInServerEnvironment()) J2EEProperties.initialize(new LWASJ2EEServer());
		System.setProperty("com.ibm.iis.isf.j2ee.isInServerEnvironment", "true");
		System.setProperty("xmeta.store.dir", dir.getPath());
		System.setProperty("java.naming.factory.initial", MapContextFactory.class.getName());
		MapContextFactory.bind("java:comp/UserTransaction", HostTransaction.INSTANCE);
		IISConfigProperties.refreshPropertiesCache("com.ibm.iis.isf.security.ISessionCacheImpl", "com.ibm.iis.isf.security.impl.SessionCacheClientImpl");
		SessionImpl session = new SessionImpl();
		session.setId(UUID.randomUUID().toString());
		session.setUserId("admin");
		session.setUserUniqueId("admin");
		session.setUserRoles(SecurityConfig.ALL_ADMIN_ROLES);
		session = (SessionImpl) SessionFactory.getInstance().addSession(session);
		SessionManager.setCurrentSession(session);
		return session;
	}
}
