/*
 * Represents one job parameter as six string fields and converts a JSON array of parameter
 * definitions into a list of such objects. processDSJobParamsFromJSONArray runs on a throwaway
 * instance: it builds a new DSJobParam for each array entry that qualifies as an object, copies
 * whichever of the six known keys it has, and returns the list, which is empty for a null array.
 */
package com.ibm.iis.cognition.core;

import com.ibm.iis.cognition.helper.Utilities;

import java.util.ArrayList;

import org.apache.commons.json.JSONArray;
import org.apache.commons.json.JSONException;
import org.apache.commons.json.JSONObject;

public class DSJobParam {

    private String ODBCType;
    private String typeCode;
    private String name;
    private String usage;
    private String extendedType;
    private String defaultValue;

    public DSJobParam() {
    }

    public DSJobParam(String ODBCType, String typeCode, String name, String usage, String extendedType, String defaultValue) {
        super();
        this.ODBCType = ODBCType;
        this.typeCode = typeCode;
        this.name = name;
        this.usage = usage;
        this.extendedType = extendedType;
        this.defaultValue = defaultValue;
    }

    public String getODBCType() {
        return ODBCType;
    }

    public void setODBCType(String ODBCType) {
        this.ODBCType = ODBCType;
    }


    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getExtendedType() {
        return extendedType;
    }

    public void setExtendedType(String extendedType) {
        this.extendedType = extendedType;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * To process DS Job parameter details from DS JSON design
     *
     * @param dsJobParamArray
     * @return processed DS Job Parameter information
     * @throws JSONException
     */
    public ArrayList<DSJobParam> processDSJobParamsFromJSONArray(JSONArray dsJobParamArray) throws JSONException {

        // Created before the null check so callers always receive a list, never null.
        ArrayList<DSJobParam> dsJobParamList = new ArrayList<DSJobParam>();

        if (dsJobParamArray == null) {
            return dsJobParamList;
        }

        for (int i = 0; i < dsJobParamArray.length(); i++) {

            // An entry is converted only when the Utilities check yields the text JSONObject; any
            // other entry is skipped without error, so the result can be shorter than the input.
            if (Utilities.JsonArrayOrJsonObject(dsJobParamArray.get(i)) == "JSONObject") {

                org.apache.commons.json.JSONObject dsJsonObj = (JSONObject) dsJobParamArray.get(i);
                DSJobParam dsJobParam = new DSJobParam();
                // Each key is optional, and a missing one leaves that field null; keys must match
                // exactly, e.g. ExtendedType starts upper-case while typeCode does not.
                if (dsJsonObj.has("ODBCType"))
                    dsJobParam.setODBCType(dsJsonObj.getString("ODBCType"));

                if (dsJsonObj.has("typeCode"))
                    dsJobParam.setTypeCode(dsJsonObj.getString("typeCode"));

                if (dsJsonObj.has("name"))
                    dsJobParam.setName(dsJsonObj.getString("name"));

                if (dsJsonObj.has("usage"))
                    dsJobParam.setUsage(dsJsonObj.getString("usage"));

                if (dsJsonObj.has("ExtendedType"))
                    dsJobParam.setExtendedType(dsJsonObj.getString("ExtendedType"));

                if (dsJsonObj.has("defaultValue"))
                    dsJobParam.setDefaultValue(dsJsonObj.getString("defaultValue"));

                // Input order is kept: if entries 0 and 2 qualify and entry 1 does not, the result
                // has two elements with entry 2 second.
                dsJobParamList.add(dsJobParam);
            }

        }

        return dsJobParamList;
    }
}
