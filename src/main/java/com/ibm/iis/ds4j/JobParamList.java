package com.ibm.iis.ds4j;

/** Interface of a list job parameter. */
public abstract class JobParamList
    extends JobParam
{
    /** List of authorized parameter values. */
    protected String[] authorizedValues;

    /** List of authorized parameter values at design time. */
    protected String[] designAuthorizedValues;

    /**
     * Parameter value setter.
     * @param value New parameter value.
     * @throws ClassCastException Thrown if the input value does not belong to
     * the parameter type.
     */
    public void setValue(Object value)
        throws ClassCastException
    {
        // A non-String argument fails the cast and is never stored. The value is not checked
        // against authorizedValues here; callers must use isValid for that.
        setValueList((String)value);
    }

    /** Returns the value from the list of job parameter. */
    public String getValueList()
    {
        return (String) super.getValue();
    }


    /**
     * Sets the value from the list of job parameter.
     * @param value Authorized value from parameter list of authorized values ({@link #authorizedValues}).
     */
    public void setValueList(String value)
    {
        setParamValue(value);
    }


    /**
     * Determines whether current parameter value belongs to its list of authorized values.
     * @return <tt>true</tt> if the current parameter value belongs to the list of authorized values.
     */
    public boolean isValid()
    {
        // A null current value is reported as invalid, never as matching an entry.
        return isValid(getValueList());
    }
    
    /**
     * Determines whether the provided parameter value belongs to its list of authorized values.
     * @return <tt>true</tt> if the parameter value belongs to the list of authorized values.
     */
    public boolean isValid(String value)
    {
        boolean valid = false;
        // Null is never valid, even when authorizedValues holds a null entry.
        if ( value != null )  {
            // Current value is defined
            int valueCount = (authorizedValues == null) ? 0 : authorizedValues.length;

            // A null or empty authorizedValues array yields zero iterations, so every value is
            // invalid. The match is exact and case-sensitive, and the first match ends the scan.
            for ( int valueNumber = 0; valueNumber < valueCount; valueNumber++ )  {
                // Scan parameter list of authorized values. If value matches, then it
                // confirms value validity
                if ( value.equals(authorizedValues[valueNumber]) )  {
                    // Value validated. No need to test others
                    valid = true;
                    break;
                }
            }
        }
        return valid;
    }

    /**
     * Retrieves the list of authorized values of the parameter
     */
    public String[] getListOfValues() {
      // Returns the internal array itself, so changes made by the caller also change what isValid
      // accepts.
      return authorizedValues;
    }
}
