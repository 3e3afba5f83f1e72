/*
 * Converts DSDataItemProps between JSON and the model, doing work only in the inbound direction.
 * generateContentsJson and generateCrossRelationshipsJson write nothing, while toEObject copies
 * each non-null JSON key onto a new object through setEObjectProperties. The job and
 * shared-container converters can be set and read through the accessors.
 */
package com.ibm.iis.web.converter;

import DataStageX.DSDataItemProps;
import DataStageX.DataStageXFactory;

import java.util.Iterator;

import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class DSDataItemPropsConverter extends BaseConverter {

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
		//nothing to do

	}

	@Override
	protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) {
		//nothing to do

	}

	@Override
	public DSDataItemProps toEObject(JSONObject dsDataItemPropsJson) throws Exception {
		
		DSDataItemProps dsDataItemProps = null;
		// A null JSON gives null, not an empty props object.
		if(dsDataItemPropsJson == null) {
			return dsDataItemProps;
		}
		dsDataItemProps = DataStageXFactory.eINSTANCE.createDSDataItemProps();
        //not add to ridToEObjecstCache

        //iterate and assign the aspects and meta objects
        Iterator<String> keys = dsDataItemPropsJson.keySet().iterator();
        String key = null;
        Object value = null;
        
        while(keys.hasNext()){
        	
        	key = keys.next();
        	value = dsDataItemPropsJson.get(key);
        	
        	// Null values are skipped, so those features keep their factory defaults.
        	if(null==value) {
        		continue;
			}
			// For example "scale" is passed on as "Scale", while "_xmeta_repos_object_id" keeps
			// its exact spelling. An empty key would throw StringIndexOutOfBoundsException.
			if(!key.startsWith("_xmeta")) {
				//change to uppercase
        		key = key.substring(0, 1).toUpperCase() + key.substring(1);
			}
			
        	setEObjectProperties(dsDataItemProps, key, value);
        }	//end of "while(keys.hasNext()){"
        
        return dsDataItemProps;
    }   
}
