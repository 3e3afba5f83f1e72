/*
 * Holds one filter constraint of a job as plain strings, and builds lists of them from a JSON
 * array. Objects are filled either through the constructor, through setters, or through the with*
 * methods, which return the same instance so calls can be chained.
 */
package com.ibm.iis.cognition.core;

import com.ibm.iis.cognition.helper.Utilities;

import java.util.ArrayList;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

public class DSConstraint {
	
	private String expression;
	private String sourceColumn;
	private String parsedConstraint;
	
	public DSConstraint() {
		
	}
	
	public DSConstraint(String expression, String sourceColumn,
			String parsedConstraint) {
		this.expression = expression;
		this.sourceColumn = sourceColumn;
		this.parsedConstraint = parsedConstraint;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}
	
	/**
	 * Changes this instance and returns it, without making a copy.
	 */
	public DSConstraint withExpression(String mExpression){
		this.setExpression(mExpression);
		return this;
	}

	public String getSourceColumn() {
		return sourceColumn;
	}

	public void setSourceColumn(String sourceColumn) {
		this.sourceColumn = sourceColumn;
	}
	
	public DSConstraint withSourceColumn(String mSourceColumn){
		this.setSourceColumn(mSourceColumn);
		return this;
	}

	public String getParsedConstraint() {
		return parsedConstraint;
	}

	public void setParsedConstraint(String parsedConstraint) {
		this.parsedConstraint = parsedConstraint;
	}
	
	public DSConstraint withparsedConstraint(String mParsedConstraint){
		this.setParsedConstraint(mParsedConstraint);
		return this;
	}
	
	/**
	 * Uses no state of this instance. A null array gives null, and an empty array gives an empty
	 * list. Elements that fail the object check are skipped, so the list can be shorter than the
	 * array. The keys read are exactly "filterExpression", "SourceColumns" and "ParsedConstraint",
	 * and each missing key leaves its field null.
	 */
	public ArrayList<DSConstraint> processDSConstraintsFromJSONArray(JSONArray dsConstraintArray) throws JSONException{
		if(dsConstraintArray == null)
			return null;
		ArrayList<DSConstraint> dsConstraintList = new ArrayList<DSConstraint>();
		for(int i = 0; i < dsConstraintArray.length(); i++){
			if(Utilities.JsonArrayOrJsonObject(dsConstraintArray.get(i)) == "JSONObject"){
				JSONObject dsJsonObj = (JSONObject) dsConstraintArray.get(i);
				DSConstraint dsConstraint = new DSConstraint();
				if(dsJsonObj.has("filterExpression"))
					dsConstraint.setExpression( dsJsonObj.getString("filterExpression") );
				if(dsJsonObj.has("SourceColumns"))
					dsConstraint.setSourceColumn( dsJsonObj.getString("SourceColumns") );
				if(dsJsonObj.has("ParsedConstraint"))
					dsConstraint.setParsedConstraint( dsJsonObj.getString("ParsedConstraint") );
				
				dsConstraintList.add(dsConstraint);
			}
		}
		
		return dsConstraintList;
	}
}
