/*
 * Sets up a store and an admin user through offline DirectoryAdmin runs, creates server keystores
 * in a site directory, starts the embedded server on a free port and runs Client in a separate
 * JVM. The client logs in over HTTP and calls the directory, config, registration and agent
 * configuration services. It folds each outcome into one line of output, which the test matches as
 * a whole. The server is stopped in finally, whatever the client's result.
 */
package com.ibm.iis.isf.security.directory.javahttp;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.admin.directory.tools.DirectoryAdmin;
import com.ibm.iis.isf.agent.config.AgentConfiguration;
import com.ibm.iis.isf.agent.config.AgentMetaData;
import com.ibm.iis.isf.agent.config.DuplicateAgentException;
import com.ibm.iis.isf.config.ConfigService;
import com.ibm.iis.isf.registration.ASBApplication;
import com.ibm.iis.isf.registration.ASBApplicationType;
import com.ibm.iis.isf.registration.ApplicationNotFoundOnServerException;
import com.ibm.iis.isf.registration.RegistrationService;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.security.crypto.AESKey;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.security.directory.DirectoryService;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.test.Jvm;
import host.ServerMain;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Directory, config, registration and agent configuration calls from a client JVM through the javahttp proxies to the server started here. */
class JavaHttpDirectoryServiceTest {

