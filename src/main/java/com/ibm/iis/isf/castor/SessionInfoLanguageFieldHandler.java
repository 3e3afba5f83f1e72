/*
 * Castor field handler that maps a Language to the string from getKey and back through
 * Language.fromValue; both directions return null for null input before any cast or lookup
 * happens.
 */
package com.ibm.iis.isf.castor;

import com.ibm.iis.isf.util.service.Language;

import org.exolab.castor.mapping.GeneralizedFieldHandler;

public class SessionInfoLanguageFieldHandler extends GeneralizedFieldHandler
{
    @Override
    public Class<?> getFieldType()
    {
        return Language.class;
    }

    @Override
    public Object convertUponGet(Object value)
    {
        if (value == null)
        {
            return null;
        }
        Language language = (Language) value;
        return language.getKey();
    }

    @Override
    public Object convertUponSet(Object value)
    {
        if (value == null)
        {
            return null;
        }
        return Language.fromValue((String) value);
    }
    
}
