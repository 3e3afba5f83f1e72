/*
 * Converts a KeyComponent to JSON in one direction only, writing just the repository id of the
 * DataField it uses under uses_DataField; toEObject always throws.
 */
package com.ibm.iis.web.converter;

import ASCLModel.DataField;
import ASCLModel.KeyComponent;

import com.ibm.iis.api.helper.DSJsonApiException;

import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class KeyComponentConverter extends BaseConverter {

	private static final String className = "KeyComponentConverter";

	protected void generateContentsJson(EObject eObj, JSONObject rstJson) {
	}

	protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) throws Exception {
		KeyComponent keyComponent = (KeyComponent) eObj;

		/*
		 * # 1 Generate uses_DataField
		 */
		DataField dataField = keyComponent.getUses_DataField();
		if (dataField != null) {
			// The id is read reflectively through the _xmeta_repos_object_id feature and joined to
			// an empty string, so the result is a String whatever type eGet returns.
			String dataFieldRid = "" + dataField.eGet(dataField.eClass().getEStructuralFeature("_xmeta_repos_object_id"));
			// An empty id is not written, so the uses_DataField key is absent rather than blank.
			if (dataFieldRid.length() > 0) {
				rstJson.put("uses_DataField", dataFieldRid);
			}
		}
	}

    public KeyComponent toEObject(JSONObject keyComponentJson) throws Exception {
    	
    	throw new DSJsonApiException(className, "toEObject", "toEObject() is not supported.", null);
    	
    }

}
