/*
 * Lists the engine's configurations directory for a request. The optional "engineDetails"
 * parameter is parsed into an engine context, a DSPXDS4JWrapper is built from it, and the JSON
 * listing of "../../Configurations" is written back through the handler's success writer.
 */
package com.ibm.iis.cognition.runtime;

import com.ibm.iis.cognition.connection.EngineRuntimeConnectionHandler;
import com.ibm.iis.cognition.helper.RtmonLog;
import com.ibm.iis.cognition.runtime.dspx.DSPXDS4JWrapper;

import java.lang.invoke.MethodHandles;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.json.JSONObject;

public class DSRuntimeConfiguration {

	private final static String _class = MethodHandles.lookup().lookupClass()
			.getCanonicalName();
	private final EngineRuntimeConnectionHandler _servlet;

	private RtmonLog _log = new RtmonLog(_class);

	public DSRuntimeConfiguration(EngineRuntimeConnectionHandler servlet) {
		_servlet = servlet;
	}

	public void restRuntimeCongfiguration(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		String restApiName = "restRuntimeCongfiguration: ";
		if (_log.logTraceIsActive())
			_log.logTrace(_class + restApiName);

		JSONObject engineContext = null;
		String pramString = request.getParameter("engineDetails");
		_log.logInfo(">>>>>>Engine pram from UI : " + pramString);
		// Without the parameter the context stays null and is handed to the wrapper as is.
		if (pramString != null)
			engineContext = new JSONObject(pramString);
		_log.logInfo(">>>>>>Engine Context from UI : " + engineContext);
		DSRuntime runtime = new DSPXDS4JWrapper(engineContext);
		JSONObject result = runtime
				.getDirectoryContentJson("../../Configurations");
		_servlet.writeSuccessResponse(response, restApiName, result);
	}

}
