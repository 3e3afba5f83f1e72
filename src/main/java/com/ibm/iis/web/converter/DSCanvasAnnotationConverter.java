package com.ibm.iis.web.converter;

import DataStageX.DSCanvasAnnotation;
import DataStageX.DataStageXFactory;

import java.util.Iterator;

import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

/**
 * Convert the DSCanvasAnnotation JSON object into DSCanvasAnnotation EObject.
 * 
 *
 */
public class DSCanvasAnnotationConverter extends BaseConverter {
	
	/**
	 * This is held for callers that link this converter with its job converter. Converting itself
	 * never reads it.
	 */
	private DSJobDefConverter dsJobDefConverter = null;

	public DSJobDefConverter getDSJobDefConverter() {
		return dsJobDefConverter;
	}

	public void setDSJobDefConverter(DSJobDefConverter dsJobDefConverter) {
		this.dsJobDefConverter = dsJobDefConverter;
	}
	
	/**
	 * This is held for callers that link this converter with its shared container converter.
	 * Converting itself never reads it.
	 */
	private DSSharedContainerDefConverter dsSharedContainerDefConverter = null;

	public DSSharedContainerDefConverter getDSSharedContainerDefConverter() {
		return dsSharedContainerDefConverter;
	}

	public void setDSSharedContainerDefConverter(
			DSSharedContainerDefConverter dsSharedContainerDefConverter) {
		this.dsSharedContainerDefConverter = dsSharedContainerDefConverter;
	}	
	
	/**
	 * Generate the JSON object for contained composite objects for the DSCanvasAnnotation EObject.
	 * 
	 * A method is not required for DSCanvasAnnotation. This method should not be instantiated directly; it is called internally from toJson method in BaseConverter.
	 * 
	 * @param eObj An EObject representing DSCanvasAnnotation.
	 * @param rstJson A JSON object representing the DSCanvasAnnotation as key/attribute metadata
	 */		
	@Override
	protected void generateContentsJson(EObject eObj, JSONObject rstJson)  {
	}

	/**
	 * A method to generate the JSON object for cross relationships of the EObject.
	 * 
	 * This method is not used for DSCanvasAnnotation
	 * 
	 * This method should not be instantiated directly; it is called internally from toJson method in BaseConverter.
	 * 
	 * @param eObj An EObject representing DSCanvasAnnotation.
	 * @param rstJson A JSON object representing the DSCanvasAnnotation as key/attribute metadata
	 */
	@Override
	protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) {
	}	
	
	/**
	 * This method is to convert a JSON object representing a DSCanvasAnnotation object into corresponding EObject.
	 * @param dsCanvasAnnotationJson JSON object representing a DSCanvasAnnotation.
	 * @return A DSCanvasAnnotation EObject.
	 * @throws Exception An exception occurred.
	 */
	@Override
	public DSCanvasAnnotation toEObject(JSONObject dsCanvasAnnotationJson) throws Exception {
		// A null input gives a null result.
		DSCanvasAnnotation dsCanvasAnnotation = null;
		
		// If the JSON object is null, return a null object
		if (null == dsCanvasAnnotationJson) {
			return dsCanvasAnnotation;
		}
		
		// Create empty DSCanvasAnnotation object using the factory class: DataStageXFactory
		dsCanvasAnnotation = DataStageXFactory.eINSTANCE.createDSCanvasAnnotation();
		
		// Get an iterataor over the keys in the JSON object. Each key represents an attribute or a contained/relation object
		Iterator<String> keys = dsCanvasAnnotationJson.keySet().iterator();
		String key=null;
		Object value = null;
		
		// Process each key and set the corresponding property values in the DSCanvasAnnotation object. 
		while(keys.hasNext()) {
			key=keys.next();
			value=dsCanvasAnnotationJson.get(key);
			if(null==value){
				continue;
			}
			// If the key doesn't start with _xmeta, capitalize the first character
			// This is to ensure the JSON object key is processed in upper camel case
			if(!key.startsWith("_xmeta")){
				// The first character is upper cased to build the setter name, so "text" maps to
				// setText. _xmeta keys are kept as they are. An empty key throws
				// StringIndexOutOfBoundsException.
				key=key.substring(0,1).toUpperCase() + key.substring(1);
			}
				
			// Set the DSCanvasAnnotation objects properties 
			setEObjectProperties(dsCanvasAnnotation,key,value);
		}			
		
		return dsCanvasAnnotation;
	}
}
