/*
 * Converts a DSDerivation to and from JSON. Going out, the base attributes are extended with the
 * derivation's name, its function calls are written as nested content, and no cross-relationships
 * are written. Coming in, toEObject creates a new derivation and rebuilds the function calls
 * through a DSFunctionCallConverter that receives this converter's job and shared-container
 * converters. It forwards every other non-null key to setEObjectProperties. The nested converter
 * gets whatever those two fields hold at the moment toEObject runs.
 */
package com.ibm.iis.web.converter;

import DataStageX.DSDerivation;
import DataStageX.DataStageXFactory;

import java.util.Iterator;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class DSDerivationConverter extends BaseConverter {

	/**
	 * The enclosing job or shared-container converter, passed unchanged to each nested
	 * DSFunctionCallConverter. Either may be null.
	 */
	private DSJobDefConverter dsJobDefConverter = null;
	private DSSharedContainerDefConverter dsSharedContainerDefConverter = null;
	
	public DSJobDefConverter getDSJobDefConverter() {
		return dsJobDefConverter;
	}
	public void setDSJobDefConverter(DSJobDefConverter dsJobDefConverter) {
		this.dsJobDefConverter = dsJobDefConverter;
	}
	public DSSharedContainerDefConverter getDSSharedContainerDefConverter() {
		return dsSharedContainerDefConverter;
	}
	public void setDSSharedContainerDefConverter(DSSharedContainerDefConverter dsSharedContainerDefConverter) {
		this.dsSharedContainerDefConverter = dsSharedContainerDefConverter;
	}
	@Override
	protected JSONObject generateAttributesJson(EObject eObj) throws Exception {
		
		JSONObject resultJson = super.generateAttributesJson(eObj);
		DSDerivation dsDerivation = (DSDerivation)eObj;
		String name = dsDerivation.getName();
		// A null name leaves "name" out of the result instead of storing a null entry.
		if(name != null) {
			resultJson.put("name", name);
		}
		return resultJson;
	}

	@Override
	protected void generateContentsJson(EObject eObj, JSONObject rstJson) throws Exception {
		
		DSDerivation dsDerivation = (DSDerivation)eObj;
        
        //has_FunctionCall
        DSFunctionCallConverter dsFunctionCallConverter = new DSFunctionCallConverter();
        dsFunctionCallConverter.attachToJson(dsDerivation.getHas_FunctionCall(), null, rstJson);	
	}

	@Override
	protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) {
		//nothing to do;
	}

	@Override
	public DSDerivation toEObject(JSONObject dsDerivationJson) throws Exception {
		
		DSDerivation dsDerivation = null;
		if(dsDerivationJson == null) {
			return dsDerivation;
		}
		dsDerivation = DataStageXFactory.eINSTANCE.createDSDerivation();
		
        //iterate and assign the aspects and meta objects
        Iterator<String> keys = dsDerivationJson.keySet().iterator();
        String key = null;
        Object value = null;
        
        while(keys.hasNext()){
        	
        	key = keys.next();
        	value = dsDerivationJson.get(key);
        	
			if(null==value) {
				continue;
			}
			
        	// Matched on the raw key, before capitalizing. The value must be a JSONArray, and an
        	// empty array adds nothing.
        	if(key.equals("DSFunctionCall")) {
        		//contains
        		JSONArray dsFunctionCallJsonArray = (JSONArray)value;
        		
        		if(dsFunctionCallJsonArray.length() > 0) {
        			
        			DSFunctionCallConverter dsFunctionCallConverter = new DSFunctionCallConverter();
        			dsFunctionCallConverter.setDSJobDefConverter(dsJobDefConverter);
        			dsFunctionCallConverter.setDSSharedContainerDefConverter(dsSharedContainerDefConverter);
        			// New calls are appended to the derivation's list, which starts empty for an
        			// object fresh from the factory.
        			dsDerivation.getHas_FunctionCall().addAll(dsFunctionCallConverter.toEObjects(dsFunctionCallJsonArray));
        		}	
        		continue;
        	}	//end of "DSFunctionCall")
        	
			if(!key.startsWith("_xmeta")) {
				//change to uppercase
        		key = key.substring(0, 1).toUpperCase() + key.substring(1);
			}
        	setEObjectProperties(dsDerivation, key, value);
        }	//end of "while(keys.hasNext()){"
		return dsDerivation;
    }   
}
