package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.parameter.ParameterFormat;
import com.ibm.iis.isf.reporting.resources.Constants;

/**
 * <p>
 * ReportParameterInfo contains the meta data about a parameter for a given report template.
 * </p>
 * <p>
 * The item consists of the following parts: 
 * <p>
 * <b>key</b> - Key that uniquely identifies the parameter. Fetched from the Report via ReportEngine<br>
 * <b>defaultValues</b> - List of default values the parameter.<br>
 * <b>possibleValues</b> - List of acceptable values for the parameter.
 * The possibleValues should be valid input for the respective ParameterFormat.
 * If the possibleValues is null, then any value supported by the corresponding Parameter format
 * is assumed as valid input for the parameter.<br>
 * 
 * <b>description</b> - Description of a parameter.<br>
 * <b>displayName</b> - Name of the parameter to be used in user interfaces.<br>
 * <b>required</b> - Is parameter required or optional.<br>
 * <b>changeable</b> - Is parameter’s value updatable in the user interface.<br>
 * <b>orderNumber</b> - Number which signifies the order in which the parameter should be ordered in the user interface<br>
 * <b>dynamic</b> - If the possible values of this parameter are determined dynamically from other parameters or external sources.<br>
 * <b>type</b> - Type of the parameter.<br>
 * <b>multipleValues</b> - Is more than one value can be selected for this parameter<br>
 * 
 * @see ReportParameterValue
 * @see ReportParameter
 * 
 *
 */
public class ReportParameterInfo extends ReportParameter implements Comparable{
	
	/**
	 * Fixed serial version; changing it breaks deserialization of stored parameter metadata.
	 */
	static final long serialVersionUID = 1L;
	
	/** Human readable name for this parameter displayed on the UI **/
	private String displayName;
	
	/** Description about the parameter for the report generator **/
	private String description;
	
	/** Flag indicating if this parameter is required when generating a report */
	private boolean required = true;
	
	/** Default values for this report parameter */
	private ReportParameterValue[] defaultValues;
	
	/** Possible (valid) values for this report parameter */
	private ReportParameterValue[] possibleValues;
	
	/** Flag indicating if the value of this parameter can be modified by the consumer. */
	private boolean changeable = true;
	
	/** Order in which this parameter should be shown in the GUI relative to other parameters
	 * This number is "0" or larger if this parameter order is set in the parameter file, or
	 * "-1" if the order is not set, in which case the parameters will be in the same order in which
	 * this parameter appears in the parameters file. */
	private int orderNumber = -1;
	
	/** Is the set of possible values of this parameter dynamic - i.e., depend on other parameters or external data 
	 * Note: if this flag is set to true, the dynamicParamType has to be DynamicParameterType.MULTI_DEPENDENT
	 * else if the flag is false, then the dynamciParamTyep should be DynamicParameterType.SINGLE_DEPENDENT or DynamicParameterType.NON_DEPENDENT***/  
	private boolean dynamic = false;
	
	/** Can  parameter values accept multiple values. */
	private boolean multipleValues = false;
	
	/** is the parameter NonDependent? **/ 
	private boolean nonDependentDynamic = false;
	
	/** is the parameter SingleDependent? **/ 
	private boolean singleDependentDynamic = false;

	/** The type of dynamic parameter.  Valid values are SINGLE_DEPENDENT, NON_DEPENDENT, and MULTI_DEPENDENT). */
	private DynamicParameterType dynamicParamType = null;
	
	/**
	 * Details of the format and type of the parameter
	 */
	private ParameterFormat parameterFormat;
	
	/** Attribute used for parameter display name */ 
	public static final String ATTR_DISPLAY_NAME = Constants.PARAMETER_INFO_ATTR_DISPLAY_NAME;
	
	/** Attribute used for parameter description */ 
	public static final String ATTR_DESCRIPTION = Constants.PARAMETER_INFO_ATTR_DESCRIPTION;
	
	/** Attribute used for parameter required */ 
	public static final String ATTR_REQUIRED = Constants.PARAMETER_INFO_ATTR_REQUIRED;
	
	/** Attribute used for parameter default value */ 
	public static final String ATTR_DEFAULT_VALUE = Constants.PARAMETER_INFO_ATTR_DEFAULT_VALUE;
	
	/** Attribute used for parameter default values */ 
	public static final String ELEMENT_DEFAULT_VALUES = Constants.PARAMETER_INFO_ELEMENT_DEFAULT_VALUES;
	
	/** Attribute used for parameter possible value. */ 
	public static final String ELEMENT_POSSIBLE_VALUES = Constants.PARAMETER_INFO_ELEMENT_POSSIBLE_VALUES;
	
