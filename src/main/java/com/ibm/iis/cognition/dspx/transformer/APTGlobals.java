package com.ibm.iis.cognition.dspx.transformer;

import java.util.ArrayList;

public final class APTGlobals {
    public static final String SCH_RECORD_KW = "record";

    public static final String SCH_PROPS_START = "{";
    public static final String SCH_PROPS_END = "}";
    public static final String SCH_PROP_END = ",";
    public static final String SCH_PROP_SEP = "=";

    public static final String SCH_FIELDS_START = "(";
    public static final String SCH_FIELDS_END = ")";
    public static final String SCH_VECTOR_START = "[";
    public static final String SCH_VECTOR_END = "]";
    public static final String SCH_LEN_START = "[";
    public static final String SCH_LENVAR_START = "[max=";
    public static final String SCH_PREC_END = ",";
    public static final String SCH_LEN_END = "]";
    public static final String SCH_NULLABLE_KW = "nullable";
    public static final String SCH_NOTNULLABLE_KW = "not_nullable";
    public static final String SCH_NAME_END = ":";
    public static final String SCH_FIELD_END = ";";

    public static final String SCH_VAR_ID = "*";

    public static final String SCH_QUOTE_SINGLE = "'";
    public static final String SCH_QUOTE_DOUBLE = "\"";
    public static final String SCH_QUOTE_SINGLE_KW = "single";
    public static final String SCH_QUOTE_DOUBLE_KW = "double";
    public static final String SCH_COMMENT = "//";
    public static final String SCH_TYPE_LEVEL_SEP = ";";
    public static final String SCH_DUP_FORMAT_IND = "_";

    // "link" properties are stored under this name instead.
    public static final String SCH_FIELDTYPE_LINK = "link_keep";
    public static final String SCH_FIELDTYPE_LINK_OLD = "link";
    public static final String SCH_FIELDTYPE_REDEFINES = "redefines=";
    public static final String SCH_FIELDTYPE_REFERENCE = "reference";
    public static final String SCH_PROP_POSITION = "position";
    public static final String SCH_PROPNAME_DATEFORMAT = "date_format";
    public static final String SCH_FIELDTYPE_DEFAULT = "default=";
    public static final String SCH_VECTOR_VARIABLE = "[ ]";

    public static final String SCH_DELIM_NONE_KW = "none";
    public static final String SCH_DELIM_NULL_KW = "null";
    public static final String SCH_DELIM_WS_KW = "ws";

    public static final String SCH_FINAL_DELIM_END_KW = "end";

    public static final String SCH_REC_LENGTH_FIXED_KW = "fixed";

    public static final String SCH_PROPNAME_CHARSET = "charset";
    public static final String SCH_CHARSET_NONE = "NONE";

    public static final String SCH_EXTRA_START = "schema{";
    public static final String SCH_EXTRA_END = "}";

    // specifics for normalize stage
    public static final String SCH_NORMALIZE_START = "normalize{";
    public static final String SCH_NORMALIZE_END = "}";

    // specifics for modify stage
    public static final String SCH_MODIFY_KW = "modify";
    public static final String SCH_FILTER_KW = "filter";
    public static final String SCH_WHERE_KW = "-where";
    public static final String SCH_VIEW_KW = "view";
    public static final String SCH_NOWARN_KW = "nowarn;";
    public static final String SCH_KEEP_KW = "keep";
    public static final String SCH_KEEP_SEP = ",";
    public static final String SCH_KEEP_TERM = ";";
    public static final String SCH_MOD_ASSIGN = "=";
    public static final String SCH_DROP_KW = "drop";

    // specifics for transform stage transform schema
    public static final String SCH_TRANS_SCHVAR = "transfer*";
    public static final String SCH_TRANS_RENAME = "renames";
    public static final String SCH_TRANS_EXCLUDE = "excludes";
    public static final String SCH_TRANS_SEP = ",";
    public static final String SCH_TRANS_TERM = ";";

