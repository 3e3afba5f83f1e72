package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.resources.Constants;

import java.io.Serializable;

/**
 * <p>
 * ReportParameterPossibleValues contains the meta data about the possible & default values for a parameter.
 * </p>
 * <p>
 * The item consists of the following parts: 
 * <p>
 * <b>key</b> - Key that uniquely identifies the parameter.<br>
 * <b>defaultValues</b> - Default value(s) of the parameter.<br>
 * <b>possibleValues</b> - Possible value(s) of the parameter.
 * 
 * @see ReportParameterInfo
 * @see ReportParameterValue
 * 
 *
 */
public class ReportParameterPossibleValues implements Serializable{
	
	/**
	 * Fixed serial version; keep it so serialized possible-values objects stay compatible.
	 */
	static final long serialVersionUID = 1L;
	
	/** Key that uniquely identifies the parameters **/
	private String key;

	/** List of default values the parameter */
	private String[] defaultValues;
	
	/** Possible (valid) values for parameters */
	private ReportParameterValue[] possibleValues;
	
	/** Attribute used for parameter default values */ 
	public static final String ELEMENT_DEFAULT_VALUES = Constants.POSSIBLE_VALUES_ELEMENT_DEFAULT_VALUES;
	
	/** Attribute used for parameter possible values */ 
	public static final String ELEMENT_POSSIBLE_VALUES = Constants.POSSIBLE_VALUES_ELEMENT_POSSIBLE_VALUES;
	
	/** Default consructor */
	public ReportParameterPossibleValues(){}
	
	/**
	 * Holds a parameter's allowed choices; defaults are raw strings, while possible values are
	 * typed ReportParameterValue items.
	 */
	public ReportParameterPossibleValues(	String key,
										String[] defaultValues,
										ReportParameterValue[] possibleValues ){
		// Uses the setters; all three arguments may be null, and no check is made that the
		// defaults appear among the possible values.
		setKey(key);
		setDefaultValues(defaultValues);
		setPossibleValues(possibleValues);
	}
	
	/**
	 * Gets the key of this attribute  
	 * @return key	Key ot the attribute
	 */
	public String getKey() {
		return key;
	}

	/**
	 * Sets the key of this property.
	 * @param key	Key of property
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Gets default values of the attribute as string.  
	 * @return defaultValues	Default value(s) of the attribute
	 */
	public String[] getDefaultValues() {
		return defaultValues;
	}
	
	/**
	 * Sets default values of the Parameter. 
	 * @param defaultValues 	Parameter's default value
	 */
	public void setDefaultValues(String[] defaultValues) {
		// The array is stored by reference, so the caller's later edits show through this object.
		this.defaultValues = defaultValues;
	}

	/**
	 * Gets possible values of the attribute.
	 * @return possibleValues	Possible value(s) of the attribute
	 */
	public ReportParameterValue[] getPossibleValues() {
		return possibleValues;
	}

	/**
	 * Stored by reference, with no copy or validation; null is allowed.
	 */
	public void setPossibleValues( ReportParameterValue[] possibleValues) {
		this.possibleValues = possibleValues;
	}

}
