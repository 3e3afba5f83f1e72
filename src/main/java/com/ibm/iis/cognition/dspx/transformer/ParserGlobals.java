/*
 * Holds the constants an expression parser shares: character sets for classifying input, numeric
 * token kinds, keyword spellings, error codes, flag strings and pipe-separated name lists for
 * macros and constants. Two static helpers turn a small kind number into a token kind and find the
 * common prefix of two strings. The Uv* fields are mutable static strings that every caller
 * shares. They start null and nothing in this class sets them.
 */
package com.ibm.iis.cognition.dspx.transformer;

public final class ParserGlobals {
    //token characters
    public static final String TKCHAR_COMMA = ",";
    public static final String TKCHAR_LPAREN = "(";
    public static final String TKCHAR_RPAREN = ")";
    public static final String TKCHAR_LBRACKET = "[";
    public static final String TKCHAR_RBRACKET = "]";
    public static final String TKCHAR_LESS = "<";
    public static final String TKCHAR_EQUALS = "=";
    public static final String TKCHAR_GREATER = ">";
    public static final String TKCHAR_HASH = "#";
    public static final String TKCHAR_COLON = ":";
    public static final String TKCHAR_PLUS = "+";
    public static final String TKCHAR_MINUS = "-";
    public static final String TKCHAR_ASTERISK = "*";
    public static final String TKCHAR_SLASH = "/";
    public static final String TKCHAR_CARET = "^";
    public static final String TKCHAR_AT = "@";
    public static final String TKCHAR_PERCENT = "%";
    public static final String TKCHAR_NE = "<>";
    public static final String TKCHAR_PERIOD = ".";
    public static final String TKCHAR_UNDERSCORE = "_";
    /**
     * Unlike the single-character entries above, this constant and TKCHAR_ALPHA, TKCHAR_QUOTES and
     * TKCHAR_WHITESPACE each hold several characters, so they work as membership sets rather than
     * as one token's spelling.
     */
    public static final String TKCHAR_NUMERIC = "1234567890";
    public static final String TKCHAR_ALPHA = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    /**
     * The three quote characters here are double, single and backslash, matching the three string
     * token kinds TOK_DBLQUOTE_STRING, TOK_SGLQUOTE_STRING and TOK_BCKSLQUOTE_STRING.
     */
    public static final String TKCHAR_QUOTES = "\"'\\";
    public static final String TKCHAR_DBLQUOTE = "\"";
    public static final String TKCHAR_SGLQUOTE = "'";
    public static final String TKCHAR_BCKSLQUOTE = "\\";
    public static final String TKCHAR_WHITESPACE = " \r\n\t";
    public static final String TKCHAR_DOLLAR = "$";
	
    //token values
    public static final short TOK_ENDOFLINE = 1;
    public static final short TOK_LEFTPAREN = 2;
    public static final short TOK_RIGHTPAREN = 3;
    public static final short TOK_LEFTBRACKET = 4;
    public static final short TOK_RIGHTBRACKET = 5;
    public static final short TOK_COMMA = 6;
    public static final short TOK_LOGICALOP = 7;
    public static final short TOK_RELOP = 8;
    public static final short TOK_CATOP = 9;
    public static final short TOK_ADDOP = 10;
    public static final short TOK_MULTOP = 11;
    public static final short TOK_EXPOP = 12;
    public static final short TOK_IF = 13;
    public static final short TOK_THEN = 14;
    public static final short TOK_ELSE = 15;
    public static final short TOK_DBLQUOTE_STRING = 16;
    public static final short TOK_NUMBER = 17;
    public static final short TOK_IDENT = 18;
    public static final short TOK_JOBPARAM = 19;
    public static final short TOK_COLUMN = 20;
    public static final short TOK_VARIABLE = 21;
    public static final short TOK_FUNCTION = 22;
    public static final short TOK_UNKNOWN = 23;
    public static final short TOK_OUTVARIABLE = 24;
    public static final short TOK_CONSTANT = 26;
    public static final short TOK_DSMACRO = 27;
    public static final short TOK_DSFUNCTION = 28;
    public static final short TOK_DSROUTINE = 29;
    public static final short TOK_DSTRANSFORM = 30;
    public static final short TOK_ARGUMENT = 31;
    public static final short TOK_DSMACRO_EXT = 32;
    public static final short TOK_SGLQUOTE_STRING = 33;
    public static final short TOK_BCKSLQUOTE_STRING = 34;
    public static final short TOK_LINK_OUTVAR = 35;
    public static final short TOK_LINK_INVAR = 36;
    public static final short TOK_LINK_CONST = 37;
    public static final short TOK_STAGE_VAR = 38;
    public static final short TOK_INTEGER = 39;
    public static final short TOK_ACTIVITY_VAR = 40;
    public static final short TOK_LOOP_VAR = 41;
	
