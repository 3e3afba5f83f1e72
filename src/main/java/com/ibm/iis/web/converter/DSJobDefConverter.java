/*
 * Converts a DataStage job definition model object to JSON and back. Serialization passes each
 * child part (design view, meta bag, parameter defs, function calls, external dependencies) to its
 * own converter's attachToJson. It then sorts the job's contained objects into stages, links and
 * local container defs and emits each group. Deserialization walks the JSON keys and builds child
 * objects through the matching converters, handing this instance to each so they share its
 * rid-to-object map for resolving references between objects. Keys it does not recognize become
 * plain properties of the job.
 */
package com.ibm.iis.web.converter;

import DataStageX.DSDesignView;
import DataStageX.DSJobDef;
import DataStageX.DSLink;
import DataStageX.DSLocalContainerDef;
import DataStageX.DSMetaBag;
import DataStageX.DSStage;
import DataStageX.DataStageXFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONObject;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * Job-level converter that also holds the table child converters use to look up model objects by
 * their _xmeta_repos_object_id value while a job is rebuilt.
 */
public class DSJobDefConverter extends BaseConverter {
    /**
     * Entries stay for the life of this instance, so ids registered during one toEObject call are
     * still present in any later call on the same converter.
     */
    private HashMap<String, EObject> ridToEObjectMap = new HashMap<String, EObject>();

    /**
     * A null rid or object is ignored without error; registering a rid that is already present
     * overwrites it, so the last registration wins.
     */
    public void addToRidToEObjectMap(String rid, EObject eObj) {

        if (rid != null && eObj != null) {
            ridToEObjectMap.put(rid, eObj);
        }

    }

    /**
     * Returns null both for a null rid and for a rid never registered; DSLinkConverter treats that
     * null as "pin not known yet".
     */
    public EObject getEObjectByRid(String rid) {

        EObject rstObj = null;

        if (rid == null) {
            return rstObj;
        }

        if (ridToEObjectMap.containsKey(rid)) {
            rstObj = ridToEObjectMap.get(rid);
        }

        return rstObj;
    }

    @Override
    protected void generateContentsJson(EObject eObj, JSONObject rstJson) throws Exception {

        // The cast assumes the caller passes a DSJobDef; any other object throws
        // ClassCastException.
        DSJobDef dsJobDef = (DSJobDef) eObj;

        // DSDesignView
        DSDesignViewConverter dsDesginViewConverter = new DSDesignViewConverter();
        dsDesginViewConverter.attachToJson(dsJobDef.getHas_DSDesignView(), null, rstJson);

        // DSMetaBag
        DSMetaBagConverter dsMetaBagConverter = new DSMetaBagConverter();
        dsMetaBagConverter.attachToJson(dsJobDef.getHas_DSMetaBag(), null, rstJson);

        // DSParameterDef
        DSParameterDefConverter dsParameterDefConverter = new DSParameterDefConverter();
        dsParameterDefConverter.attachToJson(dsJobDef.getHas_ParameterDef(), null, rstJson);

        // DSFunctionCall
        DSFunctionCallConverter dsFunctionCallConverter = new DSFunctionCallConverter();
        dsFunctionCallConverter.attachToJson(dsJobDef.getHas_FunctionCall(), null, rstJson);

        // DSExternalDependency
        DSExternalDependencyConverter dsExternalDependencyConverter = new DSExternalDependencyConverter();
        dsExternalDependencyConverter.attachToJson(dsJobDef.getHas_DSExternalDependency(), null, rstJson);

        ArrayList<DSStage> dsStages = new ArrayList<DSStage>();
        ArrayList<DSLink> dsLinks = new ArrayList<DSLink>();
        ArrayList<DSLocalContainerDef> dsLocalContainerDefs = new ArrayList<DSLocalContainerDef>();
        EObject eobj = null;

        // Objects in the containment list that are none of link, stage or local container def are
        // not written by this method. Relative order is kept within each group: for [stageA,
        // link1, stageB] the stage list is [stageA, stageB] and the link list is [link1].
        EList<EObject> jobObjects = dsJobDef.getContains_JobObject();
        if (jobObjects != null && jobObjects.size() > 0) {

            for (int i = 0; i < jobObjects.size(); i++) {
                eobj = jobObjects.get(i);
                if (eobj instanceof DSLink) {
                    dsLinks.add((DSLink) eobj);
                }
                else if (eobj instanceof DSStage) {
                    dsStages.add((DSStage) eobj);
                }
                else if (eobj instanceof DSLocalContainerDef) {
                    dsLocalContainerDefs.add((DSLocalContainerDef) eobj);
                }
            }
        }

        // DSStage
        genDSStageJson(dsStages, rstJson);
        // DSLink
        genDSLinkJson(dsLinks, rstJson);

        // DSLocalContainerDef
        genDSLocalContainerDefJson(dsLocalContainerDefs, rstJson);

    }