    // specifics for subrec-fields
    public static final String SCH_FIELDTYPE_SUBREC = "subrec";

    // specifics for tagged-fields
    public static final String SCH_FIELDTYPE_TAGGED = "tagged";

    public static final String SCH_FIELDTYPE_MICROSECONDS_KW = "microseconds";

    public static final String SCH_FIELDTYPE_MAX_KW = "max=";

    // Filter identifiers
    public static final short FILTER_PROPS_NONE = 0;
    public static final short FILTER_PROPS_GENERATOR = 1;
    public static final short FILTER_PROPS_IMPORT = 2;
    public static final short FILTER_PROPS_EXPORT = 4;
    public static final short FILTER_PROPS_IMPEXPORT = 6;
    public static final short FILTER_PROPS_ALL = 7;

    public static final class APTTypeInfo
    {
        public String DSTypeName; // The data source type name
        public String APTTypeName; // The APT type basename
        public boolean IsVariableLength;
        public boolean IsFixedLength;
        public boolean HasPrecisionAndScale;
        public boolean IsChar;
        public String APTTypeWithNLSMap; // APT type name to use when NLS "Map" indicator given
        public String APTExtendedTypeName; // "Extended" APT type name
        public boolean IsNumeric_Renamed;
        @Override
        public APTTypeInfo clone()
        {
            APTTypeInfo varCopy = new APTTypeInfo();

            varCopy.DSTypeName = this.DSTypeName;
            varCopy.APTTypeName = this.APTTypeName;
            varCopy.IsVariableLength = this.IsVariableLength;
            varCopy.IsFixedLength = this.IsFixedLength;
            varCopy.HasPrecisionAndScale = this.HasPrecisionAndScale;
            varCopy.IsChar = this.IsChar;
            varCopy.APTTypeWithNLSMap = this.APTTypeWithNLSMap;
            varCopy.APTExtendedTypeName = this.APTExtendedTypeName;
            varCopy.IsNumeric_Renamed = this.IsNumeric_Renamed;
            return varCopy;
        }
    }

    /**
     * Slots hold raw type codes -10..13 after shifting by nIndexShift; only -10..12 are filled by
     * initTypeInfoArr, so slot 23 stays null.
     */
    private static APTTypeInfo[] APTTypeInfoArr = new APTTypeInfo[24];

    // Since some array indices into the APTTypeInfoArr array are negative, define
    // a shift value that the various constant values can be shifted up by, into the
    // non-negative range
    private static final Short nIndexShift = 10;

    public static final int APT_MAX_TYPE_LENGTH = 1000000;