    //keywords
    public static final String KW_IF = "IF";
    public static final String KW_THEN = "THEN";
    public static final String KW_ELSE = "ELSE";
    public static final String KW_AND = "AND";
    public static final String KW_OR = "OR";
    public static final String KW_LT = "LT";
    public static final String KW_LE = "LE";
    public static final String KW_GT = "GT";
    public static final String KW_GE = "GE";
    public static final String KW_EQ = "EQ";
    public static final String KW_NE = "NE";
    public static final String KW_MATCHES = "MATCHES";
	
    //error values
    public static final short PE_NOERROR = 0;
    public static final short PE_REACHEDPOINT = 1;
    public static final short PE_MISSINGQUOTE = 2;
    public static final short PE_NOTINITED = 3;
    public static final short PE_SYNTAX = 4;
    public static final short PE_MISSINGPAREN = 5;
    public static final short PE_EOLEXPECTED = 6;
    public static final short PE_MISSINGBRACKET = 7;
    public static final short PE_INVALIDSUBSTRING = 8;
    public static final short PE_MISSINGTHEN = 9;
    public static final short PE_MISSINGELSE = 10;
    public static final short PE_INVCOLUMNNAME = 11;
    public static final short PE_INVPARAMNAME = 12;
    public static final short PE_INVSYSVARNAME = 13;
    public static final short PE_INVFUNCNAME = 14;
    public static final short PE_UNKNOWNVAR = 15;
    public static final short PE_TOOFEWARGS = 16;
    public static final short PE_TOOMANYARGS = 17;
    public static final short PE_MISSINGLPAREN = 18;
    public static final short PE_MISSINGOPERAND = 19;
    public static final short PE_INVCONSTANT = 20;
    public static final short PE_INVARGUMENTNAME = 21;
    public static final short PE_MISSINGPERCENT = 22;
    public static final short PE_UNKNOWNARG = 23;
    public static final short PE_CALLBACK_INVTYPE = 24;
    public static final short PE_READONLY_PROPERTY = 25;
    public static final short PE_CREATING_FLOAT = 26;
    public static final short PE_GETTING_JOBDEFN = 27;
    public static final short PE_GETTING_PROJECT = 28;
    public static final short PE_DSPARAM_ENTRY = 29;
    public static final short PE_INVLIST = 30;
    public static final short PE_INVTRANSNAME = 31;
    public static final short PE_PROJECT_INVTYPE = 32;
    public static final short PE_INVLINKVAR = 33;
    public static final short PE_INVSTAGEVAR = 34;
    public static final short PE_EMPTYEXPR = 35;
    public static final short PE_INVACTIVITYVAR = 36;
    public static final short PE_EXTERNALMSG = 37;
    public static final short PE_NOTLITERAL = 38;
    public static final short PE_INVALIDFUNCTIONCALL = 39;
    public static final short PE_INVLOOPVAR = 40;
    public static final short PE_UNSUPPORTEDOPERATOR = 41;
	
