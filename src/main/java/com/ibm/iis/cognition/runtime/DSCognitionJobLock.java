/*
 * Handles requests to lock or unlock a named job DAG. Each handler reads jobDagName and the
 * optional engineDetails JSON, and completes or defaults the engine context from the receiving
 * server's name and port. It then calls DSPXJobDagHelper.lockJobDag or unlockJobDag and writes
 * that helper's JSON result as a success response. Neither handler catches exceptions, so failures
 * propagate to the caller without a response written here.
 */
package com.ibm.iis.cognition.runtime;

import com.ibm.iis.cognition.connection.EngineRuntimeConnectionHandler;
import com.ibm.iis.cognition.helper.DSPXJobDagHelper;
import com.ibm.iis.cognition.helper.RtmonLog;

import java.lang.invoke.MethodHandles;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONObject;

public class DSCognitionJobLock {

	private static final String _class = MethodHandles.lookup().lookupClass().getCanonicalName();
	private RtmonLog _log = new RtmonLog(_class);
	/**
	 * Shared by both handlers and used only to send the helper's result back as a success
	 * response.
	 */
	private final EngineRuntimeConnectionHandler _connectionHandler;

	public DSCognitionJobLock(EngineRuntimeConnectionHandler handler) {
		this._connectionHandler = handler;

	}

	public void restLockJobDag(HttpServletRequest request, HttpServletResponse response) throws Throwable {

		String restApiName = "restLockJobDag: ";

		if (_log.logTraceIsActive())
			_log.logTrace(_class + restApiName);

		String jobDagName = null;
		JSONObject engineContext = null;

		jobDagName = request.getParameter("jobDagName");
		_log.logInfo(">>>>>>Job Name from UI : " + jobDagName);

		String pramString = request.getParameter("engineDetails");
		if (pramString != null) {
			engineContext = new JSONObject(pramString);
			// Only a context lacking engineAddress is completed, with the server's name and a
			// numeric port. A missing "engineContext" key makes getJSONObject throw.
			if (!engineContext.getJSONObject("engineContext").has("engineAddress")) {
				engineContext.getJSONObject("engineContext").put("engineAddress", request.getServerName());
				engineContext.getJSONObject("engineContext").put("portNumber", request.getServerPort());
			}
		} else {
			// Fallback dspx context aimed at this server. Unlike the completion above, the port
			// here is a quoted string.
			String engineDetails = "{\"engineContext\": {\"runtimeType\": \"dspx\","
					+ "\"engineAddress\": \"" + request.getServerName() + "\""
					+ ",\"engineName\": \"" + request.getServerName() + "\""
					+ ",\"portNumber\":\"" + request.getServerPort() + "\"}}";

			engineContext = new JSONObject(engineDetails);
		}
		_log.logInfo(">>>>>>Engine Context from UI : " + engineContext);

		// The helper is created per request from the resolved context, so the lock is taken on
		// whatever engine that context names.
		DSPXJobDagHelper lockJob = new DSPXJobDagHelper(engineContext);

		JSONObject result = lockJob.lockJobDag(jobDagName);

		_connectionHandler.writeSuccessResponse(response, "restLockJobDag: ", result);

	}

	/**
	 * Mirrors restLockJobDag except for the helper call, so a change to context resolution must be
	 * kept in step across both methods.
	 */
	public void restUnLockJobDag(HttpServletRequest request, HttpServletResponse response) throws Throwable {

		String restApiName = "restUnLockJobDag: ";

		if (_log.logTraceIsActive())
			_log.logTrace(_class + restApiName);

		String jobDagName = null;
		JSONObject engineContext = null;

		jobDagName = request.getParameter("jobDagName");
		_log.logInfo(">>>>>>Job Name from UI : " + jobDagName);

		String pramString = request.getParameter("engineDetails");
		if (pramString != null) {
			engineContext = new JSONObject(pramString);
			// Same rule as the lock handler: address and numeric port are added only when
			// engineAddress is absent.
			if (!engineContext.getJSONObject("engineContext").has("engineAddress")) {
				engineContext.getJSONObject("engineContext").put("engineAddress", request.getServerName());
				engineContext.getJSONObject("engineContext").put("portNumber", request.getServerPort());
			}
		} else {
			String engineDetails = "{\"engineContext\": {\"runtimeType\": \"dspx\","
					+ "\"engineAddress\": \"" + request.getServerName() + "\""
					+ ",\"engineName\": \"" + request.getServerName() + "\""
					+ ",\"portNumber\":\"" + request.getServerPort() + "\"}}";

			engineContext = new JSONObject(engineDetails);
		}
		_log.logInfo(">>>>>>Engine Context from UI : " + engineContext);

		DSPXJobDagHelper unlockJob = new DSPXJobDagHelper(engineContext);

		// The helper's JSON is returned as-is, and an exception from unlockJobDag propagates
		// uncaught.
		JSONObject result = unlockJob.unlockJobDag(jobDagName);

		_connectionHandler.writeSuccessResponse(response, "restUnLockJobDag: ", result);

	}

}