    //=HEAD
    // MODULE NAME:  InitTypeInfoArr (INDEP:aptschema)
    // COMPONENT:    InitTypeInfoArr
    // IDENTIFIER:   InitTypeInfoArr
    // DESCRIPTION:  initializes array with type names from DataStage to APT
    //
    //*=HEAD
    public static void initTypeInfoArr()
    {
        // Must run before getAPTTypeInfo, since the array is only filled here; calling it again
        // replaces every entry with new objects.
        short nIndex = 0;

        // Set up "default" 'unknown' values before the known types are filled in
        for (nIndex = -10; nIndex <= 12; nIndex++)
        {
            initTypeInfo(nIndex, "unknown", "string", false, false, false, false, "ustring");
        }

        // Char
        initTypeInfo((short) 1, "CHAR", "string", true, false, false, true, "ustring", "ustring");

        // Nchar
        initTypeInfo((short) -8, "NCHAR", "ustring", true, false, false, false, "ustring");

        // Varchar
        initTypeInfo((short) 12, "VARCHAR", "string", false, true, false, true, "ustring", "ustring");

        // Nvarchar
        initTypeInfo((short) -9, "NVARCHAR", "ustring", false, true, false, false, "ustring");

        // Longvarchar
        initTypeInfo((short) -1, "LONGVARCHAR", "string", false, true, false, true, "ustring", "ustring");

        // Nlongvarchar
        initTypeInfo((short) -10, "NLONGVARCHAR", "ustring", false, true, false, false, "ustring");

        // Bit
        initTypeInfo((short) -7, "BIT", "uint16");

        // Binary
        initTypeInfo((short) -2, "BINARY", "raw", true);

        // Varbinary
        initTypeInfo((short) -3, "VARBINARY", "raw", false, true);

        // Longvarbinary
        initTypeInfo((short) -4, "LONGVARBINARY", "raw", false, true);

        //Tinyint
        initTypeInfo((short) -6, "TINYINT", "int8", false, false, false, false, "", "uint8", true);

        //Smallint
        initTypeInfo((short) 5, "SMALLINT", "int16", false, false, false, false, "", "uint16", true);

        //Integer
        initTypeInfo((short) 4, "INTEGER", "int32", false, false, false, false, "", "uint32", true);

        // Bigint
        initTypeInfo((short) -5, "BIGINT", "int64", false, false, false, false, "", "uint64", true);

        //Float
        initTypeInfo((short) 6, "FLOAT", "sfloat", false, false, false, false, "", "", true);

        //Real
        initTypeInfo((short) 7, "REAL", "sfloat", false, false, false, false, "", "", true);

        //Double
        initTypeInfo((short) 8, "DOUBLE", "dfloat", false, false, false, false, "", "", true);

        //Numeric
        initTypeInfo((short) 2, "NUMERIC", "decimal", false, false, true, false, "", "", true);

        //Decimal
        initTypeInfo((short) 3, "DECIMAL", "decimal", false, false, true, false, "", "", true);

        //Date
        initTypeInfo((short) 9, "DATE", "date");

        // Time
        initTypeInfo((short) 10, "TIME", "time", false, false, false, false, "", "time[microseconds]");

        //Timestamp
        initTypeInfo((short) 11, "TIMESTAMP", "timestamp", false, false, false, false, "", "timestamp[microseconds]");
    }

    //=HEAD
    // MODULE NAME:  InitTypeInfo (INDEP:aptschema)
    // COMPONENT:    InitTypeInfo
    // IDENTIFIER:   InitTypeInfo
    // DESCRIPTION:  initializes info for a single Type
    // Overloaded.
    //
    //*=HEAD
    private static void initTypeInfo(Short nIndex, String sDSName, String sAPTName, Boolean bIsFixedLength, Boolean bIsVariableLength, Boolean bHasPrecisionAndScale, Boolean bIsChar, String sMapped, String sExtended)
    {
        Boolean bIsNumeric = false;

        initTypeInfo(nIndex, sDSName, sAPTName, bIsFixedLength, bIsVariableLength, bHasPrecisionAndScale, bIsChar, sMapped, sExtended, bIsNumeric);
    }

    //=HEAD
    // MODULE NAME:  InitTypeInfo (INDEP:aptschema)
    // COMPONENT:    InitTypeInfo
    // IDENTIFIER:   InitTypeInfo
    // DESCRIPTION:  initializes info for a single Type
    // Overloaded.
    //
    //*=HEAD
    private static void initTypeInfo(Short nIndex, String sDSName, String sAPTName, Boolean bIsFixedLength, Boolean bIsVariableLength, Boolean bHasPrecisionAndScale, Boolean bIsChar, String sMapped)
    {
        String sExtended = "";
        Boolean bIsNumeric = false;

        initTypeInfo(nIndex, sDSName, sAPTName, bIsFixedLength, bIsVariableLength, bHasPrecisionAndScale, bIsChar, sMapped, sExtended, bIsNumeric);
    }

