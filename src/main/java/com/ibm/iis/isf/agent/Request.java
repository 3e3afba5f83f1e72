package com.ibm.iis.isf.agent;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.security.SecureRandom;

/**
 * This is the object used to communicate a request to a Handler. 
 */
public final class Request implements Externalizable
{
    private static final long serialVersionUID = 1L;
    /* The next request id (a unique incrementing id), starting from a random value in the upper 32 bits*/
    private static long nextRequestId = (((long) (new SecureRandom()).nextInt()) << 32) & 0x7FFFFFFF00000000l;
    /* Just a lock to protect against multiple threads trying to create a request id at the same time*/
    private static Object lock = new Object();

    private long requestId;
    private String handlerId;
    private Object data;
    
    /**
     * Default constructor
     */
    public Request()
    {
        super();
    }
    
    /**
     * @return the requestId
     */
    public long getRequestId()
    {
        // Zero means no id is assigned yet, so the id is taken lazily on first read.
        if (requestId == 0)
        {
            synchronized (lock)
            {
                // Ids share one static counter across all requests, so the increment runs under
                // the class-wide lock.
                requestId = nextRequestId++;
            }
        }
        return requestId;
    }
    
    /**
     * @return the data
     */
    public Object getData()
    {
        return data;
    }
    
    /**
     * @param data the data to set
     */
    public void setData(Object data)
    {
        this.data = data;
    }

    /**
     * The handler id is just the name of the handler registered with the Agent.
     * @return handlerId
     */
    public String getHandlerId() {
        return handlerId;
    }

    /**
     * @param handlerId the handlerId to set
     */
    public void setHandlerId(String handlerId) {
        this.handlerId = handlerId;
    }

    /* (non-Javadoc)
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException
    {
        // Must read in the same order writeExternal writes: long id, UTF handler id, then data.
        requestId = in.readLong();
        handlerId = in.readUTF();
        try
        {
            data = in.readObject();
        }
        catch (ClassNotFoundException ex)
        {
            // A payload whose class is missing on this side arrives as null data instead of
            // failing the whole request.
            data = null;
        }
    }

    /* (non-Javadoc)
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Calling the getters assigns an id before it goes on the wire. getHandlerId must be
        // non-null here because writeUTF rejects null.
        out.writeLong(getRequestId());
        out.writeUTF(getHandlerId());
        out.writeObject(getData());        
    }


}
