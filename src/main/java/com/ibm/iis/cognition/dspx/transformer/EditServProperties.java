/*
 * Defines fixed numeric and string constants and no behaviour: paired DSC_CLASS_ short ids and
 * DSC_CLASSNAME_ strings for object classes, numbered attribute slots for each class, and value
 * codes, option names and property keys for stages, links and connectors. Most slot groups are
 * built on a few short bases: JRO_MAX (2) for named objects, JSO_MAX (5) for stages, JSP_MAX (3)
 * for links, PRO_MAX (3) for project objects, and IMS_ROOT_MAX (6) and IMS_SUB_MAX (1) for the
 * IMS-prefixed groups. A group's numbers therefore shift together if its base changes. Most groups
 * close with a _MAX entry that is either their highest named slot or a larger bound written as a
 * sum or a literal. Slot numbers mean something only within one class; JSO_NEXTID and JSP_PARTNER
 * are both 3. Nothing here changes after class initialization, so reads need no ordering or
 * locking.
 */
package com.ibm.iis.cognition.dspx.transformer;

/**
 * Holds only static final fields. Java copies the value of every field initialized by a constant
 * expression into each class that reads it, so a changed number reaches other code only after that
 * code is rebuilt. PMT_COLUMNS_EXTENSION_BASE is the one field whose initializer calls a method,
 * so it alone is read from this class at run time.
 */
public final class EditServProperties
{
	/**
	 * Class ids are shorts and are not in numeric order here: JCR 76 follows JPC 8, and the
	 * activity ids 84 to 93 come much later. The shown ids run from 1 to 141, and no constant uses
	 * 9 or 10. Search the whole file by value before taking a new id.
	 */
	public static final short DSC_CLASS_JDF = 1;	// CJobDefn
	/**
	 * Each id constant is followed by a DSC_CLASSNAME_ string with the same suffix. Any table that
	 * maps one to the other must be updated on both sides when a class is added, because nothing
	 * in this file ties the two together.
	 */
	public static final String DSC_CLASSNAME_JDF = "CJobDefn";
	public static final short DSC_CLASS_JDP = 2;	// CParameters
	public static final String DSC_CLASSNAME_JDP = "CParameters";
	public static final short DSC_CLASS_JDT = 3;	// CTestStage
	public static final String DSC_CLASSNAME_JDT = "CTestStage";
	public static final short DSC_CLASS_JDI = 4;	// CStdPin
	public static final String DSC_CLASSNAME_JDI = "CStdPin";
	public static final short DSC_CLASS_JDO = 5;	// CStdOutput
	public static final String DSC_CLASSNAME_JDO = "CStdOutput";
	public static final short DSC_CLASS_JCS = 6;	// CContainerStage
	public static final String DSC_CLASSNAME_JCS = "CContainerStage";
	public static final short DSC_CLASS_JCV = 7;	// CContainerView
	public static final String DSC_CLASSNAME_JCV = "CContainerView";
	public static final short DSC_CLASS_JPC = 8;	// COutputColumn
	public static final String DSC_CLASSNAME_JPC = "COutputColumn";
	/**
	 * Ids 76, 77, 78 and 83 sit in this first block, while the nearby ids 71, 72 to 75 and 79 to
	 * 82 are declared further down under other headings. The block order gives no hint of which
	 * ids are free.
	 */
	public static final short DSC_CLASS_JCR = 76;	// CContainerDefn
	public static final String DSC_CLASSNAME_JCR = "CContainerDefn";
	public static final short DSC_CLASS_JPV = 77;	// CParamValues
	public static final String DSC_CLASSNAME_JPV = "CParamValues";
	public static final short DSC_CLASS_JAN = 78;		// CAnnotation
	public static final String DSC_CLASSNAME_JAN = "CAnnotation";
	/**
	 * JRC (83) is the record class that the JRC_ slot group describes further down; that group
	 * numbers its slots from JRO_MAX, not from the stage or link bases.
	 */
	public static final short DSC_CLASS_JRC = 83;	// CRecord
	public static final String DSC_CLASSNAME_JRC = "CRecord";
	/**
	 * JTG (118) is described by the JTG_ slot group, which uses plain short literals 1 to 18 and a
	 * bound of 20 instead of any shared base.
	 */
	public static final short DSC_CLASS_JTG = 118;	// CStageTrigger
	public static final String DSC_CLASSNAME_JTG = "CStageTrigger";
	/**
	 * From 11 on, most stage families take consecutive ids in the order stage, input, output: 11
	 * to 13 for the JB group, 14 to 16 for JV, 17 to 19 for JF, 20 to 22 for JT and 23 to 25 for
	 * JX. 26 then goes to the custom property class.
	 */
	public static final short DSC_CLASS_JBS   = 11;	// CODBCStage
	public static final String DSC_CLASSNAME_JBS = "CODBCStage";
	public static final short DSC_CLASS_JBI   = 12;	// CODBCInput
	public static final String DSC_CLASSNAME_JBI = "CODBCInput";
	public static final short DSC_CLASS_JBO   = 13;	// CODBCOutput
	public static final String DSC_CLASSNAME_JBO = "CODBCOutput";
	public static final short DSC_CLASS_JVS   = 14;	// CHashedFileStage
	public static final String DSC_CLASSNAME_JVS = "CHashedFileStage";
	public static final short DSC_CLASS_JVI   = 15;	// CHashedInput
	public static final String DSC_CLASSNAME_JVI = "CHashedInput";
	public static final short DSC_CLASS_JVO   = 16;	// CHashedOutput
	public static final String DSC_CLASSNAME_JVO = "CHashedOutput";
	public static final short DSC_CLASS_JFS   = 17;	// CSeqFileStage
	public static final String DSC_CLASSNAME_JFS = "CSeqFileStage";
	public static final short DSC_CLASS_JFI   = 18;	// CSeqInput
	public static final String DSC_CLASSNAME_JFI = "CSeqInput";
	public static final short DSC_CLASS_JFO   = 19;	// CSeqOutput
	public static final String DSC_CLASSNAME_JFO = "CSeqOutput";
	/**
	 * The transformer triple (20, 21, 22) is the one whose attribute groups JTS_, JTI_ and JTO_
	 * carry stage-variable and loop slots.
	 */
	public static final short DSC_CLASS_JTS   = 20;	// CTransformerStage
	public static final String DSC_CLASSNAME_JTS = "CTransformerStage";
	public static final short DSC_CLASS_JTI   = 21;	// CTrxInput
	public static final String DSC_CLASSNAME_JTI = "CTrxInput";
	public static final short DSC_CLASS_JTO   = 22;	// CTrxOutput
	public static final String DSC_CLASSNAME_JTO = "CTrxOutput";
	/**
	 * JXS (23), JXI (24) and JXO (25) have slot groups that differ in base: JXS counts from
	 * JSO_MAX, JXI from JSP_MAX, and JXO from JSO_MAX again, even though JXO is an output class.
	 */
	public static final short DSC_CLASS_JXS   = 23;	// CCustomStage
	public static final String DSC_CLASSNAME_JXS = "CCustomStage";
	public static final short DSC_CLASS_JXI   = 24;	// CCustomInput
	public static final String DSC_CLASSNAME_JXI = "CCustomInput";
	public static final short DSC_CLASS_JXO   = 25;	// CCustomOutput
	public static final String DSC_CLASSNAME_JXO = "CCustomOutput";
	/**
	 * JXP (26) is a two-slot name/value class; its slot group is JXP_NAME 1 and JXP_VALUE 2.
	 */
	public static final short DSC_CLASS_JXP   = 26;	// CCustomProperty
	public static final String DSC_CLASSNAME_JXP = "CCustomProperty";
	/**
	 * JCP (27) and JCD (28) are parameter-related classes rather than stage triples; their slot
	 * groups start at JRO_MAX + 1 = 3.
	 */
	public static final short DSC_CLASS_JCP   = 27;	// CJobParam
	public static final String DSC_CLASSNAME_JCP = "CJobParam";
	public static final short DSC_CLASS_JCD   = 28;	// CRunParamDefn
	public static final String DSC_CLASSNAME_JCD = "CRunParamDefn";
	/**
	 * JWS (29) and JUS (30) stand alone, with no input or output id beside them. Only JUS has a
	 * slot group (JUS_, 6 to 13) in this file.
	 */
	public static final short DSC_CLASS_JWS   = 29;	// CUvStage
	public static final String DSC_CLASSNAME_JWS = "CUvStage";
	public static final short DSC_CLASS_JUS   = 30;	// CUniDataStage
	public static final String DSC_CLASSNAME_JUS = "CUniDataStage";
	/**
	 * The id 40 sits between 39 (PNT) and 41 (PRD), which are declared in the table definition
	 * block further down.
	 */
	public static final short DSC_CLASS_JDC   = 40;	// CJobDepend
	public static final String DSC_CLASSNAME_JDC = "CJobDepend";
	/**
	 * JDD (113) and JDS (114) have slot groups with identical numbers: STAGETYPE 6 and METABAG 20.
	 */
	public static final short DSC_CLASS_JDD   = 113;	// CUnattachedDst
	public static final String DSC_CLASSNAME_JDD = "CUnattachedDst";
	public static final short DSC_CLASS_JDS   = 114;	// CUnattachedSrc
	public static final String DSC_CLASSNAME_JDS = "CUnattachedSrc";
	/**
	 * JOS (45) and JOO (46) form a stage and output pair with no input id; the fixed-width family
	 * that follows (47 to 49) returns to the full stage, input, output triple.
	 */
	public static final short DSC_CLASS_JOS   = 45;	// CComplexFFStage
	public static final String DSC_CLASSNAME_JOS = "CComplexFFStage";
	public static final short DSC_CLASS_JOO   = 46;	// CComplexFFOutput
	public static final String DSC_CLASSNAME_JOO = "CComplexFFOutput";
	public static final short DSC_CLASS_JIS   = 47;	// CFixedWidthFFStage
	public static final String DSC_CLASSNAME_JIS = "CFixedWidthFFStage";
	public static final short DSC_CLASS_JII   = 48;	// CFixedWidthFFInput
	public static final String DSC_CLASSNAME_JII = "CFixedWidthFFInput";
	public static final short DSC_CLASS_JIO   = 49;	// CFixedWidthFFOutput
	public static final String DSC_CLASSNAME_JIO = "CFixedWidthFFOutput";
	public static final short DSC_CLASS_JYS   = 50;	// CDelimFFStage
	public static final String DSC_CLASSNAME_JYS = "CDelimFFStage";
	public static final short DSC_CLASS_JYI   = 51;	// CDelimFFInput
	public static final String DSC_CLASSNAME_JYI = "CDelimFFInput";
	public static final short DSC_CLASS_JYO   = 52;	// CDelimFFOutput
	public static final String DSC_CLASSNAME_JYO = "CDelimFFOutput";
	/**
	 * The J2 triple (53 to 55) shares the pattern of the JY triple (50 to 52): the stage group
	 * runs past 30 slots while the input group names only METABAG.
	 */
	public static final short DSC_CLASS_J2S   = 53;	// CDB2LRFFStage
	public static final String DSC_CLASSNAME_J2S = "CDB2LRFFStage";
	public static final short DSC_CLASS_J2I   = 54;	// CDB2LRFFInput
	public static final String DSC_CLASSNAME_J2I = "CDB2LRFFInput";
	public static final short DSC_CLASS_J2O   = 55;	// CDB2LRFFOutput
	public static final String DSC_CLASSNAME_J2O = "CDB2LRFFOutput";
	/**
	 * JNS, JNI and JNO (56 to 58) are followed by JZS (59) and JZI (60), a stage and input pair
	 * with no output id, so 61 goes straight to JMS.
	 */
	public static final short DSC_CLASS_JNS   = 56;	// CRelationalStage
	public static final String DSC_CLASSNAME_JNS = "CRelationalStage";
	public static final short DSC_CLASS_JNI   = 57;	// CRelationalInput
	public static final String DSC_CLASSNAME_JNI = "CRelationalInput";
	public static final short DSC_CLASS_JNO   = 58;	// CRelationalOutput
	public static final String DSC_CLASSNAME_JNO = "CRelationalOutput";
	public static final short DSC_CLASS_JZS   = 59;	// CFTPStage
	public static final String DSC_CLASSNAME_JZS = "CFTPStage";
	public static final short DSC_CLASS_JZI   = 60;	// CFTPInput
	public static final String DSC_CLASSNAME_JZI = "CFTPInput";
	/**
	 * JMS, JMI and JMO (61 to 63) and JLS, JLI and JLO (64 to 66) follow the triple pattern, as do
	 * JES, JEI and JEO (67 to 69).
	 */
	public static final short DSC_CLASS_JMS   = 61;	// CMultiStage
	public static final String DSC_CLASSNAME_JMS = "CMultiStage";
	public static final short DSC_CLASS_JMI   = 62;	// CMultiInput
	public static final String DSC_CLASSNAME_JMI = "CMultiInput";
	public static final short DSC_CLASS_JMO   = 63;	// CMultiOutput
	public static final String DSC_CLASSNAME_JMO = "CMultiOutput";
	public static final short DSC_CLASS_JLS   = 64;	// CLookupStage
	public static final String DSC_CLASSNAME_JLS = "CLookupStage";
	public static final short DSC_CLASS_JLI   = 65;	// CLookupInput
	public static final String DSC_CLASSNAME_JLI = "CLookupInput";
	public static final short DSC_CLASS_JLO   = 66;	// CLookupOutput
	public static final String DSC_CLASSNAME_JLO = "CLookupOutput";
	public static final short DSC_CLASS_JES   = 67;	// CExtRoutineStage
	public static final String DSC_CLASSNAME_JES = "CExtRoutineStage";
	public static final short DSC_CLASS_JEI   = 68;	// CExtRoutineInput
	public static final String DSC_CLASSNAME_JEI = "CExtRoutineInput";
	public static final short DSC_CLASS_JEO   = 69;	// CExtRoutineOutput
	public static final String DSC_CLASSNAME_JEO = "CExtRoutineOutput";
	/**
	 * JAC (70) and the column helpers JSC (72), JGC (73) and JUC (74) are sub-objects; their slot
	 * groups at the end of the stage section use short literals and a bound of 10 or 20.
	 */
	public static final short DSC_CLASS_JAC   = 70;	// CArgumentMap
	public static final String DSC_CLASSNAME_JAC = "CArgumentMap";
	public static final short DSC_CLASS_JSC   = 72;	// CSortColumn
	public static final String DSC_CLASSNAME_JSC = "CSortColumn";
	public static final short DSC_CLASS_JGC   = 73;	// CAggColumn
	public static final String DSC_CLASSNAME_JGC = "CAggColumn";
	public static final short DSC_CLASS_JUC   = 74;	// CUpdateColumn
	public static final String DSC_CLASSNAME_JUC = "CUpdateColumn";
	/**
	 * From 79 the stage families come in pairs: JGS and JGO (79, 80) and JHS and JHO (81, 82) are
	 * stage and output only.
	 */
	public static final short DSC_CLASS_JGS     = 79;	// CExternalSourceStage
	public static final String DSC_CLASSNAME_JGS = "CExternalSourceStage";
	public static final short DSC_CLASS_JGO     = 80;	// CExternalSourceOutput
	public static final String DSC_CLASSNAME_JGO = "CExternalSourceOutput";
	public static final short DSC_CLASS_JHS     = 81;	// CMultiFormatFFStage
	public static final String DSC_CLASSNAME_JHS = "CMultiFormatFFStage";
	public static final short DSC_CLASS_JHO     = 82;	// CMultiFormatFFOutput
	public static final String DSC_CLASSNAME_JHO = "CMultiFormatFFOutput";
	/**
	 * JXTS (94) and JXTI (95) are a stage and input pair; their numbers come after the activity
	 * ids 84 to 93.
	 */
	public static final short DSC_CLASS_JXTS     = 94;	// CExternalTargetStage
	public static final String DSC_CLASSNAME_JXTS = "CExternalTargetStage";
	public static final short DSC_CLASS_JXTI     = 95;	// CExternalTargetInput
	public static final String DSC_CLASSNAME_JXTI = "CExternalTargetInput";
	/**
	 * The two pairs at 108 to 111 follow the same stage-then-link layout, export as stage and
	 * output and load as stage and input.
	 */
	public static final short DSC_CLASS_JTES   = 108;	// CTeradataExportStage
	public static final String DSC_CLASSNAME_JTES = "CTeradataExportStage";
	public static final short DSC_CLASS_JTEO   = 109;	// CTeradataExportOutput
	public static final String DSC_CLASSNAME_JTEO = "CTeradataExportOutput";
	public static final short DSC_CLASS_JTLS   = 110;	// CTeradataLoadStage
	public static final String DSC_CLASSNAME_JTLS = "CTeradataLoadStage";
	public static final short DSC_CLASS_JTLI   = 111;	// CTeradataLoadInput
	public static final String DSC_CLASSNAME_JTLI = "CTeradataLoadInput";
	/**
	 * JBRS, JBRI and JBRO (115 to 117) are a triple; in their slot groups JBRO puts METABAG (22)
	 * below COLUMNS (23).
	 */
	public static final short DSC_CLASS_JBRS      = 115;	// CBusinessRuleStage
	public static final String DSC_CLASSNAME_JBRS = "CBusinessRuleStage";
	public static final short DSC_CLASS_JBRI      = 116;	// CBRSInput
	public static final String DSC_CLASSNAME_JBRI = "CBRSInput";
	public static final short DSC_CLASS_JBRO      = 117;	// CBRSOutput
	public static final String DSC_CLASSNAME_JBRO = "CBRSOutput";
	/**
	 * JLCS, JLCI and JLCO (119 to 121) form a triple, and JIMSS and JIMSO (122, 123) form a stage
	 * and output pair.
	 */
	public static final short DSC_CLASS_JLCS      = 119;	// CMFLinkCollectorStage
	public static final String DSC_CLASSNAME_JLCS = "CMFLinkCollectorStage";
	public static final short DSC_CLASS_JLCI      = 120;	// CMFLinkCollectorInput
	public static final String DSC_CLASSNAME_JLCI = "CMFLinkCollectorInput";
	public static final short DSC_CLASS_JLCO      = 121;	// CMFLinkCollectorOutput
	public static final String DSC_CLASSNAME_JLCO = "CMFLinkCollectorOutput";
	public static final short DSC_CLASS_JIMSS     = 122;	// CIMSStage
	public static final String DSC_CLASSNAME_JIMSS = "CIMSStage";
	public static final short DSC_CLASS_JIMSO     = 123;	// CIMSOutput
	public static final String DSC_CLASSNAME_JIMSO = "CIMSOutput";
	public static final short DSC_CLASS_JUDS      = 124;	// stage name-space: CUDT6Stage ...
	/**
	 * The JUDS, JUDI and JUDO triple (124 to 126) has slot groups that reuse the offsets of JBS,
	 * JBI and JBO; see those groups further down.
	 */
	public static final String DSC_CLASSNAME_JUDS = "CUDT6Stage";
	public static final short DSC_CLASS_JUDI      = 125;	// ... properties name-space: CUDT6Input ...
	public static final String DSC_CLASSNAME_JUDI = "CUDT6Input";
	public static final short DSC_CLASS_JUDO      = 126;	// ... properties name-space: CUDT6Output
	public static final String DSC_CLASSNAME_JUDO = "CUDT6Output";

	// activity stage class: proxy classes for de-serialization
	public static final short DSC_CLASS_JACT   = 84;
	/**
	 * The activity block pairs each activity class id (84, 87 to 93, 127 to 130 and 140) with an
	 * input and an output constant. Every *ACTI constant holds 85 and every *ACTO constant holds
	 * 86, with the same two class names. So a reverse lookup from id to constant name is not
	 * one-to-one, and a map keyed by id keeps only one of them.
	 */
	public static final String DSC_CLASSNAME_JACT = "CJSJobActivity";
	public static final short DSC_CLASS_JACTI   = 85;
	/**
	 * JACTI is the first declaration of 85; the twelve later input constants repeat the same value
	 * and name rather than getting their own ids.
	 */
	public static final String DSC_CLASSNAME_JACTI = "CJSActivityInput";
	public static final short DSC_CLASS_JACTO   = 86;
	/**
	 * JACTO is the first declaration of 86; each later output constant in this block repeats it.
	 */
	public static final String DSC_CLASSNAME_JACTO = "CJSActivityOutput";
	public static final short DSC_CLASS_RACT   = 87;
	/**
	 * The routine activity takes 87; the next activities take 88 to 93 in declaration order, then
	 * the numbering jumps to 127.
	 */
	public static final String DSC_CLASSNAME_RACT = "CJSRoutineActivity";
	public static final short DSC_CLASS_RACTI   = 85;
	public static final String DSC_CLASSNAME_RACTI = "CJSActivityInput";
	public static final short DSC_CLASS_RACTO   = 86;
	public static final String DSC_CLASSNAME_RACTO = "CJSActivityOutput";
	public static final short DSC_CLASS_MACT   = 88;
	public static final String DSC_CLASSNAME_MACT = "CJSMailActivity";
	public static final short DSC_CLASS_MACTI   = 85;
	public static final String DSC_CLASSNAME_MACTI = "CJSActivityInput";
	public static final short DSC_CLASS_MACTO   = 86;
	public static final String DSC_CLASSNAME_MACTO = "CJSActivityOutput";
	public static final short DSC_CLASS_WACT   = 89;
	public static final String DSC_CLASSNAME_WACT = "CJSWaitFileActivity";
	public static final short DSC_CLASS_WACTI   = 85;
	public static final String DSC_CLASSNAME_WACTI = "CJSActivityInput";
	public static final short DSC_CLASS_WACTO   = 86;
	public static final String DSC_CLASSNAME_WACTO = "CJSActivityOutput";
	public static final short DSC_CLASS_EACT   = 90;
	public static final String DSC_CLASSNAME_EACT = "CJSExecCmdActivity";
	public static final short DSC_CLASS_EACTI   = 85;
	public static final String DSC_CLASSNAME_EACTI = "CJSActivityInput";
	public static final short DSC_CLASS_EACTO   = 86;
	public static final String DSC_CLASSNAME_EACTO = "CJSActivityOutput";
	public static final short DSC_CLASS_JSEQ  = 91;
	public static final String DSC_CLASSNAME_JSEQ = "CJSSequencer";
	public static final short DSC_CLASS_JSEQI   = 85;
	public static final String DSC_CLASSNAME_JSEQI = "CJSActivityInput";
	public static final short DSC_CLASS_JSEQO   = 86;
	public static final String DSC_CLASSNAME_JSEQO = "CJSActivityOutput";
	public static final short DSC_CLASS_JCON  = 92;
	public static final String DSC_CLASSNAME_JCON = "CJSCondition";
	public static final short DSC_CLASS_JCONI   = 85;
	public static final String DSC_CLASSNAME_JCONI = "CJSActivityInput";
	public static final short DSC_CLASS_JCONO   = 86;
	public static final String DSC_CLASSNAME_JCONO = "CJSActivityOutput";
	public static final short DSC_CLASS_JXCP  = 93;
	public static final String DSC_CLASSNAME_JXCP = "CJSExceptionHandler";
	public static final short DSC_CLASS_JXCPI   = 85;
	public static final String DSC_CLASSNAME_JXCPI = "CJSActivityInput";
	public static final short DSC_CLASS_JXCPO   = 86;
	public static final String DSC_CLASSNAME_JXCPO = "CJSActivityOutput";
	public static final short DSC_CLASS_TACT  = 127;
	/**
	 * The terminator activity starts the second run of activity ids, 127 to 130, which comes after
	 * the IMS and repository ids.
	 */
	public static final String DSC_CLASSNAME_TACT = "CJSTerminatorActivity";
	public static final short DSC_CLASS_TACTI   = 85;
	public static final String DSC_CLASSNAME_TACTI = "CJSActivityInput";
	public static final short DSC_CLASS_TACTO   = 86;
	public static final String DSC_CLASSNAME_TACTO = "CJSActivityOutput";
	public static final short DSC_CLASS_SLACT  = 128;
	public static final String DSC_CLASSNAME_SLACT = "CJSStartLoopActivity";
	public static final short DSC_CLASS_SLACTI   = 85;
	public static final String DSC_CLASSNAME_SLACTI = "CJSActivityInput";
	public static final short DSC_CLASS_SLACTO   = 86;
	public static final String DSC_CLASSNAME_SLACTO = "CJSActivityOutput";
	public static final short DSC_CLASS_ELACT  = 129;
	public static final String DSC_CLASSNAME_ELACT = "CJSEndLoopActivity";
	public static final short DSC_CLASS_ELACTI   = 85;
	public static final String DSC_CLASSNAME_ELACTI = "CJSActivityInput";
	public static final short DSC_CLASS_ELACTO   = 86;
	public static final String DSC_CLASSNAME_ELACTO = "CJSActivityOutput";
	public static final short DSC_CLASS_UVACT  = 130;
	public static final String DSC_CLASSNAME_UVACT = "CJSUserVarsActivity";
	public static final short DSC_CLASS_UVACTI   = 85;
	public static final String DSC_CLASSNAME_UVACTI = "CJSActivityInput";
	public static final short DSC_CLASS_UVACTO   = 86;
	public static final String DSC_CLASSNAME_UVACTO = "CJSActivityOutput";
	/**
	 * The activity declared here holds 140, the same number as DSC_CLASS_MAX below, so it is the
	 * highest id that a range check against DSC_CLASS_MAX still admits.
	 */
	public static final short DSC_CLASS_OOWFACT  = 140;
	public static final String DSC_CLASSNAME_OOWFACT = "CJSOozieWfActivity";
	public static final short DSC_CLASS_OOWFACTI   = 85;
	public static final String DSC_CLASSNAME_OOWFACTI = "CJSActivityInput";
	public static final short DSC_CLASS_OOWFACTO   = 86;
	public static final String DSC_CLASSNAME_OOWFACTO = "CJSActivityOutput";

    // proxy stage class
	public static final short DSC_CLASS_STAGEPROXY  = 139;
	/**
	 * The proxy stage class takes 139; its slot group JSTAGEPROXY_ counts from PRO_MAX, like the
	 * activities, not from the stage bases.
	 */
	public static final String DSC_CLASSNAME_STAGEPROXY = "CStageProxy";

	/**
	 * The palette id strings are each exactly the text of their own constant name, so comparisons
	 * must use String.equals on the full text.
	 */
	public static final String DSC_ID_PALETTEINPUT = "ID_PALETTEINPUT";
	public static final String DSC_ID_PALETTEOUTPUT = "ID_PALETTEOUTPUT";
    public static final String DSC_ID_PALETTECONTAINER = "ID_PALETTECONTAINER";
    public static final String DSC_ID_PALETTEANNOTATION = "ID_PALETTEANNOTATION";
    public static final String DSC_ID_PALETTEJOBANNOTATION = "ID_PALETTEJOBANNOTATION";
    /**
     * The two shared-container palette ids differ only by the "PX" inside the name, so a prefix or
     * suffix test cannot tell them apart; use exact equality.
     */
    public static final String DSC_ID_PALETTEPXSHAREDCONTAINER = "ID_PALETTEPXSHAREDCONTAINER";
    public static final String DSC_ID_PALETTESHAREDCONTAINER  = "ID_PALETTESHAREDCONTAINER";

