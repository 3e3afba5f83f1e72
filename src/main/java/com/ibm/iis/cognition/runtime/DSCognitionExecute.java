/*
 * Runs a named job DAG on request. It resolves the engine context from engineDetails or from the
 * receiving server, and reads the jobParameterValues and jobRunOptions strings. It passes these
 * through javaExecuteJobDag to javaDataFlowExecution, which has a DSPXDS4JWrapper execute the flow
 * and wraps the returned status string in JSON. javaExecuteJobDag catches any Throwable and turns
 * it into a failure object, so runtime errors still reach the client as a success response with
 * JobStatus "Failed".
 */
package com.ibm.iis.cognition.runtime;

import com.ibm.iis.cognition.connection.EngineRuntimeConnectionHandler;
import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.RtmonLog;
import com.ibm.iis.cognition.runtime.dspx.DSPXDS4JWrapper;

import java.lang.invoke.MethodHandles;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONObject;

public class DSCognitionExecute {

	private final EngineRuntimeConnectionHandler _connectionHandler;
	private static final String _class = MethodHandles.lookup().lookupClass().getCanonicalName();
	private RtmonLog _log = new RtmonLog(_class);

	public DSCognitionExecute(EngineRuntimeConnectionHandler handler) {
		this._connectionHandler = handler;
	}

	public void restExecuteJobDag(HttpServletRequest request, HttpServletResponse response) throws Exception {

		String restApiName = "restExecuteJobDag: ";

		if (_log.logTraceIsActive())
			_log.logTrace(_class + restApiName);

		JSONObject engineContext = null;

		String jobDagName = request.getParameter("jobDagName");
		_log.logInfo(">>>>>>Job Name from API : " + jobDagName);

		String engineDetails = request.getParameter("engineDetails");

		if (engineDetails != null) {
			engineContext = new JSONObject(engineDetails);
			// A supplied "engineContext" without engineAddress gets this server's name and numeric
			// port. Without that key, getJSONObject throws before execution.
			if (!engineContext.getJSONObject("engineContext").has("engineAddress")) {
				engineContext.getJSONObject("engineContext").put("engineAddress", request.getServerName());
				engineContext.getJSONObject("engineContext").put("portNumber", request.getServerPort());
			}
		} else {
			// Reuses engineDetails to hold a default dspx context for this server, with the port
			// as a quoted string.
			engineDetails = "{\"engineContext\": {\"runtimeType\": \"dspx\"," + "\"engineAddress\": \""
					+ request.getServerName() + "\"" + ",\"engineName\": \"" + request.getServerName() + "\""
					+ ",\"portNumber\":\"" + request.getServerPort() + "\"}}";

			engineContext = new JSONObject(engineDetails);
		}

		_log.logInfo(">>>>>>Engine Context from API : " + engineContext);

		String jobParameterValues = request.getParameter("jobParameterValues");

		String runOptions = request.getParameter("jobRunOptions");

		// jobParameterValues and runOptions are forwarded as raw strings and may be null if the
		// parameters were not sent.
		JSONObject result = javaExecuteJobDag(jobDagName, engineContext, jobParameterValues, runOptions);

		_connectionHandler.writeSuccessResponse(response, "restExecuteJobDag: ", result);

	}

	/**
	 * Returns either the execution result or a failure object with failureMessage, JobStatus
	 * "Failed" and dataflowName. Errors inside execution never escape this method.
	 */
	private JSONObject javaExecuteJobDag(String dataflowName, JSONObject engineContext,
			String jobParameterValues, String runOptions) throws Exception {

		String _method = "javaExecuteJobDag: ";

		if (_log.logTraceIsActive())
			_log.logTrace(_class + _method);

		// This empty object is replaced by the result on success and is not used on failure.
		JSONObject res = new JSONObject();

		try {
			res = javaDataFlowExecution(dataflowName, engineContext, jobParameterValues, runOptions);
			return res;

		} catch (Throwable e) {
			_log.logError("Error " + e.getMessage());
			JSONObject jsonResult = new JSONObject();
			jsonResult.put("failureMessage", DSPXExceptionHelper.getJSONArrayFormatException(e));
			jsonResult.put("JobStatus", "Failed");
			jsonResult.put("dataflowName", dataflowName);
			return jsonResult;

		}
	}

	private JSONObject javaDataFlowExecution(String dataflowName, JSONObject engineContext,
			String jobParameterValues, String runOptions) throws Throwable {

		JSONObject jsonResult = null;
		// The "Failed" start value is always overwritten by the executor's return. If the executor
		// throws, control leaves before the JSON is built.
		String jobStatus = "Failed";
		DSRuntime dsRuntime = new DSPXDS4JWrapper(engineContext);
		jobStatus = dsRuntime.dataflowExecutor(dataflowName, jobParameterValues, runOptions);

		// Built by string concatenation with a fixed "oshResult" value. Example: name "Load1" and
		// status S give {"result":"oshResult","dataflowName":"Load1","JobStatus":"S"}.
		String sample = "{\"result\":\"" + "oshResult" + "\",\"dataflowName\":\"" + dataflowName + "\",\"JobStatus\":\"" + jobStatus + "\"}";

		jsonResult = new JSONObject(sample);

		return jsonResult;
	}

}
