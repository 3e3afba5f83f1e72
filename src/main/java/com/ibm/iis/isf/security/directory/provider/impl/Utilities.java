/*
 * Turns a JavaBean into XML text and back using the java.beans XMLEncoder and XMLDecoder. Both
 * sides use UTF-8, so the output of getBeanAsString can be passed straight to getBeanFromString.
 * BigInteger, BigDecimal and URI values are written as constructor calls on their string form, and
 * either method returns null if UnsupportedEncodingException is raised.
 */
package com.ibm.iis.isf.security.directory.provider.impl;

import java.beans.DefaultPersistenceDelegate;
import java.beans.Encoder;
import java.beans.Expression;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URI;

public final class Utilities {

    private Utilities() {
    }

    public static final char SPACE = ' ';
    public static final String NEW = "new";
    public static final String UNICODE_TYPE = "UTF-8";
    public static final String DEFAULT_CRON_STRING = "* * * * * * *";

    public static String getBeanAsString(Object bean) {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            XMLEncoder encoder = new XMLEncoder(os);
            // These three types have no no-argument constructor for the default bean delegate to
            // use, so each delegate writes new Type(obj.toString()); a BigDecimal of 1.50 is
            // rebuilt from "1.50" and keeps its scale of 2.
            encoder.setPersistenceDelegate(BigInteger.class, new DefaultPersistenceDelegate() {
                @Override
                public Expression instantiate(Object obj, Encoder out) {
                    return new Expression(obj, BigInteger.class, NEW, new Object[] { obj.toString() });
                }
            });

            encoder.setPersistenceDelegate(BigDecimal.class, new DefaultPersistenceDelegate() {
                @Override
                public Expression instantiate(Object obj, Encoder out) {
                    return new Expression(obj, BigDecimal.class, NEW, new Object[] { obj.toString() });
                }
            });

            encoder.setPersistenceDelegate(URI.class, new DefaultPersistenceDelegate() {
                @Override
                public Expression instantiate(Object obj, Encoder out) {
                    return new Expression(obj, URI.class, NEW, new Object[] { obj.toString() });
                }
            });

            encoder.writeObject(bean);
            // close flushes the buffered XML, closing tag included, into os, so the string must be
            // read only after this call.
            encoder.close();
            return os.toString(UNICODE_TYPE);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static Object getBeanFromString(String xml) {

        try {
            // xml must be non-null, and only the first object in the document is read.
            XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(xml.getBytes(UNICODE_TYPE)));
            Object bean = decoder.readObject();
            decoder.close();
            return bean;
        } catch (UnsupportedEncodingException e) {
            return null;
        }

    }


}
