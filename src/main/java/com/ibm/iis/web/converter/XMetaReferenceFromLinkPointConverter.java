/*
 * Builds an XMetaReferenceFromLinkPoint from JSON; both JSON-writing hooks are empty, so they add
 * nothing for this type. Every key with a non-null value becomes a property set through
 * setEObjectProperties.
 */
package com.ibm.iis.web.converter;

import com.ibm.xmeta.model.XMetaLinkPointElements.XMetaLinkPointElementsFactory;
import com.ibm.xmeta.model.XMetaLinkPointElements.XMetaReferenceFromLinkPoint;

import java.util.Iterator;

import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class XMetaReferenceFromLinkPointConverter extends BaseConverter {

	protected void generateContentsJson(EObject eObj, JSONObject rstJson) {
	}

	protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) {
	}
	
    public XMetaReferenceFromLinkPoint toEObject(JSONObject xmetaReferenceFromLinkPointJson) throws Exception {
    	
        XMetaReferenceFromLinkPoint xmetaReferenceFromLinkPoint = null;
        
        // Null input returns null instead of an empty object.
        if(xmetaReferenceFromLinkPointJson == null) {
        	return (xmetaReferenceFromLinkPoint);
        }
        
        xmetaReferenceFromLinkPoint = XMetaLinkPointElementsFactory.eINSTANCE.createXMetaReferenceFromLinkPoint();
        
        Iterator<String> keys = xmetaReferenceFromLinkPointJson.keySet().iterator();
        String key = null;
        Object value = null;
        
        while( keys.hasNext() ){
        	
            key = keys.next();
            value = xmetaReferenceFromLinkPointJson.get(key);
            // Keys whose value is null are skipped, leaving that property at its default.
            if (value == null) {
                continue;
            }        

            // Keys are capitalized unless they start with _xmeta, so a key type is set as Type
            // while _xmeta_repos_object_id keeps its exact name.
            if (!key.startsWith("_xmeta")) {
            	key = key.substring(0, 1).toUpperCase() + key.substring(1);
            }
            
            setEObjectProperties(xmetaReferenceFromLinkPoint, key, value);
            
        }

        return (xmetaReferenceFromLinkPoint);
    }

}
