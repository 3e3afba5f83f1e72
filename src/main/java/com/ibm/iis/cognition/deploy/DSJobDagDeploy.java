/*
 * Deploys a job DAG. It reads the job name from the job JSON, gets or creates that name's
 * RuntimeJob in the shared RuntimeJobCache, and compiles the job with a CodeGenerator. For the
 * dspx runtime type with a current session, it then sends the compiled content through
 * EngineJettyConnectorHelper. The compile result is returned with the connector's succeeded and
 * failureMessage fields, or a caught exception, merged into it. After a session-backed attempt the
 * cache entry is removed.
 */
package com.ibm.iis.cognition.deploy;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.ibm.iis.cognition.codegen.CodeGenerator;
import com.ibm.iis.cognition.deploy.cache.RuntimeJob;
import com.ibm.iis.cognition.deploy.cache.RuntimeJobCache;
import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.EngineJettyConnectorHelper;
import com.ibm.iis.cognition.helper.IRtmonLog;
import com.ibm.iis.cognition.helper.JsonParser;
import com.ibm.iis.cognition.helper.RtmonLog;
import com.ibm.iis.isf.security.Session;
import com.ibm.iis.isf.security.SessionManager;

import java.lang.invoke.MethodHandles;
import java.net.URLEncoder;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

public class DSJobDagDeploy {

	private CodeGenerator codegen;
	private IRtmonLog _log = new RtmonLog();
	private final static String _class = MethodHandles.lookup()
			.lookupClass().getCanonicalName();

	public DSJobDagDeploy() {
		_log.setCurrentLogLevel(9);
	}

