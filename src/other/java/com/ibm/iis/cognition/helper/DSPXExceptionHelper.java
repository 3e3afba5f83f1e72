package com.ibm.iis.cognition.helper;

import java.lang.invoke.MethodHandles;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

public class DSPXExceptionHelper {
    private static final String _class = MethodHandles.lookup().lookupClass().getCanonicalName();
    private static RtmonLog _log = new RtmonLog(_class);

	/**
	 * @param message
	 * @return
	 * @throws JSONException
	 */
	public static JSONObject getJSONContent(String message) throws JSONException {
		// A string that parses as a JSON object is returned as is; anything else falls through to
		// the array check.
		try {
			return new JSONObject(message);
		} catch (Exception e) {
			try {
				// Parsing here only tests that the message is a JSON array, so it can be embedded
				// unquoted as the errorMessage value below.
				new JSONArray(message);
				return new JSONObject("{\"errorMessage\":" + message + "}");
			} catch (Exception exception) {
				// Input that is neither object nor array gets a fixed message instead of the
				// original text.
				String jsonString = "{\"errorMessage\":\"Error occurred, please refer log\"}";
				return new JSONObject(jsonString);
			}
		}
	}

	/**
	 * Sample run: an array input comes back wrapped as {"errorMessage":[...]}.
	 */
	public static void main(String[] agrgs) throws JSONException {
		String message = "[{\"name\":\"item 1\"},{\"name\": \"item2\"} ]";
		System.out.println(getJSONContent(message));
	}

	/**
	 * @param e
	 *            - Exception thrown
	 * @return - 4 lines of stack trace wrapped in JSONObject.
	 * @throws JSONException
	 *             - raised possibly while composing JSONObject.
	 */
	public static String getJSONFormatException(Throwable e) throws JSONException {
		String exceptionTrace = "";
		int i = 0;
		// Keeps at most the first four stack frames, one per line; a shorter trace is taken whole.
		for (StackTraceElement s : e.getStackTrace()) {
			exceptionTrace += s.toString() + "\n";
			if (++i == 4)
				break;
		}
		JSONObject excep = new JSONObject();
		excep.put("errorMessage", e.getMessage());
		excep.put("errorException", e);
		excep.put("errorStackTrace", exceptionTrace);
		// Logs only the message text, not the trace.
		_log.logError("Error Occurred: " + e.getMessage());
		return excep.toString();
	}

	/**
	 * @param e
	 *            - Exception thrown
	 * @return - 4 lines of stack trace wrapped in JSONObject and inserted as
	 *         JSONArray.
	 * @throws JSONException
	 *             raised possibly while composing JSONObject, JSONArray.
	 */
	public static JSONArray getJSONArrayFormatException(Throwable e) throws JSONException {
		String exceptionTrace = "";
		int i = 0;
		// Same four-frame limit as getJSONFormatException, so both forms carry identical content.
		for (StackTraceElement s : e.getStackTrace()) {
			exceptionTrace += s.toString() + "\n";
			if (++i == 4)
				break;
		}
		JSONObject excep = new JSONObject();
		excep.put("errorMessage", e.getMessage());
		excep.put("errorException", e);
		excep.put("errorStackTrace", exceptionTrace);
		_log.logError("Error Occurred: " + e.getMessage());
		// Returns the single error object as the only element of a new array.
		return (new JSONArray().put(excep));
	}
}