    //sysvar names
    public static final String SYSVAR_DSPARAMS_OUTPUTONLY = "O";
    public static final String SYSVAR_DSPARAMS_CONSTRAINT_INVALID = "!C";
    public static final String SYSVAR_DSPARAMS_BREAKPOINT_INVALID = "!B";
    public static final String SYSVAR_DSPARAMS_OUTPUTCOL_INVALID = "!L";
    public static final String SYSVAR_DSPARAMS_PRIMARYKEY_INVALID = "!K";
    public static final String SYSVAR_DSPARAMS_DSTRANSFORM_INVALID = "!T";
    public static final String SYSVAR_DSPARAMS_STAGEVAR_INVALID = "!V";
    public static final String SYSVAR_DSPARAMS_STAGEVARINIT_INVALID = "!I";
    public static final String SYSVAR_DSPARAMS_SINGLELIST_INVALID = "!S";
    public static final String SYSVAR_DSPARAMS_CONDITION_INVALID = "!D";
    public static final String SYSVAR_DSPARAMS_JOBSEQGEN_INVALID = "!J";
    public static final String SYSVAR_DSPARAMS_SCD_INVALID = "!W";
    public static final String SYSVAR_DSPARAMS_LOOPVAR_INVALID = "!P";
    public static final String SYSVAR_DSPARAMS_LOOPVARINIT_INVALID = "!A";
    public static final String SYSVAR_DSPARAMS_LOOPCONDITION_INVALID = "!N";
	
    //internal routine names
    public static final String DSFUNC_PROJECT = "DSGetProjectInfo";
    public static final String DSFUNC_JOB = "DSGetJobInfo";
    public static final String DSFUNC_STAGE = "DSGetStageInfo";
    public static final String DSFUNC_LINK = "DSGetLinkInfo";
    public static final String DSFUNC_PARAM = "DSGetParamInfo";
	
    //system macros
    public static final String DSSEQMCRS = "DSProjectName|DSHostName|DSJobController|DSJobName|DSJobStartDate|DSJobStartTime|DSJobStartTimestamp|DSJobWaveNo|" +
            "DSJobInvocationId|";
    public static final String DSMCRS = "DSProjectName|DSHostName|DSJobStatus|DSJobName|DSJobController|DSJobStartDate|DSJobStartTime|DSJobStartTimestamp|" +
            "DSJobWaveNo|DSStageLastErr|DSLinkLastErr|DSLinkName|DSStageVarList|DSJobInvocationId|DSRTIRowCount|DSRTIRequestNo|";
    public static final String DSPXMCRS = "DSProjectName|DSHostName|DSJobName|DSJobController|DSJobStartDate|DSJobStartTime|DSJobStartTimestamp|" +
            "DSJobWaveNo|DSJobInvocationId|";
    /**
     * The extended macro names carry their own token kind, TOK_DSMACRO_EXT, separate from
     * TOK_DSMACRO.
     */
    public static final String DSMCRS_EXT = "DSStageName|DSStageType|DSStageInRowNum|DSLinkRowCount|";
	