	public JSONObject javaDeployJobDag(JSONObject jobJSON,
			JSONObject engineContext, JSONObject paramJson) throws Throwable {
		// Frame 1 of the current thread's stack trace is this method, so the trace line names
		// javaDeployJobDag.
		_log.logTrace(_class + ">"
				+ Thread.currentThread().getStackTrace()[1].getMethodName());

		JSONObject jsonResult = null;
		JSONObject connectorResponse = null;
		String jobName = null;

		jobName = JsonParser.getDataFlowName(jobJSON.toString());

		// Get-or-create: an existing entry for the name is reused along with its earlier state;
		// otherwise a new RuntimeJob is stored under the name.
		RuntimeJob runtimeJob = RuntimeJobCache.getInstance().getCacheEntry(
				jobName);
		if (runtimeJob == null) {
			runtimeJob = new RuntimeJob();
			RuntimeJobCache.getInstance().putCacheEntry(jobName, runtimeJob);
		}
		runtimeJob.setJobName(jobName);
		
		// Expects engineContext to wrap its settings in a nested engineContext object that holds
		// dsProject and runtimeType.
		String projectDirectoryName = engineContext
				.getJSONObject("engineContext").getString("dsProject");
		runtimeJob.setProjectDirectoryName(projectDirectoryName);
		
		codegen = new CodeGenerator();

		_log.logTrace("OSH  Compilation Started");
		jsonResult = codegen.javaCompileJobDag(jobJSON, engineContext,
				paramJson);
		_log.logTrace("OSH  Compilation Over");

		// A compilation failure returns the compile result unchanged, before the session check,
		// and the cache entry is not removed on this path.
		if (jsonResult.has("failureMessage")) {
			_log.logError(jsonResult.toString());
			return jsonResult;
		}

		Session session = SessionManager.getCurrentSession();
		
		EngineJettyConnectorHelper jettyConnector = new EngineJettyConnectorHelper();
		if (session != null) {
			JSONObject trustedTokenAsJson = jettyConnector.getEngineTrustedToken(session);
			String apiName = "deployJobDag";

			// Only the dspx runtime type, compared case-insensitively, deploys; for any other type
			// connectorResponse stays null and the compile result is returned unchanged.
			if ((engineContext.getJSONObject("engineContext")
					.getString("runtimeType")).compareToIgnoreCase("dspx") == 0) {
				try {
					// A non-empty transformer file list on the cached RuntimeJob selects the
					// transformer path, which also sends transformerContent=true and the
					// RuntimeJob serialized to JSON with Jackson.
					if (runtimeJob.getTransformerDataStageFileNameList().size() > 0) {
						ObjectMapper objectMapper = new ObjectMapper();
						String runtimeJobJsonString = objectMapper
								.writeValueAsString(runtimeJob);
						
						// Every parameter starts with & and has its value URL-encoded as UTF-8;
						// jobParameters is left out when the generator has none.
						StringBuilder sb = new StringBuilder();
						sb.append("&transformerContent="
								+ URLEncoder.encode("true".toString(), "UTF-8"));
						sb.append("&compiledJobDag="
								+ URLEncoder.encode(codegen
										.getCompiledContent().toString(),
										"UTF-8"));
						if (codegen.getJobParamContent() != null) {
							sb.append("&jobParameters="
									+ URLEncoder.encode(codegen
											.getJobParamContent().toString(),
											"UTF-8"));
						}
						sb.append("&runtimejob="
								+ URLEncoder.encode(runtimeJobJsonString,
										"UTF-8"));
						sb.append("&categoryName="+ URLEncoder.encode(codegen.getCategoryName().toString(), "UTF-8"));
						jettyConnector.setTransformerHandler(sb.toString());
						_log.logInfo("transformerContent = "
								+ URLEncoder.encode("true".toString(), "UTF-8"));
						_log.logInfo("compiledJobDag = "
								+ URLEncoder.encode(codegen
										.getCompiledContent().toString(),
										"UTF-8"));
						if (codegen.getJobParamContent() != null) {
							_log.logInfo("jobParameters = "
									+ URLEncoder.encode(codegen
											.getJobParamContent().toString(),
											"UTF-8"));
						}
						_log.logInfo("runtimejob = "
								+ URLEncoder.encode(runtimeJobJsonString,
										"UTF-8"));
					} else {
						
						StringBuilder sb = new StringBuilder();
						sb.append("&compiledJobDag="
										+ URLEncoder.encode(codegen
												.getCompiledContent()
												.toString(), "UTF-8"));
						if (codegen.getJobParamContent() != null) {
								sb.append("&jobParameters="
												+ URLEncoder.encode(codegen
														.getJobParamContent()
														.toString(), "UTF-8"));
						}
						
						sb.append("&categoryName="+ URLEncoder.encode(codegen.getCategoryName().toString(), "UTF-8"));
						
						jettyConnector.setNonTransformerHandler(sb.toString());
					}
					jettyConnector.setCategoryName(codegen.getCategoryName());
					connectorResponse = jettyConnector.getJettyOutput(
							trustedTokenAsJson, apiName,
							codegen.getDataflowName(), engineContext);
				} catch (Exception e) {
					// An exception from encoding, serialization or the connector call becomes a
					// one-element JSON array stored as failureMessage, and dataflowName is set to
					// the job name.
					JSONArray exceptionJArray = new JSONArray();
					exceptionJArray
							.put(DSPXExceptionHelper
									.getJSONContent(DSPXExceptionHelper
											.getJSONFormatException(e)));
					if (exceptionJArray.length() > 0) {
						System.out.println("Exception "
								+ exceptionJArray.toString());
						jsonResult.put("failureMessage", exceptionJArray);
					}
					jsonResult.put("dataflowName", jobName);
				}
			}
			// Removing the entry means the next deploy of this name starts with a new RuntimeJob
			// instead of reusing this one's state.
			RuntimeJobCache.getInstance().removeCacheEntry(jobName);
			// Connector fields overwrite those of the same name, so a connector failureMessage
			// string replaces an earlier one.
			if (connectorResponse != null) {
				if (connectorResponse.has("succeeded"))
					jsonResult.put("succeeded",
							connectorResponse.getBoolean("succeeded"));
				if (connectorResponse.has("failureMessage"))
					jsonResult.put("failureMessage",
							connectorResponse.getString("failureMessage"));
			}
			_log.logInfo("javaDeployJobDag jsonResult = " + jsonResult.toString());
		} else {
			// Without a session the compile result is discarded and only failureMessage is
			// returned.
			String errMsg = "Do not have a valid session. Please login to the server first";
			_log.logError(errMsg);
			jsonResult = new JSONObject();
			jsonResult.put("failureMessage", errMsg);
		}

		return jsonResult;
	}

	
}
