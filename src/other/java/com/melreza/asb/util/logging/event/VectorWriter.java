/*
 * Collects text that a stack trace prints, one vector element per print, println or write call,
 * instead of handing it to the wrapped writer. toString joins the elements, ending each with
 * Layout.LINE_SEP, so every call's text becomes its own line.
 */
package com.melreza.asb.util.logging.event;

import com.melreza.asb.util.logging.layout.Layout;

import java.io.PrintWriter;
import java.util.Vector;

/**
 * This class is used internally for extracting stack trace for Throwable types.
 *
 * @exclude
 *
 */
class VectorWriter extends PrintWriter
{
    private Vector v = new Vector();

    VectorWriter()
    {
        super(new NullWriter());
    }

    /**
     * Stores o.toString(), so a null argument is not turned into the string null here.
     */
    public void print(Object o)
    {
        v.addElement(o.toString());
    }

    public void print(char[] chars)
    {
        v.addElement(new String(chars));
    }

    public void print(String s)
    {
        v.addElement(s);
    }

    public void println(Object o)
    {
        v.addElement(o.toString());
    }

    public void println(char[] chars)
    {
        v.addElement(new String(chars));
    }

    public void println(String s)
    {
        v.addElement(s);
    }

    public void write(char[] chars)
    {
        v.addElement(new String(chars));
    }

    public void write(char[] chars,
                      int off,
                      int len)
    {
        v.addElement(new String(chars, off, len));
    }

    public void write(String s,
                      int off,
                      int len)
    {
        // The end index is off plus len; for example off 2 and len 3 keeps characters 2 through 4.
        v.addElement(s.substring(off, off + len));
    }

    public void write(String s)
    {
        v.addElement(s);
    }

    /**
     * Copies the elements into an array, then appends each followed by a line separator, so an
     * empty vector yields an empty string.
     */
    public String toString()
    {
        int len = v.size();
        String[] sa = new String[len];
        for (int i = 0; i < len; i++)
        {
            sa[i] = (String)v.elementAt(i);
        }
        StringBuffer str =new StringBuffer();
        for (int i=0; i < len; i++)
        {
            str.append(sa[i]);
            str.append(Layout.LINE_SEP);
        }
        return str.toString();
    }
}