    //DataStage constants
    public static final String DSCON_ME = "DSJ.ME|";
    public static final String DSCON_ERRORS = "DSJE.BADHANDLE|DSJE.BADTYPE|DSJE.BADSTAGE|DSJE.NOTINSTAGE|DSJE.BADLINK|DSJE.BADPARAM|";
    public static final String DSCON_JOBRESULTS = "DSJS.RUNNING|DSJS.RUNOK|DSJS.RUNWARN|DSJS.RUNFAILED|DSJS.VALOK|DSJS.VALWARN|DSJS.VALFAILED|" +
            "DSJS.RESET|DSJS.STOPPED|DSJS.NOTRUNNABLE|DSJS.NOTRUNNING|";
    public static final String DSCON_PARAMTYPES = "DSJ.PARAMTYPE.STRING|DSJ.PARAMTYPE.ENCRYPTED|DSJ.PARAMTYPE.INTEGER|" +
            "DSJ.PARAMTYPE.FLOAT|DSJ.PARAMTYPE.PATHNAME|DSJ.PARAMTYPE.LIST|DSJ.PARAMTYPE.DATE|DSJ.PARAMTYPE.TIME|";
    public static final String DSCON_PROJECT_INFO = "DSJ.JOBLIST|DSJ.PROJECTNAME|DSJ.HOSTNAME|";
    public static final String DSCON_JOB_INFO = "DSJ.JOBSTATUS|DSJ.JOBNAME|DSJ.JOBCONTROLLER|DSJ.JOBSTARTTIMESTAMP|" +
            "DSJ.JOBWAVENO|DSJ.PARAMLIST|DSJ.STAGELIST|DSJ.ACTIVESTAGELIST|DSJ.USERSTATUS|DSJ.JOBCONTROL|DSJ.JOBPID|" +
            "DSJ.JOBLASTIMESTAMP|DSJ.JOBINVOCATIONS|DSJ.JOBINTERIMSTATUS|DSJ.JOBINVOCATIONID|DSJ.JOBDESC|DSJ.STAGELIST2|" +
            "DSJ.PASSIVESTAGELIST|DSJ.JOBELAPSED|DSJ.JOBEOTCOUNT|DSJ.JOBEOTTIMESTAMP|DSJ.JOBDMISERVICE|DSJ.JOBRTISERVICE|" +
            "DSJ.JOBMULTIINVOKABLE|DSJ.JOBFULLDESC|DSJ.FULLSTAGELIST|";
    public static final String DSCON_STAGE_INFO ="DSJ.STAGELASTERR|DSJ.STAGENAME|DSJ.STAGETYPE|DSJ.STAGEINROWNUM|DSJ.LINKLIST|DSJ.VARLIST|" +
            "DSJ.STAGEVARLIST|DSJ.STAGESTARTTIMESTAMP|DSJ.STAGEENDTIMESTAMP|DSJ.STAGEDESC|DSJ.STAGEINST|DSJ.STAGECPU|DSJ.LINKTYPES|" +
            "DSJ.STAGEELAPSED|DSJ.STAGEPID|DSJ.STAGESTATUS|DSJ.STAGEEOTCOUNT|DSJ.STAGEEOTTIMESTAMP|DSJ.CUSTINFOLIST|DSJ.STAGEEOTSTART|";
    public static final String DSCON_LINK_INFO = "DSJ.LINKLASTERR|DSJ.LINKNAME|DSJ.LINKROWCOUNT|DSJ.LINKSQLSTATE|DSJ.LINKDBMSCODE|" +
            "DSJ.LINKDESC|DSJ.LINKSTAGE|DSJ.INSTROWCOUNT|DSJ.LINKEOTROWCOUNT|";
    public static final String DSCON_PARAM_INFO = "DSJ.PARAMDEFAULT|DSJ.PARAMHELPTEXT|DSJ.PARAMPROMPT|" +
            "DSJ.PARAMTYPE|DSJ.PARAMVALUE|DSJ.PARAMDES.DEFAULT|DSJ.PARAMLISTVALUES|DSJ.PARAMDES.LISTVALUES|DSJ.PARAMPROMPT.AT.RUN|";
	
    //output link errors
    public static final String DSCON_OUTLINK_ERRORS = "DSE.EOF|DSE.NOERROR|DSE.NOFILE|DSE.NOTMATRIX|DSE.INVBASE|DSE.INVNCOLS|" +
            "DSE.NOTSUPPORTED|DSE.MISSINGQUOTE|DSE.BADQUOTE|DSE.INVALIDARG|DSE.BUFFINUSE|DSE.NOMEMORY|DSE.BADFILE|DSE.TOOMANYCOLS|" +
            "DSE.NOTOPEN|DSE.TOOFEWCOLS|DSE.CLOSEERROR|DSE.SEEKERROR|DSE.WRITEERROR|DSE.DATAWIDTH|DSE.READERROR|DSE.NO.MORE.DATA|" +
            "DSE.LIBERROR|DSE.INVKEYTYPE|DSE.TOOMANYCHARS|DSE.OBJECTCALL|DSE.NLSERROR|DSE.MAPNOTFOUND|DSE.TRXCONSTRAINT";
	
    //Job Control Values
    public static final String DSVAR_REJECTED = "REJECTED";
    public static final String DSVAR_REJECTEDCODE = "REJECTEDCODE";
    public static final String DSVAR_SQLSTATE = "SQLSTATE";
    public static final String DSVAR_DBMSCODE = "DBMSCODE";
    public static final String DSVAR_LASTERR = "LASTERR";
    public static final String DSVAR_NOTFOUND = "NOTFOUND";
    public static final String DSVAR_OTHERWISE = "OTHERWISE";
	
