/*
 * Wraps one mutable value so a callee can hand back a replacement.
 */
package com.ibm.iis.cognition.dspx.transformer;

public final class RefObject<T>
{
	public RefObject(T refArg)
	{
		argValue = refArg;
	}
	
	public T argValue;
}