	// MainFrame stage class names:
	public static final String DSC_CLASSNAME_MF_AGG = "CAggregatorStage";
	/**
	 * These stage class names have no numeric DSC_CLASS_ id beside them; code that needs an id for
	 * them cannot find one in this file.
	 */
	public static final String DSC_CLASSNAME_MF_JOIN = "CJoinStage";
	public static final String DSC_CLASSNAME_MF_SORT = "CSortStage";

	// ODBC connection variables:
	public static final String DSC_CLASSNAME_ODBC_CONNECTOR = "ODBCConnector";
	
	// Aggregator:
	public static final String DSC_AGGREGATORNAME = "AGGREGATOR";

	// parallel stage class names
	public static final String DSC_CLASSNAME_PX_PIVOT = "PxPivot";
	/**
	 * The parallel stage class names are plain strings with no numeric id; most start with "Px",
	 * but the list below also has names that start with "PX" or end in "PX".
	 */
	public static final String DSC_CLASSNAME_PX_DATASET = "PxDataSet";
	/** Lookup Stage */
	public static final String DSC_CLASSNAME_PX_LOOKUP = "PxLookup";
	/** Lookup FileSet Stage */
	public static final String DSC_CLASSNAME_PX_LUFILESET = "PxLookupFileSet";
	/** Column Generator Stage */
	public static final String DSC_CLASSNAME_PX_GENERATOR = "PxColumnGenerator";
	/** File COlumn Import Stage */
	public static final String DSC_CLASSNAME_PX_COLIMPORT = "PxColumnImport";
	/** File Column Export Stage */
	public static final String DSC_CLASSNAME_PX_COLEXPORT = "PxColumnExport";

	/** Par SAS Dataset Stage */
	public static final String DSC_CLASSNAME_PX_PARSASDATASET = "PxParSASDataSet";

	/** SequentialFile Stage */
	public static final String DSC_CLASSNAME_PX_SEQUENTIALFILE = "PxSequentialFile";
	/** FileSet Stage */
	public static final String DSC_CLASSNAME_PX_FILESET = "PxFileSet";
	/** External Target Stage */
	public static final String DSC_CLASSNAME_PX_EXTTARGET = "PxExternalTarget";
	/** External Source Stage */
	public static final String DSC_CLASSNAME_PX_EXTSOURCE = "PxExternalSource";
	/** Row Generator Stage */
	public static final String DSC_CLASSNAME_PX_ROWGENERATOR = "PxRowGenerator";

	/** Oracle Enterprise Stage */
	public static final String DSC_CLASSNAME_PX_ORACLE = "PxOracle";
	/** DB/2 Stage */
	public static final String DSC_CLASSNAME_PX_DB2 = "PxDB2";
	/** (pseudo) Merge Stage */
	public static final String DSC_CLASSNAME_PX_MERGE = "PxMerge";
	/** Stage Variable */
	public static final String DSC_CLASSNAME_PX_SVTRX = "PxSVTransformer";
	/** DMIInput */
	public static final String DSC_CLASSNAME_PX_DMIIN = "PxRTIInput";
	/** DMIOutput */
	public static final String DSC_CLASSNAME_PX_DMIOUT = "PxRTIOutput";
	/**
	 * Surrogate Key Generator Stage
	 */
	public static final String DSC_CLASSNAME_PX_SURRKEYGEN = "PxSurrogateKeyGenerator";
	/**
	 * The value is DSC_CLASSNAME_PX_SURRKEYGEN with an "N" added, so a startsWith test with the
	 * shorter name also matches this one; only equals keeps them apart.
	 */
	public static final String DSC_CLASSNAME_PX_SURRKEYGEN_N = "PxSurrogateKeyGeneratorN";

	public static final String DSC_CLASSNAME_PX_CFFFILE          = "PxCFF";
	public static final String DSC_CLASSNAME_PX_SCD              = "PxSCD";
	public static final String DSC_CLASSNAME_PX_AGGREGATOR       = "PxAggregator";
	public static final String DSC_CLASSNAME_PX_SYBASE           = "PxSybase";
	public static final String DSC_CLASSNAME_PX_ODBC             = "PxOdbc";
	public static final String DSC_CLASSNAME_PX_DB2Z             = "PxDB2Z";
	/**
	 * The value starts with "PX" in capitals, so a case-sensitive check for the "Px" prefix used
	 * by the neighbouring names does not match it.
	 */
	public static final String DSC_CLASSNAME_PX_CLASSICFEDERATION = "PXClassicFederation";
	public static final String DSC_CLASSNAME_PX_ZOSFILE          = "PxzOSFile";
	/**
	 * This value and DSC_CLASSNAME_PX_JAQL end in "PX" instead of starting with "Px"; code that
	 * classifies stages by prefix must list them by name.
	 */
	public static final String DSC_CLASSNAME_PX_DATAMASKING      = "DMConnectorPX";
	public static final String DSC_CLASSNAME_PX_BDFS               = "PxBDFS";
	public static final String DSC_CLASSNAME_PX_JAQL               = "JAQLConnectorPX";
	public static final String DSC_CLASSNAME_PX_FTP                = "PxFTP";

	// base class properties:
	public static final String DSC_PROPNAME_PX_LUTYPE = "lookup\\type";
	/**
	 * Each "\\" in these literals is one backslash in the string, so the value here is the 13
	 * characters rt\combinable. If the text is put into a regular expression or a properties file,
	 * that backslash needs escaping again.
	 */
	public static final String DSC_PROPNAME_PX_COMBINABLE = "rt\\combinable";
	/**
	 * Like the other base class keys, this uses a single backslash between the two words; forward
	 * slashes or dots would not match it.
	 */
	public static final String DSC_PROPNAME_PX_PLATFORMTYPE = "platform\\type";
	public static final String DSC_PROPNAME_PX_NUMIN = "num\\inputs";
	public static final String DSC_PROPNAME_PX_NUMOUT = "num\\outputs";

	/**
	 * These key strings carry no prefix or separator, unlike the backslash keys above, so they
	 * must be matched as whole strings.
	 */
	public static final String DSC_PROPNAME_PX_AGG_REDUCE = "reduce";
	public static final String DSC_PROPNAME_PX_AGG_PRESTYPE = "preserveType";

	/**
	 * "min" and "max" are short generic keys; matching by contains() would also hit longer keys
	 * that have these letters inside them.
	 */
	public static final String DSC_PROPNAME_PX_AGG_MIN = "min";
	public static final String DSC_PROPNAME_PX_AGG_MAX = "max";

	/**
	 * "sync" is a prefix of "syncInput", so a startsWith match on DSC_PROPNAME_PX_BDFS_SYNC also
	 * accepts the other key; compare with equals.
	 */
	public static final String DSC_PROPNAME_PX_BDFS_SYNCINPUT = "syncInput";
	public static final String DSC_PROPNAME_PX_BDFS_SYNC      = "sync";

	// PX operators:
	public static final String DSC_PX_OPERATOR_TRANSFORM = "transform";
	/**
	 * The operator names are lower-case words; String.equals is case-sensitive, so "Lookup" would
	 * not match.
	 */
	public static final String DSC_PX_OPERATOR_LOOKUP = "lookup";

	// data transfer types:
	public static final short DSC_CLASS_PTR  = 31;		// CTransform
	/**
	 * CTransform (31) and CType (32) have project-object slot groups PTR_ and PDT_, which count
	 * from PRO_MAX.
	 */
	public static final String DSC_CLASSNAME_PTR = "CTransform";
	public static final short DSC_CLASS_PDT    = 32;		// CType
	public static final String DSC_CLASSNAME_PDT = "CType";

	// table definition types:
	public static final short DSC_CLASS_PST = 33;		// CStageType
	/**
	 * The table definition ids run from 33 to 44 but skip 38 and 40: 38 is DSC_CLASS_XMP, declared
	 * below, and 40 is DSC_CLASS_JDC, declared above.
	 */
	public static final String DSC_CLASSNAME_PST = "CStageType";
	public static final short DSC_CLASS_PSP = 34;		// CStagePropType
	public static final String DSC_CLASSNAME_PSP = "CStagePropType";
	public static final short DSC_CLASS_PMT = 35;		// CMetaTable
	public static final String DSC_CLASSNAME_PMT = "CMetaTable";
	public static final short DSC_CLASS_PMC = 36;		// CMetaColumn
	public static final String DSC_CLASSNAME_PMC = "CMetaColumn";
	/**
	 * CRoutine (37) uses the PRN_ slot group, whose slots run up to 38 with gaps at 15 to 22 and
	 * 25 to 28.
	 */
	public static final short DSC_CLASS_PRN = 37;		// CRoutine
	public static final String DSC_CLASSNAME_PRN = "CRoutine";
	public static final short DSC_CLASS_PNT = 39;		// CNameType
	public static final String DSC_CLASSNAME_PNT = "CNameType";
	public static final short DSC_CLASS_PRD = 41;		// CRtnDepend
	public static final String DSC_CLASSNAME_PRD = "CRtnDepend";
	public static final short DSC_CLASS_PVC = 42;		// CStageVar
	public static final String DSC_CLASSNAME_PVC = "CStageVar";
	public static final short DSC_CLASS_RRA = 43;		// CRtnArgument
	public static final String DSC_CLASSNAME_RRA = "CRtnArgument";
	public static final short DSC_CLASS_PMP = 44;		// CMachineProfile
	public static final String DSC_CLASSNAME_PMP = "CMachineProfile";
	/**
	 * JCL template (71) and foreign key (75) fill gaps in the 70s left between the stage
	 * sub-object ids.
	 */
	public static final short DSC_CLASS_PJT = 71;		// CJCLTemplate
	public static final String DSC_CLASSNAME_PJT = "CJCLTemplate";
 	public static final short DSC_CLASS_PFC = 75;		// CForeignKey
	public static final String DSC_CLASSNAME_PFC = "CForeignKey";

	// IMS
	public static final short DSC_CLASS_IDB  = 96;		// CIMSDatabase
	/**
	 * The IMS-prefixed class ids 96 to 107 are contiguous. Their slot groups split two ways: IDB_
	 * and IVS_ count from IMS_ROOT_MAX (6), and the others from IMS_SUB_MAX (1).
	 */
	public static final String DSC_CLASSNAME_IDB = "CIMSDatabase";
	public static final short DSC_CLASS_IAR  = 97;		// CIMSArea
	public static final String DSC_CLASSNAME_IAR = "CIMSArea";
	public static final short DSC_CLASS_IDS  = 98;		// CIMSDataset
	public static final String DSC_CLASSNAME_IDS = "CIMSDataset";
	public static final short DSC_CLASS_ISG  = 99;		// CIMSSegment
	public static final String DSC_CLASSNAME_ISG = "CIMSSegment";
	public static final short DSC_CLASS_ISS  = 100;		// CIMSSegmentSource
	public static final String DSC_CLASSNAME_ISS = "CIMSSegmentSource";
	public static final short DSC_CLASS_IFL  = 101;		// CIMSField
	public static final String DSC_CLASSNAME_IFL = "CIMSField";
	public static final short DSC_CLASS_ILC  = 102;		// CIMSLChild
	public static final String DSC_CLASSNAME_ILC = "CIMSLChild";
	public static final short DSC_CLASS_IXF  = 103;		// CIMSXDField
	public static final String DSC_CLASSNAME_IXF = "CIMSXDField";
	public static final short DSC_CLASS_IVS  = 104;		// CIMSViewset
	public static final String DSC_CLASSNAME_IVS = "CIMSViewset";
	public static final short DSC_CLASS_IVW  = 105;		// CIMSView
	public static final String DSC_CLASSNAME_IVW = "CIMSView";
	public static final short DSC_CLASS_ISN  = 106;		// CIMSSenSeg
	public static final String DSC_CLASSNAME_ISN = "CIMSSenSeg";
	public static final short DSC_CLASS_ISF  = 107;		// CIMSSenFld
	public static final String DSC_CLASSNAME_ISF = "CIMSSenFld";

	// user-defined properties extension:
	public static final short DSC_CLASS_XMP = 38;		// CMetaProperty
	/**
	 * Id 38 fills the gap between CRoutine (37) and CNameType (39); its slot group XMP_ uses short
	 * literals 1 to 4 with a bound of 6.
	 */
	public static final String DSC_CLASSNAME_XMP = "CMetaProperty";

	// String Collection class: (used as a property container in jobs)
	public static final short DSC_CLASS_STRINGCOLLECTION = 112;
	/**
	 * The string collection class takes 112, between the load input (111) and the unattached
	 * destination (113).
	 */
	public static final String DSC_CLASSNAME_STRINGCOLLECTION = "CStringCollection";

	// repository objects
	public static final short DSC_CLASS_PRJ = 131;	// CProject
	/**
	 * Repository objects take 131 to 133; their slot groups PRJ_, FLDR_ and ITM_ leave gaps,
	 * jumping from 4 or 2 up to 10.
	 */
	public static final String DSC_CLASSNAME_PRJ = "CProject";
	public static final short DSC_CLASS_FLDR = 132;	// CFolder
	public static final String DSC_CLASSNAME_FLDR = "CFolder";
	public static final short DSC_CLASS_ITM = 133;	// CItem
	public static final String DSC_CLASSNAME_ITM = "CItem";
	
	//messagehandler objects
    public static final short DSC_CLASS_MSH = 134;  // CMessageHandler
    /**
     * Message handler (134) and message (135) have tiny slot groups: MSH_ names one slot and MSG_
     * names five.
     */
    public static final String DSC_CLASSNAME_MSH  = "CMessageHandler";
    public static final short DSC_CLASS_MSG = 135;  // CMessage
    public static final String DSC_CLASSNAME_MSG  = "CMessage";
    
    //QSRuleAssembly
    public static final short DSC_CLASS_QSRA = 136;  // CQSRuleAssembly
    /**
     * The rule assembly class (136) has slot group QSRA_, slots 4 to 7 with a bound of 8.
     */
    public static final String DSC_CLASSNAME_QSRA  = "CQSRuleAssembly";
    
    // Parameter set
    public static final short DSC_CLASS_PPS = 137;  // CParameterSet
    /**
     * The parameter set class (137) has slot group PPS_: 4, 5 and 6, then METABAG at 23.
     */
    public static final String DSC_CLASSNAME_PPS  = "CParameterSet";

    // Data Connection
    public static final short DSC_CLASS_DATACONNECTION = 138;	// CDataConnection
    /**
     * The data connection class (138) has slot group DATACONNECTION_, 4 to 14 and METABAG 23.
     */
    public static final String DSC_CLASSNAME_DATACONNECTION = "CDataConnection";

	/**
	 * Holds 141, one above DSC_CLASS_MAX, so a check of the form id <= DSC_CLASS_MAX rejects it.
	 */
	public static final short DSC_CLASS_xxx = 141;
	/**
	 * An array indexed directly by class id needs DSC_CLASS_MAX + 1 = 141 entries to hold id 140
	 * at index 140.
	 */
	public static final short DSC_CLASS_MAX = 140;	// highest class id in use

	/**
	 * Attribute slots are numbered from 1. Every job-object group built on JRO_MAX starts after
	 * these two, so slot 1 and slot 2 always mean name and short description in those classes.
	 */
	public static final short JRO_NAME     = 1;		// Name
	public static final short JRO_DESC     = 2;		// ShortDesc
	/**
	 * JRO_MAX is a short, but JRO_MAX + n has type int under Java's numeric promotion; that is why
	 * the derived constants below are declared int.
	 */
	public static final short JRO_MAX      = JRO_DESC;
	/**
	 * Stage classes add three slots after the two named ones: JSO_NEXTID 3, JSO_INPINS 4,
	 * JSO_OUTPINS 5. Stage groups then start at JSO_MAX + 1 = 6.
	 */
	public static final int JSO_NEXTID  = JRO_MAX+1;// NextIdentifyingAttr
	public static final int JSO_INPINS  = JRO_MAX+2;// InputPins
	public static final int JSO_OUTPINS = JRO_MAX+3;// OutputPins
	public static final int JSO_MAX     = JSO_OUTPINS;
	/**
	 * Link classes add one slot instead: JSP_PARTNER is 3, the same number as JSO_NEXTID. Link
	 * groups start at JSP_MAX + 1 = 4.
	 */
	public static final int JSP_PARTNER  = JRO_MAX+1;// PartnerStage
	public static final int JSP_MAX      = JRO_MAX+1;

	/**
	 * The JDF_ group numbers the job definition's slots from 3 (JDF_NEXTID) up to 74
	 * (JDF_PERFRESFILE), one after another with no gaps.
	 */
	public static final int JDF_NEXTID        = JRO_MAX+1;  // NextIdentifyingAttr
	public static final int JDF_TOPCONTAINER  = JRO_MAX+2;  // TopContainerView
	public static final int JDF_FULLDESC      = JRO_MAX+3;  // FullDescription
	public static final int JDF_JOBVERSION    = JRO_MAX+4;  // JobVersion
	public static final int JDF_BEFORE_SUBR   = JRO_MAX+5;  // BeforeSubRoutine
	public static final int JDF_AFTER_SUBR    = JRO_MAX+6;  // AfterSubRoutine
	/**
	 * Slot 9; the before and after subroutine slots just above are 7 and 8.
	 */
	public static final int JDF_JOBCONTROL_CODE = JRO_MAX+7;  // c++ Job Control Code
	public static final int JDF_AFTER_SUBR_CONTROL = JRO_MAX+8;  // AfterJobSubType
	public static final int JDF_JOBPARAMS     = JRO_MAX+9;  // JobParameters
	public static final int JDF_METABAG       = JRO_MAX+10; // DataStageMetaBag
	public static final int JDF_MF_NULLINDICATORPOSITION = JRO_MAX+11;  // Null indicatorPosition
	/**
	 * Slot 14; the dependency slot at 15 is marked read only in its own comment, which the
	 * constant alone does not enforce.
	 */
	public static final int JDF_ORCHESTRATECODE = JRO_MAX+12; // OSH code
	public static final int JDF_DEPENDENCIES  = JRO_MAX+13; // CJobDepend References [Read Only; JDC objects]
	public static final int JDF_MF_NULLINDICATORVALUE = JRO_MAX+14;  // Null indicator Value
	public static final int JDF_IS_TEMPLATE = JRO_MAX+15;  // Is STAGES UPLOADABLE IS TEMPLATE
	public static final int JDF_FROM_TEMPLATE = JRO_MAX+16;  // Template from  which this job was created
	public static final int JDF_DBMSSYSTEMNAME = JRO_MAX+17; // OSH DBMSSystemName
	/**
	 * The NLS map name and locale slots are 20 and 21; the container definition group has its own
	 * pair at JCR_NLS_MAPNAME 9 and JCR_NLS_LOCALE 10.
	 */
	public static final int JDF_NLS_MAPNAME   = JRO_MAX+18; // NLSMapName
	public static final int JDF_NLS_LOCALE    = JRO_MAX+19; // NLSLocale
	/**
	 * JobType (22) and PlatformType (23) are slot numbers; the values that can be stored are the
	 * DSC_JOBTYPE_ codes near the end of the file.
	 */
	public static final int JDF_JOBTYPE       = JRO_MAX+20; // JobType
	public static final int JDF_PLATFORMTYPE  = JRO_MAX+21; // PlatformType
	public static final int JDF_CATEGORY      = JRO_MAX+22; // Category
	public static final int JDF_CENTURYBREAKYEAR   = JRO_MAX+23; // CenturyBreakYear
	public static final int JDF_COBOLPROGRAMNAME   = JRO_MAX+24; // CobolProgramName
	public static final int JDF_COMPILEJCLNAME     = JRO_MAX+25; // CompileJclName
	public static final int JDF_RUNJCLNAME         = JRO_MAX+26; // RunJclName
	/**
	 * Slots 29 and 30 are only positions; no user name or password value is held in this file.
	 */
	public static final int JDF_DBMSUSERNAME       = JRO_MAX+27; // DbmsUserName
	public static final int JDF_DBMSPASSWORD       = JRO_MAX+28; // DbmsPassword
	public static final int JDF_NEXTALIASID        = JRO_MAX+29; // NextAliasId
	public static final int JDF_PARAMETERFILENAME         = JRO_MAX+30; // Parameterized File Name
	public static final int JDF_PARAMETERFILEDDNAME       = JRO_MAX+31; // Parameterized File DD Name
	public static final int JDF_RESERVEDWORDCHECK		= JRO_MAX+32; // ODS incompat check
	public static final int JDF_TRANSACTIONSIZE			= JRO_MAX+33; // ODS incompat check
	public static final int JDF_CODEGENLOCATION			= JRO_MAX+34; // Parameter that identifies the location of the code gen intallation
	public static final int JDF_VALIDATIONSTATUS		= JRO_MAX+35; // Validation status of this job
	public static final int JDF_UPLOADABLE				= JRO_MAX+36; // Uploadable job or not
	public static final int JDF_PGMCUSTOMIZATIONFLAG	= JRO_MAX+37; // Impact Analysis of Program Change Feature, custinfo
	public static final int JDF_JOBREPORTFLAG			= JRO_MAX+38; // Flag that specifies whether a job report is required or not
	public static final int JDF_ALLOW_MULTIPLE_INVOCATION = JRO_MAX+39; // Property to enable/disable the feature of one job in same sequence
	public static final int JDF_DATE_FORMAT				  = JRO_MAX+40; // DATE FORMAT
	public static final int JDF_PROPERTIES				  = JRO_MAX+41; // META BAG
	public static final int JDF_OSHPRECOMPILE			  = JRO_MAX+42; // PRE COMPILE DEFINED VARIABLES FOR JOB
	public static final int JDF_OSHPRERUN				  = JRO_MAX+43; // PRE RUN DEFINED VARIABLES FOR JOB
	public static final int JDF_JSCODEGENOPTIONS		  = JRO_MAX+44; // DataStage/Code Generation options - For JCL code generation
	/**
	 * The five A2A slots run from 47 to 51 with no trailing comments.
	 */
	public static final int JDF_A2A_OVERIDE_DEFAULTS      = JRO_MAX+45;
	public static final int JDF_A2A_ENABLE_ROW_BUFFER     = JRO_MAX+46;
	public static final int JDF_A2A_USE_IPC		          = JRO_MAX+47;
	public static final int JDF_A2A_BUFFER_SIZE           = JRO_MAX+48;
	public static final int JDF_A2A_IPC_TIMEOUT           = JRO_MAX+49;
	public static final int JDF_SEMANTICCHECK = JRO_MAX+50; // semantic check done on job flag
	public static final int JDF_MFTRACEOPTION	= JRO_MAX+51; // MF Trace option
	public static final int JDF_ENABLECACHESHARING = JRO_MAX+52; // ENABLE Cache Sharing for DataStage
	public static final int JDF_OSHCOLLATINGSEQUENCE = JRO_MAX+53; // OSH Collating Sequence to be used for job
	/**
	 * The four slots from 56 to 59 hold the job-level connection fields; three carry comments
	 * saying they are empty when a connection name is given.
	 */
	public static final int JDF_TERADATATDPID	= JRO_MAX+54; // TERADATA_TDPID			
	public static final int JDF_TERADATAACCOUNTID = JRO_MAX+55;	// TERADATA_ACCOUNT_ID : empty if conn-name is specified
	public static final int JDF_TERADATAUSERNAME = JRO_MAX+56;	// username: empty if conn-name is specified
	public static final int JDF_TERADATAPASSWORD = JRO_MAX+57;	// password: encrypted : empty if conn-name is specified
    /**
     * Slot 60; the container definition group names the same option at JCR_RTCP, which is 14
     * there.
     */
    public static final int JDF_RTCP = JRO_MAX+58; //row encoding/transport option value
    public static final int JDF_RELSTAGESINJOBSTATUS = JRO_MAX+59; //are related stages referenced in the job status of the job
    public static final int JDF_WEBSERVICEENABLED = JRO_MAX+60; // Is this a web service client job
    /**
     * The post-job metadata slots run from 63 (enabled flag) to 70 (file exchange method).
     */
    public static final int JDF_MFPMD_ENABLED                = JRO_MAX+61; // Enabling of Post-Job Metadata collection
    public static final int JDF_MFPMD_MPROFILE               = JRO_MAX+62; // Machine Profile Name
    public static final int JDF_MFPMD_IPADDRESS              = JRO_MAX+63; // IP Address of the host machine
    public static final int JDF_MFPMD_USERNAME               = JRO_MAX+64; // UserName for connecting to the host machine
    public static final int JDF_MFPMD_PASSWORD               = JRO_MAX+65; // Password for connecting to the host machine
    public static final int JDF_MFPMD_XMLLOCATION            = JRO_MAX+66; // Name of the location to place the XML file [local & remote
    public static final int JDF_MFPMD_XMLFILENAME            = JRO_MAX+67; // Name of the XML file
    public static final int JDF_MFPMD_XMLFILEXCHANGEMETHOD   = JRO_MAX+68; // File Exchange Method between host machine
    /**
     * IMS program type is slot 71 and the copylib prefix is slot 72.
     */
    public static final int JDF_IMSPROGTYPE					= JRO_MAX+69; // IMS Prog Type
   	public static final int JDF_COPYLIBPREFIX				= JRO_MAX+70; // Copylib Prefix

    // Job Level Reporting Params for Non-MF
    public static final int JDF_RECJOBPERF					= JRO_MAX+71; // Job Performance
    /**
     * Slot 74 is the last named JDF_ slot.
     */
    public static final int JDF_PERFRESFILE					= JRO_MAX+72; // Performance Results Filename



	/**
	 * Evaluates to 75, one above JDF_PERFRESFILE (74), so JDF_MAX is not itself a named slot.
	 */
	public static final int JDF_MAX           = JRO_MAX+73;

	/**
	 * Job parameter slots run from 3 to 7 here, starting right after name and description.
	 */
	public static final int JDP_PROMPT      = JRO_MAX+1;	// Prompt
	public static final int JDP_DEFAULT     = JRO_MAX+2;	// Default
	public static final int JDP_HELPTEXT    = JRO_MAX+3;	// ShortDesc
	public static final int JDP_PARAMTYPE   = JRO_MAX+4;	// ParamType
	public static final int JDP_LISTVALUES  = JRO_MAX+5;	// ListValues
	/**
	 * JDP_MAX is 7, equal to JDP_LISTVALUES. The two slots declared after it, 8 and 9, lie above
	 * it, and JDP_EXT_MAX (29) is a separate literal bound for the wider range.
	 */
	public static final int JDP_MAX         = JRO_MAX+5;
	public static final int JDP_PARAMLENGTH = JRO_MAX+6;	// Param Length for MF Jobs
	public static final int JDP_PARAMSCALE  = JRO_MAX+7;	// Param Scale for MF Jobs
	/**
	 * A literal rather than an expression, so it does not move if JRO_MAX changes.
	 */
	public static final int JDP_EXT_MAX = 29;

