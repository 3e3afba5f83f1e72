/*
 * Turns a schema file into column metadata for a request: the "jobDagName" parameter is taken as
 * the file path, DSPXSchemaFile parses it, and the resulting JSON goes back through the connection
 * handler's success writer. An engine context is also built from the "engineDetails" parameter, or
 * defaulted to this server, and logged.
 */
package com.ibm.iis.cognition.runtime;

import com.ibm.iis.cognition.connection.EngineRuntimeConnectionHandler;
import com.ibm.iis.cognition.helper.RtmonLog;
import com.ibm.iis.cognition.runtime.dspx.DSPXSchemaFile;

import java.lang.invoke.MethodHandles;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONObject;

public class DSCognitionReadSchemaFile {
	private final EngineRuntimeConnectionHandler _connectionHandler;
	private final static String _class = MethodHandles.lookup().lookupClass().getCanonicalName();
	private RtmonLog _log = new RtmonLog(_class);

	public DSCognitionReadSchemaFile(EngineRuntimeConnectionHandler handler) {
		this._connectionHandler = handler;
	}

	public void restReadSchemaFile(HttpServletRequest request, HttpServletResponse response) throws Exception {
		String restApiName = "restReadSchemaFile: ";
		if (_log.logTraceIsActive())
			_log.logTrace(_class + restApiName);

		String schemaFilePath = null;
		JSONObject engineContext = null;
		// A missing parameter leaves the path null, and that null is passed on to DSPXSchemaFile.
		schemaFilePath = request.getParameter("jobDagName");
		_log.logInfo(">>>>>>Job Name from UI : " + schemaFilePath);
		// Without engine details, default to the dspx runtime on this server
		String pramString = request.getParameter("engineDetails");
		if (pramString != null) {
			engineContext = new JSONObject(pramString);			
			// When the supplied context names no engine address, this request's own host name and
			// port are filled in; a context that already has an address keeps its own port as
			// well.
			if (!(engineContext.getJSONObject("engineContext").has("engineAddress"))) {
				engineContext.getJSONObject("engineContext").put("engineAddress", request.getServerName());
				engineContext.getJSONObject("engineContext").put("portNumber", request.getServerPort());
			}
		} else {
			// Example: host "h1" on port 9443 gives {"engineContext": {"runtimeType": "dspx",
			// "engineAddress": "h1", "engineName": "h1", "portNumber": "9443"}}; here the port is
			// a string, while the branch above stores it as a number.
			String engineDetails = "{" + "\"engineContext\": " + "{" + "\"runtimeType\": \"dspx\"," + "\"engineAddress\": \"" + request.getServerName() + "\"," + "\"engineName\": \""
					+ request.getServerName() + "\"" + "," + "\"portNumber\":\"" + request.getServerPort() + "\"" + "}" + "}";
			engineContext = new JSONObject(engineDetails);
		}
		_log.logInfo(">>>>>>Engine Context from UI : " + engineContext);
		DSPXSchemaFile schFile = new DSPXSchemaFile(schemaFilePath);
		JSONObject result = schFile.getSchema();
		_connectionHandler.writeSuccessResponse(response, restApiName, result);
	}
}
