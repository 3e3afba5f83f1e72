/*
 * Carries one reply to a sent request across the remote boundary: the result data, whether that
 * data is an exception, whether further replies for the same request follow, and a response time.
 * Serialization is hand-written, so readExternal and writeExternal must keep the same field order.
 */
package com.ibm.iis.isf.agent;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * This is the object used to communicate a response to a client
 */
public final class Response implements Externalizable
{
    private static final long serialVersionUID = 1L;
    private Object data;
    private long responseTime;
    private boolean exception;
    /**
     * When true, the caller reads this reply and then asks for the next one for the same request
     * id.
     */
    private boolean more;
    
    /**
     * Empty constructor
     */
    public Response()
    {
        // Externalizable deserialization needs a public no-argument constructor before
        // readExternal fills the fields.
        super();
    }
    
    /**
     * @param data
     * @param more
     * @param exception
     * @param responseTime
     */
    public Response(Object data, boolean more, boolean exception, long responseTime)
    {
        super();
        this.data = data;
        this.exception = exception;
        this.more = more;
        this.responseTime = responseTime;
    }

    /**
     * @return the data
     */
    public Object getData()
    {
        return data;
    }

    /**
     * @return the exception
     */
    public boolean isException()
    {
        return exception;
    }

    /**
     * @return the more
     */
    public boolean hasMore()
    {
        return more;
    }

    /**
     * @return the responseTime
     */
    public long getResponseTime()
    {
        return responseTime;
    }

    /* (non-Javadoc)
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException
    {
        // Reads two booleans, a long, then the object, matching the write order; any reordering
        // corrupts every field.
        exception = in.readBoolean();
        more = in.readBoolean();
        responseTime = in.readLong();
        try
        {
            data = in.readObject();
        }
        catch (ClassNotFoundException ex)
        {
            // If the data's class cannot be loaded here, the flags and time are kept and data
            // becomes null.
            data = null;
        }

    }

    /* (non-Javadoc)
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException
    {
        out.writeBoolean(exception);
        out.writeBoolean(more);
        out.writeLong(responseTime);
        out.writeObject(data);

    }

    @Override
    public String toString()
    {
    	// A null data value prints as "data=[null]".
    	return "more=" + String.valueOf(more) + ", responseTime=" + String.valueOf(responseTime)+
    		", exception=" + String.valueOf(exception) + ", data=[" 
    			+ (data==null?null:data.toString()) + "]";
    }
}