	/** Element used for possible display values. */ 
	public static final String ELEMENT_POSSIBLE_DISPLAY_VALUES = Constants.PARAMETER_INFO_ELEMENT_POSSIBLE_DISPLAY_VALUES;
	
	/** Attribute used for parameter changeable flag */ 
	public static final String ATTR_CHANGEABLE = Constants.PARAMETER_INFO_ATTR_CHANGEABLE;
	
	/** Attribute used for parameter order number */
	public static final String ATTR_ORDER_NUMBER = Constants.PARAMETER_INFO_ATTR_ORDER_NUMBER;
	
	/** Attribute used for parameter dynamic */
	public static final String ATTR_DYNAMIC = Constants.PARAMETER_INFO_ATTR_DYNAMIC;
	
	/** Attribute used for parameter type */
	public static final String ATTR_TYPE = Constants.PARAMETER_INFO_ATTR_TYPE;
	
	/** Element used for parameter type */
	public static final String ELEMENT_TYPE = Constants.PARAMETER_INFO_ELEMENT_TYPE;
	
	/** Attribute used to specify if multiple values **/
	public static final String ATTR_MULTIPLE_VALUES = Constants.PARAMETER_INFO_ATTR_MULTIPLE_VALUES;
	
	
	//IndexConstants used for the Auto Generated Parameters
	public static final int PARAM_CREATOR_IDX 					     	= 0 ;
	public static final int PARAM_EXPDATE_IDX 					     	= 1 ;
	public static final int PARAM_CREATEDATE_IDX 					 	= 2 ;
	public static final int PARAM_USERID_IDX 					     	= 3 ;
	public static final int PARAM_REPORTNAME_IDX 					 	= 4 ;
	public static final int PARAM_REPORTDESCRIPTION_IDX 			 	= 5 ;
	public static final int PARAM_OWNEDBYPRODUCT_IDX 			     	= 6 ;
	public static final int PARAM_TIMEZONE_OFFSET_IDX 			     	= 7 ;
	/**
	 * The highest index, 8, matches the nine-entry length of AUTO_GENERATED_PARAMETERS.
	 */
	public static final int PARAM_COPYRIGHT_MESSAGE_IDX				 	= 8 ;
	
	//String constants used for specifying names of parameters that will be
	// Auto Generated
	/** Name space constant for the expiry date report parameter. **/
	public static final String PARAM_EXPDATE = Constants.AUTO_GENERATED_PARAMETER_EXPIRY_DATE;
	
	/** Name space constant for the creator report parameter. **/
	public static final String PARAM_CREATOR = Constants.AUTO_GENERATED_PARAMETER_CREATOR;
	
	/** Name space constant for the created date report parameter. **/
	public static final String PARAM_CREATEDATE = Constants.AUTO_GENERATED_PARAMETER_CREATED_DATE;
	
	/** Name space constant for the user id report parameter. **/
	public static final String PARAM_USER_ID = Constants.AUTO_GENERATED_PARAMETER_USER_ID;
	
	/** Name space constant for the report name report parameter. **/
	public static final String PARAM_REPORT_NAME = Constants.AUTO_GENERATED_PARAMETER_REPORT_NAME;
	
	/** Name space constant for the report description report parameter. **/
	public static final String PARAM_REPORT_DESCRIPTION = Constants.AUTO_GENERATED_PARAMETER_REPORT_DESC;

	/** Name space constant for the owned by product report parameter. **/
	public static final String PARAM_OWNED_BY_PRODUCT = Constants.AUTO_GENERATED_PARAMETER_OWNED_BY_PRODUCT;
	
	/** Name space of a special report parameter which is used for 
	 * localization/encoding support.
	 */
	public static final String PARAM_LOCALE_ENCODING_SUPPORT = Constants.RESERVED_PARAMETER_INTERNLSPARAM_NAME;
	
	/** Name space constant for the timeZoneOffset auto generated report parameter. **/
	public static final String PARAM_TIMEZONE_OFFSET = Constants.AUTO_GENERATED_PARAMETER_TIMEZONE_OFFSET;
	
	/** Name space constant for user defined result name report parameter. **/
	public static final String PARAM_USER_DEFND_RESULT_NAME = Constants.AUTO_GENERATED_PARAMETER_USER_DEFINED_RESULT_NAME;
	
	
	/** Name space constant for the copyright message report parameter. **/
	public static final String PARAM_COPYRIGHT_MESSAGE = Constants.AUTO_GENERATED_PARAMETER_COPYRIGHT_MESSAGE;
	
	
	/** 
	 * Array initialized with list of Auto Generated Parameters available with Reporting service 
	 * **/
	public static final String[] AUTO_GENERATED_PARAMETERS = {	PARAM_CREATOR,
															PARAM_EXPDATE,
															PARAM_CREATEDATE,
															PARAM_USER_ID,
															PARAM_REPORT_NAME,
															PARAM_REPORT_DESCRIPTION,
															PARAM_OWNED_BY_PRODUCT,
															PARAM_TIMEZONE_OFFSET,
															PARAM_COPYRIGHT_MESSAGE		};
	