	/**
	 * Run parameter definition slots run from 3 (RowLimit) to 10 (JCD_WLM_QUEUENAME).
	 */
	public static final int JCD_ROWLIMIT     = JRO_MAX+1; // RowLimit
	public static final int JCD_WARNLIMIT    = JRO_MAX+2; // WarningLimit
	public static final int JCD_JOBPARAMS    = JRO_MAX+3; // JobParameters
	public static final int JCD_GENERATE_OPMD = JRO_MAX+4; // Generate OpMD JOB Property for MF
	public static final int JCD_MSH_PROJECT_DISABLE =  JRO_MAX+5; // Disable MSH on project level
	public static final int JCD_MSH_JOB_DISABLE  = JRO_MAX+6; // Disable MSH on job level
	/**
	 * JCD_PERFORMANCE_DATA (9) and JCD_WLM_QUEUENAME (10) have no trailing comments; the queue
	 * name is the slot JCD_MAX points to.
	 */
	public static final int JCD_PERFORMANCE_DATA = JRO_MAX + 7;
	public static final int JCD_WLM_QUEUENAME  = JRO_MAX + 8;
	
	
	/**
	 * Equals JCD_WLM_QUEUENAME (10); a slot added after it needs JCD_MAX moved too.
	 */
	public static final int JCD_MAX          = JRO_MAX+8; //WLMQueueName

	/**
	 * Job parameter slots run from 3 to 11; each DES_ slot sits right after its plain counterpart
	 * (LISTVALUES 5 then DES_LISTVALUES 6, DEFAULT 7 then DES_DEFAULT 8).
	 */
	public static final int JCP_PARAMTYPE       = JRO_MAX+1;	// ParamType
	public static final int JCP_PROMPT          = JRO_MAX+2;	// Prompt
	public static final int JCP_LISTVALUES      = JRO_MAX+3;	// ListValues
	public static final int JCP_DES_LISTVALUES  = JRO_MAX+4;    // DesListVals
	public static final int JCP_DEFAULT         = JRO_MAX+5;	// Default
	public static final int JCP_DES_DEFAULT     = JRO_MAX+6;	// DesDefault
	public static final int JCP_HELPTEXT        = JRO_MAX+7;	// ShortDesc
	public static final int JCP_PROMPTATRUN     = JRO_MAX+8;    // Prompt At Run Time
	public static final int JCP_VALUE           = JRO_MAX+9;    // Value
	/**
	 * Equals JCP_VALUE, 11.
	 */
	public static final int JCP_MAX             = JRO_MAX+9;

	/**
	 * Input pin slots count from JSP_MAX, so JDI_LINKTYPE is 4, METABAG 5 and PARTNERLINK 6, after
	 * the name, description and partner stage slots.
	 */
	public static final int JDI_LINKTYPE	    = JSP_MAX+1;    // LinkType
	public static final int JDI_METABAG			= JSP_MAX+2;	// Table/Column/Routine objects
	public static final int JDI_PARTNERLINK	    = JSP_MAX+3;	// PartnerLink
	public static final int JDI_MAX             = JSP_MAX+3;

	/**
	 * Output slots are COLUMNS 4 to PARTNERLINK 8, but JDO_MAX is JSP_MAX + 22 = 25, well above
	 * the named slots.
	 */
	public static final int JDO_COLUMNS           = JSP_MAX+1;  // Columns
	public static final int JDO_METABAG           = JSP_MAX+2;	// Table/Column/Routine objects
	public static final int JDO_LEFTTEXTPOS       = JSP_MAX+3; // LeftTextPos
	public static final int JDO_TOPTEXTPOS        = JSP_MAX+4; // TopTextPos
	public static final int JDO_PARTNERLINK       = JSP_MAX+5; // PartnerLink
	public static final int JDO_MAX               = JSP_MAX+22;

	/**
	 * Container definition slots run from 3 (JCR_TYPE) to 14 (JCR_RTCP) with no gaps.
	 */
	public static final int JCR_TYPE     = JRO_MAX+1;
	public static final int JCR_VIEW     = JRO_MAX+2;
	public static final int JCR_FULLDESC = JRO_MAX+3;
	public static final int JCR_VERSION     = JRO_MAX+4;
	public static final int JCR_CATEGORY    = JRO_MAX+5;
	public static final int JCR_NEXTID      = JRO_MAX+6;
	public static final int JCR_NLS_MAPNAME = JRO_MAX+7;
	public static final int JCR_NLS_LOCALE  = JRO_MAX+8;
	public static final int JCR_PARAMS      = JRO_MAX+9;
	public static final int JCR_METABAG     = JRO_MAX+10;
	public static final int JCR_JOBTYPE     = JRO_MAX+11;
    public static final int JCR_RTCP        = JRO_MAX+12; //row encoding/transport option value
	public static final int JCR_MAX         = JRO_MAX+12; //JCR_RTCP

	/**
	 * Container stage slots count from JSO_MAX: CONTAINERVIEW 6 through CONTAINERNAME 10.
	 */
	public static final int JCS_CONTAINERVIEW = JSO_MAX+1;
	public static final int JCS_METABAG       = JSO_MAX+2;
	public static final int JCS_PARAMVALUES   = JSO_MAX+3;
	public static final int JCS_CONTAINERTYPE = JSO_MAX+4;
	public static final int JCS_CONTAINERNAME = JSO_MAX+5;
	public static final int JCS_MAX           = JSO_MAX+5;

	/**
	 * Parameter value slots are plain short literals 1 to 4, not built on JRO_MAX, though slot 1
	 * is again the name.
	 */
	public static final short JPV_NAME     = 1;
	public static final short JPV_VALUE    = 2;	// ParameterValue
	public static final short JPV_VALUETYPE= 3;	// Type
	public static final short JPV_DISPLAYVAL = 4; // DisplayValue
	/**
	 * JPV_MAX is 5, one above JPV_DISPLAYVAL.
	 */
	public static final short JPV_MAX      = 5;

	/**
	 * Container view slots run from 6 (JCV_ISTOPLEVEL) to 35 (JCV_LINKSOURCEPINIDS) with no gaps.
	 */
	public static final int JCV_ISTOPLEVEL    = JSO_MAX+1;
	public static final int JCV_STAGELIST     = JSO_MAX+2;
	public static final int JCV_STAGEXPOS     = JSO_MAX+3;
	public static final int JCV_STAGEYPOS     = JSO_MAX+4;
	public static final int JCV_STAGETYPE     = JSO_MAX+5;
	public static final int JCV_NEXTID        = JSO_MAX+6;
	public static final int JCV_SNAPTOGRID    = JSO_MAX+7;
	public static final int JCV_GRIDLINES     = JSO_MAX+8;
	public static final int JCV_ZOOMVALUE     = JSO_MAX+9;
	public static final int JCV_STAGEXSIZE    = JSO_MAX+10;
	public static final int JCV_STAGEYSIZE    = JSO_MAX+11;
	public static final int JCV_METABAG       = JSO_MAX+12;
	public static final int JCV_VIEWSIZING    = JSO_MAX+13;
	/**
	 * From here the view keeps per-stage and per-link values in separate slots: stage names 19 and
	 * stage type ids 20, then link names 21 through link source pin ids 35.
	 */
	public static final int JCV_STAGENAMES    = JSO_MAX+14;
	public static final int JCV_STAGETYPEIDS  = JSO_MAX+15;
	public static final int JCV_LINKNAMES            = JSO_MAX+16;
	public static final int JCV_LINKHASMETADATAS     = JSO_MAX+17;
	public static final int JCV_LINKTYPES            = JSO_MAX+18;
	public static final int JCV_LINKNAMEPOSITIONXS   = JSO_MAX+19;
	public static final int JCV_LINKNAMEPOSITIONYS   = JSO_MAX+20;
	public static final int JCV_TARGETSTAGEIDS       = JSO_MAX+21;
	/**
	 * The four exec-mode slots (27 to 30) split source and target stages, each into an effective
	 * and a runtime value.
	 */
	public static final int JCV_SOURCESTAGE_EFFECTIVEEXECMODES  = JSO_MAX+22;
	public static final int JCV_SOURCESTAGE_RUNTIMEEXECMODES  = JSO_MAX+23;
	public static final int JCV_TARGETSTAGE_EFFECTIVEEXECMODES  = JSO_MAX+24;
	public static final int JCV_TARGETSTAGE_RUNTIMEEXECMODES  = JSO_MAX+25;
	public static final int JCV_LINKISSINGLEOPERATORLOOKUP  = JSO_MAX+26;
	public static final int JCV_LINKISSORTSEQUENTIAL = JSO_MAX+27;
	public static final int JCV_LINKSORTMODE         = JSO_MAX+28;
	public static final int JCV_LINKPARTCOLMODE      = JSO_MAX+29;
	public static final int JCV_LINKSOURCEPINIDS     = JSO_MAX+30;
	/**
	 * JCV_MAX is 35, equal to JCV_LINKSOURCEPINIDS.
	 */
	public static final int JCV_MAX           = JSO_MAX+30;	// allow for proxy class JCV_LINKSOURCEPINIDS

	/**
	 * Column slots are short literals 1 to 24, not built on any base; slots 1 to 9 carry the same
	 * numbers as PMC_NAME to PMC_DISPLAYSIZE further down.
	 */
	public static final short JPC_NAME         = 1;
	public static final short JPC_DESC         = 2;
	public static final short JPC_DSTYPE       = 3;
	public static final short JPC_SQLTYPE      = 4;
	public static final short JPC_PRECISION    = 5;
	public static final short JPC_SCALE        = 6;
	public static final short JPC_NULLABLE     = 7;
	public static final short JPC_KEYPOS       = 8;
	public static final short JPC_DISPLAYSIZE  = 9;
	public static final short JPC_DERIVATION   = 10;
	public static final short JPC_GROUP        = 11;
	/**
	 * Slots 12 and 13 pair a parsed derivation with its source column; the key derivation has its
	 * own set at 16 and 51 to 54.
	 */
	public static final short JPC_PARSEDDERIVATION  = 12;
	public static final short JPC_SOURCECOLUMN    = 13;
	public static final short JPC_TRANSFORM    = 14;
	public static final short JPC_SQLNAME      = 15;
	public static final short JPC_PKEYDERIVATION = 16;
	public static final short JPC_SORTKEY      = 17;
	public static final short JPC_SORTTYPE     = 18;
	public static final short JPC_SPVALUE     = 19;	// Stored ProcedureColumn Value (MF only)
	public static final short JPC_COLMAP      = 20;	// ColMap
	public static final short JPC_TABLEDEF    = 21;	// TableDef
	public static final short JPC_ASSOCIATION = 22;	// Association
	public static final short JPC_FIELDPOS    = 23; // FieldPos
	public static final short JPC_FIELDTYPE   = 24; // FiledType
	/**
	 * JPC_MAX is 24, the field type slot; the slots declared after it (25 to 55) lie above this
	 * bound.
	 */
	public static final short JPC_MAX         = JPC_FIELDTYPE;

	/**
	 * The extended column slots start at 25, right after JPC_MAX, and run to 55 with no gaps.
	 */
	public static final short JPC_ALLOWCRLF   = 25;         // Allows or Denies CRLF per column
	public static final short JPC_COLNULL     = 26;         // columnNULL
	public static final short JPC_DATEMASK    = 27;         // Date Mask
	public static final short JPC_DEPENDFIELD = 28;         // DEPENDING ON
	public static final short JPC_LEVELNO     = 29;         // LevelNo
	public static final short JPC_MFUPDATEVALUE  = 30;      // MFUpdateValue
	public static final short JPC_NATIVETYPE  = 31;    // Native Type
	public static final short JPC_OCCURS      = 32;         // Occurs
	public static final short JPC_PADNULLS    = 33;      // Pads Null values per column
	public static final short JPC_FILLERPARENTS = 34;         // FillerParents
	public static final short JPC_REDEFINEDFIELD= 35;         // RedefinedField
	public static final short JPC_SIGNINDICATOR = 36;         // SignIndicator
	public static final short JPC_SIGNOPTION  = 37;         // SignOption
	public static final short JPC_SORTINGORDER= 38;         // SortingOrder
	public static final short JPC_STAGEVARS   = 39;         // StageVars
	public static final short JPC_ARRAYHANDLING = 40;       // array handling
	public static final short JPC_SYNCINDICATOR = 41;       // sync indicator
	public static final short JPC_USAGE       = 42;         // usage

	/**
	 * Slot 43, the pad character; slots 44 and 45 follow after a blank line.
	 */
	public static final short JPC_PADCHAR     = 43;         // pad char

	public static final short JPC_ORIGCOLUMN      = 44;         // original column
	public static final short JPC_FLATTENINGDEPENDINGFIELD      = 45;         // Flattening Dependingfield

	/**
	 * Slots 46 to 49 have no trailing comments; the stored procedure IO type is 50.
	 */
	public static final short JPC_APT_FIELDPROP   = 46;
	public static final short JPC_EXTENDEDPRECISION = 47;
	public static final short JPC_TAGGEDSUBREC    = 48;
	public static final short JPC_OCCURSVARYING   = 49;

	public static final short JPC_SP_IOTYPE       = 50;

	/**
	 * Slots 51 to 54 form a second set for the primary key derivation, mirroring slots 12 to 14
	 * for the column derivation; slot 55 is the SCD purpose.
	 */
	public static final short JPC_PKEYPARSEDDERIVATION  = 51;
	public static final short JPC_PKEYSOURCECOLUMN    = 52;
	public static final short JPC_PKEYTRANSFORM    = 53;
	public static final short JPC_PKEYEXPRISCASELESS = 54;
	public static final short JPC_SCDPURPOSE    = 55;
	/**
	 * 83, the same number that PMT_COLUMNS_EXTENSION_BASE evaluates to near the end of the file.
	 */
	public static final short JPC_EXT_MAX = 83;

	/**
	 * Annotation slots start at JSP_MAX + 3 = 6, so 4 and 5 have no name in this group; they end
	 * at 14.
	 */
	public static final int JAN_ANNOTATIONTYPE     = JSP_MAX+3;  // AnnotationType
	public static final int JAN_ANNOTATIONTEXT     = JSP_MAX+4;  // AnnotationText
	public static final int JAN_TEXTFONT           = JSP_MAX+5;  // TextFont
	public static final int JAN_TEXTHORIZJUST      = JSP_MAX+6;  // TextHorizJust
	public static final int JAN_TEXTVERTJUST       = JSP_MAX+7;  // TextVertJust
	public static final int JAN_TEXTCOLOR          = JSP_MAX+8;  // TextColor
	public static final int JAN_BACKCOLOR          = JSP_MAX+9;  // BackColor
	public static final int JAN_BACKTRANSPARENT    = JSP_MAX+10; // BackTransparent
	public static final int JAN_BORDERVISIBLE      = JSP_MAX+11; // BorderVisible
	/**
	 * Both JAN_MAX and JAN_BORDERVISIBLE evaluate to 14.
	 */
	public static final int JAN_MAX                = JSP_MAX+11; // BorderVisible

	/**
	 * Stage slots for the JB group run from 6 (DSN) to 23 (DataConnection) without gaps.
	 */
	public static final int JBS_DSN            = JSO_MAX+1;   // DSN
	public static final int JBS_LOGON1         = JSO_MAX+2;   // ODBCLogon1
	public static final int JBS_LOGON2         = JSO_MAX+3;   // ODBCLogon2
	public static final int JBS_USERNAME       = JSO_MAX+4;   // UserName
	public static final int JBS_PASSWORD       = JSO_MAX+5;   // Password
	public static final int JBS_UNIVERSE       = JSO_MAX+6;   // UniVerse
	public static final int JBS_DIRECTORY      = JSO_MAX+7;   // Directory
	public static final int JBS_ACCOUNT        = JSO_MAX+8;   // Account
	public static final int JBS_ISOLATION      = JSO_MAX+9;   // Isolation
	public static final int JBS_TRANSSIZE      = JSO_MAX+10;   // TransactionSize
	public static final int JBS_ARRAYSIZE      = JSO_MAX+11;   // ArraySize
	public static final int JBS_NLS_MAPNAME    = JSO_MAX+12;   // NLSMapName
	public static final int JBS_QUOTE_CHAR     = JSO_MAX+13;   // QuoteChar
	public static final int JBS_ALLOWCOLMAP    = JSO_MAX+14;   // AllowColMap
	public static final int JBS_SEPSTRING      = JSO_MAX+15;   // SepString
	public static final int JBS_METABAG        = JSO_MAX+16;   // DataStageMetaBag
	public static final int JBS_STAGETYPE      = JSO_MAX+17;   // StageType
    public static final int JBS_DATACONNECTION = JSO_MAX+18;   // DataConnection
	/**
	 * JBS_MAX is written as an alias of the last slot, so a new slot added after it needs this
	 * line changed too.
	 */
	public static final int JBS_MAX            = JBS_DATACONNECTION;

	/**
	 * Input link slots run from 4 (table name) to 18 (transaction group flag).
	 */
	public static final int JBI_TABLENAME      = JSP_MAX+1;   // ODBCTableName
	public static final int JBI_ACTION         = JSP_MAX+2;   // ODBCAction
	public static final int JBI_SQLINSERT      = JSP_MAX+3;   // ODBCSQLInsert
	public static final int JBI_SQLUPDATE      = JSP_MAX+4;   // ODBCSQLUpdate
	public static final int JBI_SQLDELETE      = JSP_MAX+5;   // ODBCSQLDelete
	public static final int JBI_METABAG        = JSP_MAX+6;   // DataStageMetaBag
	public static final int JBI_DDLCREATE      = JSP_MAX+7;   // DDLCreateStatement
	public static final int JBI_DDLDROP        = JSP_MAX+8;   // DDLDropStatement
	public static final int JBI_SPERRORS       = JSP_MAX+9;   // ODBCStoredProcedureErrors
	public static final int JBI_ISOLATION      = JSP_MAX+10;   // Isolation
	public static final int JBI_TRANSSIZE      = JSP_MAX+11;   // TransactionSize
	public static final int JBI_ARRAYSIZE      = JSP_MAX+12;   // ArraySize
	public static final int JBI_TXNBEHAVIOUR   = JSP_MAX+13;   // Transaction Behaviour
    public static final int JBI_CREATETABLEOPTS= JSP_MAX+14;   // table creation options
    public static final int JBI_ENABLETXGROUP  = JSP_MAX+15;   // Enable in transaction group
	public static final int JBI_MAX            = JBI_ENABLETXGROUP;

	/**
	 * Output link slots run from 4 to 19, and JBO_MAX is JSP_MAX + 53 = 56.
	 */
	public static final int JBO_TABLENAMES     = JSP_MAX+1;   // ODBCTableNames
	public static final int JBO_SQLWHERE       = JSP_MAX+2;   // ODBCSQLWhere
	public static final int JBO_SQLEXTRA       = JSP_MAX+3;   // ODBCSQLExtra
	public static final int JBO_SQLPRIMARY     = JSP_MAX+4;   // ODBCSQLPrimary
	public static final int JBO_SQLREF         = JSP_MAX+5;   // ODBCSQLRef
	public static final int JBO_SQLUSER        = JSP_MAX+6;   // SQLUser
	public static final int JBO_SPNAME         = JSP_MAX+7;   // ODBCSPName
	public static final int JBO_NORMALIZE      = JSP_MAX+8;   // Normalize
	public static final int JBO_SPERRORS       = JSP_MAX+9;   // ODBCStoredProcedureErrors
	public static final int JBO_ISOLATION      = JSP_MAX+10;   // Isolation
	public static final int JBO_COLUMNS        = JSP_MAX+11;   // Columns
	public static final int JBO_SPPARAMS       = JSP_MAX+12;   // ODBCSPParams
	public static final int JBO_METABAG        = JSP_MAX+13;   // DataStageMetaBag
	public static final int JBO_LEFTTEXTPOS    = JSP_MAX+14;   // LeftTextPos
	public static final int JBO_TOPTEXTPOS     = JSP_MAX+15;   // TopTextPos
	public static final int JBO_SQLEDITMODE    = JSP_MAX+16;   // SQL Edit Mode
	/**
	 * 56, far above the highest named JBO_ slot (19).
	 */
	public static final int JBO_MAX            = JSP_MAX+53;


	/**
	 * Every JUDS_ slot has the same offset from JSO_MAX as the JBS_ slot of the same suffix, so
	 * the two groups share numbers 6 to 23 and a bound of 23.
	 */
	public static final int JUDS_DSN            = JSO_MAX+1;   // DSN
	public static final int JUDS_LOGON1         = JSO_MAX+2;   // ODBCLogon1
	public static final int JUDS_LOGON2         = JSO_MAX+3;   // ODBCLogon2
	public static final int JUDS_USERNAME       = JSO_MAX+4;   // UserName
	public static final int JUDS_PASSWORD       = JSO_MAX+5;   // Password
	public static final int JUDS_UNIVERSE       = JSO_MAX+6;   // UniVerse
	public static final int JUDS_DIRECTORY      = JSO_MAX+7;   // Directory
	public static final int JUDS_ACCOUNT        = JSO_MAX+8;   // Account
	public static final int JUDS_ISOLATION      = JSO_MAX+9;   // Isolation
	public static final int JUDS_TRANSSIZE      = JSO_MAX+10;   // TransactionSize
	public static final int JUDS_ARRAYSIZE      = JSO_MAX+11;   // ArraySize
	public static final int JUDS_NLS_MAPNAME    = JSO_MAX+12;   // NLSMapName
	public static final int JUDS_QUOTE_CHAR     = JSO_MAX+13;   // QuoteChar
	public static final int JUDS_ALLOWCOLMAP    = JSO_MAX+14;   // AllowColMap
	public static final int JUDS_SEPSTRING      = JSO_MAX+15;   // SepString
	public static final int JUDS_METABAG        = JSO_MAX+16;   // DataStageMetaBag
	public static final int JUDS_STAGETYPE      = JSO_MAX+17;   // StageType
    public static final int JUDS_DATACONNECTION = JSO_MAX+18;   // DataConnection
	public static final int JUDS_MAX            = JUDS_DATACONNECTION;


	/**
	 * JUDI_ matches JBI_ offset for offset except that nothing is named at JSP_MAX + 9 (12,
	 * JBI_SPERRORS there), and JUDI_CLEARTABLE adds +16 (19), which is also JUDI_MAX.
	 */
	public static final int JUDI_TABLENAME      = JSP_MAX+1;   // ODBCTableName
	public static final int JUDI_ACTION         = JSP_MAX+2;   // ODBCAction
	public static final int JUDI_SQLINSERT      = JSP_MAX+3;   // ODBCSQLInsert
	public static final int JUDI_SQLUPDATE      = JSP_MAX+4;   // ODBCSQLUpdate
	public static final int JUDI_SQLDELETE      = JSP_MAX+5;   // ODBCSQLDelete
	public static final int JUDI_METABAG        = JSP_MAX+6;   // DataStageMetaBag
	public static final int JUDI_DDLCREATE      = JSP_MAX+7;   // DDLCreateStatement
	public static final int JUDI_DDLDROP        = JSP_MAX+8;   // DDLDropStatement
	public static final int JUDI_ISOLATION      = JSP_MAX+10;   // Isolation
	public static final int JUDI_TRANSSIZE      = JSP_MAX+11;   // TransactionSize
	public static final int JUDI_ARRAYSIZE      = JSP_MAX+12;   // ArraySize
	public static final int JUDI_TXNBEHAVIOUR   = JSP_MAX+13;   // Transaction Behaviour
	public static final int JUDI_CREATETABLEOPTS= JSP_MAX+14;   // table creation options
	public static final int JUDI_ENABLETXGROUP  = JSP_MAX+15;   // Enable in transaction group
	public static final int JUDI_CLEARTABLE     = JSP_MAX+16;   // Clear table then insert
	public static final int JUDI_MAX            = JUDI_CLEARTABLE;

	/**
	 * JUDO_ shares JBO_'s offsets for every suffix it has but names nothing at +7, +9 or +12 (10,
	 * 12 and 15), where JBO_ has the stored procedure slots; its bound is the same 56.
	 */
	public static final int JUDO_TABLENAMES     = JSP_MAX+1;   // ODBCTableNames
	public static final int JUDO_SQLWHERE       = JSP_MAX+2;   // ODBCSQLWhere
	public static final int JUDO_SQLEXTRA       = JSP_MAX+3;   // ODBCSQLExtra
	public static final int JUDO_SQLPRIMARY     = JSP_MAX+4;   // ODBCSQLPrimary
	public static final int JUDO_SQLREF         = JSP_MAX+5;   // ODBCSQLRef
	public static final int JUDO_SQLUSER        = JSP_MAX+6;   // SQLUser
	public static final int JUDO_NORMALIZE      = JSP_MAX+8;   // Normalize
	public static final int JUDO_ISOLATION      = JSP_MAX+10;   // Isolation
	public static final int JUDO_COLUMNS        = JSP_MAX+11;   // Columns
	public static final int JUDO_METABAG        = JSP_MAX+13;   // DataStageMetaBag
	public static final int JUDO_LEFTTEXTPOS    = JSP_MAX+14;   // LeftTextPos
	public static final int JUDO_TOPTEXTPOS     = JSP_MAX+15;   // TopTextPos
	public static final int JUDO_SQLEDITMODE    = JSP_MAX+16;   // SQL Edit Mode
	public static final int JUDO_MAX            = JSP_MAX+53;
	//**********************************************************************
	//************************** Hashedfile ************************
	public static final int JVS_DIRECTORY     = JSO_MAX+1;    // Directory
	public static final int JVS_ACCOUNT       = JSO_MAX+2;    // Account
	public static final int JVS_METABAG       = JSO_MAX+3;    // DataStageMetaBag
	public static final int JVS_UVCOMPATIBLE  = JSO_MAX+4;    // UniVerse Compatible
	public static final int JVS_SQLNULL       = JSO_MAX+5;   // SQLNull
	public static final int JVS_STAGETYPE     = JSO_MAX+6;   // StageType
    public static final int JVS_DATACONNECTION = JSO_MAX+7;   // DataConnection
	public static final int JVS_MAX           = JVS_DATACONNECTION;

	/**
	 * Hashed input slots run from 4 to 10 with no gaps.
	 */
	public static final int JVI_FILENAME      = JSP_MAX+1;    // FileName
	public static final int JVI_CLEARFILE     = JSP_MAX+2;    // CreateFile
	public static final int JVI_BACKUP        = JSP_MAX+3;    // Backup
	public static final int JVI_METABAG       = JSP_MAX+4;    // DataStageMetaBag
	public static final int JVI_DISABLECW     = JSP_MAX+5;    // DisableCW
	public static final int JVI_CREATEFILEOPTS= JSP_MAX+6;   // create option
	public static final int JVI_DELETEFILE    = JSP_MAX+7;   // delete file then insert
	public static final int JVI_MAX           = JVI_DELETEFILE;

