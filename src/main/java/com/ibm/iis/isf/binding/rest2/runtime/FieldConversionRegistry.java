/*
 * Turns request strings into values of a requested Java type through one lazily created instance.
 * The private constructor builds a table from each supported target class to one of this class's
 * own string-parsing methods, found by reflection by name and a single String parameter.
 * convertFromString looks the target class up in that table and invokes the method on this
 * instance. Primitive types and their wrappers share one method, so int and Integer both yield a
 * boxed Integer. Unknown target classes are rejected with IllegalArgumentException, and failures
 * inside a conversion reach the caller as RuntimeExceptions.
 */
package com.ibm.iis.isf.binding.rest2.runtime;

import com.ibm.iis.isf.security.crypto.CryptoHelper;
import com.ibm.iis.isf.util.logging.resources.Strings_Core;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.util.Date;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.exolab.castor.types.DateTime;

public final class FieldConversionRegistry {

    // singleton instance
    private static FieldConversionRegistry self;

    /**
     * Keys match only the exact Class object passed in; a subclass or an unlisted type such as
     * Double finds no entry.
     */
    private final Hashtable<Class<?>, Method> conversionFuncTbl = new Hashtable<Class<?>, Method>();

    // variables used for doing tracing
    private static final String LOG_CLASSNAME = FieldConversionRegistry.class.getName();
    private static final Logger logger = Logger.getLogger(FieldConversionRegistry.class.getName());

    private FieldConversionRegistry() {
        final String LOG_METHODNAME = "FieldConversionRegistry()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }
        try {
            // Every conversion method takes exactly one String, so this one parameter list serves
            // every getDeclaredMethod lookup below.
            @SuppressWarnings("rawtypes")
            final
            Class[] convFuncParam = { java.lang.String.class };

            // getDeclaredMethod also finds these protected methods; each name must match a
            // declaration exactly, since a mismatch is only detected here at run time.
            this.conversionFuncTbl.put(BigDecimal.class,     FieldConversionRegistry.class.getDeclaredMethod("convertStringToBigDecimal",  convFuncParam));
            this.conversionFuncTbl.put(BigInteger.class,     FieldConversionRegistry.class.getDeclaredMethod("convertStringToBigInteger",  convFuncParam));
            
            // boolean and Boolean share one method, which never returns null, so a primitive
            // boolean target always gets a value.
            this.conversionFuncTbl.put(boolean.class,    FieldConversionRegistry.class.getDeclaredMethod("convertStringToBoolean",  convFuncParam));
            this.conversionFuncTbl.put(Boolean.class,    FieldConversionRegistry.class.getDeclaredMethod("convertStringToBoolean",  convFuncParam));
            
            this.conversionFuncTbl.put(byte.class,           FieldConversionRegistry.class.getDeclaredMethod("convertStringToByte",       convFuncParam));
            this.conversionFuncTbl.put(Byte.class,       FieldConversionRegistry.class.getDeclaredMethod("convertStringToByte",       convFuncParam));
            // byte[] is read as Base64 text rather than as a list of numbers.
            this.conversionFuncTbl.put(byte[].class,         FieldConversionRegistry.class.getDeclaredMethod("convertStringToByteArray",  convFuncParam));
            
            // Only java.util.Date itself is a key; java.sql.Date and other subclasses find no
            // entry.
            this.conversionFuncTbl.put(Date.class,           FieldConversionRegistry.class.getDeclaredMethod("convertStringToDate", convFuncParam));
            
            this.conversionFuncTbl.put(float.class,          FieldConversionRegistry.class.getDeclaredMethod("convertStringToFloat",  convFuncParam));
            this.conversionFuncTbl.put(Float.class,          FieldConversionRegistry.class.getDeclaredMethod("convertStringToFloat",  convFuncParam));
            
            this.conversionFuncTbl.put(int.class,            FieldConversionRegistry.class.getDeclaredMethod("convertStringToInt",        convFuncParam));
            this.conversionFuncTbl.put(Integer.class,        FieldConversionRegistry.class.getDeclaredMethod("convertStringToInt",        convFuncParam));
            
            this.conversionFuncTbl.put(long.class,           FieldConversionRegistry.class.getDeclaredMethod("convertStringToLong",       convFuncParam));
            this.conversionFuncTbl.put(Long.class,           FieldConversionRegistry.class.getDeclaredMethod("convertStringToLong",       convFuncParam));
            
            this.conversionFuncTbl.put(short.class,          FieldConversionRegistry.class.getDeclaredMethod("convertStringToShort",      convFuncParam));
            this.conversionFuncTbl.put(Short.class,          FieldConversionRegistry.class.getDeclaredMethod("convertStringToShort",      convFuncParam));

            this.conversionFuncTbl.put(String.class,         FieldConversionRegistry.class.getDeclaredMethod("convertStringToString",     convFuncParam));

        } catch (NoSuchMethodException nsme) {
            // A bad method name surfaces as a RuntimeException from the first getInstance call;
            // self then stays null, so later calls build the table again.
            throw new RuntimeException(nsme);
        }
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
    }

