/*
 * Signals failures while reading or writing deployment descriptor content, carrying a message, a
 * cause, or both through SOAException.
 */
package com.ibm.iis.isf.util.infrastructure.descriptor;

import com.ibm.iis.isf.util.common.SOAException;

///////////////////////////////////////////////////////////////////////////
/**
 * An exception that occurs during the parse of the descriptor.
 * <p>
 */

public class DescriptorParseException 
	extends SOAException 
{
	static final long serialVersionUID = 1L;	
	
	////////////////////////////// 
	// Constructor
	//////////////////////////////

	public DescriptorParseException(String msg) 
	{
		super(msg);
	}
	
	/**
	 * Wraps another throwable, as done for DOM errors raised while building descriptor XML.
	 */
	public DescriptorParseException(Throwable t) 
	{
		super(t);
	}
	
	public DescriptorParseException(String msg, Throwable t) 
	{
		super(msg, t);	
	}
}

///////////////////////////////////////////////////////////////////////////
