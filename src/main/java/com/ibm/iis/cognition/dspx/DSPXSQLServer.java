/*
 * Generates script text for a stage's SQL Server link. ProcessSqlServerInputProperties emits a
 * write operator, or an upsert operator when an upsert mode is set, with table, mode and SQL
 * options. ProcessSqlServerOutputProperties emits a read operator driven by a query. Both write
 * the connection options first and then DSPXGenericOptions output for ident tags and dataset
 * names. They share one buffer that is cleared only in the constructor, so calling both on one
 * instance returns the combined text.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSParameterVal;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.core.DSValueExpression;
import com.ibm.iis.cognition.helper.StringHandler;

import java.util.Map;

public class DSPXSQLServer
{
    private StringHandler strHandler = null;

    private DSLink dsLink_;
    private DSStage _dstage;
    /**
     * Indexed groups of key/value expressions taken from the tablename parameter when its value is
     * "JSONArray".
     */
    Map<Integer, Map<String, DSValueExpression>> dsparamarrlst = null;

    public DSPXSQLServer(DSStage dstage, DSLink dsLink)
    {
        strHandler = new StringHandler();
        strHandler.ClearOshString();

        dsLink_ = dsLink;
        _dstage = dstage;
    }

    /**
     * The "data_source" and "user" parameters must be present, because map.get returns null for a
     * missing key and the following call on it would throw.
     */
    public String ProcessSqlServerInputProperties()
    {
        String upsertmode = null;

        Map<String, DSParameterVal> map = dsLink_.getDSParameterVal();
        DSParameterVal xmlParamVal = map.get("upsertmode");
        DSPXOshSegment segment;
        // A non-blank upsert mode both selects the "sqlsrvrupsert" operator here and adds
        // "-upsertmode" after "-mode" further down.
        if (xmlParamVal != null && xmlParamVal.getValueExpression() != null
                 && xmlParamVal.getValueExpression().trim().length() > 0) {
            upsertmode = xmlParamVal.getValueExpression();
            segment = new DSPXOshSegment(null, _dstage.getName(), "sqlsrvrupsert");
        } else {
            segment = new DSPXOshSegment(null, _dstage.getName(), "sqlsrvrwrite");
        }

        strHandler.AppendOshString(segment.getDSPXOshSegmentNC());
        strHandler.AppendOshString("-db_cs [&DSProjectMapName]\n");

        xmlParamVal = map.get("data_source");
        strHandler.AppendOshString("-data_source '" + xmlParamVal.getValueExpression() + "'\n");

        xmlParamVal = map.get("user");
        strHandler.AppendOshString("-user '" + xmlParamVal.getValueExpression() + "'\n");

        xmlParamVal = map.get("password");
        // The password option is a parameter reference built from the stage's input pins value,
        // not the stored password expression.
        strHandler.AppendOshString("-password '[&__" + _dstage.getInputPins() + "_password]'\n");


        xmlParamVal = map.get("mode");
        if (xmlParamVal != null && xmlParamVal.getValueExpression() != null
                && xmlParamVal.getValueExpression().trim().length() > 0) {
            String mode = xmlParamVal.getValueExpression();
            
            xmlParamVal = map.get("tablename");
            // The table names are read only when tablename's value is "JSONArray", ignoring case.
            // Every nested entry whose key contains "tablename" adds its own "-table" line, so
            // several can appear. Any other value adds none. A set mode requires tablename to be
            // present.
            if(xmlParamVal.getValueExpression().compareToIgnoreCase("JSONArray") == 0){
                dsparamarrlst = xmlParamVal.dsGetValueExpression().getDSValueExpression();
                for (Map.Entry m : dsparamarrlst.entrySet()) {
                    Map<String, DSValueExpression> dSValueExpression = (Map) m.getValue();
                        for (Map.Entry n : dSValueExpression.entrySet()) {
                            DSValueExpression p = (DSValueExpression) n.getValue();
                            if (p.getKey().contains("tablename"))
                                strHandler.AppendOshString("-table '" + p.getValue() + "'\n");
                        }
                }
            }

            // "-mode" is written after any table lines and only when the mode is non-blank.
            strHandler.AppendOshString("-mode " + mode + "\n");
        }

        if (upsertmode != null && upsertmode.trim().length() > 0) {
            strHandler.AppendOshString("-upsertmode " + upsertmode + "\n");
        }

        // The insert and update statements are each written in single quotes, and only when
        // non-blank.
        xmlParamVal = map.get("insert");
        if (xmlParamVal != null && xmlParamVal.getValueExpression() != null
                && xmlParamVal.getValueExpression().trim().length() > 0) {
                    strHandler.AppendOshString("-insert '" + xmlParamVal.getValueExpression() + "'\n");
        }

        xmlParamVal = map.get("update");
        if (xmlParamVal != null && xmlParamVal.getValueExpression() != null
                && xmlParamVal.getValueExpression().trim().length() > 0) {
                    strHandler.AppendOshString("-update '" + xmlParamVal.getValueExpression() + "'\n");
        }

        // Generic options go last: first the ident tag, then the input dataset name, followed by a
        // newline.
        DSPXGenericOptions dspxGenericOpt = new DSPXGenericOptions(dsLink_);
        dspxGenericOpt.SetupIdentTagForInputLink(_dstage.getName());
        dspxGenericOpt.SetupVDataSetNameForInputLink(_dstage.getName());

        strHandler.AppendOshString(dspxGenericOpt.GetOshString().toString());
        strHandler.AppendOshString("\n");

        return (strHandler.getOshString().toString());
    }

    /**
     * No upsert check applies here; the operator is always "sqlsrvrread", with the same connection
     * options as the write side.
     */
    public String ProcessSqlServerOutputProperties()
    {
        DSPXOshSegment segment = new DSPXOshSegment(null, _dstage.getName(), "sqlsrvrread");
        strHandler.AppendOshString(segment.getDSPXOshSegmentNC());
        strHandler.AppendOshString("-db_cs [&DSProjectMapName]\n");

        Map<String, DSParameterVal> map = dsLink_.getDSParameterVal();
        DSParameterVal xmlParamVal = map.get("data_source");
        strHandler.AppendOshString("-data_source '" + xmlParamVal.getValueExpression() + "'\n");

        xmlParamVal = map.get("user");
        strHandler.AppendOshString("-user '" + xmlParamVal.getValueExpression() + "'\n");

        xmlParamVal = map.get("password");
        // The password reference uses the stage's output pins value instead of the input pins.
        strHandler.AppendOshString("-password '[&__" + _dstage.getOutputPins() + "_password]'\n");

        xmlParamVal = map.get("query");
        // A missing "query" parameter throws when getValueExpression is called on null.
        strHandler.AppendOshString("-query '" + xmlParamVal.getValueExpression() + "'\n");

        DSPXGenericOptions dspxGenericOpt = new DSPXGenericOptions(dsLink_);
        // On the output side the generic options add a modify operator and a keep column list
        // between the ident tag and the output dataset name.
        dspxGenericOpt.SetupIdentTagForOutputLink(_dstage.getName());
        dspxGenericOpt.SetupModifyOperator(0);
        dspxGenericOpt.SetupKeepColList();
        dspxGenericOpt.SetupVDataSetNameForOutputLink(_dstage.getName());

        strHandler.AppendOshString(dspxGenericOpt.GetOshString().toString());
        strHandler.AppendOshString("\n");

        return (strHandler.getOshString().toString());
    }
}
