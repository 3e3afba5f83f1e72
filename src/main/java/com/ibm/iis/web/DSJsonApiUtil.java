/*
 * Static helpers shared by the JSON API: stack-trace text for logs, namespace strings,
 * code-to-name lookups on model enums, and routines that copy, strip or regenerate the xmeta
 * bookkeeping keys of job JSON objects. copyDerivation relies on copyXmetaInfo to carry the
 * repository keys across when two derivation lists share an expression, and it generates a new rid
 * for each derivation it cannot match. removeXmetaInfo strips the same seven keys that
 * copyXmetaInfo copies. checkDuplicateFlowVariables rejects a flow-variable array in which two
 * entries share a name.
 */
package com.ibm.iis.web;

import ASCLModel.ConnectionPropertyEnum;
import ASCLModel.JobTypeEnum;
import ASCLModel.ODBCTypeEnum;
import ASCLModel.ParamUsageEnum;
import ASCLModel.TypeCodeEnum;

import DataStageX.DSDerivation;
import DataStageX.DSExtendedParamTypeEnum;
import DataStageX.DataStageXFactory;

import com.ibm.iis.api.helper.DSJsonApiException;
import com.ibm.xmeta.util.id.IRIDGenerator;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

//=============================================================================
//
// Class Def
//
//=============================================================================

public class DSJsonApiUtil {

    //------------------------------------------------------------------------------------
    // Members
    //------------------------------------------------------------------------------------

    private static final String _class = "DSJsonApiUtil";

    //------------------------------------------------------------------------------------
    // Java methods
    //------------------------------------------------------------------------------------

    static public String getStackTrace(Throwable t) {
        StringWriter stringWriter= new StringWriter();
        PrintWriter printWriter= new PrintWriter(stringWriter);
        t.printStackTrace( printWriter );
        // Prefixes a newline so the trace starts on its own line when it is appended to a message,
        // as MLMasterThread does.
        return "\n" + stringWriter.toString();
    }

    static public String getNameSpace(String host, String projectName) {
        // Upper-cases only the host: ("myhost", "Proj") gives "MYHOST:Proj". A null host throws
        // NullPointerException.
        return (host.toUpperCase()) + ":" + projectName;
    }

    static public String getJobTypeName(Integer jobTypeCode) {
        // Each code-to-name lookup here and below unboxes with intValue, so a null code throws
        // NullPointerException before the enum is consulted.
        JobTypeEnum   jobTypeEnum     = JobTypeEnum.get(jobTypeCode.intValue());
        return jobTypeEnum.getName();
    }

    static public String getTypeName(Integer typeCode) {
        TypeCodeEnum   typeCodeEnum     = TypeCodeEnum.get(typeCode.intValue());
        return typeCodeEnum.getName();
    }

    static public String getODBCTypeName(Integer odbcTypeCode) {
        ODBCTypeEnum   odbcTypeEnum     = ODBCTypeEnum.get(odbcTypeCode.intValue());
        return odbcTypeEnum.getName();
    }


    static public String getUsageName(Integer usageCode) {
        ParamUsageEnum   typeCodeEnum     = ParamUsageEnum.get(usageCode.intValue());
        return typeCodeEnum.getName();
    }

    static public String getExtendedTypeName(Integer extendedType) {
        DSExtendedParamTypeEnum extendedTypeCodeEnum = DSExtendedParamTypeEnum.get(extendedType.intValue());
        return extendedTypeCodeEnum.getName();
    }

    static public String getConnectionPropertyName(Integer connectionProperty) {
        ConnectionPropertyEnum extendedTypeCodeEnum = ConnectionPropertyEnum.get(connectionProperty.intValue());
        return extendedTypeCodeEnum.getName();
    }

    static public String getLinkTypeFromDSLinkJson(JSONObject dsLinkJson) throws Exception {
        String linkType = null;
        // Returns null, rather than failing, when the link has no linkType key.
        if(dsLinkJson.has("linkType")) {
            linkType = dsLinkJson.getString("linkType");
        }
        return linkType;
    }

    static public void copyXmetaInfo(JSONObject fromObj, JSONObject toObj) throws Exception {
        // A null on either side makes this a no-op. Only keys present in fromObj are written, each
        // read as a string and overwriting the value in toObj. Keys that fromObj lacks keep
        // whatever toObj had.
        if(fromObj == null || toObj == null) return;
        if(fromObj.has("_xmeta_repos_object_id")) {
            toObj.put("_xmeta_repos_object_id", fromObj.getString("_xmeta_repos_object_id"));
        }
        if(fromObj.has("_xmeta_created_by_user")) {
            toObj.put("_xmeta_created_by_user", fromObj.getString("_xmeta_created_by_user"));
        }
        if(fromObj.has("_xmeta_creation_timestamp")) {
            toObj.put("_xmeta_creation_timestamp", fromObj.getString("_xmeta_creation_timestamp"));
        }
        if(fromObj.has("_xmeta_modification_timestamp")) {
            toObj.put("_xmeta_modification_timestamp", fromObj.getString("_xmeta_modification_timestamp"));
        }
        if(fromObj.has("_xmeta_modified_by_user")) {
            toObj.put("_xmeta_modified_by_user", fromObj.getString("_xmeta_modified_by_user"));
        }
        if(fromObj.has("_xmeta_optimistic_lock_id")) {
            toObj.put("_xmeta_optimistic_lock_id", fromObj.getString("_xmeta_optimistic_lock_id"));
        }
        if(fromObj.has("_xmeta_lockingRoot")) {
            toObj.put("_xmeta_lockingRoot", fromObj.getString("_xmeta_lockingRoot"));
        }
    }

