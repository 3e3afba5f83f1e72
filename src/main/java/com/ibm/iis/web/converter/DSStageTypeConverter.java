/*
 * Builds DSStageType objects from flat JSON. The type has no contained or cross-referenced
 * features here, so both output hooks are empty and each non-null key is set as a property,
 * uppercasing its first letter unless it begins with "_xmeta".
 */
package com.ibm.iis.web.converter;

import DataStageX.DSStageType;
import DataStageX.DataStageXFactory;

import java.util.Iterator;

import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class DSStageTypeConverter extends BaseConverter {
	public DSStageTypeConverter() {
		super();
	}
	
	@Override
	protected void generateContentsJson(EObject eObj, JSONObject rstJson) {
	}
	
	@Override
	protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) {
	}
	
	@Override
	public DSStageType toEObject(JSONObject dsStageTypeJson) throws Exception {
		DSStageType dsStageType = null;
		
		if (dsStageTypeJson == null) {
			return dsStageType;
		}
		
		dsStageType = DataStageXFactory.eINSTANCE.createDSStageType();
		
		Iterator<String> keys = dsStageTypeJson.keySet().iterator();
		String key = null;
		Object value = null;
		while (keys.hasNext()) {
			key = keys.next();
			value = dsStageTypeJson.get(key);
			if (value == null) {
				continue;
			}
			
			// For example "category" becomes "Category". An empty key throws
			// StringIndexOutOfBoundsException.
			if (!key.startsWith("_xmeta")) {
				key = key.substring(0, 1).toUpperCase() + key.substring(1);
			}
			setEObjectProperties(dsStageType, key, value);
		}
		
		return dsStageType;
	}
}
