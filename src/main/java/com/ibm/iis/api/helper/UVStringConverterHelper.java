/*
 * Converts a marker-delimited string to a nested JSONArray and back, and rewrites the
 * valueExpression arrays inside a job JSON into that string form. Parsing checks a fixed prefix,
 * then repeatedly peels one key/value entry off the front with getKeyValue. The number of \(03)
 * markers after each \(01) sets how deep the entry sits, and it is attached to the last object one
 * depth up. Serializing walks the arrays depth-first, with buildSubKeyUVStr recursing per level.
 * Malformed input to the parser yields an empty array rather than an exception.
 */
package com.ibm.iis.api.helper;

import java.util.Iterator;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;

/**
 * This is a helper to convert UVString to/from JSON string
 *
 */
public class UVStringConverterHelper {
	private static final String _class = "UVStringConverterHelper";
	
	/**
	 * A fresh RtmonLog defaults to INFO level, so the logInfo calls below for rejected input print
	 * to standard output.
	 */
	private IRtmonLog _log = new RtmonLog();

	/**
	 * Convert input UVString into JSON string.
	 * @param input UVString
	 * @return valueExpression information in JSONArray
	 */
	public JSONArray convertUVStringToJSON(String UVString) throws Exception{
		
		JSONArray jsonArr = null;
		// Null or empty input returns an empty array without logging, unlike the malformed cases
		// below.
		if(UVString == null || UVString.length() == 0) {
			return new JSONArray();
		}
		
		
		// Each marker such as \(02) is five literal characters in the text, not a single control
		// character.
		String prefix = "\\(02)\\(02)0";
		if(!UVString.startsWith(prefix)) {
			_log.logInfo(_class, "convertUVStringToJSON", "Generate Empty JSONArray for bad UVString " + UVString);
			return new JSONArray();
		}
		
		jsonArr = new JSONArray();
		String remainingString = UVString.substring(prefix.length());
		// Every deeper entry also starts with this marker run, so this rejects any string whose
		// first entry is not top-level. That guarantees jsonArr is non-empty whenever a deeper
		// branch reads its last element.
		if(remainingString.startsWith("\\(01)\\(03)\\(03)"))
		{
			_log.logInfo(_class, "convertUVStringToJSON", "Generate empty JSONArray for bad UVString " + UVString);
			return jsonArr;
		}
		JSONObject jsonLevel1=null, jsonLevel2=null;
		
		// trim out the key and value
		while(remainingString.trim().length() != 0) {
			// The branches test the longest marker run first, because a four-\(03) entry also
			// starts with the three-, two- and one-\(03) runs. Reordering them would attach deep
			// entries at the wrong depth.
			if(remainingString.startsWith("\\(01)\\(03)\\(03)\\(03)\\(03)")) { //level-4 keys
				String[] tag = getKeyValue(remainingString.substring("\\(01)\\(03)\\(03)\\(03)\\(03)".length()));
				if(tag == null) {
					_log.logInfo(_class, "convertUVStringToJSON", "Generate empty JSONArray for bad UVString " + UVString);
					return new JSONArray();
				}
				remainingString = tag[0];
				
				String key = tag[1];
				String value = tag[2];
				JSONObject keyObj = new JSONObject();
				keyObj.put("choices", key);
				keyObj.put("value", value);

				// grab level 3
				JSONArray jo = jsonArr.getJSONObject(jsonArr.length()-1).optJSONArray("parameters");
				if(jo == null){
					// it should not happen
					_log.logInfo(_class, "convertUVStringToJSON", "Generate empty JSONArray for bad UVString " + UVString);
					return new JSONArray();
				}
				jo = jo.getJSONObject(jo.length()-1).optJSONArray("parameters");
				if(jo == null){
					// it should not happen
					_log.logInfo(_class, "convertUVStringToJSON", "Generate empty JSONArray for bad UVString " + UVString);
					return new JSONArray();
				}
				// grab last level 2 object
				jsonLevel2 = jo.getJSONObject(jo.length()-1);
				// The parameters array is created lazily on the first child, so childless objects
				// carry no parameters key.
				jo = jsonLevel2.optJSONArray("parameters");
				if(jo == null){
					jo = new JSONArray();
					jsonLevel2.put("parameters", jo);
				}
				jo.put(keyObj);
			} else if(remainingString.startsWith("\\(01)\\(03)\\(03)\\(03)")) { //level-3 keys
				String[] tag = getKeyValue(remainingString.substring("\\(01)\\(03)\\(03)\\(03)".length()));
				if(tag == null) {
					_log.logInfo(_class, "convertUVStringToJSON", "Generate empty JSONArray for bad UVString " + UVString);
					return new JSONArray();
				}
				remainingString = tag[0];
				
				String key = tag[1];
				String value = tag[2];
				JSONObject keyObj = new JSONObject();
				keyObj.put("choices", key);
				keyObj.put("value", value);
				
				//grab level 1
				JSONArray jo = jsonArr.getJSONObject(jsonArr.length()-1).optJSONArray("parameters");
				if(jo == null){
					// it should not happen
					_log.logInfo(_class, "convertUVStringToJSON", "Generate empty JSONArray for bad UVString " + UVString);
					return new JSONArray();
				}				
				// grab last level 1 (has level 2 under it)
				jsonLevel1 = jo.getJSONObject(jo.length()-1);
				jo = jsonLevel1.optJSONArray("parameters");
				if(jo == null){
					jo = new JSONArray();
					jsonLevel1.put("parameters", jo);
				}
				jo.put(keyObj);
			} else if(remainingString.startsWith("\\(01)\\(03)\\(03)")) { //level-2 keys
				String[] tag = getKeyValue(remainingString.substring("\\(01)\\(03)\\(03)".length()));
				if(tag == null) {
					_log.logInfo(_class, "convertUVStringToJSON", "Generate empty JSONArray for bad UVString " + UVString);
					return new JSONArray();
				}
				remainingString = tag[0];
				
				String key = tag[1];
				String value = tag[2];
				JSONObject keyObj = new JSONObject();
				keyObj.put("choices", key);
				keyObj.put("value", value);
				
				// grab last level 1
				jsonLevel1 = jsonArr.getJSONObject(jsonArr.length()-1);
				JSONArray jo = jsonLevel1.optJSONArray("parameters");
				if(jo == null){
					jo = new JSONArray();
					jsonLevel1.put("parameters", jo);
				}
				jo.put(keyObj);
			} else if(remainingString.startsWith("\\(01)\\(03)")) { //level-1 keys
				String[] tag = getKeyValue(remainingString.substring("\\(01)\\(03)".length()));
				if(tag == null) {
					_log.logInfo(_class, "convertUVStringToJSON", "Generate empty JSONArray for bad UVString " + UVString);
					return new JSONArray();
				}
				remainingString = tag[0];
				
				String key = tag[1];
				String value = tag[2];
				JSONObject keyObj = new JSONObject();
				// Top-level entries are stored as {key: value}, while deeper entries use fixed
				// choices/value keys. The serializer relies on the same split.
				keyObj.put(key, value);
				jsonArr.put(keyObj);
			} else {
				// unexpected content in the remaining string
				_log.logInfo(_class, "convertUVStringToJSON", "Generate empty JSONArray for bad UVString " + UVString);
				return new JSONArray();
			}
		}
		
		return jsonArr;
	}
	