    static public void copyDerivation(JSONObject fromObj, JSONObject toObj, String derivationAttribute, IRIDGenerator iridGenerator) throws Exception {
        // Nothing to do unless the target carries the derivation array named by
        // derivationAttribute.
        if (toObj == null) return;
        if (!toObj.has(derivationAttribute)) return;

        if (fromObj == null || !fromObj.has(derivationAttribute)) {
            // nothing to copy from: every derivation gets a new rid
            JSONArray toDerivations = toObj.getJSONArray(derivationAttribute);
            for (int i=0; i<toDerivations.length(); i++) {
                JSONObject toDerivation = toDerivations.getJSONObject(i);
                // The DSDerivation object is only passed to the generator; just the generated rid
                // is stored in the JSON.
                DSDerivation derivationEObject = DataStageXFactory.eINSTANCE.createDSDerivation();
                toDerivation.put("_xmeta_repos_object_id", iridGenerator.generateRidForObject(derivationEObject));
            }
            return;
        }
        JSONArray derivations_from = fromObj.getJSONArray(derivationAttribute);
        // Source derivations are keyed by their expression text. If two share an expression, the
        // later one wins.
        HashMap<String, JSONObject> derivationMap = new HashMap<String, JSONObject>();
        for (int i=0; i< derivations_from.length(); i++) {
            JSONObject derivation = derivations_from.getJSONObject(i);
            derivationMap.put(derivation.getString("expression"), derivation);
        }
        // keep the xmeta info of derivations with a matching expression, new rid otherwise
        JSONArray toDerivations = toObj.getJSONArray(derivationAttribute);
        for (int i=0; i<toDerivations.length(); i++) {
            JSONObject toDerivation = toDerivations.getJSONObject(i);
            // Example: source expressions "A" and "B", target expressions "A" and "C". The
            // target's A takes the source A's xmeta keys, including its rid. C gets a new rid, and
            // B is ignored.
            if (derivationMap.containsKey( toDerivation.getString("expression"))) {
                copyXmetaInfo(derivationMap.get(toDerivation.getString("expression")), toDerivation);
            } else {
                DSDerivation derivationEObject = DataStageXFactory.eINSTANCE.createDSDerivation();
                toDerivation.put("_xmeta_repos_object_id", iridGenerator.generateRidForObject(derivationEObject));
            }
        }
    }

    static public void checkDuplicateFlowVariables(JSONArray flowVariables)
            throws JSONException, DSJsonApiException {
        String _method = "checkDuplicateFlowVariables";

        // A null array counts as having no duplicates.
        if (flowVariables == null) {
            return;
        }
        // Compares every pair once, i against each later j, so n entries cost n(n-1)/2 checks.
        // Names match by exact, case-sensitive equals. Example: names a, b, a fail at i=0, j=2
        // with name 'a', while A and a pass.
        for (int i=0; i<flowVariables.length(); i++) {
            JSONObject col1 = flowVariables.getJSONObject(i);
            String key1 = col1.getString("name");
            for (int j=i+1; j<flowVariables.length(); j++) {
                JSONObject col2 = flowVariables.getJSONObject(j);
                String key2 = col2.getString("name");
                if(key1.equals(key2)) {
                    throw new DSJsonApiException("DSJsonApiUtil", _method,
                            "Unable to proceed the operation, duplication of DSFlowVariable with name '"
                                    + key2 + "' was found in the input arguments.", null);
                }
            }
        }
    }

    static public void removeXmetaInfo(JSONObject obj) throws Exception {
        // Removes the same seven keys that copyXmetaInfo copies. Null is a no-op, and absent keys
        // are skipped.
        if(obj == null) return;
        if(obj.has("_xmeta_repos_object_id")) {
            obj.remove("_xmeta_repos_object_id");
        }
        if(obj.has("_xmeta_created_by_user")) {
            obj.remove("_xmeta_created_by_user");
        }
        if(obj.has("_xmeta_creation_timestamp")) {
            obj.remove("_xmeta_creation_timestamp");
        }
        if(obj.has("_xmeta_modification_timestamp")) {
            obj.remove("_xmeta_modification_timestamp");
        }
        if(obj.has("_xmeta_modified_by_user")) {
            obj.remove("_xmeta_modified_by_user");
        }
        if(obj.has("_xmeta_optimistic_lock_id")) {
            obj.remove("_xmeta_optimistic_lock_id");
        }
        if(obj.has("_xmeta_lockingRoot")) {
            obj.remove("_xmeta_lockingRoot");
        }
    }

}