    /**
     * Emits nothing for a job; pin references are written per link by DSLinkConverter's own
     * cross-relationship step.
     */
    @Override
    protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson) {

    }

    @Override
    public DSJobDef toEObject(JSONObject dsJobDefJson) throws Exception {

        DSJobDef dsJobDef = null;
        // A null input yields null rather than an empty job.
        if (dsJobDefJson == null) {
            return dsJobDef;
        }

        dsJobDef = DataStageXFactory.eINSTANCE.createDSJobDef();

        // Keys are processed in the JSONObject's own iteration order; no key is forced to be
        // handled before another.
        Iterator<String> keys = dsJobDefJson.keySet().iterator();
        String key = null;
        Object value = null;

        while (keys.hasNext()) {
            key = keys.next();
            value = dsJobDefJson.get(key);
            // A null value is skipped, leaving that feature at the model's default.
            if (value == null)
                continue;

            if (key.equals("DSStage")) {
                JSONArray dsStageJsonArray = (JSONArray) value;
                // An empty array is skipped without creating a converter.
                if (dsStageJsonArray.length() > 0) {
                    DSStageConverter dsStageConverter = new DSStageConverter();
                    // Passing this converter lets the stage converter use the shared rid map.
                    dsStageConverter.setDSJobDefConverter(this);
                    dsJobDef.getContains_JobObject().addAll(dsStageConverter.toEObjects(dsStageJsonArray));
                }
            }
            else if (key.equals("DSLink")) {
                JSONArray dsLinkJsonArray = (JSONArray) value;
                if (dsLinkJsonArray.length() > 0) {
                    DSLinkConverter dsLinkConverter = new DSLinkConverter();
                    dsLinkConverter.setDSJobDefConverter(this);
                    dsJobDef.getContains_JobObject().addAll(dsLinkConverter.toEObjects(dsLinkJsonArray));
                }
            }
            else if (key.equals("DSLocalContainerDef")) {
                JSONArray dsLocalContainerDefJsonArray = (JSONArray) value;
                if (dsLocalContainerDefJsonArray.length() > 0) {
                    DSLocalContainerDefConverter dsLocalContainerDefConverter = new DSLocalContainerDefConverter();
                    dsLocalContainerDefConverter.setDSJobDefConverter(this);
                    dsJobDef.getContains_JobObject().addAll(
                                    dsLocalContainerDefConverter.toEObjects(dsLocalContainerDefJsonArray));
                }
            }
            else if (key.equals("DSParameterDef")) {
                JSONArray dsParameterDefJsonArray = (JSONArray) value;
                if (dsParameterDefJsonArray.length() > 0) {
                    DSParameterDefConverter dsParameterDefConverter = new DSParameterDefConverter();
                    dsParameterDefConverter.setDSJobDefConverter(this);
                    dsJobDef.getHas_ParameterDef().addAll(dsParameterDefConverter.toEObjects(dsParameterDefJsonArray));
                }
            }
            else if (key.equals("DSMetaBag")) {
                // inline into single json object
                JSONObject dsMetaBagJson = (JSONObject) value;

                // Unlike the array keys, the meta bag is a single object, converted and set
                // directly with no emptiness check, replacing any value already on the job.
                DSMetaBagConverter dsMetaBagConverter = new DSMetaBagConverter();
                dsMetaBagConverter.setDSJobDefConverter(this);
                DSMetaBag dsMetaBag = dsMetaBagConverter.toEObject(dsMetaBagJson);

                dsJobDef.setHas_DSMetaBag(dsMetaBag);
            }
            else if (key.equals("DSDesignView")) {
                // inline into single json object
                JSONObject dsDesignViewJson = (JSONObject) value;

                DSDesignViewConverter dsDesignViewConverter = new DSDesignViewConverter();
                dsDesignViewConverter.setDSJobDefConverter(this);
                // Same single-object handling as the meta bag.
                DSDesignView dsDesignView = dsDesignViewConverter.toEObject(dsDesignViewJson);

                dsJobDef.setHas_DSDesignView(dsDesignView);
            }
            else if (key.equals("DSFunctionCall")) {
                JSONArray dsFunctionCallJsonArray = (JSONArray) value;
                if (dsFunctionCallJsonArray.length() > 0) {
                    DSFunctionCallConverter dsFunctionCallConverter = new DSFunctionCallConverter();
                    dsFunctionCallConverter.setDSJobDefConverter(this);
                    dsJobDef.getHas_FunctionCall().addAll(dsFunctionCallConverter.toEObjects(dsFunctionCallJsonArray));
                }
            }
            else if (key.equals("DSExternalDependency")) {
                JSONArray dsExternalDependencyJsonArray = (JSONArray) value;
                if (dsExternalDependencyJsonArray.length() > 0) {
                    DSExternalDependencyConverter dsExternalDependencyConverter = new DSExternalDependencyConverter();
                    dsExternalDependencyConverter.setDSJobDefConverter(this);
                    dsJobDef.getHas_DSExternalDependency().addAll(
                                    dsExternalDependencyConverter.toEObjects(dsExternalDependencyJsonArray));
                }
            }
            else {
                // Any other key is copied as a property: "name" becomes "Name" before
                // setEObjectProperties, while keys starting with _xmeta keep their case. An empty
                // key would make substring throw.
                if (!key.startsWith("_xmeta")) {
                    key = key.substring(0, 1).toUpperCase() + key.substring(1);
                }
                setEObjectProperties(dsJobDef, key, value);
            }

        }

        return dsJobDef;
    }

}
