package com.ibm.iis.ds4j;

import java.util.Date;

/** Interface of a time job parameter. */
public abstract class JobParamTime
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
        // A non-Date argument fails the cast before storage; null is stored as is.
        setValueTime((Date)value);
    }

    /** Returns the time value of the job parameter. */
    public Date getValueTime()
    {
        // Returns the stored Date object itself, so changes made by the caller alter the parameter
        // value.
        return (Date)super.getValue();
    }


    /**
     * Sets the time value of the job parameter.
     * @param value New time value of the job parameter.
     */
    public void setValueTime(Date value)
    {
        setParamValue(value);
    }
}
