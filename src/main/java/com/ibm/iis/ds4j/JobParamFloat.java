package com.ibm.iis.ds4j;

/**
 * <h2>JobParamFloat</h2>
 * <p>A JobParamFloat object represents a DataStage&reg Job Float parameter, providing access to its values.</p>
 */
public abstract class JobParamFloat extends JobParam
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
    // It must be a Float object, so a Double or Integer throws ClassCastException and is not
    // converted.
    setValueFloat((Float) value);
  }

  /**
   * Returns the value of this Float parameter.
   * 
   * @return A Float object representing this parameter's value
   */
  public Float getValueFloat()
  {
    // Depends on every write having stored a Float or null.
    return (Float)super.getValue();
  }

  /**
   * Sets the value of this Float parameter.
   * 
   * @param floatValue
   *          - a Float object to be put into the parameter
   */
  public void setValueFloat(Float floatValue)
  {
    setParamValue(floatValue);
  }

  /**
   * Sets the value of this Float parameter.
   * 
   * @param floatValue
   *          - a float primitive to be put into the parameter
   */
  public void setValueFloat(float floatValue)
  {
    // Boxes the primitive and sends it through the Float overload, so there is a single storage
    // path.
    setValueFloat(new Float(floatValue));
  }
}
