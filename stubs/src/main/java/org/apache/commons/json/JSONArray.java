// Stand-in for the org.apache.commons.json library (outside code): JSON array over Jackson streaming.
package org.apache.commons.json;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Keeps JSON values in an ArrayList, wrapping values given to add, put and the collection or array
 * constructors with JSONObject.wrap; text is parsed by JSON.parse and written by JSON.write.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class JSONArray extends ArrayList {
	public JSONArray() {}
	public JSONArray(String s) throws JSONException { this(new StringReader(s)); }
	public JSONArray(Reader r) throws JSONException {
		Object o = JSON.parse(r);
		if (!(o instanceof JSONArray)) throw new JSONException("A JSONArray text must start with '['");
		super.addAll((JSONArray) o);
	}
	public JSONArray(Collection c) { if (c != null) for (Object o : c) super.add(JSONObject.wrap(o)); }
	public JSONArray(Object[] a) { for (Object o : a) super.add(JSONObject.wrap(o)); }

	@Override public boolean add(Object v) { return super.add(JSONObject.wrap(v)); }
	public JSONArray put(Object v) { add(v); return this; }
	public JSONArray put(Map v) { return put((Object) v); }
	public JSONArray put(Collection v) { return put((Object) v); }
	public JSONArray put(int v) { return put((Object) v); }
	public JSONArray put(int i, Object v) throws JSONException {
		if (i < 0) throw new JSONException("JSONArray[" + i + "] not found.");
		while (size() < i) super.add(JSONObject.NULL);
		super.add(i, JSONObject.wrap(v));
		return this;
	}

	public Object get(int i) { return super.get(i); }
	public Object opt(int i) { return i >= 0 && i < size() ? super.get(i) : null; }
	public String getString(int i) throws JSONException {
		Object v = opt(i);
		if (v == null) throw new JSONException("JSONArray[" + i + "] not found.");
		return v.toString();
	}
	public JSONObject getJSONObject(int i) throws JSONException {
		Object v = opt(i);
		if (v instanceof JSONObject) return (JSONObject) v;
		throw new JSONException("JSONArray[" + i + "] is not a JSONObject.");
	}
	public int length() { return size(); }

	@Override public String toString() { return JSON.write(this, 0); }
	public String toString(int indent) { return JSON.write(this, indent); }
}
