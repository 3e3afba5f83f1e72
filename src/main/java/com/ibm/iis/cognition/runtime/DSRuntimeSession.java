/*
 * Opens a runtime session from an engine context and reports which server it reached.
 */
package com.ibm.iis.cognition.runtime;

import com.ibm.iis.cognition.helper.RtmonLog;
import com.ibm.iis.cognition.runtime.dspx.DSPXDS4JWrapper;

import java.lang.invoke.MethodHandles;

import org.apache.commons.json.JSONObject;

public class DSRuntimeSession {

	private final static String _class = MethodHandles.lookup().lookupClass()
			.getCanonicalName();
	private RtmonLog _log = new RtmonLog(_class);

	public DSRuntimeSession() {
	}

	public JSONObject javaConnectToRuntime(JSONObject engineContext)
			throws Exception {
		JSONObject jsonResult = null;
		_log.logInfo(" Connecting to Runtime ");
		boolean isSucessful = false;
		// Only a runtimeType of "dspx", in any letter case, is handled; any other type logs a
		// refusal and returns null, so callers must allow for null.
		if (engineContext.getJSONObject("engineContext")
				.getString("runtimeType").compareToIgnoreCase("dspx") == 0) {
			DSRuntime runtime = new DSPXDS4JWrapper(engineContext);
			jsonResult = new JSONObject();
			// The reply holds one key, "runTime", set to the server object's text form.
			jsonResult.put("runTime", runtime.get_server().toString());
			return jsonResult;
		}
		_log.logInfo(" Connection to runtime Denied Currently Support Not Available");
		return jsonResult;
	}

}
