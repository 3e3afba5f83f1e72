/*
 * Castor field handler that writes a ClientType as its getId string and rebuilds it through
 * ClientType.fromValue; a null ClientType is returned as null on the write side instead of being
 * cast.
 */
package com.ibm.iis.isf.castor;

import com.ibm.iis.isf.security.ClientType;

import org.exolab.castor.mapping.GeneralizedFieldHandler;

public class SessionInfoClientTypeFieldHandler extends GeneralizedFieldHandler
{
    @Override
    public Class<?> getFieldType()
    {
        return ClientType.class;
    }

    @Override
    public Object convertUponGet(Object value)
    {
        if (value == null)
        {
            return null;
        }
        ClientType clientType = (ClientType) value;
        return clientType.getId();
    }

    @Override
    public Object convertUponSet(Object value)
    {
        return ClientType.fromValue((String) value);
    }
    
}