    //=HEAD
    // MODULE NAME:  InitTypeInfo (INDEP:aptschema)
    // COMPONENT:    InitTypeInfo
    // IDENTIFIER:   InitTypeInfo
    // DESCRIPTION:  initializes info for a single Type
    // Overloaded.
    //
    //*=HEAD
    private static void initTypeInfo(Short nIndex, String sDSName, String sAPTName, Boolean bIsFixedLength, Boolean bIsVariableLength, Boolean bHasPrecisionAndScale, Boolean bIsChar)
    {
        String sMapped = "";
        String sExtended = "";
        Boolean bIsNumeric = false;

        initTypeInfo(nIndex, sDSName, sAPTName, bIsFixedLength, bIsVariableLength, bHasPrecisionAndScale, bIsChar, sMapped, sExtended, bIsNumeric);
    }

    //=HEAD
    // MODULE NAME:  InitTypeInfo (INDEP:aptschema)
    // COMPONENT:    InitTypeInfo
    // IDENTIFIER:   InitTypeInfo
    // DESCRIPTION:  initializes info for a single Type
    // Overloaded.
    //
    //*=HEAD
    private static void initTypeInfo(Short nIndex, String sDSName, String sAPTName, Boolean bIsFixedLength, Boolean bIsVariableLength, Boolean bHasPrecisionAndScale)
    {
        Boolean bIsChar = false;
        String sMapped = "";
        String sExtended = "";
        Boolean bIsNumeric = false;

        initTypeInfo(nIndex, sDSName, sAPTName, bIsFixedLength, bIsVariableLength, bHasPrecisionAndScale, bIsChar, sMapped, sExtended, bIsNumeric);
    }

    //=HEAD
    // MODULE NAME:  InitTypeInfo (INDEP:aptschema)
    // COMPONENT:    InitTypeInfo
    // IDENTIFIER:   InitTypeInfo
    // DESCRIPTION:  initializes info for a single Type
    // Overloaded.
    //
    //*=HEAD
    private static void initTypeInfo(Short nIndex, String sDSName, String sAPTName, Boolean bIsFixedLength, Boolean bIsVariableLength)
    {
        Boolean bHasPrecisionAndScale = false;
        Boolean bIsChar = false;
        String sMapped = "";
        String sExtended = "";
        Boolean bIsNumeric = false;

        initTypeInfo(nIndex, sDSName, sAPTName, bIsFixedLength, bIsVariableLength, bHasPrecisionAndScale, bIsChar, sMapped, sExtended, bIsNumeric);
    }

    //=HEAD
    // MODULE NAME:  InitTypeInfo (INDEP:aptschema)
    // COMPONENT:    InitTypeInfo
    // IDENTIFIER:   InitTypeInfo
    // DESCRIPTION:  initializes info for a single Type
    // Overloaded.
    //
    //*=HEAD
    private static void initTypeInfo(Short nIndex, String sDSName, String sAPTName, Boolean bIsFixedLength)
    {
        Boolean bIsVariableLength = false;
        Boolean bHasPrecisionAndScale = false;
        Boolean bIsChar = false;
        String sMapped = "";
        String sExtended = "";
        Boolean bIsNumeric = false;

        initTypeInfo(nIndex, sDSName, sAPTName, bIsFixedLength, bIsVariableLength, bHasPrecisionAndScale, bIsChar, sMapped, sExtended, bIsNumeric);
    }

    //=HEAD
    // MODULE NAME:  InitTypeInfo (INDEP:aptschema)
    // COMPONENT:    InitTypeInfo
    // IDENTIFIER:   InitTypeInfo
    // DESCRIPTION:  initializes info for a single Type
    // Overloaded.
    //
    //*=HEAD
    private static void initTypeInfo(Short nIndex, String sDSName, String sAPTName)
    {
        Boolean bIsFixedLength = false;
        Boolean bIsVariableLength = false;
        Boolean bHasPrecisionAndScale = false;
        Boolean bIsChar = false;
        String sMapped = "";
        String sExtended = "";
        Boolean bIsNumeric = false;

        initTypeInfo(nIndex, sDSName, sAPTName, bIsFixedLength, bIsVariableLength, bHasPrecisionAndScale, bIsChar, sMapped, sExtended, bIsNumeric);
    }

