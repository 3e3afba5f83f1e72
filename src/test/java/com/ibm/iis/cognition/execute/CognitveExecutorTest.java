/*
 * Calls javaExecuteJobDag for job J1 with an engine context but no logged-in session, and expects
 * a failure message that mentions login.
 */
package com.ibm.iis.cognition.execute;

import static org.junit.jupiter.api.Assertions.*;

import org.apache.commons.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.ibm.iis.isf.security.SessionManager;

class CognitveExecutorTest {
	@Test
	void executeWithoutSessionAnswersFailure() throws Exception {
		SessionManager.clearCurrentSession(); // tests run before in this JVM leave their session on the thread
		// Only the engine context is filled; the other two JSON arguments are empty.
		JSONObject ctx = new JSONObject("{\"engineContext\":{\"runtimeType\":\"dspx\",\"engineAddress\":\"127.0.0.1\",\"engineName\":\"E\"}}");
		JSONObject result = new CognitveExecutor().javaExecuteJobDag("J1", ctx, new JSONObject(), new JSONObject());
		assertTrue(result.getString("failureMessage").contains("login"), result.toString());
	}
}