	/**
	 * Array initialized with list of Reserved Parameters available with Reporting service 
	 */
	public static final String[] RESERVED_PARAMETERS = { PARAM_LOCALE_ENCODING_SUPPORT };
	
	/**
	 * Initializes this ReportParameterInfo with given key and values
	 * @param key	Name of the parameter
	 * @param values	Values associated with this parameter
	 */
	public ReportParameterInfo(String key, ReportParameterValue[] values){
		// No default constructor exists, so every instance starts from a key and a value array.
		super(key, values);
	}
	
	/**
	 * Gets the default values of the parameter. Returns null if no default values.
	 * @return Parameter's default Value
	 */
	public ReportParameterValue[] getDefaultValues() {
		return defaultValues;
	}


	/**
	 * Sets the default values of the Parameter.
	 * @param aDefaultValues	Parameter's default values.
	 */
	public void setDefaultValues( ReportParameterValue[] aDefaultValues ) {
		this.defaultValues = aDefaultValues;
	}
	
	/**
	 * Gets the description of the parameter
	 * @return Parameter's description
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * Sets the description of the parameter
	 * @param description 	Parameter's description. Required.
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * Gets the display name of the parameter.
	 * @return Parameters display name
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Sets the parameter's human readable name.
	 * @param displayName	Display name of the parameter
	 */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Can the value of this parameter be set by the consumer dynamically
	 * @return isChangeable	true if the value can be set by consumer
	 */
	public boolean isChangeable() {
		return changeable;
	}
	
	/**
	 * Sets if the value of this parameter can be changed dynamically.
	 * @param changeable	true if consumer can change this parameter
	 */
	public void setChangeable(boolean changeable) {
		this.changeable = changeable;
	}
	
	/**
	 * Do we have to pass a value for this parameter when generating a report.
	 * @return required	true if a value must be passed for this parameter.
	 */
	public boolean isRequired() {
		return required;
	}
	
	/**
	 * Sets if the parameter's value is mandatory or optional.
	 * @param required	true if the parameter's value is mandatory
	 */
	public void setRequired(boolean required) {
		this.required = required;
	}
	
	/**
	 * @return possibleValues	the possible (valid) values of the parameter
	 */
	public ReportParameterValue[] getPossibleValues() {
		return possibleValues;
	}
	
	/**
	 * Sets the possible (valid) values
	 * @param possibleValues	the possible (valid) values of the parameter
	 */
	public void setPossibleValues(ReportParameterValue[] possibleValues) {
		this.possibleValues = possibleValues;
	}
	
	/**
	 * Gets the order number (of this parameter) relative to other parameters. 
	 * It defaults to -1 if the order was not set. (In which case a default order
	 * based on the order in which the parameters are defined will be returned.
	 * @return int	Order in which this parameter should be shown in the GUI relative to other parameters.
	 */
	public int getOrderNumber() {
		return orderNumber;
	}
	
	/**
	 * Sets the value of order number.
	 * @param orderNumber	Order number of this parameter relative to others
	 */
	public void setOrderNumber(int orderNumber) {
		this.orderNumber = orderNumber;
	}
	
	
	/**
	 * Compares the order Numbers of this item with the passed item and returns
	 * an int value -1 or 0 or +1 depending on whether the value of the current object is 
	 * less than or equal to or greater than the passed in value.
	 * @param arg		Object to compare this one to.
	 */
	public int compareTo(Object arg) {
		if ( arg != null && arg instanceof ReportParameterInfo ) {
			ReportParameterInfo aReportParameterInfo = (ReportParameterInfo) arg;
			// Orders by orderNumber, so unset parameters (-1) sort before every explicitly ordered
			// one.
			return new Integer(getOrderNumber()).compareTo(new Integer(aReportParameterInfo.getOrderNumber()));
		}else{
			// Non-ReportParameterInfo or null arguments always give -1, even when compared against
			// a plain ReportParameter.
			return -1;
		}
	}

	
	/**
	 * Can this parameter take multiple values.
	 * @return boolean	true if parameter can be set by consumer
	 */
	public boolean isMultipleValues() {
		return multipleValues;
	}

	
	/**
	 * Sets if multiple values can be set for the parameter.
	 * @param multipleValues	true if parameter can be set by consumer
	 */
	public void setMultipleValues(boolean multipleValues) {
		this.multipleValues = multipleValues;
	}

	
	/**
	 * Get the parameter type.
	 * @return type			Type of the parameter - Integer/Decimal/Date/String/DateTime
	 */
	public ReportParameterType getType() {
		// Throws NullPointerException when no ParameterFormat has been set.
		return parameterFormat.getType();
	}
	