	/**
	 * Hashed output slots run from 4 to 12.
	 */
	public static final int JVO_FILENAME      = JSP_MAX+1;    // FileName
	public static final int JVO_SELECTION     = JSP_MAX+2;    // Selection
	public static final int JVO_INMEMORY      = JSP_MAX+3;    // InMemory
	public static final int JVO_NORMALIZE     = JSP_MAX+4;    // Normalize
	public static final int JVO_LEFTTEXTPOS   = JSP_MAX+5;    // LeftTextPos
	public static final int JVO_TOPTEXTPOS    = JSP_MAX+6;    // TopTextPos
	public static final int JVO_RECLEVREAD    = JSP_MAX+7;   // Record Level Read
	public static final int JVO_COLUMNS       = JSP_MAX+8;   // Columns
	public static final int JVO_METABAG       = JSP_MAX+9;    // DataStageMetaBag
	/**
	 * 40 + 12 = 52; JTO_MAX and JXO_MAX also evaluate to 52.
	 */
	public static final int JVO_MAX           = 40 + JVO_METABAG;
	//**********************************************************************
	public static final int JFS_DIRECTORY     = JSO_MAX+1;    // Directory
	public static final int JFS_UNIXFORMAT    = JSO_MAX+2;    // UnixFormat
	public static final int JFS_NLS_MAPNAME   = JSO_MAX+3;    // NLSMapName
	public static final int JFS_PIPESTAGE     = JSO_MAX+4;    // PipeStage
	public static final int JFS_NLS_UNI_BOM   = JSO_MAX+5;   // NLS Unicode BOM (prefix byte order marker)
	public static final int JFS_METABAG       = JSO_MAX+6;   // Metadata bag
	public static final int JFS_NLS_UNI_SWAP  = JSO_MAX+7;   // NLS Unicode, swap byte order marker for llinux/unix/Windows?
	public static final int JFS_ALLOWCOLMAP   = JSO_MAX+8;   // Allow column mapping
	public static final int JFS_WITHFILTER    = JSO_MAX+9;   // Udop Stage that can support filter command
	public static final int JFS_STAGETYPE     = JSO_MAX+10;   // Stage Type File/Pipe
	public static final int JFS_MAX           = JFS_STAGETYPE;
	//**********************************************************************
	public static final int JFI_FILENAME      = JSP_MAX+1;    // FileName
	public static final int JFI_DELIMITER     = JSP_MAX+2;    // Delimiter
	public static final int JFI_QUOTECHAR     = JSP_MAX+3;    // QuoteChar
	public static final int JFI_COLHEADERS    = JSP_MAX+4;    // ColHeaders
	public static final int JFI_OMITNLEOF     = JSP_MAX+5;    // OmitNlEof
	public static final int JFI_APPEND        = JSP_MAX+6;    // Append
	public static final int JFI_BACKUP        = JSP_MAX+7;    // Backup
	public static final int JFI_NULLSTR       = JSP_MAX+8;    // NullString
	public static final int JFI_FIXEDWIDTH    = JSP_MAX+9;    // FixedWidth
	public static final int JFI_COLSPACE      = JSP_MAX+10;   // ColSpace
	public static final int JFI_METABAG       = JSP_MAX+11;   // DataStageMetaBag
	public static final int JFI_ENFORCEMETADATA = JSP_MAX+12; // Enforce Metadata
	public static final int JFI_WRITETIME     = JSP_MAX+13;   // transfer time in nanoseconds
	public static final int JFI_WAITFORREAD   = JSP_MAX+14;   // Wait for writer
	public static final int JFI_ROWFLUSH      = JSP_MAX+15;   // Flush row by row (one seg only)
	public static final int JFI_PADCHAR       = JSP_MAX+16;
	public static final int JFI_MAX           = JFI_PADCHAR;
	//**********************************************************************
	public static final int JFO_FILENAME      = JSP_MAX+1;    // FileName
	public static final int JFO_DELIMITER     = JSP_MAX+2;    // Delimiter
	public static final int JFO_QUOTECHAR     = JSP_MAX+3;    // QuoteChar
	public static final int JFO_COLHEADERS    = JSP_MAX+4;    // ColHeaders
	public static final int JFO_NULLSTR       = JSP_MAX+5;    // NullString
	public static final int JFO_FIXEDWIDTH    = JSP_MAX+6;    // FixedWidth
	public static final int JFO_COLSPACE      = JSP_MAX+7;    // ColSpace
	public static final int JFO_ENFORCEMETADATA = JSP_MAX+8; // Enforce Metadata
	public static final int JFO_READTIME      = JSP_MAX+9;   // transfer time in nanoseconds
	public static final int JFO_COLUMNS       = JSP_MAX+10;   // Columns
	public static final int JFO_METABAG       = JSP_MAX+11;   // DataStageMetaBag
	public static final int JFO_WAITWRITER    = JSP_MAX+12;   // Wait for writer
	public static final int JFO_PADCHAR       = JSP_MAX+13;  // transform stage
	public static final int JFO_PADNULLS      = JSP_MAX+14;
	public static final int JFO_LEFTTEXTPOS   = JSP_MAX+15;   // LeftTextPos
	public static final int JFO_TOPTEXTPOS    = JSP_MAX+16;   // TopTextPos
	public static final int JFO_SUPPRESSTRUNCWARN    = JSP_MAX+17;   // Suppress Truncation Warnings
	/**
	 * 38 + 20 = 58.
	 */
	public static final int JFO_MAX           = 38+JFO_SUPPRESSTRUNCWARN;
	//**********************************************************************

	public static final int JTS_PRIMARYID     = JSO_MAX+1;    // PrimaryInputLink
	public static final int JTS_BEFORE_SUBR   = JSO_MAX+2;    // BeforeSubRoutine
	public static final int JTS_AFTER_SUBR    = JSO_MAX+3;    // AfterSubRoutine
	public static final int JTS_METABAG       = JSO_MAX+4;    // DataStageMetaBag
	public static final int JTS_VALIDATIONSTATUS = JSO_MAX+5; // Validation Status
	public static final int JTS_STAGETYPE     = JSO_MAX+6;   // STAGETYPE
	public static final int JTS_NLSLOCALE     = JSO_MAX+7;   // NLSLocale
	public static final int JTS_COMPILERFLAGS = JSO_MAX+8;   // CompilerFlags
	public static final int JTS_LINKERFLAGS   = JSO_MAX+9;   // LinkerFlags
	public static final int JTS_SURKEYSTATEFILE = JSO_MAX+10;   // Surrogate Key state file
	public static final int JTS_INITVAL       = JSO_MAX+11;   // Key state file init value
	public static final int JTS_BLOCKSIZE     = JSO_MAX+12;   // Key state blocksize
	public static final int JTS_SKKEYSOURCETYPE = JSO_MAX+13;   // Sk source type
	public static final int JTS_SKDBTYPE      = JSO_MAX+14;   // DBSequence - db type
	public static final int JTS_SKSERVERENV   = JSO_MAX+15;   // DBSequence - server
	public static final int JTS_SKDBENV       = JSO_MAX+16;   // DBSequence - env var list
	public static final int JTS_SKDBNAME      = JSO_MAX+17;   // DBSequence - dbname
	public static final int JTS_SKSERVER      = JSO_MAX+18;   // DBSequence - server
	public static final int JTS_SKUSER        = JSO_MAX+19;  // DBSequence - user
	public static final int JTS_SKPASSWORD    = JSO_MAX+20;  // DBSequence - pass word
	public static final int JTS_SKCLIENTINSTANCE = JSO_MAX+21;  // DBSequence - client inst
	public static final int JTS_SKCLIENTDBNAME = JSO_MAX+22;  // DBSequence - client db name

	/**
	 * JTS_STAGEVARS is JSO_MAX + 24 = 29; nothing is named at +23 (28).
	 */
	public static final int JTS_STAGEVARS  = JSO_MAX+24;  // StageVars (comma separated)
	public static final int JTS_TRIGGERS   = JSO_MAX+25;  // Triggers (CJobStageTrigger)

	//  Standalone loop stage properties
	public static final int JTS_LOOPCONDITION = JSO_MAX + 26;
	public static final int JTS_LOOPVARS      = JSO_MAX + 27;
	public static final int JTS_STAGEVAR_MINIMISED = JSO_MAX + 28;
	public static final int JTS_LOOPVAR_MAXIMISED  = JSO_MAX + 29;
	public static final int JTS_MAXITERATIONS     = JSO_MAX + 30;

	/**
	 * 35, equal to JTS_MAXITERATIONS.
	 */
	public static final int JTS_MAX           = JTS_MAXITERATIONS;

	/**
	 * Transformer input slots run from 4 to 15.
	 */
	public static final int JTI_PKEYDERIVATION = JSP_MAX+1;    // PrimaryKeyDerivation
	public static final int JTI_LINKTYPE       = JSP_MAX+2;    // LinkType
	public static final int JTI_METABAG        = JSP_MAX+3;    // DataStageMetaBag
	public static final int JTI_MULTIROW       = JSP_MAX+4;    // Multirow
	public static final int JTI_MINIMISED      = JSP_MAX+5;    // Minimised
	public static final int JTI_CONDITION      = JSP_MAX+6;    // Condition
	public static final int JTI_PARSEDCONDITION      = JSP_MAX+7;    // parsed expression
	public static final int JTI_SOURCECOLUMNS  = JSP_MAX+8;    // source columns for parsed expression
	public static final int JTI_ROUTTRANS      = JSP_MAX+9;    // Routine Transfer
	public static final int JTI_CONDNOTMET     = JSP_MAX+10;   // Exception Link
	public static final int JTI_LOOKUPFAIL     = JSP_MAX+11;   // Lookup Failure
	public static final int JTI_PROPERTIES     = JSP_MAX+12;   // Link properties
	public static final int JTI_MAX            = JTI_PROPERTIES;

	/**
	 * Transformer output slots run from 4 to 17.
	 */
	public static final int JTO_CONSTRAINT     = JSP_MAX+1;    // Constraint
	public static final int JTO_REJECT         = JSP_MAX+2;    // Reject
	public static final int JTO_ERRORPIN       = JSP_MAX+3;  // ERROR input pin
	public static final int JTO_ROWLIMIT       = JSP_MAX+4;    // RowLimit
	public static final int JTO_PARSEDCONSTRAINT   = JSP_MAX+5;    // parsed expression
	public static final int JTO_SOURCECOLUMNS      = JSP_MAX+6;    // source columns for parsed expression
	public static final int JTO_ROUTTRANS  = JSP_MAX+7; // Routine Trans
	public static final int JTO_COLUMNS    = JSP_MAX+8;   // Columns
	public static final int JTO_METABAG    = JSP_MAX+9;    // DataStageMetaBag
	public static final int JTO_STAGEVARS  = JSP_MAX+10;   // StageVars (comma separated)
	public static final int JTO_LEFTTEXTPOS= JSP_MAX+11;    // LeftTextPos
	public static final int JTO_TOPTEXTPOS = JSP_MAX+12;    // TopTextPos
	public static final int JTO_MINIMISED  = JSP_MAX+13;    // Minimised
	public static final int JTO_LINKTYPE   = JSP_MAX+14;    // Linktype
	/**
	 * 35 + 17 = 52.
	 */
	public static final int JTO_MAX           = 35 + JTO_LINKTYPE;
	//**********************************************************************
	public static final int JXS_STAGETYPE   = JSO_MAX+1;    // StageType
	public static final int JXS_BEFORE_SUBR = JSO_MAX+2;    // BeforeSubRoutine
	public static final int JXS_AFTER_SUBR  = JSO_MAX+3;    // AfterSubRoutine
	public static final int JXS_NLS_MAPNAME = JSO_MAX+4;    // NLS Map Name
	public static final int JXS_ALLOWCOLMAP = JSO_MAX+5;    // Allow column mapping
	public static final int JXS_VERSION     = JSO_MAX+6;    // build version#
	public static final int JXS_RECORDSET   = JSO_MAX+7; // deposited code propert
	public static final int JXS_PROPERTIES  = JSO_MAX+8;
	public static final int JXS_METABAG     = JSO_MAX+9;    // DataStageMetaBag
	public static final int JXS_NEXTRECID   = JSO_MAX+10; // deposited code propert
	public static final int JXS_QSRULEASS   = JSO_MAX+11;    // QSRuleAss
    public static final int JXS_DATACONNECTION = JSO_MAX+12;   // DataConnection
	/**
	 * 20, three above JXS_DATACONNECTION.
	 */
	public static final int JXS_MAX         = 3 + JXS_DATACONNECTION;
	//**********************************************************************
	public static final int JXI_LINKTYPE   = JSP_MAX+1;    // LinkType
	public static final int JXI_CONDITION  = JSP_MAX+2;    // Condition
	public static final int JXI_PARSEDCONDITION  = JSP_MAX+3;    // parsed expression
	public static final int JXI_SOURCECOLUMNS  = JSP_MAX+4;    // source columns for parsed expression
	public static final int JXI_ROUTTRANS  = JSP_MAX+5;    // Routine Transfer
	public static final int JXI_CONDNOTMET = JSP_MAX+6; // conditiuon not met
	public static final int JXI_LOOKUPFAIL = JSP_MAX+7;    // Lookup fail condition
	public static final int JXI_PROPERTIES = JSP_MAX+8; // properties
	public static final int JXI_METABAG    = JSP_MAX+9;
	public static final int JXI_TRANSSIZE  = JSP_MAX+10;
	public static final int JXI_TXNBEHAVIOUR = JSP_MAX+11;   // Transaction Behaviour
	public static final int JXI_ENABLETXGROUP = JSP_MAX+12;   // Enable in transaction group
	public static final int JXI_MINIMISED  = JSP_MAX+13;    // Minimised
	public static final int JXI_MAX        = JXI_MINIMISED;
	//**********************************************************************
	public static final int JXO_PROPERTIES  = JSO_MAX+5; // properties
	public static final int JXO_COLUMNS    = JSO_MAX+6; // columns
	public static final int JXO_METABAG    = JSO_MAX+7;    // DataStageMetaBag
	public static final int JXO_LEFTTEXTPOS= JSO_MAX+8;    // LeftTextPos
	public static final int JXO_TOPTEXTPOS = JSO_MAX+9;    // TopTextPos
	public static final int JXO_MINIMISED  = JSO_MAX+10;    // Minimised
	/**
	 * 37 + 15 = 52.
	 */
	public static final int JXO_MAX           = 37 + JXO_MINIMISED;
	//**********************************************************************
	public static final short JXP_NAME       = 1;
	public static final short JXP_VALUE      = 2;	  // Property Value
	public static final short JXP_MAX        = JXP_VALUE;
	//**********************************************************************
	public static final int JUS_DSN           = JSO_MAX+1;    // DSN
	public static final int JUS_USERNAME      = JSO_MAX+2;    // Username
	public static final int JUS_PASSWORD      = JSO_MAX+3;    // Password
	public static final int JUS_UVCOMPATIBLE  = JSO_MAX+4;    // UniVerse Compatible
	public static final int JUS_NLS_MAPNAME   = JSO_MAX+5;    // NLSMapName
	public static final int JUS_STAGETYPE     = JSO_MAX+6;   // STAGETYPE
    public static final int JUS_DATACONNECTION = JSO_MAX+7;   // DataConnection
	public static final int JUS_METABAG       = JSO_MAX+8;   // DataStageMetaBag
	public static final int JUS_MAX           = JUS_METABAG;

	/**
	 * Only two named slots, 6 and JSO_MAX + 15 = 20; JDD_ below has the same numbers.
	 */
	public static final int JDS_STAGETYPE     = JSO_MAX+1;     // StageType
	public static final int JDS_METABAG       = JSO_MAX+15;     // stagetype is version dependent
	public static final int JDS_MAX           = JDS_METABAG;
	//**********************************************************************
	public static final int JDD_STAGETYPE     = JSO_MAX+1;     // StageType
	public static final int JDD_METABAG       = JSO_MAX+15;     // stagetype is version dependent
	public static final int JDD_MAX           = JDD_METABAG;
	//**********************************************************************
	public static final short JDC_NAME     = 1;
	public static final short JDC_TYPE     = 2;	// type
	public static final short JDC_LOCATION = 3;
	public static final short JDC_MAX      = JDC_LOCATION;

