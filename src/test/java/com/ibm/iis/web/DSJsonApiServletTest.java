/*
 * Drives the web module's DS JSON API servlet over HTTP as a client would. start() brings up the
 * server through ToolServer and a StandInEngine over a temp engine home with project P2. It
 * registers node localhost with its DSServer application and default engine credentials through
 * the registration and directory tools. It then launches EmbeddedJettyHttps in its own JVM on free
 * ports with a newly made keystore. Every request goes through call(), which sends Basic
 * authentication, keeps cookies in one shared HttpClient, requires HTTP 200 and parses the JSON
 * answer. The tests share one server, store and engine and each uses its own job and project
 * names; stop() shuts down the engine JVM through its shutdown port and token, then the
 * StandInEngine and the server.
 */
package com.ibm.iis.web;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.net.CookieManager;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ibm.datastage.projectmanagement.ProjectManagement;
import com.ibm.iis.cognition.connection.EmbeddedJettyHttps;
import com.ibm.iis.cognition.dspx.DSPXDS4JWrapper;
import com.ibm.iis.cognition.helper.DSCognitionDSRPCDeploy;
import com.ibm.iis.cognition.helper.EngineJettyConnectorHelper;
import com.ibm.iis.ds4j.impl.ServerImpl;
import com.ibm.iis.isf.registration.tools.RegistrationCommand;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.security.console.PromptToEncrypt;
import com.ibm.iis.isf.security.directory.tools.DirectoryCommand;
import com.ibm.iis.isf.service.ServiceFactory;
import com.ibm.iis.test.Jvm;
import com.ibm.iis.test.ToolServer;
import com.ibm.iis.uo4j.unirpc.StandInEngine;
import com.ibm.iis.xmeta.client.SandboxClientFactory;
import com.ibm.iis.xmeta.client.SandboxClientOptions;
import com.ibm.iis.xmeta.client.option.ValueQueryOptions;
import com.sun.management.UnixOperatingSystemMXBean;

import DataStageX.DataStageXPackage;

import host.ServerMain;

/**
 * The DS JSON API servlet of the web module, on the server started in this JVM over a fresh store, called as the designer calls it; jobs go to the engine
 * HTTPS server (own JVM) and the stand-in engine, registered as the README says: node localhost with its DSServer application, default DS credentials.
 */
class DSJsonApiServletTest {
	@TempDir
	static File dir;
	static ToolServer srv;
	static StandInEngine engine;
	static Process engineServer;
	static int port, shutdownPort;
	static String url;
	/**
	 * One client for every call, with a CookieManager, so cookies the server sets are sent back on
	 * later calls.
	 */
	static final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
	/**
	 * Engine details as the servlet takes them: %s becomes the engine name, and the project is P2.
	 */
	static final String ENGINE = "{\"engineContext\":{\"runtimeType\":\"dspx\",\"engineAddress\":\"localhost\",\"engineName\":\"%s\",\"dsProject\":\"P2\"}}";

