/*
 * Starts EmbeddedJettyHttps on its own thread with a freshly generated keystore and a properties
 * file of free loopback ports. It waits until the HTTPS root answers with a running status, then
 * posts an unknown API to /runtime/ and checks the failure reply and the log file.
 */
package com.ibm.iis.cognition.connection;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EmbeddedJettyHttpsTest {
	@TempDir Path dir;

	static int freePort() throws Exception {
		// Binding port 0 lets the system pick a free port; the socket closes on return, leaving
		// that number for the server to bind.
		try (ServerSocket s = new ServerSocket(0, 0, java.net.InetAddress.getLoopbackAddress())) { return s.getLocalPort(); }
	}

	/**
	 * Sends a GET when form is null and otherwise a POST with the form as a UTF-8 body, requires
	 * status 200, and parses the body as a JSON object.
	 */
	JSONObject call(int port, String path, String form) throws Exception {
		SSLContext ssl = SSLContext.getInstance("TLSv1.2");
		// The server's certificate is a self-signed one made by keytool during this run, so this
		// trust manager and the hostname verifier below accept any certificate and host name.
		ssl.init(null, new TrustManager[] { new X509TrustManager() {
			public void checkClientTrusted(X509Certificate[] c, String a) {}
			public void checkServerTrusted(X509Certificate[] c, String a) {}
			public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
		} }, null);
		HttpsURLConnection connection = (HttpsURLConnection) new URL("https://127.0.0.1:" + port + path).openConnection();
		connection.setSSLSocketFactory(ssl.getSocketFactory());
		connection.setHostnameVerifier((h, s) -> true);
		if (form != null) {
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) { out.write(form.getBytes(StandardCharsets.UTF_8)); }
		}
		assertEquals(200, connection.getResponseCode());
		try (InputStream in = connection.getInputStream()) { return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)); }
	}

	@Test
	void startsAndAnswers() throws Exception {
		File ks = dir.resolve("engine.jks").toFile();
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "engine", "-keyalg", "RSA",
				"-keystore", ks.getPath(), "-storetype", "JKS", "-storepass", "secret1", "-keypass", "secret1", "-dname", "CN=localhost", "-validity", "2").inheritIO().start();
		assertEquals(0, keytool.waitFor());
		int port = freePort();
		Path cfg = dir.resolve("engine.properties");
		// Backslashes in paths become slashes because a backslash in properties text starts an
		// escape; the shutdown port is a second free port.
		Files.write(cfg, ("com.ibm.iis.cognition.engine.jetty.secureport=" + port + "\ncom.ibm.iis.cognition.engine.jetty.shutdown.port=" + freePort()
				+ "\ncom.ibm.iis.cognition.engine.jetty.shutdown.keyToken=tok\ncom.ibm.iis.cognition.engine.jetty.logdir=" + dir.resolve("logs").toString().replace("\\", "/")
				+ "\ncom.ibm.iis.cognition.engine.ssl.keyStore=" + ks.getPath().replace("\\", "/")
				+ "\ncom.ibm.iis.cognition.engine.ssl.keyStorePassword=secret1\ncom.ibm.iis.cognition.engine.ssl.keyManagerPassword=secret1\n").getBytes());
		PrintStream out = System.out, err = System.err;
		Thread server = new Thread(() -> {
			try { EmbeddedJettyHttps.main(new String[] { cfg.toString() }); } catch (Exception e) { e.printStackTrace(err); }
		});
		// A daemon thread, so a server that keeps running does not keep the JVM alive after the
		// tests.
		server.setDaemon(true);
		server.start();
		JSONObject status = null;
		// Up to 100 tries 100 ms apart, about ten seconds in all, retrying on IOException while
		// the server is still starting.
		for (int i = 0; i < 100 && status == null; i++) {
			try { status = call(port, "/", null); } catch (java.io.IOException e) { Thread.sleep(100); }
		}
		System.setOut(out);
		System.setErr(err);
		assertEquals("running", status.getString("status"));
		JSONObject reply = call(port, "/runtime/", "api=noSuchApi");
		assertFalse(reply.getBoolean("succeeded"));
		assertEquals("noSuchApi", reply.getString("restApiName"));
		assertTrue(reply.getJSONArray("failureMessage").getJSONObject(0).getString("errorMessage").contains("noSuchApi"));
		assertTrue(new File(dir.toFile(), "logs/jetty_logging.log").exists());
	}
}
