package com.ibm.iis.isf.util.service;

import java.io.Serializable;
import java.util.HashMap;

/**
 * This class is used to model enumerated types. It helps gives Java enumeration
 * limited functionality.
 */
public abstract class EnumerationType implements Serializable {
  static final long serialVersionUID = 1l;

  /**
   * The key of the EnumerationType. This is a short identifier for the values
   * managed by this type that is easier for programmers to remember and/or
   * write in code.
   */
  private final String key;
  /**
   * The localized value of the EnumerationType. This is the value that is
   * presented to the product's users.
   */
  private final String localizedValue;
  /**
   * Key to enumeration type mapping which allows lookup of pre-construct 
   * object corresponding to a given key.
   */
  private static HashMap<String, EnumerationType> keyTable = new HashMap<>();
  /**
   * Localized value to enumeration type mapping which allows lookup of pre-
   * construct object corresponding to a given localized value.
   */
  private static HashMap<String, EnumerationType> localizedValueTable = new HashMap<>();

  /**
   * Creates a new EnumerationType and records it in any relevant caches.
   * 
   * @param key
   *          The String representation of the enum.
   * @param localizedValue
   *          The localized value of the enum.
   */
  protected EnumerationType(String key, String localizedValue) {
    this.key = key;
    this.localizedValue = localizedValue;
    // The table key is the class name joined to the key, so two enumeration classes may reuse a
    // key; a second instance of the same class with the same key replaces the first in the lookup.
    keyTable.put(classify(this.getClass(), key), this);
    // Localized values share a table with no separator from the class name, so a value equal to
    // another instance's value in the same class replaces it for value lookups.
    localizedValueTable.put(classify(this.getClass(), localizedValue), this);
  }

  /**
   * @return the value
   */
  public String getValue() {
    return getLocalizedValue();
  }

  /**
   * @return the key
   */
  public String getKey() {
    return key;
  }

  /**
   * @return the localized value
   */
  public String getLocalizedValue() {
    return localizedValue;
  }

  /*
   * Looks up the instance of the given enumeration class by key first, then
   * by localized value. Throws IllegalStateException if neither matches.
   */
  protected static EnumerationType fromValueOrKey(
      Class<?> enumClass, String value) {
    // Keys are tried before localized values, so a localized value that equals some key of the
    // same class resolves to the keyed instance.
    EnumerationType enumType = keyTable.get(classify(enumClass, value));
    if (enumType == null) {
      enumType = localizedValueTable.get(classify(enumClass, value));
      if (enumType == null) {
        // Raised with no message for any unmatched value, including null, which becomes the text
        // "null" in the table key.
        throw new IllegalStateException();
      }
    }
    return enumType;
  }


  @Override
  public boolean equals(Object obj) {
    // Classes are compared by name, so an equal-named class from another class loader still counts
    // as the same type.
    if (obj == null || !(obj.getClass().getName().equals(this.getClass().getName()))) {
      return false;
    } else {
      return ((EnumerationType) obj).getKey().equals(key);
    }
  }

  @Override
  public int hashCode() {
    // Hashes the localized value while equals compares keys; two instances with the same key and
    // different localized values would break the hash contract.
    return this.toString().hashCode();
  }

  @Override
  public String toString() {
    return getLocalizedValue();
  }

  /**
   * This method is called at reflection time when deserializating an this
   * class. By calling fromValueOrKey, the deserialized object is replaced with
   * the original instance, and thus, the identity (as well of the equality) of
   * this type still holds.
   * 
   * @return The instance of this EnumerationType.
   */
  public Object readResolve() {
    // Resolves by key, so the instance must already be constructed in this JVM; otherwise
    // deserialization fails with IllegalStateException.
    return fromValueOrKey(this.getClass(), this.key);
  }

  /**
   * Get the localized names for the provided array of EnumerationTypes.
   * 
   * @param enumTypes
   *          An array of EnumerationTypes. This must not be null.
   * @return An array of Strings representing the localized values for the
   *         EnumerationTypes supplied. This will be the same size as the array
   *         provided.
   */
  public static String[] toString(EnumerationType[] enumTypes) {
    String[] localizedValues = new String[enumTypes.length];
    for (int idx = 0; idx < enumTypes.length; idx++) {
      localizedValues[idx] = enumTypes[idx].toString();
    }
    return localizedValues;
  }

  /**
   * Generate key for use in table that maps values and keys to the enumeration type.
   * @param clazz The base class of the enumeration type
   * @param value The enumeration value or key
   * @return A concatenated value of the base class and enumeration value or key
   */
  private static String classify(Class<?> clazz, String value) {
    // For example a class named a.Lang with key "ENU" is stored as "a.LangENU".
    return (clazz.getName() + value);
  }
}
