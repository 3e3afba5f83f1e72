package com.ibm.iis.isf.reporting.server.impl;

import com.melreza.asb.persistence.reporting.BooleanParameterFormat;
import com.melreza.asb.persistence.reporting.CurrencyParameterFormat;
import com.melreza.asb.persistence.reporting.CustomCodePackageType;
import com.melreza.asb.persistence.reporting.DateParameterFormat;
import com.melreza.asb.persistence.reporting.DateTimeParameterFormat;
import com.melreza.asb.persistence.reporting.ElapsedTimeParameterFormat;
import com.melreza.asb.persistence.reporting.ExpiryPeriodType;
import com.melreza.asb.persistence.reporting.IntegerParameterFormat;
import com.melreza.asb.persistence.reporting.NumberParameterFormat;
import com.melreza.asb.persistence.reporting.ParameterFormat;
import com.melreza.asb.persistence.reporting.ParameterType;
import com.melreza.asb.persistence.reporting.ReportingFactory;
import com.melreza.asb.persistence.reporting.StringParameterFormat;
import com.melreza.asb.persistence.reporting.TimeParameterFormat;
import com.melreza.asb.persistence.reporting.TreeOfStringsParameterFormat;
import com.ibm.iis.isf.reporting.DynamicParameterType;
import com.ibm.iis.isf.reporting.ReportParameter;
import com.ibm.iis.isf.reporting.ReportParameterType;
import com.ibm.iis.isf.reporting.ReportingException;
import com.ibm.iis.isf.reporting.format.WordWrapOption;
import com.ibm.iis.isf.reporting.resources.Constants;
import com.ibm.iis.isf.util.logging.resources.Strings_CommonServices;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ModelConverter {

	/**
	 * Maps the persisted expiry period literal to the matching value type. An unmatched literal
	 * gives null, and a null argument throws NullPointerException.
	 */
	private static com.ibm.iis.isf.reporting.ExpiryPeriodType convertToExpiryPeriodTypeVO(ExpiryPeriodType expiryPeriodTypeMO) {
		com.ibm.iis.isf.reporting.ExpiryPeriodType expiryPeriodTypeVO = null;
		if (expiryPeriodTypeMO.equals(ExpiryPeriodType.HOURS_LITERAL))
			expiryPeriodTypeVO = com.ibm.iis.isf.reporting.ExpiryPeriodType.HOURS;
		else if (expiryPeriodTypeMO.equals(ExpiryPeriodType.DAYS_LITERAL))
			expiryPeriodTypeVO = com.ibm.iis.isf.reporting.ExpiryPeriodType.DAYS;
		else if (expiryPeriodTypeMO.equals(ExpiryPeriodType.WEEKS_LITERAL))
			expiryPeriodTypeVO = com.ibm.iis.isf.reporting.ExpiryPeriodType.WEEKS;
		else if (expiryPeriodTypeMO.equals(ExpiryPeriodType.MONTHS_LITERAL))
			expiryPeriodTypeVO = com.ibm.iis.isf.reporting.ExpiryPeriodType.MONTHS;
		else if (expiryPeriodTypeMO.equals(ExpiryPeriodType.YEARS_LITERAL))
			expiryPeriodTypeVO = com.ibm.iis.isf.reporting.ExpiryPeriodType.YEARS;
		return expiryPeriodTypeVO;
	}
				
	/**
	 * Maps the persisted word wrap literal to the value type; an unmatched literal gives null.
	 */
	private static WordWrapOption convertToWordWrapOptionVO(com.melreza.asb.persistence.reporting.WordWrapOption wordWrapOptionMO) {
		WordWrapOption wordWrapOptionVO = null;
		if (wordWrapOptionMO.equals(com.melreza.asb.persistence.reporting.WordWrapOption.ALL_DISABLED_LITERAL))
			wordWrapOptionVO = WordWrapOption.ALL_DISABLED;
		else if (wordWrapOptionMO.equals(com.melreza.asb.persistence.reporting.WordWrapOption.ALL_ENABLED_LITERAL))
			wordWrapOptionVO = WordWrapOption.ALL_ENABLED;
		else if (wordWrapOptionMO.equals(com.melreza.asb.persistence.reporting.WordWrapOption.KEEP_EXISTING_LITERAL))
			wordWrapOptionVO = WordWrapOption.KEEP_EXISTING;		
		return wordWrapOptionVO;
	}
				
	/**
	 * Reverse of convertToWordWrapOptionVO; the argument must not be null.
	 */
	private static com.melreza.asb.persistence.reporting.WordWrapOption convertToWordWrapOptionMO(WordWrapOption wordWrapOptionVO) {
		com.melreza.asb.persistence.reporting.WordWrapOption wordWrapOptionMO = null;
		if (wordWrapOptionVO.equals(WordWrapOption.ALL_DISABLED))
			wordWrapOptionMO = com.melreza.asb.persistence.reporting.WordWrapOption.ALL_DISABLED_LITERAL;
		else if (wordWrapOptionVO.equals(WordWrapOption.ALL_ENABLED))
			wordWrapOptionMO = com.melreza.asb.persistence.reporting.WordWrapOption.ALL_ENABLED_LITERAL;
		else if (wordWrapOptionVO.equals(WordWrapOption.KEEP_EXISTING))
			wordWrapOptionMO = com.melreza.asb.persistence.reporting.WordWrapOption.KEEP_EXISTING_LITERAL;
		return wordWrapOptionMO;
	}	
	
	/**
	 * Convert a {@link ReportParameterType} into its equivalent
	 * {@link ParameterType}.
	 * 
	 * @param rpType
	 *            the report parameter type to convert
	 * 
	 * @return the parameter type equivalent
	 */
	public static ParameterType convertToParameterType(ReportParameterType rpType) {
		// The two enumerations are matched by their numeric value, so both must keep the same
		// numbering.
		return ParameterType.get(rpType.getValue());
	}

	/**
	 * Convert a {@link ParameterType} into its equivalent
	 * {@link ReportParameterType}.
	 * 
	 * @param pType
	 *            the parameter type to convert
	 * 
	 * @return the report parameter type equivalent
	 */
	private static ReportParameterType convertToReportParameterType(ParameterType pType) {
		// Matched by name, so the name of the persisted literal must be a string accepted by
		// ReportParameterType.fromString.
		return ReportParameterType.fromString(pType.getName());
	}
	
	/**
	 * Matched by numeric value, like convertToParameterType.
	 */
	static CustomCodePackageType convertToCustomCodePackageTypeMO(com.ibm.iis.isf.reporting.CustomCodePackageType ccPackageTypeVO) {
		return CustomCodePackageType.get(ccPackageTypeVO.getValue());
	}

	/**
	 * Matched by name, like convertToReportParameterType.
	 */
	private static com.ibm.iis.isf.reporting.CustomCodePackageType convertToCustomCodePackageTypeVO(CustomCodePackageType ccPackageTypeMO) {
		return com.ibm.iis.isf.reporting.CustomCodePackageType.fromString(ccPackageTypeMO.getName());
	}	
	
	/**
	 * Create a parameter format based on report parameter type.
	 * 
	 * @param rpType
	 *            the report parameter type
	 * 
	 * @return the parameter format
	 * 
	 * @throws ReportingException
	 *             thrown if an error occurs while parsing format limits, or if
	 *             the parameter type is unknown.
	 */
	public static com.ibm.iis.isf.reporting.parameter.ParameterFormat createParameterFormatForType(ReportParameterType rpType)
			throws ReportingException {
		return createParameterFormatForType(rpType, (String) null, (String) null);
	}

	/**
	 * Create a parameter format based on report parameter type.
	 * 
	 * @param rpType
	 *            the report parameter type
	 * @param minLimit
	 *            the minimum limit
	 * @param maxLimit
	 * 			  the maximum limit
	 * 
	 * @return the parameter format
	 * 
	 * @throws ReportingException
	 *             thrown if an error occurs while parsing format limits, or if
	 *             the parameter type is unknown.
	 */
	public static com.ibm.iis.isf.reporting.parameter.ParameterFormat createParameterFormatForType(ReportParameterType rpType,
			String minLimit, String maxLimit) throws ReportingException {
		// Every NumberFormatException or ParseException raised by a branch is rethrown as a
		// ReportingException carrying the same localized message, so callers only ever see
		// ReportingException from this method.
		try {
			// Any null or empty limit string leaves that bound unset, so the two-argument overload
			// of this method creates formats with no limits.
			if (rpType.equals(ReportParameterType.INTEGER)) {
				Integer minimumLimit = null;
				Integer maximumLimit = null;
				NumberFormat integerFormat = NumberFormat.getIntegerInstance();

				// NumberFormat.parse reads only the longest leading part it understands, so
				// "12abc" yields 12 rather than an error, and a fraction such as "7.9" is cut to 7
				// by intValue.
				if ((minLimit != null) && (minLimit.length() > 0))
					minimumLimit = new Integer(integerFormat.parse(minLimit).intValue());
				if ((maxLimit != null) && (maxLimit.length() > 0))
					maximumLimit = new Integer(integerFormat.parse(maxLimit).intValue());

				return new com.ibm.iis.isf.reporting.parameter.IntegerParameterFormat(minimumLimit, maximumLimit);
			} else if (rpType.equals(ReportParameterType.STRING)) {
				// For strings an absent limit is -1 rather than null, because the string format
				// takes primitive ints; a null or empty limit string leaves the value at -1.
				int minimumLimit = -1;
				int maximumLimit = -1;
				NumberFormat integerFormat = NumberFormat.getIntegerInstance();

				if ((minLimit != null) && (minLimit.length() > 0))
					minimumLimit = integerFormat.parse(minLimit).intValue();
				if ((maxLimit != null) && (maxLimit.length() > 0))
					maximumLimit = integerFormat.parse(maxLimit).intValue();

				return new com.ibm.iis.isf.reporting.parameter.StringParameterFormat(minimumLimit, maximumLimit);
			} else if (rpType.equals(ReportParameterType.BOOLEAN)) {
				return new com.ibm.iis.isf.reporting.parameter.BooleanParameterFormat();
			} else if (rpType.equals(ReportParameterType.CURRENCY)) {
				Float minimumLimit = null;
				Float maximumLimit = null;
				NumberFormat numberFormat = NumberFormat.getNumberInstance();
				
				// A currency limit is first read with Float.parseFloat, which accepts only the
				// plain form such as "12.5"; only when that fails is it read with the
				// default-locale number format, which also accepts grouped input such as "1,234.5"
				// in an English locale, giving 1234.5.
				if ((minLimit != null) && (minLimit.length() > 0))
					try{
						minimumLimit = new Float (Float.parseFloat(minLimit));
					}catch(NumberFormatException numberFormatExcp){
						try {
							minimumLimit = new Float(numberFormat.parse(minLimit).floatValue());
						} catch (ParseException parseExcep){
							throw new ReportingException(parseExcep.getLocalizedMessage(),parseExcep);
						}
					}
				if ((maxLimit != null) && (maxLimit.length() > 0)) 	
					try{
						maximumLimit = new Float (Float.parseFloat(maxLimit));
					}catch(NumberFormatException numberFormatExcp){
						try {
							maximumLimit = new Float(numberFormat.parse(maxLimit).floatValue());
						} catch (ParseException parseExcep){
							throw new ReportingException(parseExcep.getLocalizedMessage(),parseExcep);
						}
					}

				return new com.ibm.iis.isf.reporting.parameter.CurrencyParameterFormat(minimumLimit, maximumLimit);
			} else if (rpType.equals(ReportParameterType.DATE)) {
				// Date limits must match Constants.DEFAULT_DATE_FORMAT; a string that cannot be
				// parsed raises ParseException, which the outer catch turns into a
				// ReportingException.
				SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_DATE_FORMAT);
				Date minimumLimit = null;
				Date maximumLimit = null;

				if ((minLimit != null) && (minLimit.length() > 0))
					minimumLimit = sdf.parse(minLimit);
				if ((maxLimit != null) && (maxLimit.length() > 0))
					maximumLimit = sdf.parse(maxLimit);

				// A limit that was not supplied becomes a null Calendar rather than one holding
				// the current time; both Calendars are created first and are dropped when the
				// matching Date is absent.
				Calendar maxCal = Calendar.getInstance();
				Calendar minCal = Calendar.getInstance();
				if (maximumLimit != null)
					maxCal.setTime(maximumLimit);
				else
					maxCal = null;
				if (minimumLimit != null)
					minCal.setTime(minimumLimit);
				else
					minCal = null;

				return new com.ibm.iis.isf.reporting.parameter.DateParameterFormat(minCal, maxCal);
			} else if (rpType.equals(ReportParameterType.DATE_TIME)) {
				SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_DATE_TIME_FORMAT);
				Date minimumLimit = null;
				Date maximumLimit = null;

				if ((minLimit != null) && (minLimit.length() > 0))
					minimumLimit = sdf.parse(minLimit);
				if ((maxLimit != null) && (maxLimit.length() > 0))
					maximumLimit = sdf.parse(maxLimit);

				// Unlike the date and time branches, date-time limits are passed on as Date values
				// without wrapping them in a Calendar.
				return new com.ibm.iis.isf.reporting.parameter.DateTimeParameterFormat(minimumLimit, maximumLimit);
			} else if (rpType.equals(ReportParameterType.TIME)) {
				SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_TIME_FORMAT);
				Date minimumLimit = null;
				Date maximumLimit = null;

				if ((minLimit != null) && (minLimit.length() > 0))
					minimumLimit = sdf.parse(minLimit);
				if ((maxLimit != null) && (maxLimit.length() > 0))
					maximumLimit = sdf.parse(maxLimit);

				// Same handling as the date branch: an absent limit gives a null Calendar, not one
				// holding the current time.
				Calendar maxCal = Calendar.getInstance();
				Calendar minCal = Calendar.getInstance();
				if (maximumLimit != null)
					maxCal.setTime(maximumLimit);
				else
					maxCal = null;
				if (minimumLimit != null)
					minCal.setTime(minimumLimit);
				else
					minCal = null;

				return new com.ibm.iis.isf.reporting.parameter.TimeParameterFormat(minCal, maxCal);
			} else if (rpType.equals(ReportParameterType.NUMBER)) {
				Float minimumLimit = null;
				Float maximumLimit = null;
				NumberFormat numberInstance = NumberFormat.getNumberInstance();
				// Number limits follow the same two-step reading as currency limits:
				// Float.parseFloat first, and the default-locale number format only after a
				// NumberFormatException.
				if ((minLimit != null) && (minLimit.length() > 0)) 
                    try{
                    	minimumLimit = new Float (Float.parseFloat(minLimit));
                    }catch(NumberFormatException numberFormatExcp){
						try {
							minimumLimit = new Float(numberInstance.parse(minLimit).floatValue());
						} catch (ParseException parseExcep) {
							throw new ReportingException(parseExcep.getLocalizedMessage(),parseExcep);
						}
                    }
				if ((maxLimit != null) && (maxLimit.length() > 0)) 
                    try{
                    	maximumLimit = new Float (Float.parseFloat(maxLimit));
                    }catch(NumberFormatException numberFormatExcp){
						try {
							maximumLimit = new Float(numberInstance.parse(maxLimit).floatValue());
						} catch (ParseException parseExcep) {
							throw new ReportingException(parseExcep.getLocalizedMessage(),parseExcep);
						}
                    }

				return new com.ibm.iis.isf.reporting.parameter.NumberParameterFormat(minimumLimit, maximumLimit);
			} else if (rpType.equals(ReportParameterType.ELAPSED_TIME)) {
				Integer minimumLimit = null;
				Integer maximumLimit = null;
				NumberFormat integerFormat = NumberFormat.getIntegerInstance();

				// Elapsed-time limits are read as whole numbers with the same integer parsing as
				// the INTEGER branch.
				if ((minLimit != null) && (minLimit.length() > 0))
					minimumLimit = new Integer(integerFormat.parse(minLimit).intValue());
				if ((maxLimit != null) && (maxLimit.length() > 0))
					maximumLimit = new Integer(integerFormat.parse(maxLimit).intValue());

				com.ibm.iis.isf.reporting.parameter.ElapsedTimeParameterFormat elpFormat = 
					new com.ibm.iis.isf.reporting.parameter.ElapsedTimeParameterFormat(minimumLimit, maximumLimit);
				return elpFormat;
			} else if (rpType.equals(ReportParameterType.TREE_OF_STRINGS)) {
				return new com.ibm.iis.isf.reporting.parameter.TreeOfStringsParameterFormat();
			} else 
				throw new ReportingException(Strings_CommonServices.E_UNSUPPORTED_PARAMETER_FORMAT.getText(rpType.getValue()));				
		} catch (NumberFormatException nfe) {
			throw new ReportingException(nfe.getLocalizedMessage(), nfe);
		} catch (ParseException pe) {
			throw new ReportingException(pe.getLocalizedMessage(), pe);
		}
	}
	
	/**
	 * Converts a list of {@link ReportParameter} into a {@link Map} of
	 * Key - key
	 * Value - A list of values
	 * 
	 * @param reportParameterList
	 *            the report parameter list
	 * 
	 * @return the map equivalent
	 */
	public static Map convertReportParameterListToMap (List reportParameterList) {
		// A null or empty list gives an empty map. Null entries are skipped, and when two
		// parameters share a key the later one replaces the earlier one's values.
		HashMap map = new HashMap();
		if ((reportParameterList != null) && (reportParameterList.size()>0)) {
			Iterator iter = reportParameterList.iterator();
			while (iter.hasNext()) {
				ReportParameter parameter = (ReportParameter)iter.next();
				if (parameter != null) {
					map.put(parameter.getKey(), parameter.getValues());
				}
			}
		}
		return map;
	}
		
	/**
	 * A null value type maps to NONE_LITERAL, and getDynamicParameterTypeVO maps NONE_LITERAL back
	 * to null, so the two methods round-trip the absent case.
	 */
	private static com.melreza.asb.persistence.reporting.DynamicParameterType getDynamicParameterTypeMO(DynamicParameterType dynamicParamTypeVO) {
		com.melreza.asb.persistence.reporting.DynamicParameterType dpTypeMO = null;
		if (dynamicParamTypeVO == null)
			dpTypeMO = com.melreza.asb.persistence.reporting.DynamicParameterType.NONE_LITERAL;
		else if (dynamicParamTypeVO.equals(DynamicParameterType.MULTI_DEPENDENT))
			dpTypeMO = com.melreza.asb.persistence.reporting.DynamicParameterType.MULTI_DEPENDENT_LITERAL;
		else if (dynamicParamTypeVO.equals(DynamicParameterType.SINGLE_DEPENDENT))
			dpTypeMO = com.melreza.asb.persistence.reporting.DynamicParameterType.SINGLE_DEPENDENT_LITERAL;
		else if (dynamicParamTypeVO.equals(DynamicParameterType.NON_DEPENDENT))
			dpTypeMO = com.melreza.asb.persistence.reporting.DynamicParameterType.NON_DEPENDENT_LITERAL;		
		return dpTypeMO;		
	}	
	
	/**
	 * The argument must not be null; NONE_LITERAL and any unmatched literal both give null.
	 */
	private static DynamicParameterType getDynamicParameterTypeVO(com.melreza.asb.persistence.reporting.DynamicParameterType dynamicParamTypeMO) {
		DynamicParameterType dpTypeVO = null;
		if (dynamicParamTypeMO.equals(com.melreza.asb.persistence.reporting.DynamicParameterType.NONE_LITERAL))
			dpTypeVO = null;
		else if (dynamicParamTypeMO.equals(com.melreza.asb.persistence.reporting.DynamicParameterType.MULTI_DEPENDENT_LITERAL))
			dpTypeVO = DynamicParameterType.MULTI_DEPENDENT;
		else if (dynamicParamTypeMO.equals(com.melreza.asb.persistence.reporting.DynamicParameterType.SINGLE_DEPENDENT_LITERAL))
			dpTypeVO = DynamicParameterType.SINGLE_DEPENDENT;
		else if (dynamicParamTypeMO.equals(com.melreza.asb.persistence.reporting.DynamicParameterType.NON_DEPENDENT_LITERAL))
			dpTypeVO = DynamicParameterType.NON_DEPENDENT;		
		return dpTypeVO;		
	}	
	
	/**
	 * Given a {@link com.ibm.iis.isf.reporting.parameter.ParameterFormat}, return 
	 * an equivalent parameter format generated from the {@link ReportingFactory}.
	 * 
	 * @param pFormat
	 *            the parameter format to convert
	 * 
	 * @return equivalent parameter format
	 */
	public static ParameterFormat getParameterFormatEquivalent(com.ibm.iis.isf.reporting.parameter.ParameterFormat pFormat) {
		if (pFormat == null)
			return null;
		
		// Only the format kind carries over: the result is a fresh factory object, and limits held
		// by pFormat are not copied.
		if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.StringParameterFormat)
			return ReportingFactory.eINSTANCE.createStringParameterFormat();
		if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.IntegerParameterFormat)
			return ReportingFactory.eINSTANCE.createIntegerParameterFormat();
		if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.NumberParameterFormat)
			return ReportingFactory.eINSTANCE.createNumberParameterFormat();
		if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.DateParameterFormat)
			return ReportingFactory.eINSTANCE.createDateParameterFormat();
		if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.BooleanParameterFormat)
			return ReportingFactory.eINSTANCE.createBooleanParameterFormat();
		if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.DateTimeParameterFormat)
			return ReportingFactory.eINSTANCE.createDateTimeParameterFormat();
		if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.TimeParameterFormat)
			return ReportingFactory.eINSTANCE.createTimeParameterFormat();
		if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.CurrencyParameterFormat)
			return ReportingFactory.eINSTANCE.createCurrencyParameterFormat();
		if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.ElapsedTimeParameterFormat)
			return ReportingFactory.eINSTANCE.createElapsedTimeParameterFormat();
		if (pFormat instanceof com.ibm.iis.isf.reporting.parameter.TreeOfStringsParameterFormat)
			return ReportingFactory.eINSTANCE.createTreeOfStringsParameterFormat();
		
		// Reached only by a format subclass that none of the checks above match.
		throw new IllegalArgumentException(Strings_CommonServices.E_UNSUPPORTED_PARAMETER_FORMAT
				.getText(pFormat.getType().getValue()));		
	}
	
	/**
	 * Given a {@link com.melreza.asb.persistence.reporting.ParameterFormat}, return an
	 * equivalent {@link com.ibm.iis.isf.reporting.parameter.ParameterFormat}.
	 * 
	 * @param pFormat
	 *            the parameter format to convert
	 * 
	 * @return equivalent parameter format
	 */
	public static com.ibm.iis.isf.reporting.parameter.ParameterFormat getReportParameterFormatEquivalent(ParameterFormat pFormat) {
		if (pFormat == null)
			return null;
		
		// As in the other direction, only the kind is converted and a fresh format with default
		// limits is returned.
		if (pFormat instanceof StringParameterFormat)
			return new com.ibm.iis.isf.reporting.parameter.StringParameterFormat();
		if (pFormat instanceof IntegerParameterFormat)
			return new com.ibm.iis.isf.reporting.parameter.IntegerParameterFormat();
		if (pFormat instanceof NumberParameterFormat)
			return new com.ibm.iis.isf.reporting.parameter.NumberParameterFormat();
		if (pFormat instanceof DateParameterFormat)
			return new com.ibm.iis.isf.reporting.parameter.DateParameterFormat();		
		if (pFormat instanceof BooleanParameterFormat)
			return new com.ibm.iis.isf.reporting.parameter.BooleanParameterFormat();
		if (pFormat instanceof DateTimeParameterFormat)
			return new com.ibm.iis.isf.reporting.parameter.DateTimeParameterFormat();
		if (pFormat instanceof TimeParameterFormat)
			return new com.ibm.iis.isf.reporting.parameter.TimeParameterFormat();
		if (pFormat instanceof CurrencyParameterFormat)
			return new com.ibm.iis.isf.reporting.parameter.CurrencyParameterFormat();
		if (pFormat instanceof ElapsedTimeParameterFormat)
			return new com.ibm.iis.isf.reporting.parameter.ElapsedTimeParameterFormat();
		if (pFormat instanceof TreeOfStringsParameterFormat)
			return new com.ibm.iis.isf.reporting.parameter.TreeOfStringsParameterFormat();
		
		throw new IllegalArgumentException(Strings_CommonServices.E_UNSUPPORTED_PARAMETER_FORMAT
				.getText(pFormat.getType().getName()));		
	}
	
	/**
	 * Utility method to get a list of 
	 * {@link com.ibm.iis.isf.reporting.parameter.ParameterFormat} from a list of 
	 * {@link com.melreza.asb.persistence.reporting.ParameterFormat}
	 * 
	 * @param paramTypes
	 *            list of {@link com.melreza.asb.persistence.reporting.ParameterFormat}
	 * 
	 * @return list of {@link com.ibm.iis.isf.reporting.parameter.ParameterFormat}
	 */
	public static List getParameterFormatTypesVO(List paramTypes) {
		List paramFormatTypesVO = new ArrayList();
		
		// The list must not be null; a null element gives a null entry in the result, at the same
		// position.
		Iterator iter = paramTypes.iterator();
		while (iter.hasNext()) {
			ParameterFormat element = (ParameterFormat)iter.next();
			paramFormatTypesVO.add(getReportParameterFormatEquivalent(element));
		}
		
		return paramFormatTypesVO;		
	}

	/**
	 * Utility method to get an array of 
	 * {@link com.ibm.iis.isf.reporting.parameter.ParameterFormat} from an array of 
	 * {@link com.melreza.asb.persistence.reporting.ParameterFormat}
	 * 
	 * @param paramTypes
	 *            array of {@link com.melreza.asb.persistence.reporting.ParameterFormat}
	 * 
	 * @return array of {@link com.ibm.iis.isf.reporting.parameter.ParameterFormat}
	 */
	public static com.ibm.iis.isf.reporting.parameter.ParameterFormat[] getParameterFormatTypesVO(ParameterFormat[] paramTypes) {
		// The result has the same length as the input, and element i of the result corresponds to
		// element i of the input; null elements stay null.
		com.ibm.iis.isf.reporting.parameter.ParameterFormat[] paramFormatTypesVO = 
			new com.ibm.iis.isf.reporting.parameter.ParameterFormat[paramTypes.length];
		
		for (int i = 0; i < paramTypes.length; i++) {
			ParameterFormat element = paramTypes[i];
			paramFormatTypesVO[i] = getReportParameterFormatEquivalent(element);
		}
		
		return paramFormatTypesVO;		
	}
}
