/*
 * Converts DSFlowVariable model objects between EMF and JSON in both directions. In the
 * EMF-to-JSON direction, nested derivations and data item props go through child converters, and
 * related flow variables and filter constraints are written as lists of repository IDs. In the
 * JSON-to-EMF direction, toEObject walks every key and hands nested objects to child converters
 * that share this converter's parent references. It resolves referenced objects by repository ID
 * through the parent job converter, or else the shared container converter, so a parent should be
 * set before toEObject is called. Any reference that cannot be resolved makes the new object
 * register itself under its own ID in that parent's map.
 */
package com.ibm.iis.web.converter;

import DataStageX.DSDataItemProps;
import DataStageX.DSFilterConstraint;
import DataStageX.DSFlowVariable;
import DataStageX.DataStageXFactory;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

/**
 * Converter for DSFlowVariable.
 * 
 */
public class DSFlowVariableConverter extends BaseConverter {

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
        // When both parents are set, toEObject consults only the job converter, so the shared
        // container converter is ignored for lookups and registration.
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

    @Override
    protected void generateContentsJson(EObject eObj, JSONObject rstJson) throws Exception {
        // The cast assumes the caller passes a DSFlowVariable; any other EObject raises
        // ClassCastException.
        DSFlowVariable dsFlowVariable = (DSFlowVariable)eObj;

        DSDerivationConverter dsValueDerivationConverter = new DSDerivationConverter();
        // Each derivation list gets its own converter and is written under a key matching the JSON
        // name that toEObject reads back.
        dsValueDerivationConverter.attachToJson(dsFlowVariable.getHasValue_Derivation(), "hasValue_Derivation", rstJson);
       
        DSDerivationConverter dsLookupDerivationConverter = new DSDerivationConverter();
        dsLookupDerivationConverter.attachToJson(dsFlowVariable.getHasLookup_Derivation(), "hasLookup_Derivation", rstJson);
        
        DSDataItemPropsConverter dsDataItemPropsConverter = new DSDataItemPropsConverter();
        // The key is null here, so the placement of the props in rstJson is left to attachToJson.
        dsDataItemPropsConverter.attachToJson(dsFlowVariable.getHas_DSDataItemProps(), null, rstJson);
    }

