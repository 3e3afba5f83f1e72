/*
 * Gives the parser its message numbers as short constants: PEE_ error messages, PET_ prompt texts
 * and PET_CATEGORY_ function group names. Values run from 2000 to 2052 with no repeats, and 2003
 * has no constant.
 */
package com.ibm.iis.cognition.dspx.transformer;

public final class ParserMessages {
    /**
     * Many PEE_ names mirror a PE_ code in ParserGlobals, but they are numbered separately from
     * 2000 up. Mapping one to the other means matching by name, not by value.
     */
    public static final short PEE_EOLEXPECTED = 2000;
    public static final short PEE_INVALIDSUBSTRING = 2001;
    public static final short PEE_INVCOLUMNNAME = 2002;
    public static final short PEE_INVPARAMNAME = 2004;
    public static final short PEE_INVSYSVARNAME = 2005;
    public static final short PEE_INVCONSTANT = 2006;
    public static final short PEE_MISSINGBRACKET = 2007;
    public static final short PEE_MISSINGELSE = 2008;
    public static final short PEE_MISSINGLPAREN = 2009;
    public static final short PEE_MISSINGOPERAND = 2010;
    public static final short PEE_MISSINGPAREN = 2011;
    public static final short PEE_MISSINGQUOTE = 2012;
    public static final short PEE_MISSINGTHEN = 2013;
    public static final short PEE_NOTINITED = 2014;
    public static final short PEE_REACHEDPOINT = 2015;
    public static final short PEE_SYNTAX = 2016;
    public static final short PEE_TOOFEWARGS = 2017;
    public static final short PEE_TOOMANYARGS = 2018;
    public static final short PEE_UNKNOWNVAR = 2019;
    public static final short PEE_INVLIST = 2020;
    public static final short PEE_MISSINGPERCENT = 2021;
    public static final short PEE_UNKNOWNARG = 2022;
    public static final short PEE_INVTRANSNAME = 2023;
    public static final short PEE_CALLBACK_INVTYPE = 2024;
    public static final short PEE_READONLY_PROPERTY = 2025;
    public static final short PEE_CREATING_FLOAT = 2026;
    public static final short PEE_GETTING_JOBDEFN = 2027;
    public static final short PEE_GETTING_PROJECT = 2028;
    public static final short PEE_DSPARAM_ENTRY = 2029;
    public static final short PEE_PROJECT_INVTYPE = 2030;
    /**
     * These three PET_ values sit in the middle of the PEE_ range, so a range check such as 2000
     * to 2036 would also take them in.
     */
    public static final short PET_MORE = 2031;
            public static final short PET_NEW = 2032;
    public static final short PET_NONE = 2033;
    /**
     * The numbers are not in source order. This is 2036, the two below are 2034 and 2035, and the
     * loop-variable and operator errors (2050, 2052) fall among the category numbers.
     */
    public static final short PEE_EMPTYEXPR = 2036;


    public static final short PEE_INVLINKVAR = 2034;
    public static final short PEE_INVSTAGEVAR = 2035;

    public static final short PEE_INVLOOPVAR = 2050;
    public static final short PEE_UNSUPPORTEDOPERATOR = 2052;


    /**
     * Category numbers run from 2037 to 2049, then 2051. The gap at 2050 belongs to
     * PEE_INVLOOPVAR.
     */
    public static final short PET_CATEGORY_MATHEMATICAL = 2037;
    public static final short PET_CATEGORY_LOGICAL = 2038;
    public static final short PET_CATEGORY_CONVERSION = 2039;
    public static final short PET_CATEGORY_STRING = 2040;
    public static final short PET_CATEGORY_NULLHANDLING = 2041;
    public static final short PET_CATEGORY_DATETIME = 2042;
    public static final short PET_CATEGORY_NUMBER = 2043;
    public static final short PET_CATEGORY_TYPE_CONVERSION = 2044;
    public static final short PET_CATEGORY_UTILITY = 2045;
    public static final short PET_CATEGORY_SYSTEM = 2046;
    public static final short PET_CATEGORY_RAW = 2047;
    public static final short PET_CATEGORY_VECTOR = 2048;
    public static final short PET_CATEGORY_NEEDLOCAL = 2049;
    public static final short PET_CATEGORY_LASTROW = 2051;
}
