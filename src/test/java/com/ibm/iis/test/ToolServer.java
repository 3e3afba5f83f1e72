package com.ibm.iis.test;

import com.ibm.iis.isf.admin.directory.tools.DirectoryAdmin;
import com.ibm.iis.isf.init.ASBInstall;
import com.ibm.iis.isf.security.crypto.AESKey;
import host.ServerMain;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.eclipse.jetty.server.Server;

/** The server in this JVM (http and https) on a repository in dir, whose first administrator DirectoryAdmin made offline; tools run against it in their own JVM. */
public final class ToolServer implements AutoCloseable {
	public static final String ADMIN = "isfadmin", PW = "Secret1";
	public final File dir, site;
	public final Server server;
	public final String url, httpsUrl;

	public ToolServer(File dir) throws Exception {
		this(dir, "src/main/webapp");
	}

	/** The same with the given web module directory deployed. */
	public ToolServer(File dir, String webModule) throws Exception {
		this.dir = dir;
		File roles = new File(dir, "roles.zip");
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(roles))) {
			z.putNextEntry(new ZipEntry("iis-roles.properties"));
			for (String r : new String[] {"SuiteAdmin", "SuiteUser"})
				z.write((r + ".name=" + r + "\n" + r + ".description=" + r + "\n" + r + ".product=ASB\n" + r + ".type=SUITE\n").getBytes(StandardCharsets.UTF_8));
		}
		List<String> store = List.of("-Dxmeta.store.dir=" + new File(dir, "store"));
		// Both tools run offline in their own JVMs, one after the other, on the store under dir.
		// The roles are added before the user is made with -admin.
		Jvm.fork(dir, Map.of(), store, DirectoryAdmin.class, "-addRoles", roles.getPath());
		Jvm.fork(dir, Map.of(), store, DirectoryAdmin.class, "-user", "-userId", ADMIN, "-userPassword", PW, "-admin");
		site = siteKeys(new File(dir, "site"));
		// This is set only after the forks finish, so the server in this JVM opens the store the
		// tools wrote.
		System.setProperty("xmeta.store.dir", new File(dir, "store").getPath());
		System.setProperty("iis.https.port", "0");
		server = ServerMain.start(0, webModule, site.getPath());
		url = "http://127.0.0.1:" + ServerMain.port(server);
		httpsUrl = "https://127.0.0.1:" + ServerMain.httpsPort(server);
	}

	/** Makes the site's keys in dir as at install (README): the AES key, the server's RSA key pair (also its TLS key), the node's key pair, and the site properties. */
	public static File siteKeys(File site) throws Exception {
		site.mkdirs();
		AESKey.main(new String[] {new File(site, "isserver.jceks").getPath(), "iisenc", "storepw1", "keypw12"});
		new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "isserver2048", "-keyalg", "RSA", "-storetype", "JCEKS",
				"-keystore", "isserver.jceks", "-storepass", "storepw1", "-keypass", "keypw12", "-dname", "CN=isserver", "-ext", "san=ip:127.0.0.1").directory(site).start().waitFor();
		new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "isnode2048", "-keyalg", "RSA", "-storetype", "JCEKS",
				"-keystore", "isnode.jceks", "-storepass", "storepw1", "-keypass", "keypw12", "-dname", "CN=isnode").directory(site).start().waitFor();
		Files.writeString(new File(site, "iis.crypto.site.properties").toPath(), "iis.crypto.server.keystore.storepassword=storepw1\niis.crypto.server.keystore.keypassword=keypw12\n"
				+ "iis.crypto.node.keystore.storepassword=storepw1\niis.crypto.node.keystore.keypassword=keypw12\n");
		return site;
	}

	/** Runs the tool's main against this server (-url) with the site keys on its class path, as the administrator. */
	public Jvm.Run run(Class<?> tool, String... args) throws Exception {
		List<String> a = new ArrayList<>(List.of("-url", url, "-user", ADMIN, "-password", PW));
		a.addAll(Arrays.asList(args));
		// The site directory comes first on the class path, so the tool finds the site's keys and
		// properties there.
		return Jvm.fork(dir, Map.of(), List.of("-cp", site + File.pathSeparator + Jvm.cp()), tool, a.toArray(new String[0]));
	}

	/** JVM options of a program on a node of this server: the site's keys (and the given dirs) first on the class path, and the node's registered-servers.xml in dir. */
	public List<String> nodeJvm(File... first) {
		StringBuilder cp = new StringBuilder();
		for (File f : first) cp.append(f).append(File.pathSeparator);
		return List.of("-cp", cp + site.getPath() + File.pathSeparator + Jvm.cp(), "-Dcom.ibm.iis.isf.RegisteredServersURL=" + dir.toURI());
	}

	/** A trust store that holds the server's certificate (its TLS key isserver2048). */
	public KeyStore trust() throws Exception {
		KeyStore ks = KeyStore.getInstance("JCEKS"), trust = KeyStore.getInstance("JKS");
		try (FileInputStream in = new FileInputStream(new File(site, "isserver.jceks"))) {
			ks.load(in, "storepw1".toCharArray());
		}
		// Loading null makes an empty store to add the certificate to.
		trust.load(null);
		trust.setCertificateEntry("isserver", ks.getCertificate("isserver2048"));
		return trust;
	}

	/** Installs dir as a node, as the installer does: the server's certificate in the client trust store that iis.client.properties names, then ASBInstall registers the node (https) in registered-servers.xml and on the server. */
	public Jvm.Run node() throws Exception {
		try (FileOutputStream out = new FileOutputStream(new File(dir, "iis-client-truststore.jks"))) {
			trust().store(out, "iisclient".toCharArray());
		}
		// An empty list for ASBInstall to add the node to.
		Files.writeString(new File(dir, "registered-servers.xml").toPath(), "<registered-servers/>");
		List<String> jvm = new ArrayList<>(nodeJvm());
		// The node registers over the https port with the administrator's credentials.
		jvm.addAll(List.of("-Dascl.as.host=127.0.0.1", "-Dascl.as.port=" + ServerMain.httpsPort(server), "-Dascl.as.user=" + ADMIN, "-Dascl.as.password=" + PW));
		return Jvm.fork(dir, Map.of(), jvm, ASBInstall.class, "registerNode", dir.getPath());
	}

	public void close() throws Exception {
		server.stop();
	}
}
