/*
 * Holds a throwable as one string, either rendered from its stack trace through a VectorWriter or
 * supplied directly. Equality and hashing depend only on that string.
 */
package com.melreza.asb.util.logging.event;

import java.io.Serializable;

public class ThrowableInfo implements Serializable
{
    static final long serialVersionUID = 1L;

    private String _rep;

    /**
     * A null throwable leaves the text null.
     */
    public ThrowableInfo(Throwable throwable)
    {
        super();
        initRep(throwable);
    }

    public ThrowableInfo(String rep)
    {
        super();
        _rep = rep;
    }

    public String getThrowableStrRep()
    {
        return _rep;
    }

    /**
     * Renders a throwable's stack trace text without keeping the ThrowableInfo.
     */
    public static String toStringArray(Throwable t)
    {
        return (new ThrowableInfo(t)).getThrowableStrRep();
    }

    /**
     * printStackTrace feeds its output to the VectorWriter, whose toString joins the collected
     * pieces with line separators.
     */
    private void initRep(Throwable throwable)
    {
        if (_rep == null)
        {
            if (throwable == null)
            {
                return;
            }
            VectorWriter vw = new VectorWriter();
            throwable.printStackTrace(vw);
            _rep = vw.toString();
        }
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        else if (obj instanceof ThrowableInfo)
        {
            ThrowableInfo r = (ThrowableInfo)obj;
            String s1 = getThrowableStrRep();
            String s2 = r.getThrowableStrRep();
            // Two null texts count as equal.
            if (s1 == null ? s2 != null : ! s1.equals(s2))
            {
                return false;
            }
            return true;
        }
        return false;
    }

    public int hashCode()
    {
        return (_rep == null) ? 0 : _rep.hashCode();
    }

    public String toString()
    {
        return _rep;
    }
}