    //=HEAD
    // MODULE NAME:  InitTypeInfo (INDEP:aptschema)
    // COMPONENT:    InitTypeInfo
    // IDENTIFIER:   InitTypeInfo
    // DESCRIPTION:  initializes info for a single Type
    //
    //*=HEAD
    private static void initTypeInfo(Short nIndex, String sDSName, String sAPTName, Boolean bIsFixedLength, Boolean bIsVariableLength, Boolean bHasPrecisionAndScale, Boolean bIsChar, String sMapped,
        String sExtended, Boolean bIsNumeric)
    {
    	// Writes a fresh APTTypeInfo into the slot, replacing any earlier entry for the same code,
    	// which is how the known types overwrite the "unknown" defaults.
    	APTTypeInfo typeInfo;

        // Map the 'raw' index to the shifted, "non-negative" index
        nIndex = (short) (nIndex + nIndexShift);

        typeInfo = new APTTypeInfo();
        APTTypeInfoArr[nIndex] = typeInfo;

        APTTypeInfoArr[nIndex].DSTypeName = sDSName;
        APTTypeInfoArr[nIndex].APTTypeName = sAPTName;
        APTTypeInfoArr[nIndex].IsFixedLength = bIsFixedLength;
        APTTypeInfoArr[nIndex].IsVariableLength = bIsVariableLength;
        APTTypeInfoArr[nIndex].HasPrecisionAndScale = bHasPrecisionAndScale;
        APTTypeInfoArr[nIndex].IsChar = bIsChar;
        APTTypeInfoArr[nIndex].APTTypeWithNLSMap = sMapped;
        APTTypeInfoArr[nIndex].APTExtendedTypeName = sExtended;
        APTTypeInfoArr[nIndex].IsNumeric_Renamed = bIsNumeric;
    }

    //=HEAD
    // MODULE NAME:  GetAPTTypeInfo (INDEP:aptschema)
    // COMPONENT:    GetAPTTypeInfo
    // IDENTIFIER:   GetAPTTypeInfo
    // DESCRIPTION:  returns APT TypeInfo record for given numeric index
    //
    //*=HEAD
    public static APTTypeInfo getAPTTypeInfo(Short nIndex)
    {
        // Map the 'raw' index to the shifted, "non-negative" index
        nIndex = (short) (nIndex + nIndexShift);

        return APTTypeInfoArr[nIndex];
    }


    //=HEAD
    // MODULE NAME:  ExtractProperty (INDEP:aptschema)
    // COMPONENT:    ExtractProperty
    // IDENTIFIER:   ExtractProperty
    // DESCRIPTION:  extracts and returns value of last instance of named property
    //               from specified properties.
    //               Removes all instances of named property from sProps
    //
    //*=HEAD
    public static String ExtractProperty(RefObject<String> sProps, String sPropName)
    {
        String sPropValue = null;
        ArrayList<String> colProps = null;
        int nNumProps = 0;
        int n = 0;
        String sPropItem = null;

        sPropValue = "";
        colProps = MyPropStringToCol(sProps);

        nNumProps = colProps.size();
        if (nNumProps > 0)
        {
            // Walks backwards so removing an entry does not shift the indexes still to be visited.
            for (n = nNumProps; n >= 1; n--)
            {
                // if property is ours, store value and omit
                sPropItem = colProps.get(n - 1);

                if (DsSubroutines.FieldFunc(sPropItem, "=", 1, 1).equals(sPropName))
                {
                    colProps.remove(n - 1);

                    // Only the first match from the end (the last instance) supplies the value
                    if (DotNetToJavaStringHelper.isNullOrEmpty(sPropValue))
                    {
                        // Fields 2 through 999 are rejoined so a value that itself contains "="
                        // stays whole.
                        RefObject<String> propRef = new RefObject<String>(DsSubroutines.FieldFunc(sPropItem, "=", 2, 999));
                        sPropValue = unquoteProp(propRef);
                    }
                }
            }
            // sProps is rewritten only when at least one property was parsed; with no properties
            // the caller's string is left unchanged and "" is returned.
            RefObject<ArrayList<String>> colPropsRef = new RefObject<ArrayList<String>>(colProps);
            sProps.argValue = MyColToPropString(colPropsRef);
            colProps = colPropsRef.argValue;
        }
        return sPropValue;
    }

