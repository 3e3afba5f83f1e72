/*
 * Converts a DSExternalDependency between JSON and the model. Writing to JSON adds no nested
 * content and no cross-relationships. Reading creates a new object and copies every non-null key
 * through setEObjectProperties, uppercasing the first letter of keys that do not start with
 * "_xmeta". The job and shared-container converters can be set and read through the accessors.
 */
package com.ibm.iis.web.converter;

import DataStageX.DSExternalDependency;
import DataStageX.DataStageXFactory;

import java.util.Iterator;

import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class DSExternalDependencyConverter extends BaseConverter {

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
	protected void generateContentsJson(EObject eObj, JSONObject rstJson) {
		// nothing to do

	}

	@Override
	protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) {
		// nothing to do

	}

	@Override
	public DSExternalDependency toEObject(JSONObject dsExternalDependencyJson) throws Exception {
		
		DSExternalDependency dsExternalDependency = null;
		// A null JSON returns null, not an empty dependency.
		if(dsExternalDependencyJson == null) {
			return dsExternalDependency;
		}
		dsExternalDependency = DataStageXFactory.eINSTANCE.createDSExternalDependency();

        //iterate and assign the aspects and meta objects
        Iterator<String> keys = dsExternalDependencyJson.keySet().iterator();
        String key = null;
        Object value = null;
        
        while(keys.hasNext()){
        	
        	key = keys.next();
        	value = dsExternalDependencyJson.get(key);
        	
			// Null values are skipped, so those features keep their defaults.
			if(null==value) {
				continue;
			}
			
			// For example "type" is passed on as "Type"; an empty key would throw
			// StringIndexOutOfBoundsException.
			if(!key.startsWith("_xmeta")) {
				//change to uppercase
        		key = key.substring(0, 1).toUpperCase() + key.substring(1);
			}
        	setEObjectProperties(dsExternalDependency, key, value);
        }
        
		return dsExternalDependency;
    }   
}
