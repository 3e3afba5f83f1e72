package com.ibm.iis.isf.reporting;

import com.ibm.iis.isf.reporting.parameter.ElapsedTime;
import com.ibm.iis.isf.reporting.parameter.InvalidReportParameterTypeException;
import com.ibm.iis.isf.reporting.parameter.value.BooleanParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.CurrencyParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.DateParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.DateTimeParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.ElapsedTimeParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.IntegerParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.NumberParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.StringParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.TimeParameterValue;
import com.ibm.iis.isf.reporting.parameter.value.TreeOfStringsParameterValue;
import com.ibm.iis.isf.reporting.resources.Constants;

import java.io.Serializable;
import java.text.Collator;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Main class for handling report parameter values. Not instantiable. See subclasses.
 *
 *
 * @see com.ibm.iis.isf.reporting.parameter.value.BooleanParameterValue
 * @see com.ibm.iis.isf.reporting.parameter.value.StringParameterValue
 * @see com.ibm.iis.isf.reporting.parameter.value.IntegerParameterValue
 * @see com.ibm.iis.isf.reporting.parameter.value.NumberParameterValue
 * @see com.ibm.iis.isf.reporting.parameter.value.DateParameterValue
 * @see com.ibm.iis.isf.reporting.parameter.value.DateTimeParameterValue
 * @see com.ibm.iis.isf.reporting.parameter.value.TimeParameterValue
 * @see com.ibm.iis.isf.reporting.parameter.value.CurrencyParameterValue
 * @see com.ibm.iis.isf.reporting.parameter.value.ElapsedTimeParameterValue
 * @see com.ibm.iis.isf.reporting.parameter.value.TreeOfStringsParameterValue
 */
public abstract class ReportParameterValue implements Serializable, Comparable{

    /**
     * Default serial version UID.
     */
    static final long serialVersionUID = 1;

    /**
     * The Constant string used for determining real value on XML
     * (RealValue element)
     */
    public static final String ELEMENT_REAL_VALUE = Constants.REPORT_PARAMETER_VALUE_ELEMENT_REALVALUE;

    /**
     * The Constant string used for determining real value on XML
     * (DisplayValue element) 
     */
    public static final String ELEMENT_DISPLAY_VALUE = Constants.REPORT_PARAMETER_VALUE_ELEMENT_DISPLAYVALUE;
	
    /**
     * Localised value.
     */
    private String displayValue;


    /**
     * Default Constructor.
     */
    public ReportParameterValue(){}
  
    /**
     * Constructor to keep values.
     * @param displayValue Localised string value.
     */
    protected ReportParameterValue(String displayValue){
	this.displayValue = displayValue;
    }

    /**
     * Returns localised value (String type).
     * @return Localised string value.
     */
    public String getDisplayValue() {
        return displayValue;
    }

    /**
     * Sets localised value (String type).
     * @param displayValue Localised string value.
     */
    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    /**
     * Get string array of localised parameter values.
     * @param rpValues an array of <code>ReportParameterValue</code> objects.
     * @return String array containing display values.
     */
    public static String[] getDisplayNames(ReportParameterValue[] rpValues){
	String[] displayValues = new String[rpValues.length];
	for(int idx =0; idx<rpValues.length;idx++){
            displayValues[idx] = rpValues[idx].getDisplayValue();
        }
	return displayValues;
    }
	
    /**
     * Get the localised value for all parameter values in the given object. If no display value
     * exist, get display value from the real value.
     * @param locale The locale to use in getting display value.
     * @param rpValues Contains the display value.
     * @return A localised string array.
     */
    public static String[] getDisplayValues(Locale locale, ReportParameterValue[] rpValues){
	String[] displayValues = new String[rpValues.length];
	for(int idx =0; idx<rpValues.length;idx++){
            displayValues[idx] = getDisplayValue(locale, rpValues[idx]);
        }
	return displayValues;
    }

