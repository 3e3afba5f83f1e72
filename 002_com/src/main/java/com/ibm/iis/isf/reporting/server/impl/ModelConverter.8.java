package com.ibm.iis.isf.reporting.server.impl;

import com.melreza.asb.persistence.reporting.BooleanParameterFormat;
import com.melreza.asb.persistence.reporting.CurrencyParameterFormat;
import com.melreza.asb.persistence.reporting.DateParameterFormat;
import com.melreza.asb.persistence.reporting.DateTimeParameterFormat;
import com.melreza.asb.persistence.reporting.ElapsedTimeParameterFormat;
import com.melreza.asb.persistence.reporting.IntegerParameterFormat;
import com.melreza.asb.persistence.reporting.NumberParameterFormat;
import com.melreza.asb.persistence.reporting.ParameterFormat;
import com.melreza.asb.persistence.reporting.ParameterValue;
import com.melreza.asb.persistence.reporting.ReportingFactory;
import com.melreza.asb.persistence.reporting.StringParameterFormat;
import com.melreza.asb.persistence.reporting.TimeParameterFormat;
import com.melreza.asb.persistence.reporting.TreeOfStringsParameterFormat;
import com.ibm.iis.isf.reporting.ReportParameterType;
import com.ibm.iis.isf.reporting.ReportParameterValue;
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
import com.ibm.iis.isf.reporting.resources.Strings;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

// Converts parameter values in both directions: from report parameter values to stored
// parameter values, and back again from stored values to report parameter values.
public final class ModelConverter
{
    //
    // Convert ReportParameterValue to ParameterValue
    //

    /**
     * Converts the real and display values of {@link ReportParameterValue} to real and display
     * values of {@link ParameterValue}.
     * @param rFactory
     * @param paramFormat
     * @param rParamValues
     * @return Array of ParameterValue
     * @throws InvalidReportParameterTypeException
     */
    static ParameterValue[] getParameterValuesMO(ReportingFactory rFactory,
            com.ibm.iis.isf.reporting.parameter.ParameterFormat paramFormat, ReportParameterValue[] rParamValues)
            throws InvalidReportParameterTypeException
    {
        // The result has one slot per input value, so an empty input gives an empty result. If the
        // format matches none of the branches below, the array is returned with every slot still
        // null.
        ParameterValue[] paramValue = new ParameterValue[rParamValues.length];
        try
        {
            if (paramFormat instanceof com.ibm.iis.isf.reporting.parameter.BooleanParameterFormat)
            {

                for (int i = 0; i < rParamValues.length; i++)
                    paramValue[i] = createParameterValuesForBoolean(rFactory,
                            (BooleanParameterValue) rParamValues[i]);
            }
            else if (paramFormat instanceof com.ibm.iis.isf.reporting.parameter.CurrencyParameterFormat)
            {

                for (int i = 0; i < rParamValues.length; i++)
                    paramValue[i] = createParameterValuesForCurrency(rFactory,
                            (CurrencyParameterValue) rParamValues[i]);
            }
            else if (paramFormat instanceof com.ibm.iis.isf.reporting.parameter.DateTimeParameterFormat)
            {

                for (int i = 0; i < rParamValues.length; i++)
                    paramValue[i] = createParameterValuesForDateTime(rFactory,
                            (DateTimeParameterValue) rParamValues[i]);
            }
            else if (paramFormat instanceof com.ibm.iis.isf.reporting.parameter.DateParameterFormat)
            {
                for (int i = 0; i < rParamValues.length; i++)
                    paramValue[i] = createParameterValuesForDate(rFactory,
                            (DateParameterValue) rParamValues[i]);
            }
            else if (paramFormat instanceof com.ibm.iis.isf.reporting.parameter.TimeParameterFormat)
            {
                for (int i = 0; i < rParamValues.length; i++)
                    paramValue[i] = createParameterValuesForTime(rFactory,
                            (TimeParameterValue) rParamValues[i]);
            }
            else if (paramFormat instanceof com.ibm.iis.isf.reporting.parameter.StringParameterFormat)
            {
                for (int i = 0; i < rParamValues.length; i++)
                    paramValue[i] = createParameterValuesForString(rFactory,
                            (StringParameterValue) rParamValues[i]);
            }
            else if (paramFormat instanceof com.ibm.iis.isf.reporting.parameter.IntegerParameterFormat)
            {

                for (int i = 0; i < rParamValues.length; i++)
                    paramValue[i] = createParameterValuesForInteger(rFactory,
                            (IntegerParameterValue) rParamValues[i]);
            }
            else if (paramFormat instanceof com.ibm.iis.isf.reporting.parameter.NumberParameterFormat)
            {

                for (int i = 0; i < rParamValues.length; i++)
                    paramValue[i] = createParameterValuesForNumber(rFactory,
                            (NumberParameterValue) rParamValues[i]);
            }
            else if (paramFormat instanceof com.ibm.iis.isf.reporting.parameter.TreeOfStringsParameterFormat)
            {

                for (int i = 0; i < rParamValues.length; i++)
                    paramValue[i] = createParameterValuesForTreeOfStrings(rFactory,
                            (TreeOfStringsParameterValue) rParamValues[i]);
            }

            else if (paramFormat instanceof com.ibm.iis.isf.reporting.parameter.ElapsedTimeParameterFormat)
            {

                for (int i = 0; i < rParamValues.length; i++)
                    paramValue[i] = createParameterValuesForElapsedTime(rFactory,
                            (ElapsedTimeParameterValue) rParamValues[i]);
            }

        }
        catch (ClassCastException cce)
        {
            // A cast fails when any element's class does not match the format's value type; the
            // exception reports the real values of the whole array, not just the element that
            // failed.
            throw new InvalidReportParameterTypeException(
                    ReportParameterValue.getRealValues(rParamValues), paramFormat.getType(), cce);
        }

        return paramValue;
    }

