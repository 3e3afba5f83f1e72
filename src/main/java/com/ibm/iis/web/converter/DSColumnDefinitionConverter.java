/*
 * Converts a DSColumnDefinition model object to and from JSON. Going out, the only nested content
 * written is its DSDataItemProps, handed to a new DSDataItemPropsConverter, and no
 * cross-relationships are written. Coming in, toEObject builds a new column from the JSON keys,
 * rebuilds the nested props through that same converter type and passes every other key to
 * setEObjectProperties.
 */
package com.ibm.iis.web.converter;

import DataStageX.DSColumnDefinition;
import DataStageX.DSDataItemProps;
import DataStageX.DataStageXFactory;

import java.util.Iterator;

import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class DSColumnDefinitionConverter extends BaseConverter {

	@Override
	protected void generateContentsJson(EObject eObj, JSONObject rstJson) throws Exception {
		
		DSColumnDefinition dsColumnDefinition = (DSColumnDefinition)eObj;
		
        //has_DSDataItemProps
        DSDataItemPropsConverter dsDataItemPropsConverter = new DSDataItemPropsConverter();
        dsDataItemPropsConverter.attachToJson(dsColumnDefinition.getHas_DSDataItemProps(), null, rstJson);
	}

	@Override
	protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) {

		//do nothing
	}

	@Override
	public DSColumnDefinition toEObject(JSONObject dsColumnDefinitionJson) throws Exception {
		
		DSColumnDefinition dsColumnDefinition = null;
		// A null JSON gives null rather than an empty column, so callers must check the result.
		if(dsColumnDefinitionJson == null) {
			return dsColumnDefinition;
		}
		dsColumnDefinition = DataStageXFactory.eINSTANCE.createDSColumnDefinition();

        //iterate and assign the aspects and meta objects
        Iterator<String> keys = dsColumnDefinitionJson.keySet().iterator();
        String key = null;
        Object value = null;
        
        while(keys.hasNext()){
        	
        	key = keys.next();
        	value = dsColumnDefinitionJson.get(key);
        	
        	// Keys whose value is null are skipped, so that feature keeps its factory default.
        	if(null == value) {
        		continue;
			}
        		
        	// This is matched before the capitalizing step, so only the exact key
        	// "DSDataItemProps" is treated as nested content. Its value must be a JSONObject or
        	// the cast throws ClassCastException.
        	if(key.equals("DSDataItemProps")) {
        		//contains
        		JSONObject dsDataItemPropsJson = (JSONObject)value;
        		DSDataItemPropsConverter dsDataItemPropsConverter = new DSDataItemPropsConverter();
        		DSDataItemProps dsDataItemProps = dsDataItemPropsConverter.toEObject(dsDataItemPropsJson);
        		dsColumnDefinition.setHas_DSDataItemProps(dsDataItemProps);
        		continue;
        	}	//end of "DSDataItemProps"
        	
			// Plain keys get their first letter uppercased, e.g. "length" becomes "Length"; keys
			// starting with "_xmeta" pass unchanged. An empty key would throw
			// StringIndexOutOfBoundsException here.
			if(!key.startsWith("_xmeta")) {
				//change to uppercase
        		key = key.substring(0, 1).toUpperCase() + key.substring(1);
			}
        	setEObjectProperties(dsColumnDefinition, key, value);
        }	
		return dsColumnDefinition;
    }   
}
