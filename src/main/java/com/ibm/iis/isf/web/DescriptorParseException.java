package com.ibm.iis.isf.web;

import com.ibm.iis.isf.util.common.SOAException;

/**
 * This exception is used to warn the caller of problems processing the various 
 * descriptor files.
 *
 */
public class DescriptorParseException extends SOAException {

  /** The Constant serialVersionUID. */
  static final long serialVersionUID = 1L;
  /**
   * Instantiates a new descriptor parse exception.
   *
   * @param msg the msg
   */
  public DescriptorParseException( String msg )
  {
    // The message goes straight to the superclass, which takes it as already formatted text.
    super( msg );
  }
  
  /**
   * Instantiates a new descriptor parse exception.
   *
   * @param t the t
   */
  public DescriptorParseException( Throwable  t )
  {
    super( t );
  }
  
  /**
 * Instantiates a new descriptor parse exception.
 *
 * @param msg the msg
 * @param t the t
 */
public DescriptorParseException( String msg, Throwable  t )
  {
    super( msg, t );
  }
}
