// Stand-in for the org.apache.commons.json library (outside code): exception of the JSON facade.
package org.apache.commons.json;

public class JSONException extends Exception {
	public JSONException(String msg) { super(msg); }
	public JSONException(Throwable t) { super(t); }
}