	@Test
	void servicesOverHttp(@TempDir File dir) throws Exception {
		// Role definitions for -addRoles: a zip holding iis-roles.properties, with name,
		// description, product and type keys for SuiteAdmin and SuiteUser.
		File roles = new File(dir, "roles.zip");
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(roles))) {
			z.putNextEntry(new ZipEntry("iis-roles.properties"));
			for (String r : new String[] { "SuiteAdmin", "SuiteUser" })
				z.write((r + ".name=" + r + "\n" + r + ".description=" + r + "\n" + r + ".product=ASB\n" + r + ".type=SUITE\n").getBytes());
		}
		// Both offline tools use this store directory, and the server is later given the same one
		// through the system property.
		List<String> store = List.of("-Dxmeta.store.dir=" + new File(dir, "store"));
		Jvm.fork(dir, Map.of(), store, DirectoryAdmin.class, "-addRoles", roles.getPath());
		// Creates isfadmin with the admin flag; the client logs in with these credentials.
		Jvm.Run admin = Jvm.fork(dir, Map.of(), store, DirectoryAdmin.class, "-user", "-userId", "isfadmin", "-userPassword", "Secret1", "-admin");
		assertEquals(0, admin.code(), admin.out());
		File site = new File(dir, "site");
		site.mkdir();
		// The site keystore gets the iisenc AES key first; keytool then adds an RSA key pair under
		// isserver2048 to the same JCEKS file, with the same passwords.
		AESKey.main(new String[] { new File(site, "isserver.jceks").getPath(), "iisenc", "storepw1", "keypw12" });
		// Runs keytool from the current JVM's java.home, in the site directory so the relative
		// keystore name resolves there, and requires exit code 0.
		assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "isserver2048", "-keyalg", "RSA",
				"-storetype", "JCEKS", "-keystore", "isserver.jceks", "-storepass", "storepw1", "-keypass", "keypw12", "-dname", "CN=isserver")
				.directory(site).start().waitFor());
		// Holds the site keystore's passwords, for the server to read.
		Files.writeString(new File(site, "iis.crypto.site.properties").toPath(),
				"iis.crypto.server.keystore.storepassword=storepw1\niis.crypto.server.keystore.keypassword=keypw12\n");
		System.setProperty("xmeta.store.dir", new File(dir, "store").getPath());
		// Port 0 lets the server pick a free port, which ServerMain.port reads back.
		Server server = ServerMain.start(0, "src/main/webapp", site.getPath());
		try {
			Jvm.Run run = Jvm.fork(dir, Map.of(), List.of(), Client.class, "http://127.0.0.1:" + ServerMain.port(server), site.getPath());
			assertEquals(0, run.code(), run.out());
			// The expected line is the last name Roe, then 0 users left after the deletion, then
			// the joined value (1, 1.0, unregistered, typegone, host1, taken), then the
			// exception's class name.
			assertTrue(run.out().contains("Roe 0 11.0unregisteredtypegonehost1taken " + EntityNotFoundException.class.getName()), run.out());
			// The config description is printed on its own line, before the summary.
			assertTrue(run.out().contains("Seconds a user session may stay idle before it expires."), run.out());
		} finally {
			server.stop();
		}
	}

	/**
	 * Runs in its own JVM; its arguments are the server URL and the site directory.
	 */
	public static class Client {
		public static void main(String[] args) throws Exception {
			// Puts the site directory on the context class loader, so files in it can be found as
			// resources.
			Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] { new File(args[1]).toURI().toURL() }));
			ServiceFactory f = ServiceFactory.getInstance();
			// Logs in at the given URL as the admin created offline, as a command client.
			f.getService(AuthenticationService.class).login("isfadmin", "Secret1".toCharArray(), args[0], new ClientInfo(ClientType.COMMAND.getId()));
			DirectoryService ds = f.getService(DirectoryService.class);
			User u = new User();
			u.setPrincipalId("jdoe");
			u.setLastName("Doe");
			ds.addUser(u);
			u.setLastName("Roe");
			ds.updateUser(u);
			// Read back before the deletion; after the update it is expected to be Roe.
			String last = ds.getUsersById(new String[] { "jdoe" })[0].getLastName();
			ds.deleteUsers(new String[] { "jdoe" });
			ConfigService cs = f.getService(ConfigService.class);
			cs.setProperty("test.a", "1");
			// The pattern test.* returns test.a, so value starts as 1.
			String value = cs.getProperties("test.*").get("test.a");
			cs.unSetProperty("test.a");
			System.out.println(cs.getDescription("com.ibm.iis.isf.security.SessionMaxIdleTime"));
			RegistrationService rs = f.getService(RegistrationService.class);
			rs.registerApplicationType(new ASBApplicationType("T1", "d"));
			ASBApplication app = new ASBApplication();
			app.setName("app1");
			app.setType("T1");
			app.setVersion("1.0");
			app.setInstallDate(new Date());
			rs.registerApplication(app);
			// Appends the version 1.0, which makes 11.0.
			value += rs.getRegisteredApplication("app1").getVersion();
			rs.unregisterApplication("app1");
			try {
				// Only a thrown ApplicationNotFoundOnServerException appends unregistered; if the
				// call doesn't throw, the summary won't match.
				rs.unregisterApplication("app1");
			} catch (ApplicationNotFoundOnServerException e) {
				value += "unregistered";
			}
			rs.unregisterApplicationType("T1"); // its server application is gone, so nothing holds it
			// Appends typegone only when T1 is no longer registered.
			value += rs.isApplicationTypeRegistered("T1") ? "" : "typegone";
			AgentConfiguration ac = f.getService(AgentConfiguration.class);
			AgentMetaData agent = new AgentMetaData();
			agent.setServerName("host1");
			agent.setPort(31531);
			// addAgent returns the id that is used to read the agent back and to remove it.
			String agentId = ac.addAgent(agent);
			value += ac.getAgentMetaData(agentId).getServerName();
			try {
				// Adding the same agent again appends taken when DuplicateAgentException is
				// thrown.
				ac.addAgent(agent);
			} catch (DuplicateAgentException e) {
				value += "taken";
			}
			ac.removeAgent(agentId);
			try {
				// The summary is printed only from this handler, so the expected line appears only
				// if the unknown user throws EntityNotFoundException.
				ds.getUserGroups("nobody");
			} catch (EntityNotFoundException e) {
				System.out.println(last + " " + ds.getUsersById(new String[] { "jdoe" }).length + " " + value + " " + e.getClass().getName());
			}
		}
	}
}
