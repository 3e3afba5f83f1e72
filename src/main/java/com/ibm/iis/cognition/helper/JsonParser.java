package com.ibm.iis.cognition.helper;

import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

/**
 * Reads values out of a job JSON text ({"jobJson":{"DSJobDef":...}} or {"DSJobDef":...}).
 */
public final class JsonParser {
	private JsonParser() {}

	/** The job name, DSJobDef.name. */
	public static String getDataFlowName(String jobJson) throws JSONException {
		JSONObject json = new JSONObject(jobJson);
		// Both the wrapped and the bare shape are accepted. A missing DSJobDef or name throws
		// JSONException.
		if (json.has("jobJson"))
			json = json.getJSONObject("jobJson");
		return json.getJSONObject(DSConstatnts.JOB_JSON_DSJOBDEF).getString("name");
	}
}
