/*
 * Converts a DataStage link to JSON and back. Serialization writes the link's parameter values,
 * flow variables and filter constraints through their converters. It then writes the link's source
 * output pin and target input pin as id strings. Deserialization rebuilds the child arrays with
 * converters given this converter's parent (job or shared container), then looks up the two pin
 * ids in that parent's rid map. If either pin id is not found, the link itself is added to that
 * map under its own id.
 */
package com.ibm.iis.web.converter;

import ASCLModel.InputPin;
import ASCLModel.OutputPin;

import DataStageX.DSInputPin;
import DataStageX.DSLink;
import DataStageX.DSOutputPin;
import DataStageX.DataStageXFactory;

import java.util.Iterator;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.ecore.EObject;

public class DSLinkConverter extends BaseConverter {

    // dsJobDef containing specific dsLink
    private DSJobDefConverter dsJobDefConverter = null;

    // dsSharedContainerDef containing specific dsLink
    private DSSharedContainerDefConverter dsSharedContainerDefConverter = null;

    public DSJobDefConverter getDSJobDefConverter() {
        return dsJobDefConverter;
    }

    /**
     * Set by DSJobDefConverter before toEObject. When both parents are set, the job converter wins
     * in every lookup and registration.
     */
    public void setDSJobDefConverter(DSJobDefConverter dsJobDefConverter) {
        this.dsJobDefConverter = dsJobDefConverter;
    }

    public DSSharedContainerDefConverter getDSSharedContainerDefConverter() {
        return dsSharedContainerDefConverter;
    }

    public void setDSSharedContainerDefConverter(DSSharedContainerDefConverter dsSharedContainerDefConverter) {
        this.dsSharedContainerDefConverter = dsSharedContainerDefConverter;
    }

    @Override
    protected void generateContentsJson(EObject eObj, JSONObject rstJson) throws Exception {
        // The cast assumes a DSLink; any other object throws ClassCastException.
        DSLink dsLink = (DSLink) eObj;

        // DSParameterVal
        DSParameterValConverter dsParameterValConverter = new DSParameterValConverter();
        dsParameterValConverter.attachToJson(dsLink.getHas_ParameterVal(), null, rstJson);

        // DSFlowVariable
        DSFlowVariableConverter dsFlowVariableConverter = new DSFlowVariableConverter();
        dsFlowVariableConverter.attachToJson(dsLink.getContains_FlowVariable(), null, rstJson);

        // DSFilterConstraint
        DSFilterConstraintConverter dsFilterConstraintConverter = new DSFilterConstraintConverter();
        dsFilterConstraintConverter.attachToJson(dsLink.getHas_FilterConstraint(), null, rstJson);

    }

