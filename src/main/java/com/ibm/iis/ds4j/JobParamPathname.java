package com.ibm.iis.ds4j;

import java.io.File;

/** Interface of a pathname job parameter. */
public abstract class JobParamPathname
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
        // A non-File argument fails the cast and leaves the stored value unchanged.
        setValuePathname((File)value);
    }

    /** Returns the pathname value of the job parameter. */
    public File getValuePathname()
    {
        return (File)super.getValue();
    }


    /**
     * Sets the pathname value of the job parameter.
     * @param value New pathname value of the job parameter.
     */
    public void setValuePathname(File value)
    {
        setParamValue(value);
    }


    /**
     * Sets the pathname value of the job parameter.
     * @param value New pathname value of the job parameter.
     */
    public void setValuePathname(String value)
    {
        // The string is wrapped in a File without resolving or checking it. A null string makes
        // the File constructor throw NullPointerException before anything is stored.
        setValuePathname(new File(value));
    }
}
