package com.ibm.iis.web.converter;

import DataStageX.DSFunctionCall;
import DataStageX.DataStageXFactory;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

/**
 * Converter for DSFunctionCall.
 * 
 */
public class DSFunctionCallConverter extends BaseConverter {

    /**
     * Reference to its parent job converter instance.
     */
    private DSJobDefConverter dsJobDefConverter = null;
    
    /**
     * Reference to its parent shared container converter instance.
     */
    private DSSharedContainerDefConverter dsSharedContainerDefConverter = null;
    
    /**
     * Get the reference to DSJobDefConverter.
     * @return the reference to DSJobDefConverter.
     */
    public DSJobDefConverter getDSJobDefConverter() {
        return dsJobDefConverter;
    }

    /**
     * Set the parent job converter.
     * @param dsJobDefConverter the parent job converter
     */
    public void setDSJobDefConverter(DSJobDefConverter dsJobDefConverter) {
        this.dsJobDefConverter = dsJobDefConverter;
    }
    
    /**
     * Get the reference to DSSharedContainerDefConverter.
     * @return the reference to DSSharedContainerDefConverter.
     */
    public DSSharedContainerDefConverter getDSSharedContainerDefConverter() {
        return dsSharedContainerDefConverter;
    }

    /**
     * Set the parent shared container converter.
     * @param dsSharedContainerDefConverter the parent shared container converter.
     */
    public void setDSSharedContainerDefConverter(DSSharedContainerDefConverter dsSharedContainerDefConverter) {
        this.dsSharedContainerDefConverter = dsSharedContainerDefConverter;
    }

    /**
     * Only parameter values are written as contents, under a null key so attachToJson decides
     * their placement.
     */
    @Override
    protected void generateContentsJson(EObject eObj, JSONObject rstJson) throws Exception {
        DSFunctionCall dsFunctionCall = (DSFunctionCall)eObj;
        DSParameterValConverter dsParameterValConverter = new DSParameterValConverter();
        dsParameterValConverter.attachToJson(dsFunctionCall.getHas_ParameterVal(), null, rstJson);
    }

    /**
     * A function call writes no cross references, so it never needs RID resolution or cache
     * registration.
     */
    @Override
    protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) {
        return;
    }
    
    /**
     * Transform the DSFunctionCall JSON format data to EMF format.
     * @param dsFunctionCallJson JSON format data
     * @return EMF format data
     * @throws Exception 
     */
    @Override
    public DSFunctionCall toEObject(JSONObject dsFunctionCallJson) throws Exception {
        // Null input yields null, not an empty object.
        DSFunctionCall dsFunctionCall = null;
        if(dsFunctionCallJson == null){
            return dsFunctionCall;
        }

        // Create the EMF DSFunctionCall object
        dsFunctionCall = DataStageXFactory.eINSTANCE.createDSFunctionCall();

        Iterator<String> keys = dsFunctionCallJson.keySet().iterator();
        String key = null;
        Object value = null;
        while (keys.hasNext()) {
            key = keys.next();
            value = dsFunctionCallJson.get(key);
            if(value == null){
                continue;
            }
            
            // Only the "DSParameterVal" key is converted through a child converter; every other
            // key is set directly as a property.
            if(key.equals("DSParameterVal") ){
                JSONArray dsParameterValJsonArray = (JSONArray)value;
                // An empty array adds nothing; a value that is not a JSONArray throws
                // ClassCastException.
                if(dsParameterValJsonArray.length() > 0){
                    DSParameterValConverter dsParameterValConverter = new DSParameterValConverter();
                    // Both parent converters are handed down so nested parameter values share this
                    // call's RID map.
                    dsParameterValConverter.setDSJobDefConverter(this.dsJobDefConverter);
                    dsParameterValConverter.setDSSharedContainerDefConverter(this.dsSharedContainerDefConverter);
                    @SuppressWarnings("unchecked")
                    ArrayList<EObject> dsParameterVals = dsParameterValConverter.toEObjects(dsParameterValJsonArray);
                    dsFunctionCall.getHas_ParameterVal().addAll(dsParameterVals);
                }
            }
            else {
                // Non-_xmeta keys get their first letter upper-cased to match EMF feature names;
                // an empty key would throw.
                if(!key.startsWith("_xmeta")){
                    key = key.substring(0,1).toUpperCase() + key.substring(1);
                }
                setEObjectProperties(dsFunctionCall,key,value);
            }
        }

        return dsFunctionCall;
    }
}
