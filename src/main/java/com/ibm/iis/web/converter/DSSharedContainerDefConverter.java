/*
 * Converts a shared container definition and everything it contains between its EMF object and
 * JSON. To produce JSON it hands input pins, output pins, parameter definitions and the design
 * view to their own converters, then sorts the contained job objects into stages, links and local
 * containers and writes them in that order. toEObject goes the other way: each child key is
 * converted by a new child converter that is given this instance, the results are added to the
 * matching EMF lists, and all other keys become attributes. The instance also holds a map from rid
 * to EObject for the conversion in progress.
 */
package com.ibm.iis.web.converter;

import DataStageX.DSDesignView;
import DataStageX.DSLink;
import DataStageX.DSLocalContainerDef;
import DataStageX.DSSharedContainerDef;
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
 * DSSharedContainerDefConverter is to handle DSSharedContainerDef DataStageX object
 * transformation between DataStageX EObject and Json object
 */
public class DSSharedContainerDefConverter extends BaseConverter{
    //ridToEObjectMap maps a rid to its EObject
    private HashMap<String, EObject> ridToEObjectMap = new HashMap<String, EObject>();
    
    /**
     * Null rids or objects are ignored, and a repeated rid replaces the earlier object, so the
     * last registration wins.
     */
    public void addToRidToEObjectMap(String rid, EObject eObj) {
        if (rid != null && eObj != null) {
            this.ridToEObjectMap.put(rid, eObj);
        }
    }
    
    /**
     * Returns null both for a null rid and for a rid never registered; callers cannot tell these
     * two cases apart.
     */
    public EObject getEObjectByRid(String rid) {
        EObject rstObj = null;
        if (rid == null) {
            return rstObj;
        }
        
        if (this.ridToEObjectMap.containsKey(rid)) {
            rstObj = this.ridToEObjectMap.get(rid);
        }
        return rstObj;
    }

    /**
     * generate contents json for DSSharedContainerDef eObj
     * 
     * @param eObj
     */
    @Override
    protected void generateContentsJson(EObject eObj, JSONObject rstJson) throws Exception {
        DSSharedContainerDef dsSharedContainerDef = (DSSharedContainerDef)eObj;
        //DSInputPin
        DSInputPinConverter dsInputPinConverter = new DSInputPinConverter();
        // The same rstJson is passed to every child converter, so all child entries end up as keys
        // of this one JSON object.
        dsInputPinConverter.attachToJson(dsSharedContainerDef.getHas_InputPin(), null, rstJson);
        
        //DSOutputPin
        DSOutputPinConverter dsOutputPinConverter = new DSOutputPinConverter();
        dsOutputPinConverter.attachToJson(dsSharedContainerDef.getHas_OutputPin(), null, rstJson);
        
        //DSParameterDef
        DSParameterDefConverter dsParameterDefConverter = new DSParameterDefConverter();
        dsParameterDefConverter.attachToJson(dsSharedContainerDef.getHas_ParameterDef(), null, rstJson);

        //DSDesignView
        DSDesignViewConverter dsDesginViewConverter = new DSDesignViewConverter();
        dsDesginViewConverter.attachToJson(dsSharedContainerDef.getHas_DSDesignView(), null, rstJson);
        
        //DSStage, DSLink, DSLocalContainerDef
        ArrayList<DSStage> dsStages = new ArrayList<DSStage>(); 
        ArrayList<DSLink> dsLinks =new ArrayList<DSLink>(); 
        ArrayList<DSLocalContainerDef> dsLocalContainerDefs =new ArrayList<DSLocalContainerDef>(); 
        EObject eobj = null;
        
        EList<EObject> jobObjects = dsSharedContainerDef.getContains_JobObject();
        // A null or empty job object list leaves all three lists empty; they are still passed on
        // below.
        if (jobObjects != null && jobObjects.size() > 0) {
            for (int i=0; i < jobObjects.size(); i++) {
                eobj = jobObjects.get(i);
                // Objects that are not links, stages or local containers are not written to the
                // JSON at all.
                if (eobj instanceof DSLink) {
                    dsLinks.add((DSLink)eobj);
                } else if (eobj instanceof DSStage) {
                    dsStages.add((DSStage)eobj);
                } else if (eobj instanceof DSLocalContainerDef) {
                    dsLocalContainerDefs.add((DSLocalContainerDef)eobj);
                }
            }
   
        }
        
        // The order here fixes the order stages, links and local containers are written, no matter
        // how they were mixed in the source list.
        genDSStageJson(dsStages, rstJson);

        genDSLinkJson(dsLinks, rstJson);
        
        genDSLocalContainerDefJson(dsLocalContainerDefs, rstJson);
        
    }
        
    /**
     * generate cross relationship json for DSSharedContainerDef eObj
     * 
     * @param eObj
     */
    @Override
    protected void generateCrossRelationshipsJson(EObject eObj, JSONObject rstJson){
        
    }

