package com.ibm.iis.isf.util.logging.event;

import com.ibm.iis.isf.util.common.Args;

/**
 * This object is used to attach context information to logged messages.
 * <p>
 * The LoggingContext is made up of ContextItems, each of which has a name
 * and an associated value (both are strings).  A LoggingContext can hold
 * the same item name several times with different values.  The items are
 * kept sorted by name and value.
 * <p>
 * If you want to put additional content into another LoggingContext,
 * use the putAll method.  This will append all items from the provided context
 * to this one.  No items are removed from either during this operation.
 * The setContext method replaces the items of this context with a copy of
 * the items of the provided context.
 */
public class LoggingContext 
	implements LoggingContextAttachable, java.io.Serializable {

	static final long serialVersionUID = 1L;
  
	private java.util.List<ContextItem> _context=null;

  
  /**
   * Default constructor.
   */
  public LoggingContext() {
    // Uses a synchronized list so that individual add, get and remove calls are thread-safe. Loops
    // over indexes and sorts that follow are not atomic as a whole.
    _context = java.util.Collections.synchronizedList(new java.util.ArrayList<ContextItem>());
  } // empty constructor


  public LoggingContext(ContextItemType contextItemType, String value) {
    _context = java.util.Collections.synchronizedList(new java.util.ArrayList<ContextItem>());
    this.putContextItem(contextItemType, value);
  } // full constructor 


  public LoggingContext(String itemName, String value) {
    _context = java.util.Collections.synchronizedList(new java.util.ArrayList<ContextItem>());
    this.putContextItem(itemName, value);
  } // full constructor 


  public LoggingContext(LoggingContext context) {
    // setContext builds a new list holding the same ContextItem objects, so the items themselves
    // are shared with the source context.
    this.setContext(context);
  } // copy constructor


  /**
   * Constructor for a single element in the LoggingContext
   * 
   * @param ci ContextItem to put into the LoggingContext
   */
  public LoggingContext(ContextItem ci) {
    
    // Unlike the other adders, this accepts an empty name and checks only for null.
    Args.checkForNull(ci);    // quick fail
    Args.checkForNull(ci.getItemName());
    _context = java.util.Collections.synchronizedList(new java.util.ArrayList<ContextItem>(1));
    _context.add(ci);
  } // full constructor


  /**
   * Constructor for multiple elements in the LoggingContext.
   * 
   * @param context Array of ContextItems to put into the LoggingContext
   */
  public LoggingContext(ContextItem[] context) {
    
    _context = java.util.Collections.synchronizedList(
      new java.util.ArrayList<ContextItem>( context==null? 0 : context.length));
    
    if (context == null) {
      return;
    }

    for (int i= 0; i < context.length; i++) {
      // The elements are added unchecked. A null element or a null name makes the sort below throw
      // NullPointerException.
      _context.add(context[i]);
    } // for

    // Sorts the items so that equals, which compares position by position, matches contexts built
    // in a different order.
    java.util.Collections.sort(_context);
  } // full constructor



  /**
   * Indicates whether this object already contains the specified
   * context item type.
   * @param contextItemType
   *   The context item type to check.
   * @return boolean
   *   true if the context item type was found, otherwise false.
   */
  public boolean containsContextItem(ContextItemType contextItemType) {
  	Args.checkForNull(contextItemType);
  	return containsContextItem(contextItemType.getName());
  }


  /**
   * Indicates whether this object already contains the specified
   * context item type.
   * @param name
   *   The name of the context item type to check.
   * @return boolean
   *   true if the context item type was found, otherwise false.
   */
  public boolean containsContextItem(String name) {
    // Rejects empty names, whereas the remove and get methods only reject null.
    Args.checkForContent(name);

    for (int i= 0; i < _context.size(); i++) {
      ContextItem ci = _context.get(i);
      if (ci.getItemName().equals(name)) {
        return true;
      } // if
    } // for

    return false;
  } // containsContextItem(String)


  /**
   * Add a name,value pair to the context. Note that not all name/value pairs
   * are valid for this logging call. It is up to the user to know what values
   * can be put into the context.
   * @param contextItemType
   *   The context item type.
   * @param value
   *   The context item value.
   */
  public void putContextItem(ContextItemType contextItemType, String value) {
  	Args.checkForNull(contextItemType);
  	putContextItem(contextItemType.getName(), value);
  }


  /**
   * Add a name,value pair to the context. Note that not all name/value pairs
   * are valid for this logging call. It is up to the user to know what values
   * can be put into the context.
   * @param name
   *   The context item type name.
   * @param value
   *   The context item value.
   */
  public void putContextItem(String name, String value) {
  	Args.checkForNull(name);

  	// Create new context item
  	ContextItem ci = new ContextItem();
  	ci.setItemName (name);
  	ci.setValue (value);

  	// Add it to list
  	putContextItem (ci);
  } // putContextItem(String,String)


  /**
   * Add a name,value pair to the context. Note that not all name/value pairs
   * are valid for this logging call. It is up to the user to know what values
   * can be put into the context.
   * @param ci
   *   The context item to put into the list.
   */
  public void putContextItem(ContextItem ci) {
  	Args.checkForNull(ci);
  	Args.checkForContent(ci.getItemName());

    _context.add(ci);
    // The list is sorted again after every insert to keep the name-and-value order. Duplicate
    // items are kept.
    java.util.Collections.sort(_context);

  } // putContextItem(ContextItem)


  /**
   * Append the logging item values from the provided context to
   * this logging context.
   * @param context
   *   The logging context to append to this one.
   */
  public void putAll(LoggingContext context) {
    // Throws NullPointerException on a null argument. The items are shared with the source
    // context, not copied.
    _context.addAll(context._context);
    java.util.Collections.sort(_context);
  } // putAll(LoggingContext)


  /**
   * Remove all context items with the specified context item name.
   * @param contextItemType
   *   The context item type whose items should be removed.
   */
  public void removeContextItems(ContextItemType contextItemType) {
  	Args.checkForNull(contextItemType);
  	removeContextItems(contextItemType.getName());
  }


  /**
   * Remove all context items with the specified context item name.
   * @param name
   *   The context item type name whose items should be removed.
   */
  public void removeContextItems(String name) {
    Args.checkForNull(name);

    for (int i= 0; i < _context.size(); i++) {
      ContextItem ci = _context.get(i);
      if (ci.getItemName().equals(name)) {
        // Steps the index back so the element that shifts into slot i is examined next.
        _context.remove(i);
        i--;
      } // if
    } // for

    return;
  } // removeContextItems(String)


  /**
   * Return an array of values for the specified context item.
   * @param contextItemType
   *   The context item type name whose values should be returned.
   * @return String[]
   *   An array of values for the specified context item, null if not set.
   */
  public String[] getContextItemValues(ContextItemType contextItemType) {
  	Args.checkForNull(contextItemType);
  	return getContextItemValues(contextItemType.getName());
  }
	
	
  /**
   * Return an array of values for the specified context item.
   * @param name
   *   The context item type name whose values should be returned.
   * @return String[]
   *   An array of values for the specified context item, null if not set.
   */
  public String[] getContextItemValues(String name) {
    Args.checkForNull(name);

    java.util.ArrayList<String> matches = new java.util.ArrayList<String>();
    for (int i = 0; i < _context.size(); i++) {
      ContextItem ci = _context.get(i);
      if (ci.getItemName().equals(name)) {
        // A stored null value appears as a null entry in the result. The whole result is null only
        // when no item matches.
        matches.add(ci.getValue());
      } // if
    } // for

    return matches.size() == 0 ? null :
      matches.toArray(new String[matches.size()]);
  } // getContextItemValues(String)
  

  /**
   * Return an array of ContextItems for the specified context item
   * type. Each object will contain the name of the given type as well
   * as the value.
   * @param contextItemType
   *   The context item type name whose ContextItems should be returned.
   * @return ContextItem[]
   *   An array of ContextItems for the specified context item type, null if none.
   */
  public ContextItem[] getContextItems(ContextItemType contextItemType) {
  	Args.checkForNull(contextItemType);
  	return getContextItems(contextItemType.getName());
  }
  
  
  /**
   * Return an array of ContextItems for the specified name. Each object
   * will contain the given name as well as the value.
   * @param name
   *   The context item type name whose ContextItems should be returned.
   * @return ContextItem[]
   *   An array of ContextItems for the specified name, null if none.
   */
  public ContextItem[] getContextItems(String name) {
    Args.checkForNull(name);

    java.util.ArrayList<ContextItem> matches = new java.util.ArrayList<ContextItem>();
    for (int i = 0; i < _context.size(); i++) {
      ContextItem ci = _context.get(i);
      if (ci.getItemName().equals(name)) {
        matches.add(ci);
      } // if
    } // for

    return matches.size() == 0 ? null :
      matches.toArray(new ContextItem[matches.size()]);
  } // getContextItems(String)
  
	
  /**
   * Get the context item type names of all items in this logging context,
   * one entry per item.
   * @return String[]
   *   An array of context item type names.
   */
  public String[] getContextItemNames() {
    String[] names = new String[_context.size()];

    for (int i= 0; i < _context.size(); i++) {
      ContextItem ci = _context.get(i);
      names[i] = ci.getItemName();
    } // for

    return names;
  } // getContextItemNames()
  
	
  /**
   * Get the context items.
   * @return LoggingContext
   *   A copy of this logging context.
   */
  public LoggingContext getContext() {
    return new LoggingContext(this);
  } // getContext()


  /**
   * Replaces the items of this logging context with a copy of the items
   * of the specified LoggingContext.
   * @param context
   *   The logging context whose items are copied into this object.
   */
  public void setContext(LoggingContext context) {
  	Args.checkForNull(context);
  	// Replaces the list instead of clearing it, so when the argument is this same context, its
  	// items are still copied correctly.
  	_context = java.util.Collections.synchronizedList(new java.util.ArrayList<ContextItem>(context._context));
  } // setContext(LoggingContext)


  /**
   * Indicates whether this object contains no context items.
   * @return
   *   true if this object contains no context items, otherwise false.
   */
  public boolean isEmpty() {
    return _context.isEmpty();
  } // isEmpty()


  /**
   * Removes all of the LoggingContext items from this object.
   */
  public void clear() {
    _context.clear();
  } // clear()


  /**
   * Get the number of context items from this object.
   * @return
   *   The number of context items contained in this object.
   */
  public int size() {
    return _context.size();
  } // size()


  /**
   * This validates that all the context items are properly set for logging.
   * That is currently defined as all items have a non-null value.
   * @return boolean
   *   true if this object is properly set, otherwise false.
   */
  public boolean validate() {
    // Verify each element
    for (int i= 0; i < _context.size(); i++) {
      ContextItem ci = _context.get(i);
      if (ci.getValue() == null) {
        return false;
      } // if
    } // for

    return true;
  } // validate()


  /**
   * Get an array of context item objects.
   * @return
   *   An array of context item objects, null if the context is empty.
   */
  public ContextItem[] toContextItemArray() {
    return _context.isEmpty() ? null :
      _context.toArray(new ContextItem[this.size()]);
  } // toContextItemArray()


  /**
   * Convenience method to get a list of context items out of a logging
   * context object. This returns an array of LoggingContext items or
   * null, if the context is empty.
   * @return
   *   An array of context item objects, null if the context is empty.
   */
  public static ContextItem[] toContextItemArray(LoggingContext lc) {
    return lc.size() == 0 ? null : lc.toContextItemArray();
  } // toContextItemArray(LoggingContext)


  public boolean equals(Object obj)
  {
     if (this == obj)
       return true;

     if (obj instanceof LoggingContext) {
       LoggingContext r = (LoggingContext)obj;
       // Compares items in order, which is valid because every adding path keeps the list sorted.
       // A null value matches only a null value.
       if (r.size() != this.size()) return false;

       for(int i = 0; i < _context.size(); i++) {
         ContextItem ci = _context.get(i);
         ContextItem rci = r._context.get(i);

         if (!ci.getItemName().equals(rci.getItemName()) ||
             (ci.getValue() == null ? rci.getValue() != null
                                    : !ci.getValue().equals(rci.getValue()))) {
           return false;
         }
       }
       return true;
     }
     return false;
  } // equals(Object)


  public int hashCode()
  {
     // The list hash calls ContextItem.hashCode, which uses only the names, so contexts that are
     // equal here also get equal hashes.
     return _context.hashCode();
  } // hashCode()


  public String toString() {
    if (this.isEmpty()) {
      return("[empty]");
    }
    // Values are printed as is, so a null value appears as "null".
    StringBuffer sb = new StringBuffer("[\t");

    for (int i= 0; i < _context.size(); i++) {
    	ContextItem ci = _context.get(i);
    	String name = ci.getItemName();
      sb.append(name + " = ");
      if (i + 1 < _context.size()) {
    	  sb.append(ci.getValue() + ",\n\t\t\t\t\t\t");
      } else {
    	  sb.append(ci.getValue() + " ]");
      } //if
    } //for

    return sb.toString();
  } //toString

} // class LoggingContext