    /**
     * Get the display value for a ParamaterValue object. If no display value
     * exist, get display value from the real value.
     * @param locale The locale used to format currency values.
     * @param rpValue The parameter value.
     * @return A display value of a particular paramater value.
     */
    public static String getDisplayValue(Locale locale, ReportParameterValue rpValue){
        //default value
        String displayValue = null;
        //check first if we have display value
        if(rpValue.getDisplayValue() == null){
            //check for Boolean
            if(rpValue instanceof BooleanParameterValue){
                displayValue= (((BooleanParameterValue)rpValue).getRealValue() != null)?((BooleanParameterValue)rpValue).getRealValue().toString():null;
            }
            else if(rpValue instanceof StringParameterValue){
                displayValue= ((StringParameterValue)rpValue).getRealValue();
            }
            else if(rpValue instanceof IntegerParameterValue){
                displayValue= (((IntegerParameterValue)rpValue).getRealValue() != null)?((IntegerParameterValue)rpValue).getRealValue().toString():null;
            }
            else if(rpValue instanceof NumberParameterValue){
                displayValue= (((NumberParameterValue)rpValue).getRealValue() != null)?((NumberParameterValue)rpValue).getRealValue().toString():null;
            }		
            else if(rpValue instanceof DateParameterValue){
                displayValue = null;
                if(((DateParameterValue)rpValue).getRealValue() != null){
                    // The formatter takes the value's own calendar, so fields print in that
                    // calendar's time zone rather than the default one.
                    SimpleDateFormat dateFormat = new SimpleDateFormat(Constants.DEFAULT_DATE_FORMAT);
                    dateFormat.setCalendar(((DateParameterValue)rpValue).getRealValue());
                    displayValue =  dateFormat.format(((DateParameterValue)rpValue).getRealValue().getTime());
                }
            }
            else if(rpValue instanceof DateTimeParameterValue){
                // The date-time display does not call setCalendar, so it prints in the default
                // time zone, unlike the date branch above.
                SimpleDateFormat dateTimeFormat = new SimpleDateFormat(Constants.DEFAULT_DATE_TIME_FORMAT);
                displayValue =(((DateTimeParameterValue)rpValue).getRealValue() != null)? dateTimeFormat.format(((DateTimeParameterValue)rpValue).getRealValue().getTime()):null;
            }
            else if(rpValue instanceof TimeParameterValue){
                displayValue = null;
                if(((TimeParameterValue)rpValue).getRealValue() != null){
                    SimpleDateFormat timeFormat = new SimpleDateFormat(Constants.DEFAULT_TIME_FORMAT);
                    displayValue =  timeFormat.format(((TimeParameterValue)rpValue).getRealValue().getTime());
                }
            }
            else if(rpValue  instanceof CurrencyParameterValue){
                // Only currency display depends on locale; e.g. 1234.5 in Locale.US shows as
                // "$1,234.50".
                NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(locale);
                displayValue = (((CurrencyParameterValue)rpValue).getRealValue() != null)?currencyFormat.format(((CurrencyParameterValue)rpValue).getRealValue()):null;		
            }
            else if(rpValue  instanceof ElapsedTimeParameterValue){
        	displayValue = null;
                ElapsedTime elapsedTime = ((ElapsedTimeParameterValue)rpValue).getRealValue();
                // The elapsed-time text is the period length, a space, then the period type key;
                // with no period type the result stays null.
                if(elapsedTime != null && elapsedTime.getPeriodType() != null){
                    StringBuffer realValueBuf = new StringBuffer();
                    realValueBuf.append(elapsedTime.getPeriodLength()).append(" ").append(elapsedTime.getPeriodType().getKey());
                    displayValue = realValueBuf.toString();
                }
            }
            else if(rpValue instanceof TreeOfStringsParameterValue){
                displayValue = ((TreeOfStringsParameterValue) rpValue).getRealValue();
            }

        }else{
            displayValue = rpValue.getDisplayValue();
        }
	return displayValue;
    }

