/*
 * Wraps a job JSON object in a JobJson and initializes its template during construction, so
 * getJobJson returns a prepared JobJson once the constructor completes.
 */
package com.ibm.iis.cognition.deploy;

import com.ibm.iis.cognition.core.JobJson;

import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

public class GenericDAGTemplateProcessor {

	private JSONObject jobJsonObject;

	private JobJson jobjson = null;

	public JobJson getJobJson() {
		return jobjson;
	}

	public void setJobJson(JobJson jobjson) {
		this.jobjson = jobjson;
	}

	public void setJobJsonObject(JSONObject jobJson) {
		this.jobJsonObject = jobJson;
	}

	public JSONObject getJobJsonObject() {
		return jobJsonObject;
	}

	private void initializeTemplate() throws JSONException {
		setJobJson(new JobJson(getJobJsonObject()));
		jobjson.initializeTemplate();
	}

	public GenericDAGTemplateProcessor(JSONObject jobJSON) throws JSONException {
		// The object must be stored first, since initializeTemplate builds the JobJson from it.
		setJobJsonObject(jobJSON);
		initializeTemplate();
	}
}
