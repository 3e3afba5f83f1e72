package com.ibm.iis.isf.reporting.server.impl;
import com.melreza.asb.persistence.reporting.Attribute;
import com.melreza.asb.persistence.reporting.BooleanParameterFormat;
import com.melreza.asb.persistence.reporting.CurrencyParameterFormat;
import com.melreza.asb.persistence.reporting.DateParameterFormat;
import com.melreza.asb.persistence.reporting.DateTimeParameterFormat;
import com.melreza.asb.persistence.reporting.ElapsedTimeParameterFormat;
import com.melreza.asb.persistence.reporting.IntegerParameterFormat;
import com.melreza.asb.persistence.reporting.NumberParameterFormat;
import com.melreza.asb.persistence.reporting.Parameter;
import com.melreza.asb.persistence.reporting.ParameterFormat;
import com.melreza.asb.persistence.reporting.ParameterInfo;
import com.melreza.asb.persistence.reporting.ParameterValue;
import com.melreza.asb.persistence.reporting.ReportingFactory;
import com.melreza.asb.persistence.reporting.StringParameterFormat;
import com.melreza.asb.persistence.reporting.TimeParameterFormat;
import com.melreza.asb.persistence.reporting.TreeOfStringsParameterFormat;
import com.ibm.iis.isf.reporting.DynamicParameterType;
import com.ibm.iis.isf.reporting.ReportParameterValue;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.parameter.ElapsedPeriodType;
import com.ibm.iis.isf.reporting.parameter.InvalidReportParameterTypeException;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public final class ModelConverter
{
	/**
	 * Builds a Parameter holding exactly one converted value under the given name.
	 */
	static Parameter createParameter(ReportingFactory factory,
                                     String key,
                                     com.ibm.iis.isf.reporting.parameter.ParameterFormat paramFormat,
                                     ReportParameterValue rpValue)
		throws ReportingDAOException,
			   ReportingException
	{
		Parameter parameter = factory.createParameter();
		parameter.setName(key);
		ParameterValue pValue = convertToParameterValue(factory, paramFormat, rpValue);
		parameter.getValues().add(pValue);
		return parameter;
	}

	/**
	 * Builds a name/value Attribute from the factory; the strings are stored as given.
	 */
	public static Attribute createAttribute(ReportingFactory factory,
											String key,
	                                        String value)
		throws ReportingDAOException
	{
		Attribute attribute = factory.createAttribute();
		attribute.setName(key);
		attribute.setValue(value);
		return attribute;
	}

	/**
	 * Builds a ParameterInfo whose values are the converted rpValues, in the same order.
	 */
	public static ParameterInfo createParameterInfo(ReportingFactory factory,
                                                    String key,
                                                    com.ibm.iis.isf.reporting.parameter.ParameterFormat paramFormat,
                                                    ReportParameterValue[] rpValues)
		throws ReportingDAOException,
			   InvalidReportParameterTypeException
	{
		ParameterInfo parameterInfo = factory.createParameterInfo();
		parameterInfo.setName(key);
		ParameterValue[] pValues = convertToParameterValues(factory, paramFormat, rpValues);
		parameterInfo.getValues().addAll(Arrays.asList(pValues));
		return parameterInfo;
	}

	/**
	 * This method is used to transform the ParameterInfo value object (VO) of the
	 * ParameterInfoVO type to the ParameterInfo model object (MO).
	 * 
	 * @param key the name of the parameter
	 * @param rpValues the values of the parameter
	 * @param displayName the displayName 
	 * @param description the description of the parameter
	 * @param required true when the parameter is required
	 * @param changeable true when the user can alter the parameter values
	 * @param defaultValues the default values of the parameter
	 * @param pFormat the format of the parameter
	 * @param possibleValueList list of possible values
	 * @param dynamic the dynamic parameter type
	 * @param multipleValues true when parameter accepts multiple values
	 * @param orderNumber the order number of the parameter
	 * 
	 * @return ParameterInfo object as ParameterInfo MO (or ParameterInfo ORM
	 *         object)
	 * 
	 * @throws ReportingDAOException
	 * @throws ReportingException
	 */
	public static ParameterInfo createParameterInfo(ReportingFactory factory,
                                                    String key,
                                                    ParameterValue[] rpValues,
                                                    String displayName,
                                                    String description,
												    boolean required,
                                                    boolean changeable,
													ParameterValue[] defaultValues,
                                                    com.ibm.iis.isf.reporting.parameter.ParameterFormat pFormat,
                                                    List possibleValueList,
												    DynamicParameterType dynamic,
                                                    boolean multipleValues,
                                                    int orderNumber)
		throws ReportingDAOException,
			   ReportingException
	{
		ParameterInfo parameterInfo = factory.createParameterInfo();
		parameterInfo.setName(key);
		ParameterValue[] pValues;

		// Throws NullPointerException when possibleValueList is null, so callers must pass an
		// empty list when there are no possible values. Only the first element is type-checked; a
		// later element of another type fails with ClassCastException during lookup or message
		// building.
		if (possibleValueList.size() > 0)
		{
			if (possibleValueList.get(0) instanceof ParameterValue)
			{
				parameterInfo.getPossibleValues().addAll(possibleValueList);
			}
			else
				throw new IllegalArgumentException(Strings_CommonServices.E_POSSIBLE_VALUE_LIST_NOT_OF_TYPE.getText(ParameterValue.class.getName()));
		}
        
        // Calculate out the ParameterValues from the rpValues
        pValues = new ParameterValue[0];
        // When possible values exist, every supplied value must match one of them by real value,
        // otherwise an IllegalArgumentException is thrown. When there are no possible values, only
        // the first rpValue is kept, so multiple values are silently reduced to one. rpValues must
        // not be null in either case.
        if (possibleValueList.size() > 0)
        {
            pValues = getParameterValuesFromPossibleValues(factory, rpValues, pFormat, possibleValueList);
        }
        else if (rpValues.length>0)
        {
            pValues = new ParameterValue[1];
            
            pValues[0] = factory.createParameterValue();
            pValues[0].setRealValue(rpValues[0].getRealValue());
            pValues[0].setDisplayValue(rpValues[0].getDisplayValue());
        }
		parameterInfo.getValues().addAll(Arrays.asList(pValues));
		// Guarantees the values list is never empty: with no possible values and an empty rpValues
		// array, a single value with empty real and display strings is stored instead.
		if (parameterInfo.getValues().size() == 0)
		{
			ParameterValue value = factory.createParameterValue();
			value.setRealValue("");
			value.setDisplayValue("");
			parameterInfo.getValues().add(value);
		}
        
        List defaultValueStringList = new ArrayList();
        // A null defaultValues array is treated as empty. Only the real values are stored as
        // defaults and display values are dropped.
        for (int i=0; defaultValues!= null && i < defaultValues.length; i++)
        {
            defaultValueStringList.add(defaultValues[i].getRealValue());
        }
        
        parameterInfo.getDefaultValues().addAll(defaultValueStringList);        
        parameterInfo.setDisplayName(displayName);
        parameterInfo.setDescription(description);
        parameterInfo.setChangeable(changeable);
        parameterInfo.setRequired(required);
        
		// A null format leaves the format unset rather than failing; every other non-null format
		// must be one of the supported subclasses or an IllegalArgumentException is thrown.
		if (pFormat != null)
		{
			ParameterFormat pFormatMO = convertToParameterFormatMO(factory, pFormat);
			parameterInfo.setFormat(pFormatMO);
		}
        parameterInfo.setOrderNumber(orderNumber);
        parameterInfo.setDynamicParamType(getDynamicParameterTypeMO(dynamic));
        parameterInfo.setMultipleValues(multipleValues);
        // The order number is set twice with the same value; the second call has no further
        // effect.
        parameterInfo.setOrderNumber(orderNumber);
		return parameterInfo;
	}

	private static ParameterValue[] getParameterValuesFromPossibleValues(ReportingFactory factory,
                                                                         ParameterValue[] values,
                                                                         com.ibm.iis.isf.reporting.parameter.ParameterFormat paramFormat,
                                                                         List possibleValueList)
		throws ReportingDAOException,
			   ReportingException
	{
		// The result has one slot per incoming value, in the same order, so duplicates in values
		// produce duplicate entries.
		ParameterValue[] parameterValues =  new ParameterValue[values.length];		
		for (int idx = 0; idx < values.length; idx++)
		{
            /* Get value from possible value list */
            ParameterValue paramValue = findReportParameterValue(values[idx], paramFormat, possibleValueList);
			
			if (paramValue != null)
			{
				// The stored value is rebuilt from the matching possible value, so its display
				// value comes from the possible list, not from the caller's value.
				parameterValues[idx] = convertToParameterValues(factory, paramFormat, paramValue.getRealValue(), paramValue.getDisplayValue());
            }
            else
            {
                // The message lists every possible value, each followed by a newline, so the
                // reader can see what was acceptable.
                String possibleValuesString = toString(possibleValueList, "\n");
                throw new IllegalArgumentException(Strings_CommonServices.E_SPECIFIED_VALUE_NOT_FOUND_IN_POSSIBLE_LIST.getText(new Object[]{toString(values[idx]),possibleValuesString}));
            }
		}
		return parameterValues;
	}
    
    /**
     * Renders each element followed by the delimiter, including after the last one; an empty list
     * gives an empty string. Every element must be a ParameterValue or a ClassCastException is
     * thrown.
     */
    private static String toString(List pvList, String delimiter)
    {
        StringBuffer sb = new StringBuffer();
        Iterator iter = pvList.iterator();
        while (iter.hasNext())
        {
            sb.append(toString((ParameterValue)iter.next())).append(delimiter);
        }            
        return sb.toString();
    }
    
    /**
     * The braces in the pattern are MessageFormat placeholders; with display "A" and real "1" the
     * result is "[ParameterValue[displayValue=A] realValue=1]]".
     */
    private static String toString(ParameterValue pValue)
    {
        return MessageFormat.format("[ParameterValue[displayValue={0}] realValue={1}]]",
                        pValue.getDisplayValue(),
                        pValue.getRealValue());
    }

	/**
	 * Method to find the possible value whose real value matches the
	 * specified parameter value
	 * @param value - Incoming parameter value
	 * @param pFormat - format of the parameter
	 * @param possibleValueList - list of allowable values
	 * @return the matching possible value, or null if there is none
	 */
	private static ParameterValue findReportParameterValue(ParameterValue value, com.ibm.iis.isf.reporting.parameter.ParameterFormat pFormat, List possibleValueList)
	{
		Iterator iter = possibleValueList.iterator();
		
		while (iter.hasNext())
		{
			ParameterValue element = (ParameterValue) iter.next();
			// Matching uses only the real value; a null value or null real value never matches, so
			// the caller reports it as not found. A possible value whose real value is null throws
			// NullPointerException here.
			if (value != null && value.getRealValue() != null && element.getRealValue().equals(value.getRealValue()))
				return element;
		}
		return null;
	}

	/**
	 * This method is used to transform the ParameterFormat model object (MO)
	 * of the ParameterFormat MO type to the ParameterFormat value object (VO).
	 *
	 * @param pFormat the format of the parameter
	 *
	 * @return ParameterFormat value object
	 *
	 */
    public static com.ibm.iis.isf.reporting.parameter.ParameterFormat convertToParameterFormatVO(ParameterFormat pFormat)
    {       
    	// The order of the instanceof checks matters if any of these format types extend one
    	// another: the first matching branch wins.
    	if (pFormat instanceof StringParameterFormat)
    	{ 
            com.ibm.iis.isf.reporting.parameter.StringParameterFormat spFormat = 
                   new com.ibm.iis.isf.reporting.parameter.StringParameterFormat();
            spFormat.setMinimumSize(((StringParameterFormat)pFormat).getMinimumSize());
            spFormat.setMaximumSize(((StringParameterFormat)pFormat).getMaximumSize());    		
            return spFormat;
        }
        else if (pFormat instanceof IntegerParameterFormat)
        {
            com.ibm.iis.isf.reporting.parameter.IntegerParameterFormat ipFormat =
                   new com.ibm.iis.isf.reporting.parameter.IntegerParameterFormat();
            ipFormat.setMinimumValue(((IntegerParameterFormat)pFormat).getMinimumValue());
            ipFormat.setMaximumValue(((IntegerParameterFormat)pFormat).getMaximumValue());
            return ipFormat;
        }
        else if (pFormat instanceof NumberParameterFormat)
        {
            com.ibm.iis.isf.reporting.parameter.NumberParameterFormat npFormat =
                   new com.ibm.iis.isf.reporting.parameter.NumberParameterFormat();
            npFormat.setMinimumValue(((NumberParameterFormat)pFormat).getMinimumValue());
            npFormat.setMaximumValue(((NumberParameterFormat)pFormat).getMaximumValue());
            return npFormat;
        }
        else if (pFormat instanceof DateParameterFormat)
        {
            com.ibm.iis.isf.reporting.parameter.DateParameterFormat dpFormat =
                   new com.ibm.iis.isf.reporting.parameter.DateParameterFormat();
            // A null minimum date gives a null Calendar rather than the current time; otherwise
            // the Calendar is set to the stored date in the default time zone.
            Calendar minimumDate = Calendar.getInstance();
            if (((DateParameterFormat)pFormat).getMinimumDate()==null)
            {
                minimumDate = null;
            }
            else
            {
                minimumDate.setTime(((DateParameterFormat)pFormat).getMinimumDate());
            }
            dpFormat.setMinimumValue(minimumDate);
            Calendar maxDate = Calendar.getInstance();
            if (((DateParameterFormat)pFormat).getMaximumDate()==null)
            {
                maxDate = null;
            }
            else
            {
                maxDate.setTime(((DateParameterFormat)pFormat).getMaximumDate());
            }
            dpFormat.setMaximumValue(maxDate);
            return dpFormat;
        }
        else if (pFormat instanceof BooleanParameterFormat)
        {
            // Boolean formats carry no bounds, so an empty format object is enough.
            com.ibm.iis.isf.reporting.parameter.BooleanParameterFormat bpFormat =
                   new com.ibm.iis.isf.reporting.parameter.BooleanParameterFormat();
            return bpFormat;
        }
        else if (pFormat instanceof DateTimeParameterFormat)
        {
            com.ibm.iis.isf.reporting.parameter.DateTimeParameterFormat dtpFormat =
                   new com.ibm.iis.isf.reporting.parameter.DateTimeParameterFormat();
            dtpFormat.setMinDateTime(((DateTimeParameterFormat)pFormat).getMinimumDateTime());
            dtpFormat.setMaxDateTime(((DateTimeParameterFormat)pFormat).getMaximumDateTime());
            return dtpFormat;
        }
        else if (pFormat instanceof TimeParameterFormat)
        {
            com.ibm.iis.isf.reporting.parameter.TimeParameterFormat tpFormat =
                   new com.ibm.iis.isf.reporting.parameter.TimeParameterFormat();
            // Same null handling as dates: a missing bound stays null instead of defaulting to
            // now.
            Calendar minTime = Calendar.getInstance();
            if (((TimeParameterFormat)pFormat).getMinimumTime()==null)
            {
                minTime = null;
            }
            else
            {
                minTime.setTime(((TimeParameterFormat)pFormat).getMinimumTime());
            }
            Calendar maxTime = Calendar.getInstance();
            if (((TimeParameterFormat)pFormat).getMaximumTime()==null)
            {
                maxTime = null;
            }
            else
            {
                maxTime.setTime(((TimeParameterFormat)pFormat).getMaximumTime());
            }
            tpFormat.setMinimumValue(minTime);
            tpFormat.setMaximumValue(maxTime);
            return tpFormat;
        }
        else if (pFormat instanceof CurrencyParameterFormat)
        {
            com.ibm.iis.isf.reporting.parameter.CurrencyParameterFormat cpFormat =
                   new com.ibm.iis.isf.reporting.parameter.CurrencyParameterFormat();
            cpFormat.setMinimumValue(((CurrencyParameterFormat)pFormat).getMinimumValue());
            cpFormat.setMaximumValue(((CurrencyParameterFormat)pFormat).getMaximumValue());
            return cpFormat;
        }
        else if (pFormat instanceof ElapsedTimeParameterFormat)
        {
            com.ibm.iis.isf.reporting.parameter.ElapsedTimeParameterFormat etpFormat =
                   new com.ibm.iis.isf.reporting.parameter.ElapsedTimeParameterFormat();
            etpFormat.setMinPeriod(((ElapsedTimeParameterFormat)pFormat).getMinimumPeriod());
            etpFormat.setMaxPeriod(((ElapsedTimeParameterFormat)pFormat).getMaximumPeriod());
            // The supported period types are copied in list order; each element must be an
            // ElapsedPeriodType model object or a ClassCastException is thrown.
            List epTypeList = ((ElapsedTimeParameterFormat)pFormat).getSupportedPeriodTypes();
            ElapsedPeriodType[] epTypes = convertToElapsedPeriodTypesVO(epTypeList);
            etpFormat.setSupportedPeriodTypes(epTypes);
            return etpFormat;
        }
        else if (pFormat instanceof TreeOfStringsParameterFormat)
        {
            com.ibm.iis.isf.reporting.parameter.TreeOfStringsParameterFormat tspFormat =
                   new com.ibm.iis.isf.reporting.parameter.TreeOfStringsParameterFormat();
            return tspFormat;
        }
        else
        {
            // unsupported parameter format
        	throw new IllegalArgumentException(Strings_CommonServices.E_UNSUPPORTED_PARAMETER_FORMAT.getText(pFormat.getType().getName()));
        }
    }

	/**
	 * This method is used to transform the ParameterFormat value object (VO)
	 * of the ParameterFormat VO type to the ParameterFormat model object (MO).
	 * 
	 * @param pFormat the format of the parameter
	 * 
	 * @return ParameterFormat Model object
	 * 
	 * @throws ReportingDAOException
	 */
	private static ParameterFormat convertToParameterFormatMO(ReportingFactory factory, com.ibm.iis.isf.reporting.parameter.ParameterFormat pFormat)
		throws ReportingDAOException
	{
		if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.StringParameterFormat)
		{
			StringParameterFormat spFormat = factory.createStringParameterFormat();
			spFormat.setMinimumSize(((com.ibm.iis.isf.reporting.parameter.StringParameterFormat) pFormat).getMinimumSize());
			spFormat.setMaximumSize(((com.ibm.iis.isf.reporting.parameter.StringParameterFormat) pFormat).getMaximumSize());
			return spFormat;
		}
		else if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.IntegerParameterFormat)
		{
			IntegerParameterFormat ipFormat = factory.createIntegerParameterFormat();
			ipFormat.setMinimumValue(((com.ibm.iis.isf.reporting.parameter.IntegerParameterFormat) pFormat).getMinimumValue());
			ipFormat.setMaximumValue(((com.ibm.iis.isf.reporting.parameter.IntegerParameterFormat) pFormat).getMaximumValue());
			return ipFormat;
		}
		else if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.NumberParameterFormat)
		{
			NumberParameterFormat npFormat = factory.createNumberParameterFormat();
			npFormat.setMinimumValue(((com.ibm.iis.isf.reporting.parameter.NumberParameterFormat) pFormat).getMinimumValue());
			npFormat.setMaximumValue(((com.ibm.iis.isf.reporting.parameter.NumberParameterFormat) pFormat).getMaximumValue());
			return npFormat;
		}
		else if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.DateParameterFormat)
		{
			DateParameterFormat dpFormat = factory.createDateParameterFormat();
			// Null Calendar bounds map to null dates; otherwise only the instant is kept and the
			// Calendar's time zone is dropped.
			if (((com.ibm.iis.isf.reporting.parameter.DateParameterFormat) pFormat).getMinimumValue() == null)
				dpFormat.setMinimumDate(null);
			else
				dpFormat.setMinimumDate(((com.ibm.iis.isf.reporting.parameter.DateParameterFormat) pFormat).getMinimumValue().getTime());
			if (((com.ibm.iis.isf.reporting.parameter.DateParameterFormat) pFormat).getMaximumValue() == null)
				dpFormat.setMaximumDate(null);
			else
				dpFormat.setMaximumDate(((com.ibm.iis.isf.reporting.parameter.DateParameterFormat) pFormat).getMaximumValue().getTime());
			return dpFormat;
		}
		else if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.BooleanParameterFormat)
		{
			BooleanParameterFormat bpFormat = factory.createBooleanParameterFormat();
			return bpFormat;
		}
		else if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.DateTimeParameterFormat)
		{
			DateTimeParameterFormat dtpFormat = factory.createDateTimeParameterFormat();
			dtpFormat.setMinimumDateTime(((com.ibm.iis.isf.reporting.parameter.DateTimeParameterFormat) pFormat).getMinDateTime());
			dtpFormat.setMaximumDateTime(((com.ibm.iis.isf.reporting.parameter.DateTimeParameterFormat) pFormat).getMaxDateTime());
			return dtpFormat;
		}
		else if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.TimeParameterFormat)
		{
			TimeParameterFormat tpFormat = factory.createTimeParameterFormat();
			if (((com.ibm.iis.isf.reporting.parameter.TimeParameterFormat) pFormat).getMinimumValue() == null)
				tpFormat.setMinimumTime(null);
			else
				tpFormat.setMinimumTime(((com.ibm.iis.isf.reporting.parameter.TimeParameterFormat) pFormat).getMinimumValue().getTime());
			if (((com.ibm.iis.isf.reporting.parameter.TimeParameterFormat) pFormat).getMaximumValue() == null)
				tpFormat.setMaximumTime(null);
			else
				tpFormat.setMaximumTime(((com.ibm.iis.isf.reporting.parameter.TimeParameterFormat) pFormat).getMaximumValue().getTime());
			return tpFormat;
		}
		else if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.CurrencyParameterFormat)
		{
			CurrencyParameterFormat cpFormat = factory.createCurrencyParameterFormat();
			cpFormat.setMinimumValue(((com.ibm.iis.isf.reporting.parameter.CurrencyParameterFormat) pFormat).getMinimumValue());
			cpFormat.setMaximumValue(((com.ibm.iis.isf.reporting.parameter.CurrencyParameterFormat) pFormat).getMaximumValue());
			return cpFormat;
		}
		else if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.ElapsedTimeParameterFormat)
		{
			ElapsedTimeParameterFormat etpFormat = factory.createElapsedTimeParameterFormat();
			etpFormat.setMinimumPeriod(((com.ibm.iis.isf.reporting.parameter.ElapsedTimeParameterFormat) pFormat).getMinPeriod());
			etpFormat.setMaximumPeriod(((com.ibm.iis.isf.reporting.parameter.ElapsedTimeParameterFormat) pFormat).getMaxPeriod());
			// Period types are appended to the factory-created list, so the result holds exactly
			// the converted types in array order.
			etpFormat.getSupportedPeriodTypes().addAll(convertToElapsedPeriodTypesMO(((com.ibm.iis.isf.reporting.parameter.ElapsedTimeParameterFormat) pFormat).getSupportedPeriodTypes()));
			return etpFormat;
		}
		else if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.TreeOfStringsParameterFormat)
		{
			TreeOfStringsParameterFormat tspFormat = factory.createTreeOfStringsParameterFormat();
			return tspFormat;
		}
		else
		{
			// unsupported parameter format
			throw new IllegalArgumentException(Strings_CommonServices.E_UNSUPPORTED_PARAMETER_FORMAT.getText(pFormat.getType().getValue()));
		}
	}
	
	private static List convertToElapsedPeriodTypesMO(ElapsedPeriodType[] elapsedPeriodTypes)
	{
		// A null array throws NullPointerException; an empty one gives an empty list.
		List elapsedPeriodTypeMOList = new ArrayList(elapsedPeriodTypes.length);
		for (int idx = 0; idx < elapsedPeriodTypes.length; idx++)
		{
			elapsedPeriodTypeMOList.add(convertToElapsedPeriodTypeMO(elapsedPeriodTypes[idx]));
		}
		return elapsedPeriodTypeMOList;
	}

	/**
	 * Produces an array the same length as the list, keeping order.
	 */
	private static ElapsedPeriodType[] convertToElapsedPeriodTypesVO(List epTypeList)
	{

		ElapsedPeriodType[] epTypes = new ElapsedPeriodType[epTypeList.size()];

		for (int idx = 0; idx < epTypes.length; idx++)
		{
			epTypes[idx] = convertToElapsedPeriodTypeVO((com.melreza.asb.persistence.reporting.ElapsedPeriodType) epTypeList.get(idx));
		}

		return epTypes;
	}
	
    /**
     * Maps each known period type to its model literal. Any other value yields null, which is then
     * added to the model list as is; a null argument throws NullPointerException.
     */
    private static com.melreza.asb.persistence.reporting.ElapsedPeriodType convertToElapsedPeriodTypeMO(ElapsedPeriodType elapsedPeriodTypeVO)
    {
        com.melreza.asb.persistence.reporting.ElapsedPeriodType elapsedPeriodTypeMO = null;
        
        if (elapsedPeriodTypeVO.equals(ElapsedPeriodType.SECONDS))
        {
            elapsedPeriodTypeMO = com.melreza.asb.persistence.reporting.ElapsedPeriodType.SECONDS_LITERAL;
        }
        else if (elapsedPeriodTypeVO.equals(ElapsedPeriodType.MINUTES))
        {
            elapsedPeriodTypeMO = com.melreza.asb.persistence.reporting.ElapsedPeriodType.MINUTES_LITERAL;
        }
        else if (elapsedPeriodTypeVO.equals(ElapsedPeriodType.HOURS))
        {
            elapsedPeriodTypeMO = com.melreza.asb.persistence.reporting.ElapsedPeriodType.HOURS_LITERAL;
        }
        else if (elapsedPeriodTypeVO.equals(ElapsedPeriodType.DAYS))
        {
            elapsedPeriodTypeMO = com.melreza.asb.persistence.reporting.ElapsedPeriodType.DAYS_LITERAL;
        }
        else if (elapsedPeriodTypeVO.equals(ElapsedPeriodType.WEEKS))
        {
            elapsedPeriodTypeMO = com.melreza.asb.persistence.reporting.ElapsedPeriodType.WEEKS_LITERAL;
        }  
        else if (elapsedPeriodTypeVO.equals(ElapsedPeriodType.MONTHS))
        {
            elapsedPeriodTypeMO = com.melreza.asb.persistence.reporting.ElapsedPeriodType.MONTHS_LITERAL;
        }  
        else if (elapsedPeriodTypeVO.equals(ElapsedPeriodType.YEARS))
        {
            elapsedPeriodTypeMO = com.melreza.asb.persistence.reporting.ElapsedPeriodType.YEARS_LITERAL;
        }
        
        return elapsedPeriodTypeMO;
    }
}
