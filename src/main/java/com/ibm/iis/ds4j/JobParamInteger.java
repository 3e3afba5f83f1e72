package com.ibm.iis.ds4j;

/** Interface of an integer job parameter. */
public abstract class JobParamInteger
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
        // The cast runs before the value is stored, so a non-Integer argument throws
        // ClassCastException and leaves the current value unchanged; a null argument passes the
        // cast and is stored as null.
        setValueInteger((Integer)value);
    }

    /** Returns the integer value of the job parameter. */
    public Integer getValueInteger()
    {
        // Relies on every write going through setValueInteger, so the stored value is always an
        // Integer or null.
        return (Integer)super.getValue();
    }


    /**
     * Sets the integer value of the job parameter.
     * @param value New integer value of the job parameter.
     */
    public void setValueInteger(Integer value)
    {
        setParamValue(value);
    }


    /** Sets the integer value of the job parameter. */
    public void setValueInteger(int value)
    {
        // Boxes the primitive so both overloads share one storage path through setParamValue.
        setValueInteger(new Integer(value));
    }
}