	/**
	 * Get the details of the parameter format
	 * @return ParameterFormat		Details of the parameter format
	 */
	public ParameterFormat getParameterFormat() {
		return parameterFormat;
	}

	/**
	 * Set the parameter format details
	 * @param parameterFormat
	 */
	public void setParameterFormat(ParameterFormat parameterFormat) {
		this.parameterFormat = parameterFormat;
	}
	
	/**
	 * Checks if this parameter has dynamic values
	 * @return dynamic		Value - true/false
	 */
	public boolean isDynamic() {
		return dynamic;
	}

	
	/**
	 * Sets if the parameter has dynamic set of values
	 * @param dynamic		Value - true/false
	 */
	public void setDynamic(boolean dynamic) {
		// The three dynamic flags and dynamicParamType are kept consistent; at most one flag is
		// true, matching the type.
		this.dynamic = dynamic;
		if(dynamic){
			// Setting the type also resets the other two flags through setDynamicParamType.
			setDynamicParamType(DynamicParameterType.MULTI_DEPENDENT); 
		}
		else if( (dynamicParamType != null) && (dynamicParamType.equals(DynamicParameterType.MULTI_DEPENDENT)) ){
			setDynamicParamType(null); 		
		}
	}
	
	/**
	 * Checks if the parameter has non-dependent dynamic set of values
	 * @return nonDependentDynamic		Value - true/false
	 */
	public boolean isNonDependentDynamic() {
		return nonDependentDynamic;
	}	
	
	/**
	 * Sets the NON_DEPENDENT kind; true replaces any other dynamic kind, and false clears the type
	 * only if it was NON_DEPENDENT.
	 */
	public void setNonDependentDynamic(boolean nonDependentDynamic) {
		this.nonDependentDynamic = nonDependentDynamic;
		if(nonDependentDynamic){
			setDynamicParamType(DynamicParameterType.NON_DEPENDENT); 
		}
		else if( (dynamicParamType != null) && (dynamicParamType.equals(DynamicParameterType.NON_DEPENDENT)) ){
			setDynamicParamType(null); 		
		}
	}
	
	/**
	 * Checks if the parameter has single-dependent dynamic set of values
	 * @return singleDependentDynamic		Value - true/false
	 */
	public boolean isSingleDependentDynamic() {
		return singleDependentDynamic;
	}	
	
	/**
	 * Sets the SINGLE_DEPENDENT kind; true replaces any other kind, and false clears only its own
	 * kind.
	 */
	public void setSingleDependentDynamic(boolean singleDependentDynamic) {
		this.singleDependentDynamic = singleDependentDynamic;
		if(singleDependentDynamic){
			setDynamicParamType(DynamicParameterType.SINGLE_DEPENDENT); 
		}
		else if( (dynamicParamType != null) && (dynamicParamType.equals(DynamicParameterType.SINGLE_DEPENDENT)) ){
			setDynamicParamType(null); 		
		}
	}	
	
	/**
	 * Returns type of dynamic parameter.
	 * @return dynamicParamType	Possible values are SINGLE_DEPENDENT, NON_DEPENDENT, MULTI_DEPENDENT
	 */
	public DynamicParameterType getDynamicParamType() {
		return dynamicParamType;
	}
	
	/**
	 * Sets type of dynamic parameter
	 * @param dynamicParamType 	parameter value. Possible values - SINGLE_DEPENDENT, NON_DEPENDENT, MULTI_DEPENDENT.
	 */
	public void setDynamicParamType(DynamicParameterType dynamicParamType) {
		// This is the single place that brings the three boolean flags in line with the type; the
		// flag setters route through it.
		this.dynamicParamType = dynamicParamType;
		// A null type means an ordinary parameter, so all three flags are turned off.
		if(dynamicParamType == null ){ 
			//Default for normal paramter.
			dynamic = false;
			singleDependentDynamic = false;
			nonDependentDynamic = false;
		}
		else if(dynamicParamType.equals(DynamicParameterType.SINGLE_DEPENDENT)){
			dynamic = false;
			singleDependentDynamic = true;
			nonDependentDynamic = false;
		}
		else if(dynamicParamType.equals(DynamicParameterType.NON_DEPENDENT)){
			dynamic = false;
			singleDependentDynamic = false;
			nonDependentDynamic = true;
		}
		else if(dynamicParamType.equals(DynamicParameterType.MULTI_DEPENDENT)){
			dynamic = true;
			singleDependentDynamic = false;
			nonDependentDynamic = false;
		}
	}
}
