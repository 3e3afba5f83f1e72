/*
 * Reads and rewrites the string of a UniString as nested lists split on three mark characters.
 * Every operation splits the whole string at the needed level and picks or changes one element.
 * Inserts join the parts back and store the new string in value, while extract and dcount only
 * read. Lookups out of range give an empty string instead of an error.
 */
package com.ibm.iis.uo4j.uniclientlibs;

import java.util.ArrayList;
import java.util.List;

/**
 * A dynamic array: fields separated by field marks (char 254), values by value marks (253) and
 * sub-values by sub-value marks (252). Positions are 1-based; a position past the end reads as
 * empty and is padded with marks on insert.
 */
public class UniDynArray extends UniString
{
    public static final char FM = (char) 254, VM = (char) 253, SM = (char) 252;
    private static final char[] MARKS = { FM, VM, SM };

    public UniDynArray()
    {
        super("");
    }

    public UniDynArray(String aValue)
    {
        super(aValue);
    }

    public UniDynArray(Object aValue)
    {
        super(aValue == null ? "" : aValue.toString());
    }

    private static List<String> split(String s, char mark)
    {
        List<String> parts = new ArrayList<String>();
        int start = 0;
        // Every mark starts a new part, so n marks give n+1 parts; an empty string gives one empty
        // part and a trailing mark gives a trailing empty part.
        for (int i = s.indexOf(mark); i >= 0; i = s.indexOf(mark, start = i + 1))
            parts.add(s.substring(start, i));
        parts.add(s.substring(start));
        return parts;
    }

    private static String join(List<String> parts, char mark)
    {
        return String.join(String.valueOf(mark), parts);
    }

    private static String part(String s, char mark, int pos)
    {
        List<String> parts = split(s, mark);
        return pos >= 1 && pos <= parts.size() ? parts.get(pos - 1) : "";
    }

    private static int dcount(String s, char mark)
    {
        // An empty string counts 0, not the 1 that split would give; "a" counts 1.
        return s.length() == 0 ? 0 : split(s, mark).size();
    }

    /** Inserts aNew as element pos[level] of the level-th mark of s, going down one level per position. */
    private static String insert(String s, int[] pos, int level, String aNew)
    {
        char mark = MARKS[level];
        List<String> parts = s.length() == 0 ? new ArrayList<String>() : split(s, mark);
        int p = pos[level];
        // A negative position becomes one past the end, so the new element is appended.
        if (p < 0 || p > parts.size())
            p = p < 0 ? parts.size() + 1 : p;
        // Pads with empty elements so a position past the end lands where asked: inserting x at
        // field 5 of fields a, b gives a, b, empty, empty, x.
        while (parts.size() < p - 1)
            parts.add("");
        // At the last given level aNew is inserted, shifting later elements right; position 0 puts
        // it first.
        if (level == pos.length - 1)
            parts.add(Math.max(p - 1, 0), aNew);
        else
        {
            // Above the last level the target element must exist, so padding runs one further
            // before the insert recurses into it with the next mark.
            while (parts.size() < p)
                parts.add("");
            parts.set(p - 1, insert(parts.get(p - 1), pos, level + 1, aNew));
        }
        return join(parts, mark);
    }

    public UniDynArray extract(int aField)
    {
        return new UniDynArray(part(value, FM, aField));
    }

    public UniDynArray extract(int aField, int aValue)
    {
        return new UniDynArray(part(part(value, FM, aField), VM, aValue));
    }

    public UniDynArray extract(int aField, int aValue, int aSubValue)
    {
        return new UniDynArray(part(part(part(value, FM, aField), VM, aValue), SM, aSubValue));
    }

    public int dcount()
    {
        return dcount(value, FM);
    }

    public int dcount(int aField)
    {
        return dcount(part(value, FM, aField), VM);
    }

    public int dcount(int aField, int aValue)
    {
        return dcount(part(part(value, FM, aField), VM, aValue), SM);
    }

    /** Counts the values of field aField. */
    public int count(int aField)
    {
        return dcount(aField);
    }

    public void insert(int aField, String aNew)
    {
        value = insert(value, new int[] { aField }, 0, aNew);
    }

    public void insert(int aField, int aValue, String aNew)
    {
        value = insert(value, new int[] { aField, aValue }, 0, aNew);
    }

    public void insert(int aField, int aValue, int aSubValue, String aNew)
    {
        value = insert(value, new int[] { aField, aValue, aSubValue }, 0, aNew);
    }
}
