package com.ibm.iis.web.converter;

import com.ibm.xmeta.shared.model.XMetaImportExport.AssetDataDetail;
import com.ibm.xmeta.shared.model.XMetaImportExport.XMetaImportExportFactory;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * Utility class to convert the JSON object that represents a AssetDataDetail from REST call to corresponding EObject, and vice versa.
 * Attributes are serialized by the abstract base class BaseConverter.
 */
public class AssetDataDetailConverter extends BaseConverter {

	/**
	 * Generate the JSON object for contained composite objects for the AssetDataDetail EObject.
	 * 
	 * A method is not required for AssetDataDetail. This method should not be instantiated directly; it is called internally from toJson method in BaseConverter.
	 * 
	 * @param eObj An EObject representing AssetDataDetail.
	 * @param rstJson A JSON object representing the AssetDataDetail as key/attribute metadata
	 */
	@Override
	protected void generateContentsJson(EObject eObj, JSONObject rstJson) {}

	/**
	 * A method to generate the JSON object for cross relationships of the EObject.
	 * 
	 * This method is not required. This method should not be instantiated directly; it is called internally from toJson method in BaseConverter.
	 * 
	 * @param eObj An EObject representing AssetDataDetail.
	 * @param rstJson A JSON object representing the AssetDataDetail as key/attribute metadata
	 */	
	@Override
	protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) {}
		
	/**
	 * This method is to convert a JSON object representing a AssetDataDetail object into corresponding EObject.
	 * @param assetDataDetailJson JSON object representing a AssetDataDetail.
	 * @return A AssetDataDetail EObject.
	 * @throws Exception An exception occurred.
	 */
	@Override
	public AssetDataDetail toEObject(JSONObject assetDataDetailJson) throws Exception {
		// A null input gives a null result rather than an empty detail.
		AssetDataDetail assetDataDetail = null;
		
		
		// If the JSON object is null, return a null object
		if (null == assetDataDetailJson) {
			return assetDataDetail;
		}

		// Create empty AssetDataDetail object using the factory class: XMetaImportExportFactory
		assetDataDetail = XMetaImportExportFactory.eINSTANCE.createAssetDataDetail();
		
		// Get an iterataor over the keys in the JSON object. Each key represents an attribute or a contained/relation object
		Iterator<String> keys = assetDataDetailJson.keySet().iterator();
		String key=null;		
		Object value = null;
		
		// Process each key and set the corresponding property values in the AssetDataDetail object. 
		while(keys.hasNext()) {
			key=keys.next();
			value=assetDataDetailJson.get(key);
			if(null==value){
				continue;
			}			
			// If the key doesn't start with _xmeta, capitalize the first character
			// This is to ensure the JSON object key is processed in upper camel case
			if(!key.startsWith("_xmeta")){
				// Only the first character is upper cased, so "dataValue" maps to setDataValue. An
				// empty key throws StringIndexOutOfBoundsException.
				key=key.substring(0,1).toUpperCase() + key.substring(1);
			}
				
			// Set the AssetDataDetail objects properties 
			setEObjectProperties(assetDataDetail, key, value);
		}	
		return assetDataDetail;
	}
	
	/**
	 * A method to attach the JSON object of a list of contained AssetDataDetail composite objects to master JSON object.
	 * This method should not be instantiated directly; it is called internally from toJson method in subclasses.
	 * @param eObjs An EList of AssetDataDetail EObjects
	 * @param key A string representing the key or tag. If it is null, defaulting to EObject type name
	 * @param rstJson The master JSON object, to which the JSON object representing the list EObject will be added to
	 * @throws Exception An error occurred.
	 */
	protected void attachDataDetailsToJson(EList<AssetDataDetail> eObjs, String key, JSONObject rstJson) throws Exception{
		// A null or empty list adds no key to rstJson.
		if (null != eObjs && eObjs.size() > 0){
			JSONArray eObjJsonArray=new JSONArray();
				
			for(int i=0;i<eObjs.size();i++){
				JSONObject eObjJson = this.toJson(eObjs.get(i));
				eObjJsonArray.put(eObjJson);
			}

			if(null==key){
				// When no key is given, the list is tagged with the EClass name of its first
				// element.
				key=eObjs.get(0).eClass().getName();
			}
			
			// Any existing entry under this key is replaced.
			rstJson.put(key, eObjJsonArray);
		}
	}	
		
	/**
	 * A method to convert a JSON array into a list object of AssetDataDetails. This method is a helper method to called internally from toEObject method in subclasses.
	 * @param eObjJsonArray JSON array representing the list EObject.
	 * @return An ArrayList containing a list AssetDataDetails.
	 * @throws Exception An error occurred.
	 */
	protected ArrayList<AssetDataDetail> toAssetDataDetails(JSONArray eObjJsonArray) throws Exception{
		ArrayList<AssetDataDetail> eObjects=new ArrayList<AssetDataDetail>();

		if (eObjJsonArray.length() > 0){
			for(int i=0;i<eObjJsonArray.length();i++){
				// Each element must be a JSON object. A null element becomes a null entry in the
				// list, and the cast does not fail on null.
				EObject eObject = this.toEObject(eObjJsonArray.getJSONObject(i));
				eObjects.add((AssetDataDetail) eObject);
			}
		}
		return eObjects;
	}
}
