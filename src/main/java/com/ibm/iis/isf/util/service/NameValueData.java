package com.ibm.iis.isf.util.service;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * Describes common data elements like a name with its own value string.
 *
 */
public class NameValueData
    implements Serializable, Comparable<NameValueData> {
  static final long serialVersionUID = 1l;

  /**
   * Name of this item
   */
  private String name;

  /**
   * Value of this item
   */
  private String value;

  /** 
   * Empty Construction
   */
  public NameValueData() {    
  }
  
  /**
   * Construction of Name value data
   * 
   * @param name  
   *          Item Name
   * @param value
   *          Value for this Name/Value data
   */
  public NameValueData(String name, String value) {
    this.setName(name);
    this.setValue(value);
  }

  /**
   * Getter for Name
   * 
   * @return Name of this item
   */
  public String getName() {
    return this.name;
  }

  /**
   * Setter for name
   * 
   * @param name
   *          Name for this item
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Getter for Value of Name/Value
   * 
   * @return value represented by this object
   */
  public String getValue() {
    return this.value;
  }

  /**
   * Setter for value
   * 
   * @param value
   *          value for this item
   */
  public void setValue(String value) {
    this.value = value;
  }

  /**
   * Creates an array of Name Value data for the given Map of name/value pairs.
   * @param elementMap   Element Map
   * @return Array of NameValueData representing the given Map.
   */
  public static NameValueData[] createDataArray(Map<String, String> elementMap) {
    int idx = 0;
    // The array is sized from the map, and entries follow the map's iteration order.
    NameValueData[] aItems = new NameValueData[elementMap.size()];
    String key = null;
    for(Iterator<String> iter = elementMap.keySet().iterator(); iter.hasNext();) {
      key = iter.next();
      aItems[idx] = new NameValueData(key, elementMap.get(key));
      idx++;
    }
    return aItems;
  }
  
  /**
   * Prepares a string description of this object.
   *
   * @return Returns the string form of this object.
   */
  @Override
  public String toString() {
    // A null name makes the StringBuffer constructor throw NullPointerException.
    return new StringBuffer(this.name).append("=").append(this.value).toString();
  }

  /**
 * Tests two instances for equality. Only two NameValue data objects whose
 * names and values are equal are themselves equal.
 *
 * @return Returns true if and only if the specified object is both a
 * NameValueData object and the names and values compare equal, and false
 * otherwise.
 */
  @Override
public boolean equals(Object object) {
    // Null names and values are compared safely; two nulls compare equal.
    return object != null &&
        object instanceof NameValueData &&
        Objects.equals(((NameValueData)object).getName(), this.getName()) &&
        Objects.equals(((NameValueData)object).getValue(), this.getValue());
  }


  /**
   * Returns the hash code of this object.
   *
   * @return The hash code of this object.
   */
  @Override
  public int hashCode() {
    // Hashes the name and value, consistent with equals.
    return Objects.hash(this.name, this.value);
  }

  /**
   * Compares this name value data object for order by name.
   * @param arg The object to be compared. A null argument sorts after this
   * object.
   * @return A negative integer, zero, or a positive integer if this named
   * value data is less than, equal to, or greater than the specified object,
   * respectively.
   */
  @Override
public int compareTo(NameValueData arg) {
    if (arg == null) {
      // A null argument sorts after this object; a null name on either side throws
      // NullPointerException below.
      return -1;
    }
    return this.getName().compareTo(arg.getName());
  }



}
