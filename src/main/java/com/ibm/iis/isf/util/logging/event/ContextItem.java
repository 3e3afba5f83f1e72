package com.ibm.iis.isf.util.logging.event;

/**
 * This object holds a logging context item.  The value can be null.
 */

public class ContextItem 
  implements java.io.Serializable, Comparable<ContextItem> {

  static final long serialVersionUID = 1L;  //NOPMD

  /**
   * The name of the context item type 
   */  
  private String itemName;
  
  /**
   * The value of the context item type.
   */
  private String value;

  
  /**
   * Default constructor.
   */
  public ContextItem() {
  }

  /**
   * Constructor.
   * @param itemName
   *   The name of the context item type.
   */
  public ContextItem(String itemName) {
    this.itemName = itemName;
  }

  /**
   * Constructor.
   * @param contextItemType
   *   The context item type.
   */
  public ContextItem(ContextItemType contextItemType) {
    this.itemName = contextItemType.getName();
  }

  /**
   * Constructor.
   * @param itemName
   *   The name of the context item type.
   */
  public ContextItem (String itemName, String value) {
      this.itemName = itemName;
      this.value = value;
  }

  /**
   * Constructor.
   * @param contextItemType
   *   The context item type.
   */
  public ContextItem(ContextItemType contextItemType, String value) {
    this.itemName = contextItemType.getName();
    this.value = value;
  }
  
	/**
	 * @return the itemName
	 */
	public String getItemName() {
		return itemName;
	}

	/** 
	 * @param itemName the itemName to set
	 */
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo()
	 */
	public int compareTo(ContextItem o) {
		
		// Items order by name first, then by value, with a null value sorting before any non-null
		// one. A null item name on either side throws NullPointerException here.
		if (getItemName().compareTo(o.getItemName())==0) {
			if (this.getValue()== null) {
				return o.getValue() == null ? 0 : -1;  // consider null less than everything else
			} else if (o.getValue()== null) {
				return 1;  // consider everything greater than null
			} else {
				return getValue().compareTo(o.getValue());
			}
		} else {
			return getItemName().compareTo(o.getItemName());
		}
	}

	public boolean equals(Object obj)
	{
	    // Two items are equal when their names match and their values are both null or equal. This
	    // agrees with compareTo returning 0.
	    if (obj instanceof ContextItem) {
	        ContextItem r = (ContextItem)obj;
	        if (getItemName().equals(r.getItemName())) {
	            if (getValue() != null) {
	                return getValue().equals(r.getValue());
	            } else if (r.getValue() == null) {
	                return true;
	            }
	        }
	    }
	    return false;
	}

	public int hashCode()
	{
		// Hashes on the name only, so items with the same name and different values fall in the
		// same bucket. A null name throws NullPointerException.
		return itemName.hashCode();
	}

	public String toString()
	{
		return getItemName() + " : " + getValue();
	}

}