    public static FieldConversionRegistry getInstance() {
        final String LOG_METHODNAME = "FieldConversionRegistry()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        // Created on first use; every later call returns that same instance and its table.
        if (self == null) {
            self = new FieldConversionRegistry();
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
        return self;
    }

    /**
     * Given a string representation, will convert to a new instance of the
     * desired Type.
     * 
     * @param sz
     * @param toClass
     * @return
     */
    public Object convertFromString(final String sz, final Class<?> toClass) {
        final String LOG_METHODNAME = "convertFromString()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        // Lookup is by exact key; a null toClass makes Hashtable throw NullPointerException before
        // the null check below is reached.
        final Method m = this.conversionFuncTbl.get(toClass);
        if (m == null) {
            // The message text comes from Strings_Core, filled with the target class name.
            throw new IllegalArgumentException(Strings_Core.E_FCR_NO_CONVERSION.getText(toClass.getName()));
        }
        try {
            // The string is passed on unchanged, null included, and for a primitive target such as
            // int.class the result comes back boxed as an Integer.
            return m.invoke(this, sz);
        } catch (InvocationTargetException ite) {
            if (logger.isLoggable(Level.FINER)) {
                logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
            }
            // A conversion's own exception, such as NumberFormatException for "12a" or a
            // ParseException from dates, arrives wrapped in InvocationTargetException. Only the
            // wrapper's message is kept, and the original exception is not attached as the cause.
            throw new RuntimeException(ite.getMessage());
        } catch (IllegalAccessException iae) {
            if (logger.isLoggable(Level.FINER)) {
                logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
            }
            throw new RuntimeException(iae.getMessage());
        }
    }

    /**
     * Always returns new object reference. Null string returns null reference
     * object.
     * 
     * @param str
     * @return
     * @throws NumberFormatException
     */
    protected BigDecimal convertStringToBigDecimal(final String str) {
        final String LOG_METHODNAME = "convertStringToBigDecimal()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        // Null and empty input both give null, unlike the primitive-backed conversions, which give
        // zero.
        if (str == null || str.length() == 0) {
            return null;
        }
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
        // BigDecimal accepts exponent forms, so "1.5E2" is numerically 150; malformed text throws
        // NumberFormatException.
        return new BigDecimal(str);
    }

    /**
     * Always returns new object reference. Null string returns null reference
     * object.
     * 
     * @param str
     * @return
     * @throws NumberFormatException
     */
    protected BigInteger convertStringToBigInteger(final String str) {
        final String LOG_METHODNAME = "convertStringToBigInteger()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        if (str == null || str.length() == 0) {
            return null;
        }
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
        // Parses base-10 integers only; "12.0" throws NumberFormatException.
        return new BigInteger(str);
    }

