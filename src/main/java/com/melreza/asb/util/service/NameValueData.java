/*
 * Holds one string name and one string value, built directly or in bulk from a Map by
 * createDataArray. Equality and hashing use both fields with null-tolerant checks, while ordering
 * looks at the name alone. Two entries with the same name and different values therefore compare
 * as 0 yet are not equal.
 */
package com.melreza.asb.util.service;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class NameValueData implements Serializable, Comparable {
  
  static final long serialVersionUID = 1L;

  private String name;
  private String value;

  public NameValueData() {
  }
  
  public NameValueData(String nameIn, String valueIn) {
    setName(nameIn);
    setValue(valueIn);
  }
  
  public String getName() {
    return name;
  }
  
  public void setName(String name) {
    this.name = name;
  }
  
  public String getValue() {
    return value;
  }
  
  public void setValue(String value) {
    this.value = value;
  }

  public static NameValueData[] createDataArray(Map elementMap) {
    int idx = 0;
    String key;

    NameValueData[] aItems = new NameValueData[elementMap.size()];

    // The result follows the map's key iteration order, and an empty map gives an empty array.
    // Keys and values must be Strings, or the casts throw ClassCastException.
    Iterator iter = elementMap.keySet().iterator();
    while (iter.hasNext()) {
      key = (String)iter.next();
      aItems[idx] = new NameValueData(key, (String)elementMap.get(key));
      idx++;
    }

    return aItems;
  }
  
  public String toString() {
    return new StringBuffer(name).append("=").append(value).toString();
  }
  
  /**
   * Null names and values are compared safely, as in hashCode; two nulls compare equal.
   */
  public boolean equals(Object object) {
    return (object != null)
        && (object instanceof NameValueData)
        && Objects.equals(((NameValueData)object).getName(), getName())
        && Objects.equals(((NameValueData)object).getValue(), getValue());
  }
  
  public int hashCode() {
    // Consistent with equals: based on name and value.
    int nameHash = (name == null) ? 0 : name.hashCode();
    int valueHash = (value == null) ? 0 : value.hashCode();
    // Example: a name hash of 2 and a value hash of 5 give 31 * 2 + 5 = 67. A null field counts as
    // 0.
    return 31 * nameHash + valueHash;
  }

  public int compareTo(Object arg) {
    if ((arg != null) && (arg instanceof NameValueData)) {
      NameValueData data = (NameValueData) arg;
      return getName().compareTo(data.getName());
    } else {
      // A null argument or one of another type ranks this object first.
      return -1;
    }
  }
}
