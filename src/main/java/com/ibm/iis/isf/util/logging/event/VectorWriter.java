/*
 * Records each print, println and write call that it overrides as one separate string in a Vector,
 * and toString joins them in call order. ThrowableInfo.initRep passes an instance to
 * Throwable.printStackTrace and keeps the joined text as its string representation. Anything
 * written through methods not overridden here goes to the writer given to the superclass, not into
 * the vector.
 */
package com.ibm.iis.isf.util.logging.event;

import com.ibm.iis.isf.util.logging.layout.Layout;

import java.util.Vector;

/**
 * Collects everything printed to it as separate strings, one per call.
 */
class VectorWriter extends java.io.PrintWriter
	{
	/* ************************************************************************ **
	 **                                                                        **
	 **                                                                        **
	 **                             Fields                                     **
	 **                                                                        **
	 **                                                                        **
	 ** ************************************************************************ */
	
	private final Vector<String> v;
	
	/* ************************************************************************ **
	 **                                                                        **
	 **                                                                        **
	 **                             Constructor                                **
	 **                                                                        **
	 **                                                                        **
	 ** ************************************************************************ */
	
	VectorWriter()
		{
		// The superclass needs a target writer, but the text that is kept is collected only by the
		// overridden methods below.
		super(new NullWriter());
		v = new Vector<String>();
		}
	
	
	/*-- Method ----------------------------------------------------------------*/
	@Override
    public void print(Object o)
		{
		// A null object throws NullPointerException here, while print(String) stores a null string
		// as it is.
		v.addElement(o.toString());
		}

	
	/*-- Method ----------------------------------------------------------------*/
	@Override
    public void print(char[] chars)
		{
		v.addElement(new String(chars));
		}

	
	/* ************************************************************************ **
	 * public void print(String s)                                              *
	 * ************************************************************************ */
	/*-- Method ----------------------------------------------------------------*/
	@Override
    public void print(String s)
		{
		// A null string is stored as the element, and toString later appends it as the four
		// characters "null".
		v.addElement(s);
		}

	
	/*-- Method ----------------------------------------------------------------*/
	@Override
    public void println(Object o)
		{
		// No line separator is added here; toString adds one after every element, so print and
		// println calls are stored the same way.
		v.addElement(o.toString());
		}

	
	/*-- Method ----------------------------------------------------------------*/
	@Override
    public void println(char[] chars)
		{
		v.addElement(new String(chars));
		}
	
	
	/* ************************************************************************ **
	 * public void println(String s)                                            *
	 * ************************************************************************ */
	/*-- Method ----------------------------------------------------------------*/
	@Override
    public void println(String s)
		{
		v.addElement(s);
		}
	
	
	/*-- Method ----------------------------------------------------------------*/
	@Override
    public void write(char[] chars)
		{
		v.addElement(new String(chars));
		}

	
	/*-- Method ----------------------------------------------------------------*/
	@Override
    public void write(char[] chars, int off, int len)
		{
		// off and len must lie inside chars, or the String constructor throws
		// IndexOutOfBoundsException.
		v.addElement(new String(chars, off, len));
		}
	
	
	/*-- Method ----------------------------------------------------------------*/
	@Override
    public void write(String s, int off, int len)
		{
		// The end index is off+len, so write("abcdef", 2, 3) stores "cde".
		v.addElement(s.substring(off, off+len));
		}
	
	
	/* ************************************************************************ **
	 * public void write(String s)                                              *
	 * ************************************************************************ */
	/*-- Method ----------------------------------------------------------------*/
	@Override
    public void write(String s)
		{
		v.addElement(s);
		}
	
	
	/* ************************************************************************ **
	 *                                 toString                                 *
	 * ************************************************************************ */
	/*-- Method ----------------------------------------------------------------*/
	@Override
    public String toString()
		{
		// Every element, the last one included, is followed by LINE_SEP. With elements "a" and "b"
		// and a separator of "\n", the result is "a\nb\n". An empty vector gives an empty string.
		int len = v.size(); 
		String[] sa = new String[len];
		for (int i=0; i<len; i++)
			{
			sa[i] = v.elementAt(i);
			}
		
		StringBuffer str = new StringBuffer();
		for(int i=0;i<len;i++)
			{
			str.append(sa[i]);
			str.append(Layout.LINE_SEP);
			}
		
		return str.toString();
		}
	}
