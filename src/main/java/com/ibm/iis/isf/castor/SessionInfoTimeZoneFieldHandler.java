/*
 * Castor field handler that stores a TimeZone as its ID string, for example "Europe/Paris", and
 * rebuilds it with TimeZone.getTimeZone; null passes through unchanged in both directions.
 */
package com.ibm.iis.isf.castor;

import java.util.TimeZone;

import org.exolab.castor.mapping.GeneralizedFieldHandler;

public class SessionInfoTimeZoneFieldHandler extends GeneralizedFieldHandler
{
    @Override
    public Class<?> getFieldType()
    {
        return TimeZone.class;
    }

    @Override
    public Object convertUponGet(Object value)
    {
        if (value == null)
        {
            return null;
        }
        TimeZone timeZone = (TimeZone) value;
        return timeZone.getID();
    }

    @Override
    public Object convertUponSet(Object value)
    {
        if (value == null)
        {
            return null;
        }
        // An ID that TimeZone.getTimeZone cannot parse yields GMT, not an error.
        return TimeZone.getTimeZone((String) value);
    }
    
}
