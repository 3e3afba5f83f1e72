package com.ibm.iis.ds4j;

/**
 * <h2>JobParam</h2>
 * <p>A JobParam object represents a DataStage&reg; Job parameter, providing access to its values.</p>
 */
public abstract class JobParam
{
  protected Job job;
  protected String paramName;
  /**
   * Untyped storage; subclasses decide the real type and cast when reading.
   */
  protected Object paramValue;
  protected String prompt;
  protected String defaultValue;
  protected String designDefaultValue;
  protected String helpText;
  protected boolean promptAtRun;

  /**
   * Returns the Job object associated with this instance.
   * 
   * @return The Job object for which this instance was made.
   */
  public Job getJob()
  {
    return job;
  }

  /**
   * Returns the name of this parameter.
   * 
   * @return A String representing the name of this parameter.
   * 
   * @see #getValue()
   */
  public String getName()
  {
    return paramName;
  }

  /**
   * Returns the type of this parameter as a string.
   * 
   * @return A String representing the type of this parameter.
   */
  public String getTypeText()
  {
    return Strings.getJobParamTypeText(this);
  }

  /**
   * Returns the help text of this parameter.
   * 
   * @return A String representing the help text of this parameter.
   */
  public String getHelpText()
  {
    return helpText;
  }

  /**
   * Returns the prompt string of this parameter.
   * 
   * @return A String holding the prompt string of this parameter.
   */
  public String getPrompt()
  {
    return prompt;
  }

  /**
   * Returns the value held in this parameter as an Object.
   * 
   * @return This parameter's value as an Object.
   * 
   * @see #getName()
   */
  public Object getValue()
  {
    return paramValue;
  }

  /**
   * Sets the value held in this parameter.
   * 
   * @param value
   *          - a typed Object to be put into the parameter.
   */
  abstract public void setValue(Object value) throws ClassCastException;

  /*
   * Stores the value for the typed setters of subclasses.
   */
  protected void setParamValue(Object paramValue)
  {
    // The single write point for typed setters; it does no type check of its own.
    this.paramValue = paramValue;
  }

  /**
   * Returns the default value for this parameter.
   * 
   * @return A String representing the default value for this parameter.
   * 
   * @see #getDesignDefaultValue()
   */
  public String getDefaultValue()
  {
    return defaultValue;
  }

  /**
   * Returns the design default value for this parameter.
   * 
   * @return A String representing the design default value for this parameter.
   * 
   * @see #getDefaultValue()
   */
  public String getDesignDefaultValue()
  {
    return designDefaultValue;
  }

  /**
   * This method returns a value telling about the parameter&rsquo;s prompt at run time.
   * 
   * @return <i>true</i> if the value is defined to be prompted for, <i>false</i> otherwise.
   */
  public boolean hasPromptAtRun()
  {
    return promptAtRun;
  }

  /**
   * Returns a String representation of this Job Parameter.
   * 
   * @return A String containing this parameter's job, name, type and value.
   */
  @Override
  public String toString()
  {
    // Needs a non-null job, since toString is called on it directly.
    return Strings.getString("JOB_PARAM_STRING_REPRESENTATION", new Object[] { getJob().toString(), getName(),
	getTypeText(), getValue() });
  }
}
