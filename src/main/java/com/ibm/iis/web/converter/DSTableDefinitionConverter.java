/*
 * Converts DSTableDefinition objects to and from JSON. Column definitions go out from
 * contains_DataField and come back from the "DSColumnDefinition" array. The single DSTableDefProps
 * object round-trips under "DSTableDefProps". All other keys become properties. Unlike the stage
 * converters, no job or shared-container converter is passed down, so child conversions here run
 * without rid context.
 */
package com.ibm.iis.web.converter;

import DataStageX.DSTableDefProps;
import DataStageX.DSTableDefinition;
import DataStageX.DataStageXFactory;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class DSTableDefinitionConverter extends BaseConverter {
	public DSTableDefinitionConverter() {
		super();
	}
	
	@Override
	protected void generateContentsJson(EObject eObj, JSONObject rstJson) throws Exception {
		// The cast throws ClassCastException if the object is not a DSTableDefinition.
		DSTableDefinition dsTableDefinition = (DSTableDefinition)eObj;
		
		// Convert "contains_DataField"
		DSColumnDefinitionConverter dsColumnDefinitionConverter = new DSColumnDefinitionConverter();
		// Columns are written from contains_DataField, and toEObject fills the same list from the
		// "DSColumnDefinition" key.
		dsColumnDefinitionConverter.attachToJson(dsTableDefinition.getContains_DataField(), null, rstJson);
		
		// Convert "has_DSTableDefProps"
		DSTableDefPropsConverter dsTableDefPropsConverter = new DSTableDefPropsConverter();
		dsTableDefPropsConverter.attachToJson(dsTableDefinition.getHas_DSTableDefProps(), null, rstJson);
	}
	
	@Override
	protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) {
	}
	
	@Override
	public DSTableDefinition toEObject(JSONObject dsTableDefinitionJson) throws Exception {
		DSTableDefinition dsTableDefinition = null;
		
		// A null JSON object yields null rather than an empty definition.
		if (dsTableDefinitionJson == null) {
			return dsTableDefinition;
		}
		
		dsTableDefinition = DataStageXFactory.eINSTANCE.createDSTableDefinition();
		
		Iterator<String> keys = dsTableDefinitionJson.keySet().iterator();
		String key = null;
		Object value = null;
		while (keys.hasNext()) {
			key = keys.next();
			value = dsTableDefinitionJson.get(key);
			if (value == null) {
				continue;
			}
			
			// An empty array is skipped. Otherwise every converted column is appended to
			// contains_DataField.
			if (key.equals("DSColumnDefinition")) {
				JSONArray dsColumnDefinitionJsonArray = (JSONArray)value;
				if (dsColumnDefinitionJsonArray.length() > 0) {
					DSColumnDefinitionConverter dsColumnDefinitionConverter = new DSColumnDefinitionConverter();
					ArrayList<EObject> dsColumnDefinitions = dsColumnDefinitionConverter.toEObjects(dsColumnDefinitionJsonArray);
					dsTableDefinition.getContains_DataField().addAll(dsColumnDefinitions);
				}
			}
			else if (key.equals("DSTableDefProps")) {
				// The value must be a JSONObject. Because null values were skipped above, the
				// child converter receives non-null JSON and returns a new props object.
				JSONObject dsTableDefPropsJson = (JSONObject)value;
				DSTableDefPropsConverter dsTableDefPropsConverter = new DSTableDefPropsConverter();
				DSTableDefProps dsTableDefProps = dsTableDefPropsConverter.toEObject(dsTableDefPropsJson);
				dsTableDefinition.setHas_DSTableDefProps(dsTableDefProps);
			}
			else {
				// The first letter is uppercased unless the key starts with "_xmeta", so "name"
				// becomes "Name". An empty key throws StringIndexOutOfBoundsException.
				if (!key.startsWith("_xmeta")) {
					key = key.substring(0, 1).toUpperCase() + key.substring(1);
				}
				setEObjectProperties(dsTableDefinition, key, value);
			}
		}
		
		return dsTableDefinition;
	}
}
