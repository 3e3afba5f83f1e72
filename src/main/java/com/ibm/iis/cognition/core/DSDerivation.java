/*
 * Holds one column derivation of a job as plain strings, and builds lists of them from a JSON
 * array. The with* methods change the same instance and return it, so setting can be chained.
 * processDSDerivationsFromJSONArray follows the same pattern as the constraint parser, but reads
 * its own keys.
 */
package com.ibm.iis.cognition.core;

import com.ibm.iis.cognition.helper.Utilities;

import java.util.ArrayList;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

public class DSDerivation {
	
	private String expression;
	private String sourceColumn;
	private String parsedExpression;
	
	public DSDerivation() {
		
	}
	
	public DSDerivation(String expression, String sourceColumn,
			String parsedExpression) {
		this.expression = expression;
		this.sourceColumn = sourceColumn;
		this.parsedExpression = parsedExpression;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}
	
	public DSDerivation withExpression(String mExpression){
		this.setExpression(mExpression);
		return this;
	}

	public String getSourceColumn() {
		return sourceColumn;
	}

	public void setSourceColumn(String sourceColumn) {
		this.sourceColumn = sourceColumn;
	}
	
	public DSDerivation withSourceColumn(String mSourceColumn){
		this.setSourceColumn(mSourceColumn);
		return this;
	}

	public String getParsedExpression() {
		return parsedExpression;
	}

	public void setParsedExpression(String parsedExpression) {
		this.parsedExpression = parsedExpression;
	}
	
	/**
	 * Returns this instance rather than a new one, so earlier references see the change.
	 */
	public DSDerivation withParsedExpression(String mParsedExpression){
		this.setParsedExpression(mParsedExpression);
		return this;
	}
	
	/**
	 * Uses no state of this instance. A null array gives null, and an empty array gives an empty
	 * list. Elements that fail the object check are skipped. The keys read are "expression",
	 * "SourceColumn" (singular, unlike the constraint parser) and "ParsedExpression", and each
	 * missing key leaves its field null.
	 */
	public ArrayList<DSDerivation> processDSDerivationsFromJSONArray(JSONArray dsDerivationArray) throws JSONException{
		if(dsDerivationArray == null)
			return null;
		ArrayList<DSDerivation> dsDerivationList = new ArrayList<DSDerivation>();
		for(int i = 0; i < dsDerivationArray.length(); i++){
			if(Utilities.JsonArrayOrJsonObject(dsDerivationArray.get(i)) == "JSONObject"){
				JSONObject dsJsonObj = (JSONObject) dsDerivationArray.get(i);
				DSDerivation dsDerivation = new DSDerivation();
				if(dsJsonObj.has("expression"))
					dsDerivation.setExpression( dsJsonObj.getString("expression") );
				if(dsJsonObj.has("SourceColumn"))
					dsDerivation.setSourceColumn( dsJsonObj.getString("SourceColumn") );
				if(dsJsonObj.has("ParsedExpression"))
					dsDerivation.setParsedExpression( dsJsonObj.getString("ParsedExpression") );
				
				dsDerivationList.add(dsDerivation);
			}
		}
		
		return dsDerivationList;
	}
}
