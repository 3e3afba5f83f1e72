// Stand-in for the org.apache.commons.json library (outside code): JSON object over Jackson streaming.
package org.apache.commons.json;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class JSONObject extends LinkedHashMap {
	public static final Object NULL = new Object() {
		@Override public String toString() { return "null"; }
	};

	public static String[] getNames(JSONObject o) {
		return o.isEmpty() ? null : (String[]) o.keySet().toArray(new String[0]);
	}

	public JSONObject() {}
	public JSONObject(Map m) { if (m != null) for (Object e : m.entrySet()) putRaw(String.valueOf(((Map.Entry) e).getKey()), ((Map.Entry) e).getValue()); }
	public JSONObject(String s) throws JSONException { this(new StringReader(s)); }
	public JSONObject(Reader r) throws JSONException {
		Object o = JSON.parse(r);
		if (!(o instanceof JSONObject)) throw new JSONException("A JSONObject text must begin with '{'");
		super.putAll((JSONObject) o);
	}
	public JSONObject(Object bean) {
		try {
			for (PropertyDescriptor d : Introspector.getBeanInfo(bean.getClass(), Object.class).getPropertyDescriptors())
				if (d.getReadMethod() != null) putRaw(d.getName(), d.getReadMethod().invoke(bean));
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	static Object wrap(Object v) {
		if (v == null) return NULL;
		if (v instanceof JSONObject || v instanceof JSONArray) return v;
		if (v instanceof Map) return new JSONObject((Map) v);
		if (v instanceof Collection) return new JSONArray((Collection) v);
		if (v instanceof Object[]) return new JSONArray((Object[]) v);
		return v;
	}

	void putRaw(String k, Object v) { super.put(k, wrap(v)); }

	public JSONObject put(String k, Object v) throws JSONException {
		if (k == null) throw new JSONException("Null key");
		putRaw(k, v);
		return this;
	}
	public JSONObject put(String k, boolean v) throws JSONException { return put(k, (Object) v); }
	public JSONObject put(String k, int v) throws JSONException { return put(k, (Object) v); }
	public JSONObject put(String k, double v) throws JSONException { return put(k, (Object) v); }
	public JSONObject put(String k, Map v) throws JSONException { return put(k, (Object) v); }
	public JSONObject put(String k, Collection v) throws JSONException { return put(k, (Object) v); }

	public JSONObject append(String k, Object v) throws JSONException {
		Object o = super.get(k);
		if (o == null) putRaw(k, new JSONArray(Arrays.asList(v)));
		else if (o instanceof JSONArray) ((JSONArray) o).add(wrap(v));
		else putRaw(k, new JSONArray(Arrays.asList(o, v)));
		return this;
	}

	public Object get(String k) throws JSONException {
		Object v = super.get(k);
		if (v == null) throw new JSONException("JSONObject[" + k + "] not found.");
		return v;
	}
	public String getString(String k) throws JSONException { return get(k).toString(); }
	public boolean getBoolean(String k) throws JSONException {
		Object v = get(k);
		if (v instanceof Boolean) return (Boolean) v;
		if ("true".equalsIgnoreCase(v.toString()) || "false".equalsIgnoreCase(v.toString())) return Boolean.parseBoolean(v.toString());
		throw new JSONException("JSONObject[" + k + "] is not a Boolean.");
	}
	public int getInt(String k) throws JSONException { return (int) getDouble(k); }
	public double getDouble(String k) throws JSONException {
		Object v = get(k);
		try {
			return v instanceof Number ? ((Number) v).doubleValue() : Double.parseDouble(v.toString());
		} catch (NumberFormatException e) {
			throw new JSONException("JSONObject[" + k + "] is not a number.");
		}
	}
	public JSONObject getJSONObject(String k) throws JSONException {
		Object v = get(k);
		if (v instanceof JSONObject) return (JSONObject) v;
		throw new JSONException("JSONObject[" + k + "] is not a JSONObject.");
	}
	public JSONArray getJSONArray(String k) throws JSONException {
		Object v = get(k);
		if (v instanceof JSONArray) return (JSONArray) v;
		throw new JSONException("JSONObject[" + k + "] is not a JSONArray.");
	}

	public Object opt(String k) { return super.get(k); }
	public String optString(String k) { return optString(k, ""); }
	public String optString(String k, String def) {
		Object v = super.get(k);
		return v == null || v == NULL ? def : v.toString();
	}
	public int optInt(String k) { return optInt(k, 0); }
	public int optInt(String k, int def) {
		try { return getInt(k); } catch (JSONException e) { return def; }
	}
	public boolean optBoolean(String k) { return optBoolean(k, false); }
	public boolean optBoolean(String k, boolean def) {
		try { return getBoolean(k); } catch (JSONException e) { return def; }
	}
	public JSONObject optJSONObject(String k) { Object v = super.get(k); return v instanceof JSONObject ? (JSONObject) v : null; }
	public JSONArray optJSONArray(String k) { Object v = super.get(k); return v instanceof JSONArray ? (JSONArray) v : null; }

	public boolean has(String k) { return containsKey(k); }
	public boolean isNull(String k) { Object v = super.get(k); return v == null || v == NULL; }
	public int length() { return size(); }
	public Iterator<String> keys() { return new ArrayList<String>(keySet()).iterator(); }

	@Override public String toString() { return JSON.write(this, 0); }
	public String toString(boolean verbose) { return JSON.write(this, verbose ? 2 : 0); }
	public String toString(int indent) { return JSON.write(this, indent); }
}