	/**
	 * Convert valueExpression JSON object back into UVString format
	 * @param input valueExpression information in JSONArray
	 * @return String in UVString format
	 */
	public String convertUVJSONToString(JSONArray valueExpression) throws Exception {
		String methodName = "convertUVJSONToString";
		StringBuilder UVStr = new StringBuilder();
		if(valueExpression==null) {
			// Null input throws, whereas an empty array yields just the prefix.
			throw new DSJsonApiException(_class, methodName, "Input valueExpression JSONArray cannot be null", null); 
		}
		
		String prefix = "\\(02)\\(02)0";
		UVStr.append(prefix);
		String key1, value1, value2 = null;
		for(int i=0;i<valueExpression.length();i++){
			JSONObject obj = valueExpression.getJSONObject(i);			
			@SuppressWarnings("unchecked")
			Iterator<String> keysItr = obj.keys();
			String key [] = new String[2];
			// "parameters" is held apart from the data key. If an object has several other keys,
			// the last one the iterator returns overwrites the earlier ones, and only that one is
			// written.
			while(keysItr.hasNext()) {
				String k=keysItr.next();
				if(k.equals("parameters")){
					key[1] = k;
				}else{
					key[0] = k;
				}
			}			
			key1 = key[0];
			value1 = obj.getString(key1);
			UVStr.append("\\(01)\\(03)");
			UVStr.append(key1);
			UVStr.append("\\(02)");
			UVStr.append(value1);
			// The trailing flag is 1 for values starting with {iisenc} and 0 otherwise. The parser
			// accepts either digit and discards it.
			if(value1.startsWith("{iisenc}")) {
				UVStr.append("\\(02)1");
			}else {
				UVStr.append("\\(02)0");
			}
			//next level				
			if(key[1] != null){
				// Level 1 here emits the two-\(03) prefix, which the parser calls level-2 keys.
				// Levels in the serializer are therefore one lower than the parser's names.
				value2 = buildSubKeyUVStr(obj.getJSONArray(key[1]),1);
				if(value2 != null)
					UVStr.append(value2);
			}				
		}		
		return UVStr.toString();
	}

