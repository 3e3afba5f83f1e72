/*
 * Serves the runtime API that the services tier posts to. handle reads the api and trsustedToken
 * form fields and, when a token is present, performs a trusted login from its JSON. It then passes
 * control to dispatch, which creates the handler class for that api name with this object as its
 * owner, and that class writes the response. Any failure is logged and answered as a status 200
 * JSON carrying failureMessage, written by writeSuccessResponse. writeSuccessResponse is public
 * and reachable through the handler reference each api class receives. The finally block logs out
 * any login made and marks the request handled.
 */
package com.ibm.iis.cognition.connection;

import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.RtmonLog;
import com.ibm.iis.cognition.runtime.DSCognitionDataFlowLog;
import com.ibm.iis.cognition.runtime.DSCognitionDataFlowStatus;
import com.ibm.iis.cognition.runtime.DSCognitionDeleteJob;
import com.ibm.iis.cognition.runtime.DSCognitionDeploy;
import com.ibm.iis.cognition.runtime.DSCognitionExecute;
import com.ibm.iis.cognition.runtime.DSCognitionJobLock;
import com.ibm.iis.cognition.runtime.DSCognitionReadDSParamsFile;
import com.ibm.iis.cognition.runtime.DSCognitionReadSchemaFile;
import com.ibm.iis.cognition.runtime.DSRuntimeConfiguration;
import com.ibm.iis.isf.security.ClientInfo;
import com.ibm.iis.isf.security.ClientType;
import com.ibm.iis.isf.security.auth.AuthenticationService;
import com.ibm.iis.isf.security.impl.TrustedTokenImpl;
import com.ibm.iis.isf.service.ServiceFactory;

import java.io.IOException;
import java.lang.invoke.MethodHandles;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONObject;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.handler.AbstractHandler;

/**
 * Handles the runtime calls the services tier posts to /runtime: logs in with the trusted token
 * of the form field trsustedToken, runs the call named by the field api and writes its JSON result.
 */
public class EngineRuntimeConnectionHandler extends AbstractHandler {
	/**
	 * Canonical name of this class, used as the log's name.
	 */
	private static final String _class = MethodHandles.lookup().lookupClass().getCanonicalName();
	private final RtmonLog _log = new RtmonLog(_class);

	@Override
	public void handle(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response) throws IOException {
		String api = request.getParameter("api");
		AuthenticationService auth = null;
		try {
			// The field name is taken exactly as the caller sends it. Without the field no login
			// is made, and the api runs without a trusted session.
			String token = request.getParameter("trsustedToken");
			if (token != null) {
				// The token must be a JSON object holding userId, isSystem and, optionally,
				// serverUrl, trustedSessionId and parentSessionId. Malformed JSON throws and is
				// reported like any api failure.
				JSONObject tokenJson = new JSONObject(token);
				// auth is assigned before trustedLogin runs, so a login that throws is still
				// followed by logout in the finally block.
				auth = ServiceFactory.getInstance().getService(AuthenticationService.class);
				auth.trustedLogin(new TrustedTokenImpl(tokenJson.optString("userId"), tokenJson.optBoolean("isSystem"), tokenJson.optString("serverUrl", null),
						tokenJson.optString("trustedSessionId", null), tokenJson.optString("parentSessionId", null)), new ClientInfo(ClientType.SERVER.getId()));
			}
			// A missing api becomes "", which reaches the default case and is reported as an
			// unrecognized api.
			dispatch(api == null ? "" : api, request, response);
		} catch (Throwable e) {
			_log.logError("api " + api + " failed", e);
			try {
				// Because failureMessage is present, writeSuccessResponse sets succeeded to false
				// while the status stays 200.
				writeSuccessResponse(response, api, new JSONObject().put("failureMessage", DSPXExceptionHelper.getJSONArrayFormatException(e)));
			} catch (Exception e1) {
				// If even the failure JSON cannot be written, the handler falls back to a 500
				// status carrying the original exception's text.
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.toString());
			}
		} finally {
			if (auth != null) {
				try {
					auth.logout();
				} catch (Exception e) {
					_log.logWarning("logout failed: " + e);
				}
			}
			// Placed in the finally block, so the request counts as handled on both success and
			// failure.
			baseRequest.setHandled(true);
		}
	}

	/**
	 * Each case creates a new api object per request, so no api object is shared between requests.
	 */
	private void dispatch(String api, HttpServletRequest request, HttpServletResponse response) throws Throwable {
		switch (api) {
		case "deployJobDag": new DSCognitionDeploy(this).restDeployJobDag(request, response); break;
		case "executeJobDag": new DSCognitionExecute(this).restExecuteJobDag(request, response); break;
		case "getJobDagCurrentStatus": new DSCognitionDataFlowStatus(this).restJobDagCurrentStatus(request, response); break;
		case "getJobDagLinkInfo": new DSCognitionDataFlowStatus(this).restJobDagLinkInfo(request, response); break;
		case "getJobDagCurrentLog": new DSCognitionDataFlowLog(this).restJobDagCurrentLog(request, response); break;
		case "deleteJobDag": new DSCognitionDeleteJob(this).restDeleteJobDag(request, response); break;
		case "lockJobDag": new DSCognitionJobLock(this).restLockJobDag(request, response); break;
		case "unLockJobDag": new DSCognitionJobLock(this).restUnLockJobDag(request, response); break;
		case "readSchemaFile": new DSCognitionReadSchemaFile(this).restReadSchemaFile(request, response); break;
		case "readDSParamsFile": new DSCognitionReadDSParamsFile(this).restReadDSParamsFile(request, response); break;
		case "getRuntimeConfig": new DSRuntimeConfiguration(this).restRuntimeCongfiguration(request, response); break;
		default: throw new IllegalArgumentException("Unrecognized api '" + api + "'");
		}
	}

	/** Writes the result with succeeded (no failureMessage) and restApiName as UTF-8 JSON, status 200. */
	public void writeSuccessResponse(HttpServletResponse response, String api, JSONObject result) throws Exception {
		// A null result becomes an empty object. A non-null result is changed in place by the
		// following puts.
		JSONObject body = result == null ? new JSONObject() : result;
		// For example, {"rows":3} gets succeeded:true, while {"failureMessage":[...]} gets
		// succeeded:false.
		body.put("succeeded", !body.has("failureMessage"));
		body.put("restApiName", api);
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		response.setStatus(HttpServletResponse.SC_OK);
		response.setContentType("application/json;charset=UTF-8");
		response.setContentLength(bytes.length);
		response.getOutputStream().write(bytes);
		// Commits the response, so later attempts to change its status or headers no longer take
		// effect.
		response.flushBuffer();
	}
}