	/**
	 * The JOS_ group mixes bases: the first run counts from JSP_MAX + 3 (6) to +24 (27), and the
	 * last three slots count from JRO_MAX.
	 */
	public static final int JOS_FILENAME          = JSP_MAX+3;    // FileName
	public static final int JOS_ACCESSTYPE        = JSP_MAX+4;    // AccessType
	public static final int JOS_STARTROW          = JSP_MAX+5;    // Row Limits
	public static final int JOS_ENDROW            = JSP_MAX+6;
	public static final int JOS_FILEDDNAME        = JSP_MAX+7;
	public static final int JOS_DISPOSITION       = JSP_MAX+8;    // File Access
	public static final int JOS_STAGETYPE         = JSP_MAX+9;   // StageType
	public static final int JOS_VALIDATIONSTATUS  = JSP_MAX+10;  // Validation Status
	public static final int JOS_MAXFILERECORDSIZE = JSP_MAX+11;  // Maximum file record length
	public static final int JOS_VARIABLERECORDFLAG= JSP_MAX+12;  // Flag for variable record length
	public static final int JOS_ENDOFDATAFLAG     = JSP_MAX+13;  // Flag to indicate that variable length record has end of data flag
	/**
	 * Slot 17; the same sort column list slot appears as JIS_SORTCOLUMNLIST (21) and
	 * JHS_SORTCOLUMNLIST (19) in their own groups.
	 */
	public static final int JOS_SORTCOLUMNLIST    = JSP_MAX+14;  // List of Sort columns for setting OBM “One Buffered Writer” property
	public static final int JOS_JCLCONTROLSTATEMENT = JSP_MAX+15;  // The JCL Control Statement
	public static final int JOS_VOLUMESERIAL      = JSP_MAX+16;
 	public static final int JOS_UNIT              = JSP_MAX+17;
	public static final int JOS_NORMALEOJHANDLING = JSP_MAX+18;
	public static final int JOS_ABNORMALEOJHANDLING= JSP_MAX+19;
	public static final int JOS_ALLOCATIONTYPE    = JSP_MAX+20;
	public static final int JOS_PRIMARYALLOCATION = JSP_MAX+21;
	public static final int JOS_SECONDARYALLOCATION = JSP_MAX+22;
	public static final int JOS_TAPERETENTIONPERIOD = JSP_MAX+23;
	public static final int JOS_TAPEEXPIRATIONDATE = JSP_MAX+24;
	/**
	 * JRO_MAX + 32 = 34, the same number as JSP_MAX + 31; STAGECOLUMNS 34, METABAG 35 and
	 * PROPERTIES 36 recur in JIS_, JYS_ and J2S_.
	 */
	public static final int JOS_STAGECOLUMNS      = JRO_MAX+32;    // Stage Columns
	public static final int JOS_METABAG           = JRO_MAX+33;
	public static final int JOS_PROPERTIES        = JRO_MAX+34;  // Stage Properties
	public static final int JOS_MAX               = JOS_PROPERTIES;
	//**********************************************************************
	public static final int JOO_PREDICATE   = JRO_MAX+6;    // Predicate
	public static final int JOO_LEFTTEXTPOS = JRO_MAX+7;    // LeftTextPos
	public static final int JOO_TOPTEXTPOS  = JRO_MAX+8;    // TopTextPos
	public static final int JOO_COLUMNS     = JRO_MAX+30;    // Columns
	public static final int JOO_METABAG     = JRO_MAX+31;    // DataStageMetaBag
	public static final int JOO_MAX            = JOO_METABAG;
	//**********************************************************************
	public static final int JIS_FILENAME          = JSP_MAX+3;    // FileName
	public static final int JIS_STARTROW          = JSP_MAX+4;    // Row Limits
	public static final int JIS_ENDROW            = JSP_MAX+5;
	public static final int JIS_FILEDDNAME        = JSP_MAX+6;
	public static final int JIS_DISPOSITION       = JSP_MAX+7;    // File Access
	public static final int JIS_VOLUMESERIAL      = JSP_MAX+8;
 	public static final int JIS_UNIT              = JSP_MAX+9;
	public static final int JIS_NORMALEOJHANDLING = JSP_MAX+10;
	public static final int JIS_ABNORMALEOJHANDLING= JSP_MAX+11;
	public static final int JIS_ALLOCATIONTYPE    = JSP_MAX+12;
	public static final int JIS_PRIMARYALLOCATION = JSP_MAX+13;
	public static final int JIS_SECONDARYALLOCATION = JSP_MAX+14;
	public static final int JIS_STAGETYPE         = JSP_MAX+15;   // StageType
	public static final int JIS_VALIDATIONSTATUS  = JSP_MAX+16;    // Validation Status
	public static final int JIS_ENDOFDATAFLAG     = JSP_MAX+17;// Flag to indicate that variable length record has end of data flag
	public static final int JIS_SORTCOLUMNLIST    = JSP_MAX+18;    // List of Sort columns for setting OBM “One Buffered Writer” property
	public static final int JIS_JCLCONTROLSTATEMENT = JSP_MAX+19;    // The JCL Control Statement
	public static final int JIS_TAPEDATASETSEQNO  = JSP_MAX+20;
	public static final int JIS_TAPELABELTYPE     = JSP_MAX+21;
	public static final int JIS_TAPEPASSWORD      = JSP_MAX+22;
	public static final int JIS_TAPERETENTIONPERIOD = JSP_MAX+23;
	public static final int JIS_TAPEEXPIRATIONDATE = JSP_MAX+24;
	public static final int JIS_STAGECOLUMNS      = JRO_MAX+32;    // Stage Columns
	public static final int JIS_METABAG           = JRO_MAX+33;   // DataStageMetaBag
	public static final int JIS_PROPERTIES        = JRO_MAX+34;  // Stage Properties
	public static final int JIS_MAX               = JIS_PROPERTIES;
	//**********************************************************************
	public static final int JII_METABAG     = JRO_MAX+31; // DataStageMetaBag
	public static final int JII_MAX            = 33 ;
	//**********************************************************************
	public static final int JIO_LEFTTEXTPOS = JRO_MAX+2;    // LeftTextPos
	public static final int JIO_TOPTEXTPOS  = JRO_MAX+3;    // TopTextPos
	public static final int JIO_PREDICATE   = JRO_MAX+6;    // Predicate
	public static final int JIO_COLUMNS     = JRO_MAX+30;    // Columns
	public static final int JIO_METABAG     = JRO_MAX+31;    // DataStageMetaBag
	public static final int JIO_MAX            = 33 ;
	//**********************************************************************
	public static final int JYS_FILENAME          = JSP_MAX+3;    // FileName
	public static final int JYS_COLUMNDELIMITER   = JSP_MAX+4;    // Column Delimiter
	public static final int JYS_STRINGDELIMITER   = JSP_MAX+5;    // frame string character
	public static final int JYS_COLDELIMPRECEDES  = JSP_MAX+6;    // Flag to prefix the coldel to frame
	public static final int JYS_FILEDDNAME        = JSP_MAX+7;
	public static final int JYS_DISPOSITION       = JSP_MAX+8;    // File Access
	public static final int JYS_VOLUMESERIAL      = JSP_MAX+9;
 	public static final int JYS_UNIT              = JSP_MAX+10;
	public static final int JYS_NORMALEOJHANDLING = JSP_MAX+11;
	public static final int JYS_ABNORMALEOJHANDLING= JSP_MAX+12;
	public static final int JYS_ALLOCATIONTYPE    = JSP_MAX+13;
	public static final int JYS_PRIMARYALLOCATION = JSP_MAX+14;
	public static final int JYS_SECONDARYALLOCATION = JSP_MAX+15;
	public static final int JYS_STAGETYPE         = JSP_MAX+16;    // Stage Type
	public static final int JYS_VALIDATIONSTATUS  = JSP_MAX+17;    // Validation Status
	public static final int JYS_TAPEDATASETSEQNO  = JSP_MAX+18;
	public static final int JYS_TAPELABELTYPE     = JSP_MAX+19;
	public static final int JYS_TAPEPASSWORD      = JSP_MAX+20;
	public static final int JYS_TAPERETENTIONPERIOD = JSP_MAX+21;
	public static final int JYS_TAPEEXPIRATIONDATE = JSP_MAX+22;
	public static final int JYS_COLHEADERS        = JSP_MAX+23; // First row is column header
	public static final int JYS_MISSINGCOLUMNACTION = JSP_MAX+24;
	public static final int JYS_PADCHAR           = JSP_MAX+25;
	public static final int JYS_NULLSTR           = JSP_MAX+26;
	public static final int JYS_SUPPRESSTRUNCWARN = JSP_MAX+27;
	public static final int JYS_STARTROW          = JSP_MAX+28;    // Row Limits
	public static final int JYS_ENDROW            = JSP_MAX+29;
	public static final int JYS_ENDOFDATAFLAG     = JSP_MAX+30;  // Flag to indicate that variable length record has end of data flag
	public static final int JYS_STAGECOLUMNS      = JRO_MAX+32;    // Stage Columns
	public static final int JYS_METABAG           = JRO_MAX+33;    // DataStageMetaBag
	public static final int JYS_PROPERTIES        = JRO_MAX+34;  // Stage Properties
	public static final int JYS_MAX               = JYS_PROPERTIES;
	//**********************************************************************
	public static final int JYI_METABAG     = JRO_MAX+31; // DataStageMetaBag
	public static final int JYI_MAX            = 33 ;
	//**********************************************************************
	public static final int JYO_LEFTTEXTPOS = JSP_MAX+1;    // LeftTextPos
	public static final int JYO_TOPTEXTPOS  = JSP_MAX+2;    // TopTextPos
	public static final int JYO_PREDICATE   = JSP_MAX+3;    // Predicate
	public static final int JYO_COLUMNS     = JSP_MAX+19;    // Columns
	public static final int JYO_METABAG     = JSP_MAX+20;    // DataStageMetaBag
	public static final int JYO_MAX            = 23 ;
	//**********************************************************************
	public static final int J2S_FILENAME          = JSP_MAX+3;    // FileName
	public static final int J2S_PLATFORMTYPE      = JSP_MAX+4;    // File Access
	public static final int J2S_ACCESSTYPE        = JSP_MAX+5;
	public static final int J2S_DBSUBSYSTEM		  = JSP_MAX+6;
	public static final int J2S_TABLENAME		  = JSP_MAX+7;
	public static final int J2S_OWNER		      = JSP_MAX+8;
	public static final int J2S_USERNAME		  = JSP_MAX+9;
	public static final int J2S_FILEDDNAME        = JSP_MAX+10;
	public static final int J2S_DISPOSITION       = JSP_MAX+11;    // File Access
	public static final int J2S_VOLUMESERIAL      = JSP_MAX+12;
 	public static final int J2S_DBVERSION         = JSP_MAX+13;
 	public static final int J2S_UNIT              = JSP_MAX+14;
	public static final int J2S_NORMALEOJHANDLING = JSP_MAX+15;
	public static final int J2S_ABNORMALEOJHANDLING= JSP_MAX+16;
	public static final int J2S_ALLOCATIONTYPE    = JSP_MAX+17;
	public static final int J2S_PRIMARYALLOCATION = JSP_MAX+18;
	public static final int J2S_SECONDARYALLOCATION = JSP_MAX+19;
	public static final int J2S_STAGETYPE         = JSP_MAX+20;    // StageType
	public static final int J2S_VALIDATIONSTATUS  = JSP_MAX+21;    // Validation Status
	public static final int J2S_TAPEDATASETSEQNO  = JSP_MAX+22;
	public static final int J2S_TAPELABELTYPE     = JSP_MAX+23;
	public static final int J2S_TAPEPASSWORD      = JSP_MAX+24;
	public static final int J2S_TAPERETENTIONPERIOD = JSP_MAX+25;
	public static final int J2S_TAPEEXPIRATIONDATE = JSP_MAX+26;
	public static final int J2S_COLUMNDELIMITER   = JSP_MAX+27;
	public static final int J2S_STRINGDELIMITER   = JSP_MAX+28;
	public static final int J2S_COLDELIMPRECEDES  = JSP_MAX+29;
	public static final int J2S_PADCHAR           = JSP_MAX+30;
	public static final int J2S_STAGECOLUMNS      = JRO_MAX+32;    // Stage Columns
	public static final int J2S_METABAG           = JRO_MAX+33;    // DataStageMetaBag
	public static final int J2S_PROPERTIES        = JRO_MAX+34;  // Stage Properties
	/**
	 * These last six slots continue after J2S_PROPERTIES: NULLSTR 37 through QUOTEALWAYS 42, which
	 * is also J2S_MAX.
	 */
	public static final int J2S_NULLSTR           = JRO_MAX+35;
	public static final int J2S_COLHEADERS        = JRO_MAX+36; // First row is column header
	public static final int J2S_CREATEDELIMFILE   = JRO_MAX+37;
	public static final int J2S_OMITLASTNEWLINE   = JRO_MAX+38;
	public static final int J2S_DECIMALPOINT      = JRO_MAX+39;
	public static final int J2S_QUOTEALWAYS       = JRO_MAX+40;
	public static final int J2S_MAX               = J2S_QUOTEALWAYS;
	//**********************************************************************
	public static final int J2I_METABAG     = JRO_MAX+31; // DataStageMetaBag
	public static final int J2I_MAX            = 33 ;
	//**********************************************************************
	public static final int J2O_LEFTTEXTPOS = JSP_MAX+1;    // LeftTextPos
	public static final int J2O_TOPTEXTPOS  = JSP_MAX+2;    // TopTextPos
	public static final int J2O_COLUMNS     = JSP_MAX+19;    // Columns
	public static final int J2O_METABAG     = JSP_MAX+20;    // DataStageMetaBag
	public static final int J2O_MAX            = 23 ;
	//**********************************************************************
	public static final int JNS_ACCESSTYPE         = JSP_MAX+3;    // AccessType
	public static final int JNS_STAGETYPE          = JSP_MAX+5;    // StageType
	public static final int JNS_VALIDATIONSTATUS   = JSP_MAX+6;    // Validation Status
	public static final int JNS_ENDOFDATAFLAG      = JSP_MAX+7;    // EodFlag
	public static final int JNS_METABAG            = JSP_MAX+32;
	public static final int JNS_PROPERTIES         = JSP_MAX+33;  // Stage Properties
	public static final int JNS_MAX                = JNS_PROPERTIES;
	//**********************************************************************
	public static final int JNI_TABLENAME       = JSP_MAX+1;
	public static final int JNI_PREDICATE       = JSP_MAX+2;
	public static final int JNI_UPDATEACTION    = JSP_MAX+3;
	public static final int JNI_COUNTTRANSACTIONS = JSP_MAX+4;
	public static final int JNI_COUNTRECORDSAFFECTED = JSP_MAX+5;
	public static final int JNI_DATABASECATEGORY = JSP_MAX+6;
 	public static final int JNI_UPDATEVALUES     = JSP_MAX+7;
	public static final int JNI_METABAG          = JSP_MAX+20;
	public static final int JNI_MAX              = JNI_METABAG;
	//**********************************************************************
	public static final int JNO_SQLSTATEMENT    = JSP_MAX+1;
	public static final int JNO_LEFTTEXTPOS     = JSP_MAX+2;
	public static final int JNO_TOPTEXTPOS      = JSP_MAX+3;
	public static final int JNO_COLUMNS         = JSP_MAX+19;
	public static final int JNO_METABAG         = JSP_MAX+20;
	public static final int JNO_MAX             = JNO_METABAG;
	//**********************************************************************
	public static final int JZS_MACHINEPROFILE       = JSP_MAX+3;    // machine profile (if called from mf job)
	public static final int JZS_HOSTNAME             = JSP_MAX+4;    // host name
	public static final int JZS_USERNAME             = JSP_MAX+5;    // user name
	public static final int JZS_PASSWORD             = JSP_MAX+6;   // password
	public static final int JZS_TRANSFERMODE         = JSP_MAX+8;  // FTPTransferMode - OUTBOUND/INBOUND/BIDIR
	public static final int JZS_TRANSFERTYPE         = JSP_MAX+9;     // FTPTransferType - BINARY/ASCII
	public static final int JZS_FTPPORTNUMBER        = JSP_MAX+10;   // Port number for the FTP session
	public static final int JZS_FTPINVOCATIONTYPE    = JSP_MAX+11;   // binary name of local FTP stub
	public static final int JZS_STAGETYPE            = JSP_MAX+12;   // Stage Type
	public static final int JZS_VALIDATIONSTATUS     = JSP_MAX+13;    // Validation Status
	public static final int JZS_PROTOCOLTYPE         = JSP_MAX+14;    // protocol type - SFTP/FTP
	public static final int JZS_METABAG              = JSP_MAX+32;
	public static final int JZS_PROPERTIES           = JSP_MAX+33;    // Stage Properties
	public static final int JZS_MAX                  = JZS_PROPERTIES;
	//**********************************************************************
	public static final int JZI_TARGETFILENAME       = JSP_MAX+1;
	public static final int JZI_METABAG              = JSP_MAX+20;
	public static final int JZI_MAX                  = JZI_METABAG;
	//**********************************************************************
	public static final int JMS_STAGETYPE       = JSP_MAX+3;   // StageType
	public static final int JMS_JOINTYPE        = JSP_MAX+4;
	public static final int JMS_JOINTECHNIQUE   = JSP_MAX+5;
	public static final int JMS_OUTERLINK       = JSP_MAX+6;
	public static final int JMS_PREDICATE       = JSP_MAX+7;
	public static final int JMS_VALIDATIONSTATUS= JSP_MAX+8;
	public static final int JMS_METABAG         = JSP_MAX+32;
	public static final int JMS_SORTCOLUMNS     = JSP_MAX+33;
	public static final int JMS_AGGREGATIONS    = JSP_MAX+34;
	public static final int JMS_MAX             = JMS_AGGREGATIONS;
	//**********************************************************************
	public static final int JMI_METABAG         = JSP_MAX+20;
	public static final int JMI_MAX             = JMI_METABAG;
	//**********************************************************************
	public static final int JMO_LEFTTEXTPOS     = JSP_MAX+1;    // LeftTextPos
	public static final int JMO_TOPTEXTPOS      = JSP_MAX+2;    // TopTextPos
	public static final int JMO_AGGREGATETYPE   = JSP_MAX+3;
	public static final int JMO_COLUMNS         = JSP_MAX+19;    // Columns
	public static final int JMO_METABAG         = JSP_MAX+20;    // DataStageMetaBag
	public static final int JMO_MAX             = JMO_METABAG;
	//**********************************************************************
	public static final int JLS_TABLENAME         = JSP_MAX+3;
	public static final int JLS_LOOKUPTYPE        = JSP_MAX+4;
	public static final int JLS_PREDICATE         = JSP_MAX+5; // MF Lookup
	public static final int JLS_ERRORACTION       = JSP_MAX+6; // MF Lookup
	public static final int JLS_TECHNIQUE         = JSP_MAX+7;
	public static final int JLS_VALIDATIONSTATUS  = JSP_MAX+8;
	public static final int JLS_STAGETYPE         = JSP_MAX+9; // StageType
	public static final int JLS_PRELOOKUPFAILACTION = JSP_MAX+10;
	public static final int JLS_PRELOOKUPCONDITION = JSP_MAX+11;
	public static final int JLS_METABAG           = JSP_MAX+32;
	public static final int JLS_MAX               = JLS_METABAG;
	//**********************************************************************
	public static final int JLI_LINKTYPE    = JSP_MAX+1;
	public static final int JLI_METABAG     = JSP_MAX+20;
	public static final int JLI_MAX         = JLI_METABAG;
	//**********************************************************************
	public static final int JLO_LEFTTEXTPOS     = JSP_MAX+1;    // LeftTextPos
	public static final int JLO_TOPTEXTPOS      = JSP_MAX+2;    // TopTextPos
	public static final int JLO_COLUMNS         = JSP_MAX+19;   // Columns
	public static final int JLO_METABAG         = JSP_MAX+20;   // DataStageMetaBag
	public static final int JLO_MAX             = JLO_METABAG;
	//**********************************************************************
	public static final int JES_VALIDATIONSTATUS = JSP_MAX + 5;
	public static final int JES_STAGETYPE        = JSP_MAX + 6;
	public static final int JES_METABAG          = JSP_MAX + 52;
	public static final int JES_MAX              = JES_METABAG;
	//**********************************************************************
	public static final int JEI_METABAG          = JSP_MAX + 20;
	public static final int JEI_MAX              = JEI_METABAG;
	//**********************************************************************
	public static final int JEO_LEFTTEXTPOS     = JSP_MAX + 1;    // LeftTextPos
	public static final int JEO_TOPTEXTPOS      = JSP_MAX + 2;    // TopTextPos
	public static final int JEO_ROUTINENAME     = JSP_MAX + 3;    // Routine Name
	public static final int JEO_CONDITIONALEXPR = JSP_MAX + 4;
	public static final int JEO_RTNARGASRECORD  = JSP_MAX + 5;
	public static final int JEO_COLUMNS         = JSP_MAX + 19;    // Columns
	public static final int JEO_METABAG         = JSP_MAX + 20;    // DataStageMetaBag
	public static final int JEO_ARGUMENTMAP     = JSP_MAX + 21;
	public static final int JEO_MAX             = JEO_ARGUMENTMAP;
	//**********************************************************************
	public static final int JGS_ROUTINENAME        = JSP_MAX+3; // user routine
	public static final int JGS_ROUTINEJCL         = JSP_MAX+4; // routine JCL
	public static final int JGS_VALIDATIONSTATUS   = JSP_MAX+5;    // Validation Status
	public static final int JGS_STAGECOLUMNS       = JSP_MAX+6;    // Stage Columns
	public static final int JGS_STAGETYPE          = JSP_MAX+7;   // StageType
	public static final int JGS_ENDOFDATAFLAG      = JSP_MAX+8;// Flag to indicate that variable length record has end of data flag
	public static final int JGS_METABAG            = JSP_MAX+22;    // Meta Data bag
	public static final int JGS_MAX                = JGS_METABAG;
	//**********************************************************************
	public static final int JGO_PREDICATE   = JSP_MAX+1;    // Predicate
	public static final int JGO_LEFTTEXTPOS = JSP_MAX+2;    // LeftTextPos
	public static final int JGO_TOPTEXTPOS  = JSP_MAX+3;    // TopTextPos
	public static final int JGO_COLUMNS     = JSP_MAX+19;    // Columns
	public static final int JGO_METABAG     = JSP_MAX+20;    // DataStageMetaBag
	public static final int JGO_MAX            = JGO_METABAG ;
	//**********************************************************************
	public static final int JHS_FILENAME            = JSP_MAX+3; // file name
	public static final int JHS_STARTROW            = JSP_MAX+4; // row limit
	public static final int JHS_ENDROW              = JSP_MAX+5; // row limit
	public static final int JHS_FILEDDNAME          = JSP_MAX+6; // Zos
	public static final int JHS_VALIDATIONSTATUS    = JSP_MAX+7; // Validation Status
	public static final int JHS_RECORDSET           = JSP_MAX+8; // records collection
	public static final int JHS_PROPERTIES          = JSP_MAX+9; // properties collection
	public static final int JHS_NEXTRECID           = JSP_MAX+10;// object id counter
	public static final int JHS_MAXRECSIZE          = JSP_MAX+11;
	public static final int JHS_ACCESSTYPE          = JSP_MAX+12;
	public static final int JHS_STAGETYPE           = JSP_MAX+13;// StageType
	public static final int JHS_VARIABLERECORDFLAG  = JSP_MAX+14;// Flag for variable record length
	public static final int JHS_ENDOFDATAFLAG       = JSP_MAX+15;// Flag to indicate that variable length record has end of data flag
	public static final int JHS_SORTCOLUMNLIST      = JSP_MAX+16;// List of Sort columns for setting OBM “One Buffered Writer” property
	public static final int JHS_JCLCONTROLSTATEMENT = JSP_MAX+17;// The JCL Control Statement
	public static final int JHS_METABAG             = JSP_MAX+22;// meta data bag
	public static final int JHS_MAX                 = JHS_METABAG;
	//************** Record use by JHS/MFParsedFixedWidth ************
	public static final int JRC_RECORDNAME          = JRO_MAX+1;
	public static final int JRC_RECIDNAME           = JRO_MAX+2;
	public static final int JRC_RECIDVALUE          = JRO_MAX+3;
	public static final int JRC_RECIDRELATION       = JRO_MAX+4;
	public static final int JRC_RECINITIALIZATION   = JRO_MAX+5;
	public static final int JRC_COLUMNS             = JRO_MAX+10; // columns
	public static final int JRC_MAX                 = JRC_COLUMNS;
	//**********************************************************************
	public static final int JHO_LEFTTEXTPOS     = JSP_MAX + 1;    // LeftTextPos
	public static final int JHO_TOPTEXTPOS      = JSP_MAX + 2;    // TopTextPos
	public static final int JHO_RECIDNAME       = JSP_MAX + 3;    // RecIdName
	public static final int JHO_RECIDVALUE      = JSP_MAX + 4;    // RecIdValue
	public static final int JHO_RECIDRELATION   = JSP_MAX + 5;    // RecIdRelation value
	public static final int JHO_PREDICATE       = JSP_MAX + 6; // MF Predicate
	public static final int JHO_PARENTRECORDNAME= JSP_MAX + 7; // MF Parent Record Name
	public static final int JHO_COLUMNS         = JSP_MAX + 19; // Columns
	public static final int JHO_METABAG         = JSP_MAX + 20;    // DataStageMetaBag
	public static final int JHO_MAX             = JHO_METABAG;
	//**********************************************************************
	public static final int JXTS_ROUTINENAME        = JSP_MAX+3; // user routine
	public static final int JXTS_ROUTINEJCL         = JSP_MAX+4; // routine JCL
	public static final int JXTS_VALIDATIONSTATUS   = JSP_MAX+5;    // Validation Status
	public static final int JXTS_STAGETYPE          = JSP_MAX+6;   // StageType
	public static final int JXTS_STAGECOLUMNS       = JSP_MAX+7;    // Stage Columns
	public static final int JXTS_METABAG            = JSP_MAX+22;    // Meta Data bag
	public static final int JXTS_MAX                = JXTS_METABAG;
	//**********************************************************************
	public static final int JXTI_METABAG    = JSP_MAX+20;
	public static final int JXTI_MAX        = JXTI_METABAG;
	//**********************************************************************
	public static final int JTES_TDPID            = JSP_MAX+3;
	public static final int JTES_USERNAME         = JSP_MAX+4;
	public static final int JTES_PASSWORD         = JSP_MAX+5;   // encrypted
	public static final int JTES_ACCOUNTID        = JSP_MAX+6;
	public static final int JTES_MINSESSIONS      = JSP_MAX+7;
	public static final int JTES_MAXSESSIONS      = JSP_MAX+8;
	public static final int JTES_TENACITY		      = JSP_MAX+9;
	public static final int JTES_SLEEP            = JSP_MAX+10;
	public static final int JTES_DATEFORM		      = JSP_MAX+11;  // Date Form
	public static final int JTES_FILEFORMAT		  = JSP_MAX+12;
	public static final int JTES_EXPORTMODE    	  = JSP_MAX+13;  // default to fast
	public static final int JTES_OUTLIMIT		      = JSP_MAX+14;
	public static final int JTES_BLOCKSIZE	      = JSP_MAX+15;    // catch up value ; default 64 KB
	public static final int JTES_LOGTABLE		      = JSP_MAX+16;
	public static final int JTES_FILENAME		      = JSP_MAX+17;

	/**
	 * The file allocation slots continue from 21 to 33.
	 */
	public static final int JTES_FILEDDNAME         = JSP_MAX+18;  // Name of file descriptor
	public static final int JTES_DISPOSITION        = JSP_MAX+19;  // File disposition
	public static final int JTES_NORMALEOJHANDLING  = JSP_MAX+20;  // End of process handling
	public static final int JTES_ABNORMALEOJHANDLING= JSP_MAX+21;  // Abnormal End of process handling
	public static final int JTES_ALLOCATIONTYPE     = JSP_MAX+22;  // Type of Allocatoin
	public static final int JTES_UNIT               = JSP_MAX+23;  // Disk drive unit
	public static final int JTES_VOLUMESERIAL  		  = JSP_MAX+24;  // Volume Serial No
	public static final int JTES_PRIMARYALLOCATION  = JSP_MAX+25;
	public static final int JTES_SECONDARYALLOCATION= JSP_MAX+26;
	public static final int JTES_STAGETYPE	        = JSP_MAX+27;
	public static final int JTES_VALIDATIONSTATUS   = JSP_MAX+28;
	public static final int JTES_TAPERETENTIONPERIOD    = JSP_MAX+29;  // Retention period
	public static final int JTES_TAPEEXPIRATIONDATE     = JSP_MAX+30;  // Expiration date

	/**
	 * Utility 34, working database 35 and private log 36.
	 */
	public static final int JTES_UTILITY            = JSP_MAX+31;
	public static final int JTES_WORKINGDATABASE    = JSP_MAX+32;
	public static final int JTES_PRIVATELOG         = JSP_MAX+33;

	/**
	 * METABAG is JSP_MAX + 42 = 45 and PROPERTIES 46, which is also the bound.
	 */
	public static final int JTES_METABAG        = JSP_MAX+42;
	public static final int JTES_PROPERTIES  = JSP_MAX+43;
	public static final int JTES_MAX            = JTES_PROPERTIES;
	//**********************************************************************
	public static final int JTEO_LEFTTEXTPOS  = JSP_MAX+1;
	public static final int JTEO_TOPTEXTPOS   = JSP_MAX+2;
	public static final int JTEO_SQLSTATEMENT = JSP_MAX+3;
	public static final int JTEO_METABAG      = JSP_MAX+19;
	public static final int JTEO_COLUMNS      = JSP_MAX+20;
	public static final int JTEO_MAX          = JTEO_COLUMNS;
	//**********************************************************************
	public static final int JTLS_UTILITY             = JSP_MAX+3;
	public static final int JTLS_TABLENAME           = JSP_MAX+4;
	public static final int JTLS_UPDATEACTION        = JSP_MAX+5;
	public static final int JTLS_TABLEHANDLING       = JSP_MAX+6;
	public static final int JTLS_PREDICATE           = JSP_MAX+7;


	/**
	 * Connection, error handling, file and tape slots continue from 11 (TDPID) to 61 (buffer size)
	 * with no gaps.
	 */
	public static final int JTLS_TDPID               = JSP_MAX+8;   // TERADATA_TDPI
	public static final int JTLS_USERNAME            = JSP_MAX+9;
	public static final int JTLS_PASSWORD            = JSP_MAX+10;   // encrypted
	public static final int JTLS_ACCOUNTID           = JSP_MAX+11;
	public static final int JTLS_MINSESSIONS         = JSP_MAX+12;
	public static final int JTLS_MAXSESSIONS         = JSP_MAX+13;
	public static final int JTLS_TENACITY            = JSP_MAX+14;
	public static final int JTLS_SLEEP               = JSP_MAX+15;
	public static final int JTLS_DATEFORM            = JSP_MAX+16;  // Date Form
	public static final int JTLS_FILEFORMAT          = JSP_MAX+17;
	public static final int JTLS_ERRORFILE1          = JSP_MAX+18;
	public static final int JTLS_ERRORFILE2          = JSP_MAX+19;
	public static final int JTLS_ERRORLIMIT          = JSP_MAX+20;
	public static final int JTLS_ERRORPERCENT        = JSP_MAX+21;
	public static final int JTLS_INDICATORS          = JSP_MAX+22;
	public static final int JTLS_CHECKPOINT          = JSP_MAX+23;
	public static final int JTLS_ERRORTABLE1         = JSP_MAX+24;
	public static final int JTLS_ERRORTABLE2         = JSP_MAX+25;
	public static final int JTLS_WORKTABLE           = JSP_MAX+26;
	public static final int JTLS_TABLEWAIT           = JSP_MAX+27;
	public static final int JTLS_LOGTABLE            = JSP_MAX+28;
	public static final int JTLS_DUPLICATEROWS       = JSP_MAX+29;
	public static final int JTLS_MISSINGROWS         = JSP_MAX+30;
	public static final int JTLS_EXTRAROWS           = JSP_MAX+31;
	public static final int JTLS_SERIALIZE           = JSP_MAX+32;
	public static final int JTLS_PACK                = JSP_MAX+33;  // default is on
	public static final int JTLS_LATENCY             = JSP_MAX+34;
	public static final int JTLS_RATE                = JSP_MAX+35;
	public static final int JTLS_ROBUST              = JSP_MAX+36;
	public static final int JTLS_MONITOR             = JSP_MAX+37;
	public static final int JTLS_FILENAME            = JSP_MAX+38;
	public static final int JTLS_FILEDDNAME          = JSP_MAX+39;  // Name of file descriptor
	public static final int JTLS_DISPOSITION         = JSP_MAX+40;  // File disposition
	public static final int JTLS_NORMALEOJHANDLING   = JSP_MAX+41;  // End of process handling
	public static final int JTLS_ABNORMALEOJHANDLING = JSP_MAX+42;  // Abnormal End
	public static final int JTLS_ALLOCATIONTYPE      = JSP_MAX+43;  // Type of Allocatio
	public static final int JTLS_UNIT                = JSP_MAX+44;  // Disk drive unit
	public static final int JTLS_VOLUMESERIAL  	     = JSP_MAX+45;  // Volume Serial N
	public static final int JTLS_PRIMARYALLOCATION   = JSP_MAX+46;
	public static final int JTLS_SECONDARYALLOCATION = JSP_MAX+47;
	public static final int JTLS_STAGETYPE	         = JSP_MAX+48;
	public static final int JTLS_VALIDATIONSTATUS    = JSP_MAX+49;
	public static final int JTLS_TAPERETENTIONPERIOD     = JSP_MAX+50;  // Retention
	public static final int JTLS_TAPEEXPIRATIONDATE      = JSP_MAX+51;  // Expiration
	public static final int JTLS_DUPLICATEUPDATEROWACTION = JSP_MAX+52;
	public static final int JTLS_MISSINGDELETEROWACTION	  = JSP_MAX+53;
	public static final int JTLS_EXTRADELETEROWACTION	  = JSP_MAX+54;
	public static final int JTLS_WORKINGDATABASE          = JSP_MAX+55;
	public static final int JTLS_PRIVATELOG               = JSP_MAX+56;
	public static final int JTLS_DELETETASK               = JSP_MAX+57;
	public static final int JTLS_BUFFERSIZE               = JSP_MAX+58;

	/**
	 * METABAG 71, UPDATEVALUES 72, STAGECOLUMNS 73 and PROPERTIES 74.
	 */
	public static final int JTLS_METABAG     = JSP_MAX+68;
	public static final int JTLS_UPDATEVALUES = JSP_MAX+69;
	public static final int JTLS_STAGECOLUMNS = JSP_MAX+70;
	public static final int JTLS_PROPERTIES  = JSP_MAX+71;
	/**
	 * 74 + 1 = 75, one above the last named slot.
	 */
	public static final int JTLS_MAX         = JTLS_PROPERTIES+1;
	//**********************************************************************
	public static final int JTLI_METABAG    = JSP_MAX+16;
	public static final int JTLI_MAX        = JTLI_METABAG;
	//**********************************************************************
	public static final int JBRS_SQLDEFINITION          = JSP_MAX+3;
	public static final int JBRS_VALIDATIONSTATUS       = JSP_MAX+4;
	public static final int JBRS_STAGETYPE              = JSP_MAX+5;
	public static final int JBRS_STAGEVARS              = JSP_MAX+31;  // StageVars (comma separated)
	public static final int JBRS_METABAG                = JSP_MAX+32;
	public static final int JBRS_MAX                    = JBRS_METABAG;
	//**********************************************************************
	public static final int JBRI_METABAG    = JSP_MAX+20;
	public static final int JBRI_MAX        = JBRI_METABAG;
	//**********************************************************************
	public static final int JBRO_LEFTTEXTPOS     = JSP_MAX+1;    // LeftTextPos
	public static final int JBRO_TOPTEXTPOS      = JSP_MAX+2;    // TopTextPos
	public static final int JBRO_COLUMNS         = JSP_MAX+20;    // Columns
	public static final int JBRO_METABAG         = JSP_MAX+19;    // DataStageMetaBag
	public static final int JBRO_MAX             = JBRO_COLUMNS;
	//**********************************************************************
	public static final int JLCS_VALIDATIONSTATUS       = JSP_MAX+3;
	public static final int JLCS_STAGETYPE              = JSP_MAX+4;
	public static final int JLCS_METABAG                = JSP_MAX+32;
	public static final int JLCS_MAX                    = JLCS_METABAG;
	//**********************************************************************
	public static final int JLCI_METABAG    = JSP_MAX+20;
	public static final int JLCI_MAX        = JLCI_METABAG;
	//**********************************************************************
	public static final int JLCO_LEFTTEXTPOS     = JSP_MAX+1;    // LeftTextPos
	public static final int JLCO_TOPTEXTPOS      = JSP_MAX+2;    // TopTextPos
	public static final int JLCO_COLUMNS         = JSP_MAX+19;   // Columns
	public static final int JLCO_METABAG         = JSP_MAX+20;   // DataStageMetaBag
	public static final int JLCO_MAX             = JLCO_METABAG;
	//**********************************************************************
	public static final int JIMSS_STARTROW          = JSP_MAX+3; // row limit
	public static final int JIMSS_ENDROW            = JSP_MAX+4; // row limit
	public static final int JIMSS_IMSID             = JSP_MAX+5; // Zos
	public static final int JIMSS_VIEWSET           = JSP_MAX+6; // Zos
	public static final int JIMSS_VIEW              = JSP_MAX+7; // Zos
	public static final int JIMSS_STAGETYPE         = JSP_MAX+8;    // StageType   IMS
	public static final int JIMSS_VALIDATIONSTATUS  = JSP_MAX+9;    // Validation Status
	public static final int JIMSS_ENDOFDATAFLAG     = JSP_MAX+10;// Flag to indicate that variable length record has end of data flag
	public static final int JIMSS_METABAG           = JSP_MAX+32;
	public static final int JIMSS_PROPERTIES        = JSP_MAX+33;    // Stage Properties
	public static final int JIMSS_MAX               = JIMSS_PROPERTIES;
	//**********************************************************************
	public static final int JIMSO_LEFTTEXTPOS     = JSP_MAX+1;    // LeftTextPos
	public static final int JIMSO_TOPTEXTPOS      = JSP_MAX+2;    // TopTextPos
	public static final int JIMSO_PATH            = JSP_MAX+3;
	public static final int JIMSO_PARTIALPATH     = JSP_MAX+4;
	public static final int JIMSO_PREDICATE       = JSP_MAX+5;
	public static final int JIMSO_METABAG         = JSP_MAX+19;    // DataStageMetaBag
	public static final int JIMSO_COLUMNS         = JSP_MAX+20;    // Columns
	public static final int JIMSO_MAX             = JIMSO_COLUMNS;
	//**********************************************************************

//*---------------------------------------------------------------------------------*
//*----------------------- Edit Server subobject constants -------------------------*
//*---------------------------------------------------------------------------------*