	/**
	 * Build sub-key UVString representation
	 * @param promptInfo sub-prompt information in JSONArray
	 * @param level of the sub-key
	 * @return String in UVString format
	 * @throws Exception
	 */
	private String buildSubKeyUVStr(JSONArray promptInfo, int level) throws Exception {
		String methodName = "buildSubKeyUVStr";

		StringBuilder UVStr = new StringBuilder();
		// Null yields null rather than an empty string, and callers skip appending it.
		if(promptInfo==null){
			return null;
		}
		JSONObject obj = null;
		String promptInfoSubKeyTmp = null;
		String prefix = null, choices = null, value = null;
		JSONArray params = null;

		for(int j=0;j<promptInfo.length();j++){
			obj = promptInfo.getJSONObject(j);
			choices = obj.getString("choices");
			value = obj.getString("value");
			params = obj.optJSONArray("parameters");
			
			// Levels 1 to 3 map to two to four \(03) markers, the same depths the parser accepts.
			// A fourth nesting level reaches the default case and throws.
			switch(level) {
			case 1:
				prefix = "\\(01)\\(03)\\(03)";
				break;
			case 2:
				prefix = "\\(01)\\(03)\\(03)\\(03)";
				break;
			case 3:
				prefix = "\\(01)\\(03)\\(03)\\(03)\\(03)";
				break;
			default:
				prefix = null;
				break;
			}
			
			if(prefix == null) {
				throw new DSJsonApiException(_class, methodName, "Found unsupported key pattern in JSON: " + obj.toString(), null); 
			}
			UVStr.append(prefix);			
			UVStr.append(choices);
			UVStr.append("\\(02)");
			UVStr.append(value);
			if(value.startsWith("{iisenc}")) {
				UVStr.append("\\(02)1");
			} else {
				UVStr.append("\\(02)0");
			}
			
			//next level				
			if(params != null){
				// Recurses one level deeper for the nested parameters, with the output appended
				// right after the parent entry.
				promptInfoSubKeyTmp = buildSubKeyUVStr(params, level+1);
				if(promptInfoSubKeyTmp != null)
					UVStr.append(promptInfoSubKeyTmp);
			}				
		}
		return UVStr.toString();
	}


