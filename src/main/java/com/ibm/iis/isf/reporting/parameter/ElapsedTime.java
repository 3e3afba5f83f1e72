package com.ibm.iis.isf.reporting.parameter;

import com.ibm.iis.isf.reporting.ReportParameterType;

import java.io.Serializable;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.StringTokenizer;

/**
 * Defines an elapsed time object for setting/getting the length and type of an elapsed period of time.
 *
 */
public class ElapsedTime implements Serializable {
    static final long serialVersionUID = 1L;

    private int periodLength;

    private ElapsedPeriodType periodType;

    public ElapsedTime() {
    }

    /**
     * Constructor of ElapsedTime
     * @param str The string passed in is expected to be of the form &lt;lengh of period&gt; &lt;period type&gt;.
     * The period of time defines the length of a period. For example, 5 Days.
     * The period type defines the type of period type used. For example, in 5 Days, Days is the period type.
     * <p>The supported period values are :
     * <ol>
     * <li> Seconds
     * <li> Minutes
     * <li> Hours
     * <li> Days
     * <li> Weeks
     * <li> Months
     * <li> Years
     * </ol>
     * @throws InvalidReportParameterTypeException if string is not a valid
     * elapsed time value.
     */
    public ElapsedTime(String str) throws InvalidReportParameterTypeException {
        // The input is split on spaces only. Runs of spaces count as one separator, but tabs do
        // not.
        StringTokenizer tokenizer = new StringTokenizer(str, " ");
        // Exactly two tokens are required, for example "5 Days". "5Days" gives one token and "5
        // Days ago" gives three, and both are rejected.
        if (tokenizer.countTokens() == 2) {
            String numOfPeriodStr = tokenizer.nextToken(); //first token is the number of period
            String periodTypeStr = tokenizer.nextToken(); //second token is the type of period
            try {
                // NumberFormat parses a leading number and ignores anything after it, so "5x"
                // reads as 5. Grouping is locale-dependent, and a value beyond the int range is
                // narrowed by intValue().
                periodLength = NumberFormat.getIntegerInstance().parse(numOfPeriodStr).intValue();
                periodType = ElapsedPeriodType.fromString(periodTypeStr);
            } catch (ParseException pe) {
                throw new InvalidReportParameterTypeException(str, ReportParameterType.ELAPSED_TIME, pe);
            }catch (IllegalArgumentException ie){
            	throw new InvalidReportParameterTypeException(str, ReportParameterType.ELAPSED_TIME, ie);
            }
        } else {
            //there should be exactly two tokens.
            throw new InvalidReportParameterTypeException(str, ReportParameterType.ELAPSED_TIME);
        }
    }

    /**
     * Gets how long the period length.
     * @return Returns the length of the period.
     */
    public int getPeriodLength() {
        return periodLength;
    }

    /**
     * Set the length of the period.
     * @param periodLength The length of the period to set.
     */
    public void setPeriodLength(int periodLength) {
        this.periodLength = periodLength;
    }

    /**
     * Returns the type of the period.
     * @return Returns the type of the priod.
     */
    public ElapsedPeriodType getPeriodType() {
        return periodType;
    }

    /**
     * Set the type of the period
     * @param periodType The type of the periof to set.
     */
    public void setPeriodType(ElapsedPeriodType periodType) {
        this.periodType = periodType;
    }

    /** 
     * Determine if an object is equal to this object.
     * Comparison is performed by comparing each attributes in this object.
     * @param object java.lang.Object
     * @return boolean
     */
    public boolean equals(Object object) {
        // Two instances with a null period type are never equal, even to themselves, so equals is
        // not reflexive for a default-constructed object.
        return object != null && (object instanceof ElapsedTime) && ((ElapsedTime) object).getPeriodType() != null
                && getPeriodType() != null && ((ElapsedTime) object).getPeriodType().equals(getPeriodType())
                && ((ElapsedTime) object).getPeriodLength() == getPeriodLength();
    }

    /** 
     * Return a string representation of this object.
     * @return java.lang.String
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Period Length").append(getPeriodLength()).append(" ").append(":");
        sb.append("Period Type").append(this.getPeriodType());

        return sb.toString();
    }
    /**
     * Returns a hash code value for the object.
     * @return int - a hash code value for this object
     */
    public int hashCode() {
        // Based on the length alone, which stays consistent with equals. For example "5 Days" and
        // "5 Weeks" share a hash code.
        return getPeriodLength();
    }
}
