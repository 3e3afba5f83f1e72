package com.ibm.iis.web.converter;

import com.ibm.xmeta.shared.model.XMetaImportExport.AssetDataDescriptor;
import com.ibm.xmeta.shared.model.XMetaImportExport.XMetaImportExportFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

/**
 * This class is to convert the JSON object that represents an combinesd object of AssetDataDescriptor and AssetDataDetail 
 * from REST call to corresponding EObject, and vice versa.
 * 
 *
 */
public class AssetDataDescriptorConverter extends BaseConverter {

	/**
	 * Generate the JSON object for contained composite objects for the AssetDataDescriptor EObject.
	 * 
	 * This method should not be instantiated directly; it is called internally from toJson method in BaseConverter.
	 * 
	 * @param eObj An EObject representing AssetDataDescriptor.
	 * @param rstJson A JSON object representing the AssetDataDescriptor as key/attribute metadata
	 * @throws Exception An error occurred.
	 */
	@Override
	protected void generateContentsJson(EObject eObj, JSONObject rstJson) throws Exception {

		// Data detail: AssetDataDetail
    	AssetDataDescriptor assetDataDescriptor = (AssetDataDescriptor) eObj;
		// A fresh detail converter is used so the details are serialized by its own toJson, which
		// gives each AssetDataDetail its attributes only.
		AssetDataDetailConverter assetDataDetailionConverter = new AssetDataDetailConverter();
		// Nothing is added when the details list is empty, so the "AssetDataDetail" key is absent
		// rather than an empty array.
		assetDataDetailionConverter.attachDataDetailsToJson(assetDataDescriptor.getDetails(), "AssetDataDetail", rstJson);
	}

	/**
	 * A method to generate the JSON object for cross relationships of the EObject.
	 * 
	 * This method is not required for AssetDataDescriptor
	 * 
	 * This method should not be instantiated directly; it is called internally from toJson method in BaseConverter.
	 * 
	 * @param eObj An EObject representing AssetDataDescriptor.
	 * @param rstJson A JSON object representing the AssetDataDescriptor as key/attribute metadata
	 */	
	@Override
	protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) {}
		
	/**
	 * This method is to convert a JSON object representing an AssetDataDescriptor object and its AssetDataDetail contained composite objects into corresponding EObject.
	 * 
	 * @param assetDataDescriptorJson JSON object representing an AssetDataDescriptor.
	 * @return An AssetDataDescriptor EObject.
	 * @throws Exception A parsing error occurred.
	 */
	@Override
	public AssetDataDescriptor toEObject(JSONObject assetDataDescriptorJson) throws Exception {
		
		AssetDataDescriptor assetDataDescriptor = null;
		
		// If the JSON object is null, return a null object
		if (null == assetDataDescriptorJson) {
			return assetDataDescriptor;
		}
		
		// Create empty AssetDataDescriptor object using the factory class: XMetaImportExportFactory
		assetDataDescriptor = XMetaImportExportFactory.eINSTANCE.createAssetDataDescriptor();
		
		// Get an iterataor over the keys in the JSON object. Each key represents an attribute or a contained/relation object
		Iterator<String> keys = assetDataDescriptorJson.keySet().iterator();
		String key=null;		
		Object value = null;
		
		// Process each key and set the corresponding property values in the AssetDataDescriptor object. 
		while(keys.hasNext()) {
			key=keys.next();
			value=assetDataDescriptorJson.get(key);
			if(null==value){
				continue;
			}			
			
			// The detail list arrives as a JSON array, and any other type under this key fails the
			// cast with a ClassCastException.
			if (key.equals("AssetDataDetail")) {
				JSONArray assetDataDetailJsonArray = (JSONArray) value;
				// if it has 0 property, skip. 
				if (assetDataDetailJsonArray.length() > 0){
					AssetDataDetailConverter assetDataDetailConverter = new AssetDataDetailConverter();
					assetDataDescriptor.getDetails().addAll(assetDataDetailConverter.toAssetDataDetails(assetDataDetailJsonArray));
				}
			} else if (key.equals("seedObjectRids")) {
				// Here the rid list arrives as one string in bracket form, not as a JSON array, so
				// it is parsed by hand.
				String strVal = (String)value;
				// A string of two characters or fewer, such as "[]", holds no rids and leaves the
				// list untouched.
				if (strVal.length() > 2) {
					// This assumes the first and last characters are brackets and drops them
					// whatever they are. For example "[a,b]" becomes "a,b".
					strVal = strVal.substring(1, strVal.length() - 1); // remove []
					ArrayList<String> seedObjectIds = new ArrayList<String>();
					// Tokens are split on commas only, so spaces after commas stay part of the
					// rid. Empty tokens from ",," are dropped by StringTokenizer.
					StringTokenizer st = new StringTokenizer(strVal, ",");
					while (st.hasMoreTokens()) {
						seedObjectIds.add(st.nextToken());
					}

					if (seedObjectIds.size() > 0) {
						// Rids are appended to whatever the list already holds. A repeated rid is
						// added again.
						assetDataDescriptor.getSeedObjectRids().addAll(seedObjectIds);
					}
				}
			} else if (key.equals("linkPointRids")) {
				// This follows the same bracketed string format and the same parsing rules as
				// seedObjectRids.
				String strVal = (String)value;
				if (strVal.length() > 2) {
					strVal = strVal.substring(1, strVal.length() - 1); // remove []
					ArrayList<String> linkPointRids = new ArrayList<String>();
					StringTokenizer st = new StringTokenizer(strVal, ",");
					while (st.hasMoreTokens()) {
						linkPointRids.add(st.nextToken());
					}

					if (linkPointRids.size() > 0) {
						assetDataDescriptor.getLinkPointRids().addAll(linkPointRids);
					}
				}
			}else {
				// If the key doesn't start with _xmeta, capitalize the first character
				// This is to ensure the JSON object key is processed in upper camel case
				if(!key.startsWith("_xmeta")){
					// JSON keys are lower camel case, but the setter lookup needs "set" plus an
					// upper camel name, as in "name" to setName. The _xmeta keys are passed
					// through unchanged. An empty key throws StringIndexOutOfBoundsException here.
					key=key.substring(0,1).toUpperCase() + key.substring(1);
				}
				
				// Set the AssetDataDescriptor objects properties 
				setEObjectProperties(assetDataDescriptor, key, value);
			}
		}	
		return assetDataDescriptor;
	}
}
