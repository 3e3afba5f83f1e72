/*
 * Takes a REST session through its whole life with the JDK HTTP client. An anonymous read is
 * refused. A basic-auth POST creates a session and returns its id and client type as JSON. The
 * cookie jar then carries that session into reads of the current session and its roles. A DELETE
 * ends the session, after which the next read is refused.
 */
package com.ibm.iis.isf.binding.rest2.runtime;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.iis.test.ToolServer;

import host.ServerMain;

/** The REST2 module that the build generates, on the server's HTTPS port at /ibm/iis/security, called as curl calls it. */
class ISFApplicationServletTest {
	@Test
	void logsInReadsAndDeletesTheSession(@TempDir File dir) throws Exception {
		try (ToolServer srv = new ToolServer(dir)) {
			// The trust managers accept the test server's certificate from the store it provides,
			// so the TLS handshake succeeds without the default trust store.
			TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tm.init(srv.trust());
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(null, tm.getTrustManagers(), null);
			// The cookie manager keeps the cookie set by the login. The later requests send no
			// credentials and rely on that cookie alone.
			HttpClient http = HttpClient.newBuilder().sslContext(ssl).cookieHandler(new CookieManager()).build();
			String baseUrl = srv.httpsUrl + ServerMain.REST2_CONTEXT + "/";
			String basic = "Basic " + Base64.getEncoder().encodeToString((ToolServer.ADMIN + ":" + ToolServer.PW).getBytes(StandardCharsets.UTF_8));

			HttpResponse<String> noLogin = http.send(HttpRequest.newBuilder(URI.create(baseUrl + "session/current")).header("Accept", "application/json").build(),
					HttpResponse.BodyHandlers.ofString());
			// There is no cookie yet and no Authorization header, so the request gets 401.
			assertEquals(401, noLogin.statusCode(), noLogin.body());

			HttpResponse<String> login = http.send(HttpRequest.newBuilder(URI.create(baseUrl + "session")).header("Authorization", basic).header("Accept", "application/json")
					.header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString("{\"userName\":\"" + ToolServer.ADMIN + "\",\"password\":\""
							+ ToolServer.PW + "\",\"clientInfo\":\"COMMAND\"}")).build(), HttpResponse.BodyHandlers.ofString());
			// JSON responses wrap their payload in a results object.
			JSONObject session = new JSONObject(login.body()).getJSONObject("results");
			assertEquals("COMMAND", session.getString("clientType"), login.body());
			String id = session.getString("id");

			HttpResponse<String> current = http.send(HttpRequest.newBuilder(URI.create(baseUrl + "session/current")).header("Accept", "application/json").build(),
					HttpResponse.BodyHandlers.ofString());
			assertEquals(id, new JSONObject(current.body()).getJSONObject("results").getString("id"), current.body());
			assertEquals(ToolServer.ADMIN, new JSONObject(current.body()).getJSONObject("results").getString("userId"));

			// The same session resource answers in XML when XML is asked for, and each role comes
			// back as a string element.
			HttpResponse<String> xml = http.send(HttpRequest.newBuilder(URI.create(baseUrl + "session/current/roles")).header("Accept", "application/xml").build(),
					HttpResponse.BodyHandlers.ofString());
			assertTrue(xml.body().contains("<string>SuiteAdmin</string>"), xml.body());

			HttpResponse<String> delete = http.send(HttpRequest.newBuilder(URI.create(baseUrl + "user/session/" + id)).header("Accept", "application/json").DELETE().build(),
					HttpResponse.BodyHandlers.ofString());
			assertEquals(200, delete.statusCode(), delete.body());
			// The 200 must not come with an X-HTTP-Error-Override header.
			assertTrue(delete.headers().firstValue("X-HTTP-Error-Override").isEmpty(), delete.body());
			HttpResponse<String> gone = http.send(HttpRequest.newBuilder(URI.create(baseUrl + "session/current")).header("Accept", "application/json").build(),
					HttpResponse.BodyHandlers.ofString());
			// The cookie still names the deleted session. The server now rejects it with 403 and a
			// message that includes the session id.
			assertEquals(403, gone.statusCode(), gone.body());
			assertTrue(gone.body().contains("CDISF0004E") && gone.body().contains(id), gone.body());
		}
	}
}
