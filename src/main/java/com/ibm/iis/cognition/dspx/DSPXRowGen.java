/*
 * Builds the script text for a row generator operator on one stage output link and collects it in
 * a StringHandler buffer that the constructor creates and clears. ProcessRowGenOutputProperties
 * writes a header naming the stage. Unless the link parameters hold "schemafile", it calls
 * SetupSchemaRecord, which turns each link column's type into a "-schema record" entry. It then
 * adds the required record count, the optional schema file, the ident options and the output
 * dataset name. Nothing in this class clears the buffer after construction, so each call returns
 * everything appended so far.
 */
package com.ibm.iis.cognition.dspx;

import com.ibm.iis.cognition.core.DSFlowVariable;
import com.ibm.iis.cognition.core.DSLink;
import com.ibm.iis.cognition.core.DSParameterVal;
import com.ibm.iis.cognition.core.DSStage;
import com.ibm.iis.cognition.helper.DSPXExceptionHelper;
import com.ibm.iis.cognition.helper.StringHandler;

import java.util.List;
import java.util.Map;

public class DSPXRowGen
{
    /**
     * Shared output buffer: SetupSchemaRecord and ProcessRowGenOutputProperties both append to it,
     * and its full contents are the returned result.
     */
    private StringHandler strHandler = null;

    private DSLink dsLink_;
    private DSStage _dstage;
    private Map<String, DSParameterVal> dsparamVal_ = null;
    private List<DSFlowVariable> dsLinkSchema_;
    private static Integer inputPinNum = 0;
    /**
     * Decides what a link with no column list produces: an empty schema record when true, an
     * exception when false.
     */
    private boolean isRCPEnabled = false;

    public DSPXRowGen(DSStage dstage, DSLink dsLink, Map<String, DSParameterVal> dsparamVal, boolean rcpEnabled)
    {
        strHandler = new StringHandler();
        strHandler.ClearOshString();

        dsLink_ = dsLink;
        _dstage = dstage;

        dsLinkSchema_ = dsLink_.getDSFlowVariable();
        dsparamVal_ = dsparamVal;
        isRCPEnabled = rcpEnabled;
    }

    /**
     * The native type takes precedence over the ODBC type, and the result is the key for the type
     * switch in SetupSchemaRecord. For example, native "INTEGER" with ODBC "BIGINT" resolves to
     * "INTEGER".
     */
    public String getColType(DSFlowVariable col)
    {
        if (col.getNativeType() != null) {
            return col.getNativeType();
        } else {
            return col.getODBCType();
        }
    }

