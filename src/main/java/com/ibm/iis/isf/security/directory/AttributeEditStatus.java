/*
 * Holds one attribute's name with two flags, editable and searchable, as a serializable value
 * object. Equality and hashing both use all three fields, so instances can serve as set members or
 * map keys, provided they are not changed through the setters while stored there.
 */
package com.ibm.iis.isf.security.directory;

import java.io.Serializable;

public class AttributeEditStatus implements Serializable{

  private String name;
  private boolean isEditable;
  private boolean isSearchable;
  
  /**
   * Starts with a null name and both flags false.
   */
  public AttributeEditStatus()
  {
   this.name = null;
   this.isEditable = false;
   this.isSearchable = false;
  }
  
  public AttributeEditStatus(String name, boolean isEditable , boolean isSearchable)
  {
   this.name = name;
   this.isEditable = isEditable;
   this.isSearchable = isSearchable;
  }

  public String getName() {
   return this.name;
  }

  public void setName(String name) {
   this.name = name;
  }
  
  public boolean getIsEditable() {
   return this.isEditable;
  }

  public void setIsEditable(boolean isEditable) {
   this.isEditable = isEditable;
  }
  
  public boolean getIsSearchable() {
   return this.isSearchable;
  }

  public void setIsSearchable(boolean isSearchable) {
   this.isSearchable = isSearchable;
  }
  
  @Override
  public boolean equals(Object obj)
  {  
   // Instances of subclasses also pass this test and are compared by the same three fields.
   if ((obj != null) && (obj instanceof AttributeEditStatus))
   {
    // All three fields must match for equality; a null name is equal only to another null.
    return (((AttributeEditStatus)obj).getName() == null ? this.getName() == null : ((AttributeEditStatus)obj).getName().equals(this.getName())) 
    &&
    (((AttributeEditStatus)obj).getIsEditable() == this.getIsEditable())
    &&
    (((AttributeEditStatus)obj).getIsSearchable() == this.getIsSearchable());
   }
   else
   {
    return false;
   }
  }
  
  @Override
  public int hashCode()
  {
   // Derived from the same fields as equals, so equal instances hash alike.
   int result = (this.name == null) ? 0 : this.name.hashCode();
   // Example: a null name with editable true and searchable false gives 0, then 31*0+1=1, then
   // 31*1+0=31.
   result = 31 * result + (this.isEditable ? 1 : 0);
   result = 31 * result + (this.isSearchable ? 1 : 0);
   return result;
  }

}
