/*
 * Converts a DataField model object to JSON in one direction only. Its contents hook adds nothing,
 * and its cross relationship lists the repository ids of the key components the field is used as.
 * Converting JSON back always throws, so this type cannot be read back.
 */
package com.ibm.iis.web.converter;

import ASCLModel.DataField;

import com.ibm.iis.api.helper.DSJsonApiException;

import java.util.ArrayList;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class DataFieldConverter extends BaseConverter {

	private static final String className = "DataFieldConverter";

	protected void generateContentsJson(EObject eObj, JSONObject rstJson) {
	}

	protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) throws Exception {
		DataField dataField = (DataField) eObj;

		/*
		 * # 1 Generate usedAs_KeyComponent
		 */
		ArrayList<String> keyComponentsRids = getRepositoryIDs(dataField.getUsedAs_KeyComponent());
		// The usedAs_KeyComponent key is left out entirely when no id is found, rather than
		// written as an empty array.
		if (keyComponentsRids.size() > 0) {
			rstJson.put("usedAs_KeyComponent", new JSONArray(keyComponentsRids));
		}
	}

    public DataField toEObject(JSONObject dataFieldJson) throws Exception {
    	
    	throw new DSJsonApiException(className, "toEObject", "toEObject() is not supported.", null);
    	
    }

}