    /**
     * The trailing space is part of the value, so it covers the directive word and its separator
     * together.
     */
    public static final String DSVAR_FUNCTION_MACRO = "#define ";
	
    //routine kinds
    public static final short BAROUTINE_INTERNAL = 1;
    public static final short BAROUTINE_DSROUTINE = 2;
	
	
    // maps a basic token kind to the matching TOK_ value, -1 if there is none
    public static short GetTokenType(short nType) {
        short TType = -1;
        if (nType == 1)
            TType = ParserGlobals.TOK_DSMACRO;
        else if (nType == 2)
            TType = ParserGlobals.TOK_DSFUNCTION;
        else if (nType == 3)
            TType = ParserGlobals.TOK_CONSTANT;
        else if (nType == 4)
            TType = ParserGlobals.TOK_DSROUTINE;
        else if (nType == 5)
            TType = ParserGlobals.TOK_DSTRANSFORM;
        else if (nType == 6)
            TType = ParserGlobals.TOK_JOBPARAM;
        else if (nType == 7)
            TType = ParserGlobals.TOK_COLUMN;
        else if (nType == 8)
            TType = ParserGlobals.TOK_ARGUMENT;
        else if (nType == 9)
            TType = ParserGlobals.TOK_VARIABLE;
        else if (nType == 10)
            TType = ParserGlobals.TOK_FUNCTION;
        else if (nType == 11)
            TType = ParserGlobals.TOK_LINK_INVAR;
        else if (nType == 12)
            TType = ParserGlobals.TOK_LINK_OUTVAR;
        else if (nType == 13)
            TType = ParserGlobals.TOK_LINK_CONST;
        else if (nType == 14)
            TType = ParserGlobals.TOK_STAGE_VAR;
        else if (nType == 16)
            TType = ParserGlobals.TOK_LOOP_VAR;
        else if (nType == 15)
            TType = ParserGlobals.TOK_ACTIVITY_VAR;
        return TType;
    }
	
    /**
     * Returns the longest common prefix of s1 and s2, comparing char by char and case-sensitively.
     * If either string is null or empty, it returns "" rather than null. Example: "ABCD" and
     * "ABXY" give "AB", and "AB" and "ABC" give "AB".
     */
    public static String LongestMatch(String s1, String s2) {
        int i = 0;
        String tempLongestMatch = null;
        // iMax ends up as the shorter length, with null counted as 0, so the loop below never
        // reads past the end of either string.
        int iMax = s1 == null ? 0 : s1.length();
        if (iMax > (s2 == null ? 0 : s2.length()))
            iMax = s2 == null ? 0 : s2.length();
		
        // i is 1-based, so character i-1 is compared. The loop stops at the first mismatch, with i
        // on that position. If every character matches, i ends at iMax + 1.
        for (i = 1; i <= iMax; i++) {
            if (!s1.substring(i - 1, (i - 1) + 1).equals(s2.substring(i - 1, (i - 1) + 1)))
                break;
        }//for
		
        // i stays 1 when the first characters differ or there was nothing to compare. Otherwise
        // the first i-1 characters matched. Tracing "ABCD" against "ABXY": the loop breaks at i =
        // 3, so the result is substring(0, 2) = "AB".
        if (i <= 1)
            tempLongestMatch = "";
        else
            tempLongestMatch = s1.substring(0, (i - 1));
		
        return tempLongestMatch;
    }
	
    /**
     * No Java body exists; the code comes from a native library. Calling this before such a
     * library is loaded throws UnsatisfiedLinkError.
     */
    public static native void Sleep(int millis);
	
    /**
     * These five fields are public, static and not final, so one assignment is seen by every user
     * of the class. Each reads as null until something assigns it.
     */
    public static String UvIm = null;
    public static String UvFm = null;
    public static String UvVm = null;
    public static String UvSm = null;
    public static String UvTm = null;
	
}