	@BeforeAll
	static void start() throws Exception {
		srv = new ToolServer(dir);
		// Base of every API call: the checked DSJsonApi path under the server's context, ending in
		// ? so that call() appends the query.
		url = srv.url + ServerMain.CONTEXT + "/checked/DSJsonApi?";
		File home = new File(dir, "engine");
		// The engine home needs a P2 project directory and a users file giving dsadm the password
		// dspw1, which the direct engine checks in the tests log in with.
		new File(home, "projects/P2").mkdirs();
		Files.writeString(new File(home, "users.properties").toPath(), "dsadm=dspw1\n");
		engine = new StandInEngine(home, 0);
		srv.node(); // trusts the server's certificate in dir
		File node = new File(dir, "enginenode"), xml = new File(node, "dsserver.xml");
		node.mkdir();
		Files.writeString(new File(node, "registered-servers.xml").toPath(), "<registered-servers/>");
		// Describes node localhost, whose server is this JVM's server on its HTTPS port, with
		// DSServer's dsrpcPort set to the StandInEngine's port; RegistrationCommand registers this
		// file.
		Files.writeString(xml.toPath(), "<Installables><InstallNode name=\"localhost\" displayname=\"localhost\" location=\"" + node + "\" servername=\"127.0.0.1\" hostname=\"127.0.0.1\" port=\""
				+ ServerMain.httpsPort(srv.server) + "\"/><InstallApplication><Application name=\"DSServer\" displayname=\"Engine\" type=\"DSQSSVR\" version=\"1.0\">"
				+ "<ConfigProperty name=\"dsrpcPort\" displayname=\"RPC port\" value=\"" + engine.getPort() + "\"/></Application></InstallApplication></Installables>");
		// JVM arguments for the forked tools: the site directory ahead of the test classpath, and
		// the registered-servers URL of the engine node directory.
		List<String> onNode = List.of("-cp", srv.site + File.pathSeparator + Jvm.cp(), "-Dcom.ibm.iis.isf.RegisteredServersURL=" + node.toURI());
		Jvm.Run reg = Jvm.fork(dir, Map.of(), onNode, RegistrationCommand.class, "-f", xml.getPath(), "-user", ToolServer.ADMIN, "-password", ToolServer.PW);
		assertEquals(0, reg.code(), reg.out());
		// PromptToEncrypt prints the encrypted form of dspw1 as its last output line, which
		// becomes the password half of the dsadm~ credential.
		String[] enc = Jvm.fork(dir, Map.of(), onNode, PromptToEncrypt.class, "dspw1").out().trim().split("\n");
		srv.run(DirectoryCommand.class, "-datastage_server", "localhost", "-set_default_ds_credentials", "dsadm~" + enc[enc.length - 1]);

		// Two loopback ports that are free when asked for: the engine's HTTPS port and its
		// shutdown port.
		port = freePort();
		shutdownPort = freePort();
		File cfg = new File(dir, "engine.properties"), ks = new File(dir, "engine.jks");
		// keytool makes a self-signed RSA key pair for CN=localhost in a new JKS keystore; a
		// nonzero keytool exit fails start().
		assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "engine", "-keyalg", "RSA", "-keystore", ks.getPath(),
				"-storetype", "JKS", "-storepass", "secret1", "-keypass", "secret1", "-dname", "CN=localhost").start().waitFor());
		String p = "com.ibm.iis.cognition.engine.";
		// Engine settings, each key under the same prefix: secure port, shutdown port with token
		// tok, log directory, and the keystore with its passwords.
		Files.writeString(cfg.toPath(), p + "jetty.secureport=" + port + "\n" + p + "jetty.shutdown.port=" + shutdownPort + "\n" + p + "jetty.shutdown.keyToken=tok\n" + p + "jetty.logdir="
				+ new File(dir, "logs") + "\n" + p + "ssl.keyStore=" + ks + "\n" + p + "ssl.keyStorePassword=secret1\n" + p + "ssl.keyManagerPassword=secret1\n");
		// The engine HTTPS server runs in its own JVM on the same classpath, with its output
		// collected in engine.out under dir.
		engineServer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", srv.site + File.pathSeparator + Jvm.cp(), EmbeddedJettyHttps.class.getName(), cfg.getPath())
				.directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "engine.out")).start();
		// Polls the engine port every 100 ms, at most 200 times (about 20 seconds), and stops at
		// the first accepted connection.
		for (int i = 0; i < 200; i++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				break;
			} catch (IOException e) {
				Thread.sleep(100);
			}
		}
		// the services tier (the web module's classes) dials the engine's default port 8449: point it at this one
		Field f = srv.server.getChildHandlerByClass(WebAppContext.class).getClassLoader().loadClass(EngineJettyConnectorHelper.class.getName()).getDeclaredField("jettyHttpsPort");
		// The class is loaded through the web app's class loader, so the static field changed is
		// the one that class loader's code reads.
		f.setAccessible(true);
		f.setInt(null, port);
	}

	@AfterAll
	static void stop() throws Exception {
		// The token must match jetty.shutdown.keyToken written in start(); the engine answers 200,
		// and its JVM must then exit within 30 seconds.
		HttpResponse<String> r = http.send(HttpRequest.newBuilder(URI.create("http://localhost:" + shutdownPort + "/shutdown?token=tok")).POST(HttpRequest.BodyPublishers.noBody()).build(),
				HttpResponse.BodyHandlers.ofString());
		assertEquals(200, r.statusCode());
		assertTrue(engineServer.waitFor(30, TimeUnit.SECONDS), "engine server stops on its shutdown call");
		engine.stop();
		srv.close();
	}

	static int freePort() throws Exception {
		// Port 0 lets the system pick a free port; the socket closes on return, so the port is
		// known free only at that moment.
		try (ServerSocket s = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			return s.getLocalPort();
		}
	}

	static JSONObject call(String query, String body) throws Exception {
		// Each request carries ADMIN:PW as Basic authentication, UTF-8 encoded then Base64.
		HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(url + query))
				.header("Authorization", "Basic " + Base64.getEncoder().encodeToString((ToolServer.ADMIN + ":" + ToolServer.PW).getBytes(StandardCharsets.UTF_8)));
		// With no body the request is a GET; otherwise the body is posted as JSON.
		b = body == null ? b.GET() : b.header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body));
		HttpResponse<String> r = http.send(b.build(), HttpResponse.BodyHandlers.ofString());
		// API failures also come back with status 200 and a succeeded flag of false, so this check
		// stops only HTTP-level errors, with the body as message.
		assertEquals(200, r.statusCode(), r.body());
		return new JSONObject(r.body());
	}

	/** Creates job name in namespace with the row generator and peek of the code generator's test job, saves it in \Jobs and answers the save's result. */
	static JSONObject saveJob(String name, String nameSpace) throws Exception {
		return saveJob(newJob(name, nameSpace), "\\Jobs");
	}

	static JSONObject newJob(String name, String nameSpace) throws Exception {
		// Keeps the job that createJob built and swaps in the stages and links of the
		// rowgen-peek.json resource; the other DSJobDef keys stay as created.
		JSONObject job = call("api=createJob&jobName=" + name + "&jobType=PARALLEL&dsNameSpace=" + nameSpace, null).getJSONObject("result").getJSONObject("jobJson");
		JSONObject design = new JSONObject(new InputStreamReader(DSJsonApiServletTest.class.getResourceAsStream("/cognition/rowgen-peek.json"), StandardCharsets.UTF_8))
				.getJSONObject("jobJson").getJSONObject("DSJobDef");
		job.getJSONObject("DSJobDef").put("DSStage", design.get("DSStage")).put("DSLink", design.get("DSLink"));
		return job;
	}

	static JSONObject saveJob(JSONObject job, String folderPath) throws Exception {
		// The folder path is URL-encoded, so \Jobs goes out as %5CJobs; a save that does not
		// succeed fails the test.
		JSONObject saved = call("api=saveJob&folderPath=" + URLEncoder.encode(folderPath, StandardCharsets.UTF_8), new JSONObject().put("jobJson", job).toString());
		assertTrue(saved.getBoolean("succeeded"), saved.toString());
		return saved.getJSONObject("result");
	}

	static String rid(JSONObject saved) throws Exception {
		// Takes a save result, which wraps the job in jobJson, or any object that holds the rid
		// directly.
		return (saved.has("jobJson") ? saved.getJSONObject("jobJson").getJSONObject("DSJobDef") : saved).getString("_xmeta_repos_object_id");
	}

	/** The rid of the object of the job's DSJobDef array key named name. */
	static String rid(JSONObject job, String key, String name) throws Exception {
		return rid(named(job, key, name));
	}

	/** The object of the job's DSJobDef array key named name. */
	static JSONObject named(JSONObject job, String key, String name) throws Exception {
		JSONArray a = job.getJSONObject("DSJobDef").getJSONArray(key);
		for (int i = 0; i < a.length(); i++)
			if (a.getJSONObject(i).getString("name").equals(name))
				return a.getJSONObject(i);
		// fail always throws; its generic return type lets it stand as the return value.
		return fail(name + " in " + a);
	}

	/** Saves the job in \Jobs and answers its rid. */
	static String save(JSONObject job) throws Exception {
		return rid(saveJob(job, "\\Jobs"));
	}

	/** Calls api with the job and the other keys of body, and answers the job of its result. */
	static JSONObject edit(String api, JSONObject job, JSONObject body) throws Exception {
		// Adds jobJson to the caller's body object itself, then sends it; a call that does not
		// succeed fails the test.
		JSONObject r = call("api=" + api, body.put("jobJson", job).toString());
		assertTrue(r.getBoolean("succeeded"), r.toString());
		return r.getJSONObject("result").getJSONObject("jobJson");
	}

	static JSONObject load(String rid) throws Exception {
		return call("api=loadJob&jobRid=" + rid, null).getJSONObject("result").getJSONObject("jobJson");
	}

	/** Asserts the design view lists one entry for each stage, in step: the StageXPos at a stage's place in StageList is the x position xPosByStage gives for the stage name. */
	static void assertInStep(JSONObject def, Map<String, String> xPosByStage) throws Exception {
		JSONObject view = def.getJSONObject("DSDesignView");
		// StageList, StageXPos and StageTypes are parallel pipe-separated lists, and the index of
		// a stage's InternalID in StageList picks its x. Example: with StageList a|b and StageXPos
		// 100|300, the stage whose InternalID is b must expect 300.
		List<String> ids = List.of(view.getString("StageList").split("\\|"));
		String[] xs = view.getString("StageXPos").split("\\|");
		// One view entry per expected stage, and the three lists all of that length.
		assertEquals(xPosByStage.size(), ids.size(), view.toString());
		assertEquals(ids.size(), xs.length, view.toString());
		assertEquals(ids.size(), view.getString("StageTypes").split("\\|").length, view.toString());
		JSONArray stages = def.getJSONArray("DSStage");
		assertEquals(xPosByStage.size(), stages.length());
		for (int i = 0; i < stages.length(); i++) {
			JSONObject s = stages.getJSONObject(i);
			assertEquals(xPosByStage.get(s.getString("name")), xs[ids.indexOf(s.getString("InternalID"))], s.getString("name"));
		}
	}

	/** A copy operator named name, with rid tempRid_name, as addToJob takes it. */
	static JSONObject op(String name) throws Exception {
		// The temp rid tempRid_name lets links in the same request point at the operator before it
		// is stored.
		return new JSONObject().put("name", name).put("StageType", "PxCopy").put("_xmeta_repos_object_id", "tempRid_" + name).put("DSDesignView",
				new JSONObject().put("StageType", "PxCopy").put("StageXSize", "48").put("StageYSize", "48").put("StageXPos", "300").put("StageYPos", "300"));
	}

	/** A canvas note of the type, with its text, as addAnnotations takes it. */
	static JSONObject note(String type, String text) throws Exception {
		JSONObject n = new JSONObject().put("AnnotationType", type).put("AnnotationText", text).put("width", "90").put("height", "40").put("xPos", "10").put("yPos", "20");
		for (String k : new String[] { "BorderVisible", "TextHorizontalJustification", "BackgroundTransparent", "TextVerticalJustification", "TextColor", "TextFont", "BackgroundColor" })
			n.put(k, "0");
		return n;
	}

	@Test
	void createSaveAndLoadJob() throws Exception {
		// A new PARALLEL job in namespace HOST1:dstage1 gets a short description before its first
		// save.
		JSONObject created = call("api=createJob&jobName=Job1&jobType=PARALLEL&dsNameSpace=HOST1:dstage1", null);
		assertTrue(created.getBoolean("succeeded"), created.toString());
		JSONObject job = created.getJSONObject("result").getJSONObject("jobJson");
		job.getJSONObject("DSJobDef").put("shortDescription", "loads the sales");
		JSONObject saved = call("api=saveJob&folderPath=%5CJobs", new JSONObject().put("jobJson", job).toString());
		assertTrue(saved.getBoolean("succeeded"), saved.toString());
		String rid = rid(saved.getJSONObject("result"));
		// A stored job carries a repository rid, not a temp one.
		assertFalse(rid.startsWith("tempRid_"), rid);

		JSONObject loaded = call("api=loadJob&jobRid=" + rid, null).getJSONObject("result");
		JSONObject def = loaded.getJSONObject("jobJson").getJSONObject("DSJobDef");
		assertEquals("Job1", def.getString("name"));
		assertEquals("loads the sales", def.getString("shortDescription").trim());
		assertEquals(ToolServer.ADMIN, loaded.getJSONObject("lockInfo").getString("lockedByUser")); // locked by the save's reload
		assertFalse(loaded.getBoolean("isCompiled"));
		// The job's lock shows in getLockInfoList until releaseLock, which answers the string
		// true.
		String locks = call("api=getLockInfoList", null).getJSONObject("result").getJSONArray("lockInfos").toString();
		assertTrue(locks.contains(rid), "the repository keeps its lock in the ASB lock table: " + locks);
		assertEquals("true", call("api=releaseLock&objectRid=" + rid, null).getJSONObject("result").getString("LockReleased"));
		assertFalse(call("api=getLockInfoList", null).toString().contains(rid));
		// Lists project dstage1 of HOST1; its first job is of type PARALLEL.
		JSONObject listed = call("api=getJobList&hostName=HOST1&projectName=dstage1", null).getJSONObject("result").getJSONArray("jobs").getJSONObject(0);
		assertEquals("PARALLEL", listed.getString("jobType"));

		JSONObject two = newJob("Two", "HOST1:dstage1"); // a link of two columns
		JSONArray columns = two.getJSONObject("DSJobDef").getJSONArray("DSLink").getJSONObject(0).getJSONArray("DSFlowVariable");
		// The added column copies the first column's JSON under the name id2 and its own temp rid;
		// after save and load it must still come second.
		columns.put(new JSONObject(columns.getJSONObject(0).toString()).put("name", "id2").put("_xmeta_repos_object_id", "tempRid_F1"));
		columns = load(save(two)).getJSONObject("DSJobDef").getJSONArray("DSLink").getJSONObject(0).getJSONArray("DSFlowVariable");
		assertEquals("id2", columns.getJSONObject(1).getString("name"), columns.toString());
	}

	/** A saved job, loaded again, gets four operators and three links, has its first stage updated and a link and an operator removed, and is saved and loaded as edited. */
	@Test
	void storedJobIsEdited() throws Exception {
		JSONObject created = call("api=createJob&jobName=Edit1&jobType=PARALLEL&dsNameSpace=HOST1:dstage1", null).getJSONObject("result").getJSONObject("jobJson");
		String rid = save(created);
		JSONArray ops = new JSONArray(), links = new JSONArray();
		Map<String, String> xPosByStage = new HashMap<String, String>();
		// Stages S0 to S3 sit at x 100, 300, 500 and 700; links L1 to L3 run from S0 to S1, S1 to
		// S2 and S2 to S3, all by temp rids.
		for (int i = 0; i < 4; i++) {
			xPosByStage.put("S" + i, String.valueOf(100 + 200 * i));
			ops.put(new JSONObject().put("name", "S" + i).put("StageType", "PxCopy").put("_xmeta_repos_object_id", "tempRid_S" + i).put("DSDesignView",
					new JSONObject().put("StageType", "PxCopy").put("StageXSize", "48").put("StageYSize", "48").put("StageXPos", xPosByStage.get("S" + i)).put("StageYPos", "300")));
			if (i > 0)
				links.put(new JSONObject().put("name", "L" + i).put("linkType", "PRIMARY").put("_xmeta_repos_object_id", "tempRid_L" + i).put("fromStageRid", "tempRid_S" + (i - 1))
						.put("toStageRid", "tempRid_S" + i));
		}
		// addToJob works on the job as loaded from the store, not on the one first saved.
		JSONObject job = edit("addToJob", load(rid), new JSONObject().put("operators", ops).put("links", links));
		assertInStep(job.getJSONObject("DSJobDef"), xPosByStage);
		assertEquals(3, job.getJSONObject("DSJobDef").getJSONArray("DSLink").length());
		// getChildRids of S1 reads the job in the body and answers the one link leaving S1, L2,
		// with its target S2.
		JSONArray children = call("api=getChildRids&stageRid=tempRid_S1", new JSONObject().put("jobJson", job).toString()).getJSONObject("result").getJSONArray("childRids");
		assertEquals(1, children.length(), children.toString());
		assertEquals("tempRid_L2", children.getJSONObject(0).getString("childLinkRid"));
		assertEquals("tempRid_S2", children.getJSONObject(0).getString("childStageRid"));

		// The update renames S0 to First and moves it to x 50, so the expected map swaps that
		// entry; the other stages keep their places.
		xPosByStage.put("First", "50");
		xPosByStage.remove("S0");
		job = edit("updateInJob", job, new JSONObject().put("operators", new JSONArray().put(new JSONObject().put("_xmeta_repos_object_id", "tempRid_S0").put("name", "First")
				.put("DSDesignView", new JSONObject().put("StageXPos", "50")))));
		assertInStep(job.getJSONObject("DSJobDef"), xPosByStage);
		save(job);
		job = load(rid); // removing from the stored job
		xPosByStage.remove("S3");
		// Removal takes the stored rids of L3 and S3, found by name in the reloaded job, since a
		// save replaces temp rids.
		job = edit("removeFromJob", job, new JSONObject().put("linkIds", new JSONArray().put(rid(job, "DSLink", "L3"))).put("operatorIds", new JSONArray().put(rid(job, "DSStage", "S3"))));
		save(job);
		JSONObject def = load(rid).getJSONObject("DSJobDef");
		assertInStep(def, xPosByStage);
		// Of the three links only L1 and L2 remain, and the view lists First, S1 and S2.
		assertEquals(2, def.getJSONArray("DSLink").length());
	}

	/** A link added with no source stays on its placeholder source when it is renamed with no source given. */
	@Test
	void unattachedLinkIsRenamed() throws Exception {
		JSONObject job = call("api=createJob&jobName=Edit3&jobType=PARALLEL&dsNameSpace=HOST1:dstage1", null).getJSONObject("result").getJSONObject("jobJson");
		// The link names only its target T, so addToJob gives it a placeholder source stage.
		JSONObject link = new JSONObject().put("name", "L1").put("linkType", "PRIMARY").put("_xmeta_repos_object_id", "tempRid_L").put("toStageRid", "tempRid_T");
		job = edit("addToJob", job, new JSONObject().put("operators", new JSONArray().put(op("T"))).put("links", new JSONArray().put(link)));
		// The same link object goes back renamed L2 and still with no fromStageRid.
		job = edit("updateInJob", job, new JSONObject().put("links", new JSONArray().put(link.put("name", "L2"))));
		assertEquals("L2", job.getJSONObject("DSJobDef").getJSONArray("DSLink").getJSONObject(0).getString("name"));
		assertEquals(2, job.getJSONObject("DSJobDef").getJSONArray("DSStage").length(), "the operator and the one placeholder source");
	}

	/** A link on a placeholder source and a placeholder target, attached to two operators, leaves both operators and no placeholder. */
	@Test
	void linkOnTwoPlaceholdersIsAttached() throws Exception {
		JSONObject job = call("api=createJob&jobName=Edit4&jobType=PARALLEL&dsNameSpace=HOST1:dstage1", null).getJSONObject("result").getJSONObject("jobJson");
		// The link has neither end, so it is added between two placeholders.
		JSONObject link = new JSONObject().put("name", "L").put("linkType", "PRIMARY").put("_xmeta_repos_object_id", "tempRid_L");
		job = edit("addToJob", job, new JSONObject().put("operators", new JSONArray().put(op("A")).put(op("B"))).put("links", new JSONArray().put(link)));
		// Attaching it to A and B must drop both placeholders, leaving exactly the two stages A
		// and B.
		job = edit("updateInJob", job, new JSONObject().put("links", new JSONArray().put(link.put("fromStageRid", "tempRid_A").put("toStageRid", "tempRid_B"))));
		JSONArray stages = job.getJSONObject("DSJobDef").getJSONArray("DSStage");
		assertEquals(2, stages.length(), stages.toString());
		named(job, "DSStage", "A");
		named(job, "DSStage", "B");
	}

	/** Renaming link L from A to T rewrites T's references to L and A's design view entry for L, and leaves those of link L1 alongside. */
	@Test
	void renamedLinkLeavesReferencesToOtherLinks() throws Exception {
		JSONObject job = call("api=createJob&jobName=Edit5&jobType=PARALLEL&dsNameSpace=HOST1:dstage1", null).getJSONObject("result").getJSONObject("jobJson");
		// L and L1 both run from A to T.
		JSONObject link = new JSONObject().put("name", "L").put("linkType", "PRIMARY").put("_xmeta_repos_object_id", "tempRid_L").put("fromStageRid", "tempRid_A").put("toStageRid", "tempRid_T");
		JSONObject other = new JSONObject().put("name", "L1").put("linkType", "PRIMARY").put("_xmeta_repos_object_id", "tempRid_L1").put("fromStageRid", "tempRid_A").put("toStageRid", "tempRid_T");
		job = edit("addToJob", job, new JSONObject().put("operators", new JSONArray().put(op("A")).put(op("T"))).put("links", new JSONArray().put(link).put(other)));
		// T's column v derives from L.a and L1.b; renaming L must leave L1 alone, though its name
		// begins with L.
		named(job, "DSStage", "T").put("DSFlowVariable", new JSONArray().put(new JSONObject().put("name", "v").put("hasValue_Derivation", new JSONArray().put(new JSONObject().put("expression", "L.a + L1.b")))));
		job = edit("updateInJob", job, new JSONObject().put("links", new JSONArray().put(link.put("name", "M"))));
		assertEquals("M.a + L1.b", named(job, "DSStage", "T").getJSONArray("DSFlowVariable").getJSONObject(0).getJSONArray("hasValue_Derivation").getJSONObject(0).getString("expression"));
		// After the rename, the design view's LazyLoadInfo must read LinkNames=M,L1.
		String view = job.getJSONObject("DSJobDef").getJSONObject("DSDesignView").getString("LazyLoadInfo");
		assertTrue(view.contains("|LI=LinkNames=M,L1|"), view);
	}

	/** On a stored job: job properties, a dependency and a function call changed in place, and a canvas note removed, all kept by a save. */
	@Test
	void storedJobPropertiesAndNotesAreEdited() throws Exception {
		JSONObject job = call("api=createJob&jobName=Edit2&jobType=PARALLEL&dsNameSpace=HOST1:dstage1", null).getJSONObject("result").getJSONObject("jobJson");
		// Two notes of types 1 and 0; the type-1 note's text is what later shows as the job's
		// short description.
		job = edit("addAnnotations", job, new JSONObject().put("annotations", new JSONArray().put(note("1", "loads the sales")).put(note("0", "a note"))));
		job = edit("createExternalDependency", job, new JSONObject().put("externalDependencies",
				new JSONArray().put(new JSONObject().put("_xmeta_repos_object_id", "tempRid_D").put("Name", "dep1").put("Type", "URL"))));
		job = edit("createFunctionCall", job, new JSONObject().put("functionCalls", new JSONArray().put(new JSONObject().put("_xmeta_repos_object_id", "tempRid_F").put("FunctionName", "f1")
				.put("callContext", "NONE").put("DSParameterVal", new JSONArray().put(new JSONObject().put("parameterName", "p").put("valueExpression", "1").put("usage", "IN").put("ParamType", "STRING"))))));
		String rid = save(job);
		job = load(rid);

		// editJobProperties nests the properties under jobProperties twice: general sets the long
		// description, while execution and defaults set entries that end up in DSMetaBag.
		job = edit("editJobProperties", job, new JSONObject().put("jobProperties", new JSONObject().put("jobProperties",
				new JSONObject().put("general", new JSONObject().put("longDescription", "every sale of the day")).put("execution", new JSONObject().put("APT_DUMP_SCORE", "1")).put("defaults", new JSONObject().put("APT_CONFIG_FILE", "/cfg")))));
		// The dependency and the function call are updated by the rids the store gave them, read
		// from the reloaded job.
		JSONObject dep = job.getJSONObject("DSJobDef").getJSONArray("DSExternalDependency").getJSONObject(0), call = job.getJSONObject("DSJobDef").getJSONArray("DSFunctionCall").getJSONObject(0);
		job = edit("updateExternalDependency", job, new JSONObject().put("externalDependencies",
				new JSONArray().put(new JSONObject().put("_xmeta_repos_object_id", rid(dep)).put("Name", "dep2").put("Type", "URL"))));
		job = edit("updateFunctionCall", job, new JSONObject().put("functionCalls",
				new JSONArray().put(new JSONObject().put("_xmeta_repos_object_id", rid(call)).put("FunctionName", "f2").put("callContext", "NONE"))));
		JSONArray notes = job.getJSONObject("DSJobDef").getJSONObject("DSDesignView").getJSONArray("DSCanvasAnnotation");
		// The notes' order is not assumed; the one of type 0 is picked.
		JSONObject note0 = notes.getJSONObject(notes.getJSONObject(0).getString("AnnotationType").equals("0") ? 0 : 1);
		job = edit("removeAnnotations", job, new JSONObject().put("annotationIds", new JSONArray().put(rid(note0))));
		save(job);

		JSONObject def = load(rid).getJSONObject("DSJobDef");
		assertEquals("every sale of the day", def.getString("longDescription"));
		assertEquals("loads the sales", def.getString("shortDescription"), "the type-1 note's text stays");
		assertEquals("1", def.getJSONObject("DSDesignView").getJSONArray("DSCanvasAnnotation").getJSONObject(0).getString("AnnotationType"));
		JSONObject bag = def.getJSONObject("DSMetaBag");
		// DSMetaBag keeps names and values as two lists split on non-breaking spaces, matched by
		// index.
		List<String> names = List.of(bag.getString("Names").split("\u00a0")), values = List.of(bag.getString("Values").split("\u00a0"));
		assertFalse(names.contains(""), "no blank entry: " + bag);
		assertEquals("1", values.get(names.indexOf("APT_DUMP_SCORE")), bag.toString());
		// The defaults entry is named APT_CONFIG_FILE= with a trailing =, while the execution
		// entry APT_DUMP_SCORE has none.
		assertEquals("/cfg", values.get(names.indexOf("APT_CONFIG_FILE=")), bag.toString());
		assertEquals("dep2", def.getJSONArray("DSExternalDependency").getJSONObject(0).getString("Name"));
		// The update replaced the dependency rather than adding a second one.
		assertEquals(1, def.getJSONArray("DSExternalDependency").length());
		assertEquals("f2", def.getJSONArray("DSFunctionCall").getJSONObject(0).getString("FunctionName"));
	}

	/**
	 * The job saved here is compiled and deployed to project P2, run, its status and log read, locked and unlocked, its run options read, then
	 * deleted from the repository and the engine; the engine's configuration files and a schema file are read through the same engine.
	 */
	@Test
	void jobIsDeployedRunAndDeletedOnTheEngine() throws Exception {
		// Saved under namespace LOCALHOST:P2 and deployed to engine localhost, matching the P2
		// project of the engine home.
		JSONObject saved = saveJob("GenPeek", "LOCALHOST:P2");
		String ctx = String.format(ENGINE, "localhost");
		JSONObject deployed = call("api=compileJobDag", new JSONObject().put("jobJson", saved).put("engineDetails", ctx).put("JobParameterSets", "{}").toString());
		assertTrue(deployed.getBoolean("succeeded"), deployed.toString());
		assertTrue(deployed.getString("result").contains("-records 10"), deployed.toString());
		// One body for the engine calls: engine details, one job parameter p, and run options with
		// Warning set to 50.
		JSONObject body = new JSONObject().put("engineDetails", ctx).put("jobParameters", "[{\"name\":\"p\",\"value\":\"v\"}]").put("jobRunOptions", "[{\"Warning\":50}]");
		assertEquals("Finished", call("api=executeJobDag&jobDagName=GenPeek", body.toString()).getString("JobStatus"));
		assertEquals("Finished", call("api=getJobDagCurrentStatus&jobDagName=GenPeek", body.toString()).getString("JobStatus"));
		String log = call("api=getJobDagCurrentLog&jobDagName=GenPeek", body.toString()).getJSONArray("JobLog").toString();
		// The log must hold the Pk operator's completion and the job's end message, which names
		// two operators.
		assertTrue(log.contains("\"Pk: Operator completed.\"") && log.contains("\"Job GenPeek finished, 2 operators.\""), log);
		JSONObject link = call("api=getJobDagLinkInfo&jobDagName=GenPeek", body.toString()).getJSONObject("L1");
		assertEquals("Pk", link.getString("stageName"), link.toString()); // the link's last stage
		assertEquals("Finished", link.getString("status"), link.toString());
		assertTrue(call("api=lockJobDag&jobDagName=GenPeek", body.toString()).getBoolean("JobLockStatus"));
		// A second lock is refused with a message naming dsadm, the engine user, as the holder.
		assertTrue(call("api=lockJobDag&jobDagName=GenPeek", body.toString()).toString().contains("Job GenPeek is locked by dsadm"), "a held lock refuses another");
		assertTrue(call("api=unLockJobDag&jobDagName=GenPeek", body.toString()).getBoolean("JobUnLockStatus"));
		assertTrue(call("api=unLockJobDag&jobDagName=NoSuchJob", body.toString()).toString().contains("Job NoSuchJob not found"));
		// The engine home gets a Configurations dir holding default.apt; getRuntimeConfig must
		// name that dir's canonical path and list only that file.
		File conf = new File(dir, "engine/Configurations");
		conf.mkdir();
		Files.writeString(new File(conf, "default.apt").toPath(), "{}");
		JSONObject config = call("api=getRuntimeConfig", body.toString());
		assertEquals(conf.getCanonicalPath(), config.getString("ConfigLocation"), config.toString());
		assertEquals("[\"default.apt\"]", config.getJSONArray("ConfigFileName").toString());
		// The run options of GenPeek come back with an empty QueueInformation object.
		JSONObject options = call("api=getJobRunOptions&hostName=localhost&projectName=P2&jobName=GenPeek&engineContext=localhost", null);
		assertEquals("{}", options.getJSONObject("result").getJSONObject("QueueInformation").toString(), options.toString());
		File schema = new File(dir, "in.schema");
		// A schema file on this host is read through the engine; the second column, a nullable
		// string[10], is typed CHAR.
		Files.writeString(schema.toPath(), "record (id: int32; name: nullable string[10];)");
		JSONObject columns = call("api=readSchemaFile&schemaFile=" + schema + "&engineDetails=" + URLEncoder.encode(ctx, StandardCharsets.UTF_8), null);
		assertEquals("CHAR", columns.getJSONArray("Columns").getJSONObject(1).getString("columnType"), columns.toString());
		// A decimal of precision 10 with no scale answers columnLength 10.
		Files.writeString(schema.toPath(), "record (amount: decimal[10];)");
		JSONObject decimal = call("api=readSchemaFile&schemaFile=" + schema + "&engineDetails=" + URLEncoder.encode(ctx, StandardCharsets.UTF_8), null);
		assertEquals("10", decimal.getJSONArray("Columns").getJSONObject(0).getString("columnLength"), "a decimal with no scale: " + decimal);
		// Asks the engine directly over its RPC port with dsadm's credentials: P2 holds GenPeek
		// alone.
		assertArrayEquals(new String[] { "GenPeek" }, new ServerImpl("127.0.0.1", engine.getPort(), "dsadm", "dspw1").openProject("P2").getJobNames());

		// Deleting removes the job from the repository, so loadJob fails, and from the engine,
		// whose P2 then answers null job names.
		JSONObject deleted = call("api=deleteJob&jobRid=" + rid(saved), null);
		assertTrue(deleted.getBoolean("succeeded"), deleted.toString());
		assertFalse(call("api=loadJob&jobRid=" + rid(saved), null).getBoolean("succeeded"));
		assertNull(new ServerImpl("127.0.0.1", engine.getPort(), "dsadm", "dspw1").openProject("P2").getJobNames(), "no job left in P2");
	}

	/** The services tier's own engine connection (DSRPC), in a client JVM: reading a project directory's path closes the project it opened. */
	@Test
	void dsrpcDirectoryPathClosesItsProject() throws Exception {
		// Dsrpc runs in a forked JVM with the site directory on the classpath and logs in to the
		// server itself.
		Jvm.Run run = Jvm.fork(dir, Map.of(), List.of("-cp", srv.site + File.pathSeparator + Jvm.cp()), Dsrpc.class, srv.url, "path");
		assertTrue(run.out().contains("files left open: 0"), run.out());
	}

	/** A job with a transformer deployed over DSRPC (to a project of its own), whose transformer code cannot be processed (no IIS.Properties on this host), answers the failure. */
	@Test
	void dsrpcDeployOfTransformerJobWithoutItsPropertiesFails() throws Exception {
		// Project P4 exists on the engine only for this deploy.
		new File(dir, "engine/projects/P4").mkdirs();
		Jvm.Run run = Jvm.fork(dir, Map.of(), List.of("-cp", srv.site + File.pathSeparator + Jvm.cp()), Dsrpc.class, srv.url, "deploy", "/cognition/rowgen-trx-peek.json", "P4");
		assertTrue(run.out().contains("deployed: {\"failureMessage\""), run.out());
	}

	/** A job that fails to compile is not deployed over DSRPC: the engine's project gets no job. */
	@Test
	void dsrpcDeployOfJobThatFailsToCompileLeavesTheEngineAlone() throws Exception {
		new File(dir, "engine/projects/P5").mkdirs();
		// Pxsqlsvr replaces the type of the first stage so that the job fails to compile;
		// afterwards P5 must have no jobs.
		Jvm.Run run = Jvm.fork(dir, Map.of(), List.of("-cp", srv.site + File.pathSeparator + Jvm.cp()), Dsrpc.class, srv.url, "deploy", "/cognition/rowgen-peek.json", "P5", "Pxsqlsvr");
		assertTrue(run.out().contains("deployed: {\"failureMessage\""), run.out());
		assertNull(new ServerImpl("127.0.0.1", engine.getPort(), "dsadm", "dspw1").openProject("P5").getJobNames(), run.out());
	}

	/**
	 * Logs in to the server at args[0] and calls the engine of node localhost through the services tier's own engine connection: "path" reads a
	 * directory path of P2; "deploy" deploys the job of resource args[2] to project args[3], its first stage of type args[4] if given.
	 */
	public static class Dsrpc {
		public static void main(String[] args) throws Throwable {
			// Logs in to the server at args[0] before any engine call.
			ServiceFactory.getInstance().getService(AuthenticationService.class).login(ToolServer.ADMIN, ToolServer.PW.toCharArray(), args[0], new ClientInfo(ClientType.COMMAND.getId()));
			JSONObject ctx = new JSONObject(String.format(ENGINE, "localhost"));
			if (args[1].equals("path")) {
				DSPXDS4JWrapper runtime = new DSPXDS4JWrapper(ctx);
				// This first call runs before counting, so only what the second call leaves open
				// shows in the difference.
				runtime.getDirectoryPath("P2", "../../DSEngine");
				// The cast needs a Unix-like JVM; elsewhere it throws and the job fails.
				UnixOperatingSystemMXBean os = (UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
				long before = os.getOpenFileDescriptorCount();
				runtime.getDirectoryPath("P2", "../../DSEngine");
				System.out.println("files left open: " + (os.getOpenFileDescriptorCount() - before));
			} else {
				JSONObject job = new JSONObject(new InputStreamReader(DSJsonApiServletTest.class.getResourceAsStream(args[2]), StandardCharsets.UTF_8));
				// A fifth argument replaces the type of the job's first stage.
				if (args.length > 4) job.getJSONObject("jobJson").getJSONObject("DSJobDef").getJSONArray("DSStage").getJSONObject(0).put("StageType", args[4]);
				// The project comes from args[3] in place of P2.
				ctx.getJSONObject("engineContext").put("dsProject", args[3]);
				System.out.println("deployed: " + new DSCognitionDSRPCDeploy().javaDeployJobDag(job, ctx));
			}
			System.exit(0);
		}
	}

	/** An engine that refuses the deploy (no such engine registered) or the delete (no such project) makes the call fail. */
	@Test
	void engineRefusalIsAnswered() throws Exception {
		// Namespace localhost:P3 names a project the engine home lacks, and the compile goes to
		// engine nosuchengine, which is not registered.
		JSONObject saved = saveJob("Refused", "localhost:P3");
		JSONObject deployed = call("api=compileJobDag", new JSONObject().put("jobJson", saved).put("engineDetails", String.format(ENGINE, "nosuchengine")).put("JobParameterSets", "{}").toString());
		assertFalse(deployed.getBoolean("succeeded"), deployed.toString());
		JSONObject deleted = call("api=deleteJob&jobRid=" + rid(saved), null);
		// deleteJob answers error details that name the job the engine did not delete.
		assertTrue(deleted.getJSONObject("errorDetails").getString("message").contains("The engine did not delete the job 'Refused'"), deleted.toString());
	}

	/** A copy refused for its name leaves the source job unlocked. */
	@Test
	void refusedCloneReleasesTheSource() throws Exception {
		String rid = save(call("api=createJob&jobName=Src1&jobType=PARALLEL&dsNameSpace=HOST1:dstage1", null).getJSONObject("result").getJSONObject("jobJson"));
		// The save left the source locked; releasing it first means any lock seen after the clone
		// comes from the clone call.
		call("api=releaseLock&objectRid=" + rid, null);
		// A clone name that begins with a digit is refused.
		assertFalse(call("api=cloneJob&jobRid=" + rid + "&cloneName=2nd_copy", null).getBoolean("succeeded"));
		assertFalse(call("api=getLockInfoList", null).toString().contains(rid));
	}

	/** A parameter set with values is cloned with them. */
	@Test
	void parameterSetIsClonedWithItsValues() throws Exception {
		JSONObject set = new JSONObject().put("DSParameterSet", new JSONObject().put("name", "PSV").put("DSNameSpace", "HOST1:dstage1").put("Category", "\\Jobs")
				.put("ParamValues", "Batch 1\\(1c)$A=C:\\in").put("DSParameterDef", new JSONArray().put(new JSONObject().put("name", "A"))));
		String rid = call("api=createParameterSet", new JSONObject().put("parameterSetJson", set).toString()).getJSONObject("result").getJSONObject("DSParameterSet")
				.getString("_xmeta_repos_object_id");
		JSONObject clone = call("api=cloneParameterSet&parameterSetRid=" + rid + "&cloneName=PSV2", null);
		assertTrue(clone.getBoolean("succeeded"), clone.toString());
		JSONObject copy = call("api=getParameterSet&parameterSetRid=" + clone.getJSONObject("result").getString("cloneRid"), null).getJSONObject("result");
		// The clone answers the values as JSON: an array of one object mapping Batch 1 to its
		// parameter values.
		assertEquals("[{\"Batch 1\":[{\"$A\":\"C:\\\\in\"}]}]", copy.getJSONObject("DSParameterSet").getJSONArray("ParamValues").toString(), copy.toString());
	}

	/** Six jobs of one design fall into one cluster of their project's parallel jobs. */
	@Test
	void parallelJobsAreClustered() throws Exception {
		List<String> rids = new ArrayList<String>();
		// Six jobs, Like0 to Like5, saved from the same rowgen-peek design in HOST3:prj3.
		for (int i = 0; i < 6; i++)
			rids.add(rid(saveJob("Like" + i, "HOST3:prj3")));
		// The clusters of HOST3:prj3 map each job rid to a cluster number; all six must be in
		// cluster 1.
		JSONObject clusters = call("api=learnParallelJobClusters&hostName=HOST3&projectName=prj3", null).getJSONObject("result").getJSONObject("HOST3:prj3");
		for (String rid : rids)
			assertEquals(1, clusters.getInt(rid), clusters.toString());
	}

	/** A compressed request that expands past 64M is refused. */
	@Test
	void oversizedCompressedRequestIsRefused() throws Exception {
		// Raw deflate (nowrap true, no zlib header) at level 6; the request names this as
		// compress=nowrap6.
		Deflater deflater = new Deflater(6, true);
		// The payload is 64 << 20 = 67108864 x characters plus the JSON wrapper, so once expanded
		// it passes the limit by the wrapper's bytes.
		deflater.setInput(("{\"jobJson\":\"" + "x".repeat(64 << 20) + "\"}").getBytes(StandardCharsets.UTF_8));
		deflater.finish();
		// The repeated x compresses to far less than the 1 MiB buffer; n is the count that deflate
		// wrote.
		byte[] body = new byte[1 << 20];
		int n = deflater.deflate(body);
		HttpRequest request = HttpRequest.newBuilder(URI.create(url + "api=saveJob&folderPath=%5CJobs&compress=nowrap6"))
				.header("Authorization", "Basic " + Base64.getEncoder().encodeToString((ToolServer.ADMIN + ":" + ToolServer.PW).getBytes(StandardCharsets.UTF_8)))
				.POST(HttpRequest.BodyPublishers.ofByteArray(body, 0, n)).build();
		byte[] answer = http.send(request, HttpResponse.BodyHandlers.ofByteArray()).body();
		// The answer comes back raw-deflated too and is inflated with a nowrap Inflater before its
		// message is read.
		String r = new String(new InflaterInputStream(new ByteArrayInputStream(answer), new Inflater(true)).readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(r.contains("The uncompressed request exceeds 67108864 bytes"), r);
	}

	/** A call to the engine leaves the other HTTPS connections of this JVM as they were: they still refuse the engine's own certificate. */
	@Test
	void engineCallLeavesOtherConnectionsTrustAlone() throws Exception {
		// An engine call, with engine details, comes first.
		call("api=getRuntimeConfig", new JSONObject().put("engineDetails", String.format(ENGINE, "localhost")).toString());
		// A new connection from this JVM straight to the engine's HTTPS port must still fail its
		// handshake on the engine's self-signed certificate.
		HttpsURLConnection c = (HttpsURLConnection) new URL("https://localhost:" + port + "/runtime/").openConnection();
		assertThrows(SSLHandshakeException.class, c::connect);
	}

	@Test
	void userInNoGroupGetsInfo() throws Exception {
		// The admin is in no group, so userGroups is an empty array.
		JSONObject info = call("api=getUserInfo", null).getJSONObject("result").getJSONObject("userInfo");
		assertEquals(ToolServer.ADMIN, info.getString("userName"));
		assertEquals(0, info.getJSONArray("userGroups").length());
	}

	@Test
	void badJobNameAnswersError() throws Exception {
		JSONObject job = call("api=createJob&jobName=Job2&jobType=PARALLEL&dsNameSpace=HOST1:dstage1", null).getJSONObject("result").getJSONObject("jobJson");
		// The new name begins with a digit, so the save fails with an error message inside a 200
		// answer.
		job.getJSONObject("DSJobDef").put("name", "2nd job");
		JSONObject r = call("api=saveJob&folderPath=%5CJobs", new JSONObject().put("jobJson", job).toString());
		assertFalse(r.getBoolean("succeeded"));
		assertTrue(r.getJSONObject("errorDetails").getString("message").startsWith("Job name must begin"), r.toString());
	}

	/**
	 * Folders list the jobs and parameter sets filed in them (saved in the folder paths getFolderList gives), rename and delete them; the impact analysis links a
	 * job with the data connection of its stage and the parameter set of its new PARAMETERSET parameter; a job's copy is deleted alone; an H2 table's columns
	 * and rows are read.
	 */
	@Test
	void foldersAndConnectionsOfAProjectAreListed() throws Exception {
		new ProjectManagement("").CreateProject("HOST2", "prj2", "UNIX", "ENU"); // the engine's project registration
		String rootFolderArgs = "hostName=host2&projectName=prj2&folderPath=%5C"; // the namespace's host is upper-cased: HOST2:prj2
		// Creates Jobs under the root of HOST2:prj2 and answers its folder rid.
		String jobs = call("api=createFolder&" + rootFolderArgs + "&folderName=Jobs", null).getJSONObject("result").getJSONObject("createFolder").getString("folderRid");
		// rootFolderArgs ends with folderPath=%5C, so appending Jobs makes the parent \Jobs.
		call("api=createFolder&" + rootFolderArgs + "Jobs&folderName=Sub", null);
		JSONObject folder = call("api=getFolder&folderRid=" + jobs, null).getJSONObject("result").getJSONArray("folderDetails").getJSONObject(0);
		assertEquals("Jobs", folder.getString("name"));
		assertEquals("Sub", folder.getJSONArray("children").getJSONObject(0).getString("name"));
		// The list holds both folders: the first takes the parameter set and the second the job,
		// which the later Category \Work\Sub shows is Sub.
		JSONArray folders = call("api=getFolderList&" + rootFolderArgs, null).getJSONObject("result").getJSONArray("folders");
		assertEquals(2, folders.length());
		JSONObject set = new JSONObject().put("DSParameterSet", new JSONObject().put("name", "PS1").put("DSNameSpace", "host2:prj2").put("Category", folders.getJSONObject(0).getString("folderPath"))
				.put("DSParameterDef", new JSONArray().put(new JSONObject().put("name", "p1"))));
		JSONObject saved = call("api=createParameterSet", new JSONObject().put("parameterSetJson", set).toString());
		assertTrue(saved.getBoolean("succeeded"), saved.toString());
		// Creating PS1 again in the same namespace fails.
		assertFalse(call("api=createParameterSet", new JSONObject().put("parameterSetJson", set).toString()).getBoolean("succeeded"), "the name is taken");

		JSONObject con = new JSONObject().put("DSDataConnection", new JSONObject().put("name", "Sales_DB").put("DSNameSpace", "HOST2:prj2")
				.put("connectionString", "salesdb").put("username", "u1").put("password", "pw1"));
		JSONObject created = call("api=createDSDataConnection", new JSONObject().put("conJson", con).toString());
		assertTrue(created.getBoolean("succeeded"), created.toString());
		JSONObject listed = call("api=getConnectionList&connectionType=DSDataConnection&projectName=prj2", null).getJSONObject("result").getJSONArray("connections").getJSONObject(0);
		assertEquals("Sales_DB", listed.getString("connectionName"));
		assertEquals("DSDataConnection", listed.getString("connectionType"));
		// Listed passwords are encrypted and carry the {iisenc} prefix.
		assertTrue(listed.getString("password").startsWith("{iisenc}"), listed.toString());
		call("api=cloneDSDataConnection&rid=" + listed.getString("connectionRid") + "&cloneName=Sales_DB2", null);
		assertEquals(2, call("api=getConnectionList&connectionType=DSDataConnection&projectName=prj2", null).getJSONObject("result").getJSONArray("connections").length(), "the source stays");

		JSONObject job = newJob("Uses", "HOST2:prj2");
		// The job declares PS1 as a PARAMETERSET parameter, and its first stage uses Sales_DB; the
		// impact analysis below follows both.
		job.getJSONObject("DSJobDef").put("DSParameterDef", new JSONArray().put(new JSONObject().put("name", "PS1").put("ExtendedType", "PARAMETERSET")))
				.getJSONArray("DSStage").getJSONObject(0).put("DataConnection", "Sales_DB");
		String jobRid = rid(saveJob(job, folders.getJSONObject(1).getString("folderPath")));
		// Both the parameter set and the data connection list the job Uses, of type Parallel Job,
		// as their user.
		for (String used : new String[] { saved.getJSONObject("result").getJSONObject("DSParameterSet").getString("_xmeta_repos_object_id"), listed.getString("connectionRid") }) {
			JSONObject user = call("api=getUsedByObjectList&sourceRid=" + used, null).getJSONObject("result").getJSONArray("usedByObjects").getJSONObject(0);
			assertEquals("Uses Parallel Job", user.getString("name") + " " + user.getString("type"));
		}
		String uses = call("api=getUsesObjectList&sourceRid=" + jobRid, null).getJSONObject("result").getJSONArray("usesObjects").toString();
		assertTrue(uses.contains("\"PS1\"") && uses.contains("\"Sales_DB\""), uses);

		// Finds prj2's project rid with a repository value query, binding parameter 1 to prj2.
		String prj = (String) SandboxClientFactory.createSandboxClient(SandboxClientOptions.IS_MANAGED_POJO_AUTO_TX)
				.executeValueQuery("select rid(p) from p in DSProject where p.Name = ?", DataStageXPackage.eNS_URI, ValueQueryOptions.DEFAULT, Map.of("1", "prj2")).get(0)[0];
		JSONArray top = call("api=getProject&projectRid=" + prj, null).getJSONObject("result").getJSONArray("projectDetails").getJSONObject(0).getJSONArray("children");
		// In the project tree, PS1 is the second child of the first top folder.
		assertEquals("PS1", top.getJSONObject(0).getJSONArray("children").getJSONObject(1).getString("name"), top.toString());
		folder = call("api=getFolder&folderRid=" + folders.getJSONObject(1).getString("folderRid"), null).getJSONObject("result").getJSONArray("folderDetails").getJSONObject(0);
		assertEquals("Uses", folder.getJSONArray("children").getJSONObject(0).getString("name"), folder.toString());

		String copy = call("api=cloneJob&jobRid=" + jobRid + "&cloneName=Uses2", null).getJSONObject("result").getString("cloneRid");
		call("api=deleteJob&jobRid=" + copy, null); // the engine of HOST2 refuses, the repository's copy is gone
		String stage = call("api=loadJob&jobRid=" + jobRid, null).getJSONObject("result").getJSONObject("jobJson").getJSONObject("DSJobDef").getJSONArray("DSStage").getJSONObject(0)
				.getString("_xmeta_repos_object_id");
		// A stage of the source job is still found, so deleting the copy left the source's stages
		// in place.
		assertTrue(call("api=getLockInfo&objectRid=" + stage, null).getBoolean("succeeded"), "the source keeps its stages");

		call("api=renameFolder&" + rootFolderArgs + "&folderName=Jobs&folderNewName=Work", null);
		JSONObject def = call("api=loadJob&jobRid=" + jobRid, null).getJSONObject("result").getJSONObject("jobJson").getJSONObject("DSJobDef");
		// After Jobs is renamed Work, the job's Category reads \\Work\\Sub, with doubled
		// backslashes.
		assertEquals("\\\\Work\\\\Sub", def.getString("Category"));
		// Deleting Work removes what it holds: the job no longer loads, and prj2 lists no
		// parameter sets.
		call("api=deleteFolder&" + rootFolderArgs + "&folderName=Work", null);
		assertFalse(call("api=loadJob&jobRid=" + jobRid, null).getBoolean("succeeded"));
		assertEquals(0, call("api=getParameterSetList&hostName=host2&projectName=prj2", null).getJSONObject("result").getJSONArray("parameterSets").length());

		File db = new File(dir, "shop");
		try (Connection c = DriverManager.getConnection("jdbc:h2:" + db, "sa", ""); Statement st = c.createStatement()) {
			// A file H2 database in dir: table ITEM with key INT, VARCHAR and DECIMAL columns, and
			// table TAG with three rows, one of them NULL.
			st.execute("CREATE TABLE ITEM(ID INT PRIMARY KEY, NAME VARCHAR(20), PRICE DECIMAL(8,2)); CREATE TABLE TAG(NAME VARCHAR(10)); INSERT INTO TAG VALUES ('new'), ('old'), (NULL)");
		}
		// A connection to that database by its JDBC URL with user sa and no password.
		con = new JSONObject().put("DSDataConnection", new JSONObject().put("name", "Shop").put("DSNameSpace", "HOST2:prj2").put("connectionString", "jdbc:h2:" + db).put("username", "sa"));
		String shop = call("api=createDSDataConnection", new JSONObject().put("conJson", con).toString()).getJSONObject("result").getJSONArray("connections").getJSONObject(0)
				.getString("connectionRid");
		StringBuilder cols = new StringBuilder();
		for (Object c : call("api=getColumnList&conRid=" + shop + "&schema=PUBLIC&table=ITEM", null).getJSONObject("result").getJSONArray("columnList"))
			cols.append(((JSONObject) c).getString("typeCode")).append(((JSONObject) c).getBoolean("IsKey") ? "* " : " ");
		// Column types map INT to INT32, VARCHAR to STRING and DECIMAL to DECIMAL, and * marks the
		// key column ID.
		assertEquals("INT32* STRING DECIMAL ", cols.toString());
		JSONObject data = call("api=getData&conRid=" + shop, new JSONObject().put("schema", "PUBLIC").put("table", "TAG").toString()).getJSONObject("result");
		// getData answers column NAME with rows new, old, and the NULL as an empty string.
		assertEquals("NAME [[\"new\"],[\"old\"],[\"\"]]", data.getJSONArray("columns").getJSONObject(0).getString("content") + " " + data.getJSONArray("rows"), data.toString());
	}
}
