package com.ibm.iis.isf.util.logging.event;

/**
 * This interface declares the methods which allow logging context
 * to be attached to objects like LoggingContext.
 */
public interface LoggingContextAttachable {

  /**
   * Indicates whether this object already contains the specified
   * context item type.
   * @param contextItemType
   *   The context item type to check.
   * @return boolean
   *   true if the context item type was found, otherwise false.
   */
  public boolean containsContextItem(ContextItemType contextItemType);


  /**
   * Indicates whether this object already contains the specified
   * context item type.
   * @param name
   *   The name of the context item type to check.
   * @return boolean
   *   true if the context item type was found, otherwise false.
   */
  public boolean containsContextItem(String name);


  /**
   * Add a name,value pair to the context. Note that not all name/value pairs
   * are valid for this logging call. It is up to the user to know what values
   * can be put into the context.
   * @param contextItemType
   *   The context item type.
   * @param value
   *   The context item value.
   */
  public void putContextItem(ContextItemType contextItemType, String value);


  /**
   * Add a name,value pair to the context. Note that not all name/value pairs
   * are valid for this logging call. It is up to the user to know what values
   * can be put into the context.
   * @param name
   *   The context item type name.
   * @param value
   *   The context item value.
   */
  public void putContextItem(String name, String value);


  /**
   * Remove all context items with the specified context item name.
   * @param contextItemType
   *   The context item type whose items should be removed.
   */
  public void removeContextItems(ContextItemType contextItemType);


  /**
   * Remove all context items with the specified context item name.
   * @param name
   *   The context item type name whose items should be removed.
   */
  public void removeContextItems(String name);
	
	
  /**
   * Return an array of values for the specified context item.
   * @param contextItemType
   *   The context item type name whose values should be returned.
   * @return String[]
   *   An array of values for the specified context item, null if not set.
   */
  public String[] getContextItemValues(ContextItemType contextItemType);
	
	
  /**
   * Return an array of values for the specified context item.
   * @param name
   *   The context item type name whose values should be returned.
   * @return String[]
   *   An array of values for the specified context item, null if not set.
   */
  public String[] getContextItemValues(String name);
  

  /**
   * Return an array of ContextItems for the specified context item
   * type. Each object will contain the name of the given type as well
   * as the value.
   * @param contextItemType
   *   The context item type name whose ContextItems should be returned.
   * @return ContextItem[]
   *   An array of ContextItems for the specified context item type.
   */
  public ContextItem[] getContextItems(ContextItemType contextItemType);
  
  
  /**
   * Return an array of ContextItems for the specified name. Each object
   * will contain the given name as well as the value.
   * @param name
   *   The context item type name whose ContextItems should be returned.
   * @return ContextItem[]
   *   An array of ContextItems for the specified name.
   */
  public ContextItem[] getContextItems(String name);
  
	
  /**
   * Get the context items.
   * @return LoggingContext
   *   The logging context.
   */
  public LoggingContext getContext();


  /**
   * Sets the context items of this object from the specified LoggingContext.
   * @param context
   *   The logging context whose items are to be used by this object.
   */
  public void setContext(LoggingContext context);

}
