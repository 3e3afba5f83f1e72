package com.ibm.iis.api.helper;

import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

/**
 * Failure of a DS JSON API call; its message is the JSON object {"message", "class", "method"} that
 * the servlet returns as the error details.
 */
public class DSJsonApiException extends Exception {
	private static final long serialVersionUID = 1L;

	public DSJsonApiException(String className, String methodName, String message, Throwable cause) {
		// The message is JSON text, not plain prose; cause may be null.
		super(details(className, methodName, message), cause);
	}

	private static String details(String className, String methodName, String message) {
		try {
			return new JSONObject().put("message", message).put("class", className).put("method", methodName).toString();
		} catch (JSONException e) {
			// If the JSON cannot be built, the plain message is used so the exception still
			// carries it.
			return message;
		}
	}
}