    /**
     * transform JSON Object to DSSharedContainerDef EObject
     * 
     * @param dsSharedContainerDefJson
     * @throws Exception 
     */
    @Override
    public DSSharedContainerDef toEObject(JSONObject dsSharedContainerDefJson) throws Exception {
        DSSharedContainerDef dsSharedContainerDef = null;
        // A null input yields a null result instead of an exception.
        if (dsSharedContainerDefJson == null) {
            return dsSharedContainerDef;
        }
        dsSharedContainerDef = DataStageXFactory.eINSTANCE.createDSSharedContainerDef();
       
        //scan each pair from JSONObject. Contained objects include: DSInputPin, DSOutputPin, DSStage, DSLink, DSLocalContainerDef, DSParameterDef, DSDesignView
        Iterator<String> keys = dsSharedContainerDefJson.keySet().iterator();
        String key = null;
        Object value = null;
        
        while (keys.hasNext()) {
            key = keys.next();
            value = dsSharedContainerDefJson.get(key);
            if (value == null) {
                continue;
            }
            
            if (key.equals("DSInputPin")) { // the DSInputPin element in DSSharedContainerDefJson 
                // Child keys must hold JSON arrays; any other value type makes this cast throw
                // ClassCastException, and an empty array adds nothing.
                JSONArray dsInputPinJsonArray = (JSONArray)value;
                if (dsInputPinJsonArray.length() > 0) {
                    DSInputPinConverter dsInputPinConverter = new DSInputPinConverter();
                    // The child converter receives this instance, giving it access to the public
                    // rid map methods of this converter during the conversion.
                    dsInputPinConverter.setDSSharedContainerDefConverter(this);
                    dsSharedContainerDef.getHas_InputPin().addAll(dsInputPinConverter.toEObjects(dsInputPinJsonArray));
                }
            } else if (key.equals("DSOutputPin")) { // the DSOutputPin element in DSSharedContainerDefJson 
                JSONArray dsOutputPinJsonArray = (JSONArray)value;
                if (dsOutputPinJsonArray.length() > 0) {
                    DSOutputPinConverter dsOutputPinConverter = new DSOutputPinConverter();
                    dsOutputPinConverter.setDSSharedContainerDefConverter(this);
                    dsSharedContainerDef.getHas_OutputPin().addAll(dsOutputPinConverter.toEObjects(dsOutputPinJsonArray));
                }
            } else if (key.equals("DSStage")) { // the DSStage element in DSSharedContainerDefJson 
                JSONArray dsStageJsonArray = (JSONArray)value;
                if (dsStageJsonArray.length() > 0) {
                    DSStageConverter dsStageConverter = new DSStageConverter();
                    dsStageConverter.setDSSharedContainerDefConverter(this);
                    // Stages, links and local containers all go into the one job object list, in
                    // the order their keys come from the JSON object.
                    dsSharedContainerDef.getContains_JobObject().addAll(dsStageConverter.toEObjects(dsStageJsonArray));
                }
            } else if (key.equals("DSLink")) { // the DSLink element in DSSharedContainerDefJson
                JSONArray dsLinkJsonArray = (JSONArray)value;
                if (dsLinkJsonArray.length() > 0) {
                    DSLinkConverter dsLinkConverter = new DSLinkConverter();
                    dsLinkConverter.setDSSharedContainerDefConverter(this);
                    dsSharedContainerDef.getContains_JobObject().addAll(dsLinkConverter.toEObjects(dsLinkJsonArray));
                }
            } else if (key.equals("DSLocalContainerDef")) {
                JSONArray dsLocalContainerDefJsonArray = (JSONArray)value;
                if (dsLocalContainerDefJsonArray.length() > 0) {
                    DSLocalContainerDefConverter dsLocalContainerDefConverter = new DSLocalContainerDefConverter();
                    dsLocalContainerDefConverter.setDSSharedContainerDefConverter(this);
                    dsSharedContainerDef.getContains_JobObject().addAll(dsLocalContainerDefConverter.toEObjects(dsLocalContainerDefJsonArray));
                }
            } else if (key.equals("DSParameterDef")) {
                JSONArray dsParameterDefJsonArray = (JSONArray)value;
                if (dsParameterDefJsonArray.length() > 0) {
                    DSParameterDefConverter dsParameterDefConverter = new DSParameterDefConverter();
                    dsParameterDefConverter.setDSSharedContainerDefConverter(this);
                    dsSharedContainerDef.getHas_ParameterDef().addAll(dsParameterDefConverter.toEObjects(dsParameterDefJsonArray));
                }
            } else if (key.equals("DSDesignView")) {
                // Unlike the other child keys, the design view is a single JSON object and sets a
                // single reference instead of adding to a list.
                JSONObject dsDesignViewJson = (JSONObject)value;
                
                DSDesignViewConverter dsDesignViewConverter = new DSDesignViewConverter();
                dsDesignViewConverter.setDSSharedContainerDefConverter(this);
                DSDesignView dsDesignView = dsDesignViewConverter.toEObject(dsDesignViewJson);
                dsSharedContainerDef.setHas_DSDesignView(dsDesignView);
            } else {            
                // change key in JSONObject, because EObject has restriction "No attribute name starting with a lowercase letter, except the identifier attribute."
                // starting with "_" is also allowed
                if (!key.startsWith("_xmeta")) { 
                    // For example, name becomes Name, while keys beginning with _xmeta keep their
                    // spelling because EObject attributes may start with an underscore.
                    key = key.substring(0, 1).toUpperCase() + key.substring(1);
                }
                
                setEObjectProperties(dsSharedContainerDef, key, value);
            } // end of if(key.equals("DSInputPin") ...
        } //end of while(keys ...

        return dsSharedContainerDef;
    }
}
