/*
 * Turns DataStage job parameter definitions from JSON into flat DSParameterSet objects, each
 * holding one parameter's name, caption, types and default value as strings. processDSJobParamSet
 * walks a JSON array of definition objects and builds one new instance per element, copying only
 * the keys that are present. When a parameter-set name is given, it is joined to each member's
 * name with a dot, so members of different sets can share a short name without clashing.
 */
package com.ibm.iis.cognition.runtime.dspx;

import java.util.ArrayList;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

public class DSParameterSet {

	private JSONObject pjson;
	private String ParamSetName; 
	private String name;
	private String displayCaption;
	private String typeCode;
	private String ODBCType;
	private String extendedType;
	private String defaultValue;

	public DSParameterSet() { }

	public DSParameterSet(JSONObject paramJSON) {
		this.pjson = paramJSON;
	}

	public DSParameterSet(String paramSetName) {
		this.ParamSetName = paramSetName;
	}

	public DSParameterSet(String name, String displayCaption, String ODBCType, String typeCode, String extendedType,
			String defaultValue) {
		this.name = name;
		this.displayCaption = displayCaption;
		this.extendedType = extendedType;
		this.defaultValue = defaultValue;
		this.ODBCType = ODBCType;
		this.typeCode = typeCode;
	}

	public String getODBCType() {
		return ODBCType;
	}

	public void setODBCType(String ODBCType) {
		this.ODBCType = ODBCType;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayCaption() {
		return displayCaption;
	}

	public void setDisplayCaption(String displayCaption) {
		this.displayCaption = displayCaption;
	}

	public String getExtendedType() {
		return extendedType;
	}

	public void setExtendedType(String extendedType) {
		this.extendedType = extendedType;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Reads no state of this instance, so any instance can serve as the entry point; the returned
	 * list keeps the order of the array, minus elements that failed.
	 */
	public ArrayList<DSParameterSet> processDSJobParamSet(String ParamSetName, JSONArray dsJobParamArray) throws JSONException {
		ArrayList<DSParameterSet> dsParamSetList = new ArrayList<DSParameterSet>();

		// A null array gives an empty list rather than an exception.
		if (dsJobParamArray == null) {
			return dsParamSetList;
		}

		for (int i = 0; i < dsJobParamArray.length(); ++i) {
			try {
				// An element that is not a JSON object fails this cast and is skipped by the catch
				// below.
				JSONObject dsJsonObj = (JSONObject) dsJobParamArray.get(i);
				DSParameterSet dsParamSet = new DSParameterSet();
				// For example, set name "ps1" and element name "host" give "ps1.host"; with a null
				// set name the name is kept as "host".
				if(dsJsonObj.has("name")) {
					if(ParamSetName != null) {
						dsParamSet.setName(ParamSetName + "." + dsJsonObj.getString("name"));
					}else {
						dsParamSet.setName(dsJsonObj.getString("name"));
					}
				}
				// Keys missing from the element leave the matching field null.
				if(dsJsonObj.has("DisplayCaption")) {
					dsParamSet.setDisplayCaption(dsJsonObj.getString("DisplayCaption"));
				}
				if(dsJsonObj.has("ExtendedType")) {
					dsParamSet.setExtendedType(dsJsonObj.getString("ExtendedType"));
				}
				if(dsJsonObj.has("defaultValue")) {
					dsParamSet.setDefaultValue(dsJsonObj.getString("defaultValue"));
				}
				if(dsJsonObj.has("ODBCType")) {
					dsParamSet.setODBCType(dsJsonObj.getString("ODBCType"));
				}
				if(dsJsonObj.has("typeCode")) {
					dsParamSet.setTypeCode(dsJsonObj.getString("typeCode"));
				}
				dsParamSetList.add(dsParamSet);

			} catch (Exception e) {
				// Only this element is dropped; the loop carries on with the next index.
				e.printStackTrace();
			}
		}
		return dsParamSetList;
	}
}