    @Override
    protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) throws Exception {
        DSFlowVariable dsFlowVariable = (DSFlowVariable)eObj;
        // Each of these three calls adds its key only when the relation list is non-empty, so an
        // absent key means no related objects.
        registerIsSrcFlowVariableInJson(dsFlowVariable, rstJson);
        registerHasSrcFlowVariableInJson(dsFlowVariable, rstJson);
        registerFilterConstraintInJson(dsFlowVariable, rstJson);
    }

    /**
     * @param dsFlowVariable the dsFlowVariable EMF
     * @param rstJson the result JSON Object
     * @throws Exception
     */
    private void registerIsSrcFlowVariableInJson(DSFlowVariable dsFlowVariable,
            JSONObject rstJson) throws Exception {
        ArrayList<String> dsFlowVariablesRids = getRepositoryIDs(dsFlowVariable.getIsSourceOf_FlowVariable());
        // Skipping empty lists keeps the output free of empty arrays.
        if(dsFlowVariablesRids.size() > 0){
            rstJson.put("isSourceOf_FlowVariable", new JSONArray(dsFlowVariablesRids));
        }
    }

    /**
     * @param dsFlowVariable the dsFlowVariable EMF
     * @param rstJson the result JSON Object
     * @throws Exception
     */
    private void registerHasSrcFlowVariableInJson(DSFlowVariable dsFlowVariable,
            JSONObject rstJson) throws Exception {
        ArrayList<String> dsFlowVariablesRids = getRepositoryIDs(dsFlowVariable.getHasSource_FlowVariable());
        if(dsFlowVariablesRids.size() > 0){
            rstJson.put("hasSource_FlowVariable", new JSONArray(dsFlowVariablesRids));
        }
    }

    /**
     * @param dsFlowVariable the dsFlowVariable EMF
     * @param rstJson the result JSON Object
     * @throws Exception
     */
    private void registerFilterConstraintInJson(DSFlowVariable dsFlowVariable,
            JSONObject rstJson) throws Exception {
        
        ArrayList<String> dsFilterConstraintsRids = getRepositoryIDs(dsFlowVariable.getUsedIn_FilterConstraint());
        if(dsFilterConstraintsRids.size() > 0){
            rstJson.put("usedIn_FilterConstraint", new JSONArray(dsFilterConstraintsRids));
        }
    }
    
    /**
     * Transform the DSFlowVariable JSON format data to EMF format.
     * @param dsFlowVariableJson JSON format data
     * @return EMF format data
     * @throws Exception 
     */
    @Override
    public DSFlowVariable toEObject(JSONObject dsFlowVariableJson) throws Exception {

        DSFlowVariable dsFlowVariable = null;
        // A null input yields null rather than an empty flow variable.
        if (dsFlowVariableJson == null){
            return dsFlowVariable;
        }

        // Create the EMF DSFlowVariable object
        dsFlowVariable = DataStageXFactory.eINSTANCE.createDSFlowVariable();
        // The object's own ID is read before the loop because the self-reference check and the
        // final registration both need it.
        String dsFlowVariableRid = dsFlowVariableJson.getString("_xmeta_repos_object_id");
        // This becomes true if any referenced flow variable or filter constraint could not be
        // found by ID.
        boolean needRegisterToCache = false;
        
        Iterator<String> keys = dsFlowVariableJson.keySet().iterator();
        String key = null;
        Object value = null;
        while (keys.hasNext()) {
            key = keys.next();
            value = dsFlowVariableJson.get(key);
            // Null values are skipped, leaving the matching EMF feature at its default.
            if (value == null) {
                continue;
            }
            
            if (key.equals("hasLookup_Derivation") || key.equals("hasValue_Derivation")) {
                JSONArray dsDerivationJsonArray = (JSONArray)value;
                // An empty derivation array adds nothing.
                if(dsDerivationJsonArray.length() > 0){
                    //Use DSDerivationConverter to handle hasLookup_Derivation and hasValue_Derivation
                    DSDerivationConverter dsDerivationConverter = new DSDerivationConverter();
                    // Handing the same parents to the child converter lets nested derivations
                    // resolve IDs against the same lookup.
                    dsDerivationConverter.setDSJobDefConverter(this.dsJobDefConverter);
                    dsDerivationConverter.setDSSharedContainerDefConverter(this.dsSharedContainerDefConverter);
                    @SuppressWarnings("unchecked")
                    ArrayList<EObject> dsDerivations = dsDerivationConverter.toEObjects(dsDerivationJsonArray);
                    if(key.equals("hasLookup_Derivation")){
                        dsFlowVariable.getHasLookup_Derivation().addAll(dsDerivations);
                    }else if(key.equals("hasValue_Derivation")){
                        dsFlowVariable.getHasValue_Derivation().addAll(dsDerivations);
                    }
                }
            } else if (key.equals("DSDataItemProps")) {
                // The value must be a JSONObject; any other type raises ClassCastException.
                JSONObject dsDataItemPropsJson = (JSONObject)value;
                DSDataItemPropsConverter dsDataItemPropsConverter = new DSDataItemPropsConverter();
                dsDataItemPropsConverter.setDSJobDefConverter(this.dsJobDefConverter);
                dsDataItemPropsConverter.setDSSharedContainerDefConverter(this.dsSharedContainerDefConverter);
                DSDataItemProps dsDataItemProps = dsDataItemPropsConverter.toEObject(dsDataItemPropsJson);
                dsFlowVariable.setHas_DSDataItemProps(dsDataItemProps);
            }
            else if(key.equals("isSourceOf_FlowVariable") || key.equals("hasSource_FlowVariable")){
                @SuppressWarnings("unchecked")
                ArrayList<String> flowVariables = getRepositoryIDs((JSONArray)value);
                if(flowVariables.size() > 0){
                    ArrayList<DSFlowVariable> dsFlowVariables = new ArrayList<DSFlowVariable>();
                    for(int i = 0; i < flowVariables.size(); i++){
                        // A variable listing its own ID, for example rid "A" whose
                        // hasSource_FlowVariable holds "A", is linked to itself directly, because
                        // it is not yet in any parent's map.
                        if(dsFlowVariableRid.equals(flowVariables.get(i))){
                            dsFlowVariables.add(dsFlowVariable);
                        }
                        else{
                            EObject flowVariable = null;
                            // If neither parent is set, the lookup stays null and the flag is
                            // raised, but the final registration then has nowhere to register.
                            if(this.dsJobDefConverter != null){
                                flowVariable = this.dsJobDefConverter.getEObjectByRid(flowVariables.get(i));
                            }
                            else if(this.dsSharedContainerDefConverter != null){
                                flowVariable = this.dsSharedContainerDefConverter.getEObjectByRid(flowVariables.get(i));
                            }

                            if(flowVariable != null){
                                // The cast assumes the object stored under that ID is a
                                // DSFlowVariable; any other type raises ClassCastException.
                                dsFlowVariables.add((DSFlowVariable)flowVariable);
                            }
                            else{
                                // The unresolved ID is left out of the list, and the flag makes
                                // this object register itself in the parent's rid-to-EObject map
                                // after the loop.
                                needRegisterToCache = true;
                            }
                        }
                    }
                    
                    // Only resolved variables are added. For example, if two of three IDs resolve,
                    // two are added and the flag is set.
                    if(dsFlowVariables.size() > 0){
                        if(key.equals("isSourceOf_FlowVariable")){
                            dsFlowVariable.getIsSourceOf_FlowVariable().addAll(dsFlowVariables);
                        }else if (key.equals("hasSource_FlowVariable")){
                            dsFlowVariable.getHasSource_FlowVariable().addAll(dsFlowVariables);
                        }
                    }
                }
            }
            else if(key.equals("usedIn_FilterConstraint")){
                @SuppressWarnings("unchecked")
                ArrayList<String> filterConstaints = getRepositoryIDs((JSONArray)value);
                if(filterConstaints.size() > 0){
                    ArrayList<DSFilterConstraint> dsFilterConstraints = new ArrayList<DSFilterConstraint>();
                    // Filter constraint IDs are resolved in the same way, but without a
                    // self-reference check.
                    for(int i = 0; i < filterConstaints.size(); i++){
                        EObject dsFilterConstraint = null;
                        if(dsJobDefConverter != null){
                            dsFilterConstraint = dsJobDefConverter.getEObjectByRid(filterConstaints.get(i));
                        }
                        else if(dsSharedContainerDefConverter != null){
                            dsFilterConstraint = dsSharedContainerDefConverter.getEObjectByRid(filterConstaints.get(i));
                        }
                        if(dsFilterConstraint != null){
                            // The object stored under the ID must be a DSFilterConstraint, or the
                            // cast throws ClassCastException.
                            dsFilterConstraints.add((DSFilterConstraint)dsFilterConstraint);
                        }
                        else{
                            needRegisterToCache = true;
                        }
                    }
                    
                    if(dsFilterConstraints.size() > 0){
                        dsFlowVariable.getUsedIn_FilterConstraint().addAll(dsFilterConstraints);
                    }
                }
            }
            else {
                // Plain keys are capitalised to match the EMF feature names, so "name" becomes
                // "Name", while keys such as "_xmeta_repos_object_id" pass unchanged. An empty key
                // would make substring(0, 1) throw.
                if (!key.startsWith("_xmeta")) {
                    key = key.substring(0, 1).toUpperCase() + key.substring(1);
                }
                setEObjectProperties(dsFlowVariable, key, value);
            }
        }
        
        // To handle "recursive relationship with missing nodes"
        if(needRegisterToCache){
            if(dsJobDefConverter != null){
                // The object is registered under its own ID, not under the ID of the missing
                // target.
                dsJobDefConverter.addToRidToEObjectMap(dsFlowVariableRid, dsFlowVariable);
            }
            else if(dsSharedContainerDefConverter != null){
                dsSharedContainerDefConverter.addToRidToEObjectMap(dsFlowVariableRid, dsFlowVariable);
            }
        }
        
        // The returned object may still lack references whose targets were not yet registered when
        // it was converted.
        return dsFlowVariable;
    }
}
