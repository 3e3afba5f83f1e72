/*
 * Builds an XMetaReferenceToLinkPoint from JSON; both JSON-writing hooks add nothing for this
 * type. The reordered flag is set directly, and every other key with a non-null value goes to
 * setEObjectProperties after capitalization.
 */
package com.ibm.iis.web.converter;

import com.ibm.xmeta.model.XMetaLinkPointElements.XMetaLinkPointElementsFactory;
import com.ibm.xmeta.model.XMetaLinkPointElements.XMetaReferenceToLinkPoint;

import java.util.Iterator;

import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class XMetaReferenceToLinkPointConverter extends BaseConverter {

    @Override
	protected void generateContentsJson(EObject eObj, JSONObject rstJson) {
	}

    @Override
	protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) {
	}
	
    public XMetaReferenceToLinkPoint toEObject(JSONObject xmetaReferenceToLinkPointJson) throws Exception {
    	
        XMetaReferenceToLinkPoint xmetaReferenceToLinkPoint = null;
        
        // Null input returns null instead of an empty object.
        if(xmetaReferenceToLinkPointJson == null) {
        	return (xmetaReferenceToLinkPoint);
        }
        
        xmetaReferenceToLinkPoint = XMetaLinkPointElementsFactory.eINSTANCE.createXMetaReferenceToLinkPoint();
        
        Iterator<String> keys = xmetaReferenceToLinkPointJson.keySet().iterator();
        String key = null;
        Object value = null;
        
        while( keys.hasNext() ){
        	
            key = keys.next();
            value = xmetaReferenceToLinkPointJson.get(key);
            if (value == null) {
                continue;
            }        

            // This key is handled before the capitalization step and set through its typed setter.
            // The value must be a String, and Boolean.parseBoolean gives true only for true in any
            // letter case, so yes or 1 give false.
            if(key.equals("reordered")){
            	xmetaReferenceToLinkPoint.setReordered(Boolean.parseBoolean((String) value));
            	continue;
            }
            
            // Other keys are capitalized unless they start with _xmeta, so name becomes Name.
            if (!key.startsWith("_xmeta")) {
            	key = key.substring(0, 1).toUpperCase() + key.substring(1);
            }
            
            setEObjectProperties(xmetaReferenceToLinkPoint, key, value);
            
        }

        return (xmetaReferenceToLinkPoint);
    }

}
