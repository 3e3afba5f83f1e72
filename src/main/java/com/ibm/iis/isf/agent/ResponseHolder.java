package com.ibm.iis.isf.agent;

/**
 * This is the holder class used to communicate a response to a client from a Handler.
 */
public class ResponseHolder
{
    private long requestId;
    private Object response;
    /**
     * Starts true, so hasMore reports more to come until a response is set.
     */
    private boolean more = true;
    private boolean exception;
    private long timeStart;
    
    /**
     * @param requestId
     */
    public ResponseHolder(long requestId)
    {
        super();
        this.requestId = requestId;
        // Captured at creation; getResponseTime reports elapsed nanoseconds since then, not
        // milliseconds.
        timeStart = System.nanoTime();
    }

    /**
     * @return the requestId
     */
    public long getRequestId()
    {
        return requestId;
    }

    /**
     * @return the response
     */
    public Object getResponse()
    {
        return response;
    }
    
    /**
     * @param response The response to set
     */
    public void setResponse(Object response)
    {
        // A plain response is final: more is false and exception is false.
        setResponse(response, false, false);
    }

    /**
     * @param resp The response to set
     * @param hasMore true if more data is to come for this request, false otherwise.
     */
    public void setResponse(Object resp, boolean hasMore)
    {
        setResponse(resp, hasMore, false);
    }

    /**
     * @param ex The exception response to set
     */
    public void setExceptionResponse(Object ex)
    {
        setResponse(ex, false, true);
    }
    
    /**
     * @param resp The response to set
     * @param hasMore true if more data is to come for this request, false otherwise.
     * @param isException true if the response contains an exception, false otherwise.
     */
    private synchronized void setResponse(Object resp, boolean hasMore, boolean isException)
    {
        response = resp;
        exception = isException;
        more = hasMore;
        // Wakes one thread waiting on this holder's monitor. All three fields are set first, so
        // that thread sees a complete response.
        notify();
    }
    
    /**
     * @return the exception
     */
    public boolean isException()
    {
        return exception;
    }

    /**
     * More flag - tells the receiver that there are more responses to the same request coming.
     * @return the more
     */
    public boolean hasMore()
    {
        return more;
    }

    /**
     * The amount of time since the ResponseHolder instance was created.
     * @return the responseTime
     */
    public long getResponseTime()
    {
        return System.nanoTime() - timeStart;
    }
    
}
