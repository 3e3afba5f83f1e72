/*
 * Generates OSH script text for a complex flat file stage. ProcessCFFStageInputProperties writes
 * an export block for a link that enters the stage. ProcessCFFStageOutputProperties writes an
 * import block whose header, schema and options appear only for pin 0; calls for other pins add
 * just their port line. Schema properties come from stage parameters in getOutputSchemaFormat and
 * columns come from DSPXSchemaProcessor; on the output side, updateCFFSchema first keeps only
 * columns that some link carries and replaces each run of unused columns with a sized filler
 * column. All text goes into one StringHandler that the constructor clears, and each public method
 * returns its getOshString().
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSFlowVariable;
import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSParameterVal;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.core.DSValueExpression;
import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.StringHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DSPXCFF {

    private StringHandler strHandler = null;
    private DSLink dsLink_;
    private List<DSLink> dsLinks_;
    private DSStage dstage_;

    private Map<String, DSParameterVal> dsparamVal_ = null;

    Map<Integer, Map<String, DSValueExpression>> dsparamarrlst = null;

    private List<DSFlowVariable> dsLinkSchema_;

    DSPXImportOperator importOperator = null;
    DSPXExportOperator exportOperator = null;

    List ignoreParamValList = null;
    /**
     * When true, a stage with no column definitions gets an empty () column list instead of a No
     * Column defined exception.
     */
    private boolean isRCPEnabled;
    /**
     * Used both as the base name and as the ODBC type of generated filler columns.
     */
    private static final String CFF_FILLER = "CFF_FILLER";

    /**
     * The column list is the stage's own flow variables when the stage has output pins, else the
     * given link's. updateCFFSchema checks it against the columns of every link in dsLinks.
     */
    public DSPXCFF(DSStage dstage, DSLink dsLink, List<DSLink> dsLinks,
            Map<String, DSParameterVal> dsparamVal, boolean rcpEnabled) {
        strHandler = new StringHandler();
        strHandler.ClearOshString();
        dsLink_ = dsLink;
        dsLinks_ = dsLinks;
        dstage_ = dstage;
        if (dstage_.hasOutputPins()) {
        	dsLinkSchema_ = dstage_.getDSFlowVariables();
        } else {
        	dsLinkSchema_ = dsLink_.getDSFlowVariable();
        }
        dsparamVal_ = dsparamVal;
        this.importOperator = new DSPXImportOperator(dstage_, dsLink_);
        this.exportOperator = new DSPXExportOperator(dstage_, dsLink_);
        ignoreParamValList = new ArrayList();
        ignoreParamValList.add("LinkMinimised");
        ignoreParamValList.add("selection");
        ignoreParamValList.add("writemethod");
        isRCPEnabled = rcpEnabled;
    }

    /**
     * The order is header, schema, file options, then ident options and ports. If schema or option
     * writing throws, the error message is set and the exception is rethrown. When the stage has
     * reject links, the first one becomes output port 0 of this export operator.
     */
    public String ProcessCFFStageInputProperties() throws Exception {
        DSPXOshSegment dspxOshSegment = new DSPXOshSegment("", dstage_.getName(), "export");
        strHandler.AppendOshString(dspxOshSegment.getDSPXOshSegment());

        try {
            SetupInputColumns();
            processInParameterValues();
        } catch (Exception e) {
            DSPXExceptionHelper.errorMessage = "ProcessSequentialFileInputProperties() for Stage " + dstage_.getName();
            throw e;
        }

        strHandler.AppendOshString("\n## General options\n");
        strHandler.AppendOshString("[ident('" + dstage_.getName() + "'); jobmon_ident('" + dstage_.getName() + "')]\n");
        strHandler.AppendOshString("## Operator options\n");

        strHandler.AppendOshString("0< [] '" + dsLink_.getStageName() + ":" + dsLink_.getName() + ".v'\n");

        if (dstage_.getRejectLinks(dsLinks_).size() != 0) {
            DSLink sequentialFileRejectLink = dstage_.getRejectLinks(dsLinks_).get(0);
            strHandler.AppendOshString(
                    "0> [] '" + dstage_.getName() + ":" + sequentialFileRejectLink.getName() + ".v'\n");
        }

        strHandler.AppendOshString(";");

        return (strHandler.getOshString().toString());
    }

    /**
     * Pin 0 writes the operator header, schema, options and the Outputs label before its port
     * line. Any other pin number writes only its port line and possibly the reject port and
     * terminator.
     */
    public String ProcessCFFStageOutputProperties(int outputPinNum) throws Exception {
        if (outputPinNum == 0) {

            DSPXOshSegment dspxOshSegment = new DSPXOshSegment("", dstage_.getName(), "import");
            strHandler.AppendOshString(dspxOshSegment.getDSPXOshSegment());

            strHandler.AppendOshString("## Operator options\n");
            try {
                SetupOutputColumns();
                processOutParameterValues();
            } catch (Exception e) {
                DSPXExceptionHelper.errorMessage = "ProcessSequentialFileOutputProperties() for Stage "
                        + dstage_.getName();
                throw e;
            }

            strHandler.AppendOshString("\n## General options\n");
            strHandler.AppendOshString("[ident('" + dstage_.getName() + "'); jobmon_ident('" + dstage_.getName() + "')]\n");
            strHandler.AppendOshString("## Outputs\n");

        }

        // The port is named after the stage and this instance's link; for example, pin 1 on stage
        // CFF with link L2 gives 1> [] 'CFF:L2.v'.
        strHandler.AppendOshString(outputPinNum + "> [] '" + dstage_.getName() + ":" + dsLink_.getName() + ".v'\n");

        if (dstage_.getRejectLinks(dsLinks_).size() != 0 && outputPinNum == dstage_.getDSOutputPin().size() - 2) {
            DSLink sequentialFileRejectLink = dstage_.getRejectLinks(dsLinks_).get(0);
            // The reject port is written once, after the last regular pin, and takes the number
            // after it. For example, pin 0 with a reject link becomes port 1. That incremented
            // value also feeds the terminator check below.
            strHandler.AppendOshString(
                    ++outputPinNum + "> [] '" + dstage_.getName() + ":" + sequentialFileRejectLink.getName() + ".v'\n");
        }

        // Example with three output pins, one of them for a reject link: pin 1 equals 3 - 2, so
        // the reject port is written as 2, and 2 equals 3 - 1, so the semicolon follows. With two
        // pins and no reject links, pin 1 ends the block directly.
        if (outputPinNum == dstage_.getDSOutputPin().size() - 1) {
            strHandler.AppendOshString(";\n");
        }
        return (strHandler.getOshString().toString());

    }

    /**
     * The input schema is always written, and its columns come straight from the link without
     * filler processing.
     */
    private void SetupInputColumns() throws Exception {
        strHandler.AppendOshString("-schema record" + "\n");
        strHandler.AppendOshString("  {record_format={type=implicit}");
        getOutputSchemaFormat();
        strHandler.AppendOshString("}" + "\n");
        SetupColumnsForInput();
    }

    /**
     * A schemafile key, whatever its value, suppresses the whole -schema option, columns included.
     */
    private void SetupOutputColumns() throws Exception {
        boolean containsSchmeaFile = dsparamVal_.containsKey("schemafile") ? true : false;
        if (!containsSchmeaFile) {
            strHandler.AppendOshString("-schema record" + "\n");
            strHandler.AppendOshString("  {record_format={type=implicit}");
            getOutputSchemaFormat();
            strHandler.AppendOshString("}" + "\n");
            SetupColumns();
        }
    }

    /**
     * Appends record-level properties inside the braces the caller opened. An absent
     * recorddelimiter gives delim=none, a non-blank one gives delim=value, and a blank one adds
     * nothing. Only an absent quote parameter adds anything. The dataformat, charset, byteorder
     * and allowzeros values are appended as written, and decrounding as round=value. With none of
     * these parameters the result is , delim=none, quote=none, charset='UTF-8'.
     */
    private void getOutputSchemaFormat() {
        if (dsparamVal_.get("recorddelimiter") == null) {
            strHandler.AppendOshString(", delim=none");
        } else if (((dsparamVal_.get("recorddelimiter") != null)
                && (!dsparamVal_.get("recorddelimiter").getValueExpression().trim().isEmpty()))) {
            strHandler.AppendOshString(", delim=" + dsparamVal_.get("recorddelimiter").getValueExpression().trim());
        }
        if (dsparamVal_.get("quote") == null) {
            strHandler.AppendOshString(", quote=none"); // for CFF quote=none
        }
        if (((dsparamVal_.get("dataformat") != null)
                && (!dsparamVal_.get("dataformat").getValueExpression().trim().isEmpty()))) {
            strHandler.AppendOshString(", " + dsparamVal_.get("dataformat").getValueExpression().trim());
        }
        if (((dsparamVal_.get("charset") != null) && (!dsparamVal_.get("charset").getValueExpression().trim().isEmpty()))) {
            strHandler.AppendOshString(", " + dsparamVal_.get("charset").getValueExpression().trim());
        }
        if (((dsparamVal_.get("byteorder") != null)
                && (!dsparamVal_.get("byteorder").getValueExpression().trim().isEmpty()))) {
            strHandler.AppendOshString(", " + dsparamVal_.get("byteorder").getValueExpression().trim());
        }
        // Appended on every call, after any charset value taken from the parameters.
        strHandler.AppendOshString(", charset='UTF-8'");

        if (((dsparamVal_.get("decrounding") != null)
                && (!dsparamVal_.get("decrounding").getValueExpression().trim().isEmpty()))) {
            strHandler.AppendOshString(", round=" + dsparamVal_.get("decrounding").getValueExpression().trim());
        }

        if (((dsparamVal_.get("allowzeros") != null)
                && (!dsparamVal_.get("allowzeros").getValueExpression().trim().isEmpty()))) {
            strHandler.AppendOshString(", " + dsparamVal_.get("allowzeros").getValueExpression().trim());
        }

    }

    /**
     * Three outcomes: when columns exist, the parenthesised record from SetupSchemaRecord(false);
     * when there are none and RCP is enabled, an empty (); otherwise the build fails with No
     * Column defined.
     */
    private void SetupColumnsForInput() throws Exception {
        if (dsLinkSchema_ != null && dsLinkSchema_.size() > 0) {
            DSPXSchemaProcessor dsSchemaProcessor = new DSPXSchemaProcessor(dsLink_);
            dsSchemaProcessor.SetupSchemaRecord(false);

            strHandler.AppendOshString("(\n " + dsSchemaProcessor.getOshString().replace("\\", "").trim() + "\n)\n");
            dsSchemaProcessor.clearOshString();
        } else if (isRCPEnabled) {
            strHandler.AppendOshString("  ()" + "\n");
        } else {
            throw new Exception("No Column defined");
        }
    }

    /**
     * Same three outcomes as SetupColumnsForInput, but the record is built by
     * SetupSchemaRecordForCFF from the filtered list that updateCFFSchema returns.
     */
    private void SetupColumns() throws Exception {
        if (dsLinkSchema_ != null && dsLinkSchema_.size() > 0) {
            DSPXSchemaProcessor dsSchemaProcessor = new DSPXSchemaProcessor(dsLink_);
            dsSchemaProcessor.SetupSchemaRecordForCFF(updateCFFSchema());

            strHandler.AppendOshString("(\n " + dsSchemaProcessor.getOshString().replace("\\", "").trim() + "\n)\n");
            dsSchemaProcessor.clearOshString();
        } else if (isRCPEnabled) {
            strHandler.AppendOshString("  ()" + "\n");
        } else {
            throw new Exception("No Column defined");
        }

    }

    /**
     * Walks the schema in order and keeps each column whose name appears on any link, preceded by
     * its parent if that parent is not yet kept. Each run of columns that no link uses collapses
     * into one filler whose length is the sum of their maximum lengths; it is placed just before
     * the next kept column, or at the end. Example: schema A(10), B(5), C(3) with links using A
     * and C yields A, CFF_FILLER of length 5, C.
     */
    private List<DSFlowVariable> updateCFFSchema() {
        List<DSFlowVariable> updatedCFFSchema = new ArrayList<>();
        Set<String> cffOutputColNames = new HashSet<>();
        for (DSLink link : dsLinks_) {
            for (DSFlowVariable outputCol : link.getDSFlowVariable()) {
                cffOutputColNames.add(outputCol.getName());
            }
        }
        boolean fillerCountStarted = false;
        int cffFillerSize = 0;
        // Local to this call, so filler numbering starts again each time the schema is rebuilt.
        List<DSFlowVariable> cffFilerList = new ArrayList<>();
        for (DSFlowVariable schemaCol : dsLinkSchema_) {
            if (cffOutputColNames.contains(schemaCol.getName())) {
                if (fillerCountStarted) {
                    updatedCFFSchema.add(gernerateCFFFillerDSFlowVar(cffFilerList, cffFillerSize, schemaCol));
                    fillerCountStarted = false;
                    cffFillerSize = 0;
                }
                if (schemaCol.getParent() != null && !updatedCFFSchema.contains(schemaCol.getParent())) {
                    updatedCFFSchema.add(schemaCol.getParent());
                }
                updatedCFFSchema.add(schemaCol);
                // Removing the name means a later schema column with the same name counts as
                // unused and goes into a filler.
                cffOutputColNames.remove(schemaCol.getName());
            } else {
                fillerCountStarted = true;
                // Lengths add up only for top-level columns that are not groups and redefine
                // nothing, and for children whose parent redefines nothing or is already kept.
                // Group and redefining columns add no length, though they still start a filler
                // run.
                if ((schemaCol.getParent() == null && schemaCol.isParent() == false && schemaCol.redefinesAnotherDsFlvar() == false)
                        || (schemaCol.getParent() != null && (schemaCol.getParent().redefinesAnotherDsFlvar() == false
                                || updatedCFFSchema.contains(schemaCol.getParent())))) {
                    // A maximum length that is not a whole number makes parseInt throw
                    // NumberFormatException, which fails the schema build.
                    cffFillerSize += Integer.parseInt(schemaCol.getMaximumLength());
                }

            }
        }
        // A run still open at the end becomes a trailing filler, and the first schema column
        // supplies its level number.
        if (fillerCountStarted) {
            updatedCFFSchema.add(
                    gernerateCFFFillerDSFlowVar(cffFilerList, cffFillerSize, dsLinkSchema_.get(0)));
            fillerCountStarted = false;
            cffFillerSize = 0;
        }
        return updatedCFFSchema;
    }

    /**
     * The first filler in a list is named CFF_FILLER, and later ones CFF_FILLER_2, CFF_FILLER_3
     * and so on, because the suffix is the list size plus one. The filler is non-nullable, carries
     * the summed length as its maximum length, and is added to the list before being returned.
     */
    private DSFlowVariable gernerateCFFFillerDSFlowVar(List<DSFlowVariable> cffFilerList, int cffFillerSize,
            DSFlowVariable schemaCol) {
        DSFlowVariable cffFiller = new DSFlowVariable();
        if (cffFilerList.size() == 0) {
            cffFiller.setName(CFF_FILLER);
        } else {
            cffFiller.setName(CFF_FILLER + "_" + (cffFilerList.size() + 1));
        }
        cffFiller.setODBCType(CFF_FILLER);
        cffFiller.setMaximumLength(String.valueOf(cffFillerSize));
        cffFiller.setIsNullable("false");
        // Level number is twice the parent's level, or the given column's own level
        if (schemaCol.getParent() != null) {
            // Example: a parent at level 05 gives a filler at level 10. A non-numeric parent level
            // makes parseInt throw.
            cffFiller.setLevelNumber(String.valueOf(Integer.parseInt(schemaCol.getParent().getLevelNumber()) * 2));

        } else {
            cffFiller.setLevelNumber(schemaCol.getLevelNumber());
        }
        cffFilerList.add(cffFiller);
        return cffFiller;
    }

    /**
     * Writes import options for filename (quoted, as -file), rejects, reportProgress and first.
     * Each value is trimmed, and the option is skipped when the parameter is absent or blank.
     */
    private void processOutParameterValues() throws Exception {
        if (dsparamVal_.get("filename") != null && (!dsparamVal_.get("filename").getValueExpression().trim().isEmpty())) {
            strHandler.AppendOshString("-file '" + dsparamVal_.get("filename").getValueExpression().trim() + "'\n");
        }
        if (dsparamVal_.get("rejects") != null && (!dsparamVal_.get("rejects").getValueExpression().trim().isEmpty())) {
            strHandler.AppendOshString("-rejects " + dsparamVal_.get("rejects").getValueExpression().trim() + "\n");
        }
        if (dsparamVal_.get("reportProgress") != null
                && (!dsparamVal_.get("reportProgress").getValueExpression().trim().isEmpty())) {
            strHandler.AppendOshString(
                    "-reportProgress " + dsparamVal_.get("reportProgress").getValueExpression().trim() + "\n");
        }

        if (dsparamVal_.get("first") != null && (!dsparamVal_.get("first").getValueExpression().trim().isEmpty())) {
            strHandler.AppendOshString("-first " + dsparamVal_.get("first").getValueExpression().trim() + "\n");
        }
    }

    /**
     * Export counterpart of processOutParameterValues, covering file, write option, rejects and
     * first with the same absent-or-blank skip, but with no reportProgress.
     */
    private void processInParameterValues() throws Exception {
        if (dsparamVal_.get("filename") != null && (!dsparamVal_.get("filename").getValueExpression().trim().isEmpty())) {
            strHandler.AppendOshString("-file '" + dsparamVal_.get("filename").getValueExpression().trim() + "'\n");
        }
        // writeoption holds the option name itself, so a value of overwrite is written as the bare
        // flag -overwrite.
        if (dsparamVal_.get("writeoption") != null
                && (!dsparamVal_.get("writeoption").getValueExpression().trim().isEmpty())) {
            strHandler
                    .AppendOshString("-" + dsparamVal_.get("writeoption").getValueExpression().trim() + "\n");
        }
        if (dsparamVal_.get("rejects") != null && (!dsparamVal_.get("rejects").getValueExpression().trim().isEmpty())) {
            strHandler.AppendOshString("-rejects " + dsparamVal_.get("rejects").getValueExpression().trim() + "\n");
        }

        if (dsparamVal_.get("first") != null && (!dsparamVal_.get("first").getValueExpression().trim().isEmpty())) {
            strHandler.AppendOshString("-first " + dsparamVal_.get("first").getValueExpression().trim() + "\n");
        }

    }

}