    /**
     * Returns new object reference. Null string returns reference to
     * Boolean.FALSE object.
     * 
     * @param str
     * @return
     */
    protected Boolean convertStringToBoolean(final String str) {
        final String LOG_METHODNAME = "convertStringToBoolean()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        if (str == null || str.length() == 0) {
            return Boolean.FALSE;
        }
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
        // new Boolean is true only for "true" in any letter case; "yes" or "1" give false rather
        // than an error.
        return new Boolean(str);
    }

    /**
     * Always returns new object reference. Null string returns reference to 0
     * Byte object.
     * 
     * @param str
     * @return
     * @throws NumberFormatException
     */
    protected Byte convertStringToByte(final String str) {
        final String LOG_METHODNAME = "convertStringToByte()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        if (str == null || str.length() == 0) {
            // Empty or null becomes 0, so a primitive byte target always receives a value.
            return new Byte((byte) 0);
        }
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
        // Parses base 10 within -128..127; "200" throws NumberFormatException.
        return new Byte(str);
    }

    /**
     * Decodes a Base64 string. Null string returns null reference object.
     * 
     * @param str
     * @return
     * @throws RuntimeException wrapping the IOException of a failed decode
     */
    protected byte[] convertStringToByteArray(final String str) {
        final String LOG_METHODNAME = "convertStringToByteArray()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        // Null and empty both give null, so a byte[] target can receive null.
        if (str == null || str.length() == 0) {
            return null;
        }
        try {
            // A decode failure that CryptoHelper reports as IOException is rethrown wrapped, and
            // convertFromString then wraps it again.
            return CryptoHelper.base64Decode(str);
        } catch (IOException ioe) {
            if (logger.isLoggable(Level.FINER)) {
                logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
            }
            throw new RuntimeException(ioe);
        }
    }

    /**
     * Always returns new object reference. Null string returns reference to 0
     * Float object.
     * 
     * @param str
     * @return
     * @throws NumberFormatException
     */
    protected Float convertStringToFloat(final String str) {
        final String LOG_METHODNAME = "convertStringToFloat()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        if (str == null || str.length() == 0) {
            return new Float(0.0f);
        }
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
        // Parsing follows the Float.parseFloat rules, so "1e3" gives 1000.0 and "NaN" gives NaN.
        return new Float(str);
    }

    /**
     * Will parse string to yield a java.util.Date, trying a date-time first
     * and a plain date second.
     * 
     * @param str
     * @return
     * @throws ParseException
     */
    protected Date convertStringToDate(final String str) throws ParseException {
        final String LOG_METHODNAME = "convertStringToDate()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        // There is no null or empty check here; the input goes straight to the Castor parsers.
        try {
            // The date-time parser is tried first; text it rejects falls through to the plain date
            // parser.
            return DateTime.parse(str).toDate();
        } catch (ParseException pe1) {
            try {
                return org.exolab.castor.types.Date.parseDate(str).toDate();
            } catch (ParseException pe2) {
                if (logger.isLoggable(Level.FINER)) {
                    logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
                }
                // When both parsers reject the text, the first parser's exception is thrown and
                // the second is dropped, so the message reflects the date-time attempt.
                throw pe1;
            }
        }
    }

    /**
     * Always returns new object reference. Null string returns reference to 0
     * Integer object.
     * 
     * @param str
     * @return
     * @throws NumberFormatException
     */
    protected Integer convertStringToInt(final String str) {
        final String LOG_METHODNAME = "convertStringToInt()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        if (str == null || str.length() == 0) {
            // Empty or null maps to 0 rather than throwing.
            return new Integer(0);
        }
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
        // Decimal only, within int range: "2147483648" throws NumberFormatException.
        return new Integer(str);
    }

    /**
     * Always returns new object reference. Null string returns reference to 0L
     * Long object.
     * 
     * @param str
     * @return
     * @throws NumberFormatException
     */
    protected Long convertStringToLong(final String str) {
        final String LOG_METHODNAME = "convertStringToLong()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        if (str == null || str.length() == 0) {
            // Empty or null maps to 0L, matching the other whole-number conversions.
            return new Long(0L);
        }
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
        // Decimal only; a suffix, as in "5L", throws NumberFormatException.
        return new Long(str);
    }

    /**
     * Always returns new object reference. Null string returns reference to 0
     * Short object.
     * 
     * @param str
     * @return
     * @throws NumberFormatException
     */
    protected Short convertStringToShort(final String str) {
        final String LOG_METHODNAME = "convertStringToShort()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        if (str == null || str.length() == 0) {
            // Empty or null maps to 0, so a primitive short target always receives a value.
            return new Short((short) 0);
        }
        
        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
        // Range is -32768..32767; "40000" throws NumberFormatException.
        return new Short(str);
    }

    /**
     * Just returns reference to passed in string. It is null-safe. Null values
     * are simply passed through as is.
     * 
     * This method returns original string reference.
     * 
     * @param str
     * @return
     */
    protected String convertStringToString(final String str) {
        final String LOG_METHODNAME = "convertStringToString()";
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(LOG_CLASSNAME, LOG_METHODNAME);
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(LOG_CLASSNAME, LOG_METHODNAME);
        }
        // The same reference is returned, so an empty string stays empty and null stays null,
        // unlike the numeric conversions.
        return str;
    }

}