    //=HEAD
    // MODULE NAME:  MyPropStringToCol (INDEP:aptschema)
    // COMPONENT:    MyPropStringToCol
    // IDENTIFIER:   MyPropStringToCol
    // DESCRIPTION:  splits properties string into a collection,
    //	    where each entry is one name=value pair.
    //
    //*=HEAD
    public static ArrayList<String> MyPropStringToCol(RefObject<String> sText)
    {
        String sNextCh = null;
        String sEndQuote = null;
        String sEndBracket = null;
        String sPropName = null;
        String sPropValue = null;
        String sPropFragment = null;
        int nPos = 0;
        int nPropStart = 0;
        boolean bPropDone = false;
        ArrayList<String> result = new ArrayList<String>();

        // An empty or blank string yields an empty list; a null argValue throws here.
        if (sText.argValue.trim().equals("")) {
            return result;
        }

        nPropStart = 1;
        nPos = 0;
        bPropDone = false;
        sEndQuote = "";      // initial state, and between props
        sEndBracket = "";    // initial state, and between props

        do
        {
            nPos = nPos + 1;
            // Reads one character at the 1-based position nPos.
            sNextCh = sText.argValue.substring(nPos - 1, nPos - 1 + 1);

            // see if we're within a quoted property value
            if (!DotNetToJavaStringHelper.isNullOrEmpty(sEndQuote))
            {
                // if it's the correct end quote
                if (sNextCh.equals(sEndQuote))
                    sEndQuote = "";
                // otherwise, it's just within the quotes
            }
            else if (sNextCh.equals(sEndQuote))
                sEndQuote = "";
            // If we're currently in a bracketed section, the closing bracket ends the property.
            else if (sNextCh.equals(sEndBracket))
                bPropDone = true;
            else if ((SCH_QUOTE_SINGLE).equals(sNextCh) || SCH_QUOTE_DOUBLE.equals(sNextCh))
                sEndQuote = sNextCh;
            // Don't even process bracketed sections if we're currently within quotes.
            else if ((SCH_PROPS_START).equals(sNextCh))
                sEndBracket = SCH_PROPS_END;
            else if (("" + SCH_PROP_END).equals(sNextCh) && DotNetToJavaStringHelper.isNullOrEmpty(sEndBracket))
                // Only allow commas to end props when not within { ... }s
                bPropDone = true;

            // The last character also ends a property, so a string without a trailing comma still
            // emits its final name=value pair.
            if (bPropDone || nPos == (sText.argValue == null ? 0 : sText.argValue.length()))
            {
                // The fragment runs from nPropStart through nPos inclusive and may include the
                // terminating comma, which is stripped below.
                sPropFragment = sText.argValue.substring(nPropStart - 1, nPropStart - 1 + nPos - nPropStart + 1);
                // trim necessary due to multiple additive name/value pairs
                sPropName = DsSubroutines.FieldFunc(sPropFragment, "=", 1, 1).trim();
                // Fields 2 through 9999 keep any further "=" characters in the value.
                sPropValue = DsSubroutines.FieldFunc(sPropFragment, "=", 2, 9999).trim();

                // If prop name ends with comma, strip it.
                if (sPropName.endsWith(","))
                {
                    sPropName = sPropName.substring(0, (sPropName == null ? 0 : sPropName.length()) - 1);
                }
                if (sPropValue.endsWith(","))
                {      // may have the comma by now
                    sPropValue = sPropValue.substring(0, (sPropValue == null ? 0 : sPropValue.length()) - 1);
                }

                // Fragments with an empty name, e.g. from ",," or a trailing comma, are dropped.
                if (!DotNetToJavaStringHelper.isNullOrEmpty(sPropName))
                {
                    // The old "link" name is stored as "link_keep", so lookups must use the new
                    // name.
                    if (SCH_FIELDTYPE_LINK_OLD.equals(sPropName)) {
                        sPropName = SCH_FIELDTYPE_LINK;
                    }
                    // Entries are always stored as name=value, even when the value is empty.
                    result.add(sPropName + SCH_PROP_SEP + sPropValue);
                }

                // Reset all parse state so quotes or braces cannot leak into the next property.
                bPropDone = false;
                nPropStart = nPos + 1;
                sEndQuote = "";   // initial state, and between props
                sEndBracket = ""; // initial state, and between props
            }
        } while (!(nPos == (sText.argValue == null ? 0 : sText.argValue.length())));

        return result;
    }

