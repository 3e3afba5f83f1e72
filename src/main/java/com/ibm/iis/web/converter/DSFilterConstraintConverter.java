/*
 * Converts a DSFilterConstraint to and from JSON, including its links to flow variables. Going
 * out, nested function calls are written through a DSFunctionCallConverter and the repository IDs
 * of the used flow variables go under "uses_FlowVariable". Coming in, toEObject rebuilds the
 * function calls and resolves each flow-variable ID through the enclosing job converter. It uses
 * the shared-container converter only when no job converter is set. If any ID cannot be resolved
 * yet, the finished constraint is registered with that same converter under its own repository ID.
 * Both lookup and registration therefore depend on one enclosing converter being set before
 * toEObject runs.
 */
package com.ibm.iis.web.converter;

import DataStageX.DSFilterConstraint;
import DataStageX.DSFlowVariable;
import DataStageX.DataStageXFactory;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class DSFilterConstraintConverter extends BaseConverter {

	/**
	 * Enclosing converters that serve as the lookup for flow variables and as the target of
	 * deferred registration. The job converter takes precedence when both are set.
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
	protected void generateContentsJson(EObject eObj, JSONObject rstJson) throws Exception {
		
		DSFilterConstraint dsFilterConstraint = (DSFilterConstraint) eObj;
        
        //has_FunctionCall
        DSFunctionCallConverter dsFunctionCallConverter = new DSFunctionCallConverter();
        dsFunctionCallConverter.attachToJson(dsFilterConstraint.getHas_FunctionCall(), null, rstJson);	
	}

	@Override
	protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) throws Exception {	
		
		DSFilterConstraint dsFilterConstraint = (DSFilterConstraint)eObj;
		registerFlowVariableInJson(dsFilterConstraint, rstJson);
	}

	private void registerFlowVariableInJson(DSFilterConstraint dsFilterConstraint, JSONObject rstJson) throws Exception {

        //uses_FlowVariable
        ArrayList<String> dsFlowVariablesRids = getRepositoryIDs(dsFilterConstraint.getUses_FlowVariable());
		// An empty list adds no key, so a constraint without flow variables has no
		// "uses_FlowVariable" entry at all.
		if(dsFlowVariablesRids.size() > 0) {
			rstJson.put("uses_FlowVariable", new JSONArray(dsFlowVariablesRids));
		}
	}

	@Override
	public DSFilterConstraint toEObject(JSONObject dsFilterConstraintJson) throws Exception {
		
		DSFilterConstraint dsFilterConstraint = null;
		if(dsFilterConstraintJson == null) {
			return dsFilterConstraint;
		}
		dsFilterConstraint = DataStageXFactory.eINSTANCE.createDSFilterConstraint();
        // Read before the loop because the constraint's own repository ID is needed after it, as
        // the key for deferred registration.
        String dsFilterConstraintRid = dsFilterConstraintJson.getString("_xmeta_repos_object_id");
        // Set when any referenced flow variable is missing from the lookup, and never cleared once
        // true.
        boolean needRegisterToCache = false;
        
        //iterate and assign the aspects and meta objects
        Iterator<String> keys = dsFilterConstraintJson.keySet().iterator();
        String key = null;
        Object value = null;
        
        while(keys.hasNext()){
        	
        	key = keys.next();
        	value = dsFilterConstraintJson.get(key);
        	
			if(null==value) {
				continue;
			}
			
        	if(key.equals("DSFunctionCall")) {
        		//contains
        		JSONArray dsFunctionCallJsonArray = (JSONArray)value;
        		
        		if(dsFunctionCallJsonArray.length() > 0) {
        			
        			DSFunctionCallConverter dsFunctionCallConverter = new DSFunctionCallConverter();
        			dsFunctionCallConverter.setDSJobDefConverter(dsJobDefConverter);
        			dsFunctionCallConverter.setDSSharedContainerDefConverter(dsSharedContainerDefConverter);
        			dsFilterConstraint.getHas_FunctionCall().addAll(dsFunctionCallConverter.toEObjects(dsFunctionCallJsonArray));
        		}	
        		continue;
        	}	//end of "DSFunctionCall")

        	if(key.equals("uses_FlowVariable")) {
        		//uses
        		ArrayList<String> flowVariables = getRepositoryIDs((JSONArray)value);
        		
        		if(flowVariables.size() > 0) {
        			ArrayList<DSFlowVariable> dsFlowVariables = new ArrayList<DSFlowVariable>();
        			
        			// Example: with three IDs of which two are already cached, those two variables
        			// are added and the flag is set for the third, which is left out of the list.
        			for(int i = 0; i < flowVariables.size(); i++) {
        				EObject dsFlowVariable = null;
        				// With neither converter set, every lookup stays null, so each ID counts
        				// as unresolved.
        				if(dsJobDefConverter != null ) { //in DSJobDef
        					dsFlowVariable = dsJobDefConverter.getEObjectByRid(flowVariables.get(i));
        				}
        				else {
        					if(dsSharedContainerDefConverter != null) { //in DSSharedContainerDef
            					dsFlowVariable = dsSharedContainerDefConverter.getEObjectByRid(flowVariables.get(i));						
        					}
        				}	
        				if(dsFlowVariable != null) {
        					// The cast assumes the object found for this ID is a DSFlowVariable;
        					// any other type throws ClassCastException.
        					dsFlowVariables.add((DSFlowVariable)dsFlowVariable);
        				}
        				else {
        					//not in the cache yet, register this constraint to the cache
        					needRegisterToCache = true;
        				}	
        			}
        			if(dsFlowVariables.size() > 0) {
        				dsFilterConstraint.getUses_FlowVariable().addAll(dsFlowVariables);
        			}
        		}
        		continue;
        	}	//end of "uses_FlowVariable")
			
			if(!key.startsWith("_xmeta")) {
				//change to uppercase
        		key = key.substring(0, 1).toUpperCase() + key.substring(1);
			}
        	setEObjectProperties(dsFilterConstraint, key, value);
        }	//end of "while(keys.hasNext()){"
        
        // Registration happens after the loop, when the constraint holds all its properties and
        // resolved variables. If neither enclosing converter is set, nothing is registered even
        // though some references stayed unresolved.
        if(needRegisterToCache) {
        	if(dsJobDefConverter != null) {
        		dsJobDefConverter.addToRidToEObjectMap(dsFilterConstraintRid, dsFilterConstraint);
        	}
        	else {
				if(dsSharedContainerDefConverter != null) {
					dsSharedContainerDefConverter.addToRidToEObjectMap(dsFilterConstraintRid, dsFilterConstraint);						
				}
        	}	
        }
		return dsFilterConstraint;
    }   
}
