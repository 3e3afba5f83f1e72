/*
 * Converts a DSDataConnection to and from JSON. Going out, its DSMetaBag and then its parameter
 * values are written as nested content through DSMetaBagConverter and DSParameterValConverter, and
 * no cross-relationships are written. Coming in, toEObject creates a new connection, rebuilds the
 * meta bag, appends the parameter values and forwards the remaining keys to setEObjectProperties.
 */
package com.ibm.iis.web.converter;

import DataStageX.DSDataConnection;
import DataStageX.DSMetaBag;
import DataStageX.DataStageXFactory;

import java.util.Iterator;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class DSDataConnectionConverter extends BaseConverter {

	@Override
	protected void generateContentsJson(EObject eObj, JSONObject rstJson) throws Exception {
		
		DSDataConnection dsDataConnection = (DSDataConnection)eObj;
		
        //has_DSMetaBag
        DSMetaBagConverter dsMetaBagConverter = new DSMetaBagConverter();
        dsMetaBagConverter.attachToJson(dsDataConnection.getHas_DSMetaBag(), null, rstJson);
        
        //has_ParameterVal
        DSParameterValConverter dsParameterValConverter = new DSParameterValConverter();
        dsParameterValConverter.attachToJson(dsDataConnection.getHas_ParameterVal(), null, rstJson);
	}

	@Override
	protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) {

		//do nothing
	}

	@Override
	public DSDataConnection toEObject(JSONObject dsConnectionPropsJson) throws Exception {
		
		DSDataConnection dsDataConnection = null;
		// A null JSON returns null instead of an empty connection.
		if(dsConnectionPropsJson == null) {
			return dsDataConnection;
		}
		dsDataConnection = DataStageXFactory.eINSTANCE.createDSDataConnection();
        //not add to ridToEObjecstCache

        //iterate and assign the aspects and meta objects
        Iterator<String> keys = dsConnectionPropsJson.keySet().iterator();
        String key = null;
        Object value = null;
        
        while(keys.hasNext()){
        	
        	key = keys.next();
        	value = dsConnectionPropsJson.get(key);
        	
			// Unlike the other converters here, keys are capitalized before the nested-content
			// checks and null values are not skipped. So "dSMetaBag" also reaches the DSMetaBag
			// branch, and a null plain value reaches setEObjectProperties.
			if(!key.startsWith("_xmeta")) {
				//change to uppercase
        		key = key.substring(0, 1).toUpperCase() + key.substring(1);
			}
			
        	if(key.equals("DSMetaBag")) {
        		//contains
        		DSMetaBagConverter dsMetaBagConverter = new DSMetaBagConverter();
        		// A value that is not a JSONObject fails this cast with ClassCastException.
        		DSMetaBag dsMetaBag = dsMetaBagConverter.toEObject((JSONObject)value);
        		dsDataConnection.setHas_DSMetaBag(dsMetaBag);
        		continue;
        	}	//end of DSMetaBag
        	
        	if(key.equals("DSParameterVal")) {
        		//contains
        		JSONArray dsParameterValJsonArray = (JSONArray)value;
        		// An empty or null array adds nothing; nulls are not filtered out earlier in
        		// this loop, so they are checked here.
        		if(dsParameterValJsonArray != null && dsParameterValJsonArray.length() > 0) {
        			DSParameterValConverter dsParameterValConverter = new DSParameterValConverter();
        			// Parameter values are appended to what the list already holds, which is empty
        			// for the connection just created by the factory.
        			dsDataConnection.getHas_ParameterVal().addAll(dsParameterValConverter.toEObjects(dsParameterValJsonArray));
				}
        		
        		continue;
        	}	//end of "DSParameterVal"
        	
        	setEObjectProperties(dsDataConnection, key, value);
        }	
		return dsDataConnection;
    }   
}
