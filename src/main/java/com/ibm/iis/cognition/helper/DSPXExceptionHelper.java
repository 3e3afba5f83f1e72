/*
 * Builds JSON error reports and logs each one through a single shared log. The stage variants add
 * the stage name and a matching link name to a stack trace; the plain variants report only a
 * message and a trace. Three builders read the shared static errorMessage at call time, not the
 * throwable's own message.
 */
package com.ibm.iis.cognition.helper;

import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.dspx.CodeGeneratorDSPX;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

public class DSPXExceptionHelper {

	/**
	 * Shared by every caller; three builders put its current value, possibly null, into their
	 * output.
	 */
	public static String errorMessage = null;
	private static IRtmonLog _log = new RtmonLog();
	private final static String _class = MethodHandles.lookup().lookupClass().getCanonicalName();

	public DSPXExceptionHelper() {
		// Sets the level on the static log used by all methods, so creating any instance changes
		// logging for the static helpers too.
		_log.setCurrentLogLevel(9);
	}

	/**
	 * Keeps the last non-null link whose stage info starts with the stage name; returns null when
	 * none match, so errorLink may be null.
	 */
	private static String getLinkFromStage(CodeGeneratorDSPX dspxOSH, DSStage dstage) {

		ArrayList<DSLink> links = dspxOSH.getAllStageLinks(dstage);
		String linkName = null;
		for (DSLink link : links) {
			if (link != null && link.getStageInfo().startsWith(dstage.getName())) {
				linkName = link.getName();
			}
		}
		return linkName;

	}

	public static String getExceptionMessage(CodeGeneratorDSPX dspxOSH, DSStage dstage, Throwable e) throws JSONException {

		String exceptionTrace = "";
		// Keeps every frame, unlike the other builders, which stop after four.
		for (StackTraceElement s : e.getStackTrace()) {
			exceptionTrace += s.toString() + "\n";
		}

		JSONObject excep = new JSONObject();

		excep.put("errorStage", dstage.getName());
		excep.put("errorLink", getLinkFromStage(dspxOSH, dstage));
		excep.put("errorMessage", errorMessage);
		excep.put("errorStackTrace", exceptionTrace);
		_log.logError(_class + errorMessage);
		return excep.toString();

	}

	public static JSONObject getJSONExceptionMessage(CodeGeneratorDSPX dspxOSH, DSStage dstage, Throwable e)
			throws JSONException {

		String exceptionTrace = "";
		int i = 0;
		for (StackTraceElement s : e.getStackTrace()) {
			exceptionTrace += s.toString() + "\n";
			// Pre-increment ends the loop after the fourth frame, so at most four lines are kept.
			if (++i == 4) {
				break;
			}
		}

		JSONObject excep = new JSONObject();

		excep.put("errorStage", dstage.getName());
		excep.put("errorLink", getLinkFromStage(dspxOSH, dstage));
		excep.put("errorMessage", errorMessage);
		excep.put("errorStackTrace", exceptionTrace);
		_log.logError(_class + errorMessage);
		return excep;

	}

	/**
	 * Tries three forms in turn. A JSON object is returned as is. A JSON array is embedded
	 * unquoted under errorMessage. Any other text is embedded as a quoted string; if that still
	 * fails to parse, for example when the text holds a double quote, a fixed generic message is
	 * returned.
	 */
	public static JSONObject getJSONContent(String message) throws JSONException {
		// check if input message is JSON object
		try {
			return new JSONObject(message);
		} catch (JSONException e) {
			// check if input message is JSON array
			try {
				new JSONArray(message);
				return new JSONObject("{\"errorMessage\":" + message + "}");
			} catch (JSONException e1) {
			}
			// if neither of above are matching then append double quoted
			// string json object
			String jsonString = "{\"errorMessage\":\"" + message + "\"}";
			_log.logError(_class + message);
			try {
				return new JSONObject(jsonString);
			} catch (JSONException e2) {
				// if still exception occur then return generic message
				jsonString = "{\"errorMessage\":\"Error, please refer logs\"}";
				return new JSONObject(jsonString);
			}
		}
	}

	public static void main(String[] agrgs) throws JSONException {
		// Parses as neither an object nor an array, so it takes the quoted-string path.
		String message = "{{ {this is a simple message } }";
		System.out.println(getJSONContent(message));
	}

	public static String getJSONFormatException(Throwable e) throws JSONException {
		String exceptionTrace = "";
		int i = 0;
		for (StackTraceElement s : e.getStackTrace()) {
			exceptionTrace += s.toString() + "\n";
			if (++i == 4) {
				break;
			}
		}

		JSONObject excep = new JSONObject();

		excep.put("errorMessage", errorMessage);
		excep.put("errorStackTrace", exceptionTrace);
		_log.logError(_class + excep.toString());
		return excep.toString();
	}

	public static JSONArray getJSONArrayFormatException(Throwable e) throws JSONException {

		String exceptionTrace = "";
		int i = 0;
		for (StackTraceElement s : e.getStackTrace()) {
			exceptionTrace += s.toString() + "\n";
			if (++i == 4) {
				break;
			}
		}

		JSONObject excep = new JSONObject();
		// Uses the throwable's own message rather than the shared field, and returns the report as
		// the only element of a new array.
		excep.put("errorMessage", e.getMessage());
		excep.put("errorException", e);
		excep.put("errorStackTrace", exceptionTrace);
		_log.logError("Error Occurred: " + e.getMessage());
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(excep);
		return jsonArray;
	}
}
