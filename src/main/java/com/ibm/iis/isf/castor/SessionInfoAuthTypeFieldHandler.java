/*
 * Castor field handler that stores a session's AuthType as its toString text on marshalling and
 * rebuilds it with AuthType.valueOf on unmarshalling, so the mapped XML carries a plain string
 * rather than an object.
 */
package com.ibm.iis.isf.castor;

import com.ibm.iis.isf.security.Session.AuthType;

import org.exolab.castor.mapping.GeneralizedFieldHandler;

/*
 * Ensures that AuthType is represented as a string.
 */
public class SessionInfoAuthTypeFieldHandler extends GeneralizedFieldHandler
{
    @Override
    public Class<?> getFieldType()
    {
        return AuthType.class;
    }

    @Override
    public Object convertUponGet(Object value)
    {
        if (value == null)
        {
            return null;
        }
        AuthType authType = (AuthType) value;
        return authType.toString();
    }

    @Override
    public Object convertUponSet(Object value)
    {
        return AuthType.valueOf((String) value);
    }
    
}
