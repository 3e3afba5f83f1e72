package com.ibm.iis.ds4j;

import java.util.Date;

/**
 * <h2>JobParamDate</h2>
 * <p>A JobParamDate object represents a DataStage&reg Job Date parameter, providing access to its values.</p>
 */
public abstract class JobParamDate extends JobParam
{
  /**
   * Sets the value held in this parameter.
   * 
   * @param value
   *          - a typed Object to be put into the parameter
   */
  @Override
  public void setValue(Object value) throws ClassCastException
  {
    // The cast rejects a non-Date with ClassCastException, while null passes through and clears
    // the value.
    setValueDate((Date)value);
  }

  /**
   * Returns the value of this Date parameter.
   * 
   * @return A Date object representing this parameter's value
   */
  public Date getValueDate()
  {
    // Safe only as long as every write went through setValueDate or setValue here.
    return (Date)super.getValue();
  }

  /**
   * Sets the value of this Date parameter.
   * 
   * @param dateValue
   *          - a Date object to be put into the parameter
   */
  public void setValueDate(Date dateValue)
  {
    setParamValue(dateValue);
  }
}
