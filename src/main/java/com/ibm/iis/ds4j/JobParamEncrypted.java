package com.ibm.iis.ds4j;

/**
 * <h2>JobParamEncrypted</h2>
 * <p>A JobParamEncrypted object represents a DataStage&reg; Job Encrypted parameter, providing access to its encrypted
 * value.</p>
 */
public abstract class JobParamEncrypted extends JobParam
{
  /**
   * Sets the encrypted value held in this parameter.
   * 
   * @param value
   *          - a typed Object to be put into the parameter
   */
  @Override
  public void setValue(Object value) throws ClassCastException
  {
    // The cast rejects a non-String; the text is stored exactly as given, with no encrypting done
    // here.
    setValueEncrypted((String)value);
  }

  /**
   * Returns the encrypted value of this parameter.
   * 
   * @return A String representing this parameter's encrypted value.
   */
  public String getValueEncrypted()
  {
    // Returns the stored string as is, with no decrypting.
    return (String)super.getValue();
  }

  /**
   * Sets the encrypted value of this parameter.
   * 
   * @param encryptedValue
   *          - a String object to be put into the parameter
   */
  public void setValueEncrypted(String encryptedValue)
  {
    setParamValue(encryptedValue);
  }
}
