/*
 * Converts a parameter set to JSON and back. Its ParamValues string becomes structured JSON on the
 * way out and is rebuilt into a string on the way in. Its parameter definitions are written and
 * read through the parameter definition converter, and other keys are copied as properties.
 */
package com.ibm.iis.web.converter;

import DataStageX.DSParameterSet;
import DataStageX.DataStageXFactory;

import com.ibm.datastage.util.StringEscapeHelper;
import com.ibm.iis.web.converter.helper.DSParameterSetParamValuesStringConverterHelper;

import java.util.Iterator;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class DSParameterSetConverter extends BaseConverter {
	@Override
	protected JSONObject generateAttributesJson(EObject eObj) throws Exception {
		// The base attributes are written first, and the ParamValues entry then replaces any entry
		// the base class wrote under that name.
		JSONObject rstJson = super.generateAttributesJson(eObj);
		
		String paramVals = ((DSParameterSet) eObj).getParamValues();
		if (paramVals != null && paramVals.length() > 0) {
			// escape the separator character before conversion to JSON
			paramVals = paramVals.replaceAll("\ufffc", "\\\\(1c)");
		}			
		// A null or empty ParamValues skips the escaping but is still passed to the helper as it
		// is.
		rstJson.put("ParamValues", new DSParameterSetParamValuesStringConverterHelper().convertParamValuesStringToJSON(paramVals));
		
		return rstJson;
	}


	@Override
	protected void generateContentsJson(EObject eObj, JSONObject rstJson)
			throws Exception {
		DSParameterSet dsParameterSet = (DSParameterSet) eObj;

		DSParameterDefConverter dsParameterDefConverter = new DSParameterDefConverter();

		// Parameter definitions are converted without any job or shared container converter, as
		// this class keeps none.
		dsParameterDefConverter.attachToJson(
				dsParameterSet.getHas_ParameterDef(), null, rstJson);
	}

	@Override
	protected void generateCrossRelationshipsJson(EObject eObj,
			JSONObject rstJson) {
	}

	@Override
	public DSParameterSet toEObject(JSONObject dsParameterSetJson)
			throws Exception {
		DSParameterSet dsParameterSet = null;
		if (dsParameterSetJson == null) {
			return dsParameterSet;
		}

		dsParameterSet = DataStageXFactory.eINSTANCE.createDSParameterSet();

		Iterator<String> keys = dsParameterSetJson.keySet().iterator();
		String key = null;
		Object value = null;
		while (keys.hasNext()) {
			key = keys.next();
			value = dsParameterSetJson.get(key);
			if (value == null) {
				continue;
			}

			if (key.equals("DSParameterDef")) {
				JSONArray dsParameterDefJsonArray = (JSONArray) value;
				// An empty DSParameterDef array adds nothing; a non-empty one is appended to the
				// existing has_ParameterDef list.
				if (dsParameterDefJsonArray.length() > 0) {
					DSParameterDefConverter dsParameterDefConverter = new DSParameterDefConverter();
					dsParameterSet.getHas_ParameterDef().addAll(
							dsParameterDefConverter
									.toEObjects(dsParameterDefJsonArray));
				}
			} else {
				if (!key.startsWith("_xmeta")) {
					key = key.substring(0, 1).toUpperCase() + key.substring(1);
				}
				// The structured ParamValues that generateAttributesJson writes goes back to its string.
				if (key.equals("ParamValues") && value instanceof JSONArray) {
					// The helper's string output is unescaped before being set; a ParamValues
					// value that is not an array is set as it stands.
					value = StringEscapeHelper.unescape(new DSParameterSetParamValuesStringConverterHelper()
							.convertParamValuesJSONArrayToString((JSONArray) value));
				}
				setEObjectProperties(dsParameterSet, key, value);
			}
		}
		return dsParameterSet;
	}
}
