package com.ibm.iis.cognition.core;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

/**
 * JobJson holds a job definition, either as a DSJobDef object or as the job
 * JSON object it is built from.
 * 
 *
 */

public class JobJson {

	public JSONObject getdSJobDefJsonObj() {
		return dSJobDefJsonObj;
	}

	private DSJobDef dSJobDef;
	/**
	 * 
	 * Object to hold Job definition in JSON format.
	 */
	private JSONObject dSJobDefJsonObj;

	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * No args constructor
	 * 
	 */
	public JobJson() {
	}

	/**
	 * 
	 * @param dSJobDef
	 */
	public JobJson(DSJobDef dSJobDef) {
		super();
		this.dSJobDef = dSJobDef;
	}

	public JobJson(JSONObject jsonObj) {
		dSJobDefJsonObj = jsonObj;
	}

	public DSJobDef getDSJobDef() {
		return dSJobDef;
	}

	public void setDSJobDef(DSJobDef dSJobDef) {
		this.dSJobDef = dSJobDef;
	}

	public JobJson withDSJobDef(DSJobDef dSJobDef) {
		this.dSJobDef = dSJobDef;
		return this;
	}

	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	public JobJson withAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
		return this;
	}

	/**
	 * Requires this object to have been built from the JSON constructor. Otherwise
	 * getdSJobDefJsonObj returns null and the next call throws.
	 */
	public void initializeTemplate() throws JSONException {
		DSJobDef dsJobDef = new DSJobDef(getJobDef());
		dsJobDef.initializeTemplate();
		setDSJobDef(dsJobDef);
	}

	public JSONObject getJobDef() throws JSONException {
		// Expects the path jobJson.DSJobDef. A missing level throws JSONException.
		return getdSJobDefJsonObj().getJSONObject("jobJson").getJSONObject("DSJobDef");
	}

}
