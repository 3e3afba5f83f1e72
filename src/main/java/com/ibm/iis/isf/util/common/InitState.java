/*
 * Defines four initialization states, each carrying a string equal to its constant name, plus a
 * shared property key.
 */
package com.ibm.iis.isf.util.common;

/**
 * Initialization states.
 * 
 *
 */
public enum InitState {
  NOT_STARTED("NOT_STARTED"),
  STARTING("STARTING"), 
  COMPLETED("COMPLETED"),
  FAILED("FAILED");
  
  public static final String INIT_PROP = "initState";
  
  private String value;
  
  private InitState(String value) {
    this.value = value;
  }
  
  /**
   * Returns the stored string, which matches name() for every constant shown.
   */
  public String getValue() { return value; }
}