	public static final short JAC_ARGUMENTMAP = 1;
	/**
	 * JAC_ARGUMENTMAP + 19 is an int expression, but Java allows it in a short field because it is
	 * a constant that fits; the value is 20.
	 */
	public static final short JAC_MAX         = JAC_ARGUMENTMAP + 19;

	/**
	 * Sort column slots are literals 1 to 3 with a bound of 10; JGC_ and JUC_ below follow the
	 * same pattern with two slots each.
	 */
	public static final short JSC_NAME      = 1;
	public static final short JSC_SORTORDER = 2;
	public static final short JSC_SORTLINK  = 3;
	public static final short JSC_MAX       = 10;

	public static final short JGC_NAME        = 1;
	public static final short JGC_AGGREGATION = 2;
	public static final short JGC_MAX         = 10;

	public static final short JUC_NAME = 1;
	public static final short JUC_COLUMNVALUE = 2;
	public static final short JUC_MAX         = 10;


//*---------------------------------------------------------------------------------*
//*----------------------- Project Object constants --------------------------------*
//*---------------------------------------------------------------------------------*

	public static final short PRO_CATEGORY    = 1;
	/**
	 * Project objects use their own three fixed slots, category 1, short description 2 and
	 * description 3; every PRO_MAX-based group starts after them.
	 */
	public static final short PRO_SHORTDESC   = 2;
	public static final short PRO_DESCRIPTION = 3;
	/**
	 * PRO_MAX is 3, the same number as JSP_MAX, but the two bases belong to different object
	 * families.
	 */
	public static final short PRO_MAX         = PRO_DESCRIPTION;

	/**
	 * Transform slots run from 4 to 13, then METABAG 18 and ARGUMENTS 19.
	 */
	public static final int PTR_INPUTTYPE    = PRO_MAX + 1;
	public static final int PTR_OUTPUTTYPE   = PRO_MAX + 2;
	public static final int PTR_NEEDSDEFFUN  = PRO_MAX + 3;
	public static final int PTR_FUNCTION     = PRO_MAX + 4;
	public static final int PTR_ARGCOUNT     = PRO_MAX + 5;
	public static final int PTR_CATALOG      = PRO_MAX + 6;
	public static final int PTR_ARGLIST      = PRO_MAX + 7;
	public static final int PTR_SOURCEPATH   = PRO_MAX + 8;
	public static final int PTR_VERSION      = PRO_MAX + 9;
	/**
	 * PTR_VERSION is slot 12; this separate String holds "2", so it must be compared with equals,
	 * not as a number.
	 */
	public static final String PTR_VERSION_NUMBER  = "2"; // remember to update templates !!!
	public static final int PTR_EXPRESSION   = PRO_MAX + 10;
	public static final int PTR_METABAG      = PRO_MAX + 15;
	public static final int PTR_ARGUMENTS    = PRO_MAX + 16; // Routine Arguments
	public static final int PTR_MAX          = PTR_ARGUMENTS;

	/**
	 * One slot; MSH_MAX aliases it.
	 */
	public static final short MSH_MESSAGES = 1;
	public static final short MSH_MAX      = MSH_MESSAGES;

	/**
	 * Message slots are literals 1 to 5; MSG_MAX aliases MSG_TEXT.
	 */
	public static final short MSG_ICON     = 1;
	public static final short MSG_ID       = 2;
	public static final short MSG_TYPE     = 3;
	public static final short MSG_ACTION   = 4;
	public static final short MSG_TEXT     = 5;
	public static final short MSG_MAX      = MSG_TEXT;

	/**
	 * Slots 4 to 7; QSRA_MAX is 7 + 1 = 8.
	 */
	public static final int QSRA_METABAG     = PRO_MAX + 1;
	public static final int QSRA_QSRULEASS   = PRO_MAX + 2;
	public static final int QSRA_TYPE        = PRO_MAX + 3;
	public static final int QSRA_CONTENT     = PRO_MAX + 4;
	public static final int QSRA_MAX      = QSRA_CONTENT + 1;

	/**
	 * Params 4, values 5, type 6, then METABAG 23, the same slot as DATACONNECTION_METABAG,
	 * PMP_METABAG and PRN_METABAG.
	 */
	public static final int PPS_PARAMS    = PRO_MAX + 1;
	public static final int PPS_VALUES    = PRO_MAX + 2;
	public static final int PPS_STAGETYPE = PRO_MAX + 3; // pps type: machine profile or user vars
	public static final int PPS_METABAG   = PRO_MAX + 20;
	public static final int PPS_MAX       = PPS_METABAG;

	// corresponds to ppskeywords
	public static final int DATACONNECTION_PARAMS              = PRO_MAX + 1;
	/**
	 * Data connection slots run from 4 to 14, then METABAG at 23, which is also the bound.
	 */
	public static final int DATACONNECTION_PARAMETERSETNAME    = PRO_MAX + 2;
	public static final int DATACONNECTION_STAGETYPE           = PRO_MAX + 3; // type: connectionstring, username, password
	public static final int DATACONNECTION_USERNAME            = PRO_MAX + 4;
	public static final int DATACONNECTION_PASSWORD            = PRO_MAX + 5;
	public static final int DATACONNECTION_CONNECTIONSTRING    = PRO_MAX + 6;
	public static final int DATACONNECTION_CONNECTIONHOSTSYSTEM= PRO_MAX + 7;
	public static final int DATACONNECTION_DATASTOREHOSTSYSTEM = PRO_MAX + 8;
	public static final int DATACONNECTION_DATASTOREID         = PRO_MAX + 9;
	public static final int DATACONNECTION_CONNECTORHOSTSYSTEM = PRO_MAX + 10;
	public static final int DATACONNECTION_CONNECTORID         = PRO_MAX + 11;
	public static final int DATACONNECTION_METABAG             = PRO_MAX + 20;
	public static final int DATACONNECTION_MAX                 = DATACONNECTION_METABAG;

	/**
	 * The activity groups from here start at PRO_MAX + 3 = 6, leaving 4 and 5 unnamed. UVACT_
	 * names 6 to 10, and UVACT_MAX is 5 + 10 = 15.
	 */
	public static final int UVACT_FDESC      = PRO_MAX + 3;
	public static final int UVACT_LOGTXT     = PRO_MAX + 4;
	public static final int UVACT_VARIABLES  = PRO_MAX + 5; // pps & direction
	public static final int UVACT_METABAG    = PRO_MAX + 6;
	public static final int UVACT_STAGETYPE  = PRO_MAX + 7; // return value -OK/FAIL
	public static final int UVACT_MAX        = 5 + UVACT_STAGETYPE;

	/**
	 * End loop slots run from 6 to 10; ELACT_MAX is 15.
	 */
	public static final int ELACT_FDESC    = PRO_MAX + 3;
	public static final int ELACT_LOGTXT   = PRO_MAX + 4;
	public static final int ELACT_STARTACTIVITYID = PRO_MAX + 5;
	public static final int ELACT_METABAG  = PRO_MAX + 6;
	public static final int ELACT_STAGETYPE = PRO_MAX + 7; // return value -OK/FAIL
	public static final int ELACT_MAX       = 5 + ELACT_STAGETYPE;

	/**
	 * Start loop slots run from 6 to 15, with METABAG (15) after STAGETYPE (14); SLACT_MAX is 5 +
	 * 15 = 20.
	 */
	public static final int SLACT_FDESC       = PRO_MAX + 3;
	public static final int SLACT_LOGTXT      = PRO_MAX + 4;
	public static final int SLACT_LOOPTYPE    = PRO_MAX + 5;
	public static final int SLACT_NUMLOOPSTART = PRO_MAX + 6;
	public static final int SLACT_NUMLOOPINC   = PRO_MAX + 7;
	public static final int SLACT_NUMLOOPEND   = PRO_MAX + 8;
	public static final int SLACT_DELLOOPVALS   = PRO_MAX + 9;
	public static final int SLACT_DELLOOPDELIM  = PRO_MAX + 10;
	public static final int SLACT_STAGETYPE   = PRO_MAX + 11;
	public static final int SLACT_METABAG     = PRO_MAX + 12;
	public static final int SLACT_MAX         = 5+SLACT_METABAG;

	/**
	 * Terminator slots run from 6 to 11; TACT_MAX is 4 + 11 = 15.
	 */
	public static final int TACT_FDESC    = PRO_MAX + 3;
	public static final int TACT_LOGTXT   = PRO_MAX + 4;
	public static final int TACT_TERMTYPE = PRO_MAX + 5;
	public static final int TACT_MSG      = PRO_MAX + 6;
	public static final int TACT_METABAG  = PRO_MAX + 7;
	public static final int TACT_STAGETYPE= PRO_MAX + 8;
	public static final int TACT_MAX       = 4 + TACT_STAGETYPE;

	/**
	 * Routine activity slots run from 6 to 14; RACT_MAX is 6 + 14 = 20.
	 */
	public static final int RACT_TYPE     = PRO_MAX + 3;
	public static final int RACT_FDESC    = PRO_MAX + 4;
	public static final int RACT_LOGTXT   = PRO_MAX + 5;
	public static final int RACT_ROUTINENAME  = PRO_MAX + 6;
	public static final int RACT_PARAMETERS   = PRO_MAX + 7;  // type prop for parm grid
	public static final int RACT_METABAG      = PRO_MAX + 8;
	public static final int RACT_CATALOGUEDNAME = PRO_MAX + 9;
	public static final int RACT_CHECKPOINT   = PRO_MAX + 10;
	public static final int RACT_STAGETYPE = PRO_MAX + 11;
	public static final int RACT_MAX       = 6 + RACT_STAGETYPE;

	/**
	 * Job activity slots run from 6 to 15; JACT_MAX is 5 + 15 = 20.
	 */
	public static final int JACT_TYPE     = PRO_MAX + 3;
	public static final int JACT_FDESC    = PRO_MAX + 4;
	public static final int JACT_LOGTXT   = PRO_MAX + 5;
	public static final int JACT_EXETYPE  = PRO_MAX + 6;
	public static final int JACT_JOBNAME  = PRO_MAX + 7;
	public static final int JACT_INVID    = PRO_MAX + 8;
	public static final int JACT_PARAMETERS   = PRO_MAX + 9;  // type prop for parm grid
	public static final int JACT_METABAG      = PRO_MAX + 10;
	public static final int JACT_CHECKPOINT   = PRO_MAX + 11;
	public static final int JACT_STAGETYPE = PRO_MAX + 12;
	public static final int JACT_MAX       = 5 + JACT_STAGETYPE;

	/**
	 * Mail activity slots run from 6 to 18. MACT_MAX is computed from MACT_STAGETYPE (17), not
	 * from MACT_ATTACHMENTS (18), giving 8 + 17 = 25.
	 */
	public static final int MACT_TYPE     = PRO_MAX + 3;
	public static final int MACT_FDESC    = PRO_MAX + 4;
	public static final int MACT_LOGTXT   = PRO_MAX + 5;
	public static final int MACT_SERVER   = PRO_MAX + 6;
	public static final int MACT_RECIP    = PRO_MAX + 7;
	public static final int MACT_SENDER   = PRO_MAX + 8;
	public static final int MACT_SUBJECT  = PRO_MAX + 9;
	public static final int MACT_BODY     = PRO_MAX + 10;
	public static final int MACT_INCREP   = PRO_MAX + 11;
	public static final int MACT_METABAG  = PRO_MAX + 12;
	public static final int MACT_CHECKPOINT= PRO_MAX + 13;
	public static final int MACT_STAGETYPE= PRO_MAX + 14;
	public static final int MACT_ATTACHMENTS = PRO_MAX + 15;        // multiline type for file list
	public static final int MACT_MAX      = 8 + MACT_STAGETYPE;

	/**
	 * Wait-file slots run from 6 to 14; WACT_MAX is 7 + 13 = 20, based on STAGETYPE although
	 * DONTTIMEOUT is 14.
	 */
	public static final int WACT_FDESC    = PRO_MAX + 3;
	public static final int WACT_LOGTXT   = PRO_MAX + 4;
	public static final int WACT_PATH     = PRO_MAX + 5;
	public static final int WACT_APPEAR   = PRO_MAX + 6;
	public static final int WACT_WAIT = PRO_MAX + 7;
	public static final int WACT_METABAG  = PRO_MAX + 8;
	public static final int WACT_CHECKPOINT=PRO_MAX + 9;
	public static final int WACT_STAGETYPE= PRO_MAX + 10;
	public static final int WACT_DONTTIMEOUT= PRO_MAX + 11; // DT is used as "I8" conventionally, but used as "I2" for compatibility
	public static final int WACT_MAX      = 7 + WACT_STAGETYPE;

	/**
	 * Exec command slots run from 6 to 13; EACT_MAX is 12 + 13 = 25.
	 */
	public static final int EACT_TYPE     = PRO_MAX + 3;
	public static final int EACT_FDESC    = PRO_MAX + 4;
	public static final int EACT_LOGTXT   = PRO_MAX + 5;
	public static final int EACT_PATH     = PRO_MAX + 6;
	public static final int EACT_PARAMS   = PRO_MAX + 7;
	public static final int EACT_METABAG  = PRO_MAX + 8;
	public static final int EACT_CHECKPOINT  = PRO_MAX + 9;
	public static final int EACT_STAGETYPE= PRO_MAX + 10;
	public static final int EACT_MAX       = 12 + EACT_STAGETYPE;

	/**
	 * Sequencer slots run from 6 to 10; JSEQ_MAX is 10 + 10 = 20. JCON_ and JXCP_ below have
	 * identical numbers.
	 */
	public static final int JSEQ_TYPE     = PRO_MAX + 3;
	public static final int JSEQ_FDESC    = PRO_MAX + 4;
	public static final int JSEQ_LOGTXT   = PRO_MAX + 5;
	public static final int JSEQ_METABAG  = PRO_MAX + 6;
	public static final int JSEQ_STAGETYPE= PRO_MAX + 7;
	public static final int JSEQ_MAX       = 10 + JSEQ_STAGETYPE;

	public static final int JCON_TYPE     = PRO_MAX + 3;
	public static final int JCON_FDESC = PRO_MAX + 4;
	public static final int JCON_LOGTXT   = PRO_MAX + 5;
	public static final int JCON_METABAG  = PRO_MAX + 6;
	public static final int JCON_STAGETYPE= PRO_MAX + 7;
	public static final int JCON_MAX       = 10 + JCON_STAGETYPE;

	public static final int JXCP_TYPE     = PRO_MAX + 3;
	public static final int JXCP_FDESC = PRO_MAX + 4;
	public static final int JXCP_LOGTXT   = PRO_MAX + 5;
	public static final int JXCP_METABAG  = PRO_MAX + 6;
	public static final int JXCP_STAGETYPE= PRO_MAX + 7;
	public static final int JXCP_MAX       = 10 + JXCP_STAGETYPE;

	/**
	 * Workflow activity slots run from 6 to 13; OOWF_MAX is 7 + 13 = 20.
	 */
	public static final int OOWF_OOZIEURL     		= PRO_MAX + 3;
	public static final int OOWF_FDESC    		= PRO_MAX + 4;
	public static final int OOWF_LOGTXT   		= PRO_MAX + 5;
	public static final int OOWF_WFPATH     	= PRO_MAX + 6;
	public static final int OOWF_PARAMETERS		= PRO_MAX + 7;
	public static final int OOWF_METABAG  		= PRO_MAX + 8;
	public static final int OOWF_CHECKPOINT		= PRO_MAX + 9;
	public static final int OOWF_STAGETYPE		= PRO_MAX + 10;
	public static final int OOWF_MAX       		= 7 + OOWF_STAGETYPE;

	/**
	 * Activity link groups start at PRO_MAX + 1 = 4, unlike the activity stages. Input has
	 * LINKTYPE 4 and METABAG 5, with a bound of 8 + 5 = 13.
	 */
	public static final int JACTI_LINKTYPE    = PRO_MAX + 1;
	public static final int JACTI_METABAG     = PRO_MAX + 2;
	public static final int JACTI_MAX         = 8 + JACTI_METABAG;

	/**
	 * Activity output slots run from 4 to 10; JACTO_MAX is 8 + 10 = 18.
	 */
	public static final int JACTO_LINKTYPE    = PRO_MAX + 1;
	public static final int JACTO_FDESC       = PRO_MAX + 2;
	public static final int JACTO_TRIGEXP     = PRO_MAX + 3;
	public static final int JACTO_LEFTTEXTPOS = PRO_MAX + 4;
	public static final int JACTO_TOPTEXTPOS  = PRO_MAX + 5;
	public static final int JACTO_SOURCEID    = PRO_MAX + 6; // source activity stage port number
	public static final int JACTO_METABAG     = PRO_MAX + 7;
	public static final int JACTO_MAX         = 8 + JACTO_METABAG;
	//************************ ProjInfo Object Constants (type) *************************
	public static final int JSTAGEPROXY_METABAG     = PRO_MAX + 3;
	public static final int JSTAGEPROXY_TYPE        = PRO_MAX + 4;
	public static final int JSTAGEPROXY_STAGETYPE   = PRO_MAX + 5;
	public static final int JSTAGEPROXY_MAX         = JSTAGEPROXY_STAGETYPE + 1;

//*---------------------------------------------------------------------------------*
//*----------------------- ProjInfo Object constants -------------------------------*
//*---------------------------------------------------------------------------------*

	public static final short PNT_NAME = 1;
	/**
	 * Two literal slots, name 1 and type 2.
	 */
	public static final short PNT_TYPE = 2;
	public static final short PNT_MAX = PNT_TYPE;

	/**
	 * Data type slots run from 4 to 9, then METABAG 15.
	 */
	public static final int PDT_BASICTYPE  = PRO_MAX + 1;
	public static final int PDT_SQLTYPE    = PRO_MAX + 2;
	public static final int PDT_PRECISION  = PRO_MAX + 3;
	public static final int PDT_SCALE      = PRO_MAX + 4;
	public static final int PDT_NULLABLE   = PRO_MAX + 5;
	public static final int PDT_DISPLAYSIZE= PRO_MAX + 6;
	public static final int PDT_METABAG    = PRO_MAX + 12;
	public static final int PDT_MAX        = PDT_METABAG;

	/**
	 * Stage type slots run from 4 (ACTIVE) to 55 (hidden on repository view) with no gaps.
	 */
	public static final int PST_ACTIVE            = PRO_MAX + 1;
	public static final int PST_RUN_PROG          = PRO_MAX + 2;
	public static final int PST_BEFORE_SUBR       = PRO_MAX + 3;
	public static final int PST_STAGE_SUBR        = PRO_MAX + 4;
	public static final int PST_AFTER_SUBR        = PRO_MAX + 5;
	public static final int PST_OPENR_PROG        = PRO_MAX + 6;
	public static final int PST_OPENREF_PROG      = PRO_MAX + 7;
	public static final int PST_OPENW_PROG        = PRO_MAX + 8;
	public static final int PST_GETNEXT_PROG      = PRO_MAX + 9;
	public static final int PST_GETBYKEY_PROG     = PRO_MAX + 10;
	public static final int PST_PUT_PROG          = PRO_MAX + 11;
	public static final int PST_CLOSE_PROG        = PRO_MAX + 12;
	public static final int PST_VENDOR            = PRO_MAX + 13;
	public static final int PST_AUTHOR            = PRO_MAX + 14;
	public static final int PST_VERSION           = PRO_MAX + 15;
	public static final int PST_COPYRIGHT         = PRO_MAX + 16;
	public static final int PST_MAXINPUTS         = PRO_MAX + 17;
	public static final int PST_MAXOUTPUTS        = PRO_MAX + 18;
	public static final int PST_DEPENDENTDLLS     = PRO_MAX + 19;
	public static final int PST_MININPUTS         = PRO_MAX + 20;
	public static final int PST_MINOUTPUTS        = PRO_MAX + 21;
	/**
	 * Slots 25 to 29 cover reference support, two NLS flags, properties and the meta bag.
	 */
	public static final int PST_SUPPORTSREF       = PRO_MAX + 22; // Server Ref
	public static final int PST_NLS_UNMAPPED      = PRO_MAX + 23; // MapName Numeric
	public static final int PST_NLS_OWNMAPPING    = PRO_MAX + 24; // MapName Numeric
	public static final int PST_PROPERTIES        = PRO_MAX + 25; // Stage Properties
	public static final int PST_METABAG           = PRO_MAX + 26;
	public static final int PST_SIGNATURE         = PRO_MAX + 27;
	public static final int PST_REGDATE           = PRO_MAX + 28;
	public static final int PST_SUPPORTSBROWSE    = PRO_MAX + 29;     // Tool Object
	public static final int PST_IMPORTCLASSES     = PRO_MAX + 30;     // Metadata import
	public static final int PST_IMPORTCLASSTITLES = PRO_MAX + 31;     // Metadata import
	public static final int PST_SUPPORTSCOLMAP    = PRO_MAX + 32; // column mapping support
	public static final int PST_JOBTYPE           = PRO_MAX + 33;     // Auto stages create
	public static final int PST_PLATFORMTYPE      = PRO_MAX + 34; // Auto stages create
	public static final int PST_STAGENAME         = PRO_MAX + 35; // Auto stages create
	public static final int PST_STAGEOLETYPE      = PRO_MAX + 36;     // Auto stages create - OLE version
	/**
	 * Slots 40 to 46 cover transaction groups, default access type, reject outputs, flush, super
	 * palette icon and priority, and grid mode.
	 */
	public static final int PST_SUPPORTSTXNGRP    = PRO_MAX + 37;         // Transaction Groups - JSC
	public static final int PST_DFLT_ACCESSTYPE   = PRO_MAX + 38; // Default
	public static final int PST_MAXREJECTOUTPUTS  = PRO_MAX + 39;
	public static final int PST_FLUSH_PROG        = PRO_MAX + 40; // Flush indicator for operator
	public static final int PST_SUPERICONNAME     = PRO_MAX + 41;         // Super Palette Icon
	public static final int PST_SUPERICONDEFAULTPRIORITY  = PRO_MAX + 42;         // Super Palette Icon (1st,2nd,3rd or 4th position priority)
	public static final int PST_COLUMNGRIDMODE    = PRO_MAX + 43;         // Type of "Advanced" column grid to display
	public static final int PST_COLUMNGRIDDBACCESSTYPE = PRO_MAX +44;     // Database Access type (None/ODBC/OCI/Classic)
	/**
	 * The bitmap slots come in two sets of three, modified flag, bitmap and data: large at 48 to
	 * 50 and small at 51 to 53.
	 */
	public static final int PST_LARGEBITMAPMODIFIED = PRO_MAX+45;
	public static final int PST_LARGEBITMAP         = PRO_MAX+46;
	public static final int PST_LARGEBITMAPDATA     = PRO_MAX+47;
	public static final int PST_SMALLBITMAPMODIFIED = PRO_MAX+48;
	public static final int PST_SMALLBITMAP         = PRO_MAX+49;
	public static final int PST_SMALLBITMAPDATA     = PRO_MAX+50;
	public static final int PST_HIDDENONDEFAULTPALETTE  = PRO_MAX+51;               // Make stage hidden/visible on default plug-in palette
	public static final int PST_HIDDENONREPOSITORYVIEW  = PRO_MAX+52;               // Make stage hidden/visible on repository plug-in view
	/**
	 * PST_MAX is 55.
	 */
	public static final int PST_MAX                 = PST_HIDDENONREPOSITORYVIEW;


	// keywords must be kept in sync with APT_StagePropertyKeywords
	public static final short PSP_NAME       = 1;
	/**
	 * Property type slots are literals 1 to 20; PSP_NAME (1) is declared just above.
	 */
	public static final short PSP_DESC       = 2;
	public static final short PSP_STYLE      = 3;
	public static final short PSP_CAPTION    = 4;
	public static final short PSP_DEFAULT    = 5;
	public static final short PSP_INPUT      = 6;
	public static final short PSP_STAGE      = 7;
	public static final short PSP_OUTPUT     = 8;
	public static final short PSP_HELPTEXT   = 9;
	public static final short PSP_TYPE       = 10;
	public static final short PSP_VALIDLIST  = 11;
	public static final short PSP_WIDTH      = 12;
	public static final short PSP_REQUIRED   = 13;
	public static final short PSP_LOCKED     = 14;
	public static final short PSP_HIDDEN     = 15;
	public static final short PSP_TRANSACTIONGROUPABLE = 16;
	public static final short PSP_CONVTYPE   = 17;
	public static final short PSP_REPEATING  = 18; // additional keywords
	public static final short PSP_QUOTESTRING= 19;
	public static final short PSP_VIEWDATA   = 20; // end of keywords sync.

	/**
	 * PSP_MAX is 20.
	 */
	public static final short PSP_MAX       = PSP_VIEWDATA;

	/**
	 * PSP_MAX + 1 is int arithmetic, accepted in a short field because it is a constant that fits;
	 * the value is 21.
	 */
	public static final short PSP_DATACONNECTIONTYPE = PSP_MAX + 1; // for CC Stage Designer, to allow different locations for a single input/output
	/**
	 * PSP_MAX_REAL is 21 and PSP_MAX stays 20, so loops that need the data connection type slot
	 * must use PSP_MAX_REAL.
	 */
	public static final short PSP_MAX_REAL  = PSP_DATACONNECTIONTYPE;

	public static final int PMT_VERSION = PRO_MAX + 1;
	/**
	 * PMT_VERSION is slot 4; this separate String holds "9" and must be compared with equals.
	 */
	public static final String PMT_VERSION_NUMBER = "9";
	// when adding new properties, be sure and update the version!

	// Media, SpecialProperties, database, AutomationProperties
	public static final int PMT_NLS_MAPNAME    = PRO_MAX + 2;          // NLS
	/**
	 * Table definition slots continue from 6 (quote char) upward; PMT_NLS_MAPNAME (5) is declared
	 * just above.
	 */
	public static final int PMT_QUOTECHAR      = PRO_MAX + 3;        // Sequential
	public static final int PMT_MULTIVALUED    = PRO_MAX + 4;        // file only: non-MV,MV or UV
	public static final int PMT_SPERRCDE       = PRO_MAX + 5;          // Stored Procedure Metadata
	/**
	 * Stage columns are slot 9 and stored procedure params slot 10.
	 */
	public static final int PMT_COLUMNS       = PRO_MAX + 6;      // Stage Columns
	public static final int PMT_SPPARAMS       = PRO_MAX+7;         // Stored Procedure Metadata
	public static final int PMT_SEQ_DELIMITER       = PRO_MAX+8;    // stage properties
	public static final int PMT_SEQ_QUOTECHAR       = PRO_MAX+9;    // stage properties
	public static final int PMT_SEQ_COLHEADERS      = PRO_MAX+10;     // stage properties - Yes if first row is header
	public static final int PMT_SEQ_FIXEDWIDTH      = PRO_MAX+11;    // stage properties
	public static final int PMT_SEQ_COLSPACE        = PRO_MAX+12;    // stage properties
	public static final int PMT_SEQ_NULLSTR         = PRO_MAX+13;    // stage properties
	public static final int PMT_SEQ_OMITNLEOF       = PRO_MAX+14;   // stage properties
	/**
	 * METABAG 18, ALLOWCOLMAP 19, LOCATOR 20, PLATFORMTYPE 21.
	 */
	public static final int PMT_METABAG        = PRO_MAX + 15;
	public static final int PMT_ALLOWCOLMAP    = PRO_MAX + 16;
	public static final int PMT_LOCATOR        = PRO_MAX + 17;
	public static final int PMT_PLATFORMTYPE   = PRO_MAX + 18;   // Mainframe Routine Object

