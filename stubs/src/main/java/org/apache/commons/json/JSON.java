// Stand-in for the org.apache.commons.json library (outside code): Jackson streaming reader/writer of the facade.
package org.apache.commons.json;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.util.Collection;
import java.util.Map;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

final class JSON {
	private static final JsonFactory F = new JsonFactory();

	static Object parse(Reader r) throws JSONException {
		try (JsonParser p = F.createParser(r)) {
			JsonToken t = p.nextToken();
			if (t == null) throw new JSONException("Empty JSON text");
			return read(p, t);
		} catch (IOException e) {
			throw new JSONException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static Object read(JsonParser p, JsonToken t) throws IOException {
		switch (t) {
		case START_OBJECT: {
			JSONObject o = new JSONObject();
			while (p.nextToken() == JsonToken.FIELD_NAME) {
				String k = p.getCurrentName();
				o.putRaw(k, read(p, p.nextToken()));
			}
			return o;
		}
		case START_ARRAY: {
			JSONArray a = new JSONArray();
			for (JsonToken n = p.nextToken(); n != JsonToken.END_ARRAY; n = p.nextToken()) a.add(read(p, n));
			return a;
		}
		case VALUE_STRING: return p.getText();
		case VALUE_NUMBER_INT: return p.getNumberValue() instanceof Integer ? (Object) p.getIntValue() : (Object) p.getLongValue();
		case VALUE_NUMBER_FLOAT: return p.getDoubleValue();
		case VALUE_TRUE: return Boolean.TRUE;
		case VALUE_FALSE: return Boolean.FALSE;
		case VALUE_NULL: return JSONObject.NULL;
		default: throw new IOException("Unexpected JSON token " + t);
		}
	}

	static String write(Object v, int indent) {
		StringWriter w = new StringWriter();
		try (JsonGenerator g = F.createGenerator(w)) {
			if (indent > 0) g.useDefaultPrettyPrinter();
			write(g, v);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return w.toString();
	}

	@SuppressWarnings("rawtypes")
	private static void write(JsonGenerator g, Object v) throws IOException {
		if (v == null || v == JSONObject.NULL) g.writeNull();
		else if (v instanceof Map) {
			g.writeStartObject();
			for (Object e : ((Map) v).entrySet()) {
				g.writeFieldName(String.valueOf(((Map.Entry) e).getKey()));
				write(g, ((Map.Entry) e).getValue());
			}
			g.writeEndObject();
		} else if (v instanceof Collection || v instanceof Object[]) {
			g.writeStartArray();
			for (Object o : v instanceof Collection ? ((Collection) v).toArray() : (Object[]) v) write(g, o);
			g.writeEndArray();
		} else if (v instanceof Boolean) g.writeBoolean((Boolean) v);
		else if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) g.writeNumber(((Number) v).longValue());
		else if (v instanceof Number) g.writeNumber(((Number) v).doubleValue());
		else g.writeString(v.toString());
	}
}
