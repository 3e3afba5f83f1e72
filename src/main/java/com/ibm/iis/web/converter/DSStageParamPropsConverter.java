/*
 * Builds DSStageParamProps objects from flat JSON. The type has no contained or cross-referenced
 * features here, so both JSON generation hooks are empty and every non-null key is handed to
 * setEObjectProperties after its first letter is uppercased, except for keys beginning with
 * "_xmeta".
 */
package com.ibm.iis.web.converter;

import DataStageX.DSStageParamProps;
import DataStageX.DataStageXFactory;

import java.util.Iterator;

import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class DSStageParamPropsConverter extends BaseConverter {
	public DSStageParamPropsConverter() {
		super();
	}
	
	@Override
	protected void generateContentsJson(EObject eObj, JSONObject rstJson) {
	}
	
	@Override
	protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) {
	}
	
	@Override
	public DSStageParamProps toEObject(JSONObject dsStageParamPropsJson) throws Exception {
		DSStageParamProps dsStageParamProps = null;
		
		if (dsStageParamPropsJson == null) {
			return dsStageParamProps;
		}
		
		dsStageParamProps = DataStageXFactory.eINSTANCE.createDSStageParamProps();
		
		Iterator<String> keys = dsStageParamPropsJson.keySet().iterator();
		String key = null;
		Object value = null;
		while (keys.hasNext()) {
			key = keys.next();
			value = dsStageParamPropsJson.get(key);
			if (value == null) {
				continue;
			}
			
			// For example "value" becomes "Value", while "_xmeta" keys keep their exact spelling.
			// An empty key throws StringIndexOutOfBoundsException.
			if (!key.startsWith("_xmeta")) {
				key = key.substring(0, 1).toUpperCase() + key.substring(1);
			}
			setEObjectProperties(dsStageParamProps, key, value);
		}
		
		return dsStageParamProps;
	}
}
