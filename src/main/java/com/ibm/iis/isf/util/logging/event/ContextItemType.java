package com.ibm.iis.isf.util.logging.event;

/**
 * This object represents a logging context item type.
 */

public class ContextItemType 
  extends com.ibm.iis.isf.util.service.ItemDetails
  implements Comparable<ContextItemType> {

  static final long serialVersionUID = 1L;  //NOPMD

  /**
   * The name of the application this context item type applies to.
   */  
  private String application;
  
  /**
   * The value type assigned to this context item type
   */
  private ContextItemValueType valueType;

  
  /**
   * Default constructor.
   */
  public ContextItemType() {
  }

  /**
   * Constructor.
   * @param name
   *   The name of the context item type.
   * @param description
   *   The description of the context item type.
   * @param application
   *   The name of the application this context item type belongs to.
   * @param valueType
   *   The value type assigned to this context item type.
   */
  public ContextItemType(
    String name,
    String description,
    String application,
    ContextItemValueType valueType) {

    super(name, description);
    this.application = application;
    this.valueType = valueType;
  }


  /**
   * Get the application name of this context item type.
   * @return
   *   The application name of this context item type.
   */
  public String getApplication() {
    return this.application;
  }

  /**
   * Set the application name of this context item type.
   * @param application
   *   The application name of this context item type.
   */
  public void setApplication(String application) {
    this.application = application;
  }

  /**
   * Get the value type for this context item type.
   * @return
   *   The value type for this context item type.
   */
  public ContextItemValueType getValueType() {
    return this.valueType;
  }

  /**
   * Set the value type for this context item type.
   * @param valueType
   *   The value type for this context item type.
   */
  public void setValueType(ContextItemValueType valueType) {
    this.valueType = valueType;
  }

  /* (non-Javadoc)
   * @see java.lang.Comparable#compareTo(java.lang.Object)
   */
  public int compareTo(ContextItemType o) {
    // Orders by name only, so two types that differ only in description, application or value type
    // compare as 0 while equals returns false.
    return this.getName().compareTo(o.getName());
  }


  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;

    if (obj instanceof ContextItemType) {
      ContextItemType r = (ContextItemType)obj;
      if (this.getName() == null) {
        // When this name is null, the two are equal only if the other name is null as well. The
        // same null rule is applied to each field below.
        if (this.getName() != r.getName()) return false;
      }
      else {
        if (!this.getName().equals(r.getName())) return false;        
      }
      if (this.getDescription() == null) {
        if (this.getDescription() != r.getDescription()) return false;
      }
      else {
        if (!this.getDescription().equals(r.getDescription())) return false;        
      }
      if (this.application == null) {
        if (this.application != r.application) return false;
      }
      else {
        if (!this.application.equals(r.application)) return false;        
      }
      if (this.valueType == null) {
        if (this.valueType != r.valueType) return false;
      }
      else {
        // ContextItemValueType compares by its string value, so a copy made by deserialization
        // still matches the registered constant.
        if (!this.valueType.equals(r.valueType)) return false;        
      }
      return true;
    }
    return false;
  }

	public int hashCode()
	{
    // Hashes on the name only, which keeps it consistent with equals, since equal types have equal
    // names. A type with a null name throws NullPointerException here even though equals accepts
    // it.
    String code = this.getName();
		return code.hashCode();
	}
  
	
	public String toString()
	{
		StringBuffer buf = new StringBuffer ("ContextItemType:");
		buf.append("\n\tname: "+this.getName());
		buf.append("\n\tdisplayName: "+this.getDisplayName());
		buf.append("\n\tdescription: "+this.getDescription());
		buf.append("\n\tapplication: "+this.application);
		buf.append("\n\tvalueType: "+this.valueType);
		return new String(buf);
	}

}
