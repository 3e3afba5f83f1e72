package com.ibm.iis.cognition.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

/**
 * DSValueExpression holds the value expressions of a DS parameter.
 * 
 * 
 */

public class DSValueExpression {
	private DSParameters[] parameters;

	/**
	 * Map of value expressions keyed by their position; each entry maps the DS
	 * param name to its value expression.
	 */

	private Map<Integer, Map<String, DSValueExpression>> dsValueExpression = new HashMap<Integer, Map<String, DSValueExpression>>();

	/**
	 * 
	 * @param valueExpression
	 */
	public void setDSValueExpression(Map<Integer, Map<String, DSValueExpression>> valueExpression) {
		dsValueExpression = valueExpression;
	}

	public Map<Integer, Map<String, DSValueExpression>> getDSValueExpression() {
		return dsValueExpression;
	}

	/**
	 * DS param name passed to the DSValueExpression
	 * 
	 */

	private String dsParamName;

	/**
	 * Returns DSParam Name.
	 * 
	 * @return dsParamName
	 */
	public String getDSParamName() {
		return dsParamName;
	}

	/**
	 * Set DSParam Name, with the characters '-', '+' and '^' removed.
	 * 
	 */
	public void setDSParamName(String paramName) {
		// The pattern strips every '-', '+' and '^' anywhere in the name. For example, "+a-b^"
		// becomes "ab". A null name throws.
		this.dsParamName = paramName.replaceAll("[-+^]*", "");
	}

	/**
	 * 
	 * @return parameters.
	 */
	public DSParameters[] getParameters() {
		return parameters;
	}

	/**
	 * 
	 * @param arrParameters
	 */
	public void setParameters(DSParameters[] arrParameters) {
		this.parameters = arrParameters;
	}

	private String key;

	private String value;

	/**
	 * 
	 * @return key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * 
	 * @return value.
	 */
	public String getValue() {
		return value;
	}

	/**
	 * 
	 * @param key
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * 
	 * @param value
	 */
	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// Arrays print as their identity hash here, not their contents.
		return "ClassPojo [parameters = " + parameters + ", alparameters" + alparameters + ", + key = " + key + "]";
	}

	/**
	 * This method compiles and returns dsValueExpression.
	 * 
	 * @param valExpression
	 * @return dsValueExpression.
	 * 
	 */
	public Map<Integer, Map<String, DSValueExpression>> processValueExpressionFromJSON(JSONArray valExpression)
			throws JSONException {
		if (valExpression != null) {
			// The map is cleared and refilled in place, so a map returned by an earlier call on
			// this instance changes as well.
			dsValueExpression.clear();
			for (int i = 0; i < valExpression.length(); i++) {
				DSValueExpression dsValExp = new DSValueExpression();
				JSONObject dsJsonObj = (JSONObject) valExpression.get(i);
				ArrayList<DSParameters> dsparams = new ArrayList<DSParameters>();

				if (dsJsonObj.has("parameters")) {
					JSONArray paramArray = dsJsonObj.getJSONArray("parameters");
					for (int k = 0; k < paramArray.length(); k++) {
						DSParameters dsparam = new DSParameters();
						dsparam.setChoices(((JSONObject) paramArray.get(k)).getString("choices"));
						dsparam.setValue(((JSONObject) paramArray.get(k)).getString("value"));
						dsparams.add(dsparam);
					}
				}

				dsValExp.setKey(getDSParamName());
				// Each entry must contain a key equal to the current dsParamName, or getString
				// throws. setDSParamName therefore has to be called first.
				dsValExp.setValue(dsJsonObj.getString(getDSParamName()));
				// This resolves to the ArrayList overload, which fills alparameters. The
				// parameters array stays unset.
				dsValExp.setParameters(dsparams);

				Map<String, DSValueExpression> tmpValueExpression = new HashMap<String, DSValueExpression>();
				tmpValueExpression.put(getDSParamName(), dsValExp);

				// The key is the zero-based position of the entry in the input array.
				dsValueExpression.put(i, tmpValueExpression);
			}
		}
		return dsValueExpression;
	}

	private ArrayList<DSParameters> alparameters;

	/**
	 * This method sets key, value for list of partitioning fields into an
	 * ArrayList.
	 * 
	 * @param dsparams
	 */

	public void setParameters(ArrayList<DSParameters> dsparams) {
		alparameters = dsparams;
	}

	/**
	 * This method returns ArrayList of partitioning fields and
	 * key,value,parama,value details.
	 * 
	 * @return
	 */

	public ArrayList<DSParameters> getParametersArrLst() {
		return alparameters;
	}

}