	/**
	 * Access type 22 through the record schema 27.
	 */
	public static final int PMT_ACCESSTYPE     = PRO_MAX + 19;       // Access type
	public static final int PMT_IMPORTLOCATION = PRO_MAX + 20;       // ImportLocation
	public static final int PMT_OWNER          = PRO_MAX + 21;       // ODBC or DRS for table objects
	public static final int PMT_NULLPADCHAR    = PRO_MAX + 22;        // NULLPADCHAR
	public static final int PMT_FOREIGNKEY     = PRO_MAX + 23;   // CForeignKey object
	public static final int PMT_APT_RECORDPROP = PRO_MAX + 24;        // apt record schema

	/**
	 * PMT_DATACONNECTION is 28, and the next two are chained from it: REGISTRATIONTIMESTAMP 29 and
	 * ALIAS 30.
	 */
	public static final int PMT_DATACONNECTION          = PRO_MAX + 25;        // CDataConnection list
	public static final int PMT_REGISTRATIONTIMESTAMP   = PMT_DATACONNECTION + 1; // CC_Time
    public static final int PMT_ALIAS                   = PMT_REGISTRATIONTIMESTAMP + 1; // alias for the base table
 	/**
 	 * 30 + 23 = 53.
 	 */
 	public static final int PMT_MAX                     = PMT_ALIAS + 23;

	/**
	 * Meta column slots are literals; 1 to 9 match JPC_ 1 to 9, but from 10 on the two groups
	 * differ (PMC_ASSOCIATION 10, JPC_ASSOCIATION 22).
	 */
	public static final short PMC_NAME        = 1;
	public static final short PMC_DESC        = 2;
	public static final short PMC_DSTYPE      = 3;
	public static final short PMC_SQLTYPE     = 4;
	public static final short PMC_PRECISION   = 5;
	public static final short PMC_SCALE       = 6;
	public static final short PMC_NULLABLE    = 7;
	public static final short PMC_KEYPOS      = 8;
	public static final short PMC_DISPLAYSIZE = 9;
	public static final short PMC_ASSOCIATION = 10;
	public static final short PMC_FIELDPOS    = 11;
	public static final short PMC_FIELDTYPE   = 12;
	public static final short PMC_COLMAP      = 13;
	/**
	 * PMC_MAX is the literal 13, equal to PMC_COLMAP.
	 */
	public static final short PMC_MAX         = 13;

	/**
	 * The extended meta column slots run from 14 to 33 above PMC_MAX.
	 */
	public static final short PMC_COLNULL     = 14;       // columnNULL
	public static final short PMC_DATEMASK    = 15;       // DateMask
	public static final short PMC_DEPENDFIELD = 16;    // DEPENDING ON
	public static final short PMC_LEVELNO     = 17;         // LevelNo
	public static final short PMC_NATIVETYPE  = 18;   // Native Type
	public static final short PMC_OCCURS      = 19;     // Occurs
	public static final short PMC_FILLERPARENTS = 20;         // FillerParents
	public static final short PMC_REDEFINEDFIELD= 21;         // RedefinedField
	public static final short PMC_SIGNINDICATOR = 22;         // SignIndicator
	public static final short PMC_SIGNOPTION  = 23;         // SignOption
	/**
	 * SCD purpose is 24 here and 55 as JPC_SCDPURPOSE; the two column groups number it
	 * differently.
	 */
	public static final short PMC_SCDPURPOSE  = 24;
	public static final short PMC_SYNCINDICATOR = 25;         // Sync Indicator
	public static final short PMC_USAGE       = 26;         // Usage

	public static final short PMC_PADCHAR     = 27;

	public static final short PMC_APT_FIELDPROP   = 28;
	public static final short PMC_EXTENDEDPRECISION = 29;
	public static final short PMC_TAGGEDSUBREC    = 30;
	public static final short PMC_OCCURSVARYING   = 31;

	public static final short PMC_SP_IOTYPE       = 32;

    /**
     * The last extended slot, 33.
     */
    public static final short PMC_ALIAS           = 33;
	/**
	 * The only negative PMC_ value, outside the 1 to 70 range that PMC_EXT_MAX bounds.
	 */
	public static final short PMC_DISPLAY_ALIAS           = -1;

	/**
	 * A literal 70, above the highest named extended slot (33).
	 */
	public static final short PMC_EXT_MAX = 70;

	/**
	 * Routine slots run from 4 to 14, then METABAG 23 and DEPENDENCIES 24, then 29 to 38.
	 */
	public static final int PRN_RTNTYPE    = PRO_MAX +  1;
	public static final int PRN_ARGCOUNT   = PRO_MAX +  2;
	public static final int PRN_BUILT      = PRO_MAX +  3;
	public static final int PRN_SRCFLAG    = PRO_MAX +  4;
	public static final int PRN_VENDOR     = PRO_MAX +  5;
	public static final int PRN_AUTHOR     = PRO_MAX +  6;
	public static final int PRN_VERSION    = PRO_MAX +  7;
	/**
	 * PRN_VERSION is slot 10; this separate String holds "2" and must be compared with equals.
	 */
	public static final String PRN_VERSION_NUMBER  = "2"; // remember to update templates !!!
	public static final int PRN_COPYRIGHT = PRO_MAX +  8;
	public static final int PRN_TSTVALS    = PRO_MAX +  9;
	public static final int PRN_SOURCE     = PRO_MAX + 10;
	public static final int PRN_CATALOG    = PRO_MAX + 11;
	public static final int PRN_METABAG      = PRO_MAX + 20;
	public static final int PRN_DEPENDENCIES = PRO_MAX + 21;
	/**
	 * Nothing is named at 25 to 28; JOBTYPE is 29 and PLATFORMTYPE 30.
	 */
	public static final int PRN_JOBTYPE      = PRO_MAX + 26; // Mainframe Routine Object
	public static final int PRN_PLATFORMTYPE = PRO_MAX + 27; // Mainframe Routine Object
	public static final int PRN_ARGUMENTS    = PRO_MAX + 28; // Routine Arguments
	public static final int PRN_EXTERNALNAME    = PRO_MAX + 29; // Routine Arguments
	public static final int PRN_LIBRARYPATH     = PRO_MAX + 30; // Routine Arguments
	public static final int PRN_LANGUAGE        = PRO_MAX + 31; // Routine Arguments
	public static final int PRN_SKIPONNULL      = PRO_MAX + 32; // Routine Arguments
	public static final int PRN_INVOCATIONMETHOD= PRO_MAX + 33;
	public static final int PRN_ROUTINEJCL      = PRO_MAX + 34; // Before SubRoutine Jcl/Compiler options
	public static final int PRN_RETURNTYPE      = PRO_MAX + 35; // contains CRtnArgument object for return value argument
	/**
	 * 38, the return type slot.
	 */
	public static final int PRN_MAX        = PRN_RETURNTYPE;

	/**
	 * Same three numbers as JDC_NAME, JDC_TYPE and JDC_LOCATION.
	 */
	public static final short PRD_NAME     = 1;
	public static final short PRD_TYPE     = 2;
	public static final short PRD_LOCATION = 3;
	public static final short PRD_MAX      = PRD_LOCATION;

	/**
	 * Stage variable slots are literals 1 to 12; PVC_MAX is 12 + 7 = 19.
	 */
	public static final short PVC_NAME             = 1;
	public static final short PVC_DESC             = 2;
	public static final short PVC_EXPRESSION       = 3;
	public static final short PVC_INITIALVALUE     = 4;
	public static final short PVC_SQLTYPE          = 5;
	public static final short PVC_PARSEDEXPRESSION = 6;
	public static final short PVC_SOURCECOLUMN     = 7;
	public static final short PVC_STAGEVARS        = 8;
	public static final short PVC_TRANSFORM        = 9;
	public static final short PVC_PRECISION        = 10;
	public static final short PVC_COLSCALE         = 11;
	public static final short PVC_EXTENDEDPRECISION= 12;
	public static final short PVC_MAX = PVC_EXTENDEDPRECISION + 7;

	/**
	 * Trigger slots: type 1, routine 2, then eight expression slots 3 to 10.
	 */
	public static final short JTG_TYPE = 1;
	public static final short JTG_ROUTINE = 2;
	public static final short JTG_ARG1_EXPRESSION = 3;
	public static final short JTG_ARG2_EXPRESSION = 4;
	public static final short JTG_ARG3_EXPRESSION = 5;
	public static final short JTG_ARG4_EXPRESSION = 6;
	public static final short JTG_ARG5_EXPRESSION = 7;
	public static final short JTG_ARG6_EXPRESSION = 8;
	public static final short JTG_ARG7_EXPRESSION = 9;
	public static final short JTG_ARG8_EXPRESSION = 10;
	/**
	 * Each ROUTINESUSED slot is its EXPRESSION slot plus 8; for example ARG3 has its expression in
	 * 5 and its routines in 13.
	 */
	public static final short JTG_ARG1_ROUTINESUSED = 11;
	public static final short JTG_ARG2_ROUTINESUSED = 12;
	public static final short JTG_ARG3_ROUTINESUSED = 13;
	public static final short JTG_ARG4_ROUTINESUSED = 14;
	public static final short JTG_ARG5_ROUTINESUSED = 15;
	public static final short JTG_ARG6_ROUTINESUSED = 16;
	public static final short JTG_ARG7_ROUTINESUSED = 17;
	public static final short JTG_ARG8_ROUTINESUSED = 18;
	/**
	 * The literal 20 leaves 19 and 20 unnamed above the last slot (18).
	 */
	public static final short JTG_MAX = 20;

	/**
	 * Routine argument slots are literals 1 to 13, nothing at 14, then 15 to 20.
	 */
	public static final short RRA_NAME        = 1;
	public static final short RRA_DESC        = 2;
	public static final short RRA_SQLTYPE     = 3;
	public static final short RRA_COLSCALE    = 4;
	public static final short RRA_IOTYPE      = 5;
	public static final short RRA_NATIVETYPE  = 6;
	public static final short RRA_NULLABLE    = 7;
	public static final short RRA_NULLVALUE   = 8;
	public static final short RRA_OCCURS      = 9;
	public static final short RRA_KEYPOS      = 10;
	public static final short RRA_PRECISION   = 11;
	public static final short RRA_SIGNINDICATOR= 12;
	public static final short RRA_SIGNOPTION  = 13;
	public static final short RRA_SYNCINDICATOR   = 15;
	public static final short RRA_USAGE           = 16;
	public static final short RRA_DATEMASK        = 17;
	public static final short RRA_DEPENDFIELD    = 18;
	public static final short RRA_LEVELNO   = 19;
	public static final short RRA_REDEFINEDFIELD = 20;
	/**
	 * 20 + 16 = 36.
	 */
	public static final short RRA_MAX = RRA_REDEFINEDFIELD+16;

	/**
	 * Machine profile slots run from 4 to 20; PMP_VERSION is slot 4, and the String below holds
	 * "1".
	 */
	public static final int PMP_VERSION             = PRO_MAX + 1;
	public static final String PMP_VERSION_NUMBER = "1"; // remember to update templates !!!
	public static final int PMP_HOSTNAME            = PRO_MAX + 2;
	public static final int PMP_USERNAME            = PRO_MAX + 3;
	public static final int PMP_PASSWORD            = PRO_MAX + 4;
	public static final int PMP_COMPILEJCLLOCATION  = PRO_MAX + 5;
	public static final int PMP_RUNJCLLOCATION      = PRO_MAX + 6;
	public static final int PMP_PARAMLOCATION       = PRO_MAX + 7;
	public static final int PMP_FTPPORTNUMBER       = PRO_MAX + 8;
	public static final int PMP_FTPINVOCATIONTYPE   = PRO_MAX + 9;
	public static final int PMP_PLATFORMTYPE        = PRO_MAX + 10;
	public static final int PMP_OBJLIBLOCATION      = PRO_MAX + 11;
	public static final int PMP_DBRMLIBLOCATION     = PRO_MAX + 12;
	public static final int PMP_LOADLIBLOCATION     = PRO_MAX + 13;
	public static final int PMP_JOBCARDLIBLOCATION  = PRO_MAX + 14;
	public static final int PMP_FTPTRANSFERTYPE     = PRO_MAX + 15;
	public static final int PMP_PMD_XMLLOCATION     = PRO_MAX + 16;
	public static final int PMP_PMD_XMLFILENAME     = PRO_MAX + 17;
	/**
	 * Nothing is named at 21 or 22; METABAG is 23.
	 */
	public static final int PMP_METABAG             = PRO_MAX + 20;
	public static final int PMP_MAX                 = PMP_METABAG;

	/**
	 * JCL template slots are 4 to 7. PJT_MAX is computed from METABAG (6), not from TEMPLATETYPE
	 * (7): 17 + 6 = 23.
	 */
	public static final int PJT_PLATFORMTYPE    = PRO_MAX + 1;
	public static final int PJT_CODETEMPLATE    = PRO_MAX + 2;
	public static final int PJT_METABAG     = PRO_MAX + 3;
	public static final int PJT_TEMPLATETYPE     = PRO_MAX + 4;
	public static final int PJT_MAX         = 17+PJT_METABAG;

	/**
	 * Foreign key slots are literals 1 to 4; PFC_MAX is 6 + 4 = 10.
	 */
	public static final short PFC_RESERVED         = 1;
	public static final short PFC_COLUMN           = 2;
	public static final short PFC_REFERENCEDTABLE  = 3;
	public static final short PFC_REFERENCEDCOLUMN = 4;
	public static final short PFC_MAX              = 6+PFC_REFERENCEDCOLUMN;

	/**
	 * The two IMS root groups below count from IMS_ROOT_MAX, which is 6 (PRO_MAX + 3).
	 */
	public static final int IMS_ROOT_VERSION      = PRO_MAX + 1;
	public static final int IMS_ROOT_NEXTID       = PRO_MAX + 2;
	public static final int IMS_ROOT_PLATFORMTYPE = PRO_MAX + 3;
	public static final int IMS_ROOT_MAX          = IMS_ROOT_PLATFORMTYPE;

	/**
	 * A String version value, compared with equals; the database group's slots start at
	 * IMS_ROOT_MAX + 1 = 7.
	 */
	public static final String IDB_VERSION_NUMBER = "1"; // remember to update templates !!!
	/**
	 * Database slots run from 7 to 14, then METABAG at 28.
	 */
	public static final int IDB_DBDNAME    = IMS_ROOT_MAX + 1;
	public static final int IDB_ACCESSTYPE = IMS_ROOT_MAX + 2;
	public static final int IDB_ORG        = IMS_ROOT_MAX + 3;
	public static final int IDB_IMPLOC     = IMS_ROOT_MAX + 4;
	public static final int IDB_AREAS      = IMS_ROOT_MAX + 5;
	public static final int IDB_DATASETS   = IMS_ROOT_MAX + 6;
	public static final int IDB_SEGMENTS   = IMS_ROOT_MAX + 7;
	public static final int IDB_REPOSNAME  = IMS_ROOT_MAX + 8;
	public static final int IDB_METABAG    = IMS_ROOT_MAX + 22;
	public static final int IDB_MAX        = IDB_METABAG;

	public static final String IVS_VERSION_NUMBER = "1"; // remember to update templates !!!
	/**
	 * View set slots run from 7 to 18, then METABAG at 28.
	 */
	public static final int IVS_PSBNAME         = IMS_ROOT_MAX + 1;
	public static final int IVS_LANGUAGE        = IMS_ROOT_MAX + 2;
	public static final int IVS_MAXQ            = IMS_ROOT_MAX + 3;
	public static final int IVS_COMPAT          = IMS_ROOT_MAX + 4;
	public static final int IVS_IOASIZE         = IMS_ROOT_MAX + 5;
	public static final int IVS_SSASIZE         = IMS_ROOT_MAX + 6;
	public static final int IVS_OLIC            = IMS_ROOT_MAX + 7;
	public static final int IVS_ROLB            = IMS_ROOT_MAX + 8;
	public static final int IVS_LOCKMAX         = IMS_ROOT_MAX + 9;
	public static final int IVS_IMPORTLOCATION  = IMS_ROOT_MAX + 10;
	public static final int IVS_VIEWS           = IMS_ROOT_MAX + 11;
	public static final int IVS_REPOSNAME       = IMS_ROOT_MAX + 12;
	public static final int IVS_METABAG         = IMS_ROOT_MAX + 22;
	public static final int IVS_MAX             = IVS_METABAG;

	/**
	 * Sub-objects keep only an ordinal in slot 1, so their own slots start at 2.
	 */
	public static final short IMS_SUB_ORDINAL = 1;
	public static final short IMS_SUB_MAX     = IMS_SUB_ORDINAL;

	/**
	 * Area slots: DDNAME 2, DESCRIPTION 3, METABAG 18.
	 */
	public static final int IAR_DDNAME      = IMS_SUB_MAX + 1;
	public static final int IAR_DESCRIPTION = IMS_SUB_MAX + 2;
	public static final int IAR_METABAG     = IMS_SUB_MAX + 17;
	public static final int IAR_MAX         = IAR_METABAG;

	/**
	 * Dataset slots run from 2 to 5, then METABAG 18.
	 */
	public static final int IDS_DDNAME1      = IMS_SUB_MAX + 1;
	public static final int IDS_DDNAME2      = IMS_SUB_MAX + 2;
	public static final int IDS_OVFLWDDNAME  = IMS_SUB_MAX + 3;
	public static final int IDS_DESCRIPTION  = IMS_SUB_MAX + 4;
	public static final int IDS_METABAG      = IMS_SUB_MAX + 17;
	public static final int IDS_MAX          = IDS_METABAG;

	/**
	 * Segment slots run from 2 to 14, then METABAG at 28 rather than 18.
	 */
	public static final int ISG_NAME       = IMS_SUB_MAX + 1;
	public static final int ISG_METATABLE  = IMS_SUB_MAX + 2;
	public static final int ISG_PARENT     = IMS_SUB_MAX + 3;
	public static final int ISG_MINBYTES   = IMS_SUB_MAX + 4;
	public static final int ISG_MAXBYTES   = IMS_SUB_MAX + 5;
	public static final int ISG_POINTER    = IMS_SUB_MAX + 6;
	public static final int ISG_RULES      = IMS_SUB_MAX + 7;
	public static final int ISG_SOURCES    = IMS_SUB_MAX + 8;
	public static final int ISG_FIELDS     = IMS_SUB_MAX + 9;
	public static final int ISG_LCHILDREN  = IMS_SUB_MAX + 10;
	public static final int ISG_XDFIELDS   = IMS_SUB_MAX + 11;
	public static final int ISG_DESCRIPTION= IMS_SUB_MAX + 12;
	public static final int ISG_DATASET    = IMS_SUB_MAX + 13;
	public static final int ISG_METABAG    = IMS_SUB_MAX + 27;
	public static final int ISG_MAX        = ISG_METABAG;

	/**
	 * Segment source slots run from 2 to 5, then METABAG 18.
	 */
	public static final int ISS_NAME        = IMS_SUB_MAX + 1;
	public static final int ISS_SOURCETYPE  = IMS_SUB_MAX + 2;
	public static final int ISS_DBNAME      = IMS_SUB_MAX + 3;
	public static final int ISS_DESCRIPTION = IMS_SUB_MAX + 4;
	public static final int ISS_METABAG     = IMS_SUB_MAX + 17;
	public static final int ISS_MAX         = ISS_METABAG;

	/**
	 * Field slots run from 2 to 7, then METABAG 18.
	 */
	public static final int IFL_NAME        = IMS_SUB_MAX + 1;
	public static final int IFL_KEYTYPE     = IMS_SUB_MAX + 2;
	public static final int IFL_BYTELEN     = IMS_SUB_MAX + 3;
	public static final int IFL_STARTPOS    = IMS_SUB_MAX + 4;
	public static final int IFL_DATATYPE    = IMS_SUB_MAX + 5;
	public static final int IFL_DESCRIPTION = IMS_SUB_MAX + 6;
	public static final int IFL_METABAG     = IMS_SUB_MAX + 17;
	public static final int IFL_MAX         = IFL_METABAG;

	/**
	 * Logical child slots run from 2 to 9, then METABAG 18.
	 */
	public static final int ILC_SEGNAME     = IMS_SUB_MAX + 1;
	public static final int ILC_DBNAME      = IMS_SUB_MAX + 2;
	public static final int ILC_POINTER     = IMS_SUB_MAX + 3;
	public static final int ILC_PAIRNAME    = IMS_SUB_MAX + 4;
	public static final int ILC_INDEXNAME   = IMS_SUB_MAX + 5;
	public static final int ILC_RKSIZE      = IMS_SUB_MAX + 6;
	public static final int ILC_RULES       = IMS_SUB_MAX + 7;
	public static final int ILC_DESCRIPTION = IMS_SUB_MAX + 8;
	public static final int ILC_METABAG     = IMS_SUB_MAX + 17;
	public static final int ILC_MAX         = ILC_METABAG;

	/**
	 * XD field slots run from 2 to 9, then METABAG 18.
	 */
	public static final int IXF_NAME        = IMS_SUB_MAX + 1;
	public static final int IXF_SEGNAME     = IMS_SUB_MAX + 2;
	public static final int IXF_CONSTVAL    = IMS_SUB_MAX + 3;
	public static final int IXF_NULLVAL     = IMS_SUB_MAX + 4;
	public static final int IXF_SRCH        = IMS_SUB_MAX + 5;
	public static final int IXF_SUBSEQ      = IMS_SUB_MAX + 6;
	public static final int IXF_DDATA       = IMS_SUB_MAX + 7;
	public static final int IXF_DESCRIPTION = IMS_SUB_MAX + 8;
	public static final int IXF_METABAG     = IMS_SUB_MAX + 17;
	public static final int IXF_MAX         = IXF_METABAG;

	/**
	 * View slots run from 2 to 11, then METABAG at 28 like ISG_.
	 */
	public static final int IVW_NAME        = IMS_SUB_MAX + 1;
	public static final int IVW_VIEWTYPE    = IMS_SUB_MAX + 2;
	public static final int IVW_DBDNAME     = IMS_SUB_MAX + 3;
	public static final int IVW_PROCSEQ     = IMS_SUB_MAX + 4;
	public static final int IVW_PROCOPT     = IMS_SUB_MAX + 5;
	public static final int IVW_KEYLEN      = IMS_SUB_MAX + 6;
	public static final int IVW_POS         = IMS_SUB_MAX + 7;
	public static final int IVW_LIST        = IMS_SUB_MAX + 8;
	public static final int IVW_SENSEGS     = IMS_SUB_MAX + 9;
	public static final int IVW_DESCRIPTION = IMS_SUB_MAX + 10;
	public static final int IVW_METABAG     = IMS_SUB_MAX + 27;
	public static final int IVW_MAX         = IVW_METABAG;

	/**
	 * Sensitive segment slots run from 2 to 8, then METABAG 18.
	 */
	public static final int ISN_NAME        = IMS_SUB_MAX + 1;
	public static final int ISN_METATABLE   = IMS_SUB_MAX + 2;
	public static final int ISN_PARENT      = IMS_SUB_MAX + 3;
	public static final int ISN_PROCOPT     = IMS_SUB_MAX + 4;
	public static final int ISN_INDICES     = IMS_SUB_MAX + 5;
	public static final int ISN_SENFLDS     = IMS_SUB_MAX + 6;
	public static final int ISN_DESCRIPTION = IMS_SUB_MAX + 7;
	public static final int ISN_METABAG     = IMS_SUB_MAX + 17;
	public static final int ISN_MAX         = ISN_METABAG;

	/**
	 * Sensitive field slots run from 2 to 5, then METABAG 18.
	 */
	public static final int ISF_NAME        = IMS_SUB_MAX + 1;
	public static final int ISF_STARTPOS    = IMS_SUB_MAX + 2;
	public static final int ISF_REPL        = IMS_SUB_MAX + 3;
	public static final int ISF_DESCRIPTION = IMS_SUB_MAX + 4;
	public static final int ISF_METABAG     = IMS_SUB_MAX + 17;
	public static final int ISF_MAX         = ISF_METABAG;

	// prop objects
	public static final short XMP_OWNER      = 1;
	/**
	 * Property object slots are literals 1 to 4; XMP_MAX is 4 + 2 = 6.
	 */
	public static final short XMP_NAME       = 2;
	public static final short XMP_VALUE      = 3;
	public static final short XMP_CONDITIONS = 4;
	public static final short XMP_MAX        = XMP_CONDITIONS + 2;


	// repository containers
	public static final short PRJ_NAME  = 1;
	/**
	 * Project slots are 1 to 4, then FOLDERS at 10, which is also PRJ_MAX.
	 */
	public static final short PRJ_HOSTNAME = 2;
	public static final short PRJ_PORTNUMBER = 3;
	public static final short PRJ_ITAG = 4;
	public static final short PRJ_FOLDERS = 10;
	public static final short PRJ_MAX = PRJ_FOLDERS;

	/**
	 * Folder slots: 1 and 2, then SUBFOLDERS 10 and ITEMS 11.
	 */
	public static final short FLDR_NAME = 1;
	public static final short FLDR_DESC = 2;
	public static final short FLDR_SUBFOLDERS = 10;
	public static final short FLDR_ITEMS = 11;
	public static final short FLDR_MAX = FLDR_ITEMS;

	/**
	 * Item slots are 1 to 4; ITM_MAX aliases ITM_REPOSID.
	 */
	public static final short ITM_NAME = 1;
	public static final short ITM_CLASSNAME = 2;
	public static final short ITM_ISREFERENCE = 3;
	public static final short ITM_REPOSID = 4;
	public static final short ITM_MAX =ITM_REPOSID;

	// opcodes
	public static final short APT_OPCD_GENCONFIG = 1;
	/**
	 * APT_OPCD_GENCONFIG is 1 and this is 2. The provisioning helper declared next also holds 1,
	 * under the OPRD prefix, so the number alone does not say which set it belongs to.
	 */
	public static final short APT_OPCD_GENRULES = 2;
	// helper opcode for provisioning
	public static final short APT_OPRD_PROVISIONRULES = 1;

	//length of extensions
	public static final double PMT_COLUMNS_EXTENSION_LABEL = 96.0;
	/**
	 * Both labels are doubles; SPPARAMS is 154.0 and COLUMNS is 96.0. Compare them against numeric
	 * values, not strings.
	 */
	public static final double PMT_SPPARAMS_EXTENSION_LABEL = 154.0;

