package com.ibm.iis.isf.sandbox;

import java.util.List;

/**
 * Interface for query result returned from execute* operations in {@link ISandboxClient}
 */
public interface IQueryResult {
  
  /**
   * 
   * Gets the next query result from this object.
   * @return the next result entry, or null if there are no more results.
   */
  public Object next();
  
  /**
   * Gets the next specified number of query results from this object.
   * @param count 
   * @return the next specified number of entries, or fewer if there are not enough results.
   */
  public List<Object> next(long count);
  
  /**
   * 
   * Function that checks if there are more query result entries.
   * @return true if there are more entries; false otherwise.
   */
  public boolean hasNext();
  
  /**
   * Gets all the query results from this object.
   * @return the list of all entries between the current cursor position and the end of this result set.
   */
  public List<Object> getAll();
}
