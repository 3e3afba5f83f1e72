// Stand-in for the JSON library of the application server (outside code): a parsed JSON object.
package com.ibm.json.java;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JSONObject extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;

    /**
     * Nested objects stay maps and lists; the real parse makes JSONObject and JSONArray.
     */
    @SuppressWarnings("unchecked")
    public static JSONObject parse(String json) throws IOException {
        JSONObject o = new JSONObject();
        o.putAll(new ObjectMapper().readValue(json, Map.class));
        return o;
    }
}