	/**
	 * Convert JSONArray valueExpressions of the stage and link parameters back into UV strings,
	 * skipping XMLProperties, PivotSerializedString and XMLRejectSettings.
	 * @param input job Json
	 * @return modified job json
	 */
	public JSONObject getJobJsonUVStringlized(JSONObject input) throws Exception {
		String methodName = "getJobJsonUVStringlized";
		// Accepts either an object wrapping jobJson or the job object itself. The nested arrays
		// are rewritten in place and the original input is returned.
		JSONObject out = input;
		JSONObject dsJobDefObj = null;
		JSONArray arrayDef=null;

		if(out.has("jobJson")){
			out = input.getJSONObject("jobJson");
		}
		if(out.has("DSJobDef")){
			dsJobDefObj = out.getJSONObject("DSJobDef");
		}else{
			// Missing DSJobDef is an error, but a DSJobDef without DSStage or DSLink is left
			// untouched.
			throw new DSJsonApiException(_class, methodName, "Input JSONObject doesn't have DSJobDef information", null);
		}
		if(dsJobDefObj.has("DSStage")){
			arrayDef = dsJobDefObj.getJSONArray("DSStage");
			updateUVStringJsonArray(arrayDef);
		}
		if(dsJobDefObj.has("DSLink")){
			arrayDef = dsJobDefObj.getJSONArray("DSLink");
			updateUVStringJsonArray(arrayDef);
		}
		return input;
	}	

	private void updateUVStringJsonArray(JSONArray stageOrLinkArray) throws Exception {
		if(stageOrLinkArray == null || stageOrLinkArray.length() == 0) {
			return;
		}
		JSONArray dsParameterValArray;
		String parameterName;
		for(int i=0;i<stageOrLinkArray.length();i++){
			if(stageOrLinkArray.getJSONObject(i).has("DSParameterVal")){
				dsParameterValArray = stageOrLinkArray.getJSONObject(i).getJSONArray("DSParameterVal");
				for(int j=0;j<dsParameterValArray.length();j++){
					JSONObject tmp = dsParameterValArray.getJSONObject(j);
					if(tmp.has("parameterName")){
						parameterName = dsParameterValArray.getJSONObject(j).getString("parameterName");
						// These three parameter names keep their valueExpression as is, whatever
						// its type.
						if(parameterName.equals("XMLProperties") || parameterName.equals("PivotSerializedString") ||parameterName.equals("XMLRejectSettings")){
							continue;
						}else if(dsParameterValArray.getJSONObject(j).has("valueExpression")){
							Object obj = dsParameterValArray.getJSONObject(j).get("valueExpression");
							// Only array values are converted, so a valueExpression that is
							// already a string stays unchanged and a second pass has no effect.
							if( obj instanceof JSONArray) {
								JSONArray jobj = (JSONArray) obj;
								dsParameterValArray.getJSONObject(j).put("valueExpression", new UVStringConverterHelper().convertUVJSONToString(jobj));
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Parses "key\(02)value\(02)F..." where F is 0 or 1, returning {rest, key, value}. For example
	 * "a\(02)b\(02)0\(01)\(03)c..." gives {"\(01)\(03)c...", "a", "b"}. Returns null if either
	 * \(02) is missing, the key is empty, key or value contains \(01) or \(03), or the flag is not
	 * 0 or 1.
	 */
	private String[] getKeyValue(String inputStr) {
		String keyValue[] = null;
		String key = null;
		String value = null;
		if(inputStr.indexOf("\\(02)") == -1) {
			return null;
		}
		key = inputStr.substring(0, inputStr.indexOf("\\(02)"));
		if(key.length() == 0 || (key.indexOf("\\(01)") != -1) || (key.indexOf("\\(03)") != -1)) {
			return null;
		}
		inputStr = inputStr.substring(key.length() + "\\(02)".length());
		if(inputStr.indexOf("\\(02)") == -1) {
			return null;
		}
		// Unlike the key, the value may be empty.
		value = inputStr.substring(0, inputStr.indexOf("\\(02)"));
		if((value.indexOf("\\(01)") != -1) || (value.indexOf("\\(03)") != -1)) {
			return null;
		}
		inputStr = inputStr.substring(value.length() + "\\(02)".length());
		if(!inputStr.startsWith("0") && !inputStr.startsWith("1")) {
			return null;
		}
		// Drops the single flag character so the tail starts at the next entry's markers.
		inputStr = inputStr.substring(1);
		
		keyValue = new String[3];
		keyValue[0] = inputStr;
		keyValue[1] = key;
		keyValue[2] = value;
		return keyValue;
	}
}