    private static ParameterValue createParameterValuesForBoolean(ReportingFactory rFactory,
            BooleanParameterValue rParamValue)
    {
        // The real value is checked first because it is turned into text below; the display value
        // is passed through without a check and may be null.
        Utilities.assertNotNull(rParamValue.getRealValue(),
                Strings.REPORTING_PARAMETER_REAL_VALUE_STRING.getText());
        
        ParameterValue paramValue = rFactory.createParameterValue();
        paramValue.setRealValue((rParamValue.getRealValue()).toString());
        paramValue.setDisplayValue(rParamValue.getDisplayValue());

        return paramValue;
    }
    private static ParameterValue createParameterValuesForCurrency(ReportingFactory rFactory,
            CurrencyParameterValue rParamValue)
    {
        Utilities.assertNotNull(rParamValue.getRealValue(),
                Strings.REPORTING_PARAMETER_REAL_VALUE_STRING.getText());
        
        ParameterValue paramValue = rFactory.createParameterValue();
        paramValue.setRealValue((rParamValue.getRealValue()).toString());
        paramValue.setDisplayValue(rParamValue.getDisplayValue());

        return paramValue;
    }

    private static ParameterValue createParameterValuesForDate(ReportingFactory rFactory,
            DateParameterValue rParamValue)
    {
        Utilities.assertNotNull(rParamValue.getRealValue(),
                Strings.REPORTING_PARAMETER_REAL_VALUE_STRING.getText());
        
        ParameterValue paramValue = rFactory.createParameterValue();

        // Dates and times are formatted with the server's default time zone and parsed back with
        // it too, so a stored value reads back unchanged only while that default stays the same.
        SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_DATE_FORMAT);
        
        Calendar cal = rParamValue.getRealValue();
        String realValue = sdf.format(cal.getTime());
        
        paramValue.setRealValue(realValue);
        paramValue.setDisplayValue(rParamValue.getDisplayValue());

