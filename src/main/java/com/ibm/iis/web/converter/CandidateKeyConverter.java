package com.ibm.iis.web.converter;

import ASCLModel.CandidateKey;

import com.ibm.iis.api.helper.DSJsonApiException;

import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

/**
 * This class is to convert a CandidateKey EObject to the corresponding JSON object.
 *
 */
public class CandidateKeyConverter extends BaseConverter {
	private final static String className = "CandidateKeyConverter";
	
	/**
	 * Generate the JSON object for contained composite objects for the CandidateKey EObject.
	 * 
	 * This method should not be instantiated directly; it is called internally from toJson method in BaseConverter.
	 * 
	 * @param eObj An EObject representing CandidateKey.
	 * @param rstJson A JSON object representing the CandidateKey as key/attribute metadata
	 * @throws Exception An error occurred.
	 */		
	@Override
	protected void generateContentsJson(EObject eObj, JSONObject rstJson) throws Exception {
		// The key components are tagged with their EClass name because no key is passed.
		CandidateKey candidateKey = (CandidateKey) eObj;
		KeyComponentConverter keyComponentConverter = new KeyComponentConverter();
		keyComponentConverter.attachToJson(candidateKey.getHas_KeyComponent(), null, rstJson);
	}

	/**
	 * A method to generate the JSON object for cross relationships of the EObject.
	 * 
	 * This method is not required for CandidateKey.
	 * 
	 * This method should not be instantiated directly; it is called internally from toJson method in BaseConverter.
	 * 
	 * @param eObj An EObject representing CandidateKey.
	 * @param rstJson A JSON object representing the CandidateKey as key/attribute metadata
	 */
	@Override
	protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) {
	}	
	
	/**
	 * Converting a JSON object into a CandidateKey EObject is not supported.
	 * 
	 * @param candidateKeyJson JSON object representing a CandidateKey.
	 * @return never returns normally.
	 * @throws DSJsonApiException always, as the conversion is not supported.
	 */
	@Override
	public CandidateKey toEObject(JSONObject candidateKeyJson) throws Exception {
		// This converter only goes from EObject to JSON. Reading JSON into a CandidateKey always
		// throws.
		throw new DSJsonApiException(CandidateKeyConverter.className,
				 "toEObject", "toEObject() is not supported.", null);
	}
}
