package com.ibm.iis.isf.synchronization.resources;

import com.ibm.iis.isf.util.format.ResourceAccessor;
import com.ibm.iis.isf.util.format.TextResource;

// ===================================================================
// FILE
//    Strings.java
//
// DESCRIPTION
//    Contains values that are to be displayed to the user.
// ===================================================================
public class Strings extends ResourceAccessor
{
  // Create the private instance of the bundle accessor.
  private static final Strings
    BUNDLE = new Strings  ( "StringData" );

  /**
   * The private constructor keeps the static bundle as the only instance.
   */
  private Strings( String name)
  {
    super( name );
  }
	/**
	 * The static bundle is declared above this field, so it already exists when this lookup runs
	 * at class load.
	 */
	public static final TextResource TXT_MBEAN_TIMEOUT_MSG =
		BUNDLE.getText( "text.mbean.timeout.msg" );
}
