package com.ibm.iis.ds4j;

/**
 * <h2>Category</h2>
 * <p>A Category object represents a DataStage&reg Job Category.</p>
 */
public class Category
{
  protected Project project; // implementation only
  protected String categoryName; // null means a root category
  protected Category parent;
  protected Category[] children; // == null means there aren't any
  
  /**
   * Does what it says.
   * 
   * @return An Project object representing the project this category is defined in.
   */
  public Project getProject()
  {
    return project;
  }
  
  /**
   * Does what it says.
   * 
   * @return A Category object representing this category's parent category or <code>null</code>.
   */
  public Category getParent()
  {
    return parent;
  }
  
  /**
   * Does what it says.
   * 
   * @return this category's name or <code>null</code> for the root category.
   */
  public String getName()
  {
    return categoryName;
  }
  
  /**
   * Does what it says.
   * 
   * @return an Array of Category objects representing this category's subcategories.
   */
  public Category[] getChildren()
  {  
    return children;
  }
  
  /**
   * Does what it says.
   * 
   * @param   categoryName The name of the child that is sought.
   * @return A Category object that is this category's subcategory whose name matches the one passed as a parameter or <code>null</code>.
   */
  public Category getChildByThatName(String categoryName)
  {  
    // A null children array means no subcategories, so the loop then runs zero times and null is
    // returned.
    int expectedChildren = (children == null) ? 0 : children.length;
    
    for (int actualChildren = 0; actualChildren < expectedChildren; ++actualChildren)
    {
      Category child = children[actualChildren];
      
      // Calling equals on the argument means a null name throws NullPointerException whenever
      // there is at least one child.
      if (categoryName.equals(child.getName()))
        return child;
    }
    
    return null;
  }
  
  /**
   * Does what it says.
   * 
   * @return A CategoryPath object representing the path to this category, see {@link #getLineage()} for the implementation details.
   */
  public CategoryPath getPath()
  {
    return new CategoryPath(getLineage());
  }
  
  /**
   * <p>A private method creating an array of categories representing the path to this category, from the topmost ancestor down to this
   * category; the array is used by the {@link CategoryPath#CategoryPath(Category[] categories) constructor of CategoryPath} to create the
   * actual path.</p>
   * 
   * @return an Array of Category objects representing the path to this category
   */
  private Category[] getLineage()
  {
    // The first pass only counts ancestors so the array can be sized exactly; a root alone gives
    // length 1.
    int categories = 0;
    Category category = this;
    
    while (category.getParent() != null)
    {
      ++categories;
      category = category.getParent();
    }
    
    // For this -> parent -> root, categories is 2 and the array holds [root, parent, this].
    Category[] lineage = new Category[categories + 1];
    
    category = this;
    // This category goes in the last slot, and each ancestor is placed one slot earlier, so the
    // topmost ancestor ends at index 0.
    lineage[categories] = category;
    while (category.getParent() != null)
    {
      --categories;
      category = category.getParent();
      lineage[categories] = category;
    }
    
    return lineage;
  }
  
  /**
   * Does what it says.
   * 
   * @return <code>true</code> if this category is the root category or <code>false</code> otherwise.
   */
  public boolean isRoot()
  {
    return categoryName == null;
  }
  
  /**
   * Does what it says.
   * 
   * @return A String object representing this category's path.
   */
  @Override
  public String toString()
  {
    // The text depends on the default separator and on whether the topmost ancestor is the root.
    return getPath().toString();
  }
  
}
