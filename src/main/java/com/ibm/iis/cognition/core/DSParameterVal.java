/*
 * Holds one named parameter value, either as a plain expression string or as a parsed
 * DSValueExpression, and parses arrays of them from JSON. processDSParamValFromJSON returns a map
 * keyed by parameter name and also leaves an insertion-ordered entry list on the parsing instance,
 * which callers read afterward through getDsParamListArray. getParamString4Osh wraps a string in
 * single quotes and rewrites #name# markers into references.
 */
package com.ibm.iis.cognition.core;

import com.ibm.iis.cognition.helper.Utilities;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

public class DSParameterVal {

	private String valueExpression;
	private DSValueExpression dsValueExpression;
	private String paramType;
	private String usage;
	private String parameterName;
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();
	private List<String> dSParameterNames = new ArrayList<String>();
	
	/**
	 * Stays null until processDSParamValFromJSON runs, which replaces it with a new list on each
	 * call.
	 */
	ArrayList<Entry<String, DSParameterVal>> dsParamListArray = null;
	
	public ArrayList<Entry<String, DSParameterVal>> getDsParamListArray() {
		return dsParamListArray;
	}

	public void setDsParamListArray(
			ArrayList<Entry<String, DSParameterVal>> dsParamListArray) {
		this.dsParamListArray = dsParamListArray;
	}

	public List<String> getdSParameterNames() {
		return dSParameterNames;
	}
	
	/**
	 * Appends to the list rather than replacing it, so repeated calls build up the names.
	 */
	public void setdSParameterNames(String paramName) {
		this.dSParameterNames.add(paramName);
	}
	
	public DSParameterVal() {}
	public DSParameterVal(String valueExpression, String paramType, String usage, String parameterName) {
		super();
		this.valueExpression = valueExpression;
		this.paramType = paramType;
		this.usage = usage;
		this.parameterName = parameterName;
	}
	
	public String getValueExpression() {
		return valueExpression;
	}
	
	public DSValueExpression getValueExpressionObject() {
		return dsValueExpression;
	}

	public void setValueExpression(String valueExpression) {
		this.valueExpression = valueExpression;
	}

	public DSParameterVal withValueExpression(String valueExpression) {
		this.valueExpression = valueExpression;
		return this;
	}

	public String getParamType() {
		return paramType;
	}

	public void setParamType(String paramType) {
		this.paramType = paramType;
	}

	public DSParameterVal withParamType(String paramType) {
		this.paramType = paramType;
		return this;
	}

	public String getUsage() {
		return usage;
	}

	public void setUsage(String usage) {
		this.usage = usage;
	}

	public DSParameterVal withUsage(String usage) {
		this.usage = usage;
		return this;
	}

	public String getParameterName() {
		return parameterName;
	}

	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}

	public DSParameterVal withParameterName(String parameterName) {
		this.parameterName = parameterName;
		return this;
	}

	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	public DSParameterVal withAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
		return this;
	}

	public DSValueExpression dsGetValueExpression() {
		return this.dsValueExpression;
	}

	public void setValueExpression(DSValueExpression valueExpression) {
		this.dsValueExpression = valueExpression;
	}
	
	/**
	 * Expects '#' markers in pairs; each pair becomes [&"name"] and surrounding text is copied.
	 * For a#X#b, begin=1 and lastIndex=3, so "'a" is built, the loop finds end=3 and adds [&"X"],
	 * no further '#' is found so "b" is added, giving 'a[&"X"]b'. A string with no '#' is just
	 * quoted.
	 */
	public String getParamString4Osh(String Param) {
		
		String oshParamStr = "";
		int begin = 0;
		int end = 0;
		int lastIndex = 0;
		begin = Param.indexOf("#");
		lastIndex = Param.lastIndexOf("#");
		oshParamStr = "'";
		if(begin == -1) {
			oshParamStr = oshParamStr + Param;
		} else if(begin != 0) {
			oshParamStr = oshParamStr + Param.substring(0,begin);
		}
		while(end < lastIndex && begin != -1)
		{
			end = Param.indexOf("#", begin+1);
			String val = Param.substring(begin+1, end);
			String pVal = "[&\"" + val + "\"]";
			
			oshParamStr = oshParamStr + pVal;
			begin = Param.indexOf("#", end+1);
			// Text after the closing marker is copied only when that marker is not the last
			// character, up to the next '#' or to the end.
			if(end < Param.length()-1) {
				if(begin == -1)
					oshParamStr = oshParamStr +  Param.substring(end+1);
				else
					oshParamStr = oshParamStr + Param.substring(end+1,begin);
			}
		}
		oshParamStr = oshParamStr + "'";
		return oshParamStr;
	}
	 /**
	  * Null input gives null; elements that are not JSON objects, or that lack valueExpression and
	  * so never get a parameter name, are dropped from both the map and the list.
	  */
	 public Map<String, DSParameterVal> processDSParamValFromJSON(JSONArray dsparamval) throws JSONException {
			
			if(dsparamval != null) 
			{
				Map<String, DSParameterVal> dSParameterVal = new HashMap<String, DSParameterVal>();
				dsParamListArray = new ArrayList<Map.Entry<String, DSParameterVal>>();
				
				for(int i=0;i<dsparamval.length();i++) {
					
					if(Utilities.JsonArrayOrJsonObject(dsparamval.get(i)) == "JSONObject") {
						DSParameterVal dsparamVal = new DSParameterVal();
						JSONObject dsJsonObj = (JSONObject)dsparamval.get(i);
						if(dsJsonObj.has("valueExpression"))
						{
							Object valExpression = dsJsonObj.get("valueExpression");
							dsparamVal.setParameterName(dsJsonObj.getString("parameterName"));
							
							if(Utilities.JsonArrayOrJsonObject(valExpression) == "String") {
								dsparamVal.setValueExpression((String)valExpression);
							} else if(Utilities.JsonArrayOrJsonObject(valExpression) == "JSONArray") {
								final DSValueExpression dsValExp = new DSValueExpression();
								dsValExp.setDSParamName(dsparamVal.getParameterName().trim());
								dsValExp.setDSValueExpression(dsValExp.processValueExpressionFromJSON(((JSONArray)valExpression)));
								// For an array expression the string field holds only the array's
								// simple class name, and the parsed expression goes into the
								// separate DSValueExpression field.
								dsparamVal.setValueExpression(valExpression.getClass().getSimpleName());
								dsparamVal.setValueExpression(dsValExp);
							}
						}
						if(dsJsonObj.has("usage"))
							dsparamVal.setUsage(dsJsonObj.getString("usage"));
						
						
						if(null != dsparamVal.getParameterName()) {
							// A repeated parameter name keeps only its last value in the map,
							// while the ordered list keeps an entry for every occurrence.
							dSParameterVal.put(dsparamVal.getParameterName(), dsparamVal);
							dsParamListArray.add( new AbstractMap.SimpleEntry<String, DSParameterVal>(dsparamVal.getParameterName(), dsparamVal));
						}
					}
				}
				
				this.setDsParamListArray(dsParamListArray);
				return dSParameterVal;
			} 
			return null;
		}

	 
}
