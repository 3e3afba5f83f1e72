/*
 * Builds an XMetaAttributeValue from JSON; both object-to-JSON hooks are empty, so they add
 * nothing for this type. Each key with a non-null value is passed with that value to
 * setEObjectProperties.
 */
package com.ibm.iis.web.converter;

import com.ibm.xmeta.model.XMetaLinkPointElements.XMetaAttributeValue;
import com.ibm.xmeta.model.XMetaLinkPointElements.XMetaLinkPointElementsFactory;

import java.util.Iterator;

import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class XMetaAttributeValueConverter extends BaseConverter {

	protected void generateContentsJson(EObject eObj, JSONObject rstJson) {
	}

	protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) {
	}
	
    public XMetaAttributeValue toEObject(JSONObject xmetaAttributeValueJson) throws Exception {
    	
        XMetaAttributeValue xmetaAttributeValue = null;
        
        // A null object gives null rather than an empty model object.
        if(xmetaAttributeValueJson == null) {
        	return (xmetaAttributeValue);
        }
        
        xmetaAttributeValue = XMetaLinkPointElementsFactory.eINSTANCE.createXMetaAttributeValue();
        
        Iterator<String> keys = xmetaAttributeValueJson.keySet().iterator();
        String key = null;
        Object value = null;
        
        while( keys.hasNext() ){
        	
            key = keys.next();
            value = xmetaAttributeValueJson.get(key);
            if (value == null) {
                continue;
            }        

            // Keys that do not start with _xmeta get their first letter upper-cased, so name
            // becomes Name, while _xmeta_repos_object_id is passed unchanged.
            if (!key.startsWith("_xmeta")) {
            	key = key.substring(0, 1).toUpperCase() + key.substring(1);
            }
            
            setEObjectProperties(xmetaAttributeValue, key, value);
            
        }

        return (xmetaAttributeValue);
        
    }

}
