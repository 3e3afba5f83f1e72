/*
 * Converts a DSDesignView to and from JSON; its only nested content is canvas annotations. Going
 * out, the annotations are written through a DSCanvasAnnotationConverter and no
 * cross-relationships are added. Coming in, toEObject creates a new design view and rebuilds the
 * annotations from the "DSCanvasAnnotation" array. It uses a converter that shares this one's job
 * and shared-container converters, and forwards every other non-null key to setEObjectProperties.
 */
package com.ibm.iis.web.converter;

import DataStageX.DSDesignView;
import DataStageX.DataStageXFactory;

import java.util.Iterator;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class DSDesignViewConverter extends BaseConverter {

	/**
	 * Enclosing converters that are handed to the nested annotation converter as they stand when
	 * toEObject runs. Both start as null.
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
		
		DSDesignView dsDesignView = (DSDesignView)eObj;
		
        //has_DSCanvasAnnotation
        DSCanvasAnnotationConverter dsCanvasAnnotationConverter = new DSCanvasAnnotationConverter();
        dsCanvasAnnotationConverter.attachToJson(dsDesignView.getHas_DSCanvasAnnotation(), null, rstJson);
	}

	@Override
	protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) {
		//nothing to do
	}

	@Override
	public DSDesignView toEObject(JSONObject dsDesignViewJson) throws Exception {
		
		DSDesignView dsDesignView = null;
		// Null input returns null rather than an empty view.
		if(dsDesignViewJson == null) {
			return dsDesignView;
		}
		dsDesignView = DataStageXFactory.eINSTANCE.createDSDesignView();
        
        //iterate and assign the aspects and meta objects
        Iterator<String> keys = dsDesignViewJson.keySet().iterator();
        String key = null;
        Object value = null;
        
        while(keys.hasNext()){
        	
        	key = keys.next();
        	value = dsDesignViewJson.get(key);
        	
			// Null values are skipped, so those features stay unset.
			if(null==value) {
				continue;
			}
			
        	// Checked against the raw key, before the first-letter uppercasing below. A value that
        	// is not an array throws ClassCastException, and an empty array leaves the annotation
        	// list untouched.
        	if(key.equals("DSCanvasAnnotation")) {
        		//contains
        		JSONArray dsCanvasAnnotationJsonArray = (JSONArray)value;
        		
        		if(dsCanvasAnnotationJsonArray.length() > 0) {
        			
        			DSCanvasAnnotationConverter dsCanvasAnnotationConverter = new DSCanvasAnnotationConverter();
        			dsCanvasAnnotationConverter.setDSJobDefConverter(dsJobDefConverter);
        			dsCanvasAnnotationConverter.setDSSharedContainerDefConverter(dsSharedContainerDefConverter);
        			dsDesignView.getHas_DSCanvasAnnotation().addAll(dsCanvasAnnotationConverter.toEObjects(dsCanvasAnnotationJsonArray));
        		}	
        		continue;
        	}	//end of "DSCanvasAnnotation")
        	
			// Other keys are normalized, e.g. "name" becomes "Name", unless they start with
			// "_xmeta".
			if(!key.startsWith("_xmeta")) {
				//change to uppercase
        		key = key.substring(0, 1).toUpperCase() + key.substring(1);
			}
        	setEObjectProperties(dsDesignView, key, value);
        }	//end of "while(keys.hasNext()){"
		return dsDesignView;
    }   
}
