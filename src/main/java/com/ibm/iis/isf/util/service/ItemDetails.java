package com.ibm.iis.isf.util.service;

import java.io.Serializable;

/**
 * General data abstraction for representing details of an object.
 * This object can be extended to carry all the information of an object that is
 * being represented.
 *
 */
public abstract class ItemDetails implements Serializable {
  private static final long serialVersionUID = 1l;

  /** Newline character for stringbuffer */
  protected static final String NEWLINE_CHAR = "\n";

  /** Comma */
  protected static final String COMMA = ",";

  /** ID of the item represented */
  private String id;

  /** Name of the item */
  private String name;

  /** Label which is seen on the UI */
  private String displayName;

  /** Description of the item */
  private String description;

  /**
   * Empty constructor
   */
  public ItemDetails() { }

  /**
   * Constructor for ItemDetails
   *
   * @param name
   *          Name of the item
   * @param description
   *          Description of the item
   */
  public ItemDetails(String name, String description) {
    setName(name);
    setDescription(description);
  }

  /**
   * Returns the ID for the item
   *
   * @return String ID for the item
   */
  public String getID() {
    return this.id;
  }

  /**
   * Sets the ID for the item
   *
   * @param newId
   *          id for the item
   */
  public void setID(String newId) {
    this.id = newId;
  }

  /**
   * Returns the name of the item
   *
   * @return Item name
   */
  public String getName() {
    return name;
  }

  /**
   * Sets the String name of this item
   *
   * @param name
   *          String name of this item
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Gets the description of this item
   *
   * @return String description of this item
   */
  public String getDescription() {
    return description;
  }

  /**
   * Sets the description of this item
   *
   * @param description
   *          Description of this item
   */
  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * Generates a string representation of this object
   *
   * @return String representation of this object
   */
  public String toString() {
    // Appends the name through StringBuffer, so a null name yields the text "null" rather than
    // throwing.
    StringBuffer sb = new StringBuffer();
    sb.append(this.getName());
    return sb.toString();
  }

  /**
   * Generates a detailed string representation of the object including the
   * description.
   *
   * @return Returns a detailed string representation of this object.
   */
  public String toDetailedString() {
    StringBuffer sb = new StringBuffer();
    // Each field is followed by a newline, including the last one, and null fields print as
    // "null".
    sb.append("Name : ").append(this.getName()).append(NEWLINE_CHAR);
    sb.append("Display Name : ").append(this.getDisplayName()).append(NEWLINE_CHAR);
    sb.append("Description : ").append(this.getDescription()).append(NEWLINE_CHAR);
    return sb.toString();
  }

  /**
   * @return Returns the displayName.
   */
  public String getDisplayName() {
    return displayName;
  }

  /**
   * @param name
   *          The displayName to set.
   */
  public void setDisplayName(String name) {
    this.displayName = name;
  }

  /**
   * Gets the IDs from the given array of Item Details.
   *
   * @param itemDetails
   *          Array of ItemDetails objects.
   * @return String array containing the IDs from the ItemDetails array.
   */
  public static String[] getIDs(ItemDetails[] itemDetails) {
    // The result has the same length and order as the input; a null element throws
    // NullPointerException.
    String[] ids = new String[itemDetails.length];
    for (int i = 0; i < itemDetails.length; i++) {
      ids[i] = itemDetails[i].getID();
    }
    return ids;
  }

  /**
   * Gets the names string buffer of the provided ItemDetails.
   *
   * @param itemDetails
   *          Array of ItemDetails
   * @return A String buffer of the names from the given ItemDetails
   */
  public static String getNamesAsString(ItemDetails[] itemDetails) {
    StringBuffer sb = new StringBuffer();
    // Index of the last element; it is only used when the array is non-empty, so an empty array
    // gives -1 harmlessly and returns "".
    int ind = itemDetails.length - 1;
    if (itemDetails.length > 0) {
      for (int i = 0; i < itemDetails.length - 1; i++) {
        // Every element but the last gets its name plus a comma, so three items named a, b, c give
        // "a,b,c" with no trailing comma.
        sb.append(itemDetails[i].getName()).append(COMMA);
      }
      // The last element is appended through its toString, which in this class returns the name; a
      // subclass that overrides toString changes only this last entry.
      sb.append(itemDetails[ind]);
    }
    return sb.toString();
  }

  /**
   * Gets the names from the given array of Item Details.
   *
   * @param itemDetails
   *          Array of ItemDetails
   * @return String[] array containing the names from the ItemDetails array.
   */
  public static String[] getNames(ItemDetails[] itemDetails) {
    String[] names = new String[itemDetails.length];
    for (int i = 0; i < itemDetails.length; i++) {
      names[i] = itemDetails[i].getName();
    }
    return names;
  }

  /**
   * Gets the displayable names from the given array of Item Details.
   *
   * @param itemDetails
   *          Array of ItemDetails
   * @return String[] array containing the names from the ItemDetails array.
   */
  public static String[] getDisplayNames(ItemDetails[] itemDetails) {
    String[] displayNames = new String[itemDetails.length];
    for (int i = 0; i < itemDetails.length; i++) {
      displayNames[i] = itemDetails[i].getDisplayName();
    }
    return displayNames;
  }
}