    /**
     * The stage argument is used only in error messages, and the caller passes the stage type. The
     * columns are read from the link again here rather than from dsLinkSchema_. A non-null but
     * empty list produces an empty record, "-schema record\n(\n)\n".
     */
    void SetupSchemaRecord(String stage) throws Exception
    {
        List<DSFlowVariable> dsLinkSchema = dsLink_.getDSFlowVariable();
        if (dsLinkSchema != null) {
            strHandler.AppendOshString("-schema record\n(\n");

            for (DSFlowVariable col : dsLinkSchema) {
                // colPrecision belongs to this column and is only reassigned when it has a
                // maximum length. A value of 0 means the column has no bound and selects the
                // unbounded form of each type.
                Integer colPrecision = 0;
                // Each entry is name, colon, optional "nullable ", type and semicolon. For
                // example, a nullable VARCHAR NAME with maximum length 30 and the unicode flag not
                // "true" gives "NAME:nullable string[max=30];".
                strHandler.AppendOshString("" + col.getName() + ":");
                // A null nullable flag counts as not nullable.
                if ("true".equalsIgnoreCase(col.getIsNullable())) {
                    strHandler.AppendOshString("nullable ");
                }
                
                String colType = getColType(col);
                if (col.getMaximumLength() != null) {
                    // A maximum length that is not numeric throws NumberFormatException out of
                    // this method.
                    colPrecision = Integer.parseInt(col.getMaximumLength());
                }

                // A switch on a String throws NullPointerException when both the native and ODBC
                // types are null.
                switch (colType) {
                    case "INTEGER":
                    case "DATE":
                    case "DOUBLE":
                    case "SMALLINT":
                    case "TINYINT":
                    case "BIGINT":
                    case "FLOAT":
                    case "REAL":
                        // These types write the column's lowercased type code rather than the
                        // matched type name, followed by any non-blank field properties in braces.
                        strHandler.AppendOshString(col.getTypeCode().toLowerCase());
                        if (col.getAptFieldProperties() != null && col.getAptFieldProperties().trim().length() > 0) {
                            strHandler.AppendOshString(" {" + col.getAptFieldProperties() + "}");
                        }
                        strHandler.AppendOshString(";\n");
                        break;
                    case "BIT":
                        strHandler.AppendOshString("uint16;\n");
                        break;
                    case "CHAR":
                        // Unlike the nullable check, this calls equals on the unicode flag itself,
                        // so a null flag throws NullPointerException.
                        if (col.getIsUString().equals("true"))
                        {
                            // CHAR is fixed length, so a bound is written bare, as in
                            // "ustring[10]". The VARCHAR cases use "max=" for a bounded variable
                            // length.
                            if (colPrecision != 0) {
                                strHandler.AppendOshString("ustring[" + colPrecision + "];\n");
                            } else {
                                strHandler.AppendOshString("ustring;\n");
                            }
                        } else {
                            if (colPrecision != 0) {
                                strHandler.AppendOshString("string[" + colPrecision + "]");
                            } else {
                                strHandler.AppendOshString("string");
                            }
                            // Only the non-unicode CHAR branch and the numeric group append field
                            // properties.
                            if (col.getAptFieldProperties() != null && col.getAptFieldProperties().trim().length() > 0) {
                                strHandler.AppendOshString(" {" + col.getAptFieldProperties() + "}");
                            }
                            strHandler.AppendOshString(";\n");
                        }
                        break;
                    case "NCHAR":
                    case "WCHAR":
                        if (colPrecision != 0) {
                            strHandler.AppendOshString("ustring[" + colPrecision + "];\n");
                        } else {
                            strHandler.AppendOshString("ustring;\n");
                        }
                        break;
                    case "VARCHAR":
                    case "LONGVARCHAR":
                        if (col.getIsUString().equals("true")) {
                            if (colPrecision != 0) {
                                strHandler.AppendOshString("ustring[max=" + colPrecision + "];\n");
                            } else {
                                strHandler.AppendOshString("ustring[];\n");
                            }
                        } else {
                            if (colPrecision != 0) {
                                strHandler.AppendOshString("string[max=" + colPrecision + "];\n");
                            } else {
                                strHandler.AppendOshString("string[];\n");
                            }
                        }
                        break;
                    case "NVARCHAR":
                    case "WVARCHAR":
                    case "WLONGVARCHAR":
                    case "LONGNVARCHAR":
                    case "VARGRAPHIC":
                        if (colPrecision != 0) {
                            strHandler.AppendOshString("ustring[max=" + colPrecision + "];\n");
                        } else {
                            strHandler.AppendOshString("ustring[];\n");
                        }
                        break;
                    case "TIME":
                        // Only the exact text "6" selects microsecond precision. Any other value,
                        // including null, gives plain "time".
                        if ("6".equals(col.getFractionDigits())) {
                            strHandler.AppendOshString("time[microseconds];\n");
                        } else {
                            strHandler.AppendOshString("time;\n");
                        }
                        break;
                    case "TIMESTAMP":
                        if ("6".equals(col.getFractionDigits())) {
                            strHandler.AppendOshString("timestamp[microseconds];\n");
                        } else {
                            strHandler.AppendOshString("timestamp;\n");
                        }
                        break;
                    case "NUMERIC":
                    case "DECIMAL": {
                        // The scale is the raw fraction digits text. With no maximum length the
                        // precision stays 0, so DECIMAL with scale 2 gives "[0,2]" after the type
                        // code.
                        String scale = col.getFractionDigits();
                        strHandler.AppendOshString(col.getTypeCode().toLowerCase() + "[" + colPrecision + "," + scale + "];\n");
                        break;
                    }
                    case "BINARY":
                        if (colPrecision != 0) {
                            strHandler.AppendOshString("raw[" + colPrecision + "];\n");
                        } else {
                            strHandler.AppendOshString("raw;\n");
                        }
                        break;
                    case "LONGVARBINARY":
                    case "VARBINARY":
                        if (colPrecision != 0) {
                            strHandler.AppendOshString("raw[max=" + colPrecision + "];\n");
                        } else {
                            strHandler.AppendOshString("raw[];\n");
                        }
                        break;
                    default:
                        // An unrecognised type prints a message and stops schema generation.
                        System.out.println("Unknown datatype: " + colType);
                        // A single unknown column type aborts the whole schema, including entries
                        // already appended.
                        throw new Exception("Unknown datatype " + colType + " for column " + col.getName() + " in stage " + stage);
                }
            }
            strHandler.AppendOshString(")\n");
        } else {
            // With runtime column propagation the columns can be resolved later, so an empty
            // record is accepted instead of an error.
            if (!isRCPEnabled) {
                throw new Exception("No column defined for stage " + stage);
            } else {
                strHandler.AppendOshString("-schema record\n()\n");
            }
        }
    }