        return paramValue;
    }

    private static ParameterValue createParameterValuesForDateTime(ReportingFactory rFactory,
            DateTimeParameterValue rParamValue)
    {
        // The null check must come before the Calendar is read, since getTime is called on it
        // below.
        Utilities.assertNotNull(rParamValue.getRealValue(),
                Strings.REPORTING_PARAMETER_REAL_VALUE_STRING.getText());
        
        ParameterValue paramValue = rFactory.createParameterValue();

        SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_TIME_FORMAT_WITH_TIME_ZONE);
        // The formatter is pinned to UTC so the stored text does not depend on the server's
        // default time zone; the same instant always produces the same string wherever it is
        // written.
        sdf.setTimeZone(TimeZone.getTimeZone(Constants.TIMEZONE_UTC_ID));

        Date date = rParamValue.getRealValue().getTime();
        paramValue.setRealValue(sdf.format(date));

        paramValue.setDisplayValue(rParamValue.getDisplayValue());

        return paramValue;
    }

    private static ParameterValue createParameterValuesForTime(ReportingFactory rFactory,
            TimeParameterValue rParamValue)
    {
        Utilities.assertNotNull(rParamValue.getRealValue(),
                Strings.REPORTING_PARAMETER_REAL_VALUE_STRING.getText());
        
        ParameterValue paramValue = rFactory.createParameterValue();

        Calendar cal = rParamValue.getRealValue();
        // A fresh formatter per call, as for dates, keeps concurrent conversions from sharing
        // SimpleDateFormat state.
        SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_TIME_FORMAT);
        String realValue = sdf.format(cal.getTime());
        
        paramValue.setRealValue(realValue);
        paramValue.setDisplayValue(rParamValue.getDisplayValue());

        return paramValue;
    }

    private static ParameterValue createParameterValuesForString(ReportingFactory rFactory,
            StringParameterValue rParamValue)
    {
        Utilities.assertNotNull(rParamValue.getRealValue(),
                Strings.REPORTING_PARAMETER_REAL_VALUE_STRING.getText());
        
        ParameterValue paramValue = rFactory.createParameterValue();
        // String values need no conversion; the real and display text are stored as given.
        paramValue.setRealValue(rParamValue.getRealValue());
        paramValue.setDisplayValue(rParamValue.getDisplayValue());

        return paramValue;
    }

    private static ParameterValue createParameterValuesForInteger(ReportingFactory rFactory,
            IntegerParameterValue rParamValue)
    {
        Utilities.assertNotNull(rParamValue.getRealValue(),
                Strings.REPORTING_PARAMETER_REAL_VALUE_STRING.getText());
        
        ParameterValue paramValue = rFactory.createParameterValue();
        paramValue.setRealValue((rParamValue.getRealValue()).toString());
        paramValue.setDisplayValue(rParamValue.getDisplayValue());

        return paramValue;
    }

    private static ParameterValue createParameterValuesForNumber(ReportingFactory rFactory,
            NumberParameterValue rParamValue)
    {
        Utilities.assertNotNull(rParamValue.getRealValue(),
                Strings.REPORTING_PARAMETER_REAL_VALUE_STRING.getText());
        
        ParameterValue paramValue = rFactory.createParameterValue();
        paramValue.setRealValue((rParamValue.getRealValue()).toString());
        paramValue.setDisplayValue(rParamValue.getDisplayValue());

        return paramValue;
    }

    private static ParameterValue createParameterValuesForTreeOfStrings(ReportingFactory rFactory,
            TreeOfStringsParameterValue rParamValue)
    {
        Utilities.assertNotNull(rParamValue.getRealValue(),
                Strings.REPORTING_PARAMETER_REAL_VALUE_STRING.getText());
        
        ParameterValue paramValue = rFactory.createParameterValue();
        // Tree-of-strings values are stored as the same single string they hold, with no further
        // encoding.
        paramValue.setRealValue(rParamValue.getRealValue());
        paramValue.setDisplayValue(rParamValue.getDisplayValue());

        return paramValue;
    }

    private static ParameterValue createParameterValuesForElapsedTime(ReportingFactory rFactory,
            ElapsedTimeParameterValue rParamValue)
    {
        // Both the elapsed time and its period type must be present before the text form can be
        // built.
        Utilities.assertNotNull(rParamValue.getRealValue(),
                Strings.REPORTING_PARAMETER_REAL_VALUE_STRING.getText());
        // The period type is checked separately because its key is read below and a null type
        // would fail there instead of with this message.
        Utilities.assertNotNull(rParamValue.getRealValue().getPeriodType(), Strings.ELAPSED_PERIOD_TYPE_STRING.getText());
        ParameterValue paramValue = rFactory.createParameterValue();

        ElapsedTime elapsedTime = rParamValue.getRealValue();

        String realValue = new String();
        // The stored form is the period length, one space, then the period type's key, for example
        // a length of 5 becomes "5 " followed by the key. The reverse step hands this same text to
        // the ElapsedTime constructor, so both sides must keep this layout.
        realValue = realValue.concat(elapsedTime.getPeriodLength() + "").concat(" ").concat(
                elapsedTime.getPeriodType().getKey());

        paramValue.setRealValue(realValue);
        paramValue.setDisplayValue(rParamValue.getDisplayValue());

        return paramValue;
    }

    //
    // Convert ParameterValue to ReportParameterValue
    //
    /**
     * Converts the real and display values of {@link ParameterValue} to real and display values of
     * {@link ReportParameterValue}.
     * @param paramFormat
     * @param realValue
     * @param displayValue
     * @return ReportParameterValue
     * @throws InvalidReportParameterTypeException
     */
    private static ReportParameterValue convertToReportParameterValue(ParameterFormat paramFormat,
              String realValue, String displayValue) throws InvalidReportParameterTypeException
    {
        // The single value is wrapped in one-element arrays so the array overload does the
        // conversion, and its only element is returned.
        return convertToReportParameterValue(paramFormat, new String[] { realValue }, new String[] { displayValue })[0];
    }

    private static ReportParameterValue[] convertToReportParameterValue(ParameterFormat paramFormat,
              String[] realValue, String[] displayValue) throws InvalidReportParameterTypeException
    {

        // One result slot per real value; the display array must be at least as long, since it is
        // read at the same index. If the format matches no branch, every slot stays null.
        ReportParameterValue[] rpValues;
        rpValues = new ReportParameterValue[realValue.length];
        if (paramFormat instanceof BooleanParameterFormat)
        {
            for (int i = 0; i < rpValues.length; i++)
            {
                rpValues[i] = createBooleanParameterValue(realValue[i], displayValue[i]);
            }
        }
        else if (paramFormat instanceof CurrencyParameterFormat)
        {
            for (int i = 0; i < rpValues.length; i++)
            {
                rpValues[i] = createCurrencyParameterValue(realValue[i], displayValue[i]);
            }
        }
        else if (paramFormat instanceof DateParameterFormat)
        {
            for (int i = 0; i < rpValues.length; i++)
            {
                rpValues[i] = createDateParameterValue(realValue[i], displayValue[i]);
            }
        }
        else if (paramFormat instanceof TimeParameterFormat)
        {
            for (int i = 0; i < rpValues.length; i++)
            {
                rpValues[i] = createTimeParameterValue(realValue[i], displayValue[i]);
            }
        }
        else if (paramFormat instanceof DateTimeParameterFormat)
        {
            for (int i = 0; i < rpValues.length; i++)
            {
                rpValues[i] = createDateTimeParameterValue(realValue[i], displayValue[i]);
            }
        }
        else if (paramFormat instanceof StringParameterFormat)
        {
            for (int i = 0; i < rpValues.length; i++)
            {
                rpValues[i] = createStringParameterValue(realValue[i], displayValue[i]);
            }
        }
        else if (paramFormat instanceof IntegerParameterFormat)
        {
            for (int i = 0; i < rpValues.length; i++)
            {
                rpValues[i] = createIntegerParameterValue(realValue[i], displayValue[i]);
            }
        }
        else if (paramFormat instanceof NumberParameterFormat)
        {
            for (int i = 0; i < rpValues.length; i++)
            {
                rpValues[i] = createNumberParameterValue(realValue[i], displayValue[i]);
            }
        }
        else if (paramFormat instanceof TreeOfStringsParameterFormat)
        {
            for (int i = 0; i < rpValues.length; i++)
            {
                rpValues[i] = createTreeOfStringParameterValue(realValue[i], displayValue[i]);
            }
        }
        else if (paramFormat instanceof ElapsedTimeParameterFormat)
        {
            for (int i = 0; i < rpValues.length; i++)
            {
                rpValues[i] = createElapsedTimeParameterValue(realValue[i], displayValue[i]);
            }
        }

        return rpValues;
    }

    /**
     * Converts real values and corresponding display values for a given parameter format to array
     * of {@link ReportParameterValue}.
     * @param paramFormat
     * @param paramValues
     * @return Array of ReportParameterValue
     * @throws InvalidReportParameterTypeException
     */
    static ReportParameterValue[] getReportParameterValuesVO(ParameterFormat paramFormat,
            ParameterValue[] paramValues) throws InvalidReportParameterTypeException
    {
        ReportParameterValue[] rpValues = new ReportParameterValue[paramValues.length];
        // Each stored value is converted on its own, so a parse failure on one element stops the
        // whole conversion with that element's text in the exception.
        for (int i = 0; i < paramValues.length; i++)
        {
            rpValues[i] = convertToReportParameterValue(paramFormat,
                    paramValues[i].getRealValue(), paramValues[i].getDisplayValue());
        }
        return rpValues;
    }

    private static BooleanParameterValue createBooleanParameterValue(String realValue,
            String displayValue)
    {
        // The Boolean(String) constructor gives true only for "true" in any letter case; every
        // other text, null included, gives false, so this step never throws.
        return new BooleanParameterValue(new Boolean(realValue), displayValue);
    }

    private static CurrencyParameterValue createCurrencyParameterValue(String realValue,
            String displayValue) throws InvalidReportParameterTypeException
    {
        try
        {
            // Float.parseFloat comes first because it is locale independent and accepts plain text
            // such as "1234.5". The fallback below uses the default locale's NumberFormat, so
            // grouped text such as "1,234.5" in an English locale also parses, to 1234.5.
            float floatValue = Float.parseFloat(realValue);
            return new CurrencyParameterValue(new Float(floatValue), displayValue);
        }
        catch (NumberFormatException npe)
        {
            try
            {
                // NumberFormat.parse reads only the longest leading number and ignores the rest,
                // so "12abc" yields 12. Only text with no leading number at all, such as "abc",
                // reaches the ParseException.
                float floatValue = NumberFormat.getNumberInstance().parse(realValue).floatValue();
                return new CurrencyParameterValue(new Float(floatValue), displayValue);
            }
            catch (ParseException pe)
            {
                throw new InvalidReportParameterTypeException(realValue,
                        ReportParameterType.NUMBER, pe);
            }
        }
    }

    private static DateParameterValue createDateParameterValue(String realValue, String displayValue)
            throws InvalidReportParameterTypeException
    {
        try
        {
            SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_DATE_FORMAT);
            // SimpleDateFormat.parse also reads only a leading match, so trailing text after a
            // valid date is ignored. A new formatter is created on each call because
            // SimpleDateFormat instances are not safe to share between threads.
            Date date = sdf.parse(realValue);
            // Calendar.getInstance takes the default zone and locale; only the instant from the
            // parsed Date is copied into it.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return new DateParameterValue(calendar, displayValue);
        }
        catch (ParseException pe)
        {
            throw new InvalidReportParameterTypeException(realValue, ReportParameterType.DATE, pe);
        }
    }

    private static TimeParameterValue createTimeParameterValue(String realValue, String displayValue)
            throws InvalidReportParameterTypeException
    {
        try
        {
            SimpleDateFormat sdf = new SimpleDateFormat(Constants.DEFAULT_TIME_FORMAT);
            // The time pattern carries no date fields, so the parsed Date falls on 1 January 1970
            // in the default zone; only the time-of-day fields of the resulting Calendar are
            // meaningful.
            Date date = sdf.parse(realValue);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            return new TimeParameterValue(calendar, displayValue);
        }
        catch (ParseException pe)
        {
            throw new InvalidReportParameterTypeException(realValue, ReportParameterType.TIME, pe);
        }
    }

    private static DateTimeParameterValue createDateTimeParameterValue(String realValue,
            String displayValue) throws InvalidReportParameterTypeException
    {
        try
        {
            // No zone is set here, so the instant is taken from the zone written in the stored
            // text where the pattern reads one; the resulting Calendar then carries the server's
            // default zone, not necessarily the one the value was written with.
            SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_TIME_FORMAT_WITH_TIME_ZONE);
            Date date = null;

            date = sdf.parse(realValue);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            
            return new DateTimeParameterValue(calendar,
                    displayValue);
        }
        catch (ParseException pe)
        {
            throw new InvalidReportParameterTypeException(realValue, ReportParameterType.DATE_TIME,
                    pe);
        }
    }

    static StringParameterValue createStringParameterValue(String realValue,
            String displayValue)
    {
        return new StringParameterValue(realValue, displayValue);
    }

    // Throws if the real value cannot be parsed as an integer
    private static IntegerParameterValue createIntegerParameterValue(String realValue,
            String displayValue) throws InvalidReportParameterTypeException
    {
        try
        {
            // The integer instance stops at the decimal separator, so "12.7" yields 12, not 13,
            // and grouped text such as "1,000" yields 1000 in an English locale. intValue keeps
            // only the low 32 bits of the parsed long, so text beyond the int range wraps.
            int intValue = NumberFormat.getIntegerInstance().parse(realValue).intValue();
            return new IntegerParameterValue(new Integer(intValue), displayValue);
        }
        catch (ParseException pe)
        {
            throw new InvalidReportParameterTypeException(realValue, ReportParameterType.INTEGER,
                    pe);
        }
    }

    private static NumberParameterValue createNumberParameterValue(String realValue,
            String displayValue) throws InvalidReportParameterTypeException
    {
        try
        {
            // Same two-step parse as for currency: locale-independent first, then the default
            // locale's grouping and decimal symbols. The value is kept as a float, which holds
            // about seven significant digits, so "16777217" comes back as 16777216.
            float floatValue = Float.parseFloat(realValue);
            return new NumberParameterValue(new Float(floatValue), displayValue);
        }
        catch (NumberFormatException npe)
        {
            try
            {
                float floatValue = NumberFormat.getNumberInstance().parse(realValue).floatValue();
                return new NumberParameterValue(new Float(floatValue), displayValue);
            }
            catch (ParseException pe)
            {
                throw new InvalidReportParameterTypeException(realValue,
                        ReportParameterType.NUMBER, pe);
            }
        }
    }

    private static TreeOfStringsParameterValue createTreeOfStringParameterValue(String realValue,
            String displayValue)
    {
        return new TreeOfStringsParameterValue(realValue, displayValue);
    }

    private static ElapsedTimeParameterValue createElapsedTimeParameterValue(String realValue,
            String displayValue) throws InvalidReportParameterTypeException
    {

        // The ElapsedTime constructor reads the "<length> <key>" text written by the conversion in
        // the other direction; any failure on malformed text comes from that constructor.
        ElapsedTime elapsedTime = new ElapsedTime(realValue);
        return new ElapsedTimeParameterValue(elapsedTime, displayValue);
    }
}
