/*
 * Holds string constants, grouped by prefix into job-level and parameter-level names, so lookups
 * elsewhere share one spelling of each.
 */
package com.ibm.iis.cognition.helper;

public class DSParamConstants {
	
	
	public static final String JOB_JSON_JOB_PARAM = "DSParameterDef";
	public static final String JOB_JSON_JOB_PARAMSET = "DSParameterSet";
	public static final String JOB_JSON_RESULT= "result";
	/**
	 * JOB_NAME and DS_PARAM_NAME both hold "name", so a comparison against either one matches the
	 * other.
	 */
	public static final String JOB_NAME = "name";
	public static final String JOB_CATEGORY = "Category";
	public static final String DS_ENGINE_N_PROJECT = "DSNameSpace";
	public static final String JOB_TYPE = "DSJobType";
	public static final String RUNTIME_COLUMN_PROPAGATION = "RuntimeColumnPropagation";
	public static final String DS_PARAM_NAME = "name";
	public static final String DS_PARAM_EXTENDED_TYPE = "ExtendedType";
	public static final String DS_PARAM_PARAMETERSET = "PARAMETERSET";
	public static final String DS_PARAM_EXT_TYPE_UNUSED = "UNUSED";
	public static final String DS_PARAM_DISPLAY_CAPTION = "DisplayCaption";
	public static final String DS_PARAM_DEFAULT_VALUE = "defaultValue";
	public static final String DS_PARAM_ODBC_TYPE = "ODBCType";
	public static final String DS_PARAM_TYPE_CODE = "typeCode";
	
}
