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
	private static final JsonFactory FACTORY = new JsonFactory();

	static Object parse(Reader reader) throws JSONException {
		try (JsonParser parser = FACTORY.createParser(reader)) {
			JsonToken token = parser.nextToken();
			if (token == null) throw new JSONException("Empty JSON text");
			return read(parser, token);
		} catch (IOException e) {
			throw new JSONException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static Object read(JsonParser parser, JsonToken token) throws IOException {
		switch (token) {
		case START_OBJECT: {
			JSONObject object = new JSONObject();
			while (parser.nextToken() == JsonToken.FIELD_NAME) {
				String key = parser.getCurrentName();
				object.putRaw(key, read(parser, parser.nextToken()));
			}
			return object;
		}
		case START_ARRAY: {
			JSONArray array = new JSONArray();
			for (JsonToken next = parser.nextToken(); next != JsonToken.END_ARRAY; next = parser.nextToken()) array.add(read(parser, next));
			return array;
		}
		case VALUE_STRING: return parser.getText();
		case VALUE_NUMBER_INT: return parser.getNumberValue() instanceof Integer ? (Object) parser.getIntValue() : (Object) parser.getLongValue();
		case VALUE_NUMBER_FLOAT: return parser.getDoubleValue();
		case VALUE_TRUE: return Boolean.TRUE;
		case VALUE_FALSE: return Boolean.FALSE;
		case VALUE_NULL: return JSONObject.NULL;
		default: throw new IOException("Unexpected JSON token " + token);
		}
	}

	static String write(Object value, int indent) {
		StringWriter writer = new StringWriter();
		try (JsonGenerator generator = FACTORY.createGenerator(writer)) {
			if (indent > 0) generator.useDefaultPrettyPrinter();
			write(generator, value);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return writer.toString();
	}

	@SuppressWarnings("rawtypes")
	private static void write(JsonGenerator generator, Object value) throws IOException {
		if (value == null || value == JSONObject.NULL) generator.writeNull();
		else if (value instanceof Map) {
			generator.writeStartObject();
			for (Object entry : ((Map) value).entrySet()) {
				generator.writeFieldName(String.valueOf(((Map.Entry) entry).getKey()));
				write(generator, ((Map.Entry) entry).getValue());
			}
			generator.writeEndObject();
		} else if (value instanceof Collection || value instanceof Object[]) {
			generator.writeStartArray();
			for (Object item : value instanceof Collection ? ((Collection) value).toArray() : (Object[]) value) write(generator, item);
			generator.writeEndArray();
		} else if (value instanceof Boolean) generator.writeBoolean((Boolean) value);
		else if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) generator.writeNumber(((Number) value).longValue());
		else if (value instanceof Number) generator.writeNumber(((Number) value).doubleValue());
		else generator.writeString(value.toString());
	}
}
