package com.ibm.iis.ds4j;

/** Interface of a set job parameter. */
public abstract class JobParamSet
    extends JobParam
{
    /**
     * Parameter value setter.
     * @param value New parameter value.
     * @throws ClassCastException Thrown if the input value does not belong to
     * the parameter type.
     */
    public void setValue(Object value)
        throws ClassCastException
    {
        // A non-String argument fails the cast before anything is stored. No check is made against
        // set members here.
        setValueString((String)value);
    }

    /** Returns the set-based value of the job parameter. */
    public String getValueString()
    {
        // Safe cast only because every writer stores a String or null.
        return (String) super.getValue();
    }


    /**
     * Sets the set-based value of the job parameter.
     * @param value Value of the set-based parameter.
     */
    public void setValueString(String value)
    {
        setParamValue(value);
    }
}