	//starting point of vendor extensions
	public static final short PMT_COLUMNS_EXTENSION_BASE = (short)Math.round(83.0);
	/**
	 * The field above calls Math.round, which returns a long, so it needs the (short) cast and
	 * ends up 83. Because a method call is not a constant expression, that field cannot be a
	 * switch case label and is set when the class initializes. This one, 141, is a plain constant.
	 */
	public static final short PMT_SPPARAMS_EXTENSION_BASE = 141;

	//**********************************************************************
	// constants

	// link types
	public static final short DSC_LINK_NONE       = 0;
	/**
	 * Link types run from NONE 0 to SEQLOOP 4.
	 */
	public static final short DSC_LINK_STREAM     = 1;
	public static final short DSC_LINK_REFERENCE  = 2;
	public static final short DSC_LINK_REJECT     = 3;
	public static final short DSC_LINK_SEQLOOP    = 4;
	/**
	 * Aliases SEQLOOP, so a new link type needs this line moved.
	 */
	public static final short DSC_LINK_MAX = DSC_LINK_SEQLOOP;

	// job types
	public static final short DSC_JOBTYPE_SERVER   = 0;
	/**
	 * Job types are 0 to 3; DSC_JOBTYPE_SERVER (0) is declared just above.
	 */
	public static final short DSC_JOBTYPE_MAINFRAME  = 1;
	public static final short DSC_JOBTYPE_SEQUENCE  = 2;
	public static final short DSC_JOBTYPE_PARALLELSERVER  = 3;
	/**
	 * -1 lies outside 0 to 3, so code that indexes an array by job type must test for it first.
	 */
	public static final short DSC_JOBTYPE_ALL      = -1;

	// container types
	public static final short DSC_CONTTYPE_ALL      = -1;
	/**
	 * DSC_CONTTYPE_ALL (-1) sits just above; the concrete types are 0 and 1.
	 */
	public static final short DSC_CONTTYPE_SHARED   = 0;
	public static final short DSC_CONTTYPE_LOCAL    = 1;

	// syntax of external routine args
	public static final short DSC_PSYNTAX_SERVER  = 1;
	/**
	 * Argument syntaxes are 1 to 3; none is 0.
	 */
	public static final short DSC_PSYNTAX_APT     = 2;
	public static final short DSC_PSYNTAX_APTBP   = 3;

	// GUI PALETTE CONNECTOR NAME
	public static final String DSC_GUINAME_CONNECTOR = "CC_GUI";

	// for generated proplists
	public static final String APT_PROPNAME_SQLSYNTAXNAMES_ITEMSEP = "|";
	/**
	 * Both separators are one character. As a regular expression "|" alone matches the empty
	 * string, so String.split on ITEMSEP needs Pattern.quote or an escaped pattern.
	 */
	public static final String APT_PROPNAME_SQLSYNTAXNAMES_NAMESEP = ",";

//*************************** special stage property constants *************************

	// string values or literals
	public static final String APT_STPROPNAME_CATEGORY      = "Category";
	/**
	 * These stage property names are capitalized words, compared case-sensitively with equals.
	 */
	public static final String APT_STPROPNAME_REPEATS       = "Repeats";
	public static final String APT_STPROPNAME_PARENTS       = "Parents";
	public static final String APT_STPROPNAME_REF           = "Ref";
	public static final String APT_STPROPNAME_STREAM        = "Stream";
	public static final String APT_STPROPNAME_DOCTYPE       = "DocType";
	public static final String APT_STPROPNAME_TEMPLATE      = "Template";
	public static final String APT_STPROPNAME_QUOTESTRING   = "QuoteString";
	public static final String APT_STPROPNAME_TARGETVIEWDATA= "TargetViewData"; // for custom stages
	public static final String APT_STPROPNAME_CUSTOMPROPERTYEDITOR = "CustomPropertyEditor";

	/**
	 * Conversion types run from -1 (NONE) to 7.
	 */
	public static final short APT_CONVTYPE_NONE        = -1;
	public static final short APT_CONVTYPE_NAME        =  0;
	public static final short APT_CONVTYPE_NAMEANDVALUE=  1;
	public static final short APT_CONVTYPE_VALUE       =  2;
	public static final short APT_CONVTYPE_TEXT        =  3;
	public static final short APT_CONVTYPE_SCHEMA      =  4;
	public static final short APT_CONVTYPE_NLSMAP      =  5;
	/**
	 * 6 and 7 are the last two codes.
	 */
	public static final short APT_CONVTYPE_SCHEMA_IN =  6;  // pxscd stage
	public static final short APT_CONVTYPE_SCHEMA_OUT =  7; // pxscd stage


//*************************** custom Parallel job stage view data constants *************************
	public static final String CUSTOMPX_VIEWDATA_OWNER = "PXViewData"; // for custom stages
	/**
	 * The view data owner and its two property names are fixed strings; TARGETOPERATOROPTIONS
	 * starts with the text of TARGETOPERATOR, so prefix tests cannot tell them apart.
	 */
	public static final String CUSTOMPX_VIEWDATA_PROPNAME_TARGETOPERATOR = "TargetOperator";  // for custom stages
	public static final String CUSTOMPX_VIEWDATA_PROPNAME_TARGETOPERATOROPTIONS = "TargetOperatorOptions";  // for custom stages

//*************************** custom Parallel job stage constants *************************
	// CUSTOMPX - custom stage info
	public static final String CUSTOMPX_OWNER = "CUSTOMPX";
	// CUSTOMPXPROPS - the properties of a custom stage that can contain ordinary property objects (used for orchestrate)
	public static final String CUSTOMPX_PROPERTIES = "CUSTOMPXPROPS";
	// CUSTOMPX_BUILD - build stage info
	public static final String CUSTOMPX_BUILD_OWNER = "CUSTOMPXBUILD";
	// CUSTOMPX_WRAPPED - wrapped stage info
	public static final String CUSTOMPX_WRAPPED_OWNER = "CUSTOMPXWRAPPED";

	/**
	 * Custom stage kinds are 0, 1 and 2, matching the order of the three owner strings just above.
	 */
	public static final short CUSTOMPX_TYPE_CUSTOM = 0;
	public static final short CUSTOMPX_TYPE_BUILD = 1;
	public static final short CUSTOMPX_TYPE_WRAPPED = 2;

	/**
	 * A single line feed character.
	 */
	public static final String CUSTOMPX_OPD_NEWLINE = "\n";

	// Custom and build stages
	public static final String CUSTOMPX_LOOKUP_FILESET = "save";			// Fileset lookup
	/**
	 * Lookup keys are lower-case words.
	 */
	public static final String CUSTOMPX_LOOKUP_DISKPOOL = "diskpool";		// Fileset "diskpool" lookup
	public static final String CUSTOMPX_LOOKUP_COMPILEOPT = "compileopt";	// Stage specific compile option lookup service
	public static final String CUSTOMPX_LOOKUP_LINKOPT = "linkopt";			// Stage specific link option lookup service

	// Custom and build stages
	public static final String CUSTOMPX_PROPNAME_TYPE = "Type";						// Custom or defaulted Build
	/**
	 * Property names are capitalized and matched exactly.
	 */
	public static final String CUSTOMPX_PROPNAME_LIBRARY = "Library";
	public static final String CUSTOMPX_PROPNAME_OPERATORNAME = "OperatorName";

	// Build stages
	public static final String CUSTOMPX_PROPNAME_BUILD_COMMAND = "BuildCommand";
	/**
	 * Build property names; "OPD" and "OPDFileName" share a prefix, as do "BuildCommand" and the
	 * "Build" in/out/transfer names.
	 */
	public static final String CUSTOMPX_PROPNAME_BUILD_OPD = "OPD";
	public static final String CUSTOMPX_PROPNAME_BUILD_OPD_FILENAME = "OPDFileName";
	public static final String CUSTOMPX_PROPNAME_DEPLOY_BUILD_COMMAND = "DeployBuildCommand";
	public static final String CUSTOMPX_PROPNAME_BUILD_COMPILEFLAGS = "CompileFlags";
	public static final String CUSTOMPX_PROPNAME_BUILD_LINKFLAGS = "LinkFlags";
	public static final String CUSTOMPX_PROPNAME_BUILD_CLASSNAME = "ClassName";
	public static final String CUSTOMPX_PROPNAME_BUILD_BASEFILENAME = "BaseFileName";
	public static final String CUSTOMPX_PROPNAME_BUILD_SOURCEDIR = "SourceDir";
	public static final String CUSTOMPX_PROPNAME_BUILD_HEADERDIR = "HeaderDir";
	public static final String CUSTOMPX_PROPNAME_BUILD_OBJECTDIR = "ObjectDir";
	public static final String CUSTOMPX_PROPNAME_BUILD_WRAPPERDIR = "WrapperDir";
	public static final String CUSTOMPX_PROPNAME_BUILD_VERBOSE = "Verbose";
	public static final String CUSTOMPX_PROPNAME_BUILD_DEBUG = "Debug";
	public static final String CUSTOMPX_PROPNAME_BUILD_OPTIMIZE = "Optimize";
	public static final String CUSTOMPX_PROPNAME_BUILD_NOGENERATE = "NoGenerate";
	public static final String CUSTOMPX_PROPNAME_BUILD_NOCOMPILE = "NoCompile";
	public static final String CUSTOMPX_PROPNAME_BUILD_INPUT = "BuildIn";
	public static final String CUSTOMPX_PROPNAME_BUILD_OUTPUT = "BuildOut";
	public static final String CUSTOMPX_PROPNAME_BUILD_TRANSFER = "BuildTransfer";
	public static final String CUSTOMPX_PROPNAME_BUILD_DEFINITION = "Definition";
	public static final String CUSTOMPX_PROPNAME_BUILD_PRELOOP = "PreLoop";
	public static final String CUSTOMPX_PROPNAME_BUILD_PERRECORD = "PerRecord";
	public static final String CUSTOMPX_PROPNAME_BUILD_POSTLOOP = "PostLoop";

	// Wrapped stages
	public static final String CUSTOMPX_PROPNAME_WRAPPED_COMMAND = "WrappedCommand";
	/**
	 * Wrapped property names; "WrappedCommandArgs" starts with the text of "WrappedCommand", so
	 * only equals separates them.
	 */
	public static final String CUSTOMPX_PROPNAME_WRAPPED_COMMAND_ARGS = "WrappedCommandArgs";
	public static final String CUSTOMPX_PROPNAME_WRAPPED_WRAPPERNAME = "WrapperName";
	public static final String CUSTOMPX_PROPNAME_WRAPPED_OP_FILENAME = "OPFileName";
	public static final String CUSTOMPX_PROPNAME_WRAPPED_OP = "OP";
	public static final String CUSTOMPX_PROPNAME_WRAPPED_INPUT = "WrappedIn";
	public static final String CUSTOMPX_PROPNAME_WRAPPED_OUTPUT = "WrappedOut";
	public static final String CUSTOMPX_PROPNAME_WRAPPED_ENV_ENVVAR = "EnvVar";

	/**
	 * The same single line feed as CUSTOMPX_OPD_NEWLINE.
	 */
	public static final String CUSTOMPX_OP_NEWLINE = "\n";

	/**
	 * The three exit-code property names share the "EnvExit" prefix.
	 */
	public static final String CUSTOMPX_PROPNAME_WRAPPED_ENV_EXIT_ALLOK = "EnvExitAllOk";
	public static final String CUSTOMPX_PROPNAME_WRAPPED_ENV_EXIT_CODES_SUCCESS = "EnvExitSuccessCodes";
	public static final String CUSTOMPX_PROPNAME_WRAPPED_ENV_EXIT_CODES_FAIL = "EnvExitFailureCodes";

//*************************** PX Plugin (parallel operator) constants *****************************
    // The main public constant - operator name
	public static final String PX_PLUGIN_OPERATOR_NAME = "dscapiop";

	// the options of interest:
	public static final String PX_PLUGIN_OPTION_IN_LINKPROPS = "inlinkprops";		// input link props
	/**
	 * Plugin option names are lower-case; the input and output keys differ only by "in" and "out"
	 * in front of "linkprops".
	 */
	public static final String PX_PLUGIN_OPTION_OUT_LINKPROPS = "outlinkprops";	// output link props
	public static final String PX_PLUGIN_OPTION_STAGEPROPS = "stageprops";		// properies
	public static final String PX_PLUGIN_OPTION_LOAD_LIB = "loadlib";
	public static final String PX_PLUGIN_OPTION_RESOURCE_LIB = "reslib";
	public static final String PX_PLUGIN_OPTION_RUNTIME_LIB = "rtlib";
	public static final String PX_PLUGIN_OPTION_TRACE = "trace";
	public static final String PX_PLUGIN_OPTION_VALIDATE = "validate";
	// if conditionals have been set for options, in the link
	public static final String PX_PLUGIN_OPTION_DSDERIVATION = "DSDerivation";

	// custom conditionals in the stage
	public static final String PX_PLUGIN_OPTION_DSDATAELEMENT = "DSDataElement";
	/**
	 * These three keys and the others in this section share the "DS" prefix, so prefix matching
	 * alone cannot pick one.
	 */
	public static final String PX_PLUGIN_OPTION_DSDESCRIPTION = "DSDescription";
	public static final String PX_PLUGIN_OPTION_DSCOLUMNMAP = "DSColumnMap";

	// runtime constants - schema from source or target
	public static final String PX_PLUGIN_OPTION_DSSCHEMA = "DSSchema";
	// runtime constants - txn size
	public static final String PX_PLUGIN_OPTION_DSTXNSIZE = "DSTxnSize";

	// column properties
	public static final String PX_PLUGIN_OPTION_DSISKEY = "DSIsKey";

	// runtime properties
	public static final String PX_PLUGIN_OPTION_DSDISPLAY = "DSDisplayWidth";
	/**
	 * Runtime column property names; DSC_ codes for SQL type etc. are not defined here.
	 */
	public static final String PX_PLUGIN_OPTION_DSSQLTYPE = "DSSQLType";
	public static final String PX_PLUGIN_OPTION_DSSQLPRECISION = "DSSQLPrecision";
	public static final String PX_PLUGIN_OPTION_DSSQLSCALE = "DSSQLScale";
	/**
	 * The value is "DSConCustom", which does not contain the words of the constant's name; match
	 * on the value.
	 */
	public static final String PX_PLUGIN_OPTION_DSMASKINGPOLICY = "DSConCustom";
	public static final String PX_PLUGIN_OPTION_DSNATIVETYPE = "DSNativeType";
	/**
	 * Lower-case, unlike the "DS" keys above.
	 */
	public static final String PX_PLUGIN_OPTION_CHARSET = "charset";


//*************************** PX Connector (extended parallel operator) constants *****************************

	// hardcoded stage types, for enterprise - Oracle, DB2 etc.
	public static final String PX_CC_OPERATOR_NAME = "pxbridge";

	// the options of interest:
	public static final String PX_CC_OPTION_IN_LINKPROPS = "target";		// input link props
	/**
	 * The input-side key holds "target" and the output-side key holds "source", the same strings
	 * as CC_OPTION_TARGET and CC_OPTION_SOURCE below.
	 */
	public static final String PX_CC_OPTION_OUT_LINKPROPS = "source";		// output link props
	public static final String PX_CC_OPTION_CONNECTOR = "connector";		// connector GUID (in ID|Name form)
	public static final String PX_CC_OPTION_LIBRARY = "library";			    // preferred library (in PxConnectorLibrary|Timstamp form)
	public static final String PX_CC_OPTION_NAME = "name";					      // current connector name
	/**
	 * Each selected-value option (variant, version, library) has a matching list option with
	 * "list" appended.
	 */
	public static final String PX_CC_OPTION_VARIANT = "variant";				  // current connector variant
	public static final String PX_CC_OPTION_VERSION = "version";				  // current connector version
	public static final String PX_CC_OPTION_VARIANTLIST = "variantlist";	// current connector variant
	public static final String PX_CC_OPTION_VERSIONLIST = "versionlist";	// current connector version
	public static final String PX_CC_OPTION_LIBRARYLIST = "librarylist";			    // preferred library (in PxConnectorLibrary|Timstamp form)

	// reject link connector
	public static final String PX_CC_OPTION_ABORTAFTER = "abortafter"; // dummy option to handle Abort After/After N Rows
	/**
	 * Reject option names are lower-case single words.
	 */
	public static final String PX_CC_OPTION_REJECTSOURCE = "rejectsource"; // rejected records
	public static final String PX_CC_OPTION_PERCENT = "percent"; // reject using By Percentage or Number method
	public static final String PX_CC_OPTION_RECORDS = "records"; // No. of records to reject
	public static final String PX_CC_OPTION_THRESHOLD = "threshold"; // Threshold for Abort After method


	// external target / external source constants
	public static final String CC_OPTION_SOURCE = "source";
	/**
	 * CC_OPTION_SOURCE and CC_OPTION_TARGET equal PX_CC_OPTION_OUT_LINKPROPS and
	 * PX_CC_OPTION_IN_LINKPROPS, so code comparing against either constant behaves the same.
	 */
	public static final String CC_OPTION_TARGET = "target";
	public static final String CC_OPTION_REQUEST = "request";


	// property names, for the connector stage props - XML Properties, connector descriptor
	public static final String PX_CC_PROPNAME_XMLCONNECTORDESCRIPTOR = "XMLConnectorDescriptor"; // currently selected bridge
	/**
	 * "XMLProperties" and "linkXMLProperties" differ by the "link" prefix and by case, so
	 * equalsIgnoreCase does not merge them.
	 */
	public static final String PX_CC_PROPNAME_XMLPROPERTIES = "XMLProperties";
	public static final String PX_CC_PROPNAME_LINKXMLPROPERTIES = "linkXMLProperties"; // link props
	public static final String PX_CC_PROPNAME_NAME = "ConnectorName";
	public static final String PX_CC_PROPNAME_MISSPELLED_XMLPROPERTIES = "XMLProperies"; // misspelled link props

	// in the connector descriptor
	public static final String PX_CC_PROPNAME_VARIANTLIST = "SupportedVariants";
	/**
	 * The three descriptor list names pair with the selected-value names below: SupportedVariants
	 * with VariantName, SupportedVariantsVersions with VariantVersion, SupportedVariantLibraries
	 * with VariantLibrary.
	 */
	public static final String PX_CC_PROPNAME_VERSIONLIST = "SupportedVariantsVersions";
	public static final String PX_CC_PROPNAME_LIBRARYLIST = "SupportedVariantLibraries";

	// values selected from the above
	public static final String PX_CC_PROPNAME_VARIANT = "VariantName";
	/**
	 * Selected-value property names; each holds one choice from the matching list above.
	 */
	public static final String PX_CC_PROPNAME_VERSION = "VariantVersion";
	public static final String PX_CC_PROPNAME_LIBRARY = "VariantLibrary";

	// reject link connector
	public static final String PX_CC_PROPNAME_BYPERCENT = "RejectUsesPercentage";
	/**
	 * Reject property names in mixed case.
	 */
	public static final String PX_CC_PROPNAME_THRESHOLD = "RejectThreshold"; //abort after n rows, static
	public static final String PX_CC_PROPNAME_RECORDCOUNT = "RejectNumber"; //no rows to reject, static
	public static final String PX_CC_PROPNAME_REJECTFROMLINK = "RejectFromLink";
	public static final String PX_CC_PROPNAME_ORIENTATION = "Orientation"; //vertical or horizontal

//*************************** PX SCD Stage constants *****************************
	public static final String SCD_FUNC_NEXTSURRKEY = "nextsurrogatekey";
	/**
	 * SCD function names are lower-case; "prevskchain" and "nextskchain" differ only in the first
	 * four letters.
	 */
	public static final String SCD_FUNC_PREVSKCHAIN = "prevskchain";
	public static final String SCD_FUNC_NEXTSKCHAIN = "nextskchain";

	/**
	 * The key source type key is a lower-case single word.
	 */
	public static final String PX_SK_KEYSOURCETYPE = "keysourcetype";

	// db sequence
	public static final String PX_SK_DBSEQUENCE = "dbsequence" ;
	/**
	 * The database sequence keys are lower-case; "dbname" and "client_dbname" share the suffix, so
	 * endsWith tests catch both.
	 */
	public static final String PX_SK_DBTYPE = "dbtype" ;
	public static final String PX_SK_SERVER = "server" ;
	public static final String PX_SK_DBNAME = "dbname" ;
	public static final String PX_SK_CLIENT_INSTANCE = "client_instance" ;
	public static final String PX_SK_USER = "user" ;
	public static final String PX_SK_PASSWORD = "password" ;
	public static final String PX_SK_CLIENT_DBNAME = "client_dbname" ;

	/**
	 * The only CFF property name here, lower-case with underscores.
	 */
	public static final String PXCFF_PROPNAME_CONNECT_TO_ZOS = "connect_to_zos";

	// SCD purposes
	public static final short DSC_SCDP_NONE      = 0;
	/**
	 * SCD purpose codes run from 0 (NONE) to 8 (SKCHAIN).
	 */
	public static final short DSC_SCDP_SURKEY    = 1;
	public static final short DSC_SCDP_BUSKEY    = 2; // deprecated
	public static final short DSC_SCDP_TYPE1     = 3;
	public static final short DSC_SCDP_TYPE2     = 4;
	public static final short DSC_SCDP_T2CURIND  = 5;
	public static final short DSC_SCDP_T2EFFDATE = 6;
	public static final short DSC_SCDP_T2EXPDATE = 7;
	public static final short DSC_SCDP_SKCHAIN    = 8;


	/**
	 * Sort codes 0 to 2, with UNKNOWN 2 as the last.
	 */
	public static final short DSC_SORT_ASCENDING = 0;
	public static final short DSC_SORT_DESCENDING = 1;
	public static final short DSC_SORT_UNKNOWN = 2;

	/**
	 * Write action codes run from 1 to 8; none is 0.
	 */
	public static final short DSC_CLEARINSERT_ACTION = 1;
	public static final short DSC_INSERT_ACTION = 2;
	public static final short DSC_REPLACE_ACTION = 3;
	public static final short DSC_UPDATE_ACTION = 4;
	public static final short DSC_INSERTUPDATE_ACTION = 5;
	public static final short DSC_CALLSP_ACTION = 6;
	public static final short DSC_USERSQL_ACTION = 7;
	public static final short DSC_UPDATEINSERT_ACTION = 8;

	/**
	 * IO mode codes run from 0 to 2.
	 */
	public static final short DSC_GENSQL_IOMODE = 0;
	public static final short DSC_CALLSP_IOMODE = 1;
	public static final short DSC_USERSQL_IOMODE = 2;

	/**
	 * A one-letter string, compared with equals.
	 */
	public static final String DSC_FIELD_SIGNED = "S";

	// db2 stage allouse or Line feed...
	public static final short DSC_ALLOWEOR_NO = 0;
	/**
	 * Declared out of numeric order: NO 0, YES 2, QUOTED 1, so the codes do not grow with the
	 * declaration order.
	 */
	public static final short DSC_ALLOWEOR_YES = 2;
	public static final short DSC_ALLOWEOR_QUOTED = 1;
	// for writing to files

	public static final short DSC_PADNULL_ERR = 0;     // pad nulls: treat null as error
	/**
	 * Pad null codes run from 0 to 5; DSC_PADNULL_ERR (0) is declared just above.
	 */
	public static final short DSC_PADNULL_DISCARD_WARN = 1;     // pad nulls: read value from file and discard before using later
	public static final short DSC_PADNULL_REPLACE_WARN = 2;     // pad nulls: replace before using later
	public static final short DSC_PADNULL_REPLACE = 3;          // pad nulls: replace
	public static final short DSC_PADNULL_RETAIN_WARN = 4;     // pad nulls: retain before using later
	public static final short DSC_PADNULL_RETAIN = 5;           // pad nulls: retain

	// property styles
	public static final short DSC_DEFAULT_STYLE = 0;
	/**
	 * Property style codes run from 0 to 3; DSC_DEFAULT_STYLE (0) is declared just above.
	 */
	public static final short DSC_STRING_STYLE = 1;
	public static final short DSC_NUMBER_STYLE = 2;
	public static final short DSC_YESNO_STYLE = 3;

	// for import/export
	public static final short DSC_UNSET_FORMAT = 0;
	/**
	 * The format codes run from 0 to 3, and the null handling codes below reuse 0 to 2, so a value
	 * alone does not say which set it comes from.
	 */
	public static final short DSC_UNIX_FORMAT = 1;
	public static final short DSC_DOS_FORMAT = 2;
	public static final short DSC_NONE_FORMAT = 3;
	/**
	 * A second code set: PAD 0, MAP 1, EMPTY 2.
	 */
	public static final short DSC_SQLNULL_PAD = 0;
	public static final short DSC_MAP_FORMAT = 1;
	public static final short DSC_EMPTY_FORMAT = 2;

	/**
	 * File 0 and pipe 1.
	 */
	public static final short DSC_FILE_STAGE = 0;
	public static final short DSC_PIPE_STAGE = 1;

	// data connection property types (for PSP_DATACONNECTIONTYPE)
	public static final short DSC_DATACONNECTIONTYPE_CONNECTIONSTRING   = 1; // DBMSTYPE
	/**
	 * Data connection types are 1 to 4, with -1 for the private type.
	 */
	public static final short DSC_DATACONNECTIONTYPE_USERNAME       = 2; // DATACONNECTIONKEYWORD
	public static final short DSC_DATACONNECTIONTYPE_PASSWORD           = 3; // DATACONNECTIONKEYWORD
	public static final short DSC_DATACONNECTIONTYPE_DATASTORENAME      = 4;
	public static final short DSC_DATACONNECTIONTYPE_PRIVATE        = -1; // private property type

	/**
	 * The owner and the name differ; the name "DataConnection" equals
	 * DSC_DATACONNECTION_STAGEPROPERTY_NAME.
	 */
	public static final String DSC_DATACONNECTION_METABAG_OWNER      = "DSDataConnection";
	public static final String DSC_DATACONNECTION_METABAG_DATACONNECTION      = "DataConnection";

	/**
	 * The reference name "Ref" is the same string as APT_STPROPNAME_REF.
	 */
	public static final String DSC_DATACONNECTIONREFS_METABAG_OWNER  = "DSDataConnectionRefs";
	public static final String DSC_DATACONNECTIONREFS_METABAG_REF    = "Ref";

	/**
	 * String flags "0" and "1", compared with equals, not parsed as numbers.
	 */
	public static final String DSC_DATACONNECTION_USEVALUE_FALSE    = "0";
	public static final String DSC_DATACONNECTION_USEVALUE_TRUE     = "1";

	/**
	 * The same text as DSC_DATACONNECTION_METABAG_DATACONNECTION.
	 */
	public static final String DSC_DATACONNECTION_STAGEPROPERTY_NAME = "DataConnection";

	/**
	 * Owner and ident name hold the same string.
	 */
	public static final String DSC_SORCERER_METABAG_OWNER = "DSSorcerer";
	public static final String DSC_SORCERER_METABAG_IDENT_NAME = "DSSorcerer";

	/**
	 * Both version values are strings; "0.0.0" has three dot-separated parts, so compare with
	 * equals rather than parsing as a number.
	 */
	public static final String DSC_CURRENT_JOBVERSION        = "56";      // values for version attributes
	public static final String DSC_INITIAL_VERSION           = "0.0.0";   // values for version attributes


}