    /**
     * Get the real values for all parameter values in the given object. The returned real value 
     * of the parameter value depends its type. For Date,DateTime and Time, value is formatted.
     * @param reportParamValue contains the real value.
     * @return String array of real values of the ReportParameterValue plus formatting if applicable.
     */
    public static String[] getRealValues(ReportParameterValue[] reportParamValue){
	String[] realValues = new String[reportParamValue.length];
	for(int i=0;i<reportParamValue.length; i++){
            realValues[i] = getRealValue(reportParamValue[i]);
        }
	
	return realValues;
    }
	
    /**
     * Get the real value for a ReportParameterValue object. For Date,DateTime and Time, value is formatted.
     * @param reportParamValue contains the real value.
     * @return String value of the real value of the ReportParameterValue plus formatting if applicable.
     */
    public static String getRealValue(ReportParameterValue reportParamValue){
        //default value 
        String realValue = null;
        //check for Boolean
        if(reportParamValue instanceof BooleanParameterValue){
            realValue= (((BooleanParameterValue)reportParamValue).getRealValue() != null)?((BooleanParameterValue)reportParamValue).getRealValue().toString():null;
        }
        else if(reportParamValue instanceof StringParameterValue){
            realValue= ((StringParameterValue)reportParamValue).getRealValue();
        }
        else if(reportParamValue instanceof IntegerParameterValue){
            realValue= (((IntegerParameterValue)reportParamValue).getRealValue() != null )?((IntegerParameterValue)reportParamValue).getRealValue().toString():null;
        }
        else if(reportParamValue instanceof NumberParameterValue){
            realValue= (((NumberParameterValue)reportParamValue).getRealValue() != null)?((NumberParameterValue)reportParamValue).getRealValue().toString():null;
        }		
        else if(reportParamValue instanceof DateParameterValue){
            //We only get the date
        	realValue = null;
            if(((DateParameterValue)reportParamValue).getRealValue() != null){
                Calendar realValueCal = ((DateParameterValue)reportParamValue).getRealValue();
                SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_DATE_FORMAT);
                // Formatting through the value's own calendar keeps the day it holds; formatting
                // in the default zone could move it across midnight.
                sdf.setCalendar(realValueCal);
                realValue = sdf.format(realValueCal.getTime());	
            }
        }
        else if(reportParamValue instanceof DateTimeParameterValue){
            //We need to get the time with timezone information
            SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_TIME_FORMAT_WITH_TIME_ZONE);
            realValue =(((DateTimeParameterValue)reportParamValue).getRealValue() != null)? sdf.format(((DateTimeParameterValue)reportParamValue).getRealValue().getTime()):null;			
        }
        else if(reportParamValue instanceof TimeParameterValue){
            realValue = null;
            if(((TimeParameterValue)reportParamValue).getRealValue() != null){
                Calendar realValueCal = ((TimeParameterValue)reportParamValue).getRealValue();
                SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_TIME_FORMAT);
                sdf.setCalendar(realValueCal);
                realValue = sdf.format(realValueCal.getTime());
            }
        }
        else if(reportParamValue  instanceof CurrencyParameterValue){
            // Plain Float.toString, not the locale currency format, so this output is not accepted
            // by createCurrencyParameterValue, which expects a currency symbol.
            realValue =(((CurrencyParameterValue)reportParamValue).getRealValue() != null)? ((CurrencyParameterValue)reportParamValue).getRealValue().toString():null;
        }
        else if(reportParamValue  instanceof ElapsedTimeParameterValue){
            ElapsedTime elapsedTime = ((ElapsedTimeParameterValue)reportParamValue).getRealValue();
            if(elapsedTime!=null && elapsedTime.getPeriodType()!=null){
        	StringBuffer elapsedTimeRealValueBuf = new StringBuffer();
                elapsedTimeRealValueBuf.append(elapsedTime.getPeriodLength()).append(" ").append(elapsedTime.getPeriodType().getKey());
                realValue = elapsedTimeRealValueBuf.toString();
            }
        }
        else if(reportParamValue instanceof TreeOfStringsParameterValue){
                realValue = ((TreeOfStringsParameterValue) reportParamValue).getRealValue();
        }
	return realValue;
    }
    
    
    

    /**
     * Overriden method to get the hashcode of the object.
     */
    @Override
    public int hashCode() {
	// Identity hash code; this stays consistent with Object.equals, which the class does not
	// override.
	return super.hashCode();
    }

    /**
     * Compares this ReportParameterValue for order. Returns a negative integer, zero, or a 
     * positive integer as this object is less than, equal to, or greater than 
     * the argument. 
     * 
     * @param obj the ReportParameterValue which is to be compared.
     * 
     * @return a negative integer, zero, or a positive integer as this object is 
     * 		less than, equal to, or greater than the specified object. If the 
     * 		specified object is not an instance of a ReportParameterValue it
     * 		will return -1.
     */		
    @Override
    public int compareTo(Object obj) {

        // Object given is not null and is an instance of a ReportParameterValue ?
        if (obj != null  && obj instanceof ReportParameterValue) {

            // Cast the object 
            ReportParameterValue rpValue = (ReportParameterValue)obj;

            // Compare based on internationalized text
            Collator col = Collator.getInstance();
            // Collator.compare needs non-null strings, so a missing display value is taken from
            // the real value.
            return col.compare(getDisplayValue(Locale.getDefault(), this),
                               getDisplayValue(Locale.getDefault(), rpValue));
        }

        // A null or foreign object always sorts after this one, and the result is not
        // antisymmetric against it.
        return -1;
    }


    ///////////////////////////// //////////////// ////////////////////
    // /////////////////////////// static methods //////////////////////
    
    
    
    public static ReportParameterValue createReportParameterValue(Locale locale, String paramType, String realValue) throws InvalidReportParameterTypeException{
        // The one-value factory overloads wrap the value in a one-element array and take element 0
        // of the result; new String[1] passes a null display value, so getDisplayValue later falls
        // back to formatting the real value.
        return createReportParameterValues(locale,ReportParameterType.fromString(paramType),new String[]{realValue},new String[1])[0];
    }
    public static ReportParameterValue createReportParameterValue(Locale locale, String paramType, String realValue,String displayValue) throws InvalidReportParameterTypeException{
        return createReportParameterValues(locale,ReportParameterType.fromString(paramType),new String[]{realValue},new String[]{displayValue})[0];
    }
    public static ReportParameterValue[] createReportParameterValues(Locale locale, String paramType, String[] realValue) throws InvalidReportParameterTypeException{
        // Passing new String[realValue.length] gives every value a null display value, keeping the
        // display array exactly as long as the real-value array.
        return createReportParameterValues(locale,ReportParameterType.fromString(paramType),realValue,new String[realValue.length]);
    }
    public static ReportParameterValue[] createReportParameterValues(Locale locale, String paramType, String[] realValue,String[] displayValue) throws InvalidReportParameterTypeException{
        return createReportParameterValues(locale,ReportParameterType.fromString(paramType),realValue,displayValue);
    }
    public static ReportParameterValue createReportParameterValue(Locale locale, ReportParameterType paramType, String realValue) throws InvalidReportParameterTypeException{
        return createReportParameterValues(locale,paramType,new String[]{realValue},new String[1])[0];
    }
    public static ReportParameterValue createReportParameterValue(Locale locale, ReportParameterType paramType, String realValue,String displayValue) throws InvalidReportParameterTypeException{
        return createReportParameterValues(locale,paramType,new String[]{realValue},new String[]{displayValue})[0];
    }
    public static ReportParameterValue[] createReportParameterValues(Locale locale, ReportParameterType paramType, String[] realValue) throws InvalidReportParameterTypeException{
        return createReportParameterValues(locale,paramType,realValue,new String[realValue.length]);
    }
    /**
     * realValue and displayValue are read at the same index, so displayValue must be at least as
     * long as realValue or an ArrayIndexOutOfBoundsException is thrown. A type that matches none
     * of the branches returns an array of nulls of the same length, and an empty realValue returns
     * an empty array.
     */
    public static ReportParameterValue[] createReportParameterValues(Locale locale, ReportParameterType paramType, String[] realValue,String[] displayValue) throws InvalidReportParameterTypeException{
        //the return values

        ReportParameterValue[] rpValues = new ReportParameterValue[realValue.length];
        // Each branch loops over the whole array, so one value that fails to parse aborts the call
        // with InvalidReportParameterTypeException and no partial array is returned.
        if(paramType.equals(ReportParameterType.BOOLEAN)){
            for(int i=0;i<rpValues.length;i++){
                rpValues[i] = createBooleanParameterValue(realValue[i],displayValue[i]);
            }
        }else if(paramType.equals(ReportParameterType.CURRENCY)){
            for(int i=0;i<rpValues.length;i++){
                rpValues[i] = createCurrencyParameterValue(locale,realValue[i],displayValue[i]);  
            }
        }else if(paramType.equals(ReportParameterType.DATE)){
            for(int i=0;i<rpValues.length;i++){
                rpValues[i] = createDateParameterValue(locale,realValue[i],displayValue[i]);
            }
        }
        else if(paramType.equals(ReportParameterType.TIME)){
            for(int i=0;i<rpValues.length;i++){
                rpValues[i] = createTimeParameterValue(locale,realValue[i],displayValue[i]);
            }
        }
        else if(paramType.equals(ReportParameterType.DATE_TIME)){
            for(int i=0;i<rpValues.length;i++){
                rpValues[i] = createDateTimeParameterValue(locale,realValue[i],displayValue[i]);
            }
        }
        else if(paramType.equals(ReportParameterType.STRING)){
            for(int i=0;i<rpValues.length;i++){
                rpValues[i] = createStringParameterValue(realValue[i],displayValue[i]);
            }
        }
        else if (paramType.equals(ReportParameterType.INTEGER)){
            for(int i=0;i<rpValues.length;i++){
                rpValues[i] = createIntegerParameterValue(locale,realValue[i],displayValue[i]);
            }
        }
        else if (paramType.equals(ReportParameterType.NUMBER)){
            for(int i=0;i<rpValues.length;i++){
                rpValues[i] = createNumberParameterValue(locale,realValue[i],displayValue[i]);
            }
        }else if(paramType.equals(ReportParameterType.TREE_OF_STRINGS)){
            for(int i=0;i<rpValues.length;i++){
                rpValues[i] = createTreeOfStringParameterValue(realValue[i],displayValue[i]);
            }
        }else if(paramType.equals(ReportParameterType.ELAPSED_TIME)){
            for(int i=0;i<rpValues.length;i++){
                rpValues[i] = createElapsedTimeParameterValue(realValue[i],displayValue[i]);
            }
        }
        return rpValues;
    }
    public static BooleanParameterValue createBooleanParameterValue(String realValue,String displayValue){
        // new Boolean(String) is true only for "true" ignoring case; any other text, null
        // included, gives false rather than an error.
        return new BooleanParameterValue(new Boolean(realValue), displayValue);
    }
    public static CurrencyParameterValue createCurrencyParameterValue(Locale locale, String realValue,String displayValue) throws InvalidReportParameterTypeException{
        float floatValue;
        try{
            // The currency parser for the locale needs the locale's currency symbol, so a bare
            // number such as "12.50" throws ParseException and becomes
            // InvalidReportParameterTypeException. The amount is narrowed to float, so large or
            // very precise amounts can lose digits.
            floatValue = NumberFormat.getCurrencyInstance(locale).parse(realValue).floatValue();
            return new CurrencyParameterValue(new Float(floatValue),displayValue);
        }catch (ParseException pe)
        {throw new InvalidReportParameterTypeException(realValue, ReportParameterType.CURRENCY,pe);}
    }
    public static DateParameterValue createDateParameterValue(Locale locale,String realValue,String displayValue) throws InvalidReportParameterTypeException {
        try {
            // Parsed with the same DEFAULT_DATE_FORMAT that getRealValue writes, so a value read
            // back from getRealValue parses here. The locale parameter is not used by this parser.
            SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_DATE_FORMAT);
            Date date = null;
            date = sdf.parse(realValue);
            // The parsed Date is placed in a calendar for the default time zone and locale,
            // whatever calendar produced the text.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return new DateParameterValue(calendar,displayValue);
        }catch(ParseException pe)
        {throw new InvalidReportParameterTypeException(realValue, ReportParameterType.DATE,pe);}
    }
    public static TimeParameterValue createTimeParameterValue(Locale locale,String realValue,String displayValue) throws InvalidReportParameterTypeException{
        try {
            // Uses DEFAULT_TIME_FORMAT, the same pattern getRealValue uses for time values, so the
            // two stay symmetric.
            SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_TIME_FORMAT);
            Date date = null;
            date = sdf.parse(realValue);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return new TimeParameterValue(calendar,displayValue);
        }catch(ParseException pe)
        {throw new InvalidReportParameterTypeException(realValue, ReportParameterType.TIME,pe);}
    }
    public static DateTimeParameterValue createDateTimeParameterValue(Locale locale, String realValue, String displayValue) throws InvalidReportParameterTypeException{
        try {
            // Parses with DEFAULT_DATE_TIME_FORMAT, while getRealValue writes date-times with
            // DATE_TIME_FORMAT_WITH_TIME_ZONE, so a getRealValue result is parsed here only if
            // that text also fits this pattern.
            SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_DATE_TIME_FORMAT);
            Date date = null;
            date = sdf.parse(realValue);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return new DateTimeParameterValue(calendar,displayValue);
        }catch(ParseException pe)
        {throw new InvalidReportParameterTypeException(realValue, ReportParameterType.DATE_TIME, pe);}
    }
    public static StringParameterValue createStringParameterValue(String realValue, String displayValue){
        return new StringParameterValue(realValue, displayValue);
    }
    public static IntegerParameterValue createIntegerParameterValue(Locale locale, String realValue,String displayValue) throws InvalidReportParameterTypeException{
        try {
            Integer intValue;
            // NumberFormat.parse reads a leading number and ignores trailing text, so "12abc"
            // gives 12; the integer instance for the locale accepts that locale's grouping
            // separators. intValue() truncates any result outside the int range.
            intValue = new Integer(NumberFormat.getIntegerInstance(locale).parse(realValue).intValue());
            return new IntegerParameterValue(intValue, displayValue);
        }catch (ParseException pe)
        {throw new InvalidReportParameterTypeException(realValue,ReportParameterType.INTEGER,pe);}
    }
    public static NumberParameterValue createNumberParameterValue(Locale locale,String realValue,String displayValue) throws InvalidReportParameterTypeException{
        try{
            // The locale-independent form ("1.5", "1e3") is tried first; only if that throws
            // NumberFormatException is the locale parser used, so in a locale with a decimal comma
            // "1,5" still parses through the second path.
            float floatValue = Float.parseFloat(realValue);
            return new NumberParameterValue(new Float(floatValue),displayValue);     
        }catch(NumberFormatException npe){
            try {
                // A null realValue makes Float.parseFloat throw NullPointerException, not
                // NumberFormatException, so this fallback is never reached for null.
                float floatValue = NumberFormat.getNumberInstance(locale).parse(realValue).floatValue();
                return new NumberParameterValue(new Float(floatValue), displayValue);
            }catch (ParseException pe)
            {throw new InvalidReportParameterTypeException(realValue,ReportParameterType.NUMBER,pe);}
        }

    }
    public static TreeOfStringsParameterValue createTreeOfStringParameterValue(String realValue, String displayValue) {
        return new TreeOfStringsParameterValue(realValue, displayValue);
    }
    public static ElapsedTimeParameterValue createElapsedTimeParameterValue(String realValue, String displayValue) throws InvalidReportParameterTypeException{
        // Parsing and validation of the text are left to ElapsedTime, which may throw
        // InvalidReportParameterTypeException.
        ElapsedTime elapsedTime = new ElapsedTime(realValue);
        return new ElapsedTimeParameterValue(elapsedTime,displayValue);
    }

    /**
     * Get the real values for all parameter values in the given object. The returned real value 
     * of the parameter value depends its type. For Date,DateTime and Time, value is formatted.
     * @param reportParamValue contains the real value.
     * @return String array of real values of the ReportParameterValue plus formatting if applicable.
     */
    public static String[] getRealValuesTemporary(ReportParameterValue[] reportParamValue){
	String[] realValues = new String[reportParamValue.length];
		
	for(int i=0;i<reportParamValue.length; i++){
	    ReportParameterValue paramValue = reportParamValue[i];
            if(paramValue instanceof BooleanParameterValue){
                realValues[i]= (((BooleanParameterValue)paramValue).getRealValue() != null)?((BooleanParameterValue)paramValue).getRealValue().toString():null;
            }
            else if(paramValue instanceof StringParameterValue){
		realValues[i]= ((StringParameterValue)paramValue).getRealValue();
            }
            else if(paramValue instanceof IntegerParameterValue){
                realValues[i]= (((IntegerParameterValue)paramValue).getRealValue() != null)?((IntegerParameterValue)paramValue).getRealValue().toString():null;
            }
            else if(paramValue instanceof NumberParameterValue){
		realValues[i]= (((NumberParameterValue)paramValue).getRealValue() != null)?((NumberParameterValue)paramValue).getRealValue().toString():null;
            }		
            else if(paramValue instanceof DateParameterValue){
		// We need to get the date only
				SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_DATE_FORMAT);					
				realValues[i]= (((DateParameterValue)paramValue).getRealValue() != null)?sdf.format(((DateParameterValue)paramValue).getRealValue().getTime()):null;
            }
            else if(paramValue instanceof DateTimeParameterValue){
				SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_DATE_TIME_FORMAT);
				realValues[i] =(((DateTimeParameterValue)paramValue).getRealValue() != null)? sdf.format(((DateTimeParameterValue)paramValue).getRealValue().getTime()):null;
            }
            else if(paramValue instanceof TimeParameterValue){
				SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_TIME_FORMAT);
				realValues[i] =(((TimeParameterValue)paramValue).getRealValue() != null)? sdf.format(((TimeParameterValue)paramValue).getRealValue().getTime()):null;
            }
            else if(paramValue  instanceof CurrencyParameterValue){
                realValues[i] =(((CurrencyParameterValue)paramValue).getRealValue() != null)? ((CurrencyParameterValue)paramValue).getRealValue().toString():null;
            }
            else if(paramValue  instanceof ElapsedTimeParameterValue){
                           
                realValues[i] = null;
                ElapsedTime elapsedTime = ((ElapsedTimeParameterValue)paramValue).getRealValue();
                if(elapsedTime!=null && elapsedTime.getPeriodType()!=null){
                  String realValue = new String();
                  realValue = realValue.concat(elapsedTime.getPeriodLength()+"").concat(" ");
                realValue = realValue.concat(elapsedTime.getPeriodType().getKey());
                realValues[i] = realValue;
                }
            	
            }
            else if(paramValue instanceof TreeOfStringsParameterValue){
                realValues[i] = ((TreeOfStringsParameterValue) paramValue).getRealValue();
            }
        }
	
	return realValues;
    }
    /**
     * Copies the date and time fields (down to seconds) of the given calendar into a
     * calendar for the default time zone and locale.
     * @param currentCal the calendar to copy, may be null.
     * @return the new calendar, or null if the given calendar is null.
     */
    protected static Calendar getDefaultCalendarWithSameValue(Calendar currentCal){
        // A null calendar is returned unchanged.
        if(currentCal != null){
            Calendar modifiedCal = Calendar.getInstance();
            // Fields are copied, not the instant, so the same wall-clock time is kept in the
            // default zone. Milliseconds keep the value they had in the new calendar from
            // Calendar.getInstance().
            modifiedCal.set(currentCal.get(Calendar.YEAR),currentCal.get(Calendar.MONTH),currentCal.get(Calendar.DATE),currentCal.get(Calendar.HOUR_OF_DAY),currentCal.get(Calendar.MINUTE),currentCal.get(Calendar.SECOND));
            currentCal= modifiedCal;
        }
        return currentCal;
    }
}
