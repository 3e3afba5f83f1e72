package com.ibm.iis.ds4j;

/** Interface of a string job parameter. */
public abstract class JobParamString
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
        // A non-String argument throws ClassCastException and the old value is kept; null is
        // accepted and stored.
        setValueString((String)value);
    }

    /** Returns the string value of the job parameter. */
    public String getValueString()
    {
        // Valid because setValueString is the only typed writer, so the stored value is a String
        // or null.
        return (String) super.getValue();
    }


    /**
     * Sets the string value of the job parameter.
     * @param value New string value of the job parameter.
     */
    public void setValueString(String value)
    {
        setParamValue(value);
    }
}
