/*
 * Builds DSTableDefProps objects from flat JSON. DSTableDefinitionConverter uses it for the
 * "DSTableDefProps" key. Both output hooks are empty, and each non-null key becomes a property,
 * with its first letter uppercased unless it begins with "_xmeta".
 */
package com.ibm.iis.web.converter;

import DataStageX.DSTableDefProps;
import DataStageX.DataStageXFactory;

import java.util.Iterator;

import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class DSTableDefPropsConverter extends BaseConverter {
	public DSTableDefPropsConverter() {
		super();
	}
	
	@Override
	protected void generateContentsJson(EObject eObj, JSONObject rstJson) {
	}
	
	@Override
	protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) {
	}
	
	@Override
	public DSTableDefProps toEObject(JSONObject dsTableDefPropsJson) throws Exception {
		DSTableDefProps dsTableDefProps = null;
		
		if (dsTableDefPropsJson == null) {
			return dsTableDefProps;
		}
		
		dsTableDefProps = DataStageXFactory.eINSTANCE.createDSTableDefProps();
		
		Iterator<String> keys = dsTableDefPropsJson.keySet().iterator();
		String key = null;
		Object value = null;
		while (keys.hasNext()) {
			key = keys.next();
			value = dsTableDefPropsJson.get(key);
			if (value == null) {
				continue;
			}
			
			// For example "description" becomes "Description". An empty key throws
			// StringIndexOutOfBoundsException.
			if (!key.startsWith("_xmeta")) {
				key = key.substring(0, 1).toUpperCase() + key.substring(1);
			}
			setEObjectProperties(dsTableDefProps, key, value);
		}
		
		return dsTableDefProps;
	}
}
