package com.ibm.iis.isf.security.directory.javahttp;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.iis.isf.admin.directory.tools.DirectoryAdmin;
import com.ibm.iis.isf.config.ConfigService;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.EntityNotFoundException;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.security.directory.DirectoryService;
import com.ibm.iis.isf.security.directory.User;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.test.Jvm;
import host.ServerMain;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Directory and config calls from a client JVM through the javahttp proxies to the server started here. */
class JavaHttpDirectoryServiceTest {

	@Test
	void usersAndPropertiesOverHttp(@TempDir File dir) throws Exception {
		File roles = new File(dir, "roles.zip");
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(roles))) {
			z.putNextEntry(new ZipEntry("iis-roles.properties"));
			z.write("SuiteAdmin.product=ASB\nSuiteAdmin.type=SUITE\nSuiteUser.product=ASB\nSuiteUser.type=SUITE\n".getBytes());
		}
		List<String> store = List.of("-Dxmeta.store.dir=" + new File(dir, "store"));
		Jvm.fork(dir, Map.of(), store, DirectoryAdmin.class, "-addRoles", roles.getPath(), "-locale", "en_US");
		Jvm.fork(dir, Map.of(), store, DirectoryAdmin.class, "-user", "-userId", "isfadmin", "-userPassword", "Secret1", "-admin");
		System.setProperty("xmeta.store.dir", new File(dir, "store").getPath());
		Server server = ServerMain.start(0, "014_isf/src/main/webapp");
		try {
			Jvm.Run run = Jvm.fork(dir, Map.of(), List.of(), Client.class, "http://127.0.0.1:" + ServerMain.port(server));
			assertEquals(0, run.code(), run.out());
			assertTrue(run.out().contains("Roe 0 1 " + EntityNotFoundException.class.getName()), run.out());
		} finally {
			server.stop();
		}
	}

	public static class Client {
		public static void main(String[] args) throws Exception {
			ServiceFactory f = ServiceFactory.getInstance();
			f.getService(AuthenticationService.class).login("isfadmin", "Secret1".toCharArray(), args[0], new ClientInfo(ClientType.COMMAND.getId()));
			DirectoryService ds = f.getService(DirectoryService.class);
			User u = new User();
			u.setPrincipalId("jdoe");
			u.setLastName("Doe");
			ds.addUser(u);
			u.setLastName("Roe");
			ds.updateUser(u);
			String last = ds.getUsersById(new String[] { "jdoe" })[0].getLastName();
			ds.deleteUsers(new String[] { "jdoe" });
			ConfigService cs = f.getService(ConfigService.class);
			cs.setProperty("test.a", "1");
			String value = cs.getProperties("test.*").get("test.a");
			cs.unSetProperty("test.a");
			try {
				ds.getUserGroups("nobody");
			} catch (EntityNotFoundException e) {
				System.out.println(last + " " + ds.getUsersById(new String[] { "jdoe" }).length + " " + value + " " + e.getClass().getName());
			}
		}
	}
}
