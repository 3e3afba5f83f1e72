/*
 * Converts one DataStage parameter value between its EMF object and JSON, in both directions. On
 * the way to JSON, the generic attributes come first; then the valueExpression string is replaced
 * by structured JSON when the parameter name selects a dedicated helper (XMLProperties,
 * PivotSerializedString, XMLRejectSettings) or when the string has the framed list form. toEObject
 * reverses this: it turns the structured valueExpression back into a string inside the incoming
 * JSON, then copies every key onto a new DSParameterVal. The two directions must stay symmetric,
 * so a branch added on one side needs its partner on the other.
 */
package com.ibm.iis.web.converter;

import DataStageX.DSParameterVal;
import DataStageX.DataStageXFactory;

import com.ibm.iis.api.helper.DSConnectorXMIPropertiesConverterHelper;
import com.ibm.iis.api.helper.DSConnectorXMLRejectSettingsConverterHelper;
import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.iis.api.helper.UVStringConverterHelper;
import com.ibm.iis.web.converter.helper.DSParameterValPivotSerializedStringConverterHelper;

import java.util.Iterator;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

/**
 * DSParameterValConverter is to handle DSParameterVal DataStageX object
 * transformation between DataStageX EObject and Json object
 */
public class DSParameterValConverter extends BaseConverter {
	
    /**
     * Passed as the source name in DSJsonApiException so errors raised by toEObject can be traced
     * to this converter.
     */
    private static final String className = "DSParameterValConverter";

    // Converters reference
    private DSJobDefConverter dsJobDefConverter = null;

    // Converters reference
    private DSSharedContainerDefConverter dsSharedContainerDefConverter = null;

    public DSJobDefConverter getDSJobDefConverter() {
        return dsJobDefConverter;
    }

    /**
     * Same setter shape that DSSharedContainerDefConverter calls on its child converters, passing
     * itself, so a parent converter can be linked in before conversion.
     */
    public void setDSJobDefConverter(DSJobDefConverter dsJobDefConverter) {
        this.dsJobDefConverter = dsJobDefConverter;
    }

    public DSSharedContainerDefConverter getDSSharedContainerDefConverter() {
        return dsSharedContainerDefConverter;
    }

    public void setDSSharedContainerDefConverter(
            DSSharedContainerDefConverter dsSharedContainerDefConverter) {
        this.dsSharedContainerDefConverter = dsSharedContainerDefConverter;
    }

    /**
     * generate Attributes Json for DSParameterVal Eobject
     * 
     * @param eObj
     * @returns JSONObject
     */
    @Override
    protected JSONObject generateAttributesJson(EObject eObj) throws Exception {
        // The parent produces the plain attribute JSON; the branches below only replace its
        // valueExpression entry, and they read the string from resultJson rather than from the
        // local variable.
        JSONObject resultJson = super.generateAttributesJson(eObj);
        
        DSParameterVal dsParameterVal = (DSParameterVal) eObj;
        String parameterName = dsParameterVal.getParameterName();
        String valueExpression = dsParameterVal.getValueExpression();
        
        /* If valueExpression is null or its length is empty or its String format is null string or "[]"
         * skip it without converting to JSON
         **/
        if (valueExpression == null || valueExpression.length() == 0 || valueExpression.equalsIgnoreCase("null") || valueExpression.equals("[]")) {
            // Empty, "null" in any case, and "[]" are left as the parent wrote them, so none of
            // the helpers ever sees these values.
            return resultJson;
        }
        
        /**
         * valueExpression is transformed from String to Json object
         */
        if (parameterName != null && parameterName.equals("XMLProperties")) {
            // If the parent wrote no valueExpression key, an empty object is put in so callers
            // always find a JSON object for XMLProperties.
            if (!resultJson.has("valueExpression")) {
                resultJson.put("valueExpression", new org.apache.commons.json.JSONObject());
                return resultJson;
            }
            String xmlPropertiesStr = resultJson.getString("valueExpression").trim();
            // Whitespace-only XML also becomes an empty object instead of being passed to the
            // helper.
            if (xmlPropertiesStr.length() == 0) {
                resultJson.put("valueExpression", new JSONObject());
                return resultJson;
            }
            DSConnectorXMIPropertiesConverterHelper helper = new DSConnectorXMIPropertiesConverterHelper();
            JSONObject xmlPropertiesJson = helper.getXMLPropertiesValueExpressionInJSON(xmlPropertiesStr);
            // When a helper returns null, the original string from the parent stays in place, so a
            // value the helper cannot parse is kept rather than lost; the other branches follow
            // the same rule.
            if (xmlPropertiesJson != null) {
                resultJson.put("valueExpression",xmlPropertiesJson);
            }
        } else if(parameterName != null && parameterName.equals("PivotSerializedString")) {
            String pivotSerializedString = resultJson.getString("valueExpression").trim();
            DSParameterValPivotSerializedStringConverterHelper helper = new DSParameterValPivotSerializedStringConverterHelper();
            JSONArray pivotSerializedStrJson = helper.convertPivotSerializedStringToJSON(pivotSerializedString);
            if (pivotSerializedStrJson != null) {
                resultJson.put("valueExpression",pivotSerializedStrJson);
            }
        } else if (parameterName != null && parameterName.equals("XMLRejectSettings")) {
            String xmlRejectSettingsStr = resultJson.getString("valueExpression").trim();
            DSConnectorXMLRejectSettingsConverterHelper helper = new DSConnectorXMLRejectSettingsConverterHelper();
            JSONObject xmlRejectSettingsJson = helper.convertXMLRejectSettingsToJSON(xmlRejectSettingsStr);
            if (xmlRejectSettingsJson != null) {
                resultJson.put("valueExpression",xmlRejectSettingsJson);
            }
        } else if (valueExpression.startsWith("\\(02)\\(02)0") && (valueExpression.endsWith("\\(02)0") || valueExpression.endsWith("\\(02)1"))){
            UVStringConverterHelper uvStringConverterHelper = new UVStringConverterHelper();
            JSONArray valueExpressionJsonArray = uvStringConverterHelper.convertUVStringToJSON(valueExpression);
            if (valueExpressionJsonArray != null) {
                resultJson.put("valueExpression",valueExpressionJsonArray);
            }
        }
               
        return resultJson;
    }

