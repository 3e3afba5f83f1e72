package com.ibm.iis.web;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.json.JSONObject;
import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.datastage.projectmanagement.ProjectManagement;
import com.ibm.iis.isf.admin.directory.tools.DirectoryAdmin;
import com.ibm.iis.isf.security.crypto.AESKey;
import com.ibm.iis.test.Jvm;

import host.ServerMain;

/** The DS JSON API servlet of the web module, on the server started in this JVM over a fresh store, called as the designer calls it. */
class DSJsonApiServletTest {
	@TempDir
	static File dir;
	static Server server;
	static String url;
	static final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

	@BeforeAll
	static void start() throws Exception {
		File roles = new File(dir, "roles.zip");
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(roles))) {
			z.putNextEntry(new ZipEntry("iis-roles.properties"));
			for (String r : new String[] { "SuiteAdmin", "SuiteUser" })
				z.write((r + ".name=" + r + "\n" + r + ".description=" + r + "\n" + r + ".product=ASB\n" + r + ".type=SUITE\n").getBytes(StandardCharsets.UTF_8));
		}
		List<String> store = List.of("-Dxmeta.store.dir=" + new File(dir, "store"));
		Jvm.fork(dir, Map.of(), store, DirectoryAdmin.class, "-addRoles", roles.getPath());
		Jvm.Run admin = Jvm.fork(dir, Map.of(), store, DirectoryAdmin.class, "-user", "-userId", "dsadmin", "-userPassword", "Secret1", "-admin");
		assertEquals(0, admin.code(), admin.out());
		File site = new File(dir, "site");
		site.mkdir();
		AESKey.main(new String[] { new File(site, "isserver.jceks").getPath(), "iisenc", "storepw1", "keypw12" });
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "isserver2048", "-keyalg", "RSA",
				"-storetype", "JCEKS", "-keystore", "isserver.jceks", "-storepass", "storepw1", "-keypass", "keypw12", "-dname", "CN=isserver")
				.directory(site).inheritIO().start();
		assertEquals(0, keytool.waitFor());
		Files.writeString(new File(site, "iis.crypto.site.properties").toPath(),
				"iis.crypto.server.keystore.storepassword=storepw1\niis.crypto.server.keystore.keypassword=keypw12\n");
		System.setProperty("xmeta.store.dir", new File(dir, "store").getPath());
		server = ServerMain.start(0, "014_isf/src/main/webapp", site.getPath());
		url = "http://127.0.0.1:" + ServerMain.port(server) + ServerMain.CONTEXT + "/checked/DSJsonApi?";
	}

	@AfterAll
	static void stop() throws Exception {
		server.stop();
	}

	static JSONObject call(String query, String body) throws Exception {
		HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(url + query))
				.header("Authorization", "Basic " + Base64.getEncoder().encodeToString("dsadmin:Secret1".getBytes(StandardCharsets.UTF_8)));
		b = body == null ? b.GET() : b.header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body));
		HttpResponse<String> r = http.send(b.build(), HttpResponse.BodyHandlers.ofString());
		assertEquals(200, r.statusCode(), r.body());
		return new JSONObject(r.body());
	}

	@Test
	void createSaveAndLoadJob() throws Exception {
		JSONObject created = call("api=createJob&jobName=Job1&jobType=PARALLEL&dsNameSpace=HOST1:dstage1", null);
		assertTrue(created.getBoolean("succeeded"), created.toString());
		JSONObject job = created.getJSONObject("result").getJSONObject("jobJson");
		job.getJSONObject("DSJobDef").put("shortDescription", "loads the sales");
		JSONObject saved = call("api=saveJob&folderPath=%5CJobs", new JSONObject().put("jobJson", job).toString());
		assertTrue(saved.getBoolean("succeeded"), saved.toString());
		String rid = saved.getJSONObject("result").getJSONObject("jobJson").getJSONObject("DSJobDef").getString("_xmeta_repos_object_id");
		assertFalse(rid.startsWith("tempRid_"), rid);

		JSONObject loaded = call("api=loadJob&jobRid=" + rid, null).getJSONObject("result");
		JSONObject def = loaded.getJSONObject("jobJson").getJSONObject("DSJobDef");
		assertEquals("Job1", def.getString("name"));
		assertEquals("loads the sales", def.getString("shortDescription").trim());
		assertEquals("dsadmin", loaded.getJSONObject("lockInfo").getString("lockedByUser")); // locked by the save's reload
		assertFalse(loaded.getBoolean("isCompiled"));
		String locks = call("api=getLockInfoList", null).getJSONObject("result").getJSONArray("lockInfos").toString();
		assertTrue(locks.contains(rid), "the repository keeps its lock in the ASB lock table: " + locks);
		assertEquals("true", call("api=releaseLock&objectRid=" + rid, null).getJSONObject("result").getString("LockReleased"));
		assertFalse(call("api=getLockInfoList", null).toString().contains(rid));
	}

	@Test
	void deletedJobIsNoLongerLoadable() throws Exception {
		JSONObject job = call("api=createJob&jobName=Job3&jobType=PARALLEL&dsNameSpace=HOST1:dstage1", null).getJSONObject("result").getJSONObject("jobJson");
		String rid = call("api=saveJob&folderPath=%5CJobs", new JSONObject().put("jobJson", job).toString()).getJSONObject("result").getJSONObject("jobJson")
				.getJSONObject("DSJobDef").getString("_xmeta_repos_object_id");
		JSONObject deleted = call("api=deleteJob&jobRid=" + rid, null); // no engine runs here: the repository delete is done, then the engine's refusal answered
		assertTrue(deleted.getJSONObject("errorDetails").getString("message").contains("refused"), deleted.toString());
		assertFalse(call("api=loadJob&jobRid=" + rid, null).getBoolean("succeeded"));
	}

	@Test
	void badJobNameAnswersError() throws Exception {
		JSONObject job = call("api=createJob&jobName=Job2&jobType=PARALLEL&dsNameSpace=HOST1:dstage1", null).getJSONObject("result").getJSONObject("jobJson");
		job.getJSONObject("DSJobDef").put("name", "2nd job");
		JSONObject r = call("api=saveJob&folderPath=%5CJobs", new JSONObject().put("jobJson", job).toString());
		assertFalse(r.getBoolean("succeeded"));
		assertTrue(r.getJSONObject("errorDetails").getString("message").startsWith("Job name must begin"), r.toString());
	}

	@Test
	void foldersAndConnectionsOfAProjectAreListed() throws Exception {
		new ProjectManagement("").CreateProject("HOST2", "prj2", "UNIX", "ENU"); // the engine's project registration
		String p = "hostName=HOST2&projectName=prj2&folderPath=%5C";
		String sales = call("api=createFolder&" + p + "&folderName=Sales", null).getJSONObject("result").getJSONObject("createFolder").getString("folderRid");
		call("api=createFolder&" + p + "Sales&folderName=Q1", null);
		JSONObject folder = call("api=getFolder&folderRid=" + sales, null).getJSONObject("result").getJSONArray("folderDetails").getJSONObject(0);
		assertEquals("Sales", folder.getString("name"));
		assertEquals("Q1", folder.getJSONArray("children").getJSONObject(0).getString("name"));
		assertEquals(2, call("api=getFolderList&" + p, null).getJSONObject("result").getJSONArray("folders").length());

		JSONObject con = new JSONObject().put("DSDataConnection", new JSONObject().put("name", "Sales_DB").put("DSNameSpace", "HOST2:prj2")
				.put("connectionString", "salesdb").put("username", "u1").put("password", "pw1"));
		JSONObject created = call("api=createDSDataConnection", new JSONObject().put("conJson", con).toString());
		assertTrue(created.getBoolean("succeeded"), created.toString());
		JSONObject listed = call("api=getConnectionList&connectionType=DSDataConnection&projectName=prj2", null).getJSONObject("result").getJSONArray("connections").getJSONObject(0);
		assertEquals("Sales_DB", listed.getString("connectionName"));
		assertEquals("DSDataConnection", listed.getString("connectionType"));
		assertTrue(listed.getString("password").startsWith("{iisenc}"), listed.toString());
	}
}
