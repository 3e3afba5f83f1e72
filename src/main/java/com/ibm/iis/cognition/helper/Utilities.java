package com.ibm.iis.cognition.helper;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

public class Utilities {

	public Utilities() {
	}

	/**
	 * Method to check whether data is JSONArray or JSONObject 
	 * @param inJsonType data to check
	 * @return "JSONArray", "JSONObject" or "String" for those types, otherwise the input data itself
	 */
	public static Object JsonArrayOrJsonObject(Object inJsonType) {
		if (inJsonType instanceof JSONArray) {
			return "JSONArray";
		} else if (inJsonType instanceof JSONObject) {
			return "JSONObject";
		} else if (inJsonType instanceof String) {
			return "String";
		} else {
			// Any other type is handed back unchanged, so callers must not assume a String result.
			return inJsonType;
		}
	}
}
