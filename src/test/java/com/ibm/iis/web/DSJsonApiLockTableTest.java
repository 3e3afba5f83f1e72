package com.ibm.iis.web;

import static com.ibm.iis.web.DSJsonApiServletTest.call;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.CookieManager;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The repository keeps its object locks in the ASB lock table the DS JSON API reads and deletes. */
class DSJsonApiLockTableTest {
	@TempDir
	static File dir;

	@BeforeAll
	static void start() throws Exception {
		DSJsonApiServletTest.dir = dir;
		forgetSession();
		DSJsonApiServletTest.start();
	}

	@AfterAll
	static void stop() throws Exception {
		DSJsonApiServletTest.stop();
		forgetSession();
	}

	/** The shared client's cookies belong to one server's session. */
	static void forgetSession() {
		((CookieManager) DSJsonApiServletTest.http.cookieHandler().get()).getCookieStore().removeAll();
	}

	@Test
	void loadedJobIsListedAndReleased() throws Exception {
		JSONObject job = call("api=createJob&jobName=LockJob&jobType=PARALLEL&dsNameSpace=HOST1:dstage1", null).getJSONObject("result").getJSONObject("jobJson");
		String rid = call("api=saveJob&folderPath=%5CJobs", new JSONObject().put("jobJson", job).toString()).getJSONObject("result").getJSONObject("jobJson")
				.getJSONObject("DSJobDef").getString("_xmeta_repos_object_id");
		call("api=loadJob&jobRid=" + rid, null);
		JSONArray locks = call("api=getLockInfoList", null).getJSONObject("result").getJSONArray("lockInfos");
		assertEquals(1, locks.length(), locks.toString());
		assertEquals(rid, locks.getJSONObject(0).getString("objectRid"));
		assertEquals("isfadmin", locks.getJSONObject(0).getString("lockedByUser"));
		assertEquals("true", call("api=releaseLock&objectRid=" + rid, null).getJSONObject("result").getString("LockReleased"));
		assertEquals(0, call("api=getLockInfoList", null).getJSONObject("result").getJSONArray("lockInfos").length());
	}
}