    //=HEAD
    // MODULE NAME:  MyColtoPropString (INDEP:aptschema)
    // COMPONENT:    MyColtoPropString
    // IDENTIFIER:   MyColtoPropString
    // DESCRIPTION:  create property string from collection object.
    //
    //*=HEAD
    public static String MyColToPropString(RefObject<ArrayList<String>> colProps)
    {
        String sPropString = "";

        // Blank entries are skipped; entries are joined with ", ".
        for (String sNameValue : colProps.argValue)
        {
            if (!String.valueOf(sNameValue).trim().equals("")) {
                if (!DotNetToJavaStringHelper.isNullOrEmpty(sPropString))
                {
                    sPropString = sPropString + SCH_PROP_END + " ";
                }
                // if there's no value after the "=" sign, keep only the property name
                if (DsSubroutines.FieldFunc(String.valueOf(sNameValue), "=", 2, 1).equals("")) {
                    sNameValue = DsSubroutines.FieldFunc(String.valueOf(sNameValue), "=", 1, 1);
                }
                // strip the duplicate-format indicator prefix
                if ((sNameValue.toString().substring(0, SCH_DUP_FORMAT_IND == null ? 0 : SCH_DUP_FORMAT_IND.length()).equals(SCH_DUP_FORMAT_IND)))
                {
                    sPropString = sPropString + sNameValue.toString().substring(sNameValue.length() - ((sNameValue == null ? 0 : sNameValue.length()) - (SCH_DUP_FORMAT_IND == null ? 0 : SCH_DUP_FORMAT_IND.length())));
                }
                else
                {
                    sPropString = sPropString + sNameValue;
                }
            }
        }

        return sPropString;
    }

    //=HEAD
    // MODULE NAME:  UnquoteProp (INDEP:aptschema)
    // COMPONENT:    UnquoteProp
    // IDENTIFIER:   UnquoteProp
    // DESCRIPTION:  returns prop value with enclosing quotes stripped.
    //
    //*=HEAD
    private static String unquoteProp(RefObject<String> sProp)
    {
        String result = null;

        // A blank value is returned as is, without trimming.
        if (sProp.argValue.trim().isEmpty())
        {
            return sProp.argValue;
        }

        // Only the first non-blank character decides whether the value is quoted.
        switch (sProp.argValue.trim().substring(0, 1))
        {
        case SCH_QUOTE_SINGLE:
            // Returns the text between the first and second quote; anything after the closing
            // quote is discarded, and an unclosed quote returns everything after the opening one.
            result = DsSubroutines.FieldFunc(sProp.argValue, SCH_QUOTE_SINGLE, 2, 1);
            break;
        case SCH_QUOTE_DOUBLE:
            result = DsSubroutines.FieldFunc(sProp.argValue, SCH_QUOTE_DOUBLE, 2, 1);
            break;
        default:
            result = sProp.argValue;
            break;
        }
        return result;
    }
}
