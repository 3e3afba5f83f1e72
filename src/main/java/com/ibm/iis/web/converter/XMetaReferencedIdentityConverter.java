/*
 * Builds an XMetaReferencedIdentity from JSON by handing each key with a non-null value,
 * capitalized unless it starts with _xmeta, to setEObjectProperties. Both JSON-writing hooks are
 * empty, so they add nothing for this type.
 */
package com.ibm.iis.web.converter;

import com.ibm.xmeta.model.XMetaLinkPointElements.XMetaLinkPointElementsFactory;
import com.ibm.xmeta.model.XMetaLinkPointElements.XMetaReferencedIdentity;

import java.util.Iterator;

import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class XMetaReferencedIdentityConverter extends BaseConverter {

	protected void generateContentsJson(EObject eObj, JSONObject rstJson) {
	}

	protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) {
	}
	
    public XMetaReferencedIdentity toEObject(JSONObject xmetaReferencedIdentityJson) throws Exception {
    	
        XMetaReferencedIdentity xmetaReferencedIdentity = null;
        
        // Null input returns null rather than an empty identity.
        if(xmetaReferencedIdentityJson == null) {
        	return (xmetaReferencedIdentity);
        }
        
        xmetaReferencedIdentity = XMetaLinkPointElementsFactory.eINSTANCE.createXMetaReferencedIdentity();
        
        Iterator<String> keys = xmetaReferencedIdentityJson.keySet().iterator();
        String key = null;
        Object value = null;
        
        while( keys.hasNext() ){
        	
            key = keys.next();
            value = xmetaReferencedIdentityJson.get(key);
            // Null values are skipped, so that property keeps its default.
            if (value == null) {
                continue;
            }        

            // Only the first letter changes, so referencedName becomes ReferencedName; keys
            // starting with _xmeta must match the model feature name exactly.
            if (!key.startsWith("_xmeta")) {
            	key = key.substring(0, 1).toUpperCase() + key.substring(1);
            }
            
            setEObjectProperties(xmetaReferencedIdentity, key, value);
            
        }

        return (xmetaReferencedIdentity);
    }

}
