/*
 * Converts an XMetaLinkPoint to and from JSON. Going out, the attribute values, referenced
 * identities and references from the link point are attached as contents, and the references to
 * the link point are attached as a cross relationship under the key XMetaReferenceToLinkPoint.
 * Coming back, toEObject sends each of those four keys to its child converter and adds the results
 * to the matching list, while any other key is set as a plain attribute. Once every key is read,
 * each reference to the link point is linked back to the new link point.
 */
package com.ibm.iis.web.converter;

import com.ibm.xmeta.model.XMetaLinkPointElements.XMetaLinkPoint;
import com.ibm.xmeta.model.XMetaLinkPointElements.XMetaLinkPointElementsFactory;
import com.ibm.xmeta.model.XMetaLinkPointElements.XMetaReferenceToLinkPoint;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class XMetaLinkPointConverter extends BaseConverter {

	protected void generateContentsJson(EObject eObj, JSONObject rstJson) throws Exception {
		XMetaLinkPoint xmetaLinkPoint = (XMetaLinkPoint) eObj;
	
        // #1 XMetaAttributeValue Generation  
		XMetaAttributeValueConverter xmetaAttributeValueConverter = new XMetaAttributeValueConverter();
		// A null name is passed here, while the cross relationship below names its key;
		// attachToJson decides which key these child arrays end up under.
		xmetaAttributeValueConverter.attachToJson(xmetaLinkPoint.getIdentityAttributeValues(), null, rstJson);

        // #2 XMetaReferencedIdentity Generation
		XMetaReferencedIdentityConverter xmetaReferencedIdentityConverter = new XMetaReferencedIdentityConverter();
		xmetaReferencedIdentityConverter.attachToJson(xmetaLinkPoint.getReferencedIdentities(), null, rstJson);

		// #3 XMetaReferenceFromLinkPoint Generation
		XMetaReferenceFromLinkPointConverter xmetaReferenceFromLinkPointConverter = new XMetaReferenceFromLinkPointConverter();
		xmetaReferenceFromLinkPointConverter.attachToJson(xmetaLinkPoint.getReferencesFromLinkPoint(), null, rstJson);
	}
	
	protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) throws Exception {
		XMetaLinkPoint xmetaLinkPoint = (XMetaLinkPoint) eObj;

		// #1 XMetaReferenceToLinkPoint Generation
		XMetaReferenceToLinkPointConverter xmetaReferenceToLinkPointConverter = new XMetaReferenceToLinkPointConverter();
		// This explicit key is the one toEObject looks for, so the references written here can be
		// read back.
		xmetaReferenceToLinkPointConverter.attachToJson(xmetaLinkPoint.getReferencesToLinkPoint(), "XMetaReferenceToLinkPoint", rstJson);
		
	}
	
    public XMetaLinkPoint toEObject(JSONObject xmetaLinkPointJson) throws Exception {
    	
        XMetaLinkPoint xmetaLinkPoint = null;
        
        // A null object gives null, not an empty link point.
        if(xmetaLinkPointJson == null) {
        	return (xmetaLinkPoint);
        }
        
        xmetaLinkPoint = XMetaLinkPointElementsFactory.eINSTANCE.createXMetaLinkPoint();
        // Declared outside the loop so the back-links can be set after every key has been handled;
        // it stays null when the key is absent or its array is empty.
        ArrayList<EObject> xmetaReferenceToLinkPoints = null;
        
        Iterator<String> keys = xmetaLinkPointJson.keySet().iterator();
        String key = null;
        Object value = null;
        
        while( keys.hasNext() ){
        	
            key = keys.next();
            value = xmetaLinkPointJson.get(key);
            if (value == null) {
                continue;
            }        

            /*
             * # 1 Set XMetaAttributeValue
             */
            if(key.equals("XMetaAttributeValue")){
            	// The cast requires the value to be a JSON array, and any other type throws
            	// ClassCastException; an empty array adds nothing.
            	JSONArray xmetaAttributeValueJsonArray = (JSONArray) value;
            	if(xmetaAttributeValueJsonArray.length() > 0){
                	XMetaAttributeValueConverter xmetaAttributeValueConverter = new XMetaAttributeValueConverter();
                	ArrayList<EObject> xmetaAttributeValues = xmetaAttributeValueConverter.toEObjects(xmetaAttributeValueJsonArray);
                	xmetaLinkPoint.getIdentityAttributeValues().addAll(xmetaAttributeValues);
                }
            	continue;
            }
            
            /*
             * # 2 Set XMetaReferencedIdentity
             */
            if(key.equals("XMetaReferencedIdentity")){
            	JSONArray xmetaReferencedIdentityJsonArray = (JSONArray) value;
            	if(xmetaReferencedIdentityJsonArray.length() > 0){
	            	XMetaReferencedIdentityConverter xmetaReferencedIdentityConverter = new XMetaReferencedIdentityConverter();
	            	ArrayList<EObject> xmetaReferencedIdentities = xmetaReferencedIdentityConverter.toEObjects(xmetaReferencedIdentityJsonArray);
	            	xmetaLinkPoint.getReferencedIdentities().addAll(xmetaReferencedIdentities);
            	}
            	continue;
            }

            /*
             * # 3 Set XMetaReferenceFromLinkPoint
             */
            if(key.equals("XMetaReferenceFromLinkPoint")){
            	JSONArray xmetaReferenceFromLinkPointJsonArray = (JSONArray) value;
            	if(xmetaReferenceFromLinkPointJsonArray.length() > 0){
	            	XMetaReferenceFromLinkPointConverter xmetaReferenceFromLinkPointConverter = new XMetaReferenceFromLinkPointConverter();
	            	ArrayList<EObject> xmetaReferenceFromLinkPoints = xmetaReferenceFromLinkPointConverter.toEObjects(xmetaReferenceFromLinkPointJsonArray);
	            	xmetaLinkPoint.getReferencesFromLinkPoint().addAll(xmetaReferenceFromLinkPoints);
            	}
            	continue;
            }

            /*
             * # 4 Set XMetaReferenceToLinkPoint
             */
            if(key.equals("XMetaReferenceToLinkPoint")){
            	JSONArray xmetaReferenceToLinkPointJsonArray = (JSONArray) value;
            	if(xmetaReferenceToLinkPointJsonArray.length() > 0){
	            	XMetaReferenceToLinkPointConverter xmetaReferenceToLinkPointConverter = new XMetaReferenceToLinkPointConverter();
	            	// Unlike the other child lists, this one is kept for the back-link step after
	            	// the loop.
	            	xmetaReferenceToLinkPoints = xmetaReferenceToLinkPointConverter.toEObjects(xmetaReferenceToLinkPointJsonArray);
	            	xmetaLinkPoint.getReferencesToLinkPoint().addAll(xmetaReferenceToLinkPoints);
            	}
            	continue;
            }
            
            /*
             * # 5 Attributes
             */
            if (!key.startsWith("_xmeta")) {
            	key = key.substring(0, 1).toUpperCase() + key.substring(1);
            }
            setEObjectProperties(xmetaLinkPoint, key, value);
            
        }
        
        /*
         * Set XMetaReferenceToLinkPoint's ReferenceValueLinkPoints
         */
        if(xmetaReferenceToLinkPoints != null && xmetaReferenceToLinkPoints.size() > 0){
        	for(int i = 0; i < xmetaReferenceToLinkPoints.size(); i++){
        		((XMetaReferenceToLinkPoint)xmetaReferenceToLinkPoints.get(i)).getReferenceValueLinkPoints().add(xmetaLinkPoint);
        	}
        }
        
        return (xmetaLinkPoint);
    }

}
