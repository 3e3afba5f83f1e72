/*
 * Produces JSON for DataConnection objects, as used by DataCollectionConverter for
 * importedVia_DataConnection. It adds no contents or cross references beyond what BaseConverter
 * writes, and toEObject always throws, so conversion runs in one direction only.
 */
package com.ibm.iis.web.converter;

import ASCLModel.DataConnection;

import com.ibm.iis.api.helper.DSJsonApiException;

import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class DataConnectionConverter extends BaseConverter {
	private final static String className = "DataConnectionConverter";
	
	@Override
	protected void generateContentsJson(EObject eObj, JSONObject rstJson) {
	}
	
	@Override
	protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) {
	}
	
	@Override
	public DataConnection toEObject(JSONObject dataConnectionJson) throws Exception {
		// Unconditional, even for null input.
		throw new DSJsonApiException(className, "toEObject", "toEObject() is not supported.", null);
	}
}