    /**
     * generate JSON for contained EObject of DSParameterVal
     * 
     * @param eObj
     * @params rstJson
     */
    @Override
    protected void generateContentsJson(EObject eObj, JSONObject rstJson) {
    }

    /**
     * generate JSON for cross relationships of DSParameterVal
     * 
     * @param eObj
     * @params rstJson
     */
    @Override
    protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) {
    }
    
    /**
     * transform JSON Object to DSParameterVal EObject
     * 
     * @param dsParameterValJson
     * @throws Exception 
     */
    @Override
    public DSParameterVal toEObject(JSONObject dsParameterValJson) throws Exception{
        // A null input yields a null result instead of an exception.
        DSParameterVal dsParameterVal = null;
        if (dsParameterValJson == null) {
            return dsParameterVal;
        }
        dsParameterVal = DataStageXFactory.eINSTANCE.createDSParameterVal();
       
        // first handle identities
        String parameterNameVal = null;
        if (dsParameterValJson.has("parameterName")){
           parameterNameVal = dsParameterValJson.getString("parameterName");
        } else {
            // parameterName is required because it decides how valueExpression is decoded; its
            // absence is reported with the full JSON text in the message.
            throw new DSJsonApiException(className, "toEObject", "Key identity parameterName is not included in the DSParameterVal JSONObject " + dsParameterValJson.toString(), null);
        }
        
        // Each branch overwrites valueExpression in the caller's own JSONObject, so the input is
        // changed by this call; the rewrite is finished before the key iterator below is created.
        if (parameterNameVal.equals("XMLProperties")) { 
            JSONObject xmiPropertiesJson = dsParameterValJson.optJSONObject("valueExpression");
            if (xmiPropertiesJson != null) {
                // Only an object in the form generateAttributesJson produces for XMLProperties is
                // re-encoded; a plain string is set as it is.
                DSConnectorXMIPropertiesConverterHelper helper = new DSConnectorXMIPropertiesConverterHelper();
                String xmiPropertiesStr = helper.getXMLPropertiesValueExpressionInString(xmiPropertiesJson);
            
                if (xmiPropertiesStr != null) {
                    dsParameterValJson.put("valueExpression",xmiPropertiesStr);
                }
            }
        } else if (parameterNameVal.equals("PivotSerializedString")) {
            // Only an array value, as produced by generateAttributesJson, is converted back; a
            // plain string is kept as it is.
            JSONArray pivotSerializedStringJson = dsParameterValJson.optJSONArray("valueExpression");
            if (pivotSerializedStringJson != null) {
                DSParameterValPivotSerializedStringConverterHelper helper = new DSParameterValPivotSerializedStringConverterHelper();
                String pivotSerializedStr = helper.convertPivotSerializedJSONToString(pivotSerializedStringJson);
                if (pivotSerializedStr != null) {
                    dsParameterValJson.put("valueExpression",pivotSerializedStr);
                }
                
            }
        } else if (parameterNameVal.equals("XMLRejectSettings")) {
        	// As with XMLProperties, only an object value is turned back into the settings string.
        	JSONObject xmiRejectSettingsJson = dsParameterValJson.optJSONObject("valueExpression");
        	if (xmiRejectSettingsJson != null) {
	            DSConnectorXMLRejectSettingsConverterHelper helper = new DSConnectorXMLRejectSettingsConverterHelper();
	            String xmiRejectSettingsStr = helper.convertXMLRejectSettingsToString(xmiRejectSettingsJson);
            
	            if (xmiRejectSettingsStr != null) {
	                dsParameterValJson.put("valueExpression",xmiRejectSettingsStr); 
	            }
        	}
        } else if (dsParameterValJson.has("valueExpression")) {
        	 Object valueExpressionObj = dsParameterValJson.get("valueExpression");
        	 // Mirrors the framed-list branch of generateAttributesJson: an array is joined back
        	 // into one string, while a string value is already in stored form and is left alone.
        	 if (valueExpressionObj instanceof JSONArray) {
	            UVStringConverterHelper helper = new UVStringConverterHelper();
	            String uvStr = helper.convertUVJSONToString((JSONArray) valueExpressionObj);
	            
	            if (uvStr != null) {
	                dsParameterValJson.put("valueExpression",uvStr); 
	            }
        	 }
        }
        //scan each key value pair from JSONObject including: parameterName and valueExpression
        Iterator<String> keys = dsParameterValJson.keySet().iterator();
        String key = null;
        Object value = null;
        while (keys.hasNext()) {
            key = keys.next();
            value = dsParameterValJson.get(key);
            if (value == null) {
                continue;
            }

            // change key in JSONObject, because EObject has restriction "No
            // attribute
            // name starting with a lowercase letter, except the identifier
            // attribute."
            // starting with "_" is also allowed
            if (!key.startsWith("_xmeta")) {
                // For example parameterName becomes ParameterName and valueExpression becomes
                // ValueExpression, matching the EObject attribute names that setEObjectProperties
                // expects.
                key = key.substring(0, 1).toUpperCase() + key.substring(1);
            }
            
            setEObjectProperties(dsParameterVal, key, value);
        } // end of while (keys

		return dsParameterVal;
	}
}
