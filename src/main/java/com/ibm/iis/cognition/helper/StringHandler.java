/*
 * Collects text in one buffer. getOshString returns the live builder, so later appends or clears
 * show through it.
 */
package com.ibm.iis.cognition.helper;

public class StringHandler {
	private StringBuilder sb = new StringBuilder();
	
	
	public void AppendOshString(String str)
	{
		sb.append(str);
	}
	public void ClearOshString()
	{
		sb.delete(0, sb.length());
	}
	public StringBuilder getOshString()
	{
		return sb;
	}

}
