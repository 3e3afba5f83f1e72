/*
 * Defines a closed set of value types as shared instances keyed by their string value. Each
 * constant's constructor records it in a static map, which fromValue and fromString search.
 * readResolve swaps a deserialized copy for the registered instance, so comparing by reference
 * keeps working.
 */
package com.ibm.iis.isf.util.logging.event;

/**
 * This class provides an enumeration of logging context item value types.
 */

public class ContextItemValueType 
  implements java.io.Serializable {

  static final long serialVersionUID = 1L;  //NOPMD

  private final String value;

  // must be initialized before the constants below register themselves
  private static java.util.HashMap<String,ContextItemValueType> values =
    new java.util.HashMap<String,ContextItemValueType>();

  public static final String BOOLEAN_STR = "BOOLEAN";
	public static final ContextItemValueType BOOLEAN = new
    ContextItemValueType(BOOLEAN_STR);

  public static final String DATE_STR = "DATE";
	public static final ContextItemValueType DATE = new
    ContextItemValueType(DATE_STR);

  public static final String LONG_STR = "LONG";
	public static final ContextItemValueType LONG = new
    ContextItemValueType(LONG_STR);

  public static final String STRING_STR = "STRING";
	public static final ContextItemValueType STRING = new
    ContextItemValueType(STRING_STR);


  protected ContextItemValueType(String value) {
    this.value = value;
    // A later instance built with the same string replaces the earlier map entry, so lookups
    // return the most recently built one.
    values.put(value, this);
  }


	public String getValue()
	{
		return value;
	}

	public static ContextItemValueType fromValue(String value)
	{
    if(value == null) {
      throw new IllegalArgumentException();
    }

    // Lookup is by exact, case-sensitive string, so "STRING" matches but "string" throws.
    ContextItemValueType item = values.get(value);
    if(item == null) {
      throw new IllegalArgumentException();
    }

    return item;
	}

  public static ContextItemValueType fromString(String value) {
    return ContextItemValueType.fromValue(value);
  }


	public boolean equals(Object obj)
	{
		if(obj == null) return false;

		if(obj instanceof ContextItemValueType)
		{
			return ((ContextItemValueType)obj).getValue().equals(value);
		}

		return false;
	}

	/**
	 * Hashes the same string that equals compares, so equal instances land in the same hash
	 * bucket.
	 */
	public int hashCode()
	{
    String code = this.toString();
		return code.hashCode();
	}

	public String toString()
	{
		return this.value;
	}

	public java.lang.Object readResolve() throws java.io.ObjectStreamException
	{
		return ContextItemValueType.fromValue(value);
	}

}
