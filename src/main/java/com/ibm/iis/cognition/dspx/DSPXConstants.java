/*
 * Holds the fixed strings and codes used when building OSH scripts. These cover operator-kind
 * codes, separators for identifiers and link names, and comment markers. They also cover option
 * names for the joblet, quality, web service and transformer operators, and markers for parameter
 * and environment-variable references. Every member but gcViewDataHiddenParams is static final and
 * is read through the class name; that one is a per-instance list that starts null.
 */
package com.ibm.iis.cognition.dspx;

import java.util.ArrayList;

public class DSPXConstants
{
	/**
	 * Three distinct codes, 0, 1 and 2, for the input, stage and output kinds of operator.
	 */
	public static final int APT_OPTYPE_INPUT =0;
	public static final int APT_OPTYPE_STAGE =1;
	public static final int APT_OPTYPE_OUTPUT =2;

	//oshconstants: Constants for OSH syntax	
	public static final String APT_PROP_MARKER ="#";
	public static final String UNIQUE_HIDDEN_PARAM_MARKER = "__";
	public static final String HIDDEN_PARAM_SEPARATOR = "_";
	public static final String TRANSFORMER_IDENT_SEPARATOR = "_";
	public static final String OPTYPE_SEPARATOR = "_";
	public static final String IDENT_SEPARATOR = ".";
	public static final String CONTAINER_IDENT_SEPARATOR = ".";
	public static final String LINKNAME_SEPARATOR = ":";
	public static final String SYNCLINK_ID = "::SYNC";
	public static final String SYNCLINK_CC_SCHEMA = "{DSSQLType={rec=12},DSSchema='record(rec:string;)'}";

	public static final String SYNCLINK_CC_SRCLINKXML = "<?xml version='1.0' encoding='UTF-16'?><Properties version='1.1'><Common><Context type='int'>1</Context><Variant type='string'>1.0</Variant><DescriptorVersion type='string'>1.0</DescriptorVersion><RCP type='int'>0</RCP><Reject></Reject></Common><Usage><IsRejectLink type='bool'><![CDATA[0]]></IsRejectLink></Usage></Properties>";
	
	public static final String SYNCLINK_CC_TRGLINKXML = "<?xml version='1.0' encoding='UTF-16'?><Properties version='1.1'><Common><Context type='int'>2</Context><Variant type='string'>1.0</Variant><DescriptorVersion type='string'>1.0</DescriptorVersion><PartitionType type='int'>-1</PartitionType></Common><Usage></Usage></Properties>";


	//OSH comment markers
	public static final String OSH_COMMENT = "##";
	public static final String OSH_LINE_COMMENT = "###############################################################";
	
	//Common operator options
	public static final String OSH_OPTION_PREFIX= "-";
	/**
	 * Templates with a %1 placeholder; the stage classes here write the same ident and
	 * jobmon_ident pair with the stage name put in directly.
	 */
	public static final String OSH_IDENT = "ident('%1')";
	public static final String OSH_JOBMONIDENT = "jobmon_ident('%1')";
	public static final String OSH_SCHEMAVARNAME_INPUT = "inRec";
	public static final String OSH_SCHEMAVARNAME_OUTPUT = "outRec";

	//Strings used for OSH jobleting
	public static final String OSH_JOBLET_OP = "dsjobsh";
	public static final String OSH_JOBLET_PROJECTOPT = "p";
	public static final String OSH_JOBLET_HOSTOPT = "h";
	public static final String OSH_JOBLET_ENGOPT = "e";
	public static final String OSH_JOBLET_JOBLETOPT = "j";
	public static final String OSH_JOBLET_INSCHOPT = "i";
	public static final String OSH_JOBLET_OUTSCHOPT = "o";
	public static final String OSH_JOBLET_INIPCOPT = "I";
	public static final String OSH_JOBLET_OUTIPCOPT = "O";

	//Strings used for Qualityscall
	public static final String OSH_QS_WORKDIROPT  = "workdir";
	/**
	 * A single-quoted work directory value; [&DSJobNumberAndInvocationId] uses the OSH_PARAM_STR
	 * and OSH_PARAM_ENDSTR delimiters, and %1 is a placeholder.
	 */
	public static final String OSH_QS_WORKDIRVAL  = "\'./RT_QS[&DSJobNumberAndInvocationId]/%1\'";

	//Strings used for WebService transform
	public static final String OSH_WS_IPCOPT  = "ipc";
	public static final String OSH_WS_SCHEMAOPT  = "schema";		

	//Strings used for Skaegi
	public static final String OSH_SKG_SCHEMAOPT  = "schema";		

	//Strings used for Transformer
	public static final String OSH_TRX_OP = "transform";
	public static final String OSH_TRX_MODEOPT  = "flag";
	public static final String OSH_TRX_MODERUN  = "run";
	public static final String OSH_TRX_NAMEOPT  = "name";			
	public static final String OSH_TRX_PARAMNAMEOPT  = "argvalue";
	public static final String OSH_TRX_MAXREJECTLOGOPT  = "maxrejectlogs";
	public static final String OSH_TRX_COLLATION_SEQUENCE  = "collation_sequence";
	public static final String OSH_TRX_SORTOPT  = "sort";	
	/**
	 * Unlike the other option names here, this one carries its dash and a trailing space.
	 */
	public static final String OSH_TRX_SORTOUTPUT  = "-output ";
	
	public static final String  OSH_TRX_OLDNULL= "oldnullhandling";
	public static final String  OSH_TRX_ABORTONNULL = "abortonnull";

	public static final String OSH_ESCAPE_STR = "\\";
	/**
	 * A job parameter reference is written as [&name]; the escape and quote strings around it are
	 * a single backslash and a single quote.
	 */
	public static final String OSH_PARAM_STR = "[&";
	public static final String OSH_PARAM_ENDSTR = "]";
	public static final String OSH_QUOTE_DEF = "\'";
	
	// Markers used to detect environment variable references
	public static final String ENV_PARAM_STR = "#$";
	public static final String ENV_PARAM_ENDSTR = "#";
	
	/**
	 * The only instance field, unlike every other member; it stays null until something assigns
	 * it.
	 */
	public ArrayList<String> gcViewDataHiddenParams = null;

}