    /**
     * The order of appends sets the order of options. The header and operator name come first,
     * then the inline schema, then -records, then -schemafile, general options and the output. It
     * throws when the schema or the record count fails validation.
     */
    public String ProcessRowGenOutputProperties() throws Exception
    {
        strHandler.AppendOshString("\n#################################################################\n");
        strHandler.AppendOshString("#### STAGE: " + _dstage.getName());
        strHandler.AppendOshString("\n## Operator\n");
        strHandler.AppendOshString("generator\n");
        strHandler.AppendOshString("## Operator options\n");

        // A schema file replaces the inline schema; the matching "-schemafile" option is written
        // below.
        if (!dsLink_.getDSParameterVal().containsKey("schemafile")) {
            SetupSchemaRecord(_dstage.getStageType());
        }

        // records is a mandatory parameter
        try {
            String str = dsLink_.getDSParameterVal().get("records").getValueExpression();
            if (str == null || str.isEmpty()) {
                // The assignment also stores the message in DSPXExceptionHelper.errorMessage, and
                // the same text becomes the thrown exception's message.
                throw new Exception(DSPXExceptionHelper.errorMessage = "Validation failure for 'Number of Records' Property. Error: you must enter a number in the range "
                        + "-2,147,483,648  - 2,127,483,647"
                        + "for Stage " + _dstage.getName());
            } else {
                strHandler.AppendOshString("-records " + dsLink_.getDSParameterVal().get("records").getValueExpression() + "\n");
            }
        } catch(Exception e) {
            // Rethrows unchanged, so callers receive the validation exception or any exception
            // from the parameter lookup as it is.
            throw e;
        }

        if (dsLink_.getDSParameterVal().containsKey("schemafile")) {
            strHandler.AppendOshString("-schemafile " + dsLink_.getDSParameterVal().get("schemafile").getValueExpression() + "\n");
        }
        strHandler.AppendOshString("\n## General options\n");
        // Both ident and jobmon_ident use the stage name.
        strHandler.AppendOshString("[ident('" + _dstage.getName() + "'); jobmon_ident('" + _dstage.getName() + "')]\n");
        strHandler.AppendOshString("## Outputs\n");
        // Output port 0 is bound to a virtual dataset named stage:link.v. For example, stage Gen1
        // with link L1 gives 'Gen1:L1.v'; the lone ";" then ends the operator.
        strHandler.AppendOshString("0> [] '" + _dstage.getName() + ":" + dsLink_.getName() + ".v'\n;\n");

        return (strHandler.getOshString().toString());
    }
}