    @Override
    protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) throws Exception {

        DSLink dsLink = (DSLink) eObj;

        // Pins are written as the text of their _xmeta_repos_object_id feature, not as nested
        // objects, so toEObject must resolve them by id.
        OutputPin outputPin = dsLink.getFrom_OutputPin();
        if (outputPin != null) {
            // Concatenating with the empty string turns the feature value into text; the length
            // check omits the key only when that text is empty.
            String outputPinRid = ""
                            + outputPin.eGet(outputPin.eClass()
                                            .getEStructuralFeature("_xmeta_repos_object_id"));
            if (outputPinRid.length() > 0) {
                rstJson.put("from_OutputPin", outputPinRid);
            }
        }

        InputPin inputPin = dsLink.getTo_InputPin();
        if (inputPin != null) {
            String inputPinRid = ""
                            + inputPin.eGet(inputPin.eClass()
                                            .getEStructuralFeature("_xmeta_repos_object_id"));
            if (inputPinRid.length() > 0) {
                rstJson.put("to_InputPin", inputPinRid);
            }
        }

    }

    @Override
    public DSLink toEObject(JSONObject dsLinkJson) throws Exception {
        DSLink dsLink = null;
        if (dsLinkJson == null) {
            return dsLink;
        }

        dsLink = DataStageXFactory.eINSTANCE.createDSLink();
        // Read before the loop because it is needed afterwards as the key under which the link may
        // be registered.
        String dsLinkRid = dsLinkJson.getString("_xmeta_repos_object_id");
        // set when a referenced pin is not yet known, so the link is cached for later resolution
        boolean needRegisterToCache = false;
        
        Iterator<String> keys = dsLinkJson.keySet().iterator();
        String key = null;
        Object value = null;
        while (keys.hasNext()) {
            key = keys.next();
            value = dsLinkJson.get(key);
            if (value == null)
                continue;

            if (key.equals("DSParameterVal")) {
                JSONArray dsParameterValJsonArray = (JSONArray) value;
                if (dsParameterValJsonArray.length() > 0) {
                    DSParameterValConverter dsParameterValConverter = new DSParameterValConverter();
                    // Children get the same parent converters as this link, so their references
                    // resolve against the same rid map.
                    dsParameterValConverter.setDSJobDefConverter(dsJobDefConverter);
                    dsParameterValConverter.setDSSharedContainerDefConverter(dsSharedContainerDefConverter);
                    dsLink.getHas_ParameterVal().addAll(dsParameterValConverter.toEObjects(dsParameterValJsonArray));
                }
            }
            else if (key.equals("DSFlowVariable")) {
                JSONArray dsFlowVariableJsonArray = (JSONArray) value;
                if (dsFlowVariableJsonArray.length() > 0) {
                    DSFlowVariableConverter dsFlowVariableConverter = new DSFlowVariableConverter();
                    dsFlowVariableConverter.setDSJobDefConverter(dsJobDefConverter);
                    dsFlowVariableConverter.setDSSharedContainerDefConverter(dsSharedContainerDefConverter);
                    dsLink.getContains_FlowVariable().addAll(
                                    dsFlowVariableConverter.toEObjects(dsFlowVariableJsonArray));
                }
            }
            else if (key.equals("DSFilterConstraint")) {
                JSONArray dsFilterConstraintJsonArray = (JSONArray) value;
                if (dsFilterConstraintJsonArray.length() > 0) {
                    DSFilterConstraintConverter dsFilterConstraintConverter = new DSFilterConstraintConverter();
                    dsFilterConstraintConverter.setDSJobDefConverter(dsJobDefConverter);
                    dsFilterConstraintConverter.setDSSharedContainerDefConverter(dsSharedContainerDefConverter);
                    dsLink.getHas_FilterConstraint().addAll(
                                    dsFilterConstraintConverter.toEObjects(dsFilterConstraintJsonArray));
                }
            }
            else if (key.equals("from_OutputPin")) {
                EObject dsOutputPin = null;
                // The job converter is consulted first and the shared container converter only
                // when no job converter is set. With neither set, the pin stays null and the link
                // is marked for caching.
                if (dsJobDefConverter != null) {
                    dsOutputPin = dsJobDefConverter.getEObjectByRid((String) value);
                }
                else if (dsSharedContainerDefConverter != null) {
                    dsOutputPin = dsSharedContainerDefConverter.getEObjectByRid((String) value);
                }            
                if (dsOutputPin != null) {
                    // The cast assumes the object registered under this rid is a DSOutputPin; any
                    // other type throws ClassCastException.
                    dsLink.setFrom_OutputPin((DSOutputPin) dsOutputPin);
                }
                else {
                    // The link is left without a source pin and is registered after the loop.
                    needRegisterToCache = true;
                }

            }
            else if (key.equals("to_InputPin")) {
                EObject dsInputPin = null;
                if (dsJobDefConverter != null) {
                    dsInputPin = dsJobDefConverter.getEObjectByRid((String) value);
                }
                else if (dsSharedContainerDefConverter != null) {
                    dsInputPin = dsSharedContainerDefConverter.getEObjectByRid((String) value);
                }
                if (dsInputPin != null) {
                    // Same assumption as the output pin: the registered object must be a
                    // DSInputPin.
                    dsLink.setTo_InputPin((DSInputPin) dsInputPin);
                }
                else {
                    needRegisterToCache = true;
                }
            }
            else {
                // Any other key is copied as a property: "name" becomes "Name", while _xmeta keys
                // keep their case; an empty key would make substring throw.
                if (!key.startsWith("_xmeta")) {
                    key = key.substring(0, 1).toUpperCase() + key.substring(1);
                }
                // standardAttr
                setEObjectProperties(dsLink, key, value);
            }
        }

        // Only links with at least one unresolved pin are registered. Example: from_OutputPin
        // found, to_InputPin unknown gives a link with its source set, its target null, and an
        // entry under dsLinkRid in the parent's map. With no parent converter set, nothing is
        // registered.
        if (needRegisterToCache) {
            if (dsJobDefConverter != null) {
                dsJobDefConverter.addToRidToEObjectMap(dsLinkRid, dsLink);
            }
            else if (dsSharedContainerDefConverter != null) {
                dsSharedContainerDefConverter.addToRidToEObjectMap(dsLinkRid, dsLink);
            }
        }

        // The link is returned even if one or both pins are still unset.
        return dsLink;
    }
}
