/*
 * Connects to the runtime described by the nested engineContext object. For runtime type dspx,
 * compared case-insensitively, it builds a DSPXDS4JWrapper from the context and returns a JSON
 * object whose runTime field is the server's string form.
 */
package com.ibm.iis.cognition.deploy;

import com.ibm.iis.cognition.dspx.DSPXDS4JWrapper;
import com.ibm.iis.cognition.helper.IRtmonLog;
import com.ibm.iis.cognition.helper.RtmonLog;

import org.apache.commons.json.JSONObject;

public class DSRuntimeSession {

	private IRtmonLog _log = new RtmonLog();

	private static JSONObject trustedTokenAsJson = null;
	
	public JSONObject javaConnectToRuntime(JSONObject engineContext)
			throws Exception {
		JSONObject jsonResult = null;
		System.out.println(" Connecting to Runtime ");
		boolean isSucessful = false;
		if ((engineContext.getJSONObject("engineContext")
				.getString("runtimeType")).compareToIgnoreCase("dspx") == 0) {
			DSRuntime runtime = new DSPXDS4JWrapper(engineContext);
			jsonResult = new JSONObject();
			jsonResult.put("runTime", runtime.get_server().toString());
		}else {
		System.out
				.println(" Connection to runtime Denied Currently Support Not Available");
		}
		return jsonResult;
	}
}
